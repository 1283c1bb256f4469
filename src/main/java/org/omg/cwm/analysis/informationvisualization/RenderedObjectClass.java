/*
 * Declares the class proxy that creates RenderedObject instances, either without arguments or with
 * every attribute value passed in one call.
 */
package org.omg.cwm.analysis.informationvisualization;

import javax.jmi.reflect.RefClass;

public interface RenderedObjectClass extends RefClass {
    public RenderedObject createRenderedObject();
    /**
     * Unlike the no-argument form, this form declares JmiException; note that isObjectAttribute
     * and isObjectReference are passed as Strings.
     */
    public RenderedObject createRenderedObject (java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isRoot,org.omg.cwm.foundation.expressions.ExpressionNode multiplicity,java.lang.String alias,java.lang.String isObjectAttribute,java.lang.String isObjectReference,java.lang.String toolId) throws javax.jmi.reflect.JmiException;
}
