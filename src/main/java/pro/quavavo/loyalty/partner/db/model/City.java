package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * The city of a shop, stored as the server sends it.
 */
public class City extends BaseDbModel {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";

    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;
}
