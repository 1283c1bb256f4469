package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * Command interface for processing messages from adapters.
 *
 */
public interface Command {

	/**
     * Executes the transportable message command.
     *
	 * @throws MessagingException
	 */
	public abstract void execute() throws MessagingException;

}
