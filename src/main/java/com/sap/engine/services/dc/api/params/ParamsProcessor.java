package com.sap.engine.services.dc.api.params;

/**
 * Provides functionality for maintaining <code>ServiceParam</code> settings.
 */
public interface ParamsProcessor {
	
	// returns Param type instance
	Param createParam(String paramName, String paramValue);

	// adds a single parameter into service's configuration instance
	void addParam(Param param) throws ParamAlreadyExistsException, ParamsException;

	// adds array of parameters into service's configuration instance
	void addParams(Param[] params) throws ParamAlreadyExistsException, ParamsException;
	
	// retrieves all parameters stored in service's configuration instance
	Param[] getAllParams() throws ParamsException;
	
	// returns a single parameter with a specified name
	Param getParamByName(String paramName) throws ParamNotFoundException, ParamsException;
	
	// removes a specified parameter from service's configuration instance
	void removeParam(Param param) throws ParamNotFoundException, ParamsException;
	
	// removes an array of parameters from service's configuration instance
	void removeParams(Param[] params) throws ParamNotFoundException, ParamsException;
	
	// updates a single parameter in service's configuration instance
	void updateParam(Param param) throws ParamNotFoundException, ParamsException;
	
	// updates a set of parameters in service's configuration instance
	void updateParams(Param[] params) throws ParamNotFoundException, ParamsException;
		
}
