/*
 * A long constant: tag 5 and an eight-byte value. size returns 2 because it takes two pool slots,
 * and append prints the value.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantLong extends Constant {

	public long value;

    public void read(DataInputStream in) throws IOException {
        value = in.readLong();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(5);
        out.writeLong(value);
    }

    public int size()           { return 2; }

    public StringBuffer append(StringBuffer b, ConstantPool c) {
        return b.append(value);
    }

}
