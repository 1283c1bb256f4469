/*
 * Declares the reflective association linking an ordinal attribute to its categories, with a
 * membership test, lookups in both directions, and adding and removing links.
 */
package org.omg.cwm.analysis.datamining;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface OrdersCategory extends RefAssociation {

    public boolean exists(
        OrdinalAttribute refT1,
        Category refT2
    ) throws JmiException;

    public OrdinalAttribute getOrdinalAttribute(
        Category refT2
    ) throws JmiException;

    public List getCategory(
        OrdinalAttribute refT1
    ) throws JmiException;

    public boolean add(
        OrdinalAttribute refT1,
        Category refT2
    ) throws JmiException;

    public boolean remove(
        OrdinalAttribute refT1,
        Category refT2
    ) throws JmiException;
  }
