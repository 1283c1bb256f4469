/*
 * Base for constant-pool entries: subclasses write a tag byte and payload but read only the
 * payload. size is the number of pool slots an entry takes, and append prints nothing by default.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Constant {

    public abstract void write(DataOutputStream out) throws IOException;

    public abstract void read(DataInputStream in) throws IOException;

    public int size() {
        return 1;
    }

    public StringBuffer append(StringBuffer b, ConstantPool c) {
        return b;
    }

}
