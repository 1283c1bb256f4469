/*
 * Declares the authentication context feature's message codes with their parameterized texts, plus
 * logging helpers. Each helper hands the given message, location, method and exception to the
 * inherited logAndTrace under the web-service category and returns its string result.
 */
package com.sap.security.core.client.ws;

import com.sap.engine.services.wssec.msg.WSSecMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Location;

/**
 * Messages for Authentication Context Feature
 */
public class AuthenticationContextMessage extends WSSecMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Range in which messages of this Java Package are located
	 */
	public final static String RANGE = "ASJ.wssec.04";

	/**
	 * The text has two placeholders, {0} and {1}, so two parameters are needed to fill it.
	 */
	public static final IDMessage.Msg2 ID0021_ERROR_SETTING_DESTINATION = new IDMessage.Msg2(
			"0021",
			"An error occurred during setting of an HTTP destination. Error was {0} {1}. (See note  for additional information)",
			AuthenticationContextMessage.class);

	/**
	 * It logs the message the caller passes, not necessarily the constant above.
	 */
	public static final String ID0021_ERROR_SETTING_DESTINATION_log(
			IDMessage msg, Location LOCATION, String method, Exception e) {
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS,
				500, true);
	}

	public static final IDMessage.Msg1 ID0022_SET_DESTINATION = new IDMessage.Msg1(
			"0022",
			"An destination was set with the following properties: {0}. (See note  for additional information)",
			AuthenticationContextMessage.class);

	public static final String ID0022_SET_DESTINATION_log(IDMessage msg,
			Location LOCATION, String method, Exception e) {
		// Differs from the helper above only in the numeric argument passed to logAndTrace.
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 300, true);
	}

	/**
	 * Constructor.
	 */
	public AuthenticationContextMessage(IDMessage.BaseMsg baseMsg,
			Object[] parameters) {

		// Passes RANGE so every instance is tagged with this package's message range.
		super(baseMsg, parameters, RANGE);
	}
}
