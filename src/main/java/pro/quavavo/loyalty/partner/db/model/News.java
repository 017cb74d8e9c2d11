/*
 * Maps one news item to an ORMLite table, and the same fields receive the server's JSON.
 * GetActiveNewsRequest and GetDisabledNewsRequest bring these objects inside NewsResponse.
 */
package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;

public class News extends BaseDbModel {

    /**
     * The underscore id column is the name that Android cursor adapters expect.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_IMAGE_PATH = "image_path";
    /**
     * NewsDao sorts on this column, newest first.
     */
    public static final String COLUMN_DATE = "date";

    /**
     * The server's id is stored as the key, so saving the same news again replaces its row.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_TITLE)
    private String title;

    @DatabaseField(columnName = COLUMN_TEXT)
    private String text;

    @DatabaseField(columnName = COLUMN_IMAGE_PATH)
    private String imagePath;

    /**
     * Milliseconds since the epoch of the news' last change.
     */
    @DatabaseField(columnName = COLUMN_DATE)
    private long modificationTimestamp;

    /**
     * The JSON property is the field name, modificationTimestamp, while the table column is date.
     */
    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getModificationTimestamp() {
        return modificationTimestamp;
    }
}
