/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the CIM service
 * (bound in JNDI as "CIMService") that keeps one context per domain. The service itself is a host
 * and is not rebuilt.
 */
package com.sap.cim.api.core;

import java.util.Properties;

public interface ICIMDomainManager {

	/** The context of the domain, or null if it has not been initialised. */
	ICIMDomainContext getDomainContext(CIMDomain domain);

	ICIMDomainContext initializeDomain(CIMDomain domain, Properties settings) throws Exception;
}
