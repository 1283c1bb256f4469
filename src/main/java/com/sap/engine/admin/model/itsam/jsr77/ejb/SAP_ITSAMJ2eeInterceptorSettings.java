/*
 * Records one interceptor as a fully qualified class name and the signature of its around-invoke
 * method. Unlike the other settings classes here, both values have setters, so an instance can be
 * built empty, filled in later or changed after construction.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeInterceptorSettings
{	
	/**
	 * Has no initializer, so it is null until the constructor or a setter assigns it.
	 */
	private String fullyQualifiedClassName;	
	private String aroundInvokeMethodSignature;	
	
	public SAP_ITSAMJ2eeInterceptorSettings()
	{
	}

	public SAP_ITSAMJ2eeInterceptorSettings(String fullyQualifiedClassName, String aroundInvokeMethodSignature)
	{
		this.fullyQualifiedClassName = fullyQualifiedClassName;
		this.aroundInvokeMethodSignature = aroundInvokeMethodSignature;
	}

	public void setFullyQualifiedClassName(String fullyQualifiedClassName)
	{
		this.fullyQualifiedClassName = fullyQualifiedClassName;
	}
	
	public String getFullyQualifiedClassName()
	{
		return fullyQualifiedClassName;
	}

	public void setAroundInvokeMethodSignature(String aroundInvokeMethodSignature)
	{
		this.aroundInvokeMethodSignature = aroundInvokeMethodSignature;
	}
	
	public String getAroundInvokeMethodSignature()
	{
		return aroundInvokeMethodSignature;
	}
	
}
