/*
 * Holds one rule of a logon policy as read-only data: name, description, active flag and its
 * conditions. toString formats the rule in the nested layout that LogonPolicyImpl.toString embeds.
 * equals compares rules field by field, treating the condition lists as unordered.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.Condition;
import com.sap.engine.interfaces.security.auth.logonpolicy.Rule;

import java.util.Iterator;
import java.util.List;

public class RuleImpl implements Rule, LogonPolicyConstants{

	// cache for all conditions
	List<Condition> conditions;

	// cache for description
	String description;

	// cache for name
	String name;

	// is this rule active
	boolean isActive;
	
	/**
	 * The condition list is stored by reference and returned as is by getConditions.
	 */
	public RuleImpl(String name, String description, List<Condition> conditions, boolean isActive) {
		this.conditions = conditions;
		this.description = description;
		this.name = name;
		this.isActive = isActive;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.Rule#getConditions()
	 */
	public List<Condition> getConditions() {
		return conditions;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.Rule#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.Rule#getName()
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @see com.sap.engine.interfaces.security.auth.logonpolicy.Rule#isActive()
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// A rule r with description d and one condition c renders as "[Rule name: r, description:
		// d, isActive: true", a newline, two spaces with "Conditions:", a newline, eight spaces
		// with c's text, a newline, then two spaces and "]".
		StringBuffer buffer = new StringBuffer();

		buffer.append("[Rule name: ").append(name).append(", description: ").append(description)
			.append(", isActive: ").append(isActive).append("\n");
		
		buffer.append(RULE_IDENTATION).append("Conditions:\n");

		if (conditions.size() == 0) {
			// An empty list shows as four spaces and "[]".
			buffer.append(CONDITION_IDENTATION).append("[]\n");
		} else {
			Iterator<Condition> iterator = conditions.iterator();
			while (iterator.hasNext()) {
                // Conditions are indented by CONDITION_IDENTATION twice, which is eight spaces,
                // not the four used for the empty marker.
                buffer.append(CONDITION_IDENTATION).append(CONDITION_IDENTATION).
					append(iterator.next().toString());
				if (iterator.hasNext()) {
					buffer.append(",");
				}
				buffer.append("\n");
			}
		}

		buffer.append(RULE_IDENTATION).append("]");
		
		return buffer.toString();
	}

	/**
	 * @see java.lang.Object#equals (java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RuleImpl)) {
			return false;
		}
		RuleImpl rule = (RuleImpl) obj;
		// name and description are dereferenced on both sides and must be non-null.
		if (!rule.name.equals(this.name)
				|| !rule.description.equals(this.description)
				|| rule.isActive != this.isActive ) {
			return false;
		}
		// The sizes match and every condition on each side is contained in the other, so order is ignored; with duplicates,
		// [a,a,b] still equals [a,b,b].
		if (rule.conditions.size() != conditions.size()) {
			return false;
		}
		Iterator<Condition> iterator = conditions.iterator();
		while (iterator.hasNext()) {
			if (!rule.conditions.contains(iterator.next())) {
				return false;
			}
		}
		if (!conditions.containsAll(rule.conditions)) {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses only the name, which equal rules share, so it agrees with equals.
		return name.hashCode();
	}

}
