/*
 * Bean deployer factory that returns an empty action list for every container and target, so
 * asking it for deployment actions produces no work.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.runtime.BeanDeployerFactory;

import java.util.Collections;
import java.util.List;

public class DummyDeployerFactoryImpl extends BeanDeployerFactory {

	/**
	 * The shared empty list is immutable, so callers cannot add actions to it.
	 */
	@Override
	public List getDeloymentActions(String containerName,
			Application container, Action target) throws ActionException {
		//ignore deployment, just return no actions
		return Collections.EMPTY_LIST;
	}

}
