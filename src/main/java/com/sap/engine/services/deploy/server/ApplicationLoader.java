/*
 * Class loader that defines classes from a resource's class info and optionally routes their bytes
 * through one static interceptor shared by every ApplicationLoader. loadLocalClass looks up the
 * class info, defines the package once, then calls defineClassWithInterception; getClassPath joins
 * the resource names.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.ClassInfo;

import java.io.File;
import java.security.ProtectionDomain;

/**
 * This class is used for concrete application component
 */

public class ApplicationLoader extends ResourceLoader {
	private static ApplicationLoadingInterceptor interceptor;

	public ApplicationLoader(com.sap.engine.frame.core.load.res.Resource resource, ClassLoader parentLoader,
			String name, ProtectionDomain prDomain) {
		super(name, resource, parentLoader, prDomain);
	}

	protected Class loadLocalClass(String className, String hint) throws ClassNotFoundException {
		// The lookup happens outside the lock; missing info means the class does not belong to
		// this resource.
		ClassInfo classInfo = super.resource.getClassInfo(className, hint);
		Class klass = null;
		if (classInfo == null) {
			throw new ClassNotFoundException(className);
		}
		// Rechecking under the loader lock stops two threads from defining the same class twice,
		// which defineClass would reject.
		synchronized (this) {
			klass = findLoadedClass(className);
			if (klass != null) {
				return klass;
			}

			String packageName = classInfo.getPackageName();
			if (packageName != null) {
				if (getPackage(packageName) == null) {
					definePackage(packageName, classInfo.getAttributes());
				}
			}

			return defineClassWithInterception(className, classInfo.getBytes(), 0,
					classInfo.getBytes().length,
					classInfo.getProtectionDomain() != null ? classInfo
							.getProtectionDomain() : domain);
		}
	}

	public static void setInterceptor(ApplicationLoadingInterceptor i) {
		ApplicationLoader.interceptor = i;
	}

	private Class defineClassWithInterception(String className, byte[] data,
			int offset, int length, ProtectionDomain pd) {
		// With no interceptor, or when it returns null, the original bytes and range are used
		// unchanged.
		if (interceptor != null) {
			byte[] newData = interceptor
					.intercept(super.getName(), className, this, data, offset, length);
			if (newData != null) {
				data = newData;
				offset = 0;
				length = newData.length;
			}
		}
		return super.defineClass(className, data, offset, length, pd);
	}

	public String getClassPath() {
		String classpath = "";
		String[] names = super.resource.getResourceNames();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				// Each name is followed by a separator, e.g. "a.jar" and "b.jar" give
				// "a.jar:b.jar:" where the separator is a colon.
				classpath += names[i] + File.pathSeparator;
			}
		}
		return classpath;
	}

}
