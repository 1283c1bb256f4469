/*
 * Reads and writes the XML and property forms of JDBC data source settings for the dbpool service.
 * Writers build a DOM tree with createNewDocument, fill it through addDataSource, addAliases or
 * addDatabaseInitialization, which all create elements through load, and serialize it with a
 * doctype in writeDocumentToOutputStream. Readers call parseXMLStream, which validates, then walk
 * direct child elements by tag name into JDBCDescriptor objects or Hashtables, rejecting empty or
 * malformed values with BaseIllegalArgumentException. loadJdbcDescriptor and
 * convertJDBCDescrToProps map the default data source to and from flat sysDS.* properties. The
 * parser, writer and builder are static instances created lazily inside synchronized methods.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Holds only static members. The shared XML helpers below are static synchronized, so they all
 * lock on this class object, and concurrent readers and writers run one at a time.
 */
public class XMLUtils {
	/**
	 * Placeholder name with two roles: processDataSource rejects it as a data-source-name, while
	 * processAliasesXML replaces it with the name of the system data source when one is available.
	 */
	public static final String DEFAULT_DS_VAR = "${com.sap.datasource.default}";
	/**
	 * The three DOCTYPE strings are passed to the DOM writer so each written file names its DTD.
	 * parseXMLStream validates files on reading, and may need that DTD to do so.
	 */
	public static final String DATA_SOURCES_DTD = "<!DOCTYPE data-sources SYSTEM "
			+ "'data-sources.dtd'" + ">";
	public static final String DATA_SOURCE_ALIASES_DTD = "<!DOCTYPE data-source-aliases SYSTEM "
			+ "'data-source-aliases.dtd'" + ">";
	public static final String DB_INIT_DTD = "<!DOCTYPE db-init SYSTEM "
			+ "'db-init.dtd'" + ">";

	/**
	 * Log target for warnings about duplicate aliases and for isolation levels that are ignored
	 * for the Open SQL engine.
	 */
	private static final Category category = Category.SYS_SERVER;
	/**
	 * The Class object is loaded once by name and cached in xmlUtilsClass. The same cached object
	 * later supplies the class loader used while the XML tools are created.
	 */
	private static final Location location = Location.getLocation(XMLUtils.xmlUtilsClass == null ? (XMLUtils.xmlUtilsClass = loadClass("com.sap.engine.services.dbpool.deploy.XMLUtils")) : XMLUtils.xmlUtilsClass);
	/**
	 * These three fields start null and are created on first use by writeDocumentToOutputStream,
	 * parseXMLStream and createNewDocument. Once created, each instance is reused for every later
	 * call.
	 */
	private static StandardDOMParser domParser = null;
	private static StandardDOMWriter domWriter = null;
	private static DocumentBuilder docBuilder = null;

	/**
	 * Returns a DOM document which represents the JDBCDescriptor object
	 * passed as a parameter. The DOM document is written to the output
	 * stream <code>xmlOutputStream</code>.
	 * @param applicationName name of the Application
	 * @param descr JDBC DataSource decription in the JDBCDescriptor object
	 * @param xmlOutputStream the stream, to which the DOM document is written
	 * @param noPassword if <code>true</code>, passwords are replaced by a mask
	 * @return a DOM document which represents the JDBCDescriptor object
	 * passed as a parameter. 
	 */
	public static Document generateXMLOutputStream(String applicationName,
			JDBCDescriptor descr, OutputStream xmlOutputStream, boolean noPassword) throws IOException {
		// The root is always data-sources, even if the file was first read from an app-data-source
		// root, so a read-then-write cycle normalizes the root tag.
		Document mainDocument = createNewDocument(); //returns Document object
		Element appDSElem = mainDocument.createElement("data-sources");
		mainDocument.appendChild(appDSElem);

		// application-name is written only for a non-empty name, so getApplicationName would later
		// reject a file written without one (dbpool_0608).
		if (applicationName != null && !"".equals(applicationName)) {
			load(mainDocument, appDSElem, applicationName, "application-name");
		}

		addDataSource(mainDocument, appDSElem, descr, noPassword);

		// The document is serialized before it is returned, so the caller gets exactly what was
		// written. The stream is not closed here; the File variants close it themselves.
		writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCES_DTD);
		return mainDocument;
	}

	/**
	 * Returns a DOM document which represents the JDBCDescriptor object
	 * passed as a parameter. The DOM document is saved to the file
	 * <code>xmlFilename</code>.
	 * @param applicationName name of the Application
	 * @param descr JDBC DataSource decription in the JDBCDescriptor object
	 * @param xmlFilename name of the file, to which the DOM document is
	 * saved
	 * @return a DOM document which represents the JDBCDescriptor object
	 * passed as a parameter. 
	 */
	public static Document generateXML(String applicationName,
			final JDBCDescriptor descr, String xmlFilename) throws IOException {
		// The file is opened before generation starts, and the finally block closes it even if
		// building or writing the document throws. With noPassword false, passwords are written
		// encrypted rather than masked.
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			return generateXMLOutputStream(applicationName, descr, fos, false);
		} finally {
			fos.close();
		}
	} //generateXML

	/**
	 * Same as generateXML, except noPassword is true, so every password and every property named
	 * password is written as the fixed mask and cannot be read back as the real value.
	 */
	public static Document generateXMLForExport(String applicationName,
			final JDBCDescriptor descr, String xmlFilename) throws IOException {
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			return generateXMLOutputStream(applicationName, descr, fos, true);
		} finally {
			fos.close();
		}
	} //generateXML

	/**
	 * Returns a DOM document which represents a data-sources.xml file with
	 * all the JDBC DataSource descriptions stored in the Vector object
	 * passed as a parameter. The DOM document is written to the output
	 * stream <code>xmlOutputStream</code>.
	 * @param applicationName name of the Application
	 * @param dataSources Vector of JDBCDescriptor objects, which represent
	 * the JDBC DataSource decsriptions to be added to the returned DOM
	 * document
	 * @param xmlOutputStream the stream, to which the DOM document is written
	 * @param noPassword if <code>true</code>, passwords are replaced by a mask
	 * @return a DOM document which represents the Vector of JDBCDescriptor
	 * objects passed as a parameter.
	 */
	public static Document generateAllXMLOutputStream(String applicationName,
			Vector dataSources, OutputStream xmlOutputStream, boolean noPassword) throws IOException {
		Document mainDocument = createNewDocument(); //returns Document object
		Element appDSElem = mainDocument.createElement("data-sources");
		mainDocument.appendChild(appDSElem);

		if (applicationName != null && !"".equals(applicationName)) {
			load(mainDocument, appDSElem, applicationName, "application-name");
		}

		JDBCDescriptor descr = null;
		// Data sources are written in Vector order, each as its own data-source element. Every
		// element must be a JDBCDescriptor or the cast throws ClassCastException. An empty Vector
		// yields a root that holds only the optional application-name.
		for (Enumeration enumeration = dataSources.elements(); enumeration.hasMoreElements(); ) {
			descr = (JDBCDescriptor) enumeration.nextElement();
			addDataSource(mainDocument, appDSElem, descr, noPassword);
		}

		writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCES_DTD);
		return mainDocument;
	}

	/**
	 * Returns a DOM document which represents a data-sources.xml file with
	 * all the JDBC DataSource descriptions stored in the Vector object
	 * passed as a parameter. The DOM document is saved to the file
	 * <code>xmlFilename</code>.
	 * @param dataSources Vector of JDBCDescriptor objects, which represent
	 * the JDBC DataSource decsriptions to be added to the returned DOM
	 * document
	 * @param xmlFilename name of the file, to which the DOM document is
	 * saved
	 * @return a DOM document which represents the Vector of JDBCDescriptor
	 * objects passed as a parameter.
	 */
	public static Document generateAllXML(String applicationName,
			Vector dataSources, String xmlFilename) throws IOException {
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			return generateAllXMLOutputStream(applicationName, dataSources, fos, false);
		} finally {
			fos.close();
		}
	} //generateAllXML

	/**
	 * Export form of generateAllXML: the same output, but with passwords masked by passing
	 * noPassword true.
	 */
	public static Document generateAllXMLForExport(String applicationName,
			Vector dataSources, String xmlFilename) throws IOException {
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			return generateAllXMLOutputStream(applicationName, dataSources, fos, true);
		} finally {
			fos.close();
		}
	} //generateAllXML

	/**
	 * Returns a DOM document which represents a data-source-aliases.xml file
	 * with all the JDBC DataSource alises stored in the Hashtable object
	 * passed as a parameter.
	 * @param alaises   Hashtable object, which represent the JDBC DataSource
	 * alises. The key is the DataSource name and the value is a String array
	 * with the DataSource aliases.
	 * @return a DOM document which represents the Hashtable of JDBC DataSource
	 * aliases passed as a parameter.
	 */
	public static Document generateAliasesXMLOutputStream(String appName,
			Hashtable alaises, OutputStream xmlOutputStream) throws IOException {
		// The root element is appended before addAliases runs, because addAliases hangs its
		// children under that root.
		Document mainDocument = createNewDocument(); //returns Document object
		Element dataSourceAliasesElem = mainDocument.createElement(
				"data-source-aliases");
		mainDocument.appendChild(dataSourceAliasesElem);
		addAliases(mainDocument, dataSourceAliasesElem, appName, alaises);
		writeDocumentToOutputStream(mainDocument, xmlOutputStream, DATA_SOURCE_ALIASES_DTD);
		return mainDocument;
	} //generateAliasesXMLOutputStream

	/**
	 * Saves a data-source-aliases.xml file with all the JDBC DataSource
	 * alises stored in the Hashtable object passed as a parameter.
	 * @param alaises   Hashtable object, which represent the JDBC DataSource
	 * alises. The key is the DataSource name and the value is a String array
	 * with the DataSource aliases.
	 * @param xmlFilename name of the file, to which the DOM document is saved
	 */
	public static void generateAliasesXML(String appName, Hashtable alaises,
			String xmlFilename) throws IOException {
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			generateAliasesXMLOutputStream(appName, alaises, fos);
		} finally {
			fos.close();
		}
	} //generateAliasesXML

	/**
	 * Writes a db-init document holding one init-statements block for dsName. The stream is left
	 * open for the caller; generateStmtXML closes its own file stream.
	 */
	public static void generateStmtXMLOutputStream(String dsName,
			StatementEntry[] statements, OutputStream xmlOutputStream) throws IOException {
		Document mainDocument = createNewDocument(); //returns Document object
		Element dbInitElem = mainDocument.createElement("db-init");
		mainDocument.appendChild(dbInitElem);
		addDatabaseInitialization(mainDocument, dbInitElem, dsName, statements);
		writeDocumentToOutputStream(mainDocument, xmlOutputStream, DB_INIT_DTD);
	} //generateStmtXMLOutputStream

	/**
	 * Saves a db-init.xml file with the SQL statements stored in the
	 * StatementEntry[] object passed as a parameter.
	 * @param statements StatementEntry[] object, which represent the SQL
	 * statements.
	 * @param xmlFilename name of the file, to which the DOM document is saved
	 */
	public static void generateStmtXML(String dsName,
			StatementEntry[] statements, String xmlFilename) throws IOException {
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			generateStmtXMLOutputStream(dsName, statements, fos);
		} finally {
			fos.close();
		}
	} //generateStmtXML

	/**
	 * The writer is created only once. Because the method is synchronized, two threads cannot both
	 * see null and create it, and they cannot write through the shared writer at the same time.
	 */
	private static synchronized void writeDocumentToOutputStream(Document mainDocument, OutputStream xmlOutputStream, String dtd) throws IOException {
		if (domWriter == null) {
			ClassLoader previousLoader = null;
			try {
				previousLoader = Thread.currentThread().getContextClassLoader();
				// While the writer is built, the thread's context class loader is set to the
				// loader of this class, so anything the writer's construction looks up through the
				// context loader resolves against this class's loader.
				Thread.currentThread().setContextClassLoader((xmlUtilsClass == null ? (xmlUtilsClass = loadClass("com.sap.engine.services.dbpool.deploy.XMLUtils")) : xmlUtilsClass).getClassLoader());
				domWriter = new StandardDOMWriter();
			} finally {
				// Restoring the previous loader in finally keeps the caller's thread setting
				// intact even when construction fails.
				Thread.currentThread().setContextClassLoader(previousLoader);
			}
		}
		domWriter.write(mainDocument, xmlOutputStream, dtd);
	} //writeDocumentToOutputStream

	/**
	 * Checks if the XML file passed as a parameter represents a data-sources.
	 * xml file according to the data-sources.dtd file. It also checks the
	 * validity of the data-sources.xml file.
	 * @param xmlFile the XML file to be checked
	 * @return the parsed document, if the parameter represents a valid
	 * data-sources.xml file, otherwise <code>null</code>
	 * @throws IOException if the file could not be read.
	 * @throws IllegalArgumentException if the XML document is invalid.
	 */
	public static Document isDataSourceXML(File xmlFile) throws IOException,
			IllegalArgumentException {
		// Opens a buffered stream on the file and delegates. Parse and validation errors come out
		// as exceptions, not as a null result.
		return isDataSourceXML(new BufferedInputStream(new FileInputStream(
				xmlFile)));
	} //isDataSourceXML


	/**
	 * Returns the parsed document when a data-sources or an app-data-source element exists, and
	 * null otherwise. Either root name is accepted because processXML and getApplicationName
	 * handle both.
	 */
	public static Document isDataSourceXML(InputStream xmlStream) throws IOException,
			IllegalArgumentException {
		Document doc = parseXMLStream(xmlStream);
		// getElementsByTagName searches the whole tree, so a matching element anywhere in the
		// document is enough, not only at the root.
		Node mainTag = doc.getElementsByTagName("data-sources").item(0);
		if (mainTag == null) {
			mainTag = doc.getElementsByTagName("app-data-source").item(0);
		}
		if (mainTag != null) {
			return doc;
		} else {
			return null;
		}
	} //isDataSourceXML

	/**
	 * Checks if the XML file passed as a parameter represents a data-source-
	 * aliases.xml file according to the data-source-aliases.dtd file. It also
	 * checks the validity of the XML document.
	 * @param xmlFile the XML file to be checked
	 * @return true, if the parameter represents a valid data-source-
	 * aliases.xml file
	 * @throws IOException if the file could not be read.
	 * @throws IllegalArgumentException if the XML document is invalid.
	 */
	public static boolean isAliasesXML(File xmlFile) throws IOException,
			IllegalArgumentException {
		return isAliasesXML(new BufferedInputStream(new FileInputStream(
				xmlFile)));
	} //isAliasesXML

	/**
	 * True only if a data-source-aliases element exists somewhere in the document. A document that
	 * fails to parse throws instead of returning false.
	 */
	public static boolean isAliasesXML(InputStream xmlStream) throws IOException,
			IllegalArgumentException {
		Document doc = parseXMLStream(xmlStream);
		Node mainTag = doc.getElementsByTagName("data-source-aliases").item(0);
		return mainTag != null;
	} //isAliasesXML

	/**
	 * Convenience form: buffers the file, parses and validates it, then hands the document to
	 * processXML(Document).
	 */
	public static Vector processXML(File xmlFile) throws IOException,
			IllegalArgumentException {
		return processXML(new BufferedInputStream(new FileInputStream(
				xmlFile)));
	} //processXML

	public static Vector processXML(InputStream xmlStream) throws IOException,
			IllegalArgumentException {
		return processXML(parseXMLStream(xmlStream));
	} //processXML

	/**
	 * Processes the data-sources.xml document passed as a parameter and
	 * converts it to a Vector object, which contains JDBCDescriptor objects
	 * corresponding to each JDBC data source in data-sources.xml.
	 * @param doc the data-sources.xml document to be processed
	 * @return a Vector object, which contains JDBCDescriptor objects
	 * corresponding to each JDBC data source in data-sources.xml.
	 * @throws IllegalArgumentException if the XML document is invalid.
	 */
	public static Vector processXML(Document doc)
			throws IllegalArgumentException {
		// Only the first data-sources element, or failing that the first app-data-source element,
		// is processed. If neither exists, dbpool_0603 is thrown with the ID InvalidData.
		Node mainTag = doc.getElementsByTagName("data-sources").item(0);
		if (mainTag == null) {
			mainTag = doc.getElementsByTagName("app-data-source").item(0);
		}
		if (mainTag == null) {
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0603", "data-sources");
			biae.setID("InvalidData");
			throw biae;
		}
		NodeList mainList = mainTag.getChildNodes();
		JDBCDescriptor descr = null;
		Element element = null;
		String tag = null;
		Vector descrVtr = new Vector();
		// Only direct element children named data-source become descriptors. Text, comments,
		// application-name and other elements are skipped, so a root without data sources yields
		// an empty Vector.
		for (int i = 0; i < mainList.getLength(); i++) {
			if (mainList.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			element = (Element) mainList.item(i);
			tag = element.getNodeName();
			if (tag.equals("data-source")) {
				// processDataSource either returns a descriptor or throws, so one bad data-source
				// aborts the whole file and no partial Vector is returned.
				descr = processDataSource(element); //descr != null
				descrVtr.add(descr);
			}
		}

		return descrVtr;
	} //processXML

	/**
	 * Processes a data-sources.xml data-source element.
	 * @param element data-sources.xml data-source element.
	 * @return a JDBCDescriptor object, which contains the text values of
	 * the data-source element passed as a parameter.
	 * @throws IllegalArgumentException if the data-source element is invalid.
	 */
	private static JDBCDescriptor processDataSource(Element element)
			throws IllegalArgumentException {
		JDBCDescriptor jdbcDescriptor = new JDBCDescriptor();
		String dataSourceName = null;
		String alias = null;
		Vector aliases = new Vector();
		String driverName = null;
		String initConn = null;
		String maxConn = null;
		String ttwConn = null;
		String isolationLevelName = null;
		String sqlEngine = null;
		int isoLvl = -1;
		String xadsName = null;
		String cpdsName = null;
		String objectFactory = null;
		String driverClassName = null;
		String url = null;
		String user = null;
		String password = null;

		String tagExpCtrl = null;
		String connLifetime = null;
		String runCleanupThread = null;

		Properties properties = new Properties();
		String nextTag=null;
		Element nextEl=null;
		String tag1x=null;
		NodeList listExpCtrl=null;
		Element elementExpCtrl=null;
		NodeList entList=null;
		String propertyName = null;
		String propertyValue = null;
		int k;
		Properties properties1x = new Properties();
		int n;
		NodeList list1x=null;
		Element element1x=null;

		NodeList list20=null;
		Element element20=null;
		String tag20=null;

		int j;
		NodeList jdbcList=null;
		Element jdbcElement = null;
		String jdbcTag = null;

		// Each direct child element of data-source is matched by tag and copied onto the
		// descriptor. Unknown tags are ignored, and a repeated tag simply calls its setter again,
		// so the last occurrence wins (aliases excepted, which are collected).
		jdbcList = element.getChildNodes();
		for (j = 0; j < jdbcList.getLength(); j++) {
			if (jdbcList.item(j).getNodeType() != Node.ELEMENT_NODE)
				continue;
			jdbcElement = (Element) jdbcList.item(j);
			jdbcTag = jdbcElement.getNodeName();
			if (jdbcTag.equals("description")) {
				jdbcDescriptor.setDescription(getTextValue(jdbcElement));
			} else if (jdbcTag.equals("data-source-name")) {
				dataSourceName = getTextValue(jdbcElement);
				// getTextValue returns an empty string when the element holds no text, so both an
				// empty element and a whitespace-only element are rejected with dbpool_0601.
				if ("".equals(dataSourceName)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "data-source-name");
					biae.setID("InvalidData");
					biae.setParameter("DataSourceName");
					throw biae;
				}
				// The default data source placeholder cannot be used as a concrete name in a
				// data-sources file. It is rejected with dbpool_0609.
				if (DEFAULT_DS_VAR.equals(dataSourceName)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0609");
					biae.setID("InvalidData");
					biae.setParameter("DataSourceName");
					throw biae;
				}
				jdbcDescriptor.setDataSourceName(dataSourceName);
			} else if (jdbcTag.equals("alias")) {
				alias = getTextValue(jdbcElement);
				if ("".equals(alias)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "alias");
					biae.setID("InvalidData");
					biae.setParameter("Aliases");
					throw biae;
				}
				// A repeated alias is only logged and then dropped, so the array stored later
				// holds each alias once, in first-seen order. The log text uses whatever data
				// source name has been set so far.
				if (aliases.contains(alias)) {
					if (category.beLogged(400)) {
						category.logT(400, location, new StringBuffer()
							.append("The alias '").append(alias)
							.append("' is declared more than once in '")
							.append(jdbcDescriptor.getDataSourceName())
							.append("' DataSource descriptor. Only one will be considered.").toString());
					}
				} else {
					aliases.addElement(alias);
				}
			} else if (jdbcTag.equals("driver-name")) {
				driverName = getTextValue(jdbcElement);
				if ("".equals(driverName)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "driver-name");
					biae.setID("InvalidData");
					biae.setParameter("DriverName");
					throw biae;
				}
				jdbcDescriptor.setDriverName(driverName);
			} else if (jdbcTag.equals("init-connections")) {
				initConn = getTextValue(jdbcElement);
				if ("".equals(initConn)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "init-connections");
					biae.setID("InvalidData");
					biae.setParameter("InitConnections");
					throw biae;
				}
				// Text is trimmed before parsing, so "  10 " becomes 10. Text such as "ten" raises
				// NumberFormatException, which is rethrown as dbpool_0602 carrying the tag name
				// and the bad text.
				try {
					jdbcDescriptor.setInitConnections(new Integer(initConn));
				} catch (NumberFormatException nfe) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"init-connections", initConn}, nfe);
					biae.setID("InvalidData");
					biae.setParameters(new String[] {"InitConnections", initConn});
					throw biae;
				}
			} else if (jdbcTag.equals("max-connections")) {
				maxConn = getTextValue(jdbcElement);
				if ("".equals(maxConn)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "max-connections");
					biae.setID("InvalidData");
					biae.setParameter("MaxConnections");
					throw biae;
				}
				try {
					jdbcDescriptor.setMaxConnections(new Integer(maxConn));
				} catch (NumberFormatException nfe) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"max-connections", maxConn}, nfe);
					biae.setID("InvalidData");
					biae.setParameters(new String[] {"MaxConnections", maxConn});
					throw biae;
				}
			} else if (jdbcTag.equals("max-time-to-wait-connection")) {
				ttwConn = getTextValue(jdbcElement);
				if ("".equals(ttwConn)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "max-time-to-wait-connection");
					biae.setID("InvalidData");
					biae.setParameter("MaxTimeToWaitConn");
					throw biae;
				}
				try {
					jdbcDescriptor.setMaxTimeToWaitConn(new Integer(ttwConn));
				} catch (NumberFormatException nfe) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"max-time-to-wait-connection", ttwConn}, nfe);
					biae.setID("InvalidData");
					biae.setParameters(new String[] {"MaxTimeToWaitConn", ttwConn});
					throw biae;
				}
			} else if (jdbcTag.equals("isolation-level")) {
				isolationLevelName = getTextValue(jdbcElement);
				// Only the five exact constant names are accepted, case-sensitively. An empty
				// value gives dbpool_0601, and any other value, such as "READ_COMMITTED", gives
				// dbpool_0602.
				isoLvl = -1;
				if ("TRANSACTION_NONE".equals(isolationLevelName)) {
					isoLvl = Connection.TRANSACTION_NONE; //0
				} else if ("TRANSACTION_READ_UNCOMMITTED".equals(
						isolationLevelName)) {
					isoLvl = Connection.TRANSACTION_READ_UNCOMMITTED; //1
				} else if ("TRANSACTION_READ_COMMITTED".equals(
						isolationLevelName)) {
					isoLvl = Connection.TRANSACTION_READ_COMMITTED; //2
				} else if ("TRANSACTION_REPEATABLE_READ".equals(
						isolationLevelName)) {
					isoLvl = Connection.TRANSACTION_REPEATABLE_READ; //4
				} else if ("TRANSACTION_SERIALIZABLE".equals(
						isolationLevelName)) {
					isoLvl = Connection.TRANSACTION_SERIALIZABLE; //8
				} else if ("".equals(isolationLevelName)) {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "isolation-level");
					biae.setID("InvalidData");
					biae.setParameter("IsolationLevel");
					throw biae;
				} else {
					BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"isolation-level", isolationLevelName});
					biae.setID("InvalidData");
					biae.setParameters(new String[] {"IsolationLevel", isolationLevelName});
					throw biae;
				}
				jdbcDescriptor.setIsolationLevel(isoLvl);
			} else if (jdbcTag.equals("jdbc-2.0")) {
				// A jdbc-2.0 element marks the descriptor as using the newer driver style. A later
				// jdbc-1.x element in the same data-source would set the flag back to false.
				jdbcDescriptor.setNewDriver(true);
				list20 = jdbcElement.getChildNodes();
				for (k = 0; k < list20.getLength(); k++) {
					if (list20.item(k).getNodeType() != Node.ELEMENT_NODE)
						continue;
					element20 = (Element) list20.item(k);
					tag20 = element20.getNodeName();
					if (tag20.equals("xads-class-name")) {
						xadsName = getTextValue(element20);
						// xads-class-name sets the XADS flag to true and cpds-class-name sets it
						// to false, so if both appear, the one that comes later decides which
						// class name addDataSource writes back.
						jdbcDescriptor.setXADS(true);
						if ("".equals(xadsName)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "xads-class-name");
							biae.setID("InvalidData");
							biae.setParameter("XADSClassName");
							throw biae;
						}
						jdbcDescriptor.setXADSClassName(xadsName);
					} else if (tag20.equals("cpds-class-name")) {
						cpdsName = getTextValue(element20);
						jdbcDescriptor.setXADS(false);
						if ("".equals(cpdsName)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "cpds-class-name");
							biae.setID("InvalidData");
							biae.setParameter("CPDSClassName");
							throw biae;
						}
						jdbcDescriptor.setCPDSClassName(cpdsName);
					} else if (tag20.equals("object-factory")) {
						objectFactory = getTextValue(element20);
						if ("".equals(objectFactory)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "object-factory");
							biae.setID("InvalidData");
							biae.setParameter("ObjectFactory");
							throw biae;
						}
						jdbcDescriptor.setObjectFactory(objectFactory);
					} else if (tag20.equals("properties")) {
						// Each property child supplies a property-name and a property-value, and
						// the pair is stored in the shared Properties object. A duplicate name
						// overwrites the earlier value.
						entList = element20.getChildNodes();
						propertyName = null;
						propertyValue = null;
						for (n = 0; n < entList.getLength(); n++) {
							if (entList.item(n).getNodeType() != Node.ELEMENT_NODE)
								continue;
							nextEl = (Element) entList.item(n);
							nextTag = nextEl.getNodeName();
							if (nextTag.equals("property")) {
								NodeList propList = nextEl.getChildNodes();
								for (int t = 0; t < propList.getLength(); t++) {
									if (propList.item(t).getNodeType() != Node.ELEMENT_NODE)
										continue;
									Element propEl = (Element) propList.item(t);
									String propTag = propEl.getNodeName();
									if (propTag.equals("property-name")) {
										propertyName = getTextValue(propEl);
									} else if (propTag.equals("property-value")) {
										// encrypted="true" (any case) means the value was written
										// by addDataSource through encrypt, so it is decoded with
										// decrypt before it is stored.
										if ("true".equalsIgnoreCase(propEl.getAttribute("encrypted"))) {
											propertyValue = decrypt(getTextValue(propEl));
										} else {
											propertyValue = getTextValue(propEl);
										}
									}
								}
								if ("".equals(propertyName)) {
									BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "property-name");
									biae.setID("InvalidData");
									biae.setParameter("Props20");
									throw biae;
								}
								// Matching is case-insensitive, so a property called URL or Url is
								// checked as well. verifyURL only logs and never rejects a value.
								if ("url".equalsIgnoreCase(propertyName)) {
									verifyURL(propertyValue);
								}
								properties.setProperty(propertyName, propertyValue);
							}
						}
					}
					// Runs after each child element of jdbc-2.0, always with the same Properties
					// instance, so the descriptor ends up holding all properties collected so far.
					jdbcDescriptor.setProps20(properties);
				}
			} else if (jdbcTag.equals("jdbc-1.x")) {
				// The jdbc-1.x branch mirrors jdbc-2.0 but fills driver class, URL, user and
				// password, and keeps its properties in a separate Properties object
				// (properties1x).
				jdbcDescriptor.setNewDriver(false);
				list1x = jdbcElement.getChildNodes();
				for (k = 0; k < list1x.getLength(); k++) {
					if (list1x.item(k).getNodeType() != Node.ELEMENT_NODE)
						continue;
					element1x = (Element) list1x.item(k);
					tag1x = element1x.getNodeName();
					if (tag1x.equals("driver-class-name")) {
						driverClassName = getTextValue(element1x);
						if ("".equals(driverClassName)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "driver-class-name");
							biae.setID("InvalidData");
							biae.setParameter("DriverClassName");
							throw biae;
						}
						jdbcDescriptor.setDriverClassName(driverClassName);
					} else if (tag1x.equals("url")) {
						url = getTextValue(element1x);
						if ("".equals(url)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "url");
							biae.setID("InvalidData");
							biae.setParameter("URL");
							throw biae;
						}
						verifyURL(url);
						jdbcDescriptor.setURL(url);
					} else if (tag1x.equals("user-name")) {
						user = getTextValue(element1x);
						if ("".equals(user)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "user-name");
							biae.setID("InvalidData");
							biae.setParameter("Username");
							throw biae;
						}
						jdbcDescriptor.setUsername(user);
					} else if (tag1x.equals("password")) {
						password = getTextValue(element1x);
						// Unlike the other fields, password has no empty check, so an empty
						// password is accepted. It is decrypted only when the element carries
						// encrypted="true".
						if ("true".equalsIgnoreCase(element1x.getAttribute("encrypted"))) {
							password = decrypt(password);
						}
						jdbcDescriptor.setPassword(password);
					} else if (tag1x.equals("properties")) {
						entList = element1x.getChildNodes();
						propertyName = null;
						propertyValue = null;
						for (n = 0; n < entList.getLength(); n++) {
							if (entList.item(n).getNodeType() != Node.ELEMENT_NODE)
								continue;
							nextEl = (Element) entList.item(n);
							nextTag = nextEl.getNodeName();
							if (nextTag.equals("property")) {
								NodeList propList = nextEl.getChildNodes();
								for (int t = 0; t < propList.getLength(); t++) {
									if (propList.item(t).getNodeType() != Node.ELEMENT_NODE)
										continue;
									Element propEl = (Element) propList.item(t);
									String propTag = propEl.getNodeName();
									if (propTag.equals("property-name")) {
										propertyName = getTextValue(propEl);
									} else if (propTag.equals("property-value")) {
										if ("true".equalsIgnoreCase(propEl.getAttribute("encrypted"))) {
											propertyValue = decrypt(getTextValue(propEl));
										} else {
											propertyValue = getTextValue(propEl);
										}
									}
								}
								if ("".equals(propertyName)) {
									BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "property-name");
									biae.setID("InvalidData");
									biae.setParameter("Props1x");
									throw biae;
								}
								if ("url".equalsIgnoreCase(propertyName)) {
									verifyURL(propertyValue);
								}
								properties1x.setProperty(propertyName, propertyValue);
							}
						}
					}
					jdbcDescriptor.setProps1x(properties1x);
				}
			} else if (jdbcTag.equals("expiration-control")) {
				// Both children are optional. Each must be non-empty and parse as an Integer, or
				// it is rejected with dbpool_0601 or dbpool_0602 in the same way as the connection
				// counts.
				listExpCtrl = jdbcElement.getChildNodes();
				for (k = 0; k < listExpCtrl.getLength(); k++) {
					if (listExpCtrl.item(k).getNodeType() != Node.ELEMENT_NODE)
						continue;
					elementExpCtrl = (Element) listExpCtrl.item(k);
					tagExpCtrl = elementExpCtrl.getNodeName();
					if (tagExpCtrl.equals("connection-lifetime")) {
						connLifetime = getTextValue(elementExpCtrl);
						if ("".equals(connLifetime)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "connection-lifetime");
							biae.setID("InvalidData");
							biae.setParameter("ConnLifetime");
							throw biae;
						}
						try {
							jdbcDescriptor.setConnLifetime(new Integer(
									connLifetime));
						} catch (NumberFormatException nfe) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"connection-lifetime", connLifetime}, nfe);
							biae.setID("InvalidData");
							biae.setParameters(new String[] {"ConnLifetime", connLifetime});
							throw biae;
						}
					} else if (tagExpCtrl.equals("run-cleanup-thread")) {
						runCleanupThread = getTextValue(elementExpCtrl);
						if ("".equals(runCleanupThread)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "run-cleanup-thread");
							biae.setID("InvalidData");
							biae.setParameter("RunCleanupThread");
							throw biae;
						}
						try {
							jdbcDescriptor.setRunCleanupThread(new Integer(
									runCleanupThread));
						} catch (NumberFormatException nfe) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"run-cleanup-thread", runCleanupThread}, nfe);
							biae.setID("InvalidData");
							biae.setParameters(new String[] {"RunCleanupThread", runCleanupThread});
							throw biae;
						}
					}
				}
			} else if (jdbcTag.equals("sql-engine")) {
				sqlEngine = getTextValue(jdbcElement);
				// Only open_sql, native_sql and vendor_sql are accepted, case-insensitively. An
				// empty value gives dbpool_0601 and any other value gives dbpool_0602.
				if (!"open_sql".equalsIgnoreCase(sqlEngine) && !"native_sql".equalsIgnoreCase(sqlEngine) && !"vendor_sql".equalsIgnoreCase(sqlEngine)) {
					if ("".equals(sqlEngine)) {
						BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "sql-engine");
						biae.setID("InvalidData");
						biae.setParameter("SQLEngine");
						throw biae;
					} else {
						BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0602", new Object[] {"sql-engine", sqlEngine});
						biae.setID("InvalidData");
						biae.setParameters(new String[] {"SQLEngine", sqlEngine});
						throw biae;
					}
				} else {
					// The check reads the isolation level already stored on the descriptor, so it
					// only catches an isolation-level element that comes before sql-engine. For
					// example, open_sql after TRANSACTION_SERIALIZABLE (8) throws dbpool_0607
					// naming "TRANSACTION_SERIALIZABLE".
					isoLvl = jdbcDescriptor.getIsolationLevel();
					if ("open_sql".equalsIgnoreCase(sqlEngine) && isoLvl != -1 && isoLvl != Connection.TRANSACTION_READ_COMMITTED && isoLvl != Connection.TRANSACTION_READ_UNCOMMITTED) {
						throw new BaseIllegalArgumentException("dbpool_0607", getIsolationLevel(isoLvl));
					}
				}
				jdbcDescriptor.setSQLEngine(sqlEngine);
			}
		}

		// The deduplicated aliases are stored once, after all children are read. A data-source
		// with no alias elements gets an empty array, never null.
		jdbcDescriptor.setAliases((String[]) aliases.toArray(new String[0]));

		// if init-connections > max-connections and max-connections = 25
		// then we'll set max-connections = init-connections
		if ((jdbcDescriptor.getInitConnections() > jdbcDescriptor.getMaxConnections()) &&
				(jdbcDescriptor.getMaxConnections() == 25)) {
			// Example: init-connections 30 with max-connections 25 raises the maximum to 30. With
			// init 30 and max 20, the values are left as they are, because the maximum is not 25.
			jdbcDescriptor.setMaxConnections(jdbcDescriptor.getInitConnections());
		}

		return jdbcDescriptor;
	} //processDataSource

	/**
	 * Reads a db-init file into a Hashtable that maps a data source name to its StatementEntry
	 * array, keeping statement order.
	 */
	public static Hashtable processDBInitXML(File xmlFile) throws IOException,
			IllegalArgumentException {
		InputStream xmlStream = new BufferedInputStream(new FileInputStream(xmlFile));
		Document doc = parseXMLStream(xmlStream);
		// The first db-init element is used. Statements belong to init-statements blocks that are
		// direct children of it.
		Node mainTag = doc.getElementsByTagName("db-init").item(0);
		NodeList mainList = mainTag.getChildNodes();
		Element element = null;
		String tag = null;
		String tagDBInit=null;
		String dsName = null;
		String sqlStmt = null;
		Hashtable dbInit = new Hashtable();
		StatementEntry se = null;
		int k;
		Vector statementEntries = null;
		NodeList listDBInit=null;
		Element elementDBInit=null;
		for (int i = 0; i < mainList.getLength(); i++) {
			if (mainList.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			element = (Element) mainList.item(i);
			tag = element.getNodeName();
			// A new statement list is started for each block. dsName is only reassigned when the
			// block contains a data-source-name element.
			if (tag.equals("init-statements")) {
				listDBInit = element.getChildNodes();
				statementEntries = new Vector();
				for (k = 0; k < listDBInit.getLength(); k++) {
					if (listDBInit.item(k).getNodeType() != Node.ELEMENT_NODE)
						continue;
					elementDBInit = (Element) listDBInit.item(k);
					tagDBInit = elementDBInit.getNodeName();
					if (tagDBInit.equals("data-source-name")) {
						dsName = getTextValue(elementDBInit);
						if ("".equals(dsName)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "data-source-name");
							biae.setID("InvalidData");
							biae.setParameter("DataSourceName");
							throw biae;
						}
					} else if (tagDBInit.equals("sql-statement")) {
						sqlStmt = getTextValue(elementDBInit);
						if ("".equals(sqlStmt)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "sql-statement");
							biae.setID("InvalidData");
							biae.setParameter("SQLStatement");
							throw biae;
						}
						// The ignore-error attribute is read case-insensitively; a missing
						// attribute gives an empty string, which counts as false.
						se = new StatementEntry(sqlStmt, "true".equalsIgnoreCase(elementDBInit.getAttribute("ignore-error")));
						statementEntries.add(se);
					}
				}
				// The Hashtable key is the data source name, so a later block for the same name
				// replaces the statements of an earlier block.
				dbInit.put(dsName, (StatementEntry[]) statementEntries.toArray(new StatementEntry[statementEntries.size()]));
			}
		}
		return dbInit;
	} //processDBInitXML

	/**
	 * Builds a table that maps each data source name to the aliases listed in its aliases block,
	 * in document order. Unlike processDataSource, duplicate aliases within a block are kept.
	 */
	public static Hashtable processAliasesXML(InputStream xmlStream) throws IOException,
			IllegalArgumentException {
		Document doc = parseXMLStream(xmlStream);
		Node mainTag = doc.getElementsByTagName("data-source-aliases").item(0);
		NodeList mainList = mainTag.getChildNodes();
		Element element = null;
		Element elementDSAlias = null;
		String tag = null;
		String dsName = null;
		String tagDSAlias = null;
		String alias = null;
		Hashtable aliases = new Hashtable();
		Vector aliasesVtr = null;
		int k;
		NodeList listDSAliases=null;
		for (int i = 0; i < mainList.getLength(); i++) {
			if (mainList.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			element = (Element) mainList.item(i);
			tag = element.getNodeName();
			if (tag.equals("aliases")) {
				listDSAliases = element.getChildNodes();
				aliasesVtr = new Vector();
				for (k = 0; k < listDSAliases.getLength(); k++) {
					if (listDSAliases.item(k).getNodeType() != Node.ELEMENT_NODE)
						continue;
					elementDSAlias = (Element) listDSAliases.item(k);
					tagDSAlias = elementDSAlias.getNodeName();
					if (tagDSAlias.equals("data-source-name")) {
						dsName = getTextValue(elementDSAlias);
						if ("".equals(dsName)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "data-source-name");
							biae.setID("InvalidData");
							biae.setParameter("DataSourceName");
							throw biae;
						}
						// The placeholder is resolved through the pool's DataSourceManager when
						// both the manager and a system descriptor exist. Otherwise the
						// placeholder string itself stays the key.
						if (DEFAULT_DS_VAR.equals(dsName)) {
							DataSourceManager dsManager = PoolFrame.getDataSourceManager();
							if (dsManager != null) {
								JDBCDescriptor defDSDescr = dsManager.getSystemDataSourceDescriptor();
								if (defDSDescr != null) {
									dsName = defDSDescr.getDataSourceName();
								}
							}
						}
					} else if (tagDSAlias.equals("alias")) {
						alias = getTextValue(elementDSAlias);
						if ("".equals(alias)) {
							BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0601", "alias");
							biae.setID("InvalidData");
							biae.setParameter("Alias");
							throw biae;
						}
						aliasesVtr.add(alias);
					}
				}
				// A later aliases block for the same data source name replaces the earlier alias
				// array instead of merging with it.
				aliases.put(dsName, (String[]) aliasesVtr.toArray(new String[aliasesVtr.size()]));
			}
		}
		return aliases;
	} //processAliasesXML

	/**
	 * Processes the data-source-aliases.xml file represented by the
	 * File object passed as a parameter. Returns a Hashtable with
	 * the DataSource names (keys) and DataSource aliases (values).
	 * @param xmlFile the data-source-aliases.xml file to be
	 * processed.
	 * @return a Hashtable with the DataSource names (keys) and
	 * DataSource aliases (values).
	 * @throws IOException if the file could not be read.
	 * @throws IllegalArgumentException if the XML document is invalid.
	 */
	public static Hashtable processAliasesXML(File xmlFile) throws IOException,
			IllegalArgumentException {
		// Buffers the file and delegates to the stream form, which parses and validates the
		// document.
		return processAliasesXML(new BufferedInputStream(new FileInputStream(xmlFile)));
	} //processAliasesXML

	/**
	 * Accepts the same two data source roots as processXML, plus data-source-aliases. The first
	 * application-name child is returned, trimmed.
	 */
	public static String getApplicationName(File xmlFile) throws IOException,
			IllegalArgumentException {
		InputStream xmlStream = new BufferedInputStream(new FileInputStream(xmlFile));
		Document doc = parseXMLStream(xmlStream);
		Node mainTag = doc.getElementsByTagName("data-sources").item(0);
		if (mainTag == null) {
			mainTag = doc.getElementsByTagName("app-data-source").item(0);
		}
		if (mainTag == null) {
			mainTag = doc.getElementsByTagName("data-source-aliases").item(0);
		}
		if (mainTag == null) {
			// No recognized root gives dbpool_0603, naming both acceptable root tags in its
			// argument.
			throw (new BaseIllegalArgumentException("dbpool_0603", "data-sources> or <data-source-aliases"));
		}
		NodeList mainList = mainTag.getChildNodes();
		Element element = null;
		String tag = null;
		String appName = null;
		for (int i = 0; i < mainList.getLength(); i++) {
			if (mainList.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			element = (Element) mainList.item(i);
			tag = element.getNodeName();
			if (tag.equals("application-name")) {
				appName = getTextValue(element);
				if (!"".equals(appName)) {
					return appName;
				} else {
					throw (new BaseIllegalArgumentException("dbpool_0601", "application-name"));
				}
			}
		}
		// Reached only when the root has no application-name child at all; an empty
		// application-name has already thrown dbpool_0601.
		throw (new BaseIllegalArgumentException("dbpool_0608"));
	} //getApplicationName

	/**
	 * Builds the default data source descriptor from sysDS.* service properties. Missing keys take
	 * the defaults shown, sysDS.dataSourceName is required, and the result is marked as the
	 * default data source.
	 */
	public static JDBCDescriptor loadJdbcDescriptor(
			Properties sysDSProps, ApplicationServiceContext serviceContext) {
		JDBCDescriptor descr = new JDBCDescriptor();
		// A default of null makes the key required: getStringProperty throws dbpool_0604 when
		// sysDS.dataSourceName is absent.
		descr.setDataSourceName(
				getStringProperty(sysDSProps, "sysDS.dataSourceName", null));
		descr.setAliases(
				getStringArrayProperty(sysDSProps, "sysDS.aliases"));
		descr.setDriverName(
				getStringProperty(sysDSProps, "sysDS.driverName", "SYSTEM_DRIVER"));
		descr.setInitConnections(
				getIntProperty(sysDSProps, "sysDS.initialConnections", 0));
		// Integer defaults apply both when a key is missing and when it is empty. For example, an
		// absent sysDS.maximumConnections gives 25 and sysDS.maxTimeToWaitConnection gives 60.
		descr.setMaxConnections(
				getIntProperty(sysDSProps, "sysDS.maximumConnections", 25));
		descr.setMaxTimeToWaitConn(
				getIntProperty(sysDSProps, "sysDS.maxTimeToWaitConnection", 60));
		descr.setConnLifetime(
				getIntProperty(sysDSProps, "sysDS.connectionLifetime", 0));
		descr.setRunCleanupThread(
				getIntProperty(sysDSProps, "sysDS.runCleanupThreadInterval", 0));
		descr.setSQLEngine(
				getStringProperty(sysDSProps, "sysDS.SQLEngine", "open_sql"));

		// The default "-1" matches no name and leaves the level at -1. Unlike processDataSource,
		// an unknown name is not an error here; it also leaves -1.
		String isolationLevelName = getStringProperty(sysDSProps, "sysDS.isolationLevel", "-1");
		int isolationLevel = -1;
		if ("TRANSACTION_NONE".equals(isolationLevelName)) {
			// For Open SQL only the two READ levels are kept. TRANSACTION_NONE, REPEATABLE_READ
			// and SERIALIZABLE are logged and left at -1. The engine was set just above, so the
			// comparison sees the configured or default value.
			if ("open_sql".equalsIgnoreCase(descr.getSQLEngine())) {
				if (category.beLogged(400)) {
					category.logT(400, location, new StringBuffer()
						.append("DataSource '").append(descr.getDataSourceName())
						.append("': TRANSACTION_NONE is an illegal isolation level for the Open SQL engine and it will be ignored.").toString());
				}
			} else {
				isolationLevel = Connection.TRANSACTION_NONE;
			}
		} else if ("TRANSACTION_READ_UNCOMMITTED".equals(isolationLevelName)) {
			isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
		} else if ("TRANSACTION_READ_COMMITTED".equals(isolationLevelName)) {
			isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
		} else if ("TRANSACTION_REPEATABLE_READ".equals(isolationLevelName)) {
			if ("open_sql".equalsIgnoreCase(descr.getSQLEngine())) {
				if (category.beLogged(400)) {
					category.logT(400, location, new StringBuffer()
						.append("DataSource '").append(descr.getDataSourceName())
						.append("': TRANSACTION_REPEATABLE_READ is an illegal isolation level for the Open SQL engine and it will be ignored.").toString());
				}
			} else {
				isolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
			}
		} else if ("TRANSACTION_SERIALIZABLE".equals(isolationLevelName)) {
			if ("open_sql".equalsIgnoreCase(descr.getSQLEngine())) {
				if (category.beLogged(400)) {
					category.logT(400, location, new StringBuffer()
						.append("DataSource '").append(descr.getDataSourceName())
						.append("': TRANSACTION_SERIALIZABLE is an illegal isolation level for the Open SQL engine and it will be ignored.").toString());
				}
			} else {
				isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
			}
		}
		descr.setIsolationLevel(isolationLevel);

		descr.setNewDriver(false);
		// sysDS.additionalProperties uses the "key=value, key=value" form parsed by
		// getPropertiesFromKeyValueString. It becomes the descriptor's 1.x properties, since this
		// descriptor is always set to the old driver style.
		String addProperties = getStringProperty(sysDSProps, "sysDS.additionalProperties", "");
		Properties props = new Properties();
		try
		{
			props = getPropertiesFromKeyValueString(addProperties);
		}
		catch (IllegalArgumentException iae)
		{
			// A malformed string is only traced. props keeps the empty Properties created above,
			// so loading continues without additional properties.
			location.traceThrowableT(500, "Error parsing property \"sysDS.additionalProperties\"", iae );
		}
		descr.setProps1x(props);

		//mark the descriptor as the default DataSource
		descr.setDefaultDS(true);

		//Use the sysDS.DBConnectInfo value if set; otherwise use the configuration
		//parameter "rdbms.connection" if set, and failing that the explicit
		//driver class, URL, user and password properties.
		String dbConnectInfo = getStringProperty(sysDSProps, "sysDS.DBConnectInfo", "");
		if ("".equals(dbConnectInfo)) {
			// The core configuration properties are consulted only when sysDS.DBConnectInfo is
			// empty, which makes the service's own setting take precedence over rdbms.connection.
			Properties configManProps =
				serviceContext.getCoreContext().
					getConfigurationHandlerFactory().getCurrentProperties();
			String configDBConnectInfo = configManProps.getProperty("rdbms.connection");
			if (configDBConnectInfo != null && !configDBConnectInfo.equals("")) {
				// When connect info is set, the four connection fields get a fixed mask rather
				// than real values, and convertJDBCDescrToProps writes only the connect info back.
				descr.setDBConnectInfo(configDBConnectInfo);

				//Placeholder values for driverClassName, URL, username and password.
				descr.setDriverClassName("**********");
				descr.setURL("**********");
				descr.setUsername("**********");
				descr.setPassword("**********");
			} else {
				descr.setDriverClassName(
						getStringProperty(
								sysDSProps, "sysDS.driverClassName", null));
				descr.setURL(
						getStringProperty(sysDSProps, "sysDS.URL", null));
				descr.setUsername(
						getStringProperty(sysDSProps, "sysDS.User", null));

				// The password is decoded only for "yes" or "true" in any case. With the default
				// "no", the stored text is used as it is.
				String encryptedPwd = getStringProperty(
						sysDSProps, "sysDS.isPasswordEncrypted", "no");
				String password =
					getStringProperty(sysDSProps, "sysDS.Password", null);
				if ("yes".equalsIgnoreCase(encryptedPwd) ||
						"true".equalsIgnoreCase(encryptedPwd)) {
					descr.setPassword(decrypt(password));
				} else {
					descr.setPassword(password);
				}
			}
		} else {
			descr.setDBConnectInfo(dbConnectInfo);

			//Placeholder values for driverClassName, URL, username and password.
			descr.setDriverClassName("**********");
			descr.setURL("**********");
			descr.setUsername("**********");
			descr.setPassword("**********");
		}

		return descr;
	} //loadJdbcDescriptor

	/**
	 * A null default marks the property as required, and a missing value then throws dbpool_0604
	 * with the property name. A present but empty value is returned as it is, so callers handle ""
	 * themselves.
	 */
	private static String getStringProperty(
			Properties props, String name, String defValue) {
		String value = props.getProperty(name);
		if (value == null) {
			if (defValue == null) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0604", name);
				biae.setID("InvalidData");
				biae.setParameter(name);
				throw biae;
			} else {
				return defValue;
			}
		} else {
			return value;
		}
	} //getStringProperty

	/**
	 * Splits a comma list, trims each entry and drops repeats after logging them. For example, "a,
	 * b,a" gives [a, b]. A missing or empty property gives an empty array.
	 */
	private static String[] getStringArrayProperty(
			Properties props, String name) {
		String aliases = getStringProperty(props, name, "");
		StringTokenizer st = new StringTokenizer(aliases, ",");
		String alias = null;
		Vector aliasesVtr = new Vector();
		while (st.hasMoreTokens()) {
			alias = st.nextToken().trim();
			if (aliasesVtr.contains(alias)) {
				if (category.beLogged(400)) {
					category.logT(400, location, new StringBuffer()
						.append("The alias '").append(alias)
						.append("' is declared more than once in the default DataSource properties.")
						.toString());
				}
			} else {
				aliasesVtr.add(alias);
			}
		}
		return (String[]) aliasesVtr.toArray(new String[aliasesVtr.size()]);
	} //getStringArrayProperty

	/**
	 * The default is passed as text so that a missing key falls back to it. An empty value also
	 * returns the default. For example, "abc" throws dbpool_0605 with the name and the value.
	 */
	private static int getIntProperty(
			Properties props, String name, int defValue) {
		String value =
			getStringProperty(props, name, new Integer(defValue).toString());
		try {
			return "".equals(value) ? defValue : (new Integer(value)).intValue();
		} catch (NumberFormatException nfe) {
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0605", new Object[] {name, value}, nfe);
			biae.setID("InvalidData");
			biae.setParameters(new String[] {name, value});
			throw biae;
		}
	} //getIntProperty

	/**
	 * Turns a descriptor back into sysDS.* properties that loadJdbcDescriptor can read again.
	 * Values equal to loader defaults or not positive are often omitted rather than written.
	 */
	public static Properties convertJDBCDescrToProps(
			JDBCDescriptor descr)
	{
		Properties props = new Properties();
		String dsName = descr.getDataSourceName();
		// The name is required on this side as well, matching the null default that
		// loadJdbcDescriptor uses for sysDS.dataSourceName.
		if (dsName == null || "".equals(dsName)) {
			BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0604", "sysDS.dataSourceName");
			biae.setID("InvalidData");
			biae.setParameter("sysDS.dataSourceName");
			throw biae;
		} else {
			props.setProperty("sysDS.dataSourceName", dsName);
		}

		String[] aliases = descr.getAliases();
		if (aliases != null && aliases.length != 0) {
			// Aliases are joined with commas and the trailing comma is cut, so [a, b] becomes
			// "a,b", which getStringArrayProperty splits again.
			StringBuffer aliasesBuffer = new StringBuffer();
			for (int i=0; i<aliases.length; i++) {
				aliasesBuffer.append(aliases[i]);
				aliasesBuffer.append(',');
			}
			props.setProperty("sysDS.aliases", aliasesBuffer.substring(0,
					aliasesBuffer.length()-1));
		}

		String driver = descr.getDriverName();
		// SYSTEM_DRIVER is the loader default, so it is left out and comes back when the
		// properties are loaded again.
		if (driver != null && !"SYSTEM_DRIVER".equals(driver)) {
			props.setProperty("sysDS.driverName", driver);
		}

		// Only positive counts are written. A zero or negative value is omitted and reads back as
		// the loader default, for example 25 for maximum connections and 60 for time to wait.
		int initConn = descr.getInitConnections();
		if (initConn > 0) {
			props.setProperty(
					"sysDS.initialConnections", String.valueOf(initConn));
		}

		int maxConn = descr.getMaxConnections();
		if (maxConn > 0) {
			props.setProperty(
					"sysDS.maximumConnections", String.valueOf(maxConn));
		}

		int maxTimeToWait = descr.getMaxTimeToWaitConn();
		if (maxTimeToWait > 0) {
			props.setProperty(
					"sysDS.maxTimeToWaitConnection",
					String.valueOf(maxTimeToWait));
		}

		int connLifetime = descr.getConnLifetime();
		if (connLifetime > 0) {
			props.setProperty(
					"sysDS.connectionLifetime", String.valueOf(connLifetime));
		}

		int runCleanup = descr.getRunCleanupThread();
		if (runCleanup > 0) {
			props.setProperty(
					"sysDS.runCleanupThreadInterval", String.valueOf(runCleanup));
		}

		String sqlEngine = descr.getSQLEngine();
		props.setProperty("sysDS.SQLEngine", sqlEngine);

		int isoLvl = descr.getIsolationLevel();
		// -1 means no level is set, so no property is written. For Open SQL, the same three levels
		// that loadJdbcDescriptor ignores are logged and skipped here, so only permitted levels
		// are persisted.
		if (isoLvl != -1) {
			String isoLvlString = null;
			switch (isoLvl) {
				case Connection.TRANSACTION_NONE:
					if ("open_sql".equalsIgnoreCase(sqlEngine)) {
						if (category.beLogged(400)) {
							category.logT(400, location, new StringBuffer()
								.append("DataSource '").append(dsName)
								.append("': TRANSACTION_NONE is an illegal isolation level for the Open SQL engine and it will be ignored.")
								.toString());
						}
					} else {
						isoLvlString = "TRANSACTION_NONE";
					}
					break;
				case Connection.TRANSACTION_READ_UNCOMMITTED:
					isoLvlString = "TRANSACTION_READ_UNCOMMITTED";
					break;
				case Connection.TRANSACTION_READ_COMMITTED:
					isoLvlString = "TRANSACTION_READ_COMMITTED";
					break;
				case Connection.TRANSACTION_REPEATABLE_READ:
					if ("open_sql".equalsIgnoreCase(sqlEngine)) {
						if (category.beLogged(400)) {
							category.logT(400, location, new StringBuffer()
								.append("DataSource '").append(dsName)
								.append("': TRANSACTION_REPEATABLE_READ is an illegal isolation level for the Open SQL engine and it will be ignored.")
								.toString());
						}
					} else {
						isoLvlString = "TRANSACTION_REPEATABLE_READ";
					}
					break;
				case Connection.TRANSACTION_SERIALIZABLE:
					if ("open_sql".equalsIgnoreCase(sqlEngine)) {
						if (category.beLogged(400)) {
							category.logT(400, location, new StringBuffer()
								.append("DataSource '").append(dsName)
								.append("': TRANSACTION_SERIALIZABLE is an illegal isolation level for the Open SQL engine and it will be ignored.")
								.toString());
						}
					} else {
						isoLvlString = "TRANSACTION_SERIALIZABLE";
					}
					break;
			}
			if (isoLvlString != null) {
				props.setProperty("sysDS.isolationLevel", isoLvlString);
			}
		}

		String driverClass = null, url = null, user = null, pwd = null;
		// Without connect info, driver class, URL and user must be non-empty and the password
		// non-null, or dbpool_0604 names the missing key. With connect info, only that single
		// value is written.
		if (descr.getDBConnectInfo() == null) {
			driverClass = descr.getDriverClassName();
			if (driverClass == null || "".equals(driverClass)) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0604", "sysDS.driverClassName");
				biae.setID("InvalidData");
				biae.setParameter("sysDS.driverClassName");
				throw biae;
			} else {
				props.setProperty("sysDS.driverClassName", driverClass);
			}
			url = descr.getURL();
			if (url == null || "".equals(url)) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0604", "sysDS.URL");
				biae.setID("InvalidData");
				biae.setParameter("sysDS.URL");
				throw biae;
			} else {
				props.setProperty("sysDS.URL", url);
			}
			user = descr.getUsername();
			if (user == null || "".equals(user)) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0604", "sysDS.User");
				biae.setID("InvalidData");
				biae.setParameter("sysDS.User");
				throw biae;
			} else {
				props.setProperty("sysDS.User", user);
			}
			pwd = descr.getPassword();
			if (pwd == null) {
				BaseIllegalArgumentException biae = new BaseIllegalArgumentException("dbpool_0604", "sysDS.Password");
				biae.setID("InvalidData");
				biae.setParameter("sysDS.Password");
				throw biae;
			} else {
				boolean encryptPwd = false;
				// Whether to encode follows the service's current sysDS.isPasswordEncrypted
				// setting, compared case-sensitively against "true" and "yes". When there are no
				// current properties, the password is stored as plain text.
				Properties oldProps = PoolFrame.getServiceProperties();
				if (oldProps != null) {
					String isPwdEnc = oldProps.getProperty("sysDS.isPasswordEncrypted");
					if (isPwdEnc != null && ("true".equals(isPwdEnc) || "yes".equals(isPwdEnc))) {
						encryptPwd = true;
					}
				}
				if (encryptPwd) {
					pwd = encrypt(pwd);
				}
				props.setProperty("sysDS.Password", pwd);
				// Writes "true" or "false", both of which loadJdbcDescriptor's case-insensitive
				// check understands when it decides whether to decrypt.
				props.setProperty("sysDS.isPasswordEncrypted", String.valueOf(encryptPwd));
			}
		} else {
			props.setProperty("sysDS.DBConnectInfo", descr.getDBConnectInfo());
		}
		Properties props1x = descr.getProps1x();
		// Always set, even if there are no 1.x properties; an empty string loads back as an empty
		// Properties object.
		String keyValuePairs = getKeyValueStringFromProperties(props1x);
		props.setProperty("sysDS.additionalProperties", keyValuePairs);

		return props;
	} //convertJDBCDescrToProps

	/**
	 * Reads only the first child node, and only if it is a text node, returning it trimmed. A null
	 * element, an empty element or one starting with a comment or a CDATA section gives "".
	 */
	private static String getTextValue(Element element) {
		if (element == null)
			return new String();
		Node node = element.getFirstChild();
		String val = null;
		if (node != null && node.getNodeType() == Node.TEXT_NODE) {
			val = node.getNodeValue();
		} else {
			return "";
		}
		return val.trim();
	} //getTextValue

	/**
	 * Appends one data-source element in a fixed child order: description, name, aliases, driver,
	 * connection limits, expiration control, isolation, engine, then either a jdbc-2.0 or a
	 * jdbc-1.x block, which is the layout processDataSource reads back.
	 */
	private static void addDataSource(Document mainDocument,
			Element el, JDBCDescriptor descr, boolean noPassword) {
		Element dsElem = mainDocument.createElement("data-source");
		el.appendChild(dsElem);

		String description = descr.getDescription();
		if (description != null && !"".equals(description)) {
			load(mainDocument, dsElem, description, "description");
		}
		load(mainDocument, dsElem, descr.getDataSourceName(),
				"data-source-name");
		String[] aliases = descr.getAliases();
		if (aliases != null && aliases.length > 0) {
			for (int i = 0; i < aliases.length; i++) {
				load(mainDocument, dsElem, aliases[i], "alias");
			}
		}
		load(mainDocument, dsElem, descr.getDriverName(), "driver-name");
		// init-connections is written only when positive, while max-connections and the wait time
		// are also written when zero. Zero initial connections therefore produces no element.
		if (descr.getInitConnections() > 0) {
			load(mainDocument, dsElem, String.valueOf(descr.getInitConnections()),
					"init-connections");
		}
		if (descr.getMaxConnections() >= 0) {
			load(mainDocument, dsElem, String.valueOf(descr.getMaxConnections()),
					"max-connections");
		}
		if (descr.getMaxTimeToWaitConn() >= 0) {
			load(mainDocument, dsElem, String.valueOf(descr.getMaxTimeToWaitConn()),
					"max-time-to-wait-connection");
		}
		// Both expiration values are written together, and only when the descriptor reports
		// expiration control as enabled.
		if (descr.isExpControlEnabled()) {
			Element expControl = mainDocument.createElement("expiration-control");
			dsElem.appendChild(expControl);
			load(mainDocument, expControl, String.valueOf(descr.getConnLifetime()),
					"connection-lifetime");
			load(mainDocument, expControl, String.valueOf(descr.getRunCleanupThread()),
					"run-cleanup-thread");
		}
		// A level of -1 means unset and produces no element; any other value is written under its
		// constant name by getIsolationLevel.
		if (descr.getIsolationLevel() > -1) {
			load(mainDocument, dsElem, getIsolationLevel(descr.getIsolationLevel()),
					"isolation-level");
		}
		if (descr.getSQLEngine() != null) {
			load(mainDocument, dsElem, descr.getSQLEngine(), "sql-engine");
		}
		// The newer driver flag selects the jdbc-2.0 block, in which exactly one of
		// xads-class-name or cpds-class-name is written, chosen by the XADS flag.
		if (descr.isNewDriver()) {
			Element jdbc20Elem = mainDocument.createElement("jdbc-2.0");
			dsElem.appendChild(jdbc20Elem);
			if (descr.isXADS()) {
				load(mainDocument, jdbc20Elem, descr.getXADSClassName(),
						"xads-class-name");
			} else {
				load(mainDocument, jdbc20Elem, descr.getCPDSClassName(),
						"cpds-class-name");
			}
			String objFactory = descr.getObjectFactory();
			if (objFactory != null && !"".equals(objFactory)) {
				load(mainDocument, jdbc20Elem, objFactory, "object-factory");
			}
			Properties props = descr.getProps20();
			if (props != null) {
				Enumeration enumeration = props.keys();
				Element propElem = null;
				// The properties element is created in any case but attached only when there is at
				// least one key, so an empty Properties object adds nothing to the output.
				Element props20Elem = mainDocument.createElement("properties");
				if (enumeration.hasMoreElements()) {
					jdbc20Elem.appendChild(props20Elem);
				}
				String key = null;
				while (enumeration.hasMoreElements()) {
					propElem = mainDocument.createElement("property");
					props20Elem.appendChild(propElem);
					key = (String)enumeration.nextElement();
					load(mainDocument, propElem, key, "property-name");
					// A property named password, in any case, is either masked for export or
					// encrypted and tagged encrypted="true", which is the attribute
					// processDataSource checks before calling decrypt.
					if ("password".equalsIgnoreCase(key)) {
						if (noPassword) {
							load(mainDocument, propElem, "**********", "property-value");
						} else {
							load(mainDocument, propElem, encrypt(props.getProperty(key)),
									"property-value", "true", "encrypted");
						}
					} else {                            
						load(mainDocument, propElem, props.getProperty(key),
								"property-value");
					}
				}
			}
		} else {
			Element jdbc1xElem = mainDocument.createElement("jdbc-1.x");
			dsElem.appendChild(jdbc1xElem);

			load(mainDocument, jdbc1xElem,
					descr.getDriverClassName(), "driver-class-name");
			load(mainDocument, jdbc1xElem, descr.getURL(), "url");
			load(mainDocument, jdbc1xElem, descr.getUsername(), "user-name");
			// The 1.x password element is always written: masked for export, or encrypted with
			// encrypted="true" so that reading it back restores the value.
			if (noPassword) {
				load(mainDocument, jdbc1xElem, "**********", "password");
			} else {
				load(mainDocument, jdbc1xElem, encrypt(descr.getPassword()),
						"password", "true", "encrypted");
			}
			Properties props = descr.getProps1x();
			if (props != null) {
				Enumeration enumeration = props.keys();
				Element propElem = null;
				Element props1xElem = mainDocument.createElement("properties");
				if (enumeration.hasMoreElements()) {
					jdbc1xElem.appendChild(props1xElem);
				}
				String key = null;
				while (enumeration.hasMoreElements()) {
					propElem = mainDocument.createElement("property");
					props1xElem.appendChild(propElem);
					key = (String)enumeration.nextElement();
					load(mainDocument, propElem, key, "property-name");
					if ("password".equalsIgnoreCase(key)) {
						if (noPassword) {
							load(mainDocument, propElem, "**********", "property-value");
						} else {
							load(mainDocument, propElem, encrypt(props.getProperty(key)),
									"property-value", "true", "encrypted");
						}
					} else {                            
						load(mainDocument, propElem, props.getProperty(key),
								"property-value");
					}
				}
			}
		}
	} //addDataSource

	/**
	 * Writes one init-statements block, with the data source name only when it is non-empty.
	 * Statements keep array order, and ignore-error="true" is added only for entries that ask for
	 * it.
	 */
	private static void addDatabaseInitialization(Document mainDocument,
			Element dbInitElem, String dsName, StatementEntry[] statements) {
		Element databaseInitializationElem =
			mainDocument.createElement("init-statements");
		dbInitElem.appendChild(databaseInitializationElem);
		if (dsName != null && !"".equals(dsName)) {
			load(mainDocument, databaseInitializationElem, dsName,
					"data-source-name");
		}
		if (statements != null) {
			for (int i = 0; i < statements.length; i++) {
				if (statements[i].getIgnoreError()) {
					load(mainDocument, databaseInitializationElem,
							statements[i].getStatement(), "sql-statement",
							"true", "ignore-error");
				} else {
					load(mainDocument, databaseInitializationElem,
							statements[i].getStatement(), "sql-statement");
				}
			}
		}
	} //addDatabaseInitialization

	/**
	 * Writes the optional application-name and then one aliases block for each key, in the
	 * Hashtable's enumeration order, which is not guaranteed to be the insertion order.
	 */
	private static void addAliases(Document mainDocument,
			Element dataSourceAliasesElem, String appName, Hashtable aliases) {
		Element aliasesElem = null;
		Enumeration enumeration = aliases.keys();
		String dataSourceName = null;
		String[] aliasesArr = null;
		if (appName != null && !"".equals(appName)) {
			load(mainDocument, dataSourceAliasesElem, appName, "application-name");
		}
		if (enumeration != null) {
			while (enumeration.hasMoreElements()) {
				aliasesElem = mainDocument.createElement("aliases");
				dataSourceAliasesElem.appendChild(aliasesElem);
				dataSourceName = (String)enumeration.nextElement();
				load(mainDocument, aliasesElem, dataSourceName, "data-source-name");
				aliasesArr = (String[]) aliases.get(dataSourceName);
				if (aliases != null && aliasesArr.length > 0) {
					for (int i = 0; i < aliasesArr.length; i++) {
						load(mainDocument, aliasesElem, aliasesArr[i], "alias");
					}
				}
			}
		}
	} //addAliases

	/**
	 * Creates an element named tagName holding tagValue as a single text node and appends it to
	 * el. A null value becomes an empty element, which the readers then reject as empty for most
	 * tags.
	 */
	private static Element load(Document mainDocument, Element el,
		String tagValue, String tagName, String attrValue, String attrName) {

		if (tagValue == null) {
			tagValue = "";
		}

		Element nextElement = mainDocument.createElement(tagName);
		// Note the argument order, value before name. The attribute is set only when both are
		// non-null, which is how the four-argument overload omits it.
		if (attrName != null && attrValue != null) {
			nextElement.setAttribute(attrName, attrValue);
		}
		Text textNode = mainDocument.createTextNode(tagValue);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
		return nextElement;
	}

	/**
	 * Shorthand for an element without any attribute.
	 */
	private static Element load(Document mainDocument, Element el,
			String tagValue, String tagName) {
		return load(mainDocument, el, tagValue, tagName, null, null);
	} //load

	/**
	 * Returns the name of the corresponding TransactionIsolation constant of
	 * java.sql.Connection with the value passed as a parameter.
	 * @param level the transaction isolation level to be translated into a
	 * String
	 * @return the name of the corresponding TransactionIsolation constant
	 * of java.sql.Connection with the value passed as a parameter.
	 */
	private static String getIsolationLevel(int level) {
		// Any value outside the five constants maps to "-1". addDataSource only calls this for
		// levels above -1.
		switch (level) {
			case java.sql.Connection.TRANSACTION_NONE:
				return "TRANSACTION_NONE";
			case java.sql.Connection.TRANSACTION_READ_UNCOMMITTED:
				return "TRANSACTION_READ_UNCOMMITTED";
			case java.sql.Connection.TRANSACTION_READ_COMMITTED:
				return "TRANSACTION_READ_COMMITTED";
			case java.sql.Connection.TRANSACTION_REPEATABLE_READ:
				return "TRANSACTION_REPEATABLE_READ";
			case java.sql.Connection.TRANSACTION_SERIALIZABLE:
				return "TRANSACTION_SERIALIZABLE";
			default:
				return "-1";
		}
	} //getIsolationLevel

	/**
	 * Logs a message if the URL passed as a parameter uses the :sap:
	 * subprotocol.
	 * @param url the URL to verify
	 */
	private static void verifyURL(String url) {
		// Only logs when the URL contains the :sap: subprotocol and that log level is active. The
		// value is stored unchanged either way.
		if (url.indexOf(":sap:") >= 0 && location.beLogged(300)) {
			location.logT(300, "XMLUtils.verifyURL(): URL contains :sap: subprotocol.");
		}
	} //verifyURL

	/**
	 * Encodes each char as two lowercase hex digits: the bits at even positions of its zero-padded
	 * 8-bit form, then the bits at odd positions. For example, 'A' is 65, or 01000001, giving even
	 * bits 0000 and odd bits 1001, so the result is "09".
	 */
	private static String encrypt(final String s) {
		StringBuffer encrypted = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			StringBuffer sb = new StringBuffer();
			String chBin = Integer.toBinaryString(s.charAt(i));
			// Left-padding to eight bits keeps the even and odd split aligned. For chars up to 255
			// each half is four bits, which is exactly one hex digit.
			for (int j = 8; j > chBin.length(); j--) {
				sb.append('0');
			}
			sb.append(chBin);
			
			StringBuffer even = new StringBuffer(sb.length() / 2);
			StringBuffer odd = new StringBuffer(sb.length() / 2);
			for (int j = 0; j < sb.length(); j++) {
				if (j % 2 == 0) {
					even.append(sb.charAt(j));
				} else {
					odd.append(sb.charAt(j));
				}
			}
			encrypted.append(Integer.toHexString(Integer.parseInt(even.toString(), 2)));
			encrypted.append(Integer.toHexString(Integer.parseInt(odd.toString(), 2)));
		}
		return encrypted.toString();
	} //encrypt

	/**
	 * Reverses encrypt two hex digits at a time by interleaving the bits back together. For
	 * example, "09" gives even 0000 and odd 1001; interleaving them yields 01000001, which is 65
	 * or 'A'. The input is expected to have an even number of hex digits.
	 */
	private static String decrypt(final String s) {
		StringBuffer decrypted = new StringBuffer();
		for (int i = 0; i < s.length(); i += 2) {
			String chBin = Integer.toBinaryString(Integer.parseInt(s.substring(i, i+1), 16));
			StringBuffer even = new StringBuffer();
			for (int j = 4; j > chBin.length(); j--) {
				even.append('0');
			}
			even.append(chBin);

			chBin = Integer.toBinaryString(Integer.parseInt(s.substring(i+1, i+2), 16));
			StringBuffer odd = new StringBuffer();
			for (int j = 4; j > chBin.length(); j--) {
				odd.append('0');
			}
			odd.append(chBin);

			// Interleaving puts even bit j at position 2j and odd bit j at position 2j+1, which
			// undoes the split made in encrypt.
			StringBuffer sb = new StringBuffer(even.length() + odd.length());
			for (int j = 0; j < even.length(); j++) {
				sb.append(even.charAt(j));
				sb.append(odd.charAt(j));
			}
			
			decrypted.append((char)Integer.parseInt(sb.toString(), 2));
		}
		return decrypted.toString();
	} //decrypt

	/**
	 * Parses through the single shared validating parser, created under this class's class loader
	 * just as the writer is. SAX errors from creating the parser or from parsing surface as
	 * BaseIllegalArgumentException with dbpool_0600.
	 */
	private static synchronized Document parseXMLStream(InputStream xmlStream) throws IOException {
		if (domParser == null) {
			ClassLoader previousLoader = null;
			try {
				previousLoader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader((xmlUtilsClass == null ? (xmlUtilsClass = loadClass("com.sap.engine.services.dbpool.deploy.XMLUtils")) : xmlUtilsClass).getClassLoader());
				domParser = new StandardDOMParser();
				// With validation switched on, documents are checked against their DTD while
				// parsing, so the readers can assume the expected structure and only test text
				// values.
				domParser.setValidation(true);
			} catch (SAXException saxException) {
				throw new BaseIllegalArgumentException("dbpool_0600", new Object[] {"SAXException", "XMLUtils.parseXMLStream()"}, saxException);
			} finally {
				Thread.currentThread().setContextClassLoader(previousLoader);
			}
		}
		try {
			return domParser.parse(xmlStream);
		} catch (SAXException saxException) {
			throw new BaseIllegalArgumentException("dbpool_0600", new Object[] {"SAXException", "XMLUtils.parseXMLStream()"}, saxException);
		}
	} //parseXMLStream

	/**
	 * Creates a new, empty DOM Document.
	 * @return a new instance of a Document.
	 */
	private static synchronized Document createNewDocument() throws IOException {
		// The JAXP builder is created once, under this class's loader, and then reused for every
		// new empty document. A configuration failure is reported as BaseIOException dbpool_0500.
		if (docBuilder == null) {
			ClassLoader previousLoader = null;
			try {
				previousLoader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader((xmlUtilsClass == null ? (xmlUtilsClass = loadClass("com.sap.engine.services.dbpool.deploy.XMLUtils")) : xmlUtilsClass).getClassLoader());
				docBuilder = (DocumentBuilderFactory.newInstance()).newDocumentBuilder();
			} catch (ParserConfigurationException pcfe) {
				throw new BaseIOException("dbpool_0500", "javax.xml.parsers.DocumentBuilder", pcfe);
			} finally {
				Thread.currentThread().setContextClassLoader(previousLoader);
			}
		}
		return docBuilder.newDocument();
	} //createNewDocument

	/**
	 * Parses a String consisting of keys and values to a Properties object.
	 * The String "keyValStr" must have the following syntax:
	 *  key1=value1, key2=value2, key2=value3, …… keyN=valueN
	 * @param keyValStr The String consisting of keys and values.
	 * @return A Properties object containing the key/value pairs.
	 * @throws IllegalArgumentException If "keyValStr" does not conform to the syntax given above.
	 */
	private static Properties getPropertiesFromKeyValueString(String keyValStr) throws IllegalArgumentException
	{
		// Splits on commas, then treats each trimmed piece as key=value. The key is trimmed, and
		// the value is everything after the first '=', trimmed. Null or empty input gives an empty
		// Properties object.
		if (keyValStr == null || keyValStr.length() == 0)
		{
			return new Properties();
		}
		Properties result = new Properties();
		StringTokenizer commaTokenizer = new StringTokenizer(keyValStr, ",");
		while (commaTokenizer.hasMoreTokens())
		{
			String keyValuePair = commaTokenizer.nextToken();
			keyValuePair = keyValuePair.trim();
			StringTokenizer equalsSignTokenizer = new StringTokenizer(keyValuePair, "=");
			int tokenNum = equalsSignTokenizer.countTokens();
			// A piece with fewer than two '='-separated tokens, such as "a" or "=1", throws
			// IllegalArgumentException. loadJdbcDescriptor catches it and continues with no
			// properties.
			if (tokenNum < 2)
			{
				throw new IllegalArgumentException("String "+keyValuePair+" is not a key=value pair. The property value "
						+ keyValStr + "does not conform to the \"key1=value1, key2=value2\" syntax.");
			}
			String key = equalsSignTokenizer.nextToken().trim();
			// nextToken("") returns the rest of the piece starting at the first '=', and
			// substring(1) drops that '='. For example, "b=x=y" gives key "b" and value "x=y".
			String value = equalsSignTokenizer.nextToken("").substring(1).trim();
			result.setProperty(key, value);
		}
		return result;
	}

	/**
	 * Parses a Properties object consisting of keys and values to a String.
	 * The String will have the following syntax:
	 *  key1=value1, key2=value2, key2=value3, …… keyN=valueN
	 * @param props the Properties object to be converted into a String
	 * @return the String containing all keys and values from props
	 * separated by commas
	 */
	private static String getKeyValueStringFromProperties(Properties props)
	{
		// Produces "k1=v1, k2=v2" in the Properties enumeration order, which
		// getPropertiesFromKeyValueString can parse back. Null or empty input gives "".
		if (props == null || props.isEmpty())
			return "";

		StringBuffer result=new StringBuffer();
		Enumeration keys = props.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			String value = props.getProperty(key);
			result.append(key).append('=').append(value).append(", ");
		}
		//now remove the trailing ", "
		result.delete(result.length()-2, result.length());
		return result.toString();
	}

	/**
	 * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so the lookup can
	 * be used inside the static field initializer and the expressions that cache the class.
	 */
	static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException cnfe) {
	      throw new NoClassDefFoundError(cnfe.getMessage());
	    }
	  }

	/**
	 * Cache for this class's Class object. It is filled on first use by the static initializer of
	 * location or by one of the lazy XML tool creators, whichever runs first.
	 */
	static Class xmlUtilsClass;
}
