/*
 * Gives Purchase records a bulk delete and a load-all override that orders rows by timestamp,
 * newest first.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.Purchase;

public class PurchaseDao extends BaseDao<Purchase> {
    public PurchaseDao(ConnectionSource connectionSource, Class<Purchase> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Relies on the overridden queryForAll, so rows are loaded newest first before each one is
     * deleted separately.
     */
    public void deleteAll() {
        List<Purchase> purchases = queryForAll();
        for (Purchase p : purchases){
            delete(p);
        }
    }

    @Override
    public List<Purchase> queryForAll() {
        long startTime = System.currentTimeMillis();
        // Stays null if the query throws and handleError returns, so callers of queryForAll can
        // receive null rather than a list.
        List<Purchase> result = null;
        try{
            result = queryBuilder().orderBy(Purchase.COLUMN_TIMESTAMP,false).query();
        } catch (SQLException e){
            handleError("queryForAll", null, e);
        }
        logDB("queryForAll", startTime);
        return result;
    }

}
