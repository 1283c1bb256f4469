/*
 * Turns a log properties set into a LogConfiguration of destinations, formatters and controllers.
 * Each key is sorted by prefix: "log[name]" keys configure a destination, "formatter[name]" keys a
 * formatter, and any other key a controller named by the text before its final dot. Name-keyed
 * tables create each named descriptor and add it to the configuration once, so the order in which
 * Properties yields keys does not matter. A malformed key, unknown property or bad number aborts
 * the whole parse with an Exception quoting the offending text.
 */
package com.sap.engine.lib.logging.descriptors;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

class LogPropertiesParser {

  /**
   * A static implementation that parses the log.properties file parsing
   * according to fileName
   */
  public static LogConfiguration parse(String fileName) throws FileNotFoundException, IOException, Exception {
    // The stream opened here is closed once parsing ends, whether or not it succeeds.
    InputStream in = new FileInputStream(fileName);
    try {
      return parse(in);
    } finally {
      in.close();
    }
  }

  /**
   * A static implementation that parses the log.properties file parsing
   * according to a given inputStream
   */
  public static LogConfiguration parse(InputStream in) throws IOException, Exception {
    // Properties.load reads key=value pairs from the stream without closing it; closing stays with
    // the caller.
    Properties props = new Properties();
    props.load(in);
    return (parse(props));
  }

  public static LogConfiguration parse(Properties props) throws Exception {
    Hashtable formatters = new Hashtable();
    Hashtable destinations = new Hashtable();
    Hashtable controllers = new Hashtable();
    LogConfiguration config = new LogConfiguration();

    Enumeration keys = props.keys();

    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String name;
      String param = null;

      if (key.startsWith("log[")) {
        LogDestinationDescriptor log;
        String value;

        try {
          // The name runs from after "log[" to the first ']'; with no ']' indexOf gives -1,
          // substring throws, and the catch reports an invalid log name.
          name = key.substring(4, key.indexOf(']'));
          // A bare "log[name]" is the name length plus five characters; anything longer carries a
          // suffix taken after the last dot. Example: "log[out].limit" has 14 characters against
          // 8, the last dot is at index 8, and param becomes "limit".
          if (key.length() > name.length() + 5) {
            int index = key.lastIndexOf('.');
            if (index == -1) {
              throw new Exception();
            }
            param = key.substring(index + 1, key.length());
          }
        } catch (Exception e) {
          throw new Exception("Invalid log name: '" + key + "'");
        }
        log = getLog(name, destinations, config);

        value = props.getProperty(key);

        // A bare log key, or one ending in a dot, sets the destination type.
        if (param == null || param.equals("")) {
          log.setType(value);
        } else if (param.equals("effSeverity") || param.equals("severity")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$ //$NON-NLS-2$
          log.setEffectiveSeverity(value);
        } else if (param.equals("encoding")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          log.setEncoding(value);
        } else if (param.equals("filters")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          // A leading '+' is dropped, and the rest is split on commas with each filter trimmed; "+
          // a, b" adds "a" and "b".
          if (value.startsWith("+")) {
            value = value.substring(1);
          }
          StringTokenizer filters = new StringTokenizer(value, ",");
          while (filters.hasMoreTokens()) {
            log.addFilter(filters.nextToken().trim());
          }
        } else if (param.equals("formatter")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$ //$NON-NLS-2$
          // A "formatter[name]" value resolves through the same table as formatter keys, so it
          // shares the descriptor those keys configure. Any other value builds an unnamed
          // formatter of that type, used by this log and not added to the configuration.
          if (value.startsWith("formatter[")) {
            try {
              log.setFormatter(getFormatter(value.substring(10, value.indexOf(']')), formatters, config));
            } catch (Exception e) {
              throw new Exception("Invalid formatter name: '" + value + "' in '" + key + "'");
            }
          } else {
            LogFormatterDescriptor lfd = new LogFormatterDescriptor();
            lfd.setType(value);
            log.setFormatter(lfd);
          }
        } else if (param.equals("pattern")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          log.setPattern(value);
        } else if (param.equals("limit")) {
          try {
            // A non-numeric value is reported with a message quoting it; the NumberFormatException
            // itself is not kept.
            log.setLimit(Integer.parseInt(value));
          } catch (Exception e) {
            throw new Exception("Invalid number format for limit: '" + value + "'");
          }
        } else if (param.equals("cnt")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          try {
            log.setCount(Integer.parseInt(value));
          } catch (Exception e) {
            throw new Exception("Invalid number format for count: '" + value + "'");
          }
        } else {
          throw new Exception("Invalid log property: '" + param + "' in '" + key + "'");
        }
      } else if (key.startsWith("formatter[")) {
        LogFormatterDescriptor formatter;
        String value;

        try {
          // "formatter[" is ten characters, so the bare form is the name length plus eleven; the
          // suffix rule matches the log branch.
          name = key.substring(10, key.indexOf(']'));
          if (key.length() > name.length() + 11) {
            int index = key.lastIndexOf('.');
            if (index == -1) {
              throw new Exception();
            }
            param = key.substring(index + 1, key.length());
          }
        } catch (Exception e) {
          throw new Exception("Invalid formatter: '" + key + "'");
        }
        formatter = getFormatter(name, formatters, config);

        value = props.getProperty(key);

        // Formatters accept only a type, from the bare key, and a pattern.
        if (param == null || param.equals("")) {
          formatter.setType(value);
        } else if (param.equals("pattern")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          formatter.setPattern(value);
        } else {
          throw new Exception("Invalid formatter property: '" + param + "' in '" + key + "'");
        }
      } else {
        LogControllerDescriptor controller;
        String value;

        try {
          // The split is normally at the last dot, but a relative-severity key ending in ']' may
          // hold a dotted name in its brackets. The split then moves to the last dot before
          // "Severity[" (covering min, max and eff forms) or "severity[". Example:
          // "com.foo.severity[com.bar]" finds "severity[" at 8 and the dot before it at 7, giving
          // name "com.foo" and param "severity[com.bar]".
          int index = key.lastIndexOf('.');
          if (key.endsWith("]")) {
            int open = key.indexOf("Severity[");
            if (open == -1) {
              open = key.indexOf("severity[");
            }
            if (open != -1) {
              index = key.lastIndexOf('.', open);
            }
          }
          // A key with no dot gives index -1, so substring throws and the key is reported as an
          // invalid controller property.
          name = key.substring(0, index);
          param = key.substring(index + 1, key.length());
        } catch (Exception e) {
          throw new Exception("Invalid controller property: '" + key + "'");
        }
        controller = getController(name, controllers, config);

        value = props.getProperty(key);

        if (param == null || param.equals("")) {
          // A key ending in a dot leaves an empty param and is rejected.
          throw new Exception("Invalid controller format: '" + key + "'");
        } else if (param.equals("severity") || param.equals("effSeverity")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$ //$NON-NLS-2$
          // A single severity sets both bounds to the same value.
          controller.setMinSeverity(value);
          controller.setMaxSeverity(value);
        } else if (param.equals("minSeverity")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          controller.setMinSeverity(value);
        } else if (param.equals("maxSeverity")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          controller.setMaxSeverity(value);
        } else if (param.startsWith("severity[")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          // The relative name is the text between the opening bracket and the first ']' in param.
          controller.setRelativeSeverity(param.substring("severity[".length(), param.indexOf(']')), value);
        } else if (param.startsWith("effSeverity[")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          controller.setRelativeSeverity(param.substring("effSeverity[".length(), param.indexOf(']')), value);
        } else if (param.startsWith("minSeverity[")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          controller.setMinRelativeSeverity(param.substring("minSeverity[".length(), param.indexOf(']')), value);
        } else if (param.startsWith("maxSeverity[")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          controller.setMaxRelativeSeverity(param.substring("maxSeverity[".length(), param.indexOf(']')), value);
        } else if (param.equals("logs")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          // logs, privateLogs and localLogs differ only in the type byte passed to addDestination:
          // 0, 1 and 2 respectively.
          addLogsToController(controller, value, destinations, config, (byte) 0);
        } else if (param.equals("localLogs")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          addLogsToController(controller, value, destinations, config, (byte) 2);
        } else if (param.equals("privateLogs")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          addLogsToController(controller, value, destinations, config, (byte) 1);
        } else if (param.equals("filters")) { //$JL-SORT_STRINGS$ //$NON-NLS-1$
          if (value.startsWith("+")) {
            value = value.substring(1);
          }
          StringTokenizer filters = new StringTokenizer(value, ",");
          while (filters.hasMoreTokens()) {
            controller.addFilter(filters.nextToken().trim());
          }
        } else if (param.equals("bundleName")) {
          controller.setBundleName(value);
        } else {
          throw new Exception("Invalid controller property: '" + param + "' in '" + key + "'");
        }
      }
    }

    return config;
  }

  /**
   * Looks up or creates a destination. A name seen for the first time gets a new descriptor that
   * is stored and added to the configuration. Every later key or reference with that name gets the
   * same object.
   */
  private static LogDestinationDescriptor getLog(String name, Hashtable destinations, LogConfiguration config) {
    LogDestinationDescriptor log = (LogDestinationDescriptor) destinations.get(name);

    if (log == null) {
      log = new LogDestinationDescriptor();
      log.setName(name);
      destinations.put(name, log);
      config.addLogDestination(log);
    }

    return log;
  }

  private static LogFormatterDescriptor getFormatter(String name, Hashtable formatters, LogConfiguration config) {
    LogFormatterDescriptor formatter = (LogFormatterDescriptor) formatters.get(name);

    if (formatter == null) {
      formatter = new LogFormatterDescriptor();
      formatter.setName(name);
      formatters.put(name, formatter);
      config.addLogFormatter(formatter);
    }

    return formatter;
  }

  private static LogControllerDescriptor getController(String name, Hashtable controllers, LogConfiguration config) {
    LogControllerDescriptor controller = (LogControllerDescriptor) controllers.get(name);

    if (controller == null) {
      controller = new LogControllerDescriptor();
      controller.setName(name);
      controllers.put(name, controller);
      config.addLogController(controller);
    }

    return controller;
  }

  /**
   * Each comma-separated token is either a "log[name]" reference to the shared named destination,
   * or a type for a new unnamed destination held only by this controller and not registered with
   * the configuration. logType is passed through unchanged.
   */
  private static void addLogsToController(LogControllerDescriptor controller, String value, Hashtable destinations, LogConfiguration config, byte logType) throws Exception {
    if (value.startsWith("+")) {
      value = value.substring(1);
    }
    StringTokenizer logs = new StringTokenizer(value, ",");
    while (logs.hasMoreTokens()) {
      value = logs.nextToken().trim();
      if (value.startsWith("log[")) {
        try {
          // A missing ']' makes substring throw, which is reported as an invalid log name.
          controller.addDestination(getLog(value.substring(4, value.indexOf(']')), destinations, config), logType);
        } catch (Exception e) {
          throw new Exception("Invalid log name: '" + value + "'");
        }
      } else {
        LogDestinationDescriptor ldd = new LogDestinationDescriptor();
        ldd.setType(value);
        controller.addDestination(ldd, logType);
      }
    }
  }
}
