package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.entity.RelationshipRoleMultiplicity;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * For a relation where one side has multiplicity Many, checks that the CMR field on the opposite
 * side is declared as a Collection or a Set.
 */
public class CMRFieldManyToCollectionCheck extends ModelCheck {

	Relation relation;
	RelationshipRole myRole;
	RelationshipRole otherRole;

	private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.J2EE_1_4_OR_LESS))); 
	@Override
	public Set<CheckVersion> supportedVersions() { 
		return VERSIONS; 
	}

	public CMRFieldManyToCollectionCheck(ModelTraverserListenerVerificationImpl _verifier, Relation relation) {
		super(_verifier);
		this.relation = relation;
		this.myRole = relation.getMyRelationshipRole();
		this.otherRole = relation.getOtherRelationshipRole();
	}

	@Override
	public void execute(List<String> warnings) {
		RelationshipRoleMultiplicity multiplicityOfFirstRole = myRole.getMultiplicity();
		RelationshipRoleMultiplicity multiplicityOfSecondRole = otherRole.getMultiplicity();

		// If my role is Many, the other role's field must hold a collection.
		if (RelationshipRoleMultiplicity.Many.equals(multiplicityOfFirstRole)) {
			checkForCollectionType(otherRole);
		}
		// The extra One condition leaves a Many-to-Many relation to the first branch, which
		// already covers it, so that case checks only otherRole.
		if (RelationshipRoleMultiplicity.Many.equals(multiplicityOfSecondRole) && RelationshipRoleMultiplicity.One.equals(multiplicityOfFirstRole)) {
			checkForCollectionType(myRole);
		}
	}

	/* ---------------------------------- Private Methods -------------------------------------- */

	/**
	 * Checks if the specified CMR field has type java.util.Set or
	 * java.util.Collection, when the other side of the relation
	 * has been declared with multiplicity Many.
	 */
	private void checkForCollectionType(RelationshipRole pRole) {
		CMRField cmrField = pRole.getCMRField();
		// A role without a CMR field is unidirectional on this side, so there is no accessor to
		// check.
		if (cmrField == null) {
			//no field declared => nothing to do here
			return; 
		}
		String cmrFieldName = cmrField.getCMRFieldName();

		//get reflection info for the current cmr field
		CMPEntityBean cmpEntity = pRole.getOwningCMPEntityBean();
		ReadResult reflFactory = super.getVerifier().getModule().getAnnotationsMetadata();
		// Only the bean class itself is searched, not its superclasses. An inherited getter is
		// therefore never found here, and the check passes silently.
		ClassInfo beanType = reflFactory.getClass(cmpEntity.getBeanClass());
		if (beanType == null) {
			//there is no object representation
			return;
		}

		//get declared getter of the cmr field
		MethodInfo method = beanType.getMethod(getGetterMethodName(cmrFieldName), new String[0]);
		if (method == null) {
			//there is no declared getter for the current cmr field
			return;
		}
		String returnType = method.getReturnType();

		//must have declared return type java.util.Collection or java.util.Set
		if (!("java.util.Collection".equals(returnType)) && !("java.util.Set".equals(returnType))) {
			addError("META-INF/ejb-jar.xml", 
					"ASJ.ejb.004110", 
					"The accessor for the field \"{0}\" in the bean \"{1}\":" +
					" \"{2}\" must return either the type java.util.Set or java.util.Collection, since the other side of the relation has been declared with multiplicity \"Many\".",
					new Object[] {cmrFieldName, cmpEntity.getBeanName(), getSignature(method)});
		}
	}

	/**
	 * Constructs a proper getter method name from the given field name.
	 */
	private static String getGetterMethodName(String cmrFieldName) {
		// A null or empty name produces a placeholder. No method has that name, so the caller
		// simply returns without reporting anything.
		if((cmrFieldName == null) || (cmrFieldName.length() == 0)) {
			return "<unknown>";
		}
		return "get" + Character.toUpperCase(cmrFieldName.charAt(0)) + cmrFieldName.substring(1);
	}
}
