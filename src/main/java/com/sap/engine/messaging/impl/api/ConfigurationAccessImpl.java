/*
 * Serves the messaging configuration API. Its one method returns, for extended EOIO error-handling
 * rules, the object given by ExtendedEoioErrorHandlingConfigRuleService.getInstance(), without
 * holding any state of its own.
 */
package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.config.ConfigurationAccess;
import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigAccess;
import com.sap.engine.messaging.impl.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRuleService;

/**
 * @see com.sap.engine.interfaces.messaging.api.config.ConfigurationAccess
 *
 */
public class ConfigurationAccessImpl implements ConfigurationAccess {

	/*
	 * @see com.sap.engine.interfaces.messaging.api.config.ConfigurationAccess#getExtendedEoioErrorHandlingConfigAccess()
	 */
	@Override
	public ExtendedEoioErrorHandlingConfigAccess getExtendedEoioErrorHandlingConfigAccess() {
		return ExtendedEoioErrorHandlingConfigRuleService.getInstance();
	}

}
