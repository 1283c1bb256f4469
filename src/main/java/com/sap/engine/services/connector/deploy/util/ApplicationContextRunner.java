/*
 * Runs a resource adapter's start or stop for one application, as a Runnable on another thread,
 * and signals the end of the work through a shared CountDown. The run creates a resource context
 * for the application and adapter. It then enters the start or stop method on that context, calls
 * the adapter, exits the method with a success flag and destroys the context. The CountDown is
 * released last, whatever happened. Any failure is logged and kept in a field, which the caller
 * reads through getException.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.BootstrapContextImpl;
import com.sap.engine.services.connector.resource.impl.ResourceContextFactoryImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;

public class ApplicationContextRunner implements Runnable {

	private static final Location location = Location.getLocation(ApplicationContextRunner.class);

	private static final String START_METHOD_SIGNATURE = "start";
	private static final String STOP_METHOD_SIGNATURE = "stop";

	ApplicationDescriptor appDescr;
	ConnectorDescriptor connDescr;
	BootstrapContextImpl bootstrapCtx;
	/**
	 * Holds the most recent failure. A later failure replaces an earlier one: if start fails and
	 * exitMethod then also throws, only the exitMethod exception is kept.
	 */
	Exception exception;
	CountDown countDown;
	/**
	 * True selects the start path; false selects the stop path.
	 */
	boolean start;

	public ApplicationContextRunner(ApplicationDescriptor _appDescr, ConnectorDescriptor _connDescr, BootstrapContextImpl _bootstrapCtx, CountDown _countDown, boolean _start) {
		this.appDescr = _appDescr;
		this.connDescr = _connDescr;
		this.bootstrapCtx = _bootstrapCtx;
		this.countDown = _countDown;
		this.start = _start;
	}

	@Override
	public void run() {
		String logPrefix = "";
		try {
			String appName = appDescr.getApplicationName();
			String resAdapterName = connDescr.getResourceAdapterJndiName();
			logPrefix = "ApplicationContextRunner.run(), Application: " + appName + ", ResourceAdapter: " + resAdapterName;

			// The same method name must be passed to enterMethod and exitMethod so that the pair
			// matches.
			String method = (start) ? START_METHOD_SIGNATURE : STOP_METHOD_SIGNATURE;

			// get resource context factory
			ResourceContextFactory resCtxFactory = ResourceContextFactoryImpl.getInstance();

			// create resource context
			ResourceContext resCtx = resCtxFactory.createContext(appName, resAdapterName, true, appDescr.getClassLoader());
			// This try makes resCtx.destroy() run even after the early return below.
			try {

				// try to get permission
				try {
					resCtx.enterMethod(method);
				} catch (ResourceContextException rcExc) {
					exception = rcExc;
					SimpleLogger.traceThrowable(Severity.ERROR, location, exception, "ASJ.conn.000082", "{0}, Exception: ", new Object[]{logPrefix});
					// The return still runs the outer finally blocks, so the context is destroyed
					// and the CountDown is released. The adapter is not called, and exitMethod is
					// not called, because that finally belongs only to the try that follows.
					return;
				}

				// if permission gained, start/stop application
				try {
					ResourceAdapter resourceAdapter = (ResourceAdapter) connDescr.getResourceAdapterInstance();
					try {
						if (start) {
							// The bootstrap context is set on the descriptor before start. The
							// connector joins the started list only if start returns normally.
							appDescr.setBootstrapContext(bootstrapCtx);
							resourceAdapter.start(bootstrapCtx);
							appDescr.getStartedResourceAdapters().add(connDescr);
						} else {
							resourceAdapter.stop();
						}
					} catch (ResourceAdapterInternalException raIntEx) {
						exception = raIntEx;
						SimpleLogger.traceThrowable(Severity.ERROR, location, exception, "ASJ.conn.000083", "{0}, Exception: ", new Object[]{logPrefix});
					}
				} catch (RuntimeException rtExc) {
					// Recording the exception makes exitMethod report failure. The rethrow reaches
					// the outer catch, which logs it again under ASJ.conn.000085.
					exception = rtExc;
					throw rtExc;
				} finally {
					// exit method in all cases
					try {
						// Success means that no exception was recorded by this point, whether from
						// start/stop or from an earlier assignment.
						resCtx.exitMethod(method, exception == null);
					} catch (ResourceContextException rcExc) {
						exception = rcExc;
						SimpleLogger.traceThrowable(Severity.ERROR, location, exception, "ASJ.conn.000084", "{0}, Exception: ", new Object[]{logPrefix});
					}
				}
			} finally {
				// destroy resource context
				resCtx.destroy();
			}
		} catch (Exception exc) {
			// Also catches failures in reading the names or creating the context. In that case
			// logPrefix may still be the empty string.
			exception = exc;
			SimpleLogger.traceThrowable(Severity.ERROR, location, exception, "ASJ.conn.000085", "{0}, Exception: ", new Object[]{logPrefix});
		} finally {
			// release count down
			countDown.release();
		}
	}

	/**
	 * Returns null when run completed without error or has not run yet.
	 */
	public Exception getException() {
		return exception;
	}

}
