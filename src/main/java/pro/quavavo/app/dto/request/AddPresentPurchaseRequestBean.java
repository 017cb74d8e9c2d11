/*
 * Request body naming the client, the client card and the present for a present purchase.
 */
package pro.quavavo.app.dto.request;

public class AddPresentPurchaseRequestBean extends BaseRequestBean {

    /**
     * All three ids are Long wrappers, so an id missing from the request stays null rather than
     * becoming 0.
     */
    private Long clientId;

    private Long clientCardId;

    private Long presentId;

    public Long getClientId() {
	return clientId;
    }

    public void setClientId(Long clientId) {
	this.clientId = clientId;
    }

    public Long getClientCardId() {
	return clientCardId;
    }

    public void setClientCardId(Long clientCardId) {
	this.clientCardId = clientCardId;
    }

    public Long getPresentId() {
	return presentId;
    }

    public void setPresentId(Long presentId) {
	this.presentId = presentId;
    }

}
