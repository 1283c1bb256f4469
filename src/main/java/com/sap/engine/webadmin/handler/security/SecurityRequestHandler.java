/*
 * Turns admin form submissions for security settings into event objects. parseRequest reads the
 * "actions" parameter and matches it against a fixed set of labels. It then hands off to a builder
 * method that pulls the needed request parameters and session or request attributes. The builder
 * returns a typed event, or null when a required value is missing or empty. The numeric command
 * codes chosen here are passed unchanged into the event constructors. Remote failures raised while
 * reading the user tree are logged and reported through the inherited processor instead of
 * propagating.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The processor field used in the catch of parseRequest for logging and error display comes from
 * RequestHandlerBase.
 */
public class SecurityRequestHandler extends RequestHandlerBase implements SecurityConstants {

  /**
   * Returns null for a request without an "actions" parameter, for an unrecognised label, or when
   * the builder rejects its input. Labels are compared case-sensitively and the first matching
   * branch wins.
   */
  public Event parseRequest(HttpServletRequest req) {
    String action = req.getParameter("actions");
    if (action == null) return null;

    try {
      if (action.equals("Remove Session")) {
        String sessionId = req.getParameter("sessionId");
        // An absent or empty session id yields no event rather than a removal request.
        if (sessionId == null || sessionId.length() == 0) return null;
        return new SecuritySessionEvent(SecuritySessionEvent.REMOVE_SESSION, sessionId);
      }

      // Add and remove both use the current_application parameter; only the command code passed on
      // differs.
      if (action.equals("Add_Application")) return jaasApplication(req, 0);
      if (action.equals("Remove_Application")) return jaasApplication(req, 1);
      if (action.equals("Add_Module")) return jaasModule(req, 2);
      if (action.equals("Remove_Module")) return jaasModule(req, 3);

      // Create, edit and delete share loginModule, and the code picks where the module settings
      // are read from. For example, 7 reads them from request attributes just like 1, while 2
      // needs only the module name.
      if (action.equals("Create_Module")) return loginModule(req, 1);
      if (action.equals("Edit_Module")) return loginModule(req, 7);
      if (action.equals("Delete_Module")) return loginModule(req, 2);

      // Option and mechanism edits use codes 3 to 6, which make loginModule read the module
      // settings from the session instead of the request.
      if (action.equals("login_module_add_option")) return loginModule(req, 3);
      if (action.equals("login_module_remove_option")) return loginModule(req, 4);

      if (action.equals("set_suitable")) return loginModule(req, 5);
      if (action.equals("set_nonsuitable")) return loginModule(req, 6);

      if (action.equals("Modify_Module")) return jaasModule(req, 4);
      if (action.equals("jaas_add_option")) return jaasOption(req, 5);
      if (action.equals("jaas_remove_option")) return jaasOption(req, 6);
      // Set and restore carry no provider name; the four provider actions below require a
      // non-empty current_provider.
      if (action.equals("Set_Provider")) return new SecurityProviderEvent(0, null);
      if (action.equals("Restore_Provider")) return new SecurityProviderEvent(1, null);
      if (action.equals("Create_Provider")) {
        String provider = req.getParameter("current_provider");
        if (isValid(provider))
          return new SecurityProviderEvent(2, provider);
        return null;
      }
      if (action.equals("Delete_Provider")) {
        String provider = req.getParameter("current_provider");
        if (isValid(provider))
          return new SecurityProviderEvent(3, provider);
        return null;
      }
      if (action.equals("Move_Up_Provider")) {
        String provider = req.getParameter("current_provider");
        if (isValid(provider))
          return new SecurityProviderEvent(4, provider);
        return null;
      }
      if (action.equals("Move_Down_Provider")) {
        String provider = req.getParameter("current_provider");
        if (isValid(provider))
          return new SecurityProviderEvent(5, provider);
        return null;
      }
      if (action.equals("Grant_Domain")) return protectionDomain(req, 0);
      if (action.equals("Deny_Domain")) return protectionDomain(req, 1);

      // userManagement declares RemoteException, which is caught at the end of this method.
      if (action.equals("Add_User")) return userManagement(req, SecurityUserEvent.ADD_USER);
      if (action.equals("Add_Group")) return userManagement(req, SecurityUserEvent.ADD_GROUP);
      if (action.equals("USERMNGMT_Remove")) return userManagement(req, SecurityUserEvent.REMOVE_USER);
      if (action.equals("User_Group")) return userManagement(req, SecurityUserEvent.GROUP_UNGROUP);
      // Set_Filter is the one action in this group that is not routed through userManagement.
      if (action.equals("Set_Filter")) return passwordFilter(req);
      if (action.equals("Change_Password")) return userManagement(req, SecurityUserEvent.CHANGE_PASSWORD);
      if (action.equals("Enable_User")) return userManagement(req, SecurityUserEvent.ENABLE_USER);
      if (action.equals("Disable_User")) return userManagement(req, SecurityUserEvent.DISABLE_USER);

      if (action.equals("jaas_add_mapping_module")) return jaasMappingModule(req, 7, false);
      if (action.equals("jaas_remove_mapping_module")) return jaasMappingModule(req, 8, false);

      // Map and unmap share codes 9 and 10; the boolean selects whether the user or the group
      // parameter is read.
      if (action.equals("Map_User_Identity")) return jaasMappingModule(req, 9, true);
      if (action.equals("Map_Group_Identity")) return jaasMappingModule(req, 9, false);

      if (action.equals("Unmap_User_Identity")) return jaasMappingModule(req, 10, true);
      if (action.equals("Unmap_Group_Identity")) return jaasMappingModule(req, 10, false);

      // Group variants reuse the *_USER command codes with isUser false. For clears, the last flag
      // selects the granted_* parameters when true and the denied_* parameters when false.
      if (action.equals("Grant_User")) return resource(req, SecurityResourceEvent.GRANT_USER, true, false);
      if (action.equals("Grant_Group")) return resource(req, SecurityResourceEvent.GRANT_USER, false, false);
      if (action.equals("Deny_User")) return resource(req, SecurityResourceEvent.DENY_USER, true, false);
      if (action.equals("Deny_Group")) return resource(req, SecurityResourceEvent.DENY_USER, false, false);
      if (action.equals("Clear_User_Grant")) return resource(req, SecurityResourceEvent.CLEAR_USER, true, true);
      if (action.equals("Clear_Group_Grant")) return resource(req, SecurityResourceEvent.CLEAR_USER, false, true);
      if (action.equals("Clear_User_Deny")) return resource(req, SecurityResourceEvent.CLEAR_USER, true, false);
      if (action.equals("Clear_Group_Deny")) return resource(req, SecurityResourceEvent.CLEAR_USER, false, false);

      // Group variants reuse MAP_USER and UNMAP_USER with isUser false, so the role event type
      // alone does not tell users from groups.
      if (action.equals("SR_Add_Role")) return securityRoles(req, SecurityRoleEvent.ADD_ROLE, false);
      if (action.equals("SR_Remove_Role")) return securityRoles(req, SecurityRoleEvent.REMOVE_ROLE, false);
      if (action.equals("SR_Map_User")) return securityRoles(req, SecurityRoleEvent.MAP_USER, true);
      if (action.equals("SR_Map_Group")) return securityRoles(req, SecurityRoleEvent.MAP_USER, false);
      if (action.equals("SR_Unmap_User")) return securityRoles(req, SecurityRoleEvent.UNMAP_USER, true);
      if (action.equals("SR_Unmap_Group")) return securityRoles(req, SecurityRoleEvent.UNMAP_USER, false);

      // User store actions are not validated here; a missing display_name still produces an event,
      // with a null name.
      if (action.equals("Remove_User_Store")) return userStores(req, UserStoreEvent.REMOVE_USERSTORE);
      if (action.equals("Activate_User_Store")) return userStores(req, UserStoreEvent.ACTIVATE_USERSTORE);
      if (action.equals("Add_User_Store")) return userStores(req, UserStoreEvent.ADD_USERSTORE);
    } catch (RemoteException re) {
      processor.log(getClass().getName(), re);
      processor.setErrorMessage(re.getMessage(), re, req);
    }

    return null;
  }


  /**
   * A missing or non-numeric field makes Integer.parseInt throw, and the catch turns that into
   * null. No range checks are made, so for example min_length 12 with max_length 8 is passed on
   * unchanged.
   */
  public Event passwordFilter(HttpServletRequest req) {
    try {
      int min_length = Integer.parseInt(req.getParameter("min_length"));
      int max_length = Integer.parseInt(req.getParameter("max_length"));
      int digits_usage = Integer.parseInt(req.getParameter("digits_usage"));
      int space_usage = Integer.parseInt(req.getParameter("space_usage"));

      return new SecurityPasswordFilterEvent(min_length, max_length, digits_usage, space_usage);
    } catch (Exception exc) {
      return null;
    }
  }


  /**
   * Resolves the name from the node currently selected in the session's user tree, then builds an
   * event according to type. The session must already hold the tree under "security.user.tree",
   * because the cast and getCurrentNode run before any type check. A password mismatch leaves an
   * "error.message" request attribute and returns null. A type not listed here also returns null.
   */
  public Event userManagement(HttpServletRequest req, int type) throws RemoteException {
    HttpSession session = req.getSession(true);
    HTMLTree tree = (HTMLTree) session.getAttribute("security.user.tree");
    TreeNode current = tree.getCurrentNode(req);

    boolean isUser = false;
    String name = null;
    // Two info kinds are recognised: a RemoteUserStoreInfo marks the node as a user and a
    // RemoteGroupInfo as a group. Any other info leaves name null and isUser false.
    Object infoObj = current.getInfo();
    if (infoObj instanceof RemoteUserStoreInfo) {
      RemoteUserStoreInfo info = (RemoteUserStoreInfo) infoObj;
      isUser = true;
      name = info.getName();
    } else if (infoObj instanceof RemoteGroupInfo) {
      RemoteGroupInfo info = (RemoteGroupInfo) infoObj;
      name = info.getName();
    }

    if (type == SecurityUserEvent.ADD_USER) {
      String parent_groups[] = req.getParameterValues("parent_groups");
      String username = req.getParameter("username");
      String random_password = req.getParameter("random_password");
      String password = req.getParameter("password");
      String confirm_password = req.getParameter("confirm_password");

      // The mere presence of random_password selects a generated password, whatever its value, and
      // the typed passwords are then ignored. Otherwise both fields must be non-null and equal;
      // for example "abc" and "abd" fall through to the error message.
      if (random_password != null) return new SecurityUserEvent(type, username, true, null, parent_groups);
      else if (password != null && password.equals(confirm_password))
        return new SecurityUserEvent(type, username, false, password, parent_groups);
      else req.setAttribute("error.message", "Passwords do not match!");
    } else if (type == SecurityUserEvent.ADD_GROUP) {
      String groupName = req.getParameter("groupname");
      String parent_groups[] = req.getParameterValues("parent_groups");
      String child_groups[] = req.getParameterValues("child_groups");
      String child_users[] = req.getParameterValues("child_users");
      // The group form needs no selected node; all four values come straight from the request and
      // may be null.
      return new SecurityUserEvent(type, groupName, parent_groups, child_groups, child_users);
    } else if (type == SecurityUserEvent.REMOVE_USER) {
      // the selected tree node decides whether a user or a group is removed
      return new SecurityUserEvent(isUser ? SecurityUserEvent.REMOVE_USER : SecurityUserEvent.REMOVE_GROUP, name);
    } else if (type == SecurityUserEvent.GROUP_UNGROUP) {
      // Grouping acts on the selected node, and isUser tells the event whether name is a user name
      // or a group name.
      return new SecurityUserEvent(type, name, isUser, req.getParameterValues("parent_groups"));
    } else if (type == SecurityUserEvent.CHANGE_PASSWORD) {
      String password = req.getParameter("password");
      String confirm_password = req.getParameter("confirm_password");
      // The same equality check as for new users, applied to the selected node's name; a null
      // password also gives the error message.
      if (password != null && password.equals(confirm_password)) return new SecurityUserEvent(type, name, password);
      else req.setAttribute("error.message", "Passwords do not match!");
    } else if ((type == SecurityUserEvent.ENABLE_USER) || (type == SecurityUserEvent.DISABLE_USER)) {
      return new SecurityUserEvent(type, name);
    }

    return null;
  }

  /**
   * Builds a user store event with the given type code; display_name is used unchecked.
   */
  public Event userStores(HttpServletRequest req, int type) {
    String userstoreName = req.getParameter("display_name");
    return new UserStoreEvent(type, userstoreName);
  }

  /**
   * Null when current_application is absent or empty.
   */
  public Event jaasApplication(HttpServletRequest req, int command) {
    String applicationName = req.getParameter("current_application");
    if (isValid(applicationName)) return new SecurityJAASEvent(command, applicationName);
    return null;
  }

  /**
   * Only the key must be non-empty; the value may be null or empty.
   */
  public Event jaasOption(HttpServletRequest req, int command) {
    String key = req.getParameter("property_key");
    String value = req.getParameter("property_value");
    if (isValid(key)) return new SecurityJAASEvent(command, key, value);
    return null;
  }

  /**
   * Both application and module must be non-empty; the flag and the option pair may be absent.
   */
  public Event jaasModule(HttpServletRequest req, int command) {
    String applicationName = req.getParameter("current_application");
    String module = req.getParameter("current_module");
    if (isValid(applicationName) && isValid(module)) {
      String flag = req.getParameter("current_flag");
      HashMap options = new HashMap();
      // The map always holds exactly one entry. HashMap allows null keys and values, so a form
      // without property_key still yields an entry keyed by null.
      options.put(req.getParameter("property_key"), req.getParameter("property_value"));
      return new SecurityJAASEvent(command, applicationName, module, flag, options);
    }

    return null;
  }

  /**
   * Codes 7 and 8 need only the application and the mapping module. Codes 9 and 10 also read an
   * identity and a user or group name. Any other code, or a missing application or module, gives
   * null.
   */
  public Event jaasMappingModule(HttpServletRequest req, int command, boolean isUser) {
    String applicationName = req.getParameter("current_application");
    String module = req.getParameter("current_mapping_module");
    if (isValid(applicationName) && isValid(module)) {
      if (command == 7 || command == 8) {
        return new SecurityJAASEvent(applicationName, module, command);
      } else if (command == 9) {
        String identity = req.getParameter("identity");
        String userId;
        // Mapping reads the plain user or group field, while unmapping below reads mapped_user or
        // mapped_group.
        if (isUser) userId = req.getParameter("user");
        else userId = req.getParameter("group");
        return new SecurityJAASEvent(command, applicationName, module, identity, userId, isUser);
      } else if (command == 10) {
        String identity = req.getParameter("identity");
        String userId;
        if (isUser) userId = req.getParameter("mapped_user");
        else userId = req.getParameter("mapped_group");
        return new SecurityJAASEvent(command, applicationName, module, identity, userId, isUser);
      }
    }

    return null;
  }

  /**
   * Only domain and permission are required; the action and the item may be null.
   */
  public Event protectionDomain(HttpServletRequest req, int command) {
    String currentDomain = req.getParameter("current_domain");
    String currentPermission = req.getParameter("current_permission");
    String currentAction = req.getParameter("current_action");

    String item = null;
    // Code 0 takes the item from current_target and code 1 from granted; any other code leaves it
    // null.
    if (command == 0) {
      item = req.getParameter("current_target");
    } else if (command == 1) {
      item = req.getParameter("granted");
    }

    if (isValid(currentDomain) && isValid(currentPermission))
      return new SecurityDomainEvent(command, currentDomain, currentPermission, currentAction, item);
    return null;
  }

  /**
   * Builds grant, deny or clear events for a user or group against the current action. The
   * resource and instance ids are always null here. Both the name and the action must be
   * non-empty, and an unknown command yields null.
   */
  public Event resource(HttpServletRequest req, int command, boolean isUser, boolean isClearGrant) {
    String action = req.getParameter("current_action");
    String username = null;
    if (command == SecurityResourceEvent.GRANT_USER || command == SecurityResourceEvent.DENY_USER) {
      if (isUser) username = req.getParameter("user");
      else username = req.getParameter("group");

      if (isValid(username) && isValid(action))
        return new SecurityResourceEvent(command, null, null, username, isUser, action);
    } else if (command == SecurityResourceEvent.CLEAR_USER) {
      // Example: Clear_Group_Deny passes isUser false and isClearGrant false, so the name comes
      // from denied_group.
      if (isClearGrant) {
        if (isUser) username = req.getParameter("granted_user");
        else username = req.getParameter("granted_group");
      } else {
        if (isUser) username = req.getParameter("denied_user");
        else username = req.getParameter("denied_group");
      }

      if (isValid(username) && isValid(action))
        return new SecurityResourceEvent(command, null, null, username, isUser, action);
    }

    return null;
  }

  /**
   * Add and remove read role_current plus an optional description. Map and unmap read
   * role_current_role plus a user or group field chosen by isUser. Any other command, or an empty
   * required value, yields null.
   */
  public Event securityRoles(HttpServletRequest req, int command, boolean isUser) {
    if (command == SecurityRoleEvent.ADD_ROLE || command == SecurityRoleEvent.REMOVE_ROLE) {
      String role = req.getParameter("role_current");
      String description = req.getParameter("role_description");
      // The description is not checked and may be null.
      if (isValid(role)) return new SecurityRoleEvent(command, role, description);
    } else if (command == SecurityRoleEvent.MAP_USER) {
      String role = req.getParameter("role_current_role");
      String username;
      if (isUser) username = req.getParameter("role_user");
      else username = req.getParameter("role_group");

      if (isValid(role) && isValid(username)) return new SecurityRoleEvent(command, role, username, isUser);
    } else if (command == SecurityRoleEvent.UNMAP_USER) {
      String role = req.getParameter("role_current_role");
      String username;
      if (isUser) username = req.getParameter("role_mapped_user");
      else username = req.getParameter("role_mapped_group");

      if (isValid(role) && isValid(username)) return new SecurityRoleEvent(command, role, username, isUser);
    }

    return null;
  }


  /**
   * For every command the user store comes from the session attribute
   * "security.user.store.current", and it may be null.
   */
  private LoginModuleEvent loginModule(HttpServletRequest request, int command) {
    HttpSession session = request.getSession(true);
    String userStore = (String)session.getAttribute("security.user.store.current");

    // Delete needs only the module name, which is not checked for emptiness.
    if (command == 2) {
      String module_name = request.getParameter("module");
      return new LoginModuleEvent(command, module_name, userStore);
    }
    // For codes 1 and 7 the properties and mechanism arrays are read from request attributes, so
    // they must be set on this request before parsing. The casts fail if other types are stored
    // there.
    if (command == 1 || command == 7) {
      // create and edit take the module settings from request attributes
      String className = request.getParameter("class");
      String module_name = request.getParameter("module_name");
      String description = request.getParameter("module_description");
      Properties props = (Properties)request.getAttribute("security.login.module.props");
      String suitable[] = (String[])request.getAttribute("security.suitable.authentication.mechanism");
      String nonsuitable[] = (String[])request.getAttribute("security.nonsuitable.authentication.mechanism");
      LoginModuleEvent event = new LoginModuleEvent(command, module_name, userStore);
      event.setClassName(className);
      event.setDescription(description);
      event.setNonsuitable(nonsuitable);
      event.setProperties(props);
      event.setSuitable(suitable);
      return event;
    } else {
      // Codes 3 to 6 read the same three values from the session instead, so they depend on those
      // attributes having been stored there earlier.
      if (command == 3 ||
          command == 4 ||
          command == 5 ||
          command == 6) {
        String className = request.getParameter("class");
        String module_name = request.getParameter("module_name");
        String description = request.getParameter("module_description");
        Properties props = (Properties) session.getAttribute("security.login.module.props");
        String suitable[] = (String[])session.getAttribute("security.suitable.authentication.mechanism");
        String nonsuitable[] = (String[])session.getAttribute("security.nonsuitable.authentication.mechanism");
        LoginModuleEvent event = new LoginModuleEvent(command, module_name, userStore);
        event.setClassName(className);
        event.setDescription(description);
        event.setNonsuitable(nonsuitable);
        event.setProperties(props);
        event.setSuitable(suitable);
        return event;
      }
    }
    // Any other code yields null.
    return null;
  }

  /**
   * Whitespace-only strings count as valid; only null and the empty string are rejected.
   */
  public boolean isValid(String s) {
    if (s == null) return false;
    if (s.length() == 0) return false;
    return true;
  }

}
