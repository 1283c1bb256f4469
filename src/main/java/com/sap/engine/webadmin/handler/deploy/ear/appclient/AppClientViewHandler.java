/*
 * Builds the model for the application-client descriptor page. It reads the client JAR from the
 * session and, on the first visit, caches the descriptor and the reference and environment-entry
 * adapters in the session. It then copies the data for the selected tab into request attributes
 * and returns the same JSP path whether or not a JAR is present. The common event handlers later
 * fetch these adapters under the same session keys, so this view must be rendered before those
 * handlers can edit the descriptor.
 */
package com.sap.engine.webadmin.handler.deploy.ear.appclient;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.ClientJar;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AppClientViewHandler extends ViewHandlerBase implements AppClientConstants{

  /**
   * With no client JAR in the session, no attributes are set and the page renders without data.
   * Any exception from the descriptor accessors is wrapped in HandlerException.
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException{
    HttpSession session = request.getSession(true);
    ClientJar cJar = (ClientJar) session.getAttribute("current.app.client.jar");
    String currentTab = DeployUtils.getCurrentTabFor(request,"appclient_descriptor","General");
    if (cJar != null){
      ApplicationClientDescriptor descr = (ApplicationClientDescriptor) session.getAttribute("deploy.ear.appclient.current-descriptor");
      try {
        // Both adapters are built around this one descriptor instance, so changes they make show
        // up on every later render in the same session.
        if (descr == null){
          // first visit: cache the descriptor and its adapters in the session
          descr = cJar.getClientJarDescriptor();
          session.setAttribute("deploy.ear.appclient.current-descriptor", descr);
          session.setAttribute("deploy.ear.archive-descriptor.current", descr);
          session.setAttribute("deploy.ear.common.current-references-adapter", new AppClientReferencesAdapter(descr));
          session.setAttribute("deploy.ear.common.current-env-entries-adapter", new AppClientEnvEntriesAdapter(descr));
        }
        // The General tab shows only the main class name of the client.
        if (currentTab.equals("General")) {
          String mainAppClass = cJar.getClientAppMainClass();
          ((ServletRequest) request).setAttribute("main.appclient.class", mainAppClass);
        } if (currentTab.equals("Resource References")){
          // Resource-env references are stored only when non-null, while resource references are
          // stored even when null.
          getResourceEnvRefs(request, descr);
          getResourceRefs(request, descr);
        } else if (currentTab.equals("EjbRefs")){
          getEjbRefs(request, descr);
        } else if (currentTab.equals("Environment Entries")){
          getEnvEntries(request, descr);
        }
      } catch (Exception e) {
        throw new HandlerException(e);
      }
    }
    return "/administrator/deploy/appclient/appclient_info.jsp";
  }

  /**
   * Leaves the attribute unset when the descriptor returns no resource-env references.
   */
  private void getResourceEnvRefs(HttpServletRequest request, ApplicationClientDescriptor descr) {
    ResourceEnvReference[] resref = descr.getResourceEnvReference();
    if (resref != null)
      ((ServletRequest) request).setAttribute("deploy.ear.resource-env-references", resref);
  }

  /**
   * The attribute key is the literal value of EARCommonConstants.RESOURCE_REFERENCES, so the two
   * must stay identical.
   */
  private void getResourceRefs(HttpServletRequest request, ApplicationClientDescriptor descr) {
    ResourceReference[] resref = descr.getResourceReferences();
    ((ServletRequest) request).setAttribute("deploy.ear.common.resource-references", resref);
  }

/**
 * The key equals EARCommonConstants.ENVIRONMENT_ENTRIES.
 */
private void getEnvEntries(HttpServletRequest request, ApplicationClientDescriptor descr) {
    EnvironmentEntry[] env = descr.getEnvironmentProperties();
    ((ServletRequest) request).setAttribute("bean.envEntries", env);
  }



  /**
   * The key equals EARCommonConstants.EJB_REMOTE_REFERENCES.
   */
  private void getEjbRefs(HttpServletRequest request, ApplicationClientDescriptor descr){
    EJBeanReference[] ejbref = descr.getEJBeanReferences();
    ((ServletRequest) request).setAttribute("deploy.ear.common.ejb-remote-references", ejbref);
  }
}
