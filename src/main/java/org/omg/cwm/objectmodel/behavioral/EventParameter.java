/*
 * Declares the JMI association between an event and its parameters: getParameter returns one
 * event's ordered list, getEvent returns the single event for a parameter, and exists, add and
 * remove each act on one event–parameter link. EventImpl.getParameter reads these links through
 * the association container.
 */
package org.omg.cwm.objectmodel.behavioral;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface EventParameter
    extends RefAssociation
{

    public abstract boolean exists(Event event, Parameter parameter)
        throws JmiException;

    public abstract Event getEvent(Parameter parameter)
        throws JmiException;

    public abstract List getParameter(Event event)
        throws JmiException;

    public abstract boolean add(Event event, Parameter parameter)
        throws JmiException;

    public abstract boolean remove(Event event, Parameter parameter)
        throws JmiException;
}
