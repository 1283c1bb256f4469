/*
 * Checks the modifiers of every injection target declared by a group of references, and warns
 * about setters or fields that must not be used for injection. checkInjections puts all reference
 * kinds from a JNDIRefs into one set. For each target it resolves the class through getClassInfo,
 * then looks up either the setter by name and parameter type or the field by name. A static setter
 * gives one warning, and so does a static or final field. Targets whose class, method or field is
 * not found are skipped without a report.
 */
package com.sap.engine.services.ejb3.model.verification;

import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.Reference;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractInjectionCheck extends ModelCheck {

	/**
	 * Only the JEE 5.0 check version is declared, and the set is unmodifiable, so callers of
	 * supportedVersions cannot change it.
	 */
	private static final Set<CheckVersion> VERSIONS =
	         Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(
	        		 CheckVersion.JEE_5_0)));

	 @Override
	 public Set<CheckVersion> supportedVersions() {
	     return VERSIONS;
	 }

	public AbstractInjectionCheck(ModelTraverserListenerVerificationImpl _verifier) {
		super(_verifier);
	}

	protected void checkInjections(JNDIRefs toCheck) {

		// A set collapses a reference that more than one getter returns, so its targets are
		// checked once.
		Set<Reference> references = new HashSet<Reference>();
		references.addAll(toCheck.getEnvEntries());
		references.addAll(toCheck.getEJBRefs());
		references.addAll(toCheck.getEJBLocalRefs());
		references.addAll(toCheck.getServiceRefs());
		references.addAll(toCheck.getResourceRefs());
		references.addAll(toCheck.getResourceEnvRefs());
		references.addAll(toCheck.getMessageDestinationRefs());
		references.addAll(toCheck.getAnnotatedEJBRefs());
		references.addAll(toCheck.getPersistenceContextRefs());
		references.addAll(toCheck.getPersistenceUnitRefs());
		references.addAll(toCheck.getSCARefs());

		for (Reference ref : references) {
			Set<InjectionTarget> targets = ref.getInjectionTargets();
			for (InjectionTarget t : targets) {
				if (t.isSetterMethod()) {
					String className = t.getInjectionTargetClass();
					String methodName = t.getInjectionTargetName();
					// The setter name is built from the target name: dataSource becomes
					// setDataSource. The name must not be empty.
					methodName = "set" + Character.toUpperCase(methodName.charAt(0)) + methodName.substring(1, methodName.length());
					String methodParamType = t.getSetterArgTypeName();
					ClassInfo ct = getClassInfo(className);
					if (ct != null) {//it should always exist, if not --> something went wrong and it needs to be fixed
						MethodInfo m = ct.getMethod(methodName, new String[] { methodParamType });
						if (null != m) {
							int modifiers = m.getModifiers();
							if(Modifier.isStatic(modifiers)){
								addWarning(className, "ASJ.ejb.004123", "The target injection method {0}({1}) in class {2} must not be static as specified in EJB 3.0 Core Contracts and Requirements, Chapter 16.2.2 Annotations for Environment Entries.", new Object[] { methodName, methodParamType, className });
							}
						}
					}
				} else {
					String className = t.getInjectionTargetClass();
					String fieldName = t.getInjectionTargetName();
					ClassInfo ct = getClassInfo(className);
					if (ct != null) {//it should always exist, if not --> something went wrong and it needs to be fixed
						FieldInfo f = ct.getField(fieldName);
						if (f != null) {
							int modifiers = f.getModifiers();
							// Either modifier gives the same single warning, so a static final
							// field yields one message, not two.
							if(Modifier.isStatic(modifiers)||Modifier.isFinal(modifiers)){
								addWarning(className, "ASJ.ejb.004124", "The target injection field {0} in class {1} must not be static or final as specified in EJB 3.0 Core Contracts and Requirements, Chapter 16.2.2 Annotations for Environment Entries.", new Object[] { fieldName, className });
							}
						}
					}
				}
			}
		}
	}

}
