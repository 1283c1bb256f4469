/*
 * Holds one Utf8 entry of the constant pool as a Java String and converts it to and from the
 * stream.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantUtf8 extends Constant {
	public String value;

public ConstantUtf8() {
}

public ConstantUtf8(String str) {
	value = str;
}

public void read(DataInputStream in) throws IOException {
	value = in.readUTF();
}

public void write(DataOutputStream out) throws IOException {
	out.writeByte(ConstantPool.CONSTANT_Utf8);
    // writeUTF writes a 2-byte length followed by modified UTF-8, which is the Utf8 entry layout,
    // and it throws UTFDataFormatException above 65535 encoded bytes.
    out.writeUTF(value);
}
}
