package com.sap.engine.services.accounting.util;

import com.sap.engine.services.accounting.AComponent;
import com.sap.engine.services.accounting.AccountingTable;
import com.sap.engine.services.accounting.measurement.AMeasurement;
import com.sap.engine.services.accounting.measurement.statistic.AStatistic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML form of measurements and of the accounting table. A measurement is a
 * <code>measurement</code> element (tagName, dcName, hasNewThreadStarted) holding one
 * <code>statistic</code> element per statistic (type, metric, value) and the measurements of its
 * children; a dump file holds measurements under one <code>measurements</code> root. The table is
 * an <code>accountingTable</code> element (since, and any additional attributes) holding one
 * <code>component</code> element (name, updateCount) with its statistics per component.
 */
public final class XmlUtil {

	public static final byte[] XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			.getBytes(StandardCharsets.UTF_8);

	public static final byte[] OPEN_ROOT_TAG = "<measurements>\n".getBytes(StandardCharsets.UTF_8);

	public static final byte[] CLOSE_ROOT_TAG = "</measurements>\n".getBytes(StandardCharsets.UTF_8);

	private static final Comparator<AStatistic> BY_TYPE = new Comparator<AStatistic>() {
		public int compare(AStatistic one, AStatistic other) {
			return one.getType().compareTo(other.getType());
		}
	};

	private XmlUtil() {
		// no code
	}

	public static Document toDocument(final AMeasurement measurement) {
		final Document document = newDocument();
		if (document != null) {
			document.appendChild(toElement(document, measurement));
		}
		return document;
	}

	public static Document toDocument(final AccountingTable table) {
		return toDocument(table, null);
	}

	/**
	 * The additional attributes are set on the root element.
	 */
	public static Document toDocument(final AccountingTable table, final Map<String, String> additionalAttributes) {
		final Document document = newDocument();
		if (document == null) {
			return null;
		}
		final Element root = document.createElement("accountingTable");
		root.setAttribute("since", String.valueOf(table.getDateSinceAggregate().getTime()));
		if (additionalAttributes != null) {
			for (Map.Entry<String, String> attribute : additionalAttributes.entrySet()) {
				root.setAttribute(attribute.getKey(), attribute.getValue());
			}
		}
		final Map<AComponent, Set<AStatistic>> component2Statistics = table.getAllComponent2Statistics();
		for (Map.Entry<AComponent, Set<AStatistic>> entry : component2Statistics.entrySet()) {
			final Element component = document.createElement("component");
			component.setAttribute("name", entry.getKey().getName());
			component.setAttribute("updateCount", String.valueOf(entry.getKey().getUpdateCount()));
			appendStatistics(document, component, entry.getValue());
			root.appendChild(component);
		}
		document.appendChild(root);
		return document;
	}

	/**
	 * Writes the XML header and the measurement.
	 */
	public static void dumpAsXML(final AMeasurement measurement, final OutputStream out) throws IOException {
		out.write(XML_HEADER);
		dumpAsXMLWithoutHeader(measurement, out);
	}

	public static void dumpAsXMLWithoutHeader(final AMeasurement measurement, final OutputStream out)
			throws IOException {
		try {
			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(toDocument(measurement)), new StreamResult(out));
			out.write('\n');
		} catch (final TransformerException e) {
			throw new IOException("Cannot write measurement [" + measurement.getTagName() + "] as XML", e);
		}
	}

	/**
	 * Transforms the XML of the first stream with the stylesheet of the second.
	 */
	public static void transform(final InputStream xml, final InputStream xsl, final StreamResult result)
			throws TransformerException {
		final Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
		transformer.transform(new StreamSource(xml), result);
	}

	private static Element toElement(final Document document, final AMeasurement measurement) {
		final Element element = document.createElement("measurement");
		if (measurement.getTagName() != null) {
			element.setAttribute("tagName", measurement.getTagName());
		}
		if (measurement.getDcName() != null) {
			element.setAttribute("dcName", measurement.getDcName());
		}
		element.setAttribute("hasNewThreadStarted", String.valueOf(measurement.hasNewThreadStarted()));
		appendStatistics(document, element, measurement.getStatistics());
		final List<AMeasurement> children = measurement.getChildrenMeasurments();
		if (children != null) {
			for (AMeasurement child : new ArrayList<AMeasurement>(children)) {
				element.appendChild(toElement(document, child));
			}
		}
		return element;
	}

	private static void appendStatistics(final Document document, final Element parent,
			final Collection<? extends AStatistic> statistics) {
		final List<AStatistic> sorted = new ArrayList<AStatistic>(statistics);
		sorted.sort(BY_TYPE);
		for (AStatistic statistic : sorted) {
			final Element element = document.createElement("statistic");
			element.setAttribute("type", statistic.getType().name());
			element.setAttribute("metric", statistic.getType().getMetric().name());
			element.setAttribute("value", String.valueOf(statistic.getValue()));
			parent.appendChild(element);
		}
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (final ParserConfigurationException e) {
			LogUtil.traceErrorThrowable("ASJ.acc_in.000010", "Cannot create an XML document: ", null, e);
			return null;
		}
	}
}
