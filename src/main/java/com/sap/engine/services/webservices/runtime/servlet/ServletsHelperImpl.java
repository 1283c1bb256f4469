package com.sap.engine.services.webservices.runtime.servlet;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;
import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.runtime.UDDIPublicationExt;
import com.sap.engine.interfaces.webservices.runtime.WebServiceExt;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxyConfiguration;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSContainer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the web services container offers its tool servlets (the WS navigator), bound as
 * wsContext/ServletsHelper by the container's frame: the web services of the runtime registry
 * (their name, WSD documentation, the transport addresses of their configurations and the SOAP
 * style of their WSDL), an HTTP proxy resolver that names no proxy (none is configured), and no
 * further class path for compiling client proxies (the server's class path holds the client
 * runtime). The WSD/VI WSDL generation and the UDDI registries are in no part: refused or empty.
 */
public class ServletsHelperImpl implements ServletsHelper {

  private static final Pattern STYLE = Pattern.compile("<(?:\\w+:)?binding\\b[^>]*\\bstyle\\s*=\\s*[\"'](\\w+)[\"']");

  public HTTPProxyResolver getHTTPProxyResolver() {
    return new HTTPProxyResolver() {
      public HTTPProxy getHTTPProxyForHost(String host) {
        return null;
      }

      public WSReverseProxyConfiguration getWsReverseProxyConfiguration() {
        return null;
      }
    };
  }

  public WebServiceExt[] getAllWebServices() {
    WSRuntimeDefinition[] definitions = WSContainer.getWSRegistry().getWebServices();
    WebServiceExt[] result = new WebServiceExt[definitions.length];
    for (int i = 0; i < definitions.length; i++) {
      result[i] = new WebService(definitions[i]);
    }
    return result;
  }

  public WebServiceExt getWebService(String serviceName, String applicationName, String jarName) {
    WSRuntimeDefinition[] definitions = WSContainer.getWSRegistry().getWebServicesByApplicationName(applicationName);
    for (int i = 0; i < definitions.length; i++) {
      if (definitions[i].getServiceName().equals(serviceName)
          && (jarName == null || jarName.equals(definitions[i].getWSIdentifier().getJarName()))) {
        return new WebService(definitions[i]);
      }
    }
    return null;
  }

  public String getProxyJars() {
    return "";
  }

  public boolean fileExists(String id, String type) {
    return false;
  }

  /** WSD and VI files are kept for their WSDL generation, which is in no part. */
  public void sendFile(String id, String type, byte[] data) {
    throw new UnsupportedOperationException("No web service definition or virtual interface file is stored");
  }

  public void generateWSDLFromWSD(String wsdId, OutputStream out) {
    throw new UnsupportedOperationException("No WSDL is generated from a web service definition");
  }

  public void generateWSDLFromVI(String viId, String wsdId, String style, OutputStream out) {
    throw new UnsupportedOperationException("No WSDL is generated from a virtual interface");
  }

  public UDDIRegistry[] getUDDIRegistries() {
    return new UDDIRegistry[0];
  }

  public void addUDDIRegistry(UDDIRegistry registry) {
    throw new UnsupportedOperationException("No UDDI registries are kept");
  }

  public String getUDDIKeyForWS(String serviceName, String applicationName, String jarName, UDDIRegistry registry) {
    return null;
  }

  public void setUDDIKeyToWS(String uddiKey, String serviceName, String applicationName, String jarName, UDDIRegistry registry) {
    throw new UnsupportedOperationException("No UDDI registries are kept");
  }

  public String[] getWSDRefereneces(String serviceName, String applicationName, String jarName, UDDIRegistry registry) {
    return new String[0];
  }

  public String[] getAddressPointsForWS(String host, int port, String serviceName, String applicationName, String jarName) {
    WebServiceExt webService = getWebService(serviceName, applicationName, jarName);
    String[] uris = webService == null ? new String[0] : webService.getEndpointURIs();
    String[] result = new String[uris.length];
    for (int i = 0; i < uris.length; i++) {
      result[i] = "http://" + host + ":" + port + uris[i];
    }
    return result;
  }

  /** A deployed web service as the tools list it, ordered by its name. */
  static class WebService implements WebServiceExt, Comparable {

    private final WSRuntimeDefinition definition;

    WebService(WSRuntimeDefinition definition) {
      this.definition = definition;
    }

    public String getLocalName() {
      return definition.getServiceName();
    }

    public String getDescription() {
      return definition.getWsdDocumentation();
    }

    /** The transport addresses of its configurations (the paths its endpoints are served at). */
    public String[] getEndpointURIs() {
      ServiceEndpointDefinition[] endpoints = definition.getServiceEndpointDefinitions();
      String[] uris = new String[endpoints.length];
      for (int i = 0; i < endpoints.length; i++) {
        uris[i] = endpoints[i].getServiceEndpointId();
      }
      return uris;
    }

    /** The style of its WSDL's SOAP binding (rpc or document), document when none is named. */
    public String[] getWSDLStyles() {
      if (definition.getWsdl() == null) {
        return new String[0];
      }
      Matcher m = STYLE.matcher(new String(definition.getWsdl(), StandardCharsets.UTF_8));
      return new String[] {m.find() ? m.group(1) : "document"};
    }

    public UDDIPublicationExt[] getUDDIPublications() {
      return new UDDIPublicationExt[0];
    }

    public int compareTo(Object other) {
      return getLocalName().compareTo(((WebService) other).getLocalName());
    }
  }
}
