package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Represents the JMS connection factory settings
 */
public class SAP_ITSAMJ2eeJMSConnectionFactorySettings {

    /** The client ID */
    private String ClientID = null;

    /** Running mode */
    private String RunningMode = null;
    
    /** Connection type */
    private String ConnectionType = null;
    
    /** Connection factory lookup name */
    private String LookupName = null;

    /** Defining components */
    private String DefiningComponents = null;

    /**
     * These three fields are set only by the eight-argument constructor and have no setters.
     */
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;

    public SAP_ITSAMJ2eeJMSConnectionFactorySettings() {
    }

    /**
     * Every field stays null after this constructor, because its arguments are not stored.
     */
    public SAP_ITSAMJ2eeJMSConnectionFactorySettings(String LookupName, String ConnectionType, String Caption, String Description, String ElementName) {            
    }

    /**
     * Stores all eight arguments as given, with no checks.
     */
    public SAP_ITSAMJ2eeJMSConnectionFactorySettings(String ClientID, String RunningMode, String ConnectionType, String LookupName, String DefiningComponents, String Caption, String Description, String ElementName) {
        this.ClientID = ClientID;
        this.RunningMode = RunningMode;
        this.ConnectionType = ConnectionType;
        this.LookupName = LookupName;
        this.DefiningComponents = DefiningComponents;
        this.Caption = Caption;
        this.Description = Description;
        this.ElementName = ElementName;
    }

    
    /**
     * @return the clientID.
     */
    public String getClientID() {
	return ClientID;
    }

    /**
     * @param clientID
     *            The clientID to set.
     */
    public void setClientID(String clientID) {
	ClientID = clientID;
    }

    /**
     * @return the runningMode.
     */
    public String getRunningMode() {
	return RunningMode;
    }

    /**
     * @param runningMode
     *            The runningMode to set.
     */
    public void setRunningMode(String runningMode) {
	RunningMode = runningMode;
    }

    /**
     * @return the connectionType.
     */
    public String getConnectionType() {
	return ConnectionType;
    }

    /**
     * @param connectionType
     *            The connectionType to set.
     */
    public void setConnectionType(String connectionType) {
	ConnectionType = connectionType;
    }

    /**
     * @return the lookupName.
     */
    public String getLookupName() {
	return LookupName;
    }

    /**
     * @param lookupName
     *            The lookupName to set.
     */
    public void setLookupName(String lookupName) {
	LookupName = lookupName;
    }

    /**
     * Returns the defining components for the Connection Factory
     * 
     * @return the defining components for the Connection Factory
     */
    public String getDefiningComponents() {
        return DefiningComponents;
    }
    
    /**
     * Sets the defining components for the Connection Factory
     */
    public void setDefiningComponents(String DefiningComponents) {
        this.DefiningComponents = DefiningComponents;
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
