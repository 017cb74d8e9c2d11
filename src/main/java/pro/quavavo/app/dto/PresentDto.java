package pro.quavavo.app.dto;

/**
 * A present that card points pay for.
 */
public class PresentDto extends BaseDto {

}
