package com.sap.engine.services.dc.cm.params.impl;

import java.rmi.RemoteException;

import com.sap.engine.services.dc.cm.params.Param;
import com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException;
import com.sap.engine.services.dc.cm.params.ParamManager;
import com.sap.engine.services.dc.cm.params.ParamNotFoundException;
import com.sap.engine.services.dc.cm.params.ParamsException;

/**
 * The parameter manager handed to remote clients; it passes each call to the local manager.
 */
public final class RemoteParamManagerImpl implements ParamManager {

	private final ParamManager paramManager = new ParamManagerImpl();

	RemoteParamManagerImpl() throws RemoteException {
		super();
	}

	public void addParam(Param param) throws ParamAlreadyExistsException, ParamsException {
		paramManager.addParam(param);
	}

	public void addParams(Param[] params) throws ParamAlreadyExistsException, ParamsException {
		paramManager.addParams(params);
	}

	public void removeParam(Param param) throws ParamNotFoundException, ParamsException {
		paramManager.removeParam(param);
	}

	public void removeParams(Param[] params) throws ParamNotFoundException, ParamsException {
		paramManager.removeParams(params);
	}

	public void updateParam(Param param) throws ParamNotFoundException, ParamsException {
		paramManager.updateParam(param);
	}

	public void updateParams(Param[] params) throws ParamNotFoundException, ParamsException {
		paramManager.updateParams(params);
	}

	public Param[] getAllParams() throws ParamsException {
		return paramManager.getAllParams();
	}

	public Param getParamByName(String name) throws ParamNotFoundException, ParamsException {
		return paramManager.getParamByName(name);
	}
}
