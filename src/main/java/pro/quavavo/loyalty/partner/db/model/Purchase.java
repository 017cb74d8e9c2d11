/*
 * Maps one purchase row: a timestamp, an amount, two integer score figures, type and status
 * strings kept as free text, and an optional linked Present. PurchaseDao sorts by timestamp, and
 * the Present link is stored by id and reloaded whole on read.
 */
package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;

public class Purchase extends BaseDbModel {

    public static final String TABLE_NAME = "purchase";

    public static final String COLUMN_ID = "_id";
    /**
     * PurchaseDao.queryForAll orders by this column descending, so a larger timestamp appears
     * earlier in the list.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_CLIENT_EARN_SCORE = "client_earn_score";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_PRESENT = "present";
    public static final String COLUMN_PURCHASE_TYPE = "purchase_type";
    public static final String COLUMN_PURCHASE_STATUS = "purchase_status";

    /**
     * Primary key set by the application rather than generated, so it must be assigned before the
     * row is created.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long purchaseId;
    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    private long timestamp;
    @DatabaseField(columnName = COLUMN_AMOUNT)
    private double amount;
    @DatabaseField(columnName = COLUMN_SCORE)
    private int score;
    @DatabaseField(columnName = COLUMN_CLIENT_EARN_SCORE)
    private int clientEarnScore;
    /**
     * Type and status are plain strings; nothing here restricts their values.
     */
    @DatabaseField(columnName = COLUMN_PURCHASE_TYPE)
    private String purchaseType;
    @DatabaseField(columnName = COLUMN_PURCHASE_STATUS)
    private String purchaseStatus;

    /**
     * Nullable foreign key holding the Present's id; foreignAutoCreate inserts a Present whose id
     * is unset when the purchase is created, and foreignAutoRefresh reloads its fields when
     * purchases are queried.
     */
    @DatabaseField(columnName = COLUMN_PRESENT, foreign = true, canBeNull = true,
                   foreignAutoCreate = true, foreignAutoRefresh = true)
    private Present present;

    public Present getPresent() {
        return present;
    }

    public void setPresent(Present present) {
        this.present = present;
    }

    /**
     * The getters and setters from here on are final; the present accessors above are not.
     */
    public final long getPurchaseId() {
        return purchaseId;
    }

    public final void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final double getAmount() {
        return amount;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getClientEarnScore() {
        return clientEarnScore;
    }

    public final void setClientEarnScore(int clientEarnScore) {
        this.clientEarnScore = clientEarnScore;
    }

    public final String getPurchaseType() {
        return purchaseType;
    }

    public final void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public final String getPurchaseStatus() {
        return purchaseStatus;
    }

    public final void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

}
