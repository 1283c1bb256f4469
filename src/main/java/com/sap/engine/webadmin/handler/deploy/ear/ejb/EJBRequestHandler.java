/*
 * Turns an admin form submission into one of five edit events for an EJB deployment descriptor, or
 * into null when the submission is unusable. parseRequest reads the "actions" parameter, and
 * resolveEvent maps it to a category code. The matching getXxxEvent method then re-resolves the
 * event-specific type through its resolveXxx helper, reads and checks its own parameters, and
 * builds a TransactionEvent, FinderEvent, EJBEvent, MessageEvent or SessionEvent. Transaction
 * edits also read the method selection from HTTP session attributes, so another request must have
 * stored those before the submit. Callers must treat a null result as "no event".
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;
import com.sap.engine.webadmin.util.ParseUtil;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EJBRequestHandler extends RequestHandlerBase {

  /**
   * Name of the request parameter whose value selects the action, for example "finders.set".
   */
  public static final String ACTIONS  = "actions";
  
  /**
   * Category codes used only to dispatch inside this class; they are distinct from the type codes
   * stored in the event objects.
   */
  public static final int MESSAGE_EVENT = 1;
  public static final int TX_EVENT      = 2;
  public static final int FINDER_EVENT  = 3;
  public static final int EJB_EVENT     = 4;
  public static final int SESSION_EVENT = 5;

  public Event parseRequest(HttpServletRequest req) {
    String eventName = req.getParameter(ACTIONS);
    if(!isValid(eventName)) {
      return null;
    }
    // Each branch returns, so at most one builder runs; an unknown action gives -1 from
    // resolveEvent, matches no branch and falls through to null. Example: "read.only.set" resolves
    // to EJB_EVENT and reaches getEjbEvent.
    if(resolveEvent(eventName) == TX_EVENT) {
      return getTxEvent(req,eventName);
    } if(resolveEvent(eventName) == FINDER_EVENT) {
      return getFinderEvent(req,eventName);
    } if(resolveEvent(eventName) == EJB_EVENT) {
      return getEjbEvent(req,eventName);
    } if(resolveEvent(eventName) == MESSAGE_EVENT) {
      return getMessageEvent(req,eventName);    
    }  if(resolveEvent(eventName) == SESSION_EVENT) {
      return getSessionEvent(req,eventName);    
    }
    return null;
  }

  /**
   * Matching is exact and case-sensitive. Two action strings share EJB_EVENT, and getEjbEvent
   * later tells them apart through resolveEjbEvent.
   */
  private int resolveEvent(String eventName) {
    if(eventName.equals("attributes.set")) {
      return TX_EVENT;
    } if(eventName.equals("finders.set")) {
      return FINDER_EVENT;
    } if(eventName.equals("jndiName.set") || eventName.equals("read.only.set")) {
      return EJB_EVENT;
    } if(eventName.equals("message.destination.set")) {
      return MESSAGE_EVENT;
    } if(eventName.equals("session.props.set") ) {
      return SESSION_EVENT;
    }
    return -1;
  }

  /**
   * Second-level mapping to the event's own type constant; -1 makes getTxEvent return null.
   */
  private int resolveTxEvent(String eventName) {
    int type = -1;
    if(eventName.equals("attributes.set")) {
      type = TransactionEvent.SET_TRANSACTION_ATTR;
    }
    return type;
  }


  private int resolveFinderEvent(String eventName) {
    int type = -1;
    if(eventName.equals("finders.set")) {
      type = FinderEvent.SET_FINDER;
    }
    return type;
  }

  private int resolveEjbEvent(String eventName) {
    int type = -1;
    if(eventName.equals("jndiName.set")) {
      // getEjbEvent branches on these literal values: 0 selects the JNDI-name and container-size
      // edit, 1 the read-only, PK-interval and cache-size edit.
      type = 0;
    } else if(eventName.equals("read.only.set")) {
      type = 1;
    }  
    return type;
  }
  
   private int resolveMessageEvent(String eventName) {
    int type = -1;
    if(eventName.equals("message.destination.set")) {
      type = MessageEvent.SET_DESTINATION_EVENT_TYPE;
    } 
    return type;
  }
  
  private int resolveSessionEvent(String eventName) {
    int type = -1;
    if(eventName.equals("session.props.set")) {
      type = SessionEvent.SET_SESSION_PROPS_EVENT_TYPE;
    } 
    return type;
  }
 
  /**
   * "names" and "attributes" are required; isolation and description pass through even when null.
   * getSession(true) creates a session if none exists.
   */
  private Event getTxEvent(HttpServletRequest req, String eventName) {
    HttpSession session = req.getSession(true);
    String description;
    Event event;
    int type = resolveTxEvent(eventName);
    if(type == -1) {
      return null;
    }
    String txBeanType = req.getParameter("names");
    if(!isValid(txBeanType)) {
      return null;
    }
    String txAttr    = req.getParameter("attributes");
    if(!isValid(txAttr)) {
      return null;
    }
    String txIsolationLevel = req.getParameter("isolation");
    description = req.getParameter("description");
    // The literal "All Methods" selects the Vector-taking constructor. Any other name uses the
    // single Method stored in the session. Both values are null if nothing was stored under those
    // keys.
    if(txBeanType.equals("All Methods")) {
      Vector meths = (Vector) session.getAttribute("method.entry.methods");
      event = new TransactionEvent(type, txBeanType, txAttr, txIsolationLevel, meths, description);
    } else {
      Method m     = (Method) session.getAttribute("method.entry.method");
      event = new TransactionEvent(type, txBeanType, txAttr, txIsolationLevel, m, description);
    }
    return event;
  }


  private Event getFinderEvent(HttpServletRequest req, String eventName) {
    Event finderEv;
    int type  = resolveFinderEvent(eventName);
    if(type == -1) {
      return null;
    }
    // Only the method name is required; the EJB-QL query, native SQL and description may be null.
    String methodName = req.getParameter("method.name");
    if(!isValid(methodName)) {
      return null;
    }
    String ejbQl       = req.getParameter("method.query");
    String nativeQuery = req.getParameter("method.sql");
    String description = req.getParameter("description");

    // Only the exact value "on" gives "true". A missing parameter, which is what an unchecked
    // checkbox sends, gives "false". The flag is passed as a string, not a boolean.
    if( (req.getParameter("ejb.finders.storing.switchoff")!= null)  &&  (req.getParameter("ejb.finders.storing.switchoff").equals("on") )){
      finderEv = new FinderEvent(type, methodName, ejbQl, nativeQuery, description,"true");      
    }else {
      finderEv = new FinderEvent(type, methodName, ejbQl, nativeQuery, description,"false");      

    }
    return finderEv;
    
  }

  private Event getEjbEvent(HttpServletRequest req, String eventName) {
    String jndi      = null;
    Event ejbEv;
    int type  = resolveEjbEvent(eventName);

    if(type == -1) {
      return null;
    }
    if(type == 0) {
      jndi = req.getParameter("jndiName");
      if(!isValid(jndi)) {
        return null;
      }    
      // Example: jndiName "MyBean" with container.size "10" builds EJBEvent(0, "MyBean", "10").
      // With a size of "", the whole event is rejected, not just the size.
      String strContainerSize = req.getParameter("container.size");
      // An empty or missing size returns null through isValid; a non-numeric value fails the
      // range check and also returns null.
      if (isValid(strContainerSize) && ParseUtil.isNumberInPositiveRange(strContainerSize, Integer.class,true)){
        ejbEv = new EJBEvent(type, jndi, strContainerSize);
      }else {
        return null;
      }
    }else{
      
      // if isReadOnly is "on", it will be sent from the JSP and the isReadonly will become true
      boolean isReadonly = false;
      if( (req.getParameter("isReadOnly") != null)  &&  (req.getParameter("isReadOnly").equals("on"))) {
        isReadonly = true;
      }
      // PKInterval is passed unchecked and may be null; only cacheSize decides whether the event
      // is built.
      String pkInterval   = req.getParameter("PKInterval");
      String cacheSize    = req.getParameter("cacheSize");
      // The cache size must be non-blank and pass the positive range check.
      if (isValid(cacheSize) && ParseUtil.isNumberInPositiveRange(cacheSize, Integer.class,true)){
      ejbEv = new EJBEvent(type, isReadonly ,pkInterval, cacheSize);
      }else {
        return null;
      }
    }
    return ejbEv;
  }

private Event getMessageEvent(HttpServletRequest req, String eventName){
  Event messageEv;
  int type  = resolveMessageEvent(eventName);
  if(type == -1) {
    return null;
  }
  // Only the destination type is required; durability, destination name and connection factory
  // name are passed as they are and may be null.
  String destinationType = req.getParameter("destination.type");
  if(!isValid(destinationType)) {
    return null;
  }
  String durabilityType = req.getParameter("durabilityType");
  String destinationName = req.getParameter("destination.name");
  String cfactoryName = req.getParameter("cfactory.name");
  messageEv = new MessageEvent(type, destinationType, durabilityType, destinationName, cfactoryName);
 
  return messageEv;
  
}

private Event getSessionEvent(HttpServletRequest req, String eventName){
  Event sessionEv;
  int type  = resolveSessionEvent(eventName);
  if(type == -1) {
    return null;
  }
  // A missing sessionType returns null. "Stateless" builds a non-stateful event from the session
  // timeout alone, and any other non-null value takes the stateful path.
  String sessionType = req.getParameter("sessionType");  
  if (sessionType != null){
    if (sessionType.equals("Stateless")) { 
      String sessionTimeout = req.getParameter("session.timeout");
      // Timeouts must be non-blank and positive, for example "30"; a non-numeric string fails
      // the range check.
      if(!isValid(sessionTimeout) || !ParseUtil.isNumberInPositiveRange(sessionTimeout,Integer.class,true)) {
      return null;
      }else {
        sessionEv = new SessionEvent(type, sessionTimeout, false);
    }
    
  }else {
    // On the stateful path the session timeout is required, while the passive timeout and LRU
    // limit are optional. A bad passive timeout drops both of them instead of rejecting the event.
    String sessionTimeout = req.getParameter("session.timeout");
    if(!isValid(sessionTimeout) || !ParseUtil.isNumberInPositiveRange(sessionTimeout,Integer.class,true)) {
      return null;
      }else {
  
      String passiveTimeout = req.getParameter("passive.timeout");
      if(!isValid(passiveTimeout) || !ParseUtil.isNumberInPositiveRange(passiveTimeout,Integer.class,true)) {
     
      // without a valid passive timeout only the session timeout is set
      sessionEv = new SessionEvent(type, sessionTimeout, true);
      }else {
      //we have everything here 
      String LRULimit = req.getParameter("lru.limit");
      // The LRU limit is only checked for being non-blank, not numeric. Example: timeout "30",
      // passive "10", lru "100" builds the five-argument event; the same with lru "" builds
      // SessionEvent(type, "30", true).
      if(!isValid(LRULimit)){
        sessionEv = new SessionEvent(type, sessionTimeout, true);
      }else     
      sessionEv = new SessionEvent(type, sessionTimeout, passiveTimeout, LRULimit, true);
      }
    }
  }
  }else {
    // no session type, clearly an error!
  return null;
  }
  return sessionEv;
}

  /**
   * Returns false for null and for strings of only whitespace, such as "  ".
   */
  private boolean isValid(String s) {
    if(s == null || s.trim().equals("")) {
      return false;
    }
    return true;
  }

}
