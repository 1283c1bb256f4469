package com.sap.engine.interfaces.security.userstore.spi;

/**
 *  The rules a user store checks a new password against; each restriction is a number kept under
 *  its index (for example index 2, the maximum length).
 */
public interface FilterPassword {

    /**
     * Sets the restriction of the index to the value.
     */
    void setRestriction(int restriction, int value);
}
