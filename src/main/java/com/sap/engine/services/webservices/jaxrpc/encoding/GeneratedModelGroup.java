/*
 * Maps an XML Schema model group (choice, sequence or all, per the code's own case comments)
 * between Java objects and XML, in both DOM and token-stream form. The field table from _getFields
 * and the kind code from _getModelType drive every path. serialize walks the fields and appends
 * child content to the caller's parent element, while deserialize walks sibling elements from the
 * given one and fills a new result instance. The DOM reader leaves the next unread sibling in the
 * context's marker element so the enclosing reader can continue. A lazily created per-instance
 * XMLTypeMapping cache is shared by stream serialization and stream deserialization, and contains
 * tells whether an element name belongs to the group, which the sequence reader uses to choose a
 * nested group.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DGroup;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class GeneratedModelGroup extends GeneratedBase {

	/**
	 * Shared zero-length array returned by the base _getFields, so callers can loop over fields
	 * without a null check.
	 */
	private static final FieldInfo EMPTYFIELDS[] = new FieldInfo[0];
	/**
	 * Per-field type mapping slots, one per entry of _getFields, created on first request by
	 * _getFieldCache and handed to SerializationUtil and InstanceBuilder, so its contents are
	 * managed there.
	 */
	private XMLTypeMapping[] _fieldCache;
	/**
	 * Null until the first contains(String) call builds it; only names of fieldModel 1 fields are
	 * added, fieldModel 0 names are not.
	 */
	private HashSet elements = null; // only elements in this group.
	/**
	 * Filled in the same lazy step with the objectValue of each field whose fieldModel is 2 to 4,
	 * in field order, for recursive name lookups.
	 */
	private GeneratedModelGroup[] modelGroups = null; // references to nested model groups.

	/**
	 * Key passed to getStructureMetadata when an object factory is present during stream
	 * deserialization; stays null until _setMetadataID is called.
	 */
	private String ___metadataID; //	METADATA_ON_ONLY

	//  METADATA_ON_ONLY
	public void _setMetadataID(String metadataID) {
		this.___metadataID = metadataID;
	}

	//  METADATA_ON_ONLY
	public String _getTypeQName() {
		// Returns the ID stored by _setMetadataID, not a value derived from the schema type.
		return ___metadataID;
	}

	/**
	 * Synchronized so concurrent callers share one array; its size comes from whichever call runs
	 * first and later fCount values are ignored, so every caller passes _getFields().length.
	 */
	private synchronized XMLTypeMapping[] _getFieldCache(int fCount) {
		if (this._fieldCache == null) {
			this._fieldCache = new XMLTypeMapping[fCount];
		}
		return this._fieldCache;
	}

	/**
	 * These origin names return null here and are only used to fill the instantiation error in the
	 * DOM deserializer.
	 */
	protected String _d_originalUri() {
		return null;
	}

	protected String _d_originalLocalName() {
		return null;
	}

	/**
	 * The methods in this class do not consult this count; they use _getFields().length instead.
	 */
	public int _getNumberOfFields() {
		return 0;
	}

	public FieldInfo[] _getFields() {
		return EMPTYFIELDS;
	}

	/**
	 * Kind code: 2 choice, 3 sequence, 4 all, per the case comments below; the base value 0 takes
	 * the non-choice branch in serialize and matches no case in either deserialize switch or in
	 * contains.
	 */
	public int _getModelType() {
		return 0;
	}

	public String serialize(Object o,
							SOAPSerializationContext ctx)
		throws MarshalException {

		// A group has no single text form, so the String variant always throws.
		throw
			new UnsupportedOperationException("Serialization of complex content to java.lang.String is not supported.");
	}

	/**
	 * Implementation of Serilizer multiple mechanism interface method.
	 * Serializes Java object 'o' into node n placed in SOAPSerializationContext ctx.
	 *
	 * @param o   Java object to be serialized.
	 * @param n   Node where the Java object must be serialized.
	 * @param ctx SOAPSerializationContext where is placed the serialized java object.
	 * @throws MarshalException - if during serialization some exception is occured.
	 */

	public void serialize(Object o,
						  Node n,
						  SOAPSerializationContext ctx)
		throws MarshalException {

		// The mapping must also be an ExtendedTypeMapping, since it is cast below to obtain
		// ClassInfo.
		TypeMapping tm = ctx.getTypeMapping();
		if (tm == null) {
			throw new MarshalException(" Context must contain Type mapping !");
		}

		if (n.getNodeType() != Node.ELEMENT_NODE) {
			throw new MarshalException(" Element node required for serialization !");
		}

		// Group content is appended as children of this element, which is why a non-element node
		// is rejected above.
		Element rootElement = (Element) n;
		FieldInfo[] targetFields = this._getFields();
		// ClassInfo resolves the Java fields of o's class that match targetFields; every field
		// read below goes through it.
		ClassInfo classInfo = ((ExtendedTypeMapping) tm).getClassInfo(o.getClass(), null, targetFields);
		int kind = _getModelType();
		// For a choice only the first field that exists on the class and passes _checkField is
		// written, then the method returns; if none does, nothing is written and no error is
		// raised.
		if (kind == 2) { // choice
			for (int i = 0; i < targetFields.length; i++) {
				FieldInfo field = targetFields[i];
				String name = field.getFieldJavaName();
				FieldDescriptor fd = classInfo.getField(name);
				Object fieldObj = null;
				if ((fd != null) && (SerializationUtil._checkField(fd, o))) {
					fieldObj = SerializationUtil._getFieldObject(fd, o);
				} else {
					continue;
				}

				// A wildcard member copies its any content straight under the parent element.
				if (field.fieldModel == 5) {
					SerializationUtil.outputAnyToElement(fieldObj, rootElement, field);
					return;
				}

				// Repeating member: a non-null value must be a Java array and its items are
				// written by _serializeArray; a null value writes nothing.
				if (field.maxOccurs != 1) {
					if (fieldObj != null) {
						if (fieldObj.getClass().isArray()) {

							SerializationUtil._serializeArray(fieldObj, field,
																rootElement, ctx,
																o.getClass());
							return;
						} else {
							throw new MarshalException(" Field '" + name + " in " +
								o.getClass().getName() + " is not exposed as array");
						}
					} else {
						return;
					}
				}
				//If there is no field but is nillable -> set null.

				if ((fieldObj == null) && (!field.nillable)) {
					// A null single value is accepted only for nillable members, and in that case
					// the serializer below is still called with null.
					throw new MarshalException(" Field named '" + name + "' is not nillable but set to null in " +
						o.getClass().getName());
				}

				// The serializer is looked up by the Java field class together with the member's
				// schema type QName, and the multixml mechanism is requested so it can write into
				// a DOM element.
				SerializerFactory sf = tm.getSerializer(classInfo.getFieldClass(name),
													new QName(
													 field.getTypeUri(),
													 field.getTypeLocalName()
													)
				);
				if (sf == null) {
					throw new MarshalException(" No serialiser found for xmlType : " + field.getTypeLocalName() +
						" {" + field.getTypeUri() + "}");
				}
				SerializerBase sb = (SerializerBase) sf.getSerializerAs("com.sap.jaxrpc.multixml");
				// The chosen member gets its own child element named by fieldUri and
				// fieldLocalName.
				Element outElement =
					rootElement.getOwnerDocument().createElementNS(field.fieldUri, field.fieldLocalName);
				sb.serialize(fieldObj, outElement, ctx);
				rootElement.appendChild(outElement);
				return;
			}

		} else {
			// Sequence, all and the base kind write every field in declared order, so the output
			// order follows _getFields and not the Java class.
			for (int i = 0; i < targetFields.length; i++) {
				FieldInfo field = targetFields[i];
				// Earlier fields are already appended when this unchecked exception stops the
				// walk.
				if (field.isSoapArray) {
					throw new UnsupportedOperationException("SOAP Array's still not supported !");
				}

				switch (field.fieldModel) {
					case 0:
					case 1: { // element content
						String name = field.getFieldJavaName();
						Object fieldObj = null;
						// Repeating elements: the Java field must exist and hold an array; a null
						// array writes no elements and moves on to the next field without any
						// minOccurs check.
						if (field.getMaxOccurs() != 1) {
							if (classInfo.hasField(name)) {
								fieldObj = SerializationUtil._getFieldObject(classInfo, o, field.getFieldJavaName());
							} else {
								throw new MarshalException(" Field '" + name + " is required to exist in " +
									o.getClass().getName());
							}

							if (fieldObj != null) {
								if (fieldObj.getClass().isArray()) {
									SerializationUtil._serializeArray(fieldObj, field,
																		rootElement, ctx,
																		o.getClass());
									break;
								} else {
									throw new MarshalException(" Field '" + name + "' in " +
										o.getClass().getName() + " is not exposed as ArrayType must be array.");
								}
							} else {
								break;
							}

						}
						if (classInfo.hasField(name)) {

							fieldObj = SerializationUtil._getFieldObject(classInfo, o, name);

							// Null with a schema default: model 1 writes the default as text
							// inside a new child element, model 0 writes it as bare text under the
							// parent, e.g. default 5 on field x gives <x>5</x> or just 5.
							if ((fieldObj == null) && (field.defaultValue != null)) {

								if (field.fieldModel == 1) {
									Element outElement =
										rootElement.getOwnerDocument().createElementNS(field.fieldUri,
											field.fieldLocalName);
									Text textNode = rootElement.getOwnerDocument().createTextNode(field.defaultValue);
									outElement.appendChild(textNode);
									rootElement.appendChild(outElement);
								} else {
									Text textNode = rootElement.getOwnerDocument().createTextNode(field.defaultValue);
									rootElement.appendChild(textNode);
								}
								break;
							}
							// Null is an error only when the field is neither nillable nor
							// optional; a null with minOccurs 0 or nillable true still reaches the
							// serializer.
							if ((fieldObj == null) && (!field.nillable) && (field.minOccurs != 0)) {
								throw new MarshalException(" Field '" + name + "' is required not to be null in " +
									o.getClass().getName());
							}

							SerializerFactory sf = tm.getSerializer(classInfo.getFieldClass(name),
																new QName(
																 field.getTypeUri(),
																 field.getTypeLocalName()
																)
							);
							if (sf == null) {
								throw new MarshalException(" No serialiser found for xmlType : " +
									field.getTypeLocalName() + " {" + field.getTypeUri() + "}");
							}
							SerializerBase sb = (SerializerBase) sf.
								getSerializerAs("com.sap.jaxrpc.multixml");

							// An empty fieldLocalName means the value has no wrapper element and
							// is serialized straight into the parent.
							if (field.fieldLocalName.length() != 0) {
								Element outElement =
									rootElement.getOwnerDocument().createElementNS(field.fieldUri,
										field.fieldLocalName);
								sb.serialize(fieldObj, outElement, ctx);
								rootElement.appendChild(outElement);
							} else {
								sb.serialize(fieldObj, rootElement, ctx);
							}
						} else {
							// A Java class lacking the field is tolerated only for members with
							// minOccurs 0.
							if (field.getMinOccurs() != 0) {
								throw new MarshalException(" Field '" + name + "' is required to exist in " +
									o.getClass().getName());
							} else {
								// Optional field can be missing.
								break;
							}
						}
						break;
					}
					case 2:
					case 3:
					// Nested groups are written by the GeneratedModelGroup held in objectValue
					// into this same parent, so their children sit flat beside this group's; a
					// null value or missing objectValue writes nothing, but the Java field must
					// exist.
					case 4: { // nested model groups
						String name = field.getFieldJavaName();
						Object fieldObj = null;
						if (classInfo.hasField(name)) {
							fieldObj = SerializationUtil._getFieldObject(classInfo, o, field.getFieldJavaName());
						} else {
							throw new MarshalException(" Field '" + name + " is required to exist in " +
								o.getClass().getName());
						}

						if ((fieldObj != null) && (field.objectValue != null)) {
							GeneratedModelGroup mg = ((GeneratedModelGroup) field.objectValue);
							mg.serialize(fieldObj, rootElement, ctx);
						}

						break;
					}
					// Wildcards are written only when the class has the matching field; otherwise
					// the field is skipped silently.
					case 5: { // wildcard
						FieldDescriptor fd = classInfo.getField(field.fieldJavaName);
						if (fd != null) {
							Object anyObject = SerializationUtil._getFieldObject(fd, o);
							SerializationUtil.outputAnyToElement(anyObject, rootElement, field);
						}
						break;
					}

					// Unknown field models are skipped.
					default:
						break;
				}
			}

		}
	}

	public void serialize(Object o,
						  XMLTokenWriter xmlWriter,
						  SOAPSerializationContext ctx)
		throws MarshalException, IOException {

		FieldInfo[] targetFields = this._getFields();

		// The cache is sized by this group's field count and is the same array the stream
		// deserializer passes to InstanceBuilder.
		XMLTypeMapping[] fieldCache = _getFieldCache(targetFields.length);

		// GenericObject values are written from their own content by serializeGenericGroup; any
		// other object is read reflectively through ClassInfo by serializeFields, and both get the
		// same cache and model kind.
		if (o instanceof GenericObject) {
			SerializationUtil.serializeGenericGroup(
				(GenericObject) o, xmlWriter, targetFields, fieldCache, ctx, this._getModelType());
		} else {
			final ClassInfo classInfo = ctx.getExtendedTypeMapping().getClassInfo(o.getClass(), null, targetFields);
			SerializationUtil.serializeFields(o, this._getModelType(), classInfo, ctx, xmlWriter, targetFields, fieldCache);
		}
	}

	public String _getMechanismType() {
		return null;
	}

	/**
	 * Implementation of Deserilizer multiple mechanism interface method.
	 * Deserializes node n (placed in SOAPDeserializationContext) to java object.
	 *
	 * @param n           - Node to be deserialized.
	 * @param ctx         - SOAPDeserializationContext where the Node n is placed.
	 * @param resultClass - the class to wich the Node n must be deserialized.
	 * @return - deserialized java object.
	 * @throws UnmarshalException - if during deserialization some exception occur.
	 */
	public Object deserialize(Node n,
							  SOAPDeserializationContext ctx,
							  Class resultClass) throws UnmarshalException {

		// As in serialize, the mapping must exist and is later cast to ExtendedTypeMapping.
		TypeMapping tm = ctx.getTypeMapping();
		if (tm == null) {
			throw new XmlUnmarshalException("webservices_3113");
		}

		if (n.getNodeType() != Node.ELEMENT_NODE) {
			throw new XmlUnmarshalException("webservices_3114");
		}

		// n is the first element of the group's content, not a wrapper; reading advances
		// rootElement through its following siblings.
		Element rootElement = (Element) n;
		// The marker element tells the caller and nested deserializers which sibling comes next;
		// it is updated after each consumed element.
		ctx.setMarkerElement(rootElement);
		Object result;

		try {
			// resultClass needs an accessible no-argument constructor; otherwise the error carries
			// the group's origin name and namespace from _d_originalLocalName and _d_originalUri.
			result = resultClass.newInstance();
		} catch (InstantiationException e) {
			throw new XmlUnmarshalException("webservices_3112", resultClass.getName(), this._d_originalLocalName(), this._d_originalUri());
		} catch (IllegalAccessException e) {
			throw new XmlUnmarshalException("webservices_3112", resultClass.getName(), this._d_originalLocalName(), this._d_originalUri());
		}

		FieldInfo[] fields = this._getFields();
		ClassInfo classInfo = ((ExtendedTypeMapping) tm).getClassInfo(resultClass, null, fields);

		switch (this._getModelType()) { // here we must deserialize all childs...

			case 2: {// choice - one of the suplied must be serialized.

				// atLeastOne records that a wildcard or a named member was seen, elsdeser that a
				// named member consumed input; only the wildcard branch sets atLeastOne without
				// elsdeser, so anDescr is set whenever the wildcard fallback below runs.
				boolean atLeastOne = false;
				boolean elsdeser = false;
				FieldInfo anDescr = null;
				String elsLocalName = rootElement.getLocalName();
				for (int i = 0; i < fields.length; i++) {
					if (fields[i].fieldModel == 5) {
						anDescr = fields[i];
						atLeastOne = true;
					} else if (fields[i].fieldLocalName.equals(elsLocalName)) {
						// Members are picked by local name alone, without comparing namespaces; a
						// repeating member collects all adjacent same-named siblings, e.g. three
						// <item> siblings become a three-entry array, stopping at a differently
						// named element or the end.
						if (fields[i].maxOccurs != 1) { // We have array here ?
							ArrayList al = new ArrayList();
							while ((rootElement != null) && elsLocalName.equals(rootElement.getLocalName())) {
								al.add(rootElement);
								rootElement = SerializationUtil.nextElement(rootElement);
							}
							// The Java field must be an array type, and its component type drives
							// conversion of each collected element.
							Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
							if (clz.isArray()) {
								Object fArr = SerializationUtil._deserializeArray(al, fields[i],
									clz.getComponentType(), ctx);
								SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName, fArr);
							} else {
								throw new UnmarshalException(
									"All elements with maxOccurs != 1 must be declared as Arrays !");
							}
							atLeastOne = true;
							elsdeser = true;
							break;
						} else {
							// Single member: the deserializer is looked up with resultClass and
							// the member's schema type QName, then reads the current element into
							// the Java field's class.
							Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
							DeserializerFactory df =
								tm.getDeserializer(
								 resultClass, new QName(
								  fields[i].typeUri, fields[i].typeLocalName
								 )
								);
							DeserializerBase des = (DeserializerBase)
								df.getDeserializerAs("");
							Object fObj = des.deserialize(rootElement, ctx, clz);
							if ((fObj == null) && (!fields[i].nillable)) {
								throw new UnmarshalException(
									"Field '" + fields[i].fieldLocalName + "' is not nillable !");
							}
							SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName, fObj);
							// A single member consumes exactly one element, after which the scan
							// stops and the choice is complete.
							rootElement = SerializationUtil.nextElement(rootElement);
							ctx.setMarkerElement(rootElement);
							atLeastOne = true;
							elsdeser = true;
							break;
						}
					}
				}
				// Test for ANY
				if (atLeastOne && !elsdeser) {
					FieldDescriptor anyField = classInfo.getField(anDescr.fieldJavaName);
					rootElement = SerializationUtil.readAnyDom(anyField, anDescr, rootElement, ctx, result);
					ctx.setMarkerElement(rootElement);
					elsdeser = true;
				}
				// Neither a named member nor a wildcard matched, so the error names the unexpected
				// element and its parent.
				if (!elsdeser) {
					throw new XmlUnmarshalException("webservices_3118", rootElement.getLocalName(), rootElement.getNamespaceURI(), rootElement.getParentNode().getLocalName(), rootElement.getParentNode().getNamespaceURI());
				}
				break;
			}
			case 3: { // sequence - each of suplied must be serialized exactly in order ...

				// fldPnt is the first field not yet passed; each outer round tests the current
				// element against fields from fldPnt onward, and fldPnt only grows.
				int fldPnt = 0;
				while (fldPnt < fields.length) {
					String elsLocalName = rootElement.getLocalName();
					String elsUri = rootElement.getNamespaceURI();
					int i = fldPnt;
					for (; i < fields.length; i++) {
						if (fields[i].fieldModel == 5) {
							// ANY element: gather elements until the iteration of the parent is over.
							FieldInfo anDescr = fields[i];
							FieldDescriptor anyField = classInfo.getField(anDescr.fieldJavaName);
							// readAnyDom returns the element to continue with, which also becomes
							// the marker.
							rootElement = SerializationUtil.readAnyDom(anyField, anDescr, rootElement, ctx, result);
							ctx.setMarkerElement(rootElement);
							break;
						}
						if (fields[i].fieldModel == 1) {
							if (elsLocalName.equals(fields[i].fieldLocalName)) {
								// Any maxOccurs other than 1 is read as a repeating field and
								// collects all adjacent same-named siblings.
								if (fields[i].maxOccurs != 1) { // We have array here ?
									ArrayList al = new ArrayList();
									while ((rootElement != null) && elsLocalName.equals(rootElement.getLocalName())) {
										al.add(rootElement);
										rootElement = SerializationUtil.nextElement(rootElement);
									}

									Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
									Object fArr = SerializationUtil._deserializeArray(al, fields[i], clz.getComponentType(), ctx);
									SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName, fArr);
									ctx.setMarkerElement(rootElement);
								} else {
									Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
									DeserializerFactory df =
										tm.getDeserializer(
										 resultClass, new QName(
										  fields[i].typeUri, fields[i].typeLocalName
										 )
										);
									DeserializerBase des = (DeserializerBase)
										df.getDeserializerAs("");
									Object fObj = des.deserialize(rootElement, ctx, clz);
									SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName, fObj);
									rootElement = SerializationUtil.nextElement(rootElement);
									ctx.setMarkerElement(rootElement);
								}
								break;
							} else {
								// An element field that does not match the current element is
								// passed over; with a default and a Java field the default string
								// is deserialized into it, otherwise a field with minOccurs above
								// 0 is an error, e.g. fields a(min 0), b(min 1) facing <c>: a is
								// skipped, b throws.
								if ((fields[i].defaultValue != null) && classInfo.hasField(fields[i].fieldJavaName)) {
									Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
									DeserializerFactory df =
										tm.getDeserializer(
										 resultClass, new QName(
										  fields[i].typeUri, fields[i].typeLocalName
										 )
										);
									DeserializerBase des = (DeserializerBase)
										df.getDeserializerAs("");
									Object fObj = des.deserialize(fields[i].defaultValue, ctx, clz);
									SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName,
										fObj);
								} else {
									if (fields[i].getMinOccurs() > 0) {
										throw new UnmarshalException("Element '" +
											fields[i].getFieldLocalName() +
											"' must exist at least once time !");
									}
								}
							}
						} else { // Here we have something like sequence, all or choice....
							// The nested group's contains(uri, localName) decides whether the
							// current element starts that group's content.
							if (((GeneratedModelGroup) fields[i].objectValue).contains(elsUri, elsLocalName)) {
								FieldInfo field = fields[i];
								if (field.maxOccurs != 1) { // We have array here ?

									Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
									// Repeating nested group: _deserializeArrayMG reads
									// occurrences from rootElement and leaves the next unread
									// element in the marker, which is read back as the new
									// position.
									Object fArr = SerializationUtil._deserializeArrayMG(rootElement, fields[i], clz,
										ctx);
									SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName,
										fArr);
									rootElement = ctx.getMarkerElement();
									ctx.setMarkerElement(rootElement);
								} else {
									if (classInfo.hasField(field.fieldJavaName)) {
										Class clz = classInfo.getFieldClass(field.fieldJavaName);
										// Single nested group: the GeneratedModelGroup in
										// objectValue acts as the deserializer and moves the
										// marker, which becomes the new position.
										DeserializerBase des =
											((DeserializerBase)
											 field.objectValue);
										Object fObj = des.deserialize(rootElement, ctx, clz);
										SerializationUtil._setFieldObject(classInfo, result, field.fieldJavaName,
											fObj);
										rootElement = ctx.getMarkerElement();
									} else {
										if (field.minOccurs != 0) {
											throw new UnmarshalException(result.getClass().getName() +
												" must have field named " + field.fieldJavaName);
										}
									}
								}
							} else if (fields[i].getMinOccurs() > 0) {
								throw new UnmarshalException("Element '" + fields[i].getFieldLocalName() +
									"' must exist at least once time !");
							}
						}
					}
					// Running off the end of the field list without a match means the current
					// element is not part of this sequence.
					if (i == fields.length) {
						throw new UnmarshalException("Field '" + elsLocalName + "' not described in Schema type fields.");
					}
					// The matched field is passed; once the siblings run out the loop ends and the
					// remaining fields are checked below.
					fldPnt = i + 1;
					if (rootElement == null) {
						break;
					}
				}
				// Fields never reached whose minOccurs is above 0 mean the sequence content is
				// incomplete.
				for (int i = fldPnt; i < fields.length; i++) {
					if (fields[i].getMinOccurs() > 0) {
						throw new UnmarshalException("Element '" + fields[i].getFieldLocalName() +
							"' must exist at least once time !");
					}
				}
				break;
			}
			case 4: { // all - there is no order.

				// hasElementFound marks each field once, so a second element with the same name is
				// rejected; leftToload counts down, and the loop ends when all fields are read or
				// the siblings run out, without reporting fields that never appeared.
				boolean[] hasElementFound = new boolean[fields.length];
				int leftToload = fields.length;
				while ((rootElement != null) && (leftToload > 0)) {
					String elsLocalName = rootElement.getLocalName();
					boolean elementUnknown = true;
					for (int i = 0; i < fields.length; i++) {
						if (fields[i].fieldLocalName.equals(elsLocalName)) {
							if (hasElementFound[i]) {
								throw new UnmarshalException(
									"Element in xs:all appears twice and is indistinguishable!");
							}
							hasElementFound[i] = true;

							// Only plain element fields (model 1) may appear here; a repeating one
							// still gathers adjacent same-named siblings into an array.
							if (fields[i].fieldModel == 1) {
								if (fields[i].maxOccurs != 1) { // We have array here ?
									ArrayList al = new ArrayList();
									while ((rootElement != null) && elsLocalName.equals(rootElement.getLocalName())) {
										al.add(rootElement);
										rootElement = SerializationUtil.nextElement(rootElement);
									}

									Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
									Object fArr = SerializationUtil._deserializeArray(al, fields[i], clz.getComponentType(), ctx);
									SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName,
										fArr);
									ctx.setMarkerElement(rootElement);
								} else {
									Class clz = classInfo.getFieldClass(fields[i].fieldJavaName);
									DeserializerFactory df =
										tm.getDeserializer(
										 resultClass, new QName(
										  fields[i].typeUri, fields[i].typeLocalName
										 )
										);
									DeserializerBase des = (DeserializerBase)
										df.getDeserializerAs("");
									Object fObj = des.deserialize(rootElement, ctx, clz);
									SerializationUtil._setFieldObject(classInfo, result, fields[i].fieldJavaName, fObj);
									rootElement = SerializationUtil.nextElement(rootElement);
									ctx.setMarkerElement(rootElement);
								}
							} else {
								throw new UnmarshalException("In xs:all only elements can appear !");
							}
							elementUnknown = false;
							leftToload--;
							break;
						}
					}
					// An element matching no field name stops deserialization.
					if (elementUnknown) {
						throw new UnmarshalException("Element with name '" + elsLocalName +
							"' not described in complex type !");
					}
				}
			}
		}

		// The marker ends on the first element after the group's content, or null when the
		// siblings are exhausted, so the caller resumes there.
		ctx.setMarkerElement(rootElement);

		return result;
	}

	/**
	 * Deserialization method for class which can't be serialized to DOM (no XML representation
	 * implemented for them.
	 *
	 * @param xmlReader   - instance of XMLTokenReader where the XML representation of the object
	 *                    is exposed.
	 * @param ctx         - SOAPDeserialization context.
	 * @param resultClass - Class of object that we want to deserialize.
	 * @return - The deserialized target object.
	 * @throws UnmarshalException - when some error occur during deserialization.
	 */
	public Object deserialize(XMLTokenReader xmlReader, SOAPDeserializationContext ctx, Class resultClass) throws UnmarshalException {
		// The reader must be in state 1 on entry; any other state is rejected before an instance
		// is made.
		if (xmlReader.getState() != 1) {
			throw new UnmarshalException("Incorrect state !");
		}
		Object result = null;
		// With an object factory the result is a group instance built from metadata looked up by
		// ___metadataID, so _setMetadataID must have been called; otherwise resultClass is
		// instantiated reflectively.
		if (ctx.getObjectFactory() != null) {
			DGroup complexTypeMD =
				(DGroup) ((TypeMappingImpl) ctx.getExtendedTypeMapping()).getStructureMetadata(___metadataID);
			result = ctx.getObjectFactory().createGroupInstance(complexTypeMD);
		} else {
			try {
				result = resultClass.newInstance();
			} catch (Exception ex) {
				throw new UnmarshalException(" Can not create instance of result class " + resultClass.getName());
			}
		}
		FieldInfo[] targetFields = this._getFields();
		SOAPDeserializationState mappingState = null;

		// InstanceBuilder reads the group content from the reader into result, using the model
		// kind and the shared field cache.
		InstanceBuilder ib = InstanceBuilder.getInstanceBuilder(result, null, targetFields, ctx, this._getModelType(), _getFieldCache(targetFields.length) );
		ib.readContent(xmlReader);

		// When the builder cannot finish, its SOAPDeserializationState is returned in place of the
		// object, so callers must check the returned type; returnInstanceBuilder is called only on
		// the completed path.
		if (!ib.isCompleted()) { // delayed deserialization will occur

			mappingState = ib.getState();

			return mappingState;

		} else {
			InstanceBuilder.returnInstanceBuilder(ib);

			if (mappingState != null) {
				mappingState.setInstance(result);
				mappingState.doneReading();
			}

			return result;
		}
	}

	/**
	 * Deserialization method for class which can't be serialized to DOM (no XML representation
	 * implemented for them.
	 *
	 * @param str       - String representation of the of Java type to be deserialized.
	 * @param ctx       - SOAPDeserialization context.
	 * @param resultClass - Class of object that we want to deserialize.
	 * @return - The deserialized target object.
	 * @throws UnmarshalException - when some error occur during deserialization.
	 */
	public Object deserialize(String str, SOAPDeserializationContext ctx, Class resultClass) throws UnmarshalException {
		// Group content has no string form here; null is returned for any input.
		return null;
	}

	/**
	 * Returns the group type of this model group.
	 *
	 * @return 0 at all cases in this implementation.
	 */
	public int getGroupType() {
		// Reports 0 regardless of _getModelType.
		return 0;
	}

	public boolean contains(String uri, String localName) {
		// Dispatches on the model kind to the SerializationUtil check for sequence, choice or all;
		// for kind 0 or any other code the answer is false.
		switch (_getModelType()) {
			case 3: { // Sequence
				return SerializationUtil.checkSequence(uri, localName, this);
			}
			case 2: { // Choice
				return SerializationUtil.checkChoice(uri, localName, this);
			}
			case 4: { // All
				return SerializationUtil.checkAll(uri, localName, this);
			}
		}
		return false;
	}

	/**
	 * Checks whether an element with the given local name is declared in this model group
	 * or in one of its nested model groups.
	 *
	 * @param localName - local name of the element to look for.
	 * @return - true if the group contains a wildcard or the element is declared in this
	 * model group or a nested one. False in any other case.
	 */
	public boolean contains(String localName) {

		FieldInfo[] fields = this._getFields();
		for (int i = 0; i < fields.length; i++) {
			// A wildcard accepts any name, so the lookup returns before the lazy tables are built.
			if (fields[i].fieldModel == 5) {
				return true;
			}
		}

		// element names and nested groups are collected lazily on first use
		synchronized(this) {
			// Built once under the instance lock; counting first sizes modelGroups exactly, e.g.
			// fields of models 1, 3, 1, 2 give two names in elements and a two-entry modelGroups.
			if (elements == null) {
				elements = new HashSet();
				int mgCount = 0;
				fields = this._getFields();
				for (int i = 0; i < fields.length; i++) {
					if (fields[i].fieldModel == 1) {
						elements.add(fields[i].fieldLocalName);
					}
					if ((fields[i].fieldModel > 1) && (fields[i].fieldModel < 5)) {
						mgCount++;
					}
				}

				modelGroups = new GeneratedModelGroup[mgCount];
				mgCount = 0;
				for (int i = 0; i < fields.length; i++) {
					if ((fields[i].fieldModel > 1) && (fields[i].fieldModel < 5)) {
						modelGroups[mgCount] = (GeneratedModelGroup) fields[i].objectValue;
						mgCount++;
					}
				}
			}
		}

		if (elements.contains(localName)) {
			return true;
		}

		// Nested groups are searched recursively by local name only, depth first in field order.
		for (int i = 0; i < modelGroups.length; i++) {
			if (modelGroups[i].contains(localName)) {
				return true;
			}
		}

		return false;

	}
}
