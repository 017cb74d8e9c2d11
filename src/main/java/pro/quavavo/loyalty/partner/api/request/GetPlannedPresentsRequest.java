/*
 * Posts clientCardId to presents/planned and reads the answer into a PlannedPresentsResponse.
 */
package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.PlannedPresentsResponse;

/**
 * The purchases planned with the client card.
 */
public class GetPlannedPresentsRequest extends BaseRequest<PlannedPresentsResponse> {

    public <L extends Response.Listener<PlannedPresentsResponse> & Response.ErrorListener> GetPlannedPresentsRequest(long clientCardId, L listener) {
        super("presents/planned", PlannedPresentsResponse.class, listener);
        // Boxed to a Long and sent as a JSON number beside the partner id and token.
        put("clientCardId", clientCardId);
    }
}
