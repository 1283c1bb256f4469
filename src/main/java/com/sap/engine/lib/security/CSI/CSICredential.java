package com.sap.engine.lib.security.CSI;

import java.io.Serializable;

/**
 * Base of the identities a CSI (CORBA security) request can carry: a principal name, a
 * distinguished name or a certificate chain. CSILoginModule tells them apart by their class.
 */
public abstract class CSICredential implements Serializable {

}
