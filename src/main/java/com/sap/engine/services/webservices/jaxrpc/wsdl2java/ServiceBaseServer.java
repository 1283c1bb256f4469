package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.OperationType;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The base of the services of ws clients deployed on the server: besides making stubs, the service
 * tells which protocols each logical port uses, gives each port's feature configuration, and passes
 * the application's deploy, start and stop to the protocols of its ports that listen to them. Once
 * its runtime information is set (start), the stubs it makes carry the port's RuntimeInformation
 * under "RuntimeInfo" in their feature configuration.
 */
public abstract class ServiceBaseServer extends ServiceBase {

  public static final String RUNTIME_INFO = "RuntimeInfo";

  private RuntimeInformation runtimeInformation;

  /**
   * Logical port name to the HashSet of the ids (feature providers) of the known protocols its
   * global and operation features use.
   */
  public Hashtable getUsedProtocols() {
    Hashtable usedProtocols = new Hashtable();
    LogicalPortType[] ports = ports();
    for (int i = 0; i < ports.length; i++) {
      HashSet portProtocols = new HashSet();
      if (ports[i].getGlobalFeatures() != null) {
        addProtocols(ports[i].getGlobalFeatures().getFeature(), portProtocols);
      }
      OperationType[] operations = ports[i].getLocalFeatures() == null ? null : ports[i].getLocalFeatures().getOperation();
      for (int j = 0; operations != null && j < operations.length; j++) {
        addProtocols(operations[j].getFeature(), portProtocols);
      }
      usedProtocols.put(ports[i].getName(), portProtocols);
    }
    return usedProtocols;
  }

  /**
   * Logical port name to the port's feature configuration: each global feature a sub-context
   * under its name with its properties, and the port's RuntimeInformation (the given one with the
   * port's name, configuration and endpoint) under "RuntimeInfo".
   */
  public Hashtable getConfigurationData(RuntimeInformation runtimeInformation) {
    Hashtable configurationData = new Hashtable();
    LogicalPortType[] ports = ports();
    for (int i = 0; i < ports.length; i++) {
      configurationData.put(ports[i].getName(), getPortContext(ports[i], runtimeInformation));
    }
    return configurationData;
  }

  /** Deploy of the application: the ports' ClientProtocolDeployAppEvents protocols are told. */
  public void onDeployApplication(RuntimeInformation runtimeInformation) throws Exception {
    LogicalPortType[] ports = ports();
    for (int i = 0; i < ports.length; i++) {
      PropertyContext context = getPortContext(ports[i], runtimeInformation);
      AbstractProtocol[] portProtocols = getProtocolInstances(ports[i], context);
      for (int j = 0; j < portProtocols.length; j++) {
        if (portProtocols[j] instanceof ClientProtocolDeployAppEvents) {
          ((ClientProtocolDeployAppEvents) portProtocols[j]).onDeployApplication(context);
        }
      }
    }
  }

  /**
   * Start of the application: the runtime information is kept for the stubs made from now on, and
   * the ports' ClientProtocolStartAppEvent and ClientProtocolAppStateEvents protocols are told.
   */
  public void setRuntimeInformation(RuntimeInformation runtimeInformation) throws Exception {
    this.runtimeInformation = runtimeInformation;
    LogicalPortType[] ports = ports();
    for (int i = 0; i < ports.length; i++) {
      PropertyContext context = getPortContext(ports[i], runtimeInformation);
      AbstractProtocol[] portProtocols = getProtocolInstances(ports[i], context);
      for (int j = 0; j < portProtocols.length; j++) {
        if (portProtocols[j] instanceof ClientProtocolStartAppEvent) {
          ((ClientProtocolStartAppEvent) portProtocols[j]).onStartApplication(context);
        } else if (portProtocols[j] instanceof ClientProtocolAppStateEvents) {
          ((ClientProtocolAppStateEvents) portProtocols[j]).onStartApplication(context);
        }
      }
    }
  }

  public RuntimeInformation getRuntimeInformation() {
    return runtimeInformation;
  }

  /** Stop of the application: the ports' ClientProtocolAppStateEvents protocols are told. */
  public void onStopApplication(RuntimeInformation runtimeInformation) throws Exception {
    LogicalPortType[] ports = ports();
    for (int i = 0; i < ports.length; i++) {
      PropertyContext context = getPortContext(ports[i], runtimeInformation);
      AbstractProtocol[] portProtocols = getProtocolInstances(ports[i], context);
      for (int j = 0; j < portProtocols.length; j++) {
        if (portProtocols[j] instanceof ClientProtocolAppStateEvents) {
          ((ClientProtocolAppStateEvents) portProtocols[j]).onStopApplication(context);
        }
      }
    }
    this.runtimeInformation = null;
  }

  protected RuntimeInformation getRuntimeInformation(LogicalPortType port) {
    return runtimeInformation == null ? null : getPortRuntimeInformation(port, runtimeInformation);
  }

  private void addProtocols(FeatureType[] features, HashSet portProtocols) {
    for (int i = 0; features != null && i < features.length; i++) {
      String provider = features[i].getProvider();
      if (provider != null && protocols.getProperty(provider) != null) {
        portProtocols.add(provider);
      }
    }
  }

  private PropertyContext getPortContext(LogicalPortType port, RuntimeInformation runtimeInformation) {
    PropertyContext context = new PropertyContext();
    FeatureType[] features = port.getGlobalFeatures() == null ? null : port.getGlobalFeatures().getFeature();
    for (int i = 0; features != null && i < features.length; i++) {
      fill(context.getSubContext(features[i].getName()), features[i].getProperty());
    }
    if (runtimeInformation != null) {
      context.setProperty(RUNTIME_INFO, getPortRuntimeInformation(port, runtimeInformation));
    }
    return context;
  }

  private static RuntimeInformation getPortRuntimeInformation(LogicalPortType port, RuntimeInformation runtimeInformation) {
    RuntimeInformation portInformation = new RuntimeInformation();
    portInformation.setApplicationName(runtimeInformation.getApplicationName());
    portInformation.setArchiveName(runtimeInformation.getArchiveName());
    portInformation.setJndiName(runtimeInformation.getJndiName());
    portInformation.setLogicalPortName(port.getName());
    portInformation.setLogicalPortType(port);
    portInformation.setEndpoint(port.getEndpoint());
    return portInformation;
  }

  /** New instances of the protocols the port uses, each initialised with the port's context. */
  private AbstractProtocol[] getProtocolInstances(LogicalPortType port, PropertyContext context) throws Exception {
    HashSet ids = (HashSet) getUsedProtocols().get(port.getName());
    if (ids == null) {
      return new AbstractProtocol[0];
    }
    AbstractProtocol[] instances = new AbstractProtocol[ids.size()];
    Iterator it = ids.iterator();
    for (int i = 0; i < instances.length; i++) {
      String className = protocols.getProperty((String) it.next()).trim();
      instances[i] = (AbstractProtocol) Class.forName(className, true, getClass().getClassLoader()).newInstance();
      instances[i].init(context);
    }
    return instances;
  }
}
