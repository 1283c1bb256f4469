/*
 * Builds one message line from an ID, a text with numbered placeholders and a location. For
 * example, ID X, text "field {0}", argument "count" and location Foo give "X field count
 * (Location:Foo)".
 */
package com.sap.engine.services.ejb3.model.verification;

import java.util.Map;
import java.util.Properties;

public class MessageResolver {

	private MessageResolver() {
		//no instances, just an utility class
	}

	public static String formatMessage(String location, Severity severity, String msgID, String msgToFormat, Object[] args) {
		Properties props = null;
		if (args != null && args.length > 0) {
			props = new Properties();
			for (int i = 0; i < args.length; i++) {
				// Integer keys make the placeholder for argument i read {i}, so the first argument
				// fills {0}.
				props.put(i, String.valueOf(args[i]));
			}
		}
		//fill-in parameters - values : {0}, {1}...
		if(msgToFormat != null){
			//without arguments there is nothing to substitute
			msgToFormat = props != null? formatMessage(msgToFormat, props):msgToFormat;
		}
		//add message id
		msgToFormat = msgID+" "+msgToFormat;
		//add location
		msgToFormat += " (Location:" + location + ")";
		return msgToFormat;
	}

	/**
	 * Uses plain text replacement rather than MessageFormat, so quotes and format styles in the
	 * text are left as written.
	 */
	private static String formatMessage(final String messageToClear, Properties props) {
		String result = messageToClear;
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			String paramKey = "{" + entry.getKey().toString() + "}";
			String paramValue = entry.getValue().toString();
			result = result.replace(paramKey, paramValue);
		}
		return result;
	}

}
