/*
 * Declares the association between named column sets and the triggers that use them. It supports
 * queries from either end and a membership test, add and remove for a single link.
 */
package org.omg.cwm.resource.relational;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface TriggerUsingColumnSet extends RefAssociation {

    public boolean exists(
        org.omg.cwm.resource.relational.NamedColumnSet namedColumnSet,
        org.omg.cwm.resource.relational.Trigger using)
        throws JmiException;

    public Collection getUsedColumnSet(
        org.omg.cwm.resource.relational.Trigger using)
        throws JmiException;

    public Collection getUsingTrigger(
        org.omg.cwm.resource.relational.NamedColumnSet namedColumnSet)
        throws JmiException;

    /**
     * add and remove each work on one column-set/trigger pair and report the outcome as a boolean.
     */
    public boolean add(
        org.omg.cwm.resource.relational.NamedColumnSet namedColumnSet,
        org.omg.cwm.resource.relational.Trigger using)
        throws JmiException;

    public boolean remove(
        org.omg.cwm.resource.relational.NamedColumnSet namedColumnSet,
        org.omg.cwm.resource.relational.Trigger using)
        throws JmiException;

}
