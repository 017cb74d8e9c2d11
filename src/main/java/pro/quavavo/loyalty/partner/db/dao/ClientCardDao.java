/*
 * Gives ClientCard records the BaseDao operations and adds a bulk delete.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.ClientCard;

public class ClientCardDao extends BaseDao<ClientCard> {
    public ClientCardDao(ConnectionSource connectionSource, Class<ClientCard> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Loads every row, then deletes each one separately, so it costs one delete per card; an empty
     * table does nothing.
     */
    public void deleteAll() {
        List<ClientCard> cards = queryForAll();
        for (ClientCard c : cards){
            delete(c);
        }
    }
}
