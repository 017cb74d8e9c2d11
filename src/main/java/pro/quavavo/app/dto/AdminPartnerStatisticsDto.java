package pro.quavavo.app.dto;

/**
 * One partner's row of the administrator's statistics.
 */
public class AdminPartnerStatisticsDto extends BaseDto {

}
