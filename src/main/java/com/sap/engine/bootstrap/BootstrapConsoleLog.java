/*
 * Routes log records to standard output through the logging library's stream log, by default with
 * a trace formatter; the stream cannot be replaced or closed, and two instances are equal when
 * their output streams are equal.
 */
package com.sap.engine.bootstrap;

import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.io.IOException;
import java.io.OutputStream;

public class BootstrapConsoleLog extends StreamLog
{
	public BootstrapConsoleLog()
	{
  		super(System.out, new TraceFormatter());
	}

	public BootstrapConsoleLog(Formatter formatter)
	{
  		super(System.out, formatter);
	}

	public final void setOutputStream(OutputStream newStream) { }

	protected final void closeInt() throws IOException { }

	public boolean equals(Object object) 
 	{
  		if(!(object instanceof BootstrapConsoleLog)) return false;
  		return (getOutputStream().equals(((BootstrapConsoleLog)object).getOutputStream()));
 	}
}
