/*
 * Parses one class file, adds a public abstract ejb_set/ejb_get pair for each given persistent
 * field that the class being processed declares itself, and writes the result back as an abstract
 * class. The constructor reads the whole class up front, so enhance works only on that parsed
 * structure. isDefined finds existing methods by resolving their names through the constant pool.
 */
package com.sap.engine.services.ejb.deploy.enhancer;

import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ClassFile;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.ConstantUtf8;
import com.sap.engine.services.ejb.deploy.enhancer.classgenerator.MethodInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * This class enhances class describing Entity Bean
 * putting additional abstract methods in it
 *
 */

public class EJBClassEnhancer {

	private Field[]	cmf;
	// Use this ClassFile and class directly to access its structure
	private ClassFile classFile;
	private Class ejbClass = null;
	private Class baseClass = null;

	/**
	 * The stream is fully parsed here, so the caller can close it as soon as construction returns.
	 */
	public EJBClassEnhancer(InputStream classData, Class ejbClass, Field[] cmFields, Class baseClass) throws IOException {
		cmf = cmFields;
		this.ejbClass = ejbClass;

		classFile = new ClassFile();
		this.baseClass = baseClass;
		classFile.read(new DataInputStream(classData));
	}

	public byte[] enhance() throws IOException {
		classFile.getFields();
		for (int i = 0; i < cmf.length; i++) {

			// Capitalizes only the first letter, so a field "amount" yields the suffix "Amount"
			// and the methods ejb_setAmount and ejb_getAmount.
			String upperCaseFieldName = (new StringBuffer(cmf[i].getName().substring(0,1).toUpperCase()).append(cmf[i].getName().substring(1))).toString();

		    // Fields inherited from a superclass are skipped here; they get their accessors when
		    // that superclass is enhanced with the same field list. The classes are compared by
		    // name.
		    if (cmf[i].getDeclaringClass().getName().equals(ejbClass.getName())) {
				// Setter and getter are added together when the setter is missing; 1025 = public abstract
				if (!isDefined(new StringBuffer("ejb_set").append(upperCaseFieldName).toString())) {
					MethodInfo method = classFile.addAbstractMethod(1025, void.class, new StringBuffer("ejb_set").append(upperCaseFieldName).toString(), new Class[]{cmf[i].getType()}, new Class[]{});
					method = classFile.addAbstractMethod(1025, cmf[i].getType(), new StringBuffer("ejb_get").append(upperCaseFieldName).toString(), new Class[]{}, new Class[]{});
				}
			}
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String[] fieldNames = new String[cmf.length];
		for(int x=0;x<cmf.length;x++){
			fieldNames[x] = cmf[x].getName();
		}
		// All persistent field names are passed on, including those this class does not declare.
		classFile.writeAbstractClass(new DataOutputStream(bos),fieldNames);
		return bos.toByteArray();
	}

	/**
	 * Matches on the method name only and ignores the descriptor, so any method called ejb_setX
	 * counts as defined.
	 */
	private boolean isDefined(String methodName) {
		MethodInfo[] methods = classFile.getMethods();
		for (int i = 0 ; i < methods.length; i++) {
			String mName = ((ConstantUtf8) classFile.constantPool.pool.elementAt(methods[i].name_index)).value;
			if (mName.equals(methodName)) {
				return true;
			}
		}
		return false;
	}
}
