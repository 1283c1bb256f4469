/*
 * Builds a message-driven bean model element from its class annotation. The inherited common
 * processing runs first. Then the annotation's messageListenerInterface, description and
 * activationConfig members are copied onto the bean. Each activation-config entry becomes a
 * property owned by one shared config, and a destinationType entry also sets the bean's
 * destination type. The superclass warnings are collected and returned, and this builder adds none
 * of its own.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.MsgActivationConfigImpl;
import com.sap.engine.services.ejb3.model.impl.MsgActivationPropertyImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @stereotype builder
 */
public class MessageBeanBuilder extends BeanCommonBuilder {

	/**
	 * Stays null when the ClassInfo constructor is used, which makes process return right after
	 * the superclass step.
	 */
	private AnnotationRecord msgAnnotation;

	public MessageBeanBuilder(AnnotationRecord annotation, ModelElement parent,
			ReadResult metadata) {
		super((ClassInfo) annotation.getOwner(), annotation, parent, metadata);
		msgAnnotation = annotation;
	}

	public MessageBeanBuilder(ClassInfo beanType, ModelElement parent,
			ReadResult metadata) {
		super(beanType, null, parent, metadata);
	}

	public MessageBeanImpl getMessageBean() {
		return (MessageBeanImpl) super.getBuiltModelElement();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List process() throws ModelException {
		List warnings = new ArrayList();
		// The superclass step runs before the setters below, which all write onto the element
		// returned by getBuiltModelElement.
		warnings.addAll(super.process());

		Map msgAnnotationMembers = null;
		if (msgAnnotation != null) {
			msgAnnotationMembers = msgAnnotation.getNamedMembersMap();
		}
		// If there is no annotation, or it has no explicit members, only the superclass result is
		// returned.
		if ((msgAnnotationMembers == null) || (msgAnnotationMembers.isEmpty())) {
			return warnings;
		}
		AnnotationRecord.NamedMember MessageListenerInterface = (AnnotationRecord.NamedMember) msgAnnotationMembers
				.get("messageListenerInterface");
		if (MessageListenerInterface != null) {
			getMessageBean().setMessagingType(
					MessageListenerInterface.getStringValue());
		}

		AnnotationRecord.NamedMember descriptionMember = (AnnotationRecord.NamedMember) msgAnnotationMembers
				.get("description");
		// Kept in a local because the same text is also given to the activation config built
		// below. It stays null when the member is absent.
		String description = null;
		if (descriptionMember != null) {
			description = descriptionMember.getStringValue();
			getMessageBean().setDescription(description);
		}
		AnnotationRecord.NamedMember activationConfig = (AnnotationRecord.NamedMember) msgAnnotationMembers
				.get("activationConfig");

		if (activationConfig == null) {
			return warnings;
		}
		AnnotationRecord.Member[] props = activationConfig.getMemberArrayValue();
		// An activationConfig member without an array value ends processing without creating any
		// config.
		if (props == null) {
			return warnings;
		}

		MsgActivationConfigImpl msgActivationConfig = new MsgActivationConfigImpl(getMessageBean(), description, getMessageBean());
		ArrayList activationConfigProperties = new ArrayList();

		// Each element is a nested annotation whose propertyName and propertyValue members are
		// read directly. For example, propertyName destinationType with value javax.jms.Queue adds
		// a property and also calls setDestinationType with javax.jms.Queue.
		for (int i = 0; i < props.length; i++) {
			AnnotationRecord currentProp = props[i].getAnnotationValue();
			String propertyName = currentProp.getMember("propertyName")
					.getStringValue();
			String propertyValue = currentProp.getMember("propertyValue")
					.getStringValue();

			activationConfigProperties.add(new MsgActivationPropertyImpl(
					msgActivationConfig, msgActivationConfig, propertyName,
					propertyValue));

			if (propertyName.equals("destinationType")) {
				getMessageBean().setDestinationType(propertyValue);
			}
			

		}

		// The list is attached only after the loop, and the bean gets the config last, so an empty
		// array still yields a config with no properties.
		msgActivationConfig.setActivationConfigProperties(activationConfigProperties);
		getMessageBean().setMsgActivationConfig(msgActivationConfig);

		return warnings;
	}

}
