package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.NewsResponse;

/**
 * The partner's active news changed after since (milliseconds; 0 for all).
 */
public class GetActiveNewsRequest extends BaseRequest<NewsResponse> {

    public <L extends Response.Listener<NewsResponse> & Response.ErrorListener> GetActiveNewsRequest(long since, L listener) {
        super("news/active", NewsResponse.class, listener);
        put("since", since);
    }
}
