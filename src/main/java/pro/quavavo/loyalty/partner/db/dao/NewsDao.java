/*
 * Replaces the inherited asynchronous load-all for News so that results arrive newest first,
 * ordered by the date column descending.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import pro.quavavo.loyalty.partner.command.impl.AsyncDBOperationCmd;
import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.News;

public class NewsDao extends BaseDao<News>{
    public NewsDao(ConnectionSource connectionSource, Class<News> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @Override
    public void queryForAllAsync(final DaoCallback<List<News>> callback) {
        // Captured on the calling thread, so the logged duration includes the wait before the
        // background task runs.
        final long startTime = System.currentTimeMillis();
        new AsyncDBOperationCmd() {
            @Override
            public void doInBackground() {
                logDB("queryForAll", startTime);
                try {
                    // The false passed to orderBy means descending; the callback is invoked from
                    // doInBackground, not from the caller, and receives either the list or the
                    // SQLException.
                    List<News> result = queryBuilder().orderBy(News.COLUMN_DATE, false).query();
                    callback.onSuccess(result);
                } catch (SQLException e) {
                    callback.onError(e);
                }
            }
        }.execute();
    }
}
