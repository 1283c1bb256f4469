/*
 * Declares the class proxy that creates NumericAttribute instances, either with default values or
 * from a full list of values covering the inherited attribute properties followed by the numeric
 * bounds and the cyclic and discrete flags.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface NumericAttributeClass
    extends RefClass
{

    public abstract NumericAttribute createNumericAttribute();

    /**
     * Only this overload, which takes every value, declares JmiException.
     */
    public abstract NumericAttribute createNumericAttribute(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, float lowerBound, float upperBound, boolean isCyclic, boolean isDiscrete)
        throws JmiException;
}
