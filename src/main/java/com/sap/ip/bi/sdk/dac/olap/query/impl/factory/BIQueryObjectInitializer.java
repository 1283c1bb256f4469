package com.sap.ip.bi.sdk.dac.olap.query.impl.factory;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;

import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.VisibilityKindEnum;

/**
 * Initializes query model objects.
 */
public final class BIQueryObjectInitializer{
	
	/**
	 * The constructor is hidden.
	 */
	private BIQueryObjectInitializer(){
	}
	
	/**
	 * Sets id and label, activates set expressions and makes model elements public.
	 * @param queryModelObject The object to initialize.
	 */
	public static void init(Object queryModelObject){
		// The checks are independent, so one object implementing several interfaces gets every
		// matching step.
		if(queryModelObject instanceof IBIIdentifiable){
			BIIdLabelGenerator.setIdLabel((IBIIdentifiable)queryModelObject);
		}
		if(queryModelObject instanceof IBISetExpression){
			((IBISetExpression)queryModelObject).setActive(true);
		}
		if(queryModelObject instanceof ModelElement){
			((ModelElement)queryModelObject).setVisibility(VisibilityKindEnum.VK_PUBLIC);		
		}
	}
	
}
