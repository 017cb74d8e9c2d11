/*
 * Serializable record of an id, name, description and timestamp.
 */
package pro.quavavo.app.dto;

import java.util.Date;

public class CheckerPresentPurchaseDto extends BaseDto {

    private Long id;
    private String name;
    private String description;
    private Date timestamp;

}
