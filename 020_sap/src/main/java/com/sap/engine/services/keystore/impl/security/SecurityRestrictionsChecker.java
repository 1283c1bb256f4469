/*
 * Wraps another keystore manager and puts an authorization check in front of most operations
 * before forwarding them to it. checkPermission decides per call whether a code-based check, a
 * user-based check or no check applies. It bases that decision on the thread context and on the
 * protection domains on the call stack, and rethrows the exception of the check that failed.
 * Operations that create, rename or remove views, entries or properties also run a matching
 * permission action on a worker thread started in the constructor. They take that action's result
 * before touching the wrapped manager. The view named DEFAULT skips those permission actions.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.lib.security.ProtectedProtectionDomain;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 * Keystore manager wrapper that performs code-based and user-based
 * permission checks before delegating to the wrapped manager. Permission
 * changes caused by the operations are executed on a dedicated system thread.
 * 
 */

public class SecurityRestrictionsChecker extends AbstractKeystoreManager {

	/**
	 * Target of every forwarded call; checks in this class run before the call reaches it and
	 * never replace it.
	 */
	private AbstractKeystoreManager keystoreManager;

	private SecurityContext securityContext = null;

	private Thread systemSecurityAccessor = null;

	/**
	 * Shared by all permission-changing operations; execAction hands it an action and yields the
	 * action's Exception, or null on success.
	 */
	private SystemThreadWorker worker = null;

	CodeBasedSecurityConnector codeSecurity = null;

	UserBasedSecurityConnector userSecurity = null;

	/**
	 * Each instance starts its own named thread running the worker, so the worker is ready before
	 * any operation can call execAction.
	 */
	public SecurityRestrictionsChecker(AbstractKeystoreManager keystoreManager,
			SecurityContext securityContext) {
		this.keystoreManager = keystoreManager;
		this.securityContext = securityContext;
		worker = new SystemThreadWorker();
		systemSecurityAccessor = new Thread(worker,
				"_keystore_managed_system_thread_");
		systemSecurityAccessor.start();
	}

	/**
	 * Delegates to the user connector's shared instance; a denial arrives as a KeyStoreException.
	 */
	public static void checkUserPermission(String[] params)
			throws KeyStoreException {
		UserBasedSecurityConnector.getConnector().checkUserPermission(params);
	}

	/**
	 * Only used for debug tracing; each element is followed by a space, so {"GET_VIEW", "V1"}
	 * becomes "{GET_VIEW V1 }".
	 */
	private static String dumpParams(String[] params) {
		String result = "{";
		for (int i = 0; i < params.length; i++)
			result += (params[i] + " ");
		return result + "}";
	}

	/**
	 * Same pattern as checkUserPermission, but asks the code-based connector.
	 */
	public static void checkCodePermission(String[] params)
			throws KeyStoreException {
		CodeBasedSecurityConnector.getConnector().checkCodePermission(params);
	}

	/**
	 * Bit flags combined by inspectCodeStack; both set gives 0x0003.
	 */
	private static int APPLICATION_CALL = 0x0002;

	private static int EXTERNAL_CALL = 0x0001;

	/**
	 * Scans the effective protection domain stack, looking only at ProtectedProtectionDomain
	 * entries. Application domains set APPLICATION_CALL, and domains whose name starts with
	 * services/p4/ set EXTERNAL_CALL. The scan stops once both bits are set. Trace for
	 * [application, services/p4/x]: the first entry gives 2, and isExternalCall(2) is false; the
	 * second gives 3, and isApplicationCall(3) is true, so 3 is returned. If no such domain is
	 * found, the result is 0.
	 */
	private static int inspectCodeStack() {
		ProtectionDomain[] call_stack = ProtectionDomainFactory
				.getEffectiveProtectionDomainStack();
		int result = 0;
		ProtectedProtectionDomain j2eeDomain = null;
		for (int i = 0; i < call_stack.length; i++) {
			if (call_stack[i] instanceof ProtectedProtectionDomain) {
				j2eeDomain = (ProtectedProtectionDomain) call_stack[i];
				if (j2eeDomain.isApplicationDomain) {
					result |= APPLICATION_CALL;
					if (isExternalCall(result))
						return result;
				} else if (j2eeDomain.getName().startsWith("services/p4/")) {
					result |= EXTERNAL_CALL;
					if (isApplicationCall(result))
						return result;
				}
			}
		}
		return result;
	}

	/**
	 * Because results only combine the two bits, this is true exactly for 2 and 3, that is,
	 * whenever the application bit is set.
	 */
	private static boolean isApplicationCall(int callInspection) {
		return (callInspection == APPLICATION_CALL)
				|| (callInspection == (APPLICATION_CALL + EXTERNAL_CALL));
	}

	/**
	 * True for 1 and 3, whenever the external bit is set.
	 */
	private static boolean isExternalCall(int callInspection) {
		return (callInspection == EXTERNAL_CALL)
				|| (callInspection == (APPLICATION_CALL + EXTERNAL_CALL));
	}

	/**
	 * A thread counts as system when it has no thread context, is flagged as system, or carries no
	 * "security" context object; such threads bypass all checks.
	 */
	private static boolean isSystemThread() {
		ThreadContext threadContext = KeyStoreServiceFrame.getCoreContext()
				.getThreadSystem().getThreadContext();
		if (threadContext == null || threadContext.isSystem())
			return true;
		SecurityContextObject contextObject = (SecurityContextObject) threadContext
				.getContextObject("security");
		return (contextObject == null) ? true : false;
	}

	/**
	 * params[0] is the operation and params[1] the view; only these read-only operations on
	 * TrustedCAs are exempt, so any write there is still checked.
	 */
	private boolean isFreeReadableView(String viewName, String operation) {
		return viewName.equals("TrustedCAs") &&
				("GET_VIEW".equals(operation) ||
						"IS_VIEW_EXISTS".equals(operation) ||
						"IS_ENTRY_EXISTS".equals(operation) ||
						"VIEW_ALIASES".equals(operation) ||
						"LIST_ENTRY".equals(operation) ||
						"FIND_ALIAS".equals(operation) ||
						"READ_ENTRY".equals(operation) ||
						"SIZE_OF_VIEW".equals(operation) ||
						"IS_ENTRY_A_KEY".equals(operation) ||
						"LIST_VIEW".equals(operation) ||
						"GET_VIEW_PROPERTIES".equals(operation) ||
						"GET_PROPERTY".equals(operation)
				);
	}

	/**
	 * Only the exact name DEFAULT is treated as unsecured; comparison is case-sensitive.
	 */
	public boolean isUnsecureView(String keystoreViewName)
			throws KeyStoreException {
		return "DEFAULT".equals(keystoreViewName);
	}

	/**
	 * Turns the thrown exception into a return value so checkPermission can combine both checks in
	 * one boolean expression and still keep the failure.
	 */
	private static KeyStoreException isCodeAuthorized(String[] params) {
		try {
			checkCodePermission(params);
			return null;
		} catch (KeyStoreException kex) {
			return kex;
		}
	}

	/**
	 * Same conversion for the user-based check; null means the user was authorized.
	 */
	private static KeyStoreException isUserAuthorized(String[] params) {
		try {
			checkUserPermission(params);
			return null;
		} catch (KeyStoreException kex) {
			return kex;
		}
	}

	/**
	 * Expects params[0] to be the operation name and, when present, params[1] the view name. The
	 * two early returns skip the debug trace in the finally block.
	 */
	public void checkPermission(String[] params) throws KeyStoreException {
		if (isSystemThread()) // no security context available => system thread
			return;

		// the unsecured view and read operations on the trusted CAs view are not checked
		if (params.length > 1
				&& (isUnsecureView(params[1]) || isFreeReadableView(
						params[1], params[0])))
			return;

		// Both failures are kept so that the one thrown can be chosen and both can be traced.
		boolean isAuthorized = false;
		KeyStoreException codeCheckFailure = null;
		KeyStoreException userCheckFailure = null;

		try {
			// application calls pass with code-based permission, internal
			// calls pass unchecked, everything else needs user-based permission
			int inspectionResult = inspectCodeStack();

			// With the application bit set, the code check runs first; if it fails, the user check
			// runs as a fallback. With result 0 neither check runs and the call passes. With
			// result 1 only the user check runs. Example: result 3 with a failed code check and a
			// passing user check leaves isAuthorized true. Whenever the expression is false, the
			// user check has run and failed, so userCheckFailure is set.
			isAuthorized = ((isApplicationCall(inspectionResult) && ((codeCheckFailure = isCodeAuthorized(params)) == null)) ||

					(!isApplicationCall(inspectionResult)
							&& !isExternalCall(inspectionResult) || // Internal
																	// code
																	// calls
							((userCheckFailure = isUserAuthorized(params)) == null)));

			// the user-based failure takes precedence
			if (!isAuthorized) {
				if (userCheckFailure != null)
					throw userCheckFailure;
				if (codeCheckFailure != null)
					throw codeCheckFailure;
			}
		} catch (KeyStoreException bex) {
			throw bex;
		} finally {
			// Runs on success and on failure, but only when debug tracing is on; it logs both
			// failures when both checks ran.
			if (KeystoreResourceAccessor.beDebug()) {
				if (isAuthorized) {
					KeystoreResourceAccessor
							.trace(100, "authorization check passed for ["
									+ dumpParams(params) + "]");
				} else {
					KeystoreResourceAccessor
							.trace(100, "authorization check FAILED for ["
									+ dumpParams(params) + "]");
					if (codeCheckFailure != null)
						KeystoreResourceAccessor.traceThrowable(100,
								"code based failure: ", codeCheckFailure);
					if (userCheckFailure != null)
						KeystoreResourceAccessor.traceThrowable(100,
								"user based failure: ", userCheckFailure);
				}
			}
		}
	}

	public void stop() {
		keystoreManager.stop();
	}

	/**
	 * Plain check-then-forward; for DEFAULT and TrustedCAs this check returns early without
	 * inspecting the stack.
	 */
	public KeyStore getKeystore(String keystore_view_name)
			throws KeyStoreException {
		checkPermission(new String[] { "GET_VIEW", keystore_view_name });

		return keystoreManager.getKeystore(keystore_view_name);
	}

	public boolean existKeystoreView(String keystore_view_name)
			throws KeyStoreException {
		checkPermission(new String[] { "IS_VIEW_EXISTS", keystore_view_name });

		return keystoreManager.existKeystoreView(keystore_view_name);
	}

	public boolean exists(String keystore_view_name, String alias)
			throws KeyStoreException {
		checkPermission(new String[] { "IS_ENTRY_EXISTS", keystore_view_name,
				alias });

		return keystoreManager.exists(keystore_view_name, alias);
	}

	/**
	 * The view-level check runs first, then each alias is kept only if its own LIST_ENTRY check
	 * passes. Example: aliases [a, b] with b denied yields [a]. DEFAULT is forwarded unfiltered.
	 */
	public String[] aliases(String keystore_view_name) throws KeyStoreException {
		checkPermission(new String[] { "VIEW_ALIASES", keystore_view_name });
		if (!keystore_view_name.equals("DEFAULT")) {
			String temp[] = keystoreManager.aliases(keystore_view_name);
			String result[] = new String[0];
			Vector t = new Vector();
			for (int i = 0; i < temp.length; i++) {
				try {
					checkPermission(new String[] { "LIST_ENTRY",
							keystore_view_name, temp[i] });
				} catch (Exception e) {
					continue;
				}
				t.add(temp[i]);
			}
			result = new String[t.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = (String) t.get(i);
			}
			return result;
		} else
			return keystoreManager.aliases(keystore_view_name);
	}

	/**
	 * For views other than DEFAULT, the rename is checked and the entry's permissions are moved on
	 * the worker thread first. A failure there throws rc_011, and the wrapped manager is never
	 * asked to rename. DEFAULT goes straight to the wrapped manager with no check.
	 */
	public void renameEntry(String keystoreViewAlias, String oldEntryAlias,
			String newEntryAlias) throws KeyStoreException {
		if (!keystoreViewAlias.equals("DEFAULT")) {
			checkPermission(new String[] { "RENAME_ENTRY", keystoreViewAlias,
					oldEntryAlias });
			RenameEntryPermissions renamer = new RenameEntryPermissions(
					keystoreViewAlias, oldEntryAlias, newEntryAlias,
					CodeBasedSecurityConnector.getApplicationDomain());
			Exception e = null;
			try {
				// An interrupted wait is handled as a failed action, so the rename is refused
				// rather than done without permissions.
				e = (Exception) worker.execAction(renamer);
			} catch (InterruptedException ex) {
				e = ex;
			}
			if (e != null) {
				BaseKeystoreException bex = new BaseKeystoreException("rc_011",
						new Object[] {
								UserBasedSecurityConnector.getCurrentUser(),
								keystoreViewAlias, oldEntryAlias, newEntryAlias },
						e);
				KeystoreResourceAccessor.traceThrowable(300,
						"RenameEntryPermissions: "
								+ UserBasedSecurityConnector.getCurrentUser()
								+ ", " + keystoreViewAlias + ", "
								+ oldEntryAlias + ", " + newEntryAlias, e);
				throw bex;
			}
		}

		keystoreManager.renameEntry(keystoreViewAlias, oldEntryAlias,
				newEntryAlias);
	}

	/**
	 * The permission removal must succeed before the entry itself is deleted; otherwise rc_010 is
	 * thrown and the entry stays.
	 */
	public void deleteEntry(String keystore_view_name, String alias)
			throws KeyStoreException {
		if (!keystore_view_name.equals("DEFAULT")) {
			checkPermission(new String[] { "REMOVE_ENTRY", keystore_view_name,
					alias });
			RemoveEntryPermissions remover = new RemoveEntryPermissions(
					keystore_view_name,
					alias,
					CodeBasedSecurityConnector.getApplicationDomain());
			Exception e = null;
			try {
				e = (Exception) worker.execAction(remover);
			} catch (InterruptedException ex) {
				e = ex;
			}
			if (e != null) {
				BaseKeystoreException bex = new BaseKeystoreException("rc_010",
						new Object[] { keystore_view_name, alias }, e);
				KeystoreResourceAccessor.traceThrowable(300, "deleteEntry: "
						+ UserBasedSecurityConnector.getCurrentUser() + ", "
						+ keystore_view_name + ", " + alias, e);
				throw bex;
			}
		}

		keystoreManager.deleteEntry(keystore_view_name, alias);
	}

	public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry)
			throws KeyStoreException {
		checkPermission(new String[] { "FIND_ALIAS", keystore_view_name });

		return keystoreManager.findAlias(keystore_view_name, entry);
	}

	public KeyStoreSpiEntry readEntry(String keystore_view_name, String alias)
			throws KeyStoreException {
		checkPermission(new String[] { "READ_ENTRY", keystore_view_name, alias });

		return keystoreManager.readEntry(keystore_view_name, alias);
	}

	public int size(String keystore_view_name) throws KeyStoreException {
		checkPermission(new String[] { "SIZE_OF_VIEW", keystore_view_name });
		return keystoreManager.size(keystore_view_name);
	}

	/**
	 * The check depends on whether the alias already exists. A new alias needs
	 * CREATE_ENTRY_AT_VIEW on the view, while an existing one needs WRITE_ENTRY on the alias. Only
	 * new aliases get permissions created for the current user and application domain before the
	 * write.
	 */
	public void writeEntry(String keystore_view_name, String alias,
			KeyStoreSpiEntry entry) throws KeyStoreException {
		if (!keystore_view_name.equals("DEFAULT")) {
			// Asked directly on the wrapped manager, so no IS_ENTRY_EXISTS check is made for this
			// probe.
			boolean existsEntry = keystoreManager.exists(keystore_view_name,
					alias);
			if (!existsEntry)
				checkPermission(new String[] { "CREATE_ENTRY_AT_VIEW",
						keystore_view_name });
			else
				checkPermission(new String[] { "WRITE_ENTRY", keystore_view_name,
						alias });
			if (!existsEntry) {
				CreateEntryPermissions creator = new CreateEntryPermissions(
						UserBasedSecurityConnector.getCurrentUser(),
						keystore_view_name,
						alias,
						CodeBasedSecurityConnector.getApplicationDomain());
				Exception e = null;
				try {
					e = (Exception) worker.execAction(creator);
				} catch (InterruptedException ex) {
					e = ex;
				}
				if (e != null) {
					// Inside this branch existsEntry is false, so the code chosen is rc_009.
					BaseKeystoreException bex = new BaseKeystoreException(
							(existsEntry) ? "rc_008" : "rc_009", new Object[] {
									UserBasedSecurityConnector.getCurrentUser(),
									keystore_view_name, alias }, e);
					KeystoreResourceAccessor.traceThrowable(300,
							"writeEntry: "
									+ UserBasedSecurityConnector
											.getCurrentUser() + ", "
									+ keystore_view_name + ", " + alias + ", "
									+ entry, e);
					throw bex;
				}
			}
		}

		keystoreManager.writeEntry(keystore_view_name, alias, entry);
	}

	public boolean isKeyEntry(String keystore_view_name, String alias)
			throws KeyStoreException {
		checkPermission(new String[] { "IS_ENTRY_A_KEY", keystore_view_name,
				alias });

		return keystoreManager.isKeyEntry(keystore_view_name, alias);
	}

	/**
	 * No check for the list as a whole; each view name is kept only if its LIST_VIEW check passes.
	 * DEFAULT and TrustedCAs always pass through the exemptions.
	 */
	public String[] getKeystoreViewNames() throws KeyStoreException {
		String temp[] = keystoreManager.getKeystoreViewNames();
		String result[] = null;
		Vector t = new Vector();
		for (int i = 0; i < temp.length; i++) {
			try {
				checkPermission(new String[] { "LIST_VIEW", temp[i] });
			} catch (Exception e) {
				continue;
			}
			t.add(temp[i]);
		}
		result = new String[t.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (String) t.get(i);
		}
		return result;
	}

	/**
	 * The existence test comes before the permission check, so a duplicate name throws sm_0023
	 * without any authorization check.
	 */
	public void createKeystoreViewEntry(String keystore_view_alias,
			Properties properties) throws KeyStoreException {
		if (keystoreManager.existKeystoreView(keystore_view_alias)) {
			BaseKeystoreException bex = new BaseKeystoreException("sm_0023",
					new Object[] {
							UserBasedSecurityConnector.getCurrentUser(),
							keystore_view_alias });
			throw bex;
		}

		// Only the operation is passed, so the view exemptions in checkPermission do not apply
		// here.
		checkPermission(new String[] { "CREATE_VIEW" });

		if (!keystore_view_alias.equals("DEFAULT")) {
			CreateViewPermissions creator = new CreateViewPermissions(
					UserBasedSecurityConnector.getCurrentUser(),
					keystore_view_alias,
					CodeBasedSecurityConnector.getApplicationDomain());
			Exception e = null;
			try {
				e = (Exception) worker.execAction(creator);
			} catch (InterruptedException ex) {
				e = ex;
			}
			if (e != null) {
				BaseKeystoreException bex = new BaseKeystoreException("rc_003",
						new Object[] {
								UserBasedSecurityConnector.getCurrentUser(),
								keystore_view_alias }, e);
				KeystoreResourceAccessor
						.traceThrowable(300, "createKeystoreViewEntry: "
								+ UserBasedSecurityConnector.getCurrentUser()
								+ ", " + keystore_view_alias, e);
				throw bex;
			}
		}

		keystoreManager
				.createKeystoreViewEntry(keystore_view_alias, properties);
	}

	/**
	 * Checked for every name, with DEFAULT passing through the unsecured-view exemption; the
	 * view's permissions are removed before the view is destroyed.
	 */
	public void destroyKeystoreViewEntry(String keystore_view_alias)
			throws KeyStoreException {
		checkPermission(new String[] { "DESTROY_VIEW", keystore_view_alias });
		if (!keystore_view_alias.equals("DEFAULT")) {
			RemoveViewPermissions eraser = new RemoveViewPermissions(
					keystore_view_alias,
					CodeBasedSecurityConnector.getApplicationDomain());
			Exception e = null;
			try {
				e = (Exception) worker.execAction(eraser);
			} catch (InterruptedException ex) {
				e = ex;
			}
			if (e != null) {
				BaseKeystoreException bex = new BaseKeystoreException("rc_004",
						new Object[] {
								UserBasedSecurityConnector.getCurrentUser(),
								keystore_view_alias }, e);
				KeystoreResourceAccessor.traceThrowable(300,
						"destroyKeystoreViewEntry: "
								+ UserBasedSecurityConnector.getCurrentUser()
								+ ", " + keystore_view_alias, e);
				throw bex;
			}
		}

		keystoreManager.destroyKeystoreViewEntry(keystore_view_alias);
	}

	/**
	 * For views other than DEFAULT, keys whose GET_PROPERTY check fails are removed from the
	 * Properties before returning. For example, keys {p, q} with q denied returns only p.
	 */
	public Properties getKeystoreViewProperties(String keystore_view_name)
			throws KeyStoreException {
		checkPermission(new String[] { "GET_VIEW_PROPERTIES", keystore_view_name });
		if (!keystore_view_name.equals("DEFAULT")) {
			Properties temp = keystoreManager
					.getKeystoreViewProperties(keystore_view_name);
			Enumeration keys = temp.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				try {
					checkPermission(new String[] { "GET_PROPERTY",
							keystore_view_name, key });
				} catch (Exception e) {
					temp.remove(key);
				}
			}
			return temp;
		} else
			return keystoreManager.getKeystoreViewProperties(keystore_view_name);
	}

	/**
	 * The permission removal precedes the property removal; a failure throws rc_005 and leaves the
	 * property in place.
	 */
	public void removeProperty(String keystore_view, String key)
			throws KeyStoreException {
		checkPermission(new String[] { "REMOVE_PROPERTY", keystore_view, key });

		if (!keystore_view.equals("DEFAULT")) {
			RemovePropertyPermissions remover = new RemovePropertyPermissions(
					keystore_view, key,
					CodeBasedSecurityConnector.getApplicationDomain());
			Exception e = null;
			try {
				e = (Exception) worker.execAction(remover);
			} catch (InterruptedException ex) {
				e = ex;
			}
			if (e != null) {
				BaseKeystoreException bex = new BaseKeystoreException("rc_005",
						new Object[] { keystore_view, key }, e);
				KeystoreResourceAccessor.traceThrowable(300,
						"removeProperty: "
								+ UserBasedSecurityConnector.getCurrentUser()
								+ ", " + keystore_view + ", " + key, e);
				throw bex;
			}
		}

		keystoreManager.removeProperty(keystore_view, key);
	}

	/**
	 * Existence is probed through the wrapped manager, and any exception counts as absent. An
	 * existing key needs UPDATE_PROPERTY on the key, while a new key needs SET_VIEW_PROPERTY on
	 * the view. Only new keys get permissions created before the value is stored.
	 */
	public void setProperty(String keystore_view, String key, String value)
			throws KeyStoreException {
		if (!keystore_view.equals("DEFAULT")) {
			boolean existsProperty = false;
			try {
				existsProperty = keystoreManager.getProperty(keystore_view, key) != null;
			} catch (Exception e) {
				existsProperty = false;
			}
			if (existsProperty)
				checkPermission(new String[] { "UPDATE_PROPERTY", keystore_view,
						key });
			else
				checkPermission(new String[] { "SET_VIEW_PROPERTY",
						keystore_view });
			if (!existsProperty) {
				CreatePropertyPermissions creator = new CreatePropertyPermissions(
						UserBasedSecurityConnector.getCurrentUser(),
						keystore_view,
						key,
						CodeBasedSecurityConnector.getApplicationDomain());
				Exception e = null;
				try {
					e = (Exception) worker.execAction(creator);
				} catch (InterruptedException e2) {
					e = e2;
				}
				if (e != null) {
					// Inside this branch existsProperty is false, so the code chosen is rc_006.
					BaseKeystoreException bex = new BaseKeystoreException(
							(existsProperty) ? "rc_007" : "rc_006",
							new Object[] { keystore_view, key }, e);
					KeystoreResourceAccessor.traceThrowable(300,
							"setProperty: "
									+ UserBasedSecurityConnector
											.getCurrentUser() + ", "
									+ keystore_view + ", " + key + ", " + value,
							e);
					throw bex;
				}
			}
		}

		keystoreManager.setProperty(keystore_view, key, value);
	}

	/**
	 * Plain check-then-forward, with the key as the third parameter so per-property permissions
	 * can apply.
	 */
	public String getProperty(String keystore_view, String key)
			throws KeyStoreException {
		checkPermission(new String[] { "GET_PROPERTY", keystore_view, key });

		return keystoreManager.getProperty(keystore_view, key);
	}

}
