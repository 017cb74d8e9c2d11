/*
 * One row of purchase statistics: a name with counts of presents and purchases. Rows of this type
 * fill the statistic list of PartnerStatisticResponseBean.
 */
package pro.quavavo.app.dto;

public class PurchaseStatisticDto extends BaseDto {

    private String name;
    /**
     * Both counts are int and default to 0 when a row is built without setting them.
     */
    private int presentNumber;
    private int purchaseNumber;

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public int getPresentNumber() {
	return presentNumber;
    }

    public void setPresentNumber(int presentNumber) {
	this.presentNumber = presentNumber;
    }

    public int getPurchaseNumber() {
	return purchaseNumber;
    }

    public void setPurchaseNumber(int purchaseNumber) {
	this.purchaseNumber = purchaseNumber;
    }

}
