/*
 * Common serializable parent for the DTO classes in this package.
 */
package pro.quavavo.app.dto;

import java.io.Serializable;

public class BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

}
