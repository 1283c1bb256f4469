package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.Properties;

/**
 * <code>ChangeServicePropsTask</code> modifies the properties of a given service in the application server.
 *
 */
public final class ChangeServicePropsTask extends Task {

  private static final String NAME = "change.service.properties";
  private static final String ELEMENT_NAME = "element.name";
  private static final String SERVICE_NAME = "service.name";
  private static final String STARTUP_MODE = "startup.mode";

  /** Name of the element with the changes. */
  private String elementName;
  /** Name of the service where the changed has to be made. */
  private String serviceName;
  /** Startup mode of that service (automatic, external,...) */
  private String startupMode;
  /** Service properties that need to be changed. */
  private PropertyMap serviceProperties = new PropertyMap();

  /**
   * Default Constructor.
   * Call Base Constructor to set the name of the task
   */
  public ChangeServicePropsTask() {
    super(NAME);
  } // ChangeServicePropsTask()

  
  /**
   * Returns the unique name of this task instance. <br>
   * As unique name is considered the concatenation of elementName and serviceName.
   * @return   The unique name of the task.
   */
  public String getUniqueName() {
    // The two names are joined with no separator, so "ab"+"c" and "a"+"bc" give the same unique
    // name.
    StringBuffer sb = new StringBuffer();
    sb.append(elementName);
    sb.append(serviceName);
    return sb.toString();
  } // getUniqueName()


  /**
   * Returns a new instance of this class with the specified parameter and the
   * corresponding defaults.
   * @return   A new instance of ChangeServicePropsTask.
   */
  public Task newInstance() {
    return new ChangeServicePropsTask();
  } // newInstance()


  /**
   * This method implements the functionality of ChangeServicePropsTask.
   * @throws BatchException
   */
  public void go(ConfigurationHandler cfgHandler) throws BatchException {
    try {
      // Any configuration error from either change is caught here; an IllegalArgumentException
      // only logs a warning.
      String elementPath = TaskUtil.getElementConfigurationPath(elementName, cfgHandler);
      TaskUtil.changeProperties(cfgHandler, elementPath,
              "services", serviceName, serviceProperties);

      // change the startup mode property
      if (startupMode != null) {
        PropertyMap runtimeProps = new PropertyMap();
        runtimeProps.put("startup-mode", startupMode);
        TaskUtil.changeProperties(cfgHandler, elementPath,
                "services", serviceName + "-runtime", runtimeProps);
      }

      fireInfoLog(
          new StringBuffer("ChangeServicePropsTask has finished successfully. Service: ")
          .append(serviceName).append(" on ").append(elementName).toString());
    } catch (ConfigurationException ce) {
      fireCriticalLogWithException("Error occurred while working with Configuration (ChangeServiceProps). Msg: " + ce.getMessage());
    } catch (IllegalArgumentException iae) {
      fireWarningLog(iae.getMessage());
    } finally {
      serviceProperties.clear();
    }
  } // go()


  /**
   * Returns a properties object representation of this task.
   * @return The properties representation of this task.
   */
  public Properties getTaskProperties() {
    // The service properties are stored without a prefix next to the three name tags, so a
    // property named like one of the tags would clash with it.
    Properties taskProperties = ChangeManagerPropsTask.toTaskProperties(serviceProperties);
    PropertiesUtil.setProperty(taskProperties,
        ELEMENT_NAME, elementName);
    PropertiesUtil.setProperty(taskProperties,
        SERVICE_NAME, serviceName);
    PropertiesUtil.setProperty(taskProperties,
        STARTUP_MODE, startupMode);
    return taskProperties;
  } // getTaskProperties()

  /**
   * Sets the properties of this task according to the specified properties.
   * @param   taskProperties  The properties representation of this task.
   * @throws  Exception  If some error occurs while setting the properties.
   */
  public void setTaskProperties(Properties taskProperties) throws Exception {
    // The element and service names are required; a missing tag throws IllegalArgumentException
    // before the service properties are read.
    setElementName(PropertiesUtil.getProperty(taskProperties,
        ELEMENT_NAME));
    setServiceName(PropertiesUtil.getProperty(taskProperties,
        SERVICE_NAME));
    setStartupMode(PropertiesUtil.getProperty(taskProperties,
        STARTUP_MODE));
    serviceProperties = ChangeManagerPropsTask.fromTaskProperties(taskProperties);
  } // setTaskProperties(Properties)


  /**
   * Returns the name of the element where the modification happens.
   * @return Name of the element.
   */
  public String getElementName() {
    return elementName;
  } // getElementName()

  /**
   * Sets the name of the element where the changes are made.
   * @param elementName   Name of the element.
   */
  public void setElementName(String elementName) {
    // A null name is rejected here, so a task with a missing element name is never built.
    if (elementName == null) {
      throw new IllegalArgumentException("Error occurred while reading element.name");
    }
    this.elementName = elementName;
  } // setElementName(String)


  /**
   * Returns the name of the service, which is being modified.
   * @return Name of the service.
   */
  public String getServiceName() {
    return serviceName;
  } // getServiceName()

  /**
   * Sets the name of the service which properties will be modified.
   * @param serviceName Name of the service.
   */
  public void setServiceName(String serviceName) {
    if (serviceName == null) {
      throw new IllegalArgumentException("Error occurred while reading service.name");
    }
    this.serviceName = serviceName;
  } // setServiceName(String)


  /**
   * Returns the startup mode of the service.
   * @return String value of the startup mode.
   */
  public String getStartupMode() {
    return startupMode;
  } // getStartupMode()


  /**
   * Sets the startup mode to the associated value.
   * @param startupMode the startup mode
   */
  public void setStartupMode(String startupMode) {
    this.startupMode = startupMode;
  } // setStartupMode(String)


  /**
   * Returns the service properties, which need to be changed.
   * @return PropertyMap with the service properties.
   */
  public PropertyMap getServiceProperties() {
    return serviceProperties;
  } // getServiceProperties()


  /**
   * Sets the service properties with new values.
   * @param serviceProperties New values of the service properties.
   */
  public void setServiceProperties(PropertyMap serviceProperties) {
    // The map is used by reference, and a later run clears it in place, so the caller's map is
    // emptied as well.
    this.serviceProperties = serviceProperties;
  } // setServiceProperties(PropertyMap)


  /**
   * Adds service properties and overwritesthose with the same name.
   * @param serviceProperties PropertyMap with the new properties.
   */
  public void addServiceProperties(PropertyMap serviceProperties) {
    // Entries with the same name replace those already present; the others are kept.
    this.serviceProperties.putAll(serviceProperties);
  } // addServiceProperties(PropertyMap)

} // ChangeServicePropsTask
