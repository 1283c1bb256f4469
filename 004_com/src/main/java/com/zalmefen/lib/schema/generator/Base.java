/*
 * Provides shared helpers for typed values: it parses lexical strings into Java values and formats
 * them back, checks length, range, pattern and enumeration facets, normalizes whitespace, splits
 * whitespace-separated lists, boxes and unboxes primitives, and grows arrays. Date, time and
 * duration strings are parsed by hand into a DateTimeDurationRepresentation, and the comparison
 * helpers parse two strings into fresh representations before asking the first how it relates to
 * the second. Failures are signalled by throwing SchemaException, which is unchecked because
 * methods throw it without declaring it. There are no instance fields, so each method depends only
 * on its arguments and the static language table.
 */
package com.zalmefen.lib.schema.generator;

import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.regular.RegularExpression;
import com.zalmefen.lib.schema.util.DateTimeConverter;
import com.zalmefen.lib.schema.util.DateTimeDurationRepresentation;
import com.zalmefen.lib.xml.util.BASE64Decoder;
import com.zalmefen.lib.xml.util.BASE64Encoder;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements Serializable with no instance fields; the one field is static, so serialization
 * writes none of this class's own state.
 */
public abstract class Base implements Serializable {

  public abstract boolean isSimple();

  /**
   * Linear scan over the half-open range [from, to) that returns the first index holding the
   * character, or -1 if none does or the range is empty.
   */
  private final int searchCharArray(char[] value, char what, int from, int to) {
    for (int i = from; i < to; i++) {
      if (value[i] == what)
        return i;
    }
    return -1;
  }

  /**
   * Reads a date as year digits, '-', two month digits, '-', two day digits; for "2004-03-15" the
   * first '-' is at index 4, giving year 2004, month 3 (from "03") and day 15 (from index 8).
   * Characters after the two day digits are not read.
   */
  protected void _parse_Date(String aarg, DateTimeDurationRepresentation drep) {
    char tmpary[] = aarg.toCharArray();

    final int stop = tmpary.length;
    int idx = 0;
    // The search starts at index 1, so a leading '-' on the year is kept in the year text rather
    // than taken as the separator.
    int minus = searchCharArray(tmpary, '-', idx + 1, stop);
    if (minus != -1) {
      int year, month, day;
      try {
        year = new Integer(new String(tmpary, idx, minus)).intValue();
        if (year == 0) {
          // [Definition:] '0000' is an illegal year value
          throw new SchemaException("Invalid year.");
        }
        if (tmpary[minus] == '-') {
          month = new Integer(new String(tmpary, minus + 1, 2)).intValue();
          // Month and day are fixed two-character fields, so the second '-' must sit exactly three
          // places after the first.
          if (tmpary[minus + 3] == '-') {
            day = new Integer(new String(tmpary, minus + 4, 2)).intValue();
          } else {
            throw new SchemaException("Invlid date");
          }
        } else {
          throw new SchemaException("Invlid date");
        }
      }
      catch (SchemaException se) {
        // Rethrown unchanged so the specific "Invalid year." message is not replaced by the
        // generic catch below.
        throw se;
      }
      catch (Exception e) {
        // Any other failure, such as non-digit text or an index past the end on a short string
        // like "2004-3", becomes a uniform date error.
        throw new SchemaException("Invlid date");
      }

      // The id value 1 tags the representation as holding a date, alongside 2 for time and 4 for
      // duration set elsewhere in this class.
      drep.setDays(year, month, day);
      drep.id = 1;
      return;
    }
    throw new SchemaException("Invlid date");
  }

  /**
   * Expects a fixed layout: hour at indexes 0-1, ':' at 2, minute at 3-4, ':' at 5, then seconds
   * from index 6 up to an optional zone suffix of 'Z' or a signed hh:mm offset.
   */
  protected void _parse_Time(String aarg, DateTimeDurationRepresentation drep) {
    char tmpary[] = aarg.toCharArray();

    final int stop = tmpary.length;
    int idx = 0;
    int hour = 0, minute = 0;
    try {
      hour = new Integer(new String(tmpary, idx, 2)).intValue();
    }
    catch (Exception e) {
      throw new SchemaException("Invlid time");
    }
    if (tmpary[idx + 2] == ':') {
      try {
        minute = new Integer(new String(tmpary, idx + 3, 2)).intValue();
      }
      catch (Exception e) {
        throw new SchemaException("Invlid time");
      }
    }
    else
      throw new SchemaException("Invlid time");

    int offsetIdx = 0, z1 = 0, z2 = 0;

    if (tmpary[idx + 5] == ':') {
      // 'Z' is looked for first, then '+', then '-', all from index 6; the first of these found
      // marks where the seconds text ends and the zone begins.
      int sign = searchCharArray(tmpary, 'Z', idx + 6, stop);
      if (sign == -1)
        sign = searchCharArray(tmpary, '+', idx + 6, stop);
      if (sign == -1)
        sign = searchCharArray(tmpary, '-', idx + 6, stop);
      // With no zone marker the seconds run to the end of the string and drep.hasgmt is left
      // untouched.
      if (sign == -1)
        offsetIdx = stop;
      else {
        drep.hasgmt = true;
        offsetIdx = sign;
      }
      try {
        // For "10:30:15.5Z" the seconds text is "15.5" (indexes 6 to 9), giving 15.5.
        drep.seconds = new Float(new String(tmpary, idx + 6, offsetIdx - idx - 6)).floatValue();
      }
      catch (Exception e) {
        throw new SchemaException("Invlid time");
      }
      if (drep.hasgmt) {
        if (tmpary[offsetIdx] == 'Z') {
          z1 = z2 = 0;
        }
        else {
          // Three characters are taken so the sign is part of the hour offset: "-05:30" gives z1 =
          // -5.
          z1 = new Integer(new String(tmpary, offsetIdx, 3)).intValue();
          if (tmpary[offsetIdx + 3] == ':') {
            z2 = new Integer(new String(tmpary, offsetIdx + 4, 2)).intValue();
          }
          else
            throw new SchemaException("Invlid time");
        }
        // The minute offset takes the sign of the hour offset, so "-05:30" becomes -5 hours and
        // -30 minutes rather than -5 hours and +30 minutes.
        if (z1 < 0)
          z2 = -z2;
      }
    }
    else
      throw new SchemaException("Invlid time");

    // The zone parts are subtracted from the clock fields. For "10:30:00-05:30" this passes hour 15
    // and minute 60.
    drep.setMinutes(hour - z1, minute - z2, (byte)2);
    drep.id = 2;

  }

  protected java.util.Calendar _parse_dateTime(String aarg) {
    return null;
  }

  /**
   * Reads an optionally negative duration of the form [-]P[nY][nM][nD][T[nH][nM][n.nS]]; for
   * "P1Y2M3DT4H5M6.5S" the 'T' is at index 7 and the values read are 1, 2, 3, 4, 5 and 6.5.
   */
  protected void _parse_Duration(String aarg, DateTimeDurationRepresentation drep) {
    char tmpary[] = aarg.toCharArray();

    final int stop = tmpary.length;
    int idx = 0;
    int year = 0, month = 0, day = 0, hour = 0, minute = 0;
    boolean hasgmt = false, hasy = false;
    boolean positive = true;
    // find out where the T is
    int tidx = searchCharArray(tmpary, 'T', idx, stop);
    // Without a 'T' the whole string is treated as the date part and no time fields are read.
    if (tidx == -1) {
      tidx = stop;
    }
    else {
      hasgmt = true;
    }

    // if it doesn't start with P or -P
    int pminus = searchCharArray(tmpary, 'P', idx, idx + 2);
    // Accepts a 'P' at index 0 or 1 or a leading '-'; for a leading '-' the component scan below
    // starts at index 2, after the assumed "-P".
    if (!(pminus == idx || pminus == idx + 1 || tmpary[idx] == '-')) {
      throw new SchemaException("Invalid duration");
    }
    if (tmpary[idx] == '-' ) {
      positive = false;
    }

    pminus = positive ? 1 : 2;
    // Each designator is looked for from where the previous one ended, and a found component moves
    // pminus past its letter, so Y, M and D must appear in that order.
    int sign = searchCharArray(tmpary, 'Y', pminus, tidx);
    if (sign != -1) {
      hasy = true;
      try {
        year = new Integer(new String(tmpary, pminus, sign - pminus)).intValue();
        pminus = sign + 1;
      }
      catch (Exception e) {
        throw new SchemaException("Invalid duration");
      }
    }
    // Bounding this search by tidx keeps the month 'M' from matching the minutes 'M' in the time
    // part.
    sign = searchCharArray(tmpary, 'M', pminus, tidx);
    if (sign != -1) {
      hasy = true;
      try {
        month = new Integer(new String(tmpary, pminus, sign - pminus)).intValue();
        pminus = sign + 1;
      }
      catch (Exception e) {
        throw new SchemaException("Invalid duration");
      }
    }
    sign = searchCharArray(tmpary, 'D', pminus, tidx);
    if (sign != -1) {
      hasy = true;
      try {
        day = new Integer(new String(tmpary, pminus, sign - pminus)).intValue();
      }
      catch (Exception e) {
        throw new SchemaException("Invalid duration");
      }
    }
    // The sign is applied after parsing, so "-P1Y2M" yields year -1 and month -2.
    if (positive == false) {
      year = -year;
      month = -month;
      day = -day;
    }

    // The same year, month and day values are handed to both the maximum and the minimum day
    // setters.
    drep.setMaxDurationDays(year, month, day);
    drep.setMinDurationDays(year, month, day);

    if (hasgmt) {
      // From here the year and month variables are reused to hold hours and minutes; scanning
      // restarts just after the 'T'.
      pminus = tidx + 1;
      sign = searchCharArray(tmpary, 'H', pminus, stop);
      if (sign != -1) {
        hasy = true;
        try {
          year = new Integer(new String(tmpary, pminus, sign - pminus)).intValue();
          pminus = sign + 1;
        }
        catch (Exception e) {
          throw new SchemaException("Invalid duration");
        }
      }
      sign = searchCharArray(tmpary, 'M', pminus, stop);
      if (sign != -1) {
        hasy = true;
        try {
          month = new Integer(new String(tmpary, pminus, sign - pminus)).intValue();
          pminus = sign + 1;
        }
        catch (Exception e) {
          throw new SchemaException("Invalid duration");
        }
      }
      sign = searchCharArray(tmpary, 'S', pminus, stop);
      if (sign != -1) {
        hasy = true;
        try {
          // Seconds go straight into drep.seconds, so their sign is applied here rather than in
          // the negation block below.
          if (positive == true) {
            drep.seconds = new Float(new String(tmpary, pminus, sign - pminus)).floatValue();
          }
          else {
            drep.seconds = -(new Float(new String(tmpary, pminus, sign - pminus)).floatValue());
          }
        }
        catch (Exception e) {
          throw new SchemaException("Invalid duration");
        }
      }
      if (positive == false) {
        year = -year;
        month = -month;
      }

      // Hours and minutes (held in year and month) are passed with the same mode value 2 that the
      // time parser uses.
      drep.setMinutes(year, month, (byte)2);

    }
    drep.id = 4;
    // A duration needs at least one component, so "P" or "PT" alone fails even though the fields
    // were already written to drep.
    if (hasy == false) {
      throw new SchemaException("Invalid duration");
      // error !
    }
  }

  /**
   * Parses into a throwaway representation purely for its side effect of throwing SchemaException
   * on malformed input; the parsed values are discarded.
   */
  protected final void _check_duration(String aarg) throws SchemaException {
    final DateTimeDurationRepresentation drep = new DateTimeDurationRepresentation();
    _parse_Duration(aarg, drep);
  }

  protected final void _check_dateTime(java.util.Calendar aarg) {

  }

  /**
   * Validates by parsing into a discarded representation, so the accepted forms are exactly those
   * _parse_Time takes.
   */
  protected final void _check_time(String aarg) {
    final DateTimeDurationRepresentation drep = new DateTimeDurationRepresentation();
    _parse_Time(aarg, drep);
  }

  /**
   * Validates by parsing into a discarded representation, so the accepted forms are exactly those
   * _parse_Date takes.
   */
  protected final void _check_date(String aarg) {
    final DateTimeDurationRepresentation drep = new DateTimeDurationRepresentation();
    _parse_Date(aarg, drep);
  }

  protected final void _check_gYearMonth(String aarg) {
  }

  protected final void _check_gYear(String aarg) {
  }

  protected final void _check_gMonthDay(String aarg) {
  }

  protected final void _check_gDay(String aarg) {
  }

  protected final void _check_gMonth(String aarg) {
  }

  protected final void _check_base64Binary(byte[] aarg) {

  }

  protected final void _check_hexBinary(byte[] aarg) {

  }

  protected final void _check_anyURI(String aarg) {

  }

  protected final void _check_QName(String aarg) {

  }

  protected final void _check_NOTATION(String aarg) {

  }

  protected final void _check_normalizedString(String aarg) {
  }

  protected final void _check_token(String aarg) {
  }
  /**
   * Locale.getISOLanguages returns lowercase ISO 639 two-letter codes, computed once when the
   * class loads.
   */
  protected static final String[] _ISO_LANGUAGES = Locale.getISOLanguages();
  /**
   * The match is exact and case-sensitive against that table, so "en" passes while "EN" and
   * "en-US" throw.
   */
  protected final void _check_language(String aarg) {
    for (int i = 0; i < _ISO_LANGUAGES.length; i++) {
      if (aarg.equals(_ISO_LANGUAGES[i]))
      return;
    }
    throw new SchemaException("");
  }
  protected final void _check_Name(String aarg) {
  }
  protected final void _check_NMTOKEN(String aarg) {
  }
  protected final void _check_NCName(String aarg) {
  }

  protected final void _check_NMTOKENS(String aarg) {
  }

  protected final void _check_ID(String aarg) {
  }

  protected final void _check_IDREF(String aarg) {
  }

  protected final void _check_ENTITY(String aarg) {
  }

  protected final void _check_IDREFS(String aarg) {
  }

  protected final void _check_ENTITIES(String aarg) {
  }

  protected final void _check_decimal(BigDecimal aarg) {
  }
  protected final void _check_integer(BigInteger aarg) {
  }
  protected final void _check_nonPositiveInteger(long aarg) {
  }
  protected final void _check_long(long aarg) {
  }
  protected final void _check_nonNegativeInteger(long aarg) {
  }
  protected final void _check_negativeInteger(long aarg) {
  }
  protected final void _check_int(int aarg) {
  }
  protected final void _check_unsignedLong(long aarg) {
  }
  protected final void _check_positiveInteger(long aarg) {
  }
  protected final void _check_short(short aarg) {
  }
  protected final void _check_unsignedInt(int aarg) {
  }

  protected final void _check_byte(byte aarg) {
  }

  protected final void _check_unsignedShort(short aarg) {
  }

  protected final void _check_unsignedByte(byte aarg) {
  }

  /**
   * Measures the decimal text, so the minus sign counts: -123 has length 4.
   */
  protected final void _facet_length(long aarg, int value) {
    _facet_length(Long.toString(aarg),value);
  }

  protected final void _facet_length(byte aarg[], int value) {
    if (aarg.length != value)      throw new SchemaException("Facet failed.");
  }

  /**
   * Compares String.length(), which counts UTF-16 code units, so a character outside the Basic
   * Multilingual Plane counts as 2.
   */
  protected final void _facet_length(String aarg, int value) {
    if (aarg.length() != value)
      throw new SchemaException("Facet failed.");
  }

  /**
   * Like the length check, this measures the decimal text including any minus sign.
   */
  protected final void _facet_minLength(long aarg, int value) {
    _facet_minLength(Long.toString(aarg),value);
  }

  protected final void _facet_minLength(byte aarg[], int value) {
    if (aarg.length < value)
      throw new SchemaException("Facet failed.");
  }

  protected final void _facet_minLength(String aarg, int value) {
    if (aarg.length() < value)
      throw new SchemaException("Facet failed.");
  }

  protected final void _facet_maxLength(long aarg, int value) {
    _facet_maxLength(Long.toString(aarg),value);
  }

  protected final void _facet_maxLength(byte aarg[], int value) {
    if (aarg.length > value)
      throw new SchemaException("Facet failed.");
  }

  protected final void _facet_maxLength(String aarg, int value) {
    if (aarg.length() > value)
      throw new SchemaException("Facet failed.");
  }

  protected final boolean _facet_pattern(long aarg, String pattern) {
    return _facet_pattern(Long.toString(aarg), pattern);
  }

  protected final boolean _facet_pattern(java.util.Calendar aarg, String pattern) {
    // The Calendar is turned into text by _toString_Calendar before matching; the 0x02 argument
    // has no effect there.
    return _facet_pattern(_toString_Calendar(aarg, 0x02), pattern);
  }

  protected final boolean _facet_pattern(String aarg, String pattern) {
    // The expression is compiled anew on every call; the result is whether the whole value
    // matches, as reported by matches.
    RegularExpression reg = new RegularExpression(pattern);
    return reg.matches(aarg);
  }

  protected final boolean _facet_enumeration(long aarg, String valuespace) {
    // Compares decimal text, so 7 does not match an enumerated "007".
    return _facet_enumeration(Long.toString(aarg), valuespace);
  }

  /**
   * Compares against one allowed value; a value list with several entries needs one call per
   * entry, with a match on any accepted.
   */
  protected final boolean _facet_enumeration(String aarg, String valuespace) {
    return (aarg.equals(valuespace));
  }

  protected final void _facet_whitespace(int aarg, String pattern) {
  }

  protected final void _facet_whitespace(long aarg, String pattern) {
  }

  protected final void _facet_whitespace(String aarg, String pattern) {
  }

  protected final String _ws_replace(String aarg) {
    // Replaces each tab, line feed and carriage return with a space one for one, so the length is
    // unchanged.
    return aarg.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
  }

  /**
   * Drops leading and trailing whitespace and turns each inner run of whitespace into one space; "
   * a \t b  " becomes "a b".
   */
  protected final String _ws_collapse(String aarg) {
    final StringBuffer tmpb = new StringBuffer();
    // Starting as true makes leading whitespace be skipped, since a space is only appended after a
    // non-whitespace character.
    boolean last = true;
    final int stop = aarg.length();
    for (int i = 0; i < stop; i++) {
      final char c = aarg.charAt(i);
      final boolean t = (c == ' ' || c == '\t' || c == '\n' || c == '\r');
      if (t) {
      if (!last){
        tmpb.append(' ');
        last = true;
      }
      }
      else {
      tmpb.append(c);
      last = false;
      }
    }

    // A trailing run leaves exactly one appended space; the length test keeps setLength from going
    // to -1 when the input was empty or all whitespace.
    if (last && tmpb.length() > 0) {
      //removed the ending whitespace
      tmpb.setLength(tmpb.length() -1 );
    }

    return tmpb.toString();
  }

  /**
   * Inclusive bound: with maxI 10, the value 10 passes and 11 throws.
   */
  protected final void _facet_maxInclusive(long aarg, long maxI) {
    if (aarg > maxI)
      throw new SchemaException("Facet failed.");
  }

  /**
   * Exclusive bound: with maxE 10, the value 9 passes and 10 throws.
   */
  protected final void _facet_maxExclusive(long aarg, long maxE) {
    if (aarg >= maxE)
      throw new SchemaException("Facet failed.");
  }

  /**
   * Exclusive bound: with minE 0, the value 0 throws and 1 passes.
   */
  protected final void _facet_minExclusive(long aarg, long minE) {
    if (aarg <= minE)
      throw new SchemaException("Facet failed.");
  }

  protected final void _facet_minInclusive(long aarg, long minI) {
    if (aarg < minI)
      throw new SchemaException("Facet failed.");
  }

  protected final void _facet_totalDigits(long aarg, int digits) {
  }

  protected final void _facet_fractionDigits(long aarg, int digits) {
  }

  /**
   * Splits on runs of space, tab, line feed and carriage return in two passes, first counting
   * tokens to size the array exactly, then filling it; " a  bc " gives ["a", "bc"] and an empty or
   * all-whitespace string gives a zero-length array.
   */
  protected final String[] _parseList(String aarg) {
    boolean last = false;
    int strCount = 0;
    final int stop = aarg.length();
    for (int i = 0; i < stop; i++) {
      final char c = aarg.charAt(i);

      final boolean t = (c == ' ' || c == '\t' || c == '\n' || c == '\r');
      if (t) {
        if (last)
          last = false;
        continue;
      }
      else if (!last) {
        // A token is counted only at the switch from whitespace to non-whitespace, so consecutive
        // separators add none.
        strCount++;
        last = true;
      }
    }
    String[] ret = new String[strCount];
    int sIdx = 0;
    int id = 0;
    last = false;
    for (int i = 0; i < stop; i++) {
      final char c = aarg.charAt(i);
      final boolean t = (c == ' ' || c == '\t' || c == '\n' || c == '\r');
      if (t) {
        if (last){
          // sIdx was already incremented when this token started, so its slot is sIdx - 1.
          ret[sIdx - 1] = aarg.substring(id,i);
          last = false;
        }
        else
          continue;
      }
      else if (!last) {
        last = true;
        id = i;
        sIdx++;
      }
    }
    // A token running to the end of the string has no closing whitespace, so it is stored here.
    if (last) {
      ret[sIdx - 1] = aarg.substring(id);
    }
    return ret;
  }

  /**
   * Malformed or null text raises the constructor's own exception rather than SchemaException.
   */
  protected final BigDecimal _parse_BigDecimal(String aarg) {
    return new BigDecimal(aarg);
  }

  protected final BigInteger _parse_BigInteger(String aarg) {
    return new BigInteger(aarg);
  }

  protected final boolean _parse_boolean(String aarg) {
    // Null is read as false; only these four exact, case-sensitive spellings are accepted, so
    // "TRUE" throws.
    if (aarg == null || aarg.equals("0") || aarg.equals("false") )
      return false;
    if (aarg.equals("1") || aarg.equals("true") )
      return true;
    throw new SchemaException("Boolean should be '0', '1', 'false', or 'true'.");
  }

  protected final long _parse_long(String aarg) {
    // Null or empty text yields 0 instead of an error; any text Long.parseLong rejects, including
    // surrounding spaces or values beyond the long range, becomes a SchemaException.
    if (aarg == null || aarg.length() == 0)
      return 0;
    try {
      return Long.parseLong(aarg);
    }
    catch (Exception e) {
      throw new SchemaException("Incorrect long value !");
    }
  }

  protected final int _parse_int(String aarg) {
    // The narrowing cast keeps only the low bits with no range check, so "300" read as a byte
    // gives 44 and "40000" read as a short gives -25536.
    return (int) _parse_long(aarg);
  }

  protected final short _parse_short(String aarg) {
    return (short) _parse_long(aarg);
  }

  protected final byte _parse_byte(String aarg) {
    return (byte) _parse_long(aarg);
  }

  protected final String _parse_String(String aarg) {
    return aarg;
  }

  protected final byte[] _parse_byteArray(String aarg) {
    // Null yields an empty array; otherwise the text is converted with the platform default
    // charset and then Base64-decoded.
    if (aarg == null)
      return new byte[0];
    return BASE64Decoder.decode(aarg.getBytes());
  }

  protected final float _parse_float(String aarg) {
    // Null yields 0; malformed text raises NumberFormatException from Float.parseFloat rather than
    // SchemaException.
    if (aarg == null)
      return 0 ;
    return Float.parseFloat(aarg);
  }

  protected final double _parse_double(String aarg) {
    // Null yields 0; malformed text raises NumberFormatException from Double.parseDouble rather
    // than SchemaException.
    if (aarg == null)
      return 0 ;
    return Double.parseDouble(aarg);
  }

  protected final Object _parse_Object(String aarg) {
    return aarg;
  }

  protected final java.util.Calendar _parse_Calendar(String aarg) {
    return DateTimeConverter.parseDateTime(aarg);
  }

  /**
   * In each _toString_ method the type argument is accepted but not read; the result depends only
   * on the value.
   */
  protected final String _toString_BigDecimal(BigDecimal aarg, int type) {
    return aarg.toString();
  }

  protected final String _toString_BigInteger(BigInteger aarg, int type) {
    return aarg.toString();
  }

  protected final String _toString_long(long aarg, int type) {
    return Long.toString(aarg);
  }

  protected final String _toString_int(int aarg, int type) {
    return Integer.toString(aarg);
  }

  protected final String _toString_short(short aarg, int type) {
    return Short.toString(aarg);
  }

  protected final String _toString_byte(byte aarg, int type) {
    return Byte.toString(aarg);
  }

  protected final String _toString_String(String aarg, int type) {
    return aarg;
  }

  protected final String _toString_float(float aarg, int type) {
    return Float.toString(aarg);
  }

  protected final String _toString_double(double aarg, int type) {
    return Double.toString(aarg);
  }

  protected final String _toString_Object(Object aarg, int type) {
    return String.valueOf(aarg);
  }

  protected final String _toString_byteArray(byte[] aarg, int type) {
    return new String(BASE64Encoder.encode(aarg));
  }

  protected final String _toString_boolean(boolean aarg, int type) {
    // Produces the same spellings _parse_boolean accepts, so values round-trip.
    return aarg ? "true" : "false";
  }

  protected final String _toString_Calendar(java.util.Calendar aarg, int type) {
    // Formatting is delegated to DateTimeConverter.getRelative and the type argument is not used.
    return DateTimeConverter.getRelative(aarg);
  }

  /**
   * The _wrap overloads box primitives so they can be stored as Object; each _unwrap_ method below
   * expects the matching box type.
   */
  protected final Object _wrap(long aarg) {
    return new Long(aarg);
  }

  protected final Object _wrap(int aarg) {
    return new Integer(aarg);
  }

  protected final Object _wrap(short aarg) {
    return new Short(aarg);
  }

  protected final Object _wrap(byte aarg) {
    return new Byte(aarg);
  }

  protected final Object _wrap(boolean aarg) {
    // Returns the shared Boolean constants instead of allocating a new box.
    return aarg ? Boolean.TRUE : Boolean.FALSE;
  }

  protected final Object _wrap(Object aarg) {
    return aarg;
  }

  /**
   * The cast throws ClassCastException if the object is not a Long, and calling longValue on null
   * throws NullPointerException.
   */
  protected final long _unwrap_long(Object aarg) {
    return ((Long)aarg).longValue();
  }

  protected final int _unwrap_int(Object aarg) {
    return ((Integer) aarg).intValue();
  }

  protected final short _unwrap_short(Object aarg) {
    return ((Short) aarg).shortValue();
  }

  protected final byte _unwrap_byte(Object aarg) {
    return ((Byte) aarg).byteValue();
  }

  protected final String _unwrap_String(Object aarg) {
    // A null argument is returned as null, since casting null succeeds.
    return (String) aarg;
  }

  protected final byte[] _unwrap_byteArray(Object aarg) {
    return (byte[]) aarg;
  }

  protected final boolean _unwrap_boolean(Object aarg) {
    return ((Boolean) aarg).booleanValue();
  }

  /**
   * Both strings are parsed into fresh representations, so a malformed argument throws
   * SchemaException before any comparison; the ordering itself comes from
   * DateTimeDurationRepresentation.
   */
  protected boolean _is_Duration_Greater_Than(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Duration(one, drep1);
    _parse_Duration(two, drep2);
    return drep1.isGreaterThan(drep2);
  }

  protected boolean _is_Duration_Less_Than(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Duration(one, drep1);
    _parse_Duration(two, drep2);
    return drep1.isLessThan(drep2);
  }

  /**
   * Both dates are parsed with _parse_Date first, so "0000" years and malformed text throw before
   * comparing.
   */
  protected boolean _is_Date_Greater_Than(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Date(one, drep1);
    _parse_Date(two, drep2);
    return drep1.isGreaterThan(drep2);
  }

  protected boolean _is_Date_Less_Than(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Date(one, drep1);
    _parse_Date(two, drep2);
    return drep1.isLessThan(drep2);
  }

  protected boolean _is_Date_Equal_To(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Date(one, drep1);
    _parse_Date(two, drep2);
    return drep1.isEqualTo(drep2);
  }

  /**
   * Both times are parsed with _parse_Time first, so any zone offset is already applied to the
   * hour and minute before comparing.
   */
  protected boolean _is_Time_Greater_Than(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Time(one, drep1);
    _parse_Time(two, drep2);
    return drep1.isGreaterThan(drep2);
  }

  protected boolean _is_Time_Less_Than(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Time(one, drep1);
    _parse_Time(two, drep2);
    return drep1.isLessThan(drep2);
  }

  protected boolean _is_Time_Equal_To(String one, String two) {
    final DateTimeDurationRepresentation drep1 = new DateTimeDurationRepresentation();
    final DateTimeDurationRepresentation drep2 = new DateTimeDurationRepresentation();
    _parse_Time(one, drep1);
    _parse_Time(two, drep2);
    return drep1.isEqualTo(drep2);
  }

  /**
   * Returns the same array when it already holds leng elements; otherwise allocates twice leng
   * (length 4 with leng 5 gives 10) and copies the old elements in, so callers must keep the
   * returned reference.
   */
  protected double[] _ensureLength(double[] aarg, int leng) {
    if (aarg.length < leng) {
      double[] ret = aarg;
      // leng must stay at or below Integer.MAX_VALUE / 2, since a larger value makes 2 * leng wrap
      // negative and the allocation throws NegativeArraySizeException.
      aarg = new double[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected float[] _ensureLength(float[] aarg, int leng) {
    if (aarg.length < leng) {
      float[] ret = aarg;
      aarg = new float[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected byte[] _ensureLength(byte[] aarg, int leng) {
    if (aarg.length < leng) {
      byte[] ret = aarg;
      aarg = new byte[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected short[] _ensureLength(short[] aarg, int leng) {
    if (aarg.length < leng) {
      short[] ret = aarg;
      aarg = new short[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected int[] _ensureLength(int[] aarg, int leng) {
    if (aarg.length < leng) {
      int[] ret = aarg;
      aarg = new int[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected long[] _ensureLength(long[] aarg, int leng) {
    if (aarg.length < leng) {
      long[] ret = aarg;
      aarg = new long[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected String[] _ensureLength(String[] aarg, int leng) {
    if (aarg.length < leng) {
      String[] ret = aarg;
      aarg = new String[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected byte[][] _ensureLength(byte[][] aarg, int leng) {
    if (aarg.length < leng) {
      byte[][] ret = aarg;
      aarg = new byte[2 * leng][];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected Object[] _ensureLength(Object[] aarg, int leng) {
    if (aarg.length < leng) {
      Object[] ret = aarg;
      // The new array is created reflectively with the old array's runtime component type, so a
      // String[] passed in as Object[] comes back as a String[] and can be cast back or filled
      // with the same element type.
      aarg = (Object[])Array.newInstance(aarg.getClass().getComponentType(), 2 * leng);
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected boolean[] _ensureLength(boolean[] aarg, int leng) {
    if (aarg.length < leng) {
      boolean[] ret = aarg;
      aarg = new boolean[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected java.util.Calendar[] _ensureLength(java.util.Calendar[] aarg, int leng) {
    if (aarg.length < leng) {
      Calendar[] ret = aarg;
      aarg = new Calendar[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected BigDecimal[] _ensureLength(BigDecimal[] aarg, int leng) {
    if (aarg.length < leng) {
      BigDecimal[] ret = aarg;
      aarg = new BigDecimal[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

  protected BigInteger[] _ensureLength(BigInteger[] aarg, int leng) {
    if (aarg.length < leng) {
      BigInteger[] ret = aarg;
      aarg = new BigInteger[2 * leng];
      System.arraycopy(ret, 0, aarg, 0, ret.length);
    }
    return aarg;
  }

}
