/*
 * Posts the device's push registration to push/register, serializing the PushDeviceDto into the
 * JSON body next to the partner id and token.
 */
package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.EmptyResponse;
import pro.quavavo.loyalty.partner.gcm.dto.PushDeviceDto;

/**
 * Tells the server the device's push registration.
 */
public class GcmRegisterRequest extends BaseRequest<EmptyResponse> {

    public <L extends Response.Listener<EmptyResponse> & Response.ErrorListener> GcmRegisterRequest(L listener, PushDeviceDto device) {
        super("push/register", EmptyResponse.class, listener);
        // PushDeviceDto has setters only; BaseRequest.MAPPER reads its private fields directly.
        put("device", device);
    }
}
