package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xml.parser.XMLParser;
import com.sap.engine.lib.xsl.xpath.xobjects.IntArrayIterator;
import com.sap.engine.lib.xsl.xpath.xobjects.XNodeSet;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;
import com.sap.engine.lib.xsl.xslt.NamespaceManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * The application main class. Provides command-line interface for the XPath processor.
 *
 * Reads commands ({file}, {context}, {end}) and XPath queries line by line from a file
 * and prints the evaluation results.
 *
 */

public class Main {

	static final String PATH_FILE = "c:\\test\\a000_xp.txt";

    public static void main(String[] args) throws Exception {

    	BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(PATH_FILE)));

    	// the processor has to be recreated every time a new document is parsed
    	XPathProcessor xpp = null;
    	// the context must be reconstructed each time a document change
    	// or updated each time a relative expression is to be evaluated
    	XPathContext xpc = null;
    	// initialize the function library
    	new TestFunctionLibrary();
    	while(true) {
      		System.out.println();
      		System.out.println("===========================================================================================================================================================");


      		try{

				// Commands and queries are read one per line; end of file or {end} stops the loop.
				String q = br.readLine();
				if(q == null || q.startsWith("{end}")) break;

				if(q.startsWith("{file}")) {
					String xml_filename = q.substring(6).trim();

					System.out.print("--- Creating DTM through file " + xml_filename);
					DTM dtm = new DTM();
					DTMFactory dtmfact = new DTMFactory();
					// The parser fills the DTM through the factory, so the factory is bound to the
					// new DTM before parsing.
					dtmfact.initialize(dtm, new NamespaceManager());
					XMLParser xp = new XMLParser();
					xp.setNamespaces(true);
					xp.parse(xml_filename, dtmfact);
					// A new processor and initial context are made for each document, replacing
					// the previous ones.
					xpp = new XPathProcessor(dtm);
					System.out.println("done");
					xpc = dtm.getInitialContext();
					continue;
				} else if(q.startsWith("{context}")) {
					q = q.substring(9);
					// A {context} line evaluates its expression against the current context and
					// moves the context node to the first result in document order. It fails if no
					// {file} line came first or if the result is not a node set.
					XNodeSet xns = (XNodeSet)xpp.process(new ETBuilder().process(q), xpc);
					xpc.node = xns.firstInDocumentOrder();
					System.out.println("Context node set to: [" + xpc.node + "]" );
					continue;
				} else if(q.startsWith("{")) {
					System.out.println("Unrecognized command, " + q);
					continue;
				} else if(!q.trim().equals("")) {
					System.out.println("XPath query: " + q);

					// Queries are evaluated against the current context, so earlier {context}
					// lines affect relative paths.
					XObject x = xpp.process(new ETBuilder().process(q), xpc);

					System.out.println("--- Evaluated to: " + x.toXString());
					// type 4 is a node set
					if(x.getType() == 4) {
						System.out.print("Iterating: [");
						IntArrayIterator i = ((XNodeSet)x).sensitiveIterator();
						while(i.hasNext()) {
							System.out.print(" " + i.next());
						}
						System.out.println(" ]");
					}

				}
      		} catch (Exception e) {
       			// An error in one line is printed and the loop goes on with the next line.
       			e.printStackTrace();
      		}
    	}
  	}

}
