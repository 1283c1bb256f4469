/*
 * A method reference constant: tag 10, then the pool index of the owning class constant and the
 * index of a name-and-type entry. read takes only the two indexes, not the tag.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantMethodref extends Constant {
    /**
     * Both values are pool indexes written as unsigned two-byte values.
     */
    public int class_index;
    public int name_and_type_index;

    public ConstantMethodref() {}

    public ConstantMethodref(int class_index, int name_and_type_index) {
        this.class_index = class_index;
        this.name_and_type_index = name_and_type_index;
    }

    public void read(DataInputStream in) throws IOException {
        class_index = in.readUnsignedShort();
        name_and_type_index = in.readUnsignedShort();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(10);
        out.writeShort(class_index);
        out.writeShort(name_and_type_index);
    }
}
