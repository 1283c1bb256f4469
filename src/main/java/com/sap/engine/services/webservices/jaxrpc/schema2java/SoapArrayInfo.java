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

/**
 * Obtains soap array info (item type and dimensions) from a schema type,
 * either from a wsdl:arrayType attribute or from the first element of a sequence.
 */
public final class SoapArrayInfo {
	
	/**
	 * The item type.
	 */
	private TypeDefinitionBase itemType;
	
	/**
	 * The dimensions of the array suported. 1 for flat arrays, 2 - for 2-dimensional arrays a.s.o.
	 */
	private int dimensions;

	protected SoapArrayInfo(TypeDefinitionBase td) throws SchemaToJavaGeneratorException{
		super();
		this.init(td);
	}
	
	public TypeDefinitionBase getItemType(){
		return this.itemType;
	}
	
	protected int getDimensions(){
		return dimensions;
	}
	
	/**
	 * The wsdl:arrayType attribute takes precedence. The first sequence particle is used only when
	 * no attribute use carries one.
	 */
	private void init(TypeDefinitionBase td) throws SchemaToJavaGeneratorException{
		//shall be complex type
		if(!(td instanceof ComplexTypeDefinition)){
			throw new SchemaToJavaGeneratorException("Types extending soapenc:Array should be complex types.");	
		}
		ComplexTypeDefinition ctd = (ComplexTypeDefinition) td;
		//shall be derived by restriction
		if(!ctd.isDerivationMethodRestriction()){
			throw new SchemaToJavaGeneratorException("Type soapenc:Array should only be derived by restriction.");	
		}
		
		//first check attribute uses
		AttributeUse[] attrUses = ctd.getAttributeUsesArray();
		if(attrUses != null){
			for(int i=0; i<attrUses.length; i++){
				Node node = ((Base)attrUses[i]).getAssociatedDOMNode();
				if( node != null && node instanceof Element){
					Element attr = (Element) node;
					// Only the first attribute use carrying wsdl:arrayType is used. The rest are
					// not examined.
					if(attr.hasAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType")){
						//ok, we found it
						this.initWithArrayType(((Base)td).getOwnerSchema(), attr,
								attr.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"));
						return;
					}
				}
			}
		}
		//then check particles
		Particle particle = ctd.getContentTypeContentModel();
		if(particle != null){
			Base baseTerm = particle.getTerm();
			if(baseTerm != null && (baseTerm instanceof ModelGroup)){
				ModelGroup mg = (ModelGroup) baseTerm;
				//we should have sequence
				if(mg.isCompositorSequence()){
						//first child particle
						Particle subChild[] = mg.getParticlesArray();
						// Only subChild[0] is checked. An empty particle array falls through to the
						// error below. The sequence form always gives a
						// 1-dimensional array.
						if(subChild != null && subChild.length > 0 && subChild[0].getTerm() != null && (subChild[0].getTerm() instanceof ElementDeclaration)){
							//found it
							 this.dimensions=1;
							 this.itemType = ((ElementDeclaration)subChild[0].getTerm()).getTypeDefinition();
							return;
						}						
				}
			}			
		}
		
		throw new SchemaToJavaGeneratorException("Unable to find info about the item type of a soap array.");	
	}
	
		
	
	/**
	 * Initialize the itemType and dimensions to the given <code>arrayType</code> string.
	 * @param arrayType a string like ns:typeName[,]
	 * @throws SchemaToJavaGeneratorException 
	 */
	private void initWithArrayType(final Schema schema, Element context, String arrayType) throws SchemaToJavaGeneratorException{
		//the qname is everything before the first bracket
		int firstBracketIdx = arrayType.indexOf('[');
		
		if(firstBracketIdx == -1){
			throw new SchemaToJavaGeneratorException("wsdl:arrayType sould contain at least one '['");
		}
		
		String qname = arrayType.substring(0, firstBracketIdx);
		
		//determine dimensionality
		dimensions=0;
		int level=0;
		// Counts each '[' and each ',' as one dimension. Examples: "ns:T[,]" gives 2, "ns:T[][]"
		// gives 2, "ns:T[]" gives 1. Size digits such as "[5]" are rejected as invalid characters.
		for(int i=firstBracketIdx, endIdx=arrayType.length(); i<endIdx; i++){
			switch(arrayType.charAt(i)){
				case ',': dimensions++;break;
				case '[': level++; dimensions++;break;
				case ']': if(level == 0){
							throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, " +
																 "dimension specifiers ('[', ']', and ',') are not properly nested");
						  }
						  level--;break;
				default: throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, " +
																  "invalid character in the dimension specifiers, " +
																  "'"+arrayType.charAt(i)+"'");
			}
		}
		
		if(level != 0){
			throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, " +
			"dimension specifiers ('[', ']', and ',') are not properly nested");
		}
		
		//start to resolve namespace and name
		String uri = DOM.qnameToURI(qname, context);
		String name = DOM.qnameToLocalName(qname);
		
		if(uri == null){
			throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, " +
					"the prefix ["+DOM.qnameToPrefix(qname)+"] cannot be resolved to uri in ["+qname+"].");
		}
		
		//try to recognize to this type
		itemType = schema.getTopLevelTypeDefinition(uri, name);
		
		if(itemType == null){
			throw new SchemaToJavaGeneratorException("Unable to parse wsdl:arrayType field of SOAP Array, " +
					"the qname ["+qname+"] cannot be resolved to schema type definition.");
		}
	}

}
