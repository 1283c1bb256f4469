package com.sap.engine.lib.processor;

import com.sap.engine.lib.processor.impl.BeanSchemaProcessor;

/**
 * Hands out the processor of a descriptor kind by its number. Each call gives a new processor,
 * so switching validation off on one does not affect the others.
 */
public class SchemaProcessorFactory {

  /** ejb-jar.xml */
  public static final int EJB_JAR = 1;
  /** ejb-j2ee-engine.xml */
  public static final int EJB_J2EE_ENGINE = 2;
  /** persistent.xml */
  public static final int PERSISTENT = 3;
  /** the web services runtime descriptor */
  public static final int WS_RUNTIME = 18;
  /** the web services deployment descriptor */
  public static final int WS_DEPLOYMENT = 19;

  private static final String J2EE_NS = "http://java.sun.com/xml/ns/j2ee";

  /**
   * @throws IllegalArgumentException for a number that names no descriptor kind
   */
  public static SchemaProcessor getProcessor(int type) {
    switch (type) {
      case EJB_JAR:
        return new BeanSchemaProcessor("ejb-jar", J2EE_NS,
            "com.sap.engine.lib.descriptors.ejb.EjbJarType", "version", "id");
      case EJB_J2EE_ENGINE:
        return new BeanSchemaProcessor("ejb-j2ee-engine", null,
            "com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine");
      case PERSISTENT:
        return new BeanSchemaProcessor("persistent-ejb-map", null,
            "com.sap.engine.lib.descriptors.persistent.PersistentEjbMap", "type", "name", "key-type", "lock");
      case WS_RUNTIME:
        return new BeanSchemaProcessor("ws-runtime-descriptor", null,
            "com.sap.engine.lib.descriptors.ws04wsrt.WSRuntimeDescriptor");
      case WS_DEPLOYMENT:
        return new BeanSchemaProcessor("ws-deployment-descriptor", null,
            "com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor");
      default:
        throw new IllegalArgumentException("No schema processor for descriptor type " + type);
    }
  }
}
