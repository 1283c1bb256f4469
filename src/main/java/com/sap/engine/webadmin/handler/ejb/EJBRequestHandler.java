/*
 * Turns an "Update" form post into an EJBEvent. It reads the bean selected in the session tree and
 * looks up its jar and application from the tree's parent nodes. Form fields are copied into an
 * EJBRuntimeChangesImpl according to the bean kind: entity, session or message-driven. Any other
 * action, or a selection that is not a bean, yields null.
 */
package com.sap.engine.webadmin.handler.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.runtime.EJBRuntimeChangesImpl;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EJBRequestHandler extends RequestHandlerBase implements EJBRuntimeConstants {

  public Event parseRequest(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    String action = request.getParameter("actions");
    if ("Update".equals(action)) {
      HTMLTree tree = (HTMLTree)session.getAttribute(EJB_TREE);
      // The tree is the one EJBRuntimeViewHandler stores in the session. The request identifies
      // which node is selected.
      TreeNode current = tree.getCurrentNode(request);
      if (current.getInfo() instanceof DeploymentDescriptor) {
        EJBJarDescriptor jar = null;
        DeploymentDescriptor ejb = (DeploymentDescriptor)current.getInfo();
        // The tree is built as application, then jar, then bean. So the parent node holds the jar
        // descriptor and the grandparent holds the application descriptor.
        jar = (EJBJarDescriptor)current.getParent().getInfo();
        ApplicationDescriptor application = (ApplicationDescriptor)current.getParent().getParent().getInfo();
        // Changes are keyed by jar name and bean name. The application name travels separately in
        // the event.
        EJBRuntimeChangesImpl changes = new EJBRuntimeChangesImpl(jar.getJarName() ,ejb.getName());
        changes.setDescription(request.getParameter("description"));
        changes.setDisplayName(request.getParameter("display_name"));
        changes.setJndiName(request.getParameter("jndi_name"));
        if ((Object)ejb instanceof EntityDescriptor)
          try { changes.setReentrance(Boolean.valueOf(request.getParameter("reentrance")));}catch (Exception fl){}
        // A missing or non-numeric value, such as "abc", makes parseInt throw
        // NumberFormatException. The setter is then skipped rather than failing the request.
        try { changes.setContainerSize(Integer.parseInt(request.getParameter("container_size"))); }
        catch (NumberFormatException nfe) {}
        if ((Object)ejb instanceof SessionDescriptor) {
          try { changes.setSessionTimeout(Integer.parseInt(request.getParameter("timeout"))); }
          catch (NumberFormatException nfe) {}
        }
        // Message-driven settings are copied as sent. Absent parameters pass null to the setters.
        if (ejb instanceof MessageDrivenDescriptor) {
          changes.setConnectionFactoryName(request.getParameter("factory"));
          changes.setDestinationName(request.getParameter("destination"));
          changes.setDestinationType(request.getParameter("destination_type"));
          changes.setMessageSelector(request.getParameter("message_selector"));
          changes.setSubscriptionDurability(request.getParameter("durability"));
          changes.setAcknowledgeMode(request.getParameter("aknowledge_mode"));
        }
        return new EJBEvent(EJBEvent.UPDATE, application.getName(), changes);
      }
    }
    // Null means the request produces no event.
    return null;
  }


}
