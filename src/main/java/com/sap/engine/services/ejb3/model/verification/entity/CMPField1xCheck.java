/*
 * Checks that a version 1.x cmp-field of an entity bean is backed by a public, non-transient Java
 * field with the same name in the bean class or one of its superclasses. execute delegates to a
 * private method that reads class metadata from the verifier's module. That method walks the
 * superclass chain by name from the bean class, stops at the first class that declares a field
 * with the cmp-field's name, and then tests that field's modifiers. A missing field, or one with
 * the wrong modifiers, is reported as a single error against META-INF/ejb-jar.xml.
 */
package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CMPField1xCheck extends ModelCheck {

	/**
	 * Bean and field under test, package-visible and set once by the constructor.
	 */
	CMPEntityBean cmpEntity;
	CMPField cmpField;

	private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.J2EE_1_4_OR_LESS)));
	@Override
	public Set<CheckVersion> supportedVersions() { return VERSIONS; }

	public CMPField1xCheck(ModelTraverserListenerVerificationImpl _verifier, CMPEntityBean cmpEntity, CMPField cmpField) {
		super(_verifier);
		this.cmpEntity = cmpEntity;
		this.cmpField = cmpField;
	}

	@Override
	public void execute(List<String> warnings) {
		//checks for public non-transient field of corresponding name
		checkEntityBeanCMP1XFields(cmpEntity);
	}

	/* ---------------------------------- Private Methods -------------------------------------- */

	/**
	 * Verifies if the class or any of its super classes contains a public non-transient field
	 * named as the 1.x cmp-field.
	 */
	private void checkEntityBeanCMP1XFields(EntityBean anEntityBean) {

		//get reflection info for the bean
		ReadResult rResult = super.getVerifier().getModule().getAnnotationsMetadata();
		String cmpFieldName = cmpField.getFieldName();

		//check fields
		FieldInfo cmpFieldInfo = null;
		ClassInfo classInfo = null;
		String currentClassName = anEntityBean.getBeanClass();
		// The walk ends when a class reports no superclass name or the chain reaches
		// java.lang.Object, so fields of Object are never considered.
		while(currentClassName != null && !"java.lang.Object".equals(currentClassName)) {
			classInfo = rResult.getClass(currentClassName);
			cmpFieldInfo = classInfo.getField(cmpFieldName);
			// The nearest declaration wins: a private field with that name in a subclass hides a
			// public one higher up, and the check then fails.
			if (cmpFieldInfo != null) {
				break;
			}
			currentClassName = classInfo.getSuperclassName();
		}

		//field must be (1.) public and (2.) non-transient
		if ((cmpFieldInfo == null) || (!Modifier.isPublic(cmpFieldInfo.getModifiers())) ||
				(Modifier.isTransient(cmpFieldInfo.getModifiers()))
				) {
			// The field name fills both {0} and {1} because the Java field and the cmp-field share
			// one name.
			addError("META-INF/ejb-jar.xml", 
					"ASJ.ejb.004105",
					"Public non-transient field named \"{0}\" " +
					"cannot be found for version 1.x cmp-field \"{1}\" in bean class \"{2}\".",
					new Object[] {cmpFieldName,
							      cmpFieldName,
							      anEntityBean.getBeanName()});
		}
		//else the field is ok
	}
}
