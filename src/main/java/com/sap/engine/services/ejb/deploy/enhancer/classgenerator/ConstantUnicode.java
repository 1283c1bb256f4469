package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Unicode constant of early class files (tag 2): a 2-byte count of characters followed by the
 * characters, two bytes each.
 */
public class ConstantUnicode extends Constant {
	public String value;

	public void read(DataInputStream in) throws IOException {
		char[] chars = new char[in.readUnsignedShort()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = in.readChar();
		}
		value = new String(chars);
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeByte(ConstantPool.CONSTANT_Unicode);
		out.writeShort(value.length());
		out.writeChars(value);
	}
}
