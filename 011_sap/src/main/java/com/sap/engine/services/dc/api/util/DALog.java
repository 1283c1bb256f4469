package com.sap.engine.services.dc.api.util;

/**
 * The log of a client of the Deploy Controller: it writes its log and trace to the
 * {@link Logger} that the service using the client gives.
 */
public class DALog {

	/**
	 * Where a client's log and trace go.
	 */
	public interface Logger {

		public void trace(int level, String message);

		public void traceThrowable(String message, Throwable t);

		public void log(int level, String message);

		public void logThrowable(String message, Throwable t);

		public void flush();

		public void close();
	}

	private final Logger logger;

	private DALog(Logger logger) {
		this.logger = logger;
	}

	/**
	 * @return a log that writes to the given logger
	 */
	public static DALog getInstance(Logger logger) {
		return new DALog(logger);
	}
}
