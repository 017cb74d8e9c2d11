/*
 * Response wrapping one PurchaseDto.
 */
package pro.quavavo.app.dto.response;

import pro.quavavo.app.dto.PurchaseDto;

public class PurchaseResponseBean extends BaseResponseBean {

    /**
     * Public and also exposed through its getter, and Jackson maps both to the same purchase
     * property.
     */
    public PurchaseDto purchase;

    public PurchaseDto getPurchase() {
	return purchase;
    }

    public void setPurchase(PurchaseDto purchase) {
	this.purchase = purchase;
    }

}
