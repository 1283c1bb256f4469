package com.sap.engine.services.ejb.deploy.enhancer;

import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ClassFile;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantClass;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantFieldref;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantNameAndType;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantUtf8;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.MethodInfo;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
*	This class is responsible for enhancing entity bean classes and their
*	super-classes and modifies access to cmp fields. Get of field value now will be:
* <br><pre>
*   &lt;fieldName&gt;Field = ejb_get&lt;FieldName&gt;();
* </pre><br>
* and set of field value will be done like this:<br><pre>
*   ejb_set&lt;FieldName&gt;(&lt;fieldName&gt;);
* </pre><br>
* So all attempts for direct access to the fields are avoided.
*
*
* @see EntityEnhancer
* @see EJBClassEnhancer
*/
public class FieldAccessChanger {

	private ClassFile classFile;
	private Field[] cmf;
	private Class[] supers;


	/**
	*   Constructor
	*   @param data Represents bytecode of the class
	*   @param cmFields CMP fields of bean class
	*   @param supers Array of superclasses of this class
	*/
	public FieldAccessChanger(InputStream data, Field[] cmFields, Class[] supers) throws IOException {
		cmf = cmFields;
		classFile = new ClassFile();
		classFile.read(new DataInputStream(data));
		this.supers = supers;
	}


	/**
	*	Changes field access in class file. Interfaces are left unchanged.
	*
	*	@return true if the class file was changed
	*/
	public boolean process() {
		// The access flag for an interface shares the value of Modifier.INTERFACE, which allows
		// this check on raw class-file flags.
		if ((classFile.accessFlags & Modifier.INTERFACE) != 0) {
			return false;
		}

		MethodInfo[] methods = classFile.getMethods();
		boolean result = false;

		for (int i = 0; i < methods.length; i++) {
			String methodName = classFile.getMethodName(methods[i]);

			// Generated ejb_ accessors are skipped so their own field access is not turned into
			// calls to themselves.
			if (!methodName.startsWith("ejb_")) {
				result |= processMethod(methods[i]);
			}
		}

		return result;
	}


	/**
	*	@return - Byte code of the class
	*/
	public byte[] getByteCode() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		classFile.write(new DataOutputStream(bos));
		return bos.toByteArray();
	}

	/**
	*   Changes access to the fields of the method represented by the
	*   MethodInfo object provided.
	*/
	private boolean processMethod(MethodInfo method) {
		// Abstract methods carry no Code attribute.
		if ((method.access_flags & Modifier.ABSTRACT) != 0) {
			return false;
		}

		byte[] code = method.getCode().code;
		boolean result = false;
		try {
			// Stops two bytes early so that reading the two operand bytes after an opcode stays in
			// range.
			for (int i = 0; i < code.length - 2; i++) {
				// putfield
				if (code[i] == ((byte) 0xB5)) {
					// The two operand bytes form a big-endian constant-pool index, e.g. 0x01 0x2C
					// gives 300.
					int cpIndex = ((code[i + 1] & 0xFF) << 8) + (code[i + 2] & 0xFF);

					if (cpIndex < 0 || cpIndex >= classFile.constantPool.pool.size()) {
						continue;
					}

					Object entry = classFile.constantPool.pool.elementAt(cpIndex);

					if (entry instanceof ConstantFieldref) {

						for (int j = 0; j < cmf.length; j++) {
							if (isRelevant((ConstantFieldref) entry, cmf[j])) {
								result = true;

								String fieldName = cmf[j].getName();

								// invokevirtual
								code[i] = (byte) 0xB6;

								int methIndex = classFile.getMethodRefIndex("ejb_set" + fieldName.substring(0, 1).toUpperCase(Locale.ENGLISH) + fieldName.substring(1), cmf[j].getDeclaringClass().getName(), void.class, new Class[] {cmf[j].getType()});

								// The new method-ref index overwrites the operand high byte first,
								// then the low byte; i ends on the last operand byte.
								code[++i] = (byte) (methIndex >> 8);
								code[++i] = (byte) methIndex;
							}
						}
					}
				}

			// getfield
			if (i < code.length - 2 && code[i] == ((byte) 0xB4)) {
				int cpIndex = ((code[i + 1] & 0xFF) << 8) + (code[i + 2] & 0xFF);

				if (cpIndex < 0 || cpIndex >= classFile.constantPool.pool.size()) {
					continue;
				}

				Object entry = classFile.constantPool.pool.elementAt(cpIndex);

				if (entry instanceof ConstantFieldref) {

					for (int j = 0; j < cmf.length; j++) {
						if (isRelevant((ConstantFieldref) entry, cmf[j])) {
							result = true;

							String fieldName = cmf[j].getName();

							// invokevirtual
							code[i] = (byte) 0xB6;

							int methIndex = classFile.getMethodRefIndex("ejb_get" + fieldName.substring(0, 1).toUpperCase(Locale.ENGLISH) + fieldName.substring(1), cmf[j].getDeclaringClass().getName(), cmf[j].getType(), new Class[0]);

							code[++i] = (byte) (methIndex >> 8);
							code[++i] = (byte) methIndex;
						}
					}
				}
			}
		}
		} catch (ArrayIndexOutOfBoundsException rem) {
			ExceptionWrapperException toLog = new ExceptionWrapperException(400, rem, "ejb_1025");
			toLog.log();
		}
		return result;
	}

	/**
	*	Determines whether parameter cField refers to the given CMP field.
	*
	*	@param cField representation of field access inside method's implementation
	*	@param field representation of a field
	*
	*	@return true if cField refers to the field
	*/
	private boolean isRelevant(ConstantFieldref cField, Field field) {

		ConstantClass cClass = (ConstantClass) classFile.constantPool.pool.elementAt(cField.class_index);
		ConstantUtf8 name = (ConstantUtf8)classFile.constantPool.pool.elementAt(cClass.name_index);

		ConstantClass this_class = (ConstantClass) classFile.constantPool.pool.elementAt(classFile.thisClass);
		// this_name is read from the field ref's own class, not from this_class, so it always
		// equals name.
		ConstantUtf8 this_name = (ConstantUtf8)classFile.constantPool.pool.elementAt(cClass.name_index);


		// A field ref naming the declaring class matches directly; otherwise it must name one of
		// the supers.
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

			// Because cp_ind is always -2 here, only decl_ind decides whether the check fails.
			if (cp_ind == -1 || decl_ind == -1) {
				return false;
			}
		}

		ConstantNameAndType cNameAndType = (ConstantNameAndType) classFile.constantPool.pool.elementAt(cField.name_and_type_index);

		name = (ConstantUtf8)classFile.constantPool.pool.elementAt(cNameAndType.name_index);

		ConstantUtf8 descriptor = (ConstantUtf8)classFile.constantPool.pool.elementAt(cNameAndType.signature_index);

		// Both the field name and its type descriptor must match, so a same-named field of another
		// type is left untouched.
		return (name.value.equals(field.getName()) && descriptor.value.equals(classFile.getTypeDescriptor(field.getType())));
	}

	/**
	 * Builds a readable "name / class / descriptor" text of a field reference for diagnostics.
	 */
	private String toStr(ConstantFieldref cField) {
		ConstantClass cClass = (ConstantClass) classFile.constantPool.pool.elementAt(cField.class_index);
		ConstantUtf8 name = (ConstantUtf8)classFile.constantPool.pool.elementAt(cClass.name_index);

		ConstantNameAndType cNameAndType = (ConstantNameAndType) classFile.constantPool.pool.elementAt(cField.name_and_type_index);


		ConstantUtf8 descriptor = (ConstantUtf8)classFile.constantPool.pool.elementAt(cNameAndType.signature_index);

		return "|" + "Name : " + ((ConstantUtf8)classFile.constantPool.pool.elementAt(cNameAndType.name_index)).value +
				" In class :" + name.value +
				" Descriptor : " + descriptor.value + " |";
	}

}
