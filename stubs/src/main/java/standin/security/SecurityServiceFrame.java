/*
 * Stand-in for the security service, the sign-in and authorization service of the server (its
 * frame is in no part of the tree). It provides the interface "security" so that the services
 * that need it can start. Its user store is a plain settings file of the instance, the service
 * property "users.file" (default ../users.properties: users.properties in the instance's cluster
 * directory, beside the node's folder), read anew when it changes:
 *   user.<name> = <password>[, <group>, ...]   a user, its password and the groups it is in
 *   role.<role> = <user or group>[, ...]       the users and groups given a role
 * Its login contexts check a user's name and password there (PasswordLoginModule, on the tree's
 * AbstractLoginModule) and give the thread that logged in the user's security session. Its security
 * role context knows the roles of the file and "administrators" and "telnet_login" (the roles the
 * code checks): a caller is in a role when its thread's user, or a group of that user, is given
 * the role; in "administrators" are also the server's own system threads (the threads the service
 * container starts the services on). Policy configurations that services register keep the roles
 * and the resources (their actions and role grants) they are given; a privileged action runs on a
 * thread of the server. Its protection domains keep the code-based permissions granted to them
 * (ProtectionDomainContextImpl). Its JACC contexts map a policy configuration's J2EE roles to server
 * roles, and it installs the JACC provider of the node (Jacc: the JVM's policy configuration factory
 * and policy). Every other part of the security context is not there. It
 * registers for every thread the context object "security" (the login core's SecurityContext
 * stand-in), the session of the thread's user; a child thread takes its parent's. Remote clients
 * (RemoteLoginContext) log in through the P4 initial object "security": a RemoteSecurity that gives
 * only login contexts, whose login asks the client's callback handler for the name and password and
 * gives the user's session to the P4 connection's thread, on which that client's later calls run.
 * Its management interface (the same RemoteSecurity, the runtime of the admin console's security
 * panels, com.sap.engine.services.security.gui.SecurityControl, named as its runtime editor) lists
 * its policy configurations (without a remote view of one), the node VM's cryptography providers,
 * and its one user store, active: the settings file with the password login module, whose users
 * and groups it shows (remote views of the store's own objects). The user management stand-in
 * (com.sap.security.api.UMFactory) answers from its users and roles and its threads' users.
 */
package standin.security;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.AuthorizationContext;
import com.sap.engine.interfaces.security.CryptographyContext;
import com.sap.engine.interfaces.security.JACCContext;
import com.sap.engine.interfaces.security.JACCSecurityRoleMappingContext;
import com.sap.engine.interfaces.security.ModificationContext;
import com.sap.engine.interfaces.security.ProtectionDomainContext;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.interfaces.security.auth.AbstractLoginModule;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.RuntimeLoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.interfaces.security.userstore.context.GroupContext;
import com.sap.engine.interfaces.security.userstore.context.GroupInfo;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import com.sap.engine.lib.security.LoginExceptionDetails;
import com.sap.engine.lib.security.PasswordPrincipal;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.security.login.CreateSessionAction;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;
import com.sap.engine.services.security.remote.login.RemoteCallbackHandler;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.login.SerializableNameCallback;
import com.sap.engine.services.security.remote.login.SerializablePasswordCallback;
import com.sap.engine.services.security.login.FastLoginContext;
import com.sap.engine.services.security.login.SubjectWrapper;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class SecurityServiceFrame implements ApplicationServiceFrame {

  static final String ADMINISTRATORS = "administrators";
  static final String TELNET_LOGIN = "telnet_login";

  private ApplicationServiceContext context;

  public void start(ApplicationServiceContext context) {
    this.context = context;
    File users = new File(context.getServiceState().getProperties().getProperty("users.file", "../users.properties"));
    Users store = new Users(users.getAbsoluteFile());
    Context security = new Context(context.getCoreContext().getThreadSystem(), store);
    running = security;
    // the JACC provider of the node's policy configurations and their checks (see Jacc)
    com.sap.engine.system.SystemPolicyConfigurationFactory.setFactory(security.jacc);
    java.security.Policy.setPolicy(security.jacc.policy(java.security.Policy.getPolicy()));
    remoteStore = (RemoteUserStore) remote(RemoteUserStore.class, store);
    userStores = (RemoteUserStoreFactory) Proxy.newProxyInstance(
        RemoteUserStoreFactory.class.getClassLoader(), new Class[] {RemoteUserStoreFactory.class}, (proxy, method, args) -> {
          if (method.getName().endsWith("egisterListener")) {
            return null;
          }
          if (method.getName().equals("listUserStores")) {
            return new RemoteUserStore[] {remoteStore};
          }
          if (method.getName().equals("getActiveUserStore")) {
            return remoteStore;
          }
          if (method.getName().equals("getUserStore")) {
            return store.getConfiguration().getName().equals(args[0]) ? remoteStore : null;
          }
          return objectMethod(proxy, method, args);
        });
    context.getContainerContext().getObjectRegistry().registerInterfaceProvider("security", security);
    // also the service security's interface, as which services take it (getServiceInterface)
    context.getContainerContext().getObjectRegistry().registerInterface(security);
    context.getCoreContext().getThreadSystem().registerContextObject("security", new com.sap.engine.services.security.login.SecurityContext());
    remote = (RemoteSecurity) Proxy.newProxyInstance(RemoteSecurity.class.getClassLoader(), new Class[] {RemoteSecurity.class},
        (proxy, method, args) -> {
          if (method.getName().equals("getRemoteLoginContext")) {
            return new RemoteLogin(security);
          }
          if (method.getName().equals("getRemoteUserStoreFactory")) {
            return userStores;
          }
          if (method.getName().equals("listPolicyConfigurations")) {
            return security.listPolicyConfigurations();
          }
          if (method.getName().equals("getCryptography")) {
            return remote(com.sap.engine.services.security.remote.crypt.RemoteCryptography.class, new Cryptography());
          }
          if (method.getName().equals("getPolicyConfiguration")) {
            return null; // no remote view of a policy configuration: the console shows none
          }
          if (method.getName().equals("registerManagementListener")) {
            return null; // it sends no notifications
          }
          return objectMethod(proxy, method, args);
        });
    publish();
    try {
      context.getServiceState().registerManagementInterface(remote);
    } catch (com.sap.engine.frame.ServiceException e) {
      throw new IllegalStateException(e);
    }
    context.getServiceState().registerContainerEventListener(4, null, new ContainerEventListenerAdapter() {
      public void serviceStarted(String serviceName, Object serviceInterface) {
        if ("p4".equals(serviceName)) {
          publish();
        }
      }
    });
  }

  private RemoteSecurity remote;

  /** The security context of the node's running service, or null: the user management stand-in (com.sap.security.api.UMFactory) answers from it. */
  private static volatile Context running;

  public static SecurityContext running() {
    return running;
  }

  /** The name of the user logged in on the calling thread (its security session's user), or null. */
  public static String threadUser() {
    Context security = running;
    SecurityContextObject object = security == null ? null : threadObject(security.threads);
    SecuritySession session = object == null ? null : object.getSession();
    return session == null || session.getPrincipal() == null ? null : session.getPrincipal().getName();
  }

  /**
   * The admin tools' user stores: the one store of the settings file, active (its listeners of user
   * store changes are not told of the file's changes).
   */
  private RemoteUserStoreFactory userStores;
  private RemoteUserStore remoteStore;

  /**
   * A remote view of a local object of the stand-in (the user store, its users, groups and
   * iterators): a call runs the local object's public method of the same name and parameters, and
   * a result of a remote return type is given as a remote view too. Exported to the P4 broker, it
   * is passed as a reference.
   */
  /** The public method of a local object, looked up first on the interfaces its class implements (its class may not be public). */
  private static java.lang.reflect.Method method(Class<?> type, String name, Class<?>[] parameters) throws NoSuchMethodException {
    for (Class<?> implemented : type.getInterfaces()) {
      try {
        return implemented.getMethod(name, parameters);
      } catch (NoSuchMethodException e) {
        // not of this interface
      }
    }
    return type.getMethod(name, parameters);
  }

  static Object remote(Class<?> type, Object local) {
    Object view = Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return objectMethod(proxy, method, args);
      }
      Object result;
      try {
        result = method(local.getClass(), method.getName(), method.getParameterTypes()).invoke(local, args);
      } catch (NoSuchMethodException e) {
        throw absent();
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      }
      Class<?> returned = method.getReturnType();
      return result != null && java.rmi.Remote.class.isAssignableFrom(returned) && !returned.isInstance(result)
          ? remote(returned, result) : result;
    });
    P4ObjectBroker broker = P4ObjectBroker.getBroker();
    if (broker != null && broker.isServerBroker()) {
      try {
        broker.loadObject((java.rmi.Remote) view);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    return view;
  }

  /** A proxy's equals, hashCode and toString are those of an object; its other methods are absent. */
  static Object objectMethod(Object proxy, java.lang.reflect.Method method, Object[] args) {
    if (method.getDeclaringClass() != Object.class) {
      throw absent();
    }
    return method.getName().equals("equals") ? (Object) (proxy == args[0])
        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : proxy.getClass().getInterfaces()[0].getName();
  }

  /** Publishes the remote login as the P4 initial object security, once the P4 service's broker takes calls. */
  private void publish() {
    P4ObjectBroker broker = P4ObjectBroker.getBroker();
    if (broker != null && broker.isServerBroker()) {
      try {
        broker.setInitialObject("security", broker.loadObject(remote));
        broker.loadObject(userStores); // a proxy is serializable: exported, it is passed as a reference
        broker.loadObject(remoteStore);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** A remote client's login: the client's handler answers the name and password callbacks. */
  static class RemoteLogin implements RemoteLoginContextHelper {
    private final LoginContext login;
    private RemoteCallbackHandler handler;

    RemoteLogin(SecurityContext security) {
      login = security.getAuthenticationContext().getLoginContext(null, callbacks -> {
        for (int i = 0; i < callbacks.length; i++) {
          if (callbacks[i] instanceof NameCallback) {
            ((NameCallback) callbacks[i]).setName(((NameCallback) handler.handle(new SerializableNameCallback((NameCallback) callbacks[i]))).getName());
          } else if (callbacks[i] instanceof PasswordCallback) {
            ((PasswordCallback) callbacks[i]).setPassword(((PasswordCallback) handler.handle(new SerializablePasswordCallback((PasswordCallback) callbacks[i]))).getPassword());
          } else {
            throw new UnsupportedCallbackException(callbacks[i]);
          }
        }
      });
    }

    public void login(RemoteCallbackHandler callbackHandler) throws LoginException {
      handler = callbackHandler;
      login.login();
    }

    public void logout() throws LoginException {
      login.logout();
    }
  }

  public void stop() {
    running = null;
    context.getServiceState().unregisterManagementInterface();
    context.getServiceState().unregisterContainerEventListener();
    context.getCoreContext().getThreadSystem().unregisterContextObject("security");
    context.getContainerContext().getObjectRegistry().unregisterInterface();
    context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("security");
  }

  static UnsupportedOperationException absent() {
    return new UnsupportedOperationException("not in the security service stand-in");
  }

  /**
   * Sign-in: its login contexts run the password login module over the user store; a login gives
   * the thread the user's security session (the thread's context object "security"), a logout
   * takes it away.
   */
  static class Authentication implements AuthenticationContext {
    private final ThreadSystem threads;
    private final Configuration modules;

    Authentication(ThreadSystem threads, Users users) {
      this.threads = threads;
      final Map<String, Object> options = Collections.<String, Object>singletonMap(PasswordLoginModule.USERS, users);
      modules = new Configuration() {
        public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
          return new AppConfigurationEntry[] {new AppConfigurationEntry(PasswordLoginModule.class.getName(),
              AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)};
        }
      };
    }

    public LoginContext getLoginContext(Subject subject, CallbackHandler handler) {
      try {
        return new FastLoginContext("security", subject == null ? new Subject() : subject, handler, modules) {
          public void login() throws LoginException {
            super.login();
            Principal user = getSubject().getPrincipals(PasswordPrincipal.class).iterator().next();
            setSession((SecuritySession) new CreateSessionAction(new SubjectWrapper(getSubject(), user), "password", null).run());
          }

          public void logout() throws LoginException {
            super.logout();
            setSession(null);
          }
        };
      } catch (LoginException e) {
        throw new SecurityException(e);
      }
    }

    private void setSession(SecuritySession session) {
      SecurityContextObject object = threadObject(threads);
      if (object != null) {
        object.setSession(session);
      }
    }

    public AppConfigurationEntry[] getLoginModules() {
      throw absent();
    }

    public void setLoginModules(AppConfigurationEntry[] modules) {
      throw absent();
    }

    public void setLoginModules(String template) {
      throw absent();
    }

    public String getTemplate() {
      throw absent();
    }

    public String getPolicyConfigurationName() {
      throw absent();
    }

    public void setAuthenticationUserStore(UserStore userStore) {
      throw absent();
    }

    public UserStore getAuthenticationUserStore() {
      return null;
    }

    public void setProperty(String name, String value) {
      throw absent();
    }
  }

  /** The thread's context object "security" (none on a thread without context objects). */
  static SecurityContextObject threadObject(ThreadSystem threads) {
    ThreadContext thread = threads.getThreadContext();
    if (thread == null) {
      return null;
    }
    Object object = thread.getContextObject(thread.getContextObjectId("security"));
    return object instanceof SecurityContextObject
        ? (SecurityContextObject) object : null;
  }

  /**
   * The login module of the stand-in's login contexts: the user's name and password (from the name
   * and password callbacks) are checked against the user store given as the option "users".
   */
  public static class PasswordLoginModule extends AbstractLoginModule {
    static final String USERS = "users";

    private Subject subject;
    private CallbackHandler handler;
    private Users users;
    private Principal principal;

    public void initialize(Subject subject, CallbackHandler handler, Map sharedState, Map options) {
      this.subject = subject;
      this.handler = handler;
      users = (Users) options.get(USERS);
    }

    public boolean login() throws LoginException {
      NameCallback name = new NameCallback("User: ");
      PasswordCallback password = new PasswordCallback("Password: ", false);
      try {
        handler.handle(new Callback[] {name, password});
      } catch (Exception e) {
        throwUserLoginException(e, LoginExceptionDetails.IO_EXCEPTION);
      }
      UserInfo user = users.getUserInfo(name.getName());
      if (user == null) {
        throwNewLoginException("No such user: " + name.getName(), LoginExceptionDetails.WRONG_USERNAME_PASSWORD_COMBINATION);
      }
      char[] typed = password.getPassword() == null ? new char[0] : password.getPassword();
      if (!user.checkPassword(typed)) {
        throwNewLoginException("Wrong username-password combination", LoginExceptionDetails.WRONG_USERNAME_PASSWORD_COMBINATION);
      }
      principal = user.getPrincipal();
      return true;
    }

    public boolean commit() {
      if (principal == null) {
        return false;
      }
      subject.getPrincipals().add(principal);
      return true;
    }

    public boolean abort() {
      principal = null;
      return true;
    }

    public boolean logout() {
      if (principal != null) {
        subject.getPrincipals().remove(principal);
      }
      principal = null;
      return true;
    }
  }

  /** A role of a policy configuration: no user is known, so no caller is in it. */
  static class Role implements SecurityRole {
    private final String name;

    Role(String name) {
      this.name = name;
    }

    public boolean isCallerInRole() {
      return false;
    }

    public String getName() {
      return name;
    }

    public String getDescription() {
      return null;
    }

    public String[] getUsers() {
      return new String[0];
    }

    public String[] getGroups() {
      return new String[0];
    }

    public String[] getReference() {
      return null;
    }

    public void setDescription(String description) {
      throw absent();
    }

    public void addUser(String user) {
      throw absent();
    }

    public void removeUser(String user) {
      throw absent();
    }

    public void addGroup(String group) {
      throw absent();
    }

    public void removeGroup(String group) {
      throw absent();
    }

    public String getRunAsIdentity(boolean generate) {
      throw absent();
    }

    public void setRunAsIdentity(String user) {
      throw absent();
    }

    public void setRunAsAccountGenerationPolicy(byte policy) {
      throw absent();
    }
  }

  /**
   * A role of the user store: its callers are the users the settings file gives it, directly or
   * through one of their groups; in administrators also the server's system threads.
   */
  static class UserRole extends Role {
    private final ThreadSystem threads;
    private final Users users;

    UserRole(String name, ThreadSystem threads, Users users) {
      super(name);
      this.threads = threads;
      this.users = users;
    }

    public boolean isCallerInRole() {
      ThreadContext thread = threads.getThreadContext();
      if (ADMINISTRATORS.equals(getName()) && thread != null && thread.isSystem()) {
        return true;
      }
      SecurityContextObject object = threadObject(threads);
      SecuritySession session = object == null ? null : object.getSession();
      Principal user = session == null ? null : session.getPrincipal();
      return user != null && users.isInRole(user.getName(), getName());
    }

    public String[] getUsers() {
      return users.members(getName(), true);
    }

    public String[] getGroups() {
      return users.members(getName(), false);
    }
  }

  /** The user store: the users, their groups and the roles of the settings file, read anew when it changes. */
  static class Users implements UserStore, UserContext, GroupContext {
    private final File file;
    private long read = -1;
    private Properties settings = new Properties();

    Users(File file) {
      this.file = file;
    }

    private synchronized Properties settings() {
      long modified = file.lastModified();
      if (modified != read) {
        Properties loaded = new Properties();
        if (modified != 0) {
          try (InputStream in = new FileInputStream(file)) {
            loaded.load(in);
          } catch (IOException e) {
            throw new SecurityException("The users of " + file + " cannot be read", e);
          }
        }
        settings = loaded;
        read = modified;
      }
      return settings;
    }

    /** The comma-separated values of a setting (none when it is not there). */
    List<String> values(String key) {
      List<String> values = new ArrayList<String>();
      String value = settings().getProperty(key);
      for (String one : value == null ? new String[0] : value.split(",", -1)) {
        values.add(one.trim());
      }
      return values;
    }

    boolean isInRole(String user, String role) {
      List<String> members = values("role." + role);
      List<String> entry = values("user." + user);
      if (entry.isEmpty()) {
        return false;
      }
      if (members.contains(user)) {
        return true;
      }
      for (String group : entry.subList(1, entry.size())) {
        if (members.contains(group)) {
          return true;
        }
      }
      return false;
    }

    /** The users (or else the groups) given a role. */
    String[] members(String role, boolean areUsers) {
      List<String> members = new ArrayList<String>();
      for (String member : values("role." + role)) {
        if (settings().containsKey("user." + member) == areUsers) {
          members.add(member);
        }
      }
      return members.toArray(new String[0]);
    }

    List<String> names(String prefix) {
      List<String> names = new ArrayList<String>();
      for (String key : settings().stringPropertyNames()) {
        if (key.startsWith(prefix)) {
          names.add(key.substring(prefix.length()));
        }
      }
      return names;
    }

    public UserInfo getUserInfo(String name) {
      List<String> entry = values("user." + name);
      return entry.isEmpty() ? null : new User(name, entry.get(0), entry.subList(1, entry.size()));
    }

    public GroupInfo getGroupInfo(String name) {
      List<String> members = new ArrayList<String>();
      for (String user : names("user.")) {
        List<String> entry = values("user." + user);
        if (entry.subList(1, entry.size()).contains(name)) {
          members.add(user);
        }
      }
      return members.isEmpty() ? null : new Group(name, members);
    }

    public Iterator listRootGroups() {
      List<String> groups = new ArrayList<String>();
      for (String user : names("user.")) {
        for (String group : values("user." + user).subList(1, values("user." + user).size())) {
          if (!groups.contains(group)) {
            groups.add(group);
          }
        }
      }
      return groups.iterator();
    }

    public Iterator getChildGroups(String group) {
      return Collections.emptyIterator();
    }

    public Iterator getUsersOfGroup(String group) {
      GroupInfo info = getGroupInfo(group);
      return info == null ? Collections.emptyIterator() : info.getUsersInGroup();
    }

    public UserContext getUserContext() {
      return this;
    }

    public GroupContext getGroupContext() {
      return this;
    }

    public void fillSubject(UserInfo user, Subject subject) {
      subject.getPrincipals().add(user.getPrincipal());
    }

    public UserInfo getUserInfo(X509Certificate certificate) {
      return null;
    }

    public boolean isUserPropertySupported(int property, int operation) {
      return false;
    }

    public int getLockAfterInvalidAttempts() {
      return 0;
    }

    /** The store's name and description, and its login module (the password login module). */
    public UserStoreConfiguration getConfiguration() {
      return new StoreConfiguration(file);
    }

    public boolean isActive() {
      return true;
    }

    /** The users that are in no group. */
    public Iterator listRootUsers() {
      List<String> root = new ArrayList<String>();
      for (String user : names("user.")) {
        if (values("user." + user).size() < 2) {
          root.add(user);
        }
      }
      return root.iterator();
    }

    public void emptySubject(Subject subject) {
      throw absent();
    }

    public UserInfo createUser(String name) {
      throw absent();
    }

    public void deleteUser(String name) {
      throw absent();
    }

    public FilterPassword getFilterPassword() {
      throw absent();
    }

    public FilterUsername getFilterUsername() {
      throw absent();
    }
  }

  /** The cryptography providers of the node's VM (java.security.Security), by name in their order of preference. */
  public static class Cryptography {
    public java.util.Vector getInstalledProviders() {
      java.util.Vector names = new java.util.Vector();
      for (java.security.Provider provider : java.security.Security.getProviders()) {
        names.add(provider.getName());
      }
      return names;
    }

    public String getProviderInfo(String name) {
      java.security.Provider provider = java.security.Security.getProvider(name);
      return provider == null ? null : provider.getName() + " " + provider.getVersionStr() + ": " + provider.getInfo();
    }

    /** Installs the named providers in the given order (those not named stay after them). */
    public void setInstalledProviders(java.util.Vector names) {
      for (int i = 0; i < names.size(); i++) {
        java.security.Provider provider = java.security.Security.getProvider((String) names.get(i));
        if (provider != null) {
          java.security.Security.removeProvider(provider.getName());
          java.security.Security.insertProviderAt(provider, i + 1);
        }
      }
    }
  }

  /** The configuration of the settings file's user store, as the admin tools show it. */
  static class StoreConfiguration implements UserStoreConfiguration {
    private final String name;
    private final String description;

    StoreConfiguration(File file) {
      name = file.getName();
      description = "Users, groups and roles of " + file;
    }

    public String getName() {
      return name;
    }

    public String getDescription() {
      return description;
    }

    public LoginModuleConfiguration[] getLoginModules() {
      return new LoginModuleConfiguration[] {new RuntimeLoginModuleConfiguration("PasswordLoginModule",
          "Checks the user's name and password against the settings file", PasswordLoginModule.class.getName(),
          new java.util.HashMap(), new String[0], new String[0], null)};
    }

    public String getUserSpiClassName() {
      return Users.class.getName();
    }

    public String getGroupSpiClassName() {
      return Users.class.getName();
    }

    public Properties getUserStoreProperties() {
      return new Properties();
    }

    public String getConfigurationEditorClassName() {
      return null;
    }
  }

  /** A group of the user store: the users that name it; it is in no other group. */
  static class Group implements GroupInfo {
    private final String name;
    private final List<String> users;

    Group(String name, List<String> users) {
      this.name = name;
      this.users = users;
    }

    public String getName() {
      return name;
    }

    public Iterator getParentGroups() {
      return Collections.emptyIterator();
    }

    public Iterator getChildGroups() {
      return Collections.emptyIterator();
    }

    public Iterator getUsersInGroup() {
      return users.iterator();
    }
  }

  /** A user of the user store: its name, password and groups. */
  static class User implements UserInfo {
    private final String name;
    private final String password;
    private final List<String> groups;

    User(String name, String password, List<String> groups) {
      this.name = name;
      this.password = password;
      this.groups = groups;
    }

    public Principal getPrincipal() {
      return new PasswordPrincipal(name);
    }

    public String getName() {
      return name;
    }

    public Iterator getParentGroups() {
      return groups.iterator();
    }

    public boolean checkPassword(char[] typed) {
      return Arrays.equals(password.toCharArray(), typed);
    }

    public int checkPasswordExtended(char[] typed) {
      return checkPassword(typed) ? CHECKPWD_OK : CHECKPWD_WRONGPWD;
    }

    public boolean isPasswordDisabled() {
      return false;
    }

    public X509Certificate[] getCertificates() {
      return new X509Certificate[0];
    }

    public void setPassword(char[] password) {
      throw absent();
    }

    public void setPassword(char[] password, char[] confirmation) {
      throw absent();
    }

    public void setCertificates(X509Certificate[] certificates) {
      throw absent();
    }

    public Object readUserProperty(int property) {
      throw absent();
    }

    public void writeUserProperty(int property, Object value) {
      throw absent();
    }

    public void writeUserProperty(Map properties) {
      throw absent();
    }

    public boolean checkUserProperty(int property, Object value) {
      throw absent();
    }

    public void setPasswordDisabled() {
      throw absent();
    }
  }

  /** A resource of a policy configuration: its actions and the roles granted them (per instance). */
  static class Resource implements ResourceHandle, ResourceAccessControlHandle {
    private final List<String> actions = new ArrayList<String>();
    private final Map<String, List<String>> granted = new LinkedHashMap<String, List<String>>();

    public void createAction(String action) {
      if (!actions.contains(action)) {
        actions.add(action);
      }
    }

    public String[] getActions() {
      return actions.toArray(new String[0]);
    }

    public void grantSecurityRole(String role, String action, String instance) {
      granted.computeIfAbsent(action + " " + instance, key -> new ArrayList<String>()).add(role);
    }

    public String[] listGrantedSecurityRoles(String action, String instance) {
      return granted.getOrDefault(action + " " + instance, new ArrayList<String>()).toArray(new String[0]);
    }

    public void removeAction(String action) {
      throw absent();
    }

    public void createInstance(String instance) {
      throw absent();
    }

    public void removeInstance(String instance) {
      throw absent();
    }

    public void denySecurityRole(String role, String action, String instance) {
      throw absent();
    }

    public String[] listDeniedSecurityRoles(String action, String instance) {
      throw absent();
    }

    public void checkPermission(String action, String instance) {
      throw absent();
    }
  }

  /** A policy configuration that a service registered: its own roles and resources. */
  static class PolicyConfiguration extends Context implements ResourceContext {
    private final String name;
    private final Map<String, SecurityRole> roles = new LinkedHashMap<String, SecurityRole>();
    private final Map<String, Resource> resources = new LinkedHashMap<String, Resource>();

    PolicyConfiguration(String name, ThreadSystem threads, Users users) {
      super(threads, users);
      this.name = name;
    }

    public String getPolicyConfigurationName() {
      return name;
    }

    public SecurityRole getSecurityRole(String role) {
      return roles.get(role);
    }

    public SecurityRole[] listSecurityRoles() {
      return roles.values().toArray(new SecurityRole[0]);
    }

    public SecurityRole addSecurityRole(String role) {
      return roles.computeIfAbsent(role, Role::new);
    }

    public ResourceContext getSecurityResourceContext() {
      return this;
    }

    public void createResource(String alias) {
      resources.putIfAbsent(alias, new Resource());
    }

    public String[] getResourceAliases() {
      return resources.keySet().toArray(new String[0]);
    }

    public ResourceHandle getResourceHandle(String alias) {
      return resources.get(alias);
    }

    public ResourceAccessControlHandle getResourceAccessControlHandle(String alias) {
      return resources.get(alias);
    }

    public void destroyResource(String alias) {
      throw absent();
    }

    public void checkPermission(String alias, String action, String instance) {
      throw absent();
    }
  }

  static class Context implements SecurityContext, AuthorizationContext, SecurityRoleContext, UserStoreFactory {
    private static final ProtectionDomainContext protectionDomains = new ProtectionDomainContextImpl();
    private final ThreadSystem threads;
    private final Users users;
    private final Map<String, PolicyConfiguration> policyConfigurations = new LinkedHashMap<String, PolicyConfiguration>();
    final Jacc jacc;

    Context(ThreadSystem threads, Users users) {
      this.threads = threads;
      this.users = users;
      this.jacc = new Jacc(users);
    }

    public AuthorizationContext getAuthorizationContext() {
      return this;
    }

    public SecurityRoleContext getSecurityRoleContext() {
      return this;
    }

    /** The roles of the user store: administrators, telnet_login and those the settings file names. */
    private List<String> roleNames() {
      List<String> names = new ArrayList<String>(Arrays.asList(ADMINISTRATORS, TELNET_LOGIN));
      for (String name : users.names("role.")) {
        if (!names.contains(name)) {
          names.add(name);
        }
      }
      return names;
    }

    public SecurityRole getSecurityRole(String name) {
      return roleNames().contains(name) ? new UserRole(name, threads, users) : null;
    }

    public SecurityRole[] listSecurityRoles() {
      List<SecurityRole> roles = new ArrayList<SecurityRole>();
      for (String name : roleNames()) {
        roles.add(new UserRole(name, threads, users));
      }
      return roles.toArray(new SecurityRole[0]);
    }

    public UserStoreFactory getUserStoreContext() {
      return this;
    }

    /** No user store is ever registered or removed, so its listeners are never called. */
    public void registerListener(UserStoreListener listener) {
    }

    public void unregisterListener(UserStoreListener listener) {
    }

    public UserStore getActiveUserStore() {
      return users;
    }

    public UserStore getUserStore(String name) {
      return null;
    }

    public void registerUserStore(UserStoreConfiguration configuration, ClassLoader loader) {
      throw absent();
    }

    public void unregisterUserStore(String name) {
      throw absent();
    }

    public void renameUserStore(String oldName, String newName) {
      throw absent();
    }

    public SecurityRole addSecurityRole(String name) {
      throw absent();
    }

    public SecurityRole addSecurityRoleReference(String name, String policyConfiguration, String referencedRole) {
      throw absent();
    }

    public void removeSecurityRole(String name) {
      throw absent();
    }

    public ResourceContext getSecurityResourceContext() {
      throw absent();
    }

    public ProtectionDomainContext getProtectionDomainContext() {
      return protectionDomains;
    }

    /** Runs the action on a thread of the server (the caller may wait for its end). */
    public void doAsPrivileged(Runnable action) {
      threads.startThread(action, false);
    }

    public JACCContext getJACCContext(String policyConfigurationName) {
      return jacc.context(policyConfigurationName);
    }

    public AuthenticationContext getAuthenticationContext() {
      return new Authentication(threads, users);
    }

    public CryptographyContext getCryptographyContext() {
      throw absent();
    }

    public SecurityContext getPolicyConfigurationContext(String policyConfigurationName) {
      return policyConfigurations.get(policyConfigurationName);
    }

    public String getPolicyConfigurationName() {
      throw absent();
    }

    public void setPolicyConfigurationName(String name) {
      throw absent();
    }

    public byte getPolicyConfigurationType() {
      throw absent();
    }

    public void setPolicyConfigurationType(byte type) {
      throw absent();
    }

    public ModificationContext getModificationContext() {
      throw absent();
    }

    public UpdateSecurityContext getUpdateSecurityContext() {
      throw absent();
    }

    public String[] listPolicyConfigurations() {
      return policyConfigurations.keySet().toArray(new String[0]);
    }

    public void registerPolicyConfiguration(String policyConfigurationName) {
      policyConfigurations.putIfAbsent(policyConfigurationName, new PolicyConfiguration(policyConfigurationName, threads, users));
    }

    public void registerPolicyConfiguration(String policyConfigurationName, byte type) {
      throw absent();
    }

    public void unregisterPolicyConfiguration(String policyConfigurationName) {
      throw absent();
    }

    public JACCSecurityRoleMappingContext getJACCSecurityRoleMappingContext() {
      throw absent();
    }
  }
}
