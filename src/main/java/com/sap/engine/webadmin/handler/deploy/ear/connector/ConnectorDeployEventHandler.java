package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.SecurityPermission;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This is JCA Updating Engine Handler
 */
public class ConnectorDeployEventHandler extends EventHandlerBase {
  /**
   * Redirects the incoming event to the appropriate method for processing when an event fires.
   */
  public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
    // Creates a session if needed, but without a descriptor stored under
    // "current.connector.descriptor" every event is silently ignored.
    HttpSession session = request.getSession(true);
    JCDescriptor descr = (JCDescriptor) session.getAttribute("current.connector.descriptor");
    try {
      if (descr != null) {
        if (event != null) {
          if (event instanceof ConnectorAuthEvent){
            processAuthEvent((ConnectorAuthEvent) event, descr);
          } else if (event instanceof ConnectorPermissionEvent){
            processPermissionEvent((ConnectorPermissionEvent) event, descr);
          } else if (event instanceof ConnectorConfigEvent){
            processConfigEvent((ConnectorConfigEvent) event, descr);
          } else if (event instanceof ConnectorAdditionalEvent){
            processAdditionalEvent((ConnectorAdditionalEvent) event, descr);
          } else if (event instanceof ConnectorIdentityEvent){
            processIdentityEvent((ConnectorIdentityEvent) event, descr, request);
          } else if(event instanceof ConnectorDriverEvent){
            processDriverEvent((ConnectorDriverEvent) event, descr);
          }
        }
      }
    } catch (Exception e) {
      throw new HandlerException(e);
    }
  }

  /**
   * Adds or removes authentication mechanism to the current connector descriptor.
   *
   * @param event incoming event
   * @param descriptor the descriptor to be updated.
   */
  private void processAuthEvent(ConnectorAuthEvent event, JCDescriptor descriptor){
    // A type matching neither constant leaves the descriptor unchanged.
    int type = event.getType();
    switch (type){
      case ConnectorConstants.ADD_AUTH_MECHANISM_EVENT_TYPE:{
        AuthMechanism entry = new AuthMechanism();
        entry.setAuthMechType(event.getAuthenticationType());
        entry.setCredentialInterface(event.getAuthenticationInterface());
        entry.setDescription(event.getDescription());
        descriptor.addAuthMechanism(entry);
        break;
        }
      case ConnectorConstants.REMOVE_AUTH_MECHANISM_EVENT_TYPE:{
        // Removal builds a new entry from all three fields, so it only matches an existing
        // mechanism if the descriptor compares these values, description included.
        AuthMechanism entry = new AuthMechanism();
        entry.setAuthMechType(event.getAuthenticationType());
        entry.setCredentialInterface(event.getAuthenticationInterface());
        entry.setDescription(event.getDescription());
        descriptor.removeAuthMechanism(entry);
        break;
        }
    }
  }
  
  /**
   * Sets the value of a configuration property of the managed factory
   * of the current connector descriptor.
   *
   * @param event incoming event
   * @param descriptor the descriptor to be updated.
   */
  private void processConfigEvent(ConnectorConfigEvent event, JCDescriptor descriptor){
    int type = event.getType();
    if (type == ConnectorConstants.SET_CONFIG_PROPS_EVENT_TYPE) {
      ManagedFactoryProperty entry = descriptor.getManagedFactoryProperty();
      // Every property whose name matches gets the new value; an unmatched name changes nothing
      // but the property set is still stored back.
      ConfigProperty[] cProp = entry.getConfigProperties();
      for (int i = 0; i < cProp.length; i++) {
        if (cProp[i].getConfigPropertyName().equals(event.getPropertyName())) {
          cProp[i].setConfigPropertyValue(event.getPropertyValue());
        }
      }
      entry.setConfigProperties(cProp);
      descriptor.setManagedFactoryProperty(entry);
    }
  }

  /**
   * Adds or removes a security permission to the current connector descriptor.
   *
   * @param event incoming event
   * @param descriptor the descriptor to be updated.
   */
  private void processPermissionEvent(ConnectorPermissionEvent event, JCDescriptor descriptor){
    int type = event.getType();
    switch (type){
      case ConnectorConstants.ADD_CONNECTOR_PERMISSION_EVENT_TYPE:{
        SecurityPermission entry = new SecurityPermission();
        entry.setSecurityPermissionSpec(event.getPermissionSpec());
        entry.setDescription(event.getDescription());
        descriptor.addSecurityPermission(entry);
        break;
        }
      case ConnectorConstants.REMOVE_CONNECTOR_PERMISSION_EVENT_TYPE:{
        // As with auth mechanisms, removal matches by a freshly built entry holding both the spec
        // and the description.
        SecurityPermission entry = new SecurityPermission();
        entry.setSecurityPermissionSpec(event.getPermissionSpec());
        entry.setDescription(event.getDescription());
        descriptor.removeSecurityPermission(entry);
        break;
        }
    }
  }

  /**
   * Processes the global connector descriptor elements
   * and saves them to the current descriptor.
   *
   * @param event incoming event
   * @param descriptor the descriptor to be updated.
   */
  private void processAdditionalEvent(ConnectorAdditionalEvent event, JCDescriptor descriptor){
    // The max connections value is required and must be a decimal integer, e.g. "10"; null, blank
    // or "ten" throws NumberFormatException, before any other field is applied.
    descriptor.setMaxConnectionsNumber(new Integer(event.getMaxConns()));
    // The remaining fields are optional: blank values keep the descriptor's current settings.
    if (isValid(event.getJndiName())){
      descriptor.setConnectorJNDIName(event.getJndiName());
    }
    if (isValid(event.getUserStore())){
      descriptor.setUserStore(event.getUserStore());
    }
    if (isValid(event.getAuthType())){
      descriptor.setAuthenticationType(event.getAuthType());
    }
  }

  /**
   * Adds or removes a resource principal to the current connector descriptor.
   *
   * Adds or removes caller principal group/username to the specified resource principal.
   *
   * @param event incoming event
   * @param descriptor the descriptor to be updated.
   * @param request the current request
   */
  private void processIdentityEvent(ConnectorIdentityEvent event, JCDescriptor descriptor, HttpServletRequest request) {
    // The session already exists, since processEvent created it.
    HttpSession session = request.getSession();
    int type = event.getType();
    switch (type){
      // ADD_RESOURCE
      case ConnectorConstants.ADD_RESOURCE_PR_EVENT:{
        IdentitySubject id = new IdentitySubject();
        // The resource principal is stored with the password from the event.
        id.setResourcePrincipal(new ResourcePrincipal(event.getResPrincipal(),event.getResPrincipalPass()));
        if (id != null){
          descriptor.addIdentitySubject(id);
        }
        break;
        }
      // REMOVE_RESOURCE
      case ConnectorConstants.REMOVE_RESOURCE_PR_EVENT:{
        // When no subject matches, findIdentitySubject returns null and that null is passed to
        // removeIdentitySubject.
        descriptor.removeIdentitySubject(findIdentitySubject(event.getResPrincipal(),descriptor));
        // Clears the remembered resource principal selection so the session no longer points at
        // the removed subject.
        session.removeAttribute("resource.principal.user");
        break;
        }
      // USER ADD
      case ConnectorConstants.CP_ADD_USER_EVENT:{
        // The resource principal must already exist; otherwise id is null and the next line
        // throws.
        IdentitySubject id = findIdentitySubject(event.getResPrincipal(),descriptor);
        CallerPrincipal cp = id.getCallerPrincipal();
        if (cp != null) {
          cp.addUserName(event.getCallPrincipal());
        } else {
          // A subject without caller principals gets a new container holding just this user.
          cp = new CallerPrincipal();
          cp.addUserName(event.getCallPrincipal());
        }
        id.setCallerPrincipal(cp);
        break;
        }
      // USER REMOVE
      case ConnectorConstants.CP_REMOVE_USER_EVENT:{
        // The resource principal must already exist; otherwise id is null and the next line
        // throws.
        IdentitySubject id = findIdentitySubject(event.getResPrincipal(),descriptor);
        CallerPrincipal cp = id.getCallerPrincipal();
        if (cp != null) {
          cp.removeUserName(event.getCallPrincipal());
          id.setCallerPrincipal(cp);
        }
        break;
        }
      // GROUP ADD
      case ConnectorConstants.CP_ADD_GR_EVENT:{
        // The resource principal must already exist; otherwise id is null and the next line
        // throws.
        IdentitySubject id = findIdentitySubject(event.getResPrincipal(),descriptor);
        CallerPrincipal cp = id.getCallerPrincipal();
        if (cp != null) {
          cp.addGroup(event.getCallPrincipal());
        } else {
          cp = new CallerPrincipal();
          cp.addGroup(event.getCallPrincipal());
        }
        id.setCallerPrincipal(cp);
        break;
        }
      // GROUP REMOVE
      case ConnectorConstants.CP_REMOVE_GR_EVENT:{
        // The resource principal must already exist; otherwise id is null and the next line
        // throws.
        IdentitySubject id = findIdentitySubject(event.getResPrincipal(),descriptor);
        CallerPrincipal cp = id.getCallerPrincipal();
        if (cp != null) {
          cp.removeGroup(event.getCallPrincipal());
        }
        break;
        }
    }

  }

  /**
   * Adds/removes a new driver definition to/from the current connector descriptor.
   *
   * @param event incoming event
   * @param descriptor the descriptor to be updated.
   */
  private void processDriverEvent(ConnectorDriverEvent event, JCDescriptor descriptor) {
    int type = event.getType();
    switch (type) {
      case ConnectorConstants.DRIVER_ADD: {
        DriverInfo di = new DriverInfo();
        di.setDriverName(event.getDriverName());
        di.setDriverClassName(event.getClassName());
        // The file names must not be null; an empty array adds a driver with no jars.
        String[] fNames = event.getFileNames();
        for (int i=0; i < fNames.length; i++) {
          di.addJar(fNames[i]);
        }
        descriptor.addDriver(di);
        break;
      }
      case ConnectorConstants.DRIVER_REMOVE: {
        // A driver is removed only if both its name and class name match; otherwise nothing
        // changes.
        DriverInfo di = findDriver(event.getDriverName(), event.getClassName(), descriptor);
        if (di != null) {
          descriptor.removeDriver(di);
        }
        break;
      }
    }
  }

  /**
   * Finds an identity subject in the specified <code>IdentitySubject[]</code> by the specified
   * value of a user principal. If no <code>IdentitySubject</code> is found returns null.
   *
   * @param resPrincipal specified user principal string.
   * @param descriptor descriptor to be processed.
   * @return the appropriate <code>IdentitySubject</code>.
   */
  private IdentitySubject findIdentitySubject(String resPrincipal, JCDescriptor descriptor) {
    IdentitySubject[] sbj = descriptor.getIdentitySubjects();
    if (sbj != null) {
      for (int i = 0; i < sbj.length; i++) {
        // The first subject whose resource principal user name matches wins; every stored subject
        // is expected to have a resource principal.
        if (sbj[i].getResourcePrincipal().getUserName().equals(resPrincipal)) {
          return sbj[i];
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Finds a driver information in the specified <code>DriverInfo[]</code> by the specified
   * value of driver name and driver class name. If no <code>DriverInfo</code> is found returns null.
   *
   * @param driverName specified driver name string.
   * @param driverClassName specified driver class name string.
   * @param descr descriptor to be processed.
   * @return the appropriate <code>DriverInfo</code>.
   */
  private DriverInfo findDriver(String driverName, String driverClassName, JCDescriptor descr) {
    DriverInfo[] di = descr.getDrivers();
    if (di != null) {
      for (int i=0; i < di.length; i++) {
        // Both name and class must match exactly, so a driver with the same name but another class
        // is not found.
        if (di[i].getDriverName().equals(driverName) && di[i].getDriverClassName().equals(driverClassName)) {
          return di[i];
        }
      }
      return null;
    } else {
      return null;
    }
  }

  /**
   * Rejects null and strings made only of whitespace, so " " counts as not set.
   */
  private boolean isValid(String checked){
    if(checked == null || checked.trim().equals("")){
      return false;
    } else {
      return true;
    }
  }
}
