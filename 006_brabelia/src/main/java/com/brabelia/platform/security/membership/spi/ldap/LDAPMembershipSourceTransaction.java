package com.brabelia.platform.security.membership.spi.ldap;

import com.brabelia.api.exception.security.DuplicateBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.common.connection.ManagedConnection;
import com.brabelia.common.connection.ManagedConnectionException;
import com.brabelia.common.connection.ManagedConnectionPool;
import com.brabelia.common.connection.Transaction;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.BasicMultiValuedProperties;
import com.brabelia.common.properties.MultiValuedProperties;
import com.brabelia.common.properties.MultiValuedProperty;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.properties.UnorderedMultiValuedProperty;
import com.brabelia.common.util.StringUtil;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.membership.BasicBrabeLiaPrincipal;
import com.brabelia.platform.security.membership.spi.MembershipSourceConnectionException;
import com.brabelia.platform.security.membership.spi.MembershipSourceException;
import com.brabelia.platform.security.membership.spi.MembershipSourceTransaction;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.AuthenticationException;
import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

/**
 * Reads membership information from an LDAP directory.  The directory 
 * is read-only.  Actions are not supported
 * by this MembershipSourceTransaction implementation.<br/>  
 * 
 * The transaction allows several configuration settings that determine the LDAP 
 * structure:
 * <ol>
 * <li> Attribute that stores the user ID.</li>
 * <li> Attribute that specifies the group identifier.</li>
 * <li> Attribute that indicates membership of a group.  Its values are the
 * distinguished names of the members.</li>
 * <li>LDAP group structure - by attribute and/or by hierarchy.  When grouping by
 * hierarchy, group entries are children of their parent group entry.  When grouping
 * by attribute, the hierarchical position of a group entry is insignificant and
 * group parents are indicated by the membership attribute.</li>
 * </ol>
 * 
 * @see LDAPMembershipSourceConnection
 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction
 */
public class LDAPMembershipSourceTransaction
	extends Transaction
	implements MembershipSourceTransaction {

	/**
	 * The attribute ID excluded from principal properties in getPrincipal. It is compared without
	 * regard to case.
	 */
	private static final String PASSWORD_ID = "userpassword"; //$NON-NLS-1$

	/** Context root of LDAP directory. */
	private DirContext rootContext;
	
	/** Context for all users of LDAP directory. */	
	private DirContext userDirContext;

	/** Contexts for all groups of LDAP directory.  
	 * This context is the root for all groups regardless
	 * of whether the group is defined by hierarchy or attribute. */
	private DirContext groupDirContext;

	/** Attribute that contains the identifier of a user. */
	private String userIDAttribute;

	/** Attribute that contains the identifier of a group. */
	private String groupIDAttribute;


	/** Attribute that indicates membership of a group. */
	private String uniqueMemberAttribute;

	/**
	 * Both flags may be true, and memberships from each source are then merged. This flag also
	 * decides how a group is found: by direct lookup under the group context, or otherwise by a
	 * subtree search.
	 */
	private boolean groupingGroupsByAttribute;

	/**
	 * When set, a group entry's position in the tree counts: group entries below it are its member
	 * groups.
	 */
	private boolean groupingGroupsByHierarchy;

	/** DNs of the groups whose memberships are being expanded by getGroupMembershipsByAttribute. */
	private Set groupDNsBeingExpanded = new HashSet();
		
	
	/**
	 * Creates a MembershipSourceTransaction within the given connectionPool.  The given
	 * managedConnection will be returned to the connectionPool after rollback or
	 * commit is called.
	 * @param connectionPool connection pool to associate this transaction with
	 * @param managedConnection connection to be used by this transaction
	 * @param readonly whether this transaction is read-only
	 * @throws ManagedConnectionException if the contexts of the underlying
	 * connection cannot be obtained.
	 */ 
	LDAPMembershipSourceTransaction(ManagedConnectionPool connectionPool,
									ManagedConnection managedConnection,
									boolean readOnly,
									final String userIDAttribute,
									final String groupIDAttribute,
									final String memberAttribute,
									final boolean groupingGroupsByAttribute,
									final boolean groupingGroupsByHierarchy) 
		throws ManagedConnectionException {
		super(connectionPool, managedConnection, readOnly);
		this.userIDAttribute = userIDAttribute;
		this.groupIDAttribute = groupIDAttribute;
		this.uniqueMemberAttribute = memberAttribute;
		this.groupingGroupsByAttribute = groupingGroupsByAttribute;
		this.groupingGroupsByHierarchy = groupingGroupsByHierarchy;
		String rootContextName = "Unknown"; //$NON-NLS-1$
		String userDirContextName = "Unknown"; //$NON-NLS-1$
		String groupDirContexttName = "Unknown"; //$NON-NLS-1$
		try {
			// A connection of any other type raises ClassCastException, which the catch of
			// Exception below also turns into ManagedConnectionException.
			LDAPMembershipSourceConnection ldapMembershipSourceConnection = (LDAPMembershipSourceConnection)managedConnection;
			this.rootContext = ldapMembershipSourceConnection.getContext();
			this.userDirContext = ldapMembershipSourceConnection.getUserContext();
			this.groupDirContext = ldapMembershipSourceConnection.getGroupContext();	
			rootContextName = this.rootContext.getNameInNamespace();
			userDirContextName = this.userDirContext.getNameInNamespace();
			groupDirContexttName = this.groupDirContext.getNameInNamespace();			
		} catch (Exception e) {
		    // Context names are filled in the same order the contexts are fetched, so any name
		    // still "Unknown" in this message shows where the failure happened.
		    Object[] params = {"RootContext: " + rootContextName + //$NON-NLS-1$
		    	           "UserDirContext: " + userDirContextName + //$NON-NLS-1$
		    	           "GroupDirContext: " + groupDirContexttName + //$NON-NLS-1$
		    	           "UserIDAttribute: " + this.userIDAttribute + //$NON-NLS-1$
		    	           "GroupIDAttribute: " + this.groupIDAttribute + //$NON-NLS-1$
		    	           "UniqueMemberAttribute: " + this.uniqueMemberAttribute +//$NON-NLS-1$
		    	           "GroupingGroupsByAttribute?: " + new Boolean(this.groupingGroupsByAttribute)+ //$NON-NLS-1$
		    	           "GroupingGroupsByHierarchy?: " + new Boolean(this.groupingGroupsByHierarchy)}; //$NON-NLS-1$
			I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0108", e, params); //$NON-NLS-1$ //$NON-NLS-2$
			throw new ManagedConnectionException("ERR.014.407.0079", TextManager.INSTANCE.getText("ERR.014.407.0079", LDAPMembershipSourceConnection.class.getName())); //$NON-NLS-1$
		}
	}
	
	/**
	 * @param username user to authenticate
	 * @param credential credential to authenticate user with
	 * @return whether user is authenticated successfully
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection
	 * to authenticate user credentials.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * authenticating user credentials.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#authenticateUser(java.lang.String, com.brabelia.platform.security.api.Credentials, java.lang.String)
	 */	
	public boolean authenticateUser(final String username,
									final Credentials credential,
									final String applicationName) 
		throws MembershipSourceConnectionException, MembershipSourceException {

		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
							new Object[] {"LDAPMembershipSourceTransaction.authenticateUser", "Attempting to authenticate principal", username}); //$NON-NLS-1$ //$NON-NLS-2$

		byte[] password = credential.getCredentialsAsByteArray();
		// an empty password would be accepted by the server as an anonymous bind
		if (password == null || password.length == 0) {
			return false;
		}

		boolean result = false;
		DirContext userDirContext = null;
		try {
		 	// This starts from the user context's environment so the bind uses the same server
		 	// settings; only the principal and the credentials are set for this user.
		 	Hashtable environmentProps = this.userDirContext.getEnvironment();	 	
	    	// The bind DN is the user ID attribute and the escaped name under the user context,
	    	// e.g. "uid=u1,ou=people,o=x". Escaping keeps a name containing ',' or '=' from
	    	// forming a different DN.
	    	environmentProps.put(Context.SECURITY_PRINCIPAL, new StringBuffer().append(makeParam(this.userIDAttribute, escapeDNValue(username))).append(",").append(this.userDirContext.getNameInNamespace()).toString()); //$NON-NLS-1$
    	    environmentProps.put(Context.SECURITY_CREDENTIALS, password);
        	// Reaching the next line means the server accepted the bind. A wrong password or
        	// unknown DN surfaces as one of the exceptions below; a constructor never yields null.
        	userDirContext = new InitialLdapContext(environmentProps, null);    	
        	if (userDirContext != null) {
        		result = true;
        	}
		} catch (NameNotFoundException e) {
			// An unknown user and a wrong password both end in false and are logged only at trace
			// level, so the caller sees no difference between them.
			LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
				    new Object[] {"Authentication of principal", username, "failed (NameNotFoundException)"}); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (AuthenticationException e) {
			LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
					new Object[] {"Authentication of principal", username, "failed (AuthenticationException)"}); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CommunicationException e) {
			// A lost connection is reported as a connection failure rather than as a rejected
			// login, so callers can tell the two apart. This catch must stay above the
			// NamingException catch, its superclass.
			throw new MembershipSourceConnectionException(e,"ERR.014.407.0109", TextManager.INSTANCE.getText("ERR.014.407.0109", username)); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (NamingException e) {
        	 throw new MembershipSourceException(e,"ERR.014.407.0110", TextManager.INSTANCE.getText("ERR.014.407.0110", username)); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			// The bound context served only to prove the credentials, so it is closed at once. A
			// close failure is logged and does not change the result.
			if (userDirContext != null) {
				try {
					userDirContext.close();
				} catch (NamingException NE) {
					 I18nLogManager.logWarning("MEMBERSHIP", "ERR.014.407.0111", NE); //$NON-NLS-1$ //$NON-NLS-2$
				}	
			}
		}
		return result;
	}

	/**
	 * Not supported.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getPrincipalNameForTrustedToken(java.io.Serializable)
	 */	
	public String getPrincipalNameForTrustedToken(final Serializable token) 
		throws MembershipSourceConnectionException, MembershipSourceException {	
		// This is signalled with an unchecked exception rather than one of the declared types.
		throw new UnsupportedOperationException(TextManager.INSTANCE.getText("ERR.014.407.0085")); //$NON-NLS-1$
	}
	
	/**
	 * @param username principal identifier to check for
	 * @return whether principal is in this source
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * looking up the principal.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#hasPrincipalForUser(java.lang.String)
	 */	
	public boolean hasPrincipalForUser(final String username) 
		throws MembershipSourceConnectionException, MembershipSourceException {

        LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
                new Object[] {"LDAPMembershipSourceTransaction.hasPrincipalForUser", "Attempting to verify principal exists", username}); //$NON-NLS-1$ //$NON-NLS-2$
        boolean result = false;
        DirContext theDirContext = null;
        try {
            // Only a missing principal gives false; connection and other directory failures still
            // propagate as exceptions.
            theDirContext = getDirContextForUser(username);		
            if (theDirContext != null) {
                result = true;
            }
        } catch (InvalidBrabeLiaPrincipalException e) {
            result = false;
        } finally {
        	LDAPMembershipSourceTransaction.closeContext(theDirContext);
        }

		return result;
	}


	/**
	 * @param name principal identifier to check for
	 * @return whether principal is in this source
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * looking up the principal.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#hasPrincipalForGroup(java.lang.String)
	 */	
    public boolean hasPrincipalForGroup(final String name) 
        throws MembershipSourceConnectionException, MembershipSourceException {

        LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
                new Object[] {"LDAPMembershipSourceTransaction.hasPrincipalForGroup", "Attempting to verify principal exists", name}); //$NON-NLS-1$ //$NON-NLS-2$
        boolean result = false;
        DirContext theDirContext = null;
        try {
            // Only a missing group gives false. In search mode, a name held by several groups
            // still counts as present.
            theDirContext = getDirContextForGroup(name);        
            if (theDirContext != null) {
                result = true;
            }
        } catch (InvalidBrabeLiaPrincipalException e) {
            result = false;
        } finally {
            LDAPMembershipSourceTransaction.closeContext(theDirContext);
        }

        return result;
    }

    
	/**
	 * @param username username to find the principal for
	 * @return principal for given username
	 * @throws InvalidBrabeLiaPrincipalException if there is no principal for given username
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the principal.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getPrincipalForUser(java.lang.String)
	 */	
	public BrabeLiaPrincipal getPrincipalForUser(final String username) 
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
				new Object[] {"LDAPMembershipSourceTransaction.getPrincipalForUser", "Attempting to get principal for user", username}); //$NON-NLS-1$ //$NON-NLS-2$
		DirContext theUserContext = getDirContextForUser(username);
		BrabeLiaPrincipal thePrincipal = null;
		try {
			thePrincipal = getPrincipal(username, theUserContext, false);
		} finally {
			// The context is closed here on every path; closing one that getPrincipal already
			// closed is harmless.
			closeContext(theUserContext);
		}
		return thePrincipal;
	}


	/**
	 * @param name name to find the principal for
	 * @return principal for given name
	 * @throws InvalidBrabeLiaPrincipalException if there is no principal for given name
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the principal.
     * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getPrincipalForGroup(java.lang.String)
	 */	
	public BrabeLiaPrincipal getPrincipalForGroup(final String name) 
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		 LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
		 		new Object[] {"LDAPMembershipSourceTransaction.getPrincipalForGroup", "Attempting to get principal for group", name}); //$NON-NLS-1$ //$NON-NLS-2$
		 DirContext theGroupContext = getDirContextForGroup(name);
		 BrabeLiaPrincipal thePrincipal = null;
		 try {
			 thePrincipal = getPrincipal(name, theGroupContext, true);
		 } finally {
			 // As with users, the context is closed here on every path.
			 closeContext(theGroupContext);
		 }
		 return thePrincipal;
	}


	/**
	 * @return set of all users in this source
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the user names.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getUsernames()
	 */	
	public Set getUsernames() throws MembershipSourceConnectionException, MembershipSourceException {
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
							new Object[] {"LDAPMembershipSourceTransaction.getUsernames", "Attempting to get all LDAP user names."}); //$NON-NLS-1$ //$NON-NLS-2$
		return getPrincipalNames(this.userIDAttribute, this.userDirContext, true);
	}


	/**
	 * @return set of all groups in this source
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the group names.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getGroupnames()
	 */	
	public Set getGroupnames() throws MembershipSourceConnectionException, MembershipSourceException {
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
							new Object[] {"LDAPMembershipSourceTransaction.getGroupnames", "Attempting to get all LDAP group names."}); //$NON-NLS-1$ //$NON-NLS-2$
		return getPrincipalNames(this.groupIDAttribute, this.groupDirContext, true);
	}

	/**
	 * Lists only the direct children of the group root. searchSubContexts is false, so nested
	 * groups are not descended into.
	 */
	public Set getRootGroupnames() throws MembershipSourceConnectionException, MembershipSourceException {
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
							new Object[] {"LDAPMembershipSourceTransaction.getRootGroupnames", "Attempting to get LDAP root group names."}); //$NON-NLS-1$ //$NON-NLS-2$
		return getPrincipalNames(this.groupIDAttribute, this.groupDirContext, false);
	}
	
	
	
	/**
	 * @param username name of user to find group memberships for
	 * @param explicitMembershipOnly indicates if returned memberships should exclude inherited memberships
	 * @return set of names of groups in which given username is a member
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the memberships.
	 * @throws InvalidBrabeLiaPrincipalException if given username is not defined in this source.
     * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getGroupsForUser(java.lang.String, boolean)
	 */	
    public Set getGroupsForUser(String username, boolean explicitMembershipOnly)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		
		String explicit = explicitMembershipOnly ? "EXPLICIT" : "ALL"; //$NON-NLS-1$ //$NON-NLS-2$ 
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
							new Object[] {"LDAPMembershipSourceTransaction.getGroupsForUser", "Attempting to get ", explicit ,  " group memberships for user <", username, ">"}); //$NON-NLS-1$ //$NON-NLS-2$
		DirContext theUserContext = getDirContextForUser(username);
		// False marks a user, so groups come from member attributes only.
		Set groups = null;
		try {
			groups = getGroupsForPrincipal(theUserContext, explicitMembershipOnly, false);
		} finally {
			closeContext(theUserContext);
		}
		return groups;
	}


    /**
     * @param name name of group to find group memberships for
     * @param explicitMembershipOnly indicates if returned memberships should exclude inherited memberships
     * @return set of names of groups in which given group is a member
     * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
     * @throws MembershipSourceException if there is an unexpected problem
     * reading the memberships.
     * @throws InvalidBrabeLiaPrincipalException if given group is not defined in this source.
     * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getGroupsForGroup(java.lang.String, boolean)
     */ 
	public Set getGroupsForGroup(String name, boolean explicitMembershipOnly) 
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		
        String explicit = explicitMembershipOnly ? "EXPLICIT" : "ALL"; //$NON-NLS-1$ //$NON-NLS-2$ 
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
							new Object[] {"LDAPMembershipSourceTransaction.getGroupsForGroup", "Attempting to get ", explicit,  " group memberships for group <", name, ">"}); //$NON-NLS-1$ //$NON-NLS-2$
		DirContext theGroupContext = getDirContextForGroup(name);
		// True marks a group, so hierarchy and/or attribute are used as configured.
		Set groups = null;
		try {
			groups = getGroupsForPrincipal(theGroupContext, explicitMembershipOnly, true);
		} finally {
			closeContext(theGroupContext);
		}
		return groups;
	}   

	

    /**
	 * @param groupName name of group to find members for
	 * @return set of users of given group
	 * @throws InvalidBrabeLiaPrincipalException if given group name
	 * is not defined in this source
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the members.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getUserMembersOfGroup(java.lang.String)
	 */	
	public Set getUserMembersOfGroup(final String groupName) 
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		
		LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
				new Object[] {"LDAPMembershipSourceTransaction.getUserMembersOfGroup", "Attempting to get explicit user members of group <", groupName, ">"}); //$NON-NLS-1$ //$NON-NLS-2$

		// Users are found only through the group's member attribute, whatever the grouping mode.
		return getExplicitMembersOfGroupByAttribute(groupName, true);
	}


	/**
	 * @param groupName name of group to find members for
     * @return set of groups of given group
     * @throws InvalidBrabeLiaPrincipalException if given group name
     * is not defined in this source
     * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the members.
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getGroupMembersOfGroup(java.lang.String)
	 */
    public Set getGroupMembersOfGroup(final String groupName) 
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
        
        LogManager.logTrace("MEMBERSHIP", //$NON-NLS-1$
                new Object[] {"LDAPMembershipSourceTransaction.getGroupMembersOfGroup", "Attempting to get explicit group members of group <", groupName, ">"}); //$NON-NLS-1$ //$NON-NLS-2$

        Set groupMembers = new TreeSet();

        if (this.groupingGroupsByHierarchy) {
            // True limits the hierarchy search to direct children, in line with the explicit
            // memberships read from the member attribute below. The TreeSet merges names found
            // both ways and sorts them.
            groupMembers.addAll(getGroupMembersOfGroupByHeirarchy(groupName, true));
        }
        if (this.groupingGroupsByAttribute) {        
            groupMembers.addAll(getExplicitMembersOfGroupByAttribute(groupName, false));
        }
        
        return groupMembers;
    }
    
	
	/**
	 * Not supported
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#executeActions(com.brabelia.platform.security.api.SessionToken, java.lang.String, java.util.List)
	 */	
	public Set executeActions(final SessionToken token,
							  final String principalName,
							  final List actions) 
		throws InvalidBrabeLiaPrincipalException,
			   DuplicateBrabeLiaPrincipalException,
			   MembershipException,
			   MembershipSourceConnectionException,
			   MembershipSourceException {
		throw new UnsupportedOperationException(TextManager.INSTANCE.getText("ERR.014.407.0112")); //$NON-NLS-1$
	}


	/**
	 * Not supported
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#getPrincipalAttributes(int)
	 */	
	public Map getPrincipalAttributes(final int principalType) 
		throws MembershipSourceConnectionException, MembershipSourceException {
		throw new UnsupportedOperationException(TextManager.INSTANCE.getText("ERR.014.407.0112")); //$NON-NLS-1$
	}   


	/**
	 * Not supported
	 * @return false 
	 * @see com.brabelia.platform.security.membership.spi.MembershipSourceTransaction#isWritable()
	 */	
	public boolean isWritable() {
		// Always false, in line with executeActions being unsupported.
		return false;
	}


	/**
	 * Returns the context of the given principal name.
	 * @param name name of principal to get context of
	 * @return context of the given principal name
	 * @throws InvalidBrabeLiaPrincipalException if there is no such context for
	 * given name.
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * looking up the context.
	 */
	protected DirContext getDirContextForUser(String name)
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		try {			
			return (DirContext)this.userDirContext.lookup(makeParam(this.userIDAttribute, escapeDNValue(name)));		
		} catch (NameNotFoundException e) {
			throw new InvalidBrabeLiaPrincipalException(e, "ERR.014.407.0093", TextManager.INSTANCE.getText("ERR.014.407.0093", name));		 //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CommunicationException e) {
			throw new MembershipSourceConnectionException(e, "ERR.014.407.0113", TextManager.INSTANCE.getText("ERR.014.407.0113", name)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NamingException e) {
            throw new MembershipSourceException(e, "ERR.014.407.0114", TextManager.INSTANCE.getText("ERR.014.407.0114", name)); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (ClassCastException e) {
                throw new MembershipSourceException(e, "ERR.014.407.0115", TextManager.INSTANCE.getText("ERR.014.407.0115", name)); //$NON-NLS-1$ //$NON-NLS-2$
        }
	}


	/**
	 * Returns the context of the given group name.  If this transaction is
	 * grouping by attribute, the group is looked up directly.  Otherwise the
	 * group subtree is searched.<br\>  
	 * When searching, a warning is logged if there is more than one group with the same
	 * name, and the first group found is returned.
	 * @param name name of group to return context of
	 * @return the context of the given group name
	 * @throws InvalidBrabeLiaPrincipalException if there is no context for the
	 * given group name
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * looking up the context.
     */
    protected DirContext getDirContextForGroup(String name)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
        
        DirContext result = null;
        try {
            if (this.groupingGroupsByAttribute) {
                // When grouping by attribute, groups are expected directly under the group
                // context, so "<ID attribute>=name" is looked up as a relative name. A group
                // placed deeper raises NameNotFoundException and is reported as unknown.
                result = (DirContext)this.groupDirContext.lookup(makeParam(this.groupIDAttribute, name));
            } else { // can't directly lookup the group if there were no attributes to organize them.
                // Hierarchical groups may sit at any depth, so the whole subtree is searched. The
                // name is filter-escaped so that characters such as '*' or '(' match literally,
                // e.g. "a*" becomes "<ID attribute>=a\2a".
                String filter = makeParam(this.groupIDAttribute, escapeFilterValue(name));
                SearchControls controls = new SearchControls();
                controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
                // Without this flag, getObject() on the search result would return null instead of
                // the group's context.
                controls.setReturningObjFlag(true);
                NamingEnumeration enumeration = this.groupDirContext.search("", filter, controls); //$NON-NLS-1$
                // No match means the name is unknown, and the same exception type as a failed
                // direct lookup is raised.
                if (enumeration.hasMore() == false) {
                    throw new InvalidBrabeLiaPrincipalException("ERR.014.407.0117", TextManager.INSTANCE.getText("ERR.014.407.0117", name)); //$NON-NLS-1$ //$NON-NLS-2$
                }
                SearchResult searchResult = (SearchResult)enumeration.next();
                result = (DirContext)searchResult.getObject();     
                // A duplicate name is not an error. The first result wins and a warning is logged,
                // and LDAP does not fix the order in which results arrive.
                if (enumeration.hasMore()) {
                    I18nLogManager.logWarning("MEMBERSHIP", "ERR.014.407.0116", new Object[]{name}); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        } catch (NameNotFoundException e) {
            throw new InvalidBrabeLiaPrincipalException(e, "ERR.014.407.0093", TextManager.INSTANCE.getText("ERR.014.407.0093", name));         //$NON-NLS-1$ //$NON-NLS-2$
        } catch (CommunicationException e) {
            throw new MembershipSourceConnectionException(e, "ERR.014.407.0113", TextManager.INSTANCE.getText("ERR.014.407.0113", name)); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (NamingException e) {
            throw new MembershipSourceException(e, "ERR.014.407.0114", TextManager.INSTANCE.getText("ERR.014.407.0114", name)); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (ClassCastException e) {
            throw new MembershipSourceException(e, "ERR.014.407.0115", TextManager.INSTANCE.getText("ERR.014.407.0115", name)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return result;
    }


	/**
	 * Returns the principal object of the given name with the given context.
	 * @param name name of principal to return
	 * @param principalContext context of the given name
	 * @param isGroup indicatin if the principal is a group
	 * @return the principal object of the given name with the given context
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the principal.
	 * @throws InvalidBrabeLiaPrincipalException if a group of the principal
	 * cannot be resolved.
	 */
	protected BrabeLiaPrincipal getPrincipal(final String name, final DirContext principalContext, final boolean isGroup)
		throws MembershipSourceConnectionException, MembershipSourceException, InvalidBrabeLiaPrincipalException {
		Set groups = null;
		MultiValuedProperties mvProps = null;
		try {
			Attributes attribs = principalContext.getAttributes(""); //$NON-NLS-1$
			NamingEnumeration all = attribs.getAll();
			Attribute attribute = null;
			MultiValuedProperty mvProp = null;
			Set mvPropSet = new HashSet();
			while (all.hasMore()) {
				attribute = (Attribute)all.next();
				String id = attribute.getID();
				// The password attribute is left out so it never appears in the principal's
				// properties. The comparison ignores case, so the ID may arrive in any case.
				if (! id.equalsIgnoreCase(PASSWORD_ID)) {
					mvProp = new UnorderedMultiValuedProperty(id);
					NamingEnumeration values = attribute.getAll();
					while (values.hasMore()) {
						mvProp.add(values.next().toString());
					}
					mvPropSet.add(mvProp);
				}
			}
			mvProps = new BasicMultiValuedProperties(mvPropSet);
			// Implicit memberships are requested, so the principal also carries the groups it
			// inherits.
			groups = getGroupsForPrincipal(principalContext, false, isGroup);

			// If this is a group, everything found is valid, but the groups
			// will also include the group itself.  Remove if it is there 
			// (if groups were grouped by hierarchy)
			if (isGroup) {
				groups.remove(name);
			}
		} catch (CommunicationException e) {
			// The context is closed here before rethrowing; callers close it again, harmlessly.
			closeContext(principalContext);
			throw new MembershipSourceConnectionException(e, "ERR.014.407.0113", TextManager.INSTANCE.getText("ERR.014.407.0113", name)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NamingException e) {
			closeContext(principalContext);
			throw new MembershipSourceException(e, "ERR.014.407.0114", TextManager.INSTANCE.getText("ERR.014.407.0114", name)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ClassCastException e) {
		    closeContext(principalContext);
		    throw new MembershipSourceException(e, "ERR.014.407.0115", TextManager.INSTANCE.getText("ERR.014.407.0115", name)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		BrabeLiaPrincipal result = null;
		if (isGroup) {
			result = new BasicBrabeLiaPrincipal(name, 1, groups, mvProps); // group principal type
		} else {
			result = new BasicBrabeLiaPrincipal(name, 0, groups, mvProps); // user principal type
		}
		return result;
	}


	/**
	 * Returns a set of usernames or groupnames within the given search context.  It is
	 * the responsibitity of the caller to know which namespace is represented by the
	 * given searchContext.  No attempt is made querying for the type of contexts
	 * present in the search context, so they will be assumed. 
	 * @param attributeName will identify which principals to return
	 * @param searchContext search context to determine principal names
	 * @param searchSubContexts whether sub-contexts should be searched
	 * @return a set of usernames or groupnames within the given search context.  
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the names.
	 */
	protected Set getPrincipalNames(final String attributeName,
									DirContext searchContext,
									final boolean searchSubContexts)
		throws MembershipSourceConnectionException, MembershipSourceException {
		Set result = new HashSet();
		DirContext aContext = null;

		try {			
			// Each child binding is cast to DirContext. A child that is not a directory context
			// ends the listing with MembershipSourceException through the ClassCastException
			// catch.
			NamingEnumeration enumeration = searchContext.listBindings(""); //$NON-NLS-1$
			Binding binding = null;

			while (enumeration.hasMore()) {
				binding = (Binding)enumeration.next();
				aContext = (DirContext)binding.getObject();
				String[] attributesIDs = { attributeName };
				Attributes attribs = aContext.getAttributes("", attributesIDs); //$NON-NLS-1$
				Attribute attribute = attribs.get(attributeName);
				Object principalName = null;
				// Only the first value is taken. An entry lacking the attribute is skipped and
				// logged at trace level rather than failing the whole listing.
				if (attribute != null && (principalName = attribute.get()) != null) {
				    result.add(principalName.toString());
				} else {
				    LogManager.logTrace("MEMBERSHIP", "LDAPMembershipSourceTransaction.getPrincipalNames got null attribute"); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// only traverse the tree if there is a good reason, and because
				// groups could really be in a large hierarcy.
				if ((! this.groupingGroupsByAttribute) && (attributeName.equals(this.groupIDAttribute)) && searchSubContexts) {
					// Each child context is listed in turn, so every level of the group tree is
					// included in the result.
					result.addAll(getPrincipalNames(attributeName, aContext, searchSubContexts));
				}
				closeContext(aContext);
				aContext = null;
			}
		} catch (CommunicationException e) {
			closeIfNotShared(searchContext);
			throw new MembershipSourceConnectionException(e, "ERR.014.407.0118", TextManager.INSTANCE.getText("ERR.014.407.0118")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NamingException e) {
			closeIfNotShared(searchContext);
			throw new MembershipSourceException(e);
		} catch (ClassCastException e) {
		    closeIfNotShared(searchContext);
		    throw new MembershipSourceException(e);
		} finally {
			closeContext(aContext);
		}
		return result;
	}

	/**
	 * Closes the given context unless it is the transaction's user or group context.
	 * @param context context to be closed
	 */
	private void closeIfNotShared(DirContext context) {
		if (context != this.userDirContext && context != this.groupDirContext) {
			closeContext(context);
		}
	}


	/**
	 * Returns the union of all groups of the given principal.  Groups of a group
	 * are determined by hierarchy and/or attribute as configured; groups of a user
	 * are determined by attribute.
	 * @param principalContext group or user directory context to determine groups for
	 * @param explicitMembershipOnly whether to only include explicit
	 * group memberships
     * @param isGroup indicating if this is a group
	 * @return the union of all groups of the given principal.
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the memberships.
     * @throws InvalidBrabeLiaPrincipalException if a group name cannot be resolved.
	 */
	protected Set getGroupsForPrincipal(final DirContext principalContext, 
									    final boolean explicitMembershipOnly,
									    final boolean isGroup) 
		throws MembershipSourceConnectionException, MembershipSourceException, InvalidBrabeLiaPrincipalException {

		Set groupNames = new TreeSet();

		// Groups draw their parents from hierarchy and/or attribute as configured. Users draw
		// theirs only from the member attribute, so a user belongs only to groups that list the
		// user's DN.
		if (isGroup) {
		    try {
		        if (this.groupingGroupsByHierarchy) {
		            // The first component of a group's own DN names that group, so this adds the
		            // group's own ID rather than the entry above it. getPrincipal removes the name
		            // again, and the implicit branch below starts its ancestor walk from it.
		            String parent = getHierarchicalParent(principalContext);
		            if (parent != null) {
		                groupNames.add(parent);
		            }
		        }
		        if (this.groupingGroupsByAttribute) {
		            groupNames.addAll(getGroupMembershipsByAttribute(principalContext, explicitMembershipOnly));
		        }
		    } catch (CommunicationException e) {
			    closeContext(principalContext);
			    throw new MembershipSourceConnectionException(e,"ERR.014.407.0119",TextManager.INSTANCE.getText("ERR.014.407.0119")); //$NON-NLS-1$ //$NON-NLS-2$
		    } catch(NamingException e) {
			    closeContext(principalContext);
			    throw new MembershipSourceException(e,"ERR.014.407.0120",TextManager.INSTANCE.getText("ERR.014.407.0120")); //$NON-NLS-1$ //$NON-NLS-2$
		    }
		} else {
		    // No NamingException handling is needed here, because the context overload wraps its
		    // own directory failures.
		    groupNames.addAll(getGroupMembershipsByAttribute(principalContext, explicitMembershipOnly));
		}
		
		
		// only sniff up the hierarchy if you want implicit groups
		if (! explicitMembershipOnly) { 
		    if (isGroup) {
		        try {
		            if (this.groupingGroupsByHierarchy) {
		                // This walks the DN of every group found so far. Since the set already
		                // holds the group itself, its own DN supplies its hierarchical ancestors.
		                groupNames.addAll(getHierarchicalAncesters(groupNames));
		            }
		            if (this.groupingGroupsByAttribute) {
		                // Each name collected so far, including those from the hierarchy step,
		                // must resolve as a group; one that does not throws
		                // InvalidBrabeLiaPrincipalException.
		                groupNames.addAll(getGroupMembershipsByAttribute(groupNames, explicitMembershipOnly));
		            }
		        } catch (CommunicationException e) {
		            closeContext(principalContext);
		            throw new MembershipSourceConnectionException(e,"ERR.014.407.0119",TextManager.INSTANCE.getText("ERR.014.407.0119")); //$NON-NLS-1$ //$NON-NLS-2$
		        } catch(NamingException e) {
		            closeContext(principalContext);
		            throw new MembershipSourceException(e,"ERR.014.407.0120",TextManager.INSTANCE.getText("ERR.014.407.0120")); //$NON-NLS-1$ //$NON-NLS-2$
		        }
		    } else {
		        // Each direct group is looked up by name and expanded through its own memberships
		        // with explicitMembershipOnly false.
		        groupNames.addAll(getGroupMembershipsByAttribute(groupNames, explicitMembershipOnly));
		    }
		}

		return groupNames;
	}
	
	
	/**
	 * Returns all memberships of the given principals where membership is defined
	 * by attribute.
	 * @param principalNames collection of group names to determine groups for
	 * @param explicitMembershipOnly whether only explicit memberships should be included
	 * @return all memberships of the given principals where membership is defined by attribute.
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the memberships.
	 * @throws InvalidBrabeLiaPrincipalException if a group name cannot be resolved.
	 */
	protected Set getGroupMembershipsByAttribute(final Collection principalNames, boolean explicitMembershipOnly)
		throws MembershipSourceConnectionException, MembershipSourceException, InvalidBrabeLiaPrincipalException {

		// Results go into a new set, so a caller may pass in the very set it then adds the result
		// to, as getGroupsForPrincipal does, without disturbing this iteration.
		Set ancestors = new TreeSet();
		Iterator groupNamesItr = principalNames.iterator();
		while (groupNamesItr.hasNext()) {
			// Each name must resolve through getDirContextForGroup, so one unknown name aborts the
			// whole call with InvalidBrabeLiaPrincipalException.
			String group = ((String) groupNamesItr.next()).trim();
			DirContext groupCtx = getDirContextForGroup(group);
			ancestors.addAll(getGroupMembershipsByAttribute(groupCtx, explicitMembershipOnly));
			closeContext(groupCtx);
		}
		return ancestors;
	}


	/**
	 * Returns all memberships of the given principal where membership is defined
	 * by attribute.
	 * @param principalContext principal context to determine groups for
	 * @param explicitMembershipOnly whether only explicit memberships should be included
	 * @return collection of all memberships of the given principal where membership is defined by attribute.
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the memberships.
	 */
	protected Set getGroupMembershipsByAttribute(final DirContext principalContext, boolean explicitMembershipOnly) 
		throws MembershipSourceConnectionException, MembershipSourceException {

		Set groups = new TreeSet();

		try {		    
            String principalDN = principalContext.getNameInNamespace();
            String[] attributesToReturn = {this.groupIDAttribute};
            // The principal's full DN is the value matched against the member attribute. It is
            // filter-escaped because a DN may contain parentheses, '*' or backslashes that would
            // otherwise change the filter.
            String filter = makeParam(this.uniqueMemberAttribute, escapeFilterValue(principalDN));
            SearchControls controls = new SearchControls();

            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            controls.setReturningAttributes(attributesToReturn);
            // This is needed so that getObject() returns a DirContext; the loop reads its DN for
            // the self-reference check and walks its ancestors.
            controls.setReturningObjFlag(true);
            NamingEnumeration enumeration = this.groupDirContext.search("", filter, controls); //$NON-NLS-1$
            SearchResult searchResult = null;
            DirContext aContext = null;
					
            while (enumeration.hasMore()) {
                searchResult = (SearchResult)enumeration.next();
                aContext = (DirContext)searchResult.getObject();
            
                // this stops self-referencing of a group listed as its own member
                String resultDN = aContext.getNameInNamespace();
                if (principalDN.equals(resultDN)) {
                    closeContext(aContext);
                    continue;
                }
            
                Attributes attribs = searchResult.getAttributes();
                Attribute attribute = attribs.get(this.groupIDAttribute);
                // Only the first value of the group ID attribute is taken as the group's name.
                String atomicName = (String) attribute.get();
                groups.add(atomicName);
            
                // sniff up the hierarchy if you want implicit groups                        
                if (! explicitMembershipOnly) {
                    if (this.groupingGroupsByHierarchy) {
                        // This adds the hierarchical ancestors of the group just found, taken from
                        // its DN below the group root.
                        groups.addAll(getHierarchicalAncesters(aContext));
                    }
                    if (this.groupingGroupsByAttribute) {
                        Set groupsOfGroup = Collections.EMPTY_SET;
                        // A group already being expanded further up this call chain is skipped,
                        // so groups that are members of each other do not recurse without end.
                        if (this.groupDNsBeingExpanded.add(resultDN)) {
                            try {
                                groupsOfGroup = getGroupMembershipsByAttribute(aContext, explicitMembershipOnly);
                            } finally {
                                this.groupDNsBeingExpanded.remove(resultDN);
                            }
                        }
                        groups.addAll(groupsOfGroup);
                    }
                }
                closeContext(aContext);
            }
            enumeration.close();
		} catch (CommunicationException e) {
			closeContext(principalContext);
			String msg = TextManager.INSTANCE.getText("ERR.014.407.0121", "getGroupMembershipByAttribute"); //$NON-NLS-1$ //$NON-NLS-2$
			I18nLogManager.logCritical("MEMBERSHIP", "ERR.014.407.0121", e, new Object[] {"getGroupMembershipByAttribute"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new MembershipSourceConnectionException(e, "ERR.014.407.0121", msg); //$NON-NLS-1$
		} catch (NamingException e) {
			closeContext(principalContext);
			String msg = TextManager.INSTANCE.getText("ERR.014.407.0122", "getGroupMembershipByAttribute"); //$NON-NLS-1$ //$NON-NLS-2$
			I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0122", e, new Object[] {"getGroupMembershipByAttribute"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new MembershipSourceException(e, msg);
	    } catch (ClassCastException e) {
	    	closeContext(principalContext);
	    	throw new MembershipSourceException(e, "ERR.014.407.0122", TextManager.INSTANCE.getText("ERR.014.407.0122", "getGroupMembershipByAttribute")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		return groups;
	}


	/**
	 * Returns the immediate members of the given group when group membership
	 * is determined by attribute.  
	 * @param groupName group to return members of
	 * @param lookingForUsers indicates if group or user members are returned
	 * @return the immediate members of the given group when group membership is determined by attribute
	 * @throws InvalidBrabeLiaPrincipalException if the given group does not exist
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * reading the members.
	 */
	protected Set getExplicitMembersOfGroupByAttribute(final String groupName, boolean lookingForUsers)
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		Set members = new HashSet();
		String principalLabel = null;
		// The ID attribute chosen here is what tells users and groups apart. Member DNs whose
		// first component starts with it are kept and all others are dropped. Example: with "uid",
		// "uid=u1,ou=people,o=x" gives "u1", and "cn=g2,ou=groups,o=x" is dropped.
		if (lookingForUsers) { 
			principalLabel = this.userIDAttribute;
		} else {
			principalLabel = this.groupIDAttribute;
		}
             
		// The group is looked up before the try, so a missing group propagates as
		// InvalidBrabeLiaPrincipalException; the finally below closes the context on every later
		// path.
		DirContext thisGroupCtx = getDirContextForGroup(groupName);            
		String[] attributeIDs = { this.uniqueMemberAttribute };
		try {
		    Attributes attrs = thisGroupCtx.getAttributes("", attributeIDs); //$NON-NLS-1$
		    // A group without the member attribute yields an empty set, not an error.
		    if (attrs.size() > 0) {
		        NamingEnumeration uniqueMembers = attrs.getAll();
		        Attribute attr = null;
		        String principalName = null;
		        while (uniqueMembers.hasMore()) {
					attr = (Attribute)uniqueMembers.next();
					if (attr != null) {
					    NamingEnumeration uniqueMember = attr.getAll();
					    while (uniqueMember.hasMore()) {
					        principalName = uniqueMember.next().toString();
					        if (principalName != null) {
					            principalName = getBaseName(principalName, principalLabel);
					            if (principalName != null) {
					                members.add(principalName);
					            }                			
					        }
					    }
					}
		        }
		    }
		} catch (CommunicationException e) {
			String msg = TextManager.INSTANCE.getText("ERR.014.407.0121", "getExplicitMembersOfGroup"); //$NON-NLS-1$ //$NON-NLS-2$
			I18nLogManager.logCritical("MEMBERSHIP", "ERR.014.407.0121", e, new Object[] {"getExplicitMembersOfGroup"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			throw new MembershipSourceConnectionException(e, "ERR.014.407.0121", msg); //$NON-NLS-1$
		} catch (NamingException e) {
        	 String msg = TextManager.INSTANCE.getText("ERR.014.407.0123", groupName); //$NON-NLS-1$
        	 I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0123", e, new Object[] {groupName}); //$NON-NLS-1$ //$NON-NLS-2$
		     throw new MembershipSourceException(e,"ERR.014.407.0123", msg); //$NON-NLS-1$
		} finally {
			closeContext(thisGroupCtx);
		}
		return members;
	}


	/**
	 * Returns the groups below the given group name when this transaction
	 * is grouping by hierarchy.  If groupMembersOnly is specified, only the 
	 * direct children of the group are returned.  Otherwise, all groups within
	 * the subtree of the given group are returned.
	 * @param groupName name of group to return children of
	 * @param groupMembersOnly whether only direct children are returned
	 * @return the groups below the given group name when this transaction is grouping by hierarchy.
	 * @throws InvalidBrabeLiaPrincipalException if the given group does not exist
	 * @throws MembershipSourceConnectionException if there is a problem with the underlying connection.
	 * @throws MembershipSourceException if there is an unexpected problem
	 * searching for the members.
	 */
	protected Set getGroupMembersOfGroupByHeirarchy(final String groupName, final boolean groupMembersOnly)
		throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
		
		Set members = new HashSet();
		DirContext thisGroup = getDirContextForGroup(groupName);
           
        SearchControls searchControls = new SearchControls();
        // Only entries of object class groupofuniquenames count as child groups; other entries in
        // the subtree are ignored.
        String filter = "(objectclass=groupofuniquenames)"; //$NON-NLS-1$
        // One-level scope returns direct children only, while subtree scope also returns every
        // deeper descendant and the group itself.
        if (groupMembersOnly) {
        	searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        } else {
        	searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        }
        
        try {
            NamingEnumeration enumeration = thisGroup.search("", filter, searchControls); //$NON-NLS-1$
            while (enumeration.hasMore()) {
                SearchResult searchResult = (SearchResult)enumeration.next();
                // Names are relative to the searched group, so the first component is the found
                // entry's own. For example, "cn=sub" gives "sub" and "cn=deep,cn=sub" gives
                // "deep". With subtree scope the group itself comes back with an empty relative
                // name, which getBaseName turns into null, so it is skipped.
                String result = searchResult.getName();
                String memberName = getBaseName(result, this.groupIDAttribute);
                if (memberName != null) {
                    members.add(memberName);
                }
            }
        } catch (CommunicationException e) {
        	String msg = TextManager.INSTANCE.getText("ERR.014.407.0121", "getGroupMembersOfGroupByHeirarchy"); //$NON-NLS-1$ //$NON-NLS-2$        	
        	I18nLogManager.logCritical("MEMBERSHIP", "ERR.014.407.0121", e, new Object[] {"getGroupMembersOfGroupByHeirarchy"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        	throw new MembershipSourceConnectionException(e, "ERR.014.407.0121", msg); //$NON-NLS-1$
        } catch (NamingException e) {
        	String searchType = groupMembersOnly ? "EXPLICIT" : "IMPLICIT"; //$NON-NLS-1$ //$NON-NLS-2$
        	String msg = TextManager.INSTANCE.getText("ERR.014.407.0124", searchType, groupName); //$NON-NLS-1$
	    	I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0124", e, new Object[] {searchType, groupName}); //$NON-NLS-1$ //$NON-NLS-2$
        	throw new MembershipSourceException(e, msg);
        } finally {
        	closeContext(thisGroup);
        }

		return members;
	}

	
	/**
	 * Returns the group ID held by the first component of the distinguished
	 * name of the given context.
	 * @param childCtx context of group to read the name of
	 * @return the group ID of the first component, or null if that component
	 * is not a group ID.
	 * @throws NamingException if the name of the context cannot be read.
	 */
	protected String getHierarchicalParent(final DirContext childCtx)
	    throws NamingException {
	    String dn = childCtx.getNameInNamespace();
	    return getBaseName(dn, this.groupIDAttribute);
	}

	/**
	 * Returns the hierarchical ancestors of all the given groups.
	 * @param groupNames names of groups to find ancestors for
	 * @return the group IDs of the ancestors of the given groups
	 * @throws NamingException if the names of the contexts cannot be read
	 * @throws MembershipSourceException if a group context cannot be looked up
	 * @throws InvalidBrabeLiaPrincipalException if a group name cannot be resolved
	 */
	protected Set getHierarchicalAncesters(final Collection groupNames) 
		throws NamingException, MembershipSourceException, InvalidBrabeLiaPrincipalException {
		Set ancestors = new TreeSet();
		Iterator groupNamesItr = groupNames.iterator();
		while (groupNamesItr.hasNext()) {
			String group = ((String) groupNamesItr.next()).trim();
			DirContext groupCtx = getDirContextForGroup(group);
			ancestors.addAll(getHierarchicalAncesters(groupCtx));
			closeContext(groupCtx);
		}

		return ancestors;
	}


	/**
	 * Returns the ancestors that the given child context represents.  Each ancestor's
	 * group ID found in the distinguished name below the group root is returned.
	 * @param childCtx context to find ancestors for
	 * @return the group IDs of the ancestors of the given child. 
	 * @throws NamingException if the names of the contexts cannot be read.
	 */
	protected Set getHierarchicalAncesters(final DirContext childCtx)
	    throws NamingException {
	    Set ancesters = new HashSet();	    
	    // The root is reduced to its first component, e.g. "ou=groups,o=x" becomes "ou=groups",
	    // because the walk below compares single components, not whole DNs.
	    String groupRootRDN = this.groupDirContext.getNameInNamespace();
	    groupRootRDN = getRDN(groupRootRDN);          
	    // Components are read from the leaf upward and collected until the group root's first
	    // component is met, so nothing at or above the root is reported. Example: with group root
	    // "ou=groups,o=x" and ID attribute "cn", the DN "cn=a,cn=b,ou=groups,o=x" yields {a, b},
	    // and the leaf itself is included.
	    List components = StringUtil.split (childCtx.getNameInNamespace(), ",");  //$NON-NLS-1$
	    Iterator componentItr = components.iterator();
	    while (componentItr.hasNext()) {
	        String rdn = ((String)componentItr.next()).trim();
            if (rdn.equals(groupRootRDN)) {
	            break;
	        }
	       	String ancester = getBaseName(rdn, groupIDAttribute);
       		if(ancester != null) {
       			ancesters.add(ancester);
       		}
	    }
	    return ancesters;
	}
	
	

							
	/**
	 * Returns the first comma-separated component of the distinguished name, trimmed.
	 * @param dn distinguished name
	 * @return the first component of the given distinguished name
	 */
	protected static String getRDN(final String dn) {
        // Example: "ou=groups,o=x" gives "ou=groups".
        List components = StringUtil.split(dn,","); //$NON-NLS-1$
        return ((String)components.get(0)).trim();
	}

		
	/**
	 * Returns the attributeName appended by an "=" character then the given
	 * value.  If name == uid and value == ejb, returns 
	 * uid=ejb.  
	 * @param attributeName attribute name to make param
	 * @param value value to make param
	 * @return the attributeName appended by an "=" character then the given value.  
	 */
	protected final static String makeParam(final String attributeName,	final String value) {
		// No escaping is done here. Callers escape the value for its use, as with
		// escapeFilterValue for search filters and escapeDNValue for bind names.
		StringBuffer s = new StringBuffer(attributeName);
		s.append("="); //$NON-NLS-1$
		s.append(value);
		return s.toString();
	}


	/**
	 * Escapes the characters that are special in an LDAP search filter value.
	 * @param value value to escape
	 * @return the escaped value, or null if the given value is null
	 */
	protected static String escapeFilterValue(final String value) {
		if (value == null) {
			return null;
		}
		StringBuffer s = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each special filter character becomes a backslash and its two-digit hex code, e.g.
			// "a*(b)" becomes "a\2a\28b\29". The backslash itself is escaped so that it cannot
			// start an escape sequence in the filter.
			switch (c) {
				case '\\':
					s.append("\\5c"); //$NON-NLS-1$
					break;
				case '*':
					s.append("\\2a"); //$NON-NLS-1$
					break;
				case '(':
					s.append("\\28"); //$NON-NLS-1$
					break;
				case ')':
					s.append("\\29"); //$NON-NLS-1$
					break;
				case '\0':
					s.append("\\00"); //$NON-NLS-1$
					break;
				default:
					s.append(c);
			}
		}
		return s.toString();
	}


	/**
	 * Escapes the characters that are special in an attribute value of a
	 * distinguished name.
	 * @param value value to escape
	 * @return the escaped value, or null if the given value is null
	 */
	private static String escapeDNValue(final String value) {
		if (value == null) {
			return null;
		}
		StringBuffer s = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// DN special characters get a backslash prefix. '#' is escaped only as the first
			// character and a space only as the first or last, the only positions where they are
			// special. Example: " a,b" becomes "\ a\,b".
			switch (c) {
				case ',':
				case '+':
				case '"':
				case '\\':
				case '<':
				case '>':
				case ';':
				case '=':
					s.append('\\').append(c);
					break;
				case '#':
					if (i == 0) {
						s.append('\\');
					}
					s.append(c);
					break;
				case ' ':
					if (i == 0 || i == value.length() - 1) {
						s.append('\\');
					}
					s.append(c);
					break;
				default:
					s.append(c);
			}
		}
		return s.toString();
	}


	/**
	 * Returns the value of the first component of the given name when
	 * that component starts with the given attribute name.<br\>  
	 * Of course, if the group is grouped by hierarchy and there exist
	 * groups ad0.ad1 and ad1.ad0, then a search for baseName ad1 will 
	 * return the same value for both.
	 * @param bindingName distinguished name that may start with attributeName
	 * @param attributeName attribute name of the first component
	 * @return the value of the first component, or null if the name does not
	 * start with the given attribute name.<br\> 
	 * NOTE: there is no quality test for a proper DN in this method.
	 */
	protected final static String getBaseName(final String bindingName, final String attributeName) {
		String baseName = null;
		// Example: ("cn=admins,ou=groups", "cn") gives "admins"; the extra one skips the '='. A
		// name that does not start with the attribute gives null, and the prefix test is
		// case-sensitive.
		if (bindingName.startsWith(attributeName)) {
			baseName = bindingName.substring(attributeName.length() + 1);
			// need to check for, and remove, any trailing components that could exist after the ','
			int endIndex = baseName.indexOf(',');
			if (endIndex != -1) {
				baseName = baseName.substring(0, endIndex);
			}
		}
		return baseName;
	}


	/**
	 * Closes the given context.
	 * @param context context to be closed
	 */
	protected final static void closeContext(DirContext context) {
		if (context != null) {
			try {
				context.close();
			} catch (NamingException e) {
				 // A failure to close is logged as a warning and swallowed, so cleanup in catch
				 // and finally blocks never replaces an exception already being thrown.
				 I18nLogManager.logWarning("MEMBERSHIP", "ERR.014.407.0125", e); //$NON-NLS-1$ //$NON-NLS-2$
			} finally {
				context = null;				
			}
		}
	}

	protected static String printCollection(Collection c) {
	    // Example: [a, b] gives "<a,b>" and an empty collection gives "<>".
	    StringBuffer b = new StringBuffer("<"); //$NON-NLS-1$
	    Iterator itr = c.iterator();
	    while (itr.hasNext()) {
	        b.append(itr.next().toString() + ","); //$NON-NLS-1$
	    }
	    int trimLen = b.length();
	    // The buffer is longer than one character only when at least one element was appended; its
	    // trailing comma is then overwritten with '>'.
	    if (trimLen > 1) {
	        b.setCharAt(trimLen -1, '>');
	    } else {
	        b.append('>');
	    }
	    return b.toString();
	}	

}
