/*
 * Holds the configuration of one log destination: its name with an optional prefix, or just a type
 * when it has no name, plus a file pattern, encoding, size limit and count, one effective
 * severity, string filters and a formatter. The actual log object and the persistence adapter are
 * kept in transient fields, so they are not serialized and must be set again after
 * deserialization. toString forms the display name from prefix and name or from the type, and
 * compareTo orders destinations by that string. deepClone copies the filters and the formatter so
 * a clone can be changed on its own.
 */
package com.sap.engine.lib.logging.descriptors;

import com.sap.engine.lib.util.DeepCloneable;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.Severity;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Describes a log destination.
 */

public class LogDestinationDescriptor implements Serializable, Cloneable, DeepCloneable, Comparable {

	static final long serialVersionUID = 4876241658159303087L;

	/**
	 * Default of limit and count when they have not been set.
	 */
	public static final int VALUE_UNDEFINED = 0;

	private String type = null; // the type of the destination (if without
	// name)
	private String name = null; // the name of the destination
	private String prefix = null; // the real destination name prefix
	private String pattern = null; // the destination pattern (used by file
	// destinations)
	private String encoding = null; // the encoding (used by file
	// destinations)
	private HashSet filters = null; // String filters
	private int limit = VALUE_UNDEFINED;
	private int count = VALUE_UNDEFINED;
	/**
	 * Stored as a number; the string forms are converted through the Severity class on the way in
	 * and out.
	 */
	private int effectiveSeverity = 0;
	private LogFormatterDescriptor formatter = null; // associated
	// formatter
	private transient Log realLog = null; // here we'll store the reference to
	// the real log destination
	private transient PersistenceAdapter source = null; // where the destination is stored

	public LogDestinationDescriptor() {
		filters = new HashSet();
	}

	public LogDestinationDescriptor(PersistenceAdapter source) {
		this();
		this.source = source;
	}

	public PersistenceAdapter getPersistenceAdapter() {
		return source;
	}

	public void setPersistenceAdapter(PersistenceAdapter source) {
		this.source = source;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getEffectiveSeverity() {
		return Severity.toString(effectiveSeverity);
	}
	
	public int getEffectiveSeverityInt() {
		return effectiveSeverity;
	}

	public void setEffectiveSeverity(String severity) {
		effectiveSeverity = Severity.parse(severity);
	}
	
	public void setEffectiveSeverity(int severity) {
		effectiveSeverity = severity;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String[] getFilters() {
		return (String[]) filters.toArray(new String[filters.size()]);
	}

	public void setFilters(String[] filters) {
		removeFilters();
		if (filters != null) {
			addFilters(filters);
		}
	}

	public void addFilters(String[] filters) {
		// Walks the array from its end; the set keeps no order, so the direction does not affect
		// the result.
		for (int i = filters.length; --i >= 0;) {
			this.filters.add(filters[i]);
		}
	}

	public void addFilter(String filter) {
		filters.add(filter);
	}

	public void removeFilter(String filter) {
		filters.remove(filter);
	}

	public void removeFilters() {
		filters.clear();
	}

	public boolean containsFilter(String filter) {
		return filters.contains(filter);
	}

	public LogFormatterDescriptor getFormatter() {
		return formatter;
	}

	public void setFormatter(LogFormatterDescriptor formatter) {
		this.formatter = formatter;
	}

	public Log getRealLog() {
		return realLog;
	}
	
	public void setRealLog(Log realLog) {
		this.realLog = realLog;
	}
	
	/**
	 * Compares the name, prefix, type, pattern, encoding, severity, limit, count, filters and
	 * formatter, but not the real log or the adapter.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LogDestinationDescriptor)) {
			return false;
		}
		LogDestinationDescriptor descr = (LogDestinationDescriptor) obj;
		if (!LogFormatterDescriptor.equals(name, descr.name)) {
			return false;
		}
		if (!LogFormatterDescriptor.equals(prefix, descr.prefix)) {
			return false;
		}
		if (!LogFormatterDescriptor.equals(type, descr.type)) {
			return false;
		}
		if (!LogFormatterDescriptor.equals(pattern, descr.pattern)) {
			return false;
		}
		if (!LogFormatterDescriptor.equals(encoding, descr.encoding)) {
			return false;
		}
		if (effectiveSeverity != descr.effectiveSeverity) {
			return false;
		}
		if (limit != descr.limit) {
			return false;
		}
		if (count != descr.count) {
			return false;
		}
		if (!filters.equals(descr.filters)) {
			return false;
		}
		if (!LogFormatterDescriptor.equals(formatter, descr.formatter)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Hashes only the name, which equals also compares, so equal destinations get equal
		// hashes.
		return (name == null) ? 0 : name.hashCode();
	}

	public Object deepClone() {
		try {
			// The clone copies primitives and the references to the strings, the real log and the
			// adapter; the filter set and the formatter are then replaced by copies.
			LogDestinationDescriptor descr = (LogDestinationDescriptor) super.clone();
			descr.filters = (HashSet) filters.clone();
			if (formatter != null) {
				descr.formatter = (LogFormatterDescriptor) formatter.deepClone();
			}
			return descr;
		} catch (CloneNotSupportedException e) {
			// should never happen
			throw new InternalError();
		}
	}

	public Object clone() {
		return deepClone();
	}

	public int compareTo(LogDestinationDescriptor descr) {
		// Compares the display strings from toString; for example prefix "sys_" and name "a.log"
		// sort as "sys_a.log".
		return toString().compareTo(descr.toString());
	}

	public int compareTo(Object o) {
		return compareTo((LogDestinationDescriptor) o);
	}

	/**
	 * Prefix and name are joined directly, for example "sys_" and "a.log" give "sys_a.log"; a
	 * nameless destination with a type is shown as "Anonymous[ type ]", and with neither the
	 * result is null.
	 */
	public String toString() {
		if (name != null) {
			if (prefix != null)
				return prefix + name;
			else
				return name;
		} else if (type != null) {
			return "Anonymous[ " + type + " ]";
		} else {
			return null;
		}

	}

}
