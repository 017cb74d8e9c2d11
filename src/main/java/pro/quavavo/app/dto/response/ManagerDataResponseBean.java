/*
 * Response with one UserDto tagged ManagerData. That view lies outside the Seller hierarchy, so
 * UserDto fields tagged only for Seller-based views are left out under it.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonView;

import pro.quavavo.app.dto.UserDto;
import pro.quavavo.app.dto.UserView;

public class ManagerDataResponseBean extends BaseResponseBean {

    @JsonView(UserView.ManagerData.class)
    private UserDto managerData;

    public UserDto getManagerData() {
	return managerData;
    }

    public void setManagerData(UserDto managerData) {
	this.managerData = managerData;
    }

}
