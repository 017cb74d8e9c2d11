/*
 * Reply carrying a single purchase, held in a plain field with a getter and setter over
 * BaseResponse.
 */
package pro.quavavo.loyalty.partner.api.response;

import pro.quavavo.loyalty.partner.db.model.Purchase;

public class PurchaseResponse extends BaseResponse {

    private Purchase purchase;

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}
