/*
 * Describes an application exception declared in a module, keyed by its class name within the
 * module's jar, with an optional rollback flag.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationException;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;

public class ApplicationExceptionImpl extends LowLevelModelElementImpl implements ApplicationException {

	private static final long serialVersionUID = 46433458278951287L;
	String exceptionClass;
	/**
	 * Boxed so that three states are possible, where null means no rollback setting was given and
	 * true or false is the declared value.
	 */
	Boolean hasRollback;
	
	public ApplicationExceptionImpl(Module _parent, String _exceptionClass) {
		// The identity pairs the parent module's jar identity with the exception class name, so
		// the same class in another jar is a different element.
		super(_parent, new LowLevelModelElementIdentityImpl(_parent.getJarIdentity(), _exceptionClass ));
		exceptionClass = _exceptionClass;
	}

	public Module getModule() {
		return (Module) getParentElement();
	}

	void setExceptionClass(String _exceptionClass) {
		this.exceptionClass = _exceptionClass;
	}
	
	
	public String getExceptionClass() {
		return exceptionClass;
	}

	public void setRollback(Boolean _hasRollback) {
		this.hasRollback = _hasRollback;
	}
	
	public boolean hasHasRollback() {
		return hasRollback != null;
	}

	/**
	 * Call hasHasRollback first, because a null flag goes to the inherited helper, which is
	 * declared to throw MissingOptionalDataException.
	 */
	public boolean hasRollback() throws MissingOptionalDataException {
		return ((Boolean) returnNotNullOrThrowException("hasRollback", hasRollback)).booleanValue();
	}
	
	

}
