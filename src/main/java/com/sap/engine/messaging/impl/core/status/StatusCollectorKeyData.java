package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * Stores the system status object information
 * together with the message key.
 * <p>
 */
public class StatusCollectorKeyData extends StatusCollectorDataImpl
{

  public static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorKeyData.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  // message key of current message
  protected MessageKey      messageKey      = null ;

  // priority of current message
  protected MessagePriority messagePriority ;

  // transport type of current message
  protected Transport       transport ;

  // receiver action
  protected Action          receiverAction ;

  /**
   * Constructor for the StatusCollectorKeyData object
   * setting a new status only.
   * 
   * @param   msgKey      the message key.
   * @param   newMsgStatus the new message status.
   * @param   connName      the connection name.
   * @param  msgType    is the message type.
   * @param  msgPriority the message priority.
   */

  public StatusCollectorKeyData(MessageKey msgKey, MessageStatus newMsgStatus, String connName,
                               MessageType msgType, MessagePriority msgPriority)
  {
    super(newMsgStatus, connName, msgType) ;

    String SIGNATURE = "StatusCollectorKeyData(MessageKey, MessageStatus, String, MessageType, MessagePriority)" ;
    TRACE.entering(SIGNATURE, msgKey, newMsgStatus, connName, msgType) ;

    this.messageKey      = msgKey ;
    this.messagePriority = msgPriority ;

    TRACE.exiting(SIGNATURE) ;
  }
  

  /**
   * Constructor for the StatusCollectorKeyData data object
   * setting a new status and taking old status and
   * other infos from the AdminActionInfo object.
   * 
   * @param newMsgStatus the new message status.
   * @param fai          the AdminActionInfo object.
   */

  public StatusCollectorKeyData(MessageStatus newMsgStatus, AdminActionInfo fai) 
  {
    // fai must not be null, since it is dereferenced in the super call. The old status and
    // delivery semantics are then set directly through the protected fields.
    super(newMsgStatus, fai.getConnectionName(), fai.getMessageType()) ;

    String SIGNATURE = "StatusCollectorKeyData(MessageStatus, AdminActionInfo)" ;
    TRACE.entering(SIGNATURE, newMsgStatus, fai) ;

    this.messageKey        = fai.getMessageKey() ;
    this.oldStatus         = fai.getMessageStatus() ;
    this.deliverySemantics = fai.getDeliverySemantics() ;
  
    TRACE.exiting(SIGNATURE) ;
  }
  
  
  /**
   * Constructor for the StatusCollectorKeyData object
   * built from a queue message.
   *
   * @param   msgKey      the message key.
   * @param   qMsg        the QueueMessage object.
   */

  public StatusCollectorKeyData(MessageKey msgKey, QueueMessage qMsg)
  {
    // Passes a null queue message, which makes the superclass constructor dereference null and
    // throw NullPointerException before msgKey is stored.
    super(qMsg, null, false);

    String SIGNATURE = "StatusCollectorKeyData(MessageKey, QueueMessage)" ;
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, msgKey, qMsg) ;
    }

    messageKey = msgKey ;

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE) ;
    }
  }

  /**
   * Reads the status data of this message from the DB.
   *
   * @param isUpdate if the data object is for DB update.
   */

  public void readFromDB(boolean isUpdate) throws MessagingException
  {
    String SIGNATURE = "readFromDB(boolean)" ;
    TRACE.entering(SIGNATURE, isUpdate) ;
    
    // The store fills this object, presumably through readFromResultSet. Fields that are already
    // non-null, such as the status, are kept.
    StoreAccess.readSCKDFromDB(this, isUpdate) ;

    TRACE.exiting(SIGNATURE) ;
  }

  //----------------------------------------------------------------------------
  // Access methods
  //----------------------------------------------------------------------------

  public MessageKey      getMessageKey()      { return messageKey ;      }
  public MessagePriority getMessagePriority() { return messagePriority ; }

  public void readFromResultSet(ResultSet rs, boolean isUpdate) throws SQLException  {
   String SIGNATURE = "readFromResultSet(ResultSet, boolean)";
   TRACE.entering(SIGNATURE, rs, isUpdate);
   // The superclass columns are read first. Priority, transport and receiver action are then read
   // from the same row.
   super.readFromResultSet(rs, isUpdate);
   messagePriority = StoreAccess.readMessagePriority(rs);
   transport = StoreAccess.readTransport(rs);
   receiverAction = StoreAccess.readReceiverAction(rs);	 
   TRACE.exiting(SIGNATURE);
  }
  

  public ReceiverData getReceiverData()
  {
    // Uses the transport and receiver action read from the DB. Both are null unless
    // readFromResultSet has run.
    return ICOHandler.createReceiverData( this, transport, receiverAction ) ;  
  }
}
