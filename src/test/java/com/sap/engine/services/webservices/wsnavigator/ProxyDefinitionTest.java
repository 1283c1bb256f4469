package com.sap.engine.services.webservices.wsnavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.holders.StringHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The WS navigator's view of a proxy: the proxy's logical ports file and the WSDL it was made from
 * give an endpoint per port, an operation per port type operation bound to its method of the
 * service endpoint interface (WSDL names that map to one Java name get _1, _2), and the operation's
 * request tree that the navigator's page shows and fills from the user's input.
 */
public class ProxyDefinitionTest {

  /** The service endpoint interface a proxy generator makes of the WSDL below. */
  public interface CalculatorPort {
    int add(int a, int b);

    String add_1(String text);
  }

  /** The same interface as a generator makes it for nillable parts: the ints are boxed. */
  public interface BoxedCalculatorPort {
    int add(Integer a, Integer b);

    String add_1(String text);
  }

  private static final String WSDL = "<wsdl:definitions name='Calculator' targetNamespace='urn:calc'"
      + " xmlns:wsdl='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
      + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:calc'>"
      + "<wsdl:message name='addIn'><wsdl:part name='a' type='xsd:int'/><wsdl:part name='b' type='xsd:int'/></wsdl:message>"
      + "<wsdl:message name='addOut'><wsdl:part name='return' type='xsd:int'/></wsdl:message>"
      + "<wsdl:message name='textIn'><wsdl:part name='text' type='xsd:string'/></wsdl:message>"
      + "<wsdl:message name='textOut'><wsdl:part name='return' type='xsd:string'/></wsdl:message>"
      + "<wsdl:portType name='CalculatorPortType'>"
      + "<wsdl:operation name='add'><wsdl:input message='tns:addIn'/><wsdl:output message='tns:addOut'/></wsdl:operation>"
      + "<wsdl:operation name='Add'><wsdl:input message='tns:textIn'/><wsdl:output message='tns:textOut'/></wsdl:operation>"
      + "</wsdl:portType>"
      + "<wsdl:binding name='CalculatorBinding' type='tns:CalculatorPortType'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
      + "<wsdl:operation name='add'><soap:operation soapAction=''/><wsdl:input><soap:body use='encoded' namespace='urn:calc'/></wsdl:input>"
      + "<wsdl:output><soap:body use='encoded' namespace='urn:calc'/></wsdl:output></wsdl:operation>"
      + "<wsdl:operation name='Add'><soap:operation soapAction=''/><wsdl:input><soap:body use='encoded' namespace='urn:calc'/></wsdl:input>"
      + "<wsdl:output><soap:body use='encoded' namespace='urn:calc'/></wsdl:output></wsdl:operation></wsdl:binding>"
      + "<wsdl:service name='CalculatorService'><wsdl:port name='CalculatorPort' binding='tns:CalculatorBinding'>"
      + "<soap:address location='http://localhost/calc'/></wsdl:port></wsdl:service></wsdl:definitions>";

  /** The interface of an operation with two output parts, given back in holders. */
  public interface SplitterPort {
    void split(String text, StringHolder head, StringHolder tail);
  }

  private static final String SPLIT_WSDL = "<wsdl:definitions name='Splitter' targetNamespace='urn:split'"
      + " xmlns:wsdl='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
      + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:split'>"
      + "<wsdl:message name='splitIn'><wsdl:part name='text' type='xsd:string'/></wsdl:message>"
      + "<wsdl:message name='splitOut'><wsdl:part name='head' type='xsd:string'/><wsdl:part name='tail' type='xsd:string'/></wsdl:message>"
      + "<wsdl:portType name='SplitterPortType'>"
      + "<wsdl:operation name='split'><wsdl:input message='tns:splitIn'/><wsdl:output message='tns:splitOut'/></wsdl:operation>"
      + "</wsdl:portType>"
      + "<wsdl:binding name='SplitterBinding' type='tns:SplitterPortType'><soap:binding style='rpc' transport='http://schemas.xmlsoap.org/soap/http'/>"
      + "<wsdl:operation name='split'><soap:operation soapAction=''/><wsdl:input><soap:body use='encoded' namespace='urn:split'/></wsdl:input>"
      + "<wsdl:output><soap:body use='encoded' namespace='urn:split'/></wsdl:output></wsdl:operation></wsdl:binding>"
      + "<wsdl:service name='SplitterService'><wsdl:port name='SplitterPort' binding='tns:SplitterBinding'>"
      + "<soap:address location='http://localhost/split'/></wsdl:port></wsdl:service></wsdl:definitions>";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Records the tree as the navigator's page builds it: one line a node, indented by depth. */
  static class Recorder implements TreeListener, UpdateListener {
    final List<String> lines = new ArrayList<String>();
    private String indent = "";

    public void enter() {
      indent += " ";
    }

    public void leave() {
      indent = indent.substring(1);
    }

    public void addOperationNode(String operationName) {
      lines.add(operationName);
    }

    public void addNode(String id, String name, Class javaType, Object value, Class[] superClasses, int flags) {
      lines.add(indent + id + ":" + javaType.getName() + "=" + value);
    }

    public boolean isNullSelected(String nodeID) {
      return false;
    }

    public String getCustomClass(String nodeID) {
      return null;
    }

    public String getAddNodeID() {
      return null;
    }

    public String getRemoveNodeID() {
      return null;
    }

    public String getStringValue(String nodeID) {
      return "a".equals(nodeID) ? "40" : "b".equals(nodeID) ? "2" : null;
    }
  }

  @Test
  public void navigatorShowsAndFillsTheOperationsOfAProxy() throws Exception {
    File wsdl = tmp.newFile("wsdlroot.wsdl");
    Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));
    WSDLDefinitions def = new WSDLDOMLoader().loadWSDLDocument(wsdl.getAbsolutePath());

    LogicalPortType port = new LogicalPortType();
    port.setName("CalculatorPort");
    port.setBindingName("CalculatorBinding");
    port.setBindingUri("urn:calc");
    port.setInterfaceName(CalculatorPort.class.getName());
    LogicalPorts ports = new LogicalPorts();
    ports.setInterfaceName("test.CalculatorService");
    ports.setLogicalPort(new LogicalPortType[] {port});
    File lports = tmp.newFile("lports.xml");
    new LogicalPortFactory().saveLogicalPorts(ports, lports.getAbsolutePath());

    ProxyDefinition proxy = new ProxyDefinition(ProxyDefinition.STANDALONE, def, lports, new File(tmp.getRoot(), "types.xml"),
        getClass().getClassLoader());
    Endpoint[] endpoints = proxy.getEndpoints();
    assertEquals(1, endpoints.length);
    assertEquals("CalculatorPort", endpoints[0].getName());
    assertEquals("test.CalculatorService", endpoints[0].getServiceInterfaceName());
    Operation[] operations = endpoints[0].getOperations();
    assertEquals(2, operations.length);
    assertEquals(CalculatorPort.class.getMethod("add", int.class, int.class), operations[0].getAsJavaMethod());
    assertEquals(CalculatorPort.class.getMethod("add_1", String.class), operations[1].getAsJavaMethod());
    assertEquals("Add", operations[1].getName());

    Operation add = operations[0];
    Recorder recorder = new Recorder();
    OperationTree.serializeOperation(add, recorder);
    assertEquals("[add,  a:java.lang.Integer=0,  b:java.lang.Integer=0]", recorder.lines.toString());

    OperationTree.updateOperation(add, recorder);
    assertEquals(40, add.getParameters()[0].getValue());
    assertEquals(2, add.getParameters()[1].getValue());
    Object result = Integer.valueOf(42);

    recorder.lines.clear();
    OperationTree.serializeResult(add, result, recorder);
    assertEquals("[add,  response:java.lang.Integer=42]", recorder.lines.toString());
  }

  /** The user's input fills the input parameters and leaves the output holders to the call. */
  @Test
  public void updateKeepsTheOutputHolders() throws Exception {
    File wsdl = tmp.newFile("wsdlroot.wsdl");
    Files.write(wsdl.toPath(), SPLIT_WSDL.getBytes(StandardCharsets.UTF_8));
    LogicalPortType port = new LogicalPortType();
    port.setName("SplitterPort");
    port.setBindingName("SplitterBinding");
    port.setBindingUri("urn:split");
    port.setInterfaceName(SplitterPort.class.getName());
    LogicalPorts ports = new LogicalPorts();
    ports.setInterfaceName("test.SplitterService");
    ports.setLogicalPort(new LogicalPortType[] {port});
    File lports = tmp.newFile("lports.xml");
    new LogicalPortFactory().saveLogicalPorts(ports, lports.getAbsolutePath());

    Operation split = new ProxyDefinition(ProxyDefinition.STANDALONE, new WSDLDOMLoader().loadWSDLDocument(wsdl.getAbsolutePath()),
        lports, new File(tmp.getRoot(), "types.xml"), getClass().getClassLoader()).getEndpoints()[0].getOperations()[0];
    Recorder recorder = new Recorder();
    OperationTree.serializeOperation(split, recorder);
    assertEquals("[split,  text:java.lang.String=]", recorder.lines.toString());

    StringHolder head = (StringHolder) split.getParameters()[1].getValue();
    head.value = "left";
    OperationTree.updateOperation(split, recorder);
    assertSame(head, split.getParameters()[1].getValue());
    assertEquals("left", head.value);
  }

  /** A boxed parameter of the interface is the method of an int part too. */
  @Test
  public void boxedParametersOfTheInterfaceMatchTheParts() throws Exception {
    File wsdl = tmp.newFile("wsdlroot.wsdl");
    Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));
    LogicalPortType port = new LogicalPortType();
    port.setName("CalculatorPort");
    port.setBindingName("CalculatorBinding");
    port.setBindingUri("urn:calc");
    port.setInterfaceName(BoxedCalculatorPort.class.getName());
    LogicalPorts ports = new LogicalPorts();
    ports.setInterfaceName("test.CalculatorService");
    ports.setLogicalPort(new LogicalPortType[] {port});
    File lports = tmp.newFile("lports.xml");
    new LogicalPortFactory().saveLogicalPorts(ports, lports.getAbsolutePath());

    ProxyDefinition proxy = new ProxyDefinition(ProxyDefinition.STANDALONE, new WSDLDOMLoader().loadWSDLDocument(wsdl.getAbsolutePath()),
        lports, new File(tmp.getRoot(), "types.xml"), getClass().getClassLoader());
    assertEquals(BoxedCalculatorPort.class.getMethod("add", Integer.class, Integer.class),
        proxy.getEndpoints()[0].getOperations()[0].getAsJavaMethod());
  }
}
