/*
 * Checks a CMP field of a J2EE 1.4-or-earlier entity bean for its public abstract getter and
 * setter pair. From the field name it builds a get-prefixed and an is-prefixed getter name. It
 * walks the bean class and its superclasses, stopping before java.lang.Object, to find the first
 * class that declares either name as a no-argument method. The setter name is then cut from the
 * found getter's name, and its one parameter type is taken from the getter's return type. The
 * setter is looked up only in the class that declared the getter. A field name that does not start
 * with a lowercase letter only warns; accessor problems are reported as errors against
 * META-INF/ejb-jar.xml.
 */
package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CMPFieldCheck extends ModelCheck {

	/**
	 * Shared empty parameter list used for the no-argument getter lookups.
	 */
	public static final String[] NO_ARGS = new String[0];
	CMPEntityBean cmpEntity;
	CMPField cmpField;

	private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.J2EE_1_4_OR_LESS))); 
	@Override
	public Set<CheckVersion> supportedVersions() { return VERSIONS; }

	public CMPFieldCheck(ModelTraverserListenerVerificationImpl _verifier, CMPEntityBean cmpEntity, CMPField cmpField) {
		super(_verifier);
		this.cmpEntity = cmpEntity;
		this.cmpField = cmpField;
	}

	@Override
	public void execute(List<String> warnings) {
		//checks for accessor methods of corresponding name and type
		checkEntityBeanCMPFields(cmpEntity);
	}

	/* ---------------------------------- Private Methods -------------------------------------- */

	/**
	 * Verifies if the class or any of its super classes contains public abstract
	 * accessor methods named after the CMP field.
	 */
	private void checkEntityBeanCMPFields(EntityBean anEntityBean) {

		ReadResult rResult = super.getVerifier().getModule().getAnnotationsMetadata();
		String cmpFieldName = cmpField.getFieldName();

		//should start with lowercase character
		char aFirstLetter = cmpFieldName.charAt(0);
		// This only warns, and the accessor checks below still run.
		if (!Character.isLowerCase(aFirstLetter)) {
			addWarning("META-INF/ejb-jar.xml", 
					"ASJ.ejb.004102",
					"The CMP field \"{0}\" declared for EJB \"{1}\" should start with a lowercase letter.",
					new Object[] {cmpFieldName,
							      anEntityBean.getBeanName()});
		}

		//construct accessor/mutator method signatures
		StringBuffer methodName_getter_standard = new StringBuffer(cmpFieldName.substring(1));
		methodName_getter_standard.insert(0, Character.toUpperCase(aFirstLetter));
		methodName_getter_standard.insert(0, "get");
		//getter's name in case the return type is boolean - resulting getter/setter method signatures may be mixed
		StringBuffer methodName_getter_boolean = new StringBuffer(methodName_getter_standard);
		// Replacing the three characters "get" with "is" turns "getActive" into "isActive"; the
		// return type is not checked to be boolean.
		methodName_getter_boolean.replace(0, 3, "is");

		//check methods
		ClassInfo last_classInfo = null;
		MethodInfo getter = null;
		boolean isBooleanGetter = false;
		ClassInfo classInfo  = null;
		String currentClassName = anEntityBean.getBeanClass();
		while(currentClassName != null && !"java.lang.Object".equals(currentClassName)) {

			classInfo = rResult.getClass(currentClassName);
			// After a break this holds the class that declares the getter, which is the only class
			// searched for the setter.
			last_classInfo = classInfo;
			//check getters
			getter = classInfo.getMethod(methodName_getter_standard.toString(), NO_ARGS);
			if (getter == null) {
				getter = classInfo.getMethod(methodName_getter_boolean.toString(), NO_ARGS);
				if (getter != null) {
					// Records which prefix matched, so the setter name can later be cut at the
					// right length.
					isBooleanGetter = true;
				}
			}

			if (getter != null) {
				//found correct getter method
				break;
			}
			currentClassName = classInfo.getSuperclassName();
		}
		// No class in the chain declares either getter name.
		if (getter == null) {
			//getter was not found
			String signature = "public abstract <TYPE> get" + Character.toUpperCase(cmpFieldName.charAt(0)) + 
			cmpFieldName.substring(1)+ "()";
			addError("META-INF/ejb-jar.xml", 
					"ASJ.ejb.004103",
					"Getter method \"{0}\" for CMP field \"{1}\" declared for EJB \"{2}\" is missing in bean class \"{3}\".",
					new Object[] {signature, cmpFieldName, anEntityBean.getBeanName(), anEntityBean.getBeanClass()});
		} else {
			//getter was found
			//check if found getter method is ok
			int method_modifier = getter.getModifiers();
			// A getter that exists but is not both public and abstract gets the same "missing"
			// message. The early return keeps a setter error from being added on top.
			if (!Modifier.isPublic(method_modifier) || !Modifier.isAbstract(method_modifier)) {
				//getter is not public or not abstract => such method cannot be found
				String signature = "public abstract <TYPE> get" + Character.toUpperCase(cmpFieldName.charAt(0)) + 
				cmpFieldName.substring(1)+ "()";
				addError("META-INF/ejb-jar.xml", 
						"ASJ.ejb.004103",
						"Getter method \"{0}\" for CMP field \"{1}\" declared for EJB \"{2}\" is missing in bean class \"{3}\".",
						new Object[] {signature, cmpFieldName, anEntityBean.getBeanName(), anEntityBean.getBeanClass()});
				return;
			}

			//check corresponding setter
			//setter method signatures may be mixed!
			StringBuffer methodName_setter = new StringBuffer(getter.getName());
			// The prefix is 2 characters for "is" and 3 for "get", so "isActive" and "getActive"
			// both become "setActive".
			methodName_setter.replace(0, isBooleanGetter ? 2 : 3, "set");
			String setterParamType = getter.getReturnType();
			String[] parameterTypes = new String[]{setterParamType};
			// The setter must take exactly the getter's return type; for example, boolean
			// isActive() requires setActive(boolean) in that same class.
			MethodInfo setter = last_classInfo.getMethod(methodName_setter.toString(), parameterTypes);
			// A missing, non-public or non-abstract setter all produce the same error.
			if (setter == null || !Modifier.isPublic(setter.getModifiers()) || !Modifier.isAbstract(setter.getModifiers())) {
				//setter is not public abstract 
				String signature = "public abstract <TYPE> set" + Character.toUpperCase(cmpFieldName.charAt(0)) + 
				cmpFieldName.substring(1)+ "()";
				addError("META-INF/ejb-jar.xml", 
						"ASJ.ejb.004104",
						"Setter method \"{0}\" for CMP field \"{1}\" declared for EJB \"{2}\" is missing in bean class \"{3}\".",
						new Object[] {signature, cmpFieldName, anEntityBean.getBeanName(), anEntityBean.getBeanClass()});				
			}
		}
	}
}
