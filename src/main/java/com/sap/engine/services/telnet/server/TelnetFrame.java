/*
 * Runs the server side of a clustered telnet service: cluster messages from a gateway node check a
 * user's credentials and role membership, open a session for one client connection, feed it input
 * and close it. start must run first, since receive and receiveWait use the pool and message
 * system it sets, and the security fields are filled only by setSecurityContext. Sessions share
 * one map keyed by gateway cluster id in the upper 32 bits and connection id in the lower 32.
 * stop, serviceStopped and close messages each close the proxies of the sessions they drop.
 */
package com.sap.engine.services.telnet.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.context.GroupInfo;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.security.BasicPasswordCallbackHandler;
import com.sap.engine.lib.security.ReusableLoginContext;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.telnet.core.MessageSystem;
import com.sap.engine.services.telnet.core.TelnetException;
import com.sap.engine.services.telnet.core.TelnetProxy;
import com.sap.engine.services.telnet.core.TelnetResourceAccessor;
import com.sap.engine.services.telnet.core.TelnetSession;
import com.sap.exception.BaseException;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Serves as the service frame, as the listener for cluster messages (receive without an answer,
 * receiveWait with one) and as the listener for services stopping on other cluster elements.
 */
public class TelnetFrame implements ApplicationServiceFrame, MessageListener, ServiceEventListener {

  protected static final Location loc = Location.getLocation(TelnetFrame.class);

  /**
   * Name of the security role whose users, or members of its groups, pass the credentials check in
   * receiveWait.
   */
  private static final String TELNET_LOGIN = "telnet_login";

  private ApplicationServiceContext ssc;
  private PoolContext pool;
  private MessageSystem msgSystem;
  private File autorunFile;
  private AuthenticationContext authentication;
  private SecurityRoleContext roleContext;
  private UserStore userStore;
  /**
   * Access goes through the synchronized helpers below or by locking this frame;
   * serviceStopped locks this frame as well.
   */
  private HashMapLongObject sessions; // key is composed of cluster id and client id

  public TelnetFrame() {
    sessions = new HashMapLongObject();
  }

  /**
   * Packs both ids into one long, the same layout the private session helpers use; dispID 3 and
   * clientID 7 give 3 * 2^32 + 7 = 12884901895.
   */
  public static Object getID(int dispID, int clientID) {
    return new Long(((long) dispID << 32) | clientID);
  }

  public void start(ApplicationServiceContext ssc) throws ServiceException {
    String method = "start(ApplicationServiceContext)";
    ContainerEventListenerImpl containerEventListener = null;
    this.ssc = ssc;
    // The pool takes back every message buffer once receive or receiveWait has handled it.
    pool = ((ServiceContext) ssc).getCoreContext().getPoolContext();
    PersistentContainer pc = ((ServiceContext) ssc).getServiceState().getPersistentContainer();
    String autorunFileName = ((ServiceContext) ssc).getServiceState().getProperties().getProperty("autorunFileName");
    // The autorun file is optional; without the property, proxies get no autorun file name.
    if(autorunFileName != null) {
      autorunFile = pc.getPersistentEntryFile(autorunFileName, true);
    }
    ((ServiceContext) ssc).getServiceState().registerServiceEventListener(this);
    ClusterContext cc = ssc.getClusterContext();
    // Messages from this system carry this node's cluster id, which the welcome text in
    // receiveWait also reports.
    msgSystem = new MessageSystem(cc.getMessageContext(), cc.getClusterMonitor().getCurrentParticipant().getClusterId());
    msgSystem.registerListener(this);
    containerEventListener = new ContainerEventListenerImpl(this, ((ServiceContainerContext) ssc.getContainerContext()).getObjectRegistry());
    // Only container events about the service named "security" are wanted; the listener is given
    // this frame and the object registry.
    int mask = 192;
    Set names = new HashSet(1);
    names.add("security");
    ((ServiceContext) ssc).getServiceState().registerContainerEventListener(mask, names, containerEventListener);
  }

  /**
   * Unregisters the listeners before clearing sessions so no new message or event arrives during
   * the clear. Session proxies are closed and dropped from the map.
   */
  public void stop() {
    String method = "stop()";
    ((ServiceContext) ssc).getServiceState().unregisterContainerEventListener();
    ((ServiceContext) ssc).getServiceState().unregisterServiceEventListener();
    msgSystem.unregisterListener();
    removeAllSession();
  }

  /**
   * The session is stored before login, so input messages that arrive during login already find
   * it. If login throws, the entry is removed again and no proxy thread is started.
   */
  private TelnetSession createSession(int gatewayId, int connectionId,
      String url, String user, String pass) throws LoginException {
    TelnetOutProxyServer topi = new TelnetOutProxyServer(ssc, msgSystem, gatewayId, connectionId);
    TelnetProxy tp = new TelnetProxy(topi, url, user, pass);
    if(autorunFile != null) {
      tp.setAutorunFileName(autorunFile.getAbsolutePath());
    }
    TelnetSession session = new TelnetSession(gatewayId, connectionId, tp, topi);
    addSession(gatewayId, connectionId, session);
    boolean loggedIn = false;
    try {
      BasicPasswordCallbackHandler callbackHandler = new BasicPasswordCallbackHandler(user, pass);
      LoginContext loginContext = authentication.getLoginContext(null, callbackHandler);
      ThreadSystem threadSystem = ((ServiceContext) ssc).getCoreContext().getThreadSystem();
      // Login runs with the engine's thread system; a LoginException leaves through the finally
      // block below, which undoes the map entry.
      tp.login(loginContext, threadSystem);
      loggedIn = true;
    } finally {
      if(!loggedIn) {
        removeSession(gatewayId, connectionId);
      }
    }
    ((ServiceContext) ssc).getCoreContext().getThreadSystem().startThread(tp, false);
    return session;
  }

  private synchronized void addSession(int gatewayId, int connectionId, TelnetSession session) {
    // Same key layout as getID, so serviceStopped can recover the gateway id by shifting right 32
    // bits.
    long key = ((long) gatewayId << 32) | connectionId;
    sessions.put(key, session);
  }

  private synchronized TelnetSession removeSession(int gatewayId, int connectionId) {
    long key = ((long) gatewayId << 32) | connectionId;
    return (TelnetSession) sessions.remove(key);
  }

  private synchronized void removeAllSession() {
    // Works on a snapshot of the keys, and the whole loop holds this frame's lock, so no session
    // is added between closing and clearing.
    long[] keys = sessions.getAllKeys();
    for(int i = 0; i < keys.length; i++) {
      TelnetSession session = (TelnetSession) sessions.get(keys[i]);
      if(session != null) {
        session.getTelnetProxy().closePerformed();
      }
    }
    sessions.clear();
  }

  private synchronized TelnetSession getSession(int gatewayId, int connectionId) {
    TelnetSession session = null;
    long key = ((long) gatewayId << 32) | connectionId;
    if(sessions.containsKey(key)) {
      session = (TelnetSession) sessions.get(key);
    }
    return session;
  }

  /**
   * The given properties are ignored and false is always returned.
   */
  public boolean changeProperties(Properties properties) {
    return false;
  }

  // receives remote messages
  public void receive(int clusterId, int messageId, byte message[], int offset,
      int length) {
    String method = "receive(int, int, byte[], int, int)";
    try {
      switch(messageId) {
        case 1: { // input data for an existing session
          // The first 4 bytes of the payload hold the connection id; the input data follows.
          int connectionId = Convert.byteArrToInt(message, offset);
          TelnetSession session = getSession(clusterId, connectionId);
          // Input for a connection with no session, for example after a close message, is dropped
          // without notice.
          if(session == null) {
            break;
          }
          try {
            // Skips the 4-byte connection id, so a payload of length 10 passes 6 data bytes.
            session.getInputStream().add(message, offset + 4, length - 4);
          } catch (IOException e) {
            LoggingHelper.traceThrowable(500, loc, method, e);
            try {
              // notify client about the problem
              session.printToClient(e);
            } catch (IOException e1) {
              LoggingHelper.traceThrowable(500, loc, method, e1);
            }
          }
          break;
        }
        case 6: { // session closed
          int connectionId = Convert.byteArrToInt(message, offset);
          TelnetSession session = removeSession(clusterId, connectionId);
          if(session != null) {
            session.getTelnetProxy().closePerformed();
          }
          break;
        }
        default: {
          // Unknown ids are only logged here, since a one-way message has no answer to carry an
          // error.
          loc.errorT(method, TelnetResourceAccessor.getString("telnet_5"), new Object[]{new Integer(messageId)});
        }
      }
    } finally {
      // Released in finally so the buffer goes back to the pool even when handling throws; nothing
      // here may keep using message afterwards.
      pool.release(message);
    }
  }

  public MessageAnswer receiveWait(int clusterId,
      int messageId, byte message[], int offset, int length)
      throws ServiceException {
    String method = "receiveWait(int, int, byte[], int, int)";
    try {
      switch(messageId) {
        case 0: { // credentials check: "user\npassword"
          // Decodes with the platform's default charset.
          String credentials = new String(message, offset, length);
          // The text must contain a newline; "admin\nsecret" gives user "admin" and password
          // "secret", and further newlines stay in the password.
          String userName = credentials.substring(0, credentials.indexOf('\n'));
          String password = credentials.substring(credentials.indexOf('\n') + 1);
          BasicPasswordCallbackHandler callbackHandler =
                  new BasicPasswordCallbackHandler(userName, password);
          LoginContext loginContext = null;
          try {
            loginContext = authentication.getLoginContext(null, callbackHandler);
            loginContext.login();
          } catch(NullPointerException e) {
            throw new TelnetException("telnet_9", null, null);
          } catch(LoginException e) {
            LoggingHelper.traceThrowable(300, loc, method, e);
            // A failed login is closed here because the finally block further down only covers the
            // authorization step.
            if(loginContext instanceof ReusableLoginContext) {
              ((ReusableLoginContext) loginContext).close();
            }
            throw new TelnetException("telnet_10", new Object[]{getRootMessage(e)}, null);
          }
          try {
            boolean found = false;
            SecurityRole role;
            // A missing role denies everyone with the same telnet_9 error as a user who lacks it.
            role = roleContext.getSecurityRole(TELNET_LOGIN);
            if(role == null || userName == null) {
              throw new TelnetException("telnet_9", null, null);
            } else {
              // Direct membership is checked first; the user store is consulted only when the name
              // is not listed.
              String[] users = role.getUsers();
              if(users != null) {
                for(int i = 0; i < users.length; i++) {
                  if(userName.equals(users[i])) {
                    found = true;
                    break;
                  }
                }
              }
              if(!found) {
                UserInfo ui = null;
                try {
                  // Any lookup failure counts as an unknown user, which denies access.
                  ui = userStore.getUserContext().getUserInfo(userName);
                } catch(Exception e) {
                  ui = null;
                }
                if(ui != null) {
                  String[] groups = role.getGroups();
                  // Stops at the first parent group that is, or descends from, one of the role's
                  // groups.
                  for(Iterator parents = ui.getParentGroups(); parents.hasNext();) {
                    String parent = (String) parents.next();
                    found = checkGroup(parent, groups);
                    if(found) break;
                  }
                }
              }
              if(!found) {
                throw new TelnetException("telnet_9", null, null);
              }
            }
          } catch(SecurityException e) {
            LoggingHelper.traceThrowable(300, loc, method, e);
            throw new TelnetException("telnet_9", null, null);
          } finally {
            try {
              // Runs on every path after a successful login, including denial, so the login
              // session never outlives the check.
              loginContext.logout();
            } catch(LoginException e) {
              LoggingHelper.traceThrowable(300, loc, method, e);
            }
            if(loginContext instanceof ReusableLoginContext) {
              ((ReusableLoginContext) loginContext).close();
            }
          }
          break;
        }
        case 5: { // open a session: connection id, url, user, password
          // Layout: connection id, then url, user and password, each as a 4-byte char count
          // followed by 2 bytes per char.
          int off = offset;
          int connectionId = Convert.byteArrToInt(message, off);
          off += 4;
          int len = Convert.byteArrToInt(message, off);
          off += 4;
          String url = Convert.byteArrToUString(message, off, len);
          // A url of 3 chars therefore takes 4 + 6 = 10 bytes before the user field starts.
          off += 2 * len;
          len = Convert.byteArrToInt(message, off);
          off += 4;
          String user = Convert.byteArrToUString(message, off, len);
          off += 2 * len;
          len = Convert.byteArrToInt(message, off);
          off += 4;
          String pass = Convert.byteArrToUString(message, off, len);
          off += 2 * len;
          TelnetSession session = getSession(clusterId, connectionId);
          // An existing session for this gateway and connection is reused without a second login.
          if(session == null) {
            try {
              session = createSession(clusterId, connectionId, url, user, pass);
            } catch(LoginException e) {
              LoggingHelper.traceThrowable(300, loc, method, e);
              throw new TelnetException("telnet_10", new Object[]{getRootMessage(e)}, null);
            }
          }
          try {
            int ownId = ((ClusterContext) ssc.getClusterContext()).getClusterMonitor().getCurrentParticipant().getClusterId();
            String welcome = "You jumped on node " + ownId + ". \r\n";
            // The welcome is sent for new and reused sessions alike; failing to send it does not
            // fail the request.
            session.printToClient(welcome);
          } catch (IOException e) {
            LoggingHelper.traceThrowable(500, loc, method, e);
          }
          break;
        }
        default: {
          loc.errorT(method, TelnetResourceAccessor.getString("telnet_5"), new Object[]{new Integer(messageId)});
          // Unlike receive, an unknown id here reaches the caller as an exception.
          throw new TelnetException("telnet_5", new Object[]{new Integer(messageId)}, null);
        }
      }
    } finally {
      pool.release(message);
    }
    // An empty answer means success; every refusal above is thrown instead.
    return new MessageAnswer();
  }

  /**
   * Walks up the group hierarchy depth first: with role groups {"admins"} and parent chain ops ->
   * staff -> admins, checkGroup("ops") fails the direct test, looks up ops, recurses into staff
   * and then admins, and returns true.
   */
  private boolean checkGroup(String parentGroup, String[] groups) {
    boolean result;
    for(int i=0; i<groups.length; i++) {
      if(groups[i].equals(parentGroup)) {
        return true;
      }
    }
    GroupInfo gi = null;
    try {
      // A group that cannot be looked up counts as having no parents, so that branch yields false.
      gi = userStore.getGroupContext().getGroupInfo(parentGroup);
    } catch(Exception e) {
      gi = null;
    }
    if(gi == null) {
      return false;
    }
    for(Iterator parents = gi.getParentGroups(); parents.hasNext();) {
      String parent = (String) parents.next();
      result = checkGroup(parent, groups);
      if(result) return true;
    }
    return false;
  }

  // listens for security context
  void setSecurityContext(SecurityContext security) {
    // A null context clears all three fields; credentials checks and new sessions then fail until
    // a context is set again.
    if(security != null) {
      authentication = security.getAuthenticationContext();
      roleContext = security.getAuthorizationContext().getSecurityRoleContext();
      userStore = security.getUserStoreContext().getActiveUserStore();
    } else {
      this.authentication = null;
      this.roleContext = null;
      this.userStore = null;
    }
  }

  public void serviceStarted(ClusterElement element) {
  }

  public void serviceStopped(ClusterElement element) {
    // Only elements of type 1 are handled; other types leave the sessions untouched.
    if(element.getType() == 1) {
      synchronized(this) {
        long[] keys = sessions.getAllKeys();
        for(int i=0; i<keys.length; i++) {
          int gatewayId = element.getClusterId();
          // Casting the upper half back to int recovers the gateway id, so key 12884901895 belongs
          // to gateway 3.
          if((int) (keys[i] >> 32) == gatewayId) {
            TelnetSession session = (TelnetSession) sessions.remove(keys[i]);
            if(session != null) {
              session.getTelnetProxy().closePerformed();
            }
          }
        }
      }
    }
  }

  // Returns the root message for a given exception:
  // if input exception is BaseException, then its cause is used (recursively) for additional inspection;
  // otherwise the message of the exception is returned
  private String getRootMessage(Throwable e){
    if (e instanceof BaseException){
      Throwable cause = ((BaseException)e).getCause();
      if (cause == null){
        return e.getMessage();
      }else{
        return getRootMessage(cause);
      }
    }else{
      return e.getMessage();
    }
  }

}
