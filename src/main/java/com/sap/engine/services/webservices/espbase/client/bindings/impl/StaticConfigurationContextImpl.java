package com.sap.engine.services.webservices.espbase.client.bindings.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.ConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.StaticConfigurationContext;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;

/**
 * The static context of a client port: the runtime configuration of its binding, the design time
 * configuration and the mapping of its interface, as the client runtime sets them when it builds
 * the port's context. The setters also let a component put its own copies in place (reliable
 * messaging clones them for a restored client).
 */
public class StaticConfigurationContextImpl extends ConfigurationContextImpl implements StaticConfigurationContext {

  private BindingData rtConfig;
  private InterfaceData dtConfig;
  private InterfaceMapping interfaceMapping;

  public StaticConfigurationContextImpl(String name, ConfigurationContext parent) {
    super(name, parent, STATIC_MODE);
  }

  public BindingData getRTConfig() {
    return rtConfig;
  }

  public void setRTConfig(BindingData rtConfig) {
    this.rtConfig = rtConfig;
  }

  public InterfaceData getDTConfig() {
    return dtConfig;
  }

  public void setDTConfig(InterfaceData dtConfig) {
    this.dtConfig = dtConfig;
  }

  public InterfaceMapping getInterfaceData() {
    return interfaceMapping;
  }

  public void setInterfaceData(InterfaceMapping interfaceMapping) {
    this.interfaceMapping = interfaceMapping;
  }
}
