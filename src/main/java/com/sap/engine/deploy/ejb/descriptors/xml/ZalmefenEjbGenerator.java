/*
 * Builds an in-memory DOM for the server-specific EJB deployment descriptor from an
 * EJBJarDescriptor, and can write it to a file. generateXML resets the document through
 * newDocument and stores the jar's bean descriptors in fields. It then fills one detached root
 * element in three passes: per-bean settings, one transaction-isolation section and one
 * security-role section. Each pass's helpers build a child element, fill it through load, and
 * attach it only if its required values were set; gaps are recorded as text messages in the shared
 * errors list instead of being thrown. The root joins the document only when at least one pass
 * added content, and writeXML serializes whatever document the last generateXML left.
 */
package com.sap.engine.deploy.ejb.descriptors.xml;

import com.sap.engine.deploy.exceptions.ToolDeploymentException;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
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
import com.sap.exception.BaseException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * The private builders read the descriptors, length and mainDocument fields that generateXML sets,
 * so they only work inside a generateXML call.
 */
public class ZalmefenEjbGenerator {

  /**
   * Handed to the writer in writeXML together with the document, the target name and the UTF-8
   * encoding.
   */
  public static final String dtd = "<!DOCTYPE ejb-j2ee-engine SYSTEM 'ejb-j2ee-engine.dtd'>";
  /**
   * Replaced by every newDocument call, so a document returned by an earlier generateXML is not
   * changed by later runs.
   */
  private Document mainDocument = null;
  private DocumentBuilder builder = null;
  private DocumentBuilderFactory factory = null;
  private DeploymentDescriptor[] descriptors = null;
  /**
   * Starts at -1 and is set from descriptors.length inside the condition in generateXML; the loops
   * in createEnterpriseBeans and createTransactionDescriptors run from 0 up to this value.
   */
  private int length = -1;
  /**
   * Root element, created unattached by newDocument; generateXML attaches it only when some pass
   * reported content, so an empty run yields a document with no root element.
   */
  private Element zalmefenEjb = null;
  /**
   * newDocument does not clear this list, so messages from earlier generateXML calls stay in it;
   * each entry is a plain string that begins with a space.
   */
  private Vector errors = new Vector();
  /**
   * Holds the ejb-name of the bean being built so that bean-level helpers can name it in their
   * messages; it keeps the last accepted bean's name after the loop ends.
   */
  private String currEJBName = null;

  /**
   * Prepares an empty document at once, so writeXML has something to write even before
   * generateXML; a parser configuration failure surfaces here as a DeploymentException.
   */
  public ZalmefenEjbGenerator() throws DeploymentException {
    newDocument();
  }

  /**
   * Creates a new factory and builder on every call. A ParserConfigurationException is wrapped in
   * a ToolDeploymentException, logged and rethrown, which leaves mainDocument and the root from
   * the previous call in place.
   */
  public void newDocument() throws DeploymentException {
    factory = DocumentBuilderFactory.newInstance();
    try {
      builder = factory.newDocumentBuilder();
    } catch (ParserConfigurationException pcfe) {
      ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4000", pcfe) ;
      ((BaseException) toThrow).log();
      throw toThrow;
    }
    mainDocument = builder.newDocument();
    zalmefenEjb = mainDocument.createElement("ejb-j2ee-engine");
  }

  /**
   * Builds and then writes in one step, so a write failure can only happen after the whole
   * document has been built.
   */
  public void generateXML(EJBJarDescriptor ejbJar, String fileName) throws DeploymentException {
    generateXML(ejbJar);
    writeXML(fileName);
  }

  /**
   * Returns mainDocument in every case. With a null or empty descriptor array it returns before
   * any pass runs, with no root and nothing added to errors. Otherwise the jar description, bean
   * section and transaction section are tried in that order; the security section is tried only
   * when the jar has at least one role.
   */
  public Document generateXML(EJBJarDescriptor ejbJar) throws DeploymentException {
    newDocument();
    descriptors = ejbJar.getDDescriptors();
    boolean create = false;
    // The assignment to length happens only when descriptors is non-null, because of short-circuit
    // evaluation; the later passes depend on it.
    if (descriptors == null || (length = descriptors.length) == 0) {
      return mainDocument;
    } else {
      // A blank description is filtered here and again inside load, so it adds no description
      // element and does not set create.
      String zalmefenDescription = ejbJar.getZalmefenDescription();
      if (zalmefenDescription != null && !zalmefenDescription.trim().equals("")) {
        if (load(zalmefenEjb, zalmefenDescription, "description")) {
          create = true;
        }
      }
      if (createEnterpriseBeans()) {
        create = true;
      }
      if (createTransactionDescriptors()) {
        create = true;
      }
      SecurityRoles[] roles = ejbJar.getSecurityRoles();
      if (roles != null && roles.length != 0) {
        if (createSecurityPermitions(roles)) {
          create = true;
        }
      }
    }
    // create is true as soon as any one section was added. For example, a jar whose beans all have
    // blank names but which has a role mapping still gets a root that holds only
    // security-permission.
    if (create) {
      mainDocument.appendChild(zalmefenEjb);
    }
    return mainDocument;
  }

  /**
   * An IOException from the writer becomes a ToolDeploymentException whose arguments are the root
   * tag name and the exception text; it is logged before it is thrown.
   */
  public void writeXML(String xmlName) throws DeploymentException {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The writer runs with this class's loader as the thread context loader. The caller's loader
      // is put back after the write, even if the write fails.
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      try {
        new StandardDOMWriter().write(mainDocument, xmlName, dtd, "UTF-8");
      } finally {
        Thread.currentThread().setContextClassLoader(cl);
      }
    } catch (IOException ioe) {
      String[] args = {"ejb-j2ee-engine", ioe.toString()};
      ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4001",args, ioe) ;
      ((BaseException) toThrow).log();
      throw toThrow;
    }
  }

  /**
   * Every builder goes through this helper. It returns false and adds nothing for null or
   * whitespace-only values; otherwise it appends tagName with the value as text. The text keeps
   * the value untrimmed, so " x " is written with its spaces. Callers use the result to decide
   * whether to record a message or drop the parent element.
   */
  private boolean load(Element el, String value, String tagName) {
    if (value == null || value.trim().equals("")) {
      return false;
    } else {
      Element nextElement = mainDocument.createElement(tagName);
      Text textNode = mainDocument.createTextNode(value);
      nextElement.appendChild(textNode);
      el.appendChild(nextElement);
      return true;
    }
  }

  /**
   * Makes one enterprise-bean element for each non-null descriptor whose ejb-name is not blank;
   * other descriptors are skipped without a message. Children are appended in call order: name,
   * jndi-name, container-size, the reference kinds, server-component refs, run-as map, IOR
   * security, then the type-specific props block. Returns true once any bean was added, which is
   * also when enterprise-beans is attached to the root.
   */
  private boolean createEnterpriseBeans() {
    Element ejbs = mainDocument.createElement("enterprise-beans");
    Element ejb = null;
    boolean add = false;
    DeploymentDescriptor dd = null;
    for (int i = 0; i < length; i++) {
      dd = descriptors[i];
      if (dd != null) {
        ejb = mainDocument.createElement("enterprise-bean");
        // currEJBName changes only after the name is accepted, so a skipped descriptor leaves the
        // previous bean's name in place.
        if (load(ejb, dd.getEjbName(), "ejb-name")) {
          currEJBName = dd.getEjbName();
          load(ejb, dd.getJndiName(), "jndi-name");
          Properties bProps = dd.getBeanProperties();
          // container-size is an int turned into text, so it is never blank and is written for
          // every bean, zero included.
          load(ejb, String.valueOf(dd.getContainerSize()), "container-size");
          createEjbRef(ejb, dd.getEJBeanReferences());
          createEjbLocalRef(ejb, dd.getEJBeanLocalReferences());
          createResourceRef(ejb, dd.getResourceReferences());
          createResEnvRef(ejb, dd.getResourceEnvReferences());
          createComponentRef(ejb, dd.getServerComponentReferences());
          // A run-as map is requested only for a present identity that is not the caller identity;
          // a null identity produces nothing and no message.
          SecurityIdentity identity = dd.getSecurityIdentity();
          if (identity != null) {
            if (!identity.isCallerIdentity()) {
              createRunAsIdentityMap(ejb, identity.getRunAsIdentity());
            }
          }
          createIORSecurity(ejb, dd.getIORDescriptors());
          // Only these three descriptor subtypes get a props block; a descriptor of any other type
          // is written with the common children alone.
          if (dd instanceof SessionDescriptor) {
            createSessionProps(ejb, (SessionDescriptor)dd, bProps);
          } else if (dd instanceof EntityDescriptor) {
            createEntityProps(ejb, (EntityDescriptor)dd, bProps);
          } else if (dd instanceof MessageDrivenDescriptor) {
            createMessageDrivenProps(ejb, (MessageDrivenDescriptor)dd, bProps);
          }
          // The bean is added even when optional children failed; their messages are already in
          // errors.
          ejbs.appendChild(ejb);
          add = true;
        }
      }
    }
    if (add) {
      zalmefenEjb.appendChild(ejbs);
      return true;
    }
    return false;
  }

  /**
   * Each IOR descriptor gets its own ior-security-config. The three sub-builders run
   * independently, so a blank integrity value drops transport-config while as-context and
   * sas-context may still be added. The config is kept if any one of them succeeded.
   */
  private void createIORSecurity(Element el, IORDescriptor[] value) {
    int size = -1;
    if (value == null || (size = value.length) == 0) {
      return;
    }
    boolean add = false;
    Element iorConfig = null;
    IORDescriptor ior = null;
    for (int i = 0; i < size; i++) {
      add = false;
      ior = value[i];
      iorConfig = mainDocument.createElement("ior-security-config");
      if (createTransportConfig(iorConfig, ior)) {
        add = true;
      }
      if (createAsContext(iorConfig, ior)) {
        add = true;
      }
      if (createSasContext(iorConfig, ior)) {
        add = true;
      }
      if (add) {
        el.appendChild(iorConfig);
      }
    }
  }

  /**
   * The four transport values are checked in a fixed order, and the first blank one stops the
   * method with a single message. The partly filled transport-config is then discarded rather than
   * attached.
   */
  private boolean createTransportConfig(Element el, IORDescriptor ior) {
    Element transportConfig = mainDocument.createElement("transport-config");
    if (!load(transportConfig, ior.getIntegrity(), "integrity")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect transport-config tag: integrity not set");
      return false;
    } else if (!load(transportConfig, ior.getConfidentiality(), "confidentiality")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect transport-config tag: confidentiality not set");
      return false;
    } else if (!load(transportConfig, ior.getEstablishTrustInTarget(), "establish-trust-in-target")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect transport-config tag: establish-trust-in-target not set");
      return false;
    } else if (!load(transportConfig, ior.getEstablishTrustInClient(), "establish-trust-in-client")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect transport-config tag: establish-trust-in-client not set");
      return false;
    }
    el.appendChild(transportConfig);
    return true;
  }

  /**
   * auth-method and realm must both be non-blank; the required child is then written as the
   * literal true or false, taken from isAuthMethodRequired.
   */
  private boolean createAsContext(Element el, IORDescriptor ior) {
    Element asContext = mainDocument.createElement("as-context");
    if (!load(asContext, ior.getAuthenticationMethod(), "auth-method")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect as-context tag: auth-method not set");
      return false;
    } else if (!load(asContext, ior.getRealmName(), "realm")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect as-context tag: realm not set");
      return false;
    } else {
      if (ior.isAuthMethodRequired()) {
        if (!load(asContext, "true", "required")) {
          errors.add(" EJB \"" + currEJBName + "\": Incorrect as-context tag: required not set");
          return false;
        }
      } else {
        if (!load(asContext, "false", "required")) {
          errors.add(" EJB \"" + currEJBName + "\": Incorrect as-context tag: required not set");
          return false;
        }
      }
    }
    el.appendChild(asContext);
    return true;
  }

  /**
   * sas-context holds only caller-propagation and is dropped, with a message, when that value is
   * blank.
   */
  private boolean createSasContext(Element el, IORDescriptor ior) {
    Element sasContext = mainDocument.createElement("sas-context");
    if (!load(sasContext, ior.getCallerPropagation(), "caller-propagation")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect sas-context tag: caller-propagation not set");
      return false;
    }
    el.appendChild(sasContext);
    return true;
  }

  /**
   * session-timeout is left out when it is 0. Passivation takes precedence: when usePassivation is
   * true, keeps-open-resources is never written, even if keepsOpenResources is also true.
   * session-props is attached only if one of these, or a generic property, was added.
   */
  private void createSessionProps(Element el, SessionDescriptor sessD, Properties bProp) {
    boolean hasProps = false;
    Element session = mainDocument.createElement("session-props");
    if (sessD.getSessionTimeout() != 0) {
      if (load(session, String.valueOf(sessD.getSessionTimeout()), "session-timeout")) {
        hasProps = true;
      }
    }
    if (sessD.usePassivation()) {
      if (createPassivation(session, sessD)) {
        hasProps = true;
      }
    } else if (sessD.keepsOpenResources()) {
      Element keeps = mainDocument.createElement("keeps-open-resources");
      session.appendChild(keeps);
      hasProps = true;
    }
    if (bProp != null) {
      if (createProperties(session, bProp)) {
        hasProps = true;
      }
    }
    if (hasProps) {
      el.appendChild(session);
    }
  }

  /**
   * Returns true after appending passivation to el; on a false result the caller attaches
   * session-props without a passivation child.
   */
  private boolean createPassivation(Element el, SessionDescriptor sessD) {
    Element passivation = mainDocument.createElement("passivation");
    if (!load(passivation, String.valueOf(sessD.getStatefulTimeout()), "passive-timeout")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect passivation tag: passive-timeout not set");
      return false;
    } else if (!load(passivation, String.valueOf(sessD.getStatefulTimeout()), "lrulimit")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorrect passivation tag: lrulimit not set");
      return false;
    }
    el.appendChild(passivation);
    return true;
  }

  /**
   * For a CMP entity both numeric children are always written, because an int turned into text is
   * never blank, so entity-props is always attached for CMP beans. Other entity beans get it only
   * when they carry a generic property.
   */
  private void createEntityProps(Element el, EntityDescriptor entD, Properties bProp) {
    boolean hasProps = false;
    Element entity = mainDocument.createElement("entity-props");
    if (entD instanceof CMPEntityDescriptor) {
      if (load(entity, String.valueOf(((CMPEntityDescriptor)entD).getUnknownPKInterval()), "unknown-pk-interval")) {
        hasProps = true;
      }
      if (load(entity, String.valueOf(((CMPEntityDescriptor)entD).getCacheSize()), "initial-cache-size")) {
        hasProps = true;
      }
    }
    if (bProp != null) {
      if (createProperties(entity, bProp)) {
        hasProps = true;
      }
    }
    if (hasProps) {
      el.appendChild(entity);
    }
  }

  /**
   * The two well-known keys are read only from the bean properties; a missing or blank value
   * leaves that child out with no message. With null properties no message-props element is made
   * at all.
   */
  private void createMessageDrivenProps(Element el, MessageDrivenDescriptor messD, Properties bProp) {
    boolean hasProps = false;
    Element message = mainDocument.createElement("message-props");
    if (bProp != null) {
      String destinationName = bProp.getProperty("DestinationName");
      if (load(message, destinationName, "destination-name")) {
        hasProps = true;
      }
      String connectionFactoryName = bProp.getProperty("ConnectionFactoryName");
      if (load(message, connectionFactoryName, "connection-factory-name")) {
        hasProps = true;
      }
      // Generic properties are emitted for any keys besides the two well-known entries. With
      // DestinationName, ConnectionFactoryName and X, only X becomes a property element.
      if (!bProp.isEmpty()) {
        if (createProperties(message, bProp)) {
          hasProps = true;
        }
      }
    }
    if (hasProps) {
      el.appendChild(message);
    }
  }

  /**
   * Writes one property element per key and skips DestinationName and ConnectionFactoryName for
   * every caller, so those two keys never appear as generic properties under session-props or
   * entity-props either. Output order follows the Properties hash enumeration, not insertion
   * order. A key with a blank value is dropped and reported, with the parent's tag name in the
   * message. Returns true if at least one property was appended.
   */
  private boolean createProperties(Element el, Properties props) {
    Enumeration keys = props.keys();
    String name = null;
    String value = null;
    Element property = null;
    boolean add = false;
    while (keys.hasMoreElements()) {
      name = (String)keys.nextElement();
      if (name.equals("DestinationName") || name.equals("ConnectionFactoryName")) {
        continue;
      }
      property = mainDocument.createElement("property");
      if (!load(property, name, "property-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect "+ el.getNodeName()+ "tag:  Incorrect property tag: property-name not set");
        continue;
      }
      value = props.getProperty(name);
      if (!load(property, value, "property-value")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect "+ el.getNodeName()+ "tag:  Incorrect property tag: property-value not set");
        continue;
      }
      add = true;
      el.appendChild(property);
    }
    return add;
  }

  /**
   * A reference with a null resource link is skipped with no message, but an empty or blank link
   * goes on and is reported as res-link not set. The empty non-transactional marker is added only
   * to references that are not transactional.
   */
  private void createResourceRef(Element el, ResourceReference[] value) {
    int size = -1;
    if (value == null || (size = value.length) == 0) {
      return;
    }
    Element resRef = null;
    ResourceReference tempRef = null;
    Element nonTxSupport = null;
    for (int i = 0; i < size; i++) {
      tempRef = value[i];
      String jndiName = tempRef.getResourceLink();
      if (jndiName == null) {
        continue;
      }
      resRef = mainDocument.createElement("resource-ref");
      if (!load(resRef, tempRef.getResourceName(), "res-ref-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag resource-ref: res-ref-name not set.");
        continue;
      }
      if (!load(resRef, jndiName, "res-link")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag resource-ref: res-link not set.");
        continue;
      }
      if (!tempRef.isTransactional()) {
        nonTxSupport = mainDocument.createElement("non-transactional");
        resRef.appendChild(nonTxSupport);
      }
      el.appendChild(resRef);
    }
  }

  /**
   * Follows the pattern of createResourceRef: entries with a null jndi link are skipped silently,
   * and entries with a blank name or link are reported and left out, so one bad entry does not
   * stop the rest.
   */
  private void createEjbRef(Element el, EJBeanReference[] value) {
    int size = -1;
    if (value == null || (size = value.length) == 0) {
      return;
    }
    Element ref = null;
    EJBeanReference temp = null;
    for (int i = 0; i < size; i++) {
      temp = value[i];
      String jndiName = temp.getReferenceJndiLink();
      if (jndiName == null) {
        continue;
      }
      ref = mainDocument.createElement("ejb-ref");
      if (!load(ref, temp.getReferenceName(), "ejb-ref-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag ejb-ref: ejb-ref-name not set.");
        continue;
      }
      if (!load(ref, jndiName, "jndi-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag ejb-ref: jndi-name not set.");
        continue;
      }
      el.appendChild(ref);
    }
  }

  /**
   * Builds ejb-local-ref elements with the same child names and rules as createEjbRef; its
   * messages use the ejb-ref wording, so log searches by tag will show both kinds under ejb-ref.
   */
  private void createEjbLocalRef(Element el, EJBeanLocalReference[] value) {
    int size = -1;
    if (value == null || (size = value.length) == 0) {
      return;
    }
    Element ref = null;
    EJBeanLocalReference temp = null;
    for (int i = 0; i < size; i++) {
      temp = value[i];
      String jndiName = temp.getReferenceJndiLink();
      if (jndiName == null) {
        continue;
      }
      ref = mainDocument.createElement("ejb-local-ref");
      if (!load(ref, temp.getReferenceName(), "ejb-ref-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag ejb-ref: ejb-ref-name not set.");
        continue;
      }
      if (!load(ref, jndiName, "jndi-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag ejb-ref: jndi-name not set.");
        continue;
      }
      el.appendChild(ref);
    }
  }

  /**
   * Same rules for resource-env-ref: a null jndi name skips the entry quietly, while a blank name
   * or jndi name is reported.
   */
  private void createResEnvRef(Element el, ResourceEnvReference[] value) {
    int size = -1;
    if (value == null || (size = value.length) == 0) {
      return;
    }
    Element ref = null;
    ResourceEnvReference temp = null;
    for (int i = 0; i < size; i++) {
      temp = value[i];
      String jndiName = temp.getJndiName();
      if (jndiName == null) {
        continue;
      }
      ref = mainDocument.createElement("resource-env-ref");
      if (!load(ref, temp.getName(), "resource-env-ref-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag resource-env-ref: res-env-ref-name not set.");
        continue;
      }
      if (!load(ref, jndiName, "jndi-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorect tag resource-env-ref: jndi-name not set.");
        continue;
      }
      el.appendChild(ref);
    }
  }

  /**
   * Every entry is tried. The description is optional and its absence is not reported. Type code 1
   * is written as Interface and every other code as Service. A blank name or jndi-name drops the
   * entry with a message, and any description child already built is discarded with it.
   */
  private void createComponentRef(Element el, ComponentReference[] value) {
    int size = -1;
    if (value == null || (size = value.length) == 0) {
      return;
    }
    Element ref = null;
    ComponentReference temp = null;
    for (int i = 0; i < size; i++) {
      temp = value[i];
      ref = mainDocument.createElement("server-component-ref");
      load(ref, temp.getDescription(), "description");
      if (!load(ref, temp.getName(), "name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorrect tag server-component-ref: name not set");
        continue;
      }
      if (!load(ref, ((temp.getType() == 1) ? "Interface" : "Service"), "type")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorrect tag server-component-ref: type not set");
        continue;
      }
      if (!load(ref, temp.getJndiName(), "jndi-name")) {
        errors.add(" EJB \"" + currEJBName + "\": Incorrect tag server-component-ref: jndi-name not set");
        continue;
      }
      el.appendChild(ref);
    }
    return;
  }

  /**
   * A null identity, an empty user name and a whitespace-only one all yield the same message. For
   * example, a user name of "  " passes the equals("") check, load then rejects it after trimming,
   * and the else branch reports it.
   */
  private void createRunAsIdentityMap(Element el, RunAsIdentity value) {
    if (value == null) {
      errors.add(" EJB \"" + currEJBName + "\": Incorect tag run-as-identity-map: user-name not set");
      return;
    }
    if (value.getUserName() == null || value.getUserName().equals("")) {
      errors.add(" EJB \"" + currEJBName + "\": Incorect tag run-as-identity-map: user-name not set");
      return;
    }
    Element runAs = mainDocument.createElement("run-as-identity-map");
    if (load(runAs, value.getUserName(), "user-name")) {
      el.appendChild(runAs);
    } else {
      errors.add(" EJB \"" + currEJBName + "\": Incorect tag run-as-identity-map: user-name not set");
    }
  }

  /**
   * Gathers method entries from every non-null bean into four lists by isolation code and writes
   * them into a single transaction-descriptor for the whole jar. A bean with a null or empty
   * control array adds nothing. The section is attached only when at least one list produced an
   * isolation-level.
   */
  private boolean createTransactionDescriptors() {
    int size = -1;
    Element transaction = mainDocument.createElement("transaction-descriptor");
    ControlDescriptor[] controls = null;
    Vector committed = new Vector();
    Vector uncommitted = new Vector();
    Vector repeatable = new Vector();
    Vector serializable = new Vector();
    for (int i = 0; i < length; i++) {
      if (descriptors[i] == null) {
        continue;
      }
      controls = descriptors[i].getTransactionDescriptors();
      if (controls == null || (size = controls.length) == 0) {
        continue;
      }
      for (int j = 0; j < size; j++) {
        addMethodToIsolationList(controls[j], committed, uncommitted, repeatable, serializable);
      }
    }
    if (addIsolationLevels(transaction, committed, uncommitted, repeatable, serializable)) {
      zalmefenEjb.appendChild(transaction);
      return true;
    }
    return false;
  }

  // level codes: 1 uncommitted, 2 committed, 4 repeatable, 8 serializable
  private void addMethodToIsolationList(ControlDescriptor control, Vector committed, Vector uncommitted, Vector repeatable, Vector serializable) {
    // A code other than these four is ignored without a message, so that control does not appear
    // in the output.
    int level = control.getIsolationLevel();
    if (level == 2) {
      committed.add(control.getMethodEntry());
    } else if (level == 1) {
      uncommitted.add(control.getMethodEntry());
    } else if (level == 4) {
      repeatable.add(control.getMethodEntry());
    } else if (level == 8) {
      serializable.add(control.getMethodEntry());
    }
  }

  /**
   * Lists are written in the fixed order Committed, Uncommitted, Repeatable, Serializable,
   * whatever order the controls were read in; each non-empty list becomes one isolation-level.
   */
  private boolean addIsolationLevels(Element transaction, Vector committed, Vector uncommitted, Vector repeatable, Vector serializable) {
    boolean add = false;
    if (makeList(transaction, committed, "Committed")) {
      add = true;
    }
    if (makeList(transaction, uncommitted, "Uncommitted")) {
      add = true;
    }
    if (makeList(transaction, repeatable, "Repeatable")) {
      add = true;
    }
    if (makeList(transaction, serializable, "Serializable")) {
      add = true;
    }
    return add;
  }

  /**
   * Entries whose method name is null, "*" or "Entire EJB" stand for the whole bean and add only
   * an ejb-name; the others become method elements. isolation-attribute is appended after all of
   * them, so it is the last child. For example, {A, "*"} and {B, "foo"} under Committed give
   * ejb-name A, then a method for B.foo, then isolation-attribute Committed.
   */
  private boolean makeList(Element trans, Vector methods, String type) {
    int size = -1;
    if ((size = methods.size()) == 0) {
      return false;
    }
    Element level = mainDocument.createElement("isolation-level");
    MethodEntry entry = null;
    Element methodParams = null;
    boolean add = false;
    for (int i = 0; i < size; i++) {
      entry = (MethodEntry)methods.get(i);
      String methodName = entry.getMethodName();
      if (methodName == null || methodName.equals("*") || methodName.equals("Entire EJB")) {
        if (load(level, entry.getEjbName(), "ejb-name")) {
          add = true;
        }
        continue;
      }
      if (createMethod(level, entry)) {
        add = true;
      }
    }
    // If no entry was accepted, the level is dropped and its type name is never written.
    if (add) {
      load(level, type, "isolation-attribute");
      trans.appendChild(level);
      return true;
    }
    return false;
  }

  /**
   * ejb-name and method-name are required and method-intf is optional. A null parameter array
   * writes no method-params, while an empty array writes an empty method-params element. One blank
   * parameter drops the whole method with a message. The messages here carry no bean name.
   */
  private boolean createMethod(Element el, MethodEntry entry) {
    Element method = mainDocument.createElement("method");
    if (!load(method, entry.getEjbName(), "ejb-name")) {
      errors.add(" Incorect tag method: ejb-name not set");
      return false;
    }
    load(method, entry.getMethodInterface(), "method-intf");
    if (!load(method, entry.getMethodName(), "method-name")) {
      errors.add(" Incorect tag method: method-name not set");
      return false;
    } else {
      String[] params = entry.getParameters();
      if (params != null) {
        Element methodParams = mainDocument.createElement("method-params");
        for (int j = 0; j < params.length; j++) {
          if (!load(methodParams, params[j], "method-param")) {
            errors.add(" Incorect tag method: method-param not set");
            return false;
          }
        }
        method.appendChild(methodParams);
      }
    }
    el.appendChild(method);
    return true;
  }

  /**
   * A role with a server role name is mapped directly to it, and its users and groups are ignored;
   * otherwise it is mapped to its users and groups. All maps go into one security-permission
   * element, which is attached only if at least one map was added.
   */
  private boolean createSecurityPermitions(SecurityRoles[] roles) {
    boolean add = false;
    Element secPerm = mainDocument.createElement("security-permission");
    int size = roles.length;
    String[] users = null;
    String[] groups = null;
    SecurityRoles temp = null;
    String name = null;
    for (int i = 0 ; i < size; i++) {
      temp = roles[i];
      users = temp.getUserNames();
      groups = temp.getUserGroup();
      name = temp.getName();
      if (temp.getServerRoleName() != null) {
        if (createSecurityRoleMap(secPerm, name, temp.getServerRoleName())) {
          add = true;
        }
      } else {
        if (createSecurityRoleMap(secPerm, name, users, groups)) {
          add = true;
        }
      }
    }
    if (add) {
      zalmefenEjb.appendChild(secPerm);
    }
    return add;
  }

  /**
   * The map is attached only when both role-name and server-role-name are non-blank; otherwise one
   * message is recorded and nothing is added.
   */
  private boolean createSecurityRoleMap(Element secPerm, String name, String servSecRoleName) {
    int size = -1;
    Element map = mainDocument.createElement("security-role-map");
    if (!load(map, name, "role-name")) {
      errors.add(" Incorect tag security-role-map: security-role not set");
      return false;
    }
    boolean add = false;
    if (!load(map, servSecRoleName, "server-role-name")) {
      errors.add(" Incorect tag security-role-map: server-role-name not set");
      return false;
    }
    secPerm.appendChild(map);
    return true;
  }

  /**
   * The map is attached when at least one user or group name was written; blank entries are
   * skipped without a message. A role whose users and groups are all blank or absent returns false
   * and, unlike a blank role-name, records no message.
   */
  private boolean createSecurityRoleMap(Element secPerm, String name, String[] users, String[] groups) {
    boolean res = false;
    int size = -1;
    Element map = mainDocument.createElement("security-role-map");
    if (!load(map, name, "role-name")) {
      errors.add(" Incorect tag security-role-map: role-name not set");
      return false;
    }
    boolean add = false;
    if (users != null && (size = users.length) != 0) {
      for (int i = 0; i < size; i++) {
        if (load(map, users[i], "user-name")) {
          add = true;
        }
      }
      if (add) {
        res = true;
      }
    }
    if (groups != null && (size = groups.length) != 0) {
      add = false;
      for (int i = 0; i < size; i++) {
        if (load(map, groups[i], "group-name")) {
          add = true;
        }
      }
      if (add) {
        res = true;
      }
    }
    if (res) {
      secPerm.appendChild(map);
    }
    return res;
  }

  /**
   * Returns the live list, not a copy, so callers also see messages from later runs, and any
   * change they make to it affects the generator.
   */
  public Vector getErrors() {
    return errors;
  }
}
