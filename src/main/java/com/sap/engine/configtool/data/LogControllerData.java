/*
 * Models one log controller entry, a category or a location, with a severity and a sorted set of
 * destination names. Inheritance goes through the same-named entry in the parent template's
 * controller map. An entry with a blank severity and no destinations counts as empty, and empty
 * entries are passed over when finding the ancestor or deciding derivation.
 */
package com.sap.engine.configtool.data;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.lib.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

public class LogControllerData extends LogAbstractData {

	private String severity;
	private Collection<String> destinations;

	public LogControllerData() {
		super();
		// The TreeSet keeps destinations sorted and unique, so adding a name already present
		// changes nothing.
		destinations = new TreeSet<String>();
	}

	public LogControllerData(LogControllerData arg) {
		super(arg);
		severity = arg.getSeverity();
		destinations = new TreeSet<String>(arg.getDestinations());
	}

	public Collection<String> getDestinations() {
		return destinations;
	}

	public void setDestinations(Collection<String> destinations) {
		// Copies into a new TreeSet, so later changes to the caller's collection do not reach this
		// entry.
		this.destinations = new TreeSet<String>(destinations);
	}

	public void addDestination(String name) {
		destinations.add(name);
	}

	public void addDestinations(String[] destNames) {
		destinations.addAll(Arrays.asList(destNames));
	}

	public void removeDestination(String name) {
		destinations.remove(name);
	}

	public void removeDestinations(String[] destNames) {
		destinations.removeAll(Arrays.asList(destNames));
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setDefaultValues() {
		if (name == null) {
			return;
		}
		// names starting with a backslash are categories, the rest are locations
		if (name.startsWith("\\")) {
			setSeverity(Constants.LC_DEFAULT_CATEGORY_SEVERITY);
		}
		else {
			setSeverity(Constants.LC_DEFAULT_LOCATION_SEVERITY);
		}
	}

	public boolean isComplete() {
		return !(severity == null || severity.equals(""));
	}

	@Override
  public void setName(String name) {
		this.name = name;
	}

	public boolean isEmpty() {
		return (severity == null || severity.equals(""))
		    && destinations.isEmpty();
	}

	public void empty() {
		severity = null;
		destinations.clear();
	}

	/**
	 * Level id, level type and action are not compared, so the same controller on two levels is
	 * equal when name, severity and destinations match.
	 */
	public boolean equals(Object arg) {
		if (arg == null) {
			return false;
		}
		if (this == arg) {
			return true;
		}
		if (!(arg instanceof LogControllerData)) {
			return false;
		}

		LogControllerData data = (LogControllerData)arg;
		return Util.isEqual(name, data.getName())
		    && Util.isEqual(severity, data.getSeverity())
		    && destinations.equals(data.getDestinations());
	}

	public int hashCode() {
		// Each present part adds 7 plus three times its hash, using the same parts as equals.
		int code = 19;
		if (name != null) {
			code += 7 + 3 * name.hashCode();
		}
		if (severity != null) {
			code += 7 + 3 * severity.hashCode();
		}
		if (!destinations.isEmpty()) {
			for (String destination : destinations) {
				code += 7 + 3 * destination.hashCode();
			}
		}
		return code;
	}

	public String toString() {
  	String ls = System.getProperty("line.separator");
  	return "Name = " + name + ": " +
			 	 "Severity = " + severity + ": " +
				 "Level ID = " + levelId + ": " +
				 "Level Type = " + levelType + ": " +
				 "Action = " + action + ": " +
				 "Destinations = " + destinations.toString() + ls;
	}

	/**
	 * Walks up through empty parent entries: true at the first non-empty same-named entry above,
	 * false when the chain ends at a missing entry, template or map.
	 */
	public boolean isDerived() {
		TemplateData parentData = getParentData();
		if (parentData == null) {
			return false;
		}
		Map logControllers = parentData.getLogControllers();
		if (logControllers == null) {
			return false;
		}
  	LogControllerData parent = (LogControllerData)logControllers.get(name);
  	if (parent == null) {
  		return false;
  	}
  	if (parent.isEmpty()) {
  		return parent.isDerived();
  	}
  	return true;
  }

  public LogControllerData getParent() {
		TemplateData parentData = getParentData();
  	if (parentData == null) {
  		return null;
  	}
		return parentData.getLogControllers().get(name);
  }

	/**
	 * Example: an empty parent whose own parent has a severity yields that grandparent; null when
	 * no non-empty ancestor exists.
	 */
	public LogControllerData getAncestor() {
		LogControllerData parent = getParent();
		if ((parent != null) && parent.isEmpty()) {
			return parent.getAncestor();
		}
		return parent;
  }

	public LogAbstractData getAbstractParent() {
		return getParent();
  }
}
