/*
 * Adapts a persistence provider's ClassTransformer to the JVM-wide ClassFileTransformer interface.
 * The adapter passes on only classes defined by the unit's own class loader or by the
 * application's library loader. Application.addTransformer creates one adapter per provider
 * transformer and registers it with the Instrumentation. When debug tracing is on and a target
 * directory exists, each transformed class is also written to disk.
 */
package com.sap.engine.services.orpersistence.container.model;

import com.sap.engine.services.orpersistence.container.AuditingClassLoader;
import com.sap.engine.services.orpersistence.container.deploy.impl.PersistenceContainer;
import com.sap.engine.services.orpersistence.model.builders.FileUtils;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;

import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitInfo;

public class JPAClassTransformer implements ClassFileTransformer {
	
	private static final Location LOCATION = Location.getLocation(JPAClassTransformer.class);
	
	private String appName;
	private String puName;
	
	private ClassLoader puLoader;
	
	private String puHeavyLoaderName;
	private ClassLoader heavyLoader;
	
	private ClassTransformer jpaTransformer;
	private File transformedClassesDir;
	
	public JPAClassTransformer(PersistenceUnitInfo puInfo, ClassTransformer transformer, Application appModel) {
		this.appName = appModel.getName();
		this.puName = puInfo.getPersistenceUnitName();
		
		this.puLoader = puInfo.getClassLoader();
		// transform compares loaders by identity, so the underlying original loader is kept rather
		// than its auditing wrapper.
		if (puLoader instanceof AuditingClassLoader) {
			puLoader = ((AuditingClassLoader) puLoader).getOriginalClassLoader();
		}
		
		// This name is resolved to a loader lazily, in isAppHeavyLoader.
		this.puHeavyLoaderName = appName + "-library-loader";
		
		this.jpaTransformer = transformer;
		
		this.transformedClassesDir = appModel.getTransformedClassesDir();
	}
	
	public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain, byte[] classfileBuffer) throws IllegalClassFormatException {		
		// Every class the JVM loads reaches this method. Returning null leaves the class bytes
		// unchanged, which is how classes of other loaders are skipped.
		if ((loader != puLoader) && (!isAppHeavyLoader(loader))) {
			return null;
		}

		byte[] result = jpaTransformer.transform(loader, className, classBeingRedefined, protectionDomain, classfileBuffer);
		
		// Bytes are dumped only when debug tracing is enabled and a directory is configured. The
		// log names puLoader even when the library loader defined the class.
		if ((result != null) && (transformedClassesDir != null) && (LOCATION.beDebug())) {
			LOCATION.logT(100, "Managed class '" + className + "' loaded by ClassLoader '" + puLoader + "' was successfully transformed.");
			writeTransformedClassToFile(className, result);
		}
		return result;
	}
	
	@Override
	public String toString() {
		return super.toString() + ", AppName: " + appName + ", PUName: " + puName + ", Underlying Transformer: " + jpaTransformer;
	}
	
	/**
	 * The class name uses '/' separators. For example, "com/x/Foo" becomes directory
	 * transformedClassesDir/com/x and file Foo.class. I/O errors are traced rather than thrown, so
	 * the transformed bytes are still returned.
	 */
	private void writeTransformedClassToFile(String className, byte[] data) {
		File destDir = transformedClassesDir;
		String destFileName = className;
		
		int subFolderIndex = className.lastIndexOf('/');
		if (subFolderIndex != -1) {
			destDir = new File(destDir, className.substring(0, subFolderIndex));
			destFileName = className.substring(subFolderIndex + 1);
		}
		
		try {
			FileUtils.createHierarchy(destDir);
			File destFile = new File(destDir, destFileName + ".class");
			destFile.delete();
			FileOutputStream fos = new FileOutputStream(destFile);
			try {
				fos.write(data);
				fos.flush();
			}
			finally {
				fos.close();
			}
		} catch (IOException ioExc) {
			Location.getLocation(JPAClassTransformer.class).traceThrowableT(500, "Cannot write transformed class '" + className + "'", ioExc);
		}
	}
	
	/**
	 * The library loader is looked up on the first call and that result, null included, is reused
	 * afterwards. The flag is volatile so other threads see that the lookup was done.
	 */
	volatile boolean shouldSearchForHeavyLoader = true;
	
	private boolean isAppHeavyLoader(ClassLoader loader) {
		if (shouldSearchForHeavyLoader) {
			heavyLoader = PersistenceContainer.getLoadContext().getClassLoader(puHeavyLoaderName);
			shouldSearchForHeavyLoader = false;
		}
		return heavyLoader == loader;
	}
	
}
