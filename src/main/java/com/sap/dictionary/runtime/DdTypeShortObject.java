package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 * This class selects, validates, formats, and parses data objects of
 * type java.lang.Short.
 * Datatype  : xsd:short
 */

public class DdTypeShortObject
    extends    DdTypeNumber
    implements DdConstants {


	/* ------------------------------------------------------------------------------
	     XML Constructor. No application specific constructor for repository objects
	--------------------------------------------------------------------------------*/

    /**
     * This constructor builds a dom-type object from a XmlMap.
     */
     public DdTypeShortObject ( IDataProvider provider,
                          		Locale        locale,
                          		XmlMap        xmlMap) {
         // Reads the nested maps; smap and emap are dereferenced without a null check, so
         // SchemaType and ExternalRepresentation must be present.
         super(provider, locale, xmlMap);

         XmlMap tmap    = xmlMap.getXmlMap ("SimpleType");              // Typ
         XmlMap smap    = tmap.getXmlMap ("SchemaType");                // Domain
         XmlMap emap    = tmap.getXmlMap ("ExternalRepresentation");    // External Representation

         // EnumerationValues is optional; without it matchesEnumeration accepts every value.
         XmlMap enumMap = tmap.getXmlMap ("EnumerationValues");         // enumerationValues

         if ( enumMap !=null ) {
        	 setEnum ( enumMap.getShortSet ( "EnumerationValue", "value"));
         }

         // Unlike the primitive variant, no primitive copies are kept; comparisons use compareTo
         // on the Short objects.
         minInclusive        = smap.getShortObject ("minInclusive");
         maxInclusive        = smap.getShortObject ("maxInclusive");
         minExclusive        = smap.getShortObject ("minExclusive");
         maxExclusive        = smap.getShortObject ("maxExclusive");

         defaultValue        = emap.getShortObject ("defaultValue");
      }


    // ----------------------------------------------------------------------------------------
    //                               values
    // ----------------------------------------------------------------------------------------

    /**
     * Minimum value (inclusive). A value of null means there is no minimum.
     */
    private Short minInclusive = null;

    /**
     * Maximum value (inclusive). A value of null means there is no maximum
     */
    private Short maxInclusive = null;

    /**
     * Minimum value (exclusive). A value of null means there is no minimum.
     */
    private Short minExclusive = null;

    /**
     * Maximum value (exclusive). A value of null means there is no maximum
     */
    private Short maxExclusive = null;

    /**
     * Default value. A value of null means there is no default
     */
    private Short defaultValue = null;


  //-------------------------------------------------------------------------------


    /**
     * Class object for java.lang.Short.
     * Cached on first use by getAttributeClass().
     */
    static Class shortClass;

    /**
     * Returns the class object of an attribute with this type
     * @return class object of an attribute with this type
     */
    public Class getAttributeClass() {
        // Lazy caching without synchronization: concurrent first calls may each resolve the class,
        // and they get the same Class object either way.
        return (shortClass == null
        ? (shortClass = classForName("java.lang.Short"))
        : shortClass);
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
     * @return    an object of class {@link java.lang.Short}, or null for empty text
     * @exception java.text.ParseException The exception's message provides more
     *              detailed information.
     */
     public Object parse  ( String text) throws ParseException {

         // Empty text maps to null instead of a parse error; null text throws NullPointerException
         // here. Only this entry point treats empty text this way.
         return text.equals ("") ? null : parseShortObject ( text);

     }


    /**
     * Parses text "text" as Short; the old value is not used.
     *
     * @param       value  short value
     * @param       text The string to be parsed
     * @return           the parsed value
     * @exception   java.text.ParseException The exception's message provides more
     *               detailed information.
     */
    public Short parse(Short value, String text) throws ParseException {
       // The old value is ignored, and empty text is passed to the parser rather than mapped to
       // null.
       return parseShortObject(text);
    }



    // -----------------------------------------------------------------------------
    // parseShortObject
    // -----------------------------------------------------------------------------

    /**
     * Parses the text as java.lang.Short and checks the result.
     * @param     text the string to be parsed
     * @return    the parsed java.lang.Short
     * @exception java.text.ParseException The exception's message provides more
     *            detailed information.
     */

    public Short parseShortObject ( String text) throws ParseException {

      // The superclass parses; facet checks follow only when validation after parse is enabled.
      Short value = super.parseShortObject ( text);

      checkAfterParse ( value);

      return value;

    }



    // -----------------------------------------------------------------------------
    //                               queries
    // -----------------------------------------------------------------------------


    /**
     * Checks whether an object is valid for this domain
     *
     * @param, value, the object to be checked
     * @return TRUE if the value is valid, FALSE if not
     * @throws IllegalArgumentException if the value is not of the correct class
     */
    public boolean isValid (Object value) {

      // Whether null counts as valid is decided by the superclass.
      if (value == null) {
      	return super.isValidNull(value);
      }

      if ( !(value instanceof Short)) {
        throw new IllegalArgumentException();
      }
      // The cast selects the Short overload; without it, the call would recurse into this method.
      return isValid((Short) value);
    }


    /*-------------------------------------------------------------------------------*/
    /*                               isValid                                      */
    /*-------------------------------------------------------------------------------*/

    /**
     * Queries for valid Short objects.
     *
     * @param value   The object to be checked
     * @return        TRUE if valid, FALSE if not
     */
    public boolean isValid (Short value) {
      // Reached only by direct callers, since the Object overload already handles null.
      if (value == null) {
      	return super.isValidNull(value);
      }

      // compareTo orders numerically; all present facets must hold. Example: minExclusive 0 and
      // maxInclusive 5 accept 1 through 5.
      return (  (minInclusive == null || value.compareTo(minInclusive ) >= 0 ) &&
			    (maxInclusive == null || value.compareTo(maxInclusive) <= 0) &&
			    (minExclusive == null || value.compareTo(minExclusive) >  0) &&
			    (maxExclusive == null || value.compareTo(maxExclusive) <  0) &&
			        matchesPattern (value)                                   &&
			        matchesEnumeration (value));
    }



    /**
     * Queries for valid numbers
     * @param  v The number to be checked
     * @throws DdCheckException - wrong class
     *                          - violation of a certain value restriction
     */

	public void checkValid(Object v)
	throws DdCheckException {
		// An allowed null returns with no further checks.
		if (v == null) {
			if (!super.isValidNull(v)) {
				throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
			}
		}
		else {
			// check class
			Short s = null;
			
			if (v instanceof Short) {
				s = (Short) v;
			    int max   = getMaxExternalLength();

			    // A maximum of 0 disables the length check; the length counts the sign, so -99 has
			    // length 3.
			    if ((max != 0) && (s.toString().length() > max)) {
					throw new DdCheckException( WRONG_MAX_EXT_LENGTH,
					new Object[] {
						v.toString(),
						(new Integer(max)).toString()});
			    }
				else if (minInclusive != null && s.compareTo(minInclusive) < 0) {
					// Only the first failing facet is reported, in the order length, min, max,
					// pattern, enumeration.
					throw new DdCheckException(
					BIGGER_THAN_MIN_INCL,
						new Object[] {
						 v.toString(),
						 minInclusive.toString() } );
				}
				else if (maxInclusive != null && s.compareTo(maxInclusive) > 0) {
					throw new DdCheckException(
					SMALLER_THAN_MAX_INCL,
						new Object[] {
						 v.toString(),
						 maxInclusive.toString() } );
				}
				else if (minExclusive != null && s.compareTo(minExclusive) <= 0) {
					throw new DdCheckException(
					BIGGER_THAN_MIN_EXCL,
						new Object[] {
						 v.toString(),
						 minExclusive.toString() } );
				}
				else if (maxExclusive != null && s.compareTo(maxExclusive) >= 0) {
					throw new DdCheckException(
					SMALLER_THAN_MAX_EXCL,
						new Object[] {
						 v.toString(),
						 maxExclusive.toString() } );
					}
                else if (!matchesPattern(s)) {
                    throw new DdCheckException(
                    NO_PATTERN_MATCHING,
                        new Object[] {
                         v.toString(),
                         getPattern() } );

                }
				else if (!matchesEnumeration(s)) {
					throw new DdCheckException(
					NO_ENUM_MATCHING,
						new Object[] {
						 v.toString() } );

				}
				else return;
			}
			else {
				// A non-Short object becomes a check exception, while isValid throws
				// IllegalArgumentException instead.
				throw new DdCheckException(
				NOT_VALID,
					new Object[] {
					 v.toString(),
					 v.getClass().getName() } );
			}
		}
	}


	 // -----------------------------------------------------------------------------

	    /**
	    * Checks the matching of an object with the pattern.
	    *
	    * @param   number    the object to be checked
	    * @return  TRUE if the pattern matches
	    */
	    private boolean matchesPattern (Short number) {

	      // Every value matches the pattern, so this check never fails.
	      return true;

	  };


	 // -----------------------------------------------------------------------------

   /**
    * Checks the matching of an object with the enumeration comparing
    * the object's value with enumeration values.
    *
    * @param   number    the object to be checked
    * @return  TRUE if no ENUM exists or a matching value is found
    * @throws  IllegalArgumentException if the value is not of the correct class
    */

    private boolean matchesEnumeration (Object number) {

      // Only Short is accepted; any other class throws.
      if (number instanceof Short)
        return matchesEnumeration ((Short)number);

      throw new IllegalArgumentException();

    }



  /**
   * Checks the matching of an object with the enumeration comparing
   * the object's value with enumeration values.
   *
   * @param   number    the object to be checked
   * @return  TRUE if no ENUM exists or a matching value is found
   */
 private boolean matchesEnumeration (Short number) {

	 // A present, returned service decides alone, and the enumeration is skipped.
	 if(hasSVService()){ // there is a simple value validation service ..
         ISimpleValueServices svServices = getSVServices();
         if(svServices != null){ // ... and it should be used.
        	 return svServices.validate(number);
         }
		 
     }
     // either the type has none or it should not be used: ENUMS!
     return ((getEnum() == null) || (getEnum().contains(number)));

  }



    // -----------------------------------------------------------------------------
 // Value range
 // -----------------------------------------------------------------------------

    /*-------------------------------------------------------------------------------*/
    /*                                setMinInclusive, setMaxInclusive,              */
    /*                                setMinExclusive, setMaxExclusive               */
    /*-------------------------------------------------------------------------------*/
    /**
     *  setMinInlusive and the following setters:
     *  Sets the lower limit of the value range of this object, for inclusive attribute
     *  True,  for inclusive attribute False.
     *  If value is null, the lower limit is deleted.
     *  Doesn't  work if domain is locked.
     *  Class of the object must be in the domain of this class.
     *
     *  @param    Object value
     *  @throws   IllegalArgumentException if wrong type
     */

     public void setMinInclusive ( Object value) {

       // When modification is not allowed the call is silently ignored, and a wrong class is then
       // not reported.
       if ( isModifyAllowed () ) {

         if ( value == null ) {
            minInclusive = null;
         }else if ( value instanceof Short) {
            minInclusive = (Short) value;
         }else {
           throw new IllegalArgumentException ();
         }
       }

    }


   // ----------------------------------------------------------------------------

     /**
      *  See <pre> setMinInclusive</pre>
      *
      *  @param     Object value
      *  @throws    IllegalArgumentException
      */

     public void setMaxInclusive ( Object value) {

       if ( isModifyAllowed () ) {
         if ( value == null ) {
            maxInclusive = null;
         }else  if ( value instanceof Short) {
            maxInclusive = (Short) value;
         }else {
            throw new IllegalArgumentException ();
         }
       }

    }


    // ----------------------------------------------------------------------------

     /**
      *  See <pre> setMinInclusive</pre>
      *
      *  @param     Object value
      *  @throws    IllegalArgumentException
      */

     public void setMinExclusive ( Object value) {

       if ( isModifyAllowed () ) {
         if ( value == null ) {
            minExclusive = null;
         } else if ( value instanceof Short) {
            minExclusive = (Short) value;
         } else {
            throw new IllegalArgumentException ();
         }
       }

    }


    // ----------------------------------------------------------------------------

     /**
      *  See <pre> setMinInclusive</pre>
      *
      *  @param     Object value
      *  @throws    IllegalArgumentException
      */

     public void setMaxExclusive (Object  value) {

       if ( isModifyAllowed () ) {
        if ( value == null ) {
            maxExclusive = null;
        } else if ( value instanceof Short) {
            maxExclusive = (Short) value;
        } else {
            throw new IllegalArgumentException ();
        }
       }

    }

    //-----------------------------------------------------------------------------

    // getters


    /**
     *  getMinInlusive and the following getters:
     *  Gets the lower limit or upper limit of the value range of this object.
     *
     *  @return     Object of coresponding class of this domain
     */

     public Object getMinInclusive ( ) { return minInclusive; }


    // ----------------------------------------------------------------------------

     /**
      *  See <pre> getMinInclusive</pre>
      *
      *  @return     Object of coresponding class of this domain
      */

     public Object getMaxInclusive ( ) { return maxInclusive; }


    // ----------------------------------------------------------------------------

     /**
      *  See <pre> getMinInclusive</pre>
      *
      *  @return     Object of coresponding class of this domain
      */

     public Object getMinExclusive ( ) { return minExclusive; }


    // ----------------------------------------------------------------------------

     /**
      *  See <pre> getMinInclusive</pre>
      *
      *  @return     Object of coresponding class of this domain
      */
     public Object getMaxExclusive ( ) { return maxExclusive; }

 // ----------------------------------------------------------------------------

    /**
     *  Returns the default value of this domain, or null if there is none.
     *
     *  @return     Object of coresponding class of this domain
     */
     public Object getDefaultValue ( ) {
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
         // A missing limit or default prints as "null".
         return  super.toString ()                   +
         "  "                                                   +"SchemaType"                                    +"\n"+
         "    minInclusive         : "                           +getMinInclusive()                               +"\n"+
         "    maxInclusive         : "                           +getMaxInclusive()                               +"\n"+
         "    minExclusive         : "                           +getMinExclusive()                               +"\n"+
         "    maxExclusive         : "                           +getMaxExclusive()                               +"\n"+
         "    defaultValue         : "                           +defaultValue                                    +"\n"+
         "  "                                                   +"Enumeration"                                   +"\n"+
             StringUtil.enumerationToString ( getEnum(), getEnumerationTexts());
     }

    // -----------------------------------------------------------------------------
    //                                check for valid after parse
    // -----------------------------------------------------------------------------

    private void checkAfterParse ( Short value) throws ParseException {

      // The exception message starts with the value, and the error offset is always 0.
      if ( isValidationAfterParse () && !isValid ( value) ) {
        throw new ParseException ( value + " " + ExTexts.get ("002"), 0);
      }

    }


     /**
      * Loads a class by name; a missing class is reported as NoClassDefFoundError.
      */
    static Class classForName(String name) {
        try   {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so a missing class stops the caller
            // instead of returning null.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
