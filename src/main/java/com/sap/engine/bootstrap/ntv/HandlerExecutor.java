/*
 * Runs one Runnable on a separate thread and then releases a shared CountDown. Any Exception or
 * other Throwable from the handler is logged and not rethrown, so the thread ends with the release
 * either way.
 */
package com.sap.engine.bootstrap.ntv;

import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.util.concurrent.CountDown;

/**
 * Runs a native handler in its own thread and releases the given count down when done.
 */
public class HandlerExecutor extends Thread {

	private CountDown cd = null;
	private Runnable handler = null;

	public HandlerExecutor(Runnable handler, CountDown cd) {
		super();
		this.cd = cd;
		this.handler = handler;
	}

	public void run() {
		try {
			handler.run();
		} catch (Exception e) {
			Logger.logThrowable(
					handler.toString(),
					1,
					400,
					"ASJ.boostrp.000114",
					"Exception during external command [{0}] for component [{1}] of type [{2}]",
					e,
					new Object[] { handler });
		} catch (Throwable th) {
			Logger.logThrowable(
					handler.toString(),
					1,
					400,
					"ASJ.boostrp.000115",
					"Error during external command [{0}] for component [{1}] of type [{2}]",
					th,
					new Object[] { handler });
		} finally {
			// This is in finally, so whatever waits on the count down is released even when the
			// handler fails.
			cd.release();
		}
	}  //  run

}
