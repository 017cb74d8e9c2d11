/*
 * Maps a shop to an ORMLite table. It arrives inside a Card from the server and is stored in its
 * own table, with foreign columns linking it to a card and a city. Its fields are read from JSON
 * through the fields themselves, while the card link is set in code.
 */
package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;

public class Shop extends BaseDbModel {

    /**
     * Column names used by the table and by queries on it.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_WORK_SCHEDULE = "work_schedule";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_EMAIL = "email";
    /**
     * ORMLite stores only the id of the linked card and city in these columns.
     */
    public static final String COLUMN_CARD = "card";
    public static final String COLUMN_CITY = "city";

    /**
     * The server's id is the key and is never generated.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_ADDRESS)
    private String address;

    /**
     * Coordinates come as text; MapActivity parses them.
     */
    @DatabaseField(columnName = COLUMN_LATITUDE)
    private String latitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private String longitude;

    @DatabaseField(columnName = COLUMN_PHONE)
    private String phone;

    @DatabaseField(columnName = COLUMN_WORK_SCHEDULE)
    private String workSchedule;

    @DatabaseField(columnName = COLUMN_URL)
    private String url;

    @DatabaseField(columnName = COLUMN_EMAIL)
    private String email;

    /**
     * The card that owns the shop; DataSyncTask sets it before saving.
     */
    @DatabaseField(columnName = COLUMN_CARD, foreign = true, canBeNull = true)
    private Card card;

    /**
     * On reading, ORMLite fills only the city's id unless the city is refreshed, so the name may
     * be null here.
     */
    @DatabaseField(columnName = COLUMN_CITY, foreign = true, canBeNull = true)
    private City city;

    public long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkSchedule() {
        return workSchedule;
    }

    public String getUrl() {
        return url;
    }

    public String getEmail() {
        return email;
    }

    /**
     * With no card set, the card column is saved as null, and the shop is then missing from that
     * card's shops.
     */
    public void setCard(Card card) {
        this.card = card;
    }

    public City getCity() {
        return city;
    }
}
