package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.schema.exception.SchemaException;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.impl0.LoaderImpl;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.ElementImpl;
import com.sap.engine.lib.xml.parser.DOMParser;
import com.sap.engine.lib.xml.parser.URLLoaderBase;
import com.sap.engine.lib.xml.util.StringUtils;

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
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * <code>SchemaValidator</code> - provides a set of methods to perform XML Schema validation
 * of an XML instance node.
 */
public final class SchemaValidator {
protected Schema schema;
protected static final boolean DEBUG = false;

protected SchemaComponentConstraints scc;
protected ValidationRules vr;	


protected SchemaRepresentationConstraints src;
protected Contributions con;


private LoaderImpl loader;
private Transformer transformer;

public SchemaValidator() {
	scc = new SchemaComponentConstraints(this);
	vr = new ValidationRules(this);
	con = new Contributions(this);
}

 /**
  * Method that requests validation of an XML instance node with the respect to its associated XSD schemas.
  * The method throws an IllegalArgumentException exception if the <code>xml</code> parameter is a null
  * value.
  */
  public boolean validate(Node xml)throws SchemaException{
   return validate(xml,(Node)null);
  }
    
   /**
     * Method that requests validation of an XML instance document declared by the <code>xmlFile</code>
     * parameter with the respect to a containing XSD schema declared by the <code>xsdFile</code> parameter.
     */
  public boolean validate(String xmlFile,String xsdFile)throws SchemaException{
	return validate(new StreamSource(xmlFile),(xsdFile==null)?null:new StreamSource(xsdFile));
  }
   
   
  public boolean validate(Source xmlSource,Source xsdSource)throws SchemaException{
	return validate(parseToDOM(xmlSource),parseToDOM(xsdSource));
  }
    
    
  /**
   * Method that requests validation of an XML instance document with the respect to a containing XSD schema.
   * The error descriptions can be obtained with the method <code>getPSVIItems(Vector)</code>.
   */
  public boolean validate(Node xml,Node xsd)throws SchemaException{
	return validate(xml,(Object)xsd);
  }
    
	/**
	 * Method that requests validation of an XML instance document with the respect to a containing XSD schema.
	 * The <code>xsdTarget</code> parameter identifies the schema participating in the validation. If its value is
	 * a <code>String</code> it is supposed to be a schema file, if it is a <code>String[]</code> it is supposed
	 * to be a list of schema files.
	 * If it is an instance of <code>Node</code> it is supposed to represent the XML Schema root element.
	 * If its value is null the containing schemas are discovered via the <code>xsi:schemaLocation</code> and <code>xsi:noNamespaceSchemaLocation</code> 
	 * attributes. 
	 */	
  public boolean validate(Node xmlNode, Object xsdTarget)throws SchemaException{ 
	// Rejected before any schema is loaded, so a null instance never reaches createSchema; other
	// node kinds are reported as a SchemaValidationException instead.
	if (xmlNode==null) throw new IllegalArgumentException();
	Element xmlElement;
	if (xmlNode instanceof Document) xmlElement = ((Document) xmlNode).getDocumentElement();
            else if (xmlNode instanceof Element) xmlElement = (Element)xmlNode;
        else throw new SchemaValidationException("Unable to perform validation, the XML instance Node must be either an Element or a Document");
		
		// The loader is created lazily and then kept, so resolvers set earlier through
		// setUriResolver or setEntityResolver stay in effect for this and later validations.
		if (loader==null) loader = new LoaderImpl();
		// Any failure while building the schema, parse or I/O alike, is printed and rethrown as a
		// SchemaException carrying only the message.
		try{     
			createSchema(xmlElement,xsdTarget);
		}catch(Exception exc){
		  exc.printStackTrace();
		  throw new SchemaException(exc.getMessage());
		}
	// Delegates with the schema just stored in the field; since it is normally non-null this does
	// not loop back into the Object overload.
	return validate(xmlNode,schema);
  }
    
    /**
     * <code>[<i>Definition:</i>] Validation Root</code> &mdash;
     * the element that appears as the initial argument to the 
     * <code>Element Validation Assessment</code> and
     * <code>Attribute Group Validation Assessment</code> processes.
     */
	public boolean validate(Node node, Schema schema) throws SchemaException{
		
		if (node==null) throw new IllegalArgumentException();
		// A null schema falls back to discovering schemas from the xsi location attributes of the
		// instance, which replaces the field with a freshly loaded schema.
		if (schema==null) return validate(node,(Node)null);
		
			// Stored before validation so getSchema reports the schema of the last validate call,
			// even when that call fails.
			this.schema = schema;
		
			int nodeType = node.getNodeType();
			
			Element validationRoot;
			if (nodeType==Node.DOCUMENT_NODE) validationRoot = ((Document)node).getDocumentElement();
				else if  (nodeType==Node.ELEMENT_NODE) validationRoot = (Element)node;
					else throw new SchemaValidationException();
			
			// Both result holders are cleared first, so messages from a previous validation never
			// mix into this run's PSVI items.
			this.con.clear();
 
	   vr.clear();
	   
	   // The root is assessed with no parent context; the boolean result is the whole validation
	   // outcome, while details stay in the contributions.
	   return vr.cvcAssessElt(validationRoot, null, false, null);
	}
    
    /**
	 * Collects the validation messages in a form of <code>PSVIItem</code> objects into the passed Vector.
	 * @see #validate(String xmlFile,String xsdFile)
	 * @see #validate(Source xmlSource, Source xsdSource)
	 * @see #validate(Node xml,Node xsd)
	 */
    public void getPSVIItems(Vector psviItems){
    	this.con.getPSVIItems(psviItems);
    }
    
	/**
	 * Method that iterates the validation messages returned by 
	 * <code>getPSVIItems</code> and returns the first error message if available,
	 * followed by the XPath of its location.
	 * If no validation errors have occurred the method returns an empty String. 
	 * @see #getPSVIItems(Vector psviItems)
	 */
	public String getDescriptionOfTheFirstError(){ 
		Vector psviItems = new Vector();
		getPSVIItems(psviItems);
		int n = psviItems.size();
		
		// Only the first item marked as an error description is reported, other PSVI items are
		// skipped; an empty string means no error was recorded.
		for(int i= 0;i<n;i++){
			PSVIItem item = (PSVIItem)psviItems.get(i);
			if (!item.isErrorDescription()) continue;
			return item.getValue()+ " "+DOM.toXPath(item.getLocation());
		}
		
		return "";
		
     }
	
	private void ensureTransformer()throws SchemaException{
	  // One transformer is built once and reused by every parseToDOM call, so this instance should
	  // not parse from several threads at once.
	  if (transformer == null) try{
		TransformerFactory transformerFactory = new TransformerFactoryImpl();
		transformer= transformerFactory.newTransformer();
	  }catch(TransformerException transformerException){
	    throw new SchemaException(transformerException);
	  }
	}
	
	
	public Node parseToDOM(Source source)throws SchemaException{
	  // A null source maps to a null node, which lets validate(Source, Source) pass an absent
	  // schema through as schema discovery.
	  if (source == null) return null;
	  ensureTransformer();
	  DOMResult result = new DOMResult();
	    
		try{
		  transformer.transform(source,result);
		  Node node = result.getNode();
		  // The document keeps where it was read from, so that schema locations in it resolve
		  // against it.
		  if (node instanceof Document && source.getSystemId() != null) {
		    ((Document) node).setDocumentURI(URLLoaderBase.fileOrURLToURL(null, source.getSystemId()).toExternalForm());
		  }
		  return node;
		}catch(Exception e){
		  // Any transform failure, including unreadable input, surfaces as a
		  // SchemaValidationException.
		  throw new SchemaValidationException(e);
		}
	}
    
 /**
  * The method can be used to extract the schema locations
  * defined inside the specified xml element.
  * For <code>xsi:schemaLocation</code> the locations of the namespace-location pairs are returned,
  * so the length of the returned array is the number of tokens divided by 2
  * (a single token is returned as it is).
  * Otherwise the value of <code>xsi:noNamespaceSchemaLocation</code> is returned, 
  * or an empty array if neither attribute exists.
  */
  public static String[] getAssociatedSchemaLocations(Element e){
    if (e.hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation")){
      String[] locations = StringUtils.split(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation"));
	  int len = locations.length;

      // A lone token is taken as a location; with an odd count above one, the trailing unpaired
      // token is dropped by the integer division.
      if (len==1) return new String[]{locations[0]};
      int len1 = len/2;
      String[] result = new String[len1];
      // Only odd indices hold locations: for "ns1 a.xsd ns2 b.xsd" the result is {"a.xsd",
      // "b.xsd"}, and the namespace tokens are discarded.
      for(int i=0;i<len1;i++) result[i] = locations[2*i+1];
      return result;
    }else {
	  if (e.hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "noNamespaceSchemaLocation")){
	    return new String[]{e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "noNamespaceSchemaLocation")};
	  }else return new String[0];	
   }
  }
     
    /**
   * The method returns the schema used in the last validation. 
   */
    public Schema getSchema(){
     return this.schema;
    }
	/**
	* Method of <code>SchemaValidator</code> that allows the
	* setting of an <code>URIResolver</code> that makes possible custom resolution
	* of <code>URI strings</code> defined in the <code>schemaLocation</code> attribute
	* of the input XML instance documents.
	*/
    public void setUriResolver(URIResolver uriResolver){
	  // Creating the loader here means a resolver can be set before the first validation and is
	  // kept for it.
	  if (this.loader==null) this.loader = new LoaderImpl();
	  this.loader.setUriResolver(uriResolver);
    }

	public void setEntityResolver(EntityResolver entityResolver){
	  if (this.loader==null) this.loader = new LoaderImpl();
      this.loader.setEntityResolver(entityResolver);
    }
	
	public void setCanonicalizationProcessing(boolean canonicalizationProcessing){
	  this.vr.setCanonicalizationProcessing(canonicalizationProcessing);
    }
	
   /**
     * [<i>Definition:</i>]Canonicalization processing which may cause some specific restrictions to be applied 
	 * in order to adapt the validation to the needs of the XML canonical form.
	 */
	public boolean getCanonicalizationProcessing(){
	  return this.vr.getCanonicalizationProcessing();
    }
	
    /** 
   * Method that creates a schema representation for the passed instance node and schema target.
   */
    private void createSchema(Node xmlNode,Object schemaTragetObj) throws Exception{
	  // The cast holds because the only caller passes an Element.
	  Element xmlElement = (Element) xmlNode;
	  
	  if (loader == null) loader = new LoaderImpl();
	  EntityResolver resolver = loader.getEntityResolver();
	  URL xmlLocation = DOM.getLocation(xmlNode);
	 
	  // With no explicit target, the locations come from the root's xsi attributes; when neither
	  // attribute exists an empty array is handed to the loader.
	  if (schemaTragetObj==null){
		String[]  associatedSchemas = getAssociatedSchemaLocations(xmlElement);
		schema = createSchema(xmlLocation,associatedSchemas,resolver);
	  }
	  else {
		
		// A target of any other type leaves the schema field unchanged, so the previous schema, or
		// null, is used.
		if (schemaTragetObj instanceof String[])  schema = createSchema(xmlLocation,(String[])schemaTragetObj,resolver); 
		else if (schemaTragetObj instanceof String) schema = loader.load(parseToDOM(cerateStreamSrc(resolver,(String)schemaTragetObj)));
		else if (schemaTragetObj instanceof Node)  schema = loader.load((Node)schemaTragetObj);
		
     }
     
    }
	
    
    private Schema createSchema(URL xmlLocation,String[] xsdFiles,EntityResolver resolver) throws Exception{
		Node[] xsdNodes = new Node[xsdFiles.length];
		for(int i=0;i<xsdFiles.length;i++){
	       try{
		       // resolve relative schema locations against the instance location
		       xsdFiles[i]=URLLoaderBase.fileOrURLToURL(xmlLocation,xsdFiles[i]).toExternalForm();
	       }catch(IOException ioe){}
		   xsdNodes[i] = parseToDOM(cerateStreamSrc(resolver,xsdFiles[i]));
		}
		return loader.load(xsdFiles,xsdNodes);
	  }
	
    private StreamSource cerateStreamSrc(EntityResolver resolver,String xsdFile)throws Exception{
	   StreamSource result = null;
       if (resolver!=null){
		   // The entity resolver is asked with an empty public id and the schema location as
		   // system id; its system id and streams become the source.
		   InputSource inputSrc = loader.getEntityResolver().resolveEntity("",xsdFile);
		   result = new StreamSource();
		   result.setSystemId(inputSrc.getSystemId());
		   result.setInputStream(inputSrc.getByteStream());
		   result.setReader(inputSrc.getCharacterStream());
	  }
	  else result = new StreamSource(xsdFile);
	  return result;
	}

    public static void main(String[] args)throws Exception{
	
	SchemaValidator validator = new SchemaValidator();
	
	validator.setCanonicalizationProcessing(true);
	String[] schemas = new String[]{"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\my-uddi_v3custody.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\soap.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v1.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v2.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v2custody.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v2replication.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v3.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v3custody.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\uddi_v3replication.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\was-uddi_v3custody.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\xml.xsd"
	,"D:\\develop\\schema_test\\canonicalization\\scc14\\run\\xsd\\xmldsig-core-schema.xsd"
	};
	LoaderImpl loader = new LoaderImpl();
	Schema schema = loader.load(schemas);
	DOMParser parser = new DOMParser();
	Document doc = parser.parse("D:\\develop\\schema_test\\canonicalization\\scc14\\run\\in\\p_save_tmodel.xml");
	Element elem = doc.getDocumentElement();
	validator.validate(elem,schema);
	displayAugs(elem);
	System.out.println("Error : "+validator.getDescriptionOfTheFirstError());
	}

	private static void displayAugs(Element elem){
	   System.out.println("Element : "+elem.getNodeName()+" augs : "+((ElementImpl)elem).getAugmentationPropsAsString());
	   System.out.println();
	   NodeList nodeList = elem.getChildNodes();
	   
	   for(int i=0;i<nodeList.getLength();i++){
		 Node childNode = nodeList.item(i);
		 if ((childNode instanceof Element)) displayAugs((Element)childNode);
	   }
	}
}
