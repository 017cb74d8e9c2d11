package pro.quavavo.app.dto;

/**
 * One partner's row of the super administrator's statistics.
 */
public class SuperAdminPartnerStatisticDto extends BaseDto {

}
