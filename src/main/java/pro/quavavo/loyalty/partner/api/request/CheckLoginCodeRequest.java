package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.app.dto.response.LoginMobileResponseBean;

/**
 * Checks the login code; the answer holds the user's token.
 */
public class CheckLoginCodeRequest extends BaseRequest<LoginMobileResponseBean> {

    public <L extends Response.Listener<LoginMobileResponseBean> & Response.ErrorListener> CheckLoginCodeRequest(String code, L listener) {
        super("login/code", LoginMobileResponseBean.class, listener);
        put("code", code);
    }
}
