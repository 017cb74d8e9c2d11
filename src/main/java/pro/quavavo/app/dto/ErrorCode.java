/*
 * Pairs each application error with a numeric code and a user-facing message, and maps a number
 * back to its constant. parseErrorCode scans values() in declaration order and falls back to
 * INTERNAL_SERVER_ERROR for any unmatched number, so callers always get a non-null constant.
 */
package pro.quavavo.app.dto;

public enum ErrorCode {

    /**
     * Code 1 also serves as the fallback that parseErrorCode returns for unmatched numbers.
     */
    INTERNAL_SERVER_ERROR(1,"Server error. Please, try later"), 
    INCORRECT_TOKEN_ERROR(2,"Incorrect token."),
    INCORRECT_APIKEY_ERROR(3,"Incorrect apikey."), 
    USER_NOT_EXISTS_ERROR(4,"User not exists"),
    UNAUTHORIZED_ACCESS_ERROR(5,"Unauthorized access"),
    SEND_EMAIL_ERROR(6,"Can't send email"),
    SAVE_FILE_ERROR(7,"Save file error"),
    CARD_NOT_EXISTS_ERROR(8,"Card not exists error"),
    PRESENT_NOT_EXISTS_ERROR(9,"Present not exists error"),
    APPLICATION_CONFIGURATION_ERROR(10,"Application configuration error"),
    CLIENT_CARD_NOT_EXISTS_ERROR(11,"Client card not exists"),
    BARCODE_NOT_EXISTS_ERROR(12,"Barcode not exists"),
    /**
     * Numbering skips 13, so parseErrorCode(13) finds no match and returns INTERNAL_SERVER_ERROR.
     */
    CLIENT_LOGIN_CODE_NOT_EXISTS_ERROR(14,"Client login code not exists"),
    NOT_ENOUGHT_SCORE_ERROR(15,"Not enought score"),
    SETTINGS_NOT_EXISTS_ERROR(16,"Settings not exists"),
    CLIENT_NOT_EXISTS_ERROR(17, "Client not exists"),
    PURCHASE_NOT_EXISTS_ERROR(18, "Purchase not exists"),
    NOT_SELLER_ERROR(19, "Not seller"),
    USER_ALREADY_EXISTS_ERROR(20, "User already exists"),
    INCORRECT_APPLICATION_ERROR(21, "Incorrect application"),
    INTERNAL_APPLICATION_ERROR(22, "Internal application error"),
    INCORRECT_CLIENT_ERROR(23, "Incorrect client error"),
    INCORRECT_USER_ROLE_ERROR(24, "Incorrect user role"),
    INCORRECT_SELLER_ERROR(25, "Incorrect seller"),
    CLIENT_CARD_ALREADY_EXISTS_ERROR(26, "Client card already exists"),
    DEACTIVATED_CLIENT_CARD_ERROR(27, "Deactivated client card exception"),
    INCORRECT_PARENT_USER_ERROR(28, "Incorrect parent user exception"),
    ALREADY_ENABLED_USER_ERROR(29, "Already enabled user exception"),
    ALREADY_DISABLED_USER_ERROR(30, "Already disabled user exception"),
    CITY_NOT_EXISTS_ERROR(31, "City not exists exception"),
    PARTNER_NOT_EXISTS_ERROR(32, "Partner not exists exception"),
    EMPTY_PUSH_MESSAGE_ERROR(33, "Empty push message exception"),
    ALREADY_EXISTS_CARD_ERROR(34, "Already exists card exception"),
    SUBCATEGORY_NOT_EXISTS_ERROR(35, "Subcategory not exists exception"),
    PARTNER_CARD_NOT_EXISTS_ERROR(36, "Partner card not exists exception"),
    NEWS_NOT_EXISTS_ERROR(37, "News not exists exception"),
    INCORRECT_MANAGER_ACCESS_ERROR(38, "Incorrect manager access exception"),
    NEWS_ACCESS_ERROR(39, "News access exception"),
    DISABLED_PARTNER_ERROR(40, "Disabled partner exception"),
    MANAGER_NOT_EXISTS_ERROR(41, "Manager not exists exception"),
    ALREADY_OCCUPIED_LOGIN_ERROR(42, "Already occupied login exception"),
    CITY_ALREADY_EXISTS_ERROR(43, "City already exists exception"),
    CERTIFICATE_NOT_EXISTS_ERROR(44, "Certificate not exists exception"),
    CERTIFICATE_PASSWORD_NOT_EXISTS_ERROR(45, "Certificate password not exists exception"),
    INVALID_PARTNER_ERROR(46, "Invalid partner id"),
    DEACTIVATED_PARTNER_CARD(47, "Disabled partner card"),
    DEACTIVATED_PARTNER_MANAGER(48, "Disabled partner manager");



    /**
     * If two constants shared a number, parseErrorCode would return only the one declared earlier.
     */
    private final int errorCode;
    private final String message;

    /**
     * Runs once per constant when the enum class initializes, and both fields are final from then
     * on.
     */
    private ErrorCode(int errorCode, String message) {
	this.errorCode = errorCode;
	this.message = message;
    }

    /**
     * Linear scan over all constants. For example, 15 returns NOT_ENOUGHT_SCORE_ERROR, while 0, 13
     * or 99 return INTERNAL_SERVER_ERROR.
     */
    public static ErrorCode parseErrorCode(int errorCode) {
	for (ErrorCode code : ErrorCode.values()) {
	    if (code.getErrorCode() == errorCode) {
		return code;
	    }
	}
	// Returns this fallback instead of null or an exception, so an unknown code surfaces as a
	// generic server error.
	return INTERNAL_SERVER_ERROR;
    }

    public int getErrorCode() {
	return errorCode;
    }

    /**
     * Fixed English text per constant, set once in the constructor.
     */
    public String getMessage() {
	return message;
    }

}
