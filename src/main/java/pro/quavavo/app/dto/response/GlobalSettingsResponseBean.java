/*
 * Response carrying a GlobalSettingsDto under a settings property, the same shape that
 * GlobalSettingsRequestBean reads.
 */
package pro.quavavo.app.dto.response;

import pro.quavavo.app.dto.GlobalSettingsDto;

public class GlobalSettingsResponseBean extends BaseResponseBean {

    private GlobalSettingsDto settings;

    public GlobalSettingsDto getSettings() {
	return settings;
    }

    public void setSettings(GlobalSettingsDto settings) {
	this.settings = settings;
    }

}
