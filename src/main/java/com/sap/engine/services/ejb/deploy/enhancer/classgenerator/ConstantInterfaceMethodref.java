/*
 * An interface method reference: tag 11, then the pool indexes of the class and the name-and-type
 * entry. read takes only those indexes.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantInterfaceMethodref extends Constant {

    public int class_index;
    public int name_and_type_index;

    public void read(DataInputStream in) throws IOException {
        class_index = in.readUnsignedShort();
        name_and_type_index = in.readUnsignedShort();
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(11);
        out.writeShort(class_index);
        out.writeShort(name_and_type_index);
    }
}
