package com.sap.engine.interfaces.sca.das;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Bundles an operation with scheme properties and headers for one invocation.
 */
public interface ReferenceInvocationConfig
{
	public OperationConfig getOperationConfig();
	
	public void setOperationConfig(OperationConfig operationConfig);

	public void setSchemeProperties(Map schemeProperties);
	
	public Map getSchemeProperties();
	
	/**
	 * Headers are keyed by qualified XML name with string values.
	 */
	public void setHeaders(Map<QName,String> headers);
	
	public Map<QName,String> getHeaders();
}
