/*
 * Represents a relationship-role source entry from an EJB descriptor, with an optional id, an
 * ordered list of descriptions and an EJB name. Setters replace the stored values and getters hand
 * back fresh arrays. equals and hashCode compare all three fields by value, so two instances built
 * from the same data are interchangeable as map keys.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class RelationshipRoleSourceType implements Serializable, Cloneable, IdenticObject{

	private String _a_Id;
	public void setId(String id) {
		this._a_Id=id;
	}
	public String getId() {
		return this._a_Id;
	}

	/**
	 * Holds only non-null DescriptionType entries in insertion order. It starts empty, so
	 * getDescription returns a zero-length array, not null, before any set call.
	 */
	private ArrayList _f_Description=new ArrayList();
	private EjbNameType _f_EjbName;
	
	public void setDescription(DescriptionType[] description) {
		// Clearing first makes each call a full replacement. A null argument leaves the list
		// empty, and null elements are skipped, so [a, null, b] is stored as [a, b].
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
		// A new array is built on each call, so writing into the returned array does not change
		// the stored list.
		DescriptionType[] resArray = new DescriptionType[_f_Description.size()];
		this._f_Description.toArray(resArray);
		return resArray;
	}

	public void setEjbName(EjbNameType ejbName) {
		this._f_EjbName=ejbName;
	}
	public EjbNameType getEjbName() {
		return this._f_EjbName;
	}
	
	public boolean equals(Object object) {
		if(object==null) {
			return false;
		}
		if(!(object instanceof RelationshipRoleSourceType)) {
			return false;
		}
		RelationshipRoleSourceType typed=(RelationshipRoleSourceType)object;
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
		// Descriptions are matched by position, so the same entries in a different order make the
		// objects unequal.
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
		if(this._f_EjbName!=null) {
			if(typed._f_EjbName==null) {
				return false;
			}
			if(!this._f_EjbName.equals(typed._f_EjbName)) {
				return false;
			}
		} else if(typed._f_EjbName!=null) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		// Adds the field hashes, with int overflow wrapping silently. For example, id "a" (hash
		// 97) with no descriptions and no EJB name gives 97.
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
		if(this._f_EjbName!=null) {
			code+=this._f_EjbName.hashCode();
		}
		return code;
	}

	public java.lang.String get__ID() {
      // Uses Object's identity hash rather than the content hash above, so two equal instances
      // usually report different IDs.
      return String.valueOf(super.hashCode());
   }

}
