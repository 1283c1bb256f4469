package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;

import javax.ejb.EJBException;

public class SingleMatchedBeanInfo extends BaseResultImpl<MatchedClientViewIdentity> {

	public SingleMatchedBeanInfo(String _interfaceType) {
		super(_interfaceType);
	}
	
	// Stores the matched identity itself instead of resolving a container or view.
	public void add(MatchedClientViewIdentity bi) {
		setResult(bi);
		if (getResult() == null)
			throw new EJBException("The looked up bean " + bi + " is in an application which meanwhile has been stopped.");
	}
}
