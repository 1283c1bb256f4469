package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMProperty;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerProperty</code></p>
 * <p>Description: <code>Name/value pair by which a property is defined.<br>
		  Used to define localized strings. The number of properties contained in the localization information depends on how many localized strings have been set.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerProperty
{
	// attributes

  private String InstanceID = null;
  /**
   * Locale is kept as a plain string and is never parsed or checked here.
   */
  private String Locale = null;
  /**
   * Holds the name and value pairs for this locale; the array is stored by reference and is null
   * after the no-argument constructor.
   */
  private SAP_ITSAMProperty[] Properties;



	/**
	 * <code>Constructor</code>
	 */
	public SAP_ITSAMJavaSchedulerProperty(){}


	/**
	 * <code>Constructor</code>
	 * @param InstanceID
	 * @param Locale
	 * @param Properties
	 */
	public SAP_ITSAMJavaSchedulerProperty(String InstanceID,String Locale,SAP_ITSAMProperty[] Properties)
	{
		this.InstanceID = InstanceID;
		this.Locale = Locale;
		this.Properties = Properties;
	}


	/**
	 * <code>getInstanceID</code>
	 * @return String - InstanceID
	 */
	public String getInstanceID()
	{
		return this.InstanceID;
	}


	/**
	 * <code>getLocale</code>
	 * @return String
	 */
	public String getLocale()
	{
		return this.Locale;
	}


	/**
	 * <code>getProperties</code>
	 * @return SAP_ITSAMProperty[] - Properties that define the localized string.
	 */
	public SAP_ITSAMProperty[] getProperties()
	{
		return this.Properties;
	}
}
