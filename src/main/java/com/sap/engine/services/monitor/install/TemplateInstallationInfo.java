package com.sap.engine.services.monitor.install;

import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.mbeans.MBeanCallInfo;

/**
 * Holds how a template node gets its data; the fields needed depend on dataCollectionType (one of
 * the three constants below).
 */
public class TemplateInstallationInfo {

	/**
	 * This is the data collection type when the template node is polling data,
	 * itself, using the fields generatingResourceName, generatingResourceType
	 * and mBeanCallInfo.
	 * 
	 */
	static final public byte TEMPLATE_DATA_COLLECTION_POLLED_BY_TEMPLATE = 1;

	/**
	 * This is the data collection type when the template node is supposed to
	 * get the data from a notification. The name of the generating resource
	 * must be mentioned in the field generatingResourceName. All attributes in
	 * the template which are mapped to MBean attributes are understood as being
	 * the ones whose values are pushed in the list of notifications. The name
	 * of the MBean attribute is enough for retrieving the corresponding value
	 * from the parent monitor node of the needed generating resource.
	 * 
	 */
	final static public byte TEMPLATE_DATA_COLLECTION_PUSHED_VIA_NOTIFICATION = 2;

	/**
	 * This is the data collection type when the template node is supposed to
	 * get the data from a <resourceName, resourceType, attributeName>-array.
	 * The attributes in the template to be mapped for the monitored parameter
	 * name may be of such a type.
	 * 
	 */
	final static public byte TEMPLATE_DATA_COLLECTION_PUSHED_VIA_INTERFACE = 3;

	/**
	 * The name of the resource generating the data. This name may be lacking,
	 * in case the data comes from a package of notifcations, in which case
	 * same-name resource MBean attributes should be handled only.
	 */
	private String		generatingResourceName	= null;
	/**
	 * The type of the resource. This must be mentioned explicitly, but it must
	 * be also a part of the generating MBean's object name.
	 */
	private String		generatingResourceType	= null;
	/**
	 * The MBean call details object.
	 */
	private MBeanCallInfo	mBeanCallInfo			= null;
	/**
	 * In case we deal with a performance attribute mapping, this field must
	 * contain the period of polling for the corresponding node.
	 */
	private Period		period					= null;
	/**
	 * The data collection type: TEMPLATE_DATA_COLLECTION_POLLED_BY_TEMPLATE or
	 * TEMPLATE_DATA_COLLECTION_PUSHED_VIA_NOTIFICATION or
	 * TEMPLATE_DATA_COLLECTION_PUSHED_VIA_INTERFACE.
	 */
	private byte		dataCollectionType		= -1;

	/**
	 * Constructor.
	 */
	public TemplateInstallationInfo() {
	}

	/**
	 * Returns the name of the generating (resource or dependent) monitor node
	 * if this was set.
	 * 
	 * @return the generating resource name.
	 */
	public String getGeneratingResourceName() {
		return this.generatingResourceName;
	}

	/**
	 * Set the generating resource name.
	 * 
	 * @param generatingResourceName
	 *            The generating resource name.
	 */
	public void setGeneratingResourceName(String generatingResourceName) {
		this.generatingResourceName = generatingResourceName;
	}

	/**
	 * Returns the type of the generating (resource or dependent) monitor node
	 * (if this was set in advance).
	 * 
	 * @return the generating resource type.
	 */
	public String getGeneratingResourceType() {
		return this.generatingResourceType;
	}

	/**
	 * Sets the type of the generating (resource or dependent) node.
	 * 
	 * @param generatingResourceType
	 *            The type of the resource/dependent node.
	 */
	public void setGeneratingResourceType(String generatingResourceType) {
		this.generatingResourceType = generatingResourceType;
	}

	/**
	 * Returns the structure containing the detailed information about the
	 * MBean(s) call in case they are concerned.
	 * 
	 * @return The MBean call information.
	 */
	public MBeanCallInfo getMBeanCallInfo() {
		return this.mBeanCallInfo;
	}

	/**
	 * Sets the mBeanCallInfo.
	 * 
	 * @param mBeanCallInfo
	 *            The mBeanCallInfo to be set.
	 */
	public void setMBeanCallInfo(MBeanCallInfo mBeanCallInfo) {
		this.mBeanCallInfo = mBeanCallInfo;
	}

	/**
	 * Gets the data collection type of the node, as indicated by one of the
	 * three static values:
	 * TemplateInstallationInfo.TEMPLATE_DATA_COLLECTION_POLLED_BY_TEMPLATE,
	 * TemplateInstallationInfo
	 * .TEMPLATE_DATA_COLLECTION_PUSHED_VIA_NOTIFICATION, or
	 * TemplateInstallationInfo.TEMPLATE_DATA_COLLECTION_PUSHED_VIA_INTERFACE.
	 * 
	 * @return The data collection method.
	 */
	public byte getDataCollectionType() {
		return this.dataCollectionType;
	}

	/**
	 * Sets the data collection method.
	 * 
	 * @param dataCollectionType
	 *            The node's data collection method (byte).
	 */
	public void setDataCollectionType(byte dataCollectionType) {
		this.dataCollectionType = dataCollectionType;
	}

	/**
	 * @return Returns the period.
	 */
	public Period getPeriod() {
		return this.period;
	}

	/**
	 * @param period
	 *            The period to set.
	 */
	public void setPeriod(Period period) {
		this.period = period;
	}

}
