/*
 * Models a security identity entry: an optional id, an ordered description list, and a nested
 * choice holding either a use-caller-identity marker or a run-as setting. Choice1 tracks which
 * branch is active in one integer, and setting one branch clears the other. The outer type only
 * stores a Choice1 reference. Equality and hashing go down into the choice, which compares its
 * active branch only.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.EmptyType;
import com.sap.engine.lib.descriptors.j2ee.RunAsType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityIdentityType implements Serializable, Cloneable, IdenticObject{

	private String _a_Id;
	public void setId(String id) {
		this._a_Id=id;
	}
	public String getId() {
		return this._a_Id;
	}

	/**
	 * Stores non-null descriptions in the order supplied. It starts empty, so getDescription never
	 * returns null.
	 */
	private ArrayList _f_Description=new ArrayList();
	
	public void setDescription(DescriptionType[] description) {
		// Each call replaces the previous descriptions. Null elements are dropped, and a null
		// array clears the list.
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
	 * The choice may be null, which means no branch is recorded. A non-null Choice1 can still have
	 * no branch set.
	 */
	private Choice1 _f_ChoiceGroup1;
	
	/**
	 * Holds at most one of two alternatives. The branch marker is the only source of truth:
	 * getters return null for the branch that is not active, even if an old value is still stored.
	 */
	public static class Choice1 implements Serializable, Cloneable, IdenticObject{

		// 0 = nothing set, 1 = useCallerIdentity, 2 = runAs
		private int _c_validField=0;
		private EmptyType _f_UseCallerIdentity;
		private RunAsType _f_RunAs;

		public void setUseCallerIdentity(EmptyType useCallerIdentity) {
			// Switching from the other branch clears it first, so a stale run-as value cannot
			// remain after choosing use-caller-identity.
			if(this._c_validField!=0 && this._c_validField!=1) {
				this.unsetContent();
			}
			this._f_UseCallerIdentity=useCallerIdentity;
			// The branch is marked even for a null argument. For example,
			// setUseCallerIdentity(null) makes isSetUseCallerIdentity true while
			// getUseCallerIdentity returns null.
			this._c_validField=1;
		}

		public EmptyType getUseCallerIdentity() {
			// The marker is checked before the field, so this returns null whenever run-as or no
			// branch is active.
			if(this._c_validField!=1) {
				return null;
			}
			return this._f_UseCallerIdentity;
		}

		public boolean isSetUseCallerIdentity() {
			return this._c_validField==1;
		}

		public void setRunAs(RunAsType runAs) {
			// When the use-caller-identity branch is active, it is cleared before run-as is
			// stored.
			if(this._c_validField!=0 && this._c_validField!=2) {
				this.unsetContent();
			}
			this._f_RunAs=runAs;
			this._c_validField=2;
		}

		public RunAsType getRunAs() {
			if(this._c_validField!=2) {
				return null;
			}
			return this._f_RunAs;
		}

		public boolean isSetRunAs() {
			return this._c_validField==2;
		}

		/**
		 * Returns the active branch's value as an untyped object. Callers must use the isSet
		 * methods to tell which type it is.
		 */
		public Object getContent() {
			switch(this._c_validField) {
				case 1:{
					return this._f_UseCallerIdentity;
				}
				case 2:{
					return this._f_RunAs;
				}
				default:{
					return null;
				}
			}
		}
		
		/**
		 * Returns true when a branch is chosen, matching what isSetUseCallerIdentity and isSetRunAs
		 * report for their branches.
		 */
		public boolean isSetContent() {
			return this._c_validField!=0;
		}
		
		public void unsetContent() {
			// Only the active branch's field is nulled. The inactive field is already null because
			// setters clear it when switching branches.
			switch(this._c_validField) {
				case 1:{
					this._f_UseCallerIdentity=null;
					break;
				}
				case 2:{
					this._f_RunAs=null;
					break;
				}
			}
			// Resetting the marker makes every getter return null and every isSet check false.
			this._c_validField=0;
		}
		
		public boolean equals(Object object) {
			if(object==null) {
				return false;
			}
			if(!(object instanceof Choice1)) {
				return false;
			}
			Choice1 typed=(Choice1)object;
			// Different active branches mean inequality. Two choices with nothing set compare
			// equal.
			if(this._c_validField!=typed._c_validField) {
				return false;
			}
			switch(this._c_validField) {
				case 1:{
					if(this._f_UseCallerIdentity!=null) {
						if(typed._f_UseCallerIdentity==null) {
							return false;
						}
						if(!this._f_UseCallerIdentity.equals(typed._f_UseCallerIdentity)) {
							return false;
						}
					} else if(typed._f_UseCallerIdentity!=null) {
						return false;
					}
					break;
				}
				case 2:{
					if(this._f_RunAs!=null) {
						if(typed._f_RunAs==null) {
							return false;
						}
						if(!this._f_RunAs.equals(typed._f_RunAs)) {
							return false;
						}
					} else if(typed._f_RunAs!=null) {
						return false;
					}
					break;
				}
			}
			return true;
		}
		
		public int hashCode() {
			int code=0;
			switch(this._c_validField) {
				case 1:{
					if(this._f_UseCallerIdentity!=null) {
						code+=this._f_UseCallerIdentity.hashCode();
					}
					// Multiplying by the branch marker separates the branches. For example, a
					// run-as value with hash 5 gives 10, while a use-caller-identity value with
					// hash 5 gives 5.
					code*=this._c_validField;
					break;
				}
				case 2:{
					if(this._f_RunAs!=null) {
						code+=this._f_RunAs.hashCode();
					}
					code*=this._c_validField;
					break;
				}
			}
			return code;
		}

		public java.lang.String get__ID() {
         // Uses the identity hash from Object, so the ID does not follow the branch content.
         return String.valueOf(super.hashCode());
      }

	}

	/**
	 * Stores the given Choice1 reference as is, so later setter calls on that same object change
	 * this entry.
	 */
	public void setChoiceGroup1(Choice1 choiceGroup1) {
		this._f_ChoiceGroup1=choiceGroup1;
	}
	public Choice1 getChoiceGroup1() {
		return this._f_ChoiceGroup1;
	}
	
	public boolean equals(Object object) {
		if(object==null) {
			return false;
		}
		if(!(object instanceof SecurityIdentityType)) {
			return false;
		}
		SecurityIdentityType typed=(SecurityIdentityType)object;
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
		// A null choice equals only another null choice. A non-null one is compared by its active
		// branch.
		if(this._f_ChoiceGroup1!=null) {
			if(typed._f_ChoiceGroup1==null) {
				return false;
			}
			if(!this._f_ChoiceGroup1.equals(typed._f_ChoiceGroup1)) {
				return false;
			}
		} else if(typed._f_ChoiceGroup1!=null) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		// Adds the hashes of the id, each description and the choice, letting int overflow wrap.
		// Description order does not change the result.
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
		if(this._f_ChoiceGroup1!=null) {
			code+=this._f_ChoiceGroup1.hashCode();
		}
		return code;
	}

	public java.lang.String get__ID() {
      // Uses Object's identity hash, not the content hash, so equal entries usually report
      // different IDs.
      return String.valueOf(super.hashCode());
   }

}
