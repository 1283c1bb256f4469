/*
 * Applies events from the EJB deployment pages to the deployment descriptor kept in the HTTP
 * session under deploy.ear.jar.current-ejb-descriptor. processEvent picks one private method by
 * the event's class. Each method edits the descriptor in place, casting it to the bean-specific
 * descriptor the event expects. Exceptions from a cast, a null value or a number that fails to
 * parse are caught, logged and turned into an error message on the request instead of propagating.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EJBEventHandler extends EventHandlerBase {
  
  
  public static final String TOPIC = "javax.jms.Topic";
  public static final String QUEUE = "javax.jms.Queue";
  
  /**
   * A session is created if absent, and a null event does nothing. The instanceof checks run in
   * order and the first match wins, so an event class that extends another listed class goes to
   * the earlier branch.
   */
  public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
      HttpSession session = request.getSession(true);
      DeploymentDescriptor descr = (DeploymentDescriptor) session.getAttribute("deploy.ear.jar.current-ejb-descriptor");
      try {
        if(event != null) {
          //it is transaction event
          if(event instanceof TransactionEvent) {
            processTxEvent((TransactionEvent)event, descr, request);
          } 
            else
            if(event instanceof FinderEvent) {
              processFinderEvent((FinderEvent)event, descr);
            }
            else
            if( event instanceof EJBEvent) {
              processEJBEvent((EJBEvent)event, descr);
            }
            else
            if(event instanceof MessageEvent) {
              processMessageEvent((MessageEvent)event, descr);
            }  
            else
            if(event instanceof SessionEvent) {
              processSessionEvent((SessionEvent)event, descr);
            }
            
        }
      } catch (Exception e) {
        processor.log("EJBEventViewHandler", e);
        processor.setErrorMessage(e.toString(), e, request);
      } 
  }
  
  /**
   * When EJBHelper.setControlDescriptor returns false, the newly built descriptor is appended to
   * the existing ones.
   */
  private void processTxEvent(TransactionEvent event, DeploymentDescriptor descr, HttpServletRequest request) {
    ControlDescriptor[] descriptors = descr.getTransactionDescriptors();
    String method = event.getName();
    int ejbType = EJBHelper.getEJBType(descr);
    try {
    // For All Methods, one control descriptor is built per reflected Method in the event. With no
    // existing descriptors they are stored outright; otherwise each one is merged, or added
    // through EJBHelper.putCDValues when the merge returns false.
    if(method.equals(EJBConstants.ALL_METHODS)) {
      Vector methods = event.getMethods();
      ControlDescriptor[] ddescriptor = new ControlDescriptor[methods.size()];
      for(int i = 0;i<methods.size();i++) {
        
        ddescriptor[i] = EJBHelper.makeNewControlDescriptor(event, (Method)methods.elementAt(i), request);
      }      
      if((descriptors == null) || (descriptors.length == 0)) {
        descr.setTransactionDescriptors(ddescriptor);
      } else {
        for(int i=0;i<ddescriptor.length;i++) {
          boolean flag = EJBHelper.setControlDescriptor(descriptors, ddescriptor[i], event.getIsolation(),ejbType);
          if(! flag) {
            descriptors = EJBHelper.putCDValues(descriptors, ddescriptor[i]);
          }
        }
        descr.setTransactionDescriptors(descriptors);
      }  
    }
    else {
    ControlDescriptor cd = EJBHelper.makeNewControlDescriptor(event, request);
      boolean flag = EJBHelper.setControlDescriptor(descriptors, cd, event.getIsolation(),ejbType);
      // no element in this level
      if(! flag) {
          // Appending copies into an array one longer, so 4 descriptors become 5 with the new one
          // last. With no array yet, a one-element array is stored.
          if(descriptors != null) {
            ControlDescriptor[] ddescriptors = new ControlDescriptor[descriptors.length + 1];
            for(int i=0;i<descriptors.length;i++) {
              ddescriptors[i] = descriptors[i];
            }
            ddescriptors[descriptors.length] = cd;
            descr.setTransactionDescriptors(ddescriptors);
          }
          else {
            ControlDescriptor[] ddescriptors = new ControlDescriptor[1];
            ddescriptors[0] = EJBHelper.makeNewControlDescriptor(event, request);
            descr.setTransactionDescriptors(ddescriptors);
          }  
        }
      } 
    }catch(Exception e) {
          processor.log("EJBEventViewHandler",e);
          processor.setErrorMessage(e.toString(), e, request);
    }
  }
  
  /**
   * The event name is the signature built by CMPView.makeMethod, and only the text before the
   * parenthesis is matched; for example, findByName(java.lang.String) matches findByName. Every
   * overload with that name therefore receives the same query, description and storing mode.
   */
  private void processFinderEvent(FinderEvent event, DeploymentDescriptor  descriptor) {
    FinderDescriptor[] fd = ((CMPEntityDescriptor)descriptor).getFinderDescriptors();
    String method = event.getName();
    int index = method.indexOf("(");
    String name = method.substring(0, index);
    for(int i=0;i<fd.length;i++) {
      if(fd[i].getMethodName().equals(name)) {
        fd[i].setQuery(event.getQuery());
        // A blank SQL value keeps the existing statement instead of clearing it.
        if((event.getSQL() != null) && (! event.getSQL().equals("")))
          fd[i].setSQLStatement(event.getSQL());
        fd[i].setDescription(event.getDescription());
        fd[i].setStoringMode(new Boolean(event.getSwitchOffStoring()).booleanValue()); 
      }
    }  
  }  
  
  /**
   * A queue destination sets only the destination type, and a topic also sets the subscription
   * durability. Any other value leaves both alone. The destination and connection factory names go
   * into the bean properties only when they are non-blank.
   */
  private void processMessageEvent(MessageEvent event, DeploymentDescriptor  descriptor) {
      MessageDrivenDescriptor md = (MessageDrivenDescriptor) descriptor;
      if(event.getDestination().equals(QUEUE)) {
        md.setDestinationType(event.getDestination());
      } else
      if (event.getDestination().equals(TOPIC)) {
        md.setDestinationType(event.getDestination());
        md.setSubscriptionDurability(event.getDurability());
      }  
      Properties prop = descriptor.getBeanProperties();
      if (isValid(event.getDestinationName())) prop.setProperty("DestinationName", event.getDestinationName());
      if (isValid(event.getCFactoryName())) prop.setProperty("ConnectionFactoryName", event.getCFactoryName());
      ((DeploymentDescriptor)md).setBeanProperties(prop); 
  }  
  
  /**
   * Event types other than the two constants are ignored. If a size string fails to parse, the
   * NumberFormatException stops the update, and the setters called before it stay applied.
   */
  private void processEJBEvent(EJBEvent event, DeploymentDescriptor descr) {
    switch(event.getType()) {
      case EJBEvent.SET_JNDI_NAME:
        descr.setJndiName(event.getName());
        descr.setContainerSize(Integer.parseInt(event.getContainerSize()));
        break;
      
      case EJBEvent.SET_ENTITY_PROPS:
        CMPEntityDescriptor dd = (CMPEntityDescriptor)descr;
        dd.setReadOnly(event.getReadOnly());
        // The unknown primary key interval is set only for beans with an unknown primary key, and
        // only when a value was sent.
        if(dd.isUnknownPK()) 
          if(event.getUnknownKey() != null)
            dd.setUnknownPKInterval(Integer.parseInt(event.getUnknownKey()));
        dd.setCacheSize(Integer.parseInt(event.getCacheSize()));
    }    
  }
  
  
  /**
   * Both session kinds set the session timeout. A stateful bean turns on passivation only when a
   * non-blank passive timeout was sent, and the LRU limit is read only in that case.
   */
  private void processSessionEvent(SessionEvent event, DeploymentDescriptor  descriptor) {
    SessionDescriptor descr = (SessionDescriptor) (Object) descriptor;
    if(event.isStateful()) {
      descr.setSessionTimeout(Integer.parseInt(event.getSessionTimeout()));
      if(isValid(event.getPassiveTimeout())) {
        descr.setUsePassivation(true);
        descr.setStatefulTimeout(Integer.parseInt(event.getPassiveTimeout()));
        if(isValid(event.getLruLimit()))
          descr.setLruLimit(Integer.parseInt(event.getLruLimit()));
      }  
    }
    else {
      descr.setSessionTimeout(Integer.parseInt(event.getSessionTimeout()));
    }  
  }  
  
  /**
   * Null, empty and whitespace-only strings count as not given.
   */
  private boolean isValid(String checked) {
    if((checked == null) || (checked.trim().equals("")))
      return false;
    
    return true;  
  }
  
}
