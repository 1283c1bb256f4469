/*
 * Serializable value holder pairing a property name and value with a caption, description and
 * element name; the five-argument constructor sets every field at once, the no-argument one leaves
 * all of them null, and only getters exist, so nothing changes them afterwards.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import java.io.Serializable;

/** 
 * Class that stores properties used in JDBC managed objects
*/
public class SAP_ITSAMJ2eeProperty implements Serializable {
    private String Name = null;
    private String Value = null;
    
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public SAP_ITSAMJ2eeProperty() {
    }
    
    public SAP_ITSAMJ2eeProperty( String Name , String Value , String Caption , String Description , String ElementName ) {
        this.Name = Name;
        this.Value = Value;
        this.Caption = Caption;
        this.Description = Description;
        this.ElementName = ElementName;
    }
    
    public String getName() {
        return Name;
    }
    
    public String getValue() {
        return Value;
    }
    
    public String getCaption() {
        return Caption;
    }
    
    public String getDescription() {
        return Description;
    }
    
    public String getElementName() {
        return ElementName;
    }
}
