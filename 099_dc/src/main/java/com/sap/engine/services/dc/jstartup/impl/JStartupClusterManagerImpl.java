/*
 * Restarts either every cluster instance or only the current one by calling the SAPControl web
 * service through a JAX-WS proxy. A static initializer builds the service's WSDL URL once per
 * class load from the instance number. That shared URL both locates the WSDL and sets the port the
 * proxy talks to. Each restart method builds a fresh proxy via getSapControl, which adjusts the
 * endpoint port and adds credentials, then makes the call; restartCluster retries once with a
 * second instance selector before giving up.
 */
package com.sap.engine.services.dc.jstartup.impl;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.services.dc.jstartup.JStartupClusterManager;
import com.sap.engine.services.dc.jstartup.JStartupException;
import com.sap.engine.services.dc.jstartup.ws.SAPControl;
import com.sap.engine.services.dc.jstartup.ws.SAPControlPortType;
import com.sap.jvm.monitor.os.OsInfo;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/**
 * Package-private, and in the shown code created only by JStartupFactoryImpl; it holds no instance
 * state, since all shared data is static.
 */
final class JStartupClusterManagerImpl 
           implements JStartupClusterManager
{
    private final static Location location = Location
            .getLocation(JStartupClusterManagerImpl.class);
    
    private static final String HIDDEN_TOKEN = "{221BA44F-F88E-4166-BB2B-E2541910B86A}";
    /**
     * Instance selectors for j2EEControlCluster: the first is always tried first, and the second
     * only after the first call throws.
     */
    private static final String INSTANCES_TO_RESTART = "all_running"; 
    private static final String INSTANCES_TO_RESTART_BACKWARD_COMP = "all"; 
    private static final String REBOOT_FUNCTION = "RebootInstance";
    private static final QName QNAME = new QName("urn:SAPControl", "SAPControl");
    private static final String DEFAULT_SAP_CONTROL_PORT_SUFIX = "13";
    /**
     * Stays null when the instance number is missing, the URL is malformed, or any Throwable other
     * than ThreadDeath or OutOfMemoryError occurs while building it.
     */
    private static final URL WSDL_URL;
    
    static {
        // A static final field may be assigned only once, so the value is built in temp and
        // assigned after the block.
        URL temp = null;
        // The do/while(false) lets the missing-instance case break straight to the single
        // assignment below.
        do
        {
            try
            {
                String instanceNum = JStartupFramework.getParam("SAPSYSTEM");
                if (instanceNum == null) {
                    location.errorT("Cannot get instance number to create URL for SapControl webservice WSDL. " +
                            "Deploy controller won't be able to restrt cluster during offline deployment.");
                    break;
                }
                
                // Starts at -1 so that a failed service lookup falls through to the default port;
                // the lookup's Throwable is only traced, never rethrown.
                int wsdlPort = -1;
                try {
                    wsdlPort = OsInfo.getServiceByName("sapctrl" + instanceNum, "TCP");
                }catch(Throwable t) {                  
                    if(location.beInfo()) {                        
                        location.traceThrowableT(Severity.INFO, "Could not get sap control WSDL port [sapctrl" + instanceNum + "] for [TCP] protocol from /etc/services. ", t);
                    }   
                }

                // Without a service entry the port is "5" + instance number + "13", so instance
                // "00" gives 50013; otherwise the looked-up port is used as is.
                String wsdlPortStr = wsdlPort == -1? "5" + instanceNum + DEFAULT_SAP_CONTROL_PORT_SUFIX : String.valueOf(wsdlPort);
                String wsdlLocation = "http://localhost:" + wsdlPortStr + "/?wsdl";
                try {
                    temp = new URL(wsdlLocation);
                } catch (MalformedURLException e) {
                    location.traceThrowableT(Severity.ERROR, "Invalid URL [" + wsdlLocation + "] for SapControl webservice WSDL. " +
                            "Deploy controller won't be able to restrt cluster during offline deployment.", e);               
                }   
            }catch(ThreadDeath td) {
            	// ThreadDeath and OutOfMemoryError are rethrown; any other Throwable is only
            	// traced, so class initialization still completes, with a null URL.
            	throw td;
            }catch(OutOfMemoryError oom) {
            	throw oom;
            }catch(Throwable t) {
                location.traceThrowableT(Severity.ERROR, "Error occured while getting instance number to create URL for SapControl webservice WSDL. " +
                        "Deploy controller won't be able to restart cluster during offline deployment.", t);
            }                 
        }while(false);
        
        WSDL_URL = temp;
    }
    
    /**
     * Tries the "all_running" selector first. On any failure other than ThreadDeath or
     * OutOfMemoryError, it writes a warning to the trace and the application log, then retries on
     * the same proxy with "all". JStartupException dc_701 is thrown only if the retry also fails.
     */
    public void restartCluster() throws JStartupException 
    {    	
        SAPControlPortType clusterController = null;
        
        try
        {        	
			clusterController = getSapControl();				
			// Passes null and -1 as the last two arguments; the path trace below is written only
			// if the call returns normally.
			clusterController.j2EEControlCluster(INSTANCES_TO_RESTART, REBOOT_FUNCTION, null, -1);
				
			if (location.bePath())
			{
				location.pathT("Trigerred restart operation of all instances using Sap Control webservice; URI="+ WSDL_URL);
			}
        }catch(ThreadDeath td) {
        	throw td;
        }catch(OutOfMemoryError oom) {
        	throw oom;
        }catch(Throwable t)
        {
        	location.traceThrowableT(Severity.WARNING, "Possible inconsistency between kernel and deploy controller detected while using Sap Control webservice;" +
					   System.getProperty("line.separator") +    
					   "Kernel update to at least patch level 90 is recommended." , t);
        	
        	SimpleLogger.log(Severity.WARNING, Category.APPLICATION, Location.getLocation("BC-JAS-DPL"), "",
        			"Possible inconsistency between kernel and deploy controller detected while using Sap Control webservice;" +
					   System.getProperty("line.separator") +    
					   "Kernel update to at least patch level 90 is recommended.");
					 
        	try
        	{
        		// Reuses the proxy from the first attempt, so the retry goes to the same endpoint
        		// with the same credentials.
        		clusterController.j2EEControlCluster(INSTANCES_TO_RESTART_BACKWARD_COMP, REBOOT_FUNCTION, null, -1);
        	}catch(ThreadDeath td) {
        		throw td;
        	}catch(OutOfMemoryError oom) {
        		throw oom;
        	}catch(Throwable innerT) 
        	{
        		location.traceThrowableT(Severity.ERROR, 
        				               "Failed restart operation of all instances using Sap Control webservice;" 
        				               + System.getProperty("line.separator") 
        				               + "Kernel update to at least patch level 90 is recommended." +
        				               "For more information check For more information check Sap Note  1590392." 
        				               + "URI=" 
        				               + WSDL_URL, innerT);
        		
        		
        		SimpleLogger.log(Severity.ERROR, Category.APPLICATION, Location.getLocation("BC-JAS-DPL"), "",
    					   "Possible inconsistency between kernel and deploy controller detected while using Sap Control webservice;" +
    					   System.getProperty("line.separator") +    
    					   "Kernel update to at least patch level 90 is recommended.");  
        		
        		// The JStartupException carries the first failure t; the retry failure innerT is
        		// traced above.
        		throw new JStartupException("dc_701", new Object[] { WSDL_URL }, t );
        	}
        }        
    }
    
    /**
     * Builds a new proxy on every call from WSDL_URL and QNAME and aligns its endpoint port with
     * WSDL_URL. It then fills the JAX-WS username and password request-context properties with the
     * fixed token and with the key string from the startup framework.
     */
    private SAPControlPortType getSapControl() {
    	if (location.bePath())
        {
            location.pathT("Create new SAPContol with wsdl location: "+WSDL_URL+" and qname: "+QNAME);
        }
        SAPControlPortType proxy = new SAPControl(WSDL_URL, QNAME).getSAPControl();
        setEndPointAddress(proxy);
        ((BindingProvider)proxy).getRequestContext().put("javax.xml.ws.security.auth.username", HIDDEN_TOKEN);
        String pass = JStartupFramework.getKeyString();
        // A null key is logged as an error, but the proxy is still returned without a password, so
        // no exception is raised here.
        if (pass != null)
        {
            if (location.bePath())
            {
                location.pathT("Successfully got authorization token from startup framework");
            }
            ((BindingProvider)proxy).getRequestContext().put("javax.xml.ws.security.auth.password", pass);
        }
        else
        {
            location.errorT("Failed to get authorization token from startup framework. " +
                    "Deploy controller service will fail to restart the instance/cluster.");
        }  
		return proxy;
	}

    private void setEndPointAddress(SAPControlPortType proxy)
    {
    	String endPointAddress = null;
    	try 
    	{   		
    		endPointAddress = ( (BindingProvider)proxy ).getRequestContext().get("javax.xml.ws.service.endpoint.address").toString();
    		
    		if (location.bePath()) {
    			location.pathT("BindingProvider.ENDPOINT_ADDRESS_PROPERTY="+endPointAddress);
    		}    		
    		if (endPointAddress == null) {
    			return;
    		}   		
    		URL endPointURL = new URL(endPointAddress);    		
    		if (location.bePath()) {
    			location.pathT("endPointURL="+endPointURL);
    		}    		
    		if (WSDL_URL.getPort() != endPointURL.getPort()) 
    		{
    			if (location.bePath()) 
    			{
    			    location.pathT("WSDL_URL's port["+WSDL_URL.getPort() + "] is not equal to end point url's port[" + endPointURL.getPort() + "]. " +
		                    "Changing end point's port to WSDL_URL's port.");
    			}
    			
    			endPointURL = new URL(endPointURL.getProtocol(), endPointURL.getHost(), WSDL_URL.getPort(), endPointURL.getFile());
    			( (BindingProvider)proxy ).getRequestContext().put("javax.xml.ws.service.endpoint.address", endPointURL.toString());
    		}    		
    	} 
    	catch (Exception e) 
    	{	
    		// Any exception leaves the endpoint as the proxy had it, and the failure is traced
    		// only at info level, so the restart still goes ahead.
    		if (location.beInfo()) 
    		{
    			location.traceThrowableT(Severity.INFO, "Failed costruct end point url [" + endPointAddress + "]. " +
    					"Deploy controller will use the configured end point address from wsdl.", e);
    		}
      	}
    }
	
	/**
	 * Builds a proxy through getSapControl and asks the service to restart this instance, passing
	 * 60. Any failure other than ThreadDeath or OutOfMemoryError is traced and rethrown as
	 * JStartupException dc_702, with WSDL_URL as its argument.
	 */
	public void restartCurrentInstance() throws JStartupException
    {
        try
        {
        	SAPControlPortType clusterController = getSapControl();
        	
            clusterController.restartInstance(60);
            
            if (location.beInfo())
            {
                location.pathT("Trigerred restart operation of current instance using Sap Control webservice; URI="+ WSDL_URL);
            }
        }catch(ThreadDeath td) {
        	throw td;
        }catch(OutOfMemoryError oom) {
        	throw oom;
        }catch(Throwable t)
        {
            location.traceThrowableT(Severity.ERROR, "Failed to restart the current instance using Sap Control webservice; " +
                    "URI=" + WSDL_URL, t);
            throw new JStartupException("dc_702", new Object[] { WSDL_URL }, t);
        }
    }   
}
