package com.sap.engine.services.ejb.deploy.enhancer;

import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ClassFile;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantClass;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantFieldref;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantNameAndType;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantUtf8;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.MethodInfo;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * This class enhances byteCode describing Entity Bean
 * changing all GETFIELD, PUTFIELD instructions for cmp fields
 * to INVOKEVIRTUAL ejb_get<Field> and ejb_set<Field> methods.
 *
 */
public class FieldAccessChanger {
  /**
   * The Location is keyed by this class, which is resolved lazily through classForName.
   */
  private static final Location LOCATION = Location.getLocation(FieldAccessChanger.FieldAccessChangerClass == null ? (FieldAccessChanger.FieldAccessChangerClass = classForName("com.sap.engine.services.ejb.deploy.enhancer.FieldAccessChanger")) : FieldAccessChanger.FieldAccessChangerClass);

  private ClassFile classFile;
// cmf - array of code cmp fields to change in original bytecode
  private Field[] cmf;
  private Class[] supers;


  public FieldAccessChanger(InputStream data, Field[] cmFields, Class[] supers) throws IOException {
	this.cmf = cmFields;

	classFile = new ClassFile();
	classFile.read(new DataInputStream(data));
	this.supers = supers;
  }

  /**
   * Change GETFIELD, PUTFIELD instructions to
   * invokemethod calls ("ejb_get<fieldName>", "ejb_set<fieldName>") for cmp fields
   * in this entity ejb
   */
  public boolean process() {
	// Interfaces (access flag 0x200) are not changed
	if ((classFile.accessFlags & 0x200) != 0) return false;
	MethodInfo[] methods = classFile.getMethods();
	String methodName;
	boolean result = false;
	for (int i = 0; i < methods.length; i++) {
		methodName = classFile.getMethodName(methods[i]);
		if (!methodName.startsWith("ejb_")) result |= processMethod(methods[i]);
	}
	return result;
  }

  /**
   * Get the ByteCode after this modification.
   */
  public byte[] getByteCode() throws IOException {
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	classFile.write(new DataOutputStream(bos));
	return bos.toByteArray();
  }

  // Changes all GETFIELD and PUTFIELD instructions to invoke methods from
  // cmp fields in program code of this method
  // Return the result of operation - true if code has been processed
  private boolean processMethod(MethodInfo method) {
	// Abstract methods (access flag 0x400) have no code
	if ((method.access_flags & 0x400) != 0) return false;
	byte[] code = method.getCode().code;
	boolean toReturn = false;
	try {
		// The scan goes byte by byte rather than instruction by instruction, so an operand byte
		// equal to an opcode value can also match. The bound of length-2 keeps the two index bytes
		// in range.
		for(int i = 0; i< code.length - 2; i++) {
			// -75 = PUTFIELD, replaced by -74 = INVOKEVIRTUAL
			if (code[i] == -75) {
				// Big-endian unsigned 16-bit constant pool index. For example, bytes 0x01 0x2C
				// give 300.
				int ind = ((code[i + 1] & 0xFF) << 8) + (code[i + 2] & 0xFF);
// index should be in bounds
				if ((ind < 0) || (ind >= classFile.constantPool.pool.size())) continue;
				Object entry = classFile.constantPool.pool.elementAt(ind);
				if (entry instanceof ConstantFieldref) {
					ConstantFieldref cField = (ConstantFieldref) entry;
					for (int j = 0; j < cmf.length; j++) {
						if (this.isRelevant(cField, cmf[j])) {
							toReturn = true;
							String fieldName = cmf[j].getName();
							code[i] = -74;
							// The setter has the same stack effect as PUTFIELD: it consumes the
							// object reference and the value and leaves nothing.
							int methIndex = classFile.getMethodRefIndex(new StringBuffer("ejb_set").append(fieldName.substring(0,1).toUpperCase()).append(fieldName.substring(1)).toString(), cmf[j].getDeclaringClass().getName(), void.class, new Class[]{cmf[j].getType()});
			 				// After this rewrite, i points at the last operand byte. The GETFIELD
			 				// check below then looks at that byte, and the loop's i++ moves to the
			 				// next instruction.
			 				i++;
			 				// Only the low 16 bits of the method ref index are stored. An index
			 				// above 0xFFFF would be truncated.
			 				code[i] = (byte) (methIndex >> 8);
			 				i++;
			 				code[i] = (byte) methIndex;
						}
					}
				}
			}
			// -76 = GETFIELD, replaced by -74 = INVOKEVIRTUAL
			if (i < code.length - 2 && code[i] == -76) {
				int ind = ((code[i + 1] & 0xFF) << 8) + (code[i + 2] & 0xFF);
				if ((ind < 0) || (ind >= classFile.constantPool.pool.size())) continue;
				Object entry = classFile.constantPool.pool.elementAt(ind);
				if (entry instanceof ConstantFieldref) {
					ConstantFieldref cField = (ConstantFieldref) entry;
					for (int j = 0; j < cmf.length; j++) {
						if (this.isRelevant(cField,cmf[j])) {
							toReturn = true;
							String fieldName = cmf[j].getName();
							code[i] = -74;
							// The getter consumes the object reference and pushes a value of the
							// field's type, matching GETFIELD.
							int methIndex = classFile.getMethodRefIndex(new StringBuffer("ejb_get").append(fieldName.substring(0,1).toUpperCase()).append(fieldName.substring(1)).toString(), cmf[j].getDeclaringClass().getName(), cmf[j].getType(), new Class[]{});
			 				i++;
			 				code[i] = (byte) (methIndex >> 8);
			 				i++;
			 				code[i] = (byte) (methIndex);
						}
					}
				}
			}
		}
		return toReturn;

	} catch (ArrayIndexOutOfBoundsException rem) {
		LOCATION.traceThrowableT(500, null, rem);
	}
	return toReturn;

  }

  /**
   * Used class, field and descriptor info to detect does given field
   * reference (cField) points on cmp field (field).
   * This means that these fields are from the same class (cField super of field)
   * and field name and type descriptor are the same
   */
  private boolean isRelevant(ConstantFieldref cField, Field field) {
		ConstantClass cClass = (ConstantClass) classFile.constantPool.pool.elementAt(cField.class_index);
		ConstantUtf8 name = (ConstantUtf8) classFile.constantPool.pool.elementAt(cClass.name_index);

		ConstantClass this_class = (ConstantClass) classFile.constantPool.pool.elementAt(classFile.thisClass);
		ConstantUtf8 this_name = (ConstantUtf8) classFile.constantPool.pool.elementAt(this_class.name_index);


		// The constant pool uses internal names with slashes, such as a/b/C, so the reflected name
		// is converted before comparing.
		if (!name.value.equals(field.getDeclaringClass().getName().replace('.', '/'))) {
			int cp_ind = -1;
			int decl_ind = -1;
			if (name.value.equals(this_name.value)) {
				cp_ind = -2;
			}
			for (int i = 0; i < supers.length; i++) {
				if (field.getDeclaringClass().equals(supers[i])) {
					decl_ind = i;
				}
				if (name.value.equals(supers[i].getName().replace('.', '/'))) {
					decl_ind = i;
				}
			}
			if ((cp_ind == -1) || (decl_ind == -1)) return false;
		}

		ConstantNameAndType cNameAndType = (ConstantNameAndType) classFile.constantPool.pool.elementAt(cField.name_and_type_index);
		name = (ConstantUtf8) classFile.constantPool.pool.elementAt(cNameAndType.name_index);
		ConstantUtf8 descriptor = (ConstantUtf8) classFile.constantPool.pool.elementAt(cNameAndType.signature_index);

		return (name.value.equals(field.getName()) && (descriptor.value.equals(classFile.getTypeDescriptor(field.getType()))));
  }


 private String toStr(ConstantFieldref cField) {
		ConstantClass cClass = (ConstantClass) classFile.constantPool.pool.elementAt(cField.class_index);
		ConstantUtf8 name = (ConstantUtf8) classFile.constantPool.pool.elementAt(cClass.name_index);
		ConstantNameAndType cNameAndType = (ConstantNameAndType) classFile.constantPool.pool.elementAt(cField.name_and_type_index);
		ConstantUtf8 descriptor = (ConstantUtf8) classFile.constantPool.pool.elementAt(cNameAndType.signature_index);
		return (new StringBuffer("|Name : ")
						.append(((ConstantUtf8) classFile.constantPool.pool.elementAt(cNameAndType.name_index)).value)
						.append(" In class :")
						.append(name.value)
						.append(" Descriptor : ")
						.append(descriptor.value)
						.append(" |")).toString();

 }

  static Class FieldAccessChangerClass;
  static Class classForName(String className) {
  	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}

  }


}
