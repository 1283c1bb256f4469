/*
 * Turns an application-client deployment descriptor in XML into an ApplicationClientDescriptor.
 * parseXml builds a DOM tree from the stream, and loadDescriptor hands its root to
 * loadApplicationDescriptor, which walks the root's direct children. Each recognised tag goes to a
 * helper (getIcons, getEnvEntry, getEjbRef, getResourceRef), and every helper reads text through
 * getTextValue. Entries are gathered in lists and set on the descriptor as arrays only when at
 * least one was found. init, setLoader and the getters work on a separate, newly built document
 * held in the fields, apart from the parsing path.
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
   * Exact, case-sensitive values of the res-auth element in getResourceRef: "Application" maps to
   * authorization code 3 and "Container" to code 2.
   */
  public static final String APPLICATION_TRANSACTION = "Application";
  public static final String CONTAINER_TRANSACTION = "Container";

  /**
   * mainDocument and clients are set only by init; until init runs, getClientsElement returns
   * null.
   */
  protected Document mainDocument;
  protected Element docElement;
  protected Element clients;
  protected ClassLoader loader;
  
  /**
   * Parses the stream, closes it once parsing succeeds, then builds the descriptor. An I/O failure
   * becomes BaseIOException and a malformed document becomes DeploymentException; both use the
   * same message key. Structural errors from loadApplicationDescriptor pass through unchanged.
   */
  public ApplicationClientDescriptor parseXml(BufferedInputStream xmlStream, String xmlName) 
      throws BaseWrongStructureException, BaseIOException, DeploymentException {
    Document document = null;
    try {
      StandardDOMParser domParser = new StandardDOMParser();
      // Gives the parser xmlName as the document's system identifier, so the parse is tied to that
      // name.
      domParser.setSystemId(xmlName);
      document = domParser.parse(xmlStream);
      xmlStream.close();
    } catch (IOException ioe) {
      throw new BaseIOException("deploy_4404", new String[] {"application client"}, ioe);
    } catch (SAXException sax) {
      throw new DeploymentException("deploy_4404", new String[] {"application client"}, sax);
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
   * Starts a fresh document whose only child is an empty application-client root. Calling it again
   * replaces the previous document and root.
   */
  public void init() {
    mainDocument = StandardDOMParser.createDocument();
    clients = mainDocument.createElement("application-client");
    mainDocument.appendChild(clients);
  }


  /**
   * Works on the document's root element only. The root's name is checked in
   * loadApplicationDescriptor, not here.
   */
  public ApplicationClientDescriptor loadDescriptor(Document doc) throws BaseWrongStructureException {
    Element elm = doc.getDocumentElement();
    return loadApplicationDescriptor(elm);
  }

  /**
   * The element must be named application-client, or deploy_4101 is thrown with the expected and
   * actual names. Only element children are examined, so whitespace text and comments are skipped.
   * Any child tag outside the handled set throws deploy_4103 and aborts the whole load, even after
   * earlier children were read.
   */
  public ApplicationClientDescriptor loadApplicationDescriptor(Element element) throws BaseWrongStructureException {
    if (!element.getNodeName().equals("application-client")) {
      throw new BaseWrongStructureException("deploy_4101", 
                                            new String[]{"application-client", element.getNodeName()});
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
          // Because el is a direct child, its parent is element itself, whose name was already
          // checked. The parentTag tests below therefore always hold.
          Element parent = (Element) el.getParentNode();
          String parentTag = parent.getNodeName();
          if (tag.equals("description") && parentTag.equals("application-client")) {
            String description = getTextValue(el);
            // A blank or non-text description leaves the descriptor's default unchanged. If
            // several description elements appear, the last non-empty one wins.
            if (!description.equals("")) {
              descriptor.setDescription(description);
            }
          } else if (tag.equals("display-name")) {
            String displayName = getTextValue(el);
            if (!displayName.equals("")) {
              descriptor.setDisplayName(displayName);
            }
          } else if (tag.equals("icon") && parentTag.equals("application-client")) {
            getIcons(el, descriptor);
          } else if (tag.equals("env-entry")) {
            EnvironmentEntry envEntry = getEnvEntry(el);
            // The helpers return null only when getChildNodes yields null, so an empty env-entry
            // still adds an entry with default fields.
            if (envEntry != null) {
              envEntries.addElement(envEntry);
            }
          } else if (tag.equals("ejb-ref")) {
            EJBeanReference ejbRef = getEjbRef(el);
            if (ejbRef != null) {
              ejbRefs.addElement(ejbRef);
            }
          } else if (tag.equals("resource-ref")) {
            ResourceReference resRef = getResourceRef(el);
            if (resRef != null) {
              resRefs.addElement(resRef);
            }
          } else {
            throw new BaseWrongStructureException("deploy_4103", new String[] {tag});
          }
        }
      }
      // Each setter is called only when its list is non-empty. With no entries the descriptor
      // keeps whatever default it already has, rather than receiving an empty array.
      if (envEntries.size() != 0) {
        EnvironmentEntry[] entries = new EnvironmentEntry[envEntries.size()];
        envEntries.copyInto(entries);
        descriptor.setEnvironmentProperties(entries);
      }
      if (ejbRefs.size() != 0) {
        EJBeanReference [] EJBeanRefs = new EJBeanReference[ejbRefs.size()];
        ejbRefs.copyInto(EJBeanRefs);
        descriptor.setEJBeanReferences(EJBeanRefs);
      }
      if (resRefs.size() != 0) {
        ResourceReference [] resourceRefs = new ResourceReference[resRefs.size()];
        resRefs.copyInto(resourceRefs);
        descriptor.setResourceReferences(resourceRefs);
      }
    }
    return descriptor;
  }

  // Converts the platform separator to '\\' when saving, and '\\' back to the platform separator otherwise.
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
      result += ch;
    }
    return result;
  }

  /**
   * Returns the first child that is an Element, skipping text and comment nodes, or null when
   * there is none.
   */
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
   * Looks only at the first child node. If that child is text or CDATA, its value is returned
   * trimmed, so "<name>  foo </name>" gives "foo". A null element, an empty element, or one whose
   * first child is a comment or nested element gives "".
   */
  protected String getTextValue(Element element) {
    if (element == null) {
      return new String();
    }
    Node node = element.getFirstChild();
    if (node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)) {
      String value = node.getNodeValue();
      return value.trim();
    }
    return new String("");
  }

  /**
   * Reads small-icon and large-icon paths, converts backslashes to the platform separator, and
   * wraps each in a SerializableFile. Blank values are skipped. Any other element child throws
   * deploy_4103.
   */
  protected void getIcons(Element elmnt,
                          ApplicationClientDescriptor descriptor) throws BaseWrongStructureException {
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
          } else if (tag.equals("large-icon")) {
            String largeIcon = getTextValue(el);
            if (!largeIcon.equals("")) {
              String largeIconPr = processString(largeIcon, false);
              descriptor.setLargeIcon(new SerializableFile(largeIconPr));
            }
          } else {
            throw new BaseWrongStructureException("deploy_4103", new String[] {tag});
          }
        }
      }
    }
  }

  /**
   * Unknown child tags are ignored here, unlike at the top level. The value is converted using the
   * type seen so far in document order. If env-entry-value comes before env-entry-type, or the
   * type is not one of the five handled names, no value is set.
   */
  protected EnvironmentEntry getEnvEntry(Element elmnt) {
    NodeList entryList = elmnt.getChildNodes();
    if (entryList != null) {
      EnvironmentEntry envEntry = new EnvironmentEntry();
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
          } else if (envTag.equals("env-entry-name")) {
            String entryName = getTextValue(envEl);
            if (!entryName.equals("")) {
              envEntry.setEntryName(entryName);
            }
          } else if (envTag.equals("env-entry-type")) {
            entryType = getTextValue(envEl);
            if (!entryType.equals("")) {
              envEntry.setEntryType(entryType);
            }
          } else if (envTag.equals("env-entry-value")) {
            // A value that cannot be parsed as the declared numeric type throws an unchecked
            // NumberFormatException, which escapes loadApplicationDescriptor. Boolean text other
            // than "true" (in any case) yields false.
            String entryValueStr = getTextValue(envEl);
            if (!entryValueStr.equals("")) {
              Double entryValue;
              if (entryType.equals("java.lang.Double")) {
                entryValue = new Double(entryValueStr);
                envEntry.setEntryValue(entryValue);
              }
              Integer iVal;
              if (entryType.equals("java.lang.Integer")) {
                iVal = new Integer(entryValueStr);
                envEntry.setEntryValue(iVal);
              }
              Boolean bVal;
              if (entryType.equals("java.lang.Boolean")) {
                bVal = new Boolean(entryValueStr);
                envEntry.setEntryValue(bVal);
              }
              Float fVal;
              if (entryType.equals("java.lang.Float")) {
                fVal = new Float(entryValueStr);
                envEntry.setEntryValue(fVal);
              }
              String sVal;
              if (entryType.equals("java.lang.String")) {
                sVal = entryValueStr;
                envEntry.setEntryValue(sVal);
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
   * Copies the reference's child elements into an EJBeanReference and ignores any unknown tags.
   * Empty text leaves each field at its default.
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
          } else if (nextElTag.equals("ejb-ref-name")) {
            String name = getTextValue(nextEl);
            if (!name.equals("")) {
              ejbRef.setReferenceName(name);
            }
          } else if (nextElTag.equals("ejb-ref-type")) {
            // Only the exact texts "Entity" (code 1) and "Session" (code 0) set the type. Any
            // other value, including blank, leaves the type at its default.
            String type = getTextValue(nextEl);
            if (type.equals("Entity")) {
              ejbRef.setType(1);
            } else if (type.equals("Session")) {
              ejbRef.setType(0);
            }
            continue;
          } else if (nextElTag.equals("home")) {
            String home = getTextValue(nextEl);
            if (!home.equals("")) {
              ejbRef.setHomeInterfaceName(home);
            }
          } else if (nextElTag.equals("remote")) {
            String remote = getTextValue(nextEl);
            if (!remote.equals("")) {
              ejbRef.setRemoteInterfaceName(remote);
            }
          } else if (nextElTag.equals("ejb-link")) {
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
   * Copies description, name, type, authorization and link into a ResourceReference and ignores
   * unknown child tags. Blank values leave fields untouched.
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
          } else if (nextElTag.equals("res-ref-name")) {
            String name = getTextValue(nextEl);
            if (!name.equals("")) {
              resRef.setResourceName(name);
            }
          } else if (nextElTag.equals("res-type")) {
            String type = getTextValue(nextEl);
            if (!type.equals("")) {
              resRef.setResourceType(type);
            }
          } else if (nextElTag.equals("res-auth")) {
            // A res-auth text other than the two constants, such as "container" in lowercase,
            // leaves the authorization at its default.
            String authStr = getTextValue(nextEl);
            if (authStr.equals(APPLICATION_TRANSACTION)) {
              resRef.setResourceAuthorization(3);
            } else if (authStr.equals(CONTAINER_TRANSACTION)) {
              resRef.setResourceAuthorization(2);
            }
          } else if (nextElTag.equals("res-link")) {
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
