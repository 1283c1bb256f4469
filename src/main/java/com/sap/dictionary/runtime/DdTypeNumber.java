/*
 * Converts values of Java's numeric types to and from locale-dependent text through one
 * DecimalFormat, which the constructor builds by calling setFormatter. For the pseudo-language
 * "xml", setFormatter uses a fixed-pattern copy of a shared US formatter. For any other locale it
 * uses that locale's number format, whose pattern a non-null getFormat replaces. The object format
 * overloads map null to "" and then hand off to that formatter. The typed parse methods require
 * the whole string to be consumed and otherwise raise ParseException with a message from
 * DdMsgHandler. Object parsers return null for "" while primitive parsers reject it, and the
 * integral parsers reject fractional results and range-check through long bounds.
 */
package com.sap.dictionary.runtime;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 *  Base class of Numeric Types
 */

public class DdTypeNumber extends DdSimpleType {
  /**
   * Copied by every instance whose locale language is "xml". Its US locale fixes '.' as the
   * decimal separator. The pattern has no grouping and up to 31 fraction digits, so 1234.5 formats
   * as "1234.5".
   */
  private static final Format XML_FORMATTER 
    = NumberFormat.getInstance(Locale.US); 

  static {
    ((DecimalFormat) XML_FORMATTER).applyPattern
      ("#.###############################");
  }

  /**
   * Replaced by each setFormatter call; the parsers that switch to BigDecimal mode clone it first,
   * so its settings change only through setFormatter.
   */
  DecimalFormat formatter = null;

  /**
   * Type bounds widened to long, so that a parsed long can be range-checked and printed in error
   * messages; "200" parses to 200, which exceeds maxByte 127.
   */
  long minByte = new Byte(Byte.MIN_VALUE).longValue();
  long maxByte = new Byte(Byte.MAX_VALUE).longValue();
  long minShort = new Short(Short.MIN_VALUE).longValue();
  long maxShort = new Short(Short.MAX_VALUE).longValue();
  long minInteger = new Integer(Integer.MIN_VALUE).longValue();
  long maxInteger = new Integer(Integer.MAX_VALUE).longValue();
  /**
   * A Long parse result can never leave this range, so these two serve only as the bounds quoted
   * in messages.
   */
  long minLong = new Long(Long.MIN_VALUE);
  long maxLong = new Long(Long.MAX_VALUE);

  /**
   * Error-message examples built lazily by setNumberExample and setDecimalExample; the empty
   * string marks that no example has been built yet.
   */
  private String numberExample = "";
  private String decimalExample = "";

  /**
   * setFormatter runs after the superclass constructor because it reads getFormat and getLocale.
   */
  public DdTypeNumber(IDataProvider dp, Locale locale,
                      XmlMap xmlMap) {
    super(dp, locale, xmlMap);
    setFormatter();
  }

  /**
   * Float is redirected to format(Float) so it gets the same decimal-string conversion; any other
   * value goes as is to DecimalFormat, which formats Number values and rejects the rest with
   * IllegalArgumentException.
   */
  public String format(Object o) {
    if (o == null) return "";
    if (o instanceof Float) {
      return format((Float) o);
    }
    return formatter .format(o);
  }

  public String format(BigDecimal bigDecimal) {
    if (bigDecimal == null) return "";
    return formatter.format(bigDecimal);
  }

  public String format(BigInteger bigInt) {
    if (bigInt == null) return ""; 
    return formatter.format(bigInt);
  }

  public String format(Byte byteObject) {
    if (byteObject == null) return "";
    return formatter .format(byteObject);
  }

  public String format(Double doubleObject) {
    if (doubleObject == null) return "";
    return formatter .format(doubleObject);
  }

  public String format(Float floatObject) {
    if (floatObject == null) return "";
    // Going through Float.toString avoids widening artefacts: 0.1f widened directly is
    // 0.10000000149011612, which a pattern with many fraction digits prints in full, while "0.1"
    // converts to the double 0.1.
    return formatter .format(new Double(floatObject.toString()));
  }

  public String format(Integer integerObject) {
    if (integerObject == null) return "";
    return formatter .format(integerObject);
  }

  public String format(Long longObject) {
    if (longObject == null) return "";
    return formatter .format(longObject);
  }

  public String format(Short shortObject) {
    if (shortObject == null) return "";
    return formatter .format(shortObject);
  }


  public String format(byte b) {
    return formatter .format(new Byte(b));
  }

  public String format(double d) {
    return formatter .format(d);
  }

  public String format(float f) {
    // Same Float.toString route as format(Float), so 0.1f prints as 0.1.
    return formatter .format(new Double(new Float(f).toString()));
  }

  public String format(int i) {
    return formatter .format(new Integer(i));
  }

  public String format(long l) {
    return formatter .format(l);
  }

  public String format(short s) {
    return formatter .format(new Short(s));
  }


  /**
   * Returns the Long or Double that DecimalFormat.parse reads from the start of s, raising
   * ParseException when no number starts there; the typed parsers below additionally demand that
   * all of s be consumed. s must not be null.
   */
  public Object parseObject(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    return formatter .parse(s);
  }

  public BigDecimal parseDecimal(String s)
		throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    // Works on a clone, so switching to BigDecimal parsing leaves the shared formatter returning
    // Long and Double for the other parsers.
    DecimalFormat df = (DecimalFormat) formatter.clone();
    df.setParseBigDecimal(true);
    Number myNumber = df.parse(s, pPos);
		// An index short of the length means trailing text, or, at index 0 with a null result, no
		// number at all; both end here before myNumber is used. For example, "12x" stops at index
		// 2 of 3.
		if (s.length() > pPos.getIndex()) {
      setDecimalExample();
      throw new ParseException
	      (DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, 
                          new Object[] {decimalExample}), 0);
    } else {
      try {
        // Goes through the parsed number's string form. A Double result of Infinity or NaN gives
        // "Infinity" or "NaN", which BigDecimal refuses, and that ends up in the second error.
        // Trailing fraction zeros are dropped, so "1.50" gives 1.5 and "100" stays 100.
        BigDecimal result = new BigDecimal(myNumber.toString()).stripTrailingZeros();
        // stripTrailingZeros turns 100 into 1E+2 with scale -2; setScale(0) gives back plain 100
        // without changing the value, while 1.5 keeps scale 1.
        return result.scale() < 0 ? result.setScale(0) : result;
      }
      catch (NumberFormatException nfe) {
        setDecimalExample();
        throw new ParseException
          (DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE_NO_VALID, 
                            new Object[] {s,decimalExample}), 0);
      }
    }
	}

  public BigInteger parseBigInteger(String s)
		throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    // Cloned and switched to BigDecimal so that digits beyond long range are kept exactly instead
    // of becoming a Double.
    DecimalFormat df = (DecimalFormat) formatter.clone();
    df.setParseBigDecimal(true);
    Number myNumber = df.parse(s, pPos);
		if (s.length() > pPos.getIndex()) {
      throw new ParseException(
        DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_BIG_INTEGER), 0);
		} else { 
      // The value must be an exact whole number; a fraction, Infinity or NaN is rejected.
      try {
        // A zero fraction passes: "12.0" gives 12, while "12.5" makes toBigIntegerExact throw
        // ArithmeticException, which is caught below together with the NumberFormatException from
        // Infinity or NaN.
        return new BigDecimal(myNumber.toString()).toBigIntegerExact();
      }
      catch (RuntimeException re) {
        throw new ParseException(
          DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_BIG_INTEGER), 0);
      }
    }
	}

  public Byte parseByteObject(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    // The unallowed-characters message quotes the whole input s.
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
        (DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
                          new Object[] {s}), 0);
    } else {
      // Without BigDecimal mode, DecimalFormat returns a Long for whole values that fit in long,
      // including "5.0", and a Double otherwise. This branch therefore rejects fractions and
      // values beyond long, and Long results are then range-checked. "127" passes, while "128" and
      // "1.5" fail with the same message.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
        {Long.toString(minByte),Long.toString(maxByte)}), 0);
      } else {
	long result = myNumber.longValue();
        if (result >= minByte && result <= maxByte) {
	  return new Byte(myNumber.byteValue());
        } else {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                         new Object[] 
          {Long.toString(minByte),Long.toString(maxByte)}), 0);
        }
      }
    }
  }

  public Double parseDoubleObject(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      setNumberExample();
      throw new ParseException
	(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, 
                        new Object[] {numberExample}), 0);
    } else {
      // Long and Double results both convert here, with no integer or range check.
      return new Double(myNumber.doubleValue());
    }
  }

  public Float parseFloatObject(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      setNumberExample();
      throw new ParseException
	(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, 
                         new Object[] {numberExample}), 0);
    } else {
      // No range check: a parsed value past float range becomes infinite in floatValue.
      return new Float(myNumber.floatValue());
    }
  }

  public Integer parseInteger(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
			 new Object[] {s}), 0);
    } else {
      // Same Double and range checks as parseByteObject, with int bounds; "2147483648" parses to a
      // Long but exceeds maxInteger.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
        {Long.toString(minInteger),Long.toString(maxInteger)}), 0);
      } else {
	long result = myNumber.longValue();
        if (result >= minInteger && result <= maxInteger) {
	  return new Integer(myNumber.intValue());
        } else {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                         new Object[] 
          {Long.toString(minInteger),Long.toString(maxInteger)}), 0);
        }
      }
    }
      
  }
  
  public Long parseLongObject(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
                         new Object[] {s}), 0);
    } else {
      // A Double here means a fraction or a value past long range, such as "9223372036854775808";
      // a Long result needs no further range check.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
        {Long.toString(minLong),Long.toString(maxLong)}), 0);
      } else {
	return new Long(myNumber.longValue());
      }
    }
  }

  public Short parseShortObject(String s) 
    throws ParseException {
    if (s.equals("")) {
      return null;
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
                       new Object[] {s}), 0);
    } else {
      // Short bounds are -32768 to 32767: "40000" is a Long that fails the range test below.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
        {Long.toString(minShort),Long.toString(maxShort)}), 0);
      } else {
	long result = myNumber.longValue();
        if (result >= minShort && result <= maxShort) {
	  return new Short(myNumber.shortValue());
        } else {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
          {Long.toString(minShort),Long.toString(maxShort)}), 0);
        }
      }
    }
  }


  /**
   * The primitive variants can't return null, so an empty string is an error here, unlike in the
   * object parsers.
   */
  public byte parseByte(String s) 
    throws ParseException {
    if (s.equals("")) {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.EMPTY_STRING_NOT_VALID), 0);
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter.parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
                    new Object[] {s}), 0);
    } else {
      // Same Double rejection and byte range test as parseByteObject, returning the primitive.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                 new Object[] {Long.toString(minByte),Long.toString(maxByte)}), 0);
      } else {
	long result = myNumber.longValue();
	if (result >= minByte && result <= maxByte) {
	  return myNumber.byteValue();
	} else {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                      new Object[] {Long.toString(minByte),Long.toString(maxByte)}), 0);
        }
      }
    }
  }
	
  public double parseDouble(String s) 
    throws ParseException {
    if (s.equals("")) {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.EMPTY_STRING_NOT_VALID), 0);
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter.parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      setNumberExample();
      throw new ParseException
	(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, 
		             new Object[] {numberExample}), 0);
    } else {
      // Long results widen to double, so whole numbers above 2^53 may round.
      return myNumber.doubleValue();
    }
  }
	
  public float parseFloat(String s) 
    throws ParseException {
    if (s.equals("")) {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.EMPTY_STRING_NOT_VALID), 0);
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter.parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      setNumberExample();
      throw new ParseException
	(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, 
			 new Object[] {numberExample}), 0);
    } else {
      // Values past float range become infinite when narrowed.
      return myNumber.floatValue();
    }
  }

  public int parseInt(String s) 
    throws ParseException {
    if (s.equals("")) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.EMPTY_STRING_NOT_VALID), 0);
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS,
                         new Object[] {s}), 0);
    } else {
      // Same checks as parseInteger, returning the primitive int.
      if (myNumber instanceof java.lang.Double) {
        throw new ParseException
          (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER,
                         new Object[] {Long.toString(minInteger),Long.toString(maxInteger)}), 0);
      } else {
       long result = myNumber.longValue();
       if (result >= minInteger && result <= maxInteger) {
        return myNumber.intValue();
       } else {
        throw new ParseException
          (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER,
                       new Object[] {Long.toString(minInteger),Long.toString(maxInteger)}), 0);
       }
      }
    }
  }
  public long parseLong(String s) 
    throws ParseException {
    if (s.equals("")) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.EMPTY_STRING_NOT_VALID), 0);
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
			new Object[] {s}), 0);
    } else {
      // As in parseLongObject, only a Double result can be out of range, so no bounds test
      // follows.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
        {Long.toString(minLong),Long.toString(maxLong)}), 0);
      } else {
	return myNumber.longValue();
      }
    }
  }
  
  public short parseShort(String s) 
    throws ParseException {
    if (s.equals("")) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.EMPTY_STRING_NOT_VALID), 0);
    }
    ParsePosition pPos = new ParsePosition(0);
    Number myNumber = formatter .parse(s, pPos);
    if (s.length() > pPos.getIndex()) {
      throw new ParseException
	(DdMsgHandler.get(DdConstants.PARSE_ERROR_UNALLOWED_CHARS, 
                       new Object[] {s}), 0);
    } else {
      // Same checks as parseShortObject, returning the primitive short.
      if (myNumber instanceof java.lang.Double) {
	throw new ParseException
	  (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
        {Long.toString(minShort),Long.toString(maxShort)}), 0);
      } else {
       long result = myNumber.longValue();
       if (result >= minShort && result <= maxShort) {
	  return myNumber.shortValue();
       } else {
	  throw new ParseException
	    (DdMsgHandler.get(DdConstants.PARSE_ERROR_NO_INTEGER, 
                       new Object[] 
          {Long.toString(minShort),Long.toString(maxShort)}), 0);
        }
      }
    }
  }

  /**
   * initialValue is ignored; its static type only selects which parser runs, so parse(0, s) gives
   * an int and parse((Integer) null, s) gives an Integer or null.
   */
  public BigDecimal parse(BigDecimal initialValue, String s) throws ParseException {
    return parseDecimal(s);
  }

  public BigInteger parse(BigInteger initialValue, String s) throws ParseException {
    return parseBigInteger(s);
  }

  public Byte     parse(Byte     initialValue, String s) throws ParseException {
    return parseByteObject(s);
  }

  public Double   parse(Double   initialValue, String s) throws ParseException {
    return parseDoubleObject(s);
  }

  public Float    parse(Float    initialValue, String s) throws ParseException {
    return parseFloatObject(s);
  }

  public Integer  parse(Integer  initialValue, String s) throws ParseException {
    return parseInteger(s);
  }

  public Long     parse(Long     initialValue, String s) throws ParseException {
    return parseLongObject(s);
  }

  public Short    parse(Short    initialValue, String s) throws ParseException {
    return parseShortObject(s);
  }

  public byte     parse(byte     initialValue, String s) throws ParseException {
    return parseByte(s);
  }

  public double   parse(double   initialValue, String s) throws ParseException {
    return parseDouble(s);
  }

  public float    parse(float    initialValue, String s) throws ParseException {
    return parseFloat(s);
  }
 
  public int      parse(int      initialValue, String s) throws ParseException {
    return parseInt(s);
  }
  
  public long     parse(long     initialValue, String s) throws ParseException {
    return parseLong(s);
  }

  public short    parse(short    initialValue, String s) throws ParseException {
    return parseShort(s);
  }

  /**
   * Returns the shared static instance itself; setFormatter clones it before any use.
   */
  public Format getXmlFormatter(){return XML_FORMATTER;}

  public String getFormatTemplate() {
    // The localized pattern uses the formatter's own symbols, so under a German locale the
    // grouping and decimal signs appear swapped relative to the standard pattern.
    return formatter.toLocalizedPattern();
  }

  /**
   * Rebuilds formatter from scratch on each call, discarding any earlier pattern.
   */
  public void setFormatter() {
    NumberFormat nf_ = null;

	  String format = getFormat();
	  Locale l = getLocale();
	  if (l != null) 
    {
      // The xml branch returns early, so a pattern from getFormat never applies to it.
      if (l.getLanguage().equalsIgnoreCase("xml")) 
      {
        // a copy of the shared XML formatter keeps its fixed pattern
        formatter = (DecimalFormat) getXmlFormatter().clone();
        return;
      }
      else 
      {
        // Uses the locale's symbols with a grouping pattern that allows up to 31 fraction digits,
        // so 1234.5 gives "1,234.5" under a US locale; a non-null getFormat then replaces the
        // pattern.
        nf_ = NumberFormat.getNumberInstance(getLocale());
        formatter = (DecimalFormat) nf_;
        formatter.applyPattern("#,##0.###############################");
      }
    }
    else 
    {
	    // Without a locale, the default locale's number format keeps its own pattern unless
	    // getFormat supplies one.
	    nf_ = NumberFormat.getNumberInstance();
	    formatter = (DecimalFormat) nf_;
  	}
    // Applied last so that a type-specific format overrides the locale pattern in both non-xml
    // branches.
    if (format != null) formatter.applyPattern(format);
  }

  public boolean isNumeric() {
    return true;
  }

  protected void setNumberExample() {
    // Built only once per instance, with the locale's symbols and pattern #,##0.####; -2733.34
    // shows as "-2,733.34" under a US locale.
    if (StringUtil.isEmpty(numberExample)) {
      NumberFormat nf_ = getLocale() != null
        ? NumberFormat.getNumberInstance(getLocale()) : NumberFormat.getNumberInstance();
      DecimalFormat df = (DecimalFormat) nf_; 
      df.applyPattern("#,##0.####");
      numberExample = df.format(new Double("-2733.34"));
    }
  }

  protected void setDecimalExample() {
    // Same text and caching as setNumberExample, kept in a separate field for the decimal parse
    // messages.
    if (StringUtil.isEmpty(decimalExample)) {
      NumberFormat nf_ = getLocale() != null
        ? NumberFormat.getNumberInstance(getLocale()) : NumberFormat.getNumberInstance();
      DecimalFormat df = (DecimalFormat) nf_;
      df.applyPattern("#,##0.####");
      decimalExample = df.format(new Double("-2733.34"));
    }
  }
}
