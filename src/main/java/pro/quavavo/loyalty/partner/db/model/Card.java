package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

public class Card extends BaseDbModel {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_DISCOUNT = "discount";

    /**
     * Marked as id but not generated: the server's id is kept.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String description;

    /**
     * In percent.
     */
    @DatabaseField(columnName = COLUMN_DISCOUNT)
    private double discount;

    /**
     * From the server the shops come inside the card; they are stored in their own table, linked
     * by Shop's card column, and read back with the card.
     */
    @ForeignCollectionField(eager = true)
    private Collection<Shop> shops;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscount() {
        return discount;
    }

    public Collection<Shop> getShops() {
        return shops;
    }
}
