/*
 * Binds one application component's resource set to the calling code for the span of a method
 * call. enterMethod enlists the set's connections in the current transaction and makes it the
 * current set. It also pushes a ResourceSetRecord that holds the previous set and its values, and
 * installs this context's cached context class loader. exitMethod pops that record and checks that
 * the method names match. It then restores the class loader and the previous set, delists with a
 * success or failure flag and, for stateless components, clears connections. Calls must pair up,
 * last entered first exited, and destroy clears connections and then makes every later enterMethod
 * fail.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.exceptions.BaseResourceContextException;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.EmptyStackException;

import javax.resource.ResourceException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public class ResourceContextImpl implements ResourceContext {

  /**
   * Check name that marks a record pushed at transaction-manager level; a mismatch against it in
   * exitMethod is reported as connector_1209 instead of connector_1203.
   */
  private static final String TX_MANAGER_TX_LEVEL = "TxManager_tx_level";
  private static Location location = 
                  Location.getLocation(ResourceContextImpl.class);
  /**
   * Trace level tested before every debug trace in this class, so the trace strings are only built
   * when this level is logged.
   */
  private static int severityDebug = 100;


  private String appName = null;
  private String moduleName = null;
  /**
   * Chooses between the stateless path (enlistAll only with a transaction, delistAll,
   * clearStateless on exit) and the stateful path (enlistAllStateful, delistAllStateful) in
   * enterMethod and exitMethod.
   */
  private boolean isStateless = false;
  private ResourceSetImpl ownResourceSet = null;
  /**
   * Isolation level used when enterMethod receives the -1 sentinel; the restricted constructor
   * never assigns it, so on such a context enterMethod(String) passes -1 through and stores -1 as
   * the level.
   */
  private int ownDefaultIsolationLevel = -1;
  /**
   * Loader installed on the thread for each entered method; when it is null, enterMethod and
   * exitMethod leave the thread's context class loader untouched.
   */
  private ClassLoader ownThreadContextClassLoader = null;
  /**
   * Set by destroy; only enterMethod checks it, so exitMethod and clearConnections still run on a
   * destroyed context.
   */
  private boolean destroyed = false;



  /**
   * Builds a context with its own resource set; forbidJndiAccess goes to the ResourceSetImpl
   * constructor that takes a boolean.
   */
  public ResourceContextImpl(String app_Name, 
                             String module_Name, 
                             boolean is_stateless, 
                             int isolation_level, 
                             ClassLoader contextClassLaoder,
                             boolean forbidJndiAccess) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<constructor>(" +
            "appName: " + app_Name + ", "  +
            "compName: " + module_Name + ", " +
            "isStateless: " + is_stateless + ", " + 
            "isoLevel: " + isolation_level + ")");
    }
    appName = app_Name;
    moduleName = module_Name;
    isStateless = is_stateless;
    ownThreadContextClassLoader = contextClassLaoder;
    ownResourceSet = new ResourceSetImpl(appName, moduleName, forbidJndiAccess);
    ownDefaultIsolationLevel = isolation_level;
  }

  /**
   * Same as the constructor above, except that additionalInfo, rather than a JNDI flag, is handed
   * to the resource set.
   */
  public ResourceContextImpl(String app_Name, 
                             String module_Name, 
                             boolean is_stateless, 
                             int isolation_level, 
                             ClassLoader contextClassLaoder, 
                             Object additionalInfo) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<constructor>(" + 
          "appName: " + app_Name + ", "  +
          "compName: " + module_Name + ", " +
          "isStateless: " + is_stateless + ", " + 
          "isoLevel: " + isolation_level + ")");
    }
    appName = app_Name;
    moduleName = module_Name; 
    isStateless = is_stateless;
    ownThreadContextClassLoader = contextClassLaoder;
    ownResourceSet = new ResourceSetImpl(appName, moduleName, additionalInfo);
    ownDefaultIsolationLevel = isolation_level;
  }
  
  /**
   * Stateless constructor that uses a restricted resource set.
   */
  public ResourceContextImpl(String app_name, 
                             String module_name,  
                             ClassLoader contextClassLaoder, 
                             Object additionalInfo){
    if(location.beLogged (severityDebug)){
      location.logT (severityDebug, "--> " + this + ".<RestrictedConstructor>(" + 
                                        "appName: " + app_name + ", "  +
                                        "compName: " + module_name + ")");
    }
    appName = app_name;
    moduleName = module_name;
    // Restricted contexts are always stateless, so exitMethod takes the delistAll and
    // clearStateless path, which RestrictedResourceSetImpl turns into no-ops.
    isStateless = true;
    ownThreadContextClassLoader = contextClassLaoder;
    ownResourceSet = new RestrictedResourceSetImpl(appName, moduleName, additionalInfo);
  }


  /**
   * @see ResourceContext#enterMethod(java.lang.String, int)
   *
   * The other functionality of this method:
   *  o - enlistAll in the current transaction.
   */
  public void enterMethod(String methodName, int isolationLevelAndRestrictionsMask) 
  throws ResourceContextException {
    // the lowest four bits carry the isolation level, the remaining bits the restrictions mask

    int isolationLevel = ownDefaultIsolationLevel;
    int restrictionsMask = 0;
    // The -1 sentinel keeps the default level with no restrictions; any other value is split, for
    // example 0x12 gives isolation level 2 and restrictions mask 0x10.
    if (isolationLevelAndRestrictionsMask != -1) {
      isolationLevel = isolationLevelAndRestrictionsMask&0xF;
      restrictionsMask = isolationLevelAndRestrictionsMask&~0xF;
    }
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".enterMethod(" + 
                            methodName + ", " + isolationLevel + "," + restrictionsMask + ")");
    }
    // Checked before the name check and before any enlistment, so a destroyed context touches
    // neither the transaction nor the record stack.
    if (destroyed) {
      BaseResourceContextException brcExc = 
            new BaseResourceContextException("connector_1200");
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000201", "");
      throw brcExc;
    }
    // A null name is refused because exitMethod compares its own name with the one stored in the
    // record here.
    if (methodName == null) {
      BaseResourceContextException brcExc =
          new BaseResourceContextException("connector_1201",
                                           "enterMethod");
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000202", "");
      throw brcExc;
    }
    // enlist to transaction
    try {
      TransactionManager tm = ConnectorServiceFrame.transactionManager;
      // Without a transaction manager the transaction is null, which the stateless path skips and
      // the stateful path passes on as is.
      Transaction transaction =  tm == null ? null : tm.getTransaction();
      if (isStateless) {
        if (transaction != null) {
          ownResourceSet.enlistAll(transaction);
        }
      } else {
        ownResourceSet.enlistAllStateful(transaction);
      }
    } catch (Exception exc) {
      BaseResourceContextException brcExc = 
                new BaseResourceContextException("connector_1202", exc);
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000203", "");
      throw brcExc;
    }
    // replace the current ResourceSet with the ResourceSet belonging to this context
    ResourceSet rs = ResourceSetContextObject.replaceCurrentResourceSet(ownResourceSet);
    ResourceSetRecord rsRecord = new ResourceSetRecord(rs, methodName);
    Thread currentThread = ResourceSetContextObject.pushRecord(rsRecord);
    ownResourceSet.setMethodName(methodName);
    ownResourceSet.setIsolationLevel(isolationLevel);
    ownResourceSet.setRestrictionsMask(restrictionsMask);

    // The thread's loader is backed up into the record before being replaced; a null backup is
    // flagged so exitMethod can tell it apart from a record whose loader was never saved.
    if (ownThreadContextClassLoader != null) {
      //backup current context class loader
      rsRecord.setContextClassLoader(currentThread.getContextClassLoader());
      //set cached classloader
      currentThread.setContextClassLoader(ownThreadContextClassLoader);
    }

    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "<-- " + this + ".enterMethod(" + 
                            methodName + ", " + isolationLevel + ") OK");
    }
  }


  /**
   * @see ResourceContext#enterMethod(java.lang.String)
   */
  public void enterMethod(String methodName) throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".enterMethod(" + methodName + ")");
    }
    // Passing the default level gives a zero restrictions mask: a level such as 2 yields 2 & 0xF =
    // 2, and -1 hits the sentinel branch, which keeps -1 with mask 0.
    enterMethod(methodName, ownDefaultIsolationLevel);
  }

  
  /**
   * @see ResourceContext#exitMethod(java.lang.String, boolean)
   *
   * The other functionality of this method:
   *  o - send event to DSR
   *  o - delistAll from current transaction
   *  o - clearStateless
   */
  public void exitMethod(String methodName, boolean exitStatus) 
  throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".exitMethod(" + methodName + ", " + exitStatus + ")");
    }
    // Sending the event needs an application name; contexts created with a null appName skip it.
    if (appName != null) {
      ResourceContextFactoryImpl.sendEventToDSR(moduleName, appName, methodName);
    }
    ResourceSetRecord rsRecord = null;
    try {
      // Popping removes the record even when the name check below fails, and in that case neither
      // the class loader nor the previous resource set is restored.
      rsRecord = ResourceSetContextObject.popRecord();
      String storageMethodName = rsRecord.getCheckMethodName();
      if (storageMethodName == null  ||  !storageMethodName.equals(methodName)) {
        // A mismatch against the transaction-manager marker gets its own error code; any other
        // mismatch, including a null stored name, raises connector_1203.
        if (TX_MANAGER_TX_LEVEL.equals(storageMethodName)){
          BaseResourceContextException brcExc =
              new BaseResourceContextException("connector_1209", 
                                               new String[]{storageMethodName, methodName});
          SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                      "ASJ.conn.000219", storageMethodName, methodName);
          throw brcExc;
        }
        BaseResourceContextException brcExc =
          new BaseResourceContextException("connector_1203", 
                                           new String[]{storageMethodName, methodName});
        SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                                   "ASJ.conn.000204", storageMethodName, methodName);
        throw brcExc;
      }
    } catch (EmptyStackException ese) {
      BaseResourceContextException brcExc = 
            new BaseResourceContextException("connector_1204");
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                                 "ASJ.conn.000205", "");
      throw brcExc;
    }
    
    // Mirrors enterMethod: a record carries a backed-up loader only when this context has its own
    // loader.
    if (ownThreadContextClassLoader  != null) {
      //get backed up context class loader
      ClassLoader preClassLoader = rsRecord.getContextClassLoader();
      Thread currentThread = rsRecord.getCurrenThread();

      if(preClassLoader != null) {
        //set current context classloader
        currentThread.setContextClassLoader(rsRecord.getContextClassLoader());
      }else{                                                 
        // The thread had no loader before entry, so null is put back and a stack trace is written
        // at level 400 to show where that happened.
        if(rsRecord.isContextclassLoaderSetToNull()){
          currentThread.setContextClassLoader(null);
          Exception ex = new Exception("Trace position where ContextClassloader is null.");
          location.traceThrowableT(400, "Context ClassLoader is set to null before execution of components from " + appName + ".", ex);
        }else{
          // There is neither a backup nor the null flag, so the thread keeps this context's loader
          // and only an error is traced.
          SimpleLogger.trace(Severity.ERROR, location, "ASJ.conn.000210", "ClassLoader that is cached between different component executions is null.");
        }
      }
    }
    // Restored before delisting, so the thread's current set is the caller's again even if
    // delisting throws below.
    ResourceSetContextObject.replaceCurrentResourceSet(rsRecord.getResourceSet());
    try {
      // delist from the transaction
      if (isStateless) {
        // On both the stateless and the stateful path, true maps to TMSUCCESS and false to TMFAIL.
        if (exitStatus) { //exitStatus == true is suppesed to coinside with commit 
          ownResourceSet.delistAll(XAResource.TMSUCCESS); 
        } else { //exitStatus != true is suppesed to coinside with rollback
          ownResourceSet.delistAll(XAResource.TMFAIL);
        }
      } else {
        if (exitStatus) { //exitStatus == true is suppesed to coinside with commit 
          ownResourceSet.delistAllStateful(XAResource.TMSUCCESS); 
        } else { //exitStatus != true is suppesed to coinside with rollback
          ownResourceSet.delistAllStateful(XAResource.TMFAIL);
        }
      } 
    } catch (Exception exc) {
      // When delisting throws, the steps below are skipped: the record's values are not written
      // back and stateless connections are not cleared.
      BaseResourceContextException bcrExc = new BaseResourceContextException("connector_1205", exc);
      throw bcrExc;
    }
    // Writes the previous set's saved method name, isolation level, mask and transaction back;
    // this matters when the previous set is this context's own set.
    rsRecord.setOwnValues();
    try {
      // Only stateless components drop their connections after every call; stateful sets keep them
      // across calls.
      if (isStateless) {
        ownResourceSet.clearStateless();
      }
    } catch (Exception exc) {
      BaseResourceContextException brcExc = 
        new BaseResourceContextException("connector_1206", exc);
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000206", "");
      throw brcExc;
    }

    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "<-- " + this + ".exitMethod(" + methodName + ", " + exitStatus + ") OK");
    }
  }

  /**
   * A cleanup failure is traced but not rethrown, the context is marked destroyed in a finally
   * block either way, and the resource set is destroyed last; at debug level a stack trace of the
   * caller is logged too.
   */
  public void destroy() {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".destroy()");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      new Exception("trace of ResourceContextImpl.destroy()").printStackTrace(new PrintStream(baos));
      location.logT(severityDebug, baos.toString());
    }
    try {
      clearConnections();
    } catch(Exception exc) {
      BaseResourceContextException brcExc = 
                 new BaseResourceContextException("connector_1207", exc);
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000207", "");
    } finally {
      destroyed = true;
    }
    ownResourceSet.destroy();
  }

  
  /**
   * Clears through clearStateless whatever the stateless flag says; null pointer and resource
   * failures are wrapped with distinct codes, while other runtime exceptions pass through
   * unwrapped.
   */
  public void clearConnections() throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".clearConnections()");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      new Exception("trace of ResourceContextImpl.clearConnections").printStackTrace(new PrintStream(baos));
      location.logT(severityDebug, baos.toString());
    }
    try {
      ownResourceSet.clearStateless();
    } catch (NullPointerException npExc) {
      BaseResourceContextException brcExc = 
              new BaseResourceContextException("connector_1208", npExc);
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000208", "");
      throw brcExc;
    } catch (ResourceException resExc) {
      BaseResourceContextException brcExc = 
              new BaseResourceContextException("connector_1206", resExc);
      SimpleLogger.traceThrowable(Severity.ERROR, location, brcExc, 
                                  "ASJ.conn.000209", "");
      throw brcExc;
    }
  }

  /**
   * Returns the transaction associated with the resource set of this resource context.
   */
  public Transaction getTransaction() {
    if (ownResourceSet != null)
      return ownResourceSet.getTransaction();
    else
      return null;
  }
  
  /**
   * Returns this context's own set, not the set currently installed as the thread's current one.
   */
  public ResourceSet getResourceSet(){
	  return ownResourceSet;
  }

}
