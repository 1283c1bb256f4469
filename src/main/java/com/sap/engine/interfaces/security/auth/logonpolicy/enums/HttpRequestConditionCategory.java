/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

public enum HttpRequestConditionCategory {
    ;
}
