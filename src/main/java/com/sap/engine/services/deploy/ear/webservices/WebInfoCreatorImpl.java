package com.sap.engine.services.deploy.ear.webservices;

import com.sap.engine.lib.descriptors.ws04wsdd.WSConfigurationDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDescriptor;
import com.sap.engine.lib.processor.SchemaProcessor;
import com.sap.engine.lib.processor.SchemaProcessorFactory;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The web info creator of the EAR reader. It reads the 6.30 web services deployment descriptor of an
 * EJB jar or a web services archive and finds the HTTP transport addresses of its web service
 * configurations: a descriptor without any needs no web module (null). For the addresses a web
 * module would have to carry the servlet that hands the HTTP requests to the web services runtime,
 * and that servlet is not part of this server, so no WAR is generated: such an archive is refused
 * with the addresses that would need it, rather than deployed with web services nobody can reach.
 */
public class WebInfoCreatorImpl implements WebInfoCreator {

	public WebInfo[] createSingleWebInfo(String workDir, InputStream wsDescriptor) throws Exception {
		Vector addresses = getTransportAddresses(read(wsDescriptor));
		if (addresses.isEmpty()) {
			return null;
		}
		throw new Exception("The web services of the archive need a web module for their transport addresses "
			+ addresses + ", which is not generated: the servlet that hands HTTP requests to the web services "
			+ "runtime is not part of this server.");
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
