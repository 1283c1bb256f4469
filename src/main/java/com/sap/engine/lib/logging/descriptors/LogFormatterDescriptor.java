/*
 * Describes a log formatter by type, name, prefix and pattern, with a transient adapter and a
 * transient live Formatter that are neither serialized nor compared. Its static null-safe equals
 * helper is also used by the controller and destination descriptors in this package.
 */
package com.sap.engine.lib.logging.descriptors;

import com.sap.engine.lib.util.DeepCloneable;
import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.TraceFormatter;

import java.io.Serializable;

public class LogFormatterDescriptor implements Serializable, Cloneable, DeepCloneable, Comparable {

  static final long serialVersionUID = -9063315303391662440L;

  /**
   * Computed once at class load by building a TraceFormatter and reading its pattern.
   */
  public static final String DEFAULT_TRACEFORMATTER_PATTERN = (new TraceFormatter()).getPattern();

  private String type = null;
  private String name = null;
  private String prefix = null;
  private String pattern = null;
  private transient PersistenceAdapter source = null;
  private transient Formatter realFormatter = null;

  public LogFormatterDescriptor() {
  }

  public LogFormatterDescriptor(PersistenceAdapter source) {
    this.source = source;
  }

  public String getPattern() {
    return pattern;
  }

  public void setPattern(String pattern) {
    this.pattern = pattern;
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
  
  public PersistenceAdapter getPersistenceAdapter() {
    return source;
  }

  public void setPersistenceAdapter(PersistenceAdapter source) {
    this.source = source;
  }

  public Formatter getRealFormatter() {
    return realFormatter;
  }

  public void setRealFormatter(Formatter realFormatter) {
    this.realFormatter = realFormatter;
  }

  /**
   * All four string fields are compared null-safely, and the transient fields play no part.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof LogFormatterDescriptor)) return false;
    LogFormatterDescriptor descr = (LogFormatterDescriptor)obj;
    if (!equals(this.type, descr.type)) return false;
    if (!equals(this.pattern, descr.pattern)) return false;
    if (!equals(this.name, descr.name)) return false;
    if (!equals(this.prefix, descr.prefix)) return false;
    return true;
  }

  public int hashCode() {
    int h = (type == null) ? 0 : type.hashCode();
    h = 31 * h + ((name == null) ? 0 : name.hashCode());
    h = 31 * h + ((prefix == null) ? 0 : prefix.hashCode());
    h = 31 * h + ((pattern == null) ? 0 : pattern.hashCode());
    return h;
  }

  /**
   * Two nulls or the same reference count as equal and exactly one null as unequal; otherwise the
   * first argument's equals decides.
   */
  protected final static boolean equals(Object o1, Object o2) {
    if (o1 == o2) {
      return true;
    } else if ((o1 != null) && (o2 != null)) {
      return o1.equals(o2);
    } else {
      return false;
    }
  }

  /**
   * A field-by-field copy suffices because the strings cannot change; the transient adapter and
   * Formatter are shared with the original.
   */
  public Object deepClone() {
    try {
      return (LogFormatterDescriptor)super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public Object clone() {
    return deepClone();
  }

  /**
   * Same rule as destinations: compares toString text, where the prefix is joined to the name.
   */
  public int compareTo(LogFormatterDescriptor descr) {
    return this.toString().compareTo(descr.toString());
  }

  public int compareTo(Object o) {
    return compareTo((LogFormatterDescriptor)o);
  }

  public String toString() {
    if (name != null) {
      if (prefix != null) {
        return prefix + name;
      }
      else {
        return name;
      }
    }
    else if (type != null) {
      return "Anonymous[ " + type + " ]";
    }
    else {
      return super.toString();
    }
  }


}
