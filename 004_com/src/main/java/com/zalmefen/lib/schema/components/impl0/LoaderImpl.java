/*
 * Builds a schema component model from XML Schema DOM trees. Each load call queues its sources as
 * SchemaInfoImpl entries. process() then loads each unattempted entry in list order and walks its
 * schema element; includes and imports it finds are appended as further entries. QName references
 * are not looked up while parsing: each one becomes a Ref in refs. Those Refs are resolved only
 * after every queued source has been attempted, and if one names a missing component the loader
 * may fetch one more source through the URIResolver or EntityResolver. Schema-level defaults
 * (target namespace, form, block and final defaults) live in fields set by processSchema and read
 * by every component builder, so each component takes the defaults of the schema element being
 * walked when it is built.
 */
package com.zalmefen.lib.schema.components.impl0;

import com.zalmefen.lib.jaxp.TransformerFactoryImpl;
import com.zalmefen.lib.schema.components.AttributeUse;
import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.Facet;
import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.SchemaComponentException;
import com.zalmefen.lib.xml.dom.DOM;
import com.zalmefen.lib.xml.names.EditDistance;
import com.zalmefen.lib.xml.parser.URLLoaderBase;
import com.zalmefen.lib.xml.util.ListSplitter;
import com.zalmefen.lib.xml.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Holds mutable per-load state in its fields: the schema being built, the queued sources, the
 * pending Refs and the current defaults. Each call to load clears the queue, and process()
 * replaces the schema and clears the Refs, so nothing carries over from a previous load except the
 * resolvers, the transformer and the printers.
 */
public final class LoaderImpl {

    protected static final boolean DEBUG = true;

    /**
     * Replaced by a new SchemaImpl at the start of each process() run. initComponent makes it the
     * owner schema of every component built during that run.
     */
    private SchemaImpl schema;
    
    /**
     * Both printers are created on the first call to the matching print method and reused
     * afterwards.
     */
    private ComponentPrinter printer = null;
    private ComponentPrinterToHTML printerToHTML = null;
    
    /**
     * Set by processSchema from targetNamespace, or "" when that attribute is absent. Every
     * builder copies it into the components it creates, and processWildcard uses it for ##other
     * and ##targetNamespace.
     */
    private String currentTargetNamespace;
    /**
     * True only when attributeFormDefault is "qualified". It decides whether a local attribute
     * declaration without a form attribute gets the target namespace or "".
     */
    private boolean isAttributeFormDefaultQualified;
    /**
     * Set by processSchema from blockDefault. A complex type with no block attribute copies the
     * extension and restriction values.
     */
    private boolean isBlockDefaultExtension;
    private boolean isBlockDefaultRestriction;
    private boolean isBlockDefaultSubstitution;
    /**
     * True only when elementFormDefault is "qualified". It decides whether a local element
     * declaration without a form attribute gets the target namespace or "".
     */
    private boolean isElementFormDefaultQualified;
    /**
     * Set by processSchema from finalDefault and copied into a complex type that has no final
     * attribute.
     */
    private boolean isFinalDefaultExtension;
    private boolean isFinalDefaultRestriction;
    
    /**
     * While true, every component keeps its source DOM element through setAssociated, and the
     * missing-component error prints that element as an XPath rather than with toString.
     */
    protected static final boolean ALLOW_ASSOCIATIONS_WITH_DOM = true;

    /**
     * Local names and attribute values are compared to these constants with equals, so matching is
     * exact and case-sensitive, with no trimming unless a caller trims first.
     */
    private static final String S_ABSTRACT = "abstract";
    private static final String S_ALL = "all";
    private static final String S_ANNOTATION = "annotation";
    private static final String S_ANY = "any";
    private static final String S_ATTRIBUTE = "attribute";
    private static final String S_ATTRIBUTE_FORM_DEFAULT = "attributeFormDefault";
    private static final String S_ATTRIBUTE_GROUP = "attributeGroup";
    private static final String S_BASE = "base";
    private static final String S_BLOCK = "block";
    private static final String S_BLOCK_DEFAULT = "blockDefault";
    private static final String S_CHOICE = "choice";
    private static final String S_COMPLEX_TYPE = "complexType";
    private static final String S_DEFAULT = "default";
    private static final String S_ELEMENT = "element";
    private static final String S_ELEMENT_FORM_DEFAULT = "elementFormDefault";
    private static final String S_EXTENSION = "extension";
    private static final String S_FALSE = "false";
    private static final String S_FINAL = "final";
    private static final String S_FIXED = "fixed";
    private static final String S_FINAL_DEFAULT = "finalDefault";
    private static final String S_FORM = "form";
    private static final String S_GROUP = "group";
    private static final String S_ID = "id";
    private static final String S_IMPORT = "import";
    private static final String S_INCLUDE = "include";
    private static final String S_MIN_OCCURS = "minOccurs";
    private static final String S_MAX_OCCURS = "maxOccurs";
    private static final String S_NAME = "name";
    private static final String S_NAMESPACE = "namespace";
    private static final String S_NOTATION = "notation";
    private static final String S_LIST = "list";
    private static final String S_REF = "ref";
    private static final String S_RESTRICTION = "restriction";
    private static final String S_REDEFINE = "redefine";
    private static final String S_SCHEMA = "schema";
    private static final String S_SCHEMA_LOCATION = "schemaLocation";
    private static final String S_SEQUENCE = "sequence";
    private static final String S_SIMPLE_TYPE = "simpleType";
    private static final String S_SUBSTITUTION = "substitution";
    private static final String S_TARGET_NAMESPACE = "targetNamespace";
    private static final String S_TRUE = "true";
    private static final String S_TYPE = "type";
    private static final String S_QUALIFIED = "qualified";
    private static final String S_UNQUALIFIED = "unqualified";
    private static final String S_USE = "use";
    private static final String S_UNION = "union";
    private static final String S_VALUE = "value";
    private static final String S_VERSION = "version";
    private static final String S_0 = "0";
    private static final String S_1 = "1";

    
    /**
     * Supplies the instance that getTransformer returns, so no default transformer is created
     * while this one is set.
     */
    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    // --- cache-s for re-use
    
    private Vector refs = new Vector();

    // --- model for loading
    
    private Vector schemaInfos = new Vector();
    /**
     * The source whose schema element is being walked, or was walked last. New include and import
     * entries, and sources fetched for missing refs, record it as their parent.
     */
    private SchemaInfoImpl currentSchemaInfo = null;

    // --- resolvers, transformer
    
    private URIResolver uriResolver = null;
    /**
     * Consulted only when uriResolver is null, both when retrying missing refs in process() and in
     * resolve().
     */
    private EntityResolver entityResolver = null;
    /**
     * Created on demand by getTransformer when nothing was set through setTransformer.
     */
    private Transformer transformer = null;
    
    

    /**
     * Starts with no resolvers, no transformer and empty work lists; all of them are filled by the
     * setters and by load.
     */
    public LoaderImpl() {
        
    }
    
    
    
    

    /**
     * Sets the EntityResolver that will be used for resolving hrefs.
     */
    public void setEntityResolver(EntityResolver entityResolver) {
        // Applies to later loads. It is used only while no URIResolver is set, because every
        // lookup checks the URIResolver first.
        this.entityResolver = entityResolver;
    }

    /**
     * Sets the JAXP URIResolver that will be used for resolving hrefs.
     */
    public void setUriResolver(URIResolver uriResolver) {
        // Takes precedence over the EntityResolver in every lookup this class makes.
        this.uriResolver = uriResolver;
    }

    // --- loading
    
    /**
     * Loads the schemas from the specified DOM node, which must be an
     * {@code Element} or a {@code Document}.
     */
    public Schema load(Node root) throws SchemaComponentException {
        // Wraps the node in a DOMSource with no system id and delegates to load(Source).
        return load(new DOMSource(root));
    }

    /**
     * Loads the schema from the specified DOM {@code Node}, using {@code systemId}
     * as the system id of the source.
     */
    private Schema load(String systemId, Node node) throws SchemaComponentException {
        // The system id becomes the system id of the DOMSource, and that source becomes the only
        // root entry.
        return load(new DOMSource(node, systemId));
    }

    /**
     * Loads the schemas from the specified JAXP Source.
     */
    public Schema load(Source source) throws SchemaComponentException {
        // Clearing first keeps sources from an earlier load out of this run. The single root entry
        // has no parent, namespace or location, only the source itself.
        schemaInfos.clear();
        schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, source));
        return process();
    }

    /**
     * Loads the schemas from the specified set of DOM nodes.
     */
    public Schema load(String[] systemIds, Node[] nodes) throws SchemaComponentException {
        
        // Each system id pairs with the node at the same index, so null arrays or arrays of
        // different lengths are rejected before any state changes.
        if (systemIds == null || nodes == null || systemIds.length != nodes.length) {
            throw new IllegalArgumentException();
        }
        
        // Every pair becomes an independent root entry. The array order is the order in which
        // process() loads them.
        schemaInfos.clear();
        int n = nodes.length;
        for (int i = 0; i < n; i++) {
            schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, new DOMSource(nodes[i], systemIds[i])));
        }
        return process();
    }
    
    /**
     * Loops until every queued source has been attempted and every Ref resolves. Each pass either
     * loads one more source or, when none is left, runs the final resolution step that returns the
     * schema or throws.
     */
    private Schema process() throws SchemaComponentException {
        // The schema is its own owner. Refs are cleared here rather than in load so that a run
        // never resolves references left over from the previous one.
        schema = new SchemaImpl();
        schema.setOwnerSchema(schema);
        refs.clear();
        // Labelled so that a source fetched for a missing reference can restart the whole cycle:
        // the new entry is loaded and then every Ref is resolved again from the first one.
        loop: while (true) {
            
            //
            // 1. try to resolve any unresolved included / imported schemas
            //

            SchemaInfoImpl info = null;
            
            boolean found;
            int n;
            
            // A linear scan from the start picks the first entry not yet attempted. Entries
            // appended for includes and imports are therefore reached on later passes, in the
            // order they were found.
            found = false;
            for (int i = 0, nSchemaInfos = schemaInfos.size(); i < nSchemaInfos; i++) {
                info = (SchemaInfoImpl) schemaInfos.get(i);
                if (!info.isResolutionAttempted()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                //
                // 2. if all schemas in schemaInfos have already been resolved, but
                // some refs remain unresolved, referred definitions are lacking
                //
                Ref ref;
                // Reached only when every queued source has been attempted, so a Ref that still
                // cannot resolve has no target in any loaded schema.
                n = refs.size();
                for (int i = 0; i < n; i++) {
                    ref = (Ref) refs.get(i);
                    // Return code 3 is treated as a cycle among references and code 2 as a missing
                    // target; any other code counts as resolved. For example, if a Ref returns 2
                    // and the URIResolver yields a Source, that Source is queued, the loop
                    // restarts, the source is loaded and all Refs run again.
                    int r = ref.resolve(this);
                    if (r == 3) { // anomaly
                        throw new SchemaComponentException("Contour in refs");
                    } else if (r == 2) {
                        if (uriResolver != null) {
                            // tries again with uriResolver (if any)
                            Source source = null;
                            try {
                                // The referenced namespace URI is passed as the href, so a
                                // resolver can map a namespace straight to a schema document.
                                source = uriResolver.resolve(ref.getUri(), "xsd://");
                                if (source != null) {
                                    // The parent recorded is the last source that was walked, not
                                    // the source the Ref came from.
                                    schemaInfos.add(new SchemaInfoImpl(this, schema, currentSchemaInfo, null, null, source));
                                    continue loop;
                                }                                
                            } catch (Exception e) {
                                // A resolver failure is printed and then falls through to the
                                // missing-component exception below.
                                e.printStackTrace();
                            }
                        } else if (entityResolver != null) {
                            // tries again with entityResolver (if any)
                            Source source = null;
                            try {
                                // The public id is empty and the namespace URI is used as the
                                // system id.
                                InputSource is = entityResolver.resolveEntity("", ref.getUri());
                                if (is != null) {
                                    // The InputSource's system id, byte stream and character
                                    // stream are copied into a JAXP StreamSource so SchemaInfoImpl
                                    // gets a Source like any other entry.
                                    StreamSource ss = new StreamSource();
                                    ss.setSystemId(is.getSystemId());
                                    ss.setInputStream(is.getByteStream());
                                    ss.setReader(is.getCharacterStream());
                                    source = ss;
                                    schemaInfos.add(new SchemaInfoImpl(this, schema, currentSchemaInfo, null, null, source));
                                    continue loop;
                                }                                
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when there is no resolver, when the resolver returned null, or
                        // when it threw. The message gives the component kind, looked up in
                        // NAMES_OF_COMPONENTS by the Ref's numeric kind, the {namespace}local
                        // name, and the referring element.
                        throw new SchemaComponentException(
                            "Missing top level component: "
                                + Base.NAMES_OF_COMPONENTS[ref.getToWhat()]
                                + " {"
                                + ref.getUri()
                                + "}:"
                                + ref.getLocal()
                                + " (It has been referred from "
                                + (ALLOW_ASSOCIATIONS_WITH_DOM ? DOM.toXPath(ref.getElement()) : ref.getElement())
                                + ")"
                        );
                    }
                }
                // now all refs have been successfully resolved; finalize the resolutions
                // of all components. then we have the Schema ready to use.
                Vector c = schema.components;
                // Runs only after every Ref has resolved without error, so each component
                // finalizes against complete references, in the order the components were added to
                // the schema.
                n = c.size();
                for (int i = 0; i < n; i++) {
                    ((BaseImpl) c.get(i)).finalizeResolution();
                }

                // The returned schema is the same object getSchema returns until the next load.
                return schema;
            }
            
            // The source is loaded here. A source that did not load successfully adds no
            // components, and the loop moves on to the next entry without an error from this
            // method.
            info.resolve();
            // Set before the walk so that includes and imports found in this schema record it as
            // their parent.
            currentSchemaInfo = info;
            if (info.isSuccessfullyResolved()) {
                Node node = info.getNode();
                Element element;
                // A Document is reduced to its document element; an Element is used as given.
                if (node instanceof Document) {
                    element = ((Document) node).getDocumentElement();
                } else if (node instanceof Element) {
                    element = (Element) node;
                } else {
                    // this should not happen!
                    throw new SchemaComponentException("The DOM node for the schema must be either an Element or a Document");
                }
                // Walking the schema may append more entries to schemaInfos, and the next pass of
                // the loop picks them up.
                processSchema(element);
            }
        }
    }
    
    /**
     * Candidate lists for the "Did you mean" hint. A null suggestion from EditDistance drops the
     * hint from the message.
     */
    private static final String[] ARR_E_R_S = new String[] {"extension", "restriction", "substitution"};
    private static final String[] ARR_E_R = new String[] {"extension", "restriction"};
    private static final String[] ARR_Q_U = new String[] {"qualified", "unqualified"};

    /**
     * extractAttrs returns values by position in this array, so the order here fixes which index
     * holds which attribute. Any other unqualified attribute on the schema element makes
     * extractAttrs throw.
     */
    private static final String[] ATTRS_SCH = {"attributeFormDefault", "blockDefault", "elementFormDefault", "finalDefault", "targetNamespace", "version", "id"};
    /**
     * Position 0 is schemaLocation for both include and import; import also has namespace at
     * position 1.
     */
    private static final String[] ATTRS_INCLUDE = {"schemaLocation", "id"};
    private static final String[] ATTRS_IMPORT = {"schemaLocation", "namespace", "id"};

    /**
     * Sets the schema-level default fields from the schema element's attributes, then builds one
     * top-level component for each recognised child. The defaults must be in place before the
     * children are walked, because every builder reads them.
     */
    private void processSchema(Element xsSchema) throws SchemaComponentException {

        // Any element with local name "schema" is accepted here whatever its namespace. For any
        // other root, the search goes down to the first descendant in one of the XS namespaces; if
        // none is found the load fails with a SchemaComponentException.
        if (!S_SCHEMA.equals(xsSchema.getLocalName()))
            xsSchema = findXSSchema0(xsSchema);
        // findXSSchema0 returns null when no schema element in an XS namespace exists anywhere
        // under the root.
        if (xsSchema == null)
            throw new SchemaComponentException("No schema element found in the document");

        // Index 6 holds the id, which is not read here.
        String[] attrs = extractAttrs(xsSchema, ATTRS_SCH);
        String attrAttributeFormDefault = attrs[0];
        String attrBlockDefault = attrs[1];
        String attrElementFormDefault = attrs[2];
        String attrFinalDefault = attrs[3];
        String attrTargetNamespace = attrs[4];
        String attrVersion = attrs[5];
        
        // process attributeFormDefault
        if (attrAttributeFormDefault == null) {
            // With no attributeFormDefault, local attributes default to unqualified.
            isAttributeFormDefaultQualified = false;
        } else {
            if (attrAttributeFormDefault.equals(S_QUALIFIED)) {
                isAttributeFormDefaultQualified = true;
            } else if (attrAttributeFormDefault.equals(S_UNQUALIFIED)) {
                isAttributeFormDefaultQualified = false;
            } else {
                // Only an unrecognised value reaches this point, and it aborts the whole load.
                String mp = EditDistance.getMostProbable(attrAttributeFormDefault, ARR_Q_U, 2);
                throw new SchemaComponentException(
                    "attributeFormDefault should be either 'qualified' or 'unqualified', " + DOM.toXPath(xsSchema) + "." +
                    (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
            }
        }

        // process elementFormDefault
        if (attrElementFormDefault == null) {
            isElementFormDefaultQualified = false;
        } else {
            if (attrElementFormDefault.equals(S_QUALIFIED)) {
                isElementFormDefaultQualified = true;
            } else if (attrElementFormDefault.equals(S_UNQUALIFIED)) {
                isElementFormDefaultQualified = false;
            } else {
                String mp = EditDistance.getMostProbable(attrElementFormDefault, ARR_Q_U, 2);
                throw new SchemaComponentException(
                    "elementFormDefault should be either 'qualified' or 'unqualified', " + DOM.toXPath(xsSchema) + "." +
                    (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
            }
        }

        // process blockDefault
        isBlockDefaultSubstitution = false;
        // All three flags are reset before parsing because they are shared fields, and otherwise
        // the blockDefault of a previously walked schema would leak into this one.
        isBlockDefaultRestriction = false;
        isBlockDefaultExtension = false;
        // The value is split by StringUtils.split and each token is matched in turn. For
        // "extension substitution", extension and substitution become true and restriction stays
        // false.
        if (attrBlockDefault != null) {
            // Tokens are matched exactly. The schema-level "#all" sets every flag.
            String[] x = StringUtils.split(attrBlockDefault);
            for (int i = 0; i < x.length; i++) {
                // At schema level "#all" is an ordinary token, so it may appear together with
                // other tokens.
                if (x[i].equals("#all")) {
                    isBlockDefaultExtension = true;
                    isBlockDefaultRestriction = true;
                    isBlockDefaultSubstitution = true;
                } else if (x[i].equals(S_EXTENSION)) {
                    isBlockDefaultExtension = true;
                } else if (x[i].equals(S_RESTRICTION)) {
                    isBlockDefaultRestriction = true;
                } else if (x[i].equals(S_SUBSTITUTION)) {
                    isBlockDefaultSubstitution = true;
                } else {
                    String mp = EditDistance.getMostProbable(x[i], ARR_E_R_S, 2);                    
                    throw new SchemaComponentException(
                        "blockDefault should be a list of { 'extension', 'restriction', 'substitution' } but contains an invalid token '" + x[i] + "' " +
                        (mp == null ? "" : "(Did you mean '" + mp + "'?)") + ", " +
                        DOM.toXPath(xsSchema)
                    );
                }
            }
        }

        // process finalDefault
        isFinalDefaultRestriction = false;
        // Reset for the same reason as the block defaults; finalDefault has no substitution flag.
        isFinalDefaultExtension = false;
        if (attrFinalDefault != null) {
            // Tokens work as for blockDefault. Only extension, restriction and "#all" are
            // accepted, and anything else throws with a hint drawn from ARR_E_R.
            String[] x = StringUtils.split(attrFinalDefault);
            for (int i = 0; i < x.length; i++) {
                if (x[i].equals("#all")) {
                    isFinalDefaultExtension = true;
                    isFinalDefaultRestriction = true;
                } else if (x[i].equals(S_EXTENSION)) {
                    isFinalDefaultExtension = true;
                } else if (x[i].equals(S_RESTRICTION)) {
                    isFinalDefaultRestriction = true;
                } else {
                    String mp = EditDistance.getMostProbable(x[i], ARR_E_R, 2);                    
                    throw new SchemaComponentException(
                        "finalDefault should be a list of { 'extension', 'restriction' } but contains an invalid token '" + x[i] + "' " +
                        (mp == null ? "" : "(Did you mean '" + mp + "'?)") + ", " +
                        DOM.toXPath(xsSchema)
                    );
                }
            }
        }

        // process targetNamespace
        currentTargetNamespace = (attrTargetNamespace == null ? "" : attrTargetNamespace);

        //
        // process children
        //
        NodeList list = xsSchema.getChildNodes();
        // Children are visited in document order, so components are added to the schema in that
        // order.
        int nList = list.getLength();
        for (int i = 0; i < nList; i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) node;
                // Text and comment nodes are skipped here, but every element child must be in one
                // of the XS namespaces.
                if (!isSchemaQualified(e.getNamespaceURI())) {
                    throw new SchemaComponentException("Element " + DOM.toXPath(e) + " is not schema-qualified.");
                }
                String s = node.getLocalName();
                // Top-level declarations are built with a null scope, which gives them the target
                // namespace whatever the form defaults say.
                if (s.equals(S_ELEMENT)) {
                    schema.add(processElementDeclaration(e, null));
                } else if (s.equals(S_COMPLEX_TYPE)) {
                    schema.add(processComplexTypeDefinition(e));
                } else if (s.equals(S_SIMPLE_TYPE)) {
                    schema.add(processSimpleTypeDefinition(e));
                } else if (s.equals(S_GROUP)) {
                    schema.add(processModelGroupDefinition(e));
                } else if (s.equals(S_ATTRIBUTE_GROUP)) {
                    schema.add(processAttributeGroupDefinition(e));
                } else if (s.equals(S_NOTATION)) {
                    schema.add(processNotationDeclaration(e));
                } else if (s.equals(S_INCLUDE)) {
                    String[] attrs1 = extractAttrs(e, ATTRS_INCLUDE);
                    String attrSchemaLocation = attrs1[0];
                    // An include with no schemaLocation is ignored. Otherwise it is queued with
                    // the current target namespace and the location and is loaded on a later pass
                    // of process().
                    if (attrSchemaLocation != null) {
                        SchemaInfoImpl info = new SchemaInfoImpl(this, schema, currentSchemaInfo, currentTargetNamespace, attrSchemaLocation, null);
                        schemaInfos.add(info);
                    }
                } else if (s.equals(S_IMPORT)) {
                    String[] attrs1 = extractAttrs(e, ATTRS_IMPORT);
                    String attrSchemaLocation = attrs1[0];
                    String attrNamespace = attrs1[1];
                    // An import is queued like an include but carries its own namespace attribute,
                    // which may be null, instead of the current target namespace.
                    if (attrSchemaLocation != null) {
                        SchemaInfoImpl info = new SchemaInfoImpl(this, schema, currentSchemaInfo, attrNamespace, attrSchemaLocation, null);
                        schemaInfos.add(info);
                    }
                } else if (s.equals(S_ATTRIBUTE)) {
                    schema.add(processAttributeDeclaration(e, null));
                } else if (s.equals(S_REDEFINE)) {
                    // redefine is not processed
                } else if (s.equals(S_ANNOTATION)) {
                    // An annotation at schema level is attached to the schema component itself.
                    processAnnotation(schema, e);
                } else {
                    // Any other local name aborts the load, with a hint drawn from
                    // SCHEMA_ELEMENT_NAMES.
                    String mp = EditDistance.getMostProbable(s, SCHEMA_ELEMENT_NAMES, 2);
                    throw new SchemaComponentException(
                        "Not a schema element: " + DOM.toXPath(e) + 
                        (mp != null ? "   (Did you mean '"+mp+"'?)" : "")
                    );

                }
           }
        }
    }

    /**
     * Positional list for extractAttrs: default, fixed, form, name, ref, type, use and id occupy
     * indexes 0 to 7.
     */
    private static final String[] ATTRS_AD = {"default", "fixed", "form", "name", "ref", "type", "use", "id"};
    /**
     * Only annotation and simpleType children are allowed; extractElements throws on anything
     * else.
     */
    private static final String[] ELTS_AD = {"annotation", "simpleType"};

    /**
     * Builds one attribute declaration. A null scope means top-level, and attribute groups also
     * pass null. A complex type scope marks a local declaration.
     */
    private AttributeDeclarationImpl processAttributeDeclaration(Element xsAttribute, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
        
        String[] attrs = extractAttrs(xsAttribute, ATTRS_AD);
        String attrDefault = attrs[0];
        String attrFixed = attrs[1];
        String attrForm = attrs[2];
        String attrName = attrs[3];
        String attrRef = attrs[4];
        String attrType = attrs[5];
        String attrUse = attrs[6];
        // attrs[7]: ignored id
 
        Element[] elts = extractElements(xsAttribute, ELTS_AD);
        // findSingleElement throws when annotation or simpleType appears more than once; both may
        // be absent.
        Element eltAnnotation = findSingleElement(S_ANNOTATION, elts, xsAttribute, false);
        Element eltSimpleType = findSingleElement(S_SIMPLE_TYPE, elts, xsAttribute, false);

        AttributeDeclarationImpl r = new AttributeDeclarationImpl();
        // Links the component to this schema and to its element, and attaches the first annotation
        // child if there is one.
        initComponent(r, xsAttribute);

        // A declaration without a name fails here. processAttributeUse sends attributes carrying
        // ref elsewhere, so those never reach this check.
        if (attrName == null) {
            throw new SchemaComponentException("Attribute declaration without a name, " + DOM.toXPath(xsAttribute));
        }
        r.name = attrName;
        // With no form attribute, a top-level declaration always takes the target namespace, and a
        // local one takes it only when attributeFormDefault is qualified. For a schema with target
        // namespace T and no attributeFormDefault, a local attribute gets "" and a top-level one
        // gets T.
        if (attrForm == null) {
            // form attr unavailable
            if (scope == null) { // toplevel
                r.targetNamespace = currentTargetNamespace;
            } else { // local
                r.targetNamespace = (isAttributeFormDefaultQualified ? currentTargetNamespace : "");
            }
        } else {
            // form attr available
            if (attrForm.equals(S_QUALIFIED)) {
                r.targetNamespace = currentTargetNamespace;
            } else if (attrForm.equals(S_UNQUALIFIED)) {
                r.targetNamespace = "";
            } else {
                String mp = EditDistance.getMostProbable(attrForm, ARR_Q_U, 2);
                throw new SchemaComponentException(
                    "attributeFormDefault should be either 'qualified' or 'unqualified', " + DOM.toXPath(xsAttribute) + "." +
                    (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
            }
        }
        
        // Stays null when neither a type attribute nor an inline simpleType is present. With a
        // type attribute it stays null until the Ref, kind 1, is resolved after loading.
        r.typeDefinition = null;
        if (attrType != null) {
            addRef(r, attrType, xsAttribute, 1, "type definition");
        } else if (eltSimpleType != null) {
            r.typeDefinition = processSimpleTypeDefinition(eltSimpleType);
        }
        // The scope, default and fixed values are stored as given, so default and fixed may both
        // be null.
        r.scope = scope;
        r.defaultValue = attrDefault;
        r.fixedValue = attrFixed;
        return r;
    }

    /**
     * Positional list: abstract, block, default, final, fixed, form, maxOccurs, minOccurs, name,
     * nillable, ref, substitutionGroup, type and id occupy indexes 0 to 13.
     */
    private static final String[] ATTRS_ED = {"abstract", "block", "default", "final", "fixed", "form", "maxOccurs", "minOccurs", "name", "nillable", "ref", "substitutionGroup", "type", "id"};
    /**
     * unique, key and keyref are allowed here so that extractElements accepts them; they are built
     * later by processIdentityConstraintChildrenOf.
     */
    private static final String[] ELTS_ED = {"annotation", "simpleType", "complexType", "unique", "key", "keyref"};

    /**
     * Builds one element declaration, top-level when scope is null and local otherwise. The name
     * is taken as is and may be null.
     */
    private ElementDeclarationImpl processElementDeclaration(Element xsElement, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
        String[] attrs = extractAttrs(xsElement, ATTRS_ED);
        String attrAbstract = attrs[0];
        String attrBlock = attrs[1];
        String attrDefault = attrs[2];
        String attrFinal = attrs[3];
        String attrFixed = attrs[4];
        String attrForm = attrs[5];
        String attrMaxOccurs = attrs[6];
        String attrMinOccurs = attrs[7];
        String attrName = attrs[8];
        String attrNillable = attrs[9];
        String attrRef = attrs[10];
        String attrSubstitutionGroup = attrs[11];
        String attrType = attrs[12];
        // attrs[13]: ignored id
 
        Element[] elts = extractElements(xsElement, ELTS_ED);
        Element eltSimpleType = findSingleElement(S_SIMPLE_TYPE, elts, xsElement, false);
        Element eltComplexType = findSingleElement(S_COMPLEX_TYPE, elts, xsElement, false);

        // An element may have at most one inline type definition.
        if (eltSimpleType != null && eltComplexType != null) {
            throw new SchemaComponentException("Both 'simpleType' and 'complexType' are not allowed here, " + DOM.toXPath(xsElement));
        }
        
        ElementDeclarationImpl r = new ElementDeclarationImpl();
        initComponent(r, xsElement);

        r.name = attrName;
        // Same namespace rule as for attributes, but driven by elementFormDefault.
        if (attrForm == null) {
            // form attr unavailable
            if (scope == null) { // toplevel
                r.targetNamespace = currentTargetNamespace;
            } else { // local
                r.targetNamespace = (isElementFormDefaultQualified ? currentTargetNamespace : "");
            }
        } else {
            // form attr available
            if (attrForm.equals(S_QUALIFIED)) {
                r.targetNamespace = currentTargetNamespace;
            } else if (attrForm.equals(S_UNQUALIFIED)) {
                r.targetNamespace = "";
            } else {
                String mp = EditDistance.getMostProbable(attrForm, ARR_Q_U, 2);
                throw new SchemaComponentException(
                    "attributeFormDefault should be either 'qualified' or 'unqualified', " + DOM.toXPath(xsElement) + "." +
                    (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
            }
        }
        
        // Starts as the ur-type definition, which covers the case where neither a type attribute
        // nor an inline type is present. An inline type replaces it at once; a type attribute
        // replaces it only when its Ref resolves.
        r.typeDefinition = schema.getURTypeDefinition(); // both type and simpleType are absent
        if (attrType != null) {
            addRef(r, attrType, xsElement, 1, "type definition");
        } else if (eltSimpleType != null) {
            r.typeDefinition = processSimpleTypeDefinition(eltSimpleType);
        } else if (eltComplexType != null) {
            r.typeDefinition = processComplexTypeDefinition(eltComplexType);
        }
        
        r.scope = scope;
        r.defaultValue = attrDefault;
        r.fixedValue = attrFixed;

        // Accepts exactly "true", "1", "false" or "0", with no trimming, and absence means false.
        // Any other value throws.
        if (attrNillable == null) {
            r.isNillable = false;
        } else {
            if (attrNillable.equals(S_TRUE) || attrNillable.equals(S_1)) {
                r.isNillable = true;
            } else if (attrNillable.equals(S_FALSE) || attrNillable.equals(S_0)) {
                r.isNillable = false;
            } else {
                throw new SchemaComponentException("The 'nillable' attribute should be in { 'true', 'false', '1', '0', }, but it is '" + attrNillable + "'");
            }
        }

        // Identity constraints are appended to the declaration's own list in document order.
        processIdentityConstraintChildrenOf(xsElement, r.identityConstraintDefinitions);

        // abstract follows the same four-value rule as nillable.
        if (attrAbstract == null) {
            r.isAbstract = false;
        } else {
            if (attrAbstract.equals(S_TRUE) || attrAbstract.equals(S_1)) {
                r.isAbstract = true;
            } else if (attrAbstract.equals(S_FALSE) || attrAbstract.equals(S_0)) {
                r.isAbstract = false;
            } else {
                throw new SchemaComponentException("The 'abstract' attribute should be in { 'true', 'false', '1', '0', }, but it is '" + attrAbstract + "'");
            }
        }

        return r;
    }
    
    /**
     * Positional list: abstract, block, final, mixed, name and id occupy indexes 0 to 5.
     */
    private static final String[] ATTRS_CTD = {"abstract", "block", "final", "mixed", "name", "id"};
    
    /**
     * Builds a complex type from its attributes, its content wrapper and its attribute uses. Base
     * and content types named by QName are left as Refs. Anonymous types get the name "".
     */
    private ComplexTypeDefinitionImpl processComplexTypeDefinition(Element xsComplexType) throws SchemaComponentException {

        String[] attrs = extractAttrs(xsComplexType, ATTRS_CTD);
        String attrAbstract = attrs[0];
        String attrBlock = attrs[1];
        String attrFinal = attrs[2];
        String attrMixed = attrs[3];
        String attrName = attrs[4];
        // attrs[5]: ignored id
 
        
        ComplexTypeDefinitionImpl r = new ComplexTypeDefinitionImpl();
        initComponent(r, xsComplexType);

        r.name = (attrName == null ? "" : attrName);
        r.targetNamespace = currentTargetNamespace;
        
        // abstract follows the same four-value rule used for element declarations.
        if (attrAbstract == null) {
            r.isAbstract = false;
        } else {
            if (attrAbstract.equals(S_TRUE) || attrAbstract.equals(S_1)) {
                r.isAbstract = true;
            } else if (attrAbstract.equals(S_FALSE) || attrAbstract.equals(S_0)) {
                r.isAbstract = false;
            } else {
                throw new SchemaComponentException("The 'abstract' attribute should be in { 'true', 'false', '1', '0', }, but it is '" + attrAbstract + "'");
            }
        }

        // process attr final
        if (attrFinal != null) {
            // Here "#all" is recognised only as the whole value. "#all extension" is split into
            // two tokens, and the first token matches neither extension nor restriction, so it
            // throws.
            if (attrFinal.equals("#all")) {
                r.isFinalRestriction = true;
                r.isFinalExtension = true;
            } else {
                String[] x = StringUtils.split(attrFinal);
                r.isFinalRestriction = false;
                r.isFinalExtension = false;
                for (int i = 0; i < x.length; i++) {
                    if (x[i].equals(S_EXTENSION)) {
                        r.isFinalExtension = true;
                    } else if (x[i].equals(S_RESTRICTION)) {
                        r.isFinalRestriction = true;
                    } else {
                        String mp = EditDistance.getMostProbable(x[i], ARR_E_R, 2);
                        throw new SchemaComponentException(
                            "The 'final' attribute of " + DOM.toXPath(xsComplexType) +
                            " should be either '#all' or a list of { 'extension', 'restriction' }, but it contains an invalid token, '" + x[i] + "'." +
                            (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
                    }
                }
            }
        } else {
            // A type without a final attribute inherits both finalDefault flags of its schema.
            r.isFinalExtension = isFinalDefaultExtension;
            r.isFinalRestriction = isFinalDefaultRestriction;
        }

        // --- processing content
        Element xsComplexContent = findChild(xsComplexType, "complexContent");
        // simpleContent is checked before complexContent, so if both are present only
        // simpleContent is used.
        Element xsSimpleContent = findChild(xsComplexType, "simpleContent");
        Element xsContent;
        if (xsSimpleContent != null) {
            // Inside the wrapper, restriction is taken over extension when both exist; if neither
            // exists, the load fails with a bare exception.
            Element xsRestriction = findChild(xsSimpleContent, S_RESTRICTION);
            Element xsExtension = findChild(xsSimpleContent, S_EXTENSION);
            if (xsRestriction != null) {
                xsContent = xsRestriction;
                // An inline simpleType inside the restriction becomes the content type directly;
                // otherwise the base QName is recorded as a content-type Ref.
                Element xsSimpleType = findChild(xsRestriction, S_SIMPLE_TYPE);
                if (xsSimpleType != null) {
                    r.contentTypeSimpleTypeDefinition = processSimpleTypeDefinition(xsSimpleType);
                } else {
                    addRef(r, xsRestriction.getAttribute(S_BASE), xsRestriction, 1, "content type");
                }
                r.isDerivationMethodExtension = false;
            } else if (xsExtension != null) {
                xsContent = xsExtension;                
                // For simpleContent extension the base type is set to the ur-type, and the base
                // QName is recorded as the content type.
                r.baseTypeDefinition = schema.getURTypeDefinition();
                addRef(r, xsExtension.getAttribute(S_BASE), xsExtension, 1, "content type");
                r.isDerivationMethodExtension = true;
            } else {
                throw new SchemaComponentException();
            }
        } else if (xsComplexContent != null) {
            Element xsRestriction = findChild(xsComplexContent, S_RESTRICTION);
            Element xsExtension = findChild(xsComplexContent, S_EXTENSION);
            if (xsRestriction != null) {
                // For complexContent the base QName is recorded as a base-type Ref. The content
                // model is the first all, choice, group or sequence child, and none is allowed.
                addRef(r, xsRestriction.getAttribute(S_BASE), xsRestriction, 1, "base type definition");
                r.isDerivationMethodExtension = false;
                xsContent = xsRestriction;
                Element xsContentModel = findChild_ACGS(xsRestriction);
                if (xsContentModel != null) {
                    r.contentTypeContentModel = processParticle(xsContentModel, r);
                }
            } else if (xsExtension != null) {
                addRef(r, xsExtension.getAttribute(S_BASE), xsExtension, 1, "base type definition");
                r.isDerivationMethodExtension = true;
                xsContent = xsExtension;
                Element xsContentModel = findChild_ACGS(xsExtension);
                if (xsContentModel != null) {
                    r.contentTypeContentModel = processParticle(xsContentModel, r);
                }
            } else {
                throw new SchemaComponentException();
            }
        } else {
            // simpleContent and complexContent are absent
            r.baseTypeDefinition = schema.getURTypeDefinition();
            Element xsContentModel = findChild_ACGS(xsComplexType);
            if (xsContentModel != null) {
                r.contentTypeContentModel = processParticle(xsContentModel, r);
            }
            // xsContent is the element whose children are read as attribute uses below. For
            // derived types that means attributes must sit inside restriction or extension.
            xsContent = xsComplexType;
        }

        // Attribute uses and attribute-group references are collected first, then at most the
        // first anyAttribute becomes the attribute wildcard.
        processAttributeUseChildrenOf(xsContent, r.attributeUses, r);
        Element xsAnyAttribute = findChild(xsContent, "anyAttribute");
        if (xsAnyAttribute != null) {
            r.attributeWildcard = processWildcard(xsAnyAttribute);
        }
        
        //
        // process attr block
        //
        if (xsComplexType.hasAttribute(S_BLOCK)) {
            String sBlock = xsComplexType.getAttribute(S_BLOCK);
            // Tokens are matched exactly; "#all" sets both flags.
            String[] x = StringUtils.split(sBlock);
            r.isProhibitedSubstitutionExtension = false;
            r.isProhibitedSubstitutionRestriction = false;
            for (int i = 0; i < x.length; i++) {
                if (x[i].equals("#all")) {
                    r.isProhibitedSubstitutionExtension = true;
                    r.isProhibitedSubstitutionRestriction = true;
                } else if (x[i].equals(S_EXTENSION)) {
                    r.isProhibitedSubstitutionExtension = true;
                } else if (x[i].equals(S_RESTRICTION)) {
                    r.isProhibitedSubstitutionRestriction = true;
                }
            }
        } else {
            // A type without a block attribute inherits the blockDefault flags for extension and
            // restriction.
            r.isProhibitedSubstitutionExtension = isBlockDefaultExtension;
            r.isProhibitedSubstitutionRestriction = isBlockDefaultRestriction;
        }

        return r;
    }

    /**
     * Builds an attribute group. Its name is read with getAttribute, so a missing name yields ""
     * under DOM rules, and the group's attributes are not checked by extractAttrs.
     */
    private AttributeGroupDefinitionImpl processAttributeGroupDefinition(Element xsAttributeGroup) throws SchemaComponentException {
        AttributeGroupDefinitionImpl r = new AttributeGroupDefinitionImpl();
        initComponent(r, xsAttributeGroup);
        
        r.name = xsAttributeGroup.getAttribute(S_NAME);
        r.targetNamespace = currentTargetNamespace;
        // The caller passed is the group itself, so prohibited uses are dropped, since only a
        // complex type records them, and local declarations get a null scope.
        processAttributeUseChildrenOf(xsAttributeGroup, r.attributeUses, r);
        Element xsAnyAttribute = findChild(xsAttributeGroup, "anyAttribute");
        if (xsAnyAttribute != null) {
            r.attributeWildcard = processWildcard(xsAnyAttribute);
        }
        
        return r;
    }

    /**
     * Positional list: name at index 0, id at index 1.
     */
    private static final String[] ATTRS_MGD = {"name", "id"};

    /**
     * Builds a named model group definition. Both the name and one compositor child are required,
     * and either one missing aborts the load.
     */
    private ModelGroupDefinitionImpl processModelGroupDefinition(Element xsGroup) throws SchemaComponentException {

        String[] attrs = extractAttrs(xsGroup, ATTRS_MGD);
        String attrName = attrs[0];

        ModelGroupDefinitionImpl r = new ModelGroupDefinitionImpl();
        initComponent(r, xsGroup);

        if (attrName == null) {
            throw new SchemaComponentException("Model group definition without a name, " + DOM.toXPath(xsGroup));
        }
        r.name = attrName;
        r.targetNamespace = currentTargetNamespace;
        // findChild_ACGS tries all, choice, group and sequence in that fixed order, not document
        // order.
        Element xsCompositor = findChild_ACGS(xsGroup);        
        if (xsCompositor != null) {
            r.modelGroup = processModelGroup(xsCompositor, null);
        } else {
            throw new SchemaComponentException();
        }
        
        return r;
    }

    /**
     * Maps the compositor's local name to a code: all is 1, choice is 2, sequence is 3. Any other
     * name throws. The particles inherit the given scope.
     */
    private ModelGroupImpl processModelGroup(Element xsCompositor, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
        ModelGroupImpl r = new ModelGroupImpl();
        initComponent(r, xsCompositor);

        String s = xsCompositor.getLocalName();
        if (s.equals(S_ALL)) {
            r.compositor = 1;
        } else if (s.equals(S_CHOICE)) {
            r.compositor = 2;
        } else if (s.equals(S_SEQUENCE)) {
            r.compositor = 3;
        } else {
            throw new SchemaComponentException();
        }
        processParticleChildrenOf(xsCompositor, r.particles, scope);
        return r;
    }

    /**
     * Builds a wildcard for any or anyAttribute. Its fields hold either the any flag, a negated
     * namespace, or an explicit member list.
     */
    private WildcardImpl processWildcard(Element xsAny) throws SchemaComponentException {
        
        WildcardImpl r = new WildcardImpl();
        initComponent(r, xsAny);
        
        // lax maps to 2 and skip to 1. strict, any other value and absence all map to 3.
        if (xsAny.hasAttribute("processContents")) {
            String sProcessContents = xsAny.getAttribute("processContents");
            if (sProcessContents.equals("lax")) {
                r.processContents = 2;
            } else if (sProcessContents.equals("skip")) {
                r.processContents = 1;
            } else {
                r.processContents = 3;
            }
        } else {
            r.processContents = 3;
        }
        // ##any or no namespace attribute sets nscAny, and ##other negates the current target
        // namespace; both are recognised only as the whole value. Otherwise every token is a
        // member: with target namespace T, "##targetNamespace ##local" gives the members T and "".
        if (xsAny.hasAttribute(S_NAMESPACE)) {
            String sNS = xsAny.getAttribute(S_NAMESPACE);
            if (sNS.equals("##any")) {
                r.nscAny = true;
            } else if (sNS.equals("##other")) {
                r.negated = currentTargetNamespace;
            } else {
                String[] m = ListSplitter.split(sNS);
                for (int i = 0; i < m.length; i++) {
                    if (m[i].equals("##targetNamespace")) {
                        m[i] = currentTargetNamespace;
                    } else if (m[i].equals("##local")) {
                        m[i] = "";
                    }
                }
                r.members = m;
            }
        } else {
            r.nscAny = true;
        }
        return r;
    }
    
    /**
     * Positional list: final, name and id occupy indexes 0 to 2.
     */
    private static final String[] ATTRS_STD = {"final", "name", "id"};
    /**
     * Candidates for the "Did you mean" hint when a final token of a simple type is not
     * recognised.
     */
    private static final String[] ARR_E_L_R_U = {"extension", "list", "restriction", "union", "id"};

    /**
     * Builds a simple type with variety 1 for restriction, 2 for list or 3 for union. Any type
     * named by QName is left as a Ref of kind 1.
     */
    private SimpleTypeDefinitionImpl processSimpleTypeDefinition(Element xsSimpleType) throws SchemaComponentException {

        // Only "final", "name" and "id" are accepted; the id is ignored.
        String[] attrs = extractAttrs(xsSimpleType, ATTRS_STD);
        String attrFinal = attrs[0];
        String attrName = attrs[1];

        SimpleTypeDefinitionImpl r = new SimpleTypeDefinitionImpl();
        initComponent(r, xsSimpleType);

        r.name = (attrName == null ? "" : attrName);
        r.targetNamespace = currentTargetNamespace;

        // processing attr final
        if (attrFinal == null) {
            r.isFinalUnion = false;
            r.isFinalRestriction = false;
            r.isFinalList = false;
            r.isFinalExtension = false;
        } else {
            // As for complex types, "#all" counts only as the whole value; otherwise each token
            // must be one of the four derivation names.
            if (attrFinal.equals("#all")) {
                r.isFinalUnion = true;
                r.isFinalRestriction = true;
                r.isFinalList = true;
                r.isFinalExtension = true;                
            } else {
                String[] x = StringUtils.split(attrFinal);
                for (int i = 0; i < x.length; i++) {
                    if (x[i].equals(S_EXTENSION)) {
                        r.isFinalExtension = true;
                    } else if (x[i].equals(S_LIST)) {
                        r.isFinalList = true;
                    } else if (x[i].equals(S_RESTRICTION)) {
                        r.isFinalRestriction = true;
                    } else if (x[i].equals(S_UNION)) {
                        r.isFinalUnion = true;
                    } else {
                        String mp = EditDistance.getMostProbable(x[i], ARR_E_L_R_U, 2);
                        throw new SchemaComponentException(
                            "The 'final' attribute of " + DOM.toXPath(xsSimpleType) + 
                            " should be either '#all' or a list of { 'extension', 'list', 'restriction', 'union' }, but it contains an invalid token '" + x[i] + "." + 
                            (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
                    }
                }
            }
        }

        //
        // processing content of simpleType
        //
        Element xsRestriction = findChild(xsSimpleType, S_RESTRICTION);
        // The derivation child is looked for in the order restriction, list, union, and the first
        // one found wins. If none exists, no variety is assigned here.
        Element xsList = findChild(xsSimpleType, S_LIST);
        Element xsUnion = findChild(xsSimpleType, S_UNION);
        if (xsRestriction != null) {
            // A restriction needs either a base attribute, recorded as a Ref, or an inline
            // simpleType, which is built recursively. Facets come from its children in either
            // case.
            r.variety = 1;
            if (xsRestriction.hasAttribute(S_BASE)) {
                addRef(r, xsRestriction.getAttribute(S_BASE), xsRestriction, 1, "base type definition");
            } else {
                Element xsSimpleType1 = findChild(xsRestriction, S_SIMPLE_TYPE);
                if (xsSimpleType1 == null) {
                    throw new SchemaComponentException("xs:simpleType/xs:restriction without a base");
                }
                r.baseTypeDefinition = processSimpleTypeDefinition(xsSimpleType1);
            }
            processFacetChildrenOf(xsRestriction, r.facets);
        } else if (xsList != null) {
            // A list names its item type by QName or inline. For an inline item type, the same
            // object also becomes the base type definition.
            r.variety = 2;
            if (xsList.hasAttribute("itemType")) {
                addRef(r, xsList.getAttribute("itemType"), xsList, 1, "item type definition");
            } else {
                Element xsSimpleType1 = findChild(xsList, S_SIMPLE_TYPE);
                if (xsSimpleType1 == null) {
                    throw new SchemaComponentException("xs:simpleType/xs:list without a base");
                }
                r.itemTypeDefinition = processSimpleTypeDefinition(xsSimpleType1);
                r.baseTypeDefinition = r.itemTypeDefinition;
            }            
        } else if (xsUnion != null) {
            // The member vector is created before any member is added. Each memberTypes token
            // becomes its own Ref, and inline simpleType children are built and appended in
            // document order.
            r.variety = 3;
            r.memberTypeDefinitions = new Vector();
            if (xsUnion.hasAttribute("memberTypes")) {
                String[] m = ListSplitter.split(xsUnion.getAttribute("memberTypes"));
                for (int i = 0; i < m.length; i++) {
                    addRef(r, m[i], xsUnion, 1, "member type definitions");
                }
            }
            NodeList children = xsUnion.getChildNodes();
            int nChildren = children.getLength();
            for (int i = 0; i < nChildren; i++) {
                Node c = children.item(i);
                // Only the local name is checked here; the namespace of these children is not
                // tested.
                if (c.getNodeType() == Node.ELEMENT_NODE && c.getLocalName().equals(S_SIMPLE_TYPE)) {
                    r.memberTypeDefinitions.add(processSimpleTypeDefinition((Element)c));
                }
            }
        }
        return r;
    }

    /**
     * Builds a particle with its occurrence bounds and its term. An element or group with ref
     * leaves the term to a Ref: kind 3 for elements, kind 8 for groups.
     */
    private ParticleImpl processParticle(Element xsParticle, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
        
        ParticleImpl r = new ParticleImpl();
        initComponent(r, xsParticle);
        
        // process attr minOccurs
        if (xsParticle.hasAttribute(S_MIN_OCCURS)) {
            // The value is trimmed and parsed with Integer.parseInt, so a non-numeric value raises
            // the unchecked NumberFormatException rather than a SchemaComponentException. Absence
            // means 1.
            r.minOccurs = Integer.parseInt(xsParticle.getAttribute(S_MIN_OCCURS).trim());
        } else {
            r.minOccurs = 1;
        }

        // process attr maxOccurs
        if (xsParticle.hasAttribute(S_MAX_OCCURS)) {
            String sMaxOccurs = xsParticle.getAttribute(S_MAX_OCCURS).trim();
            if (sMaxOccurs.equals("unbounded")) {
                // "unbounded" is stored as Integer.MAX_VALUE, 2147483647. Any other value is
                // parsed as an int, and absence means 1.
                r.maxOccurs = Integer.MAX_VALUE;
            } else {
                r.maxOccurs = Integer.parseInt(sMaxOccurs);
            }
        } else {
            r.maxOccurs = 1;
        }
        
        String s = xsParticle.getLocalName();
        // The term is chosen by local name. A name outside all, choice, sequence, element, group
        // and any leaves the term null.
        if (s.equals(S_ALL) || s.equals(S_CHOICE) || s.equals(S_SEQUENCE)) {
            r.term = processModelGroup(xsParticle, scope);
        } else if (s.equals(S_ELEMENT)) { // xs:element
            if (xsParticle.hasAttribute(S_REF)) {
                addRef(r, xsParticle.getAttribute(S_REF), xsParticle, 3, "term");
            } else {
                r.term = processElementDeclaration(xsParticle, scope);
            }
        } else if (s.equals(S_GROUP)) { // xs:group
            if (xsParticle.hasAttribute(S_REF)) {
                addRef(r, xsParticle.getAttribute(S_REF), xsParticle, 8, "term");
            } else {
                r.term = processModelGroup(xsParticle, scope); // model group
            }
        } else if (s.equals(S_ANY)) { // xs:any
            // xs:any becomes a wildcard term, built the same way as anyAttribute.
            r.term = processWildcard(xsParticle);
        }
        return r;
    }

    /**
     * Only children that can be particles are turned into particles. Annotations and other
     * children are skipped, and the document order of particles is kept in the vector.
     */
    private void processParticleChildrenOf(Element p, Vector v, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
        NodeList children = p.getChildNodes();
        int nChildren = children.getLength();
        for (int i = 0; i < nChildren; i++) {
            Node x = children.item(i);
            if (x.getNodeType() == Node.ELEMENT_NODE) {
                String name = x.getLocalName();
                if (name.equals(S_ALL) || name.equals(S_CHOICE) || name.equals(S_SEQUENCE) || name.equals(S_GROUP) || name.equals(S_ELEMENT) || name.equals(S_ANY)) {
                    v.add(processParticle((Element) x, scope));
                }
            }
        }
    }

    /**
     * Constructs an {@link IdentityConstraintDefinition identity constraint definition} from the
     * specified DOM node. The node must be {@code <xs:key>}, {@code <xs:unique>},
     * or {@code <xs:keyref>}.
     */    
    private IdentityConstraintDefinitionImpl processIdentityConstraintDefinition(Element xsConstraint) throws SchemaComponentException {

        // Category is 1 for key and 2 for keyref; any other name, in practice unique, gets 3.
        IdentityConstraintDefinitionImpl r = new IdentityConstraintDefinitionImpl();
        initComponent(r, xsConstraint);
        r.name = xsConstraint.getAttribute(S_NAME);
        r.targetNamespace = currentTargetNamespace;
        String s = xsConstraint.getLocalName();
        if (s.equals("key")) {
            r.category = 1;
        } else if (s.equals("keyref")) {
            r.category = 2;
        } else {
            r.category = 3;
        }

        // A later selector replaces an earlier one, while field xpaths are appended in document
        // order.
        NodeList list = xsConstraint.getChildNodes();
        int nList = list.getLength();
        for (int i = 0; i < nList; i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                String name = node.getLocalName();
                Element e = (Element) node;
                if (name.equals("selector")) {
                    r.selector = e.getAttribute("xpath");
                } else if (name.equals("field")) {
                    r.fields.add(e.getAttribute("xpath"));
                }
            }
        }

        // A keyref's refer QName becomes a Ref of kind 13 targeting the referenced key.
        if (xsConstraint.hasAttribute("refer")) {
            addRef(r, xsConstraint.getAttribute("refer"), xsConstraint, 13, "referenced key");
        }

        return r;
    }

    /**
     * Collects unique, key and keyref children into the given vector in document order and ignores
     * every other child.
     */
    private void processIdentityConstraintChildrenOf(Element p, Vector v) throws SchemaComponentException {
        NodeList children = p.getChildNodes();
        int nChildren = children.getLength();
        for (int i = 0; i < nChildren; i++) {
            Node x = children.item(i);
            if (x.getNodeType() == Node.ELEMENT_NODE) {
                String name = x.getLocalName();
                if (name.equals("unique") || name.equals("key") || name.equals("keyref")) {
                    v.add(processIdentityConstraintDefinition((Element) x));
                }
            }
        }
    }

    /**
     * Each of name, public and system is copied only when the attribute is present; otherwise the
     * field keeps its initial value.
     */
    private NotationDeclarationImpl processNotationDeclaration(Element xsNotation) throws SchemaComponentException {

        NotationDeclarationImpl r = new NotationDeclarationImpl();
        initComponent(r, xsNotation);

        if (xsNotation.hasAttribute(S_NAME)) {
            r.name = xsNotation.getAttribute(S_NAME);
        }

        if (xsNotation.hasAttribute("public")) {
            r.publicIdentifier = xsNotation.getAttribute("public");
        }

        if (xsNotation.hasAttribute("system")) {
            r.systemIdentifier = xsNotation.getAttribute("system");
        }

        return r;
    }

    /**
     * Builds an attribute use. default and fixed are copied when present and set to null
     * otherwise.
     */
    private AttributeUseImpl processAttributeUse(Element xsAttribute, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {

        AttributeUseImpl r = new AttributeUseImpl();
        
        initComponent(r, xsAttribute);
        
        if (xsAttribute.hasAttribute(S_DEFAULT)) {
            r.valueConstraintDefault = xsAttribute.getAttribute(S_DEFAULT);
        } else {
            r.valueConstraintDefault = null;
        }
        
        if (xsAttribute.hasAttribute(S_FIXED)) {
            r.valueConstraintFixed = xsAttribute.getAttribute(S_FIXED);
        } else {
            r.valueConstraintFixed = null;
        }
        
        // Only the exact value "required" sets the flag. Any other use value leaves it as
        // initialised.
        if (xsAttribute.hasAttribute(S_USE)) {
            if (xsAttribute.getAttribute(S_USE).equals("required")) {
                r.isRequired = true;
            }
        }
        
        // With ref, the declaration is left to a Ref of kind 4. Otherwise a local declaration is
        // built with the caller's scope, and that declaration also keeps its own default and fixed
        // values.
        if (xsAttribute.hasAttribute(S_REF)) {
            addRef(r, xsAttribute.getAttribute(S_REF), xsAttribute, 4, "attribute declaration");
        } else {
            // local
            r.attributeDeclaration = processAttributeDeclaration(xsAttribute, scope);
        }
        
        return r;
    }

    /**
     * Walks the direct children of p. Attributes become uses in v, attributeGroup references
     * become Refs of kind 5 from caller, and anyAttribute is left to the callers.
     */
    private void processAttributeUseChildrenOf(Element p, Vector v, BaseImpl caller) throws SchemaComponentException {
        NodeList children = p.getChildNodes();
        int nChildren = children.getLength();
        for (int i = 0; i < nChildren; i++) {
            Node x = children.item(i);
            if (x.getNodeType() == Node.ELEMENT_NODE) {
                String name = x.getLocalName();
                if (name.equals(S_ATTRIBUTE)) {
                    Element ex = (Element) x;
                    // The use value is trimmed before the comparison here. A prohibited attribute
                    // is recorded with the current target namespace only when the caller's
                    // component type code is 1; otherwise it is dropped, and in both cases it adds
                    // no use.
                    if (ex.hasAttribute(S_USE) && ex.getAttribute(S_USE).trim().equals("prohibited")) {
                        if (caller.getTypeOfComponent() == 1) {
                            ((ComplexTypeDefinitionImpl) caller).addProhibited(currentTargetNamespace, ex.getAttribute(S_NAME));
                        }
                    } else {
                        // Only a complex type caller passes itself as scope. Attribute group
                        // callers pass null, so their local declarations follow the top-level
                        // namespace rule.
                        AttributeUse r = processAttributeUse(ex, (caller instanceof ComplexTypeDefinitionImpl ? (ComplexTypeDefinitionImpl) caller : null));
                        v.add(r);
                    }
                } else if (name.equals(S_ATTRIBUTE_GROUP)) {
                    Element xsAttributeGroup = (Element) x;
                    addRef(caller, xsAttributeGroup.getAttribute(S_REF), xsAttributeGroup, 5, "attribute uses");
                }
            }
        }
    }

    /**
     * The facet's name is the element's local name and its value is the value attribute; under DOM
     * rules a missing value gives "".
     */
    private Facet processFacet(Element xsFacet) throws SchemaComponentException {
        FacetImpl r = new FacetImpl(xsFacet.getLocalName(), xsFacet.getAttribute(S_VALUE), false);
        initComponent(r, xsFacet);
        return r;
    }
    
    /**
     * Children whose local names are not facet names, such as annotation or simpleType, are
     * skipped, and facets keep their document order.
     */
    private void processFacetChildrenOf(Element p, Vector v) throws SchemaComponentException {
        NodeList children = p.getChildNodes();
        int nChildren = children.getLength();
        for (int i = 0; i < nChildren; i++) {
            Node x = children.item(i);
            if (x.getNodeType() == Node.ELEMENT_NODE) {
                String name = x.getLocalName();
                if (isNameOfFacet(name)) {
                    Facet r = processFacet((Element) x);
                    v.add(r);
                }
            }
        }
    }

    /**
     * Only a link to the annotation element is stored; its documentation and appinfo content is
     * not parsed.
     */
    private void processAnnotation(BaseImpl c, Element xsAnnotation) throws SchemaComponentException {
        AnnotationImpl r = new AnnotationImpl();
        r.setOwnerSchema(schema);
        r.setAssociated(ALLOW_ASSOCIATIONS_WITH_DOM ? xsAnnotation : null);
        c.setAnnotation(r);
    }

    /**
     * Exactly twelve constraining-facet names are recognised, and comparison is case-sensitive.
     */
    private static boolean isNameOfFacet(String s) throws SchemaComponentException {
        return s.equals("minExclusive") || s.equals("minInclusive") || s.equals("maxExclusive") || s.equals("maxInclusive") || s.equals("totalDigits") || s.equals("fractionDigits") || s.equals("length") || s.equals("minLength") || s.equals("maxLength") || s.equals("enumeration") || s.equals("whiteSpace") || s.equals("pattern");
    }
    
    /**
     * Returns the first direct element child with the given local name, in any namespace, or null.
     * Deeper descendants are not searched.
     */
    private static Element findChild(Element e, String local) throws SchemaComponentException {
        NodeList list = e.getChildNodes();
        if (list == null) return null;
        int nList = list.getLength();
        for (int i = 0; i < nList; i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (node.getLocalName().equals(local)) {
                    return (Element) node;
                }
            }
        }
        return null;
    }
    
    /**
     * The first name that matches in the order all, choice, group, sequence wins. For an element
     * holding a sequence followed by a choice, the choice is returned.
     */
    private static Element findChild_ACGS(Element e) throws SchemaComponentException {
        // this method is necessary because a complex type definition can have __only one__
        // child from { all, choice, group, sequence }

        Element r1;
        r1 = findChild(e, S_ALL);
        if (r1 != null) return r1;

        r1 = findChild(e, S_CHOICE);
        if (r1 != null) return r1;

        r1 = findChild(e, S_GROUP);
        if (r1 != null) return r1;
        
        r1 = findChild(e, S_SEQUENCE);
        if (r1 != null) return r1;
        
        return null;
    }

    /**
     * Creates the text printer on first use and reuses it for later calls.
     */
    public void print(Schema schema, OutputStream out) throws SchemaComponentException {
        if (printer == null) {
            printer = new ComponentPrinter();
        }
        printer.print(schema, out);
    }

    /**
     * printBuiltIn is passed straight to the HTML printer; that printer is also created once and
     * reused.
     */
    public void printAsHTML(Schema schema, OutputStream out, boolean printBuiltIn) throws SchemaComponentException {
        if (printerToHTML == null) {
            printerToHTML = new ComponentPrinterToHTML();
        }
        printerToHTML.print(schema, out, printBuiltIn);
    }

    /**
     * Same as the five-argument form with a null property description.
     */
    private void addRef(BaseImpl from, String qName, Element e, int toWhat) throws SchemaComponentException {
        addRef(from, qName, e, toWhat, null);
    }

    /**
     * The Ref only records what to look up. The lookup itself happens in process() once every
     * source has been attempted, or earlier through requestResolutionOf.
     */
    private void addRef(BaseImpl from, String qName, Element e, int toWhat, String prop) throws SchemaComponentException {
        refs.add(new Ref(from, qName, e, toWhat, prop));
    }

    /**
     * Resolves right away every pending Ref whose source component is x, by identity comparison.
     * Return codes are ignored here; process() checks them again later.
     */
    protected void requestResolutionOf(Base x) throws SchemaComponentException {
        int n = refs.size();
        for (int i = 0; i < n; i++) {
            Ref ref = (Ref) refs.get(i);
            if (ref.getFrom() == x) {
                ref.resolve(this);
            }
        }
    }

    /**
     * Searches depth-first in document order. An element counts only when its local name is
     * "schema" and its namespace is one of XS_NAMESPACES, and the first match found is returned.
     */
    private Element findXSSchema0(Element e) {
        if (e.getLocalName().equals("schema")) {
            String uri = e.getNamespaceURI();
            for (int i = 0; i < XS_NAMESPACES.length; i++) {
                if (XS_NAMESPACES[i].equals(uri)) {
                    return e;
                }
            }
        }
        NodeList list = e.getChildNodes();
        int nList = list.getLength();
        for (int i = 0; i < nList; i++) {
            Node child = list.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element r = findXSSchema0((Element)child);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
    
    /**
     * A null element only sets the owner. Otherwise the element is associated, and its first
     * annotation child, if any, becomes the component's annotation.
     */
    private void initComponent(BaseImpl b, Element e) throws SchemaComponentException {
        b.setOwnerSchema(schema);
        if (e != null) {
            b.setAssociated(ALLOW_ASSOCIATIONS_WITH_DOM ? e : null);
            Element a = findChild(e, S_ANNOTATION);
            if (a != null) {
                processAnnotation(b, a);
            }
        }        
    }

    
    /**
     * The default transformer comes from this library's TransformerFactoryImpl. Any failure while
     * creating it is wrapped in a SchemaComponentException.
     */
    protected Transformer getTransformer() throws SchemaComponentException {
        if (transformer == null) {
            try {
                TransformerFactory tf = new TransformerFactoryImpl();
                transformer = tf.newTransformer();
            } catch(Exception e) {
                throw new SchemaComponentException(e);
            }
        }
        return transformer;
    }


    /**
     * Suggestion candidates for unknown top-level children of schema. They are the eleven names
     * processSchema accepts.
     */
    private static final String[] SCHEMA_ELEMENT_NAMES =
        new String[] {
            "element", "complexType", "simpleType",
            "group", "attributeGroup", "notation",
            "include", "import",
            "attribute", "redefine", "annotation"
            
        };

    /**
     * Shared empty result returned when an element has no attribute map.
     */
    private static final String[] STRING_ARRAY_0 = new String[0];

    
    /**
     * Returns one slot per allowed name, filled by position, with null for absent attributes. Only
     * unqualified attributes are checked; attributes in any namespace, including namespace
     * declarations in a namespace-aware DOM, are skipped. For name="a" foo="b", slot "name" gets
     * "a" and foo throws.
     */
    private static String[] extractAttrs(Element e, String[] attrNames) throws SchemaComponentException {
        String[] r = new String[attrNames.length];

        NamedNodeMap attrs = e.getAttributes();
        if (attrs == null) {
            return STRING_ARRAY_0;
        }

        int nAttrs = attrs.getLength();
        for (int i = 0; i < nAttrs; i++) {
            Node attr = attrs.item(i);
            String uri = attr.getNamespaceURI();
            if (uri == null || uri.length() == 0) {
                // unqualified attribute
                String local = attr.getLocalName();
                boolean found = false;
                for (int j = 0; j < attrNames.length; j++) {
                    if (local.equals(attrNames[j])) {
                        r[j] = attr.getNodeValue();
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    String mp = EditDistance.getMostProbable(local, attrNames, 2);
                    throw new SchemaComponentException("Attribute " + DOM.toXPath(attr) + " is unqualified but was not recognized by the schema loader." +
                            (mp == null ? "" : (" (Did you mean '" + mp + "'?)")));
                }
            }
        }
        return r;
    }

    private static final Element[] ELEMENT_ARRAY_0 = new Element[0];

    /**
     * Returns the element children of e in document order. Each one must be in an XS namespace and
     * carry one of the allowed names, and text between them must be whitespace only. Comments and
     * other node types pass through unchecked.
     */
    private static Element[] extractElements(Element e, String[] elementNames) throws SchemaComponentException {
        NodeList children = e.getChildNodes();
        if (children == null) {
            return ELEMENT_ARRAY_0;
        }
        int nChildren = children.getLength();
        Element[] temp = new Element[nChildren];
        int nTemp = 0;
        for (int i = 0; i < nChildren; i++) {
            Node childNode = children.item(i);
            if (childNode instanceof Element) {
                Element childElement = (Element)childNode;
                String uri = childElement.getNamespaceURI();
                if (!isSchemaQualified(uri)) {
                    throw new SchemaComponentException("Element " + DOM.toXPath(e) + " is not schema-qualified. (Make sure that namespace awareness is on during the parsing.)");
                }
                String local = childElement.getLocalName();
                boolean found = false;
                for (int j = 0; j < elementNames.length; j++) {
                    if (local.equals(elementNames[j])) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    String mp = EditDistance.getMostProbable(local, elementNames, 2);
                    throw new SchemaComponentException(
                        "Bad schema element, " + DOM.toXPath(childElement) +
                        (mp == null ? "" : (" (Did you mean '" + mp + "'?)"))
                    );
                }
                temp[nTemp++] = childElement;
            } else if (childNode instanceof Text) {
                String value = childNode.getNodeValue();
                if (!StringUtils.isWhitespace(value)) {
                    throw new SchemaComponentException("All text nodes in a schema document (except those in xs:annotation-s) should be whitespace. Location: " + DOM.toXPath(childNode));
                }
            }
        }
        // The scratch array is sized for every child node, so the result is copied into an array
        // of the exact count.
        Element[] r = new Element[nTemp];
        System.arraycopy(temp, 0, r, 0, nTemp);
        return r;
    }

    
    /**
     * Throws when the name occurs more than once. It also throws when mustBePresent is set and the
     * name is absent. For two annotation children, the second match sets ok to false and the loop
     * stops.
     */
    private static Element findSingleElement(String localName, Element[] array, Element parent, boolean mustBePresent) throws SchemaComponentException {
        Element r = null;
        boolean ok = true;
        for (int i = 0; i < array.length; i++) {
            if (array[i].getLocalName().equals(localName)) {
                if (r != null) {
                    ok = false;
                    break;
                }
                r = array[i];
            }
        }
        ok = ok && (r != null || !mustBePresent);
        
        if (!ok) {
            throw new SchemaComponentException(
                    "There should be " + (mustBePresent ? "exactly" : "at most") +
                    " one child of " + DOM.toXPath(parent) + " named '" + localName + "' at location ");
        }
        return r;
    }

    /**
     * The three namespace URIs whose elements are accepted as schema elements.
     */
    private static final String[] XS_NAMESPACES = new String[]{
        "http://www.w3.org/2001/XMLSchema",
        "http://www.w3.org/2000/10/XMLSchema",
        "http://www.w3.org/1999/XMLSchema"
    };

    /**
     * A null URI, from an element without a namespace, is never schema-qualified, and matching is
     * exact.
     */
    private static boolean isSchemaQualified(String uri) {
        if (uri == null) return false;
        int n = XS_NAMESPACES.length;
        for (int i = 0; i < n; i++) {
            if (uri.equals(XS_NAMESPACES[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns an href relative to base into a Source. The URIResolver is tried first, and the
     * EntityResolver only when no URIResolver is set. Resolver exceptions are swallowed, and a
     * null result falls through to plain URL resolution, so a Source is always returned.
     */
    protected Source resolve(String base, String rel) {
        Source r = null;
        if (uriResolver != null) {
            try {
                r = uriResolver.resolve(rel, base);
            } catch (Exception e) {
            }
        } else if (entityResolver != null) {
            try {
                // A null InputSource leaves r null, so the default resolution below is used.
                InputSource ins = entityResolver.resolveEntity("", rel);
                if (ins != null) {
                    r = new StreamSource();
                    ((StreamSource)r).setSystemId(ins.getSystemId());
                    ((StreamSource)r).setInputStream(ins.getByteStream());
                    ((StreamSource)r).setReader(ins.getCharacterStream());                
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (r == null) {
            URL baseURL;
            try {
                // A base that cannot be turned into a URL becomes null, and rel is then resolved
                // on its own.
                baseURL = URLLoaderBase.fileOrURLToURL(null, base);
            } catch (IOException ioe) {
                baseURL = null;
            }
            String absoluteSystemId;
            try {
                URL absoluteURL = URLLoaderBase.fileOrURLToURL(baseURL, rel);
                absoluteSystemId = (absoluteURL == null ? null : absoluteURL.toExternalForm());
            } catch (IOException ioe) {
                absoluteSystemId = null;
            }
            // If rel cannot be made into a URL either, the StreamSource has a null system id, and
            // the failure shows up only when that source is read.
            r = new StreamSource(absoluteSystemId);
        }
        return r;
    }


    /**
     * Returns the schema of the current or most recent load; a new load replaces it.
     */
    protected Schema getSchema() {
        return schema;
    }

    /**
     * Exposes the configured URIResolver, which may be null.
     */
    protected URIResolver getURIResolver() {
        return uriResolver;
    }

    /**
     * Exposes the configured EntityResolver, which may be null.
     */
    public EntityResolver getEntityResolver() {
        return entityResolver;
    }


}
