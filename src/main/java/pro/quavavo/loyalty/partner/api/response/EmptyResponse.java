/*
 * Field-less serializable reply type for requests whose response body carries no data.
 */
package pro.quavavo.loyalty.partner.api.response;

import java.io.Serializable;

public class EmptyResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
