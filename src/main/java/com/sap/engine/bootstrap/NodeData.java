package com.sap.engine.bootstrap;

import com.sap.engine.lib.io.version.Version;

/**
 * This class is used to hold the whole data about the element provided by the user.
 */
public class NodeData
{
	/**
	 * These fields are public and are set directly; only the version file and the local home have
	 * a setter.
	 */
	public String elementType;      //the type of node - shared/instance
	public String elementOSunicode; //is this element is a unicode one - "true"/"false"
        public String elementOSname;  //the OS name
	public String elementOSbitlength; //the OS bit length 32/64
	public String localOSLibsHome;  //the path to the local OS dependent libs
	public Version localVersionFile;//the provided by the user version releaes file
	public String elementLocalHome; //the local temporary home
	public String runningMode;	//the mode to start the elemnt with
	public String runningAction;	//the action to start the elemnt with
	public String performerID = null;	//vhe ID of the instance, which starts the element if this is shared
	public String instanceID;	//the user raliable instance id
	/**
	 * This method sets the additional data to be provided later in the instanace procedure.
	 * @param localTemporaryHome the local temporary folder (obligatory)
	 * @param version the version file (obligatory, may be replaced later with another one)
	 */
	public void setAdditionalData(String localTemporaryHome, Version version)
	{
		localVersionFile = version;
		elementLocalHome = localTemporaryHome;
	}
}
