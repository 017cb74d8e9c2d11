/*
 * Response pairing a company id with its list of CompanyPushStatisticDto entries.
 */
package pro.quavavo.app.dto.response;

import java.util.List;

import pro.quavavo.app.dto.CompanyPushStatisticDto;

public class CompanyStatisticsResponseBean extends BaseResponseBean {

    /**
     * Declared again here because each Serializable class carries its own serialization version,
     * separate from BaseResponseBean's.
     */
    private static final long serialVersionUID = 1L;

    private Long companyId;
    private List<CompanyPushStatisticDto> statistics;

    public Long getCompanyId() {
	return companyId;
    }

    public void setCompanyId(Long companyId) {
	this.companyId = companyId;
    }

    public List<CompanyPushStatisticDto> getStatistics() {
	return statistics;
    }

    public void setStatistics(List<CompanyPushStatisticDto> statistics) {
	this.statistics = statistics;
    }

}
