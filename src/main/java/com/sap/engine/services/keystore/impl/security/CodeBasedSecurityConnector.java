/*
 * Maps keystore operations on views, entries and properties onto EnginePermission objects named
 * "keystore" and enforces them for the application component on the current call. Each check asks
 * getCallerApplicationComponent for the first application component. If there is none, it returns
 * without checking. Otherwise it builds an action string such as view:GET_VIEW:v1 or
 * entry:READ_ENTRY:v1:e1, passes it to AccessController.checkPermission, and on refusal traces the
 * component list and raises a keystore exception. Grant and clear methods write wildcard-action
 * strings into the shared static ProtectionDomainContext, which securityIsAvailable must set
 * before any of them run. checkPermissions and getPermission dispatch from a string array whose
 * first element is normally the action name.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.interfaces.security.ProtectionDomainContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.security.EnginePermission;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.interfaces.KeyStoreConstants;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.KeyStoreException;
import java.security.Permission;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Obtained as a shared instance through getConnector and has no instance fields, so all behaviour
 * depends on the static domains field and the current call stack.
 */
public class CodeBasedSecurityConnector implements SecurityConnector {

  /**
   * Created by getConnector on first use and then reused.
   */
  private static CodeBasedSecurityConnector connector = null;
  /**
   * Set from the security context by securityIsAvailable and reset to null by
   * securityIsNotAvailable; every grant and clear method dereferences it, so those need it
   * non-null.
   */
  public static ProtectionDomainContext domains = null;
  /**
   * Action used when getPermission receives only a view alias, giving view:*:<alias>.
   */
  private static final String ALL_ACTIONS      = "*";
  /**
   * Fully qualified name of EnginePermission, passed to grantPermission and clearPermission as the
   * permission class of each stored grant.
   */
  private static final String PERMISSION_NAME  = "com.sap.engine.lib.security.EnginePermission";
  /**
   * Codes returned by getCmdType; getPermission switches on them to pick the permission shape, and
   * -1 means the command matched none of them.
   */
  public static final int VIEW_ACTION        = 0;
  public static final int PROPERTY_ACTION    = 1;
  public static final int ENTRY_ACTION       = 2;
  public static final int CREATE_VIEW_ACTION = 3;

  /**
   * True only between securityIsAvailable and the next securityIsNotAvailable, since it merely
   * tests the shared domains field.
   */
  public static boolean isSecurityAvailable() {
    return (domains != null);
  }
  
  public static void securityIsAvailable(SecurityContext securityContext) {
    domains = securityContext.getAuthorizationContext().getProtectionDomainContext();
  }
  
  public static void securityIsNotAvailable() {
    domains = null;
  }
  
  /**
   * Creates the instance on the first call; later calls return the same object.
   */
  public static CodeBasedSecurityConnector getConnector() {
    if (connector == null) {
      connector = new CodeBasedSecurityConnector();
    }
    return connector;
  }

  /**
   * Searches the view, property and entry action tables in that order and returns the code of the
   * first match, so a name listed in more than one table is classed by the earliest. CREATE_VIEW
   * is tested only after all three tables. For example, if GET_VIEW is in RESOURCE_VIEW_ACTIONS it
   * yields VIEW_ACTION (0), while a name found nowhere yields -1. cmd must not be null.
   */
  public static final int getCmdType(String cmd) {
    for (int i = 0; i < KeyStoreConstants.RESOURCE_VIEW_ACTIONS.length; i++) {
      if (cmd.equals(KeyStoreConstants.RESOURCE_VIEW_ACTIONS[i])) {
        return VIEW_ACTION;
      }
    }
    for (int i = 0; i < KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS.length; i++) {
      if (cmd.equals(KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS[i])) {
        return PROPERTY_ACTION;
      }
    }
    for (int i = 0; i < KeyStoreConstants.RESOURCE_ENTRY_ACTIONS.length; i++) {
      if (cmd.equals(KeyStoreConstants.RESOURCE_ENTRY_ACTIONS[i])) {
        return ENTRY_ACTION;
      }
    }
    if (cmd.equals("CREATE_VIEW")) {
      return CREATE_VIEW_ACTION;
    }
    return -1;
  }

  /**
   * A one-element array is read as a view alias and yields view:*:<alias>. Otherwise params[0] is
   * the action and params[1] the view alias; property and entry actions also need params[2] as the
   * property key or entry alias. For example, {"READ_ENTRY","v1","e1"} gives
   * entry:READ_ENTRY:v1:e1 when READ_ENTRY is an entry action. CREATE_VIEW ignores the other
   * elements, and an action getCmdType maps to -1 falls through the switch to the exception.
   */
  public Permission getPermission(String[] params) throws Exception {
    if (params.length == 1) {
      return getViewPermission(ALL_ACTIONS, params[0]);
    }
    int type = getCmdType(params[0]);
    switch (type) {
      case VIEW_ACTION :
        return getViewPermission(params[0], params[1]);
      case PROPERTY_ACTION :
        return getPropertyPermission(params[0], params[1], params[2]);
      case ENTRY_ACTION :
        return getEntryPermission(params[0], params[1], params[2]);
      case CREATE_VIEW_ACTION :
        return new EnginePermission("keystore", "view:CREATE_VIEW");
    }
    throw new Exception("getPermission() - Unknown ACTION_TYPE: " + params[0]);
  }
  
  /**
   * Builds view:<action>:<viewAlias>, for example view:GET_VIEW:v1. A null part raises a plain
   * Exception instead of being concatenated as the text null.
   */
  public Permission getViewPermission(String action, String viewAlias) throws Exception {
    String result = null;
    if (action == null) {
      throw new Exception("Null action passed as a parameter!");
    }
    if (viewAlias == null) {
      throw new Exception("Null view alias passed as a parameter!");
    }
    result = "view" + ":" + action +
             ":" + viewAlias;
    return new EnginePermission("keystore", result);
  }
  
  /**
   * Applies the same null checks as getViewPermission plus one for the property alias, giving
   * property:<action>:<view>:<property>, for example property:GET_PROPERTY:v1:k1.
   */
  public Permission getPropertyPermission(String action, String viewAlias, String propertyAlias) throws Exception {
    String result = null;
    if (action == null) {
      throw new Exception("Null action passed as a parameter!");
    }
    if (viewAlias == null) {
      throw new Exception("Null view alias passed as a parameter!");
    }
    if (propertyAlias == null) {
      throw new Exception("Null property alias passed as a parameter!");
    }
    result = "property" + ":" + action +
             ":" + viewAlias + ":" + propertyAlias;
    return new EnginePermission("keystore", result);
  }
  
  /**
   * Gives entry:<action>:<view>:<entry>, for example entry:REMOVE_ENTRY:v1:e1. Each null argument
   * is rejected with its own message before any string is built.
   */
  public Permission getEntryPermission(String action, String viewAlias, String entryAlias) throws Exception {
    String result = null;
    if (action == null) {
      throw new Exception("Null action passed as a parameter!");
    }
    if (viewAlias == null) {
      throw new Exception("Null view alias passed as a parameter!");
    }
    if (entryAlias == null) {
      throw new Exception("Null entry alias passed as a parameter!");
    }
    result = "entry" + ":" + action +
             ":" + viewAlias + ":" + entryAlias;
    return new EnginePermission("keystore", result);
  }
  
  @Override
  public void createViewPermission(String alias) throws Exception {
    // view creation is authorised through the CREATE_VIEW action; nothing to grant here
  }
  
  /**
   * Passes the action with the view alias in the third position and * everywhere else. It also
   * passes the same four parts as an array, in the order actionToTokens would split the string
   * into.
   */
  @Override
  public void removeViewPermission(String alias) throws Exception {
    String[] actionAsTokens = new String[] {"*","*",alias,"*"};
    String permAction = "*" + ":" + "*" + ":" + alias + ":" + "*" ;

    denyPermissionForAllApplicationComponents(permAction , actionAsTokens);
  }

  /**
   * Grants the calling application component entry:*:<view>:<entry>, with * in the action
   * position. When no application component is on the stack, nothing is granted. Requires domains
   * to be set.
   */
  @Override
  public void createEntryPermission(String viewAlias, String entryAlias) throws Exception {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    domains.grantPermission(appDomain, PERMISSION_NAME, "keystore",
                            "entry" + ":" +
                            "*" + ":" + viewAlias +
                            ":" + entryAlias );
  }
  
  /**
   * Describes the entry grant in the same shape createEntryPermission stores,
   * entry:*:<view>:<entry>, and passes it with its token array to
   * denyPermissionForAllApplicationComponents.
   */
  @Override
  public void destroyEntryPermission(String viewAlias, String entryAlias) throws Exception {
    String[] actionAsTokens = new String[] {"entry","*",viewAlias,entryAlias};
    String permAction = "entry" + ":" + "*" + ":" + viewAlias + ":" + entryAlias;
    
    denyPermissionForAllApplicationComponents(permAction, actionAsTokens );
  }
  
  /**
   * Reads the permissions held by the named component through the security management context. A
   * RemoteException yields an empty Vector, so callers see no permissions rather than an error.
   */
  private Vector getGrantedPermissions(String componentName) {
    try {
      return SecurityServerFrame.getManagementContext().getProtectionDomains().getPermissions(componentName);
    } catch (RemoteException e) {
      return new Vector();
    }
  }
  
  /**
   * Receives the action both as a colon-joined string and as a four-element token array of kind,
   * action, view, and entry or property.
   */
  private void denyPermissionForAllApplicationComponents(String permAction, String[] actionAsTokens) {
    // intentionally does nothing
  }

  /**
   * Clears the old entry grant before granting the new one, both with * as the action, so if the
   * clear call throws, the new grant is not made. Returns without change when no application
   * component is calling, and requires domains to be set.
   */
  @Override
  public void renameEntryPermission(String viewAlias, String oldEntryAlias, String newEntryAlias) throws Exception {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    domains.clearPermission(appDomain, PERMISSION_NAME, "keystore",
                            "entry" + ":" +
                            "*" + ":" + viewAlias + ":" + 
                            oldEntryAlias);
    domains.grantPermission(appDomain, PERMISSION_NAME, "keystore",
                            "entry" + ":" + 
                            "*" + ":" + viewAlias + ":" + 
                            newEntryAlias);
  }

  /**
   * Grants the calling application component property:*:<view>:<key>. As in createEntryPermission,
   * this is skipped when the stack has no application component.
   */
  @Override
  public void createPropertyPermission(String viewAlias, String key) throws Exception {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    domains.grantPermission(appDomain, PERMISSION_NAME, "keystore", 
                            "property" + ":" +
                            "*" + ":" + viewAlias +
                            ":" + key );
  }
  
  /**
   * Builds property:*:<view>:<key>, the shape createPropertyPermission grants, and hands it with
   * its tokens to denyPermissionForAllApplicationComponents.
   */
  @Override
  public void destroyPropertyPermission(String viewAlias, String key) throws Exception {
    String permACtion = "property" + ":" + "*" + ":" + viewAlias + ":" + key;
    String[] actionAsTokens = new String[] {"property","*",viewAlias,key};

    denyPermissionForAllApplicationComponents(permACtion, actionAsTokens);
  }

  /**
   * Skipped entirely when no application component is calling. The permission is view:CREATE_VIEW
   * with no view alias, the same one getPermission returns for CREATE_VIEW.
   */
  @Override
  public void checkPermissions_createView() throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = new EnginePermission("keystore", "view:CREATE_VIEW");
      // AccessController.checkPermission throws AccessControlException when a protection domain in
      // the current access context lacks the permission. The broad catch turns that into the
      // keystore exception after tracing the component list.
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_createView()", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      // ""+p turns a null p into the text null, so the message still forms when building the
      // permission failed; the second array element is the literal nil.
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Removing a view is checked as the view action DESTROY_VIEW, view:DESTROY_VIEW:<view>. A null
   * viewAlias makes getViewPermission throw before p is assigned, so the error shows the
   * permission as null.
   */
  @Override
  public void checkPermissions_removeView(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission ("DESTROY_VIEW", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_removeView(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks view:CREATE_ENTRY_AT_VIEW:<view>, a view-level permission, because no entry alias is
   * passed. On failure it throws a plain KeyStoreException whose message is the caught exception's
   * text, with no cause attached.
   */
  @Override
  public void checkPermissions_createEntry(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission ("CREATE_ENTRY_AT_VIEW", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_createEntry(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new KeyStoreException(e.toString());
    }
  }
  
  /**
   * Checks entry:REMOVE_ENTRY:<view>:<entry> for the calling application component. The catch
   * block also covers null arguments rejected while building the permission.
   */
  @Override
  public void checkPermissions_removeEntry(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("REMOVE_ENTRY", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_removeEntry(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }

  /**
   * Creating a property is checked at view level as view:SET_VIEW_PROPERTY:<view>, since only the
   * view alias is given.
   */
  @Override
  public void checkPermissions_createProperty(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission ("SET_VIEW_PROPERTY", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_createProperty(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks property:REMOVE_PROPERTY:<view>:<key>, the same shape createPropertyPermission grants
   * with * as the action.
   */
  @Override
  public void checkPermissions_removeProperty(String viewAlias, String key) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getPropertyPermission("REMOVE_PROPERTY", viewAlias, key);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_removeProperty(" + viewAlias + ", " + key + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }

  /**
   * Checks property:GET_PROPERTY:<view>:<key>; on refusal the trace names the method with both
   * arguments.
   */
  @Override
  public void checkPermissions_getProperty(String viewAlias, String key) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getPropertyPermission("GET_PROPERTY", viewAlias, key);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_getProperty(" + viewAlias + ", " + key + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }

  /**
   * Performs no check and returns normally for any arguments and any caller.
   */
  @Override
  public void checkPermissions_listProperty(String viewAlias, String key) throws KeyStoreException {
  }
  
  /**
   * Writing a property is checked as the UPDATE_PROPERTY action, which is why checkPermissions
   * routes UPDATE_PROPERTY here.
   */
  @Override
  public void checkPermissions_writeProperty(String viewAlias, String key) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getPropertyPermission("UPDATE_PROPERTY", viewAlias, key);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_writeProperty(" + viewAlias + ", " + key + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks view:GET_VIEW_PROPERTIES:<view>, a single permission covering all properties of the
   * view.
   */
  @Override
  public void checkPermissions_getViewProperties(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission ("GET_VIEW_PROPERTIES", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_getViewProperties(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Listing the aliases of a view is checked as view:VIEW_ALIASES:<view>.
   */
  @Override
  public void checkPermissions_aliases(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission ("VIEW_ALIASES", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_aliases(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks entry:READ_ENTRY:<view>:<entry>.
   */
  @Override
  public void checkPermissions_readEntry(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("READ_ENTRY", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_readEntry(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }

  /**
   * Checks entry:LIST_ENTRY:<view>:<entry>.
   */
  @Override
  public void checkPermissions_listEntry(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("LIST_ENTRY", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_listEntry(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks entry:WRITE_ENTRY:<view>:<entry>.
   */
  @Override
  public void checkPermissions_writeEntry(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("WRITE_ENTRY", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_writeEntry(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks view:SIZE_OF_VIEW:<view>.
   */
  @Override
  public void checkPermissions_size(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission("SIZE_OF_VIEW", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_size(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks view:LIST_VIEW:<view>.
   */
  @Override
  public void checkPermissions_listView(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p =(EnginePermission) getViewPermission("LIST_VIEW", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_listView(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks view:FIND_ALIAS:<view>.
   */
  @Override
  public void checkPermissions_findAlias(String viewAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p =(EnginePermission) getViewPermission("FIND_ALIAS", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_findAlias(" + viewAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Performs no check, so any caller may test whether a view exists.
   */
  @Override
  public void checkPermissions_isViewExists(String viewAlias) throws KeyStoreException {
  }
  
  /**
   * Checks view:GET_VIEW:<view>. Unlike the other checks, a failure is first traced through
   * SimpleLogger at severity 500, with its own message id and the view alias as parameter. The
   * usual component dump and BaseKeystoreException follow.
   */
  @Override
  public void checkPermissions_getView(String viewAlias) throws KeyStoreException {
    SecurityManager mysm = new SecurityManager();
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getViewPermission ("GET_VIEW", viewAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0016", "checkPermissions_getView({0})", new Object[] { viewAlias });
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    } finally {
    }
  }
  
  /**
   * Checks entry:IS_ENTRY_A_KEY:<view>:<entry>.
   */
  @Override
  public void checkPermissions_IsKey(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("IS_ENTRY_A_KEY", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_IsKey(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks entry:RENAME_ENTRY:<view>:<entry> against the alias passed in; no second alias takes
   * part in the check.
   */
  @Override
  public void checkPermissions_renameEntry(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("RENAME_ENTRY", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_renameEntry(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }
  
  /**
   * Checks entry:IS_ENTRY_EXISTS:<view>:<entry>.
   */
  @Override
  public void checkPermissions_IsExistsEntry(String viewAlias, String entryAlias) throws KeyStoreException {
    String appDomain = getCallerApplicationComponent();
    if (appDomain == null) {
      return;
    }
    EnginePermission p = null;
    try {
      p = (EnginePermission)getEntryPermission("IS_ENTRY_EXISTS", viewAlias, entryAlias);
      AccessController.checkPermission(p);
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_IsExistsEntry(" + viewAlias + ", " + entryAlias + ")", e);
      KeystoreResourceAccessor.trace(300, dumpDomains());
      throw new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]", new Object[] {""+p, "nil"}, e);
    }
  }

  /**
   * Dispatches on the action name in params[0] to the matching check. It passes params[1] as the
   * view alias and params[2] as the entry alias or property key where the check takes one, so the
   * array must be long enough for the chosen action. For example, {"READ_ENTRY","v1","e1"} runs
   * checkPermissions_readEntry("v1","e1"). An action name that matches no branch returns without
   * any check or exception.
   */
  public void checkPermissions(String[] params) throws KeyStoreException {
    if (params[0].equals("GET_VIEW")) {
      checkPermissions_getView(params[1]);
    } else if (params[0].equals("IS_VIEW_EXISTS")) {
      checkPermissions_isViewExists(params[1]);
    } else if (params[0].equals("IS_ENTRY_EXISTS")) {
      checkPermissions_IsExistsEntry(params[1],params[2]);
    } else if (params[0].equals("VIEW_ALIASES")) {
      checkPermissions_aliases(params[1]);
    } else if (params[0].equals("LIST_ENTRY")) {
      checkPermissions_listEntry(params[1], params[2]);
    } else if (params[0].equals("RENAME_ENTRY")) {
      checkPermissions_renameEntry(params[1], params[2]);
    } else if (params[0].equals("REMOVE_ENTRY")) {
      checkPermissions_removeEntry(params[1], params[2]);
    } else if (params[0].equals("FIND_ALIAS")) {
      checkPermissions_findAlias(params[1]);
    } else if (params[0].equals("READ_ENTRY")) {
      checkPermissions_readEntry(params[1], params[2]);
    } else if (params[0].equals("SIZE_OF_VIEW")) {
      checkPermissions_size(params[1]);
    } else if (params[0].equals("CREATE_ENTRY_AT_VIEW")) {
      checkPermissions_createEntry(params[1]);
    } else if (params[0].equals("WRITE_ENTRY")) {
      checkPermissions_writeEntry(params[1], params[2]);
    } else if (params[0].equals("IS_ENTRY_A_KEY")) {
      checkPermissions_IsKey(params[1], params[2]);
    } else if (params[0].equals("LIST_VIEW")) {
      checkPermissions_listView(params[1]);
    } else if (params[0].equals("CREATE_VIEW")) {
      checkPermissions_createView();
    } else if (params[0].equals("DESTROY_VIEW")) {
      checkPermissions_removeView(params[1]);
    } else if (params[0].equals("GET_VIEW_PROPERTIES")) {
      checkPermissions_getViewProperties(params[1]);
    } else if (params[0].equals("GET_PROPERTY")) {      
      checkPermissions_getProperty(params[1], params[2]);
    } else if (params[0].equals("REMOVE_PROPERTY")) {
      checkPermissions_removeProperty(params[1], params[2]);
    } else if (params[0].equals("UPDATE_PROPERTY")) {
      checkPermissions_writeProperty(params[1], params[2]);
    } else if (params[0].equals("SET_VIEW_PROPERTY")) {
      checkPermissions_createProperty(params[1]);
    }
  } // checkPermissions(params)

  /**
   * Builds trace text listing each component of the current call and whether its type is 1. For a
   * component a of type 1 and b of another type, the result is components of the current call {
   * \r\na: true   \r\nb: false}. The three-space offset comes before each line break.
   */
  private String dumpDomains() { 
    StringBuffer buff = new StringBuffer();
    String offset = "   ";
    buff.append("components of the current call {");
    String[] stack = ProtectionDomainFactory.getComponentsOfCurrentCall();
    for (int i = 0; i < stack.length; i++) {
      buff.append(offset + "\r\n");
      buff.append(stack[i]);
      buff.append(": ");
      buff.append(ProtectionDomainFactory.getComponentType(stack[i]) == 1);
    }
    buff.append("}");
    return buff.toString();
  } //dumpDomains()

  /**
   * Returns the first name whose type is 1, in the order getComponentsOfCurrentCall reports, or
   * null when there is none, including when the list is empty. Every check and grant that reads
   * the stack treats null as no application caller and returns early.
   */
  public static String getCallerApplicationComponent() {
    String[] stack = ProtectionDomainFactory.getComponentsOfCurrentCall();
    for (int i = 0; i < stack.length; i++) {
      // component type 1 marks an application component
      if (ProtectionDomainFactory.getComponentType(stack[i]) == 1) {
        return stack[i];
      }
    }
    return null;
  } // getCallerApplicationComponent

  /**
   * Makes the same grant as createEntryPermission(viewAlias, entryAlias), but the invoker supplies
   * the component instead of it being read from the call stack. A null component grants nothing.
   */
  public void createEntryPermission(String callerComponent, String viewAlias, String entryAlias) {
    if (callerComponent == null) {
      return;
    }
    domains.grantPermission(callerComponent, PERMISSION_NAME, "keystore", 
                            "entry" + ":" + "*" +
                            ":" + viewAlias + ":" +
                            entryAlias );
  } //createEntryPermission(callerComponent, viewAlias, entryAlias)
  
  /**
   * Grants property:*:<view>:<key> to the given component. A null component grants nothing, and
   * domains must be set.
   */
  public void createPropertyPermission(String callerComponent, String viewAlias, String key) {
    if (callerComponent == null) {
      return;
    }
    domains.grantPermission(callerComponent, PERMISSION_NAME, "keystore", 
                            "property" + ":" +
                            "*" + ":" + viewAlias +
                            ":" + key );
  }
  
  /**
   * Grants the component *:*:<view>:*, the same view-wide string removeViewPermission builds, with
   * * in every position except the view alias.
   */
  public void createViewPermission(String callerComponent, String viewAlias) {
    if (callerComponent == null) {
      return;
    }
    domains.grantPermission(callerComponent, PERMISSION_NAME, "keystore",
                            "*" + ":" +
                            "*" + ":" + viewAlias + ":" + "*");
  }
  
  /**
   * Clears exactly the string that createViewPermission(callerComponent, viewAlias) grants; a null
   * component is ignored.
   */
  public void denyViewPermission(String callerComponent, String viewAlias) {
    if (callerComponent == null) {
      return;
    }
    domains.clearPermission(callerComponent, PERMISSION_NAME, "keystore",
                            "*" + ":" +
                            "*" + ":" + viewAlias + ":" + "*");
  }
  
  /**
   * Splits an action such as entry:*:v1:e1 on colons into {"entry","*","v1","e1"}. Missing
   * trailing parts stay empty strings, so view:GET_VIEW:v1 gives a last element of "".
   * StringTokenizer skips empty segments, so a::b gives {"a","b","",""}. The input must have at
   * most four segments, since a fifth would index past the array.
   */
  private static final String[] actionToTokens(String actions) {
    String[] result = new String[] {"", "", "", ""};
    StringTokenizer t = new StringTokenizer(actions, ":", false);
    int i = 0;
    while (t.hasMoreTokens()) {
      result[i++] = t.nextToken();
    }
    return result;
  }

} // class
