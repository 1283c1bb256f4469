package org.omg.cwm.foundation.datatypes;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 Standard JMI interface for association 'EnumerationLiterals' (with associated classes: 'enumeration,literal'). It allows
 compared to JMI an adding and removing of links as well.
 */
public interface EnumerationLiterals extends RefAssociation {
    /**
     * Returns whether a link between this enumeration and literal already exists.
     */
    public boolean exists(Enumeration enumeration, EnumerationLiteral enumerationLiteral) throws JmiException;

    public Enumeration getEnumeration(EnumerationLiteral arg1) throws JmiException;

    public Collection getLiteral(Enumeration arg1) throws JmiException;

    /**
     * Adds a link between the enumeration and the literal; the boolean result reports the outcome.
     */
    public boolean add(Enumeration enumeration, EnumerationLiteral enumerationLiteral) throws JmiException;

    public boolean remove(Enumeration enumeration, EnumerationLiteral enumerationLiteral) throws JmiException;
}
