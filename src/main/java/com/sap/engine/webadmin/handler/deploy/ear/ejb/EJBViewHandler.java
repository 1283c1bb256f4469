/*
 * Prepares request attributes for the EJB bean tab page from the deployment descriptor kept in the
 * HTTP session under "deploy.ear.jar.current-ejb-descriptor". getCurrentView first publishes the
 * descriptor under type-specific request attribute names and sets the bean type and transaction
 * flags. It then resets the session's current tab to "EJB" when the requested tab does not fit the
 * bean kind, and loads data only for the selected tab. Each helper either writes request
 * attributes directly or delegates to TransactionView, CMPView or EJBSecurityViewHandler. Every
 * call returns the same JSP path. A missing descriptor skips all preparation, and any exception
 * reaches the caller wrapped in HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.ejb.security.EJBSecurityViewHandler;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class EJBViewHandler extends ViewHandlerBase implements EJBConstants {


  public String getCurrentView(HttpServletRequest req, HttpServletResponse res) throws HandlerException {
    boolean flagTx;
    try {
      HttpSession session = req.getSession(true);
      DeploymentDescriptor descriptor;
      descriptor = (DeploymentDescriptor)session.getAttribute("deploy.ear.jar.current-ejb-descriptor");

     // The tab comes from DeployUtils, keyed "ejb", with "EJB" as its default.
     String currentTab = DeployUtils.getCurrentTabFor(req, "ejb", "EJB"); 

      if (descriptor != null) {   
        
        // These calls must run before the tab branches: the Session and CMP branches test the
        // request attributes set here, and the Transaction branch uses flagTx.
        getDescriptorType(req, descriptor); 
      
        initBeanType(req, descriptor);
        flagTx = hasTransactions(descriptor, req);
        initTrType(req, flagTx);
        // anti - intervention code 
        if(currentTab.equals("Entity") && !(descriptor instanceof EntityDescriptor)) {
          // Only the session value is reset. The local currentTab keeps the requested name, so the
          // branches below still see it, but their own type tests keep a mismatched bean from
          // loading tab data.
          session.setAttribute("pane.ejb.currentTab", "EJB");
        } else if(currentTab.equals("Session") && !(descriptor instanceof SessionDescriptor)) {
          session.setAttribute("pane.ejb.currentTab", "EJB");
        } else if(currentTab.equals("Message") && !(descriptor instanceof MessageDrivenDescriptor)) {
          session.setAttribute("pane.ejb.currentTab", "EJB");
        } else if(currentTab.equals("CMP") && !(descriptor instanceof CMPEntityDescriptor)) {
          session.setAttribute("pane.ejb.currentTab", "EJB");
        }

        if(currentTab.equals("Message") && descriptor instanceof MessageDrivenDescriptor) {

          initDurability(req, (MessageDrivenDescriptor)descriptor);
          initMessageBeanProps(req, (MessageDrivenDescriptor)descriptor);
        } else if (currentTab.equals("Session") && (req.getAttribute("session.descriptor")!=null)){
          initSessionType(req, (SessionDescriptor)descriptor );          
        } else if(currentTab.equals("Env")) {
          getEnvEntries(req, descriptor);
        } else if(currentTab.equals("Transaction")) {
          if(!flagTx) {
           session.setAttribute("pane.ejb.currentTab", "EJB");       
          } else {
           getTransactions(req);
          }
        } else if("Security".equals(currentTab) || req.getParameter("tab_ejb_security")!=null 
                  || req.getParameter("security")!=null) {
          getSecurity(req);
        } else if (currentTab.equals("References")){
          // The References tab has its own second-level tab, keyed "reffs" with default "EjbRefs".
          // An unrecognised name loads nothing.
          currentTab = DeployUtils.getCurrentTabFor(req, "reffs", "EjbRefs");
          if (currentTab.equals("EjbRefs")){
            getEjbRefs(req, descriptor);    
          }else if (currentTab.equals("EjbLocalRefs")){
            getLocalEjbRefs(req, descriptor);
          }else if (currentTab.equals("ResourceRefs")){   
            getResourceRefs(req, descriptor);
          }else if (currentTab.equals("ResourceEnvRefs")){
            getResourceEnvRefs(req, descriptor);
          }
        }else if (req.getAttribute("cmp.entity.descriptor") != null){    
          if (currentTab.equals("Entity")){
            getPKFields(req);  
          }else if (currentTab.equals("CMP")) {
            getCmpView(req);            
          }          
        } 
        }
      req.setAttribute("runtime.page", "/administrator/deploy/ejb/bean_tabs.jsp");
      return "/administrator/deploy/ejb/bean_tabs.jsp"; 
        
    } catch (Exception e) {    
        throw new HandlerException(e);
    }   
  }

  /**
   * This method gets Enviroment Entries from the DeploymentDescriptor object held in session.
   * @param req    Servlet request
   */
  private void getEnvEntries(HttpServletRequest req, DeploymentDescriptor descr){
    EnvironmentEntry[] env;
    env = descr.getEnvironmentEntries();
    req.setAttribute("bean.envEntries", env);           
  }


  /**
   * This method gets EJB References from the DeploymentDescriptor object held in session.
   * @param req    Servlet request
   */
  private void getEjbRefs(HttpServletRequest req, DeploymentDescriptor descr) {
    EJBeanReference[] ejbref;
    ejbref = descr.getEJBeanReferences();
    req.setAttribute("deploy.ear.common.ejb-remote-references", ejbref); 

  }
  /**
   * Publishes the local EJB references, parallel to getEjbRefs for remote ones.
   */
  private void getLocalEjbRefs(HttpServletRequest req, DeploymentDescriptor descr) {
    EJBeanLocalReference[] ejbref;
    ejbref = descr.getEJBeanLocalReferences();
    req.setAttribute("deploy.ear.common.ejb-local-references", ejbref);
  }
  
  /**
   * This method gets Resource References from the DeploymentDescriptor object held in session.
   * @param req    Servlet request
   */
  private void getResourceRefs(HttpServletRequest req, DeploymentDescriptor descr) {
    ResourceReference[] resref;
    resref = descr.getResourceReferences();
    req.setAttribute("deploy.ear.common.resource-references", resref);                 

  }

  /**
   * The checks are independent ifs, so a descriptor that matches several types is stored under
   * each matching attribute name. getCurrentView relies on "session.descriptor" and
   * "cmp.entity.descriptor".
   */
  private void getDescriptorType(HttpServletRequest req, DeploymentDescriptor descr) {
    if(descr instanceof EntityDescriptor) {
       req.setAttribute("entity.descriptor", descr);
    }
    if(descr instanceof CMPEntityDescriptor) {
       req.setAttribute("cmp.entity.descriptor", descr);
    }
    if(descr instanceof SessionDescriptor) {
       req.setAttribute("session.descriptor", descr);
    }
    if(descr instanceof MessageDrivenDescriptor) {
       req.setAttribute("message.descriptor", descr);
    }
  }


  /**
   * The attribute key here omits the ".common" segment that the other reference keys use; the page
   * must read it under this exact name.
   */
  private void getResourceEnvRefs(HttpServletRequest req, DeploymentDescriptor descr) {
    ResourceEnvReference[] resref;
    resref = descr.getResourceEnvReferences();
    req.setAttribute("deploy.ear.resource-env-references", resref);
  }

  /**
   * Failures are logged and set as a page error message instead of being thrown, so the tab page
   * still renders. The CMP and security views let their exceptions propagate.
   */
  private void getTransactions(HttpServletRequest req) {
    try {
      TransactionView.handleView(req);
    } catch(HandlerException ex) {
      controller.log("EJBViewHandler", ex);
      controller.setErrorMessage(ex.getMessage(), ex, req);
    } catch (java.lang.RuntimeException ex) {
      controller.log("EJBViewHandler", ex);
      controller.setErrorMessage(ex.getMessage(), ex, req);
    }

  }

  private void getCmpView(HttpServletRequest req) throws HandlerException {
      CMPView.handleView(req);
  }

  /**
   * Copies each primary key CMP field's name into a String array in the same order, for example
   * two fields give a two-element "pk.fields" array.
   */
  private void getPKFields(HttpServletRequest req) {
    String[] pFields;
    CMPEntityDescriptor cde = (CMPEntityDescriptor)req.getAttribute("cmp.entity.descriptor");
    PersistentField[] pkFields = cde.getPKCmpFields();
    pFields = new String[pkFields.length];
    for(int i = 0; i < pkFields.length; i++) {
      pFields[i] = pkFields[i].getFieldName();
    }
    req.setAttribute("pk.fields",pFields);
  }

  private void getSecurity(HttpServletRequest req)
                                          throws HandlerException {
    EJBSecurityViewHandler.handleView(req,controller);
  }


  /**
   * The durability choices are offered only for topic destinations. Their first entry is empty, so
   * no choice is preselected; other destination types set no attribute.
   */
  private void initDurability(HttpServletRequest req, MessageDrivenDescriptor descr) {
    if(descr.getDestinationType().equals("javax.jms.Topic")) {//$JL-I18N$
      String[] durability = {"","NonDurable","Durable"};
      req.setAttribute("durabilityType", durability);
    }
  }


  /**
   * The flag comes from hasTransactions: true shows the container-transaction label, false the
   * bean-transaction label.
   */
  private void initTrType(HttpServletRequest req, boolean flag) {
    if(flag) {
      req.setAttribute("bean.transaction.type", "Constainer Transaction");
    } else {
      req.setAttribute("bean.transaction.type", "Bean Transaction");
    }
  }

  /**
   * A session type of 1 shows Stateful; every other value shows Stateless.
   */
  private void initSessionType(HttpServletRequest req, SessionDescriptor descriptor) {
    if(descriptor.getSessionType() == 1) {
      req.setAttribute("bean.session.type", "Stateful");
    }  else {
      req.setAttribute("bean.session.type", "Stateless");
    } 
  }

  /**
   * Entity beans always count as having transactions. Session and message-driven beans count only
   * when their transaction type is 1. "bean.has.transactions" is set only on a true result, and
   * any other bean code returns false.
   */
  private boolean hasTransactions(DeploymentDescriptor descr, HttpServletRequest req)  {
    // bean types: 0 = entity, 1 = session, 2 = message driven
    switch(EJBHelper.getEJBType(descr)) {
    case 1 :{
      if(((SessionDescriptor)descr).getTransactionType() == 1) {
        req.setAttribute("bean.has.transactions", "true");
        return true;
      }
      break;
    }
    case 2 : {
      if( ((MessageDrivenDescriptor)descr).getTransactionType() == 1) {
        req.setAttribute("bean.has.transactions", "true");
        return true;
      }
      break;
    }
    case 0: {
      req.setAttribute("bean.has.transactions", "true");
      return true;
    }
    }
    return false;
  }

  /**
   * Codes other than 0, 1 or 2 leave "ejb.type" unset.
   */
  private void initBeanType(HttpServletRequest req, DeploymentDescriptor descr) {
    switch(EJBHelper.getEJBType(descr)) {
    case 0 :{
      req.setAttribute("ejb.type", "Entity");
      break;
    }
    case 1 : {
      req.setAttribute("ejb.type", "Session");
      break;
    }
    case 2 : {
      req.setAttribute("ejb.type", "Message");
      break;
    }
    }
  }
  
  /**
   * Properties.getProperty returns null for a missing key, so an absent DestinationName or
   * ConnectionFactoryName yields a null attribute.
   */
  private void initMessageBeanProps(HttpServletRequest req, MessageDrivenDescriptor descriptor) {
    Properties props = descriptor.getBeanProperties();
    req.setAttribute("destination.name", props.getProperty("DestinationName"));
    req.setAttribute("connection.factory.name", props.getProperty("ConnectionFactoryName"));
  }

}
