/*
 * A class constant: write emits tag 7 and the two-byte pool index of the class name, while read
 * reads only that index and not the tag.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantClass extends Constant {

	public int name_index;

    public ConstantClass() {}

    public ConstantClass(int name_index) {
        this.name_index = name_index;
    }

    public void read(DataInputStream in) throws IOException {
        name_index = in.readUnsignedShort();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(7);
        out.writeShort(name_index);
    }

}
