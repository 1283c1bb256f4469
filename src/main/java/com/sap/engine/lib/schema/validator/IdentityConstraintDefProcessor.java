/*
 * Builds one processor per key, unique and keyref definition of an element, sends each collected
 * value to all of them, then runs their checks. Keyref processors are linked to the key processor
 * they reference, found by name among keys built earlier in the same array. Errors go to the
 * errorsCollector vector shared by every processor.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;

import java.util.Hashtable;
import java.util.Vector;

class IdentityConstraintDefProcessor {
  private Vector processorsCollector = new Vector();
  private Vector errorsCollector;
  
  
  
  IdentityConstraintDefProcessor(IdentityConstraintDefinition[] identityConstrDefinitions, XPathObject contextXpathObj, Vector errorsCollector) throws SchemaValidationException {
    this.errorsCollector = errorsCollector;
    init(identityConstrDefinitions, contextXpathObj);
  }
  
  
  
  private void init(IdentityConstraintDefinition[] identityConstrDefinitions, XPathObject contextXpathObj) throws SchemaValidationException {
    // Key processors by constraint name, filled as keys are built, so a keyref finds its key only
    // if that key comes before it in the array.
    Hashtable keyIdentityConstrDefMapping = new Hashtable();
    
    for (int i = 0; i < identityConstrDefinitions.length; i++) {
      IdentityConstraintDefinition identityConstrDef = identityConstrDefinitions[i];
      
      if (identityConstrDef.isIdentityConstraintCategoryKey()) {
        // Each processor gets its own clone() of the context path.
        KeyIdentityConstraintDefProcessor keyIdentityConstrDefProc = new KeyIdentityConstraintDefProcessor(identityConstrDef, (XPathObject) contextXpathObj.clone(), errorsCollector);
        processorsCollector.add(keyIdentityConstrDefProc);
        
        keyIdentityConstrDefMapping.put(identityConstrDef.getName(), keyIdentityConstrDefProc);
      }
      
      if (identityConstrDef.isIdentityConstraintCategoryUnique()) {
        processorsCollector.add(new UniqueIdentityConstraintDefProcessor(identityConstrDef, (XPathObject) contextXpathObj.clone(), errorsCollector));
      }
      
      if (identityConstrDef.isIdentityConstraintCategoryKeyref()) {
        String keyName = identityConstrDef.getReferencedKey().getName();
        
        KeyIdentityConstraintDefProcessor keyIdentityConstrDefProc = (KeyIdentityConstraintDefProcessor) keyIdentityConstrDefMapping.get(keyName);
        
        processorsCollector.add(new KeyrefIdentityConstraintDefProcessor(keyIdentityConstrDefProc, identityConstrDef, (XPathObject) contextXpathObj.clone(), errorsCollector));
      }
    }
  }
  
  
  void add(SimpleTypeDefinition simpleTypeDef, String value, XPathObject xPathObj, boolean isNillable) throws IdentityConstrDefValidationException {
    for (int i = 0; i < processorsCollector.size(); i++) {
      AbstractIdentityConstraintDefProcessor processor = (AbstractIdentityConstraintDefProcessor) processorsCollector.get(i);
      
      // A new ElementStructure with its own path clone is made for each processor rather than one
      // shared instance.
      processor.add(new ElementStructure(simpleTypeDef, value, (XPathObject) xPathObj.clone(), isNillable));
    }
  }
  
  
  boolean process() {
    for (int i = 0; i < processorsCollector.size(); i++) {
      AbstractIdentityConstraintDefProcessor processor = (AbstractIdentityConstraintDefProcessor) processorsCollector.get(i);
      
      // Stops at the first processor that fails; the processors after it are not run.
      if (!processor.process()) {
        return false;
      }
    }
    
    return true;
  }
  
}
