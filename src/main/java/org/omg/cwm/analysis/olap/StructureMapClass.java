/*
 * Creates StructureMap instances, either empty or with name, visibility, procedure body, query
 * flag (a String) and root flag set; only the second form declares JmiException.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface StructureMapClass extends RefClass {

    public org.omg.cwm.analysis.olap.StructureMap createStructureMap();

    public org.omg.cwm.analysis.olap.StructureMap createStructureMap( java.lang.String name, VisibilityKind visibility, ProcedureExpression body, java.lang.String isQuery, boolean isRoot ) throws JmiException;

}
