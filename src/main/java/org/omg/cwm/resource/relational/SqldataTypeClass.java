/*
 * Declares a class proxy type that adds no members beyond JMI's RefClass.
 */
package org.omg.cwm.resource.relational;

public interface SqldataTypeClass  extends javax.jmi.reflect.RefClass {}
