package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * Mutable settings bean for a JCA connection factory, filled in by setters and handed to
 * ApplyChanges.
 */
public class SAP_ITSAMJ2eeJCAConnectionFactorySettings {
	/**
	 * The list of the active configuration properties
	 */
	private SAP_ITSAMJ2eeJCAProperty[] Properties;


	/**
	 * The list of the inactive configuration properties
	 */
	private SAP_ITSAMJ2eeJCAProperty[] InactiveProperties;


	/**
	 * The fully qualified name of the Connection Factory interface
	 */
	private String ConnectionFactoryInterface = null;


	/**
	 * The fully qualified name of the Connection Factory class
	 */
	private String ConnectionFactoryImplementation = null;


	/**
	 * The fully qualified name of the Connection interface
	 */
	private String ConnectionInterface = null;


	/**
	 * The fully qualified name of the Connection class
	 */
	private String ConnectionImplementation = null;


	/**
	 * The JNDI binding for the Connection Factory
	 */
	private String JNDIName = null;


	/**
	 * The aliases for the Connection Factory
	 */
	private String[] Aliases = null;


	/**
	 * The authentication mechanism type
	 */
	private String AuthMechType = null;


	/**
	 * The authentication type
	 */
	private String AuthType = null;


	/**
	 * The user store
	 */
	private String UserStore = null;


	/**
	 * Is the component access to its properties restricted or open
	 */
	private boolean InternalUserStore;


	/**
	 * The maximum number of connections in the pool
	 */
	private int PoolMaxConnectionsNumber;


	/**
	 * The maximum time to wait for establishing a connection
	 */
	private int PoolMaxTimeToWait;


	/**
	 * The connection life time until closure
	 */
	private int PoolConnectionLifetime;


	/**
	 * The time interval in which the worker thread cleans the pool 
	 */
	private int PoolCleanupInterval;


	/**
	 * The identity subjects
	 */
	private SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[] IdentitySubjects;
	

	/**
	 * Property for the caption of the settings 
	 */
	private String Caption = null;


	/**
	 * Property for the description of the settings 
	 */
	private String Description = null;

	
	/**
	 * Property for the name of the settings 
	 */
	private String ElementName = null;

	
	
	

	/**
	 * Default constructor
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactorySettings() {
		super();
	}


	/**
	 * Constructor
	 * 
	 * @param ConnectionFactoryInterface - The fully qualified name of the Connection Factory interface
	 * @param ConnectionFactoryImplementation - The fully qualified  name of the Connection Factory class
	 * @param ConnectionInterface - The fully qualified name of the Connection interface
	 * @param ConnectionImplementation - The fully qualified name of the Connection class
	 * @param InternalUserStore - Is the component access to its properties restricted or open
	 * @param Caption - The caption of the settings setting
	 * @param Description - The description of the settings setting
	 * @param ElementName  - The name of the settings setting
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactorySettings(String ConnectionFactoryInterface, String ConnectionFactoryImplementation, 
		String ConnectionInterface, String ConnectionImplementation, boolean InternalUserStore, String Caption, String Description, String ElementName) {
		// Pool sizes and timings, the JNDI name, aliases, authentication fields, user store,
		// property arrays and identity subjects are not set here and keep their defaults.
		super();
		
		this.ConnectionFactoryInterface = ConnectionFactoryInterface;
		this.ConnectionFactoryImplementation = ConnectionFactoryImplementation;
		this.ConnectionInterface = ConnectionInterface;
		this.ConnectionImplementation = ConnectionImplementation;
		this.InternalUserStore = InternalUserStore;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}


	/**
	 * Gets the list of the active configuration properties
	 * 
	 * @return the list of the active configuration properties
	 */
	public SAP_ITSAMJ2eeJCAProperty[] getProperties(){
		return Properties;
	}


	/**
	 * Sets the list of the active configuration properties
	 * 
	 * @param Properties - the list of the active configuration properties
	 */
	public void setProperties(SAP_ITSAMJ2eeJCAProperty[] Properties){
		// Arrays are stored by reference here and in every other array setter, so caller and bean
		// share the same elements.
		this.Properties = Properties;
	}


	/**
	 * Gets the list of the inactive configuration properties
	 * 
	 * @return the list of the inactive configuration properties
	 */
	public SAP_ITSAMJ2eeJCAProperty[] getInactiveProperties(){
		return InactiveProperties;
	}


	/**
	 * Sets the list of the inactive configuration properties
	 * 
	 * @param InactiveProperties - the list of the inactive configuration properties
	 */
	public void setInactiveProperties(SAP_ITSAMJ2eeJCAProperty[] InactiveProperties){
		this.InactiveProperties = InactiveProperties;
	}


	/**
	 * Gets the fully qualified name of the Connection Factory interface
	 * 
	 * @return the fully qualified name of the Connection Factory interface
	 */
	public String getConnectionFactoryInterface(){
		return ConnectionFactoryInterface;
	}


	/**
	 * Gets the fully qualified name of the Connection Factory class
	 * 
	 * @return the fully qualified name of the Connection Factory class
	 */
	public String getConnectionFactoryImplementation(){
		return ConnectionFactoryImplementation;
	}


	/**
	 * Gets the fully qualified name of the Connection interface
	 * 
	 * @return the fully qualified name of the Connection interface
	 */
	public String getConnectionInterface(){
		return ConnectionInterface;
	}


	/**
	 * Gets the fully qualified name of the Connection class
	 * 
	 * @return the fully qualified name of the Connection class
	 */
	public String getConnectionImplementation(){
		return ConnectionImplementation;
	}


	/**
	 * Gets the JNDI binding for the Connection Factory
	 * 
	 * @return the JNDI binding for the Connection Factory
	 */
	public String getJNDIName(){
		return JNDIName;
	}


	/**
	 * Sets the JNDI binding for the Connection Factory
	 * 
	 * @param JNDIName - the JNDI binding for the Connection Factory
	 */
	public void setJNDIName(String JNDIName){
		this.JNDIName = JNDIName;
	}


	/**
	 * Gets the aliases for the Connection Factory
	 * 
	 * @return the aliases for the Connection Factory
	 */
	public String[] getAliases(){
		return Aliases;
	}


	/**
	 * Sets the aliases for the Connection Factory
	 * 
	 * @param Aliases - the aliases for the Connection Factory
	 */
	public void setAliases(String[] Aliases){
		this.Aliases = Aliases;
	}


	/**
	 * Gets the authentication mechanism type
	 * 
	 * @return the authentication mechanism type
	 */
	public String getAuthMechType(){
		return AuthMechType;
	}


	/**
	 * Sets the authentication mechanism type
	 * 
	 * @param AuthMechType - the authentication mechanism type
	 */
	public void setAuthMechType(String AuthMechType){
		this.AuthMechType = AuthMechType;
	}


	/**
	 * Gets the authentication type
	 * 
	 * @return the authentication type
	 */
	public String getAuthType(){
		return AuthType;
	}


	/**
	 * Sets the authentication type
	 * 
	 * @param AuthType - the authentication type
	 */
	public void setAuthType(String AuthType){
		this.AuthType = AuthType;
	}


	/**
	 * Gets the user store
	 * 
	 * @return the user store
	 */
	public String getUserStore(){
		return UserStore;
	}


	/**
	 * Sets the user store
	 * 
	 * @param UserStore - the user store
	 */
	public void setUserStore(String UserStore){
		this.UserStore = UserStore;
	}


	/**
	 * Is the component access to its properties restricted or open
	 * 
	 * @return is the component access to its properties restricted or open
	 */
	public boolean getInternalUserStore(){
		return InternalUserStore;
	}


	/**
	 * Gets the maximum number of connections in the pool
	 * 
	 * @return the maximum number of connections in the pool
	 */
	public int getPoolMaxConnectionsNumber(){
		return PoolMaxConnectionsNumber;
	}


	/**
	 * Sets the maximum number of connections in the pool
	 * 
	 * @param PoolMaxConnectionsNumber - the maximum number of connections in the pool
	 */
	public void setPoolMaxConnectionsNumber(int PoolMaxConnectionsNumber){
		// Stored without range checks; negative or zero values are passed through unchanged.
		this.PoolMaxConnectionsNumber = PoolMaxConnectionsNumber;
	}


	/**
	 * Gets the maximum time to wait for establishing a connection
	 * 
	 * @return the maximum time to wait for establishing a connection
	 */
	public int getPoolMaxTimeToWait(){
		return PoolMaxTimeToWait;
	}


	/**
	 * Sets the maximum time to wait for establishing a connection
	 * 
	 * @param PoolMaxTimeToWait - the maximum time to wait for establishing a connection
	 */
	public void setPoolMaxTimeToWait(int PoolMaxTimeToWait){
		this.PoolMaxTimeToWait = PoolMaxTimeToWait;
	}



	/**
	 * Gets the connection life time until closure
	 * 
	 * @return the connection life time until closure
	 */
	public int getPoolConnectionLifetime(){
		return PoolConnectionLifetime;
	}


	/**
	 * Sets the connection life time until closure
	 * 
	 * @param PoolConnectionLifetime - the connection life time until closure
	 */
	public void setPoolConnectionLifetime(int PoolConnectionLifetime){
		this.PoolConnectionLifetime = PoolConnectionLifetime;
	}


	/**
	 * Gets the time interval in which the worker thread clean the pool 
	 * 
	 * @return the time interval in which the worker thread clean the pool
	 */
	public int getPoolCleanupInterval(){
		return PoolCleanupInterval;
	}


	/**
	 * Sets the time interval in which the worker thread clean the pool
	 * 
	 * @param PoolCleanupInterval - the time interval in which the worker thread clean the pool
	 */
	public void setPoolCleanupInterval(int PoolCleanupInterval){
		this.PoolCleanupInterval = PoolCleanupInterval;
	}


	/**
	 * Gets the identity subjects
	 * 
	 * @return the identity subjects
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[] getIdentitySubjects(){
		return IdentitySubjects;
	}


	/**
	 * Sets the identity subjects
	 * 
	 * @param IdentitySubjects - the identity subjects
	 */
	public void setIdentitySubjects(SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[] IdentitySubjects){
		this.IdentitySubjects = IdentitySubjects;
	}


	

	/**
	 * Gets the caption of the settings
	 * 
	 * @return caption of the settings
	 */
	public String getCaption(){
		return Caption; 
	}


	/**
	 * Gets the description of the settings
	 * 
	 * @return description of the settings
	 */
	public String getDescription(){
		return Description;
	}
	
	
	/**
	 * Gets the name of the settings
	 * 
	 * @return name of the settings
	 */
	public String getElementName(){
		return ElementName;
	}


	/**
	 * These late setters make every constructor field writable, so a default-constructed instance
	 * can be filled in completely.
	 */
	public void setCaption(String caption) {
		Caption = caption;
	}


	public void setConnectionFactoryImplementation(
			String connectionFactoryImplementation) {
		ConnectionFactoryImplementation = connectionFactoryImplementation;
	}


	public void setConnectionFactoryInterface(String connectionFactoryInterface) {
		ConnectionFactoryInterface = connectionFactoryInterface;
	}


	public void setConnectionImplementation(String connectionImplementation) {
		ConnectionImplementation = connectionImplementation;
	}


	public void setConnectionInterface(String connectionInterface) {
		ConnectionInterface = connectionInterface;
	}


	public void setDescription(String description) {
		Description = description;
	}


	public void setElementName(String elementName) {
		ElementName = elementName;
	}


	public void setInternalUserStore(boolean internalUserStore) {
		InternalUserStore = internalUserStore;
	}
}
