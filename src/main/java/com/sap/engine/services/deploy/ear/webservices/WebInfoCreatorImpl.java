package com.sap.engine.services.deploy.ear.webservices;

import com.sap.engine.lib.descriptors.ws04wsdd.WSConfigurationDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDescriptor;
import com.sap.engine.lib.processor.SchemaProcessor;
import com.sap.engine.lib.processor.SchemaProcessorFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The web info creator of the EAR reader. It reads the 6.30 web services deployment descriptor of an
 * EJB jar or a web services archive and finds the HTTP transport addresses of its web service
 * configurations: a descriptor without any needs no web module (null). For each context root (the
 * first segment of an address) it generates a web module, named after the context root, whose
 * servlet (webservices.servlet.SOAPServlet, mapped to all its paths) hands the HTTP requests to the
 * web services runtime.
 */
public class WebInfoCreatorImpl implements WebInfoCreator {

	private static final String SERVLET_CLASS = "com.sap.engine.services.webservices.servlet.SOAPServlet";

	public WebInfo[] createSingleWebInfo(String workDir, InputStream wsDescriptor) throws Exception {
		Vector addresses = getTransportAddresses(read(wsDescriptor));
		if (addresses.isEmpty()) {
			return null;
		}
		LinkedHashSet contextRoots = new LinkedHashSet();
		for (int i = 0; i < addresses.size(); i++) {
			String address = ((String) addresses.get(i)).replaceFirst("^/+", "");
			contextRoots.add(address.indexOf('/') < 0 ? address : address.substring(0, address.indexOf('/')));
		}
		new File(workDir).mkdirs();
		WebInfo[] result = new WebInfo[contextRoots.size()];
		int i = 0;
		for (Iterator roots = contextRoots.iterator(); roots.hasNext(); i++) {
			String contextRoot = (String) roots.next();
			File war = new File(workDir, contextRoot + ".war");
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war))) {
				zip.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
				zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">\n"
					+ "  <display-name>" + contextRoot + "</display-name>\n"
					+ "  <servlet><servlet-name>SOAPServlet</servlet-name><servlet-class>" + SERVLET_CLASS + "</servlet-class></servlet>\n"
					+ "  <servlet-mapping><servlet-name>SOAPServlet</servlet-name><url-pattern>/*</url-pattern></servlet-mapping>\n"
					+ "</web-app>\n").getBytes("UTF-8"));
				zip.closeEntry();
			}
			result[i] = new WebInfo(war.getAbsolutePath(), contextRoot);
		}
		return result;
	}

	/**
	 * Reads the descriptor with the web services deployment descriptor's schema processor. Validation is
	 * off, so elements the descriptor objects do not hold are skipped.
	 */
	private WSDeploymentDescriptor read(InputStream wsDescriptor) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(wsDescriptor);
		SchemaProcessor processor = SchemaProcessorFactory.getProcessor(SchemaProcessorFactory.WS_DEPLOYMENT);
		processor.switchOffValidation();
		return (WSDeploymentDescriptor) processor.parse(document);
	}

	/**
	 * @return the non-empty transport addresses of all configurations of all web services, in
	 * descriptor order
	 */
	private Vector getTransportAddresses(WSDeploymentDescriptor descriptor) {
		Vector addresses = new Vector();
		WSDescriptor[] webservices = descriptor.getWebservice();
		for (int i = 0; webservices != null && i < webservices.length; i++) {
			WSConfigurationDescriptor[] configurations = webservices[i].getWsConfiguration();
			for (int j = 0; configurations != null && j < configurations.length; j++) {
				String address = configurations[j].getTransportAddress();
				if (address != null && address.trim().length() != 0) {
					addresses.add(address.trim());
				}
			}
		}
		return addresses;
	}
}
