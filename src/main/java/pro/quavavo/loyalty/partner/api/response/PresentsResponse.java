/*
 * Reply carrying the present list on top of BaseResponse; DataSyncTask replaces every stored
 * present with it, and the getter returns the held list itself.
 */
package pro.quavavo.loyalty.partner.api.response;

import java.util.List;

import pro.quavavo.loyalty.partner.db.model.Present;

public class PresentsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<Present> presents;

    public final List<Present> getPresents() {
        return presents;
    }

    public final void setPresents(List<Present> presents) {
        this.presents = presents;
    }
}
