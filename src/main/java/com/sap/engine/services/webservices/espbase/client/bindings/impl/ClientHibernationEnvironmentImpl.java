package com.sap.engine.services.webservices.espbase.client.bindings.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.esp.Hibernation;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;
import com.sap.engine.interfaces.webservices.esp.Message;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderFactory;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterFactory;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.lib.xml.util.DOMSerializer;
import com.sap.engine.services.webservices.espbase.ConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientHibernationEnvironment;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientServiceContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ConsumerProtocolFactory;
import com.sap.engine.services.webservices.espbase.client.bindings.DynamicServiceImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.StaticConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.exceptions.TransportBindingException;
import com.sap.engine.services.webservices.espbase.client.dynamic.DGenericService;
import com.sap.engine.services.webservices.espbase.client.dynamic.DInterface;
import com.sap.engine.services.webservices.espbase.client.dynamic.DInterfaceInvoker;
import com.sap.engine.services.webservices.espbase.client.dynamic.GenericServiceFactory;
import com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl;
import com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy;
import com.sap.engine.services.webservices.espbase.client.logging.ConsumerLoggerNew;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.mappings.ServiceMapping;
import com.sap.engine.services.webservices.espbase.messaging.ConsumerMessagePool;
import com.sap.engine.services.webservices.espbase.messaging.MIMEMessage;
import com.sap.engine.services.webservices.espbase.messaging.SOAPHeaderList;
import com.sap.engine.services.webservices.espbase.messaging.impl.MIMEMessageImpl;
import com.sap.engine.services.webservices.espbase.messaging.impl.SOAPMessageImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.WebserviceClientException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class ClientHibernationEnvironmentImpl implements ClientHibernationEnvironment {

  public static final String PORT_QNAME_PROPERTY = "PortName";
  public static final String SERVICE_QNAME_PROPERTY = "ServiceName";
  public static final String OPERATION_NAME = "OperationName";
  public static final String LOOKUP_PATH = "LookupPath";
  public static final String INTERFACE_NAME = "IntefaceName";
  
  public static final Location LOC = Location.getLocation(ClientHibernationEnvironmentImpl.class);
    
  private DOMSerializer serializer = new DOMSerializer();
  public ClientHibernationEnvironmentImpl() {
    serializer.setOutputProperty("omit-xml-declaration","yes");
    serializer.setOutputProperty("indent","no");    
  }
  
  private void callBeforeHibernation(ClientConfigurationContext ctx) throws TransportBindingException {
    ConfigurationContext persistableContext = ctx.getPersistableContext();
    String currentProtocol = (String) persistableContext.getProperty("ProtocolIndex");
    String protocolList = SOAPTransportBinding._getProtocolOrder(ctx);
    ConsumerProtocol[] consumerProtocols = ConsumerProtocolFactory.protocolFactory.getProtocols(protocolList);
    for (int i = 0; i < consumerProtocols.length; i++) {
      if (consumerProtocols[i] instanceof Hibernation) {
        try {
          // Each Hibernation protocol is called with "ProtocolIndex" set to its own position in
          // the protocol order, so it can store and find its state under that index. The value
          // held before the loop is put back afterwards, so the live index is unchanged once
          // hibernation completes. If beforeHibernation throws, the index is left at the failing
          // protocol.
          persistableContext.setProperty("ProtocolIndex", String.valueOf(i));
          ((Hibernation) consumerProtocols[i]).beforeHibernation(ctx);
        } catch (ProtocolException e) {
          throw new TransportBindingException("webservices_3819", e);
        }
      }
    }

    persistableContext.setProperty("ProtocolIndex", currentProtocol);
  }

  private void releaseMessage(ClientConfigurationContext clientContext) {
    // The message is put back into ConsumerMessagePool and then removed from the context, so it
    // cannot be reused once it has been pooled.
    MIMEMessage message = (MIMEMessage) clientContext.getMessage();
    if (message != null) {
      ConsumerMessagePool.returnMimeMessage(message);
      clientContext.removeProperty("Message");
    }
  }
  
  public void hibernate(ConfigurationContext context, OutputStream output) throws HibernationEnvironmentException {
    ClientConfigurationContext ctx = (ClientConfigurationContext) context;
    try {
      callBeforeHibernation(ctx);
      ClientServiceContext serviceContext = ctx.getServiceContext();
      StaticConfigurationContext staticContext = ctx.getStaticContext();
      BindingData bdata = staticContext.getRTConfig();
      QName serviceName = serviceContext.getServiceName();
      QName portQName = new QName(serviceName.getNamespaceURI(), bdata.getName());
      QName interfaceQName = new QName(staticContext.getDTConfig().getNamespace(), staticContext.getDTConfig().getName());
      String operationName = ctx.getOperationName();     
      MIMEMessage msg = (MIMEMessage) ctx.getMessage();
      // This check runs before any state is written, so a message carrying attachments is rejected
      // and no output is produced for it.
      checkWSRMMessage(msg, ctx);
      
      ConfigurationContext persistableContext = ctx.getPersistableContext();
      // Restore reads the lookup data from this sub-context and then removes it, so it is
      // persisted only in the stream and never reaches the rebuilt client context.
      ConfigurationContext hybContext = persistableContext.createSubContext("Hybernation");
      String clientType = serviceContext.getClientType();  
      String contextPath = "wsclients/proxies/";
            
      if ("JEE5".equals(clientType)) {
         String jndiName = (String) serviceContext.getProperty("JndiName");
         contextPath = contextPath + jndiName;
      } else if ("JAXRPC".equals(clientType)) {
         ServiceMapping sMap = serviceContext.getMappingRules().getService(serviceName);
         String jndiName = sMap.getImplementationLink().getServiceRefJNDIName();
         contextPath = contextPath + serviceContext.getApplicationName() + "/";
         contextPath = contextPath + jndiName;  
      } else if ("DYNAMIC".equals(clientType)) {
             if(serviceContext.getProperty("ServiceRefID") != null) {
            	 // A dynamic client is restored in one of three ways, chosen by priority. A
            	 // service reference id comes first, then an LMT name with an interface name, then
            	 // a WSDL URL. restore must test them in this same order.
            	 hybContext.setProperty("ServiceRefID", (String)serviceContext.getProperty("ServiceRefID"));
            	 hybContext.setProperty("ApplicationName", (String)serviceContext.getProperty("ApplicationName")); 
             } else if (serviceContext.getProperty("LMT_Name") != null) {
                 hybContext.setProperty("LMT_Name", (String) serviceContext.getProperty("LMT_Name"));
                 hybContext.setProperty("IF_Name", (String) serviceContext.getProperty("IF_Name"));
             } else {
             	 hybContext.setProperty("WSDL_URL", (String) serviceContext.getProperty("WSDL_URL"));
             }
             // For dynamic clients the lookup path points at the generic service factory and not
             // at a per-proxy entry. The proxy is rebuilt from the properties stored above.
             contextPath = "wsclients/GenericServiceFactory";       
      }
        hybContext.setProperty(PORT_QNAME_PROPERTY, portQName.toString());
        hybContext.setProperty(OPERATION_NAME, operationName);
        hybContext.setProperty(SERVICE_QNAME_PROPERTY, serviceName.toString());
        hybContext.setProperty(INTERFACE_NAME, interfaceQName.toString());
        hybContext.setProperty(LOOKUP_PATH, contextPath);
        hybContext.setProperty("ClientType", clientType); 
      
      XMLTokenWriter writer = XMLTokenWriterFactory.newInstance();
      writer.init(output);
      try {
        writer.writeInitial();
        // The stream layout is runtime-state, then configuration, then message, in that order.
        // restore rejects any other order.
        writer.enter(null,"runtime-state");
        outputPersistableContext(writer,persistableContext,persistableContext.getName());
        // The cast assumes the message taken from the context is a SOAPMessageImpl.
        // checkWSRMMessage has already treated it as a MIMEMessage.
        outputSOAPMessage(writer,(SOAPMessageImpl) msg);
        writer.leave();
        writer.flush();
      } catch (IOException ioe) {
        throw new TransportBindingException("webservices_3820",ioe);
      }
   
    } catch (Exception ex) {
      throw new HibernationEnvironmentException(ex);
    }
  }

  public ConfigurationContext restore(InputStream input) throws HibernationEnvironmentException {
    ConfigurationContext persistable = new ConfigurationContextImpl("PersistableConfig",null,(byte) 3);
    Message soapMessage = null;
    XMLTokenReaderFactory tokenFactory = XMLTokenReaderFactory.getInstance();
    XMLTokenReader reader = tokenFactory.createReader();
    reader.init(input);
    try {
      reader.begin();
      // the first element over the XML stream can be some comments or Instruction
      // processing (XML declaration) - so we can't be sure that it will be start
      // element
      while ((reader.getState() != 1)&&(reader.getState() != 6)) {
        reader.next();
      }
      // Only the name is checked here. A stream that ends before any start element also fails this
      // test, because its local name is not "runtime-state".
      if (!"runtime-state".equals(reader.getLocalName())) {
        throw new TransportBindingException("webservices_3822");
      }
      reader.next();
      reader.passChars();
      if ((reader.getState() == 1)&&("configuration".equals(reader.getLocalName()))) {
        persistable = readPersistableContext(reader,persistable);
      } else {
        throw new TransportBindingException("webservices_3824");
      }
      reader.next();
      reader.passChars();
      if ((reader.getState() == 1)&&("message".equals(reader.getLocalName()))) {
        soapMessage = readSOAPMessage(reader);
      } else {
        throw new TransportBindingException("webservices_3823");
      }
      // Anything after the message element is skipped up to the end of the document.
      while (reader.getState() != 6) {
        reader.next();
      }
      reader.end();
    } catch (Exception ex) {
      throw new HibernationEnvironmentException(ex);
    }
    
    try {
     // This sub-context was written by hibernate. If it is missing from the stream, ctx is null
     // and the first getProperty fails. That failure ends up wrapped in a
     // HibernationEnvironmentException.
     ConfigurationContext ctx = persistable.getSubContext("Hybernation");
     persistable.removeSubContext("Hybernation");
      
     String opName = (String) ctx.getProperty(OPERATION_NAME);
     QName portName = QName.valueOf((String)ctx.getProperty(PORT_QNAME_PROPERTY));
     // The parsed value is thrown away. This line only makes sure the stored service name parses
     // as a QName.
     QName.valueOf((String)ctx.getProperty(SERVICE_QNAME_PROPERTY));
     QName interfaceQName = QName.valueOf((String)ctx.getProperty(INTERFACE_NAME));
     String jndiPath = (String) ctx.getProperty(LOOKUP_PATH);
     String clientType = (String) ctx.getProperty("ClientType");
     ClientConfigurationContextImpl clientContext = null;
     Object serviceObject = null;
     try {
       Context jndi_ctx = new InitialContext();
       serviceObject = jndi_ctx.lookup(jndiPath);     
     } catch (NamingException nex) {
       throw new TransportBindingException("webservices_3826",nex,jndiPath);
     }
     if ("JEE5".equals(clientType)) {
       Service service = (Service) serviceObject;
       Dispatch dispatch = service.createDispatch(portName,Source.class,Service.Mode.PAYLOAD);
       if (dispatch instanceof JAXWSProxy) {
           clientContext = (ClientConfigurationContextImpl)((JAXWSProxy)dispatch)._getConfigurationContext();
       } else {
         // Only a JAXWSProxy exposes the client configuration context that is restored into below.
         throw new HibernationEnvironmentException("Invalid Dispatch instance created (Either not Sap Impl. or not SOAP binding): " + dispatch.getClass().getName());
       }
     } else if ("JAXRPC".equals(clientType)) {
       DynamicServiceImpl dynamicService = (DynamicServiceImpl) serviceObject;
       try {
         clientContext = (ClientConfigurationContextImpl)dynamicService.createClientConfiguration(portName);
       } catch (WebserviceClientException wsce) {
         throw new TransportBindingException("webservices_3821",wsce);
       }
     } else if ("DYNAMIC".equals(clientType)) {
         DGenericService gService = null;    
         GenericServiceFactory factory = (GenericServiceFactory) serviceObject;
         String serviceRefId = (String) ctx.getProperty("ServiceRefID");
         String lmtName = (String) ctx.getProperty("LMT_Name");
         if (serviceRefId != null) {
        	 		String applicationName = (String)ctx.getProperty("ApplicationName");
        	 		gService = factory.createService(applicationName, serviceRefId);
         } else if (lmtName != null) {	 	
                QName interfaceName = QName.valueOf((String) ctx.getProperty("IF_Name")); 
                gService = factory.createService(lmtName, interfaceName);
        	} else {
                String wsdlUrl = (String) ctx.getProperty("WSDL_URL");
                gService = factory.createService(wsdlUrl);
        	}
        
        	String destinationName = (String) persistable.getProperty("DestinationName");
        	DInterface wsInterface = gService.getInterfaceMetadata(interfaceQName);
        	DInterfaceInvoker invoker  = null;
            // The port name is cut to its local part here, with no namespace, before the invoker
            // is looked up by port. A port is looked up only when neither a service reference nor
            // a destination name was stored.
            portName = new QName(portName.getLocalPart());
            if (serviceRefId != null) {
                invoker = wsInterface.getInterfaceInvoker();
            } else if (destinationName != null) {           
            	invoker = wsInterface.getInterfaceInvoker(destinationName);
            } else {
            	invoker = wsInterface.getInterfaceInvoker(portName);
            }
        	clientContext = (ClientConfigurationContextImpl)((DInterfaceInvokerImpl)invoker)._getConfigurationContext();
     } 
     // The rebuilt context receives the saved operation, message and persistable context before
     // afterHibernation runs, so the protocols see the restored state.
     clientContext.setOperationName(opName);
     clientContext.setProperty("Message",soapMessage);
     clientContext.setPersistableContext(persistable);
     String currentProtocol = (String) persistable.getProperty("ProtocolIndex");
     String protocolList = SOAPTransportBinding._getProtocolOrder(clientContext);
     ConsumerProtocol[] consumerProtocols = ConsumerProtocolFactory.protocolFactory.getProtocols(protocolList);
     for (int i = 0; i < consumerProtocols.length; i++) {
       if (consumerProtocols[i] instanceof Hibernation) {
         try {
           // This mirrors the index handling done before hibernation, so each protocol reads back
           // the state it stored under the same index. The restored context must yield the same
           // protocol order as at hibernation, or the indices point at the wrong protocols.
           persistable.setProperty("ProtocolIndex", String.valueOf(i));
           ((Hibernation) consumerProtocols[i]).afterHibernation(clientContext);
         } catch (ProtocolException pex) {
           throw new TransportBindingException("webservices_3819", pex);
         }
       }
     }
     persistable.setProperty("ProtocolIndex", currentProtocol);
     return clientContext;
    } catch (Exception ex) {
      throw new HibernationEnvironmentException(ex);
    }
  }

  public void restart(ConfigurationContext ctx) throws HibernationEnvironmentException {
    ClientConfigurationContext context = (ClientConfigurationContext) ctx;
    try {
      context.getTransportBinding().sendMessage(context);
      // The message goes back to the pool only after a successful send. If sending fails it stays
      // on the context.
      releaseMessage(context);
    } catch (Exception ex) {
      throw new HibernationEnvironmentException(ex);
    }
  }
  
  /**
   * Writes a message element holding envelope namespaces, header DOM elements and the body. The
   * body is stored as UTF-8 text content, and readSOAPMessage expects exactly this nesting.
   */
  public void outputSOAPMessage(XMLTokenWriter writer,SOAPMessageImpl soapMessage) throws IOException {
    writer.enter(null,"message");
    writer.writeAttribute(null,"type",soapMessage.getSOAPVersionNS());
    writer.enter(null,"envelope_ns");
    Enumeration namespaces = soapMessage.getEnvelopeNamespaces();
    while (namespaces.hasMoreElements()) {
      String namespace = (String) namespaces.nextElement();
      String prefix = soapMessage.getEnvelopeNamespacePrefix(namespace);
      writer.enter(null,"pm");
      writer.writeAttribute(null,"ns",namespace);
      writer.writeAttribute(null,"prefix",prefix);
      writer.leave();
    }
    writer.leave();
    SOAPHeaderList headers = soapMessage.getSOAPHeaders();
    QName[] qnames = headers.getHeaderNames();
    writer.enter(null,"headers");
    for (int i = 0; i < qnames.length; i++) {
      Element headerElement = headers.getHeader(qnames[i]);
      XMLTokenWriterImpl.outputDomToWriter(writer,headerElement);
    }
    writer.leave();
    writer.enter(null,"body");
    // The body is taken from the internal writer buffer as UTF-8. readSOAPMessage initialises the
    // restored message with the same encoding.
    String str = soapMessage.getInternalWriterBuffer().toString("UTF-8");
    writer.writeContent(str); 
    writer.leave();
    writer.leave();
  }
  
  public SOAPMessageImpl readSOAPMessage(XMLTokenReader reader) throws ParserException, IOException {
    if ((reader.getState() == 1)&&("message".equals(reader.getLocalName()))) {
      // The message comes from ConsumerMessagePool, and releaseMessage later returns it there.
      MIMEMessageImpl soapMessage = (MIMEMessageImpl)ConsumerMessagePool.getMIMEMessage();
      soapMessage.initWriteMode("UTF-8",reader.getAttributes().getValue("","type"));
      reader.next();
      reader.passChars();
      Attributes attrib = null;
      CharArray content = null;
      if ((reader.getState() == 1)&&("envelope_ns".equals(reader.getLocalName()))) {
        reader.next();
        reader.passChars();
        while (reader.getState() != 2) {
          if ((reader.getState() == 1)&&("pm".equals(reader.getLocalName()))) {
            attrib = reader.getAttributes();  
            String ns = attrib.getValue("","ns");
            String prefix = attrib.getValue("","prefix");
            soapMessage.addEnvelopeNamespace(prefix,ns);
            reader.passChars();
            // The prefix mapping is carried entirely by attributes. This extra step moves past the
            // end tag of pm, and the step after it moves on to the next sibling.
            reader.next(); // for the CLOSE TAG
          }
          reader.next();
          reader.passChars();
        }
        reader.next();
        reader.passChars();
        if ((reader.getState() == 1)&&("headers".equals(reader.getLocalName()))) {
          reader.next();
          reader.passChars();
          Element element = null;
          SOAPHeaderList headers = soapMessage.getSOAPHeaders();
          Document doc = headers.getInternalDocument();
          while (reader.getState() != 2) {
            if (reader.getState() == 1) {
              // Each header is built into the internal document of the header list, so it belongs
              // to the same DOM document as the rest of the headers.
              element = reader.getDOMRepresentation(doc);
              headers.addHeader(element);
            }
            reader.next();
            reader.passChars();
          }
          reader.next();
          reader.passChars();
          if ((reader.getState() == 1)&&("body".equals(reader.getLocalName()))) {
            reader.next();
            // The whole body text is written back unescaped, which reverses the escaping applied
            // by writeContent during output.
            content = reader.getValuePassCharsCA();
            XMLTokenWriter writer = soapMessage.getBodyWriter();
            writer.writeContentCDataDirect(content.getChars());
            writer.flush();
            soapMessage.commitWrite();
            return soapMessage;
          } else {
            throw new TransportBindingException("webservices_3823");
          }
        } else {
          throw new TransportBindingException("webservices_3823");
        }
      } else {
        throw new TransportBindingException("webservices_3823");
      }
    } else {
      throw new TransportBindingException("webservices_3823");
    }
  }
  
  /**
   * Every property value is cast to String, so a context holding any other value type fails here
   * with a ClassCastException. Sub-contexts are written recursively and carry their key as the
   * name attribute.
   */
  public void outputPersistableContext(XMLTokenWriter writer,ConfigurationContext context,String name) throws IOException { 
    writer.enter(null,"configuration");
    if (name != null) {
      writer.writeAttribute(null,"name",name);
    }
    Iterator it = context.properties();
    while (it.hasNext()) {
      String key = (String) it.next();
      String value = (String) context.getProperty(key);
      writer.enter(null,"property");
      writer.writeAttribute(null,"name",key);
      writer.writeContent(value);
      writer.leave();
    }
    it = context.subContexts();
    while (it.hasNext()) {
      String key = (String) it.next();
      ConfigurationContext subcontext = context.getSubContext(key);
      outputPersistableContext(writer,subcontext,key);
    }
    writer.leave();
  }
  
  public ConfigurationContext readPersistableContext(XMLTokenReader reader,ConfigurationContext parent) throws ParserException, TransportBindingException {
    if ((reader.getState() == 1)&&("configuration".equals(reader.getLocalName()))) {
      reader.next();
      reader.passChars();
      Attributes attrib = null;
      while (reader.getState() != 2) {
        if (reader.getState() == 1) {
          boolean flag = false;
          if ("property".equals(reader.getLocalName())) {
            attrib = reader.getAttributes();
            // A property or nested configuration must be followed by its end tag. Any other child
            // element, or content left over, is rejected with webservices_3825.
            String propName = attrib.getValue("name");
            reader.next();
            String propValue = reader.getValuePassChars();
            parent.setProperty(propName,propValue);
            flag = true;  
          } 
          if ((!flag)&&("configuration".equals(reader.getLocalName()))) {
            attrib = reader.getAttributes();
            String ctxName = attrib.getValue("name");
            ConfigurationContext subContext = parent.createSubContext(ctxName);
            // The recursive call returns positioned on the end tag of the nested configuration,
            // which the check below expects.
            readPersistableContext(reader,subContext);
            flag = true;
          }
          if (!flag) {
            throw new TransportBindingException("webservices_3825");                    
          } else {
            if (reader.getState() != 2) {
              throw new TransportBindingException("webservices_3825");
            }  
            reader.next();
            reader.passChars();
          }
        }
      }
      return parent;
    } else {
      throw new TransportBindingException("webservices_3824");
    }  
  }


  private void checkWSRMMessage(MIMEMessage msg, ClientConfigurationContext ctx) throws HibernationEnvironmentException {
    // Consumer-side hibernation supports no attachments. Any message carrying one is refused, and
    // the refusal is logged first.
    if (msg.getAttachmentContainer().getAttachments().size() != 0) {
      ConsumerLoggerNew.logWSRMAttachmentLimitation(LOC, ctx);
      throw new HibernationEnvironmentException("Attachments are not supported for WSRM enabled operation on consumer side. Operation name: " + ctx.getOperationName());
    }
  }

}
