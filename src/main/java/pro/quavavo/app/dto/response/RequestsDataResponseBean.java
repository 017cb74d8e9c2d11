/*
 * Response listing request UserDtos with a requestsCount. Both are tagged Request, so they
 * serialize under Request and every view below it: Partner, AllCards and ClientCard.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonView;

import java.util.List;

import pro.quavavo.app.dto.UserDto;
import pro.quavavo.app.dto.UserView;

public class RequestsDataResponseBean extends BaseResponseBean {

    @JsonView({UserView.Request.class})
    private List<UserDto> requests;

    /**
     * A long total set apart from the list, which defaults to 0.
     */
    @JsonView({UserView.Request.class})
    private long requestsCount;

    public long getRequestsCount() {
	return requestsCount;
    }

    public void setRequestsCount(long requestsCount) {
	this.requestsCount = requestsCount;
    }

    public List<UserDto> getRequests() {
	return requests;
    }

    public void setRequests(List<UserDto> requests) {
	this.requests = requests;
    }

}
