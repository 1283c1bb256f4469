/*
 * Merges the annotation metadata of a message-driven bean into its XML-described counterpart, and
 * XML values take precedence. process runs the superclass merge first and then a fixed sequence of
 * per-field merges. Each of these copies a value from the annotation bean into the XML bean only
 * when the XML bean lacks it. Activation configuration properties are combined property by
 * property when both sides have them. The XML bean is changed in place and returned as the merged
 * result.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.MsgActivationConfig;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public  class MessageBeanMerger extends BeanMerger {
	
	/**
	 * Trace location for getters that fail with MissingOptionalDataException during a merge.
	 */
	private static final Location LOCATION = Location.getLocation(MessageBeanMerger.class);

	public MessageBeanMerger(BeanImpl _xmlBeanImpl, BeanImpl _annotationBeanImpl) {
		super(_xmlBeanImpl, _annotationBeanImpl);
	}

	/**
	 * The cast throws ClassCastException unless the XML element given to the constructor is a
	 * MessageBeanImpl.
	 */
	@Override
	MessageBeanImpl getXMLBeanImpl() {
		return (MessageBeanImpl) getXMLModelElementImpl();
	}
	
	@Override
	MessageBeanImpl getAnnotationBeanImpl() {
		return (MessageBeanImpl) getAnnotationModelElementImpl();
	}
	
	/**
	 * process writes annotation values into the XML bean, so after process has run the XML bean
	 * itself is the merged result.
	 */
	@Override
	MessageBeanImpl getMergedBean() {
		// lets merge the annotation data with the xml data 
		// so at the end annotation changes that don't overlap with the xml props are part of the xml data
		return getXMLBeanImpl();
	}
	
	@Override
	public List<String> process() throws ModelException {
		List<String> warnings = new ArrayList<String>();
		// The inherited bean-level merging runs first, so its warnings lead the list; the merges
		// after it add no warnings.
		warnings.addAll(super.process());
		mergeMessagingType(warnings);
		mergeDestinationType(warnings);
		mergeDestinationName(warnings);
		mergeConnectionFactoryName(warnings);
		mergeMessageDestinationLink(warnings);
		mergeActivationConfigurationProps(warnings);
		return warnings;
	}

	private void mergeMessagingType(List<String> warnings) {
		// This only fills a gap: an XML messaging type that is already set is never overwritten.
		// The four field merges below follow the same rule.
		if (!getXMLBeanImpl().hasMessagingType()
				&& getAnnotationBeanImpl().hasMessagingType()) {
			try {
				getXMLBeanImpl().setMessagingType(
						getAnnotationBeanImpl().getMessagingType());
			} catch (MissingOptionalDataException modExc) {
				// The failure is traced rather than added to warnings, and the XML messaging type
				// stays unset.
				LOCATION.traceThrowableT(500, "Cannot get Annotation messaging type for MDB ''"
						+ getXMLBeanImpl().getBeanName() + "'.", modExc);
			}
		}
	}

	private void mergeMessageDestinationLink(List<String> warnings) {
		if (!getXMLBeanImpl().hasMessageDestinationLink()
				&& getAnnotationBeanImpl().hasMessageDestinationLink()) {
			try {
				getXMLBeanImpl().setMessageDestinationLink(
						getAnnotationBeanImpl().getMessageDestinationLink());
			} catch (MissingOptionalDataException modExc) {
				LOCATION.traceThrowableT(500, "Cannot get Annotation message destination link for MDB ''"
						+ getXMLBeanImpl().getBeanName() + "'.", modExc);
			}
		}
	}

	private void mergeConnectionFactoryName(List<String> warnings) {
		if (!getXMLBeanImpl().hasConnectionFactoryName()
				&& getAnnotationBeanImpl().hasConnectionFactoryName()) {
			try {
				getXMLBeanImpl().setConnectionFactoryName(
						getAnnotationBeanImpl().getConnectionFactoryName());
			} catch (MissingOptionalDataException modExc) {
				LOCATION.traceThrowableT(500, "Cannot get Annotation connection factory name for MDB ''"
						+ getXMLBeanImpl().getBeanName() + "'.", modExc);
			}
		}
	}

	private void mergeDestinationName(List<String> warnings) {
		if (!getXMLBeanImpl().hasDestinationName()
				&& getAnnotationBeanImpl().hasDestinationName()) {
			try {
				getXMLBeanImpl().setDestinationName(
						getAnnotationBeanImpl().getDestinationName());
			} catch (MissingOptionalDataException modExc) {
				LOCATION.traceThrowableT(500, "Cannot get Annotation destination name for MDB ''"
						+ getXMLBeanImpl().getBeanName() + "'.", modExc);
			}
		}
	}

	private void mergeDestinationType(List<String> warnings) {
		if (!getXMLBeanImpl().hasDestinationType()
				&& getAnnotationBeanImpl().hasDestinationType()) {
			try {
				getXMLBeanImpl().setDestinationType(
						getAnnotationBeanImpl().getDestinationType());
			} catch (MissingOptionalDataException modExc) {
				LOCATION.traceThrowableT(500, "Cannot get Annotation destination type for MDB ''"
						+ getXMLBeanImpl().getBeanName() + "'.", modExc);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void mergeActivationConfigurationProps(List<String> warnings) throws ModelException {
		// When both sides have a configuration, properties are merged one by one; otherwise the
		// annotation configuration is adopted whole.
		if(getXMLBeanImpl().hasActivationConfiguration()) {
			try {
				MsgActivationConfig xmlConfig = getXMLBeanImpl().getActivationConfiguration();
				Collection<MsgActivationConfigProperty> xmlProps = xmlConfig.getActivationConfigProperties();
				Collection<MsgActivationConfigProperty> removedProps = xmlConfig.getRemovedActivationConfigProperties();
				if(getAnnotationBeanImpl().hasActivationConfiguration()) {
					try {
						Collection<MsgActivationConfigProperty> annotationProps = getAnnotationBeanImpl().getActivationConfiguration().getActivationConfigProperties();
						// remove equal properties
						annotationProps.removeAll(xmlProps);						
						// A null removed set filters nothing, so only the XML-equal properties are
						// left out of the annotation side.
						if(removedProps != null) {
							annotationProps.removeAll(removedProps);
							// Removed properties are also dropped from the XML side, so neither
							// source can bring them back.
							xmlProps.removeAll(removedProps);
						}							
						xmlProps.addAll(annotationProps);
					} catch (MissingOptionalDataException modExc) {
						LOCATION.traceThrowableT(500, "Cannot get Annotation activation configuration for MDB ''" + getXMLBeanImpl().getBeanName() + "'.", modExc);
					}
				}
				
			} catch (MissingOptionalDataException modExc) {
				// A failure on the XML side skips the property merge entirely, so no annotation
				// properties are added.
				LOCATION.traceThrowableT(500, "Cannot get XML activation configuration for MDB ''" + getXMLBeanImpl().getBeanName() + "'.", modExc);
			}			
		} else {
			if(getAnnotationBeanImpl().hasActivationConfiguration()) {
				try {
					// The XML bean receives the annotation bean's configuration as it is.
					getXMLBeanImpl().setMsgActivationConfig(
							getAnnotationBeanImpl().getActivationConfiguration());
				} catch (MissingOptionalDataException modExc) {
					LOCATION.traceThrowableT(500, "Cannot get Annotation activation configuration for MDB ''" + getXMLBeanImpl().getBeanName() + "'.", modExc);
				}
			}
		}
	}
}
