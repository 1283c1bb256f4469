package com.sap.engine.services.dc.cm.params.impl;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

import com.sap.engine.services.dc.cm.params.AbstractRemoteParamsFactory;
import com.sap.engine.services.dc.cm.params.Param;
import com.sap.engine.services.dc.cm.params.ParamManager;
import com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException;

public final class RemoteParamsFactoryImpl extends AbstractRemoteParamsFactory {

	public RemoteParamsFactoryImpl() {
	}

	/**
	 * A param needs a name; the value may be null.
	 */
	public Param createParam(String name, String value) throws RemoteParamsFactoryException {
		if (name == null) {
			throw new RemoteParamsFactoryException("A param cannot be created without a name.");
		}
		return new ParamImpl(name, value);
	}

	/**
	 * One param for each entry of the map, from its key (the name) and its value.
	 */
	public Param[] createParams(Map params) throws RemoteParamsFactoryException {
		Param[] result = new Param[params.size()];
		int i = 0;
		for (Iterator iter = params.entrySet().iterator(); iter.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object value = entry.getValue();
			result[i] = createParam((String) entry.getKey(), value == null ? null : value.toString());
		}
		return result;
	}

	public ParamManager createParamManager() throws RemoteParamsFactoryException {
		try {
			return new RemoteParamManagerImpl();
		} catch (RemoteException re) {
			throw new RemoteParamsFactoryException("An error occurred while creating the param manager: "
					+ re.getMessage());
		}
	}
}
