/*
 * Parses a persistence descriptor into a PersistenceXML. The URL and StreamLocator overloads open
 * a stream and pass it to the InputStream overload, which does all the work. That overload buffers
 * the bytes and unmarshals them with the JPA 2 model first. It falls back to the JPA 1 model when
 * no unit is found. JAXB failures become PersistenceXMLParserException, with the collected
 * validation issues when there are any. Both JAXB contexts are built once in the constructor and
 * shared by every parse.
 */
package com.sap.engine.services.orpersistence.model.persistenceunit.impl;

import com.sap.engine.lib.descriptors.jpa1.Persistence;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;
import com.sap.engine.services.orpersistence.model.builders.StreamLocator;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXML;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParser;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParserException;
import com.sap.engine.services.orpersistence.model.xml.IssueCollectingValidationEventHandler;
import com.sap.engine.services.orpersistence.model.xml.NameSpacePrefixHandlerXmlReader;
import com.sap.engine.services.orpersistence.model.xml.XmlValidationIssue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <p>
 * 	<b>Description:</b><br>
 *  Retrieves JPA DS information from persistence.xml
 * </p>
 */
public class JaxBPersistenceXMLParserImpl implements PersistenceXMLParser {

	/**
	 * Holds one context per schema model. It is read-only after construction, and the parse
	 * methods only create unmarshallers from it.
	 */
	private final Map<JpaVersion, JAXBContext> jaxbContexts;
	public static final String DEFAULT_PERSISTENCE_NAMESPACE = 
		"http://java.sun.com/xml/ns/persistence";

	public JaxBPersistenceXMLParserImpl() throws PUBuilderException {
		final Map<JpaVersion, JAXBContext> tmpJaxbContexts = new HashMap<JpaVersion, JAXBContext>();
		try {
			// Both contexts are created eagerly, so a binding problem surfaces here as a
			// PUBuilderException rather than during a later parse.
			tmpJaxbContexts.put(JpaVersion.ONE, JAXBContext
					.newInstance(Persistence.class));
			tmpJaxbContexts.put(JpaVersion.TWO,
					JAXBContext.newInstance(
							com.sap.engine.lib.descriptors.jpa2.Persistence.class));
			jaxbContexts = Collections.unmodifiableMap(tmpJaxbContexts);
		} catch (JAXBException e) {
			throw new PUBuilderException(e);
		}
	}
	
	public PersistenceXML parsePersistenceXML(java.net.URL url) throws java.io.IOException, 
	PersistenceXMLParserException {
		// The stream opened here is closed by the InputStream overload in its finally block.
		return parsePersistenceXML(url.openStream());
	}
	
	public PersistenceXML parsePersistenceXML(InputStream inputStream) throws java.io.IOException, 
	PersistenceXMLParserException {
		// ValidationEventHandler which collects the potential validation errors 
		final List<XmlValidationIssue> xmlValidationIssues = new ArrayList<XmlValidationIssue>();
		// The issues list is filled by the handler during unmarshalling. The catch block below
		// reads the same handler to build its message.
		final ValidationEventHandler eventHandler = new IssueCollectingValidationEventHandler(
				xmlValidationIssues);
		
		// parse only the not-specified namespace
		
		final XMLReader xmlReader = new NameSpacePrefixHandlerXmlReader(
				DEFAULT_PERSISTENCE_NAMESPACE);
		
		// The stream is read into memory once, so the fallback parses the same content from a
		// fresh source.
		try {
			// First try to unmarshal the input stream with v. 2.0 JAXB model
			Unmarshaller unmarshaller = jaxbContexts.get(JpaVersion.TWO)
					.createUnmarshaller();
			unmarshaller.setEventHandler(eventHandler);

			try {
				// Reading the whole stream first lets the v1 fallback re-parse the content,
				// because the original stream can only be read once. An empty stream yields a
				// zero-length array.
				final byte[] content = readFully(inputStream);
				final InputSource inputSource = new InputSource(
						new ByteArrayInputStream(content));
				final SAXSource saxSource = new SAXSource(xmlReader, inputSource);
				com.sap.engine.lib.descriptors.jpa2.Persistence pers2XML 
				 = (com.sap.engine.lib.descriptors.jpa2.Persistence) unmarshaller
						.unmarshal(saxSource);
				// A JPA 2 result with at least one unit is returned as is. Zero units means the
				// content is tried again against the JPA 1 model.
				if (pers2XML.getPersistenceUnit().size() > 0) {
					return new JaxBPersistence2XML(pers2XML);
				} else {
					// Unmarshal with JPA v. 1.0 XML model
					unmarshaller = jaxbContexts.get(JpaVersion.ONE)
							.createUnmarshaller();
					final Persistence pers1XML = (Persistence) unmarshaller
							.unmarshal(new SAXSource(xmlReader, new InputSource(
									new ByteArrayInputStream(content))));
					// An IllegalArgumentException is not a JAXBException, so it passes through the
					// catch below unchanged.
					if (pers1XML.getPersistenceUnit().size() < 1) {
						throw new IllegalArgumentException(
								"No <persistence-unit> declared in "
										+ inputStream);
					} else {
						// Raising a JAXBException here routes collected issues into the same catch
						// block as a failed unmarshal.
						if (xmlValidationIssues.size() > 0) {
							throw new JAXBException(xmlValidationIssues
									.toString());
						}
						return new JaxBPersistence1XML(pers1XML);
					}
				}
			} finally {
				// Closes the caller's stream on every path, whether the parse returns or throws.
				inputStream.close();
			}
		} catch (JAXBException jaxbex) {
			// When issues were collected, the message lists them and the cause is the handler's
			// first cause. Otherwise the raw JAXBException is the cause.
			if (((IssueCollectingValidationEventHandler) eventHandler)
					.getIssues().size() > 0) {
				final IssueCollectingValidationEventHandler issueCollectingEventHandler
					= (IssueCollectingValidationEventHandler) eventHandler;

				throw new PersistenceXMLParserException("The unmarshalling of "
						+ "the persistence.xml failed: "
						+ issueCollectingEventHandler.printIssues(),
						issueCollectingEventHandler.getFirstCause());
			} else {
				throw new PersistenceXMLParserException("The unmarshalling of "
						+ "the persistence.xml failed.", jaxbex);
			}
		}
	}

	public PersistenceXML parsePersistenceXML(StreamLocator streamLocator) 
	throws java.io.IOException, PersistenceXMLParserException {
		return parsePersistenceXML(streamLocator.getInputStream());
	}
	
	private static class JaxBPersistence2XML implements PersistenceXML {
		private final com.sap.engine.lib.descriptors.jpa2.Persistence persistenceXML;

		public JaxBPersistence2XML(
				com.sap.engine.lib.descriptors.jpa2.Persistence persistenceXML) {
			this.persistenceXML = persistenceXML;
		}

		/**
		 * Builds a new list on each call. Every adapter carries the document-level version
		 * attribute, because the adapter does not read one from the unit tag.
		 */
		public List<PersistenceUnitSection> getPersistenceUnits() {
			final List<PersistenceUnitSection> persUnitSections = new ArrayList<PersistenceUnitSection>();
			for (com.sap.engine.lib.descriptors.jpa2.Persistence.PersistenceUnit persUnit : persistenceXML
					.getPersistenceUnit()) {
				persUnitSections.add(new JaxBPersistenceUnitSectionAdapter(
						persUnit, persistenceXML.getVersion()));
			}
			return persUnitSections;

		}

		/* (non-Javadoc)
		 * @see com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXML#getVersion()
		 */
		public String getVersion() {
			return persistenceXML.getVersion();
		}
	}

	private static class JaxBPersistence1XML implements PersistenceXML {
		private final Persistence persistenceXML;

		public JaxBPersistence1XML(Persistence persistenceXML) {
			this.persistenceXML = persistenceXML;
		}

		public List<PersistenceUnitSection> getPersistenceUnits() {
			throw new UnsupportedOperationException(
					"unimplemented method getPersistenceUnits");
		}

		/* (non-Javadoc)
		 * @see com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXML#getVersion()
		 */
		public String getVersion() {
			return persistenceXML.getVersion();
		}

	}
	
	/**
	 * Copies in 4096-byte chunks until read returns -1. It leaves closing the stream to the
	 * caller.
	 */
	private static byte[] readFully(InputStream in) throws java.io.IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	/**
	 * Keys of the jaxbContexts map: ONE selects the jpa1 binding and TWO the jpa2 binding.
	 */
	private static enum JpaVersion {ONE, TWO}
}
