package com.sap.engine.core.service630.container;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceFrame;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.state.ManagementInterface;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * A service of the container. Its provider descriptor adds to a component's elements the frame
 * classes (application-frame for a server node, communication-frame for a dispatcher) and the
 * runtime-editor class, and provided-interfaces (interface elements). Its runtime properties
 * (the "&lt;name&gt;-runtime" configuration) hold its startup-mode: manual, always (the default),
 * lazy or disabled. A service of the group "core" is a core service: the node does not run
 * without it.
 */
public class ServiceWrapper extends ComponentWrapper implements ServiceMonitor {

  static final byte MODE_MANUAL = 0;
  static final byte MODE_ALWAYS = 1;
  static final byte MODE_LAZY = 2;
  static final byte MODE_DISABLED = 3;

  private String applicationFrameClassName;
  private String communicationFrameClassName;
  private String runtimeControlClassName;
  private Vector providedInterfaces = new Vector();
  private Vector hardReferersServices = new Vector();

  private Properties properties = new Properties();
  private Properties runtimeProperties = new Properties();
  private Properties globalDefaultProperties = new Properties();
  private Properties globalCustomProperties = new Properties();
  private Properties localDefaultProperties = new Properties();
  private Properties localCustomProperties = new Properties();
  private Set globalSecuredKeys = new HashSet();
  private Set localSecuredKeys = new HashSet();
  private byte startupMode = MODE_ALWAYS;

  private ServiceFrame frame;
  private ClassLoader resourceLoader;
  private byte internalStatus;
  private String errorMessage;
  private boolean startFailed;
  private ManagementInterface managementInterface;
  private RuntimeConfiguration runtimeConfiguration;

  ServiceWrapper(MemoryContainer container, Document document) {
    super(container, document);
    NodeList list = document.getDocumentElement().getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      Element element = (Element) list.item(i);
      String tag = element.getTagName();
      if (tag.equals("application-frame")) {
        applicationFrameClassName = getTextValue(element);
      } else if (tag.equals("communication-frame")) {
        communicationFrameClassName = getTextValue(element);
      } else if (tag.equals("runtime-editor")) {
        runtimeControlClassName = getTextValue(element);
      } else if (tag.equals("provided-interfaces")) {
        NodeList interfaces = element.getElementsByTagName("interface");
        for (int j = 0; j < interfaces.getLength(); j++) {
          String name = getTextValue((Element) interfaces.item(j));
          if (name != null) {
            providedInterfaces.add(AbstractServiceContainer.transformINameApiToIName(name));
          }
        }
      }
    }
  }

  String getType() {
    return "service";
  }

  byte getByteType() {
    return 102;
  }

  /**
   * Called by the persistent container with the properties it read: the service's properties,
   * its runtime properties, the global and local default and custom values and the secured keys.
   */
  void initProperties(Properties properties, Properties runtimeProperties, Properties globalDefault, Properties globalCustom, Properties localDefault, Properties localCustom, Set globalSecured, Set localSecured) {
    this.properties = properties;
    this.runtimeProperties = runtimeProperties;
    this.globalDefaultProperties = globalDefault;
    this.globalCustomProperties = globalCustom;
    this.localDefaultProperties = localDefault;
    this.localCustomProperties = localCustom;
    this.globalSecuredKeys = globalSecured;
    this.localSecuredKeys = localSecured;
    String mode = runtimeProperties.getProperty("startup-mode", "always");
    if (mode.equals("manual")) {
      startupMode = MODE_MANUAL;
    } else if (mode.equals("lazy")) {
      startupMode = MODE_LAZY;
    } else if (mode.equals("disabled")) {
      startupMode = MODE_DISABLED;
    } else {
      startupMode = MODE_ALWAYS;
    }
  }

  public boolean isCore() {
    return "core".equals(getGroupName());
  }

  public byte getStartupMode() {
    return startupMode;
  }

  public byte getExtendedStartupMode() {
    return startupMode;
  }

  /**
   * Stored in the service's runtime properties on this node.
   */
  public void setStartupMode(byte startupMode) {
    String[] names = {"manual", "always", "lazy", "disabled"};
    if (startupMode < 0 || startupMode >= names.length) {
      throw new IllegalArgumentException("Unknown startup mode " + startupMode);
    }
    this.startupMode = startupMode;
    runtimeProperties.setProperty("startup-mode", names[startupMode]);
  }

  /**
   * 1 when the service is started, 0 otherwise.
   */
  public byte getStartupState() {
    return (byte) ((getStatus() == STATUS_STARTED) ? 1 : 0);
  }

  public byte getInternalStatus() {
    return internalStatus;
  }

  void setInternalStatus(byte internalStatus) {
    this.internalStatus = internalStatus;
  }

  public void start() throws ServiceException {
    container.startService(this, true);
    if (startFailed) {
      throw new ServiceException("Service " + getComponentName() + " not started: " + errorMessage);
    }
  }

  public void stop() throws ServiceException {
    container.stopService(this);
  }

  public String getApplicationFrameClassName() {
    return applicationFrameClassName;
  }

  public String getCommunicationFrameClassName() {
    return communicationFrameClassName;
  }

  public String getRuntimeControlClassName() {
    return runtimeControlClassName;
  }

  public ManagementInterface getManagementInterface() {
    return managementInterface;
  }

  public void setManagementInterface(ManagementInterface managementInterface) {
    this.managementInterface = managementInterface;
  }

  public RuntimeConfiguration getRuntimeConfiguration() {
    return runtimeConfiguration;
  }

  public void setRuntimeConfiguration(RuntimeConfiguration runtimeConfiguration) {
    this.runtimeConfiguration = runtimeConfiguration;
  }

  public Properties getProperties() {
    return properties;
  }

  public String getProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * The values become the local custom values of this node; a started service with a runtime
   * configuration takes them at once (true), else they hold from its next start (false).
   */
  public boolean setProperties(Properties newProperties) throws ServiceException {
    Properties custom = new Properties();
    custom.putAll(localCustomProperties);
    custom.putAll(newProperties);
    setLocalCustomProperties(custom);
    return notifyPropertiesChange(newProperties);
  }

  public boolean setProperty(String key, String value) throws ServiceException {
    Properties single = new Properties();
    single.setProperty(key, value);
    return setProperties(single);
  }

  public boolean notifyPropertiesChange(Properties changed) throws ServiceException {
    if (getStatus() != STATUS_STARTED) {
      return false;
    }
    if (runtimeConfiguration == null) {
      // a service without a runtime configuration takes them through its container event listener
      ContainerEventListenerWrapper listener = (ContainerEventListenerWrapper) container.getServiceContainer()
          .getContainerEventRegistry().containerEvents.get(getComponentName());
      return listener != null && listener.setServiceProperties(changed);
    }
    runtimeConfiguration.updateProperties(changed);
    return true;
  }

  public Properties getGlobalDefaultProperties() {
    return (Properties) globalDefaultProperties.clone();
  }

  public Properties getGlobalCustomProperties() {
    return (Properties) globalCustomProperties.clone();
  }

  public void setGlobalCustomProperties(Properties customProperties) throws ServiceException {
    setGlobalCustomProperties(customProperties, globalSecuredKeys);
  }

  public void setGlobalCustomProperties(Properties customProperties, Set securedKeys) throws ServiceException {
    try {
      container.getPersistentContainer().storeServiceGlobalProperties(this, customProperties, false, securedKeys);
    } catch (ConfigurationException e) {
      throw new ServiceException("Global properties of " + getComponentName() + " not stored", e);
    }
    globalCustomProperties = (Properties) customProperties.clone();
    globalSecuredKeys = (securedKeys == null) ? new HashSet() : securedKeys;
    mergeProperties();
  }

  /**
   * Drops the custom values of the keys; returns the keys that had one and those that had none.
   */
  public Set[] restoreGlobalProperties(String[] keys) throws ServiceException {
    Set[] result = splitCustomKeys(globalCustomProperties, keys);
    Properties custom = (Properties) globalCustomProperties.clone();
    custom.keySet().removeAll(result[0]);
    setGlobalCustomProperties(custom);
    return result;
  }

  public Properties getLocalDefaultProperties() {
    return (Properties) localDefaultProperties.clone();
  }

  public Properties getLocalCustomProperties() {
    return (Properties) localCustomProperties.clone();
  }

  public void setLocalDefaultProperties(Properties defaultProperties) throws ServiceException {
    setLocalDefaultProperties(defaultProperties, localSecuredKeys);
  }

  public void setLocalDefaultProperties(Properties defaultProperties, Set securedKeys) throws ServiceException {
    try {
      container.getPersistentContainer().storeServiceLocalProperties(this, defaultProperties, true, securedKeys);
    } catch (ConfigurationException e) {
      throw new ServiceException("Local properties of " + getComponentName() + " not stored", e);
    }
    localDefaultProperties = (Properties) defaultProperties.clone();
    localSecuredKeys = (securedKeys == null) ? new HashSet() : securedKeys;
    mergeProperties();
  }

  public void setLocalCustomProperties(Properties customProperties) throws ServiceException {
    setLocalCustomProperties(customProperties, localSecuredKeys);
  }

  public void setLocalCustomProperties(Properties customProperties, Set securedKeys) throws ServiceException {
    try {
      container.getPersistentContainer().storeServiceLocalProperties(this, customProperties, false, securedKeys);
    } catch (ConfigurationException e) {
      throw new ServiceException("Local properties of " + getComponentName() + " not stored", e);
    }
    localCustomProperties = (Properties) customProperties.clone();
    localSecuredKeys = (securedKeys == null) ? new HashSet() : securedKeys;
    mergeProperties();
  }

  public Set[] restoreLocalProperties(String[] keys) throws ServiceException {
    Set[] result = splitCustomKeys(localCustomProperties, keys);
    Properties custom = (Properties) localCustomProperties.clone();
    custom.keySet().removeAll(result[0]);
    setLocalCustomProperties(custom);
    return result;
  }

  public Set getGlobalSecuredPropertiesKeys() {
    return globalSecuredKeys;
  }

  public Set getLocalSecuredPropertiesKeys() {
    return localSecuredKeys;
  }

  private static Set[] splitCustomKeys(Properties custom, String[] keys) {
    Set restored = new HashSet();
    Set untouched = new HashSet();
    for (int i = 0; i < keys.length; i++) {
      if (custom.containsKey(keys[i])) {
        restored.add(keys[i]);
      } else {
        untouched.add(keys[i]);
      }
    }
    return new Set[] {restored, untouched};
  }

  /**
   * The service's properties: global defaults, then global custom, local default and local custom
   * values, each over the one before.
   */
  private void mergeProperties() {
    Properties merged = new Properties();
    Properties[] layers = {globalDefaultProperties, globalCustomProperties, localDefaultProperties, localCustomProperties};
    for (int i = 0; i < layers.length; i++) {
      Enumeration keys = layers[i].keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        merged.put(key, layers[i].get(key));
      }
    }
    properties = merged;
  }

  ServiceFrame getFrameClass() {
    return frame;
  }

  void setFrameClass(ServiceFrame frame) {
    this.frame = frame;
  }

  /**
   * The class loader of the service's jars and references (the frame loader when it has none).
   */
  ClassLoader getResourceLoader() {
    return (resourceLoader == null) ? container.getServiceContainer().getFrameLoader() : resourceLoader;
  }

  void setResourceLoader(ClassLoader resourceLoader) {
    this.resourceLoader = resourceLoader;
  }

  String getErrorMessage() {
    return errorMessage;
  }

  void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  boolean isStartFailed() {
    return startFailed;
  }

  void setStartFailed(boolean startFailed) {
    this.startFailed = startFailed;
  }

  /**
   * The interfaces this service provides (InterfaceWrapper) and registered an implementation of,
   * whose users are told when it has started.
   */
  Vector getInterfacesToNotify() {
    Vector result = new Vector();
    for (int i = 0; i < providedInterfaces.size(); i++) {
      Object wrapper = container.getInterfaces().get(providedInterfaces.get(i));
      if (wrapper != null && container.getServiceContainer().getContainerObjectRegistry().getProvidedInterface((String) providedInterfaces.get(i)) != null) {
        result.add(wrapper);
      }
    }
    return result;
  }

  /**
   * Names of the interfaces this service provides.
   */
  Vector getProvidedInterfaces() {
    return providedInterfaces;
  }

}
