package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.EmptyResponse;

/**
 * Asks the server to send a login code to the email.
 */
public class LoginRequest extends BaseRequest<EmptyResponse> {

    public <L extends Response.Listener<EmptyResponse> & Response.ErrorListener> LoginRequest(String email, L listener) {
        super("login", EmptyResponse.class, listener);
        put("email", email);
    }
}
