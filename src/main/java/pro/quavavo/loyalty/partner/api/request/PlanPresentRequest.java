package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.PurchaseResponse;

/**
 * Spends the client card's points on the present; the answer holds the new purchase.
 */
public class PlanPresentRequest extends BaseRequest<PurchaseResponse> {

    public <L extends Response.Listener<PurchaseResponse> & Response.ErrorListener> PlanPresentRequest(long clientCardId, long presentId, L listener) {
        super("presents/plan", PurchaseResponse.class, listener);
        put("clientCardId", clientCardId);
        put("presentId", presentId);
    }
}
