package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.Constants;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.impl.ffacets.Value;
import com.sap.engine.lib.schema.components.impl.ffacets.ValueComparator;
import com.sap.engine.lib.schema.exception.RegularExpressionException;
import com.sap.engine.lib.schema.util.Tools;
import com.sap.engine.lib.schema.validator.regexp.RegularExpression;
import com.sap.engine.lib.xml.dom.NodeImpl;

import java.util.StringTokenizer;
import java.util.Vector;

public class SimpleTypeValidator implements Constants {

  /**
   * Checks whether the given value is valid with respect to the given simple type definition.<br>
   * Errors are reported to the validation context, if one is passed.
   * @param simpleTypeDef the simple type definition to validate against
   * @param vContext the validation context collecting the errors; may be null
   * @param ffacetsValue the already parsed value, or null to parse it here
   * @param sValue the value to validate
   * @param bNormalize whether whitespace normalization is applied to the value
   * @param node the node receiving the member type definition of a union; may be null
   * @return true if the value is valid
   */
  public static boolean validateSimpleTypeDefinition(SimpleTypeDefinition simpleTypeDef, ValidationContext vContext, Value ffacetsValue, String sValue, boolean bNormalize, NodeImpl node) {

    ////////////////////////////////////////////////////////////////////////////
    //3 Validation Rule: Simple Type Definition Representation (ucc-simple-type)
    String sLogicalNormalizedValue;

    String whiteSpaceNormalizationValue = simpleTypeDef.getWhiteSpaceNormalizationValue();

    
    // Without the normalize flag or a whitespace rule the raw value is used unchanged, so list
    // tokenizing below then splits only on plain spaces.
    if (!bNormalize || whiteSpaceNormalizationValue == null)
    {
	    sLogicalNormalizedValue = sValue;
    }
    else
    {
    	sLogicalNormalizedValue = Tools.normalizeValue(sValue, whiteSpaceNormalizationValue);
    }
    
    ////////////////////////////////////////////////////////////////
    //3.1 If the 'definition' component has {variety} = "list" then
    ////////////////////////////////////////////////////////////////
    if (simpleTypeDef.isVarietyList())
    {

      	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      	//3.1.1 Assign the {tokenized string} of the value of 'element' a list of strings which are broken at each
      	//      whitespace character of the value, if any.
      	//Each list member is validated against the item type definition; afterwards the facets of the list type
      	//itself are checked below.
      	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      	SimpleTypeDefinition listMememberTypeDef = simpleTypeDef.getItemTypeDefinition();
      	// Only the space character separates items, so this relies on prior normalization; a tab
      	// or newline left in the value stays inside a token.
      	StringTokenizer listMemebersTokenizer = new StringTokenizer(sLogicalNormalizedValue, " ");
      	String listMemeberValue;
      	

	    while (listMemebersTokenizer.hasMoreElements()) {
	        listMemeberValue = listMemebersTokenizer.nextToken();
	        // Each item is parsed fresh (null value) and normalized again; the first invalid item
	        // ends the whole check.
	        if (!validateSimpleTypeDefinition(listMememberTypeDef, vContext, null, listMemeberValue, true, node))
	        {
		        if (vContext != null)
		        {
		          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it is declared to be with simple type definition with variety list, but it's value is not valid with respect to this list members simple type definition.");
		        }
	          return false;
	        }
	    }      
    }


    ////////////////////////////////////////////////////////////////
    //3.2 If the 'definition' component has {variety} = "union" then
    ////////////////////////////////////////////////////////////////
    else if (simpleTypeDef.isVarietyUnion())
    {
      //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      //3.2.1 Get the {member type definitions}, naming the resulting list MT.
      //3.2.2 Repeat the following until {validity} is true, as determined by the Simple Type Definition Representation Rule
      //or there are no further members of MT left.
      //3.2.2.1 Apply validation rule for Simple Type Definition Represenration 
      //	to the 'element' and the next member from MT. 
      /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      Vector unionMemebersTypeDefCollector = new Vector();
    	SimpleTypeDefinition unionMemeberTypeDef;
	    simpleTypeDef.getMemberTypeDefinitions(unionMemebersTypeDefCollector);
	   
    	for (int i=0; i<unionMemebersTypeDefCollector.size(); i++)
	    {
    		unionMemeberTypeDef = (SimpleTypeDefinition)unionMemebersTypeDefCollector.get(i);
    		// Members are tried in declaration order and the first that accepts the value wins, so
    		// order decides which member type is recorded. Attempts run without the context, so
    		// only the error below is reported when no member accepts the value.
    		if (validateSimpleTypeDefinition(unionMemeberTypeDef, null, null, sLogicalNormalizedValue, true, node))
    		{
          if (node != null){
            // Records which union member accepted the value, so later processing of the node can
            // use that member's type.
            node.setAugmentation("[member type definition]", unionMemeberTypeDef);
          }
    			return true;
    		}
	    }

      if (vContext != null)
      {
	      vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it is declared to be with simple type definition with variety union, but it's value is not valid with respect to any of the union members simple type definition.");
      }
      return false;
    }

    ////////////////////////////////////////////////////////////////////
    //4 Validation Rule: Simple Type Definition representation (ucc-..)
    /////////////////////////////////////////////////////////////////////
    FundamentalFacets fundamentalFacets = simpleTypeDef.getFundamentalFacets();

    if (fundamentalFacets != null)
    {
      
      // A caller-supplied parsed value skips parsing; otherwise the normalized string is parsed
      // here. A null result means the text is outside the lexical space.
      if (ffacetsValue == null)
        ffacetsValue = fundamentalFacets.parse(sLogicalNormalizedValue);
      if (ffacetsValue == null)
      {
        if (vContext != null)
        {
	        vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not belong to lexical space of element's simple type definition.");
        }
        return false;
      }
    }


    ///////////////////////////////////////
    //Additional checks for the constraints
    ///////////////////////////////////////
    int counter;

    // List types reach this loop too, so their length facets are applied to the whole list after
    // every item passed.
    Facet[] facets = simpleTypeDef.getFacetsArray();

    boolean bPatternPresent = false;
    boolean bPatternValidation = false;
    
    boolean bEnumerationPresent = false;
    boolean bEnumerationValidation = false;
    
    

    for (counter=0; counter < facets.length; counter++)
    {
      Facet facet = facets[counter];
      String sFacetValue = facet.getValue();
      String sFacetName = facet.getName();

      //////////////////
      //Pattern facet...
      //////////////////
      if (sFacetName.equals("pattern"))
      {
     	// Pattern facets are alternatives: once one matches, the rest are skipped, and failure is
     	// reported only after the loop if none matched.
     	if (!bPatternValidation)
     	{
     		if (!bPatternPresent)
     			bPatternPresent = true;
     			
	        if (validateFacetPattern(sFacetValue, sLogicalNormalizedValue))
	        {
	        	bPatternValidation = true;
	        }
     	}
      }
      ///////////////////////
      //Enumeration facet...
      ///////////////////////
      else if (sFacetName.equals("enumeration"))
      {
     	// Enumeration facets are alternatives as well: one equal value suffices, and the verdict
     	// is given after the loop.
     	if (!bEnumerationValidation)
     	{
        	if (!bEnumerationPresent)
        		bEnumerationPresent = true;
        		
	        // Compares parsed values rather than strings when fundamental facets exist, so lexically
	        // different forms of the same value count as equal; otherwise items are compared as text.
	        if (fundamentalFacets == null ? equalTokens(sFacetValue, sLogicalNormalizedValue) : validateFacetEnumeration(fundamentalFacets, ffacetsValue, sFacetValue))
	        {
	        	bEnumerationValidation = true;
	        }
     	}
      }
      ////////////////
      //length facet
      ////////////////
      else if (sFacetName.equals("length"))
      {
        // Length, bounds and digit facets must all hold; the first one that fails returns false
        // with a single error.
        if (!validateFacetLength(ffacetsValue, sLogicalNormalizedValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'length' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      ////////////////
      //minLength facet
      ////////////////
      else if (sFacetName.equals("minLength"))
      {
        if (!validateFacetMinLength(ffacetsValue, sLogicalNormalizedValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'minLength' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      ////////////////
      //maxLength facet
      ////////////////
      else if (sFacetName.equals("maxLength"))
      {
        if (!validateFacetMaxLength(ffacetsValue, sLogicalNormalizedValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'maxLength' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      /////////////////////
      //minExclusive facet
      /////////////////////
      else if (sFacetName.equals("minExclusive"))
      {
        if (!validateFacetMinExclusive(fundamentalFacets, ffacetsValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'minExclusive' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      /////////////////////
      //maxExclusive facet
      /////////////////////
      else if (sFacetName.equals("maxExclusive"))
      {
        if (!validateFacetMaxExclusive(fundamentalFacets, ffacetsValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'maxExclusive' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      /////////////////////
      //minInclusive facet
      /////////////////////
      else if (sFacetName.equals("minInclusive"))
      {
        if (!validateFacetMinInclusive(fundamentalFacets, ffacetsValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'minInclusive' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      /////////////////////
      //maxInclusive facet
      /////////////////////
      else if (sFacetName.equals("maxInclusive"))
      {
        if (!validateFacetMaxInclusive(fundamentalFacets, ffacetsValue, sFacetValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'maxInclusive' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      ////////////////////
      //totalDigits facet
      ////////////////////
      else if (sFacetName.equals("totalDigits"))
      {
        if (!validateFacetTotalDigits(sFacetValue, sLogicalNormalizedValue))
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'totalDigits' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      ////////////////////////
      //fractionDigits facet
      ////////////////////////
      else if (sFacetName.equals("fractionDigits"))
      {
        if (!validateFacetFractionDigits())
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'fractionDigits' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }
      ////////////////////
      //whitespace facet
      ////////////////////
      else if (sFacetName.equals("whitespace"))
      {
        if (!validateFacetWhitespace())
        {
          if (vContext != null)
          {
	          vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not satisfy the constraints of facet 'whitespace' with value '" + sFacetValue + "'.");
          }
          return false;
        }
      }

    }//end of for

    // Enumeration is checked before pattern, so a value failing both reports only the enumeration
    // error.
    if (bEnumerationPresent && !bEnumerationValidation)
    {
      if (vContext != null)
      {
	      vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not match to any of the enumeration facets defined in it's simple type definition.");
      }
      return false;
    }

    
    if (bPatternPresent && !bPatternValidation)
    {
      if (vContext != null)
      {
	      vContext.addError_SimpleType("information item '" + vContext.getXPath() + "' is not valid, because it's value does not match to any of the pattern facets defined in it's simple type definition.");
      }
      return false;
    }

    return true;
  }

  ///////////////////////////
  //
  //Additional methods for validation rules representation of different constraints  
  //ValueComparator.compare results: 1 - equal, 2 - less than, 3 - greater than
  //
  ///////////////////////////

  public static boolean validateFacetPattern(String sRegularExpression, String sText) throws RegularExpressionException
  {
    // The regular expression is compiled again on each call; a malformed pattern throws
    // RegularExpressionException instead of returning false.
    RegularExpression regExpression = new RegularExpression(sRegularExpression,"X");
    return regExpression.matches(sText);
  }

  public static boolean validateFacetEnumeration(
    FundamentalFacets fundamentalFacets,
    Value ffacetValue,
    String sValue)
  {
    // Result code 1 means equal, so only an exact value match counts.
    return (ValueComparator.compare(ffacetValue,fundamentalFacets.parse(sValue)) == 1) ? true: false;
  }

  /**
   * A parsed value gives its own length; without one, as for list types with no fundamental
   * facets, the count of space-separated items is used. Example: "a b  c" gives 3, because empty
   * runs between spaces make no tokens.
   */
  public static int getLengthDependingOnType(
    Value ffacetValue,
    String sValue)
  {
    if (ffacetValue!=null) {
      return ffacetValue.getLength();
    } else {
      StringTokenizer tokenizer = new StringTokenizer(sValue," ");
      return tokenizer.countTokens();
    }
  }

  public static boolean validateFacetLength(
    Value ffactesValue,
    String sValue,
    String sLengthFacet)
  {
    // A facet text that is not an integer throws NumberFormatException here, and the same holds
    // for minLength and maxLength.
    return (getLengthDependingOnType(ffactesValue,sValue) == Integer.parseInt(sLengthFacet));
  }

  public static boolean validateFacetMinLength(
    Value ffactesValue,
    String sValue,
    String sMinLengthFacet)
  {
    return (getLengthDependingOnType(ffactesValue,sValue) >= Integer.parseInt(sMinLengthFacet));
  }

  public static boolean validateFacetMaxLength(
    Value ffactesValue,
    String sValue,
    String sMaxLengthFacet)
  {
    return (getLengthDependingOnType(ffactesValue,sValue) <= Integer.parseInt(sMaxLengthFacet));
  }

  public static boolean validateFacetMinExclusive(FundamentalFacets fundamentalFacets, Value ffacetsValue, String sMinExclusiveValue)
  {
    // Only "greater than" (3) passes, so a value equal to the bound is rejected.
    return (ValueComparator.compare(ffacetsValue, fundamentalFacets.parse(sMinExclusiveValue)) == 3);
  }

  public static boolean validateFacetMaxExclusive(FundamentalFacets fundamentalFacets, Value ffacetsValue, String sMaxExclusiveValue)
  {
    // Only "less than" (2) passes, so equality fails.
    return (ValueComparator.compare(ffacetsValue, fundamentalFacets.parse(sMaxExclusiveValue)) == 2);
  }
	
  public static boolean validateFacetMinInclusive(FundamentalFacets fundamentalFacets, Value ffacetsValue, String sMinInclusiveValue)
  {
    int iComparisonResult = ValueComparator.compare(ffacetsValue, fundamentalFacets.parse(sMinInclusiveValue));
    // Any result except "less than" passes, so equality and any other code count as within the
    // bound.
    return (iComparisonResult != 2);
  }
  
  public static boolean validateFacetMaxInclusive(FundamentalFacets fundamentalFacets, Value ffacetsValue, String sMaxInclusiveValue)
  {
    int iComparisonResult = ValueComparator.compare(ffacetsValue, fundamentalFacets.parse(sMaxInclusiveValue));
    // Any result except "greater than" passes.
    return (iComparisonResult != 3);
  }
  
  public static boolean validateFacetTotalDigits(String sMaxTotalDigitsValue, String sValue)
  {
    int iMaxDigitsValue = Integer.parseInt(sMaxTotalDigitsValue);
    int charCounter = 0;
    
    int iValLength = sValue.length();
    int iPoint = sValue.indexOf('.');
    if (iPoint >= 0)
    {
      while (iValLength > iPoint + 1 && sValue.charAt(iValLength - 1) == '0')
        iValLength--;
    }
    boolean bLeading = true;
    // Counts ASCII digits, skipping leading zeros of the integer part and trailing zeros of the
    // fraction. Example: "007.50" counts 2 digits.
    for (int i=0; i<iValLength; i++)
    {
      char ch = sValue.charAt(i);
      if (ch >= '0' && ch <= '9' )
      {
        if (bLeading && ch == '0' && (iPoint < 0 || i < iPoint))
          continue;
        bLeading = false;
        charCounter++;
      }
    }

    return (charCounter <= iMaxDigitsValue);

  }

  /**
   * Always passes; fractionDigits is never enforced here.
   */
  public static boolean validateFacetFractionDigits()
  {
    return true;
  }

  /**
   * Always passes; normalization is done before facets are checked.
   */
  public static boolean validateFacetWhitespace()
  {
    return true;
  }

  private static boolean equalTokens(String a, String b)
  {
    StringTokenizer ta = new StringTokenizer(a, " ");
    StringTokenizer tb = new StringTokenizer(b, " ");
    while (ta.hasMoreTokens() && tb.hasMoreTokens())
    {
      if (!ta.nextToken().equals(tb.nextToken()))
        return false;
    }
    return !ta.hasMoreTokens() && !tb.hasMoreTokens();
  }

}
