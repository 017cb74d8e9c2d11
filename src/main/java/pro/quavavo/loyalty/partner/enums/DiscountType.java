/*
 * Lists the discount modes and resolves a name to one of them, falling back to DISABLED.
 */
package pro.quavavo.loyalty.partner.enums;

public enum DiscountType {

    STATIC,
    ACCUMULATIVE,
    DISABLED;

    public static DiscountType byName(String type) {
        for (DiscountType discountType : DiscountType.values()){
            // Exact, case-sensitive match; null or lowercase names fall through to DISABLED.
            if (discountType.toString().equals(type)) {
                return discountType;
            }
        }
        return DISABLED;
    }
}
