package com.zalmefen.lib.schema.components.impl0;

import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.SchemaComponentException;
import com.zalmefen.lib.schema.components.SchemaInfo;
import com.zalmefen.lib.xml.dom.DOM;
import com.zalmefen.lib.xml.parser.URLLoaderBase;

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

/**
 * This class represents information about a schema which is part of other schema or itself.
 *
 * This class implements a number of things related to resolution of source Nodes
 * of schemas, being included or imported into other ones.
 *
 * This class is constructed by loader, during recursion deeper into imports/includes.
 */
public final class SchemaInfoImpl
    implements SchemaInfo
{

    /**
     * The loader that owns this schema info.
     */
    private LoaderImpl loader;

    /**
     * The owning schema of this SchemaInfo.
     */
    private Schema owner;

    /**
     * A SchemaInfo to which this one belongs; null for the schema that started the loading process.
     */
    private SchemaInfoImpl parent;

    /**
     * The value of targetNamespace attribute used for this schema.
     */
    private String targetNamespace;

    /**
     * Relative location, as specified in {@link #SchemaInfoImpl}. It is used in resolve.
     */
    private String relativeLocation;

    /**
     * A source to resolve.
     */
    private Source source;

    /**
     * The resolved location of the node for this schema.
     *
     * @see #getLocation
     * @see #resolve
     */
    private String location;

    /**
     * The resolved node object for this schema.
     *
     * @see #getNode
     * @see #resolve
     */
    private Node node;

    /**
     * Flag indicating that the resolution of location is done successfully.
     *
     * @see #isSuccessfullyResolved
     * @see #resolve
     */
    private boolean isSuccessfullyResolved;

    /**
     * Flag indicating that the resolution of location has already been done.
     *
     * @see #isSuccessfullyResolved
     * @see #resolve
     */
    private boolean isResolutionAttempted= false;

    /**
     * A constructor.
     *
     * @param loader the loader that owns this schema info.
     * @param owner the owner of a schema info.
     * @param parent the SchemaInfo this one belongs to, or null if top.
     * @param targetNamespace the value of expected 'targetNamespace' attribute for schema.
     * @param relativeLocation location relative to the parent, used if source is null.
     * @param source source to resolve, or null.
     */
    SchemaInfoImpl(LoaderImpl loader, SchemaImpl owner, SchemaInfoImpl parent, String targetNamespace, String relativeLocation, Source source)
    {
        // No resolution happens in the constructor; the source is resolved lazily on the first
        // call to resolve.
        this.loader= loader;
        this.owner= owner;
        this.parent= parent;
        this.targetNamespace= targetNamespace;
        this.relativeLocation= relativeLocation;
        this.source= source;
    }

    /**
     * {@link SchemaInfo#getOwner}
     */
    public Schema getOwner()
    {
        return owner;
    }

    /**
     * {@link SchemaInfo#getLocation}
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * {@link SchemaInfo#getNode}
     */
    public Node getNode()
    {
        return node;
    }

    /**
     * {@link SchemaInfo#getTargetNamespace}
     */
    public String getTargetNamespace()
    {
        return targetNamespace;
    }

    /**
     * {@link SchemaInfo#isSuccessfullyResolved}
     */
    public boolean isSuccessfullyResolved()
    {
        return isSuccessfullyResolved;
    }

    /**
     * {@link SchemaInfo#isResolutionAttempted}
     */
    public boolean isResolutionAttempted()
    {
        return isResolutionAttempted;
    }

    /**
     * Resolves a source for this SchemaInfo.
     *
     * 'targetNamespace' attribute is currently not checked for correctness.
     *
     * @throws SchemaComponentException
     * if the transformed source is neither an Element nor a Document.
     */
    void resolve()
        throws SchemaComponentException
    {
        if (isResolutionAttempted)
        {
            // Resolution runs at most once per instance, whether or not it succeeded; later calls
            // keep the first outcome.
            return; // already resolved
        }

        // The flag is set before any work, so an exception thrown later (from findSchemaElement)
        // still leaves the resolution counted as attempted but not successful.
        isResolutionAttempted= true;

        // Resolve the source, if it is not yet resolved
        if (source == null)
        {
            if (relativeLocation == null)
            {
                isSuccessfullyResolved= false;
                // With neither a source nor a relative location there is nothing to load; the
                // result is a failed resolution, not an exception.
                return;
            }
            URIResolver uriResolver= loader.getURIResolver();

            // Resolve with URIResolver
            if (uriResolver != null)
            {
                try
                {
                    // The parent's resolved location serves as the base URI; for the top schema
                    // the base is null.
                    source= uriResolver.resolve(relativeLocation, parent == null ? null : parent.getLocation());
                }
                catch (TransformerException e)
                {
                    // Ignored; falls back to a stream source below
                }
            }
            if (source == null)
            {
                // Simple Source from relativeLocation, which is not null here
                try
                {
                    // The parent location is turned into a URL first so the relative location can
                    // be resolved against it; for example "b.xsd" under "file:/x/a.xsd" gives
                    // "file:/x/b.xsd".
                    URL parentURL= URLLoaderBase.fileOrURLToURL(null,  parent == null ? null : parent.getLocation());
                    location= URLLoaderBase.fileOrURLToURL(parentURL, relativeLocation).toExternalForm();
                }
                catch (IOException ioe)
                {
                    // If URL building fails, the relative location is used unchanged as the system
                    // id.
                    location= relativeLocation;
                }
                source= new StreamSource(location);
            }
        }
        // Transform the source to the DOM Node
        if (source instanceof DOMSource)
        {
            // A DOM source is used directly, without transformation and without the 'definitions'
            // unwrapping done by findSchemaElement.
            node= ((DOMSource)source).getNode();
        }
        else
        {
            DOMResult domResult= new DOMResult();
            try
            {
                // Any other source is copied into a DOM tree by the loader's transformer.
                loader.getTransformer().transform(source, domResult);
            }
            catch (TransformerException e)
            {
                // Reported as an unsuccessful resolution
                isSuccessfullyResolved= false;
                return;
            }
            node= findSchemaElement(domResult.getNode());
        }
        // Fill out 'location'
        if (location == null)
        {
            // The location is only filled in here when the resolver produced the source; the
            // fallback path has already set it.
            if (source instanceof StreamSource)
            {
                location= ((StreamSource)source).getSystemId();
            }
            else if (source instanceof DOMSource)
            {
                URL url= DOM.getLocation(((DOMSource)source).getNode());
                location= url == null ? null : url.toExternalForm();
            }
        }
        if (location == null)
        {
            // As a last resort, the location is taken from the resolved node itself, and it may
            // still stay null.
            URL url= DOM.getLocation(node);
            location= url == null ? null : url.toExternalForm();
        }
        isSuccessfullyResolved= true;
    }

    /**
     * Finds the schema element in the given node; for a 'definitions' element
     * the first nested schema element is taken, if there is one.
     *
     * @throws SchemaComponentException if 'node' is neither an
     * {@link Element} nor a {@link Document}.
     */
    private static Element findSchemaElement(Node node)
        throws SchemaComponentException
    {
        // Process root node
        Element element;
        if (node instanceof Document)
        {
            element= ((Document)node).getDocumentElement();
        }
        else if (node instanceof Element)
        {
            element= (Element)node;
        }
        else
        {
            throw new SchemaComponentException();
        }
        // For a 'definitions' root the first schema element in the XML Schema namespace, at any
        // depth, is used; if there is none, the 'definitions' element itself is returned.
        if ("definitions".equals(element.getLocalName()))
        {
            NodeList elems= element.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema");
            if (elems.getLength() != 0)
            {
                element= (Element)elems.item(0);
            }
        }
        return element;
    }

    public String toString()
    {
        // The parent is printed recursively, so the output shows the whole chain up to the top
        // schema.
        return "sch(location="+location+",resol="+isResolutionAttempted+",parent="+parent+")";
    }
}
