/*
 * Holds one JVM configuration parameter as a plain mutable record. The constructor sets its
 * calculated value, short description, flags, enabled and local markers and instance ID, none of
 * which has a setter afterwards. The default, formatted, path, description and current values and
 * the default flags are filled in later through setters.
 */
package com.sap.engine.admin.model.itsam.configuration.cd;

public class SAP_ITSAMJVMConfigurationParameter {
    
    /**
     * String fields start null, so any not given to the constructor read as null until their
     * setters run.
     */
    private java.lang.String CalculatedValue = null;
    private java.lang.String DefaultCalculatedValue = null;
    private java.lang.String DefaultFormattedValue = null;
    private java.lang.String Path = null;
    private java.lang.String ShortDescription = null;
    private java.lang.String Description = null;
    /**
     * The explicit zero and false match the Java defaults; the no-argument constructor leaves
     * Flags at 0 and Enabled and Local false.
     */
    private int Flags = 0;
    private int DefaultFlags = 0;
    private boolean Enabled = false;
    private boolean Local = false;
    private java.lang.String DefaultValue = null;
    /**
     * FormatedValue and DefaultFormattedValue are separate fields with separate accessors; setting
     * one does not change the other.
     */
    private java.lang.String FormatedValue = null;
    private java.lang.String Value = null;
    private java.lang.String InstanceID = null;
    
    
    /** Creates a new instance of SAP_ITSAMJVMConfigurationParameter */
    public SAP_ITSAMJVMConfigurationParameter() {
    }
    
    public SAP_ITSAMJVMConfigurationParameter(String CalculatedValue, String ShortDescription, 
                                                  int Flags, boolean Enabled, boolean Local, String InstanceID) {
        
        // Assigns the arguments without validation; DefaultFlags is not a parameter and stays 0,
        // separate from Flags.
        this.CalculatedValue = CalculatedValue;
        this.ShortDescription = ShortDescription;
        this.Flags = Flags;
        this.Enabled = Enabled;
        this.Local = Local;
        this.InstanceID = InstanceID;
    }
    
    public java.lang.String getCalculatedValue() {
        return CalculatedValue;
    }
    
    public java.lang.String getDefaultCalculatedValue() {
        return DefaultCalculatedValue;
    }
    
    public void setDefaultCalculatedValue(java.lang.String DefaultCalculatedValue) {
        this.DefaultCalculatedValue = DefaultCalculatedValue;
    }
    
    public java.lang.String getDefaultFormattedValue() {
        return DefaultFormattedValue;
    }
    
    public void setDefaultFormattedValue(java.lang.String DefaultFormattedValue) {
        this.DefaultFormattedValue = DefaultFormattedValue;
    }
    
    public java.lang.String getPath() {
        return Path;
    }
    
    public void setPath(java.lang.String Path) {
        this.Path = Path;
    }
    
    public java.lang.String getShortDescription() {
        return ShortDescription;
    }
    
    public java.lang.String getDescription() {
        return Description;
    }
    
    public void setDescription(java.lang.String Description) {
        this.Description = Description;
    }
    
    public int getFlags() {
        return Flags;
    }
    
    public int getDefaultFlags() {
        return DefaultFlags;
    }
    
    /**
     * Changes only DefaultFlags; Flags, fixed by the constructor, has no setter.
     */
    public void setDefaultFlags(int defaultFlags) {
        DefaultFlags = defaultFlags;
    }
    
    /**
     * Returns the constructor's value, or false after the no-argument constructor.
     */
    public boolean getEnabled() {
        return Enabled;
    }
    
    public boolean getLocal() {
        return Local;
    }
    
    public java.lang.String getDefaultValue() {
        return DefaultValue;
    }
    
    public void setDefaultValue(java.lang.String DefaultValue) {
        this.DefaultValue = DefaultValue;
    }
    
    public java.lang.String getFormatedValue() {
        return FormatedValue;
    }
    
    public void setFormatedValue(java.lang.String FormatedValue) {
        this.FormatedValue = FormatedValue;
    }
    
    public java.lang.String getValue() {
        return Value;
    }
    
    /**
     * Sets the current value independently of CalculatedValue, which this class never derives from
     * it.
     */
    public void setValue(java.lang.String Value) {
        this.Value = Value;
    }
    
    public java.lang.String getInstanceID() {
        return InstanceID;
    }
}
