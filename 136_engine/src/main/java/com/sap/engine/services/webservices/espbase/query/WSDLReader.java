/*
 * Parses one WSDL document as a Runnable task, reading from the URL when one is given and
 * otherwise from the input stream, with the supplied entity resolver. On success it stores the
 * parsed definitions under the URL in a map shared with the caller and appends the given service
 * type to a shared list. A parse error is stored rather than thrown, and checkForException
 * rethrows it as IOException once the task has ended. Whether parsing succeeds or fails, the task
 * calls notifyMain on the caller when it finishes.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLException;
import com.sap.engine.services.webservices.wsil.descriptors.ServiceType;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.EntityResolver;

class WSDLReader implements Runnable {
    private static Location location = Location.getLocation(WSDLReader.class);

    private String wsdlServiceURL;
    private InputStream in;
    private EntityResolver metaDataResolver;
    private HashMap newWsdlDefinitions;
    private ArrayList serviceTypes;
    private ServiceType serviceType;
    private WSQueryImpl caller;
    private WSDLException exc;

    public WSDLReader(String wsdlServiceURL, InputStream in, EntityResolver metaDataResolver,
            HashMap newWsdlDefinitions, ArrayList serviceTypes, ServiceType serviceType, WSQueryImpl caller) {
                this.wsdlServiceURL = wsdlServiceURL;
                this.in = in;
                this.metaDataResolver = metaDataResolver;
                this.newWsdlDefinitions = newWsdlDefinitions;
                this.serviceType = serviceType;
                this.serviceTypes = serviceTypes;
                this.caller = caller;
    }

    public void run() {
        // The flag lets the finally block tell success from failure. The return in the catch still
        // runs the finally, so the caller is notified in both cases.
        boolean parsedOk = false;
        Object wsdl = null;
        try {
            if (wsdlServiceURL != null) {
                wsdl = getWSDLObject(wsdlServiceURL, metaDataResolver);
            } else {
                wsdl = getWSDLObject(in, metaDataResolver);
            }
            parsedOk = true;
        } catch (WSDLException e) {
            location.catching(wsdlServiceURL, e);
            exc = e;
            return;
        } finally {
            if (parsedOk) {
            	// Both shared collections are updated under the one lock on the map, so readers
            	// running at the same time add each map entry and its list entry together.
            	synchronized (newWsdlDefinitions) {
                	newWsdlDefinitions.put(wsdlServiceURL, wsdl);
                	serviceTypes.add(serviceType);
            	}
            }
            caller.notifyMain();
        }
    }
    
    static WSDLDefinitions getWSDLObject(String wsdlURL,
        EntityResolver wsdlResolver) throws WSDLException {
        
        WSDLDOMLoader loader = new WSDLDOMLoader();
        loader.setWSDLResolver(wsdlResolver);
        
        WSDLDefinitions defs = loader.loadWSDLDocument(wsdlURL);
        
        return defs;
    }
    
    static WSDLDefinitions getWSDLObject(InputStream inputStream,
        EntityResolver metaDataResolver) throws WSDLException {
            
        WSDLDOMLoader loader = new WSDLDOMLoader();
        loader.setWSDLResolver(metaDataResolver);
        
        WSDLDefinitions defs = loader.loadWSDLDocument(inputStream);
        
        return defs;
        
	}

    /**
     * Meaningful only after run has finished; until then the stored exception can still be null.
     */
    void checkForException() throws IOException {
        if (exc != null) {
            throw new IOException(exc.toString());
        }
    }
}
