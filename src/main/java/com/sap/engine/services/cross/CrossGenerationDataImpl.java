package com.sap.engine.services.cross;

import com.sap.engine.interfaces.cross.CrossGenerationData;

/**
 * This is the implementation of the CrossGenerationData <code>interface</code>.
 */
public class CrossGenerationDataImpl implements CrossGenerationData {

	private String workingDir = null;
	private String[] clientSupport = null;
	private String[] serverSupport = null;
	
	/**
	 * Constructor.
	 * @param workingDir	specifies the directory where the classes have to be copied.
	 * @param clientSupport specifies which protocols the client should have support by.
	 * @param serverSupport specifies which protocols the server should have support by.
	 */
	public CrossGenerationDataImpl( String workingDir, String[] clientSupport, String[] serverSupport ) {
		// The arrays are stored as given, not copied, so later changes by the caller show through
		// the getters.
		this.workingDir = workingDir;
		this.clientSupport = clientSupport;
		this.serverSupport = serverSupport;
	}
	
	/**
	 * Returns the directory to copy the files.
	 * @return the destination directory.
	 */
	public String getDestinationDirectory() {
		return workingDir;
	}

	/**
	 * Tells the generation code what protocols to generate for the client.
	 */
	public String[] getClientSupport() {
		return clientSupport;
	}

	/**
	 * Tells the generation code what protocols to generate for the class.
	 */
	public String[] getSupport() {
		// Returns the server-side protocol list passed as serverSupport; there is no separate
		// getter for it.
		return serverSupport;
	}

}
