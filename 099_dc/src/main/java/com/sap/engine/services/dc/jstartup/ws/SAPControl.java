/*
 * JAX-WS service client for the urn:SAPControl namespace; its getSAPControl returns a typed
 * SAPControlPortType proxy for the port with the same qualified name.
 */
package com.sap.engine.services.dc.jstartup.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "SAPControl", targetNamespace = "urn:SAPControl", wsdlLocation = "")
public class SAPControl
    extends Service
{
        
    public SAPControl() 
        throws MalformedURLException 
    {
        // The no-argument form passes a null WSDL location with the fixed service name;
        // JStartupClusterManagerImpl uses the two-argument form with the URL it derives.
        super(null, new QName("urn:SAPControl", "SAPControl"));
    }
    
    public SAPControl(URL wsdlLocation, QName serviceName) {     
        super(wsdlLocation, serviceName);
    }    

    /**
     * 
     * @return
     *     returns SAPControlPortType
     */
    @WebEndpoint(name = "SAPControl")
    public SAPControlPortType getSAPControl() {
        QName portName = new QName("urn:SAPControl", "SAPControl");
        return (SAPControlPortType)super.getPort(portName, SAPControlPortType.class );
    }

}
