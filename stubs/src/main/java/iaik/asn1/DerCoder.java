/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.asn1;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads and writes ASN.1 values in their DER encoding (identifier, definite length, contents). */
public class DerCoder {

	public static ASN1Object decode(byte[] der) throws CodingException {
		if (der == null) {
			throw new CodingException("No DER data");
		}
		int[] pos = { 0 };
		ASN1Object result = read(der, pos, der.length);
		if (pos[0] != der.length) {
			throw new CodingException("Data after the DER value at " + pos[0]);
		}
		return result;
	}

	/** An object with no DER form (one not read by decode, of no coded type) is an IllegalArgumentException. */
	public static byte[] encode(ASN1Object object) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(object, out);
		return out.toByteArray();
	}

	private static ASN1Object read(byte[] der, int[] pos, int end) throws CodingException {
		if (pos[0] + 2 > end) {
			throw new CodingException("DER value cut off at " + pos[0]);
		}
		int tag = der[pos[0]++] & 0xFF;
		if ((tag & 0x1F) == 0x1F) {
			throw new CodingException("High tag numbers are not coded");
		}
		int length = der[pos[0]++] & 0xFF;
		if (length == 0x80) {
			throw new CodingException("Indefinite length is no DER");
		}
		if (length > 0x80) {
			int octets = length & 0x7F;
			if (octets > 3 || pos[0] + octets > end) {
				throw new CodingException("Bad DER length at " + pos[0]);
			}
			length = 0;
			for (int i = 0; i < octets; i++) {
				length = (length << 8) | (der[pos[0]++] & 0xFF);
			}
		}
		int stop = pos[0] + length;
		if (stop > end) {
			throw new CodingException("DER length beyond the data at " + pos[0]);
		}
		ASN1Object result;
		if ((tag & 0x20) != 0) {
			ConstructedType constructed = tag == 0x30 ? new SEQUENCE() : new ConstructedType();
			constructed.tag = tag;
			while (pos[0] < stop) {
				constructed.addComponent(read(der, pos, stop));
			}
			return constructed;
		}
		byte[] contents = Arrays.copyOfRange(der, pos[0], stop);
		pos[0] = stop;
		switch (tag) {
		case 0x02:
			if (contents.length == 0) {
				throw new CodingException("INTEGER without contents");
			}
			result = new INTEGER(new BigInteger(contents));
			break;
		case 0x04:
			result = new OCTET_STRING(contents);
			break;
		case 0x06:
			String id = objectId(contents);
			result = new ObjectID(id, id);
			break;
		case 0x1B:
			result = new GeneralString(new String(contents, StandardCharsets.ISO_8859_1));
			break;
		default:
			result = new ASN1Object();
			// the character strings of names: UTF8String, PrintableString, T61String, IA5String, BMPString
			if (tag == 0x0C) {
				result.value = new String(contents, StandardCharsets.UTF_8);
			} else if (tag == 0x13 || tag == 0x14 || tag == 0x16) {
				result.value = new String(contents, StandardCharsets.ISO_8859_1);
			} else if (tag == 0x1E) {
				result.value = new String(contents, StandardCharsets.UTF_16BE);
			} else if (tag == 0x03 && contents.length > 0) {
				// BIT STRING: the bits after the count of unused bits
				result.value = Arrays.copyOfRange(contents, 1, contents.length);
			}
		}
		result.tag = tag;
		result.contents = contents;
		return result;
	}

	private static String objectId(byte[] contents) throws CodingException {
		StringBuilder id = new StringBuilder();
		long arc = 0;
		for (int i = 0; i < contents.length; i++) {
			arc = (arc << 7) | (contents[i] & 0x7F);
			if ((contents[i] & 0x80) == 0) {
				if (id.length() == 0) {
					int first = arc < 80 ? (int) (arc / 40) : 2;
					id.append(first).append('.').append(arc - 40 * first);
				} else {
					id.append('.').append(arc);
				}
				arc = 0;
			}
		}
		if (id.length() == 0 || (contents[contents.length - 1] & 0x80) != 0) {
			throw new CodingException("Bad OBJECT IDENTIFIER");
		}
		return id.toString();
	}

	private static byte[] objectIdContents(String id) {
		String[] arcs = id.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i < arcs.length; i++) {
			long arc = Long.parseLong(arcs[i]) + (i == 1 ? 40 * Long.parseLong(arcs[0]) : 0);
			int groups = 1;
			while (groups < 10 && (arc >>> (7 * groups)) != 0) {
				groups++;
			}
			for (int g = groups - 1; g >= 0; g--) {
				out.write((int) ((arc >>> (7 * g)) & 0x7F) | (g > 0 ? 0x80 : 0));
			}
		}
		return out.toByteArray();
	}

	private static void write(ASN1Object object, ByteArrayOutputStream out) {
		byte[] contents;
		if (object instanceof ConstructedType) {
			ByteArrayOutputStream inner = new ByteArrayOutputStream();
			for (ASN1Object component : object.components) {
				write(component, inner);
			}
			contents = inner.toByteArray();
		} else if (object instanceof INTEGER) {
			contents = ((BigInteger) object.value).toByteArray();
		} else if (object instanceof OCTET_STRING) {
			contents = (byte[]) object.value;
		} else if (object instanceof GeneralString) {
			contents = ((String) object.value).getBytes(StandardCharsets.ISO_8859_1);
		} else if (object instanceof ObjectID && object.contents == null) {
			contents = objectIdContents((String) object.value);
		} else {
			contents = object.contents;
		}
		int tag = object instanceof ObjectID ? 0x06 : object.tag;
		if (tag < 0 || contents == null) {
			throw new IllegalArgumentException("No DER form of " + object);
		}
		out.write(tag);
		int length = contents.length;
		if (length < 0x80) {
			out.write(length);
		} else {
			int octets = length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
			out.write(0x80 | octets);
			for (int i = octets - 1; i >= 0; i--) {
				out.write(length >>> (8 * i));
			}
		}
		out.write(contents, 0, length);
	}
}
