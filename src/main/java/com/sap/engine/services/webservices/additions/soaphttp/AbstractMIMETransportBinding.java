package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.services.webservices.runtime.interfaces.RuntimeTransportBinding;

/**
 * Base of the transport bindings that carry the SOAP envelope inside a MIME message
 * (MIMEHTTPTransportBinding): bindings the runtime processor drives.
 */
public abstract class AbstractMIMETransportBinding implements RuntimeTransportBinding {
}
