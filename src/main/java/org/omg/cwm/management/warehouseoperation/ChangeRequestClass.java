/*
 * Class proxy that creates ChangeRequest instances, either empty or with name, visibility and
 * every attribute given in one call.
 */
package org.omg.cwm.management.warehouseoperation;

public interface ChangeRequestClass extends javax.jmi.reflect.RefClass
{

  ChangeRequest createChangeRequest();

  ChangeRequest createChangeRequest(final java.lang.String name, final org.omg.cwm.objectmodel.core.VisibilityKind visibility, final java.lang.String changeDescription, final java.lang.String changeReason, final java.lang.String status, final boolean completed, final java.lang.String requestDate, final java.lang.String completionDate)
    throws javax.jmi.reflect.JmiException;


}
