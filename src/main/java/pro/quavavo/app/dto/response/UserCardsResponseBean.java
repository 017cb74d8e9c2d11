/*
 * Response listing ClientCardDto entries. The list and each card's fields are tagged ClientCard,
 * so the cards serialize in full under that view.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonView;

import java.util.List;

import pro.quavavo.app.dto.ClientCardDto;
import pro.quavavo.app.dto.UserView;

public class UserCardsResponseBean extends BaseResponseBean {

    @JsonView({UserView.ClientCard.class})
    private List<ClientCardDto> cards;

    public List<ClientCardDto> getCards() {
	return cards;
    }

    public void setCards(List<ClientCardDto> cards) {
	this.cards = cards;
    }

}
