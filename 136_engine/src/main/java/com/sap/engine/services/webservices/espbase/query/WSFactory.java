/*
 * Builds a query object directly from a URL and an entity resolver, without needing a registered
 * engine factory.
 */
package com.sap.engine.services.webservices.espbase.query;

import org.xml.sax.EntityResolver;

public class WSFactory {

	protected WSFactory() {
		super();
	}
	
    public static WSQuery getWSQuery(String wsilURL, EntityResolver metaDataResolver) {
        return new WSQueryImpl(wsilURL, metaDataResolver);
    }
    
}
