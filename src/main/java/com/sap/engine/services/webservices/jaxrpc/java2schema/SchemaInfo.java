package com.sap.engine.services.webservices.jaxrpc.java2schema;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One XML Schema document of the schema generator: the schema of one target namespace, which
 * holds the types of the Java classes of one package (in encoded or literal form).<br>
 * The namespace of a class is "urn:" + its package + "/" + the form, e.g.
 * "urn:com.acme/encoded"; arrays and primitives take the package of their component
 * (java.lang for primitives).
 */
public class SchemaInfo 
{
	static final String SCHEMA_NS = "http://www.w3.org/2001/XMLSchema";
	static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
	
	/** the target namespace of this schema */
	private String targetNamespace;
	/** the xs:schema element, root of its own document */
	private Element schemaElement;
	/** namespace to prefix of the other schemas whose types this one uses */
	private LinkedHashMap prefixes = new LinkedHashMap();
	/** the namespaces that have an xs:import already */
	private HashSet imported = new HashSet();
	
	/**
	 * Creates an empty schema with the given target namespace (bound to the prefix "tns").
	 * @param targetNamespace - the target namespace
	 */
	public SchemaInfo(String targetNamespace)
	{
		this.targetNamespace = targetNamespace;
		Document doc;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
		schemaElement = doc.createElementNS(SCHEMA_NS, "xs:schema");
		schemaElement.setAttributeNS(XMLNS_NS, "xmlns:xs", SCHEMA_NS);
		schemaElement.setAttributeNS(XMLNS_NS, "xmlns:" + JavaToSchemaGenerator.TNS_STANDALONE, targetNamespace);
		schemaElement.setAttributeNS("", "targetNamespace", targetNamespace);
		doc.appendChild(schemaElement);
	}
	
	/**
	 * Returns the namespace of the schema that holds the type of a class.
	 * @param cl - the class
	 * @param suffix - the form of the schema, JavaToSchemaGenerator.ENCODED_NS_SUFFIX or LITERAL_NS_SUFFIX
	 */
	public static String getUriFromClass(Class cl, String suffix)
	{
		return "urn:" + cl.getPackageName() + "/" + suffix;
	}
	
	/** Returns the xs:schema element. */
	public Element getSchemaElement()
	{
		return schemaElement;
	}
	
	/** Returns the target namespace of this schema. */
	public String getTargetNamespace()
	{
		return targetNamespace;
	}
	
	/**
	 * Returns the prefix under which this schema refers to the type of a class: "tns" for a type
	 * of its own namespace, else a prefix "ns1", "ns2", ... declared on the schema element for
	 * the other namespace, which normalizeSchema then imports.
	 * @param cl - the class whose type is referred to
	 * @param suffix - the form of the schemas
	 */
	public String getPrefixForClass(Class cl, String suffix)
	{
		String uri = getUriFromClass(cl, suffix);
		if (uri.equals(targetNamespace))
			return JavaToSchemaGenerator.TNS_STANDALONE;
		String prefix = (String) prefixes.get(uri);
		if (prefix == null)
		{
			prefix = "ns" + (prefixes.size() + 1);
			prefixes.put(uri, prefix);
			schemaElement.setAttributeNS(XMLNS_NS, "xmlns:" + prefix, uri);
		}
		return prefix;
	}
	
	/**
	 * Completes the schema: an xs:import of each other namespace it refers to goes ahead of the
	 * types, as XML Schema wants imports first.
	 * @return the xs:schema element
	 */
	public Element normalizeSchema()
	{
		Node first = schemaElement.getFirstChild();
		while (first != null && "import".equals(first.getLocalName()))
			first = first.getNextSibling();
		for (Iterator it = prefixes.keySet().iterator(); it.hasNext();)
		{
			String uri = (String) it.next();
			if (imported.add(uri))
			{
				Element imp = schemaElement.getOwnerDocument().createElementNS(SCHEMA_NS, "xs:import");
				imp.setAttributeNS("", "namespace", uri);
				schemaElement.insertBefore(imp, first);
			}
		}
		return schemaElement;
	}
}
