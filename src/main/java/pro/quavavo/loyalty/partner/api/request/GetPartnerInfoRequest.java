/*
 * Posts to news-free partner/info and reads the cards into a PartnerInfoResponse.
 */
package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.PartnerInfoResponse;

/**
 * The partner's cards with their shops and cities.
 */
public class GetPartnerInfoRequest extends BaseRequest<PartnerInfoResponse> {

    /**
     * Adds no parameters: the body holds only the partner id and token set by BaseRequest.
     */
    public <L extends Response.Listener<PartnerInfoResponse> & Response.ErrorListener> GetPartnerInfoRequest(L listener) {
        super("partner/info", PartnerInfoResponse.class, listener);
    }
}
