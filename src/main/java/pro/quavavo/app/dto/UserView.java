/*
 * Jackson JSON view markers. Views inherit, so fields tagged Seller also appear under every other
 * view here except ManagerData.
 */
package pro.quavavo.app.dto;

public class UserView {

    public static interface Seller {
    }

    public static interface Request extends Seller {

    }

    public static interface Partner extends Request {

    }

    public static interface AllCards extends Partner {

    }

    public static interface ClientCard extends Partner {

    }

    public static interface Manager extends Seller {

    }

    public static interface PartnerList extends Seller {

    }

    /**
     * Extends nothing, so among tagged fields only those tagged ManagerData appear under it.
     */
    public static interface ManagerData {

    }

}
