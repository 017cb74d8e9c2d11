/*
 * Maps a present row holding a name, a description, an integer score, an active flag and an image
 * path, with the column names exposed as constants so that queries can use them.
 */
package pro.quavavo.loyalty.partner.db.model;

import com.j256.ormlite.field.DatabaseField;

public class Present extends BaseDbModel {

    public static final String TABLE_NAME = "present";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_SCORE = "score";
    /**
     * PresentDao.queryForAllActiveAsync keeps only rows where this column equals true.
     */
    public static final String COLUMN_IS_ACTIVE = "is_active";
    public static final String COLUMN_IMAGE_PATH = "image_path";

    /**
     * Primary key supplied by the application; ORMLite does not generate it, and a Purchase refers
     * to a present through this id.
     */
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private long id;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String description;

    @DatabaseField(columnName = COLUMN_SCORE)
    private int score;

    /**
     * A present with false here is left out of the active query but is still loaded and removed by
     * PresentDao.deleteAll.
     */
    @DatabaseField(columnName = COLUMN_IS_ACTIVE)
    private boolean active;

    @DatabaseField(columnName = COLUMN_IMAGE_PATH)
    private String imagePath;

    /**
     * All accessors in this class are final, so a subclass cannot override them.
     */
    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


}
