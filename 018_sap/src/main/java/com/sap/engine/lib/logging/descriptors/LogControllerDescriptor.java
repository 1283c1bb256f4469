/*
 * Holds the logging configuration for one controller, identified by a name that is either a
 * slash-separated category or a dot-separated location. It stores the controller's severity
 * bounds, per-relative-controller severity bounds, filter strings, associated destinations with
 * their association type, DB-log flags and a state with its owner. Arrays of descriptors travel as
 * Java-serialized bytes through writeDescriptors and readDescriptors. Equality compares most
 * fields, ordering uses the name only, and cloning gives the copy its own filter set and its own
 * map objects. setName must run before setDBLog, because setName can lock the DB-log flag off.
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

/**
 * A descriptor class which describes how the Log Manager must behave (and how - filled)
 * in case of an incoming log message.
 */
public class LogControllerDescriptor implements Serializable, Cloneable, DeepCloneable, Comparable {
  /**
   * Version UID for Serializable classes.
   */
  static final long serialVersionUID = 2536124609380424001L;
  
  /**
   * Only these three values pass the check in addDestination; any other byte is rejected there.
   */
  public static final byte
    ASSOCIATION_TYPE_PUBLIC =  0,
    ASSOCIATION_TYPE_PRIVATE = 1,
    ASSOCIATION_TYPE_LOCAL =   2;
  
  /**
   * setState stores any byte without checking it against these values.
   */
  public static final byte
    STATE_DISABLED = -1,
    STATE_NORMAL =    0,
    STATE_DEBUG =     1;
  
  private String name = null;
  private String bundleName = null;
  /**
   * Starts at 0; it is not compared by equals.
   */
  private int originOfSeverity;
  private int minSeverity = 0;
  /**
   * 0 and 701 are the same fallbacks that getMinRelativeSeverity and getMaxRelativeSeverity return
   * for a controller that has no entry.
   */
  private int maxSeverity = 701;
   
  private HashSet<String> filters = null;
  private HashMapObjectByte associatedDestinations = null;
  private HashMapObjectInt minRelativeSeverities = null;
  private HashMapObjectInt maxRelativeSeverities = null;
    
  /**
   * hasDBLog is the effective flag. acceptsDBLog gates whether setDBLog may change it, and only
   * setName sets acceptsDBLog.
   */
  private boolean hasDBLog = true;
  private boolean acceptsDBLog=true;
  private byte state = STATE_NORMAL;
  private String stateOwner = null;
  /**
   * Excluded from equals; setEffectiveSeverity resets it to false.
   */
  private boolean copyToSubtree;
  
  /**
   * Serializes the whole array in memory and returns a stream over the finished bytes, so later
   * changes to the descriptors do not show in it. The stream is closed on failure before the
   * exception is rethrown.
   */
  public static InputStream writeDescriptors(LogControllerDescriptor[] source) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(bos);
    try {
      oos.writeObject(source);
      oos.flush();
      oos.close();
    } catch (IOException ioe) {
      oos.close();
      throw ioe;
    }
    // Read after close, so the bytes include everything the object stream buffered.
    return new ByteArrayInputStream(bos.toByteArray());
  }
  
  /**
   * Reads one object back from the stream. The cast throws ClassCastException if that object is
   * not a descriptor array, and the source stream is left open.
   */
  public static LogControllerDescriptor[] readDescriptors(InputStream source) throws Exception {
    ObjectInputStream ois = new ObjectInputStream(source);
    return (LogControllerDescriptor[]) (LogControllerDescriptor[]) ois.readObject();
  }
  
  /**
   * All four collections start non-null, and the setters below replace a null argument with
   * clear() so that they stay non-null.
   */
  public LogControllerDescriptor() {
    filters = new HashSet<String>();
    associatedDestinations = new HashMapObjectByte();
    minRelativeSeverities = new HashMapObjectInt();
    maxRelativeSeverities = new HashMapObjectInt();
    copyToSubtree = false;
  }
    
  public HashMapObjectByte getAssociatedDestinations() {
    return associatedDestinations;
  }
  
  public void setAssociatedDestinations(HashMapObjectByte associatedDestinations) {
    // A null argument empties the current map instead of storing null. A non-null map is kept by
    // reference, so the caller's later edits show up here.
    if (associatedDestinations == null) { //remove all the destinations
      this.associatedDestinations.clear();   
    } else {
      this.associatedDestinations = associatedDestinations;
    }
  }
  
  /**
   * Associates or updates to associate the specified destination with the controller.
   */
  public void addDestination(LogDestinationDescriptor destination, byte associationType) 
    throws IllegalArgumentException {
    if (associationType == ASSOCIATION_TYPE_PUBLIC ||
        associationType == ASSOCIATION_TYPE_PRIVATE ||
        associationType == ASSOCIATION_TYPE_LOCAL) { //if valid association type
      // Re-adding a destination that is already present overwrites its association type.
      associatedDestinations.put(destination, associationType);
    } else {
      throw new IllegalArgumentException("Invalid Association Type!"); 
    }
  }
  
  /**
   * Removes the association of the controller with the particular destination
   * if there was such association. Returns true if there was a destination which is disconnected.
   */
  public boolean removeDestination(LogDestinationDescriptor destination) {
    return associatedDestinations.remove(destination);
  }
  
  /**
   * Removes all the destinations associated with the controller.
   */
  public void removeDestinations() {
    associatedDestinations.clear();
  }
  
  public boolean containsDestination(LogDestinationDescriptor destination) {
    return associatedDestinations.containsKey(destination);
  }
  
  /**
   * Returns all the destinations associated with the controller.
   * Use <code>getAssociationType</code> to fetch the type of the concrete destination and controller.
   */
  public LogDestinationDescriptor[] getDestinations() {
    // The target array is sized to the map, so getAllKeys fills it exactly.
    return (LogDestinationDescriptor[]) associatedDestinations.getAllKeys(new LogDestinationDescriptor[associatedDestinations.size()], 0);
  }
  
  /**
   * Returns the association type from the association of the controller with the particular destination.
   * @throws NoSuchElementException - if a non existing destination is looked up.
   */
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
   * For the given controller name returns its parent controller name. Category names start with "/",
   * the parent of a first level category is "/"; the parent of a first level location is "".
   * Returns null for the root category and the root location.
   */
public static String getParentName(String name) {
    if (name.startsWith("/")) { //category
      int position = name.lastIndexOf('/');
      if (position == 0) {
        if (name.length() == 1) { //root category "/"
          return null;
        } else { //first level category e.g. "/X"  
          return "/";
        }
      } else { //category "/X/..." 
        return name.substring(0, position);
      }
    } else { //location
      int position = name.lastIndexOf('.');
      if (position < 0) { //root location
        if (name.length() == 0) {
          return null;
        } else { //first level location e.g. "X"
          return ""; 
        }
      } else { //location "X.Y..."
        return name.substring(0, position);
      }             
    }
  }

  public void setName(String name) {
 
    // Names under these prefixes, or exactly "SQLTraceLogger", switch DB logging off and make
    // setDBLog ignore later calls.
    if(name.startsWith("com.sap.engine.core.configuration") ||
       name.startsWith("com.sap.sql") || name.equals("SQLTraceLogger")) {
      acceptsDBLog= false;
      hasDBLog = false;    
    } else {
      // Only the gate is reopened; hasDBLog keeps its old value, so a name moved off a listed
      // prefix stays without DB logging until setDBLog(true).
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

  public int getOriginOfSeverity() {
    return originOfSeverity;
  }

  public void setOriginOfSeverity(int originOfSeverity) {
    this.originOfSeverity = originOfSeverity;
  }  
  
  public String getMinSeverity() {
    return Severity.toString(minSeverity);
  }
  
  public int getMinSeverityInt() {
    return minSeverity;
  }

  public void setMinSeverity(String minSeverity) {
    // The text is converted with Severity.parse, so the field always holds the int form.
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
  
  /**
   * Pins the minimum and maximum to one value and clears copyToSubtree, so the setting is not
   * propagated to the subtree.
   */
  public void setEffectiveSeverity(String severity) {
    setMinSeverity(severity);
    setMaxSeverity(severity);
    setCopyToSubtree(false);
  }
  
  public void setEffectiveSeverity(int severity) {
    setMinSeverity(severity);
    setMaxSeverity(severity);
    setCopyToSubtree(false);
  }  
  
  public HashMapObjectInt getMinRelativeSeverities() {
    return minRelativeSeverities;
  }
  
  public void setMinRelativeSeverities(HashMapObjectInt minRelativeSeverities) {
    // Same rule as setAssociatedDestinations: null clears, and non-null is kept by reference.
    if (minRelativeSeverities != null) {
      this.minRelativeSeverities = minRelativeSeverities;
    } else {
      this.minRelativeSeverities.clear();
    }

  }
  
  public HashMapObjectInt getMaxRelativeSeverities() {
    return maxRelativeSeverities;
  }
  
  public void setMaxRelativeSeverities(HashMapObjectInt maxRelativeSeverities) {
    if (maxRelativeSeverities != null) {
      this.maxRelativeSeverities = maxRelativeSeverities;     
    } else {
      this.maxRelativeSeverities.clear();
    }
  }
  
  public void setRelativeSeverities(HashMapObjectInt relativeSeverities) {
    // A non-null argument becomes both the min and max map, so afterwards one object backs both
    // and a later setMinRelativeSeverity also changes the maximum for that name. A null argument
    // clears both maps.
    setMinRelativeSeverities(relativeSeverities);
    setMaxRelativeSeverities(relativeSeverities);
  }
  
  public void removeRelativeSeverities() {
    minRelativeSeverities.clear();
    maxRelativeSeverities.clear();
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
   * Returns 0 if no minimum relative severity is set for the given controller.
   */
  public int getMinRelativeSeverity(String relativeControllerName) throws NoSuchElementException {
    // The containsKey check keeps get from throwing for an absent name, so 0 is returned instead.
    if (minRelativeSeverities.containsKey(relativeControllerName)) {
      return minRelativeSeverities.get(relativeControllerName);
    } else {
      return 0;
    }
  }
  
  /**
   * Returns 701 if no maximum relative severity is set for the given controller.
   */
  public int getMaxRelativeSeverity(String relativeControllerName) throws NoSuchElementException {
    // Absent names yield 701, which matches the default of maxSeverity.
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
   * Returns the sorted union of the names in both maps, without duplicates. For example, max keys
   * {b} and min keys {a, b} give {a, b}.
   */
  public String[] getRelativeControllersNames() {
    String[] maxRelatives = (String[]) maxRelativeSeverities.getAllKeys(new String[maxRelativeSeverities.size()], 0);
    SortedSet<String> resultSet = new TreeSet<String>(Arrays.asList(maxRelatives));
    for (Enumeration enumer = minRelativeSeverities.keys(); enumer.hasMoreElements();) {
      resultSet.add((String) enumer.nextElement());
    }
    // When the union is larger than the max-key array, toArray allocates a new one. When it is the
    // same size, it refills that array in sorted order.
    return (String[]) resultSet.toArray(maxRelatives);
  }

  public String[] getFilters() {
    // The order follows HashSet iteration and is unspecified.
    return (String[]) filters.toArray(new String[filters.size()]);
  }

  /**
   * Replaces the whole filter set; a null array leaves it empty.
   */
  public void setFilters(String[] filters) {
    removeFilters();
    if (filters != null) {
      addFilters(filters);
    }
  }
  
  public void addFilters(String[] filters) {
    // A null array throws NullPointerException here. Duplicate strings collapse in the set.
    for (String filter : filters) {
      this.filters.add(filter);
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
  
  public boolean hasDBLog() {
    return hasDBLog;
  }

  public void setDBLog(boolean enabled) {
    // Calls made while acceptsDBLog is false are ignored without any error.
    if (acceptsDBLog) {
      hasDBLog = enabled;  
    }
  }
  
  public byte getState() {
    return state;
  }

  public void setState(byte state) {
    this.state = state;
  }

  public String getStateOwner() {
    return stateOwner;
  }

  public void setStateOwner(String stateOwner) {
    this.stateOwner = stateOwner;
  }
  
  /**
   * Compares name, bundle, both severities, the three maps, the filters, hasDBLog, state and
   * stateOwner. originOfSeverity, acceptsDBLog and copyToSubtree are not compared.
   */
  public boolean equals (Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LogControllerDescriptor)) {
      return false;
    }
    LogControllerDescriptor descr = (LogControllerDescriptor) obj;
    if (!LogFormatterDescriptor.equals(name, descr.name)) {
      return false;
    }
    if (!LogFormatterDescriptor.equals(bundleName, descr.bundleName)) {
      return false;
    }    
    if (minSeverity != descr.minSeverity) {
      return false;
    }
    if (maxSeverity != descr.maxSeverity) {
      return false;
    }    
    if (!associatedDestinations.equals(descr.associatedDestinations)) {
      return false;
    }
    if (!minRelativeSeverities.equals(descr.minRelativeSeverities)) {
      return false;
    }
    if (!maxRelativeSeverities.equals(descr.maxRelativeSeverities)) {
      return false;
    }
    if (!filters.equals(descr.filters)) {
      return false;
    }
    if (hasDBLog != descr.hasDBLog) {
      return false;
    }
    if (state != descr.state) {
      return false;
    }
    if (!LogFormatterDescriptor.equals(stateOwner, descr.stateOwner)) {
      return false;
    }
    
    return true;
  }
  
  /**
   * super.clone copies the primitive and String fields. The four collection fields are then
   * replaced, so changing the clone's filters or maps does not reach this instance.
   */
  public Object deepClone() {
    try {
      LogControllerDescriptor descr = (LogControllerDescriptor) super.clone();
      descr.filters = new HashSet<String>(filters);
      descr.associatedDestinations = (HashMapObjectByte) associatedDestinations.clone();
      descr.minRelativeSeverities = (HashMapObjectInt) minRelativeSeverities.clone();
      descr.maxRelativeSeverities = (HashMapObjectInt) maxRelativeSeverities.clone();
      return descr;
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so super.clone does not throw here.
      throw new InternalError(); //should not happen
    }
  }
  
  /**
   * Plain clone is the same as deepClone.
   */
  public Object clone() {
    return deepClone();
  }
    
  /**
   * Orders by name alone, so two descriptors with equal names compare as 0 even when equals is
   * false. A null name throws NullPointerException.
   */
  public int compareTo (LogControllerDescriptor descr) {
    return getName().compareTo(descr.getName());
  }
  
  /**
   * A raw Comparable bridge; an argument of any other type throws ClassCastException.
   */
  public int compareTo (Object o) {
    return compareTo((LogControllerDescriptor) o);
  }       
  
  public String toString() {
    // The empty name is the root location and "/" is the root category, matching the null-parent
    // cases of getParentName.
    if ("".equals(name)) {
      return "ROOT LOCATION";
    } else if ("/".equals(name)) {
      return "ROOT CATEGORY";
    }
    return name;
  }

  public boolean isCopyToSubtree() {
    return copyToSubtree;
  }

  /**
   * Only setEffectiveSeverity resets this flag; the other setters leave it unchanged.
   */
  public void setCopyToSubtree(boolean copyToSubtree) {
    this.copyToSubtree = copyToSubtree;

  }

}
