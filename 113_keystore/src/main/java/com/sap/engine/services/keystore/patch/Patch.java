package com.sap.engine.services.keystore.patch;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.interfaces.security.AuthorizationContext;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Brings the keystore's stored security data up to patch level NEW_VERSION when constructed. The
 * level is cached in "version.bin" under workDir and kept as the "PatchVersion" entry of the
 * "keystore" configuration.
 */
public class Patch {

  SecurityContext context = null;

  SecurityContext securityContext = null;

  AuthorizationContext authContext = null;

  ResourceContext resourceContext = null;

  SecurityRoleContext roleContext = null;

  ConfigurationHandlerFactory configurationHandlerFactory = null;

  static final int MAX_ATTEMPTS = 1000;  
  
  static final String PATCH_VERSION_ENTRY_NAME = "PatchVersion";

  int currentVersion = -1;

  static final int NEW_VERSION = 1;
  
  static final int NOT_PATCHED = -1;
  
  public static final int EMPTY_DB = -2;
  
  static final int PATCHED = -3;  
  
  String workDir = null;

  /**
   * Stays true unless the constructor finds no "keystore" configuration at all.
   */
  boolean isInitialized = true;
  
  private final static String PATCH_PROBLEM = "patch_problem";

  public Patch(SecurityContext context, ConfigurationHandlerFactory configurationHandlerFactory, String workDir) throws Exception {
    try {
      securityContext = context;
      this.configurationHandlerFactory = configurationHandlerFactory;
      authContext = securityContext.getAuthorizationContext();
      resourceContext = authContext.getSecurityResourceContext();
      roleContext = authContext.getSecurityRoleContext();
      this.workDir = workDir;
    } catch (Exception e) {
      logError(" Security context are not available!", e);
      throw e;
    }
    try {
      logNotice("Patch  {");

      try {
        // The file holds a single byte, so only levels 0..255 round-trip through it. An empty file
        // reads as -1 (NOT_PATCHED), and any read failure falls back to the configuration.
        FileInputStream fis = new FileInputStream(workDir + File.separator + "version" + ".bin");
        currentVersion = fis.read();
        fis.close();
      } catch (Exception e) {
        currentVersion = readCurrentPatchStatus();
      }

      // An empty database has nothing to migrate. It only gets the current level recorded, and
      // isInitialized reports that this happened.
      if (currentVersion == EMPTY_DB){
        isInitialized = false;
        createPatchLevelEntry();

      } else {
        // Only an exact 1 from the file skips patching. readCurrentPatchStatus reports an
        // up-to-date store as PATCHED (-3), not 1. That value reaches execPatch, matches no case,
        // and the level is written again, which also recreates the file.
        if (currentVersion == NEW_VERSION) {
          logNotice("Patch  } OK - version is the latest");
          return;
        }
        // The level is recorded only after execPatch returns. If migration throws, the old level
        // stays and the next start tries again.
        execPatch();
        writeNewPatchVersion(NEW_VERSION);
      }

      logNotice("Patch  } OK");
    } catch (Exception e) {
      logError("Patch  } Error", e);
      throw e;
    }
  }   
  
  public boolean isInitialized(){
   return isInitialized;
  }

  /**
   * 
   * @return 
   * == EMPTY_DB - cannot find the "keystore" configuration - the DB is empty <br>
   * == PATCHED - the stored version record is the latest one <br>
   * 0      - the keystore configuration exists but the
   *          <emphasis>PatchVersion</emphasis> entry is absent <br>
   * otherwise - the number stored in the version record
   * @throws Exception
   */
  int readCurrentPatchStatus() throws Exception {

    ConfigurationHandler handler = null;
    Configuration rootCfg = null;
    int result = NOT_PATCHED;
    try {
      handler = getHandler();

      try {
        rootCfg = handler.openConfiguration("keystore", 0);
      } catch (NameNotFoundException ne) {
        logNotice(" PatchStatus - empty DB");
        return EMPTY_DB;
      }

      if (rootCfg.existsConfigEntry(PATCH_VERSION_ENTRY_NAME)) {
        // contains patch version record
        result = Integer.parseInt((String) rootCfg.getConfigEntry(PATCH_VERSION_ENTRY_NAME));
        if (result == NEW_VERSION) {
          logNotice(" PatchStatus - version is up to date");
          return PATCHED;
        }
        logNotice(" PatchStatus - minor version found - patching ... ");
      } else {
        logNotice(" PatchStatus - version record not found - patching ...  ");
        return 0;
      }
      return result;

    } catch (Exception e) {
      logError("readCurrentPatchVersion():", e);
      throw e;
    } finally {
      close(handler);
    }
  }

  /**
   * The configuration entry is committed before the file is rewritten. A file failure is only
   * logged, so the store stays authoritative and the next start falls back to it.
   */
  void writeNewPatchVersion(int version) throws Exception {
    ConfigurationHandler handler = null;
    Configuration rootCfg = null;
    try {
      handler = getHandler();

      // Fails rather than creating "keystore" if it is absent; the NameNotFoundException comes
      // back wrapped as "Unexpected: ...".
      rootCfg = getWriteConfiguration(handler, new String[] { "keystore" });

      if (!rootCfg.existsConfigEntry(PATCH_VERSION_ENTRY_NAME)) {
        rootCfg.addConfigEntry(PATCH_VERSION_ENTRY_NAME, Integer.toString(version));
      } else {
        rootCfg.modifyConfigEntry(PATCH_VERSION_ENTRY_NAME, Integer.toString(version));
      }

      // Must run before close in the finally block, because close always rolls the handler back.
      commit(handler);

      logNotice("NewPatchVersion = " + version);

    } catch (Exception e) {
      logError("writeNewPatchVersion(" + version + "):", e);
      throw e;
    } finally {
      close(handler);
    }
    try {
      File file = new File(workDir + File.separator + "version" + ".bin");
      // The old file is deleted first so a shorter write never leaves stale bytes behind.
      // write(int) stores only the low byte of version.
      file.delete();
      FileOutputStream fos = new FileOutputStream(file);
      fos.write(version);
      fos.close();
    } catch (Exception e) {
      logError("save new version file failed", e);
    }
  }

  /**
   * Creates the "keystore" root with the entry already at NEW_VERSION. It is used only when
   * readCurrentPatchStatus found no such root, so createRootConfiguration is not expected to
   * collide.
   */
  void createPatchLevelEntry() throws Exception {
    ConfigurationHandler handler = null;
    Configuration rootCfg = null;
    try {
      handler = getHandler();

      rootCfg = handler.createRootConfiguration("keystore");
      rootCfg.addConfigEntry(PATCH_VERSION_ENTRY_NAME, Integer.toString(NEW_VERSION));
      logNotice("Set initial PatchLevel entry = " + NEW_VERSION);

      commit(handler);
 
    } catch (Exception e) {
      logError("Cannot create the PatchLevel config entry:", e);
      throw e;
    } finally {
      close(handler);
    }
    try {
      File file = new File(workDir + File.separator + "version" + ".bin");
      file.delete();
      FileOutputStream fos = new FileOutputStream(file);
      fos.write(NEW_VERSION);
      fos.close();
    } catch (Exception e) {
      logError("save new version file failed", e);
    }    
  }

  private void execPatch() throws Exception {
    logNotice(" found version: " + currentVersion);

    if (currentVersion == NEW_VERSION) {
      logNotice(" Version is the latest - no need for patching!");
    }

    // Cases carry no break, so level steps added later fall through and run in sequence from the
    // found level upward.
    switch (currentVersion) {
    case 0:
      update_0_to_1();
    }

  }

  // update_0_to_1

  /**
   * Splits the specified alias to the parts delimited with '.'.
   * 
   * @param alias
   *          the alias delimited with the '.' character. Cannot be null.
   * @return tokens one by one. The first element of the returned array equals to
   *         the first token in the alias ..., the last one - to the last
   *         alias' token.
   */
  private static String[] parseName(String alias) {
    // Empty tokens are dropped. For example, "a..b" yields {"a", "b"} and "" yields an empty
    // array.
    StringTokenizer tokenizer = new StringTokenizer(alias, ".", false);
    String[] result = new String[tokenizer.countTokens()];
    for (int i = 0; i < result.length; i++) {
      result[i] = tokenizer.nextToken();
    }
    return result;
  }

  /**
   * Calculates in which policy configuration context and as what resource
   * should be copied the specified "old" alias.
   * 
   * @param oldResourceName
   *          'old' alias from which should be obtained a corresponding policy
   *          configuration and the resource under the both should be stored.
   * @return result[0] = policy configuration name; result[1] = resource alias
   *         under the coresponding policy configuration
   */
  private static String[] getNewResourceName(String oldResourceName) {
    String[] name_parts = parseName(oldResourceName);
    String[] result = new String[2];
    if (name_parts.length == 1) { // view creator resource
      result[0] = "SAP-J2EE-Engine";
      result[1] = "keystore-views";
    } else { // view specific resource

      result[0] = "keystore-view." + name_parts[1]; // the second part is the View
                                                    // name

      if (name_parts[0].equals("entries_of_view:"))
        result[1] = "entry-actions";
      else if (name_parts[0].equals("properties_of_view:"))
        result[1] = "property-actions";
      else if (name_parts[0].equals("views:"))
        result[1] = "view-actions";
    }
    return result;
  }

  private void resources_processing() throws Exception {
    logNotice("resource_processing {");
    if(securityContext.getPolicyConfigurationContext("service.keystore") == null){
      return;
    }
    // Every old resource is read from "service.keystore", which update_0_to_1 unregisters only
    // after all three steps have run.
    ResourceContext oldKeystoreResources = securityContext.getPolicyConfigurationContext("service.keystore").getAuthorizationContext().getSecurityResourceContext();

    // collect all old
    String[] oldResourceAliases = oldKeystoreResources.getResourceAliases();
    String oldPolicyCfgName = "service.keystore";
    String newPolicyCfgName = null;
    // copy all one by one to the new context
    for (int i = 0; i < oldResourceAliases.length; i++) {
      logNotice("  old_resource : [" + oldResourceAliases[i] + "]");
      String oldResourceName = oldResourceAliases[i];
      String[] fullNewResourceName = getNewResourceName(oldResourceName);

      logNotice("[" + oldResourceName + "] -> [" + fullNewResourceName[0] + ", " + fullNewResourceName[1] + "]");

      newPolicyCfgName = fullNewResourceName[0];
      String newResourceName = fullNewResourceName[1];

      logNotice("  new_policy   : [" + newPolicyCfgName + "]");
      logNotice("  new_resource : [" + newResourceName + "]");

      copyResource(oldPolicyCfgName, oldResourceName, newPolicyCfgName, newResourceName);
    }
    logNotice("resource_processing } OK");
  }

  /**
   * Copies the resource <code>oldResourceName</code> that is under the policy
   * configuration <code>oldPolicyContextName</code> as the
   * <code>newResourceName</code> under the policy configuration
   * <code>newPolicyCfgName</code>. Copies all resource actions and all resource
   * instances under the new resource. Also copies the instance tree.
   * 
   * @param oldPolicyContextName
   *          the old policy configuration name to which belongs the specified old
   *          resource
   * @param oldResourceName
   *          the old resource alias
   * @param newPolicyCfgName
   *          the new policy configuration name to which should belong the new
   *          resource
   * @param newResourceName
   *          the new resource alias that should be registered under the
   *          <code>newPolicyCfgName</code>.
   * @throws Exception
   *           in case of an unexpected failure.
   */
  private void copyResource(String oldPolicyContextName, String oldResourceName, String newPolicyCfgName, String newResourceName) throws Exception {

    ResourceContext oldResources = securityContext.getPolicyConfigurationContext(oldPolicyContextName).getAuthorizationContext().getSecurityResourceContext();
  
    ResourceContext newResources = getViewPolicyContext(newPolicyCfgName).getAuthorizationContext().getSecurityResourceContext();

    ResourceHandle oldResourceHandle = oldResources.getResourceHandle(oldResourceName);

    ResourceHandle newResourceHandle = newResources.getResourceHandle(newResourceName);
    // A missing target resource is created, so a repeated run reuses the existing one.
    if (newResourceHandle == null) {
      newResources.createResource(newResourceName);
      newResourceHandle = newResources.getResourceHandle(newResourceName);
    }

    String[] actions = oldResourceHandle.getActions();
    String[] instances = oldResourceHandle.getInstances();

    // copy actions
    logNotice("  actions {");
    for (int j = 0; j < actions.length; j++) {
      // "ALL" is not copied. It is the root of the instance tree and the target of the
      // administrator grants in copy_resource_permissions.
      if (!actions[j].equals("ALL")) {
        // add action
        newResourceHandle.createAction(actions[j]);
        logNotice("    : " + actions[j]);
      }
    }
    logNotice("  }");

    // copy instances
    logNotice("  instances {");
    for (int k = 0; k < instances.length; k++) {
      if (!instances[k].equals("ALL")) {
        // add instance
        newResourceHandle.createInstance(instances[k]);
        logNotice("   : " + instances[k]);
      }
    }
    logNotice("  }");

    // copy instance tree
    // link new_to_old
    logNotice("  instance_tree copy { ");
    // A breadth-first walk from "ALL": each pass links one level of children to their parents, and
    // the next pass descends from those children. It ends only when a level has no children, so
    // the old tree must be free of cycles. An instance reachable from two parents is linked and
    // visited once per parent.
    Object[] parents = { "ALL" };
    Vector newParents = new Vector(); // contains all parents from this level that

                                      // form the next level
    Object[] children = null;

    do {
      newParents.clear();

      for (int j = 0; j < parents.length; j++) {
        String parentInstance = parents[j].toString();
        children = oldResourceHandle.getChildren(parentInstance);

        for (int k = 0; k < children.length; k++) {
          String childInstance = children[k].toString();

          newParents.add(childInstance);

          newResourceHandle.groupInstance(childInstance, parentInstance);

          logNotice("    linked [" + parentInstance + " <-- " + childInstance + "]");

        }
      }
      parents = newParents.toArray();
    } while (parents.length > 0);
    logNotice("  }");
  }

  private void roles_processing() throws Exception {
    if(securityContext.getPolicyConfigurationContext("service.keystore") == null){
      return;
    }
    logNotice("roles_processing {");

    // Records the view configurations that already received the shared administrator roles, so
    // they are created once per view.
    Hashtable flag = new Hashtable();
    SecurityContext oldKeystoreContext = securityContext.getPolicyConfigurationContext("service.keystore");

    SecurityRoleContext oldKeystoreRoles = oldKeystoreContext.getAuthorizationContext().getSecurityRoleContext();

    // build KSAdmin for new SAP
    SecurityRole oldKSAdmin = oldKeystoreRoles.getSecurityRole("KEYSTORE_ADMINISTRATOR");
    // KeystoreAdministrator and KeystoreViewsCreator both start with the same groups and users as
    // the old KEYSTORE_ADMINISTRATOR. The old role must exist, or getGroups fails on null.
    create_role("SAP-J2EE-Engine", "KeystoreAdministrator", false, null, null, oldKSAdmin.getGroups(), oldKSAdmin.getUsers(), "Used from Keystore provider system role - the users from this role have all user based security permissions!");

    // This is read back after creation because its name and description seed the per-view
    // reference roles below.
    SecurityRole newKSAdmin = securityContext.getPolicyConfigurationContext("SAP-J2EE-Engine").getAuthorizationContext().getSecurityRoleContext().getSecurityRole("KeystoreAdministrator");

    // build KSViewsCreator for new SAP
    create_role("SAP-J2EE-Engine", "KeystoreViewsCreator", false, null, null, oldKSAdmin.getGroups(), oldKSAdmin.getUsers(), "Used from Keystore provider system role - the users from this role have user based security permission to create a new views!");

    SecurityRole[] oldRoles = oldKeystoreRoles.listSecurityRoles();

    for (int i = 0; i < oldRoles.length; i++) {
      String oldRoleName = oldRoles[i].getName();
      logNotice("  >>>>>>>>>>> role: " + oldRoleName + "");
      String[] newSystemRoleFullName = getNewSystemRole(oldRoleName);

      // is this role for processing?
      if (newSystemRoleFullName == null) {
        logNotice("    [undefined view]");
      } else {
        String new_policy_cfg_name = newSystemRoleFullName[0];
        String newSystemRoleName = newSystemRoleFullName[1];

        if (flag.get(new_policy_cfg_name) == null) {
          logNotice("    [INIT_global_roles] for view: " + new_policy_cfg_name + "");
          flag.put(new_policy_cfg_name, "");

          // create the new KSAdministrator role & refer the
          // keystore.administrators to it
          SecurityRole refAdmins = securityContext.getAuthorizationContext().getSecurityRoleContext().getSecurityRole("administrators");

          // These two roles are created as references in each view. They point to
          // KeystoreAdministrator and "administrators" in "SAP-J2EE-Engine".
          // copy_resource_permissions grants ALL to them on every view resource.
          create_role(new_policy_cfg_name, newKSAdmin.getName(), true, "SAP-J2EE-Engine", newKSAdmin.getName(), null, null, newKSAdmin.getDescription());
          create_role(new_policy_cfg_name, "ReferenceAdministrators", true, "SAP-J2EE-Engine", "administrators", refAdmins.getGroups(), refAdmins.getUsers(), refAdmins.getDescription());
        }

        // create the role itself including the privileges
        // the role is created as a reference to another role when
        // newSystemRoleFullName[2] is "is_reference"
        create_role(new_policy_cfg_name, newSystemRoleName, newSystemRoleFullName[2].equals("is_reference"), newSystemRoleFullName[3], newSystemRoleFullName[4], oldRoles[i].getGroups(), oldRoles[i].getUsers(), "");
      }
    }
    logNotice("roles_processing } OK");
  }

  /**
   * Maps an old role name to [policy cfg, role, reference flag, reference policy cfg, reference
   * role]. For example, "ENTRY_CREATOR:.V.A" becomes ["keystore-view.V", "entry-creator.A",
   * "not_reference", null, null]. "find_alias" becomes a reference to "all" in "SAP-J2EE-Engine"
   * from "keystore-view.DBMS_User_Store". Any other one-token name returns null.
   */
  private static String[] getNewSystemRole(String oldRoleName) {
    String[] name_parts = parseName(oldRoleName);
    // [0] - policy cfg name
    // [1] - security role name
    // [2] - is reference
    // [3] - reference policy cfg name
    // [4] - reference role name
    String[] result = new String[5];
    if (name_parts.length == 1) { // view creator resource

      if (!oldRoleName.equals("find_alias"))
        return null;

      result[0] = "keystore-view.DBMS_User_Store";
      result[1] = oldRoleName;
      result[2] = "is_reference";
      result[3] = "SAP-J2EE-Engine";
      result[4] = "all";
    } else { // view specific role

      result[0] = "keystore-view." + name_parts[1]; // the second part is the View
                                                    // name

      if (name_parts[0].equals("ENTRY_CREATOR:")) {
        // The creator prefixes need a third token, and a two-token name here throws
        // ArrayIndexOutOfBoundsException. An unlisted prefix leaves result[1] null.
        result[1] = "entry-creator." + name_parts[2];
      } else if (name_parts[0].equals("PROPERTY_CREATOR:")) {
        result[1] = "property-creator." + name_parts[2];
      } else if (name_parts[0].equals("VIEW_CREATOR:")) {
        result[1] = "view-creator";
      }
      result[2] = "not_reference";
    }
    return result;
  }

  /**
   * @param policy_cfg_name
   * @param role_name
   * @param isReference
   * @param ref_policy_name
   * @param ref_role_name
   * @param granted_groups
   * @param granted_users
   * @param description
   * @throws Exception
   */
  private void create_role(String policy_cfg_name, String role_name, boolean isReference, String ref_policy_name, String ref_role_name, String[] granted_groups, String[] granted_users, String description) throws Exception {
    logNotice("      create_role { " + role_name);

    SecurityRoleContext targetRoleContext = getViewPolicyContext(policy_cfg_name).getAuthorizationContext().getSecurityRoleContext();

    if (targetRoleContext.getSecurityRole(role_name) != null) {
      logNotice("      } RoleExists !!!");
      return;
    }

    if (!isReference) {
      targetRoleContext.addSecurityRole(role_name);
      logNotice("         added_role         [" + policy_cfg_name + ", " + role_name + "]");

      SecurityRole newRole = targetRoleContext.getSecurityRole(role_name);

      {// copy users & groups
        for (int i = 0; i < granted_groups.length; i++) {
          logNotice("          <- group " + granted_groups[i]);
          newRole.addGroup(granted_groups[i]);
        }
        for (int i = 0; i < granted_users.length; i++) {
          logNotice("          <- user " + granted_users[i]);
          newRole.addUser(granted_users[i]);
        }
      }

      newRole.setDescription(description);

    } else { // build reference role
      targetRoleContext.addSecurityRoleReference(role_name, ref_policy_name, ref_role_name);
      logNotice("          added_role_refence [" + policy_cfg_name + ", " + role_name + "] to [" + ref_policy_name + ", " + ref_role_name + "]");
    }
    logNotice("      }");
  }

  /**
   * Runs after roles_processing because the grants name roles created there. It also runs after
   * resources_processing, whose resources it looks up.
   */
  private void permissions_processing() throws Exception {
    if(securityContext.getPolicyConfigurationContext("service.keystore") == null){
      return;
    }
    logNotice("\npermissions_processing {");

    ResourceContext oldResourceContext = securityContext.getPolicyConfigurationContext("service.keystore").getAuthorizationContext().getSecurityResourceContext();
    SecurityRoleContext oldRoleContext = securityContext.getPolicyConfigurationContext("service.keystore").getAuthorizationContext().getSecurityRoleContext();

    String[] resourceAliases = oldResourceContext.getResourceAliases();

    for (int i = 0; i < resourceAliases.length; i++) {
      String oldResourceName = resourceAliases[i];
      copy_resource_permissions(oldResourceName, oldResourceContext, oldRoleContext);
    }
    logNotice(" }");
  }

  private void copy_resource_permissions(String oldResourceName, ResourceContext oldResourceContext, SecurityRoleContext oldRoleContext) throws Exception {

    logNotice("  copy_resource_permissions {");
    logNotice("    old -> [" + oldResourceName + "]");
    String[] oldResourceActions = oldResourceContext.getResourceHandle(oldResourceName).getActions();
    String[] oldResourceInstances = oldResourceContext.getResourceHandle(oldResourceName).getInstances();

    ResourceAccessControlHandle old_acl_handle = oldResourceContext.getResourceAccessControlHandle(oldResourceName);

    String[] fullNewResourceName = getNewResourceName(oldResourceName);
    String newPolicyCfgName = fullNewResourceName[0];
    String newResourceName = fullNewResourceName[1];

    ResourceContext newResourceContext = getViewPolicyContext(newPolicyCfgName).getAuthorizationContext().getSecurityResourceContext();

    // The handle belongs to the resource copied by copyResource for the same old alias.
    ResourceAccessControlHandle new_acl_handle = newResourceContext.getResourceAccessControlHandle(newResourceName);

    // grant the KSViewCreator & KSAdmin for the new views resource
    if (oldResourceName.equals("views:")) {
      logNotice("   views -> KeystoreViewCreator role :::::::::::::::::::::::::::::::");
      new_acl_handle.grantSecurityRole("KeystoreViewsCreator", "ALL", "ALL");
    } else {
      new_acl_handle.grantSecurityRole("ReferenceAdministrators", "ALL", "ALL");
    }

    new_acl_handle.grantSecurityRole("KeystoreAdministrator", "ALL", "ALL");

    logNotice("    new -> [" + newPolicyCfgName + ", " + newResourceName + "]");

    // Each old instance/action pair is replayed, covering grants as well as denials, under the
    // same action and instance names on the new resource.
    for (int j = 0; j < oldResourceInstances.length; j++) {
      String instance = oldResourceInstances[j];

      for (int k = 0; k < oldResourceActions.length; k++) {
        String action = oldResourceActions[k];

        String[] grantedRoles = old_acl_handle.listGrantedSecurityRoles(action, instance);
        String[] deniedRoles = old_acl_handle.listDeniedSecurityRoles(action, instance);

        // checks all old and compute the new name
        // then adds it to the new_acl_handler
        // create the role in a view if missing
        for (int l = 0; l < grantedRoles.length; l++) {
          String oldRoleName = grantedRoles[l];
          copy_acl_permissions(oldRoleName, oldRoleContext, newPolicyCfgName, new_acl_handle, action, instance, true);
        }

        for (int l = 0; l < deniedRoles.length; l++) {
          String oldRoleName = deniedRoles[l];
          copy_acl_permissions(oldRoleName, oldRoleContext, newPolicyCfgName, new_acl_handle, action, instance, false);
        }
      }
    }

    logNotice("  }");
  }

  /**
   * Copies the old role to the acl list.
   * 
   * @param oldRoleName
   * @param oldRoleContext
   * @param newPolicyCfgName
   * @param new_acl_handle
   * @param action
   * @param instance
   * @param shouldGrant
   *          true = grant if copied false - deny if copied
   * @throws Exception
   */
  private void copy_acl_permissions(String oldRoleName, SecurityRoleContext oldRoleContext, String newPolicyCfgName, ResourceAccessControlHandle new_acl_handle, String action, String instance, boolean shouldGrant) throws Exception {

    // These old roles are skipped because their new counterparts already hold ALL on this
    // resource.
    if (oldRoleName.equals("KEYSTORE_ADMINISTRATOR") || oldRoleName.equals("REFERENCE_ADMINISTRATORS")) {
      return;// the administrator roles are already granted ALL
             // on the new resource (see copy_resource_permissions)
    }

    String[] newRoleFullName = getNewSystemRole(oldRoleName);
    String newRoleName = null;

    // A role without a system mapping is recreated under its own name in the target view, with the
    // old members and description.
    if (newRoleFullName == null) {

      logNotice("      not_system_role [" + oldRoleName + "]");

      // NON_Default

      // create the role if missing
      // add the role to the handler
      SecurityRole oldRole = oldRoleContext.getSecurityRole(oldRoleName);

      create_role(newPolicyCfgName, oldRoleName, false, null, null, oldRole.getGroups(), oldRole.getUsers(), oldRole.getDescription());
      newRoleName = oldRoleName;

    } else { // system (DEFAULT) role

      logNotice("      system_role [" + newRoleFullName[1] + "]");
      newRoleName = newRoleFullName[1];
    }

    if (shouldGrant) {
      new_acl_handle.grantSecurityRole(newRoleName, action, instance);
      logNotice("     ++ [" + newRoleName + ", " + action + ", " + instance + "]");
    } else {
      logNotice("     ---- [" + newRoleName + ", " + action + ", " + instance + "]");
      new_acl_handle.denySecurityRole(newRoleName, action, instance);
    }
  }

  /**
   * The order matters: resources first, roles next, then permissions, which need both.
   * "service.keystore" is unregistered last because all three steps read from it.
   */
  private void update_0_to_1() throws Exception {
    logNotice(" Patching: Level[0] -> Level[1] { ");
    resources_processing();
    roles_processing();
    permissions_processing();
 securityContext.unregisterPolicyConfiguration("service.keystore"); 

    logNotice(" Patching: Level[0] -> Level[1] } OK ");
  }

  // update_1_to_2

  private void update_1_to_2() throws Exception {
    try {
      logNotice("Patch ver[1] -> [2] OK ");
    } catch (Exception e) {
      logError("Patch ver[1] -> [2] failed!", e);
      throw e;
    }
  }

  private ConfigurationHandler getHandler() throws Exception {
    try {
      return configurationHandlerFactory.getConfigurationHandler();
    } catch (Exception e) {
      throw new Exception("Cannot get a handler: " + e.getMessage());
    }
  }

  /**
   * Obtains a policy configuration context for the specified policy
   * configuration context name. The policy configuration may not exist; in
   * that case it is created and registered.
   * 
   * @param policyConfigurationName
   *          the policy configuration name. Cannot be null.
   * @return the security context that equals to the specified policy
   *         configuration context name.
   * 
   * @throws Exception
   *           the policy configuration cannot be obtained.
   */
  private SecurityContext getViewPolicyContext(String policyConfigurationName) throws Exception {
    // The engine-wide configuration is the context this class was built with, not a child policy
    // configuration.
    if (policyConfigurationName.equals("SAP-J2EE-Engine")) {
      return securityContext;
    }
    SecurityContext result = securityContext.getPolicyConfigurationContext(policyConfigurationName);
    if (result != null) {
      logNotice("   [existing Policy CFG]: " + policyConfigurationName);
      return result;
    }

    ConfigurationHandler handler = null;
    Configuration policy_cfg = null;
    try {
      handler = getHandler();

      // New view configurations live under keystore/$$$user-based-security-root$$$/<name>, and
      // missing segments are created.
      policy_cfg = ensureWriteConfiguration(handler, new String[] { "keystore", "$$$user-based-security-root$$$", policyConfigurationName });

      // register in context
      securityContext.getModificationContext().beginModifications(policy_cfg).registerPolicyConfiguration(policyConfigurationName);

      // Committed before re-reading, so the returned context sees the new registration. close then
      // rolls back nothing further.
      commit(handler);

      result = securityContext.getPolicyConfigurationContext(policyConfigurationName);
      logNotice("   !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!![new Policy CFG]!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!: " + policy_cfg);
      return result;
    } catch (Exception e) {
      logError("getViewPolicyContext", e);
      throw e;
    } finally {
      close(handler);
    }
  }

  private Configuration getWriteConfiguration(ConfigurationHandler handler, String[] path) throws Exception {
    try {
      int counter = 0;
      ConfigurationLockedException temp = null;
      Configuration result = null;
      // A locked configuration is retried every 100 ms. Because counter++ <= MAX_ATTEMPTS, there
      // are up to 1001 attempts, about 100 seconds. Interrupts are swallowed. A missing path
      // segment fails at once, and all failures leave as a plain Exception.
      while (counter++ <= MAX_ATTEMPTS) {
        int i = 0;
        try {
          result = handler.openConfiguration(path[i], 1);
          for (i = 1; i < path.length; i++) {
            result = result.getSubConfiguration(path[i]);
          }

          return (result);
        } catch (ConfigurationLockedException e) {
          temp = e;
          try {
            synchronized (this) {
              wait(100);
            }
          } catch (InterruptedException ignored) {
          }
        } catch (NameNotFoundException ne) {
          throw ne;
        }
      }
      throw new RuntimeException("Cannot get root configuration: " + temp.getMessage());
    } catch (RuntimeException re) {
      throw new Exception(re.getMessage());
    } catch (Exception e) {
      throw new Exception("Unexpected: " + e.getMessage());
    }
  }

  /**
   * 
   * Returnes writable configuration of a given path. If the given path already
   * exists it is returned, otherwise all the inexistent segments are being
   * created. The last element of the path is returned.
   * @param handler
   *          the handler, which should contain all performed changes
   * @param path
   *          path to the configuration
   * @return the required configuration
   * @throws Exception if fails
   * 
   */
  private Configuration ensureWriteConfiguration(ConfigurationHandler handler, String[] path) throws Exception {
    try {
      int counter = 0;
      ConfigurationLockedException temp = null;
      Configuration result = null;
      while (counter++ <= MAX_ATTEMPTS) {
        int i = 0;
        try {
          try {
            result = handler.openConfiguration(path[i], 1);
          } catch (NameNotFoundException ne) {
            // Creates only the missing segments. An existing path is reused unchanged.
            result = handler.createRootConfiguration(path[i]);
          }
          for (i = 1; i < path.length; i++) {
            try {
              result = result.getSubConfiguration(path[i]);
            } catch (NameNotFoundException ne) {
              result = result.createSubConfiguration(path[i]);
            }
          }

          return (result);
        } catch (ConfigurationLockedException e) {
          temp = e;
          try {
            synchronized (this) {
              wait(100);
            }
          } catch (InterruptedException ignored) {
          }
        } catch (NameNotFoundException ne) {
          throw ne;
        }
      }
      throw new RuntimeException("Cannot ensure a configuration: " + temp.getMessage());
    } catch (RuntimeException re) {
      throw new Exception(re.getMessage());
    } catch (Exception e) {
      throw new Exception("Unexpected: " + e.getMessage());
    }
  }

  private void commit(ConfigurationHandler handler) throws Exception {
    if (handler != null) {
      try {
        handler.commit();
      } catch (Exception e) {
        throw new Exception("Cannot commit a handler: " + e.getMessage());
      }
    }
  }

  /**
   * Always rolls back before closing, so callers must commit first. A rollback failure is only
   * logged, while a close failure is thrown.
   */
  private void close(ConfigurationHandler handler) throws Exception {
    if (handler != null) {
      try {
        handler.rollback();
      } catch (Exception e) {
        logNotice("Non Fatal Warning: rollback handler at close: " + e);
      }

      try {
        handler.closeAllConfigurations();
      } catch (Exception e) {
        throw new Exception("Cannot close all configurations: " + e.getMessage());
      }
    }
  }

  void logNotice(String msg) {
    KeystoreResourceAccessor.trace(300, msg);
  }

  void logError(String msg) {
    KeystoreResourceAccessor.log(500, msg, PATCH_PROBLEM);
    KeystoreResourceAccessor.trace(500, msg);
  }

  void logNotice(String msg, Throwable t) {
    KeystoreResourceAccessor.traceThrowable(300, msg, t);
  }

  void logError(String msg, Throwable t) {
    KeystoreResourceAccessor.log(600, msg, PATCH_PROBLEM);
    KeystoreResourceAccessor.traceThrowable(600, msg, t);
  }

}
