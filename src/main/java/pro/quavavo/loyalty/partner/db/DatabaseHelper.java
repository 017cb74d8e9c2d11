/*
 * One process-wide ORMLite SQLite helper that owns seven model tables and one DAO for each.
 * getInstance creates it on first use, and the constructor builds every DAO on the helper's
 * connection source. onCreate creates the tables for a new database file. A version increase goes
 * through onUpgrade to reset, which drops and recreates every table, rebuilds the DAOs, and clears
 * the stored config, the partner credentials and the sync timestamps. clearTables only deletes
 * rows and the sync timestamps. The model lists in initDaos, onCreate, reset and clearTables must
 * be kept in step when a table is added.
 */
package pro.quavavo.loyalty.partner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.db.dao.CardDao;
import pro.quavavo.loyalty.partner.db.dao.CityDao;
import pro.quavavo.loyalty.partner.db.dao.ClientCardDao;
import pro.quavavo.loyalty.partner.db.dao.NewsDao;
import pro.quavavo.loyalty.partner.db.dao.PresentDao;
import pro.quavavo.loyalty.partner.db.dao.PurchaseDao;
import pro.quavavo.loyalty.partner.db.dao.ShopDao;
import pro.quavavo.loyalty.partner.db.model.Card;
import pro.quavavo.loyalty.partner.db.model.City;
import pro.quavavo.loyalty.partner.db.model.ClientCard;
import pro.quavavo.loyalty.partner.db.model.News;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.db.model.Purchase;
import pro.quavavo.loyalty.partner.db.model.Shop;
import pro.quavavo.loyalty.partner.util.AndroidUtil;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.SyncTimestampUtil;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Read from the db_name string resource when the class is initialized.
     */
    public static final String DATABASE_NAME = AndroidUtil.getString(R.string.db_name);
    /**
     * Raising this on an installed app triggers onUpgrade, which wipes all local data.
     */
    private static final int DATABASE_VERSION = 3;

    private NewsDao newsDao = null;
    private ClientCardDao clientCardDao = null;
    private PresentDao presentDao = null;
    private PurchaseDao purchaseDao = null;
    private CityDao cityDao = null;
    private ShopDao shopDao = null;
    private CardDao cardDao = null;

    /**
     * Shared instance; getInstance is synchronized so only one is ever built.
     */
    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
        initDaos();
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Only the context from the first call is used; later calls ignore their argument.
            instance = new DatabaseHelper(context, DATABASE_NAME);
        }
        return instance;
    }


    /**
     * Called from the constructor and from reset. If one DAO constructor throws, the DAOs assigned
     * before it are new and the later ones keep their earlier value, which is null on the first
     * run. For example, a failing CityDao leaves only newsDao set.
     */
    private void initDaos() {
        try {
            newsDao = new NewsDao(getConnectionSource(), News.class);
            cityDao = new CityDao(getConnectionSource(), City.class);
            shopDao = new ShopDao(getConnectionSource(), Shop.class);
            cardDao = new CardDao(getConnectionSource(), Card.class);
            clientCardDao = new ClientCardDao(getConnectionSource(), ClientCard.class);
            presentDao = new PresentDao(getConnectionSource(), Present.class);
            purchaseDao = new PurchaseDao(getConnectionSource(), Purchase.class);
        } catch (SQLException ex) {
            Logger.e(DatabaseHelper.class, ex);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            TableUtils.createTable(connectionSource, News.class);
            TableUtils.createTable(connectionSource, City.class);
            TableUtils.createTable(connectionSource, Shop.class);
            TableUtils.createTable(connectionSource, Card.class);
            TableUtils.createTable(connectionSource, ClientCard.class);
            TableUtils.createTable(connectionSource, Present.class);
            TableUtils.createTable(connectionSource, Purchase.class);

        } catch (Exception e) {
            Logger.e(getClass(), e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Ignores both version numbers; every upgrade goes through the full reset.
        reset(sqLiteDatabase);
    }

    public void reset(SQLiteDatabase sqLiteDatabase) {
        try {
            // The true flag ignores drop errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, News.class, true);
            TableUtils.dropTable(connectionSource, City.class, true);
            TableUtils.dropTable(connectionSource, Shop.class, true);
            TableUtils.dropTable(connectionSource, Card.class, true);
            TableUtils.dropTable(connectionSource, ClientCard.class, true);
            TableUtils.dropTable(connectionSource, Present.class, true);
            TableUtils.dropTable(connectionSource, Purchase.class, true);
            // DAOs are rebuilt after the tables exist again; callers that kept earlier DAO
            // references still hold the old objects.
            onCreate(sqLiteDatabase, connectionSource);
            initDaos();
            // Clears the config, the credentials and the sync timestamps along with the tables, so
            // no stored state is left for the emptied database.
            PartnerApp.getApp().getAppConfig().clearAll();
            PartnerApp.getApp().getPartnerCredentials().clearAll();
            SyncTimestampUtil.getInstance().clearAll();
        } catch (SQLException e) {

        }

    }

    /**
     * Deletes rows but keeps the tables and DAOs; the config and credentials are left alone, and
     * only the sync timestamps are cleared.
     */
    public void clearTables() {
        try {
            TableUtils.clearTable(connectionSource, News.class);
            TableUtils.clearTable(connectionSource, City.class);
            TableUtils.clearTable(connectionSource, Shop.class);
            TableUtils.clearTable(connectionSource, Card.class);
            TableUtils.clearTable(connectionSource, ClientCard.class);
            TableUtils.clearTable(connectionSource, Present.class);
            TableUtils.clearTable(connectionSource, Purchase.class);
            SyncTimestampUtil.getInstance().clearAll();
        } catch (SQLException e) {
        }
    }

    /**
     * Each getter returns the current field, which can be null if initDaos failed before assigning
     * it.
     */
    public NewsDao getNewsDao() {
        return newsDao;
    }

    public ClientCardDao getClientCardDao() {
        return clientCardDao;
    }

    public PresentDao getPresentDao() {
        return presentDao;
    }

    public PurchaseDao getPurchaseDao() {
        return purchaseDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public ShopDao getShopDao() {
        return shopDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }
}
