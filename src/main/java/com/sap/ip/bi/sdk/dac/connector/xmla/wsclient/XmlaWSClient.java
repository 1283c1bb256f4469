package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient;

import com.sap.ip.bi.sdk.dac.connector.xmla.impl.BIXmlaProxy;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Discover;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.Execute;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.PropertyList;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.PropertyListInner;
import com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types.RestrictionList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The web service client of the XML for Analysis interface (bound under
 * /wsclients/proxies/sap.com/com.sap.ip.bi.sdk.dac.connector.xmla.proxy.ws/com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.XmlaWSClient
 * where the server deploys it). Each of its ports posts a SOAP 1.1 Discover or Execute request to
 * its endpoint (javax.xml.rpc.service.endpoint.address), with Basic credentials when a user is set,
 * the XMLA session header the connector set and socketTimeout (milliseconds), and parses the SOAP
 * response (also a fault) with its saxResponseHandler.
 */
public class XmlaWSClient implements MsXmlAnalysis {

	private static final String XMLA = "urn:schemas-microsoft-com:xml-analysis"; //$NON-NLS-1$

	public MsXmlAnalysisSoap getLogicalPort(String portName) {
		return new Port();
	}

	private static class Port implements MsXmlAnalysisSoap {

		private final Map properties = new HashMap();

		public void _setProperty(String name, Object value) {
			properties.put(name, value);
		}

		public Object _getProperty(String name) {
			return properties.get(name);
		}

		public Iterator _getPropertyNames() {
			return properties.keySet().iterator();
		}

		public void discover(Discover request) throws RemoteException {
			StringBuffer body = new StringBuffer("<Discover xmlns=\"" + XMLA + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
			element(body, "RequestType", request.getRequestType()); //$NON-NLS-1$
			body.append("<Restrictions><RestrictionList>"); //$NON-NLS-1$
			if (request.getRestrictions() != null && request.getRestrictions().getRestrictionList() != null) {
				RestrictionList r = request.getRestrictions().getRestrictionList();
				element(body, "CATALOG_NAME", r.getCATALOG_NAME()); //$NON-NLS-1$
				element(body, "CUBE_NAME", r.getCUBE_NAME()); //$NON-NLS-1$
				element(body, "DIMENSION_UNIQUE_NAME", r.getDIMENSION_UNIQUE_NAME()); //$NON-NLS-1$
				element(body, "HIERARCHY_UNIQUE_NAME", r.getHIERARCHY_UNIQUE_NAME()); //$NON-NLS-1$
				element(body, "LEVEL_NUMBER", r.getLEVEL_NUMBER()); //$NON-NLS-1$
				element(body, "LEVEL_UNIQUE_NAME", r.getLEVEL_UNIQUE_NAME()); //$NON-NLS-1$
				element(body, "MEASURE_UNIQUE_NAME", r.getMEASURE_UNIQUE_NAME()); //$NON-NLS-1$
				element(body, "MEMBER_UNIQUE_NAME", r.getMEMBER_UNIQUE_NAME()); //$NON-NLS-1$
				element(body, "MEMBER_NAME", r.getMEMBER_NAME()); //$NON-NLS-1$
				element(body, "MEMBER_CAPTION", r.getMEMBER_CAPTION()); //$NON-NLS-1$
				element(body, "MEMBER_TYPE", r.getMEMBER_TYPE()); //$NON-NLS-1$
				element(body, "PROPERTY_NAME", r.getPROPERTY_NAME()); //$NON-NLS-1$
				element(body, "TREE_OP", r.getTREE_OP()); //$NON-NLS-1$
			}
			body.append("</RestrictionList></Restrictions><Properties><PropertyList>"); //$NON-NLS-1$
			if (request.getProperties() != null && request.getProperties().getPropertyList() != null) {
				PropertyList p = request.getProperties().getPropertyList();
				element(body, "DataSourceInfo", p.getDataSourceInfo()); //$NON-NLS-1$
				element(body, "Format", p.getFormat()); //$NON-NLS-1$
			}
			body.append("</PropertyList></Properties></Discover>"); //$NON-NLS-1$
			call("Discover", body); //$NON-NLS-1$
		}

		public void execute(Execute request) throws RemoteException {
			StringBuffer body = new StringBuffer("<Execute xmlns=\"" + XMLA + "\"><Command>"); //$NON-NLS-1$ //$NON-NLS-2$
			if (request.getCommand() != null) {
				element(body, "Statement", request.getCommand().getStatement()); //$NON-NLS-1$
			}
			body.append("</Command><Properties><PropertyList>"); //$NON-NLS-1$
			if (request.getProperties() != null && request.getProperties().getPropertyList() != null) {
				PropertyListInner p = request.getProperties().getPropertyList();
				element(body, "DataSourceInfo", p.getDataSourceInfo()); //$NON-NLS-1$
				element(body, "Format", p.getFormat()); //$NON-NLS-1$
				element(body, "AxisFormat", p.getAxisFormat()); //$NON-NLS-1$
				element(body, "Content", p.getContent()); //$NON-NLS-1$
			}
			body.append("</PropertyList></Properties></Execute>"); //$NON-NLS-1$
			call("Execute", body); //$NON-NLS-1$
		}

		private void call(String method, StringBuffer body) throws RemoteException {
			StringBuffer envelope = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" //$NON-NLS-1$
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"); //$NON-NLS-1$
			String header = (String) properties.get(BIXmlaProxy.SESSION_HEADER);
			if (header != null) {
				envelope.append("<soap:Header><").append(header).append(" xmlns=\"").append(XMLA).append('"'); //$NON-NLS-1$ //$NON-NLS-2$
				String id = (String) properties.get(BIXmlaProxy.SESSION_ID);
				if (id != null) {
					envelope.append(" SessionID=\"").append(escape(id)).append('"'); //$NON-NLS-1$
				}
				envelope.append("/></soap:Header>"); //$NON-NLS-1$
			}
			envelope.append("<soap:Body>").append(body).append("</soap:Body></soap:Envelope>"); //$NON-NLS-1$ //$NON-NLS-2$
			String address = (String) properties.get(ENDPOINT_ADDRESS_PROPERTY);
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
				connection.setRequestMethod("POST"); //$NON-NLS-1$
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8"); //$NON-NLS-1$ //$NON-NLS-2$
				connection.setRequestProperty("SOAPAction", "\"" + XMLA + ":" + method + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String user = (String) properties.get(USERNAME_PROPERTY);
				if (user != null) {
					String password = (String) properties.get(PASSWORD_PROPERTY);
					String credentials = user + ":" + (password == null ? "" : password); //$NON-NLS-1$ //$NON-NLS-2$
					connection.setRequestProperty("Authorization", //$NON-NLS-1$
						"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))); //$NON-NLS-1$
				}
				Object timeout = properties.get("socketTimeout"); //$NON-NLS-1$
				if (timeout != null) {
					connection.setConnectTimeout(Integer.parseInt(timeout.toString()));
					connection.setReadTimeout(Integer.parseInt(timeout.toString()));
				}
				try (OutputStream out = connection.getOutputStream()) {
					out.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
				}
				int status = connection.getResponseCode();
				// a SOAP fault comes with status 500
				if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
					throw new RemoteException("XMLA " + method + " to " + address + ": HTTP " + status + " " + connection.getResponseMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
				byte[] response;
				try (InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
					response = in.readAllBytes();
				}
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XMLReader reader = factory.newSAXParser().getXMLReader();
				reader.setContentHandler((ContentHandler) properties.get("saxResponseHandler")); //$NON-NLS-1$
				reader.parse(new InputSource(new ByteArrayInputStream(response)));
			} catch (RemoteException e) {
				throw e;
			} catch (IOException e) {
				throw new RemoteException("XMLA " + method + " to " + address + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} catch (Exception e) {
				throw new RemoteException("XMLA " + method + " response of " + address + " not read", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		private static void element(StringBuffer body, String name, Object value) {
			if (value != null) {
				body.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>'); //$NON-NLS-1$
			}
		}

		private static String escape(String text) {
			return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		}
	}
}
