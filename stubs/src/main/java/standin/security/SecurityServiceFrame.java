/*
 * Stand-in for the security service, the sign-in and authorization service of the server (its
 * frame is in no part of the tree). It provides the interface "security" so that the services
 * that need it (the JMX service) can start, and no more: its security role context knows the role
 * "administrators" alone, in which the server's own system threads are (the threads the service
 * container starts the services on) and no user is, as no user is ever known or logged in. Policy
 * configurations that services register keep the roles and the resources (their actions and role
 * grants) they are given; a privileged action runs on a thread of the server. Its authentication
 * gives login contexts in which every login fails (no user is known); its protection domains keep
 * the code-based permissions granted to them (ProtectionDomainContextImpl). Every other part of the
 * security context (user stores, ...) is not there. It registers for every thread the context
 * object "security" (the login core's SecurityContext stand-in), the session of the thread's user:
 * none (no user logs in) unless one is set; a child thread takes its parent's.
 */
package standin.security;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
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
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.services.security.login.FastLoginContext;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class SecurityServiceFrame implements ApplicationServiceFrame {

  static final String ADMINISTRATORS = "administrators";

  private ApplicationServiceContext context;

  public void start(ApplicationServiceContext context) {
    this.context = context;
    Context security = new Context(context.getCoreContext().getThreadSystem());
    context.getContainerContext().getObjectRegistry().registerInterfaceProvider("security", security);
    // also the service security's interface, as which services take it (getServiceInterface)
    context.getContainerContext().getObjectRegistry().registerInterface(security);
    context.getCoreContext().getThreadSystem().registerContextObject("security", new com.sap.engine.services.security.login.SecurityContext());
  }

  public void stop() {
    context.getCoreContext().getThreadSystem().unregisterContextObject("security");
    context.getContainerContext().getObjectRegistry().unregisterInterface();
    context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("security");
  }

  static UnsupportedOperationException absent() {
    return new UnsupportedOperationException("not in the security service stand-in");
  }

  /** Sign-in: its login contexts run one login module, which knows no user, so every login fails. */
  static class Authentication implements AuthenticationContext {
    private static final Configuration NO_USER = new Configuration() {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return new AppConfigurationEntry[] {new AppConfigurationEntry(NoUserLoginModule.class.getName(),
            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())};
      }
    };

    public LoginContext getLoginContext(Subject subject, CallbackHandler handler) {
      try {
        return new FastLoginContext("security", subject == null ? new Subject() : subject, handler, NO_USER);
      } catch (LoginException e) {
        throw new SecurityException(e);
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

  /** The login module of the stand-in's login contexts: no user is known. */
  public static class NoUserLoginModule implements LoginModule {
    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
    }

    public boolean login() throws LoginException {
      throw new FailedLoginException("no user is known");
    }

    public boolean commit() {
      return false;
    }

    public boolean abort() {
      return true;
    }

    public boolean logout() {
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

  /** The role administrators: its callers are the server's system threads. */
  static class Administrators extends Role {
    private final ThreadSystem threads;

    Administrators(ThreadSystem threads) {
      super(ADMINISTRATORS);
      this.threads = threads;
    }

    public boolean isCallerInRole() {
      ThreadContext thread = threads.getThreadContext();
      return thread != null && thread.isSystem();
    }

    public String getDescription() {
      return "The server's own system threads";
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

    PolicyConfiguration(String name, ThreadSystem threads) {
      super(threads);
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
    private final SecurityRole administrators;
    private final Map<String, PolicyConfiguration> policyConfigurations = new LinkedHashMap<String, PolicyConfiguration>();

    Context(ThreadSystem threads) {
      this.threads = threads;
      administrators = new Administrators(threads);
    }

    public AuthorizationContext getAuthorizationContext() {
      return this;
    }

    public SecurityRoleContext getSecurityRoleContext() {
      return this;
    }

    public SecurityRole getSecurityRole(String name) {
      return ADMINISTRATORS.equals(name) ? administrators : null;
    }

    public SecurityRole[] listSecurityRoles() {
      return new SecurityRole[] {administrators};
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
      return null;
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
      throw absent();
    }

    public AuthenticationContext getAuthenticationContext() {
      return new Authentication();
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
      policyConfigurations.putIfAbsent(policyConfigurationName, new PolicyConfiguration(policyConfigurationName, threads));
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
