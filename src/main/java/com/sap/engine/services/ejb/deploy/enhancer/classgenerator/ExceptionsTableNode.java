package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One entry of the exception table of a code attribute: the code range a handler covers, the
 * handler's offset and the pool index of the caught class (0 catches all).
 */
public class ExceptionsTableNode {

	public int start_pc;
	public int end_pc;
	public int handler_pc;
	public int catch_type;

	public void read(DataInputStream in) throws IOException {
		start_pc = in.readUnsignedShort();
		end_pc = in.readUnsignedShort();
		handler_pc = in.readUnsignedShort();
		catch_type = in.readUnsignedShort();
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeShort(start_pc);
		out.writeShort(end_pc);
		out.writeShort(handler_pc);
		out.writeShort(catch_type);
	}
}
