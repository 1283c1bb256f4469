/*
 * Holds a set of log controller, destination and formatter descriptors in three maps, and offers
 * ways to build, merge, copy, compare, print and query them. Controllers are keyed by getName(),
 * while destinations and formatters are keyed by toString(). Every name-based remove, contains and
 * get method looks up those same keys. A configuration is filled from an object stream, from a
 * Properties parser, or through the add and set methods, and addLogConfiguration and
 * removeLogConfiguration merge or subtract another configuration key by key. The severity
 * calculations walk the ancestors of a controller's name in the controllers map and clamp a
 * running value through each ancestor's min and max range.
 */
package com.sap.engine.flightrecorder.log;

import com.sap.engine.lib.util.AbstractDataStructure;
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

	public static final long                VALUE_UNDEFINED = 0l;
	/**
	 * Passed to the constructor and exposed by getVersion(); nothing else in this class changes
	 * it.
	 */
	private long                            version;
	/**
	 * Controller descriptors keyed by getName(); the severity walks look up ancestor names
	 * directly in this map.
	 */
	private HashMapObjectObject controllers;
	/**
	 * Keyed by each descriptor's toString() rather than getName(), so name lookups on this map
	 * must pass that string.
	 */
	private HashMapObjectObject destinations;
	/**
	 * Keyed by toString() in the same way as destinations.
	 */
	private HashMapObjectObject formatters;

	public LogConfiguration() {
		// Version 0 is the same value as VALUE_UNDEFINED.
		this(0);
	}

	public LogConfiguration(long version) {
		this.version = version;
		controllers = new HashMapObjectObject();
		destinations = new HashMapObjectObject();
		formatters = new HashMapObjectObject();
	}

	// I/O
	public static LogConfiguration readFromObjectStream(ObjectInputStream ois) throws Exception {
		// Throws ClassCastException if the next object in the stream is not a LogConfiguration.
		return (LogConfiguration)ois.readObject();
	}

	public void writeToObjectStream(ObjectOutputStream oos) throws IOException {
		// Writes the object with its three maps as fields, then flushes so the bytes reach the
		// underlying stream before the caller goes on.
		oos.writeObject(this);
		oos.flush();
	}

	public static LogConfiguration readFromProperties(Properties properties) throws Exception {
		return LogPropertiesParser.parse(properties);
	}

	public long getVersion() {
		return version;
	}

	public void addLogController(LogControllerDescriptor controller) {
		// A second controller with the same name is put under the same key as the first.
		controllers.put(controller.getName(), controller);
	}

	public void addLogDestination(LogDestinationDescriptor destination) {
		destinations.put(destination.toString(), destination);
	}

	public void addLogFormatter(LogFormatterDescriptor formatter) {
		formatters.put(formatter.toString(), formatter);
	}

	public Object removeLogFormatter(String formatterName) {
		return formatters.remove(formatterName);
	}

	public Object removeLogDestination(String destinationName) {
		return destinations.remove(destinationName);
	}

	public Object removeLogController(String controllerName) {
		return controllers.remove(controllerName);
	}

	public void clear() {
		controllers.clear();
		destinations.clear();
		formatters.clear();
	}

	public Enumeration enumerateControllersNames() {
		return controllers.keys();
	}

	public Enumeration enumerateDestinationsNames() {
		return destinations.keys();
	}

	public Enumeration enumerateFormattersNames() {
		return formatters.keys();
	}

	public Enumeration enumerateLogControllers() {
		return controllers.elements();
	}

	public Enumeration enumerateLogDestinations() {
		return destinations.elements();
	}

	public Enumeration enumerateLogFormatters() {
		return formatters.elements();
	}

	//returns an array of all controller names
	public String[] getLogControllersNames() {
		// The target array is sized to the map's current count, and size() is reached through a
		// cast to AbstractDataStructure.
		return (String[])controllers.getAllKeys(new String[((AbstractDataStructure)controllers).size()]);
	}

	//returns an array of all destination names
	public String[] getLogDestinationsNames() {
		return (String[])destinations.getAllKeys(new String[((AbstractDataStructure)destinations).size()]);
	}

	//returns an array of all formatter names
	public String[] getLogFormattersNames() {
		return (String[])formatters.getAllKeys(new String[((AbstractDataStructure)formatters).size()]);
	}

	//returns an array of all defined log controllers in the configuration
	public LogControllerDescriptor[] getLogControllers() {
		return (LogControllerDescriptor[]) controllers.getAllValues(new LogControllerDescriptor[((AbstractDataStructure)controllers).size()]);
	}

	//returns an array of all defined log destinations in the configuration
	public LogDestinationDescriptor[] getLogDestinations() {
		return (LogDestinationDescriptor[]) destinations.getAllValues(new LogDestinationDescriptor[((AbstractDataStructure)destinations).size()]);
	}

	//returns an array of all defined log formatters in the configuration
	public LogFormatterDescriptor[] getLogFormatters() {
		return (LogFormatterDescriptor[]) formatters.getAllValues(new LogFormatterDescriptor[((AbstractDataStructure)formatters).size()]);
	}

	public void setLogControllers(LogControllerDescriptor[] controllers) {
		// Clearing first means a null argument leaves no controllers, instead of keeping the old
		// ones.
		this.controllers.clear();
		if (controllers != null) {
			addLogControllers(controllers);
		}
	}

	public void setLogDestinations(LogDestinationDescriptor[] destinations) {
		this.destinations.clear();
		if (destinations != null) {
			addLogDestinations(destinations);
		}
	}

	public void setLogFormatters(LogFormatterDescriptor[] formatters) {
		this.formatters.clear();
		if (formatters != null) {
			addLogFormatters(formatters);
		}
	}

	public void addLogControllers(LogControllerDescriptor[] controllers) {
		// Runs from the last index to the first, so when two names are equal the one at the lower
		// index is put last.
		for (int i = controllers.length; --i >= 0; ) {
			this.controllers.put(controllers[i].getName(), controllers[i]);
		}
	}

	public void addLogDestinations(LogDestinationDescriptor[] destinations) {
		for (int i = destinations.length; --i >= 0; ) {
			this.destinations.put(destinations[i].toString(), destinations[i]);
		}
	}

	public void addLogFormatters(LogFormatterDescriptor[] formatters) {
		for (int i = formatters.length; --i >= 0; ) {
			this.formatters.put(formatters[i].toString(), formatters[i]);
		}
	}

	public void addLogConfiguration(LogConfiguration configuration) {
		// Merges by key: every entry of the other configuration is put here under its own key, and
		// entries found only here are left in place.
		addLogControllers(configuration.getLogControllers());
		addLogDestinations(configuration.getLogDestinations());
		addLogFormatters(configuration.getLogFormatters());
	}

	public void removeLogConfiguration(LogConfiguration configuration) {
		// Removes by key only, so an entry here is dropped whenever the other configuration has
		// any entry under the same name, even a different descriptor.
		String[] names = configuration.getLogControllersNames();
		for (int i = 0; i < names.length; i++) {
			removeLogController(names[i]);
		}
		names = configuration.getLogDestinationsNames();
		for (int i = 0; i < names.length; i++) {
			removeLogDestination(names[i]);
		}
		names = configuration.getLogFormattersNames();
		for (int i = 0; i < names.length; i++) {
			removeLogFormatter(names[i]);
		}
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof LogConfiguration)) {
			return false;
		}

		LogConfiguration cfg = (LogConfiguration)obj;

		// Only the three maps take part in the comparison, so version has no effect on equality.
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

	public Object deepClone() {
		try {
			// super.clone() copies version and the map references; the next three lines replace
			// those references with each map's clone(), so the copy does not share map objects
			// with this one.
			LogConfiguration clone = (LogConfiguration) super.clone();
			clone.controllers = (HashMapObjectObject)controllers.clone();
			clone.destinations = (HashMapObjectObject)destinations.clone();
			clone.formatters = (HashMapObjectObject)formatters.clone();
			return clone;
		} catch(CloneNotSupportedException e) {
			// must be IMPOSSIBLE
			throw new InternalError();
		}
	}

	public Object clone() {
		// clone() and deepClone() give the same result.
		return deepClone();
	}

	public void applyPersistenceAdapter(PersistenceAdapter storageAdapter) {
		// Each loop does its work in the update clause and has an empty body; formatters are
		// handled before destinations, and destinations before controllers.
		for (Enumeration elements = enumerateLogFormatters();
			 elements.hasMoreElements();
			 ((LogFormatterDescriptor)elements.nextElement()).setPersistenceAdapter(storageAdapter));
		for (Enumeration elements = enumerateLogDestinations();
			 elements.hasMoreElements();
			 ((LogDestinationDescriptor)elements.nextElement()).setPersistenceAdapter(storageAdapter));
		for (Enumeration elements = enumerateLogControllers();
			 elements.hasMoreElements();
			 ((LogControllerDescriptor)elements.nextElement()).setPersistenceAdapter(storageAdapter));
	}

	public void dump() {
		System.out.println("LogConfiguration DUMP");

		LogFormatterDescriptor[] f = null;
		// Takes a snapshot array while holding the map's monitor, then sorts and prints outside
		// the lock; Arrays.sort throws ClassCastException unless the descriptors are mutually
		// Comparable.
		synchronized (formatters) {
			f = getLogFormatters();
		}

		Arrays.sort(f);

		System.out.println("Formatters:");

		for (int i = 0; i < f.length; i++) {
			System.out.println("\tName = " + f[i].getName());
			System.out.println("\tType = " + f[i].getType());
			System.out.println("\tPattern = " + f[i].getPattern());
			System.out.println();
		}

		LogDestinationDescriptor[] d = null;

		synchronized (this.destinations) {
			d = getLogDestinations();
		}

		Arrays.sort(d);

		System.out.println("Destinations:");

		for (int i = 0; i < d.length; i++) {
			System.out.println("\tName = " + d[i].getName());
			System.out.println("\tType = " + d[i].getType());
			System.out.println("\tCount = " + d[i].getCount());
			System.out.println("\tEffectiveSeverity = " + d[i].getEffectiveSeverity());
			System.out.println("\tEncoding = " + d[i].getEncoding());

			String[] fs = d[i].getFilters();

			System.out.println("\tFilters:");
			for (int j = 0; j < fs.length; j++) {
				System.out.println("\t\t" + fs[j]);
			}

			// A formatter without a name is printed by its type instead.
			LogFormatterDescriptor lfd = d[i].getFormatter();
			if (lfd == null) {
				System.out.println("\tFormatter = null");
			} else if (lfd.getName() == null) {
				System.out.println("\tFormatter = Anonymous - " + lfd.getType());
			} else {
				System.out.println("\tFormatter = " + lfd.getName());
			}

			System.out.println("\tLimit = " + d[i].getLimit());
			System.out.println("\tPattern = " + d[i].getPattern());

			System.out.println();
		}

		LogControllerDescriptor[] c = null;
		synchronized (controllers) {
			c = getLogControllers();
		}

		Arrays.sort(c);

		System.out.println("Controllers:");
		for (int i = 0; i < c.length; i++) {
			System.out.println("\tName = " + c[i].getName());

			HashMapObjectByte destinations = c[i].getAssociatedDestinations();

			System.out.println("\tDestinations:");
			// The keys of the associated-destinations map are destination descriptors and each
			// value is the kind of association; 0, 1 and 2 get names, and any other value prints
			// as null.
			Object[] keys = destinations.getAllKeys();
			for (int j = 0; j < keys.length; j++) {
				int type = destinations.get(keys[j]);
				String strType = null;
				switch (type) {
					case 0:
						strType = "LOG";
						break;

					case 1:
						strType = "PRIVATE_LOG";
						break;

					case 2:
						strType = "LOCAL_LOG";
						break;
				}

				LogDestinationDescriptor ldd = (LogDestinationDescriptor)keys[j];
				if (ldd.getName() != null) {
					System.out.println("\t\t" + ldd.getName() + " : " + strType);
				} else {
					System.out.println("\t\tAnonymous - " + ldd.getType() + " : " + strType);
				}
			}
			System.out.println("\tBundleName = " + c[i].getBundleName());
			System.out.println("\tMinSeverity = " + c[i].getMinSeverity());
			System.out.println("\tMaxSeverity = " + c[i].getMaxSeverity());

			String[] fs = c[i].getFilters();

			System.out.println("\tFilters:");
			for (int j = 0; j < fs.length; j++) {
				System.out.println("\t\t" + fs[j]);
			}

			System.out.println();
		}
	}

	/**
	 * Clamps parent into the range from min to max; for example, parent 500 with min 300 and max
	 * 400 gives 400, and with min 600 it gives 600.
	 */
	static public int calculateEffectiveSeverity(int parent, int min, int max) {
		if (parent < min) {
			return min;
		} else if (parent > max) {
			return max;
		} else {
			return parent;
		}
	}

	public int calculateEffectiveSeverity(String controllerName) {
		// 701 is the starting value, and it is returned unchanged when the name is null or
		// unknown, or when the stored controller has no name.
		int result = 701;

		if (controllerName == null) {
			return result;
		}

		LogControllerDescriptor controller = getLogController(controllerName);

		if (controller == null || controller.getName() == null) {
			return result;
		}

		// When the controller's own range is a single value, that value is the result and no
		// ancestor is consulted.
		if (controller.getMinSeverityInt() == controller.getMaxSeverityInt()) {
			return controller.getMaxSeverityInt();
		}

		String delim = null;
		String name = null;

		LogControllerDescriptor tmp = null;

		// Names starting with a slash form a slash-separated tree whose root key is "/"; all other
		// names form a dot-separated tree whose root key is the empty string.
		if (controller.getName().startsWith("/")) {
			delim = "/";
			name = delim;
		} else {
			delim = ".";
			name = "";
		}

		tmp = (LogControllerDescriptor)controllers.get(name);
		if (tmp != null) {
			result = calculateEffectiveSeverity(result, tmp.getMinSeverityInt(), tmp.getMaxSeverityInt());
		}
		// Builds each prefix in turn and clamps the running result through every prefix found in
		// the map, ending with the controller itself. For "a.b.c" the lookups are "", "a", "a.b"
		// and "a.b.c"; for "/x/y" they are "/", "/x" and "/x/y". StringTokenizer drops empty
		// tokens, so "a..b" is looked up as "a" and "a.b".
		StringTokenizer names = new StringTokenizer(controller.getName(), delim);
		// The first token is appended without a delimiter because the root prefix already ends
		// with "/" or is empty.
		if (names.hasMoreTokens()) {
			name += names.nextToken();
			tmp = (LogControllerDescriptor)controllers.get(name);
			if (tmp != null) {
				result = calculateEffectiveSeverity(result, tmp.getMinSeverityInt(), tmp.getMaxSeverityInt());
			}
		}
		while (names.hasMoreTokens()) {
			name += delim + names.nextToken();
			tmp = (LogControllerDescriptor)controllers.get(name);
			if (tmp != null) {
				result = calculateEffectiveSeverity(result, tmp.getMinSeverityInt(), tmp.getMaxSeverityInt());
			}
		}

		return result;
	}

	public int calculateRelativeSeverity(String controllerName, String relativeControllerName) {
		// Uses the same ancestor walk as calculateEffectiveSeverity(String), but each clamp uses
		// the min and max that a controller holds for relativeControllerName.
		int result = 701;

		if (controllerName == null) {
			return result;
		}

		LogControllerDescriptor controller = getLogController(controllerName);

		if (controller == null || controller.getName() == null) {
			return result;
		}

		// Equal relative bounds end the search at once, as in the absolute case.
		if (controller.getMinRelativeSeverity(relativeControllerName) ==
				controller.getMaxRelativeSeverity(relativeControllerName)) {
			return controller.getMaxRelativeSeverity(relativeControllerName);
		}

		String delim = null;
		String name = null;

		LogControllerDescriptor tmp = null;

		if (controller.getName().startsWith("/")) {
			delim = "/";
			name = delim;
		} else {
			delim = ".";
			name = "";
		}

		tmp = (LogControllerDescriptor)controllers.get(name);
		if (tmp != null) {
			result = calculateEffectiveSeverity(result, tmp.getMinRelativeSeverity(relativeControllerName),
					tmp.getMaxRelativeSeverity(relativeControllerName));
		}
		StringTokenizer names = new StringTokenizer(controller.getName(), delim);
		if (names.hasMoreTokens()) {
			name += names.nextToken();
			tmp = (LogControllerDescriptor)controllers.get(name);
			if (tmp != null) {
				result = calculateEffectiveSeverity(result, tmp.getMinRelativeSeverity(relativeControllerName),
						tmp.getMaxRelativeSeverity(relativeControllerName));
			}
		}
		while (names.hasMoreTokens()) {
			name += delim + names.nextToken();
			tmp = (LogControllerDescriptor)controllers.get(name);
			if (tmp != null) {
				result = calculateEffectiveSeverity(result, tmp.getMinRelativeSeverity(relativeControllerName),
						tmp.getMaxRelativeSeverity(relativeControllerName));
			}
		}

		return result;
	}

	public boolean containsLogController(String name) {
		return controllers.containsKey(name);
	}

	public boolean containsLogDetination(String name) {
		return destinations.containsKey(name);
	}

	public boolean containsLogFormatter(String name) {
		return formatters.containsKey(name);
	}

	/**
	 * Unlike the destination and formatter getters, this passes a null name straight to the map.
	 */
	public LogControllerDescriptor getLogController(String name) {
		return (LogControllerDescriptor)controllers.get(name);
	}

	public LogDestinationDescriptor getLogDestination(String name) {
		if (name == null) {
			return null;
		}
		return (LogDestinationDescriptor)destinations.get(name);
	}

	public LogFormatterDescriptor getLogFormatter(String name) {
		if (name == null) {
			return null;
		}
		return (LogFormatterDescriptor)formatters.get(name);
	}

	/**
	 * Scans every formatter and compares by reference identity, not equals(); it returns the first
	 * match, or null if there is none.
	 */
	public LogFormatterDescriptor getLogFormatter(Formatter realFormatter) {
		LogFormatterDescriptor[] formaterDescriptors = (LogFormatterDescriptor[])formatters
				.getAllValues(new LogFormatterDescriptor[((AbstractDataStructure)formatters).size()]);
		for (int i = 0; i < formaterDescriptors.length; i++) {
			if (formaterDescriptors[i].getRealFormatter() == realFormatter) {
				return formaterDescriptors[i];
			}
		}

		return null;
	}
}
