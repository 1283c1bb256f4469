/*
 * Holds one named string property with a value, a description and an instance ID. The ID can be
 * set only by a constructor, while the other three fields also have setters.
 */
package com.sap.engine.admin.model.itsam.cd;

public class SAP_ITSAMProperty {
	
    private String ElementName = null;
    private String Value = null;
    private String Description = null;
    private String InstanceID = null;

    /**
     * Parameter order differs from field order: the value comes first, then the instance ID, the
     * element name and the description.
     */
    public SAP_ITSAMProperty(String Value, String InstanceID, String ElementName, String Description) {
            this.Value=Value;
            this.InstanceID=InstanceID;
            this.ElementName=ElementName;
            this.Description=Description;
    }

    public SAP_ITSAMProperty(){
    }

    /**
     * Sets only the ID, so the name, value and description stay null until their setters run.
     */
    public SAP_ITSAMProperty(String InstanceID){
        this.InstanceID=InstanceID;
    }

    public String getElementName(){
        return ElementName;
    }

    public void setElementName(String ElementName){
        this.ElementName=ElementName;
    }

    public String getValue(){
        return Value;
    }

    public void setValue(String Value){
        this.Value=Value;
    }

    public String getDescription(){
        return Description;
    }

    public void setDescription(String Description){
        this.Description=Description;
    }

    public String getInstanceID(){
        return InstanceID;
    }	
}
