/*
 * Models one log formatter entry as a type and an optional pattern; a pattern is kept only for the
 * trace formatter type. setType keeps the pattern consistent with the type, supplying a default
 * trace pattern or clearing it. Parent lookup follows the same-named entry in the parent
 * template's formatter map, skipping empty entries.
 */
package com.sap.engine.configtool.data;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.lib.Util;

import java.util.Map;

public class LogFormatterData extends LogAbstractData {
	private String type;
	private String pattern;

	public LogFormatterData() {
	}

	public LogFormatterData(LogFormatterData arg) {
		super(arg);

		type = arg.getType();
		// type is copied first because setPattern keeps a pattern only when the current type is
		// already the trace formatter.
		setPattern(arg.getPattern());
	}

	public String getPattern() {
		return pattern;
	}

	/**
	 * Call setType before setPattern, otherwise the pattern is checked against the old type and
	 * discarded.
	 */
	public void setPattern(String pattern) {
		// only trace formatters carry a pattern
		if ("TraceFormatter".equals(type)) {
			this.pattern = pattern;
		}
		else {
			this.pattern = null;
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		if (Constants.LC_TRACE_FORMATTER_TYPE.equals(type)) {
			// An existing pattern survives a switch to the trace type; only a null one receives
			// the default.
			if (pattern == null) {
				pattern = "%24d %-40l [%t] %s: %m";
			}
		}
		else {
			pattern = null;
		}
	}

	public boolean isEmpty() {
  	return (pattern == null || pattern.equals(""))
  	    && (type == null || type.equals(""));
  }

	public void empty() {
  	type = null;
  	pattern = null;
  }

  public void setDefaultValues() {
  	type = Constants.LC_DEFAULT_FORMATTER_TYPE;
  	// pattern is cleared directly. If the default type is the trace type, isComplete returns false
  	// until a pattern is set.
  	pattern = null;
  }

  public boolean isComplete() {
  	if (type == null || type.equals("")) {
  		return false;
  	}
  	// Example: trace type with a null pattern gives false; any other non-blank type gives true
  	// whatever the pattern.
  	return !(type.equals(Constants.LC_TRACE_FORMATTER_TYPE)
  			     && pattern == null);
  }
	public boolean equals(Object arg) {
		if (arg == null) {
			return false;
		}
		if (this == arg) {
			return true;
		}
		if (!(arg instanceof LogFormatterData)) {
			return false;
		}

		LogFormatterData data = (LogFormatterData)arg;
		// Level id, level type and action take no part in equality.
		return Util.isEqual(name, data.getName())
		    && Util.isEqual(type, data.getType())
		    && Util.isEqual(pattern, data.getPattern());
	}

	public int hashCode() {
		int code = 13;
		if (name != null) {
			code += 11 + 7 * name.hashCode();
		}
		if (type != null) {
			code += 11 + 7 * type.hashCode();
		}
		if (pattern != null) {
			code += 11 + 7 * pattern.hashCode();
		}
		return code;
	}

  public String toString() {
  	String ls = System.getProperty("line.separator");
  	return "Name = " + name + ": " +
				 "Type = " + type + ": " +
				 "Pattern = " + pattern + ": " +
				 "Level ID = " + levelId + ": " +
				 "Level Type = " + levelType + ": " +
				 "Action = " + action + ls;
	}

  public boolean isDerived() {
		TemplateData parentData = getParentData();
		if (parentData == null) {
			return false;
		}
		Map logFormatters = parentData.getLogFormatters();
		if (logFormatters == null) {
			return false;
		}
  	LogFormatterData parent = (LogFormatterData)logFormatters.get(name);
  	if (parent == null) {
  		return false;
  	}
  	if (parent.isEmpty()) {
  		return parent.isDerived();
  	}
  	return true;
  }

  public LogFormatterData getParent() {
		TemplateData parentData = getParentData();
  	if (parentData == null) {
  		return null;
  	}
		return parentData.getLogFormatters().get(name);
  }

	public LogFormatterData getAncestor() {
		LogFormatterData parent = getParent();
		if ((parent != null) && parent.isEmpty()) {
			return parent.getAncestor();
		}
		return parent;
  }

	public LogAbstractData getAbstractParent() {
		return getParent();
  }
}
