package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MethodPermission;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SecurityRole;
import com.sap.engine.services.ejb3.model.SecurityRoleRef;

import java.lang.reflect.Method;
import java.security.Permissions;
import java.security.Policy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.security.jacc.EJBMethodPermission;
import javax.security.jacc.EJBRoleRefPermission;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyContextException;

/**
 * This class holds different ejb method/role references permissions for
 * particular jar file, extracts them from jar deployment descriptor
 * information and can add them to the
 * policy (via adding them to particular policy configuration).
 *
 * For internal use.
 */
class JarPermissionsHolder extends PermissionsHolder {
	private String jarName;
	private ArrayList excludedMethods;
	private HashMap beansMethodPermissions;
	private HashMap beansRoleRefPermissions;
	private PolicyConfiguration policyConfiguration;

	// Holds all of the jar J2EE roles for which no method permission has been found
	private Set j2eeRolesWithoutMethodPermissions;

	/**
	 * The role set must be filled before init runs, because processing method permissions removes
	 * roles from it as a side effect; reversing the order would leave every role in the set.
	 */
	JarPermissionsHolder(Module module, PolicyConfiguration _policyConfiguration) {
		final String methodSign = "JarPermissionsHolder(Module module," + " PolicyConfiguration jarPolicyConfiguration)";
		this.jarName = module.getModuleName();
		this.policyConfiguration = _policyConfiguration;

		if (SecurityProviderModule.location.beDebug()) {
			SecurityProviderModule.location.debugT(methodSign, "Creating jar permissions for jar " + this.jarName);
		}

		excludedMethods = new ArrayList();
		beansMethodPermissions = new HashMap();
		beansRoleRefPermissions = new HashMap();

		// Important - first all J2EE roles have to be added to the map and then processing of method permissions starts
		j2eeRolesWithoutMethodPermissions = new HashSet(module.getSecurityRoles());

		// Builds all exclude, method and role-ref permissions up front; nothing reaches the policy
		// until addToPolicy is called.
		init(module);
	}

	/**
	 * Unregisters the J2EE role for which at least one permission has been found
	 * 
	 * @param roleName Name of the role
	 */
	void unregisterJ2EERoleWichContainsAtLeastOneMethodPermission(String roleName) {
		j2eeRolesWithoutMethodPermissions.remove(roleName);
	}

	/**
	 * Only beans that provide component interfaces contribute permissions; other beans are skipped
	 * entirely, so their methods fall back to the unchecked default in getPolicyType.
	 */
	private void init(Module module) {
		Set beans = module.getBeans();
		Iterator beansIterator = beans.iterator();

		while (beansIterator.hasNext()) {
			Bean bean = (Bean)beansIterator.next();

			if (bean instanceof ComponentInterfacesProvider) {
				ComponentInterfacesProvider beanWithInterfaces = (ComponentInterfacesProvider)bean;

				Collection excludeList = beanWithInterfaces.getExcludeList();
				processExcludeListForJar(excludeList);

				Collection methodPermissions = beanWithInterfaces.getMethodPermissions();
				processMethodPermissionsForJar(methodPermissions);

				Set roleRefsSet = beanWithInterfaces.getSecurityRoleRefs();
				processRoleReferencesForJar(bean.getBeanName(), roleRefsSet);
			}
		}
	}

	String getJarName() {
		return jarName;
	}

	private void processExcludeListForJar(Collection excludeList) {
		Iterator excludeMethodsIterator = excludeList.iterator();

		while (excludeMethodsIterator.hasNext()) {
			BusinessMethod excludedMethod = (BusinessMethod)excludeMethodsIterator.next();

			EJBMethodPermission methodPermission = createMethodPermission(excludedMethod);
			addToExcludedMethods(methodPermission);
		}
	}

	private void processMethodPermissionsForJar(Collection methodPermissions) {
		Iterator permissionsIterator = methodPermissions.iterator();

		while (permissionsIterator.hasNext()) {
			MethodPermission permission = (MethodPermission)permissionsIterator.next();
			processSingleMethodPermission(permission);
		}
	}

	/**
	 * An unchecked permission is stored once for the bean; a checked one is stored once per listed
	 * role, so a permission with two roles yields two role entries sharing the same permission
	 * object.
	 */
	private void processSingleMethodPermission(MethodPermission permissionModel) {
		BusinessMethod method = permissionModel.getBusinessMethod();
		EJBMethodPermission permission = createMethodPermission(method);
		String beanName = permissionModel.getBean().getBeanName();

		if (permissionModel.isUnchecked()) {
			addBeanUncheckedMethodPermission(beanName, permission);
		} else {
			Set rolesSet = permissionModel.getRoles();

			Iterator rolesIterator = rolesSet.iterator();

			while (rolesIterator.hasNext()) {
				SecurityRole role = (SecurityRole)rolesIterator.next();
				String roleName = role.getRoleName();
				addBeanRoleMethodPermission(beanName, roleName, permission);
			}
		}
	}

	/**
	 * Role-ref permissions are grouped by role link, not by bean, so refs from different beans
	 * linking to the same role end up in one holder.
	 */
	private void processRoleReferencesForJar(String beanName, Set roleRefsSet) {
		Iterator roleRefsIterator = roleRefsSet.iterator();

		while (roleRefsIterator.hasNext()) {
			SecurityRoleRef roleRef = (SecurityRoleRef)roleRefsIterator.next();
			String name = roleRef.getRoleName();
			String link = roleRef.getRoleLink();
			EJBRoleRefPermission roleRefPermission = new EJBRoleRefPermission(beanName, name);

			// Add permission to roleref map.
			addToRoleRefs(link, roleRefPermission);
		}
	}

	/**
	 * Creates EJB method permission from an EJB method.
	 *
	 * @param method EJB method for creation of the permission.
	 *
	 * @return New jacc EJB method permission.
	 */
	private EJBMethodPermission createMethodPermission(BusinessMethod method) {
		final String methodSign = "createMethodPermission(String ejbName,\tMethodType method)";

		EJBMethodPermission methodPermission = null;

		// Get the ejbname, to which permission belongs.
		String ejbName = method.getBean().getBeanName();

		// The method interface stays null when it is not specified.
		String methodInterface = null;

		// A missing interface, whether not declared or failing with MissingOptionalDataException,
		// leaves the interface null so the permission matches every interface.
		if (method.hasMethodInterface()) {
			try {
				methodInterface = method.getMethodInterface().toString();
			} catch (MissingOptionalDataException mode) {
				methodInterface = null;
			}
		}

		// Get the method name.
		String methodName = method.getMethodName();

		// Method name may be "*". If this is true then method name should be set to null.
		methodName = STRING_ASTERISK.equals(methodName) ? null : methodName;

		// Get the method param list.
		String[] methodParams = null;
		// A null parameter list means "any signature", while an empty list yields a zero-length
		// array that matches only no-argument methods.
		List methodParamsList = method.getMethodParams();

		if (methodParamsList != null) {
			int paramsSize = methodParamsList.size();
			methodParams = new String[paramsSize];

			if (paramsSize > 0) {
				methodParams = ((String[])methodParamsList.toArray(methodParams));
			}
		}

		// Create permission.
		methodPermission = new EJBMethodPermission(ejbName, methodName, methodInterface, methodParams);

		// The parameter string is built only when debug is on; for params {"int", "String"} it
		// reads "int, String".
		if (SecurityProviderModule.location.beDebug()) {
			// Information about the full list of method params.
			String paramsAsString = null;

			if (methodParams != null) {
				paramsAsString = STRING_EMPTY;

				for (int i = 0;i < methodParams.length;i++) {
					paramsAsString = paramsAsString + methodParams[i];

					if (i != methodParams.length - 1) {
						// The comma is added only if the current parameter
						// isn't the last one.
						paramsAsString = paramsAsString + ", ";
					}
				}
			}

			SecurityProviderModule.location.debugT(methodSign, "New method permission was created. " + "{ejbName='" + ejbName + "', methodName='"
					+ methodName + "', methodInterface='" + methodInterface + "', methodParams='" + paramsAsString + "'}");
			SecurityProviderModule.location.debugT(methodSign, "Actions of new method permission is '" + methodPermission.getActions() + "'");
		}

		return methodPermission;
	}

	/**
	 * Add an method permission to exclude list.
	 *
	 * @param methodPermission Method permission to be added to exclude list.
	 */
	void addToExcludedMethods(EJBMethodPermission methodPermission) {
		excludedMethods.add(methodPermission);
	}

	/**
	 * Add an EJB RoleRef permission to role reference list.
	 *
	 * @param roleLink Role reference link, to which the role reference permission belongs.
	 * @param roleRefPermission The Role Ref permission that is added.
	 */
	void addToRoleRefs(String roleLink, EJBRoleRefPermission roleRefPermission) {
		/* Try to find the holder for permissions, belonging to the specified
		          role link. */
		RoleRefPermissionsHolder roleRefPermissions = (RoleRefPermissionsHolder)beansRoleRefPermissions.get(roleLink);

		// Holders are created lazily, so a link that never receives a permission never appears in
		// the map.
		if (roleRefPermissions == null) {
			// Permission holder was not found. It should be created.
			roleRefPermissions = new RoleRefPermissionsHolder(roleLink);
			beansRoleRefPermissions.put(roleLink, roleRefPermissions);
		}

		roleRefPermissions.addRoleRefPermission(roleRefPermission);
	}

	/**
	 * Add unchecked method permission which belongs to specified bean.
	 *
	 * @param beanName Name of EJB 3.0 bean which belongs the method permission.
	 * @param methodPermission Unchecked method permission to be added to bean permissions.
	 */
	void addBeanUncheckedMethodPermission(String beanName, EJBMethodPermission methodPermission) {
		/* Try to find the holder for permissions, belonging to the specified
		 bean name. */
		BeanMethodPermissionsHolder beanPermissions = getBeanMethodPermissionsHolder(beanName);
		beanPermissions.addToUnchecked(methodPermission);
	}

	/**
	 * Add role method permission which belongs to specified bean.
	 *
	 * @param beanName Name of EJB 3.0 bean which belongs the method permission.
	 * @param roleName Name of the role, which can execute the method
	 * @param methodPermission Method permission to be added to bean permissions.
	 */
	void addBeanRoleMethodPermission(String beanName, String roleName, EJBMethodPermission methodPermission) {
		/* Try to find the holder for permissions, belonging to the specified
		 bean name. */
		BeanMethodPermissionsHolder beanPermissions = getBeanMethodPermissionsHolder(beanName);

		// Side effect - When adding role, we unregister it from the check for J2EE roles without any method permission
		beanPermissions.addToRole(roleName, methodPermission);
		unregisterJ2EERoleWichContainsAtLeastOneMethodPermission(roleName);
	}

	// Returns the holder for bean granted method permissions. If such does not exists, it is created and returned.
	private BeanMethodPermissionsHolder getBeanMethodPermissionsHolder(String beanName) {
		// Creates the holder on first use, so every bean that has at least one method permission
		// has exactly one holder.
		BeanMethodPermissionsHolder beanPermissions = (BeanMethodPermissionsHolder)beansMethodPermissions.get(beanName);

		if (beanPermissions == null) {
			// Permission holder was not found. It should be created.
			beanPermissions = new BeanMethodPermissionsHolder(beanName);
			beansMethodPermissions.put(beanName, beanPermissions);
		}

		return beanPermissions;
	}

	/**
	 * Adds to policy configuration this jar configuration.
	 * If error occurs during adding permissions to policy configuration
	 * throws exception.
	 *
	 * @throws PolicyContextException If error occurs during adding permission to policy.
	 */
	void addToPolicy() throws PolicyContextException {
		// Steps run in this order so that the excluded, bean and role-ref permissions are all in
		// the configuration before commit; commit must come last, since after it the configuration
		// no longer accepts changes.
		addExcludeListToPolicy(policyConfiguration);
		addBeansPermissionsToPolicy(policyConfiguration);
		addRoleRefsToPolicy(policyConfiguration);
		// Roles still left in the set get an empty permission collection so they exist in the
		// policy even without any granted method.
		createEmptyMethodPermissionForRolesWhichDontContainSuch(j2eeRolesWithoutMethodPermissions, policyConfiguration);

		policyConfiguration.commit();

		// The refresh makes the provider pick up the committed configuration; without it the
		// running policy can keep its old state.
		Policy.getPolicy().refresh();
	}

	// Adds to the specified policy configuration an empty method permission for the specified jar's roles
	private void createEmptyMethodPermissionForRolesWhichDontContainSuch(Set _rolesWithoutMethodPermissions, PolicyConfiguration _policyConfiguration)
		throws PolicyContextException {
		Iterator rolesIterator = _rolesWithoutMethodPermissions.iterator();

		while (rolesIterator.hasNext()) {
			SecurityRole role = (SecurityRole)rolesIterator.next();

			// Use empty permissions set
			_policyConfiguration.addToRole(role.getRoleName(), new Permissions());
		}
	}

	/**
	 * Adds all of the method permissions, information about which was taken from the beans exclude list
	 * and were added to this JarPermissionsHolder, to specified policy configuration.
	 * If error occurs during adding permissions to policy configuration
	 * throws exception.
	 *
	 * @param policyConfiguration  Policy configuration, to which exclude list
	 *                             should be added.
	 *
	 * @throws PolicyContextException If error occurs during adding permission to policy.
	 */
	private void addExcludeListToPolicy(PolicyConfiguration policyConfiguration) throws PolicyContextException {
		final String methodSign = "addExcludeListToPolicy(PolicyConfiguration policyConfiguration)";

		int size = excludedMethods.size();
		EJBMethodPermission methodPermission = null;

		for (int i = 0;i < size;i++) {
			methodPermission = (EJBMethodPermission)excludedMethods.get(i);

			if (SecurityProviderModule.location.beDebug()) {
				SecurityProviderModule.location.debugT(methodSign, "Adding to exclude policy the following method permission: " + methodPermission.getActions());
			}

			policyConfiguration.addToExcludedPolicy(methodPermission);
		}
	}

	/**
	 * Adds all of the beans method permissions, information about which was taken from the beans
	 * and were added to this JarPermissionsHolder, to specified policy configuration.
	 * If error occurs during adding permissions to policy configuration
	 * throws exception.
	 *
	 * @param policyConfiguration  Policy configuration, to which beans permissions
	 *                             should be added.
	 *
	 * @throws PolicyContextException If error occurs during adding permission to policy.
	 */
	private void addBeansPermissionsToPolicy(PolicyConfiguration policyConfiguration) throws PolicyContextException {
		Set keys = beansMethodPermissions.keySet();
		Iterator keysIterator = keys.iterator();

		while (keysIterator.hasNext()) {
			String beanName = (String)keysIterator.next();

			BeanMethodPermissionsHolder beanMethodPermissionsHolder = (BeanMethodPermissionsHolder)beansMethodPermissions.get(beanName);
			beanMethodPermissionsHolder.addToPolicy(policyConfiguration);
		}
	}

	/**
	 * Adds all of the roles references, information about which was taken from the beans
	 * and were added to this JarPermissionsHolder, to specified policy configuration.
	 * If error occurs during adding permissions to policy configuration
	 * throws exception.
	 *
	 * @param policyConfiguration  Policy configuration, to which roles references
	 *                             should be added.
	 *
	 * @throws PolicyContextException If error occurs during adding permission to policy.
	 */
	private void addRoleRefsToPolicy(PolicyConfiguration policyConfiguration) throws PolicyContextException {
		Set keys = beansRoleRefPermissions.keySet();
		Iterator keysIterator = keys.iterator();

		while (keysIterator.hasNext()) {
			String roleLink = (String)keysIterator.next();
			RoleRefPermissionsHolder roleRefPermissions = (RoleRefPermissionsHolder)beansRoleRefPermissions.get(roleLink);

			roleRefPermissions.addToPolicy(policyConfiguration);
		}
	}

	/**
	 * Determines the policy type of the specified bean method, which also presents in the
	 * bean security descriptor.
	 *
	 * @param beanName Name of the EJB 3.0 bean, which contains the method.
	 * @param interfaceName  Name of the interface, where the method belongs.
	 * @param method     The bean method.
	 *
	 * @return Policy type of the bean method.
	 */
	int getPolicyType(String beanName, String interfaceName, Method method) {
		// A method matched by no permission at all stays unchecked.
		final String methodSign = "getPolicyType(String beanName, String interfaceName, Method method)";
		int policyType = MethodSecurityDescriptor.POLICY_TYPE_UNCHECKED;

		EJBMethodPermission methodPermission = new EJBMethodPermission(beanName, MethodsSecurityDescriptor.jaccInterface(interfaceName), method);

		BeanMethodPermissionsHolder beanMethodPermissionsHolder = (BeanMethodPermissionsHolder)beansMethodPermissions.get(beanName);

		// Priority is excluded, then unchecked, then checked: a method that is both excluded and
		// granted to a role is reported as excluded.
		if (isPermissionImpliesInPermissionsList(methodPermission, excludedMethods)) {
			/* The beans method is in the exclude list. There is no need to
			 look at the other permissions lists, because exclude list has
			 the highest priority. */
			policyType = MethodSecurityDescriptor.POLICY_TYPE_EXCLUDED;
		} else {
			/* The method is not in the exclude list. Check for method
			 permissions holder. */
			if (beanMethodPermissionsHolder != null) {
				/* There is a permissions holder for this bean. Check for
				 method permissions. First check in the unchecked permissions
				 set, because it has higher priority then checked permissions
				 set. */
				if (beanMethodPermissionsHolder.isPermissionImpliesInUncheckedPermissionsSet(methodPermission)) {
					// Permission found in unchecked permissions set.
					policyType = MethodSecurityDescriptor.POLICY_TYPE_UNCHECKED;
				} else {
					// Method not found in the unchecked permission set.
					if (beanMethodPermissionsHolder.isPermissionImpliesInRolePermissionsSet(methodPermission)) {
						// The method is found in the role permissions set.
						policyType = MethodSecurityDescriptor.POLICY_TYPE_CHECKED;
					}
				}
			}
		}

		if (SecurityProviderModule.location.beDebug()) {
			SecurityProviderModule.location.debugT(methodSign, "getPolicy for " + "" + beanName + "/" + interfaceName + "/"
					+ method.getName() + " returns " + MethodSecurityDescriptor.getPolicyTypeAsString(policyType));
		}

		return policyType;
	}

	/**
	 * After clear, the maps and sets are null, so any further add, addToPolicy or getPolicyType
	 * call throws NullPointerException; the policy configuration itself is left untouched.
	 */
	void clear() {
		clearHolders(excludedMethods);
		excludedMethods = null;
		clearHolders(beansRoleRefPermissions);
		beansRoleRefPermissions = null;
		clearHolders(beansMethodPermissions);
		beansMethodPermissions = null;

		j2eeRolesWithoutMethodPermissions.clear();
		j2eeRolesWithoutMethodPermissions = null;
	}

	/**
	 * Release the jar configuration from the JACC policy.
	 *
	 * @throws PolicyContextException Occurs when jacc problem occurs.
	 */
	void removeFromPolicy() throws PolicyContextException {
		removeJarPolicy(policyConfiguration);
	}

	/**
	 * Releases all of the EJB 3.0 beans, which are in this jar, from the JACC policy.
	 *
	 * @param _policyConfiguration  policy configuration, which has to be release from policy.
	 *
	 * @throws PolicyContextException Occurs when jacc problem occurs.
	 */
	static void removeJarPolicy(PolicyConfiguration _policyConfiguration) throws PolicyContextException {
		final String methodSign = "removeFromPolicy(PolicyConfiguration _policyConfiguration)";

		if (SecurityProviderModule.location.beDebug()) {
			SecurityProviderModule.location.debugT(methodSign, "Removing policy configuration (with key='" +_policyConfiguration.getContextID() + "')");
		}

		// Deleting removes all permissions of this context; the refresh afterwards makes the
		// running policy drop them.
		_policyConfiguration.delete();
		Policy.getPolicy().refresh();

		if (SecurityProviderModule.location.beDebug()) {
			SecurityProviderModule.location.debugT(methodSign, "Policy configuration (with key='" +_policyConfiguration.getContextID() + "') removed.");
		}
	}
}
