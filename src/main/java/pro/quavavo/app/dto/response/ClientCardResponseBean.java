/*
 * Response wrapping one ClientCardDto. The wrapper field and the DTO's fields are all tagged
 * ClientCard, so the card serializes in full under that view.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonView;

import pro.quavavo.app.dto.ClientCardDto;
import pro.quavavo.app.dto.UserView;

public class ClientCardResponseBean extends BaseResponseBean {

    @JsonView(UserView.ClientCard.class)
    private ClientCardDto clientCard;

    public ClientCardDto getClientCard() {
	return clientCard;
    }

    public void setClientCard(ClientCardDto clientCard) {
	this.clientCard = clientCard;
    }

}
