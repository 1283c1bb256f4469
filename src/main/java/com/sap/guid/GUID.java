package com.sap.guid;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;

/**
 * A 16-byte GUID. New GUIDs are random (version 4); GUIDs made from a name or from
 * another GUID plus a variant descriptor are name-based (version 3, MD5).
 * Text forms: toString gives the dashed 8-4-4-4-12 form in lower case, toHexString the
 * 32 hex digits in upper case.
 */
public class GUID implements IGUID
{
	private static final int LENGTH = 16;
	private static final int RANDOM_VERSION = 4;
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private final byte[] bytes;

	/**
	 * Creates a new random GUID.
	 */
	public GUID()
	{
		this.bytes = toBytes(UUID.randomUUID());
	}

	/**
	 * Creates a new random GUID; no property is read.
	 */
	public GUID(Properties props)
	{
		this();
	}

	/**
	 * Creates a new GUID of the given version; only random GUIDs (version 4) are made.
	 */
	public GUID(Properties props, int version) throws GUIDVersionException
	{
		this(props);
		if (version != RANDOM_VERSION)
		{
			throw new GUIDVersionException();
		}
	}

	/**
	 * Wraps the 16 bytes of a GUID.
	 */
	public GUID(byte[] g) throws GUIDFormatException
	{
		if (g == null || g.length != LENGTH)
		{
			throw new GUIDFormatException("A GUID has " + LENGTH + " bytes, got " + (g == null ? "none" : String.valueOf(g.length)), null);
		}
		this.bytes = g.clone();
	}

	/**
	 * Derives a name-based GUID from the original GUID's bytes followed by the variant descriptor.
	 */
	public GUID(GUID originalGUID, byte[] variantDescriptor)
	{
		byte[] name = Arrays.copyOf(originalGUID.bytes, LENGTH + variantDescriptor.length);
		System.arraycopy(variantDescriptor, 0, name, LENGTH, variantDescriptor.length);
		this.bytes = toBytes(UUID.nameUUIDFromBytes(name));
	}

	/**
	 * Derives a name-based GUID from the UTF-8 bytes of the value.
	 */
	public GUID(String value)
	{
		this.bytes = toBytes(UUID.nameUUIDFromBytes(value.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Parses the dashed 8-4-4-4-12 hex form.
	 */
	public static GUID parseGUID(String guid) throws GUIDFormatException
	{
		if (guid == null || guid.length() != 36 || guid.charAt(8) != '-' || guid.charAt(13) != '-'
			|| guid.charAt(18) != '-' || guid.charAt(23) != '-')
		{
			throw new GUIDFormatException("Not a dashed GUID: " + guid, null);
		}
		return parseHexGUID(guid.replace("-", ""));
	}

	/**
	 * Parses the 32 hex digits form (either case).
	 */
	public static GUID parseHexGUID(String guid) throws GUIDFormatException
	{
		if (guid == null || guid.length() != 2 * LENGTH)
		{
			throw new GUIDFormatException("Not a hex GUID: " + guid, null);
		}
		byte[] b = new byte[LENGTH];
		for (int i = 0; i < LENGTH; i++)
		{
			int hi = Character.digit(guid.charAt(2 * i), 16);
			int lo = Character.digit(guid.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
			{
				throw new GUIDFormatException("Not a hex GUID: " + guid, null);
			}
			b[i] = (byte) ((hi << 4) | lo);
		}
		return new GUID(b);
	}

	public byte[] toBytes()
	{
		return bytes.clone();
	}

	public String toHexString()
	{
		char[] c = new char[2 * LENGTH];
		for (int i = 0; i < LENGTH; i++)
		{
			c[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
			c[2 * i + 1] = HEX[bytes[i] & 0xF];
		}
		return new String(c);
	}

	public String toString()
	{
		String hex = toHexString().toLowerCase();
		return hex.substring(0, 8) + '-' + hex.substring(8, 12) + '-' + hex.substring(12, 16) + '-'
			+ hex.substring(16, 20) + '-' + hex.substring(20);
	}

	public boolean equals(Object o)
	{
		return o instanceof GUID && Arrays.equals(bytes, ((GUID) o).bytes);
	}

	public int hashCode()
	{
		return Arrays.hashCode(bytes);
	}

	private static byte[] toBytes(UUID u)
	{
		byte[] b = new byte[LENGTH];
		long hi = u.getMostSignificantBits();
		long lo = u.getLeastSignificantBits();
		for (int i = 0; i < 8; i++)
		{
			b[i] = (byte) (hi >>> (56 - 8 * i));
			b[8 + i] = (byte) (lo >>> (56 - 8 * i));
		}
		return b;
	}
}
