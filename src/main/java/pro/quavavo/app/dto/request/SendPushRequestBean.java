/*
 * Request body with the text of a push message to send. The field stays null when the property is
 * absent.
 */
package pro.quavavo.app.dto.request;

import java.io.Serializable;

public class SendPushRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pushMessage;

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

}
