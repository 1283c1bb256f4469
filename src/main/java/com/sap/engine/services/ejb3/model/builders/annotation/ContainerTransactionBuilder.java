/*
 * Turns one bean method's transaction attribute into a ContainerTransactionImpl on the parent
 * bean. process takes the method-level annotation given to the constructor and, when that is null,
 * falls back to javax.ejb.TransactionAttribute on the method's declaring class. The enum literal
 * in the annotation's value member is mapped to a TransactionAttribute. A BusinessMethodBuilder
 * then builds the method model, and the new entry is linked to it and added to the bean's
 * container transactions holder. When neither annotation is present, or it has no value member,
 * nothing is added and an empty warning list is returned.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ContainerTransactionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;

public class ContainerTransactionBuilder extends ModelElementAnnotationBuilder {

	
	private static final String ANNOTATION_TX_ATTR_MANDATORY = "MANDATORY";
	private static final String ANNOTATION_TX_ATTR_REQUIRED = "REQUIRED";
	private static final String ANNOTATION_TX_ATTR_REQUIRES_NEW = "REQUIRES_NEW";
	private static final String ANNOTATION_TX_ATTR_SUPPORTS = "SUPPORTS";
	private static final String ANNOTATION_TX_ATTR_NOT_SUPPORTED = "NOT_SUPPORTED";
	private static final String ANNOTATION_TX_ATTR_NEVER = "NEVER";
	
	
	/**
	 * Method whose attribute is built; its owner class supplies the class-level fallback
	 * annotation.
	 */
	private MethodInfo method;
	
	
	/**
	 * The annotation may be null, in which case process reads the class-level one. The parent must
	 * be a BeanImpl, because process casts it to both Bean and BeanImpl.
	 */
	ContainerTransactionBuilder(ModelElement parent, AnnotationRecord methodTxAttrAnnotation, MethodInfo method) {
		super(parent, methodTxAttrAnnotation);
		this.method = method;
	}
	

	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		
		AnnotationRecord methodTxAttrAnnotation = getRelatedAnnotation();
		String methodTxAttr = null;
		String className = null;
		if (methodTxAttrAnnotation == null) {
			ClassInfo declaredClass = method.getOwner();
			className = declaredClass.getName();
			AnnotationRecord classTxAttrAnnotation = declaredClass.getAnnotation("javax.ejb.TransactionAttribute");
			methodTxAttrAnnotation = classTxAttrAnnotation;
		}
		
		if (methodTxAttrAnnotation != null) {
			if(methodTxAttrAnnotation.getMember("value") != null) {
				// Only the enum constant's literal is kept: TransactionAttributeType.REQUIRES_NEW
				// yields "REQUIRES_NEW", which getTransAttributeFromEnum maps to
				// TransactionAttribute.RequiresNew.
				methodTxAttr = methodTxAttrAnnotation.getMember("value").getEnumConstantValue().getEnumerationLiteral();
			}
		}
		if (methodTxAttr != null) {
			// The attribute is resolved before the business method is built, so an unknown literal
			// throws ModelException before anything is added to the bean.
			ContainerTransactionImpl containerTx = new ContainerTransactionImpl(getParentElement(), getTransAttributeFromEnum(methodTxAttr, className));
			// The interface type is passed as null, and the builder's warnings are merged into
			// this builder's list.
			BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(method, getParentElement(), (Bean) getParentElement(), null);
			warnings.addAll(businessMethodBuilder.process());	
			
			BusinessMethodImpl businessMethod = businessMethodBuilder.getBusinessMethod();
			containerTx.setBusinessMethod(businessMethod);
			((BeanImpl)getParentElement()).getContainerTransactionsHolder().add(containerTx);
		}	
		return warnings;
	}
	
	/**
	 * Maps the literal by exact, case-sensitive string match. Any other value, including a
	 * different case such as "required", throws ModelException naming the class and listing the
	 * six accepted literals.
	 */
	private TransactionAttribute getTransAttributeFromEnum(String _transactionAttr, String className) throws ModelException {
		if (ANNOTATION_TX_ATTR_MANDATORY.equals(_transactionAttr)) {
			return TransactionAttribute.Mandatory;
		} else if (ANNOTATION_TX_ATTR_NEVER.equals(_transactionAttr)) {
			return TransactionAttribute.Never;
		} else if (ANNOTATION_TX_ATTR_NOT_SUPPORTED.equals(_transactionAttr)) {
			return TransactionAttribute.NotSupported;
		} else if (ANNOTATION_TX_ATTR_REQUIRED.equals(_transactionAttr)) {
			return TransactionAttribute.Required;
		} else if (ANNOTATION_TX_ATTR_REQUIRES_NEW.equals(_transactionAttr)) {
			return TransactionAttribute.RequiresNew;
		} else if (ANNOTATION_TX_ATTR_SUPPORTS.equals(_transactionAttr)) {
			return TransactionAttribute.Supports;
		} else {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004009", "The annotated transaction attribute type of class {0} is {1}. But only \"{2}\", \"{3}\", \"{4}\", \"{5}\", \"{6}\" or \"{7}\" are valid tranaction attribute types.", new Object[] { className, _transactionAttr, ANNOTATION_TX_ATTR_MANDATORY, ANNOTATION_TX_ATTR_NEVER, ANNOTATION_TX_ATTR_NOT_SUPPORTED, ANNOTATION_TX_ATTR_REQUIRED, ANNOTATION_TX_ATTR_REQUIRES_NEW, ANNOTATION_TX_ATTR_SUPPORTS }));
		}
	}
}
