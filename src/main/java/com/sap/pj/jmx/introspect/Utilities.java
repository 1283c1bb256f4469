// The JMX library's introspection helpers.
package com.sap.pj.jmx.introspect;

public class Utilities {

	/**
	 * The classes of a signature given by class names, as MBean servers take them: primitive type
	 * names stand for the primitive types, other names are loaded with the loader.
	 */
	public static Class[] convertSignature(String[] signature, ClassLoader loader) throws ClassNotFoundException {
		Class[] classes = new Class[signature.length];
		for (int i = 0; i < signature.length; i++) {
			String name = signature[i];
			Class primitive = primitive(name);
			classes[i] = primitive != null ? primitive : Class.forName(name, false, loader);
		}
		return classes;
	}

	private static Class primitive(String name) {
		Class[] types = {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class};
		for (int i = 0; i < types.length; i++) {
			if (types[i].getName().equals(name)) {
				return types[i];
			}
		}
		return null;
	}
}
