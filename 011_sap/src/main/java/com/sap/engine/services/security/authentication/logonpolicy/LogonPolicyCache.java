/*
 * Lazily loads all logon policies from the logon policy configuration into one shared map keyed by
 * policy name, then answers lookups from that map. Both read methods reload the map whenever it is
 * empty, so after clearCache the next read goes back to the configuration. The instance methods
 * that touch the map are synchronized on the single instance, so a reload and a clear never
 * interleave.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyConfigurationFactory;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LogonPolicyCache {

	static final Location LOC = Location
			.getLocation("com.sap.engine.services.security.authentication.logonpolicy.LogonPolicyCache");
	private static LogonPolicyCache INSTANCE;

	private Map<String, LogonPolicy> cache;

	/**
	 * Synchronized on the class so that concurrent first calls create only one instance; later
	 * calls return that same object.
	 */
	public static synchronized LogonPolicyCache getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LogonPolicyCache();
		}
		return INSTANCE;
	}

	private LogonPolicyCache() {
		cache = new HashMap<String, LogonPolicy>();
	}

	public synchronized LogonPolicy getLogonPolicy(String name)
			throws LogonPolicyException {
		// An empty map means "not loaded". If the configuration holds no policies, the map stays
		// empty and every call reads the configuration again.
		if (cache.isEmpty())
			fillCache();
		// Returns null for a name that no loaded policy carries.
		return cache.get(name);
	}

	public synchronized Collection<LogonPolicy> getAllPolicies()
			throws LogonPolicyException {
		if (cache.isEmpty())
			fillCache();
		// The result is a read-only snapshot: a later clearCache does not change what the caller holds.
		return Collections.unmodifiableCollection(new ArrayList<LogonPolicy>(cache.values()));
	}

	private void fillCache() throws LogonPolicyException {
		// The cast ties the cache to this package's configuration class; any other implementation
		// returned by the factory fails with ClassCastException.
		LogonPolicyConfigurationImpl configuration = (LogonPolicyConfigurationImpl) LogonPolicyConfigurationFactory
				.getInstance().getLogonPolicyConfiguration();
		Collection<LogonPolicy> allPolicies = configuration.readPolicies();
		for (LogonPolicy policy : allPolicies) {
			// If two policies share a name, the one read later replaces the earlier one.
			cache.put(policy.getName(), policy);
		}
		if (LOC.beDebug()) {
			StringBuffer policies = new StringBuffer();	
			Set<String> keySet = cache.keySet();
			for (String key : keySet) {
				LogonPolicy policy = cache.get(key);
				policies.append("\n").append(policy);
			}
			// The new Exception is passed only so the debug trace records the call stack that
			// triggered the fill.
			LOC.traceThrowableT(Severity.DEBUG,
					"Logon policy cache filled up with the folloing values: "
							+ policies.toString(), new Exception());
		}
	}

	public synchronized void clearCache() {
		cache.clear();
		if (LOC.beDebug()) {
			LOC
					.traceThrowableT(Severity.DEBUG,
							"Logon policy cache successfully cleared",
							new Exception());
		}
	}
}
