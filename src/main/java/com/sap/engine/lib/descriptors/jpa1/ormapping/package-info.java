/**
 * The object/relational mapping descriptor (orm.xml, version 1.0 of the schema) as read by
 * JAXB: each complex type of the schema is a class, repeated elements are lists.
 */
@XmlSchema(namespace = "http://java.sun.com/xml/ns/persistence/orm", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
