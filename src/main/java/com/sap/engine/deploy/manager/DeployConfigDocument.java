/*
 * Holds the settings of a deploy run and converts them to and from a deploy-manager-config XML
 * document. loadFieldsFromDocument walks the root's children by tag and hands each one to an init
 * method that fills the fields, resolving relative paths against the project directory.
 * loadDocumentFromFields goes the other way: it builds a new mainDocument through the load helper
 * and follows the order the dtd constant gives. Data for each element entry lives in the parallel
 * Vectors entryName, elementAltDD and service, which code reads by the same index. A password can
 * be kept out of the XML in a SecStoreFS file named by psw-file, and many steps catch exceptions
 * and only print them through toLog.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.deploy.SimpleEARClassLoader;
import com.sap.engine.deploy.manager.component.LibraryInfo;
import com.sap.engine.deploy.manager.component.SComponentsXmlDocument;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.security.core.server.secstorefs.SecStoreFS;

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
import org.xml.sax.SAXException;

public class DeployConfigDocument {
	//constants
	
	public static final String YES = "yes";
	public static final String NO = "no";
	
	//from xml file
	
	private String versionId = null;
	/**
	 * Project directory used to resolve relative paths when reading and to strip paths back to
	 * relative form when writing; a value set before loadFieldsFromDocument is kept over the
	 * project-dir in the XML.
	 */
	private String prjDir = null;
	/**
	 * Alternative descriptors of the ear file; useAltEar holds the use-alternative flag for the
	 * same index, and loadEarFile writes "yes" where that index has no flag.
	 */
	private InfoObject[] ear_fileAltDD = null;
	private String[] useAltEar = null;
	private String earPath = null;
	private String displayName = null;
	/**
	 * Entry names of the element entries in document order; elementAltDD and service get one entry
	 * per element read, and methods that walk them by index rely on the three staying aligned.
	 */
	private Vector entryName = new Vector();
	/**
	 * Maps an element's entry name to its context root; initElement records one only when the
	 * entry-name came before the context-root.
	 */
	private Hashtable aliases = new Hashtable();
	public static final String ACTION_TYPE_DEPLOY = "deploy";
	public static final String ACTION_TYPE_UPDATE = "update";
	public static final String J2EE_MODULE = "Module";
	public static final String EAR = "Ear";
	/**
	 * Set to EAR by setEarPath and to J2EE_MODULE by setJ2EEModule, so whichever of the two runs
	 * last decides the value.
	 */
	private String dObjectType = null;
	/**
	 * Starts as deploy; initDeployableObject replaces it with the deployable-object attribute when
	 * reading.
	 */
	private String action_type = ACTION_TYPE_DEPLOY;
	/**
	 * Vector of InfoObject[] arrays, one array per element entry, holding that element's altdd
	 * files.
	 */
	private Vector elementAltDD = new Vector();
	/**
	 * Replaced on every initElement call, so after reading it holds the flags of the last element
	 * only; loadElement applies it by position to the altdd list of every element.
	 */
	private String useAltElem[] = null;
	private LoginInfo info = new LoginInfo();
	private SecurityRoles[] roles;
    private UserRoleMappings roleMapTable;
	/**
	 * One WebServiceRelated per element read, or null for an element without a web-service-related
	 * child.
	 */
	private Vector service = new Vector();
	private LibraryInfo[] libInfo = new LibraryInfo[0];
	/**
	 * Maps a from-loader name to its String[] of to-loader names.
	 */
	private Hashtable refInfo = new Hashtable();
	private DeployableModul module = null;
	private String components_xml = null;
	private SComponentsXmlDocument compXmlDoc = null;
	private String[] supports;
	/**
	 * Becomes null when the XML has a deployment-properties element with no children;
	 * getContainerType reads from it directly.
	 */
	private Properties deployProp;
	private Properties substProps = null;
	/**
	 * initDeployProp seeds new deployment properties with this value, and loadDeployProps adds it
	 * when the container_type key is missing.
	 */
	private String containerType = TYPE_B;
	/**
	 * When set, loadLoginInfo stores the password in this SecStoreFS file and writes only the file
	 * name into the XML.
	 */
	private String pswFile = null;
	
	//types:
	
	protected static final String TYPE_A = "A";
	protected static final String TYPE_B = "B";
		
	//log file path
	
	private String logFile = null;

	//xml toolkit stuff
	
	private StandardDOMWriter writer = null;
	/**
	 * Both are built in initXMLToolkit; the writer serialises the components document and the
	 * parser reads it back.
	 */
	private StandardDOMParser parser = null;
	
	/**
	 * Internal DOCTYPE of the config format; loadDocumentFromFields appends the root's children in
	 * the sequence the first ELEMENT rule lists, and a psw-file child of user-password marks a
	 * password kept in a secure store file.
	 */
	public static final String dtd = "<!DOCTYPE deploy-manager-config [\n"
        + "<!ELEMENT deploy-manager-config (version-id, project-dir?, deployable-object,  element*, login-info, user-role-mapping?, server-components-xml?, library-info?, supports, deployment-properties?, repl-var-properties?, log-file?)>\n"
        + "<!ELEMENT version-id (#PCDATA)>\n"
        + "<!ELEMENT project-dir (#PCDATA)>\n"
        + "<!ELEMENT deployable-object (ear-file|j2ee-module)>\n"
        + "<!ATTLIST deployable-object action-type (deploy|update) #REQUIRED>\n"
        + "<!ELEMENT ear-file (ear-path, display-name?, altdd*)>\n"
        + "<!ELEMENT ear-path (#PCDATA)>\n"
        + "<!ELEMENT display-name (#PCDATA)>\n"
        + "<!ELEMENT j2ee-module (archive-path, altdd*)>\n"
        + "<!ELEMENT archive-path (#PCDATA)>\n"
        + "<!ATTLIST j2ee-module container (appclient|connector|EJB_Container|servlet_jsp) #REQUIRED>\n"
        + "<!ELEMENT element (entry-name, context-root?, altdd*, web-service-related?)>\n"
        + "<!ELEMENT context-root (#PCDATA)>\n"
        + "<!ELEMENT altdd (pathname, entry-name)>\n"
        + "<!ATTLIST altdd use-alternative (yes|no) #REQUIRED>\n"
        + "<!ELEMENT pathname (#PCDATA)>\n"
        + "<!ELEMENT entry-name (#PCDATA)>\n"
        + "<!ELEMENT web-service-related (web-service?, web-service-client?)>\n"
        + "<!ELEMENT web-service (altdd?, wsdl-files*)>\n"
        + "<!ELEMENT wsdl-files (pathname, entry-name)>\n"
        + "<!ELEMENT web-service-client (altdd?)>\n"
        + "<!ELEMENT login-info (host, port, transport-protocol*, user-name, user-password)>\n"
        + "<!ELEMENT host (#PCDATA)>\n"
        + "<!ELEMENT port (#PCDATA)>\n"
        + "<!ELEMENT transport-protocol (#PCDATA)>\n"
        + "<!ELEMENT user-name (#PCDATA)>\n"
		+ "<!--user-password can content PCDATA for background compatibility.  psw-file is the name of the file with the encrypted password. " +
			"If you specify more than 1 elements the first element will be taken. If specify zero elements password will be empty String.  -->\n"
        + "<!ELEMENT user-password (#PCDATA | psw-file)*>\n"
        + "<!ELEMENT psw-file (#PCDATA)>\n"
        + "<!ELEMENT user-role-mapping (role-name+)>\n"
        + "<!ELEMENT role-name (#PCDATA | mapping)*>\n"
        + "<!ELEMENT mapping (name, type)>\n"
        + "<!ELEMENT name (#PCDATA)>\n"
        + "<!ELEMENT type (#PCDATA)>\n"
        + "<!ELEMENT server-components-xml (#PCDATA)>\n"
        + "<!ELEMENT library-info (library*, reference*)>\n"
        + "<!ELEMENT library (lib-name, lib-jar+)>\n"
        + "<!ELEMENT lib-name (#PCDATA)>\n"
        + "<!ELEMENT lib-jar (#PCDATA)>\n"
        + "<!ATTLIST lib-jar server-map-name CDATA #REQUIRED>\n"
        + "<!ELEMENT reference (from-loader, to-loader+)>\n"
        + "<!ELEMENT from-loader (#PCDATA)>\n"
        + "<!ELEMENT to-loader (#PCDATA)>\n"
        + "<!ELEMENT supports (support+)>\n"
        + "<!ELEMENT support (#PCDATA)>\n"
        + "<!ELEMENT repl-var-properties (property*)>\n"
        + "<!ELEMENT deployment-properties (property*)>\n"
        + "<!ELEMENT property (#PCDATA)>\n"
        + "<!ELEMENT log-file (#PCDATA)>\n"
        + "]>";
	
	/**
	 * Target of every load helper, which call createElement and createTextNode on it, so it must
	 * be set by loadDocumentFromFields or setMainDocument before any load method runs.
	 */
	protected Document mainDocument;
	protected Element mainElement;

	/**
	 * Only prepares the XML writer and parser; every other field keeps its default until setters
	 * or loadFieldsFromDocument fill it.
	 */
	public DeployConfigDocument() {
		initXMLToolkit();
	}
	
	public Document getMainDocument(){
		return mainDocument;
	}
	
	public void setMainDocument(Document doc){
		mainDocument = doc;
	}

	/**
	 * Writes one role-name per non-null role, each with a mapping child per user name typed "user"
	 * and per group typed "group". When roles is null or empty, or every entry is null, a single
	 * "unknown role" placeholder is written so the element still holds the role-name the dtd
	 * requires; initUserRoles skips that placeholder when reading back.
	 */
	protected void loadUserRole(Element el) {
		Element mappingEl = null;
		String roleName = null;
		Element tempEl = null;
		boolean oneAdd = false; //there is one iteration
		if (roles != null && roles.length != 0){
			for (int i = 0; i < roles.length; i++) {
				if (roles[i] != null) {
					roleName = roles[i].getRoleName();
					// load has already appended the new role-name to el; the mapping children are
					// then added beneath it.
					tempEl =load(el, roleName, "role-name");
					if (!oneAdd){
						oneAdd=true;
					}
					String[] userName = roles[i].getUserNames();
					if (userName != null) {
						for (int j = 0; j < userName.length; j++) {
							mappingEl = mainDocument.createElement("mapping");
							load(mappingEl, userName[j], "name");
							load(mappingEl, "user", "type");
							tempEl.appendChild(mappingEl);
						}
					}
					String[] groupName = roles[i].getUserGroup();
					if (groupName != null) {
						for (int j = 0; j < groupName.length; j++) {
							mappingEl = mainDocument.createElement("mapping");
							load(mappingEl, groupName[j], "name");
							load(mappingEl, "group", "type");
							tempEl.appendChild(mappingEl);
						}
					}
				}
			}
			if (tempEl != null){
				el.appendChild(tempEl);
			}
		}else{
			tempEl = load(el,"unknown role", "role-name");
			el.appendChild(tempEl); //only the unknown role tag
			oneAdd = true;
		}
		// Reached with oneAdd still false only when roles had entries and all of them were null.
		if (!oneAdd){
			tempEl = load(el,"unknown role", "role-name");
			el.appendChild(tempEl);
		}
	}
	
	/**
	 * Reads each role-name child into a SecurityRoles and, as a side effect, rebuilds roleMapTable
	 * with the role name mapped to one UserInfo per mapping. The role name comes from the
	 * role-name's first text node, so it must precede any mapping child. A mapping's first child
	 * element gives the name and its last gives the type; "user" and "group" are matched ignoring
	 * case, and each UserInfo starts as a user and is switched only for a group.
	 */
	protected SecurityRoles[] initUserRoles(Element el) {
		NodeList roleNameList = el.getChildNodes();
		Vector roleV = new Vector();
		SecurityRoles[] securityRoles = null;
		String tag = null;
		Element userEl = null;
		Element typeEl = null;
		UserInfo[] infoes = null;
		roleMapTable = new UserRoleMappings();
		Vector userInfo = null;
		UserInfo info = null;
		
		if (roleNameList != null) {
			Element roleEl = null;
			for (int i = 0; i < roleNameList.getLength(); i++) {
				if (roleNameList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					roleEl = (Element) roleNameList.item(i);
					SecurityRoles role = new SecurityRoles();
					// The placeholder written by loadUserRole yields neither a role nor a table
					// entry.
					if (!getTextValue(roleEl).equals("unknown role")){
						role.setRoleName(getTextValue(roleEl));
						userInfo = new Vector();
						NodeList mappingList = roleEl.getChildNodes();
						if (mappingList != null) {
							Element mappingEl = null;
							for (int j = 0; j < mappingList.getLength(); j++) {
								if (mappingList.item(j).getNodeType() == Node.ELEMENT_NODE) {
									mappingEl = (Element) mappingList.item(j);
									tag = mappingEl.getTagName();
									if (tag.equals("mapping")) {
										userEl = getFirstElement(mappingEl);
										typeEl = getLastElement(mappingEl);
										info = new UserInfo(getTextValue(userEl),true);
										if (getTextValue(typeEl).equalsIgnoreCase("user")){
									        role.setUserName(getTextValue(userEl));
										}else{
											if (getTextValue(typeEl).equalsIgnoreCase("group")){
										         role.setUserGroup(getTextValue(userEl));
										         info.setType(false);
											}
										}
									}
									userInfo.add(info);								
								}
							}
							infoes = new UserInfo[userInfo.size()];
							userInfo.copyInto(infoes);
							// A role with no mapping children is still registered, with an empty
							// UserInfo array.
							roleMapTable.addRole(getTextValue(roleEl), infoes);
						}
                        roleV.add(role);
					}
				}
			}
		}
		securityRoles = new SecurityRoles[roleV.size()];
		roleV.copyInto(securityRoles);
		return securityRoles;
	}
	
	/**
	 * In the current case you can be sure the first element is user-name or type
	 */
	private Element getFirstElement(Element parent){
		NodeList list = parent.getChildNodes();
		if (list != null){
			for (int i = 0; i < list.getLength(); i++) {
				// The instanceof test skips the whitespace text nodes that sit between tags.
				if (list.item(i) instanceof Element){
					return (Element)list.item(i);
				}
			}
		}
		return null;
	}

	/**
	 * In the current case you can be sure the last element is user-type
	 */
	private Element getLastElement(Element parent){
		NodeList list = parent.getChildNodes();
		if (list != null){
			for (int i = list.getLength()-1; i>=0; i--) {
				if (list.item(i) instanceof Element){
					return (Element)list.item(i);
				}
			}
		}
		return null;
	}
	
	//loads j2ee-module element with info from DeployableModul class
	
	private void loadModule(Element moduleEl) throws Exception {
		// Writes archive-path relative to prjDir, one altdd per module alt DD with its pathname as
		// stored and use-alternative always "yes", then the container attribute. getRelativePath
		// throws when prjDir is null, and that exception leaves this method.
		load(moduleEl, getRelativePath(module.getFilePath()),"archive-path");
		InfoObject[] infoes = module.getAltDD();
		if (infoes != null){
			Element altDDEl = null;
			for (int i = 0; i < infoes.length; i++) {
				altDDEl = mainDocument.createElement("altdd");
			    load(altDDEl, infoes[i].getFilePath(),"pathname");
				load(altDDEl, infoes[i].getEntryName(),"entry-name");
				altDDEl.setAttribute("use-alternative","yes");
				moduleEl.appendChild(altDDEl);
			}
		}
		moduleEl.setAttribute("container", module.getCotainer());
	}
	
	/**
	 * Writes ear-path relative to prjDir, an optional display-name and one altdd per non-null alt
	 * DD, taking use-alternative from useAltEar at the same index or "yes" when there is none. Any
	 * exception, such as the one getRelativePath throws without a project directory, is printed,
	 * and the ear-file element keeps whatever was added before it.
	 */
	protected void loadEarFile(Element earFileEl){
		Element altddEl = null;
		
		try{
			load(earFileEl, getRelativePath(earPath),"ear-path");
			if (! (displayName==null || displayName.equals(""))){
		    		load(earFileEl, displayName, "display-name");
		    }
		    	if (ear_fileAltDD != null){
		    		for (int j = 0; j < ear_fileAltDD.length; j++) {
		    			if (ear_fileAltDD[j] != null) {
		    				altddEl = mainDocument.createElement("altdd");
		    				if (useAltEar != null && useAltEar.length != 0
		    						&& j < useAltEar.length && useAltEar[j] != null) {
						altddEl.setAttribute("use-alternative", useAltEar[j]);
		    				} else {
						altddEl.setAttribute("use-alternative", "yes");
		    				}
		    				load(altddEl, getRelativePath(ear_fileAltDD[j].getFilePath()), "pathname");
		    				load(altddEl, ear_fileAltDD[j].getEntryName(), "entry-name");
		    				earFileEl.appendChild(altddEl);
					}
		    		}
		    	}
		} catch (Exception e){
			toLog(e);
		}
	}
	
	//reads the ear file and its alternative DDs
	
	protected void initEarFile(Element earFileEl){
		// Reads ear-path, display-name and altdd children in any order; both alt DD arrays are
		// rebuilt from scratch, so alt DDs from an earlier read are dropped.
		NodeList earfileList = earFileEl.getChildNodes();
		Vector altddV = new Vector();
		Vector useAltV = new Vector();
		String type = null;
		
		if (earfileList != null){
			Element earEl = null;
			for (int i =0; i < earfileList.getLength(); i++){
				if (earfileList.item(i).getNodeType() == Node.ELEMENT_NODE){
					earEl = (Element)earfileList.item(i);
					if (earEl.getNodeName().equals("ear-path")){
						String earPath = null;
						//paths that do not exist are taken relative to the project directory
						if ((new File(getTextValue(earEl))).exists()){
							earPath = getTextValue(earEl);
						}else{
							earPath = ApplicationInformationProvider.concatPath(prjDir,getTextValue(earEl));
						}
						// setEarPath also marks the deployable object as EAR.
						setEarPath(earPath);
						// DOM returns an empty string for a missing attribute, which is not
						// "update" and so selects deploy; initDeployableObject later overwrites
						// action_type from its own attribute.
						type = earEl.getAttribute("action-type");
						if (type!= null){
							if (!type.equalsIgnoreCase(ACTION_TYPE_UPDATE)){
								action_type= ACTION_TYPE_DEPLOY;
							}
							else{
								action_type = ACTION_TYPE_UPDATE;
							}
						}
					}
					else if (earEl.getNodeName().equals("display-name")){
						setDisplayName(getTextValue(earEl));
					}
					else if (earEl.getNodeName().equals("altdd")){
						if (earEl.getChildNodes() != null){
							// Alt DD paths go through getAbsolutePath, while ear-path uses the
							// existence check above.
							altddV.add(getInfoFromElement(earEl));
							// The flag is stored at the same index as its InfoObject; a missing
							// attribute is stored as the empty string.
							useAltV.add(earEl.getAttribute("use-alternative"));
		    			}
			    	}
				}
			}
			useAltEar = new String[useAltV.size()];
			useAltV.copyInto(useAltEar);
			ear_fileAltDD = new InfoObject[altddV.size()];
			altddV.copyInto(ear_fileAltDD);
		}
	}

	/**
	 * Writes one element per entry name with its context root and alt DDs, and nothing at all when
	 * entryName and elementAltDD differ in size, since both are read with the same index r. The
	 * use-alternative flag comes from useAltElem by alt DD position j rather than by element, and
	 * is "yes" past its end; exceptions are printed and stop the writing.
	 */
	protected void loadElement(Element main){
			Element elementEl = null;
			Element altddEl = null;
			String alias = null;
			try{
					if (entryName.size() == elementAltDD.size()){
				for (int r = 0; r < entryName.size(); r++){
					elementEl = mainDocument.createElement("element");
					load(elementEl, (String)entryName.elementAt(r),"entry-name");
					alias = (String) aliases.get(entryName.elementAt(r));
					if(!(alias == null || alias.equals(""))) {
						load(elementEl, alias,"context-root");
					}
					for (int j = 0; j < ((InfoObject[])elementAltDD.elementAt(r)).length; j++) {
						if (((InfoObject[])elementAltDD.elementAt(r))[j] != null) {
							altddEl = mainDocument.createElement("altdd");
								if (useAltElem != null && j < useAltElem.length){
									altddEl.setAttribute("use-alternative", useAltElem[j]);
								} else {
									altddEl.setAttribute("use-alternative", "yes");
								}
								load(altddEl, getRelativePath(((InfoObject[])elementAltDD.elementAt(r))[j].getFilePath()), "pathname");
								load(altddEl, ((InfoObject[])elementAltDD.elementAt(r))[j].getEntryName(), "entry-name");
								elementEl.appendChild(altddEl);
						}
					}
	                main.appendChild(elementEl);
					}
				}
			}
		catch (Exception e){
			toLog(e);
		}
	}
	
	/**
	 * Reads one element entry with its alternative DDs and web service info
	 */
	protected void initElement(Element elementEl){
		// Handles one element entry and adds exactly one entry to elementAltDD and one to service
		// per call, even without alt DDs or web service data, while entryName grows only for a
		// non-empty entry-name. Each path read is kept when that file exists and is otherwise
		// joined to prjDir.
		NodeList elementList = elementEl.getChildNodes();
		Vector altddV = new Vector();
		Vector useAltV = new Vector();
		WebServiceRelated currentServ = null;
		String elementName = null;
		
		if (elementList != null) {
			Element elemEl = null;
			for (int i = 0; i < elementList.getLength(); i++){
				if (elementList.item(i).getNodeType() == Node.ELEMENT_NODE){
					elemEl = (Element)elementList.item(i);
					if (elemEl.getNodeName().equals("entry-name")) {
						elementName = getTextValue(elemEl);
						if (!(elementName == null || elementName.equals(""))) {
					    entryName.add(elementName);
						}
					} else if (elemEl.getNodeName().equals("context-root")) {
						// A context-root is recorded only after a non-empty entry-name has been
						// seen in the same element.
						if (!(elementName == null || elementName.equals("")))
							aliases.put(elementName, getTextValue(elemEl));
					} else if (elemEl.getNodeName().equals("altdd")){
			    			NodeList altddList = elemEl.getChildNodes();
			    			if (altddList != null){
			    				Element altddEl = null;
			    				// One InfoObject per altdd; a missing pathname or entry-name
			    				// leaves that field unset.
			    				InfoObject info = new InfoObject(); 
			    				
			    				for (int j = 0; j < altddList.getLength(); j++){
			    					if (altddList.item(j).getNodeType() == Node.ELEMENT_NODE){
			    						altddEl = (Element)altddList.item(j);
			    						if (altddEl.getNodeName().equals("pathname")) {
								String textValue = getTextValue(altddEl);
								if ((new File(textValue)).exists()){
									info.setFilePath(textValue);
								}else{
								    info.setFilePath(ApplicationInformationProvider.concatPath(prjDir,textValue));
								}
			    						} else if (altddEl.getNodeName().equals("entry-name")) {
			    							info.setEntryName(getTextValue(altddEl));
			    						}
			    					}
			    				}
			    				// The flag and its InfoObject go into the two Vectors at the same
			    				// index.
			    				useAltV.add(elemEl.getAttribute("use-alternative"));
			    				altddV.add(info);
			    			}
			    	} else if (elemEl.getNodeName().equals("web-service-related")) {
						NodeList webServRelList = elemEl.getChildNodes();
						// A new WebServiceRelated is made per web-service-related child, so if an
						// element holds more than one, only the last is kept.
						currentServ = new WebServiceRelated();
						Vector wsdlVect = new Vector();
						InfoObject[] tempWsdl = null;
						InfoObject tempr = null;
						InfoObject temp = null;
						if (webServRelList!= null){
					   		Element webServRelEl = null;
							for (int p = 0; p < webServRelList.getLength(); p ++){
								if (webServRelList.item(p).getNodeType() == Node.ELEMENT_NODE){
									webServRelEl = (Element)webServRelList.item(p);
									if (webServRelEl.getNodeName().equals("web-service")) {
										NodeList webServList = webServRelEl.getChildNodes();
										if (webServList != null){
											Element webServEl = null;
											for (int j = 0; j < webServList.getLength(); j++){
												if (webServList.item(j).getNodeType() == Node.ELEMENT_NODE){
													webServEl = (Element)webServList.item(j);
													temp = new InfoObject();
													if (webServEl.getNodeName().equals("altdd")) {
														NodeList altDDList = webServEl.getChildNodes();
														if (altDDList != null){
															Element altDDEl = null;
															for (int w = 0; w < altDDList.getLength();w++){
																if (altDDList.item(w).getNodeType() == Node.ELEMENT_NODE){
																	altDDEl = (Element)altDDList.item(w);
																	if (altDDEl.getNodeName().equals("pathname")) {
								String textValue = getTextValue(altDDEl);		
																		if ((new File(textValue)).exists()){
																			temp.setFilePath(textValue);
																		}else{
																		    temp.setFilePath(ApplicationInformationProvider.concatPath(prjDir, textValue));
																		}
				            										} else if (altDDEl.getNodeName().equals("entry-name")) {
																	    temp.setEntryName(getTextValue(altDDEl));
																	}
																}			
															}	
														}
														// The flag is true only for the exact value "yes".
														currentServ.setWebServAltDDAtribute(webServEl.getAttribute("use-alternative").equals("yes"));
														// Only these two descriptor names, matched ignoring
														// case, are stored; an altdd with any other entry
														// name is read and then dropped.
														if (temp.getEntryName().equalsIgnoreCase("META-INF/webservices.xml")){
						            							currentServ.setWebServAltDD(temp);
						           						} else {
						           							if (temp.getEntryName().equalsIgnoreCase("META-INF/sapwebservices.xml")){
						           								currentServ.setSapWebServAltDD(temp);
						           							}
						            					}
													}else{
														if (webServEl.getNodeName().equals("wsdl-files")){
															NodeList wsdlList = webServEl.getChildNodes();
															if (wsdlList != null){
																Element wsdlEl = null;
																// Each wsdl-files element becomes one InfoObject
																// appended to this service's file list.
																tempr = new InfoObject();
																for (int w = 0; w < wsdlList.getLength();w++){
																	if (wsdlList.item(w).getNodeType() == Node.ELEMENT_NODE){
																		wsdlEl = (Element)wsdlList.item(w);
																		if (wsdlEl.getNodeName().equals("pathname")) {
								String textValue = getTextValue(wsdlEl);  
																		    if ((new File(textValue)).exists()){
																		    	tempr.setFilePath(textValue);
																			}else{
																		        tempr.setFilePath(ApplicationInformationProvider.concatPath(prjDir, textValue));
																			}
																		} else if (wsdlEl.getNodeName().equals("entry-name")) {
																			tempr.setEntryName(getTextValue(wsdlEl));
																		}
																	}
																}
																wsdlVect.add(tempr);
															}
														}
													}
												}
											}
										}
									} else if(webServRelEl.getNodeName().equals("web-service-client")) {
										NodeList webServClientList = webServRelEl.getChildNodes();
										if (webServClientList!= null){
											Element webServClientEl = null;
											for (int j = 0; j < webServClientList.getLength(); j++){
												if (webServClientList.item(j).getNodeType() == Node.ELEMENT_NODE){
													webServClientEl = (Element)webServClientList.item(j);
													temp = new InfoObject();
		              								if (webServClientEl.getNodeName().equals("altdd")) {
														NodeList altDDList = webServClientEl.getChildNodes();
														if (altDDList != null){
															Element altDDEl = null;
															for (int w = 0; w < altDDList.getLength();w++){
																if (altDDList.item(w).getNodeType() == Node.ELEMENT_NODE){
																	altDDEl = (Element)altDDList.item(w);
																	if (altDDEl.getNodeName().equals("pathname")) {
								String textValue = getTextValue(altDDEl);
																		if ((new File(textValue)).exists()){
																			temp.setFilePath(textValue);
																		}else{
																		    temp.setFilePath(ApplicationInformationProvider.concatPath(prjDir,textValue));
																		}
            										                 } else if (altDDEl.getNodeName().equals("entry-name")) {
																	     temp.setEntryName(getTextValue(altDDEl));
																	 }
																}
															}
														}
														currentServ.setWebServClientAttribute(webServClientEl.getAttribute("use-alternative").equals("yes"));
														// The client alt DD is stored whatever its entry
														// name.
														currentServ.setWebServClientAltDD(temp);
													}
												}
											}
										}
									}
								}
							}
						}
						// The array is set even when empty, so a service without wsdl-files gets a
						// zero-length array.
						tempWsdl = new InfoObject[wsdlVect.size()];
						wsdlVect.copyInto(tempWsdl);
						currentServ.setWebServWsdlFiles(tempWsdl);
			   		}
				}
			}	
			// useAltElem is overwritten here with this element's flags only.
			useAltElem = new String[useAltV.size()];
			useAltV.copyInto(useAltElem);
			InfoObject[] temp = new InfoObject[altddV.size()];
			altddV.copyInto(temp);
			elementAltDD.add(temp);
			// Null is added when the element had no web-service-related child, which keeps service
			// aligned with elementAltDD.
			service.add(currentServ);
		}
	}
		

	/**
	 * Writes each substitution property as one property element with the text "key = value", the
	 * form initSubstProp reads back through Properties.load; the order follows the key
	 * enumeration.
	 */
	protected void loadsubstProps(Element propsEl){
		if (substProps!=null && substProps.size()!=0) {

			String key = null;
			String value = null;
			Enumeration enumeration = substProps.keys();
			while (enumeration.hasMoreElements()) {
				key = (String) enumeration.nextElement();
				value = substProps.getProperty(key);
				load(propsEl, key + " = " + value, "property");
			}
		}
	}
	
	/**
	 * First renames each key starting with "web:" so a backslash precedes the colon, changing
	 * deployProp itself, then writes every entry as "key = value". Without the escape,
	 * Properties.load in initDeployProp takes the first colon as the separator: "web:x = 1" reads
	 * back as key "web" with value "x = 1", while "web\:x = 1" reads back as key "web:x" with
	 * value "1".
	 */
	protected void loadDeployProps(Element propsEl) {
		if (deployProp!=null && deployProp.size() != 0){
			String key = null;
			String value = null;

			Enumeration enumeration = deployProp.keys();
			while (enumeration.hasMoreElements()) {
				key = (String) enumeration.nextElement();
				if (key.startsWith("web:")){
					String newKey = "web\\:"+key.substring(key.indexOf(":")+1);
					value = deployProp.getProperty(key);
					deployProp.remove(key);
					deployProp.setProperty(newKey, value);
				}
			}
			enumeration = deployProp.keys();
			while (enumeration.hasMoreElements()) {
				key = (String) enumeration.nextElement();
				value = deployProp.getProperty(key);
				load(propsEl, key + " = " + value, "property");
			}					
			// After writing, deployProp gains a container_type entry when it had none, using
			// TYPE_B if containerType is null.
			if (deployProp.getProperty("container_type") == null){
				if (containerType==null){
					containerType= TYPE_B ;
				} 
				deployProp.setProperty("container_type", containerType);
			}
		}
	}

	/**
	 * Parses each child's text with Properties.load, so one element may hold several lines and a
	 * later key overwrites an earlier one. A deployment element with no child nodes at all sets
	 * substProps to null, while one holding only whitespace still gets an empty Properties.
	 */
	protected void initSubstProp(Element el) {
		try {
			Element pEl = null;
			NodeList propList = el.getChildNodes();
			if (propList != null && propList.getLength() != 0) {
				substProps = new Properties();
				ByteArrayInputStream stream = null;
				String value = null;
				for (int i = 0; i < propList.getLength(); i++) {
					if (propList.item(i).getNodeType() == Node.ELEMENT_NODE) {
						pEl = (Element) propList.item(i);
						value = getTextValue(pEl);
						if (value != null) {
							stream = new ByteArrayInputStream(value.getBytes());
							try {
								substProps.load(stream);
							} catch (IOException ioe) {
								toLog(ioe);
							}
						}
					}
				}
			} else {
				substProps = null;
			}
		} catch (Exception e) {
			toLog(e);
		}
	}

	/**
	 * Works like initSubstProp but seeds the new Properties with container_type from containerType
	 * first, so a container_type line in the XML, loaded later, overrides it.
	 */
	protected void initDeployProp(Element el) {
		try {
			Element pEl = null;
			NodeList propList = el.getChildNodes();
			if (propList != null && propList.getLength() != 0) {
					deployProp = new Properties();
					if (containerType != null){
					    deployProp.setProperty("container_type", containerType);
					}
					ByteArrayInputStream stream = null;
					String value = null;
					for (int i = 0; i < propList.getLength(); i++) {
							if (propList.item(i).getNodeType() == Node.ELEMENT_NODE) {
								pEl = (Element) propList.item(i);
								value = getTextValue(pEl);
								if (value != null) {
									stream = new ByteArrayInputStream(value.getBytes());
									try {
									deployProp.load(stream);
									} catch (IOException ioe) {
										toLog(ioe);
									}
								}
							}
					}
			} else {
				deployProp = null;
			}
		} catch (Exception e) {
			toLog(e);
		}
	}

	/**
	 * Writes one support per array entry; a null array writes a single "P4" so the element meets
	 * the dtd's support+ rule, while an empty array writes nothing.
	 */
	protected void loadSupport(Element suppEl){
		if (supports != null){
			for (int i=0; i<supports.length; i++){
				load(suppEl, supports[i], "support");
			}
		}
		else {
			load(suppEl, "P4", "support");
		}
	}
	
	/**
	 * Collects the text of every child element whatever its tag; an empty support element
	 * contributes null.
	 */
	protected String []initSupport(Element el){
		NodeList supportList = el.getChildNodes();
		String [] support = null;
		Vector supportV = new Vector();
		
		if (supportList != null){
			Element supportEl = null;
			for (int i=0; i<supportList.getLength(); i++){
				if (supportList.item(i).getNodeType() == Node.ELEMENT_NODE){
					supportEl = (Element)supportList.item(i);
					supportV.add(getTextValue(supportEl));
				}
			}
		}
		support = new String[supportV.size()];
		supportV.copyInto(support);
		return support;
	}
	
	//creates simple element as child, append it in parent and returns it
	
	protected Element load(Element el, String value, String tagName){
		Element nextElement = null;
		Text textNode = null;
		
		if (value == null){
			value = "";
		}
		nextElement = mainDocument.createElement(tagName);	

		textNode = mainDocument.createTextNode(value);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);
		
		return nextElement;
	}
	
	//loads login info in xml file
	
	protected void loadLoginInfo(Element el){
		// The port is written in decimal and parsed back with Integer.parseInt in initLoginInfo.
		load(el,info.getRemoteHost(),"host");
		load(el,String.valueOf(info.getRemotePort()),"port");

		String[] transportProtocol = info.getTransportProtocol();
		// Expects getTransportProtocol to return an array; an empty one writes no
		// transport-protocol element.
		for (int i = 0; i < transportProtocol.length; i++){
			load(el,transportProtocol[i],"transport-protocol");
		}
		load(el,info.getUserName(),"user-name");
		// With a password file, the password goes into that SecStoreFS file under key
		// "user-password" and the XML keeps only the file name in psw-file; otherwise the password
		// is written as the text of user-password.
		if (pswFile!=null){
			Element temp = mainDocument.createElement("user-password");
			load(temp,pswFile,"psw-file");
			setProperties(pswFile, "user-password", info.getUserPassword());
			el.appendChild(temp);
		}else{
			load(el,info.getUserPassword(),"user-password");
		}
	}
	
	//inits login info from xml file
	
	protected void initLoginInfo(Element el){
		// Sets fields on the existing LoginInfo one child at a time; transport protocols are
		// collected and set once at the end, replacing any earlier list.
		NodeList loginList = el.getChildNodes();
		if (loginList != null){
			Element loginEl = null;
			String nextElTag = null;
			String value = null;
			Vector protocol = new Vector();
			Element temp = null;

			for (int i = 0; i < loginList.getLength(); i++){
				if (loginList.item(i).getNodeType() == Node.ELEMENT_NODE){
					loginEl = (Element)loginList.item(i);
					nextElTag = loginEl.getNodeName();
					if (nextElTag.equals("host")){
						value = getTextValue(loginEl);
						info.setRemoteHost(value);
					}
					else { 
						if (nextElTag.equals("port")){
							value = getTextValue(loginEl);
							// A missing or non-numeric port makes Integer.parseInt throw
							// NumberFormatException, which leaves this method and
							// loadFieldsFromDocument.
							info.setRemotePort(Integer.parseInt(value));
						}
						else {
							if (nextElTag.equals("transport-protocol")){
								value = getTextValue(loginEl);
								protocol.add(value);
							}
							else {
								if (nextElTag.equals("user-name")){
									value = getTextValue(loginEl);
									info.setUserName(value);
								}
								else {
									if (nextElTag.equals("user-password")){
										// A child element means the password is read from the
										// named secure store file, and getPropertyValue returns
										// the empty string when that store cannot be opened;
										// otherwise the element's own text is the password.
										temp = getFirstElement(loginEl);
										if (temp!=null){
											value = getPropertyValue(getTextValue(temp), "user-password");
										} else {
											value = getTextValue(loginEl);
										}
										info.setUserPassword(value);
									}
								}
							}
						}
					}
				}
			}
			String[] transportProtocol = new String[protocol.size()];
			protocol.copyInto(transportProtocol);
			info.setTransportProtocol(transportProtocol);
		}
	}
	
	//returns text value of setted Element
	
	protected String getTextValue(Element element){
		String value = null;
		Node node = null;
		
		if (element != null){
			node = element.getFirstChild();
			if ((node != null) && (node.getNodeType() == Node.TEXT_NODE)){
				value = ((Text)node).getNodeValue();
				if (value.trim().equals("") || value.trim().equals("null")){
					return null;
				}
				
			return value.trim();
			}
		}
		return null;
	}

	/**
	 * Strips the project directory prefix from path so that the XML stores paths relative to
	 * prjDir. A path that does not start with prjDir followed by a separator is returned unchanged,
	 * for example "/pother/a.ear". prjDir "/p" and path "/p/a.ear" give "/a.ear". A null path
	 * returns null even when prjDir is unset.
	 */
	private String getRelativePath(String path) throws Exception{
		String result = null;
		if (path == null){
			return null;
		}
		if (prjDir == null){
			throw new Exception("Project directory is not set.");
		}
		int dirLength = prjDir.length();
		// A '/' right after the prefix is accepted as well as File.separatorChar, so on a platform
		// whose separator is '\' both "p\a.ear" and "p/a.ear" lose the "p" prefix.
		if (!path.startsWith(prjDir) || (path.length() > dirLength && !prjDir.endsWith(File.separator)
				&& path.charAt(dirLength) != File.separatorChar && path.charAt(dirLength) != '/')){
			result = path;
		}
		else{
			result = path.substring(prjDir.length());
		}
		return result;
	}

	public String[] getUseAltEar() {
		return useAltEar;
	}


	public void setUseAltEar(String[] useAltEar) {
		this.useAltEar = useAltEar;
	}


	public String[] getUseAltElem() {
		return useAltElem;
	}


	public void setUseAltElem(String[] useAltElem) {
		this.useAltElem = useAltElem;
	}


	/**
	 * Resolves path against prjDir when one is set and returns it unchanged otherwise. A relative
	 * path is joined with a single separator: prjDir "/p/" and "x.xml" give "/p/x.xml". This trims
	 * a trailing separator from the prjDir field itself, and later getRelativePath and concatPath
	 * calls see the trimmed value.
	 */
	private String getAbsolutePath(String path){
		String result = null;
		if (prjDir!=null && !prjDir.trim().equals("")){
			File f = new File(path);
			if (!f.isAbsolute()){
				if (prjDir.endsWith(File.separator) && prjDir.length()>0){
					prjDir = prjDir.substring(0, prjDir.length()-1);
				}
				if (!path.startsWith(File.separator)){
					path = File.separator+path;
				}
				result = prjDir + path;
			}
			else {
				// If the file object which is relative will be absolute it always 
				// will be concatenated with the current working directory.
				// f.isAbsolute() does not detect if the path is really absolute,
				// so this case is also checked.
				if(f.getAbsolutePath().startsWith(File.separator)){
					// For "/x.xml" with prjDir "/p", "/p/x.xml" is taken if it exists, then
					// "/x.xml" if that exists, and "/p/x.xml" is returned when neither does.
					File absFile = new File(prjDir, path);
					if (absFile.exists()){
						result = absFile.getAbsolutePath();
					} else {
						if (f.exists()){
							result = f.getAbsolutePath();
						} else {
							result = absFile.getAbsolutePath();
						}
					}
				} else {
					// Reached when the absolute form does not start with the separator, as with a
					// drive-letter path, which is kept unchanged.
					result = path;
				}
						
			}	
		}
		else {
			result = path;
		}
		
		return result;
	}
	
	public LoginInfo getInfo() {
		return info;
	}

	public void setInfo(LoginInfo info) {
		this.info = info;
	}


	public String getVersionId() {
		return versionId;
	}


	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public void setProjectDirectory(String prjDir){
		this.prjDir = prjDir;
	}

	public String getProjectDirectory(){
		return prjDir;
	}

	public String getLogFile() {
		return logFile;
	}


	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}


	public String[] getSupports() {
		return supports;
	}


	public void setSupports(String[] supports) {
		this.supports = supports;
	}

	/**
	 * Creates deployProp on first use, so properties can be added before any XML has been read.
	 */
	public void addToDeployProperties(String key, String value){
		if (deployProp == null){
			deployProp = new Properties();	
		}
		deployProp.setProperty(key, value);
	}
	
	public Properties getDeployProperties(){
		return deployProp;
	}

	/**
	 * The properties must be in this format:
	 * key -> property name
	 * value -> property value
	 * @param props
	 */
	public void setDeployProperties(Properties props){
		deployProp = props;
	}
	
	/**
	 * deployProp must have been set, for instance through initDeployProp, addToDeployProperties or
	 * setDeployProperties; a null deployProp throws NullPointerException here.
	 */
	public String getContainerType(){
		return deployProp.getProperty("container_type");
	}

	/**
	 * Also switches dObjectType to J2EE_MODULE, though loadDocumentFromFields still writes the ear
	 * file instead whenever earPath is non-null.
	 */
	public void setJ2EEModule(DeployableModul _module) {
		module = _module;
		dObjectType = J2EE_MODULE;
	}


	public DeployableModul getJ2EEModule() {
		return module;
	}


	public String getEarPath() {
		return earPath;
	}


	public void setEarPath(String earPath) {
		this.earPath = earPath;
		dObjectType = EAR;
	}
	
	public String getDeplObjectType(){
		return dObjectType;
	}
	
	/**
	 * Returns earPath unchanged when it names an existing file or no project directory is set;
	 * otherwise it prefixes prjDir after turning both slash kinds into File.separatorChar. With
	 * prjDir "C:/proj" and earPath "app.ear" on a '\' platform the result is "C:\proj\app.ear";
	 * only prjDir is converted, not earPath.
	 */
	public String getFullEarPath() {
		String dir = prjDir;
		if (dir == null || new File(earPath).exists()){
			return earPath;
		}
		else{
			dir = dir.replace('\\', File.separatorChar);
			dir = dir.replace('/', File.separatorChar);
			if (dir.endsWith(File.separator)){
				return dir+earPath;
			}
			else{
				return dir+File.separator+earPath;
			}
		}
	}


	public String getDisplayName() {
		return displayName;
	}


	public void setDisplayName(String name) {
		displayName = name;
	}


	public Vector getEntryName() {
		return entryName;
	}


	/**
	 * The given Vector is stored as is, and null is replaced by a new empty one so index loops
	 * never meet a null list.
	 */
	public void setEntryName(Vector entryName) {
		this.entryName = entryName;
		if (entryName == null){
			this.entryName = new Vector();
		}
	}
	
	public Hashtable getAliases(){
		return aliases;
	}

	public void setAliases(Hashtable alias){
		aliases = alias;
		if (aliases == null){
			aliases = new Hashtable();
		}
	}

	/**
	 * Skips the call when either argument is null, since Hashtable accepts neither null keys nor
	 * null values.
	 */
	public void setAlias(String war, String alias){
		if (!(war == null || alias == null)){
	       aliases.put(war, alias);
		}
	}

	/**
	 * Returns a new array each call; null entries mark elements without web service data.
	 */
	public WebServiceRelated[] getService() {
		WebServiceRelated [] web = new WebServiceRelated[service.size()];
		service.copyInto(web);
		return web;
	}


	/**
	 * Copies the array into a new Vector; a null array leaves service null.
	 */
	public void setService(WebServiceRelated[] service) {
		Vector temp = null;
		if (service != null){ 
			temp = new Vector();
			for (int i = 0; i < service.length; i++){
				temp.add(service[i]);
			}
		}
		this.service = temp;
	}


	public String getAction_type() {
		return action_type;
	}


	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public void setComponentsXml(String xml){
		components_xml = xml;
	}
	
	public String getComponentsXml(){
		return components_xml;
	}

	public SecurityRoles[] getRoles() {
		return roles;
	}


	public void setRoles(SecurityRoles[] roles) {
		this.roles = roles;
	}


	public UserRoleMappings getRoleMapTable() {
		return roleMapTable;
	}

	public void setRoleMapTable(UserRoleMappings roleMapTable) {
		this.roleMapTable = roleMapTable;
	}

	public InfoObject[] getEarFileAltDD() {
		return ear_fileAltDD;
	}


	public void setEarFileAltDD(InfoObject[] altDD) {
		ear_fileAltDD = altDD;
	}
	
	/**
	 * Replaces an existing alt DD that has the same entry name, otherwise appends; an alt DD with
	 * a null or empty entry name is ignored. Adding "META-INF/x.xml" twice leaves one entry
	 * holding the second object. useAltEar is not resized, so an appended entry is written with
	 * "yes" by loadEarFile.
	 */
	public void addEarFileAltDD(InfoObject altDD) {
		if(altDD != null && altDD.getEntryName() != null && !altDD.getEntryName().equals("")){
		if (ear_fileAltDD == null){
			ear_fileAltDD = new InfoObject[1];
			ear_fileAltDD[0] = altDD;
		}else{
			for(int i = 0 ; i < ear_fileAltDD.length ; i++){
				if(ear_fileAltDD[i] != null && ear_fileAltDD[i].getEntryName() != null 
					&& ear_fileAltDD[i].getEntryName().equals(altDD.getEntryName())){
					ear_fileAltDD[i] = altDD;
					return ;
				}
			}
			InfoObject[] newAltDDs = new InfoObject[ear_fileAltDD.length+1];
			System.arraycopy(ear_fileAltDD, 0, newAltDDs, 0, ear_fileAltDD.length);
			newAltDDs[ear_fileAltDD.length] = altDD;
			ear_fileAltDD = newAltDDs;
			}
		}
	}


	public Vector getElementAltDD() {
		return elementAltDD;
	}


	public void setElementAltDD(Vector altDD) {
		elementAltDD = altDD;
	}
	
	public void setComponentXmlDoc( SComponentsXmlDocument doc) {
		compXmlDoc = doc;
	}
	
	public SComponentsXmlDocument getComponentXmlDoc() {
		return compXmlDoc;
	}

	/**
	 * Builds the components document from compXmlDoc's fields and writes it to components_xml in
	 * UTF-8 with its own inline DOCTYPE; compXmlDoc must be set first through setComponentXmlDoc
	 * or readComponentXML.
	 */
	public void writeComponentsXml() throws IOException {
		Document doc = compXmlDoc.loadDocumentFromFields();
		writer.write(doc, components_xml,
				"<!DOCTYPE server-components-management [\n"
				+ "<!ELEMENT server-components-management (component*)>\n"
				+ "<!ELEMENT component (component-name, component-file)>\n"
				+ "<!ATTLIST component action (deploy|update|remove) \"deploy\">\n"
				+ "<!ATTLIST component type (library|service|interface) #REQUIRED>\n"
				+ "<!ELEMENT component-name (#PCDATA)>\n"
				+ "<!ELEMENT component-file (archive-file-location, server-mapping-location?)>\n"
				+ "<!ELEMENT archive-file-location (#PCDATA)>\n"
				+ "<!ELEMENT server-mapping-location (#PCDATA)>\n"
				+ "]>", "UTF-8");
	}
	
	/**
	 * Returns null without touching compXmlDoc when no components file is named; a parse failure
	 * is rethrown as IOException carrying only the SAX message.
	 */
	public SComponentsXmlDocument readComponentXML () throws IOException {
		if (components_xml == null) {
			return null;
		}
		Document doc = null;
		try {
			doc = parser.parse(components_xml);
		} catch (SAXException sax) {
			throw new IOException(sax.getMessage());
		}
		compXmlDoc = new SComponentsXmlDocument();
		compXmlDoc.loadFieldsFromDocument(doc);
		return compXmlDoc;
	}
	
	/**
	 * Builds a fresh document on each call and stores it in mainDocument before any load helper
	 * runs, since they all create nodes on it. Children follow the dtd order, an ear path takes
	 * precedence over a module, and version-id is always written, as empty text when null.
	 * getRelativePath throws without prjDir; for a module or log file that exception leaves this
	 * method, while loadEarFile only prints it.
	 */
	public Document loadDocumentFromFields() throws Exception{
		Element tempElement = null;
		
		mainDocument = StandardDOMParser.createDocument();
		mainElement = mainDocument.createElement("deploy-manager-config");
		mainDocument.appendChild(mainElement);
		
		load(mainElement, versionId, "version-id");

		if (prjDir != null){
			load(mainElement, prjDir, "project-dir");
		}
		
		if (earPath != null) {
			tempElement = mainDocument.createElement("deployable-object");
			Element earEl = mainDocument.createElement("ear-file");
			loadEarFile(earEl);
			tempElement.setAttribute("action-type", action_type);
			tempElement.appendChild(earEl);
			mainElement.appendChild(tempElement);
		} else if (module != null) {
			tempElement = mainDocument.createElement("deployable-object");
			Element moduleEl = mainDocument.createElement("j2ee-module");
			loadModule(moduleEl);
			tempElement.setAttribute("action-type", action_type);
			tempElement.appendChild(moduleEl);
			mainElement.appendChild(tempElement);
		}
		if (entryName != null) {
			loadElement(mainElement);
		}
		
		tempElement = mainDocument.createElement("login-info");
		loadLoginInfo(tempElement);
		
		mainElement.appendChild(tempElement);
	
		tempElement = mainDocument.createElement("user-role-mapping");
		loadUserRole(tempElement);
		mainElement.appendChild(tempElement);
		
		tempElement = mainDocument.createElement("components-info");
		if (components_xml!=null && !components_xml.equals("")){
			load(mainElement, components_xml, "server-components-xml");
		}
		// library-info is skipped only when both are null; an empty library-info element fits the
		// dtd.
		if (libInfo != null || refInfo != null){
			tempElement = mainDocument.createElement("library-info");
			loadLibrary(tempElement);
			loadReferences(tempElement);
			mainElement.appendChild(tempElement);
		}
		tempElement = mainDocument.createElement("supports");
		loadSupport(tempElement);
		mainElement.appendChild(tempElement);

		tempElement = mainDocument.createElement("deployment-properties");
		loadDeployProps(tempElement);
		mainElement.appendChild(tempElement);
		
		tempElement = mainDocument.createElement("repl-var-properties");
		loadsubstProps(tempElement);
		mainElement.appendChild(tempElement);
		
		if (logFile != null) {
			// Log file paths are absolute after reading, so they are written back relative to
			// prjDir.
			load(mainElement, getRelativePath(logFile),"log-file");
		}
		return mainDocument;
	}
	
	/**
	 * Dispatches each child of the root by tag name and ignores unknown tags. entryName,
	 * elementAltDD and service are cleared first, while other fields keep earlier values unless
	 * the document replaces them. Relative paths are resolved against prjDir while they are read,
	 * so project-dir has to come before the deployable object and elements, as the dtd orders it;
	 * a repeated element tag appends another element entry.
	 */
	public void loadFieldsFromDocument(Document document) throws WrongStructureException {
		Element elm = document.getDocumentElement();
		NodeList list = elm.getChildNodes();
		Element element = null;
		String tag = null;
		SimpleEARClassLoader loader = null;
		entryName.clear();
		elementAltDD.clear();
		service.clear();
	
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();
				if (tag.equals("version-id")) {
					versionId = getTextValue(element);
				}
				else {
					if (tag.equals("project-dir")) {
						// A project directory set beforehand through setProjectDirectory is kept
						// over the one in the XML.
						if (prjDir == null) {
							prjDir = getTextValue(element);
						}
					}
					else {
						if (tag.equals("deployable-object")) {
							initDeployableObject(element);
						}
						else {
							// An ear-file directly under the root is accepted as well as one
							// inside deployable-object.
							if (tag.equals("ear-file")) {
								initEarFile(element);
								String earFileName = earPath;
								if (prjDir != null && ! (new File(earPath).exists())) {
									prjDir = replaceSeparator(prjDir);
									if (prjDir.endsWith(File.separator)) {
										earFileName = prjDir + earPath;
									} else {
										earFileName = prjDir + File.separator + earPath;
								    }
								}
								// A SimpleEARClassLoader is opened over the resolved ear file name
								// and cleared once all children have been read.
								loader = new SimpleEARClassLoader(null, earFileName);
							}
							else {
								if (tag.equals("element")) {
									initElement(element);
								}
								else {
									if (tag.equals("login-info")) {
										initLoginInfo(element);
									}
									else {
										if (tag.equals("user-role-mapping")) {
											roles = initUserRoles(element);
										}
										else {
											if (tag.equals("server-components-xml")) {
												components_xml = getTextValue(element);
											}
											else {
												if (tag.equals("supports")) {
													supports = initSupport(element);
												}
												else {
													if (tag.equals("deployment-properties")) {
														initDeployProp(element);
													}
													else {
														if (tag.equals("repl-var-properties")) {
															initSubstProp(element);
														}
														else {
															if (tag.equals("log-file")) {
																logFile = getTextValue(element);
																if(logFile != null){
																	// Made absolute against prjDir, which
																	// loadDocumentFromFields turns back into a relative
																	// path.
																	logFile = getAbsolutePath(logFile);
																}
															}
															else {
																if (tag.equals("library-info")) {
																	initLibraries(element);
																	initReferences(element);
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (loader != null ) {
			loader.clear();
		}
		// Without an ear path at most one element entry is allowed: a module config with two
		// element tags leaves both vectors at size two and fails the whole read.
		if (earPath == null && elementAltDD.size()>1 && entryName.size() >1 ) {
			throw new WrongStructureException("The ear path in deployer xml is null so there must be only one element!");
		}
	}
	
	/**
	 * Turns both '\' and '/' into File.separatorChar, so "a/b\c" becomes "a\b\c" on a platform
	 * whose separator is '\'.
	 */
	private String replaceSeparator(String path) {
		String newPath = path.replace('\\', File.separatorChar);
		return newPath.replace('/', File.separatorChar);
	}
	
	/**
	 * Maps each entry name to all web service files of that element: the webservices.xml alt DD,
	 * the sapwebservices.xml alt DD, the client alt DD, then the non-null wsdl files. It walks
	 * entryName by index and reads service at the same index, so service must be at least as long;
	 * elements with a null service get no key.
	 */
	public Hashtable getWebServicesFiles(){
		Hashtable res = new Hashtable();
		Vector temp = null;
		WebServiceRelated wsr = null;
		InfoObject[] infsTemp = null;
		
		for (int i = 0; i < entryName.size(); i++){
			if (service.elementAt(i)!= null) {
				temp = new Vector();
				wsr = ((WebServiceRelated)service.elementAt(i));
				if (wsr.getWebServAltDD() != null){
					temp.add(wsr.getWebServAltDD());
				}
				if (wsr.getSapWebServAltDD() != null){
					temp.add(wsr.getSapWebServAltDD());
				}
				if (wsr.getWebServClientAltDD() != null){
					temp.add(wsr.getWebServClientAltDD());
				}
				if (wsr.getWebServWsdlFiles() != null){
					infsTemp = wsr.getWebServWsdlFiles();
					for (int k = 0; k <infsTemp.length; k++){
						if (infsTemp[k] != null){
							temp.add(infsTemp[k]);
						}
					}
				}
				infsTemp = new InfoObject[temp.size()];
				temp.copyInto(infsTemp);
				res.put(entryName.elementAt(i), infsTemp);
			}
		}		
		return res;
	}
	
	/**
	 * Maps each entry name to the InfoObject[] at the same index of elementAltDD, skipping null
	 * names or arrays.
	 */
	public Hashtable getAltDDAsHahstable(){
		Hashtable res = new Hashtable();
		
		for (int i = 0; i < entryName.size(); i++){
			if (entryName != null && entryName.elementAt(i)!= null
					&& elementAltDD != null && elementAltDD.elementAt(i)!= null){
				res.put(entryName.elementAt(i), elementAltDD.elementAt(i));
			}
		}		
		return res;
	}
	
	public void setLibraries(LibraryInfo[] info){
		libInfo = info;
    }
	public LibraryInfo[] getLibraries(){
		return libInfo;
	}
	
	public void setRefInfo(Hashtable info){
		refInfo = info;
	}
	
	public Hashtable getRefInfo(){
		return refInfo;
	}
	
	/**
	 * Writes one library per entry that has a name, with a lib-jar per file giving its path as
	 * text and its entry name as server-map-name when present; null or nameless entries are
	 * skipped.
	 */
	public void loadLibrary(Element el){
		Element libEl = null;
		Element tempEl = null;
		
			for (int r = 0; r < libInfo.length; r++){
		           libEl=mainDocument.createElement("library");
		           if (libInfo[r] != null && libInfo[r].getLibraryName() != null){
		   		    load(libEl, libInfo[r].getLibraryName(), "lib-name");
		   	       if (libInfo[r].getLibraryFile() != null){
			           for (int i = 0; i < libInfo[r].getLibraryFile().length; i++){
				          tempEl = load(libEl, libInfo[r].getLibraryFile()[i].getFilePath(), "lib-jar");
				          if (libInfo[r].getLibraryFile()[i].getEntryName() != null) {
				     	    tempEl.setAttribute("server-map-name", libInfo[r].getLibraryFile()[i].getEntryName());
				          }
			           }
		           }
		   	       el.appendChild(libEl);
		          } 
		     }					
	 
	  }

	/**
	 * Writes one reference per key of refInfo, the key as from-loader and one to-loader per array
	 * value; a null refInfo writes nothing.
	 */
	public void loadReferences(Element el){
		if (refInfo == null){
			return ;
		}
		Element refEl = null;
		String key = null;
		String[] values = null;
		
		Enumeration enumeration = refInfo.keys();
		while (enumeration.hasMoreElements()) {
			refEl=mainDocument.createElement("reference");
			key = (String) enumeration.nextElement();
			values = (String[]) refInfo.get(key);
			load(refEl,key,"from-loader");
			for (int i=0; i<values.length; i++){
				load(refEl, values[i] , "to-loader");
			}
			el.appendChild(refEl);
		}
		
	}
	
	/**
	 * Replaces libInfo with the libraries read. A library needs a lib-name and at least one
	 * lib-jar or it is dropped; each lib-jar becomes an InfoObject built from its server-map-name
	 * attribute, empty when absent, and its text. getElementsByTagName searches all descendants,
	 * and only the first lib-name counts.
	 */
	public void initLibraries(Element libInfoEl) {
		NodeList list = libInfoEl.getChildNodes();
		
		if (list == null){
			libInfo = null;
			return ;
		}
		
		Vector libV = new Vector();
		LibraryInfo libInf = null;
		Element libEl = null;
		String libName = null;
		String libJar = null;
		String mapping = null;
		NodeList list1 = null;
		InfoObject[] infoes = null;
		
		for (int i =0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				libEl = (Element)list.item(i);
				if(libEl != null && libEl.getNodeName().equals("library")){
					list1 = libEl.getElementsByTagName("lib-name");
					if (list1 != null && list1.getLength() != 0){
						libName = getTextValue((Element)list1.item(0));
						list1 = libEl.getElementsByTagName("lib-jar");
						if (list1 != null && list1.getLength() != 0){
							infoes = new InfoObject[list1.getLength()];
							for (int j = 0; j<list1.getLength(); j++){
								libJar = getTextValue((Element)list1.item(j));
								mapping = ((Element)list1.item(j)).getAttribute("server-map-name");
								infoes[j] = new InfoObject(mapping, libJar);
							}
							libInf = new LibraryInfo();
							libInf.setLibraryName(libName);
							libInf.setLibraryFile(infoes);
							libV.add(libInf);
						}
					}
				}
			}
		}
		libInfo = new LibraryInfo[libV.size()];
		libV.copyInto(libInfo);
	}

	/**
	 * Collects every reference under library-info, at any depth, into refInfo as from-loader to
	 * to-loader array, and sets refInfo to null when there is none. A repeated from-loader
	 * overwrites the earlier entry, and a reference lacking from-loader or to-loader is skipped.
	 */
	public void initReferences(Element libInfoEl) {
		NodeList list = libInfoEl.getElementsByTagName("reference");
		
		if (list == null || list.getLength() == 0){
			refInfo = null;
			return ;
		}
		refInfo = new Hashtable();
		
		Element refEl = null;
		String fromLoader = null;
		String[] toLoaders = null;
		NodeList list1 = null;
		
		int k = 0;
		
		for (int i =0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				refEl = (Element) list.item(i);
				list1 = refEl.getElementsByTagName("from-loader");
				if (list1 != null && list1.getLength() != 0){
					fromLoader = getTextValue((Element)list1.item(0));
					list1 = refEl.getElementsByTagName("to-loader");
					if (list1 != null && list1.getLength() != 0){
						toLoaders = new String[list1.getLength()];
						for (k = 0; k <list1.getLength(); k++){
							toLoaders[k] = getTextValue((Element)list1.item(k));
						}
						refInfo.put(fromLoader, toLoaders);
					}
				}
			}
		}		
	}
	
	/**
	 * Reads the ear-file or j2ee-module child, then takes action_type from the attribute,
	 * overriding what initEarFile set; an element without children returns first and leaves
	 * action_type unchanged.
	 */
	public void initDeployableObject(Element element){
		NodeList list = element.getChildNodes();
		if (list==null || list.getLength() == 0){
			return;
		}
		
		String tagName = null;
		Element el = null;
		
		for (int i = 0; i < list.getLength(); i++){
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				el = (Element)list.item(i);
			    tagName = el.getTagName();
			    if (tagName.equals("ear-file")){
			    	initEarFile(el);
			    } 
			    else{
			    	if (tagName.equals("j2ee-module")){
			    		initModule(el);
			    	}
			    }
			}
		}
		action_type = element.getAttribute("action-type");
	}
	
	/**
	 * Creates a new DeployableModul on each call, fills in its archive path and alt DDs, and
	 * registers it through setJ2EEModule, which marks the object type as module. The archive path
	 * is kept as written, while alt DD pathnames go through getAbsolutePath.
	 */
	public void initModule(Element element){
		NodeList list = element.getChildNodes();
		if (list == null || list.getLength() == 0){
			return;
		}
		
		String name=null;
		module = new DeployableModul();
		for (int i = 0; i < list.getLength(); i++){
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element el = (Element)list.item(i);
				name = el.getNodeName();
				if (name.equals("archive-path")){
					module.setFilePath(getTextValue(el));
				}
				else{
					if (name.equals("altdd")){
		    			if (el.getChildNodes() != null) {
				            module.addAltDD(getInfoFromElement(el));
				        }
					}
				}
			}
		}
		module.setContainer(element.getAttribute("container"));
		setJ2EEModule(module);
	}

	/**
	 * Turns a table of library name to InfoObject[] files into LibraryInfo entries marked
	 * "deploy"; null or empty input resets libInfo to an empty array.
	 */
	public void setDeployable_library(Hashtable deployable_library) {
		if (deployable_library == null || deployable_library.size() == 0){
			libInfo = new LibraryInfo[0];
			return;
		}
		Vector libInfoVector = new Vector();
		LibraryInfo libObj = null;
		
		for (Enumeration enumeration = deployable_library.keys(); enumeration.hasMoreElements();){
			libObj = new LibraryInfo();
			libObj.setLibraryName((String)enumeration.nextElement());
			libObj.setLibraryNameAttribute("deploy");
			libObj.setLibraryFile((InfoObject[])deployable_library.get(libObj.getLibraryName()));
			libInfoVector.add(libObj);
		}
		libInfo = new LibraryInfo[libInfoVector.size()];
		libInfoVector.copyInto(libInfo);
	}

	/**
	 * Records displayName as from-loader with its referenced loaders; a null list is stored as an
	 * empty array, and a repeated displayName replaces the earlier list.
	 */
	public void setReferenced_library(String displayName, String[] referenced_library) {
		if (refInfo== null){
			refInfo = new Hashtable();
		}
		
		if (referenced_library == null){
			referenced_library = new String[0];
		}
		refInfo.put(displayName, referenced_library);
	}
	
	/**
	 * Builds an InfoObject from an altdd's pathname, resolved through getAbsolutePath, and its
	 * entry-name; a missing child leaves that field unset.
	 */
	private InfoObject getInfoFromElement(Element el) {
		InfoObject info = new InfoObject();
		
		NodeList altddList = el.getChildNodes();
		Element altddEl = null;
		
		for (int j = 0; j < altddList.getLength(); j++) {
			if (altddList.item(j).getNodeType() == Node.ELEMENT_NODE) {
				altddEl = (Element)altddList.item(j);
				if (altddEl.getNodeName().equals("pathname")){
					info.setFilePath(getAbsolutePath(getTextValue(altddEl)));
				}
				else {
					if (altddEl.getNodeName().equals("entry-name")){
						info.setEntryName(getTextValue(altddEl));
					}
				}

			}
		}
		return info;
	}
	
	public void setSubstProps(Properties p){
		substProps = p;
	}
	
	public Properties getSubstProps(){
		return substProps;
	}
	
	/**
	 * Makes this class's loader the thread context loader while the writer and parser are
	 * constructed, then restores the caller's loader.
	 */
	private void initXMLToolkit(){
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
		writer = new StandardDOMWriter();
		parser = new StandardDOMParser();
		Thread.currentThread().setContextClassLoader(cl);
	}

	public void setPasswordFile(String filePath) {
		pswFile = filePath;
	}

	/**
	 * Opens an existing SecStoreFS file and returns the value under key; any failure to open or
	 * read gives the empty string, and a missing key gives null.
	 */
	private String getPropertyValue(String file, String key) {
		Properties p = new Properties();
		SecStoreFS store = new SecStoreFS();
		try{
			store.setFilenames(file, null);
			// setProperties sets the same SID, so values written there can be read here.
			SecStoreFS.setSID("DeployTool");
			store.openExistingStore();
			p = store.getStringPairs();
		}catch(Exception e){
			return "";
		}
		return p.getProperty(key);
	}

	/**
	 * Stores the pair in the SecStoreFS file, creating the store when it cannot be opened:
	 * encrypted when encryption is possible and that creation succeeds, unencrypted otherwise. An
	 * existing key is updated, and if updating throws the pair is inserted; any remaining failure
	 * is only printed.
	 */
	private void setProperties(String file, String key,
			String value) {
		SecStoreFS store = new SecStoreFS();
		try {
			store.setFilenames(file, null);
			SecStoreFS.setSID("DeployTool");
			try{
				store.openExistingStore();
			}catch(Exception e1){
				if(store.isEncryptionPossible()){
					try{
						store.createStoreWithEncryption();
					}catch (Exception e2) {
						store.createStoreWithoutEncryption();
					}
				}else{
					store.createStoreWithoutEncryption();
				}
			}
			try{
				store.updatePair(key, value);
			}catch(Exception e1){
				store.insertPair(key, value);
			}
		} catch (Exception e) {
			toLog(e);
		}
	}
	/**
	 * Exceptions passed here are printed to standard error and not rethrown, so callers go on with
	 * partly filled data.
	 */
	private void toLog(Exception e){
		e.printStackTrace();
	}
}
