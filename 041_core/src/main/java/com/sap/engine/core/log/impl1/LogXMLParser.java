/*
 * Builds a logging setup from XML and applies it to live logging objects. The default entry stream
 * of a PersistenceAdapter is always parsed, and the custom entry stream is parsed when present;
 * entries are matched by their name attribute, and a custom entry replaces the default one.
 * Formatters are built first, then destinations, then controllers, because destinations look up
 * formatters and controllers look up destinations in the shared LogConfiguration. Each real
 * Formatter, Log or LogController is paired with a descriptor that records its settings. A type
 * that cannot be loaded or instantiated is passed over silently rather than stopping the parse.
 */
package com.sap.engine.core.log.impl1;

import com.sap.engine.lib.logging.StandardConsoleLog;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.lib.logging.descriptors.PersistenceAdapter;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.Set;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Filter;
import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.TraceFormatter;
import com.sap.tc.logging.XMLFormatter;

import java.io.File;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the logging configuration (formatters, destinations and controllers) from
 * the default and the custom XML entries of a PersistenceAdapter and applies it.
 */
class LogXMLParser {

  /**
   * Class loader of LogXMLParser itself, resolved once through the logXMLParserClass cache. It
   * instantiates, through no-argument constructors, the formatter, log and filter classes that
   * type attributes name by fully qualified class name.
   */
  private final static ClassLoader LOADER = (LogXMLParser.logXMLParserClass == null ? (logXMLParserClass = classForName("com.sap.engine.core.log.impl1.LogXMLParser")) : LogXMLParser.logXMLParserClass).getClassLoader();
  private final static String DELETION_PREFIX = "~$~DeLeTeD~$~";
  private final static int DELETION_PREFIX_LENGTH = DELETION_PREFIX.length();

  /**
   * Returns a two-slot array indexed by CONFIGURATION_POS and DB_RESTRICTED_POS. Parse errors and
   * stream errors propagate to the caller, but a bad individual entry only skips that entry.
   */
  public static Object[] parse(PersistenceAdapter persistenceAdapter, LogManagerManagementInterface logManager) throws Exception {

    StandardDOMParser parser = new StandardDOMParser();
    // No validation and no DTD reading, so parsing needs only well-formed XML.
    parser.setValidation(false);
    parser.setReadDTD(false);

    // The default entry is required and parsed unconditionally; only the custom stream may be
    // null.
    Element defaultConfigurationRoot = parser.parse(persistenceAdapter.getDefaultPersistentEntryStream()).getDocumentElement();
    InputStream customIS = persistenceAdapter.getPersistentEntryStream();
    Object[] input = null;
    // With no custom entry, processData receives null and the defaults are used unchanged.
    if (customIS != null) {
      input = processData(parser.parse(customIS).getDocumentElement(), defaultConfigurationRoot);
    } else {
      input = processData(null, defaultConfigurationRoot);
    }
    // Filled by processControllers with the names of controllers marked db-log="FALSE".
    Set databaseRestricted = new Set();
    LogConfiguration logConfiguration = new LogConfiguration();
    // The order matters: processDestinations resolves formatter-ref through getLogFormatter, and
    // processControllers resolves destination-ref through getLogDestination, so each stage reads
    // what the previous stage added.
    processFormatters((Element[]) input[FORMATTERS_POS], logConfiguration, persistenceAdapter);
    processDestinations((Element[]) input[DESTINATIONS_POS], logConfiguration, persistenceAdapter);
    processControllers((Element[]) input[CONTROLLERS_POS], logConfiguration, persistenceAdapter, databaseRestricted, logManager);
    Object[] result = new Object[RESULT_DIMENSION];
    result[CONFIGURATION_POS] = logConfiguration;
    result[DB_RESTRICTED_POS] = databaseRestricted;
    return result;
  }

  /**
   * Slots of the array returned by processData; INPUT_DIMENSION is its length.
   */
  private final static byte FORMATTERS_POS = 0;
  private final static byte DESTINATIONS_POS = 1;
  private final static byte CONTROLLERS_POS = 2;
  private final static byte INPUT_DIMENSION = 3;

  /**
   * Merges the two documents by name with whole-element replacement, not attribute-by-attribute.
   * Example: defaults hold formatters A and B and the custom document holds B and C, so the result
   * is A, the custom B, and C. getElementsByTagName searches all descendants, so matching tags
   * anywhere under the root are collected. Within one document the loops run from the last index
   * to the first, so if a name repeats, the element that comes first in the document is put last
   * and wins.
   */
  private static Object[] processData(Element customConfigurationRoot, Element defaultConfigurationRoot) {

    HashMapObjectObject umFormatters = new HashMapObjectObject();
    HashMapObjectObject umDestinations = new HashMapObjectObject();
    HashMapObjectObject umControllers = new HashMapObjectObject();

    NodeList list = defaultConfigurationRoot.getElementsByTagName("log-formatter");
    for (int i = list.getLength(); --i >= 0; ) {
      Element configElem = (Element) list.item(i);
      String elemName = configElem.getAttribute("name");
      umFormatters.put(elemName, configElem);
      
    }

    list = defaultConfigurationRoot.getElementsByTagName("log-destination");
    for (int i = list.getLength(); --i >= 0; ) {
      Element configElem = (Element) list.item(i);
      String elemName = configElem.getAttribute("name");
      umDestinations.put(elemName, configElem);
    }

    list = defaultConfigurationRoot.getElementsByTagName("log-controller");
    for (int i = list.getLength(); --i >= 0; ) {
      Element configElem = (Element) list.item(i);
      String elemName = configElem.getAttribute("name");
      umControllers.put(elemName, configElem);
    }

    // The custom loops run after all the default loops, so any put here overwrites a default with
    // the same name.
    if (customConfigurationRoot != null) { //overwriting the defaults with customer settings
      
      list = customConfigurationRoot.getElementsByTagName("log-formatter");
      for (int i = list.getLength(); --i >= 0; ) {
        Element configElem = (Element) list.item(i);
        String elemName = configElem.getAttribute("name");
        umFormatters.put(elemName, configElem);
      }

      list = customConfigurationRoot.getElementsByTagName("log-destination");
      for (int i = list.getLength(); --i >= 0; ) {
        Element configElem = (Element) list.item(i);
        String elemName = configElem.getAttribute("name");
        umDestinations.put(elemName, configElem);
      }

      list = customConfigurationRoot.getElementsByTagName("log-controller");
      for (int i = list.getLength(); --i >= 0; ) {
        Element configElem = (Element) list.item(i);
        String elemName = configElem.getAttribute("name");
        umControllers.put(elemName, configElem);
      }

    }

    Object[] result = new Object[INPUT_DIMENSION];

    // Each array is sized from the map, so it holds one Element for every distinct name.
    result[FORMATTERS_POS] = umFormatters.getAllValues(new Element[umFormatters.size()]);
    result[DESTINATIONS_POS] = umDestinations.getAllValues(new Element[umDestinations.size()]);
    result[CONTROLLERS_POS] = umControllers.getAllValues(new Element[umControllers.size()]);
    return result;
  }

  /**
   * The names TraceFormatter, XMLFormatter and ListFormatter are built in; any other type is
   * treated as a class name. If loading, instantiation or the cast fails, no descriptor is added,
   * so a later formatter-ref to that name finds nothing.
   */
  private static void processFormatters(Element[] list, LogConfiguration logConfiguration, PersistenceAdapter persistenceAdapter) {

    for (int i = list.length; --i >= 0; ) {

      Element configElem = (Element) list[i];
      
      Formatter formatter = null;
      String type = configElem.getAttribute("type");
      if ("TraceFormatter".equals(type)) {
        formatter = new TraceFormatter();
      } else if ("XMLFormatter".equals(type)) {
        formatter = new XMLFormatter();
      } else if ("ListFormatter".equals(type)) {
        formatter = new ListFormatter();
      } else {
        try {
          formatter = (Formatter) LOADER.loadClass(type).newInstance();
        } catch (Exception e) {
          continue;
        }
      }
      LogFormatterDescriptor lfd = new LogFormatterDescriptor(persistenceAdapter);
      lfd.setName(configElem.getAttribute("name"));
      lfd.setRealFormatter(formatter);
      lfd.setType(type);
      // The pattern applies to any TraceFormatter, including a loaded subclass. An empty or absent
      // pattern keeps the formatter's own default and leaves the descriptor's pattern unset.
      if (formatter instanceof TraceFormatter) {
        String pattern = configElem.getAttribute("pattern");
        if (!"".equals(pattern)) {
          ((TraceFormatter) formatter).setPattern(pattern);
          lfd.setPattern(pattern);
        }
      }
      logConfiguration.addLogFormatter(lfd);
    }
  }

  /**
   * Builds one Log and its LogDestinationDescriptor per merged log-destination element. FileLog
   * and ConsoleLog are handled directly; other types are loaded by class name, and a failure skips
   * the element.
   */
  private static void processDestinations(Element[] list, LogConfiguration logConfiguration, PersistenceAdapter persistenceAdapter) {

    for (int i = list.length; --i >= 0; ) {

      Element configElem = (Element) list[i];
      
      Log newLog = null;
      String type = configElem.getAttribute("type");
      LogDestinationDescriptor ldd = null;
      if (type.equals("FileLog")) {

        String pattern = configElem.getAttribute("pattern");
        // A missing or non-numeric limit or count leaves the value at 0.
        int limit = 0;
        try {
          limit = Integer.parseInt(configElem.getAttribute("limit"));
        } catch (Exception e) {
          //the value is not set
        }
        int count = 0;
        try {
          count = Integer.parseInt(configElem.getAttribute("count"));
        } catch (Exception e) {
          //the value is not set
        }
        // Both values must be non-zero to get the limit/count FileLog. Example: limit="1000000"
        // count="5" gives FileLog(pattern, 1000000, 5); limit="1000000" with no count gives count
        // 0, so FileLog(pattern) is built and the descriptor records neither value.
        if (limit != 0 && count != 0) {
          newLog = new FileLog(pattern, limit, count);
          ldd = new LogDestinationDescriptor(persistenceAdapter);
          ldd.setLimit(limit);
          ldd.setCount(count);
        } else {
          newLog = new FileLog(pattern);
          ldd = new LogDestinationDescriptor(persistenceAdapter);
        }
        ldd.setPattern(pattern);

      } else if (type.equals("ConsoleLog")) {
        newLog = new StandardConsoleLog();
        ldd = new LogDestinationDescriptor(persistenceAdapter);
      } else {
        try {
          newLog = (Log) LOADER.loadClass(type).newInstance();
          ldd = new LogDestinationDescriptor(persistenceAdapter);
        } catch (Exception e) {
          continue;
        }
      }

      ldd.setName(configElem.getAttribute("name"));
      ldd.setType(type);
      ldd.setRealLog(newLog);
      String encoding = configElem.getAttribute("encoding");
      if (!"".equals(encoding)) {
        newLog.setEncoding(encoding);
      }
      // Read back from the log after the optional set, so the descriptor holds the log's actual
      // encoding even when the attribute is empty.
      ldd.setEncoding(newLog.getEncoding());
      String severity = configElem.getAttribute("effective-severity");
      if (!"".equals(severity)) {
        newLog.setEffectiveSeverity(Severity.parse(severity));
        ldd.setEffectiveSeverity(severity);
      }
      // A named formatter-ref has priority over anonymous-formatter, and only the first
      // formatter-ref found is used.
      NodeList sub = configElem.getElementsByTagName("formatter-ref");
      LogFormatterDescriptor lfd = null;
      if (sub.getLength() > 0) {

        Element configSubElem = (Element) sub.item(0);
        lfd = logConfiguration.getLogFormatter(configSubElem.getAttribute("name"));
        if (lfd != null) {
          newLog.setFormatter(lfd.getRealFormatter());
        } else {
          lfd = new LogFormatterDescriptor();
          Formatter formatter = newLog.getFormatter();
          lfd.setRealFormatter(formatter);
          lfd.setType(formatter.getClass().getName());
          if (formatter instanceof TraceFormatter) {
            lfd.setPattern(((TraceFormatter) formatter).getPattern());
          }
        }
        ldd.setFormatter(lfd);

      } else {
        // Inline formatter with the same type rules as processFormatters. A failed load does not
        // skip the destination; it falls back to the log's own formatter. The inline element's
        // pattern attribute is not read, so the descriptor records the formatter's current
        // pattern.
        Formatter formatter = null;
        String formatterClass = null;
        sub = configElem.getElementsByTagName("anonymous-formatter");
        if (sub.getLength() > 0) {

          Element configSubElem = (Element) sub.item(0);
          type = configSubElem.getAttribute("type");
          if ("TraceFormatter".equals(type)) {
            formatter = new TraceFormatter();
            formatterClass = type;
          } else if ("XMLFormatter".equals(type)) {
            formatter = new XMLFormatter();
            formatterClass = type;
          } else if ("ListFormatter".equals(type)) {
            formatter = new ListFormatter();
            formatterClass = type;
          } else {
            try {
              formatter = (Formatter) LOADER.loadClass(type).newInstance();
              formatterClass = type;
            } catch (Exception ce) {
            }
          }
        }
        if (formatter == null) { //either the specified formatter is not instantiatable or no formatter is specified
          formatter = newLog.getFormatter();
          formatterClass = formatter.getClass().getName();
        }
        lfd = new LogFormatterDescriptor(persistenceAdapter);
        lfd.setRealFormatter(formatter);
        lfd.setType(formatterClass);
        if (formatter instanceof TraceFormatter) {
          lfd.setPattern(((TraceFormatter) formatter).getPattern());
        }
        // The formatter is set even on the fallback path, so the log and its descriptor always
        // refer to the same instance.
        newLog.setFormatter(formatter);
        ldd.setFormatter(lfd);

      }

      // Each log-filter is loaded by class name and instantiated. A failing filter is skipped
      // without affecting the others, and its type is recorded in the descriptor only after
      // addFilter succeeds.
      sub = configElem.getElementsByTagName("log-filter");
      for (int j = sub.getLength(); --j >= 0; ) {
        try {
          Element configSubElem = (Element) sub.item(j);
          String filterType = configSubElem.getAttribute("type");
          newLog.addFilter((Filter) LOADER.loadClass(filterType).newInstance());
          ldd.addFilter(filterType);
        } catch (Exception ce) {
        }
      }

      logConfiguration.addLogDestination(ldd);
    }
  }

  /**
   * A name beginning with "/" selects a Category and any other name a Location, both looked up by
   * name. The settings are applied to the controller, mirrored into a LogControllerDescriptor, and
   * that descriptor is added to the configuration.
   */
  private static void processControllers(Element[] lists, LogConfiguration logConfiguration, PersistenceAdapter persistenceAdapter, Set databaseRestricted, LogManagerManagementInterface logManager) {

    // Read once, before the loop, and used for every Location when one trace file is forced.
    FileLog defaultSingleTraceFile = logManager.getDefaultTraceFile();
    boolean singleTraceFileIsForced = logManager.singleTraceFileIsForced();
    for (int i = lists.length; --i >= 0; ) {

      Element configElem = lists[i];
      
      String name = configElem.getAttribute("name");
      LogController lc = null;
      if (name.startsWith("/")) {
        lc = Category.getCategory(name);
      } else {
        lc = Location.getLocation(name);
      }
      LogControllerDescriptor lcd = new LogControllerDescriptor(persistenceAdapter);
      lcd.setName(name);

      String bundleName = configElem.getAttribute("bundle-name");
      if (!"".equals(bundleName)) {
        lc.setResourceBundleName(bundleName);
        lcd.setBundleName(bundleName);
      }

      String sev_raw = configElem.getAttribute("effective-severity");
      if (!"".equals(sev_raw)) {
        lc.setEffectiveSeverity(Severity.parse(sev_raw));
        lcd.setEffectiveSeverity(sev_raw);
      } else { //don't bother to get the other severity if the "effective" for this controller is already set
        sev_raw = configElem.getAttribute("minimum-severity");
        if (!"".equals(sev_raw) && !"Debug".equalsIgnoreCase(sev_raw)) { //DEBUG is always the lowest - no need to set it!
          lc.setMinimumSeverity(Severity.parse(sev_raw));
          lcd.setMinSeverity(sev_raw);
        }
        // The maximum is read on its own, independent of the minimum. Example:
        // minimum-severity="Info" with maximum-severity="Error" sets both, while
        // effective-severity="Warning" with the same two attributes sets only the effective value.
        sev_raw = configElem.getAttribute("maximum-severity");
        if (!"".equals(sev_raw)) {
          lc.setMaximumSeverity(Severity.parse(sev_raw));
          lcd.setMaxSeverity(sev_raw);
        }
      }

      // Also reused later for anonymous-destination types.
      String type = null;
      NodeList sub = configElem.getElementsByTagName("log-filter");
      for (int j = sub.getLength(); --j >= 0; ) {
        try {
          Element configSubElem = (Element) sub.item(j);
          type = configSubElem.getAttribute("type");
          lc.addFilter((Filter) LOADER.loadClass(type).newInstance());
          lcd.addFilter(type);
        } catch (Exception ce) {
        }
      }

      // The relative controller is resolved as the opposite kind: a Location gets a Category by
      // that name, and a Category gets a Location. A non-empty value takes precedence over
      // minimum-value and maximum-value. Any exception abandons only the current element, and
      // calls already made for it stay applied.
      NodeList sub1 = configElem.getElementsByTagName("relative-severity");
      for (int j = sub1.getLength(); --j >= 0; ) {
        try {
          Element configSubElem = (Element) sub1.item(j);
          String relativeLoggerName = configSubElem.getAttribute("relative-controller");
          String value = configSubElem.getAttribute("value");
          if (!"".equals(value)) {
            if (lc instanceof Location) {
              ((Location) lc).setEffectiveSeverity(Category.getCategory(relativeLoggerName), Severity.parse(value));
            } else {
              ((Category) lc).setEffectiveSeverity(Location.getLocation(relativeLoggerName), Severity.parse(value));
            }
            lcd.setRelativeSeverity(relativeLoggerName, value);
          } else {
            value = configSubElem.getAttribute("minimum-value");
            if (!"".equals(value)) {
              if (lc instanceof Location) {
                ((Location) lc).setMinimumSeverity(Category.getCategory(relativeLoggerName), Severity.parse(value));
              } else {
                ((Category) lc).setMinimumSeverity(Location.getLocation(relativeLoggerName), Severity.parse(value));
              }
              lcd.setMinRelativeSeverity(relativeLoggerName, value);
            }
            value = configSubElem.getAttribute("maximum-value");
            if (!"".equals(value)) {
              if (lc instanceof Location) {
                ((Location) lc).setMaximumSeverity(Category.getCategory(relativeLoggerName), Severity.parse(value));
              } else {
                ((Category) lc).setMaximumSeverity(Location.getLocation(relativeLoggerName), Severity.parse(value));
              }
              lcd.setMaxRelativeSeverity(relativeLoggerName, value);
            }
          }
        } catch (Exception ce) {
        }
      }

      // association types: 0 - global log, 1 - private log, 2 - local log
      NodeList sub2 = configElem.getElementsByTagName("destination-ref");
      // Categories, and any controller when no single trace file is forced, get every
      // destination-ref attached. A forced Location either sheds the default trace file and gets
      // every ref, if it is excluded, or gets only its non-FileLog destinations.
      if (lc instanceof Category || !singleTraceFileIsForced) {
        for (int j = sub2.getLength(); --j >= 0; ) {
          Element configSubElem = (Element) sub2.item(j);
          String assType = configSubElem.getAttribute("association-type");
          // Names absent from the configuration, including destinations skipped earlier, are
          // ignored. PRIVATE_LOG maps to 1, LOCAL_LOG to 2, and any other or missing
          // association-type to 0.
          LogDestinationDescriptor ldd = logConfiguration.getLogDestination(configSubElem.getAttribute("name"));
          if (ldd == null) {
            continue;
          }
          if ("PRIVATE_LOG".equals(assType)) {
            lc.addPrivateLog(ldd.getRealLog());
            lcd.addDestination(ldd, (byte) 1);
          } else if ("LOCAL_LOG".equals(assType)) {
            lc.addLocalLog(ldd.getRealLog());
            lcd.addDestination(ldd, (byte) 2);
          } else {
            lc.addLog(ldd.getRealLog());
            lcd.addDestination(ldd, (byte) 0);
          }
        }
      } else {
        // An excluded Location is detached from the shared trace file so that its own
        // destination-refs, file logs included, replace it.
        if (logManager.isSingleTraceFileExcluded(name)) {
          lc.removeLog(defaultSingleTraceFile);
          for (int j = sub2.getLength(); --j >= 0; ) {
            Element configSubElem = (Element) sub2.item(j);
            String assType = configSubElem.getAttribute("association-type");
            LogDestinationDescriptor ldd = logConfiguration.getLogDestination(configSubElem.getAttribute("name"));
            if (ldd == null) {
              continue;
            }
            if ("PRIVATE_LOG".equals(assType)) {
              lc.addPrivateLog(ldd.getRealLog());
              lcd.addDestination(ldd, (byte) 1);
            } else if ("LOCAL_LOG".equals(assType)) {
              lc.addLocalLog(ldd.getRealLog());
              lcd.addDestination(ldd, (byte) 2);
            } else {
              lc.addLog(ldd.getRealLog());
              lcd.addDestination(ldd, (byte) 0);
            }
          }
        } else {
          // the single trace file is forced: file destinations are skipped
          for (int j = sub2.getLength(); --j >= 0; ) {
            Element configSubElem = (Element) sub2.item(j);
            String assType = configSubElem.getAttribute("association-type");
            LogDestinationDescriptor ldd = logConfiguration.getLogDestination(configSubElem.getAttribute("name"));
            if (ldd == null || ldd.getRealLog() instanceof FileLog) {
              continue;
            }
            if ("PRIVATE_LOG".equals(assType)) {
              lc.addPrivateLog(ldd.getRealLog());
              lcd.addDestination(ldd, (byte) 1);
            } else if ("LOCAL_LOG".equals(assType)) {
              lc.addLocalLog(ldd.getRealLog());
              lcd.addDestination(ldd, (byte) 2);
            } else {
              lc.addLog(ldd.getRealLog());
              lcd.addDestination(ldd, (byte) 0);
            }
          }
        }
      }

      // Overwritten by each anonymous-destination in turn, so it only ever holds the most recent
      // one.
      Log newLog = null; //anonymous destination if any

      // Only ConsoleLog is built in here; every other type is loaded as a class name. These logs
      // bypass the single-trace-file rules. They get no name, encoding, formatter or filters, and
      // their descriptors go only to this controller, not to the configuration's destination list.
      sub2 = configElem.getElementsByTagName("anonymous-destination");
      for (int j = sub2.getLength(); --j >= 0; ) {

        Element configSubElem = (Element) sub2.item(j);
        
        String assType = configSubElem.getAttribute("association-type");
        type = configSubElem.getAttribute("type");
        if ("ConsoleLog".equals(type)) {
          newLog = new StandardConsoleLog();
        } else {
          try {
            newLog = (Log) LOADER.loadClass(type).newInstance();
          } catch (Exception e) {
            continue;
          }
        }
        LogDestinationDescriptor ldd = new LogDestinationDescriptor(persistenceAdapter);
        ldd.setType(type);
        ldd.setRealLog(newLog);
        if ("PRIVATE_LOG".equals(assType)) {
          lc.addPrivateLog(newLog);
          lcd.addDestination(ldd, (byte) 1);
        } else if ("LOCAL_LOG".equals(assType)) {
          lc.addLocalLog(newLog);
          lcd.addDestination(ldd, (byte) 2);
        } else {
          lc.addLog(newLog);
          lcd.addDestination(ldd, (byte) 0);
        }
      }

      // The comparison is exact and case-sensitive: only "FALSE" marks the controller, so "false"
      // or an absent attribute leaves it unmarked.
      String dbLog = configElem.getAttribute("db-log");
      if ("FALSE".equals(dbLog)) {
        databaseRestricted.add(name);
        lcd.setDBLog(false);
      }

      logConfiguration.addLogController(lcd);
    }
  }

  /**
   * Slots of the array returned by parse; RESULT_DIMENSION is its length.
   */
  public static final byte CONFIGURATION_POS = 0;
  public static final byte DB_RESTRICTED_POS = 1;
  public static final byte RESULT_DIMENSION = 2;

  /**
   * Parses each file argument, from the last to the first, with a fresh LogManagerImpl. As a side
   * effect it applies the settings to the named controllers, then dumps the resulting
   * configuration.
   */
  public static void main(String[] arg) throws Exception {

    for (int i = arg.length; --i >= 0; ) {
      
      Object[] result = parse(new PersistenceAdapter(new File(arg[i])), new LogManagerImpl());
      
      ((LogConfiguration) result[CONFIGURATION_POS]).dump();

    }
  }

  /**
   * Cached class object, set the first time LOADER is initialised.
   */
  static Class logXMLParserClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a failure during
   * static initialisation surfaces as an error rather than a checked exception.
   */
  static Class classForName(String paramString)
  {
        try
        {
          return Class.forName(paramString);
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage());

        }
  }
}
