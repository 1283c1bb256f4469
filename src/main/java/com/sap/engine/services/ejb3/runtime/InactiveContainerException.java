/*
 * NoSuchObjectLocalException raised for a bean container that is not active, with or without a
 * message.
 */
package com.sap.engine.services.ejb3.runtime;

import javax.ejb.NoSuchObjectLocalException;

public class InactiveContainerException extends NoSuchObjectLocalException {
	
	public InactiveContainerException(String msg){
		super(msg);
	}
	
	public InactiveContainerException(){
		super();
	}

}
