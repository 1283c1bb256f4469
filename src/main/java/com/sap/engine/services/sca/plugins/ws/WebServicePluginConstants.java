package com.sap.engine.services.sca.plugins.ws;

/**
 * Constants of the SCA web service plugin.
 */
public interface WebServicePluginConstants {

	/**
	 * Which services of a composite a web service archive is generated for: those with a dynamic
	 * invocation interface (interface.dii) or those with a WSDL interface (interface.wsdl).
	 */
	enum WsarGeneratonMode {
		DII,
		WS
	}
}
