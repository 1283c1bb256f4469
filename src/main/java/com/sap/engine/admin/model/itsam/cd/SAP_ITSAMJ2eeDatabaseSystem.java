/*
 * Holds seven private string fields describing a database system, with getters but no setters. The
 * values can be set only through the seven-argument constructor, and the no-argument constructor
 * leaves all of them null.
 */
package com.sap.engine.admin.model.itsam.cd;

/**
 * This class represents a data set describing the J2EE database system.
 */
public class SAP_ITSAMJ2eeDatabaseSystem {
	
    private String Host = null;
    private String DriverVendor = null;
    private String DriverVersion = null;
    private String Type = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;

    /**
     * Leaves every field null, and because the class has no setters, such an instance stays empty.
     */
    public SAP_ITSAMJ2eeDatabaseSystem(){
    }

    /**
     * Arguments are stored as given, and null arguments are kept and later returned unchanged by
     * the getters.
     */
    public SAP_ITSAMJ2eeDatabaseSystem(String Host, String DriverVendor, String DriverVersion, String Type, String Caption, String Description, String ElementName){
        this.Host=Host;
        this.DriverVendor=DriverVendor;
        this.DriverVersion=DriverVersion;
        this.Type=Type;
        this.Caption=Caption;
        this.Description=Description;
        this.ElementName=ElementName;
    }

    public String getHost(){
        return Host;
    }

    public String getDriverVendor(){
        return DriverVendor;
    }

    public String getDriverVersion(){
        return DriverVersion;
    }

    public String getType(){
        return Type;
    }

    public String getCaption(){
        return Caption;
    }

    public String getDescription(){
        return Description;
    }

    public String getElementName(){
        return ElementName;
    }

}
