package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * An association between two Term ends, the wider and the narrower term in a hierarchy.
 */
public interface WiderToNarrowerTerm extends RefAssociation  {
    /** Returns true if the link between the two parameter objects exists */
  public boolean exists(Term wideTerm, Term narrowerTerm) throws JmiException;

  /**
   * Returns the wider terms linked to the given narrower term.
   */
  public Collection getWiderTerm(Term narrowerTerm) throws JmiException;

  /**
   * Returns the narrower terms linked to the given wider term.
   */
  public Collection getNarrowerTerm(Term widerTerm) throws JmiException;

    /** Adds the link represented by the parameter objects to the association */
  public boolean add(Term wideTerm, Term narrowerTerm) throws JmiException;

    /** Removes the link represented by the parameter objects from the association */
  public boolean remove(Term wideTerm, Term narrowerTerm) throws JmiException;

  }
