package com.sap.engine.frame.core.load;

/**
 * Plugged in through LoadContextAccessor.setComponentProviderOnce to identify the calling
 * component.
 */
public interface ComponentProvider {

	/**
	 * Get a {@link Component} object, that represents the current caller code.
	 * @return Component object
	 */
	Component getCallerComponent();

}
