package pro.quavavo.app.dto;

/**
 * One row of a company's push statistics.
 */
public class CompanyPushStatisticDto extends BaseDto {

}
