/*
 * Empty Serializable parent shared by the ClientCard, Present and Purchase models.
 */
package pro.quavavo.loyalty.partner.db.model;

import java.io.Serializable;

public class BaseDbModel implements Serializable{
}
