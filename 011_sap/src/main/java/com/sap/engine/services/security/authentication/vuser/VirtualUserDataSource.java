package com.sap.engine.services.security.authentication.vuser;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.auth.vuser.BinaryAttribute;
import com.sap.engine.interfaces.security.auth.vuser.ProfileAttribute;
import com.sap.engine.interfaces.security.auth.vuser.VirtualUserPrincipal;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.authentication.vuser.attributes.BinaryAttributeImpl;
import com.sap.engine.services.security.authentication.vuser.attributes.ProfileAttributeImpl;
import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.callback.CallbackException;
import com.sap.engine.session.callback.CallbackHandler;
import com.sap.engine.session.exec.ClientContextImpl;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.session.usr.UserContext;
import com.sap.security.api.AttributeList;
import com.sap.security.api.ISearchAttribute;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.security.core.persistence.IInternalPrincipalDatabag;
import com.sap.security.core.persistence.IPersistenceCollection;
import com.sap.security.core.persistence.IPersistenceMap;
import com.sap.security.core.persistence.IPrincipalDatabag;
import com.sap.security.core.persistence.ISearchCriteria;
import com.sap.security.core.persistence.datasource.IDataSource;
import com.sap.security.core.persistence.datasource.IDataSourceTransaction;
import com.sap.security.core.persistence.datasource.PersistenceException;
import com.sap.security.core.persistence.datasource.imp.DSAttributeModel;
import com.sap.security.core.persistence.datasource.imp.DSConfigurationModel;
import com.sap.security.core.persistence.datasource.imp.DSNameSpaceModel;
import com.sap.security.core.persistence.datasource.imp.DSPrincipalModel;
import com.sap.security.core.persistence.datasource.imp.VirtualDataSourceBaseImplementation;
import com.sap.security.core.persistence.imp.PersistenceCollection;
import com.sap.security.core.persistence.imp.PrincipalDatabag;
import com.sap.security.core.persistence.imp.PrincipalDatabagFactory;
import com.sap.security.core.util.config.IUMConfiguration;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * Contains logic, related to the create, delete process of the virtual users in the Virtual User Data Source.<br>It supports attributes, roles and groups of the Virtual Users.<br>It 
 * maintain a map of the Virtual Users and their allocated {@link ClientContext}'s.
 * 
 */
public class VirtualUserDataSource extends VirtualDataSourceBaseImplementation implements IDataSource, CallbackHandler {

	private static final Location LOCATION = Location.getLocation(VirtualUserDataSource.class);
	private static final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY,"Authentication");
	
	public static final String IMPLEMENTATION_CLASS = VirtualUserDataSource.class.getName();

    /** Name of the data source id, to be used in the UME configuration. */
	public static final String DATASOURCE_ID = "VIRTUAL_USER_DATASOURCE";
	
	/** Display name of the data source. */
    public static final String DATASOURCE_DISPLAY_NAME = "Virtual User Store";

	/** Name of the data source callback handler to be used for the Common Session Management. */
	public static final String CALLBACK_HANDLER_NAME = "Virtual User Store Callback Handler";
	
	/** Key prefix for user lookups. */
	public static final String USER_ID_PREFIX = "USER." + DATASOURCE_ID + ".";

	public static final String ACCOUNT_ID_PREFIX = "UACC." + DATASOURCE_ID + ".";

	/** Flag that indicates whether datasource has been initialized. */
	private static boolean isDataSourceInitialized = false;
	
	private VirtualUserDataSourceMetaData metaData;
	private Map<String, VirtualUser> users;
	private final IPersistenceCollection ATTRIBUTES;
	private final IPersistenceCollection NAMESPACES;
	
	private static VirtualUserDataSource DATASOURCE;
	private static VirtualUserDataSourceTransaction TRANSACTION;
	
	static {
		DATASOURCE = new VirtualUserDataSource();
		TRANSACTION = new VirtualUserDataSourceTransaction();
	}
	
	private VirtualUserDataSource() {
		super();
        this.metaData = new VirtualUserDataSourceMetaData();
		// Hashtable methods are synchronized on their own. Several public methods also synchronize
		// on this instance, so a lookup followed by an update stays atomic there.
		this.users = new Hashtable<String, VirtualUser>();
		
        // initialize the attributes
        ATTRIBUTES = new PersistenceCollection();
        ATTRIBUTES.add("userid"); // UACC
        ATTRIBUTES.add("internalid"); // UACC
        
        ATTRIBUTES.add("j_user");
        ATTRIBUTES.add("description");
        ATTRIBUTES.add("displayname");
        ATTRIBUTES.add("PRINCIPAL_CREATION_DATE");
        ATTRIBUTES.add("PRINCIPAL_MODIFY_DATE");
        ATTRIBUTES.add("uniquename");
        
        // USER
        ATTRIBUTES.add("description");
        ATTRIBUTES.add("displayname");
        ATTRIBUTES.add("PRINCIPAL_CREATION_DATE");
        ATTRIBUTES.add("PRINCIPAL_MODIFY_DATE");
        ATTRIBUTES.add("uniquename");
        ATTRIBUTES.add("firstname");
        ATTRIBUTES.add("lastname");
        ATTRIBUTES.add("email");
        ATTRIBUTES.add("country");
        ATTRIBUTES.add("company");
        ATTRIBUTES.add("locale");
        ATTRIBUTES.add("city");
        ATTRIBUTES.add("department");
        ATTRIBUTES.add("jobtitle");
        ATTRIBUTES.add("salutation");
        ATTRIBUTES.add("title");
        ATTRIBUTES.add("state");
        
        // initialize the namespaces
        NAMESPACES = new PersistenceCollection();
        NAMESPACES.add("com.sap.security.core.usermanagement");
	}
	
	/**
	 * Registers the singleton first as a UME data source and then as a Common Session Management
	 * callback handler. The flag is set only when both steps succeed. If either step fails, the
	 * method returns with the flag still false, so a later call runs both registrations again.
	 * That includes the UME registration when only the callback registration failed.
	 */
	public static void start() {
		if (!isDataSourceInitialized) {

            LOCATION.debugT("Registering VirtualUserStore in the UME and Session Management...");
            
            // Registration in the UME
            try {
            	// init must run before addDataSource so the data source already carries its
            	// configuration and principal models when UME receives it. A null model is
            	// accepted and leads to a configuration without an underlying IUMConfiguration.
            	DATASOURCE.init(null);
            	PrincipalDatabagFactory.getInstance().addDataSource(DATASOURCE);	
            	LOCATION.debugT("VirtualUserStore successfully registered in the UME.");
            }
            catch (PersistenceException e) {
            	SimpleLogger.log(Severity.ERROR, CATEGORY, LOCATION, 
                        "ASJ.secsrv_vuser.000301", 
                        "VirtualUserStore failed to register as a UME datasource. Reason: {0}", new Object[]{e.getMessage()});
            	LOCATION.traceThrowableT(Severity.ERROR, "Failed to register VirtualUserStore in the UME.", e);
            	return;
            }

            // Registration in the callback handler
            try {
                UserContext.addCallbackHandler(DATASOURCE);
                LOCATION.debugT("VirtualUserStore successfully registered in the Common Session Management as a callback handler.");
            }
            catch (Exception e) {
            	SimpleLogger.log(Severity.ERROR, CATEGORY, LOCATION, 
            			"ASJ.secsrv_vuser.000302", 
            			"VirtualUserStore failed to register as session management callback handler. Reason: {0}", new Object[]{e.getMessage()});
            	LOCATION.traceThrowableT(Severity.ERROR, "VirtualUserStore failed to register as session management callback handler.", e);
                return;
            }
            
			isDataSourceInitialized = true;
		}
	}

	/**
	 * Both unregistrations are attempted on their own, so a failure in the first does not skip the
	 * second. The flag is cleared even when either one fails, so a following start() registers
	 * again.
	 */
	public static void stop() {
		if (isDataSourceInitialized) {
			
			LOCATION.debugT("Unregistering VirtualUserStore in the UME and Session Management.");
			
			// Unregistration from the UME
			try {
				PrincipalDatabagFactory.getInstance().removeDataSource(DATASOURCE_ID);
				LOCATION.debugT("VirtualUserStore successfully removed from the UME.");
            }
            catch (PersistenceException e) {
            	SimpleLogger.log(Severity.ERROR, CATEGORY, LOCATION, 
            			"ASJ.secsrv_vuser.000303", 
            			"VirtualUserStore failed to unregister itself as a UME datasource. Reason: {0}", new Object[]{e.getMessage()});
                LOCATION.traceThrowableT(Severity.ERROR, "VirtualUserStore failed to unregister itself from UME.", e);
            }
			
			// Unregistration of the callback handler from the Common Session Management (UserContext)
            try {
				UserContext.removeCallbackHandler(DATASOURCE);
				LOCATION.debugT("VirtualUserStore callback handler successfully removed from Common Session Management.");
			}
			catch (Exception e) {
				SimpleLogger.log(Severity.ERROR, CATEGORY, LOCATION, 
						"ASJ.secsrv_vuser.000304", 
						"VirtualUserStore failed to unregister itself as session management callback handler. Reason: {0}", new Object[]{e.getMessage()});
				LOCATION.traceThrowableT(Severity.ERROR, "Failed to remove VirtualUserStore as a Common Session Management callback handler.", e);
			}

			isDataSourceInitialized = false;
		}
	}
	
	public static VirtualUserDataSource getInstance() {
		return DATASOURCE;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.security.core.persistence.datasource.imp.VirtualDataSourceBaseImplementation#getMetaData()
	 */
	@Override
    public VirtualUserDataSourceMetaData getMetaData() {
        return metaData;
    }
	
	/**
	 * 
	 * Removes the provided {@link VirtualUserPrincipal} from the Data Source if there aren't any associated to it 
	 * {@link ClientContext}s.
	 * 
	 * @param principal
	 * 		- the {@link VirtualUserPrincipal} to be removed.
	 * 
	 */
    public void deleteUnregisteredVirtualUser(VirtualUserPrincipal principal) {
		deleteUnregisteredVirtualUser(principal.getName());
	}

    /**
     * 
     * Removes the provided by logon ID Virtual User from the Data Source if there aren't any associated to it {@link ClientContext}s.
     * 
     * @param logonID
     * 		- the logon ID the Virtual User to be removed.
     * 
     */
    public synchronized void deleteUnregisteredVirtualUser(String logonID) {
    	VirtualUser vuser = users.get(logonID);
    	if (vuser != null) {
    		int count = vuser.getRegisteredClientContextsCount();
    		if (count == 0) {
    			users.remove(logonID);
    			if (LOCATION.beDebug()) {
    				LOCATION.debugT("Virtual user removed: \r\n{0}", new Object[]{vuser});
                }
    		}
    		else if (LOCATION.beDebug()) {
    			LOCATION.debugT("Virtual user {0} was not removed, there is {1} client context(s) registered to it.", new Object[]{vuser, Integer.valueOf(count)});
    		}
    	}
    	else if (LOCATION.beDebug()) {
    		LOCATION.debugT("Virtual user with logon ID '{0}' not found.", new Object[]{logonID});
        }
	}
	
    /**
     * Obtains the IUser object for the specified {@link VirtualUserPrincipal}.
     * 
     * @param principal
     * 			- the {@link VirtualUserPrincipal} object, for which an IUser object will be obtained.
     * 
     * @return
     * 			- the IUser object associated to the provided {@link VirtualUserPrincipal}
     */
	public IUser getUser(VirtualUserPrincipal principal) throws UMException {
		return getUser(principal.getName(), principal.getGroups(), principal.getRoles(), principal.getPlainAttributes(), principal.getBinaryAttributes());
	}
	
	/**
	 * Obtains the IUser object for the specified logonId  vritual user.
	 * 
	 * @param logonId
	 * 			- the logon ID of the virtual user, for which an IUser object will be obtained.
	 * @param attributes - plain attributes of the user
	 * @param binaryAttributes - binary attributes of the user
	 * 
	 * @return
	 * 			- the IUser object associated with the specified login ID virtual user.
	 */
	public synchronized IUser getUser(String logonId,
			Collection<String> groups,
			Collection<String> roles,
			Collection<ProfileAttribute> attributes,
			Collection<BinaryAttribute> binaryAttributes) throws UMException {
		VirtualUser vuser = null;
		
		if (users.containsKey(logonId)) {
			// if we have such user, we will populate its groups and roles
			if (LOCATION.beDebug()) {
				LOCATION.debugT("Virtual user found: {0}", new Object[]{logonId});
            }
			// For a known user, groups and roles are replaced by the passed collections, while
			// plain and binary attributes are merged into the existing ones.
			vuser = users.get(logonId);
			vuser.setGroups(groups);
			vuser.setRoles(roles);
			vuser.mergeAttributes(attributes);
			vuser.mergeBinnaryAttributes(binaryAttributes);
			if (LOCATION.beDebug()) {
				LOCATION.debugT("Updated roles and groups, of virtual user: {0}", new Object[]{vuser});
            }
		}
		else {
			// If we don't have it we create it
			createVirtualUser(logonId, groups, roles, attributes, binaryAttributes);
		}
		
		// The IUser is fetched through UMFactory rather than built here, so the caller gets the
		// object UME assembles from this data source.
		IUser user = UMFactory.getUserFactory().getUserByLogonID(logonId);
		
		return user;
	}
	
	/**
	 * Checks if provided {@link IUser} object belongs to a virtual user.
	 * 
	 * @param iUser
	 * 			- the IUser object to be checked.
	 * 
	 * @return
	 * 			- <code>true</code> if the IUser object belongs to a virtual user, <code>false</code> otherwise.
	 */
	public static boolean isVirtualUser(IUser iUser) {
        if (iUser == null) {
            return false;
        }
        
        String[] datasourceAttributes = iUser.getAttribute("com.sap.security.core.usermanagement", "datasource");
        String datasourceAttribute = null;
        if (datasourceAttributes != null && datasourceAttributes.length > 0) {
        	datasourceAttribute = datasourceAttributes[0];
        }
        
        if (LOCATION.beDebug()) {
        	LOCATION.debugT("isVirtualUser.dataSourceAttribute: {0}.", new Object[]{datasourceAttribute});
        }
        
        return DATASOURCE_DISPLAY_NAME.equals(datasourceAttribute);
	}

	/**
	 * Creates an virtual user account with provided logon ID, roles and groups.
	 * 
	 * @param name
	 * 			- the logon ID of the virtual user to be created. 
	 * @param roles
	 * 			- the roles of the virtual user to be created.
	 * @param groups
	 * 			- the groups of the virtual user to be created.
	 */
	private void createVirtualUser(String name,
			Collection<String> groups,
			Collection<String> roles,
			Collection<ProfileAttribute> attributes,
			Collection<BinaryAttribute> binaryAttributes ) {
		VirtualUser user = new VirtualUser(name, groups, roles, attributes, binaryAttributes);
		if (LOCATION.beInfo()) { 
			LOCATION.infoT("Successfully created virtual user account: \n{0}.", new Object[]{user});
		}
		users.put(name, user);
		if (LOCATION.beDebug()) {
			LOCATION.debugT("Virtual user [{0}] successfully added to datasource.", new Object[]{name});
		}
	}
	
	/**
	 * Adds a call back to the current user context, to be invoked on client context termination.<br>It also registers 
	 * the ID of the current client context in the virtual user with the provided logon ID.<br>
	 * 
	 * @param userName
	 * 			- the logon ID of the user, for which a call back will be set. 
	 * 
	 * @throws Exception
	 * 			- thrown if an error occurs when adding the call back.
	 */
	public synchronized void registerCallback(String userName) throws Exception {
		VirtualUser user = null;
		if (userName != null) {
			user = users.get(userName);
		}
		if (user != null) {
			try {
				String contextId = getClientContext().getClientId();
				VirtualUserCallback vuCallback = new VirtualUserCallback(user.getName(), contextId);
				UserContext.getCurrentUserContext().addCallback(vuCallback);
				user.addContext(contextId);
				if (LOCATION.beDebug()) {
					LOCATION.debugT("Callback for client context termination successfully added to current client context for user: [{0}] and context with ID [{1}]", new Object[]{user.getName(), contextId});
				}
			}
			catch (Exception e) {
				LOCATION.traceThrowableT(Severity.ERROR, "Failed to add callback for client context termination.", e);
				throw e;
			}
		}
	}

	/**
	 * Gets the ClientContext of the current thread.
	 * 
	 * @return
	 * 			- the current ClientContext.
	 */
	public static ClientContextImpl getClientContext() {
		ThreadContext threadContext = SecurityServerFrame.threadContext.getThreadContext();
		SessionExecContext sessionContext = (SessionExecContext) threadContext.getContextObject("session.thread.context");
		return sessionContext.currentClientContext();
	}

	/**
	 * Creates a new instance of {@link ProfileAttributeImpl}.
	 * 
	 * @param namespace
	 * 			- the namespace for the {@link ProfileAttribute}
	 * @param name
	 * 			- the name of the {@link ProfileAttribute}
	 * @param values
	 * 			- the values of the {@link ProfileAttribute}
	 * @return - the created {@link ProfileAttribute}
	 */
	public ProfileAttribute createAttribute(String namespace, String name, List<String> values) {
		return new ProfileAttributeImpl(namespace, name, values);
	}

	/**
	 * Creates a new instance of {@link BinaryAttributeImpl}.
	 * 
	 * @param namespace
	 * 			- the namespace for the {@link BinaryAttribute}
	 * @param name
	 * 			- the name of the {@link BinaryAttribute}
	 * @param value
	 * 			- the value of the {@link BinaryAttribute}
	 * @return - the created {@link BinaryAttribute}
	 */
	public BinaryAttribute createBinaryAttribute(String namespace, String name, byte[] value) {
		return new BinaryAttributeImpl(namespace, name, value);
	}

    public String getId() {
        return DATASOURCE_ID;
    }

    /**
     * Initialize this data source.
     */
    @Override
    public void init(DSConfigurationModel dsConf) throws PersistenceException {
        IUMConfiguration config = null;
        if (dsConf != null) {
            config = dsConf.getConfiguration();
        }

        DSConfigurationModel newConfig = new DSConfigurationModel(
        		DATASOURCE_ID, 
        		IMPLEMENTATION_CLASS,
                true,
                true,
                DATASOURCE_DISPLAY_NAME,
                true,
                false,
                config);

        // account and user principal types
        newConfig.setResponsibleFor(new DSPrincipalModel("UACC"));
        newConfig.setResponsibleFor(new DSPrincipalModel("USER"));
        
        DSPrincipalModel groupPrincipalModel = new DSPrincipalModel("GRUP");
        DSNameSpaceModel groupNamespaceModel = new DSNameSpaceModel("com.sap.security.core.usermanagement.relation");
        groupNamespaceModel.setAttribute(new DSAttributeModel("PRINCIPAL_RELATION_MEMBER_ATTRIBUTE", 1, true));
        groupPrincipalModel.setNameSpace(groupNamespaceModel);
        newConfig.setResponsibleFor(groupPrincipalModel);
        
        DSPrincipalModel rolePrincipalModel = new DSPrincipalModel("ROLE");
        DSNameSpaceModel roleNamespaceModel = new DSNameSpaceModel("com.sap.security.core.usermanagement.relation");
        roleNamespaceModel.setAttribute(new DSAttributeModel("PRINCIPAL_RELATION_MEMBER_ATTRIBUTE", 1, true));
        rolePrincipalModel.setNameSpace(roleNamespaceModel);
        newConfig.setResponsibleFor(rolePrincipalModel);
        
        super.init(newConfig);

        isInitialized = true;
    }

    /**
     * Credentials are not checked by this data source; a fixed result code is returned.
     */
    public int checkCredentialsEx(IPersistenceMap credentials) throws PersistenceException {
        return 129;
    }

    /**
     * This function is not supported from this data source.
     */
	protected String getPrivateIDPart(IPrincipalDatabag principal) throws PersistenceException {
        throw new PersistenceException("Principal creation not allowed on data source \"" + getId() + "\"");
    }

    /**
     * This function is not supported from this data source.
     */
    public boolean isActive(String principalType) throws PersistenceException  {
        return false;
    }

    /**
     * Populates each non-null principal databag of the array.
     */
    public IInternalPrincipalDatabag[] initPrincipalDatabags(IInternalPrincipalDatabag[] principals) throws PersistenceException {
        int length = principals.length;
        IInternalPrincipalDatabag principal = null;

        for (int i = 0; i < length; i++) {
            principal = principals[i];
            if (principal != null) {
            	populatePrincipalDatabag(principal, null);
            }
        }

        return principals;
    }

    /**
     * Populate an array of principal databags.
     */
    public void populatePrincipalDatabags(IInternalPrincipalDatabag[] principals, AttributeList populateAttributes) throws PersistenceException {
        // The reassignment only changes the local parameter. The caller sees the result because
        // the databags are populated in place.
        principals = initPrincipalDatabags(principals);
    }

    /**
     * Population of a principal databag with virtual user atributes.
     */
    public boolean populatePrincipalDatabag(IInternalPrincipalDatabag principal, String namespace, String attribute) throws PersistenceException {
    	VirtualUser user = getVirtualUser(principal);
    	
        if (user != null) {
        	user.populatePrincipalDatabag(principal);
            
        	if (principal.getValues(namespace, attribute) == null) {
				principal.setAttributeValues(namespace, attribute, new PersistenceCollection());
        	}
        	
        	if (LOCATION.beDebug()) {
        		LOCATION.debugT("Principal databag successfully populated for attribute [{0}] and namespace [{1}].", new Object[]{attribute, namespace});
            }
        	
            return true;
        }
        LOCATION.debugT("Populate principal databag failed as principal was not found.");
        return false;
    }

    /**
     * Populate a principal databag for specified attributes.
     */
    public void populatePrincipalDatabag(IInternalPrincipalDatabag principal, AttributeList populateAttributes) throws PersistenceException {
        VirtualUser user = getVirtualUser(principal);
    	
        if (user != null) {
        	user.populatePrincipalDatabag(principal);
        	LOCATION.debugT("Principal databag successfully populated.");
        }
        else {
        	LOCATION.debugT("Populate principal databag failed as principal was not found.");
        }
    }

    /**
     * Returns the transaction for this data source.
     */
    public IDataSourceTransaction beginTransaction() {
        return TRANSACTION;
    }

    /**
     * Given a principal Ids returns a collection of ids of the direct parents of the given principals.
     */
    public IPersistenceCollection[] getDirectParents(String[] principalIds, String[] principalTypes) throws PersistenceException {
        IPersistenceCollection[] result = null;

        if (principalTypes != null && principalIds != null) {
            int index = 0;
            result = new IPersistenceCollection[principalIds.length];
                        
            for (String principalId : principalIds) {
                IPersistenceCollection c = null;
                
                VirtualUser user = getVirtualUser(principalId);
                if (user != null) {
                	// Each match overwrites c, so only the last GRUP or ROLE entry in
                	// principalTypes takes effect.
                	for (String principalType : principalTypes) {
                		if ("GRUP".equals(principalType)) {
                			c = user.getGroups();
                        }
                		else if ("ROLE".equals(principalType)) {
                			c = user.getRoles();
                        }
                	}
                }
                
                result[index++] = c;
            }
        }
        
        return result;
    }

    /**
     * Check if a principal exists.
     */
    public boolean principalDatabagExists(IPrincipalDatabag principal) throws PersistenceException {
    	VirtualUser user = getVirtualUser(principal);
        return user != null ? true : false;
    }

    /**
     * - not suported
     */
    public boolean isAttributeModifiable(String  typeOrUniqueID, String nameSpace, String attributeName) throws PersistenceException {
        return false;
    }

    /**
     * Searches for a virtual user principal.
     * This method tries to parse search criteria as follows and will return empty PersistenceCollection if it cannot find a supported search switch.
     * 1.) Examine the criteria what particular user the caller wants to search for (uniquename, uid)
     * 2.) Try to lookup the particular user in the users map
     * 3.) If user found return the ID for user or account in the PersistenceCollection to the caller
     */
    public IPersistenceCollection searchPrincipalDatabags(ISearchCriteria criteria) throws PersistenceException {
        String type = criteria.getPrincipalType();
        int size = criteria.getElementSize();
        ISearchAttribute se = null;

        String namespace = null;
        String attribute = null;
        String searchValue = null;
        String searchUniqueID = null;
        boolean isResponsible = false;

        // -- collect the searched value from the criteria attributes
        for (int i = 0; i < size; i++) {
            se = criteria.getAttribute(i);
            namespace = se.getAttributeNameSpace();
            attribute = se.getAttributeName();
            
            if (feelsResponsible(type, namespace, attribute)) {
                isResponsible = true;
                
                if (namespace.equals("com.sap.security.core.usermanagement")) {
                
                	// looking for user?
                	if (type.equals("USER")) {
                		if (attribute.equals("uniquename")) {
                			if (0 == se.getOperator()) {
                				searchValue = (String) se.getAttributeValue();
                			}
                        }
                	}
                	// looking for account?
                	else if (type.equals("UACC")) {
                		if (0 == se.getOperator()) {
                			if (attribute.equals("j_user") || attribute.equals("logonalias") || attribute.equals("uniquename")) {
                				searchValue = (String) se.getAttributeValue();
                            }
                			if (attribute.equals("userid") || attribute.equals("internalid")) {
                				searchUniqueID = (String) se.getAttributeValue();
                            }
                		}
                	}
                }//end of if user management namespace
            }
        }

        if (isResponsible == false) {
            return null;
        }

        // A unique ID takes precedence over a name value. Its prefix is removed to get the map
        // key, for example "UACC.VIRTUAL_USER_DATASOURCE.jdoe" becomes "jdoe". IDs with neither
        // prefix leave searchValue as it was.
        if (searchUniqueID != null) {
            if (searchUniqueID.startsWith(USER_ID_PREFIX)) {
                searchValue = searchUniqueID.substring(USER_ID_PREFIX.length());
            }
            else if (searchUniqueID.startsWith(ACCOUNT_ID_PREFIX)) {
                searchValue = searchUniqueID.substring(ACCOUNT_ID_PREFIX.length());
            }
        }

        // no supported search attribute set?
        if (searchValue == null) {
            if (LOCATION.beDebug()) {
                LOCATION.debugT("searchPrincipalDatabags rejected search {0} as only search for unique name or j_user is supported.", new Object[]{criteria});
            }
            return new PersistenceCollection();
        }
        
        // user not found?
        if (!users.containsKey(searchValue)) {
            if (LOCATION.beDebug()) {
                LOCATION.debugT("searchPrincipalDatabags {0} found nothing.", new Object[]{criteria});
            }
        	return new PersistenceCollection();
        }
        
        // Found:
        if (LOCATION.beDebug()) { 
        	LOCATION.debugT("searchPrincipalDatabags found {0}", new Object[]{searchValue});
        }
        IPersistenceCollection result = new PersistenceCollection();
        // The result is the unique ID for the requested principal type, for example
        // "USER.VIRTUAL_USER_DATASOURCE.jdoe" for type USER.
        if (type.equals("USER")) {
            result.add(USER_ID_PREFIX + searchValue);
            return result;
        }
        
        if (type.equals("UACC")) {
            result.add(ACCOUNT_ID_PREFIX + searchValue);
            return result;
        }
        
        return new PersistenceCollection();
    }

    public IPersistenceCollection getAllNamespaces(IPrincipalDatabag principal) throws PersistenceException {
    	// remove type prefix from UNIQUEID and use the logon id to get the virtual user
        String logonId = principal.getIDParts()[2];
    	VirtualUser vuser = users.get(logonId);
        if (vuser == null ) {
        	// user not found, return nothing!
        	return new PersistenceCollection();
        }
        else {
        	// Virtual user found, populate based on UNIQUEID
        	IInternalPrincipalDatabag in = new PrincipalDatabag();
        	in.setUniqueID(principal.getUniqueID());
        	vuser.populatePrincipalDatabag(in);
        	return in.getAllNameSpaces();
        }
    }

    /**
     * Returns the attributes of the virtual user in the given namespace that have values in the provided principal.
     */
    public IPersistenceCollection getAllAttributes(IPrincipalDatabag principal, String nameSpace) throws PersistenceException {
        IPersistenceCollection result = new PersistenceCollection();

    	// remove type prefix from UNIQUEID and use the logon id to get the virtual user
        String logonId = principal.getIDParts()[2];
        VirtualUser vuser = users.get(logonId);
        
        if (vuser == null) {
            return result;
        }
        else {
        	// Virtual user found, populate based on UNIQUEID
        	IInternalPrincipalDatabag in = new PrincipalDatabag();
        	in.setUniqueID(principal.getUniqueID());
        	vuser.populatePrincipalDatabag(in);
        	IPersistenceCollection userAttributes = in.getAllAttributes(nameSpace);
            Iterator iter = userAttributes.iterator();
            
            while(iter.hasNext()) {
            	String attr = (String) iter.next();
            	Vector attrValues = principal.getAttributeValues(nameSpace, attr);
            	if (attrValues != null && !attrValues.isEmpty()) {
            		result.add(attr);
            	}
            }
        }
        
        return result;
    }

	/**
	 * Gets the {@link VirtualUser} object associated with the provided {@link IPrincipalDatabag} object.
	 * 
	 * @param principal
	 * 			- the {@link IPrincipalDatabag} object for which a {@link VirtualUser} object will be obtained.
	 * 
	 * @return
	 * 			- the {@link VirtualUser} object associated with the provided {@link IPrincipalDatabag} object.
	 */
	private final VirtualUser getVirtualUser(IPrincipalDatabag principal) {
		return principal != null ? getVirtualUser(principal.getUniqueID()) : null;
	}
	
	/**
	 * Gets the {@link VirtualUser} object associated with the provided <b>principalId</b>.
	 * @param principalId the principal ID for which {@link VirtualUser} is needed.
	 * @return the {@link VirtualUser} object associated with the provided <b>principalId</b>.
	 */
	private final VirtualUser getVirtualUser(String principalId) {
		
		if (principalId != null) {
			if (principalId.startsWith(USER_ID_PREFIX)) {
				return users.get(principalId.substring(USER_ID_PREFIX.length()));
			}
			else if (principalId.startsWith(ACCOUNT_ID_PREFIX)) {
				return users.get(principalId.substring(ACCOUNT_ID_PREFIX.length()));
			}
		}

		return null;
	}

	/**
	 * Handles a {@link VirtualUserCallback} request, and based on it and in combination with the currently stored 
	 * {@link VirtualUserDataSource}s and {@link ClientContext}s, removes a virtual user account.
	 *  
	 * @param callback 
	 * 			- {@link VirtualUserCallback} which is used for client context termination.</br>
	 * @throws CallbackException
	 * 			- thrown if an error occurs while handling the callback.<br>            							  
	 */
	@Override
    public synchronized void handle(Callback callback) throws CallbackException {
		
		if (LOCATION.beDebug()) {
			LOCATION.debugT("CommonSessionManagement sends callback for client context termination: {0}", new Object[]{callback});
        }
		
		if (callback instanceof VirtualUserCallback) {
			VirtualUserCallback vuCallback = (VirtualUserCallback) callback;
			String userName = vuCallback.getUserName();
			VirtualUser user = users.get(userName);
			
			if (user != null) {
				// The user is removed once no registered context remains. Afterwards the UME cache
				// entries for both the user and the account ID are invalidated, so no stale IUser
				// survives the removal. An invalidation failure is rethrown as CallbackException
				// after the map entry is already gone.
				int remainingContexts = user.removeContext(vuCallback.getContextId());
				if (remainingContexts <= 0) {
					users.remove(userName);
					if (LOCATION.beDebug()) {
						LOCATION.debugT("Virtual user [{0}] removed.", new Object[]{userName});
					}
		            
	                try {
	                	UMFactory.getUserFactory().invalidateCacheEntry(USER_ID_PREFIX + userName);
	                	UMFactory.getUserAccountFactory().invalidateCacheEntry(ACCOUNT_ID_PREFIX + userName);
	                } catch (UMException e) {
	                	LOCATION.traceThrowableT(Severity.WARNING, "Error invalidating cache entry by logonId: " + userName, e);
	        			throw new CallbackException(e);
	                }
				}
			}
			else {
				LOCATION.errorT("Virtual user [{0}] not found. Callback interrupted.", new Object[]{userName});
			}
		}
		else if (callback != null) {
			// Callbacks of other types are ignored, and a null callback is ignored silently.
			LOCATION.debugT("Unsupported callback type: " + callback.getClass());
        }
	}

	/**
	 * Returns the name of the callback hanler.
	 * 
	 * @return the callback hanler name.
	 */
	@Override
    public String handlerName() {
		return CALLBACK_HANDLER_NAME;
	}
}
