/*
 * Maps one client card row: a score balance, a QR code token string and an optional linked Card
 * record stored by foreign key.
 */
package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;

public class ClientCard extends BaseDbModel{

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SCORE_BALANCE = "score_balance";
    public static final String COLUMN_QR_CODE_TOKEN = "qr_code_token";
    public static final String COLUMN_CARD_DTO = "card_dto";

    /**
     * Because id = true, this is a primary key supplied by the caller rather than generated, so it
     * must be set before the row is created.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_SCORE_BALANCE)
    private double scoreBalance;

    @DatabaseField(columnName = COLUMN_QR_CODE_TOKEN)
    private String qrCodeToken;

    /**
     * Stored as the Card's id; with foreignAutoCreate, ORMLite inserts a Card whose id is unset
     * when this row is created, and foreignAutoRefresh loads the full Card on each query.
     */
    @DatabaseField(columnName = COLUMN_CARD_DTO, foreign = true, canBeNull = true,
                   foreignAutoCreate = true, foreignAutoRefresh = true)
    private Card cardDto;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getScoreBalance() {
        return scoreBalance;
    }

    public void setScoreBalance(double scoreBalance) {
        this.scoreBalance = scoreBalance;
    }

    public String getQrCodeToken() {
        return qrCodeToken;
    }

    public void setQrCodeToken(String qrCodeToken) {
        this.qrCodeToken = qrCodeToken;
    }

    public Card getCardDto() {
        return cardDto;
    }

    public void setCardDto(Card cardDto) {
        this.cardDto = cardDto;
    }
}
