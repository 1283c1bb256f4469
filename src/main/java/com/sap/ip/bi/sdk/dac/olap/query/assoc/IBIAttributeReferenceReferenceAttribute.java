/*
 * Declares the typed JMI association between IBIAttributeReference objects and core Attributes.
 * exists, add and remove each take one object of each type. getAttributeReference returns the
 * references linked to an Attribute, and getAttribute returns the single Attribute for a
 * reference.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Attribute;

public interface IBIAttributeReferenceReferenceAttribute extends RefAssociation {
   public boolean exists(IBIAttributeReference ReferenceInfoObject, Attribute Attribute)
       throws JmiException;
   public Collection getAttributeReference(Attribute Attribute)
       throws JmiException;
   public Attribute getAttribute(IBIAttributeReference ReferenceInfoObject)
       throws JmiException;
   public boolean add(IBIAttributeReference ReferenceInfoObject, Attribute Attribute)
       throws JmiException;
   public boolean remove(IBIAttributeReference ReferenceInfoObject, Attribute Attribute)
       throws JmiException;
}
