/*
 * Builds and checks keystore access rights for code running in application protection domains.
 * getPermission and the three get*Permission builders turn a command and its aliases into an
 * EnginePermission named "kind:ACTION:view[:item]". The checkPermissions_* methods enforce those
 * names through AccessController, and checkCodePermission dispatches command arrays to them. The
 * create/remove/rename methods grant or clear matching permissions for a domain in the shared
 * ProtectionDomainContext. setSecurityContext must run first, because the checks and the
 * grant/clear methods read the static domains field. Each check is skipped when
 * getApplicationDomain finds no application domain on the current stack.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.interfaces.security.ProtectionDomainContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.security.EnginePermission;
import com.sap.engine.lib.security.ProtectedProtectionDomain;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.interfaces.KeyStoreConstants;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;

import java.security.AccessController;
import java.security.KeyStoreException;
import java.security.ProtectionDomain;

public class CodeBasedSecurityConnector implements SecurityConnector {
	
	/**
	 * Single shared instance, created lazily by getConnector; the rest of the class keeps its
	 * state in static fields, so all instances behave alike.
	 */
	private static CodeBasedSecurityConnector connector = null;
	
	/**
	 * Shared domain registry used to grant and clear permissions and to read the current domain
	 * stack. It stays null until setSecurityContext runs, so any earlier check or grant throws
	 * NullPointerException.
	 */
	public static ProtectionDomainContext domains = null;

	/**
	 * Wildcard used as the last segment of the name that createViewPermission grants and
	 * removeViewPermission clears.
	 */
	private static final String ALL_ACTIONS = "*";
	
	/**
	 * Fully qualified class name of EnginePermission, handed to grantPermission and
	 * clearPermission as the permission type.
	 */
	private static final String PERMISSION_NAME = "com.sap.engine.lib.security.EnginePermission";
	
	/**
	 * Stores the protection-domain context taken from the engine's authorization context. Later
	 * calls to getApplicationDomain, dumpDomains and the grant/clear methods all read it.
	 */
	public static void setSecurityContext(SecurityContext securityContext) {
        domains = securityContext.getAuthorizationContext().getProtectionDomainContext();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CodeBasedSecurityConnector getConnector() {
		if (connector == null) {
			connector = new CodeBasedSecurityConnector();
		}
		return connector;
	}
	
	// Actions listed in KeyStoreConstants.RESOURCE_VIEW_ACTIONS
	public static final int VIEW_ACTION = 0;

	// Actions listed in KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS
	public static final int PROPERTY_ACTION = 1;

	// Actions listed in KeyStoreConstants.RESOURCE_ENTRY_ACTIONS
	public static final int ENTRY_ACTION = 2;

	// CREATE_VIEW_ACTION = {"CREATE_VIEW"}
	public static final int CREATE_VIEW_ACTION = 3;
	
	/**
	 * Maps a command string to one of the four type codes by searching the view, property and
	 * entry action lists in that order. The first list that contains cmd wins, so an action listed
	 * twice is treated as a view action. A null cmd throws NullPointerException, and an unknown
	 * one yields -1.
	 */
	public static final int getCmdType(String cmd) { 
		for (int i = 0; i < KeyStoreConstants.RESOURCE_VIEW_ACTIONS.length; i++)
			if (cmd.equals(KeyStoreConstants.RESOURCE_VIEW_ACTIONS[i]))
				return VIEW_ACTION;
		for (int i = 0; i < KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS.length; i++)
			if (cmd.equals(KeyStoreConstants.RESOURCE_PROPERTIES_ACTIONS[i]))
				return PROPERTY_ACTION;
		for (int i = 0; i < KeyStoreConstants.RESOURCE_ENTRY_ACTIONS.length; i++)
			if (cmd.equals(KeyStoreConstants.RESOURCE_ENTRY_ACTIONS[i]))
				return ENTRY_ACTION;
		// CREATE_VIEW is checked only after the three lists, so it maps to CREATE_VIEW_ACTION only
		// when none of them contains it.
		if (cmd.equals("CREATE_VIEW"))
			return CREATE_VIEW_ACTION;
		
		// Otherwise this is an unknown action passed. 
		return -1;
	}

	/**
	 * params[0] is the action, params[1] the view alias and params[2] the entry or property alias.
	 * Missing indexes throw ArrayIndexOutOfBoundsException. For example, {X, "v1", "e1"}, where X
	 * is an entry action, yields keystore permission "entry:X:v1:e1".
	 */
	public java.security.Permission getPermission(String[] params)
				throws Exception {

		int type = CodeBasedSecurityConnector.getCmdType(params[0]);
		
		switch (type) {
			case VIEW_ACTION: 
				return getViewPermission(params[0], params[1]);
			case PROPERTY_ACTION: 
				return getPropertyPermission(params[0], params[1], params[2]);
			case ENTRY_ACTION: 
				return getEntryPermission(params[0], params[1], params[2]);
			case CREATE_VIEW_ACTION: 
				// Creating a view has no alias yet, so the name is fixed and ignores every element
				// after params[0].
				return new EnginePermission("keystore", "view:CREATE_VIEW");
			default: {
				// Reached when getCmdType returns -1.
				throw new Exception("getPermission() - Unknown ACTION_TYPE: " + params[0]);
				}
		}
	}
	
	/**
	 * Builds "view:" + action + ":" + viewAlias. For example, ("GET_VIEW", "v1") gives
	 * "view:GET_VIEW:v1". A null argument throws before anything is built, and the action is
	 * checked first.
	 */
	public java.security.Permission getViewPermission(String action, String viewAlias) 
					throws Exception {
		
			String result = null;

			if (action == null) {
				throw new Exception("Null action passed as a parameter!");
			}else if (viewAlias == null) {
				throw new Exception("Null view alias passed as a parameter!");
			}
			
			result = new StringBuffer()
							.append("view:")
							.append(action)
							.append(":")
							.append(viewAlias)
							.toString();
			
			return new EnginePermission("keystore", result);
	}
	
	/**
	 * Builds "property:action:view:property". For example, ("GET_PROPERTY", "v1", "k") gives
	 * "property:GET_PROPERTY:v1:k". Nulls are rejected in argument order, so only the first null
	 * one is reported.
	 */
	public java.security.Permission getPropertyPermission(
			String action, 
			String viewAlias, 
			String propertyAlias) 
					throws Exception {
			String result = null;
			
			if (action == null) {
				throw new Exception("Null action passed as a parameter!");
			}else if (viewAlias == null) {
				throw new Exception("Null view alias passed as a parameter!");
			}else if (propertyAlias == null) {
				throw new Exception("Null property alias passed as a parameter!");
			}
			
			result = new StringBuffer()
							.append("property:")
							.append(action)
							.append(":" )
							.append(viewAlias)
							.append(":")
							.append(propertyAlias)
							.toString();
			
			return new EnginePermission("keystore", result);
	}
	
	/**
	 * Builds "entry:action:view:entry". For example, ("READ_ENTRY", "v1", "e1") gives
	 * "entry:READ_ENTRY:v1:e1". Any null argument throws, and the first null one is reported.
	 */
	public java.security.Permission getEntryPermission(
				String action, 
				String viewAlias, 
				String entryAlias) 
							throws Exception {
		String result = null;
		
		if (action == null) {
			throw new Exception("Null action passed as a parameter!");
		}else if (viewAlias == null) {
			throw new Exception("Null view alias passed as a parameter!");
		}else if (entryAlias == null) {
			throw new Exception("Null entry alias passed as a parameter!");
		}
		
		result = new StringBuffer()
						.append("entry:")
						.append(action)
						.append(":")
						.append(viewAlias)
						.append(":")
						.append(entryAlias)
						.toString();
		
		return new EnginePermission("keystore", result);
	}

	/**
	 * Grants the owning domain a permission on the whole view and traces entry and exit through
	 * KeyStoreServiceFrame.dump.
	 */
	public void createViewPermission(String alias, String appDomain) throws Exception {
		KeyStoreServiceFrame.dump(" createViewPermission(" + alias + ") {");
		try {
			KeyStoreServiceFrame.dump("      owner domain: " + appDomain);
			// A null owner means the view belongs to the system, so no grant is recorded and the
			// call succeeds.
			if (appDomain == null) {
			
				KeyStoreServiceFrame.dump(" createViewPermission(" + alias + ") } ok SYSTEM");
				return;
			}else{
				// The granted name puts the view alias third and wildcards the other segments. For
				// alias "v1" it is "*:*:v1:*". This lines up with the third segment of the entry
				// and property names the builders produce.
				domains.grantPermission(appDomain, PERMISSION_NAME, "keystore", "*:*:" + alias + ":" + ALL_ACTIONS);
				}
			KeyStoreServiceFrame.dump("  createViewPermission() } ok");
		} catch (Exception e) {
			KeyStoreServiceFrame.dump("  createViewPermission() } ERR ", e);
			// The failure is traced and then rethrown unchanged, so callers still see the original
			// exception.
			throw e;
		}
	}
	
	/**
	 * appDomain only gates the call: when it is non-null, the "*:*:alias:*" grant is cleared from
	 * every non-null domain whose name starts with "sap.com", not just from appDomain.
	 */
	public void removeViewPermission(String alias, String appDomain) throws Exception {
		if (appDomain == null) {
			return;
		}
				
		ProtectionDomain[] allDomains = domains.getProtectionDomains();
		String name = null;
		ProtectedProtectionDomain domain = null;
		
		for (int i = 0; i < allDomains.length; i++) {
			// Every element of the domain array is cast to ProtectedProtectionDomain, so any other
			// ProtectionDomain type throws ClassCastException here.
			domain = (ProtectedProtectionDomain) allDomains[i];
			if (domain != null) {
				name = domain.getName();
				// Only domains whose names carry this prefix are cleared, and all other domains
				// keep their grants.
				if (name.startsWith("sap.com")) {
					domains.clearPermission(name, PERMISSION_NAME, "keystore", "*:*:" + alias + ":" + ALL_ACTIONS);
				}
			}
		}
	}
	
	/**
	 * Grants appDomain the entry permission with the action wildcarded. For example, ("v1", "e1")
	 * grants "entry:*:v1:e1". A null domain records nothing.
	 */
	public void createEntryPermission(String viewAlias, String entryAlias, String appDomain) throws Exception {
		if (appDomain == null) {
			return;
		}
		
		domains.grantPermission(appDomain, PERMISSION_NAME, "keystore", "entry:*:" + viewAlias + ":" + entryAlias);
	}
	
	/**
	 * Clears "entry:*:view:entry" from appDomain. The domain scan only decides how many times that
	 * clear runs.
	 */
	public void destroyEntryPermission(String viewAlias, String entryAlias, String appDomain) throws Exception {
		if (appDomain == null) {
			return;
		}
		
		ProtectionDomain[] allDomains = domains.getProtectionDomains();
		String name = null;
		ProtectedProtectionDomain domain = null;

		for (int i = 0; i < allDomains.length; i++) {
			domain = (ProtectedProtectionDomain) allDomains[i];
			if (domain != null) {
				name = domain.getName();
				if (name.startsWith("sap.com")) {
					// Runs once for each non-null "sap.com" domain found, and always targets
					// appDomain. If no domain matches, nothing is cleared.
					domains.clearPermission(appDomain, PERMISSION_NAME, "keystore", "entry:*:" + viewAlias + ":" + entryAlias);
				}
			}
		}
	}

	/**
	 * Moves an entry grant to a new alias within one view for a single domain. A null domain makes
	 * this a no-op.
	 */
	public void renameEntryPermission(String viewAlias, String oldEntryAlias, String newEntryAlias, String appDomain) throws Exception {
		if (appDomain == null) {
			return;
		}
		
		// The old name is cleared before the new one is granted. When the two aliases are equal,
		// the grant is therefore restored afterwards rather than removed.
		domains.clearPermission(appDomain, PERMISSION_NAME, "keystore", "entry:*:" + viewAlias + ":" + oldEntryAlias);

		domains.grantPermission(appDomain, PERMISSION_NAME, "keystore", "entry:*:" + viewAlias + ":" + newEntryAlias);
	}
	
	/**
	 * Grants appDomain "property:*:view:key", so every property action on that key passes for the
	 * domain.
	 */
	public void createPropertyPermission(String viewAlias, String key, String appDomain) throws Exception {
		if (appDomain == null) {
			return;
		}
		
		domains.grantPermission(appDomain, PERMISSION_NAME, "keystore", "property:*:" + viewAlias + ":" + key);
	}

	/**
	 * Clears "property:*:view:key" from every non-null domain whose name starts with "sap.com". As
	 * in removeViewPermission, appDomain only gates the call.
	 */
	public void destroyPropertyPermission(String viewAlias, String key, String appDomain) throws Exception {
		if (appDomain == null) {
			return;
		}
		
		ProtectionDomain[] allDomains = domains.getProtectionDomains();
		String name = null;
		ProtectedProtectionDomain domain = null;

		for (int i = 0; i < allDomains.length; i++) {
			domain = (ProtectedProtectionDomain) allDomains[i];
			if (domain != null) {
				name = domain.getName();
				if (name.startsWith("sap.com")) {
					domains.clearPermission(name, PERMISSION_NAME, "keystore", "property:*:" + viewAlias + ":" + key);
				}
			}
		}
	}

	/**
	 * Each overload without a domain argument throws IllegalStateException without touching the
	 * registry. Callers must use the variants that take appDomain.
	 */
	public void createViewPermission(String alias) throws Exception {
		throw new IllegalStateException("deprecated");
	}
	
	public void removeViewPermission(String alias) throws Exception {
		throw new IllegalStateException("deprecated");
	}
	
	public void createEntryPermission(String viewAlias, String entryAlias) throws Exception {
		throw new IllegalStateException("deprecated");
	}
	
	public void destroyEntryPermission(String viewAlias, String entryAlias) throws Exception {
		throw new IllegalStateException("deprecated");
	}

	public void renameEntryPermission(String viewAlias, String oldEntryAlias, String newEntryAlias) throws Exception {
		throw new IllegalStateException("deprecated");
	}
	
	public void createPropertyPermission(String viewAlias, String key) throws Exception {
		throw new IllegalStateException("deprecated");
	}

	public void destroyPropertyPermission(String viewAlias, String key) throws Exception {
		throw new IllegalStateException("deprecated");
	}
	
	/* ------------------------------------------------------------------------- */
	/* ------------------------ check code permissions ------------------------- */
	/* ------------------------------------------------------------------------- */
	public void checkPermissions_createView() 
						throws KeyStoreException {
		// No check is performed for view creation.
	}
		
	/**
	 * Each check below follows this pattern: return when no application domain is on the stack,
	 * otherwise build the permission and let AccessController.checkPermission test the whole call
	 * stack. On any failure, the error, the domain stack and the reported failing domain are
	 * traced, then rethrown as BaseKeystoreException "rc_001".
	 */
	public void checkPermissions_removeView(String viewAlias) 
						throws KeyStoreException {
		// A null result means no domain on the stack is flagged as an application domain, and the
		// caller counts as system code.
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application

		EnginePermission p = null;
		try { 
			p = (EnginePermission) getViewPermission("DESTROY_VIEW", viewAlias);
			
			// Throws AccessControlException if any protection domain on the current stack does not
			// imply p.
			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_removeView(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			// p stays null when the builder itself threw, for example on a null viewAlias, so
			// there is no failing domain to report.
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at:  " + p.getImpliesFailedDomain());
				}
				
			// The message arguments are the permission text, or "null" via String.valueOf, and the
			// failing domain, with the original exception kept as cause.
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}

	/**
	 * Checks "view:CREATE_ENTRY_AT_VIEW:<view>" for application callers.
	 */
	public void checkPermissions_createEntry(String viewAlias)
					throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try { 
			p = (EnginePermission) getViewPermission("CREATE_ENTRY_AT_VIEW", viewAlias);
			
			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_createEntry(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
				}
			// Unlike the other checks, a failure here becomes a plain KeyStoreException that
			// carries only e.toString(), with no cause attached.
			throw new KeyStoreException(e.toString());
		}
	}
	
	/**
	 * Checks the entry-level name "entry:REMOVE_ENTRY:<view>:<entry>".
	 */
	public void checkPermissions_removeEntry(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("REMOVE_ENTRY", viewAlias, entryAlias);

			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_removeEntry(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	

	/**
	 * Setting a property is checked at view level with "view:SET_VIEW_PROPERTY:<view>", so no
	 * property key is involved.
	 */
	public void checkPermissions_createProperty(String viewAlias)  
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try { 
			p = (EnginePermission) getViewPermission("SET_VIEW_PROPERTY", viewAlias);

			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_createProperty(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}		

	/**
	 * Checks "property:REMOVE_PROPERTY:<view>:<key>". This matches the "property:*:<view>:<key>"
	 * grant only if EnginePermission treats "*" as matching any action.
	 */
	public void checkPermissions_removeProperty(String viewAlias, String key) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getPropertyPermission("REMOVE_PROPERTY", viewAlias, key);

			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_removeProperty(" + viewAlias + ", " + key + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	
	
	/**
	 * Checks "property:GET_PROPERTY:<view>:<key>" for application callers.
	 */
	public void checkPermissions_getProperty(String viewAlias, String key) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getPropertyPermission("GET_PROPERTY", viewAlias, key);
		     
			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_getProperty(" + viewAlias + ", " + key + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}

	/**
	 * Performs no check for any caller, and checkCodePermission has no command that routes here.
	 */
	public void checkPermissions_listProperty(String viewAlias, String key)
		throws KeyStoreException
	{
	}
	
	/**
	 * Writing a property uses action UPDATE_PROPERTY, which is the command name
	 * checkCodePermission routes here.
	 */
	public void checkPermissions_writeProperty(String viewAlias, String key)
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getPropertyPermission("UPDATE_PROPERTY", viewAlias, key);
		     
			AccessController.checkPermission(p);

		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_writeProperty(" + viewAlias + ", " + key + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Checks "view:GET_VIEW_PROPERTIES:<view>", which covers reading every property of the view at
	 * once.
	 */
	public void checkPermissions_getViewProperties(String viewAlias)
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getViewPermission("GET_VIEW_PROPERTIES", viewAlias);
		     
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_getViewProperties(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Checks "view:VIEW_ALIASES:<view>" before the view's aliases are listed.
	 */
	public void checkPermissions_aliases(String viewAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getViewPermission("VIEW_ALIASES", viewAlias);
			
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_aliases(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	
				
	/**
	 * Checks "entry:READ_ENTRY:<view>:<entry>" for application callers.
	 */
	public void checkPermissions_readEntry(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("READ_ENTRY", viewAlias, entryAlias);
				
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_readEntry(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Checks "entry:LIST_ENTRY:<view>:<entry>" for application callers.
	 */
	public void checkPermissions_listEntry(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("LIST_ENTRY", viewAlias, entryAlias);
				
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_listEntry(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Checks "entry:WRITE_ENTRY:<view>:<entry>" for application callers.
	 */
	public void checkPermissions_writeEntry(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("WRITE_ENTRY", viewAlias, entryAlias);
			
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_writeEntry(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Uses action SIZE_OF_VIEW at view level.
	 */
	public void checkPermissions_size(String viewAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getViewPermission("SIZE_OF_VIEW", viewAlias);
				
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_size(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	

	/**
	 * Checks "view:LIST_VIEW:<view>" for application callers.
	 */
	public void checkPermissions_listView(String viewAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getViewPermission("LIST_VIEW", viewAlias);
		
			AccessController.checkPermission(p);
				
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_listView(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Checks "view:FIND_ALIAS:<view>" for application callers.
	 */
	public void checkPermissions_findAlias(String viewAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getViewPermission("FIND_ALIAS", viewAlias);
		
			AccessController.checkPermission(p);
				
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_findAlias(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	

	/**
	 * Any caller may ask whether a view exists, including application code.
	 */
	public void checkPermissions_isViewExists(String viewAlias) 
						throws KeyStoreException {
		// No checks performed.
	}

	/**
	 * Checks "view:GET_VIEW:<view>" for application callers.
	 */
	public void checkPermissions_getView(String viewAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getViewPermission("GET_VIEW", viewAlias);
		
			AccessController.checkPermission(p);
				
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_getView(" + viewAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	

	/**
	 * Checks "entry:IS_ENTRY_A_KEY:<view>:<entry>" for application callers.
	 */
	public void checkPermissions_IsKey(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("IS_ENTRY_A_KEY", viewAlias, entryAlias);
		
			AccessController.checkPermission(p);
				
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_IsKey(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}	

	/**
	 * Only the current entry alias is checked here. The new alias is not part of this permission.
	 */
	public void checkPermissions_renameEntry(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("RENAME_ENTRY", viewAlias, entryAlias);
				
			AccessController.checkPermission(p);
			
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_renameEntry(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
		}
	}
	
	/**
	 * Checks "entry:IS_ENTRY_EXISTS:<view>:<entry>" for application callers.
	 */
	public void checkPermissions_IsExistsEntry(String viewAlias, String entryAlias) 
						throws KeyStoreException {
		String appDomain = getApplicationDomain();
		
		if (appDomain == null) {
			// the caller is a SYSTEM service/library
			return;
		}
		// the caller is an application
		
		EnginePermission p = null;
		try {
			p = (EnginePermission) getEntryPermission("IS_ENTRY_EXISTS", viewAlias, entryAlias);
				
			AccessController.checkPermission(p);
		} catch (Exception e) {
			KeystoreResourceAccessor.traceThrowable(300, "checkPermissions_IsExistsEntry(" + viewAlias + ", " + entryAlias + ")", e);
			KeystoreResourceAccessor.trace(300, dumpDomains());
			
			if (p != null) {
				KeystoreResourceAccessor.trace(300, "implies fails at: " + p.getImpliesFailedDomain());
			}
				
			throw new BaseKeystoreException("rc_001", new Object[] {String.valueOf(p), (p != null) ? p.getImpliesFailedDomain() : null}, e);
			}
	}

	/**
	 * Dispatches a command array of the form {command, view[, item]} to the matching check, and
	 * the command string doubles as the permission action.
	 */
	public void checkCodePermission(String params[]) throws KeyStoreException {

		// A view alias of "DEFAULT" skips every check for every command, before the command is
		// even looked at.
		if (params.length > 1) {
			if (params[1].equals("DEFAULT")) {
				return;
				}
		}
		
		try 
		{

			// The branches compare params[0] in order, and a command that matches none of them
			// falls through and returns without any check. A command needing params[1] or
			// params[2] that is missing throws ArrayIndexOutOfBoundsException, which the last
			// catch wraps.
			if (params[0].equals("GET_VIEW")) {
				checkPermissions_getView(params[1]);
			} 
			else if (params[0].equals("IS_VIEW_EXISTS")) {
				checkPermissions_isViewExists(params[1]);
			} 
			else if (params[0].equals("IS_ENTRY_EXISTS")) {
				checkPermissions_IsExistsEntry(params[1], params[2]);
			} 
			else if (params[0].equals("VIEW_ALIASES")) {
				checkPermissions_aliases(params[1]);
			} 
			else if (params[0].equals("LIST_ENTRY")) {
				checkPermissions_listEntry(params[1], params[2]);
			} 
			else if (params[0].equals("RENAME_ENTRY")) {
				checkPermissions_renameEntry(params[1], params[2]);
			} 
			else if (params[0].equals("REMOVE_ENTRY")) {
				checkPermissions_removeEntry(params[1], params[2]);
			} 
			else if (params[0].equals("FIND_ALIAS")) {
				checkPermissions_findAlias(params[1]);
			} 
			else if (params[0].equals("READ_ENTRY")) {
				checkPermissions_readEntry(params[1], params[2]);
			} 
			else if (params[0].equals("SIZE_OF_VIEW")) {
				checkPermissions_size(params[1]);
			} 
			else if (params[0].equals("CREATE_ENTRY_AT_VIEW")) {
				checkPermissions_createEntry(params[1]);
			} 
			else if (params[0].equals("WRITE_ENTRY")) {
				checkPermissions_writeEntry(params[1], params[2]);
			} 
			else if (params[0].equals("IS_ENTRY_A_KEY")) {
				checkPermissions_IsKey(params[1], params[2]);
			} 
			else if (params[0].equals("LIST_VIEW")) {
				checkPermissions_listView(params[1]);
			} 
			else if (params[0].equals("CREATE_VIEW")) {
				checkPermissions_createView();
			} 
			else if (params[0].equals("DESTROY_VIEW")) {
				checkPermissions_removeView(params[1]);
			} 
			else if (params[0].equals("GET_VIEW_PROPERTIES")) {
				checkPermissions_getViewProperties(params[1]);
			} 
			else if (params[0].equals("GET_PROPERTY")) {
				checkPermissions_getProperty(params[1], params[2]);
			} 
			else if (params[0].equals("REMOVE_PROPERTY")) {
				checkPermissions_removeProperty(params[1], params[2]); 
			} 
			else if (params[0].equals("UPDATE_PROPERTY")) {
				checkPermissions_writeProperty(params[1], params[2]);
			} 
			else if (params[0].equals("SET_VIEW_PROPERTY")) {
				checkPermissions_createProperty(params[1]);
			} 
		}
		catch (BaseKeystoreException bex) {
			// Check failures already carry the rc_001 details, so they are only traced again with
			// the full command array and rethrown.
			KeystoreResourceAccessor.traceThrowable(300, "checkCodePermission: " + dumpParams(params), bex);
			throw bex;
		}
		catch (Exception kse) {
			// Any other exception, such as a null command or a missing index, is wrapped as rc_001
			// with the dumped parameters as its only message argument.
			BaseKeystoreException bex = new BaseKeystoreException("rc_001", new Object[] {dumpParams(params)}, kse);
			KeystoreResourceAccessor.traceThrowable(300, "Unexpected: checkCodePermission: " + dumpParams(params), bex);
			throw bex;
		}
	}
	
	/**
	 * Joins the elements with a trailing space each. For example, {"GET_VIEW", "v1"} gives
	 * "{GET_VIEW v1 }". A null element prints as "null".
	 */
	private static String dumpParams(String[] params) {
		String result = "{";
		for (int i = 0; i < params.length; i++) {
			result = result + params[i] + " ";
		} 
		return result + "}";
	}
	
	/**
	 * Renders the current domain stack for tracing as name: isApplicationDomain pairs, each
	 * prefixed by three spaces.
	 */
	private String dumpDomains() {
		StringBuffer buff = new StringBuffer();
		String offset = "   ";
		
		buff.append("domain stack: {");
		ProtectionDomain[] stack = domains.getProtectionDomainStack();
		ProtectedProtectionDomain current = null;
		for (int i = 0; i < stack.length; i++) {
			// A null element on the stack is listed as a NULL domain, as getApplicationDomain
			// traces it.
			current = (ProtectedProtectionDomain) stack[i];
			buff.append(offset);
			if (current == null) {
				buff.append("NULL domain");
				continue;
			}
			buff.append(current.getName());
			buff.append(": ");
			buff.append(current.isApplicationDomain);
			}
		buff.append("}");
		return buff.toString();
	}
	/**
	 * Walks the domain stack from index 0 and returns the name of the first non-null domain
	 * flagged isApplicationDomain, or null if none is flagged. Every check treats null as a system
	 * caller and skips enforcement, so the flag on these domains decides whether any keystore
	 * check runs.
	 */
	public static String getApplicationDomain() {
		ProtectedProtectionDomain current = null;
		int i = 0;

		KeyStoreServiceFrame.dump("getApplicationDomain() {");
	
		ProtectionDomain[] stack = domains.getProtectionDomainStack();
			
		for (; i < stack.length; i++) {
			current = (ProtectedProtectionDomain) stack[i];
			// Per-frame tracing happens only in debug mode, while the entry and exit dumps always
			// run.
			if (KeystoreResourceAccessor.beDebug()) {
				if (current != null) {
					KeyStoreServiceFrame.dump("  [" + i + "]: " + current.getName());
				}else{
					KeyStoreServiceFrame.dump("  ["+i+"]: NULL domain");
					}
			}
			
			if (current != null) {
			
				// Null slots on the stack are skipped rather than ending the search.
				if (current.isApplicationDomain) {
					KeyStoreServiceFrame.dump("getApplicationDomain() } ok: " + current.getName());
					return current.getName();
				}
			}
		}
		
		KeyStoreServiceFrame.dump("getApplicationDomain() } ok NULL");
		return null;
	}

}
