package com.sap.engine.services.ejb3.model;

import java.util.Collection;
import java.util.Set;

/**
 * Session bean with its business interfaces, web service endpoint and retry settings.
 */
public interface SessionBean extends ComponentInterfacesProvider{
	public Set getBusinessLocal();
	public Set getBusinessRemote();
	
	/**
	 * Guard for getServiceEndpoint, which throws MissingOptionalDataException when no endpoint is
	 * set.
	 */
	public boolean hasServiceEndpoint();
	
	public String getServiceEndpoint() throws MissingOptionalDataException;	
	
	@Override
	public BeanType getBeanType();
	
	public boolean isWebService();
	
	/**
	 * Returns method level retry settings (retriable-method element) for this EJB.
	 * 
	 * @return collection of retriable method settings(RetriableMethod instances) or
	 * empty collection if there are no retriable method settings 
	 */
	public Collection<RetriableMethod> getRetriableMethods();
}
