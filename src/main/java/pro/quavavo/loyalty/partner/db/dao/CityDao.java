/*
 * Gives City records the shared BaseDao operations unchanged; the constructor just passes the
 * connection source and model class upward.
 */
package pro.quavavo.loyalty.partner.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import pro.quavavo.loyalty.partner.db.BaseDao;
import pro.quavavo.loyalty.partner.db.model.City;

public class CityDao extends BaseDao<City>{
	public CityDao(ConnectionSource connectionSource, Class<City> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
