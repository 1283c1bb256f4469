package com.sap.engine.interfaces.webservices.runtime;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

/**
 * Per-invocation view of one web service call; callers fetch it from the message context
 * environment under the APPLICATION_WSCONTEXT key.
 */
public interface ApplicationWebServiceContext {
  /**
   * Key under which the context is stored in the environment properties, as in the sample for
   * addResponseSOAPHeader; both sides must use this exact string.
   */
  public static final String APPLICATION_WSCONTEXT = "ApplicationWebServiceContext";
  
  /**
   * Get the RuntimeContext for the current RPC invocation.
   * @return  the RuntimeContext for the current RPC invocation
   */
  public RuntimeContext getRuntimeContext();
  
  /**
   * Get the HttpServletRequest  for the current RPC invocation.
   * @return  the HttpServletRequest
   */
  public HttpServletRequest getHttpServletRequest();
  
  /**
   * Get the HttpServletResponse for the current RPC invocation
   * @return  the HttpServletResponse
   */
  public HttpServletResponse getHttpServletResponse();
  
  /**
   * Get all simple SOAP headers from the current request. 
   * @return  an List containing <code>org.w3c.dom.Element</code>. It's not allowed 
   * to modify elements already seen
   */
  public List getRequestSOAPHeaders();
  
  /**
   * Add a simple SOAP header for the current response.<br>
   * Sample:<br>
   * <pre>
   * DOMParser parser = new DOMParser();<br>
   * InputSource in = new InputSource(new StringReader(xml)); // xml is the XML document<br>
   * parser.parse(in);<br>
   * Document doc = parser.getDocument();<br>
   * Element elem = doc.getDocumentElement();<br>
   * ApplicationWebServiceContext ctx = (ApplicationWebServiceContext) getMessageContext().getEnvironment().get(ApplicationWebServiceContext.APPLICATION_WSCONTEXT);<br>
   * ctx.addResponseSOAPHeader(elem);
   * </pre> 
   * @param elem which will be placed in the SOAP header for the current response element. If the operation is invoked throw Call interface a null element will be provide.
   */
  public void addResponseSOAPHeader(Element elem);

}
