/*
 * Response holding one CardDto tagged for the AllCards view, which inherits from Partner, Request
 * and Seller.
 */
package pro.quavavo.app.dto.response;

import com.fasterxml.jackson.annotation.JsonView;

import pro.quavavo.app.dto.CardDto;
import pro.quavavo.app.dto.UserView;

public class CardResponseBean extends BaseResponseBean {

    @JsonView({UserView.AllCards.class})
    private CardDto card;

    public CardDto getCard() {
	return card;
    }

    public void setCard(CardDto card) {
	this.card = card;
    }

}
