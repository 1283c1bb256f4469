/*
 * Holds the stored settings of one log controller. These are its name, resource bundle, minimum
 * and maximum severity, relative severity bounds keyed by controller name, filter strings, and a
 * map from destination descriptors to a byte association type, plus a DB-log flag and a state with
 * an owner. Instances are filled through setters and ordered by name. deepClone replaces each
 * collection field with that collection's own clone. The static writeDescriptors and
 * readDescriptors pair moves whole arrays through Java serialization, and the transient
 * persistence adapter does not travel with them.
 */
package com.sap.engine.lib.logging.descriptors;

import com.sap.engine.lib.util.DeepCloneable;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.TreeSet;

public class LogControllerDescriptor implements Serializable, Cloneable, DeepCloneable, Comparable {

  static final long serialVersionUID = 2536124609380424001L;
  
  /**
   * Serializes the whole array into an in-memory byte buffer and returns a stream over those
   * bytes, which is the form readDescriptors accepts. The object stream is closed before
   * toByteArray, so everything written is already in bos.
   */
  public static InputStream writeDescriptors(LogControllerDescriptor[] source) throws IOException {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    final ObjectOutputStream   oos = new ObjectOutputStream(bos);
    try {
      oos.writeObject(source);
      oos.flush();
      oos.close();
    }
    catch(IOException ioe) {
      oos.close();
      throw ioe;
    }
    return new ByteArrayInputStream(bos.toByteArray());
  }
  
  /**
   * Reads back one object written by writeDescriptors and casts it, so a stream holding any other
   * type fails with ClassCastException. Because the adapter field is transient, each returned
   * descriptor has a null adapter until setPersistenceAdapter is called.
   */
  public static LogControllerDescriptor[] readDescriptors(InputStream source) throws Exception {
    final ObjectInputStream ois = new ObjectInputStream(source);
    return (LogControllerDescriptor[])ois.readObject();
  }
  
  /**
   * Types accepted by addDestination; any other byte is rejected there.
   */
  public static final byte ASSOCIATION_TYPE_PUBLIC = 0;
  public static final byte ASSOCIATION_TYPE_PRIVATE = 1;
  public static final byte ASSOCIATION_TYPE_LOCAL = 2;
  
  /**
   * Values for the state field; setState stores any byte without checking it against these.
   */
  public static final byte STATE_DISABLED = -1;
  public static final byte STATE_NORMAL   =  0;
  public static final byte STATE_DEBUG    =  1;
  
  private String                     name              = null;
  private String                     bundleName        = null;
  /**
   * getMinRelativeSeverity and getMaxRelativeSeverity fall back to these same two start values, 0
   * and 701, when no relative bound is stored.
   */
  private int                        minSeverity       = 0;
  private int                        maxSeverity       = 701;
  private HashSet                    filters           = null;
  /**
   * Keys are LogDestinationDescriptor objects, values are association type bytes.
   */
  private HashMapObjectByte          associatedDestinations  = null; 
  /**
   * Keyed by relative controller name; min and max live in separate maps so each bound can be set
   * or queried alone.
   */
  private HashMapObjectInt           minRelativeSeverities   = null;
  private HashMapObjectInt           maxRelativeSeverities   = null;
  private transient PersistenceAdapter source          = null;
  /**
   * hasDBLog is the effective flag; acceptsDBLog is cleared by setName for excluded names and then
   * turns setDBLog into a no-op.
   */
  private boolean hasDBLog = true;
  private boolean acceptsDBLog = true;
  
  private byte 	state = STATE_NORMAL;
  private String stateOwner = null;

  /**
   * Starts with empty collections so every method can use them without null checks.
   */
  public LogControllerDescriptor() {
    filters                = new HashSet();
    associatedDestinations = new HashMapObjectByte();
    minRelativeSeverities  = new HashMapObjectInt();
    maxRelativeSeverities  = new HashMapObjectInt();
  }


  public LogControllerDescriptor(PersistenceAdapter source) {
    this();
    this.source = source;
  }
 
 
  /**
   * Builds the destination map from two parallel arrays, pairing index i of each, and rejects
   * arrays of different length before storing anything. Types given here are stored without the
   * range check that addDestination applies. Name and severities keep their field defaults.
   */
  public LogControllerDescriptor(PersistenceAdapter source, LogDestinationDescriptor[] associatedDestinations, byte[] associationTypes)
    throws IllegalArgumentException {
    
    if (associationTypes.length != associatedDestinations.length) {
      throw new IllegalArgumentException("Each associated destination must have a corresponding association type!");
    }
    this.associatedDestinations = new HashMapObjectByte(associatedDestinations.length);
    int i = associatedDestinations.length;
    while (--i >= 0) {
      this.associatedDestinations.put(associatedDestinations[i], associationTypes[i]);
    }
    this.source       = source;
    this.filters = new HashSet();
    this.minRelativeSeverities  = new HashMapObjectInt();
    this.maxRelativeSeverities  = new HashMapObjectInt();
  }

  public HashMapObjectByte getAssociatedDestinations() {
    return associatedDestinations;
  }

  /**
   * A null argument empties the current map in place instead of storing null, so the field stays
   * usable by getDestinations and the rest. A non-null map is kept by reference, so later changes
   * to it show here.
   */
  public void setAssociatedDestinations(HashMapObjectByte associatedDestinations) {
    if (associatedDestinations == null) {
      this.associatedDestinations.clear();
    }
    else {
      this.associatedDestinations = associatedDestinations;
    }
  }

  public void addDestination(LogDestinationDescriptor destination, byte associationType)
    throws IllegalArgumentException {
    if (
      (associationType != ASSOCIATION_TYPE_PUBLIC) &&
      (associationType != ASSOCIATION_TYPE_PRIVATE) &&
      (associationType != ASSOCIATION_TYPE_LOCAL)
     ) {
      throw new IllegalArgumentException("Invalid Association Type!");
    }
    associatedDestinations.put(destination, associationType);
  }

  public boolean removeDestination(LogDestinationDescriptor destination) {
    return associatedDestinations.remove(destination);
  }

  public void removeDestinations() {
    associatedDestinations.clear();
  }

  public boolean containsDestination(LogDestinationDescriptor destination) {
    return associatedDestinations.containsKey(destination);
  }

  public LogDestinationDescriptor[] getDestinations() {
    // Copies all keys into a new array sized to the map; an empty map gives an empty array.
    return (LogDestinationDescriptor[])associatedDestinations.getAllKeys(new LogDestinationDescriptor[associatedDestinations.size()], 0);
  }

  public byte getAssociationType(LogDestinationDescriptor destination) throws NoSuchElementException {
    return associatedDestinations.get(destination);
  }

  public String getName() {
    return name;
  }

  public String getParentName() {
    return getParentName(name);
  }
  
  /**
   * Strips the last path segment: names starting with a slash split at the last slash, others at
   * the last dot, each kind with its own root. Examples: /A/B gives /A, /A gives /, and / gives
   * null; a.b.c gives a.b, abc gives the empty string, and the empty string gives null. The name
   * must not be null, since startsWith is called on it.
   */
  public static String getParentName(String name) {
    if(name.startsWith("/")) {

      int position = name.lastIndexOf('/');
  
      if(position == 0) {
        if(name.length() == 1) {
          return null;
        } else {
          return "/";
        }
      } else {
        return name.substring(0, position);
      }
    } else {
    	int position = name.lastIndexOf('.');

  	  if (position < 0) {
  	  	if(name.length() == 0) {
  	  	  return null;
  	  	} else {
  	  	  return  "";
  	  	}
  	  } else {
  	    return name.substring(0, position);
  	  }
    }
  }
  

  /**
   * For other names acceptsDBLog becomes true again, but hasDBLog keeps its value. A descriptor
   * renamed away from an excluded name therefore stays without DB log until setDBLog(true). The
   * name must not be null.
   */
  public void setName(String name) {
    
    // configuration and SQL controllers never write to the DB log
    if( name.startsWith("com.sap.engine.core.configuration") ||
        name.startsWith("com.sap.sql")                       ||
        name.equals("SQLTraceLogger")
    ) {
      acceptsDBLog = false;
      hasDBLog     = false;
    } else {
      acceptsDBLog = true;
    }
    this.name = name;
  }

  public String getBundleName() {
    return bundleName;
  }

  public void setBundleName(String bundleName) {
    this.bundleName = bundleName;
  }

  public String getMinSeverity() {
    return Severity.toString(minSeverity);
  }

  public int getMinSeverityInt() {
    return minSeverity;
  }

  /**
   * The string and int setters end in the same field, with the string parsed by Severity.parse.
   */
  public void setMinSeverity(String minSeverity) {
    this.minSeverity = Severity.parse(minSeverity);
  }
  
  public void setMinSeverity(int minSeverity) {
    this.minSeverity = minSeverity;
  }
  

  public String getMaxSeverity() {
    return Severity.toString(maxSeverity);
  }

  public int getMaxSeverityInt() {
    return maxSeverity;
  }

  public void setMaxSeverity(String maxSeverity) {
    this.maxSeverity = Severity.parse(maxSeverity);
  }
  
  public void setMaxSeverity(int maxSeverity) {
    this.maxSeverity = maxSeverity;
  }  

  public void setEffectiveSeverity(String severity) {
    setMinSeverity(severity);
    setMaxSeverity(severity);
  }
  
  public void setEffectiveSeverity(int severity) {
    setMinSeverity(severity);
    setMaxSeverity(severity);
  }  
  
  public HashMapObjectInt getMinRelativeSeverities() {
    return minRelativeSeverities;
  }

  /**
   * Same null rule as setAssociatedDestinations: null clears the current map in place, and a
   * non-null map is kept by reference.
   */
  public void setMinRelativeSeverities(HashMapObjectInt minRelativeSeverities) {
    if (minRelativeSeverities != null) {
      this.minRelativeSeverities = minRelativeSeverities;
    }
    else {
      this.minRelativeSeverities.clear();
    }
  }

  public HashMapObjectInt getMaxRelativeSeverities() {
    return maxRelativeSeverities;
  }

  public void setMaxRelativeSeverities(HashMapObjectInt maxRelativeSeverities) {
    if (maxRelativeSeverities != null) {
      this.maxRelativeSeverities = maxRelativeSeverities;
    }
    else {
      this.maxRelativeSeverities.clear();
    }
  }

  /**
   * One map passed to both setters makes both fields refer to that same object, so a later
   * setMinRelativeSeverity also changes what getMaxRelativeSeverity returns. With null, both
   * current maps are cleared instead.
   */
  public void setRelativeSeverities(HashMapObjectInt relativeSeverities) {
    this.setMinRelativeSeverities(relativeSeverities);
    this.setMaxRelativeSeverities(relativeSeverities);
  }

  public void removeRelativeSeverities() {
    this.minRelativeSeverities.clear();
    this.maxRelativeSeverities.clear();
  }


  public void setMinRelativeSeverity(String relativeControllerName, int severity) {
    minRelativeSeverities.put(relativeControllerName, severity);
  }

  public void setMinRelativeSeverity(String relativeControllerName, String severity) {
    setMinRelativeSeverity(relativeControllerName, Severity.parse(severity));
  }

  public void setMaxRelativeSeverity(String relativeControllerName, int severity) {
    maxRelativeSeverities.put(relativeControllerName, severity);
  }

  public void setMaxRelativeSeverity(String relativeControllerName, String severity) {
    setMaxRelativeSeverity(relativeControllerName, Severity.parse(severity));
  }

  /**
   * Returns 0, the minSeverity start value, when the name has no entry; hasMinRelativeSeverity
   * tells a stored 0 from a missing one.
   */
  public int getMinRelativeSeverity(String relativeControllerName) throws NoSuchElementException {
    if (minRelativeSeverities.containsKey(relativeControllerName)) {
      return minRelativeSeverities.get(relativeControllerName);
    } else {
      return 0;
    }
  }

  /**
   * Returns 701, the maxSeverity start value, when the name has no entry.
   */
  public int getMaxRelativeSeverity(String relativeControllerName) throws NoSuchElementException {
    if (maxRelativeSeverities.containsKey(relativeControllerName)) {
      return maxRelativeSeverities.get(relativeControllerName);
    } else {
      return 701;
    }
  }

  public boolean hasMinRelativeSeverity(String relativeControllerName) {
    return minRelativeSeverities.containsKey(relativeControllerName);
  }

  public boolean hasMaxRelativeSeverity(String relativeControllerName) {
    return maxRelativeSeverities.containsKey(relativeControllerName);
  }

  public void setRelativeSeverity(String relativeControllerName, int severity) {
    setMinRelativeSeverity(relativeControllerName, severity);
    setMaxRelativeSeverity(relativeControllerName, severity);
  }

  public void setRelativeSeverity(String relativeControllerName, String severity) {
    setMinRelativeSeverity(relativeControllerName, severity);
    setMaxRelativeSeverity(relativeControllerName, severity);
  }

  /**
   * Returns the union of names from both maps, sorted and de-duplicated by the TreeSet. Example:
   * max keys b, a and min keys c, a give [a, b, c]. toArray reuses maxRelatives when the union has
   * the same size and allocates a larger array otherwise.
   */
  public String[] getRelativeControllersNames() {
  	String[] maxRelatives = (String[])maxRelativeSeverities.getAllKeys(new String[maxRelativeSeverities.size()], 0);
    SortedSet resultSet = new TreeSet(Arrays.asList(maxRelatives));
  	for (Enumeration minRelatives = minRelativeSeverities.keys(); minRelatives.hasMoreElements();) {
      resultSet.add(minRelatives.nextElement());
  	}
    return (String[])resultSet.toArray(maxRelatives);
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
   * The array must be non-null, and duplicate strings collapse in the HashSet.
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

  public PersistenceAdapter getPersistenceAdapter() {
    return source;
  }

  public void setPersistenceAdapter(PersistenceAdapter source) {
    this.source = source;
  }
  
  public boolean hasDBLog() {
    return hasDBLog;
  }
  
  /**
   * Ignored while acceptsDBLog is false, which setName sets for excluded controller names.
   */
  public void setDBLog(boolean enabled) {
    if( acceptsDBLog ) {
      hasDBLog = enabled;
    }
  }
  
  public byte getState() {
  	return this.state;
  }
  
  public void setState(byte state) {
  	this.state = state;
  }
  
  public String getStateOwner() {
  	return this.stateOwner;
  }
  
  public void setStateOwner(String stateOwner) {
  	this.stateOwner = stateOwner;
  }

  /**
   * acceptsDBLog and the persistence adapter are not compared. String fields go through the
   * null-safe helper in LogFormatterDescriptor.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof LogControllerDescriptor)) return false;
    LogControllerDescriptor descr = (LogControllerDescriptor)obj;
    if (!LogFormatterDescriptor.equals(name, descr.name))                              return false;
    if (!LogFormatterDescriptor.equals(this.bundleName, descr.bundleName))             return false;
    if (minSeverity != descr.minSeverity)                                              return false;
    if (maxSeverity != descr.maxSeverity)                                              return false;
    if (!associatedDestinations.equals(descr.associatedDestinations))                  return false;
    if (!minRelativeSeverities.equals(descr.minRelativeSeverities))                    return false;
    if (!maxRelativeSeverities.equals(descr.maxRelativeSeverities))                    return false;
    if (!filters.equals(descr.filters))                                                return false;
    if (hasDBLog != descr.hasDBLog)                                                    return false;
    if (state != descr.state)                                                          return false;
    if (!LogFormatterDescriptor.equals(stateOwner, descr.stateOwner))                   return false;
    return true;
  }

  /**
   * Uses only name, minSeverity and maxSeverity, all compared by equals, so equal descriptors
   * share a hash. Example: a null name with severities 0 and 701 gives 0 ^ (31*0 + 701) = 701.
   */
  public int hashCode() {
    return ((name == null) ? 0 : name.hashCode()) ^ (31 * minSeverity + maxSeverity);
  }

  /**
   * super.clone copies every field. Then the filters set becomes a new HashSet holding the same
   * strings, and the three maps are replaced by what their clone methods return. The adapter
   * reference is carried over as is.
   */
  public Object deepClone() {
    try {
      LogControllerDescriptor descr = (LogControllerDescriptor)super.clone();
      descr.filters                = (HashSet)filters.clone();
      descr.associatedDestinations = (HashMapObjectByte)associatedDestinations.clone();
      descr.minRelativeSeverities  = (HashMapObjectInt)minRelativeSeverities.clone();
      descr.maxRelativeSeverities  = (HashMapObjectInt)maxRelativeSeverities.clone();
      return descr;
    } catch (CloneNotSupportedException e) {
      // Cannot happen while the class implements Cloneable; wrapping it as an Error keeps
      // deepClone free of checked exceptions.
      throw new InternalError();
    }
  }

  public Object clone() {
    return deepClone();
  }

  /**
   * Orders by name only, so both names must be non-null.
   */
  public int compareTo(LogControllerDescriptor descr) {
    return getName().compareTo(descr.getName());
  }

  /**
   * A non-descriptor argument fails with ClassCastException.
   */
  public int compareTo(Object o) {
    return compareTo((LogControllerDescriptor)o);
  }

  /**
   * Gives labels to the two roots that getParentName produces: the empty string for dot-separated
   * names and a single slash for slash-separated ones.
   */
  public String toString() {  	
    if ("".equals(this.name)) {
      return "ROOT LOCATION";
    } else if ("/".equals(this.name)) {
      return "ROOT CATEGORY";
    } else {
  	  return this.name;
    }
  }
}
