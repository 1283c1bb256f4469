package com.sap.engine.services.deploy.container.util;

/**
 * To print the object in a neat way
 */
public interface PrintIt 
{
	String print(String shift);
}
