/*
 * Checks a CMR field of a J2EE 1.4-or-earlier relationship for its public abstract accessor pair
 * on the bean that owns the relationship role. From the field name it builds a get-prefixed and an
 * is-prefixed getter name. It walks the owning bean's class and its superclasses, stopping before
 * java.lang.Object, to find the first class that declares either name as a no-argument method, and
 * requires that getter to be public and abstract. The setter name is cut from the getter's name,
 * its parameter type is the getter's return type, and it is looked up only in the class that
 * declared the getter. Naming problems warn; accessor problems become errors that name the
 * relationship.
 */
package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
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

/**
 * Checks the accessor methods of a CMR field, i.e. of an association / relationship towards the owning bean.
 */
public class CMRFieldCheck extends ModelCheck {

	/**
	 * Shared empty parameter list used for the no-argument getter lookups.
	 */
	public static final String[] NO_ARGS = new String[0];
	/**
	 * Role and field under test, package-visible and set once by the constructor.
	 */
	RelationshipRole role;
	CMRField cmrField;

	private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.J2EE_1_4_OR_LESS))); 
	@Override
	public Set<CheckVersion> supportedVersions() { return VERSIONS; }

	
	public CMRFieldCheck(ModelTraverserListenerVerificationImpl _verifier, RelationshipRole role, CMRField cmrField) {
		super(_verifier);
		this.role = role;
		this.cmrField = cmrField;
	}

	@Override
	public void execute(List<String> warnings) {
		checkEntityBeanCMRFields(cmrField, role);
	}

	/* ---------------------------------- Private Methods -------------------------------------- */

	/**
	 * Verifies if the class or any of its super classes contains public abstract
	 * accessor methods named after the CMR field.
	 */
	private void checkEntityBeanCMRFields(CMRField cmrField, RelationshipRole role) {

		ReadResult rResult = super.getVerifier().getModule().getAnnotationsMetadata();
		// The class inspected belongs to the bean that owns this role, which is where the CMR
		// accessors must be declared.
		CMPEntityBean anEntityBean = role.getOwningCMPEntityBean();
		String cmrFieldName = cmrField.getCMRFieldName();

		//should start with lowercase character
		char aFirstLetter = cmrFieldName.charAt(0);
		if (!Character.isLowerCase(aFirstLetter)) {
			// This only warns, and the accessor checks below still run.
			addWarning("META-INF/ejb-jar.xml", 
					"ASJ.ejb.004106",
					"The CMR field \"{0}\" in EJB \"{1}\" should start with a lowercase letter.",
					new Object[] {cmrFieldName,
							      role.getBeanName()});
		}

		//construct getter/setter signatures
		StringBuffer methodName_getter_standard = new StringBuffer(cmrFieldName.substring(1));
		methodName_getter_standard.insert(0, Character.toUpperCase(aFirstLetter));
		methodName_getter_standard.insert(0, "get");
		StringBuffer methodName_getter_boolean = new StringBuffer(methodName_getter_standard);
		methodName_getter_boolean.replace(0, 3, "is");

		//check methods
		ClassInfo last_classInfo = null;
		MethodInfo getter = null;
		boolean isBooleanGetter = false;
		ClassInfo classInfo  = null;
		String currentClassName = anEntityBean.getBeanClass();
		while(currentClassName != null && !"java.lang.Object".equals(currentClassName)) {

			classInfo = rResult.getClass(currentClassName);
			// After a break this holds the class that declares the getter; the setter lookup uses
			// only this class.
			last_classInfo = classInfo;
			//check getters
			getter = classInfo.getMethod(methodName_getter_standard.toString(), NO_ARGS);
			if (getter == null) {
				getter = classInfo.getMethod(methodName_getter_boolean.toString(), NO_ARGS);
				if (getter != null) {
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
			String signature = "public abstract <TYPE> get" + Character.toUpperCase(cmrFieldName.charAt(0)) + 
			cmrFieldName.substring(1)+ "()";
			// The error text also carries the relationship name, which the role supplies through
			// its relation.
			addError("META-INF/ejb-jar.xml", 
					"ASJ.ejb.004107",
					"Getter method \"{0}\" for CMR field \"{1}\" declared for EJB \"{2}\" in the relationship \"{3}\" is missing in bean class {4}.",
					new Object[] {signature, cmrFieldName, anEntityBean, role.getRelation().getRelationName(), anEntityBean.getBeanClass()});
		} else {
			//getter was found
			//check if found getter method is ok
			int method_modifier = getter.getModifiers();
			// A getter that is not both public and abstract is reported as missing. The early
			// return skips the setter check.
			if (!Modifier.isPublic(method_modifier) || !Modifier.isAbstract(method_modifier)) {
				//getter is not public or not abstract => such method cannot be found
				String signature = "public abstract <TYPE> get" + Character.toUpperCase(cmrFieldName.charAt(0)) + 
				cmrFieldName.substring(1)+ "()";
				addError("META-INF/ejb-jar.xml", 
						"ASJ.ejb.004107",
						"Getter method \"{0}\" for CMR field \"{1}\" declared for EJB \"{2}\" in the relationship \"{3}\" is missing in bean class {4}.",
						new Object[] {signature, cmrFieldName, anEntityBean, role.getRelation().getRelationName(), anEntityBean.getBeanClass()});
				return;
			}

			//check corresponding setter, taking the getter's return type as parameter type
			StringBuffer methodName_setter = new StringBuffer(getter.getName());
			// Cutting 2 characters for "is" or 3 for "get" gives "setOrders" from either
			// "isOrders" or "getOrders".
			methodName_setter.replace(0, isBooleanGetter ? 2 : 3, "set");
			String setterParamType = getter.getReturnType();
			String[] parameterTypes = new String[]{setterParamType};
			// The setter must take exactly the getter's return type; for example, Collection
			// getOrders() requires setOrders(Collection) in the same class.
			MethodInfo setter = last_classInfo.getMethod(methodName_setter.toString(), parameterTypes);
			// A missing, non-public or non-abstract setter all lead to error ASJ.ejb.004108.
			if (setter == null || !Modifier.isPublic(setter.getModifiers()) || !Modifier.isAbstract(setter.getModifiers())) {
				//setter is not public abstract 
				String signature = "public abstract <TYPE> set" + Character.toUpperCase(cmrFieldName.charAt(0)) + 
				cmrFieldName.substring(1)+ "()";
				addError("META-INF/ejb-jar.xml", 
						"ASJ.ejb.004108",
						"Setter method \"{0}\" for CMR field \"{1}\" declared for EJB \"{2}\" in the relationship \"{3}\" is missing in bean class {4}.",
						new Object[] {signature, cmrFieldName, anEntityBean, role.getRelation().getRelationName(), anEntityBean.getBeanClass()});
			}
		}
	}
}
