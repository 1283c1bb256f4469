/*
 * Holds the configuration of one log controller: its name, bundle name, severity range,
 * per-related-controller severity overrides, string filters, associated destinations with their
 * association type, database-log flags and a state with its owner. Two static helpers turn arrays
 * of descriptors into Java serialization bytes and back, so a set of controllers can be written to
 * and read from a stream. Callers normally set the name first, since setName also fixes whether
 * database logging may ever be switched on through setDBLog. Every collection field is created by
 * the no-argument constructor, and deepClone copies each one, so a clone can be changed without
 * touching the original.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The serial version is fixed so that streams from writeDescriptors stay readable while the class
 * changes compatibly; equality, hashing and ordering are defined below.
 */
public class LogControllerDescriptor implements Serializable, Cloneable, DeepCloneable, Comparable {

	static final long serialVersionUID = 2536124609380424001L;

	public static final byte ASSOCIATION_TYPE_PUBLIC = 0;
	public static final byte ASSOCIATION_TYPE_PRIVATE = 1;
	public static final byte ASSOCIATION_TYPE_LOCAL = 2;
	public static final byte STATE_DISABLED = (byte)-1;
	public static final byte STATE_NORMAL = (byte)0;
	public static final byte STATE_DEBUG  = (byte)1;

	private String name = null;        // name of the controller
	private String bundleName = null;
	/**
	 * Stored and returned as given; equals, hashCode and deepClone give it no special handling
	 * beyond the field copy made by clone.
	 */
	private int originOfSeverity;
	/**
	 * The defaults 0 and 701 are the same values the relative-severity getters return for a
	 * controller with no entry.
	 */
	private int minSeverity = 0;
	private int maxSeverity = 701;
	private HashSet<String> filters = null;  // String filters

	private HashMapObjectByte associatedDestinations = null;  // map from destination ==> association type
	private HashMapObjectInt minRelativeSeverities = null;    // map from controller name ==> relative minSeverity
	private HashMapObjectInt maxRelativeSeverities = null;    // map from controller name ==> relative maxSeverity

	private boolean hasDBLog = true;
	private boolean acceptsDBLog = true;

	/**
	 * Transient, so a descriptor obtained from readDescriptors has no adapter until
	 * setPersistenceAdapter is called; a clone shares the same adapter reference.
	 */
	private transient PersistenceAdapter source = null; // where the controller is stored
	private byte state = STATE_NORMAL;
	private String stateOwner = null;
	/**
	 * The constructor sets this to false, and setEffectiveSeverity resets it to false.
	 */
	private boolean copyToSubtree;  // defines whether the minSeverity will be inherited by its subtree

	/**
	 * Serializes the whole array in memory and returns a stream over the resulting bytes; on a
	 * write failure the object stream is closed before the exception is passed on.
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
		return new ByteArrayInputStream(bos.toByteArray());
	}

	/**
	 * Reads exactly one object and casts it, so the stream must have been produced by
	 * writeDescriptors or hold an array of this type; the given stream is not closed here.
	 */
	public static LogControllerDescriptor[] readDescriptors(InputStream source) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(source);
		return (LogControllerDescriptor[]) ois.readObject();
	}

	/**
	 * Creates all collections up front; later code calls methods on them without null checks.
	 */
	public LogControllerDescriptor() {
		filters = new HashSet<String>();
		associatedDestinations = new HashMapObjectByte();
		minRelativeSeverities = new HashMapObjectInt();
		maxRelativeSeverities = new HashMapObjectInt();
		copyToSubtree = false;
	}

	public LogControllerDescriptor(PersistenceAdapter source) {
		this();
		this.source = source;
	}

	public PersistenceAdapter getPersistenceAdapter() {
		return source;
	}

	public void setPersistenceAdapter(PersistenceAdapter source) {
		this.source = source;
	}

	// Associated destinations operations
	public HashMapObjectByte getAssociatedDestinations() {
		return associatedDestinations;
	}

	/**
	 * Builds a new standard map from the custom one on every call, so changes to the result do not
	 * reach this descriptor.
	 */
	public Map<Object, Byte> getAssociatedDestinationsExt() {
		HashMap<Object, Byte> result = new HashMap<Object, Byte>();
		for (Enumeration keys = associatedDestinations.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			result.put(key, associatedDestinations.get(key));
		}

		return result;
	}

	/**
	 * Replaces the associated destinations; a <code>null</code> argument clears the current ones.
	 */
	public void setAssociatedDestinations(HashMapObjectByte associatedDestinations) {
		if (associatedDestinations == null) {
			this.associatedDestinations.clear();
		} else {
			// Keeps the caller's map itself, not a copy, so later changes made by the caller are
			// seen here.
			this.associatedDestinations = associatedDestinations;
		}
	}

	/**
	 * Accepts only the three ASSOCIATION_TYPE constants; adding a destination already present
	 * replaces its association type.
	 */
	public void addDestination(LogDestinationDescriptor destination, byte associationType) throws IllegalArgumentException {
		if (associationType != ASSOCIATION_TYPE_PUBLIC && associationType != ASSOCIATION_TYPE_PRIVATE && associationType != ASSOCIATION_TYPE_LOCAL) {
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
		// The array is sized to the current map size, so it holds exactly the associated
		// destinations.
		return (LogDestinationDescriptor[]) associatedDestinations.getAllKeys(new LogDestinationDescriptor[associatedDestinations.size()], 0);
	}

	public byte getAssociationType(LogDestinationDescriptor destination) throws NoSuchElementException {
		return associatedDestinations.get(destination);
	}

	// Name operations
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the parent controller name of this controller descriptor.
	 * @return the parent controller name of this controller descriptor
	 */
	public String getParentName() {
		return getParentName(name);
	}
	
	/** 
	 * Determines the parent controller name of a controller from its given name.
	 * 
	 * @param name the controller name to determine the parent controller name of
	 * @return the parent controller name of the controller with the given name
	 */
	public static String getParentName(String name) {
		// the name of the root category is "/"
		if (name.startsWith("/")) {
			final int position = name.lastIndexOf('/');
			if (position == 0) {
				if (name.length() == 1) {
					return null;
				} 	
				return "/";
			}
			return name.substring(0, position);
		}
		final int position = name.lastIndexOf('.');
		if (position < 0) {
			if (name.length() == 0) {
				return null;
			}
			return "";
		}
		return name.substring(0, position);
	}

	public void setName(String name) {
		// For these names both flags become false, and because setDBLog only writes hasDBLog while
		// acceptsDBLog is true, database logging cannot be enabled again for them; for any other
		// name only acceptsDBLog is set, leaving hasDBLog as it was.
		if (name.startsWith("com.sap.engine.core.configuration") || name.startsWith("com.sap.sql") || name.equals("SQLTraceLogger")) {
			acceptsDBLog = false;
			hasDBLog = false;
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

	public int getOriginOfSeverity() {
		return originOfSeverity;
	}

	public void setOriginOfSeverity(int originOfSeverity) {
		this.originOfSeverity = originOfSeverity;
	}

	// Severity operations
	public String getMinSeverity() {
		return Severity.toString(minSeverity);
	}

	public int getMinSeverityInt() {
		return minSeverity;
	}

	public void setMinSeverity(String minSeverity) {
		// Converts the text to a number through the Severity class; the range is stored only as
		// numbers.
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
	 * Sets the minimum and maximum to the same value and turns off copyToSubtree.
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
	
	/**
	 * A non-null map is stored by reference; null clears the existing map instead of storing null,
	 * so the field is never null.
	 */
	public void setMinRelativeSeverities(HashMapObjectInt minRelativeSeverities) {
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
	
	/**
	 * With a non-null argument both fields then refer to the same map object, so a later put
	 * through either setter is seen by both until one of them is replaced.
	 */
	public void setRelativeSeverities(HashMapObjectInt relativeSeverities) {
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
	
	public int getMinRelativeSeverity(String relativeControllerName) throws NoSuchElementException {
		// Returns 0, the default of minSeverity, when the controller name has no entry.
		if (minRelativeSeverities.containsKey(relativeControllerName)) {
			return minRelativeSeverities.get(relativeControllerName);
		}
		return 0;
	}
	
	public int getMaxRelativeSeverity(String relativeControllerName) throws NoSuchElementException {
		if (maxRelativeSeverities.containsKey(relativeControllerName)) {
			return maxRelativeSeverities.get(relativeControllerName);
		}
		// Returns 701, the default of maxSeverity, when the controller name has no entry.
		return 701;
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
	
	public String[] getRelativeControllersNames() {
		// Collects the union of the names in both maps in sorted order; the union is never smaller
		// than the max map, so toArray returns a new, larger array when the min map adds names.
		String[] maxRelatives = (String[]) maxRelativeSeverities.getAllKeys(new String[maxRelativeSeverities.size()], 0);
		SortedSet<String> resultSet = new TreeSet<String>(Arrays.asList(maxRelatives));
		for (Enumeration enumer = minRelativeSeverities.keys(); enumer.hasMoreElements(); ) {
			resultSet.add((String) enumer.nextElement());
		}
		return resultSet.toArray(maxRelatives);
	}

	// Filter operations
	public String[] getFilters() {
		return filters.toArray(new String[filters.size()]);
	}

	public void setFilters(String[] filters) {
		removeFilters();
		if (filters != null) {
			addFilters(filters);
		}
	}

	public void addFilters(String[] filters) {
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

	/**
	 * Ignored when setName turned acceptsDBLog off, so hasDBLog stays false for those controllers.
	 */
	public void setDBLog(boolean enabled) {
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
	 * Compares name, bundle name, severity range, destinations, both relative maps, filters,
	 * hasDBLog, state and state owner, but not originOfSeverity, copyToSubtree, acceptsDBLog or
	 * the adapter.
	 */
	public boolean equals(Object obj) {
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

	public int hashCode() {
		// Uses only fields that equals also compares, so equal descriptors get equal hashes; for
		// example a null name with the default range gives 0 ^ (31 * 0 + 701) = 701.
		return ((name == null) ? 0 : name.hashCode()) ^ (31 * minSeverity + maxSeverity);
	}

	public Object deepClone() {
		try {
			// Primitive fields and the references to name, bundle name, state owner and adapter
			// are copied by the clone; the collections are then replaced by copies.
			LogControllerDescriptor descr = (LogControllerDescriptor) super.clone();
			descr.filters = new HashSet<String>(filters);
			descr.associatedDestinations = (HashMapObjectByte) associatedDestinations.clone();
			descr.minRelativeSeverities = (HashMapObjectInt) minRelativeSeverities.clone();
			descr.maxRelativeSeverities = (HashMapObjectInt) maxRelativeSeverities.clone();
			return descr;
		} catch (CloneNotSupportedException e) {
			// should never happen
			throw new InternalError();
		}
	}

	public Object clone() {
		return deepClone();
	}

	/**
	 * Orders descriptors by name string alone.
	 */
	public int compareTo(LogControllerDescriptor descr) {
		return getName().compareTo(descr.getName());
	}

	public int compareTo(Object o) {
		return compareTo((LogControllerDescriptor) o);
	}

	public String toString() {
		if ("".equals(name)) {
			return "ROOT LOCATION"; // the root controller
		} else if ("/".equals(name)) {
			return "ROOT CATEGORY"; // the root category
		}
		return name;
	}

	public boolean isCopyToSubtree() {
		return copyToSubtree;
	}

	public void setCopyToSubtree(boolean copyToSubtree) {
		this.copyToSubtree = copyToSubtree;
	}

}
