/*
 * Response with super-administrator totals (all and active partners, purchase count and purchase
 * sum) plus a list of SuperAdminPartnerStatisticDto rows. Compared with
 * AdministratorStatisticResponseBean it adds purchaseSum and names its list statistic.
 */
package pro.quavavo.app.dto.response;

import java.util.List;

import pro.quavavo.app.dto.SuperAdminPartnerStatisticDto;

public class SuperAdministratorStatisticResponseBean extends BaseResponseBean {

    /**
     * int here while activePartners is long. All numeric fields default to 0 when unset.
     */
    private int allPartners;
    private long activePartners;
    private int purchaseNumber;
    /**
     * Stored as double, so sums are subject to floating-point rounding.
     */
    private double purchaseSum;
    private List<SuperAdminPartnerStatisticDto> statistic;

    public int getAllPartners() {
	return allPartners;
    }

    public void setAllPartners(int allPartners) {
	this.allPartners = allPartners;
    }

    public long getActivePartners() {
	return activePartners;
    }

    public void setActivePartners(long activePartners) {
	this.activePartners = activePartners;
    }

    public int getPurchaseNumber() {
	return purchaseNumber;
    }

    public void setPurchaseNumber(int purchaseNumber) {
	this.purchaseNumber = purchaseNumber;
    }

    public double getPurchaseSum() {
	return purchaseSum;
    }

    public void setPurchaseSum(double purchaseSum) {
	this.purchaseSum = purchaseSum;
    }

    public List<SuperAdminPartnerStatisticDto> getStatistic() {
	return statistic;
    }

    public void setStatistic(List<SuperAdminPartnerStatisticDto> statistic) {
	this.statistic = statistic;
    }

}
