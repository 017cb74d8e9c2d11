/*
 * Response with administrator-level totals (all partners, active partners and purchase count) plus
 * a list of AdminPartnerStatisticsDto entries.
 */
package pro.quavavo.app.dto.response;

import java.util.List;

import pro.quavavo.app.dto.AdminPartnerStatisticsDto;

public class AdministratorStatisticResponseBean extends BaseResponseBean {

    private int allPartners;
    /**
     * Declared long while allPartners is int. Both default to 0 if never set.
     */
    private long activePartners;
    /**
     * int counter that defaults to 0 when unset.
     */
    private int purchaseNumber;
    /**
     * Null unless set, and Jackson writes a null list as JSON null rather than an empty array.
     */
    private List<AdminPartnerStatisticsDto> statistics;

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

    public List<AdminPartnerStatisticsDto> getStatistics() {
	return statistics;
    }

    public void setStatistics(List<AdminPartnerStatisticsDto> statistics) {
	this.statistics = statistics;
    }

}
