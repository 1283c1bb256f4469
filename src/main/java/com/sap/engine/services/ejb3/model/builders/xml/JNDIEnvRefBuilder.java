/*
 * Reads the XML description of a single JNDI environment reference, adding mapped-name and
 * injection targets after the superclass has handled the common parts. Each injection-target is
 * resolved against the annotation metadata of its class. A matching setter is preferred and a
 * field is the fallback; a target matching neither raises ModelException. The setter's argument
 * type, or null for a field, is stored in the InjectionTargetImpl added to the reference.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.InjectionTargetImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class JNDIEnvRefBuilder extends LowLevelAndBrieflyDescribedBuilder {

	JNDIEnvRefBuilder(Element _xmlElement, JNDIRefsImpl _parentElement) {
		super(_xmlElement, _parentElement);
	}

	JNDIEnvRefImpl getJNDIEnvRef() {
		return (JNDIEnvRefImpl) this.getBuiltModelElement();
	}

	JNDIRefsImpl getParentJNDIRefsImpl() {
		return (JNDIRefsImpl) getParentElement();
	}

	/**
	 * The superclass import runs first, so the shared elements are set before this reference's own
	 * fields and targets.
	 */
	protected void importMetadataFromEJBJarXml(Element jndiEnvElement, List warnings) throws ModelException {
		super.importMetadataFromEJBJarXml(jndiEnvElement, warnings);

		String _mappedName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(jndiEnvElement, "mapped-name"));
		getJNDIEnvRef().setMappedName(_mappedName);

		Iterator injectionTargets = XmlUtils.getChildrenByTagName(jndiEnvElement, "injection-target");
		while (injectionTargets.hasNext()) {
			Element injectionTargetElement = (Element) injectionTargets.next();
			String targetName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(injectionTargetElement, "injection-target-name"));
			String targetClass = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(injectionTargetElement, "injection-target-class"));
			// The target class has to be in the annotation metadata, because both the setter and
			// the field lookup read from its ClassInfo.
			ClassInfo clazz = getJNDIEnvRef().getAnnotationsMetadata().getClass(targetClass);
			if (clazz == null) {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004043", "Metadata for the defined in ejb-jar.xml element <injection-target-class> {0} is not found in the annotation metadata of {1}", new Object[] {targetClass, getJNDIEnvRef().getModelElementIdentity()}));
			}

			MethodInfo methodTarget = findSetterMethod(targetName, clazz);

			String methodTargetArgTypeName;
			if (methodTarget != null) {
				// A setter target records its single parameter type; the null set for a field
				// target is what marks field injection.
				methodTargetArgTypeName = methodTarget.getParameters()[0];
			} else {
				FieldInfo fieldTarget = clazz.getField(targetName);
				if (fieldTarget == null) {
					throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004044", "The defined in ejb-jar.xml element <injection-target-name> {0} is not found in the metadata of the <injection-target-class> {1} neither as field, nor as property", new Object[] {targetName, targetClass}));
				}
				methodTargetArgTypeName = null;
			}

			InjectionTargetImpl it = new InjectionTargetImpl(getJNDIEnvRef(), new String[] {targetName, targetClass}, methodTargetArgTypeName);
			getJNDIEnvRef().addInjectionTarget(it);
		}
	}

	private MethodInfo findSetterMethod(String injectionTargetName, ClassInfo clazz) {
		// Builds the JavaBeans setter name; for example, target dataSource gives setDataSource. An
		// empty target name makes charAt throw StringIndexOutOfBoundsException.
		String uppercasedName = Character.toUpperCase(injectionTargetName.charAt(0)) + injectionTargetName.substring(1);
		MethodInfo[] allMethods = clazz.getMethods();
		ArrayList<MethodInfo> allMethodsWithMatchingNames = new ArrayList<MethodInfo>(3);

		String setterMethodName = "set" + uppercasedName;
		for (MethodInfo m : allMethods) {
			if (m.getName().equals(setterMethodName) && m.getParameters().length == 1) {
				allMethodsWithMatchingNames.add(m);
			}
		}

		// No one-argument setter returns null, so the caller falls back to a field; exactly one is
		// returned as it is; several go on to the getter check below.
		switch (allMethodsWithMatchingNames.size()) {
			case 0:
				return null;
			case 1:
				return allMethodsWithMatchingNames.get(0);
		}
		// overloaded setters: pick the one taking the getter's return type
		MethodInfo getterMethod = findGetterMethod(clazz, "get" + uppercasedName);
		if (getterMethod == null) {
			return null;
		}

		// Selects the overload whose parameter equals the getter's return type; this can still be
		// null, which again leads to the field lookup.
		return clazz.getMethod(setterMethodName, new String[] {getterMethod.getReturnType()});
	}

	private MethodInfo findGetterMethod(ClassInfo clazz, String getterName) {
		// Searches the class and then its superclasses, accepting a private getter only on the
		// class itself, since a superclass's private method is not inherited.
		for (ClassInfo currentClass = clazz; currentClass != null; currentClass = currentClass.getSuperclass()) {
			for (MethodInfo m : currentClass.getMethods()) {
				if (m.getName().equals(getterName) && m.getParameters().length == 0) {
					if (currentClass.equals(clazz) ||
						!Modifier.isPrivate(m.getModifiers())) {
						return m;
					}
				}
			}
		}

		return null;
	}
}
