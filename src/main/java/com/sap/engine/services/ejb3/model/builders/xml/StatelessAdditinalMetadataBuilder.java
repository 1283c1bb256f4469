/*
 * Reads the stateless-bean parts of the additional bean metadata. After the shared processing in
 * BeanAdditinalMetadataBuilder, it accepts at most one app-startup-method and at most one
 * app-shutdown-method child. Each is built with its own builder and set on the
 * StatelessSessionBeanImpl. session-props is named as the custom property tag, but no
 * stateless-specific property is read or applied.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.AppShutdownMethodImpl;
import com.sap.engine.services.ejb3.model.impl.AppStartupMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class StatelessAdditinalMetadataBuilder extends
		BeanAdditinalMetadataBuilder {

	StatelessAdditinalMetadataBuilder(ModelElement builtElement, Element _xmlElement) {
		super(builtElement, _xmlElement);		
	}

	StatelessSessionBeanImpl getStatelessSessionBeanImpl() {
		return (StatelessSessionBeanImpl)getBuiltModelElement();
	}
	
	void processAdditionalBeanMetadata(Element enterpriseBean, List<String> warnings) throws ModelException {
		super.processAdditionalBeanMetadata(enterpriseBean, warnings);
		StatelessSessionBeanImpl slBean = getStatelessSessionBeanImpl();
		Iterator appStartupMethodsIterator = XmlUtils.getChildrenByTagName(enterpriseBean, "app-startup-method");
		// Only the first element is taken; the second hasNext check catches a duplicate before any
		// builder runs. So with two app-startup-method children ModelException ASJ.ejb.004056 is
		// thrown and no startup method is set.
		if(appStartupMethodsIterator.hasNext()) {
			Element appStartupMethodElement = (Element)appStartupMethodsIterator.next();
			if(appStartupMethodsIterator.hasNext()) {
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004056",
						"More than one application startup methods are specified for bean {0} in ejb-j2ee-engin.xml. A bean can have only one such method."
						,new Object[] { slBean.getModelElementIdentity() }));
			}
			// With exactly one element it is processed and set on the bean; with none, this block
			// is skipped and no startup method is set here.
			AppStartupMethodBuilder appStartupMethodBuilder = new AppStartupMethodBuilder(appStartupMethodElement, getStatelessSessionBeanImpl());
			appStartupMethodBuilder.process();
			AppStartupMethodImpl appStartupMethod = appStartupMethodBuilder.getAppStartupMethod(); 
			slBean.setAppStartupMethod(appStartupMethod);
		}
		
		Iterator appShutdownMethodsIterator = XmlUtils.getChildrenByTagName(enterpriseBean, "app-shutdown-method");
		if(appShutdownMethodsIterator.hasNext()) {
			Element appShutdownMethodElement = (Element)appShutdownMethodsIterator.next();
			// Same rule for shutdown, failing with ASJ.ejb.004057. Because the startup check runs
			// first, a bean with two startup methods fails before its shutdown methods are looked
			// at.
			if (appShutdownMethodsIterator.hasNext()) {
				throw new ModelException(LoggingUtilities.createExceptionMessage(
						"ASJ.ejb.004057",
						"More than one application shutdown methods are specified for bean {0} in ejb-j2ee-engine.xml. A bean can have only one such method."
						,new Object[] { slBean.getModelElementIdentity() }));
			}
			AppShutdownMethodBuilder appShutdownMethodBuilder = new AppShutdownMethodBuilder(appShutdownMethodElement, getStatelessSessionBeanImpl());
			appShutdownMethodBuilder.process();
			AppShutdownMethodImpl appShutdownMethod = appShutdownMethodBuilder.getAppShutdownMethod(); 
			slBean.setAppShutdownMethod(appShutdownMethod);			
		}
	}

	protected String getCustomPropertyTagName() {
		return "session-props";
	}

	protected void processPropsCustom(Element propsElement)
			throws ModelException {
		//nothing custom for now
		
	}

	protected void distributeCustomPropertiesThroughTheModelElement() {
		//nothing custom for now
	}

}
