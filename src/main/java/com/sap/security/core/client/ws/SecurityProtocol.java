package com.sap.security.core.client.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractMessage;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractProtocol;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.RuntimeInformation;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.HTTPTransportInterface;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * SecurityProtocol. the AbstractProtocol to set and transport the authentication headers and the configured HTTP
 * destination for the authentication feature.
 */
public class SecurityProtocol implements AbstractProtocol {

	/**
	 * initialize tracing.
	 */
	private static final Location LOCATION = Location.getLocation(SecurityProtocol.class);

	/** the name of the protocol. */
	public static final String PROTOCOL_NAME = "SecurityProtocol";

	/** the authentication context used by the security feature. */
	private AuthenticationContext authenticationContext;

	/** the http header hashtable. */
	private Hashtable headerHashtable = new Hashtable();

	/** the property context of the authentication feature. */
	private PropertyContext authenticationFeatureContext;

	/** the session feature invalidation flag. */
	private boolean invalidateSession = false;

	protected String customDestinationName = null;
	protected String customUrlPostfix = null;

	/**
	 * initializes the protocol with the authentication feature context, if the given context is defined.
	 * 
	 * @param ctx
	 *            the communication context
	 */
	public void init(PropertyContext ctx) {

		// On an undefined context neither field is set, so later calls to handleRequest collect
		// no authentication headers.
		if (ctx.isDefined()) {

			authenticationFeatureContext = ctx.getSubContext("http://www.sap.com/webas/630/soap/features/authentication");

			authenticationContext = new AuthenticationContext(authenticationFeatureContext);
			
		}
	}

	/**
	 * returns the authentication context used by the security feature.
	 * 
	 * @return Authentication Context
	 */
	public AuthenticationContext getAuthenticationContext() {
		return authenticationContext;
	}

	/**
	 * returns the implemented features of this protocol listed in the following order [0]
	 * http://www.sap.com/webas/630/soap/features/authentication
	 * 
	 * @return the implemented features names
	 * @see com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractProtocol#getFeatures()
	 */
	public String[] getFeatures() {
		return new String[] { "http://www.sap.com/webas/630/soap/features/authentication" };
	}

	/**
	 * returns the name of this protocol.
	 * 
	 * @return the protocol name
	 */
	public String getName() {
		return PROTOCOL_NAME;
	}

	/**
	 * returns whether the given feature is supported by this protocol. the context is not examined.
	 * 
	 * @param featureName
	 *            the name of the feature
	 * @param context
	 *            the feature context
	 * @return whether the feature is supported
	 */
	public boolean isFeatureImplemented(String featureName, PropertyContext context) {
		if ("http://www.sap.com/webas/630/soap/features/authentication".equals(featureName)) {
			return true;
		}
		return false;
	}

	/**
	 * handles a fault. nothing is done here.
	 * 
	 * @return always true
	 */
	public boolean handleFault(AbstractMessage message, PropertyContext context)
			throws ClientProtocolException {

		return true;

	}

	/**
	 * sets the http headers.
	 * 
	 * @param context
	 */
	protected void internalSetHTTPHeaders(PropertyContext context) {

		Object transportInterface = context.getProperty("transportInterface");

		// Non-HTTP transports receive no headers.
		if (transportInterface != null
				&& transportInterface instanceof HTTPTransportInterface) {

			HTTPTransportInterface http = (HTTPTransportInterface) transportInterface;
			http.listHeaders();
			Enumeration e = headerHashtable.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				http.setHeader(key, (String) headerHashtable.get(key));
			}
		}

	}

	/**
	 * handles the request. sets the configured HTTP destination, if any, and the collected headers on the transport.
	 * 
	 * @param message
	 *            the message
	 * @param context
	 *            the property context of this request
	 * @return always true
	 * 
	 * @see AbstractProtocol#handleRequest(AbstractMessage,PropertyContext)
	 */
	public boolean handleRequest(AbstractMessage message, PropertyContext context)
		throws ClientProtocolException {
		
		String propertyDestinationName = "";
		
		// Assumes the featureConfig subcontext exists; a missing Destination yields null, handled
		// below like an empty name.
		propertyDestinationName = (String)context.getSubContext("featureConfig").getProperty("Destination");

		// A custom destination name takes precedence over the configured one.
		if(customDestinationName != null){
			propertyDestinationName = customDestinationName;
		}

		if(!"".equals(propertyDestinationName) && propertyDestinationName != null){
			try {

				// The helper is loaded by name at call time, so this class compiles and loads
				// without it; any failure to load it surfaces as ClientProtocolException.
				WSSecurityWDHelperInterface wdHelper = (WSSecurityWDHelperInterface)Class.forName("com.sap.security.core.client.ws.wdhelper.WSSecurityWDHelper").newInstance();
				
				// obtain the authentication context for the destination

				AuthenticationContext dplAuthenticationContext = wdHelper.getDeployableAuthenticationContext(authenticationFeatureContext);

				// set authentication context
				setAuthenticationContext(dplAuthenticationContext);

				// set the property context with the deployable destination
				wdHelper.setHTTPDestination(dplAuthenticationContext,propertyDestinationName,context);

				// look up the destination URL and set endpoint
	
				String destinationUrl = wdHelper.getDestinationUrl(propertyDestinationName);
				if (destinationUrl != null && !"".equals(destinationUrl)) {
					if(customUrlPostfix == null){
						wdHelper.setHTTPEndpoint(destinationUrl, context);
					}else{
						wdHelper.setHTTPEndpoint(destinationUrl+customUrlPostfix, context);
					}
				}

			} catch (Exception ex){
				LOCATION.catching("handleRequest", ex);
				// Only the message text is kept; the original exception is not chained.
				throw new ClientProtocolException("Exception wile setting HTTP Destination:"+ex.getMessage());
			}			
		}
		

		// collect the headers of the authentication context
		Hashtable authenticationHeadersHashtable = authenticationContext != null ? authenticationContext.getHttpHeaderHashtable() : new Hashtable();
		Enumeration headerNamesEnumeration = authenticationHeadersHashtable.keys();
		while(headerNamesEnumeration.hasMoreElements()){
			String name = (String)headerNamesEnumeration.nextElement();
			String value = (String)authenticationHeadersHashtable.get(name);
			// Headers accumulate in headerHashtable across requests and are never removed, so a
			// header set once is resent on every later call.
			addHeader(name , value);
		}

		// invalidate session if needed
		if (invalidateSession) {
			PropertyContext sessionFeature = context.getSubContext("featureConfig").getSubContext("http://www.sap.com/webas/630/soap/features/session/");
			if(sessionFeature.isDefined()){
				sessionFeature.clearProperty("SessionCoockie");
				sessionFeature.setProperty("maintainSession", "yes");
			}
			invalidateSession = false;
		}

		// set the collected headers on the HTTP transport
		internalSetHTTPHeaders(context);
		
		// The computed name is not used further; the block has no effect besides the property
		// lookups.
		if(context.getSubContext("featureConfig") !=null && context.getSubContext("featureConfig").getProperty("RuntimeInfo")!=null) {
					
			RuntimeInformation runtimInfo = (RuntimeInformation)context.getSubContext("featureConfig").getProperty("RuntimeInfo");
			String name = runtimInfo.getApplicationName()+"/"+runtimInfo.getLogicalPortName();
		}
		return true;
	}

	/**
	 * handles the response. nothing is done here.
	 * 
	 * @return always true
	 */
	public boolean handleResponse(AbstractMessage message, PropertyContext context)
	throws ClientProtocolException {

		// nothing to be done here
		return true;
	}

	/**
	 * adds the header.
	 * 
	 * @param key
	 * @param header
	 */
	public void addHeader(String key, String header) {
		// A later value for the same key replaces the earlier one.
		headerHashtable.put(key, header);
	}

	/**
	 * prints the properties and subcontexts of the given context recursively.
	 */
	protected void display(String path, PropertyContext ctx) {
		Enumeration keyEnum = ctx.getProperyKeys();
		while (keyEnum.hasMoreElements()) {
			String key = (String) keyEnum.nextElement();
			System.out.println(path + "{" + key + "}:value=" + ctx.getProperty(key) );
		}

		keyEnum = ctx.getSubcontextKeys();
		while (keyEnum.hasMoreElements()) {
			String key = (String) keyEnum.nextElement();
			display(path + "/" + key, ctx.getSubContext(key));
			System.out.println("SubCtx:" + path + "/" + key);
		}
	}
	
	protected void setAuthenticationContext(AuthenticationContext authenticationContext){
		this.authenticationContext = authenticationContext;
	}

	/**
	 * marks the session to be invalidated on the next request.
	 */
	public void invalidateSession() {
		this.invalidateSession = true;
	}
}
