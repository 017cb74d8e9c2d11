/*
 * Provides Present records with a bulk delete and an asynchronous load limited to active presents,
 * reporting through a DaoCallback.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import pro.quavavo.loyalty.partner.command.impl.AsyncDBOperationCmd;
import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.Present;
import pro.quavavo.loyalty.partner.util.Logger;

public class PresentDao extends BaseDao<Present> {
    public PresentDao(ConnectionSource connectionSource, Class<Present> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Loads all rows and then deletes them one at a time; with no rows it does nothing.
     */
    public void deleteAll() {
        List<Present> presents = queryForAll();
        for (Present p : presents){
            delete(p);
        }
    }

    public void queryForAllActiveAsync(final DaoCallback<List<Present>> callback) {
        // Taken before the task is queued, so the logged duration covers both the queueing and the
        // query.
        final long startTime = System.currentTimeMillis();
        new AsyncDBOperationCmd() {
            @Override
            public void doInBackground() {
                try {
                    List<Present> result = queryBuilder().where()
                            .eq(Present.COLUMN_IS_ACTIVE, true).query();
                    // The row count is appended directly to the label, so 3 rows logs as
                    // queryForAll3.
                    logDB("queryForAll" + result.size(), startTime);
                    callback.onSuccess(result);
                } catch (SQLException e) {
                    Logger.e(getClass(), e.getMessage());
                    callback.onError(e);
                }
            }
        }.execute();
    }
}
