/*
 * Handles SOAP web-service calls whose HTTP body is a MIME message, possibly with attachments, and
 * serves as the transport binding between the servlet request and response and the SOAP runtime.
 * setTransport checks the optional "style" request parameter, may log the raw request, and opens a
 * pooled InternalMIMEMessage to read the request stream. From that message the binding derives
 * dispatch keys from the first SOAP Body element and deserializes call parameters. The same
 * message object is then switched to serialization mode to write a result or fault, and
 * sendMessage writes it to the HTTP response. After writing, sendMessage clears the message and
 * hands it back to a static pool shared by every instance.
 */
package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.Fault;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.Key;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.PropertyDescriptor;
import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ConfigurationException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.ApplicationWebServiceContextImpl;
import com.sap.engine.services.webservices.runtime.InstancesPool;
import com.sap.engine.services.webservices.tools.ReferenceByteArrayOutputStream;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.ContentType;
import javax.mail.internet.ParameterList;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MIMEHTTPTransportBinding
    extends AbstractMIMETransportBinding
    implements SOAPHTTPConfigProperties {
    /**
     * Name of the request query parameter that selects the binding style; only an absent value or
     * MIME_STYLE is accepted.
     */
    private static final String STYLE = "style";
    private static final String MIME_STYLE = "mime";
    private static final String BODYTAG = "Body";
    /**
     * Operation chosen for this call; null until setVirtualOperation runs, and createFaultMessage
     * allows for that null.
     */
    private OperationDefinition operation;
    private RuntimeContext runtimeContext;
    private HTTPTransport transport;
    private Config globalConfig;
    private JavaToQNameMappingRegistry javaToQNameMappingsRegistry;
    private TypeMappingRegistry typeMappingRegistry;
    /**
     * Message for the current exchange, used for both the request and the response; sendMessage
     * clears it, returns it to the pool and sets it to null.
     */
    private InternalMIMEMessage mimeMessage;
    private String style;
    /**
     * Static, so every binding instance draws reusable message objects from the same pool and
     * returns them to it.
     */
    private static InstancesPool messages = new InstancesPool();

    public Transport getTransport() throws TransportBindingException {
        return transport;
    }

    public RawMessage getRawMessage() throws TransportBindingException {
        return null;
    }

    /**
     * Both registries are required, because parameter and result (de)serialization pass them on; a
     * null in either one fails with a ConfigurationException before any field is changed.
     */
    public void setMappingRegistries(JavaToQNameMappingRegistry javaToQNameMappingsRegistry,
                                     TypeMappingRegistry registry) throws TransportBindingException {
        if((javaToQNameMappingsRegistry == null) || (registry == null)){
            throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
                                             "webservices_2113", 
                                             new Object[]{javaToQNameMappingsRegistry,
                                                          typeMappingRegistry});
        }
        this.javaToQNameMappingsRegistry = javaToQNameMappingsRegistry;
        typeMappingRegistry = registry;
    }

    /**
     * Builds the two dispatch keys, the local name and the namespace of the first child element of
     * the SOAP Body. It reads a DOM if one has already been built and otherwise reads the
     * streaming token reader, so no tree is built only to route the call.
     */
    public Key[] getMessageKeys() throws TransportBindingException {
        Key[] keys = new Key[2];

        InternalSOAPMessage iSOAPMessage = mimeMessage.getSOAPMessage();
        if (!iSOAPMessage.isDOMbuilt()) {
            return getMessageKeysFromReader();
        } else {
            Element elImpl = null;
            // In the DOM path the Body element comes straight from the message; the loop below
            // takes its first element child.
            elImpl = iSOAPMessage.getSoapBody();

            Node first = elImpl.getFirstChild();
            // skip white spaces, comments and processing instructions
            while (first != null && first.getNodeType() != Node.ELEMENT_NODE)
                first = first.getNextSibling();
            // A Body with no element child, for example only whitespace, cannot be routed and
            // fails with webservices_2109.
            if (first != null) {
                keys[0] = new Key("first-body-element-name",
                                  first.getNodeName());
                keys[1] = new Key("first-body-element-ns",
                                  first.getNamespaceURI());
                return keys;
            }
            throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                       "webservices_2109");
        }
    }

    /**
     * Streaming path: advances the reader to the next element start and reads that element's local
     * name and URI, so the request must arrive with the reader positioned before the Body's first
     * child.
     */
    private Key[] getMessageKeysFromReader() throws TransportBindingException {
        Key[] keys = new Key[2];
        InternalSOAPMessage iSMessage = mimeMessage.getSOAPMessage();
        XMLTokenReader reader = iSMessage.getReader();
        try {
            // A parse failure here is wrapped as a ProcessException that carries the parser's
            // localized message.
            reader.moveToNextElementStart();
        } catch (ParserException pE) {
            throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                       "webservices_2114",
                                       new Object[]{pE.getLocalizedMessage()}, pE);
        }
        // state 1: the reader is positioned on an element start
        if (reader.getState() != 1)
            throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                       "webservices_2115");
        String localName = reader.getLocalName();
        String uri = reader.getURI();
        keys[0] = new Key("first-body-element-name", localName);
        keys[1] = new Key("first-body-element-ns", uri);
        // The reader, now on the first Body element, goes back to the message, so later
        // deserialization goes on from this point and does not parse it again.
        iSMessage.setBodyWrapperData(reader);
        return keys;
    }

    private Key[] appendSAIfAvailable(Key[] keys, String soapActionValue) {
        if ((soapActionValue == null) || (soapActionValue.length() <= 0)
                || soapActionValue.equals("\"\""))
            return keys;
        if ((soapActionValue.charAt(0) == '\"')
            && (soapActionValue.charAt(soapActionValue.length() - 1) == '\"')) {
            // Strip http header field's quotes
            soapActionValue = soapActionValue.substring(1,
                                                        soapActionValue.length() -
                                                        1);
        }
        Key[] temp = new Key[3];
        temp[0] = keys[0];
        temp[1] = keys[1];
        temp[2] = new Key("soapAction", soapActionValue);
        return temp;
    }

    /**
     * Accepts only an InternalMIMEMessage; any other RawMessage type turns the ClassCastException
     * into a ConfigurationException that names the expected class.
     */
    public void setRawMessage(RawMessage message) throws TransportBindingException {
        try{
            mimeMessage = (InternalMIMEMessage) message;
        }catch(ClassCastException cce){
            throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
                                             "webservices_2112",
                                             new Object[]{message, InternalMIMEMessage.class.getName()},
                                             cce);
        }
    }

    /**
     * Casts to HTTPTransport and validates the style before the request body is opened. For
     * example "?style=mime" or no style parameter goes on, while "?style=rpc" fails with
     * webservices_2110.
     */
    public void setTransport(Transport transport) throws TransportBindingException {
        try{
            this.transport = (HTTPTransport) transport;
            HttpServletRequest request = this.transport.getRequest();
            style = request.getParameter(STYLE);
            if (style != null && !style.equals(MIME_STYLE)) {
                throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
                                                 "webservices_2110",
                                                 new Object[]{style});
            }

       
            InputStream messageStream = request.getInputStream();
            // The raw Content-Type header goes to the MIME message, which needs it to read the
            // multipart structure, such as its boundary.
            String contentTypeHeader = request.getContentType();

            Location location = Location.getLocation(WSLogging.RUNTIME_LOCATION);
            // Only when logging at severity 100 is enabled is the whole body read into memory,
            // logged, and replaced by an in-memory stream; otherwise the servlet stream is read
            // directly.
            if (location.beLogged(100)) {
                messageStream = logRequest(location, messageStream,
                                           request.getContextPath());
            }
            
            // The message must come from the pool, or be newly made, before
            // initDeserializationMode, since sendMessage sets the field to null after each
            // response.
            mimeMessage = getMIMEMessage();
            mimeMessage.initDeserializationMode(messageStream, contentTypeHeader);

        }catch(ClassCastException cce){
            throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
                                             "webservices_2112",
                                             new Object[]{transport, HTTPTransport.class.getName()},
                                             cce);
        }catch(IOException ioE){
            // An IOException from reading the request stream becomes a ProcessException tagged
            // "inputStream".
            throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                       "webservices_2111",
                                       new Object[]{"inputStream",
                                                    ioE.getLocalizedMessage()}, ioE);
        }
    }

    public void setGlobalConfiguration(Config config) throws TransportBindingException {
        globalConfig = config;
    }

    public void setVirtualOperation(OperationDefinition operation) throws TransportBindingException {
        this.operation = operation;
    }

    public OperationDefinition getOperation() {
        return operation;
    }

    public void setRuntimeContext(RuntimeContext wsInterface) {
        runtimeContext = wsInterface;
    }

    /**
     * Deserializes the operation's arguments from the MIME message with the encoded stream engine,
     * which uses the registries from setMappingRegistries and the operation from
     * setVirtualOperation, so both must be set first.
     */
    public Object[] getParameters(Class[] methodClass,
                                  ClassLoader loader) throws TransportBindingException {
        return StreamEngineMIME.deserializeEncoded(operation, methodClass,
                                                   mimeMessage,
                                                   typeMappingRegistry,
                                                   javaToQNameMappingsRegistry,
                                                   loader);
    }

    /**
     * Switches the message that was read into serialization mode and writes the return value
     * inside a SOAP 1.1 Body element. Any response SOAP headers from the thread's web service
     * context are then appended to the message's header list. Any failure, checked or not, is
     * wrapped in a ProcessException.
     */
    public RawMessage createResponseMessage(Object returnObject,
                                            Class returnObjectClass,
                                            Object[] resultParams,
                                            Class[] resultParamsClasses) throws TransportBindingException {
        try {
            mimeMessage.initSerializationMode();
            XMLTokenWriter writer = mimeMessage.getSOAPMessage().getWriter();
            // enter and leave must stay paired; the serialized return value sits between them as
            // the Body's content.
            writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
            StreamEngineMIME.serializeEncoded(writer, returnObject,
                                              returnObjectClass, operation,
                                              mimeMessage,
                                              typeMappingRegistry,
                                              javaToQNameMappingsRegistry);
            writer.leave();
            
            // Headers are taken from the per-thread application context, so only headers added
            // during this thread's call are carried into the response.
            ApplicationWebServiceContextImpl threadCtx = ApplicationWebServiceContextImpl.getSingleton();
            List respHeaders = threadCtx.getResponseSOAPHeaders();
            if (respHeaders.size() > 0){
                	mimeMessage.getSOAPMessage().getHeaders().addAll(respHeaders);
            }
         
        } catch (Exception e) {
            throw new ProcessException(e);
        }
        return mimeMessage;
    }

    /**
     * Writes a "Client" fault for the given throwable. If the operation declares a fault whose
     * Java class name matches the throwable's class, ignoring case, that fault is serialized in
     * encoded form with the mapping registries. Otherwise, including when no operation is set, a
     * literal fault is written without fault metadata.
     */
    public RawMessage createFaultMessage(Throwable thr) throws TransportBindingException {
        Fault[] faults = null;
        String operationName = null;
        if (operation != null) {
            faults = operation.getFaults();
            operationName = operation.getOperationName();
        }
        mimeMessage.initSerializationMode();
        InternalSOAPMessage soapMessage = mimeMessage.getSOAPMessage();
        // Serialization mode is set on both the MIME wrapper and the inner SOAP message; the
        // writer used for the fault comes from the inner call.
        XMLTokenWriter writer = soapMessage.initSerializationMode();
        
        
        ApplicationWebServiceContextImpl threadCtx = ApplicationWebServiceContextImpl.getSingleton();
        List respHeaders = threadCtx.getResponseSOAPHeaders();
        // Response headers are added before the Body is written, which is the reverse of the order
        // in createResponseMessage; the headers end up on the message either way.
        if (respHeaders.size() > 0){
            	soapMessage.getHeaders().addAll(respHeaders);
        }
        
        if (faults == null || faults.length == 0) {
            try {
                writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
                StreamEngine.serializeThrowableLiteral(writer, thr,
                                                       "Client",
                                                       null, operationName,
                                                       null, null);
                writer.leave();
            } catch (IOException ioE) {
                throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                           "webservices_2125",
                                           new Object[]{ioE.getLocalizedMessage()},
                                           ioE);
            }
        } else {
            int i;
            // Linear search for the declared fault. For example, a throwable of class a.b.MyFault
            // matches a fault whose Java class name is "a.b.myfault" at index 1, so i stops at 1;
            // with no match i ends equal to faults.length.
            for (i = 0; i < faults.length &&
                        !((faults[i].getJavaClassName()).equalsIgnoreCase(thr.getClass().getName())); i++) {
            }
            // i below faults.length means a declared fault matched and faults[i] drives the
            // encoded serialization.
            if (i < faults.length) {
                try {
                    writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
                    StreamEngine.serializeThrowableEncoded(writer, thr,
                                                           "Client",
                                                           faults[i],
                                                           operationName,
                                                           javaToQNameMappingsRegistry,
                                                           typeMappingRegistry);
                    writer.leave();
                } catch (IOException ioE) {
                    throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                               "webservices_2125",
                                               new Object[]{ioE.getLocalizedMessage()},
                                               ioE);
                }
            } else {
                // The throwable matches no declared fault, so it falls back to the same literal
                // form used when the operation declares no faults.
                try {
                    writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
                    StreamEngine.serializeThrowableLiteral(writer, thr,
                                                           "Client",
                                                           null,
                                                           operationName,
                                                           null, null);
                    writer.leave();
                } catch (IOException ioE) {
                    throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
                                               "webservices_2125",
                                               new Object[]{ioE.getLocalizedMessage()},
                                               ioE);
                }
            }
        }
        return mimeMessage;
    }

    /**
     * Builds keys for an operation under the same two key names used by getMessageKeys. For
     * example, an operation named "getOrder" whose input namespace is "urn:orders" yields the same
     * pair as a request whose first Body element is getOrder in urn:orders.
     */
    public Key[] getOperationKeys(OperationDefinition operationData) throws TransportBindingException {
        Config cfg = operationData.getInputConfiguration();
        cfg.getProperty("soapAction");
        String firstElName = operationData.getOperationName();
        PropertyDescriptor namespaceDescr = cfg.getProperty("namespace");
        // The input configuration must define a "namespace" property with a value; otherwise a
        // ConfigurationException names the operation, the property and the "input" configuration.
        if (namespaceDescr == null || namespaceDescr.getValue() == null) {
            throw new ConfigurationException(TBindingResourceAccessor.getResourceAccessor(),
                                             "webservices_2101",
                                             new Object[]{firstElName, "namespace",
                                                          "input"});
        }
        String namespace = namespaceDescr.getValue();
        Key[] keys = new Key[2];
        keys[0] = new Key("first-body-element-name", firstElName);
        keys[1] = new Key("first-body-element-ns", namespace);
        return keys;
    }

    /**
     * Success responses go out with HTTP 200; sendMessage picks the content type and frees the
     * message.
     */
    public void sendResponse() throws TransportBindingException {
        sendMessage(HttpServletResponse.SC_OK);
    }

    /**
     * Sends a "Server" fault with HTTP 500. If no message is in use, for example because
     * setTransport failed before getting one, a pooled or new one is used.
     */
    public void sendServerError(Throwable thr) throws TransportBindingException {
        try {
            if (mimeMessage == null)
                mimeMessage = getMIMEMessage();
            mimeMessage.initSerializationMode();
            XMLTokenWriter writer = mimeMessage.getSOAPMessage().getWriter();
            writer.enter("http://schemas.xmlsoap.org/soap/envelope/", BODYTAG);
            StreamEngine.serializeThrowableLiteral(writer, thr,
                                                   "Server", null,
                                                   null, null, null);
            writer.leave();
            sendMessage(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        } catch (Exception e) {
            try {
                StringWriter writer = new StringWriter();
                PrintWriter prWriter = new PrintWriter(writer);
                thr.printStackTrace(prWriter);
                prWriter.flush();
                // By this point sendMessage may already have returned the message to the pool, so
                // the fallback uses only the transport's servlet response.
                transport.getResponse().sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                                  writer.toString());
                prWriter.close();
                Location location = Location.getLocation(WSLogging.RUNTIME_LOCATION);
                location.traceThrowableT(500,
                                         "Error while sending error message",
                                         e);
            } catch (Exception newE) {
                // Only a failure of the fallback itself goes back to the caller, wrapped in a
                // ProcessException.
                throw new ProcessException(newE);
            }
        }
    }

    public void clearState() throws TransportBindingException {
    }

    /**
     * Writes the current message with the given status and chooses the format from the attachment
     * part count. The finally block always clears the message, returns it to the shared pool and
     * nulls the field, even on failure, so no message can be used after being sent.
     */
    private void sendMessage(int responseCode) throws TransportBindingException {
        try {
            HttpServletResponse response = transport.getResponse();
            response.setStatus(responseCode);
            
            ContentType cntType;
            int partCount = mimeMessage.getMultiPartObject().getCount();
            
            // With parts present, the Content-Type header reuses the boundary from the multipart's
            // own content type, so the header matches the boundaries writeTo emits. For example,
            // boundary "abc" yields multipart/related with type=text/xml and boundary=abc.
            if (partCount > 0){ // the message is multipart/related
                cntType = new ContentType(((Multipart)mimeMessage.getMultiPartObject()).getContentType());
                String boundaryValue = cntType.getParameter("boundary");
                ParameterList list = new ParameterList();
                list.set("type", "text/xml");
                list.set("boundary", boundaryValue);
                response.setContentType(new ContentType("multipart", "related", list).toString());
                
                OutputStream outputStream = response.getOutputStream();
                mimeMessage.writeTo(outputStream);
               
            }else{ // there are no attachments
                // With no attachments, only the bare SOAP envelope is written, as UTF-8 XML, with
                // no MIME wrapping.
                response.setContentType("text/xml; charset=UTF-8");
                
                OutputStream outputStream = response.getOutputStream();
                mimeMessage.getSOAPMessage().writeMessage(outputStream);
            }
        } catch (Exception e) {
            throw new ProcessException(e);
        } finally {
            // Clearing the message before it goes back to the pool means the next exchange does
            // not see this exchange's parts or headers.
            mimeMessage.clearState();
            messages.rollBackInstance(mimeMessage);
            mimeMessage = null;
        }
    }

    /**
     * Reads the whole request into memory in 128-byte chunks, logs it with the context path, and
     * returns a fresh stream over the buffered bytes, because the original stream has been read to
     * its end. Read errors are wrapped in a ProcessException.
     */
    private InputStream logRequest(Location location, InputStream inputStream,
                                   String httpContext) throws ProcessException {
        ReferenceByteArrayOutputStream messBuf = new ReferenceByteArrayOutputStream();
        try {
            byte[] rBuf = new byte[128];
            int read;
            while ((read = inputStream.read(rBuf)) != -1) {
                messBuf.write(rBuf, 0, read);
            }
        } catch (IOException ioE) {
            throw new ProcessException(ioE);
        }
        location.logT(100,
                      new StringBuffer().append("Requested context: [").append(httpContext).append("] message: ").append(messBuf.toString()).toString());
        // Length is bounded by size(), so only the bytes written are read from the buffer's
        // backing array.
        return new ByteArrayInputStream(messBuf.getContentReference(), 0,
                                        messBuf.size());
    }

    /**
     * Takes an idle message from the shared pool; when the pool returns null a new message is
     * made, and that message enters the pool later through sendMessage.
     */
    private InternalMIMEMessage getMIMEMessage() {
        InternalMIMEMessage message = (InternalMIMEMessage) messages.getInstance();
        if (message == null) {
            return new InternalMIMEMessage();
        }
        return message;
    }
}
