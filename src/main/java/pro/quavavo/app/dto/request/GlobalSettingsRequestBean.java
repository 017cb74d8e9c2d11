/*
 * Request body wrapping a GlobalSettingsDto under a settings property, and a missing property
 * leaves it null.
 */
package pro.quavavo.app.dto.request;

import pro.quavavo.app.dto.GlobalSettingsDto;

public class GlobalSettingsRequestBean {

    private GlobalSettingsDto settings;

    public GlobalSettingsDto getSettings() {
	return settings;
    }

    public void setSettings(GlobalSettingsDto settings) {
	this.settings = settings;
    }

}
