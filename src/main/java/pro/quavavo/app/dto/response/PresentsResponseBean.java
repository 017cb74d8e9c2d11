/*
 * Response holding a list of PresentDto, which PresentsWithCountResponseBean extends to add a
 * count.
 */
package pro.quavavo.app.dto.response;

import java.util.List;

import pro.quavavo.app.dto.PresentDto;

public class PresentsResponseBean extends BaseResponseBean {

    private List<PresentDto> presents;

    public List<PresentDto> getPresents() {
        return presents;
    }

    public void setPresents(List<PresentDto> presents) {
        this.presents = presents;
    }

}
