package com.sap.engine.services.webservices.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.interfaces.webservices.runtime.ApplicationWebServiceContext;
import com.sap.engine.interfaces.webservices.runtime.ServletDispatcher;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.webservices.additions.soaphttp.MIMEFactory;
import com.sap.engine.services.webservices.additions.soaphttp.SOAPHTTPFactroy;
import com.sap.engine.services.webservices.runtime.ApplicationWebServiceContextImpl;
import com.sap.engine.services.webservices.runtime.EJBImplementationContainer;
import com.sap.engine.services.webservices.runtime.JavaImplementationContainer;
import com.sap.engine.services.webservices.runtime.RuntimeProcessor;
import com.sap.engine.services.webservices.runtime.ServletDispatcherImpl;
import com.sap.engine.services.webservices.runtime.servlet.ServletsHelperImpl;
import com.sap.engine.services.webservices.server.deploy.WSDeployer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The web services container's frame on a server node: it sets the container's service context,
 * registers the SOAP/HTTP and MIME transport bindings and the EJB and Java class implementation
 * containers, and binds the runtime processor, the application web service context and the HTTP
 * entry of the web services' web modules (WSDispatcher) under wsContext in the naming, from where
 * the runtime is reached, and the tool servlets' helper (ServletsHelper: the WS navigator's list), and makes
 * wsclients/proxies, where the deployed ws clients' services are bound. Where the deploy service runs, the deploy container of web services
 * archives (WSDeployer) is registered with it and starts the applications it holds.
 */
public class WebServicesFrame implements ApplicationServiceFrame {

  private static final String WS_CONTEXT = "wsContext";
  private static final String SERVLETS_HELPER = "ServletsHelper";
  private static final String WS_CLIENTS = "wsclients";
  private static final String PROXIES = "proxies";
  private static final String SOAPHTTP_TRANSPORT_BINDING = "SOAPHTTP_TransportBinding";
  private static final String MIME_TRANSPORT_BINDING = "MIME_TransportBinding";

  private ApplicationWebServiceContextImpl applicationContext;
  private EJBImplementationContainer ejbContainer;
  private JavaImplementationContainer javaContainer;
  private ContainerManagement containerManagement;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    WSContainer.setServiceContext(serviceContext);
    WSContainer.getComponentFactory().registerTransportBindingFactory(SOAPHTTP_TRANSPORT_BINDING, new SOAPHTTPFactroy());
    WSContainer.getComponentFactory().registerTransportBindingFactory(MIME_TRANSPORT_BINDING, new MIMEFactory());
    ejbContainer = new EJBImplementationContainer((ServiceContext) serviceContext);
    WSContainer.getImplementationContainerManager().register(ejbContainer);
    javaContainer = new JavaImplementationContainer((ServiceContext) serviceContext);
    WSContainer.getImplementationContainerManager().register(javaContainer);
    applicationContext = ApplicationWebServiceContextImpl.initializeApplicationContext(serviceContext.getCoreContext().getThreadSystem());
    RuntimeProcessor runtimeProcessor = new RuntimeProcessor(applicationContext);
    try {
      Context wsContext = getWSContext(new InitialContext());
      wsContext.rebind(RuntimeProcessor.JNDI_NAME, runtimeProcessor);
      wsContext.rebind(ApplicationWebServiceContext.APPLICATION_WSCONTEXT, applicationContext);
      wsContext.rebind(ServletDispatcher.NAME, new ServletDispatcherImpl(runtimeProcessor));
      wsContext.rebind(SERVLETS_HELPER, new ServletsHelperImpl());
      getContext(getContext(new InitialContext(), WS_CLIENTS), PROXIES); // the deployed ws clients' services
    } catch (NamingException e) {
      throw new ServiceException(e);
    }
    containerManagement = (ContainerManagement) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("container");
    if (containerManagement != null) {
      WSDeployer deployer = new WSDeployer(serviceContext.getServiceState().getServiceName(), serviceContext.getCoreContext().getLoadContext());
      deployer.setDeployCommunicator(containerManagement.registerContainer(WSDeployer.CONTAINER_NAME, deployer));
      WSContainer.setWSDeployer(deployer);
      try {
        deployer.getDeployCommunicator().startMyApplications(deployer.getDeployCommunicator().getMyApplications());
      } catch (Exception e) {
        throw new ServiceException(e);
      }
    }
  }

  public void stop() {
    if (containerManagement != null) {
      try {
        WSContainer.getWSDeployer().getDeployCommunicator().stopMyApplications(WSContainer.getWSDeployer().getDeployCommunicator().getMyApplications());
      } catch (Exception e) {
        // the applications stop with the deploy service
      }
      containerManagement.unregisterContainer(WSDeployer.CONTAINER_NAME);
      WSContainer.setWSDeployer(null);
    }
    try {
      Context wsContext = (Context) new InitialContext().lookup(WS_CONTEXT);
      wsContext.unbind(RuntimeProcessor.JNDI_NAME);
      wsContext.unbind(ApplicationWebServiceContext.APPLICATION_WSCONTEXT);
      wsContext.unbind(ServletDispatcher.NAME);
      wsContext.unbind(SERVLETS_HELPER);
    } catch (NamingException e) {
      // the naming service stopped first: nothing stays bound
    }
    applicationContext.destroy();
    WSContainer.getImplementationContainerManager().unregister(ejbContainer.getImplementationID());
    WSContainer.getImplementationContainerManager().unregister(javaContainer.getImplementationID());
    WSContainer.getComponentFactory().unregisterTransportBindingFactory(SOAPHTTP_TRANSPORT_BINDING);
    WSContainer.getComponentFactory().unregisterTransportBindingFactory(MIME_TRANSPORT_BINDING);
    WSContainer.setServiceContext(null);
  }

  private static Context getWSContext(InitialContext root) throws NamingException {
    return getContext(root, WS_CONTEXT);
  }

  private static Context getContext(Context parent, String name) throws NamingException {
    try {
      return (Context) parent.lookup(name);
    } catch (NamingException e) {
      return parent.createSubcontext(name);
    }
  }
}
