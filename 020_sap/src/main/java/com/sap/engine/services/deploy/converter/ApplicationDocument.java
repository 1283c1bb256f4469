/*
 * Turns an application-client XML descriptor into an ApplicationClientDescriptor. parseXml runs
 * the DOM parser and passes the document to loadDescriptor, which checks the root element name and
 * walks only its direct child elements. Each known tag goes to a helper (getIcons, getEnvEntry,
 * getEjbRef, getResourceRef), and each helper fills one value object from that tag's own child
 * elements. Entries are gathered in ArrayObject lists and copied into typed arrays on the
 * descriptor. init builds a separate empty document whose root is kept in clients.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ApplicationDocument {

	/**
	 * These are the exact, case-sensitive res-auth texts that getResourceRef matches. Any other
	 * text leaves the resource authorization unset.
	 */
	public static final String APPLICATION_TRANSACTION = "Application";
	public static final String CONTAINER_TRANSACTION = "Container";

	/**
	 * Main document for application-client.xml
	 */
	protected Document mainDocument;
	protected Element docElement;
	/**
	 * Root element created by init. It stays null until init is called.
	 */
	protected Element clients;
	protected ClassLoader loader;

	/**
	 * xmlName becomes the parser's system id. An IOException becomes BaseIOException and a
	 * SAXException becomes DeploymentException, both with key deploy_4404. The stream is closed
	 * after a successful parse, so callers should not read it again.
	 */
	public ApplicationClientDescriptor parseXml(BufferedInputStream xmlStream, String xmlName) 
			throws BaseWrongStructureException, BaseIOException, DeploymentException {

		Document document = null;

		try {
			StandardDOMParser domParser = new StandardDOMParser();
			domParser.setSystemId(xmlName);
			document = domParser.parse(xmlStream);
			xmlStream.close();
		} catch (IOException ioe) {
			throw new BaseIOException("deploy_4404",
					new String[] { "application client" }, ioe);
		} catch (SAXException sax) {
			throw new DeploymentException("deploy_4404",
					new String[] { "application client" }, sax);
		}
		return loadDescriptor(document);
	}

	public Element getDocElement() {
		return docElement;
	}

	public Element getClientsElement() {
		return clients;
	}

	public void setLoader(ClassLoader _loader) {
		loader = _loader;
	}

	/**
	 * Call this before getClientsElement if that method must return a non-null element.
	 */
	public void init() {
		mainDocument = StandardDOMParser.createDocument();
		clients = mainDocument.createElement("application-client");
		mainDocument.appendChild(clients);
	}

	public ApplicationClientDescriptor loadDescriptor(Document doc)
			throws BaseWrongStructureException {
		Element elm = doc.getDocumentElement();
		return loadApplicationDescriptor(elm);
	}

	/**
	 * The root must be named application-client, or deploy_4101 is thrown. Any child element with
	 * an unrecognised name throws deploy_4103 and aborts the whole load. Non-element children such
	 * as whitespace text and comments are skipped.
	 */
	public ApplicationClientDescriptor loadApplicationDescriptor(Element element)
			throws BaseWrongStructureException {
		if (!element.getNodeName().equals("application-client")) {
			throw new BaseWrongStructureException("deploy_4101",
					new String[] { "application-client", element.getNodeName() });
		}
		ApplicationClientDescriptor descriptor = new ApplicationClientDescriptor();
		NodeList list = element.getChildNodes();

		if (list != null) {
			ArrayObject envEntries = new ArrayObject();
			ArrayObject ejbRefs = new ArrayObject();
			ArrayObject resRefs = new ArrayObject();

			for (int i = 0; i < list.getLength(); i++) {
				if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) list.item(i);
					String tag = el.getNodeName();
					// Every el is a direct child of element, so parent is element itself and
					// parentTag is always application-client here.
					Element parent = (Element) el.getParentNode();
					String parentTag = parent.getNodeName();
					
					if (tag.equals("description")
							&& parentTag.equals("application-client")) {
						String description = getTextValue(el);
						// Empty text leaves the field unset. A repeated description or
						// display-name overwrites the earlier one.
						if (!description.equals("")) {
							descriptor.setDescription(description);
						}
					}
					
					else if (tag.equals("display-name")) {
						String displayName = getTextValue(el);
						if (!displayName.equals("")) {
							descriptor.setDisplayName(displayName);
						}
					}
					
					else if (tag.equals("icon")
							&& parentTag.equals("application-client")) {
						getIcons(el, descriptor);
					}
					
					else if (tag.equals("env-entry")) {
						EnvironmentEntry envEntry = getEnvEntry(el);
						if (envEntry != null) {
							envEntries.addElement(envEntry);
						}
					}
					
					else if (tag.equals("ejb-ref")) {
						EJBeanReference ejbRef = getEjbRef(el);
						if (ejbRef != null) {
							ejbRefs.addElement(ejbRef);
						}
					}
					
					else if (tag.equals("resource-ref")) {
						ResourceReference resRef = getResourceRef(el);
						if (resRef != null) {
							resRefs.addElement(resRef);
						}
					} 
					else {
						// unknown tag
						throw new BaseWrongStructureException("deploy_4103",
								new String[] {tag});
					}
				}
			}
			
			// The setters are called only when at least one entry was collected. With none, the
			// descriptor keeps whatever it held when it was created.
			if (envEntries.size() != 0) {
				EnvironmentEntry[] entries = new EnvironmentEntry[envEntries.size()];
				envEntries.copyInto(entries);
				descriptor.setEnvironmentProperties(entries);
			}

			if (ejbRefs.size() != 0) {
				EJBeanReference[] EJBeanRefs = new EJBeanReference[ejbRefs.size()];
				ejbRefs.copyInto(EJBeanRefs);
				descriptor.setEJBeanReferences(EJBeanRefs);
			}
			
			if (resRefs.size() != 0) {
				ResourceReference[] resourceRefs = new ResourceReference[resRefs.size()];
				resRefs.copyInto(resourceRefs);
				descriptor.setResourceReferences(resourceRefs);
			}
		} else {
			return descriptor;
		}

		return descriptor;
	}

	/**
	 * When saving is true, the platform separator is turned into a backslash. When it is false,
	 * backslashes are turned into the platform separator. For example, loading "img\small.gif"
	 * where the separator is '/' gives "img/small.gif". Where the separator is itself a backslash,
	 * the string comes back unchanged. A null value throws NullPointerException.
	 */
	protected String processString(String value, boolean saving) {
		char separator = File.separatorChar;
		String result = "";

		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (saving) {
				if (ch == separator) {
					ch = '\\';
				}
			} else {
				if (ch == '\\') {
					ch = separator;
				}
			}
			result = result + ch;
		}
		return result;
	}

	private Element getFirstElement(Element parent) {
		NodeList list = parent.getChildNodes();
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i) instanceof Element) {
				return (Element) list.item(i);
			}
		}
		return null;
	}

	/**
	 * Only the first child node is read, and only if it is text or CDATA. A null element, an empty
	 * element, or one that starts with a comment or child element gives "". "<x>  a  </x>" yields
	 * "a". Text that comes after an interleaved comment is lost.
	 */
	protected String getTextValue(Element element) {
		if (element == null) {
			return new String();
		}

		Node node = element.getFirstChild();
		if (node == null
				|| (node.getNodeType() != Node.TEXT_NODE && node
						.getNodeType() != Node.CDATA_SECTION_NODE)) {
			return new String("");
		}
		String value = node.getNodeValue();
		return value.trim();
	}

	/**
	 * Icon paths go through processString(..., false) before being wrapped in SerializableFile, so
	 * backslash paths from the XML match the local file system. Unknown child tags throw
	 * deploy_4103, as at the top level.
	 */
	protected void getIcons(Element elmnt, ApplicationClientDescriptor descriptor)
			throws BaseWrongStructureException {
		NodeList entryList = elmnt.getChildNodes();
		if (entryList != null) {
			for (int k = 0; k < entryList.getLength(); k++) {
				if (entryList.item(k).getNodeType() == Node.ELEMENT_NODE) {
					Element el = (Element) entryList.item(k);
					String tag = el.getNodeName();
					if (tag.equals("small-icon")) {
						String smallIcon = getTextValue(el);
						if (!smallIcon.equals("")) {
							String smallIconPr = processString(smallIcon, false);
							descriptor.setSmallIcon(new SerializableFile(smallIconPr));
						}
					}
					else if (tag.equals("large-icon")) {
						String largeIcon = getTextValue(el);
						if (!largeIcon.equals("")) {
							String largeIconPr = processString(largeIcon, false);
							descriptor.setLargeIcon(new SerializableFile(largeIconPr));
						}
					} 
					else {
						// unknown tag
						throw new BaseWrongStructureException("deploy_4103",
								new String[] {tag});
					}
				}
			}
		} else {
			return;
		}
	}

	protected EnvironmentEntry getEnvEntry(Element elmnt) {
		NodeList entryList = elmnt.getChildNodes();
		if (entryList != null) {
			EnvironmentEntry envEntry = new EnvironmentEntry();
			// entryType carries over between loop passes. env-entry-type must come before
			// env-entry-value, or the value is compared against "" and never set.
			String entryType = new String("");
			for (int k = 0; k < entryList.getLength(); k++) {
				if (entryList.item(k).getNodeType() == Node.ELEMENT_NODE) {
					Element envEl = (Element) entryList.item(k);

					String envTag = envEl.getNodeName();
					if (envTag.equals("description")) {
						String description = getTextValue(envEl);
						if (!description.equals("")) {
							envEntry.setEntryDescription(description);
						}
					}
					
					else if (envTag.equals("env-entry-name")) {
						String entryName = getTextValue(envEl);
						if (!entryName.equals("")) {
							envEntry.setEntryName(entryName);
						}
					}
					
					else if (envTag.equals("env-entry-type")) {
						entryType = getTextValue(envEl);
						if (!entryType.equals("")) {
							envEntry.setEntryType(entryType);
						}
					}
					
					else if (envTag.equals("env-entry-value")) {
						String entryValueStr = getTextValue(envEl);
						// The value is converted only for the five listed type names. A malformed
						// number such as "abc" for java.lang.Integer throws NumberFormatException
						// out of the whole load. For java.lang.Boolean, any text other than "true"
						// (in any case) becomes false. Unknown child tags here are ignored rather
						// than rejected.
						if (!entryValueStr.equals("")) {
							if (entryType.equals("java.lang.Double")) {
								Double entryValue = new Double(entryValueStr);
								envEntry.setEntryValue(entryValue);
							}
							
							if (entryType.equals("java.lang.Integer")) {
								Integer entryValue = new Integer(entryValueStr);
								envEntry.setEntryValue(entryValue);
							}
							
							if (entryType.equals("java.lang.Boolean")) {
								Boolean entryValue = new Boolean(entryValueStr);
								envEntry.setEntryValue(entryValue);
							}
							
							if (entryType.equals("java.lang.Float")) {
								Float entryValue = new Float(entryValueStr);
								envEntry.setEntryValue(entryValue);
							}
							
							if (entryType.equals("java.lang.String")) {
								String entryValue = entryValueStr;
								envEntry.setEntryValue(entryValue);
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
	 * Fills one EJB reference from its child elements. Unlike the top level, unrecognised child
	 * tags are silently ignored. Empty texts leave fields unset.
	 */
	protected EJBeanReference getEjbRef(Element elmnt) {
		NodeList refsList = elmnt.getChildNodes();
		if (refsList != null) {
			EJBeanReference ejbRef = new EJBeanReference();
			for (int k = 0; k < refsList.getLength(); k++) {
				if (refsList.item(k).getNodeType() == Node.ELEMENT_NODE) {
					Element nextEl = (Element) refsList.item(k);
					String nextElTag = nextEl.getNodeName();
					
					if (nextElTag.equals("description")) {
						String description = getTextValue(nextEl);
						if (!description.equals("")) {
							ejbRef.setReferenceDescription(description);
						}
					}
					
					else if (nextElTag.equals("ejb-ref-name")) {
						String name = getTextValue(nextEl);
						if (!name.equals("")) {
							ejbRef.setReferenceName(name);
						}
					}
					
					else if (nextElTag.equals("ejb-ref-type")) {
						// The match is case-sensitive. A type other than exactly "Entity" or
						// "Session", including an empty one, leaves the type unset.
						String type = getTextValue(nextEl);
						// 1 = entity reference, 0 = session reference
						if (type.equals("Entity")) {
							ejbRef
									.setType(1);
						} else if (type.equals("Session")) {
							ejbRef
									.setType(0);
						}
					}
					
					else if (nextElTag.equals("home")) {
						String home = getTextValue(nextEl);
						if (!home.equals("")) {
							ejbRef.setHomeInterfaceName(home);
						}
					}
					
					else if (nextElTag.equals("remote")) {
						String remote = getTextValue(nextEl);
						if (!remote.equals("")) {
							ejbRef.setRemoteInterfaceName(remote);
						}
					}
					
					else if (nextElTag.equals("ejb-link")) {
						String link = getTextValue(nextEl);
						if (!link.equals("")) {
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
	 * Fills one resource reference the same way as getEjbRef. Unknown child tags are ignored, and
	 * empty texts leave fields unset.
	 */
	protected ResourceReference getResourceRef(Element elmnt) {
		NodeList resList = elmnt.getChildNodes();
		if (resList != null) {
			ResourceReference resRef = new ResourceReference();
			for (int k = 0; k < resList.getLength(); k++) {
				if (resList.item(k).getNodeType() == Node.ELEMENT_NODE) {
					Element nextEl = (Element) resList.item(k);
					String nextElTag = nextEl.getNodeName();
					
					if (nextElTag.equals("description")) {
						String description = getTextValue(nextEl);
						if (!description.equals("")) {
							resRef.setResourceDescription(description);
						}
					}
					
					else if (nextElTag.equals("res-ref-name")) {
						String name = getTextValue(nextEl);
						if (!name.equals("")) {
							resRef.setResourceName(name);
						}
					}
					
					else if (nextElTag.equals("res-type")) {
						String type = getTextValue(nextEl);
						if (!type.equals("")) {
							resRef.setResourceType(type);
						}
					}
					
					else if (nextElTag.equals("res-auth")) {
						// The text is compared with APPLICATION_TRANSACTION and
						// CONTAINER_TRANSACTION. "Application" gives 3, "Container" gives 2, and
						// anything else sets nothing.
						String authStr = getTextValue(nextEl);
						// 3 = application authorization, 2 = container authorization
						if (authStr.equals(APPLICATION_TRANSACTION)) {
							resRef
									.setResourceAuthorization(3);
						} else if (authStr.equals(CONTAINER_TRANSACTION)) {
							resRef
									.setResourceAuthorization(2);
						}
					} 
					
					else if (nextElTag.equals("res-link")) {
						String link = getTextValue(nextEl);
						if (!link.equals("")) {
							resRef.setResourceLink(link);
						}
					}
				}
			}

			return resRef;
		} else {
			return null;
		}
	}

}
