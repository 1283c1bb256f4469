package com.sap.ip.mmr.m1layer;

/**
 * <code>IRepositoryM1Const</code> is the interface for the constants of the 
 * m1 layer of the repository.
 * 
 */
public interface IRepositoryM1Const {

	/**
	 * Key under which the name attribute is addressed.
	 */
	public static final String ATTRIBUTE_NAME = "name";              
	
}
