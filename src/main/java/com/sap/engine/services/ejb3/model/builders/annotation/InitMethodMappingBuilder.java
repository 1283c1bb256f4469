/*
 * Builds one InitMethodMappingImpl for a stateful session bean, pairing a bean method annotated
 * with javax.ejb.Init with the business method it maps to. The constructor creates and names the
 * mapping. process then builds the business method and the bean method as children of the mapping,
 * stores each in it, and returns the warnings of both builders.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.impl.InitMethodMappingImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.List;

public class InitMethodMappingBuilder extends ModelElementAnnotationBuilder  {
	private MethodInfo beanMethodInfo;
	private MethodInfo businessMethodInfo;
	private StatefulSessionBeanImpl sfBean;
	private InterfaceType interfaceType;
	
	InitMethodMappingBuilder(MethodInfo _beanMethodInfo, MethodInfo _businessMethodInfo, InterfaceType _interfaceType, StatefulSessionBeanImpl _bean, int initMethodSequence) {
		super(_bean, _beanMethodInfo.getAnnotation("javax.ejb.Init"));
		
		this.beanMethodInfo = _beanMethodInfo;
		this.businessMethodInfo = _businessMethodInfo;
		
		// The name comes from the sequence number, so 3 gives "initMethod3" and distinct sequence
		// numbers give distinct names.
		InitMethodMappingImpl initMethodMapping = new InitMethodMappingImpl(_bean, "initMethod" + initMethodSequence);
		// Registering the mapping as the model element is what lets getInitMethodMapping cast the
		// built element.
		this.setModelElement(initMethodMapping);

		this.interfaceType = _interfaceType;
		this.sfBean = _bean;
	}

	InitMethodMappingImpl getInitMethodMapping() {
		return (InitMethodMappingImpl) this.getBuiltModelElement();
	}

	public List process() throws ModelException {
		List warnings = new ArrayList();
		
		/* process the business method (create and set it in initMethodMapping) */
		BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(businessMethodInfo, this.getInitMethodMapping(), sfBean, interfaceType);
		warnings.addAll(businessMethodBuilder.process());
		this.getInitMethodMapping().setInterfaceMethod(businessMethodBuilder.getBusinessMethod());
		
		/* process the bean method (create and set it in initMethodMapping) */
		BeanMethodBuilder beanMethodBuilder = new BeanMethodBuilder(this.beanMethodInfo, this.getInitMethodMapping(), this.sfBean);
		// The bean method is built after the interface method has been set. Both builders share
		// the mapping as parent and the same bean.
		warnings.addAll(beanMethodBuilder.process());
		this.getInitMethodMapping().setBeanMethod(beanMethodBuilder.getBeanMethodImpl());
		
		return warnings;
	}
}
