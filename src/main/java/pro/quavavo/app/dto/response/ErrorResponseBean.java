package pro.quavavo.app.dto.response;

/**
 * The body of a failed request: the number of its ErrorCode.
 */
public class ErrorResponseBean extends BaseResponseBean {

    private int errorCode;

    public int getErrorCode() {
	return errorCode;
    }

    public void setErrorCode(int errorCode) {
	this.errorCode = errorCode;
    }

}
