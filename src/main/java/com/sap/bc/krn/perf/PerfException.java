package com.sap.bc.krn.perf;

/**
 * Exception used for errors reported from R3 perf library functions.
 * The return code is set with the error code returned from the perf function,
 * and the message is followed by that code.
 * Callers can get the code with getReturnCode().
 */
public class PerfException extends Exception
{
	private int ReturnCode;


	/** 
	 *
	 * @param ErrMessage error message
	 * @param RC error code return from PERF function 
	 */
	public PerfException(String ErrMessage, int RC)
	{
		// The code is appended after a space, so a message "open failed" with code 4 reads "open
		// failed 4".
		super(ErrMessage+" "+RC);
		ReturnCode = RC;
	}

	/**
	 * Get return code 
	 *
	 * @return return code 
	 */
	public int getReturnCode()
	{
		return(ReturnCode);
	}

}
