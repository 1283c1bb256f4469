package com.sap.engine.services.webservices.additions.soaphttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.webservices.runtime.Key;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * The SOAP over HTTP binding as the runtime processor drives it: a request's first body element
 * gives the keys its operation is found by; a request that fails is answered with a SOAP fault
 * (status 500), and one that is no SOAP POST with its HTTP error.
 */
public class SOAPHTTPTransportBindingTest {

  private final Map<String, Object> answer = new TreeMap<>();
  private final ByteArrayOutputStream body = new ByteArrayOutputStream();

  private HTTPTransport transport(String method, String soap) {
    ByteArrayInputStream in = new ByteArrayInputStream(soap.getBytes(StandardCharsets.UTF_8));
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
      switch (m.getName()) {
        case "getMethod": return method;
        case "getContentType": return "text/xml; charset=UTF-8";
        case "getParameter": return "style".equals(a[0]) ? "document" : null;
        case "getContextPath": return "/Calculator";
        case "getInputStream": return new ServletInputStream() {
          public int read() {
            return in.read();
          }
        };
        default: return null;
      }
    });
    HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class}, (p, m, a) -> {
      switch (m.getName()) {
        case "getOutputStream": return new ServletOutputStream() {
          public void write(int b) {
            body.write(b);
          }
        };
        case "setStatus": case "setContentType": answer.put(m.getName(), a[0]); return null;
        case "sendError": answer.put("sendError", a[0]); return null;
        default: return null;
      }
    });
    return (HTTPTransport) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HTTPTransport.class}, (p, m, a) -> {
      switch (m.getName()) {
        case "getRequest": return request;
        case "getResponse": return response;
        default: return "/Calculator/Config1";
      }
    });
  }

  private static RuntimeContext runtimeContext() {
    return (RuntimeContext) Proxy.newProxyInstance(SOAPHTTPTransportBindingTest.class.getClassLoader(), new Class[] {RuntimeContext.class}, (p, m, a) -> null);
  }

  @Test
  public void aRequestIsKeyedByItsBodyElementAndAFailureAnsweredWithASoapFault() throws Exception {
    SOAPHTTPTransportBinding binding = new SOAPHTTPTransportBinding();
    binding.setRuntimeContext(runtimeContext());
    binding.setTransport(transport("POST", "<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'>"
        + "<SOAP-ENV:Body><ns:add xmlns:ns='urn:calc'><a>1</a><b>2</b></ns:add></SOAP-ENV:Body></SOAP-ENV:Envelope>"));
    Key[] keys = binding.getMessageKeys();
    assertEquals("first-body-element-ns=urn:calc", keys[0].toString());
    assertEquals("SoapRequestWrapper=add", keys[1].toString());

    binding.sendServerError(new IllegalStateException("no operation for add"));
    assertEquals(500, answer.get("setStatus"));
    String fault = body.toString("UTF-8");
    assertTrue(fault, fault.contains(":Fault") && fault.contains("<faultcode>SOAP-ENV:Server</faultcode>")
        && fault.contains("<faultstring>no operation for add</faultstring>"));
  }

  @Test
  public void aRequestThatIsNoPostIsAnsweredWithItsHttpError() throws Exception {
    SOAPHTTPTransportBinding binding = new SOAPHTTPTransportBinding();
    binding.setRuntimeContext(runtimeContext());
    HTTPTransport get = transport("GET", "");
    try {
      binding.setTransport(get);
      fail("a GET was taken");
    } catch (TransportBindingException e) {
      binding.sendServerError(e);
    }
    assertEquals(HttpServletResponse.SC_METHOD_NOT_ALLOWED, answer.get("sendError"));
  }
}
