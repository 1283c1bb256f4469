/*
 * Validates an XML document against an XML Schema by pulling parse events one at a time from an
 * ActiveXMLParser and moving a per-complex-type state machine (ComplexTypeDisperser) through each
 * element's content model. The schema comes from setSchema, from external locations loaded through
 * LoaderImpl, or from an explicit XSD path, and every public validate overload ends in the private
 * event loop. Start tags push the element declaration, its type and the parent's disperser onto
 * stacks; end tags pop them and check text content, nil and whether the content model is complete.
 * Attribute and simple-type checks fill ID/IDREF collectors and an
 * IdentityConstraintDefsProcessor, which are resolved only after the document ends. Messages
 * gather in one Vector that getErrors and displayErrors read.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.SchemaException;
import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.schema.components.impl0.LoaderImpl;
import com.sap.engine.lib.schema.regular.RegularExpression;
import com.sap.engine.lib.schema.regular.RegularExpressionException;
import com.sap.engine.lib.xml.parser.ActiveXMLParser;
import com.sap.engine.lib.xml.parser.DocHandler;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.XMLParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.stream.StreamSource;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

public class Validator{

	/**
	 * Type names compared with the attribute type's getName() in validateAttribute to decide which
	 * values are recorded as IDs or as references to check at document end.
	 */
	private static final String ID_TYPE_DEF_NAME = "ID";
	private static final String IDREF_TYPE_DEF_NAME = "IDREF";
	private static final String IDREFS_TYPE_DEF_NAME = "IDREFS";

	/**
	 * Compiled patterns keyed by their source string; getRegularExpression fills it lazily and it
	 * lives as long as the instance, so a pattern is compiled once across all validate calls.
	 */
	private Hashtable regularExpressionsMapping;
	/**
	 * Idle dispersers keyed by ComplexTypeDefinition: useDisperser takes one out and
	 * reuseDisperser resets it and puts it back, so at most one idle disperser per type is held.
	 */
	private Hashtable dispersersMapping;
	/**
	 * Messages from every check, shared with the identity-constraint processor; nothing clears it,
	 * so messages from earlier validate calls on the same instance remain.
	 */
	private Vector validationErrorsCollector;
	
	/**
	 * Optional; when set they are passed to each ActiveXMLParser created by the validate
	 * overloads.
	 */
	private XMLParser xmlParser = null;
	private DocHandler docHandler = null;

	/**
	 * Read only by extractSchema, and only when no schema was set directly.
	 */
	private String[] externalSchemaLocations = null;
	private String[] externalSchemaNamespaces = null;
	private String externalNoNamespaceSchemaLocation = null;
	/**
	 * When non-null, extractSchema returns it and ignores the external locations;
	 * validate(InputStream, String) does not consult it.
	 */
	private Schema schema;
	
	/**
	 * One loader serves all calls; setParser gives it the parser's entity resolver for loading
	 * schema documents.
	 */
	private LoaderImpl loader;
	
	public Validator() {
		regularExpressionsMapping = new Hashtable();
		dispersersMapping = new Hashtable();
		validationErrorsCollector = new Vector();
		loader = new LoaderImpl();
	}

	/**
	 * The argument must be non-null, because its entity resolver is read immediately.
	 */
	public void setParser(XMLParser xmlParser) {
		this.xmlParser = xmlParser;
		loader.setEntityResolver(xmlParser.getEntityResolver());
	}

	public void setDocHandler(DocHandler docHandler) {
		this.docHandler = docHandler;
	}
	
	/**
	 * Both arrays are kept by reference, not copied, so changing them later alters what
	 * extractSchema loads.
	 */
	public void setExternalSchemas(String[] namespaces, String[] locations) {
		this.externalSchemaLocations = locations;
		this.externalSchemaNamespaces = namespaces;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	public void setExternalNoNamespaceSchema(String location) {
		this.externalNoNamespaceSchemaLocation = location;
	}

	/**
	 * Resolves the schema first, then finishes any parse still active on the configured parser
	 * before it is attached to a new ActiveXMLParser. Returns true only if every check passes; on
	 * false the reasons are in the error list.
	 */
	public boolean validate(InputSource xmlInputSource) 
	throws SchemaException, ParserException {
		Schema schema = extractSchema();
		if(xmlParser != null && xmlParser.getActiveParse())
			xmlParser.finalizeActiveParse();
		return validate(xmlInputSource, schema);
	}
	
	/**
	 * Same as the InputSource overload, except that an active parse on the configured parser is
	 * not finalized first.
	 */
	public boolean validate(InputStream xmlInputStream) 
	throws SchemaException, ParserException {
		Schema schema = extractSchema();
		return validate(xmlInputStream, schema);
	}

	/**
	 * Builds the loader input from the external locations, in their given order, with the
	 * no-namespace location appended last. Example: two external locations plus a no-namespace one
	 * give an array of length 3 whose index 2 is the no-namespace location; with nothing set, the
	 * loader receives an empty array.
	 */
	private Schema extractSchema() throws SchemaException, ParserException {
		if(this.schema != null)
			return schema;

		String[] schemaLocations = (externalSchemaLocations == null ? new String[0] : externalSchemaLocations);
		String[] locations = null;
		if(externalNoNamespaceSchemaLocation != null) {
			locations = new String[schemaLocations.length + 1];
			locations[schemaLocations.length] = externalNoNamespaceSchemaLocation;
		} else {
			locations = new String[schemaLocations.length];
		}
		
		// The copy fills only the leading slots, so the trailing no-namespace slot set above is
		// not overwritten.
		System.arraycopy(schemaLocations, 0, locations, 0, schemaLocations.length);
		Schema schema = loader.load(locations);
		
		return schema;
	}
	
	/**
	 * Opens the XML file itself; a missing file surfaces as IllegalArgumentException rather than a
	 * checked exception. The stream is closed in finally whether validation returns or throws.
	 */
	public boolean validate(String xmlPath, String xsdPath) 
	throws SchemaException, ParserException {
		FileInputStream xmlinputStream = null;
		try {
			xmlinputStream = new FileInputStream(xmlPath);
		} catch(FileNotFoundException fileNotFoundExc) {
			throw new IllegalArgumentException("File " + xmlPath + " does not exists.");
		}

		try {
			return validate(xmlinputStream, xsdPath);
		} finally {
			try {
				xmlinputStream.close();
			} catch(IOException ioExc) {
				// nothing more to do once validation has finished
			}
		}
	}

	/**
	 * Loads the XSD from the path on every call, so a schema set by setSchema or the external
	 * locations has no effect here. A null path is rejected before anything is loaded.
	 */
	public boolean validate(InputStream xmlInputStream, String xsdPath) 
	throws SchemaException, ParserException {
		if(xsdPath == null)
			throw new IllegalArgumentException("xsdPath is null");

		Schema schema = loader.load(new StreamSource(xsdPath));
		return validate(xmlInputStream, schema);
	}

	/**
	 * A null schema is rejected. The stream is wrapped in a new ActiveXMLParser, normalization is
	 * switched on, and begin() is called before the event loop reads from parser.next().
	 */
	public boolean validate(InputStream xmlInputStream, Schema schema) 
	throws SchemaException, ParserException {
		if(schema == null)
			throw new IllegalArgumentException();

		ActiveXMLParser parser = new ActiveXMLParser(xmlInputStream);
		if(xmlParser != null)
			parser.setParser(xmlParser);
		if(docHandler != null)
			parser.setDocHandler(docHandler);

		parser.setNormalize(true);
		parser.begin();
		boolean result = validate(parser, schema);
		return result;
	}

	/**
	 * InputSource counterpart of the stream overload; the setup order is the same.
	 */
	public boolean validate(InputSource xmlInputSource, Schema schema) 
	throws SchemaException, ParserException {
		if(schema == null)
			throw new IllegalArgumentException();

		ActiveXMLParser parser = new ActiveXMLParser(xmlInputSource);
		if(xmlParser != null)
			parser.setParser(xmlParser);
		if(docHandler != null)
			parser.setDocHandler(docHandler);

		parser.setNormalize(true);
		parser.begin();
		boolean result = validate(parser, schema);
		return result;
	}

	/**
	 * Single pass over the parse events. The loop returns false at the first structural, attribute
	 * or type error, so later parts of the document are not examined. While laxableElemsCollector
	 * is non-empty the loop is inside a lax wildcard subtree: a separate disperser chain
	 * (laxableElemDisperser) is used, and undeclared elements are recorded instead of rejected.
	 * ID, IDREF and identity-constraint results are only judged after the end-of-document event.
	 */
	private boolean validate(ActiveXMLParser parser, Schema schema) 
	throws ParserException, SchemaException {
		// Built per call from the schema's identity constraints; it writes into the same error
		// list.
		IdentityConstraintDefsProcessor identityConstrDefsProcessor
			= new IdentityConstraintDefsProcessor(schema.getIdentityConstraintDefinitionsArray(), validationErrorsCollector);
		// ID values seen so far; IDREF and IDREFS values keyed by attribute path without URIs,
		// checked after the loop.
		Vector idValuesCollector = new Vector();
		Hashtable idrefValuesCollector = new Hashtable();
		Hashtable idrefsListsCollector = new Hashtable();
		// Lax-subtree paths (without URIs) mapped to TRUE if a declaration was found and FALSE if
		// not; the end tag uses FALSE to skip all checks.
		Hashtable laxableElemsCollector = new Hashtable();
		// Current element path: a step is added at each start tag and removed at the matching end
		// tag, and every message uses it.
		XPathObject xPathObj = new XPathObject();
		int parseCode = -1;
		// Pushed together only when an element declaration is found and popped together at the
		// matching end tag, so both stacks always have the same depth.
		Stack elementDeclrStack = new Stack();
		Stack typeDefsStack = new Stack();
		Stack dispersersStack = new Stack();
		Stack laxableElemsDispersersStack = new Stack();
		Vector nillableElementsCollector = new Vector();
		// State machine for the current parent's content model; null only before the document
		// element is matched.
		ComplexTypeDisperser disperser = null;
		ComplexTypeDisperser laxableElemDisperser = null;
		Base base = null;
		// Last step removed at an end tag, used to number the next start tag if it repeats the
		// same local name.
		StepObject appendedStep = null;
		StepObject removedStep = null;
		
		// parser codes: 1 = start tag, 2 = end tag, 6 = end of document
		while( (parseCode = parser.next()) != 6) {
			if(parseCode == 1) {
				String localName = parser.getLocalName();
				String qName = parser.getQName();
				String uri = parser.getURI();
				// Example: after a[2] closes, a following start tag named a becomes a[3]; a first
				// child, or a start tag with another name, gets position 1 because removedStep is
				// cleared once a step is added.
				int position = 1;
				if(removedStep != null &&
						removedStep.getLocalName().equals(localName))
					position = removedStep.getPositionAsInt() + 1;
				appendedStep = xPathObj.addStep(qName + "[" + position + "]", uri);
				removedStep = null;
				// Inside a lax subtree an undeclared element is not an error; the lookup result is
				// stored under the path so the end tag knows whether to validate.
				if(laxableElemsCollector.size() != 0) {
					if(laxableElemDisperser != null) {
						DisperserChildMappingStructure childMappingStr = laxableElemDisperser.switchState(uri, localName);
						if(childMappingStr == null) {
							validationErrorsCollector.add(
									"Element " + xPathObj.getXPathWithURIs() + 
									" is not declared in schema.");
							return false;
						}
						base = childMappingStr.getBase();
					} else {
						// With no lax disperser active, the element is looked up among top-level
						// declarations.
						base = schema.getTopLevelElementDeclaration(uri, localName);
					}
					laxableElemsCollector.put(
							xPathObj.getXPathWithoutURIs(), 
							(base == null ? Boolean.FALSE : Boolean.TRUE));
				} else {
					// Outside lax mode the document element must be a top-level declaration; every
					// later element must be accepted by the parent's disperser, whose switchState
					// also advances its state.
					if(disperser == null) {
						base = schema.getTopLevelElementDeclaration(uri, localName);
						if(base == null) {
							validationErrorsCollector.add(
									"Doc element " + xPathObj.getXPathWithURIs() + 
									" is not declared in schema.");
							return false;
						}
					} else {
						DisperserChildMappingStructure childMappingStr = disperser.switchState(uri, localName);
						if(childMappingStr == null) {
							validationErrorsCollector.add(
									"Element " + xPathObj.getXPathWithURIs() + 
									" is not declared in schema.");
							return false;
						}
						base = childMappingStr.getBase();
					}
				}

				// base is either an element declaration or a wildcard; only an element declaration
				// leads to pushing and later end-tag checks.
				if(base != null) {
					String[] xsiAttributes = null;
					ElementDeclaration elementDeclr = null;
					if(base instanceof ElementDeclaration) {
						elementDeclr = (ElementDeclaration)base;
					} else if(base instanceof Wildcard) {
						// The namespace is checked first, and xsi attributes are read now, before
						// a skip could consume the parser's events.
						boolean wildcardValidation = validateWildcard((Wildcard)base, uri);
						if(!wildcardValidation) {
							validationErrorsCollector.add(
									"Wildcard associated with element " + xPathObj.getXPathWithURIs() + 
									" is not valid.");
							return false;
						} else {
							xsiAttributes = checkForXsiAttributes(parser);
						}
						// Skip: the step is removed at once and every event through the matching
						// end tag is consumed here, so the outer loop never sees that end tag and
						// nothing is pushed. removedStep still numbers the next sibling.
						if(((Wildcard)base).isProcessContentsSkip()) {
							removedStep = xPathObj.removeStep();
							skipAnyElement(parser);
						} else if(((Wildcard)base).isProcessContentsStrict()) {
							// Strict: the element must have its own top-level declaration.
							elementDeclr = schema.getTopLevelElementDeclaration(uri, localName);
							if(elementDeclr == null) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() +
										" has no top level element declaration in schema");
								return false;
							}
						} else if(((Wildcard)base).isProcessContentsLax()) {
							// Lax: the result is recorded either way, which also switches the rest
							// of this subtree into lax handling because the map is now non-empty.
							elementDeclr = schema.getTopLevelElementDeclaration(uri, localName);
							laxableElemsCollector.put(
									xPathObj.getXPathWithoutURIs(),
									(elementDeclr != null ? Boolean.TRUE : Boolean.FALSE));
						}
					}

					TypeDefinitionBase typeDefBase = null;
					// Index 0 is the xsi:type namespace URI, 1 its local name, 2 the raw xsi:nil
					// value; unset entries stay null.
					if(xsiAttributes == null)
						xsiAttributes = checkForXsiAttributes(parser);
					// xsi:type replaces the declared type and must name a top-level type in the
					// schema.
					if(xsiAttributes[0] != null) {
						typeDefBase = schema.getTopLevelTypeDefinition(xsiAttributes[0], xsiAttributes[1]);
						if(typeDefBase == null) {
							validationErrorsCollector.add(
									"Element " + xPathObj.getXPathWithURIs() + 
									" has no top level type definition in schema.");
							return false;
						}
					} else if(elementDeclr != null) {
						typeDefBase = elementDeclr.getTypeDefinition();
					}
					// Only the literal string "true" marks the element as nil; its path is kept
					// until the end tag.
					if(xsiAttributes[2] != null &&
							xsiAttributes[2].equals("true")) {
						nillableElementsCollector.add(xPathObj.getXPathWithoutURIs());
					}

					// Only elements with a declaration are pushed; an undeclared lax element is
					// matched at its end tag by its FALSE entry, which keeps pushes and pops
					// balanced.
					if(elementDeclr != null) {
						elementDeclrStack.push(elementDeclr);
						typeDefsStack.push(typeDefBase);
						// Complex types activate their identity constraints at this path, save the
						// parent's disperser and switch to one for this type, and validate
						// attributes; attributes of simple-typed elements are not checked.
						if(typeDefBase instanceof ComplexTypeDefinition) {
							IdentityConstraintDefinition[] constraintDefs = elementDeclr.getIdentityConstraintDefinitionsArray();
							for(int i=0; i<constraintDefs.length; i++) {
								IdentityConstraintDefinition identityConstrDef = constraintDefs[i];
								identityConstrDefsProcessor.activate(identityConstrDef.getTargetNamespace(), identityConstrDef.getName(), xPathObj);
							}
							if(laxableElemsCollector.size() == 0) {
								if(disperser != null)
									dispersersStack.push(disperser);
								disperser = useDisperser((ComplexTypeDefinition)typeDefBase);
							} else {
								if(laxableElemDisperser != null)
									laxableElemsDispersersStack.push(laxableElemDisperser);
								laxableElemDisperser = useDisperser((ComplexTypeDefinition)typeDefBase);
							}
							// A clone is passed so the attribute steps added inside
							// validateAttributes cannot change this element's path.
							boolean attributesValidation = validateAttributes((ComplexTypeDefinition)typeDefBase, parser, (XPathObject)xPathObj.clone(), 
									idValuesCollector, idrefValuesCollector, idrefsListsCollector, identityConstrDefsProcessor);
							if(!attributesValidation) {
								validationErrorsCollector.add(
										"Attributes associated with element " + xPathObj.getXPathWithURIs() + 
										" are not valid.");
								return false;
							}
						}
					}
				}
			} else if(parseCode == 2) {
				// An undeclared lax element pops nothing and is not validated.
				if(laxableElemsCollector.containsKey(xPathObj.getXPathWithoutURIs()) &&
						laxableElemsCollector.get(xPathObj.getXPathWithoutURIs()).equals(Boolean.FALSE)) {
					;	// undeclared lax element: nothing to validate
				} else {
					// Text is trimmed before every content check, so whitespace-only content
					// counts as empty.
					String elementValue = parser.getValue().trim();
					ElementDeclaration elementDeclr = (ElementDeclaration)elementDeclrStack.pop(); 
					TypeDefinitionBase typeDefBase = (TypeDefinitionBase)typeDefsStack.pop();
					boolean hasAttribXsiNill = nillableElementsCollector.contains(xPathObj.getXPathWithoutURIs());
					if(hasAttribXsiNill)
						nillableElementsCollector.remove(xPathObj.getXPathWithoutURIs());
					// For a complex type, simple content is validated against its content simple
					// type; otherwise non-empty text is allowed only when the type is mixed.
					if(!(typeDefBase instanceof SimpleTypeDefinition)) {
						SimpleTypeDefinition simpleTypeDef = 
							((ComplexTypeDefinition)typeDefBase).getContentTypeSimpleTypeDefinition();
						if(simpleTypeDef != null) {
							boolean simpleTypeValidation = validateSimpleType(simpleTypeDef, elementValue, xPathObj);
							if(!simpleTypeValidation) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() + 
										" is not valid with respect to it's simple content simple type definition.");
								return false;
							}
							// The same value is also passed to the identity-constraint processor,
							// together with the declaration's nillable flag.
							identityConstrDefsProcessor.addStructure(simpleTypeDef, elementValue, xPathObj, elementDeclr.isNillable());
						} else {
							if(!((ComplexTypeDefinition)typeDefBase).isMixed() && !elementValue.equals("")) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() + " is not valid with respect to it's element declaration. " +
										"It is not declared to have simple content, but has value '" + elementValue + "'.");
								return false;
							}
						}
						// Constraints activated at the start tag are deactivated here, so they
						// only see fields inside this element.
						IdentityConstraintDefinition[] constraintDefs = elementDeclr.getIdentityConstraintDefinitionsArray();
						for(int i=0; i<constraintDefs.length; i++) {
							IdentityConstraintDefinition identityConstrDef = constraintDefs[i];
							identityConstrDefsProcessor.inactivate(identityConstrDef.getTargetNamespace(), identityConstrDef.getName());
						}
						// A nil element of complex type must have had no children, meaning its
						// disperser never left its starting state.
						if(elementDeclr.isNillable() && hasAttribXsiNill) {
							if(!disperser.isInStartingState()) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() + 
										" is not valid with respect to it's nillable declaration.");
								return false;
							}
						} else if(laxableElemsCollector.size() == 0) {
							// Otherwise the content model must have reached a final state; missing
							// required children are detected here, not when the children are read.
							if(!disperser.isInFinalState()) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() + 
										" is not valid with respect to it's complex type definition.");
								return false;
							}
						} else {
							if(!laxableElemDisperser.isInFinalState()) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() + 
										" is not valid with respect to it's complex type definition.");
								return false;
							}
							// When no saved lax disperser remains, the current one is cleared so
							// the next lax element is looked up at top level.
							if(laxableElemsDispersersStack.empty())
								laxableElemDisperser = null;
						}
						// The finished disperser is reset and pooled, and the parent's is
						// restored; when the document element closes the stack is empty, so the
						// reset disperser stays current.
						if(laxableElemsCollector.size() == 0) {
							reuseDisperser((ComplexTypeDefinition)typeDefBase, disperser);
							if(!dispersersStack.empty())
								disperser = (ComplexTypeDisperser)dispersersStack.pop();
						} else {
							if(laxableElemDisperser != null)
								reuseDisperser((ComplexTypeDefinition)typeDefBase, laxableElemDisperser);
							if(!laxableElemsDispersersStack.empty())
								laxableElemDisperser = (ComplexTypeDisperser)laxableElemsDispersersStack.pop();
						}
					} else {
						// A simple-typed element is given to the identity processor first; a nil
						// element must have empty text, and any other element is checked against
						// its type.
						identityConstrDefsProcessor.addStructure((SimpleTypeDefinition)typeDefBase, elementValue, xPathObj, elementDeclr.isNillable());
						if(elementDeclr.isNillable() && hasAttribXsiNill) {
							if(!elementValue.equals("")) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() +
										" is not valid with respect to it's nillable declaration.");
								return false;
							}
						} else {
							boolean simpleTypeValidation = 
								validateSimpleType((SimpleTypeDefinition)typeDefBase, elementValue, xPathObj);
							if(!simpleTypeValidation) {
								validationErrorsCollector.add(
										"Element " + xPathObj.getXPathWithURIs() + 
										" is not valid with respect to it's simple type definition.");
								return false;
							}
						}
					}
				}
				// The lax entry is dropped when its element ends; the removed step is kept for
				// sibling numbering.
				if(laxableElemsCollector.containsKey(xPathObj.getXPathWithoutURIs()))
					laxableElemsCollector.remove(xPathObj.getXPathWithoutURIs());
				removedStep = xPathObj.removeStep();
			}
		}

		// The three document-wide checks run in order, and the first that fails stops the rest.
		boolean idrefValidation = validateIdrefValues(idrefValuesCollector, idValuesCollector);
		if(!idrefValidation)
			return false;
		boolean idrefsValidation = validateIdrefsLists(idrefsListsCollector, idValuesCollector);
		if(!idrefsValidation)
			return false;
		boolean identityConstraintsValidation = identityConstrDefsProcessor.process();
		if(!identityConstraintsValidation)
			return false;
		
		return true;
	}
	
	/**
	 * Each IDREF value must equal some collected ID. Every failing attribute gets its own message
	 * instead of stopping at the first. Example: IDs {"a","b"} and one IDREF "c" give one message
	 * and false.
	 */
	private boolean validateIdrefValues(Hashtable idrefValuesCollector, Vector idValuesCollector) {
		boolean result = true;
		Enumeration xPathsEnum = idrefValuesCollector.keys();
		while(xPathsEnum.hasMoreElements()) {
			String xPath = (String)xPathsEnum.nextElement();
			String value = (String)idrefValuesCollector.get(xPath);
			if(!idValuesCollector.contains(value)) {
				validationErrorsCollector.add(
						"Attribute " + xPath + " is not valid with respect to it's simple type definition (IDREF).");
				if(result)
					result = false;
			}
		}
		return result;
	}
	
	/**
	 * Each IDREFS value is split on whitespace (StringTokenizer's default delimiters), and each
	 * token must be a collected ID. Example: "a c" with IDs {"a"} gives one message for the
	 * attribute and false.
	 */
	private boolean validateIdrefsLists(Hashtable idrefsListsCollector, Vector idValuesCollector) {
		boolean result = true;
		Enumeration xPathsEnum = idrefsListsCollector.keys();
		while(xPathsEnum.hasMoreElements()) {
			String xPath = (String)xPathsEnum.nextElement();
			String values = (String)idrefsListsCollector.get(xPath);
			StringTokenizer valuesTokenizer = new StringTokenizer(values);
			while(valuesTokenizer.hasMoreTokens()) {
				String value = valuesTokenizer.nextToken();
				if(!idValuesCollector.contains(value)) {
					validationErrorsCollector.add(
							"Attribute " + xPath + " is not valid with respect to it's simple type definition (IDREFS).");
					if(result)
						result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Called just after a start tag. Nested start tags recurse, so each nested end tag is consumed
	 * by its own call and the loop stops at the matching end tag. Example: for <x><y/></x> after
	 * x's start, y's start recurses and consumes y's end, then x's end stops the loop.
	 */
	private void skipAnyElement(ActiveXMLParser parser) throws ParserException {
		int code = -1;
		// 1 = start tag, 2 = end tag
		while( (code = parser.next()) != 2) {
			if(code == 1) {
				skipAnyElement(parser);
			}
		}
	}
	
	/**
	 * Scans only attributes in the XML Schema instance namespace and returns as soon as both type
	 * and nil have been seen. An unprefixed xsi:type value, or a prefix the parser cannot resolve,
	 * gets the empty namespace. Example: xsi:type="p:T" with p bound to U gives [U, "T", null].
	 */
	private String[] checkForXsiAttributes(ActiveXMLParser parser) {
		String[] result = new String[3];
		Attributes attribs = parser.getAttributes();
		boolean detectAny = false;
		boolean detectNil = false;

		int attribsCount = attribs.getLength();
		for(int i=0; i<attribsCount; i++) {
			String localName = attribs.getLocalName(i);
			if(attribs.getURI(i).equals("http://www.w3.org/2001/XMLSchema-instance")) {
				String attribValue = attribs.getValue(i);
				if(localName.equals("type")) {
					String[] prefixAndType = getPrefixAndValue(attribValue);
					String prefix = prefixAndType[0];
					if(prefix != null) {
						String uri = parser.getURI(prefix);
						result[0] = (uri == null ? "" : uri);
					} else {
						result[0] = "";
					}
					result[1] = prefixAndType[1];
					detectAny = true;
					if(detectNil)
						return result;
				} else if(localName.equals("nil")) {
					result[2] = attribValue;
					detectNil = true;
					if(detectAny)
						return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * Splits at the first colon only. Examples: "a:b" gives [a, b]; "b" gives [null, b]; "a:b:c"
	 * gives [a, b:c].
	 */
	private String[] getPrefixAndValue(String value) {
		String[] result = new String[2];
		int index = value.indexOf(":");
		if(index >= 0) {
			result[0] = value.substring(0, index);
			result[1] = value.substring(index + 1);
		} else {
			result[1] = value;
		}
		return result;
	}
	
	/**
	 * Resets the disperser before pooling it; a disperser already pooled for the same type is
	 * replaced.
	 */
	private void reuseDisperser(ComplexTypeDefinition complexTypeDef, ComplexTypeDisperser disperser) {
		disperser.reset();
		dispersersMapping.put(complexTypeDef, disperser);
	}
	
	/**
	 * A pooled disperser is removed from the map while in use, so nested elements of the same type
	 * never share one; otherwise a new disperser is built for the type.
	 */
	private ComplexTypeDisperser useDisperser(ComplexTypeDefinition complexTypeDef) {
		ComplexTypeDisperser disperser = null;
		if(dispersersMapping.containsKey(complexTypeDef)) {
			disperser = (ComplexTypeDisperser)dispersersMapping.get(complexTypeDef);
			dispersersMapping.remove(complexTypeDef);
		} else {
			disperser = new ComplexTypeDisperser(complexTypeDef);
		}
		return disperser;
	}
	
	/**
	 * Dispatches on variety. List values are split and each item is checked recursively against
	 * the item type, stopping at the first failure. A union value is accepted by the first member
	 * type that validates it. An atomic value is first parsed into its value space, and then each
	 * facet is applied.
	 */
	private boolean validateSimpleType(SimpleTypeDefinition simpleTypeDef, 
										String value, XPathObject xPathObj) throws SchemaException {
		boolean result = true;
		if(simpleTypeDef.isVarietyList()) {
			SimpleTypeDefinition listMememberTypeDef = simpleTypeDef.getItemTypeDefinition();
			// Only the space character separates items, so tabs and newlines stay inside an item;
			// repeated spaces create no empty items.
			StringTokenizer listMemebersTokenizer = new StringTokenizer(value, " ");
			while(listMemebersTokenizer.hasMoreElements()) {
				String listMemeberValue = (String)listMemebersTokenizer.nextToken();
				result = validateSimpleType(listMememberTypeDef, listMemeberValue, xPathObj);
				if(!result) {
					validationErrorsCollector.add(
							"Value " + listMemeberValue +
							" associated with list type definition of element " + xPathObj.getXPathWithURIs() +
							", is not valid with respect to this list members simple type definition.");
					return false;
				}
			}
		} else if(simpleTypeDef.isVarietyUnion()) {
			Vector unionMemebersTypeDefCollector = new Vector();
			simpleTypeDef.getMemberTypeDefinitions(unionMemebersTypeDefCollector);
			for(int i=0; i<unionMemebersTypeDefCollector.size(); i++) {
				SimpleTypeDefinition unionMemeberTypeDef = (SimpleTypeDefinition)unionMemebersTypeDefCollector.get(i);
				result = validateSimpleType(unionMemeberTypeDef, value, xPathObj);
				if(result)
					break;
			}
			if(!result) {
				validationErrorsCollector.add(
						"Value " + value + " is not valid with respect to any simple type definition, associated" +
						" with union type definition of element " + xPathObj.getXPathWithURIs() + ".");
				return false;
			}
		} else if(simpleTypeDef.isVarietyAtomic()) {
			Object fundamentalFacetsParseObj = null;
			FundamentalFacets fundamentalFacets = simpleTypeDef.getFundamentalFacets();
			// A null parse result means the text is outside the type's lexical space. The parsed
			// object is reused by the length and range facets, and it stays null when the type has
			// no fundamental facets.
			if(fundamentalFacets != null) {
				fundamentalFacetsParseObj = fundamentalFacets.parse(value);
				if(fundamentalFacetsParseObj == null) {
					validationErrorsCollector.add(
							"Value " + value + " of element " + xPathObj.getXPathWithURIs() + 
							" does not belong to lexical space of element simple type definition.");
					return false;
				}
			}
			Facet[] facets = simpleTypeDef.getFacetsArray();
			boolean patternPresent = false;
			boolean patternValidation = false;
			boolean enumerationPresent = false;
			boolean enumerationValidation = false;
			// Pattern and enumeration facets are alternatives: one match among several facets is
			// enough, so their outcome is tracked across the loop and judged after it. Every other
			// facet fails the value at once.
			for(int i=0; i<facets.length; i++) {
				Facet facet = facets[i];
				String facetValue = facet.getValue();
				String facetName = facet.getName();
				
				if(facetName.equals("pattern")) {
					if(!patternPresent)
						patternPresent = true;
					if(validatePattern(facetValue, value)) {
						patternValidation = true;
					}
				} else if(facetName.equals("enumeration")) {
					if(!enumerationPresent)
						enumerationPresent = true;
					if(validateEnumeration(fundamentalFacets, facetValue, value)) {
						enumerationValidation = true;
					}
				} else if(facetName.equals("length")) {
					result = validateLength(fundamentalFacetsParseObj, simpleTypeDef.isVarietyList(), facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet length with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("minLength")) {
					result = validateMinLength(fundamentalFacetsParseObj, simpleTypeDef.isVarietyList(), facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet minLength with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("maxLength")) {
					result = validateMaxLength(fundamentalFacetsParseObj, simpleTypeDef.isVarietyList(), facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet naxLength with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("minExclusive")) {
					result = validateMinExclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet minExclusive with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("maxExclusive")) {
					result = validateMaxExclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet maxLength with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("minInclusive")) {
					result = validateMinInclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet minInclusive with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("maxInclusive")) {
					result = validateMaxInclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
					if(!result) {
						validationErrorsCollector.add(
								"Facet maxExclusive with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("totalDigits")) {
					result = validateTotalDigits(facetValue, value);
					if(!result) {
						validationErrorsCollector.add(
								"Facet totalDigits with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("fractionDigits")) {
					result = validateFractionDigits();
					if(!result) {
						validationErrorsCollector.add(
								"Facet fractionDigits with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				} else if(facetName.equals("whitespace")) {
					result = validateWhitespace();
					if(!result) {
						validationErrorsCollector.add(
								"Facet whitespace with value " + facetValue + " which is associated with element " + xPathObj.getXPathWithURIs() + 
								" is not valid.");
						return false;
					}
				}
			}
			// Both messages can be added for the same value. Example: patterns "a+" and "b+" with
			// value "bb" pass, because the second pattern matches.
			if(!enumerationValidation && enumerationPresent) {
				validationErrorsCollector.add(
						"Value of the element " + xPathObj.getXPathWithURIs() + " '" + value + "' does not match" +
						" to any of the enumeration facets defined in it's simple type definition.");
			}
			if(patternPresent && !patternValidation) {
				validationErrorsCollector.add(
						"Value of the element " + xPathObj.getXPathWithURIs() + " '" + value + "' does not match" +
						" to any of the pattern facets defined in it's simple type definition.");
			}
			result = result && (patternPresent ? patternValidation : true)
							&& (enumerationPresent ? enumerationValidation : true);
		}
		return result;
	}
	
	/**
	 * Uses matches(), so the pattern must cover the whole value, not just a substring.
	 */
	private boolean validatePattern(String regularExpression, String value) throws 
														RegularExpressionException {
		return getRegularExpression(regularExpression)
						.matcher(value)
						.matches();
	}
	
	private RegularExpression getRegularExpression(String regularExpression) throws 
																RegularExpressionException {
		RegularExpression result = (RegularExpression)regularExpressionsMapping.get(regularExpression);
		if(result == null) {
			result = RegularExpression.compile(regularExpression);
			regularExpressionsMapping.put(regularExpression, result);
		}
		return result;
	}
	
	/**
	 * Compares parsed values through equal(), not the raw strings.
	 */
	private boolean validateEnumeration(FundamentalFacets fundamentalFacets, 
										String enumerationValue, String value) {
		return fundamentalFacets.equal(
				fundamentalFacets.parse(enumerationValue),
				fundamentalFacets.parse(value));
	}
	
	/**
	 * A byte[] parse result counts bytes; any other result counts the characters of its string
	 * form, e.g. a parsed "abc" gives 3.
	 */
	private int getLengthDependingOnType(Object fundamentalFacetsParseObj, boolean isList) throws SchemaException {
		return (fundamentalFacetsParseObj instanceof byte[] || isList ? 
									((byte[])fundamentalFacetsParseObj).length : 
									fundamentalFacetsParseObj.toString().length());
	}
	
	/**
	 * The facet value is parsed with Integer.parseInt, so a non-integer facet throws
	 * NumberFormatException.
	 */
	private boolean validateLength(Object fundamentalFacetsParseObj, boolean isList, String facetValue) throws SchemaException {
		return getLengthDependingOnType(fundamentalFacetsParseObj, isList) == Integer.parseInt(facetValue);
	}
	
	private boolean validateMinLength(Object fundamentalFacetsParseObj, boolean isList, String facetValue) throws SchemaException {
		return getLengthDependingOnType(fundamentalFacetsParseObj, isList) >= Integer.parseInt(facetValue);
	}
	
	private boolean validateMaxLength(Object fundamentalFacetsParseObj, boolean isList, String facetValue) throws SchemaException {
		return getLengthDependingOnType(fundamentalFacetsParseObj, isList) <= Integer.parseInt(facetValue);
	}
	
	/**
	 * Range facets are compared only for numeric types; for any other type the facet passes.
	 */
	private boolean validateMinExclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue) {
		if(fundamentalFacets.isNumeric())
			return fundamentalFacets.less(
					fundamentalFacetsParseObj,
					fundamentalFacets.parse(facetValue));
		else
			return true;
	}
	
	private boolean validateMaxExclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue) {
		if(fundamentalFacets.isNumeric())
			return !fundamentalFacets.less(
					fundamentalFacetsParseObj,
					fundamentalFacets.parse(facetValue));
		else
			return true;
	}

	private boolean validateMinInclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue) {
		if(fundamentalFacets.isNumeric())
			return !fundamentalFacets.less(
					fundamentalFacetsParseObj,
					fundamentalFacets.parse(facetValue));
		else
			return true; 
	}

	private boolean validateMaxInclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue) {
		if(fundamentalFacets.isNumeric())
			return !fundamentalFacets.less(
					fundamentalFacetsParseObj,
					fundamentalFacets.parse(facetValue));
		else
			return true;
	}

	/**
	 * Counts every ASCII digit, including leading zeros and fraction digits, and passes when the
	 * count is at most the facet. Example: "-12.50" with totalDigits 4 counts 4 digits and passes.
	 */
	private boolean validateTotalDigits(String facetValue, String value) {
		int facetIntValue = Integer.parseInt(facetValue);
		int charCounter = 0;
		for(int i=0, valueLength = value.length(); i<valueLength; i++) {
			char ch = value.charAt(i);
			if(ch >= '0' && ch <= '9')
				charCounter++;
		}
		return (charCounter <= facetIntValue);
	}

	private boolean validateFractionDigits() {
		return true;
	}

	private boolean validateWhitespace() {
		return true;
	}
	
	/**
	 * Works in two passes. First, each attribute use is matched to the first unprocessed attribute
	 * with the same namespace and local name, which is then validated; a required use with no
	 * match fails. Second, every leftover attribute is checked unless it is in the XML Schema
	 * instance namespace, its qualified name starts with "xml", or its local name is "type" or
	 * "nil". Each one checked must match the type's attribute wildcard.
	 */
	private boolean validateAttributes(ComplexTypeDefinition complexTypeDef, 
										ActiveXMLParser parser, XPathObject xPathObj, 
										Vector idValuesCollector, Hashtable idrefValuesCollector, Hashtable idrefsListsCollector, 
										IdentityConstraintDefsProcessor processor) throws SchemaException {
		AttributeUse[] attribUses = complexTypeDef.getAttributeUsesArray();
		Attributes attribs = parser.getAttributes();
		int attribsCount = attribs.getLength();
		boolean[] processedAttribs = new boolean[attribsCount];
		for(int i=0; i<attribUses.length; i++) {
			AttributeUse attribUse = attribUses[i];		
			AttributeDeclaration attribDeclr = attribUse.getAttributeDeclaration();
			String attribUri = attribDeclr.getTargetNamespace();
			String attribName = attribDeclr.getName();
			int attribIndex = 0;
			for(; attribIndex<attribsCount; attribIndex++) {
				if(!processedAttribs[attribIndex]) {
					String processingAttribUri = attribs.getURI(attribIndex);
					String processingAttribName = attribs.getLocalName(attribIndex);
					if(processingAttribUri.equals(attribUri) &&
						processingAttribName.equals(attribName)	) {
						// Marking the attribute as processed keeps it from being matched again and
						// keeps the second pass from treating it as undeclared.
						processedAttribs[attribIndex] = true;
						xPathObj.addStep("@" + processingAttribName, processingAttribUri);
						boolean attribValidationResult = 
							validateAttribute(attribDeclr, attribs.getValue(attribIndex), xPathObj, 
									idValuesCollector, idrefValuesCollector, idrefsListsCollector, processor);
						if(!attribValidationResult) {
							validationErrorsCollector.add(
									"Attribute " + xPathObj.getXPathWithURIs() + 
									" is not valid with respect to it's attribute declaration.");
							return false;
						}
						xPathObj.removeStep();
						break;
					}
				}
			}
			// The inner loop ran to the end without a break, so no attribute in the document
			// matched this use.
			if(attribIndex == attribsCount &&
					attribUse.isRequired()) {
				xPathObj.addStep("@" + attribName, attribUri);
				validationErrorsCollector.add(
						"Attribute " + xPathObj.getXPathWithURIs() + 
						" is declared as required, but not defined in xml.");
				return false;
			}
		}
		
		Wildcard attribWildcard = complexTypeDef.getAttributeWildcard();
		for(int i=0; i<attribsCount; i++) {
			String attribQName = attribs.getQName(i);
			String attribLocalName = attribs.getLocalName(i);
			String attribUri = attribs.getURI(i);
			// A step is added for each attribute so messages show its path. An early return leaves
			// the step in place, which only affects the clone passed in.
			xPathObj.addStep("@" + attribQName, attribUri);
			if(!processedAttribs[i]) {
				if(!"http://www.w3.org/2001/XMLSchema-instance".equals(attribUri) &&
						!attribs.getQName(i).startsWith("xml") && 
						!attribLocalName.equals("type") &&
						!attribLocalName.equals("nil")) {
					if(attribWildcard == null) {
						validationErrorsCollector.add(
								"Attribute " + xPathObj.getXPathWithURIs() + " is not declared in schema.");
						return false;
					}
					boolean wildcardValidation = validateWildcard(attribWildcard, attribs.getURI(i));
					if(!wildcardValidation) {
						validationErrorsCollector.add(
								"Wildcard, associated with attribute " + xPathObj.getXPathWithURIs() + ", is not valid.");
						return false;
					}
				}
				processedAttribs[i] = true;
			}
			xPathObj.removeStep();
		}

		return true;
	}
	
	/**
	 * A negated constraint rejects its own namespace and the empty namespace. A member list
	 * accepts only exact members. With neither constraint, any URI is accepted. Example: negated
	 * "urn:a" rejects "urn:a" and "" but accepts "urn:b".
	 */
	private boolean validateWildcard(Wildcard wildcard, String uri) {
		String constraintNegated = wildcard.getNamespaceConstraintNegated();
		if(constraintNegated != null) {
			if(uri.equals(constraintNegated))
				return false;
			else if(uri.length() == 0)
				return false;
			else
				return true;
		} else {
			String[] namespaceCostrMembers = wildcard.getNamespaceConstraintMembersAsArray();
			if(namespaceCostrMembers != null) {
				boolean uriBelongToCostrMembers = false;
				for(int i=0; i<namespaceCostrMembers.length; i++) {
					if(uri.equals(namespaceCostrMembers[i])) {
						uriBelongToCostrMembers = true;
						break;
					}
				}
				if(!uriBelongToCostrMembers)
					return false;
				else
					return true;
			}
		}
		return true;
	}

	/**
	 * Checks one attribute value. The value goes to the identity processor before type validation,
	 * a fixed value is compared after parsing both sides, and ID, IDREF and IDREFS are recognised
	 * by the type's local name alone. IDREF and IDREFS values are only recorded here and resolved
	 * after the whole document has been read.
	 */
	private boolean validateAttribute(AttributeDeclaration attrDeclr, 
										String value, XPathObject xPathObj, 
										Vector idValuesCollector, Hashtable idrefValuesCollector, Hashtable idrefsListsCollector, 
										IdentityConstraintDefsProcessor processor) throws SchemaException, RegularExpressionException {
		if(attrDeclr == null) {
			validationErrorsCollector.add(
					"Attribute " + xPathObj.getXPathWithURIs() + " is not declared in schema.");
			return false;
		}
		// The cast assumes attribute types are always simple types.
		SimpleTypeDefinition attributeTypeDef = (SimpleTypeDefinition)attrDeclr.getTypeDefinition();
		if(attributeTypeDef == null) {
			validationErrorsCollector.add(
					"Simple type of attribute " + xPathObj.getXPathWithURIs() + " is not defined in schema.");
			return false;
		}
		processor.addStructure(attributeTypeDef, value, xPathObj, false);
		boolean typeValidationResult = validateSimpleType(attributeTypeDef, value, xPathObj);
		if(!typeValidationResult) {
			validationErrorsCollector.add(
					"Attribute " + xPathObj.getXPathWithURIs() + " is not valid with respect to it's simple type definition.");
			return false;
		}
		String valueConstraintFixed = attrDeclr.getValueConstraintFixed();
		if(valueConstraintFixed != null) {
			FundamentalFacets fundamentalFacets = attributeTypeDef.getFundamentalFacets();
			Object actualValue = fundamentalFacets.parse(value);
			Object fixedValue = fundamentalFacets.parse(valueConstraintFixed);
			// An actual value that cannot be parsed fails the fixed-value check.
			if(actualValue == null || !fundamentalFacets.equal(actualValue, fixedValue)) {
				validationErrorsCollector.add(
						"Attribute " + xPathObj.getXPathWithURIs() + 
						" is not valid with respect to it's fixed value " + valueConstraintFixed + ".");
				return false;
			}
		}
		if(attributeTypeDef.getName().equals(ID_TYPE_DEF_NAME)) {
			// A repeated ID value fails at the second occurrence; the first occurrence is already
			// in the vector.
			if(idValuesCollector.contains(value)) {
				validationErrorsCollector.add(
						"Attribute " + xPathObj.getXPathWithURIs() + 
						" is not valid with respect to it's ID type definition.");
				return false;
			}
			idValuesCollector.add(value);
		}
		if(attributeTypeDef.getName().equals(IDREF_TYPE_DEF_NAME))
			idrefValuesCollector.put(xPathObj.getXPathWithoutURIs(), value);
		if(attributeTypeDef.getName().equals(IDREFS_TYPE_DEF_NAME))
			idrefsListsCollector.put(xPathObj.getXPathWithoutURIs(), value);
		return true;
	}

	/**
	 * Prints each collected message to standard output with a fixed prefix.
	 */
	public void displayErrors() {
		for(int i=0; i<validationErrorsCollector.size(); i++)
			System.out.println("[Validation Error] : " + (validationErrorsCollector.get(i)));
	}

	/**
	 * Returns a copy, so messages added later do not appear in an array already returned.
	 */
	public String[] getErrors() {
		String[] errors = new String[validationErrorsCollector.size()];
		validationErrorsCollector.copyInto(errors);
		return errors;
	}

	/**
	 * Runs one file-based validation, then prints the result and any collected messages.
	 */
	public static void main(String[] args) throws Exception{
		Validator validator = new Validator(); 
		System.out.println(">>>Validation result : " + 
				validator.validate("D:\\develop\\schema_test\\samples\\Baum.xml", 
									"D:\\develop\\schema_test\\samples\\tml_cmx_xs_schema_clog_02.xsd"));
		validator.displayErrors();
	}
	
}
