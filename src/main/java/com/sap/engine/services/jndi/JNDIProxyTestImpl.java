package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.implserver.ServerContextImpl;
import com.sap.engine.services.jndi.implserver.ServerContextInface;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistent.JNDIPersistentRepository;

/** 
 * Implementation of the JNDIProxy interface for testing purpose. 
 * Supply JNDIProxyTestImpl with the connection to JNDI data base
 * and root object of the tree and the JNDI will obtain it's
 * ServerContextImplementation(-s).
 * 
 *
 */
public class JNDIProxyTestImpl implements JNDIProxy {
	
	
	/**
	 * Persistent structure containing JNDI data.
	 */
	protected static JNDIPersistentRepository db = null;
	
	
	/**
	 * Root object of the JNDI tree.
	 */
	protected static JNDIHandle rootObject = null;
	
	
	/**
	 * Root container for the JNDI tree created by the network-server-api
	 * clients.
	 */
	protected static JNDIHandle jndiRootContainer = null;
	
	
	/**
	 * Public constructor for the objects of this class.
	 * Supply JNDIProxyTestImpl with the connection to JNDI 
	 * data base and root object of the tree and the JNDI 
	 * will obtain it's ServerContextImplementation(-s).
	 * @param	rep = the connection to JNDI data base.
	 * @param   root = root object of the tree.
	 * @param   rootCont = root container for the JNDI tree
	 * 					   created by the network-api users.
	 */
	public JNDIProxyTestImpl(JNDIPersistentRepository rep, JNDIHandle root, 
							JNDIHandle rootCont) {
		// These fields are static, so every new instance replaces the repository and roots used by
		// all existing instances.
		db = rep;
		rootObject = root;
		jndiRootContainer = rootCont;
	} // end of contructor
	
	
	/** 
	 * Gets new ServerContextImplementation that can be used to 
	 * navigate JNDI database using some JNDI context.
	 * 
	 * @return	ServerContextImplementation object or null if such 
	 * 			cannot be obtained.
	 */
	
	public synchronized ServerContextInface getNewServerContext() {
		// Each call takes a fresh repository connection, so each returned context holds its own
		// connection.
		try {
			// Without arguments the context always points to the remote-API part of the tree.
			return new ServerContextImpl(db.getNewConnection(), rootObject, 
					jndiRootContainer, true, false);
		} catch (Exception e) {
			// Any failure, including a null repository from an unset db, is printed and turned
			// into a null result rather than thrown.
			System.out.println("Error obtaining new ServerContextImplementation. " +
			"Exception is:");
			e.printStackTrace();
		}
		return null;
	} // end of getNewServerContext()
	
	
	/** 
	 * Gets new ServerContextImplementation that can be used to 
	 * navigate JNDI database using some JNDI context. Depending
	 * on the passed parameters the new ServerContextImplementation
	 * may point to different logical parts of the JNDI tree. 
	 * 
	 * @param  remoteAccess			- specifies if the nes ServerContextImplementation must
	 * 								  point to the part of the tree created using remote API
	 *								  or to the part of the tree create using network-server-api.
	 * @param  raFirstInDomain		- specifies that remote access connection 
	 * 								  corresponding to the first server running in an NWA Domain
	 * 								  is to be obtained in case that there is a connection.
	 
	 * @return	ServerContextImplementation object or null if such 
	 * 			cannot be obtained.
	 */
	
	public synchronized ServerContextInface getNewServerContext(boolean remoteAccess, 
											   boolean raFirstInDomain) {
		try {
			// raFirstInDomain is accepted but not passed on, so the domain-first choice has no
			// effect in this class.
			return new ServerContextImpl(db.getNewConnection(), rootObject, 
					jndiRootContainer, remoteAccess, false);
		} catch (Exception e) {
			System.out.println("Error obtaining new ServerContextImplementation. " +
			"Exception is:");
			e.printStackTrace();
		}
		return null;
	} // end of getNewServerContext(boolean, boolean)
	
	
	/** 
	 * Gets new ServerContextImplementation that can be used to 
	 * navigate JNDI database using some JNDI context. Depending
	 * on the passed parameters the new ServerContextImplementation
	 * may point to different logical parts of the JNDI tree. 
	 * 
	 * @param  remoteAccess			- specifies if the nes ServerContextImplementation must
	 * 								  point to the part of the tree created using remote API
	 *								  or to the part of the tree create using network-server-api.
	 * 
	 * @return	ServerContextImplementation object or null if such 
	 * 			cannot be obtained.
	 */
	
	public ServerContextInface getNewServerContext(boolean remoteAccess) {
		// Delegates with raFirstInDomain false; since the flag is ignored, the result matches the
		// two-argument call for the same remoteAccess.
		return getNewServerContext(remoteAccess, false);
	} // end of getNewServerContext


	/** 
	 * Gets new ServerContextImplementation that can be used to 
	 * navigate JNDI database using some JNDI context. Depending
	 * on the passed parameters the new ServerContextImplementation
	 * may point to different logical parts of the JNDI tree. 
	 * 
	 * @param  remoteAccess			- specifies if the ServerContextImplementation must
	 * 								  point to the part of the tree created using remote API
	 *								  or to the part of the tree create using network-server-api.
	 * @param  userName				- specifies the name of the user that the corresponding 
	 * 								  Context will be logged on with.
	 * @param  password 			- pass for the JNDI context.
	 * @param  beaLoggedIn			- specifies if the user should be logged in using
	 * 								  BEA-like authentication.
	 * 		 	 
	 * @return	ServerContextImplementation object or null if such 
	 * 			cannot be obtained.
	 */
	
	public ServerContextInface getNewServerContext(boolean remoteAccess, 
												   String userName,
												   String password,
												   boolean beaLoggedIn) {
		// userName, password and beaLoggedIn are not used, so no logon happens and the result
		// depends only on remoteAccess. This method is not synchronized, unlike the two above.
		try {
			return new ServerContextImpl(db.getNewConnection(), rootObject, 
					jndiRootContainer, remoteAccess, false);
		} catch (Exception e) {
			System.out.println("Error obtaining new ServerContextImplementation. " +
			"Exception is:");
			e.printStackTrace();
		}
		return null;
	} // end of getNewServerContext(boolean, String, String, boolean)
	
} // end of JNDIProxyTestImpl
