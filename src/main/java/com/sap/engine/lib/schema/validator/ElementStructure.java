/*
 * Bundles one value collected during validation with the simple type that governs it, the path of
 * the node it came from and whether that node is nillable, so identity-constraint checks can
 * compare values by type rather than as raw text. Apart from the getters, the only behaviour is
 * match, which decides value equality through the types' fundamental facets.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;

import java.util.Random;

class ElementStructure {
  private SimpleTypeDefinition simpleTypeDef;
  private String value;
  private XPathObject xPathObj;
  private boolean isNillable = false;
  
  
  ElementStructure(SimpleTypeDefinition simpleTypeDef, String value, XPathObject xPathObj, boolean isNillable) {
    this.simpleTypeDef = simpleTypeDef;
    this.value = value;
    this.xPathObj = xPathObj;
    this.isNillable = isNillable;
  }
  
  
  SimpleTypeDefinition getTypeDefinition() {
    return simpleTypeDef;
  }
    
  String getValue() {
    return value;
  }
  
  
  XPathObject getXPathObj() {
    return xPathObj;
  }
  
  
  boolean isNillable() {
    return isNillable;
  }
  
  
  /**
   * Two structures match when each value, parsed by its own type's facets, compares equal under
   * this type's facets.
   */
  boolean match(ElementStructure elementStructure) {
    FundamentalFacets fundamentalFacets = simpleTypeDef.getFundamentalFacets();
    FundamentalFacets fundamentalFacetsToMatch = elementStructure.simpleTypeDef.getFundamentalFacets();
    
    // Order matters here: the other value is parsed with its own facets, but the comparison uses
    // this side's facets, so a.match(b) and b.match(a) can disagree when the two types differ.
    return fundamentalFacets.equal(fundamentalFacets.parse(value), fundamentalFacetsToMatch.parse(elementStructure.value));
  }
  
  
  
  public static void main(String[] args) {
    Random random = new Random(); // Randomize
    
    int[] result = new int[1];
    
    for (int i = 0; i < result.length; i++) {
      boolean isSelected = false;
      
      while (!isSelected) {
        int number = random.nextInt(13) + 1;
        
        for (int j = 0; j < i; j++) {
          if (result[j] == number) {
            isSelected = true;
            break;
          }
        }
        
        if (!isSelected) {
          isSelected = true;
          
          result[i] = number;
          
          System.out.println("Choose number : " + number);
        }
      }
    }
  }
}
