/*
 * Validates and then installs the security settings of each connection definition in resource
 * adapter deployments, using the engine configuration tree and the security service. checkSecurity
 * works through the definitions and edits each descriptor in place. It normalises the
 * authentication type, the identity subjects and the user store: tags that don't apply are dropped
 * with a warning, and missing required tags throw. deploySecurity then reads those descriptor
 * values, creates one security sub-configuration per definition under security/<rar>, registers a
 * policy configuration and a JAAS login module stack, and records the JNDI-name-to-path entry in
 * the RAR's "security mapping" property sheet. removeSecurityTransactional and
 * getMySecurityContext later find the policy again through the names stored on the descriptor, and
 * updateSecurityMapping renames one mapping entry.
 */
package com.sap.engine.services.connector.deploy.util.security;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.auth.CallerImpersonationConfiguration;
import com.sap.engine.interfaces.security.auth.ConfiguredIdentityConfiguration;
import com.sap.engine.interfaces.security.auth.CredentialsMappingConfiguration;
import com.sap.engine.interfaces.security.auth.PrincipalMappingConfiguration;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.deploy.descriptor.AuthenticationMechanismDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.util.ConfigurationUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConnectorUserstoreConfiguration;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.security.auth.login.AppConfigurationEntry;

/**
 * A static-only helper. The only state it keeps is the constant delimiter table; all other state
 * lives in the descriptors and configurations that callers pass in.
 */
public class SecurityUtils {
    /**
     * The sub-configuration under each RAR's security config whose property sheet maps a raw JNDI
     * name to the relative path of that definition's security config, for example
     * "security/x.rar/jdbc_a".
     */
    public static final String SECURITY_MAPPING = "security mapping";
    /**
     * These four authentication-type values are always compared with equalsIgnoreCase, so
     * "configured identity" matches as well. They are also written into warning text and exception
     * parameters.
     */
    public static final String CONFIGURED_IDENTITY = "Configured Identity";
    public static final String PRINCIPAL_MAPPING = "Principal Mapping";
    public static final String CALLER_IMPERSONATION = "Caller Impersonation";
    public static final String CREDENTIALS_MAPPING = "Credentials Mapping";

	/**
	 * The single-connector and single-definition overloads wrap their argument in a list and
	 * delegate.
	 */
	public static void checkSecurity(String appName, ConnectorDescriptor connDescr, Configuration myContainerCfg, Vector warnings, int phase)
		throws DeploymentException
	{
		ArrayList connDescrs = new ArrayList();
		connDescrs.add(connDescr);
		checkSecurity(appName, connDescrs, myContainerCfg, warnings, phase);
	}
    
	/**
	 * Definitions are checked connector by connector in list order. The first failure throws, and
	 * definitions checked before it keep the changes already made to their descriptors.
	 */
	public static void checkSecurity(String appName, ArrayList connDescrs, Configuration myContainerCfg, Vector warnings, int phase)
		throws DeploymentException
	{
        for (int i = 0; i < connDescrs.size(); i++) {
            ConnectorDescriptor connDescr = (ConnectorDescriptor)connDescrs.get(i);
            checkSecurity(appName, connDescr, connDescr.getConnectionDefinitions(), myContainerCfg, warnings, phase);
        }
	} 
    
	public static void checkSecurity(String appName, ConnectorDescriptor connDescr, ConnectionDefinitionDescriptor connDefDescr, Configuration myContainerCfg,
			Vector warnings, int phase) 
            throws DeploymentException
	{
		ArrayList connDefDescrs = new ArrayList();
		connDefDescrs.add(connDefDescr);
		checkSecurity(appName, connDescr, connDefDescrs, myContainerCfg, warnings, phase);
	}
    
	/**
	 * Checks and rewrites each definition's descriptor in place. Phase 2 also resolves the
	 * existing security config and policy name and marks warnings as applied to the base.
	 * deploySecurity always calls this with phase 1.
	 */
	private static void checkSecurity(String appName, ConnectorDescriptor connDescr, ArrayList connDefs, Configuration myContainerCfg,
			Vector warnings, int phase) throws DeploymentException
	{
		String logPrefix = "SecurityUtils.checkSecurity(), Application: " + appName;
        

		ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
		// Chosen once per connector from its mechanism list and shared by every definition of that
		// connector that has no deployed mechanism.
		AuthenticationMechanismDescriptor firstSupportedAuthMechanism = AuthenticationMechanismDescriptor.findAuthenticationMechanismToBeUsed(connDescr.getAuthenticationMechanisms());
		for(int i = 0; i < connDefs.size(); i++) {
			ConnectionDefinitionDescriptor connDef = (ConnectionDefinitionDescriptor)connDefs.get(i);
			String jndiName = connDef.getJndiName();
			String authType = connDef.getAuthenticationType();
			// A non-null deployed mechanism was set explicitly. It is checked against the
			// connector's list instead of falling back to the first supported mechanism.
			String selectedAuthMech = connDef.getDeployedAuthenticationMechanism();
            // Only definitions with an authentication type and no deployed mechanism are checked
            // against the connector's mechanisms, and any problems are added to warnings.
            if (authType != null && selectedAuthMech == null) {
                AuthenticationMechanismDescriptor.checkAuthenticationMechanisms(connDef, connDescr.getAuthenticationMechanisms(), warnings);
            }
			
			// Adds the JNDI name to the prefix, and every warning written for this definition
			// starts with it.
			String myLogPrefix = logPrefix + ", Component: " + jndiName;
			ConnectorResourceAccessor.location.logT(100, myLogPrefix + ", AuthType: " + authType
					+ ", Selected AuthMech: " + selectedAuthMech);
			
			// Decides later whether a user store or a resource-principal password is required, or
			// whether a given password is dropped.
			boolean isSapLogon;
			if (selectedAuthMech == null) {
				// With no deployed mechanism, the first supported mechanism is recorded on the
				// definition, and deploySecurity later reads it back as the system mechanism.
				connDef.setSystemAuthenticationMechanism(firstSupportedAuthMechanism.getAuthenticationMechanismType());
				isSapLogon = AuthenticationMechanismDescriptor.isSAPLogon(firstSupportedAuthMechanism.getAuthenticationMechanismType());
			} else {
				// The explicit mechanism is checked against the connector's declared mechanisms
				// before it decides isSapLogon.
				AuthenticationMechanismDescriptor.checkSelectedAuthMech(selectedAuthMech, connDescr.getAuthenticationMechanisms());
				isSapLogon = AuthenticationMechanismDescriptor.isSAPLogon(selectedAuthMech);
			}

			// Definitions with no authentication type get no security. deploySecurity and
			// removeSecurityTransactional also skip them, because both test
			// getAuthenticationType() for null.
			if (authType == null) {
                // Identity subjects only make sense with an authentication type, so having them
                // without one is a hard error.
                if (connDef.getIdentitySubjects().size() != 0) {
                    BaseIllegalArgumentException ex =  new BaseIllegalArgumentException("connector_0305", new String[] {"authentication-type", "identity-subject"});
                    ex.setMsgConstant("connector_0305");
                    ex.setMsgParameters(new String[] {"authentication-type", "identity-subject"});
                    throw ex;
                }
			} else {
				ArrayList subjs = connDef.getIdentitySubjects();
				// A local copy. After the internal-store reset below it is null, so from here on a
				// non-null value always means an external store named in the descriptor.
				String userStore = connDef.getUserStore();
				// An internal user store is generated on each deploy, so a store left from an
				// earlier merge is dropped here. Definitions that still need one get a new store
				// at the end of this method.
				if (connDef.isInternalUserStore()) {
					ConnectorResourceAccessor.location.logT(100, logPrefix + ", Warning: after merge the internal user store"
							+ " will be cleared and if needed a new one will be generated.");
					connDef.setUserStore(null);
					connDef.setInternalUserStore(false);
					userStore = null;
				}
				// With Caller Impersonation the caller's own identity is used. A user store and
				// identity subjects have no meaning here, so both are removed with a warning and
				// deployment does not fail.
				if (authType.equalsIgnoreCase(CALLER_IMPERSONATION)) {
					if (userStore != null) {
						connDef.setUserStore(null);
						connDef.setInternalUserStore(false);
						writeMessage("In case of '" + CALLER_IMPERSONATION + "' authentication-type, user-store tag"
								+ " is not allowed and will be ignored.", warnings, myLogPrefix, phase);
					}
					if (subjs.size() != 0) {
						subjs.clear();
						writeMessage("In case of '" + CALLER_IMPERSONATION + "' authentication-type, identity-subject tag"
								+ " is not allowed and will be ignored.", warnings, myLogPrefix, phase);
					}
				} else if (authType.equalsIgnoreCase(CREDENTIALS_MAPPING)) {
					// Credentials Mapping needs a user store unless SAP logon supplies the
					// credentials.
					if (!isSapLogon && userStore == null) {
                        // Every exception in this file passes the same key and parameters both to
                        // the constructor and to setMsgConstant/setMsgParameters. Most also trace
                        // the stack at severity 500 before throwing.
                        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0304", new String[] {"user-store", CREDENTIALS_MAPPING, jndiName, appName});
                        bdExc.setMsgConstant("connector_0304");
                        bdExc.setMsgParameters(new String[] {"user-store", CREDENTIALS_MAPPING, jndiName, appName});
                        SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000101", "{0}", new Object[] {bdExc.getStackTraceString()});
                        throw bdExc;
					}
					// Credentials Mapping takes no identity subjects either, so any subjects are
					// cleared with a warning instead of failing.
					if (subjs.size() != 0) {
						subjs.clear();
						writeMessage("In case of '" + CREDENTIALS_MAPPING + "' authentication-type, identity-subject tag"
								+ " is not allowed and will be ignored.", warnings, myLogPrefix, phase);
					}
				} else if(authType.equalsIgnoreCase(CONFIGURED_IDENTITY)) {
					// As with Principal Mapping, a missing identity-subject fails the check.
					if (subjs.size() == 0) {
                        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0304", new String[] {"identity-subject", CONFIGURED_IDENTITY, jndiName, appName});
                        bdExc.setMsgConstant("connector_0304");
                        bdExc.setMsgParameters(new String[] {"identity-subject", CONFIGURED_IDENTITY, jndiName, appName});   
                        ConnectorResourceAccessor.location.logT(400, bdExc.getStackTraceString());
                        // a missing identity-subject is logged and fails the check
                        throw bdExc;
					}
                    // The last subject wins, and the list is trimmed to it so that deploy sees
                    // exactly one resource principal.
                    IdentitySubject subj = (IdentitySubject)subjs.get(subjs.size() - 1);
					// Example: with three subjects, one warning is written and the list is rebuilt
					// as just the third subject, the one held in subj.
					if (subjs.size() > 1) {
						writeMessage("In case of '" + CONFIGURED_IDENTITY + "' authentication-type, it is not allowed"
								+ " to have more than one identity-subject tag. All the subjects except the last one will"
								+ " be ignored.", warnings, myLogPrefix, phase);
						subjs.clear();
						subjs.add(subj);
					}
                    
                    // One configured identity serves all callers, so caller principals can't
                    // select anything and are dropped from the kept subject.
                    ArrayList callerPrnpUsers = subj.getCallerPrincipalUserNames(); 
                    ArrayList callerPrnpGroups = subj.getCallerPrincipalGroupNames();
					String resPrnplPswd = subj.getResourcePrincipalUserPassword();
                    
					if (callerPrnpUsers.size() != 0 || callerPrnpGroups.size() != 0) {
						callerPrnpUsers.clear();
						callerPrnpGroups.clear();
						writeMessage("In case of '" + CONFIGURED_IDENTITY + "' authentication-type, caller-principal tag is not allowed"
								+ " and will be ignored.", warnings, myLogPrefix, phase);
					}
                    
					// With an external user store or SAP logon, the password comes from elsewhere,
					// so a descriptor password is dropped. Without both, a password is mandatory
					// because it seeds the internal user store.
					if (userStore != null) {
						if (resPrnplPswd != null) {
							subj.setResourcePrincipalUserPassword(null);
							writeMessage("In case of '" + CONFIGURED_IDENTITY + "' authentication-type, user-password tag in scope of"
									+ " resource-principal tag is not allowed and will be ignored.", warnings, myLogPrefix, phase);
						}
					} else if (isSapLogon) {
						if (resPrnplPswd != null) {
							subj.setResourcePrincipalUserPassword(null);
							writeMessage("In case of 'SAPAssertionTicket' authentication mechanism type and '" + CONFIGURED_IDENTITY
									+ "' authentication-type, user-password tag in scope of resource-principal tag "
									+ "is not allowed and will be ignored.", warnings, myLogPrefix, phase);
						}
					} else {
						if (resPrnplPswd == null) {
							BaseDeploymentException bdExc = new BaseDeploymentException("connector_0304", new String[] {CONFIGURED_IDENTITY,
									", when user-store tag is missing, user-password XML tag(within scope of resource-principal XML tag)",
									jndiName, appName});
							bdExc.setMsgConstant("connector_0304");
							bdExc.setMsgParameters(new String[] {CONFIGURED_IDENTITY,
									", when user-store tag is missing, user-password XML tag(within scope of resource-principal XML tag)",
									jndiName, appName});
							SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000102", "{0}", new Object[] {bdExc.getStackTraceString()});
							throw bdExc;
						}
					}
				} else if(authType.equalsIgnoreCase(PRINCIPAL_MAPPING)) {
					// Principal Mapping has nothing to map without subjects, so an empty list
					// fails deployment and is not treated as a warning.
					if (subjs.size() == 0) {
                        BaseDeploymentException bdExc = new BaseDeploymentException("connector_0304", new String[] {"identity-subject", PRINCIPAL_MAPPING, jndiName, appName});
                        bdExc.setMsgConstant("connector_0304");
                        bdExc.setMsgParameters(new String[] {"identity-subject", PRINCIPAL_MAPPING, jndiName, appName});						
						SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000103", "{0}", new Object[] {bdExc.getStackTraceString()});
						throw bdExc;
					}
					// Subjects without caller principals only produce a warning, but at least one
					// subject must have some, or deployment fails after the loop.
					boolean local_succeed = false;
					// Example: subject A has no callers and subject B has callers. A adds a
					// warning, B sets local_succeed, and the check passes. The password rules
					// below apply to each subject on its own.
					for (int j = 0; j < subjs.size(); j++) {
                        IdentitySubject subj = (IdentitySubject)subjs.get(j);
						ArrayList callerPrnpUsers = subj.getCallerPrincipalUserNames(); 
                        ArrayList callerPrnpGroups = subj.getCallerPrincipalGroupNames();
                        String resPrnplPswd = subj.getResourcePrincipalUserPassword();
                        
                        if (callerPrnpUsers.size() == 0 && callerPrnpGroups.size() == 0) {
                            writeMessage("In case of '" + PRINCIPAL_MAPPING + "' authentication-type, caller-principal "
                                    + "tag is requisite.", warnings, myLogPrefix, phase);
                        } else {
                            local_succeed = true;                        
                        }
                        
                        // The same three-way password rule as Configured Identity, applied per
                        // subject: an external store drops the password, isSapLogon drops it, and
                        // otherwise it is required.
                        if (userStore != null) {
                            if (resPrnplPswd != null) {
                                subj.setResourcePrincipalUserPassword(null);
                                writeMessage("In case of '" + PRINCIPAL_MAPPING + "' authentication-type, user-password tag in scope of "
                                        + "resource-principal tag is not allowed and will be ignored.", warnings, myLogPrefix, phase);
                            }
                        } else if (isSapLogon) {
                            if (resPrnplPswd != null) {
                                subj.setResourcePrincipalUserPassword(null);
                                writeMessage("In case of 'SAPAssertionTicket' authentication mechanism type and '"
                                        + PRINCIPAL_MAPPING + "' authentication-type, user-password tag in scope of "
                                        + "resource-principal tag is not allowed and will be ignored.", warnings, myLogPrefix, phase);
                            }
                        } else {
							// The first subject that lacks a password throws at once, even if
							// later subjects are complete.
							if (resPrnplPswd == null) {
								BaseDeploymentException bdExc = new BaseDeploymentException("connector_0304", new String[] {PRINCIPAL_MAPPING,
										", when user-store tag is missing, user-password XML tag(within scope of resource-principal XML tag)",
										jndiName, appName});
								bdExc.setMsgConstant("connector_0304");
								bdExc.setMsgParameters(new String[] {PRINCIPAL_MAPPING,
										", when user-store tag is missing, user-password XML tag(within scope of resource-principal XML tag)",
										jndiName, appName});
								SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000104", "{0}", new Object[] {bdExc.getStackTraceString()});
								throw bdExc;
							}
						}
					}
					if (!local_succeed) {
						BaseDeploymentException bdExc = new BaseDeploymentException("connector_0304", new String[] {"caller-principal", PRINCIPAL_MAPPING, jndiName, appName});
						bdExc.setMsgConstant("connector_0304");
						bdExc.setMsgParameters(new String[] {"caller-principal", PRINCIPAL_MAPPING, jndiName, appName});
						SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000105", "{0}", new Object[] {bdExc.getStackTraceString()});
						throw bdExc;
					}
				} else {
					// Any other value, including a misspelled one, fails with connector_2504. The
					// message names the four accepted types and the RAR file.
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_2504", new String[] {"authentication-type", "connector-j2ee-engine.xml",
							jndiName, connDescr.getRarFileName(), appName, "configured identity, principal mapping, caller impersonation or credentials mapping."});
					bdExc.setMsgConstant("connector_2504");
					bdExc.setMsgParameters(new String[] {"authentication-type", "connector-j2ee-engine.xml", jndiName, connDescr.getRarFileName(),
							appName, "configured identity, principal mapping, caller impersonation or credentials mapping."});
					SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000106", "{0}", new Object[] {bdExc.getStackTraceString()});
					throw bdExc;
				}
				// in phase 2 the real policy configuration and security configuration names are resolved
				String realUserStoreName = null;
				// Phase 2 resolves the existing security config and policy name, and in this phase
				// an internal user store takes the resolved policy name. Other phases use the JNDI
				// name.
				if (phase == 2) {
					try {
						// setPolicyNameAndCfg also writes the relative security config path and
						// the policy configuration name onto connDef as a side effect.
						realUserStoreName = setPolicyNameAndCfg(connDescr.getRarFileName(), connDef, myContainerCfg);
					} catch (Exception exc) {
						// Any failure while resolving the config is wrapped as a deployment
						// exception with an empty message key.
						throw new BaseDeploymentException("", exc);
					}
				}
				// Configured Identity and Principal Mapping without a user-store get an internal user store
				if(userStore == null
						&& (authType.equalsIgnoreCase(CONFIGURED_IDENTITY) || authType.equalsIgnoreCase(PRINCIPAL_MAPPING))) {
					// In phase 2 the internal store takes the resolved policy name: the raw JNDI
					// name in the new layout, or the fixName form in the old layout, so "jdbc/ds"
					// becomes "jdbc-ds". Other phases use the raw JNDI name.
					if (phase == 2) {
						connDef.setUserStore(realUserStoreName);
					} else {
						connDef.setUserStore(connDef.getJndiName());
					}
					// The flag makes deploySecurity register this store and create the resource
					// principals as users in it. It also makes removeSecurityTransactional
					// unregister the store.
					connDef.setInternalUserStore(true);
				}
			}
		}
		ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
	}

	/**
	 * Finds where an existing definition's security lives. It looks first in the RAR's security
	 * mapping, then in an old "prefix:<jndi>" config, and finally falls back to the container
	 * root. It records the relative path ("" for the root) and the policy name on connDef and
	 * returns that policy name.
	 */
	private static String setPolicyNameAndCfg(String rarName, ConnectionDefinitionDescriptor connDef,
	        Configuration myContainerCfg) throws Exception {
			String jndiName = connDef.getJndiName();
	
			// Computed in advance; it is returned only when the old-layout fallback below is
			// taken.
			String fixedJndiName = fixName(jndiName);
			boolean old = false;
	
			// 1. first look the security configuration up in the security mapping of the rar
			Configuration mySecurityCfg = null;
	
			Properties securityMapping = null;
			// A null result means the RAR has no security config yet, and the mapping lookup is
			// skipped. Nothing is created here.
			Configuration relRarPathCfg = ConfigurationUtils.existsConfiguration(myContainerCfg, "security/" + rarName);
			if (relRarPathCfg != null) {
				PropertySheet secMappPropSheet = existsPropertySheet(null, relRarPathCfg, SECURITY_MAPPING);
				if (secMappPropSheet != null) {
					// The null application name only affects the log prefix of any error.
					securityMapping = getSecurityMapping(null, secMappPropSheet, relRarPathCfg.getPath() + "/" + SECURITY_MAPPING);
	
					if (securityMapping != null) {
						// Keys are raw JNDI names, not fixed ones. The value is a path relative to
						// the container config, the same form that deploySecurity stores.
						String realSecCfg = (String) securityMapping.get(jndiName);
	
						if (realSecCfg != null) {
							// an empty mapping points to the container root security config
							if (!realSecCfg.equals("")) {
								mySecurityCfg = ConfigurationUtils.getConfiguration(myContainerCfg, realSecCfg, false);
							} else {
								mySecurityCfg = myContainerCfg;
							}
						}
					}
				}
			}
	
			// 2. if not exists, fall back to the old "prefix:jndi_name" configuration
			if (mySecurityCfg == null) {
				// Example: JNDI name "jdbc/ds" looks for the config "prefix:jdbc/ds" under the
				// container config.
				mySecurityCfg = ConfigurationUtils.existsConfiguration(myContainerCfg, "prefix:" + jndiName);
				if (mySecurityCfg == null) {
					mySecurityCfg = myContainerCfg;
				}
				// The fallback marks the old layout, whose policy name is the JNDI name with
				// delimiters replaced, not the raw JNDI name.
				old = true;
			}
	
			// Strips the container path and its slash. Example: container "/apps/c" and config
			// "/apps/c/prefix:jdbc/ds" give "prefix:jdbc/ds", which removeSecurityTransactional
			// later recognises by its "prefix:" start.
			if (mySecurityCfg != myContainerCfg) {
				// take relative path (RAR/EAR deployment)
				connDef.setSecurityCfg(mySecurityCfg.getPath().substring(myContainerCfg.getPath().length() + 1));
			} else {
				// The empty string stands for the container root. removeSecurityTransactional and
				// getMySecurityContext test for exactly this value.
				connDef.setSecurityCfg("");
			}
	
			// Old deployments registered their policy under the fixed name, so it must be returned
			// unchanged or later lookups would miss it.
			if (old) {
				connDef.setPolicyConfigurationName(fixedJndiName);
				return fixedJndiName;
			} else {
				connDef.setPolicyConfigurationName(jndiName);
				return jndiName;
			}
    }

	/**
	 * In phase 2 the prefix is marked as applied to the base. A null warnings vector still logs
	 * the message.
	 */
	private static void writeMessage(String message, Vector warnings, String logPrefix, int phase) {
		// Changes only the local copy of the prefix, so the caller's prefix string is unchanged.
		if (phase == 2) {
			logPrefix += ", Base(Applied)";
		}
		if (warnings != null) {
			warnings.add(logPrefix + " -> " + message);
		}
		// Logged at severity 400 whether or not a warnings vector was given.
		ConnectorResourceAccessor.location.logT(400, logPrefix + ", Warning: " + message);
	}

	//****************************************************************************************************************//
	//**********************************************DEPLOY SECURITY***************************************************//
	//****************************************************************************************************************//
	
	public static void deploySecurity(String appName, ArrayList connDescrs, AppConfigurationHandler configHandler
			, Configuration myContainerCfg, boolean checkSecurity, Vector warnings) throws DeploymentException
	{
		// Checking runs in phase 1, so internal user stores are named after the JNDI name.
		if (checkSecurity) {
			checkSecurity(appName, connDescrs, myContainerCfg, warnings, 1);
		}
		// Gets the container's "security" sub-configuration, passing true in the same way as
		// createSecurityConfig. Every connector's RAR config is placed below it.
		Configuration securityConfig = createSecurityConfig(myContainerCfg);
		// Each connector is deployed in turn. A failure stops the loop, and connectors already
		// processed keep their new configs and policies.
		for(int i = 0; i < connDescrs.size(); i++) {	
			ConnectorDescriptor connDescr = (ConnectorDescriptor)connDescrs.get(i);
			deploySecurityForConnDefs(appName, connDescr, connDescr.getConnectionDefinitions(), configHandler, myContainerCfg, securityConfig);
		}
	}

	/**
	 * Deploys a single definition. The rest of its RAR's mapping is read and written back with the
	 * new entry added, so other definitions keep their entries.
	 */
	public static void deploySecurity(String appName, ConnectorDescriptor connDescr, ConnectionDefinitionDescriptor connDef,
			AppConfigurationHandler configHandler, Configuration myContainerCfg, boolean checkSecurity,
			Vector warnings) throws DeploymentException
	{
		Configuration securityConfig = createSecurityConfig(myContainerCfg);	

		ArrayList connDefDescrs = new ArrayList();
		connDefDescrs.add(connDef);

		if (checkSecurity) {
			checkSecurity(appName, connDescr, connDef, myContainerCfg, warnings, 1);
		}
		deploySecurityForConnDefs(appName, connDescr, connDefDescrs, configHandler, myContainerCfg, securityConfig);
	}

	/**
	 * Differs from getSecurityConfig only in passing true as the last argument to
	 * ConfigurationUtils.getConfiguration.
	 */
	private static Configuration createSecurityConfig(Configuration myContainerCfg) throws DeploymentException {
		Configuration securityConfig = ConfigurationUtils.getConfiguration(myContainerCfg, "security", true); // security
		return securityConfig;
	}

	/**
	 * The same lookup as createSecurityConfig, but passing false.
	 */
	private static Configuration getSecurityConfig(Configuration myContainerCfg) throws DeploymentException {
		Configuration securityConfig = ConfigurationUtils.getConfiguration(myContainerCfg, "security", false); // security
		return securityConfig;
	}
	
	/**
	 * Resolves the RAR's own config under "security", named by the RAR file name (so "x.rar" gives
	 * "security/x.rar"), and hands it to the per-definition deploy.
	 */
	private static void deploySecurityForConnDefs(String appName, ConnectorDescriptor connDescr, ArrayList connDefDescrs,
			AppConfigurationHandler configHandler, Configuration myContainerCfg, Configuration securityCfg) throws DeploymentException {
		String logPrefix = "SecurityUtils.deploySecurity(ArrayList connDescrs), Application: " + appName;
		ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
		String rarName = connDescr.getRarFileName();
		Configuration relRarPathCfg = ConfigurationUtils.getConfiguration(securityCfg, rarName, true);   
		deploySecurity(appName, connDescr, connDefDescrs, configHandler, myContainerCfg, relRarPathCfg);	
		ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
	}

    /**
     * For each definition with an authentication type, this creates a uniquely named sub-config
     * and registers a policy and an optional user store. It then builds the login module stack,
     * stores the path on the descriptor and in the mapping, and finally saves the mapping once for
     * the whole RAR.
     */
    private static void deploySecurity(String appName, ConnectorDescriptor connDescr, ArrayList connDefs
            , AppConfigurationHandler configHandler, Configuration myContainerCfg, Configuration relRarPathCfg)
            throws DeploymentException
	{
		boolean hasSecurity = false;
		String logPrefix = "SecurityUtils.deploySecurity(ConnectorDescriptor connDescr), Application: " + appName;
		ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
		// Reads the current mapping so that paths already used by other definitions of this RAR
		// are avoided when naming the new config below.
		Properties securityMapping = getSecurityMapping(appName, relRarPathCfg);
		for(int i = 0; i < connDefs.size(); i++) {
			ConnectionDefinitionDescriptor connDef = (ConnectionDefinitionDescriptor)connDefs.get(i);
            
            // Reads the system mechanism. checkSecurity sets it only for definitions that had no
            // deployed mechanism.
            boolean isSAPLogon = AuthenticationMechanismDescriptor
                            .isSAPLogon(connDef.getSystemAuthenticationMechanism());  

			String myLogPrefix = logPrefix + ", ConnectionFactoryInterface: " + connDef.getForbiddenConnectionFactoryInterfaceName();
			String authType = connDef.getAuthenticationType();
			ConnectorResourceAccessor.location.logT(100, myLogPrefix + ", AuthType: " + authType);
			// Only definitions with an authentication type get a config, a policy and a mapping
			// entry. The others are logged and skipped.
			if (connDef.getAuthenticationType() != null) {
				hasSecurity = true;
				String jndiName = connDef.getJndiName();
				Configuration securityConfig = null; 
				// Slashes would create nested sub-configurations, so they are flattened to
				// underscores to keep one level under the RAR config.
				String secCfgName = jndiName.replace('/', '_');
				// Path of the RAR security config relative to the container config, plus a
				// trailing slash. Example: container "/apps/c" and RAR config
				// "/apps/c/security/x.rar" give "security/x.rar/".
				String secCfgNameRoot = relRarPathCfg.getPath().substring(myContainerCfg.getPath().length() + 1) + "/";
				ConnectorResourceAccessor.location.logT(100, myLogPrefix + ", SecurityConfigName: " + secCfgName
						+ ", SecurityRoot: " + secCfgNameRoot);

				// tempSecCfgName starts as the flattened name, and the loop below prefixes it with
				// a counter. A path already mapped for this same JNDI name, for example from an
				// earlier deploy, also counts as used.
				String tempSecCfgName = secCfgName;
				int index = 1;
				// Appends a counter prefix until the path is not yet used as a value in the
				// mapping, so two JNDI names that flatten to the same name get distinct configs.
				// Example: "jdbc/a" and "jdbc_a" both give "jdbc_a"; the second becomes
				// "1_jdbc_a", then "2_jdbc_a" and so on.
				while (securityMapping.containsValue(secCfgNameRoot + tempSecCfgName)) {
					tempSecCfgName = index + "_" + secCfgName;
					index++;
				}
				// From here secCfgName is the bare sub-config name used to create the config, and
				// tempSecCfgName is the relative path stored in the mapping and on the descriptor.
				secCfgName = tempSecCfgName;
				tempSecCfgName = secCfgNameRoot + tempSecCfgName;

				// The stored value is the relative path, the same form that setPolicyNameAndCfg
				// later resolves against the container config.
				securityMapping.put(jndiName, tempSecCfgName);
				ConnectorResourceAccessor.location.logT(100, myLogPrefix + ", MappedSecurityConfig: " + secCfgName);

				try {
					// Created directly under the RAR config. Any ConfigurationException is
					// reported as connector_2003 with the sub-config name, the RAR config path,
					// the JNDI name and the application.
					securityConfig = relRarPathCfg.createSubConfiguration(secCfgName);
				} catch (ConfigurationException confExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_2003", new String[] {secCfgName, relRarPathCfg.getPath(),
							jndiName, appName}, confExc);
					bdExc.setMsgConstant("connector_2003");
					bdExc.setMsgParameters(new String[] {secCfgName, relRarPathCfg.getPath(), jndiName, appName});
					SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000107", "{0}", new Object[] {bdExc.getStackTraceString()});
					throw bdExc;
				}

				// Both values come from checkSecurity when it ran: the internal flag is set there
				// for Configured Identity and Principal Mapping without an external store.
				String userStore = connDef.getUserStore();
				boolean internalUS = connDef.isInternalUserStore();
				ConnectorResourceAccessor.location.logT(100, myLogPrefix + ", UserStore: " + userStore + ", Internal: "
						+ internalUS);

				UserStore raUserStore = null;
				// Passing true registers a policy configuration named after the JNDI name inside
				// the new security sub-config.
				SecurityContext mySecurityContext = getMySecurityContext(appName, jndiName, jndiName, configHandler, securityConfig, true);

				AuthenticationContext myAuthenticationContext = getMyAuthenticationContext(appName, jndiName, mySecurityContext);

				// An internal store is registered under this policy's context. An external store
				// is looked up in the service-wide security context instead.
				if (internalUS) {
					// registerRAUserStore also reads the store back and limits its user names and
					// passwords, so raUserStore is non-null here.
					raUserStore = registerRAUserStore(appName, connDef, mySecurityContext);
				} else if (userStore != null) {
					raUserStore = getRAUserStore(appName, connDef, ConnectorServiceFrame.securityContext);
				}

				// userMapping and groupMapping map caller user or group names to resource
				// principal names. options carries them to the Principal Mapping login module.
				Hashtable userMapping = new Hashtable();
				Hashtable groupMapping = new Hashtable();
				Hashtable options = new Hashtable();

				ArrayList subjects = connDef.getIdentitySubjects();
				ConnectorResourceAccessor.location.logT(100, myLogPrefix + ", IdentitySubjects: " + subjects.size());
				// Declared outside the loop, so after it ends it holds the last subject's resource
				// principal. Configured Identity depends on this, since checkSecurity left only
				// one subject.
				String resPrnplName = null;
				for (int j = 0; j < subjects.size(); j++) {
					IdentitySubject subject = (IdentitySubject)subjects.get(j);

					ArrayList callerPrnplUsers = subject.getCallerPrincipalUserNames();
					ArrayList callerPrnplGroups = subject.getCallerPrincipalGroupNames();
					resPrnplName = subject.getResourcePrincipalUserName();

					if (internalUS) {
						// Each subject's resource principal becomes a user in the internal store.
						// The password may be null, for example with SAP logon.
						createUser(appName, connDef.getJndiName(), raUserStore, resPrnplName, subject.getResourcePrincipalUserPassword());
					}

					// Every caller user of a subject maps to that subject's resource principal.
					// Example: a subject with users u1 and u2 and principal r gives u1→r and u2→r.
					for (int k = 0; k < callerPrnplUsers.size(); k++) {
						String user = (String)callerPrnplUsers.get(k);
						ConnectorResourceAccessor.location.logT(300, myLogPrefix + ", Add User Mapping: " + user + ", "
								+ resPrnplName);
						// A caller user may map to only one resource principal across all
						// subjects. A duplicate fails deployment instead of overwriting the
						// earlier mapping.
						String alreadyMappedResPrnplUserName = (String)userMapping.get(user);
                        if (alreadyMappedResPrnplUserName != null) {
                            BaseDeploymentException bde = new BaseDeploymentException("connector_0066", new String[]{user, alreadyMappedResPrnplUserName});
                            bde.setMsgConstant("connector_0066");
                            bde.setMsgParameters(new String[]{user, alreadyMappedResPrnplUserName});
                            throw bde;
                        }
						// Only reached when the user had no earlier mapping, so each key is
						// written once.
						userMapping.put(user, resPrnplName);
					}

					for (int k = 0; k < callerPrnplGroups.size(); k++) {
						String group = (String)callerPrnplGroups.get(k);
						ConnectorResourceAccessor.location.logT(300, myLogPrefix + ", Add Group Mapping: " + group + ", "
								+ resPrnplName);
						// The same one-to-one rule applies to caller groups.
						String alreadyMappedResPrnplGroupName = (String)groupMapping.get(group);
                        if (alreadyMappedResPrnplGroupName != null) {
                            BaseDeploymentException bde = new BaseDeploymentException("connector_0067", new String[]{group, alreadyMappedResPrnplGroupName});
                            bde.setMsgConstant("connector_0067");
                            bde.setMsgParameters(new String[]{group, alreadyMappedResPrnplGroupName});
                            throw bde;
                        }
						groupMapping.put(group, resPrnplName);
					}
				}
				// The order in which entries are added here is the order of the login module stack
				// passed to setLoginModules.
				Vector configEntries = new Vector();

				if (authType.equalsIgnoreCase(PRINCIPAL_MAPPING)) {
					// In case the <user-store> tag exists(i.e., RA requests a specific User Store) this
					// user-store name must be passed to Login Module options.
					if (userStore != null) {
						options.put("User_Store", userStore);
					}
					// Both tables are always passed, even when empty, for example when the
					// subjects list only groups.
					options.put("Users_Mapping", userMapping);
					options.put("Groups_Mapping", groupMapping);

					AppConfigurationEntry configEntry = new PrincipalMappingConfiguration(options);
					configEntries.add(configEntry);
				} else if (authType.equalsIgnoreCase(CALLER_IMPERSONATION)) {
					// Caller Impersonation takes no mappings and no user store, so it gets the
					// empty options table.
					AppConfigurationEntry configEntry = new CallerImpersonationConfiguration(options);
					configEntries.add(configEntry);
				} else if (authType.equalsIgnoreCase(CREDENTIALS_MAPPING)) {
					if (userStore != null) {
						options.put("User_Store", userStore);
					}
					AppConfigurationEntry configEntry = new CredentialsMappingConfiguration(options);
					configEntries.add(configEntry);
				} else if (authType.equalsIgnoreCase(CONFIGURED_IDENTITY)) {
					// Uses its own table holding just the resource principal name and the user
					// store name. The user and group mappings are not passed for this type.
					Hashtable intOptions = new Hashtable();
					// note that there must be only one (the last) resource-principal
					intOptions.put("Configured_Identity", resPrnplName);
					intOptions.put("User_Store", userStore);

					AppConfigurationEntry configEntry = new ConfiguredIdentityConfiguration(intOptions);
					configEntries.add(configEntry);
				}
				// with SAPAssertionTicket the assertion ticket login module is added, except for Caller Impersonation
				// and for Credentials Mapping with a user store
				if(isSAPLogon) {
					// The assertion ticket module is added after the mapping module, so it runs
					// second in the stack.
					if ((!authType.equalsIgnoreCase(CALLER_IMPERSONATION)) && (!authType.equalsIgnoreCase(CREDENTIALS_MAPPING) || userStore == null)) {
						Hashtable _intOptions = new Hashtable();
						// The only option given to the assertion ticket module. It is added with
						// the REQUIRED control flag.
						_intOptions.put("ume.configuration.active", "true");
                        AppConfigurationEntry configEntry
                            = new AppConfigurationEntry("com.sap.security.core.server.jaas.CreateAssertionTicketLoginModule"
                                    , AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, _intOptions);
						configEntries.add(configEntry);
					}
				}
				
				try {
					// The user store is set even when it is null, which is the case when there is
					// neither an internal nor an external store.
					myAuthenticationContext.setAuthenticationUserStore(raUserStore);
				} catch (SecurityException secExc) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_2415_2", new String[] {
							LogUtil.getFailedInComponent(myAuthenticationContext), userStore, jndiName, appName}, secExc);
					bdExc.setMsgConstant("connector_2415_2");
					bdExc.setMsgParameters(new String[] {userStore, jndiName, jndiName, appName});
					SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(myAuthenticationContext),
							LogUtil.getCSNComponent(myAuthenticationContext), new Object[] {"ASJ.conn.000108", "{0}",
							new Object[] {bdExc.getStackTraceString()}
					});
					throw bdExc;
				}

				// If checkSecurity was skipped and the type matched none of the four branches,
				// this array holds only the assertion ticket module or is empty.
				try {
					myAuthenticationContext.setLoginModules((AppConfigurationEntry[])configEntries
							.toArray(new AppConfigurationEntry[configEntries.size()]));
				} catch (SecurityException se) {
					BaseDeploymentException bdExc = new BaseDeploymentException("connector_2416_2", new String[] {
							LogUtil.getFailedInComponent(myAuthenticationContext), jndiName, appName}, se);
					bdExc.setMsgConstant("connector_2416_2");
					bdExc.setMsgParameters(new String[] {jndiName, jndiName, appName});
					SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(myAuthenticationContext),
							LogUtil.getCSNComponent(myAuthenticationContext), new Object[] {"ASJ.conn.000109", "{0}",
							new Object[] {bdExc.getStackTraceString()}
					});
					throw bdExc;
				}
				// These values are what removeSecurityTransactional and getMySecurityContext later
				// use to locate and unregister this policy.
				connDef.setPolicyConfigurationName(jndiName);
				// Stores the same relative path that was put into the mapping, so removal deletes
				// exactly the config created above.
				connDef.setSecurityCfg(tempSecCfgName);
			}
		}
		// The mapping is written back only if at least one connection definition had an
		// authentication type, so a RAR without security leaves the sheet untouched.
		if (hasSecurity) {
			// saveSecurityMapping clears the sheet and writes the full in-memory mapping,
			// including the entries that were read at the start.
			saveSecurityMapping(appName, relRarPathCfg, securityMapping);
		}
		ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
	}

	//****************************************************************************************************************//
	//**********************************************REMOVE SECURITY***************************************************//
	//****************************************************************************************************************//

	public static void removeSecurityTransactional(String applicationName, String rarName, ConnectorDescriptor deletedConnDescr,
			AppConfigurationHandler configHandler, Configuration myContainerCfg) throws Exception
	{
		// Removing a whole connector passes updateMapping as false. Its entire RAR security config
		// is then deleted at the end instead of the mapping being rewritten.
		ArrayList deletedConnDefs = deletedConnDescr.getConnectionDefinitions();
		removeSecurityTransactional(applicationName, rarName, deletedConnDefs, configHandler, myContainerCfg, false);
	}

	/**
	 * Removing a single definition passes updateMapping as true, so the other entries of the RAR's
	 * mapping are kept and written back.
	 */
	public static void removeSecurityTransactional(String applicationName, String rarName, ConnectionDefinitionDescriptor deletedConnDefDescr,
			AppConfigurationHandler configHandler, Configuration myContainerCfg) throws Exception
	{
		ArrayList deletedConnDefs = new ArrayList();
		deletedConnDefs.add(deletedConnDefDescr);
		removeSecurityTransactional(applicationName, rarName, deletedConnDefs, configHandler, myContainerCfg, true);
	}

	/**
	 * For each secured definition, this unregisters its internal user store and policy and deletes
	 * its security config. It then either saves the pruned mapping or deletes the RAR's config as
	 * a whole, depending on updateMapping.
	 */
	private static void removeSecurityTransactional(String applicationName, String rarName, ArrayList deletedConnDefs,
			AppConfigurationHandler configHandler, Configuration myContainerCfg, boolean updateMapping) throws Exception
	{
		// rarName must be the same RAR file name used at deploy time, so "x.rar" finds
		// "security/x.rar". When that config is missing, the mapping stays null and is never
		// saved.
		Configuration relRarPathCfg = ConfigurationUtils.existsConfiguration(myContainerCfg, "security/" + rarName); // security/rarxxx.rar
		Properties securityMapping = null;

		if (relRarPathCfg != null) {
			PropertySheet secMappPropSheet = existsPropertySheet(null, relRarPathCfg, SECURITY_MAPPING);

			if (secMappPropSheet != null) {
				securityMapping = getSecurityMapping(null, secMappPropSheet, relRarPathCfg.getPath() + "/" + SECURITY_MAPPING);
			}
		}

		for (int i = 0; i < deletedConnDefs.size(); i++) {
			ConnectionDefinitionDescriptor deletedConnDef = (ConnectionDefinitionDescriptor)deletedConnDefs.get(i);

			if (deletedConnDef.getAuthenticationType() != null) {
				Configuration mySecurityCfg = null;
				String jndiName = deletedConnDef.getJndiName();
				String policyConfigName = deletedConnDef.getPolicyConfigurationName();
				// The relative path that deploySecurity or setPolicyNameAndCfg stored, such as
				// "security/x.rar/jdbc_a", "prefix:jdbc/ds", or "" for the container root.
				String secCfgName = deletedConnDef.getSecurityCfg();
				boolean old = false;

				// An empty security config name means the container root. That root is treated as
				// old, but it is never deleted below.
				if (!secCfgName.equals("")) {
					mySecurityCfg = ConfigurationUtils.getConfiguration(myContainerCfg, secCfgName, false);

					// The "prefix:" naming comes from the old layout, where the config path may
					// have parent levels that deleteConfig removes when they become empty.
					if (secCfgName.startsWith("prefix:")) {
						old = true;
					}
				} else {
					mySecurityCfg = myContainerCfg;
					old = true;
				}

				if (securityMapping != null) {
					// Entries are removed in memory here. They are persisted only when
					// updateMapping is true; otherwise the whole RAR config is deleted at the end.
					securityMapping.remove(jndiName);
				}

				// Passing false means the policy must already be registered. A missing policy
				// fails with connector_2403_2 instead of being created.
				SecurityContext mySecurityContext = getMySecurityContext(applicationName, policyConfigName, jndiName, configHandler, mySecurityCfg, false);

				// Only stores this code generated are unregistered. An external user store named
				// in the descriptor is left registered.
				if (deletedConnDef.isInternalUserStore()) {
					unregisterRAUserStore(applicationName, jndiName, deletedConnDef.getUserStore(), mySecurityContext);
				}

				// The user store is unregistered before the policy configuration, because the
				// store is registered under the policy context.
				mySecurityContext.unregisterPolicyConfiguration(policyConfigName);

				// Example: "prefix:jdbc/ds" deletes that config, then deletes "prefix:jdbc" too if
				// it has no sub-configurations left.
				if (old && mySecurityCfg != myContainerCfg) {
					deleteConfig(mySecurityCfg, myContainerCfg, secCfgName);
				} else if(mySecurityCfg != myContainerCfg){
                    // New-layout configs are single entries under the RAR config, so only the
                    // config itself is deleted. The RAR config stays, because other definitions
                    // may still use it.
                    mySecurityCfg.deleteConfiguration();
                }
			}
		}

		// updateMapping and a non-null mapping together imply that relRarPathCfg was found.
		if (updateMapping) {
			if (securityMapping != null) {
				// An empty mapping deletes the sheet instead of saving an empty one.
				if (securityMapping.size() == 0) {
					// Deletes the mapping sub-configuration by name, so that a later
					// existsPropertySheet returns null for it.
					relRarPathCfg.deleteConfiguration(SECURITY_MAPPING);
				} else {
					saveSecurityMapping(null, relRarPathCfg, securityMapping);
				}
			}
		} else if (relRarPathCfg != null) {
			// This removes the whole RAR security config, then any parent configs left empty below
			// "security".
			deleteConfig(relRarPathCfg, ConfigurationUtils.getConfiguration(myContainerCfg, "security", false), rarName);
		}
	}

	/**
	 * Deletes lastCfg, then walks up subCfgName one path segment at a time. Each parent under
	 * rootCfg is deleted while it has no sub-configurations, and the walk stops at the first
	 * non-empty parent. Example: "a/b/c" checks "a/b", then "a".
	 */
	private static void deleteConfig(Configuration lastCfg, Configuration rootCfg, String subCfgName)
			throws Exception
	{
		// lastCfg is deleted first. The parent walk then starts from the path one segment up,
		// because lastCfg itself is already gone.
		lastCfg.deleteConfiguration();

		// delete the parent configurations that became empty
		int index = subCfgName.lastIndexOf("/");

		// A name with no slash has no parents below rootCfg, so nothing more is deleted.
		if (index != -1) {
			subCfgName = subCfgName.substring(0, index);

			while (subCfgName != null) {
				// subCfgName is resolved relative to rootCfg, so it must be the same path that led
				// from rootCfg to lastCfg.
				Configuration config = ConfigurationUtils.getConfiguration(rootCfg, subCfgName, false);
				// A parent that still holds another sibling config stops the walk, and every
				// config above it is kept.
				if (config.getAllSubConfigurations().size() != 0) {
					break;
				}

				config.deleteConfiguration();
				index = subCfgName.lastIndexOf("/");

				if (index != -1) {
					subCfgName = subCfgName.substring(0, index);
				} else {
					subCfgName = null;
				}
			}
		}
	}

	//****************************************************************************************************************//
	//******************************************SECURITY CONTEXT HELP METHODS*****************************************//
	//****************************************************************************************************************//

	public static SecurityContext getMySecurityContext(String appName, ConnectionDefinitionDescriptor connDefDescr,
			AppConfigurationHandler configHandler, Configuration myContainerCfg) throws Exception {
		// Uses the relative path stored on the descriptor, as removal does, and opens the policy
		// that already exists without registering it again.
		String jndiName = connDefDescr.getJndiName();
		String policyConfigName = connDefDescr.getPolicyConfigurationName();
		String secCfgName = connDefDescr.getSecurityCfg();

		Configuration mySecCfg = null;

		if (!secCfgName.equals("")) {
			mySecCfg = ConfigurationUtils.getConfiguration(myContainerCfg, secCfgName, false);
		} else {
			mySecCfg = myContainerCfg;
		}
		return getMySecurityContext(appName, policyConfigName, jndiName, configHandler, mySecCfg, false);
	}

	/**
	 * Opens a modification context on securityConfig through the service-wide security context,
	 * optionally registers policyConfigName in it, and returns the policy's own sub-context. A
	 * null result and a SecurityException from beginModifications both become connector_2400_2.
	 */
	public static SecurityContext getMySecurityContext(String appName, String policyConfigName, String jndiName, 
            AppConfigurationHandler configHandler, Configuration securityConfig, boolean create) 
            throws DeploymentException 
    {
		String logPrefix = "DeployAdmin.getMySecurityContext(boolean), Application: " + appName;
		ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");

		SecurityContext mySecurityContext = null;

		try {
			// The AppConfigurationHandler ties these security changes to the deployment's
			// configuration handling.
			mySecurityContext = ConnectorServiceFrame.securityContext.getModificationContext().beginModifications(configHandler, securityConfig);

			if (mySecurityContext == null) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_2400_2", new String[] {
						LogUtil.getFailedInComponent(ConnectorServiceFrame.securityContext), securityConfig.getPath(), jndiName, appName});
				bdExc.setMsgConstant("connector_2400_2");
				bdExc.setMsgParameters(new String[] {securityConfig.getPath(), jndiName, appName});
				SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(ConnectorServiceFrame.securityContext),
						LogUtil.getCSNComponent(ConnectorServiceFrame.securityContext), new Object[] {"ASJ.conn.000110", "{0}, Error: {1}",
						new Object[] {logPrefix, bdExc.getStackTraceString()}
				});
				throw bdExc;
			}
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", MySecurityContext: "
					+ mySecurityContext.getPolicyConfigurationName());
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2400_2", new String[] {
					LogUtil.getFailedInComponent(ConnectorServiceFrame.securityContext), securityConfig.getPath(), jndiName, appName}, secExc);
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(ConnectorServiceFrame.securityContext),
					LogUtil.getCSNComponent(ConnectorServiceFrame.securityContext), new Object[] {"ASJ.conn.000111", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()}
			});
			throw bdExc;
		}

		// Registration happens only on deploy. Removal and lookup expect the policy to exist
		// already and fail if the context lookup below returns null.
		if (create) {
			try {
				// Registered on the modification context, before the policy's own context is
				// looked up by the same name below.
				mySecurityContext.registerPolicyConfiguration(policyConfigName);
			} catch (SecurityException secExc) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_2401_2", new String[] {
						LogUtil.getFailedInComponent(ConnectorServiceFrame.securityContext), jndiName, jndiName, appName}, secExc);
				bdExc.setMsgConstant("connector_2401_2");
				bdExc.setMsgParameters(new String[] {jndiName, jndiName, appName});
				// The trace is only built when severity 500 is enabled, but the exception is
				// thrown either way.
				if (ConnectorResourceAccessor.location.beLogged(500)) {
					SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(ConnectorServiceFrame.securityContext),
							LogUtil.getCSNComponent(ConnectorServiceFrame.securityContext), new Object[] {"ASJ.conn.000112", "{0}, Error: {1}",
							new Object[] {logPrefix, bdExc.getStackTraceString()}
					});
				}
				throw bdExc;
			}
		}

		// Narrows the modification context to the policy's own context; all following work uses
		// that context.
		mySecurityContext = getMySecurityContext(appName, policyConfigName, jndiName, mySecurityContext);

		ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");

		return mySecurityContext;
	}

	/**
	 * Looks up the named policy's context. A null result is reported as connector_2403_2 and a
	 * SecurityException as connector_2402_2, so callers never get null.
	 */
	private static SecurityContext getMySecurityContext(String appName, String policyConfigName, String jndiName, SecurityContext secCtx)
			throws DeploymentException
	{
		String logPrefix = "DeployAdmin.getMySecurityContext(secCtx), Application: " + appName;
		ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");

		SecurityContext mySecurityContext = null;

		try {
			// The name must match the one registered earlier: the JNDI name on deploy, or the
			// descriptor's stored policy name on removal.
			mySecurityContext = secCtx.getPolicyConfigurationContext(policyConfigName);

			if (mySecurityContext == null) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_2403_2", new String[] {LogUtil.getFailedInComponent(secCtx),
						policyConfigName, jndiName, appName});
				bdExc.setMsgConstant("connector_2403_2");
				bdExc.setMsgParameters(new String[] {policyConfigName, secCtx.getPolicyConfigurationName(), jndiName, appName});
				SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(secCtx), LogUtil.getCSNComponent(secCtx),
						new Object[] {"ASJ.conn.000113", "{0}, Error: {1}", new Object[] {logPrefix, bdExc.getStackTraceString()}});
				throw bdExc;
			}
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2402_2", new String[] {LogUtil.getFailedInComponent(secCtx), jndiName,
					jndiName, appName}, secExc);
			bdExc.setMsgConstant("connector_2402_2");
			bdExc.setMsgParameters(new String[] {jndiName, secCtx.getPolicyConfigurationName(), jndiName, appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(secCtx), LogUtil.getCSNComponent(secCtx),
					new Object[] {"ASJ.conn.000114", "{0}, Error: {1}", new Object[] {logPrefix, bdExc.getStackTraceString()}});
			throw bdExc;
		}

		ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
		return mySecurityContext;
	}

	/**
	 * Returns the policy's authentication context, never null. A null result gives
	 * connector_2414_2 and a SecurityException gives connector_2413_2.
	 */
	public static AuthenticationContext getMyAuthenticationContext(String appName, String jndiName, SecurityContext mySecurityContext)
			throws DeploymentException
	{
		String logPrefix = "DeployAdmin.getMyAuthenticationContext(), Application: " + appName;
		AuthenticationContext myAuthenticationContext = null;

		try {
			// The login modules and the user store set by deploySecurity are applied through this
			// context.
			myAuthenticationContext = mySecurityContext.getAuthenticationContext();

			if (myAuthenticationContext == null) {
				BaseDeploymentException bdExc = new BaseDeploymentException("connector_2414_2", new String[] {
						LogUtil.getFailedInComponent(mySecurityContext), jndiName, appName});
				bdExc.setMsgConstant("connector_2414_2");
				bdExc.setMsgParameters(new String[] {mySecurityContext.getPolicyConfigurationName(), jndiName, appName});
				SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(mySecurityContext),
						LogUtil.getCSNComponent(mySecurityContext), new Object[] {"ASJ.conn.000115", "{0}, Error: {1}",
						new Object[] {logPrefix, bdExc.getStackTraceString()}});
				throw bdExc;
			}
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2413_2", new String[] {
					LogUtil.getFailedInComponent(mySecurityContext), jndiName, appName}, secExc);
			bdExc.setMsgConstant("connector_2413_2");
			bdExc.setMsgParameters(new String[] {mySecurityContext.getPolicyConfigurationName(), jndiName, appName});
			if (ConnectorResourceAccessor.location.beLogged(500)) {
				SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(mySecurityContext),
						LogUtil.getCSNComponent(mySecurityContext), new Object[] {"ASJ.conn.000116", "{0}, Error: {1}",
						new Object[] {logPrefix, bdExc.getStackTraceString()}});
			}
			throw bdExc;
		}

		// Guards the string concatenation so that it only runs when severity 100 is logged.
		if (ConnectorResourceAccessor.location.beLogged(100)) {
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", My AuthenticationContext: "
					+ myAuthenticationContext.getPolicyConfigurationName());
		}
		return myAuthenticationContext;
	}
	
	
	//****************************************************************************************************************//
	//***********************************SECURITY CONTEXT USERSTORE HELP METHODS**************************************//
	//****************************************************************************************************************//
	
	public static UserStore registerRAUserStore(String appName, ConnectionDefinitionDescriptor connDef,
			SecurityContext mySecurityContext) throws DeploymentException {
		// Registers a connector user store, named after the descriptor's user store, under the
		// given policy context, then reads it back and limits its name and password lengths. This
		// is only called for internal stores.
		String logPrefix = "SecurityUtils.registerRAUserStore(), Application: " + appName + ", Component: " + connDef.getJndiName();
		ConnectorResourceAccessor.location.logT(100, logPrefix);
		String userStore = connDef.getUserStore();

		// The store configuration takes the descriptor's user store name: the JNDI name in phase 1
		// or the resolved policy name in phase 2.
		ConnectorUserstoreConfiguration userStoreConfig = new ConnectorUserstoreConfiguration(userStore);

		try {
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", Registering UserStore: " + userStoreConfig.getName());
			// This class's class loader is passed along with the configuration at registration.
			mySecurityContext.getUserStoreContext().registerUserStore(userStoreConfig, SecurityUtils.class.getClassLoader());
			ConnectorResourceAccessor.location.logT(300, logPrefix + ", UserStore: " + userStoreConfig.getName()
					+ " was registered successfully.");
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2404_2", new String[] {
					LogUtil.getFailedInComponent(mySecurityContext), userStore, connDef.getJndiName(), appName}, secExc);
			bdExc.setMsgConstant("connector_2404_2");
			bdExc.setMsgParameters(new String[] {userStore, mySecurityContext.getPolicyConfigurationName(), connDef.getJndiName(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(mySecurityContext),
					LogUtil.getCSNComponent(mySecurityContext), new Object[] {"ASJ.conn.000117", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()}});
			throw bdExc;
		}

		// Read back through getRAUserStore, so a store that can't be found after registration
		// throws instead of returning null.
		UserStore resultUserStore = getRAUserStore(appName, connDef, mySecurityContext);

		FilterUsername filterUsername = resultUserStore.getUserContext().getFilterUsername();

		// Restricts internal store user names and passwords to the range given by the two
		// arguments, 2 and 256.
		filterUsername.setRestriction(2, 256);

		FilterPassword filterPassword = resultUserStore.getUserContext().getFilterPassword();

		filterPassword.setRestriction(2, 256);

		return resultUserStore;
	}

	/**
	 * Looks up the store named in the descriptor within the given context. A SecurityException and
	 * a null result both give connector_2406_2, so callers always get a non-null store or an
	 * exception.
	 */
	public static UserStore getRAUserStore(String appName, ConnectionDefinitionDescriptor connDef, SecurityContext mySecurityContext)
            throws BaseDeploymentException
	{
		String logPrefix = "SecurityContext.getRAUserStore(), Application: " + appName + ", Component: " + connDef.getJndiName();
		String userStore = connDef.getUserStore();

		UserStore raUserStore = null;

		try {
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", Getting UserStore: " + userStore);
			// deploySecurity calls this with the service-wide context for external stores, and
			// registerRAUserStore calls it with the policy's context for internal ones.
			raUserStore = mySecurityContext.getUserStoreContext().getUserStore(userStore);
			ConnectorResourceAccessor.location.logT(100, logPrefix + ", UserStore: " + raUserStore
					+ " was got successfully.");
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2406_2", new String[] {
					LogUtil.getFailedInComponent(mySecurityContext), userStore, connDef.getJndiName(), appName}, secExc);
			bdExc.setMsgConstant("connector_2406_2");
			bdExc.setMsgParameters(new String[] {userStore, mySecurityContext.getPolicyConfigurationName(), connDef.getJndiName(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(mySecurityContext),
					LogUtil.getCSNComponent(mySecurityContext), new Object[] {"ASJ.conn.000118", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()}});
			throw bdExc;
		}

		if (raUserStore == null) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2406_2", new String[] {
					LogUtil.getFailedInComponent(mySecurityContext), userStore, connDef.getJndiName(), appName});
			bdExc.setMsgConstant("connector_2406_2");
			bdExc.setMsgParameters(new String[] {userStore, mySecurityContext.getPolicyConfigurationName(), connDef.getJndiName(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(mySecurityContext),
					LogUtil.getCSNComponent(mySecurityContext), new Object[] {"ASJ.conn.000119", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()}});
			throw bdExc;
		}
		return raUserStore;
	}

	/**
	 * Removes the named store from the policy's user store context, and turns a SecurityException
	 * into connector_2408.
	 */
	public static void unregisterRAUserStore(String appName, String jndiName, String userStore, SecurityContext mySecurityContext)
            throws BaseDeploymentException 
    {
		String logPrefix = "DeployAdmin.unregisterRAUserStore(), Component: " + jndiName + " in Application: " + appName;

		try {
			// The store must have been registered in this same policy context, as
			// registerRAUserStore does.
			mySecurityContext.getUserStoreContext().unregisterUserStore(userStore);
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2408", new String[] {userStore, jndiName, appName}, secExc);
			bdExc.setMsgConstant("connector_2408");
			bdExc.setMsgParameters(new String[] {userStore, mySecurityContext.getPolicyConfigurationName(), jndiName, appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000120", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}
	}

	/**
	 * Creates one user for a resource principal in the given store and sets its password. Any
	 * SecurityException from either step becomes connector_2409_2.
	 */
	public static void createUser(String appName, String jndiName, UserStore userStore, String resPrnplName, String resPrnplPswd)
			throws BaseDeploymentException
	{
		String logPrefix = "SecurityUtils.addMappingInUS(), Application: " + appName + ", Component: " + jndiName;

		ConnectorResourceAccessor.location.logT(100, logPrefix + ", Creating User: " + resPrnplName);

		try {
			// A null password can't be converted with toCharArray, so null is passed to
			// setPassword directly instead.
			if (resPrnplPswd != null) {
				userStore.getUserContext().createUser(resPrnplName).setPassword(resPrnplPswd.toCharArray());
			} else {
				userStore.getUserContext().createUser(resPrnplName).setPassword(null);
			}
		} catch (SecurityException secExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2409_2", new String[] {LogUtil.getFailedInComponent(userStore),
					resPrnplName, userStore.getConfiguration().getName(), jndiName, appName}, secExc);
			bdExc.setMsgConstant("connector_2409_2");
			bdExc.setMsgParameters(new String[] {resPrnplName, userStore.getConfiguration().getName(), jndiName, jndiName, appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, LogUtil.getDCName(userStore),
					LogUtil.getCSNComponent(userStore), new Object[] {"ASJ.conn.000121", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()}});
			throw bdExc;
		}

		ConnectorResourceAccessor.location.logT(300, logPrefix + ", User: " + resPrnplName + " was created successfully.");
	}
		
	//****************************************************************************************************************//
	//***************************************PROPERTY SHEET METHODS***************************************************//
	//****************************************************************************************************************//
	
	public static PropertySheet existsPropertySheet(String appName, Configuration relRarPathCfg, String subCfg)
			throws DeploymentException
	{
		// A read-only lookup: it returns null when the sub-config is missing and creates nothing.
		// setPolicyNameAndCfg and removeSecurityTransactional use it so that looking something up
		// never creates a config.
		String logPrefix = "SecurityUtils.existsPropertySheet(), Application: " + appName;
		Configuration cfg = null;
		PropertySheet cfgPS = null;

		try {
			// A missing sub-config returns before any ConfigurationException handling, so the null
			// result is not an error.
			if (!relRarPathCfg.existsSubConfiguration(subCfg)) {
				return null;
			}
			cfg = relRarPathCfg.getSubConfiguration(subCfg);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2003", new String[] {subCfg, relRarPathCfg.getPath(), appName},
					confExc);
			bdExc.setMsgConstant("connector_2003");
			bdExc.setMsgParameters(new String[] {subCfg, relRarPathCfg.getPath(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000122", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}

		try {
			cfgPS = cfg.getPropertySheetInterface();
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2004", new String[] {cfg.getPath(), appName}, confExc);
			bdExc.setMsgConstant("connector_2004");
			bdExc.setMsgParameters(new String[] {cfg.getPath(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000123", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}					
		return cfgPS;
	}

	/**
	 * Returns the sheet of the named sub-config and creates that sub-config when it is missing.
	 * The deploy path and the rename path use it.
	 */
	public static PropertySheet getPropertySheet(String appName, Configuration relRarPathCfg, String subCfg)
            throws DeploymentException 
	{
		String logPrefix = "SecurityUtils.getPropertySheet(), Application: " + appName;
		Configuration cfg = null;
		PropertySheet cfgPS = null;

		try {
			if (!relRarPathCfg.existsSubConfiguration(subCfg)) {
				// Creates the sub-configuration with type 1 when it is missing, so callers always
				// get a sheet, unlike existsPropertySheet which returns null.
				cfg = relRarPathCfg.createSubConfiguration(subCfg, 1);
			} else {
				cfg = relRarPathCfg.getSubConfiguration(subCfg);
			}
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2003", new String[] {subCfg, relRarPathCfg.getPath(), appName},
					confExc);
			bdExc.setMsgConstant("connector_2003");
			bdExc.setMsgParameters(new String[] {subCfg, relRarPathCfg.getPath(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000124", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}

		try {
			cfgPS = cfg.getPropertySheetInterface();
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2004", new String[] {cfg.getPath(), appName}, confExc);
			bdExc.setMsgConstant("connector_2004");
			bdExc.setMsgParameters(new String[] {cfg.getPath(), appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000125", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}				
		return cfgPS;
	}

	/**
	 * Replaces the whole mapping sheet with the given properties, creating the sheet if it doesn't
	 * exist.
	 */
	private static void saveSecurityMapping(String appName, Configuration relRarPathCfg, Properties securityMapping)
            throws DeploymentException 
	{
		String logPrefix = "SecurityUtils.saveSecurityMapping(), Application: " + appName;
		PropertySheet secMappPS = getPropertySheet(appName, relRarPathCfg, SECURITY_MAPPING);

		try {
			// The sheet is cleared first, so entries removed from the mapping do not linger.
			secMappPS.deleteAllPropertyEntries();
			// Written from the in-memory mapping as one batch, after the sheet was emptied.
			secMappPS.createPropertyEntries(securityMapping);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2012", new String[] {relRarPathCfg.getPath() + "/"
					+ SECURITY_MAPPING, appName}, confExc);
			bdExc.setMsgConstant("connector_2012");
			bdExc.setMsgParameters(new String[] {relRarPathCfg.getPath() + "/" + SECURITY_MAPPING, appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000126", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}
	}

	/**
	 * Opens the sheet, creating it when missing, and returns its properties.
	 */
	public static Properties getSecurityMapping(String appName, Configuration relRarPathCfg) throws DeploymentException {
		PropertySheet secMappPropSheet = getPropertySheet(appName, relRarPathCfg, SECURITY_MAPPING);
		String secMappCfgPath = relRarPathCfg.getPath() + "/" + SECURITY_MAPPING;

		return getSecurityMapping(appName, secMappPropSheet, secMappCfgPath);
	}
    
    /**
     * Wraps any ConfigurationException from reading the sheet as connector_2004, with the sheet
     * path.
     */
    public static Properties getSecurityMapping(String appName, PropertySheet secMappPS, String sheetPath) 
		    throws DeploymentException 
	{
		String logPrefix = "SecurityUtils.getSecurityMapping(), Application: " + appName;
		try {
			// The returned properties are edited by callers and written back only through
			// saveSecurityMapping.
			return secMappPS.getProperties();
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2004", new String[] {sheetPath, appName}, confExc);
			bdExc.setMsgConstant("connector_2004");
			bdExc.setMsgParameters(new String[] {sheetPath, appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000127", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()});
			throw bdExc;
		}
	}
    
	/**
	 * Renames one mapping entry directly on the sheet and does not rewrite the whole sheet. The
	 * RAR config and the sheet are created if they are missing. The new entry's value is the
	 * secCfgName given by the caller, not the old entry's value.
	 */
	public static void updateSecurityMapping(String appName, String rarName, Configuration myContainerCfg, String oldJndiName, String newJndiName,
			String secCfgName) throws Exception {
		String logPrefix = "SecurityUtils.updateSecurityMapping()";
		Configuration securityCfg = createSecurityConfig(myContainerCfg);
		Configuration relRarPathCfg = ConfigurationUtils.getConfiguration(securityCfg, rarName, true);
		PropertySheet secMappPropSheet = getPropertySheet(appName, relRarPathCfg, SECURITY_MAPPING);
		String secMappCfgPath = relRarPathCfg.getPath() + "/" + SECURITY_MAPPING;
		Properties securityMapping = getSecurityMapping(appName, secMappPropSheet, secMappCfgPath);

		// Used only to decide whether an old entry exists to delete. Its value is not carried over
		// to the new entry.
		String realSecCfgName = (String) securityMapping.get(oldJndiName);

		// The old entry is deleted only if it exists, so renaming a name that has no mapping just
		// adds the new entry.
		if (realSecCfgName != null) {
			secMappPropSheet.deletePropertyEntry(oldJndiName);
		}

		try {
			// The third argument is passed as null.
			secMappPropSheet.createPropertyEntry(newJndiName, secCfgName, null);
		} catch (ConfigurationException confExc) {
			BaseDeploymentException bdExc = new BaseDeploymentException("connector_2011", new String[] {newJndiName,
					secMappCfgPath, newJndiName, appName}, confExc);
			bdExc.setMsgConstant("connector_2011");
			bdExc.setMsgParameters(new String[] {newJndiName, secMappCfgPath, newJndiName, appName});
			SimpleLogger.trace(500, ConnectorResourceAccessor.location, "ASJ.conn.000128", "{0}, Error: {1}",
					new Object[] {logPrefix, bdExc.getStackTraceString()}); 
			throw bdExc;
		}
	}

	//**********************************************JNDI NAME FIXING**************************************************//

	final static char delimiters[] = {'\\', '/', ' ', '_', ';', ',', '{', '}', '"', '\'', '?', '!'};

	/**
	 * Replaces every delimiter character with '-'. Example: "jdbc/my ds" becomes "jdbc-my-ds".
	 * Null input returns null.
	 */
	public final static String fixName(String name) {
			// Null input returns null at once; an empty name returns "" because the loop never
			// runs.
			if (name == null) {
				return null;
			}

			StringBuffer fixedName = new StringBuffer(name);

			// Each character is compared with the whole table. Because '-' is not in the table, a
			// name that is already fixed comes out unchanged, and "jdbc/a" and "jdbc_a" both
			// become "jdbc-a".
			for (int i=0; i<fixedName.length(); i++) {
				for(int j=0; j<delimiters.length; j++) {
					if (fixedName.charAt(i) == delimiters[j]) {
						fixedName.setCharAt(i, '-');
					}
				}
			}
			// Characters that are not delimiters keep their positions, so the result has the same
			// length as the input.
			return fixedName.toString();
		}
}
