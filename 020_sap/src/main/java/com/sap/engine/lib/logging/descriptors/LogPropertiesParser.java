/*
 * Builds a LogConfiguration from flat properties whose keys name three kinds of entry:
 * log[name].attr for destinations, formatter[name].attr for formatters, and name.attr for
 * controllers. The file and stream overloads only load a Properties object and pass it to the main
 * parse. That parse walks every key once, splits it into a name and an attribute, and applies the
 * value to a descriptor. Descriptors are looked up by name in three per-call tables and are
 * created and registered in the configuration on first mention, so a controller or log may refer
 * to a log or formatter whose own keys come later in the unordered key enumeration. A malformed
 * key or value usually stops the whole parse with an Exception whose message quotes the offending
 * text.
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
     * The stream is closed in the finally block whether parsing succeeds or throws. A missing file
     * fails here with FileNotFoundException before anything is read.
     */
    public static LogConfiguration parse(String fileName) throws FileNotFoundException, IOException, Exception {
        InputStream in = new FileInputStream(fileName);
        try {
            return parse(in);
        } finally {
            in.close();
        }
    }

    public static LogConfiguration parse(InputStream in) throws IOException, Exception {
        Properties props = new Properties();
        props.load(in);
        return parse(props);
    }

    public static LogConfiguration parse(Properties props) throws Exception {
        // Per-call name tables make every reference to the same name resolve to one shared
        // descriptor, and they live only for this call.
        Hashtable formatters = new Hashtable();
        Hashtable destinations = new Hashtable();
        Hashtable controllers = new Hashtable();

        LogConfiguration config = new LogConfiguration();

        LogDestinationDescriptor log;
        LogFormatterDescriptor formatter;
        LogControllerDescriptor controller;

        String key;

        String name;
        String attr;
        String value;
        int index;

        for (Enumeration keys = props.keys(); keys.hasMoreElements();) {
            key = (String)keys.nextElement();
            // Reset for each key so that a key with no attribute part falls into the null branch
            // rather than reusing the previous key's attribute.
            attr = null;
            if (key.startsWith("log[")) {
                try {
                    // A key without ']' makes indexOf return -1 and substring throw, which the
                    // catch turns into an invalid-name error.
                    name = key.substring(4, key.indexOf(']'));
                    // "log[" plus the name plus "]" is the name length plus 5, so anything longer
                    // has an attribute tail. For "log[x].limit" the name is "x" and 12 > 6, so the
                    // text after the last dot gives "limit". For "log[a.b]" the lengths match, so
                    // attr stays null even though the name holds a dot.
                    if (key.length() > name.length() + 5) {
                        index = key.lastIndexOf('.');
                        if (index == -1)
                            throw new Exception();
                        attr = key.substring(index + 1, key.length());
                    }
                } catch (Exception e) {
                    throw new Exception("Invalid log name: '" + key + "'");
                }
                log = getLog(name, destinations, config);
                value = props.getProperty(key);
                // A bare "log[name]" key, or one ending in a dot, sets the destination type.
                if (attr == null || attr.equals("")) {
                    log.setType(value);
                } else if (attr.equals("effSeverity") || attr.equals("severity")) {
                    log.setEffectiveSeverity(value);
                } else if (attr.equals("encoding")) {
                    log.setEncoding(value);
                } else if (attr.equals("filters")) {
                    // An optional leading '+' is dropped before splitting. For "+a, b" the filters
                    // added are "a" and "b", and StringTokenizer yields no empty tokens for
                    // repeated commas.
                    if (value.startsWith("+"))
                        value = value.substring(1);
                    StringTokenizer filters = new StringTokenizer(value, ",");
                    while (filters.hasMoreTokens())
                        log.addFilter(filters.nextToken().trim());
                } else if (attr.equals("formatter")) {
                    // A "formatter[name]" value links the shared named formatter, the same one
                    // configured by formatter[name] keys. Any other value becomes an unnamed
                    // formatter of that type, attached only to this log and not registered in the
                    // configuration.
                    if (value.startsWith("formatter[")) {
                        try {
                            // Anything thrown here, including a missing ']', is reported as an
                            // invalid formatter name.
                            log.setFormatter(getFormatter(value.substring(10, value.indexOf(']')), formatters, config));
                        } catch (Exception e) {
                            throw new Exception("Invalid formatter name: '" + value + "' in '" + key + "'");
                        }
                    } else {
                        LogFormatterDescriptor lfd = new LogFormatterDescriptor();
                        lfd.setType(value);
                        log.setFormatter(lfd);
                    }
                } else if (attr.equals("pattern")) {
                    log.setPattern(value);
                } else if (attr.equals("limit")) {
                    try {
                        // parseInt rejects non-digits and values outside the int range, such as
                        // "10MB" or "3000000000", and these are rethrown with the offending text.
                        log.setLimit(Integer.parseInt(value));
                    } catch (Exception e) {
                        throw new Exception("Invalid number format for limit: '" + value + "'");
                    }
                } else if (attr.equals("cnt")) {
                    try {
                        log.setCount(Integer.parseInt(value));
                    } catch (Exception e) {
                        throw new Exception("Invalid number format for count: '" + value + "'");
                    }
                } else
                    throw new Exception("Invalid log property: '" + attr + "' in '" + key + "'");
            } else if (key.startsWith("formatter[")) {
                try {
                    name = key.substring(10, key.indexOf(']'));
                    // Same length test as for logs, with "formatter[" and "]" adding 11 characters
                    // around the name.
                    if (key.length() > name.length() + 11) {
                        index = key.lastIndexOf('.');
                        if (index == -1)
                            throw new Exception();
                        attr = key.substring(index + 1, key.length());
                    }
                } catch (Exception e) {
                    throw new Exception("Invalid formatter: '" + key + "'");
                }
                formatter = getFormatter(name, formatters, config);
                value = props.getProperty(key);
                // Formatters accept only a type (bare key) and a pattern.
                if (attr == null || attr.equals("")) {
                    formatter.setType(value);
                } else if (attr.equals("pattern")) {
                    formatter.setPattern(value);
                } else
                    throw new Exception("Invalid formatter property: '" + attr + "' in '" + key + "'");

            } else {
                try {
                    // Keys with no dot give index -1, and substring(0, -1) throws, so they are
                    // rejected here. The controller name is everything before the last dot that
                    // comes ahead of any '['.
                    index = key.lastIndexOf('.', key.indexOf('[') == -1 ? key.length() : key.indexOf('['));
                    // Because the name stops before any '[', "com.a.severity[com.b]" splits into
                    // controller "com.a" and attribute "severity[com.b]", whose bracketed part may
                    // itself contain dots.
                    name = key.substring(0, index);
                    attr = key.substring(index + 1, key.length());
                } catch (Exception e) {
                    throw new Exception("Invalid controller property: '" + key + "'");
                }
                controller = getController(name, controllers, config);
                value = props.getProperty(key);
                if (attr == null || attr.equals(""))
                    throw new Exception("Invalid controller format: '" + key + "'");
                // A plain severity sets both bounds to the same value, while minSeverity and
                // maxSeverity each set one bound.
                if (attr.equals("severity") || attr.equals("effSeverity")) {
                    controller.setMinSeverity(value);
                    controller.setMaxSeverity(value);
                } else if (attr.equals("minSeverity")) {
                    controller.setMinSeverity(value);
                } else if (attr.equals("maxSeverity")) {
                    controller.setMaxSeverity(value);
                } else if (attr.startsWith("severity[")) {
                    // Bracketed forms carry a second name between '[' and the first ']' and set a
                    // severity relative to it. severity and effSeverity are handled alike.
                    controller.setRelativeSeverity(attr.substring("severity[".length(), attr.indexOf(']')), value);
                } else if (attr.startsWith("effSeverity[")) {
                    controller.setRelativeSeverity( attr.substring("effSeverity[".length(), attr.indexOf(']')), value);
                } else if (attr.startsWith("minSeverity[")) {
                    controller.setMinRelativeSeverity(attr.substring("minSeverity[".length(), attr.indexOf(']')), value);
                } else if (attr.startsWith("maxSeverity[")) {
                    controller.setMaxRelativeSeverity(attr.substring("maxSeverity[".length(), attr.indexOf(']')), value);
                } else if (attr.equals("logs")) {
                    // Each list attribute passes its own code to the destination link: logs 0,
                    // privateLogs 1, localLogs 2.
                    addLogsToController(controller, value, destinations, config, (byte) 0);
                } else if (attr.equals("localLogs")) {
                    addLogsToController(controller, value, destinations, config, (byte) 2);
                } else if (attr.equals("privateLogs")) {
                    addLogsToController(controller, value, destinations, config, (byte) 1);
                } else if (attr.equals("filters")) {
                    if (value.startsWith("+"))
                        value = value.substring(1);
                    StringTokenizer filters = new StringTokenizer(value, ",");
                    while (filters.hasMoreTokens())
                        controller.addFilter(filters.nextToken().trim());
                } else if (attr.equals("bundleName")) {
                    controller.setBundleName(value);
                } else {
                    throw new Exception("Invalid controller property: '" + attr + "' in '" + key + "'");
                }
            }
        }

        return config;
    }

    /**
     * Returns the destination registered under name. On first request it creates the destination,
     * stores it in the table and adds it to config, so config receives each named log once.
     */
    private static LogDestinationDescriptor getLog(String name, Hashtable destinations, LogConfiguration config) {
        LogDestinationDescriptor log = (LogDestinationDescriptor)destinations.get(name);
        if (log == null) {
            log = new LogDestinationDescriptor();
            log.setName(name);
            destinations.put(name, log);
            config.addLogDestination(log);
        }
        return log;
    }

    /**
     * Works like getLog for formatters, so a formatter linked from a log and one configured
     * through its own keys are the same object.
     */
    private static LogFormatterDescriptor getFormatter(String name, Hashtable formatters, LogConfiguration config) {
        LogFormatterDescriptor formatter = (LogFormatterDescriptor)formatters.get(name);
        if (formatter == null) {
            formatter = new LogFormatterDescriptor();
            formatter.setName(name);
            formatters.put(name, formatter);
            config.addLogFormatter(formatter);
        }
        return formatter;
    }

    /**
     * Works like getLog for controllers, keyed by the dotted name taken before the attribute.
     */
    private static LogControllerDescriptor getController(String name, Hashtable controllers, LogConfiguration config) {
        LogControllerDescriptor controller = (LogControllerDescriptor)controllers.get(name);
        if (controller == null) {
            controller = new LogControllerDescriptor();
            controller.setName(name);
            controllers.put(name, controller);
            config.addLogController(controller);
        }
        return controller;
    }

    /**
     * Splits a comma list after dropping an optional leading '+'. Entries of the form "log[name]"
     * link the shared named destination. Anything else becomes a new unnamed destination of that
     * type, linked to this controller only and not added to config.
     */
    private static void addLogsToController(LogControllerDescriptor controller, String value, Hashtable destinations, LogConfiguration config, byte logType) throws Exception {
        if (value.startsWith("+"))
            value = value.substring(1);
        StringTokenizer logs = new StringTokenizer(value, ",");
        while (logs.hasMoreTokens()) {
            value = logs.nextToken().trim();
            if (value.startsWith("log[")) {
                try {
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
