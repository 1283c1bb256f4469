package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.interfaces.resourceset.ResourceSetFactory;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.applocking.command.DisplayOpenSessionsCommand;
import com.sap.engine.services.applocking.exception.AppLockingTechnicalLockException;
import com.sap.engine.session.usr.LoginSession;
import com.sap.engine.session.usr.UserContext;
import com.sap.engine.session.usr.UserContextAccessor;
import com.sap.engine.session.usr.UserContextException;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * This abstract class contains the locking capabilities of the AppLocking service and is used
 * as common ancestor of different service interfaces that implement each a lifetime model.
 *
 */

public abstract class AbstractBaseLocking {
	
	/**
	 * Java logging location
	 */
	private static final Location LOCATION 
    	= Location.getLocation(AbstractBaseLocking.class);
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER; 
	
	private static final Util UTIL = new Util();
	
	/**
	 * Timestatistics service instance.
	 */
	protected static TimeStatistics _timeStatistics;
	
	
	/**
	 * LockingContext instance.
	 */
	protected static LockingContext _lockingContext;
	
	
	/**
	 * TransactionManager instance.
	 */
	protected static TransactionManager _transactionManager;
	
	
	/**
	 * ThreadSystem instance.
	 */
	protected static ThreadSystem _threadSystem;
	
	
	/**
	 * Hashtable containing instances that represent the lifetime of user sessions or transactions.
	 */
	protected static Hashtable _lifetimeDescriptions = new Hashtable();	
	
	/**
	 * Reverse access to the hashtable <code>_lifetimeDescriptions</code>
	 */
	protected static Hashtable _lifetimeDescriptionsReverse = new Hashtable();	
	
	
	/**
	 * Dummy locking object to control access to lifetime description structures
	 */
	protected static int[] lifetimeStructureLock = new int[0];
	    
	    
	/**
	 * Is the service running (true) or stopped (false)?
	 */
	protected static boolean _serviceIsRunning = false;
	
    
    /**
	 * Constructor is called by a descendent of this class when the locking service is started.
	 */
	public AbstractBaseLocking(TimeStatistics timeStatistics, LockingContext lockingContext, 
																				TransactionManager transactionManager, ThreadSystem threadSystem){		
		final String METHOD = "<init>";
		
		// Only the first constructor call while the service is stopped sets the shared static
		// references. Later instances created while running reuse them, and their arguments are
		// ignored.
		if (!_serviceIsRunning) {
    		_timeStatistics = timeStatistics;
    		_lockingContext = lockingContext;
    		_transactionManager = transactionManager;
    		_threadSystem = threadSystem;
    		_serviceIsRunning = true;
    	}

		//ok
		LOCATION.pathT(METHOD, "success");	 
	    		
	}
	
	/**
	 * Asserts that the given lifetime is supported by the implementation.
	 */
	public abstract void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException;
	
	

	/**
	 * This method gets the active instance of <code>LifetimeDescription</code> for the 
	 * current thread, depending the object, that represents the lifetime. 
	 * 
	 * This method is used internally to reuse the active instance, in 
	 * particular to handle locks for several subacquisitions to be a logical one.
	 * 
	 * @param lifetime	- represents the liftime (transaction or user session).
	 * @param connection	- JDBC connection specified by the caller.
	 * @return			- the <code>LifetimeDescription</code> instance, that is associated with the current lifetime.
	 * @throws TechnicalLockException
	 * @throws IllegalArgumentException - thrown if parameters are not correct	 
	 */
	abstract LifetimeDescription getCurrentLifetimeDescription (byte lifetime, Connection connection) 
																throws TechnicalLockException, IllegalArgumentException;
	

    

   
    /**
     * Stop the service:
	 *
	 *	 - Clears all internal data and deactivates the open lifetime descriptions
	 *   - resets the service state to "not running"
	 * 
     */
    public final void stop(){
    	final String METHOD = "stop()";
    	try {
        	// log all sessions that are still open
    		LifetimeDescription[] descriptions = getLifetimeDescriptions();
    		// Descriptions are marked deactivated before the tables are cleared, so holders that
    		// still keep a reference can tell the description is no longer valid.
    		if (descriptions != null && descriptions.length != 0){
    			CATEGORY.warningT(LOCATION, METHOD,
					    "The service is stopping, but there are still sessions open.\n" +
						"This means, that the automatic removal of locks can not work any more.\n" +
						"It may be necessary to remove the locks from the open sessions manually.\n" +
						"The open sessions are:\n" +
						"======================\n" +
						"{0}", new Object[] { DisplayOpenSessionsCommand.formatLifetimeDescriptions(descriptions, true) } );
    			
    			for (int i = 0; i < descriptions.length; i++) {
					descriptions[i].setIsDeactivated(true);
				}
    		}
            
            //clear all data
            _lifetimeDescriptions.clear();
            _lifetimeDescriptionsReverse.clear();
            
            //ok
            LOCATION.pathT(METHOD, "success");  
        }
        finally {
        	//reset service state
            _serviceIsRunning = false;
        }
    }

    
    

    /**
     * This method is used to acquire a lock on a specified lock object name along with an argument and
     * a lock mode. The result of a successful call to <code>lockInternal</code> is that the specified name is
     * locked by the caller.
     *
     * @param lifetime  - Specifies the lifetime kind for which the lock will be set.
     * @param connection	- JDBC connection specified by the caller.
     * @param name      - The lock object identifier that should be locked.
     * @param argument  - The lock argument.
     * @param mode      - The lock mode character specifies the lock mode as exclusive ('E') or shared ('S').
     * @param timeout   - The timeout passed on to the lock call.
     * @exception LockException is thrown on errors as sketched below
     * <UL>
     * <LI>Name is already locked by somebody else.</LI>
     * <LI>The logged in user has changed during the user session.</LI>
     * </UL>.
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void lockInternal(byte lifetime, Connection connection, String name, String argument, char mode, int timeout) throws
    							LockException, TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "lockInternal(lifetime, connection, name, argument, mode, timeout)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, name={2},  argument={3}, mode={4}, timeout={5}", 
        		new Object[] {new Byte(lifetime), connection, name, argument, new Character(mode), new Integer(timeout)});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();	
    	LoginSession loginSession = null;
        
        // lifetime 2: user session
        if (lifetime == 2) {
            // The login session is captured before locking, so checkUserSwitch can compare it with
            // the session that is current after the lock call returns.
            UserContext userContext = UserContext.getCurrentUserContext();
            if (userContext == null) {
                throw new AppLockingTechnicalLockException("applocking_1003");
            }
            loginSession = userContext.getLoginSession();
        }
         
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //lock 
        _lockingContext.getAdministrativeLocking().lock(owner, name, argument, mode, user, timeout);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "create single lock");
		
		    
		
		//check during a user session, whether the logged in user has been changed
        String[] nameArray = { name };
        String[] argumentArray = { argument };
        char[] modeArray = { mode };
        if (lifetime == 2) {
            // The user switch is checked only after the lock is granted. If the login session
            // changed in the meantime, the lock just taken is removed again and a LockException is
            // thrown.
            checkUserSwitch(lifetime, nameArray, argumentArray, modeArray, owner, user, loginSession);
        }

        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, name={4}, argument={5}, mode={6}, timeout={7}",
                new Object[]{user, owner, new Byte(lifetime), connection, name, argument, new Character(mode), new Integer(timeout)});
        
    }



    /**
     * This method is used to acquire a lock on a specified lock object name along with an argument and
     * a lock mode, using a timeout of 0.
     *
     * @param lifetime  - Specifies the lifetime kind for which the lock will be set.
     * @param connection	- JDBC connection specified by the caller.
     * @param name      - The lock object identifier that should be locked.
     * @param argument  - The lock argument.
     * @param mode      - The lock mode character specifies the lock mode as exclusive ('E') or shared ('S').
     * @exception LockException is thrown on errors as sketched below
     * <UL>
     * <LI>Name is already locked by somebody else.</LI>
     * <LI>The logged in user has changed during the user session.</LI>
     * </UL>.
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void lockInternal(byte lifetime, Connection connection, String name, String argument, char mode) throws
    						LockException, TechnicalLockException, IllegalArgumentException {
    	// Timeout 0 is forwarded to the single-lock call.
    	lockInternal(lifetime, connection, name, argument, mode, 0);
    }



    /**
     * This method is used to acquire locks on the specified lock object names along with arguments and
     * lock modes. The result of a successful call to <code>lockInternal</code> is that the specified names are
     * locked by the caller.
     *
     * @param lifetime  - Specifies the lifetime kind for which the lock will be set.
     * @param connection	- JDBC connection specified by the caller.
     * @param name[]    - The lock object identifier that should be locked.
     * @param argument[]- The lock argument.
     * @param mode[]    - The lock mode character specifies the lock mode as exclusive ('E') or shared ('S').
     * @param timeout   - Only logged, not passed on to the lock call.
     * @exception LockException is thrown on errors as sketched below
     * <UL>
     * <LI>Name is already locked by somebody else.</LI>
     * <LI>The logged in user has changed during the user session.</LI>
     * </UL>.
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void lockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode, int timeout) throws
    							LockException, TechnicalLockException, IllegalArgumentException {
    	
    	final String METHOD = "lockInternal(lifetime, connection, name[], argument[], mode[], timeout)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, timeout={2}", 
        		   new Object[] {new Byte(lifetime), connection, new Integer(timeout)});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
    	LoginSession loginSession = null;
        
        // lifetime 2: user session
        if (lifetime == 2) {
            UserContext userContext = UserContext.getCurrentUserContext();
            if (userContext == null) {
                throw new AppLockingTechnicalLockException("applocking_1003");
            }
            loginSession = userContext.getLoginSession();
        }                         
        
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //lock 
        _lockingContext.getAdministrativeLocking().lock(owner, name, argument, mode, user);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "create multiple locks");
		
		
		//check during a user session, whether the logged in user has been changed
        if (lifetime == 2) {
            checkUserSwitch(lifetime, name, argument, mode, owner, user, loginSession);
        }


        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, timeout={4}", 
                new Object[]{user, owner, new Byte(lifetime), connection, new Integer(timeout)});
        
    }



    /**
     * This method is used to acquire locks on the specified lock object names along with arguments and
     * lock modes, using a timeout of 0.
     *
     * @param lifetime  - Specifies the lifetime kind for which the lock will be set.
     * @param connection	- JDBC connection specified by the caller.
     * @param name[]    - The lock object identifier that should be locked.
     * @param argument[]- The lock argument.
     * @param mode[]    - The lock mode character specifies the lock mode as exclusive ('E') or shared ('S').
     * @exception LockException is thrown on errors as sketched below
     * <UL>
     * <LI>Name is already locked by somebody else.</LI>
     * <LI>The logged in user has changed during the user session.</LI>
     * </UL>.
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void lockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode) throws
    									LockException, TechnicalLockException, IllegalArgumentException {
    	// Timeout 0 is forwarded, but the array variant only logs it.
    	lockInternal(lifetime, connection, name, argument, mode, 0);
    }



    /**
     * Unlocks the name but only, if it was locked by the specified session.
     *
     * @param lifetime    The session, for which the lock will be unset.
     * @param connection	- JDBC connection specified by the caller.
     * @param name      The lock object identifier that should be unlocked.
     * @param argument  The lock argument.
     * @param mode      mode of the lock to be unlocked (exclusive versus shared)
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void unlockInternal(byte lifetime, Connection connection, String name, String argument, char mode) throws
    								TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "unlock(lifetime, name, argument, mode)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, name={2}, argument={3}, mode={4}", 
        		new Object[] {new Byte(lifetime), connection, name, argument, new Character(mode)});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
        
                 
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //unlock 
        _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, true);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove single lock");
		
        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, name={4}, argument={5}, mode={6}", 
                new Object[]{user, owner, new Byte(lifetime), connection, name, argument, new Character(mode)});
        
    }





    /**
     * Unlocks the name but only, if it was locked by the specified session.
     *
     * @param lifetime    The session, for which the lock will be unset.
     * @param connection	- JDBC connection specified by the caller.
     * @param name      The lock object identifier that should be unlocked.
     * @param argument  The lock argument.
     * @param mode      mode of the lock to be unlocked (exclusive versus shared)
     * @param asynchronous	whether asynchronous unlock should be performed (true) or synchronous unlock (false)
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void unlockInternal(byte lifetime, Connection connection, String name, String argument, char mode,
    										boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "unlock(lifetime, connection, name, argument, mode, asynchronous)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, name={2}, argument={3}, mode={4}, asynchronous={5}", 
        		new Object[] {new Byte(lifetime), connection, name, argument, new Character(mode), new Boolean(asynchronous)});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
         
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //unlock 
        _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, asynchronous);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove single lock");
		
        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, name={4}, argument={5}, mode={6}", 
                new Object[]{user, owner, new Byte(lifetime), connection, name, argument, new Character(mode)});
        
    }



    /**
     * Unlocks the name but only, if it was locked by the specified session.
     *
     * @param lifetime    The session, for which the lock will be unset.
     * @param connection	- JDBC connection specified by the caller.
     * @param name[]      The lock object identifier that should be unlocked.
     * @param argument[]  The lock argument.
     * @param mode[]      mode of the lock to be unlocked (exclusive versus shared)
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void unlockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode) throws
    												TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "unlock(lifetime, connection, name[], argument[], mode[])";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}", new Object[] {new Byte(lifetime), connection});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
        
                 
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //unlock 
        _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, true);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove multiple locks");
		
        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user{0}, owner={1}, lifetime={2}, connection={3}",
                new Object[]{user, owner, new Byte(lifetime), connection});
        
    }



    /**
     * Unlocks the name but only, if it was locked by the specified session.
     *
     * @param lifetime    The session, for which the lock will be unset.
     * @param connection	- JDBC connection specified by the caller.
     * @param name[]      The lock object identifier that should be unlocked.
     * @param argument[]  The lock argument.
     * @param mode[]      mode of the lock to be unlocked (exclusive versus shared)
     * @param asynchronous	whether asynchronous unlock should be performed (true) or synchronous unlock (false)
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
     public void unlockInternal(byte lifetime, Connection connection, String[] name, String[] argument, char[] mode,
    										boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "unlock( lifetime, connection, name[], argument[], mode[], asynchronous)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, asynchronous={2}", 
        		new Object[] {new Byte(lifetime), connection, new Boolean(asynchronous)});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
        
                 
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //unlock 
        _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, asynchronous);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove multiple locks");
		
        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, asynchronous={4}",
                new Object[]{user, owner, new Byte(lifetime), connection, new Boolean(asynchronous)});
        
    }
    
    
    
    
    /**
     * Unlocks all locks from the lifetime instance associated with the specified lifetime (transaction or user session).
     *
     * @param lifetime    - The lifetime object identifier that specifies the resources which should be unlocked.
     * @param connection	- JDBC connection specified by the caller.
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void unlockAllInternal(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "unlockAll(lifetime, connection)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}", new Object[] {new Byte(lifetime), connection});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
        
                 
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //unlock 
        _lockingContext.getAdministrativeLocking().unlockAll(owner, true);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove locks for lifetime");
		
        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}", 
                new Object[]{user, owner, new Byte(lifetime), connection});
        
    }

    /**
     * Unlocks all locks from the lifetime instance associated with the specified lifetime (transaction or user session).
     *
     * @param lifetime    The lifetime object identifier that specifies the resources which should be unlocked.
     * @param connection	- JDBC connection specified by the caller.
     * @param asynchronous	whether asynchronous unlock should be performed (true) or synchronous unlock (false)
     * @exception TechnicalLockException is thrown and provides additional information on specific applocking errors.
     * @exception IllegalArgumentException is thrown if parameters are not correct
     */
    public void unlockAllInternal(byte lifetime, Connection connection, boolean asynchronous) 
    						throws TechnicalLockException, IllegalArgumentException {
    	final String METHOD = "unlockAllInternal(lifetime, connection, asynchronous)";
    	
    	long TIMESTATISTICS = _timeStatistics.startMeasurement(1);
        
        LOCATION.pathT(METHOD, "lifetime={0}, connection={1}, asynchronous={2}", 
        		new Object[] {new Byte(lifetime), connection, new Boolean(asynchronous)});
        
        
        // Check the current service state. This must be the pretest for all act API methods!
        checkServiceState();
        
        // Retrieve the lifetime context of the service depending on the lifetime of the caller: Create associated 
        // data structures, if necessary.
        LifetimeDescription lifetimeDescription = getCurrentLifetimeDescription(lifetime, connection);
        String owner = lifetimeDescription.getOwner();
        String user = lifetimeDescription.getUser();
        
                 
        LOCATION.pathT(METHOD, "user={0}, owner={1},", new Object[]{user, owner});
        
        //unlock 
        _lockingContext.getAdministrativeLocking().unlockAll(owner, asynchronous);
		_timeStatistics.endMeasurement(TIMESTATISTICS, LOCATION, METHOD, "remove locks for lifetime");
		
        
        //ok
        LOCATION.infoT(METHOD, "successfully executed for: user={0}, owner={1}, lifetime={2}, connection={3}, asynchronous={4}", 
                new Object[]{user, owner, new Byte(lifetime), connection, new Boolean(asynchronous)});
        
    }



    






	/**
	 * This method gets for an transaction object instance the described lifetime instance 
	 * <code>LifetimeDescription</code>. 
	 * If the associated instance of <code>LifetimeDescription</code> is not already existing, it 
	 * will be created and registered as <code>Synchronization</code> at the transaction.
	 * 
	 * This method is used internally to reuse the active instance, in  
	 * particular to handle locks for several subacquisitions to be a logical one.
	 * 
	 * @param transaction	-	the transaction object instance for which we request the described 
	 * or to-be-described lifetime.
	 * @return				-	the <code>LifetimeDescription</code> instance, that is described 
	 * by the transaction object instance.
	 * @throws TechnicalLockException
	 */
	protected LogicalLockingSynchronization getLifetimeDescriptionForTransaction(Transaction transaction) 
							throws TechnicalLockException {
		
		// Checking, creating and storing happen under one lock so that a transaction is given
		// exactly one description and one registered Synchronization.
		synchronized (lifetimeStructureLock) {
       	
			final String METHOD = "getLifetimeDescriptionForTransaction(transaction)";
			
			//get lifetimeDesription
			LogicalLockingSynchronization description = (LogicalLockingSynchronization)_lifetimeDescriptions.get(transaction);
			
			//check, if already existing
			if (description == null) {
				
				//try
				try {
					//create and register a new synchronization to the transaction
					LOCATION.pathT(METHOD, "will register Synchronization for new transaction");
					// Lifetime 1 (transaction) uses its own owner kind, separate from the
					// user-session owners created for lifetime 2.
					String owner = _lockingContext.getAdministrativeLocking().createUniqueOwnerApplocking((byte) 1);
					description = new LogicalLockingSynchronization(this, owner, transaction);
					LOCATION.pathT(METHOD, "user={0}, owner={1}", new Object[]{description.getUser(), description.getOwner()});
					// Registration comes before the put into the hashtables. If registration
					// throws, nothing is stored, and the next call tries again with a new owner.
					transaction.registerSynchronization(description);
					LOCATION.pathT(METHOD, "successfully registered in TransactionManager");    
					
					
					//save in hashtable
					_lifetimeDescriptions.put(transaction, description);
					// Both tables must be kept in step. removeLifetimeDescription finds the
					// transaction key through this reverse entry.
					_lifetimeDescriptionsReverse.put(description, transaction);
				}
				catch (SystemException exc) {
					//wrap and throw
					throw new AppLockingTechnicalLockException("applocking_1006", new Object[]{exc.getMessage()}, exc);
				}
				catch (RollbackException exc) {
					//wrap and throw
					throw new AppLockingTechnicalLockException("applocking_1006", new Object[]{exc.getMessage()}, exc);
				}
			}
	
			//return
			return description;
		}
  }


	/**
	 * This method gets for an session object instance the described lifetime instance 
	 * <code>LifetimeDescription</code>. 
	 * If the associated instance of <code>LifetimeDescription</code> is not already existing, it 
	 * will be created and stored as attribute of the user context.
	 * 
	 * This method is used internally to reuse the active instance, in  
	 * particular to handle locks for several subacquisitions to be a logical one.
	 * 
	 * @param userContext	- the session object instance for which we request the described 
	 * 						- or to-be-described lifetime.
	 * @return				- the <code>LifetimeDescription</code> instance, that is described by 
	 * 						- the session object instance.
	 * @throws TechnicalLockException
	 */
	protected AppLockingUserContextCallback getLifetimeDescriptionForSession(UserContext userContext) 
							throws TechnicalLockException {
		
		// Holding the lock across both the lookup and the addAttribute ensures that two threads
		// cannot create two descriptions with different owners for the same session.
		synchronized (lifetimeStructureLock) {
			
			final String METHOD = "getLifetimeDescriptionForSession(UserContext)";
			
			
			//get domain description from session
	        AppLockingUserContextCallback description = null;
	        try {
	            // The description is stored on the user context under "Applocking_Handler" rather
	            // than in the hashtables. For that reason getLifetimeDescriptions reads user
	            // sessions from the contexts, and stop() does not find them in
	            // _lifetimeDescriptionsReverse.
	            description = (AppLockingUserContextCallback)userContext.getAttribute("Applocking_Handler");
	        }
	        catch (IOException exc) {	            
	            //trace
	            LoggingHelper.traceThrowable(500, LOCATION, METHOD, exc);

	            //rethrow
	            throw new AppLockingTechnicalLockException("applocking_1015", new Object[]{exc.getMessage()}, exc);                        
	        }
	        catch (UserContextException exc) {
	            //trace
	            LoggingHelper.traceThrowable(500, LOCATION, METHOD, exc);

	            //rethrow
	            throw new AppLockingTechnicalLockException("applocking_1015", new Object[]{exc.getMessage()}, exc);
	        }
	        
			//check, if already existing
			if (description == null) {
	            
	            LOCATION.pathT(METHOD, "will register AppLockingUserContextCallback for new session");
            
	            // Disabled fail-over, or a mode that cannot be determined, gives an infrastructure
	            // owner from createUniqueOwner(). Any other mode gives an AppLocking owner for
	            // lifetime 2.
	            boolean isFailoverDisabledForApp = getApplicationFailoverMode().equalsIgnoreCase("disable");
            
	            String owner;
	            if(isFailoverDisabledForApp){
		            LOCATION.debugT(METHOD, "The application fail-over mode is disabled thus the lock will " +
		                    "be consider as Infrastructure lock i.e. the lock owner name will start with 'I'");
		        // Special lock owner name: lock owner name will start with 'I' - Infrastructure lock.
		        owner = _lockingContext.getAdministrativeLocking().createUniqueOwner();
	            }else{
		            LOCATION.debugT(METHOD, "The application fail-over mode is enabled thus the lock will " +
		                    "not be consider as Infrastructure lock i.e. the lock owner name will start with 'U'");
		        // Regular AppLocking way: lock owner name will start with 'U'	                
	                owner = _lockingContext.getAdministrativeLocking().createUniqueOwnerApplocking((byte) 2);
	            }

				description = new AppLockingUserContextCallback(this, owner, userContext);
				LOCATION.pathT(METHOD, "user={0}, owner={1}", new Object[]{description.getUser(), description.getOwner()});
				
		        //save in session
		        try {
		            userContext.addAttribute("Applocking_Handler", description);
		        }		        
		        catch (UserContextException exc) {
		            //trace
		            LoggingHelper.traceThrowable(300, LOCATION, METHOD, exc);

		            //rethrow
		            throw new AppLockingTechnicalLockException("applocking_1015", new Object[]{exc.getMessage()}, exc);                            
		        }
		        catch (IOException exc) {
		            //trace
		            LoggingHelper.traceThrowable(300, LOCATION, METHOD, exc);

		            //rethrow
		            throw new AppLockingTechnicalLockException("applocking_1015", new Object[]{exc.getMessage()}, exc);                    
		        }
		        
		        LOCATION.pathT(METHOD, "successfully registered in userContext");
			}

			//return
			return description;
		}
  }
	


   /**
    * Returns the fail-over mode of the current application, "disable" if it can not be determined.
    */
   private String getApplicationFailoverMode() {
        final String METHOD = "getApplicationFailoverMode()";
        
        String applicationName = getApplicationName();
        if(applicationName == null){                
            if(LOCATION.beDebug()){
                LOCATION.debugT(METHOD, "Could not obtain the application name. The " +
                                "FAILOVER_PROPERTY_DEFAULT_VALUE: disable will be used.");
            }
            // An unknown application falls back to "disable", which produces an infrastructure
            // lock owner.
            return "disable";
        }
        
        String applicationFailoverMode = (String)(AppLockingApplicationFrame.getAppsFailoverModeMap()).get(applicationName);
        if(applicationFailoverMode == null){
            if(LOCATION.beDebug()){
                LOCATION.debugT(METHOD, "The fail-over mode of application with name: '" +
                                applicationName + "' is: " + "disable");
            }
            return "disable";
        }

        // a leading '-' marks a mode that still has to be processed by the deploy listener
        if(applicationFailoverMode.startsWith("-")){
            (AppLockingApplicationFrame.getDeployListener()).processApplicationFailoverModeProperty(applicationName);
            // The map is read again because the deploy listener may have replaced the entry. This
            // second value is assumed to be non-null.
            applicationFailoverMode = (String)(AppLockingApplicationFrame.getAppsFailoverModeMap()).get(applicationName);
            
		// The deploy listener may leave the leading '-' in place. It is stripped here so the
		// caller's equalsIgnoreCase("disable") still matches, for example "-disable" becomes
		// "disable". The map entry itself keeps the '-'.
		if(applicationFailoverMode.startsWith("-")){
	            applicationFailoverMode = applicationFailoverMode.substring(1, applicationFailoverMode.length());		
		}
        }
        
        if(LOCATION.beDebug()){
            LOCATION.debugT(METHOD, "The application with name: '" + applicationName + "' has " +
                        "fail-over property value: " + applicationFailoverMode + ". ");
        }
        return applicationFailoverMode;
    }
    
    

    /**
     * Gets the object or transaction represented by the specified lifetime. If the related transaction or user session
     * is missing an exception will be thrown.
     *
     * @param lifetime
     * @return The related object of a transaction or a user session.
     * @throws TechnicalLockException
     * @throws IllegalArgumentException is thrown if parameters are not correct
     */
    protected Object getObjectForLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException {

    	final String METHOD = "getObjectForLifetime(lifetime)";
    	
        LOCATION.pathT(METHOD, "lifetime={0}", new Object[]{new Byte(lifetime)});

        // lifetime 1: transaction, lifetime 2: user session
        if ((lifetime != 1) && 
        					(lifetime != 2)) {
            
        	//throw
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0007",
            		new Object[]{"lifetime", new Byte(lifetime), "LockingConstants.LIFETIME_TRANSACTION, LockingConstants.LIFETIME_USERSESSION"});
            
        }
        
        //create by lifetime
        if (lifetime == 1) {
        
        	try {
	            Transaction currentTransaction = _transactionManager.getTransaction();
	            
	            LOCATION.pathT(METHOD, "currentTransaction={0}", new Object[]{currentTransaction});
	             
	            
	            // No context available
	            if (currentTransaction == null) {
	                throw new AppLockingTechnicalLockException("applocking_1004");
	            } else {
	                // Context not active or marked for rollback only
	                if (currentTransaction.getStatus() != Status.STATUS_ACTIVE
	                						&& currentTransaction.getStatus() != Status.STATUS_MARKED_ROLLBACK) {
	                    throw new AppLockingTechnicalLockException("applocking_1005");
	                }
	            }

	            //return
	            return currentTransaction;
        	}
        	//wrap se into tle
            catch (SystemException exc) {
        	  throw new AppLockingTechnicalLockException("applocking_1006", new Object[]{exc.getMessage()}, exc);
            }            
        }
        else {
        
	            UserContext currentUserContext = null;
	            try {
	                // A missing context and an IllegalStateException are both reported as the same
	                // applocking_1003 error.
	                currentUserContext = UserContext.getCurrentUserContext();
	            } catch (IllegalStateException exc) {
	                throw new AppLockingTechnicalLockException("applocking_1003");
	            }
	            if (currentUserContext == null) {
	                throw new AppLockingTechnicalLockException("applocking_1003");
	            }
	            
	            //return
	            return currentUserContext;
        }
    }

    /**
     * Retrieves all lifetime descriptions of transactions and user sessions.
     */
    public LifetimeDescription[] getLifetimeDescriptions() {
       
    	final String METHOD = "getLifetimeDescriptions()";
     	
    	LifetimeDescription[] resultTransactions = null;
                	
    	synchronized (lifetimeStructureLock) {
	       		
	        // The snapshot of transaction descriptions is copied under the lock. The user contexts
	        // are read outside it, so the combined result is not one consistent snapshot.
	        resultTransactions  = new LifetimeDescription[_lifetimeDescriptionsReverse.size()];                
	        int pos = 0;
	        for (Enumeration descriptions = _lifetimeDescriptionsReverse.keys(); descriptions.hasMoreElements();) {
	        	resultTransactions[pos++] = (LifetimeDescription) descriptions.nextElement();
	        }
    	}
    	
    	UserContextAccessor userContextAccessor = UserContext.getAccessor();
    	// no user context accessor available: only transaction descriptions
        if (userContextAccessor==null){
            return resultTransactions;
        } else {
            Collection result = Arrays.asList(resultTransactions);
            Collection userContexts = userContextAccessor.userContexts();
            
            Collection finalResult = new ArrayList();   
            
            LifetimeDescription lifeTimeDescription;            
            Iterator iterator = userContexts.iterator();
      
            int i = 0;
            while (iterator.hasNext()) {
                try {
                    UserContext element = (UserContext) iterator.next();
                    lifeTimeDescription = (LifetimeDescription)element.getAttribute("Applocking_Handler");
                    if (lifeTimeDescription != null) {
                        finalResult.add(lifeTimeDescription);
                    }                
                } catch (Exception e) {    
                    LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
                }
            }
            
            // User-session descriptions come first and transaction descriptions follow.
            finalResult.addAll(result);
                        
            LifetimeDescription[] finalResultLockingInfoTransport = new LifetimeDescription[finalResult.size()];                
            finalResultLockingInfoTransport = (LifetimeDescription[]) finalResult.toArray(finalResultLockingInfoTransport);
            
            return finalResultLockingInfoTransport;
        }
        
    }

    
    /**
     * Retrieves all lifetime descriptions of transactions and user sessions in Properties[] format.
     */
    public Properties[] getLifetimeDescriptionsAsProperties() {
       
    	final String METHOD = "getLifetimeDescriptions()";
        
    	Properties[] resultTransactionsData = null;
    	
    	Properties[] finalResultAsPropArr = null;

        
        /** Here we return a snapshot of the lock data that can not change anymore.
         */
    	synchronized (lifetimeStructureLock) {
	                
    		// The snapshots are taken while holding the lock, so the transaction entries cannot
    		// change while the array is being filled.
    		resultTransactionsData  = new Properties[_lifetimeDescriptionsReverse.size()];    		                
    		int pos = 0;
    		for (Enumeration descriptions  = _lifetimeDescriptionsReverse.keys(); descriptions.hasMoreElements();) {
    			resultTransactionsData[pos++] = ((LifetimeDescription)descriptions.nextElement()).getLifetimeDataSnapshot();
    		}
        }
        
    	UserContextAccessor userContextAccessor = UserContext.getAccessor();
    	// no user context accessor available: only transaction descriptions
        if (userContextAccessor==null){
            return resultTransactionsData;
        } else {
            
            Collection result = Arrays.asList(resultTransactionsData);
            Collection userContexts = userContextAccessor.userContexts();
            
            Collection finalResult = new ArrayList();       
            
            Properties lifeTimeDescriptionData;   
    		
    		
    		Iterator iterator = userContexts.iterator();
    	      
    		int i = 0;
    		while (iterator.hasNext()) {
    			try {
    			    UserContext element = (UserContext) iterator.next();
    			    LifetimeDescription lifeTimeDescription = (LifetimeDescription)element.getAttribute("Applocking_Handler");
    			    if (lifeTimeDescription != null) {
    			        lifeTimeDescriptionData = lifeTimeDescription.getLifetimeDataSnapshot();    			    
    			        // Sessions whose snapshot is null are left out. Snapshots from
    			        // transactions are added without this check.
    			        if (lifeTimeDescriptionData != null) {
    			            finalResult.add(lifeTimeDescriptionData);
    			        }
    			    }                
    			} catch (Exception e) {    
    			    LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
    			}
    		}
    		
    		finalResult.addAll(result);    		
                
    		finalResultAsPropArr  = new Properties[finalResult.size()];                
    		finalResultAsPropArr = (Properties[]) finalResult.toArray(finalResultAsPropArr);
            
            return finalResultAsPropArr;
        }
    }

	    
    /**
     * Check, whether the internal is still running or not and throws an appropriate exception.
     * 
     * This method <b>alone</b> must be the way to detect, whether the service is running or not!
     * 
     * @throws TechnicalLockException
     */
    public void checkServiceState() throws TechnicalLockException{
        // This is the only place that guards against use while the service is stopped. Every lock
        // and unlock entry point calls it before reaching _lockingContext.
        if (!_serviceIsRunning) {
            //throw 
            throw new AppLockingTechnicalLockException("applocking_1002",new Object[]{this, "applocking-service"});
        }
    }


    /**
     * Creates a new unique increasing number using the administrative locking.
     *
     * @return An increasing number.
     * @throws TechnicalLockException
     */
    public long getUniqueIncreasingNumber() throws TechnicalLockException {
    	
    	final String METHOD = "getLifetimeDescriptionForSession(session)";
    	
        long result = _lockingContext.getAdministrativeLocking().getUniqueIncreasingNumber();
        
        //ok
        LOCATION.pathT(METHOD, "successfully created unique increasing number: " + result);
        
        return result;
    }
    
    
    /**
     * Returns <code>_lockingContext</code>.
     * @return
     */
    protected final LockingContext getLockingContext() {
    	return _lockingContext;
    }


    /**
     * Returns <code>_threadSystem<code>.
     * @return
     */
	protected final ThreadSystem getThreadSystem() {
		return _threadSystem;
	}


    /**
     * Returns TransactionManager refernce
     */
        protected final TransactionManager getTransactionManager() {
                return _transactionManager;
        }


    

    
   /**
    * Marks the lifetime description as deactivated and removes it from the internal structures.
    *
    * @param description  lifetime description that should be removed
    */
   protected void removeLifetimeDescription(LifetimeDescription description) {

	   synchronized (lifetimeStructureLock) {

		    // The description is marked deactivated even when it is not found in the tables.
		    description.setIsDeactivated(true);
		    // Removal goes through the reverse table, so a description never stored there, such as
		    // a user-session description, is only marked as deactivated.
		    Object key = _lifetimeDescriptionsReverse.remove(description);
			if (key != null) {
		    	_lifetimeDescriptions.remove(key);
	   }
		    
    }
   }

    
    /**
     * Checks the potential switch of the logged in user. If it has changed, the given locks
     * are removed and afterwards a LockException is thrown.
     *
     * @param name  Lock name
     * @param argument  Lock argument
     * @param mode  Lock mode
     * @param owner Lock owner
     * @param user  Current lock user
     * @param loginSession Old login session
     * @throws LockException if the login session has changed.
     */
     private void checkUserSwitch(byte lifetime, String[] name, String[] argument, char[] mode,
                                  String owner, String user, LoginSession loginSession) throws LockException {
         final String METHOD = "checkUserSwitch(byte, String, String, String, char)";
         boolean userChanged = false;
         try {
             if (lifetime == 2) {
            	 
                 LoginSession loginSessionNew = UserContext.getCurrentUserContext().getLoginSession();
                 String userNew = "<N/A>";
                 if (loginSessionNew != null) {
                     userNew = loginSessionNew.getUserName();
                 }                 
                 
                 //not same
                 if (loginSessionNew != null || loginSession != null) {
                 

	                 // Either session being null counts as a change only when the other is not
	                 // null; two nulls are treated as no change. Sessions are compared with
	                 // equals, not by identity.
	                 if (loginSessionNew != null && !loginSessionNew.equals(loginSession)) {
	                     userChanged = true;
	                 }
	                 else if (loginSession != null && !loginSession.equals(loginSessionNew)) {
	                     userChanged = true;
	                 }

                 }
                                                                     
                 if (userChanged) {

                	 
                	 //clean the old locks
                     try {
                         LOCATION.infoT(METHOD, 
                        		 "Logged in user changed from {0} to {1}, old user = {2}, new user = {3}. Doing cleanup of lock (owner, name, argument, mode) = ({4}, {5}, {6}, {7})", 
                        		 new Object[] { loginSession, loginSessionNew, user, userNew, owner, name, argument, mode });
                         // Cleanup removes only the locks taken by this call, not every lock of
                         // the owner. The final false is passed as the asynchronous flag, so the
                         // removal finishes before the LockException below is thrown.
                         _lockingContext.getAdministrativeLocking().unlock(owner, name, argument, mode, false);
                     } catch (Exception ex) {
                         LoggingHelper.logThrowable(300, CATEGORY, LOCATION, METHOD, ex);
                     }
                 }
             }
         } catch (Exception ex) {
             // Any failure while checking, including a missing current user context, is logged and
             // swallowed. In that case userChanged stays false and the locks are kept.
             LoggingHelper.logThrowable(300, CATEGORY, LOCATION, METHOD, ex);
         }
         
         
         //throw 
         if (userChanged) {
        	 
             //single
        	 if (name.length == 1) {
	        	 throw new LockException ("kernel_1000", new Object[] {
	        			 UTIL.rightTrim(owner), 
	        			 UTIL.rightTrim(name[0]), UTIL.rightTrim(argument[0]), 
	        			 						new Character(mode[0]), user}, owner, user);
        	 }
        	 //multiple
        	 else {
	        	 throw new LockException ("kernel_1003", new Object[] {
	        			 new Integer(name.length), 
	        			 						owner}, owner, user);
        	 }
             
         }
     }
     
     /**
      * Returns the name of the application, if the ResourceSetFactory is accessible and can return
      * a ResourceSet which has the name of the application.
      * @return String which containst the name of the application
      */
     private String getApplicationName() {
         final String METHOD = "getApplicationName()";
         
         ResourceSetFactory resourceSetFactory = null;
         try {
             resourceSetFactory = AppLockingApplicationFrame.getResourceSetFactory();
         } catch (SystemException sysExc) {
             // trace the exception and continue without application name
             LOCATION.traceThrowableT(500, METHOD, "Error: ", sysExc);
         }
         if (resourceSetFactory == null) {
             if (LOCATION.beDebug()) {
                 LOCATION.debugT(METHOD, "Could not obtain the ResourceSetFactory from " +
                 		"AppLockingApplicationFrame.");
             }
             return null;
         }
         
         ResourceSet resourceSet = resourceSetFactory.getCurrentResourceSet();
         if (resourceSet == null) {
             if (LOCATION.beDebug()) {
                 LOCATION.debugT(METHOD, "Could not obtain the ResourceSet from ResourceSetFactory: " +
                 		resourceSetFactory);
             }
             return null;
         }
         
         String applicationName = resourceSet.getApplicationName();
         // An empty application name is treated like a missing one, which makes the fail-over mode
         // fall back to "disable".
         if (applicationName == null || applicationName.equals("")) {
             if (LOCATION.beDebug()) {
                 LOCATION.debugT(METHOD, "Could not obtain the application name from ResourceSet: " + 
                         resourceSet);
             }
             return null;
         }
         
         if (LOCATION.beDebug()) {
             LOCATION.debugT(METHOD, "The current application name is: '" + applicationName + "'.");
         }
         return applicationName;         
     }

}
