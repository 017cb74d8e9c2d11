/*
 * Carries one client card's id, name, score balance and nested CardDto. Every field is tagged for
 * the ClientCard JSON view, so Jackson writes all four when it serializes under that view.
 */
package pro.quavavo.app.dto;

import com.fasterxml.jackson.annotation.JsonView;

public class ClientCardDto extends BaseDto {

    @JsonView({UserView.ClientCard.class})
    private Long id;

    @JsonView({UserView.ClientCard.class})
    private String name;

    /**
     * Primitive long, so it defaults to 0 rather than null when never set.
     */
    @JsonView({UserView.ClientCard.class})
    private long scoreBalance;

    @JsonView({UserView.ClientCard.class})
    private CardDto cardDto;

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public CardDto getCardDto() {
	return cardDto;
    }

    public void setCardDto(CardDto cardDto) {
	this.cardDto = cardDto;
    }

    public long getScoreBalance() {
	return scoreBalance;
    }

    public void setScoreBalance(long scoreBalance) {
	this.scoreBalance = scoreBalance;
    }

    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

}
