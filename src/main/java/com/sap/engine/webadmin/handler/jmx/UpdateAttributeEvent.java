/*
 * Carries a request to update attributes of an MBean, naming JMXEventHandler as its handler: the
 * map constructor passes 1 (MULTIPLE) for many values, the Attribute constructor passes 0 (SINGLE)
 * for one, and the int constructor sets only the type, leaving all fields null.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.EventBase;

import java.util.HashMap;

import javax.management.Attribute;
import javax.management.ObjectName;

public class UpdateAttributeEvent extends EventBase {

	public static final int SINGLE = 0;
	public static final int MULTIPLE = 1;

	private ObjectName objectName;
	private Attribute attribute;
	private HashMap attributesValues;

	public UpdateAttributeEvent(ObjectName _objectName, HashMap _attributeValues) {
		super(1);
		objectName = _objectName;
		attributesValues = _attributeValues;
	}

	public UpdateAttributeEvent(Attribute attribute, ObjectName objectName) {
		super(0);
		this.attribute = attribute;
		this.objectName = objectName;
	}
	public UpdateAttributeEvent(int type){
		super(type);
	}

	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.jmx.JMXEventHandler";
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	public HashMap getAttributesValues() {
		return attributesValues;
	}

	public Attribute getAttribute() {
		return attribute;
	}

}
