package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

/**
 * This interface represents logical grouping of development components for a specific functionality.
 *
 */
public interface SAP_ITSAMJ2eeSoftwareComponent{

		/**
		 * Returns <value>name</value> software component.
		 *
		 * @return name.
		 */
	    public java.lang.String getName();

	    /**
	     * Returns <value>vendor</value> software component.
	     *
	     * @return vendor.
	     */
	    public java.lang.String getVendor();

	    /**
	     * Returns <value>location</value> software component.
	     *
	     * @return location.
	     */
	    public java.lang.String getLocation();

	    
	    /**
	     * Returns <value>version</value> software component.
	     *
	     * @return version.
	     */
	    public java.lang.String getVersion();
	    
	    
	    /**
	     * Returns <value>soft. el. id</value> software component.
	     *
	     * @return soft. el. id.
	     */
	    public java.lang.String getSoftwareElementID();
	    
	    
	    /**
	     * Returns <value>buildnumber</value> software component.
	     *
	     * @return buildnumber.
	     */
	    public java.lang.String getBuildNumber();
	    
	    /**
	     * Returns <value>serial number</value> software component.
	     *
	     * @return serial number.
	     */
	    public java.lang.String getSerialNumber();
	    
	    
	    /**
	     * Returns <value>caption</value> software component.
	     *
	     * @return caption.
	     */
	    public java.lang.String getCaption();
	    
	    
	    /**
	     * Returns <value>description</value> software component.
	     *
	     * @return description.
	     */
	    public java.lang.String getDescription();
	    
	    
	    
	    /**
	     * Returns <value>el.name</value> software component.
	     *
	     * @return el.name.
	     */
	    public java.lang.String getElementName();

	    /** 
	     * Returns the cluster this software component is part of.
	     * 
	     * @return Object name of the cluster this software component is part of.
	     */
	    public ObjectName[] getSAP_ITSAMJ2eeClusterSoftwareComponentGroupComponent();

	    /**
	     * Returns the Development companents that are part of this software component.
	     * 
	     * @return Object name of the the Development companents that are part of this software component.
	     */
	    public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCDependent();

}
