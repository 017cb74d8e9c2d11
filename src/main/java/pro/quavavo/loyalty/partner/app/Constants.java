/*
 * Holds two server error codes that DataSyncTask compares against, plus a terms-of-use document
 * address.
 */
package pro.quavavo.loyalty.partner.app;

public class Constants {

    public static final int ERROR_CARD_NOT_EXISTS = 8;
    public static final int ERROR_PARTNER_DISABLED = 40;

    public static final String LINK_TERMS_OF_USE ="http://partner-terms.example/assets/UserAgreement.pdf";
}
