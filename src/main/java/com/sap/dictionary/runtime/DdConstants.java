/*
 * Supplies a fixed set of error values, each a distinct String held in a field typed as Object,
 * that other code returns or passes along as the result of a failed operation. Every field is set
 * once, during interface initialization, by calling its matching static factory further down, so
 * the text of each value lives in that one method. The fields get their values from method calls
 * rather than literals, so they are not compile-time constants. Code using them therefore reads
 * each value at run time instead of keeping a copy fixed when that code was compiled. Callers tell
 * errors apart by comparing a received object with these fields.
 */
package com.sap.dictionary.runtime;

/**
 *          <p>
 *          This interface defines the constants used to create error objects.
 *          </p>
 *          <p>
 *          A series of things can be used as error objects, among them are
 *          Strings, Exceptions. More-or-less arbitrary objects can be returned
 *          when an error occurs. Here the error objects are operands or results
 *          of operations, and not exceptions to be thrown.
 *          </p>
 *          <p>
 *          Each constant is created by its own small method, so the value
 *          of an error object can be seen at one place.
 *          </p>
 */

public interface DdConstants {

    /**
     * Error messages
     */

    // Initialization errors

    public static final Object NO_TYPE_IN_XML                     = createNoTypeInXml();
    /**
     * Field initializers run top to bottom when the interface is initialized. Each one calls a
     * static method declared below it, which is legal because the ban on forward references
     * applies to fields, not methods.
     */
    public static final Object NO_VALID_ENTRY                     = createNoValidEntry();
    
    // Type checking ...
    
    public static final Object NUMBER_OUT_OF_RANGE                = createNumberOutOfRange();
    /**
     * Each factory returns a different text, so no two fields in this group are equal. A result
     * can be matched against exactly one of them.
     */
    public static final Object TYPE_NOT_FOUND                     = createTypeNotFound();
    public static final Object PARSE_NOT_POSSIBLE                 = createParseNotPossible();
    public static final Object WRONG_BASE_TYPE_FOR_US             = createWrongBaseTypeForUs();
    public static final Object WRONG_KEY_TYPE_FOR_US              = createWrongKeyTypeForUs();
    public static final Object WRONG_KEY_TYPE_FOR_FORMAT          = createWrongKeyTypeForFormat();
    public static final Object NOT_NUMERIC                        = createNotNumeric();
    public static final Object NOT_NORMALIZED                     = createNotNormalized();
    public static final Object WRONG_CURRENCY_UNIT                = createWrongCurrencyUnit();
    public static final Object NOT_VALID                          = createNotValid();
    /**
     * These four bound-related values are separate strings. A caller can learn which of the four
     * checks was reported only by comparing with the field, because the values carry no other
     * data.
     */
    public static final Object BIGGER_THAN_MIN_INCL               = createBiggerThanMinIncl();
    public static final Object SMALLER_THAN_MAX_INCL              = createSmallerThanMaxIncl();
    public static final Object BIGGER_THAN_MIN_EXCL               = createBiggerThanMinExcl();
    public static final Object SMALLER_THAN_MAX_EXCL              = createSmallerThanMaxExcl();
    public static final Object NO_PATTERN_MATCHING                = createNoPatternMatching();
    public static final Object NO_ENUM_MATCHING                   = createNoEnumMatching();
    public static final Object WRONG_MAX_EXT_LENGTH               = createWrongMaxExtLength();
    /**
     * The _S variants return texts of their own, distinct from unsuffixed fields such as
     * WRONG_MAX_EXT_LENGTH, so an _S value never equals its unsuffixed counterpart.
     */
    public static final Object WRONG_FIXED_LENGTH_S               = createWrongFixedLengthS();
    public static final Object WRONG_MIN_LENGTH_S                 = createWrongMinLengthS();
    public static final Object WRONG_MAX_LENGTH_S                 = createWrongMaxLengthS();
    public static final Object WRONG_MAX_EXT_LENGTH_S             = createWrongMaxExtLengthS();
    public static final Object NO_PATTERN_MATCHING_S              = createNoPatternMatchingS();
    public static final Object NO_ENUM_MATCHING_S                 = createNoEnumMatchingS();
    /**
     * NULL_NOT_VALID and EMPTY_STRING_NOT_VALID further down are separate values, so null input
     * and empty-string input can be reported differently.
     */
    public static final Object NULL_NOT_VALID                     = createNullNotValid();
    public static final Object DECIMAL_VALUE_TO_BIG               = createDecimalValueToBig();
    public static final Object PRECISION_TO_BIG                   = createPrecisionToBig();

    // DataType handling

    public static final Object NO_DATATYPE_FOR_FIELD              = createNoDataTypeForField();
    /**
     * The same pattern applies in this group: one factory per field, and each returns a text not
     * used by any other field in this interface.
     */
    public static final Object DDIC_TYPE_DOES_NOT_EXIST           = createDdicTypeDoesNotExist();
    public static final Object WRONG_XML_FILE                     = createWrongXmlFile();
    public static final Object NO_TEXTSERVICE_AVAILABLE           = createNoTextServiceAvailable();
    public static final Object NO_VALUESERVICE_AVAILABLE          = createNoValueServiceAvailable();
    public static final Object SIMPLE_TYPE_NOT_CREATED            = createSimpleTypeNotCreated();
    public static final Object SIMPLE_TYPE_DOES_NOT_EXIST         = createSimpleTypeDoesNotExist();
    public static final Object STRUCTURE_TYPE_DOES_NOT_EXIST      = createStructureTypeDoesNotExist();
    public static final Object DDIC_NOT_CREATED                   = createDdicNotCreated();
    public static final Object NO_DDIC_NAME                       = createNoDdicName();
    public static final Object WRONG_AMOUNT_TYPE                  = createWrongAmountType();
    public static final Object WRONG_UNIT_KEY_TYPE                = createWrongUnitKeyType();
    public static final Object NO_DATATYPE_IN_FIELD               = createNoDataTypeInField();
    public static final Object NO_REFERENCE_FIELD_FOUND           = createNoReferenceFieldFound();
    public static final Object REFERENCE_FIELD_DOES_NOT_EXIST     = createReferenceFieldDoesNotExist();
    public static final Object NO_EXTERNAL_REPRESENTATION         = createNoExternalRepresentation();
    public static final Object WRONG_CLASS                        = createWrongClass();
    public static final Object NO_NUMERIC_VALUE                   = createNoNumericValue();
    /**
     * EMPTY_STRING_NOT_VALID is itself a non-empty string, so a check for an empty result cannot
     * mistake it for a missing value.
     */
    public static final Object EMPTY_STRING_NOT_VALID             = createEmptyStringNotValid();

    // If a logical Dictionary is handled

    public static final Object LOGICAL_DDIC_DOES_NOT_EXIST        = createLogicalDdicDoesNotExist();
    /**
     * ERROR_DURING_PARSE and ERROR_DURING_PARSE_NO_VALID differ in text, so they compare unequal
     * even though one name extends the other.
     */
    public static final Object ERROR_DURING_PARSE                 = createErrorDuringParse();
    public static final Object ERROR_DURING_PARSE_NO_VALID        = createErrorDuringParseNoValid();
    public static final Object PROVIDER_NOT_FOUND                 = createProviderNotFound();

    // Errors when parsing a string into an integer value

    public static final Object PARSE_ERROR_NO_INTEGER             = createParseErrorNoInteger();
    /**
     * The three parse-error fields below, together with YEAR_WITH_WRONG_VALUE, are set after every
     * earlier field, so they are the last values assigned during initialization.
     */
    public static final Object PARSE_ERROR_UNALLOWED_CHARS        = createParseErrorUnallowedChars();
    public static final Object PARSE_ERROR_NO_BIG_INTEGER         = createParseErrorNoBigInteger();
    public static final Object YEAR_WITH_WRONG_VALUE              = createYearWithWrongValue();
    
    /**
     * Factories in an interface are implicitly public and static. They are called as
     * DdConstants.createNoTypeInXml() and are not inherited by implementing classes such as
     * DdDictionary, which get only the fields.
     */
    static Object createNoTypeInXml() { 
        return "NoTypeInXml";
    }

    static Object createNoValidEntry() { 
        // Whatever text this returns becomes the value of NO_VALID_ENTRY. Code that compares
        // against the field keeps working if the text changes, while code that compares against a
        // copied literal would not.
        return "NoValid Entry";
    }
    
    static Object createNumberOutOfRange() { 
        return "NumberOutOfRange";
    }
    
    static Object createTypeNotFound() {
        return "TypeNotFound";
    }

    static Object createParseNotPossible() { 
        return "ParseNotPossible";
    }

    static Object createWrongBaseTypeForUs() {
        return "WrongBaseTypeForUs";
    }
        
    static Object createWrongKeyTypeForUs() {
            return "WrongKeyTypeForUs";
        }
    
    static Object createWrongKeyTypeForFormat() {
            return "WrongKeyTypeForFormat";
        }

    static Object createNotNumeric() {
        return "NotNumeric";
    }

    static Object createNotNormalized() {
        return "NotNormalized";
    }
    
    static Object createWrongCurrencyUnit() {
        return "WrongCurrencyUnit";
    }

    /**
     * NOT_VALID is a separate value from the more specific checks around it, so receiving it says
     * nothing about which particular check failed.
     */
    static Object createNotValid() { 
        return "NotValid";
    }

    static Object createBiggerThanMinIncl() { 
        return "BiggerThanMinIncl";
    }

    static Object createSmallerThanMaxIncl() { 
        return "SmallerThanMaxIncl";
    }
    
    static Object createBiggerThanMinExcl() { 
        return "BiggerThanMinExcl";
    }
    
    static Object createSmallerThanMaxExcl() { 
        return "SmallerThanMaxExcl";
    }

    static Object createNoPatternMatching() { 
        return "NoPatternMatching";
    }

    static Object createNoEnumMatching() { 
        return "NoEnumMatching";
    }
    
    static Object createWrongMaxExtLength() { 
        return "WrongMaxExtLength";
    }
    
    static Object createWrongFixedLengthS() { 
        return "WrongFixedLengthS";
    }
    
    static Object createWrongMinLengthS() { 
        return "WrongMinLengthS";
    }
    
    static Object createWrongMaxLengthS() { 
        return "WrongMaxLengthS";
    }
    
    static Object createWrongMaxExtLengthS() { 
        return "WrongMaxExtLengthS";
    }
    
    static Object createNoPatternMatchingS() { 
        return "NoPatternMatchingS";
    }
    
    static Object createNoEnumMatchingS() { 
        return "NoEnumMatchingS";
    }
    
    static Object createNullNotValid() { 
        return "NullNotValid";
    }
    
    /**
     * Changing a returned text here changes the value seen by every caller at run time, because
     * users read the field rather than an inlined constant.
     */
    static Object createDecimalValueToBig() { 
        return "DecimalValueToBig";
    }
    
    static Object createPrecisionToBig() { 
        return "PrecisionToBig";
    }

    /**
     * NO_DATATYPE_FOR_FIELD and NO_DATATYPE_IN_FIELD, set from the factory further below, return
     * different texts, so the two never compare equal.
     */
    static Object createNoDataTypeForField() { 
        return "NoDataTypeForField";
    }

    static Object createDdicTypeDoesNotExist() { 
        return "DdicTypeDoesNotExist";
    }

    static Object createWrongXmlFile() { 
        return "WrongXmlFile";
    }

    static Object createNoTextServiceAvailable() { 
        return "NoTextServiceAvailable";
    }

    static Object createNoValueServiceAvailable() { 
        return "NoValueServiceAvailable";
    }

    static Object createSimpleTypeNotCreated() { 
        return "SimpleTypeNotCreated";
    }

    static Object createSimpleTypeDoesNotExist() { 
        return "SimpleTypeDoesNotExist";
    }

    static Object createStructureTypeDoesNotExist() { 
        return "StructureTypeDoesNotExist";
    }

    static Object createDdicNotCreated() { 
        return "DdicNotCreated";
    }

    static Object createNoDdicName() { 
        return "NoDdicName";
    }

    static Object createWrongAmountType() { 
        return "WrongAmountType";
    }

    static Object createWrongUnitKeyType() { 
        return "WrongUnitKeyType";
    }

    static Object createNoDataTypeInField() { 
        return "NoDataTypeInField";
    }

    static Object createNoReferenceFieldFound() { 
        return "NoReferenceFieldFound";
    }

    static Object createReferenceFieldDoesNotExist() { 
        return "ReferenceFieldDoesNotExist";
    }

    static Object createNoExternalRepresentation() { 
        return "NoExternalRepresentation";
    }

    /**
     * The text returned here is the whole error object. It carries no class name or other detail,
     * so any context has to come from where the value is returned.
     */
    static Object createWrongClass() { 
        return "WrongClass";
    }

    static Object createNoNumericValue() { 
        return "NoNumericValue";
    }

    static Object createEmptyStringNotValid() { 
        return "EmptyStringNotValid";
    }

    static Object createLogicalDdicDoesNotExist() { 
        return "LogicalDdicDoesNotExist";
    }

    static Object createErrorDuringParse() { 
        return "ErrorDuringParse";
    }

    static Object createErrorDuringParseNoValid() { 
        return "ErrorDuringParseNoValid";
    }

    /**
     * Like every factory here, this returns a string literal, so each call yields the same object.
     * A repeat call therefore gives a value equal to PROVIDER_NOT_FOUND both by equals and by
     * reference.
     */
    static Object createProviderNotFound() { 
        return "ProviderNotFound";
    }

    static Object createParseErrorNoInteger() { 
        return "ParseErrorNoInteger";
    }

    static Object createParseErrorUnallowedChars() { 
        return "ParseErrorUnallowedChars";
    }

    static Object createParseErrorNoBigInteger() { 
        return "ParseErrorNoBigInteger";
    }

    /**
     * This is the last factory and backs YEAR_WITH_WRONG_VALUE, the final field assigned when the
     * interface is initialized.
     */
    static Object createYearWithWrongValue() { 
        return "YearWithWrongValue";
    }


}
