/*
 * Posts the device to push/unregister, the reverse of GcmRegisterRequest, sending the same
 * PushDeviceDto with the partner id and token.
 */
package pro.quavavo.loyalty.partner.api.request;

import com.android.volley.Response;

import pro.quavavo.loyalty.partner.api.response.EmptyResponse;
import pro.quavavo.loyalty.partner.gcm.dto.PushDeviceDto;

/**
 * Tells the server to forget the device's push registration.
 */
public class GcmUnregisterRequest extends BaseRequest<EmptyResponse> {

    public <L extends Response.Listener<EmptyResponse> & Response.ErrorListener> GcmUnregisterRequest(L listener, PushDeviceDto device) {
        super("push/unregister", EmptyResponse.class, listener);
        // The device is written from its fields by BaseRequest.MAPPER, so it needs no getters.
        put("device", device);
    }
}
