/*
 * Gives Shop records the shared BaseDao operations without additions; the constructor only
 * forwards the connection source and model class.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.Shop;

public class ShopDao extends BaseDao<Shop>{
	public ShopDao(ConnectionSource connectionSource, Class<Shop> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
