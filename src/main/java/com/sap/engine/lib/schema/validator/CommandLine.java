/*
 * Command-line entry point that validates an XML instance, optionally against a named schema file,
 * and reports the outcome. main parses the flags and up to two file names, hands off to the Swing
 * panel for -gui, and names the JAXP implementations through system properties. It then runs
 * SchemaValidator and walks the PSVI items it collected to write either an HTML report or a text
 * summary. The HTML report goes to stdout or to a temporary file opened with explorer. The static
 * lan flag, set by -lan, selects which spec base the link helpers return. The process exits with 0
 * on success, 1 on failure and -1 on bad arguments.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.impl0.LoaderImpl;
import com.sap.engine.lib.schema.gui.validator.SchemaValidatorPanel;
import com.sap.engine.lib.xml.SystemProperties;
import com.sap.engine.lib.xml.dom.DOM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public final class CommandLine {
  
  /**
   * Public and static: set by -lan here and read by getSpecBase and getSpecBaseForJavaScript, so
   * other classes see the choice made on this command line.
   */
  public static boolean lan = false;

  /**
   * Printed only when the arguments are rejected and -quiet was not given.
   */
  private static void printUsage() {
    System.out.println("ZalmeFen Schema validator, jdoe@mail.example");
    System.out.println("  Performs validation and renders the evaluation output as an HTML document.");
    System.out.println("  Launches the default browser, uses temporary files.");
    System.out.println();
    System.out.println("Usage: sch [options] filename.xml [filename.xsd]");
    System.out.println();
    System.out.println("Options:");
    System.out.println("        -astext       Does not produce an HTML summary of the validation outcome");
    System.out.println("                        but prints it as text to the standard output");
    System.out.println("        -quiet        Does not produce any output, only gives the return code");
    System.out.println("        -noopen       Prints the HTML document to the standard output");
    System.out.println("                        instead of to a temporary file");
    System.out.println("        -noassoc      Does not prints the element-to-type associations that have been ");
    System.out.println("                        made during validation");
    System.out.println("        -nocomponents Does not produce and insert a link to the components graph of the ");
    System.out.println("                        schema (in HTML format)");
    System.out.println("        -builtin      Generates also the built-in components, which are normally suppressed");
    System.out.println("        -gui          Launches the swing user interface, this option cannot be");
    System.out.println("                        combined with other options");
    System.out.println();
    System.out.println("Return code:");
    System.out.println("        -1            Batch arguments are not ok");
    System.out.println("         0            Validation successful");
    System.out.println("         1            Validation failed");
  }
  
  
  public static void main(String[] args) throws Exception {
    String xml = null;
    String xsd = null;
	boolean astext = false;
	boolean quiet = false;
	boolean noopen = false;
    boolean noassoc = false;
	boolean nocomponents = false;
    boolean builtin = false;
	boolean argsOk = true;
    boolean gui = false;
    
	// Flags may appear in any position. Any other argument fills xml first and xsd second, and a
	// third non-flag argument stops parsing and marks the arguments bad. An unknown word starting
	// with a dash is taken as a file name.
	for(int i = 0; i < args.length; i ++) {
	  String s = args[i];
	  if(s.equals("-astext")) {
	    astext = true;
	  }
	  else
	  if(s.equals("-noopen")) {
	    noopen = true;
	  }
      else
	  if(s.equals("-quiet")) {
	    quiet = true;
	  }
	  else
	  if(s.equals("-lan")) {
		lan = true;
	  }
	  else
	  if(s.equals("-noassoc")) {
		noassoc = true;
	  }
	  else
	  if(s.equals("-nocomponents")) {
		nocomponents = true;
	  }
      else
      if(s.equals("-gui")) {
        gui = true;
      }
      else
      if(s.equals("-builtin")) {
        builtin = true;
      }
	  else
	  if(xml == null) {
	    xml = s;
	  }
	  else
	  if(xsd == null) { 
	    xsd = s;
	  }
	  else {
		argsOk = false;
	  	break;
	  }
	}
    
    // Passes the raw arguments on and returns before the file check, so any other options are
    // ignored rather than rejected.
    if(gui) {
      SchemaValidatorPanel.main(args);
      return;
    }
    
    // An instance file is required. With -quiet a bad command line prints no usage, but still
    // exits with -1.
    argsOk = argsOk && (xml != null);
	if(!argsOk) {
      if(!quiet) {
        printUsage();
      }
      System.exit(-1);
    }
    
    // Names the JAXP implementation classes before the factory lookup below.
    SystemProperties.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl");
    SystemProperties.setProperty("javax.xml.parsers.SAXParser", "com.sap.engine.lib.jaxp.SAXParserImpl");
    SystemProperties.setProperty("javax.xml.transform.TransformerFactory", "com.sap.engine.lib.jaxp.TransformerFactoryImpl");
    DocumentBuilderFactory bf = DocumentBuilderFactory.newInstance();
    bf.setValidating(false);
    bf.setNamespaceAware(true);
    bf.newDocumentBuilder();
    
    // xsd is null when only the instance file was given.
    SchemaValidator validator = new SchemaValidator();
    boolean result = validator.validate(xml, xsd);

	Schema schema = validator.getSchema();
	
    if(!quiet) {
	    // The PSVI items are collected once and used by both the HTML and the text output.
	    Vector psviItems = new Vector();
	    validator.getPSVIItems(psviItems);
	    int nContributions = psviItems.size();
		
		if(!astext) {
	      File tempFile = null;
	      PrintStream out;
		  // With -noopen the page goes to stdout and tempFile stays null; the close and browser
		  // launch later run only when -noopen is absent.
		  if(noopen) {
		    out = System.out;
		  }
		  else {
	        tempFile = File.createTempFile("zalmefen", ".html");
			tempFile.deleteOnExit();
		    out = new PrintStream(new FileOutputStream(tempFile));
		  }
		  
		  String xmlURL = new File(xml).toURL().toString();
		  // Without a schema, xsdURL is empty, so the right link and iframe get an empty target
		  // while the label prints as null.
		  String xsdURL = (xsd == null) ? "" : new File(xsd).toURL().toString();
		  out.println("<html>");
		  out.println("  <head>");
		  out.println("    <title>Validator Output</title>");
		  out.println("  </head>");
		  out.println("  <body bgColor='black' text='white' alink='#BCC074' link='#BCC074' vlink='#BCC074'>");
		  out.println("    <h1 align='center'>ZalmeFen XML Schema validator</h1><br></br>");
		  out.println("    <table border='1' bordercolor='#446644' width='100%' align='center' cellspacing='0' cellpadding='10'>");
		  out.println("      <tr><th width='50%'>XML instance:</th><th width='50%'>Schema Document:</th></tr>");
		  out.println("      <tr><th><a href='" + xmlURL + "'>" + xml + "</a></th>" + 
		              			   "<th><a href='" + xsdURL + "'>" + xsd + "</a></th></tr>");
		  out.println("      <tr><th><center><iframe width='100%' height='300' src='" + xmlURL + "'></iframe></center></th>" + 
		                       "<th><center><iframe width='100%' height='300' src='" + xsdURL + "'></iframe></center></th></tr>");
		  		                           		  
		  out.println("    </table>");
		  out.println("    <p align='center'>");
		  if(result) {
		    out.println("<font color='green'><h1 align='center'>Validation successful</h1></font>");
		  }
		  else {
		    out.println("<font color='red'><h1 align='center'>Validation failed</h1></font>");
		  }
		  out.println("    </p>");

		  // The components graph is written to a second temporary file and linked from the report
		  // by its absolute path.
		  if(!nocomponents) {
 		    File tempFile2 = File.createTempFile("zalmefen", ".html");
  		    tempFile2.deleteOnExit();
		    PrintStream out2 = new PrintStream(new FileOutputStream(tempFile2));
			 
	        new LoaderImpl().printAsHTML(schema, out2, builtin);
			
		    out2.close();
			 
		    out.println("<center><b><a accesskey='c' alt='ALT+C' href='" + tempFile2.getAbsolutePath() + "'>Click here to view the components</a></b></center><br><br>");
		  }
		  
		  if(!result) {
            out.println("    <table border='1' bordercolor='#446644' width='100%' align='center' cellspacing='0'>");
            out.println("      <font color=white>");
		    out.println("      <tr><th colspan='4'>Errors</td></tr>");
		    out.println("      <tr><th width='3%'>Nr</th><th width='25%'>Schema Error Code</th><th width='40%'>Description</th><th width='30%'>XPath Location in the XML</th></tr>");

		    out.println("      </font>");
			int counter = 0;
			// An error item's value is its code, and its description, if any, is the next item,
			// read only when that item is flagged as an error description. For example, the items
			// [error X, description D, type T] give one row with X and D, numbered by counter over
			// errors only.
			for(int i = 0; i < nContributions; i++) {
		      PSVIItem item = (PSVIItem)psviItems.get(i);
			  item.getAugmentationName();
			  if(item.isError()) {
				String se = (String)item.getValue();
	            String seURL = errorIdToURL(se, lan);
				String sd = "";
				if(i < nContributions - 1) {
                  PSVIItem itemNext = (PSVIItem)psviItems.get(i + 1);
				  if(itemNext.isErrorDescription()) {
                    sd = (String)itemNext.getValue();
				  }
				}
	            Node location = item.getLocation();
	            // The location is rendered as an XPath, or as "unknown" when the item has none.
	            String sl = (location == null) ? "unknown" : DOM.toXPath(location);
				counter ++;
		        out.println("          <tr><td>" + counter + ".</td><td><a href='" + escapeHtml(seURL) + "'>" + escapeHtml(se) + "</a></td><td>" + escapeHtml(sd) + "</td><td>" + escapeHtml(sl) + "</td></tr>");
			  }
			}
	        out.println("    </table><br></br>");
		  }

		  if(!noassoc) {
            out.println("    <table border='1' bordercolor='#446644' width='100%' align='center' cellspacing='0'>");
            out.println("      <font color=white>");
		    out.println("      <tr><th colspan='3'>Element -> Type  Associations</td></tr>");
		    out.println("      <tr><th width='3%'>Nr</th><th width='51%'>XML Infoset Item</th><th>Schema Type Definition</th></tr>");
		    out.println("      </font>");
			int counter = 0;
			// Only items whose augmentation name is "[type definition]" are listed; their values
			// are cast to TypeDefinitionBase and shown through toString.
			for(int i = 0; i < nContributions; i++) {
		      PSVIItem item = (PSVIItem)psviItems.get(i);
			  String an = item.getAugmentationName();
			  if("[type definition]".equals(an)) {
	            Node location = item.getLocation();
				TypeDefinitionBase td = (TypeDefinitionBase)item.getValue();
				String std = td.toString();
	            String sl = (location == null) ? "unknown" : DOM.toXPath(location);
				counter ++;
		        out.println("          <tr><td>" + counter + ".</td>" +
				                 		"<td>" + sl + "</td>" +
										"<td>" + std + "</td></tr>");
			  }
			}
	        out.println("    </table><br></br>");
		  }
		  
		  out.println("   <br></br><p align='right'><i><a href='mailto:jdoe@mail.example'>John Doe</a>, ZalmeFen</i><p>");
		  out.println("  </body>");
		  out.println("</html>");
		  // Closing before the launch writes the whole page to the file before explorer is started
		  // on its path.
		  if(!noopen) {
            out.close();
            Runtime.getRuntime().exec(new String[] {"explorer", tempFile.getAbsolutePath()});
		  }
		}
		else {
		  // The text output prints one line per error: code, description in parentheses, then the
		  // XPath location.
		  System.out.println();
		  System.out.println(result ? "Validation successful" : "Validation failed");
		  if(!result) {
        	System.out.println("Errors:");
            for(int i = 0; i < nContributions; i++) {
        	  PSVIItem item = (PSVIItem)psviItems.get(i);
        	  item.getAugmentationName();
        	  if(item.isError()) {
        		String se = (String)item.getValue();
                errorIdToURL(se, lan);
        		String sd = "";
        		if(i < nContributions - 1) {
                  PSVIItem itemNext = (PSVIItem)psviItems.get(i + 1);
        		  if(itemNext.isErrorDescription()) {
                    sd = (String)itemNext.getValue();
        		  }
        		}
                Node location = item.getLocation();
                String sl = (location == null) ? "unknown" : DOM.toXPath(location);
        		// The text output numbers errors by PSVI list index, so gaps can appear.
        		System.out.println((i + 1) + ". " + se + " (" + sd +"), " + sl);
        	  }
            }
		  }
		}
	  }
    
    // Waits for Enter, only when a temporary file was opened, because the temporary files are
    // deleted at JVM exit, and the browser needs them while open.
    if(!astext && !quiet && !noopen) {
      System.out.print("Press 'ENTER' (temporary files will be cleared) ...");
      System.in.read();
    }
    
    // Maps the result to the documented return codes: 0 for success and 1 for failure.
    System.exit(result ? 0 : 1);
  }
  
  /**
   * Replaces the five markup-significant characters with entities, so a<'b' becomes
   * a&lt;&#39;b&#39;; null is returned as null.
   */
  private static String escapeHtml(String s) {
    if(s == null) {
      return null;
    }
    StringBuffer b = new StringBuffer(s.length());
    for(int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch(c) {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '\'': b.append("&#39;"); break;
        case '"': b.append("&quot;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  /**
   * Keeps the code up to its first dot as the link fragment, so cvc-elt.1 becomes the base
   * followed by cvc-elt; a code with no dot is used whole.
   */
  private static final String errorIdToURL(String errorId, boolean lan) {
	int p = errorId.indexOf('.');
	if(p != -1) {
	  errorId = errorId.substring(0, p);
	}
	return (lan ? "\\\\specs.example\\XML\\Schema\\spec\\1.htm#" : "http://www.w3.org/TR/2001/PR-xmlschema-1-20010330#") + errorId;
  }

  /**
   * Returns the same base that errorIdToURL prepends, chosen by lan.
   */
  public static String getSpecBase() {
	return (lan ? "\\\\specs.example\\XML\\Schema\\spec\\1.htm#" : "http://www.w3.org/TR/2001/PR-xmlschema-1-20010330#");
  }

  /**
   * In the lan path each backslash is doubled once more than in getSpecBase, so the value stays
   * correct inside a JavaScript string literal; the web base needs no escaping.
   */
  public static String getSpecBaseForJavaScript() {
	return (lan ? "\\\\\\\\specs.example\\\\XML\\\\Schema\\\\spec\\\\1.htm#" : "http://www.w3.org/TR/2001/PR-xmlschema-1-20010330#");
  }  
}
