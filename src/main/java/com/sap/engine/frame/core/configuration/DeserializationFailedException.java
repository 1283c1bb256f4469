package com.sap.engine.frame.core.configuration;

/**
 * Thrown when a stored config entry value cannot be turned back into an object. It carries the
 * name of the class that was being read when deserialization failed, so that callers can report
 * which class is missing.
 */
public class DeserializationFailedException extends ConfigurationException {

  /**
   * The name of the class that could not be loaded or read, or <code>null</code> if unknown.
   */
  private String lackingClassName = null;

  /**
   * @param sourceException the exception that made deserialization fail
   * @param msgId the text id of the message
   * @param params the parameters of the message
   * @param lackingClassName the class that was being read when it failed, may be <code>null</code>
   */
  public DeserializationFailedException(Exception sourceException, String msgId, Object[] params, String lackingClassName) {
    super(sourceException, msgId, params);
    this.lackingClassName = lackingClassName;
  }

  /**
   * @return the name of the class that was being read when deserialization failed, or
   * <code>null</code> if it is not known
   */
  public String getLackingClassName() {
    return lackingClassName;
  }
}
