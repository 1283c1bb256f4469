/*
 * Declares one serializable search criterion made of an attribute name, an untyped value and an
 * int operator code.
 */
package com.sap.engine.interfaces.security.userstore.context;

import java.io.Serializable;

public interface SearchAttribute extends Serializable {

    /**
     * The operator codes are 0 for EQUALS_OPERATOR and 1 for LIKE_OPERATOR; WILDCARD_MANY is the
     * string "*".
     */
    public static final int EQUALS_OPERATOR = 0;

    public static final int LIKE_OPERATOR = 1;

    public static final String WILDCARD_MANY = "*";

    public String getAttributeName();

    public Object getAttributeValue();

    public int getOperator();
}
