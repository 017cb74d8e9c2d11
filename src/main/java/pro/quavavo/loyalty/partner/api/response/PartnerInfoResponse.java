package pro.quavavo.loyalty.partner.api.response;

import java.util.List;

import pro.quavavo.loyalty.partner.db.model.Card;

/**
 * Server reply with the partner's cards, each holding its shops and their cities.
 */
public class PartnerInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<Card> cards;

    public final List<Card> getCards() {
        return cards;
    }
}
