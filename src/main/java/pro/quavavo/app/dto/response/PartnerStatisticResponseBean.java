/*
 * Response with allClients, getScore and spentScore totals plus a list of PurchaseStatisticDto
 * rows.
 */
package pro.quavavo.app.dto.response;

import java.util.List;

import pro.quavavo.app.dto.PurchaseStatisticDto;

public class PartnerStatisticResponseBean extends BaseResponseBean {

    /**
     * All three totals are long and default to 0.
     */
    private long allClients;
    private long getScore;
    private long spentScore;
    private List<PurchaseStatisticDto> statistic;

    public long getAllClients() {
	return allClients;
    }

    public void setAllClients(long allClients) {
	this.allClients = allClients;
    }

    /**
     * Named getGetScore because the field itself is getScore. Jackson derives the JSON property
     * name getScore from this getter.
     */
    public long getGetScore() {
	return getScore;
    }

    public void setGetScore(long getScore) {
	this.getScore = getScore;
    }

    public long getSpentScore() {
	return spentScore;
    }

    public void setSpentScore(long spentScore) {
	this.spentScore = spentScore;
    }

    public List<PurchaseStatisticDto> getStatistic() {
	return statistic;
    }

    public void setStatistic(List<PurchaseStatisticDto> statistic) {
	this.statistic = statistic;
    }

}
