/*
 * Reflective class proxy for BehavioralFeature, adding no members to RefClass.
 */
package org.omg.cwm.objectmodel.behavioral;

public interface BehavioralFeatureClass
extends javax.jmi.reflect.RefClass {
}
