package pro.quavavo.app.dto;

/**
 * A user of the loyalty programme: partner, manager, seller or client.
 */
public class UserDto extends BaseDto {

}
