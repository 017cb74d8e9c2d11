package pro.quavavo.loyalty.partner.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives the answer of one request on the main thread: the parsed response, or the error.
 */
public interface RequestListener<T> extends Response.Listener<T>, Response.ErrorListener {

    @Override
    void onResponse(T response);

    @Override
    void onErrorResponse(VolleyError error);
}
