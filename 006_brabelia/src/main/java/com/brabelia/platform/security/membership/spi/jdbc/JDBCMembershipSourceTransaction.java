package com.brabelia.platform.security.membership.spi.jdbc;

import com.brabelia.api.exception.security.DuplicateBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.common.actions.ActionDefinition;
import com.brabelia.common.actions.AddObject;
import com.brabelia.common.actions.CreateObject;
import com.brabelia.common.actions.DestroyObject;
import com.brabelia.common.actions.ExchangeNamedObject;
import com.brabelia.common.actions.ExchangeObject;
import com.brabelia.common.actions.RemoveObject;
import com.brabelia.common.connection.BaseTransaction;
import com.brabelia.common.connection.ManagedConnection;
import com.brabelia.common.connection.ManagedConnectionException;
import com.brabelia.common.connection.ManagedConnectionPool;
import com.brabelia.common.connection.jdbc.JDBCMgdResourceConnection;
import com.brabelia.common.id.dbid.DBIDGenerator;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.BasicMultiValuedProperties;
import com.brabelia.common.properties.MultiValuedProperties;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.DateUtil;
import com.brabelia.common.util.crypto.CryptoUtil;
import com.brabelia.common.util.jdbc.DatabaseView;
import com.brabelia.platform.admin.api.PrincipalAttribute;
import com.brabelia.platform.admin.apiimpl.PrincipalAttributeImpl;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.membership.BasicBrabeLiaPrincipal;
import com.brabelia.platform.security.membership.MembershipModel;
import com.brabelia.platform.security.membership.spi.MembershipSourceConnectionException;
import com.brabelia.platform.security.membership.spi.MembershipSourceException;
import com.brabelia.platform.security.membership.spi.MembershipSourceTransaction;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * <p>
 * This class performs queries and updates on a JDBC data source to satisfy the membership requests for BrabeLia users.
 * </p>
 */
public class JDBCMembershipSourceTransaction extends BaseTransaction implements MembershipSourceTransaction {


    //===================================================================================================================
    // Static
    
    /** When an <code>ActionDefinition</code> does not have an action index, this value is used. */
    private static final int FALSE_ACTIONS_INDEX = -1;

    //===================================================================================================================
    // Instance Variables
    
    /** This Transaction's JDBC database Connection. */
    private Connection jdbcConnection;
    
    /** The attribute UIDs, based on attribute name */
    private Properties propertyUIDs = null;

    
    //===================================================================================================================
    // Constructors
    
    /**
     * @see com.brabelia.common.connection.ManagedConnectionFactory
     */
    JDBCMembershipSourceTransaction(final ManagedConnection connection, final boolean readonly)
        throws ManagedConnectionException {

        // Let the superclass take care of its state
        super(connection, readonly);
        
        // Extract the JDBC database Connection
        try {
            // Any failure, including a connection that is not JDBCMgdResourceConnection, becomes
            // ManagedConnectionException.
            final JDBCMgdResourceConnection jdbcManagedConnection = (JDBCMgdResourceConnection) connection;
            this.jdbcConnection = jdbcManagedConnection.getConnection();
        } catch (Exception e) {
            throw new ManagedConnectionException("ERR.014.407.0079", TextManager.INSTANCE.getText("ERR.014.407.0079", 
                                                                                                   JDBCMgdResourceConnection.class.getName()));
        }
    }

    //===================================================================================================================
    // Methods
    
    public boolean authenticateUser(final String userName, final Credentials credential, final String applicationName)
        throws MembershipSourceConnectionException, MembershipSourceException {

        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to authenticate principal", userName});
        
        // Create the interim results
        boolean authenticated = false;
        PreparedStatement statement = null;
        ResultSet results = null;
        
        // Closing the statement in finally also closes its result set, as JDBC requires.
        try {
            // Prepare the query
            String sql = "SELECT MM_PRNCPL_CRDNTLS.PASSWORD "
                       + " FROM MM_PRINCIPALS, MM_PRNCPL_CRDNTLS "
                       + " WHERE MM_PRINCIPALS.PRNCPL_UPPR = ? "
                       + " AND MM_PRNCPL_CRDNTLS.PRINCIPALUID = MM_PRINCIPALS.PRINCIPALUID";
            
            statement = this.jdbcConnection.prepareStatement(sql);
            // The stored PASSWORD column holds this same digest, written by updateCredential. Both
            // sides must keep using getDigestedMessage or no login will match. A null credential
            // fails here and ends up as MembershipSourceException through the generic catch.
            byte[] password = getDigestedMessage(credential);
            
            // Set the bind variable and execute
            statement.setString(1, userName.toUpperCase());
            results = statement.executeQuery();

            // See if a record (any record) is returned
            while (results.next() && !authenticated) {
                // The lookup is on the upper-cased name, so logins are case-insensitive. The loop
                // stops at the first row whose digest matches.
                byte[] returnedPassword = results.getBytes(1);  // Should never be multiple but just in case
                
                // Check the password
                if (MessageDigest.isEqual(returnedPassword, password)) {
                    authenticated = true;
                }
            }
        } catch (SQLException e) {
            // A database error is traced and reported as a connection failure, so the caller can
            // tell it apart from a wrong password.
            LogManager.logTrace("MEMBERSHIP", e, new Object[]{"Authentication of principal", userName, "failed"});
            throw new MembershipSourceConnectionException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new MembershipSourceException(e);
        } catch (Exception e) {
            String msg = TextManager.INSTANCE.getText("ERR.014.407.0080", userName);
            throw new MembershipSourceException(e, "ERR.014.407.0080", msg);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Return status
        return authenticated;
    }

    /**
     * This is a case-insensitive lookup with no filter on principal type. It returns the stored
     * spelling, or null when absent. Null or blank input throws IllegalArgumentException.
     */
    public String getPrincipalName(final String principalName)
        throws MembershipSourceConnectionException, MembershipSourceException {
        
        LogManager.logTrace("MEMBERSHIP", new Object[]{"getPrincipalName: Attempting to get BrabeLia principal name for ", 
                                                       principalName});
        
        // Check for bad argument
        if ((principalName == null) || (principalName.trim().length() == 0)) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0082"));
        }
        
		// Create the return value
        String name = null;
        
        // Create the interim results
        PreparedStatement statement = null;
        ResultSet results;
        
        try {
            // Prepare the query
            String sql = "SELECT MM_PRINCIPALS.PRINCIPALNAME "
                       + " FROM MM_PRINCIPALS "
                       + " WHERE MM_PRINCIPALS.PRNCPL_UPPR = ? ";

            LogManager.logTrace("MEMBERSHIP", new Object[]{"getPrincipalName: SQL: <", sql, ">"});
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName.toUpperCase());
            results = statement.executeQuery();
            if (results.next()) {
                name = results.getString(1);  // Should never be multiple but just in case
            }
        } catch (SQLException e) {
            String msg = TextManager.INSTANCE.getText("ERR.014.407.0083", principalName);
            LogManager.logTrace("MEMBERSHIP", e, msg);
            throw new MembershipSourceException(e, "ERR.014.407.0083", msg);
        } catch (Exception e) {
            String msg = TextManager.INSTANCE.getText("ERR.014.407.0084", principalName);
            LogManager.logTrace("MEMBERSHIP", e, msg);
            throw new MembershipSourceException(e, "ERR.014.407.0084", msg);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Principal <", principalName, "> exists in JDBC provider? <", 
                                                       new Boolean(name != null), ">"});
        
        // Return the principal name that contains the login name
        return name;
    }

    /**
     * Trusted tokens are not supported by this source; this always throws.
     */
    public String getPrincipalNameForTrustedToken(final Serializable token)
        throws MembershipSourceConnectionException, MembershipSourceException {

        throw new UnsupportedOperationException(TextManager.INSTANCE.getText("ERR.014.407.0085"));
    }

    /**
     * Any principal type matches here, because getPrincipalName does not filter on type.
     */
    public boolean hasPrincipalForUser(final String name)
        throws MembershipSourceConnectionException, MembershipSourceException {
            
        // Return whether the Principal exists
        return (getPrincipalName(name) != null);
    }

    /**
     * Any principal type matches here, because getPrincipalName does not filter on type.
     */
    public boolean hasPrincipalForGroup(final String name)
        throws MembershipSourceConnectionException, MembershipSourceException {
            
        // Return whether the Principal exists
        return (getPrincipalName(name) != null);
    }

    public BrabeLiaPrincipal getPrincipalForUser(final String userName)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
        
        // Return the BrabeLiaPrincipal
        return getPrincipal(userName, true);
    }

    public BrabeLiaPrincipal getPrincipalForGroup(final String name)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
        
        // Return the BrabeLiaPrincipal
        return getPrincipal(name, false);
    }

    /**
     * <p>This method returns the principal stored in the MM_PRINCIPALS table for the <code>name</code>, together with
     * its attributes and type. The BrabeLiaPrincipal returned from this method also contains a <code>Set</code>
     * of names of groups of which the principal is a direct member (implicit memberships are not listed).
     * @param name the BrabeLia login name of the principal
     * @param isUserOrAdminType flag to signal that a principal search should be for a user or admin or group type
     */
    private BrabeLiaPrincipal getPrincipal(final String name, final boolean isUserOrAdminType) 
    	throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
        
        // Makes three separate queries: attributes, direct memberships and type UID. All use the
        // exact stored name returned by verifyPrincipalExists. An unknown name throws rather than
        // returning null.
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get principal named ", name, 
                                                       " from JDBC provider"});
        
        // Check for bad argument
        if ((name == null) || (name.trim().length() == 0)) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0086"));
        }

        // Verify that the principal name exists
        String principalName = verifyPrincipalExists(name, isUserOrAdminType);
        
        // If no match, throw exception
        if (principalName == null) {
            throw new InvalidBrabeLiaPrincipalException("ERR.014.407.0087", TextManager.INSTANCE.getText("ERR.014.407.0087", name));
        }
        
        // Create the interim results
        String propName = null;
        String propValue = null;
        int memberOfPrincipal = 0;
        PreparedStatement statement = null;
        ResultSet queryResult;        

        // Get the principal properties
        // Create the return value
        BasicMultiValuedProperties mvprops = new BasicMultiValuedProperties();
        
        try {
            // Prepare the query
        	String sql = null;
        	if (isUserOrAdminType) {
                sql = "SELECT MM_PRNCPL_PRPRTS.PROPERTYNAME, MM_PRNCPL_ATTRBTS.PROPERTYVALUE " 
                    + "FROM MM_PRINCIPALTYPES, MM_PRINCIPALS, MM_PRNCPL_ATTRBTS, MM_PRNCPL_PRPRTS " 
                    + "WHERE MM_PRINCIPALTYPES.PRINCIPALTYPEUID = MM_PRINCIPALS.PRINCIPALTYPEUID "
                    + "AND MM_PRNCPL_ATTRBTS.PROPERTYUID = MM_PRNCPL_PRPRTS.PROPERTYUID "
                    + "AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_ATTRBTS.PRINCIPALUID " 
                    + "AND MM_PRINCIPALS.PRINCIPALNAME = ? "
                    + " AND (MM_PRINCIPALTYPES.PRINCIPALTYPE =  'User' " 
                    + " OR MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Admin' " + ")";
        	} else {
        		// we are looking for a Group, so add criteria for PrincipalType to find
                sql = "SELECT MM_PRNCPL_PRPRTS.PROPERTYNAME, MM_PRNCPL_ATTRBTS.PROPERTYVALUE " 
                    + "FROM MM_PRINCIPALTYPES, MM_PRINCIPALS, MM_PRNCPL_ATTRBTS, MM_PRNCPL_PRPRTS " 
                    + "WHERE MM_PRINCIPALTYPES.PRINCIPALTYPEUID = MM_PRINCIPALS.PRINCIPALTYPEUID "
                    + "AND MM_PRNCPL_ATTRBTS.PROPERTYUID = MM_PRNCPL_PRPRTS.PROPERTYUID "
                    + "AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_ATTRBTS.PRINCIPALUID " 
                    + "AND MM_PRINCIPALS.PRINCIPALNAME = ? "
                    + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' ";
        	}
        	
            // The attribute rows come from inner joins, so a principal with no attributes yields
            // empty properties, not an error.
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName);
            queryResult = statement.executeQuery();
            
            // There could be many properties so loop until finished
            while (queryResult.next()) {
                // Repeated property names accumulate as multiple values in mvprops.
                propName = queryResult.getString(1);
                propValue = queryResult.getString(2);

                // Only 1 value for each property
                mvprops.add(propName, propValue);
            }
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Get the set of groups (and users) of which this user is a direct member
        // Create a reference for the UIDs
        Set groups = new HashSet();

        try {
            // Prepare the query
        	String sql = null;
        	if (isUserOrAdminType) {
                sql = "SELECT MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID " 
                    + "FROM MM_PRINCIPALS, MM_PRINCIPALTYPES, MM_PRNCPL_MMBRSHPS " 
                    + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID " 
                    + "AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
                    + "AND MM_PRINCIPALS.PRINCIPALNAME = ? " 
                    + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'User' ";
        	} else {
                sql = "SELECT MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID " 
                    + "FROM MM_PRINCIPALS, MM_PRINCIPALTYPES, MM_PRNCPL_MMBRSHPS " 
                    + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID " 
                    + "AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
                    + "AND MM_PRINCIPALS.PRINCIPALNAME = ? " 
                    + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' ";
        	}
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName);
            queryResult = statement.executeQuery();
            
            // There could be many groups so loop until finished
            while (queryResult.next()) {

                // Only 1 value for each group
                memberOfPrincipal = queryResult.getInt(1);
                // Only direct memberships are collected. Implicit ones are not expanded here.
                groups.add(new Integer(memberOfPrincipal));
            }
            
            // Change the Group UIDs to names
            groups = changeUIDsToNames(groups);
            
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Get the principal type
        int principalType = -1;
        try {
            // Prepare the query
            String sql = "SELECT MM_PRINCIPALS.PRINCIPALTYPEUID " 
                       + " FROM MM_PRINCIPALS " 
                       + " WHERE MM_PRINCIPALS.PRINCIPALNAME = ? ";
            
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName);
            queryResult = statement.executeQuery();
            
            // principalType stays -1 if no row is found. If several rows match, the last one wins.
            while (queryResult.next()) {
                principalType = queryResult.getInt(1);
            }
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }

        // Build the return user object
        BrabeLiaPrincipal result = new BasicBrabeLiaPrincipal(principalName, principalType, groups, mvprops);
        return result;
    }

    public Set getUsernames()
        throws MembershipSourceConnectionException, MembershipSourceException {

        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get all JDBC user names."});
        
        // Prepare the query
        String sql = "SELECT MM_PRINCIPALS.PRINCIPALNAME " 
                   + " FROM MM_PRINCIPALS, MM_PRINCIPALTYPES " 
                   + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID"
                   + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'User' ";
        
        Set result = getNames(sql);
        
        // Return the 'Set' object
        return result;
    }

    public Set getGroupnames()
        throws MembershipSourceConnectionException, MembershipSourceException {

        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get all JDBC group names."});
        
        // Prepare the query
        String sql = "SELECT MM_PRINCIPALS.PRINCIPALNAME " 
                   + " FROM MM_PRINCIPALS, MM_PRINCIPALTYPES " 
                   + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID"
                   + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' ";
        
        Set result = getNames(sql);
        
        // Return the 'Set' object
        return result;
    }

    /**
     * Root groups are groups whose UID never appears as a member in the membership table, meaning
     * groups that belong to no other principal.
     */
    public Set getRootGroupnames() throws MembershipSourceConnectionException, MembershipSourceException {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get all JDBC root group names."});
        
        // Prepare the query
        String sql = "SELECT MM_PRINCIPALS.PRINCIPALNAME " 
                   + " FROM MM_PRINCIPALS, MM_PRINCIPALTYPES " 
                   + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID"
                   + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' "
            	   + " AND MM_PRINCIPALS.PRINCIPALUID  NOT "
            	   + " IN (SELECT  DISTINCT MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
            	   + " FROM MM_PRNCPL_MMBRSHPS)";
        
        Set result = getNames(sql);
        
        // Return the 'Set' object
        return result;
    }
    
    public Set getGroupsForUser(final String name, final boolean explicitMembershipOnly)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {

        // Check for bad argument
        if ((name == null) || (0 == name.length())) {
            // A blank but non-empty name passes here and is rejected by verifyPrincipalExists.
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0082"));
        }

        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get groups for user", name, 
                                                       "from JDBC provider"});
        
        // Verify that the principal name exists
        String principalName = verifyPrincipalExists(name, true);
        
        // If no match, throw exception
        if (principalName == null) {
            throw new InvalidBrabeLiaPrincipalException("ERR.014.407.0087", TextManager.INSTANCE.getText("ERR.014.407.0087", name));
        }
        
        // Create the interim results
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        // Set of group names to which the userName belongs
        Set result = new HashSet();
        
        // For debugging purposes
        String sql = null;
        
        try {
            // Prepare the query
            sql = "SELECT MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID "
                  + "FROM MM_PRINCIPALS, MM_PRINCIPALTYPES, MM_PRNCPL_MMBRSHPS " 
                  + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID " 
                  + "AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
                  + "AND MM_PRINCIPALS.PRINCIPALNAME = ? " 
                  + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'User' ";
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName);
            queryResult = statement.executeQuery();
        
            while (queryResult.next()) {
                // Add the UID(s) to result set
                result.add(new Integer(queryResult.getInt(1)));
            }
    
            // Explicit mode returns only direct group names. Otherwise the search adds every
            // ancestor group, including the direct ones.
            if (explicitMembershipOnly) {
                result = changeUIDsToNames(result);
            } else {
                result = implicitMembershipSearch(result);
            }
            
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0089", TextManager.INSTANCE.getText("ERR.014.407.0089"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Return the 'Set' object containing the Group names
        return result;
    }

    public Set getGroupsForGroup(final String name, final boolean explicitMembershipOnly)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {

        // Check for bad argument
        if ((name == null) || (0 == name.length())) {
            // Unlike getGroupsForUser, an empty name here is reported as
            // MembershipSourceException.
            throw new MembershipSourceException("Group name may not null or zero length.");
        }

        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get groups for group", name, 
                                                       "from JDBC provider"});
        
        // Verify that the principal name exists
        String principalName = verifyPrincipalExists(name, false);
        
        // If no match, throw exception
        if (principalName == null) {
            throw new InvalidBrabeLiaPrincipalException("ERR.014.407.0087", TextManager.INSTANCE.getText("ERR.014.407.0087", name));
        }
        
        // Create the interim results
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        // Set of group names to which the group belongs
        Set result = new HashSet();
        
        // For debugging purposes
        String sql = null;
        
        try {
            // Prepare the query
            sql = "SELECT MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID "
                  + "FROM MM_PRINCIPALS, MM_PRINCIPALTYPES, MM_PRNCPL_MMBRSHPS " 
                  + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID " 
                  + "AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
                  + "AND MM_PRINCIPALS.PRINCIPALNAME = ? " 
                  + " AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' ";
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName);
            queryResult = statement.executeQuery();
            
            // There could be many 'groups' so loop until finished
            while (queryResult.next()) {
                // Add the UID(s) to result set
                result.add(new Integer(queryResult.getInt(1)));
            }
            
            // Explicit mode returns only direct parent groups. Otherwise every ancestor group is
            // included.
            if (explicitMembershipOnly) {
                result = changeUIDsToNames(result);
            } else {
                result = implicitMembershipSearch(result);
            }
            
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0089", TextManager.INSTANCE.getText("ERR.014.407.0089"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Return the 'Set' object containing the Group names
        return result;
    }

    /**
     * Lists members whose own type is Group. The group itself is found by exact name.
     */
    public Set getGroupMembersOfGroup(final String groupName)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {

        // Prepare the query    
        String sql = "SELECT MM_PRINCIPALS.PRINCIPALNAME " 
                   + " FROM MM_PRINCIPALS, MM_PRINCIPALTYPES, MM_PRNCPL_MMBRSHPS "
                   + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID "
                   + "AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' "
                   + " AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
                   + "AND MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID = ?";

        // Return results
        return getMembersOfGroup(groupName, sql);
    }
    
    /**
     * Lists members whose own type is User. The group itself is found by exact name.
     */
    public Set getUserMembersOfGroup(final String groupName)
        throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {

        // Prepare the query    
        String sql = "SELECT MM_PRINCIPALS.PRINCIPALNAME " 
                   + " FROM MM_PRINCIPALS, MM_PRINCIPALTYPES, MM_PRNCPL_MMBRSHPS "
                   + " WHERE MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID "
                   + "AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'User' "
                   + " AND MM_PRINCIPALS.PRINCIPALUID = MM_PRNCPL_MMBRSHPS.PRINCIPALUID "
                   + "AND MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID = ?";

        // Return results
        return getMembersOfGroup(groupName, sql);
    }

    /**
     * This method returns a <code>Set</code> containing the names of the members of <code>groupName</code>.
     * @param groupName the name of the group
     * @param preSQL SQL String selecting member names for a group UID
     * @return Set of result fields
     * @throws InvalidBrabeLiaPrincipalException if the group does not exist
     */
    private Set getMembersOfGroup(final String groupName, final String preSQL) 
    	throws InvalidBrabeLiaPrincipalException, MembershipSourceConnectionException, MembershipSourceException {
        
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get members of ", groupName});
        
        // Check for bad argument
        if ((groupName == null) || (groupName.trim().length() == 0)) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0090"));
        }

        // Lookup the group UID
        PreparedStatement statement = null;

        // -1 marks a group UID that was not found.
        int groupUID = -1;
        
        try {
        	// Use the group Name to find the UID
            String getUIDsql = "SELECT MM_PRINCIPALS.PRINCIPALUID FROM MM_PRINCIPALS"
                    + " WHERE MM_PRINCIPALS.PRINCIPALNAME = ? ";
            
            statement = this.jdbcConnection.prepareStatement(getUIDsql);
            
            // Set the bind variable and execute
            statement.setString(1, groupName);
            ResultSet results = statement.executeQuery();

            // The UID is looked up by exact name and any type. A missing name throws
            // InvalidBrabeLiaPrincipalException, which this try does not catch.
            if (results.next()) {
                groupUID = results.getInt(1);  // Should never be multiple but just in case
            } else {
                // Group name must be invalid, so throw an exception
                String msg = TextManager.INSTANCE.getText("ERR.014.407.0091", groupName);
                LogManager.logDetail("MEMBERSHIP", msg);
                throw new InvalidBrabeLiaPrincipalException("ERR.014.407.0091", msg);                
            }
        } catch (SQLException e) {
            // A lookup SQL failure is traced and reported as a connection failure.
            LogManager.logTrace("MEMBERSHIP", e, new Object[]{"Retrieval of UID of group ", groupName, " failed"});
            throw new MembershipSourceConnectionException(e);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Create result set
        Set result = new HashSet();
        
        try {
            // Prepare the query    
            statement = this.jdbcConnection.prepareStatement(preSQL);
            
            // Set the bind variable and execute
            statement.setLong(1, groupUID);
            ResultSet results = statement.executeQuery();
            while (results.next()) {
                result.add(results.getString(1));
            }
        } catch (SQLException e) {
            // A member query SQL failure is traced and reported as a connection failure.
            LogManager.logTrace("MEMBERSHIP", e, new Object[]{"Retrieval of members of group ", groupName, " failed"});
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            String msg = TextManager.INSTANCE.getText("ERR.014.407.0092", groupName);
            throw new MembershipSourceException(e, "ERR.014.407.0092", msg);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Return the 'Set' object containing the member names
        return result;
    }

    /**
     * Type 1 is treated as Group. Groups get only the "description" property; every other type
     * gets all properties except "description". The map is keyed by attribute key, and a repeated
     * key keeps the last one.
     */
    public Map getPrincipalAttributes(final int principalType)
        throws MembershipSourceConnectionException, MembershipSourceException {

        LogManager.logDetail("MEMBERSHIP", new Object[]{"Getting principal attributes for principal type: ", 
                                                        (principalType == 1 ? "Group" : "User")});
        
        // Create the return map
        Map attributes = new HashMap();
        
        // Create other JDBC interim entities
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        try {
            // Prepare the query
            String sql = "SELECT MM_PRNCPL_PRPRTS.PROPERTYNAME,MM_PRNCPL_PRPRTS.DESCRIPTION,MM_PRNCPL_PRPRTS.DISPLAYNAME" 
                       + " FROM MM_PRNCPL_PRPRTS";
            
            statement = this.jdbcConnection.prepareStatement(sql);

            // Execute the Statement
            queryResult = statement.executeQuery();
            
            // Put the attributes into the return value
            while (queryResult.next()) {
                String attribName = queryResult.getString(1);
                String attribDesc = queryResult.getString(2);
                String attribDisplay = queryResult.getString(3);
                PrincipalAttribute anAttrib = null;
                
                // Groups only get the description attribute; other types get everything else
                if (attribName.equals("description")) {
                	if (principalType == 1) {
                        anAttrib = new PrincipalAttributeImpl(attribName, attribDesc, attribDisplay);
                        attributes.put(anAttrib.getKey(), anAttrib);
                	}
                } else {
                	if (principalType != 1) {
                        anAttrib = new PrincipalAttributeImpl(attribName, attribDesc, attribDisplay);
                        attributes.put(anAttrib.getKey(), anAttrib);
                	}
                }
            }
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Return the 'Map' object
        return attributes;
    }
    
    public Set executeActions(final SessionToken token, final String principalName, 
                              final List actions)
        throws InvalidBrabeLiaPrincipalException, DuplicateBrabeLiaPrincipalException, MembershipException, 
               MembershipSourceConnectionException, MembershipSourceException {
        
        LogManager.logDetail("MEMBERSHIP", new Object[]{"Executing actions for ", principalName});
        
        // If the list of actions to execute is empty then just return an empty set
        if (actions.isEmpty()){
            // An empty list returns the shared immutable empty set, and principalName is not
            // reported as affected. Otherwise the returned set only ever holds principalName.
            return Collections.EMPTY_SET;
        }
        
        // Create the return result so far
        Set affectedIDs = new HashSet();
        // The index starts at -1 and is incremented before each action, so the first action is 0.
        // Failures carry the index of the action that was running. Exceptions thrown before the
        // loop carry 0.
        int actionIndex = FALSE_ACTIONS_INDEX;
        
        // Allocate the temporary variables that hold the uid and type uid for inserting a new principal
        long principalUID = 0;
        int principalTypeUID = 0;
        
        // Add this to the affected IDs
        affectedIDs.add(principalName);

        // Get the principal name of the caller
        String callerPrincipalName = token.getUsername();  

        // Create the interim Views and Results
        DatabaseView view = null;
        DatabaseView.Results rowSet = null;
        
        // The principal row is loaded once, before any action runs. Every action in the list sees
        // this single row set.
        try {
            // Get the principal's data into a rowset
            view = new DatabaseView(JDBCNames.PrincipalUpdateView.TABLE);
            view.setConnection(this.jdbcConnection); 
            view.addCriteria(JDBCNames.PrincipalUpdateView.Columns.PRINCIPAL_NAME.getNameInSource(), 0, principalName);
            view.execute();
            rowSet = view.getResults();
        } catch (Exception e) {
            MembershipException e2 = new MembershipException(e);
            e2.setActionIndex(0);
            throw e2;
        } 
        
        try {
            // Process the changes
            Object[] args;
            
            Iterator iter = actions.iterator();
            while (iter.hasNext()) {
                ActionDefinition action = (ActionDefinition) iter.next();
                actionIndex++;

                // Get the arguments
                args = action.getArguments();
                // If the action is a Create they invoked the CreateObject
                if (action instanceof CreateObject) {
                    // A Create needs zero rows for the name. Every other action needs the row to
                    // exist.
                    if (rowSet.getRowCount() > 0) {
                        // The user tried to add a principal when one but already exists
                        DuplicateBrabeLiaPrincipalException e = new DuplicateBrabeLiaPrincipalException(
                                "The principal \"" + principalName + "\" already exists and may not be recreated");
                        e.setActionIndex(actionIndex);
                        throw e;
                    } else {
                        rowSet.moveToInsertRow();
                    }

                    // Fill in and insert the new principal record
                    BrabeLiaPrincipal principal = (BrabeLiaPrincipal) args[0];
                    // A new UID is drawn from DBIDGenerator, keyed by the principals table name.
                    // The type UID lookup throws if the label is unknown, so no row is inserted
                    // with type -1.
                    principalUID = DBIDGenerator.getID(JDBCNames.PrincipalUpdateView.TABLE.getNameInSource());
                    principalTypeUID = getUIDForPrincipalType(principal.getTypeLabel());
                    rowSet.updateValue(JDBCNames.PrincipalUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 
                                       new Long(principalUID));
                    rowSet.updateValue(JDBCNames.PrincipalUpdateView.Columns.PRINCIPAL_NAME.getNameInSource(), 
                                       principalName);
                    // PRNCPL_UPPR holds the upper-cased copy that the case-insensitive lookups in
                    // authenticateUser, getPrincipalName and verifyPrincipalExists search on.
                    rowSet.updateValue(JDBCNames.PrincipalUpdateView.Columns.PRNCPL_UPPR.getNameInSource(), 
                                       principalName.toUpperCase());
                    rowSet.updateValue(JDBCNames.PrincipalUpdateView.Columns.PRINCIPAL_TYPE_UID.getNameInSource(), 
                                       new Integer(principalTypeUID));
                    rowSet.updateValue(JDBCNames.PrincipalUpdateView.Columns.LAST_CHANGED_BY.getNameInSource(), 
                                       callerPrincipalName);
                    rowSet.updateValue(JDBCNames.PrincipalUpdateView.Columns.LAST_CHANGED.getNameInSource(), 
                                       DateUtil.getCurrentDateAsString());
                    LogManager.logTrace("MEMBERSHIP", "JDBC: Inserting new principal <" + principalName + ">");
                    rowSet.insertRow();
                    LogManager.logTrace("MEMBERSHIP", "JDBC: Inserted principal <" + principalName 
                                        + ">. PrincipalUID = <" + principalUID + ">");
                    // A Create takes no further step in the same iteration.
                    continue;
                } else {
                    // The principal must exist when updating so check if the Principal is null & if it is throw exception
                    if (rowSet.getRowCount() == 0) {
                        throw new InvalidBrabeLiaPrincipalException("ERR.014.407.0093", TextManager.INSTANCE.getText("ERR.014.407.0093", principalName));
                    } else {
                        rowSet.first();
                        // Updates address the principal by exact stored name, which gives the UID
                        // used by every helper below. A Destroy deletes memberships, attributes
                        // and the credential before the principal row, so no dependent row is left
                        // holding a deleted UID. In the helpers, a RemoveObject acts as delete-all
                        // only when its arguments are exactly one null. updateCredential with a
                        // null action deletes without inserting.
                        principalUID = getPrincipalUID(principalName);
                    }
                }
                
                // If the action is a Destroy they invoked the DestroyObject
                // Sync the database
                // Update dependencies first
                if (action instanceof DestroyObject) {
                	//this is a DestroyObject, so get the MMPrincipal and delete everything, then delete the principal record
                    BrabeLiaPrincipal principal = (BrabeLiaPrincipal) args[0];

                    // delete the memberships
                    updateMemberships(new RemoveObject(principal.getName(), null, null), principalUID, callerPrincipalName);
                    
                    // delete the attributes
                    updateAttributes(new RemoveObject(principal.getName(), null, null), principalUID, callerPrincipalName);
                    
                    // delete the credentials
                    updateCredential(null, principalUID, callerPrincipalName);	//null because not specifying a credential

                    // Delete the Principal because of the DestroyObject & sync the database
                    rowSet.deleteRow();
                } else if (action.hasAttributeCode() 
                              && ((action.getAttributeCode().intValue() == MembershipModel.Attribute.USER_PROPERTY.getCode()) 
                                  || (action.getAttributeCode().intValue() == MembershipModel.Attribute.USER_PROPERTIES.getCode()) 
                                  || (action.getAttributeCode().intValue() == MembershipModel.Attribute.GROUP_PROPERTIES.getCode()) 
                                  || (action.getAttributeCode().intValue() == MembershipModel.Attribute.GROUP_PROPERTY.getCode()))) {
                    // Attribute codes for single or multiple user or group properties all go to
                    // updateAttributes. An action with no attribute code or an unlisted code ends
                    // in IllegalArgumentException.
                    updateAttributes(action, principalUID, callerPrincipalName);
                } else if (action.hasAttributeCode() && (action.getAttributeCode().intValue() == MembershipModel.Attribute.USER_CREDENTIALS.getCode())) {
                    updateCredential(action, principalUID, callerPrincipalName);
                } else if (action.hasAttributeCode() 
                              && ((action.getAttributeCode().intValue() == MembershipModel.Attribute.USER_MEMBERSHIP.getCode()) 
                                  || action.getAttributeCode().intValue() == MembershipModel.Attribute.GROUP_MEMBERSHIPS.getCode())) {
                    updateMemberships(action, principalUID, callerPrincipalName);
                } else {
                    // The attributeCode is invalid 
                    throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
                }
            }

        } catch (InvalidBrabeLiaPrincipalException e) {
            throw e;
        } catch (DuplicateBrabeLiaPrincipalException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
        	// Helpers stamp their own MembershipException with index 0. This catch wraps it again
        	// with the real action index. Only invalid-principal, duplicate and illegal-argument
        	// exceptions pass through unwrapped.
        	MembershipException e2 = new MembershipException(e);
        	e2.setActionIndex(actionIndex);
            throw e2;
        }

        return affectedIDs;
    }
    
    /**
     * Applies one attribute action to a principal. A RemoveObject whose only argument is null
     * deletes all of the principal's attributes. Otherwise name/value pairs are built from one of
     * three argument shapes and applied per property.
     */
    private void updateAttributes(final ActionDefinition action, final long principalUID, final String callerPrincipalName)
        throws Exception {
    	// Create the interim Views and Results
    	DatabaseView attributesView = null;
    	DatabaseView.Results attributesRowSet = null;
    	   
    	Object[] values = action.getArguments();
    	long propertyUID = -1;	//initialize
		String[] attrName;
		String[] attrValue;
//object has NO arguments, so just delete all records for the user.        	
    	if ((values.length == 1) && (values[0] == null) && (action instanceof RemoveObject)) {
            
            // create the view
            attributesView = new DatabaseView(JDBCNames.PrincipalAttributesUpdateView.TABLE);
            attributesView.setConnection(this.jdbcConnection); 

            // Delete-all: remove the first row, then step through and remove each remaining row
            // for the UID.
            try {
            	// initialize 
        		attributesView.clear();
        		attributesView.addCriteria(JDBCNames.PrincipalAttributesUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 0, principalUID);
        		attributesView.execute();
        		attributesRowSet = attributesView.getResults();
                    	
        		//if there is a record for this user, get the first one and move through each record, deleting each
				if (attributesRowSet.getRowCount() > 0) {
        	        attributesRowSet.first();
        	        
					// spam the logs with info 
					Long uidObj = new Long(principalUID);
					LogManager.logTrace("MEMBERSHIP", new Object[]{"JDBC: deleting property for principal w/ uid ", uidObj});
        	        
        	        //delete the first record
            		attributesRowSet.deleteRow();
            		  
            		//loop until the last record
            		while (attributesRowSet.hasNext()) {
            			
            			attributesRowSet.next();

        				// spam the logs with info 
						LogManager.logTrace("MEMBERSHIP", new Object[]{"JDBC: deleting property for principal w/ uid ", uidObj});
                        
                        //delete the row in the database
                		attributesRowSet.deleteRow();
            		}
                }    
        	} catch (Exception e) {
        		// Wrapped with index 0; executeActions replaces this with the real action index.
        		MembershipException e2 = new MembershipException(e);
        		e2.setActionIndex(0);
        		throw e2;
        	}
        	   
        	//get the name/value pair from the object and add to array
        	// handle different ways to call this action - requires a different assignment of values to name/value pair arrays
        } else {
	        // Shape one is two arguments, name then value, for any action except ExchangeObject.
	        // The value may be a String or a Collection, and only its first element is used. A
	        // null value is stored as null.
	        if ((values.length == 2) && !(action instanceof ExchangeObject)) {
                attrName = new String[1];
                // Only element 0 is ever read; the loop below runs attrName.length times, which is
                // 1.
                attrValue = new String[2];
                attrName[0] = (String) values[0];
	        	if (values[1] != null) {
		        	if (values[1] instanceof String) {
			    		attrValue[0] = (String) values[1];
		        	} else {
			    		attrValue[0] = (String) ((Collection) values[1]).iterator().next();
		        	}
	        	}
	        } else if (!(action instanceof ExchangeNamedObject)) {
	        	// Shape two is one MultiValuedProperties argument, or for ExchangeObject, the
	        	// properties in the second argument.
	        	if ((values.length != 1) && !(action instanceof ExchangeObject)) {
	        		throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
	        	}
	        	MultiValuedProperties mProp;
	        	if (action instanceof ExchangeObject) {
	        		//MVP in second argument
	        		mProp = (MultiValuedProperties) values[1];
	        	} else {
	        		//length should be 1
					mProp = (MultiValuedProperties) values[0];
	        	}
				// The arrays are sized from size(). Example: properties {a:[x], b:[y,z]} give
				// names [a,b] and values [x,y]. Only the first value of each property is kept.
				int propNumber = mProp.size();
	            attrName = new String[propNumber];
	            attrValue = new String[propNumber];
	        	
				// convert MultiValuedProperties to two arrays of strings 
				Collection tmpValues;	//working variable
				Iterator attrNames = mProp.getPropertyNames().iterator();
	        	for (int i=0; i < propNumber; i++) {
					if (attrNames.hasNext()) {
		        		attrName[i] = (String) attrNames.next();
		        		tmpValues = mProp.getPropertyValues(attrName[i]);
		        		if (tmpValues != null) {	//should be...
		        			// A property with a null value collection leaves its value entry null.
		        			attrValue[i] = (String) tmpValues.iterator().next();	// only expecting 1 value per property...
		        		}
					}	//close if
	        	}	//close for
	        } else {	// member of ExchangeNamedObject
                // Shape three, ExchangeNamedObject: the name is argument 0 and the new value is
                // the first element of the Collection in argument 2.
                attrName = new String[1];
                attrValue = new String[2];
                attrName[0] = (String) values[0];
                attrValue[0] = (String) ((Collection) values[2]).iterator().next();
	        }	// else

	        // create the view
	        attributesView = new DatabaseView(JDBCNames.PrincipalAttributesUpdateView.TABLE);
	        attributesView.setConnection(this.jdbcConnection); 
			
            for (int i=0; i < attrName.length; i++) {
        	// Update or load the MultiValuedProperties
		    	try {
	            	// get the UID for the attribute
		    		// if the attribute UID does not exist yet, generate it.
	                String pString = getPropertyUIDs().getProperty(attrName[i]);
	                // Property names map to UIDs through a per-transaction cache. An unknown name
	                // creates a property definition and adds its UID to the cache, so later pairs
	                // reuse it.
	                if (pString != null) {
	                	// UID already determined
	                    propertyUID = Integer.parseInt(pString);
	                } else {
	                	// UID has not been generated yet
	                    propertyUID = generateNewProperty(attrName[i], callerPrincipalName);
	                    getPropertyUIDs().put(attrName[i], "" + propertyUID);
	                }

	            	// initialize 
	        		attributesView.clear();
	        		attributesView.addCriteria(JDBCNames.PrincipalAttributesUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 0, principalUID);
	        		attributesView.addCriteria(JDBCNames.PrincipalAttributesUpdateView.Columns.PROPERTY_UID.getNameInSource(), 0, propertyUID);
	        		attributesView.execute();
	        		// The criteria select at most the rows for this principal and property pair.
	        		attributesRowSet = attributesView.getResults();
	        	        	        	        	
	            	//apply the action to the name/value pair
	                if ((action instanceof AddObject) || (action instanceof ExchangeObject && attributesRowSet.getRowCount() == 0)) {
						// An Add inserts only when no row exists for the pair. An Add on an
						// existing value is a no-op and does not overwrite. An ExchangeObject with
						// no existing row also lands here and becomes an insert.
						if (attributesRowSet.getRowCount() <= 0) {
			            	// no values exist for this name/value pair, so create it.
			        		attributesRowSet.moveToInsertRow();
			        		
			        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.PRINCIPAL_ATTRIBUTE_UID.getNameInSource(), 
			        						new Long(DBIDGenerator.getID(JDBCNames.PrincipalAttributesUpdateView.TABLE.getNameInSource())));
			        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 
			        						new Long(principalUID));
			        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.PROPERTY_UID.getNameInSource(), 
			        						new Long(propertyUID));
			        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.PROPERTY_VALUE.getNameInSource(), 
			        						attrValue[i]);
			        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.LAST_CHANGED_BY.getNameInSource(), 
			        						callerPrincipalName);
			        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.LAST_CHANGED.getNameInSource(), 
			        						DateUtil.getCurrentDateAsString());

			        		// spam the logs with info 
			        		LogManager.logTrace("MEMBERSHIP", "JDBC: adding property  for principal");
			        		  
			        		//add the row to the database
			        		attributesRowSet.insertRow();
			        	}
	                } else if (action instanceof RemoveObject) {
	            		// A Remove deletes only the first matching row. Removing an absent value
	            		// does nothing.
	            		if (attributesRowSet.getRowCount() != 0) {
			        		attributesRowSet.first();
			        		
	            		// spam the logs with info 
			        		LogManager.logTrace("MEMBERSHIP", "JDBC: deleting property for principal");
		        		  
		        		//delete the row in the database
		        		attributesRowSet.deleteRow();
	            		}
	                } else if (action instanceof ExchangeObject) {
	        		//only expecting 1 row in the attributesRowSet
	        		attributesRowSet.first();
	        		
	        		//if there is a record for this user, get the first one, update it and save it
	        		attributesRowSet.updateValue(JDBCNames.PrincipalAttributesUpdateView.Columns.PROPERTY_VALUE.getNameInSource(), attrValue[i]);

	        		// spam the logs with info 
	        		LogManager.logTrace("MEMBERSHIP", "JDBC: updating property for principal");
		        	
					if (attributesRowSet.getRowCount() == 0) {
						throw new MembershipException("ERR.014.407.0095", TextManager.INSTANCE.getText("ERR.014.407.0095",new Long(principalUID),attrName[i]));
					} else {
						//only expecting 1 row in the attributesRowSet
                		//Update the attribute (perform the 'UPDATE' of the value)
						attributesRowSet.first();
						// An Exchange rewrites the value of the first matching row.
						attributesRowSet.updateRow();
					}
		        } else {
					// action is some other type which is invalid 
					throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
		        } 	// else
		    } catch (Exception e) {
		    	// Any failure for one property stops the remaining properties. Earlier ones in
		    	// this call have already been applied.
		    	MembershipException e2 = new MembershipException(e);
		    	e2.setActionIndex(0);
		    	throw e2;
		    }
		}	// for
  		return;
        } // else values.length
	}
    
    /**
     * Replaces or removes the principal's credential. A null action only deletes the existing one.
     * Otherwise the action must have exactly two arguments, with the Credentials first, and must
     * be an ExchangeObject.
     */
    private void updateCredential(final ActionDefinition action, final long principalUID, final String callerPrincipalName)
        throws Exception {
	           
	 // Create the interim Views and Results
    DatabaseView credentialView = null;
    DatabaseView.Results credentialRowSet = null;
    Credentials newCredential = null;
           
    // get new credential
    if (action != null) {
       	Object[] values = action.getArguments();
       	if (values.length == 2) {
       		newCredential = (Credentials) values[0];
       	} else {	// error
       		throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
       	}
    }

    try {
    	// create the view
        credentialView = new DatabaseView(JDBCNames.PrincipalCredentialsUpdateView.TABLE);
        credentialView.setConnection(this.jdbcConnection); 

        // get the current credential
		credentialView.addCriteria(JDBCNames.PrincipalCredentialsUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 0, principalUID);
		credentialView.execute();
		credentialRowSet = credentialView.getResults();
	                	                	        	        	
		// delete current credential (there should be only one)
		if (credentialRowSet.getRowCount() > 0) {
	        // Only the first credential row is deleted.
	        credentialRowSet.first();
			credentialRowSet.deleteRow();
        }
        
        // add new credential
       	if (action != null) {
       		// This is thrown inside the try, so callers see it wrapped in MembershipException, not
       		// as IllegalArgumentException.
       		if( !(action instanceof ExchangeObject)) {
    			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
       		}
			credentialRowSet.moveToInsertRow();
    		credentialRowSet.updateValue(JDBCNames.PrincipalCredentialsUpdateView.Columns.CREDENTIAL_UID.getNameInSource(), 
    									new Long(DBIDGenerator.getID(JDBCNames.PrincipalCredentialsUpdateView.TABLE.getNameInSource())));
    		credentialRowSet.updateValue(JDBCNames.PrincipalCredentialsUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 
										new Long(principalUID));
    		// The digest is stored, not the raw password; authenticateUser compares against this
    		// value.
    		credentialRowSet.updateValue(JDBCNames.PrincipalCredentialsUpdateView.Columns.PASSWORD.getNameInSource(), 
										getDigestedMessage(newCredential));
    		credentialRowSet.updateValue(JDBCNames.PrincipalCredentialsUpdateView.Columns.LAST_CHANGED_BY.getNameInSource(), 
										callerPrincipalName);
    		credentialRowSet.updateValue(JDBCNames.PrincipalCredentialsUpdateView.Columns.LAST_CHANGED.getNameInSource(), 
										DateUtil.getCurrentDateAsString());

    		// spam the logs with info 
    		LogManager.logTrace("MEMBERSHIP", "JDBC: setting credential for principal");
          
    		//add the row to the database
    		credentialRowSet.insertRow();
    	}
	} catch (Exception e) {
		MembershipException e2 = new MembershipException(e);
		e2.setActionIndex(0);
		throw e2;
	}
       
 }

    /**
     * Returns the digested credentials in the form saved in the database table.
     * @param credential for which you want the digested message
     * @return byte[] array of digested credentials 
     * @throws NoSuchAlgorithmException if the digest algorithm is not available
     */
    public static byte[] getDigestedMessage(final Credentials credential)
    	throws NoSuchAlgorithmException {

        // This is the single digest path for both storing and checking passwords. Changing it
        // invalidates every stored credential.
        byte[] passbyte = credential.getCredentialsAsByteArray();
        return CryptoUtil.getDigestedMessage(passbyte);
    }
    
    /**
     * Applies a membership action. A RemoveObject with a single null argument deletes every
     * membership of the principal. The argument may instead be one name or a Collection of names
     * to add or remove.
     */
    private void updateMemberships(final ActionDefinition action, final long principalUID, final String callerPrincipalName)
        throws Exception {
	           
    // Create the interim Views and Results
    DatabaseView membershipView = null;
    DatabaseView.Results membershipRowSet = null;
	
    //get the membership from the object
	Object[] values = action.getArguments();
	long[] membershipOfPrincipalUID;

	// process action to remove all groups where this principal is a member or has a member.    	
	if ((values.length == 1) && (values[0] == null)) {
		// Delete-all covers both directions: rows where the principal is the member
		// (PRINCIPAL_UID) and rows where it is the group (MEMBER_OF_UID). Destroying a group
		// therefore detaches its members too.
		if (action instanceof RemoveObject) {
            
            // create the view
            membershipView = new DatabaseView(JDBCNames.PrincipalMembershipsUpdateView.TABLE);
            membershipView.setConnection(this.jdbcConnection); 

            try {
            	// initialize 
    	        membershipView.addCriteria(JDBCNames.PrincipalMembershipsUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 0, principalUID);
    			membershipView.execute();
        		membershipRowSet = membershipView.getResults();
	        	        	        	        	
        		//if there is a record for this user, get the first one and move through each record, deleting each
    			if (membershipRowSet.getRowCount() != 0) {
	                membershipRowSet.first();
	                
	                //delete the first record
            		membershipRowSet.deleteRow();
            		  
            		//loop until the last record
            		while (membershipRowSet.hasNext()) {
            			
            			membershipRowSet.next();

	                    //delete the row in the database
            			membershipRowSet.deleteRow();
            		}
    			}    
                    	
                    	
                // clear drops the first criteria before the second query. Without it, both
                // conditions would apply together.
                membershipView.clear();
        		membershipView.addCriteria(JDBCNames.PrincipalMembershipsUpdateView.Columns.MEMBER_OF_UID.getNameInSource(), 0, principalUID);
        		membershipView.execute();
        		membershipRowSet = membershipView.getResults();
	                    	
                if (membershipRowSet.getRowCount() != 0) {
            		//if there is a record for this user, get the first one and move through each record, deleting each
                    membershipRowSet.first();
	                
                    //delete the first record
            		membershipRowSet.deleteRow();
            		  
            		//loop until the last record
            		while (membershipRowSet.hasNext()) {
            			
            			membershipRowSet.next();

                        //delete the row in the database
            			membershipRowSet.deleteRow();
            		}
                }    
        	} catch (Exception e) {
        		MembershipException e2 = new MembershipException(e);
        		e2.setActionIndex(0);
        		throw e2;
        	}
        } else {	// members of ExchangeObject or ExchangeNamedObject are invalid
			// A single null argument is only valid for RemoveObject. This is thrown outside the
			// try, so it reaches executeActions unwrapped.
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
        }
    // handle cases when arguments are passed into the object and the action (add, delete) is clear. 
    } else if ((values.length == 1) && (values[0] != null)) {
		// determine group's UIDs
		if (values[0] instanceof String) {
			membershipOfPrincipalUID = new long[1];
			membershipOfPrincipalUID[0] = getPrincipalUID((String) values[0]);
			// getPrincipalUID returns -1 for an unknown name. An unknown group name rejects the
			// whole action before any row changes.
			if (membershipOfPrincipalUID[0] == -1) {
				throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0096", values[0]));
			}
		} else {
//assuming at this point that if the object is not a string, it will be a collection
			Collection gNames = (Collection) values[0];
			// Any non-String argument is cast to a Collection of names. Each name is resolved, and
			// the first unknown one stops the action.
			int gSize = gNames.size();
	        membershipOfPrincipalUID = new long[gSize];

			Iterator iterator = gNames.iterator();
			String temp;
			for (int i=0; i < gSize; i++) {
			    if (iterator.hasNext()) {
					temp = (String) iterator.next();
	    			membershipOfPrincipalUID[i] = getPrincipalUID(temp);
	    			if (membershipOfPrincipalUID[i] == -1) {
	    				throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0096", membershipOfPrincipalUID[i]));
	    			}
	            }	// if has nexts
			}	//for
		}	// else
//all cases - handle the addition or deletion of memberships
		
	    // create the view
	    membershipView = new DatabaseView(JDBCNames.PrincipalMembershipsUpdateView.TABLE);
	    membershipView.setConnection(this.jdbcConnection); 

		// Each target is applied in turn. A failure stops the loop with earlier targets already
		// applied.
		for (int i=0; i < membershipOfPrincipalUID.length; i++) { 
		    try {
				// initialize 
		        membershipView.clear();
    	        membershipView.addCriteria(JDBCNames.PrincipalMembershipsUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 0, principalUID);
    	        membershipView.addCriteria(JDBCNames.PrincipalMembershipsUpdateView.Columns.MEMBER_OF_UID.getNameInSource(), 0, membershipOfPrincipalUID[i]);
    			membershipView.execute();
        		membershipRowSet = membershipView.getResults();
	        	        	        	        	
			//process the action
	        	if (action instanceof AddObject) {
					// An Add inserts only when the pair is absent, so repeating an Add creates no
					// duplicate membership.
					if (membershipRowSet.getRowCount() <= 0) {
		        		// no memberships exist for this user
		            	// create a new membership for each group with the same last changed by & date
			        	membershipRowSet.moveToInsertRow();
		        		
			    		membershipRowSet.updateValue(JDBCNames.PrincipalMembershipsUpdateView.Columns.MEMBERSHIP_UID.getNameInSource(), 
			    						new Long(DBIDGenerator.getID(JDBCNames.PrincipalMembershipsUpdateView.TABLE.getNameInSource())));
			    		membershipRowSet.updateValue(JDBCNames.PrincipalMembershipsUpdateView.Columns.PRINCIPAL_UID.getNameInSource(), 
			    									new Long(principalUID));
			    		membershipRowSet.updateValue(JDBCNames.PrincipalMembershipsUpdateView.Columns.MEMBER_OF_UID.getNameInSource(), 
			    									new Long(membershipOfPrincipalUID[i]));
			    		membershipRowSet.updateValue(JDBCNames.PrincipalMembershipsUpdateView.Columns.LAST_CHANGED_BY.getNameInSource(), 
			    									callerPrincipalName);
			    		membershipRowSet.updateValue(JDBCNames.PrincipalMembershipsUpdateView.Columns.LAST_CHANGED.getNameInSource(), 
					    							DateUtil.getCurrentDateAsString());
			    		
				        membershipRowSet.insertRow();
	    			}
	        	} else if (action instanceof RemoveObject) {
	        		// assuming there is a record for any of these users, get the record and delete it
	        		if (membershipRowSet.getRowCount() != 0) {
		        		// A Remove deletes only the first row for the pair. An absent pair is not
		        		// an error.
		        		membershipRowSet.first();
			        		
	        		//delete the row in the database
	        		membershipRowSet.deleteRow();
	        		}
	        	} else {	// action is some other type
					throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
	        	}
		    } catch (Exception e) {
		    	MembershipException e2 = new MembershipException(e);
		    	e2.setActionIndex(0);
		    	throw e2;
		    }
		} // for
    } else {	// invalid list of arguments
		throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0094", action.getActionDescription()));
    }   
}

    
    
    /**
     * Lazily loads every property name and UID once per transaction, with UIDs stored as strings.
     * Only updateAttributes adds to it afterwards; it is never reloaded.
     */
    private Properties getPropertyUIDs()
    	throws Exception {
        if (this.propertyUIDs == null) {
            // Create the properties
        	this.propertyUIDs = new Properties();
            
            // Create other JDBC interim entities
            PreparedStatement statement = null;
            ResultSet queryResult;
            
            try {
                // Prepare the query
                String sql = "SELECT MM_PRNCPL_PRPRTS.PROPERTYUID,MM_PRNCPL_PRPRTS.PROPERTYNAME" 
                           + " FROM MM_PRNCPL_PRPRTS";
                
                statement = this.jdbcConnection.prepareStatement(sql);

                // Execute the Statement
                queryResult = statement.executeQuery();
                
                while (queryResult.next()) {
                    // If two properties share a name, the later row wins.
                    this.propertyUIDs.put(queryResult.getString(2), queryResult.getInt(1) + "");
                }
            } catch (SQLException e) {
                throw new MembershipSourceConnectionException(e);
            } catch (Exception e) {
                throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
            } finally {
                if (statement != null) {
                    try {
                        statement.close();
                        statement = null;
                    } catch (SQLException e) {
                        I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                    }
                }
            }
        }
        
        // Return with the 'Properties' object
        return this.propertyUIDs;
    }

    /**
     * The match on PRINCIPALNAME is exact. Returns -1 when no row matches, and callers treat -1 as
     * unknown.
     */
    private long getPrincipalUID(final String principalName)
    	throws Exception {
        // Get the principal UID
        long result = -1;
        
        // Create other JDBC interim entities
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        try {
            // Prepare the query
            String sql = "SELECT MM_PRINCIPALS.PRINCIPALUID" 
                       + " FROM MM_PRINCIPALS" 
                       + " WHERE MM_PRINCIPALS.PRINCIPALNAME = ? ";
            
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName);
            queryResult = statement.executeQuery();
            
            // Put the UID into the return value
            if (queryResult.next()) {
                result = queryResult.getLong(1);
            }
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        // Return with the desired UID
        return result;
    }
    
    /**
     * Creates a property definition when none exists with this name, with String type and
     * cardinality fixed at 1..1. Either way, it returns the PROPERTY_UID of the current row as an
     * Integer.
     */
    private int generateNewProperty(final String propertyName, final String callerPrincipalName)
    	throws Exception {    
        //set defaults for attributes - the defaults will not be accessible to the data manager
        final String DEFAULT_OBJECT_TYPE = "java.lang.String";
        final int DEFAULT_MIN_CARDINALITY = 1;
        final int DEFAULT_MAX_CARDINALITY = 1;
        
        // Create the interim Views and Results
        DatabaseView propertiesView = null;
        DatabaseView.Results propertiesRowSet = null;
        
        try {
            // create the view
            propertiesView = new DatabaseView(JDBCNames.PrincipalPropertiesUpdateView.TABLE);
            propertiesView.setConnection(this.jdbcConnection); 

        	// initialize 
	        propertiesView.addCriteria(JDBCNames.PrincipalPropertiesUpdateView.Columns.PROPERTY_NAME.getNameInSource(), 0, propertyName);
			propertiesView.execute();
    		propertiesRowSet = propertiesView.getResults();
	        	        	        	        	
	        // property is not defined yet, so insert name & defaults
			if (propertiesRowSet.getRowCount() == 0) {
            	// no matching name, so create new name/value
		        propertiesRowSet.moveToInsertRow();
	    		
	    		propertiesRowSet.updateValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.PROPERTY_NAME.getNameInSource(), propertyName);
	    		propertiesRowSet.updateValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.OBJECT_TYPE.getNameInSource(), DEFAULT_OBJECT_TYPE);
	    		propertiesRowSet.updateValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.MIN_CARDINALITY.getNameInSource(), 
	    									new Integer(DEFAULT_MIN_CARDINALITY));
	    		propertiesRowSet.updateValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.MAX_CARDINALITY.getNameInSource(), 
	    									new Integer(DEFAULT_MAX_CARDINALITY));
	    		propertiesRowSet.updateValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.LAST_CHANGED_BY.getNameInSource(), callerPrincipalName);
	    		propertiesRowSet.updateValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.LAST_CHANGED.getNameInSource(), 
	    									DateUtil.getCurrentDateAsString());
	    		
		        propertiesRowSet.insertRow();
			}

            // A non-Integer UID value fails the cast and is reported as MembershipSourceException.
            return ((Integer) propertiesRowSet.getValue(JDBCNames.PrincipalPropertiesUpdateView.Columns.PROPERTY_UID.getNameInSource())).intValue();
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        }
    }
    
    private int getUIDForPrincipalType(final String label)
        throws MembershipSourceConnectionException, MembershipSourceException {
        
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to get PrincipalTypeUID for PrincipalType \"", label, "\""});
        
        // Get the desired type
        int result = -1;
        
        // Create the JDBC objects
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        try {
            // Prepare the statement
            String sql = "SELECT MM_PRINCIPALTYPES.PRINCIPALTYPEUID " 
                       + " FROM MM_PRINCIPALTYPES " 
                       + " WHERE MM_PRINCIPALTYPES.PRINCIPALTYPE = ? ";
            
            // Create the statement
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable
            statement.setString(1, label);
            
            // Get the result
            queryResult = statement.executeQuery();
            
            if (queryResult.next()) {
                result = queryResult.getInt(1);
            }
        } catch (SQLException e) {
            throw new MembershipSourceConnectionException(e, "ERR.014.407.0097", 
                                                          TextManager.INSTANCE.getText("ERR.014.407.0097"));
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);                
                }
            }
        }
        
        // -1 means no type matched. The method throws then, so it never returns -1.
        if (result == -1) {
            throw new MembershipSourceException("ERR.014.407.0098", 
                                                TextManager.INSTANCE.getText("ERR.014.407.0098", label));
        } else {
            LogManager.logTrace("MEMBERSHIP", new Object[]{"Got PrincipalTypeUID <", new Integer(result), 
                                                           "> for PrincipalType <", label, ">"});
            return result;
        }
    }

    
    /**
     * Returns the names of all groups discoverable from directParents, including directParents themselves.
     * The supplied Set <b>must</b> contain UIDs of Groups not usernames.
     * 
     * To do this the method uses a FIFO queue to do an iterative breadth-first search
     * to find all the groups from one set of original parents.
     *
     * @param directParents the original UIDs of parent Groups that may themselves have parents
     * @return new Set of the names of the groups passed in plus all found parents
     * @throws SQLException if a query fails
     */
    private Set implicitMembershipSearch(final Set directParents) throws SQLException {

        // Create the Sets for the visited UIDs and the resulting names
        Set results = new HashSet(directParents.size());
        // The start UIDs are added to the visited set when popped, so the direct parents are
        // always part of the returned names.
        Set nameResults = new HashSet(directParents.size());
        
        // This is the FIFO queue to perform the BFS, this list is for UIDs (Integers)
        LinkedList linkedList = new LinkedList(directParents);
        
        // Setup for looping
        Integer curUID;
        Integer parentUID;
        
        // Configure the SQL and JDBC objects
        String sql = "SELECT MM_PRNCPL_MMBRSHPS.MMBROFPRNCPLUID " 
                   + " FROM MM_PRNCPL_MMBRSHPS " 
                   + " WHERE MM_PRNCPL_MMBRSHPS.PRINCIPALUID = ?";
        
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        // Prepare the query 
        try {
            // One prepared statement serves the whole search and is rebound per UID. It is closed
            // once, in the finally block.
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Breadth-first walk over the membership table, one query per UID. A UID enters the
            // queue only if it is neither visited nor already queued, so cycles still end.
            // Example: start {5}, 5 is a member of 7, and 7 is a member of 5. Pop 5 gives visited
            // {5} and queue [7]. Pop 7 gives visited {5,7}, and parent 5 is skipped. The result is
            // the names of 5 and 7.
            while (!linkedList.isEmpty()) {
                // Pop off the List
                curUID = (Integer) linkedList.removeFirst();
                // Add this UID to the Result set
                results.add(curUID);
                // Prepare the query
                statement.setInt(1, curUID.intValue());
                // Get the parentUIDs for this UID
                queryResult = statement.executeQuery();
                
                // Loop over all results and see
                while (queryResult.next()) {
                    // Get the parent UID for this UID
                    parentUID = new Integer(queryResult.getInt(1));
                    // If that parent's UID is not in the result set nor in the 'to search' queue, add it to the tail 
                    if (!results.contains(parentUID) && !linkedList.contains(parentUID)) {
                        // Checking both the visited set and the queue keeps a UID from being
                        // queried twice when several children share a parent.
                        linkedList.addLast(parentUID);
                    }
                }
            }
            
            // Change all the search IDs to names
            nameResults = changeUIDsToNames(results);
            
            return nameResults;
        } catch (SQLException sx) {
            throw sx;
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
            }
        }
    }
    
    private Set getNames(final String sqlQuery)
    	throws MembershipSourceException {

        Set result = new HashSet();
        
        // Create the other JDBC entities
        PreparedStatement statement = null;
        ResultSet queryResult;
        
        String sql = sqlQuery;
        
        try {
            // Prepare the query
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Execute the Statement
            queryResult = statement.executeQuery();
            
            // Put the names into the return value
            while (queryResult.next()) {
                result.add(queryResult.getString(1));
            }
        } catch (SQLException e) {
            throw new MembershipSourceException(e);
        } catch (Exception e) {
            throw new MembershipSourceException(e, "ERR.014.407.0088", TextManager.INSTANCE.getText("ERR.014.407.0088"));
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }

        // Return with the result
        return result;
    }

    private Set changeUIDsToNames(final Collection uids)
    	throws SQLException {
        
    	HashSet nameResults = new HashSet();
        
        // An empty collection returns here before any SQL is built, because an empty list would
        // render as "IN  (  )", which is not valid SQL.
        if ((uids == null) || (uids.size() == 0)) {
        	return nameResults;
        }
        
// Configure the SQL
        String preSQL = "SELECT MM_PRINCIPALS.PRINCIPALNAME " 
            + " FROM MM_PRINCIPALS " 
            + " WHERE MM_PRINCIPALS.PRINCIPALUID  IN ";
            
            // Builds the IN list from each element's toString, so callers must pass numeric UIDs.
            // Example: {3, 8} gives "... PRINCIPALUID  IN  ( 3,8 ) ".
            StringBuffer sb = new StringBuffer(preSQL);
        sb.append(" ( ");
        Iterator iter = uids.iterator();
        if (iter.hasNext()) {
            sb.append(iter.next().toString());
        }
        while (iter.hasNext()) {
            sb.append(",");
            sb.append(iter.next().toString());
        }
        sb.append(" ) ");
        
        String sql = sb.toString();
        
        // JDBC objects
        PreparedStatement statement = null;
        ResultSet names;
        
        try {
            statement = this.jdbcConnection.prepareStatement(sql);
            
            names = statement.executeQuery();
            
            // UIDs with no principal row are dropped. Duplicate names collapse in the set, so the
            // result can be smaller than the input.
            while (names.next()) {
                String groupName = names.getString(1);
                // If it is not already in the result set, add it
                nameResults.add(groupName);
            }
            
            return nameResults;
        } catch (SQLException sx) {
            throw sx;
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
            }
        }
    }
    
    /**
     * Always writable; updates go through executeActions.
     */
    public boolean isWritable() {
        return true;
    }

    /**
     * This method retrieves the exact case of the name of a principal, given the loginName.  If there is no principal found, 
     * this method returns null.
     * @param principalName
     * @param userOrAdmin flag to signal that a principal search should be for a user or admin or group type
     * @return The exact case name of the principal, or null if there is no matching principal found 
     * @throws MembershipSourceException if the lookup fails
     */
    private String verifyPrincipalExists(final String principalName, final boolean userOrAdmin)
    	throws MembershipSourceConnectionException, MembershipSourceException {

        // Resolves a name case-insensitively to its stored spelling. The user flag accepts 'User'
        // or 'Admin' types; otherwise only 'Group'. Returns null when absent, never an empty
        // string.
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Attempting to verify existance of principal", principalName, 
                                                       "from JDBC provider"});
        
        // Check for bad argument
        if ((principalName == null) || (principalName.trim().length() == 0)) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.407.0082"));
        }
        
        // Create the return value
        String name = null;
        
        // Create the interim results
        PreparedStatement statement = null;
        ResultSet results;
        
        try {
            // Prepare the query
            String sql = (userOrAdmin 
            			 ? "SELECT MM_PRINCIPALS.PRINCIPALNAME FROM MM_PRINCIPALS, MM_PRINCIPALTYPES "
            			   + " WHERE MM_PRINCIPALS.PRNCPL_UPPR = ? " 
            			   + " AND MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID "
            			   + "AND  (MM_PRINCIPALTYPES.PRINCIPALTYPE =  'User' " 
                		   + " OR MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Admin' " + ")"
            			: "SELECT MM_PRINCIPALS.PRINCIPALNAME FROM MM_PRINCIPALS, MM_PRINCIPALTYPES "
                 		   + " WHERE MM_PRINCIPALS.PRNCPL_UPPR = ? " 
                 		   + " AND MM_PRINCIPALS.PRINCIPALTYPEUID = MM_PRINCIPALTYPES.PRINCIPALTYPEUID " 
                 		   + "AND MM_PRINCIPALTYPES.PRINCIPALTYPE =  'Group' ");

            LogManager.logTrace("MEMBERSHIP", new Object[]{"Verifiy principal exists SQL: <", sql, ">"});
            statement = this.jdbcConnection.prepareStatement(sql);
            
            // Set the bind variable and execute
            statement.setString(1, principalName.toUpperCase());
            results = statement.executeQuery();
            // Only the first match is used.
            if (results.next()) {
                name = results.getString(1);  // Should never be multiple but just in case
            }
        } catch (SQLException e) {
            String msg = TextManager.INSTANCE.getText("ERR.014.407.0083", principalName);
            LogManager.logTrace("MEMBERSHIP", e, msg);
            throw new MembershipSourceException(e, "ERR.014.407.0083", msg);
        } catch (Exception e) {
            String msg = TextManager.INSTANCE.getText("ERR.014.407.0084", principalName);
            LogManager.logTrace("MEMBERSHIP", e, msg);
            throw new MembershipSourceException(e, "ERR.014.407.0084", msg);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                    statement = null;
                } catch (SQLException e) {
                    I18nLogManager.logError("MEMBERSHIP", "ERR.014.407.0081", e);
                }
            }
        }
        
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Principal <", principalName, "> exists in JDBC provider? <", 
                                                       new Boolean(name != null), ">"});
        
        // Return the principal name
        return name;
    }

    /**
     * Manual demo: opens a read transaction and prints every user principal, then looks up one
     * name as a user and as a group.
     */
    public static void main(final String[] args) {
        
        String userName = "sample_user";

        try {
            // Create a ManagedConnectionFactory
            Properties props = new Properties();
            
            props.put("com.brabelia.common.connection.ManagedConnection.Driver", "oracle.jdbc.driver.OracleDriver");
            props.put("com.brabelia.common.connection.ManagedConnection.Protocol", "oracle:thin");
            props.put("com.brabelia.common.connection.ManagedConnection.Database", "@dbhost.example:1521:DB01");
            props.put("com.brabelia.common.connection.ManagedConnection.User", userName);
            props.put("com.brabelia.common.connection.ManagedConnection.Password", "<password>");
            
            Properties spiConnectionEnvironment = props;
            
            props = new Properties();
            props.put("com.brabelia.common.connection.ManagedConnectionPool.Factory", 
                    "com.brabelia.platform.security.membership.spi.jdbc.JDBCMembershipSourceFactory");
            Properties poolEnvironment = props;
            
            // Create a ManagedConnectionPool
            ManagedConnectionPool connectionPool = new ManagedConnectionPool(poolEnvironment, spiConnectionEnvironment);
            
            // Get a connection
            JDBCMembershipSourceTransaction transaction = 
                (JDBCMembershipSourceTransaction) connectionPool.getReadTransaction();

            Collection principals = new ArrayList();
            principals.add("BrabeLiaAdmin");

            Set userNames = transaction.getUsernames();
            Iterator itr = userNames.iterator();
            System.out.println("\nAll Users:");
            while (itr.hasNext()) {
                
                String user = (String) itr.next();
                System.out.println("\n  User: " + user);

                BrabeLiaPrincipal principal = transaction.getPrincipalForUser(user);
                System.out.println("  Principal: [" + principal + "]");
            }

            String name = "fred";
            Boolean nameAvailable = new Boolean(
                 transaction.getPrincipalForUser(name) == null
                 && transaction.getPrincipalForGroup(name) == null); 
            System.out.println(" >>> Username <" + name + "> available? " + nameAvailable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
