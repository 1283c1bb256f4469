package com.sap.engine.services.dc.util.exception;

import java.text.MessageFormat;

/**
 * The checked failure of the Deploy Controller. Its message is the text of
 * a pattern key (see <code>DCResourceAccessor</code>) with the parameters
 * filled in.
 */
public class DCBaseException extends Exception {

	private static final long serialVersionUID = -2771958624212366524L;

	public DCBaseException(String patternKey) {
		this(patternKey, null, null);
	}

	public DCBaseException(String patternKey, Object[] parameters) {
		this(patternKey, parameters, null);
	}

	public DCBaseException(String patternKey, Throwable cause) {
		this(patternKey, null, cause);
	}

	public DCBaseException(String patternKey, Object[] parameters, Throwable cause) {
		super(format(patternKey, parameters), cause);
	}

	private static String format(String patternKey, Object[] parameters) {
		String text = DCResourceAccessor.getInstance().getMessageText(patternKey);
		if (text == null || parameters == null || parameters.length == 0) {
			return text;
		}
		return MessageFormat.format(text, parameters);
	}
}
