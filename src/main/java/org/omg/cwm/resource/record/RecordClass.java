/*
 * Factory for Record instances: one method creates a blank record, the other sets its name and
 * visibility at creation.
 */
package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RecordClass extends RefClass {
    Record createRecord();
    Record createRecord(java.lang.String r_name_v, org.omg.cwm.objectmodel.core.VisibilityKind r_visibility_v) throws JmiException;
}
