package com.sap.engine.messaging.impl.api.version;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.version.CreationType;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.messaging.impl.util.Trace;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds information about a message version.
 */
public class MessageVersionInfoImpl implements MessageVersionInfo, Serializable {

    /**
     * Variable that holds the version Id information.
     */
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/version/MessageVersionInfoImpl.java#1 $";

    /**
     * This is the trace used in this class.
     */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Fields are not final: Java serialization and setCreationDate both need to write them after the
   * object exists.
   */
  private MessageKey msgKey;

  private MessageStatus msgStatus;

  /**
   * No range is enforced, so zero or negative version numbers are stored as given.
   */
  private int versionNumber;

  private Date creationDate;

  private String creationUser;

  private CreationType creationType;

  private String creationSource;

  private String stage;

    /**
     * Creates a version info
     *
     * @param  msgKey the key of the message
     * @param  msgStatus the status of the message
     * @param  stage the stage which the version represents
     * @param  versionNumber the number of the version
     * @param  creationDate the creation date
     * @param  creationUser the creation user
     */
  public MessageVersionInfoImpl(MessageKey msgKey, MessageStatus msgStatus,
    String stage, int versionNumber, Date creationDate, String creationUser,
    CreationType creationType, String creationSource) 
  {
    // The signature text passed to entering and exiting must be the same string so each entry in
    // the trace pairs with its exit.
    final String SIGNATURE =
      "MessageVersionInfoImpl(MessageKey, MessageStatus, String, int, Date, String, CreationType, String)";
    TRACE.entering(SIGNATURE, msgKey, msgStatus, stage, new Integer(versionNumber),
      creationDate, creationUser, creationType, creationSource);
    // The full constructor stores all eight values exactly as passed; none is checked for null or
    // copied, so the caller's Date object is shared with this instance.
    this.msgKey = msgKey;
    this.msgStatus = msgStatus;
    this.stage = stage;
    this.versionNumber = versionNumber;
    this.creationDate = creationDate;
    this.creationUser = creationUser;
    this.creationType = creationType;
    this.creationSource = creationSource;
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Creates a version info with stage which is <code>null</code>.
   *
   * @param  msgKey the key of the message
   * @param  versionNumber the number of the version
   * @param  creationDate the creation date
   * @param  creationUser the creation user
   */
  public MessageVersionInfoImpl(MessageKey msgKey, int versionNumber, 
    Date creationDate, String creationUser, CreationType creationType)
  {
    final String SIGNATURE =
      "MessageVersionInfoImpl(MessageKey, int, Date, String, CreationType)";
    // The int is boxed only so the trace receives an object; the stored field keeps the primitive
    // value.
    TRACE.entering(SIGNATURE, msgKey, new Integer(versionNumber),
      creationDate, creationUser, creationType);
    // This constructor sets neither msgStatus, stage nor creationSource, so they stay null and
    // getMessageStatus, getStage and getCreationSource return null for versions built this way.
    this.msgKey = msgKey;
    this.versionNumber = versionNumber;
    this.creationDate = creationDate;
    this.creationUser = creationUser;
    this.creationType = creationType;
    TRACE.exiting(SIGNATURE);
  }

    /**
     * Returns the key of the message.
     *
     * @return the message key
     */
    @Override
    public MessageKey getMessageKey() {
      final String SIGNATURE = "getMessageKey()";
      TRACE.entering(SIGNATURE);
      // The exit trace records the value being returned, so the log shows each getter's result.
      TRACE.exiting(SIGNATURE, msgKey);
      return msgKey;
    }

    /**
     * Returns the status of this message version.
     *
     * @return the message status
     * @see    MessageStatus
     */
    @Override
    public MessageStatus getMessageStatus() {
      final String SIGNATURE = "getMessageStatus()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, msgStatus);
      return msgStatus;
    }

    /**
     * Returns the number of the version.
     *
     */
    @Override
    public int getVersionNumber() {
      final String SIGNATURE = "getVersionNumber()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, new Integer(versionNumber));
      return versionNumber;
    }

    /**
     * Returns the date when this message version was created.
     *
     * @return the creation date
     */
    @Override
    public Date getCreationDate() {
      final String SIGNATURE = "getCreationDate()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, creationDate);
      // The stored Date is returned directly rather than copied, so a caller that changes it
      // changes this version's creation date too.
      return creationDate;
    }

    /**
     * Returns the user which created this message version.
     *
     * @return the user which created this message version
     */
    @Override
    public String getCreationUser() {
      final String SIGNATURE = "getCreationUser()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, creationUser);
      return creationUser;
    }

    /**
      * Returns the creation type of the message version.
      *
      * @return the creation type of this message version.
      * @see    CreationType
      */
    @Override
    public CreationType getCreationType() {
      final String SIGNATURE = "getCreationType()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, creationType);
      return creationType;
    }

    /**
      * Returns the creation source of this version.
      *
      * @return the creation source of the message version.
      */
    @Override
    public String getCreationSource() {
      final String SIGNATURE = "getCreationSource()";
      TRACE.entering(SIGNATURE);
      TRACE.exiting(SIGNATURE, creationSource);
      return creationSource;
    }

  /**
   * Sets the creation date of the version.
   *
   * @param  creationDate the creation date
   */
  public void setCreationDate(Date creationDate) {
    final String SIGNATURE = "setCreationDate(Date)";
    TRACE.entering(SIGNATURE, creationDate);
    // This is the only setter, and the creation date is the only field that can change after
    // construction; null is accepted and later printed as "null" by toString.
    this.creationDate = creationDate;
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Returns the stage identifier for the version.
   *
   * @return  the stage identifier for the version.
   */
  @Override
  public String getStage() {
    final String SIGNATURE = "getStage()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE, stage);
    return stage;
  }

  /**
   * Displays the object's attributes in a meaningful way.
   */
  @Override
  public String toString() {
    // Fields are written in alphabetical order by name, not in constructor order, and null fields
    // appear as the text "null". A version from the five-argument constructor with number 3 ends
    // in "stage=null, versionNumber=3]".
    StringBuilder sb = new StringBuilder();
    sb.append("MessageVersionInfoImpl");
    sb.append(" [");
    sb.append("creationDate=");
    sb.append(creationDate);
    sb.append(", creationSource=");
    sb.append(creationSource);
    sb.append(", creationType=");
    sb.append(creationType);
    sb.append(", creationUser=");
    sb.append(creationUser);
    sb.append(", msgKey=");
    sb.append(msgKey);
    sb.append(", msgStatus=");
    sb.append(msgStatus);
    sb.append(", stage=");
    sb.append(stage);
    sb.append(", versionNumber=");
    sb.append(versionNumber);
    sb.append("]");
    return sb.toString();
  }

}
