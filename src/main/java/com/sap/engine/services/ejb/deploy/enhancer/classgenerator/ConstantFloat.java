/*
 * A float constant: tag 4 and a four-byte value that takes one pool slot. append prints the value.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantFloat extends Constant {

    public float value;

    public void read(DataInputStream in) throws IOException {
        value = in.readFloat();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(4);
        out.writeFloat(value);
    }

    public StringBuffer append(StringBuffer b, ConstantPool c) {
        return b.append(value);
    }

}
