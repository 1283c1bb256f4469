package com.sap.engine.services.wsrm.api.interfaces.handlers;

/**
 * {@link SequenceInterface} interface gives access to the sequence manager and the sequence factory.
 */
public interface SequenceInterface {
	/**
	 * Obtain an instance of a {@link SequenceManager} interface for the given
	 * application instance.
	 * 
	 * @return instance that implements the {@link SequenceManager} functionality
	 */
	public SequenceManager getSequenceManager();
	
	/**
	 * Obtain an instance of a {@link SequenceFactory} interface for the given
	 * application instance.
	 * 
	 * @return instance that implements the {@link SequenceFactory} functionality
	 */
	public SequenceFactory getSequenceFactory();
}
