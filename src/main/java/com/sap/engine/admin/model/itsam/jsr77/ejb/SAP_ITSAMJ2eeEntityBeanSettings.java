/*
 * Holds one entity bean's configuration as plain values: identity strings such as class,
 * interfaces, JNDI names and primary key, a reentrancy flag, nine arrays of reference-settings
 * objects, and caption, description and element name. A caller fills it through one of the two
 * full constructors, and readers then take each value back through its getter. Only Version and
 * AnnotatedEJBReferences have setters, so every other value is fixed once the object is built.
 * Nothing is checked or copied: nulls, empty strings and shared arrays pass straight through to
 * the getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEntityBeanSettings
{
	private String Version = null;
	private String EJBClass = null;
	private String RunAs = null;
	private String Type = null;
	private String Home = null;
	private String Remote = null;
	private String Local = null;
	private String LocalHome = null;
	private String LocalJNDIName = null;
	private String JNDIName = null;
	private String PrimaryKey = null;
	/**
	 * Has no initializer, so it is false unless a full constructor sets it.
	 */
	private boolean IsReentrant;
	/**
	 * Each array field holds the very array the caller passed in, so later changes to that array,
	 * made by the caller or through the getter, show up in this object.
	 */
	private SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries;
	private SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences;
	private SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences;
	private SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences;
	private SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences;
	private SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences;
	private SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences;
	private SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences;
	private SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	/**
	 * Leaves every String and array null and IsReentrant false; because most fields have no
	 * setter, such an object stays empty apart from Version and AnnotatedEJBReferences.
	 */
	public SAP_ITSAMJ2eeEntityBeanSettings()
	{
	}

	/**
	 * Takes the same arguments as the full constructor except Version and AnnotatedEJBReferences,
	 * and both end up null. The String parameters share one type, so swapping two of them still
	 * compiles and stores the values in the wrong fields.
	 */
	public SAP_ITSAMJ2eeEntityBeanSettings(String EJBClass, String RunAs, String Type, String Home,
			String Remote, String Local, String LocalHome, String LocalJNDIName, String JNDIName,
			String PrimaryKey, boolean IsReentrant, SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries,
			SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences,
			SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences,
			SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences,
			SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences,
			SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences,
			SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences,
			SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences,
			String Caption, String Description, String ElementName)
	{
		// The two null arguments sit in the first and sixteenth positions, which the full
		// constructor maps to Version and AnnotatedEJBReferences; any parameter added to either
		// constructor must keep these positions aligned.
		this(null, EJBClass, RunAs, Type, Home, Remote, Local, LocalHome, LocalJNDIName, JNDIName, PrimaryKey, IsReentrant,
			EnvironmentEntries, EJBLocalReferences, EJBRemoteReferences, null, ResourceReferences, MessageDestinationReferences,
			ServiceReferences, ResourceEnvironmentReferences, SecurityRoleReferences, Caption, Description, ElementName);
	}

	/**
	 * Assigns every argument to the field of the same name with no checks, so a null argument is
	 * stored as is and later returned by its getter.
	 */
	public SAP_ITSAMJ2eeEntityBeanSettings(String Version, String EJBClass, String RunAs, String Type, String Home,
			String Remote, String Local, String LocalHome, String LocalJNDIName, String JNDIName,
			String PrimaryKey, boolean IsReentrant, SAP_ITSAMJ2eeEnvironmentEntrySettings[] EnvironmentEntries,
			SAP_ITSAMJ2eeEJBLocalReferenceSettings[] EJBLocalReferences,
			SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] EJBRemoteReferences,
			SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences,
			SAP_ITSAMJ2eeResourceReferenceSettings[] ResourceReferences,
			SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] MessageDestinationReferences,
			SAP_ITSAMJ2eeEJBServiceReferenceSettings[] ServiceReferences,
			SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] ResourceEnvironmentReferences,
			SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] SecurityRoleReferences,
			String Caption, String Description, String ElementName)
	{
		this.Version = Version;
		this.EJBClass = EJBClass;
		this.RunAs = RunAs;
		this.Type = Type;
		this.Home = Home;
		this.Remote = Remote;
		this.Local = Local;
		this.LocalHome = LocalHome;
		this.LocalJNDIName = LocalJNDIName;
		this.JNDIName = JNDIName;
		this.PrimaryKey = PrimaryKey;
		this.IsReentrant = IsReentrant;
		this.EnvironmentEntries = EnvironmentEntries;
		this.EJBLocalReferences = EJBLocalReferences;
		this.EJBRemoteReferences = EJBRemoteReferences;
		this.AnnotatedEJBReferences = AnnotatedEJBReferences;
		this.ResourceReferences = ResourceReferences;
		this.MessageDestinationReferences = MessageDestinationReferences;
		this.ServiceReferences = ServiceReferences;
		this.ResourceEnvironmentReferences = ResourceEnvironmentReferences;
		this.SecurityRoleReferences = SecurityRoleReferences;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getVersion()
	{
		return Version;
	}

	/**
	 * One of only two setters; it can fill in, after either constructor, a value that the shorter
	 * constructor leaves null.
	 */
	public void setVersion(String Version)
	{
		this.Version = Version;
	}

	public String getEJBClass()
	{
		return EJBClass;
	}

	public String getRunAs()
	{
		return RunAs;
	}

	public String getType()
	{
		return Type;
	}

	public String getHome()
	{
		return Home;
	}

	public String getRemote()
	{
		return Remote;
	}

	public String getLocal()
	{
		return Local;
	}

	public String getLocalHome()
	{
		return LocalHome;
	}

	public String getLocalJNDIName()
	{
		return LocalJNDIName;
	}

	public String getJNDIName()
	{
		return JNDIName;
	}

	public String getPrimaryKey()
	{
		return PrimaryKey;
	}

	/**
	 * Returns false for an object made with the no-arg constructor.
	 */
	public boolean getIsReentrant()
	{
		return IsReentrant;
	}

	/**
	 * Returns the stored array itself, or null if none was supplied, so a loop over the result
	 * needs a null check first.
	 */
	public SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries()
	{
		return EnvironmentEntries;
	}

	public SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences()
	{
		return EJBLocalReferences;
	}

	public SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences()
	{
		return EJBRemoteReferences;
	}

	public SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] getAnnotatedEJBReferences()
	{
		return AnnotatedEJBReferences;
	}

	/**
	 * Replaces the whole array reference; the previous array is dropped, not merged with the new
	 * one.
	 */
	public void setAnnotatedEJBReferences(
			SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] AnnotatedEJBReferences)
	{
		this.AnnotatedEJBReferences = AnnotatedEJBReferences;
	}

	public SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences()
	{
		return ResourceReferences;
	}

	public SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences()
	{
		return MessageDestinationReferences;
	}

	public SAP_ITSAMJ2eeEJBServiceReferenceSettings[] getServiceReferences()
	{
		return ServiceReferences;
	}

	public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences()
	{
		return ResourceEnvironmentReferences;
	}

	public SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] getSecurityRoleReferences()
	{
		return SecurityRoleReferences;
	}

	public String getCaption()
	{
		return Caption;
	}

	public String getDescription()
	{
		return Description;
	}

	public String getElementName()
	{
		return ElementName;
	}
}
