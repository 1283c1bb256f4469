package com.sap.sup.admin.upload.configreport.zipconfig;

import java.util.Vector;

/**
 * Representation of the SAP J2EE structure on the upload frame.
 * The part about the engine with all instances
 * and engine information.
 */
public class SapJ2EEInstance {

    private String _solutionName;
    private String _systemLandscapeName;
    private String _mainInstanceName;
    private String _mainInstanceHost;
    private String _mainInstancePath;
    private String _productName;
    private String _productSID;
    private String _productInstallNr;
    private String _componentName;
    private String _componentVersion;
    private String _componentMsgServer;
	
	// keys of the form TYPE:ID, stored in upper case
    private Vector instanceList = new Vector();
	
    /**
     * All values are stored unchanged; none are checked for null here, and the getters return
     * exactly what was passed in.
     */
    public SapJ2EEInstance(String aSolutionName,
			String aSystemLandscapeName,
                        String aMainInstanceName,
                        String aMainInstanceHost,
                        String aMainInstancePath,
			String aProductName,
			String aProductSID,
			String aProductInstallNr,
			String aComponentName,
			String aComponentVersion,
			String aComponentMsgServer) {

        _solutionName = aSolutionName;
	_systemLandscapeName = aSystemLandscapeName;
        _mainInstanceName = aMainInstanceName;
        _mainInstanceHost = aMainInstanceHost;
        _mainInstancePath = aMainInstancePath;
        _productName = aProductName;
        _productSID = aProductSID;
        _productInstallNr = aProductInstallNr;
        _componentName = aComponentName;
        _componentVersion = aComponentVersion;
        _componentMsgServer = aComponentMsgServer;
    }

    /**
     * return the name of the SAP component.
     */
    public String get_componentName() {
        return _componentName;
    }
	
    /**
     * return the version of the SAP component.
     */
    public String get_componentVersion() {
        return _componentVersion;
    }
	
    /**
     * return the name of the SAP main Instance host
     */
    public String get_mainInstanceHost() {
        return _mainInstanceHost;
    }
	
    /**
     * return the name of the SAP main Instance
     */
    public String get_mainInstanceName() {
        return _mainInstanceName;
    }
	
    /**
     * return the path of the SAP main Instance
     */
    public String get_mainInstancePath() {
        return _mainInstancePath;
    }
	
    /**
     * return the install number of the SAP main Instance
     */
    public String get_productInstallNr() {
        return _productInstallNr;
    }
	
    /**
     * return the name of the SAP product
     */
    public String get_productName() {
        return _productName;
    }
	
    /**
     * return the SID of the SAP main Instance
     */
    public String get_productSID() {
        return _productSID;
    }
	

	/**
     * return the message server of the SAP component
     */
    public String get_componentMsgServer() {
        return _componentMsgServer;
    }
	
	public String get_solutionName() {
        return _solutionName;
    }
	
	public String get_systemLandscapeName() {
        return _systemLandscapeName;
    }

    /**
     * Stores the key as TYPE:ID in upper case, so lookups ignore case; for example ("server",
     * "ab12") is stored as "SERVER:AB12".
     */
    public void addInstance(String aServerType,
			String aServerID){
	String key = aServerType + ":" + aServerID;
	// A null type or id becomes the text "null" in the key rather than causing an error.
	instanceList.add(key.toUpperCase());
    }

    /**
     * Builds the key exactly as addInstance does, and it must keep doing so, because the J2EE
     * reader uses this method to decide which instances are written.
     */
    public boolean contains(String aServerType,
			String aServerID){
	String key = aServerType + ":" + aServerID;
	return instanceList.contains(key.toUpperCase());
    }
}
