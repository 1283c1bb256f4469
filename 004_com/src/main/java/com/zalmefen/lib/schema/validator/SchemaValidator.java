/*
 * Validates an XML instance against an XML Schema. Files, Sources and DOM nodes are all turned
 * into DOM trees through an identity transform. The overloads funnel into validate(Node, Node),
 * which loads a schema with a LoaderImpl, either from an explicit schema node or from the
 * locations in the instance's xsi attributes, and then calls validate(Node, Schema) to assess the
 * root element with ValidationRules. The loader, the transformer and the helper objects are kept
 * between calls, so results of the last validation are read afterwards through getPSVIItems or
 * getDescriptionOfTheFirstError.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.jaxp.TransformerFactoryImpl;
import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.impl0.LoaderImpl;
import com.zalmefen.lib.xml.dom.DOM;
import com.zalmefen.lib.xml.parser.URLLoaderBase;
import com.zalmefen.lib.xml.util.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 *
 * <p>Call <b>validate</b></p>
 */
public final class SchemaValidator {
    /**
     * The schema used by the last validate(Node, Schema) call, returned by getSchema.
     */
    protected Schema schema;
    protected static final boolean DEBUG = false;
    protected SchemaComponentConstraints scc = new SchemaComponentConstraints(this);
    protected ValidationRules vr = new ValidationRules(this);
    protected SchemaRepresentationConstraints src;
    /**
     * Collects the PSVI items produced during assessment; cleared at the start of each validation.
     */
    protected Contributions con = new Contributions(this);
    /**
     * Created on first need by validate or by either resolver setter, then reused, so resolvers
     * set earlier stay in effect for later validations.
     */
    private LoaderImpl loader;
    private Transformer transformer;

    /**
     * A null schema node selects the lookup through the instance's own xsi attributes.
     */
    public boolean validate(Node xml) throws SchemaException {
        return validate(xml, (Node) null);
    }

    /**
     * A null xsdFile also means the schema is found from the instance itself.
     */
    public boolean validate(String xmlFile, String xsdFile) throws SchemaException {
        return validate(
            new StreamSource(xmlFile),
            xsdFile == null ? null : new StreamSource(xsdFile)
        );
    }

    /**
     * parseToDOM returns null for a null source, so a null xsdSource falls back to the associated
     * schema locations.
     */
    public boolean validate(Source xmlSource, Source xsdSource) throws SchemaException {
        return validate(parseToDOM(xmlSource), parseToDOM(xsdSource));
    }

    public boolean validate(Node xml, Node xsd) throws SchemaException {
        if (xml == null)
            throw new IllegalArgumentException();
        Element xmlElement;
        // A Document is validated through its root element; any other node type is rejected.
        if (xml instanceof Document) {
            xmlElement = ((Document) xml).getDocumentElement();
        } else if (xml instanceof Element) {
            xmlElement = (Element) xml;
        } else throw new SchemaValidationException("Unable to perform validation, the XML instance Node must be either an Element or a Document");

        if (loader == null)
            loader = new LoaderImpl();
        // Base URL against which relative schema locations are resolved.
        URL xmlLocation = DOM.getLocation(xml);
        Schema schema;
        if (xsd == null) {
            // Each location gets its parsed node at the same index, and the two arrays are handed
            // to the loader together.
            String[] associated = getAssociatedSchemaLocations(xmlElement);
            Node[] nodes = new Node[associated.length];
            // Without an entity resolver, each location is resolved against the instance URL and
            // parsed directly.
            if (loader.getEntityResolver() == null) {
                for (int i = 0; i < associated.length; i++) {
                    // If the location cannot be turned into a URL, it is kept as written and
                    // parsed as is.
                    try {
                        associated[i] = URLLoaderBase.fileOrURLToURL(xmlLocation, associated[i]).toExternalForm();
                    } catch (IOException ioe) {
                    }
                    nodes[i] = parseToDOM(new StreamSource(associated[i]));
                }
            } else {
                // With a resolver, each location is offered to it with an empty public id; a
                // returned InputSource is copied into a StreamSource so its system id and both
                // kinds of stream carry over.
                for (int i = 0; i < associated.length; i++) {
                    try {
                        InputSource is = loader.getEntityResolver().resolveEntity(
                            "",
                            associated[i]
                        );
                        if (is == null) {
                            // No entity from the resolver: the location is read as in the branch above
                            nodes[i] = parseToDOM(new StreamSource(URLLoaderBase.fileOrURLToURL(xmlLocation, associated[i]).toExternalForm()));
                            continue;
                        }
                        StreamSource s = new StreamSource();
                        s.setSystemId(is.getSystemId());
                        s.setInputStream(is.getByteStream());
                        s.setReader(is.getCharacterStream());
                        nodes[i] = parseToDOM(s);
                    } catch (SchemaException se) {
                        throw se;
                    } catch (Exception e) {
                        throw new SchemaValidationException(e);
                    }
                }
            }
            // In the branch without a resolver the array now holds the resolved URL forms, which
            // are what the loader receives.
            schema = loader.load(
                associated,
                nodes
            );
        } else schema = loader.load(xsd);
        return validate(xml, schema);
    }

    public boolean validate(Node node, Schema schema) throws SchemaException {
        if (node == null)
            throw new IllegalArgumentException();
        // A null schema sends the call back to the xsi lookup, which loads a schema and calls this
        // method again.
        if (schema == null)
            return validate(node, (Node) null);
        this.schema = schema;
        Element validationRoot;
        int t = node.getNodeType();
        if (t == Node.DOCUMENT_NODE) {
            validationRoot = ((Document) node).getDocumentElement();
        } else if (t == Node.ELEMENT_NODE) {
            validationRoot = (Element) node;
        } else throw new SchemaValidationException();

        // Clearing both before assessment keeps items from an earlier run out of this one.
        con.clear();
        vr.clear();
        // The boolean returned by cvcAssessElt for the root element is the validation result.
        return vr.cvcAssessElt(validationRoot, null, false, null);
    }

    /**
     * Fills the caller's vector with the items collected during the last validation.
     */
    public void getPSVIItems(Vector v) {
        con.getPSVIItems(v);
    }

    /**
     * Scans the items in order and returns the value of the first error description, a space, then
     * the XPath of its node; returns an empty string when no item is an error description.
     */
    public String getDescriptionOfTheFirstError() {
        Vector psviItems = new Vector();
        getPSVIItems(psviItems);
        PSVIItem i;
        for (int n = psviItems.size(), j = 0; j < n; j++) {
            i = (PSVIItem) psviItems.get(j);
            if (i.isErrorDescription()) {
                return i.getValue() + " " + DOM.toXPath(i.getLocation());
            }
        }
        return "";
    }

    /**
     * Lazy realization
     * Create transformer
     */
    private void ensureTransformer() throws SchemaException {
        if (transformer == null) {
            try {
                // The library's factory is instantiated directly, not through
                // TransformerFactory.newInstance, so system properties do not pick the
                // implementation here.
                TransformerFactory tf = new TransformerFactoryImpl();
                transformer = tf.newTransformer();
            } catch (TransformerException te) {
                throw new SchemaException(te);
            }
        }
    }

    /**
     * Parse the given source <i>source</i>
     * and produce an equivalent DOM document.
     *
     * @param source the source
     * @return the DOM output from the asseessed source
     * @throws SchemaException if an error occurs while parsing the source.
     */
    private Node parseToDOM(Source source) throws SchemaException {
        // A null source yields a null node, which the validate overloads read as no schema given.
        if (source == null)
            return null;
        // create transformer object
        ensureTransformer();
        DOMResult result = new DOMResult();
        // perform the transformation
        try {
            // A transformer made without a stylesheet copies the source unchanged, so the
            // DOMResult receives a tree equivalent to the parsed input.
            transformer.transform(source, result);
            return result.getNode();
        } catch (Exception e) {
            throw new SchemaValidationException(e);
        }
    }

    /**
     * xsi:schemaLocation takes precedence; noNamespaceSchemaLocation is read only when it is
     * absent.
     */
    public static String[] getAssociatedSchemaLocations(Element e) {
        if (e.hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation")) {
            String[] x = StringUtils.split(
                e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation")
            );
            // One token is taken as a location by itself; otherwise the value is read as
            // namespace/location pairs and only odd-index tokens are kept, e.g. "urn:a a.xsd urn:b
            // b.xsd" gives {a.xsd, b.xsd}, and with three tokens the third is dropped.
            if (x.length == 1) {
                return new String[]{x[0]};
            } else {
                int l = x.length / 2;
                String[] r = new String[l];
                for (int i = 0; i < l; i++) {
                    r[i] = x[2 * i + 1];
                }
                return r;
            }
        } else if (e.hasAttributeNS(
            "http://www.w3.org/2001/XMLSchema-instance",
            "noNamespaceSchemaLocation")
        ) {
            return new String[]{e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "noNamespaceSchemaLocation")};
        } else {
            // With neither attribute the loader is given no locations.
            return new String[0];
        }
    }

    public Schema getSchema() {
        return schema;
    }

    /**
     * Creates the loader if needed so the resolver persists into later validate calls.
     */
    public void setUriResolver(URIResolver uriResolver) {
        if (loader == null) {
            loader = new LoaderImpl();
        }
        loader.setUriResolver(uriResolver);
    }

    public void setEntityResolver(EntityResolver entityResolver) {
        if (loader == null) {
            loader = new LoaderImpl();
        }
        loader.setEntityResolver(entityResolver);
    }
}
