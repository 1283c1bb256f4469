/*
 * Collects the settings of one rule while a policy is being edited and writes the rule into the
 * configuration. It hands out empty condition setters of the four kinds and holds a name,
 * description, active flag and a list of condition setters. writeRuleInCfg stores these below the
 * policy node given by ModifiableLogonPolicyImpl.write. It first creates a rule node with a
 * generated name, then its property sheet, then one entry per condition through each condition's
 * own writer.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.interfaces.security.auth.logonpolicy.ConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.HttpHeaderConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.IPConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleSetterImpl implements RuleSetter, LogonPolicyConstants, Serializable {

	private static final long serialVersionUID = -8377051598703198138L;

    static final Location LOC = Location.getLocation("com.sap.engine.services"
		+ ".security.authentication.logonpolicy.RuleSetterImpl");

	List<ConditionSetter> conditions;

	String description;

	String name;

	boolean isActive;

	/**
	 * Leaves conditions null. setConditions must be called before writeRuleInCfg or toString, both
	 * of which use the list.
	 */
	public RuleSetterImpl() {
	}

	public RuleSetterImpl(String name, String description, List<ConditionSetter> conditions,
			boolean isActive) {
		this.description = description;
		this.name = name;
		this.isActive = isActive;
		this.conditions = conditions;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #getDateTimeConditionSetter ()
	 */
	public DateTimeConditionSetter getDateTimeConditionSetter() {
		// Each of these getters returns a new, empty setter that belongs to no rule. It is written
		// only if added to the list passed to setConditions.
		return new DateTimeConditionSetterImpl();
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #getPrincipalConditionSetter ()
	 */
	public PrincipalConditionSetter getPrincipalConditionSetter() {
		return new PrincipalConditionSetterImpl();
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #getIPConditionSetter ()
	 */
	public IPConditionSetter getIPConditionSetter() {
		return new IPConditionSetterImpl();
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #getHttpHeaderConditionSetter ()
	 */
	public HttpHeaderConditionSetter getHttpHeaderConditionSetter() {
		return new HttpHeaderConditionSetterImpl();
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #setActive (boolean)
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #setConditions (java.util.List)
	 */
	public void setConditions(List<ConditionSetter> conditions) {
		this.conditions = conditions;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #setDescription (java.lang.String)
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter
	 *      #setName (java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Write this rule in the configuration under the path specified in
	 * <code>relativePath</code>
	 * 
	 * @param relativePath
	 * @param handler
	 * @throws CfgStorageException
	 */
	void writeRuleInCfg(ConfigurationHandler handler, String relativePath)
			throws CfgStorageException {
		// props stays null for the first createSubCfg call, so the rule node is created without
		// properties. The properties go into the separate sheet added afterwards.
		String cfgName = null;
		Map<String, String> props = null;
		
		// 1. Create the rule node.
		cfgName = ConfigurationHandlerHelper.createSubCfg(handler, relativePath, null, props, LOC);
		// The generated node name extends the path. For example, policy node "p1" and rule node
		// "r1" give "p1/r1", and the property sheet and every condition are then created under
		// that rule node.
		relativePath += CFG_PATH_SEPARATOR + cfgName;

		// 2.Add properties to the node
		props = new HashMap<String, String>();
		props.put(RULE_NAME_PROP, name);
		props.put(RULE_DESCRIPTION_PROP, description);
        props.put(RULE_IS_ACTIVE_PROP, Boolean.toString(isActive));
		// isActive is stored as the text "true" or "false". Each condition is then cast to
		// ConditionSetterImpl, so a ConditionSetter of any other class fails with
		// ClassCastException. A CfgStorageException from any step reaches write(), which turns it
		// into a LogonPolicyException.
		ConfigurationHandlerHelper.createSubCfg(handler, relativePath, RULE_PROPSHEET_NAME, props, LOC);

		// 3. Add all the conditions for this rule as subconfigurations
		for (ConditionSetter setter : conditions) {
			((ConditionSetterImpl) setter).writeConditionInCfg(handler, relativePath);
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Relies on the condition setters' own toString for the list part.
		return "Name: " + name + ", description: " + description + ", isActive: " + isActive
				+ "\nConditions:\n" + conditions.toString();
	}
}
