/*
 * Applies a chmod mode to a single file as a Runnable and logs an I/O failure or an interruption
 * instead of throwing it.
 */
package com.sap.engine.bootstrap.ntv;

import com.sap.engine.bootstrap.BootstrapLogger;
import com.sap.engine.lib.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class LinuxNativeHandler implements Runnable
{
	private String mode;
	private File f;
	boolean finished = false;
	
	/**
	 * Only stores the file and mode; no chmod happens until run is called.
	 */
	public LinuxNativeHandler(File f, String mode)
	{
		this.f    = f;
		this.mode = mode;
	}
	
	public boolean isFinished()
	{
		return finished;
	}
	
	public void run()
	{
		try
		{
			FileUtils.chmod(f, mode);
		}
		catch(IOException e)
		{
			BootstrapLogger.logThrowable("WARRNING: Error during chmod "+mode+" for file ["+f.getName()+"].", e);
		}
		catch(InterruptedException e)
		{
			// An interruption ends the chmod with this log line only, and run still returns
			// normally.
			BootstrapLogger.log("WARRNING: Interrupted chmod "+mode+" for file ["+f.getName()+"].");
		}
	}
}
