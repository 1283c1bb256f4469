/*
 * Carries a product name, version and day count, with public fields for callers to read. The
 * day-count constructor builds its message from these values, either as days since expiry or as
 * not yet effective.
 */
package com.brabelia.common.license.exception;

public class InvalidLicenseException extends LicenseException {
    public String productName;

    public String version;

    public String reason;

    /**
     * Positive for valid days, zero or negative for expired,
     * Int.MIN, if not yet effective.
     */
    public int daysToExpire;

    public InvalidLicenseException() {
        super();
    }

    public InvalidLicenseException(String productName, String version, String reason) {
      super(reason);
        this.productName = productName;
        this.version = version;
    }

    public InvalidLicenseException(String productName, String version, int days) {
        // The message must be built statically before the superclass call, and the day count is
        // stored after it.
        this(productName, version, getEffectivityInfo(productName, version, days));
        this.daysToExpire = days;
    }

    private static String getEffectivityInfo(String productName, String version, int daysToExpire) {
        StringBuffer buffer = new StringBuffer("BrabeLia license for product ");
        buffer.append(productName);
        buffer.append(" version ");
        buffer.append(version);
        // Integer.MIN_VALUE marks not yet effective. Any other value is negated, so -3 prints
        // "expired 3 days ago", and -1 gets the singular wording.
        if (daysToExpire != Integer.MIN_VALUE) {
            if (daysToExpire == -1) {
                buffer.append(" expired 1 day ago.");
            } else {
                buffer.append(" expired " + (-daysToExpire) + " days ago.");
            }
        } else {
            buffer.append(" has not yet become effective.");
        }
        return buffer.toString();
    }
}
