/*
 * Rewrites the bytecode of a CMP entity bean class and each of its superclasses from a deployment
 * jar into an output jar. generate turns the descriptor's primary key, non-key and multiple
 * persistent fields into reflection Fields. It then runs FieldAccessChanger over each class in the
 * chain, keeping changed bytecode in a table keyed by class name. Next, each class goes through
 * EJBClassEnhancer, which takes the changed bytes when present and the jar entry otherwise. Every
 * field-access pass finishes before any enhancement, because enhancement consumes and replaces
 * those table entries.
 */
package com.sap.engine.services.ejb.deploy.enhancer;

import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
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
 * This class represents utility which will enhance bean class and all its
 * superclasses.
 *
 * @see EJBClassEnhancer
 * @see FieldAccessChanger
 *
 */

public class EntityEnhancer {

	/**
	 *
	 * Will generate byte code for bean classes.
	 *
	 */
	public static void generate(PersistentObjectImpl dd, ZipFile inJar, ZipOutputStream outJar) throws DeploymentException {
		Class ejbClass = dd.getBeanClass();
		String ejbClassName = ejbClass.getName();
		// Index 0 is the bean class itself, followed by its ancestors nearest first.
		Class[] superClasses = EntityEnhancer.getSuperClasses(ejbClass);
		PersistentField[] cmpPKPersFields = dd.getSinglePKFields();
		PersistentField[] cmpPersFields = dd.getSingleNonPKFields();
		PersistentField[] cmpMultipleFields = dd.getMultipleFields();

		// Missing primary key fields abort deployment, while missing non-key or multiple fields
		// are treated as empty arrays.
		if (cmpPKPersFields == null){
			throw new EJBDescriptorException("ejb_1025");
		}

		if (cmpPersFields == null){
			cmpPersFields = new PersistentField[0];
		}

		if (cmpMultipleFields == null) {
			cmpMultipleFields = new PersistentField[0];
		}

		// Order is primary key fields, then non-key, then multiple; for example 1 key and 2
		// non-key fields give length 3, with the non-key fields at indices 1 and 2.
		Field[] cmpFields = new Field[cmpPKPersFields.length + cmpPersFields.length + cmpMultipleFields.length];

		try {
			for (int i = 0; i < cmpPKPersFields.length; i++) {
				// getField resolves only public fields, including inherited ones; any other field
				// raises NoSuchFieldException.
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
		try {
			for (int j = 0; j < superClasses.length; j++) {
				// A class name maps to its jar entry by replacing dots with slashes, so a.b.C
				// becomes a/b/C.class.
				ZipEntry inEntry = inJar.getEntry(superClasses[j].getName().replace('.', '/') + ".class");
				// Holds only the classes above index j; with 3 classes and j = 0 it gets indices 1
				// and 2, and the topmost class gets an empty array.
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

				// Only classes whose bytecode was actually rewritten are stored; the rest are
				// re-read from the jar later.
				if (ch.process()) {
					fieldChBytes.put(superClasses[j].getName(), ch.getByteCode());
				}
			}

			// Farthest ancestor below Object, or null when the bean class extends Object directly.
			Class topClass = superClasses.length > 1 ? superClasses[superClasses.length - 1] : null;
			// Removed rather than read, because the enhanced result is put back under the same
			// key.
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

			// Starts at 1 because index 0, the bean class, was enhanced above.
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

			// At this point the table holds enhanced bytes for every class in the chain, so each
			// is written exactly once; Hashtable enumeration order is unspecified.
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
			throw new EJBFileOperationException("ejb_1025", ioe);
		}
	}

	/**
	 * Returns the bean class followed by its superclasses, excluding Object.
	 */
	private static Class[] getSuperClasses(Class ejbClass) {
		Vector temp = new Vector();

		temp.add(ejbClass);

		// Walks up the hierarchy and stops before adding Object.
		for (Class superClass = ejbClass.getSuperclass(); !superClass.equals(Object.class); superClass = superClass.getSuperclass()) {
			temp.addElement(superClass);
		}

		Class[] result = new Class[temp.size()];

		temp.copyInto(result);

		return (result);
	}
}
