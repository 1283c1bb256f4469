/*
 * Models one log destination entry with severity, type, rotation count, size limit, file pattern
 * and formatter name, all kept as strings. The entry can be filled with built-in defaults, or have
 * its blank fields filled from the nearest non-empty ancestor in the parent template's destination
 * map. It can then be checked for completeness. Emptiness covers the six value fields; equality
 * covers those plus the name.
 */
package com.sap.engine.configtool.data;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.lib.Util;

import java.text.MessageFormat;
import java.util.Map;

public class LogDestinationData extends LogAbstractData {

	private String severity;
	private String type;
	private String count;
	private String limit;
	private String pattern;
	private String formatter;

	/**
	 * Every value field starts null, so a new instance is empty until setters or setDefaultValues
	 * run; the base constructor still sets the default action.
	 */
	public LogDestinationData() {
	}

	public LogDestinationData(LogDestinationData arg) {
		super(arg);

		severity = arg.getSeverity();
		type = arg.getType();
		count = arg.getCount();
		limit = arg.getLimit();
		pattern = arg.getPattern();
		formatter = arg.getFormatter();
	}

  public void setDefaultValues() {
  	severity = Constants.LC_DEFAULT_DESTINATION_SEVERITY;
  	type = "FileLog";
  	count = "5";
  	limit = Constants.LC_DEFAULT_DESTINATION_LIMIT;
  	formatter = Constants.LC_DEFAULT_FORMATTER_TYPE;
  	// The name goes into the path, so a destination named "app" gets "./log/app.log"; set the name
  	// before calling this.
  	pattern = MessageFormat.format("./log/{0}.log", name);
  }

	/**
	 * Only null or empty fields are taken from getAncestor, so values already set here win. A
	 * non-null ancestor is required, since its getters are called directly.
	 */
	public void setParentValues() {
		LogDestinationData parent = getAncestor();
    if (severity == null || severity.equals("")) {
    	severity = parent.getSeverity();
    }
    if (type == null || type.equals("")) {
    	type = parent.getType();
    }
    if (count == null || count.equals("")) {
    	count = parent.getCount();
    }
    if (limit == null || limit.equals("")) {
    	limit = parent.getLimit();
    }
    if (formatter == null || formatter.equals("")) {
    	formatter = parent.getFormatter();
    }
    if (pattern == null || pattern.equals("")) {
    	pattern = parent.getPattern();
    }
  }

	/**
	 * Formatter is not required for completeness, although isEmpty and setParentValues both
	 * consider it.
	 */
	public boolean isComplete() {
  	return !(severity == null || severity.equals(""))
  	    && !(type == null || type.equals(""))
  	    && !(count == null || count.equals(""))
  	    && !(limit == null || limit.equals(""))
  	    && !(pattern == null || pattern.equals(""));
  }

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getFormatter() {
		return formatter;
	}

	public void setFormatter(String formatter) {
		this.formatter = formatter;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Empty means each of the six value fields is null or "". getAncestor skips such entries, and
	 * isDerived walks past them.
	 */
	public boolean isEmpty() {
		return (count == null || count.equals(""))
				&& (formatter == null || formatter.equals(""))
				&& (limit == null || limit.equals(""))
				&& (pattern == null || pattern.equals(""))
				&& (severity == null || severity.equals(""))
				&& (type == null || type.equals(""));
	}

	public void empty() {
		count = null;
		formatter = null;
		limit = null;
		pattern = null;
		severity = null;
		type = null;
	}


	/**
	 * Level id, level type and action are ignored, so equal entries on different levels compare
	 * equal.
	 */
	public boolean equals(Object arg) {
		if (arg == null) {
			return false;
		}
		if (this == arg) {
			return true;
		}
		if (!(arg instanceof LogDestinationData)) {
			return false;
		}

		LogDestinationData data = (LogDestinationData) arg;
		return Util.isEqual(count, data.getCount())
				&& Util.isEqual(formatter, data.getFormatter())
				&& Util.isEqual(limit, data.getLimit())
				&& Util.isEqual(name, data.getName())
				&& Util.isEqual(severity, data.getSeverity())
				&& Util.isEqual(type, data.getType())
			  && Util.isEqual(pattern, data.getPattern());
	}

	public int hashCode() {
		// Each non-null field adds 13 plus five times its hash, over the same seven fields that
		// equals compares.
		int code = 17;
		if (count != null) {
			code += 13 + 5 * count.hashCode();
		}
		if (formatter != null) {
			code += 13 + 5 * formatter.hashCode();
		}
		if (limit != null) {
			code += 13 + 5 * limit.hashCode();
		}
		if (name != null) {
			code += 13 + 5 * name.hashCode();
		}
		if (severity != null) {
			code += 13 + 5 * severity.hashCode();
		}
		if (type != null) {
			code += 13 + 5 * type.hashCode();
		}
		if (pattern != null) {
			code += 13 + 5 * pattern.hashCode();
		}
		return code;
	}

	public String toString() {
  	String ls = System.getProperty("line.separator");
  	return "Name = " + name + ": " +
			 	 "Severity = " + severity + ": " +
				 "Count = " + count + ": " +
			   "Limit = " + limit + ": " +
				 "Type = " + type + ": " +
				 "Formatter = " + formatter + ": " +
				 "Pattern = " + pattern + ": " +
				 "Level ID = " + getLevelId() + ": " +
				 "Level Type = " + levelType + ": " +
				 "Action = " + action + ls;
	}

  /**
   * True at the first non-empty same-named entry up the chain, skipping empty ones; false when an
   * entry, template or map is missing.
   */
  public boolean isDerived() {
		TemplateData parentData = getParentData();
		if (parentData == null) {
			return false;
		}
		Map logDestinations = parentData.getLogDestinations();
		if (logDestinations == null) {
			return false;
		}
  	LogDestinationData parent = (LogDestinationData)logDestinations.get(name);
  	if (parent == null) {
  		return false;
  	}
  	if (parent.isEmpty()) {
  		return parent.isDerived();
  	}
  	return true;
  }

  public LogDestinationData getParent() {
		TemplateData parentData = getParentData();
  	if (parentData == null) {
  		return null;
  	}
		return parentData.getLogDestinations().get(name);
  }

	/**
	 * Skips empty parents recursively and returns the first non-empty one, or null if none exists.
	 */
	public LogDestinationData getAncestor() {
		LogDestinationData parent = getParent();
		if ((parent != null) && parent.isEmpty()) {
			return parent.getAncestor();
		}
		return parent;
  }

	public LogAbstractData getAbstractParent() {
		return getParent();
  }
}
