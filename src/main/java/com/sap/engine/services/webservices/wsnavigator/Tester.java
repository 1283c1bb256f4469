/*
 * A console driver that loads a mirrored WSDL document from a root WSDL and a mapping properties
 * file. It builds a stand-alone ProxyDefinition over the generated proxy's files and prints each
 * endpoint, operation and parameter. Each operation is then passed to
 * OperationTree.serializeOperation with a TestTreeListener, which prints its request tree.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.tools.ExceptionManager;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Tester {
  
  private static void test(byte type, String mappings, String rootWSDL, String lportsXMLStr, String typesXMLStr, ClassLoader proxyLoader) throws WSNavigatorException {
    System.out.println("---------------------------------------------------");
    WSDLDOMLoader loader = new WSDLDOMLoader();
    Properties props = new Properties();
    WSDLDefinitions def;
    try {
      // The mapping file is read into Properties before the WSDL, because loadMirrorWSDLDocument
      // takes them. Any load failure becomes a WSNavigatorException.
      props.load(new FileInputStream(mappings));
      def = loader.loadMirrorWSDLDocument(rootWSDL, props);
    }
    catch (Exception e) {
      throw new WSNavigatorException(e);
    }
    File lportsXML = new File(lportsXMLStr);
    // The files are not checked for existence here. ProxyDefinition itself skips a types file that
    // does not exist.
    File typesXML = new File(typesXMLStr);
   
    ProxyDefinition proxy = new ProxyDefinition(type, def, lportsXML, typesXML, proxyLoader);
    // getEndpoints starts the lazy loading of logical ports, classes and type mappings, so those
    // failures surface here.
    Endpoint[] endpoints = proxy.getEndpoints();

    // print
    for (int i=0; i<endpoints.length; i++) {
      Endpoint endpoint = endpoints[i];
      System.out.println("Endpoint: " + endpoint.getName());
      Operation[] ops = endpoint.getOperations();
      for (int j=0; j<ops.length; j++) {
        Operation op = ops[j];
        System.out.println("  Opertn: " + op.getName());
        ParameterObject[] params = op.getParameters();
        for (int k=0; k<params.length; k++) {
          ParameterObject param = params[k];
          System.out.println("    Parm: " + param.getDisplayName() + ", type = " + param.getType().getName());
        }
        OperationTree.serializeOperation(op, new TestTreeListener());
      }
    }
  }

  /**
   * Runs against the navigator's folder of a web service given as the argument (wsdls/ as
   * WSDLImportTool downloads them, proxy/ as the proxy generator makes it with package "test") and
   * prints failures instead of rethrowing them.
   */
  public static void main(String[] args) throws Exception {
    // args[0] must name the service folder, and without it the array index throws before the try.
    // For example, with args[0] set to svc, the root WSDL is svc/wsdls/wsdlroot.wsdl.
    String root = args[0] + "/";
    try {
      test(
        ProxyDefinition.STANDALONE,
        root + "wsdls/wsdlmapping.properties",
        root + "wsdls/wsdlroot.wsdl",
        root + "proxy/test/lports.xml",
        root + "proxy/test/types.xml",
        new ProxyDirLoader(root + "proxy/")
      );
    }
    catch (Exception e) {
      e.printStackTrace();
      // After the stack trace, ExceptionManager.getErrorMessage prints the error message.
      System.out.println("MSG: " + ExceptionManager.getErrorMessage(e));
    }
  }
}
