/*
 * Holds the client cards parsed from the server's JSON by BaseRequest.MAPPER.
 */
package pro.quavavo.loyalty.partner.api.response;

import java.util.List;

import pro.quavavo.loyalty.partner.db.model.ClientCard;

/**
 * Server reply with the logged-in client's cards.
 */
public class ClientCardsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by the mapper through the field; null when the JSON has no cards property.
     */
    private List<ClientCard> cards;

    public final List<ClientCard> getCards() {
        return cards;
    }
}
