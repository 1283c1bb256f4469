/*
 * Describes one log destination by type, name, prefix, pattern, encoding, limit, count, effective
 * severity, filter strings and an optional formatter descriptor. Controller descriptors use these
 * objects as keys in their destination maps. For that, equals and hashCode use only serialized
 * fields and leave out the transient persistence adapter and live Log. deepClone also copies the
 * formatter, and ordering and display both go through toString, which joins prefix and name.
 */
package com.sap.engine.lib.logging.descriptors;

import com.sap.engine.lib.util.DeepCloneable;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.Severity;

import java.io.Serializable;
import java.util.HashSet;

public class LogDestinationDescriptor implements Serializable, Cloneable, DeepCloneable, Comparable {

  static final long serialVersionUID = 4876241658159303087L;

  /**
   * Both limit and count start at this value.
   */
  public static final int VALUE_UNDEFINED = 0;

  private String                     type             = null;
  private String                     name             = null;
  private String                     prefix           = null;
  private String                     pattern          = null;
  private String                     encoding         = null;
  private HashSet                    filters          = null;
  private int                        limit            = 0;
  private int                        count            = 0;
  private int                        effectiveSeverity= 0;
  private LogFormatterDescriptor     formatter        = null;
  /**
   * Neither the adapter nor the live Log is serialized, so both are null after deserialization and
   * must be set again.
   */
  private transient PersistenceAdapter source         = null;
  private transient Log                 realLog           = null;



  public LogDestinationDescriptor() {
    filters = new HashSet();
  }

  public LogDestinationDescriptor(PersistenceAdapter source) {
    this();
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
  

  /**
   * Stored as an int; the string form comes from Severity.toString on each call.
   */
  public String getEffectiveSeverity() {
    return Severity.toString(effectiveSeverity);
  }

  public int getEffectiveSeverityInt() {
    return effectiveSeverity;
  }

  public void setEffectiveSeverity(String severity) {
    this.effectiveSeverity = Severity.parse(severity);
  }
  
  public void setEffectiveSeverity(int severity) {
    this.effectiveSeverity = severity;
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
    return (String[])filters.toArray(new String[filters.size()]);
  }


  /**
   * Clears first, so the set ends up holding exactly the given strings; null leaves it empty.
   */
  public void setFilters(String[] filters) {
    this.removeFilters();
    if (filters != null) {
      addFilters(filters);
    }
  }

  /**
   * The array must be non-null, and duplicates collapse in the HashSet.
   */
  public void addFilters(String[] filters) {
    int i = filters.length;
    while (--i >= 0) {
      this.filters.add(filters[i]);
    }
  }

  public void addFilter(String filter) {
    this.filters.add(filter);
  }

  public void removeFilter(String filter) {
    this.filters.remove(filter);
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

  public PersistenceAdapter getPersistenceAdapter() {
    return source;
  }

  public void setPersistenceAdapter(PersistenceAdapter source) {
    this.source = source;
  }

  public Log getRealLog() {
    return realLog;
  }

  public void setRealLog(Log realLog) {
    this.realLog = realLog;
  }

  /**
   * String fields and the formatter go through the null-safe helper in LogFormatterDescriptor. The
   * formatter's own equals ignores its transient fields.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof LogDestinationDescriptor)) return false;
    LogDestinationDescriptor descr = (LogDestinationDescriptor)obj;
    if (!LogFormatterDescriptor.equals(this.name, descr.name))                    return false;
    if (!LogFormatterDescriptor.equals(this.prefix, descr.prefix))                return false;
    if (!LogFormatterDescriptor.equals(this.type, descr.type))                    return false;
    if (!LogFormatterDescriptor.equals(this.pattern, descr.pattern))              return false;
    if (!LogFormatterDescriptor.equals(this.encoding, descr.encoding))            return false;
    if (this.effectiveSeverity != descr.effectiveSeverity)                        return false;
    if (this.limit != descr.limit)                                                return false;
    if (this.count != descr.count)                                                return false;
    if (!this.filters.equals(descr.filters))                                      return false;
    if (!LogFormatterDescriptor.equals(formatter, descr.formatter))                return false;
    return true;
  }


  /**
   * Each step multiplies the running value by 31 before adding the next field, with nulls counting
   * as 0. The formatter is left out, which is still consistent because descriptors equal under
   * equals get equal hashes.
   */
  public int hashCode() {
    int h = (name == null) ? 0 : name.hashCode();
    h = 31 * h + ((prefix == null) ? 0 : prefix.hashCode());
    h = 31 * h + ((type == null) ? 0 : type.hashCode());
    h = 31 * h + ((pattern == null) ? 0 : pattern.hashCode());
    h = 31 * h + ((encoding == null) ? 0 : encoding.hashCode());
    h = 31 * h + effectiveSeverity;
    h = 31 * h + limit;
    h = 31 * h + count;
    return 31 * h + filters.hashCode();
  }

  /**
   * The clone gets its own filter HashSet holding the same strings, plus a deep copy of the
   * formatter when one is set. The adapter and live Log references are shared.
   */
  public Object deepClone() {
    try {
      LogDestinationDescriptor descr = (LogDestinationDescriptor)super.clone();
      descr.filters   = (HashSet)filters.clone();
      if (formatter != null) {
        descr.formatter = (LogFormatterDescriptor)formatter.deepClone();
      }
      return descr;
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  public Object clone() {
    return deepClone();
  }

  /**
   * Orders by toString text, so prefix and name count together: prefix a with name b sorts as ab.
   */
  public int compareTo(LogDestinationDescriptor descr) {
    return this.toString().compareTo(descr.toString());
  }

  public int compareTo(Object o) {
    return compareTo((LogDestinationDescriptor)o);
  }

  /**
   * The prefix is joined directly with no separator. Without a name the type is shown, and without
   * either the default Object string is used.
   */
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
