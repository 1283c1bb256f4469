/*
 * Hands out JCA connection handles for one managed connection factory, taking physical connections
 * from the ConnectionHashSet it is given. allocateConnection and associateConnection share one
 * path: refuse if closed, read the thread's resource set, build a logged-in Subject through
 * ConnectorPrivilegedAction and processSubject when authorization is on, then pick a route. The
 * routes are an untracked handle, a handle on a shared connection the resource set already holds,
 * or a newly matched connection added to the set and enlisted. Each newly matched managed
 * connection gets its own MCEventHandler, registered as its event listener. setSecurityContext has
 * to be called before requests with authorization on, since the user store factory and the
 * security context object id both come from it. close only sets a flag that both request methods
 * check.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.jca.deploy.DeployAdmin;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.HandleWrapper;
import com.sap.engine.services.connector.resource.impl.MCEventHandler;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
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

/**
 * Holds settings fixed at construction (sharing, authorization, transaction support) plus a
 * security context attached later. The security fields are transient, so after deserialization
 * they are null until setSecurityContext runs again.
 */
public class ConnectionManagerImpl implements ConnectionManager, LazyAssociatableConnectionManager, Serializable {

  private static Location location = Location.getLocation(HandleWrapper.class);

  /**
   * Severity used for all of this class's tracing; each message is built only after beLogged or
   * beDebug confirms it will be written.
   */
  private static int severityDebug = 100;
  private static int severityWarning = 400;

  // set of physical connections
  private ConnectionHashSet mcSet = null;
  /**
   * When true, the managed branch first asks the resource set for an existing shared event handler
   * before matching a new managed connection.
   */
  private boolean sharing_scope = true;
  /**
   * When true, every request builds a Subject from the caller's principal; when false the Subject
   * passed to matching and to the handlers is null.
   */
  private boolean authorization = false;
  private String authMechType = null;
  //Is the connection manager closed.
  private boolean isClosed = false;
  /**
   * A value of 0 sends every request down the untracked branch, even when a resource set exists; a
   * value of 1 makes the unshared branch call checkEnlist before matching. It is also handed to
   * each MCEventHandler and to getSharedEventHandler.
   */
  private int tr_support = 0;
  String mcfName = null;
  /**
   * mcfName as normalized by DeployAdmin.fixName; this form is the key for the policy
   * configuration context used at sign-on.
   */
  String fixedMcfName = null;
  private transient com.sap.engine.interfaces.security.SecurityContext securityContext = null;
  private transient com.sap.engine.interfaces.security.userstore.UserStoreFactory usf = null;
  /**
   * Id of the "security" thread context object, through which the caller's session is fetched; -1
   * while no security context is set.
   */
  private int securityContextObjectID;

  public ConnectionManagerImpl(String mcfName, boolean sharing_scope, boolean authorization, String _authMechType, int tr_support, ConnectionHashSet mcSet) {
    this.mcfName = mcfName;
    fixedMcfName = DeployAdmin.fixName(mcfName);
    this.sharing_scope = sharing_scope;
    this.authorization = authorization;
    this.authMechType = _authMechType;
    this.tr_support = tr_support;
    this.mcSet = mcSet;

    if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+".<constructor>"+
        "(mcfName: "+ mcfName+ ", shScope: "+ sharing_scope +", auth: "+ authorization+
        ", trSupport: "+ tr_support+ ")");
    }
  }

  /**
   * A null argument clears usf and sets the id to -1. A later request with authorization on then
   * fails inside the sign-on try block and surfaces as connector_0508.
   */
  public void setSecurityContext(com.sap.engine.interfaces.security.SecurityContext security_context){
    this.securityContext = security_context;
    if (securityContext != null){
      usf = securityContext.getUserStoreContext();
      securityContextObjectID = ConnectorServiceFrame.threadSystem.getContextObjectId("security");
    } else {
      usf = null;
      securityContextObjectID = -1;
    }
  }

  public boolean getSharingScope() {
    return sharing_scope;
  }

  public boolean getAuthorization() {
    return authorization;
  }
  public String getAuthMechType() {
    return authMechType;
  }

  public int getTransactionSupport() {
    return tr_support;
  }

  /**
   * Returns a connection handle by one of three routes. With no thread context, no resource set or
   * tr_support 0 the handle is untracked. When sharing is on and the resource set has a fitting
   * shared connection, the handle goes on that connection. Otherwise a newly matched managed
   * connection is used, and its handle is added to the resource set and enlisted.
   */
  public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cRequestInfo) throws ResourceException {
    if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
        ".allocateConnection(mcf: "+ mcf + ", reqInfo: " + cRequestInfo + ")");
    }

    // After close, every new request fails here with connector_0501; handles already handed out
    // are not touched.
    if (isClosed) {
      BaseResourceException brExc = new BaseResourceException("connector_0501", new String [] {"ConnectionManager", mcfName});
      brExc.log();
      throw brExc;
    }

    // With no thread context or resource set, appName and compName stay null, and error messages
    // below name "system" instead of a component and application.
    ThreadContext tc = ConnectorServiceFrame.threadSystem.getThreadContext();
    ResourceSet resourceSetInterface = null;
    String appName = null;
    String compName = null;
    boolean returnMConn = false;

    if (tc == null) {
      returnMConn = true;
      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+".allocateConnection(), ThCtx: null.");
      }
    } else {
      resourceSetInterface = ResourceSetContextObject.getCurrentResourceSet();
      if (resourceSetInterface == null) {
        returnMConn = true;
        if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+".allocateConnection(), ResSet: null.");
        }
      } else {
        // tr_support 0 still takes the untracked route, but the names are read first so the
        // handler records its usage and errors can name the component.
        if (tr_support == 0) {
          returnMConn = true;
        }
        appName = ((com.sap.engine.interfaces.resourceset.ResourceSet)resourceSetInterface).getApplicationName();
        compName = ((com.sap.engine.interfaces.resourceset.ResourceSet)resourceSetInterface).getComponentName();
      }
    }

    Subject subject = null;
    // The caller's principal name comes from the security thread context object, its user entry
    // from the active user store, and the login uses the policy configuration registered under
    // fixedMcfName. Any failure on the way, including an unset security context, is wrapped as
    // connector_0508.
    if (authorization) {
    // Container managed sign-on.
      try {
        String userName = ((com.sap.engine.interfaces.security.SecurityContextObject)
          ConnectorServiceFrame.threadSystem.getThreadContext().getContextObject(
          securityContextObjectID)).getSession().getPrincipal().getName();

        if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
            ".allocateConnection(). Caller Principal: "+userName);
        }

        com.sap.engine.interfaces.security.userstore.context.UserContext activeUserContext = this.usf.getActiveUserStore().getUserContext();
        com.sap.engine.interfaces.security.userstore.context.UserInfo info = activeUserContext.getUserInfo(userName);
        com.sap.engine.interfaces.security.SecurityContext mySecurityContext = null;
        try {
          // A null pointer here is turned into connector_0030 naming the security service; being
          // inside the outer try, that exception is then wrapped again as connector_0508.
          mySecurityContext = securityContext.getPolicyConfigurationContext(fixedMcfName);
        } catch (NullPointerException npExc) {
          throw new BaseResourceException("connector_0030", new String[] {"security", "security service"});
        }
        com.sap.engine.interfaces.security.AuthenticationContext myAuthCtx = mySecurityContext.getAuthenticationContext();
        subject = new Subject();
        ConnectorPrivilegedAction action = new ConnectorPrivilegedAction(activeUserContext, myAuthCtx, info, subject);
        // Runs fillSubject and the login with this class's own privileges rather than those of the
        // calling code. Checked exceptions from run come back wrapped in PrivilegedActionException
        // and land in the catch below.
        java.security.AccessController.doPrivileged(action);

        /* Now will filter the subject in order to set the correct connection
         * factory on password credential.
         */
        processSubject(subject, mcf);
      } catch (Exception secExc) {
        BaseResourceException brExc = null;
        if (appName != null) {
          brExc = new BaseResourceException("connector_0508",
            new String[] {mcfName, compName, appName}, secExc);
        } else {
          brExc = new BaseResourceException("connector_0508",
            new String[] {mcfName, "system", "system"}, secExc);
        }
        if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
          location.traceThrowableT(ConnectionManagerImpl.severityDebug, "", brExc);
        }
        throw brExc;
      }
    } // end if (authorization)

    ManagedConnection mConnection;
    // Untracked route: the handle is returned without being added to any resource set, so nothing
    // is enlisted here; the managed connection is still matched from mcSet and watched by its
    // listener.
    if (returnMConn) {
      mConnection = mcSet.match(appName, subject, cRequestInfo);
      // One handler per matched managed connection ties it to mcSet, the factory, subject, request
      // info and settings; the last argument records whether the connection implements
      // DissociatableManagedConnection.
      MCEventHandler mcEventHandler = new MCEventHandler(
        mcSet, mConnection, mcf, subject, cRequestInfo, tr_support, sharing_scope, mConnection instanceof DissociatableManagedConnection);
      mcEventHandler.setUsageFrom(compName, appName);
      mConnection.addConnectionEventListener(mcEventHandler);
      HandleWrapper handleWrapper = mcEventHandler.createConnectionHandle(subject, cRequestInfo);
      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        if (resourceSetInterface != null) {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
            ".allocateConnection(): " + handleWrapper + " -> won't be added to " + resourceSetInterface);
        } else {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
            ".allocateConnection(): " + handleWrapper + " -> won't be added to any ResSet due to request is made from the system");
        }
      }
      return handleWrapper.getHandle();
    }

    ResourceSetImpl resourceSet = null;
    try {
      // The concrete ResourceSetImpl is needed for getSharedEventHandler, addWithoutEnlist and
      // addAndEnlist; any other implementation is reported as connector_0505 and traced at
      // severity 500.
      resourceSet = (ResourceSetImpl)resourceSetInterface;
    } catch (java.lang.ClassCastException cce) {
      BaseResourceException brExc = null;
      if (appName != null) {
        brExc = new BaseResourceException("connector_0505", new String[] {compName, appName}, cce);
      } else {
        brExc = new BaseResourceException("connector_0505", new String[] {"system", "system"}, cce);
      }
      location.traceThrowableT(500, "", brExc);
      throw brExc;
    }

    MCEventHandler mcEventHandler = null;
    // Without sharing scope mcEventHandler stays null, and the code falls through to matching a
    // new unshared connection.
    if (sharing_scope) {
      mcEventHandler = resourceSet.getSharedEventHandler(mcf, subject, cRequestInfo, tr_support);
    }
    if (mcEventHandler != null) {
      HandleWrapper handleWrapper = mcEventHandler.createConnectionHandle(subject, cRequestInfo);
      // A handle on a shared connection is only added to the resource set, with no enlist, unlike
      // the unshared route below.
      resourceSet.addWithoutEnlist(handleWrapper);
      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.allocateConnection(): "+
          handleWrapper+ " -> to Shared ManagedConnection.");
      }
      return handleWrapper.getHandle();
    }

    // Called before matching, so if checkEnlist throws, no managed connection has yet been taken
    // from mcSet.
    if (tr_support == 1) {
      /*
       * ensures that there is a single transaction.
       */
      resourceSet.checkEnlist();
    }

    mConnection = mcSet.match(appName, subject, cRequestInfo);
    mcEventHandler = new MCEventHandler(mcSet, mConnection, mcf, subject, cRequestInfo, tr_support, sharing_scope, mConnection instanceof DissociatableManagedConnection);
    mcEventHandler.setUsageFrom(compName, appName);
    mConnection.addConnectionEventListener(mcEventHandler);

    HandleWrapper handleWrapper = mcEventHandler.createConnectionHandle(subject, cRequestInfo);
    // If adding or enlisting fails, the listener is removed and the managed connection is passed
    // to mcSet.destroy. The destroy call sits in a finally block, so it runs even when tracing or
    // listener removal throws; the caller then gets connector_0510.
    try {
      resourceSet.addAndEnlist(handleWrapper);
    } catch (Exception exc) {
      BaseResourceException brExc = new BaseResourceException("connector_0510", handleWrapper.toString(), exc);
      try {
        location.traceThrowableT(500, "", brExc);
        mConnection.removeConnectionEventListener(mcEventHandler);
      } finally {
        mcSet.destroy(appName, mConnection, true);
      }
      throw brExc;
    }

    if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
      location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.allocateConnection(): "
        + handleWrapper+ " -> to new UnShared ManagedConnection.");
    }

    return handleWrapper.getHandle();
  }

  /**
   * Follows allocateConnection step for step. Instead of creating a new handle, it binds the
   * application's existing connection object to the chosen managed connection through
   * associateConnectionHandle, and returns nothing.
   */
  public void associateConnection(
    Object connection, ManagedConnectionFactory mcf, ConnectionRequestInfo cxReqInfo) throws ResourceException {
    if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
      location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.associateConnection("
        + connection + ", " + mcf + ", " + cxReqInfo + ") authorization is " + authorization);
    }

    if (this.isClosed) {
      BaseResourceException brExc = new BaseResourceException("connector_0501", new String [] {"ConnectionManager", mcfName});
      brExc.log();
      throw brExc;
    }

    ThreadContext tc = ConnectorServiceFrame.threadSystem.getThreadContext();
    ResourceSet resourceSetInterface = null;
    String appName = null;
    String compName = null;
    boolean returnMConn = false;

    if (tc == null) {
      returnMConn = true;
      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+".associateConnection(), ThCtx: null.");
      }
    } else {
      resourceSetInterface = ResourceSetContextObject.getCurrentResourceSet();
      if (resourceSetInterface == null) {
        returnMConn = true;
        if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+".associateConnection(), ResSet: null.");
        }
      } else {
        if (tr_support == 0) {
          returnMConn = true;
        }
        appName = ((com.sap.engine.interfaces.resourceset.ResourceSet)resourceSetInterface).getApplicationName();
        compName = ((com.sap.engine.interfaces.resourceset.ResourceSet)resourceSetInterface).getComponentName();
      }
    }

    Subject subject = null;
    // Same container managed sign-on as in allocateConnection, without the principal trace line;
    // every failure again becomes connector_0508.
    if (authorization) {
    // Container managed sign-on.
      try {
        String userName = ((com.sap.engine.interfaces.security.SecurityContextObject)
          ConnectorServiceFrame.threadSystem.getThreadContext()
          .getContextObject(securityContextObjectID)).getSession().getPrincipal().getName();
        com.sap.engine.interfaces.security.userstore.context.UserContext activeUserContext = this.usf.getActiveUserStore().getUserContext();
        com.sap.engine.interfaces.security.userstore.context.UserInfo info = activeUserContext.getUserInfo(userName);
        com.sap.engine.interfaces.security.SecurityContext mySecurityContext = null;
        try {
          mySecurityContext =  securityContext.getPolicyConfigurationContext(fixedMcfName);
        } catch (NullPointerException npExc) {
          throw new BaseResourceException("connector_0030", new String[] {"security", "security service"});
        }
        com.sap.engine.interfaces.security.AuthenticationContext myAuthCtx = mySecurityContext.getAuthenticationContext();
        subject = new Subject();
        ConnectorPrivilegedAction action = new ConnectorPrivilegedAction(activeUserContext, myAuthCtx, info, subject);
        java.security.AccessController.doPrivileged(action);

        /* Now will filter the subject in order to set the correct connection
         * factory on password credential.
         */
        processSubject(subject, mcf);
      } catch (Exception secExc) {
        BaseResourceException brExc = null;
        if (appName != null) {
          brExc = new BaseResourceException("connector_0508",
            new String []{mcfName, compName, appName}, secExc);
        } else {
          brExc = new BaseResourceException("connector_0508",
            new String []{mcfName, "system", "system"}, secExc);
        }
        if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
          location.traceThrowableT(ConnectionManagerImpl.severityDebug, "", brExc);
        }
        throw brExc;
      }
    } // end if (authorization)

    ManagedConnection mConnection;
    HandleWrapper handleWrapper;
    // Untracked route as in allocateConnection: the reassociated handle is kept out of any
    // resource set.
    if (returnMConn) {
      mConnection = mcSet.match(appName, subject, cxReqInfo);
      MCEventHandler mcEventHandler = new MCEventHandler(
        mcSet, mConnection, mcf, subject, cxReqInfo, tr_support, sharing_scope, mConnection instanceof DissociatableManagedConnection);
      mcEventHandler.setUsageFrom(compName, appName);
      mConnection.addConnectionEventListener(mcEventHandler);
      handleWrapper = mcEventHandler.associateConnectionHandle(connection);

      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        if (resourceSetInterface != null) {
          location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.associateConnection(): " +
            handleWrapper + " -> won't be added to " + resourceSetInterface);
        } else {
          location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.associateConnection(): " +
            handleWrapper + " -> is not added to any ResourceSet due to fisrt request was made from the system");
        }
      }
      return;
    }

    ResourceSetImpl resourceSet = null;
    try {
      resourceSet = (ResourceSetImpl) resourceSetInterface;
    } catch (java.lang.ClassCastException cce) {
      BaseResourceException brExc = null;
      if (appName != null) {
        brExc = new BaseResourceException("connector_0505",
          new String[] {compName, appName}, cce);
      } else {
        brExc = new BaseResourceException("connector_0505",
          new String[] {"system", "system"}, cce);
      }
      location.traceThrowableT(500, "", brExc);
      throw brExc;
    }

    MCEventHandler mcEventHandler = null;
    if (sharing_scope) {
      mcEventHandler = resourceSet.getSharedEventHandler(mcf, subject, cxReqInfo, tr_support);
    }
    // Shared route: the handle is attached to the existing shared connection and added to the
    // resource set without enlisting.
    if (mcEventHandler != null) {
      handleWrapper = mcEventHandler.associateConnectionHandle(connection);
      resourceSet.addWithoutEnlist(handleWrapper);

      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.associateConnection(): "+
          handleWrapper+ " -> to Shared ManagedConnection.");
      }
    } else {
      // Unshared route: the transaction check runs before matching, then a new handler and
      // listener are set up exactly as in allocateConnection.
      if (tr_support == 1) {
        /*
         * ensures that there is a single transaction.
         */
        resourceSet.checkEnlist();
      }

      mConnection = mcSet.match(appName, subject, cxReqInfo);
      mcEventHandler = new MCEventHandler(
        mcSet, mConnection, mcf, subject, cxReqInfo, tr_support, sharing_scope, mConnection instanceof DissociatableManagedConnection);
      mcEventHandler.setUsageFrom(compName, appName);
      mConnection.addConnectionEventListener(mcEventHandler);
      handleWrapper = mcEventHandler.associateConnectionHandle(connection);

      if (location.beLogged(ConnectionManagerImpl.severityDebug)) {
        location.logT(ConnectionManagerImpl.severityDebug, "--> ConnectionManagerImpl.associateConnection(): "+
          handleWrapper+ " -> to UnShared ManagedConnection.");
      }
      // On failure the error is connector_0509, built from the wrapper itself rather than its
      // string. The same listener removal and finally-guarded destroy run as in
      // allocateConnection.
      try {
        resourceSet.addAndEnlist(handleWrapper);
      } catch (Exception exc) {
        BaseResourceException brExc = new BaseResourceException("connector_0509", handleWrapper, exc);
        try {
          location.traceThrowableT(500, "", brExc);
          mConnection.removeConnectionEventListener(mcEventHandler);
        } finally {
          mcSet.destroy(appName, mConnection, true);
        }
        throw brExc;
      }
    }
  }

  /**
   * Only logs and sets the flag checked by both request methods; mcSet and existing handles are
   * left as they are, and nothing in the class clears the flag again.
   */
  public void close() {
    ConnectorServiceFrame.logInfo("Close ConnectionManager of '" + mcfName + "' resource adapter.");
    isClosed = true;
  }

  public boolean isClosed() {
    return isClosed;
  }

  /**
   * Sets mcf on every PasswordCredential among the Subject's private credentials, so those
   * credentials name the factory this request is for. Other credential types are only traced. The
   * Subject is changed in place and nothing is returned.
   */
  private void processSubject(Subject subj, ManagedConnectionFactory mcf) {
    if (location.beDebug()) {
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
        ".filterSubject(), MCF: " + mcf + ", AuthMech type: " + authMechType + ", Original subject: " + subj);
    }

    // The private credential set is the Subject's own, and the PasswordCredential objects in it
    // are changed directly, so the caller's Subject carries the new factory.
    Set allCredentials = subj.getPrivateCredentials();
    if (location.beDebug()) {
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
        ".filterSubject(), Principal-s size: "+ subj.getPrincipals().size());
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
        ".filterSubject(), PublicCredential-s size: " + subj.getPublicCredentials().size());
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
        ".filterSubject(), PrivateCredential-s size: " + allCredentials.size());
    }
    Object privateCredential;
    for (Iterator it = allCredentials.iterator(); it.hasNext(); ) {
      privateCredential = it.next();
      if (privateCredential instanceof PasswordCredential) {
        PasswordCredential pswdCred = (PasswordCredential) privateCredential;
        String resPrnplName = pswdCred.getUserName();
        if (location.beDebug()) {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
            ".filterSubject(). Found AuthMechType:BasicPassword, ResourcePrincipal: "+resPrnplName+
            ", MCF: " + pswdCred.getManagedConnectionFactory() +
            ", Private PasswordCredential: " + pswdCred);
        }
        pswdCred.setManagedConnectionFactory(mcf);
      } else if (location.beDebug()) {
        if (privateCredential instanceof GenericCredential) {
          GenericCredential genericCredential = (GenericCredential) privateCredential;
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
            ".filterSubject(). Found AuthMechType: " + genericCredential.getMechType() +
            ", ResourcePrincipal: " + genericCredential.getName() +
            ", Private GenericCredential: " + genericCredential);
        } else {
          location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
            ".filterSubject(). Found Private Credential: " + privateCredential);
        }
      }
    }
    if (location.beDebug()) {
      location.logT(ConnectionManagerImpl.severityDebug, ">>> "+this.toString()+
        ".filterSubject(), MCF: "+ mcf + ", AuthMech type: " + authMechType + ", Result subject: " + subj);
    }
  }
}
