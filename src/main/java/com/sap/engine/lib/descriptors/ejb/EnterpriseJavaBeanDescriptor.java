package com.sap.engine.lib.descriptors.ejb;

/**
 * What the session, entity and message-driven bean descriptors have in common.
 */
public interface EnterpriseJavaBeanDescriptor {
}
