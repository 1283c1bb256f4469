/*
 * Reads the logon policies stored under the configuration path "security/logon_policy" and turns
 * each stored policy node into a LogonPolicy built from rules and conditions; it also deletes
 * stored policies and hands out new, empty modifiable policies once a name is known to be free.
 * Parsing goes from readPolicies to parseLogonPolicy for each policy node, to getRule for each
 * non-sheet child, to getCondition for each condition sheet. Lookups by name and full listings go
 * to a LogonPolicyCache, which a listener registered in the constructor clears on any change under
 * the policy root; deletion clears it as well. Each storage access takes its own
 * ConfigurationHandler and closes it in a finally block with a success flag. When no stored policy
 * is named "default", a built-in one that allows the Everyone role is added to the read result.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.interfaces.security.auth.logonpolicy.Condition;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyConfiguration;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyException;
import com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.Rule;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionClass;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DateTimeConditionCategory;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DayOfWeek;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.PrincipalConditionCategory;
import com.sap.security.api.IRole;
import com.sap.security.api.IRoleFactory;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Logon Policy Configuration
 *
 */
public class LogonPolicyConfigurationImpl implements LogonPolicyConfiguration, LogonPolicyConstants {

	/**
	 * Shared trace location, used for debug output and passed to every helper call so that
	 * failures are reported against this class.
	 */
	final static Location LOC = Location.getLocation(LogonPolicyConfigurationImpl.class);

	/**
	 * Source of a new handler for each storage access; getConfigurationHandler refuses to run
	 * while this is null.
	 */
	private ConfigurationHandlerFactory cfgFactory = null;
	/**
	 * Cache instance obtained in the constructor; the listener, deleteLogonPolicy and the read
	 * methods all use this same object.
	 */
	private LogonPolicyCache cache = null;

	/**
	 * Registers a listener whose only action is to clear the whole cache, so a change under the
	 * policy root forces cached policies to be rebuilt on the next read. A registration failure
	 * goes to the helper with its own message instead of leaving the object half set up without
	 * notice.
	 */
	public LogonPolicyConfigurationImpl(ConfigurationHandlerFactory handlerFactory) throws CfgStorageException {
		this.cfgFactory = handlerFactory;
		this.cache = LogonPolicyCache.getInstance();
		ConfigurationChangedListener configListener = new ConfigurationChangedListener() {
			public void configurationChanged(ChangeEvent event) {
				cache.clearCache();
			}
		};

		try {
			cfgFactory.getConfigurationHandler().addConfigurationChangedListener(configListener, // cache is cleared whenever the root changes
				"security/logon_policy");// logon policy root registered
		} catch (ConfigurationException e) {
			ConfigurationHandlerHelper.throwProgramFlowException("Couldn't register config listener for logon policies!", e, LOC);
		}
	}

	/**
	 * Asks the factory for a new handler on each call, and the caller must close it. If the
	 * factory fails, the exception goes to handleDBFailure, and null comes back only when that
	 * helper returns normally.
	 */
	public ConfigurationHandler getConfigurationHandler() throws CfgStorageException {
		if (cfgFactory == null) {
			throw new CfgStorageException("Config handler factory is not initiated");
		}
		try {
			return cfgFactory.getConfigurationHandler();
		} catch (ConfigurationException e) {
			ConfigurationHandlerHelper.handleDBFailure(e, LOC);
			return null;
		}
	}

	/**
	 * Checks only that no stored policy already has this name, using a read-only walk of the tree,
	 * and then returns an in-memory policy; nothing is written to the configuration here. The
	 * finally block closes the handler on every path, including the duplicate-name path.
	 */
	public ModifiableLogonPolicy createLogonPolicy(String name) throws LogonPolicyException {
		ConfigurationHandlerHelper.checkPolicyName(name);

		ConfigurationHandler handler = null;
		try {
			handler = getConfigurationHandler();
			Configuration configuration = getLogonPolicyCfgNode(handler, name, false);
			if (configuration != null) {
				// The duplicate test compares the "name" property inside each stored policy's
				// sheet, not the node key, so two nodes with different keys still clash if they
				// carry the same name.
				throw new LogonPolicyException("Logon policy with name: " + name + " already exists!");
			}
			if (LOC.beDebug()) {
				// The throwaway Exception makes the trace record the caller's stack, which shows
				// who asked for the new policy.
				LOC.traceThrowableT(com.sap.tc.logging.Severity.DEBUG, "Successfully created an empty logon policy with name " + name, new Exception());
			}
		} catch (CfgStorageException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "Couldn't read the configuration while trying to create a new policy with name " + name, LOC);
		} finally {
			try {
				ConfigurationHandlerHelper.close(handler, true, LOC);
			} catch (CfgStorageException e) {
				ConfigurationHandlerHelper.throwLogonPolicyException(e, "Couldn't close configuration handler while trying to create a new policy with name " + name, LOC);
			}
		}

		// The new policy starts with no description, no rules and an inactive flag; the caller
		// fills it in.
		return new ModifiableLogonPolicyImpl(name, null, (List<Rule>) null, false);
	}

	/**
	 * Served by the cache object, not read directly from storage here.
	 */
	public Collection<LogonPolicy> getAllLogonPolicies() throws LogonPolicyException {
		return cache.getAllPolicies();
	}

	/**
	 * Loads every policy node under the root without write access. A missing root is not an error:
	 * the result is then just the built-in default. Example: stored nodes for "a" and "b" give
	 * three policies (a, b and the built default), while stored "a" and "default" give exactly
	 * those two.
	 */
	Collection<LogonPolicy> readPolicies() throws LogonPolicyException {
		ConfigurationHandler handler = null;
		Configuration root = null;

		// Collected in a HashSet, so policies that are equal under LogonPolicy's equals count as
		// one.
		Set<LogonPolicy> result = new HashSet<LogonPolicy>();
		try {
			boolean defaultPolicyFound = false;

			handler = getConfigurationHandler();
			root = getLogonPolicyRoot(handler, false);

			if (root != null) {
				Map<String, Configuration> configurations = root.getAllSubConfigurations();
				Set<String> keySet = configurations.keySet();
				for (String key : keySet) {
					Configuration configuration = configurations.get(key);
					LogonPolicy policy = parseLogonPolicy(configuration);
					result.add(policy);

					if (policy.getName().equals("default")) {
						defaultPolicyFound = true;
					}
				}
			}
			// Reached even when the root does not exist, so callers always get at least one policy
			// unless building the default fails.
			if (!defaultPolicyFound) {
				result.add(createDefaultPolicy());
			}
		}  catch (CfgStorageException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "Couldn't obtain configuration handler while trying to read all policies from the configuration", LOC);
		}  catch (InconsistentReadException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "InconsistentReadException while trying to read all policies from the configuration", LOC);
		}  catch (ConfigurationException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "ConfigurationException while trying to read all policies from the configuration", LOC);
		} finally {
			try {
				ConfigurationHandlerHelper.close(handler, true, LOC);
			} catch (CfgStorageException e) {
				ConfigurationHandlerHelper.throwLogonPolicyException(e, "Couldn't close configuration handler while trying to read all policies from the configuration", LOC);
			}
		}

		return result;
	}

	/**
	 * Resolves the policy named "default" through the cache, which can be the stored one or the
	 * built-in one.
	 */
	public LogonPolicy getDefaultLogonPolicy() throws LogonPolicyException {
		return getLogonPolicy("default");
	}

	public LogonPolicy getLogonPolicy(String name) throws LogonPolicyException {

		return cache.getLogonPolicy(name);
	}

	/**
	 * Each child node of type 1 supplies the policy's name, description and active flag; every
	 * other child is parsed as a rule. If there are several type 1 children, the last one iterated
	 * wins. Boolean.parseBoolean gives true only for "true" in any case, so a missing or odd value
	 * leaves the policy inactive.
	 */
	private LogonPolicy parseLogonPolicy(Configuration configuration) throws LogonPolicyException {
		LogonPolicy result = null;
		try {
			String policyDescription = null;
			boolean isActive = false;
			String policyName = null;
			List<Rule> rules = new ArrayList<Rule>();

			Map<String, Configuration> children = configuration.getAllSubConfigurations();
			Set<String> keySet = children.keySet();
			for (String key : keySet) {
				Configuration node = children.get(key);
				// type 1: property sheet holding the policy attributes
				if (node.getConfigurationType() == 1) {
					PropertySheet ps = node.getPropertySheetInterface();

					policyName = (String) ps.getPropertyEntry("name").getValue();
					policyDescription = (String) ps.getPropertyEntry("description").getValue();

					String isActiveStr = (String) ps.getPropertyEntry("isActive").getValue();
					isActive = Boolean.parseBoolean(isActiveStr);
				} else {
					rules.add(getRule(node));
				}
			}

			// Rule order follows the iteration order of the map returned by
			// getAllSubConfigurations.
			LogonPolicy impl = new LogonPolicyImpl(policyName, policyDescription, rules, isActive);
			result = impl;

			if (LOC.beDebug()) {
				LOC.debugT("Successfully parsed logon policy: \n" + impl);
			}
		} catch (InconsistentReadException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "InconsistentReadException while trying to parse a policy from the configuration", LOC);
		} catch (ConfigurationException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "ConfigurationException while trying to parse a policy from the configuration", LOC);
		}

		return result;
	}

	/**
	 * A rule node must contain only property sheets: the one keyed "rule" holds the rule's own
	 * attributes and every other sheet is one condition. An empty rule node or any non-sheet child
	 * is rejected. Without a "rule" key the rule keeps a null name and description and stays
	 * inactive.
	 */
	private Rule getRule(Configuration config) throws InconsistentReadException, ConfigurationException, LogonPolicyException {
		String ruleName = null;
		String ruleDescription = null;
		boolean isActive = false;
		List<Condition> conditions = new ArrayList<Condition>();

		Map<String, Configuration> children = config.getAllSubConfigurations();
		Set<String> keySet = children.keySet();
		if (keySet.size() == 0) {
			throw new LogonPolicyException("Rule properties don't exist in the configuration");
		}

		for (String key : keySet) {
			Configuration node = children.get(key);
			if (node.getConfigurationType() != 1) {
				throw new LogonPolicyException("Wrong node type: " + node.getConfigurationType() + " of node " + key);
			}

			PropertySheet ps = node.getPropertySheetInterface();
			if (key.equals("rule")) {
				ruleName = (String) ps.getPropertyEntry("name").getValue();
				ruleDescription = (String) ps.getPropertyEntry("description").getValue();

				String isActiveStr = (String) ps.getPropertyEntry("isActive").getValue();
				isActive = Boolean.parseBoolean(isActiveStr);
			} else {
				conditions.add(getCondition(ps));
			}
		}

		return new RuleImpl(ruleName, ruleDescription, conditions, isActive);
	}

	/**
	 * The "class" and "type" properties hold enum constant names, and Enum.valueOf throws
	 * IllegalArgumentException for a name that matches no constant. The class picks which further
	 * properties are read and which condition implementation is built.
	 */
	private Condition getCondition(PropertySheet ps) throws NameNotFoundException, ConfigurationException {

		Condition result = null;

		String classStr = (String) ps.getPropertyEntry("class").getValue();
		String typeStr = (String) ps.getPropertyEntry("type").getValue();
		ConditionType type = ConditionType.valueOf(typeStr);
		ConditionClass conditionClass = ConditionClass.valueOf(classStr);

		switch (conditionClass) {
			case PRINCIPAL:
				String categoryStr = (String) ps.getPropertyEntry("category").getValue();
				PrincipalConditionCategory category = PrincipalConditionCategory.valueOf(categoryStr);

				String value = (String) ps.getPropertyEntry("value").getValue();

				result = new PrincipalConditionImpl(type, value, category);

				break;
			case DATETIME:

				// All three DATETIME properties are read whatever the category, but only the ones
				// that belong to that category are parsed.
				String timePeriodDurationStr = (String) ps.getPropertyEntry("durationInMinutes").getValue();
				String timePeriodOffsetStr = (String) ps.getPropertyEntry("offsetInMinutes").getValue();
				String daysOfWeekStr = (String) ps.getPropertyEntry("daysOfWeek").getValue();
				categoryStr = (String) ps.getPropertyEntry("category").getValue();

				DateTimeConditionCategory conditionCategory = DateTimeConditionCategory.valueOf(categoryStr);

				// These defaults remain: a DAY_OF_WEEK condition keeps -1 for duration and offset,
				// and a TIME_PERIOD condition keeps an empty set of days.
				int timePeriodDuration = -1;
				int timePeriodOffset = -1;
				Set<DayOfWeek> daysOfWeek = new HashSet<DayOfWeek>();
				switch (conditionCategory) {
					case TIME_PERIOD:
						// Integer.valueOf throws NumberFormatException for text that is not a
						// decimal integer.
						timePeriodDuration = Integer.valueOf(timePeriodDurationStr);
						timePeriodOffset = Integer.valueOf(timePeriodOffsetStr);
						break;
					case DAY_OF_WEEK:
						// A stored value "A,B" splits into two names, and each must match a
						// DayOfWeek constant exactly, because surrounding spaces are not trimmed.
						String[] daysOfWeekArray = daysOfWeekStr.split(",");
						for (String dayStr : daysOfWeekArray) {
							daysOfWeek.add(DayOfWeek.valueOf(dayStr));
						}
						break;
					default:
						throw new ConfigurationException("Unknown type of DATETIME condition category!");
				}

				result = new DateTimeConditionImpl(type, conditionCategory, daysOfWeek, timePeriodDuration, timePeriodOffset);

				break;
			case IP:
				categoryStr = (String) ps.getPropertyEntry("category").getValue();
				// For IP conditions the "category" property holds the IPVersion constant name.
				IPVersion ipVersion = IPVersion.valueOf(categoryStr);

				InetAddress address;
				String addressStr = null;
				try {
					addressStr = (String) ps.getPropertyEntry("IPAddress").getValue();
					// A literal IP address is parsed without a lookup, but a host name may be
					// resolved through DNS. Failure is traced and raised again as a
					// ConfigurationException.
					address = InetAddress.getByName(addressStr);
				} catch (UnknownHostException e) {
					LOC.traceThrowableT(Severity.ERROR, "Can't get host address for " + addressStr, e);
					throw new ConfigurationException("Can't get host address for " + addressStr);
				}

				String prefixLengthStr = (String) ps.getPropertyEntry("prefixLength").getValue();
				int prefixLength = Integer.valueOf(prefixLengthStr);

				result = new IPConditionImpl(type, ipVersion, address.getAddress(), prefixLength);

				break;
			case HTTP_HEADER:
				String httpHeaderName = (String) ps.getPropertyEntry("name").getValue();
				String httpHeaderValue = (String) ps.getPropertyEntry("value").getValue();
				// Decides whether the header value is treated as a regular expression or as plain
				// text.
				String rawProperty = (String) ps.getPropertyEntry("isValueRegularExpression").getValue();
				boolean isRegularExpression = Boolean.parseBoolean(rawProperty);

				result = new HttpHeaderConditionImpl(type, isRegularExpression, httpHeaderName, httpHeaderValue);

				break;
			default:
				throw new ConfigurationException("Unknown class of condition type: " + conditionClass);
		}

		return result;
	}

	/**
	 * Rejects bad names, deletes the stored node, then clears the cache and writes to the change
	 * log. Deleting a name that is not stored still counts as success and produces the log entry.
	 */
	public void deleteLogonPolicy(String name) throws LogonPolicyException {
		ConfigurationHandlerHelper.checkPolicyName(name);
		deleteAnyPolicy(name, false);

		cache.clearCache();
		SimpleLogger.log(Severity.INFO, CHANGE_LOG_CATEGORY, LOC, "ASJ.secsrv.000230", "Logon policy with name: [{0}] was deleted.", new Object[]{ name });

		if (LOC.beDebug()) {
			LOC.debugT("Successfully deleted logon policy " + name);
		}
	}

	/**
	 * Package-level delete that skips the name check. It opens the root for write and, when asked,
	 * parses the node before deleting it so the caller gets what was removed; otherwise, or when
	 * nothing matched, it returns null.
	 */
	LogonPolicy deleteAnyPolicy(String name, boolean returnDeletedPolicy) throws LogonPolicyException {
		ConfigurationHandler handler = null;
		boolean isSuccessful = false;
		LogonPolicy deleted = null;
		try {
			handler = getConfigurationHandler();

			Configuration cfgToDelete = getLogonPolicyCfgNode(handler, name, true);
			if (cfgToDelete != null) {
				if (returnDeletedPolicy) {
					deleted = parseLogonPolicy(cfgToDelete);
				}
				cfgToDelete.deleteConfiguration();
			}
			// Set only after the lookup and the delete both succeed; close receives false whenever
			// an exception occurred first.
			isSuccessful = true;
		} catch (NoWriteAccessException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "NoWriteAccessException while trying to delete policy " + name + " from the configuration", LOC);
		} catch (ConfigurationException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "ConfigurationException while trying to delete policy " + name + " from the configuration", LOC);
		} catch (CfgStorageException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "CfgStorageException while trying to delete policy " + name + " from the configuration", LOC);
		} finally {
			try {
				ConfigurationHandlerHelper.close(handler, isSuccessful, LOC);
			} catch (CfgStorageException e) {
				ConfigurationHandlerHelper.throwLogonPolicyException(e, "Couldn't close configuration handler while trying to delete policy " + name + " from the configuration", LOC);
			}
		}

		return deleted;
	}

	/**
	 * Scans the policy nodes one by one, reading the "name" property of each node's "policy"
	 * sheet, and returns the first node that matches, or null when none match or the root is
	 * missing. A node without a "policy" child stops the scan with an exception. On a
	 * ConfigurationException the handler is closed with a false flag before handleDBFailure runs.
	 */
	private Configuration getLogonPolicyCfgNode(ConfigurationHandler handler, String policyName, boolean forWrite) throws CfgStorageException, LogonPolicyException {
		Configuration result = null;
		Configuration root = null;
		PropertySheet ps = null;
		try {
			root = getLogonPolicyRoot(handler, forWrite);
			if (root != null) {
				Map<String, Configuration> configurations = root.getAllSubConfigurations();
				Set<String> keySet = configurations.keySet();
				for (String key : keySet) {
					Configuration config = configurations.get(key);
					Configuration node = config.getSubConfiguration("policy");
					if (node == null) {
						throw new LogonPolicyException("Inconsistent policy configuration, no property sheet for policy " + key);
					}
					ps = node.getPropertySheetInterface();
					String name = (String) ps.getPropertyEntry("name").getValue();
					if (policyName.equals(name)) {
						result = config;
						break;
					}
				}
			}
		} catch (ConfigurationException e) {
			ConfigurationHandlerHelper.close(handler, false, LOC);
			ConfigurationHandlerHelper.handleDBFailure(e, LOC);
		}
		return result;
	}

	/**
	 * Builds an active policy named "default" in memory, never stored here, with one active rule
	 * "everyone" that holds a single ALLOW condition on the unique ID of the role looked up as
	 * "Everyone". A user-management failure goes to the helper.
	 */
	private LogonPolicy createDefaultPolicy() throws LogonPolicyException {

		LogonPolicy policy = null;
		try {
			IRoleFactory roleFactory = UMFactory.getRoleFactory();
			IRole roleEveryone = roleFactory.getRoleByUniqueName("Everyone");
			String uniqueId = roleEveryone.getUniqueID();

			List<Condition> conditions = new ArrayList<Condition>(1);
			PrincipalConditionImpl condition = new PrincipalConditionImpl(ConditionType.ALLOW, uniqueId, PrincipalConditionCategory.ROLE);
			conditions.add(condition);

			Rule rule = new RuleImpl ("everyone", "Allow access to everyone", conditions, true);
			List<Rule> rules = new ArrayList<Rule>(1);
			rules.add(rule);

			policy = new LogonPolicyImpl("default", "Default logon policy", rules, true);

			if (LOC.beDebug()) {
				LOC.debugT("Successfully created default logon policy");
			}

		} catch (UMException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "Can't get role Everyone from role factory while trying to create a deault policy", LOC);
		}

		return policy;

	}

	/**
	 * Opens the "security" root through the helper, writable or readable as requested, and then
	 * takes its "logon_policy" child. NameNotFoundException means no policies have ever been
	 * stored, and the null result makes callers treat the set as empty.
	 */
	private Configuration getLogonPolicyRoot(ConfigurationHandler handler, boolean forWrite) throws LogonPolicyException {
		Configuration result = null;
		Configuration root = null;
		try {
			if (forWrite) {
				root = ConfigurationHandlerHelper.getWritableRoot(handler, "security", LOC);
			} else {
				root = ConfigurationHandlerHelper.getReadableRoot(handler, "security", LOC);
			}
			try {
				result = root.getSubConfiguration("logon_policy");
			} catch (NameNotFoundException e) {
				return null;
			}
		} catch (CfgStorageException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "CfgStorageException while trying obtain a logon policy root", LOC);
		} catch (ConfigurationException e) {
			ConfigurationHandlerHelper.throwLogonPolicyException(e, "ConfigurationException while trying obtain a logon policy root", LOC);
		}

		return result;
	}
}
