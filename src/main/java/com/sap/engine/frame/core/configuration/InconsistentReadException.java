/*
 * A ConfigurationException subtype with its own message ids; its constructors only forward to the
 * matching parent constructors, so ids resolve through the configuration resource bundle.
 */
package com.sap.engine.frame.core.configuration;

/**
 * Indicates problems regarding an inconsistent state of the configuration data.
 */
public class InconsistentReadException extends ConfigurationException {
  
  /**
   * Use serialVersionUID on interoperability.
   */
  private static final long serialVersionUID = 7788750654190973297L;

  public static final String MEANWHILE_CHANGED = "kernel_1650";
  /**
   * Holds the same id as ConfigurationException.CONFIG_NOT_VALID, so both constants resolve to the
   * same message.
   */
  public static final String CONFIG_NOT_VALID_INCOSISTENT = "kernel_1521";
  
    public InconsistentReadException(Exception ex)
    {
     super(ex);
    }

    public InconsistentReadException(Exception ex,
      String msgId)
    {
      super(ex,msgId);
    }

    public InconsistentReadException(Exception ex,
      String msgId, Object[] arguments)
    {
	   super(ex,msgId,arguments);
    }
    
    public InconsistentReadException(String msgId, Object[] arguments)
    {
     super(msgId,arguments);
    }
    
    public InconsistentReadException(String msgId)
    {
      super(msgId);
    }
 
}
