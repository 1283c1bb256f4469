/*
 * Represents one start, stop or disable rule for components. A rule is built either from numeric
 * codes plus vendor and name masks, or by parsing the text form action:component:vendor:name that
 * toString also produces. Component code 0 is a wildcard that matches every component kind. Each
 * mask is compiled into a case-sensitive FilterRule, and the wildcard matching of these rules
 * decides both matches and contains.
 */
package com.sap.engine.lib.config.impl.filters;

import com.sap.engine.lib.config.api.filters.ComponentFilter;

import java.util.Vector;

public class ComponentFilterImpl implements ComponentFilter {

	/**
	 * The index in this array is the action code, so the texts start, stop and disable parse to 0,
	 * 1 and 2.
	 */
	private final static String[] ACTION_NAMES = new String[] {
		"start",
		"stop",
		"disable"
	};
	/**
	 * The index is the component code; code 0, written *, matches all component kinds.
	 */
	private final static String[] COMPONENT_NAMES = new String[] {
			"*",
			"service",
			"library",
			"application"
	};

	private int action;
	private int component;
	private String vendorMask;
	private String nameMask;
	private FilterRule filterName;
  private FilterRule filterVendor;

	/**
	 * Rejects codes outside the two array ranges, as well as null or empty masks, before the rules
	 * are compiled.
	 */
	public ComponentFilterImpl(int action, int component, String vendorMask, String nameMask) {

		if(action != 0 && action != 1 && action != 2) {
			throw new IllegalArgumentException("Invalid action code " + action);
		}

		if(component != 0 && component != 1 && component != 2 && component != 3) {
			throw new IllegalArgumentException("Invalid component code " + component);
		}

		if(vendorMask == null) {
			throw new NullPointerException("Vendor mask cannot be null");
		}
		if(nameMask == null) {
			throw new NullPointerException("Name mask cannot be null");
		}
		if(vendorMask.equals("")) {
			throw new IllegalArgumentException("Vendor mask cannot be empty");
		}
		if(nameMask.equals("")) {
			throw new IllegalArgumentException("Name mask cannot be empty");
		}
		init(action, component, vendorMask, nameMask);
	}

	public ComponentFilterImpl(String filter) {
		// String.split drops trailing empty tokens, so a line ending in an empty name mask fails
		// the length check; for example, start:service:v: splits into three tokens.
		String tokens[] = filter.split(":");
		if(tokens.length != 4) {
			throw new IllegalArgumentException("Invalid filter format " + filter);
		}
		int act = findArrayEntry(tokens[0], ACTION_NAMES);
		if(act == -1) {
			throw new IllegalArgumentException("Invalid action " + tokens[0]);
		}
		// An empty component token means all components, so start::v:n parses to action 0 and
		// component 0.
		if(tokens[1].equals("")) {
			tokens[1] = "*";
		}
		int cmp = findArrayEntry(tokens[1], COMPONENT_NAMES);
		if(cmp == -1) {
			throw new IllegalArgumentException("Invalid component " + tokens[1]);
		}
		// Empty vendor or name tokens reach init and become * there; for example, stop:library::n
		// gives vendor mask *.
		init(act, cmp, tokens[2], tokens[3]);
	}

	public int getAction() {
		return action;
	}

	public int getComponent() {
		return component;
	}

	public String getVendorMask() {
		return vendorMask;
	}

	public String getNameMask() {
		return nameMask;
	}

	/**
	 * All four conditions must hold, and the vendor and name are tested against the compiled
	 * wildcard rules, not compared as plain text.
	 */
	public boolean matches(int action, int component, String vendor, String name) {
		return action == this.action &&
				(component == this.component || (this.component == 0)) &&
				filterVendor.match(vendor) &&
				filterName.match(name);

	}

	/**
	 * Tests whether the other filter's masks, taken as literal strings, match this filter's
	 * patterns. A * here therefore contains any mask there, and vendor pattern a* contains vendor
	 * mask abc. The action is compared only when checkAction is set.
	 */
	public boolean contains(ComponentFilter filter, boolean checkAction) {
		if(this == filter) {
			return true;
		}
		boolean result =
			((filter.getComponent() == component) || (component == 0)) &&
			filterVendor.match(filter.getVendorMask()) &&
			filterName.match(filter.getNameMask());
		if(checkAction) {
			result &= (filter.getAction() == action);
		}
		return result;
	}

	public String toString() {
		return ACTION_NAMES[action] + ":" + COMPONENT_NAMES[component] + ":" +
				vendorMask + ":" + nameMask;
	}

	public boolean equals(Object anObject) {
    if (anObject == null) {
			return false;
		}
    if (this == anObject) {
			return true;
		}
		if (anObject instanceof ComponentFilterImpl) {
      ComponentFilterImpl filterToCheck = (ComponentFilterImpl) anObject;
      int thisAction = action;
      int thisComponent = component;
      String thisVendor = vendorMask;
      String thisName = nameMask;
			return (thisAction == filterToCheck.action &&
				thisComponent == filterToCheck.component &&
				thisVendor.equals(filterToCheck.vendorMask) &&
				thisName.equals(filterToCheck.nameMask));
		}
		return false;
	}

	/**
	 * Combines the same four fields that equals compares, so equal filters get equal hash codes.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + vendorMask.hashCode();
		result = 37 * result + nameMask.hashCode();
		result = 37 * result + action;
		result = 37 * result + component;
		return result;
	}

	private int findArrayEntry(String value, String[] array) {
		for(int i = 0; i < array.length; i++) {
			if(array[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

	private void init(int action, int component, String vendorMask, String nameMask) {
		this.action = action;
		this.component = component;
		setNameMask(nameMask);
		setVendorMask(vendorMask);
		// Both rules are built from the already normalised masks, with the action stored as the
		// rule type.
		filterName = new FilterRule(this.nameMask, action, false, new Vector());
		filterVendor = new FilterRule(this.vendorMask, action, false, new Vector());
	}

	private void setNameMask(String mask) {
		this.nameMask = mask.equals("")?"*":mask;
	}
	private void setVendorMask(String mask) {
		this.vendorMask = mask.equals("")?"*":mask;
	}


}
