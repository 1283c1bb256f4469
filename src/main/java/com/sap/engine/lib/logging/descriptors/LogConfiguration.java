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

/**
 * Holds the log controller, destination and formatter descriptors of a
 * logging configuration.
 *
 */

public class LogConfiguration implements Serializable, Cloneable, DeepCloneable {
	/**
	 * internal identifier needed for successful deserialization.
	 */
	final static long serialVersionUID = 5957771556442950307L;

	/**
	 * Constant value, which is equal to the value of the severity attributes of
	 * the log controllers which have no proper severity value = 0.
	 */
	public static final long VALUE_UNDEFINED = 0;

	private long version;
	private HashMapObjectObject controllers;
	private HashMapObjectObject destinations;
	private HashMapObjectObject formatters;

	/**
	 * Creates an empty LogConfiguration object.
	 *
	 */
	public LogConfiguration() {
		this(VALUE_UNDEFINED);
	}

	/**
	 * Creates an empty LogConfiguration with specified version.
	 *
	 */
	public LogConfiguration(long version) {
		this.version = version;
		controllers = new HashMapObjectObject();
		destinations = new HashMapObjectObject();
		formatters = new HashMapObjectObject();
	}

	/**
	 * Reads a LogConfiguration object from an open ObjectInputStream.
	 * This LogConfiguration object must have been written with
	 * writeToObjectStream method.
	 *
	 * @param ois an opened java.io.ObjectInputStream
	 * @return a read from the ObjectInputStream LogConfiguration object
	 * @see #writeToObjectStream(ObjectOutputStream)
	 */
	public static LogConfiguration readFromObjectStream(
		ObjectInputStream ois)
		throws Exception {
		// Throws ClassCastException if the next object in the stream is not a LogConfiguration.
		return (LogConfiguration) ois.readObject();
	}

	/**
	 * Writes a LogConfiguration object to an open ObjectOutputStream.
	 * This LogConfiguration object must later be read with
	 * readFromObjectStream method.
	 *
	 * @param oos an opened java.io.ObjectOutputStream
	 * @see #readFromObjectStream(ObjectInputStream)
	 */
	public void writeToObjectStream(ObjectOutputStream oos)
		throws IOException {
		// The stream is flushed after the write so the serialized bytes are pushed out before the
		// method returns.
		oos.writeObject(this);
		oos.flush();
	}

	/**
	 * Parsing is done entirely by LogPropertiesParser, and any exception it throws reaches the
	 * caller.
	 */
	public static LogConfiguration readFromProperties(Properties properties)
		throws Exception {
		return LogPropertiesParser.parse(properties);
	}

	/**
	 * Returns the version number of this LogConfiguration object.
	 *
	 * @return the version given at construction.
	 */
	public long getVersion() {
		return version;
	}

	/**
	 * Adds a LogControllerDescriptor to the configuration. If logControllers
	 * with the same name already exists it will be replaced.
	 *
	 * @param controllerDescriptor the LogControllerDescriptor to be added
	 */
	public void addLogController(LogControllerDescriptor controllerDescriptor) {
		// Controllers are keyed by getName(), while destinations and formatters are keyed by
		// toString(). Lookups and removals by name for those two maps only match when toString()
		// returns the name that is passed in.
		controllers.put(controllerDescriptor.getName(), controllerDescriptor);
	}

	/**
	 * Adds a LogDestinationDescriptor to the configuration. If logDestination
	 * with the same name already exists it will be replaced.
	 *
	 * @param destinationDescriptor the LogDestinationDescriptor to be added
	 */
	public void addLogDestination(LogDestinationDescriptor destinationDescriptor) {
		// This uses the same toString() key as addLogDestinations. A later descriptor with an
		// equal key replaces the earlier one.
		destinations.put(destinationDescriptor.toString(), destinationDescriptor);
	}

	/**
	 * Adds a LogFormatterDescriptor to the configuration. If logFormatter with
	 * the same name already exists it will be replaced.
	 *
	 * @param formatterDescriptor the LogFormatterDescriptor to be added
	 */
	public void addLogFormatter(LogFormatterDescriptor formatterDescriptor) {
		formatters.put(formatterDescriptor.toString(), formatterDescriptor);
	}

	/**
	 * Removes a log formatter from this configuration.
	 *
	 * @return the removed log formatter descriptor or null
	 */
	public Object removeLogFormatter(String formatterName) {
		return formatters.remove(formatterName);
	}

	/**
	 * Removes a log destination from this configuration.
	 *
	 * @return the removed log destination descriptor or null
	 */
	public Object removeLogDestination(String destinationName) {
		return destinations.remove(destinationName);
	}

	/**
	 * Removes a log controller from this configuration.
	 *
	 * @return the removed log controller descriptor or null
	 */
	public Object removeLogController(String controllerName) {
		return controllers.remove(controllerName);
	}

	/**
	 * Removes all LogControllerDescriptor, LogDestinationDescriptor and
	 * LogFormatterDescriptor objects from this LogConfiguration.
	 */
	public void clear() {
		controllers.clear();
		destinations.clear();
		formatters.clear();
	}

	/**
	 * Returns an enumeration of all the keys currently in this LogControllers.
	 * The keys are Strings.
	 *
	 * @return an enumeration of the keys
	 */
	public Enumeration enumerateControllersNames() {
		return controllers.keys();
	}

	/**
	 * Returns an enumeration of all the keys currently in this
	 * LogDestinations. The keys are Strings.
	 *
	 * @return an enumeration of the keys
	 */
	public Enumeration enumerateDestinationsNames() {
		return destinations.keys();
	}

	/**
	 * Returns an enumeration of all the keys currently in this
	 * LogFormatters. The keys are Strings.
	 *
	 * @return an enumeration of the keys
	 */
	public Enumeration enumerateFormattersNames() {
		return formatters.keys();
	}

	/**
	 * Returns an enumeration of all LogControllerDescriptor objects stored in
	 * this LogConfiguration.
	 *
	 * @return an enumeration of all LogControllerDescriptors stored in this
	 *         LogConfiguration
	 */
	public Enumeration enumerateLogControllers() {
		return controllers.elements();
	}

	/**
	 * Returns an enumeration of all LogDestinationDescriptor objects stored in
	 * this LogConfiguration.
	 *
	 * @return an enumeration of all LogDestinationDescriptors stored in this
	 *         LogConfiguration
	 */
	public Enumeration enumerateLogDestinations() {
		return destinations.elements();
	}

	/**
	 * Returns an enumeration of all LogFormatterDescriptor objects stored in
	 * this LogConfiguration.
	 *
	 * @return an enumeration of all LogFormatterDescriptors stored in this
	 *         LogConfiguration
	 */
	public Enumeration enumerateLogFormatters() {
		return formatters.elements();
	}

	/**
	 * Returns the names of all log controllers in this configuration.
	 *
	 * @return The names of all log controllers in this configuration.
	 */
	public String[] getLogControllersNames() {
		// The array is sized to the current map size, so concurrent changes between the size()
		// call and the copy can make its length wrong.
		return (String[]) controllers.getAllKeys(new String[controllers.size()]);
	}

	/**
	 * Returns the names of all log destinations in this configuration.
	 *
	 * @return The names of all log destinations in this configuration.
	 */
	public String[] getLogDestinationsNames() {
		return (String[]) destinations.getAllKeys(new String[destinations.size()]);
	}

	/**
	 * Returns the names of all formatters in this configuration.
	 *
	 * @return The names of all formatters in this configuration.
	 */
	public String[] getLogFormattersNames() {
		return (String[]) formatters.getAllKeys(new String[formatters.size()]);
	}

	/**
	 * Returns all log controllers in this configuration.
	 *
	 * @return The log controllers in this configuration.
	 */
	public LogControllerDescriptor[] getLogControllers() {
		return (LogControllerDescriptor[]) controllers.getAllValues(new LogControllerDescriptor[controllers.size()]);
	}

	/**
	 * Returns all log destinations in this configuration.
	 *
	 * @return The log destinations in this configuration.
	 */
	public LogDestinationDescriptor[] getLogDestinations() {
		return (LogDestinationDescriptor[]) destinations.getAllValues(new LogDestinationDescriptor[destinations.size()]);
	}

	/**
	 * Returns all formatters in this configuration.
	 *
	 * @return The formatters in this configuration.
	 */
	public LogFormatterDescriptor[] getLogFormatters() {
		return (LogFormatterDescriptor[]) formatters.getAllValues(new LogFormatterDescriptor[formatters.size()]);
	}

	/**
	 * Sets an array of log controllers to the LogConfiguration. Every previous
	 * LogControllerDescriptor object stored in this LogConfiguration is
	 * removed.
	 *
	 * @param controllersDescriptors the array of LogControllerDescriptors which
	 *        will be put in this LogConfiguration. If null value is given every
	 *        previous LogControllerDescriptor is removed and no new
	 *        LogControllerDescriptor is added.
	 */
	public void setLogControllers(LogControllerDescriptor[] controllersDescriptors) {
		controllers.clear();
		if (controllersDescriptors != null)
			addLogControllers(controllersDescriptors);
	}

	/**
	 * Sets an array of log destinations to the LogConfiguration. Every previous
	 * LogDestinationDescriptor object stored in this LogConfiguration is
	 * removed.
	 *
	 * @param destinationsDescriptors the array of LogDestinationDescriptors
	 *        which will be put in this LogConfiguration. If null value is
	 *        given every previous LogDestinationDescriptor is removed and no
	 *        new LogDestinationDescriptor is added.
	 */
	public void setLogDestinations(LogDestinationDescriptor[] destinationsDescriptors) {
		destinations.clear();
		if (destinationsDescriptors != null)
			addLogDestinations(destinationsDescriptors);
	}

	/**
	 * Sets an array of formaters to the LogConfiguration. Every previous
	 * LogFormatterDescriptor object stored in this LogConfiguration is
	 * removed.
	 *
	 * @param formatterssDescriptors the array of LogFormatterDescriptors which
	 *        will be put in this LogConfiguration. If null value is given every
	 *        previous LogFormatterDescriptor is removed and no new
	 *        LogFormatterDescriptor is added.
	 */
	public void setLogFormatters(LogFormatterDescriptor[] formatterssDescriptors) {
		formatters.clear();
		if (formatterssDescriptors != null)
			addLogFormatters(formatterssDescriptors);
	}

	/**
	 * Adds an array of log controllers to the LogConfiguration. If
	 * logControllers with the same name already exists it will be replaced.
	 *
	 * @param controllersDescriptors the array of LogControllerDescriptors which
	 *        will be added to this LogConfiguration.
	 */
	public void addLogControllers(LogControllerDescriptor[] controllersDescriptors) {
		// The loop runs from the last element to the first, so when two entries in the array share
		// a name, the one with the lower index is stored last and is kept. A null array, or a null
		// element, throws NullPointerException.
		int i = controllersDescriptors.length;
		while (--i >= 0) {
			controllers.put(
				controllersDescriptors[i].getName(),
				controllersDescriptors[i]);
		}
	}

	/**
	 * Adds an array of log destinations to the LogConfiguration. If logDestinations
	 * with the same name already exists it will be replaced.
	 *
	 * @param destinationsDescriptors the array of LogDestinationDescriptors
	 *        which will be added to this LogConfiguration.
	 */
	public void addLogDestinations(LogDestinationDescriptor[] destinationsDescriptors) {
		// Iteration runs in reverse, so among duplicate keys the element with the lower index is
		// kept.
		int i = destinationsDescriptors.length;
		while (--i >= 0) {
			destinations.put(
				destinationsDescriptors[i].toString(),
				destinationsDescriptors[i]);
		}
	}

	/**
	 * Adds an array of log formatters to the LogConfiguration. If logFormatters
	 * with the same name already exists it will be replaced.
	 *
	 * @param formattersDescriptors the array of LogFormatterDescriptors which
	 *        will be added to this LogConfiguration.
	 */
	public void addLogFormatters(LogFormatterDescriptor[] formattersDescriptors) {
		// Iteration runs in reverse, so among duplicate keys the element with the lower index is
		// kept.
		int i = formattersDescriptors.length;
		while (--i >= 0) {
			formatters.put(
				formattersDescriptors[i].toString(),
				formattersDescriptors[i]);
		}
	}

	/**
	 * Adds all LogControllers, LogDestinations and LogFormatters from another
	 * LogConfiguration to this LogConfiguration. If a descriptor with the same
	 * name already exists in this LogConfiguration it will be replaced.
	 *
	 * @param configuration the LogConfiguration whose LogControllerDescriptors,
	 *        LogDestinationDescriptors and LogFormatterDescriptors will be
	 *        added to this LogConfiguration.
	 */
	public void addLogConfiguration(LogConfiguration configuration) {
		// Names that already exist here are replaced by the descriptors of the other
		// configuration. The descriptor objects themselves are shared between the two
		// configurations, not copied.
		addLogControllers(configuration.getLogControllers());
		addLogDestinations(configuration.getLogDestinations());
		addLogFormatters(configuration.getLogFormatters());
	}

	/**
	 * Removes from this LogConfiguration every LogController, LogDestination
	 * and LogFormatter whose name appears in another LogConfiguration.
	 *
	 * @param configuration the LogConfiguration whose LogControllerDescriptor,
	 *        LogDestinationDescriptor and LogFormatterDescriptor names will be
	 *        removed from this LogConfiguration.
	 */
	public void removeLogConfiguration(LogConfiguration configuration) {
		// Only names are matched, so an entry here is removed even when its descriptor differs
		// from the one in the other configuration.
		String[] names = configuration.getLogControllersNames();
		for (int i = 0; i < names.length; i++)
			removeLogController(names[i]);
		names = configuration.getLogDestinationsNames();
		for (int i = 0; i < names.length; i++)
			removeLogDestination(names[i]);
		names = configuration.getLogFormattersNames();
		for (int i = 0; i < names.length; i++)
			removeLogFormatter(names[i]);
	}

	/** Sets the storage adapter of all the descriptors of this configuration. */
	public void applyPersistenceAdapter(PersistenceAdapter storageAdapter) {
		Enumeration elements = enumerateLogFormatters();
		while (elements.hasMoreElements()) {
			((LogFormatterDescriptor) elements.nextElement()).setPersistenceAdapter(storageAdapter);
		}
		elements = enumerateLogDestinations();
		while (elements.hasMoreElements()) {
			((LogDestinationDescriptor) elements.nextElement()).setPersistenceAdapter(storageAdapter);
		}
		elements = enumerateLogControllers();
		while (elements.hasMoreElements()) {
			((LogControllerDescriptor) elements.nextElement()).setPersistenceAdapter(storageAdapter);
		}
	}

	/**
	 * Returns true if the given object is a LogConfiguration with the same
	 * LogControllers, LogDestinations and LogFormatters as this
	 * LogConfiguration.
	 *
	 * @param obj an object to be tested for equality.
	 * @return True if the given object is a LogConfiguration with the same
	 *         LogControllers, LogDestinations and LogFormatters as this
	 *         LogConfiguration.
	 */
	public boolean equals(Object obj) {
		// The version number is not compared, so two configurations with different versions can
		// still be equal.
		if (this == obj)
			return true;
		if (!(obj instanceof LogConfiguration))
			return false;
		LogConfiguration cfg = (LogConfiguration) obj;
		if (!controllers.equals(cfg.controllers))
			return false;
		if (!destinations.equals(cfg.destinations))
			return false;
		if (!formatters.equals(cfg.formatters))
			return false;
		return true;
	}

	public int hashCode() {
		return (controllers.size() * 31 + destinations.size()) * 31 + formatters.size();
	}

	/**
	 * Creates and returns a deep clone of this LogConfiguration object.
	 *
	 * @return deep clone of this LogConfiguration
	 */
	public Object deepClone() {
		// The three maps are cloned so that adding or removing entries in the clone leaves this
		// configuration unchanged. The copy of version comes from super.clone().
		try {
			LogConfiguration clone = (LogConfiguration) super.clone();
			clone.controllers = (HashMapObjectObject) controllers.clone();
			clone.destinations = (HashMapObjectObject) destinations.clone();
			clone.formatters = (HashMapObjectObject) formatters.clone();
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new InternalError();
		}
	}

	/**
	 * clone() delegates to deepClone(), so both methods return an object built the same way.
	 */
	public Object clone() {
		return deepClone();
	}

	public void dump() {
		System.out.println("LogConfiguration DUMP");
		LogFormatterDescriptor[] f = null;
		// Each lock covers only the copy into an array. Sorting and printing happen afterwards on
		// that snapshot, so the descriptor types must be Comparable for Arrays.sort to work.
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
		synchronized (destinations) {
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
			for (int j = 0; j < fs.length; j++)
				System.out.println("\t\t" + fs[j]);
			LogFormatterDescriptor lfd = d[i].getFormatter();
			// A formatter without a name is printed as anonymous together with its type.
			if (lfd == null)
				System.out.println("\tFormatter = null");
			else if (lfd.getName() == null) {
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
			// The keys of the associated-destinations map are the destination descriptors
			// themselves, and each value is a relation type code.
			Object[] keys = destinations.getAllKeys();
			for (int j = 0; j < keys.length; j++) {
				int type = destinations.get(keys[j]);
				String strType = null;
				// Codes 0, 1 and 2 are mapped to labels. Any other code is printed as "null".
				switch (type) {
					case 0 :
						strType = "LOG";
						break;
					case 1 :
						strType = "PRIVATE_LOG";
						break;
					case 2 :
						strType = "LOCAL_LOG";
						break;
				}

				// The cast assumes that every key is a LogDestinationDescriptor. Any other key
				// type throws ClassCastException.
				LogDestinationDescriptor ldd = (LogDestinationDescriptor) keys[j];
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
			for (int j = 0; j < fs.length; j++)
				System.out.println("\t\t" + fs[j]);
			System.out.println();
		}
	}

	public static int calculateEffectiveSeverity(
		int parent,
		int min,
		int max) {
		// Clamps parent into [min, max]. For example, parent 701 with min 300 and max 500 gives
		// 500, and parent 100 gives 300. If min is greater than max, a parent below min returns
		// min and any other parent returns max.
		return (parent < min) ? min : ((parent > max) ? max : parent);
	}

	/**
	 * Calculates the effective severity of a log controller, with given name,
	 * at a given moment, according to the settings of this
	 * LogConfiguration.
	 *
	 * @param controllerName the name of the log controller for which the
	 *        evaluation of the effective severity should be calculated.
	 * @return the effective severity of a log controller, with given name, at a
	 *         given moment, according to the settings of this LogConfiguration.
	 */
	public int calculateEffectiveSeverity(String controllerName) {

		// Returned unchanged when the name is null, unknown or unnamed, or when no controller on
		// the path is configured. Each configured ancestor then clamps this start value into its
		// own [min, max] range.
		int result = 701;

		if (controllerName == null)
			return result;

		LogControllerDescriptor controller = getLogController(controllerName);
		if (controller == null || controller.getName() == null)
			return result;

		// A controller whose min and max severity are equal has a fixed severity, so its ancestors
		// are never consulted. Only the two severities of this controller are compared here.
		if (controller.getMinSeverityInt()
			== controller.getMaxSeverityInt())
			return controller.getMaxSeverityInt();

		String delim = null;
		String name = null;
		LogControllerDescriptor tmp = null;
		// Names starting with "/" are split on "/" and checked against a root of "/". All other
		// names are split on "." and checked against a root of "" (the empty name).
		if (controller.getName().startsWith("/")) {
			delim = "/";
			name = delim;
		} else {
			delim = ".";
			name = "";
		}

		// The root controller is applied first and the named controller last, so the deepest
		// configured entry clamps last. For "a.b.c" the keys tried are "", "a", "a.b" and "a.b.c";
		// for "/x/y" they are "/", "/x" and "/x/y".
		tmp = (LogControllerDescriptor) controllers.get(name);
		if (tmp != null)
			result = calculateEffectiveSeverity(
				result,
				tmp.getMinSeverityInt(),
				tmp.getMaxSeverityInt());

		// StringTokenizer drops empty tokens, so "a..b" is looked up as "a" and "a.b". A name made
		// only of delimiters adds no keys beyond the root.
		StringTokenizer names = new StringTokenizer(controller.getName(), delim);
		if (names.hasMoreTokens()) {
			// The first token is added without a separator because the root "/" or "" already ends
			// where the next segment begins.
			name += names.nextToken();
			tmp = (LogControllerDescriptor) controllers.get(name);
			if (tmp != null)
				result = calculateEffectiveSeverity(
					result,
					tmp.getMinSeverityInt(),
					tmp.getMaxSeverityInt());
		}

		while (names.hasMoreTokens()) {
			name += delim + names.nextToken();
			tmp = (LogControllerDescriptor) controllers.get(name);
			if (tmp != null)
				result = calculateEffectiveSeverity(
					result,
					tmp.getMinSeverityInt(),
					tmp.getMaxSeverityInt());
		}

		return result;
	}

	/**
	 * Calculates the relative severity of a log controller, with given name and
	 * given relative controller name, to a given relative controller at a given
	 * moment, according to the settings of this LogConfiguration.
	 *
	 * @param controllerName the name of the log controller for which the
	 *        evaluation of the relative severity should be calculated.
	 * @param relativeControllerName the name of the relative controller to
	 *        which the relative severity of the log controller with name
	 *        <code>controllerName</code> is calculated.
	 * @return the relative severity of a log controller, with given name and
	 *         given relative controller name, to a given relative controller at
	 *         a given moment, according to the settings of this
	 *         LogConfiguration.
	 */
	public int calculateRelativeSeverity(
		String controllerName,
		String relativeControllerName) {

		int result = 701;

		if (controllerName == null)
			return result;

		LogControllerDescriptor controller =
			getLogController(controllerName);
		if (controller == null || controller.getName() == null)
			return result;

		// This mirrors calculateEffectiveSeverity but uses the severity ranges each controller
		// holds relative to relativeControllerName. The start value, the root choice and the path
		// walk are the same.
		if (controller.getMinRelativeSeverity(relativeControllerName)
			== controller.getMaxRelativeSeverity(relativeControllerName))
			return controller.getMaxRelativeSeverity(relativeControllerName);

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

		// The controllers are applied from the root down to the named controller itself, so the
		// last configured entry on the path clamps last.
		tmp = (LogControllerDescriptor) controllers.get(name);
		if (tmp != null)
			result = calculateEffectiveSeverity(
				result,
				tmp.getMinRelativeSeverity(relativeControllerName),
				tmp.getMaxRelativeSeverity(relativeControllerName));

		StringTokenizer names = new StringTokenizer(controller.getName(), delim);
		if (names.hasMoreTokens()) {
			name += names.nextToken();
			tmp = (LogControllerDescriptor) controllers.get(name);
			if (tmp != null)
				result = calculateEffectiveSeverity(
					result,
					tmp.getMinRelativeSeverity(relativeControllerName),
					tmp.getMaxRelativeSeverity(relativeControllerName));
		}

		while (names.hasMoreTokens()) {
			name += delim + names.nextToken();
			tmp = (LogControllerDescriptor) controllers.get(name);
			if (tmp != null)
				result = calculateEffectiveSeverity(
					result,
					tmp.getMinRelativeSeverity(relativeControllerName),
					tmp.getMaxRelativeSeverity(relativeControllerName));
		}

		return result;
	}

	/**
	 * Returns true if this LogConfiguration contains a
	 * LogControllerDescriptor with the given name.
	 *
	 * @param name the name of the LogControllerDescriptor to search for.
	 * @return true if this Configuration contains a LogDescriptor with the
	 *         given name.
	 */
	public boolean containsLogController(String name) {
		return controllers.containsKey(name);
	}

	/**
	 * Returns true if this LogConfiguration contains a
	 * LogDestinationDescriptor with the given name.
	 *
	 * @param name the name of the LogDestinationDescriptor to search for.
	 * @return true if this Configuration contains a LogDestinationDescriptor
	 *         with the given name.
	 */
	public boolean containsLogDetination(String name) {
		return destinations.containsKey(name);
	}

	/**
	 * Returns true if this LogConfiguration contains a LogFormatterDescriptor
	 * with the given name.
	 *
	 * @param name the name of the LogFormatterDescriptor to search for.
	 * @return true if this Configuration contains a LogFormatterDescriptor with
	 *         the given name.
	 */
	public boolean containsLogFormatter(String name) {
		return formatters.containsKey(name);
	}

	/**
	 * Returns the LogControllerDescriptor in this LogConfiguration, which has
	 * specified name.
	 *
	 * @param name the name of the LogControllerDescriptor to search for.
	 * @return the LogControllerDescriptor in this LogConfiguration, which has
	 *         specified name or null if this LogConfiguration does not contain
	 *         a LogControllerDescriptor with the given name.
	 */
	public LogControllerDescriptor getLogController(String name) {
		return (LogControllerDescriptor) controllers.get(name);
	}

	/**
	 * Returns the LogDestinationDescriptor in this LogConfiguration, which has
	 * specified name.
	 *
	 * @param name the name of the LogDestinationDescriptor to search for.
	 * @return the LogDestinationDescriptor in this LogConfiguration, which has
	 *         specified name or null if this LogConfiguration does not contain
	 *         a LogDestinationDescriptor with the given name.
	 */
	public LogDestinationDescriptor getLogDestination(String name) {
		// A null name returns null before the map is queried. getLogController and the containsX
		// methods have no such check.
		if (name == null)
			return null;
		return (LogDestinationDescriptor) destinations.get(name);
	}

	/**
	 * Returns the LogFormatterDescriptor in this LogConfiguration, which has
	 * specified name.
	 *
	 * @param name the name of the LogFormatterDescriptor to search for.
	 * @return the LogFormatterDescriptor in this LogConfiguration, which has
	 *         specified name or null if this LogConfiguration does not contain
	 *         a LogFormatterDescriptor with the given name.
	 */
	public LogFormatterDescriptor getLogFormatter(String name) {
		if (name == null)
			return null;
		return (LogFormatterDescriptor) formatters.get(name);
	}


	/**
	 * Matches on object identity with the runtime formatter, not on equals(). Returns the first
	 * match found in map order, or null when there is none.
	 */
	public LogFormatterDescriptor getLogFormatter(Formatter realFormatter) {
		LogFormatterDescriptor[] formaterDescriptors =
			(LogFormatterDescriptor[]) formatters.getAllValues(
				new LogFormatterDescriptor[formatters.size()]);
		for (int i = 0; i < formaterDescriptors.length; i++) {
			if (formaterDescriptors[i].getRealFormatter() == realFormatter) {
				return formaterDescriptors[i];
			}
		}
		return null;
	}
}
