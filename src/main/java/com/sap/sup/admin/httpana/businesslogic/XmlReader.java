package com.sap.sup.admin.httpana.businesslogic;

import com.sap.sup.admin.httpana.businesslogic.model.Message;
import com.sap.sup.admin.httpana.businesslogic.model.RequestsXmlData;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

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
 * <p>
 * <b>XmlReader</b> parses an XML report file.
 * </p> 
 * <p>
 * <b>extractAttributes()</b> collects the attributes of the root element and
 * of the &lt;requests&gt; element.
 * </p>
 * <p>
 * <code>parseXml()</code> collects request details and events and stores them in 
 * a collection.
 * </p> 
 */
public class XmlReader {

	/**
	 * SimpleDateFormat is not thread-safe, so the shared DF is only used while holding its lock.
	 */
	private static final String DATEPATTERN = "dd.MM.yyyy HH:mm:ss.SSS";

	/**
	 * <p>
	 * Transforms a string in the pattern <code>dd.MM.yyyy HH:mm:ss.SSS</code>
	 * to the milliseconds since the 01.01.1970 GMT.
	 * </p>
	 */
	protected static final DateFormat DF = new SimpleDateFormat(DATEPATTERN);
	
	private static final Location _location = Location.getLocation(XmlReader.class);
	private static final Category _category = Category.getCategory(Category.APPLICATIONS,
			"AdminConsole");  
	
	//event names
	private static final String BEFNAV = "beforeNavigate2";
	private static final String NAVCOMPL = "navigateComplete2";
	private static final String DOCCOMPL = "documentComplete";
	
	private final String _fileName;
	
	/**
	 * <p>
	 * Creates a new parser, with xmlFileName as input 
	 * </p> 
	 * @param xmlFileName the file to be parsed
	 */
	public XmlReader(String xmlFileName) {
		_fileName = xmlFileName;
	}
	
	/**
	 * This method collects some attributes of the root element of the input file:
	 * 
	 * <ol>
	 *		<li>corrId</li>
	 *		<li>host</li>
	 *		<li>port</li>
	 *		<li>nodeId</li>
	 *		<li>timestamp</li>
	 *		<li>transaction</li>
	 *		<li>cpuTime</li>
	 *        
	 * </ol>
	 * This info is stored in an RequestsXmlData object and then returned.
	 */
	public RequestsXmlData extractAttributes() throws HttpAnalysisException {
		// The context class loader is saved here because getDocumentBuilder replaces it; the
		// finally block puts it back.
		final String method = "extractAttributes()";
		
		RequestsXmlData data = null;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			Element root = getRootElement();
			// Attributes are read by name, so their order in the map the parser returns does not
			// matter.
			NamedNodeMap atts =  root.getAttributes();	// get the attributes of the root element
			
			// extract transaction and timestamp
			if ( (atts == null) || (atts.getLength() != 2) ) {
				invalidRootElementHandling("extractAttributes()");
			}
			String transaction = attributeValue(atts, "transaction");
			String timestamp = attributeValue(atts, "timestamp");
			
			if ( (transaction == null) || (timestamp == null) ) {
				missingAttributesHandling(method, "<report>");
			}
			
			// get the second childnode of <report> which holds 
			// the attributes corrId, host, port, nodeId and cpuTime 
			NodeList secNodes = root.getChildNodes();
			// Exactly four child nodes are expected, so with whitespace text nodes in between,
			// item(1) is <requests> and item(3) is <events>.
			if (secNodes.getLength() != 4) {
				throw new HttpAnalysisException("Invalid XML document structure: " +
						"Either tag <requests> or <events> is missing.");
			}
			Node reqNode = secNodes.item(1);
			
			// get the values of the attributes corrId, host, port, nodeId and cpuTime
			atts = reqNode.getAttributes();		
			// corrId, host, port, nodeId and cpuTime are looked up by name.
			if ( (atts == null) || (atts.getLength() != 5) ) {
				missingAttributesHandling(method, "<requests>");
			}
			String corrId = attributeValue(atts, "corrId");
			String host = attributeValue(atts, "host");
			String port = attributeValue(atts, "port");
			String nodeId = attributeValue(atts, "nodeId");
			String cpuTime = attributeValue(atts, "cpuTime");
			
			if ( (corrId == null) || (host == null) || (port == null) || (nodeId == null) || (cpuTime == null) ) {
				missingAttributesHandling(method, "<requests>");
			}
			
			// find out how many response times are expected
			int responses = getNumberOfExpectedResponses(secNodes);
			_location.debugT(method,
					"Number of expected responses: " + responses);
			
			// store the extracted values in the RequestXmlData object
			data = new RequestsXmlData(corrId, timestamp, transaction, host, port, 
									   nodeId, cpuTime, responses);
		} finally {
			// Runs even on failure, so the thread's previous class loader is always restored.
			Thread.currentThread().setContextClassLoader( cl );
		}
		
		if (data == null) {
			invalidRootElementHandling(method);
		}
		
		return data;
	}
	
	private static String attributeValue(NamedNodeMap atts, String name) {
		Node att = atts.getNamedItem(name);
		return (att == null) ? null : att.getNodeValue();
	}

	private Element getRootElement() throws HttpAnalysisException {
		final DocumentBuilder builder = getDocumentBuilder();
				
		Document doc = null;
		try {
			doc = builder.parse(_fileName);
		} catch (SAXException ex) {
			throw new HttpAnalysisException("Can't parse XML document: " +
					ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new HttpAnalysisException("Can't parse XML document" +
					ex.getMessage(), ex);
		}
		return doc.getDocumentElement();
	}


	private DocumentBuilder getDocumentBuilder() throws HttpAnalysisException {
		DocumentBuilderFactory factory = null;
		// Sets the class loader used for the JAXP factory lookup to this class's own loader;
		// callers must restore the previous one afterwards.
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
		
		factory = DocumentBuilderFactory.newInstance();
		// With validation on, the document needs a DTD or schema that the parser can resolve.
		factory.setValidating(true);	// validate XML document
		try {
			// do not resolve external general entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (ParserConfigurationException ex) {
			// feature not supported by this parser, continue without it
		}
		try {
			// do not resolve external parameter entities
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ex) {
			// feature not supported by this parser, continue without it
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
	
	/**
	 * <p>
	 * This method is called when one wants to retrieve the different requests
	 * listed in the XML file together with their events. 
	 * </p>
	 * @return a collection of messages holding the retrieved request and event info
	 */
	public Collection parseXml() throws HttpAnalysisException {
		// Requests must be parsed before events, because each event is matched against the URIs
		// already in the set.
		Set set = new TreeSet();
		
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			Element root = getRootElement();
			
			// get the child nodes of <report>, i.e. <requests> and <events>
			NodeList secNodes = root.getChildNodes();
			if (secNodes.getLength() != 4) {
				throw new HttpAnalysisException("Invalid XML document structure: " +
						"Either tag <requests> or <events> is missing.");
			}
			parseRequests(set, secNodes);

			
			Node eventNode = secNodes.item(3);	
			NodeList eventsNodes = eventNode.getChildNodes();
			
			// traverse the NodeList <eventNodes> containing <events> tags
			int n = eventsNodes.getLength();
			for (int i=0; i<n; i++) {
				Node node = eventsNodes.item(i);	

				// retrieve only ELEMENT_NODE type nodes
				if ( node.getNodeType() == Node.ELEMENT_NODE ) {
					
					NamedNodeMap atts = node.getAttributes();
					// An <event> must have two or three attributes; position 0 is taken as the
					// name and position 1 as the timestamp.
					if ( (atts.getLength() < 2) || (atts.getLength() > 3) ) {
						throw new HttpAnalysisException(
								"Invalid XML document structure. Number fo attributes of <event> tag: " + atts.getLength());
					}
					
					// store the value of the name attribute in the <event> tag 
					Node att = atts.item(0);
					String name = att.getNodeValue();

					// store the timestamp of the event
					att = atts.item(1);
					String timestamp = att.getNodeValue();
					
					// store the url of the event
					Node urlNode = node.getFirstChild();
					String url = urlNode.getFirstChild().getNodeValue();

					
					processEvent(set, name, timestamp, url);
				}
			}
		} finally {
			Thread.currentThread().setContextClassLoader( cl );
		}
		
		return set;
	}
	

	private void processEvent(Set set, String name, String timestamp, String url) throws HttpAnalysisException {
		
		Message msg = getMessage(set, url);

		// An event whose URL matches no request is logged and ignored instead of failing the
		// parse.
		if (msg == null) {
			_category.warningT(_location, "processEvent(...)", "URL from event list cannot be mapped to URL from request list: {0}",
					new Object[]{url});
			return;
		}
		
		// An unparsable timestamp is stored as -1.
		long ts = transformTimestamp(timestamp);

		if (name.equals(BEFNAV)) {
			msg.setBeforeNavigate(ts);
		} else if (name.equals(NAVCOMPL)) {
			msg.setNavigateComplete(ts);
		} else if (name.equals(DOCCOMPL)) {
			msg.setDocumentComplete(ts);
		} else {
			// Any name other than the three known event names aborts the parse.
			throw new HttpAnalysisException("Unkown event name: " + name);
		}
	}

	/**
	 * Determines how many response times are given, i.e. not aborted.
	 * 
	 * @param secNodes the child nodes of the root element
	 * @return number of requests with a valid response
	 */
	private int getNumberOfExpectedResponses(NodeList secNodes) 
		throws HttpAnalysisException 
	{
		int responses = 0;
		Node reqNode = secNodes.item(1);
		NodeList reqNodes = reqNode.getChildNodes();
		int n = reqNodes.getLength();
		for (int i=0; i<n; i++) {
			Node node = reqNodes.item(i);	
			
			// retrieve only ELEMENT_NODE type nodes, i.e. <reply> tags
			if ( node.getNodeType() == Node.ELEMENT_NODE ) {
				
				// Index 2 of <reply>'s child list is the status element, so <reply> must contain
				// no whitespace text nodes.
				final int STATUSINDEX = 2;
				final String ABORTEDTEXT = "(aborted)";
				
				NodeList msgValues = node.getChildNodes();
				
				Node val = msgValues.item(STATUSINDEX);
				if ( val.hasChildNodes() ) {
					String text = val.getFirstChild().getNodeValue();
					// Every reply whose status text is not exactly "(aborted)" is counted,
					// whatever else it holds.
					if ( ! text.equals(ABORTEDTEXT) ) {
						responses++;
					}
				} else {
					invalidDocumentStructureHandling("getNumberOfExpectedResponses(...)", 
							val.getNodeName() + "></" + val.getNodeName() + ">");
				}
			}
		}
		return responses;
	}


	private void parseRequests(Set set, NodeList secNodes) throws HttpAnalysisException {
		final String METHOD = "parseRequests(...)";
		// get the <requests> node
		Node reqNode = secNodes.item(1);
		NodeList reqNodes = reqNode.getChildNodes();

		// traverse the NodeList <reqNodes> containing <reply> tags
		int n = reqNodes.getLength();
		for (int i=0; i<n; i++) {
			Node node = reqNodes.item(i);	
			
			// retrieve only ELEMENT_NODE type nodes, i.e. <reply> tags
			if ( node.getNodeType() == Node.ELEMENT_NODE ) {
				Message msg = new Message();
				
				//for debugging purposes
				if (_location.beDebug()) {
					_location.debugT( METHOD, "<{0}", new Object[]{node.getNodeName()} );
				}
				
				// retrieve the attribute value of the reply tag 
				// and store, i.e. its id; e.g. <reply id="1" ...
				NamedNodeMap atts = node.getAttributes();
				Node att = atts.item(0);
				// The first attribute of <reply> is taken as its id.
				msg.set_id( att.getNodeValue() );
				
				// retrieve the child nodes of reply, which contain the tags 
				// such as <time_taken>
				NodeList msgValues = node.getChildNodes();
				
				processRequestElements(msg, msgValues);
				
				// If Message compares by id or URI, entries that compare equal are dropped.
				set.add(msg);
			}
		}
	}



	private void processRequestElements(Message msg, NodeList msgValues)
			throws HttpAnalysisException {
		// copy the values of the child tags of <reply> one by one into the message
		final int m = msgValues.getLength();		
		for (int j=0; j<m; j++) {
			Node val = msgValues.item(j);	
			
			// An empty child element, or a whitespace text node between children, aborts the
			// parse.
			if ( val.hasChildNodes() ) {
				String text = val.getFirstChild().getNodeValue();
								
				setLeaf(msg, text, j);
			} else {
				invalidDocumentStructureHandling("processRequestElements(...)", val.getNodeName() + "></" + val.getNodeName() + ">");
			}
			
		}
	}


	private void setLeaf(Message msg, String text, int j) {
		// Fields are assigned by child position, so <reply> children must appear in exactly this
		// order with nothing between them; a ninth child throws.
		switch (j) {
			case 0:
				long timestamp = transformTimestamp(text);
				msg.setTimestamp(timestamp);		//time_stamp	
				break;
			case 1:
				int timeTaken = getTimeTaken(text);
				msg.setTimeTaken(timeTaken);		//time_taken	
				break;
			case 2:
				msg.set_status(text);				//status		
				break;
			case 3:
				msg.set_csBytes(text);				//cs_bytes		
				break;
			case 4:
				msg.set_scBytes(text);				//sc_bytes		
				break;
			case 5:
				msg.set_method(text);				//method		
				break;
			case 6:
				msg.set_uri(text);					//uri			
				break;
			case 7:
				msg.set_version(text);				//version		
				break;
			default: throw new RuntimeException("Unexpected child node. Check structure of XML document.");			
		}
	}


	/**
	 * Returns -1 when the text is not an integer.
	 */
	private int getTimeTaken(String text) {
		int timeTaken = -1;
		try {
			timeTaken = new Integer(text).intValue();
		} catch (NumberFormatException ex) {
			_category.logThrowableT(Severity.WARNING, _location, 
					"TimeTaken string '{0}' is not an Integer value",
					new Object[]{text}, ex);
		}
		return timeTaken;
	}


	/**
	 * Parsed in the JVM's default time zone; returns -1 when the text does not match DATEPATTERN.
	 */
	private long transformTimestamp(String text) {
		long timestamp = -1;
		try {
			synchronized (DF) {
				timestamp = DF.parse(text).getTime();
			}
		} catch (ParseException ex) {
			_category.logThrowableT(Severity.WARNING, _location, 
					"Date string '{0}' doesn't match pattern '{1}'",
					new Object[]{text, DATEPATTERN}, ex);
		}
		return timestamp;
	}
	
	private Message getMessage(Set set, String url) {
		for (Iterator it = set.iterator(); it.hasNext();) {
			Message msg = (Message) it.next();
			int i = url.indexOf(msg.get_uri());
			if (i != -1) {
				_location.debugT("getMessage(...)", "Comparing " + msg.get_uri() + " to " + url.substring(i));
				if ( msg.get_uri().equals( url.substring(i) ) ) {
					return msg;
				}
			}
		}
		return null;
	}

	
	/**
	 * Logs the exception through the location before throwing, so failures show up in the trace
	 * even when a caller catches them.
	 */
	private void invalidRootElementHandling(final String method)
		throws HttpAnalysisException {
		final String msg = "Incorrect XML document structure. The root element must contain the attributes \"corrId\", \"timestamp\", \"transaction\", \"host\", \"port\", \"nodeId\"";
		HttpAnalysisException ex = new HttpAnalysisException(msg);
		_location.throwing(_category, method, ex);
		throw ex;
	}

	private void missingAttributesHandling(final String method, final String tag) throws HttpAnalysisException {
		final String msg = "XML document structure (tag: " + tag + ") of file " + _fileName + " is invalid.";
		HttpAnalysisException ex = new HttpAnalysisException(msg);
		_location.throwing(_category, method, ex);
		throw ex;
	}	

	private void invalidDocumentStructureHandling(final String method, final String tag) 
		throws HttpAnalysisException {
		
		StringBuffer exMsg = new StringBuffer();
		// The text given as tag must already hold the element name and "></", so that the message
		// reads like <name></name>.
		exMsg.append("XML parsing aborted due to invalid XML document structure. Invalid tag: <");
		exMsg.append(tag);
		HttpAnalysisException ex = new HttpAnalysisException(exMsg.toString());
		_location.throwing(_category, method, ex);	
		throw ex;
	}
}
