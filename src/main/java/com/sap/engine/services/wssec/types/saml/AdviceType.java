/*
 * Models SAML advice as an ordered list of entries, each a Choice1 holding exactly one of an
 * assertion ID reference string, a nested AssertionType or a DOM element. Choice1 records the
 * filled slot in validField (0 empty, 1 reference, 2 assertion, 3 element), so its getters return
 * null for any inactive slot, and setting a new slot clears the old one. The outer class keeps
 * entries in choiceGroup1, which setChoiceGroup1 replaces wholesale and getChoiceGroup1 copies
 * out. equals and hashCode walk that list and delegate to each entry.
 */
package com.sap.engine.services.wssec.types.saml;

import java.util.ArrayList;

public class AdviceType implements java.io.Serializable	{

	public static class Choice1 implements java.io.Serializable
	{
		/**
		 * 0 means nothing is set; 1, 2 and 3 match the setters below in order, and unsetContent
		 * returns it to 0.
		 */
		private int validField = 0;
		private String assertionIDReference;
		private AssertionType assertion;
		private org.w3c.dom.Element _any;

		/**
		 * If another slot is active, unsetContent nulls that slot first, so at most one field
		 * holds a value. For example, after setAssertion(x), this call clears assertion and moves
		 * validField from 2 to 1. A null argument still marks this slot as set.
		 */
		public void setAssertionIDReference(String pAssertionIDReference)
		{
			if (this.validField != 0 && this.validField != 1)
			{
				this.unsetContent();
			}
			this.assertionIDReference = pAssertionIDReference;
			this.validField = 1;
		}

		public String getAssertionIDReference()
		{
			if (this.validField != 1)
			{
				return null;
			}

			return this.assertionIDReference;
		}

		public boolean isSetAssertionIDReference()
		{
			return this.validField == 1;
		}

		public void setAssertion(AssertionType pAssertion)
		{
			if (this.validField != 0 && this.validField != 2)
			{
				this.unsetContent();
			}
			this.assertion = pAssertion;
			this.validField = 2;
		}

		public AssertionType getAssertion()
		{
			if (this.validField != 2)
			{
				return null;
			}

			return this.assertion;
		}

		public boolean isSetAssertion()
		{
			return this.validField == 2;
		}

		public void set_any(org.w3c.dom.Element p_any)
		{
			if (this.validField != 0 && this.validField != 3)
			{
				this.unsetContent();
			}
			this._any = p_any;
			this.validField = 3;
		}

		public org.w3c.dom.Element get_any()
		{
			if (this.validField != 3)
			{
				return null;
			}

			return this._any;
		}

		public boolean isSet_any()
		{
			return this.validField == 3;
		}

		/**
		 * Returns the active slot's value, or null when none is set. A slot set to null also
		 * yields null here while isSetContent stays true.
		 */
		public Object getContent()
		{
			switch (this.validField)
			{
			case 1:
				return this.getAssertionIDReference();
			case 2:
				return this.getAssertion();
			case 3:
				return this.get_any();
			}
			return null;
		}

		public boolean isSetContent()
		{
			return (this.validField != 0);
		}

		/**
		 * Nulls only the active slot's field, because the setters keep the others null already,
		 * then marks the choice empty.
		 */
		public void unsetContent()
		{
			switch (this.validField)
			{
			case 1:
				this.assertionIDReference = null;
				break;
			case 2:
				this.assertion = null;
				break;
			case 3:
				this._any = null;
				break;

			}
			this.validField = 0;
		}

		/**
		 * Entries must share the same active slot before their values are compared, so two empty
		 * choices are equal. Element values are compared by their toString() text.
		 */
		public boolean equals(Object o)
		{
			if (o == null) {
				return false;
			}
	        if (!(o instanceof Choice1)) {
	            return false;
	        }
	        
	        Choice1 rhs = (Choice1) o;
	        
	        if (this.validField != rhs.validField) {
	        	return false;
	        }
	        
			switch (this.validField)
			{
			case 1:
		        if (this.assertionIDReference != null) {
		        	if (rhs.assertionIDReference == null) {
		        		return false;
		        	}
		        	if (!this.assertionIDReference.equals(rhs.assertionIDReference)) {
		        		return false;
		        	}
		        }
		        else if (rhs.assertionIDReference != null) {
		        	return false;
		        }
		         
				break;
			case 2:
		        if (this.assertion != null) {
		        	if (rhs.assertion == null) {
		        		return false;
		        	}
		        	if (!this.assertion.equals(rhs.assertion)) {
		        		return false;
		        	}
		        }
		        else if (rhs.assertion != null) {
		        	return false;
		        }
		         
				break;
			case 3:
		        if (this._any != null) {
		        	if (rhs._any == null) {
		        		return false;
		        	}
		        	if (!this._any.toString().equals(rhs._any.toString())) {
		        		return false;
		        	}
		        }
		        else if (rhs._any != null) {
		        	return false;
		        }
		         
				break;
			}
			return true;
		}

		/**
		 * The active value's hash is multiplied by its slot number. For example, a reference
		 * hashing to 7 gives 7, an assertion hashing to 7 gives 14, and an empty choice gives 0.
		 * Elements hash by toString() to match equals.
		 */
		public int hashCode()
		{
			int _result = 0;
			switch (this.validField)
			{
			case 1:
				if (this.assertionIDReference != null) {
					_result += this.assertionIDReference.hashCode();
				}
				_result *= this.validField;
				break;
			case 2:
				if (this.assertion != null) {
					_result += this.assertion.hashCode();
				}
				_result *= this.validField;
				break;
			case 3:
				if (this._any != null) {
					_result += this._any.toString().hashCode();
				}
				_result *= this.validField;
				break;
			}
			return _result;
		}
	}

	/**
	 * field holding the choice between the elements AssertionIDReference,
	 * Assertion and a nonstandard extension element
	 *  
	 */
	private ArrayList choiceGroup1=new ArrayList();

	/**
	 * Replaces the whole list and drops null entries, so the list never holds null; a null or
	 * empty argument leaves it empty. The Choice1 objects are stored by reference, so later
	 * changes to them show through.
	 */
	public void setChoiceGroup1(Choice1[] pChoiceGroup1)
	{
		this.choiceGroup1.clear();
		if (pChoiceGroup1 != null) {
			for (int i = 0; i < pChoiceGroup1.length; i++) {
				if (pChoiceGroup1[i] != null) {
					this.choiceGroup1.add(pChoiceGroup1[i]);
				}
			}
		}
	}

	/**
	 * Copies the list into a new array on each call, so changing the array leaves the stored list
	 * alone. An empty list gives a zero-length array, not null.
	 */
	public Choice1[] getChoiceGroup1()
	{
		Choice1[] _value = new Choice1[this.choiceGroup1.size()];
		this.choiceGroup1.toArray(_value);
		return _value;
	}

	/**
	 * Two advice objects are equal when their entry arrays have the same length and the entries at
	 * each index are equal, so order matters.
	 */
	public boolean equals(Object o) 
	{
		if (o == null) {
			return false;
		}
        if (!(o instanceof AdviceType)) {
            return false;
        }
        
        AdviceType rhs = (AdviceType) o;
        
        Choice1[] this_0=this.getChoiceGroup1();
        Choice1[] rhs_0=rhs.getChoiceGroup1();
        
        if (this_0 != null) {
        	if (rhs_0 == null) {
        		return false;
        	}
        	if (this_0.length != rhs_0.length) {
        		return false;
        	}
        	for (int i = 0; i < this_0.length; i++) {
                if (this_0[i] != null) {
                	if (rhs_0[i] == null) {
                		return false;
                	}
                	if (!this_0[i].equals(rhs_0[i])) {
                		return false;
                	}
                }
                else if (rhs_0[i] != null) {
                	return false;
                }
            }
        }
        else if (rhs_0 != null) {
        	return false;
        }
         
				
		return true;
	}

	/**
	 * Adds each entry's hash, so reordering entries keeps the hash unchanged even though equals
	 * then fails. An empty list hashes to 0.
	 */
	public int hashCode() 
	{
		int _result = 0;

		Choice1[] this_0=this.getChoiceGroup1();

		if (this_0 != null) {
			for (int i = 0; i < this_0.length; i++) {
				if (this_0[i] != null) {
					_result += this_0[i].hashCode();
				}
			}
		}

		return _result;
	}

}
