package com.sap.engine.bootstrap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The base class for all possible exceptions raised in the procedure.
 */
public class SynchronizationException extends Exception
{
	/**
	 * Marker line printed between this exception and its linked cause.
	 */
	private static final String causedPattern = "----------==[ Caused by: ]==----------";
  private Exception linkedException = null;
	ByteArrayOutputStream stream = new ByteArrayOutputStream();

	/**
	 * Default consructor.
	 */
	public SynchronizationException()
	{
		super();
	}

	/**
	 * This constructor creates an synchronizetion exception.
	 * @param text the text for the exception
	 */
	public SynchronizationException(String text)
	{
		this(text, null);
	}

	/**
	 * This constructor creates an synchronizetion exception with attached second one .
	 * @param text the text for the exception
	 * @param linkedException the cause exception.
	 */
 	public SynchronizationException(String text, Exception linkedException)
	{
    super(text);
    this.linkedException = linkedException;
	}

	/**
	 * This method attaches a cause exception to this one.
	 * @param linkedException the cause exception.
	 */
	public void attachException(Exception linkedException)
  	{
	    this.linkedException = linkedException;
    }

	/**
	 * This method returns the attached exception.
	 * @return the cause exception.
	 */
	public Exception getLinkedException()
  	{
	    return this.linkedException;
    }

	/**
	 * This overload sends the trace to BootstrapLogger instead of standard error, so it follows
	 * the logger setup.
	 */
	public void printStackTrace()
  	{
	    BootstrapLogger.logThrowable(this);

	    if (linkedException != null)
	    {
	      BootstrapLogger.logThrowable(causedPattern, linkedException);
	    }
    }

   	/**
   	 * The stream and writer overloads print the linked exception after this one, since it is kept
   	 * apart from Throwable's own cause.
   	 */
   	public void printStackTrace(PrintStream ps)
  	{
	    super.printStackTrace(ps);

	    if (linkedException != null)
	    {
	      ps.println("----------==[ Caused by: ]==----------");
	      linkedException.printStackTrace(ps);
      }
  	}

   	public void printStackTrace(PrintWriter pw)
	{
	    super.printStackTrace(pw);

    	if (linkedException != null)
    	{
      		pw.write("----------==[ Caused by: ]==----------\n");
      		linkedException.printStackTrace(pw);
    	}
  	}
}
