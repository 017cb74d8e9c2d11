/*
 * Binds the BaseDao data-access operations to the Card model; it adds no queries of its own and
 * only forwards construction.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.Card;

public class CardDao extends BaseDao<Card> {


    public CardDao(ConnectionSource connectionSource, Class<Card> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


}
