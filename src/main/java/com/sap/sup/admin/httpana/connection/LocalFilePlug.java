package com.sap.sup.admin.httpana.connection;

import com.sap.sup.admin.httpana.businesslogic.HttpAnalysisException;
import com.sap.sup.admin.httpana.businesslogic.MyFilenameFilter;
import com.sap.sup.admin.httpana.businesslogic.model.CorrIdComparator;
import com.sap.sup.admin.httpana.businesslogic.model.Transaction;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is the core class providing access to persisted request traces.
 */
public class LocalFilePlug {

	private static final Location _location =
		Location.getLocation(LocalFilePlug.class);
	
	private static final Category _category =
		Category.getCategory(Category.APPLICATIONS, "AdminConsole");
	
	
    /**
     * The map is keyed by correlation id and ordered by CorrIdComparator; a second file with the
     * same id replaces the first one.
     */
    private final Map _transactions = new TreeMap(new CorrIdComparator());

    private static final String TARGET_DATEPATTERN = "dd.MM.yyyy HH:mm:ss";
    private static final String SOURCE_DATEPATTERN = "yyyyMMddHHmmss";
    
    /**
     * SimpleDateFormat is not thread-safe; these shared static formatters are only used while
     * holding the lock on DFS in loadTransactions.
     */
    private static final DateFormat DFT = 
    	new SimpleDateFormat(TARGET_DATEPATTERN);
    private static final DateFormat DFS = 
    	new SimpleDateFormat(SOURCE_DATEPATTERN);
    
    /**
     * Constructs an instance of this class. Initially all persisted request
     * traces are loaded into this object.
     *  
     * @throws HttpAnalysisException
     */
    public LocalFilePlug() throws HttpAnalysisException {
        loadTransactions();
    }

    
    /**
     * Reloads cause it might be possible that more transactions have been 
     * requested in the meantime. All <code>Transaction</code> objects are
     * discarded and loaded again from the file system.
     * 
     * @return All transactions (including new ones) as <code>Map</code> 
     * 			object.
     * @throws HttpAnalysisException
     */
    public Map refreshTransactions() throws HttpAnalysisException {
		// The map is cleared and reloaded while holding its lock. Callers get back the live
		// map, not a copy.
		synchronized(_transactions) {
			_transactions.clear();
    	
			loadTransactions();
		}
    	
    	_location.debugT("refreshTransactions()", 
    			"Returning {0} transactions.", 
    			new Object[] { new Integer(_transactions.size()) });
		
        return _transactions;
    }
    
    
    /**
     * Returns all request traces.
     * 
     * @return All request traces.
     */
    public Map getTransactions() {
        return _transactions;
    }


    /**
	 * Loads all <code>Transaction</code> objects into memory.
     */
    private void loadTransactions() throws HttpAnalysisException {
    	
    	String method = "loadTransactions()";

    	// Method can be called by several threads at the same time
    	// Note: Should we return an object here which could be used as semaphore
    	//       later on?

        String directory = 
        	System.getProperty("user.home") + System.getProperty("file.separator");
        
        File dir = new File(directory);
        
        MyFilenameFilter filter = new MyFilenameFilter();

        // Filter xml files only
        File[] files = dir.listFiles(filter);
        // listFiles returns null when the home directory cannot be read, and that would throw a
        // NullPointerException here.
        int n = files.length;
        
        _location.debugT("loadTransactions()", 
            "Found {0} stored transactions.", new Object[] { new Integer(n) });

        synchronized(_transactions) {

        	for (int i = 0; i < n; i++) {
        	    String name = files[i].getName();
        	    // The file name must have at least 23 characters; its first 23 form the
        	    // correlation id, and the first 14 of those are read as yyyyMMddHHmmss. For
        	    // example, "20050314093000..." is shown as "14.03.2005 09:30:00".
        	    String corrId = name.substring(0, 23);
        	    _location.debugT("loadTransactions()", "Processing corrId {0}", 
				new Object[] { corrId });

				String date;

        	    // Try to format date for later processing
        	    try {
        	        // Parse inputstring to a java.util.Date
        	        synchronized(DFS) {
        	            Date src = DFS.parse(corrId.substring(0,14));
        	            // Format java.util.Date to a string of the appropriate pattern
        	            // (see the javadoc of Dateformat)
        	            date = DFT.format(src);
        	        }
        	    } catch (ParseException ex) {
        	        _category.logThrowableT(400, _location, 
        	        	"Could not parse date string: {0}", 
        	        	new Object[] { corrId.substring(0,14) }, ex);
        	        // When parsing fails, the raw 14-character prefix is kept, so the displayed
        	        // date is never null.
        	        date = corrId.substring(0,14);
        	    }

        	    // A single malformed file throws and stops the load, so the transactions after it
        	    // are not added.
        	    String[] atts = extractReportAtts(directory + name);

        	    if(_location.beDebug()) 
    		        _location.debugT("loadTransactions()", 
    	        	    "Adding new transaction: TransactionName={0}, Host={1}, Port={2}, NodeId={3}", 
    	        	    new Object[] {atts[0], atts[1], atts[2], atts[3]});

    	        _transactions.put(corrId, 
    	        	new Transaction(atts[0], corrId, date, 
    	        		atts[1], atts[2], atts[3]));
        	}            
        }
    }
    
    
    /**
     * Extracts all report attributes from <code>fileName</code> to a 
     * <code>String</code> array.
     * 
     * @param fileName Name of the stored report file
     * @return Transaction name, host, port and node id of the report
     * @throws HttpAnalysisException
     */
    private String[] extractReportAtts(String fileName) 
    	throws HttpAnalysisException {

		String method = "extractReportAtts()";

        String[] attributes = new String[4];
        
        ClassLoader cl = 
        	Thread.currentThread().getContextClassLoader();

        try {            
        	Element root = getRootElement(fileName);

        	// process report attributes
        	NamedNodeMap atts = root.getAttributes();
	        
        	// must have exactly two attributes
			if(atts == null || atts.getLength() != 2) {
				missingAttributesHandling(method, "<report>", fileName);
			}
			
        	// DOM does not keep attributes in source order; the NamedNodeMap is usually sorted by
        	// name, so the indexes depend on the attribute names.
        	attributes[0] = atts.item(0).getNodeValue();
		
		    // check presence of requests node
		    NodeList secNodes = root.getChildNodes();

		    // Exactly four child nodes are expected. Whitespace text nodes count, so item(1) is
		    // taken to be the requests element between them.
		    if(secNodes.getLength() != 4) {
		        throw new HttpAnalysisException(
		        	"Invalid XML document structure: " +
	                "Either tag <requests> or <events> is missing.");
		    }

		    Node reqNode = secNodes.item(1);
		    atts = reqNode.getAttributes();

		    // Check of attribute count. Must have 5 items
		    if(atts == null || atts.getLength() != 5) {
				missingAttributesHandling(method, "<requests>", fileName);
		    }

		    attributes[1] = atts.item(1).getNodeValue();
		    attributes[2] = atts.item(2).getNodeValue();
		    attributes[3] = atts.item(3).getNodeValue();

        } finally {
        	// The context class loader is restored because getDocumentBuilder replaces it with
        	// this class's loader.
        	Thread.currentThread().setContextClassLoader(cl);
        }

        return attributes;
    }


	/*
	 * Parses the xml document and returns the root element
	 */
	// TODO Add specific parser exception
	private Element getRootElement(String fileName) throws HttpAnalysisException {

		DocumentBuilder builder = getDocumentBuilder();

		Document doc = null;

		try {
			doc = builder.parse(fileName);
		} catch (SAXException ex) {
			throw new HttpAnalysisException(
				"Can't parse XML document: " + ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new HttpAnalysisException(
				"Can't parse XML document" + ex.getMessage(), ex);
		}

		return doc.getDocumentElement();
	}

	
	/*
	 * Creates a document builder that validates every XML file.
	 */
	private DocumentBuilder getDocumentBuilder() throws HttpAnalysisException {
		DocumentBuilderFactory factory = null;

		// The class loader is switched so that DocumentBuilderFactory finds a parser that is
		// visible to this class.
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
		factory = DocumentBuilderFactory.newInstance();
		// Validation requires each stored report to declare a DTD.
		factory.setValidating(true);

		try {
			// stored reports need no external general entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (ParserConfigurationException ex) {
			// feature not supported by this parser, keep its defaults
		}

		DocumentBuilder builder = null;

		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException ex) {
			throw new HttpAnalysisException(
				"Couldn't parse XML document, for details see below", ex);
		}

		return builder;
	}

	
	/*
	 * In case some mandatory attributes in the XML are missing an exception is 
	 * thrown.
	 */
	private void missingAttributesHandling(String method, String tag, String fileName)
		throws HttpAnalysisException {

		String msg = "XML document structure (tag: " + tag + ") of file " +
			fileName + " is invalid. To fix this error either delete " +
			"the file from file system or repair the structure manually.";
    	HttpAnalysisException ex = new HttpAnalysisException(msg);
    	_location.throwing(_category, method, ex);
		throw ex;
	}

	
}
