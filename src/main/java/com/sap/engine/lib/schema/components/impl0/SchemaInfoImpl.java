/*
 * Tracks one schema document of a load, from the location given by its parent to a parsed schema
 * element. The constructor only records a Source, a relative location or both. resolve does the
 * work once: it tries the loader's URIResolver, then URL resolution against the parent's location
 * with the loader's EntityResolver, then turns the Source into a DOM node through the loader's
 * transformer. Afterwards the getters expose the node and the absolute location. They also expose
 * the target namespace, which is read from the schema element when the constructor was given none.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.SchemaInfo;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.parser.URLLoaderBase;

import java.io.IOException;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class SchemaInfoImpl implements SchemaInfo
{
    private LoaderImpl loader;
    private Schema owner;
    private SchemaInfoImpl parent;
    private String targetNamespace; // of resolved document
    private String relativeLocation; // location of an included/imported document relative to the parent
    private Source source; // may be null until resolved
    private String location; // set during resolution
    private Node node; // the schema element
    /**
     * Meaningful only once isResolutionAttempted is true; it is false before that.
     */
    private boolean isSuccessfullyResolved;
    private boolean isResolutionAttempted = false;

    SchemaInfoImpl(LoaderImpl loader, SchemaImpl owner, SchemaInfoImpl parent, String targetNamespace, String relativeLocation, Source source)
    {
        this.loader = loader;
        this.owner = owner;
        this.parent = parent;
        this.targetNamespace = targetNamespace;
        this.relativeLocation = relativeLocation;
        this.source = source;
    }

    public Schema getOwner()
    {
        return owner;
    }

    public String getLocation()
    {
        return location;
    }

    public Node getNode()
    {
        return node;
    }

    public String getTargetNamespace()
    {
        return targetNamespace;
    }

    public boolean isSuccessfullyResolved()
    {
        return isSuccessfullyResolved;
    }

    public boolean isResolutionAttempted()
    {
        return isResolutionAttempted;
    }

    /**
     * Locates and loads the schema document; runs only once.
     */
    void resolve() throws SchemaComponentException
    {
        // The flag is set before any work, so a failed or throwing attempt is never retried and
        // later calls keep the first outcome.
        if (isResolutionAttempted)
        {
            return;
        }
        isResolutionAttempted = true;
        if (source == null)
        {
            // With neither a Source nor a location there is nothing to load. This counts as a
            // failure, not an exception.
            if (relativeLocation == null)
            {
                isSuccessfullyResolved = false;
                return;
            }
            URIResolver uriResolver = loader.getURIResolver();
            if (uriResolver != null)
            {
                try
                {
                    // The base passed is the parent's resolved location, or null for a root
                    // document. A TransformerException is ignored so that the steps below are
                    // tried instead.
                    source = uriResolver.resolve(relativeLocation, parent == null ? null : parent.getLocation());
                }
                catch (TransformerException e)
                {
                    ;
                }
            }
            if (source == null)
            {
                try
                {
                    // Resolves relativeLocation against the parent's location to an absolute form.
                    // If that throws IOException, the raw relative string is used as the location.
                    URL parentURL = URLLoaderBase.fileOrURLToURL(null, parent == null ? null : parent.getLocation());
                    location = URLLoaderBase.fileOrURLToURL(parentURL, relativeLocation).toExternalForm();
                }
                catch (IOException e)
                {
                    location = relativeLocation; 
                }
                EntityResolver entityResolver = loader.getEntityResolver();
                if (entityResolver != null)
                {
                    InputSource inputSource = null;
                    try
                    {
                        // Any exception from the resolver ends resolution as failed, and a null
                        // result falls back to opening the location directly.
                        inputSource = entityResolver.resolveEntity("", location);
                    }
                    catch (Exception e)
                    {
                        isSuccessfullyResolved = false;
                        return;
                    }
                    if (inputSource != null)
                    {
                        // The resolver's system id, byte stream and character stream are copied
                        // onto a StreamSource so the transformer can read whichever is set.
                        source = new StreamSource();
                        ((StreamSource) source).setSystemId(inputSource.getSystemId());
                        ((StreamSource) source).setInputStream(inputSource.getByteStream());
                        ((StreamSource) source).setReader(inputSource.getCharacterStream());
                    }
                    else
                    {
                        source = new StreamSource(location);
                    }
                }
                else
                {
                    source = new StreamSource(location);
                }
            }
        }
        // A DOMSource is used as is: its node is taken without transformation and without the
        // definitions unwrapping done by findSchemaElement.
        if (source instanceof DOMSource)
        {
            node = ((DOMSource) source).getNode();
        }
        else
        {
            DOMResult domResult = new DOMResult();
            try
            {
                // Any exception from the transform marks failure. A SchemaComponentException from
                // findSchemaElement on the line after the catch is outside this try and reaches
                // the caller.
                loader.getTransformer().transform(source, domResult);
            }
            catch (Exception e)
            {
                isSuccessfullyResolved = false;
                return;
            }
            node = findSchemaElement(domResult.getNode());
        }
        // The location comes from the first step that yields one: the resolved URL above, then the
        // Source's system id, then the DOM location of the source node, then that of the schema
        // node.
        if (location == null)
        {
            location = source.getSystemId();
        }
        if (location == null && source instanceof DOMSource)
        {
            URL url = DOM.getLocation(((DOMSource) source).getNode());
            location = url == null ? null : url.toExternalForm();
        }
        if (location == null)
        {
            URL url = DOM.getLocation(node);
            location = url == null ? null : url.toExternalForm();
        }
        if (targetNamespace == null && node != null && node.getNodeType() == Node.ELEMENT_NODE)
        {
            String tns = ((Element) node).getAttribute("targetNamespace"); // not NS
            // getAttribute returns an empty string when the attribute is absent, so a missing
            // attribute leaves targetNamespace null.
            if (tns.length() != 0)
            {
                targetNamespace = tns;
            }
        }
        isSuccessfullyResolved = true;
    }

    /**
     * Accepts a Document or an Element and throws for any other node type.
     */
    private static Element findSchemaElement(Node node) throws SchemaComponentException
    {
        Element element;
        if (node instanceof Document)
        {
            element = ((Document) node).getDocumentElement();
        }
        else if (node instanceof Element)
        {
            element = (Element) node;
        }
        else
        {
            throw new SchemaComponentException();
        }
        // a WSDL document carries the schema nested inside
        if ("definitions".equals(element.getLocalName()))
        {
            // Takes the first schema element in document order. If there is none, the definitions
            // element itself is returned.
            NodeList list = element.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema");
            if (list.getLength() != 0)
            {
                element = (Element) list.item(0);
            }
        }
        return element;
    }

    public String toString()
    {
        // Includes the parent's toString, so the text shows the whole chain up to the root
        // document.
        return "sch(location=" + location + ",resol=" + isResolutionAttempted + ",parent=" + parent + ")";
    }

    public Source getSource()
    {
        return source;
    }

}
