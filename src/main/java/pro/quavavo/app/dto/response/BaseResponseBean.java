/*
 * Serializable parent that each response bean here extends, directly or through another bean.
 */
package pro.quavavo.app.dto.response;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
