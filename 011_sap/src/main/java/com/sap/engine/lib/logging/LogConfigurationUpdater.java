/*
 * Turns the descriptors of a LogConfiguration into live logging API objects. Formatters are built
 * first, then destinations that attach those formatters, then categories and locations that
 * receive severities and destinations. init must run once, before any update. It records system
 * parameters for file-pattern substitution and a set of named controllers; each of these loses its
 * own direct copy of a log when an ancestor takes that log. Updates are synchronized on the class.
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
import java.util.regex.Matcher;

/**
 * This class fills in logging API controller, destination and formatter objects by
 * corresponding structures
 */
public class LogConfigurationUpdater {

	/**
	 * Keys are regular expressions that match the literal "${NAME}" placeholders, because
	 * evalSystemVariables passes them to replaceAll. A value is null when its parameter is unset.
	 */
	private static final HashMap<String, String> SYSTEM_VARIABLES = new HashMap<String, String>();
	private static final ClassLoader LOADER = LogConfigurationUpdater.class.getClassLoader();
	/**
	 * Null until init runs, and its non-null state is the guard against a second init. removeLog
	 * reads it, so init has to precede any update that adds a non-private log.
	 */
	private static Map<String, LogController> specificControllers;
	
  /**
   * Entries are split on ';', trimmed, and skipped when empty. A leading '/' selects a category
   * and anything else a location, the same rule updateControllers uses. For "/App; com.x ;;" two
   * controllers are stored, keyed "/App" and "com.x".
   */
  public static void init(String controllerNames) throws UnsupportedOperationException {
  	if (specificControllers != null) {
  		throw new UnsupportedOperationException("LogConfigurationUpdater is already initialized");
  	}
  	initSystemVariables();
  	specificControllers = new HashMap<String, LogController>();
  	StringTokenizer tokenizer = new StringTokenizer(controllerNames, ";");
  	while (tokenizer.hasMoreTokens()) {
  		String name = tokenizer.nextToken().trim();
  		if (name != null && name.length() > 0) {
  			LogController controller;
				if (name.startsWith("/")) {
					controller = Category.getCategory(name);
				} else {
					controller = Location.getLocation(name);
				}
  			if (controller != null) {
  				specificControllers.put(name, controller);
  			}
  		}
  	}
  }

	private static void initSystemVariables() {
    SYSTEM_VARIABLES.put("\\$\\{NODE_INDEX\\}", JStartupFramework.getNodeIndex());
    SYSTEM_VARIABLES.put("\\$\\{SYSTEM_NAME\\}", JStartupFramework.getParam("SAPSYSTEMNAME"));
    SYSTEM_VARIABLES.put("\\$\\{INSTANCE_NUMBER\\}", JStartupFramework.getParam("SAPSYSTEM"));
    SYSTEM_VARIABLES.put("\\$\\{INSTANCE_NAME\\}", JStartupFramework.getParam("INSTANCE_NAME"));
    SYSTEM_VARIABLES.put("\\$\\{INSTANCE_HOST\\}", JStartupFramework.getParam("SAPLOCALHOST"));
    SYSTEM_VARIABLES.put("\\$\\{INSTANCE_ID\\}", JStartupFramework.getParam("j2ee/instance_id"));
    SYSTEM_VARIABLES.put("\\$\\{INSTANCE_DIR\\}", JStartupFramework.getParam("DIR_INSTANCE"));
	}
    
  /**
   * Formatters must exist before destinations, because destinations take
   * formatter.getRealFormatter(). With complete set to false, only controllers are reapplied, and
   * they use the real logs left by an earlier complete update.
   */
  public synchronized static void updateLoggingAPI(LogConfiguration logConfiguration, boolean complete) {
  	if (complete) {
  		updateFormatters(logConfiguration);
    	updateDestinations(logConfiguration);
  	}
  	updateControllers(logConfiguration);
  }

	private static void updateFormatters(LogConfiguration logConfiguration) {
		for (LogFormatterDescriptor lfd : logConfiguration.getLogFormatters()) {
    	String formatterType = lfd.getType();
    	Object o = null;
    	if (formatterType.equals("TraceFormatter")) {
    		o = new TraceFormatter();
    	} else if (formatterType.equals("XMLFormatter")) {
    		o = new XMLFormatter();
      } else if (formatterType.equals("ListFormatter")) {
      	o = new ListFormatter();
      } else {
      	try {
        	// Any type other than the three built-ins is loaded as a class name through this
        	// class's loader and instantiated with its no-arg constructor. On failure the
        	// formatter is removed from the configuration, but the loop goes on and sets a null
        	// real formatter.
        	o = (Formatter) LOADER.loadClass(formatterType).newInstance();
				} catch (Exception exc) {
					logConfiguration.removeLogFormatter(lfd.getName());
					
          System.err.println();
					System.err.println("LogConfigurationUpdater: WARNING: Custom formatter " + formatterType + " not loaded due to: ");
          exc.printStackTrace();
          System.err.println();
					
				}
      }
      lfd.setRealFormatter((Formatter)o);
      // The pattern is applied only to TraceFormatter instances, including loaded subclasses;
      // other formatter types ignore it.
      if (o instanceof TraceFormatter && lfd.getPattern() != null) {
        ((TraceFormatter) o).setPattern(lfd.getPattern());
      }
    }
	}

	private static void updateDestinations(LogConfiguration logConfiguration) {
		for (LogDestinationDescriptor ldd : logConfiguration.getLogDestinations()) {
    	String logType = ldd.getType();
    	Log log = null;
    	Object o;
      if (logType.equals("FileLog")) {
        // Placeholders in the file pattern are resolved before the FileLog is created; limit and
        // count are passed through unchanged.
        o = new FileLog(evalSystemVariables(ldd.getPattern()), ldd.getLimit(), ldd.getCount());
      } else if (logType.equals("ConsoleLog")) {
      	o = new StandardConsoleLog();
      } else {
      	try {
					// An unloadable destination class is removed from the configuration and
					// skipped with a warning, with no real log set.
					o = (Log) LOADER.loadClass(logType).newInstance();
				} catch (Exception ex) {
					logConfiguration.removeLogDestination(ldd.getName());

          System.err.println();
					System.err.println("LogConfigurationUpdater: WARNING: Custom destination " + logType + " not loaded due to: ");
          ex.printStackTrace();
          System.err.println();

					continue;
				}
      }
      ((Log) o).setEffectiveSeverity(ldd.getEffectiveSeverityInt());
      String encoding = ldd.getEncoding();

      if (encoding != null) {
        ((Log) o).setEncoding(encoding);
      }
      LogFormatterDescriptor formatter = ldd.getFormatter();
      if (formatter != null) {
      	((Log) o).setFormatter(formatter.getRealFormatter());
      }
      ldd.setRealLog((Log) o);
    }
	}

  /**
   * Each known placeholder is replaced at every occurrence, and a placeholder whose parameter is
   * unset stays in the text. Example: with node index "3", "server_${NODE_INDEX}.trc" becomes
   * "server_3.trc".
   */
  private static String evalSystemVariables(String pattern) {
    if (pattern == null) {
      throw new IllegalArgumentException("pattern cannot be null");
    }
    for (String paramName : SYSTEM_VARIABLES.keySet()) {
    	// values are inserted literally (e.g. paths containing '\' or '$')
    	String value = SYSTEM_VARIABLES.get(paramName);
    	if (value != null) {
    		pattern = pattern.replaceAll(paramName, Matcher.quoteReplacement(value));
    	}
    }
    return pattern;
  }

  private static void updateControllers(LogConfiguration cfg) {
		// sort controllers - we need parents before children
    Collection<LogControllerDescriptor> descriptors = new TreeSet<LogControllerDescriptor>(Arrays.asList(cfg.getLogControllers()));
    for (LogControllerDescriptor lcd : descriptors) {
      String name = lcd.getName();
      LogController controller = null;
      if (name.startsWith(Character.toString('/'))) {
      	// this is category
      	controller = Category.getCategory(name);
      } else {
      	// this is location
      	controller = Location.getLocation(name);
      }
      // The severity comes from the configuration's calculation for this name, not from the
      // descriptor alone.
      controller.setEffectiveSeverity(cfg.calculateEffectiveSeverity(name), true, 1);
      controller.setCopyToSubtree(lcd.isCopyToSubtree());

      LogDestinationDescriptor[] destinations = lcd.getDestinations();
      for (LogDestinationDescriptor ldd : destinations) {
      	Log log = ldd.getRealLog();
        // Type 1 adds a private log and leaves descendants alone. Type 2 (local) and every other
        // value attach the log here and then detach it from any descendant recorded by init, so
        // that descendant no longer holds the same log directly.
        switch (lcd.getAssociationType(ldd)) {
          case 1:
            controller.addPrivateLog(log);
            break;
          case 2:
          	controller.addLocalLog(log);
          	removeLog(name, log);
            break;
          default:
            controller.addLog(log);
            removeLog(name, log);
            break;
        }
      }
    }
	}

  private static void removeLog(String parentName, Log log) {
  	for (String name : specificControllers.keySet()) {
  		// Descendants are found by name prefix followed by a hierarchy separator, so "/a" matches
  		// "/a/..." but not "/ab".
  		if (isDescendant(name, parentName)) {
  			LogController controller = specificControllers.get(name);
  			if (controller != null) {
  	      controller.removeLog(log);
  			}
  		}
  	}
  }

  /**
   * An empty parent, or one ending in '/', matches any longer name with that prefix. Otherwise the
   * character right after the prefix must be '/' or '.'. Example: parent "com.sap" with
   * "com.sap.x" gives '.' and true, with "com.sapx" gives 'x' and false, and with an identical
   * name gives false.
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
