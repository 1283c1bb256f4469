/*
 * Implements the connector container's JCA connection manager, which hands out connection handles
 * for one managed connection factory. Both allocateConnection and associateConnection take the
 * same steps. They reject calls after close, read the thread's resource set and JTA transaction,
 * and refuse transactions marked for timeout. They default application and component names to
 * "system" and build a Subject when authorization is on. They then either take a pooled managed
 * connection without tracking it, reuse a shared handler from a resource set, or take a pooled
 * connection and enlist it there. close and resetConnectionManager toggle isClosed, and
 * setSecurityContext must run first for the deprecated user-store security path to work.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.util.security.SecurityDestinationUtils;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseServiceException;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.HandleWrapper;
import com.sap.engine.services.connector.resource.impl.MCEventHandler;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.security.AccessController;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LazyAssociatableConnectionManager;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.GenericCredential;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

public class ConnectionManagerImpl implements ConnectionManager, LazyAssociatableConnectionManager, Serializable {

  /**
   * Trace location shared with the HandleWrapper class; severityDebug is the level used by most
   * trace calls in this class.
   */
  private static Location location = Location.getLocation(HandleWrapper.class);
  private static int severityDebug = 100;

  /**
   * Factory used whenever a caller passes a null factory; replaced by resetConnectionManager.
   */
  private ManagedConnectionFactory mcf = null;
  /**
   * Created once in the constructor and passed to the factory's createConnectionFactory, so
   * connection factories it builds call back through this object; close invalidates it and reset
   * validates it again.
   */
  private ShareableConnectionManager sharableConMan = null;
  /**
   * Cached connection factory, set only when sharing_scope is true; otherwise getConnectionFactory
   * builds a new one per call.
   */
  private Object cf = null;
  /**
   * Pool that match takes managed connections from and destroy returns failed ones to; replaced by
   * resetConnectionManager.
   */
  private ConnectionHashSet mcSet = null;
  private boolean isGlobalResource = false;
  /**
   * When true, the connection factory is cached and resource sets are asked for a shared event
   * handler before a new managed connection is matched.
   */
  private boolean sharing_scope = false;
  /**
   * When true, each allocation or association builds a Subject from the caller's security data
   * before matching a connection.
   */
  private boolean authorization = false;
  private String authMechType;
  private boolean isClosed = false;
  /**
   * Value 0 makes every handle go untracked and skips the timeout check; value 1 adds a
   * checkEnlist call before a tracked connection is matched.
   */
  private int tr_support;
  String appName;
  String mcfJNDIName;
  String policyConfig;
  private SecurityContext securityContext;
  private UserStoreFactory usf;
  /**
   * Id used to fetch the security context object from the thread context; -1 while no security
   * context is set.
   */
  private int securityContextObjectID;
  /**
   * When non-null, the Subject comes from this security destination; when null, the deprecated
   * user-store and policy configuration path is used.
   */
  private String raSecurityDestinationName;
  private AdapterCache adapterCache = null;

  /**
   * Stores the configuration and creates the sharable manager before createConnectionFactory runs,
   * because the factory is built around that manager. The connection factory is built eagerly only
   * under sharing scope, so factory errors surface here as ResourceException in that case.
   */
  public ConnectionManagerImpl(String appName, String mcfJNDIName, String policyConfig,
      boolean isGlobalResource, boolean sharing_scope, boolean authorization,
      String _authMechType, int tr_support, ConnectionHashSet mcSet, ManagedConnectionFactory mcf,
      String _raSecurityDestinationName, AdapterCache adapterCache) throws ResourceException {

    this.mcf = mcf;
    this.appName = appName;
    this.isGlobalResource = isGlobalResource;
    this.mcfJNDIName = mcfJNDIName;
    this.policyConfig = policyConfig;
    this.sharing_scope = sharing_scope;
    this.authorization = authorization;
    this.authMechType = _authMechType;
    this.tr_support = tr_support;
    this.mcSet = mcSet;
    this.sharableConMan = new ShareableConnectionManager(this);

    this.raSecurityDestinationName = _raSecurityDestinationName;
    this.adapterCache = adapterCache;

    if (sharing_scope) {
      this.cf = createConnectionFactory();
    }
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, ">>> " + this.toString() + ".<constructor>(mcfJNDIName: "
          + mcfJNDIName + ", shScope: " + sharing_scope + ", auth: " + authorization
          + ", trSupport: " + tr_support + ")");
    }
  }

  /**
   * A null context clears the user store factory and sets the context object id to -1, so the
   * deprecated authorization path then fails in getUserStoreFactory.
   */
  public void setSecurityContext(SecurityContext security_context) {
    this.securityContext = security_context;
    if (securityContext != null) {
      usf = securityContext.getUserStoreContext();
      securityContextObjectID = (ConnectorServiceFrame.threadSystem)
          .getContextObjectId("security");
    } else {
      usf = null;
      securityContextObjectID = -1;
    }

  }

  /**
   * Reads the field once into a local so the null check and the return see the same value; throws
   * connector_0030 naming the security service when setSecurityContext has not supplied a context.
   */
  private UserStoreFactory getUserStoreFactory() throws ServiceException {
    UserStoreFactory myUserStoreFactory = this.usf;
    if (myUserStoreFactory == null) {
      throw new BaseServiceException("connector_0030", new String[] {"security",
          "security service"});
    }
    return myUserStoreFactory;
  }

  /**
   * Swaps in a new factory and pool and reopens the manager. The new factory is stored before
   * validate and before the connection factory is rebuilt, so both see the new factory. isClosed
   * is cleared last, so calls keep failing with connector_0501 until the rebuild is done.
   */
  public void resetConnectionManager(ManagedConnectionFactory newMCF, ConnectionHashSet newMCSet)
      throws ResourceException {
    if (location.beLogged(300)) {
      location.logT(300, "Reset ConnectionManager of '" + mcfJNDIName
          + "' resource adapter.");
    }
    this.mcf = newMCF;
    this.mcSet = newMCSet;
    sharableConMan.validate(this);

    if (sharing_scope) {
      this.cf = createConnectionFactory();
    }
    this.isClosed = false;
  }

  /**
   * With transaction support 0 and a factory that implements NonManagedOptimizationSupport,
   * returns that factory's non-managed connection factory, which is built without the sharable
   * manager. In every other case the JCA factory builds one bound to sharableConMan. The current
   * mcf field is used, so after a reset the result reflects the new factory.
   */
  private Object createConnectionFactory() throws ResourceException {
    if (tr_support == 0 &&
        mcf instanceof NonManagedOptimizationSupport) {
      return ((NonManagedOptimizationSupport) mcf).createNonManagedConnectionFactory();
    }
    return mcf.createConnectionFactory(sharableConMan);
  }

  /**
   * Returns the cached factory under sharing scope; otherwise each call gets a fresh factory from
   * createConnectionFactory.
   */
  public Object getConnectionFactory() throws ResourceException {
    if (cf != null) {
      return cf;
    } else {
      return createConnectionFactory();
    }
  }

  public boolean isGlobalResource() {
    return isGlobalResource;
  }

  public boolean getSharingScope() {
    return sharing_scope;
  }

  public boolean getAuthorization() {
    return authorization;
  }

  public int getTransactionSupport() {
    return tr_support;
  }

  /**
   * Returns a new connection handle. A handle is untracked when transaction support is 0, or when
   * there is neither a resource set nor a transaction. Otherwise it joins the thread's or the
   * transaction's resource set, sharing an existing handler when the set offers one, or else
   * matching a new managed connection and enlisting it.
   */
  public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cRequestInfo)
      throws ResourceException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, ">>> " + this.toString()
          + ".allocateConnection(mcf: " + mcf + ", reqInfo: " + cRequestInfo + ")");
    }

    // A closed manager refuses every allocation with connector_0501 until resetConnectionManager
    // reopens it.
    if (this.isClosed){
        BaseResourceException brExc = new BaseResourceException(
            "connector_0501", new String[]{"ConnectionManager", this.mcfJNDIName} );
        location.traceThrowableT(
            severityDebug, "Connection manager " + this.mcfJNDIName + " is closed.", brExc );
        throw brExc;
    }

    // A null factory argument falls back to the manager's own factory; the resolved factory is
    // later used for handler creation and for password credentials.
    if (mcf == null) {
      mcf = this.mcf;
    }

    String appName = null;
    String compName = null;
    boolean returnMConn = false;

    ResourceSet resourceSetInterface = ResourceSetContextObject
        .getCurrentResourceSet();

    // A missing transaction manager or a SystemException leaves transactionExt null, so the call
    // continues as if no transaction were active.
    TransactionExtension transactionExt;
    try {
      TransactionManager tm = ConnectorServiceFrame.transactionManager;
      transactionExt = ((tm == null) ? null : (TransactionExtension) tm.getTransaction());
    } catch (SystemException e) {
      transactionExt = null;

      if (location.beLogged(400)) {
        location
            .logT(
                400,
                ">>> "
                    + this.toString()
                    + ".allocateConnection(). Connections are non transactional because JTA Transaction is not accessible due to : "
                    + e.toString());
      }
    }

    // Transaction support 0 forces the untracked path and skips the timeout check. Otherwise a
    // transaction already marked for timeout is refused with connector_0522, which carries its
    // real and specified timeouts.
    if (tr_support == 0) {
      returnMConn = true;
    } else if (transactionExt != null && transactionExt.markedForTimeout()) {
      ResourceException resExc = new BaseResourceException("connector_0522", new Object[] {
        transactionExt.toString(), (new Long(transactionExt.getRealTimeout())),
        (new Integer(transactionExt.getSpecifiedTimeout())) });
      location.traceThrowableT(500, ">>> " + this.toString()
          + ".allocateConnection(), It is not allowed to get new connection in this transaction, reason: ", resExc);
      throw resExc;
    }

    // A null resource set with no transaction also takes the untracked path. A null resource set
    // with an active transaction keeps returnMConn false, and the set is later looked up on the
    // transaction.
    if (resourceSetInterface == null) {
      if (transactionExt == null) {

        returnMConn = true;

        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, ">>> " + this.toString()
              + ".allocateConnection(), ResSet: null.");
        }
      }
    } else {
      appName = resourceSetInterface.getApplicationName();
      compName = resourceSetInterface.getComponentName();
    }

    // Example: a call with no resource set leaves both names null, so the pool match and the
    // handler usage both see "system" and "system".
    if (appName == null) {
      appName = "system";
    }

    if (compName == null) {
      compName = "system";
    }

    Subject subject = null;
    // The caller principal is read from the thread's security context object; its name is used
    // only by the deprecated path, to look up user info.
    if (this.authorization) {
      try {
        String userName = ((SecurityContextObject) (ConnectorServiceFrame.threadSystem)
            .getThreadContext().getContextObject(securityContextObjectID)).getSession()
            .getPrincipal().getName();

        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, ">>> " + this.toString()
              + ".allocateConnection(). Caller Principal: " + userName);
        }

      // Destination-based security: the Subject comes from the named destination, and
      // processSubject points its password credentials at the resolved factory.
      if (raSecurityDestinationName != null) {
        subject = SecurityDestinationUtils.getSubjectForRA(raSecurityDestinationName);
        processSubject(subject, mcf);
      } else {
        if (location.beWarning()) {
          location.warningT("Connector \"{0}\" uses deprecated security configuration in its connector-j2ee-engine.xml. Instead of <authentication-mechanism-type> use <destination-name>.",
            appName);
        }
        // Deprecated path: the user info of the caller, the policy configuration context and its
        // authentication context are looked up in turn, and a failure or null at each step has its
        // own message code.
        UserContext activeUserContext = getUserStoreFactory().getActiveUserStore()
            .getUserContext();

        UserInfo info = activeUserContext.getUserInfo(userName);

        SecurityContext mySecurityContext = null;
        try {
          mySecurityContext = (ConnectorServiceFrame.securityContext)
              .getPolicyConfigurationContext(this.policyConfig);
        } catch (SecurityException secExc) {
          throw new BaseResourceException("connector_2402", new String[] {this.policyConfig,
              this.mcfJNDIName, appName}, secExc);
        }
        if (mySecurityContext == null) {
          throw new BaseResourceException("connector_2403", new String[] {this.policyConfig,
              this.mcfJNDIName, appName});
        }

        AuthenticationContext myAuthCtx = null;
        try {
          myAuthCtx = mySecurityContext.getAuthenticationContext();
        } catch (SecurityException secExc) {
          throw new BaseResourceException("connector_2413", new String[] {this.mcfJNDIName,
              appName}, secExc);
        }
        if (myAuthCtx == null) {
          throw new BaseResourceException("connector_2414", new String[] {this.mcfJNDIName,
              appName});
        }

          // An empty Subject is handed to SecurityAction and run through
          // AccessController.doPrivileged, then processSubject points its password credentials at
          // the resolved factory.
          subject = new Subject();
          ConnectorPrivilegedAction action = new ConnectorPrivilegedAction(new SecurityAction(
            activeUserContext, myAuthCtx, info, subject));
          AccessController.doPrivileged(action);

        processSubject(subject, mcf);
        }
      } catch (Exception secExc) {
        // in case when failure in getPolicyConfigurationContext, getAuthenticationContext, or
        // getUserInfo
        BaseResourceException brExc = new BaseResourceException("connector_0508", new String[] {
            this.mcfJNDIName, compName, appName }, secExc);
        SimpleLogger.trace(500, location, "ASJ.conn.000131", "{0}",
            new Object[] { brExc.getStackTraceString() });
        throw brExc;
      }
    }

    ManagedConnection mConnection = null;
    // Untracked path: a pooled connection is matched by application, subject and request info. The
    // new MCEventHandler is registered as its listener so the pool sees its events. The handle is
    // returned without being added to any resource set.
    if (returnMConn) {// NT resources
      mConnection = mcSet.match(appName, subject, cRequestInfo);

      MCEventHandler mcEventHandler = new MCEventHandler(mcSet, mConnection, mcf, subject,
          cRequestInfo, tr_support, this.sharing_scope,
          (mConnection instanceof DissociatableManagedConnection),
          ResourceObjectFactory.getSearchName(this.appName, this.mcfJNDIName, this.isGlobalResource), adapterCache);
      mcEventHandler.setUsageFrom(compName, appName);
      mConnection.addConnectionEventListener(mcEventHandler);

      HandleWrapper handleWrapper = mcEventHandler.createConnectionHandle(subject, cRequestInfo);

      if (location.beLogged(severityDebug)) {
        if (resourceSetInterface != null) {
          location.logT(severityDebug, ">>> " + this.toString() + ".allocateConnection(): "
              + handleWrapper + " -> won't be added to " + resourceSetInterface);
        } else {
          location.logT(severityDebug, ">>> " + this.toString() + ".allocateConnection(): "
              + handleWrapper
              + " -> won't be added to any ResSet due to request is made from the system");
        }
      }

      return handleWrapper.getHandle();
    } else {
      // A null resource set casts to null without error; only a set of a different implementation
      // would fail here, with connector_0505.
      ResourceSetImpl resourceSet = null;
      try {
        resourceSet = (ResourceSetImpl) resourceSetInterface;
      } catch (ClassCastException cce) {
        BaseResourceException brExc = new BaseResourceException("connector_0505", new String[] {
            compName, appName }, cce);

        SimpleLogger.traceThrowable(500, location, brExc, "ASJ.conn.000132", "",
            new Object[] {});
        throw brExc;
      }

      MCEventHandler mcEventHandler = null;

      // A null set here implies an active transaction, because the no-set, no-transaction case
      // took the untracked path. The transaction's stored set is used, and a fresh "Unknown" set
      // is used when the transaction has none.
      if (resourceSet == null) {
        resourceSet = ((ResourceSetImpl) (transactionExt
            .getAssociatedObjectWithTransaction("ut_resource_set_object_key")));

        if (resourceSet == null) {
          resourceSet = new ResourceSetImpl("Unknown", "Unknown", false);
        }
      }

      // Under sharing scope the resource set is asked for an existing handler for this
      // transaction, factory, subject, request info and transaction support; a null answer falls
      // through to a new connection.
      if (this.sharing_scope) {
        mcEventHandler = resourceSet.getSharedEventHandler(transactionExt, mcf, subject,
            cRequestInfo, tr_support);
      }

      // The shared handler makes a new handle, which is tracked in the set with addWithoutEnlist
      // and returned without matching another pooled connection.
      if (mcEventHandler != null) {
        HandleWrapper handleWrapper = mcEventHandler.createConnectionHandle(subject, cRequestInfo);
        resourceSet.addWithoutEnlist(handleWrapper);

        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, "--> ConnectionManagerImpl.allocateConnection(): "
              + handleWrapper + " -> to Shared ManagedConnection.");
        }

        return handleWrapper.getHandle();
      }

      // checkEnlist runs before match, so when it throws, no pooled connection has yet been taken.
      if (tr_support == 1) {
        resourceSet.checkEnlist(transactionExt, mcSet.getAdapterName());
      }

      mConnection = mcSet.match(appName, subject, cRequestInfo);

      mcEventHandler = new MCEventHandler(mcSet, mConnection, mcf, subject, cRequestInfo,
          tr_support, sharing_scope, (mConnection instanceof DissociatableManagedConnection),
          ResourceObjectFactory.getSearchName(this.appName, this.mcfJNDIName, this.isGlobalResource), adapterCache);

      mcEventHandler.setUsageFrom(compName, appName);
      mConnection.addConnectionEventListener(mcEventHandler);
      HandleWrapper handleWrapper = mcEventHandler.createConnectionHandle(subject, cRequestInfo);

      // If enlisting fails, the listener is removed and the connection is destroyed in a finally
      // block. The pool thus drops the connection even when the trace call throws, and
      // connector_0510 is rethrown.
      try {
        resourceSet.addAndEnlist(transactionExt, handleWrapper);
      } catch (Exception exc) {
        BaseResourceException brExc = new BaseResourceException("connector_0510", handleWrapper
            .toString(), exc);
        try {
          SimpleLogger.traceThrowable(500, location, brExc, "ASJ.conn.000133", "",
              new Object[] {});
          mConnection.removeConnectionEventListener(mcEventHandler);
        } finally {
          mcSet.destroy(appName, mConnection, true);
        }
        throw brExc;
      }

      if (location.beLogged(severityDebug)) {
        location.logT(severityDebug, "--> ConnectionManagerImpl.allocateConnection(): "
            + handleWrapper + " -> to new UnShared ManagedConnection.");
      }
      return handleWrapper.getHandle();
    }
  }

  /**
   * Lazy association: rebinds an existing handle to a managed connection by the same rules as
   * allocateConnection, but calls associateConnectionHandle and returns nothing.
   */
  public void associateConnection(Object connection, ManagedConnectionFactory mcf, ConnectionRequestInfo cxReqInfo) throws ResourceException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> ConnectionManagerImpl.associateConnection("
          + connection + ", " + mcf + ", " + cxReqInfo
          + ") authorization is " + authorization);
    }

    // A closed manager refuses to associate with connector_0501, as allocateConnection does.
    if (this.isClosed){
        BaseResourceException brExc = new BaseResourceException(
            "connector_0501", new String[]{"ConnectionManager", this.mcfJNDIName} );
        location.traceThrowableT(
            severityDebug, "ConnectionManager " + this.mcfJNDIName + "is clsoed", brExc );
        throw brExc;
    }

    // A null factory argument falls back to the manager's own factory.
    if (mcf == null) {
      mcf = this.mcf;
    }

    String appName = null;
    String compName = null;
    boolean returnMConn = false;

    ResourceSet resourceSetInterface = ResourceSetContextObject
        .getCurrentResourceSet();

    // A SystemException or a missing transaction manager leaves transactionExt null, so the
    // association proceeds as non-transactional.
    TransactionExtension transactionExt;
    try {
      TransactionManager tm = ConnectorServiceFrame.transactionManager;
      transactionExt = ((tm == null) ? null : (TransactionExtension) tm.getTransaction());
    } catch (SystemException e) {
      transactionExt = null;

      if (location.beLogged(400)) {
        location
            .logT(
                400,
                ">>> "
                    + this.toString()
                    + ".associateConnection(). Connections are non transactional because JTA Transaction is not accessible due to : "
                    + e.toString());
      }
    }

    // Same choice as in allocateConnection: support 0 is untracked, and a transaction marked for
    // timeout is refused with connector_0522.
    if (tr_support == 0) {
      returnMConn = true;
    } else if (transactionExt != null && transactionExt.markedForTimeout()) {
      ResourceException resExc = new BaseResourceException("connector_0522", new Object[] {
        transactionExt.toString(), (new Long(transactionExt.getRealTimeout())),
        (new Integer(transactionExt.getSpecifiedTimeout())) });
      location.traceThrowableT(500, ">>> " + this.toString()
          + ".associateConnection(), It is not allowed to associate connection handle to a " +
          "new physical conection in this transaction, reason: ", resExc);
      throw resExc;
    }

    // With no resource set and no transaction, the handle is rebound untracked; with a transaction
    // but no set, the transaction's set is used later.
    if (resourceSetInterface == null) {
      if (transactionExt == null) {
        returnMConn = true;
        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, ">>> " + this.toString()
              + ".associateConnection(), ResSet: null.");
        }
      }
    } else {
      appName = resourceSetInterface.getApplicationName();
      compName = resourceSetInterface.getComponentName();
    }

    if (appName == null) {
      appName = "system";
    }

    if (compName == null) {
      compName = "system";
    }

    Subject subject = null;
    // The Subject is built by the same two security paths as in allocateConnection.
    if (this.authorization) {
      try {
        String userName = ((SecurityContextObject) (ConnectorServiceFrame.threadSystem)
            .getThreadContext().getContextObject(securityContextObjectID)).getSession()
            .getPrincipal().getName();

        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, ">>> " + this.toString()
              + ".associateConnection(). Caller Principal: " + userName);
        }

        if (raSecurityDestinationName != null) {
          subject = SecurityDestinationUtils.getSubjectForRA(raSecurityDestinationName);
          processSubject(subject, mcf);
        } else {
          if (location.beWarning()) {
            location.warningT("Connector \"{0}\" uses deprecated security configuration in its connector-j2ee-engine.xml. Instead of <authentication-mechanism-type> use <destination-name>.",
              appName);
          }
          UserContext activeUserContext = getUserStoreFactory().getActiveUserStore()
              .getUserContext();

          UserInfo info = activeUserContext.getUserInfo(userName);

          SecurityContext mySecurityContext = null;
          // Here the deprecated-path failures are plain ResourceExceptions with built messages,
          // not coded ones; the outer catch still wraps them.
          try {
            mySecurityContext = (ConnectorServiceFrame.securityContext)
                .getPolicyConfigurationContext(this.policyConfig);
          } catch (SecurityException secExc) {
            throw new ResourceException(LogUtil
                .getFailedInComponent(ConnectorServiceFrame.securityContext)
                + "Cannot get policy configuration \"" + this.policyConfig
                + "\" from security context \"" + this.policyConfig + "\" for connector \""
                + this.mcfJNDIName + "\" in application \"" + appName + "\".", secExc);
          }
          if (mySecurityContext == null) {
            throw new ResourceException(LogUtil
                .getFailedInComponent(ConnectorServiceFrame.securityContext)
                + "Policy configuration \"" + this.policyConfig + "\" does not exist in security context \""
                + this.policyConfig + "\" for connector \"" + this.mcfJNDIName + "\" in application \""
                + appName + "\".");
          }

          AuthenticationContext myAuthCtx = null;
          try {
            myAuthCtx = mySecurityContext.getAuthenticationContext();
          } catch (SecurityException secExc) {
            throw new ResourceException(LogUtil
                .getFailedInComponent(ConnectorServiceFrame.securityContext)
                + "Cannot get authentication context from security context \"" + this.policyConfig
                + "\" for connector \"" + this.mcfJNDIName + "\" in application \"" + appName
                + "\".", secExc);
          }
          if (myAuthCtx == null) {
            throw new ResourceException(LogUtil
                .getFailedInComponent(ConnectorServiceFrame.securityContext)
                + "Authentication context does not exist in security context \"" + this.policyConfig
                + "\" for connector \"" + this.mcfJNDIName + "\" in application \"" + appName
                + "\".");
          }

          subject = new Subject();
          ConnectorPrivilegedAction action = new ConnectorPrivilegedAction(new SecurityAction(
            activeUserContext, myAuthCtx, info, subject));
          AccessController.doPrivileged(action);

          processSubject(subject, mcf);
        }
      } catch (Exception secExc) {
        // in case when failure in getPolicyConfigurationContext, getAuthenticationContext, or
        // getUserInfo
        BaseResourceException brExc = new BaseResourceException("connector_2417", new String[] {
            this.mcfJNDIName, compName, appName }, secExc);
        SimpleLogger.trace(500, location, "ASJ.conn.000134", "{0}",
            new Object[] { brExc.getStackTraceString() });
        throw brExc;
      }
    }

    // Untracked association: a pooled connection gets a new handler, and the caller's handle is
    // rebound to it without joining any resource set.
    if (returnMConn) {
      ManagedConnection mConnection = mcSet.match(appName, subject, cxReqInfo);

      MCEventHandler mcEventHandler = new MCEventHandler(mcSet, mConnection, mcf, subject,
          cxReqInfo, tr_support, this.sharing_scope,
          (mConnection instanceof DissociatableManagedConnection),
          ResourceObjectFactory.getSearchName(this.appName, this.mcfJNDIName, this.isGlobalResource), adapterCache);
      mcEventHandler.setUsageFrom(compName, appName);
      mConnection.addConnectionEventListener(mcEventHandler);

      HandleWrapper handleWrapper = mcEventHandler.associateConnectionHandle(connection);

      if (location.beLogged(severityDebug)) {
        if (resourceSetInterface != null) {
          location.logT(severityDebug, "--> ConnectionManagerImpl.associateConnection(): "
              + handleWrapper + " -> won't be added to " + resourceSetInterface);
        } else {
          location.logT(severityDebug, "--> ConnectionManagerImpl.associateConnection(): "
              + handleWrapper + " -> is not added to any ResourceSet due to " +
              "fisrt request was made from the system");
        }
      }
      return;
    } else {
      // As in allocateConnection, only a resource set of another implementation makes this cast
      // fail with connector_0505.
      ResourceSetImpl resourceSet = null;
      try {
        resourceSet = (ResourceSetImpl) resourceSetInterface;
      } catch (ClassCastException cce) {
        BaseResourceException brExc = new BaseResourceException("connector_0505", new String[] {
            compName, appName }, cce);

        SimpleLogger.traceThrowable(500, location, brExc, "ASJ.conn.000135", "",
            new Object[] {});
        throw brExc;
      }

      MCEventHandler mcEventHandler = null;

      // Reaching here with no set implies an active transaction, so its stored set is used, or an
      // "Unknown" set when it has none.
      if (resourceSet == null) {
        resourceSet = ((ResourceSetImpl) (transactionExt
            .getAssociatedObjectWithTransaction("ut_resource_set_object_key")));

        if (resourceSet == null) {
          resourceSet = new ResourceSetImpl("Unknown", "Unknown", false);
        }
      }

      if (this.sharing_scope) {
        mcEventHandler = resourceSet.getSharedEventHandler(transactionExt, mcf, subject,
            cxReqInfo, tr_support);
      }

      // A shared handler rebinds the handle and the set tracks it without a new enlistment;
      // otherwise a new connection is checked, matched, bound and enlisted.
      if (mcEventHandler != null) {
        HandleWrapper handleWrapper = mcEventHandler.associateConnectionHandle(connection);
        resourceSet.addWithoutEnlist(handleWrapper);

        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, "--> ConnectionManagerImpl.associateConnection(): "
              + handleWrapper + " -> to Shared ManagedConnection.");
        }
      } else {
        if (tr_support == 1) {
          resourceSet.checkEnlist(transactionExt, mcSet.getAdapterName());
        }

        ManagedConnection mConnection = mcSet.match(appName, subject, cxReqInfo);

        mcEventHandler = new MCEventHandler(mcSet, mConnection, mcf, subject, cxReqInfo,
            tr_support, sharing_scope, (mConnection instanceof DissociatableManagedConnection),
            ResourceObjectFactory.getSearchName(this.appName, this.mcfJNDIName, this.isGlobalResource),
            adapterCache);
        mcEventHandler.setUsageFrom(compName, appName);
        mConnection.addConnectionEventListener(mcEventHandler);

        HandleWrapper handleWrapper = mcEventHandler.associateConnectionHandle(connection);

        if (location.beLogged(severityDebug)) {
          location.logT(severityDebug, "--> ConnectionManagerImpl.associateConnection(): "
              + handleWrapper + " -> to UnShared ManagedConnection.");
        }

        // On enlist failure the listener is removed and the connection is destroyed in a finally
        // block before connector_0509 is rethrown.
        try {
          resourceSet.addAndEnlist(transactionExt, handleWrapper);
        } catch (Exception exc) {
          BaseResourceException brExc = new BaseResourceException("connector_0509", handleWrapper,
              exc);
          try {

            SimpleLogger.traceThrowable(500, location, brExc, "ASJ.conn.000136", "",
                new Object[] {});

            mConnection.removeConnectionEventListener(mcEventHandler);
          } finally {
            mcSet.destroy(appName, mConnection, true);
          }
          throw brExc;
        }
      }
    }
  }

  /**
   * Invalidates the sharable manager, then marks this manager closed, so later calls throw
   * connector_0501 until resetConnectionManager.
   */
  public void close() {
    if (location.beLogged(300)) {
      location.logT(300, "Close ConnectionManager of '" + mcfJNDIName
          + "' resource adapter.");
    }
    sharableConMan.invalidate();
    this.isClosed = true;
  }

  public boolean isClosed(){
    return this.isClosed;
  }

  /**
   * Points every PasswordCredential in the subject's private credentials at the given factory.
   * Without debug tracing this is done by setMcfInPasswordCredentials alone. With debug tracing
   * every private credential is logged while the loop sets the factory on password credentials, so
   * both branches change the subject the same way.
   */
  private void processSubject(Subject subj, ManagedConnectionFactory mcf) {
    if (location.beDebug()) {
      location.logT(severityDebug, ">>> " + this.toString()
          + ".processSubject(), MCF: " + mcf + ", AuthMech type: " + authMechType
          + ", Original subject: " + subj);
    }

    Set allCredentials = subj.getPrivateCredentials();
    if (location.beDebug()) {
      location.logT(severityDebug, ">>> " + this.toString()
          + ".processSubject(), Principal-s size: " + subj.getPrincipals().size());
      location.logT(severityDebug, ">>> " + this.toString()
          + ".processSubject(), PublicCredential-s size: " + subj.getPublicCredentials().size());
      location.logT(severityDebug, ">>> " + this.toString()
          + ".processSubject(), PrivateCredential-s size: " + allCredentials.size());
    } else {
      setMcfInPasswordCredentials(subj, mcf);
      return;
    }

    Iterator allCredentialsIter = allCredentials.iterator();
    String resPrnplName;
    PasswordCredential pswdCred;
    GenericCredential genericCredential;
    while (allCredentialsIter.hasNext()) {
      Object privateCredential = allCredentialsIter.next();

      // Only password credentials are changed; generic and other credentials are logged and left
      // unchanged.
      if (privateCredential instanceof PasswordCredential) {
        pswdCred = ((PasswordCredential) privateCredential);
        resPrnplName = pswdCred.getUserName();
        ManagedConnectionFactory currentMCF = pswdCred.getManagedConnectionFactory();

        location.logT(severityDebug, ">>> " + this.toString()
            + ".filterSubject(). Found AuthMechType:BasicPassword, ResourcePrincipal: " + resPrnplName
            + ", MCF: " + currentMCF + ", Private PasswordCredential: " + pswdCred);

        pswdCred.setManagedConnectionFactory(mcf);
      } else if (privateCredential instanceof GenericCredential) {
        genericCredential = ((GenericCredential) privateCredential);

        location.logT(
            severityDebug,
            ">>> "
                + this.toString()
                + ".processSubject(). Found AuthMechType: "
                + genericCredential.getMechType()
                + ", ResourcePrincipal: "
                + genericCredential.getName()
                + ", Private GenericCredential: " + genericCredential);

      } else {
        location.logT(severityDebug, ">>> " + this.toString()
            + ".processSubject(). Found Private Credential: " + privateCredential);
      }
    }

    location.logT(severityDebug, ">>> " + this.toString()
        + ".processSubject(), MCF: " + mcf + ", AuthMech type: " + authMechType
        + ", Result subject: " + subj);
  }

  /**
   * Sets the <i><b>ManagedConnectionFactory</b></i> to all PasswordCredential-s from a given <i>Subject</i>.
   *
   * @param subject the subject that contains private credentials.
   * @param mcf the <i><b>ManagedConnectionFactory</b></i> to be set.
   */
  private void setMcfInPasswordCredentials(Subject subject, ManagedConnectionFactory mcf) {
    // The typed getPrivateCredentials returns only PasswordCredential instances, so no instanceof
    // check is needed in the loop.
    Set<PasswordCredential> passwordCredentials = subject.getPrivateCredentials(PasswordCredential.class);
    for (PasswordCredential passwordCredential : passwordCredentials) {
      passwordCredential.setManagedConnectionFactory(mcf);
    }
  }

  /**
   * Multi-line summary that includes the factory's own toString; the trace messages throughout
   * this class embed it.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.toString()).append( '\n' );
    sb.append( "  " ).append( ", IsClosed: ").append(isClosed).append('\n');
    sb.append( "  " ).append( ", MCF: ").append('\n').append(mcf).append('\n');
    sb.append( "  " ).append( ", AppName: ").append(appName).append('\n');
    sb.append( "  " ).append( ", MCF JNDI Name: ").append(mcfJNDIName).append('\n');
    sb.append( "  " ).append( ", TxSupport: ").append(tr_support).append('\n');
    sb.append( "  " ).append( ", SharingScope: ").append(sharing_scope).append('\n');
    sb.append( "  " ).append( ", IsGlobalResource: ").append(isGlobalResource);
    return sb.toString();
  }
}
