/*
 * Prints formatted messages to standard output when their severity is at least a threshold, which
 * is read once from the appclient.logging.severity system property. The single shared instance is
 * created when the class loads.
 */
package com.sap.engine.services.appclient.client;

import java.text.MessageFormat;

public class AppClientLogger{

	public static final byte PATH = 0;
	public static final byte DEBUG = 1;
	public static final byte INFO = 2;
	public static final byte WARNING = 3;
	public static final byte ERROR = 4;
		
	private static final AppClientLogger SINGLETON = new AppClientLogger();
	/**
	 * Stays WARNING when the property is missing or matches none of the five level names.
	 */
	private int severity = WARNING;

	private AppClientLogger(){				
		String severityString = System.getProperty("appclient.logging.severity");
		if (severityString != null)
		{
			System.out.println("Going to set appclient severity to " + severityString.trim());
			if ("path".equalsIgnoreCase(severityString)){
				severity = PATH;
			}
			else if ("debug".equalsIgnoreCase(severityString)){
				severity = DEBUG;	
			}
			else if ("info".equalsIgnoreCase(severityString)){
				severity = INFO;				
			}
			else if ("warning".equalsIgnoreCase(severityString)){
				severity = WARNING;				
			}
			else if ("error".equalsIgnoreCase(severityString)){				
				severity = ERROR;
			}
		}
	}
			
	public static AppClientLogger getInstance()
	{
		return SINGLETON;
	}

	public void log(String log, Object[] logParams, byte _severity) {
		// For example, with threshold INFO (2), a DEBUG (1) message is dropped and a WARNING (3)
		// message is printed.
		if (_severity >= severity)
		{
			System.out.println(MessageFormat.format(log, logParams));
		}		
	}		
}
