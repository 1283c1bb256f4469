/*
 * Reads command-line flags and up to two file paths, then either hands control to the Swing panel
 * or runs a schema validation and reports the outcome. The report can be an HTML page, written to
 * standard output or to a temporary file that is then opened, a plain-text summary, or nothing.
 * The process exit code carries the result: -1 for bad arguments, 0 for success, 1 for failure.
 * The static lan flag is set during argument parsing and read by errorIdToURL and both spec-base
 * getters, so all three build error links on the same base.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.TypeDefinitionBase;
import com.zalmefen.lib.schema.components.impl0.LoaderImpl;
import com.zalmefen.lib.schema.gui.validator.SchemaValidatorPanel;
import com.zalmefen.lib.xml.dom.DOM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public final class CommandLine
{
	/**
	 * Set only by the -lan option. It is static and public, so code outside main that calls
	 * getSpecBase or getSpecBaseForJavaScript gets the same base as the error links built here.
	 */
	public static boolean lan = false;

	private static void printUsage()
	{
		System.out.println("Acme Schema validator");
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

	public static void main(String[] args) throws Exception
	{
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

		// Flags must match exactly. Any other argument, including an unrecognised "-x", fills xml
		// first and then xsd. A third positional argument clears argsOk and stops the scan, so
		// "sch -quiet a.xml b.xsd c" exits with -1.
		for(int i = 0; i < args.length; i++)
		{
			String s = args[i];
			if(s.equals("-astext"))
			{
				astext = true;
			}
			else if(s.equals("-noopen"))
			{
				noopen = true;
			}
			else if(s.equals("-quiet"))
			{
				quiet = true;
			}
			else if(s.equals("-lan"))
			{
				lan = true;
			}
			else if(s.equals("-noassoc"))
			{
				noassoc = true;
			}
			else if(s.equals("-nocomponents"))
			{
				nocomponents = true;
			}
			else if(s.equals("-gui"))
			{
				gui = true;
			}
			else if(s.equals("-builtin"))
			{
				builtin = true;
			}
			else if(xml == null)
			{
				xml = s;
			}
			else if(xsd == null)
			{
				xsd = s;
			}
			else
			{
				argsOk = false;
				break;
			}
		}

		// -gui is checked before the arguments are validated, so the panel gets the untouched args
		// array even when no xml file was given, and every other flag is ignored.
		if(gui)
		{
			SchemaValidatorPanel.main(args);
			return;
		}

		// Only the instance path is mandatory; xsd stays null when omitted and is passed to
		// validate as null.
		argsOk &= xml != null;

		// With -quiet, bad arguments do not print usage, but still exit with -1.
		if(!argsOk)
		{
			if(!quiet)
			{
				printUsage();
			}
			System.exit(-1);
		}

		// These properties must be set before DocumentBuilderFactory.newInstance, because JAXP
		// reads the system property at lookup time to pick the implementation class.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.zalmefen.lib.jaxp.DocumentBuilderFactoryImpl");
		System.setProperty("javax.xml.parsers.SAXParser", "com.zalmefen.lib.jaxp.SAXParserImpl");
		System.setProperty("javax.xml.transform.TransformerFactory", "com.zalmefen.lib.jaxp.TransformerFactoryImpl");

		DocumentBuilderFactory bf = DocumentBuilderFactory.newInstance();
		bf.setValidating(false);
		bf.setNamespaceAware(true);
		bf.newDocumentBuilder();

		SchemaValidator validator = new SchemaValidator();
		boolean result = validator.validate(xml, xsd);

		Schema schema = validator.getSchema();

		if(!quiet)
		{
			// The validator fills this single list, and both the error table and the association
			// table walk it by index.
			Vector psviItems = new Vector();
			validator.getPSVIItems(psviItems);
			int nContributions = psviItems.size();

			if(!astext)
			{
				File tempFile = null;
				PrintStream out;
				// With -noopen the report goes to System.out and tempFile stays null; the close
				// and launch at the end are skipped in that case, so standard output is never
				// closed.
				if(noopen)
				{
					out = System.out;
				}
				else
				{
					tempFile = File.createTempFile("acme", ".html");
					tempFile.deleteOnExit();
					out = new PrintStream(new FileOutputStream(tempFile));
				}

				String xmlURL = new File(xml).toURL().toString();
				// With no schema file the link and iframe get an empty URL, and escapeHtml(xsd)
				// renders the literal text "null".
				String xsdURL = xsd == null ? "" : new File(xsd).toURL().toString();

				// The HTML document
				out.println("<html>");
				out.println("  <head>");
				out.println("    <title>Validator Output</title>");
				out.println("  </head>");
				out.println("  <body bgColor='black' text='white' alink='#BCC074' link='#BCC074' vlink='#BCC074'>");

				// The heading.
				out.println("    <h1 align='center'>Acme XML Schema validator</h1><br></br>");

				// The table with the two iframes.
				out.println("    <table border='1' bordercolor='#446644' width='100%' align='center' cellspacing='0' cellpadding='10'>");
				out.println("      <tr><th width='50%'>XML instance:</th><th width='50%'>Schema Document:</th></tr>");

				// Every value placed inside a single-quoted attribute or cell goes through
				// escapeHtml, so quotes and angle brackets in paths cannot break the markup.
				out.println("      <tr><th><a href='" + escapeHtml(xmlURL) + "'>" + escapeHtml(xml) + "</a></th>"
					+ "<th><a href='" + escapeHtml(xsdURL) + "'>" + escapeHtml(xsd) + "</a></th></tr>");

				out.println("      <tr><th><center><iframe width='100%' height='300' src='" + escapeHtml(xmlURL)
					+ "'></iframe></center></th>"
					+ "<th><center><iframe width='100%' height='300' src='" + escapeHtml(xsdURL) + "'></iframe></center></th></tr>");

				out.println("    </table>");
				out.println("    <p align='center'>");

				if(result) out.println("<font color='green'><h1 align='center'>Validation successful</h1></font>");
				else out.println("<font color='red'><h1 align='center'>Validation failed</h1></font>");

				out.println("    </p>");

				// The component graph goes to a second temporary file, linked by absolute path and
				// removed when the JVM exits.
				if(!nocomponents)
				{
					File tempFile2 = File.createTempFile("acme", ".html");
					tempFile2.deleteOnExit();
					PrintStream out2 = new PrintStream(new FileOutputStream(tempFile2));
					new LoaderImpl().printAsHTML(schema, out2, builtin);
					out2.close();

					out.println("<center><b><a accesskey='c' alt='ALT+C' href='" + tempFile2.getAbsolutePath() + "'>"
						+ "Click here to view the components</a></b></center><br><br>");
				}

				if(!result) // error listing
				{
					out.println("    <table border='1' bordercolor='#446644' width='100%' align='center' cellspacing='0'>");
					out.println("      <font color=white>");
					out.println("      <tr><th colspan='4'>Errors</td></tr>");
					out.println("      <tr><th width='3%'>Nr</th><th width='25%'>Schema Error Code</th><th width='40%'>Description</th><th width='30%'>XPath Location in the XML</th></tr>");
					out.println("      </font>");
					int counter = 0;
					// An error item's description is taken from the next item only if that item is
					// an error description, otherwise it is left empty. The i < n - 1 check keeps
					// get(i + 1) in range. The counter numbers only the error rows, so errors at
					// indexes 2 and 5 show as 1. and 2.
					for(int i = 0; i < nContributions; i++)
					{
						PSVIItem item = (PSVIItem)psviItems.get(i);
						item.getAugmentationName();

						if(item.isError())
						{
							String se = (String)item.getValue();
							String seURL = errorIdToURL(se, lan);
							String sd = "";
							if(i < (nContributions - 1))
							{
								PSVIItem itemNext = (PSVIItem)psviItems.get(i + 1);
								if(itemNext.isErrorDescription()) sd = (String)itemNext.getValue();
							}
							Node location = item.getLocation();
							// A missing DOM location is shown as "unknown" instead of an XPath.
							String sl = location == null ? "unknown" : DOM.toXPath(location);
							counter++;
							out.println("          <tr><td>" + counter + ".</td><td><a href='" + escapeHtml(seURL) + "'>" + escapeHtml(se) + "</a></td><td>" + escapeHtml(sd) + "</td><td>" + escapeHtml(sl) + "</td></tr>");

						}
					}
					out.println("    </table><br></br>");
				}

				if(!noassoc) // element-to-type associations
				{
					out.println("    <table border='1' bordercolor='#446644' width='100%' align='center' cellspacing='0'>");
					out.println("      <font color=white>");
					out.println("      <tr><th colspan='3'>Element -> Type  Associations</td></tr>");
					out.println("      <tr><th width='3%'>Nr</th><th width='51%'>XML Infoset Item</th><th>Schema Type Definition</th></tr>");
					out.println("      </font>");
					int counter = 0;
					for(int i = 0; i < nContributions; i++)
					{
						PSVIItem item = (PSVIItem)psviItems.get(i);
						String an = item.getAugmentationName();

						// Only items whose augmentation name is "[type definition]" are listed,
						// and their value is cast to TypeDefinitionBase for display.
						if("[type definition]".equals(an))
						{
							Node location = item.getLocation();
							TypeDefinitionBase td = (TypeDefinitionBase)item.getValue();
							String std = td.toString();
							String sl = location == null ? "unknown" : DOM.toXPath(location);
							counter++;
							out.println("          <tr><td>" + counter + ".</td>"
								+ "<td>" + escapeHtml(sl) + "</td>"
								+ "<td>" + escapeHtml(std) + "</td></tr>");

						}
					}
					out.println("    </table><br></br>");
				}
				out.println("   <br></br><p align='right'><i>, Acme</i><p>");
				out.println("  </body>");
				out.println("</html>");

				// Closing first makes sure the HTML is fully written to disk before the external
				// command is started with the temporary file path.
				if(!noopen)
				{
					out.close();
					Runtime.getRuntime().exec(new String[] { "explorer", tempFile.getAbsolutePath() });
				}
			}
			else
			{
				System.out.println();
				System.out.println(result ? "Validation successful" : "Validation failed");
				if(!result)
				{
					System.out.println("Errors:");
					for(int i = 0; i < nContributions; i++)
					{
						PSVIItem item = (PSVIItem)psviItems.get(i);
						item.getAugmentationName();

						if(item.isError())
						{
							String se = (String)item.getValue();
							errorIdToURL(se, lan);
							String sd = "";
							if(i < (nContributions - 1))
							{
								PSVIItem itemNext = (PSVIItem)psviItems.get(i + 1);
								if(itemNext.isErrorDescription()) sd = (String)itemNext.getValue();
							}
							Node location = item.getLocation();
							String sl = location == null ? "unknown" : DOM.toXPath(location);
							// Text-mode rows are numbered by the item's index plus one and use the
							// same next-item pairing for descriptions as the HTML table.
							System.out.println((i + 1) + ". " + se + " (" + sd + "), " + sl);
						}
					}
				}
			}
		}

		// This pause runs only when a temporary file was opened, and keeps the process alive so the
		// temporary files still exist while the browser reads them.
		if(!astext && !quiet && !noopen)
		{
			System.out.print("Press 'ENTER' (temporary files will be cleared) ...");
			System.in.read();
		}

		// Reached only when the arguments were valid; the result is mapped to exit code 0 or 1.
		System.exit(result ? 0 : 1);
	}

	/**
	 * Replaces the five characters <, >, &, " and ' with entities and copies everything else
	 * unchanged. For example "a<b'" becomes "a&lt;b&#39;". A null string yields the text "null"
	 * instead of throwing.
	 */
	private static String escapeHtml(String s)
	{
		if(s == null) return "null";
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Cuts the id at its first '.' and appends the rest to the base chosen by lan, so "cvc-elt.1"
	 * becomes base + "cvc-elt". An id with no dot is used whole.
	 */
	private static final String errorIdToURL(String errorId, boolean lan)
	{
		int p = errorId.indexOf('.');
		if(p != -1) errorId = errorId.substring(0, p);
		return (lan ? "\\\\specs.example\\XML\\Schema\\spec\\1.htm#" : "http://www.w3.org/TR/2001/PR-xmlschema-1-20010330#") + errorId;
	}

	public static String getSpecBase()
	{
		return lan ? "\\\\specs.example\\XML\\Schema\\spec\\1.htm#" : "http://www.w3.org/TR/2001/PR-xmlschema-1-20010330#";
	}

	/**
	 * Same bases as getSpecBase, but each backslash of the share path is doubled so it survives
	 * being placed inside a JavaScript string literal.
	 */
	public static String getSpecBaseForJavaScript()
	{
		return lan ? "\\\\\\\\specs.example\\\\XML\\\\Schema\\\\spec\\\\1.htm#" : "http://www.w3.org/TR/2001/PR-xmlschema-1-20010330#";
	}
}
