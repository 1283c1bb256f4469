/*
 * Converts an application-client deployment descriptor between an ApplicationClientDescriptor
 * object and a DOM tree, in both directions. Writing goes through loadDocument or
 * loadClientElement, which build elements in mainDocument, using load for plain text children and
 * an EnvironmentXmlUtil for environment entries and references. Reading goes through
 * loadDescriptor or loadApplicationDescriptor, which walk the root's direct child elements and
 * pass each reference kind to its own get method, collecting results in Vectors before copying
 * them into arrays. mainDocument is shared state: every element-creating method needs it set first
 * by init, loadDocument or setMainDocument. Icon paths pass through processString, so they are
 * stored with backslashes and read back with the platform separator.
 */
package com.sap.engine.services.appclient.descriptor.xml;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class J2EEApplicationDocument {

	/**
	 * DOCTYPE header that names the public application client 1.3 DTD by its identifier instead of
	 * carrying the declarations inline.
	 */
	public static final String dtdUrl = "<!DOCTYPE application-client PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application Client 1.3//EN\" \"http://java.sun.com/dtd/application-client_1_3.dtd\">";

	/**
	 * Inline DTD returned by getDTD; its content model fixes the child order icon, display-name,
	 * description, env-entry, ejb-ref, resource-ref, resource-env-ref, callback-handler, which
	 * loadClientElement follows when writing, and it makes every id attribute optional.
	 */
	public static final String dtd = "<!DOCTYPE application-client [\n" +
			"<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n" +
			"<!ELEMENT icon (small-icon?, large-icon?)>\n" +
			"<!ELEMENT small-icon (#PCDATA)>\n" +
			"<!ELEMENT large-icon (#PCDATA)>\n" +
			"<!ELEMENT display-name (#PCDATA)>\n" +
			"<!ELEMENT description (#PCDATA)>\n" +
			"<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
			"<!ELEMENT env-entry-name (#PCDATA)>\n" +
			"<!ELEMENT env-entry-type (#PCDATA)>\n" +
			"<!ELEMENT env-entry-value (#PCDATA)>\n" +
			"<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
			"<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
			"<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
			"<!ELEMENT home (#PCDATA)>\n" +
			"<!ELEMENT remote (#PCDATA)>\n" +
			"<!ELEMENT ejb-link (#PCDATA)>\n" +
			"<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n" +
			"<!ELEMENT res-ref-name (#PCDATA)>\n" +
			"<!ELEMENT res-type (#PCDATA)>\n" +
			"<!ELEMENT res-auth (#PCDATA)>\n" +
			"<!ELEMENT res-sharing-scope (#PCDATA)>\n" +
			"<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n" +
			"<!ELEMENT resource-env-ref-name (#PCDATA)>\n" +
			"<!ELEMENT resource-env-ref-type (#PCDATA)>\n" +
			"<!ELEMENT callback-handler (#PCDATA)>\n" +
			"<!ATTLIST application-client id ID #IMPLIED>\n" +
			"<!ATTLIST callback-handler id ID #IMPLIED>\n" +
			"<!ATTLIST description id ID #IMPLIED>\n" +
			"<!ATTLIST display-name id ID #IMPLIED>\n" +
			"<!ATTLIST ejb-link id ID #IMPLIED>\n" +
			"<!ATTLIST ejb-ref id ID #IMPLIED>\n" +
			"<!ATTLIST ejb-ref-name id ID #IMPLIED>\n" +
			"<!ATTLIST ejb-ref-type id ID #IMPLIED>\n" +
			"<!ATTLIST env-entry id ID #IMPLIED>\n" +
			"<!ATTLIST env-entry-name id ID #IMPLIED>\n" +
			"<!ATTLIST env-entry-type id ID #IMPLIED>\n" +
			"<!ATTLIST env-entry-value id ID #IMPLIED>\n" +
			"<!ATTLIST home id ID #IMPLIED>\n" +
			"<!ATTLIST icon id ID #IMPLIED>\n" +
			"<!ATTLIST large-icon id ID #IMPLIED>\n" +
			"<!ATTLIST remote id ID #IMPLIED>\n" +
			"<!ATTLIST res-auth id ID #IMPLIED>\n" +
			"<!ATTLIST res-ref-name id ID #IMPLIED>\n" +
			"<!ATTLIST res-sharing-scope id ID #IMPLIED>\n" +
			"<!ATTLIST res-type id ID #IMPLIED>\n" +
			"<!ATTLIST resource-env-ref id ID #IMPLIED>\n" +
			"<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n" +
			"<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n" +
			"<!ATTLIST resource-ref id ID #IMPLIED>\n" +
			"<!ATTLIST small-icon id ID #IMPLIED> \n]>";

	/**
	 * Exact, case-sensitive res-sharing-scope values that getResourceRef maps to 0 (Shareable) and
	 * 1 (Unshareable); any other spelling leaves the scope unset.
	 */
	public static final String SHAREABLE = "Shareable";
	public static final String UNSHAREABLE = "Unshareable";
	/**
	 * Exact res-auth values that getResourceRef maps to 3 (Application) and 2 (Container).
	 */
	public static final String APPLICATION_TRANSACTION = "Application";
	public static final String CONTAINER_TRANSACTION = "Container";

	/**
	 * Factory document for every element created here, so element-creating methods must not run
	 * before it is assigned; docElement is set only by setMainDocument, and clients is the parent
	 * used by addClientElement.
	 */
	protected Document mainDocument;
	protected Element docElement;	
	protected Element clients;
	/**
	 * Error text taken from EnvironmentXmlUtil during the most recent loadClientElement call; each
	 * call overwrites it, and it may be null.
	 */
	private String illegalArgumentException = null;

	public Document getMainDocument(){
		return mainDocument;
	}
	public String getDTD(){
		return dtd;
	}

	/**
	 * The root name is checked before any field is written, so a rejected document leaves all
	 * fields unchanged. getElementsByTagName on an element searches only its descendants, so
	 * clients is assigned only when an application-client element is nested under the root;
	 * otherwise clients keeps its previous value.
	 */
	public void setMainDocument(Document doc) throws WrongStructureException{
		if (!doc.getDocumentElement().getNodeName().equals("application-client")){
			throw new WrongStructureException("appclient_0200");
		}

		mainDocument = doc;
		docElement = doc.getDocumentElement();
		NodeList nodeList = docElement.getElementsByTagName("application-client");
		if (nodeList.item(0) != null){
			clients = (Element)nodeList.item(0);
		}		
	}	

	public Element getDocElement() {
		return docElement;
	}

	public Element getClientsElement() {
		return clients;
	}

	/**
	 * Starts a fresh document whose root becomes clients, giving addClientElement a parent to
	 * append to.
	 */
	public void init() {
		mainDocument = createDOMDocument();
		clients = mainDocument.createElement("aplication-client");
		mainDocument.appendChild(clients);
	}

	/**
	 * Needs clients to be non-null, which init or a matching setMainDocument provides; a null
	 * descriptor throws instead of appending anything.
	 */
	public Element addClientElement(ApplicationClientDescriptor descr) throws WrongStructureException {
		if (descr != null) {
			Element entity = loadClientElement(descr);
			clients.appendChild(entity);

			return entity;
		} else {
			throw new WrongStructureException("appclient_0201");
		}
	}

	/**
	 * Replaces mainDocument with a new document and makes the built element its root; docElement
	 * and clients are not updated, so they may still point into the previous document.
	 */
	public Document loadDocument(ApplicationClientDescriptor descr){
		mainDocument = createDOMDocument();
		mainDocument.appendChild(loadClientElement(descr));
		return mainDocument;
	}

	/**
	 * Creates elements through mainDocument but does not attach the result; the caller decides
	 * where it goes. Null descriptor fields are simply omitted, and the children are appended in
	 * the order the DTD requires.
	 */
	public Element loadClientElement(ApplicationClientDescriptor descriptor) {
		Element entityElement = mainDocument.createElement("application-client");

		// The icon wrapper is written only when at least one icon exists, so the output never
		// contains an empty icon element.
		if ((descriptor.getSmallIcon() != null) || (descriptor.getLargeIcon() != null)){
			Element iconElement = mainDocument.createElement("icon");
			entityElement.appendChild(iconElement);
			if (descriptor.getSmallIcon() != null) {
				String smallIcon = ((descriptor.getSmallIcon()).getFileName());
				// Saving form: on a system whose separator is '/', "img/a.gif" is written as
				// "img\a.gif".
				String smallIconPr = processString(smallIcon, true);
				load(iconElement, smallIconPr, "small-icon");
			}
			if (descriptor.getLargeIcon() != null) {
				String largeIcon = ((descriptor.getLargeIcon()).getFileName());
				String largeIconPr = processString(largeIcon, true);
				load(iconElement, largeIconPr, "large-icon");
			}
		}

		String display = descriptor.getDisplayName();
		if (display != null) {
			load(entityElement, display, "display-name");
		}

		String beanDescription = descriptor.getDescription();
		if (beanDescription != null) {
			load(entityElement, beanDescription, "description");
		}

		// A new helper is created for each call, so the errors read back below belong only to this
		// descriptor.
		EnvironmentXmlUtil envXMLUtils =new EnvironmentXmlUtil();

		EnvironmentEntry[] envEntries = descriptor.getEnvironmentProperties();
		if (envEntries != null) {
			envXMLUtils.loadEnvEntr(mainDocument, entityElement, envEntries);
		}

		EJBeanReference[] refs = descriptor.getEJBeanReferences();
		if (refs != null) {
			envXMLUtils.loadEjbRefs(mainDocument, entityElement, refs);
		}

		ResourceReference[] resRefs = descriptor.getResourceReferences();
		if (resRefs != null) {
			envXMLUtils.loadResourceRefs(mainDocument, entityElement, resRefs);
		}

		ResourceEnvReference[] resEnvRefs = descriptor.getResourceEnvReference();
		if (resEnvRefs!= null){
			envXMLUtils.loadResourceEnvRefs(mainDocument, entityElement, resEnvRefs);
		}

		// Read after all four reference kinds have been written, so the stored text covers every
		// one of them.
		illegalArgumentException = envXMLUtils.getErrors();

		if (descriptor.getCallBack() != null) {
			String callback = descriptor.getCallBack();
			load(entityElement, callback, "callback-handler");
		}

		return entityElement;
	}

	/**
	 * A null value becomes an empty text node, so the element always has one text child. Each call
	 * appends to the end of el, so the order of calls decides the order in the document.
	 */
	protected void load(Element el, String value, String tagName) {
		if (value == null){
			value = new String("");
		}
		Element nextElement = mainDocument.createElement(tagName);		
		Text textNode = mainDocument.createTextNode(value);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);					
	}

	/**
	 * Reads the descriptor from the document's root element; the root-name check happens in
	 * loadApplicationDescriptor.
	 */
	public ApplicationClientDescriptor loadDescriptor(Document doc) throws WrongStructureException{
		Element elm = doc.getDocumentElement();
		return loadApplicationDescriptor(elm);
	}

	/**
	 * Only direct children of the root are examined; text and comment nodes are skipped by the
	 * node-type test. Any unrecognised element name aborts the whole parse with an exception.
	 */
	public ApplicationClientDescriptor loadApplicationDescriptor(Element element) throws WrongStructureException {
		if (!element.getNodeName().equals("application-client")){
			throw new WrongStructureException("appclient_0202", new Object[] {"ApplicationClientDescriptor", "application-client"});
		}

		ApplicationClientDescriptor descriptor = new ApplicationClientDescriptor();
		NodeList list = element.getChildNodes();

		if (list != null){
			Vector envEntries = new Vector();
			Vector ejbRefs = new Vector();
			Vector resRefs = new Vector();
			Vector resEnvRefs = new Vector();

			for (int i=0; i<list.getLength(); i++){
				if (list.item(i).getNodeType() == Element.ELEMENT_NODE){
					Element el = (Element)list.item(i);
					String tag = el.getNodeName();
					// The parent of a direct child is the element being parsed, so parentTag here
					// is always application-client.
					Element parent = (Element)el.getParentNode();
					String parentTag = parent.getNodeName();

					if (tag.equals("description") && (parentTag.equals("application-client"))){
						String description = getTextValue(el);
						// Text is trimmed before this test, so an empty or whitespace-only element
						// reads the same as a missing one; when an element repeats, the last
						// non-empty value wins.
						if (!description.equals("")){
							descriptor.setDescription(description);
						}
					} else if (tag.equals("display-name")){
						String displayName = getTextValue(el);
						if (!displayName.equals("")){
							descriptor.setDisplayName(displayName);
						}
					} else if (tag.equals("icon") && (parentTag.equals("application-client"))){
						getIcons(el, descriptor);
					} else if (tag.equals("env-entry")){
						EnvironmentEntry envEntry = getEnvEntry(el);
						if (envEntry != null){
							envEntries.addElement(envEntry);
						}
					}else if (tag.equals("ejb-ref")){
						EJBeanReference ejbRef = getEjbRef(el);
						if (ejbRef != null){
							ejbRefs.addElement(ejbRef);
						}
					}else if (tag.equals("resource-ref")){
						ResourceReference resRef = getResourceRef(el);
						if (resRef != null){
							resRefs.addElement(resRef);
						}
					}else if (tag.equals("resource-env-ref")){
						ResourceEnvReference resEnvRef = getResourceEnvRef(el);
						if (resEnvRef != null){
							resEnvRefs.addElement(resEnvRef);
						}
					} else if (tag.equals("callback-handler")){
						String callback = getTextValue(el);
						if (!callback.equals("")){
							descriptor.setCallBack(callback);
						} 
					} else {
						// The exception carries the offending tag name, which lets the caller
						// report which element was unexpected.
						throw new WrongStructureException("appclient_0204", tag);	
					}
				}
			}

			// Each setter is called only when at least one item was collected, so a missing kind
			// leaves the descriptor's default instead of an empty array.
			if (envEntries.size() != 0){	
				EnvironmentEntry[] entries = new EnvironmentEntry[envEntries.size()];
				envEntries.copyInto(entries);
				descriptor.setEnvironmentProperties(entries);
			}

			if (ejbRefs.size() != 0){
				EJBeanReference[] EJBeanRefs = new EJBeanReference[ejbRefs.size()];
				ejbRefs.copyInto(EJBeanRefs);
				descriptor.setEJBeanReferences(EJBeanRefs);
			}

			if (resRefs.size() != 0){
				ResourceReference[] resourceRefs = new ResourceReference[resRefs.size()];
				resRefs.copyInto(resourceRefs);
				descriptor.setResourceReferences(resourceRefs);
			}

			if (resEnvRefs.size() != 0){
				ResourceEnvReference[] resourceEnvRefs = new ResourceEnvReference[resEnvRefs.size()];
				resEnvRefs.copyInto(resourceEnvRefs);
				descriptor.setResourceEnvReferences(resourceEnvRefs);
			}
			return descriptor;
		} else {
			return descriptor;
		}
	}

	// Converts between the platform file separator (runtime) and '\' (stored form)
	protected String processString(String str, boolean saving){
		// Builds the result one character at a time; str must not be null. When the platform
		// separator is itself a backslash, both directions return the text unchanged.
		char separator = File.separatorChar;
		String str2 = "";

		for (int i=0; i< str.length(); i++){
			char ch = str.charAt(i);
			if (saving){
				if (ch == separator){
					ch = '\\';
				}
			} else {
				if (ch == '\\'){
					ch = separator;
				}				
			}
			str2 += ch;
		}
		return str2;
	}

	/**
	 * Returns the first child that is an Element, skipping whitespace text and comments; returns
	 * null when there is none.
	 */
	private Element getFirstElement(Element parent) {
		NodeList list = parent.getChildNodes();
		if (list == null){
			return null;
		}

		for (int i=0; i<list.getLength(); i++){
			if (list.item(i) instanceof Element){
				return (Element)list.item(i);
			}
		}
		return null;
	}

	/**
	 * Only the first child is inspected. If it is text or CDATA, its value is trimmed, so "  Foo
	 * " gives "Foo". If the first child is a comment or an element, the result is empty even when
	 * text follows, and text split over several nodes yields only its first piece.
	 */
	protected String getTextValue(Element element) {
		if (element == null) {
			return new String();
		}
		Node node = element.getFirstChild();
		if ((node!=null) && ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE))) {
			String value = node.getNodeValue();
			return value.trim();
		}
		return new String("");
	}

	/**
	 * Loading form of the icon paths: stored backslashes become the platform separator before each
	 * SerializableFile is built. Unlike the reference parsers, any child other than small-icon or
	 * large-icon throws.
	 */
	protected void getIcons(Element elmnt, ApplicationClientDescriptor descriptor) throws WrongStructureException{
		NodeList entryList = elmnt.getChildNodes();
		if (entryList != null) {
			for (int k=0; k<entryList.getLength(); k++){
				if (entryList.item(k).getNodeType() == Element.ELEMENT_NODE){
					Element el = (Element)entryList.item(k);
					String tag = el.getNodeName();
					if (tag.equals("small-icon")){
						String smallIcon = getTextValue(el);
						if (!smallIcon.equals("")){
							String smallIconPr = processString(smallIcon, false);
							descriptor.setSmallIcon(new SerializableFile(smallIconPr));
						}
					} else if (tag.equals("large-icon")){
						String largeIcon = getTextValue(el);
						if (!largeIcon.equals("")){
							String largeIconPr = processString(largeIcon, false);
							descriptor.setLargeIcon(new SerializableFile(largeIconPr));
						}
					} else {
						throw new WrongStructureException("appclient_0204", tag);
					}
				}				
			}
		}		
	}

	/**
	 * Unknown child tags are ignored. The value is converted according to entryType, which is read
	 * earlier in the same loop, so env-entry-type must come before env-entry-value, as the DTD
	 * requires. If the value comes first, entryType is still empty, no branch matches and the
	 * value is dropped.
	 */
	protected EnvironmentEntry getEnvEntry(Element elmnt){
		EnvironmentEntry envEntry;
		NodeList entryList = elmnt.getChildNodes();
		if (entryList != null){
			envEntry = new EnvironmentEntry();
			String entryType = new String("");

			for (int k=0; k<entryList.getLength(); k++){

				if (entryList.item(k).getNodeType() == Element.ELEMENT_NODE){
					Element envEl = (Element)entryList.item(k);
					String envTag = envEl.getNodeName();					

					if (envTag.equals("description")){
						String description = getTextValue(envEl);
						if (!description.equals("")){
							envEntry.setEntryDescription(description);
						}
					}
					else if (envTag.equals("env-entry-name")){
						String entryName = getTextValue(envEl);
						if (!entryName.equals("")){
							envEntry.setEntryName(entryName);
						}
					}
					else if (envTag.equals("env-entry-type")){
						entryType = getTextValue(envEl);	
						if (!entryType.equals("")){
							envEntry.setEntryType(entryType);
						}
					}
					else if (envTag.equals("env-entry-value")){
						String entryValueStr = getTextValue(envEl);
						if (!entryValueStr.equals("")){

							// Values starting with "${" are stored as raw text whatever the
							// declared type, so they are never parsed as numbers.
							if (entryValueStr.startsWith("${")){
								envEntry.setEntryValue(entryValueStr);
							} else {

								// Parsing failures, such as "abc" for java.lang.Integer, throw
								// NumberFormatException, which ends the whole descriptor parse;
								// Boolean is true only for "true" in any case, and Character keeps
								// just the first char, so "xyz" gives 'x'.
								if (entryType.equals("java.lang.Double")){
									Double entryValue = new Double(entryValueStr);
									envEntry.setEntryValue(entryValue);
								} 
								if (entryType.equals("java.lang.Integer")){
									Integer entryValue = new Integer(entryValueStr);
									envEntry.setEntryValue(entryValue);
								} 
								if (entryType.equals("java.lang.Boolean")){
									Boolean entryValue = new Boolean(entryValueStr);
									envEntry.setEntryValue(entryValue);
								} 
								if (entryType.equals("java.lang.Float")){
									Float entryValue = new Float(entryValueStr);
									envEntry.setEntryValue(entryValue);
								}
								if (entryType.equals("java.lang.Short")){
									Short entryValue = new Short(entryValueStr);
									envEntry.setEntryValue(entryValue);
								}
								if (entryType.equals("java.lang.Byte")){
									Byte entryValue = new Byte(entryValueStr);
									envEntry.setEntryValue(entryValue);
								}
								if (entryType.equals("java.lang.Long")){
									Long entryValue = new Long(entryValueStr);
									envEntry.setEntryValue(entryValue);
								}
								if (entryType.equals("java.lang.String")){
									String entryValue = entryValueStr;
									envEntry.setEntryValue(entryValue);
								}
								if (entryType.equals("java.lang.Character")){
									Character entryValue = new Character(entryValueStr.charAt(0));
									envEntry.setEntryValue(entryValue);
								}
							}
						}
					}
				}
			}
			return envEntry;

		} else {
			return null;
		}		
	}

	/**
	 * Builds one EJB reference from the child elements, ignoring unknown tags; ejb-ref-type maps
	 * "Entity" to 1 and "Session" to 0, and any other text leaves the type unset.
	 */
	protected EJBeanReference getEjbRef(Element elmnt) {
		NodeList refsList = elmnt.getChildNodes();

		if (refsList != null){
			EJBeanReference ejbRef = new EJBeanReference();

			for (int k=0; k<refsList.getLength(); k++){
				if (refsList.item(k).getNodeType() == Element.ELEMENT_NODE){
					Element nextEl = (Element)refsList.item(k);
					String nextElTag = nextEl.getNodeName();

					if (nextElTag.equals("description")){
						String description = getTextValue(nextEl);
						if (!description.equals("")){
							ejbRef.setReferenceDescription(description);
						}
					}
					else if (nextElTag.equals("ejb-ref-name")){
						String name = getTextValue(nextEl);
						if (!name.equals("")){
							ejbRef.setReferenceName(name);
						}
					}
					else if (nextElTag.equals("ejb-ref-type")){
						String type = getTextValue(nextEl);	
						if (type.equals("Entity")){
							ejbRef.setType(1);
						}
						else if (type.equals("Session")){
							ejbRef.setType(0);
						}
					}
					else if (nextElTag.equals("home")){
						String home = getTextValue(nextEl);
						if (!home.equals("")){
							ejbRef.setHomeInterfaceName(home);
						}
					}
					else if (nextElTag.equals("remote")){
						String remote = getTextValue(nextEl);
						if (!remote.equals("")){
							ejbRef.setRemoteInterfaceName(remote);
						}
					}
					else if (nextElTag.equals("ejb-link")){
						String link = getTextValue(nextEl);
						if (!link.equals("")){
							ejbRef.setReferenceEjbLink(link);
						}
					}
				}
			}
			return ejbRef;
		} else {
			return null;
		}
	}

	/**
	 * Builds one resource reference; res-auth and res-sharing-scope are compared with the class
	 * constants exactly, and unmatched text leaves those settings unset.
	 */
	protected ResourceReference getResourceRef(Element elmnt) {
		NodeList resList = elmnt.getChildNodes();
		if (resList != null){
			ResourceReference resRef = new ResourceReference();

			for (int k=0; k<resList.getLength(); k++){
				if (resList.item(k).getNodeType() == Element.ELEMENT_NODE){

					Element nextEl = (Element)resList.item(k);
					String nextElTag = nextEl.getNodeName();
					if (nextElTag.equals("description")){
						String description = getTextValue(nextEl);
						if (!description.equals("")){
							resRef.setResourceDescription(description);
						}
					}
					else if (nextElTag.equals("res-ref-name")){
						String name = getTextValue(nextEl);
						if (!name.equals("")){
							resRef.setResourceName(name);
						}
					}
					else if (nextElTag.equals("res-type")){
						String type = getTextValue(nextEl);
						if (!type.equals("")){
							resRef.setResourceType(type);
						}
					}
					else if (nextElTag.equals("res-auth")){
						String authStr = getTextValue(nextEl);
						if (authStr.equals(APPLICATION_TRANSACTION)){
							resRef.setResourceAuthorization(3);
						} else if (authStr.equals(CONTAINER_TRANSACTION)){
							resRef.setResourceAuthorization(2);
						} 
					}
					else if (nextElTag.equals("res-sharing-scope")){
						String sharingScope = getTextValue(nextEl);
						if (sharingScope.equals(SHAREABLE)){
							resRef.setResourceSharingScope(0);
						} else if (sharingScope.equals(UNSHAREABLE)){
							resRef.setResourceSharingScope(1);
						}						
					}
				}
			}
			return resRef;
		} else {
			return null;
		}
	}

	/**
	 * Copies description, name and type from the child elements; empty values and unknown tags
	 * leave the reference unchanged.
	 */
	protected ResourceEnvReference getResourceEnvRef(Element elmnt) {
		NodeList resList = elmnt.getChildNodes();
		if (resList != null){
			ResourceEnvReference resRef = new ResourceEnvReference();

			for (int k=0; k<resList.getLength(); k++){
				if (resList.item(k).getNodeType() == Element.ELEMENT_NODE){

					Element nextEl = (Element)resList.item(k);
					String nextElTag = nextEl.getNodeName();
					if (nextElTag.equals("description")){
						String description = getTextValue(nextEl);
						if (!description.equals("")){
							resRef.setDescription(description);
						}
					}
					else if (nextElTag.equals("resource-env-ref-name")){
						String name = getTextValue(nextEl);
						if (!name.equals("")){
							resRef.setName(name);
						}
					}
					else if (nextElTag.equals("resource-env-ref-type")){
						String type = getTextValue(nextEl);
						if (!type.equals("")){
							resRef.setType(type);
						}
					}
				}
			}
			return resRef;
		} else {
			return null;
		}
	}

	/**
	 * Errors from the last loadClientElement call; null before any call has been made.
	 */
	public String getIllegalArgumentException() {
		return illegalArgumentException;
	}

	/**
	 * Saves the thread's context class loader and restores it in finally, so the caller's loader
	 * is back in place even if StandardDOMParser.createDocument throws.
	 */
	private static Document createDOMDocument() {
		Document document = null;
		ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
		try {
			document = StandardDOMParser.createDocument();
		} finally {
			Thread.currentThread().setContextClassLoader(previousLoader);
		}
		return document;
	}
}
