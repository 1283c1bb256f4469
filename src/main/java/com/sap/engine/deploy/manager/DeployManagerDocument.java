package com.sap.engine.deploy.manager;

import com.sap.engine.deploy.SimpleEARClassLoader;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.lib.xml.dom.NodeListAsVectorImpl;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Data representation class for deploy management document file.
 */

public class DeployManagerDocument {
	
	private String earPath, prjDir;
	private LoginInfo info = new LoginInfo();
	private String[] supports;
	private EntityDescriptor [] descriptors;
	private SecurityRoles[] roles;
	private String logFile = null; 
	private Hashtable descrTable; 
	private Properties deployProp;
	private String containerType = "B";
	protected static final String TYPE_A = "A";
	protected static final String TYPE_B = "B";
	public static final String ACTION_TYPE_DEPLOY = "deploy";
	public static final String ACTION_TYPE_UPDATE = "update";
	private String action_type;
	private UserRoleMappings roleMapTable;
	private String versionId = null;
	private String[] referenced_library;
	private Hashtable deployable_library;
	private Hashtable addRefs = null;
	private StandardDOMParser parser = null;
	/**
	 * DTD of the document in plain text.
	 */
	public static final String dtd=
		"<!DOCTYPE DeployMgmInf [\n"+
		"<!ELEMENT DeployMgmInf (project-dir?, xml-ear-path, supports, storage-properties?, user-role-mapping, version-id?, additional-info?," +
		"login-info, log-file?, library-info?, deployment-properties?)>\n"+
		
		"<!ELEMENT project-dir (#PCDATA)>\n"+
		"<!ELEMENT xml-ear-path (#PCDATA)>\n"+
		"<!ATTLIST xml-ear-path action-type (deploy|update) #REQUIRED>\n" +
		"<!ELEMENT supports (support+)>\n"+
		"<!ELEMENT support (#PCDATA)>\n"+
		"<!ELEMENT type (#PCDATA)>\n"+
		 "<!ELEMENT storage-properties (EntityEJBStorages)>\n" +
	    "<!ELEMENT EntityEJBStorages (EntityEJB)*>\n" +
		"<!ELEMENT EntityEJB (Storage)>\n" +
		"<!ATTLIST EntityEJB Name CDATA #REQUIRED>\n" +
		"<!ELEMENT Storage (RDBStorageProps)>\n" +
		"<!ATTLIST Storage StorageName CDATA #REQUIRED ClassName CDATA #REQUIRED>\n" +
		"<!ELEMENT RDBStorageProps (FieldColumnMap*, rdbFinderDescriptor*)>\n" +
		"<!ATTLIST RDBStorageProps PoolName CDATA #REQUIRED  TableName CDATA #REQUIRED>\n" +
		"<!ELEMENT FieldColumnMap (#PCDATA)>\n" +
		"<!ATTLIST FieldColumnMap Field CDATA #REQUIRED Table CDATA #REQUIRED Column CDATA #REQUIRED Key CDATA #REQUIRED>\n" +
		"<!ELEMENT rdbFinderDescriptor (MethodArgument*)>\n" +
		"<!ATTLIST rdbFinderDescriptor MethodName CDATA #REQUIRED Criteria CDATA #REQUIRED >\n" +
		"<!ELEMENT MethodArgument (#PCDATA)>\n"+
		
		
		"<!ELEMENT user-role-mapping (role-name+)>\n" +
		"<!ELEMENT role-name (#PCDATA|mapping)*>\n" +
		"<!ELEMENT mapping (name,type)>\n" +
		"<!ELEMENT name (#PCDATA)>\n" +
		
		"<!ELEMENT login-info (host, port, transport-protocol*, user-name, user-password)>\n"+
		"<!ELEMENT host (#PCDATA)>\n"+
		"<!ELEMENT port (#PCDATA)>\n"+
		"<!ELEMENT transport-protocol (#PCDATA)>\n"+
		"<!ELEMENT user-name (#PCDATA)>\n" +
		"<!ELEMENT user-password (#PCDATA)>\n"+
		"<!ELEMENT version-id (#PCDATA)>\n"+
		
		"<!ELEMENT additional-info (archives)>\n"+
		"<!ELEMENT archives (ejb-jar*, war*, client-jar*)>\n"+
		
		"<!ELEMENT ejb-jar (archive-name, ejbean+)>\n"+
			"<!ELEMENT ejbean (bean-name, ejb-ref*, res-ref*, entry*)>\n"+
		"<!ELEMENT war (archive-name, ejb-ref*, res-ref*, entry*, context-param*)>\n"+
		"<!ELEMENT client-jar (archive-name, ejb-ref*, res-ref*, entry*)>\n"+
		
		"<!ELEMENT archive-name (#PCDATA)>\n"+
		"<!ELEMENT bean-name (#PCDATA)>\n" +
		"<!ELEMENT entry (entry-name, value)>\n"+
		"<!ELEMENT entry-name (#PCDATA)>\n"+
		"<!ELEMENT value (#PCDATA)>\n"+
		"<!ELEMENT res-ref (ref-name, ref-link)>\n"+
		"<!ELEMENT ref-name (#PCDATA)>\n"+
		"<!ELEMENT ref-link (#PCDATA)>\n"+
		"<!ELEMENT ejb-ref (ref-name, ref-link)>\n"+
		"<!ELEMENT context-param (param-name, param-value, description)>\n"+
		"<!ELEMENT param-name (#PCDATA)>\n"+
		"<!ELEMENT param-value (#PCDATA)>\n"+
		"<!ELEMENT description (#PCDATA)>\n"+
		"<!ELEMENT log-file (#PCDATA)>\n"+
		"<!ELEMENT library-info (referenced-library*, deployable-library*)>\n"+
		"<!ELEMENT referenced-library (#PCDATA)>\n"+
		"<!ELEMENT deployable-library (lib-name, lib-jar*)>\n"+
		"<!ELEMENT lib-name (#PCDATA)>\n"+
		"<!ELEMENT lib-jar (#PCDATA)>\n"+
		"<!ATTLIST lib-jar server-map-name CDATA #REQUIRED>\n"+
		"<!ELEMENT deployment-properties (property*)>\n"+
		"<!ELEMENT property (#PCDATA)>\n"+
	
		"]>";

	protected Document mainDocument;
	protected Element mainElement;

	/**
	 * Constructs without parameters and initializes the XML parser.
	 */
	public DeployManagerDocument() {
		initXMLToolkit();
	}

	/**
	 * Gives access to the inner DOM Document, that stores the document content.
	 * @return Document object
	 */
	public Document getMainDocument() {
		return mainDocument;
	}

	/**
	 * Sets the inner DOM Document with a new one.
	 * @param doc the document corresponding to a new content.
	 */
	public void setMainDocument(Document doc) {
		mainDocument = doc;
	}
	
	/**
	 * Loads the DOM Document of the TXT data representation document
	 * with the data currently available in the object
	 * @return loaded DOM Document for the instance object
	 * @throws Exception if a path has to be made relative and the project directory is not set
	 */
	public Document loadDocumentFromFields() throws Exception {
		// Rebuilds the whole DOM from the fields. Each call replaces mainDocument, so elements
		// taken from an earlier document belong to the old tree.
		Element tempElement = null;
		
		mainDocument= StandardDOMParser.createDocument();
		mainElement= mainDocument.createElement("DeployMgmInf");
		mainDocument.appendChild(mainElement);
		if (prjDir != null) load(mainElement, prjDir, "project-dir");
		if (earPath != null) {
			// Stores the relative form back into earPath, so after this call getEarPath no longer
			// returns the absolute path.
			earPath = getRelativePath(earPath);
			tempElement = load(mainElement, earPath, "xml-ear-path");
			// If action_type was never set, the required action-type attribute is written with a
			// null value.
			tempElement.setAttribute("action-type", action_type);
		}
		tempElement = mainDocument.createElement("supports");
		loadSupport(tempElement);
		mainElement.appendChild(tempElement);
		
		tempElement = mainDocument.createElement("user-role-mapping");
		loadUserRole(tempElement);
		mainElement.appendChild(tempElement);
		
		// Always emitted. A null version becomes an empty element, which getTextValue reads back
		// as null.
		load(mainElement, versionId, "version-id");

		// additional-info is written only when archive descriptors were supplied, which is why the
		// update methods return early when it is absent.
		if (descrTable != null && !descrTable.isEmpty()) {
			tempElement = mainDocument.createElement("additional-info");
			loadAdditionalInfo(tempElement);
			mainElement.appendChild(tempElement);
		}

		tempElement = mainDocument.createElement("login-info");
		loadLoginInfo(tempElement);
		mainElement.appendChild(tempElement);

		if (logFile != null) load(mainElement, getRelativePath(logFile), "log-file");

		// library-info is always written, even when empty. add-refs is not in the DTD, so the DTD
		// only holds for documents without added references.
		tempElement = mainDocument.createElement("library-info");
		if (deployable_library != null) loadDeployableLibrary(tempElement);
		if (referenced_library != null) loadReferencedLibrary(tempElement);
		if (addRefs != null) loadAddRefs(tempElement);
		mainElement.appendChild(tempElement);

		// Always emitted; loadDeployProps leaves it empty when there are no properties.
		tempElement = mainDocument.createElement("deployment-properties");
		loadDeployProps(tempElement);
		mainElement.appendChild(tempElement);

		return mainDocument; 
	}

	/**
	 * Loads XML data structure with referenced libraries.
	 * @param el Element to which the referenced library is appended.
	 */
	protected void loadReferencedLibrary(Element el) {
		for (int i=0; i<referenced_library.length; i++) {
			load(el, referenced_library[i], "referenced-library");
		}
	}

	/**
	 * Loads XML data structure.
	 * @param el Element to which data is appended to.
	 */
	protected void loadAddRefs(Element el) {
		String key = null;
		String[] value = null;
		Element refEl = null;
		// Hashtable order is unspecified, so the order of add-refs entries can differ from run to
		// run. Every value must be a String array.
		Enumeration enumeration = addRefs.keys();
		while (enumeration.hasMoreElements()) {
			key = (String)enumeration.nextElement();
			value = (String[])addRefs.get(key);
			refEl = mainDocument.createElement("add-refs");
			load(refEl, key, "fromLoader");
			for (int i=0; i<value.length; i++) {
				load(refEl, value[i], "toLoader");
			}
			el.appendChild(refEl);
		}
	}
	
	/**
	 * Loads XML data structure.
	 * @param el Element to which data is appended to.
	 */
	protected void loadDeployableLibrary(Element el) {
		Element dplLibEl = null;
		Element tempEl = null;
		String libName = null;
		InfoObject[] jars = null;
		Enumeration enumeration = deployable_library.keys();
		while (enumeration.hasMoreElements()) {
			dplLibEl = mainDocument.createElement("deployable-library");
			libName = (String)enumeration.nextElement();
			load(dplLibEl, libName, "lib-name");
			// Every value must be an InfoObject array; a null array throws here.
			jars = (InfoObject[])deployable_library.get(libName);
			for (int j=0; j<jars.length; j++) {
				tempEl = load(dplLibEl, jars[j].getFilePath(), "lib-jar");
				// server-map-name is written only when the entry name is non-empty, and it is
				// trimmed.
				if (jars[j].getEntryName() != null && !jars[j].getEntryName().equals("")) {
					tempEl.setAttribute("server-map-name", jars[j].getEntryName().trim());
				}
			}
			el.appendChild(dplLibEl);
		}	
	}
	
	/**
	 * Loads deployment properties for the deployment to the XML data structure.
	 * @param propsEl Element to which the deployment properties are appended to.
	 */
	protected void loadDeployProps(Element propsEl) {
		// With no properties, no container_type default is stored either, and getContainerType
		// then depends on deployProp being non-null.
		if (deployProp == null || deployProp.size() == 0) return;
		String key = null;
		String value = null;
		Enumeration enumeration = deployProp.keys();
		while (enumeration.hasMoreElements()) {
			key = (String)enumeration.nextElement();
			value = deployProp.getProperty(key);
			// Written as "key = value" so that initDeployProp can read each element back with
			// Properties.load.
			load(propsEl, new StringBuffer().append(key).append(" = ").append(value).toString(), "property");
		}
		
		// The default container type is stored in the properties after they have been written, so
		// it only shows in the next serialization.
		if (deployProp.getProperty("container_type") == null) {
			if (containerType == null) containerType = TYPE_B;
			deployProp.setProperty("container_type", containerType);
		}
	}

	/**
	 * Loads additional application information to XML data structure.
	 * @param addInfoEl Element to which information is appended to.
	 */
	protected void loadAdditionalInfo(Element addInfoEl) {
		// Three passes over the same table keep the DTD order: every ejb-jar, then every war, then
		// every client-jar.
		Hashtable archivesTable = descrTable;
		Element archivesEl = mainDocument.createElement("archives");
		ArchiveDescriptor archDescr = null;
		DeploymentDescriptor[] beanDescr = null;
		String archName = null;
		EJBeanReference[] ejbRef = null;
		ResourceReference[] resRef = null;
		EnvironmentEntry[] envEntr = null;
		ContextParam[] contextParam = null;
		Element ejbJarEl = null;
		Element ejBeanEl = null;
		Element warEl = null;
		Element clientJarEl = null;
		Enumeration enumeration = archivesTable.keys();
		while (enumeration.hasMoreElements()) {
			archName = (String)enumeration.nextElement();
			archDescr = (ArchiveDescriptor)archivesTable.get(archName);
			// Only the file name after the last separator is kept, for example "dir/app.jar" gives
			// "app.jar". Two archives with the same file name in different folders therefore write
			// the same archive-name.
			if (archName.indexOf(File.separator) != -1) {
				archName = archName.substring(archName.lastIndexOf(File.separator)+1);
			}
			if (archDescr instanceof EJBJarDescriptor) {
				beanDescr = ((EJBJarDescriptor)archDescr).getDDescriptors();
				ejbJarEl = mainDocument.createElement("ejb-jar");
				load(ejbJarEl, archName, "archive-name");
				// An ejb-jar without bean descriptors is still written, with only archive-name,
				// even though the DTD requires at least one ejbean.
				if (beanDescr != null) {
					for (int j=0; j<beanDescr.length; j++) {
						ejBeanEl = mainDocument.createElement("ejbean");
						load(ejBeanEl, beanDescr[j].getName(), "bean-name");
						ejbRef = beanDescr[j].getEJBeanReferences();
						resRef = beanDescr[j].getResourceReferences();
						envEntr = beanDescr[j].getEnvironmentEntries();
						if (ejbRef != null) loadEJBRef(ejBeanEl, ejbRef);
						if (resRef != null) loadResourceRef(ejBeanEl, resRef);
						if (envEntr != null) loadEnvEntr(ejBeanEl, envEntr);		
						ejbJarEl.appendChild(ejBeanEl);
					}
				}
				archivesEl.appendChild(ejbJarEl);
			}
		}

		Enumeration enumeration1 = archivesTable.keys();
		while (enumeration1.hasMoreElements()) {
			archName = (String)enumeration1.nextElement();
			archDescr = (ArchiveDescriptor)archivesTable.get(archName);
			if (archName.indexOf(File.separator) != -1) {
				archName = archName.substring(archName.lastIndexOf(File.separator)+1);
			}
			if (archDescr instanceof WebDeploymentDescriptor) {
				warEl = mainDocument.createElement("war");
				load(warEl, archName, "archive-name");
				resRef = ((WebDeploymentDescriptor)archDescr).getResReferences();
				ejbRef = ((WebDeploymentDescriptor)archDescr).getEjbRefs();
				envEntr = ((WebDeploymentDescriptor)archDescr).getEnvEntries();
				contextParam = ((WebDeploymentDescriptor)archDescr).getContextParams();
				if (ejbRef != null) loadEJBRef(warEl, ejbRef);
				if (resRef != null) loadResourceRef(warEl, resRef);
				if (envEntr != null) loadEnvEntr(warEl, envEntr);
				if (contextParam != null) loadContextParam(warEl, contextParam);
				archivesEl.appendChild(warEl);	
			}
		}
		
		Enumeration enumeration2 = archivesTable.keys();
		while (enumeration2.hasMoreElements()) {
			archName = (String)enumeration2.nextElement();
			archDescr = (ArchiveDescriptor)archivesTable.get(archName);
			if (archName.indexOf(File.separator) != -1) {
				archName = archName.substring(archName.lastIndexOf(File.separator)+1);
			}
			if (archDescr instanceof ApplicationClientDescriptor) {
				clientJarEl = mainDocument.createElement("client-jar");
				load(clientJarEl, archName, "archive-name");
				resRef = ((ApplicationClientDescriptor)archDescr).getResourceReferences();
				ejbRef = ((ApplicationClientDescriptor)archDescr).getEJBeanReferences();
				envEntr = ((ApplicationClientDescriptor)archDescr).getEnvironmentProperties();
				if (ejbRef != null) loadEJBRef(clientJarEl, ejbRef);
				if (resRef != null) loadResourceRef(clientJarEl, resRef);
				if (envEntr != null) loadEnvEntr(clientJarEl, envEntr);
				archivesEl.appendChild(clientJarEl);
			}
		}

		addInfoEl.appendChild(archivesEl);	
	}

	/**
	 * Loads login information for the server to XML data structure.
	 * @param el Element to which login information is appended to.
	 */
	protected void loadLoginInfo(Element el) {
		load(el, info.getRemoteHost(), "host");
		load(el, String.valueOf(info.getRemotePort()), "port");
		String[] transportProtocol = info.getTransportProtocol();
		// Throws if the login info has no transport protocol array; an empty array writes no
		// transport-protocol elements.
		for (int i=0; i<transportProtocol.length; i++) {
			load(el, transportProtocol[i], "transport-protocol");
		}
		load(el, info.getUserName(), "user-name");
		load(el, info.getUserPassword(), "user-password");
	}

	/**
	 * Loads user information to XML data structure.
	 * @param el Element to which user information is appended to.
	 */
	protected void loadUserRole(Element el) {
		Element mappingEl = null;
		String roleName = null;
		Element tempEl = null;
		boolean oneAdd = false;
		// The DTD needs at least one role-name, so a placeholder "unknown role" is written.
		// initUserRoles skips it when reading.
		if (roles == null || roles.length == 0) {
			tempEl = load(el, "unknown role", "role-name");
			el.appendChild(tempEl);
			oneAdd = true;
		}
		else {
			for(int i=0; i<roles.length; i++) {
				if (roles[i] == null) continue;
				roleName = roles[i].getRoleName();
				// load already appends each role-name to el. The later appendChild only moves the
				// last one to the end of the list, which does not change the order.
				tempEl = load(el, roleName, "role-name");
				// Set only when a non-null role is seen. If every entry is null, the placeholder
				// below still satisfies role-name+.
				if (!oneAdd) oneAdd = true;
				String[] userName = roles[i].getUserNames();
				if (userName != null) {
					for (int j=0; j<userName.length; j++) {
						mappingEl = mainDocument.createElement("mapping");
						load(mappingEl, userName[j], "name");
						load(mappingEl, "user", "type");
						tempEl.appendChild(mappingEl);
					}
				}
				String[] groupName = roles[i].getUserGroup();
				if (groupName != null) {
					for (int j=0; j<groupName.length; j++) {
						mappingEl = mainDocument.createElement("mapping");
						load(mappingEl, groupName[j], "name");
						load(mappingEl, "group", "type");
						tempEl.appendChild(mappingEl);
					}
				}	
			}
			if (tempEl != null) el.appendChild(tempEl);
		}
		if (!oneAdd) {
			tempEl = load(el, "unknown role", "role-name");
			el.appendChild(tempEl);
		}
	}

	/**
	 * Loads array of server constants for client to XML data structure.
	 * @param suppEl Element to which server constants are appended to.
	 */
	protected void loadSupport(Element suppEl) {
		if (supports != null) {
			for (int i=0; i<supports.length; i++) {
				load(suppEl, supports[i], "support");
			}
		}
		else load(suppEl, "P4", "support");
	}

	/**
	 * Creates an XML element with the given tag name and text value.
	 * @param el Element to which the new element is appended to.
	 * @param value XML data element value.
	 * @param tagName tag name of the new element.
	 * @return the created element
	 */
	protected Element load(Element el, String value, String tagName) {
		// Null is written as an empty text node. getTextValue turns that back into null, so null
		// values survive a round trip.
		if (value == null) value = "";
		Element nextElement = mainDocument.createElement(tagName);
		Text textNode = mainDocument.createTextNode(value);

		nextElement.appendChild(textNode);
		el.appendChild(nextElement);

		return nextElement;
	}

	/**
	 * Loads data from XML file to internal object data structure.
	 * @param document Document that represents XML file stored in it.
	 * @throws WrongStructureException 
	 */
	public void loadFieldsFromDocument(Document document) throws WrongStructureException {
		// Only direct children of the root are examined, in document order. Unknown tags are
		// ignored.
		Element elm = document.getDocumentElement();
		NodeList list = elm.getChildNodes();
		Element element = null;
		String tag = null;
		SimpleEARClassLoader loader = null;

		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			element = (Element)list.item(i);
			tag = element.getTagName();
			if (tag.equals("xml-ear-path")) {
				earPath = getTextValue(element);
				// Relies on project-dir having been read first. In DTD order it comes first;
				// otherwise a prjDir set earlier through the setter is used.
				earPath = getAbsolutePath(earPath);
				action_type = element.getAttribute("action-type");
				// Any action-type other than "update" (case-insensitive) is treated as deploy.
				if (action_type == null || !action_type.equalsIgnoreCase(ACTION_TYPE_UPDATE))
					action_type = ACTION_TYPE_DEPLOY;
				loader = new SimpleEARClassLoader(null, earPath);
			}
			else if (tag.equals("supports")) supports = initSupport(element);
			else if (tag.equals("storage-properties")) {
				NodeList listing = element.getElementsByTagName("EntityEJBStorages");
				Element subEl = (Element)listing.item(0);
			}
			else if (tag.equals("user-role-mapping")) roles = initUserRoles(element);
			else if (tag.equals("login-info")) {
				initLoginInfo(element);
			}
			else if (tag.equals("version-id")) {
				versionId = getTextValue(element);
			}
			else if (tag.equals("project-dir")) {
				// A project directory set before loading takes precedence over the one in the
				// file.
				if (prjDir == null) { 
					prjDir = getTextValue(element);
				}
			}
			else if (tag.equals("container_type")) {
				containerType = null;
				containerType = getTextValue(element);
			}
			else if (tag.equals("deployment-properties")) {
				initDeployProp(element);
			}
			else if (tag.equals("log-file")) {
				logFile = getTextValue(element);
				if (logFile != null) logFile = getAbsolutePath(logFile);
			}
			else if (tag.equals("library-info")) {
				loadLibFromDocument(element);
				LoadAddRefsFromDocument(element);
			}
			else continue;
		}
		// The loader only exists between construction and this clear call; nothing else uses it.
		if (loader != null) 
			loader.clear();
	}

	/**
	 * Loads additional references from XML data structure.
	 * @param el Element from which additional references information is retrieved.
	 */
	protected void LoadAddRefsFromDocument(Element el) {
		// Resets addRefs to an empty table on every load. An add-refs without fromLoader, or
		// without any toLoader, is dropped.
		addRefs = null;
		NodeList list = getElementsByTagName(el, "add-refs");
		Element refEl = null;
		
		NodeList tempList = null;
		String key = null;
		String[] values = null;
		if (list != null) {
			addRefs = new Hashtable();
			for (int i=0; i<list.getLength(); i++) {
				refEl = (Element)list.item(i);
				tempList = getElementsByTagName(refEl, "fromLoader");
				if (tempList != null && tempList.getLength() > 0) {
					key = getTextValue((Element)tempList.item(0));
					tempList = getElementsByTagName(refEl, "toLoader");
					if (tempList != null && tempList.getLength() > 0) {
						values = new String[tempList.getLength()];
						for (int j=0; j<tempList.getLength(); j++) {
							values[j] = getTextValue((Element)tempList.item(j));
						}
						// A repeated fromLoader key replaces the earlier entry.
						addRefs.put(key, values);
					}
				}
			}
		}
	}

	/**
	 * Loads library information from XML data structure.
	 * @param el Element from which library information is retrieved.
	 */
	protected void loadLibFromDocument(Element el) {
		Element tmpEl;
		String libName = null;
		InfoObject[] libJars = null;
		deployable_library = null;
		referenced_library = null;
		// This is the DOM descendant search, not the child-only helper below. The list is never
		// empty-null, so deployable_library always becomes a table, possibly an empty one.
		NodeList list = el.getElementsByTagName("deployable-library");
		if (list != null) {
			deployable_library = new Hashtable();
			for (int i=0; i<list.getLength(); i++) {
				tmpEl = (Element)list.item(i);
				NodeList list1 = tmpEl.getElementsByTagName("lib-name");
				if (list1 != null && list1.getLength() > 0 && list1.item(0) != null)
					libName = getTextValue((Element)list1.item(0));
				list1 = tmpEl.getElementsByTagName("lib-jar");
				if (list1 != null) {
					libJars = new InfoObject[list1.getLength()];
					for (int j=0; j<list1.getLength(); j++) {
						libJars[j] = new InfoObject();
						libJars[j].setFilePath(getTextValue((Element)list1.item(j)));
						// DOM getAttribute returns "" rather than null for a missing attribute, so
						// the entry name is always set, possibly to "".
						if (((Element)list1.item(j)).getAttribute("server-map-name") != null) {
							libJars[j].setEntryName(((Element)list1.item(j)).getAttribute("server-map-name"));
						}
					}
					deployable_library.put(libName, libJars);
				}
			}
		}

		list = el.getElementsByTagName("referenced-library");
		if (list != null) {
			referenced_library = new String[list.getLength()];
			for (int i=0; i<list.getLength(); i++) {
				referenced_library[i] = getTextValue((Element)list.item(i));
			}
		}
	}

	/**
	 * Loads deployment properties from XML data structure.
	 * @param el Element from which deployment properties are retrieved.
	 */
	protected void initDeployProp(Element el) {
		try {
			Element pEl = null;
			NodeList propList = el.getChildNodes();
			if (propList == null || propList.getLength() == 0) {
				deployProp = null;
				return;
			}
			deployProp = new Properties();
			// A container type read earlier is stored first, so a container_type line in the
			// properties overrides it.
			if (containerType != null) deployProp.setProperty("container_type", containerType);
			ByteArrayInputStream stream = null;
			String value = null;
			for (int i=0; i<propList.getLength(); i++) {
				if (propList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
				pEl = (Element)propList.item(i);
				value = getTextValue(pEl);
				if (value != null) {
					// Each property element is parsed as properties-file text with the platform
					// default charset, so "a = b" becomes key a and value b.
					stream = new ByteArrayInputStream(value.getBytes());
					try {
						deployProp.load(stream);
					}
					catch (IOException ioe) {
						toLog(ioe);
					}
				}
			}	
		}
		catch (Exception e) {
			toLog(e);
		}
	}

	/**
	 * Recovers from the XML data structure the login information for broker.
	 * @param el Element from which login information is retrieved.
	 */
	protected void initLoginInfo(Element el) {
		NodeList loginList = el.getChildNodes();
		if (loginList == null) return;
		Element loginEl = null;
		String nextElTag = null;
		String value = null;
		Vector protocol = new Vector();
		for (int i=0; i<loginList.getLength(); i++) {
			if (loginList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			loginEl = (Element)loginList.item(i);
			nextElTag = loginEl.getNodeName();
			if (nextElTag.equals("host")) {
				value = getTextValue(loginEl);
				info.setRemoteHost(value);								
			}
			else if (nextElTag.equals("port")) {
				value = getTextValue(loginEl);
				// A missing or non-numeric port makes parseInt throw NumberFormatException, which
				// ends the whole document load.
				info.setRemotePort(Integer.parseInt(value));
			}
			else if (nextElTag.equals("transport-protocol")) {
				value = getTextValue(loginEl);
				protocol.add(value);										
			}
			else if (nextElTag.equals("user-name")) {
				value = getTextValue(loginEl);
				info.setUserName(value);
			}
			else if (nextElTag.equals("user-password")) {
				value = getTextValue(loginEl);
				info.setUserPassword(value);
			}
		}
		String[] transportProtocol = new String[protocol.size()];
		protocol.copyInto(transportProtocol);
		info.setTransportProtocol(transportProtocol);
	}

	/**
	 * Recovers from the XML data structure the security origin to local records user information.
	 * @param el Element from which security mapping is retrieved.
	 * @return filled array of roles
	 */
	protected SecurityRoles[] initUserRoles(Element el) {
		NodeList roleNameList = el.getChildNodes();
		Vector roleV = new Vector();		
		SecurityRoles[] securityRoles = null;
		String tag = null;
		Element userEl = null;
		Element typeEl = null;
		roleMapTable = new UserRoleMappings();
		Vector  userInfo = null;
		UserInfo info  = null;
		UserInfo[] infoes = null;
		
		if (roleNameList != null) {
			Element roleEl = null;
			for (int i=0; i<roleNameList.getLength(); i++){
				if (roleNameList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
				roleEl = (Element)roleNameList.item(i);
				SecurityRoles role = new SecurityRoles();
				// Skips the placeholder role. A role-name holding only mapping elements has no
				// leading text, so getTextValue returns null and this call throws.
				if (!getTextValue(roleEl).equals("unknown role")){
					role.setRoleName(getTextValue(roleEl));
					userInfo = new Vector();
					NodeList mappingList = roleEl.getChildNodes();
					if (mappingList != null) {
						Element mappingEl = null;
						for (int j=0; j<mappingList.getLength(); j++) {
							if (mappingList.item(j).getNodeType() != Node.ELEMENT_NODE) continue;
							mappingEl = (Element)mappingList.item(j);
							
							tag = mappingEl.getTagName();

							if (tag.equals("mapping")) {
								// A mapping is taken to hold the name first and the type last,
								// matching the DTD order (name, type).
								userEl = getFirstElement(mappingEl);
								typeEl = getLastElement(mappingEl);
								info = new UserInfo(getTextValue(userEl), true);
								if (getTextValue(typeEl).equalsIgnoreCase("user")){
									role.setUserName(getTextValue(userEl));
								}else if (getTextValue(typeEl).equalsIgnoreCase("group")){
									role.setUserGroup(getTextValue(userEl));
									info.setType(false);
								}
							}

							// This sits outside the mapping test, so a non-mapping child element
							// adds the previous info again, or null if there was none.
							userInfo.add(info);
						}
						infoes  = new UserInfo[userInfo.size()];
						userInfo.copyInto(infoes);										
						// Role names are mapped using the role-name text, which is the text before
						// the first mapping.
						roleMapTable.addRole(getTextValue(roleEl), infoes);				
					}
					roleV.add(role);
				}
			}
		}
		securityRoles =  new SecurityRoles[roleV.size()];
		roleV.copyInto(securityRoles);		
		return securityRoles;
	}

	/**
	 * Reads specific server constants from the XML data structure.
	 * @param el Element from which server constants are retrieved.
	 */
	protected String[] initSupport(Element el) {
		NodeList supportList = el.getChildNodes();
		String[] support = null;
		Vector supportV = new Vector();
		if (supportList != null) {
			Element supportEl = null;
			for (int i=0; i<supportList.getLength(); i++) {
				if (supportList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
				supportEl = (Element)supportList.item(i);
				supportV.add(getTextValue(supportEl));
			}			
		}
		support =  new String[supportV.size()];
		supportV.copyInto(support);
		return support;
	}

	/**
	 * Extracts the value of a text element for data XML structure.
	 * @param element DOM Element from which the text value is extracted.
	 * @return String text value, retrieved from the document corresponding to the given Element.
	 */
	protected String getTextValue(Element element) {
		// Reads only the first child node. Blank text, or the literal "null", gives null, and
		// other text is returned trimmed.
		if (element == null) return null;
		Node node = element.getFirstChild();
		if (node == null || node.getNodeType() != Node.TEXT_NODE) {
			return null;
		}
		String value = node.getNodeValue();
		if (value.trim().equals("") || value.trim().equals("null")) {
			return null;
		}
		return value.trim();
	}

	/**
	 * Retrieves the first child element of a given parent.
	 * @param parent Element which holds the first element.
	 * @return Element
	 */
	private Element getFirstElement(Element parent) {
		NodeList list = parent.getChildNodes();
		if (list == null) return null;
		for (int i=0; i<list.getLength(); i++) {
			if (list.item(i) instanceof Element) {
				return (Element)list.item(i);
			}
		}
		return null;
	}
	
	/**
	 * Retrieves the last child element of a given parent.
	 * @param parent Element which holds the last element.
	 * @return Element
	 */
	private Element getLastElement(Element parent) {
		NodeList list = parent.getChildNodes();
		if (list == null) return null;
		for (int i=list.getLength()-1; i>=0; i--) {
			if (list.item(i) instanceof Element) {
				return (Element)list.item(i);
			}
		}
		return null;
	}
	
	/**
	 * Retrieves EntityDescriptors of the deployment descriptors for the harvesting archives.
	 * @return EntityDescriptor array.
	 */
	public EntityDescriptor[] getDescriptors() {
		return descriptors;
	}

	/**
	 * Sets EntityDescriptors of the deployment descriptors for the harvesting archives.
	 * @param descriptors EntityDescriptor array.
	 */
	public void setDescriptors(EntityDescriptor[] descriptors) {
		this.descriptors = descriptors;
		if (descriptors == null) return;
	}

	public String getEarPath() {
		return earPath;
	}

	/**
	 * Sets the path to the ear (or xml-ear) archive, containing the deployable data.
	 * @param earPath The earPath to set.
	 */
	public void setEarPath(String earPath) {
		this.earPath = earPath;
	}

	public String getLogFile() {
		return logFile;
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public SecurityRoles[] getRoles() {
		return roles;
	}

	public void setRoles(SecurityRoles[] roles) {
		this.roles = roles;
	}

	public void setAdditionalInfo(Hashtable _hashTable) {
		descrTable  = _hashTable;
	}

	public String[] getSupports() {
		return supports;
	}

	public void setSupports(String[] supports) {
		this.supports = supports;
	}

	/**
	 * Adds a property to the deployment properties.
	 * @param key The key of the property.
	 * @param value The value of the property.
	 */
	public void addToDeployProperties(String key, String value) {
		if (deployProp == null) deployProp = new Properties();
		deployProp.setProperty(key, value);
	}

	public Properties getDeployProperties() {
		return deployProp;
	}

	public void setDeployProperties(Properties _deployProp) {
		deployProp = _deployProp;
	}

	/**
	 * The project directory is the root directory for complex J2EE applications.
	 * @param prjDir The project directory to set.
	 */
	public void setProjectDirectory(String prjDir) {
		this.prjDir = prjDir;
	}
	
	/**
	 * The project directory is the root directory for complex J2EE applications.
	 * @return Returns the project directory.
	 */
	public String getProjectDirectory() {
		return prjDir;
	}
	
	/**
	 * Converts absolute path to related to base project directory path.
	 * If the path does not contain the project directory, the given path is returned. 
	 * @param path Path to be processed.
	 * @return Related path to base project directory.
	 */
	private String getRelativePath(String path) throws Exception {
		// Strips the project directory by length only when the path starts with prjDir followed by a
		// separator or nothing. For example, prjDir "/p" and path "/p/app.ear" give "/app.ear". Any
		// other path, such as "/pother/app.ear", comes back unchanged.
		if (path == null) return null;
		// Writing a non-null ear path or log file therefore requires a project directory. With no
		// prjDir, loadDocumentFromFields fails here before anything is returned.
		if (prjDir == null) throw new Exception("Project directory is not set.");
		String result;
		int i = prjDir.length();
		if (!path.startsWith(prjDir) || (path.length() > i && !prjDir.endsWith(File.separator)
				&& path.charAt(i) != File.separatorChar && path.charAt(i) != '/'))
			result = path;
		else {
			result = path.substring(i);
		}
		return result;
	}

	/**
	 * Converts relative path to absolute one.
	 * @param path Path to be processed.
	 * @return Absolute path.
	 */
	private String getAbsolutePath(String path) {
		// With no project directory, a path read from the document is used as it stands.
		if (prjDir == null || (prjDir.trim().equals(""))) return path;
		File f = new File(path);
		String result;
		if (!f.isAbsolute()) {
			// Drops one trailing separator so the join below adds exactly one. For example, "/p/"
			// and "a.ear" give "/p/a.ear". This also changes the prjDir field itself.
			if (prjDir.endsWith(File.separator) && prjDir.length() > 0) 
				prjDir = prjDir.substring(0, prjDir.length()-1);
			if (!path.startsWith(File.separator))
				path = new StringBuffer().append(File.separator).append(path).toString();
			
			result = new StringBuffer().append(prjDir).append(path).toString();
		}
		else {
			// For an absolute path, the project-relative file wins if it exists. Otherwise the
			// path itself is used if it exists. If neither exists, the project-relative form is
			// returned.
			if (f.getAbsolutePath().startsWith(File.separator)) {
				File absFile = new File(prjDir, path);
				if (absFile.exists()) result = absFile.getAbsolutePath();
				else {
					if (f.exists()) result = f.getAbsolutePath();
					else result = absFile.getAbsolutePath();
				}
			}
			else result = path;
		}
		return result;
	}

	/**
	 * Loads into the receiver Element <code>parentEl</code> a resource reference array
	 * <code>ref</code>.
	 * @param parentEl Element to receive the array of resource references.
	 * @param ref the array of the resource references to be written to the receiver.
	 */
	private void loadResourceRef(Element parentEl, ResourceReference[] ref) {
		for (int i=0; i<ref.length; i++) {
			Element refEl = mainDocument.createElement("res-ref");
			load(refEl, ref[i].getResourceName(), "ref-name");
			load(refEl, ref[i].getResourceLink(), "ref-link");
			parentEl.appendChild(refEl);
		}
	}
	
	/**
	 * Loads into receiver Element <code>parentEl</code> the EJBean reference list
	 * from the EJBean reference array <code>ref</code>.
	 * @param parentEl Element which receives the EJBean reference list.
	 * @param ref EJBean reference array from which records are appended to the list.
	 */
	private void loadEJBRef(Element parentEl, EJBeanReference[] ref) {
		for (int i=0; i<ref.length; i++) {
			Element refEl = mainDocument.createElement("ejb-ref");
			load(refEl, ref[i].getReferenceName(), "ref-name");
			load(refEl, ref[i].getReferenceJndiLink(), "ref-link");
			parentEl.appendChild(refEl);
		}
	}

	/**
	 * Loads into receiver Element <code>parentEl</code> the EJB entries from the
	 * EJB environment entries array <code>envEntr</code>.
	 * @param parentEl Element which receives entries from the environment entries array.
	 * @param envEntr EJB environment entries array from which entries are extracted and
	 * 		   appended to the receiver Element.
	 */
	private void loadEnvEntr(Element parentEl, EnvironmentEntry[] envEntr) {
		for (int i=0; i<envEntr.length; i++) {
				Element envEl = mainDocument.createElement("entry");
				load(envEl, envEntr[i].getEntryName(), "entry-name");
				if (envEntr[i].getEntryValue() != null)
					load(envEl, envEntr[i].getEntryValue().toString(), "value");
				else
					load(envEl, "", "value");
				parentEl.appendChild(envEl);
		}
	}
	
	/**
	 * Loads into the receiver Element <code>parentEl</code> the web context parameters array
	 * <code>param</code>.
	 * @param parentEl Element to receive the array of the context parameters.
	 * @param param the array of the context parameters to be written to the receiver.
	 */
	private void loadContextParam(Element parentEl, ContextParam[] param) {
		for (int i=0; i<param.length; i++) {
				Element paramEl = mainDocument.createElement("context-param");
				load(paramEl, param[i].getParamName(), "param-name");
				load(paramEl, param[i].getParamValue(), "param-value");
				load(paramEl, param[i].getDescription(), "description");
				parentEl.appendChild(paramEl);
		}
	}
	
	/**
	 * Updates the given EARDescriptor with the data stored in the internal document.
	 * @param _descr EARDescriptor to be updated.
	 */
	public void updateEARDescriptor(EARDescriptor _descr) {
		if (_descr == null) return;
		Hashtable archTable = _descr.getArchiveTable();
		if (archTable == null) return;
		ArchiveDescriptor archDescr = null;
		DeploymentDescriptor[] beanDescr = null;
		String archName = null;
		Enumeration enumeration = archTable.keys();
		while (enumeration.hasMoreElements()) {
			archName = (String)enumeration.nextElement();
			archDescr = (ArchiveDescriptor)archTable.get(archName);
			if (archName.indexOf(File.separator) != -1) {
				archName = archName.substring(archName.lastIndexOf(File.separator)+1);
			}
			if (archDescr instanceof EJBJarDescriptor) {
				beanDescr = ((EJBJarDescriptor)archDescr).getDDescriptors();
				// Throws if an EJB jar has no bean descriptor array, unlike loadAdditionalInfo,
				// which checks for null.
				for (int i=0; i<beanDescr.length; i++) {
					updateBean(archName, beanDescr[i]);
				}
			}
			if (archDescr instanceof WebDeploymentDescriptor) {
				// The display name is set to the bare archive name so updateWar can match it, then
				// restored. If there was no old name, the archive name is kept.
				String oldName = archDescr.getDisplayName();
				archDescr.setDisplayName(archName);
				updateWar(archDescr);
				if (oldName != null)
					archDescr.setDisplayName(oldName);
			}
			if (archDescr instanceof ApplicationClientDescriptor) updateClientJar(archDescr);
		}
	}
	
	/**
	 * Updates the bean descriptor with the data stored in the internal document.
	 * @param archName String name of the ejb-jar archive.
	 * @param dd DeploymentDescriptor of the bean to be updated.
	 */
	private void updateBean(String archName, DeploymentDescriptor dd) {
		if (getMainDocument() == null || archName == null || dd == null) return;
		Element docEl = getMainDocument().getDocumentElement();
		Element addInfoEl = getFirstElementByName(docEl, "additional-info");
		if (addInfoEl == null) return;
		Element archivesEl = getFirstElementByName(addInfoEl, "archives");
		if (archivesEl == null) return;
		Element jarEl = null;
		NodeList jarList = archivesEl.getElementsByTagName("ejb-jar");
		NodeList beanList = null;
		for (int i=0; i<jarList.getLength(); i++) {
			jarEl = (Element)jarList.item(i); 
			Element nameEl = getFirstElementByName(((Element)jarList.item(i)), "archive-name");
			String jarName = getTextValue(nameEl);
			// Matches on the bare archive name, so two archives with the same file name receive
			// the same settings.
			if (archName.equals(jarName)) {
				beanList = jarEl.getElementsByTagName("ejbean");
				if (beanList == null) continue;
				for (int j=0; j<beanList.getLength(); j++) {
					Element beanEl = (Element)beanList.item(j);
					Element beanNameEl = getFirstElementByName(beanEl, "bean-name");
					String beanName = getTextValue(beanNameEl);
					// Every ejbean in a matching jar with the same bean-name is applied, so a
					// later duplicate overrides an earlier one.
					if (beanName != null && beanName.equals(dd.getName())) {
						updateEjbRef(dd.getEJBeanReferences(), beanEl.getElementsByTagName("ejb-ref"));
						updateResRef(dd.getResourceReferences(), beanEl.getElementsByTagName("res-ref"));
						updateEnvEntr(dd.getEnvironmentEntries(), beanEl.getElementsByTagName("entry"));
					}
				}
			}
		}
	}

	/**
	 * Updates the war descriptor with the data stored in the internal document.
	 * @param archDescr ArchiveDescriptor of the war to be updated.
	 */
	private void updateWar(ArchiveDescriptor archDescr) {
		if (!(archDescr instanceof WebDeploymentDescriptor)) return;
		if (getMainDocument() == null) return;
		Element docEl = getMainDocument().getDocumentElement();
		Element addInfoEl = getFirstElementByName(docEl, "additional-info");
		if (addInfoEl == null) return;
		Element archivesEl = getFirstElementByName(addInfoEl, "archives");
		if (archivesEl == null) return;
		Element warElement = null;
		Element warNameEl = null;
		String displayName = null;
		NodeList warList = archivesEl.getElementsByTagName("war");
		String warName = null;
		for (int i=0; i<warList.getLength(); i++) {
			warNameEl = getFirstElementByName((Element)warList.item(i), "archive-name");
			if (warNameEl == null) continue;
			warName = getTextValue(warNameEl);
			warElement = (Element)warList.item(i);
			displayName = archDescr.getDisplayName();
			// Compares the part of the display name after the last separator; when there is no
			// separator, lastIndexOf gives -1 and the whole name is used.
			if (displayName != null && warName != null && warName.equals(displayName.substring(displayName.lastIndexOf(File.separator)+1, displayName.length()))) {
				NodeList list = warElement.getElementsByTagName("ejb-ref");
				updateEjbRef(((WebDeploymentDescriptor)archDescr).getEjbRefs(), list);
				list = warElement.getElementsByTagName("res-ref");
				updateResRef(((WebDeploymentDescriptor)archDescr).getResReferences(), list);
				list = warElement.getElementsByTagName("entry");
				updateEnvEntr(((WebDeploymentDescriptor)archDescr).getEnvEntries(), list);
				list = warElement.getElementsByTagName("context-param");
				updateContextParam(((WebDeploymentDescriptor)archDescr).getContextParams(), list);
			}
		}
	}
		
	/**
	 * Updates the client-jar descriptor with the data stored in the internal document.
	 * @param archDescr ArchiveDescriptor of the client-jar to be updated.
	 */
	private void updateClientJar(ArchiveDescriptor archDescr) {
		if (!(archDescr instanceof ApplicationClientDescriptor)) return;
		if (getMainDocument() == null) return;
		Element docEl = getMainDocument().getDocumentElement();
		Element addInfoEl = getFirstElementByName(docEl, "additional-info");
		if (addInfoEl == null) return;
		Element archivesEl = getFirstElementByName(addInfoEl, "archives"); 
		Element clientNameElement = null;
		Element clientElement = null;
		String displayName = null;
		if (archivesEl == null) return;
		NodeList clientList = archivesEl.getElementsByTagName("client-jar");
		String clientName = null;
		for (int i=0; i<clientList.getLength(); i++) {
			clientNameElement = getFirstElementByName((Element)clientList.item(i), "archive-name");
			if (clientNameElement == null) continue;
			clientName = getTextValue(clientNameElement);
			clientElement = (Element)clientList.item(i);
			displayName = archDescr.getDisplayName();
			if (displayName != null && clientName != null && clientName.equals(displayName.substring(displayName.lastIndexOf(File.separator)+1, displayName.length()))) {
				NodeList list = clientElement.getElementsByTagName("ejb-ref");
				updateEjbRef(((ApplicationClientDescriptor)archDescr).getEJBeanReferences(),list);
				list = clientElement.getElementsByTagName("res-ref");
				updateResRef(((ApplicationClientDescriptor)archDescr).getResourceReferences(),list);
				list = clientElement.getElementsByTagName("entry");
				updateEnvEntr(((ApplicationClientDescriptor)archDescr).getEnvironmentProperties(),list);
			}
		}
	}
	
	/**
	 * Updates descriptor ejb references with data from the internal document.
	 * @param ref ejb reference array to be updated.
	 * @param list reference list from which information is retrieved.
	 */
	private void updateEjbRef(EJBeanReference[] ref, NodeList list) {
		if (ref == null || list == null) return;
		for (int i=0; i<ref.length; i++) {
			String refName = ref[i].getReferenceName();
			if (refName == null) continue;
			for (int j=0; j<list.getLength(); j++) {
				Element refNameEl = getFirstElementByName((Element)list.item(j), "ref-name");
				// Overwrites the link with the document value. An empty ref-link becomes null.
				// With duplicate ref-names, the last match wins.
				if (refName.equals(getTextValue(refNameEl))) {
					ref[i].setReferenceJndiLink(getTextValue(getFirstElementByName((Element)list.item(j), "ref-link")));
				}
			}
		}
	}

	/**
	 * Updates descriptor resource references with data from the internal document.
	 * @param ref resource reference array to be updated.
	 * @param list reference list from which information is retrieved.
	 */
	private void updateResRef(ResourceReference[] ref, NodeList list) {
		if (ref == null || list == null) return;
		Element resourceEl = null;
		for (int i=0; i<ref.length; i++) {
			String refName =  ref[i].getResourceName();
			if (refName == null) continue;
			for (int j=0; j<list.getLength(); j++) {
				Element refNameEl = getFirstElementByName((Element)list.item(j), "ref-name");
				if (refName.equals(getTextValue(refNameEl))) {
					ref[i].setResourceLink(getTextValue(getFirstElementByName((Element)list.item(j), "ref-link")));
					resourceEl = getFirstElementByName((Element)list.item(j), "res-user");
					if (resourceEl == null) continue;
				}
			}
		}
	}

	/**
	 * Updates descriptor environment entries with data from the internal document.
	 * @param entr environment entry array to be updated.
	 * @param list reference list from which information is retrieved.
	 */
	private void updateEnvEntr(EnvironmentEntry[] entr, NodeList list) {
		if (entr == null || list == null) return;
		for (int i=0; i<entr.length; i++) {
			String entrName = entr[i].getEntryName();
			if (entrName == null) continue;
			for (int j=0; j<list.getLength(); j++) {
				Element entrNameEl = getFirstElementByName((Element)list.item(j), "entry-name");
				if (entrName.equals(getTextValue(entrNameEl))) {
					// An empty value element sets the entry value to null.
					entr[i].setEntryValue(getTextValue(getFirstElementByName((Element)list.item(j), "value")));
				}
			}
		}
	}

	/**
	 * Updates descriptor context parameters with data from the internal document.
	 * @param param context-param array to be updated
	 * @param list reference list from which information is retrieved.
	 */
	private void updateContextParam(ContextParam[] param, NodeList list) {
		if (param == null || list == null) return;
		for (int i=0; i<param.length; i++) {
			String paramName = param[i].getParamName();
			if (paramName == null) continue;
			for (int j=0; j<list.getLength(); j++) {
				Element paramNameEl = getFirstElementByName((Element)list.item(j), "param-name");
				if (paramName.equals(getTextValue(paramNameEl))) {
					param[i].setParamValue(getTextValue(getFirstElementByName((Element)list.item(j), "param-value")));
					param[i].setDescription(getTextValue(getFirstElementByName((Element)list.item(j), "description")));
				}
			}
		}
	}
	
	/**
	 * Retrieves container type.
	 * @return String representation of the container type: <code>TYPE_A</code> or default <code>TYPE_B</code> 
	 */
	public String getContainerType() {
		// Throws NullPointerException when no deployment properties exist.
		return deployProp.getProperty("container_type");	
	}
	
	/**
	 * Retrieves the first descendant Element with the given tag name.
	 * @param el Element to be searched for the given name.
	 * @param name search filter.
	 * @return Element XML structure.
	 */
	private Element getFirstElementByName(Element el, String name) {
		if (el == null) return null;
		NodeList list = el.getElementsByTagName(name);
		if (list == null) return null;
		// The first descendant in document order, not only a direct child. item(0) is null when
		// nothing matches.
		return (Element)list.item(0);
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public LoginInfo getInfo() {
		return info;
	}

	public void setInfo(LoginInfo info) {
		this.info = info;
	}

	public UserRoleMappings getRoleMapTable() {
		return roleMapTable;
	}

	public void setRoleMapTable(UserRoleMappings roleMapTable) {
		this.roleMapTable = roleMapTable;
	}

	public String getAction_type() {
		return action_type;
	}

	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public Hashtable getAddReferences() {
		return addRefs;
	}

	public void setAddReferences(Hashtable _addRefs) {
		addRefs = _addRefs;
	}

	public Hashtable getDeployable_library() {
		return deployable_library;
	}

	public void setDeployable_library(Hashtable deployable_library) {
		this.deployable_library = deployable_library;
	}

	public String[] getReferenced_library() {
		return referenced_library;
	}

	public void setReferenced_library(String[] referenced_library) {
		this.referenced_library = referenced_library;
	}
	
	/**
	 * Collects the direct child elements of <code>el</code> with the given tag name.
	 */
	private NodeList getElementsByTagName(Element el, String name) {
		// Unlike Element.getElementsByTagName, only direct children are matched, so an add-refs
		// nested deeper is not picked up. The result is never null; with no match it is an empty
		// list.
		NodeListAsVectorImpl resultList = new NodeListAsVectorImpl();
		NodeList c = el.getChildNodes();
		
		for (int i=0; i<c.getLength(); ++i){
			org.w3c.dom.Node x = c.item(i);
	
			if ( (x.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) &&
			     (name.equals(((Element)x).getTagName())) ) {
				resultList.add(x);
			}
		}
		return resultList;
	}
	
	/**
	 * Builds the parser with this class's own loader as the thread context loader, then puts the
	 * caller's loader back, so the parser implementation is resolved from the loader that holds
	 * this class. No try/finally guards the restore, so if the constructor throws, the thread
	 * keeps this class's loader.
	 */
	private void initXMLToolkit(){
		if (parser == null){

			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			parser = new StandardDOMParser();
			Thread.currentThread().setContextClassLoader(cl);	
		}
	}
	private void toLog(Exception e){
		e.printStackTrace();
	}
}
