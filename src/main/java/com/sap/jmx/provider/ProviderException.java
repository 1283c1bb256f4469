// The JMX provider library's exception of a provider or of the provider interceptor that cannot
// serve a request.
package com.sap.jmx.provider;

public class ProviderException extends Exception {

	public ProviderException(String message) {
		super(message);
	}
}
