/*
 * Applies a LogConfiguration to the logging API in three passes: formatter descriptors get real
 * Formatter objects, destination descriptors get real Log objects wired to those formatters, and
 * each controller descriptor's category or location gets its severity and destinations. The passes
 * must run in that order, because destinations read getRealFormatter and controllers read
 * getRealLog. init must run once before any update that reaches removeLog, since it records the
 * node index and creates the map of specific controllers that removeLog scans. updateLoggingAPI is
 * synchronized; with complete false it only re-applies controllers and reuses the real logs built
 * by an earlier complete run.
 */
package com.sap.engine.lib.logging;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.TraceFormatter;
import com.sap.tc.logging.XMLFormatter;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class LogConfigurationUpdater {

	private static final String NODE_INDEX_PARAM = "${NODE_INDEX}";
	/**
	 * Class loader used to instantiate custom formatter and destination types by their class name
	 * through the no-argument constructor.
	 */
	private static final ClassLoader LOADER = LogConfigurationUpdater.class.getClassLoader();

	/**
	 * Controllers named in init, keyed by trimmed name; null until init runs, and a non-null value
	 * marks the class as initialized.
	 */
	private static Map<String, LogController> specificControllers;
	private static String nodeIndex;

	/**
	 * Splits controllerNames on ';', trims each token and skips empty ones, so "/App; com.x ;;"
	 * registers "/App" as a category and "com.x" as a location. A second call throws rather than
	 * replacing the map.
	 */
	public static void init(String controllerNames) throws UnsupportedOperationException {
		if (LogConfigurationUpdater.specificControllers != null) {
			throw new UnsupportedOperationException("LogConfigurationUpdater is already initialized");
		}

		LogConfigurationUpdater.nodeIndex = JStartupFramework.getNodeIndex();
		LogConfigurationUpdater.specificControllers = new HashMap<String, LogController>();

		StringTokenizer tokenizer = new StringTokenizer(controllerNames, ";");
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken().trim();
			if ((name != null) && (name.length() > 0)) {
				LogController controller;
				if (name.startsWith("/")) {
					controller = Category.getCategory(name);
				}
				else {
					controller = Location.getLocation(name);
				}
				if (controller != null) {
					LogConfigurationUpdater.specificControllers.put(name,
							controller);
				}
			}
		}
	}

	/**
	 * complete=true rebuilds formatters and destinations before controllers; complete=false
	 * touches only controllers.
	 */
	public static synchronized void updateLoggingAPI(LogConfiguration logConfiguration, boolean complete) {
		if (complete) {
			updateFormatters(logConfiguration);
			updateDestinations(logConfiguration);
		}
		updateControllers(logConfiguration);
	}

	/**
	 * The three built-in type names map to library formatters; any other type is loaded by class
	 * name, and on failure the descriptor is removed from the configuration and a warning with the
	 * stack trace goes to System.err.
	 */
	private static void updateFormatters(LogConfiguration logConfiguration) {
		for (LogFormatterDescriptor lfd : logConfiguration.getLogFormatters()) {

			String formatterType = lfd.getType();
			Formatter formatter = null;

			if (formatterType.equals("TraceFormatter")) {
				formatter = new TraceFormatter();
			}
			else if (formatterType.equals("XMLFormatter")) {
				formatter = new XMLFormatter();
			}
			else if (formatterType.equals("ListFormatter")) {
				formatter = new ListFormatter();
			}
			else {
				try {
					formatter = (Formatter) LOADER.loadClass(formatterType).newInstance();
				}
				catch (Exception exc) {
					logConfiguration.removeLogFormatter(lfd.getName());
					System.err.println();
					System.err.println("LogConfigurationUpdater: WARNING: Custom formatter "
							+ formatterType + " not loaded due to: ");
					exc.printStackTrace();
					System.err.println();
				}
			}

			// After a failed custom load formatter is still null, so the descriptor's real
			// formatter is cleared rather than left from an earlier run.
			lfd.setRealFormatter(formatter);

			// A pattern is applied only to TraceFormatter instances; other formatters ignore it.
			if ((formatter instanceof TraceFormatter) && (lfd.getPattern() != null)) {
				((TraceFormatter) formatter).setPattern(lfd.getPattern());
			}
		}
	}

	/**
	 * Builds one Log per destination descriptor; FileLog takes the pattern, size limit and file
	 * count, ConsoleLog is the standard console log, and anything else is a class name.
	 */
	private static void updateDestinations(LogConfiguration logConfiguration) {
		for (LogDestinationDescriptor ldd : logConfiguration.getLogDestinations()) {
			String logType = ldd.getType();
			Log log = null;

			if (logType.equals("FileLog")) {
				// For example, a pattern "trace_${NODE_INDEX}.log" on node 3 becomes
				// "trace_3.log"; without a node index the placeholder stays.
				String pattern = ldd.getPattern();
				if (LogConfigurationUpdater.nodeIndex != null) {
					pattern = pattern.replace(NODE_INDEX_PARAM, LogConfigurationUpdater.nodeIndex);
				}
				log = new FileLog(pattern, ldd.getLimit(), ldd.getCount());
			}
			else if (logType.equals("ConsoleLog")) {
				log = new StandardConsoleLog();
			}
			else {
				try {
					log = (Log) LOADER.loadClass(logType).newInstance();
				}
				catch (Exception exc) {
					// An unloadable destination is dropped and skipped with a warning, so it never
					// gets a real log.
					logConfiguration.removeLogDestination(ldd.getName());
					System.err.println();
					System.err.println("LogConfigurationUpdater: WARNING: Custom destination "
							+ logType + " not loaded due to: ");
					exc.printStackTrace();
					System.err.println();
					continue;
				}
			}

			log.setEffectiveSeverity(ldd.getEffectiveSeverityInt());

			String encoding = ldd.getEncoding();
			if (encoding != null) {
				log.setEncoding(encoding);
			}

			// Uses the real formatter set by updateFormatters, which is null for a formatter whose
			// class failed to load.
			LogFormatterDescriptor formatter = ldd.getFormatter();
			if (formatter != null) {
				log.setFormatter(formatter.getRealFormatter());
			}

			ldd.setRealLog(log);
		}
	}

	private static void updateControllers(LogConfiguration cfg) {
		// The TreeSet visits descriptors in their natural order and keeps only one of any that
		// compare equal.
		Collection<LogControllerDescriptor> controllers = new TreeSet<LogControllerDescriptor>(Arrays.asList(cfg.getLogControllers()));

	    for (LogControllerDescriptor lcd : controllers) {
	      String name = lcd.getName();
	      LogController controller = null;
	      // Same naming rule as init: a leading '/' means a category, anything else a location.
	      if (name.startsWith(Character.toString('/'))) {
	        controller = Category.getCategory(name);
	      } else {
	        controller = Location.getLocation(name);
	      }

	      // Severity comes from the configuration's calculation for this name, not directly from
	      // the descriptor.
	      controller.setEffectiveSeverity(cfg.calculateEffectiveSeverity(name), true, 1);
	      controller.setCopyToSubtree(lcd.isCopyToSubtree());

	      LogDestinationDescriptor[] destinations = lcd.getDestinations();

	      for (LogDestinationDescriptor ldd : destinations) {
	        Log log = ldd.getRealLog();

	        // association type: 1 = private, 2 = local, otherwise inherited by the subtree
	        switch (lcd.getAssociationType(ldd)) {
	        case 1:
	          controller.addPrivateLog(log);
	          break;
	        case 2:
	          controller.addLocalLog(log);
	          // After a local or inherited attach, the same log is detached from every
	          // init-registered controller below this name.
	          removeLog(name, log);
	          break;
	        default:
	          controller.addLog(log);
	          removeLog(name, log);
	        }
	      }
	    }
	}

	/**
	 * Scans every specific controller registered by init; the map must exist, so init has to run
	 * first.
	 */
	private static void removeLog(String parentName, Log log) {
		LogController controller;
		for (String name : LogConfigurationUpdater.specificControllers.keySet()) {
			// Descendants are found by name prefix followed by a hierarchy separator, so "/A"
			// matches "/A/B" but not "/AB".
			if (isDescendant(name, parentName)) {
				controller = LogConfigurationUpdater.specificControllers.get(name);
				if (controller != null) {
					controller.removeLog(log);
				}
			}
		}
	}

	/**
	 * Examples: ("/A/B", "/A") and ("com.x.y", "com.x") are true; ("/A", "/A") is false; an empty
	 * parent or one ending in '/' matches any longer name with that prefix, such as ("/A", "/").
	 */
	private static boolean isDescendant(String name, String parentName) {
		if (!name.startsWith(parentName) || name.equals(parentName)) {
			return false;
		}
		if (parentName.length() == 0 || parentName.endsWith("/")) {
			return true;
		}
		char c = name.charAt(parentName.length());
		return c == '/' || c == '.';
	}
}
