package com.sap.engine.services.dc.cm.params;

import java.rmi.Remote;

/**
 * Reads and changes the parameters of the Deploy Controller, for remote
 * callers.
 */
public interface ParamManager extends Remote {

	public void addParam(Param param) throws ParamAlreadyExistsException, ParamsException;

	public void addParams(Param[] params) throws ParamAlreadyExistsException, ParamsException;

	public void removeParam(Param param) throws ParamNotFoundException, ParamsException;

	public void removeParams(Param[] params) throws ParamNotFoundException, ParamsException;

	public void updateParam(Param param) throws ParamNotFoundException, ParamsException;

	public void updateParams(Param[] params) throws ParamNotFoundException, ParamsException;

	public Param[] getAllParams() throws ParamsException;

	public Param getParamByName(String name) throws ParamNotFoundException, ParamsException;
}
