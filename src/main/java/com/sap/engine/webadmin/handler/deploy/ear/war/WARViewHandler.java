/*
 * Prepares data for the web module descriptor page: getCurrentView reads the selected tab, and for
 * References and Constraints a sub-tab, through DeployUtils, copies the matching parts of the
 * session's WebDeploymentDescriptor into request attributes, and always returns
 * /administrator/deploy/war_info.jsp. The descriptor comes from the same session attribute
 * WAREventHandler edits, so applied events show in the next view. Some setters skip an attribute
 * when the descriptor returns null, while others store whatever is returned. Constraint selection
 * follows the same naming rule as WAREventHandler.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.servlets_jsp.descriptor.AuthConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.servlets_jsp.descriptor.FormLoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.LoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.UserDataConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.GeneralInfo;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * View handler for deploy web modules.
 */
public class WARViewHandler extends ViewHandlerBase {

  /**
   * An unrecognised tab or sub-tab sets no attributes, yet the same JSP is still returned; only
   * the data for the selected tab is built on each request.
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    String tab = DeployUtils.getCurrentTabFor(request, "web_descriptor", "General");
    if (tab.equals("General")) {
      setGeneralInfo(request);
    } else if ("Security".equals(tab)) {
      setWARSecurity(request);
    } else if (tab.equals("Advanced")) {
      setMIMEMappings(request);
      setDistributable(request);
      setSessionConfig(request);
    } else if (tab.equals("LoginConfig")) {
      setLoginConfig(request);
    } else if (tab.equals("Context")) {
      setContextParameters(request);
    } else if (tab.equals("Pages")) {
      setWelcomeFilesList(request);
      setTagLib(request);
      setErrorPages(request);
    } else if (tab.equals("Environment")) {
      setEnvironmentEntries(request);
    } else if (tab.equals("References")) {
      // References are split into sub-tabs, so only the list for the selected sub-tab is
      // published.
      String  refTab = DeployUtils.getCurrentTabFor(request, "reffs", "EjbRefs");
      if (refTab.equals("EjbRefs")) {
        setEjbRemoteReferences(request);
      } else if (refTab.equals("EjbLocalRefs")) {
        setEjbLocalReferences(request);
      } else if (refTab.equals("ResourceRefs")) {
        setResourceReferences(request);
      } else if (refTab.equals("ResourceEnvRefs")) {
        setResourceEnvReferences(request);
      }
    } else if (tab.equals("Constraints")) {
      // Constraints likewise build only the Web Resources or the Authorization data.
      String constraintsTab = DeployUtils.getCurrentTabFor(request, "web_constraints", "Web Resources");
      if (constraintsTab.equals("Web Resources")) {
        setWebResources(request);
      } else if (constraintsTab.equals("Authorization")) {
        setAuthorizationInfo(request);
      }
    } else if (tab.equals("Listeners")) {
      setEventListeners(request);
    }

  	return "/administrator/deploy/war_info.jsp";

  }

  /**
   * Every setter dereferences this result, so the session must hold the descriptor before any view
   * is built.
   */
  public WebDeploymentDescriptor getWebDeploymentDescriptor(HttpServletRequest request) {
    return (WebDeploymentDescriptor) request.getSession().getAttribute("deploy.ear.war.current-web-descriptor");
  }
  
  public void setEnvironmentEntries(HttpServletRequest request) {
    EnvironmentEntry[] environmentEntries = getWebDeploymentDescriptor(request).getEnvEntries();
    if (environmentEntries != null) {
      request.setAttribute("bean.envEntries", environmentEntries);
    }
  }
  
  /**
   * Same lookup as WAREventHandler.getSecurityConstraints, but it also publishes the full name
   * list, with "constraints <index>" for unnamed ones, so the page can offer every constraint;
   * with no constraints in the descriptor no names are set and null is returned.
   */
  public SecurityConstraints getSecurityConstraints(HttpServletRequest request) {
    String currentConstraintName = DeployUtils.getCurrentTargetElement(request, "deploy.ear.war.constraints.current-name");
    SecurityConstraints[] constraints = getWebDeploymentDescriptor(request).getSecConstraints();
    SecurityConstraints currentConstraints = null;
    if (constraints != null) {
      String[] constraintsNames = new String[constraints.length];
      for (int i = 0; i < constraintsNames.length; i++) {
        constraintsNames[i] = constraints[i].getDisplayName()==null?"constraints " + i:constraints[i].getDisplayName();
        if (constraintsNames[i].equals(currentConstraintName)) {
          currentConstraints = constraints[i];
        }
      }
      request.setAttribute("deploy.ear.war.constraints.names",constraintsNames);
      return currentConstraints;
    } 
    return currentConstraints;
  }
  

  
  /**
   * Needs a selected constraint, otherwise nothing is set. Collections are named by
   * getWebResourceName with no index fallback, and a later collection with the same name wins.
   * When no name matches, the current collection attribute is set to null, which the Servlet API
   * treats as removing it.
   */
  public void setWebResources(HttpServletRequest request) {
    String currentWebResourceName = DeployUtils.getCurrentTargetElement(request, "deploy.ear.war.web-resources.current-name");
    SecurityConstraints currentConstraints = getSecurityConstraints(request);
    if (currentConstraints != null) {
      WebResourceCollection[] webResourceCollections = currentConstraints.getWebResourceCollections();
      WebResourceCollection currentCollection = null;
      if (webResourceCollections != null) {
        String[] webResourceCollectionNames = new String[webResourceCollections.length];
        for (int i = 0; i < webResourceCollectionNames.length; i++) {
          webResourceCollectionNames[i] = webResourceCollections[i].getWebResourceName();
          if (webResourceCollectionNames[i].equals(currentWebResourceName)) {
            currentCollection = webResourceCollections[i];
          }
        }
        request.setAttribute("deploy.ear.war.web-resources.names",webResourceCollectionNames);
        request.setAttribute("deploy.ear.war.web-resources.current-collection",currentCollection);
      } 
    }
  }

  
  /**
   * Available roles are published whether or not a constraint is selected. The transport attribute
   * is always set and stays NONE when there is no constraint, no user data constraint or no
   * transport value; the description and current roles are set only when those parts of the
   * constraint exist.
   */
  public void setAuthorizationInfo(HttpServletRequest request) {
    SecurityConstraints currentConstraints = getSecurityConstraints(request);
    setAvailableRoles(request);
    String transport = "NONE";
    if (currentConstraints != null) {
      UserDataConstraints userDataConstraints = currentConstraints.getUserConstr();
      if (userDataConstraints != null) {
        String t = userDataConstraints.getTransport();
        request.setAttribute("deploy.ear.war.constraints.current-user-constr.description",userDataConstraints.getDescription());
        if (t != null) { 
          transport = t;
        }
      }
      AuthConstraints authConstraints = currentConstraints.getAuthConstraints();
      if (authConstraints != null) {
        request.setAttribute("deploy.ear.war.constraints.current-roles", authConstraints.getRoleNames());
      } 
    }
    request.setAttribute("deploy.ear.war.constraints.current-user-constr",transport);
  }
  
  /**
   * Stored even when the descriptor returns null, as are the listeners and welcome files below.
   */
  public void setAvailableRoles(HttpServletRequest request) {
    request.setAttribute("deploy.ear.war.security-roles", getWebDeploymentDescriptor(request).getSecRoles());
  }

  public void setEventListeners(HttpServletRequest request) {
    request.setAttribute("deploy.ear.war.event-listeners", getWebDeploymentDescriptor(request).getListeners());
  }

  public void setContextParameters(HttpServletRequest request) {
    ContextParam[] contextParameters = getWebDeploymentDescriptor(request).getContextParams();
    // The table title is set on every call, while location and parameters are set only when the
    // descriptor has context parameters.
    request.setAttribute("deploy.ear.war.parameters.table-title","Context&nbsp;Parameters");
    if (contextParameters != null) {
      request.setAttribute("deploy.ear.war.parameters.location","war");
      request.setAttribute("deploy.ear.war.context-parameters", contextParameters);
    }
  }
  
  public void setMIMEMappings(HttpServletRequest request) {
    MIMEMapping[] mimeMappings = getWebDeploymentDescriptor(request).getMIMEMapping();
    if (mimeMappings != null) {
      request.setAttribute("deploy.ear.war.MIME-mappings", mimeMappings);
    }
  }

  public void setWelcomeFilesList(HttpServletRequest request) {
    request.setAttribute("deploy.ear.war.welcome-files", getWebDeploymentDescriptor(request).getWelcomeFileList());
  }
  
  public void setErrorPages(HttpServletRequest request) {
    ErrorPage[] erroePages = getWebDeploymentDescriptor(request).getErrorPage();
    if (erroePages != null) {
      request.setAttribute("deploy.ear.war.error-pages", erroePages);
    }
  }
  
  public void setTagLib (HttpServletRequest request) {
    TagLib[] tagLibs = getWebDeploymentDescriptor(request).getTagLib();
    if (tagLibs != null) {
      request.setAttribute("deploy.ear.war.tag-libs", tagLibs);
    }
  }
  
  public void setSessionConfig (HttpServletRequest request) {
    // The int timeout here and the boolean flag below are boxed because request attributes hold
    // objects.
    Integer timeout = new Integer(getWebDeploymentDescriptor(request).getSessionTimeout());
    request.setAttribute("deploy.ear.war.session-timeout", timeout);
  }

  public void setDistributable (HttpServletRequest request) {
    Boolean isDistributable = new Boolean(getWebDeploymentDescriptor(request).getDistributable());
    request.setAttribute("deploy.ear.war.distributable", isDistributable);
  }
  
  public void setLoginConfig(HttpServletRequest request) {
    LoginConfig loginConfig = getWebDeploymentDescriptor(request).getLoginConfig();
    if (loginConfig != null) {
      request.setAttribute("deploy.ear.war.login-config.method", loginConfig.getAuthMethod());
      String realm = loginConfig.getRealmName();
      // A missing realm is published as an empty string, while the auth method is stored as
      // returned; login and error pages are set only when getFormLogin returns a value.
      request.setAttribute("deploy.ear.war.login-config.realm", realm==null?"":realm);
      FormLoginConfig formCongif = loginConfig.getFormLogin();
      if (formCongif != null) {
        request.setAttribute("deploy.ear.war.login-config.login-page", formCongif.getLoginPage());
        request.setAttribute("deploy.ear.war.login-config.error-page", formCongif.getErrorPage());
      }
    }
  }

  /**
   * The four reference setters store whatever the descriptor returns, and a null clears the
   * attribute under the Servlet API rules.
   */
  public void setEjbRemoteReferences(HttpServletRequest request) {
    request.setAttribute("deploy.ear.common.ejb-remote-references", getWebDeploymentDescriptor(request).getEjbRefs());
  }

  public void setEjbLocalReferences(HttpServletRequest request) {
    request.setAttribute("deploy.ear.common.ejb-local-references", getWebDeploymentDescriptor(request).getEjbLocalRefs());
  }

  public void setResourceReferences(HttpServletRequest request) {
    request.setAttribute("deploy.ear.common.resource-references", getWebDeploymentDescriptor(request).getResReferences());
  }
  
  public void setResourceEnvReferences(HttpServletRequest request) {
    request.setAttribute("deploy.ear.resource-env-references", getWebDeploymentDescriptor(request).getResEnvReferences());
  }
  
  public void setGeneralInfo(HttpServletRequest request) {
    request.setAttribute("general.info",new GeneralInfo(request));
  }
  
  /**
   * The Security tab is handed entirely to SecurityUtil, whose HandlerException passes out through
   * getCurrentView.
   */
  private void setWARSecurity(HttpServletRequest request) throws HandlerException {
    SecurityUtil.handleGeneralSecurity(request);
  }

  private void dump(String msg) {
  }

}
