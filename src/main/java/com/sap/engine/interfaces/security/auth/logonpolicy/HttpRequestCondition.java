/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.sap.engine.interfaces.security.auth.logonpolicy;

public interface HttpRequestCondition {
}
