/*
 * Holds one client view: add calls startApp for the matched bean's application, fetches its
 * container and stores the view built by getClientView, so each successful add replaces the
 * previous result.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanReferenceContainer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;

public class SingleResultImpl extends ClientViewResultImpl<Object> {

	public SingleResultImpl(String _interfaceType, String _clientAppName) {
		super(_interfaceType, _clientAppName);
	}

	public void add(MatchedClientViewIdentity bi) {
		// The container is missing if the application has been stopped meanwhile.
		DefaultContainerRepository.startApp(bi.getApplicationName());
		EnterpriseBeanReferenceContainer container = ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(bi);
		if (container != null) {
			Object res = getClientView(bi.isHomeAccessRequest(), bi.getAccessType(), bi.getInterfaceName(), container, this.getClientAppName());
			setResult(res);
		} else {
			// On a missing container any earlier result is kept, because setResult is reached only
			// on success; the exception is EJBResolvingException, unlike the EJBException of the
			// container variant.
			throw new EJBResolvingException("The looked up bean " + bi + " is in an application which meanwhile has been stopped.");
		}
	}
}
