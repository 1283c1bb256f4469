package com.sap.engine.interfaces.sca.das;

/**
 * One operation call: input goes in before invocation, output is read after it.
 */
public interface OperationConfig
{
	
	void setInputData(ParametersConfig parameters);
	
	/**
	 * Meaningful only after the operation has been passed to invokeReference.
	 */
	Object getOutputData();
	
	
}
