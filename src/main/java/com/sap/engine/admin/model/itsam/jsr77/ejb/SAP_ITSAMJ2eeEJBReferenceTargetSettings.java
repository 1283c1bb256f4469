/*
 * Holds a mutable description of where an EJB reference points. It keeps application, jar, bean
 * and interface names plus a lookup scheme, each readable and writable through a matching getter
 * and setter.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBReferenceTargetSettings {

  private String appName;
  private String jarName;
  private String beanName;
  private String interfaceName;
  private String jndiEJBLookUpScheme;

  /**
   * Leaves all five fields null; callers fill them through the setters.
   */
  public SAP_ITSAMJ2eeEJBReferenceTargetSettings() {
  }

  /**
   * Assigns all five values as given, in the order app, jar, bean, interface, scheme; nulls are
   * stored without checks.
   */
  public SAP_ITSAMJ2eeEJBReferenceTargetSettings(String appName,String jarName,String beanName,String interfaceName,String jndiEJBLookUpScheme) {
    this.appName = appName;
    this.jarName = jarName;
    this.beanName = beanName;
    this.interfaceName = interfaceName;
    this.jndiEJBLookUpScheme = jndiEJBLookUpScheme;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppName() {
    return appName;
  }

  public void setJarName(String jarName) {
    this.jarName = jarName;
  }

  public String getJarName() {
    return jarName;
  }

  public void setBeanName(String beanName) {
    this.beanName = beanName;
  }

  public String getBeanName() {
    return beanName;
  }

  public void setInterfaceName(String interfaceName) {
    this.interfaceName = interfaceName;
  }

  public String getInterfaceName() {
    return interfaceName;
  }

  public void setJndiEJBLookUpScheme(String jndiEJBLookUpScheme) {
    this.jndiEJBLookUpScheme = jndiEJBLookUpScheme;
  }

  public String getJndiEJBLookUpScheme() {
    return jndiEJBLookUpScheme;
  }

}
