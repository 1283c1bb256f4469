package com.sap.engine.services.webservices.tools.wsnavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsnavigator.Operation;
import com.sap.engine.services.webservices.wsnavigator.OperationTree;
import com.sap.engine.services.webservices.wsnavigator.ProxyDefinition;
import com.sap.engine.webadmin.WebMock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The WS navigator's test form of an operation: the request tree the built OperationTree shows is
 * written by TreeListenerImpl as the page's script calls (one input field a parameter, named by
 * the node), the fields the user sends back are read by UpdateListenerImpl into the parameters,
 * and the response is written read-only. The operation comes from a proxy's logical ports and
 * WSDL, as the navigator's proxy model reads them (the proxy generator that makes them is in no
 * part).
 */
public class NavigatorFormTest {

  /** The service endpoint interface of the WSDL below. */
  public interface QuotePort {
    int quote(String symbol, int amount);
  }

  private static final String WSDL = "<wsdl:definitions name='Quotes' targetNamespace='urn:quotes'"
      + " xmlns:wsdl='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
      + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:quotes'>"
      + "<wsdl:message name='quoteIn'><wsdl:part name='symbol' type='xsd:string'/><wsdl:part name='amount' type='xsd:int'/></wsdl:message>"
      + "<wsdl:message name='quoteOut'><wsdl:part name='return' type='xsd:int'/></wsdl:message>"
      + "<wsdl:portType name='QuotePortType'>"
      + "<wsdl:operation name='quote'><wsdl:input message='tns:quoteIn'/><wsdl:output message='tns:quoteOut'/></wsdl:operation>"
      + "</wsdl:portType>"
      + "<wsdl:binding name='QuoteBinding' type='tns:QuotePortType'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
      + "<wsdl:operation name='quote'><soap:operation soapAction=''/><wsdl:input><soap:body use='encoded' namespace='urn:quotes'/></wsdl:input>"
      + "<wsdl:output><soap:body use='encoded' namespace='urn:quotes'/></wsdl:output></wsdl:operation></wsdl:binding>"
      + "<wsdl:service name='QuoteService'><wsdl:port name='QuotePort' binding='tns:QuoteBinding'>"
      + "<soap:address location='http://localhost/quotes'/></wsdl:port></wsdl:service></wsdl:definitions>";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Operation quote() throws Exception {
    File wsdl = tmp.newFile("wsdlroot.wsdl");
    Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));
    LogicalPortType port = new LogicalPortType();
    port.setName("QuotePort");
    port.setBindingName("QuoteBinding");
    port.setBindingUri("urn:quotes");
    port.setInterfaceName(QuotePort.class.getName());
    LogicalPorts ports = new LogicalPorts();
    ports.setInterfaceName("test.QuoteService");
    ports.setLogicalPort(new LogicalPortType[] {port});
    File lports = tmp.newFile("lports.xml");
    new LogicalPortFactory().saveLogicalPorts(ports, lports.getAbsolutePath());
    return new ProxyDefinition(ProxyDefinition.STANDALONE, new WSDLDOMLoader().loadWSDLDocument(wsdl.getAbsolutePath()), lports,
        new File(tmp.getRoot(), "types.xml"), getClass().getClassLoader()).getEndpoints()[0].getOperations()[0];
  }

  private static JspWriter page(StringBuilder buf) {
    return new WebMock.Page(WebMock.request(new HashMap<String, Object>(), "/", new HashMap<String, String>(), new ArrayList<String>()), buf).getOut();
  }

  @Test
  public void operationFormIsWrittenReadBackAndAnswered() throws Exception {
    Operation quote = quote();
    StringBuilder form = new StringBuilder();
    OperationTree.serializeOperation(quote, new TreeListenerImpl(page(form), "request", false));
    assertEquals("request.add(0, -1, 'quote');"
        + "request.add(1, 0, \"symbol <I>(String)</I>&nbsp;\\u003cINPUT type=\\'text\\' name=\\'isymbol\\' value=\\'\\' class=\\'textfieldtree\\'>"
        + "&nbsp;<INPUT type='checkbox' value='on' name='nsymbol' onClick='refreshForm()' class='checkbox'><B>NULL</B>\");\n"
        + "request.add(2, 0, \"amount <I>(Integer)</I>&nbsp;\\u003cINPUT type=\\'text\\' name=\\'iamount\\' value=\\'0\\' class=\\'textfieldtree\\'>\");\n",
        form.toString());

    Map<String, String> sent = new HashMap<String, String>();
    sent.put("isymbol", "<SAP> & 'co'");
    sent.put("iamount", "100");
    OperationTree.updateOperation(quote, new UpdateListenerImpl(WebMock.request(new HashMap<String, Object>(), "/", sent, new ArrayList<String>())));
    assertEquals("<SAP> & 'co'", quote.getParameters()[0].getValue());
    assertEquals(100, quote.getParameters()[1].getValue());
    // shown again, the sent text is the field's value, escaped for the attribute and the script
    form.setLength(0);
    OperationTree.serializeOperation(quote, new TreeListenerImpl(page(form), "request", false));
    assertTrue(form.toString().contains("name=\\'isymbol\\' value=\\'&lt;SAP&gt; &amp; &#39;co&#39;\\' class"));

    StringBuilder response = new StringBuilder();
    OperationTree.serializeResult(quote, Integer.valueOf(4250), new TreeListenerImpl(page(response), "response", true));
    assertEquals("response.add(0, -1, 'quote');response.add(1, 0, \"response <I>(Integer)</I>&nbsp;"
        + "\\u003cINPUT type=\\'text\\' name=\\'iresponse\\' value=\\'4250\\' class=\\'textfieldtree\\' readonly>\");\n", response.toString());
  }
}
