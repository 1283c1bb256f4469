package com.sap.engine.messaging.impl.util.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.messaging.impl.util.Trace;

import java.sql.Timestamp;

/**
 * This implementation contains the data of one Audit Log entry.
 * They contain the following informations:
 * <ul>
 *  <li>MSG_KEY   - MessageKey of the message which generated the Audit Log (entry)</li>
 *  <li>TIMESTAMP - Time of the entry</li>
 *  <li>STATUS    - Status of the entry</li>
 *  <li>TEXT_KEY  - Link to translatable text for format of entire log entry</li>
 *  <li>PARAMS    - The Parameters/values to replace the placeholders in Text_Key (always the String representation)</li>
 * </ul>
 *
 */ 
public class AuditLogEntryImpl implements AuditLogEntry {
          
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/auditlog/AuditLogEntryImpl.java#1 $";                                         

	private static final Trace TRACE = new Trace(VERSION_ID);
  
	private static final long serialVersionUID = 42;
  
	private MessageKey msgKey;
	
	private Timestamp timestamp;
  private AuditLogStatus status;
  
  private String textKey;
  private String[] params;
  
  //not assigned in the constructor, it must be set manually
  private boolean msgExists = false;

	/**
   * Constructor.
   * @param msgKey  The MessageKey of the message which created the Log entry
   * @param timestamp The timestamp of the log.
   * @param status  The status of the entry.
   * @param textKey Points in the MessageBundle to the format of entire entry.
   * @param params  The parameters of the entry.
   */
  public AuditLogEntryImpl (MessageKey msgKey, java.sql.Timestamp timestamp, AuditLogStatus status, String textKey, String[] params) {
    this.msgKey    = msgKey;
    this.timestamp = timestamp;
    this.status    = status; 
      
    this.textKey   = textKey;
    this.params    = params;
  }
  
  /**
  * Constructor.
  * @param msgKey  The MessageKey of the message which created the Log entry
  * @param status  The status of the entry.
  * @param textKey Points in the MessageBundle to the format of entire entry.
  * @param paramObjs  The parameters of the entry, at most 5 are kept.
  */
  public AuditLogEntryImpl (MessageKey msgKey, AuditLogStatus status, String textKey, Object[] paramObjs) {
    final String SIGNATURE = "AuditLogEntry(MessageKey, AuditLogStatus, String, Object[])";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, msgKey, status, textKey, paramObjs);
    }
    
    // The timestamp is taken at construction, not when the entry is later written.
    this.timestamp = new Timestamp(System.currentTimeMillis());
    
    this.msgKey  = msgKey;
    this.status  = status;
    // A null or empty text key is replaced so that the stored entry always has a non-empty key.
    if ((textKey == null) || (textKey.length() == 0)) {
      textKey = "UNDEFINED";
    }
    this.textKey = textKey;
    // The array always has 5 slots whatever the input count; unused slots stay null.
    this.params = new String[5];
    
    if (paramObjs != null) {
      int i=0,paramLength = paramObjs.length;
      // Extra parameters are dropped, not rejected; for 7 inputs only indexes 0 to 4 are kept and
      // an error is traced.
      if (paramLength > 5)
      {
        paramLength = 5;
        TRACE.errorT(SIGNATURE,"Only " + paramLength + " are allowed as parameters for a textKey in the AuditLogEntry. Ignoring additional parameters.");
      }
      for (; i<paramLength; i++) {
        if (paramObjs[i] != null) { 
          if (paramObjs[i] instanceof String) {
            //For a string parameter, we don't need to do a thing
            String stringParam = (String)paramObjs[i];
            // Empty strings are stored as null, so callers see the same value for "" and for a
            // missing parameter.
            if (stringParam.length() == 0) {
              stringParam = null;
            }
            params[i] = stringParam;
          }
          else {
            //The paramObjs[i] may be a non-null Object. But it may also be a Exception which does 
            //not have a toString() implementation. We will use as fallback the class name in 
            //that case in toString()
            String stringParam = null;
            if (paramObjs[i] instanceof Exception) {
              stringParam = ((Exception)paramObjs[i]).toString();
            }
            else {
              stringParam = paramObjs[i].toString(); 
            }

            // Falls back to the simple class name; for a class a.b.C whose toString returns "" the
            // parameter becomes "C".
            if ((stringParam == null) || (stringParam.length() == 0)) {
              //fallback if the toString() implementation is null or empty
              stringParam = paramObjs[i].getClass().getName();
              final char PATH_DELIM = '.';
              final int pos = stringParam.lastIndexOf(PATH_DELIM); //we want the simple class name as fallback
              if (pos >= 0) { 
                stringParam = stringParam.substring(pos+1);
              }
            }
            // The class name cannot be empty, but this keeps the rule that no parameter slot ever
            // holds "".
            if (stringParam.length() == 0) {
              stringParam = null;
            }
            params[i] = stringParam;
          }
        }
      }
    }
    
    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * @param msgKey the msgKey to set
   */
  public void setMsgKey(MessageKey msgKey) {
    this.msgKey = msgKey;
  }

  /**
   * @param msgExists the msgExists to set
   */
  public void setMsgExists(boolean msgExists) {
    this.msgExists = msgExists;
  }

  /**
   * @return the message Key
   */ 
  public MessageKey getMsgKey() {
    return this.msgKey;
  }
  
  /**
   * @return the timestamp as string value
   */
  public String getTimestampAsString() {
    // Cuts the fractional seconds from the Timestamp text, giving "yyyy-mm-dd hh:mm:ss" of 19
    // characters.
    return this.timestamp.toString().substring(0, 19);
  }
  
  /**
   * @return the timestamp
   */
  public Timestamp getTimestamp() {
    return this.timestamp;
  }
  
  /** 
  * @return The status of the log entry.
  */
  public AuditLogStatus getStatus() {
    return this.status;
  }
    
  /** 
  * @return The key leading to the log entry in the MessageBundle.
  */
  public String getTextKey() {
    return this.textKey;
  }
  
  /** 
  * @return The parameters of the Log entry.
  */
  public String[] getParams() {
    // The internal array is returned, so changes by the caller alter this entry.
    return this.params;
  }
  
  /**
   * @return the msgExists flag
   */
  public boolean getMsgExists() {
    return this.msgExists;
  }
    
  //Overwrites the base Implementation to return a meaningful content for display during debugging
  public String toString() {
    // Parameters are left out of this output.
    return "MsgKey=" + (getMsgKey() == null ? "null" : getMsgKey().toString()) 
    + " TimeStamp=" + this.timestamp + " Status="+ this.status 
    + " TextKey="+this.textKey;
  }
}
