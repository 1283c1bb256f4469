/*
 * Checks an XML document against a W3C XML Schema model while streaming through it, and keeps a
 * readable message for each failure so callers can read them later. The schema comes from one of
 * three places: a single schema file path, a prebuilt Schema, or parallel namespace/location
 * arrays. Those arrays are resolved through the configured parser's entity resolver, parsed to DOM
 * with an identity transform, filtered by target namespace and handed to LoaderImpl. The core loop
 * pulls events from an ActiveXMLParser and builds an indexed XPath for messages. It keeps a stack
 * of element declarations and a stack of ComplexTypeDisperser content-model trackers, and checks
 * simple content, attributes and wildcards on the way. Compiled patterns, pooled dispersers and
 * the error list live in instance fields that nothing here clears, so they persist across calls on
 * one instance.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.jaxp.TransformerFactoryImpl;
import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.components.AttributeDeclaration;
import com.zalmefen.lib.schema.components.AttributeUse;
import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.ComplexTypeDefinition;
import com.zalmefen.lib.schema.components.ElementDeclaration;
import com.zalmefen.lib.schema.components.Facet;
import com.zalmefen.lib.schema.components.FundamentalFacets;
import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.SimpleTypeDefinition;
import com.zalmefen.lib.schema.components.TypeDefinitionBase;
import com.zalmefen.lib.schema.components.Wildcard;
import com.zalmefen.lib.schema.components.impl0.LoaderImpl;
import com.zalmefen.lib.schema.regular.RegularExpression;
import com.zalmefen.lib.schema.regular.RegularExpressionException;
import com.zalmefen.lib.xml.dom.DOM;
import com.zalmefen.lib.xml.parser.ActiveXMLParser;
import com.zalmefen.lib.xml.parser.DocHandler;
import com.zalmefen.lib.xml.parser.ParserException;
import com.zalmefen.lib.xml.parser.SystemProperties;
import com.zalmefen.lib.xml.parser.XMLParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Instances hold mutable caches and error state that every validate call on the same object
 * shares.
 */
public class Validator {
	/**
	 * Cache from pattern facet string to compiled RegularExpression, filled by
	 * getRegularExpression and kept for the life of the instance, so each distinct pattern is
	 * compiled once per Validator.
	 */
	private Hashtable regularExpressionsMapping;
	/**
	 * Pool holding at most one idle ComplexTypeDisperser per ComplexTypeDefinition. useDisperser
	 * removes the entry while it is in use and reuseDisperser puts it back after a reset, so
	 * nested elements of the same type get separate dispersers.
	 */
	private Hashtable dispersersMapping;
	/**
	 * Every failure message is appended here and nothing in this class removes entries, so a
	 * second validate call on the same instance also reports the earlier messages.
	 */
	private Vector validationErrorsCollector;
		/**
		 * extractSchema takes its entity resolver from this parser, so setParser must be called
		 * before the validate overloads that take only a stream or source; when set, it is also
		 * handed to each ActiveXMLParser.
		 */
		private XMLParser xmlParser = null;
		private DocHandler docHandler = null;
		/**
		 * Parallel to externalSchemaNamespaces: entry i is the location of the schema whose target
		 * namespace must equal namespace i. Both arrays must have the same length or retrieveNodes
		 * throws IllegalArgumentException.
		 */
		private String[] externalSchemaLocations = null;
		private String[] externalSchemaNamespaces = null;
		/**
		 * Optional location of a schema without targetNamespace, appended by extractSchema after
		 * the namespaced ones.
		 */
		private String externalNoNamespaceSchemaLocation = null;

	/**
	 * Creates the empty cache, pool and error list; parser, handler and external schema settings
	 * stay null until their setters run.
	 */
	public Validator() {
		regularExpressionsMapping = new Hashtable();
		dispersersMapping = new Hashtable();
		validationErrorsCollector = new Vector();
	}
	
		public void setParser(XMLParser xmlParser) {
			this.xmlParser = xmlParser;
		}
		
		public void setDocHandler(DocHandler docHandler) {
			this.docHandler = docHandler;
		}
		
		/**
		 * Keeps the given arrays themselves, not copies, and extractSchema reads them on every
		 * call.
		 */
		public void setExternalSchemas(String[] namespaces, String[] locations) {
			externalSchemaLocations = locations;
			externalSchemaNamespaces = namespaces;
		}
		
		public void setExternalNoNamespaceSchema(String location) {
			externalNoNamespaceSchemaLocation = location;
		}
//=======================================================================================================================
		private Schema extractSchema() throws SchemaException, ParserException {
			// The no-namespace schema is added as the last entry, with a null namespace. In
			// retrieveNodes, a null namespace accepts only a schema document that has no
			// targetNamespace. Local copies of both fields are replaced with the longer arrays.
			String[] schemaLocations = externalSchemaLocations;
			String[] schemaNamespaces = externalSchemaNamespaces;
			if(externalNoNamespaceSchemaLocation != null) {
				// Example: two namespaced schemas plus a no-namespace one give arrays of length 3,
				// with the no-namespace location and a null namespace at index 2.
				String[] locs = new String[externalSchemaLocations.length + 1];
				String[] namsps = new String[externalSchemaNamespaces.length + 1];
				System.arraycopy(externalSchemaLocations, 0, locs, 0, externalSchemaLocations.length);
				System.arraycopy(externalSchemaNamespaces, 0, namsps, 0, externalSchemaNamespaces.length);
				locs[locs.length - 1] = externalNoNamespaceSchemaLocation;
				namsps[namsps.length - 1] = null;
				schemaLocations = locs;
				schemaNamespaces = namsps;
			}
			// The result has one more slot than there are locations. That slot and any location
			// whose document failed the namespace test stay null and are dropped below, so nodes
			// and locations remain index-aligned.
			Node[] nodes = retrieveNodes(schemaNamespaces, schemaLocations, xmlParser.getEntityResolver());
			//if retrieveNodes returns null values for some locations, remove them from locations
			Vector nonNullNodes = new Vector();
			Vector nonNullLocations = new Vector();
			for(int i = 0; i < nodes.length; i++) {
				if(nodes[i] != null) {
					nonNullNodes.add(nodes[i]);
					nonNullLocations.add(schemaLocations[i]);
				}
			}
			
			Node[] convertedNodes = new Node[nonNullNodes.size()];
			String[] convertedLocations = new String[nonNullLocations.size()];
			// Copies the filtered entries into two arrays of equal length, since the loader takes
			// locations and nodes as matching arrays.
			for(int i = 0; i < nonNullNodes.size(); i++) {
				convertedNodes[i] = (Node)nonNullNodes.get(i);
				convertedLocations[i] = (String)nonNullLocations.get(i);
			}
			nodes = convertedNodes;
			schemaLocations = convertedLocations;
				
			// The loader gets the same resolver that was used to fetch the root schema documents.
			LoaderImpl loader = new LoaderImpl();
			loader.setEntityResolver(xmlParser.getEntityResolver());
			Schema schema = loader.load(schemaLocations, nodes);
			return schema;
		} 
//=======================================================================================================================
		public boolean validate(InputStream xmlInputStream) throws SchemaException, ParserException {
			Schema schema = extractSchema();
			return validate(xmlInputStream, schema);
		}
//=======================================================================================================================
		public boolean validate(InputSource xmlInputSource) throws SchemaException, ParserException {
			Schema schema = extractSchema();
	        if(xmlParser.getActiveParse()) xmlParser.finalizeActiveParse();
			return validate(xmlInputSource, schema);
		}
//=======================================================================================================================
	private static Node[] retrieveNodes(String[] namespaces, String[] locations, EntityResolver eres) throws SchemaException {
		// Sized locations.length + 1, so the last slot is always left null.
		Node[] nodes = new Node[locations.length + 1];
		if(namespaces.length != locations.length) throw new IllegalArgumentException();
		for(int i = 0; i < locations.length; i++) {
			StreamSource ss = null;
			try {
				// The public id is passed as null; only the location is offered, as the system id.
				InputSource is = eres.resolveEntity(null, locations[i]);
				if (is == null) throw new SAXException("Cannot resolve enitity "+
									   locations[i]+
									  ". If you are using a DefaultHandler, "+
									  "be sure to implement the resolveEntity(String publicId, String systemId) method.");
				InputStream ins = is.getByteStream();
				Reader r = is.getCharacterStream();
				String sysId = is.getSystemId();
				/*InputSource can contain byte stream or 
				character stream or system ID*/
				if (r != null) ss = new StreamSource(r, sysId);
				else if (ins != null) ss = new StreamSource(ins, sysId);
				else if (sysId != null) ss = new StreamSource(sysId);
				if (ss == null)  throw new SAXException("Entity resolved to an InputSource, "+
														"whose InputStream, CharacterStream and SystemId are all null.");	
			} catch(SAXException e) {
				throw new SchemaException(e);
			} catch(IOException e) {
				throw new SchemaException(e);
			}
			Node n = parseToDOM(ss);
			DOM.getNamespaceMappingsInScope(n);
			// DOM getAttribute returns an empty string, not null, for an absent attribute, so the
			// empty-string tests below are what detect a schema without targetNamespace.
			String targetNamespace = ((Document)n).getDocumentElement().getAttribute("targetNamespace");
			// The three clauses reduce to two rules. A null expected namespace accepts only a
			// document whose targetNamespace is empty; a non-null one accepts only a non-empty
			// targetNamespace equal to it. Example: expected "urn:a" keeps a document with
			// targetNamespace "urn:a" and drops one with "urn:b" or none; an expected empty string
			// never matches.
			if((targetNamespace != null && !targetNamespace.equals("") || namespaces[i] == null) && (namespaces[i] != null || targetNamespace == null || targetNamespace.equals("")) && (namespaces[i] == null || namespaces[i].equals(targetNamespace)))
				nodes[i] = n;
		}
		return nodes;
	}
//=======================================================================================================================
	public boolean validate(String xmlPath, String xsdPath) throws SchemaException, ParserException {
		FileInputStream xmlinputStream= null;
		try {
			xmlinputStream = new FileInputStream(xmlPath);
		} catch(FileNotFoundException fileNotFoundExc) {
			// A missing instance file is reported as IllegalArgumentException rather than as a
			// ParserException.
			throw new IllegalArgumentException("File "+xmlPath+" does not exists.");
		}
		try {
			return validate(xmlinputStream, xsdPath);
		} finally {
			try {
				xmlinputStream.close();
			} catch(IOException e) {
				// The result of the validation is kept.
			}
		}
	}
//=======================================================================================================================
	public boolean validate(InputStream xmlInputStream, String xsdPath) throws SchemaException, ParserException {
		if(xsdPath == null) throw new IllegalArgumentException("xsdPath is null");
		LoaderImpl loader = new LoaderImpl();
		Schema schema = loader.load(parseToDOM(new StreamSource(xsdPath)));
		return validate(xmlInputStream, schema);
	}
//=======================================================================================================================
	public boolean validate(InputStream xmlInputStream, Schema schema) throws SchemaException, ParserException {
		if(schema == null) throw new IllegalArgumentException();
		ActiveXMLParser parser = new ActiveXMLParser(xmlInputStream);
			if(xmlParser != null) parser.setParser(xmlParser);
			if(docHandler != null) parser.setDocHandler(docHandler);
		parser.begin();		
		boolean result = validate(parser, schema);
		return result;
	}
//=======================================================================================================================
	public boolean validate(InputSource xmlInputSource, Schema schema) throws SchemaException, ParserException {
		// Same flow as the InputStream overload, with the event parser built from an InputSource.
		if(schema == null) throw new IllegalArgumentException();
		ActiveXMLParser parser = new ActiveXMLParser(xmlInputSource);
			if(xmlParser != null) parser.setParser(xmlParser);
			if(docHandler != null) parser.setDocHandler(docHandler);
		parser.begin();		
		boolean result = validate(parser, schema);
		return result;
	}
//=======================================================================================================================
	private boolean validate(ActiveXMLParser parser, Schema schema) throws ParserException, SchemaException {
		int parseCode = -1;
		// Indexed path of the current element, such as /a[1]/b[2]; it appears in messages and is
		// the key for pending xsi:nil elements.
		String xPath = "";
		// Last step of the most recently closed sibling, such as b[1]. It is null right after a
		// start tag, so a first child always gets index 1.
		String lastElementAndIndex = null;
		
		Stack elementDeclrStack = new Stack();
			//each element declaration will be pushed onto elementDeclrStack
		Stack dispersersStack = new Stack();
			//each current complex disperser will be stored in dispersersStack
		Vector nillableElementsCollector = new Vector();
			//each nillable element, whose attribute nill has been found, will be stored here
		ComplexTypeDisperser disperser = null; //current disperser
		Base base = null; /*will contain base instance(top level, local) corresponding
							to currently parsed element declaration.*/
							
		while((parseCode = parser.next()) != 6) {
			if(parseCode == 1) {
				
				//starting tag
				String localName = parser.getLocalName();
				String uri = parser.getURI();
				// Only the immediately preceding closed sibling is compared. Example: inside
				// /a[1], after b closes lastElementAndIndex is b[1]. A new b then gives
				// /a[1]/b[2], a c gives /a[1]/c[1], and a b after that c gives /a[1]/b[1] again.
				if(lastElementAndIndex != null) {
					StringTokenizer helperTokenizer = new StringTokenizer(lastElementAndIndex, "[]");
					String lastElementName = helperTokenizer.nextToken();
					if(lastElementName.equals(localName)) {
						int index = Integer.parseInt(helperTokenizer.nextToken());
						xPath += "/"+localName+"["+(index+1)+"]"; //if another tag of same name is found(brother)
					}	else {
						xPath += "/"+localName+"[1]"; //if newly tag name is found
					}
					lastElementAndIndex = null;
				}	else {
						xPath += "/"+localName+"[1]";
					}
				
				// With no disperser yet, the element is the first one seen and must match a
				// top-level declaration.
				if(disperser == null) {
							//if disperser does not exist, track top level element declaration
					base = schema.getTopLevelElementDeclaration(uri, localName);
					if(base == null) {
						validationErrorsCollector.add("Doc element "+xPath+" is not declared in schema.");
						return false;
					}
				}	else {
						// The top of the stack is still the parent's declaration here, because the
						// current element has not been pushed yet.
						if(!elementDeclrStack.empty() && ((ElementDeclaration)elementDeclrStack.peek()).getTypeDefinition() instanceof SimpleTypeDefinition) {
							validationErrorsCollector.add("Element "+xPath+" is not allowed in an element of simple type.");
							return false;
						}
						// The parent's disperser is advanced with this child; a null result is
						// treated as an undeclared child.
						DisperserChildMappingStructure childMappingStr = disperser.switchState(uri, localName);
						if(childMappingStr == null) {
							validationErrorsCollector.add("Element "+xPath+" is not declared in schema.");
							return false;
						}
						base = childMappingStr.getBase();
					}
				ElementDeclaration elementDeclr = null;
				// A child matched through a wildcard must have a namespace the wildcard admits and
				// a top-level declaration, which then supplies its type.
				if(base instanceof ElementDeclaration) {
					elementDeclr = (ElementDeclaration)base;
				}	else if(base instanceof Wildcard) {
						boolean wildcardValidation = validateWildcard((Wildcard)base, uri);
						if(!wildcardValidation) {
							validationErrorsCollector.add("Wildcard associated with element "+xPath+" is not valid.");
							return false;
						}
						elementDeclr = schema.getTopLevelElementDeclaration(uri, localName);
						if(elementDeclr == null) {
							validationErrorsCollector.add("Element "+xPath+" is not declared in schema");
							return false;
						}
					}
				TypeDefinitionBase typeDefBase = null;
				String[] xsiAttributes = checkForXsiAttributes(parser); 
					/*xsiAttributes:
						[0] : URI of the type given in xsi:type
						[1] : local name of the type given in xsi:type
						[2] : value of xsi:nil*/
				typeDefBase = (xsiAttributes[0] == null ? elementDeclr.getTypeDefinition() : schema.getTopLevelTypeDefinition(xsiAttributes[0], xsiAttributes[1]));
				if(typeDefBase == null) {
					validationErrorsCollector.add("Element "+xPath+" has no top level type definition in schema.");
					return false;
				}
				// The path is recorded so the end-tag branch, which sees the same xPath, can apply
				// the nil rules.
				if(xsiAttributes[2] != null && xsiAttributes[2].equals("true")) {
					nillableElementsCollector.add(xPath);
					//this element has nillable attribute with value "true". It will be processed 
						//later on
				}
				// The declaration is pushed for every element, simple or complex, so each end tag
				// pops exactly one entry.
				elementDeclrStack.push(elementDeclr);
					/*on element close, element declaration will be popped 
						from stack and validated*/
				if(typeDefBase instanceof SimpleTypeDefinition) {
					// A simple-typed element may carry only schema-instance and xml-prefixed attributes.
					Attributes simpleAttribs = parser.getAttributes();
					for(int i = 0; i < simpleAttribs.getLength(); i++) {
						if(!"http://www.w3.org/2001/XMLSchema-instance".equals(simpleAttribs.getURI(i)) && !simpleAttribs.getQName(i).startsWith("xml")) {
							validationErrorsCollector.add("Attribute "+xPath+"@"+simpleAttribs.getLocalName(i)+" is not declared in schema.");
							return false;
						}
					}
				}
				// The parent's disperser is saved before a new one takes over for this type. The
				// end-tag branch pops it back, so the disperser stack follows the nesting of
				// complex elements.
				if(typeDefBase instanceof ComplexTypeDefinition) {
					if(disperser != null) 
						dispersersStack.push(disperser);
					disperser = useDisperser((ComplexTypeDefinition)typeDefBase);
					// Attributes of a complex type are checked against its attribute uses.
					boolean attributesValidation = validateAttributes((ComplexTypeDefinition)typeDefBase, parser, xPath);
					if(!attributesValidation) {
						validationErrorsCollector.add("Attributes associated with element "+xPath+" are not valid.");
						return false;
					}
				}	
			}	else if(parseCode == 2) {
					// Pops the declaration pushed by the matching start tag.
					ElementDeclaration elementDeclr = (ElementDeclaration)elementDeclrStack.pop();
					TypeDefinitionBase typeDefBase = elementDeclr.getTypeDefinition();
					// The entry is removed so that a later element closing at the same path is not
					// treated as nil.
					boolean hasAttribXsiNill = nillableElementsCollector.contains(xPath);
					if(hasAttribXsiNill) {
						nillableElementsCollector.remove(xPath);
					}
					if(typeDefBase instanceof SimpleTypeDefinition) {
						// For a nillable element marked nil, the parser's value must be empty;
						// otherwise the value is checked against the simple type.
						String elementValue = parser.getValue();
						if(elementDeclr.isNillable() && hasAttribXsiNill) {
							if(!elementValue.equals("")) {
								validationErrorsCollector.add("Element "+xPath+" is not valid with respect to it's nillable declaration.");
								return false;
							}	
						}	else {
								boolean simpleTypeValidation = validateSimpleType((SimpleTypeDefinition)typeDefBase, elementValue, xPath);
								if(!simpleTypeValidation) {
									validationErrorsCollector.add("Element "+xPath+" is not valid with respect to it's simple type definition.");
									return false;
								}
							}
					}	else {
							if(elementDeclr.isNillable() && hasAttribXsiNill) {
								// A complex element marked nil must close with its disperser still
								// in the starting state; otherwise its content model must have
								// reached a final state.
								if(!disperser.isInStartingState()) {
									validationErrorsCollector.add("Element "+xPath+" is not valid with respect to it's nillable declaration.");
									return false;
								}
							}	else {
									if(!disperser.isInFinalState()) {
										validationErrorsCollector.add("Element "+xPath+" is not valid with respect to it's complex type definition.");
										return false;
									}
								}
							// The finished disperser is reset and returned to the pool before the
							// parent's one is restored; with an empty stack the current disperser
							// stays in place.
							reuseDisperser((ComplexTypeDefinition)typeDefBase, disperser);
							if(!dispersersStack.empty())
								disperser = (ComplexTypeDisperser)dispersersStack.pop();
					}
					// Removes the last step and remembers it for sibling numbering. Example:
					// /a[1]/b[2] leaves xPath as /a[1] and lastElementAndIndex as b[2].
					int index = xPath.lastIndexOf("/");
					lastElementAndIndex = xPath.substring(index+1);
					xPath = xPath.substring(0, index);
				}
				
	    }
		return true;
	}
//=======================================================================================================================
	private String[] checkForXsiAttributes(ActiveXMLParser parser) {
		// The loop stops as soon as both "type" and "nil" have been found in the schema-instance
		// namespace. If either is absent, its entries stay null.
		String[] result = new String[3];
		/*xsiAttributes:
			[0] : URI of the type given in xsi:type
			[1] : local name of the type given in xsi:type
			[2] : value of xsi:nil*/
		Attributes attribs = parser.getAttributes();
		boolean detectAny = false;
		boolean detectNil = false;
		int attribsCount = attribs.getLength();
		for(int i = 0; i < attribsCount; i++) {
			String localName = attribs.getLocalName(i);
			if(attribs.getURI(i).equals("http://www.w3.org/2001/XMLSchema-instance")) {
				String attribValue = attribs.getValue(i);
				if(localName.equals("type")) {
					String[] prefixAndType = getPrefixAndValue(attribValue);
					String prefix = prefixAndType[0];
					if(prefix != null) {
						// A prefixed xsi:type value is resolved through the parser's in-scope
						// prefix mappings. Both an unbound prefix and no prefix give the empty
						// URI, so an unprefixed type name is looked up in no namespace.
						String uri = parser.getURI(prefix);
						result[0] = (uri == null ? "" : uri);
					}	else {
						result[0] = "";
					}
					result[1] = prefixAndType[1];
					detectAny = true;
					if(detectNil)	return result;
				}	else if(localName.equals("nil")) {
						result[2] = attribValue;
						detectNil =	true;
						if(detectAny) return result;
					}
			}
		}
		return result;
	}
//=======================================================================================================================
	private String[] getPrefixAndValue(String value) {
		String[] result = new String[2];
		int index = value.indexOf(":");
		if(index >= 0) {
			result[0] = value.substring(0, index);
			result[1] = value.substring(index+1);
		}	else {
				result[1] = value;
			}
		return result;
	}

//=======================================================================================================================
	private void reuseDisperser(ComplexTypeDefinition complexTypeDef, ComplexTypeDisperser disperser) {
		disperser.reset();
		dispersersMapping.put(complexTypeDef, disperser);
	}
//=======================================================================================================================
	private ComplexTypeDisperser useDisperser(ComplexTypeDefinition complexTypeDef) {
		ComplexTypeDisperser disperser = null;
		if(dispersersMapping.containsKey(complexTypeDef)) {
			disperser = (ComplexTypeDisperser)dispersersMapping.get(complexTypeDef);
			dispersersMapping.remove(complexTypeDef);
		}	else {
				disperser = new ComplexTypeDisperser(complexTypeDef); 
			}
		return disperser;
	}
//=======================================================================================================================
	/*throws SchemaException due to regular expression parsing exception or general schema problems*/
	private boolean validateSimpleType(SimpleTypeDefinition simpleTypeDef, 
									   String value,
									   String xPath) throws SchemaException {
									   
		// Starts as true, so a list value with no items and a union with no members both pass.
		boolean result = true;
		if(simpleTypeDef.isVarietyList()) {
			SimpleTypeDefinition listMememberTypeDef = simpleTypeDef.getItemTypeDefinition();
			// Items are split on the space character; runs of spaces yield no empty items. Each
			// item is checked against the item type, and the first bad item fails the whole list.
			StringTokenizer listMemebersTokenizer = new StringTokenizer(value, " ");
			String listMemeberValue;
			while(listMemebersTokenizer.hasMoreElements()) {
				listMemeberValue = listMemebersTokenizer.nextToken();
				result = validateSimpleType(listMememberTypeDef, listMemeberValue, xPath);
				if(!result) {
					validationErrorsCollector.add("Value "+listMemeberValue+" associated with list type definition of element "+xPath+", is not valid with respect to this list members simple type definition.");
					return false;
				}
			}
		}	else if(simpleTypeDef.isVarietyUnion()) {
				// Members are tried in order and the first match wins. Messages added by members
				// that failed before the match stay in the error list.
				Vector unionMemebersTypeDefCollector = new Vector();
				simpleTypeDef.getMemberTypeDefinitions(unionMemebersTypeDefCollector);
				for(int i = 0; i < unionMemebersTypeDefCollector.size(); i++) {
					SimpleTypeDefinition unionMemeberTypeDef = (SimpleTypeDefinition)unionMemebersTypeDefCollector.get(i);
					result = validateSimpleType(unionMemeberTypeDef, value, xPath);
					if(result) break;
				}
				if(!result) validationErrorsCollector.add("Value "+value+" is not valid with respect to any simple type definition, associated with union type definitio of element "+xPath+".");
			}	else if(simpleTypeDef.isVarietyAtomic()) {
					Object fundamentalFacetsParseObj = null;
					FundamentalFacets fundamentalFacets = simpleTypeDef.getFundamentalFacets();
					if(fundamentalFacets != null) {
						// A null parse result means the value is outside the lexical space. The
						// parsed object is reused below by the length and range facets.
						fundamentalFacetsParseObj = fundamentalFacets.parse(value);
						if(fundamentalFacetsParseObj == null) {
							validationErrorsCollector.add("Value "+value+" of element "+xPath+" does not belong to lexical space of element simple type definition.");
							return false;
						}
					}
					Facet[] facets = simpleTypeDef.getFacetsArray();
					boolean patternPresent = false;
					boolean patternValidation = false;
					boolean enumerationPresent = false;
					boolean enumerationValidation = false;
					// Pattern facets are combined with OR, and so are enumeration facets, so one
					// matching facet of each kind suffices. Every other facet must hold and
					// returns false as soon as it fails. A failing pattern or enumeration adds a
					// message until some facet of that kind has matched.
					for(int i = 0; i < facets.length; i++) {
						Facet facet = facets[i];
						String facetValue = facet.getValue();
						String facetName = facet.getName();
						if(facetName.equals("pattern")) {
							if(!patternPresent) patternPresent = true;
							patternValidation = patternValidation || validatePattern(facetValue, value);
							if(!patternValidation) validationErrorsCollector.add("Facet pattern with value "+facetValue+" is not valid with respect to simple type definition of element "+xPath+".");
						}	else if(facetName.equals("enumeration")) {
								if(!enumerationPresent) enumerationPresent = true;
								enumerationValidation = enumerationValidation || validateEnumeration(fundamentalFacets, facetValue, value);
								if(!enumerationValidation) validationErrorsCollector.add("Facet enumeration with value "+facetValue+" is not valid with respect to simple type definition of element "+xPath+".");
							}	else if(facetName.equals("length")) {
									// isVarietyList is false inside the atomic branch, so the
									// length is counted on a byte array for binary parse results
									// and on the string form otherwise.
									result = validateLength(fundamentalFacetsParseObj, simpleTypeDef.isVarietyList(), facetValue);
									if(!result) {
										validationErrorsCollector.add("Facet length with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
										return false;
									}
								}	else if(facetName.equals("minLength")) {
										result = validateMinLength(fundamentalFacetsParseObj, simpleTypeDef.isVarietyList(), facetValue);
										if(!result) {
											validationErrorsCollector.add("Facet minLength with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
											return false;
										}
									}	else if(facetName.equals("maxLength")) {
											result =validateMaxLength(fundamentalFacetsParseObj,simpleTypeDef.isVarietyList(), facetValue);
											if(!result) {
												validationErrorsCollector.add("Facet maxLength with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
												return false;
											}
										}	else if(facetName.equals("minExclusive")) {
												result = validateMinExclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
												if(!result) {
													validationErrorsCollector.add("Facet minExclusive with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
													return false;
												}
											}	else if(facetName.equals("maxExclusive")) {
													result = validateMaxExclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
													if(!result) {
														validationErrorsCollector.add("Facet maxExclusive with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
														return false;
													}
												}	else if(facetName.equals("minInclusive")) {
														result = this.validateMinInclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
														if(!result) {
															validationErrorsCollector.add("Facet minInclusive with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
															return false;
														}
													}	else if(facetName.equals("maxInclusive")) {
															result = this.validateMaxInclusive(fundamentalFacets, fundamentalFacetsParseObj, facetValue);
															if(!result) {
																validationErrorsCollector.add("Facet maxInclusive with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
																return false;
															}
														}	else if(facetName.equals("totalDigits")) {
																result = this.validateTotalDigits(facetValue, value);
																if(!result) {
																	validationErrorsCollector.add("Facet totalDigits with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
																	return false;
																}
															}	else if(facetName.equals("fractionDigits")) {
																	result = this.validateFractionDigits();
																	if(!result) {
																		validationErrorsCollector.add("Facet fractionDigits with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
																		return false;
																	}
																}	else if(facetName.equals("whitespace")) {
																		result = this.validateWhitespace();
																		if(!result) {
																			validationErrorsCollector.add("Facet whitespace with value "+facetValue+" which is associated with element "+xPath+" is not valid.");
																			return false;
																		}
																	}
					}
				// Example: with patterns p1 and p2, where only p2 matches, patternValidation ends
				// true and the value passes, even though p1 added a message.
				result = result && (patternValidation || !patternPresent) && (enumerationValidation || !enumerationPresent);
			}
			return result;
	}
//=======================================================================================================================		
	private boolean validatePattern(String regularExpression, String value) throws RegularExpressionException	{
			return getRegularExpression(regularExpression).matches(value);	
	}
//=======================================================================================================================
	private RegularExpression getRegularExpression(String regularExpression) throws RegularExpressionException {
			RegularExpression result = (RegularExpression)regularExpressionsMapping.get(regularExpression);
			if(result == null) {
				result = new RegularExpression(regularExpression);
				regularExpressionsMapping.put(regularExpression, result);
			}
			return result;
	}
//=======================================================================================================================
	private boolean validateEnumeration(FundamentalFacets fundamentalFacets, String enumerationValue,  String value) {
		return fundamentalFacets.equal(fundamentalFacets.parse(enumerationValue), fundamentalFacets.parse(value));
	}
//=======================================================================================================================
	private int getLengthDependingOnType(Object fundamentalFacetsParseObj, boolean isList) throws SchemaException {
		if((fundamentalFacetsParseObj instanceof byte[]) || isList) {
			return ((byte[])fundamentalFacetsParseObj).length;
		}
		return fundamentalFacetsParseObj.toString().length();
	}
//=======================================================================================================================
	private boolean validateLength(Object fundamentalFacetsParseObj, boolean isList, String facetValue) throws SchemaException {
		return getLengthDependingOnType(fundamentalFacetsParseObj, isList) == Integer.parseInt(facetValue);
	}
//=======================================================================================================================
	private boolean validateMinLength(Object fundamentalFacetsParseObj, boolean isList, String facetValue) throws SchemaException	{
		return getLengthDependingOnType(fundamentalFacetsParseObj, isList) >= Integer.parseInt(facetValue);
	}
//=======================================================================================================================
	private boolean validateMaxLength(Object fundamentalFacetsParseObj, boolean isList, String facetValue) throws SchemaException {
		return getLengthDependingOnType(fundamentalFacetsParseObj, isList) <= Integer.parseInt(facetValue);
	}
//=======================================================================================================================
	private boolean validateMinExclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue) {
		if(fundamentalFacets.isNumeric()) {
			return fundamentalFacets.less(fundamentalFacets.parse(facetValue), fundamentalFacetsParseObj);
		}
		return true;
	}
//=======================================================================================================================
	private boolean validateMaxExclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue)	{
		if(fundamentalFacets.isNumeric()) {
			return fundamentalFacets.less(fundamentalFacetsParseObj, fundamentalFacets.parse(facetValue));
		}
		return true;
	}
//=======================================================================================================================
	private boolean validateMinInclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue)	{
		if(fundamentalFacets.isNumeric()) {		
			return !fundamentalFacets.less(fundamentalFacetsParseObj, fundamentalFacets.parse(facetValue));
		}
		return true;
	}
//=======================================================================================================================
	private boolean validateMaxInclusive(FundamentalFacets fundamentalFacets, Object fundamentalFacetsParseObj, String facetValue)	{
		if(fundamentalFacets.isNumeric()) {
			return !fundamentalFacets.less(fundamentalFacets.parse(facetValue), fundamentalFacetsParseObj);
		}
		return true;
	}
//=======================================================================================================================
	private boolean validateTotalDigits(String facetValue, String value) {
		int facetIntValue = Integer.parseInt(facetValue);
		int charCounter = 0;
		int valueLength = value.length();
		// Leading zeros of the integer part and trailing zeros of the fraction are not counted.
		// "-012.50" counts 3, "0.05" counts 2.
		int end = valueLength;
		int point = value.indexOf('.');
		if(point >= 0) {
			while(end > 0 && value.charAt(end - 1) == '0') end--;
		}
		boolean significant = false;
		for(int i = 0; i < end; i++) {
			char ch = value.charAt(i);
			if(ch >= '0' && ch <= '9') {
				// A zero becomes significant once a nonzero digit has been seen or when it lies
				// after the point. The sign and the point are not digits and are skipped.
				if(ch != '0' || (point >= 0 && i > point)) significant = true;
				if(significant) charCounter++;
			}
		}
		return charCounter <= facetIntValue;
	}
//=======================================================================================================================
	private boolean validateFractionDigits() {
		return true;
	}
//=======================================================================================================================
	private boolean validateWhitespace() {
		return true;
	}
//=======================================================================================================================
	private boolean validateAttributes(ComplexTypeDefinition complexTypeDef, ActiveXMLParser parser, String xPath) throws SchemaException {
		AttributeUse[] attribUses = complexTypeDef.getAttributeUsesArray();
		Attributes attribs = parser.getAttributes();
		int attribsCount = attribs.getLength();
		// Marks attributes already matched, so a second use cannot claim the same attribute and
		// the wildcard pass skips it.
		boolean[] processedAttribs = new boolean[attribsCount];
		
		for(int i = 0; i < attribUses.length; i++) {
			AttributeUse attribUse = attribUses[i];
			AttributeDeclaration attribDeclr = attribUse.getAttributeDeclaration();
			String attribUri = attribDeclr.getTargetNamespace();
			String attribName = attribDeclr.getName();
			String attribXPath = xPath+"@"+attribName;
			int attribIndex = 0;
			for(attribIndex = 0; attribIndex < attribsCount; attribIndex++) { 
				if(processedAttribs[attribIndex]) continue;
				String processingAttribUri = attribs.getURI(attribIndex);
				String processingAttribName = attribs.getLocalName(attribIndex);
				if(processingAttribUri.equals(attribUri) && processingAttribName.equals(attribName)) {
					processedAttribs[attribIndex] = true;
					boolean attribValidationResult = validateAttribute(attribDeclr, attribs.getValue(attribIndex), attribXPath);
					if(!attribValidationResult) {
						validationErrorsCollector.add("Attribute "+attribXPath+" is not valid.");
						return false;
					}
					break;
				}
			}
			// attribIndex reaches attribsCount only when the loop ran out without a match; a break
			// leaves it below the count.
			if(attribIndex == attribsCount) 
				if(attribUse.isRequired()) {
					validationErrorsCollector.add("Attribute "+attribXPath+" is declared as required, but not defined in xml.");
					return false;
				}
		}
		
		Wildcard attribWildcard = complexTypeDef.getAttributeWildcard();
		for(int i = 0; i < attribsCount; i++) {
			String attribLocalName = attribs.getLocalName(i);
			String attribXPath = xPath+"@"+attribLocalName;
			if(processedAttribs[i]) continue;
			// Leftover attributes are skipped without a wildcard check if they are in the
			// schema-instance namespace or if their qualified name starts with "xml". All other
			// leftovers need an attribute wildcard that
			// admits their namespace.
			if(!"http://www.w3.org/2001/XMLSchema-instance".equals(attribs.getURI(i)) && 
				!attribs.getQName(i).startsWith("xml")) {
						if(attribWildcard == null) {
							validationErrorsCollector.add("Attribute "+attribXPath+" is not declared in schema.");
							return false;
						}
						boolean wildcardValidation = validateWildcard(attribWildcard, attribs.getURI(i));
						if(!wildcardValidation) {
							validationErrorsCollector.add("Wildcard, associated with attribute "+attribXPath+", is not valid.");
							return false;
						}
					}
			processedAttribs[i] = true;
		}
		return true;
	}
//=======================================================================================================================
	private boolean validateWildcard(Wildcard wildcard, String uri) {
		if(wildcard.isNamespaceConstraintAny()) return true;
		String constraintNegated = wildcard.getNamespaceConstraintNegated();
		if(constraintNegated != null) { 
			if(uri.equals(constraintNegated)) return false; 
			if(uri.length() == 0) return false; //a negated constraint also excludes the empty namespace
			return true;
		}
		String[] namespaceCostrMembers = wildcard.getNamespaceConstraintMembersAsArray();
		boolean uriBelongToCostrMembers = false;
		for(int i = 0; i < namespaceCostrMembers.length; i++) {
			if(uri.equals(namespaceCostrMembers[i])) {
				uriBelongToCostrMembers = true;
				break;
			}
		}
		if(!uriBelongToCostrMembers) return false;
		return true;
	}
//=============================================================================================================================
private boolean validateAttribute(AttributeDeclaration attrDeclr, String value, String xPath) throws SchemaException, RegularExpressionException {
	if(attrDeclr == null) {
		validationErrorsCollector.add("Attribute "+xPath+" is not declared in schema.");
		return false;
	}
	
	// The attribute type is read as a SimpleTypeDefinition; a null type fails the attribute.
	SimpleTypeDefinition attributeTypeDef = (SimpleTypeDefinition)attrDeclr.getTypeDefinition();
	if(attributeTypeDef == null) {
		validationErrorsCollector.add("Simple type of attribute "+xPath+" is not defined in schema.");
		return false;
	}
	boolean typeValidationResult = validateSimpleType(attributeTypeDef, value, xPath);
	if(!typeValidationResult) {
		validationErrorsCollector.add("Attribute "+xPath+" is not valid with respect to it's simple type definition.");
		return false;
	}
	String valueConstraintFixed = attrDeclr.getValueConstraintFixed();
	if(valueConstraintFixed != null) {
		FundamentalFacets fundamentalFacets = attributeTypeDef.getFundamentalFacets();
		Object actualValue = fundamentalFacets.parse(value);
		Object fixedValue = fundamentalFacets.parse(valueConstraintFixed);
		// A value that does not parse fails the fixed-value check without equal being consulted.
		if(actualValue == null || !fundamentalFacets.equal(actualValue, fixedValue)) {
			validationErrorsCollector.add("Attribute "+xPath+" is not valid with respect to it's fixed value "+valueConstraintFixed+".");
			return false;
		}
	}
	return true;
}
//=======================================================================================================================
	public void displayErrors() {
		for(int i = 0; i < validationErrorsCollector.size(); i++) {
			System.out.println("[Validation Error] : "+validationErrorsCollector.get(i));
		}
	}
//=======================================================================================================================
	public String[] getErrors() {
		String[] errors = new String[validationErrorsCollector.size()];
		validationErrorsCollector.copyInto(errors);
		return errors;
	}
//=======================================================================================================================	
	private static Node parseToDOM(Source source) throws SchemaException {
		if(source == null) return null;
		Transformer transformer = createTransformer();

		DOMResult result = new DOMResult();
		try {
			transformer.transform(source, result);
		} catch(Exception e) {
			throw new SchemaValidationException(e);
		}

		return result.getNode();
	}
//=======================================================================================================================
	private static Transformer createTransformer() throws SchemaException {
		Transformer transformer = null;
		try {
			String factoryPropertyName = TransformerFactory.class.getName();
			String factoryImplName = TransformerFactoryImpl.class.getName();
	
					SystemProperties.setProperty(factoryPropertyName, factoryImplName);

			TransformerFactory tf = TransformerFactory.newInstance();
			transformer = tf.newTransformer();
		} catch(TransformerException te) {
			throw new SchemaException(te);
		}
		return transformer;
	}
//=======================================================================================================================
  public static void main(String[] args) throws Exception {
  	Validator validator = new Validator();
  	// Runs one file-based validation and prints the result, then the collected messages.
  	System.out.println("Validation : "+validator.validate("D:/xml/examples/schema/n.xml", "d:/xml/examples/schema/n.xsd"));
    validator.displayErrors();
  }
//=======================================================================================================================
}
