package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Handler of a requests to the Connector Tab in the DeployView plugin. 
 */
public class ConnectorViewHandler extends ViewHandlerBase implements ConnectorConstants {

  // parameter keys
  private static final String RUNTIME_PAGE_KEY =                  "runtime.page";
  // parameter values
  private static final String RUNTIME_PAGE_VALUE =                "/administrator/deploy/connector/connector_deploy.jsp";

  /**
   * Handles the requests from the corresponding view and performs 
   * initialization of its representing view.
   * 
   * @param request the <code>HttpServletRequest</code> object that contains the request the client has made of the servlet
   * @param response the <code>HttpServletResponse</code> object that contains the response the servlet sends to the client
   * @return a <code>String</code> denoting the view to be included
   * @exception com.sap.engine.webadmin.control.HandlerException if reading the connector descriptor fails
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    // getSession(true) makes sure a session exists, because the descriptor and the selected
    // resource principal are kept there.
    HttpSession session = request.getSession(true);
    // getting selected tab's name	
    String currentTab = DeployUtils.getCurrentTabFor(request, "connector", "General");

    try {
      // A missing descriptor only fails when a tab reads it; the NullPointerException is then
      // wrapped into the HandlerException below.
      JCDescriptor descriptor = (JCDescriptor)session.getAttribute("current.connector.descriptor");
      //get the config properties stored in the operational descriptor to be shown in the view
      if(currentTab.equals("Config")) getConfigProps(request, descriptor);
      //get the authentication mechanisms stored in the descriptor to be shown in the view
      else if(currentTab.equals("AuthMechanism")) getAuthMechanism(request, descriptor);
      //get the security permissions stored in the descriptor to be shown in the view
      else if(currentTab.equals("Permission")) getSecPermission(request, descriptor);
      //get the identity subjects, additional settings and drivers stored in the descriptor to be shown in the view
      else if(currentTab.equals("Specific")) {
	getIdentitySubjects(request, descriptor);
	getAdditional(request, descriptor);
	getDrivers(request, descriptor);
      }
    }
    catch(Exception e) {
      // Any failure while reading the descriptor is wrapped, so the runtime page is not set for a
      // partly filled request.
      throw new HandlerException(e);
    }
    request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);
    return RUNTIME_PAGE_VALUE;
  }

  /**
   * Taking the JCDescriptor, puts the security permissions to the request 
   * so that the view page can use them.
   * 
   * @param request the request which is to be altered
   * @param descr the JCDescriptor according to which the request is to be altered
   */
  private void getSecPermission(HttpServletRequest request, JCDescriptor descr) {
    SecurityPermission[] spermission =  descr.getSecurityPermissions();
    request.setAttribute("security.permission", spermission);
  }

  /**
   * Taking the JCDescriptor, puts the authentication mechanisms to the request 
   * so that the view page can use them.
   * 
   * @param request the request which is to be altered
   * @param descr the JCDescriptor according to which the request is to be altered
   */
  private void getAuthMechanism(HttpServletRequest request, JCDescriptor descr) {
    AuthMechanism[] authMech =  descr.getAuthMechanisms();
    request.setAttribute("auth.mechanism", authMech);
  }

  /**
   * Taking the JCDescriptor, puts the Config properties to the request 
   * so that the view page can use them.
   * 
   * @param request the request which is to be altered
   * @param descr the JCDescriptor according to which the request is to be altered
   */
  private void getConfigProps(HttpServletRequest request, JCDescriptor descr) {
    ManagedFactoryProperty prop   = descr.getManagedFactoryProperty();
    request.setAttribute("managed.factory.property", prop); 
    // getManagedFactoryProperty must not be null here, or the Config tab fails with a wrapped
    // exception.
    ConfigProperty[] configProps = prop.getConfigProperties();
    request.setAttribute("config.properties", configProps); //get all config properties
  }


  /**
   * Taking the JCDescriptor, puts the JAAS subjects to the request 
   * so that the view page can use them.
   * 
   * @param request the request which is to be altered
   * @param descriptor the JCDescriptor according to which the request is to be altered
   */
  private void getIdentitySubjects(HttpServletRequest request, JCDescriptor descriptor) {
    HttpSession session = request.getSession();
    IdentitySubject[] subjects = descriptor.getIdentitySubjects();
    
    //determine the current JAAS subject
    String user = request.getParameter("resource.principal.user");
    // An empty or missing parameter keeps the principal remembered in the session; a given one
    // replaces it, so later actions in getIdentityEvent use it.
    if(user == null || user.equals("")) {
      user = (String) session.getAttribute("resource.principal.user");
    }
    else {
      session.setAttribute("resource.principal.user", user);
    }
    
    if(subjects != null) {
      //set all resource principal's names
      String[] principalNames = new String[subjects.length];
      for(int i = 0; i < subjects.length; i++) {
	// Every subject must have a resource principal with a user name; a null one makes the Specific
	// tab fail.
	principalNames[i] = subjects[i].getResourcePrincipal().getUserName();
	//go through all the caller principals if this is the current resource principal
	if(subjects[i].getResourcePrincipal().getUserName().equals(user) &&
		subjects[i].getCallerPrincipal() != null) {
	  //set all group names for this resource principal
	  if(subjects[i].getCallerPrincipal().getGroups() != null) {
	    // If more than one subject has the same user name, the last one wins.
	    Object[] groups = subjects[i].getCallerPrincipal().getGroups().toArray();
	    request.setAttribute("caller.principal.groups", groups);
	  } 
	  //set all caller principal names for this resource principal
	  if(subjects[i].getCallerPrincipal().getUserNames() != null) {
	    Object[] names = subjects[i].getCallerPrincipal().getUserNames().toArray();
	    request.setAttribute("caller.principal.users", names);
	  }
	}
      }
      // Not set when the descriptor has no subjects, so the page must accept a missing attribute.
      request.setAttribute("resource.principal.users", principalNames);
    }
  }

  private void getAdditional(HttpServletRequest request, JCDescriptor descriptor) {
    // Boxed because request attributes hold objects.
    request.setAttribute("max.conn.number", new Integer(descriptor.getMaxConnectionsNumber()));
    request.setAttribute("conn.jndi.name", descriptor.getConnectorJNDIName());
    request.setAttribute("conn.user.store", descriptor.getUserStore());
    request.setAttribute("conn.auth.type", descriptor.getAuthenticationType());
  }

    private void getDrivers(HttpServletRequest request, JCDescriptor descriptor) {
        DriverInfo[] driverInfos = descriptor.getDrivers();
        request.setAttribute("driver.info", driverInfos);
    }

    /**
     * Null, empty or whitespace-only strings count as invalid.
     */
    private boolean isValid(String checked) {
    if(checked == null || checked.trim().equals(""))
        return false;
    return true;
  }
}
