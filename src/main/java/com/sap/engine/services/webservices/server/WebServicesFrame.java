package com.sap.engine.services.webservices.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.interfaces.webservices.runtime.ApplicationWebServiceContext;
import com.sap.engine.services.webservices.additions.soaphttp.MIMEFactory;
import com.sap.engine.services.webservices.additions.soaphttp.SOAPHTTPFactroy;
import com.sap.engine.services.webservices.runtime.ApplicationWebServiceContextImpl;
import com.sap.engine.services.webservices.runtime.EJBImplementationContainer;
import com.sap.engine.services.webservices.runtime.RuntimeProcessor;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The web services container's frame on a server node: it sets the container's service context,
 * registers the SOAP/HTTP and MIME transport bindings and the EJB implementation container, and
 * binds the runtime processor and the application web service context under wsContext in the
 * naming, from where the runtime is reached.
 */
public class WebServicesFrame implements ApplicationServiceFrame {

  private static final String WS_CONTEXT = "wsContext";
  private static final String SOAPHTTP_TRANSPORT_BINDING = "SOAPHTTP_TransportBinding";
  private static final String MIME_TRANSPORT_BINDING = "MIME_TransportBinding";

  private ApplicationWebServiceContextImpl applicationContext;
  private EJBImplementationContainer ejbContainer;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    WSContainer.setServiceContext(serviceContext);
    WSContainer.getComponentFactory().registerTransportBindingFactory(SOAPHTTP_TRANSPORT_BINDING, new SOAPHTTPFactroy());
    WSContainer.getComponentFactory().registerTransportBindingFactory(MIME_TRANSPORT_BINDING, new MIMEFactory());
    ejbContainer = new EJBImplementationContainer((ServiceContext) serviceContext);
    WSContainer.getImplementationContainerManager().register(ejbContainer);
    applicationContext = ApplicationWebServiceContextImpl.initializeApplicationContext(serviceContext.getCoreContext().getThreadSystem());
    RuntimeProcessor runtimeProcessor = new RuntimeProcessor(applicationContext);
    try {
      Context wsContext = getWSContext(new InitialContext());
      wsContext.rebind(RuntimeProcessor.JNDI_NAME, runtimeProcessor);
      wsContext.rebind(ApplicationWebServiceContext.APPLICATION_WSCONTEXT, applicationContext);
    } catch (NamingException e) {
      throw new ServiceException(e);
    }
  }

  public void stop() {
    try {
      Context wsContext = (Context) new InitialContext().lookup(WS_CONTEXT);
      wsContext.unbind(RuntimeProcessor.JNDI_NAME);
      wsContext.unbind(ApplicationWebServiceContext.APPLICATION_WSCONTEXT);
    } catch (NamingException e) {
      // the naming service stopped first: nothing stays bound
    }
    applicationContext.destroy();
    WSContainer.getImplementationContainerManager().unregister(ejbContainer.getImplementationID());
    WSContainer.getComponentFactory().unregisterTransportBindingFactory(SOAPHTTP_TRANSPORT_BINDING);
    WSContainer.getComponentFactory().unregisterTransportBindingFactory(MIME_TRANSPORT_BINDING);
    WSContainer.setServiceContext(null);
  }

  private static Context getWSContext(InitialContext root) throws NamingException {
    try {
      return (Context) root.lookup(WS_CONTEXT);
    } catch (NamingException e) {
      return root.createSubcontext(WS_CONTEXT);
    }
  }
}
