/*
 * Runs a Runnable handler on its own thread and logs any Exception or other Throwable it throws
 * instead of letting it escape the thread.
 */
package com.sap.engine.bootstrap.ntv;

import com.sap.engine.bootstrap.BootstrapLogger;
import com.sap.engine.lib.util.concurrent.CountDown;

public class HandlerExecutor extends Thread
{
	private CountDown cd    = null;
	private Runnable handler   = null;

	public HandlerExecutor(Runnable handler, CountDown cd)
	{
		this.cd = cd;
		this.handler = handler;
	}
	
	public void run()
	{
		try
		{
			handler.run();
		}
		catch(Exception e)
		{
			BootstrapLogger.logThrowable("WARRNING: Exception during external command [" + handler + "].", e);
		}
		catch(Throwable th)
		{
			BootstrapLogger.logThrowable("WARRNING: Error during external command [" + handler + "].", th);
		}
		finally
		{
			// This runs in finally, so the CountDown is released once per run whether the handler
			// completes or fails.
			cd.release();
		}
	}
}
