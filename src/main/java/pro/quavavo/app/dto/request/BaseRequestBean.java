/*
 * Serializable parent that request beans such as AddPresentPurchaseRequestBean extend.
 */
package pro.quavavo.app.dto.request;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
