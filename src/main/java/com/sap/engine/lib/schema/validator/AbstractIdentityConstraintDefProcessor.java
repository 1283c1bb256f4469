/*
 * Holds the shared state for checking one identity constraint (key, unique or keyref) while
 * elements are validated. The constructor reads the constraint's field XPaths and builds an XPath
 * processor from the context, selector and fields. add() then routes each element matched by a
 * field into a FieldsMappingStructure, creating a new one when no existing structure accepts it.
 * Subclasses implement process() over the collected structures and report into errorsCollector,
 * which the caller shares. A readable description of the constraint is built on demand and cached.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;

import java.util.Vector;

abstract class AbstractIdentityConstraintDefProcessor {
    protected IdentityConstraintDefinition identityConstrDef;
    protected XPathObject[] fieldsXPathObjs;
    protected IdentityConstrXPathProcessor xPathProcessor;             //the XPath processor associated with the current IdentityConstraintDefinition.
    protected Vector fieldsMappingStrsCollector;
    protected Vector errorsCollector;
    private String identityConstrRepresentStr;                       //the representation string of the current IdentityConstraintDefinition.
    
    /**
     * errorsCollector is kept by reference, so errors added later are visible to whoever passed it
     * in.
     */
    AbstractIdentityConstraintDefProcessor(IdentityConstraintDefinition identityConstrDef, XPathObject contextXPathObj, Vector errorsCollector) throws SchemaValidationException {
      this.identityConstrDef = identityConstrDef;
      this.errorsCollector = errorsCollector;
      this.fieldsMappingStrsCollector = new Vector();
      
      // The fields are gathered into a Vector and copied into a String array in the order
      // getFields fills it.
      Vector fieldsCollector = new Vector();
      identityConstrDef.getFields(fieldsCollector);
      String[] fields = new String[fieldsCollector.size()];
      fieldsCollector.copyInto(fields);
      
      String selector = identityConstrDef.getSelector();
      this.xPathProcessor = new IdentityConstrXPathProcessor(contextXPathObj, selector, fields, identityConstrDef.getPrefixesMapping());
      this.fieldsXPathObjs = xPathProcessor.getFieldsXPathObjs();
    }

    /**
     * Elements that no field matches are ignored. For a key constraint, a nillable matched element
     * is rejected with an exception before anything is stored.
     */
    protected void add(ElementStructure structure) throws IdentityConstrDefValidationException {
      String matchedField = xPathProcessor.match(structure.getXPathObj());
      if(matchedField != null) {
        if((this instanceof KeyIdentityConstraintDefProcessor) && structure.isNillable()) {
          throw new IdentityConstrDefValidationException("Element '" + structure.getXPathObj().getXPathWithoutURIs() + "' is match to selector xpath '" + xPathProcessor.getSelectorXPathObj().getXPathWithURIs() + '/' + matchedField + "' of key identity constraint definition with name " + identityConstrDef.getName() + ", but is declared as nillable.");
        }
        boolean isAdded = false;
        // The match is offered to each existing structure in collection order, and the first one
        // that returns true keeps it.
        for(int i = 0; i < fieldsMappingStrsCollector.size(); i ++) {
          FieldsMappingStructure filedsMappingStr = (FieldsMappingStructure)fieldsMappingStrsCollector.get(i);
          if(filedsMappingStr.add(matchedField, structure) == true) {
            isAdded = true;
            break;
          }
        }
        // No structure accepted the match, so a new one sized by fieldsXPathObjs starts with it
        // and is appended.
        if(isAdded == false) {
          FieldsMappingStructure fieldsMappingStr = new FieldsMappingStructure(fieldsXPathObjs);
          fieldsMappingStr.add(matchedField, structure);
          fieldsMappingStrsCollector.add(fieldsMappingStr);
        }
      }
    }

    /**
     * Builds, for example, {(Category : key) (name : k) (selector : s) (fields : [a; b])}; the
     * category falls back to keyref when neither key nor unique holds.
     */
    private void initIdentityConstrRepresentStr() {
      String category = null;
      if(identityConstrDef.isIdentityConstraintCategoryKey()) {
        category = "key";
      }
      else if(identityConstrDef.isIdentityConstraintCategoryUnique()) {
        category = "unique";
      }
      else {
        category = "keyref";
      }
      String fieldsRepresentationStr = "[";
      for(int i = 0; i < fieldsXPathObjs.length; i ++) {
		// Every field except the last is followed by "; ", and the last one closes the list with
		// "]".
		String finalToken = (i == fieldsXPathObjs.length - 1) ? "]" : "; ";
        fieldsRepresentationStr = fieldsRepresentationStr + fieldsXPathObjs[i].getXPathWithURIs() + finalToken;
      }
	  String keyrefRepresentation = "";
	  if(identityConstrDef.isIdentityConstraintCategoryKeyref()) {
		keyrefRepresentation = " (keyref : " + identityConstrDef.getReferencedKey().getName() + ")";
	  }
	  identityConstrRepresentStr = "{(Category : " + category + ") (name : " + identityConstrDef.getName() + ")" + keyrefRepresentation + " (selector : " + xPathProcessor.getSelectorXPathObj().getXPathWithURIs() + ") (fields : " + fieldsRepresentationStr + ")}"; 
    }
    
    /**
     * Built on the first call and then reused; it reads xPathProcessor, so it is usable only once
     * construction has finished.
     */
    protected String getIdentityConstrRepresentationStr() {
      if(identityConstrRepresentStr == null) {
        initIdentityConstrRepresentStr();
      }
      return identityConstrRepresentStr;
    }
    
    abstract boolean process(); 
}
