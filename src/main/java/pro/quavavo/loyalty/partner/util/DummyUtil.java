/*
 * Empty class with no members or behavior.
 */
package pro.quavavo.loyalty.partner.util;

public class DummyUtil {
}
