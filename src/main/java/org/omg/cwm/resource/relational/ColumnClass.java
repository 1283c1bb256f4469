package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.NullableType;

public interface ColumnClass extends RefClass
{

 /**
  *	create a new instance of type Column.
  *
  *	@return  the created instance
  */
	public Column createColumn();
	
 /**
  *	create a new instance of type Column.
  *
  *	@param t0 element of {@link org.omg.cwm.resource.relational.Column#getName name}
  *	@param t1 element of {@link org.omg.cwm.objectmodel.core.Feature#getVisibility visibility}
  *	@param t2 element of {@link org.omg.cwm.objectmodel.core.Feature#getOwnerScope ownerScope}
  *	@param t3 element of {@link org.omg.cwm.objectmodel.core.StructuralFeature#getChangeability changeability}
  *	@param t4 element of {@link org.omg.cwm.objectmodel.core.StructuralFeature#getMultiplicity multiplicity}
  *	@param t5 element of {@link org.omg.cwm.objectmodel.core.StructuralFeature#getOrdering ordering}
  *	@param t6 element of {@link org.omg.cwm.objectmodel.core.StructuralFeature#getTargetScope targetScope}
  *	@param t7 element of {@link org.omg.cwm.objectmodel.core.Attribute#getInitialValue initialValue}
  *	@param t8 element of {@link org.omg.cwm.resource.relational.Column#getLength length}
  *	@param t9 element of {@link org.omg.cwm.resource.relational.Column#getPrecision precision}
  *	@param t10 element of {@link org.omg.cwm.resource.relational.Column#getNullable nullable}
  *	@param t11 element of {@link org.omg.cwm.resource.relational.Column#getScale scale}
  *	@param t12 element of {@link org.omg.cwm.resource.relational.Column#getCharacterSetName characterSetName}
  *	@param t13 element of {@link org.omg.cwm.resource.relational.Column#getCollationName collationName}
  *	@return  the created instance
  *	@throws JmiException
  */
	public Column createColumn(String t0,VisibilityKind t1,ScopeKind t2,ChangeableKind t3,Multiplicity t4,OrderingKind t5,ScopeKind t6,Expression t7,Integer t8,Integer t9,NullableType t10,Integer t11,String t12,String t13)throws JmiException;
	
}
