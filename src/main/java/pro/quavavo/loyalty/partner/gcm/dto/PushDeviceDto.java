package pro.quavavo.loyalty.partner.gcm.dto;

/**
 * A device that takes pushes, as the push requests send it to the server.
 */
public class PushDeviceDto {

    private DeviceType deviceType;
    private String deviceToken;
    private String cityId;

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
