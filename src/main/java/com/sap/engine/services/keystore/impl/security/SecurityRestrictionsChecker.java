/*
 * Wraps another keystore manager and puts authorization in front of most of its operations,
 * passing a call on only after the checks succeed. Each guarded operation builds a params array of
 * operation name, view name and, where relevant, entry alias or property key, and hands it to
 * checkPermission. checkPermission skips the checks for system threads, unsecure views and
 * read-only access to TrustedCAs, and otherwise inspects the call stack to choose between
 * code-based and user-based checks. In secure views, creating or removing views, entries and
 * properties also creates or removes matching security resources through privileged actions run on
 * a dedicated worker thread; this happens before the delegate change, and a failed write undoes
 * it. Whether the security service is present is held in static state that two static notification
 * methods switch on and off.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreConstants;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Extends the same abstract manager type as the delegate it wraps, so each overridden operation
 * keeps the delegate's signature.
 */
public class SecurityRestrictionsChecker extends AbstractKeystoreManager {

  /**
   * Delegate that receives each call once the checks pass; it is static, so constructing a second
   * checker replaces the delegate for all instances.
   */
  private static AbstractKeystoreManager keystoreManager = null;

  /**
   * Set by securityIsAvailable and cleared by securityIsNotAvailable; checkForAvailableSecurity
   * treats null as no running security service.
   */
  private static SecurityContext securityContext = null;

  private Thread systemSecurityAccessor = null;

  /**
   * Runs the privileged permission-resource actions; execSystemThreadAction submits actions to it
   * and takes their result.
   */
  private SystemThreadWorker worker = null;

  CodeBasedSecurityConnector codeSecurity = null;

  UMESecurityConnector  userSecurity = null;

  /**
   * Flag reported by isSecurityAvailable; the three static methods below synchronize on the class,
   * so a synchronized reader sees flag and context change together.
   */
  private static boolean securityIsAvailable = false;

  /**
   * Starts the worker thread at once, so each constructed checker owns one running thread for its
   * system actions.
   */
  public SecurityRestrictionsChecker(AbstractKeystoreManager keystoreManager) {
    SecurityRestrictionsChecker.keystoreManager = keystoreManager;
    worker = new SystemThreadWorker();
    systemSecurityAccessor = new Thread(worker, "_keystore_managed_system_thread_");
    systemSecurityAccessor.start();
  }

  /**
   * The context and the code-based connector are updated before the flag turns true, so a
   * synchronized reader that sees the flag also finds the connector notified.
   */
  public static synchronized void securityIsAvailable(SecurityContext security) {
    securityContext = security;
    CodeBasedSecurityConnector.securityIsAvailable(securityContext);
    securityIsAvailable = true;    
  }

  /**
   * Clears the flag first and then the context, so secure operations start failing in
   * checkForAvailableSecurity before the code-based connector is told that security is gone.
   */
  public static synchronized void securityIsNotAvailable() {
    securityIsAvailable = false;
    securityContext = null;
    CodeBasedSecurityConnector.securityIsNotAvailable();
  }

  public static synchronized boolean isSecurityAvailable() {
    return securityIsAvailable;
  }


  /**
   * Per-view cache of the secure flag, stored as the strings true or false; an entry stays until
   * destroyKeystoreViewEntry removes it, so a later change to a view's security_type is not reread
   * while the entry remains.
   */
  private Hashtable isSecureViewCache = new Hashtable(103);

  @Override
  public boolean isSecureView(String keystoreViewName) throws KeyStoreException {
    // DEFAULT is never secure, and it is answered before the cache, so it is never stored there.
    if (keystoreViewName.equals("DEFAULT")) {
      return false;
    }
    boolean result = true;
    Object value = isSecureViewCache.get(keystoreViewName);
    if (value != null) {
      result = "true".equals(value);
      return result;
    }
    // A failing property lookup is ignored and leaves value null, which counts as secure.
    try {
      value = keystoreManager.getProperty(keystoreViewName, "security_type");
    } catch (Exception e) {
    }
    // Only the exact value unsecure makes a view unsecure; any other value, or null for a view
    // without security_type, is cached and returned as true.
    if (value != null && "unsecure".equals((String)value)) {
      isSecureViewCache.put(keystoreViewName, "false");
      return false;
    }
    isSecureViewCache.put(keystoreViewName, "true");
    return true;
  }

  /**
   * Takes the same shortcuts as checkPermission but always asks only the user-based connector,
   * whatever the call stack holds. BaseKeystoreException failures are traced and rethrown
   * unchanged; any other exception is wrapped in a not-authorized exception that names the params.
   */
  public void checkUserPermission(String[] params) throws KeyStoreException {
    checkForAvailableSecurity();
    // Security availability is checked first, so even system threads fail when no security service
    // runs; after that, a null or system thread context skips all checks.
    if (isSystemThread()) {
      if (KeyStoreServiceFrame.inDebug()) {
        KeyStoreServiceFrame.dump(" checkPermission -> SYSTEM thread");
      }
      return;
    } else if (params.length > 1 &&
              (!isSecureView(params[1]) || isFreeReadableView(params[1], params[0]))
              ) {
                if (KeyStoreServiceFrame.inDebug()) {
                  KeyStoreServiceFrame.dump(" checkPermission -> NOT SECURE OR FREE READABLE");
                }
      return;
    }
    try {
      UMESecurityConnector.getConnector().checkPermissions(params);
    } catch (BaseKeystoreException bex) {
      KeystoreResourceAccessor.traceThrowable(300, "checkUserPermission: " + dumpParams(params) , bex);
      throw bex;
    } catch (Exception kse) {
      BaseKeystoreException bex = new BaseKeystoreException("User is not authorized to execute keystore operation[{0}]",
                                      new Object[]{dumpParams(params)}, kse);
      KeystoreResourceAccessor.traceThrowable(300,"Unexpected: checkUserPermission: " + dumpParams(params) , kse);
      throw bex;
    }
  }


  private static void checkForAvailableSecurity() throws KeyStoreException {
    if (securityContext == null) {
      BaseKeystoreException bex = new BaseKeystoreException("attempt to use secure keystore view without working 'security' service");
      KeystoreResourceAccessor.traceThrowable(300, "No running 'security' services", null); 
      throw bex;
    }
  }

  /**
   * Formats params as a bracketed comma list, e.g. [READ_ENTRY, myView, key1], for messages and
   * traces.
   */
  private static String dumpParams(String[] params) {
    return Arrays.toString(params);
  }

  /**
   * Mirror of checkUserPermission that asks only the code-based connector, through the same
   * shortcuts and the same wrapping of unexpected exceptions.
   */
  public void checkCodePermission(String[] params) throws KeyStoreException {
    checkForAvailableSecurity();
    if (isSystemThread()) {
      if (KeyStoreServiceFrame.inDebug()) {
        KeyStoreServiceFrame.dump(" checkPermission -> SYSTEM thread");
      }
      return;
    } else if (params.length > 1 &&
              (!isSecureView(params[1]) || isFreeReadableView(params[1], params[0]))
              ) {
        if (KeyStoreServiceFrame.inDebug()) {
          KeyStoreServiceFrame.dump(" checkPermission -> NOT SECURE OR FREE READABLE");
        }
        return;
    }
    try {
        CodeBasedSecurityConnector.getConnector().checkPermissions(params);
    } catch (BaseKeystoreException bex) {
        KeystoreResourceAccessor.traceThrowable(300, "checkCodePermission: " + dumpParams(params), bex);
        throw bex;
    } catch (Exception kse) {
        BaseKeystoreException bex = new BaseKeystoreException("Application is not authorized to execute keystore operation [{0}]",
                                        new Object[]{dumpParams(params)}, kse);
        KeystoreResourceAccessor.traceThrowable(300, "Unexpected: checkCodePermission: " + dumpParams(params), bex);
        throw bex;
    }
  }

  /**
   * Returns the effective components of the current call stack.
   */
  private String[] getCodeComponents() {
    // Each returned string names one component, which inspectCodeStack classifies by its prefix.
    return ProtectionDomainFactory.getEffectiveComponentsOfCurrentCall();
  }

// -------- inspect the code stack interaction -------------- [begin] -------------

  /**
   *
   * @param call_stack
   * @return bit with value 2 set for an application component, bit with value 1 set for a p4 call
   */
  private static int inspectCodeStack(String[] call_stack) {
    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("\r\ninspectCodeStack {");
    }
    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("   getEffectiveComponentsOfCurrentCall():");
    }

    // Bit 1 means service:p4 is on the stack and bit 2 means an application component is, so the
    // value stays within 0 to 3.
    int result = 0;

    int i = 0;
    for (String aCall_stack : call_stack) {
      if (KeyStoreServiceFrame.inDebug()) {
        // The position counter advances only while debug output is on, so it only labels dump
        // lines.
        KeyStoreServiceFrame.dump(" stack[" + i++ + " of " + call_stack.length + "]:" + aCall_stack);
      }
      // Server-side components carry a service:, library: or interface: prefix, and of these only
      // service:p4 sets a bit; a stack of only library:x and service:security returns 0.
      if (aCall_stack.startsWith("service:") || aCall_stack.startsWith("library:") || aCall_stack.startsWith("interface:")) {
        if (aCall_stack.equals("service:p4")) {
          result |= 1;
          // Once both bits are set nothing more can change, so the scan stops; [service:p4, myApp]
          // gives 1, then 3, and breaks.
          if (result == 3) {
            break;
          }
        }
      } else {
        // application component
        result |= 2;
        if (result == 3) {
          break;
        }
      }
    }

    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("inspectCodeStack } OK: app[" + isApplicationCall(result) + "], p4[" + isExternalCall(result) + "]");
    }
    // An empty stack returns 0, which checkPermission treats as neither application nor p4.
    return result;
  }

  private static boolean isApplicationCall(int callInspection) {
    // Values 2 and 3 divide to 1, so any stack with an application component counts; 0 and 1 give
    // 0.
    return callInspection / 2 == 1;
  }

  private static boolean isExternalCall(int callInspection) {
    // The odd values 1 and 3 mean service:p4 was seen.
    return callInspection % 2 == 1;
  }
// -------- inspect the code stack interaction -------------- [end] -------------

  //--------- system thread analysis ------------ [begin]
  private static boolean isSystemThread() {
    // A thread without a thread context counts as a system thread, as does one whose context
    // reports isSystem.
    return KeyStoreServiceFrame.getCoreContext().getThreadSystem().getThreadContext() == null ||
           KeyStoreServiceFrame.getCoreContext().getThreadSystem().getThreadContext().isSystem();
  }



  //--------- system thread analysis ------------ [end]

  private boolean isFreeReadableView(String viewName, String operation) {
    // Only the view TrustedCAs qualifies, and only for these read operations; writing, creating or
    // deleting in it still goes through the full check.
    return viewName.equals("TrustedCAs")
           &&
           ("GET_VIEW".equals(operation)
           ||
           "IS_VIEW_EXISTS".equals(operation)
           ||
           "IS_ENTRY_EXISTS".equals(operation)
           ||
           "VIEW_ALIASES".equals(operation)
           ||
           "LIST_ENTRY".equals(operation)
           ||
           "FIND_ALIAS".equals(operation)
           ||
           "READ_ENTRY".equals(operation)
           ||
           "SIZE_OF_VIEW".equals(operation)
           ||
           "IS_ENTRY_A_KEY".equals(operation)
           ||
           "LIST_VIEW".equals(operation)
           ||
           "GET_VIEW_PROPERTIES".equals(operation)
           ||
           "GET_PROPERTY".equals(operation));
  }

  /**
   * Returns the code-based failure instead of throwing it, so checkPermission can combine the
   * checks in one boolean expression; null means authorized. Exceptions other than
   * KeyStoreException still propagate.
   */
  private static KeyStoreException isCodeAuthorized(String[] params) {
      try {
        CodeBasedSecurityConnector.getConnector().checkPermissions(params);
      } catch (KeyStoreException e) {
        return e;
      }
      return null;
  }

  /**
   * User-based counterpart of isCodeAuthorized; null means the current user passed.
   */
  private static KeyStoreException isUserAuthorized(String[] params) {
    try {
      UMESecurityConnector.getConnector().checkPermissions(params);
    } catch (KeyStoreException e) {
      return e;
    }
    return null;
  }



  @Override
  public void checkPermission(String[] params) throws KeyStoreException {
    // Security must be present before any shortcut, so without a security service even DEFAULT and
    // unsecure views throw here.
    checkForAvailableSecurity();
    // params[0] is the operation, params[1] the view and params[2] an optional alias or key; a
    // one-element array such as CREATE_VIEW never takes the view shortcut below.
    if (isSystemThread()) {
      return;
    } else if (params.length > 1 &&
              (!isSecureView(params[1]) || isFreeReadableView(params[1], params[0]))
              ) {
      return;
    }
    boolean isAuthorized = false;
    KeyStoreException codeCheckFailure = null;
    KeyStoreException userCheckFailure = null;
    try {
      // An application call passes if the code check passes and otherwise falls through to the
      // user check, which runs only when both earlier terms are false; an inspection of 3 with a
      // failing code check and a passing user check is authorized.
      String[] call_stack = getCodeComponents();
            int inspectionResult = inspectCodeStack(call_stack);
            // application code must pass the code based check; calls from neither application nor p4 pass;
            // otherwise the user must be authorized
            isAuthorized =
                (isApplicationCall(inspectionResult) && (codeCheckFailure = isCodeAuthorized(params)) == null)
               ||
               (
                (!isApplicationCall(inspectionResult)) && (!isExternalCall(inspectionResult))
               )
               ||
              ((userCheckFailure = isUserAuthorized(params)) == null);

            // Reaching here unauthorized means the user check ran and failed, so its failure is
            // thrown; the code failure is still traced in finally.
            if (!isAuthorized) {
              if (userCheckFailure != null) {
                throw userCheckFailure;
              }
              if (codeCheckFailure != null) {
                throw codeCheckFailure;
              }
            }
    } catch (KeyStoreException bex) {
      throw bex;
    } finally {
      // The trace is written for both outcomes, also when an exception leaves the method, but only
      // if level 100 is writable for the service location.
      if (SimpleLogger.isWritable(100, KeyStoreServiceFrame.LOCATION)) {
        if (isAuthorized) {
          KeystoreResourceAccessor.trace(100, "authorization check passed for [" + dumpParams(params) + "]");
        } else {
          KeystoreResourceAccessor.trace(100, "authorization check FAILED for [" + dumpParams(params) + "]");
          if (codeCheckFailure != null) {
            KeystoreResourceAccessor.traceThrowable(100, "code based failure: ", codeCheckFailure);
          }
          if (userCheckFailure != null) {
            KeystoreResourceAccessor.traceThrowable(100, "user based failure: ", userCheckFailure);
          }
        }
      }
    }
  }

  @Override
  public void stop() {
    // Only forwards to the delegate.
    keystoreManager.stop();
  }

  @Override
  public KeyStore getKeystore(String keystore_view_name) throws KeyStoreException {
    // Getting a view needs GET_VIEW on it, which TrustedCAs grants without a full check.
    checkPermission(new String[]{"GET_VIEW", keystore_view_name});
    return keystoreManager.getKeystore(keystore_view_name);
  }

  @Override
  public boolean existKeystoreView(String keystore_view_name) throws KeyStoreException {
    // A missing view returns false before any permission check; only confirming an existing view
    // needs IS_VIEW_EXISTS.
    boolean result = keystoreManager.existKeystoreView(keystore_view_name);
    if (!result) {
        return false;
    }
    checkPermission(new String[]{"IS_VIEW_EXISTS", keystore_view_name});
    return true;
  }

  @Override
  public Object[][] getContent(String keystore_view_name) throws KeyStoreException {
    checkPermission(new String[]{"GET_VIEW", keystore_view_name});
    return keystoreManager.getContent(keystore_view_name);
  }

  @Override
  public boolean exists(String keystore_view_name, String alias) throws KeyStoreException {
    checkPermission(new String[]{"IS_ENTRY_EXISTS", keystore_view_name, alias});
    return keystoreManager.exists(keystore_view_name, alias);
  }

  @Override
  public String[] aliases(String keystore_view_name) throws KeyStoreException {
    checkPermission(new String[]{"VIEW_ALIASES", keystore_view_name});
    // For secure views the list is filtered: each alias needs LIST_ENTRY, and any exception from
    // that check silently drops the alias instead of failing the call.
    if (isSecureView(keystore_view_name)) {
        checkForAvailableSecurity();
        String[] temp = keystoreManager.aliases(keystore_view_name);
        String[] result = new String[0];
        Vector t = new Vector();
        for (int i = 0; i < temp.length; i++) {
          try {
            checkPermission(new String[]{"LIST_ENTRY", keystore_view_name, temp[i]});
          } catch (Exception e) {
            continue;
          }
          t.add(temp[i]);
        }
        // Kept aliases are copied in delegate order; if all are denied, the result is an empty
        // array, not null.
        result = new String[t.size()];
        for (int i = 0; i < result.length; i++) {
          result[i] = (String)t.get(i);
        }
        return result;
    }
    return keystoreManager.aliases(keystore_view_name);
  }

  /**
   * Runs a privileged action on the worker and treats its return value as the failure, with null
   * meaning success; an InterruptedException from execAction is returned like an action failure
   * instead of thrown.
   */
  private Exception execSystemThreadAction(PrivilegedAction action) {
    Exception e = null;
    try {
      e = (Exception)worker.execAction(action);
    } catch (InterruptedException e1) {
      e = e1;
    }
    return e;
  }


  @Override
  public void renameEntry(String keystoreViewAlias, String oldEntryAlias, String newEntryAlias) throws KeyStoreException {
    // For secure views the permission is checked on the old alias, and the security resource is
    // renamed on the worker before the delegate renames the entry; unsecure views go straight to
    // the delegate.
    if (isSecureView(keystoreViewAlias)) {
      checkForAvailableSecurity();
      checkPermission(new String[]{"RENAME_ENTRY", keystoreViewAlias, oldEntryAlias});
      RenameEntryPermissions renamer = new RenameEntryPermissions(keystoreViewAlias, oldEntryAlias, newEntryAlias);
      Exception e = execSystemThreadAction(renamer);
      if (e != null) {
        BaseKeystoreException bex = new BaseKeystoreException("User [{0}] is unable to rename keystore entry from view [{1}] (old alias [{2}], new alias [{3}])", new Object[]{UMESecurityConnector.getCurrentUser(), keystoreViewAlias, oldEntryAlias, newEntryAlias}, e);
        KeystoreResourceAccessor.traceThrowable(300, "RenameEntryPermissions: " + UMESecurityConnector.getCurrentUser() + ", " + keystoreViewAlias + ", " + oldEntryAlias + ", " + newEntryAlias, e);
        throw bex;
      }
    }
    keystoreManager.renameEntry(keystoreViewAlias, oldEntryAlias, newEntryAlias);
  }

  @Override
  public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {
    // The entry's security resources are removed first; if that fails, the entry is kept and a
    // wrapped exception is thrown.
    if (isSecureView(keystore_view_name)) {
      checkForAvailableSecurity();
      checkPermission(new String[]{"REMOVE_ENTRY", keystore_view_name, alias});
      RemoveEntryPermissions remover = new RemoveEntryPermissions(keystore_view_name, alias);
      Exception e = execSystemThreadAction(remover);
      if (e != null) {
        BaseKeystoreException bex = new BaseKeystoreException("Entry [{1}] from view [{0}] is not deleted - respective security resource was not deleted", new Object[]{keystore_view_name, alias}, e);
        KeystoreResourceAccessor.traceThrowable(300,"deleteEntry: " + UMESecurityConnector.getCurrentUser() + ", " + keystore_view_name + ", " + alias, e);
        throw bex;
      }
    }
    keystoreManager.deleteEntry(keystore_view_name, alias);
  }

  @Override
  public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry) throws KeyStoreException {
    // FIND_ALIAS is checked at view level only, because the request carries an entry rather than
    // an alias.
    checkPermission(new String[]{"FIND_ALIAS", keystore_view_name});
    return keystoreManager.findAlias(keystore_view_name, entry);
  }

  @Override
  public KeyStoreSpiEntry readEntry(String keystore_view_name, String alias) throws KeyStoreException {
    checkPermission(new String[]{"READ_ENTRY", keystore_view_name, alias});
    return keystoreManager.readEntry(keystore_view_name, alias);
  }

  @Override
  public int size(String keystore_view_name) throws KeyStoreException {
    checkPermission(new String[]{"SIZE_OF_VIEW", keystore_view_name});
    return keystoreManager.size(keystore_view_name);
  }

  @Override
  public void writeEntry(String keystore_view_name, String alias, KeyStoreSpiEntry entry) throws KeyStoreException {
    // Tracks whether the alias already existed, so a failed write knows whether this call created
    // a resource to undo; it stays false for unsecure views.
    boolean existsEntry = false;
    if (isSecureView(keystore_view_name)) {
      checkForAvailableSecurity();
      // A new entry needs CREATE_ENTRY_AT_VIEW on the view, while an existing one needs
      // WRITE_ENTRY on its alias.
      existsEntry = keystoreManager.exists(keystore_view_name, alias);
      if (!existsEntry) {
        checkPermission(new String[]{"CREATE_ENTRY_AT_VIEW", keystore_view_name});
      } else {
        checkPermission(new String[]{"WRITE_ENTRY", keystore_view_name, alias});
      }
      if (!existsEntry) {
        // Only a new entry gets a security resource, created before the delegate write.
        CreateEntryPermissions creator = new CreateEntryPermissions(keystore_view_name, alias);
        Exception e = execSystemThreadAction(creator);
        if (e != null) {
          BaseKeystoreException bex = new BaseKeystoreException(existsEntry ? "update security permissions for a entry [{2}] of view [{1}] from user [{0}] failed."
                                                                           : "User [{0}] is unable to create keystore entry [{2}] in view [{1}] - respective security resource was not created",
                                                               new Object[]{UMESecurityConnector.getCurrentUser(), keystore_view_name, alias}, e);
          KeystoreResourceAccessor.traceThrowable(300,"writeEntry: " + UMESecurityConnector.getCurrentUser() + ", " + keystore_view_name + ", " + alias + ", " + entry, e);
          throw bex;
        }
      }
    }
    try {
      keystoreManager.writeEntry(keystore_view_name, alias, entry);
    } catch (KeyStoreException e) {
      // When the delegate write fails and the entry did not exist before, the removal action runs
      // with its result ignored, then the original exception is rethrown; for unsecure views this
      // removal runs as well.
      if (!existsEntry) {
        RemoveEntryPermissions remover = new RemoveEntryPermissions(keystore_view_name, alias);
        execSystemThreadAction(remover);
      }
      throw e;
    }
  }

  @Override
  public boolean isKeyEntry(String keystore_view_name, String alias) throws KeyStoreException {
    checkPermission(new String[]{"IS_ENTRY_A_KEY", keystore_view_name, alias});
    return keystoreManager.isKeyEntry(keystore_view_name, alias);
  }

  @Override
  public String[] getKeystoreViewNames() throws KeyStoreException {
    // Lists all views and keeps those that pass LIST_VIEW; unsecure views pass through the
    // shortcut, but without a security service every check throws and the result is empty.
    String[] temp = keystoreManager.getKeystoreViewNames();
    String[] result = null;
    Vector t = new Vector(temp.length);
    for (int i = 0; i < temp.length; i++) {
      try {
        checkPermission(new String[]{"LIST_VIEW", temp[i]});
      } catch (Exception e) {
        continue;
      }
      t.add(temp[i]);
    }
    result = new String[t.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (String)t.get(i);
    }
    return result;
  }

  @Override
  public void createKeystoreViewEntry(String keystore_view_alias, Properties properties) throws KeyStoreException {
    //first -check whether view already exists
    if (keystoreManager.existKeystoreView(keystore_view_alias)) {
      BaseKeystoreException bex = new BaseKeystoreException("view with alias [{0}] already exists", new Object[]{keystore_view_alias});
      throw bex;
    }
    Object value = null;
    try {
      // A failing lookup, for example on null properties, leaves value null and the view is
      // treated as secure.
      value = properties.get("security_type");
    } catch (Exception e) {
    }
    // A view is unsecure if it is named DEFAULT or has security_type unsecure; only secure views
    // need CREATE_VIEW, which carries no view name and so always reaches the full check, and a new
    // security resource.
    boolean isUnsecureView = keystore_view_alias.equals("DEFAULT");
    isUnsecureView = isUnsecureView || (value != null && "unsecure".equals(value));
    if (!isUnsecureView) {
      checkForAvailableSecurity();
      checkPermission(new String[]{"CREATE_VIEW"});
      CreateViewPermissions creator = new CreateViewPermissions(keystore_view_alias);
      Exception e = execSystemThreadAction(creator);
      if (e != null) {
        BaseKeystoreException bex = new BaseKeystoreException("User [{0}] cannot create new view [{1}] - respective security resource was not created", new Object[]{UMESecurityConnector.getCurrentUser(), keystore_view_alias}, e);
        KeystoreResourceAccessor.traceThrowable(300,"createKeystoreViewEntry: " + UMESecurityConnector.getCurrentUser() + ", " + keystore_view_alias, e);
        throw bex;
      }
    }
    // The secure-flag cache is not filled here; the first isSecureView call reads the stored
    // security_type.
    keystoreManager.createKeystoreViewEntry(keystore_view_alias, properties);
  }

  @Override
  public void destroyKeystoreViewEntry(String keystore_view_alias) throws KeyStoreException {
    // For secure views the view's security resource is removed before the delegate destroys the
    // view.
    if (isSecureView(keystore_view_alias)) {
      checkForAvailableSecurity();
      checkPermission(new String[]{"DESTROY_VIEW", keystore_view_alias});
      RemoveViewPermissions eraser = new RemoveViewPermissions(keystore_view_alias);
      Exception e = execSystemThreadAction(eraser);
      if (e != null) {
        BaseKeystoreException bex = new BaseKeystoreException("User [{0}] cannot destroy existing view [{1}] - respective security resource was not destroyed", new Object[]{UMESecurityConnector.getCurrentUser(), keystore_view_alias}, e);
        KeystoreResourceAccessor.traceThrowable(300,"destroyKeystoreViewEntry: " + UMESecurityConnector.getCurrentUser() + ", " + keystore_view_alias, e);
        throw bex;
      }
    }
    // The cached security flag, secure or unsecure, is dropped so that a view later recreated under
    // the same name is looked up again. This happens before the keystore view itself is destroyed.
    isSecureViewCache.remove(keystore_view_alias);
    keystoreManager.destroyKeystoreViewEntry(keystore_view_alias);
  }

  @Override
  public Properties getKeystoreViewProperties(String keystore_view_name) throws KeyStoreException {
    // Secure views need GET_VIEW_PROPERTIES; then each key is checked with GET_PROPERTY, and
    // denied keys are removed from the Properties returned by the delegate before it is handed
    // back.
    if (isSecureView(keystore_view_name)) {
      checkForAvailableSecurity();
      checkPermission(new String[]{"GET_VIEW_PROPERTIES", keystore_view_name});
      Properties temp = keystoreManager.getKeystoreViewProperties(keystore_view_name);
      Enumeration keys = temp.keys();
      while (keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        try {
          checkPermission(new String[]{"GET_PROPERTY", keystore_view_name, key});
        } catch (Exception e) {
          temp.remove(key);
        }
      }
      return temp;
    }
    return keystoreManager.getKeystoreViewProperties(keystore_view_name);
  }

  @Override
  public void removeProperty(String keystore_view, String key) throws KeyStoreException {
    // Read-only keys are refused before any security or view check, whatever the view; the tracer
    // exception only records the stack trace.
    for(int i=0; i<KeyStoreConstants.ALL_READ_ONLY_PROPERTIES.length; i++) {
      if(key.equals(KeyStoreConstants.ALL_READ_ONLY_PROPERTIES[i])) {
        BaseKeystoreException bex = new BaseKeystoreException("Cannot remove a read-only property with key[{1}] for view [{0}]", new Object[]{keystore_view, key});
        KeystoreResourceAccessor.traceThrowable(300, "attempt to remove read-only property, user [" + UMESecurityConnector.getCurrentUser() + "], view: [" + keystore_view + "], property: [" + key + "]", new Exception(" ==== tracer exception ==="));
        throw bex;
      }
    }
    if (isSecureView(keystore_view)) {
      checkForAvailableSecurity();
      // The property's security resource is removed before the delegate removes the property
      // itself.
      checkPermission(new String[]{"REMOVE_PROPERTY", keystore_view, key});
      RemovePropertyPermissions remover = new RemovePropertyPermissions(keystore_view, key);
      Exception e = execSystemThreadAction(remover);
      if (e != null) {
        BaseKeystoreException bex = new BaseKeystoreException("property [{1}] from view [{0}] is not destroyed - respective security resource was not destroyed", new Object[]{keystore_view, key}, e);
        KeystoreResourceAccessor.traceThrowable(300,"removeProperty: " + UMESecurityConnector.getCurrentUser() + ", " + keystore_view + ", " + key, e);
        throw bex;
      }
    }
    keystoreManager.removeProperty(keystore_view, key);
  }

  @Override
  public void setProperty(String keystore_view, String key, String value) throws KeyStoreException {
    // Tracks whether the property existed, so a failed set undoes only a resource this call
    // created; it stays false for unsecure views.
    boolean existsProperty = false;
    for(int i=0; i<KeyStoreConstants.ALL_READ_ONLY_PROPERTIES.length; i++) {
      if(key.equals(KeyStoreConstants.ALL_READ_ONLY_PROPERTIES[i])) {
        BaseKeystoreException bex = new BaseKeystoreException("Cannot set new value [{2}] for read-only property with key[{1}], view [{0}]", new Object[]{keystore_view, key, value});
        KeystoreResourceAccessor.traceThrowable(300, "attempt to modify read-only property, user [" + UMESecurityConnector.getCurrentUser() + "], view: [" + keystore_view + "], property: [" + key + "], value: [" + value + "]", new Exception(" ==== tracer exception ==="));
        throw bex;
      }
    }
    if (isSecureView(keystore_view)) {
      checkForAvailableSecurity();
      try {
        // A property counts as existing when the delegate returns non-null; a failing lookup
        // counts as absent, so the caller then needs SET_VIEW_PROPERTY instead of UPDATE_PROPERTY.
        existsProperty = keystoreManager.getProperty(keystore_view, key) != null;
      } catch (Exception e) {
        existsProperty = false;
      }
      if (existsProperty) {
        checkPermission(new String[]{"UPDATE_PROPERTY", keystore_view, key});
      } else {
        checkPermission(new String[]{"SET_VIEW_PROPERTY", keystore_view});
      }
      if (!existsProperty) {
        // A new property gets its security resource before the delegate stores the value.
        CreatePropertyPermissions creator = new CreatePropertyPermissions(keystore_view, key);
        Exception e = execSystemThreadAction(creator);
        if (e != null) {
          BaseKeystoreException bex = new BaseKeystoreException(existsProperty ? "update permissions for a property [{1}] of view [{0}] failed!"
                                                                              : "New property [{1}] in view [{0}] is not created - respective security resource was not created",
                                                               new Object[]{keystore_view, key}, e);
          KeystoreResourceAccessor.traceThrowable(300, "setProperty: " + UMESecurityConnector.getCurrentUser() + ", " + keystore_view + ", " + key + ", " + value, e);
          throw bex;
        }
      }
    }
    try {
      keystoreManager.setProperty(keystore_view, key, value);
    } catch (KeyStoreException e) {
      // When the set fails for a property that did not exist before, the removal action runs with
      // its result ignored, and the original exception is rethrown.
      if (!existsProperty) {
        RemovePropertyPermissions creator = new RemovePropertyPermissions(keystore_view, key);
        execSystemThreadAction(creator);
      }
      throw e;
    }
  }

  @Override
  public String getProperty(String keystore_view, String key) throws KeyStoreException {
    // No separate secure-view test is made here; the shortcut inside checkPermission lets unsecure
    // views through.
    checkPermission(new String[]{"GET_PROPERTY", keystore_view, key});
    return keystoreManager.getProperty(keystore_view, key);
  }

}
