/*
 * Renders the EJB admin page. It builds a tree of applications, jars and beans from the session's
 * RuntimeControls and caches it in the session. A "Refresh_EJB_Tree" action, or an update
 * processed by EJBEventHandler, removes the cached tree so it is rebuilt. When a bean node is
 * selected, its descriptor and a detail JSP chosen by bean kind are put on the request for ejb.jsp
 * to include.
 */
package com.sap.engine.webadmin.handler.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class EJBRuntimeViewHandler extends ViewHandlerBase implements EJBRuntimeConstants { 

  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    HttpSession session = request.getSession(true);
    RuntimeControls runtime = (RuntimeControls)(session.getAttribute("runtime"));
    String action = request.getParameter("actions");
    // Removing the cached tree here makes the null check below rebuild it from current runtime
    // data.
    if (action != null && action.equals("Refresh_EJB_Tree")) {
      session.removeAttribute(EJB_TREE);
    }
    HTMLTree tree = (HTMLTree)session.getAttribute(EJB_TREE);
    try {
      // Built only when no tree is cached, so node selection state survives between requests.
      if (tree == null) {
        tree = getEJBTree(runtime);
        session.setAttribute(EJB_TREE, tree);
      }
      TreeNode current = tree.getCurrentNode(request);
      // Application and jar nodes get no detail page; only bean leaves do.
      if (current.getInfo() instanceof DeploymentDescriptor) {
        EJBJarDescriptor jar = null;
        DeploymentDescriptor ejb = (DeploymentDescriptor)current.getInfo();
        jar = (EJBJarDescriptor)current.getParent().getInfo();
        ApplicationDescriptor ear = (ApplicationDescriptor)current.getParent().getParent().getInfo();
        // The return value is not used. A RemoteException from this call still skips the
        // attributes set below.
        runtime.getContainerRuntime(ear.getName(), jar.getJarName(), ejb.getEjbName());
        int[] container_info = new int[0];
        // The detail JSPs read the selected bean's descriptor from this request attribute.
        request.setAttribute(EJB_DESCRIPTOR, ejb);
        if ((Object)ejb instanceof SessionDescriptor) {
          SessionDescriptor sessionDescriptor = (SessionDescriptor)(Object)ejb;
          // session type 1 is a stateful session bean
          if (sessionDescriptor.getSessionType() == 1) {
            request.setAttribute("ejb.page", "/administrator/ejb/session_stateful.jsp");
          } else
            request.setAttribute("ejb.page", "/administrator/ejb/session_stateless.jsp");
        } else if ((Object)ejb instanceof EntityDescriptor) {
          // An entity bean uses a single page, with no split like the one for session beans.
          request.setAttribute("ejb.page", "/administrator/ejb/entity.jsp");
        } else if (ejb instanceof MessageDrivenDescriptor) {
          request.setAttribute("ejb.page", "/administrator/ejb/message.jsp");
        }
      } 
    } catch (RemoteException re) {
      controller.log("EJBRuntime", re);
      controller.setErrorMessage(re.getMessage(), re, request);
    } catch (RuntimeException rune) {
      controller.log("EJBRuntime", rune);
      controller.setErrorMessage(rune.getMessage(), rune, request);
    }
    // The outer page is the same in every case. Only "ejb.page" varies with the selected bean.
    request.setAttribute("runtime.page", "/administrator/ejb/ejb.jsp");
    return "/administrator/ejb/ejb.jsp";
  }

  /**
   * Builds a three-level tree: application nodes under a "Beans" root, jar nodes under each
   * application, and bean nodes under each jar. Each node stores its descriptor as info, which the
   * handlers later read back through getParent.
   */
  public HTMLTree getEJBTree(RuntimeControls runtime) throws RemoteException {
    HTMLTree tree = new HTMLTree("Beans");
    TreeNode root = new TreeNode("Beans", "service", "");
    root.setType("applications");
    tree.setRoot(root);
    // The root's status flag is set to true.
    root.setStatus(true);
    ApplicationDescriptor[] applications = runtime.getAllApplications();
    for (int i=0; i<applications.length; i++) {
      TreeNode app = new TreeNode(applications[i].getName(), "service", "Application");
      app.setType("application");
      app.setInfo(applications[i]);
      root.addChild(app, tree);
      EJBJarDescriptor[] jars = applications[i].getEJBJarDescriptors();
      for (int j=0; j<jars.length; j++) {
        TreeNode jar = new TreeNode(jars[j].getJarName(), "service", "EJB Jar");
        jar.setInfo(jars[j]);
        jar.setType("ejb-jar");
        app.addChild(jar, tree);
        // Each jar's descriptors are cast to DeploymentDescriptor[], which requires the runtime to
        // return an array of that type.
        DeploymentDescriptor[] ejbs = (DeploymentDescriptor[])jars[j].getDescriptors();
        for (int k=0; k<ejbs.length; k++) {
          TreeNode ejb = new TreeNode(ejbs[k].getEjbName(), "service", "EJB");
          ejb.setInfo(ejbs[k]);
          ejb.setType("ejb");
          jar.addChild(ejb, tree);
        }
      }
    }
    return tree;
  }
}
