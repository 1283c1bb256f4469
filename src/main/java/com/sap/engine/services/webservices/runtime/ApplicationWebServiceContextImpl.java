package com.sap.engine.services.webservices.runtime;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.webservices.runtime.ApplicationWebServiceContext;
import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.services.webservices.additions.soaphttp.InternalMIMEMessage;
import com.sap.engine.services.webservices.additions.soaphttp.InternalSOAPMessage;
import com.sap.engine.services.webservices.additions.soaphttp.MIMEHTTPTransportBinding;
import com.sap.engine.services.webservices.additions.soaphttp.SOAPHTTPTransportBinding;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

/**
 * This is the default implementation of the application web service context.<BR>
 */
public class ApplicationWebServiceContextImpl implements ApplicationWebServiceContext {

    private ThreadSystem threadSystem;
    private int coID;
    private static ApplicationWebServiceContextImpl theInstance;


    private ApplicationWebServiceContextImpl(
            ThreadSystem threadSystem,
            int id) {
        this.threadSystem = threadSystem;
        this.coID = id;
    }

    public static ApplicationWebServiceContextImpl getSingleton() {
        // Null before initializeApplicationContext or after destroy.
        return theInstance;
    }


    public RuntimeContext getRuntimeContext() {
        // Reads the per-thread slot registered under coID; gives null if attachRuntimeContext has
        // not run on this thread.
        return ((WSContextObject) threadSystem.getThreadContext().getContextObject(coID)).runtimeContext;
    }

    public static ApplicationWebServiceContextImpl initializeApplicationContext(ThreadSystem threadSystem) {
        // Registration hands back the id used for every later per-thread lookup.
        int id = threadSystem.registerContextObject("webservices_contextObject", new WSContextObject());
        theInstance = new ApplicationWebServiceContextImpl(threadSystem, id);
        return theInstance;
    }

    public void destroy() {
        threadSystem.unregisterContextObject("webservices_contextObject");
        // Clears the static instance so getSingleton returns null after the context object is
        // unregistered.
        theInstance = null;
    }


    /**
     * Must run on the thread that will later call the getters, since the context is stored per
     * thread.
     */
    void attachRuntimeContext(RuntimeContext context) {
        ((WSContextObject) threadSystem.getThreadContext().getContextObject(coID)).runtimeContext = context;
    }

    /**
     * This method returns the HttpServletRequest, if invoked
     * via HTTP based transport.
     *
     * @return HttpServletRequest
     */
    public HttpServletRequest getHttpServletRequest() {
        RuntimeContext ctx = getRuntimeContext();
        Transport tr = ctx.getTransport();

        // A null transport also fails this test and leads to the IllegalStateException.
        if( tr instanceof HTTPTransport )
        {
            return ((HTTPTransport)tr).getRequest();
        }
        else
        {
            throw new IllegalStateException("Transport not recognized: [" + tr + "]");
        }
    }

    /**
     * This method returns the HttpServletResponse, if invoked
     * via HTTP based transport.
     *
     * @return HttpServletResponse
     */
    public HttpServletResponse getHttpServletResponse() {
        RuntimeContext ctx = getRuntimeContext();
        Transport tr = ctx.getTransport();

        if( tr instanceof HTTPTransport )
        {
            return ((HTTPTransport)tr).getResponse();
        }
        else
        {
            throw new IllegalStateException("Transport not recognized: [" + tr + "]");
        }
    }


    /**
     * This method allows the application to add custom SOAP headers to the response.
     * We can only add headers if the transport is via SOAP/HTTP or HTTP(R)/MIME based.
     *
     * @param header
     * @see SOAPHTTPTransportBinding
     * @see MIMEHTTPTransportBinding
     */
    public void addResponseSOAPHeader(Element header) {
        // The cast assumes the attached context is a RuntimeContextImpl; any other type throws
        // ClassCastException.
        RuntimeContextImpl ctx = (RuntimeContextImpl) getRuntimeContext();

        TransportBinding tb = ctx.getRuntimeTransportBinding();

        // Headers are only accepted for SOAP/HTTP and MIME/HTTP bindings, which are the bindings
        // able to write them into the response.
        if (
                (tb instanceof SOAPHTTPTransportBinding) ||
                (tb instanceof MIMEHTTPTransportBinding)) {
            if (header != null) {
                // Appended to the live list that getResponseSOAPHeaders returns.
                ctx.appResponseHeaders.add(header);
            } else {
                throw new IllegalArgumentException("Header is null");
            }
        } else {
            throw new IllegalStateException("Transport binding not recognized: [" + tb + "]");
        }

    }

    /**
     * This method retrieves all SOAP headers from the SOAP message that
     * triggered this request.
     * Currently this is supported by SOAP/HTTP and MIME/HTTP messages.
     *
     * @return List of Element
     * @throws IllegalStateException upon impossibility of performing this operation
     * @see SOAPHTTPTransportBinding
     * @see MIMEHTTPTransportBinding
     */
    public List getRequestSOAPHeaders() {
        RuntimeContext ctx = getRuntimeContext();
        ArrayList soapHeaders;
        RawMessage msg = null;
        try {
            // Any failure while reading the raw message is rethrown as a RuntimeException that
            // carries the full stack trace text as its message.
            msg = ctx.getRuntimeTransportBinding().getRawMessage();

            soapHeaders = null;
            if (msg instanceof InternalSOAPMessage) {
                InternalSOAPMessage soapMsg = (InternalSOAPMessage) msg;
                soapHeaders = soapMsg.getHeaders();
            } else if (msg instanceof InternalMIMEMessage) {
                InternalMIMEMessage mimeMsg = (InternalMIMEMessage) msg;
                soapHeaders = mimeMsg.getSOAPMessage().getHeaders();
            }

            if (soapHeaders != null)
            {
                // Returns a copy, so callers that change the list leave the message headers
                // unchanged.
                return new ArrayList(soapHeaders);
            }
        } catch (Exception e) {
            throw new RuntimeException(getStackTrace(e));
        }

        // Reached when the message is of another type, or when a known type yields null headers.
        throw new IllegalStateException("Message type not recognized: [" + msg + "]");
    }

    /**
     * This method retrieves all SOAP headers that have been added by
     * the invoked application.
     *
     * @return List of Element
     * @see SOAPHTTPTransportBinding
     * @see MIMEHTTPTransportBinding
     */
    public List getResponseSOAPHeaders() {
        RuntimeContextImpl ctx = (RuntimeContextImpl) getRuntimeContext();
        // Returns the internal list itself, not a copy, so changes by the caller alter the headers
        // that will be sent.
        return ctx.appResponseHeaders;
    }



    ///////////////////////////////////////////////////////////////////////////
    //                          Private methods
    ///////////////////////////////////////////////////////////////////////////

    private String getStackTrace(Exception e) {
        // Renders the stack trace into a string so it can travel as an exception message.
        StringWriter buf = new StringWriter();
        PrintWriter writer = new PrintWriter(buf);
        e.printStackTrace(writer);
        writer.flush();
        return buf.toString();
    }


}
