/*
 * Exception for token service failures that passes an IDMessage and its cause straight to
 * IDException.
 */
package com.sap.security.core.server.destinations.api.sts;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

public class STSException extends IDException {


	public STSException ( IDMessage _message, Throwable t ){
		super ( _message, t );
	}

}
