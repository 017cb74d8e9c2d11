package pro.quavavo.app.dto;

/**
 * A present planned or bought with a client card.
 */
public class PurchaseDto extends BaseDto {

}
