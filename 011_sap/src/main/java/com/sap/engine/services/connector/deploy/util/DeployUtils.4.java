package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.util.security.SecurityUtils;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DeployUtils {
	private static Location location = Location.getLocation(DeployUtils.class);

	private static boolean mergeConnectionDefinitions(String appName, String rarName, AppConfigurationHandler configHandler, Configuration myContainerCfg, ArrayList updatedConnectorDescriptors, ArrayList baseConnDefs, ArrayList appliedConnDefs, ConnectorDescriptor appliedConnDescr, ConnectorDescriptor updatedConnDescr) throws Exception {
		boolean isMerged = false;
		ArrayList updatedConnDefs = updatedConnDescr.getConnectionDefinitions();
		HashMap baseConnDefsByInterface = new HashMap();
		groupConnDefsByInterface(baseConnDefs, baseConnDefsByInterface);
		HashMap appliedConnDefsByInterface = new HashMap();
		groupConnDefsArrayByInterface(appliedConnDefs, appliedConnDefsByInterface);
		ArrayList newUpdatedConnDefs = new ArrayList();
		boolean switchMigration = ModificationFlagGenerator.isSwitchMigration(appliedConnDescr.getModificationFlag());

		ConnectionDefinitionDescriptor updatedConnDef;
		ConnectionDefinitionDescriptor baseConnDef;
		ArrayList appliedConnDefsArray;
		ConnectionDefinitionDescriptor appliedConnDef;
		ConnectionDefinitionDescriptor baseConnDefForCompare;
		ConnectionDefinitionDescriptor myAppliedConnDef;
		ConnectionDefinitionDescriptor myUpdatedConnDef;
		// The index only advances past entries re-inserted at position i; each pass removes the
		// element at i, so the list shrinks and regrows in place and the loop ends once every
		// original entry has been taken out and its merged results put back before i.
		for (int i = 0; i < updatedConnDefs.size(); ) {
			updatedConnDef = (ConnectionDefinitionDescriptor) updatedConnDefs.remove(i);
			// check if exist in list with base connection definitions - by 'Forbidden-Connection-Factory-Interface' element 
			String updatedConnFactoryInterface = updatedConnDef.getForbiddenConnectionFactoryInterfaceName();
			baseConnDef = (ConnectionDefinitionDescriptor) baseConnDefsByInterface.get(updatedConnFactoryInterface);
			// Keep the looked-up base even when its type differs, so applied entries below are
			// still classified against whatever base shares this interface name.
			baseConnDefForCompare = baseConnDef;
			if (!sameType(updatedConnDef, baseConnDef, switchMigration)) {
				// updated connection definition has no base connection definition of the same type
				baseConnDef = null;
			} else {
				// A matched base is consumed here so the trailing loop over leftover applied
				// entries does not treat it as still present.
				baseConnDefsByInterface.remove(updatedConnFactoryInterface);
			}
			// Removing the applied group from the map leaves only applied groups whose interface
			// name has no updated entry for the trailing loop.
			appliedConnDefsArray = (ArrayList) appliedConnDefsByInterface.remove(updatedConnFactoryInterface);
			// check if exist in list with applied connection definitions - by 'Forbidden-Connection-Factory-Interface' element 
			myAppliedConnDef = null;
			for (int j = 0; appliedConnDefsArray != null && j < appliedConnDefsArray.size(); j++) {
				appliedConnDef = (ConnectionDefinitionDescriptor) appliedConnDefsArray.get(j);
				// An applied entry that differs in type from the base was added on top of the
				// deployment, not inherited from it.
				if (sameType(appliedConnDef, baseConnDefForCompare, switchMigration) == false) {
					// connection definition without base connection definition
					if (sameType(appliedConnDef, updatedConnDef, switchMigration) == false) {
						// connection definition is added into merge base and has no updated version
						addConnectionDefinition(updatedConnDefs, i, appliedConnDef);
						i++;
						continue;
					}
				} else {		
					// The applied entry came from the base, but the new version has no entry of
					// that type, so it is dropped instead of carried over.
					if (sameType(appliedConnDef, updatedConnDef, switchMigration) == false) {
						// applied connection definition with base is removed in the next version of RA
						if (location.beDebug()) {
							location.logT(100, "DeployUtils.mergeConnectionDefinitions(1), Applied Connection definition '" + appliedConnDef.getSystemJndiName() + "' is removed in the next version of RA and will not be added.");
						}
						// During a switch migration stored configuration is left untouched; only
						// the in-memory result changes.
						if (!switchMigration) {
							deleteConnectionDefinition(appName, rarName, appliedConnDef, configHandler, myContainerCfg);
						}
						isMerged = true;
						continue;
					}
				}
				myAppliedConnDef = appliedConnDef; // signal, that there is applied connection factory interface name with same value too
				// Each applied match gets its own copy of the updated entry, so several applied
				// entries with the same interface name yield several independent merged entries.
				myUpdatedConnDef = (ConnectionDefinitionDescriptor) cloneObjectWithException(updatedConnDef);
				// merge JNDI names and add it in updated connection definitions array list
				if (mergeConnectionDefinitionJndiName(updatedConnectorDescriptors, baseConnDef, appliedConnDef, myUpdatedConnDef) == true) {
					isMerged = true;
				}
				// merge other connection definition parameters from applied and updated connection definitions based on base one
				if (mergeConnectionDefinitions(appName, rarName, baseConnDef, appliedConnDef, myUpdatedConnDef, appliedConnDescr, updatedConnDescr, configHandler, myContainerCfg) == true) {
					isMerged = true;
				}
				// add the merged connection definition
				addConnectionDefinition(updatedConnDefs, i, myUpdatedConnDef);
				i++;
			}
			// check if it is found before in list with applied connection definitions - by 'Forbidden-Connection-Factory-Interface' element 
			if (baseConnDef == null && myAppliedConnDef == null) {	
				// new connection definition without base or applied version, keep it as is
				addConnectionDefinition(updatedConnDefs, i, updatedConnDef);
				newUpdatedConnDefs.add(updatedConnDef); // collect for security - security can be created only when all connection definition info is inserted
				i++;
			}
		}
		// remaining applied connection definitions have no updated version
		Iterator addedConnDefsIter = appliedConnDefsByInterface.values().iterator();
		// Leftover applied groups have no updated entry with the same interface name.
		while (addedConnDefsIter.hasNext()) {
			ArrayList connDefsArray = (ArrayList) addedConnDefsIter.next();
			for (int j = 0; j < connDefsArray.size(); j++) {
				appliedConnDef = (ConnectionDefinitionDescriptor) connDefsArray.get(j);
				baseConnDef = (ConnectionDefinitionDescriptor) baseConnDefsByInterface.get(appliedConnDef.getForbiddenConnectionFactoryInterfaceName());
				// Inherited from a base the new version dropped: removed. Otherwise user-added:
				// appended unchanged.
				if (sameType(appliedConnDef, baseConnDef, switchMigration) == true) {
					// applied connection definition with base is removed in the next version of RA
					if (location.beDebug()) {
						location.logT(100, "DeployUtils.mergeConnectionDefinitions(2), Applied Connection definition '" + appliedConnDef.getSystemJndiName() + "' is removed in the next version of RA and will not be added.");
					}
					isMerged = true;
					if (!switchMigration) {
						deleteConnectionDefinition(appName, rarName, appliedConnDef, configHandler, myContainerCfg);
					}
				} else {
					addConnectionDefinition(updatedConnDefs, appliedConnDef);
				}
			}
		}
		// Runs after all entries are placed, so name checks see the final set across all updated
		// connector descriptors.
		checkJndiNames(updatedConnectorDescriptors);
		//create security for newly added connection definitions
		for (int j = 0; j < newUpdatedConnDefs.size(); j++) {
			ConnectionDefinitionDescriptor newUpdatedConnDef = (ConnectionDefinitionDescriptor) newUpdatedConnDefs.get(j);
			// Switch migration deploys no security for new entries, matching the skipped deletions
			// above.
			if (!switchMigration) {
				SecurityUtils.deploySecurity(appName, updatedConnDescr, newUpdatedConnDef, configHandler, myContainerCfg, false, null);
			}
		}
		return isMerged;
	}

	/**
	 * Merges each aspect of one applied entry into its updated copy, using the base, which may be
	 * null, to tell what the user changed. Returns true if any aspect changed the updated copy.
	 */
	private static boolean mergeConnectionDefinitions(String appName, String rarName,
		ConnectionDefinitionDescriptor baseConnDefDescriptor, ConnectionDefinitionDescriptor appliedConnDefDescriptor,
		ConnectionDefinitionDescriptor updatedConnDefDescriptor, ConnectorDescriptor appliedConnDescr,
		ConnectorDescriptor updatedConnDescr, AppConfigurationHandler configHandler, Configuration myContainerConfig
	) throws Exception {
		boolean isMerged = false; // true when updated version is overwritten with applied one
		if (mergeConnectivityClasses(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {	
			isMerged = true;
		}
		// A null base is passed as null lists so a missing base is treated as no inherited values.
		if (mergeConfigProperties(baseConnDefDescriptor != null ? baseConnDefDescriptor.getConfigProperties() : null,
				appliedConnDefDescriptor.getConfigProperties(), updatedConnDefDescriptor.getConfigProperties()) == true)
		{
			isMerged = true;
		}
		if (mergeAliases(baseConnDefDescriptor != null ? baseConnDefDescriptor.getAliases() : null,
				appliedConnDefDescriptor.getAliases(), updatedConnDefDescriptor.getAliases()) == true)
		{
			isMerged = true;
		}
		if (mergePoolingProps(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
			isMerged = true;
		}
		if (mergeSecurity(appName, rarName, baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor,
				appliedConnDescr, updatedConnDescr, configHandler, myContainerConfig) == true)
		{
			isMerged = true;
		}
		return isMerged;
	}

	/**
	 *
	 * @return
	 * <code>true</code> - if merge made changes in 'updatedConnDefDescriptor'.<br>
	 * <code>false</code> - if merge does not change 'updatedConnDefDescriptor'
	 */
	private static boolean mergeSecurity(String appName, String rarName,
		ConnectionDefinitionDescriptor baseConnDefDescriptor, ConnectionDefinitionDescriptor appliedConnDefDescriptor,
		ConnectionDefinitionDescriptor updatedConnDefDescriptor, ConnectorDescriptor appliedDescriptor,
		ConnectorDescriptor updatedDescriptor, AppConfigurationHandler configHandler, Configuration myContainerCfg
	) throws Exception {
		boolean isMerged = false; // true when updated version is overwritten with applied one
		ArrayList appliedIdentitySubjs = appliedConnDefDescriptor.getIdentitySubjects();
		ArrayList updatedIdentitySubjs = updatedConnDefDescriptor.getIdentitySubjects();
		SecurityContext mySecurityContext = null;
		AuthenticationContext myAuthenticationContext = null;
		// merge destinations from Security-Destinations element
		if (mergeSecurityDestinations(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
			isMerged = true;
		}
		// For each of auth mechanism and auth type, a true merge result means the updated value
		// was accepted; otherwise the applied data is merged.
		boolean mergeAuthMechData = false;
		boolean mergeAuthTypeData = false;
		boolean acceptUpdatedAuthMechData = false;
		boolean acceptUpdatedAuthTypeData = false;
		// merge selected Auth-Mech id and default auth mechanism 
		if (mergeSelectedAuthMechAndSetDefaultAuthMech(baseConnDefDescriptor, appliedConnDefDescriptor,
				updatedConnDefDescriptor, updatedDescriptor) == true)
		{
			isMerged = true;
			acceptUpdatedAuthMechData = true;
		} else {
			mergeAuthMechData = true;
		}
		// merge authentication types
		if (mergeAuthenticationTypes(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
			isMerged = true;
			acceptUpdatedAuthTypeData = true;
		} else {
			mergeAuthTypeData = true;
		}
		// The security context counts as changed when either part took the updated value; it is
		// accepted wholesale only when both did.
		boolean secCtxChanged = !mergeAuthMechData || !mergeAuthTypeData;
		boolean acceptUpdatedSecCtx = acceptUpdatedAuthMechData && acceptUpdatedAuthTypeData;
		// With no change in mechanism or type, user store and identity subjects are merged; any
		// difference in subjects already marks the result as merged.
		if (secCtxChanged == false) {
			// merge UserStore
			if (mergeUserStores(baseConnDefDescriptor, appliedConnDefDescriptor, updatedConnDefDescriptor) == true) {
				isMerged = true;
			}
			// merge users
			if (EqualUtils.equalUnOrderedArrays(appliedIdentitySubjs, updatedIdentitySubjs) == false) {
				isMerged = true;
			}
		} else {
			// A partial change could pair a new mechanism with old credentials or the reverse, so
			// the applied user store and subjects are kept together as one unit.
			if (acceptUpdatedSecCtx == false) { // overwrite updated data with applied if only one is changed and other is left intact
				updatedConnDefDescriptor.setUserStore(appliedConnDefDescriptor.getUserStore());
				updatedConnDefDescriptor.setInternalUserStore(appliedConnDefDescriptor.isInternalUserStore());
				updatedConnDefDescriptor.setIdentitySubjects(appliedConnDefDescriptor.getIdentitySubjects());
			}
		}
		// check security settings of the updated connection definition
		SecurityUtils.checkSecurity(appName, updatedDescriptor, updatedConnDefDescriptor, myContainerCfg, null, 1);
		// Switch migration only rewrites descriptors; stored security objects are not touched, and
		// the result always counts as merged.
		if (ModificationFlagGenerator.isSwitchMigration(appliedDescriptor.getModificationFlag())) {
			return true;
		}

		String appliedAuthType = appliedConnDefDescriptor.getAuthenticationType();
		String updatedAuthType = updatedConnDefDescriptor.getAuthenticationType();
		// Auth type appearing or vanishing means creating or removing the whole security context,
		// which replaces the per-field update below.
		if (appliedAuthType == null) {
			if (updatedAuthType != null) {
				// create security context for new connection definitions
				SecurityUtils.deploySecurity(appName, updatedDescriptor,
							updatedConnDefDescriptor, configHandler, myContainerCfg, false, null);
				return isMerged;
			}
		} else if (updatedAuthType == null) {
			// remove security context when the authentication type is removed
			SecurityUtils.removeSecurityTransactional(appName, rarName, appliedConnDefDescriptor, configHandler, myContainerCfg);
			return isMerged;
		}
		// Both auth types are non-null here, so an existing security context is updated to the new
		// JNDI name.
		if (appliedAuthType != null) {
			// update security context for existing connection definitions
			mySecurityContext = SecurityUtils.getMySecurityContext(appName, appliedConnDefDescriptor, configHandler, myContainerCfg);
			if (updatedConnDefDescriptor.getJndiName().equals(mySecurityContext.getPolicyConfigurationName()) == false) {
				mySecurityContext.setPolicyConfigurationName(updatedConnDefDescriptor.getJndiName());
			}

			myAuthenticationContext = SecurityUtils.getMyAuthenticationContext(appName,
					updatedConnDefDescriptor.getJndiName(),
					mySecurityContext);

			SecurityUtils.updateSecurityMapping(appName, rarName, myContainerCfg,
					appliedConnDefDescriptor.getJndiName(),
					updatedConnDefDescriptor.getJndiName(),
					appliedConnDefDescriptor.getSecurityCfg());
			// Policy configuration name follows the JNDI name, while the security configuration
			// stays the applied one so the stored mapping is reused.
			updatedConnDefDescriptor.setPolicyConfigurationName(updatedConnDefDescriptor.getJndiName());
			updatedConnDefDescriptor.setSecurityCfg(appliedConnDefDescriptor.getSecurityCfg());

			UserStore raUserStore = null;
			String oldUS = appliedConnDefDescriptor.getUserStore();
			String newUS = updatedConnDefDescriptor.getUserStore();
			boolean isOldInternalUS = appliedConnDefDescriptor.isInternalUserStore();
			boolean isNewInternalUS = updatedConnDefDescriptor.isInternalUserStore();
			// Switching between internal and external user store requires registering or
			// unregistering the internal store.
			if (isNewInternalUS != isOldInternalUS) {
				if (isNewInternalUS) {
					// create new internal user store
					raUserStore = SecurityUtils.registerRAUserStore(appName,
							updatedConnDefDescriptor, mySecurityContext);
				} else {
					// remove old internal user store and set new or existing user store
					SecurityUtils.unregisterRAUserStore(appName,
							appliedConnDefDescriptor.getJndiName(), oldUS, mySecurityContext);
					if (newUS != null) {
						raUserStore = SecurityUtils.getRAUserStore(appName,
								updatedConnDefDescriptor, mySecurityContext);
					}
				}
			} else {
				if (isNewInternalUS == false) {
					// just set new or existing user store in updated data
					if (newUS != null) {
						raUserStore = SecurityUtils.getRAUserStore(appName,
								updatedConnDefDescriptor, mySecurityContext);
					}
				} else {
					if (acceptUpdatedSecCtx == false) {
						// newUS is assumed non-null here because the updated entry uses an
						// internal store; a null value throws NullPointerException.
						if (newUS.equals(oldUS) == false) {
							// rename the internal user store
							mySecurityContext.getUserStoreContext().renameUserStore(oldUS, newUS);
						}
						// When the updated context is accepted, raUserStore stays null here and is
						// set by the re-registration below.
						raUserStore = SecurityUtils.getRAUserStore(null, updatedConnDefDescriptor, mySecurityContext);
					}
				}
			}

			if (acceptUpdatedSecCtx) { // update user store secure storage
				// Both entries use an internal store, so it is rebuilt from scratch and filled
				// with the updated subjects and passwords, not merged.
				if (isOldInternalUS && isNewInternalUS) {
					SecurityUtils.unregisterRAUserStore(appName,
							appliedConnDefDescriptor.getJndiName(), oldUS, mySecurityContext);
					raUserStore = SecurityUtils.registerRAUserStore(appName,
							updatedConnDefDescriptor, mySecurityContext);
					// write users in secure storage
					ArrayList subjects = updatedConnDefDescriptor.getIdentitySubjects();
					for (int j = 0; j < subjects.size(); j++) {
						IdentitySubject subject = (IdentitySubject) subjects.get(j);
						String resPrnplName = subject.getResourcePrincipalUserName();
						SecurityUtils.createUser(appName, updatedConnDefDescriptor.getJndiName(),
								raUserStore, resPrnplName,
								subject.getResourcePrincipalUserPassword());
					}
				}
			} else { // merge security data
				mergeUsers(appName, mySecurityContext.getPolicyConfigurationName(),
						myAuthenticationContext.getAuthenticationUserStore(), baseConnDefDescriptor,
						appliedConnDefDescriptor, updatedConnDefDescriptor);
			}

			// raUserStore can still be null here, for example with an external store and no name,
			// which clears the authentication user store.
			try {
				// set the right user store
				myAuthenticationContext.setAuthenticationUserStore(raUserStore);
			} catch (SecurityException secExc) {
				// A SecurityException is wrapped in a DeploymentException and traced with the
				// component name before being rethrown.
				DeploymentException bdExc = new DeploymentException(
						LogUtil.getFailedInComponent(mySecurityContext)
						+ "Cannot set user store \""
						+ updatedConnDefDescriptor.getUserStore()
						+ "\" for authentication context \""
						+ updatedConnDefDescriptor.getJndiName() + "\"."
						, secExc);
				SimpleLogger.trace(500, location,
						LogUtil.getDCName(mySecurityContext),
						LogUtil.getCSNComponent(mySecurityContext),
						"ASJ.conn.000089", "Error: {0}", new Object[]{bdExc.getStackTraceString()});
				throw bdExc;
			}
			// update of authentication stack
			setAuthenticationStack(myAuthenticationContext, appliedConnDefDescriptor,
					updatedConnDefDescriptor, acceptUpdatedSecCtx);
		}
		return isMerged;
	}

	/**
	 * Moves an already deployed entry's security to a new applied descriptor: creates or removes
	 * the context when the auth type appears or vanishes, otherwise renames and rewires the
	 * existing context.
	 */
	public static void updateSecurity(String appName, String rarName,
		ConnectionDefinitionDescriptor oldAppliedConnDefDescriptor,
		ConnectionDefinitionDescriptor newAppliedConnDefDescriptor, ConnectorDescriptor newAppliedDescriptor,
		AppConfigurationHandler configHandler, Configuration myContainerCfg
	) throws Exception {
		String oldAppliedAuthType = oldAppliedConnDefDescriptor.getAuthenticationType();
		String newAppliedAuthType = newAppliedConnDefDescriptor.getAuthenticationType();
		// Equal auth types, including both null, go straight to the update step, which runs only
		// when the old type is non-null.
		if (EqualUtils.equalObjects(oldAppliedAuthType, newAppliedAuthType) == false) {
			if (oldAppliedAuthType == null) {
				if (newAppliedAuthType != null) {
					// create security context for new connection definitions
					SecurityUtils.deploySecurity(appName, newAppliedDescriptor,
							newAppliedConnDefDescriptor, configHandler, myContainerCfg, true, null);
					return;
				}
			} else {
				if (newAppliedAuthType == null) {
					// remove security context when the authentication type is removed
					SecurityUtils.removeSecurityTransactional(appName, rarName,
							oldAppliedConnDefDescriptor, configHandler, myContainerCfg);
					return;
				}
			}
		}
		// Descriptor fields are prepared before the context is fetched, so later user-store
		// lookups read the new JNDI-based names.
		if (oldAppliedAuthType != null) {
			// update security context only for already existing connection definitions
			String secCfgName = oldAppliedConnDefDescriptor.getSecurityCfg();
			// prepare value for policy configuration name
			newAppliedConnDefDescriptor.setPolicyConfigurationName(newAppliedConnDefDescriptor.getJndiName());
			// prepare value for security configuration
			newAppliedConnDefDescriptor.setSecurityCfg(secCfgName);
			// prepare value for user store 
			if (newAppliedConnDefDescriptor.isInternalUserStore()) {
				// An internal user store is named after the JNDI name, for example a JNDI name
				// "eis/A" gives user store "eis/A".
				newAppliedConnDefDescriptor.setUserStore(newAppliedConnDefDescriptor.getJndiName());
			}

			SecurityContext mySecurityContext = SecurityUtils.getMySecurityContext(appName,
					oldAppliedConnDefDescriptor, configHandler, myContainerCfg);
			AuthenticationContext myAuthenticationContext = mySecurityContext.getAuthenticationContext();
			// Without an authentication context the user store cannot be set, so deployment fails
			// here.
			if (myAuthenticationContext == null) {
				DeploymentException bdExc = new DeploymentException(LogUtil.getFailedInComponent(mySecurityContext)
						+ "Authentication context does not exist in security context \""
						+ mySecurityContext.getPolicyConfigurationName()
						+ "\" for connector \"" + newAppliedConnDefDescriptor.getJndiName()
						+ "\" in application \"" + appName + "\".");
				SimpleLogger.trace(500, location,
						LogUtil.getDCName(mySecurityContext),
						LogUtil.getCSNComponent(mySecurityContext),
						"ASJ.conn.000090", "Application: {0}, Error: {1}", new Object[]{appName, bdExc.getStackTraceString()});
				throw bdExc;
			}
			mySecurityContext.setPolicyConfigurationName(newAppliedConnDefDescriptor.getJndiName());
			SecurityUtils.updateSecurityMapping(appName, rarName, myContainerCfg,
					oldAppliedConnDefDescriptor.getJndiName(),
					newAppliedConnDefDescriptor.getJndiName(), secCfgName);
			// update of authentication stack
			setAuthenticationStack(myAuthenticationContext, oldAppliedConnDefDescriptor,
					newAppliedConnDefDescriptor, true);

			UserStore raUserStore = null;
			boolean isOldAppliedInternalUS = oldAppliedConnDefDescriptor.isInternalUserStore();
			boolean isNewAppliedInternalUS = newAppliedConnDefDescriptor.isInternalUserStore();
			String oldAppliedUS = oldAppliedConnDefDescriptor.getUserStore();
			String newAppliedUS = newAppliedConnDefDescriptor.getUserStore();
			if (isNewAppliedInternalUS != isOldAppliedInternalUS) {
				if (isNewAppliedInternalUS) {
					// An internal store is created only when the old entry named no user store.
					if (oldAppliedUS == null) {
						// create new internal user store
						raUserStore = SecurityUtils.registerRAUserStore(null,
								newAppliedConnDefDescriptor, mySecurityContext);
					}
				} else {
					// remove old internal user store
					SecurityUtils.unregisterRAUserStore(null,
							oldAppliedConnDefDescriptor.getJndiName(), oldAppliedUS, mySecurityContext);
					if (newAppliedUS != null) {
						raUserStore = SecurityUtils.getRAUserStore(null,
								newAppliedConnDefDescriptor, mySecurityContext);
					}
				}
			} else {
				if (isNewAppliedInternalUS == false) {
					// just set user store to authentication context of the updated connection definition
					if (EqualUtils.equalObjects(newAppliedUS, oldAppliedUS) == false) {
						if (newAppliedUS != null) {
							raUserStore = SecurityUtils.getRAUserStore(null,
									newAppliedConnDefDescriptor, mySecurityContext);
						}
					}
				} else {
					// reset user store
					raUserStore = SecurityUtils.getRAUserStore(null,
							oldAppliedConnDefDescriptor, mySecurityContext);
					if (newAppliedUS.equals(oldAppliedUS) == false) {
					}
				}
			}
			// set the right user store
			myAuthenticationContext.setAuthenticationUserStore(raUserStore);
		}
	}

}
