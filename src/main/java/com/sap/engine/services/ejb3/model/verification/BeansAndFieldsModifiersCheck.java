/*
 * Checks the modifiers of a bean class and of its fields. execute resolves the class by the bean's
 * class name. It then checks the class modifiers first and each field's modifiers after that. An
 * abstract or non-public class is reported as an error, while a final class is only a warning. A
 * static field that is not final gives a warning. When the class cannot be resolved, nothing is
 * reported. Only the JEE 5.0 check version is declared.
 */
package com.sap.engine.services.ejb3.model.verification;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BeansAndFieldsModifiersCheck extends ModelCheck {

	Bean bean;

	protected static final String CLASS_NAME_PARAM = "CLASS_NAME";
	protected static final String FIELD_NAME_PARAM = "FIELD_NAME";
	
	private static final Set<CheckVersion> VERSIONS =
	         Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(
	        		 CheckVersion.JEE_5_0)));

	 @Override
	 public Set<CheckVersion> supportedVersions() {
	     return VERSIONS;
	 }
	 
	public BeansAndFieldsModifiersCheck(ModelTraverserListenerVerificationImpl _verifier, Bean bean) {
		super(_verifier);
		this.bean = bean;
	}

	@Override
	public void execute(List<String> warnings) {
		String className = bean.getBeanClass();
		ClassInfo cls = getClassInfo(className);
		// A class that cannot be resolved skips both the class check and the field checks.
		if (cls != null) {
			checkBeanClassModifiers(cls.getModifiers(), className);
			FieldInfo[] fields = cls.getFields();
			for (FieldInfo f : fields) {
				checkFieldModifiers(f.getModifiers(), className, f.getName());
			}
		}
	}

	/**
	 * The three tests are independent, so one class can collect several messages: an abstract,
	 * non-public class gets two errors.
	 */
	protected void checkBeanClassModifiers(int modifiers, String className) {
		if (Modifier.isAbstract(modifiers)) {
			addError(className,"ASJ.ejb.004126","The bean class {0} must not be declared as abstract as specified in EJB 3.0 Core Contracts and Requirements, Chapters 5.6.2 Message-Driven Bean Class and 4.6.2 Session Bean Class.", new Object[] { className });
		}
		if (Modifier.isFinal(modifiers)) {
			addWarning(className,"ASJ.ejb.004127", "The bean class {0} should not be declared as final as specified in EJB 3.0 Core Contracts and Requirements, Chapters 5.6.2 Message-Driven Bean Class and 4.6.2 Session Bean Class.", new Object[] { className });
		}
		if (!Modifier.isPublic(modifiers)) {
			addError(className,"ASJ.ejb.004128", "The bean class {0} must be declared as public as specified in EJB 3.0 Core Contracts and Requirements, Chapters 5.6.2 Message-Driven Bean Class and 4.6.2 Session Bean Class.", new Object[] { className });
		}
	}

	protected void checkFieldModifiers(int modifiers, String className, String fieldName) {
		// Only a static field without final is reported. A static final constant passes, while a
		// static counter field warns.
		if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
			addWarning(className,"ASJ.ejb.004125", "The field {0} in class {1} is declared as static so it must be also final as specified in EJB 3.0 Core Contracts and Requirements, Chapter 20.1.2 Programming Restrictions.", new Object[] { fieldName, className });
		}
	}
}
