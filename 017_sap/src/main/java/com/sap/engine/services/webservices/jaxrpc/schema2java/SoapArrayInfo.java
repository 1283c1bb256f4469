/*
 * Works out the item type and the number of dimensions of a complex type, derived by restriction,
 * that is treated as a SOAP encoded array. The constructor runs init at once, so a built instance
 * has both fields set, or construction fails with SchemaToJavaGeneratorException. init first looks
 * for a wsdl:arrayType attribute on the DOM node of an attribute use and passes its text to
 * initWithArrayType. Failing that, it takes the first element of a sequence content model as the
 * item of a one-dimensional array.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.xml.dom.DOM;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SoapArrayInfo {

	/**
	 * Type definition of one array element; on the arrayType path it is a top-level type of the
	 * given schema.
	 */
	private TypeDefinitionBase itemType;
	/**
	 * Each '[' and each ',' adds one, so xsd:int[,][] gives 3; the sequence fallback sets 1.
	 */
	private int dimensions;

  public SoapArrayInfo(TypeDefinitionBase td, Schema schema) throws SchemaToJavaGeneratorException {
    init(td, schema);
  }

	public TypeDefinitionBase getItemType() {
		return itemType;
	}

  public int getDimensions() {
		return dimensions;
	}

	/**
	 * Public and can be run again: a successful call overwrites both fields, and the first source
	 * that matches wins and returns.
	 */
	public void init(TypeDefinitionBase td, Schema schema) throws SchemaToJavaGeneratorException {
		if (td instanceof ComplexTypeDefinition == false) {
			throw new SchemaToJavaGeneratorException("Types extending soapenc:Array should be complex types.");
		}
		ComplexTypeDefinition ctd = (ComplexTypeDefinition)td;
		if (!ctd.isDerivationMethodRestriction()) {
      throw new SchemaToJavaGeneratorException("Type soapenc:Array should only be derived by restriction.");
		}
    // Attribute uses are scanned in array order; the first whose associated DOM element carries
    // arrayType in the WSDL namespace decides everything, and the content model is then never
    // read.
    AttributeUse[] au = ctd.getAttributeUsesArray();
    if (au != null) {
      for (int i = 0; i<au.length; i++) {
        Node node = au[i].getAssociatedDOMNode();
        if (node != null && node instanceof Element) {
          Element e=(Element)node;
          if (e.hasAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType")) {
             initWithArrayType(schema, e, e.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"));
             return;
          }
        }
      }
    }
    // Fallback: only a sequence whose first particle is an element declaration qualifies. A
    // choice, an all, a leading wildcard or an empty sequence falls through to the exception
    // below.
    Particle p = ctd.getContentTypeContentModel();
    if (p != null) {
      Base term=p.getTerm();
      if (term != null && term instanceof ModelGroup) {
        ModelGroup mg = (ModelGroup)term;
        if (mg.isCompositorSequence()) {
          Particle[] pa = mg.getParticlesArray();
          if (pa != null && pa.length > 0 && pa[0].getTerm() != null && pa[0].getTerm() instanceof ElementDeclaration) {
            dimensions = 1;
            itemType = ((ElementDeclaration)pa[0].getTerm()).getTypeDefinition();
            return;
          }
        }
      }
    }
		throw new SchemaToJavaGeneratorException("Unable to find info about the item type of a soap array.");
	}

  /**
   * Parses text such as ns:Item[][]: the part before the first '[' is the item type's QName, and
   * the rest may hold only brackets and commas.
   */
  public void initWithArrayType(Schema schema, Element element, String arrayType) throws SchemaToJavaGeneratorException {
		//check the bracket of the wsdl:arrayType attribute
    int indexOfBracket = arrayType.indexOf('[');
    if (indexOfBracket == -1) throw new SchemaToJavaGeneratorException("wsdl:arrayType sould contain at least one '['");
    String qname = arrayType.substring(0, indexOfBracket);
    // Reset so the count starts fresh on a re-run; if a later check throws, dimensions may already
    // hold the new count while itemType keeps its previous value.
    dimensions = 0;
    // Counts the '[' still open, which catches a ']' with no match here and a '[' left open after
    // the loop.
    int depth = 0;
    int ls = arrayType.length();
    for (int i = indexOfBracket; i < ls; i++) {
      switch(arrayType.charAt(i)) {
        case ',' : { dimensions++; break; }
        case '[' : { dimensions++; depth++; break; }
        case ']' : {
          if (depth == 0) {
            throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, dimension specifiers ('[', ']', and ',') are not properly nested");
          } else depth--;
          break;
        }
        // Any other character, digits and spaces included, throws, so only unsized specifiers
        // parse; for x:T[,] the count goes '[' to 1, ',' to 2, and ']' brings depth back to 0,
        // giving 2.
        default:
          throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, invalid character in the dimension specifiers, '"+arrayType.charAt(i)+"'");
      }//switch()
    }//for()
		if (depth != 0) {
      throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, dimension specifiers ('[', ']', and ',') are not properly nested");
		}
		// The prefix is resolved with the element that carried the attribute; a null URI stops
		// with an error naming the prefix.
		String uri = DOM.qnameToURI(qname, element);
		String local = DOM.qnameToLocalName(qname);
		if (uri == null) {
      throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, the prefix ["+DOM.qnameToPrefix(qname)+"] cannot be resolved to uri in ["+qname+"].");
		}
		// Only top-level type definitions are looked up; a missing one throws instead of leaving
		// itemType null.
		itemType = schema.getTopLevelTypeDefinition(uri, local);
		if (itemType == null) {
      throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, the qname ["+qname+"] cannot be resolved to schema type definition.");
		}
	}

}
