/*
 * Sets up and serves the bootstrap's logging. Until init runs, every message goes straight to
 * standard output; after it, the bootstrap location writes to both a size-limited file under the
 * work folder and the console log. All throwable overloads end in log after the throwable is
 * turned into text, so callers only choose a severity and a message.
 */
package com.sap.engine.bootstrap;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.PropertiesConfigurator;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

public class BootstrapLogger
{
	private static final String LOGGING_LOCATION_NAME = "com.sap.engine.bootstrap";
	public static final Location location = Location.getLocation(LOGGING_LOCATION_NAME);
	public static final int LOCATION_SEVERITY = 300;
	private static final String LOCATION_SEVERITY_STR = Severity.toString(LOCATION_SEVERITY);

	/**
	 * 0x200000 is 2,097,152 bytes, passed as the file log's limit.
	 */
	private static final int MAX_LOG_SIZE = 0x200000; //2 MB
	private static final int LOG_FILE_CHUNKS_COUNT = 2;
	/**
	 * Relative to the working directory, for example "../../work/" with '/' separators, so where
	 * the file lands depends on where the process is started.
	 */
	private static final String LOGS_LOCATION = new StringBuffer()
											.append("..")
											.append(File.separatorChar)
											.append("..")
											.append(File.separatorChar)
											.append("work")
											.append(File.separatorChar).toString();

	private static boolean initialized = false;

	/**
	 * A null suffix becomes the current time in milliseconds, giving a name such as
	 * log_bootstrap_<millis>.log; calling again with the same suffix reuses the same file name.
	 */
	public static void init(String suffix)
	{
		if (suffix == null)
			suffix = Long.toString(System.currentTimeMillis());
		Properties props= new Properties();

		props.setProperty("log[consoleLog]", "com.sap.engine.bootstrap.BootstrapConsoleLog");
		props.setProperty("log[consoleLog].formatter", "formatter[ConsoleFormatter]");
		props.setProperty("formatter[ConsoleFormatter]","TraceFormatter");
		props.setProperty("formatter[ConsoleFormatter].pattern","%m");

		props.setProperty("log[defaultTrace]", "FileLog");
		props.setProperty("log[defaultTrace].pattern",new StringBuffer().append(LOGS_LOCATION).append("log_bootstrap_").append(suffix).append(".log").toString());
		props.setProperty("log[defaultTrace].limit",Integer.toString(MAX_LOG_SIZE));
		props.setProperty("log[defaultTrace].cnt",Integer.toString(LOG_FILE_CHUNKS_COUNT));
		props.setProperty("log[defaultTrace].formatter","formatter[BootstrapFormatter]");
		props.setProperty("formatter[BootstrapFormatter]","TraceFormatter");
		props.setProperty("formatter[BootstrapFormatter].pattern","[%24d] %m");

		// Attaches both logs to the bootstrap location and sets its severity to the name of
		// LOCATION_SEVERITY.
		props.setProperty(LOGGING_LOCATION_NAME + ".logs", "log[defaultTrace],log[consoleLog]");
		props.setProperty(LOGGING_LOCATION_NAME + ".severity", LOCATION_SEVERITY_STR);

    	PropertiesConfigurator pc = new PropertiesConfigurator(props);
   		pc.configure();
    	// Set only after configure returns, so if configuration throws, log keeps falling back to
    	// standard output.
    	initialized = true;
	}

	public static void log(int severity, String message)
	{
		// Before init the severity argument is ignored and the message is printed as is.
		if (initialized)
			location.logT(severity, message);
		else
            System.out.println(message);
	}

	public static void log(String mesage)
	{
		log(LOCATION_SEVERITY, mesage);
	}

	public static void logThrowable(int severity, String message, Throwable t)
	{
		log(severity, convertThrowable(message, t));
	}

	public static void logThrowable(String message, Throwable t)
	{
		logThrowable(LOCATION_SEVERITY, message, t);
	}

	public static void logThrowable(int severity, Throwable t)
	{
		logThrowable(severity, "Exception occured:", t);
	}

	public static void logThrowable(Throwable t)
	{
		logThrowable(LOCATION_SEVERITY, t);
	}

	/**
	 * Prints the stack trace into an in-memory stream and appends it after the message and a
	 * newline; any IOException text from flushing or closing is appended to the result instead of
	 * being thrown.
	 */
	private static String convertThrowable(String message, Throwable t)
	{
		String returnStr = new String(new StringBuffer().append(message).append("\n").toString());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		t.printStackTrace(ps);
		try
		{
			ps.flush();
			baos.flush();
		}
		catch (IOException e)
		{
        	returnStr = new StringBuffer().append(returnStr).append(e.getMessage()).toString();
		}
		returnStr = new StringBuffer().append(returnStr).append(baos.toString()).toString();
		try
		{
			ps.close();
			baos.close();
		}
		catch (IOException e1)
		{
        	returnStr = new StringBuffer().append(returnStr).append(e1.getMessage()).toString();
		}
		return returnStr;
	}
}
