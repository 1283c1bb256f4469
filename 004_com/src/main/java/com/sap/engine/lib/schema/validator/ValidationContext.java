/*
 * Carries the state of one validation run: it collects error messages, each prefixed with its
 * constraint name, and tracks the XPath of the current element, numbering siblings that share a
 * local name. It also records ID, IDREF and IDREFS values, passes every registered value on to the
 * identity-constraint validator, hands out tokens from the tokenizer and keeps idle content
 * automats for named complex types. Values are registered while the document is walked, and the
 * two validate methods are called afterwards, once all IDs are known, so an IDREF may point to an
 * ID that appears later.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.exception.SchemaException;
import com.sap.engine.lib.schema.validator.automat.ContentAutomat;
import com.sap.engine.lib.schema.validator.identity.IdentityConstraintDefinitionsValidator;
import com.sap.engine.lib.schema.validator.tokenizer.XMLToken;
import com.sap.engine.lib.schema.validator.tokenizer.XMLTokenizer;
import com.sap.engine.lib.schema.validator.xpath.XPathObject;
import com.sap.engine.lib.schema.validator.xpath.XPathStepObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ValidationContext implements Constants {

  private IdentityConstraintDefinitionsValidator identConstrDefsValidator;
  private XPathObject xPathObj;
  /**
   * ID values in the order they were registered; a value that is already present is rejected as a
   * duplicate.
   */
  private Vector idValuesCollector;
  /**
   * Maps an XPath string to a Vector of the IDREF values registered at that path.
   */
  private Hashtable idrefValuesCollector;
  /**
   * Maps an XPath string to the raw IDREFS value string; a later value at the same path replaces
   * the earlier one.
   */
  private Hashtable idrefsListsCollector;
  /**
   * The step popped most recently; it lets the next start tag continue the numbering of siblings
   * with the same local name.
   */
  private XPathStepObject removedStep;
  private Vector errorsCollector;
  private Schema schema;
  private XMLTokenizer tokenizer;
  /**
   * Maps a complex type definition to an idle content automat that can be used again.
   */
  private Hashtable  contentAutomatsCollector;                        

  protected ValidationContext(Schema sch, XMLTokenizer tokz)
  {
    schema = sch;
    errorsCollector = new Vector();
    identConstrDefsValidator = new IdentityConstraintDefinitionsValidator();
    xPathObj = new XPathObject();
    idValuesCollector = new Vector();
    idrefValuesCollector = new Hashtable();
    idrefsListsCollector = new Hashtable();
    removedStep = null;
    tokenizer = tokz;
    contentAutomatsCollector = new Hashtable();
  }

  protected Schema getSchema()
  {
    return schema;
  }

  public void addError_Element(String errorMessage)
  {
    errorsCollector.add("cvc-element : " + errorMessage);
  }

  public void addError_Attribute(String errorMessage)
  {
    errorsCollector.add("cvc-attribute : " + errorMessage);
  }

  public void addError_Particle(String errorMessage)
  {
    errorsCollector.add("cvc-particle : " + errorMessage);
  }

  public void addError_ComplexType(String errorMessage)
  {
    errorsCollector.add("cvc-complex-type : " + errorMessage);
  }

  public void addError_SimpleType(String errorMessage)
  {
    errorsCollector.add("cvc-simple-type : " + errorMessage);
  }

  public void addError_ModelGroup(String errorMessage)
  {
    errorsCollector.add("cvc-model-group : " + errorMessage);
  }

  public void addError_ModelGroupDefinition(String errorMessage)
  {
    errorsCollector.add("cvc-model-group-definition : " + errorMessage);
  }

  public void addError_ModelGroup_All(String errorMessage)
  {
    errorsCollector.add("cvc-model-group-all : " + errorMessage);
  }

  public void addError_ModelGroup_Choice(String errorMessage)
  {
    errorsCollector.add("cvc-model-group-choice : " + errorMessage);
  }

  public void addError_ModelGroup_Sequence(String errorMessage)
  {
    errorsCollector.add("cvc-model-group-sequence : " + errorMessage);
  }

  public void addError_Wildcard(String errorMessage)
  {
    errorsCollector.add("cvc-wildcard : " + errorMessage);
  }

  public void addError_Wildcard_Attribute(String errorMessage)
  {
    errorsCollector.add("cvc-attribute-wildcard : " + errorMessage);
  }

  public void addError_Wildcard_Allowance(String errorMessage)
  {
    errorsCollector.add("cvc-attribute-allowance : " + errorMessage);
  }

  public void addError_Identity(String errorMessage)
  {
    errorsCollector.add("cvc-identity-constraint : " + errorMessage);
  }

  public void addError_Data(String errorMessage)
  {
    errorsCollector.add("cvc-data : " + errorMessage);
  }

  /**
   * An empty collector yields "\nERRORS : \nnone"; otherwise each message is followed by a
   * newline.
   */
  public String getErrorsRepresentation()
  {
    String errorsRepresentation = "\nERRORS : \n";
    if (errorsCollector.size() == 0)
    {
      errorsRepresentation += "none";
      return errorsRepresentation;
    }
    for (int i=0; i<errorsCollector.size(); i++)
    {
      errorsRepresentation += errorsCollector.get(i) + "\n";
    }
    return errorsRepresentation;
  }

  /**
   * Returns the collector itself, so changes made by the caller affect this context.
   */
  public Vector getErrorsCollector()
  {
    return errorsCollector;
  }



  public void activateIdentityConstraintValidators(IdentityConstraintDefinition[] identConstrDefs)
  {
    identConstrDefsValidator.activateValidators(identConstrDefs, this, xPathObj);
  }

  public void inactivateIdentityConstraintValidators()
  {
     identConstrDefsValidator.inactivateValidators();
  }


  /**
   * Every value reaches the identity-constraint validator before it is sorted by type. ID is
   * tested before IDREF and IDREFS, so a type derived from ID is never recorded as a reference.
   * False is returned only for a duplicate ID, and the duplicate has still been passed to the
   * identity validator. A null type skips the ID checks.
   */
  public boolean registerValueForIdentityValidation(TypeDefinitionBase typeDefBase, String sValue, boolean bForNillableElementDeclaration) throws SchemaException
  {
    identConstrDefsValidator.addStructure(typeDefBase, sValue, xPathObj, bForNillableElementDeclaration);
    
    if (typeDefBase!=null) {
      if (typeDefBase.isDerivedFrom(schema.getTopLevelTypeDefinition("http://www.w3.org/2001/XMLSchema","ID"),false,false)) {      
        if (idValuesCollector.contains(sValue)) {
           errorsCollector.add("cvc-identity : attribute information item '" + xPathObj.getXPath() + "' is not valid, according to it's {http://www.w3.org/2001/XMLSchema}:ID type definition and the identity validation.");
           return false;
        } else {
          idValuesCollector.add(sValue);
        }
      } else if (typeDefBase.isDerivedFrom(schema.getTopLevelTypeDefinition("http://www.w3.org/2001/XMLSchema","IDREF"),false,false)) {      
        // Keyed by the current XPath; every value registered at the same path is kept.
        Vector idrefValues = (Vector)idrefValuesCollector.get(xPathObj.getXPath());
        if (idrefValues == null) {
          idrefValues = new Vector();
          idrefValuesCollector.put(xPathObj.getXPath(),idrefValues);
        }
        idrefValues.add(sValue);
      } else if (typeDefBase.isDerivedFrom(schema.getTopLevelTypeDefinition("http://www.w3.org/2001/XMLSchema","IDREFS"),false,false)) {      
        idrefsListsCollector.put(xPathObj.getXPath(),sValue);        
      }
    } 
    return true;
    
  }


  public boolean validateRegisteredValuesForIdentityValidation_IdentityConstraintDefinitions() 
  {
    return identConstrDefsValidator.validate();
  }
  
  
  /**
   * Call this only after every value has been registered. It stops at the first unresolved
   * reference and returns false, so at most one error is added per call. Hashtable key order is
   * unspecified, so which error is reported is not fixed.
   */
  public boolean validateRegisteredValuesForIdentityValidation_ID_IDREF_IDREFS() 
  {
    
    Enumeration xPathsEnum;
    String xPath;
    String value;
    String values;

    xPathsEnum = idrefValuesCollector.keys();
    while(xPathsEnum.hasMoreElements()) {
      xPath = (String)xPathsEnum.nextElement();
      Vector idrefValues = (Vector)idrefValuesCollector.get(xPath);
      for (int i=0; i<idrefValues.size(); i++) {
        value = (String)idrefValues.get(i);
        if (!idValuesCollector.contains(value)) {
          errorsCollector.add("cvc-identity : attribute '" + xPath + "' is associated with type, derived from type {http://www.w3.org/2001/XMLSchema}:IDREF, but it's value is not identical to any of the values, associated with the items, which type is derived from type {http://www.w3.org/2001/XMLSchema}:ID.");
          return false;
        }
      }
    }


    
    xPathsEnum = idrefsListsCollector.keys();
    while(xPathsEnum.hasMoreElements()) {
      xPath = (String)xPathsEnum.nextElement();
      values = (String)idrefsListsCollector.get(xPath);
      // The default delimiters split on space, tab, newline, carriage return and form feed.
      StringTokenizer valuesTokenizer = new StringTokenizer(values);
      while(valuesTokenizer.hasMoreTokens()) {
        value = valuesTokenizer.nextToken();
        if (!idValuesCollector.contains(value)) {
          errorsCollector.add("cvc-identity : attribute '" + xPath + "' is associated with type, derived from type {http://www.w3.org/2001/XMLSchema}:IDREFS, but it's value is not identical to any of the values, associated with the items, which type is derived from type {http://www.w3.org/2001/XMLSchema}:ID.");
          return false;
        }
      }
    }

    return true;
  }

  public String getXPath()
  {
    return xPathObj.getXPath();
  }
  
  /**
   * A step gets position 1 unless the element that just ended had the same local name; then it
   * gets that position plus 1. Example: <a/><a/><b/> gives a[1], a[2], b[1]. Clearing removedStep
   * afterwards makes the first child of the new element start again at 1. Only local names are
   * compared, so namespaces do not split the count.
   */
  public void updateXPath_Start(String qName, String localName, String uri)
  {
    int stepPosition = 1;
    
    if (removedStep!=null)
    {
      if (removedStep.getLocalName().equals(localName))
      {
        stepPosition = removedStep.getPosition()+1; 
      }
    }
    xPathObj.addXPathStep(qName,stepPosition,uri);
    removedStep = null;
  }

  /**
   * Keeps the popped step so that the next start tag among the siblings can continue its
   * numbering.
   */
  public void updateXPath_End()
  {
    removedStep = xPathObj.removeXPathStep();
  }

   /**
    * Pops the failed step and stores one whose position is lower by one, built from the given
    * qName and uri, so the next sibling with that name takes over the failed element's position.
    * Example: a failed step at 3 is stored as 2, and the next matching start gets 3. At position 1
    * nothing is stored, so numbering restarts at 1.
    */
   public void updateXPath_Error(String qName, String uri)
   {
     removedStep = xPathObj.removeXPathStep();
     if (removedStep!=null)
     {
       int removedStepPos = removedStep.getPosition();
       if (removedStepPos==1) {
         removedStep=null;
       } else {
         removedStep = new XPathStepObject(qName,removedStepPos-1, uri);
       }
     } 
   }
   
   /**
    * Adds the step without the position logic and leaves removedStep unchanged.
    */
   public void addStep(String elementQName, String elementURI)
   {
     xPathObj.addXPathStep(elementQName,elementURI);
   }
   
   public void removeStep()
   {
     xPathObj.removeXPathStep();   
   }
   
   
   public XMLToken nextXMLToken() throws SchemaException
   {
     return tokenizer.next();
   }
   
   public XMLToken peekXMLToken() throws SchemaException
   {
    return tokenizer.peek();
   }
   
   

   /**
    * A pooled automat is taken out of the table, so two users never hold the same one at once; if
    * none is pooled, a new one is built. Hand it back through reuseContentAutomat when done.
    */
   public ContentAutomat useContentAutomat(ComplexTypeDefinition complTypeDef)
   {

     ContentAutomat result = (ContentAutomat)contentAutomatsCollector.get(complTypeDef);
     if (result==null) {
       result = new ContentAutomat(complTypeDef);
     } else {
       contentAutomatsCollector.remove(complTypeDef);
     }
     return result;  
   }



   /**
    * Only named types are pooled, and automats of anonymous types are dropped. The reset makes the
    * next user start from the automat's initial state. If two automats for one type come back, put
    * keeps the last one.
    */
   public void reuseContentAutomat(ContentAutomat contentAutomat, ComplexTypeDefinition complTypeDef) 
   {
       
       if (!complTypeDef.isAnonymous()) {
         //put the content automat for current complex type definition in the hashtable
         contentAutomat.reset();
         contentAutomatsCollector.put(complTypeDef, contentAutomat);  
       }
         
   }

}
