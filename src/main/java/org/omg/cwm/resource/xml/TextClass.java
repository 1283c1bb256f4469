/*
 * Declares the JMI class proxy through which Text instances are created, either without arguments
 * or with their attribute values passed in one call.
 */
package org.omg.cwm.resource.xml;

public interface TextClass extends javax.jmi.reflect.RefClass {
    /**
     * Takes no attribute values, so any needed must be set on the returned Text afterwards.
     */
    public Text createText();

    /**
     * Supplies each attribute value at creation; any failure is reported as a JmiException.
     */
    public Text createText(String name,
                           org.omg.cwm.objectmodel.core.VisibilityKind visibility,
                           org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
                           org.omg.cwm.objectmodel.core.ChangeableKind changeability,
                           org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
                           org.omg.cwm.objectmodel.core.OrderingKind ordering,
                           org.omg.cwm.objectmodel.core.ScopeKind targetScope,
                           org.omg.cwm.objectmodel.core.Expression initialValue) throws javax.jmi.reflect.JmiException;

}
