package com.sap.engine.interfaces.log;

import java.util.Properties;

/**
 * Interface to be used from logger visible logger managers with an instance of this interface
 * to implement the logging context inacessible from their packages. 
*/
public interface Logger {

    /**
     * Get the logger name
     * @return the logger name
     */
    public String getName();

    /**
     * Set a logging property on this logger. Logger level property is not modified by
     * this method.
     * 
     * @param propertyKey - the logging property name to set
     * @param propertyValue - the value of the property being set
     * 
     * @return true if the property was set successfully, false otherwise
     */
    public boolean setLoggingProperty(String propertyKey,String propertyValue);

    /**
     * Get the property value for this logger with property name specified
     * 
     * @param propertyKey - the property name
     * 
     * @return the property value for the specified property key or null if the property is not there
     */
    public String getLoggingProperty(String propertyKey);
    
    /**
     * Get all logging properties for this Logger.
     * 
     * @return the logging properties for this Logger
     */
    public Properties getLoggingProperties();

    /**
     * Log given text message with given severity
     *
     * @param severity the severity of the log message
     * @param text the text of the log message to be logged
     */
	public void log(byte severity, String text);

    /**
     * Log given message with given severity
     *
     * @param severity the severity of the log message
     * @param message the message as converted to byte array which will be used when the log
     * message will be displayed
     */
	public void log(byte severity, byte[] message);

    /**
     * Log given message with given severity
     *
     * @param severity the severity of the log message
     * @param message the message as converted to byte array which will be used when the log 
     * message should be displayed
     * @param start the position from where should be the message bytes taken
     * @param length the length of the message
     */
	public void log(byte severity, byte[] message, int start, int length);

    /**
     * Log given message with given severity written using a message catalog
     *
     * @param severity the severity of the log message
     * @param text the text of the log message to be logged
     * @param messageCatalog the messageCatalog to be used for displayng the message
     * @param key the key from the message catalog to be used for displaying the message
     */
	public void log(byte severity, String text, String messageCatalog, String key);

    /**
     * Log given message with given severity written using a message catalog
     *
     * @param severity the severity of the log message
     * @param message the message of the log message as converted to byte array
     * @param messageCatalog the messageCatalog to be used for displayng the message
     * @param key the key from the message catalog to be used for displaying the message
     */
	public void log(byte severity, byte[] message, String messageCatalog, String key);

    /**
     * Log given message with given severity written using a message catalog
     *
     * @param severity the severity of the log message
     * @param message the message of the log message as converted to byte array
     * @param messageCatalog the messageCatalog to be used for displayng the message as converted to byte array
     * @param key the key from the message catalog to be used for displaying the message as converted to byte array
     */
	public void log(byte severity, byte[] message, byte[] messageCatalog, byte[] key);

    /**
     * Log given message with given severity written using a message catalog
     *
     * @param severity the severity of the log message
     * @param message the message of the log message as converted to byte array
     * @param start the position from where should be the message bytes taken
     * @param length the length of the message
     * @param messageCatalog the messageCatalog to be used for displayng the message as converted to byte array
     * @param key the key from the message catalog to be used for displaying the message as converted to byte array
     */
	public void log(byte severity, byte[] message, int start, int length, byte[] messageCatalog, byte[] key);

	/**
	 * Log given <code>Throwable</code>
	 * 
	 * @param severity the severity of the log message
	 * @param throwable the <Throwable> to be logged
	 */
 	public void logThrowable(byte severity, Throwable throwable);

	/**
	 * Log given <code>Throwable</code>
	 * 
	 * @param severity the severity of the log message
	 * @param throwable the <Throwable> to be logged
	 * @param messageCatalog the messageCatalog to be used for displayng the message
     * @param key the key from the message catalog to be used for displaying the message
	 */
 	public void logThrowable(byte severity, Throwable throwable, String messageCatalog, String key);
    
    /**
     * Log given <code>LogRecord<code>
     * 
     * @param logRecord the <code>LogRecord<code> to be logged
     */
    public void log(LogRecord logRecord);
    
    /**
     * Makes an attempt to flush all opened and buffered data i/o.
     * return result if that operation was successful.
     */
    public boolean flush();
}
