package com.sap.engine.lib.config.api;

/**
 * Represents return object for some of the {{@link LibraryFrameHandle}} table operations.
 *
 */
public interface ValueEvaluation {
	
	/**
	 * Provides the result of the evaluation operation.
	 * In case of failure it is likely if the method {{@link this#getException()}} is called this will return null.
	 * @return <code>String</code> representing result value or description.
	 */
	String getResult();


	/**
	 * Verifies whether the evaluation is successful or not. 
	 * This method indicates the reliability of the result result retrieved from {{link this#getResult()}}.
	 * All computed string values, retrieved, are guaranteed to be successfully evaluated.
	 * Are at least no syntax errors in them and could be 100% not NULL value.
	 * @return <code>boolean</code>  true if successful, otherwise
	 */
	boolean isSuccessful();
	
	/**
	 * Provides an indication of which is the raised exception. 
	 * This information is present only in the case if {@link this#isSuccessful()} return false.
	 * @return <code>Throwable</code>, see {{@link this#isSuccessful()}}
	 */
	Throwable getException();
}
