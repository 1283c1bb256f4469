package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.services.webservices.runtime.interfaces.RuntimeTransportBinding;

/**
 * Base of the transport bindings that carry a plain SOAP envelope (SOAPHTTPTransportBinding):
 * bindings the runtime processor drives.
 */
public abstract class AbstractSOAPTransportBinding implements RuntimeTransportBinding {
}
