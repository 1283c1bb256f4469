/*
 * Stand-in for the JACC provider of the security service (in no part of the tree): the policy
 * configurations the containers fill (javax.security.jacc.PolicyConfiguration: a context's
 * unchecked, excluded and per-role permissions, opened, linked, committed and deleted by context
 * ID), handed out by its PolicyConfigurationFactory, which the security service stand-in gives to
 * com.sap.engine.system.SystemPolicyConfigurationFactory (the JVM's factory, named by the system
 * property javax.security.jacc.PolicyConfigurationFactory.provider); the server roles each
 * context's J2EE roles are mapped to (JACCContext's update context, jaccRoleAdded); and the
 * java.security.Policy that decides a check made in a context (PolicyContext's context ID): an
 * excluded permission is refused, an unchecked one granted, a role's granted when a principal of the
 * domain is a user in a server role the role is mapped to (the stand-in's users file). Checks made
 * outside a context in service go to the policy it replaced.
 */
package standin.security;

import com.sap.engine.interfaces.security.JACCContext;
import com.sap.engine.interfaces.security.JACCMigrationContext;
import com.sap.engine.interfaces.security.JACCUndeployContext;
import com.sap.engine.interfaces.security.JACCUpdateContext;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContext;

class Jacc extends PolicyConfigurationFactory {

  private final Map<String, Configuration> configurations = Collections.synchronizedMap(new HashMap<String, Configuration>());
  private final Map<String, Map<String, String[]>> serverRoles = Collections.synchronizedMap(new HashMap<String, Map<String, String[]>>());
  private final SecurityServiceFrame.Users users;

  Jacc(SecurityServiceFrame.Users users) {
    this.users = users;
  }

  public javax.security.jacc.PolicyConfiguration getPolicyConfiguration(String contextID, boolean remove) {
    Configuration configuration = configurations.computeIfAbsent(contextID, Configuration::new);
    if (remove) {
      configuration.clear();
    }
    configuration.state = Configuration.OPEN;
    return configuration;
  }

  public boolean inService(String contextID) {
    Configuration configuration = configurations.get(contextID);
    return configuration != null && configuration.state == Configuration.IN_SERVICE;
  }

  /** The JACC context of a policy configuration: its J2EE roles' server roles are kept here. */
  JACCContext context(String contextID) {
    return new JACCContext() {
      public JACCUpdateContext getUpdateContext() {
        return (role, mapped) -> serverRoles.computeIfAbsent(contextID, id -> new HashMap<String, String[]>()).put(role, mapped.clone());
      }

      public JACCUndeployContext getUndeployContext() {
        return () -> {
          serverRoles.remove(contextID);
          Configuration configuration = configurations.remove(contextID);
          if (configuration != null) {
            configuration.clear();
          }
        };
      }

      public JACCMigrationContext getMigrationContext() {
        throw SecurityServiceFrame.absent();
      }
    };
  }

  /** The policy over the configurations in service; checks outside them go to the one it replaces. */
  Policy policy(Policy replaced) {
    return new Policy() {
      public PermissionCollection getPermissions(CodeSource codesource) {
        return replaced.getPermissions(codesource);
      }

      public boolean implies(ProtectionDomain domain, Permission permission) {
        Configuration configuration = configurations.get(PolicyContext.getContextID());
        if (configuration == null || configuration.state != Configuration.IN_SERVICE) {
          return replaced.implies(domain, permission);
        }
        if (configuration.excluded.implies(permission)) {
          return false;
        }
        if (configuration.unchecked.implies(permission)) {
          return true;
        }
        for (Map.Entry<String, Permissions> role : configuration.roles.entrySet()) {
          if (role.getValue().implies(permission) && inRole(configuration, role.getKey(), domain.getPrincipals())) {
            return true;
          }
        }
        return false;
      }

      public void refresh() {
      }
    };
  }

  /** Whether a principal is a user in a server role that the J2EE role is mapped to, in this configuration or one linked. */
  private boolean inRole(Configuration configuration, String role, Principal[] principals) {
    for (Configuration linked : configuration.linked()) {
      String[] mapped = serverRoles.getOrDefault(linked.contextID, Collections.emptyMap()).get(role);
      for (int i = 0; mapped != null && i < mapped.length; i++) {
        for (Principal principal : principals) {
          if (principal != null && users.isInRole(principal.getName(), mapped[i])) {
            return true;
          }
        }
      }
    }
    return false;
  }

  static class Configuration implements javax.security.jacc.PolicyConfiguration {
    static final int OPEN = 0;
    static final int IN_SERVICE = 1;
    static final int DELETED = 2;

    final String contextID;
    int state = OPEN;
    Permissions unchecked = new Permissions();
    Permissions excluded = new Permissions();
    final Map<String, Permissions> roles = new HashMap<String, Permissions>();
    /** the configurations linked with this one, itself among them */
    java.util.Set<Configuration> links = new java.util.HashSet<Configuration>(Collections.singleton(this));

    Configuration(String contextID) {
      this.contextID = contextID;
    }

    java.util.Set<Configuration> linked() {
      return links;
    }

    void clear() {
      unchecked = new Permissions();
      excluded = new Permissions();
      roles.clear();
      links.remove(this);
      links = new java.util.HashSet<Configuration>(Collections.singleton(this));
      state = DELETED;
    }

    public String getContextID() {
      return contextID;
    }

    private Permissions role(String roleName) {
      return roles.computeIfAbsent(roleName, name -> new Permissions());
    }

    public void addToRole(String roleName, PermissionCollection permissions) {
      for (Permission permission : Collections.list(permissions.elements())) {
        role(roleName).add(permission);
      }
    }

    public void addToRole(String roleName, Permission permission) {
      role(roleName).add(permission);
    }

    public void addToUncheckedPolicy(PermissionCollection permissions) {
      for (Permission permission : Collections.list(permissions.elements())) {
        unchecked.add(permission);
      }
    }

    public void addToUncheckedPolicy(Permission permission) {
      unchecked.add(permission);
    }

    public void addToExcludedPolicy(PermissionCollection permissions) {
      for (Permission permission : Collections.list(permissions.elements())) {
        excluded.add(permission);
      }
    }

    public void addToExcludedPolicy(Permission permission) {
      excluded.add(permission);
    }

    public void removeRole(String roleName) {
      roles.remove(roleName);
    }

    public void removeUncheckedPolicy() {
      unchecked = new Permissions();
    }

    public void removeExcludedPolicy() {
      excluded = new Permissions();
    }

    public void linkConfiguration(javax.security.jacc.PolicyConfiguration link) {
      Configuration other = (Configuration) link;
      links.addAll(other.links);
      for (Configuration each : links) {
        each.links = links;
      }
    }

    public void delete() {
      clear();
    }

    public void commit() {
      state = IN_SERVICE;
    }

    public boolean inService() {
      return state == IN_SERVICE;
    }
  }
}
