package com.sap.engine.core.service630.container;

import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.container.monitor.Reference;
import com.sap.tc.logging.Location;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A component of the service container (interface, library or service) as its provider
 * descriptor ("&lt;name&gt;-provider.xml", element provider-descriptor) describes it:
 * component-name, provider-name, display-name, description, group-name, major-, minor- and
 * micro-version, references (reference elements with the referenced name, a type attribute
 * interface, library or service, and a strength attribute hard, weak or notify) and jars
 * (jar-name elements, or default="true" for none).
 */
public abstract class ComponentWrapper implements ComponentMonitor {

  /**
   * Status of a component that is deployed and not loaded.
   */
  static final byte STATUS_DEPLOYED = 2;
  /**
   * Status of a component whose references are resolved and that is loaded.
   */
  static final byte STATUS_LOADED = 4;
  /**
   * Status of a started service.
   */
  static final byte STATUS_STARTED = 5;

  /**
   * Reference strengths: the services the container waits for before a start are those of hard
   * references.
   */
  static final byte REFERENCE_HARD = 12;
  static final byte REFERENCE_WEAK = 13;
  static final byte REFERENCE_NOTIFY = 14;

  private static final Location location = Location.getLocation(ComponentWrapper.class);

  protected MemoryContainer container;
  private String componentName;
  private String providerName = "";
  private String displayName;
  private String description;
  private String groupName;
  private String majorVersion;
  private String minorVersion;
  private String microVersion;
  private Reference[] references = new Reference[0];
  private String[] jars = new String[0];
  private byte status = STATUS_DEPLOYED;
  private Set hardReferers = new HashSet();

  ComponentWrapper(MemoryContainer container, Document document) {
    this.container = container;
    Element base = document.getDocumentElement();
    base.normalize();
    NodeList list = base.getChildNodes();
    String name = null;
    Element referencesElement = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element element = (Element) list.item(i);
      String tag = element.getTagName();
      if (tag.equals("component-name")) {
        name = getTextValue(element);
      } else if (tag.equals("provider-name")) {
        String value = getTextValue(element);
        providerName = (value == null) ? "" : value;
      } else if (tag.equals("display-name")) {
        displayName = getTextValue(element);
      } else if (tag.equals("description")) {
        description = getTextValue(element);
      } else if (tag.equals("group-name")) {
        groupName = getTextValue(element);
      } else if (tag.equals("major-version")) {
        majorVersion = getTextValue(element);
      } else if (tag.equals("minor-version")) {
        minorVersion = getTextValue(element);
      } else if (tag.equals("micro-version")) {
        microVersion = getTextValue(element);
      } else if (tag.equals("references")) {
        referencesElement = element;
      } else if (tag.equals("jars")) {
        jars = parseJars(element);
      }
    }
    this.componentName = container.modifyComponentName(name, providerName);
    if (referencesElement != null) {
      references = parseReferences(referencesElement);
    }
  }

  /**
   * "interface", "library" or "service".
   */
  abstract String getType();

  /**
   * 100 interface, 101 library, 102 service.
   */
  abstract byte getByteType();

  /**
   * Trimmed text of the element, null when it is empty.
   */
  static String getTextValue(Element element) {
    Node node = element.getFirstChild();
    if (node == null || node.getNodeType() != Node.TEXT_NODE) {
      return null;
    }
    String result = node.getNodeValue().trim();
    return result.length() == 0 ? null : result;
  }

  private String[] parseJars(Element element) {
    if (element.getAttribute("default").equals("true")) {
      return new String[0];
    }
    NodeList list = element.getElementsByTagName("jar-name");
    String[] result = new String[list.getLength()];
    for (int i = 0; i < result.length; i++) {
      result[i] = getTextValue((Element) list.item(i));
    }
    return result;
  }

  private Reference[] parseReferences(Element element) {
    NodeList list = element.getElementsByTagName("reference");
    ArrayList result = new ArrayList();
    for (int i = 0; i < list.getLength(); i++) {
      Element reference = (Element) list.item(i);
      String name = getTextValue(reference);
      if (name == null) {
        location.warningT("Empty reference in the provider descriptor of " + componentName + " is skipped");
        continue;
      }
      String type = reference.getAttribute("type");
      byte referentType = type.equals("interface") ? (byte) 0 : (type.equals("library") ? (byte) 1 : (byte) 2);
      String strength = reference.getAttribute("strength");
      byte referenceType = strength.equals("weak") ? REFERENCE_WEAK : (strength.equals("notify") ? REFERENCE_NOTIFY : REFERENCE_HARD);
      result.add(new ReferenceImpl(name, reference.getAttribute("provider-name"), referentType, referenceType));
    }
    return (Reference[]) result.toArray(new Reference[result.size()]);
  }

  public String getComponentName() {
    return componentName;
  }

  public String getProviderName() {
    return providerName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getDescription() {
    return description;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getMajorVersion() {
    return majorVersion;
  }

  public String getMinorVersion() {
    return minorVersion;
  }

  public String getMicroVersion() {
    return microVersion;
  }

  public Reference[] getReferences() {
    return references;
  }

  /**
   * The jar files of the descriptor in the component's folder of the cluster's bin directory
   * (../bin/services/<name>/... from the node's folder), where the container's class loaders read them.
   */
  public String[] getJars() {
    File dir = new File(container.getServiceContainer().getBinDirectory(), getType().equals("library") ? AbstractServiceContainer.LIBRARY_DIR : (getType().equals("interface") ? AbstractServiceContainer.INTERFACE_DIR : AbstractServiceContainer.SERVICE_DIR));
    String[] result = new String[jars.length];
    for (int i = 0; i < jars.length; i++) {
      result[i] = new File(new File(dir, componentName), jars[i]).getPath();
    }
    return result;
  }

  public byte getStatus() {
    return status;
  }

  void setStatus(byte status) {
    this.status = status;
  }

  /**
   * The entries of the component in the configuration (cluster_data/&lt;node type&gt;/descriptors/&lt;name&gt;,
   * where a deploy stores the archive's descriptors folder); null when the helper cannot be created.
   */
  public DescriptorContainer getDescriptorContainer() {
    try {
      return new PersistentHelper("descriptors", componentName, container.getServiceContainer());
    } catch (Exception e) {
      location.traceThrowableT(com.sap.tc.logging.Severity.ERROR, "getDescriptorContainer()", e);
      return null;
    }
  }

  /**
   * A component may be undeployed when no component that refers to it hard is loaded.
   */
  public boolean isUndeployable() {
    return getNonUndeployableReferrers().isEmpty();
  }

  /**
   * The components with a hard reference to this one that are loaded or started.
   */
  public Set getNonUndeployableReferrers() {
    Set result = new HashSet();
    synchronized (hardReferers) {
      Iterator it = hardReferers.iterator();
      while (it.hasNext()) {
        ComponentWrapper referrer = (ComponentWrapper) it.next();
        if (referrer.getStatus() != STATUS_DEPLOYED) {
          result.add(referrer);
        }
      }
    }
    return result;
  }

  /**
   * Records a component that refers to this one hard.
   */
  void addHardReferers(ComponentWrapper referrer) {
    synchronized (hardReferers) {
      hardReferers.add(referrer);
    }
  }

}
