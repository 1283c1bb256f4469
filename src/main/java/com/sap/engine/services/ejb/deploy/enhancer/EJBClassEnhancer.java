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
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * This class represents utility which will handle the bytecode of the
 * bean class. It will make appropriate changes to insert get and set
 * methods for all CMP fields and will add them into the class. All
 * implementation of those methods will be written in the subclass
 * like that:
 * <br><pre>
 *  public abstract &lt;field type&gt; ejb_get&lt;FieldName&gt;();
 *  public abstract void ejb_set&lt;FieldName&gt;(&lt;field type&gt; f);
 * </pre></br>
 *
 * @see EntityEnhancer
 * @see FieldAccessChanger
 */
public class EJBClassEnhancer {

	private ClassFile classFile;
	private Field[] cmf;
	private Class ejbClass;
	private Class baseClass;

	public EJBClassEnhancer(InputStream classData, Class ejbClass, Field[] cmFields, Class baseClass) throws IOException {
		this.cmf = cmFields;
		this.ejbClass = ejbClass;
		classFile = new ClassFile();
		this.baseClass = baseClass;
		classFile.read(new DataInputStream(classData));
	}

	/**
	 * Enhances the bean class.
	 */
	public byte[] enhance() throws IOException {
		classFile.getFields();
		for (int i = 0; i < cmf.length; i++) {
			// Capitalizes only the first character, e.g. field "price" gives "Price", so the
			// accessors become ejb_setPrice and ejb_getPrice; Locale.ENGLISH keeps the result
			// independent of the default locale.
			String upperCaseFieldName = cmf[i].getName().substring(0, 1).toUpperCase(Locale.ENGLISH) + cmf[i].getName().substring(1);

			// Only fields declared by this exact class get accessors here; inherited fields get
			// them when their declaring superclass is enhanced.
			if (cmf[i].getDeclaringClass().getName().equals(ejbClass.getName())) {
				// The setter name alone decides whether both accessors exist, so a class that
				// declares ejb_setX but not ejb_getX gets no getter added.
				if (!isDefined("ejb_set" + upperCaseFieldName)) {
					MethodInfo method = classFile.addAbstractMethod(Modifier.PUBLIC | Modifier.ABSTRACT, void.class, "ejb_set" + upperCaseFieldName, new Class[] {cmf[i].getType()}, new Class[] {} );
					method = classFile.addAbstractMethod(Modifier.PUBLIC | Modifier.ABSTRACT, cmf[i].getType(), "ejb_get" + upperCaseFieldName, new Class[] {}, new Class[] {} );
				}
			}
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		String[] fieldNames = new String[cmf.length];
		for (int x = 0; x < cmf.length; x++) {
			fieldNames[x] = cmf[x].getName();
		}

		// The CMP field names are handed to the writer together with the class, which is emitted
		// in its abstract form.
		classFile.writeAbstractClass(new DataOutputStream(bos), fieldNames);

		return bos.toByteArray();
	}

	private boolean isDefined(String methodName) {
		MethodInfo[] methods = classFile.getMethods();
		for (int i = 0; i < methods.length; i++) {
			// Method names are resolved through the constant pool, so the pool must already be
			// read when this runs.
			String mName = ((ConstantUtf8)(classFile.constantPool.pool.elementAt(methods[i].name_index))).value;
			if (mName.equals(methodName)) {
				return true;
			}
		}
		return false;
	}

}
