/*
 * Class proxy for record sets: one factory method takes no arguments, the other takes a name and
 * visibility and may throw JmiException.
 */
package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RecordSetClass extends RefClass {
    public RecordSet createRecordSet();
    public RecordSet createRecordSet(String name, VisibilityKind visibility) 
                                throws JmiException;
}
