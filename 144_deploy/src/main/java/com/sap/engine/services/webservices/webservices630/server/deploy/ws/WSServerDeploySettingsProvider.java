package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;
import com.sap.engine.interfaces.webservices.runtime.definition.WSIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.runtime.TransportBindingProvider;
import com.sap.engine.services.webservices.runtime.definition.JavaImplConstants;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSDeployer;

/**  Title: WSServerDeploySettingsProvider 
*    Description: This class provides settings needed by the web services deployer and
*                 also acts as a TransportBindingProvider.
*/ 
public class WSServerDeploySettingsProvider implements WSDeploySettingsProvider, TransportBindingProvider{

  /**
   * The classpath for deployment is the jar path supplied by WSDeployer.
   */
  public String getClassPath(){
    return WSDeployer.getJarsPath();
  }//end of getClassPath
  
  /** 
  * Configures the impl link of the given endpoint definition with the application name
  * (and the jar name for EJB endpoints).
  * @param endpointDefinition the endpoint description that have to be configured.
  */  
  public void defineImplLink(ServiceEndpointDefinition endpointDefinition) throws WSDeploymentException{
    // Application and jar names come from the endpoint owner's identifier and are written into the
    // impl link's properties in place.
    WSIdentifier wsIdentifier = endpointDefinition.getOwner().getWSIdentifier();
    String applicationName = wsIdentifier.getApplicationName();
    String jarName = wsIdentifier.getJarName();
    ImplLink implLink = endpointDefinition.getImplLink();
    // The returned manager is not used here.
    WSContainer.getInterfaceContext().getEjbManager();
    // Java endpoints get only the application name; EJB endpoints also get the jar name; any other
    // impl id is left unchanged.
    if(implLink.getImplId().equals(JavaImplConstants.JAVA_ID)){
      implLink.getProperties().setProperty(JavaImplConstants.APPLICATION_NAME, applicationName);
    }else if(implLink.getImplId().equals("ejb-impllink")){
      implLink.getProperties().setProperty("application-name", applicationName);
      implLink.getProperties().setProperty("jar-name", jarName);
    }//end of else 
  }//end of defineImplLink
  
  public TransportBinding getTransportBinding(String trBindingId) throws ComponentInstantiationException{
    // Each binding is created through the container's component factory by its id; failures
    // surface as ComponentInstantiationException.
    return WSContainer.getComponentFactory().getTransportBindingInstance(trBindingId); 
  }//end of getTransportBinding
  
}//end of WSServerDeploySettingsProvider
