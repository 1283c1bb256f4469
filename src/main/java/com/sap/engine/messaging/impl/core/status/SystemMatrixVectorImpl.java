/*
 * Holds one error record of the system matrix and maps it to a row of the BC_MSG_SYSLOG table
 * through GenericPersistence. SystemMatrixImpl.update uses the package-private constructor, which
 * keeps the Throwable, stamps the current time and sets status 1. The public constructor takes
 * values in column form, with the cause only as text. The table layout is registered once, in the
 * static initializer, when the class loads.
 */
package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.Persistable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Types;
import java.util.Date;

public class SystemMatrixVectorImpl implements SystemMatrixVector, Persistable 
{

  private static final long serialVersionUID = 2890928448954537800L;

  private String sourceClass;
  private String errorCode;
  private String errorText;
  private int errorCategory;
  private String connectionName;
  private Throwable cause;
  /**
   * Cached stack-trace text of cause, or the text passed to the public constructor.
   */
  private String causeString;
  /**
   * Creation time in epoch milliseconds; persisted as a Date.
   */
  private long time;
  /**
   * Bit set: 1 on creation through update, later combined with 4 and 2 by SystemMatrixImpl; left
   * at 0 by the public constructor.
   */
  private int status;
  private int clusterNodeID;

  SystemMatrixVectorImpl (String sourceClass, String errorCode, String errorText,
    int errorCategory, String connectionName, Throwable cause, int clusterNodeID)
  {
    this.sourceClass = sourceClass;
    this.errorCode = errorCode;
    this.errorText = errorText;
    this.errorCategory = errorCategory;
    this.connectionName = connectionName;
    this.cause = cause;
    Date date = new Date();
    this.time = date.getTime();
    this.status = 1;
    this.clusterNodeID = clusterNodeID;
  }

  public String getSource()
  {
    return sourceClass;
  }
    
  public String getErrorCode()
  {
    return errorCode;
  }
    
  public String getErrorText()
  {
    return errorText;
  }
    
  public int getErrorCategory()
  {
    return errorCategory;
  }
    
  public String getConnectionName()
  {
    return connectionName;
  }
  
  public int getClusterNodeId()
  {
    return clusterNodeID;
  }  

  public Throwable getCause()
  {
    return cause;
  }
    
  public String getCauseAsString()
  {
    // Rendered only on first call and cached, so later calls reuse the same text; with no cause
    // and no stored text the result is null.
    if (causeString == null && cause != null) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      cause.printStackTrace(pw);
      causeString = sw.toString();
    }
    return causeString;
  }
  

  public long getTimestamp()
  {
    return time;
  }

	/**
	 * Rough memory estimate of two bytes per character of each non-null text field, the cause
	 * counted by its toString length, plus 16; source "Foo" and error code "E1" with the rest null
	 * give 6 + 4 + 16 = 26.
	 */
	int getSize()
  {
    int size = 0;
  	if (sourceClass != null)
    	size += (2 * sourceClass.length());
    if (errorCode != null)
   		size += (2 * errorCode.length());
    if (errorText != null)
     	size += (2 * errorText.length());
    if (connectionName != null)
    	size += (2 * connectionName.length());
    if (cause != null)
    	size += (2 * cause.toString().length());
    size += 16;
    return size;
  }
  
  // functionality as a SystemMatrixVector
  
  public synchronized int getStatus()
  {
    return status;
  }

  public synchronized void setStatus(int status)
  {
    // Status 1 is replaced outright; any other value is OR-ed, so bits add up: 1 then 4 gives 4,
    // then 2 gives 6.
    if (this.status == 1)
      this.status = status;
    else
      this.status |= status;
  }
  
  // functionality as a Persistable
  
  protected final static Attribute ATTRIBUTE_TIMESTAMP = new Attribute("TIME_STAMP",java.util.Date.class,java.sql.Types.TIMESTAMP); 

  static private final String TABLE_NAME = "BC_MSG_SYSLOG";
  /**
   * Column layout of BC_MSG_SYSLOG; getAttributeValues returns its values in the same index order,
   * position by position.
   */
  static private final Attribute[] ATTRIBUTES =
  {
  	new Attribute("SOURCE", String.class, Types.VARCHAR, 256),
  	new Attribute("ERROR_CODE", String.class, Types.VARCHAR, 32),
  	new Attribute("ERROR_TEXT", String.class, Types.VARCHAR, 2048),
  	new Attribute("ERROR_CATEGORY", Integer.TYPE, Types.INTEGER),
  	new Attribute("CONNECTION_NAME", String.class, Types.VARCHAR, 80),
  	new Attribute("CAUSE", String.class, Types.CLOB),
  	ATTRIBUTE_TIMESTAMP,
    new Attribute("CLUSTER_NODE_ID", Integer.TYPE, Types.INTEGER)
  };
  
  /**
   * Runs once when the class is loaded, so the table layout is registered before any instance
   * exists.
   */
  static
  {
    registerWithPersistence();
  }
  
  private static void registerWithPersistence()
  {
  	GenericPersistence.getInstance().registerObjectType(SystemMatrixVectorImpl.class,TABLE_NAME,ATTRIBUTES);
  }
  
  /**
   * The cause arrives only as text, so getCause returns null here; date must be non-null because
   * its getTime is read, and status stays 0.
   */
  public SystemMatrixVectorImpl (
  	String sourceClass, String errorCode, String errorText,
    int errorCategory, String connectionName, String causeString, Date date, int clusterNodeID)
  {
  	this.sourceClass = sourceClass;
  	this.errorCode = errorCode;
  	this.errorText = errorText;
  	this.errorCategory = errorCategory;
  	this.connectionName = connectionName;
  	this.cause = null;
  	this.causeString = causeString;
  	this.time = date.getTime();
    this.clusterNodeID = clusterNodeID;
  }
  /**
   * @see com.sap.engine.messaging.impl.util.persistence.Persistable#getTableName()
   */
  public String getTableName()
  {
  	return TABLE_NAME;
  }

  /**
   * @see com.sap.engine.messaging.impl.util.persistence.Persistable#getDeclaredAttributes()
   */
  public Attribute[] getDeclaredAttributes()
  {
  	// Returns the shared static array itself, not a copy.
  	return ATTRIBUTES;
  }

  /**
   * @see com.sap.engine.messaging.impl.util.persistence.Persistable#getAttributeValues()
   */
  public Object[] getAttributeValues()
  {
  	// CAUSE is taken from getCauseAsString, which renders the cause on first use; it is null
  	// only when there is no cause.
  	return new Object[] {
  		this.sourceClass, this.errorCode, this.errorText, this.errorCategory, this.connectionName,
  		getCauseAsString(), new Date(this.time), this.clusterNodeID };
  }
  
}
