/*
 * Builds PushDeviceDto objects for push token requests, stamping each one with the partner's city
 * id taken from the app credentials.
 */
package pro.quavavo.loyalty.partner.util;

import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.gcm.dto.DeviceType;
import pro.quavavo.loyalty.partner.gcm.dto.PushDeviceDto;

/**
 * Some DTO converters
 */
public class DtoConverterUtil {
    private static final String USER_ID = "CITYCARD_USER_ID";

    /**
     * The two-argument form fixes the device type to ANDROID.
     */
    public static PushDeviceDto convertToPushDeviceDto(Long userId, String regId) {
        return convertToPushDeviceDto(userId, regId, DeviceType.ANDROID);
    }

    public static PushDeviceDto convertToPushDeviceDto(Long userId, String regId, DeviceType deviceType) {
        PushDeviceDto pushDeviceDto = new PushDeviceDto();
        pushDeviceDto.setDeviceType(deviceType);
        pushDeviceDto.setDeviceToken(regId);
        // The city id is read from the current credentials on every call and converted with
        // String.valueOf.
        pushDeviceDto.setCityId(String.valueOf(PartnerApp.getApp().getPartnerCredentials().getPartnerCityId()));
        return pushDeviceDto;
    }
}
