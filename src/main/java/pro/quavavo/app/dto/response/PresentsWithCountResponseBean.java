/*
 * Adds a long presentsCount beside the inherited presents list, set independently of the list's
 * size.
 */
package pro.quavavo.app.dto.response;

public class PresentsWithCountResponseBean extends PresentsResponseBean {

    private long presentsCount;

    public long getPresentsCount() {
	return presentsCount;
    }

    public void setPresentsCount(long presentsCount) {
	this.presentsCount = presentsCount;
    }

}
