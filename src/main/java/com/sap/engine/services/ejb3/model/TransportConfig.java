/*
 * Describes one client or target transport configuration under an IOR security config, with its
 * integrity, confidentiality and trust-establishment settings held as strings.
 */
package com.sap.engine.services.ejb3.model;

/*
 * Corresponds to exentsions.xml element
 * extensions.xml/il-ejbserver/object/transport-config/client or
 * extensions.xml/il-ejbserver/object/transport-config/target
 */
public interface TransportConfig extends LowLevelModelElement{
    public IORSecurityConfig getIORSecurityConfig();

    public String getIntegrity();
    public String getConfidentiallity();
    public String getEstablishTrustInTarget();
    public String getEstablishTrustInClient();
}
