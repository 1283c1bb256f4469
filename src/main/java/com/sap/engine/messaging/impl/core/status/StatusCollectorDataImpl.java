package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/** 
 * Stores the system status object information
 * for the <i>StatusCollectorData</i> interface.
 * <p>
 */
public class StatusCollectorDataImpl implements StatusCollectorData
{

  public static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorDataImpl.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);
  
  
  private        Party         senderParty      = null ;
  private        Service        senderService     = null ;
  private        Party         receiverParty      = null ;
  private        Service             receiverService     = null ;
  private        Action        action       = null ;
  private        Action        receiverAction      = null ;
  private        Action        logAction      = null ;
  private        TransportableMessage       returnMessage      = null ;
  private    String      scenarioIdentifier      = null ;

  /**
   * A value of -1 means the size was never read. It stays -1 when the transport body cannot be
   * read in init, while the constructors without a message set it to 0.
   */
  private        int       size      = -1 ;
  private        int       payloadSize      = -1 ;
  private        MessageStatus  newStatus      ; 
  /**
   * Protected so that subclasses can fill the old status from other sources after calling the
   * super constructor.
   */
  protected  MessageStatus  oldStatus      ; 
  protected String     connectionName      = null ;
  protected MessageType    messageType      = null ;
  protected DeliverySemantics    deliverySemantics   = null ;

  /**
   * Fixed to the current node when the object is created. readFromResultSet never overwrites it,
   * so data read from the DB still reports the node that built the object.
   */
  private int      nodeId     = MessagingSystem.getNodeId();
  private long        transDelvTime     = 0 ;
  private long        sentRecvTime     = 0 ;
  
  private boolean      isUpdate     ;
  private boolean      loopback     = false;
  private boolean      loopbackReturn = false;

  private Map <MessagePropertyKey, String> messageProperties = null;
  private String        errorCode      = null ;

  /**
   * Constructor for the StatusCollectorData data object.
   * 
   * @param   qmsg          the <i>QueueMessage</i> object.
   * @param   newMsgStatus  the new message status.
   * @param   isUpdate      if the data object is for DB update.
   */

  public StatusCollectorDataImpl(QueueMessage qmsg, MessageStatus newMsgStatus, boolean isUpdate)
  {
   
     String SIGNATURE = "StatusCollectorDataImpl(QueueMessage, MessageStatus, boolean)" ;

    if (TRACE.beLogged(200))
     {
        TRACE.entering(SIGNATURE, qmsg, newMsgStatus,  new Boolean(isUpdate)) ;
     }

    // A null delivery time on the queue message is stored as 0, so that callers always get a
    // primitive long.
    long transDelivTime ;
    if (qmsg.getTransDelivTime() != null)
      transDelivTime = qmsg.getTransDelivTime().longValue() ;
    else transDelivTime = 0 ;
        
    init (qmsg.getTransportableMessage(), qmsg.getConnectionName(), qmsg.getMessageType(),
               newMsgStatus, qmsg.getMessageStatus(), transDelivTime, qmsg.getErrorCode(), isUpdate) ;
        
    if (TRACE.beLogged(200))
     {
        TRACE.exiting(SIGNATURE) ;
     }

  }

  /**
   * Constructor for the StatusCollectorData data object.
   * 
   * @param   tmsg     the <i>TransportableMessage</i> object.
   * @param   connName   the connection name.
   * @param   msgType   is the message type.
   * @param   newMsgStatus the new message status.
   * @param   oldMsgStatus the old message status.
   * @param   transDelvTime     is the message transmission/delivery time in the Message Queue DB.
   * @param   isUpdate      if the data object is for DB update.
   */

  public StatusCollectorDataImpl(TransportableMessage tmsg, String connName, MessageType msgType, MessageStatus newMsgStatus,
                                 MessageStatus oldMsgStatus, long transDelvTime, boolean isUpdate)
  {
   
     String SIGNATURE = "StatusCollectorDataImpl(TransportableMessage, String, MessageType, MessageStatus, MessageStatus, long, boolean)" ;

    if (TRACE.beLogged(200))
     {
        TRACE.entering(SIGNATURE, tmsg, connName, msgType, newMsgStatus,  oldMsgStatus,
                        new Long(transDelvTime), new Boolean(isUpdate)) ;
     }

    init (tmsg, connName, msgType, newMsgStatus, oldMsgStatus, transDelvTime, null, isUpdate) ;
        
    if (TRACE.beLogged(200))
     {
        TRACE.exiting(SIGNATURE) ;
     }

  }



  /**
   * Constructor for the StatusCollectorData data object.
   * 
   * @param   tmsg     the <i>TransportableMessage</i> object.
   * @param   connName   the connection name.
   * @param   msgType   is the message type.
   * @param   newMsgStatus the new message status.
   * @param   oldMsgStatus the old message status.
   * @param   transDelvTime     is the message transmission/delivery time in the Message Queue DB.
   * @param   errorCode        is the error message code in case message failed.
   * @param   isUpdate      if the data object is for DB update.
   */

  public StatusCollectorDataImpl(TransportableMessage tmsg, String connName, MessageType msgType, MessageStatus newMsgStatus,
                                 MessageStatus oldMsgStatus, long transDelvTime, String errorCode, boolean isUpdate)
  {
   
     String SIGNATURE = "StatusCollectorDataImpl(TransportableMessage, String, MessageType, MessageStatus, MessageStatus, long, String, boolean)" ;

     if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, tmsg, connName, msgType, newMsgStatus, oldMsgStatus, new Long(transDelvTime), new Boolean(isUpdate)) ;
    }

    init (tmsg, connName, msgType, newMsgStatus, oldMsgStatus, transDelvTime, errorCode, isUpdate) ;
        
     if (TRACE.beLogged(200)) {
        TRACE.exiting(SIGNATURE) ;
    }

  }  
 
  /**
   * Shared body of the message-based constructors. tmsg must not be null, because its getters are
   * called before anything else is assigned.
   */
  private void init (TransportableMessage tmsg, String connName, MessageType msgType, MessageStatus newMsgStatus,
                     MessageStatus oldMsgStatus, long transDelvTime, String errorCode, boolean isUpdate)
  {
    String SIGNATURE =  "init(TransportableMessage, String, MessageType, MessageStatus, " +
                        "MessageStatus, long, String, boolean)" ;
   
    if (TRACE.beLogged(200))
    {
        TRACE.entering(SIGNATURE, tmsg, connName, msgType, newMsgStatus, oldMsgStatus, new Long(transDelvTime), new Boolean(isUpdate)) ;
    }

    senderParty      = tmsg.getFromParty();
    receiverParty      = tmsg.getToParty();
    senderService     = tmsg.getFromService();
    receiverService     = tmsg.getToService();
    action       = tmsg.getAction();
    deliverySemantics   = tmsg.getDeliverySemantics();
    
    // Only inbound and outbound messages set sentRecvTime. Any other direction leaves it at 0.
    if (tmsg.getMessageDirection() == MessageDirection.INBOUND)
        sentRecvTime = tmsg.getTimeReceived() ;
    else if (tmsg.getMessageDirection() == MessageDirection.OUTBOUND)
        sentRecvTime = tmsg.getTimeSent() ;
    
    // The endpoint may be null, so it is checked before reading its transport. Without an endpoint
    // the message is treated as not loopback.
    if (tmsg.getEndpoint() != null) {
      if (tmsg.getEndpoint().getTransport() == Transport.Loopback)
          loopback = true;
    }

    // A body that cannot be read is only traced and does not abort construction. In that case size
    // and payloadSize keep their previous values, which is -1 for a new object. If getSize
    // succeeds but the payload size fails, only size is updated.
    try
    {
      size            = tmsg.getTransportBody().getSize() ;
      payloadSize = Util.getPayloadSize(tmsg);
    }
    catch (MessageFormatException mex)
    {
        TRACE.catching(SIGNATURE, mex) ;

        TRACE.errorT(SIGNATURE,
        "Could not read TransportBody. Reason: " + mex.getMessage());
    }

    this.isUpdate            = isUpdate ;
    connectionName        = connName ;
    messageType          = msgType ;
    newStatus            = newMsgStatus ;
    oldStatus            = oldMsgStatus ;
    this.transDelvTime       = transDelvTime ;
    this.errorCode             = errorCode ;
    messageProperties   = tmsg.getMessagePropertyMap();
    
    // getMessageProperties() must not return null here, since its field is read directly.
    scenarioIdentifier = tmsg.getMessageProperties().scenarioIdentifier;

    // If the LOGGING feature is set to the message, then take the action
    // feature parameter.

    MessageProcessingFeatures mpfs = tmsg.getMessageProcessingFeatures();
    // The first feature parameter is cast to Action, so the LOGGING feature has to carry an Action
    // at index 0. Otherwise this throws a ClassCastException or an index error.
    if (mpfs != null && mpfs.isFeatureSet(MessageProcessingFeature.LOGGING))
      logAction = (Action) mpfs.getFeatureParams(MessageProcessingFeature.LOGGING)[0];
    
    if (TRACE.beLogged(200))  {
        TRACE.exiting(SIGNATURE) ;
     }
  }
  
  /**
   * Constructor for the StatusCollectorData object.
   * 
   * @param   newMsgStatus  the new message status.
   * @param   connName      the connection name.
   * @param   msgType       is the message type.
   */

  public StatusCollectorDataImpl(MessageStatus newMsgStatus, String connName, MessageType msgType)
  {
     String SIGNATURE = "StatusCollectorDataImpl(MessageStatus, String, MessageType)" ;
    TRACE.entering(SIGNATURE, newMsgStatus, connName, msgType) ;

    // Used when no message is at hand. Sizes are 0 rather than -1, the old status is unknown, and
    // the parties, action and times stay unset.
    size            = 0 ;
    payloadSize = 0 ;
    newStatus        = newMsgStatus ;
    oldStatus        = null ;
    connectionName        = connName ;
    messageType          = msgType ;

    TRACE.exiting(SIGNATURE) ;
  }


  /**
   * Constructor for the StatusCollectorData object.
   * 
   * @param           senderParty       the sender party.
   * @param           senderService     the sender service.
   * @param           receiverParty       the receiver party.
   * @param           receiverService     the receiver service.
   * @param           action            the message action.
   * @param           newMsgStatus      the new message status.
   * @param           oldMsgStatus      the old message status.
   * @param           connName          the connection name.
   * @param           deliverySemantics the delivery semantics.
   * @param           msgType           is the message type.
   * @param           transDelvTime     is the message transmission/delivery time in the Message Queue DB.
   * @param           sentRecvTime      is the message sent/received time.
   * @param           scenarioIdentitifer the scenario identifier.
   * @param           isUpdate          if the data object is for DB update.
   */

  public StatusCollectorDataImpl(Party senderParty, Service senderService, Party receiverParty,
                                 Service receiverService, Action action, MessageStatus newMsgStatus,
                                 MessageStatus oldMsgStatus, String connName,
                                 DeliverySemantics deliverySemantics, MessageType msgType,
                                 long transDelvTime, long sentRecvTime, String scenarioIdentitifer, boolean isUpdate)
  {
   
     String SIGNATURE = "StatusCollectorDataImpl(Party, Service, Party, Service, Action, " +
                            "MessageStatus, MessageStatus, String, DeliverySemantics, MessageType, " +
                        "long, long, String, boolean)" ;
    // The transDelvTime value is traced twice, and sentRecvTime is not traced.
    TRACE.entering(SIGNATURE, senderParty, senderService, receiverParty, receiverService, action,
                    newMsgStatus, oldMsgStatus, connName, deliverySemantics, msgType,
                    new Long(transDelvTime), new Long(transDelvTime), scenarioIdentitifer, new Boolean(isUpdate)) ;

    this.senderParty      = senderParty ;
    this.senderService    = senderService ;
    this.receiverParty      = receiverParty ;
    this.receiverService    = receiverService ;
    this.action           = action ;
    // payloadSize is not set here and stays -1.
    this.size            = 0 ;
    this.newStatus        = newMsgStatus ;
    this.oldStatus        = oldMsgStatus ;
    this.connectionName        = connName ;
    this.deliverySemantics  = deliverySemantics ;
    this.messageType        = msgType ;
    this.transDelvTime    = transDelvTime ;
    this.sentRecvTime   = sentRecvTime;
    this.isUpdate       = isUpdate ;
    this.scenarioIdentifier = scenarioIdentitifer ;


    TRACE.exiting(SIGNATURE) ;
  }

  /**
   * Parties, services, action and times are always overwritten from the row. Status, connection
   * name, message type and delivery semantics are read only when they are still null, so values
   * already supplied to a constructor win over the DB. Scenario id is always replaced, even with
   * what the row holds for it. Missing column values may make valueOf fail.
   */
  public void readFromResultSet(ResultSet rs,boolean isUpdate) throws SQLException {
   	  String SIGNATURE = "readFromResultSet(ResultSet, boolean)";
       TRACE.entering(SIGNATURE,rs,isUpdate);
       
	this.isUpdate       = isUpdate;
	this.senderParty = new Party(SQLHelper.getResultString(rs,"FROM_PARTY_NAME"));
	this.senderService = new Service(SQLHelper.getResultString(rs,"FROM_SERVICE_NAME"));
	this.receiverParty = new Party(SQLHelper.getResultString(rs,"TO_PARTY_NAME"));
	this.receiverService = new Service(SQLHelper.getResultString(rs,"TO_SERVICE_NAME"));
	this.action = new Action(SQLHelper.getResultString(rs,"ACTION_NAME"),SQLHelper.getResultString(rs,"ACTION_TYPE"));
	this.sentRecvTime = SQLHelper.getResultLong(rs,"SENT_RECV_TIME");
	this.transDelvTime = SQLHelper.getResultLong(rs,"TRAN_DELV_TIME");
   	
	if(this.newStatus == null) {
		this.newStatus = MessageStatus.valueOf(SQLHelper.getResultString(rs,"STATUS"));
   	}
  
    if(this.connectionName == null) {
    	this.connectionName = SQLHelper.getResultString(rs,"CONN_NAME");
    }
     
    if(this.messageType == null) { 
   	 	this.messageType = MessageType.valueOf(SQLHelper.getResultString(rs,"MSG_TYPE"));
    }
    
    if(this.deliverySemantics == null) {
	 	this.deliverySemantics = DeliverySemantics.valueOf(SQLHelper.getResultString(rs,"DELIVERY_SEMANTICS"));
    }
   
	this.scenarioIdentifier = SQLHelper.getResultString(rs,"SCENARIO_ID"); 

	TRACE.exiting(SIGNATURE);
   }

  //----------------------------------------------------------------------------
  // Access methods
  //----------------------------------------------------------------------------



  public Action  getAction()
  {
    return action ;
  }


  public String  getConnectionName()
  {
    return connectionName ;
  }



  /**
   * The status fields, isUpdate and transDelvTime are read and written under this object's lock.
   * The other fields are not synchronized.
   */
  public synchronized MessageStatus getNewStatus()
  {
    return newStatus ;
  }



  public synchronized MessageStatus getOldStatus()
  {
    return oldStatus ;
  }



  public Party  getReceiverParty()
  {
    return receiverParty ;
  }



  public Service getReceiverService()
  {
    return receiverService ;
  }



  public Party  getSenderParty()
  {
    return senderParty ;
  }



  public Service getSenderService()
  {
    return senderService ;
  }


  public int     getSize()
  {
    return size ;
  }

  public int     getPayloadSize() 
  {
    return payloadSize;
  }

  /**
   * Overwrites the size taken from the transport body, including the -1 marker.
   */
  public void updateSize(int newSize)
  {
    size = newSize ;
  }

  public void updatePayloadSize(int newSize)
  {
    payloadSize = newSize;
  }
  

  public DeliverySemantics  getDeliverySemantics()
  {
    return deliverySemantics ;
  }


  public MessageType  getMessageType()
  {
    return messageType ;
  }


  /**
   * Both statuses are set under one lock, so a synchronized reader never sees a new status paired
   * with a stale old status.
   */
  public void setStatus(MessageStatus oldStatus, MessageStatus newStatus)
  {
    String SIGNATURE = "setStatus(MessageStatus, MessageStatus)" ;
    // Only the new status is traced.
    TRACE.entering(SIGNATURE, newStatus) ;

    synchronized(this)
    {
      this.newStatus = newStatus ;
      this.oldStatus = oldStatus ;
    }

    TRACE.exiting(SIGNATURE) ;
  }


  public void setNewStatus(MessageStatus newStatus)
  {
    String SIGNATURE = "setNewStatus(MessageStatus)" ;
    TRACE.entering(SIGNATURE, newStatus) ;

    synchronized(this)
    {
      this.newStatus = newStatus ;
    }

    TRACE.exiting(SIGNATURE) ;
  }


   public void setOldStatus(MessageStatus oldStatus)
  {
    String SIGNATURE = "setOldStatus(MessageStatus)" ;
    TRACE.entering(SIGNATURE, oldStatus) ;

    synchronized(this)
    {
      this.oldStatus = oldStatus ;
    }

    TRACE.exiting(SIGNATURE) ;
  }
  
  public synchronized boolean isUpdate()
  {
    return isUpdate ;
  }


  public int    getNodeId()
  {
    return nodeId ;
  }



  public long   getSentRecvTime()
  {
    return sentRecvTime ;
  }



  public synchronized long   getTransDelvTime()
  {
    return transDelvTime ;
  }

  public void setTransDelvTime(long time)
  {
    String SIGNATURE = "set_trans_delv_time(long time)" ;
    TRACE.entering(SIGNATURE, String.valueOf(time)) ;

    synchronized(this)
    {
      transDelvTime = time ;
    }

    TRACE.exiting(SIGNATURE) ;
  }

  public void  setUpdate(boolean isUpdate)
  {
    String SIGNATURE = "setUpdate(boolean isUpdate)" ;
    TRACE.entering(SIGNATURE, String.valueOf(isUpdate)) ;

    synchronized(this)
    {
      this.isUpdate = isUpdate ;
    }

    TRACE.exiting(SIGNATURE) ;
  }



  /**
   * Builds receiver data from this object alone. StatusCollectorKeyData overrides this to pass its
   * transport and receiver action as well.
   */
  public ReceiverData getReceiverData()
  {
    return ICOHandler.createReceiverData( this ) ;
  }


  public synchronized String  toString()
  {
    return "StatusCollectorData: MessageType='" + messageType +
               "' newStatus='" + newStatus + "' oldStatus='" + oldStatus +
               "' isUpdate='" + isUpdate +
               "' nodeId='" + nodeId + "'." ;

  }


  /**
   * Retrieve info whether the message is a loopback one
   * (i.e. transport is LOOPBACK).
   *
   * @return boolean  True, if the message is loopback.
   */
  
  public boolean isLoopback() {
    String SIGNATURE = "isLoopback()";
      // Traced as an exit only, with the returned value.
      TRACE.exiting(SIGNATURE, new Boolean(loopback));
      return this.loopback;
  }

  /**
   * Retrieve the message properties, available for the current message.
   *
   * @return Map   Map, containing the message property key-value pairs.
   */
  
  public Map <MessagePropertyKey, String> getMessageProperties() {
      String SIGNATURE = "getMessageProperties()";
    TRACE.exiting(SIGNATURE, messageProperties);
      return messageProperties;
  }


  public void updateReceiverAction(Action rAction)
  {
    // Stores the receiver action in this class's private field. StatusCollectorKeyData declares
    // its own receiverAction field, which is filled from the DB, so the two are separate fields.
    this.receiverAction = rAction;
  }

  public Action getReceiverAction()
  {
    return this.receiverAction;
  }

  /**
   * Sets the action.
   *
   * @param  action    the new action.
   */

  public void setAction(Action action)
  {
    this.action       = action ;
  }


  /**
   * Retrieves the error code if the message failed
   *
   * @return  the error code
   */

  public String getErrorCode()
  {
    return errorCode;
  }


  /**
   * Sets the error code after the message failed.
   *
   * @param   errorCode   the error code.
   */

  public void  setErrorCode(String errorCode)
  {
    this.errorCode = errorCode ;
  }


  /**
   * Retrieve the message scenario identifier.
   *
   * @return String  the scenario identifier.
   */

  public String getScenarioIdentifier()
  {
    return scenarioIdentifier ;
  }


  /**
   * Set  the message scenario identifier.
   *
   * @param  scenarioIdentifier  the scenario identifier.
   */

   public void setScenarioIdentifier(String scenarioIdentifier)
  {
    this.scenarioIdentifier = scenarioIdentifier ;
  }

  /**
   * Updates the logging action feature parameter.
   *
   * @param  action    the new action.
   */

  public void updateLogAction(Action action)
  {
    this.logAction     = action ;
  }


  /**
   * Retrieve the adapter log action feature action
   *
   * @return Action    the log action.
   */
  
  public Action getLogAction()
  {
    return logAction;
  }

  /**
   * Retrieve info whether the message is a returned loopback one.
   *
   * @return boolean  True, if the message is a returned loopback.
   */
  
  public boolean isLoopbackReturn() {
    return this.loopbackReturn;
  }


  /*
   * Marks the message as a returned loopback one.
   */

  public void setLoopbackReturn() {
    // The flag is set here and nowhere else in this class, so once set it stays true.
    this.loopbackReturn = true;
  }

  /**
   * Returns the returned TransportableMessage, if one was set.
   * 
   * @return transportableMessage the TransportableMessage
   * if returned message or null
   */
  public TransportableMessage getReturnMessage() {
    return this.returnMessage;
  }


  /**
   * Sets the returnMessage
   *
   * @param   returnMessage   the returned message
   */
  
  public void setReturnMessage(TransportableMessage returnMessage) {
    this.returnMessage = returnMessage;
  }

  
}
