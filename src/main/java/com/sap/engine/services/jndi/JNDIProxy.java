package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.implserver.ServerContextInface;

import java.rmi.Remote;

/** 
 * Interface that represents a remote object used for 
 * getting new ServerContextImplementation(-s) for some specific
 * JNDI database:
 * 
 */
public interface JNDIProxy extends Remote {

	/** 
	 * Gets new ServerContextImplementation that can be used to 
	 * navigate JNDI database using some JNDI context. 
	 * 
	 * @return	ServerContextImplementation object or null if such 
	 * 			cannot be obtained.
	 */
	
	public ServerContextInface getNewServerContext();
	
	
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
	 *
	 * @return	ServerContextImplementation object or null if such 
	 * 			cannot be obtained.
	 */
	
	public ServerContextInface getNewServerContext(boolean remoteAccess, 
												   boolean raFirstInDomain);
	
	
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
	
	public ServerContextInface getNewServerContext(boolean remoteAccess);
	
	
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
												   boolean beaLoggedIn);
	
} // end of JNDIProxy
