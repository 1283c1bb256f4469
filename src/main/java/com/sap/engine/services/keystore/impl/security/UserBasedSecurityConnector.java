/*
 * Connects keystore operations to role-based authorization. It answers whether the user bound to
 * the current thread may act on a view, an entry or a property, and it creates, renames and
 * removes the authorization data behind them. setSecurityContext must run first: it stores the
 * root security context and the configuration handler factory in static fields that every method
 * reads, and on an empty database it creates the keystore-wide roles and the keystore-views
 * resource. Each view gets a policy configuration named keystore-view.<alias> with view-actions,
 * property-actions and entry-actions resources, and each entry or property becomes an instance
 * with its own creator role. Writers open a handler, begin modifications on the view's node,
 * change roles and grants through UBSDriver, commit, and close the handler in a finally block.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.ModificationContext;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.interfaces.KeyStoreConstants;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;

import java.security.KeyStoreException;

public class UserBasedSecurityConnector implements SecurityConnector {

	public final static String[] SEPARATORS = { "\"", "$", "{", "}", ":", " ", "*" };
	/**
	 * Root security context set by setSecurityContext. getConnector refuses to hand out the
	 * connector while it is null, and every view, entry, property and keystore lookup starts from
	 * it.
	 */
	private static SecurityContext securityContext = null;
	/**
	 * Wildcard action and instance names passed to the authorization handles. View-level checks
	 * pass ALL_INSTANCES because those actions are not tied to a single entry or property
	 * instance.
	 */
	private static final String ALL_ACTIONS = "ALL";
	private static final String ALL_INSTANCES = "ALL";

	/**
	 * Single instance created lazily by getConnector under the class lock and returned to every
	 * later caller.
	 */
	static UserBasedSecurityConnector connector = null;

	/**
	 * Retry limit for ensureWriteConfiguration while a configuration is locked. Because the loop
	 * tests counter++ <= ITERATIONS, it makes 101 attempts with a pause of up to 100 ms after each
	 * failure, so roughly ten seconds in the worst case.
	 */
	private static final int ITERATIONS = 100;

	/**
	 * Source of the configuration handlers that every permission-writing method opens. It is set
	 * by setSecurityContext and read by getHandler without a null check of its own.
	 */
	private static ConfigurationHandlerFactory configurationHandlerFactory = null;

	/**
	 * Wildcard accepted in params[2] by the grant, clear and list methods. Each of them replaces
	 * it with ALL before it reaches an authorization handle, so "*" stands for every entry or
	 * property instance of the view.
	 */
	public final static String ALL_ITEMS = "*";

	/**
	 * Message keys passed to KeystoreResourceAccessor.log and to the BaseKeystoreException
	 * instances this class throws.
	 */
	private static final String UB_CONNECTOR_NOT_INITIALIZED = "UB_CONNECTOR_NOT_INITIALIZED";
	private static final String VIEW_SYSTEM_SECURITY_NOT_CREATED = "VIEW_SYSTEM_SECURITY_NOT_CREATED";
	private static final String VIEW_SYSTEM_SECURITY_NOT_REMOVED = "VIEW_SYSTEM_SECURITY_NOT_REMOVED";
	private static final String ENTRY_SYSTEM_SECURITY_NOT_CREATED = "ENTRY_SYSTEM_SECURITY_NOT_CREATED";
	private static final String ENTRY_SYSTEM_SECURITY_NOT_REMOVED = "ENTRY_SYSTEM_SECURITY_NOT_REMOVED";
	private static final String ENTRY_SYSTEM_SECURITY_SUPPORT_NOT_RENAMED = "ENTRY_SYSTEM_SECURITY_SUPPORT_NOT_RENAMED";
	private static final String CANNOT_GET_CFG_HANDLER = "CANNOT_GET_CFG_HANDLER";
	private static final String CONFIGURATION_COMMIT_FAILED = "CONFIGURATION_COMMIT_FAILED";
	private static final String CONFIGURATION_CLOSE_FAILED = "CONFIGURATION_CLOSE_FAILED";

	/**
	 * Used to init this class at server start up
	 * 
	 * @param context
	 * @param handlerFactory
	 * @param isEmptyDB
	 * @throws Exception
	 */
	public static synchronized void setSecurityContext(SecurityContext context,
	        ConfigurationHandlerFactory handlerFactory, boolean isEmptyDB) throws Exception {
		// Both statics are assigned before init runs, because init reads securityContext through
		// this field rather than taking it as an argument.
		configurationHandlerFactory = handlerFactory;
		securityContext = context;
		// The keystore-wide roles and the keystore-views resource are created only for a fresh
		// database. On an existing one, nothing is created here.
		if (isEmptyDB) {
			KeystoreResourceAccessor.trace(300,
			        "   empty DB configuration found ");
			init();
		} else {
			KeystoreResourceAccessor.trace(300,
			        "   DB already initialized ");
		}

		KeystoreResourceAccessor.trace(300,
		        "   UserBasedSecurityConnector started ...");

	}

	public static synchronized UserBasedSecurityConnector getConnector() {
		// Calling this before setSecurityContext fails with a RuntimeException instead of
		// returning a connector whose statics are null. After initialisation, every call returns
		// the same instance.
		if (securityContext == null)
			throw new java.lang.RuntimeException("UserBasedSecurityConnector not initialized!");
		if (connector == null)
			connector = new UserBasedSecurityConnector();
		return connector;
	}

	/**
	 * Private, so getConnector is the only way to obtain an instance.
	 */
	private UserBasedSecurityConnector() {
	}

	/**
	 * Builds the keystore-wide authorization in the root context. It creates two roles seeded with
	 * the members of the existing administrators role, and the keystore-views resource that
	 * checkPermissions_createView and the type-3 grant, clear and list methods act on.
	 */
	private static void init() throws Exception {

		/**
		 * Context part
		 */

		SecurityContext rootContext = null;

		ResourceContext rootResources = null;

		SecurityRoleContext rootRoles = null;

		try {

			rootContext = securityContext;
			rootResources = rootContext.getAuthorizationContext().getSecurityResourceContext();
			rootRoles = rootContext.getAuthorizationContext().getSecurityRoleContext();


			  ResourceAccessControlHandle controlHandle=null;

			  // The returned role is filled by the loops below. Its name is the same one used as
			  // the target of the KeystoreAdministrator role references that the view, entry and
			  // property creation methods add.
			  SecurityRole administrator=UBSDriver.addSecurityRole(rootRoles,"KeystoreAdministrator");


			   // 1. Set the existing administrators from SYSTEM_DOMAIN as administrators for the created  security role;
			  SecurityRole systemAdministrators=UBSDriver.getSecurityRole(rootRoles,"administrators");

			  // init relies on the administrators role already existing in the root role context,
			  // because its groups and users are read directly from the returned role.
			  String []adminGroups=systemAdministrators.getGroups();
			  String []adminUsers=systemAdministrators.getUsers();


			 for(int i=0;i<adminGroups.length;i++){
				 UBSDriver.addGroup(administrator,adminGroups[i]);
			 }

			 for(int i=0;i<adminUsers.length;i++){
				 UBSDriver.addUser(administrator,adminUsers[i]);
			 }


			 //2. Set description for roles;
			 UBSDriver.setRollDescription(administrator,"Keystore provider system role - the users from this role have all user based security permissions!");

			 //3. Create the View Creator role
			 SecurityRole viewCreator=UBSDriver.addSecurityRole(rootRoles,"KeystoreViewsCreator");

			 // 4. Set the existing administrators from SYSTEM_DOMAIN as administrators for the created  security role;
			 for(int i=0;i<adminGroups.length;i++){
				 UBSDriver.addGroup(viewCreator,adminGroups[i]);
			 }

			 for(int i=0;i<adminUsers.length;i++){
				 UBSDriver.addUser(viewCreator,adminUsers[i]);
			 }

			 //5. Set description for roles;
			 UBSDriver.setRollDescription(viewCreator,"Keystore provider system role - the users from this role have user based security permission to create a new views!");

			 /**
			  * Keystore views resource: begin
			  */

			  KeystoreResourceAccessor.trace(300,"begin initialization of SecurityConector resources..");


			  // keystore-views is the root-level resource whose ALL/ALL permission
			  // checkPermissions_createView tests. The three grants give that permission to the
			  // two new roles and to the administrators role itself.
			  UBSDriver.createResource(rootResources,"keystore-views");

			  controlHandle=rootResources.getResourceAccessControlHandle("keystore-views");

			  UBSDriver.grantSecurityRole(controlHandle,administrator.getName(),"ALL","ALL");
			  UBSDriver.grantSecurityRole(controlHandle,"administrators","ALL","ALL");
			  UBSDriver.grantSecurityRole(controlHandle,"KeystoreViewsCreator","ALL","ALL");

			  KeystoreResourceAccessor.trace(300," initialization of system resources finished..");

			 /**
			  * Keystore views resource: end
			  */
		} catch (Exception e) {
			// The failure is logged and traced at level 600 and then rethrown. It therefore
			// reaches the caller of setSecurityContext after both statics have already been
			// assigned.
			KeystoreResourceAccessor.log(600, e,
			        UB_CONNECTOR_NOT_INITIALIZED);
			KeystoreResourceAccessor.traceThrowable(600,
			        UB_CONNECTOR_NOT_INITIALIZED, null, e);
			throw e;
		}
	}

	/**
	 * User-based security connector interface implementation;
	 */

	public synchronized void checkPermissions_createView() throws KeyStoreException {
		// A thread with no bound user is not checked and passes. Otherwise the user needs ALL
		// actions on ALL instances of keystore-views in the root context, which init grants to the
		// keystore roles and to administrators.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			ResourceAccessControlHandle viewControlHandle = getKeystoreControlHandle();
			viewControlHandle.checkPermission(ALL_ACTIONS, ALL_INSTANCES);
		} catch (Exception ke) {
			// Any exception from the handle lookup or from the check, including a denied
			// permission, becomes a KeyStoreException through checkFailed.
			checkFailed("(thread: " + Thread.currentThread().getName() + ",user: "
			        + currentUser + ") - checkPermissions 'createView': " + ke);
		}
	}

	public synchronized void createViewPermission(String alias)

	throws Exception {
	}

	/**
	 * Creates the per-view authorization under the node
	 * keystore/$$$user-based-security-root$$$/<alias>. It registers a policy configuration with
	 * resources for view, property and entry actions, a view-creator role holding currentUser, and
	 * references to the keystore administrators. All three roles get ALL actions on ALL instances
	 * of the three resources. Changes are written only by the commit at the end, and the finally
	 * block closes the handler in every case.
	 */
	public synchronized void createViewPermission(String currentUser, String alias)

	throws Exception {
		SecurityContext viewSecurityContext = null;
		ModificationContext modifications = null;
		ConfigurationHandler handler = null;
		Configuration rootCfg = null;
		// For alias v1 this gives keystore-view.v1. The check, entry and property methods rebuild
		// the same name to find this policy configuration again.
		String viewPolicyConfigurationAlias = createCompoundName(
		        "keystore-view", alias);
		try {
			handler = getHandler(); // function will throw exception if cannot
			// get it!
			rootCfg = ensureViewPolicyConfiguration(handler, alias);
			try {
				modifications = securityContext.getModificationContext();

				// Modifications are bound to the view's own configuration node, so the policy
				// configuration registered next is stored under it. The returned context is then
				// replaced by the registered policy context itself.
				viewSecurityContext = modifications.beginModifications(rootCfg);

				viewSecurityContext.registerPolicyConfiguration(viewPolicyConfigurationAlias);

				viewSecurityContext = viewSecurityContext
				        .getPolicyConfigurationContext(viewPolicyConfigurationAlias);

				ResourceContext viewResourceContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityResourceContext();

				SecurityRoleContext viewRoleContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityRoleContext();

				/**
				 * Create corresponding resources (management and entry
				 * resources; roles; Set new view administrator reference: begin
				 */

				UBSDriver.createResource(viewResourceContext, "view-actions");
				ResourceHandle viewResource = viewResourceContext.getResourceHandle("view-actions");

				// Each resource takes its action names from a KeyStoreConstants array. The check
				// methods below pass names such as DESTROY_VIEW or READ_ENTRY to these resources.
				for (int i = 0; i < KeyStoreConstants.RESOURCE_VIEW_ACTIONS.length; i++) {
					UBSDriver.createAction(viewResource,
					        KeyStoreConstants.RESOURCE_VIEW_ACTIONS[i]);
				}

				UBSDriver.createResource(viewResourceContext, "property-actions");
				ResourceHandle propertiesResource = viewResourceContext
				        .getResourceHandle("property-actions");

				for (int i = 0; i < KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS.length; i++) {
					UBSDriver.createAction(propertiesResource,
					        KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS[i]);
				}

				UBSDriver.createResource(viewResourceContext, "entry-actions");
				ResourceHandle entriesResource = viewResourceContext.getResourceHandle("entry-actions");

				for (int i = 0; i < KeyStoreConstants.RESOURCE_ENTRY_ACTIONS.length; i++) {
					UBSDriver.createAction(entriesResource,
					        KeyStoreConstants.RESOURCE_ENTRY_ACTIONS[i]);
				}

				/**
				 * Add security roles: view creator - role;
				 */
				SecurityRole creator = UBSDriver.addSecurityRole(viewRoleContext, "view-creator");

				/**
				 * Add security role references
				 */
				SecurityRole administrator = UBSDriver.addSecurityRoleReference(viewRoleContext,
				        "KeystoreAdministrator","SAP-J2EE-Engine", "KeystoreAdministrator");

				// ReferenceAdministrators is the local name of a reference to the administrators
				// role. The entry and property creation methods look up this local name and add
				// the reference again only when it is missing.
				SecurityRole referenced_administrators = UBSDriver.addSecurityRoleReference(
				        viewRoleContext, "ReferenceAdministrators", "SAP-J2EE-Engine",
				        "administrators");

				// 4. Add the current user to the Role:
				//

				if (currentUser != null) {
					// With no user on the thread, the view-creator role stays empty, so only the
					// two administrator roles hold rights on the new view.
					UBSDriver.addUser(creator, currentUser);
				}

				/**
				 * Create new view administrator reference end
				 */

				// 5. Within the security context - get Control handlers:

				ResourceAccessControlHandle viewControlHandle = viewResourceContext
				        .getResourceAccessControlHandle("view-actions");

				// Handles are fetched by the same resource names that getViewControlHandle,
				// getPropertiesControlHandle and getEntriesControlHandle use later for checks.
				ResourceAccessControlHandle propertiesControlHandle = viewResourceContext
				        .getResourceAccessControlHandle("property-actions");

				ResourceAccessControlHandle entriesControlHandle = viewResourceContext
				        .getResourceAccessControlHandle("entry-actions");


				/**
				 * Grant the corresponding security role for ALL actions on ALL
				 * instances
				 */


				UBSDriver.grantSecurityRole(viewControlHandle, creator.getName(), "ALL", "ALL");
				// Instance ALL here covers every entry and property of the view, unlike the
				// per-instance grants made later by createEntryPermission and
				// createPropertyPermission.
				UBSDriver.grantSecurityRole(propertiesControlHandle, creator.getName(), "ALL",
				        "ALL");
				UBSDriver.grantSecurityRole(entriesControlHandle, creator.getName(), "ALL", "ALL");


				/**
				 * Grant for the administrator reference the corresponding
				 * security role for ALL actions on ALL instances
				 */

				UBSDriver.grantSecurityRole(viewControlHandle, administrator.getName(), "ALL", "ALL");
				UBSDriver.grantSecurityRole(propertiesControlHandle, administrator.getName(), "ALL", "ALL");
				UBSDriver.grantSecurityRole(entriesControlHandle, administrator.getName(), "ALL", "ALL");

				/**
				 * Grant for the reference administrator the corresponding
				 * security role for ALL actions on ALL instances
				 */

				UBSDriver.grantSecurityRole(viewControlHandle, referenced_administrators.getName(), "ALL", "ALL");
				UBSDriver.grantSecurityRole(propertiesControlHandle, referenced_administrators.getName(), "ALL", "ALL");
				UBSDriver.grantSecurityRole(entriesControlHandle, referenced_administrators.getName(), "ALL", "ALL");

				// Commit is the last write step, so an exception in any earlier step skips it. The
				// catch logs and rethrows, and the finally block then closes the handler.
				commit(handler);

				KeystoreResourceAccessor.trace(300,
				        describeView(alias) + " view permission created..");

			} catch (Exception e) {
				KeystoreResourceAccessor.log(500, e,
				        VIEW_SYSTEM_SECURITY_NOT_CREATED, new Object[] { currentUser, alias });
				KeystoreResourceAccessor.traceThrowable(500,
				        describeView(alias) + " - create view permissions failed: ", e);
				throw e;
			}
		} finally {
			// close runs in finally and can throw itself; when it does, its exception replaces any
			// exception already propagating from the body.
			close(handler); // handler may be null!
		}
	}

	/**
	 * Destroying a view needs DESTROY_VIEW on the view's view-actions for all instances. If no
	 * policy context exists for the alias, checkPermission receives a null handle and the check
	 * passes.
	 */
	public void checkPermissions_removeView(String alias) throws KeyStoreException {
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;
		try {
			checkPermission(getViewControlHandle(alias), "DESTROY_VIEW", ALL_INSTANCES);
		} catch (Exception ke) {
			String msg = describeView(alias) + " - checkPermissions 'removeView': " + ke;
			checkFailed(msg);
		}
	}

	/**
	 * Unregisters keystore-view.<alias> directly on the root context, without the configuration
	 * handler, modification context or commit that the create methods use. Failures are logged
	 * with the alias and rethrown.
	 */
	public void removeViewPermission(String alias) throws Exception {
		try

		{
			String view_policy_context_name = createCompoundName(
			        "keystore-view", alias);
			securityContext.unregisterPolicyConfiguration(view_policy_context_name);
		} catch (Exception e) {
			KeystoreResourceAccessor.log(500, e,
			        VIEW_SYSTEM_SECURITY_NOT_REMOVED, new Object[] { alias });
			KeystoreResourceAccessor.traceThrowable(500,
			        describeView(alias) + " - view permissions not removed: ", e);
			throw e;
		}


	}

	// Controllers for entries

	public void checkPermissions_createEntry(String viewAlias) throws KeyStoreException {
		// Creating an entry is checked as a view-level right, CREATE_ENTRY_AT_VIEW for all
		// instances, because the entry's own instance is created only afterwards by
		// createEntryPermission.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "CREATE_ENTRY_AT_VIEW",
			        ALL_INSTANCES);
		} catch (Exception ke) {
			String msg = describeView(viewAlias) + " checkProllbackModification();ermissions - 'createEntry': " + ke;
			checkFailed(msg);
		}
	}

	public void createEntryPermission(String viewAlias, String entryAlias) throws Exception {
	}

	public void createEntryPermission(String currentUser, String viewAlias, String entryAlias)
	        throws Exception {
		// Gives a new entry its own instance in the view's entry-actions resource and a role
		// entry-creator.<entryAlias> holding currentUser. That role and both administrator
		// references get ALL actions on that one instance. The view's policy configuration is only
		// fetched here, not registered, so createViewPermission must have run for this view first.
		SecurityContext viewSecurityContext = null;
		ModificationContext modifications = null;
		ConfigurationHandler handler = null;
		Configuration rootCfg = null;
		String viewPolicyConfigurationAlias = createCompoundName(
		        "keystore-view", viewAlias);
		try {
			handler = getHandler(); // function will throw exception if cannot
			// get it!
			rootCfg = ensureViewPolicyConfiguration(handler, viewAlias);
			try {
				modifications = securityContext.getModificationContext();

				viewSecurityContext = modifications.beginModifications(rootCfg);

				viewSecurityContext = viewSecurityContext
				        .getPolicyConfigurationContext(viewPolicyConfigurationAlias);

				ResourceContext viewResourceContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityResourceContext();

				SecurityRoleContext viewRoleContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityRoleContext();

				/**
				 *
				 * GRANT Permission to requested entry resource from corresponding entry
				 * creator role: 1. Get reference on corresponding entry resource 2. Get reference on
				 * corresponding role 3. Grant permission to Entry creator User - security role for
				 * EACH resource's action for CONTEXT instance return
				 */

				ResourceHandle entriesResource = null;
				ResourceAccessControlHandle entriesAccessControl = null;

				entriesResource = viewResourceContext.getResourceHandle("entry-actions");

				// A missing entry-actions resource is reported as a KeyStoreException naming the
				// view and the entry. It passes through the catch below, so it is logged before it
				// propagates.
				if (entriesResource == null)
					throw new KeyStoreException("There is no entry resource [" + viewAlias + ", "
					        + entryAlias + "]!");

				/**
				 * Initialize new entry instance (context handle) for the created
				 * entry creator role;
				 */
				UBSDriver.createInstance(entriesResource, entryAlias);

				entriesAccessControl = viewResourceContext
				        .getResourceAccessControlHandle("entry-actions");

				// Add security roles;

				String roleName = createCompoundName(
				        "entry-creator", entryAlias);
				// For entryAlias k1 the role is entry-creator.k1. destroyEntryPermission and
				// renameEntryPermission rebuild this name to find the role.
				SecurityRole entryCreator = UBSDriver.addSecurityRole(viewRoleContext, roleName);

				/**
				 * Add security role reference
				 */
				SecurityRole administrator = UBSDriver.getSecurityRole(viewRoleContext,
				        "KeystoreAdministrator");

				// Looking up before adding keeps this working for a view whose references are
				// missing, and does not add a second reference when createViewPermission has
				// already made one.
				if (administrator == null)
					administrator = UBSDriver.addSecurityRoleReference(viewRoleContext,
					        "KeystoreAdministrator", "SAP-J2EE-Engine", "KeystoreAdministrator");

				SecurityRole referenced_administrators = UBSDriver.getSecurityRole(viewRoleContext,
				        "ReferenceAdministrators");

				if (referenced_administrators == null)
					referenced_administrators = UBSDriver.addSecurityRoleReference(viewRoleContext,
					        "ReferenceAdministrators", "SAP-J2EE-Engine", "administrators");

				// 4. Add the current user to the Role:
				//
				if (currentUser != null)
					UBSDriver.addUser(entryCreator, currentUser);


				// 5. GRant for this role allowed action context view
				// instances - ALL actions on this entry context
				// (on this particular entry)
				UBSDriver.grantSecurityRole(entriesAccessControl, entryCreator.getName(), "ALL", entryAlias);

				// Instance entryAlias limits these grants to this entry, while the view-level
				// grants from createViewPermission use instance ALL.
				UBSDriver.grantSecurityRole(entriesAccessControl, administrator.getName(), "ALL", entryAlias);

				UBSDriver.grantSecurityRole(entriesAccessControl, referenced_administrators.getName(), "ALL", entryAlias);

				commit(handler);

				KeystoreResourceAccessor.trace(300,
				        describeView(viewAlias, entryAlias) + " - entry permission created");

			} catch (Exception e) {
				KeystoreResourceAccessor.log(500, e,
				        ENTRY_SYSTEM_SECURITY_NOT_CREATED, new Object[] { currentUser, viewAlias, entryAlias });
				KeystoreResourceAccessor.traceThrowable(500,
				        describeView(viewAlias, entryAlias) + " - entry permission not created", e);
				throw e;
			}
		} finally {
			close(handler);
		}
	}

	public void checkPermissions_removeEntry(String viewAlias, String entryAlias)

	throws KeyStoreException {
		// Removing an entry is checked per instance: REMOVE_ENTRY on entryAlias in the view's
		// entry-actions resource.
		String currentUser = getCurrentUser();

		if (currentUser == null)
			return;
		try {

			checkPermission(getEntriesControlHandle(viewAlias), "REMOVE_ENTRY", entryAlias);
		} catch (Exception ke) {
			String msg = describeView(viewAlias, entryAlias) + " checkPermissions 'removeEntry': "
			        + ke;
			checkFailed(msg);
		}
	}

	/**
	 * Removes the entry's creator role and its instance in entry-actions, then commits. Failures
	 * in removeInstance or commit reach the outer catch, where they are logged and rethrown.
	 */
	public void destroyEntryPermission(String viewAlias, String entryAlias) throws Exception {
		SecurityContext viewSecurityContext = null;
		ModificationContext modifications = null;
		ConfigurationHandler handler = null;
		Configuration rootCfg = null;
		String viewPolicyConfigurationAlias = createCompoundName(
		        "keystore-view", viewAlias);
		try {
			handler = getHandler(); // function will throw exception if cannot
			// get it!
			rootCfg = ensureViewPolicyConfiguration(handler, viewAlias);
			try {
				modifications = securityContext.getModificationContext();

				viewSecurityContext = modifications.beginModifications(rootCfg);

				viewSecurityContext = viewSecurityContext
				        .getPolicyConfigurationContext(viewPolicyConfigurationAlias);

				ResourceContext viewResourceContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityResourceContext();

				SecurityRoleContext viewRoleContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityRoleContext();

				ResourceHandle entriesResource = viewResourceContext
				        .getResourceHandle("entry-actions");

				/**
				 * Remove the entry creator role and the corresponding instance - the context
				 */
				try {

					UBSDriver.removeSecurityRole(viewRoleContext,
					        createCompoundName("entry-creator", entryAlias));
				} catch (Exception e) {
					// Failing to remove the role only produces a level-300 trace. The instance
					// removal and the commit below still run.
					KeystoreResourceAccessor.traceThrowable(
					        300,
					        describeView(viewAlias, entryAlias)
					                + " - the system security role ["
					                + createCompoundName(
					                        "entry-creator",
					                        entryAlias) + "] may have not been removed", e);


				}

				UBSDriver.removeInstance(entriesResource, entryAlias);

				commit(handler);

				KeystoreResourceAccessor.trace(300,
				        describeView(viewAlias, entryAlias) + " - entry permission removed");

			} catch (Exception e) {
				KeystoreResourceAccessor.log(500, e,
				        ENTRY_SYSTEM_SECURITY_NOT_REMOVED, new Object[] { viewAlias, entryAlias });
				KeystoreResourceAccessor.traceThrowable(500,
				        describeView(viewAlias, entryAlias) + " - entry permission not removed", e);
				throw e;
			}
		} finally {
			close(handler); // handler may be null!
		}

	}

	/**
	 * Moves an entry's authorization to a new alias by copying. First the new instance is created,
	 * then every grant and denial on the old instance is repeated on the new one, then the creator
	 * role is recreated under the new name with the same groups and users. Only after that are the
	 * old role and old instance removed. Everything happens in one modification with one commit,
	 * so a failure at any step skips the commit and the finally block rolls the handler back.
	 */
	public void renameEntryPermission(String viewAlias, String oldEntryAlias, String newEntryAlias)
	        throws Exception {

		SecurityContext viewSecurityContext = null;
		ModificationContext modifications = null;
		ConfigurationHandler handler = null;
		Configuration rootCfg = null;
		String viewPolicyConfigurationAlias = createCompoundName(
		        "keystore-view", viewAlias);
		try {
			handler = getHandler(); // function will throw exception if cannot
			// get it!
			rootCfg = ensureViewPolicyConfiguration(handler, viewAlias);
			try {
				modifications = securityContext.getModificationContext();

				viewSecurityContext = modifications.beginModifications(rootCfg);

				viewSecurityContext = viewSecurityContext
				        .getPolicyConfigurationContext(viewPolicyConfigurationAlias);

				ResourceContext viewResourceContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityResourceContext();

				SecurityRoleContext viewRoleContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityRoleContext();

				ResourceHandle entriesResource = viewResourceContext
				        .getResourceHandle("entry-actions");

				ResourceAccessControlHandle acl_handle = viewResourceContext
				        .getResourceAccessControlHandle("entry-actions");

				/**
				 * Create new instance that corresponds to the new entry alias
				 */
				UBSDriver.createInstance(entriesResource, newEntryAlias);

				// 1. Get the resource actions;

				String[] actions = entriesResource.getActions();

				// For k1 renamed to k2 these are entry-creator.k1 and entry-creator.k2. The old
				// name is the one swapped out in the copied grants and denials.
				String role_name_old_entry_creator = createCompoundName(
				        "entry-creator", oldEntryAlias);
				String role_name_new_entry_creator = createCompoundName(
				        "entry-creator", newEntryAlias);
				/**for all actions copy the permissions of the old instance to the new instance
				 * (the old entry creator role is replaced by the new entry creator role)
				 * 1. get granted and denied roles
				 * 2. for all granted role grant new role
				 * 3. for all denied roles - denied new role.
				 * */
				for (int i = 0; i < actions.length; i++) {

					// Grants and denials are read per action on the old instance. For example,
					// READ_ENTRY granted to entry-creator.k1 on k1 becomes READ_ENTRY granted to
					// entry-creator.k2 on k2, while any other role, such as KeystoreAdministrator,
					// is copied under its own name.
					String[] grantedRoles = acl_handle.listGrantedSecurityRoles(actions[i],
					        oldEntryAlias);

					String[] deniedRoles = acl_handle.listDeniedSecurityRoles(actions[i],
					        oldEntryAlias);

					for (int j = 0; j < grantedRoles.length; j++) {
						if (grantedRoles[j].equals(role_name_old_entry_creator)) {
							UBSDriver.grantSecurityRole(acl_handle,
							        role_name_new_entry_creator, actions[i], newEntryAlias);
						} else
							UBSDriver.grantSecurityRole(acl_handle, grantedRoles[j], actions[i],
							        newEntryAlias);
					}

					for (int j = 0; j < deniedRoles.length; j++) {
						if (deniedRoles[j].equals(role_name_old_entry_creator))
							UBSDriver.denySecurityRole(acl_handle, role_name_new_entry_creator,
							        actions[i], newEntryAlias);
						else
							UBSDriver.denySecurityRole(acl_handle, deniedRoles[j], actions[i],
							        newEntryAlias);
					}
				}

				/**
				 * Change entry creator role: 1. Create new role with the
				 * new name; 2. Copy users and groups from old name role;
				 * 
				 */


				SecurityRole role_new_entry_creator = UBSDriver.addSecurityRole(viewRoleContext, role_name_new_entry_creator);
				// The old role is read for its groups and users, so it must exist. The new role
				// added just before is filled with exactly those members before the old one is
				// removed.
				SecurityRole role_old_entry_creator = UBSDriver.getSecurityRole(viewRoleContext, role_name_old_entry_creator);

				String[] groups = role_old_entry_creator.getGroups();

				String[] users = role_old_entry_creator.getUsers();

				for (int k = 0; k < groups.length; k++)
					UBSDriver.addGroup(role_new_entry_creator, groups[k]);

				for (int k = 0; k < users.length; k++)
					UBSDriver.addUser(role_new_entry_creator, users[k]);

				// remove old resource role
				UBSDriver.removeSecurityRole(viewRoleContext, role_name_old_entry_creator);

				// remove old context
				UBSDriver.removeInstance(entriesResource, oldEntryAlias);

				commit(handler);
				KeystoreResourceAccessor.trace(300,
				        describeView(viewAlias, oldEntryAlias, newEntryAlias) + " entry renamed");

			} catch (Exception e) {
				KeystoreResourceAccessor.log(500, e,
				        ENTRY_SYSTEM_SECURITY_SUPPORT_NOT_RENAMED, new Object[] { viewAlias, oldEntryAlias,
				                newEntryAlias });
				KeystoreResourceAccessor.traceThrowable(500,
				        describeView(viewAlias, oldEntryAlias, newEntryAlias) + " entry not renamed", e);
				throw e;
			}
		} finally {
			close(handler);
		}
	}

	//  Controllers for properties

	public void checkPermissions_createProperty(String viewAlias) throws KeyStoreException {

		// Unlike the other checks, getCurrentUser runs inside the try, so a failure while reading
		// the thread's user is also reported through checkFailed. Creating a property is checked
		// as SET_VIEW_PROPERTY on view-actions for all instances.
		try {
			String currentUser = getCurrentUser();
			if (currentUser == null)
				return;

			checkPermission(getViewControlHandle(viewAlias), "SET_VIEW_PROPERTY", ALL_INSTANCES);
		} catch (Exception ke) {
			String msg = describeProperty(viewAlias, "") + " - checkPermissions 'createProperty': " + ke;
			checkFailed(msg);
		}

	}

	public void createPropertyPermission(String viewAlias, String key)
	        throws Exception {
	}

	/**
	 * Adds the property alias as an instance of the property resource inside the view
	 * policy context, creates its property creator role with the given user and grants
	 * it, the keystore administrators and the referenced administrators all actions on it.
	 */

	public void createPropertyPermission(String currentUser, String viewAlias, String key)
	        throws Exception {
		SecurityContext viewSecurityContext = null;
		ModificationContext modifications = null;
		ConfigurationHandler handler = null;
		Configuration rootCfg = null;
		String viewPolicyConfigurationAlias = createCompoundName(
		        "keystore-view", viewAlias);
		try {
			handler = getHandler(); // function will throw exception if cannot
			// get it!
			rootCfg = ensureViewPolicyConfiguration(handler, viewAlias);
			try {
				modifications = securityContext.getModificationContext();

				viewSecurityContext = modifications.beginModifications(rootCfg);

				viewSecurityContext = viewSecurityContext
				        .getPolicyConfigurationContext(viewPolicyConfigurationAlias);

				ResourceContext viewResourceContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityResourceContext();

				SecurityRoleContext viewRoleContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityRoleContext();

				/*********
				 *
				 * GRANT Permission to requested property from corresponding property creator role:
				 * 1. Get reference on corresponding property resource 2. Get reference on
				 * corresponding role 3. Grant permission to property creator User - security role for
				 * EACH resource's action for CONTEXT instance return
				 */


				ResourceHandle propertiesResource = viewResourceContext
				        .getResourceHandle("property-actions");

				// The access control handle is fetched before the null test on the resource, but
				// it is used only after that test, so a missing resource ends in the
				// KeyStoreException below.
				ResourceAccessControlHandle acl_handle = viewResourceContext
				        .getResourceAccessControlHandle("property-actions");

				if (propertiesResource == null)
					throw new KeyStoreException("There is no properties resource for view ["
					        + viewAlias + "]!");
				/**
				 * Initialize new property instance (context)
				 */
				UBSDriver.createInstance(propertiesResource, key);

				// create new security roles and corresponding security role references;
				String roleName = createCompoundName(
				        "property-creator", key);

				// For key k the role is property-creator.k, the name destroyPropertyPermission
				// rebuilds to remove it.
				SecurityRole propertyCreator = UBSDriver.addSecurityRole(viewRoleContext, roleName);
				/**
				 * Add security role reference
				 */
				SecurityRole administrator = UBSDriver.getSecurityRole(viewRoleContext,
				        "KeystoreAdministrator");

				if (administrator == null)
					administrator = UBSDriver.addSecurityRoleReference(viewRoleContext,
					        "KeystoreAdministrator", "SAP-J2EE-Engine", "KeystoreAdministrator");

				SecurityRole referenced_administrators = UBSDriver.getSecurityRole(viewRoleContext,
				        "ReferenceAdministrators");

				if (referenced_administrators == null)
					referenced_administrators = UBSDriver.addSecurityRoleReference(viewRoleContext,
					        "ReferenceAdministrators", "SAP-J2EE-Engine", "administrators");

				 // 4. Add the current user to the Role:

				if (currentUser != null)
					UBSDriver.addUser(propertyCreator, currentUser);


				// 5. GRant for this role allowed action context view
				// instances - ALL actions on this property context
				// (on this particular property)

				UBSDriver.grantSecurityRole(acl_handle, propertyCreator.getName(), "ALL", key);
				UBSDriver.grantSecurityRole(acl_handle, administrator.getName(), "ALL", key);
				UBSDriver.grantSecurityRole(acl_handle, referenced_administrators.getName(), "ALL", key);

				commit(handler);
				KeystoreResourceAccessor.trace(500,
				        describeProperty(viewAlias, key) + " - permission for property [" + key
				                + "] created");

			} catch (Exception e) {
				// Failures here are only traced at level 500 and rethrown. Unlike the entry
				// methods, no log entry is written.
				KeystoreResourceAccessor.traceThrowable(500,
				        describeProperty(viewAlias, key) + " -  permission for property [" + key
				                + "] NOT created", e);
				throw e;
			}
		} finally {
			close(handler);
		}
	}

	public void checkPermissions_removeProperty(String viewAlias, String key)
	        throws KeyStoreException {
		// Property checks are per instance: REMOVE_PROPERTY on the key in the view's
		// property-actions resource.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {

			checkPermission(getPropertiesControlHandle(viewAlias), "REMOVE_PROPERTY",
			        key);
		} catch (Exception ke) {
			String msg = describeProperty(viewAlias, key) + " - checkPermissions 'removeProperty': " + ke;
			checkFailed(msg);
		}
	}

	/**
	 * Removes the property-creator.<key> role and the key's instance, then commits. Unlike
	 * destroyEntryPermission, a failure to remove the role is not tolerated: it stops the method
	 * before the instance is removed, and it is traced and rethrown.
	 */
	public void destroyPropertyPermission(String viewAlias, String key)
	        throws Exception {
		SecurityContext viewSecurityContext = null;
		ModificationContext modifications = null;
		ConfigurationHandler handler = null;
		Configuration rootCfg = null;
		String viewPolicyConfigurationAlias = createCompoundName(
		        "keystore-view", viewAlias);
		try {
			handler = getHandler(); // function will throw exception if cannot
			// get it!
			rootCfg = ensureViewPolicyConfiguration(handler, viewAlias);
			try {
				modifications = securityContext.getModificationContext();

				viewSecurityContext = modifications.beginModifications(rootCfg);

				viewSecurityContext = viewSecurityContext
				        .getPolicyConfigurationContext(viewPolicyConfigurationAlias);

				ResourceContext viewResourceContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityResourceContext();

				SecurityRoleContext viewRoleContext = viewSecurityContext.getAuthorizationContext()
				        .getSecurityRoleContext();

				ResourceHandle propertiesResource = viewResourceContext
				        .getResourceHandle("property-actions");

				UBSDriver.removeSecurityRole(viewRoleContext, createCompoundName(
				        "property-creator", key));

				UBSDriver.removeInstance(propertiesResource, key);

				commit(handler);

				KeystoreResourceAccessor.trace(300,
				        describeProperty(viewAlias, key) + " property permission removed");

			} catch (Exception e) {
				KeystoreResourceAccessor.traceThrowable(500,
				        describeProperty(viewAlias, key) + " property permission NOT removed", e);
				throw e;
			}
		} finally {
			close(handler);
		}
	}

	/**
	 * permission controller for the get property
	 */
	public void checkPermissions_getProperty(String viewAlias, String key)
	        throws KeyStoreException {

		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		// Only SecurityException is turned into a KeyStoreException here. Other runtime exceptions
		// from the lookup propagate unchanged, whereas the entry checks catch every Exception.
		try {
			checkPermission(getPropertiesControlHandle(viewAlias), "GET_PROPERTY", key);
		} catch (SecurityException ke) {
			String msg = describeProperty(viewAlias, key) + " - checkPermissions 'getProperty': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_listProperty(String viewAlias, String key)
	        throws KeyStoreException {

		// LIST_PROPERTY is checked on the key's own instance, with the same SecurityException-only
		// handling as checkPermissions_getProperty.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getPropertiesControlHandle(viewAlias), "LIST_PROPERTY", key);
		} catch (SecurityException ke) {
			String msg = describeProperty(viewAlias, key) + " - checkPermissions 'listProperty': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_writeProperty(String viewAlias, String key)
	        throws KeyStoreException {
		// Writing a property needs UPDATE_PROPERTY on the key's instance. It is the action that
		// checkUserPermission dispatches here for UPDATE_PROPERTY.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getPropertiesControlHandle(viewAlias), "UPDATE_PROPERTY", key);
		} catch (SecurityException ke) {
			String msg = describeProperty(viewAlias, key) + " - checkPermissions 'writeProperty': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_getViewProperties(String viewAlias) throws KeyStoreException {

		// GET_VIEW_PROPERTIES is a view-level action, checked on view-actions for all instances
		// rather than on any single property.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "GET_VIEW_PROPERTIES", ALL_INSTANCES);
		} catch (SecurityException ke) {
			String msg = describeView(viewAlias) + " - checkPermissions 'getViewProperties': " + ke;
			checkFailed(msg);
		}
	}

	//controllers for read operations

	public void checkPermissions_aliases(String viewAlias) throws KeyStoreException {
		// Listing aliases needs VIEW_ALIASES on view-actions for all instances.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "VIEW_ALIASES", ALL_INSTANCES);
		} catch (SecurityException ke) {
			String msg = describeView(viewAlias) + " - checkPermissions 'aliases': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_readEntry(String viewAlias, String entryAlias)
	        throws KeyStoreException {
		// READ_ENTRY is checked on the entry's own instance in entry-actions. Entry checks catch
		// every Exception, so a failure of the lookup itself is also reported as a
		// KeyStoreException.
		String currentUser = getCurrentUser();

		if (currentUser == null)
			return;

		try {
			checkPermission(getEntriesControlHandle(viewAlias), "READ_ENTRY", entryAlias);
		} catch (Exception ke) {
			String msg = describeView(viewAlias, entryAlias) + " - checkPermissions 'readEntry': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_listEntry(String viewAlias, String entryAlias)
	        throws KeyStoreException {
		String currentUser = getCurrentUser();

		if (currentUser == null)
			return;

		try {
			checkPermission(getEntriesControlHandle(viewAlias), "LIST_ENTRY", entryAlias);
		} catch (Exception ke) {
			String msg = describeView(viewAlias, entryAlias) + " - checkPermissions 'listEntry': " + ke;
			checkFailed(msg);
		}

	}

	public void checkPermissions_writeEntry(String viewAlias, String entryAlias)
	        throws KeyStoreException {
		String currentUser = getCurrentUser();

		if (currentUser == null)
			return;

		try {
			checkPermission(getEntriesControlHandle(viewAlias), "WRITE_ENTRY", entryAlias);
		} catch (Exception ke) {
			String msg = describeView(viewAlias, entryAlias) + " - checkPermissions 'writeEntry': " + ke;
			checkFailed(msg);
		}

	}

	public void checkPermissions_size(String viewAlias) throws KeyStoreException {
		// SIZE_OF_VIEW is checked for all instances. The empty entry alias given to describeView
		// only shapes the message text.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "SIZE_OF_VIEW", ALL_INSTANCES);
		} catch (Exception ke) {
			String msg = describeView(viewAlias, "") + " - checkPermissions 'size': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_listView(String viewAlias) throws KeyStoreException {
		// LIST_VIEW on view-actions for all instances, with the same null-user and null-handle
		// passes as the other view checks.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "LIST_VIEW", ALL_INSTANCES);
		} catch (Exception ke) {
			String msg = describeView(viewAlias, "") + " - checkPermissions 'listView': " + ke;
			checkFailed(msg);
		}
	}

	public void checkPermissions_findAlias(String viewAlias) throws KeyStoreException {
		// FIND_ALIAS is a view-level action checked for all instances.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "FIND_ALIAS", ALL_INSTANCES);
		} catch (Exception ke) {
			checkFailed(describeView(viewAlias, "") + " - checkPermissions 'findAlias': " + ke);
		}
	}

	public void checkPermissions_isViewExists(String viewAlias) throws KeyStoreException {
		// IS_VIEW_EXISTS is checked on the view's own policy context. For an alias with no policy
		// context, the handle is null and the check passes.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "IS_VIEW_EXISTS", ALL_INSTANCES);
		} catch (Exception ke) {
			checkFailed(describeView(viewAlias, "") + " - checkPermissions  'isExistsView': "
			        + ke);
		}
	}

	public void checkPermissions_getView(String viewAlias) throws KeyStoreException {
		// GET_VIEW on view-actions for all instances.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getViewControlHandle(viewAlias), "GET_VIEW", ALL_INSTANCES);
		} catch (Exception ke) {
			checkFailed(describeView(viewAlias, "") + " - checkPermissions  'getView': " + ke);
		}
	}

	public void checkPermissions_IsKey(String viewAlias, String entryAlias)
	        throws KeyStoreException {
		// IS_ENTRY_A_KEY is checked per entry instance in entry-actions.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getEntriesControlHandle(viewAlias), "IS_ENTRY_A_KEY", entryAlias);
		} catch (Exception ke) {
			checkFailed(describeView(viewAlias, entryAlias) + " - checkPermissions  'isKey': "
			        + ke);
		}
	}

	public void checkPermissions_renameEntry(String viewAlias, String entryAlias)
	        throws KeyStoreException {
		// RENAME_ENTRY is checked on the entry's current alias. The new alias is not checked here.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getEntriesControlHandle(viewAlias), "RENAME_ENTRY", entryAlias);
		} catch (Exception ke) {
			checkFailed(describeView(viewAlias, entryAlias)
			        + " - checkPermissions  'renameEntry': " + ke);
		}
	}

	public void checkPermissions_IsExistsEntry(String viewAlias, String entryAlias)
	        throws KeyStoreException {
		// IS_ENTRY_EXISTS is checked per entry instance in entry-actions.
		String currentUser = getCurrentUser();
		if (currentUser == null)
			return;

		try {
			checkPermission(getEntriesControlHandle(viewAlias), "IS_ENTRY_EXISTS", entryAlias);
		} catch (Exception ke) {
			checkFailed(describeView(viewAlias, entryAlias)
			        + " - checkPermissions  'isExistsEntry': " + ke);
		}
	}

	/**
	 * Dispatcher for generic checks. params[0] names the action, params[1] the view, and for entry
	 * and property actions params[2] the entry alias or property key. An action name with no
	 * matching branch performs no check and returns normally.
	 */
	public void checkUserPermission(String[] params)
	        throws KeyStoreException {

		// A view named DEFAULT skips every check. The length test lets a one-element array through
		// to the dispatch, for example {"CREATE_VIEW"}, while {"READ_ENTRY","DEFAULT","k1"}
		// returns here before any check.
		if (params.length > 1 && params[1].equals("DEFAULT"))
			return;

		try {

			if (params[0].equals("GET_VIEW")) {
				checkPermissions_getView(params[1]);
			} else if (params[0].equals("IS_VIEW_EXISTS")) {
				checkPermissions_isViewExists(params[1]);
			} else if (params[0].equals("IS_ENTRY_EXISTS")) {
				checkPermissions_IsExistsEntry(params[1], params[2]);
			} else if (params[0].equals("VIEW_ALIASES")) {
				checkPermissions_aliases(params[1]);
			} else if (params[0].equals("LIST_ENTRY")) {
				checkPermissions_listEntry(params[1], params[2]);
			} else if (params[0].equals("RENAME_ENTRY")) {
				checkPermissions_renameEntry(params[1], params[2]);
			} else if (params[0].equals("REMOVE_ENTRY")) {
				checkPermissions_removeEntry(params[1], params[2]);
			} else if (params[0].equals("FIND_ALIAS")) {
				checkPermissions_findAlias(params[1]);
			} else if (params[0].equals("READ_ENTRY")) {
				checkPermissions_readEntry(params[1], params[2]);
			} else if (params[0].equals("SIZE_OF_VIEW")) {
				checkPermissions_size(params[1]);
			} else if (params[0].equals("CREATE_ENTRY_AT_VIEW")) {
				checkPermissions_createEntry(params[1]);
			} else if (params[0].equals("WRITE_ENTRY")) {
				checkPermissions_writeEntry(params[1], params[2]);
			} else if (params[0].equals("IS_ENTRY_A_KEY")) {
				checkPermissions_IsKey(params[1], params[2]);
			} else if (params[0].equals("LIST_VIEW")) {
				checkPermissions_listView(params[1]);
			} else if (params[0].equals("CREATE_VIEW")) {
				checkPermissions_createView();
			} else if (params[0].equals("DESTROY_VIEW")) {
				checkPermissions_removeView(params[1]);
			} else if (params[0].equals("GET_VIEW_PROPERTIES")) {
				checkPermissions_getViewProperties(params[1]);
			} else if (params[0].equals("GET_PROPERTY")) {
				checkPermissions_getProperty(params[1], params[2]);
			} else if (params[0].equals("REMOVE_PROPERTY")) {
				checkPermissions_removeProperty(params[1], params[2]);
			} else if (params[0].equals("UPDATE_PROPERTY")) {
				checkPermissions_writeProperty(params[1], params[2]);
			} else if (params[0].equals("SET_VIEW_PROPERTY")) {
				checkPermissions_createProperty(params[1]);
			}
		} catch (BaseKeystoreException bex) {
			// A BaseKeystoreException is traced and passed on unchanged.
			KeystoreResourceAccessor.traceThrowable(300,
			        "checkUserPermission: " + dumpParams(params), bex);
			throw bex;
		}
		catch (Exception kse) {
			// Everything else is wrapped into a BaseKeystoreException with key rc_000 and the
			// dumped parameters. That includes the plain KeyStoreException that checkFailed throws
			// on a denied check.
			BaseKeystoreException bex = new BaseKeystoreException("rc_000",
			        new Object[] { dumpParams(params) }, kse);
			KeystoreResourceAccessor.traceThrowable(300,
			        "Unexpected: checkUserPermission: " + dumpParams(params), kse);
			throw bex;
		}
	}

	/**
	 * Joins the parameters for diagnostics. For {"GET_VIEW","v1"} the result is {GET_VIEW v1 },
	 * with each element followed by one space.
	 */
	private static String dumpParams(String[] params) {
		String result = "{";

		for (int i = 0; i < params.length; i++) {
			result += params[i] + " ";
		}

		return result + "}";
	}


	/**
	 * Retrieves a configuration handler from the factory. If it fails, the
	 * error is logged and a keystore exception is thrown.
	 *
	 * @return the configuration handler
	 */
	private static ConfigurationHandler getHandler()
	        throws KeyStoreException {
		// configurationHandlerFactory must already have been set by setSecurityContext. Any
		// failure, including a missing factory, becomes a BaseKeystoreException with key
		// CANNOT_GET_CFG_HANDLER.
		try {
			return configurationHandlerFactory.getConfigurationHandler();
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(500,
			        CANNOT_GET_CFG_HANDLER, null, e);
			KeystoreResourceAccessor.log(500, e,
			        CANNOT_GET_CFG_HANDLER);
			throw new BaseKeystoreException(CANNOT_GET_CFG_HANDLER, e);
		}
	}

	/**
	 * Looks up keystore-view.<alias> in the root context. The handle helpers return null when this
	 * result is null, which makes the checks pass.
	 */
	private static SecurityContext getViewPolicyContext(String viewAlias) {
		String policy_context_name = createCompoundName("keystore-view",
		        viewAlias);
		return (securityContext.getPolicyConfigurationContext(policy_context_name));
	}

	/**
	 * Opens for writing the user based security configuration of the view.
	 *
	 * @param handler
	 * @param viewAlias
	 * @return the view configuration
	 * @throws Exception
	 */
	private static Configuration ensureViewPolicyConfiguration(ConfigurationHandler handler,
	        String viewAlias) throws Exception {
		// The view's node sits under keystore and the $$$user-based-security-root$$$ node, one
		// node per view alias, and is created on first use.
		return ensureWriteConfiguration(handler, new String[] {
		        "keystore",
		        "$$$user-based-security-root$$$", viewAlias });
	}

	/**
	 * Opens the configuration path for writing, creating the missing nodes.
	 * While the configuration is locked the attempt is repeated with 100 ms
	 * between tries.
	 *
	 * @param handler
	 * @param path
	 * @return the last configuration of the path
	 * @throws Exception
	 */
	private static Configuration ensureWriteConfiguration(ConfigurationHandler handler,
	        String[] path)
	        throws Exception {

		try {
			int counter = 0;
			ConfigurationLockedException temp = null;
			Configuration result = null;
			Object lock = new Object();

			// counter is incremented after the comparison, so attempts run with counter from 0 to
			// ITERATIONS, 101 in all. Each attempt walks the whole path again from the root.
			while (counter++ <= ITERATIONS) {
				int i = 0;
				try {
					try {
						// A missing root is created, and each missing node below it is created in
						// turn, so the first call for view v1 builds keystore, the root marker
						// node and v1.
						result = handler.openConfiguration(path[0], 1);
					} catch (NameNotFoundException ne) {
						result = handler.createRootConfiguration(path[0]);
					}

					for (i = 1; i < path.length; i++) {
						try {
							result = result.getSubConfiguration(path[i]);
						} catch (NameNotFoundException ne) {
							result = result.createSubConfiguration(path[i]);
						}
					}

					return result;
				} catch (ConfigurationLockedException e) {
					// Only a lock failure is retried. The last one is kept so its message can be
					// reported once the retries run out.
					temp = e;
					try {
						// The wait is on a local object that nothing notifies, so it acts as a
						// timed pause of up to 100 ms. An interrupt just ends the pause early and
						// the loop continues.
						synchronized (lock) {
							lock.wait(100);
						}
					} catch (InterruptedException interrupted) {
					}
				} catch (NameNotFoundException ne) {
					// A NameNotFoundException that escapes the inner handlers, for example from
					// createRootConfiguration, ends the method without a retry.
					throw ne;
				}
			}

			// temp is non-null here, because the loop only repeats after a
			// ConfigurationLockedException.
			throw new RuntimeException("Cannot ensure a configuration: " + temp.getMessage());
		} catch (RuntimeException re) {
			// This RuntimeException, like any other from the body, is rethrown as a checked
			// Exception carrying only its message. It skips the tracing below, because a catch
			// clause does not handle exceptions thrown by a sibling clause.
			throw new Exception(re.getMessage());
		} catch (Exception e) {
			// Other failures are traced together with the handler and every path element, then
			// rethrown unchanged.
			KeystoreResourceAccessor.traceThrowable(400,
			        "ensureWriteConfiguration(..): ", e);

			KeystoreResourceAccessor.trace(400, "used handler: "
			        + handler);

			if (path != null) {
				for (int i = 0; i < path.length; i++) {
					KeystoreResourceAccessor.trace(400, "path["
					        + i + "]: " + path[i]);
				}
			} else {
				KeystoreResourceAccessor.trace(400, "path: " + path);
			}

			throw e;
		}
	}

	/**
	 * A null handler means nothing was opened, so nothing is committed. A failed commit is traced,
	 * logged and thrown as a BaseKeystoreException with key CONFIGURATION_COMMIT_FAILED.
	 */
	private static void commit(ConfigurationHandler handler) throws KeyStoreException {

		if (handler != null) {
			try {
				handler.commit();
			} catch (Exception e) {
				KeystoreResourceAccessor.traceThrowable(500,
				        "Cannot commit a configuration handler", e);
				KeystoreResourceAccessor.trace(500, "handler: "
				        + handler);
				KeystoreResourceAccessor.log(500, e,
				        CONFIGURATION_COMMIT_FAILED);
				throw new BaseKeystoreException(CONFIGURATION_COMMIT_FAILED, e);
			}
		}
	}

	/**
	 * Rolls back and closes all configurations of the handler.
	 *
	 * @param handler
	 * @throws KeyStoreException
	 */
	private static void close(ConfigurationHandler handler) throws KeyStoreException {

		// Rollback runs first, and a failure there is only traced as a warning, so the close is
		// still attempted. A failed closeAllConfigurations is logged and thrown. On the success
		// path, commit has already run before this point.
		if (handler != null) {

			try {
				handler.rollback();
			} catch (Exception e) {
				KeystoreResourceAccessor.trace(400,
				        "Non Fatal Warning: rollback handler at close: " + e);
			}

			try {
				handler.closeAllConfigurations();
			} catch (Exception e) {
				KeystoreResourceAccessor.log(500, e,
				        CONFIGURATION_CLOSE_FAILED);
				KeystoreResourceAccessor.traceThrowable(500,
				        "closeAllConfigurations", e);

				KeystoreResourceAccessor.trace(500, "handler: "
				        + handler);

				throw new BaseKeystoreException(CONFIGURATION_CLOSE_FAILED, e);
			}
		}
	}

	/**
	 * Waits on the class monitor for the given time.
	 *
	 * @param timeout
	 *            Milliseconds to wait
	 */
	private static synchronized void waitToUnlock(int timeout) {
		// The method is synchronized on the class, which wait on the class object requires. The
		// class monitor is released during the wait, and an interrupt ends it silently.
		try {
			UserBasedSecurityConnector.class.wait(timeout);
		} catch (InterruptedException e) {
		}
	}


	/**
	 * A null handle, which the lookup helpers return when the view has no policy context, makes
	 * the check pass silently. Otherwise a denial surfaces as the exception thrown by the handle,
	 * which the callers catch.
	 */
	private static void checkPermission(ResourceAccessControlHandle controlHandle, String action, String instance) {
		if (controlHandle == null) {
			return;
		}

		controlHandle.checkPermission(action, instance);
	}

	/**
	 * The three handle helpers differ only in the resource name they look up in the view's policy
	 * context: view-actions, entry-actions or property-actions.
	 */
	private static ResourceAccessControlHandle getViewControlHandle(String viewAlias) {

		SecurityContext viewPolicyContext = getViewPolicyContext(viewAlias);
		if (viewPolicyContext == null) {
			return (null);
		}

		ResourceContext resourceContext = viewPolicyContext.getAuthorizationContext()
		        .getSecurityResourceContext();

		ResourceAccessControlHandle controlHandle = resourceContext.getResourceAccessControlHandle("view-actions");

		return (controlHandle);
	}

	private static ResourceAccessControlHandle getEntriesControlHandle(String viewAlias) {

		SecurityContext viewPolicyContext = getViewPolicyContext(viewAlias);
		if (viewPolicyContext == null) {
			return (null);
		}

		ResourceContext resourceContext = viewPolicyContext.getAuthorizationContext()
		        .getSecurityResourceContext();
		ResourceAccessControlHandle controlHandle = resourceContext.getResourceAccessControlHandle("entry-actions");
		return (controlHandle);
	}

	private static ResourceAccessControlHandle getPropertiesControlHandle(String viewAlias) {
		SecurityContext viewPolicyContext = getViewPolicyContext(viewAlias);

		if (viewPolicyContext == null) {
			return (null);
		}

		ResourceContext resourceContext = viewPolicyContext.getAuthorizationContext()
		        .getSecurityResourceContext();
		ResourceAccessControlHandle controlHandle = resourceContext.getResourceAccessControlHandle("property-actions");
		return (controlHandle);
	}

	/**
	 * Reads from the root context instead of a view policy context. keystore-views is the resource
	 * that init creates there.
	 */
	private static ResourceAccessControlHandle getKeystoreControlHandle() {
		return (securityContext.getAuthorizationContext().getSecurityResourceContext()
		        .getResourceAccessControlHandle("keystore-views"));
	}

	/**
	 * Returns the principal of the security session bound to the current
	 * thread, or null if there is none.
	 *
	 * @return the current user name or null
	 */
	public static String getCurrentUser() {
		// The security context object is read under the key security. A thread with a context but
		// no session counts as having no user, and every check method then returns without
		// checking.
		ThreadContext threadContext = KeyStoreServiceFrame.getCoreContext().getThreadSystem()
		        .getThreadContext();
		if (threadContext == null)
			return (null);

		SecurityContextObject contextObject = (SecurityContextObject) threadContext.getContextObject("security");

		if (contextObject != null) {
			if (contextObject.getSession() != null)
				return (contextObject.getSession().getPrincipal().toString());
			else
				return (null);
		} else
			return (null);
	}

	//**************UTILITY METHODS**************************

	private final static String createCompoundName(String prefix, String token) {
		// For prefix entry-creator and token k1 the result is entry-creator.k1. The parts are
		// joined with a dot and nothing else.
		return prefix + "." + token;
	}

	/**
	 * Traces the description at level 300 and throws it as the message of a plain
	 * KeyStoreException, so it never returns normally.
	 */
	private static void checkFailed(String description) throws KeyStoreException {
		KeystoreResourceAccessor.trace(300, description);

		throw new KeyStoreException(description);
	}

	/**
	 * Builds diagnostic text only, reading getCurrentUser again on each call. For view v1 on
	 * thread main with user u1 the result is (thread: main, view:v1 , user: u1).
	 */
	private static final String describeView(String viewAlias) {
		return "(thread: " + Thread.currentThread().getName() + ", view:" + viewAlias
		        + " , user: " + getCurrentUser() + ")";
	}

	private static final String describeView(String viewAlias, String entryAlias) {
		return "(thread: " + Thread.currentThread().getName() + ",view:" + viewAlias
		        + ", entry: " + entryAlias + ", user: " + getCurrentUser() + ")";
	}

	private static final String describeView(String viewAlias, String oldEntryAlias,
	        String newEntryAlias) {
		return "(thread: " + Thread.currentThread().getName() + ",view:" + viewAlias
		        + ", old_entry_alias: " + oldEntryAlias + ", new_entry_alias: " + newEntryAlias
		        + ", user: " + getCurrentUser() + ")";
	}

	private static final String describeProperty(String viewAlias, String key) {
		return "(thread: " + Thread.currentThread().getName() + ",view:" + viewAlias + ", key: "
		        + key + ", user: " + getCurrentUser() + ")";
	}


	/**
	 * Grants roleName a right and adds userName to that role. Type 0 grants action params[0] on
	 * all instances of the view's view-actions. Types 1 and 2 grant it on instance params[2] of
	 * property-actions or entry-actions. Type 3 grants ALL on ALL of keystore-views in the root
	 * context. The role is then looked up in the matching role context and created if missing. A
	 * null userName only makes sure the role exists.
	 */
	public void grantPermissionForUser(String userName, String roleName, String[] params)
	        throws Exception {

		SecurityRoleContext viewRoleContext = null;


		ResourceAccessControlHandle controlHandle = null;

		// getCmdType classifies the action name in params[0]. For types 0, 1 and 2, params[1] is
		// read as the view alias; type 3 does not read it.
		int type = CodeBasedSecurityConnector.getCmdType(params[0]);

		switch (type) {
		case 0:
			controlHandle = getViewControlHandle(params[1]);
			UBSDriver.grantSecurityRole(controlHandle, roleName, params[0], "ALL");
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			break;
		case 1: {
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			controlHandle = getPropertiesControlHandle(params[1]);
			// "*" in params[2] means every property. For example, {action, "v1", "*"} grants the
			// action on instance ALL of v1's property-actions.
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = "ALL";
			UBSDriver.grantSecurityRole(controlHandle, roleName, params[0], instance_alias);
			break;
		}
		case 2: {
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			controlHandle = getEntriesControlHandle(params[1]);
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = "ALL";
			UBSDriver.grantSecurityRole(controlHandle, roleName, params[0], instance_alias);
			break;
		}
		// the case for keystore

		case 3:
			controlHandle = getKeystoreControlHandle();
			UBSDriver.grantSecurityRole(controlHandle, roleName, "ALL", "ALL");
			viewRoleContext = securityContext.getAuthorizationContext()
			        .getSecurityRoleContext();
			break;

		default:
			break;
		}


		// The grant above names the role before this lookup, so for a new role the grant comes
		// first and the role is created afterwards in the same role context.
		SecurityRole role = UBSDriver.getSecurityRole(viewRoleContext, roleName);

		if (role == null) {
			UBSDriver.addSecurityRole(viewRoleContext, roleName);
			role = UBSDriver.getSecurityRole(viewRoleContext, roleName);
		}

		if (userName != null)
			UBSDriver.addUser(role, userName);

	}

	/**
	 * Uses the same target selection as grantPermissionForUser but delegates to denyUser, which
	 * either denies the role or removes the user from it. Type 3 uses the root role context and
	 * ALL actions on keystore-views, and other type values do nothing.
	 */
	public void clearPermissionForUser(String userName, String roleName, String[] params)
	        throws Exception {

		ResourceAccessControlHandle controlHandle = null;

		int type = CodeBasedSecurityConnector.getCmdType(params[0]);

		SecurityRoleContext viewRoleContext = null;

		switch (type) {
		case 0:
			controlHandle = getViewControlHandle(params[1]); // params[0] -> ACTION_..._VIEW
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			denyUser(viewRoleContext, controlHandle, userName, roleName, params[0], ALL_INSTANCES);
			break;
		case 1: {
			controlHandle = getPropertiesControlHandle(params[1]);
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = ALL_INSTANCES;
			denyUser(viewRoleContext, controlHandle, userName, roleName, params[0], instance_alias);
			break;
		}

		case 2: {
			controlHandle = getEntriesControlHandle(params[1]);
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = ALL_INSTANCES;
			denyUser(viewRoleContext, controlHandle, userName, roleName, params[0], instance_alias);
			break;
		}

		// the case for keystore

		case 3: {
			controlHandle = getKeystoreControlHandle();
			// get the system role context
			denyUser(securityContext.getAuthorizationContext().getSecurityRoleContext(),
			        controlHandle, userName, roleName, ALL_ACTIONS, ALL_INSTANCES);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Without a user, the role itself is denied the action on the instance. With a user, the user
	 * is removed from the role. Only when the role did not exist yet is it first created with that
	 * user and denied the action, so an existing role keeps its grants and just loses the member.
	 */
	private final static void denyUser(SecurityRoleContext roleContext,
	        ResourceAccessControlHandle controlHandle, String userName, String roleName,
	        String action, String instance) throws KeyStoreException {

		if (userName == null) {
			UBSDriver.denySecurityRole(controlHandle, roleName, action, instance);
		} else {
			SecurityRole role = UBSDriver.getSecurityRole(roleContext, roleName);


			if (role == null) {
				role = UBSDriver.addSecurityRole(roleContext, roleName);
				UBSDriver.addUser(role, userName);

				UBSDriver.denySecurityRole(controlHandle, roleName, action, instance);
			}
			UBSDriver.removeUser(role, userName);
		}
	}

	/**
	 * Same target selection as grantPermissionForUser, but the role is filled with groupName. In
	 * each case the role context is read after the grant is made.
	 */
	public void grantPermissionForGroup(String groupName, String roleName, String[] params)
	        throws Exception {
		SecurityRoleContext roleContext = null;
		ResourceAccessControlHandle controlHandle = null;

		int type = CodeBasedSecurityConnector.getCmdType(params[0]);

		switch (type) {
		case 0:
			controlHandle = getViewControlHandle(params[1]); // params[0] -> ACTION_..._VIEW
			UBSDriver.grantSecurityRole(controlHandle, roleName, params[0], "ALL");
			roleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			break;
		case 1: {
			controlHandle = getPropertiesControlHandle(params[1]);
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = "ALL";
			UBSDriver.grantSecurityRole(controlHandle, roleName, params[0], instance_alias);
			roleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			break;
		}
		case 2: {
			controlHandle = getEntriesControlHandle(params[1]);
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = "ALL";
			UBSDriver.grantSecurityRole(controlHandle, roleName, params[0], instance_alias);
			roleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			break;
		}

		case 3:
			controlHandle = getKeystoreControlHandle();
			UBSDriver.grantSecurityRole(controlHandle, roleName, "ALL", "ALL");
			roleContext = securityContext.getAuthorizationContext()
			        .getSecurityRoleContext();

			break;

		default:
			break;
		}


		SecurityRole role = UBSDriver.getSecurityRole(roleContext, roleName);

		if (role == null) {
			UBSDriver.addSecurityRole(roleContext, roleName);
			role = UBSDriver.getSecurityRole(roleContext, roleName);
		}

		if (groupName != null)
			UBSDriver.addGroup(role, groupName);

	}

	/**
	 * Group counterpart of clearPermissionForUser: the same target selection and wildcard mapping,
	 * delegating to denyGroup.
	 */
	public void clearPermissionForGroup(String groupName, String roleName, String[] params)
	        throws Exception {

		ResourceAccessControlHandle controlHandle = null;

		int type = CodeBasedSecurityConnector.getCmdType(params[0]);

		SecurityRoleContext viewRoleContext = null;

		switch (type) {
		case 0:
			controlHandle = getViewControlHandle(params[1]); // params[0] -> ACTION_..._VIEW
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			denyGroup(viewRoleContext, controlHandle, groupName, roleName, params[0], ALL_INSTANCES);
			break;
		case 1: {
			controlHandle = getPropertiesControlHandle(params[1]);
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = ALL_INSTANCES;
			denyGroup(viewRoleContext, controlHandle, groupName, roleName, params[0], instance_alias);
			break;
		}

		case 2: {
			controlHandle = getEntriesControlHandle(params[1]);
			viewRoleContext = getViewPolicyContext(params[1]).getAuthorizationContext()
			        .getSecurityRoleContext();
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = ALL_INSTANCES;
			denyGroup(viewRoleContext, controlHandle, groupName, roleName, params[0], instance_alias);
			break;
		}

		// the case for keystore

		case 3: {
			controlHandle = getKeystoreControlHandle();
			// get the system role context
			denyGroup(securityContext.getAuthorizationContext().getSecurityRoleContext(),
			        controlHandle, groupName, roleName, ALL_ACTIONS, ALL_INSTANCES);

			break;
		}

		default:
			break;
		}
	}

	/**
	 * Same logic as denyUser, applied to groups. A null group denies the role; otherwise the group
	 * is removed from the role, which is created and denied first only if it was missing. Here the
	 * role is read directly from the role context rather than through UBSDriver.
	 */
	private final static void denyGroup(SecurityRoleContext roleContext,
	        ResourceAccessControlHandle controlHandle, String groupName, String roleName,
	        String action, String instance) throws KeyStoreException {


		if (groupName == null) {
			UBSDriver.denySecurityRole(controlHandle, roleName, action, instance);
		} else {
			SecurityRole role = roleContext.getSecurityRole(roleName);

			if (role == null) {
				role = UBSDriver.addSecurityRole(roleContext, roleName);
				UBSDriver.addGroup(role, groupName);

				UBSDriver.denySecurityRole(controlHandle, roleName, action, instance);

			}
			UBSDriver.removeGroup(role, groupName);
		}
	}


	/**
	 * Returns UBSDriver.getAllRoles for the requested action and instance, using the same target
	 * selection as the grant methods, with "*" turned into ALL. Type 3 always asks for ALL actions
	 * on ALL instances of keystore-views. Any other type is traced and rejected with an Exception
	 * naming the command.
	 */
	public String[][] listAllRoles(String[] params)
	        throws Exception {

		ResourceAccessControlHandle controlHandle = null;

		int type = CodeBasedSecurityConnector.getCmdType(params[0]);

		switch (type) {
			case 0:
			controlHandle = getViewControlHandle(params[1]); // params[0] -> ACTION_..._VIEW
			return UBSDriver.getAllRoles(controlHandle, params[0], ALL_INSTANCES);
			case 1: {
			controlHandle = getPropertiesControlHandle(params[1]);
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = ALL_INSTANCES;

			return UBSDriver.getAllRoles(controlHandle, params[0], instance_alias);
		}

			case 2: {
			controlHandle = getEntriesControlHandle(params[1]);
			String instance_alias = params[2];
			if (instance_alias.equals(ALL_ITEMS))
				instance_alias = ALL_INSTANCES;

			return UBSDriver.getAllRoles(controlHandle, params[0], instance_alias);
		}

			// the case for keystore

			case 3:
			controlHandle = getKeystoreControlHandle();
			return UBSDriver.getAllRoles(controlHandle,ALL_ACTIONS,ALL_INSTANCES);

			default:
			KeystoreResourceAccessor.trace(400, "Unknown command: "+params[0]);

			throw new Exception("Unknown command: "+params[0]);
		}


	}
}
