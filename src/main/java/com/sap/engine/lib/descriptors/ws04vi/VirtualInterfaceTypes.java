package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of Choice1 entries in insertion order. Each entry holds exactly one of elementary,
 * structure or table, or nothing at all.
 */
public class VirtualInterfaceTypes implements Serializable, Cloneable {

	/**
	 * One entry of the choice group. At most one of its three values is active at a time, and
	 * validField records which one.
	 */
	public static class Choice1 implements Serializable, Cloneable {

 	/**
   * <p>This property holds the 'elementary' subelement value.</p>
   */
  private ElementaryState elementary;
  
	/**
   * <p>This property holds the 'structure' subelement value.</p>
   */
  private StructureState structure;

	/**
   * <p>This property holds the 'table' subelement value.</p>
   */
  private TableState table;

	/**
   * <p>Modifier for the 'elementary' property.</p>
   *
   * @param elementary The value to set.
   */
  public void setElementary(ElementaryState elementary) {
  	// Setting a different choice first clears the old one through unsetContent, so at most one of
  	// elementary, structure and table is ever non-null. Setting the same choice again keeps
  	// validField and only replaces the value.
  	if (this.validField!=0 && this.validField!=1) this.unsetContent(); 
  	// A null argument still marks elementary as the chosen alternative. isSetElementary then
  	// returns true while getElementary returns null.
  	this.elementary = elementary;
  	this.validField = 1;
  }

  /**
   * <p>Accessor for the 'elementary' property.</p>
   *
   * @return A value of type 'ElementaryState'
   */
  public ElementaryState getElementary() {
   	// Returns null whenever another choice, or none, is active, even if the field was set earlier.
   	if (this.validField!=1) return null;
  	return this.elementary;
  }

  /**
   * <p>Checks whether the 'elementary' property is set.</p>
   *
   * @return A value of type 'boolean'
   */
  public boolean isSetElementary() {
  	return (this.validField==1);
  }

	/**
   * <p>Modifier for the 'structure' property.</p>
   *
   * @param structure The value to set.
   */
  public void setStructure(StructureState structure) {
  	// Same single-choice rule as setElementary, with tag 2.
  	if (this.validField!=0 && this.validField!=2) this.unsetContent(); 
  	this.structure = structure;
  	this.validField = 2;
  }

  /**
   * <p>Accessor for the 'structure' property.</p>
   *
   * @return A value of type 'StructureState'
   */
  public StructureState getStructure() {
   	if (this.validField!=2) return null;
  	return this.structure;
  }

  /**
   * <p>Checks whether the 'structure' property is set.</p>
   *
   * @return A value of type 'boolean'
   */
  public boolean isSetStructure() {
  	return (this.validField==2);
  }

	/**
   * <p>Modifier for the 'table' property.</p>
   *
   * @param table The value to set.
   */
  public void setTable(TableState table) {
  	// Same single-choice rule as setElementary, with tag 3.
  	if (this.validField!=0 && this.validField!=3) this.unsetContent(); 
  	this.table = table;
  	this.validField = 3;
  }

  /**
   * <p>Accessor for the 'table' property.</p>
   *
   * @return A value of type 'TableState'
   */
  public TableState getTable() {
   	if (this.validField!=3) return null;
  	return this.table;
  }

  /**
   * <p>Checks whether the 'table' property is set.</p>
   *
   * @return A value of type 'boolean'
   */
  public boolean isSetTable() {
  	return (this.validField==3);
  }



  /**
   * Tag for the active choice: 0 means none, 1 elementary, 2 structure, 3 table. The getters,
   * isSet methods, getContent, equals and hashCode all read this tag rather than testing the
   * fields for null.
   */
  private int validField = 0;

  public Object getContent() {
  	switch (validField) {
			case 0 : // No valid content
			  return null;
			case 1: 
			  return this.elementary;
			case 2: 
			  return this.structure;
			case 3: 
			  return this.table;
		}
  	return null;
  }

  /**
   * <p>Returns true when a Choice property is set.</p>
   *
   * @return A value of type 'boolean'
   */
  public boolean isSetContent() {
  	// True only when the tag is not 0, that is, when an alternative has been chosen.
  	return (this.validField!=0);
  }

  /**
   * Clears only the field named by the current tag, then resets the tag to 0. Calling it with
   * nothing set just leaves the tag at 0.
   */
  public void unsetContent() {
  	switch (validField) {
			case 1: 
			  this.elementary = null;
			break;
			case 2: 
			  this.structure = null;
			break;
			case 3: 
			  this.table = null;
			break;
		}
  	this.validField = 0;
  }
   
  public boolean equals(Object obj) {
   	if (obj == null) return false;
   	if (!(obj instanceof Choice1) ) return false;
   	Choice1 typed = (Choice1)obj;
		// Two Choice1 objects are equal only when the same alternative is active. After that, only
		// that alternative's value is compared, with two nulls counting as equal.
		if (this.validField != typed.validField) return false;
		switch(this.validField) {
			case 1: 
		    if (this.elementary != null) {
    			if (typed.elementary == null) return false;
    			if (!this.elementary.equals(typed.elementary)) return false;
		    } else if (typed.elementary != null) return false;
		  	break;
			case 2: 
		    if (this.structure != null) {
    			if (typed.structure == null) return false;
    			if (!this.structure.equals(typed.structure)) return false;
		    } else if (typed.structure != null) return false;
		  	break;
			case 3: 
		    if (this.table != null) {
    			if (typed.table == null) return false;
    			if (!this.table.equals(typed.table)) return false;
		    } else if (typed.table != null) return false;
		  	break;
    }
    return true;
  } 
   
  
  public int hashCode() {
  	int result = 0;
    switch (this.validField) {
			case 1: 
  		  if (this.elementary != null)
  			result += this.elementary.hashCode();
        // Multiplying by the tag spreads the choices apart for the same value. A null value, or
        // tag 0, still gives 0. For example, a value hash of 7 gives 7 for elementary and 21 for
        // table.
        result *= this.validField;
		  	break;
			case 2: 
  		  if (this.structure != null)
  			result += this.structure.hashCode();
        result *= this.validField;
		  	break;
			case 3: 
  		  if (this.table != null)
  			result += this.table.hashCode();
        result *= this.validField;
		  	break;
    } 
  	return result;
  } 
	}

	
	
 
	/**
   * <p>This property is used to hold the choiceGroup1 elements.</p>
   */
  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * <p>Modifier for the 'choiceGroup1' property.</p>
   *
   * @param values The value to set.
   */
  public void setChoiceGroup1(Choice1[] values) {
  	// Replaces the whole list, not a merge. Null entries in the array are dropped, so the list
  	// never holds null. A null array leaves the list empty.
  	choiceGroup1.clear();
    if (values != null) {
    	 	      for (int i = 0; i < values.length; i++)
    	 	   			if (values[i] != null)
      	 	   	   choiceGroup1.add(values[i]);
    }
  }
  
  /**
   * <p>Accessor for the 'choiceGroup1' property.</p>
   *
   * @return A value of type 'Choice1[]'
   */
  public Choice1[] getChoiceGroup1() {
   	// Returns a fresh array on each call, so writing into it does not change the stored list. The
   	// Choice1 elements inside are the same objects, not copies.
   	Choice1[] result = new Choice1[choiceGroup1.size()]; 
    for (int i = 0; i < result.length; i++)
    	   result[i] = (Choice1)choiceGroup1.get(i);
    return result;
  }

  

	 
  public boolean equals(Object obj) {
  	if (obj == null) return false;
   	if (!(obj instanceof VirtualInterfaceTypes) ) return false;
  	VirtualInterfaceTypes typed = (VirtualInterfaceTypes)obj;
 	
    // getChoiceGroup1 never returns null and never holds null entries, so the comparison here
    // reduces to matching length and pairwise equals in order.
    Choice1[]   	localChoiceGroup1 =  this.getChoiceGroup1();
    Choice1[]   	refChoiceGroup1 =  typed.getChoiceGroup1();
    
    //If one of the obj values is null return false;
	  if (localChoiceGroup1 != null) {
	  	if (refChoiceGroup1 == null) return false;
	  	if (localChoiceGroup1.length != refChoiceGroup1.length) return false; 
	  	for (int i=0; i < localChoiceGroup1.length ; i++)
	  		if (localChoiceGroup1[i] != null) {
	  			if (refChoiceGroup1[i] == null) return false;	
	    		if (!localChoiceGroup1[i].equals(refChoiceGroup1[i])) return false;
	  		} else 
	  			if (refChoiceGroup1[i] != null) return false;
				
   } else 
   	if (refChoiceGroup1 != null) return false;
	// Reached only when both lists have the same length and every pair of elements is equal in
	// order.
	return true;
  } 
   
  public int hashCode() {
  	int result = 0;
  
   // The result is an order-independent sum, but equals depends on order. The same choices in a
   // different order give an equal hash and are still unequal, which stays within the hashCode
   // contract.
   Choice1[]  localChoiceGroup1 =  this.getChoiceGroup1();
    if (localChoiceGroup1 != null)
    			for (int i=0; i < localChoiceGroup1.length ; i++)
  	    		if (localChoiceGroup1[i] != null)
  			    		result +=  localChoiceGroup1[i].hashCode();
  		
  		return result;
  } 

}
