/*
 * Produces rewritten class files for a CMP entity bean class and each superclass below Object,
 * reading from the input jar and writing to the output jar. Each generate overload first resolves
 * the descriptor's persistent fields to reflected Fields. It then runs FieldAccessChanger over
 * every class in the chain and keeps bytes only for classes it changed. Next it passes every
 * class, using the changed bytes if present or else the original jar entry, through
 * EJBClassEnhancer. The fieldChBytes table carries bytes between the stages, keyed by class name,
 * and every class it holds is written out at the end.
 */
package com.sap.engine.services.ejb.deploy.enhancer;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDescriptorException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * This class generates enhanced bytecode for CMP Entity EJB classes.
 *
 */
public class EntityEnhancer {

  /**
   * Create enhanced bytecode for the ejb class and its superclasses and put it in the given output jar.
   *
   * Code generation is performed in two steps:
   * First cmp field accesses in each class are replaced by accessor method calls.
   * Then the abstract class version of the ejb class and each of its superclasses is generated.
   */
  public static void generate(CMPEntityDescriptor dd, ClassLoader loader, ZipFile inJar, ZipOutputStream outJar) throws EJBDeploymentException {
	String ejbClassName = dd.getClassName();
	Class ejbClass = null;
	try {
		// The class is loaded through the deployment's loader so that the reflective field lookups
		// below see the bean class being deployed.
		ejbClass = loader.loadClass(ejbClassName);
	} catch (ClassNotFoundException cnfe) {
		throw new EJBDeploymentException("ejb_2191", new Object[]{ejbClassName}, cnfe);
	}
  	// Index 0 is the bean class itself, followed by its superclasses from nearest to farthest,
  	// stopping before Object.
  	Class[] superClasses = getSuperClasses(ejbClass);
	PersistentField[] cmpPersFields = dd.getCmpFields();
	PersistentField[] cmpPKPersFields = dd.getPKCmpFields();

	// A missing primary key list aborts the deployment, while a missing list of other fields is
	// treated as empty.
	if (cmpPKPersFields == null) throw new EJBDescriptorException("ejb_2190");
	if (cmpPersFields == null) {
    	cmpPersFields = new PersistentField[0];
	}
	// Primary key fields come first. For example, with 1 key field and 2 other fields, index 0
	// holds the key and indexes 1 and 2 hold cmpPersFields[0] and [1].
	Field[] cmpFields = new Field[cmpPKPersFields.length + cmpPersFields.length];
	try {
		for (int i = 0; i < cmpFields.length; i++) {
			if (i < cmpPKPersFields.length) {
				// Class.getField finds only public fields, including inherited ones, so a
				// non-public persistent field ends in ejb_2192.
				cmpFields[i] = ejbClass.getField(cmpPKPersFields[i].getFieldName());
			} else {
				cmpFields[i] = ejbClass.getField(cmpPersFields[i - cmpPKPersFields.length].getFieldName());
			}
		}
	} catch (NoSuchFieldException nsfe) {
		throw new EJBDeploymentException("ejb_2192", new Object[] {dd.getEjbName()}, nsfe);
	}
  InputStream in = null;
  Hashtable fieldChBytes = new Hashtable();
  try {
	for (int j = 0; j < superClasses.length; j++) {
		ZipEntry inEntry = inJar.getEntry(new StringBuffer(superClasses[j].getName().replace('.', '/')).append(".class").toString());
		// These are the classes above index j. In a chain of three classes, j = 0 gets the other
		// two and j = 2 gets an empty array.
		Class [] supers = new Class[superClasses.length - j - 1];
		System.arraycopy(superClasses, j + 1, supers, 0, supers.length);
		if (inEntry == null) throw new EJBFileOperationException("ejb_2193", new Object[]{superClasses[j].getName(), ejbClassName});
		BufferedInputStream in1 = new BufferedInputStream(inJar.getInputStream(inEntry));
		FieldAccessChanger ch;
		try {
			// FieldAccessChanger parses the whole class in its constructor, so the stream can be
			// closed before process runs.
			ch = new FieldAccessChanger(in1, cmpFields, supers);
		} finally {
			in1.close();
		}
		// Only classes whose field accesses were actually rewritten are stored.
		if (ch.process()) {
			fieldChBytes.put(superClasses[j].getName(), ch.getByteCode());
		}
	}
	// Holds the highest class below Object when the chain has more than one class, and null when
	// the bean class extends Object directly.
	Class topClass = ((superClasses.length) > 1 ? superClasses[superClasses.length-1] : null);
	// The entry is removed so that the enhanced output put back below replaces it.
	byte[] chBytes = (byte[]) fieldChBytes.remove(ejbClassName);
	if (chBytes == null) {
		ZipEntry entry = inJar.getEntry(new StringBuffer(ejbClassName.replace('.', '/')).append(".class").toString());
		if (entry == null) throw new EJBFileOperationException("ejb_2194", new Object[]{ejbClassName, inJar.getName()});
	  	in = new BufferedInputStream(inJar.getInputStream(entry));
	} else {
		in = new ByteArrayInputStream(chBytes);
	}
	EJBClassEnhancer en;
	try {
		// The full field list is passed, but EJBClassEnhancer adds accessors only for the fields
		// this class declares.
		en = new EJBClassEnhancer(in , ejbClass, cmpFields, topClass);
		fieldChBytes.put(ejbClassName, en.enhance());
	} finally {
		in.close();
	}
	// Starts at 1 because index 0, the bean class, was enhanced above.
	for (int j = 1; j < superClasses.length; j++) {
		chBytes = (byte[]) fieldChBytes.remove(superClasses[j].getName());
		if (chBytes == null) {
			ZipEntry entry = inJar.getEntry(new StringBuffer(superClasses[j].getName().replace('.', '/')).append(".class").toString());
			if (entry == null) throw new EJBFileOperationException("ejb_2194", new Object[]{ejbClassName, inJar.getName()});
	  		in = new BufferedInputStream(inJar.getInputStream(entry));
		} else {
			in = new ByteArrayInputStream(chBytes);
		}
		try {
			en = new EJBClassEnhancer(in , superClasses[j], cmpFields, topClass);
			fieldChBytes.put(superClasses[j].getName(), en.enhance());
		} finally {
			in.close();
		}
	}
	// Hashtable enumeration order is unspecified, so the order of entries in the output jar is not
	// fixed.
	Enumeration e = fieldChBytes.keys();
	while (e.hasMoreElements()) {
		String key = (String) e.nextElement();
		String entryName = new StringBuffer(key.replace('.', '/')).append(".class").toString();
		try {
			outJar.putNextEntry(new ZipEntry(entryName));
			outJar.write( (byte[]) fieldChBytes.get(key) );
			outJar.closeEntry();
		} catch (ZipException zipe) {
			// A ZipException, such as one for a duplicate entry name, is logged and that class is
			// skipped, while any other IOException aborts with ejb_2195.
			EJBResourceAccessor.location.pathT("Exception in EntityEnhancer.generate() : " + zipe.toString());
		}
	}
  } catch (IOException ioe) {
	throw new EJBFileOperationException("ejb_2195", ioe);
  }
}
	/**
	 *
	 * Will generate byte code for bean classes.
	 *
	 */
	public static void generate(com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl dd, ZipFile inJar, ZipOutputStream outJar) throws com.sap.engine.services.deploy.container.DeploymentException {
		// The bean class comes straight from the descriptor, so no class loader is needed here.
		Class ejbClass = dd.getBeanClass();
		String ejbClassName = ejbClass.getName();
		Class[] superClasses = EntityEnhancer.getSuperClasses(ejbClass);
		com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField[] cmpPKPersFields = dd.getSinglePKFields();
		com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField[] cmpPersFields = dd.getSingleNonPKFields();
		com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField[] cmpMultipleFields = dd.getMultipleFields();

		// Only the primary key list is required; the other two lists default to empty below.
		if (cmpPKPersFields == null){
			throw new EJBDescriptorException("ejb_1025");
		}

		if (cmpPersFields == null){
			cmpPersFields = new com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField[0];
		}

		if (cmpMultipleFields == null) {
			cmpMultipleFields = new com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField[0];
		}

		// The layout is key fields, then other single fields, then multiple fields. For example,
		// with counts 2, 1 and 1, the indexes are 0 to 1, then 2, then 3.
		Field[] cmpFields = new Field[cmpPKPersFields.length + cmpPersFields.length + cmpMultipleFields.length];

		try {
			for (int i = 0; i < cmpPKPersFields.length; i++) {
				cmpFields[i] = ejbClass.getField(cmpPKPersFields[i].getFieldName());
			}

			for (int i = 0; i < cmpPersFields.length; i++) {
				cmpFields[cmpPKPersFields.length + i] = ejbClass.getField(cmpPersFields[i].getFieldName());
			}

			for (int i = 0; i < cmpMultipleFields.length; i++) {
				cmpFields[cmpPKPersFields.length + cmpPersFields.length + i] = ejbClass.getField(cmpMultipleFields[i].getFieldName());
			}
		} catch (NoSuchFieldException nsfe) {
			throw new EJBDeploymentException("ejb_2192", new Object[] {dd.getObjectDescr().getBeanName()}, nsfe);
		}

		/*
			cmpFields array contains primary key fields, non primary key fields
			and multiple fields. A field that is missing from the bean class
			aborts the deployment.
		*/
		Hashtable fieldChBytes = new Hashtable();
		// The same stages as the other overload follow: rewrite field accesses, enhance each
		// class, then write every collected class.
		try {
			for (int j = 0; j < superClasses.length; j++) {
				ZipEntry inEntry = inJar.getEntry(superClasses[j].getName().replace('.', '/') + ".class");
				Class[] supers = new Class[superClasses.length - j - 1];
				System.arraycopy(superClasses, j + 1, supers, 0, supers.length);

				if (inEntry == null) {
					throw new EJBFileOperationException("ejb_2193", new Object[] {superClasses[j].getName(), ejbClassName});
				}

				BufferedInputStream in = new BufferedInputStream(inJar.getInputStream(inEntry));
				FieldAccessChanger ch;
				try {
					ch = new FieldAccessChanger(in, cmpFields, supers);
				} finally {
					in.close();
				}

				if (ch.process()) {
					fieldChBytes.put(superClasses[j].getName(), ch.getByteCode());
				}
			}

			Class topClass = superClasses.length > 1 ? superClasses[superClasses.length - 1] : null;
			byte[] chBytes = (byte[])(fieldChBytes.remove(ejbClassName));
			InputStream in = null;

			if (chBytes == null) {
				ZipEntry entry = inJar.getEntry(ejbClassName.replace('.', '/') + ".class");

				if (entry == null) {
					throw new EJBFileOperationException("ejb_2194", new Object[] {ejbClassName, inJar.getName()});
				}

				in = new BufferedInputStream(inJar.getInputStream(entry));

			} else {
				in = new ByteArrayInputStream(chBytes);
			}

			EJBClassEnhancer en;
			try {
				en = new EJBClassEnhancer(in, ejbClass, cmpFields, topClass);
				fieldChBytes.put(ejbClassName, en.enhance());
			} finally {
				in.close();
			}

			for (int j = 1; j < superClasses.length; j++) {
				chBytes = (byte[])(fieldChBytes.remove(superClasses[j].getName()));

				if (chBytes == null) {
					ZipEntry entry = inJar.getEntry(superClasses[j].getName().replace('.', '/') + ".class");

					if (entry == null) {
						throw new EJBFileOperationException("ejb_2194", new Object[] {ejbClassName, inJar.getName()});
					}

					in = new BufferedInputStream(inJar.getInputStream(entry));

				} else {
					in = new ByteArrayInputStream(chBytes);
				}

				try {
					en = new EJBClassEnhancer(in, superClasses[j], cmpFields, topClass);
					fieldChBytes.put(superClasses[j].getName(), en.enhance());
				} finally {
					in.close();
				}
			}

			Enumeration e = fieldChBytes.keys();

			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String entryName = key.replace('.', '/') + ".class";

				try {
					outJar.putNextEntry(new ZipEntry(entryName));
					outJar.write((byte[]) (fieldChBytes.get(key)));
					outJar.closeEntry();
				} catch (ZipException zipe) {
					EJBResourceAccessor.location.pathT("Exception in EntityEnhancer.generate() : " + zipe.toString());
				}
			}
		} catch (IOException ioe) {
			// I/O failures are reported with ejb_1025, the same key used for a missing primary key
			// list.
			throw new EJBFileOperationException("ejb_1025", ioe);
		}
	}


  /**
   * Follows getSuperclass from the bean class up to Object and returns the classes in that order,
   * excluding Object.
   */
  private static Class[] getSuperClasses(Class ejbClass) {
     Vector temp = new Vector();
     temp.add(ejbClass);
     Class superClass = ejbClass.getSuperclass();

     // The Object class is looked up once and cached in objectClass for later calls.
     while (!superClass.equals(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)) {
        temp.addElement(superClass);
        superClass = superClass.getSuperclass();
     }
     Class[] result = new Class[temp.size()];
     temp.copyInto(result);
     return(result);
  }

  static Class objectClass;
  /**
   * A missing class is turned into NoClassDefFoundError, an unchecked error, so callers need no
   * throws clause.
   */
  static Class classForName(String className) {
  	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}

  }



}
