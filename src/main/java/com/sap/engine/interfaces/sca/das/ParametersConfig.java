package com.sap.engine.interfaces.sca.das;

/**
 * Named argument bag, obtained from SCADAS.getParametersConfig.
 */
public interface ParametersConfig
{
	/**
	 * Puts one argument under its parameter name.
	 */
	void put(String name, Object value);
}
