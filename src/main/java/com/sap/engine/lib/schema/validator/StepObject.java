/*
 * Parses one step of a path expression, such as "attribute::tns:NUM", "@tns:NUM" or "tns:item[2]",
 * into axis, prefix, local name and position, then builds string keys from those parts. Each
 * public-facing constructor calls init first to split the expression, then sets the namespace URI,
 * either from its argument or by looking up the prefix, and only then calls initQName, because the
 * keys need the URI. clone copies every field through the private constructor without parsing
 * again.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.util.SchemaPrefixesMapping;
import com.sap.engine.lib.schema.util.Tools;

import java.util.Properties;

/**
 * Note. This class does not perform url encoding conversions and so
 * the namespace URI passed in the constructors correspond to
 * identifiers containing no one of the following characters: space, &, %, #, $, $, @, /, necessary
 * for the URI representation. Additionally in order to avoid ambiguity in the internal composition of the
 * class String identifiers with the tokens "::", ":","[","]", "@" are not allowed.
 * @see #init(String)
 * @see #initQName()
 */
class StepObject implements Cloneable{
	
	static final  String AXIS_CHILD = "child";
	static final  String AXIS_ATTRIBUTE = "attribute";
	static final  String AXIS_DESCENDENT = "descendent";
	static final String PREDICATE_START_IDENTIFIER = "[";
	static final String PREDICATE_END_IDENTIFIER = "]";
    
	static final String ATTRIBUTE_IDENTIFIER = "@";
	private static final String AXIS_DELIMITER = "::";
	private static final String PREFIX_DELIMITER = ":";
    
	private String axisSpecifier;
	private String qNameWithPrefix;
	private String qNameWithUri;
	private String qNameWithUriWithoutPosition;
	private String uri;
	private String localName;
	private String prefix;
	private String positionStr;
	private int positionInt;
    
    
	/**
	 * The <code>nodeExpression</code> parameter is composed by the axis specifier and QName separated by :: without any whitespaces between them,
	 * optionally followed by a position predicate.
	 * Sample: attribute::tns:NUM, @tns:NUM, tns:item[2]
	 */
	StepObject(String nodeExpression, String namespaceUri){    
		this.uri = namespaceUri;
		init(nodeExpression);
		initQName();
	}
	
	
	
	StepObject(String nodeExpression, SchemaPrefixesMapping schemaPrefixesMapping)throws SchemaValidationException{		
		init(nodeExpression);
		// The lookup is told whether the step is on the attribute axis. A null URI fails with
		// SchemaValidationException before any key is built.
		this.uri = schemaPrefixesMapping.getURI(prefix, axisSpecifier.equals(AXIS_ATTRIBUTE));
		if (uri==null) throw new SchemaValidationException("Prefix '"+prefix+"' is not mapped to any URI.");
		initQName();
	}
	
	
	private StepObject(String axisSpecifier, String qNameWithPrefix, String qNameWithUri,
	 String uri, String localName, String prefix, String positionAsStr,String qNameWithoutPosition, int positionInt){
	 this.axisSpecifier = axisSpecifier;
	 this.qNameWithPrefix = qNameWithPrefix;
	 this.qNameWithUri = qNameWithUri;
	 this.uri = uri;
	 this.localName = localName;
	 this.prefix = prefix;
	 this.positionStr = positionAsStr;
	 this.positionInt = positionInt;
	 this.qNameWithUriWithoutPosition = qNameWithoutPosition;
	}
	
	
	private void init(String stepExpression){
		// Without "::", a leading "@" selects the attribute axis and is stripped, and anything
		// else is a child step. With "::", the text before it becomes the axis exactly as written
		// and is not checked against the constants.
		int index = stepExpression.indexOf(AXIS_DELIMITER);
		if (index<0)  {
			if (stepExpression.startsWith(ATTRIBUTE_IDENTIFIER)) {
				axisSpecifier = AXIS_ATTRIBUTE;
				stepExpression = stepExpression.substring(1);
			}else axisSpecifier = AXIS_CHILD;
		} else  axisSpecifier = stepExpression.substring(0,index);
		
		String qNameWithPredicate = index<0?stepExpression:stepExpression.substring(index+AXIS_DELIMITER.length());
		index = qNameWithPredicate.indexOf(PREDICATE_START_IDENTIFIER);
		positionStr = index<0?"":qNameWithPredicate.substring(index);
		// The predicate is read from after "[" up to the last character, so the step must end with
		// "]" and hold an integer, or parseInt throws. For "tns:item[2]" this gives positionStr
		// "[2]" and positionInt 2. Without a predicate the values are "" and -1.
		positionInt = index<0?-1:Integer.parseInt(qNameWithPredicate.substring(index+1,qNameWithPredicate.length()-1));
		String qName = index<0?qNameWithPredicate:qNameWithPredicate.substring(0,index);		 
		
		// Only the first ":" separates the prefix, so "tns:item" gives prefix "tns" and local name
		// "item", while "item" gives an empty prefix.
		index = qName.indexOf(PREFIX_DELIMITER);
		prefix = index<0?"":qName.substring(0,index);
		localName = index<0?qName:qName.substring(index+1);
		
	}
	
	
	
    
	private void initQName(){
		// Attribute steps get "@" in front of every key, so an attribute and an element with the
		// same name get different keys. The position is added only to the first two keys, so
		// qNameWithUriWithoutPosition is the same for every position.
		String attrizbIdentifier = axisSpecifier.equals(AXIS_ATTRIBUTE)?ATTRIBUTE_IDENTIFIER:"";
		qNameWithUri = attrizbIdentifier + Tools.formatQNameWithUri(uri,localName) +positionStr;
		qNameWithPrefix = attrizbIdentifier + Tools.formatQNameWithPrefix(prefix,localName) +positionStr;
		qNameWithUriWithoutPosition = attrizbIdentifier + Tools.formatQNameWithUri(uri,localName);
	}
	
	String getAxisSpecifier(){
		return  axisSpecifier;
	}
	
    
	/**
	 * Only the axis field changes here. The keys built at construction keep their "@" prefix, or
	 * lack it, as they were.
	 */
	void setAxisSpecifier(String axisSpecifier){
		this.axisSpecifier = axisSpecifier;
	}
    
    
	String getQNameWithUri(){
		return qNameWithUri;
	}

	String getQNameWithPrefix(){
		return qNameWithPrefix;
	}

    
	String getQNameWithoutPosition(){
		return qNameWithUriWithoutPosition;
	}

	String getUri(){
		return uri;
	}
    
	String getLocalName(){
		return localName;
	}

    
	String getPositionAsString(){
		return positionStr;
	}
    
    
	int getPositionAsInt(){
		return positionInt;
	}
    
    
	public String toString(){
		return qNameWithUri;
	}
    
	public Object clone(){
	  return new StepObject(axisSpecifier,qNameWithPrefix,qNameWithUri,uri,localName,prefix,positionStr,qNameWithUriWithoutPosition,positionInt);
	}
    
    static public void main(String[] args){
		Properties prefixesMapping = new Properties();
		prefixesMapping.put("","default_uri");
		prefixesMapping.put("prefix","uri");
		// Parses an attribute step with local name "element", positionStr "[1]" and positionInt 1,
		// then prints each part.
		StepObject stepObj = new StepObject("@prefix:element[1]", "uri"); 
		System.out.println(stepObj);
		System.out.println("axis specifier : "+stepObj.getAxisSpecifier());
		System.out.println("qname with uri : "+stepObj.getQNameWithUri());
		System.out.println("qname with prefix : "+stepObj.getQNameWithPrefix());
		System.out.println("local name : "+stepObj.getLocalName());
		System.out.println("position as string: "+stepObj.getPositionAsString());
		System.out.println("position as integer: "+stepObj.getPositionAsInt());
	}
}
