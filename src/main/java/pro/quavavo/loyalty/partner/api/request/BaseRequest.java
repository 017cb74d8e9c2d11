package pro.quavavo.loyalty.partner.api.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.util.AndroidUtil;

/**
 * A POST of a JSON object to the partner server (R.string.api_url followed by the path), whose
 * JSON answer is read into the response class. Every request carries the partner id, and the
 * user's token once one is stored. The listener is a RequestListener, Volley's RequestFuture, or
 * null when nobody waits for the answer.
 */
public class BaseRequest<T> extends Request<T> {

    /**
     * Reads and writes fields directly and skips JSON properties that a model does not have.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Class<T> responseClass;
    private final Response.Listener<T> listener;
    private final Map<String, Object> params = new HashMap<>();

    protected <L extends Response.Listener<T> & Response.ErrorListener> BaseRequest(String path,
            Class<T> responseClass, L listener) {
        super(Method.POST, AndroidUtil.getString(R.string.api_url) + path, listener);
        this.responseClass = responseClass;
        this.listener = listener;
        setShouldCache(false);
        params.put("partnerId", PartnerApp.getApp().getPartnerCredentials().getPartnerId());
        String token = PartnerApp.getApp().getAppConfig().getUserToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
    }

    protected void put(String name, Object value) {
        params.put(name, value);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            return MAPPER.writeValueAsBytes(params);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(MAPPER.readValue(response.data, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
