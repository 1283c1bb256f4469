package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Copies a WSDL document and every document it imports (wsdl:import, and xsd:import, xsd:include
 * and xsd:redefine with a schemaLocation) into a local folder. The root is saved as wsdlroot.wsdl.
 * The mapping gets, for each import location as written (and as an absolute URL), the local file
 * name, which is what WSDLDOMLoader.loadMirrorWSDLDocument reads. With the import fix on, the
 * saved copies have their import locations replaced by the local file names, so they can be read
 * without the mapping.
 */
public class WSDLImportTool {

  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  private boolean importFix = false;
  private HTTPProxyResolver proxyResolver = null;
  private String user = null;
  private String password = null;

  public void setImportFix(boolean importFix) {
    this.importFix = importFix;
  }

  public void setHTTPProxyResolver(HTTPProxyResolver proxyResolver) {
    this.proxyResolver = proxyResolver;
  }

  /**
   * Credentials sent with HTTP basic authentication on every download.
   */
  public void setUser(String user, String password) {
    this.user = user;
    this.password = password;
  }

  /**
   * Downloads the document at the location and all it imports into the folder and returns the
   * local files, the root first.
   */
  public File[] downloadWSDL(String location, File dir, Hashtable mapping) throws Exception {
    dir.mkdirs();
    ArrayList urls = new ArrayList();
    HashMap localNames = new HashMap();
    String rootURL = toURL(location);
    urls.add(rootURL);
    localNames.put(rootURL, "wsdlroot.wsdl");
    ArrayList files = new ArrayList();
    for (int i = 0; i < urls.size(); i++) {
      String url = (String) urls.get(i);
      byte[] content = read(url);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content), url);
      ArrayList imports = new ArrayList();
      collect(document.getElementsByTagNameNS(WSDL_NS, "import"), "location", imports);
      collect(document.getElementsByTagNameNS(XSD_NS, "import"), "schemaLocation", imports);
      collect(document.getElementsByTagNameNS(XSD_NS, "include"), "schemaLocation", imports);
      collect(document.getElementsByTagNameNS(XSD_NS, "redefine"), "schemaLocation", imports);
      for (int j = 0; j < imports.size(); j++) {
        Element element = (Element) imports.get(j);
        String attrName = WSDL_NS.equals(element.getNamespaceURI()) ? "location" : "schemaLocation";
        String written = element.getAttribute(attrName);
        String absolute = new URL(new URL(url), written).toExternalForm();
        String localName = (String) localNames.get(absolute);
        if (localName == null) {
          localName = (WSDL_NS.equals(element.getNamespaceURI()) ? "wsdl" : "schema") + urls.size()
            + (WSDL_NS.equals(element.getNamespaceURI()) ? ".wsdl" : ".xsd");
          localNames.put(absolute, localName);
          urls.add(absolute);
        }
        mapping.put(written, localName);
        mapping.put(absolute, localName);
        if (importFix) {
          element.setAttribute(attrName, localName);
        }
      }
      File file = new File(dir, (String) localNames.get(url));
      FileOutputStream out = new FileOutputStream(file);
      try {
        if (importFix) {
          TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        } else {
          out.write(content);
        }
      } finally {
        out.close();
      }
      files.add(file);
    }
    return (File[]) files.toArray(new File[files.size()]);
  }

  private static void collect(NodeList elements, String attrName, ArrayList result) {
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element) elements.item(i);
      if (element.hasAttribute(attrName)) {
        result.add(element);
      }
    }
  }

  private byte[] read(String location) throws Exception {
    URL url = new URL(location);
    URLConnection connection;
    HTTPProxy httpProxy = null;
    if (proxyResolver != null && url.getProtocol().startsWith("http")) {
      httpProxy = proxyResolver.getHTTPProxyForHost(url.getHost());
    }
    if (httpProxy != null) {
      connection = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpProxy.getProxyHost(), httpProxy.getProxyPort())));
      if (httpProxy.getProxyUser() != null) {
        connection.setRequestProperty("Proxy-Authorization", basic(httpProxy.getProxyUser(), httpProxy.getProxyPass()));
      }
    } else {
      connection = url.openConnection();
    }
    if (user != null && connection instanceof HttpURLConnection) {
      connection.setRequestProperty("Authorization", basic(user, password));
    }
    InputStream in = connection.getInputStream();
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      return out.toByteArray();
    } finally {
      in.close();
    }
  }

  private static String basic(String user, String password) throws Exception {
    String pair = user + ":" + (password == null ? "" : password);
    return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes("UTF-8"));
  }

  /**
   * A location as a URL: a URL as it is, a file path as a file URL.
   */
  private static String toURL(String location) throws Exception {
    try {
      new URL(location);
      if (location.length() > 2 && location.charAt(1) == ':') {
        return new File(location).toURI().toURL().toExternalForm();
      }
      return location;
    } catch (java.net.MalformedURLException e) {
      return new File(location).getAbsoluteFile().toURI().toURL().toExternalForm();
    }
  }
}
