/*
 * Turns admin web events into calls on a remote security runtime, which is kept in the HTTP
 * session under "runtime". processEvent picks a private handler by the event's class, and each
 * handler casts the event, reads its integer type and calls the matching remote operation. Several
 * handlers also read or edit session attributes such as the provider list, the resource tree and
 * the user tree, so page state and remote state change together. Provider edits change only the
 * session copy and reach the runtime when a save event arrives. Most remote failures become
 * HandlerException and are reported through the processor, while the user and user store handlers
 * report their own errors.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.security.gui.userstore.stores.RuntimeUserStoreConfiguration;
import com.sap.engine.services.security.login.SecuritySession;
import com.sap.engine.services.security.remote.RemoteAuthorization;
import com.sap.engine.services.security.remote.RemoteFilterPassword;
import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemotePolicyConfiguration;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserContext;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;
import com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;
import com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.lang.reflect.Modifier;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *    Security event handler functionality.
 */
public class SecurityEventHandler extends EventHandlerBase implements SecurityConstants {
  /**
   * An event of no listed class falls through with no effect. If the session has no "runtime"
   * attribute, the handler that uses it fails with a NullPointerException, which the general catch
   * below logs and shows as an error message.
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    RemoteSecurity runtime = (RemoteSecurity) session.getAttribute("runtime");

    try {
      if (_event instanceof SecuritySessionEvent) {
        session(_event, runtime, request, session);
      } else if (_event instanceof SecurityJAASEvent) {
        jaas(_event, runtime, request, session);
      } else if (_event instanceof SecurityProviderEvent) {
        provider(_event, runtime, request, session);
      } else if (_event instanceof SecurityDomainEvent) {
        domain(_event, runtime);
      } else if (_event instanceof SecurityUserEvent) {
        user(_event, runtime, request, session);
      } else if (_event instanceof SecurityPasswordFilterEvent) {
        passwordFilter(_event, runtime);
      } else if (_event instanceof SecurityResourceEvent) {
        resource(_event, request, session);
      } else if (_event instanceof SecurityRoleEvent) {
        role(_event, runtime, session);
      } else if (_event instanceof UserStoreEvent) {
        userstore(_event, runtime, request, session);
      } else if (_event instanceof LoginModuleEvent) {
        loginModule(_event, runtime, request, session);
      }
    } catch (HandlerException he) {
      // A HandlerException wraps the remote cause, so its detail is logged and shown rather than
      // the wrapper.
      processor.log("SecurityEventHandler", he.detail);
      processor.setErrorMessage(he.detail.toString(), he.detail, request);
    } catch (Exception e) {
      processor.log("SecurityEventViewHandler", e);
      processor.setErrorMessage(e.toString(), e, request);
    }
  }

  //================================ Removing session =========================================
  private void session(Event _event, RemoteSecurity runtime, HttpServletRequest request, HttpSession session) throws HandlerException {
    SecuritySessionEvent event = (SecuritySessionEvent) _event;
    try {
      RemoteSecuritySessions sessions = runtime.getSecuritySessions();
      // Only type 0 does anything. The session id is a 1-based position in the array stored under
      // "security.login.session", so id "1" removes element 0. A non-numeric id throws
      // NumberFormatException, which processEvent reports.
      if (event.getType() == 0) {
        int sessionID = Integer.parseInt(event.getSessionId());
        SecuritySession[] securitySessions = (SecuritySession[]) session.getAttribute("security.login.session");
        sessions.removeSecuritySession(securitySessions[sessionID - 1]);
        // The stored current-session attribute is dropped only once the remote removal has
        // returned.
        session.removeAttribute("security.login.current.session");
      }
    } catch (RemoteException e) {
      throw new HandlerException(e);
    }
  }

  //======================================== JAAS ==============================================
  private void jaas(Event _event, RemoteSecurity runtime, HttpServletRequest request, HttpSession session) throws HandlerException {
  }

  //=========================== Provider ==================================================
  private void provider(Event _event, RemoteSecurity runtime, HttpServletRequest request, HttpSession session) throws HandlerException {
    SecurityProviderEvent event = (SecurityProviderEvent) _event;
    try {
      RemoteCryptography crypt = runtime.getCryptography();
      // The provider list lives in the session under "security.crypt.providers". Types 2 to 5 only
      // edit that Vector, type 0 pushes it to the runtime, and type 1 replaces it with the
      // runtime's list, which discards unsaved edits.
      if (event.getType() == 0) {// save providers
        Vector providers = (Vector) session.getAttribute("security.crypt.providers");
        crypt.setInstalledProviders(providers);
      } else if (event.getType() == 1) { //restore
        session.setAttribute("security.crypt.providers", crypt.getInstalledProviders());
      } else if (event.getType() == 2){ // create
        Vector providers = (Vector) session.getAttribute("security.crypt.providers");
        // A provider is added only if isValidProvider accepts it, and it then becomes the current
        // provider. A rejected name changes nothing and sets no message.
        if (isValidProvider(event.getProvider(), providers)) {
          providers.add(event.getProvider());
          session.setAttribute("security.crypt.current.provider", event.getProvider());
        }
      } else if (event.getType() == 3){// delete
        Vector providers = (Vector)session.getAttribute("security.crypt.providers");
        // Deletion is refused for the platform's Sun provider class name, and an "Error" request
        // attribute is set instead.
        if (!event.getProvider().equals("sun.security.provider.Sun")) {
          providers.remove(event.getProvider());
          session.removeAttribute("security.crypt.current.provider");
        } else {
          ((ServletRequest) request).setAttribute("Error", " Can't remove this provider.");
        }
      } else if (event.getType() == 4) { //up
         Vector providers = (Vector)session.getAttribute("security.crypt.providers");
         String provider = event.getProvider();
         int index = providers.indexOf(provider);
         // Moving up inserts a second copy one slot earlier and then removes the old copy, which
         // has shifted to index + 1. With [A, B, C] and C at 2, the insert gives [A, C, B, C] and
         // removing 3 gives [A, C, B]. The first entry, or a name not in the list (index -1), is
         // left alone.
         if (index > 0) {
           providers.insertElementAt(providers.elementAt(index), index - 1);
           providers.removeElementAt(index + 1);
         }
      } else if (event.getType() == 5) { // down
         Vector providers = (Vector) session.getAttribute("security.crypt.providers");
         String provider = event.getProvider();
         int index = providers.indexOf(provider);
         // Moving down copies the next element in front of the current one, then removes that next
         // element, which is now at index + 2. With [A, B, C] and A at 0, inserting B gives [B, A,
         // B, C] and removing 2 gives [B, A, C]. The last entry is left alone.
         if (index >= 0 && index < providers .size() - 1) {
           providers.insertElementAt(providers.elementAt(index + 1), index);
           providers.removeElementAt(index + 2);
         }
      }
    } catch (RemoteException e) {
      throw new HandlerException(e);
    }
  }

  //====================================== Permissions =====================================================================
  private void domain(Event _event, RemoteSecurity runtime) throws HandlerException {
    SecurityDomainEvent event = (SecurityDomainEvent) _event;
    try {
      RemoteProtectionDomains domain = runtime.getProtectionDomains();
      // Type 0 grants and type 1 clears the same four-part permission in the named protection
      // domain; other types do nothing.
      if (event.getType() == 0) { // add permission
        domain.grantPermission(event.getDomainName(), event.getPermissionName(), event.getItemName(), event.getActionName());
      } else if (event.getType() == 1) { // clear permission
        domain.clearPermission(event.getDomainName(), event.getPermissionName(), event.getItemName(), event.getActionName());
      }
    } catch (RemoteException re) {
      throw new HandlerException(re);
    }
  }

  /**
   * Every branch works on the store that is active at the time of the call. Each branch that
   * changes membership removes "security.user.tree" so the tree is rebuilt from the store. Remote
   * and P4 runtime errors are put on the request as "error.message" instead of being thrown, and
   * other exceptions reach processEvent.
   */
  private void user(Event _event, RemoteSecurity runtime, HttpServletRequest request, HttpSession session) {
     try {
      SecurityUserEvent event = (SecurityUserEvent) _event;
      RemoteUserStoreFactory factory = runtime.getRemoteUserStoreFactory();
      RemoteUserStore userStore = factory.getActiveUserStore();
      RemoteUserContext userContext = userStore.getUserContext();
      RemoteGroupContext groupContext = userStore.getGroupContext();
      if (event.getType() == 0) {// create user
        userContext.createUser(event.getUserName());
        // Parent groups are looped without a null check, so the event must carry an array, which
        // may be empty. Child users and child groups below are optional.
        String [] groups = event.getParentGroups();
        int i;
        for ( i = 0; i < groups.length; i++)
          groupContext.addUserToGroup(event.getUserName(), groups[i]);
        session.removeAttribute("security.user.tree");
      } else if (event.getType() == 1) { // create group
        groupContext.createGroup(event.getGroupName());
        String[] parents = event.getParentGroups();
        for (int i = 0; i < parents.length; i++) {
          String parent = parents[i];
          groupContext.addGroupToParent(event.getGroupName(), parent);
        }
        String users[] = event.getChildUsers();
        if (users != null) {
          for (int i = 0; i < users.length; i++)
            groupContext.addUserToGroup(users[i], event.getGroupName());
        }
        String groupsParents [] = event.getChildGroups();
        if (groupsParents != null) {
          for (int i = 0; i < groupsParents.length; i++)
            groupContext.addGroupToParent(groupsParents[i], event.getGroupName());
        }
        session.removeAttribute("security.user.tree");
      } else if (event.getType() == 2) {//delete user
        userContext.deleteUser(event.getUserName());
        session.removeAttribute("security.user.tree");
      } else if (event.getType() == 3) {//delete group
        groupContext.deleteGroup(event.getGroupName());
        session.removeAttribute("security.user.tree");
      } else if ( event.getType() == 5) {
        userContext.getUserInfo(event.getUserName());
      } else if (event.getType() == 4) {//modify user groups
        String name;
        boolean isUser = true;
        name = event.getUserName(); // the name of user or the name of group
        // A null user name means the event concerns a group, and the name is then taken from the
        // group name.
        if (name == null) {
          name = event.getGroupName();
          isUser = false;
        }
        if (isUser) {
          // Membership is replaced, not merged: every current parent is removed first, then each
          // parent from the event is added, so an empty array leaves the user in no group. The
          // remote iterator is used through java.util.Iterator.
          RemoteIterator parentGroups = userContext.getUserInfo(name).getParentGroups();
          while (((Iterator) parentGroups).hasNext()) {
            groupContext.removeUserFromGroup(name, (String) ((Iterator) parentGroups).next()); //delete from tree
          }
          String [] parents = event.getParentGroups();
          for (int i = 0; i < parents.length; i++) {
            String parent = parents[i];
            groupContext.addUserToGroup(name, parent);
          }
        } else {
        // The same replace-all step is applied to a group's own parent groups.
        RemoteIterator parentGroups = groupContext.getParentGroups(name);
          while (((Iterator) parentGroups).hasNext())
            groupContext.removeGroupFromParent(name, (String) ((Iterator) parentGroups).next());  // delete from tree
          String [] parents = event.getParentGroups();
          for (int i = 0; i < parents.length; i++) {
            String parent = parents[i];
            groupContext.addGroupToParent(name, parent);
          }
        }
        session.removeAttribute("security.user.tree");
      }
    } catch (RemoteException re) {
      ((ServletRequest) request).setAttribute("error.message", (re.detail != null ? re.detail : re).toString());
    } catch (P4RuntimeException p4re) {
      ((ServletRequest) request).setAttribute("error.message", p4re.getMessage());
    }
  }

  private void userstore(Event _event, RemoteSecurity security, HttpServletRequest request, HttpSession session) {
    try {
      UserStoreEvent event = (UserStoreEvent) _event;
      RemoteUserStoreFactory factory = security.getRemoteUserStoreFactory();
      // The configuration is built on every call from the session's current configuration, the
      // request parameters user_context, display_name, group_context and description, and the
      // session's property set, though only type 0 uses it. Types 1 and 2 unregister or activate
      // the store named by the event. Errors are logged and shown through the processor rather
      // than thrown.
      RuntimeUserStoreConfiguration config = new RuntimeUserStoreConfiguration((UserStoreConfiguration) session.getAttribute("security.user.store.current.configuration"));
      Properties props = (Properties) session.getAttribute("security.userstore.props");

      config.setUserSpiClassName(((ServletRequest) request).getParameter("user_context"));
      config.setName(((ServletRequest) request).getParameter("display_name"));
      config.setGroupSpiClassName(((ServletRequest) request).getParameter("group_context"));
      config.setDescription(((ServletRequest) request).getParameter("description"));
      config.setUserStoreProperties(props);

      if (event.getType() == 0) { // Create User Store
        factory.registerUserStore(config);
        // After registering, the new configuration becomes the session's current one and the
        // stored user page is dropped.
        session.removeAttribute("security.user.page");
        session.setAttribute("security.user.store.current.configuration", config);
      } else if (event.getType() == 1) { //Remove User Store
        factory.unregisterUserStore(event.getUserstoreName());
      } else if (event.getType() == 2) {
        factory.setActiveUserStore(event.getUserstoreName());
      }
    } catch (RemoteException e) {
      processor.log("SecurityEventViewHandler", e);
      processor.setErrorMessage(e.toString(), e, request);
     } catch (RuntimeException e) {
      processor.log("SecurityEventViewHandler", e);
      processor.setErrorMessage(e.toString(), e, request);
    }
  }

  /**
   * All four restrictions are set on every event, each value under its own fixed restriction code
   * of the active store's password filter, so the event must carry all four values.
   */
  private void passwordFilter(Event _event, RemoteSecurity runtime) throws HandlerException {
    SecurityPasswordFilterEvent event = (SecurityPasswordFilterEvent) _event;
    try {
      RemoteUserStoreFactory factory = runtime.getRemoteUserStoreFactory();
      RemoteUserStore userStore = factory.getActiveUserStore();
      RemoteFilterPassword filterPassword = userStore.getUserContext().getFilterPassword();
      filterPassword.setRestriction(3, event.getMinimumLength());
      filterPassword.setRestriction(2, event.getMaximumLength());
      filterPassword.setRestriction(1, event.getDigitsUsage());
      filterPassword.setRestriction(4, event.getSpacesUsage());
    } catch (RemoteException re) {
      throw new HandlerException(re);
    }
  }

  /**
   * The target is the current node of the session's resource tree for this request. Its info must
   * be a remote access control handle, and its name is passed as the last argument. Types 0, 1 and
   * 2 grant, deny and clear the role for the given user name and action.
   */
  private void resource(Event _event, HttpServletRequest request, HttpSession session) throws HandlerException {
    SecurityResourceEvent event = (SecurityResourceEvent) _event;
    try {
      HTMLTree tree = (HTMLTree) session.getAttribute("security.resource.tree");
      TreeNode currentNode = tree.getCurrentNode(request);
      RemoteResourceAccessControlHandle accessControlHandle = (RemoteResourceAccessControlHandle) currentNode.getInfo();
      if (event.getType() == 0) { //grant
        accessControlHandle.grantSecurityRole(event.getUsername(), event.getAction(), currentNode.getName());
      } else if (event.getType() == 1){
        accessControlHandle.denySecurityRole(event.getUsername(), event.getAction(), currentNode.getName());
      }
      else if (event.getType() == 2){ // clear
        accessControlHandle.clearSecurityRole(event.getUsername(), event.getAction(), currentNode.getName());
      }
    } catch (RemoteException re) {
      throw new HandlerException(re);
    }
  }

  /**
   * The roles come from the policy configuration named by the session attribute
   * "security.current.configuration". Types 2 and 3 add and remove a role. Types 4 and 5 add or
   * remove a user or a group, chosen by isUser, on a fetched role.
   */
  private void role(Event _event, RemoteSecurity runtime, HttpSession session) throws HandlerException {
    SecurityRoleEvent event = (SecurityRoleEvent) _event;
    try {
      String configName = (String) session.getAttribute("security.current.configuration");
      RemotePolicyConfiguration configuration = runtime.getPolicyConfiguration(configName);
      RemoteAuthorization authorization = configuration.getAuthorization();
      RemoteSecurityRoles roles = authorization.getSecurityRoles();
      if (event.getType() == 2) {
        SecurityRole role = roles.addSecurityRole(event.getRole());
        role.setDescription(event.getDescription());
      } else if (event.getType() == 3){ // remove
        roles.removeSecurityRole(event.getRole());
        // Removing a role also clears the session's current-role name and description.
        session.removeAttribute("security.roles.role.current");
        session.removeAttribute("security.roles.role.current.description");
      } else if (event.getType() == 4) { // add user or group to role
        SecurityRole role = roles.getSecurityRole(event.getRole());
        if (event.isUser()) {
          role.addUser(event.getUsername());
        } else {
          role.addGroup(event.getUsername());
        }
        // In both branches the edited role is handed back through modifySecurityRole after the
        // user or group change.
        roles.modifySecurityRole(role);
      } else if (event.getType() == 5) {
        SecurityRole role = roles.getSecurityRole(event.getRole());
        if (event.isUser()) {
          role.removeUser(event.getUsername());
        } else {
          role.removeGroup(event.getUsername());
        }
        roles.modifySecurityRole(role);
      }
    } catch (RemoteException re) {
      throw new HandlerException(re);
    }
  }

  private void loginModule(Event _event, RemoteSecurity runtime, HttpServletRequest request, HttpSession session) throws HandlerException {
  }

  /**
   * Accepts a class name only if it loads, is not abstract, an interface or private, is not
   * already in the list and is a subclass of java.security.Provider. For example,
   * "java.lang.String" loads and passes the modifier checks but fails the Provider test, and an
   * unknown name returns false from the ClassNotFoundException branch.
   */
  private boolean isValidProvider(String className, Vector providers) {
    Class provider = null;
    if (className == null) {
      return false;
    }

    try {
      provider = Class.forName(className);
      int i = provider.getModifiers();
      if (Modifier.isAbstract(i) || Modifier.isInterface(i) || Modifier.isPrivate(i) || providers.contains(className)) {
        return false;
      }
    } catch(ClassNotFoundException cnfe) {
      return false;
    }

    // The Provider class is looked up once and cached in the static providerClass field.
    return (providerClass == null ?
                             (providerClass = classForName("java.security.Provider")) : providerClass).isAssignableFrom(provider);
  }

  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, which is an Error, so processEvent's
   * catch of Exception does not catch it.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled lazily by isValidProvider and shared by all handler instances; it stays null until the
   * first provider check.
   */
  static Class providerClass;
}
