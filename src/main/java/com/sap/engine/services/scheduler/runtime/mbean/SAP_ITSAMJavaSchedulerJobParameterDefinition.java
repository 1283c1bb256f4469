package com.sap.engine.services.scheduler.runtime.mbean;

/**
 *
 * <p>Class: <code>SAP_ITSAMJavaSchedulerJobParameterDefinition</code></p>
 * <p>Description: <code>Definition of a parameter associated with a job definition. This class can be used as return parameter.</code></p>
 *
 */

public class SAP_ITSAMJavaSchedulerJobParameterDefinition
{
	// attributes

  private String InstanceID = null;
  /**
   * Every field stays at its initializer, null or false, when the no-argument constructor is used,
   * so callers must handle null strings and a false flag as "not set".
   */
  private String ElementName = null;
  private String Description = null;
  private String DataDefault = null;
  private boolean Display = false;
  private String Direction = null;
  private String Group = null;
  private String Type = null;
  private boolean Nullable = false;
  /**
   * Has no initializer, so it is null after the no-argument constructor; the array passed in is
   * stored as is.
   */
  private SAP_ITSAMJavaSchedulerProperty[] LocalizationInfo;



	/**
	 * <code>Constructor</code>
	 */
	public SAP_ITSAMJavaSchedulerJobParameterDefinition(){}


	/**
	 * <code>Constructor</code>
	 * @param InstanceID
	 * @param ElementName
	 * @param Description
	 * @param DataDefault
	 * @param Display
	 * @param Direction
	 * @param Group
	 * @param Type
	 * @param Nullable
	 * @param LocalizationInfo
	 */
	public SAP_ITSAMJavaSchedulerJobParameterDefinition(String InstanceID,String ElementName,String Description,String DataDefault,boolean Display,String Direction,String Group,String Type,boolean Nullable,SAP_ITSAMJavaSchedulerProperty[] LocalizationInfo)
	{
		this.InstanceID = InstanceID;
		this.ElementName = ElementName;
		this.Description = Description;
		this.DataDefault = DataDefault;
		this.Display = Display;
		this.Direction = Direction;
		this.Group = Group;
		this.Type = Type;
		this.Nullable = Nullable;
		// The array reference is kept, not copied, so later changes by the caller to its elements
		// show through getLocalizationInfo.
		this.LocalizationInfo = LocalizationInfo;
	}


	/**
	 * <code>getInstanceID</code>
	 * @return String
	 */
	public String getInstanceID()
	{
		return this.InstanceID;
	}


	/**
	 * <code>getElementName</code>
	 * @return String
	 */
	public String getElementName()
	{
		return this.ElementName;
	}


	/**
	 * <code>getDescription</code>
	 * @return String
	 */
	public String getDescription()
	{
		return this.Description;
	}


	/**
	 * <code>getDataDefault</code>
	 * @return String
	 */
	public String getDataDefault()
	{
		return this.DataDefault;
	}


	/**
	 * <code>getDisplay</code>
	 * @return boolean
	 */
	public boolean getDisplay()
	{
		return this.Display;
	}


	/**
	 * <code>getDirection</code>
	 * @return String
	 */
	public String getDirection()
	{
		return this.Direction;
	}


	/**
	 * <code>getGroup</code>
	 * @return String
	 */
	public String getGroup()
	{
		return this.Group;
	}


	/**
	 * <code>getType</code>
	 * @return String
	 */
	public String getType()
	{
		return this.Type;
	}


	/**
	 * <code>getNullable</code>
	 * @return boolean
	 */
	public boolean getNullable()
	{
		return this.Nullable;
	}


	/**
	 * <code>getLocalizationInfo</code>
	 * @return SAP_ITSAMJavaSchedulerProperty[]
	 */
	public SAP_ITSAMJavaSchedulerProperty[] getLocalizationInfo()
	{
		// Returns the stored array itself, so a caller that writes into it alters this definition.
		return this.LocalizationInfo;
	}
}
