/*
 * Response splitting presents into planned ones, given as PurchaseDto records, and available ones,
 * given as PresentDto records.
 */
package pro.quavavo.app.dto.response;

import java.util.List;

import pro.quavavo.app.dto.PresentDto;
import pro.quavavo.app.dto.PurchaseDto;

public class CheckerPresentsResponseBean extends BaseResponseBean {

    private List<PurchaseDto> plannedPresents;
    
    /**
     * Both lists stay null until set, and Jackson then writes them as JSON null.
     */
    private List<PresentDto> availablePresents;

    public List<PurchaseDto> getPlannedPresents() {
        return plannedPresents;
    }

    public void setPlannedPresents(List<PurchaseDto> plannedPresents) {
        this.plannedPresents = plannedPresents;
    }

    public List<PresentDto> getAvailablePresents() {
        return availablePresents;
    }

    public void setAvailablePresents(List<PresentDto> availablePresents) {
        this.availablePresents = availablePresents;
    }
    
    

}
