package pro.quavavo.app.dto.response;

/**
 * The answer to a right login code: the user's token.
 */
public class LoginMobileResponseBean extends BaseResponseBean {

    private String token;

    public String getToken() {
	return token;
    }

    public void setToken(String token) {
	this.token = token;
    }

}
