package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ManagedObject;

/**
 * Adapter that gives the generated bean fixed class names and constant capability flags, and
 * derives the element name from the internal name.
 */
public class SAP_ITSAMJ2eeCMPEntityBean_Adapter extends SAP_ITSAMJ2eeCMPEntityBean_Impl implements ManagedObject {

  public String getDescription() {
    return this.getCaption();
  }

  /**
   * Returns null when the internal name is null; otherwise strips a fixed prefix and anything from
   * the first comma on.
   */
  public String getElementName() {
	String name = this.getName();
	if (name != null) {	
		// Assumes the name has at least 25 characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		name = name.substring(25); // skip jsr77 prefix
		if (name.indexOf(',') != -1) name = name.substring(0, name.indexOf(',')); // skip jsr77 postfix
	}  
	return name;
  }

  public String getInternalName() {
    return this.getName();
  }
  
  /**
   * The three capability flags are always false for this bean, which is what the wrapper reports.
   */
  public boolean isstateManageable() {
    return false;
  }
  
  public boolean isstatisticsProvider() {
    return false;
  }
  
  public boolean iseventProvider() {
    return false;
  }    
  
    // The method returns the creation class name of the parent object
    public String getSystemCreationClassName() {
      return "SAP_ITSAMJ2eeEJBModule";
    }

    // The method returns the class name of this object
    // <p>Format: constant = this class name
    public String getCreationClassName() {
        return "SAP_ITSAMJ2eeCMPEntityBean";
    }

}
