/*
 * Declares the typed association between a child Nomenclature and its parent: getParent returns
 * one Nomenclature, getChild returns a collection, and exists, add and remove take the child first
 * and the parent second.
 */
package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

public interface NomenclatureHierarchy extends javax.jmi.reflect.RefAssociation 
{
	public boolean exists(Nomenclature childOfNomenclature, Nomenclature parentOfNomenclature) throws javax.jmi.reflect.JmiException;
	public Nomenclature getParent(Nomenclature child) throws javax.jmi.reflect.JmiException;
	public Collection getChild(Nomenclature parent) throws javax.jmi.reflect.JmiException;
	public boolean add(Nomenclature childOfNomenclature, Nomenclature parentOfNomenclature) throws javax.jmi.reflect.JmiException;
	public boolean remove(Nomenclature childOfNomenclature, Nomenclature parentOfNomenclature) throws javax.jmi.reflect.JmiException;
}
