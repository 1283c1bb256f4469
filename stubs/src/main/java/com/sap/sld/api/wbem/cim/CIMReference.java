/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the name of a CIM
 * instance: its class and its key properties.
 */
package com.sap.sld.api.wbem.cim;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class CIMReference {

	private final ElementName className;
	private final Map<String, String> keys;

	public CIMReference(ElementName className, Map<String, String> keys) {
		if (className == null)
			throw new IllegalArgumentException("class name is null");
		this.className = className;
		this.keys = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		if (keys != null)
			this.keys.putAll(keys);
	}

	public ElementName getClassName() {
		return className;
	}

	public String getKey(String name) {
		return keys.get(name);
	}

	public Map<String, String> getKeys() {
		return Collections.unmodifiableMap(keys);
	}

	public boolean equals(Object other) {
		if (!(other instanceof CIMReference))
			return false;
		CIMReference ref = (CIMReference) other;
		return className.equals(ref.className) && keys.equals(ref.keys);
	}

	public int hashCode() {
		return className.hashCode() * 31 + keys.toString().toLowerCase().hashCode();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(className.getName());
		char sep = '.';
		for (Map.Entry<String, String> key : keys.entrySet()) {
			sb.append(sep).append(key.getKey()).append("=\"").append(key.getValue()).append('"');
			sep = ',';
		}
		return sb.toString();
	}
}
