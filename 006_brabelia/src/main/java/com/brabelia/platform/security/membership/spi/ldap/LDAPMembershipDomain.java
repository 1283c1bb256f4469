/*
 * Serves user and group membership queries for one configured domain by taking read transactions
 * from a managed connection pool and handing each query to them. initialize must run first: it
 * copies and freezes the supplied properties, reads the domain name and retry count, splits the
 * remaining keys into a connection environment and a pool environment, builds the pool, and only
 * then marks the domain open. Each query method except getPrincipalAttributes checks the shared
 * closed flag, then makes up to the retry count of attempts, each on its own transaction that is
 * closed in a finally block. Connection-level failures are logged and retried, while other source
 * failures usually become security exceptions that end the call at once.
 */
package com.brabelia.platform.security.membership.spi.ldap;

import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.common.connection.ManagedConnectionException;
import com.brabelia.common.connection.ManagedConnectionPool;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.properties.UnmodifiableProperties;
import com.brabelia.common.util.PropertiesUtils;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.membership.spi.MembershipDomainInterface;
import com.brabelia.platform.security.membership.spi.MembershipSourceConnectionException;
import com.brabelia.platform.security.membership.spi.MembershipSourceException;
import com.brabelia.platform.security.membership.spi.MembershipSourceTransaction;
import com.brabelia.platform.service.api.exception.ServiceStateException;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The pool, frozen environment, domain name and retry count are set during initialize and only
 * read afterwards by the query methods, so one instance serves one domain for its whole life.
 */
public class LDAPMembershipDomain implements MembershipDomainInterface {
    /**
     * Stays null until initialize builds it, which is why every query method tests isClosed before
     * asking for a transaction.
     */
    private ManagedConnectionPool connectionPool;

    /**
     * With this default each query makes exactly one attempt, so a connection failure yields the
     * method's default result instead of a second try.
     */
    private static final int DEFAULT_RETRIES = 1;

    /**
     * Frozen copy of the properties given to initialize; toString prints every entry of it.
     */
    private Properties environment = null;
    private String domainName;
    /**
     * Counts total attempts per query, not extra attempts after the first. The loops test with !=
     * rather than <, so a value of 0 means the source is never contacted and each method returns
     * its starting value, false or null.
     */
    private int retries = DEFAULT_RETRIES;
    /**
     * Starts true so a domain that was never initialized, or whose pool failed to build, rejects
     * every query; only the last step of initialize clears it.
     */
    private boolean isClosed = true;

    /**
     * Calling any query before this returns, or after it has thrown, ends in the closed-domain
     * error because the flag is still true.
     */
    public void initialize(Properties env) throws ServiceStateException {
        // Runs before the property copying so domainName is already set when the pool-failure
        // message below is built. The copying itself reads the caller's env directly, not the
        // frozen copy.
        setEnvironment(env);
        
        // ..........................................................
        // parse the environment for the connection properties which are passed
        // into the managed connection during creation.
        //
        // also parse the environment for the connection pool properties
        // which are needed when creating the connection pool used by this domain.
        // ..........................................................
        //
        // any property that is added to the 'spiConnectionEnvironment' properties
        // below will be used during construction of managed connections in
        // the ConnectionFactory implementation.
        //
        // security.membership.connection.<property-name> is translated to the following:
        // com.brabelia.common.connection.ManagedConnection.<property-name>
        //
        Properties props = new Properties();
        // Each key is copied only when present in env; an absent key is simply left out of props,
        // so the connection environment holds only what was configured.
        addProperty(env, "security.membership.connection.Driver", props, "com.brabelia.common.connection.ManagedConnection.Driver");       
        addProperty(env, "security.membership.connection.Protocol", props, "com.brabelia.common.connection.ManagedConnection.Protocol");
        addProperty(env, "security.membership.connection.Database", props, "com.brabelia.common.connection.ManagedConnection.Database");
        // The membership key Principal is stored under the managed connection's User key, so
        // configuration calls the bind identity Principal while the connection environment
        // receives it as User.
        addProperty(env, "security.membership.connection.Principal", props, "com.brabelia.common.connection.ManagedConnection.User");
        addProperty(env, "security.membership.connection.Password", props, "com.brabelia.common.connection.ManagedConnection.Password");

        // the following properties added to the 'spiConnectionEnvironment'
        // are specific to Membership.
        addProperty(env, "security.membership.connection.LDAP_UserAttribute", props, "security.membership.connection.LDAP_UserAttribute");       
        // These membership-specific keys, like the user attribute key just above, are copied under
        // their unchanged names, so they reach the connection environment with the
        // security.membership.connection prefix still on them, unlike the renamed keys above.
        addProperty(env, "security.membership.connection.LDAP_GroupAttribute", props, "security.membership.connection.LDAP_GroupAttribute");       
        addProperty(env, "security.membership.connection.LDAP_MembershipAttribute", props, "security.membership.connection.LDAP_MembershipAttribute");       
        addProperty(env, "security.membership.connection.LDAP_GroupByAttribute", props, "security.membership.connection.LDAP_GroupByAttribute");       
        addProperty(env, "security.membership.connection.LDAP_GroupByHierarchical", props, "security.membership.connection.LDAP_GroupByHierarchical");       
        addProperty(env, "security.membership.connection.GroupHome", props, "security.membership.connection.GroupHome");       
        addProperty(env, "security.membership.connection.UserHome", props, "security.membership.connection.UserHome");       
        // The wrapper keeps the pool and its connections from altering these settings; props is
        // then pointed at a new object rather than cleared, so the wrapped connection settings are
        // left as they are.
        Properties spiConnectionEnvironment = new UnmodifiableProperties(props);

        // any property that is added to the 'poolEnvironment' properties
        // below will be used during construction of the connection pool in
        // this domain component.
        //
        // security.membership.connection.<property-name> is translated to the following:
        // com.brabelia.common.connection.ManagedConnectionPool.<property-name>
        //
        props = new Properties();
        // Pool settings form a second, separate environment: Factory and MaximumAge keep their
        // suffix, while MaximumConcurrentReaders is stored under the pool's MaximumConcurrentUsers
        // key.
        addProperty(env, "security.membership.connection.Factory", props, 
                                "com.brabelia.common.connection.ManagedConnectionPool.Factory");
        addProperty(env, "security.membership.connection.MaximumAge", props, 
                                "com.brabelia.common.connection.ManagedConnectionPool.MaximumAge");
        addProperty(env, "security.membership.connection.MaximumConcurrentReaders", props, 
                                "com.brabelia.common.connection.ManagedConnectionPool.MaximumConcurrentUsers");
        Properties poolEnvironment = new UnmodifiableProperties(props);

        try {
            // Any failure while building the pool, checked or unchecked, lands in the catch below;
            // the domain then stays closed because setIsClosed(false) is never reached.
            connectionPool = new ManagedConnectionPool(poolEnvironment,spiConnectionEnvironment);
        } catch( Exception e ) {
            // The original exception is kept as the cause, and the message text is looked up with
            // the domain name as its argument.
            ServiceStateException se = new ServiceStateException(e,"ERR.014.407.0099",TextManager.INSTANCE.getText("ERR.014.407.0099",getDomainName()));
            I18nLogManager.logCritical("MEMBERSHIP","ERR.014.407.0100",se);
            // Logged as critical before being rethrown, so the caller of initialize receives the
            // same exception object that the log records.
            throw se;
        }

        // Opens the domain only after the pool exists, so no query can reach getReadTransaction
        // while connectionPool is still null.
        setIsClosed(false);
    }

    /**
     * Repeat calls, and calls on a domain that never opened, return at once. It only sets the
     * flag, after which every query fails with the closed-domain error.
     */
    public synchronized void shutdown() throws ServiceStateException {
        if (this.isClosed) return;
        this.isClosed=true;
        //TODO: shutdown the connectionPool?
    }

    /**
     * Written while holding the instance lock, the same lock shutdown holds when it reads and sets
     * the flag.
     */
    protected synchronized void setIsClosed(boolean closed){
        isClosed = closed;
    }

    /**
     * Clones the caller's properties before wrapping them, so later edits to the caller's object
     * do not reach this domain. A null argument gives an empty environment, which leaves
     * domainName null and retries at its default of 1.
     */
    private void setEnvironment(Properties props) {
        if (props == null) {
            environment = new Properties();
        } else {
            environment = PropertiesUtils.clone(props);
        }
        
        // Avoids wrapping a second time when the clone is already unmodifiable.
        if (! (environment instanceof UnmodifiableProperties)) {
            environment = new UnmodifiableProperties(environment);
        }
        
        // Used in nearly every log and error message below; it is null when the key is absent.
        domainName = environment.getProperty("security.membership.DomainName");

        // Example: "3" gives three attempts per query, while "abc" makes parseInt throw
        // NumberFormatException, which the catch below logs as a warning along with the unchanged
        // count, so retries stays at 1.
        String retryValue = environment.getProperty("security.membership.connection.Retries");
        if (retryValue != null ) {
            try {
                int parsedRetries = Integer.parseInt(retryValue);
                // A negative count raises an exception that is logged as critical; the catch below
                // then takes it like a parse failure, so retries keeps its previous value and
                // initialize carries on.
                if (parsedRetries < 0) {
                    ServiceStateException e = new ServiceStateException("ERR.014.407.0047",TextManager.INSTANCE.getText("ERR.014.407.0047"));
                    I18nLogManager.logCritical("MEMBERSHIP","ERR.014.407.0048",e,new Object[]{domainName});
                    throw e;
                }
                // Zero passes this check; see the retries field for its effect on the query loops.
                retries = parsedRetries;

            } catch( Exception e ) {
                // an invalid value keeps the current retry count
                I18nLogManager.logWarning("MEMBERSHIP","ERR.014.407.0049",new Object[]{domainName,retryValue,Integer.toString(retries)});
            }
        }
    }

    /**
     * Asks the source to check the user's credentials and returns its answer from the first
     * attempt that completes. Connection failures are logged and retried, a general source failure
     * is rethrown at once, and if every attempt fails at the connection level the result is false.
     */
    public boolean authenticateUser(String username, Credentials credential, String applicationName)
        throws BrabeLiaSecurityException {

        // Checked before anything touches the pool, which is null until initialize succeeds.
        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        
        boolean authenticated = false;
        // Example with retries 2: attempt one throws MembershipSourceConnectionException, which is
        // logged, its transaction is closed in finally and the retry detail is logged; attempt two
        // returns true, which the method returns after that attempt's finally has run.
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                
                // Each attempt takes its own transaction, so a failed attempt's transaction is
                // closed before the next one is opened.
                transaction = getReadTransaction();
                authenticated = transaction.authenticateUser(username,credential,applicationName);
                // The finally block still runs after this return and closes the transaction; the
                // return value is already fixed, so a failure to close only adds a log entry.
                return authenticated;
                
            } catch (ManagedConnectionException e) {
                //catches issues with IO on the socket connection
                I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch (MembershipSourceConnectionException e) {
                //catches connection issues to the actual data store.
                I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
            	//let other exceptions fall through
            	throw new BrabeLiaSecurityException(e,"ERR.014.407.0053",TextManager.INSTANCE.getText("ERR.014.407.0053",domainName));
            } finally {
                // Runs on success, on a retryable failure and on a rethrow alike. Close errors are
                // logged and swallowed so they never replace the method's result or an exception
                // already on its way out.
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            // Reached only after a caught connection-level failure, since success returns and
            // general source errors throw; it is logged after the final failed attempt too, even
            // though no further attempt follows.
            LogManager.logDetail("MEMBERSHIP","Domain: \"" + domainName + "\" - Attempting to retry authentication of user.");
        }
        // Only reached when every attempt failed at the connection level, so the value here is
        // always false.
        return authenticated;
    }
    
    /**
     * Maps a trusted token to a principal name. Unlike the other queries, general source failures
     * are also logged and retried here instead of rethrown, so once every attempt has failed for
     * any of the three reasons the method returns null.
     */
    public String getPrincipalNameForTrustedToken(Serializable token)
    throws MembershipSourceConnectionException, BrabeLiaSecurityException {
    	
        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        
        String principalName = null;
        // The retry detail logged inside this loop reuses the wording from authenticateUser.
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
               
                transaction = getReadTransaction();
                principalName = transaction.getPrincipalNameForTrustedToken(token);
                return principalName;
                
            } catch (ManagedConnectionException e) {
                //catches issues with IO on the socket connection
                I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch (MembershipSourceConnectionException e) {
                //catches connection issues to the actual data store.
                I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch (MembershipSourceException e) {
                //catches general exceptions thrown by the SPI
            	I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0055",e,new Object[]{domainName});
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" + domainName + "\" - Attempting to retry authentication of user.");
        }
        // Null whenever no attempt completed, including when every attempt hit a general source
        // error.
        return principalName;
    }    

    /**
     * Connection failures are retried; any other source failure becomes a
     * BrabeLiaSecurityException without the domain name in its text, and exhausting all attempts
     * gives false.
     */
    public boolean hasPrincipalForUser(String username) throws BrabeLiaSecurityException{
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Checking if principal object for user ", username, " exists in domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        
        boolean result = false;
        for( int i=0; i!=this.retries; i++ ) {
        	MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.hasPrincipalForUser(username);
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0056",e,new Object[]{domainName});
			} catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0056",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0057",TextManager.INSTANCE.getText("ERR.014.407.0057"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" + domainName + "\" - Attempting to retry determining if user principal exists");
        }
        // After every attempt has failed at the connection level this is the starting false, the
        // same value a completed lookup gives for a user the source does not hold.
        return result;
    }

    /**
     * Group counterpart of hasPrincipalForUser, with the same retry rules and its own error codes.
     */
    public boolean hasPrincipalForGroup(String groupname) throws BrabeLiaSecurityException{
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Checking if principal object for user ", groupname, " exists in domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        boolean result = false;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.hasPrincipalForGroup(groupname);
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0058",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0058",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0059",TextManager.INSTANCE.getText("ERR.014.407.0059"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" + domainName + "\" - Attempting to retry determining if group principal exists");
        }
        return result;
    }

    /**
     * Returns the principal exactly as the transaction gives it, without replacing a null; null is
     * also the result when every attempt failed at the connection level.
     */
    public BrabeLiaPrincipal getPrincipalForUser( String username ) throws BrabeLiaSecurityException {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting principal object for user ", username, " from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        BrabeLiaPrincipal result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getPrincipalForUser(username);
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0060",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0061",TextManager.INSTANCE.getText("ERR.014.407.0061"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of user principal");
        }
        return result;
    }

    /**
     * Group counterpart of getPrincipalForUser; a connection-level failure of the source gets its
     * own error code here, distinct from the pool failure code.
     */
    public BrabeLiaPrincipal getPrincipalForGroup( String name ) throws BrabeLiaSecurityException {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting principal object for group ", name, " from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        BrabeLiaPrincipal result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getPrincipalForGroup(name);
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0062",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0063",TextManager.INSTANCE.getText("ERR.014.407.0063"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of group principal");
        }
        return result;
    }

    /**
     * A completed attempt never yields null, because a null set from the source becomes an empty
     * HashSet; null comes back only when all attempts failed at the connection level.
     */
    public Set getUserNames() throws BrabeLiaSecurityException{
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting user names from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }
        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getUsernames();
                // Normalising here lets callers iterate the result of a completed call without
                // checking for null.
                if (result == null) {
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0064",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0065",TextManager.INSTANCE.getText("ERR.014.407.0065"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of user names");
        }
        return result;
    }

    /**
     * Same flow as getUserNames applied to groups, with its own error codes for source failures.
     */
    public Set getGroupNames()
        throws BrabeLiaSecurityException
    {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting group names from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getGroupnames();
                if (result == null){
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0066",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0067",TextManager.INSTANCE.getText("ERR.014.407.0067"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of group names");
        }
        return result;
    }

    /**
     * Same flow as getGroupNames; which groups count as roots is decided by the transaction, not
     * here.
     */
    public Set getRootGroupNames()
        throws BrabeLiaSecurityException
    {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting root group names from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getRootGroupnames();
                if (result == null){
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0068",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
				throw new BrabeLiaSecurityException(e,"ERR.014.407.0069",TextManager.INSTANCE.getText("ERR.014.407.0069"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of root group names");
        }
        return result;
    }

    /**
     * explicitMembershipOnly is passed to the transaction unchanged, and its error codes and retry
     * wording are shared with getUserNames.
     */
    public Set getGroupsForUser( String username, boolean explicitMembershipOnly )
        throws BrabeLiaSecurityException
    {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting groups for user ", username, " from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getGroupsForUser(username, explicitMembershipOnly);
                if (result == null) {
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0064",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
                throw new BrabeLiaSecurityException(e,"ERR.014.407.0065",TextManager.INSTANCE.getText("ERR.014.407.0065"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of user names");
        }
        return result;
    }

    /**
     * Same flow, error codes and log wording as getGroupsForUser, applied to a group name.
     */
    public Set getGroupsForGroup(String groupName, boolean explicitMembershipOnly) throws BrabeLiaSecurityException {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting groups for group ", groupName, " from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getGroupsForGroup(groupName, explicitMembershipOnly);
                if (result == null) {
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0064",e,new Object[]{domainName});
            } catch( MembershipSourceException e) {
                throw new BrabeLiaSecurityException(e,"ERR.014.407.0065",TextManager.INSTANCE.getText("ERR.014.407.0065"));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of user names");
        }
        return result;
    }

    /**
     * Failure messages here carry both the domain and the group name, unlike most queries above,
     * which give only the domain.
     */
    public Set getGroupMembersOfGroup(String groupName)
        throws BrabeLiaSecurityException
    {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting group members of group ", groupName, " from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getGroupMembersOfGroup(groupName);
                if (result == null){
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0070",e, new Object[]{domainName, groupName});
            } catch( MembershipSourceException e) {
                throw new BrabeLiaSecurityException(e,"ERR.014.407.0071",TextManager.INSTANCE.getText("ERR.014.407.0071",groupName, domainName));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of group members of group " + groupName);
        }
        return result;
    }

    /**
     * User-member counterpart of getGroupMembersOfGroup, with the group name again included in its
     * failure messages.
     */
    public Set getUserMembersOfGroup(String groupName)
        throws BrabeLiaSecurityException
    {
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting group members of group ", groupName, " from domain ", domainName});

        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        Set result = null;
        for( int i=0; i!=this.retries; i++ ) {
            MembershipSourceTransaction transaction = null;
            try {
                transaction = getReadTransaction();
                result = transaction.getUserMembersOfGroup(groupName);
                if (result == null){
                	result = new HashSet();
                }
                return result;
            } catch (ManagedConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0052",e,new Object[]{domainName});
            } catch( MembershipSourceConnectionException e) {
				I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0072",e, new Object[]{domainName, groupName});
            } catch( MembershipSourceException e) {
                throw new BrabeLiaSecurityException(e,"ERR.014.407.0073",TextManager.INSTANCE.getText("ERR.014.407.0073",groupName, domainName));
            } finally {
                if( transaction != null ) {
                    try {transaction.close();}catch (Exception e) {
                        I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                    }
                    transaction=null;
                }
            }
            LogManager.logDetail("MEMBERSHIP","Domain: \"" +domainName +"\" - Attempting to retry access of user members of group " + groupName);
        }
        return result;
    }
        
    /**
     * True before initialize completes and again after shutdown.
     */
    public boolean isClosed() {
        return isClosed;
    }

    /**
     * Null when the environment held no domain name key.
     */
    public String getDomainName() {
        return domainName;
    }
    
	/**
	 * Makes a single attempt: there is no retry loop here, and every failure, whether from the
	 * pool, the connection or the source, leaves as a MembershipException.
	 */
	public Map getPrincipalAttributes(int principalType) throws MembershipException, BrabeLiaSecurityException {
        // The trace treats type 1 as Group and every other value as User; the number itself goes
        // to the transaction unchanged.
        LogManager.logTrace("MEMBERSHIP", new Object[]{"Getting principal attributes for principal type: ", (principalType == 1 ? "Group" : "User")});
        
        if (isClosed){
            BrabeLiaSecurityException e = new BrabeLiaSecurityException("ERR.014.407.0050",TextManager.INSTANCE.getText("ERR.014.407.0050"));
            I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0051",e);
            throw e;
        }

        // Starts as the shared immutable empty map, and a null from the source is replaced by it,
        // so a completed call never returns null.
        Map result = Collections.EMPTY_MAP;
        MembershipSourceTransaction transaction = null;
        
        try {
            transaction = getReadTransaction();
            result = transaction.getPrincipalAttributes(principalType);
            if (result == null){
            	result = Collections.EMPTY_MAP;
            }
        } catch (ManagedConnectionException e) {
        	// Both connection-level cases build the same message and code, log it and throw with
        	// the original cause attached; general source errors below are thrown without being
        	// logged.
        	String msg = TextManager.INSTANCE.getText("ERR.014.407.0074", domainName);
			I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0074",e,new Object[]{domainName});
            throw new MembershipException(e,"ERR.014.407.0074",msg);

        } catch( MembershipSourceConnectionException e) {
        	String msg = TextManager.INSTANCE.getText("ERR.014.407.0074", domainName);
			I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0074",e,new Object[]{domainName});
            throw new MembershipException(e,"ERR.014.407.0074",msg);

        } catch( MembershipSourceException e) {
        	String msg = TextManager.INSTANCE.getText("ERR.014.407.0075", domainName);
            throw new MembershipException(e,"ERR.014.407.0075",msg);

        }finally {
            if( transaction != null ) {
                try {transaction.close();}catch (Exception e) {
                    I18nLogManager.logError("MEMBERSHIP","ERR.014.407.0054",e,new Object[]{domainName});
                }
                transaction=null;
            }
        }
    
		return result;
    }

    /**
     * Prints the domain name, then one line per property of the frozen environment as a quoted
     * name and quoted value, in whatever order the enumeration yields.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("\n  *** Domain: " + getDomainName() + " ***\n");
        Enumeration enumeration = environment.propertyNames();
        while(enumeration.hasMoreElements()) {
            String name = (String)enumeration.nextElement();
            buff.append("    \"" + name + "\": \t\"" + environment.getProperty(name) + "\"\n");
        }
        return buff.toString();
    }
  
    //---------------------------------------------------------------------------
    // HELPER METHODS
    //---------------------------------------------------------------------------

    private static void addProperty(Properties source, String sourceName, Properties props, String propName) {
        // A missing source key leaves props without that name instead of storing null, which
        // Properties, being a Hashtable, would reject with a NullPointerException.
        String value = source.getProperty(sourceName);
        if (value != null) { props.setProperty(propName,value); }
    }

	/**
	 * Obtains a read transaction from this domain's connection pool.
	 */
	private MembershipSourceTransaction getReadTransaction()
		throws ManagedConnectionException {
			// A ManagedConnectionException from the pool propagates to the caller's retry loop,
			// where it is logged and counts as a retryable failure; the cast assumes the pool
			// hands out membership transactions.
			return (MembershipSourceTransaction)this.connectionPool.getReadTransaction();
	}  
    
}
