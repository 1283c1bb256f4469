/*
 * Exception raised while reading SDU archives: the constructors pass a pattern key, optional
 * parameters and an optional cause to DCBaseException, and the user object lets a thrower hand a
 * partial result to the catcher.
 */
package com.sap.engine.services.dc.util.readers.sdu_reader;

import com.sap.engine.services.dc.util.exception.DCBaseException;

public class SduReaderException extends DCBaseException {

	private static final long serialVersionUID = -7326982910080508337L;
	/**
	 * Transient, so it is dropped on serialization; null until setUserObject is called.
	 */
	private transient Object obj = null;
	
    public SduReaderException (String patternKey){
		super(patternKey);
    }
    
    public SduReaderException (String patternKey, Object[] parameters) {
		super(patternKey, parameters);
    }

    public SduReaderException (String patternKey, Throwable cause){
		super(patternKey, cause);
    }
    
    public SduReaderException (String patternKey, Object[] parameters, Throwable cause) {
		super(patternKey, parameters, cause);
    }
    
    public Object getUserObject(){
    	return obj;
    }
    
    public void setUserObject(Object obj){
    	this.obj = obj;
    }
}
