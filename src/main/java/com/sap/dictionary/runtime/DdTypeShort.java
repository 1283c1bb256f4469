package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 *
 * Domain    : DdTypeShort
 * Datatype  : xsd:short
 *
 *
 * This class selects, validates, formats, and parses data objects of
 * type short
 */

public class DdTypeShort
         extends DdTypeNumber
         implements DdConstants {



   /* ------------------------------------------------------------------------------
        XML Constructor. No application specific constructor for repository objects
   --------------------------------------------------------------------------------*/

    /**
     * This constructor builds a dom-type object from a XmlMap.
     * To get the TypeObject use <pre><code>DomainFactory.getType</code></pre>
     * @param provider            DataProvider for repository data
     * @param xmlMap              XML Representation of the Type
     */
     public DdTypeShort ( IDataProvider provider,
                           Locale        locale,
                           XmlMap        xmlMap) {
         super(provider, locale, xmlMap);

         // Reads the nested maps; smap and emap are dereferenced below without a null check, so
         // the XML must contain SchemaType and ExternalRepresentation under SimpleType.
         XmlMap tmap    = xmlMap.getXmlMap ("SimpleType");              // Typ
         XmlMap smap    = tmap.getXmlMap ("SchemaType");                // Domain
         XmlMap emap    = tmap.getXmlMap ("ExternalRepresentation");    // External Representation

         // EnumerationValues is optional: when absent, setEnum is not called and
         // matchesEnumeration accepts every value.
         XmlMap enumMap = tmap.getXmlMap ("EnumerationValues");         // enumerationValues

         if ( enumMap !=null )
             setEnum ( enumMap.getShortSet ( "EnumerationValue", "value"));

         // Each facet stays null when absent from the XML; null is what means "no limit" to
         // isValid and checkValid.
         minInclusive        = smap.getShortObject ("minInclusive");
         maxInclusive        = smap.getShortObject ("maxInclusive");
         minExclusive        = smap.getShortObject ("minExclusive");
         maxExclusive        = smap.getShortObject ("maxExclusive");

         defaultValue        = emap.getShortObject ("defaultValue");

         // Copies each present limit into a primitive so the range checks compare shorts without
         // unboxing; a primitive is only meaningful while its Short object is non-null.
         if ( minInclusive != null )
             minInclusiveShort = minInclusive.shortValue();

         if ( maxInclusive != null )
             maxInclusiveShort = maxInclusive.shortValue();

         if ( minExclusive != null )
             minExclusiveShort = minExclusive.shortValue();

         if ( maxExclusive != null )
             maxExclusiveShort = maxExclusive.shortValue();

      }


    // ----------------------------------------------------------------------------------------
    //                               values
    // ----------------------------------------------------------------------------------------

    private Short    minInclusive = null;
    /**
     * Each boxed limit and its primitive copy form a pair: the object says whether the limit
     * exists, the primitive holds its value.
     */
    private Short    maxInclusive = null;
    private Short    minExclusive = null;
    private Short    maxExclusive = null;
    /**
     * The zero defaults are never used as limits, because every comparison first tests the
     * matching object for null.
     */
    private short    minInclusiveShort = 0;
    private short    maxInclusiveShort = 0;
    private short    minExclusiveShort = 0;
    private short    maxExclusiveShort = 0;

    private Short    defaultValue    = null;

  //-------------------------------------------------------------------------------

  /**
   * returns the attribute class of the type
   *
   * @return    class of element, attribute Class
   */
    public Class getAttributeClass()
    {
    	// Reports the primitive type, unlike the object variant, which reports java.lang.Short.
    	return short.class;
    }


    /*-------------------------------------------------------------------------------*/
    /*                                formatOfDefaultValue                           */
    /*-------------------------------------------------------------------------------*/

    /**
    * Return the default value of the domain formatted as a String.
    *
    * @return     the formatted default value as String
    */
    public String formatOfDefaultValue(){
        // No default yields an empty string rather than null.
        if (defaultValue == null) return "";
        return format(defaultValue);
    }


 // -----------------------------------------------------------------------------
 // Parse
 // -----------------------------------------------------------------------------

    /**
     * Parses text "text" of type {@link java.lang.Short}, returns an Object of
     * type {@link java.lang.Short}
     * @param     text the string to be parsed
     * @return    an object of class {@link java.lang.Short}
     * @exception java.text.ParseException The exception's message provides more
     *              detailed information.
     */
     public Object parse  ( String text) throws ParseException {
         // Wraps the primitive result; a value that parseShort rejects reaches the caller as a
         // ParseException, not null.
         return new Short ( parseShort ( text));
     }


    /**
     * Parses text "text" as short; the old value is not used.
     *
     * @param      value    short value
     * @param      text     the string to be parsed
     * @return     the parsed value
     * @exception  java.text.ParseException The exception's message provides more
     *       detailed information.
     */
    public short parse(short value, String text) throws ParseException {
        // The old value is ignored, so the result depends on the text alone.
        return parseShort(text);
    }

// *****************************************************************************

    // Parses the text as short

    /**
     * Parses text "text" of type {@link Short}, returns a short
     * @param     text the string to be parsed
     * @return    the parsed short value
     * @exception java.text.ParseException The exception's message provides more
     *              detailed information.
     */

     public short parseShort ( String text) throws ParseException {

         // The superclass parses the text into a short; the domain facets are applied only
         // afterwards in checkAfterParse.
         short value = super.parseShort ( text);

         // Throws only when validation after parse is enabled; otherwise an out-of-range value is
         // returned as is.
         checkAfterParse ( value);

         return value;

     }
// *****************************************************************************

    //  Queries for valid numbers

    /**
     * Checks whether an object is valid for this domain
     *
     * @param, value, the object to be checked
     * @return TRUE if the value is valid, FALSE if not
     * @throws IllegalArgumentException if the value is not of the correct class
     */
    public boolean isValid (Object value) {
        // Whether null counts as valid is decided by the superclass, not by the facets here.
        if (value == null)
            return super.isValidNull(value);

        // Other Number types such as Integer are rejected, not converted.
        if (!(value instanceof Short))
            throw new IllegalArgumentException();

        return isValid(((Short)value).shortValue());
    }



    /**
     * Checks whether a short value is valid for this domain
     *
     * @param, value, the value to be checked
     * @return TRUE if the value is valid, FALSE if not
     */
    public boolean isValid (short value) {

      // All facets must hold at once; a missing facet passes. Example: minInclusive 1 and
      // maxExclusive 10 accept 1 through 9 but reject 10.
      return (  (minInclusive == null || value >= minInclusiveShort ) &&
			    (maxInclusive == null || value <= maxInclusiveShort) &&
			    (minExclusive == null || value >  minExclusiveShort) &&
  			    (maxExclusive == null || value <  maxExclusiveShort) &&
			        matchesPattern    (value)                            &&
			        matchesEnumeration(value)) ;

    }

   // -----------------------------------------------------------------------------

    /**
    * Checks the matching of an object with the pattern.
    *
    * @param   number    the object to be checked
    * @return  TRUE if the pattern matches
    */
    private boolean matchesPattern (short number) {

      // Every value matches the pattern, so the pattern check never fails here.
      return true;

  };


   // -----------------------------------------------------------------------------

    /**
     * Queries for valid numbers
     * @param  number The object to be checked
     * @throws DdCheckException - wrong class
     *                          - violation of a certain value restriction
     */
    public void checkValid(Object number)
        throws DdCheckException
    {
      // Null is only rejected when the superclass disallows it; an allowed null returns without
      // any further checks.
      if (number == null) {
        if (!super.isValidNull(number)) {
          throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
        }
      }
      else if (number instanceof Short) {
        short v2 = ((Short) number).shortValue();
        // A maximum external length of 0 turns the length check off.
        int max   = getMaxExternalLength();

        // The length is that of the decimal string, sign included: -1234 has length 5 and fails
        // when the maximum is 4.
        if ((max != 0) && (( new Short(v2)).toString().length() > max)) {
            throw new DdCheckException( WRONG_MAX_EXT_LENGTH,
            new Object[] {
                number.toString(),
                (new Integer(max)).toString()});
        }
        else if ((minInclusive != null) && (v2 < minInclusiveShort)) {
          // Checks run in a fixed order and only the first failing facet is reported.
          throw new DdCheckException(BIGGER_THAN_MIN_INCL,
              new Object[] {
                  number.toString(),
                  minInclusive.toString() } );
        }
        else if ((maxInclusive != null) && (v2 > maxInclusiveShort)) {
          throw new DdCheckException(SMALLER_THAN_MAX_INCL,
              new Object[] {
                  number.toString(),
                  maxInclusive.toString() } );
        }
        else if ((minExclusive != null) && (v2 <= minExclusiveShort)) {
          throw new DdCheckException(BIGGER_THAN_MIN_EXCL,
              new Object[] {
                  number.toString(),
                  minExclusive.toString() } );
        }
        else if ((maxExclusive != null) && (v2 >= maxExclusiveShort)) {
          throw new DdCheckException(SMALLER_THAN_MAX_EXCL,
              new Object[] {
                  number.toString(),
                  maxExclusive.toString() } );
          }
        else if (!matchesPattern(v2)) {
          throw new DdCheckException(NO_PATTERN_MATCHING,
              new Object[] {
                  number.toString(),
                  getPattern() } );

        }
        else if (!matchesEnumeration(v2)) {
          throw new DdCheckException(NO_ENUM_MATCHING,
              new Object[] { number.toString() } );

        }

      }
      else {
        // A non-Short object raises a check exception here, whereas isValid throws
        // IllegalArgumentException for the same input.
        throw new DdCheckException(NOT_VALID,
          new Object[] {
              number.toString(),
              number.getClass().getName() } );
      }
    }




 // -----------------------------------------------------------------------------

    /**
    * Checks the matching of an object with the enumeration comparing
    * the object's value with enumeration values.
    *
    * @param   number    the object to be checked
    * @return  TRUE if no ENUM exists or a matching value is found
    */
    private boolean matchesEnumeration (Object number) {

        // With no enumeration every value matches.
        if (getEnum() == null)
            return true;

        if (number instanceof Short)
            return matchesEnumeration (((Short)number).shortValue());

        throw new IllegalArgumentException();

    }


    /*
     * @param   number    the object to be checked
     * @return  TRUE if no ENUM exists or a matching value is found
     */
    private boolean matchesEnumeration (short number) {

        // A simple value service, when one is present and returned, decides alone; the enumeration
        // is then not consulted.
        if(hasSVService()){ // there is a simple value validation service ..
            ISimpleValueServices svServices = getSVServices();
            if(svServices != null){ // ... and it should be used.
            	return svServices.validate(new Short(number));
            }
        }
        // either the type has none or it should not be used: ENUMS!
        return ((getEnum() == null) || (getEnum().contains(new Short(number))));
    }

    // -----------------------------------------------------------------------------
 // Value range
 // -----------------------------------------------------------------------------

 /**
  *  setMinInlusive and the following setters:
  *  Sets the lower limit of the value range of this object, for inclusive attribute
  *  True,  for inclusive attribute False.
  *  If value is null, the lower limit is deleted.
  *  Doesn't  work if domain is locked.
  *
  *  @param      value   Can be the minimum of the value range of the
  *                      corresponding data type
  *  @throws     IllegalArgumentException if value is not of the correct class
  */

     public void setMinInclusive ( Object value) {

       // When modification is not allowed the call does nothing silently, even for a value of the
       // wrong class.
       if ( isModifyAllowed () ) {
        if ( value == null ) {
            // Clearing leaves the primitive copy stale; it is unused while the object is null.
            minInclusive = null;
        } else if ( value instanceof Short) {
            minInclusive = (Short) value;
            // The primitive copy must be updated together with the object, or isValid would
            // compare against the old limit.
            minInclusiveShort = minInclusive.shortValue();
        } else {
            throw new IllegalArgumentException ();
        }
       }
   }


  // ----------------------------------------------------------------------------

  /**
   *  See <pre> setMinInclusive</pre>
   */
     public void setMaxInclusive ( Object value) {

       if ( isModifyAllowed () ) {
        if ( value == null ) {
            maxInclusive = null;
        } else if ( value instanceof Short) {
            maxInclusive = (Short) value;
            // Kept in step with maxInclusive for the primitive comparisons.
            maxInclusiveShort = maxInclusive.shortValue();
        } else {
            throw new IllegalArgumentException ();
        }
       }
  }


 // ----------------------------------------------------------------------------

  /**
   *  See <pre> setMinInclusive</pre>
   */
     public void setMinExclusive ( Object value) {

       if ( isModifyAllowed () ) {
         if ( value == null ) {
             minExclusive = null;
         } else if ( value instanceof Short) {
             minExclusive = (Short) value;
             // Kept in step with minExclusive for the primitive comparisons.
             minExclusiveShort = minExclusive.shortValue();
         } else {
             throw new IllegalArgumentException ();
         }
       }
  }


  // ----------------------------------------------------------------------------

  /**
   *  See <pre> setMinInclusive</pre>
   */
     public void setMaxExclusive ( Object value) {

       if ( isModifyAllowed () ) {
         if ( value == null ) {
             maxExclusive = null;
         } else if ( value instanceof Short) {
             maxExclusive = (Short) value;
             // Kept in step with maxExclusive for the primitive comparisons.
             maxExclusiveShort = maxExclusive.shortValue();
         } else {
             throw new IllegalArgumentException ();
         }
       }
  }


 // -----------------------------------------------------------------------------

  /**
   *  getMinInlusive and the following getters:
   *  Gets the lower limit or upper limit of the value range of this object.
   *
   *  @return     Object of coresponding class of this domain
   */

     public Object getMinInclusive ( ) {
         return minInclusive;
    }


  // ----------------------------------------------------------------------------

   /**
    *  See <pre> getMinInclusive</pre>
    */
   public Object getMaxInclusive ( ) {
       return maxInclusive;
   }


  // ----------------------------------------------------------------------------

   /**
    *  See <pre> getMinInclusive</pre>
    */

    public Object getMinExclusive ( ) {
      return minExclusive;
    }


  // ----------------------------------------------------------------------------

   /**
    *  See <pre> getMinInclusive</pre>
    */
  public Object getMaxExclusive ( ) {
      return maxExclusive;
  }


 /*-------------------------------------------------------------------------------*/
 /*                                getDefaultValue                                */
 /*-------------------------------------------------------------------------------*/

   /**
    *  Returns the default value of this domain, or null if there is none.
    */
    public Object getDefaultValue() {
        return defaultValue;
    }


    // -----------------------------------------------------------------------------
    //                                   toString
    // -----------------------------------------------------------------------------


     /**
      * Returns a readable string representation of this object. All values are
      * returned, and if an Enumeration exists, all enumeration information is
      * returned as well.
      * @return readable string representing this object
      */
     public String toString ( ) {
         // A null limit prints as "null". The default value is not listed here, unlike in the
         // object variant.
         return  super.toString ()                               +
         "  "                                                   +"SchemaType"                                    +"\n"+
         "    minInclusive         : "                           +getMinInclusive()                               +"\n"+
         "    maxInclusive         : "                           +getMaxInclusive()                               +"\n"+
         "    minExclusive         : "                           +getMinExclusive()                               +"\n"+
         "    maxExclusive         : "                           +getMaxExclusive()                               +"\n"+
                  StringUtil.enumerationToString ( getEnum(), getEnumerationTexts());
     }

     // -----------------------------------------------------------------------------
     //                           private auxiliaries
     // -----------------------------------------------------------------------------

     // -----------------------------------------------------------------------------
     // check for valid short, throws ParseException if invalid and validation
     // after parse is enabled
     // -----------------------------------------------------------------------------

     private void checkAfterParse ( short value) throws ParseException {
         // The exception text starts with the rejected value, and its error offset is always 0.
         if ( isValidationAfterParse () && !isValid ( value))
              throw new ParseException ( value + " " + ExTexts.get ("002"), 0);
     }

 }
