/*
 * Holds a logging setup as three name-keyed collections of controller, destination and formatter
 * descriptors, plus a version number. Configurations are built from Java serialization or a
 * properties parser, then filled, merged, subtracted or replaced as whole arrays. Controllers are
 * keyed by getName(), while destinations and formatters are keyed by toString(), so name lookups
 * for the latter two match only when the given string equals that text. The two severity methods
 * walk a controller's name hierarchy from the root down, clamping a running value into each
 * existing ancestor's minimum and maximum.
 */
package com.sap.engine.lib.logging.descriptors;

import com.sap.engine.lib.util.DeepCloneable;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Formatter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class LogConfiguration implements Serializable, Cloneable, DeepCloneable {
	
	//serial version related fields - DO NOT CHANGE !!!
	static final long serialVersionUID = 5957771556442950307L;
	
	public static final long VALUE_UNDEFINED = 0;
	
	/**
	 * Set only by the constructor and not compared by equals or hashCode, so two configurations
	 * with different versions but the same descriptors are equal.
	 */
	private long version;
	
	private HashMapObjectObject controllers;
	private HashMapObjectObject destinations;
	private HashMapObjectObject formatters;
	
	public LogConfiguration() {
		// The default version 0 is numerically the same as VALUE_UNDEFINED.
		this(0l);
	}//end of LogConfiguration()
	
	public LogConfiguration(long version) {
		this.version = version;
		
		this.controllers = new HashMapObjectObject();
		this.destinations = new HashMapObjectObject();
		this.formatters = new HashMapObjectObject();
	}//end of LogConfiguration(long)
	
	public static LogConfiguration readFromObjectStream(ObjectInputStream ois) throws Exception {
		// Throws ClassCastException if the next object in the stream is not a LogConfiguration.
		return (LogConfiguration)ois.readObject();
	}//end of readFromObjectStream(java.io.ObjectInputStream)
	
	public void writeToObjectStream(ObjectOutputStream oos) throws IOException {
		// Writes the whole object graph, including every descriptor held in the three maps, then
		// flushes so the bytes reach the underlying stream before the caller continues.
		oos.writeObject(this);
		oos.flush();
	}//end of writeToObjectStream(java.io.ObjectOutputStream)	
	
	public static LogConfiguration readFromProperties(Properties properties) throws Exception {
		// All parsing is delegated to LogPropertiesParser, which builds and returns the
		// configuration.
		return LogPropertiesParser.parse(properties);
	}
	
	public long getVersion() {
		return this.version;
	}//end of getVersion()
	
	public void addLogController(LogControllerDescriptor controller) {
		this.controllers.put(controller.getName(), controller);
	}
	
	public void addLogDestination(LogDestinationDescriptor destination) {
		// The key is toString() rather than getName(), so removeLogDestination and
		// getLogDestination must be given that same text.
		this.destinations.put(destination.toString(), destination);
	}
	
	public void addLogFormatter(LogFormatterDescriptor formatter) {
		// Keyed by toString() for the same reason as destinations; removeLogFormatter and
		// getLogFormatter look up by that text.
		this.formatters.put(formatter.toString(), formatter);
	}
	
	public Object removeLogFormatter(String formatterName) {
		return this.formatters.remove(formatterName);
	}
	
	public Object removeLogDestination(String destinationName) {
		return this.destinations.remove(destinationName);
	}
	
	public Object removeLogController(String controllerName) {
		return this.controllers.remove(controllerName);
	}
	
	public void clear() {
		this.controllers.clear();
		this.destinations.clear();
		this.formatters.clear();
	}//end of clear()
	
	public Enumeration enumerateControllersNames() {
		return this.controllers.keys();
	}
	
	public Enumeration enumerateDestinationsNames() {
		return this.destinations.keys();
	}
	
	public Enumeration enumerateFormattersNames() {
		return this.formatters.keys();
	}
	
	public Enumeration enumerateLogControllers() {
		return this.controllers.elements();
	}
	
	public Enumeration enumerateLogDestinations() {
		return this.destinations.elements();
	}
	
	public Enumeration enumerateLogFormatters() {
		return this.formatters.elements();
	}	
	
	public String[] getLogControllersNames() {
		// The array is sized from size() just before the copy, so the result holds one entry per
		// key.
		return (String[])(this.controllers.getAllKeys(new String[this.controllers.size()]));
	}
	
	public String[] getLogDestinationsNames() {
		return (String[])(this.destinations.getAllKeys(new String[this.destinations.size()]));
	}
	
	public String[] getLogFormattersNames() {
		return (String[])(this.formatters.getAllKeys(new String[this.formatters.size()]));
	}
	
	public LogControllerDescriptor[] getLogControllers() {
		return (LogControllerDescriptor[])(this.controllers.getAllValues(new LogControllerDescriptor[this.controllers.size()]));
	}
	
	public LogDestinationDescriptor[] getLogDestinations() {
		return (LogDestinationDescriptor[])(this.destinations.getAllValues(new LogDestinationDescriptor[this.destinations.size()]));
	}
	
	public LogFormatterDescriptor[] getLogFormatters() {
		return (LogFormatterDescriptor[])(this.formatters.getAllValues(new LogFormatterDescriptor[this.formatters.size()]));
	}
	
	/**
	 * Clears first, so a null array leaves the controllers empty rather than unchanged.
	 */
	public void setLogControllers(LogControllerDescriptor[] controllers) {
		this.controllers.clear();
		if (controllers != null) {
			this.addLogControllers(controllers);
		}
	}
	
	public void setLogDestinations(LogDestinationDescriptor[] destinations) {
		this.destinations.clear();
		if (destinations != null) {
			this.addLogDestinations(destinations);
		}
	}
	
	public void setLogFormatters(LogFormatterDescriptor[] formatters) {
		this.formatters.clear();
		if (formatters != null) {
			this.addLogFormatters(formatters);
		}
	}
	
	public void addLogControllers(LogControllerDescriptor[] controllers) {
		// Walks the array from the last element down to index 0; a null array throws
		// NullPointerException here, which the set methods avoid by checking for null first.
		int i = controllers.length;
		while (--i >= 0) {
			this.controllers.put(controllers[i].getName(), controllers[i]);
		}
	}
	
	public void addLogDestinations(LogDestinationDescriptor[] destinations) {
		int i = destinations.length;
		while (--i >= 0) {
			this.destinations.put(destinations[i].toString(), destinations[i]);
		}
	}
	
	public void addLogFormatters(LogFormatterDescriptor[] formatters) {
		int i = formatters.length;
		while (--i >= 0) {
			this.formatters.put(formatters[i].toString(), formatters[i]);
		}
	}
	
	public void addLogConfiguration(LogConfiguration configuration) {
		// Copies the other configuration's descriptors into this one's maps under their own keys;
		// the other configuration is only read.
		addLogControllers(configuration.getLogControllers());
		addLogDestinations(configuration.getLogDestinations());
		addLogFormatters(configuration.getLogFormatters());
	}//end of addLogConfiguration(LogConfiguration)
	
	public void removeLogConfiguration(LogConfiguration configuration) {
		String[] names;
		
		// Removal goes by key only, so an entry here is dropped whenever the other configuration
		// has the same name, even if the descriptors differ.
		names = configuration.getLogControllersNames();
		for (int i = 0 ; i < names.length ; i++) {
			removeLogController(names[i]);
		}
		
		names = configuration.getLogDestinationsNames();
		for (int i = 0 ; i < names.length ; i++) {
			removeLogDestination(names[i]);
		}
		
		names = configuration.getLogFormattersNames();
		for (int i = 0 ; i < names.length ; i++) {
			removeLogFormatter(names[i]);
		}
	}//end of removeLogConfiguration(LogConfiguration)
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LogConfiguration)) {
			return false;
		}
		LogConfiguration cfg = (LogConfiguration)obj;
		// Equality depends only on the three maps, compared with the map class's own equals;
		// version is ignored.
		if (!this.controllers.equals(cfg.controllers)) {
			return false;
		}
		if (!this.destinations.equals(cfg.destinations)) {
			return false;
		}
		if (!this.formatters.equals(cfg.formatters)) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		// Uses only the three sizes, which equal maps share, so it stays consistent with equals.
		// Example: 2 controllers, 3 destinations, 1 formatter give (2*31+3)*31+1 = 2016.
		return (this.controllers.size() * 31 + this.destinations.size()) * 31 + this.formatters.size();
	}
	
	//implementation of DeepCloneable interface
	public Object deepClone() {
		LogConfiguration clone;
		try {
			// Object.clone copies field references, so without the next three lines the clone
			// would share all three maps with this instance.
			clone = (LogConfiguration)super.clone();
			clone.controllers = (HashMapObjectObject)this.controllers.clone();
			clone.destinations = (HashMapObjectObject)this.destinations.clone();
			clone.formatters = (HashMapObjectObject)this.formatters.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
		return clone;
	}
	
	//implementation of Cloneable
	public Object clone() {
		// Plain clone gives the same result as deepClone, so callers of either get the maps
		// replaced as above.
		return this.deepClone();
	}
	
	//apply storage adapter to all logging descriptors 
	public void applyPersistenceAdapter(PersistenceAdapter storageAdapter) {
		// Passes the same adapter to formatters first, then destinations, then controllers.
		Enumeration elements = enumerateLogFormatters();
        while (elements.hasMoreElements()) {
        	((LogFormatterDescriptor)elements.nextElement()).setPersistenceAdapter(storageAdapter);
        }
		
		elements = enumerateLogDestinations();
		while (elements.hasMoreElements()) {
			((LogDestinationDescriptor)elements.nextElement()).setPersistenceAdapter(storageAdapter);
		}
		
		elements = enumerateLogControllers();
		while (elements.hasMoreElements()) {
			((LogControllerDescriptor)elements.nextElement()).setPersistenceAdapter(storageAdapter);
		}
	}//end of applyPersistenceAdapter(PersistenceAdapter)
	
	public void dump() {
		System.out.println("LogConfiguration DUMP");
		
		LogFormatterDescriptor[] f = null;
		// Locking the map only holds off other code that synchronizes on the same map object while
		// the snapshot array is taken.
		synchronized (this.formatters) {
			f = this.getLogFormatters();
		}
		// Arrays.sort needs the descriptors to be mutually Comparable; otherwise it throws
		// ClassCastException.
		Arrays.sort(f);
		
		System.out.println("Formatters:");
		for (int i = 0 ; i < f.length ; i++) {
			System.out.println("\tName = "+f[i].getName());
			System.out.println("\tType = "+f[i].getType());
			System.out.println("\tPattern = "+f[i].getPattern());
			System.out.println();
		}
		
		LogDestinationDescriptor[] d = null;
		synchronized (this.destinations) {
			d = this.getLogDestinations();
		}
		Arrays.sort(d);
		
		System.out.println("Destinations:");
		for (int i = 0 ; i < d.length ; i++) {
			System.out.println("\tName = "+d[i].getName());
			System.out.println("\tType = "+d[i].getType());
			System.out.println("\tCount = "+d[i].getCount());
			System.out.println("\tEffectiveSeverity = "+d[i].getEffectiveSeverity());
			System.out.println("\tEncoding = "+d[i].getEncoding());
			
			String[] fs = d[i].getFilters();
			System.out.println("\tFilters:");
			for (int j = 0 ; j < fs.length ; j++) {
				System.out.println("\t\t"+fs[j]);
			}
			
			LogFormatterDescriptor lfd = d[i].getFormatter();
			if (lfd == null) {
				System.out.println("\tFormatter = null");
			} else if (lfd.getName() == null) {
				System.out.println("\tFormatter = Anonymous - "+lfd.getType());
			} else {
				System.out.println("\tFormatter = "+lfd.getName());
			}
			
			System.out.println("\tLimit = "+d[i].getLimit());
			System.out.println("\tPattern = "+d[i].getPattern());
			System.out.println();
		}
		
		LogControllerDescriptor[] c = null;
		synchronized (this.controllers) {
			c = this.getLogControllers();
		}
		Arrays.sort(c);
		
		System.out.println("Controllers:");
		for (int i = 0 ; i < c.length ; i++) {
			System.out.println("\tName = "+c[i].getName());
			
			HashMapObjectByte destinations = c[i].getAssociatedDestinations();
			System.out.println("\tDestinations:");
			// The controller's associated-destination map is keyed by destination descriptors,
			// each mapped to a byte that selects the label below.
			Object[] keys = destinations.getAllKeys();
			for (int j = 0 ; j < keys.length ; j++) {
				int type = destinations.get(keys[j]);
				String strType = null;
				// Only the values 0, 1 and 2 get a label; any other value leaves strType null and
				// prints "null".
				switch (type) {
					case 0 : {strType = "LOG";break;}
					case 1 : {strType = "PRIVATE_LOG";break;}
					case 2 : {strType = "LOCAL_LOG";break;}
				}
				
				LogDestinationDescriptor ldd = (LogDestinationDescriptor)keys[j];
				if (ldd.getName() != null) {
					System.out.println("\t\t"+ldd.getName()+" : "+strType);
				} else {
					System.out.println("\t\tAnonymous - "+ldd.getType()+" : "+strType);
				}
			}
			
			System.out.println("\tBundleName = "+c[i].getBundleName());
			System.out.println("\tMinSeverity = "+c[i].getMinSeverity());
			System.out.println("\tMaxSeverity = "+c[i].getMaxSeverity());
			
			String[] fs = c[i].getFilters();
			System.out.println("\tFilters:");
			for (int j = 0 ; j < fs.length ; j++) {
				System.out.println("\t\t"+fs[j]);
			}
			
			System.out.println();
		}
	}//end of dump()
	
	/**
	 * Clamps parent into the range from min to max. Example: parent 701, min 100, max 500 gives
	 * 500; parent 50 gives 100. If min exceeds max, a parent below min still returns min, because
	 * that check runs first.
	 */
	public static int calculateEffectiveSeverity(int parent, int min, int max) {
		if (parent < min) {
			return min;
		}
		if (parent > max) {
			return max;
		}
		return parent;
	}//end of calculateEffectiveSeverity(int, int, int)
	
	public int calculateEffectiveSeverity(String controllerName) {
		// Starting value for the walk, and also the result when the name is null, unknown or
		// unnamed.
		int result = 701;
  	    
		if (controllerName == null) {
			return result; //to prevent NullPointerException - this is the only reason to return NONE
		}
		
  	    //the name is controller logical name
		LogControllerDescriptor controller = this.getLogController(controllerName);
  	    if (controller == null || controller.getName() == null) {
  	    	return result;
		}
  	    
  	    // When min equals max, every clamp along the hierarchy would end at this controller's
  	    // single value, so the walk is skipped.
  	    if (controller.getMinSeverityInt() == controller.getMaxSeverityInt()) {
  	    	return controller.getMaxSeverityInt(); //no need to check the hierarchy - the max value is reached 
		}
  	    
  	    String delim = null;
  	    String name = null;
  	    LogControllerDescriptor tmp = null;
  	    
  	    // A leading slash selects slash-separated names with root key "/"; any other name uses
  	    // dots with root key "".
  	    if (controller.getName().startsWith("/")) { //slash-separated name
  	    	delim = "/";
  	    	name = delim;
		} else { //dot-separated name
  	    	delim = ".";
  	    	name = "";
		}
  	    
  	    //root controller is the entry point
  	    tmp = (LogControllerDescriptor)this.controllers.get(name);
  	    if (tmp != null) {
  	    	result = calculateEffectiveSeverity(result, tmp.getMinSeverityInt(), tmp.getMaxSeverityInt());
  	    }
  	    
  	    //first child controller
  	    StringTokenizer names = new StringTokenizer(controller.getName(), delim);
  	    if (names.hasMoreTokens()) {
  	    	name += names.nextToken();
  	    	
  	    	tmp = (LogControllerDescriptor)this.controllers.get(name);
  	    	if (tmp != null) {
  	    		result = calculateEffectiveSeverity(result, tmp.getMinSeverityInt(), tmp.getMaxSeverityInt());
  	    	}
		}
  	    
  	    //rest child controllers
  	    while (names.hasMoreTokens()) {
	        // Prefixes are rebuilt one token at a time. Example: "com.x.y" is checked as "",
	        // "com", "com.x", "com.x.y"; with root [100,701], "com" [100,300] and "com.x.y"
	        // [400,500], 701 becomes 701, then 300, then 400.
	        name += delim;
	        name += names.nextToken();

	        tmp = (LogControllerDescriptor)this.controllers.get(name);
	        if (tmp != null) {
	        	result = calculateEffectiveSeverity(result, tmp.getMinSeverityInt(), tmp.getMaxSeverityInt());
			}
  	    }
  	    
  	    // The last prefix built is the controller's own name, so its own range is applied last,
  	    // except where collapsed delimiters made the names differ.
  	    return result;
  	}//end of calculateEffectiveSeverity(String)
	
  	/**
  	 * Same root-to-leaf walk as calculateEffectiveSeverity(String), but each level supplies its
  	 * minimum and maximum for the given relative controller name.
  	 */
  	public int calculateRelativeSeverity(String controllerName, String relativeControllerName) {
  		int result = 701;
  	    
  		if (controllerName == null) {
  			return result; //to prevent NullPointerException - this is the only reason to return NONE
  		}
  		
  	    //the name is controller logical name
  		LogControllerDescriptor controller = this.getLogController(controllerName);
  	    if (controller == null || controller.getName() == null) {
  	    	return result;
  		}
  	    
  	    // Both bounds are fetched for relativeControllerName; when they match, that value is
  	    // returned without walking the hierarchy.
  	    if (controller.getMinRelativeSeverity(relativeControllerName) == controller.getMaxRelativeSeverity(relativeControllerName)) {
  	    	return controller.getMaxRelativeSeverity(relativeControllerName); //no need to check the hierarchy - the max value is reached 
  		}
  	    
  	    String delim = null;
  	    String name = null;
  	    LogControllerDescriptor tmp = null;
  	    
  	    if (controller.getName().startsWith("/")) { //slash-separated name
  	    	delim = "/";
  	    	name = delim;
  		} else { //dot-separated name
  	    	delim = ".";
  	    	name = "";
  		}
  	    
  	    //root controller is the entry point
  	    tmp = (LogControllerDescriptor)this.controllers.get(name);
  	    if (tmp != null) {
  	    	// Reuses the static clamp, so each ancestor's relative range narrows the running
  	    	// result exactly as the absolute ranges do.
  	    	result = calculateEffectiveSeverity(result, tmp.getMinRelativeSeverity(relativeControllerName), tmp.getMaxRelativeSeverity(relativeControllerName));
  	    }
  	    
  	    //first child controller
  	    StringTokenizer names = new StringTokenizer(controller.getName(), delim);
  	    if (names.hasMoreTokens()) {
  	    	name += names.nextToken();
  	    	
  	    	tmp = (LogControllerDescriptor)this.controllers.get(name);
  	    	if (tmp != null) {
  	    		result = calculateEffectiveSeverity(result, tmp.getMinRelativeSeverity(relativeControllerName), tmp.getMaxRelativeSeverity(relativeControllerName));
  	    	}
  		}
  	    
  	    //rest child controllers
  	    while (names.hasMoreTokens()) {
	        name += delim;
	        name += names.nextToken();

	        tmp = (LogControllerDescriptor)this.controllers.get(name);
	        if (tmp != null) {
	        	result = calculateEffectiveSeverity(result, tmp.getMinRelativeSeverity(relativeControllerName), tmp.getMaxRelativeSeverity(relativeControllerName));
  			}
  	    }
  	    
  	    return result;
  	}//end of calculateRelativeSeverity(String, String)
	
	public boolean containsLogController(String name) {
		return (this.controllers.containsKey(name));
	}
	
	/**
	 * Looks up by the toString() key used by addLogDestination.
	 */
	public boolean containsLogDetination(String name) {
		return (this.destinations.containsKey(name));
	}
	
	public boolean containsLogFormatter(String name) {
		return (this.formatters.containsKey(name));
	}
	
	public LogControllerDescriptor getLogController(String name) {
		return (LogControllerDescriptor)(this.controllers.get(name));
	}
	
	public LogDestinationDescriptor getLogDestination(String name) {
		// Null returns null here without consulting the map, which is not done for controllers.
		if (name == null) {
			return null;
		}
		return (LogDestinationDescriptor)(this.destinations.get(name));
	}
	
	public LogFormatterDescriptor getLogFormatter(String name) {
		if (name == null) {
			return null;
		}
		return (LogFormatterDescriptor)(this.formatters.get(name));
	}
	
	public LogFormatterDescriptor getLogFormatter(Formatter realFormatter) {
		// Linear scan comparing with ==, so only the very same Formatter instance matches; the
		// first match in the array's order is returned, and null if none matches.
		LogFormatterDescriptor[] formaterDescriptors = (LogFormatterDescriptor[])this.formatters.getAllValues(new LogFormatterDescriptor[this.formatters.size()]);
		for (int i = 0; i < formaterDescriptors.length; i++) {
			if (formaterDescriptors[i].getRealFormatter() == realFormatter) {
				return formaterDescriptors[i];
			}
		}
		return null;
	}
}//end of LogConfiguration
