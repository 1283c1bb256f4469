package com.sap.engine.services.connector.deploy.util;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.auth.CallerImpersonationConfiguration;
import com.sap.engine.interfaces.security.auth.ConfiguredIdentityConfiguration;
import com.sap.engine.interfaces.security.auth.CredentialsMappingConfiguration;
import com.sap.engine.interfaces.security.auth.PrincipalMappingConfiguration;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.deploy.container.DeploymentException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

// Merges authentication stacks, principal and group mappings, users and configuration properties
// between the base, applied and updated connector descriptors.
public class DeployUtils {

	private static void setAuthenticationStack(AuthenticationContext myAuthCtx, ConnectionDefinitionDescriptor appliedConnDefDescr, ConnectionDefinitionDescriptor updatedConnDefDescr, boolean acceptUpdated) {
		// preparing for usersMapping operation
		HashMap baseMapping = new HashMap();
		ArrayList baseSubjects = appliedConnDefDescr.getIdentitySubjects();
		String baseResPrnplName = groupSubjectsByResourcePrincipal(baseSubjects, baseMapping);
		String appliedAuthType = appliedConnDefDescr.getAuthenticationType();

		HashMap updatedMapping = new HashMap();
		HashMap usersAndGroupsSet = new HashMap();
		ArrayList updatedSubjects = updatedConnDefDescr.getIdentitySubjects();
		String updatedResPrnplName = groupSubjects(updatedSubjects, updatedMapping, usersAndGroupsSet);

		String updatedAuthMech = updatedConnDefDescr.getSystemAuthenticationMechanism();
		String updatedAuthType = updatedConnDefDescr.getAuthenticationType();
		String updatedUserStore = updatedConnDefDescr.getUserStore();
		boolean isSapLogon = AuthenticationMechanismDescriptor.isSAPLogon(updatedAuthMech);

		AppConfigurationEntry[] oldLoginModules = myAuthCtx.getLoginModules();
		ArrayList newLoginModules = new ArrayList();

		AppConfigurationEntry loginModule = null;
		// The first old module is reused only when the authentication type is unchanged; otherwise
		// a fresh configuration of the new type is built.
		if (oldLoginModules != null && oldLoginModules.length > 0 && updatedAuthType.equalsIgnoreCase(appliedAuthType)) {
			loginModule = oldLoginModules[0];
		}
		if (updatedAuthType.equalsIgnoreCase("Caller Impersonation")) {
			if (!(loginModule instanceof CallerImpersonationConfiguration)) {
				newLoginModules.add(new CallerImpersonationConfiguration(new HashMap()));
			} else {
				updateOptions(loginModule.getOptions(), updatedUserStore);
				newLoginModules.add(loginModule);
			}
		} else if (updatedAuthType.equalsIgnoreCase("Credentials Mapping")) {
			if (!(loginModule instanceof CredentialsMappingConfiguration)) {
				HashMap options = new HashMap();
				if (updatedUserStore != null) {
					options.put("User_Store", updatedUserStore);
				}
				newLoginModules.add(new CredentialsMappingConfiguration(options));
			} else {
				updateOptions(loginModule.getOptions(), updatedUserStore);
				newLoginModules.add(loginModule);
			}
		} else if (updatedAuthType.equalsIgnoreCase("Configured Identity")) {
			if (!(loginModule instanceof ConfiguredIdentityConfiguration)) {
				HashMap options = new HashMap();
				options.put("Configured_Identity", updatedResPrnplName);
				options.put("User_Store", updatedUserStore);
				newLoginModules.add(new ConfiguredIdentityConfiguration(options));
			} else {
				Map appliedOptions = loginModule.getOptions();
				updateOptions(appliedOptions, updatedUserStore);
				newLoginModules.add(loginModule);
				// Without acceptUpdated the configured identity is replaced only if the applied
				// value still equals the base one, so a value that was changed locally survives;
				// with acceptUpdated the update always wins.
				if (!acceptUpdated) {
					String appliedResPrnplName = (String) appliedOptions.get("Configured_Identity");
					if (EqualUtils.equalObjects(appliedResPrnplName, baseResPrnplName)) {
						appliedOptions.put("Configured_Identity", updatedResPrnplName);
					}
				} else {
					appliedOptions.put("Configured_Identity", updatedResPrnplName);
				}
			}
		} else if (updatedAuthType.equalsIgnoreCase("Principal Mapping")) {
			if (!(loginModule instanceof PrincipalMappingConfiguration)) {
				HashMap options = new HashMap();
				options.put("User_Store", updatedUserStore);
				options.put("Users_Mapping", updatedMapping.get("Users_Mapping"));
				options.put("Groups_Mapping", updatedMapping.get("Groups_Mapping"));
				newLoginModules.add(new PrincipalMappingConfiguration(options));
			} else {
				Map appliedOptions = loginModule.getOptions();
				updateOptions(appliedOptions, updatedUserStore);
				newLoginModules.add(loginModule);

				if (!acceptUpdated) {
					HashMapObjectObject appliedUserMapping = (HashMapObjectObject) appliedOptions.get("Users_Mapping");
					HashMapObjectObject appliedGroupMapping = (HashMapObjectObject) appliedOptions.get("Groups_Mapping");
					// Missing mapping tables are created and stored in the options first, so
					// mergeMapping writes into maps the login module actually holds.
					if (appliedUserMapping == null) {
						appliedUserMapping = new HashMapObjectObject();
						appliedOptions.put("Users_Mapping", appliedUserMapping);
					}
					if (appliedGroupMapping == null) {
						appliedGroupMapping = new HashMapObjectObject();
						appliedOptions.put("Groups_Mapping", appliedGroupMapping);
					}
					HashMap appliedFakeMapping = new HashMap();
					setMappingAsFakeSubjectsByResourcePrincipal(appliedUserMapping, appliedGroupMapping, appliedFakeMapping);
					// mergeMapping also removes entries from updatedSubjects and empties
					// baseMapping as it goes.
					mergeMapping(baseMapping, appliedFakeMapping, appliedUserMapping, appliedGroupMapping, updatedSubjects);
				} else {
					appliedOptions.put("Users_Mapping", usersAndGroupsSet.get("Users_Mapping"));
					appliedOptions.put("Groups_Mapping", usersAndGroupsSet.get("Groups_Mapping"));
				}
			}
		}

		loginModule = null;
		// The second old module is the candidate for reuse as the assertion-ticket module.
		if (oldLoginModules != null && oldLoginModules.length > 1) {
			loginModule = oldLoginModules[1];
		}

		// An assertion-ticket module is appended for SAP logon, except for caller impersonation,
		// and except for credentials mapping that has a user store.
		if (isSapLogon && !updatedAuthType.equalsIgnoreCase("Caller Impersonation") &&
				(!updatedAuthType.equalsIgnoreCase("Credentials Mapping") ||
						updatedUserStore == null)) {
			if (loginModule != null
				&& loginModule.getLoginModuleName().equals("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule")) {
				newLoginModules.add(loginModule);
			} else {
				Hashtable options = new Hashtable();
				options.put("ume.configuration.active", "true");
				newLoginModules.add(new AppConfigurationEntry("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule", AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options));
			}
		}

		myAuthCtx.setLoginModules((AppConfigurationEntry[]) newLoginModules.toArray(new AppConfigurationEntry[newLoginModules.size()]));
	}

	/**
	 * A null user store clears any stored one. The Managed_Connection_Factory option is always
	 * dropped from reused options.
	 */
	private static void updateOptions(Map appliedOptions, String updatedUserStore) {
		if (updatedUserStore != null) {
			appliedOptions.put("User_Store", updatedUserStore);
		} else if (appliedOptions.containsKey("User_Store")) {
			appliedOptions.remove("User_Store");
		}
		if (appliedOptions.containsKey("Managed_Connection_Factory")) {
			appliedOptions.remove("Managed_Connection_Factory");
		}
	}

	private static void mergeMapping(HashMap baseSubjects,
	                                 HashMap appliedFakeSubjects,
	                                 HashMapObjectObject appliedRealUsersMapping,
	                                 HashMapObjectObject appliedRealGroupsMapping,
	                                 ArrayList updatedSubjects) {

		// Walks updatedSubjects by index and removes entries in place, so i advances only when the
		// current subject is kept; the caller sees updatedSubjects shrink.
		int i = 0;
		while (i < updatedSubjects.size()) {
			IdentitySubject updatedSubject = (IdentitySubject) updatedSubjects.get(i);
			String updatedResPrnpl = updatedSubject.getResourcePrincipalUserName();
			ArrayList updatedUsers = updatedSubject.getCallerPrincipalUserNames();
			ArrayList updatedGroups = updatedSubject.getCallerPrincipalGroupNames();

			// Both lookups remove the key, so whatever is left in baseSubjects and
			// appliedFakeSubjects after the loop are subjects the updated descriptor does not
			// name.
			IdentitySubject baseSubject = (IdentitySubject) baseSubjects.remove(updatedResPrnpl);
			IdentitySubject appliedSubject = (IdentitySubject) appliedFakeSubjects.remove(updatedResPrnpl);

			// A subject that was in the base but is gone from the applied mapping was deleted
			// locally; it is dropped from the update rather than re-added.
			if (baseSubject != null && appliedSubject == null) {
				updatedSubjects.remove(i);
				continue;
			}

			// A subject that is not in the applied mapping at all is taken as new in the update,
			// and every caller user and group is mapped to its resource principal.
			if (appliedSubject == null) {
				addMapping(updatedResPrnpl, updatedSubject.getCallerPrincipalUserNames(), appliedRealUsersMapping);
				addMapping(updatedResPrnpl, updatedSubject.getCallerPrincipalGroupNames(), appliedRealGroupsMapping);
				i++;
				continue;
			}

			ArrayList baseUsers = baseSubject != null ? baseSubject.getCallerPrincipalUserNames() : null;
			ArrayList baseGroups = baseSubject != null ? baseSubject.getCallerPrincipalGroupNames() : null;
			mergeCallers(updatedResPrnpl, baseUsers, baseGroups, appliedRealUsersMapping, appliedRealGroupsMapping, updatedUsers, updatedGroups);
			i++;
		}

		// The remaining applied subjects are not in the update. Those also present in the base
		// were removed by the update, so their callers are unmapped; the rest were added locally
		// and are kept.
		Iterator addedFakeSubjectsIter = appliedFakeSubjects.values().iterator();
		while (addedFakeSubjectsIter.hasNext()) {
			IdentitySubject addedSubject = (IdentitySubject) addedFakeSubjectsIter.next();
			if (baseSubjects.get(addedSubject.getResourcePrincipalUserName()) != null) {
				ArrayList users = addedSubject.getCallerPrincipalUserNames();
				for (int j = 0; j < users.size(); j++) {
					appliedRealUsersMapping.remove(users.get(j));
				}
				ArrayList groups = addedSubject.getCallerPrincipalGroupNames();
				for (int j = 0; j < groups.size(); j++) {
					appliedRealGroupsMapping.remove(groups.get(j));
				}
			}
		}
	}

	private static void addMapping(String resPrnpl, ArrayList callers, HashMapObjectObject mapping) {
		for (int i = 0; i < callers.size(); i++) {
			String caller = (String) callers.get(i);
			mapping.put(caller, resPrnpl);
		}
	}

	private static void mergeCallers(String resPrnpl,
	                                 ArrayList baseUsers,
	                                 ArrayList baseGroups,
	                                 HashMapObjectObject appliedRealUserMapping,
	                                 HashMapObjectObject appliedRealGroupMapping,
	                                 ArrayList updatedUsers,
	                                 ArrayList updatedGroups) {
		HashSet baseUsersByName = new HashSet();
		HashSet baseGroupsByName = new HashSet();

		// The base callers and the currently applied callers are turned into name sets. A name
		// removed from the set while walking the update marks that caller as seen.
		groupByValue(baseUsers, baseUsersByName);
		groupByValue(baseGroups, baseGroupsByName);

		HashSet appliedUsersByName = new HashSet();
		HashSet appliedGroupsByName = new HashSet();

		groupByKey(appliedRealUserMapping, appliedUsersByName);
		groupByKey(appliedRealGroupMapping, appliedGroupsByName);

		for (int i = 0; i < updatedUsers.size(); i++) {
			String updatedUserCaller = (String) updatedUsers.get(i);
			boolean existsBaseUserCaller = baseUsersByName.remove(updatedUserCaller);
			boolean existsAppliedUserCaller = appliedUsersByName.remove(updatedUserCaller);

			// An updated caller is added only when it is in neither the base nor the applied
			// mapping. An existing applied entry keeps its present resource principal.
			if (!existsBaseUserCaller && !existsAppliedUserCaller) {
				appliedRealUserMapping.put(updatedUserCaller, resPrnpl);
			}
		}

		// An applied caller that the update did not list but the base did was removed by the
		// update, so it is unmapped. A caller only in the applied mapping was added locally and
		// stays.
		Iterator usersIter = appliedUsersByName.iterator();
		while (usersIter.hasNext()) {
			String user = (String) usersIter.next();
			if (baseUsersByName.contains(user)) {
				appliedRealUserMapping.remove(user);
			}
		}

		for (int i = 0; i < updatedGroups.size(); i++) {
			String updatedGroupCaller = (String) updatedGroups.get(i);
			boolean existsBaseGroupCaller = baseGroupsByName.remove(updatedGroupCaller);
			boolean existsAppliedGroupCaller = appliedGroupsByName.remove(updatedGroupCaller);

			if (!existsBaseGroupCaller && !existsAppliedGroupCaller) {
				appliedRealGroupMapping.put(updatedGroupCaller, resPrnpl);
			}
		}

		Iterator groupsIter = appliedGroupsByName.iterator();
		while (groupsIter.hasNext()) {
			String group = (String) groupsIter.next();
			if (baseGroupsByName.contains(group)) {
				appliedRealGroupMapping.remove(group);
			}
		}
	}

	private static void mergeUsers(String appName,
	                               String policyConfig,
	                               UserStore userStore,
	                               ConnectionDefinitionDescriptor baseConnDefDescr,
	                               ConnectionDefinitionDescriptor appliedConnDefDescr,
	                               ConnectionDefinitionDescriptor updatedConnDefDescr) throws DeploymentException{
		// Users are merged only when both the applied and the updated descriptors use the internal
		// user store.
		if (!(updatedConnDefDescr.isInternalUserStore() && appliedConnDefDescr.isInternalUserStore())) {
			return;
		}

		ArrayList updatedSubjects = updatedConnDefDescr.getIdentitySubjects();

		HashMap baseSubjectsByResPrnpl = new HashMap();
		if (baseConnDefDescr != null && baseConnDefDescr.isInternalUserStore()) {
			groupSubjectsByResourcePrincipal(baseConnDefDescr.getIdentitySubjects(), baseSubjectsByResPrnpl);
		}

		int i = 0;
		while(i < updatedSubjects.size()) {
			IdentitySubject updatedSubject = (IdentitySubject) updatedSubjects.get(i);
			String updatedResPrnpl = updatedSubject.getResourcePrincipalUserName();
			String updatedResPrnplPswd = updatedSubject.getResourcePrincipalUserPassword();

			IdentitySubject baseSubject = (IdentitySubject) baseSubjectsByResPrnpl.remove(updatedResPrnpl);

			UserInfo appliedUserInfo = userStore.getUserContext().getUserInfo(updatedResPrnpl);

			// A base user that no longer exists in the store was deleted locally and is not
			// recreated.
			if (baseSubject != null && appliedUserInfo == null) {
				i++;
				continue;
			}

			if (appliedUserInfo == null) {
				SecurityUtils.createUser(null, updatedConnDefDescr.getJndiName(), userStore, updatedResPrnpl, updatedResPrnplPswd);
				i++;
				continue;
			}

			String baseResPrnplPswd = baseSubject != null ? baseSubject.getResourcePrincipalUserPassword() : null;
			// property 9 holds the user's password
			Object appliedProperty = appliedUserInfo.readUserProperty(9);
			String appliedResPrnplPswd = null;
			if (appliedProperty != null) {
				appliedResPrnplPswd = new String((char[]) appliedProperty);
			}
			// The password is overwritten only if the stored one still equals the base password,
			// so a password changed locally is kept. A null updated password is written as null.
			if (EqualUtils.equalObjects(appliedResPrnplPswd, baseResPrnplPswd)) {
				try {
					if (updatedResPrnplPswd != null) {
						appliedUserInfo.writeUserProperty(9, updatedResPrnplPswd.toCharArray());
					} else {
						appliedUserInfo.writeUserProperty(9, updatedResPrnplPswd);
					}
				} catch (SecurityException secExc) {
					throw new DeploymentException(LogUtil.getFailedInComponent(appliedUserInfo) + "Cannot update user \"" + updatedResPrnpl +
						"\" in user store \"" + updatedConnDefDescr.getUserStore() + "\" from security context \"" + policyConfig + "\" for connector \"" + updatedConnDefDescr.getJndiName() +
						"\" in application \"" + appName + "\".", secExc);
				}
			}

			i++;
		}

		// Base subjects that the update no longer names are deleted from the user store if they
		// still exist.
		Iterator iter = baseSubjectsByResPrnpl.values().iterator();
		while (iter.hasNext()) {
			IdentitySubject subject = (IdentitySubject) iter.next();
			String resPrnplName = subject.getResourcePrincipalUserName();
			if (userStore.getUserContext().getUserInfo(resPrnplName) != null) {
				userStore.getUserContext().deleteUser(resPrnplName);
			}
		}
	}

	private static boolean mergeConnectivityClasses(ConnectionDefinitionDescriptor baseConnDefDescriptor,
	                                                ConnectionDefinitionDescriptor appliedConnDefDescriptor,
	                                                ConnectionDefinitionDescriptor updatedConnDefDescriptor) {
		boolean isMerged = false;
		String baseFactoryClass = null;
		String baseConnectionClass = null;
		if (baseConnDefDescriptor != null) {
			baseFactoryClass = baseConnDefDescriptor.getConnectionFactoryImplClassName();
			baseConnectionClass = baseConnDefDescriptor.getConnectionImplClass();
		}
		String appliedFactoryClass = appliedConnDefDescriptor.getConnectionFactoryImplClassName();
		String appliedConnectionClass = appliedConnDefDescriptor.getConnectionImplClass();
		String updatedFactoryClass = updatedConnDefDescriptor.getConnectionFactoryImplClassName();
		String updatedConnectionClass = updatedConnDefDescriptor.getConnectionImplClass();

		// A class changed locally (applied differs from base) is copied into the update. Otherwise
		// a difference between update and applied sets the merged flag. Applied class names must
		// not be null.
		if (!appliedFactoryClass.equals(baseFactoryClass)) {
			updatedConnDefDescriptor.setConnectionFactoryImplClassName(appliedFactoryClass);
		} else if (!updatedFactoryClass.equals(appliedFactoryClass)) {
			isMerged = true;
		}

		if (!appliedConnectionClass.equals(baseConnectionClass)) {
			updatedConnDefDescriptor.setConnectionImplClass(appliedConnectionClass);
		} else if (!updatedConnectionClass.equals(appliedConnectionClass)) {
			isMerged = true;
		}

		return isMerged;
	}

	private static boolean mergeConfigProperties(ArrayList baseConfigProps,
	                                             ArrayList appliedConfigProps,
	                                             ArrayList updatedConfigProps) {
		boolean isMerged = false;
		HashMap baseConfigPropsByName = new HashMap();
		HashMap appliedConfigPropsByName = new HashMap();

		if (baseConfigProps != null) {
			groupConfigPropsByName(baseConfigProps, baseConfigPropsByName);
		}

		groupConfigPropsByName(appliedConfigProps, appliedConfigPropsByName);

		int i = 0;
		while (i < updatedConfigProps.size()) {
			ConfigProperty updatedConfigProp = (ConfigProperty) updatedConfigProps.get(i);
			String updatedPropName = updatedConfigProp.getConfigPropertyName();
			ArrayList updatedPropDescrs = updatedConfigProp.getDescriptions();

			ConfigProperty baseConfProp = (ConfigProperty) baseConfigPropsByName.get(updatedPropName);
			// A same-named property of another type counts as absent, so it is neither matched nor
			// removed from the lookup.
			if (!sameType(updatedConfigProp, baseConfProp)) {
				baseConfProp = null;
			} else {
				baseConfigPropsByName.remove(updatedPropName);
			}

			ConfigProperty appliedConfProp = (ConfigProperty) appliedConfigPropsByName.get(updatedPropName);
			if (!sameType(updatedConfigProp, appliedConfProp)) {
				appliedConfProp = null;
			} else {
				appliedConfigPropsByName.remove(updatedPropName);
			}

			// A property in the base but missing from the applied set was deleted locally, so it
			// is removed from the update and i stays put.
			if (baseConfProp != null) {
				if (appliedConfProp == null) {
					updatedConfigProps.remove(i);
					continue;
				}
			} else {
				// A property that only the update has is new; it is kept and marks the result as
				// merged.
				if (appliedConfProp == null) {
					isMerged = true;
					i++;
					continue;
				}
			}

			String basePropValue = baseConfProp != null ? baseConfProp.getConfigPropertyValue() : null;
			ArrayList basePropDescrs = baseConfProp != null ? baseConfProp.getDescriptions() : null;
			String appliedPropValue = appliedConfProp.getConfigPropertyValue();
			ArrayList appliedPropDescrs = appliedConfProp.getDescriptions();
			// A value left unchanged locally lets the updated value stand, marking merged if it
			// differs. A value changed locally, or with no base, replaces the updated one.
			if (baseConfProp != null && EqualUtils.equalObjects(appliedPropValue, basePropValue)) {
				if (!EqualUtils.equalObjects(updatedConfigProp.getConfigPropertyValue(), appliedPropValue)) {
					isMerged = true;
				}
			} else {
				updatedConfigProp.setConfigPropertyValue(appliedPropValue);
			}
			if (mergeDescriptions(basePropDescrs, appliedPropDescrs, updatedPropDescrs)) {
				isMerged = true;
			}

			i++;
		}

		// Applied properties that are still unmatched and also in the base were removed by the
		// update, which only sets the merged flag. Those not in the base were added locally and
		// are appended.
		Iterator addedConfigPropsIter = appliedConfigPropsByName.values().iterator();
		while (addedConfigPropsIter.hasNext()) {
			ConfigProperty appliedConfigProp = (ConfigProperty) addedConfigPropsIter.next();
			ConfigProperty baseConfigProp = (ConfigProperty) baseConfigPropsByName.get(appliedConfigProp.getConfigPropertyName());
			if (sameType(appliedConfigProp, baseConfigProp)) {
				isMerged = true;
			} else {
				updatedConfigProps.add(appliedConfigProp);
			}
		}

		return isMerged;
	}
}
