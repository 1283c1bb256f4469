/*
 * Stand-in for the security service, the sign-in and authorization service of the server (its
 * frame is in no part of the tree). It provides the interface "security" so that the services
 * that need it (the JMX service) can start, and no more: its security role context knows the role
 * "administrators" alone, in which the server's own system threads are (the threads the service
 * container starts the services on) and no user is, as no user is ever known or logged in. Every
 * other part of the security context (authentication, user stores, policy configurations, ...) is
 * not there.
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
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;

public class SecurityServiceFrame implements ApplicationServiceFrame {

  static final String ADMINISTRATORS = "administrators";

  private ApplicationServiceContext context;

  public void start(ApplicationServiceContext context) {
    this.context = context;
    Context security = new Context(context.getCoreContext().getThreadSystem());
    context.getContainerContext().getObjectRegistry().registerInterfaceProvider("security", security);
    // also the service security's interface, as which services take it (getServiceInterface)
    context.getContainerContext().getObjectRegistry().registerInterface(security);
  }

  public void stop() {
    context.getContainerContext().getObjectRegistry().unregisterInterface();
    context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("security");
  }

  static UnsupportedOperationException absent() {
    return new UnsupportedOperationException("not in the security service stand-in");
  }

  /** The role administrators: its callers are the server's system threads. */
  static class Administrators implements SecurityRole {
    private final ThreadSystem threads;

    Administrators(ThreadSystem threads) {
      this.threads = threads;
    }

    public boolean isCallerInRole() {
      ThreadContext thread = threads.getThreadContext();
      return thread != null && thread.isSystem();
    }

    public String getName() {
      return ADMINISTRATORS;
    }

    public String getDescription() {
      return "The server's own system threads";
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

  static class Context implements SecurityContext, AuthorizationContext, SecurityRoleContext, UserStoreFactory {
    private final SecurityRole administrators;

    Context(ThreadSystem threads) {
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
      throw absent();
    }

    public void doAsPrivileged(Runnable action) {
      throw absent();
    }

    public JACCContext getJACCContext(String policyConfigurationName) {
      throw absent();
    }

    public AuthenticationContext getAuthenticationContext() {
      throw absent();
    }

    public CryptographyContext getCryptographyContext() {
      throw absent();
    }

    public SecurityContext getPolicyConfigurationContext(String policyConfigurationName) {
      return null;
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
      return new String[0];
    }

    public void registerPolicyConfiguration(String policyConfigurationName) {
      throw absent();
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
