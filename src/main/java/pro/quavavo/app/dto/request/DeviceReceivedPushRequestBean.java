/*
 * Request body carrying the id of a push notification that a device reports as received.
 */
package pro.quavavo.app.dto.request;

import java.io.Serializable;

public class DeviceReceivedPushRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long pushId;

    public Long getPushId() {
        return pushId;
    }

    public void setPushId(Long pushId) {
        this.pushId = pushId;
    }

}
