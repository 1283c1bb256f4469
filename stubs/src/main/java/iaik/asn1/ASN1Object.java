/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1;

import java.util.ArrayList;
import java.util.List;

/** An ASN.1 value: a primitive value or the components of a constructed type. */
public class ASN1Object {

	protected Object value;
	protected final List<ASN1Object> components = new ArrayList<ASN1Object>();
	/** The identifier octet of its DER encoding (class, constructed bit, tag number); -1: none. */
	protected int tag = -1;
	/** The contents octets of a primitive value as read, for types with no class of their own. */
	protected byte[] contents;

	/** Whether it is made of components (the constructed bit of its identifier octet). */
	public boolean isConstructed() {
		return this instanceof ConstructedType || (tag >= 0 && (tag & 0x20) != 0);
	}

	/** Its ASN.1 type, from the identifier octet (an ObjectID: OBJECT IDENTIFIER). */
	public ASN getAsnType() {
		return new ASN(this instanceof ObjectID ? 0x06 : tag);
	}

	public Object getValue() {
		return value;
	}

	public int countComponents() {
		return components.size();
	}

	public ASN1Object getComponentAt(int index) throws CodingException {
		if (index < 0 || index >= components.size()) {
			throw new CodingException("No component " + index);
		}
		return components.get(index);
	}
}
