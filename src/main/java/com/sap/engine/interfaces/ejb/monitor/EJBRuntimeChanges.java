package com.sap.engine.interfaces.ejb.monitor;

/**
 * Title: EJBRuntimeChanges <br>
 * Description: Enables the runtime changes of common EJB components deployment properties.
 */


public interface EJBRuntimeChanges {

  /**
   * Value getReentrance reports when setReentrance was never called, so it stays distinct from
   * both boolean settings.
   */
  public static final byte REENTRANCE_NOT_CHANGED = 0;
  /**
   * Stored when setReentrance(true) is called.
   */
  public static final byte REENTRANCE_TRUE = 1;
  /**
   * Stored when setReentrance(false) is called; it is not zero, so a false setting is never read
   * as unchanged.
   */
  public static final byte REENTRANCE_FALSE = 2;

  /**
   * Reference to the deployed bean whose properties are changed.
   */
  
  public String getJarName();
  /**
   * Together with getJarName this identifies which deployed bean the changes apply to.
   */
  public String getBeanName();
  

  /**
   * Setter and getter methods for common EJB properties of:
   * description, displayName, jndiName, 
   * containerSize, reentrantBeans. 
   */
  
  public void setDescription(String description);
	public String getDescription();
  
	public void setDisplayName(String displayName);
	public String getDisplayName();
	
  public void setJndiName(String jndiName);
  public String getJndiName();
  
  public void setContainerSize(int containerSize);
	public int getContainerSize();
  
	/**
	 * Takes a boolean but is read back as a byte, one of the REENTRANCE_ constants.
	 */
	public void setReentrance(boolean value);

	public byte getReentrance();
  
	public void setSessionTimeout(int sesionTimeout);
	public int getSessionTimeout();
	
	public void setStatefulTimeout(int statefullTimeout);
	public int getStatefulTimeout();
  
	public void setConnectionFactoryName(String connectionFactoryName);
	public String getConnectionFactoryName();
	
	
	public void setMessageSelector(String selector);
	public String getMessageSelector();
	public void setAcknowledgeMode(String ackMode);
	public String getAcknowledgeMode();
	
	public void setSubscriptionDurability(String durability); 
	public String getSubscriptionDurability();
	
	public void setDestinationType(String destinationType);
	public String getDestinationType();
	 
	public void setDestinationName(String destinationName);
	public String getDestinationName();
	
  /*
   * Setter and getter methods for LRU properties of Entities
   */
  
  public int getLruLimit() ;
  
  /**
   * Setting for entity beans only, per the heading above.
   */
  public void setLruLimit(int lruLimit);
  
}
