/*
 * Wraps a WSDL document identified by URL. The URL-and-resolver constructor defers parsing until
 * getParsedWSDL is first called, while the other constructor takes an already parsed object. The
 * getter is synchronized, so concurrent first calls parse the document only once. A parse error
 * surfaces as TechnicalException and leaves the field null, so a later call tries again.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLException;

import java.io.IOException;

import org.xml.sax.EntityResolver;

public class WSDLObject {

    private String wsdlURL;
    
    private EntityResolver metaDataResolver;
    
    private Object parsedWSDL;
    
    
    WSDLObject(String wsdlURL, EntityResolver metaDataResolver) {
    	this.wsdlURL = wsdlURL;
    	this.metaDataResolver = metaDataResolver;
    }
    
    WSDLObject(String wsdlURL, Object parsedWSDL) {
    	this.wsdlURL = wsdlURL;
    	this.parsedWSDL = parsedWSDL;
    }

    public String getURL() {
        return wsdlURL;
    }

    public synchronized Object getParsedWSDL() throws IOException, TechnicalException {
    	if (parsedWSDL == null) {
    		try {
				parsedWSDL = getWSDLObject(wsdlURL, metaDataResolver);
			} catch (WSDLException e) {
				throw new TechnicalException(e);
			}
    	}
        return parsedWSDL;
    }
    
    private static WSDLDefinitions getWSDLObject(String wsdlURL,
            EntityResolver wsdlResolver) throws WSDLException {
            
        WSDLDOMLoader loader = new WSDLDOMLoader();
        if (wsdlResolver != null) {
            loader.setWSDLResolver(wsdlResolver);	
        }
        
        WSDLDefinitions defs = loader.loadWSDLDocument(wsdlURL);
        
        return defs;
	}
    
}
