/*
 * An int constant: tag 3 and a four-byte value that takes one pool slot. append prints the value.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantInteger extends Constant {

    public int value;

    public void read(DataInputStream in) throws IOException {
        value = in.readInt();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(3);
        out.writeInt(value);
    }

    public StringBuffer append(StringBuffer b, ConstantPool c) {
        return b.append(value);
    }

}
