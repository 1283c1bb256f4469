package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

/**
 * The SDO implementation keeps an xsd:QName value as a URI string "namespace#localPart"; the
 * model's implementation classes give it to the runtime as a QName and take it back as that string.
 */
public final class QNameValues {

	private QNameValues() {
	}

	public static QName toQName(String uri) {
		if (uri == null) {
			return null;
		}
		int i = uri.lastIndexOf('#');
		return i < 0 ? new QName(uri) : new QName(uri.substring(0, i), uri.substring(i + 1));
	}

	public static String toUri(QName name) {
		return name == null ? null : name.getNamespaceURI() + "#" + name.getLocalPart();
	}
}
