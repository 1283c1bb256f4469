/*
 * Server-side provider that answers deployment and transport binding requests through the web
 * services container's static accessors. The class path comes from the container's deployer, and
 * transport bindings come from its component factory. defineImplLink completes an endpoint's
 * ImplLink properties in place: Java links get the application name, and EJB links are resolved
 * through the EJBManager into JNDI names and a session type. It keeps no state of its own.
 */
package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.runtime.TransportBindingProvider;
import com.sap.engine.services.webservices.runtime.definition.JavaImplConstants;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSIdentifier;
import com.sap.engine.services.webservices.server.WSContainer;

public class WSServerDeploySettingsProvider implements WSDeploySettingsProvider, TransportBindingProvider {

  public String getClassPath() {
    return WSContainer.getWSDeployer().getJarsPath();
  }

  /**
   * Implementation ids other than the Java id and "ejb-impllink" pass through unchanged. Every
   * failure raises WSDeploymentException with code webservices_5041 and arguments of message,
   * application, jar and service name.
   */
  public void defineImplLink(ServiceEndpointDefinition endpointDefinition) throws WSDeploymentException {

    WSIdentifier wsIdentifier = endpointDefinition.getOwner().getWSIdentifier(); //get identifier of WS Module
    String applicationName = wsIdentifier.getApplicationName();
    String jarName = wsIdentifier.getJarName();
    ImplLink implLink = endpointDefinition.getImplLink();

    // Fetched before the branch for both link kinds, though only the EJB branch uses it.
    EJBManager ejbManager = WSContainer.getInterfaceContext().getEjbManager();

    // Java Impl Link
    if (implLink.getImplId().equals(JavaImplConstants.JAVA_ID)) {

      implLink.getProperties().setProperty(JavaImplConstants.APPLICATION_NAME, applicationName);

    // EJB Impl Link
    } else if (implLink.getImplId().equals("ejb-impllink")) {

      // Set application name
      implLink.getProperties().setProperty("application-name", applicationName);
      // Together with the application and jar names, this is the lookup key for every EJBManager
      // query below.
      String ejbName = implLink.getProperties().getProperty("ejb-name");

      // Link is broken if ejbManager returns null
      if (ejbManager == null) {
        Object args[] = { "Server error! Could not obtain ejb information from EJBManager.",
          wsIdentifier.getApplicationName(), wsIdentifier.getJarName(), wsIdentifier.getServiceName()
        };
        throw new WSDeploymentException("webservices_5041", args);
      }

      // Gets JNDI name of the ejb to which impl link refers
      String jndiName = ejbManager.getJNDIName(applicationName, jarName, ejbName);

      // Set JNDI name
      if (jndiName == null) {
        Object args[] = {
          new StringBuffer("Unable to find ejbean:").append(ejbName).toString(),
          wsIdentifier.getApplicationName(), wsIdentifier.getJarName(), wsIdentifier.getServiceName()
        };
        throw new WSDeploymentException("webservices_5041", args);
      }
      // Stored only after the null check, and the session type lookup that follows is keyed by
      // this same name.
      implLink.getProperties().setProperty("ejb-jndi-name", jndiName);

      // Set impl link type
      if (ejbManager.isStatefulSession(jndiName)) {
        implLink.getProperties().setProperty("ejb-session-type", "stateful");
      } else {
        implLink.getProperties().setProperty("ejb-session-type", "stateless");
      }

      // Unlike the remote name, a missing local name is an error only for a fast EJB owner; a bean
      // with no local interface on any other owner still deploys, just without
      // ejb-jndi-name-local.
      String jndiNameLocal = ejbManager.getJNDINameLocal(applicationName, jarName, ejbName); //if there is no local interface then jndiNameLocal is null

      //Throw error if consumer is fastEJB and not local interface exists.
      if (endpointDefinition.getOwner().isFastEJB() && (jndiNameLocal == null)) {
        Object args[] = {
          new StringBuffer("Unable to find local interface for EJB: ").append(ejbName).toString(),
          wsIdentifier.getApplicationName(), wsIdentifier.getJarName(), wsIdentifier.getServiceName()
        };
        throw new WSDeploymentException("webservices_5041", args);
      }

      if (jndiNameLocal !=null) {
        implLink.getProperties().setProperty("ejb-jndi-name-local", jndiNameLocal);
      }
    }
  }

  /**
   * Creates the binding by id through the container's component factory; instantiation failures
   * propagate as ComponentInstantiationException.
   */
  public TransportBinding getTransportBinding(String trBindingId) throws ComponentInstantiationException {
    return WSContainer.getComponentFactory().getTransportBindingInstance(trBindingId);
  }
}
