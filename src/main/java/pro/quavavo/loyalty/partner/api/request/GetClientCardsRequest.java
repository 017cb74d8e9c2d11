package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.ClientCardsResponse;

/**
 * The logged-in client's cards of this partner, each with its card.
 */
public class GetClientCardsRequest extends BaseRequest<ClientCardsResponse> {

    public <L extends Response.Listener<ClientCardsResponse> & Response.ErrorListener> GetClientCardsRequest(L listener) {
        super("client/cards", ClientCardsResponse.class, listener);
    }
}
