/*
 * Adds two Stereotype factory methods to the reflective class proxy: one takes no arguments, and
 * the other sets name, visibility and base class at creation.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy for Stereotype; creates Stereotype instances.
 */
public interface StereotypeClass
    extends RefClass {
    public Stereotype createStereotype ();

    /**
     * Sets the three initial values in one call; of the two factories, only this one declares
     * JmiException.
     */
    public Stereotype createStereotype (String name,
                                        VisibilityKind visibility,
                                        String baseClass)
        throws JmiException;
}
