/*
 * Reply carrying a list of purchases on top of BaseResponse; DataSyncTask stores them and marks
 * presents missing locally as inactive.
 */
package pro.quavavo.loyalty.partner.api.response;

import java.util.List;

import pro.quavavo.loyalty.partner.db.model.Purchase;

public class PlannedPresentsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<Purchase> purchases;

    public final List<Purchase> getPurchases() {
        return purchases;
    }

    public final void setPurchases(List<Purchase> purchases) {
        this.purchases = purchases;
    }
}
