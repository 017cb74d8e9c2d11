package pro.quavavo.app.dto;

/**
 * A partner's card.
 */
public class CardDto extends BaseDto {

}
