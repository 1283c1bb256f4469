/*
 * Converts logging configuration between XML and LogConfiguration objects in three ways. The SAX
 * path runs the parse methods, which feed startElement and endElement; these build formatter,
 * destination and controller descriptors into config and collect error strings instead of
 * stopping. The DOM path, extractConfiguration, parses a default stream and an optional custom
 * stream and merges their elements by name, with custom entries over default ones. It then builds
 * formatters, then destinations, then controllers, so each step can look up what the one before it
 * added. writeToXml serializes a configuration back with a short or an inline DTD, and main turns
 * a properties file into such an XML file. The SAX handler keeps its state in instance fields that
 * each parse resets, so one instance must not run two parses at the same time.
 */
package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.lib.logging.descriptors.PersistenceAdapter;
import com.sap.engine.lib.util.HashMapObjectByte;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Class for XML parsing of logging configuration.
 *
 * Reads log formatters, destinations and controllers from XML and writes a
 * {@link LogConfiguration} back to XML.
 */
public class LogXMLParser extends org.xml.sax.helpers.DefaultHandler {
	
	/**
	 * Receives the traces of every exception that the parsing, merging and writing methods catch
	 * and swallow.
	 */
	private static final Location TRACER = Location.getLocation(LogXMLParser.class);
	/**
	 * The loader of this class; the SAX parse and the DOM write install it as the thread's context
	 * class loader while they run and put the previous loader back afterwards.
	 */
	private static final ClassLoader LOADER = LogXMLParser.class.getClassLoader();
	
	static final String DELETION_PREFIX = "~$~DeLeTeD~$~";
	static final int DELETION_PREFIX_LENGTH = DELETION_PREFIX.length();
	
	/**
	 * Positions inside the array that processData returns and extractConfiguration unpacks;
	 * INPUT_DIMENSION is that array's length.
	 */
	private static final byte FORMATTERS_POS		= 0;
	private	static final byte DESTINATIONS_POS		= 1;
	private	static final byte CONTROLLERS_POS		= 2;
	private static final byte INPUT_DIMENSION		= 3;
	
	/**
	 * resolveEntity opens DTD_FILE inside this relative directory, which is resolved against the
	 * process working directory.
	 */
	private static final String DTD_BASE = "./dtd";
	private static final String DTD_FILE = "log-configuration.dtd";
	/**
	 * The DOCTYPE that points to the external DTD file by name; writeToXml emits it unless the
	 * full DTD is requested.
	 */
	private static final String SHORT_DTD = "<!DOCTYPE log-configuration SYSTEM \""+ DTD_FILE +"\">";

	/**
	 * Inline copy of the grammar, used by writeToXml on request and by resolveEntity when the DTD
	 * file cannot be opened. It declares log-destination names as ID and destination-ref names as
	 * IDREF, so a validating parser would demand unique destination names and references that
	 * resolve.
	 */
	private static final String FULL_DTD =
			"<!DOCTYPE log-configuration [\n"+
			"\n"+
			"<!ENTITY % severities \"(NONE|FATAL|ERROR|WARNING|INFO|PATH|DEBUG|ALL)\">\n"+
			"<!ENTITY % association-types \"(PRIVATE_LOG|LOCAL_LOG|LOG)\">\n"+
			"<!ENTITY % boolean \"(TRUE | FALSE)\">\n"+
			"\n"+
			"<!ELEMENT log-configuration (log-formatters?, log-destinations?, log-controllers?)>\n"+
			"\n"+
			"<!ELEMENT log-formatters          (log-formatter*)>\n"+
			"<!ELEMENT log-destinations        (log-destination*)>\n"+
			"<!ELEMENT log-controllers         (log-controller*)>\n"+
			"<!ELEMENT log-filters             (log-filter*)>\n"+
			"<!ELEMENT associated-destinations ((destination-ref|anonymous-destination)*)>\n"+
			"\n"+
			"<!ELEMENT log-formatter     EMPTY>\n"+
			"<!ATTLIST log-formatter     name CDATA      #REQUIRED>\n"+
			"<!ATTLIST log-formatter     type NMTOKEN    #REQUIRED>\n"+
			"<!ATTLIST log-formatter     pattern CDATA   #IMPLIED>\n"+
			"\n"+
			"<!ELEMENT log-destination   ((formatter-ref|anonymous-formatter)?, log-filters?)>\n"+
			"<!ATTLIST log-destination   name ID         #REQUIRED>\n"+
			"<!ATTLIST log-destination   type NMTOKEN    #REQUIRED>\n"+
			"<!ATTLIST log-destination   pattern CDATA   #IMPLIED>\n"+
			"<!ATTLIST log-destination   effective-severity %severities; #IMPLIED>\n"+
			"<!ATTLIST log-destination   encoding CDATA  #IMPLIED>\n"+
			"<!ATTLIST log-destination   count CDATA     #IMPLIED>\n"+
			"<!ATTLIST log-destination   limit CDATA     #IMPLIED>\n"+
			"\n"+
			"<!ELEMENT formatter-ref     EMPTY>\n"+
			"<!ATTLIST formatter-ref     name CDATA #REQUIRED>\n"+
			"\n"+
			"<!ELEMENT anonymous-formatter     EMPTY>\n"+
			"<!ATTLIST anonymous-formatter     type NMTOKEN #REQUIRED>\n"+
			"\n"+
			"<!ELEMENT log-controller  (relative-severity*, associated-destinations?, log-filters?)>\n"+
			"<!ATTLIST log-controller  name                      CDATA #REQUIRED>\n"+
			"<!ATTLIST log-controller  effective-severity %severities; #IMPLIED>\n"+
			"<!ATTLIST log-controller  minimum-severity   %severities; #IMPLIED>\n"+
			"<!ATTLIST log-controller  maximum-severity   %severities; #IMPLIED>\n"+
			"<!ATTLIST log-controller  bundle-name               CDATA #IMPLIED>\n"+
			"<!ATTLIST log-controller  db-log                %boolean; #IMPLIED>\n"+
			"\n"+
			"<!ELEMENT relative-severity  EMPTY>\n" +
			"<!ATTLIST relative-severity  relative-controller  CDATA #REQUIRED>\n" +
			"<!ATTLIST relative-severity  value         %severities; #IMPLIED>\n" +
			"<!ATTLIST relative-severity  minimum-value %severities; #IMPLIED>\n" +
			"<!ATTLIST relative-severity  maximum-value %severities; #IMPLIED>\n" +
			"\n"+
			"<!ELEMENT log-filter        EMPTY>\n"+
			"<!ATTLIST log-filter        type NMTOKEN #REQUIRED>\n" +
			"\n"+
			"<!ELEMENT destination-ref   EMPTY>\n"+
			"<!ATTLIST destination-ref   name IDREF #REQUIRED>\n"+
			"<!ATTLIST destination-ref   association-type %association-types; #REQUIRED>\n"+
			"\n"+
			"<!ELEMENT anonymous-destination   EMPTY>\n"+
			"<!ATTLIST anonymous-destination   type NMTOKEN #REQUIRED>\n"+
			"<!ATTLIST anonymous-destination   association-type %association-types; #REQUIRED>\n"+
			"\n"+
			"]>\n";

	/** Current category */
	private byte inCategory = IN_NOTHING;
	/**
	 * Values of inCategory. The section start tags set it and the end tags never clear it, and
	 * only the log-filter branch reads it, to pick the controller or the destination as the
	 * filter's owner.
	 */
	private static final byte IN_NOTHING = 0;
	private static final byte IN_FORMATTERS = 1;
	private static final byte IN_DESTTINATIONS = 2;
	private static final byte IN_CONTROLLERS = 3;

	/**
	 * Created on the start tag, filled by nested child elements, and handed to config by
	 * endElement; child branches such as formatter-ref or destination-ref assume the matching
	 * parent start tag has already set these.
	 */
	private LogFormatterDescriptor currentFormatter;
	private LogDestinationDescriptor currentDestination;
	private LogControllerDescriptor currentController;
	/**
	 * Result of the latest SAX parse; parse(InputStream) replaces it with a fresh object each
	 * time.
	 */
	private LogConfiguration config;
	/**
	 * Error messages of the latest SAX parse; it is created in parse(InputStream), so getErrors
	 * only works after a parse has run.
	 */
	private Vector errors;
	/**
	 * Set by parse(InputStream, PersistenceAdapter, String) and passed to the named descriptors
	 * that startElement creates.
	 */
	private PersistenceAdapter adapter;
	private String prefix;
	/**
	 * A configuration searched after config when a formatter or destination reference is not
	 * found; it is set only while the three-argument parse(PersistenceAdapter, String,
	 * LogConfiguration) runs.
	 */
	private LogConfiguration configSoFar;
	
	/**
	 * One DOM parser shared by every processData call, set up once to neither validate nor read
	 * the DTD, so the DOCTYPE that writeToXml emits is not fetched on reading.
	 */
	private static final StandardDOMParser DOM_PARSER = new StandardDOMParser();
	static {
		// A failure to configure is only traced, and the parser is then used with whatever
		// settings it already has.
		try {
			DOM_PARSER.setValidation(false);
			DOM_PARSER.setReadDTD(false);
		} catch (Exception SAXE) {
			TRACER.traceThrowableT(Severity.ERROR, SAXE.getMessage(), SAXE);
		}

	}
	
	/**
	 * Dispatches on the raw element name; names not matched here are ignored. Bad or missing
	 * attributes add a message to errors and leave that field unset, so the element is still built
	 * and committed by endElement.
	 */
	public void startElement(String namespaceURI, String localName, String rawName, org.xml.sax.Attributes atts) {
		if (rawName.equals("log-formatters")) {
			inCategory = IN_FORMATTERS;
		} else if (rawName.equals("log-formatter")) {
			// Missing name or type is reported and leaves the field unset on the new formatter.
			currentFormatter = new LogFormatterDescriptor(adapter);
			currentFormatter.setPrefix(prefix);
			String name = atts.getValue("name");
			if (name == null) {
				errors.addElement("Formatter without name!");
			} else {
				currentFormatter.setName(name);
			}
			String type = atts.getValue("type");
			if (type == null) {
				errors.addElement("Formatter '" +name+"' have not type!");
			} else {
				currentFormatter.setType(type);
			}
			currentFormatter.setPattern(atts.getValue("pattern"));
			// A TraceFormatter (matched in any case) with no pattern gets the default pattern;
			// writeToXml omits a pattern equal to that default, so a round trip restores it.
			if(currentFormatter.getType().equalsIgnoreCase("TraceFormatter") && currentFormatter.getPattern()==null){
				currentFormatter.setPattern(LogFormatterDescriptor.DEFAULT_TRACEFORMATTER_PATTERN);
			}
		} else if (rawName.equals("log-destinations")) {
			inCategory = IN_DESTTINATIONS;
		} else if (rawName.equals("log-destination")) {
			// Same name and type checks as for formatters, then the optional severity, encoding,
			// count and limit.
			currentDestination = new LogDestinationDescriptor(adapter);
			currentDestination.setPrefix(prefix);
			String name = atts.getValue("name");
			if (name == null) {
				errors.addElement("Destination without name!");
			} else {
				currentDestination.setName(name);
			}
			String type = atts.getValue("type");
			if (type == null) {
				errors.addElement("Destination '" +name+"' have not type!");
			} else {
				currentDestination.setType(type);
			}
			currentDestination.setPattern(atts.getValue("pattern"));
			// Severity.parse throws IllegalArgumentException on unknown text, which is turned into
			// an error message and leaves the severity unset.
			String s = atts.getValue("effective-severity");
			try{
				if (s != null) currentDestination.setEffectiveSeverity(Severity.parse(s));
			} catch(IllegalArgumentException IAE) {
				errors.addElement("Invalid value for effective severity '" +s+"'!");
			}
			currentDestination.setEncoding(atts.getValue("encoding"));
			// count and limit must be plain integers; a value such as "10MB" fails
			// Integer.parseInt, adds an error and keeps the descriptor's own default.
			s = atts.getValue("count");
			if (s != null) {
				try {
					currentDestination.setCount( Integer.parseInt(s) );
				} catch (Exception e) {
					errors.addElement("Invalid integer value '"+ s +"' for count in log destination '"+ name +"'!");
				}
			}
			s = atts.getValue("limit");
			if (s != null) {
				try {
					currentDestination.setLimit( Integer.parseInt(s) );
				} catch (Exception e) {
					errors.addElement("Invalid integer value '"+ s +"' for limit in log destination '"+ name +"'!");
				}
			}
		} else if (rawName.equals("formatter-ref")) {
			// Resolves the reference by exact name, first among the formatters already committed
			// to config in this parse, then in configSoFar. Formatters reach config only on their
			// end tag, so a reference finds only formatters defined earlier in the document or in
			// configSoFar.
			String ref_name = atts.getValue("name");
			
			LogFormatterDescriptor[] lfds = config.getLogFormatters();
			LogFormatterDescriptor[] lfds1 = null;
			if(configSoFar != null) {
				lfds1 = configSoFar.getLogFormatters();
			}
			for (int i=0; i<lfds.length; i++) {
				LogFormatterDescriptor lfd = lfds[i];
				if (lfd.getName().equals(ref_name)) {
					currentDestination.setFormatter(lfd);
					// Returning on the first match means the error at the end is reached only when
					// both searches fail.
					return;
				}
			}			
			if (lfds1 != null) {
				for (int i=0; i<lfds1.length; i++) {
					LogFormatterDescriptor lfd = lfds1[i];
					if (lfd.getName().equals(ref_name)) {
						currentDestination.setFormatter(lfd);
						return;
					}
				}			
			}
			errors.addElement("Invalid formatter reference '" +ref_name+"'!");
		} else if (rawName.equals("anonymous-formatter")) {
			// The anonymous formatter is built without an adapter and attached to the current
			// destination only when it has a type.
			LogFormatterDescriptor lfd = new LogFormatterDescriptor();
			lfd.setPrefix(prefix);
			String type = atts.getValue("type");
			if (type == null) {
				errors.addElement("Anonymous formatter in destination '"+ currentDestination.getName() +"' have not type!");
			} else {
				lfd.setType(type);
				currentDestination.setFormatter(lfd);
			}
		} else if (rawName.equals("log-controllers")) {
			inCategory = IN_CONTROLLERS;
		} else if (rawName.equals("log-controller")) {
			// Controller names are taken as they are, without the prefix; missing names are
			// reported.
			currentController = new LogControllerDescriptor(adapter);
			String name = atts.getValue("name");
			if (name == null) {
				errors.addElement("Controller without name!");
			} else {
				currentController.setName(name);
			}
			// effective-severity sets both bounds to the same value and makes the parser ignore
			// minimum and maximum; writeToXml writes effective-severity whenever the two bounds
			// are equal, so this form survives a round trip.
			String effectiveSeverity = atts.getValue("effective-severity");
			if (effectiveSeverity != null) {
				try {
					currentController.setMinSeverity(effectiveSeverity);
					currentController.setMaxSeverity(effectiveSeverity);
				} catch (IllegalArgumentException IAE) {
					errors.addElement("Invalid effective severity '"+ effectiveSeverity +"'!");
				}
			} else {
				String minSeverity = atts.getValue("minimum-severity");
				if (minSeverity != null) {
					try {
						currentController.setMinSeverity(minSeverity);
					} catch (IllegalArgumentException IAE) {
						errors.addElement("Invalid minimum severity '"+ minSeverity +"'!");
					}
				}
				String maxSeverity = atts.getValue("maximum-severity");
				if (maxSeverity != null) {
					try {
						currentController.setMaxSeverity(maxSeverity);
					} catch (IllegalArgumentException IAE) {
						errors.addElement("Invalid maximum severity '"+ maxSeverity +"'!");
					}
				}
			}
			currentController.setBundleName(atts.getValue("bundle-name"));
			String s = atts.getValue("db-log");
			// Only "FALSE" in any case turns database logging off; an absent or other value keeps
			// the descriptor's default.
			if ("FALSE".equalsIgnoreCase(s)) {
				currentController.setDBLog(false);
			}
		} else if (rawName.equals("destination-ref")) {
			// Both name and association-type are required; a missing one is reported and the
			// reference is skipped.
			String name = atts.getValue("name");
			if (name == null) {
				errors.addElement("Invalid destination reference - missing name!");
				return;
			}
			String type = atts.getValue("association-type");
			if (type == null) {
				errors.addElement("Invalid destination reference - missing association type!");
				return;
			}			
			
			// Same two-step lookup as formatter-ref. PRIVATE_LOG maps to code 1, LOCAL_LOG to 2
			// and LOG to 0, the codes writeToXml decodes back into these strings.
			LogDestinationDescriptor[] ldds = config.getLogDestinations();
			LogDestinationDescriptor[] ldds1 = null;
			if(configSoFar != null) {
				ldds1 = configSoFar.getLogDestinations();
			}
			for (int i=0; i<ldds.length; i++) {
				LogDestinationDescriptor ldd = ldds[i];
				if (ldd.getName().equals(name)) {
					if (type.equals("PRIVATE_LOG")) {
						currentController.addDestination(ldd, (byte) 1);
					} else if (type.equals("LOCAL_LOG")) {
						currentController.addDestination(ldd, (byte) 2);
					} else if (type.equals("LOG")) {
						currentController.addDestination(ldd, (byte) 0);
					} else {
						errors.addElement("Invalid association type '"+ type +"' for destination reference '"+ name +"'!");
					}
					// Returns on the first name match even when the association type was invalid,
					// so configSoFar is not searched for that name.
					return;
				}
			}
			if (ldds1 != null) {
				for (int i=0; i<ldds1.length; i++) {
					LogDestinationDescriptor ldd = ldds1[i];
					if (ldd.getName().equals(name)) {
						if (type.equals("PRIVATE_LOG")) {
							currentController.addDestination(ldd, (byte) 1);
						} else if (type.equals("LOCAL_LOG")) {
							currentController.addDestination(ldd, (byte) 2);
						} else if (type.equals("LOG")) {
							currentController.addDestination(ldd, (byte) 0);
						} else {
							errors.addElement("Invalid association type '"+ type +"' for destination reference '"+ name +"'!");
						}
						return;
					}
				}
			}
			errors.addElement("Invalid destination reference '" +name+"'!");
		} else if (rawName.equals("anonymous-destination")) {
			// For anonymous destinations the "type" attribute is the only identity; the new
			// descriptor has no adapter and uses the parser's prefix.
			String name = atts.getValue("type");
			if (name == null) {
				errors.addElement("Invalid anonymous destination - missing type!");
				return;
			}
			String type = atts.getValue("association-type");
			if (type == null) {
				errors.addElement("Invalid anonymous destination - missing association type!");
				return;
			}
			LogDestinationDescriptor ldd = new LogDestinationDescriptor();
			ldd.setPrefix(prefix);
			ldd.setType(name);
			if (type.equals("PRIVATE_LOG")) {
				currentController.addDestination(ldd, (byte) 1);
			} else if (type.equals("LOCAL_LOG")) {
				currentController.addDestination(ldd, (byte) 2);
			} else if (type.equals("LOG")) {
				currentController.addDestination(ldd, (byte) 0);
			} else {
				errors.addElement("Invalid association type '"+ type +"' for anonymous destination!");
			}
		} else if (rawName.equals("log-filter")) {
			// Outside a controller or destination section the filter is ignored.
			String name = atts.getValue("type");
			if(inCategory == IN_CONTROLLERS) {
				if(name == null) {
					errors.addElement("Missing filter type! Current controller is '"+ currentController.getName() +"'.");
				} else {
					currentController.addFilter(name);
				}
			} else if(inCategory == IN_DESTTINATIONS) {
				if(name == null) {
					errors.addElement("Missing filter type! Current destination is '"+ currentDestination.getName() +"'.");
				} else {
					currentDestination.addFilter(name);
				}
			}
		} else if (rawName.equals("relative-severity")) {
			// value sets both relative bounds at once; otherwise the minimum and maximum are read
			// separately.
			String relativeControllerName = atts.getValue("relative-controller");
			String relativeSeverity = atts.getValue("value");
			if (relativeSeverity != null) {
				try {
					int severityInt = Severity.parse(relativeSeverity);
					currentController.setRelativeSeverity(relativeControllerName, severityInt);
				} catch (IllegalArgumentException e) {
					errors.addElement("Relative severity '"+ relativeSeverity +"' is incorrect!");
				} catch (Exception e) {
					errors.addElement("Error in relative severity: "+ e.getMessage());
				}
			} else { //Separate minimum and maximum values
				String min = atts.getValue("minimum-value");
				String max = atts.getValue("maximum-value");
				// Defaults 100 and 701 are used when a bound is absent or invalid, and they are
				// the same values writeToXml leaves out. For example, with only maximum-value
				// given the minimum stays 100 and is not written back.
				int minValue = 100;
				try {
					if(min != null) minValue = Severity.parse(min);
				} catch (IllegalArgumentException e) {
					errors.addElement("Minimum relative severity '"+ min +"' is incorrect!");
				} catch (Exception e) {
					errors.addElement("Error in minimum relative severity: "+ e.getMessage());
				}
				
				int maxValue = 701;
				try {
					if(max != null) maxValue = Severity.parse(max);
				} catch (IllegalArgumentException e) {
					errors.addElement("Maximum relative severity '"+ max +"' is incorrect!");
				} catch (Exception e) {
					errors.addElement("Error in maximum relative severity: "+ e.getMessage());
				}				
				currentController.setMinRelativeSeverity(relativeControllerName, minValue);
				currentController.setMaxRelativeSeverity(relativeControllerName, maxValue);
			}
		}		
	}
	
	/**
	 * A descriptor joins config only on its closing tag, which is why references resolve only to
	 * entries that appear earlier in the document.
	 */
	public void endElement(String namespaceURI, String localName, String rawName) {
		if (rawName.equals("log-formatter")) {
			config.addLogFormatter(currentFormatter);
		} else if (rawName.equals("log-destination")) {
			config.addLogDestination(currentDestination);
		} else if (rawName.equals("log-controller")) {
			config.addLogController(currentController);
		}
	}
	
	/**
	 * Parses the adapter's persistent stream with no fallback configuration.
	 */
	public LogConfiguration parse(PersistenceAdapter adapter, String prefix) {
		return parse(adapter.getPersistentEntryStream(), adapter, prefix);
	}

	/**
	 * Lets references fall back to lc for this one parse; configSoFar is cleared again before the
	 * result is returned.
	 */
	public LogConfiguration parse(PersistenceAdapter adapter, String prefix, LogConfiguration lc) {
		this.configSoFar = lc;
		LogConfiguration lcRes = parse(adapter.getPersistentEntryStream(), adapter, prefix);
		this.configSoFar = null;
		return lcRes;
	}
	
	/**
	 * Gives the prefix to the adapter as well and stores both for the descriptors created during
	 * the parse.
	 */
	public LogConfiguration parse(InputStream in, PersistenceAdapter adapter, String prefix) {
		adapter.setPrefix(prefix);
		this.adapter = adapter;
		this.prefix = prefix; 
		return parse(in);
	}

	/**
	 * A null stream returns null and leaves config and errors as they were. A parse exception is
	 * traced and the partly built config is returned, keeping every element committed before the
	 * failure. If the factory rejects the read-dtd feature, validation is switched off instead.
	 */
	public LogConfiguration parse(InputStream in) {
		if(in == null) return null;
		config = new LogConfiguration();
		errors = new Vector();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(LOADER);

		try {
			SAXParserFactory factory = new com.sap.engine.lib.jaxp.SAXParserFactoryImpl();
			try {
				factory.setFeature("http://zalmefen.org/sax/features/read-dtd", false);
			} catch (Exception e) {		// SAXNotRecognizedException / SAXNotSupportedException
				factory.setValidating(false);
			}
			SAXParser parser = factory.newSAXParser();
			parser.parse(in, this);
		} catch (Exception e) {
			TRACER.traceThrowableT(Severity.ERROR, "Error during parsing: "+ e.getMessage(), e);
		}
		Thread.currentThread().setContextClassLoader(cl);
		return config;
	}
	
	/**
	 * Snapshot of the messages of the last parse, in the order they were found.
	 */
	public String[] getErrors() {
		return (String[]) errors.toArray(new String[errors.size()]);
	}
	
	/**
	 * Creates an attribute through the document and attaches it, replacing any attribute of the
	 * same name.
	 */
	private static void addAttr(org.w3c.dom.Document doc, org.w3c.dom.Element element, String key, String value) {
		org.w3c.dom.Attr attr = doc.createAttribute(key);
		attr.setValue(value);
		element.setAttributeNode(attr);
	}
	
	/**
	 * Writes with the short DOCTYPE that refers to the external DTD file.
	 */
	public static org.w3c.dom.Document writeToXml(OutputStream xml, LogConfiguration logConfiguration) {
		return writeToXml(xml, logConfiguration, false);
	}
	
	/**
	 * Builds the DOM in the DTD's order, formatters then destinations then controllers, and writes
	 * it with the chosen DOCTYPE. An IOException is traced and the document is still returned; the
	 * context class loader is switched to LOADER while this runs.
	 */
	public static org.w3c.dom.Document writeToXml(OutputStream xml, LogConfiguration logConfiguration, boolean DTD) {
		LogControllerDescriptor[] controllers = logConfiguration.getLogControllers();
		LogDestinationDescriptor[] destinations = logConfiguration.getLogDestinations();
		LogFormatterDescriptor[] formatters = logConfiguration.getLogFormatters();
		
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(LOADER);
		
		org.w3c.dom.Document doc = null;
		try{
			doc = StandardDOMParser.createDocument();
			org.w3c.dom.Element mainNode = doc.createElement("log-configuration");
			// Empty sections are left out, which the DTD allows since each section is optional.
			if (formatters.length != 0) {
				org.w3c.dom.Element formattersElement = doc.createElement("log-formatters");
		
				// Formatters are written from the last array entry to the first, while
				// destinations and controllers keep array order.
				int i = formatters.length;
				while (--i >= 0) {
					LogFormatterDescriptor lfd = formatters[i];

					org.w3c.dom.Element formatterElement = doc.createElement("log-formatter");
					addAttr(doc, formatterElement, "name", lfd.getName());
					addAttr(doc, formatterElement, "type", lfd.getType());
					String pattern = lfd.getPattern();
					// Mirrors the SAX parser, which fills in this default pattern for
					// TraceFormatters, so the default is not written out.
					if (pattern != null && (!LogFormatterDescriptor.DEFAULT_TRACEFORMATTER_PATTERN.equals(pattern))) {
						addAttr(doc, formatterElement, "pattern", lfd.getPattern());
					}
					formattersElement.appendChild(formatterElement);
				}
				mainNode.appendChild(formattersElement);
			}
			
			if (destinations.length != 0) {
				org.w3c.dom.Element destinationsElement = doc.createElement("log-destinations");
				
				for (int i = 0; i < destinations.length; i++) {
					LogDestinationDescriptor ldd = destinations[i];
					
					org.w3c.dom.Element destinationElement = doc.createElement("log-destination");
					addAttr(doc, destinationElement, "name", ldd.getName());
					addAttr(doc, destinationElement, "type", ldd.getType());
					// A count or limit of 0 is treated as unset and left out; the string
					// attributes are written only when not null.
					if (ldd.getCount() != 0) addAttr(doc, destinationElement, "count", String.valueOf(ldd.getCount()));
					if (ldd.getEffectiveSeverity() != null) addAttr(doc, destinationElement, "effective-severity", ldd.getEffectiveSeverity());
					if (ldd.getEncoding() != null) addAttr(doc, destinationElement, "encoding", ldd.getEncoding());
					if (ldd.getLimit() != 0) addAttr(doc, destinationElement, "limit", String.valueOf(ldd.getLimit()));
					if (ldd.getPattern() != null) addAttr(doc, destinationElement, "pattern", ldd.getPattern());
					
					LogFormatterDescriptor lfd = ldd.getFormatter();

					// A named formatter becomes a formatter-ref and an unnamed one an
					// anonymous-formatter. Unnamed formatters without a type, or in the pairs
					// FileLog with ListFormatter or ConsoleLog with TraceFormatter (compared in
					// any case), are not written at all.
					if (lfd != null) {
						if(lfd.getName() == null) {
							String type = lfd.getType();
							if(type != null) {
								//Do not write anonymous formatters for these destination/formatter pairs
								if((ldd.getType().equalsIgnoreCase("FileLog") &&
										type.equalsIgnoreCase("ListFormatter")) ||
									(ldd.getType().equalsIgnoreCase("ConsoleLog") &&
										type.equalsIgnoreCase("TraceFormatter"))) {
									//Do nothing
								} else {
									org.w3c.dom.Element anonymousFormatterElement = doc.createElement("anonymous-formatter");
									addAttr(doc, anonymousFormatterElement, "type", type);
									destinationElement.appendChild(anonymousFormatterElement);
								}
							}
						} else {
							org.w3c.dom.Element formatterRefElement = doc.createElement("formatter-ref");
							addAttr(doc, formatterRefElement, "name", lfd.getName());
							destinationElement.appendChild(formatterRefElement);
						}						
					}
					
					// Filters are written in array order inside one log-filters element, which is
					// left out when there are none.
					String[] fs = ldd.getFilters();
					if (fs != null && fs.length != 0) {
						org.w3c.dom.Element filtersElement = doc.createElement("log-filters");
						for (int j=0; j<fs.length; j++) {
							org.w3c.dom.Element filterElement = doc.createElement("log-filter");
							addAttr(doc, filterElement, "type", fs[j]);
							filtersElement.appendChild(filterElement);
						}
						destinationElement.appendChild(filtersElement);
					}
					
					destinationsElement.appendChild(destinationElement);
				}
				mainNode.appendChild(destinationsElement);
			}

			if (controllers.length != 0) {
				org.w3c.dom.Element controllersElement = doc.createElement("log-controllers");
				
				for (int i = 0; i < controllers.length; i++) {
					LogControllerDescriptor lcd = controllers[i];
					
					org.w3c.dom.Element controllerElement = doc.createElement("log-controller");

					addAttr(doc, controllerElement, "name", lcd.getName());
					if (lcd.getBundleName() != null) addAttr(doc, controllerElement, "bundle-name", lcd.getBundleName());
					// Equal bounds become a single effective-severity. Otherwise a minimum of 0 or
					// 100 and a maximum of 701 count as defaults and are left out, matching the
					// defaults the parsers assume.
					if (lcd.getMinSeverityInt() == lcd.getMaxSeverityInt()) {
						addAttr(doc, controllerElement, "effective-severity", lcd.getMaxSeverity());
					} else {
						if (lcd.getMinSeverityInt() != 0 && lcd.getMinSeverityInt() != 100) {
							String min = lcd.getMinSeverity();
							if (min != null) addAttr(doc, controllerElement, "minimum-severity", min);
						}

						if (lcd.getMaxSeverityInt() != 701) {
							String max = lcd.getMaxSeverity();
							if (max != null) {addAttr(doc, controllerElement, "maximum-severity", max);}
						}
					}
					if (!lcd.hasDBLog()) {
						addAttr(doc, controllerElement, "db-log", "false");
					}
					// Relative severities follow the same scheme: equal bounds become value, and a
					// minimum of 100 or a maximum of 701 is left out, the defaults startElement
					// uses when reading.
					String[] relativeControllersNames = lcd.getRelativeControllersNames();
					for (int j=0; j<relativeControllersNames.length; j++) {
						org.w3c.dom.Element relativeSeverityElement = doc.createElement("relative-severity");
						addAttr(doc, relativeSeverityElement, "relative-controller", relativeControllersNames[j]);

						int min = lcd.getMinRelativeSeverity(relativeControllersNames[j]);
						int max = lcd.getMaxRelativeSeverity(relativeControllersNames[j]);
						
						if (min == max) {
							addAttr(doc, relativeSeverityElement, "value", Severity.toString(lcd.getMaxRelativeSeverity(relativeControllersNames[j])));
						} else {
							if (min != 100) {
								addAttr(doc, relativeSeverityElement, "minimum-value", Severity.toString(lcd.getMinRelativeSeverity(relativeControllersNames[j])));
							}
							if (max != 701) {
								addAttr(doc, relativeSeverityElement, "maximum-value", Severity.toString(lcd.getMaxRelativeSeverity(relativeControllersNames[j])));
							}
						}
						controllerElement.appendChild(relativeSeverityElement);						
					}					
					
					// Association codes are decoded as 0 to LOG, 1 to PRIVATE_LOG and 2 to
					// LOCAL_LOG. Named destinations become destination-ref elements and unnamed
					// ones anonymous-destination elements carrying only their type.
					HashMapObjectByte descriptors = lcd.getAssociatedDestinations();
					Object[] keys = descriptors.getAllKeys();
					org.w3c.dom.Element destinationsElement = doc.createElement("associated-destinations");
										
					for (int j=0; j<keys.length; j++) {
						String strType = null;
						switch (descriptors.get(keys[j])) {
							case 0 : strType = "LOG"; break;
							case 1 : strType = "PRIVATE_LOG"; break;
							case 2 : strType = "LOCAL_LOG"; break;
						}
						
						LogDestinationDescriptor ldd = (LogDestinationDescriptor)keys[j];
						if(ldd.getName() != null) {
							org.w3c.dom.Element destinationRefElement = doc.createElement("destination-ref");
							addAttr(doc, destinationRefElement, "name", ldd.getName());
							addAttr(doc, destinationRefElement, "association-type", strType);
							destinationsElement.appendChild(destinationRefElement);
						} else {
							//Anonymous destination
							org.w3c.dom.Element anonymousDestinationElement = doc.createElement("anonymous-destination");
							addAttr(doc, anonymousDestinationElement, "type", ldd.getType());
							addAttr(doc, anonymousDestinationElement, "association-type", strType);
							destinationsElement.appendChild(anonymousDestinationElement);							
						}
					}

					// associated-destinations is appended even when it has no children; the DTD
					// allows an empty list.
					controllerElement.appendChild(destinationsElement);
			
					String[] fs = lcd.getFilters();
					if (fs != null && fs.length != 0) {
						org.w3c.dom.Element filtersElement = doc.createElement("log-filters");
						for (int j=0; j<fs.length; j++) {
							org.w3c.dom.Element filterElement = doc.createElement("log-filter");
							addAttr(doc, filterElement, "type", fs[j]);
							filtersElement.appendChild(filterElement);
						}
						controllerElement.appendChild(filtersElement);
					}

					controllersElement.appendChild(controllerElement);
				}
				mainNode.appendChild(controllersElement);
			}
			
			
			// The root is attached only after all sections are built; the DOCTYPE is supplied to
			// the writer rather than being part of the DOM.
			doc.appendChild(mainNode);
			
			if (DTD) {
				new StandardDOMWriter().write(doc, xml, FULL_DTD);
			} else {
				new StandardDOMWriter().write(doc, xml, SHORT_DTD);
			}
		} catch (IOException IOE) {
			TRACER.traceThrowableT(Severity.ERROR, "Error during wrting to XML: "+ IOE.getMessage(), IOE);
		}
		Thread.currentThread().setContextClassLoader(cl);
		return doc;
	}
	
	/**
	 * Ignores the requested public and system IDs and always serves DTD_FILE from DTD_BASE. If
	 * that file cannot be opened, the error is traced and the inline FULL_DTD text is returned
	 * instead.
	 */
	public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) throws org.xml.sax.SAXException {
		InputSource src = null;
		try {
			systemId = DTD_FILE;
			File f = new File( DTD_BASE + File.separator + systemId );
			src = new InputSource( new java.io.FileInputStream( f.getCanonicalPath() ) );
			src.setSystemId( systemId );
		} catch (Exception exc) {
			TRACER.traceThrowableT(Severity.ERROR, exc.getMessage(), exc);
			src = new InputSource(new StringReader(FULL_DTD));
		}
		return src;
	}
	
	/**
	 * Converts a properties file (args[0]) into log-configuration.xml. The optional args[1] is the
	 * output directory, created if needed, and args[2] equal to "-dtd" in any case selects the
	 * full DTD. For example, "p.properties out" writes out/log-configuration.xml with the short
	 * DOCTYPE. "p.properties -dtd" writes log-configuration.xml in the working directory with the
	 * full DTD.
	 */
	public static void main(String[] args) {
		if (args != null && args.length >=1 && args[0] != null && !args[0].trim().equals("")) {
			LogConfiguration config = null;
			String output;
			try {
				Properties props = new Properties();
				props.load(new FileInputStream(args[0]));
				config = LogConfiguration.readFromProperties(props);
				output = null;
			} catch (FileNotFoundException fnfe) {
				System.out.println("ERROR: File '"+ args[0] +"' not found!");
				return;
			} catch (IOException ioe) {
				System.out.println("ERROR: Can not read form '"+ args[0] +"'!");
				return;
			} catch (Exception e) {
				System.out.println("ERROR: "+ e.getMessage());
				return;
			}
			
			try {				
				// The full DTD is requested only by a third argument; a second argument equal to
				// "-dtd" is handled by the else branch below.
				boolean fullDTD = (args.length > 2 && args[2].equalsIgnoreCase("-DTD"));
				
				if (args.length >= 2 && args[1] != null && !args[1].equalsIgnoreCase("-DTD")) {
					new File(args[1]).mkdirs();
					// Adds a separator only when the directory name does not already end with a
					// slash or backslash.
					if (!args[1].endsWith("\\") && !args[1].endsWith("/")) {
						output = args[1] +"/log-configuration.xml";
					} else {
						output = args[1] + "log-configuration.xml";
					}
				} else {
					// With no directory given, the file goes to the working directory and always
					// carries the full DTD.
					output = "log-configuration.xml";
					fullDTD = true;
				}
				// FileNotFoundException here means the output file could not be created.
				writeToXml(new FileOutputStream(output), config, fullDTD);
			} catch (FileNotFoundException e) {
				System.out.println("ERROR: Can not create XML file with name '"+ output +"'!");
				return;
			}
			System.out.println("\r\nXML file '"+ output +"' created successfully.\r\n");
			return;
		}		
		System.out.println();
		System.out.println("USAGE: LOG_PROPS_TO_XML <propertiesFile> [outputDirectory] [-dtd]");
		System.out.println();
		System.out.println("       propertiesFile - path and name of properties file");
		System.out.println("       outputDirectory - direcory where the output should be placed");
		System.out.println("       -dtd - add full DTD");
		System.out.println();
	}
	
	/**
	 * This method extracts all log settings for the given caller from the provided resources:
	 * the default settings and the custom changes, both taken from the persistence adapter.
	 * For further information please look at the
	 * <code>extractConfigurationOnlyFromCustomPersistentStream</code> method which
	 * is a sibling of this one.
	 * 
	 * @param storage		the persistence adapter which encapsulates the resources
	 * 						out of which the log configuration data will be loaded
	 * @param prefix		the component prefix of the caller
	 * 
	 * @return 				a log configuration object which represents the caller's
	 * 						settings, or <code>null</code> if it cannot be extracted
	 */
	public static LogConfiguration extractConfiguration(PersistenceAdapter storage, String prefix) {
		// Merges the adapter's default stream with its custom stream into a new configuration.
		return extractConfiguration(
			storage.getDefaultPersistentEntryStream(),
			storage.getPersistentEntryStream(),
			storage,
			prefix);
	}
	
	/**
	 * This method extracts the caller's log configuration only from the custom
	 * persistent stream of the adapter, filling the provided log configuration object
	 * if one is given.
	 */
	public static LogConfiguration extractConfigurationOnlyFromCustomPersistentStream(PersistenceAdapter storage,
																					  String prefix,
																					  LogConfiguration config) {
		// The custom stream is passed as the default stream with no custom stream, so it alone is
		// parsed and no merge takes place; if the adapter has no custom stream the result is null.
		return extractConfiguration(storage.getPersistentEntryStream(), null, storage, prefix, config);
	}
	
	/**
	 * This method provides the same functionality as
	 * {@link #extractConfiguration(PersistenceAdapter, String)} with the
	 * difference that the extracted entries are added to the provided
	 * log configuration object. 
	 */
	public static LogConfiguration extractConfiguration(PersistenceAdapter storage,
														String prefix,
														LogConfiguration config) {
		// Same merge as the two-argument form, but adding into config when one is given.
		return extractConfiguration(
			storage.getDefaultPersistentEntryStream(),
			storage.getPersistentEntryStream(),
			storage,
			prefix,
			config);
	}	

	/**
	 * Method which extracts a log configuration object from the provided streams.
	 * The defaultSettings stream represents the default log settings; if it is
	 * <code>null</code>, nothing is extracted. The customChanges stream holds the
	 * customer settings and may be <code>null</code>.
	 * The two streams are loaded into lists of XML nodes for formatters,
	 * destinations and controllers, and the lists are merged by putting all custom
	 * entries over the default ones.
	 * Using the resulting set we fill the LogConfiguration fields. 
	 */
	public static LogConfiguration extractConfiguration(InputStream defaultSettings,
														InputStream customChanges,
														PersistenceAdapter storage,
														String prefix) {
		// Passing null asks the five-argument form for a new configuration.
		return extractConfiguration(defaultSettings,customChanges, storage, prefix, null);
	}

	/**
	 * A null default stream returns null, and a null prefix becomes "". The build order matters
	 * because destinations resolve formatter-ref elements through configuration and controllers
	 * resolve destination-ref elements the same way. When config is given, entries are added to it
	 * and it is returned. Any exception is traced and null is returned, possibly after config was
	 * partly filled.
	 */
	public static LogConfiguration extractConfiguration(InputStream defaultSettings,
														InputStream customChanges,
														PersistenceAdapter storage,
														String prefix, 
														LogConfiguration config) {		
		try {
			if (defaultSettings == null) return null;

			if (prefix == null) prefix = "";

			storage.setPrefix(prefix);
			
			// Yields the merged formatter, destination and controller elements, indexed by the
			// *_POS constants.
			Object[] document = processData(defaultSettings, customChanges);
			
			LogConfiguration configuration = null;
			
			if(config != null){
				configuration = config;
			} else {
				configuration = new LogConfiguration();
			}
			
			//now iterate all formatters defined for this service/interface
			processFormatters((Element[])document[FORMATTERS_POS], configuration, storage, prefix);
			
			//create destination objects and attach them to the LogConfiguration object
			processDestinations((Element[])document[DESTINATIONS_POS], configuration, storage, prefix);

			// Controllers come last since their destination references are looked up among the
			// destinations just added.
			processControllers((Element[])document[CONTROLLERS_POS], configuration, storage, prefix);


			return configuration;
		} catch (Exception e) {
			TRACER.traceThrowableT(Severity.ERROR, "extractConfiguration(.,.,.,.)", "Unable to extract the log configuration for component "+ prefix, e);
			return null;
		}
	}
		
	/**
	 * Collects the elements of each kind at any depth, keyed by their name attribute; a missing
	 * name gives the key "". Each list is walked from its end, so for duplicate names within one
	 * document the first element in document order is put last and wins. Custom elements are put
	 * after the defaults and replace them whole, except that controllers keep certain default
	 * references, as below.
	 */
	private static Object[] processData(InputStream defaultSettings, InputStream customChanges) throws Exception {
		Element defaultData = DOM_PARSER.parse(defaultSettings).getDocumentElement();
		Element customData = customChanges != null ? DOM_PARSER.parse(customChanges).getDocumentElement() : null;
		
		HashMapObjectObject lfds = new HashMapObjectObject();
		HashMapObjectObject ldds = new HashMapObjectObject();
		HashMapObjectObject lcds = new HashMapObjectObject();
		
		NodeList list = defaultData.getElementsByTagName("log-formatter");
		int i = list.getLength();
		while (--i >= 0) {
			Element element = (Element) list.item(i);
			lfds.put(element.getAttribute("name"), element);
		}

		list = defaultData.getElementsByTagName("log-destination");
		int j = list.getLength();
		while (--j >= 0) {
			Element element = (Element) list.item(j);
			ldds.put(element.getAttribute("name"), element);
		}
		
		list = defaultData.getElementsByTagName("log-controller");
		j = list.getLength();
		while (--j >= 0) {
			Element element = (Element) list.item(j);
			lcds.put(element.getAttribute("name"), element);
		}
		
		if(customData != null) {
			list = customData.getElementsByTagName("log-formatter");
			int k = list.getLength();
			while (--k >= 0) {
				Element element = (Element) list.item(k);
				String name = element.getAttribute("name");
				lfds.put(name, element);
			}

			list = customData.getElementsByTagName("log-destination");
			k = list.getLength();
			while (--k >= 0) {
				Element element = (Element) list.item(k);
				String name = element.getAttribute("name");
				ldds.put(name, element);
			}
			list = customData.getElementsByTagName("log-controller");
			k = list.getLength();
			while (--k >= 0) {
				Element element = (Element) list.item(k);
				String name = element.getAttribute("name");
				// When a custom controller replaces a default one, each default destination-ref
				// whose name is not among the direct children of the custom controller's first
				// associated-destinations element is copied there with its name and
				// association-type. For example, default refs A and B with custom ref B give B
				// then A. Default anonymous destinations and other default content are not carried
				// over. The copies are added to the custom DOM document in memory. A custom
				// controller without associated-destinations, facing default refs, makes this
				// throw, and extractConfiguration then returns null.
				if (lcds.containsKey(element.getAttribute("name"))) {
					// keep the default destination references missing from the custom controller
					Element oldController = (Element) lcds.get(element.getAttribute("name"));
					NodeList controllerRefs = element.getElementsByTagName("destination-ref");
					NodeList oldControllerRefs = oldController.getElementsByTagName("destination-ref");

					NodeList associatedDestinationsList = element.getElementsByTagName("associated-destinations");
					Node associatedDestinations = associatedDestinationsList.item(0);
					
					if (oldControllerRefs.getLength() > 0) {
						for(int index = 0; index < oldControllerRefs.getLength(); index++) {
							if(!nodeContainsGivenDestination(associatedDestinations,oldControllerRefs.item(index))) {
								org.w3c.dom.Document doc = associatedDestinations.getOwnerDocument();
								org.w3c.dom.Element dests = doc.createElement("destination-ref");
								String destName = ((org.w3c.dom.Attr)oldControllerRefs.item(index).getAttributes().getNamedItem("name")).getValue();					   
								String assocType = ((org.w3c.dom.Attr)oldControllerRefs.item(index).getAttributes().getNamedItem("association-type")).getValue();					   
								addAttr(doc, dests, "name", destName);
								addAttr(doc, dests, "association-type", assocType);
								associatedDestinations.appendChild(dests);
							}
						}
					}
				}
				lcds.put(name, element);
			}
		}

		// Each slot holds an Element array ready for the process methods.
		Object[] result = new Object[INPUT_DIMENSION];
		result[FORMATTERS_POS] = lfds.getAllValues(new Element[lfds.size()]);
		result[DESTINATIONS_POS] = ldds.getAllValues(new Element[ldds.size()]);
		result[CONTROLLERS_POS] = lcds.getAllValues(new Element[lcds.size()]);		
		
		return result;
	}

	/**
	 * DOM getAttribute returns "" for a missing attribute, so an empty pattern counts as absent
	 * here, while type and name are set even when empty.
	 */
	private static void processFormatters(Element[] list, LogConfiguration configuration, PersistenceAdapter storage, String prefix) {
		int i = list.length;
		while (--i >= 0) {
			LogFormatterDescriptor formatterDescriptor = new LogFormatterDescriptor(storage);
			formatterDescriptor.setType(list[i].getAttribute("type"));
			formatterDescriptor.setName(list[i].getAttribute("name"));
			formatterDescriptor.setPrefix(prefix);

			String pattern = list[i].getAttribute("pattern");
			if (!"".equals(pattern)) formatterDescriptor.setPattern(pattern);
			configuration.addLogFormatter(formatterDescriptor);
		}
	}

	/**
	 * Limit, count and pattern are read only for the type "FileLog", compared case-sensitively; a
	 * missing or non-numeric limit or count is ignored and keeps the descriptor's default.
	 */
	private static void processDestinations(Element[] list, LogConfiguration configuration, PersistenceAdapter storage, String prefix) {
		int i = list.length;
		while (--i >= 0) {
			Element element = list[i];
			
			LogDestinationDescriptor logDescriptor = new LogDestinationDescriptor(storage);
			logDescriptor.setType(element.getAttribute("type"));
			logDescriptor.setName(element.getAttribute("name"));
			logDescriptor.setPrefix(prefix);

			if (logDescriptor.getType().equals("FileLog")) {
				logDescriptor.setPattern(element.getAttribute("pattern"));

				try {
					logDescriptor.setLimit(Integer.parseInt(element.getAttribute("limit")));
				} catch (Exception e) {
					//invalid or missing value is ignored
				}
				try {
					logDescriptor.setCount(Integer.parseInt(element.getAttribute("count")));
				} catch (Exception e) {
					//invalid or missing value is ignored
				}
			}
			
			String encoding = element.getAttribute("encoding");
			if (!"".equals(encoding)) logDescriptor.setEncoding(encoding);
			String effSeverity = element.getAttribute("effective-severity");
			if (!"".equals(effSeverity)) logDescriptor.setEffectiveSeverity(effSeverity);

			// Only the first formatter-ref is used. It looks up prefix plus name first and then
			// the bare name; for example, prefix "svc/" and name "trace" tries "svc/trace" and
			// then "trace". If neither exists, the destination gets no formatter.
			NodeList assFormatters = element.getElementsByTagName("formatter-ref");
			if (assFormatters.getLength() > 0) {
				//Associated formatter found.
				if (	configuration.getLogFormatter(prefix + ((Element) assFormatters.item(0)).getAttribute("name"))!=null) {
					logDescriptor.setFormatter(configuration.getLogFormatter(prefix + ((Element) assFormatters.item(0)).getAttribute("name")));
				} else {
					logDescriptor.setFormatter(configuration.getLogFormatter(((Element) assFormatters.item(0)).getAttribute("name")));
				}
			} else {
				//Check for anonymous formatter
				assFormatters = element.getElementsByTagName("anonymous-formatter");
				if (assFormatters.getLength() > 0) {
					//Anonymous formatter found.
					String formatterType = ((Element) assFormatters.item(0)).getAttribute("type");
					if (!"".equals(formatterType)) {
						LogFormatterDescriptor formatterDescriptor = new LogFormatterDescriptor(storage);
						formatterDescriptor.setPrefix(prefix);
						formatterDescriptor.setType(formatterType);
						
						logDescriptor.setFormatter(formatterDescriptor);
					}
				}
			}
			
			// Filters at any depth inside the destination are added in reverse document order.
			NodeList filters = element.getElementsByTagName("log-filter");
			int j = filters.getLength();
			while (--j >= 0) {
				logDescriptor.addFilter(((Element) filters.item(j)).getAttribute("type"));
			}

			configuration.addLogDestination(logDescriptor);
		}
	}
	
	/**
	 * Builds each merged controller with its severities, filters, relative severities and
	 * destination associations, then adds it to configuration.
	 */
	private static void processControllers(Element[] list, LogConfiguration configuration, PersistenceAdapter storage, String prefix) {
		int i = list.length;
		while (--i >= 0) {
			Element element = list[i];
			LogControllerDescriptor controllerDescriptor = new LogControllerDescriptor(storage);
			controllerDescriptor.setName(element.getAttribute("name"));

			String bundleName = element.getAttribute("bundle-name");
			if (!"".equals(bundleName)) controllerDescriptor.setBundleName(bundleName);

			// effective-severity wins over the separate bounds. A minimum of Debug (any case) is
			// skipped, leaving the descriptor's default minimum, while Debug as a maximum is
			// applied.
			String severity = element.getAttribute("effective-severity");
			if (!"".equals(severity)) {
				controllerDescriptor.setEffectiveSeverity(severity);
			} else {
				severity = element.getAttribute("minimum-severity");
				if (!"".equals(severity)) {
					//Skip Debug severity in controllers initialization!
					if(!"Debug".equalsIgnoreCase(severity)) {
						controllerDescriptor.setMinSeverity(severity);						
					}
				}					
				severity = element.getAttribute("maximum-severity");
				if (!"".equals(severity)) {
					//Do not skip Debug severity in maximum severity.
					controllerDescriptor.setMaxSeverity(severity);						
				}
			}

			NodeList filters = element.getElementsByTagName("log-filter");
			int j = filters.getLength();
			while (--j >= 0) {
				controllerDescriptor.addFilter(((Element) filters.item(j)).getAttribute("type"));
			}
			
			//relative severity
			NodeList relativeSeverities = element.getElementsByTagName("relative-severity");
			j = relativeSeverities.getLength();
			while (--j >= 0) {
				Element relativeSeverity = (Element)relativeSeverities.item(j);
				String relativeControllerName = relativeSeverity.getAttribute("relative-controller");
				String value = relativeSeverity.getAttribute("value");
				
				if(!"".equals(value)) {
					controllerDescriptor.setRelativeSeverity(relativeControllerName, value);
				} else {
					value = relativeSeverity.getAttribute("minimum-value");
					if(!"".equals(value)) {
						controllerDescriptor.setMinRelativeSeverity(relativeControllerName, value);
					}
					
					value = relativeSeverity.getAttribute("maximum-value");
					if(!"".equals(value)) {
						controllerDescriptor.setMaxRelativeSeverity(relativeControllerName, value);
					}
				}
			}

			// Each reference looks up prefix plus name, then the bare name; an unresolved
			// reference is skipped without any error, unlike the SAX path, which reports it.
			NodeList destRefs = element.getElementsByTagName("destination-ref");
			j = destRefs.getLength();
			while (--j >= 0) {
				Element e = (Element) destRefs.item(j);
				String assType = e.getAttribute("association-type");

				LogDestinationDescriptor logDescriptor = configuration.getLogDestination(prefix + e.getAttribute("name"));
				if (logDescriptor == null) {
					logDescriptor = configuration.getLogDestination(e.getAttribute("name"));
					if (logDescriptor == null) {
						//Skip non-existent destination
						continue;
					}
				}
								
				// Any association type other than PRIVATE_LOG or LOCAL_LOG, including a missing
				// one, becomes code 0, which writeToXml writes as LOG.
				if ("PRIVATE_LOG".equals(assType)) {
					controllerDescriptor.addDestination(logDescriptor, (byte) 1);
				} else {
					if ("LOCAL_LOG".equals(assType)) {
						controllerDescriptor.addDestination(logDescriptor, (byte) 2);
					} else {
						controllerDescriptor.addDestination(logDescriptor, (byte) 0);
					}
				}
			}
			
			//anonymous destinations
			NodeList anonymousDestinations = element.getElementsByTagName("anonymous-destination");
			j = anonymousDestinations.getLength();
			while (--j >= 0) {
				Element e = (Element) anonymousDestinations.item(j);
				String assType = e.getAttribute("association-type");

				// Anonymous destinations get the adapter, their type and the prefix, with the same
				// association-type fallback to code 0.
				LogDestinationDescriptor logDescriptor = new LogDestinationDescriptor(storage);
				logDescriptor.setType(e.getAttribute("type"));
				logDescriptor.setPrefix(prefix);
								
				if ("PRIVATE_LOG".equals(assType)) {
					controllerDescriptor.addDestination(logDescriptor, (byte) 1);
				} else {
					if ("LOCAL_LOG".equals(assType)) {
						controllerDescriptor.addDestination(logDescriptor, (byte) 2);
					} else {
						controllerDescriptor.addDestination(logDescriptor, (byte) 0);
					}
				}
			}
			
			
			//DB log
			if ("FALSE".equalsIgnoreCase(element.getAttribute("db-log"))) {
				controllerDescriptor.setDBLog(false);
			}
			
			configuration.addLogController(controllerDescriptor);
		}		
	}
	
	/**
	 * Checks whether any direct child of node has a name attribute equal to refNode's name.
	 * Children without attributes, such as text nodes, are skipped, and unnamed children such as
	 * anonymous-destination elements never match. A null node throws.
	 */
	private static boolean nodeContainsGivenDestination(Node node, Node refNode) {
		boolean answer = false;
		
		String name = ((org.w3c.dom.Attr)refNode.getAttributes().getNamedItem("name")).getValue();

		NodeList childs = node.getChildNodes();		
		
		for(int i=0; i<childs.getLength(); i++) {
			if(childs.item(i).getAttributes() != null && childs.item(i).getAttributes().getNamedItem("name") != null
					&& ((org.w3c.dom.Attr)childs.item(i).getAttributes().getNamedItem("name")).getValue().equals(name)) {
				return true;
			}
		}
		
		
		return answer;
	}
}
