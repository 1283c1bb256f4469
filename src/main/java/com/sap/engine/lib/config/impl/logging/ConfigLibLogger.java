package com.sap.engine.lib.config.impl.logging;

/**
 * Wraps a default LogHelper and an optional custom one, and always returns the custom one when it
 * is set.
 */
public class ConfigLibLogger 
{
    private LogHelper customLogger = null;
	
	private LogHelper defaultLogger = null;
    
    private ConfigLibResourceAccessor accessor = null;
    
    /**
     * Constructor of this class.
     * Parameter 'defLogHelper' cannot be <code>null</code>
     * @param defLogHelper the default LogHelper instance to be used
     */
    public ConfigLibLogger(LogHelper defLogHelper) {
        this.defaultLogger = defLogHelper;
        // The resource accessor is bound to the default helper's location and is not replaced when
        // a custom logger is set.
        this.accessor = new ConfigLibResourceAccessor(defLogHelper.location);
    }
    
    /**
     * Sets the custom logger to be used by this configuration library. 
     * The custom logger could be used in the cases when an implementation 
     * uses the configuration library and there is a need to set a custom trace 
     * location to this implementation
     * @param customLogger a LogHelper instance to be used when tracing msgs
     */
    public void setCustomLogger(LogHelper customLogger) {
        // Passing null switches tracing back to the default logger.
        this.customLogger = customLogger;
    }

    /**
     * Returns the logger instance to be used.
     * If custom logger has been set, it will be returned, otherwise the 
     * default one will be returned
     * @return a LogHelper instance
     */
    public LogHelper getLogger() {
        // Resolved on each call, so a custom logger set later takes effect at once for every
        // holder of this object.
        if (customLogger != null) {
            return customLogger;
        } else {
            return defaultLogger;
        }
    }
    
    public ConfigLibResourceAccessor getResourceAccessor() {
        return accessor;
    }
}
