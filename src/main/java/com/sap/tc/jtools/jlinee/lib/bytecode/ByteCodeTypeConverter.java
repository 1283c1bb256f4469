package com.sap.tc.jtools.jlinee.lib.bytecode;

/**
 * Turns a type as the class file writes it (a field descriptor such as "I", "[Ljava/lang/String;")
 * into the form the checks name types in ("int", "java.lang.String[]"). Nested classes keep their
 * binary name ("java.util.Map$Entry").
 */
public class ByteCodeTypeConverter {

	public static String convertByteCode2Source(String descriptor) {
		int dimensions = 0;
		while (descriptor.charAt(dimensions) == '[') {
			dimensions++;
		}
		String type;
		char c = descriptor.charAt(dimensions);
		switch (c) {
		case 'B': type = "byte"; break;
		case 'C': type = "char"; break;
		case 'D': type = "double"; break;
		case 'F': type = "float"; break;
		case 'I': type = "int"; break;
		case 'J': type = "long"; break;
		case 'S': type = "short"; break;
		case 'Z': type = "boolean"; break;
		case 'V': type = "void"; break;
		case 'L':
			type = descriptor.substring(dimensions + 1, descriptor.indexOf(';', dimensions)).replace('/', '.');
			break;
		default:
			throw new IllegalArgumentException("not a type descriptor: " + descriptor);
		}
		StringBuilder source = new StringBuilder(type);
		for (int i = 0; i < dimensions; i++) {
			source.append("[]");
		}
		return source.toString();
	}
}
