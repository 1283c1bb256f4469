/*
 * Holds the single container of a matched bean: add calls startApp for the bean's application,
 * then looks up its container and stores it, replacing any earlier one.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanReferenceContainer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;

import javax.ejb.EJBException;

public class SingleContainerResultImpl extends BaseResultImpl<EnterpriseBeanReferenceContainer> {

	public SingleContainerResultImpl(String _interfaceType) {
		super(_interfaceType);
	}

	public void add(MatchedClientViewIdentity bi) {
		// The container is missing if the application has been stopped meanwhile.
		DefaultContainerRepository.startApp(bi.getApplicationName());
		setResult(ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(bi));
		// A missing container leaves the result null, so isEmpty is true, before the EJBException
		// is thrown.
		if (getResult() == null) {
			throw new EJBException("The looked up bean " + bi + " is in an application which meanwhile has been stopped.");
		}
	}
}
