/*
 * ORMLite DAO base for models with Long ids that adds timing logs and error handling. Each
 * overridden call except create catches SQLException, logs it through handleError and returns a
 * sentinel instead of throwing: -1, null, or a status with zero lines changed. save is the shared
 * write path: saveAsync runs it inside a background command, and bulkUpdate runs it for each item
 * inside one batch. The async methods call their callbacks on the pool thread from doInBackground,
 * not through the command's Handler.
 */
package pro.quavavo.loyalty.partner.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import pro.quavavo.loyalty.partner.command.impl.AsyncDBOperationCmd;
import pro.quavavo.loyalty.partner.db.model.BaseDbModel;
import pro.quavavo.loyalty.partner.util.Logger;

public class BaseDao<T extends BaseDbModel> extends BaseDaoImpl<T, Long> {

    protected BaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    public interface DaoCallback<T> {
        public void onSuccess(T result);

        public void onError(Exception e);
    }

    @Override
    public int refresh(T data) {
        // Start time for logDB, which is logged even when the call failed.
        long t = System.currentTimeMillis();
        int result = -1;
        try {
            result = super.refresh(data);
        } catch (SQLException e) {
            handleError("refresh", data, e);
        }
        logDB("refresh", t);
        return result;
    }

    protected void handleError(String method, T data, Exception e) {
        String message = String.format("Failed  method %s with message %s for entity %s", method, e.getMessage(), data);
        Logger.e(getClass(), message, e);
    }

    @Override
    public int update(T data) {
        long t = System.currentTimeMillis();
        int result = -1;
        try {
            result = super.update(data);
        } catch (SQLException e) {
            handleError("update", data, e);
        }
        logDB("update", t);
        return result;
    }

    @Override
    public int create(T data) throws SQLException {
        long t = System.currentTimeMillis();
        int result = super.create(data);
        logDB("create", t);
        return result;
    }

    public void saveAsync(final T model, final DaoCallback<T> callback) {
        final Class<?> clazz = this.getClass();
        AsyncDBOperationCmd cmd = new AsyncDBOperationCmd() {
            @Override
            public void doInBackground() {
                Logger.i(clazz, "saveAsync");
                try {
                    // save never throws on SQL failure; it returns a status with 0 lines changed,
                    // so a failed createOrUpdate leads to the SQLException below and then to
                    // callback.onError.
                    Dao.CreateOrUpdateStatus status = save(model);
                    if (status.getNumLinesChanged() > 0) {
                        if (callback != null) callback.onSuccess(model);
                    } else {
                        throw new SQLException("Nothing was changed");
                    }
                } catch (Exception e) {
                    handleError("saveAsync", model, e);
                    if (callback != null) callback.onError(e);
                }

            }
        };
        cmd.execute();
    }

    @Override
    public int delete(T t) {
        try {
            return super.delete(t);
        } catch (SQLException e) {
            handleError("delete", t, e);
            return -1;
        }
    }

    /**
     * createOrUpdate inserts or updates by id; invalidateCache runs only after it succeeds.
     */
    public CreateOrUpdateStatus save(T t) {
        CreateOrUpdateStatus result;
        try {
            Logger.i(getClass(), "save");
            result = createOrUpdate(t);
            invalidateCache();
        } catch (SQLException e) {
            handleError("save", t, e);
            result = new CreateOrUpdateStatus(false, false, 0);
        }
        return result;
    }

    public void bulkUpdate(final List<T> list) {
        Logger.i(getClass(), "bulkUpdate");
        if (list != null && list.size() != 0) {
            try {
                // Every save runs inside one callBatchTasks call. save catches its own
                // SQLException, so a failing item is logged and the rest still run; the catch
                // below only sees errors from the batch call itself.
                callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (T item : list) {
                            save(item);
                        }
                        return null;
                    }
                });
            } catch (SQLException ex) {
                Logger.e(getClass(), ex);
            }
        } else {
            Logger.w(getClass(), "bulkUpdate for empty list");
        }
    }

    /**
     * Hook for subclasses, called by save after each successful createOrUpdate.
     */
    protected void invalidateCache() {
        //NOOP
    }

    @Override
    public List<T> queryForAll() {
        long t = System.currentTimeMillis();
        // Returns null, not an empty list, on failure; queryForAllAsync hands that null to
        // onSuccess.
        List<T> result = null;
        try {
            result = super.queryForAll();
        } catch (SQLException e) {
            handleError("queryForAll", null, e);
        }
        logDB("queryForAll", t);
        return result;
    }

    public void queryForAllAsync(final DaoCallback<List<T>> callback) {
        // Captured when the command is scheduled, so the logged time includes waiting in the pool
        // as well as the query, which queryForAll also logs on its own.
        final long t = System.currentTimeMillis();
        AsyncDBOperationCmd cmd = new AsyncDBOperationCmd() {
            @Override
            public void doInBackground() {
                List<T> result = queryForAll();
                logDB("queryForAll", t);
                callback.onSuccess(result);
            }
        };
        cmd.execute();
    }


    /**
     * Elapsed milliseconds since t; with t = 1000 and a current time of 1042 it logs "took 42 ms".
     */
    protected void logDB(String method, long t) {
        long delta = System.currentTimeMillis() - t;
        Logger.d(getClass(), String.format("DB Call %s took %d ms", method, delta));
    }
}
