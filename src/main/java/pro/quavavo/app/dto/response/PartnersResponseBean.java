/*
 * Response with a list of partner UserDtos and a partnersCount. Both are tagged Partner, so they
 * appear under Partner and the views extending it, AllCards and ClientCard.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonView;

import java.util.List;

import pro.quavavo.app.dto.UserDto;
import pro.quavavo.app.dto.UserView;

public class PartnersResponseBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    @JsonView({UserView.Partner.class})
    private List<UserDto> partners;

    @JsonView({UserView.Partner.class})
    private long partnersCount;

    public long getPartnersCount() {
	return partnersCount;
    }

    public void setPartnersCount(long partnersCount) {
	this.partnersCount = partnersCount;
    }

    public List<UserDto> getPartners() {
	return partners;
    }

    public void setPartners(List<UserDto> partners) {
	this.partners = partners;
    }

}
