package com.sap.engine.services.webservices.tools.uddiclient.registry;

import com.sap.engine.interfaces.webservices.uddi4j.SAPTransportInterface;

import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.uddi4j.UDDIElement;
import org.uddi4j.transport.Transport;
import org.uddi4j.transport.TransportException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is an implementation of Transport interface in uddi4j Api. This class is
 * necessary for sending requests and receiving responses to UDDI Registry, using the
 * internal SAPTransport implementation.
 */
public class SAPSOAPTransport implements Transport {

	/**
	 * Sends an UDDI Request to UDDI Registry.
	 *
	 * @param  el  stores the request
	 * @param  url  the endpoint of the UDDI Registry
	 * @return  Element stores the response from UDDI Registry
	 * @exception  TransportException  If cupled exception occurs during sending of request
	 */
	public Element send(UDDIElement el, URL url) throws TransportException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			// The element only serves as a parent so saveToXML has somewhere to write; its name is
			// never sent.
			Element documentElement = doc.createElement("SAP");
			el.saveToXML(documentElement);
			NodeList list = documentElement.getChildNodes();
			// Only the first element child is sent; text or other nodes written before it are
			// skipped.
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					return send((Element) node, url);
				}
			}
			// Reached when saveToXML wrote no element child at all.
			throw new TransportException("Cannot transform the UDDIElement into Element!");
		} catch (ParserConfigurationException pce) {
			throw new TransportException(pce);
		}
	}

	/**
	 * Sends an UDDI Request to UDDI Registry.
	 *
	 * @param  el stores the request
	 * @param  url the endpoint of the UDDI Registry
	 * @return  Element  stores the response from UDDI Registry
	 * @exception  TransportException If cupled exception occurs during sending of request
	 */
	public Element send(Element el, URL url) throws TransportException {
		try{
			Hashtable env = new Hashtable();
			env.put("domain","true");
			Context ctx = new InitialContext(env);
			SAPTransportInterface transport = (SAPTransportInterface)
				ctx.lookup("/wsContext/SAPTransport");
			// The URL may carry a proxy as "url@host@port", built in UDDIRegistryProcessor.init; a
			// plain URL yields a single token.
			StringTokenizer tokenizer = new StringTokenizer(url.toExternalForm(),"@");
			String realURL = tokenizer.nextToken();
			String proxyHost = null;
			String proxyPort = null;
			if (tokenizer.hasMoreTokens()) {
				proxyHost = tokenizer.nextToken();
			}
			if (tokenizer.hasMoreTokens()) {
				proxyPort = tokenizer.nextToken();
			}
			Hashtable params = new Hashtable();
			params.put("UDDI_ELEMENT",el);
			// Only the part before the first "@" is parsed again as the endpoint.
			params.put("URL",new URL(realURL));
			if (proxyHost != null) {
				params.put("PROXY_HOST",proxyHost);
				if (proxyPort != null) {
					params.put("PROXY_PORT",proxyPort);
				} else {
					// A host given without a port is passed with port "-1".
					params.put("PROXY_PORT","-1");
				}
			}
			return (Element) transport.send(params);
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

}
