/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1;

import java.util.Collections;
import java.util.Enumeration;

/** An ASN.1 type made of components. */
public class ConstructedType extends ASN1Object {

	public void addComponent(ASN1Object component) {
		components.add(component);
	}

	public Enumeration getComponents() {
		return Collections.enumeration(components);
	}

	public void setComponent(int index, ASN1Object component) {
		components.set(index, component);
	}
}
