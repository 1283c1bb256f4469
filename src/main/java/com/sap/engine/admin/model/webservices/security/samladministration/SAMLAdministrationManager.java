/*
 * Declares an interface with no methods, so implementing it adds no contract.
 */
package com.sap.engine.admin.model.webservices.security.samladministration;

public interface SAMLAdministrationManager {
}
