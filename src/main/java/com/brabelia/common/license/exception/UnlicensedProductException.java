/*
 * Records the product name and, optionally, the version in public fields and builds the message
 * from them. The no-argument form leaves both null.
 */
package com.brabelia.common.license.exception;

public class UnlicensedProductException extends LicenseException {
    public String productName;
    public String version;

    public UnlicensedProductException() {
        super();
    }

    public UnlicensedProductException(String productName) {
        super("No license for product " + productName + ".");
        this.productName = productName;
    }

    public UnlicensedProductException(String productName, String version) {
        // For example, "Editor" and "2.0" give "No license for product Editor version 2.0."
        super("No license for product " + productName + " version " + version + ".");
        this.productName = productName;
        this.version = version;
    }
}
