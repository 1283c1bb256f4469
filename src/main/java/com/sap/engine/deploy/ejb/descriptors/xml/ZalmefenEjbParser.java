/*
 * Applies server-specific deployment settings from an XML document whose root element is
 * "ejb-j2ee-engine" onto bean, reference and security-role descriptors already held by an
 * EJBJarDescriptor. parseXml parses the stream and hands each top-level child to a handler for
 * enterprise beans, transaction isolation levels or security role maps, and those handlers walk
 * their children and look up existing objects by name before setting values on them. Input
 * problems are mostly not thrown: they are appended as message strings to the caller's warnings
 * Vector, and the handler usually stops processing that element. The ejbJar, errors and iors
 * fields are shared state set or reset during a parse, so parseXml must run before any other
 * method.
 */
package com.sap.engine.deploy.ejb.descriptors.xml;

import com.sap.engine.deploy.exceptions.ToolDeploymentException;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ZalmefenEjbParser {

  public static final String TRANSACTION_READ_COMMITTED = "Committed";
  public static final String TRANSACTION_READ_UNCOMMITTED = "Uncommitted";
  public static final String TRANSACTION_REPEATABLE_READ = "Repeatable";
  public static final String TRANSACTION_SERIALIZABLE = "Serializable";

  /**
   * Starts as an empty Vector, but parseXml replaces it with the caller's warnings Vector, so
   * every message added later lands directly in the caller's collection and getErrors hands back
   * that same object.
   */
  private Vector errors = new Vector();
  /**
   * Set by parseXml and read by findDescriptor, findControlDescriptor, processSecurityRoleMap and
   * several messages that print the jar name; it is null until parseXml runs.
   */
  private EJBJarDescriptor ejbJar = null;
  /**
   * Collects the IORDescriptor objects built for the bean currently inside processBean;
   * processBean replaces it with a fresh Vector for each bean, and processIORSecurity appends to
   * it.
   */
  private Vector iors = new Vector();

  /**
   * Parses the whole document first and only then applies settings, so a malformed document
   * changes no descriptor. Only the first "ejb-j2ee-engine" element is used, its direct children
   * are handled in document order, unrecognised child tags are ignored, and a repeated tag is
   * handled again each time it appears.
   */
  public void parseXml(EJBJarDescriptor ejbJar, BufferedInputStream xmlStream, Vector warnings, String xmlName) throws DeploymentException {
    // Aliases the caller's Vector rather than copying it, so messages from this parse are added
    // after whatever the caller already had in it.
    errors = warnings;
    this.ejbJar = ejbJar;
    Document document = null;
    ejbJar.getAbstractSchema();

    // The parser is created while the context class loader is this class's own loader, so any
    // class lookup made through the context loader during construction sees this class's loader;
    // the caller's loader is put back straight after construction.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
    StandardDOMParser parser = new StandardDOMParser();
    Thread.currentThread().setContextClassLoader(cl);

    try {
      // Gives the parsed document xmlName as its system id, the base that relative references in
      // the XML are resolved against.
      parser.setSystemId(xmlName);
      document = parser.parse(xmlStream);
      // The caller's stream is closed here once parsing has succeeded.
      xmlStream.close();
    } catch(IOException ioe) {
      // Both I/O and SAX failures become the same ToolDeploymentException with key "xml_ejb_4004",
      // the root tag name and the failure text as arguments, and the original exception as cause;
      // it is logged before being thrown.
      String[] args = {"ejb-j2ee-engine", ioe.toString()};
      ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4004", args, ioe);
      toThrow.log();
      throw toThrow;
    } catch(SAXException sax) {
      String[] args = {"ejb-j2ee-engine", sax.toString()};
      ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4004", args, sax);
      toThrow.log();
      throw toThrow;
    }
    // getElementsByTagName searches the entire tree in document order, so a matching element
    // nested anywhere is found, not only the root.
    NodeList nl = document.getElementsByTagName("ejb-j2ee-engine");
    if (nl.getLength() < 1) {
      // A document with no "ejb-j2ee-engine" element at all is the one structural problem that is
      // thrown instead of recorded as a message.
      throw new DeploymentException("xml_ejb_4037");
    }
    Node zalmefenJar = nl.item(0);
    NodeList zalmefenJarList = zalmefenJar.getChildNodes();

    Element el = null;
    String tag = null;

    for (int i = 0; i < zalmefenJarList.getLength(); i++) {
      // Whitespace text, comments and other non-element nodes between tags are skipped; the same
      // filter appears in every child loop below.
      if (zalmefenJarList.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)zalmefenJarList.item(i);
      tag = el.getNodeName();

      if (tag.equals("description")) {
        // A second description element simply overwrites the value set by the first.
        ejbJar.setZalmefenDescription(getTextValue(el));
      } else if (tag.equals("enterprise-beans")) {
        processBeans(el);
      } else if (tag.equals("transaction-descriptor")) {
        processTransactions(el);
      } else if (tag.equals("security-permission")) {
        processSecurityPermition(el);
      }
    }
  }

  /**
   * This method returns the value of TEXT_NODE from given element.
   * Always returns not null object.
   * @param element The element which contains TEXT_NODE.
   * @return Returns the value of TEXT_NODE.
   **/
  protected String getTextValue(Element element) {
    // A null element is accepted so callers can pass getFirstElementByName results straight in; a
    // missing child element then reads as "".
    if (element == null) {
      return new String("");
    }
    Node node = element.getFirstChild();

    // Only the first child is examined, so if it is a comment, CDATA section or element the result
    // is "", even when text follows it.
    if (node == null || node.getNodeType() != Node.TEXT_NODE) {
      return new String("");
    }
    String value = node.getNodeValue();
    // Leading and trailing whitespace is removed, so "<jndi-name>  ejb/Foo </jndi-name>" yields
    // "ejb/Foo"; text that is all whitespace yields "", which callers treat as missing.
    return value.trim();
  }

  /**
   * Passes each "enterprise-bean" child to processBean in document order; any other child of the
   * beans element is ignored.
   */
  private void processBeans(Element beans) {
    NodeList beansList = beans.getChildNodes();

    Element el = null;
    String tag = null;

    for (int i = 0; i < beansList.getLength(); i++) {
      if (beansList.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)beansList.item(i);
      tag = el.getNodeName();

      if (tag.equals("enterprise-bean")) {
        processBean(el);
      }
    }
  }

  /**
   * Every setting in an enterprise-bean element applies to the descriptor selected by its
   * "ejb-name" child, so that child must come before the others. A recognised child that appears
   * before any bean has been selected records a message and abandons the remaining children of
   * this bean, and IOR configurations are gathered in iors and attached in one step after the
   * loop.
   */
  private void processBean(Element bean) {
    NodeList entList = bean.getChildNodes();
    DeploymentDescriptor dDescr = null;
    Element el = null;
    // A fresh Vector per bean keeps IOR configurations from one bean out of the next bean's array.
    iors = new Vector();

    for (int i = 0; i < entList.getLength(); i++) {
      if (entList.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)entList.item(i);

      if (el.getNodeName().equals("ejb-name")) {
        // findDescriptor records its own warning when the name is unknown, so no message is added
        // here.
        dDescr = findDescriptor(getTextValue(el));
        if (dDescr == null){
          // An unknown bean name ends the scan of this bean's children without a further message;
          // iors is still empty at that point, so nothing is attached after the loop.
          break;
        }
      } else if (el.getNodeName().equals("jndi-name")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing jndi name.");
          return;
        }
        dDescr.setJndiName(getTextValue(el));
      } else if (el.getNodeName().equals("container-size")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Container size does not set.");
          return;
        }
        try {
          // A non-integer or empty value records a message but, unlike most errors here, does not
          // stop processing the rest of this bean.
          dDescr.setContainerSize(Integer.parseInt(getTextValue(el)));
        } catch (NumberFormatException nfe) {
          errors.add(" Not integer value of tag <container-size> to bean \"" + dDescr.getName() + "\".");
        }
      } else if (el.getNodeName().equals("ejb-ref")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing ejb-ref.");
          return;
        }
        processEjbRef(el, dDescr);
      } else if (el.getNodeName().equals("ejb-local-ref")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing ejb-local-ref.");
          return;
        }
        processEjbLocalRef(el, dDescr);
      } else if (el.getNodeName().equals("resource-ref")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing resource-ref.");
          return;
        }
        processResRef(el, dDescr);
      } else if (el.getNodeName().equals("resource-env-ref")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. resource-env-ref.");
          return;
        }
        processResEnvRef(el, dDescr);
      } else if (el.getNodeName().equals("server-component-ref")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing server-component-ref.");
          return;
        }
        processServerCompRef(el, dDescr);
      } else if (el.getNodeName().equals("run-as-identity-map")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing run-as-identity-map.");
          return;
        }
        processRunAsIdentityMap(el, dDescr);
      } else if (el.getNodeName().equals("ior-security-config")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing ior-security-config.");
          return;
        }
        processIORSecurity(el, dDescr);
      } else if (el.getNodeName().equals("session-props")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing session-props.");
          return;
        }
        // Session settings are applied only when the descriptor really is a SessionDescriptor;
        // otherwise a message is recorded and the loop carries on with the next child.
        if (dDescr instanceof SessionDescriptor) {
          processSessionProps(el, (SessionDescriptor)dDescr);
        } else {
          errors.add(" Incorrect tag <session-props> defined for non session bean \"" + dDescr.getName() + ".");
        }
      } else if (el.getNodeName().equals("entity-props")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing entity-props.");
          return;
        }
        // Entity settings need an EntityDescriptor; a mismatch records a message and processing
        // continues.
        if (dDescr instanceof EntityDescriptor) {
          processEntityProps(el, (EntityDescriptor)dDescr);
        } else {
          errors.add(" Incorrect tag <entity-props> defined for non entity bean \"" + dDescr.getName() + ".");
        }
      } else if (el.getNodeName().equals("message-props")) {
        if (dDescr == null) {
          errors.add(" Incorrect enterprise-bean tag. Missing message-props.");
          return;
        }
        // Message-driven settings need a MessageDrivenDescriptor; a mismatch records a message and
        // processing continues.
        if (dDescr instanceof MessageDrivenDescriptor) {
          processMessageDrivenProps(el, (MessageDrivenDescriptor)dDescr);
        } else {
          errors.add(" Incorrect tag <session-props> defined for non session bean \"" + dDescr.getName() + ".");
        }
      }
    }

    // The collected configurations are copied into an array and set on the bean in one call; when
    // no ior-security-config was accepted, the bean's existing IOR descriptors are left as they
    // were. For example, two accepted ior-security-config elements produce an array of length 2 in
    // document order.
    if (!iors.isEmpty()) {
      IORDescriptor[] iorsArray = new IORDescriptor[iors.size()];
      iorsArray = (IORDescriptor[])iors.toArray(iorsArray);
      dDescr.setIORDescriptors(iorsArray);
    }
  }


  /**
   * Fills in the JNDI link of an ejb-ref already declared for the bean; nothing here creates a
   * reference, so the name must match one the descriptor already holds. The "ejb-ref-name" child
   * must come before "jndi-name", and the updated array is passed back to the descriptor after
   * each link is set.
   */
  private void processEjbRef(Element ref, DeploymentDescriptor descr) {

    NodeList list = ref.getChildNodes();
    Element el = null;
    String tempString = null;
    EJBeanReference[] allRefs = descr.getEJBeanReferences();
    // -1 means no reference has been selected yet; a later jndi-name is rejected while it stays
    // -1.
    int index = -1;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("ejb-ref-name")) {
        tempString = getTextValue(el);
       // An empty or whitespace-only name records a message and ends processing of this ejb-ref.
       if (tempString.equals("")) {
          errors.add(" Incorrect ejb reference defined for bean \"" + descr.getName() + "\". Missing reference name.");
          return;
        }
        if (allRefs != null && allRefs.length != 0) {
          // Linear search that skips null slots; the first reference with an equal name wins.
          for (int j = 0; j < allRefs.length; j++) {
            if (allRefs[j] != null && tempString.equals(allRefs[j].getReferenceName())) {
              index = j;
              break;
            }
          }
        }
        if (index == -1) {
          // A name missing from the descriptor's references is reported together with the jar name
          // from ejbJar, and processing of this ejb-ref stops.
          errors.add(" There is no such ejb reference \"" + tempString + "\" defined for bean \"" + descr.getName() + "\" in ejb-jar.xml for " + ejbJar.getJarName());
          return;
        }
      } else if (el.getNodeName().equals("jndi-name")) {
        if (index == -1) {
          errors.add(" Incorrect ejb reference defined for bean \"" + descr.getName() + "\". Missing reference name.");
          return;
        }
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect ejb reference \"" + allRefs[index].getReferenceName() + "\" defined for bean \"" + descr.getName() + "\". Missing jndi name.");
          return;
        } else {
          // The array element is changed in place and then the whole array is handed back through
          // the setter.
          allRefs[index].setReferenceJndiLink(tempString);
          descr.setEJBeanReferences(allRefs);
        }
      }
    }
  }

  /**
   * Works exactly like processEjbRef but on the bean's local references: "ejb-ref-name" selects an
   * existing EJBeanLocalReference by name, "jndi-name" then sets its JNDI link, and the first
   * problem records a message and stops this element.
   */
  private void processEjbLocalRef(Element localRef, DeploymentDescriptor descr) {

    NodeList list = localRef.getChildNodes();
    Element el = null;
    String tempString = null;
    EJBeanLocalReference[] allLocalRefs = descr.getEJBeanLocalReferences();
    int index = -1;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("ejb-ref-name")) {
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect ejb local reference defined for bean \"" + descr.getName() + "\". Missing reference name.");
          return;
        }
        // Null slots are skipped and the first equal name wins; a null or empty array leaves index
        // at -1, which is reported just below.
        if (allLocalRefs != null && allLocalRefs.length != 0) {
          for (int j = 0; j < allLocalRefs.length; j++) {
            if (allLocalRefs[j] != null && tempString.equals(allLocalRefs[j].getReferenceName())) {
              index = j;
              break;
            }
          }
        }
        if (index == -1) {
          errors.add(" There is no such ejb local reference \"" + tempString + "\" defined for bean \"" + descr.getName() + "\" in ejb-jar.xml for " + ejbJar.getJarName());
          return;
        }
      } else if (el.getNodeName().equals("jndi-name")) {
        if (index == -1) {
          errors.add(" Incorrect ejb local reference defined for bean \"" + descr.getName() + "\". Missing reference name.");
          return;
        }
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect ejb local reference \"" + allLocalRefs[index].getReferenceName() + "\" defined for bean \"" + descr.getName() + "\". Missing jndi name.");
          return;
        } else {
          // The selected element is changed in place and the array is passed back through the
          // setter.
          allLocalRefs[index].setReferenceJndiLink(tempString);
          descr.setEJBeanLocalReferences(allLocalRefs);
        }
      }
    }
  }

  /**
   * Updates a resource reference already declared for the bean: "res-ref-name" or its alternative
   * "res-name" selects it by resource name, "res-link" sets the link, and "non-transactional"
   * marks it non-transactional. The array is written back once, after the loop, so any early
   * return leaves that write out.
   */
  private void processResRef(Element resRefEl, DeploymentDescriptor dd) {
    NodeList list = resRefEl.getChildNodes();
    Element el = null;
    ResourceReference[] allRefs = dd.getResourceReferences();
    String tempString = null;
    int index = -1;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      // Either tag name selects the reference; both go through the same lookup.
      if (el.getNodeName().equals("res-ref-name") || el.getNodeName().equals("res-name")) {
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect resource reference defined for bean \"" + dd.getName() + "\". Missing reference name.");
          return;
        }
        if (allRefs != null && allRefs.length != 0) {
          for (int j = 0; j < allRefs.length; j++) {
            // Null slots are skipped; the first reference whose resource name is equal is chosen.
            if (allRefs[j] != null && tempString.equals(allRefs[j].getResourceName())) {
              index = j;
              break;
            }
          }
        }
        if (index == -1) {
          errors.add(" There is no such resource reference \"" + tempString + "\" defined for bean \"" + dd.getName() + "\" in ejb-jar.xml for " + ejbJar.getJarName());
          return;
        }
      } else if (el.getNodeName().equals("res-link")) {
        if (index == -1) {
          errors.add(" Incorrect resource reference defined for bean \"" + dd.getName() + "\". Missing resource name.");
          return;
        }
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect resource reference \"" + allRefs[index].getResourceName() + "\" defined for bean \"" + dd.getName() + "\". Missing resource link.");
          return;
        } else {
          allRefs[index].setResourceLink(tempString);
        }
      } else if (el.getNodeName().equals("non-transactional")) {
        if (index == -1) {
          errors.add(" Incorrect resource reference defined for bean \"" + dd.getName() + "\". Missing resource name.");
          return;
        }
        // This requires a reference to have been selected by an earlier name element.
        allRefs[index].setTransactional(false);
      }
    }
    // Reached only when no child was rejected; it passes back the same array read at the start,
    // including any changes made above.
    dd.setResourceReferences(allRefs);
  }

  /**
   * Sets the JNDI name of a resource environment reference already declared for the bean;
   * "resource-env-ref-name" must select it before "jndi-name" is accepted, and the first problem
   * records a message and stops this element.
   */
  private void processResEnvRef(Element resEnvRef, DeploymentDescriptor descr) {
    NodeList list = resEnvRef.getChildNodes();
    Element el = null;
    String tempString = null;
    ResourceEnvReference[] allRefs = descr.getResourceEnvReferences();
    int index = -1;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("resource-env-ref-name")) {
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect resource environment reference defined for bean \"" + descr.getName() + "\" . Missing reference name.");
          return;
        }
        if (allRefs != null && allRefs.length != 0) {
          for (int j = 0; j < allRefs.length; j++) {
            // References are matched on getName, skipping null slots; the first equal name wins.
            if (allRefs[j] != null && tempString.equals(allRefs[j].getName())) {
              index = j;
              break;
            }
          }
        }
        if (index == -1) {
          errors.add(" There is no such resource environment reference \"" + tempString + "\" defined for bean \"" + descr.getName() + "\" in ejb-jar.xml for " + ejbJar.getJarName());
          return;
        }
      } else if (el.getNodeName().equals("jndi-name")) {
        if (index == -1) {
          errors.add(" Incorrect ejb resource environment reference defined for bean \"" + descr.getName() + "\". Missing reference name.");
          return;
        }
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect resource environment reference \"" + allRefs[index].getName() + "\" defined for bean \"" + descr.getName() + "\". Missing jndi name.");
          return;
        } else {
          // The selected element is changed in place and the array is handed back through the
          // setter at once.
          allRefs[index].setJndiName(tempString);
          descr.setResourceEnvReferences(allRefs);
        }
      }
    }
  }

  /**
   * Unlike the other reference handlers, this one creates references: "name" appends a new
   * ComponentReference to the bean's array, and a name the bean already has is rejected. "type"
   * and "jndi-name" then fill in the new entry, and a "description" child may appear anywhere
   * because it is applied only after the loop.
   */
  private void processServerCompRef(Element compRefEl, DeploymentDescriptor dd) {
    NodeList list = compRefEl.getChildNodes();
    Element el = null;
    String tempString = null;
    // Starts as "", which the final check reads as no description given.
    String description = "";
    ComponentReference[] allRefs = dd.getServerComponentReferences();
    int index = -1;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("description")) {
        description = getTextValue(el);
      } else if (el.getNodeName().equals("name")) {
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect server compoment reference defined for bean \"" + dd.getName() + "\". Missing reference name.");
          return;
        }
        if (allRefs != null && allRefs.length != 0) {
          for (int j = 0; j < allRefs.length; j++) {
            if (allRefs[j] != null && tempString.equals(allRefs[j].getName())) {
              index = j;
              break;
            }
          }
        }
        // An existing entry with the same name is a duplicate; the message is recorded and nothing
        // is added.
        if (index != -1) {
          errors.add(" There allready is such server component reference \"" + tempString + "\" defined for bean \"" + dd.getName() + "\" in ejb-jar.xml for " + ejbJar.getJarName());
          return;
        } else if (allRefs == null) {
          // With no existing array, a one-element array holding the new reference is created and
          // index 0 selected.
          allRefs = new ComponentReference[1];
          allRefs[0] = new ComponentReference();
          allRefs[0].setName(tempString);
          index = 0;
        } else {
          // Grows the array by one: for an existing length of 2, a length-3 array is built, the
          // two old entries are copied and the new reference goes into slot 2, which becomes
          // index.
          ComponentReference[] newRefs = new ComponentReference[allRefs.length + 1];
          System.arraycopy(allRefs, 0, newRefs, 0, allRefs.length);
          newRefs[allRefs.length] = new ComponentReference();
          newRefs[allRefs.length].setName(tempString);
          allRefs = newRefs;
          index = allRefs.length - 1;
        }
      } else if (el.getNodeName().equals("type")) {
        if (index == -1) {
          errors.add(" Incorrect server compoment reference defined for bean \"" + dd.getName() + "\". Missing reference name.");
          return;
        }
        tempString = getTextValue(el);
        // An empty type records a message but does not return, so later children are still
        // processed.
        if (tempString.equals("")) {
          errors.add(" Incorrect server component reference \"" + allRefs[index].getName() + "\" defined for bean \"" + dd.getName() + "\". Missing type.");
        } else {
          try {
          allRefs[index].setType(tempString);
          } catch (IllegalArgumentException biae) {
            errors.add("Incorrect server component reference :" + allRefs[index].getName() + "\" for bean \"" + dd.getName() + "\":\n" + biae.toString());
            return;
          }
        }
      } else if (el.getNodeName().equals("jndi-name")) {
        if (index == -1) {
          errors.add(" Incorrect server compoment reference defined for bean \"" + dd.getName() + "\". Missing reference name.");
          return;
        }
        tempString = getTextValue(el);
        if (tempString.equals("")) {
          errors.add(" Incorrect resource environment reference \"" + allRefs[index].getName() + "\" defined for bean \"" + dd.getName() + "\". Missing jndi name.");
          return;
        } else {
          allRefs[index].setJndiName(tempString);
        }
      }
    }
    // The description is applied only when one was given and a reference was selected.
    if (!description.equals("") && index != -1) {
      allRefs[index].setDescription(description);
    }
    // Stores the possibly grown array on the bean. Any early return above skips this, so a
    // reference created earlier in the same element is not kept when a later child is rejected.
    dd.setServerComponentReferences(allRefs);
  }

  /**
   * Sets the user name of the bean's run-as identity, which is allowed only when the bean's
   * security identity is not caller identity. Each non-empty "user-name" child overwrites the
   * previous one, so the last one wins; an empty one records a message and stops.
   */
  private void processRunAsIdentityMap(Element runAsEl, DeploymentDescriptor dd) {
    SecurityIdentity identity = dd.getSecurityIdentity();
    if (identity.isCallerIdentity()) {
      errors.add(" Incorrect <run-as-identity-map> to bean \"" + dd.getName() + "\". Use caller identity selected.");
      return;
    }
    NodeList list = runAsEl.getChildNodes();
    Element el = null;
    String userName = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("user-name")) {
        userName = getTextValue(el);
        if (userName.equals("")) {
          errors.add(" Incorrect <run-as-identity-map> to bean \"" + dd.getName() + "\". Missing user name.");
          return;
        }
        // The run-as identity object is changed and the security identity is then passed back to
        // the descriptor.
        identity.getRunAsIdentity().setUserName(userName);
        dd.setSecurityIdentity(identity);
      }
    }
  }

  /**
   * Builds one IORDescriptor from the "transport-config", "as-context" and "sas-context" children
   * and queues it in iors for processBean to attach. It is queued if at least one of those
   * sections was accepted, and values set by a section that was later rejected stay on the same
   * object.
   */
  private void processIORSecurity(Element iorEl, DeploymentDescriptor dd) {
    NodeList list = iorEl.getChildNodes();
    Element el = null;
    String userName = null;
    boolean add = false;
    IORDescriptor ior = new IORDescriptor();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("transport-config")) {
        // Each helper returns true unless it rejects a value, so an empty section with no
        // recognised children still counts as accepted.
        if (processTransConfig(el, dd, ior)) {
          add = true;
        }
      } else if (el.getNodeName().equals("as-context")) {
        if (processAsContext(el, dd, ior)) {
          add = true;
        }
      } else if (el.getNodeName().equals("sas-context")) {
        if (processSasContext(el, dd, ior)) {
          add = true;
        }
      }
    }
    if (add) {
      iors.add(ior);
    }
  }

  /**
   * Copies the integrity, confidentiality and trust-establishment values onto ior in document
   * order. The first empty value records a message and returns false, leaving any values already
   * copied in place; unrecognised children are ignored, so an element without them returns true.
   */
  private boolean processTransConfig(Element iorEl, DeploymentDescriptor dd, IORDescriptor ior) {
    NodeList list = iorEl.getChildNodes();
    Element el = null;
    String tagValue = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("integrity")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <transport-config> to bean \"" + dd.getName() + "\". Missing <integrity> tag.");
          return false;
        }
        ior.setIntegrity(tagValue);
      } else if (el.getNodeName().equals("confidentiality")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <transport-config> to bean \"" + dd.getName() + "\". Missing <confidentiality> tag.");
          return false;
        }
        ior.setConfidentiality(tagValue);
      } else if (el.getNodeName().equals("establish-trust-in-target")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <transport-config> to bean \"" + dd.getName() + "\". Missing <establish-trust-in-target> tag.");
          return false;
        }
        ior.setEstablishTrustInTarget(tagValue);
      } else if (el.getNodeName().equals("establish-trust-in-client")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <transport-config> to bean \"" + dd.getName() + "\". Missing <establish-trust-in-client> tag.");
          return false;
        }
        ior.setEstablishTrustInClient(tagValue);
      }
    }
    return true;
  }

  /**
   * Copies the trimmed text of "auth-method", "realm" and "required" onto ior in document order.
   * An empty value records a message and returns false straight away, while values passed on
   * earlier remain.
   */
  private boolean processAsContext(Element iorEl, DeploymentDescriptor dd, IORDescriptor ior) {
    NodeList list = iorEl.getChildNodes();
    Element el = null;
    String tagValue = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("auth-method")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <as-context> to bean \"" + dd.getName() + "\". Missing <auth-method> tag.");
          return false;
        }
        ior.setAuthenticationMethod(tagValue);
      } else if (el.getNodeName().equals("realm")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <as-context> to bean \"" + dd.getName() + "\". Missing <realm> tag.");
          return false;
        }
        ior.setAuthenticationMethod(tagValue);
      } else if (el.getNodeName().equals("required")) {
        tagValue = getTextValue(el);
        if (tagValue.equals("")) {
          errors.add(" Incorrect tag <as-context> to bean \"" + dd.getName() + "\". Missing <required> tag.");
          return false;
        }
        ior.setAuthenticationMethod(tagValue);
      }
    }
    return true;
  }

  private boolean processSasContext(Element iorEl, DeploymentDescriptor dd, IORDescriptor ior) {
    NodeList list = iorEl.getChildNodes();
    // the first element child, skipping whitespace text nodes
    Element first = null;
    for (int i = 0; i < list.getLength() && first == null; i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        first = (Element)list.item(i);
      }
    }
    // The first element child must be "caller-propagation"; its text is taken even if empty, and
    // any later children are never looked at.
    if(first != null && first.getNodeName().equals("caller-propagation")) {
      ior.setAuthenticationMethod(getTextValue(first));
    } else {
      errors.add(" Incorrect tag <sas-context> to bean \"" + dd.getName() + "\". Missing <caller-propagation> tag.");
      return false;
    }
    return true;
  }


  /**
   * Applies a session bean's settings: the timeout, whether passivation is used, the
   * keeps-open-resources flag and free-form name/value properties. Properties are gathered into a
   * new Properties object and set on the descriptor after the loop, together with the passivation
   * flag.
   */
  private void processSessionProps(Element element, SessionDescriptor des) {
    NodeList list = element.getChildNodes();
    Properties props = new Properties();
    boolean usePassivation = false;
    Element child = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      child = (Element)list.item(i);
      if (child.getNodeName().equals("session-timeout")) {
        try {
          // A non-integer or empty timeout records a message and returns at once, so neither the
          // passivation flag nor the properties below are applied.
          des.setSessionTimeout(Integer.parseInt(getTextValue(child)));
        } catch (NumberFormatException nfe) {
          errors.add(" Non integer value of tag <session-timeout> of session properties  for bean \"" + des.getName() + "\".");
          return;
        }
      } else if (child.getNodeName().equals("passivation")) {
        // "passivation" and "keeps-open-resources" both set usePassivation, so whichever comes
        // last wins: passivation followed by keeps-open-resources leaves it false while
        // keepsOpenResources is set to true.
        usePassivation = true;
        processPassivation(child, des);
      } else if (child.getNodeName().equals("keeps-open-resources")) {
        usePassivation = false;
        des.setKeepsOpenResources(true);
      } else if (child.getNodeName().equals("property")) {
        // Name and value come from the first matching descendant elements; a missing element reads
        // as "", and a repeated name overwrites the earlier value in props.
        props.setProperty(getTextValue(getFirstElementByName(child, "property-name")), getTextValue(getFirstElementByName(child, "property-value")));
      }
    }
    // Reached only when the timeout parsed or was absent; with no passivation element the flag
    // passed is false.
    des.setUsePassivation(usePassivation);
    des.setBeanProperties(props);
  }

  /**
   * Reads "passive-timeout" and "lrulimit" as integers for the session descriptor. A non-integer
   * value records a message and stops this element only, so processSessionProps goes on with its
   * remaining children.
   */
  private void processPassivation(Element passEl, SessionDescriptor des) {
    NodeList list = passEl.getChildNodes();
    Element el = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("passive-timeout")) {
        try {
          // The parsed value is passed to setSessionTimeout, so whichever of session-timeout and
          // passive-timeout comes later in document order is the one the descriptor keeps.
          des.setSessionTimeout(Integer.parseInt(getTextValue(el)));
        } catch (NumberFormatException nfe) {
          errors.add(" Non integer value of tag <passive-timeout> for bean \"" + des.getName() + "\". ");
          return;
        }
      } else if (el.getNodeName().equals("lrulimit")) {
        try {
          des.setLruLimit(Integer.parseInt(getTextValue(el)));
        } catch (NumberFormatException nfe) {
          errors.add(" Non integer value of tag <lrulimit> for bean \"" + des.getName() + "\".");
          return;
        }
      }
    }
  }

  /**
   * Applies entity bean settings: "unknown-pk-interval" and "initial-cache-size" apply only to CMP
   * entity beans and are parsed as integers, and "property" entries become bean properties. None
   * of its errors stop the loop, so the properties are always set at the end.
   */
  private void processEntityProps(Element element, EntityDescriptor des) {
    NodeList list = element.getChildNodes();
    Properties props = new Properties();
    Element el = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("unknown-pk-interval")) {
        // For a non-CMP entity bean the tag records a message and is otherwise ignored.
        if (des instanceof CMPEntityDescriptor) {
          try {
            ((CMPEntityDescriptor)des).setUnknownPKInterval(Integer.parseInt(getTextValue(el)));
          } catch (NumberFormatException nfe) {
              errors.add(" Not integer value of tag <unknown-pk-interval> for bean \"" + des.getName() + "\".");
          }
        } else {
          errors.add(" Incorrect tag <unknown-pk-interval> defined for non CMP entity bean \"" + des.getName() + ".");
        }
      } else if (el.getNodeName().equals("initial-cache-size")) {
        // The same CMP-only check as for unknown-pk-interval; a non-integer value records a
        // message and the loop carries on.
        if (des instanceof CMPEntityDescriptor) {
          try {
            ((CMPEntityDescriptor)des).setCacheSize(Integer.parseInt(getTextValue(el)));
          } catch (NumberFormatException nfe) {
            errors.add(" Not integer value of tag <initial-cache-size> for bean \"" + des.getName() + "\".");
          }
        } else {
          errors.add(" Incorrect tag <initial-cache-size> defined for non CMP entity bean \"" + des.getName() + ".");
        }
      } else if (el.getNodeName().equals("property")) {
        props.setProperty(getTextValue(getFirstElementByName(el, "property-name")), getTextValue(getFirstElementByName(el, "property-value")));
      }
    }
    // A new Properties object is built on each call, holding only the entries read here.
    des.setBeanProperties(props);
  }

  /**
   * Turns message-driven settings into bean properties: "destination-name" and
   * "connection-factory-name" are stored under fixed keys, and "property" entries under their own
   * names. Entries are applied in document order, so a later "property" whose name is
   * "DestinationName" overwrites the destination set earlier.
   */
  private void processMessageDrivenProps(Element element, MessageDrivenDescriptor des) {
    NodeList list = element.getChildNodes();
    Properties props = new Properties();
    Element el = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("destination-name")) {
        props.setProperty("DestinationName", getTextValue(el));
      } else if (el.getNodeName().equals("connection-factory-name")) {
        props.setProperty("ConnectionFactoryName", getTextValue(el));
      } else if (el.getNodeName().equals("property")) {
        props.setProperty(getTextValue(getFirstElementByName(el, "property-name")), getTextValue(getFirstElementByName(el, "property-value")));
      }
    }
    des.setBeanProperties(props);
  }


  /**
   * Handles each "isolation-level" child in document order; any other child of the transaction
   * descriptor is ignored.
   */
  private void processTransactions(Element transactions) {
    NodeList list = transactions.getChildNodes();
    Element el = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("isolation-level")) {
        processIsoLevel(el);
      }
    }
  }

  /**
   * Collects target control descriptors until an "isolation-attribute" child appears, gives all of
   * them that isolation value, stores them on their beans and then starts a new batch. One
   * isolation-level can therefore hold several groups, and targets listed after the last
   * isolation-attribute are collected but never applied. For example, ejb-name A, a method of bean
   * B and then isolation-attribute "Serializable" give both targets that value.
   */
  private void processIsoLevel(Element isoEl) {
    NodeList list = isoEl.getChildNodes();
    Element el = null;
    ControlDescriptor[] controlDescriptors = null;
    ControlDescriptor beanControlDescriptor = null;
    Vector allControls = new Vector();
    String tempString = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);

      if (el.getNodeName().equals("ejb-name")) {
        tempString = getTextValue(el);
        // The ejb-name form targets the whole bean and is accepted only for CMP entity beans;
        // findControlDescriptor returns null for other or unknown names.
        beanControlDescriptor = findControlDescriptor(tempString);
        if (beanControlDescriptor == null) {
          errors.add(" Incorrect tag. <isolation-level> defined for non CMP entity bean \"" + tempString + "\".");
        } else {
          allControls.add(beanControlDescriptor);
        }
      } else if (el.getNodeName().equals("method")) {
        // A method element may resolve to several descriptors, such as every method for "*"; null
        // or empty results add nothing to the batch.
        controlDescriptors = findCtrlDescriptors(el);
        if (controlDescriptors == null || controlDescriptors.length == 0) {
          continue;
        } else {
          for (int j = 0; j < controlDescriptors.length; j++) {
            allControls.add(controlDescriptors[j]);
          }
        }
      } else if (el.getNodeName().equals("isolation-attribute")) {
        tempString = getTextValue(el);
        // The attribute text is passed on unchecked; nothing here compares it with any fixed set
        // of level names.
        for (int j = 0; j < allControls.size(); j++) {
           ((ControlDescriptor)allControls.get(j)).setIsolationLevel(tempString);
        }
        setControls(allControls);
        // A fresh batch keeps the next isolation-attribute from applying to targets that already
        // received this one.
        allControls = new Vector();
      }
    }
  }

  /**
   * Passes each "security-role-map" child to processSecurityRoleMap; other children are ignored.
   */
  private void processSecurityPermition(Element securityPerm) {
    NodeList list = securityPerm.getChildNodes();
    Element el = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      if (el.getNodeName().equals("security-role-map")) {
        processSecurityRoleMap(el);
      }
    }
  }

  /**
   * Maps a security role from the ejb-jar to users, groups or a server role. A role-name child
   * selects the role and clears its user groups and user names, and later children apply to that
   * role until another role-name selects a different one. An unknown role, or a user, group or
   * server role before any role is selected, records a message and abandons the rest of the map.
   */
  private void processSecurityRoleMap(Element roleMap) {
    NodeList list = roleMap.getChildNodes();
    Element el = null;
    SecurityRoles role = null;

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      el = (Element)list.item(i);
      // Each setting tag accepts two spellings, such as "role-name" or "security-role".
      if (el.getNodeName().equals("role-name") || el.getNodeName().equals("security-role")) {
        role = ejbJar.getSecurityRole(getTextValue(el));
        if (role == null) {
          errors.add("Incorrect security-role-map: there is no such security role \"" + getTextValue(el) + "\", defined into ejb-jar.xml.");
          return;
        }
        // Clearing here means the users and groups named in this file replace, rather than add to,
        // whatever the role held before.
        role.setUserGroups(null);
        role.setUserNames(null);
      } else if (el.getNodeName().equals("user-name") || el.getNodeName().equals("user")) {
        if (role == null) {
          errors.add("Incorrect security-role-map: existing user-name \"" + getTextValue(el) + "\", but role-name mising.");
          return;
        }
        role.setUserName(getTextValue(el));
      } else if (el.getNodeName().equals("group-name") || el.getNodeName().equals("group")) {
        if (role == null) {
          errors.add("Incorrect security-role-name: existing group-name \"" + getTextValue(el) + "\", but role-name mising.");
          return;
        }
        role.setUserGroup(getTextValue(el));
      } else if (el.getNodeName().equals("server-role-name") || el.getNodeName().equals("server-security-role")) {
        if (role == null) {
          errors.add("Incorrect security-role-name: existing server-role \"" + getTextValue(el) + "\", but role-name mising.");
          return;
        }
        role.setServerRoleName(getTextValue(el));
        // Selecting a server role clears users and groups again, so user or group entries placed
        // before server-role-name in the same map are dropped.
        role.setUserGroups(null);
        role.setUserNames(null);
      }
    }
  }

  /**
   * Returns the whole-bean control descriptor for a CMP entity bean: the existing one whose method
   * name is "Entire EJB" if the bean has one, otherwise a new descriptor whose method entry has no
   * Method and carries only the bean name. Any name that does not resolve to a
   * CMPEntityDescriptor, including an unknown one, gives null because instanceof is false for
   * null.
   */
  private ControlDescriptor findControlDescriptor(String ejbName) {
    Descriptor descr = ejbJar.getDescriptor(ejbName);

    if (!(descr instanceof CMPEntityDescriptor)) {
      return null;
    } else {
      ControlDescriptor[] allControls = ((DeploymentDescriptor)descr).getTransactionDescriptors();
      MethodEntry entry = new MethodEntry((Method)null);
      entry.setEjbName(ejbName);
      // The new descriptor is not attached to the bean here; setControls does that once an
      // isolation value has been given to it.
      ControlDescriptor result = new ControlDescriptor(entry);

      if (allControls == null || allControls.length == 0) {
        return result;
      } else {
        for (int i = 0; i < allControls.length; i++) {
          if (allControls[i].getMethodEntry().getMethodName().equals("Entire EJB")) {
            result = allControls[i];
            return result;
          }
        }

      }
      return result;
    }
  }

  /**
   * Resolves a "method" element to control descriptors of one bean. With no transaction
   * descriptors on the bean, it returns one new descriptor for exactly the named method. "*"
   * selects all descriptors, or only those of the given interface; a plain name matches by name
   * and optional interface; with "method-params" the matches are narrowed further by parameter
   * types, and a new descriptor is created when none fits.
   */
  private ControlDescriptor[] findCtrlDescriptors(Element mEl) {
    NodeList methodList = mEl.getChildNodes();
    String ejbName = null;
    // Stays null when no "method-intf" child exists; an empty element yields "", which is not null
    // and is compared like any other interface name.
    String methodIntf = null;
    String methodName = null;
    Vector methodParams = new Vector();
    // An empty "method-params" element still sets this flag, so the parameter filter then keeps
    // only methods with no parameters.
    boolean hasMethodParams = false;
    for (int i = 0; i < methodList.getLength(); i++) {
      if (methodList.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element el = (Element)methodList.item(i);
      String tag = el.getNodeName();
      if (tag.equals("ejb-name")) {
        ejbName = getTextValue(el);
      } else if (tag.equals("method-intf")) {
        methodIntf = getTextValue(el);
      } else if (tag.equals("method-name")) {
        methodName = getTextValue(el).trim();
      } else if (tag.equals("method-params")) {
        hasMethodParams = true;
        NodeList paramList = el.getChildNodes();
        for (int j = 0; j < paramList.getLength(); j++) {
          if (paramList.item(j).getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          Element pel = (Element)paramList.item(j);
          if (pel.getNodeName().equals("method-param")) {
            methodParams.add(getTextValue(pel));
          }
        }
      }
    }
    // findDescriptor returns null for an unknown or missing ejb-name, after recording a warning,
    // and then null is returned. A null methodName throws at the "*" comparison below.
    DeploymentDescriptor beanDescr = findDescriptor(ejbName);
    if (beanDescr == null) {
      return null;
    }
    ControlDescriptor[] controls = beanDescr.getTransactionDescriptors();
    if (controls == null) {
      MethodEntry entry = new MethodEntry(methodName);
      entry.setEjbName(ejbName);
      entry.setMethodInterface(methodIntf);
      entry.setMethodSpecified(true);
      String[] params = new String[methodParams.size()];
      params = (String[])methodParams.toArray(params);
      entry.setParameters(params);
      return new ControlDescriptor[]{new ControlDescriptor(entry) };
    } else {
      if (methodName.equals("*")) {
        if (methodIntf != null) {
          Vector filtered = new Vector();
          for (int i = 0; i < controls.length; i++) {
            ControlDescriptor cDesc = controls[i];
            if (cDesc.getMethodEntry().getMethodInterface().equals(methodIntf)) {
              filtered.add(cDesc);
            }
          }
          return (ControlDescriptor[])filtered.toArray(new ControlDescriptor[filtered.size()]);
        } else {
          return controls;
        }
      } else {
        // Without parameters, every overload with the matching name is returned, and possibly an
        // empty array, which processIsoLevel skips.
        if (!hasMethodParams) {
          Vector filtered = new Vector();
          if (methodIntf != null) {
            for (int i = 0; i < controls.length; i++) {
              ControlDescriptor cDesc = controls[i];
              MethodEntry mEntry = cDesc.getMethodEntry();
              if (mEntry.getMethodInterface().equals(methodIntf)) {
                if (mEntry.getMethodName().equals(methodName)) {
                  filtered.add(cDesc);
                }
              }
            }
            if (filtered.size() == 0) {
              // A missing method is only reported; the empty result means the isolation value
              // reaches nothing.
              errors.add("ID016393: Can not find method " + methodName + " in " + methodIntf + " interface of bean " + ejbName);
            }
          } else {
            for (int i = 0; i < controls.length; i++) {
              ControlDescriptor cDesc = controls[i];
              MethodEntry mEntry = cDesc.getMethodEntry();
              if (mEntry.getMethodName().equals(methodName)) {
                filtered.add(cDesc);
              }
            }
            if (filtered.size() == 0) {
              errors.add("ID016394: Can not find method " + methodName + " in bean " + ejbName);
            }
          }
          return (ControlDescriptor[])filtered.toArray(new ControlDescriptor[filtered.size()]);
        } else { //has method parameters
          Vector filtered = new Vector();
          if (methodIntf != null) {
            for (int i = 0; i < controls.length; i++) {
              ControlDescriptor cDesc = controls[i];
              MethodEntry mEntry = cDesc.getMethodEntry();
              if (mEntry.getMethodInterface().equals(methodIntf)) {
                if (mEntry.getMethodName().equals(methodName)) {
                  filtered.add(cDesc);
                }
              }
            }
          } else {
            for (int i = 0; i < controls.length; i++) {
              ControlDescriptor cDesc = controls[i];
              MethodEntry mEntry = cDesc.getMethodEntry();
              if (mEntry.getMethodName().equals(methodName)) {
                filtered.add(cDesc);
              }
            }
          }

          //Now filter by the given parameter types
          Vector secondFiltered = new Vector();
          // Parameter types from the XML are compared in order with the entry's stored types; a
          // list of a different length is skipped first.
          String[] params = (String[])methodParams.toArray(new String[methodParams.size()]);
          for(Enumeration e = filtered.elements(); e.hasMoreElements(); ) {
            ControlDescriptor accCtrl = (ControlDescriptor)e.nextElement();
            String[] mParams = accCtrl.getMethodEntry().getParameters();

            if (params.length != mParams.length) {
              continue;
            }
            boolean equals = true;
            for (int j = 0; j < params.length; j++) {
              // Stored types go through convertClassName, so the XML "byte[][]" matches a stored
              // "[[B", and "java.lang.String" matches a stored "java.lang.String" unchanged.
              if (!params[j].equals(convertClassName(mParams[j]))) {
                equals = false;
              }
            }
            if (equals) {
              secondFiltered.add(accCtrl);
            }
          }
          // When no existing descriptor has this exact signature, a new one is built from the XML
          // values instead of recording an error.
          if(secondFiltered.size() == 0) {
            MethodEntry entry = new MethodEntry(methodName);
            entry.setEjbName(ejbName);
            entry.setMethodInterface(methodIntf);
            entry.setParameters(params);
            entry.setMethodSpecified(true);
            return new ControlDescriptor[]{new ControlDescriptor(entry) };
          } else {
            return (ControlDescriptor[])secondFiltered.toArray(new ControlDescriptor[secondFiltered.size()]);
          }
        }
      }
    }
  }

  /**
   * Finds a bean descriptor by comparing each descriptor's ejb name with name in array order and
   * returns the first match. A null descriptor array records an internal-error message, and a name
   * with no match, null included, records a warning; both cases return null.
   */
  private DeploymentDescriptor findDescriptor(String name) {

    DeploymentDescriptor[] descriptors = ejbJar.getDDescriptors();

    if (descriptors == null) {
      errors.add("ID016396: Internal Ejb deploy error!");
      return null;
    }
    for (int i = 0; i < descriptors.length; i++) {
      if (descriptors[i].getEjbName().equals(name)) {
        return descriptors[i];
      }
    }
    errors.add("Warning  can not find Bean with name : " + name + "  Fix this name is ejb-j2ee-engine.xml!");
    return null;
  }

  /**
   * Searches all descendants in document order, not only direct children, and returns null when
   * none exists, which getTextValue reads as "".
   */
  private Element getFirstElementByName(Element el, String name) {
    NodeList nl = el.getElementsByTagName(name);
    if (nl.getLength() < 1) {
      return null;
    }
    return (Element)nl.item(0);
  }

  /**
   * Returns the java class name for given external class name (JVM) - i.e. [[B => byte[][].
   **/
  private String convertClassName(String className) {
    // Names not starting with "[" are returned as they are. For "[[B", first is 0 and last is 1,
    // the code after the brackets is 'B', the loop runs for i = 0 and 1 giving "[][]", and the
    // result is "byte[][]".
    if (className.charAt(0) != '[') {
      return className;
    }

    int first = className.indexOf('[');
    int last = className.lastIndexOf('[');
    // The character after the last '[' is the element type code; the bracket count last - first +
    // 1 relies on the brackets being contiguous at the start, as they are in JVM type names.
    char ch = className.charAt(last + 1);
    String st = "";
    for (int i = 0; i <= last - first; i++) {
      st = st + "[]";
    }
    switch (ch) {
      case 'L':
        // An object type is written as "L" + name + ";", so "[Ljava.lang.String;" yields
        // "java.lang.String" with "[]" appended.
        return className.substring(last + 2, className.length() - 1) + st;
      case 'Z':
        return "boolean" + st;
      case 'I':
        return "int" + st;
      case 'J':
        return "long" + st;
      case 'S':
        return "short" + st;
      case 'B':
        return "byte" + st;
      case 'F':
        return "float" + st;
      case 'D':
        return "double" + st;
      case 'C':
        return "char" + st;
      default:
        // An unrecognised type code gives "", which matches no parameter type a descriptor can
        // declare.
        return "";
    }
  }

  /**
   * Returns the Vector itself, which after parseXml is the caller's warnings object, and not a
   * copy.
   */
  public Vector getErrors(){
    return errors;
  }

  /**
   * Stores each control descriptor on the bean named in its method entry by calling
   * setTransactionDescriptor; an empty batch does nothing.
   */
  private void setControls(Vector controls) {
    if (controls.isEmpty()) {
      return;
    }
    ControlDescriptor[] beanControls = null;
    ControlDescriptor current = null;
    DeploymentDescriptor descr = null;

    for (int i = 0; i < controls.size(); i++) {
      current = (ControlDescriptor)controls.get(i);
      // The bean is looked up again for each control, because one batch can hold controls that
      // belong to different beans.
      descr = findDescriptor(current.getMethodEntry().getEjbName());
      descr.setTransactionDescriptor(current);
    }
  }


}
