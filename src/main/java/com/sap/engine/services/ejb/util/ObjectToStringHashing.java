/*
 * Turns values into short strings over a 64-symbol alphabet, for use as hash-like keys. Numbers
 * are written in base 64 from their unsigned bits and cut to their trailing maxsize digits. Dates
 * and BigDecimal are hashed through toString. Other objects are serialized with
 * ObjectToStringOutputStream, and their bytes are encoded as four characters per three bytes. The
 * static blocks build the digit and delimiter strings and the methods table, which getCompoundHash
 * and getCompoundHashNoError use to pick a getHash overload by type name, so they must have run
 * before any hashing.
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
import java.util.Date;
import java.util.Hashtable;

public class ObjectToStringHashing {

	private static final Location LOCATION = Location.getLocation(ObjectToStringHashing.class);

	/**
	 * Exactly 64 symbols, so each character carries six bits and a character's index is its digit
	 * value; for example, index 36 is 'A'.
	 */
	public static final byte[] ascii_digits = new byte[]{
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
		'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
		'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
		'{', '}'
	};

	public static final byte[] ascii_delimitar = new byte[]{
		'^'
	};

	/**
	 * Both stay null until the static block below fills them, and every digit conversion and
	 * compound hash reads them.
	 */
	public static String delimitar = null;
	public static String digits = null;

	// LOAD CLASS METHOD //////////////////////////
	static {
		try {
			try {
				delimitar = new String(ascii_delimitar, "US-ASCII");
			} catch (UnsupportedEncodingException ueex) {
				delimitar = new String(ascii_delimitar, "ISO-8859-1");
			}
			try {
				digits = new String(ascii_digits, "US-ASCII");
			} catch (UnsupportedEncodingException ueex) {
				digits = new String(ascii_digits, "ISO-8859-1");
			}
		} catch (Exception ex) {
			// A failure here aborts class initialization, so the class cannot be used afterwards.
			throw new ObjectToStringException("ejb_9016", null, ex);
		}
	}

	// INIT REFLECTION METHODS ////////////////////
	public static Hashtable methods = new Hashtable();
	static {
		try {
			// getMethod finds only public methods, so each overload registered here must stay
			// public.
			methods.put("byte"                , ObjectToStringHashing.class.getMethod("getHash", new Class[]{byte.class, int.class}));
			methods.put("short"               , ObjectToStringHashing.class.getMethod("getHash", new Class[]{short.class, int.class}));
			methods.put("long"                , ObjectToStringHashing.class.getMethod("getHash", new Class[]{long.class, int.class}));
			methods.put("int"                 , ObjectToStringHashing.class.getMethod("getHash", new Class[]{int.class, int.class}));
			methods.put("char"                , ObjectToStringHashing.class.getMethod("getHash", new Class[]{char.class, int.class}));
			methods.put("float"               , ObjectToStringHashing.class.getMethod("getHash", new Class[]{float.class, int.class}));
			methods.put("double"              , ObjectToStringHashing.class.getMethod("getHash", new Class[]{double.class, int.class}));
			methods.put("java.lang.Byte"      , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Byte.class, int.class}));
			methods.put("java.lang.Short"     , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Short.class, int.class}));
			methods.put("java.lang.Long"      , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Long.class, int.class}));
			methods.put("java.lang.Integer"   , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Integer.class, int.class}));
			methods.put("java.lang.Character" , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Character.class, int.class}));
			methods.put("java.lang.Float"     , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Float.class, int.class}));
			methods.put("java.lang.Double"    , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Double.class, int.class}));
			methods.put("java.util.Date"      , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Date.class, int.class}));
			methods.put("java.sql.Date"       , ObjectToStringHashing.class.getMethod("getHash", new Class[]{java.sql.Date.class, int.class}));
			methods.put("java.math.BigDecimal", ObjectToStringHashing.class.getMethod("getHash", new Class[]{BigDecimal.class, int.class}));
			methods.put("java.lang.Object"    , ObjectToStringHashing.class.getMethod("getHash", new Class[]{Object.class, int.class}));
		} catch (Exception ex) {
			throw new ObjectToStringException("ejb_9016", null, ex);
		}
	}

	// TAKE HASHING ///////////////////////////////
	public static String getHash(byte b, int maxsize)                    { return fit_to_size( int_to_string( byte_to_int(b)       ), maxsize); }
	public static String getHash(char c, int maxsize)                    { return fit_to_size( int_to_string( char_to_int(c)       ), maxsize); }
	public static String getHash(short s, int maxsize)                   { return fit_to_size( int_to_string( short_to_int(s)      ), maxsize); }
	public static String getHash(int i, int maxsize)                     { return fit_to_size( int_to_string( i                    ), maxsize); }
	public static String getHash(long l, int maxsize)                    { return fit_to_size( long_to_string( l                   ), maxsize); }
	/**
	 * Floating values are hashed by their raw IEEE bit patterns, so 0.0f gives "0" while -0.0f
	 * gives "200000".
	 */
	public static String getHash(float f, int maxsize)                   { return getHash( Float.floatToIntBits(f)  , maxsize); }
	public static String getHash(double d, int maxsize)                  { return getHash( Double.doubleToLongBits(d), maxsize); }
	/**
	 * The wrapper overloads unwrap and delegate, so a null wrapper throws NullPointerException.
	 */
	public static String getHash(Byte b, int maxsize)                    { return getHash( b.byteValue()      , maxsize); }
	public static String getHash(Character c, int maxsize)               { return getHash( c.charValue()      , maxsize); }
	public static String getHash(Short s, int maxsize)                   { return getHash( s.shortValue()     , maxsize); }
	public static String getHash(Integer i, int maxsize)                 { return getHash( i.intValue()       , maxsize); }
	public static String getHash(Long l, int maxsize)                    { return getHash( l.longValue()      , maxsize); }
	public static String getHash(Float f, int maxsize)                   { return getHash( Float.floatToIntBits(f.floatValue())  , maxsize); }
	public static String getHash(Double d, int maxsize)                  { return getHash( Double.doubleToLongBits(d.doubleValue()), maxsize); }
	public static String getHash(String str, int maxsize)                { return fit_to_size( str, maxsize); }
	public static String getHash(java.sql.Date date, int maxsize)        { return getHash(date.toString(), maxsize); }
	public static String getHash(Date date, int maxsize)                 { return getHash(date.toString(), maxsize); }
	public static String getHash(BigDecimal bigdecimal, int maxsize)     { return getHash(bigdecimal.toString(), maxsize); }

	/**
	 * Takes part only public fields, inherited ones included, in the order reflection returns
	 * them; each is hashed with maxsize and followed by the delimiter.
	 */
	public static String getCompoundHash(Object object, int maxsize) {
		try {
			StringBuffer sb = new StringBuffer(maxsize);
			Field[] fields = object.getClass().getFields(); // public fields only
			for (int i = 0; i < fields.length; i++) {
				// Field.get boxes primitive values and invoke unboxes them for the primitive
				// overloads; a null in a wrapper-typed field makes the overload throw, which is
				// rethrown below.
				sb.append(fieldToMethod(fields[i]).invoke(null, new Object[]{fields[i].get(object), new Integer(maxsize)}));
				sb.append(delimitar);
			}
			// The minus one discounts the trailing delimiter that is stripped before returning.
			if ( (sb.length() - 1) > maxsize ) {
				int out_of_bounds = sb.length() - maxsize;
				String hash = null;
				sb = new StringBuffer(maxsize);
				for (int i = 0; i < fields.length; i++) {
					// Each field is re-hashed without a limit, so it is cut from its full length
					// rather than from an already trimmed one.
					hash = (String)fieldToMethod(fields[i]).invoke(null, new Object[]{fields[i].get(object), new Integer(Integer.MAX_VALUE)});
					// Example: maxsize 10 and a joined length of 16 give out_of_bounds 6, so a
					// 5-character hash is cut by (6*6)/(10+1+6) = 2.
					int new_size = ( (hash.length() + 1) * out_of_bounds / (maxsize + 1 + out_of_bounds) );
					// Every field keeps the rest, one less for rounding, and at least one character.
					new_size = (hash.length() - new_size > 2) ? hash.length() - new_size - 1 : 1;
					// Keeps the tail, which holds the low-order digits for numeric fields.
					hash = hash.substring( hash.length() - new_size );
					sb.append(hash);
					sb.append(delimitar);
				}
			}
			// Removes the trailing delimiter; with no public fields the buffer is empty and an empty
			// hash is returned.
			return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
		} catch (Exception ex) {
			throw new ObjectToStringException("ejb_9017", new Object[]{object}, ex);
		}
	}

	// produces no exception. should be used carefully
	public static String getCompoundHashNoError(Object object) {
		try {
			// Strings are handled first because the methods table has no String key and would send
			// them through serialization.
			if (object instanceof String) return getHash((String)object, 150);
			// The runtime class name is used, so a class not in the table is hashed over its
			// public fields by getCompoundHash.
			Method m = (Method)methods.get( object.getClass().getName() );
			if (m == null) return getCompoundHash(object, 150); // no dedicated hash method for this type
			else return (String)m.invoke(null, new Object[]{object, new Integer(150)});
		} catch (Exception ex) {
			// A null object also ends here, because getClass throws before any hashing.
			LOCATION.traceThrowableT(300, null, ex);
			return "<Exception caught during serializaton : " + ex + ">";
		}
	}

	/**
	 * Falls back to the Object overload, which serializes, when the declared type has no entry.
	 */
	private static Method fieldToMethod(Field field) {
		String name = field.getType().getName();
		Method m = (Method)methods.get(name);
		if (m == null) m = (Method)methods.get("java.lang.Object");
		return m;
	}

	// TAKE HASHING ///////////////////////////////
	public static String getHash(Object obj, int maxsize) {
		try {
			ByteArrayOutputStream bos = null;
			ObjectOutputStream oos = null;
			bos = new ByteArrayOutputStream();
			oos = new ObjectToStringOutputStream(bos);
			oos.writeObject(obj);
			byte[] bs = bos.toByteArray();
			return byteArrayToString(bs, maxsize);
		} catch (IOException ioex) { throw new ObjectToStringException("ejb_9018", new Object[]{obj}, ioex); }
	}

	// HELP METHODS ///////////////////////////////
	public static String byteArrayToString(byte[] old, int maxsize) {
		StringBuffer str = new StringBuffer( old.length >> 1 );
		// Each full group of three bytes (24 bits) becomes exactly four characters; for example, 7
		// bytes give two groups, 8 characters, plus one leftover byte.
		int i, triples = old.length / 3;
		for(i = 0; i < triples * 3; i+=3)
			str.append( full_int_to_string( triple_to_int( old[i], old[i+1], old[i+2] ) ) );
		switch (old.length - i) {
			case 1:
				// A lone trailing byte is padded with zeros and keeps only two characters, and two
				// trailing bytes keep three, so 7 bytes encode to 10 characters.
				str.append( full_int_to_string( triple_to_int( old[i], 0, 0 ) ) );
				str.setLength(str.length() - 2); break;
			case 2:
				str.append( full_int_to_string( triple_to_int( old[i], old[i+1], 0 ) ) );
				str.setLength(str.length() - 1); break;
			default:
		}

		// shorten to maxsize by dropping every second character from the front
		int k = str.length() - maxsize;
		while ( k > 0 ) {
			int t = str.length() >> 1;
			t = (t > k) ? k : t;
			k -= t;

			StringBuffer new_sb = new StringBuffer(str.length());
			for(i = 0; i < t; i++)
				new_sb.append( str.charAt(i << 1) );
			for(i = t << 1; i < str.length(); i++) 
				new_sb.append( str.charAt(i) );
			str = new_sb;
		}

		return str.toString();
	}

	// HELP METHODS //////////////////////////////////////////////////////
	private static int triple_to_int(int b1, int b2, int b3) {
		// Masking each byte to 0..255 stops a negative byte's sign extension from overwriting the
		// higher bits.
		return ( byte_to_int(b1) << 16 | byte_to_int(b2) << 8 | byte_to_int(b3) );
	}
	private static int byte_to_int(int b) { return b & 255; }
	/**
	 * Masks to unsigned 16 bits, so a short of -1 becomes 65535 and hashes as "f}}".
	 */
	private static int char_to_int(int c) { return c & 65535; }
	private static int short_to_int(int s) { return s & 65535; }
	private static long int_to_long(int i) { return i & mask_32; }
	private static int long_hi(long l) { return (int)((l >> 32) & mask_32); }
	private static int long_lo(long l) { return (int)(l & mask_32); }

	// CONVERT FROM INT/LONG TO STRING /////////////////////////////////////////
	private static String full_int_to_string(int i) {
		// Always emits exactly four digits, zero-padded, for the low 24 bits, which lets
		// byteArrayToString drop a fixed number of characters for partial groups.
		StringBuffer str = new StringBuffer(10);

		str.append( digits.charAt( last_digit(i) ) );
		i = shift_last_digit(i);
		str.append( digits.charAt( last_digit(i) ) );
		i = shift_last_digit(i);
		str.append( digits.charAt( last_digit(i) ) );
		i = shift_last_digit(i);
		str.append( digits.charAt( last_digit(i) ) );

		// Digits are appended least significant first, hence the reverse.
		return str.reverse().toString();
	}
	/**
	 * Writes no leading zeros and writes zero as "0"; negative ints are read as unsigned 32-bit,
	 * so -1 gives "3}}}}}".
	 */
	private static String int_to_string(int i) {
		if (i == 0) return "0";
		StringBuffer str = new StringBuffer(10);
		for(; i != 0; i = shift_last_digit(i))
			str.append( digits.charAt( last_digit(i) ) );
		return str.reverse().toString();
	}
	/**
	 * Gives at most eleven digits; for example, -1 gives "f" followed by ten "}".
	 */
	private static String long_to_string(long l) {
		if (l == 0) return "0";
		StringBuffer str = new StringBuffer(20);
		for(; l != 0; l = shift_last_digit(l))
			str.append( digits.charAt( last_digit(l) ) );
		return str.reverse().toString();
	}
	private static int last_digit(int i) { return i & mask_; }
	private static int last_digit(long l) { return (int)(l & lmask_); }
	/**
	 * The mask clears the bits that the sign-extending >> copies in; without it a negative value
	 * would never reach zero and the conversion loops would not end.
	 */
	private static long shift_last_digit(long l) { return (l >> digit_ln) & 0x3FFFFFFFFFFFFFFl; }
	private static int shift_last_digit(int i) { return (i >> digit_ln) & 0x3FFFFFF; }
	private static String fit_to_size(String str, int maxsize) {
		// Keeps the last maxsize characters; for example, "1A" with maxsize 1 gives "A".
		if (maxsize >= str.length()) return str;
		else return str.substring(str.length() - maxsize);
	}

	// MASKS //////////////////////////////////////////////////////
	public static final long lmask_ = 63; // 111111
	/**
	 * digit_ln is the six-bit shift to the next digit, matching the 64 symbols of ascii_digits.
	 */
	public static final int mask_ = 63; // 111111
	public static final int digit_ln = 6;

	public static final int mask_4 = 15;
	public static final int mask_8 = 255;
	public static final int mask_16 = 65535;
	public static final long mask_32 = 0xffffffffL;
}
