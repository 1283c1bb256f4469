package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.services.sca.runtime.InterfaceCompatibilityProxy;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import commonj.sdo.Type;
import commonj.sdo.helper.HelperContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Helps the Java plugins turn annotated members into assembly model objects and Java classes into
 * SDO type names, in the helper context of the application.
 */
public class JavaPluginHelper {

	private static final JavaPluginHelper INSTANCE = new JavaPluginHelper();

	private static final Map<String, Class<?>> PRIMITIVES = new HashMap<String, Class<?>>();

	static {
		for (Class<?> c : new Class<?>[] {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class}) {
			PRIMITIVES.put(c.getName(), c);
		}
	}

	public static JavaPluginHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * The model objects of the members of the class that carry the annotation: setters (one
	 * parameter, void, not static, native or abstract) first, then instance fields. An unknown
	 * class gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public <B, C extends Annotation> List<B> processAnnotation(Class<C> annotation, String clazz, SCAResolver res, HelperContext ctx) {
		AnnotatedMemberToSdoFactory<C, B> factory = AnnotatedMemberToSdoFactory.getFactory(annotation);
		List<B> result = new ArrayList<B>();
		ClassInfo classInfo = res.getAnnotations().getClass(clazz);
		if (classInfo == null) {
			return result;
		}
		try {
			for (MethodInfo minfo : classInfo.getMethods()) {
				AnnotationRecord record = minfo.getAnnotation(annotation.getName());
				if (record != null && minfo.getName().startsWith("set") && minfo.getParameters().length == 1
						&& minfo.getReturnType().equals("void")
						&& (minfo.getModifiers() & (Modifier.STATIC | Modifier.NATIVE | Modifier.ABSTRACT)) == 0) {
					result.add(factory.create(minfo, res, record, ctx));
				}
			}
			for (FieldInfo finfo : classInfo.getFields()) {
				AnnotationRecord record = finfo.getAnnotation(annotation.getName());
				if (record != null && (finfo.getModifiers() & Modifier.STATIC) == 0) {
					result.add(factory.create(finfo, res, record, ctx));
				}
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * The name of the SDO type the context gives the Java class (a primitive by its name, any
	 * other class loaded through the context's class loader).
	 */
	public QName getSdoType(HelperContext ctx, String className, ReadResult annotations) throws AssemblyException {
		Class<?> clazz = PRIMITIVES.get(className);
		try {
			if (clazz == null) {
				clazz = InterfaceCompatibilityProxy.getClassLoader(ctx).loadClass(className);
			}
		} catch (ClassNotFoundException e) {
			throw new AssemblyException("Could not load class " + className, e);
		}
		Type type = ctx.getTypeHelper().getType(clazz);
		if (type == null) {
			throw new AssemblyException("No SDO type for class " + className);
		}
		return new QName(type.getURI(), type.getName());
	}
}
