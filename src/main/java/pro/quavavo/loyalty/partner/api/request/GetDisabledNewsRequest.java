/*
 * Posts since to news/disabled; the NewsResponse lists the news disabled after that time.
 */
package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.NewsResponse;

/**
 * The partner's news disabled after since (milliseconds; 0 for all).
 */
public class GetDisabledNewsRequest extends BaseRequest<NewsResponse> {

    public <L extends Response.Listener<NewsResponse> & Response.ErrorListener> GetDisabledNewsRequest(long since, L listener) {
        super("news/disabled", NewsResponse.class, listener);
        // Boxed to a Long and written as a JSON number.
        put("since", since);
    }
}
