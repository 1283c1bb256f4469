/*
 * Collects the client views of all matched beans into a list, one entry per distinct identity, and
 * resolves each view when its identity is added. Failures are logged and then either rethrown or
 * skipped, depending on the skip-error flag, so the remaining matches can still be added.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanReferenceContainer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class MultipleResultImpl extends ClientViewResultImpl<Collection<Object>> {
	/**
	 * When true, a bean that cannot be resolved is only logged and left out, instead of failing
	 * the whole result.
	 */
	private boolean multipleResultSkipError;
	// Identities already added, so that no duplicate entries are inserted
	// into the collection of client views
	private Set<MatchedClientViewIdentity> addedIdentities;

	public MultipleResultImpl(String _interfaceType, String _clientAppName, boolean _multipleResultSkipError) {
		super(_interfaceType, _clientAppName);
		setResult(new ArrayList<Object>());
		multipleResultSkipError = _multipleResultSkipError;
		addedIdentities = new HashSet<MatchedClientViewIdentity>();
	}

	@Override
	public boolean isEmpty() {
		// The list is created in the constructor and is not null, so emptiness is judged by size
		// rather than by the base class's null test.
		return (getResult().size() <= 0);
	}

	@Override
	public boolean isFull() {
		// Never reports full, since any number of views may be gathered.
		return false;
	}

	public void add(MatchedClientViewIdentity bi) {
		// Duplicates are detected through the identity's equals and hashCode.
		if (addedIdentities.contains(bi)) {
			return;
		}
		// The container is missing if the application has been stopped meanwhile.
		try {
			DefaultContainerRepository.startApp(bi.getApplicationName());
			EnterpriseBeanReferenceContainer container = ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(bi);
			if (container != null) {
				Object res = getClientView(bi.isHomeAccessRequest(), bi.getAccessType(), bi.getInterfaceName(), container, this.getClientAppName());
				getResult().add(res);
				// The identity is recorded only after its view is in the list, so one that failed
				// can be tried again on a later add.
				addedIdentities.add(bi);
			} else {
				throw new EJBResolvingException("The looked up bean " + bi + " is in an application which meanwhile has been stopped.");
			}
		} catch (Exception e) {
			String msg = "The looked up bean " + bi + " cannot be obtained. Possible reasons are: 1) The application " + bi.getApplicationName() + " could not be started."
					+ " 2) The bean could not be instantiated because its constructor throws an exception.";
			SimpleLogger.traceThrowable(Severity.WARNING, EJBRuntime.location, e, "ASJ.ejb.005046", "{0}", new Object[] { msg });
			// An EJBResolvingException raised above, such as the stopped-application one, is
			// rethrown as is; any other exception is wrapped with the message.
			if (!multipleResultSkipError) {
				if (e instanceof EJBResolvingException) {
					throw (EJBResolvingException) e;
				} else {
					throw new EJBResolvingException(msg, e);
				}
			}
		}
	}
}
