package com.sap.engine.services.orpersistence.log;

/**
 * A factory for creating loggers and traces.
 */
public interface LoggerFactory {

	/**
	 * Creates a new Logger instance for the given class.
	 * 
	 * @param clas The class for creating a Logger.
	 * @return A newly created instance.
	 */
	public Logger createLogger(Class<?> clas);

	/**
	 * Creates a new Trace instance for the given class.
	 * 
	 * @param clas The class for creating a trace.
	 * @return A newly created instance.
	 */
	public Trace createTrace(Class<?> clas);

}
