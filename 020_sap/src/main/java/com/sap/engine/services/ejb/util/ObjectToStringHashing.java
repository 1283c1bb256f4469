/*
 * Builds short text hashes of values for display or keys. Primitives and their wrappers are masked
 * to unsigned values, written in base 64 with the digits alphabet, and trimmed by fit_to_size to
 * their low-order characters. Strings, dates and BigDecimal are hashed through their text. Other
 * objects are serialized with ObjectToStringOutputStream, and each three bytes become four digits.
 * getCompoundHash hashes each public field through the methods table filled by the static
 * initializer, and digits and delimitar stay null until that initializer has run.
 */
package com.sap.engine.services.ejb.util;

import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Hashtable;

/**
 * Provides static methods that build a compact
 * <code>String</code> hash of a given value or object.
 * Numbers are written in base 64, other objects through
 * their public fields or a reduced serialization form.
 */
public
class ObjectToStringHashing
{
  private static final Location LOCATION = Location.getLocation(ObjectToStringHashing.class);

  //base 64 digit alphabet
  public static final byte ascii_digits[] = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', //0 - 9
    'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
    'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
    'u', 'v', 'w', 'x', 'y', 'z', //10 - 35
    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
    'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
    'U', 'V', 'W', 'X', 'Y', 'Z',//36 - 61
    '{', '}'//62, 63
  };

  /**
   * Turned into delimitar in the static block; it separates the field hashes that getCompoundHash
   * joins.
   */
  public final static byte ascii_delimitar[] = { (byte)'^'};
  public static String delimitar = null;

  /**
   * The character at index n is the digit for value n, so the 0..63 results of last_digit index it
   * directly.
   */
  public static String digits = null;

  /**
   * Keys are names as Class.getName returns them, so primitive field types map under "int" or
   * "byte" and wrappers under full names; values are the static getHash overloads taking (value,
   * int).
   */
  public static Hashtable    methods = new  Hashtable();

  public static final long lmask_ = 0x3fL;
  public static final int mask_ = 0x3f;
  public static final int digit_ln = 6;
  public static final int mask_4 = 0xF;
  public static final int mask_8 = 0xFF;
  public static final int mask_16 = 0xFFFF;
  public static final long mask_32 = 0xFFFFFFFFL;

  static {//initializes the delimiter, the digits and the getHash lookup table
    try
    {
      // If the ASCII charset name is not supported, ISO8859_1 gives the same characters for these
      // bytes.
      try { delimitar = new String(ascii_delimitar, "ASCII"); }
      catch(UnsupportedEncodingException ueex) {
                LOCATION.traceThrowableT(200, null, ueex);
        delimitar = new String(ascii_delimitar, "ISO8859_1");
      }
      try{ digits = new String(ascii_digits, "ASCII"); }
      catch(UnsupportedEncodingException ueex) { digits = new String(ascii_digits, "ISO8859_1"); }
    }catch (Exception ex){
            LOCATION.traceThrowableT(500, null, ex);
      // Rethrowing here makes class initialization fail, so no method runs without digits or
      // delimitar.
      throw new ObjectToStringException("ejb_9016", null, ex);
    }

    try{
      // getMethod needs the exact parameter types; Byte.TYPE selects getHash(byte, int), and
      // Method.invoke later unboxes the boxed value it is given.
      methods.put("byte", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Byte.TYPE, Integer.TYPE }));
      methods.put("short", ObjectToStringHashing.class.getMethod("getHash", new Class [] {Short.TYPE, Integer.TYPE}));
      methods.put("long", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Long.TYPE, Integer.TYPE }));
      methods.put("int", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Integer.TYPE, Integer.TYPE }));
      methods.put("char", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Character.TYPE, Integer.TYPE }));
      methods.put("float", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Float.TYPE, Integer.TYPE }));
      methods.put("double", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Double.TYPE, Integer.TYPE }));

      methods.put("java.lang.Byte", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Byte.class, Integer.TYPE }));
      methods.put("java.lang.Short", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Short.class, Integer.TYPE }));
      methods.put("java.lang.Long", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Long.class, Integer.TYPE }));
      methods.put("java.lang.Integer", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Integer.class, Integer.TYPE }));
      methods.put("java.lang.Character", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Character.class, Integer.TYPE }));
      methods.put("java.lang.Float", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Float.class, Integer.TYPE }));
      methods.put("java.lang.Double", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Double.class, Integer.TYPE }));

      methods.put("java.util.Date", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { java.util.Date.class, Integer.TYPE }));
      methods.put("java.sql.Date", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Date.class, Integer.TYPE }));
      methods.put("java.math.BigDecimal", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { BigDecimal.class, Integer.TYPE }));

      // Fallback entry for every type not listed, which sends those values through serialization.
      methods.put("java.lang.Object", ObjectToStringHashing.class.getMethod("getHash", new Class[]
        { Object.class, Integer.TYPE }));
    }catch (Exception ex) {
            LOCATION.traceThrowableT(500, null, ex);
      throw new ObjectToStringException("ejb_9016", null, ex);
    }

  }

  public static String getHash(byte b, int maxsize)
  {
    // byte_to_int makes negative bytes unsigned: -1 becomes 255 = 3*64 + 63, giving "3}".
    return fit_to_size( int_to_string(byte_to_int(b)), maxsize );
  }

  public static String getHash(char c, int maxsize)
  {
    return fit_to_size( int_to_string(char_to_int(c)), maxsize );
  }

  public static String getHash(short s, int maxsize)
  {
    // -1 becomes 65535 = 15*4096 + 63*64 + 63, giving "f}}".
    return fit_to_size( int_to_string(short_to_int(s)), maxsize );
  }

  /**
   * Example: 100 = 1*64 + 36 gives "1A", and with maxsize 1 only the low digit "A" is kept.
   */
  public static String getHash(int i, int maxsize)
  {
    return fit_to_size( int_to_string(i), maxsize );
  }

  public static String getHash(long l, int maxsize)
  {
return fit_to_size( long_to_string(l), maxsize );
  }

  public static String getHash(float f, int maxsize)
  {
    // Uses the raw IEEE bits, so 0.0f and -0.0f hash differently.
    return getHash(Float.floatToIntBits(f), maxsize);
  }

  public static String getHash(double d, int maxsize)
  {
    return getHash(Double.doubleToLongBits(d), maxsize);
  }

  public static String getHash(Byte b, int maxsize)
  {
    // A null wrapper throws NullPointerException when unboxed.
    return getHash(b.byteValue(), maxsize);
  }

  public static String getHash(Character c, int maxsize)
  {
    return getHash(c.charValue(), maxsize);
  }

  public static String getHash(Short s, int maxsize)
  {
    return getHash(s.shortValue(), maxsize);
  }

  public static String getHash(Integer i, int maxsize)
  {
    return getHash(i.intValue(), maxsize);
  }

  public static String getHash(Long l, int maxsize)
  {
    return getHash(l.longValue(), maxsize);
  }

  public static String getHash(Float f, int maxsize)
  {
    return getHash(Float.floatToIntBits(f.floatValue()), maxsize);
  }

  public static String getHash(Double d, int maxsize)
  {
    return getHash(Double.doubleToLongBits(d.doubleValue()), maxsize);
  }

  public static String getHash(String text, int maxsize)
  {
    return fit_to_size(text, maxsize);
  }

  public static String getHash(Date date, int maxsize)
  {
    return getHash(date.toString(), maxsize);
  }

  public static String getHash(java.util.Date date, int maxsize)
  {
    return getHash(date.toString(), maxsize);
  }

  public static String getHash(BigDecimal bigdecimal, int maxsize)
  {
    return getHash(bigdecimal.toString(), maxsize);
  }

  public static String getCompoundHash(Object object, int maxsize)
  {
    try{
      StringBuffer sb = new StringBuffer(maxsize);
      // getFields returns public fields only, inherited and static ones included; the JDK does not
      // fix their order.
      java.lang.reflect.Field fields [] = object.getClass().getFields();
      for(int i=0; i<fields.length; i++)
      {
        // The getHash overloads are static, so invoke takes a null target.
        sb.append(fieldToMethod(fields[i]).invoke(null, new Object [] { fields[i].get(object), new Integer(maxsize)}));
        sb.append(delimitar);
      }
      //too long: shortens each field's hash in proportion to its length
      if(sb.length() - 1 > maxsize)
      {
        // Example: maxsize 10 and fields hashing to "abcdef" and "ghijkl" give "abcdef^ghijkl^",
        // 14 chars, so out_of_bounds is 4; each hash loses (7*4)/15 = 1, keeps 6-1-1 = 4 chars,
        // and the result is "cdef^ijkl".
        int out_of_bounds = sb.length() - maxsize;
        int new_size;
        String hash = null;
        sb = new StringBuffer(maxsize);
        for(int i=0; i<fields.length; i++) {
          // Hashed again with no size limit so that only the proportional cut below shortens it.
          hash = (String)fieldToMethod(fields[i]).invoke(null, new Object[] { fields[i].get(object), new Integer(Integer.MAX_VALUE)});
          new_size = ((hash.length() + 1) * out_of_bounds)/(maxsize + 1 + out_of_bounds);
          // new_size starts as the amount to remove and becomes the number of characters kept: the
          // rest of the hash, one less for rounding, but never below 1.
          new_size = hash.length() - new_size > 2 ? hash.length() - new_size - 1 : 1;
          // Low-order characters are kept. Only an empty hash is shorter than new_size and throws.
          hash = hash.substring(hash.length() - new_size);
          sb.append(hash);
          sb.append(delimitar);
        }
      }
      // Drops the last delimiter. With no public fields the buffer is empty and an empty hash is returned.
      return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }
        catch(Exception ex){
            LOCATION.traceThrowableT(500, null, ex);
      // Reflection failures, a null object and serialization errors all end here.
      throw new ObjectToStringException("ejb_9017",
        new Object[]{object}, ex);
    }
  }

  /**
   * Uses a fixed size of 150 and returns an error text instead of throwing. getClass never yields
   * a primitive name, so only the wrapper, date and BigDecimal entries match here, and other types
   * take the compound path.
   */
  public static String getCompoundHashNoError(Object object) {
    try{
      if(object instanceof String)
        return getHash((String)object, 150);
      Method m  = (Method)methods.get(object.getClass().getName());
      if(m == null)
        return getCompoundHash(object, 150);
      return (String)m.invoke(null, new Object[] { object, new Integer(150) });
    }catch(Exception ex) {
            LOCATION.traceThrowableT(300, null, ex);
      return "<Exception caught during serializaton : "+ex+">";
    }
  }

  private static Method fieldToMethod(Field field)
  {
    // Uses the declared type, so a field declared Object that holds an Integer is serialized
    // rather than hashed as a number.
    String name = field.getType().getName();
    Method m  = (Method)methods.get(name);
    if(m == null)
      m = (Method)methods.get("java.lang.Object");
    return m;
  }

  /**
   * Serialization skips the stream header, class descriptors and single bytes; an object that is
   * not serializable fails with an IOException.
   */
  public static String getHash(Object obj, int maxsize)
  {
    try{
      ByteArrayOutputStream bos = null;
      ObjectOutputStream oos = null;
      bos = new ByteArrayOutputStream();
      oos = new ObjectToStringOutputStream (bos);
      oos.writeObject(obj);
      byte bs[] = bos.toByteArray();
      return byteArrayToString(bs, maxsize);
    }catch (IOException ioex) {
            LOCATION.traceThrowableT(500, null, ioex);
      throw new ObjectToStringException ("ejb_9018",
        new Object []{obj}, ioex);
    }
  }

  public static String byteArrayToString(byte bytes[], int maxsize) {
    StringBuffer sb = new StringBuffer(bytes.length >> 1);
    int i = 0;
    // i is a byte index, compared against the number of bytes in complete triples, so every
    // complete triple is encoded before the tail switch.
    for(int triples = bytes.length / 3 * 3; i < triples; i += 3)
      sb.append(full_int_to_string(triple_to_int(bytes[i], bytes[i + 1], bytes[i + 2])));

    StringBuffer new_sb;
    // A leftover byte pads to a triple whose last two digits hold only the padding, and two
    // leftover bytes need three digits, so the trailing padding digits are cut.
    switch(bytes.length - i)
    {
    case 1:
      sb.append(full_int_to_string(triple_to_int(bytes[i], 0, 0)));
      // Example: 0xFF becomes 0xFF0000, digits 63, 48, 0, 0, that is "}M00", trimmed to "}M".
      sb.setLength(sb.length() - 2);
      break;

    case 2:
      sb.append(full_int_to_string(triple_to_int(bytes[i], bytes[i + 1], 0)));
      sb.setLength(sb.length() - 1);
      break;
    }
    //drops every second char from the front until the result fits maxsize
    int remaining = sb.length() - maxsize;
    // Each pass keeps the even positions among the first 2i chars and drops the odd ones. Example:
    // "abcdefgh" with maxsize 6 gives i = 2 and "acefgh".
    for(; remaining > 0; remaining -= i)
    {
      i = sb.length() >> 1;
      i = i <= remaining ? i : remaining;
      new_sb = new StringBuffer(sb.length());
      int n = 0;
      for(; n < i; n++)
        new_sb.append(sb.charAt(n << 1));

      for(n <<= 1; n < sb.length(); n++)
        new_sb.append(sb.charAt(n));

      sb = new_sb;
    }
    return sb.toString();
  }

  private static int triple_to_int(int b1, int b2, int b3)
  {
    // Masking each byte stops a negative byte's sign bits from spreading over the higher bytes of
    // the 24-bit result.
    return byte_to_int(b1) << 16 | byte_to_int(b2) << 8 | byte_to_int(b3);
  }

  private static int byte_to_int(int b){
    return b & 0xff;
  }

  private static int char_to_int(int c) {
    return c & 0xFFFF;
  }

  private static int short_to_int(int s) {
    return s & 0xFFFF;
  }

  private static long int_to_long(int i){
    return i & 0xffffffffL;
  }

  private static int long_hi(long l)
  {
    return (int)(l >> 32 & 0xffffffffL);
  }

  private static int long_lo(long l)
  {
    return (int)(l & 0xffffffffL);
  }

  /**
   * Always four digits, leading zeros included, covering the low 24 bits, so triples line up and
   * the tail cut in byteArrayToString can count digits.
   */
  private static String full_int_to_string(int i){
    StringBuffer sb = new StringBuffer(10);
    sb.append(digits.charAt(last_digit(i)));
    i = shift_last_digit(i);
    sb.append(digits.charAt(last_digit(i)));
    i = shift_last_digit(i);
    sb.append(digits.charAt(last_digit(i)));
    i = shift_last_digit(i);
    sb.append(digits.charAt(last_digit(i)));
    return sb.reverse().toString();
  }

  /**
   * Variable width with no leading zeros; zero needs its own case because the loop would write
   * nothing.
   */
  private static String int_to_string(int i)
  {
    if(i == 0)
      return "0";
    StringBuffer sb;
    for(sb = new StringBuffer(10); i != 0; i = shift_last_digit(i))
      sb.append(digits.charAt(last_digit(i)));

    return sb.reverse().toString();
  }

  private static String long_to_string(long l){
    if(l == 0L)
      return "0";
    StringBuffer sb;
    for(sb = new StringBuffer(20); l != 0L; l = shift_last_digit(l))
      sb.append(digits.charAt(last_digit(l)));

    return sb.reverse().toString();
  }

  private static int last_digit(int i)
  {
    return i & 0x3f;
  }

  private static int last_digit(long l)
  {
    return (int)(l & 0x3FL);
  }

  private static long shift_last_digit(long l)
  {
    // Clearing the bits the arithmetic shift copied from the sign makes a negative value reach
    // zero; without it, -1 would stay -1 forever.
    return (l >> 6) & 0x03FFFFFFFFFFFFFFL;
  }

  private static int shift_last_digit(int i)
  {
    // Same as the long form: -1 ends after six digits, "3}}}}}".
    return (i >> 6) & 0x03FFFFFF;
  }

  /**
   * Keeps the last maxsize characters, which for numbers are the low-order digits; maxsize 0 gives
   * "", and a negative maxsize makes substring throw.
   */
  private static String fit_to_size(String text, int maxsize){
    if(maxsize >= text.length()) {
      return text;
    }
    return text.substring(text.length() - maxsize);
  }

}
