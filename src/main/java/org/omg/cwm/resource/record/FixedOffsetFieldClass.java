/*
 * Declares the class proxy interface for FixedOffsetField, with two factory methods: one that
 * takes no arguments and one that takes the attribute values up front, ending with the offset and
 * offset unit bits that FixedOffsetField declares.
 */
package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 *
 *       Class proxy creating FixedOffsetField instances.
 *
 */
public interface FixedOffsetFieldClass extends RefClass {
    /**
     * Takes no arguments, so any attribute values are supplied afterwards through setters such as
     * setOffset.
     */
    public FixedOffsetField createFixedOffsetField();

    /**
     * Length, precision and scale are boxed Integers but offset and offsetUnitBits are primitive
     * ints, so only the first three can be passed as null.
     */
    public FixedOffsetField createFixedOffsetField(
            String name,
            VisibilityKind visibility,
            ScopeKind ownerScope,
            ChangeableKind changeability,
            Multiplicity multiplicity,
            OrderingKind ordering,
            ScopeKind targetScope,
            Expression initialValue,
            Integer length,
            Integer precision,
            Integer scale,
            int offset,
            int offsetUnitBits)
            throws JmiException;
}
