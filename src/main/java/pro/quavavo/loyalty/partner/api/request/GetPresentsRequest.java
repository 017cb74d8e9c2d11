package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.PresentsResponse;

/**
 * A page of the card's active presents: at most count of them, skipping the first offset.
 */
public class GetPresentsRequest extends BaseRequest<PresentsResponse> {

    public <L extends Response.Listener<PresentsResponse> & Response.ErrorListener> GetPresentsRequest(long cardId, int offset, int count, L listener) {
        super("presents", PresentsResponse.class, listener);
        put("cardId", cardId);
        put("offset", offset);
        put("count", count);
    }
}
