/*
 * Represents the relationships block of an EJB descriptor: an optional id, a description list and
 * a list of EJB relation entries. Both lists accept arrays, drop null elements and give back new
 * arrays, so callers never hold the internal lists. Equality needs the same id and both lists
 * equal element by element in the same order. The hash sums the same fields, so instances that
 * compare equal hash alike.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class RelationshipsType implements Serializable, Cloneable, IdenticObject{

	private String _a_Id;
	public void setId(String id) {
		this._a_Id=id;
	}
	public String getId() {
		return this._a_Id;
	}

	/**
	 * Stores non-null descriptions in the order supplied. It is never null, which lets
	 * getDescription return an empty array when nothing has been set.
	 */
	private ArrayList _f_Description=new ArrayList();
	
	public void setDescription(DescriptionType[] description) {
		// Each call discards earlier content. Passing null or an array of only nulls leaves no
		// descriptions.
		this._f_Description.clear();
		if(description!=null) {
			for(int i=0;i<description.length;i++) {
				if(description[i]!=null) {
					this._f_Description.add(description[i]);
				}
			}
		}
	}

	public DescriptionType[] getDescription() {
		DescriptionType[] resArray = new DescriptionType[_f_Description.size()];
		this._f_Description.toArray(resArray);
		return resArray;
	}

	/**
	 * Stores the relation entries in the order given, without nulls. It starts empty, so
	 * getEjbRelation returns a zero-length array until a non-empty array is set.
	 */
	private ArrayList _f_EjbRelation=new ArrayList();
	
	public void setEjbRelation(EjbRelationType[] ejbRelation) {
		// Replaces rather than appends. For input [r1, null, r2], the list holds [r1, r2] and
		// getEjbRelation later returns a two-element array.
		this._f_EjbRelation.clear();
		if(ejbRelation!=null) {
			for(int i=0;i<ejbRelation.length;i++) {
				if(ejbRelation[i]!=null) {
					this._f_EjbRelation.add(ejbRelation[i]);
				}
			}
		}
	}

	public EjbRelationType[] getEjbRelation() {
		// The result is sized from the current list, and toArray fills it completely. Later
		// changes to the list do not reach an array already returned.
		EjbRelationType[] resArray = new EjbRelationType[_f_EjbRelation.size()];
		this._f_EjbRelation.toArray(resArray);
		return resArray;
	}

	public boolean equals(Object object) {
		if(object==null) {
			return false;
		}
		if(!(object instanceof RelationshipsType)) {
			return false;
		}
		RelationshipsType typed=(RelationshipsType)object;
		if(this._a_Id!=null) {
			if(typed._a_Id==null) {
				return false;
			}
			if(!this._a_Id.equals(typed._a_Id)) {
				return false;
			}
		} else if(typed._a_Id!=null) {
			return false;
		}
		// The getters are compared instead of the raw lists, so both sides are seen as arrays with
		// nulls already removed. A length mismatch ends the check early.
		DescriptionType[] thisDescription=this.getDescription();
		DescriptionType[] typedDescription=typed.getDescription();
		if(thisDescription!=null) {
			if(typedDescription==null) {return false;};
			if(thisDescription.length!=typedDescription.length) {
				return false;
			}
			for(int thisDescriptionElementsIndex=0;thisDescriptionElementsIndex<thisDescription.length;thisDescriptionElementsIndex++) {
				if(thisDescription[thisDescriptionElementsIndex]!=null) {
					if(typedDescription[thisDescriptionElementsIndex]==null) {return false;};
					if(!thisDescription[thisDescriptionElementsIndex].equals(typedDescription[thisDescriptionElementsIndex])) {
						return false;
					}
				} else if(typedDescription[thisDescriptionElementsIndex]!=null) {
					return false;
				}
			}
		} else if(typedDescription!=null) {
			return false;
		}
		// Relations are compared by index, so [r1, r2] and [r2, r1] make the objects unequal even
		// though their hash codes match.
		EjbRelationType[] thisEjbRelation=this.getEjbRelation();
		EjbRelationType[] typedEjbRelation=typed.getEjbRelation();
		if(thisEjbRelation!=null) {
			if(typedEjbRelation==null) {return false;};
			if(thisEjbRelation.length!=typedEjbRelation.length) {
				return false;
			}
			for(int thisEjbRelationElementsIndex=0;thisEjbRelationElementsIndex<thisEjbRelation.length;thisEjbRelationElementsIndex++) {
				if(thisEjbRelation[thisEjbRelationElementsIndex]!=null) {
					if(typedEjbRelation[thisEjbRelationElementsIndex]==null) {return false;};
					if(!thisEjbRelation[thisEjbRelationElementsIndex].equals(typedEjbRelation[thisEjbRelationElementsIndex])) {
						return false;
					}
				} else if(typedEjbRelation[thisEjbRelationElementsIndex]!=null) {
					return false;
				}
			}
		} else if(typedEjbRelation!=null) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		// Adds the hashes of the id, each description and each relation, letting int overflow
		// wrap. Order inside the lists does not affect the result.
		int code=0;
		if(this._a_Id!=null) {
			code+=this._a_Id.hashCode();
		}
		DescriptionType[] thisDescription=this.getDescription();
		if(thisDescription!=null) {
			for(int i=0;i<thisDescription.length;i++) {
				if(thisDescription[i]!=null) {
					code+=thisDescription[i].hashCode();
				}
			}
		}
		EjbRelationType[] thisEjbRelation=this.getEjbRelation();
		if(thisEjbRelation!=null) {
			for(int i=0;i<thisEjbRelation.length;i++) {
				if(thisEjbRelation[i]!=null) {
					code+=thisEjbRelation[i].hashCode();
				}
			}
		}
		return code;
	}

	public java.lang.String get__ID() {
      // Uses the identity hash from Object, not the overridden hashCode, so the ID follows the
      // instance rather than its content.
      return String.valueOf(super.hashCode());
   }

}
