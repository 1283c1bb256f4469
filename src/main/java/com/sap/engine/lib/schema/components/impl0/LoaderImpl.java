/*
 * Builds one SchemaImpl from one or more XSD documents given as DOM nodes, Sources or system IDs.
 * Each public load method fills schemaInfos with SchemaInfoImpl entries and calls process. process
 * resolves pending entries one at a time and walks each schema element through processSchema and
 * the process* builders, which queue include/import targets as further entries. QName references
 * are not resolved during the walk: addRef records them in refs, and after every entry has been
 * attempted process resolves them, may ask the resolvers for missing namespaces, then finalizes
 * every component. Schema-level defaults live in fields that processSchema resets per document and
 * the builders read, so one instance carries mutable state across calls.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.util.SchemaPrefixesMapping;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.names.EditDistance;
import com.sap.engine.lib.xml.parser.DOMParser;
import com.sap.engine.lib.xml.parser.URLLoaderBase;
import com.sap.engine.lib.xml.util.ListSplitter;
import com.sap.engine.lib.xml.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMResult;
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
 * Loads instances of Schema from XSD documents.
 * <p>
 * The schema object is created by the loader itself, so the only way to
 * get a Schema instance is to use one of the <tt>load</tt> methods.
 * </p>
 */
public final class LoaderImpl {
	protected static final boolean DEBUG = true;

	/**
	 * Local names of XSD elements and attributes; they are compared with getLocalName() results,
	 * so the prefix used in the document does not matter.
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
	private static final String S_DEFAULT= "default";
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

	protected static final boolean ALLOW_ASSOCIATIONS_WITH_DOM = true;
	/**
	 * Namespace URIs accepted as the XML Schema namespace; isSchemaQualified and findXSSchema0
	 * compare against these three entries by exact string equality.
	 */
	private static final String[] XS_NAMESPACES = new String[]{
		"http://www.w3.org/2001/XMLSchema",
		"http://www.w3.org/2000/10/XMLSchema",
		"http://www.w3.org/1999/XMLSchema",
	};

  /**
   * Replaced by a fresh SchemaImpl at the start of each process call; load methods build their
   * SchemaInfoImpl entries before that, so those entries receive whatever value this field holds
   * at that moment (null before the first run).
   */
  private SchemaImpl schema;

	// this.print(Schema, OutputStream) uses it
	private ComponentPrinter printer = null;

	// this.printAsHTML(Schema, OutputStream, boolean) uses it
	private ComponentPrinterToHTML printerToHTML = null;

  /**
   * The collected refs of this run.
   * For every run, the refs are cleared, collected and then in the end of the run, they are resolved.
   */
  private Vector refs = new Vector();
	
	/** the current target namespace (by default is "")*/
	private String currentTargetNamespace;

  /**
   * Defaults of the schema document currently being walked; processSchema overwrites all of them
   * for each document, and the component builders read them, so a component gets the defaults of
   * the document that contains it.
   */
  private boolean isAttributeFormDefaultQualified;
  private boolean isBlockDefaultExtension;
  private boolean isBlockDefaultRestriction;
  private boolean isBlockDefaultSubstitution;
  private boolean isElementFormDefaultQualified;
  private boolean isFinalDefaultExtension;
  private boolean isFinalDefaultRestriction;

  /**
   * All documents of the current run: the initial inputs plus include/import targets and resolver
   * results appended while processing; process rescans it from index 0, so entries added mid-run
   * are picked up.
   */
  private Vector schemaInfos = new Vector(); 
  /**
   * The entry process picked most recently; include/import entries and resolver results queued
   * afterwards get it as their parent.
   */
  private SchemaInfoImpl currentSchemaInfo = null;
 
  private URIResolver uriResolver = null;
  private EntityResolver entityResolver = null;
  private Transformer transformer = null;

	/**
	 * When set, createTransformer returns this instance for every parse instead of creating a new
	 * one.
	 */
	public void setTransformer(Transformer transformer) {
		this.transformer = transformer;
	}

  /**
   * When set, retrieveNode asks it for every system ID, and process and resolve fall back to it
   * when no URI resolver is set.
   */
  public void setEntityResolver(EntityResolver entityResolver) {
		this.entityResolver = entityResolver;
	}
  
	/**
	 * Takes precedence over the entity resolver in process and in resolve.
	 */
	public void setUriResolver(URIResolver uriResolver) {
		this.uriResolver = uriResolver;
	}

  /**
   * Loads a <tt>Node</tt>
   * @param node could be instance of Element or Document
   * @return the schema
	 * @throws SchemaComponentException 
   */
  public Schema load(Node node) throws SchemaComponentException {
		// Wraps the node without a system ID, so relative include/import locations have no base
		// from the source itself.
		return load(new DOMSource(node));
  }

  /**
   * Loads a <tt>Source</tt>
   * 
   * @param source a StreamSource or DOMSource 
   * @return the schema
	 * @throws SchemaComponentException 
   */
  public Schema load(Source source) throws SchemaComponentException {
    // Clearing drops entries from an earlier run; the single root entry has no parent, target
    // namespace or location, only the source.
    schemaInfos.clear();
    schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, source));
		return process();
  }

  /**
   * Loads from a given URI or file name. 
   * The URI/file name is resolved to a <tt>Node</tt>, then load(Node) is called.
	 * A <tt>Transformer</tt> is used to convert a source supplied by the entity resolver to a DOM.
   * @param systemId the URI/a file name
   * @return the schema
	 * @throws SchemaComponentException
   */
  public Schema load(String systemId) throws SchemaComponentException {
		// The system ID is parsed to DOM first (through the entity resolver if one is set) and
		// then loaded like any other node.
		return load(retrieveNode(systemId));
  }

  /**
   * Loads several <tt>Node</tt>s into one schema.
   * @param nodes must not be null
   * @return the schema
	 * @throws SchemaComponentException
   */
  public Schema load(Node[] nodes) throws SchemaComponentException {
    // Every node becomes an independent root entry; all of them are walked into the same schema
    // and share one refs list, so references may cross between them.
    schemaInfos.clear();
    for(int i = 0; i < nodes.length; i++)
      schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, new DOMSource(nodes[i])));
    return process();
  }

	/**
	 * Loads several Sources into one schema.
	 */
	public Schema load(Source[] sources) throws SchemaComponentException {
    // Same as the node-array overload, with each source handed to SchemaInfoImpl unchanged.
    schemaInfos.clear();
    for(int i = 0; i < sources.length; i++)
      schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, sources[i]));
    return process();

	}

  /**
   * Loads several systemIds into one schema.
   * Each systemId is retrieved as a DOM node first.
   * @param systemIds the systemIds
   * @return the schema
	 * @throws SchemaComponentException
   */
  public Schema load(String[] systemIds) throws SchemaComponentException {
    schemaInfos.clear();
    for (int i = 0; i < systemIds.length; i++) {
      // All system IDs are parsed eagerly before process runs, so one unreadable ID fails the call
      // before any document is walked.
      schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, new DOMSource(retrieveNode(systemIds[i]))));
		}
  	return process();
  }


	/**
	 * Fetches and parses a system ID to a DOM node. With an entity resolver, its InputSource is
	 * parsed through parseToDOM; without one, DOMParser parses the ID directly and the document
	 * element is returned. In both cases the owning DocumentImpl is given the URL made from the
	 * original systemId as its location. Every failure surfaces as SchemaComponentException.
	 */
	private Node retrieveNode(String systemId) throws SchemaComponentException {
		Node result = null;
		try {
			if (entityResolver != null) {
			  // The public ID is passed as null; a resolver returning null for the system ID ends
			  // the load with an error.
			  InputSource inputSrc = entityResolver.resolveEntity(null, systemId);
				if (inputSrc == null) {
          throw new SchemaComponentException("Cannot resolve enitity " + systemId +
	                                             ". If you are using a DefaultHandler, be sure to implement the resolveEntity(String publicId, String systemId) method.");
				}
				InputStream inputStr = inputSrc.getByteStream();
				Reader reader = inputSrc.getCharacterStream();
				String systemId0 = inputSrc.getSystemId();
				
				// Preference order is byte stream, then character stream, then the resolver's
				// system ID; streams are closed only after a successful parse.
				if(inputStr != null) {
					result = parseToDOM(new StreamSource(inputStr));
					inputStr.close();
				} else if(reader != null) {
					result = parseToDOM(new StreamSource(reader));
					reader.close();
				} else {
					if(systemId0 == null) {
						//invalid InputSource
						throw new SchemaComponentException("Entity resolved to an InputSource, whose InputStream, CharacterStream and SystemId are all null.");
					} else {
						result = parseToDOM(new StreamSource(systemId0));
					}
				}
			} else {
				//no entity resolver, parse the systemId directly
				DOMParser parser = new DOMParser();
		    // This branch returns the document element, while the resolver branch returns whatever
		    // node the transformer produced.
		    result = parser.parse(systemId).getDocumentElement();
				}
				// The cast requires the DOM to be the library's DocumentImpl, either the node
				// itself or its owner document.
				DocumentImpl doc = result instanceof Document ? (DocumentImpl)result : (DocumentImpl)result.getOwnerDocument();
				doc.setLocation(URLLoaderBase.fileOrURLToURL(null, systemId));
			return result;
		} catch (Exception exc) {
			// SchemaComponentException passes through unchanged so its message is kept; anything
			// else is wrapped.
			if(exc instanceof SchemaComponentException) throw (SchemaComponentException)exc;
			throw new SchemaComponentException(exc);
		}
	}

  /**
   * Copies the source into an empty DOMResult with the transformer from createTransformer and
   * returns the node it created; a transformer from newTransformer() with no stylesheet copies the
   * input unchanged. A null source gives null.
   */
  private Node parseToDOM(Source source) throws SchemaComponentException {
  	if (source == null) return null;

		Transformer transformer = createTransformer();
		DOMResult result = new DOMResult();

		try {
			transformer.transform(source, result);
			return result.getNode();
		} catch (Exception e) {
			throw new SchemaComponentException(e);
		}
		}

  
  /**
   * Returns the transformer set through setTransformer or cached by getTransformer; otherwise
   * creates a new one on each call without storing it.
   */
  private Transformer createTransformer() throws SchemaComponentException {
  	if(transformer != null) {
  		return transformer;
		} else {
  		Transformer transformer = null;
		try {
   		TransformerFactory tf = new TransformerFactoryImpl();
    	transformer = tf.newTransformer();
  		return transformer;
		}  catch(TransformerException te) {
			throw new SchemaComponentException(te);
		}
	}
	}

  /**
   * Loads <tt>Node</tt> under a <tt>systemId</tt>
   */
  private Schema load(String systemId, Node node) throws SchemaComponentException {
		// Attaches systemId to the DOMSource so the document has a base for its relative
		// locations.
		return load(new DOMSource(node, systemId));
	}

  /**
   * Loads the <tt>Node</tt>s in <tt>nodes</tt>, each under the systemId with the same index in <tt>systemIds</tt>.
   * @throws IllegalArgumentException if either array is null or their lengths differ
   */
  public Schema load(String[] systemIds, Node[] nodes) throws SchemaComponentException {
		// The two arrays are paired by index, so they must be non-null and equally long.
		if (systemIds == null || nodes == null || systemIds.length != nodes.length) throw new IllegalArgumentException();
    schemaInfos.clear();
    // Each node is loaded under the system ID at the same index.
    for(int i = 0, n = nodes.length; i < n; i++) 
      schemaInfos.add(new SchemaInfoImpl(this, schema, null, null, null, new DOMSource(nodes[i], systemIds[i])));
    return process();
  }

	/**
	 * True when some other successfully resolved entry has the same location and the same target
	 * namespace, where two nulls count as equal in either field. Example: two imports of location
	 * a.xsd with namespace urn:x; when the second is checked the first matches and the second is
	 * skipped. An entry with a null namespace never matches one with a non-null namespace, in
	 * either direction.
	 */
	private boolean alreadyLoaded(SchemaInfoImpl info) {
	  for(int i = 0; i < schemaInfos.size(); i++) {
	  	SchemaInfoImpl schemaInfo = (SchemaInfoImpl)schemaInfos.get(i);
	  	if(info != schemaInfo && schemaInfo.isSuccessfullyResolved()) {
	  		if(schemaInfo.getLocation() == null && info.getLocation() == null) {
	  			if(schemaInfo.getTargetNamespace() == null && info.getTargetNamespace() == null) return true;
	  			if(schemaInfo.getTargetNamespace() != null && schemaInfo.getTargetNamespace().equals(info.getTargetNamespace())) return true;
	  		}
	  		if(schemaInfo.getLocation() != null && schemaInfo.getLocation().equals(info.getLocation())) {
	  			if(schemaInfo.getTargetNamespace() == null && info.getTargetNamespace() == null) return true;
	  			if(schemaInfo.getTargetNamespace() != null && schemaInfo.getTargetNamespace().equals(info.getTargetNamespace())) return true;
	}
  	}
	  }
		return false;
	}
  
  /**
   * Drives one run. Each pass picks the first entry not yet attempted, resolves it and walks its
   * schema element if it loaded and is not a duplicate. When no entry is pending, refs are
   * resolved; a missing namespace may be fetched through a resolver, which adds an entry and
   * restarts the scan. The run ends by finalizing every component, or with an exception for a
   * contour or a missing component.
   */
  private Schema process() throws SchemaComponentException {
    // The schema is its own owner, matching the owner set on every component by initComponent.
    schema = new SchemaImpl();
    schema.setOwnerSchema(schema);

		// Refs belong to one run; stale refs from an earlier load would point at components of the
		// previous schema.
		refs.clear();
		// the namespaces the resolvers were asked for: each is asked once, so a namespace whose
		// documents lack a referred component ends in the error below instead of loading again
		java.util.Set askedUris = new java.util.HashSet();

    SchemaInfoImpl info;
    Node node;
    int nSchemaInfos;

    // Target of continue nextInfo, which restarts the scan after a resolver supplied a new
    // document.
    nextInfo:
    for(;;) {
      // find the next schema info whose resolution has not been attempted
		  nSchemaInfos = schemaInfos.size();
			int i = 0;
			info = null;
      boolean found = false;

		  // Scans from the start each time, so the first pending entry in insertion order is
		  // handled next.
		  for(; i < nSchemaInfos; i++) {
		    info = (SchemaInfoImpl)schemaInfos.get(i);
		    if(!info.isResolutionAttempted()) {
		      found = true;
		      break;
        }
      }
      
      // Reached only when every entry has been attempted, so all documents reachable so far are
      // walked before any ref is resolved.
      if(!found) {
        Source actualSource;
        boolean isResolved;
        // all schema infos were attempted, now try resolving the refs
				for(i = 0; i < refs.size(); i++) {
	      	// First pass over all refs; a result of 1 counts as resolved, which the retry loop
	      	// below also relies on through getStatus.
	      	Ref ref = (Ref)refs.get(i);
        int r = ref.resolve(this);
        // 3: contour, 2: not resolved
        if(r == 3) {
          throw new SchemaComponentException("Contour in refs");
        } else if (r == 2 && askedUris.add(ref.getUri())) {
        	// try to obtain the missing schema through the resolvers
	        if(uriResolver != null) {
	          // Resolver exceptions are printed and swallowed, so the ref stays unresolved and
	          // ends in the missing-component error if nothing else supplies it.
	          actualSource = null;
	          try {
	          	// The ref's namespace URI is passed as href with a fixed base string; a non-null
	          	// source becomes a new entry that is loaded before the refs are tried again.
	          	actualSource = uriResolver.resolve(ref.getUri(), "xsd://");
	          	if(actualSource != null) {
		          	schemaInfos.add(new SchemaInfoImpl(this, schema, currentSchemaInfo, null, null, actualSource));
		          	continue nextInfo;
	          	}
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	        } else if(entityResolver != null) {
	          actualSource = null;
	          try {
				        // The entity resolver is asked with an empty public ID and the namespace
				        // URI as system ID.
				        InputSource ins = entityResolver.resolveEntity("", ref.getUri());
				        if(actualSource != null) {
				        	StreamSource s = new StreamSource();
				        	s.setSystemId(ins.getSystemId());
				        	s.setInputStream(ins.getByteStream());
				        	s.setReader(ins.getCharacterStream());
				        	actualSource = s;
				        	schemaInfos.add(new SchemaInfoImpl(this, schema, currentSchemaInfo, null, null, actualSource));
				        	continue nextInfo;
				        }
	          } catch (Exception e) {
				        e.printStackTrace();
	          }
	        }
	      }
	    }
	    // the resolvers provided nothing new; retry the refs that are still not resolved
				Vector refsToLoad = new Vector();
	      Ref ref;
				for(i = 0; i < refs.size(); i++) {
	      	ref = (Ref)refs.get(i);
				if(ref.getStatus() != 1) refsToLoad.add(ref);
			}
			i = 0;
			isResolved = false;
			// The list is swept repeatedly so refs that depend on other refs can resolve in a
			// later step. i advances only on failure. The end of a sweep in which a ref has resolved
			// starts another one; a failure on the last entry of a sweep with none resolved throws.
			while (i < refsToLoad.size()) {
	      ref = (Ref)refsToLoad.get(i);
			// Example with refs [A, B] where A depends on B: A fails and i becomes 1; B resolves
			// and is removed, leaving one entry, so i equals the size and the sweep restarts at 0;
			// A now resolves, the list empties and the loop ends. If a full sweep resolves
			// nothing, the failure on its last entry throws.
			if (ref.resolve(this) == 1) {
					refsToLoad.remove(i);
				isResolved = true;
				if (i == refsToLoad.size()) { i = 0; isResolved = false; }
			} else {
				i++;
				if (i == refsToLoad.size() && isResolved) { i = 0; isResolved = false; }
				else if (i == refsToLoad.size()) {
				  // Only the ref that failed last is named; toWhat indexes
				  // Base.NAMES_OF_COMPONENTS for the component kind.
				  throw new SchemaComponentException (
				      "Missing top level component: " + Base.NAMES_OF_COMPONENTS[ref.getToWhat()] +
				      " {" + ref.getUri() + "}:" + ref.getLocal() +
				      " (It has been referred from " + DOM.toXPath(ref.getElement()) + ")");
				}
			}
			} //for each ref
        // Runs only after every ref resolved, so finalizeResolution sees complete links; it goes
        // through the schema's component list in order.
        Vector c = schema.components;
        int nC = c.size();
				for(i = 0; i < nC; i++) {
          ((BaseImpl)c.get(i)).finalizeResolution();
        }
        //end. successfully
        return schema;
      } else {
        //an unresolved schema info was found, now try to resolve it (load it)
      info.resolve();
      }
      // Set even when resolution failed or the entry is a duplicate; processSchema uses it as the
      // parent of the include/import entries it queues.
      this.currentSchemaInfo = info;

      // Entries that failed or repeat a loaded location and namespace are skipped silently, and
      // the loop moves on to the next pending entry.
      if(info.isSuccessfullyResolved() && !alreadyLoaded(info)) {
	      node = info.getNode();
        Element element;
	      // A Document contributes its root element; any other node kind is rejected.
	      if (node instanceof Document) element = ((Document)node).getDocumentElement();
	      else if (node instanceof Element) element = (Element)node;
	      else throw new SchemaComponentException("The DOM node for the schema must be either an Element or a Document");
	      processSchema(element);
      }
    }
	}


	/**
	 * Candidate lists handed to EditDistance.getMostProbable so error messages can suggest a
	 * correction.
	 */
	private static final String[] ARR_E_R_S = new String[] {S_EXTENSION, S_RESTRICTION, S_SUBSTITUTION};
	private static final String[] ARR_E_R = new String[] {S_EXTENSION, S_RESTRICTION};
	private static final String[] ARR_Q_U = new String[] {S_QUALIFIED, S_UNQUALIFIED};

  /**
   * The order fixes the indexes processSchema reads from extractAttrs: attrs[0] is
   * attributeFormDefault, attrs[4] targetNamespace, and so on.
   */
  private static final String[] ATTRS_SCH = new String[] {
			S_ATTRIBUTE_FORM_DEFAULT,
			S_BLOCK_DEFAULT,
			S_ELEMENT_FORM_DEFAULT,
			S_FINAL_DEFAULT,
			S_TARGET_NAMESPACE,
			S_VERSION,
			S_ID};
  /**
   * id is listed so it has a slot, but extractAttrs skips id attributes and leaves that slot null.
   */
  private static final String[] ATTRS_INCLUDE = new String[] {S_SCHEMA_LOCATION, S_ID};
  private static final String[] ATTRS_IMPORT = new String[] {S_SCHEMA_LOCATION, S_NAMESPACE, S_ID};

  /**
   * Walks one schema document. It sets the form, block and final defaults and the target namespace
   * from the schema element, then turns each schema-qualified child into a top-level component
   * added to schema, queues include and import targets as new entries, and attaches an annotation
   * child to the schema. Top-level declarations are built with a null scope. Any other child, or a
   * child outside the schema namespaces, ends the load.
   */
  private void processSchema(Element xsSchema) throws SchemaComponentException {
		// if the root is not the schema element, find the schema-qualified one down
		if (!xsSchema.getLocalName().equals(S_SCHEMA)) xsSchema = findXSSchema0(xsSchema);
		if (xsSchema == null) throw new SchemaComponentException("No schema element found in the document");
		// Throws on any unqualified attribute not in ATTRS_SCH, so misspelled schema attributes
		// are reported.
		String[] attrs = extractAttrs(
			xsSchema,
			ATTRS_SCH
		);
		String attrAttributeFormDefault = attrs[0];
		String attrBlockDefault = attrs[1];
		String attrElementFormDefault = attrs[2];
		String attrFinalDefault = attrs[3];
		String attrTargetNamespace = attrs[4];
		String attrVersion = attrs[5];

	// attributeFormDefault
		if (attrAttributeFormDefault == null) this.isAttributeFormDefaultQualified = false;
		else if(attrAttributeFormDefault.equals(S_QUALIFIED)) this.isAttributeFormDefaultQualified = true;
		else if(attrAttributeFormDefault.equals(S_UNQUALIFIED)) this.isAttributeFormDefaultQualified = false;
		else {
			// The closest valid value, when one is found, is appended to the message as a
			// suggestion.
			String mp = EditDistance.getMostProbable(
				attrAttributeFormDefault,
				ARR_Q_U,
				2);
			throw new SchemaComponentException(
			"attributeFormDefault should be either " +
			"'" + S_QUALIFIED + "' " +
			"or " +
			"'" + S_UNQUALIFIED + "'" +
			", " + DOM.toXPath(xsSchema) + "." +
			(mp == null? "" : " (Did you mean '" + mp + "'?)")
			);
		}
	// elementFormDefault
		if (attrElementFormDefault == null) this.isElementFormDefaultQualified = false;
		else if(attrElementFormDefault.equals(S_QUALIFIED)) this.isElementFormDefaultQualified = true;
		else if(attrElementFormDefault.equals(S_UNQUALIFIED)) this.isElementFormDefaultQualified = false;
		else {
			String mp = EditDistance.getMostProbable(
				attrElementFormDefault,
				ARR_Q_U,
				2);
			throw new SchemaComponentException(
			"elementFormDefault should be either " +
			"'" + S_QUALIFIED + "' " +
			"or " +
			"'" + S_UNQUALIFIED + "'" +
			", " + DOM.toXPath(xsSchema) + "." +
			(mp == null? "" : " (Did you mean '" + mp + "'?)")
			);
		}
	// blockDefault
		this.isBlockDefaultSubstitution = false;
		this.isBlockDefaultRestriction = false;
		this.isBlockDefaultExtension = false;
		if (attrBlockDefault != null) {
			// blockDefault is a whitespace-separated list; "#all" sets all three block flags.
			String[] x = StringUtils.split(attrBlockDefault);
			for (int i = 0; i < x.length; i++) {
				if (x[i].equals(S_EXTENSION)) this.isBlockDefaultExtension = true;
				else if (x[i].equals(S_RESTRICTION)) this.isBlockDefaultRestriction = true;
				else if (x[i].equals(S_SUBSTITUTION)) this.isBlockDefaultSubstitution = true;
				else if (x[i].equals("#all")) this.isBlockDefaultExtension = this.isBlockDefaultRestriction = this.isBlockDefaultSubstitution = true;
				else {
					String mp = EditDistance.getMostProbable(
						x[i],
						ARR_E_R_S,
						2);
					throw new SchemaComponentException(
					"blockDefault should be a list of " +
					"{ " +
					"'" + S_EXTENSION + "', " +
					"'" + S_RESTRICTION + "', " +
					"'" + S_SUBSTITUTION + "' " +
					"} " +
					"but contains an invalid token '" + x[i] + "' " +
					(mp == null? "" : "(Did you mean '" + mp + "'?)") +
					(", " + DOM.toXPath(xsSchema))
					);
				}
			}
		}
	// finalDefault
		this.isFinalDefaultRestriction = false;
		this.isFinalDefaultExtension = false;
		if (attrFinalDefault != null) {
			// Unlike blockDefault, this list accepts only extension and restriction; "#all" sets
			// both.
			String[] x = StringUtils.split(attrFinalDefault);
			for (int i = 0; i < x.length; i++) {
				if (x[i].equals(S_EXTENSION)) this.isFinalDefaultExtension = true;
				else if (x[i].equals(S_RESTRICTION)) this.isFinalDefaultRestriction = true;
				else if (x[i].equals("#all")) this.isFinalDefaultExtension = this.isFinalDefaultRestriction = true;
				else {
					String mp = EditDistance.getMostProbable(
						x[i],
						ARR_E_R,
						2);
					throw new SchemaComponentException(
					"finalDefault should be a list of " +
					"{ " +
					"'" + S_EXTENSION + "', " +
					"'" + S_RESTRICTION + "' " +
					"} " +
					"but contains an invalid token '" + x[i] + "' " +
					(mp == null? "" : "(Did you mean '" + mp + "'?)") +
					(", " + DOM.toXPath(xsSchema))
					);
				}
			}
		}
  // targetNamespace
		this.currentTargetNamespace = attrTargetNamespace == null? "" : attrTargetNamespace;

		// Text and comment children are skipped; every element child must be in one of the schema
		// namespaces.
		NodeList list = xsSchema.getChildNodes();
		for(int i = 0, nList = list.getLength(); i < nList; i++) {
      Node node = list.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) continue;
			Element e = (Element)node;
			if(!isSchemaQualified(e.getNamespaceURI())) {
      	throw new SchemaComponentException(
          "Element " + DOM.toXPath(e) + " is not schema-qualified.");
      }
			String s = node.getLocalName();

			// Top-level declarations get scope null, so their namespace is the target namespace
			// whatever the form defaults are.
			if(s.equals(S_ELEMENT)) {
        schema.add(this.processElementDeclaration(e, null));
      } else if(s.equals(S_COMPLEX_TYPE)) {
        schema.add(this.processComplexTypeDefinition(e));
      } else if(s.equals(S_SIMPLE_TYPE)) {
        schema.add(this.processSimpleTypeDefinition(e));
      } else if(s.equals(S_GROUP)) {
        schema.add(this.processModelGroupDefinition(e));
      } else if(s.equals(S_ATTRIBUTE_GROUP)) {
        schema.add(this.processAttributeGroupDefinition(e));
      } else if(s.equals(S_NOTATION)) {
        schema.add(this.processNotationDeclaration(e));
				} else if(s.equals(S_INCLUDE)) {
          String[] attrs2 = extractAttrs(e, ATTRS_INCLUDE);
          String attrSchemaLocation = attrs2[0];
					// Only a new entry is queued; the document is fetched later when process picks
					// it up. The include carries the current target namespace, and an include
					// without schemaLocation queues nothing.
					if(attrSchemaLocation != null) {
						SchemaInfoImpl info = new SchemaInfoImpl(this, schema, currentSchemaInfo, this.currentTargetNamespace, attrSchemaLocation, null);
		    		schemaInfos.add(info);
					}
				} else if(s.equals(S_IMPORT)) {
          String[] attrs2 = extractAttrs(e, ATTRS_IMPORT);
          String attrSchemaLocation = attrs2[0];
          String attrNamespace = attrs2[1];
					// The import carries its namespace attribute, which may be null; an import
					// without schemaLocation queues nothing, so its components must come from
					// another document or a resolver.
					if(attrSchemaLocation != null) {
						SchemaInfoImpl info = new SchemaInfoImpl(this, schema, currentSchemaInfo, attrNamespace, attrSchemaLocation, null);
		    		schemaInfos.add(info);
			}
		} else if(s.equals(S_ATTRIBUTE)) {
        schema.add(this.processAttributeDeclaration(e, null));
				} else if(s.equals(S_REDEFINE)) {
			}
			else if(s.equals(S_ANNOTATION)) {
        // The annotation is attached to the schema itself rather than to a component.
        this.processAnnotation(schema, e);
      } else {
        // Unknown top-level names end the load with the closest valid name, when found, as a
        // suggestion.
        String mp = EditDistance.getMostProbable(
					s,
					SCHEMA_ELEMENT_NAMES,
					2);
        throw new SchemaComponentException(
          "Not a schema element: " + DOM.toXPath(e) +
					(mp == null? "" : "   (Did you mean '" + mp + "'?)")
				);
			}
		} // for each child element
  }

  /**
   * Index order for extractAttrs: 0 default, 1 fixed, 2 form, 3 name, 4 ref, 5 type, 6 use.
   */
  private static final String[] ATTRS_AD = new String[] {
		S_DEFAULT,
		S_FIXED,
		S_FORM,
		S_NAME,
		S_REF,
		S_TYPE,
		S_USE,
		S_ID};
  private static final String[] ELTS_AD = 
              new String[] {S_ANNOTATION, S_SIMPLE_TYPE};

  private AttributeDeclarationImpl processAttributeDeclaration(Element xsAttribute, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
    String[] attrs = extractAttrs(xsAttribute, ATTRS_AD);
    String attrDefault = attrs[0];
    String attrFixed = attrs[1];
    String attrForm = attrs[2];
    String attrName = attrs[3];
    String attrRef = attrs[4];
    String attrType = attrs[5];
    String attrUse = attrs[6];
		Element[] elts = extractElements(xsAttribute, ELTS_AD);
		// Only checks that at most one annotation child is present; initComponent processes it.
		findSingleElement(S_ANNOTATION, elts, xsAttribute, false);
    Element eltSimpleType = findSingleElement(S_SIMPLE_TYPE, elts, xsAttribute, false);

    AttributeDeclarationImpl r = new AttributeDeclarationImpl();
    this.initComponent(r, xsAttribute);
		// name
		if (attrName == null) {
      throw new SchemaComponentException(
        "Attribute declaration without a name, " +
				DOM.toXPath(xsAttribute));
    }
    r.name = attrName;
		// target namespace (form)
		if (attrForm == null) {
			// Example: in a schema with targetNamespace urn:t and no attributeFormDefault, a local
			// attribute without form gets "" while a top-level one gets urn:t; form="qualified"
			// gives urn:t in both cases.
			if (scope == null) r.targetNamespace = this.currentTargetNamespace;
			else r.targetNamespace = this.isAttributeFormDefaultQualified?
				this.currentTargetNamespace : "";
    } else if (attrForm.equals(S_QUALIFIED)) {
			r.targetNamespace = this.currentTargetNamespace;
    } else if (attrForm.equals(S_UNQUALIFIED)) {
			r.targetNamespace = "";
    } else {
      String mp = EditDistance.getMostProbable(
				attrForm,
				ARR_Q_U,
				2);
      throw new SchemaComponentException(
        "attributeFormDefault should be either " +
        "'" + S_QUALIFIED + "' " +
				"or " +
				"'" + S_UNQUALIFIED + "'" +
				", " + DOM.toXPath(xsAttribute) + "." +
        (mp == null? "" : " (Did you mean '" + mp + "'?)")
      );
    }
		// type @type
    r.typeDefinition = null;
		// @type takes precedence over an anonymous simpleType; the ref fills the type later, so
		// until refs resolve the field stays null, and with neither source it stays null.
		if (attrType != null) {
			addRef(r, attrType, xsAttribute, 1, "type definition");
		}
		// type anonymous <xs:simpleType>
		else if (eltSimpleType != null) {
			r.typeDefinition = this.processSimpleTypeDefinition(eltSimpleType);
		}
    r.scope = scope;
    r.defaultValue = attrDefault;
    r.fixedValue = attrFixed;
    return r;
  }


  /**
   * Index order used below; the occurrence and ref attributes are listed so extractAttrs accepts
   * them on local elements, where processParticle reads them from the same element.
   */
  private static final String[] ATTRS_ED = new String[] {
			S_ABSTRACT,
			S_BLOCK,
			S_DEFAULT,
			S_FINAL,
			S_FIXED,
			S_FORM,
			S_MAX_OCCURS,
			S_MIN_OCCURS,
			S_NAME,
			"nillable",
			S_REF,
			"substitutionGroup",
			S_TYPE,
			S_ID};
  /**
   * Children allowed under an element declaration; anything else ends the load in extractElements.
   */
  private static final String[] ELTS_ED = new String[] {
			S_ANNOTATION,
			S_SIMPLE_TYPE,
			S_COMPLEX_TYPE,
  		"unique",
		  "key",
  		"keyref"};

  private ElementDeclarationImpl processElementDeclaration(Element xsElement, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
    String[] attrs = extractAttrs(
      xsElement,
      ATTRS_ED
    );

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

		Element[] elts = extractElements(xsElement, ELTS_ED);
    // Each anonymous type may occur at most once, and the two kinds exclude each other.
    Element eltSimpleType = findSingleElement(S_SIMPLE_TYPE, elts, xsElement, false);
    Element eltComplexType = findSingleElement(S_COMPLEX_TYPE, elts, xsElement, false);
    
    if (eltSimpleType != null && eltComplexType != null) {
      throw new SchemaComponentException("Both 'simpleType' and 'complexType' are not allowed here, " + DOM.toXPath(xsElement));
    }

    ElementDeclarationImpl r = new ElementDeclarationImpl();
    this.initComponent(r, xsElement);
		// name
		r.name = attrName;
		// target namespace (form)
		if (attrForm == null) {
			if (scope == null) r.targetNamespace = this.currentTargetNamespace;
			else r.targetNamespace = this.isElementFormDefaultQualified?
				this.currentTargetNamespace : "";
    } else if (attrForm.equals(S_QUALIFIED)) {
			r.targetNamespace = this.currentTargetNamespace;
    } else if (attrForm.equals(S_UNQUALIFIED)) {
			r.targetNamespace = "";
    } else {
      String mp = EditDistance.getMostProbable(
				attrForm,
				ARR_Q_U,
				2);
      throw new SchemaComponentException(
        "attributeFormDefault should be either " +
        "'" + S_QUALIFIED + "' " +
				"or " +
				"'" + S_UNQUALIFIED + "'" +
				", " + DOM.toXPath(xsElement) + "." +
        (mp == null? "" : " (Did you mean '" + mp + "'?)")
      );
    }
    // type @type
    r.typeDefinition = this.schema.getURTypeDefinition();
		// The ur-type default set just above survives only when no type source exists; @type wins
		// over both anonymous forms.
		if (attrType != null) {
			addRef(r, attrType, xsElement, 1, "type definition");
		} else if (eltSimpleType != null) { // use eltSimpleType instead
			r.typeDefinition = this.processSimpleTypeDefinition(eltSimpleType);
		} else if (eltComplexType != null) { // use eltComplexType instead
      r.typeDefinition = this.processComplexTypeDefinition(eltComplexType);
    }
    r.scope = scope;
    r.defaultValue = attrDefault;
    r.fixedValue = attrFixed;
    // nillable
    if(attrNillable == null) r.isNillable = false;
    else if (attrNillable.equals(S_TRUE) || attrNillable.equals(S_1)) r.isNillable = true;
    else if (attrNillable.equals(S_FALSE) || attrNillable.equals(S_0)) r.isNillable = false;
    else throw new SchemaComponentException(
      "The 'nillable' attribute should be in { " +
      "'" + S_TRUE + "', " +
      "'" + S_FALSE + "', " +
			"'" + S_1 + "', " +
			"'" + S_0 + "', " +
			"}" +
      ", but it is " +
      "'" + attrNillable + "'"
    );

    // A keyref's refer is looked up only among keys already built from earlier children of this
    // same element, so the key must precede the keyref.
    this.processIdentityConstraintChildrenOf(xsElement, r.identityConstraintDefinitions);
    // abstract
    if(attrAbstract == null) r.isAbstract = false;
    else if (attrAbstract.equals(S_TRUE) || attrAbstract.equals("1")) r.isAbstract = true;
    else if (attrAbstract.equals(S_FALSE) || attrAbstract.equals("0")) r.isAbstract = false;
    else throw new SchemaComponentException(
      "The 'abstract' attribute should be in { " +
      "'" + S_TRUE + "', " +
      "'" + S_FALSE + "', " +
			"'" + S_1 + "', " +
			"'" + S_0 + "', " +
			"}" +
      ", but it is " +
      "'" + attrAbstract + "'"
    );
    // A missing name is kept as null here; top-level uniqueness or naming is not checked in this
    // method.
    return r;
  }

  private static final String[] ATTRS_CTD = new String[] {
			S_ABSTRACT,
			S_BLOCK,
			S_FINAL,
			"mixed",
			S_NAME,
			S_ID};
  /**
   * Builds a complex type definition. Anonymous types get name "". final and block fall back to
   * the schema defaults when absent. Content is chosen in order: simpleContent, then
   * complexContent, then a direct all/choice/group/sequence with the ur-type as base. Attribute
   * uses and anyAttribute are read from the restriction/extension element or the complexType
   * itself, whichever describes the content.
   */
  private ComplexTypeDefinitionImpl processComplexTypeDefinition(Element xsComplexType) throws SchemaComponentException {
    String[] attrs = extractAttrs(
      xsComplexType,
      ATTRS_CTD
    );
    String attrAbstract = attrs[0];
		String attrBlock = attrs[1];
    String attrFinal = attrs[2];
    String attrMixed = attrs[3];
    String attrName = attrs[4];

    ComplexTypeDefinitionImpl r = new ComplexTypeDefinitionImpl();
    this.initComponent(r, xsComplexType);
    // name
    r.name = attrName == null? "": attrName;
		// target namespace
		r.targetNamespace = this.currentTargetNamespace;
		// abstract
    if(attrAbstract == null) r.isAbstract = false;
    else if (attrAbstract.equals(S_TRUE) || attrAbstract.equals("1")) r.isAbstract = true;
    else if (attrAbstract.equals("false") || attrAbstract.equals(S_0)) r.isAbstract = false;
    else throw new SchemaComponentException(
      "The 'abstract' attribute should be in { " +
      "'" + S_TRUE + "', " +
      "'" + S_FALSE + "', " +
			"'" + S_1 + "', " +
			"'" + S_0 + "', " +
			"}" +
      ", but it is " +
      "'" + attrAbstract + "'"
    );
		// final
		if (attrFinal != null) {
			// '#all' is recognised only as the whole value; otherwise each whitespace-separated
			// token must be extension or restriction. Example: final="restriction" sets only
			// isFinalRestriction.
			if (!attrFinal.equals("#all")) {
				String[] x = StringUtils.split(attrFinal);
				r.isFinalRestriction = false;
				r.isFinalExtension = false;
				for(int i = 0; i < x.length; i++) {
					if (x[i].equals(S_EXTENSION)) r.isFinalExtension = true;
					else if (x[i].equals(S_RESTRICTION)) r.isFinalRestriction = true;
					else {
						String mp = EditDistance.getMostProbable(
							x[i],
							ARR_E_R,
							2);
						throw new SchemaComponentException(
							"The 'final' attribute of " + DOM.toXPath(xsComplexType) + " " +
							"should be either '#all' or a list of " +
							"{ " +
							"'" + S_EXTENSION + "', " +
							"'" + S_RESTRICTION + "' " +
							"}, " +
							"but it contains an invalid token, " +
							"'" + x[i] + "'." +
							(mp == null ? "" : " (Did you mean '" + mp + "'?)"));
					}
				}
			} else {
				r.isFinalRestriction = true;
				r.isFinalExtension = true;
			}
		}
		else {
      // Without its own final the type inherits finalDefault, read from the fields processSchema
      // set for this document.
      r.isFinalExtension = this.isFinalDefaultExtension;
      r.isFinalRestriction = this.isFinalDefaultRestriction;
		}
    // mixed
		if (attrMixed != null) r.isMixed = attrMixed.equals(S_TRUE);

    // base type definition and derivation method
    Element xsRestriction = null;
		Element xsExtension = null;
		Element xsComplexContent = null;
		Element xsSimpleContent = null;
    Element xs0 = null;  // corresponds to xsEffectiveContent

		// Both are looked up, but simpleContent is checked first, so it wins if both are present.
		xsComplexContent = findChild(xsComplexType, "complexContent");
		xsSimpleContent = findChild(xsComplexType, "simpleContent");
		// CASE 2, 3
    if(xsSimpleContent != null) {
	    // Within either content kind restriction is preferred over extension when both children
	    // exist; having neither throws.
	    xsRestriction = findChild(xsSimpleContent, S_RESTRICTION);
	    xsExtension = findChild(xsSimpleContent, S_EXTENSION);
      if(xsRestriction != null) {
        xs0 = xsRestriction;
        Element xsSimpleType= findChild(xsRestriction, S_SIMPLE_TYPE);
        if(xsSimpleType != null) {
          // An inner simpleType gives the content type directly; otherwise the base QName is
          // recorded as a ref for the content type.
          r.contentTypeSimpleTypeDefinition = this.processSimpleTypeDefinition(xsSimpleType);
        } else {
					addRef(r, xsRestriction.getAttribute(S_BASE), xsRestriction, 1, "content type");
				}
        r.isDerivationMethodExtension = false;
			} else if(xsExtension != null) {
        xs0 = xsExtension;
					// Extension over simple content records two refs to the same QName, one for
					// the base type definition and one for the content type.
					addRef(r, xsExtension.getAttribute(S_BASE), xsExtension, 1, "base type definition");
					addRef(r, xsExtension.getAttribute(S_BASE), xsExtension, 1, "content type");
        r.isDerivationMethodExtension = true;
      } else throw new SchemaComponentException();
    // CASE 4, 5
    } else if(xsComplexContent != null) {
		  // CASE 4
		  xsRestriction = findChild(xsComplexContent, S_RESTRICTION);
		  xsExtension = findChild(xsComplexContent, S_EXTENSION);
      if(xsRestriction != null) {
					// The restriction's content model is built with this type as scope, so local
					// elements follow elementFormDefault.
					addRef(r, xsRestriction.getAttribute(S_BASE), xsRestriction, 1, "base type definition");
        r.isDerivationMethodExtension = false;
        xs0 = xsRestriction;
        Element xs_ = findChild_ACGS(xsRestriction);
        if(xs_ != null) r.contentTypeContentModel = this.processParticle(xs_, r);
      }
		  // CASE 5
      else if(xsExtension != null) {
					addRef(r, xsExtension.getAttribute(S_BASE), xsExtension, 1, "base type definition");
        r.isDerivationMethodExtension = true;
        xs0 = xsExtension;
        Element xs_ = findChild_ACGS(xsExtension);
        if(xs_ != null) r.contentTypeContentModel = this.processParticle(xs_, r);
      }
      else throw new SchemaComponentException();
    }
    // CASE 1
    else {
      // With no simpleContent or complexContent the type derives from the ur-type, and its
      // particle is read directly under complexType.
      r.baseTypeDefinition = this.schema.getURTypeDefinition();
      Element xs_ = findChild_ACGS(xsComplexType);
      if(xs_ != null) r.contentTypeContentModel = this.processParticle(xs_, r);
      xs0 = xsComplexType;
    }

		// attribute uses @use
		// attribute uses @ref
    this.processAttributeUseChildrenOf(xs0, r.attributeUses, r);

    // A single anyAttribute under the same element becomes the attribute wildcard.
    Element xsAnyAttribute = findChild(xs0, "anyAttribute");
    if(xsAnyAttribute != null) r.attributeWildcard = this.processWildcard(xsAnyAttribute);
    if (xsComplexType.hasAttribute(S_BLOCK)) {
      // Tokens are matched exactly; "#all" sets both flags.
      String[] x = StringUtils.split(xsComplexType.getAttribute(S_BLOCK));
      for (int i = 0; i < x.length; i++) {
        if (x[i].equals("#all") || x[i].equals(S_EXTENSION)) r.isProhibitedSubstitutionExtension = true;
        if (x[i].equals("#all") || x[i].equals(S_RESTRICTION)) r.isProhibitedSubstitutionRestriction = true;
      }
    }
    else {
      // Without block the blockDefault flags apply; the substitution flag of blockDefault has no
      // counterpart on types.
      r.isProhibitedSubstitutionExtension = this.isBlockDefaultExtension;
      r.isProhibitedSubstitutionRestriction = this.isBlockDefaultRestriction;
    }
    return r;
  }



  /**
   * Attribute uses inside a group are built with a null scope, so local attributes there take the
   * target namespace regardless of attributeFormDefault, and prohibited uses are not recorded. A
   * missing name becomes the empty string that getAttribute returns.
   */
  private AttributeGroupDefinitionImpl processAttributeGroupDefinition(Element xsAttributeGroup) throws SchemaComponentException {
    AttributeGroupDefinitionImpl r = new AttributeGroupDefinitionImpl();
    this.initComponent(r,  xsAttributeGroup);
    r.name = xsAttributeGroup.getAttribute(S_NAME);
    r.targetNamespace = this.currentTargetNamespace;
    this.processAttributeUseChildrenOf(xsAttributeGroup, r.attributeUses, r);
    Element xsAnyAttribute = findChild(xsAttributeGroup, "anyAttribute");
    if(xsAnyAttribute != null) r.attributeWildcard = this.processWildcard(xsAnyAttribute);
    return r;
  }

  private static final String[] ATTRS_MGD = new String[]{S_NAME};

  /**
   * Requires a name and one all/choice/group/sequence child; the group is built with a null scope,
   * so its local elements take the target namespace regardless of elementFormDefault.
   */
  private ModelGroupDefinitionImpl processModelGroupDefinition(Element xsGroup) throws SchemaComponentException
  {
    String[] attrs = extractAttrs(
      xsGroup,
      ATTRS_MGD
    );

    String attrName = attrs[0];

    ModelGroupDefinitionImpl r = new ModelGroupDefinitionImpl();
    this.initComponent(r,  xsGroup);
		// name
		if (attrName == null) {
      throw new SchemaComponentException("Model group definition without a name, " +
				DOM.toXPath(xsGroup));
    }
    r.name = attrName;
		r.targetNamespace = this.currentTargetNamespace;
    Element xs_ = findChild_ACGS(xsGroup);
    if(xs_ != null) r.modelGroup = this.processModelGroup(xs_, null);
    else throw new SchemaComponentException();
    return r;
  }


  /**
   * Any local name other than all, choice or sequence ends the load; children are read in document
   * order.
   */
  private ModelGroupImpl processModelGroup(Element xs_, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
    ModelGroupImpl r = new ModelGroupImpl();
    this.initComponent(r,  xs_);
    String s = xs_.getLocalName();
    // compositor: 1 all, 2 choice, 3 sequence
    if(s.equals(S_ALL)) r.compositor = 1;
    else if(s.equals(S_CHOICE)) r.compositor = 2;
    else if(s.equals(S_SEQUENCE)) r.compositor = 3;
    else throw new SchemaComponentException();
    this.processParticleChildrenOf(xs_, r.particles, scope);
    return r;
  }


  /**
   * Absent processContents and any value other than lax or skip both mean strict. Absent namespace
   * or ##any sets nscAny; ##other stores the current target namespace as negated; any other value
   * is split into members with ##targetNamespace and ##local replaced. Example: namespace="##local
   * urn:a" gives members ["", "urn:a"].
   */
  private WildcardImpl processWildcard(Element xsAny_) throws SchemaComponentException {
    WildcardImpl r = new WildcardImpl();
    this.initComponent(r,  xsAny_);
    r.isAttribWildcard = xsAny_.getLocalName().equals("anyAttribute");
    // processContents: 1 skip, 2 lax, 3 strict
    if (xsAny_.hasAttribute("processContents")) {
      String sProcessContents = xsAny_.getAttribute("processContents");
      if(sProcessContents.equals("lax")) r.processContents = 2;
      else if(sProcessContents.equals("skip")) r.processContents = 1;
      else r.processContents = 3;
    }
    else r.processContents = 3;
    if (xsAny_.hasAttribute(S_NAMESPACE)) {
      String sNS = xsAny_.getAttribute(S_NAMESPACE);
      if(sNS.equals("##any")) r.nscAny = true;
      else if(sNS.equals("##other")) r.negated = this.currentTargetNamespace;
      else {
				String[] m = ListSplitter.split(sNS);
        for(int i = 0; i < m.length; i++) {
          if(m[i].equals("##targetNamespace")) m[i] = this.currentTargetNamespace;
          else if(m[i].equals("##local")) m[i] = "";
        }
        r.members = m;
      }
    }
    else r.nscAny = true;
    return r;
  }

  private static final String[] ATTRS_STD = new String[]{
		S_FINAL,
		S_NAME};
	/**
	 * Candidates for suggestions when a simple type's final list has a bad token.
	 */
	private static final String[] ARR_E_L_R_U = new String[]  {
			S_EXTENSION,
			S_LIST,
			S_RESTRICTION,
			S_UNION,
			S_ID};

  /**
   * Builds a simple type definition. Anonymous types get name "". final accepts '#all' or a list
   * of extension, list, restriction and union. Variety is taken from the first of restriction,
   * list or union found; a named base or item type becomes a ref, an inline simpleType is built
   * recursively, and restriction facets are collected.
   */
  private SimpleTypeDefinitionImpl processSimpleTypeDefinition(Element xsSimpleType) throws SchemaComponentException {
    String[] attrs = extractAttrs(
      xsSimpleType,
      ATTRS_STD
    );
    String attrFinal = attrs[0];
    String attrName = attrs[1];

    SimpleTypeDefinitionImpl r = new SimpleTypeDefinitionImpl();
    this.initComponent(r, xsSimpleType);
    // name
    r.name = attrName != null? attrName: "";
		// target namespace
		r.targetNamespace = this.currentTargetNamespace;
		// final
		if (attrFinal == null) {
			// All four flags are cleared when final is absent; simple types do not read
			// finalDefault.
			r.isFinalUnion = r.isFinalRestriction = r.isFinalList = r.isFinalExtension = false;
		} else if (!attrFinal.equals("#all")) {
			String[] x = StringUtils.split(attrFinal);
			for (int i = 0; i < x.length; i++) {
				if (x[i].equals(S_EXTENSION)) r.isFinalExtension = true;
				else if (x[i].equals(S_LIST)) r.isFinalList = true;
				else if (x[i].equals(S_RESTRICTION)) r.isFinalRestriction = true;
				else if (x[i].equals(S_UNION)) r.isFinalUnion = true;
				else {
					String mp = EditDistance.getMostProbable(
						x[i],
						ARR_E_L_R_U,
						2);
					throw new SchemaComponentException(
					"The 'final' attribute of " + DOM.toXPath(xsSimpleType) + " " +
					"should be either '#all' or a list of " +
					"{ " +
					"'" + S_EXTENSION + "', " +
					"'" + S_LIST + "', " +
					"'" + S_RESTRICTION + "', " +
					"'" + S_UNION + "' " +
					"}, " +
					"but it contains an invalid token '" + x[i] + "." +
					(mp == null ? "" : " (Did you mean '" + mp + "'?)"));
				}
			}
		} else {
			r.isFinalUnion = r.isFinalRestriction = r.isFinalList = r.isFinalExtension = true;
		}

    // variety (1 atomic, 2 list, 3 union)
    // base type definition
   	Element xsRestriction = findChild(xsSimpleType, S_RESTRICTION);
    Element xsList = findChild(xsSimpleType, S_LIST);
    Element xsUnion = findChild(xsSimpleType, S_UNION);
    // restriction is checked first, then list, then union; with none of them variety keeps its
    // default.
    if(xsRestriction != null) {
      r.variety = 1;
      if(xsRestriction.hasAttribute(S_BASE)) {
				xsRestriction.getAttribute(S_BASE);
        // The named base is only recorded here; baseTypeDefinition stays unset until refs resolve.
        addRef(r, xsRestriction.getAttribute(S_BASE), xsRestriction, 1, "base type definition");
      } else {
        Element xsSimpleType1 = findChild(xsRestriction, S_SIMPLE_TYPE);
        if(xsSimpleType1 == null) throw new SchemaComponentException(
					"xs:simpleType/xs:restriction without a base");
        // An inline base is built immediately; without base and without an inline simpleType the
        // load fails.
        r.baseTypeDefinition = this.processSimpleTypeDefinition(xsSimpleType1);
      }
			// process all xs:restriction children AND set @facets
      this.processFacetChildrenOf(xsRestriction, r.facets);
    }
	  else if(xsList != null) {
      r.variety = 2;
      if(xsList.hasAttribute("itemType")) {
        addRef(r, xsList.getAttribute("itemType"), xsList, 1, "item type definition");
      }
      else {
        Element xsSimpleType1 = findChild(xsList, S_SIMPLE_TYPE);
        if(xsSimpleType1 == null) throw new SchemaComponentException(
					"xs:simpleType/xs:list without a base");
        r.itemTypeDefinition = this.processSimpleTypeDefinition(xsSimpleType1);
        // An anonymous item type also serves as the base type definition.
        r.baseTypeDefinition = r.itemTypeDefinition;
      }
    }
    else if(xsUnion != null) {
      r.variety = 3;
      r.memberTypeDefinitions = new Vector();
      if(xsUnion.hasAttribute("memberTypes")) {
        // Named members are recorded as refs, while anonymous simpleType children are added to the
        // vector right away.
        String[] m = ListSplitter.split(xsUnion.getAttribute("memberTypes"));
        for(int i = 0; i < m.length; i++)
          addRef(r, m[i], xsUnion, 1, "member type definitions");
      }
			// process all xs:union children
      NodeList children = xsUnion.getChildNodes();
      for(int i = 0, nChildren = children.getLength(); i < nChildren; i++) {
        Node c = children.item(i);
        if(c.getNodeType() == Node.ELEMENT_NODE &&
					c.getLocalName().equals(S_SIMPLE_TYPE))
          r.memberTypeDefinitions.add(this.processSimpleTypeDefinition((Element)c));
      }
    }
    return r;
  }

  /**
   * Builds a particle for all/choice/sequence, element, group or any. minOccurs and maxOccurs
   * default to 1 and are trimmed; "unbounded" maps to Integer.MAX_VALUE. Example: maxOccurs=" 5 "
   * gives 5, while "many" throws a number format error. No ordering or sign check between the two
   * values is done here.
   */
  private ParticleImpl processParticle(Element xs_, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
    ParticleImpl r = new ParticleImpl();
    this.initComponent(r,  xs_);
    if (xs_.hasAttribute(S_MIN_OCCURS)) {
      try {
				r.minOccurs = Integer.parseInt(xs_.getAttribute(S_MIN_OCCURS).trim());
      }
      catch (NumberFormatException numberFormExc) {
        throw new SchemaComponentException(
					"Number format error, " +
					"associated with " + S_MIN_OCCURS + " value " + xs_.getAttribute(S_MIN_OCCURS).trim());}
    } else {
			r.minOccurs = 1;
    }
    if (xs_.hasAttribute(S_MAX_OCCURS)) {
      String sMaxOccurs = xs_.getAttribute(S_MAX_OCCURS).trim();
      if(sMaxOccurs.equals("unbounded")) r.maxOccurs = Integer.MAX_VALUE;
      else {
				try {
	        r.maxOccurs = Integer.parseInt(sMaxOccurs);
				}
				catch (NumberFormatException numberFormExc) {
					throw new SchemaComponentException(
						"Number format error, " +
						"associated with " + S_MAX_OCCURS + " value " + sMaxOccurs);
				}
      }
    } else {
			r.maxOccurs = 1;
    }
    
    String s = xs_.getLocalName();
    if(s.equals(S_ALL) ||
			s.equals(S_CHOICE) ||
			s.equals(S_SEQUENCE)) {
      r.term = this.processModelGroup(xs_, scope);
    } else if(s.equals(S_ELEMENT)) {
      // element and group refs are deferred with codes 3 and 8, so term stays null until refs
      // resolve; inline elements carry the enclosing type as scope.
      if(xs_.hasAttribute(S_REF))
        addRef(r, xs_.getAttribute(S_REF), xs_, 3, "term");
      else r.term = this.processElementDeclaration(xs_, scope);
    } else if(s.equals(S_GROUP)) {
      if(xs_.hasAttribute(S_REF))
        addRef(r, xs_.getAttribute(S_REF), xs_, 8, "term");
      else r.term = this.processModelGroup(xs_, scope);
    } else if(s.equals(S_ANY)) {
      r.term = this.processWildcard(xs_);
    }
    return r;
  }

  // 'scope' is given
  private void processParticleChildrenOf(Element p, Vector v, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
    // Only particle kinds are taken, in document order; annotations and other children are
    // skipped.
    NodeList children = p.getChildNodes();
    int nChildren = children.getLength();
    for(int i = 0; i < nChildren; i++) {
      Node x = children.item(i);
      if(x.getNodeType() == Node.ELEMENT_NODE) {
        String name = x.getLocalName();
        if(name.equals(S_ALL) ||
					name.equals(S_CHOICE) ||
					name.equals(S_SEQUENCE) ||
					name.equals(S_GROUP) ||
					name.equals(S_ELEMENT) ||
					name.equals(S_ANY))
          v.add(this.processParticle((Element)x, scope));
      }
    }
  }


  /**
   * Builds a key, keyref or unique constraint; any other local name counts as unique. The prefixes
   * mapping captures the current form defaults, target namespace and element so the selector and
   * field XPaths can be interpreted later. The last selector wins and fields keep document order.
   * A refer must name a key already present in the collector.
   */
  private IdentityConstraintDefinitionImpl processIdentityConstraintDefinition(Element xs_, Hashtable keyIdentConstrDefCollector) throws SchemaComponentException {
  	IdentityConstraintDefinitionImpl r = new IdentityConstraintDefinitionImpl();
    SchemaPrefixesMapping prefixesMapping = new SchemaPrefixesMapping(this.isAttributeFormDefaultQualified, this.isElementFormDefaultQualified, this.currentTargetNamespace, xs_);
    r.setPrefixesMapping(prefixesMapping);

    this.initComponent(r, xs_);
    r.name = xs_.getAttribute(S_NAME);
    r.targetNamespace = this.currentTargetNamespace;
    String s = xs_.getLocalName();
    // category: 1 key, 2 keyref, 3 unique
    if(s.equals("key")) r.category = 1;
    else if(s.equals("keyref")) r.category = 2;
    else r.category = 3;
    Node node;
    Element e;

    String selector;

    NodeList list = xs_.getChildNodes();
		for(int i = 0, nList = list.getLength(); i < nList; i++) {
      node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String name = node.getLocalName();
				e = (Element)node;
				if(name.equals("selector")) {
					selector = e.getAttribute("xpath");
					r.selector = selector;
				} else if(name.equals("field"))
					r.fields.add(e.getAttribute("xpath"));
			}
		}

		if (xs_.hasAttribute("refer")) {
			String referencedKeyName = xs_.getAttribute("refer");
			IdentityConstraintDefinition referencedKey = (IdentityConstraintDefinition)keyIdentConstrDefCollector.get(createQNameWithNamespace(referencedKeyName, xs_));
			if (referencedKey == null) {
				throw new SchemaComponentException("Identity constraint definition category 'key' with name '" + referencedKeyName + "' is not defined.");
			}

			r.setReferencedKey(referencedKey);
		}
    return r;
  }

	/**
	 * Builds the lookup key uri + ":" + local name. An unprefixed name takes the current target
	 * namespace, not a default namespace. Example: "tns:k" with tns bound to urn:a and "k" in a
	 * schema targeting urn:a both give "urn:a:k".
	 */
	private String createQNameWithNamespace(String qName, Node scope) {
		String prefix = DOM.qnameToPrefix(qName);
		String uri = prefix == null || prefix.equals("") ? this.currentTargetNamespace : DOM.prefixToURI(prefix, scope);
		return uri + ":" + DOM.qnameToLocalName(qName);
	}

  /**
   * Only key constraints go into the collector, and each is added after being built, so a keyref
   * sees only keys that precede it among these children.
   */
  private void processIdentityConstraintChildrenOf(Element p, Vector v) throws SchemaComponentException {
    NodeList children = p.getChildNodes();
    int nChildren = children.getLength();

	  Hashtable keyIdentConstrDefsCollector = new Hashtable();

    for(int i = 0; i < nChildren; i++) {
      Node x = children.item(i);
			if (x.getNodeType() == Node.ELEMENT_NODE) {
        String name = x.getLocalName();
				if(name.equals("unique") || name.equals("key") || name.equals("keyref")) {
					IdentityConstraintDefinitionImpl identityConstrDef = this.processIdentityConstraintDefinition((Element)x, keyIdentConstrDefsCollector);
					if (identityConstrDef.isIdentityConstraintCategoryKey()) {
						keyIdentConstrDefsCollector.put(createQNameWithNamespace(((Element)x).getAttribute("name"), (Element)x), identityConstrDef);
					}

					v.add(identityConstrDef);
				}
      }
    }
  }

  /**
   * Each of name, public and system is set only when present, leaving the field's default
   * otherwise.
   */
  private NotationDeclarationImpl processNotationDeclaration(Element xsNotation) throws SchemaComponentException {
    NotationDeclarationImpl r = new NotationDeclarationImpl();
    this.initComponent(r,  xsNotation);
		r.targetNamespace = this.currentTargetNamespace;
    if (xsNotation.hasAttribute(S_NAME) )
      r.name = xsNotation.getAttribute(S_NAME);
    if (xsNotation.hasAttribute("public"))
      r.publicIdentifier = xsNotation.getAttribute("public");
    if (xsNotation.hasAttribute("system"))
      r.systemIdentifier = xsNotation.getAttribute("system");
    return r;
  }

  /**
   * Builds an attribute use. isRequired is set only for use="required"; default and fixed are
   * stored as given. A ref defers the declaration as code 4, otherwise an inline declaration is
   * built with the given scope.
   */
  private AttributeUseImpl processAttributeUse(Element xsAttribute, ComplexTypeDefinitionImpl scope) throws SchemaComponentException {
    AttributeUseImpl r = new AttributeUseImpl();
    this.initComponent(r, xsAttribute);
    if(xsAttribute.hasAttribute(S_DEFAULT)) r.valueConstraintDefault = xsAttribute.getAttribute(S_DEFAULT);
    else r.valueConstraintDefault = null;
    if(xsAttribute.hasAttribute(S_FIXED)) r.valueConstraintFixed = xsAttribute.getAttribute(S_FIXED);
    else r.valueConstraintFixed = null;
		if (xsAttribute.hasAttribute(S_USE) && xsAttribute.getAttribute(S_USE).equals("required")) r.isRequired = true;
		if (xsAttribute.hasAttribute(S_REF)) {
			addRef(r, xsAttribute.getAttribute(S_REF), xsAttribute, 4, "attribute declaration");
    }
		else r.attributeDeclaration = this.processAttributeDeclaration(xsAttribute, scope);
    return r;
  }


  // 'scope' is given
  private void processAttributeUseChildrenOf(Element p, Vector v, BaseImpl caller) throws SchemaComponentException {
    NodeList children = p.getChildNodes();
    int nChildren = children.getLength();
		for(int i = 0; i < nChildren; i++) {
      Node x = children.item(i);
			if (x.getNodeType() == Node.ELEMENT_NODE) {
        String name = x.getLocalName();
        if(name.equals(S_ATTRIBUTE)) {
					Element ex = (Element)x;
					if (ex.hasAttribute(S_USE) && ex.getAttribute(S_USE).trim().equals("prohibited")) {
						// prohibited attributes are recorded on complex type definitions (type 1) only
						if (caller.getTypeOfComponent() == 1) {
							((ComplexTypeDefinitionImpl)caller).addProhibited(this.currentTargetNamespace, ex.getAttribute(S_NAME));
						}
					}
					else {
	          // Only a complex type caller passes itself as scope; attribute groups pass null.
	          AttributeUse r = this.processAttributeUse(ex, caller instanceof ComplexTypeDefinitionImpl ? (ComplexTypeDefinitionImpl)caller : null);
	          v.add(r);
					}
        } else if(name.equals(S_ATTRIBUTE_GROUP)) {
          Element xsAttributeGroup = (Element)x;
					addRef(caller, xsAttributeGroup.getAttribute(S_REF), xsAttributeGroup, 5, "attribute uses");
        }
      }
    }
  }


  private Facet processFacet(Element xs_) throws SchemaComponentException {
    // The facet's name is its element's local name and its value the value attribute, kept as a
    // string.
    FacetImpl r = new FacetImpl(xs_.getLocalName(), xs_.getAttribute(S_VALUE), false);
    this.initComponent(r,  xs_);
    return r;
  }

  /**
   * Only children whose local name is one of the twelve facet names become facets; others such as
   * annotation or simpleType are skipped.
   */
  private void processFacetChildrenOf(Element p, Vector v) throws SchemaComponentException {
    NodeList children = p.getChildNodes();
    int nChildren = children.getLength();
    for(int i = 0; i < nChildren; i++) {
      Node x = children.item(i);
			if (x.getNodeType() == Node.ELEMENT_NODE) {
        String name = x.getLocalName();
        if(isNameOfFacet(name)) {
          Facet r = this.processFacet((Element)x);
          v.add(r);
        }
      }
    }
  }



  /**
   * Links the annotation to component c; attributes are kept only when the element is actually
   * named annotation.
   */
  private void processAnnotation(BaseImpl c, Element xsAnnotation) throws SchemaComponentException {
    AnnotationImpl r = new AnnotationImpl();
    r.setOwnerSchema(this.schema);
    r.setAssociated(xsAnnotation);
    c.setAnnotation(r);
    if(xsAnnotation.getLocalName().equals(S_ANNOTATION))
		r.attributes = xsAnnotation.getAttributes();
  }



  private static boolean isNameOfFacet(String s) throws SchemaComponentException {
    return     s.equals("minExclusive")
      || s.equals("minInclusive")
      || s.equals("maxExclusive")
      || s.equals("maxInclusive")
      || s.equals("totalDigits")
      || s.equals("fractionDigits")
      || s.equals("length")
      || s.equals("minLength")
      || s.equals("maxLength")
      || s.equals("enumeration")
      || s.equals("whiteSpace")
      || s.equals("pattern");
  }

  /**
   * Returns the first direct element child with that local name, or null; the namespace is not
   * checked.
   */
  private static Element findChild(Element e, String local) throws SchemaComponentException {
  	NodeList list = e.getChildNodes();
    if (list == null) return null;
		for(int i = 0, nList = list.getLength(); i < nList; i++) {
      Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getLocalName().equals(local)) {
				return (Element)node;
      }
    }
    return null;
  }

  /**
   * Searches by kind in the fixed order all, choice, group, sequence, not by document order, and
   * returns the first kind found.
   */
  private static Element findChild_ACGS(Element e) throws SchemaComponentException {
    Element r1 = findChild(e, S_ALL);
    if(r1 != null) return r1;
    Element r2 = findChild(e, S_CHOICE);
    if(r2 != null) return r2;
    Element r3 = findChild(e, S_GROUP);
    if(r3 != null) return r3;
    Element r4 = findChild(e, S_SEQUENCE);
    if(r4 != null) return r4;
    return null;
  }

  public void print(Schema schema, OutputStream out) throws SchemaComponentException {
		// The printer is created on first use and reused for later calls.
		if (printer == null) printer = new ComponentPrinter();
    printer.print(schema, out);
  }


  /**
   * @param printBuiltIn tells whether the built-in components should be printed too
   */
  public void printAsHTML(Schema schema, OutputStream out, boolean printBuiltIn) throws SchemaComponentException {
		// Created on first use and reused, like the plain printer.
		if (printerToHTML == null) printerToHTML = new ComponentPrinterToHTML();
  	printerToHTML.print(schema, out, printBuiltIn);
  }
	

	private Ref addRef(BaseImpl from, String qName, Element e, int toWhat) throws SchemaComponentException {
		// Passes a null property label.
		return addRef(from, qName, e, toWhat, null);
	}
	
	/**
	 * Only records the reference; it is resolved at the end of process or earlier through
	 * requestResolutionOf. toWhat is the code of the component kind sought.
	 */
	private Ref addRef(BaseImpl from, String qName, Element e, int toWhat, String prop) throws SchemaComponentException {
	 	Ref result = new Ref(from, qName, e, toWhat, prop);
		refs.add(result);
		return result;
	}

	/**
	 * Resolves at once every recorded ref that originates from x, letting a component's references
	 * be filled before the end-of-run pass.
	 */
	protected void requestResolutionOf(Base x) throws SchemaComponentException {
		for(int i = 0, nRefs = refs.size(); i < nRefs; i++) {
      Ref ref = (Ref)refs.get(i);
			if (ref.getFrom() == x) ref.resolve(this);
    }
  }

	/**
	 * Depth-first pre-order search for the first element named schema in one of XS_NAMESPACES;
	 * null when there is none.
	 */
	private Element findXSSchema0(Element e) {
		if (e.getLocalName().equals(S_SCHEMA)) {
			String uri = e.getNamespaceURI();
			for(int i = 0; i < XS_NAMESPACES.length; i++) {
				if (XS_NAMESPACES[i].equals(uri)) return e;
			}
		}
		NodeList list = e.getChildNodes();
		for(int i = 0, nList = list.getLength(); i < nList; i++) {
			Node child = list.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Element r = findXSSchema0((Element)child);
				if (r != null) return r;
			}
		}
		return null;
	}

	/**
	 * Every component gets the current schema as owner, its defining element and, when present,
	 * its first annotation child.
	 */
	private void initComponent(BaseImpl b, Element e) throws SchemaComponentException {
		b.setOwnerSchema(this.schema);
		if (e != null) {
			b.setAssociated(e);
			Element a = findChild(e, S_ANNOTATION);
	   	if (a != null) processAnnotation(b, a);
			}
	}



	/**
	 * Creates the transformer on first use and stores it in the field, so later createTransformer
	 * calls return this same instance.
	 */
	protected Transformer getTransformer() throws SchemaComponentException {
		if (transformer == null)
			try {
				TransformerFactory tf = new TransformerFactoryImpl();
				transformer = tf.newTransformer();
			} catch (Exception e) {
				throw new SchemaComponentException(e);
			}
		return transformer;
	}

  public static void main(String[] args) throws Exception {
    LoaderImpl loader = new LoaderImpl();
    // Loads one file with default settings; any failure propagates as an exception.
    loader.load("D:\\develop\\schema_test\\load\\load_list_type_test.xsd");
    System.out.println("loaded!!!!!!!!!!!!!!!!!!!!!");
  }
  
  

  /**
   * Suggestion candidates for unrecognised top-level children in processSchema.
   */
  private static final String[] SCHEMA_ELEMENT_NAMES = new String[] {
		S_ELEMENT,
		S_COMPLEX_TYPE,
		S_SIMPLE_TYPE,
		S_GROUP,
		S_ATTRIBUTE_GROUP,
		S_NOTATION,
		S_INCLUDE,
		S_IMPORT,
		S_ATTRIBUTE,
		S_REDEFINE,
		S_ANNOTATION,
	};

  // Utility methods
  private static final String[] STRING_ARRAY_0 = new String[0];
	/**
	 * Returns an array parallel to attrNames holding each value found, or null for absent ones.
	 * Namespace-qualified attributes are ignored and id is always skipped. Any other unqualified
	 * attribute not listed ends the load. Example: a named group definition carrying minOccurs
	 * fails, because ATTRS_MGD holds only name.
	 */
	private static String[] extractAttrs(Element e, String[] attrNames) throws SchemaComponentException {
		String[] r = new String[attrNames.length];
		NamedNodeMap attrs = e.getAttributes();
		if (attrs == null) return STRING_ARRAY_0;
		for(int i = 0, nAttrs = attrs.getLength(); i < nAttrs; i++) {
	  	Node attr = attrs.item(i);
			// Select only unqualified attrs
			String uri = attr.getNamespaceURI();
			if (uri == null || uri.length() == 0) {
				String local = attr.getLocalName();
				if (!local.equals(S_ID)) {
					boolean found = false;
					for(int j = 0; j < attrNames.length; j++) {
						if (local.equals(attrNames[j])) {
							r[j] = attr.getNodeValue();
							found = true;
			  		  break;
							}
						}
					if (!found) {
						String mp = EditDistance.getMostProbable(
							local,
							attrNames,
							2);
						throw new SchemaComponentException(
							"Attribute " + DOM.toXPath(attr) + " is unqualified " +
						  "but was not recognized by the schema loader." +
						(mp == null ? "" :
							" (Did you mean '" + mp + "'?)"));
					}
				}
			}
      }
		return r;
	}

	private static final Element[] ELEMENT_ARRAY_0 = new Element[0];
	/**
	 * Returns the element children in document order after checking that each is schema-qualified
	 * and named in elementNames. Text children, CDATA included, must be whitespace only; comments
	 * and processing instructions are ignored.
	 */
	private static Element[] extractElements(Element e, String[] elementNames) throws SchemaComponentException {
		NodeList children = e.getChildNodes();
    if (children == null) return ELEMENT_ARRAY_0;
    int nChildren = children.getLength();
    // Sized for the worst case of all children being elements, then trimmed to nTemp by the copy
    // below.
    Element[] temp = new Element[nChildren];
    int nTemp = 0;
    for(int i = 0; i < nChildren; i++) {
      Node childNode = children.item(i);
      if(childNode instanceof Element) {
        Element childElement = (Element)childNode;
        String uri = childElement.getNamespaceURI();
        if(!isSchemaQualified(uri))
          throw new SchemaComponentException(
						"Element " + DOM.toXPath(e) + " is not schema-qualified." +
						" (Make sure that namespace awareness is on during the parsing.)");
        String local = childElement.getLocalName();
        boolean found = false;
        for(int j = 0; j < elementNames.length; j++) {
          if(local.equals(elementNames[j])) {
						found = true;
						break;
					}
				}
				if(!found) {
					String mp = EditDistance.getMostProbable(
						local,
						elementNames,
						2);
					throw new SchemaComponentException(
					  "Bad schema element, " +
						DOM.toXPath(childElement) +
						(mp == null? "" :
						  " (Did you mean '" + mp + "'?)"));
				}
        temp[nTemp++] = childElement;
			} else if (childNode instanceof Text) {
				String value = childNode.getNodeValue();
				if (!StringUtils.isWhitespace(value))
				throw new SchemaComponentException(
					"All text nodes in a schema document (except those in xs:annotation-s) should be whitespace. " +
					"Location: " + DOM.toXPath(childNode));
      }
    }
    Element[] r = new Element[nTemp];
		System.arraycopy(temp, 0, r, 0, nTemp);
    return r;
  }

  /**
   * Returns the single element with that local name, or null. Example: two simpleType children
   * fail with "at most one", and with mustBePresent true a missing child fails with "exactly one".
   */
  private static Element findSingleElement(String localName, Element[] array, Element parent, boolean mustBePresent) throws SchemaComponentException {
    Element r = null;
    boolean ok = true;
		for(int i = 0; i < array.length; i++) {
      if(array[i].getLocalName().equals(localName)) {
				if (r != null) {
					ok = false;
					break;
				}
				else r = array[i];
      }
    }
		ok = ok && (r != null || !mustBePresent);
    if (!ok) throw new SchemaComponentException(
			"There should be " +
			(mustBePresent? "exactly" : "at most") + " one child of " +
			DOM.toXPath(parent) + " " +
			"named '" + localName + "' at location ");
    return r;
	}

  /**
   * A null URI, as with elements parsed without namespace awareness, counts as not
   * schema-qualified.
   */
  private static boolean isSchemaQualified(String uri) {
    if (uri == null) return false;
    int n = XS_NAMESPACES.length;
    for(int i = 0; i < n; i++)
      if (uri.equals(XS_NAMESPACES[i])) return true;
    return false;
  }

  /**
   * Turns a location into a Source. The URI resolver wins and its exceptions are ignored;
   * otherwise the entity resolver's InputSource is copied into a StreamSource. When neither gives
   * a result, rel is joined to base through URLLoaderBase.fileOrURLToURL; if base cannot be turned
   * into a URL, rel is resolved on its own, and if that fails too the StreamSource has a null
   * system ID.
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
  	if(r == null) {
      // resolve rel against base
      URL baseURL;
      try {
        baseURL = URLLoaderBase.fileOrURLToURL(null, base);
      } catch (IOException ioe) {
        baseURL = null;
      }
      String absoluteSystemId;
      try {
        URL absoluteURL = URLLoaderBase.fileOrURLToURL(baseURL, rel);
        absoluteSystemId = absoluteURL == null? null: absoluteURL.toExternalForm();
      } catch (IOException ioe) {
        absoluteSystemId = null;
      }
      r = new StreamSource(absoluteSystemId);
  	}
    return r;
  }

  /**
   * The schema of the current or most recent run; it is replaced on each process call.
   */
  protected Schema getSchema() {
  	return this.schema;
  }

  protected URIResolver getURIResolver() {
  	return this.uriResolver;
  }
  
  public EntityResolver getEntityResolver() {
  	return this.entityResolver;
  }
}
