/*
 * Checked exception for bootstrap synchronization failures that carries a process exit code, 500
 * unless given, and an optional linked exception. Each printStackTrace variant prints the linked
 * exception after the main trace under a separator line. The no-argument variant writes both to
 * the bootstrap Logger.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.bootstrap.logging.Logger;

import java.io.PrintStream;
import java.io.PrintWriter;

public class SynchronizationException extends Exception {
	
	public static final int DEFAULT_EXIT_CODE = 500;
	/**
	 * Public and mutable; StorageAccess sets 503, 520, 521 or 558 through the constructor.
	 */
	public int exitCode = DEFAULT_EXIT_CODE;
	
	private Throwable linkedException = null;
	
	public SynchronizationException() {
		; //empty constructor
	}
	
	public SynchronizationException(String text)	{
		this(text, null, DEFAULT_EXIT_CODE);
	}

	public SynchronizationException(String text, int code) {
		this(text, null, code);
	}
	
	public SynchronizationException(String text, Exception linkedException)	{
		this(text, linkedException, DEFAULT_EXIT_CODE);
	}
	
	/**
	 * The linked exception is not passed to super, so getCause stays null and only these
	 * printStackTrace methods show it.
	 */
	public SynchronizationException(String text, Exception linkedException, int code)	{
		super(text);
		this.linkedException = linkedException;
		exitCode = code;
	}
	
	public void attachException(Exception linkedException)	{
		this.linkedException = linkedException;
	}
	
	public Throwable getLinkedException()	{
		return linkedException;
	}
	
	private static final String causedPattern = "----------==[ Caused by: ]==----------";
	
	public void printStackTrace() {
		Logger.logThrowable("internal/unkown", -1, BootstrapProperties.locationSeverity, null,
		"Exception occurred for component [{0}] of type [{1}]", this, null);
		if (linkedException != null) {
			Logger.logThrowable("internal/unkown", -1, 500, null,
				causedPattern + " for component [{0}] of type [{1}]", linkedException, null);
		}
	}
	
	public void printStackTrace(PrintStream ps)	{
		super.printStackTrace(ps);
		if (linkedException != null) {
			ps.println(causedPattern);
			linkedException.printStackTrace(ps);
		}
	}
	
	public void printStackTrace(PrintWriter pw)	{
		super.printStackTrace(pw);
		if (linkedException != null) {
			pw.write(causedPattern);
			pw.println();
			linkedException.printStackTrace(pw);
		}
	}
}
