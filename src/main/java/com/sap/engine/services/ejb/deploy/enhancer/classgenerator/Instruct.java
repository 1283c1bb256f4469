/*
 * Chooses and writes the opcode that loads, stores or returns a value of a given Java type, for
 * code that builds method bodies byte by byte. boolean, byte, char, short and int share the int
 * forms, while long, float and double have their own. Any other class, arrays included, is treated
 * as a reference. Local slots 0 to 3 use the one-byte short form, and higher slots use the general
 * opcode followed by the slot as one byte.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes typed load, store and return bytecode instructions.
 */
public class Instruct {
	
	/**
	 * pos is the local variable slot, and the JVM gives long and double two slots. For example, an
	 * int at slot 2 writes 26 + 2 = 28, iload_2, while a long at slot 5 writes 22 and then 5.
	 */
	public static void writeLoadInstr(int pos, Class type, OutputStream os) throws IOException {
		if (type.equals(Integer.TYPE) || type.equals(Short.TYPE) || type.equals(Character.TYPE) || type.equals(Boolean.TYPE) || type.equals(Byte.TYPE)) {
			if (pos < 4) {
				os.write(26 + pos);// iload_<n>
			} else {
				os.write(21);// iload
				os.write(pos);
			}
		} else if (type.equals(Long.TYPE)) {
			if (pos < 4) {
				os.write(30 + pos);// lload_<n>
			} else {
				os.write(22);// lload
				os.write(pos);
			}
		} else if (type.equals(Float.TYPE)) {
			if (pos < 4) {
				os.write(34 + pos);// fload_<n>
			} else {
				os.write(23);// fload
				os.write(pos);
			}
		} else if (type.equals(Double.TYPE)) {
			if (pos < 4) {
				os.write(38 + pos);// dload_<n>
			} else {
				os.write(24);// dload
				os.write(pos);
			}
		} else {//reference
			if (pos < 4) {
				os.write(42 + pos);// aload_<n>
			} else {
				os.write(25);// aload
				os.write(pos);
			}
		}
	}
	

	/**
	 * Mirrors writeLoadInstr with store opcodes; for example, a reference at slot 1 writes 75 + 1
	 * = 76, astore_1.
	 */
	public static void writeStoreInstr(int pos, Class type, OutputStream os) throws IOException {
		if (type.equals(Integer.TYPE) || type.equals(Short.TYPE) || type.equals(Character.TYPE) || type.equals(Boolean.TYPE) || type.equals(Byte.TYPE)) {
			if (pos < 4) {
				os.write(59 + pos);// istore_<n>
			} else {
				os.write(54);// istore
				os.write(pos);
			}
		} else if (type.equals(Long.TYPE)) {
			if (pos < 4) {
				os.write(63 + pos);// lstore_<n>
			} else {
				os.write(55);// lstore
				os.write(pos);
			}
		} else if (type.equals(Float.TYPE)) {
			if (pos < 4) {
				os.write(67 + pos);// fstore_<n>
			} else {
				os.write(56);// fstore
				os.write(pos);
			}
		} else if (type.equals(Double.TYPE)) {
			if (pos < 4) {
				os.write(71 + pos);// dstore_<n>
			} else {
				os.write(57);// dstore
				os.write(pos);
			}
		} else {//reference
			if (pos < 4) {
				os.write(75 + pos);// astore_<n>
			} else {
				os.write(58);// astore
				os.write(pos);
			}
		}
	}
	

	/**
	 * Void.TYPE must be tested before the final branch, because that branch catches every
	 * remaining type as a reference.
	 */
	public static void writeRetInstr(Class type, OutputStream os) throws IOException {
		if (type.equals(Integer.TYPE) || type.equals(Short.TYPE) || type.equals(Character.TYPE) || type.equals(Boolean.TYPE) || type.equals(Byte.TYPE)) {
			os.write(172);// ireturn
		} else if (type.equals(Long.TYPE)) {
			os.write(173);// lreturn
		} else if (type.equals(Float.TYPE)) {
			os.write(174);// freturn
		} else if (type.equals(Double.TYPE)) {
			os.write(175);// dreturn
		} else if (type.equals(Void.TYPE)) {
			os.write(177);// return
		} else {//reference
			os.write(176);// areturn
		}
	}
}
