package com.brabelia.server.datatier.exceptions;

import com.brabelia.api.exception.BrabeLiaProcessingException;

/**
 * The ConnectorException is the superclass of different types of exceptions
 * that may be thrown by the data managers or connectors.  The subclasses of
 * ConnectorException may be used to indicate specific exception conditions for
 * purposes such as logging and error monitoring and may be helpful in classifying
 * problems.  All subclasses add no additional information, only semantics.  In
 * general, clients of the connector and the connectors themselves should not
 * treat subclasses of ConnectorException any differently (i.e. code should not
 * decide error handling based on class of exception); these classes throws as
 * generic ConnectorException.
 */
public class ConnectorException extends BrabeLiaProcessingException {

	/** The action index, which indicates the index of the server response that this exception was caused by. The count starts at 0. The default value is -1, which is counted as not set. */ 
	private int actionIndex = -1;

    /**
     * The action index is not a constructor argument; every constructor leaves it at -1 until
     * setActionIndex is called.
     */
    public ConnectorException() {
        super();
    }

    public ConnectorException(String message) {
        super(message);
    }

    public ConnectorException(String code, String message) {
        super(code, message);
    }

    public ConnectorException(Throwable e, String message) {
        super(e, message);
    }
    
    public ConnectorException(Throwable e, String code, String message) {
        super(e, code, message);
    }

	/**
	 * Set the index of the server response that this exception was caused by.  
	 * The value starts at 0.
	 * @param actionIndex int the index of the server response that this exception was caused by
	 */
	public void setActionIndex(int actionIndex){
		// Any int is stored without a range check. Since -1 means not set, real indexes should be
		// 0 or above.
		this.actionIndex = actionIndex;
	}

	/**
	 * Get the index of the server response that this exception was caused by.  
	 * The value starts at 0.
	 */
	public int getActionIndex(){
		// Returns -1 when setActionIndex was never called.
		return this.actionIndex;
	}

}
