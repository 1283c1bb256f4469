/*
 * Declares the class proxy for content maps: an empty factory and a factory that sets name,
 * visibility, transformation expression, description and dependent flag, where only the full
 * factory declares JmiException.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ContentMapClass extends RefClass
{
    public ContentMap createContentMap();
    public ContentMap createContentMap(String name,
                                        VisibilityKind visibility,
                                        ProcedureExpression transformation,
                                        String description,
                                        boolean isDependent)
    throws JmiException;
}
