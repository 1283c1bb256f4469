package com.sap.engine.services.keystore.jmx.bean;

/**
 * The Interface ViewSecuritySupportMBean, an MBean interface without operations.
 */
public interface ViewSecuritySupportMBean {
}
