package com.sap.engine.jlinee.lib;

/**
 * A factory for JLinEEValidator instances.
 */
public class JLinEEValidatorFactory {
	private JLinEEValidatorFactory() {
	}

	/**
	 * Returns a new instance of JLinEEValidator to be used in the context of
	 * validation of a single application.
	 * 
	 * @return JLinEEValidator the JLinEEValidator instance
	 */
	public static synchronized JLinEEValidator getInstance() {
		return new JLinEEValidatorImpl();
	}

}
