package pro.quavavo.loyalty.partner.api.response;

import java.io.Serializable;

/**
 * Root of the server replies that carry data.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
