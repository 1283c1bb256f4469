/*
 * Keeps a class file's constant pool in a Vector whose positions match the pool indexes in the
 * file, parses the pool from a stream, writes it back and finds or adds entries for the generator.
 * Slot 0 holds null, and each long or double entry is followed by a null slot, so an entry's
 * Vector position is its pool index. Each get...Index method first resolves the Utf8, Class and
 * NameAndType entries that its entry points to. It then scans for an equal entry and appends a new
 * one only if none is found, so repeated requests reuse one index.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import com.sap.engine.services.ejb.exceptions.BaseIOException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ConstantPool {
	public static final int CONSTANT_Class = 7;
	public static final int CONSTANT_Fieldref = 9;
	public static final int CONSTANT_Methodref = 10;
	public static final int CONSTANT_InterfaceMethodref = 11;
	public static final int CONSTANT_String = 8;
	public static final int CONSTANT_Integer = 3;
	public static final int CONSTANT_Float = 4;
	public static final int CONSTANT_Long = 5;
	public static final int CONSTANT_Double = 6;
	public static final int CONSTANT_NameAndType = 12;
	public static final int CONSTANT_Utf8 = 1;
	public static final int CONSTANT_Unicode = 2;

	/**
	 * Entries are Constant objects or null; null marks slot 0 and the second slot of a long or
	 * double.
	 */
	public Vector pool = new Vector();
	public ClassFile classFile;

	public ConstantPool(ClassFile classFile) {
		// The null placeholder keeps every later entry at the same Vector position as its pool
		// index.
		pool.addElement(null); // Number zero is reserved
		this.classFile = classFile;
	}
	

	/**
	 * Converts UTF8 index to a String object.
	 */
	public String getString(int index) {
		// Throws ClassCastException if the entry at index is not a Utf8 constant, for example a
		// null padding slot.
		return ((ConstantUtf8) pool.elementAt(index)).value;
	}
	
	
	/**
	 * Returns the class name referenced by the class constant at the given index.
	 */
	public String getClass(int index) {
		 // Two lookups are made: the Class entry gives name_index, which must point to a Utf8
		 // entry holding the name in slash form.
		 return getString(((ConstantClass) pool.elementAt(index)).name_index);
	}

	public void write(DataOutputStream out) throws IOException {
		Constant constant;
		
		// The count includes slot 0, so it is one more than the number of used slots, as the
		// class-file constant_pool_count requires.
		out.writeShort(pool.size());

		// Starting at 1 skips the reserved slot, and stepping by constant.size() skips the null
		// padding after a long or double, which has nothing to write.
		for(int i=1; i < pool.size(); i += constant.size() ) {
			constant = (Constant) pool.elementAt(i);
			constant.write(out);
		}
	}
	
	public void read(DataInputStream in) throws IOException {
		// len is constant_pool_count, so the valid indexes run from 1 to len - 1.
		int len = in.readUnsignedShort();
		
		Constant constant; 

		for (int i = 1; i < len; i += constant.size()) {
			// The tag byte is consumed here, so each constant's read method starts at its payload.
			int code = in.readUnsignedByte();
			
			switch(code) {
				case CONSTANT_Utf8: constant = new ConstantUtf8(); break;
				case CONSTANT_Unicode: constant = new ConstantUnicode(); break;
				case CONSTANT_Integer: constant = new ConstantInteger(); break;
				case CONSTANT_Float: constant = new ConstantFloat(); break;
				case CONSTANT_Long: constant = new ConstantLong(); break;
				case CONSTANT_Double: constant = new ConstantDouble(); break;
				case CONSTANT_Class: constant = new ConstantClass(); break;
				case CONSTANT_String: constant = new ConstantString(); break;
				case CONSTANT_Fieldref: constant = new ConstantFieldref(); break;
				case CONSTANT_Methodref: constant = new ConstantMethodref(); break;
				case CONSTANT_InterfaceMethodref: constant = new ConstantInterfaceMethodref(); break;
				case CONSTANT_NameAndType: constant = new ConstantNameAndType(); break;
				// An unknown tag stops parsing, because the length of that entry's payload is
				// unknown and the rest of the stream could not be lined up.
				default: throw new BaseIOException("ejb_2190");
			}
			
			constant.read(in);
			pool.addElement(constant);
			
			// Appending null keeps later entries at their file index while i also advances by 2:
			// with a count of 5 holding a Utf8, a long and a Class, the entries fill slots 1, 2
			// and 4, and slot 3 is null.
			if (constant.size() == 2) {//if this is long constant or double constant
				pool.addElement(null);
			}
		}
	}

	/**
	 * Gets the index of the given class name in the constant pool.
	 * Adds a new class constant if not found.
	 */
	public int getClassIndex(String className) {
		int size = pool.size();
		// Class names are stored with slashes, so java.lang.String is looked up as
		// java/lang/String; on a fresh pool this adds the Utf8 at 1 and the Class at 2 and returns
		// 2.
		int nameIndex = getUtf8Index(className.replace('.', '/'));
		// Scanning from 0 is harmless because the null slots fail the instanceof test.
		for (int i = 0; i < size; i++) {
			Object constant = pool.elementAt(i); 
			if ((constant instanceof ConstantClass) && (((ConstantClass) constant).name_index == nameIndex)) {
				return i;
			}
		}
		pool.addElement(new ConstantClass(nameIndex));
		return pool.size() - 1;
	}

  
	public int getUtf8Index(String str) {
		int size = pool.size();
		for(int i = 0; i < size; i++) {
			Object constant = pool.elementAt(i); 
			// Matching uses String.equals, so the first equal Utf8 is returned and no duplicate is
			// added.
			if ((constant instanceof ConstantUtf8) && (((ConstantUtf8) constant).value.equals(str))) {
				return i;
			}
		}
    	pool.addElement(new ConstantUtf8(str));
      	return pool.size() - 1;
  }


	public int getNameAndTypeIndex(String methodName, String methodDescr) {
		// Both Utf8 entries are resolved first, because a NameAndType can only be matched by
		// comparing their indexes.
		int nameIndex = getUtf8Index(methodName);
		int descrIndex = getUtf8Index(methodDescr);
		int size = pool.size();
		for(int i = 0; i < size; i++) {
			Object constant = pool.elementAt(i); 
			if ((constant instanceof ConstantNameAndType) && (((ConstantNameAndType) constant).name_index == nameIndex) &&
					(((ConstantNameAndType) constant).signature_index == descrIndex)) {
				return i;
			}
		}
    	pool.addElement(new ConstantNameAndType(nameIndex, descrIndex));
      	return pool.size() - 1;
	}


	/**
	 * On a fresh pool the first call appends six entries: the class-name Utf8, the Class, the name
	 * and descriptor Utf8s, the NameAndType and finally the Methodref, whose index is returned.
	 */
	public int getMethodRefIndex(String methodName, String className, String methodDescr) {
		int classIndex = getClassIndex(className);
		int nameAndTypeIndex = getNameAndTypeIndex(methodName, methodDescr);
		int size = pool.size();
		for(int i = 0; i < size; i++) {
			Object constant = pool.elementAt(i); 
			if ((constant instanceof ConstantMethodref) && (((ConstantMethodref) constant).class_index == classIndex) &&
					(((ConstantMethodref) constant).name_and_type_index == nameAndTypeIndex)) {
				return i;
			}
		}
    	pool.addElement(new ConstantMethodref(classIndex, nameAndTypeIndex));
      	return pool.size() - 1;
	}


	/**
	 * Works like getMethodRefIndex but matches and creates only Fieldref entries, so a field and a
	 * method with the same class, name and descriptor get separate entries.
	 */
	public int getFieldRefIndex(String fieldName, String className, String fieldDescr) {
		int classIndex = getClassIndex(className);
		int nameAndTypeIndex = getNameAndTypeIndex(fieldName, fieldDescr);
		int size = pool.size();
		for(int i = 0; i < size; i++) {
			Object constant = pool.elementAt(i); 
			if ((constant instanceof ConstantFieldref) && (((ConstantFieldref) constant).class_index == classIndex) &&
					(((ConstantFieldref) constant).name_and_type_index == nameAndTypeIndex)) {
				return i;
			}
		}
    	pool.addElement(new ConstantFieldref(classIndex, nameAndTypeIndex));
      	return pool.size() - 1;
	}


	/**
	 * The Utf8 holding the text is shared with any other entry that uses the same text, such as a
	 * name; only the String entry is specific to the literal.
	 */
	public int getStringIndex(String str) {
		int index = getUtf8Index(str);
		int size = pool.size();
		for(int i = 0; i < size; i++) {
			Object constant = pool.elementAt(i); 
			if ((constant instanceof ConstantString) && (((ConstantString) constant).string_index == index)) {
				return i;
			}
		}
    	pool.addElement(new ConstantString(index));
      	return pool.size() - 1;
	}
}
