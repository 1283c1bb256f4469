/*
 * Stores a log configuration given as XML into a tree of sub-configurations with property sheets,
 * and rebuilds a LogConfiguration descriptor from such a tree. On the write side, write checks the
 * stream for well-formedness, clears the target and runs parseXML. parseXML uses this instance as
 * its own SAX handler: startElement turns each recognised element into get-or-create
 * sub-configurations and property entries, and keeps the current section and the last opened
 * formatter, destination and controller in instance fields. On the read side, read and parseDB
 * walk log-formatters, then log-destinations, then log-controllers, because each later section
 * resolves references against descriptors built by the earlier one. Controller names are escaped
 * on write and restored on read by a matching pair of helpers.
 */
package com.sap.engine.core.configuration.impl.addons.processors;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.addons.processors.ConfigurationProcessor;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Serves both as the configuration processor for the log-configuration object and as the SAX
 * handler for its own parse. The handler state lives in instance fields, so one instance must not
 * parse two streams at the same time.
 */
public class LogConfigurationProcessor extends DefaultHandler implements ConfigurationProcessor {

  /**
   * Returned by getObjectName as the key under which this processor handles its configuration
   * object.
   */
  private static final String OBJECT_NAME = "log-configuration";
  private static final String PROPERTIES_NAME = "properties";
  /**
   * Used only by read, to trace the start of a database parse; all other messages go through log.
   */
  private static final Location location = Location.getLocation(LogConfigurationProcessor.class.getName(), "kernel.sda", "BC-JAS-ADM-LOG");
  /**
   * These values are stored in inCategory when a log-formatters, log-destinations or
   * log-controllers element starts. Only log-filter reads them, to choose between the current
   * controller and the current destination.
   */
  private static final byte IN_NOTHING = 0;
  private static final byte IN_FORMATTERS = 1;
  private static final byte IN_DESTTINATIONS = 2;
  private static final byte IN_CONTROLLERS = 3;
  /**
   * Never reset, because endElement does nothing, so it keeps the last opened section until
   * another section element starts. For example, it stays IN_DESTTINATIONS after
   * </log-destinations>.
   */
  private byte inCategory = 0;
  /**
   * These three belong to each instance. Nested elements such as formatter-ref, destination-ref
   * and log-filter write into whichever parent element was opened last, even one from an earlier
   * parse on the same instance.
   */
  private Configuration currentCfgFormatter;
  private Configuration currentCfgDestination;
  private Configuration currentCfgController;
  /**
   * Root of the tree being written, set by parseXML before parsing starts; startElement looks up
   * every top-level section under it, so the handler only works when driven through parseXML.
   */
  private Configuration configuration;
  /**
   * Suffix for anonymous destination names, counted per instance across all controllers and never
   * reset. The first anonymous-destination becomes anonymous-destination-0 and the next one -1,
   * even under another controller or in a later parse on the same instance.
   */
  private int currentAnonymousDestinationNumber = 0;
  public String getObjectName() {
    return OBJECT_NAME;
  }
  
  /**
   * Replaces the stored log configuration with the content of the stream. Errors are logged rather
   * than thrown, so callers cannot tell from the return whether anything was written.
   */
  public void write(final InputStream is, final Configuration configuration) {
    try {
      if (configuration == null) {
        log(" Parameter configuration is null. ");
        return;
      }
      // Write replaces the whole tree: all existing sub-configurations are dropped before parsing,
      // once the input is found well-formed.
      // appendCustomXML skips this step and merges into what is already there.
      InputStream input = is;
      // A null stream skips the well-formedness check; the tree is then still cleared, and
      // parseXML logs the null stream and writes nothing.
      if (is != null) {
        // The whole stream is buffered because it can be read only once but is parsed twice. A
        // null result means reading or parsing failed, and returning here leaves the existing tree
        // untouched.
        byte[] xml = readWellFormed(is);
        if (xml == null) return;
        input = new ByteArrayInputStream(xml);
      }
      // Deletion comes after the check, so a malformed document never empties the configuration. A
      // well-formed document with invalid elements still replaces the tree, because startElement
      // logs each bad element and goes on.
      configuration.deleteAllSubConfigurations(); 
      parseXML(input, configuration);
    } catch (ConfigurationException e) {
      log(e.getMessage());
    }
  }
  
  /**
   * Uses a fresh instance, so no formatter, destination or controller is left over from an earlier
   * parse, and the anonymous destination counter starts at 0. Nothing is deleted or pre-checked:
   * existing sub-configurations are reused, existing entries get the new values, and anything
   * written before a parse error stays.
   */
  public static void appendCustomXML(InputStream is, Configuration configuration) {
    LogConfigurationProcessor instance = new LogConfigurationProcessor();
    instance.parseXML(is, configuration);
  }
  
  /**
   * Reads the stream to its end in 4096-byte chunks without closing it, then parses the bytes once
   * with a handler that ignores all content. Any failure, read error or parse error alike, is
   * logged and turned into null; on success the same bytes are returned for the real parse.
   */
  private static byte[] readWellFormed(final InputStream is) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      while ((n = is.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      byte[] xml = out.toByteArray();
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(false);
      factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
        // Every external entity, the DTD included, is resolved to empty content, so this check
        // never fetches anything outside the buffered bytes.
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      return xml;
    } catch (final Throwable t) {
      log(t.getMessage());
      return null;
    }
  }

  /**
   * Null arguments are logged and ignored. Parse failures are also logged, and elements already
   * handled before the failure stay written, because each startElement writes straight into the
   * configuration.
   */
  private void parseXML(final InputStream is, final Configuration configuration) {
    if (is == null) {
      log("Input XML stream is null.");
      return;
    }
    if (configuration == null) {
      log("Parameter configuration is null.");
      return;
    }
    this.configuration = configuration;
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(false);
      SAXParser parser = factory.newSAXParser();
      // External entities and the DTD are answered by resolveEntity in this class, which returns
      // empty content.
      parser.getXMLReader().setEntityResolver(this);
      parser.parse(is, this);
    } catch (final Throwable t) {
      log(t.getMessage());
    } 
    
  }


  /**
   * Dispatches on the qualified name only, so a prefixed element name does not match any branch,
   * and unknown elements are ignored. Each element is handled on its own: any exception is logged
   * and parsing goes on with the next element. Entries written before the exception stay, so a
   * log-formatter with a name but no type keeps its name entry.
   */
  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) {
    try {
      if (rawName.equals("log-formatters")) {
        inCategory = IN_FORMATTERS;
        // Section elements only make sure the container exists. The child branches fetch it
        // through the get-or-create helper, so children are stored even without an enclosing
        // section element.
        if( !configuration.existsSubConfiguration("log-formatters") ) {
          configuration.createSubConfiguration("log-formatters") ;
        }
      }
      else if(rawName.equals("log-formatter")){
        Configuration allFormatters = getSubConfiguration(configuration, "log-formatters");
        String name = atts.getValue("name") ;
        if( name==null ) throw new Exception("Formatter without name!") ;
        currentCfgFormatter = getSubConfiguration(allFormatters, name);
        // Properties nodes are created with type 1, while the containers above them use the
        // default type 0.
        Configuration formatterProperties = getSubConfiguration(currentCfgFormatter, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = formatterProperties.getPropertySheetInterface();
        // The helper returns an existing entry unchanged and uses the value only when it creates
        // one. The following setValue is therefore needed, so that a second write of formatter F
        // with another type overwrites the stored value.
        PropertyEntry entry = getPropertyEntry(propertySheet, "name", name);
        entry.setValue(name);
        String type = atts.getValue("type");
        if (type == null) {
            throw new Exception("Formatter '" + name + "' doesn't have type!");
        }
        entry = getPropertyEntry(propertySheet, "type", type);
        entry.setValue(type);
        String pattern = atts.getValue("pattern") ;
        if( pattern!=null ) {
          entry = getPropertyEntry(propertySheet, "pattern", pattern);
          entry.setValue(pattern);
        }
      }
      else if(rawName.equals("log-destinations")){
        inCategory = IN_DESTTINATIONS;
        if( !configuration.existsSubConfiguration("log-destinations") ) {
          configuration.createSubConfiguration("log-destinations") ;
        }
      }
      else if(rawName.equals("log-destination")) {
        Configuration allDestinations = getSubConfiguration(configuration, "log-destinations");
        String name = atts.getValue("name") ;
        if( name==null ) throw new Exception("Destination without name!") ;
        currentCfgDestination = getSubConfiguration(allDestinations, name);
        Configuration destinationProperties = getSubConfiguration(currentCfgDestination, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = destinationProperties.getPropertySheetInterface();

        PropertyEntry entry = getPropertyEntry(propertySheet, "name", name);
        entry.setValue(name);

        String type = atts.getValue("type");
        if (type == null) {
            throw new Exception("Destination '" + name + "' doesn't have type!");
        }
        entry = getPropertyEntry(propertySheet, "type", type);
        entry.setValue(type);

        String pattern = atts.getValue("pattern") ;
        if( pattern!=null ) {
            entry = getPropertyEntry(propertySheet, "pattern", pattern);
            entry.setValue(pattern);
        }

        // Severity.parse serves only as a check; the original string is stored. An invalid value
        // aborts the rest of this element, so encoding, count and limit are not written.
        String severity = atts.getValue("effective-severity");
        try {
          if (severity != null) {
            Severity.parse(severity);
            entry = getPropertyEntry(propertySheet, "effective-severity", severity);
            entry.setValue(severity);
          }
        } catch (IllegalArgumentException e) {
          throw new Exception("Invalid value for effective severity '" + severity + "'!");
        }

        String encoding = atts.getValue("encoding") ;
        if( encoding!=null ) {
            entry = getPropertyEntry(propertySheet, "encoding", encoding);
            entry.setValue(encoding);
        }

        // parseInt only checks the value, and the string is stored: "10" is written as "10", while
        // "abc" aborts the element. The catch also wraps any ConfigurationException from the entry
        // calls into the invalid-integer message.
        String count = atts.getValue("count") ;
        if( count!=null ) {
          try {
            Integer.parseInt(count);
              entry = getPropertyEntry(propertySheet, "count", count);
              entry.setValue(count);
          } catch (Exception e) {
            throw new Exception("Invalid integer value '" + count + "' for count in log destination '" + name + "'!");
          }
        }

        String limit = atts.getValue("limit");
        if( limit!=null ) {
          try {
            Integer.parseInt(limit);
              entry = getPropertyEntry(propertySheet, "limit", limit);
              entry.setValue(limit);
          } catch (Exception e) {
            throw new Exception("Invalid integer value '" + limit + "' for limit in log destination '" + name + "'!");
          }
        }
      }
      else if(rawName.equals("formatter-ref")){
        // The formatter reference is attached to the destination element opened last and is stored
        // under the fixed name formatter-ref, so a second reference in the same destination
        // overwrites the first one's name.
        Configuration formatterRef = getSubConfiguration(currentCfgDestination, "formatter-ref");
        Configuration formatterRefProperties = getSubConfiguration(formatterRef, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = formatterRefProperties.getPropertySheetInterface();

        String name = atts.getValue("name");
        PropertyEntry entry = getPropertyEntry(propertySheet, "name", name);
        entry.setValue(name);
      }
      else if(rawName.equals("anonymous-formatter")){
        Configuration anonymousFormatter = getSubConfiguration(currentCfgDestination, "anonymous-formatter");
        Configuration anonymousFormatterProperties = getSubConfiguration(anonymousFormatter, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = anonymousFormatterProperties.getPropertySheetInterface();

        String type = atts.getValue("type");
        if (type == null) {
          // For the error message, the destination's name is read back from the properties sheet
          // written when its log-destination started.
          PropertySheet ps = currentCfgDestination.getSubConfiguration(PROPERTIES_NAME).getPropertySheetInterface();
          PropertyEntry pe = ps.getPropertyEntry("name");
          throw new Exception("Anonymous formatter in destination '" + pe.getValue() + "' doesn't have  type!");
        }
        PropertyEntry entry = getPropertyEntry(propertySheet, "type", type);
        entry.setValue(type);
      }
      else if(rawName.equals("log-controllers")) {
        inCategory = IN_CONTROLLERS;
        if( !configuration.existsSubConfiguration("log-controllers") ) {
          configuration.createSubConfiguration("log-controllers") ;
        }
      }
      else if(rawName.equals("log-controller")) {
        Configuration allControllers = getSubConfiguration(configuration, "log-controllers");
        String name = atts.getValue("name") ;
System.out.println("Processing controller " + name);
        // The controller name is escaped before it becomes a node name and is stored escaped. For
        // example, "/Applications/X" becomes "\Applications\X", and the root name "" becomes "*".
        name = replaceXMLSpecialSymbols(name);
System.out.println("Replaced name is " + name);
        currentCfgController = getSubConfiguration(allControllers, name);
        Configuration controllerProperties = getSubConfiguration(currentCfgController, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = controllerProperties.getPropertySheetInterface();
        PropertyEntry entry = getPropertyEntry(propertySheet, "name", name);
        entry.setValue(name);

        // An effective severity takes precedence: minimum-severity and maximum-severity are
        // written only when it is absent. Unlike the destination branch, controller severities are
        // stored without being checked.
        String effectiveSeverity = atts.getValue("effective-severity") ;
        if( effectiveSeverity!=null ) {
          try {
            entry = getPropertyEntry(propertySheet, "effective-severity", effectiveSeverity);
            entry.setValue(effectiveSeverity);
          } catch (IllegalArgumentException e) {
            log( "Invalid effective severity '" + effectiveSeverity + "'!");
          }
        }
        else{
          String minSeverity = atts.getValue("minimum-severity") ;
          if( minSeverity!=null ) {
            try {
              entry = getPropertyEntry(propertySheet, "minimum-severity", minSeverity);
              entry.setValue(minSeverity);
            } catch (IllegalArgumentException e) {
              log("Invalid minimum severity '" + minSeverity + "'!");
            }
          }
          String maxSeverity = atts.getValue("maximum-severity") ;
          if( maxSeverity!=null ) {
            try {
              entry = getPropertyEntry(propertySheet, "maximum-severity", maxSeverity);
              entry.setValue(maxSeverity);
            } catch (IllegalArgumentException e) {
              log("Invalid maximum severity '" + maxSeverity + "'!");
            }
          }

        }

        String value = atts.getValue("copy-to-subtree") ;
        // A missing copy-to-subtree is stored as "true", so every controller written here has this
        // entry.
        if (value == null)    value = String.valueOf(true);
          entry = getPropertyEntry(propertySheet, "copy-to-subtree", value);
          entry.setValue(value);

        String bundleName = atts.getValue("bundle-name") ;
        if( bundleName!=null ) {
            entry = getPropertyEntry(propertySheet, "bundle-name", bundleName);
            entry.setValue(bundleName);
        }

        String dbLog = atts.getValue("db-log");
        // The entry is written only when the value equals "false" ignoring case, and it is created
        // with type 0 instead of the default 2. Any other value, or no attribute at all, leaves no
        // db-log entry.
        if ("FALSE".equalsIgnoreCase(dbLog)) {
            entry = getPropertyEntry(propertySheet, "db-log", dbLog, 0);
            entry.setValue(dbLog);
        }
      }
      else if(rawName.equals("destination-ref")) {
        // References go under the controller opened last, keyed by destination name, so two refs
        // to the same destination in one controller share one node, and the later association type
        // wins.
        Configuration allDestinationRefs = getSubConfiguration(currentCfgController, "destination-refs");
        String name = atts.getValue("name") ;
        if( name==null )
          throw new Exception("Invalid destination reference - missing name!") ;

        Configuration currentDestinationRef = getSubConfiguration(allDestinationRefs, name);
        Configuration destinationRefProperties = getSubConfiguration(currentDestinationRef, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = destinationRefProperties.getPropertySheetInterface();
        PropertyEntry entry = getPropertyEntry(propertySheet, "name", name);
        entry.setValue(name);

        String associationType = atts.getValue("association-type") ;
        if (associationType == null) {
          throw new Exception("Invalid destination reference - missing association type!");
        }
        entry = getPropertyEntry(propertySheet, "association-type", associationType);
        entry.setValue(associationType);
      }
      else if(rawName.equals("anonymous-destination")) {
        Configuration allAnonymousDestinations = getSubConfiguration(currentCfgController, "anonymous-destinations");
        // Anonymous destinations have no name, so each one gets a numbered node. The counter goes
        // up before the type check, so a rejected element still uses up a number.
        Configuration currentAnonymousDestination = getSubConfiguration(allAnonymousDestinations, "anonymous-destination-" + currentAnonymousDestinationNumber);
        currentAnonymousDestinationNumber++;
        Configuration anonymousDestinationProperties = getSubConfiguration(currentAnonymousDestination, PROPERTIES_NAME, 1);
        PropertySheet propertySheet = anonymousDestinationProperties.getPropertySheetInterface();

        String type = atts.getValue("type") ;
        if( type==null )
          throw new Exception("Invalid anonymous destination - missing type!") ;

        PropertyEntry entry = getPropertyEntry(propertySheet, "type", type);
        entry.setValue(type);

        String associationType = atts.getValue("association-type") ;
        if( associationType==null )
          throw new Exception("Invalid anonymous destination - missing association type!") ;

        entry = getPropertyEntry(propertySheet, "association-type", associationType);
        entry.setValue(associationType);
     }
     else if(rawName.equals("log-filter")) {
       String type = atts.getValue("type") ;
       // With no section started, or inside log-formatters, the element is ignored. Each parent
       // has a single fixed log-filter node, so a second filter overwrites the type of the first.
       if( inCategory == IN_CONTROLLERS ) {
         if( type==null ) {
           PropertySheet ps = currentCfgController.getSubConfiguration(PROPERTIES_NAME).getPropertySheetInterface();
           PropertyEntry pe = ps.getPropertyEntry("name");
           throw new Exception("Missing log-filter type! Current controller is '" + pe.getValue() + "'.");
         }
         Configuration currentlogFilter = getSubConfiguration(currentCfgController, "log-filter");
         Configuration logFilterProperties = getSubConfiguration(currentlogFilter, PROPERTIES_NAME, 1);
         PropertySheet propertySheet = logFilterProperties.getPropertySheetInterface();
         PropertyEntry entry = getPropertyEntry(propertySheet, "type", type);
         entry.setValue(type);
        }
       else if (inCategory == IN_DESTTINATIONS) {
         if( type==null ) {
           PropertySheet ps = currentCfgDestination.getSubConfiguration(PROPERTIES_NAME).getPropertySheetInterface();
           PropertyEntry pe = ps.getPropertyEntry("name");
           // In a destination a missing type is only logged, while in a controller it is thrown;
           // either way nothing is written and the element ends.
           log("Missing filter type! Current destination is '" + pe.getValue() + "'.");
           return;
         }
         Configuration currentlogFilter = getSubConfiguration(currentCfgDestination, "log-filter");
         Configuration logFilterProperties = getSubConfiguration(currentlogFilter, PROPERTIES_NAME, 1);
         PropertySheet propertySheet = logFilterProperties.getPropertySheetInterface();
         PropertyEntry entry = getPropertyEntry(propertySheet, "type", type);
         entry.setValue(type);
       }
     }
     else if(rawName.equals("relative-severity")) {
     }
    }
    catch(ConfigurationException e){
      log(e.getMessage());
    }catch(Exception e){
      log(e.getMessage());
    }
  }

  private PropertyEntry getPropertyEntry(PropertySheet propertySheet, String name, Object value) throws ConfigurationException {
    return getPropertyEntry(propertySheet, name, value, 2);
  }

  /**
   * Looks the entry up by name and creates it only on NameNotFoundException, with the given value
   * and entry type. Any other ConfigurationException reaches the caller. The value matters only on
   * creation, which is why callers call setValue afterwards.
   */
  private PropertyEntry getPropertyEntry(PropertySheet propertySheet, String name, Object value, int type) throws ConfigurationException {
    PropertyEntry entry = null;
    try {
      entry = propertySheet.getPropertyEntry(name);
    } catch (NameNotFoundException e) {
      entry = propertySheet.createPropertyEntry(name, value, null, type);
    }
    return entry;
  }

  private Configuration getSubConfiguration(Configuration parent, String name) throws ConfigurationException {
    return getSubConfiguration(parent, name, 0);
  }

  /**
   * Get-or-create for one child node: it returns an existing child whatever its type, and creates
   * a missing child with the given type.
   */
  private Configuration getSubConfiguration(Configuration parent, String name, int type) throws ConfigurationException {
    Configuration subCfg = null;
    if (parent.existsSubConfiguration(name)) {
      subCfg = parent.getSubConfiguration(name);
    } else {
      subCfg = parent.createSubConfiguration(name, type);
    }
    return subCfg;
  }

  /**
   * Doing nothing here is what keeps inCategory and the current parents in place after an element
   * closes.
   */
  public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String rawName) {/*NOP*/}

  // Controller names starting with '/' are stored with '\' instead of '/'; the empty (root) name is stored as '*'.
  private String replaceXMLSpecialSymbols(String original){
    // Every '/' is replaced only when the name starts with '/'. "/A/B" becomes "\A\B", "a/b" stays
    // unchanged, and "" becomes "*", so the root controller gets a non-empty node name.
    if( original.startsWith("/") ) {
      StringBuffer buffer = new StringBuffer(original);
      int i = buffer.length() ;
      while( --i>=0){
         if( buffer.charAt(i)=='/' ) buffer.setCharAt(i, '\\');
      }
      return buffer.toString();
    }
    if ("".equals(original)) return "*";
    return original;
  }


  /**
   * Returns LogConfiguration parsed from the DB LocalConfiguration .
   * @param configuration
   * @return LogConfiguration
   */
  public Object read(Configuration configuration) {
    location.pathT("log-configuration: start parsing");
    return parseDB(configuration) ;
  }

  /**
   * Returns LogConfiguration parsed from the DB LocalConfiguration .
   * @param configuration
   * @return LogConfiguration
   */
  public static LogConfiguration parseDB( Configuration configuration )
  {
    // A null configuration yields null, as does a missing log-destinations or log-controllers
    // section. A missing log-formatters section is only logged.
    if( configuration==null ){
      log(" Configuration object was null. Default hardcoded log configuration will be obtained." );
      return null ;
    }

    //get the formatters
    LogConfiguration logConfiguration = new LogConfiguration() ;
    try {
      Configuration allFormatters = null ;
      allFormatters = configuration.getSubConfiguration("log-formatters");
      String[] formatterNames = allFormatters.getAllSubConfigurationNames();
      // A formatter node that cannot be fetched, or that lacks a name entry, is skipped. A name
      // entry with a null value still adds a formatter without a name.
      for( int i=0 ; i<formatterNames.length ; i++ ){
        PropertySheet ps ;
        LogFormatterDescriptor currentFormatter = new LogFormatterDescriptor();
        Configuration currentConfigFormatter = null ;
        try {
          currentConfigFormatter = allFormatters.getSubConfiguration( formatterNames[i] ) ;
          ps = null;
        }catch( ConfigurationException e ) {
          log("Formatter with name " + formatterNames[i] + " not found in configuration :  "+ e.getMessage() ) ;
          continue;
        }
        try{
          Configuration propertySheet = currentConfigFormatter.getSubConfiguration("properties") ;
          ps = propertySheet.getPropertySheetInterface();
        }catch(ConfigurationException e ) {
          log("Property sheet not found for formatter with name " + formatterNames[i] ) ;
        }
        PropertyEntry pe = null;
        String name = null ;
        try{
          pe = ps.getPropertyEntry("name") ;
          name = (String)pe.getValue() ;
          if( name==null ){
            log("  Formatter without name!");
          }else{
            currentFormatter.setName(name) ;
          }
        }catch(ConfigurationException e ) {
          log("Formatter without name " + e.getMessage() ) ;
          continue;
        }
        try{
          pe = ps.getPropertyEntry("type") ;
          String type = (String)pe.getValue() ;
          if( type==null ){
           log("  Formatter '" + name + "' doesn't have type!");
          }else{
            currentFormatter.setType(type) ;
          }
        }catch(ConfigurationException e ) {
          log("Formatter " + name + "  without type : " + e.getMessage() ) ;
        }
        try{
          pe = ps.getPropertyEntry("pattern") ;
          String pattern = (String)pe.getValue() ;
            currentFormatter.setPattern(pattern) ;
            // When a TraceFormatter has no pattern, the default trace pattern is applied, here for
            // an empty entry and in the catch below for a missing one.
            if (currentFormatter.getType().equalsIgnoreCase("TraceFormatter") &&
                currentFormatter.getPattern() == null) {
              currentFormatter.setPattern(LogFormatterDescriptor.
                                         DEFAULT_TRACEFORMATTER_PATTERN);
            }
        }catch(ConfigurationException e ) {
          log("Formatter " + name + "  without pattern : " + e.getMessage() ) ;
          if ("TraceFormatter".equalsIgnoreCase(currentFormatter.getType())) {
            currentFormatter.setPattern(LogFormatterDescriptor.DEFAULT_TRACEFORMATTER_PATTERN);
          }
        }
        // Formatters must be registered before the destination pass, because destinations look up
        // their formatter-ref in this LogConfiguration by name.
        logConfiguration.addLogFormatter(currentFormatter) ;
      }
    }
    catch( ConfigurationException e ){
      //formatters were not found in configuration
      log("INFO : Formatters were not found in initial configuration " ) ;
      //can be normal if not formatters are available
    }

     //get the destinations
    try{
      Configuration allDestinations = configuration.getSubConfiguration("log-destinations") ;
      String[] destinationNames = allDestinations.getAllSubConfigurationNames();
      for( int i=0 ; i<destinationNames.length ; i++ ){
        PropertySheet ps = null;
        LogDestinationDescriptor currentDestination = new LogDestinationDescriptor();
        Configuration currentConfigDestination = null ;
        try {
          currentConfigDestination = allDestinations.getSubConfiguration( destinationNames[i] ) ;
          ps = currentConfigDestination.getSubConfiguration("properties").getPropertySheetInterface() ;
        }catch( ConfigurationException e ) {
          log(" Destination with name '" + destinationNames[i] +"' not found in configuration !" ) ;
          continue ;
        }
        PropertyEntry pe = null ;
        String name = null ;
        try{
          pe = ps.getPropertyEntry("name") ;
          name = (String)pe.getValue() ;
          if( name==null ){
            log("  Destination without name!");
          }else{
            currentDestination.setName(name) ;
          }
        }catch(ConfigurationException e ) {
          log("Destination without name") ;
          continue ;
        }
        try{
          pe = ps.getPropertyEntry("type") ;
          String type = (String)pe.getValue() ;
          if( type==null ){
            log("   Destination '" + name + "'doesn't have type!");
          }else{
            currentDestination.setType(type) ;
          }
        }catch(ConfigurationException e ) {
          log(" Destination with name '" + name + "'is without type") ;
        }
        try{
          pe = ps.getPropertyEntry("pattern") ;
          String pattern = (String)pe.getValue() ;
           currentDestination.setPattern(pattern) ;
        }catch(ConfigurationException e ) {
          log(" Destination with name '" + name+ "' without pattern") ;
        }
        try{
          pe = ps.getPropertyEntry("effective-severity") ;
          String effectiveSeverity = (String)pe.getValue() ;
          try {
            if( effectiveSeverity!=null ) {
              // Unlike controller severities, which are passed on as strings, the destination
              // severity is parsed into a Severity object here; an invalid value is logged and the
              // destination is kept without it.
              currentDestination.setEffectiveSeverity(Severity.parse(effectiveSeverity));
            }
          } catch (IllegalArgumentException e) {
            log( "  Invalid value for effective severity '" + effectiveSeverity + "'!") ;
          }
        }catch(ConfigurationException e) {
          log(" Destination with name '" + name + "' without effective-severity");
        }

        try{
          pe = ps.getPropertyEntry("encoding") ;
          String encoding = (String)pe.getValue() ;
          currentDestination.setEncoding( encoding ) ;
        }catch(ConfigurationException e) {
          // no message
        }
        // Count and limit are stored as strings and parsed here. For example, "5" becomes 5, while
        // "x" is logged and leaves the setting unset; the destination is added either way.
        try{
          pe = ps.getPropertyEntry("count");
          String intCount = (String)pe.getValue() ;
          if( intCount!=null ) {
            try {
              currentDestination.setCount( Integer.parseInt(intCount) );
            } catch (Exception e) {
              log( "  Invalid integer value '" + intCount + "' for count in log destination '" + name + "'!") ;
            }
          }
        }catch(ConfigurationException e) {
          log(" Destination with name '" + name + "' without count");
        }

        try{
          pe = ps.getPropertyEntry("limit");
          String intLimit = (String)pe.getValue();
          if( intLimit!=null ) {
            try {
              currentDestination.setLimit( Integer.parseInt(intLimit) );
            } catch (Exception e) {
              log( "  Invalid integer value '" + intLimit + "' for limit in log destination '" + name + "'!") ;
            }
          }
        }catch(ConfigurationException e) {
          log(" Destination with name '" + name + "' without limit");
        }

        //find and set the formatter
        try {
          // A missing formatter-ref node, properties node or name entry throws, and the empty
          // catch below leaves the destination without a formatter. An unknown formatter name is
          // logged instead.
          Configuration fmtRef = currentConfigDestination.getSubConfiguration("formatter-ref");
          String fmtName = (String) fmtRef.getSubConfiguration("properties").
                           getPropertySheetInterface().getPropertyEntry("name").
                           getValue();
          LogFormatterDescriptor fmtDescriptor = logConfiguration.getLogFormatter(fmtName);
          if (fmtDescriptor != null) {
            currentDestination.setFormatter(fmtDescriptor);
          } else {
            log("ERROR: Invalid formatter reference : '" + fmtName +
                "'  for destination " + currentDestination.getName() +
                " - not found in LogConfiguration!");
          }
        } catch (ConfigurationException e) {
        }

        // Destinations are registered under their names, so the controller pass can resolve
        // destination-refs through getLogDestination.
        logConfiguration.addLogDestination(currentDestination) ;
      }
    }
    catch( ConfigurationException e ){
      //destinations were not found in configuration
      log(" Destinations not found in Configuration structure ! ") ;
      //no destinations are not acceptable
      return null ;
    }

    //get the log-controllers
    try{
      Configuration allControllers = configuration.getSubConfiguration("log-controllers") ;
      String[] controllerNames = allControllers.getAllSubConfigurationNames();
      for( int i=0 ; i<controllerNames.length ; i++ ){
        PropertySheet ps = null  ;
        LogControllerDescriptor controllerDescriptor = new LogControllerDescriptor();
        Configuration currentConfigController = null ;
        Configuration propertySheet = null ;

        try {
          currentConfigController = allControllers.getSubConfiguration( controllerNames[i] ) ;
          propertySheet = currentConfigController.getSubConfiguration("properties" ) ;
          ps = propertySheet.getPropertySheetInterface() ;
        }catch( ConfigurationException e ) {
          log("Log-controller  with name " + controllerNames[i] + " not found in Configuration structure") ;
        }
        PropertyEntry pe = null ;
        String name = null;
        try{
          pe = ps.getPropertyEntry("name") ;
          // The stored escaped name is turned back into the original one, for example "\A\B" back
          // to "/A/B" and "*" back to "".
          name = restoreSpecialSymbols((String)pe.getValue());
          if( name==null){
            log(" Controller without name!");
          }else{
            controllerDescriptor.setName(name) ;
          }
        }catch(ConfigurationException e ) {
          log(e.getMessage());

          // Without a name entry, the node name is used instead, restored the same way, so "*"
          // gives the root controller "".
          controllerDescriptor.setName(restoreSpecialSymbols(controllerNames[i] ));
        }

        // Minimum and maximum severity are read only when there is no effective-severity entry.
        // They share one try, so a minimum is kept even when the maximum is missing.
        try{
          pe = ps.getPropertyEntry("effective-severity") ;
          String effectiveSeverity = (String)pe.getValue() ;
          controllerDescriptor.setEffectiveSeverity(effectiveSeverity) ;
        }catch(ConfigurationException e ) {
          try {
            pe = ps.getPropertyEntry("minimum-severity") ;
            String minSeverity = (String)pe.getValue() ;
            controllerDescriptor.setMinSeverity(minSeverity) ;
            pe = ps.getPropertyEntry("maximum-severity") ;
            String maxSeverity = (String)pe.getValue() ;
            controllerDescriptor.setMaxSeverity(maxSeverity) ;
          } catch (ConfigurationException e1) {
            log("For log-controller " + controllerNames[i] + " severity is not found!");
          }
        }

        try{
          // parseBoolean yields true only for "true" ignoring case, so "yes" becomes false. A
          // missing entry, or any exception here, falls back to true, matching the default that
          // startElement writes.
          controllerDescriptor.setCopyToSubtree(Boolean.parseBoolean((String)ps.getPropertyEntry("copy-to-subtree").getValue()));
        }catch(Exception e) {
          controllerDescriptor.setCopyToSubtree(true) ;
        }


        try{
          pe = ps.getPropertyEntry("bundle-name") ;
          if( pe!=null ) {
            String bundleName = (String) pe.getValue();
            controllerDescriptor.setBundleName(bundleName);
          }
        }catch(ConfigurationException e ) {
        }

        //get the destination references
        try{
          Configuration allDestinationRefs = currentConfigController.getSubConfiguration( "destination-refs" ) ;
          String[] destRefsNames =  allDestinationRefs.getAllSubConfigurationNames() ;
          for( int j=0 ; j< destRefsNames.length ; j++ ) {
            Configuration currentConfigDestRef = null ;
            try {
              currentConfigDestRef = allDestinationRefs.getSubConfiguration( destRefsNames[j] ) ;
              propertySheet = currentConfigDestRef.getSubConfiguration("properties") ;
              ps = propertySheet.getPropertySheetInterface() ;
            }catch( ConfigurationException e1 ) {
               log( " Destination "+destRefsNames[j]+" not found configuration tree ") ;
              continue ;
            }
            try{
              pe = ps.getPropertyEntry("name") ;
              // A missing name entry falls back to the node name, which the write side sets to the
              // same destination name.
              name = (String)pe.getValue() ;
              if( name==null ){
                log(" Invalid destination reference - missing name!");
              }
            }catch(ConfigurationException e1 ) {
              log(" Name not found in properties of destination "+destRefsNames[j])  ;
              name = destRefsNames[j] ;
            }
            String type = null ;
            try{
              pe = ps.getPropertyEntry("association-type") ;
              type = (String)pe.getValue() ;
              if( type==null ){
                log("Log-configuration  Invalid destination reference - missing association type!");
              }
            }catch(ConfigurationException e1 ) {
              log(" Type not found in properties of destination "+destRefsNames[j])  ;
            }

            // The reference resolves only against destinations built in the previous pass. The
            // association type maps PRIVATE_LOG to 1, LOCAL_LOG to 2 and LOG to 0; any other type,
            // or null, is logged and the reference is dropped.
            LogDestinationDescriptor destination = logConfiguration.getLogDestination( name ) ;
            if( destination!=null ) {
              if( "PRIVATE_LOG".equals(type) ){
                controllerDescriptor.addDestination( destination, (byte) 1 ) ;
              }else if( "LOCAL_LOG".equals(type) ){
                controllerDescriptor.addDestination( destination, (byte) 2 ) ;
              }else if( "LOG".equals(type) ){
                controllerDescriptor.addDestination( destination, (byte) 0 ) ;
              }else{
                log(" Invalid association type '"+type+"' for destination reference '" +name+"'! Destination not added.");
              }
            }else{
              log("ERROR: Invalid destination reference '" + name + "' in Log Controller '" + controllerDescriptor.getName() +"' - not found in LogConfiguration!" ) ;
            }
          }
        }catch( ConfigurationException e ) {
           //no references found; continue with the anonymous destinations
        }
        //get the anonymous destinations
        try{
          Configuration allAnonymousDestinations = currentConfigController.getSubConfiguration( "anonymous-destinations" ) ;
          String[] anonymousDestNames =  allAnonymousDestinations.getAllSubConfigurationNames() ;
          for( int j=0 ; j< anonymousDestNames.length ; j++ ){
            Configuration currentAnonymousDestination = null ;
            try {
              currentAnonymousDestination = allAnonymousDestinations
                                         .getSubConfiguration( anonymousDestNames[j] ) ;
            }catch(ConfigurationException e ) {
               log("Not found anonymous destination"+anonymousDestNames[j]);
               continue ;
            }
            try{
             propertySheet = currentAnonymousDestination.getSubConfiguration("properties" );
             ps = propertySheet.getPropertySheetInterface();
            }catch(ConfigurationException e ) {
              log("Property sheet not found for anonymous destination "+ anonymousDestNames[j]+" - "+e.getMessage() ) ;
            }
            String type=null ;
            try{
             pe = ps.getPropertyEntry("type") ;
             type=(String)pe.getValue() ;
             if( type==null ){
               log("Log-configuration  Invalid anonymous destination - missing type!");
             }
            }catch(ConfigurationException e ) {
              log("Invalid type for anonymous destination");
            }
            String associationType=null ;
            try{
              pe = ps.getPropertyEntry("association-type") ;
              associationType=(String)pe.getValue() ;
            }catch(ConfigurationException e ) {
              log("Invalid association type for anonymous destination");
            }
            // Each anonymous destination gets a fresh descriptor with only its type set. It is
            // attached to this controller alone and is never registered in the LogConfiguration,
            // with the same association type mapping as named references.
            LogDestinationDescriptor destination = new LogDestinationDescriptor() ;
            destination.setType(type) ;
            if( "PRIVATE_LOG".equals(associationType) ){
              controllerDescriptor.addDestination( destination, (byte) 1 ) ;
            }else if( "LOCAL_LOG".equals(associationType) ){
              controllerDescriptor.addDestination( destination, (byte) 2 ) ;
            }else if( "LOG".equals(associationType) ){
              controllerDescriptor.addDestination( destination, (byte) 0 ) ;
            }else{
              log("Log-configuration  Invalid association type '" + associationType + "' for anonymous destination!");
            }
          }
        }catch( ConfigurationException e ) {
           //no anonymous destinations found
        }
        // A controller is added even when its name, severity or destinations could not be read.
        logConfiguration.addLogController(controllerDescriptor) ;
      }
    }
    catch( ConfigurationException e ){
      //controllers were not found in configuration
      log(" CONTROLLERS NOT FOUND IN DB CONFIGURATIONS !!") ;
      //no controllers are not acceptable
      return null ;
    } catch (IllegalArgumentException e) {
      log(e.getMessage());
    }
    return logConfiguration ;
  }

 // Reverses replaceXMLSpecialSymbols: '\' back to '/', and '*' back to the empty root name.
 private static String restoreSpecialSymbols(String original) {
    // Every '\' is replaced only when the name starts with '\', so the round trip "/A/B" to "\A\B"
    // and back to "/A/B" works, and "*" goes back to the empty root name.
    if (original.startsWith("\\")) {
        StringBuffer buffer = new StringBuffer(original);
        int i = buffer.length();
        while (--i >= 0) {
            if (buffer.charAt(i) == '\\') {
                buffer.setCharAt(i, '/');
            }
        }
        return buffer.toString();
    }
    if ("*".equals(original)) return "";
    return original;
  }

  /**
   * Used by parseXML for every external entity, the DTD included, so that parse never fetches
   * anything beyond the given stream.
   */
  public InputSource resolveEntity(String publicId, String systemId) {
    return new InputSource(new StringReader(""));
  }

  /**
   * Writes to standard output rather than through location, prefixed with the current time in
   * milliseconds, for example "#<millis># : Log-Configuration : msg"; a null message prints as
   * "null".
   */
  private static void log(String message){
    System.out.println("#"+ System.currentTimeMillis() + "# : Log-Configuration : " + message);
  }

}
