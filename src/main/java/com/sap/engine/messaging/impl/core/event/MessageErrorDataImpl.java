package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.interfaces.messaging.api.event.MessageErrorData;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

/**
 * Holds routing data for a failed message, while error code, category, text, source and the alert
 * flag live in a shared MessageErrorContext. Any of these values may be null.
 */
public class MessageErrorDataImpl implements MessageErrorData
{

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/MessageErrorDataImpl.java#1 $";

  //////////////////////////////////////////////// 
  // trace and location definitions
  //
  private static final Trace TRACE = new Trace(VERSION_ID);
  //
  ////////////////////////////////////////////////

  private MessageErrorContext msgErrorContext = null;
  private String fromParty = null;
  private String toParty = null;
  private String fromService = null;
  private String toService = null;
  private String action = null;
  private String actionNS = null;
  /**
   * Not set by any constructor; only setScenarioIdentifier fills it, so it stays null until that
   * is called.
   */
  private String scenarioIdentifier = null;

  /**
   * Creates a new MessageErrorDataImpl object.
   *
   * @param   errorCode         error code
   * @param   errorCategory     error category
   * @param   errorText         error text
   * @param   errorSource       error source
   * @param   fromParty         sender party
   * @param   toParty           receiver party
   * @param   fromService       sender service
   * @param   toService         receiver service
   * @param   action            operation name
   * @param   actionNS          operation namespace
   * @param   suppressAlert     <code>true</code> indicates that no alert is expected
   */
  public MessageErrorDataImpl(
    String errorCode,
    String errorCategory,
    String errorText,
    String errorSource,
    String fromParty,
    String toParty,
    String fromService,
    String toService,
    String action,
    String actionNS,
    boolean suppressAlert)
  {
    // The signature text lists ten String parameters and leaves out the boolean suppressAlert, so
    // entry traces do not show that flag.
    final String SIGNATURE =
      "MessageErrorDataImpl(String, String, String, String, String, String, String, String, String, String)";

    // The guard skips building the argument list for entering() when PATH tracing is off.
    if (TRACE.beLogged(Severity.PATH))
    TRACE.entering(
      SIGNATURE,
      errorCode,
      errorCategory,
      errorText,
      errorSource,
      fromParty,
      toParty,
      fromService,
      toService,
      action,
      actionNS);

    //
    // error details are kept in a MessageErrorContext instance
    //
    msgErrorContext = new MessageErrorContext(errorCode, errorCategory, errorText, errorSource, suppressAlert);
    this.fromParty = fromParty;
    this.toParty = toParty;
    this.fromService = fromService;
    this.toService = toService;
    this.action = action;
    this.actionNS = actionNS;
    
    if (TRACE.beLogged(Severity.PATH))
    TRACE.exiting(SIGNATURE);

  }

  /**
   * Takes an existing context rather than building one, so several instances can share the same
   * error details.
   */
  public MessageErrorDataImpl(
		    MessageErrorContext context,
		    String fromParty,
		    String toParty,
		    String fromService,
		    String toService,
		    String action,
		    String actionNS){
	  final String SIGNATURE =
		      "MessageErrorDataImpl(MessageErrorContext, String, String, String, String, String, String)";

	  if (TRACE.beLogged(Severity.PATH))
		    TRACE.entering(
		      SIGNATURE,
		      context,
		      fromParty,
		      toParty,
		      fromService,
		      toService,
		      action,
		      actionNS);
	  
	  // The context is stored as given, with no null check; the error getters below cope with a
	  // null context.
	  this.msgErrorContext = context;
	  this.fromParty = fromParty;
	    this.toParty = toParty;
	    this.fromService = fromService;
	    this.toService = toService;
	    this.action = action;
	    this.actionNS = actionNS;

	  if (TRACE.beLogged(Severity.PATH))
	    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Creates a new MessageErrorDataImpl object.
   */
  public MessageErrorDataImpl(MessageErrorContext context)
  {
    final String SIGNATURE = "MessageErrorDataImpl(MessageErrorContext)";
    if (TRACE.beLogged(Severity.PATH))
      TRACE.entering(SIGNATURE, context);
    // Only the error context is set; parties, services and action stay null.
    this.msgErrorContext = context;
    if (TRACE.beLogged(Severity.PATH))
      TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Returns error code of the exception
   *
   * @return   error code of the exception
   */
  public String getErrorCode()
  {
    // A null context yields null rather than a NullPointerException; the other error getters
    // behave the same way.
    return msgErrorContext == null ? null : msgErrorContext.getErrorCode();
  }

  /**
  * Returns error category of the exception
  *
  * @return   error category of the exception
  */
  public String getErrorCategory()
  {
    return msgErrorContext == null ? null : msgErrorContext.getErrorCategory();
  }

  /**
  * Returns error text of the exception
  *
  * @return   error text of the exception
  */
  public String getErrorText()
  {
    return msgErrorContext == null ? null : msgErrorContext.getErrorText();
  }

  /**
   * Returns the error source.
   * 
   * @return error source
   */
  public String getErrorSource()
  {
    return msgErrorContext == null ? null : msgErrorContext.getErrorSource();
  }

  /**
  * Returns the sender party of the message.
  *
  * @return      sender party of the message
  */
  public String getFromParty()
  {
    return fromParty;
  }

  /**
  * Returns the receiver party of the message
  *
  * @return      receiver party of the message
  */
  public String getToParty()
  {
    return toParty;
  }

  /**
  * Returns the sender service of the message
  *
  * @return      sender service of the message
  */
  public String getFromService()
  {
    return fromService;
  }

  /**
  * Returns the receiver service of the message
  *
  * @return      receiver service of the message
  */
  public String getToService()
  {
    return toService;
  }

  /**
  * Returns the name of the operation that processed the message or the action of the message
  *
  * @return      the name of the operation that processed the message or the action of the message
  */
  public String getAction()
  {
    return action;
  }

  /**
  * Returns the namespace of the operation from which the exception has thrown.
  *
  * @return      the namespace of the operation from which the exception has thrown.
  */
  public String getActionNamespace()
  {
    return actionNS;
  }

  /**
  * @return the value of the flag which notifies the messaging system that no alert is expected to be raised.
  */
  public boolean suppressAlert()
  {
    // Without a context the flag defaults to false, meaning an alert may be raised.
    return msgErrorContext != null ? msgErrorContext.suppressAlert() : false;
  }
  
  /**
   * Returns the scenarioIdentifier of this MessageErrorDataImpl instance.
   */
  public String getScenarioIdentifier()
  {
    return scenarioIdentifier;
  }
  
  /**
   * Set scenarioIdentifier for this MessageErrorDataImpl instance.
   */
  public void setScenarioIdentifier(String identifier)
  {
    this.scenarioIdentifier = identifier;
  }
    

  @Override
  public String toString(){
    // Fields are joined as "name=value;" pairs, and null values print as the text "null".
    StringBuffer sb = new StringBuffer();
    
    sb.append("errorCode=");
    sb.append(getErrorCode());
    sb.append("; errorCategory=");
    sb.append(getErrorCategory());
    sb.append("; errorText=");
    sb.append(getErrorText());
    sb.append("; errorSource=");
    sb.append(getErrorSource());
    sb.append("; fromParty=");
    sb.append(getFromParty());
    sb.append("; fromService=");
    sb.append(getFromService());
    sb.append("; toParty=");
    sb.append(getToParty());
    sb.append("; toService=");
    sb.append(getToService());
    sb.append("; action=");
    sb.append(getAction());
    sb.append("; actionNS=");
    sb.append(getActionNamespace());
    // This label has no space after the semicolon, unlike the others.
    sb.append(";scenarioIdentifier=");
    sb.append(scenarioIdentifier);
    
    sb.append("; suppressAlert: ");
    sb.append(suppressAlert());
    
    return sb.toString();
  }
}
