package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.xml.dom.DocumentImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.espbase.client.dynamic.content.GenericObject;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.engine.services.webservices.jaxrpc.util.DocumentPool;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.UnmarshalException;
import java.util.ArrayList;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * As an InstanceCreator, this builder is what every SOAPDeserializationState it owns is told about
 * through setInstanceCreator.
 */
public final class InstanceBuilder implements InstanceCreator
{
	/**
	 * Object being filled; whenever classInfo is null the code casts it to GenericObject, so in
	 * that case it must be one.
	 */
	private Object resultObject;
	/**
	 * Null selects the GenericObject path in every reader; otherwise writes go through the
	 * FieldDescriptor found by each field's fieldJavaName.
	 */
	private ClassInfo classInfo;
	private FieldInfo[] fields;
	/**
	 * Content model used by readContent: 0 simple, 2 choice, 3 sequence, 4 all. The generic
	 * writers and setArrays also test for 2 to store values as a CHOICE_FIELD/CHOICE_VALUE pair.
	 */
	private int type;
	private SOAPDeserializationContext context;
	private SOAPDeserializationState state;
	/**
	 * False while any value is still pending; set back to true when unloaded reaches zero.
	 */
	private boolean completed;
	/**
	 * Number of values registered on an incomplete child state and not yet delivered; each
	 * registration adds one, each _setFieldObject(content, index, subindex) call removes one.
	 */
	private int unloaded;
	/**
	 * Maps a field index to the ArrayList collecting the items of a field whose maxOccurs is not
	 * 1; setArrays turns each list into a typed array.
	 */
	private HashMapIntObject arrays;
	/**
	 * Per-field flags used only by readAll, both to reject a second occurrence and to find fields
	 * that still need defaults.
	 */
	private boolean[] foundMarker;
	/**
	 * One-element argument array reused for every setter call in _setFieldObject, so no array is
	 * allocated per write.
	 */
	private Object[] oarr = new Object[1];
	/**
	 * Cache indexed like fields and supplied by the caller; an empty slot is filled from
	 * context.getDeserializerAll on first use, so builders sharing the array skip that lookup
	 * afterwards.
	 */
	private XMLTypeMapping[] fCache;
	
	// pool of reusable builders
	private static int cacheSize = 20;
	/**
	 * Stack of idle builders. cacheCount is the number of occupied slots from the bottom, and it
	 * changes only inside the synchronized static methods.
	 */
	private static InstanceBuilder[] cache = new InstanceBuilder[cacheSize];
	private static int cacheCount = 0;
	
	// pool of reusable lists for collecting array content
	private static ArrayList[] arrcache = new ArrayList[20];
	/**
	 * Stack of idle lists, handled like the builder pool but guarded by the same class lock.
	 */
	private static int arrCount = 0;
	
	/**
	 * Pops the most recently returned list, or creates one when the pool is empty.
	 */
	public final static synchronized ArrayList getArrayList() { 
		if (arrCount == 0) { 
			return new ArrayList();
		} 
		arrCount--; 
		return arrcache[arrCount];
	}
	
	/**
	 * Empties the list before pooling it; once 20 lists are pooled, further ones are simply not
	 * kept.
	 */
	public final static synchronized void returnArrayList(ArrayList list) {
		if (arrCount < arrcache.length) {
			list.clear();
			arrcache[arrCount] = list;
			arrCount++;
		}		
	}

	/**
	 * Shared setup for the public constructors. The arrays map is created only here, so a reused
	 * builder keeps its map and relies on returnInstanceBuilder to clear it.
	 */
	private InstanceBuilder(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache) {
		this.resultObject	= resultObject;
		this.fields 		= fields;
		this.context 		= context;
		this.state 			= null;
		this.type 			= type;
		this.completed 		= true;
		this.arrays 		= new HashMapIntObject();
		this.fCache			= fCache;
	}
	
	public InstanceBuilder(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache, ClassInfo clInfo) {
		this(resultObject, fields, context, type, fCache);
		this.classInfo = clInfo;
	}
	
	/**
	 * Looks classInfo up from the extended type mapping by the result's class, attributes and
	 * fields. For a GenericObject result it stays null, which routes every read to the generic
	 * path.
	 */
	public InstanceBuilder(Object resultObject, AttributeInfo[] atts, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache) {
		this(resultObject, fields, context, type, fCache);
		if(!(resultObject instanceof GenericObject)) {
			this.classInfo = context.getExtendedTypeMapping().getClassInfo(resultObject.getClass(), atts, fields);
		}
	}
	
	/**
	 * Re-targets a pooled builder. Unlike the constructor it does not touch arrays, unloaded or
	 * foundMarker.
	 */
	private void init(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache) {
		this.resultObject	= resultObject;
		this.fields 		= fields;
		this.context 		= context;
		this.state 			= null;
		this.type 			= type;
		this.completed 		= true;
		this.fCache			= fCache;
	}
	
	public void init(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache, ClassInfo clInfo) {
		init(resultObject, fields, context, type, fCache);
		this.classInfo = clInfo;
	}
	
	public void init(Object resultObject, AttributeInfo[] atts, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache) {
		init(resultObject, fields, context, type, fCache);
		if(!(resultObject instanceof GenericObject)) {
			this.classInfo = context.getExtendedTypeMapping().getClassInfo(resultObject.getClass(), atts, fields);
		}
	}
	
	/**
	 * Reuses the builder on top of the pool after re-initialising it, or constructs one when the
	 * pool is empty; synchronized with returnInstanceBuilder so that the stack index stays
	 * consistent.
	 */
	public final static synchronized InstanceBuilder getInstanceBuilder(Object resultObject, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache, ClassInfo clInfo) {
		if (cacheCount == 0) {
			return new InstanceBuilder(resultObject, fields, context, type, fCache, clInfo);
		}		
		cacheCount--;
		InstanceBuilder ib = cache[cacheCount];
		ib.init(resultObject, fields, context, type, fCache, clInfo);
		return ib;		
	}	

	/**
	 * Same pooling as above, but classInfo is derived from the attributes and fields as in the
	 * matching constructor.
	 */
	public final static synchronized InstanceBuilder getInstanceBuilder(Object resultObject, AttributeInfo[] atts, FieldInfo[] fields, SOAPDeserializationContext context, int type, XMLTypeMapping[] fCache) {
		if (cacheCount == 0) {
			return new InstanceBuilder(resultObject, atts, fields, context, type, fCache);
		}		
		cacheCount--;
		InstanceBuilder ib = cache[cacheCount];
		ib.init(resultObject, atts, fields, context, type, fCache); 	
		return ib;
	}
	
	/**
	 * Prints how many builders are currently idle in the pool.
	 */
	public final static void printStat() {
		System.out.println(cacheCount);
	}
	
	/**
	 * Drops every reference the builder holds so that a pooled builder keeps no result, context,
	 * cache or lists alive, then pushes it. Once 20 builders are pooled, further ones are not
	 * kept.
	 */
	public final static synchronized void returnInstanceBuilder(InstanceBuilder ib) {
		if (cacheCount < cacheSize) {
			ib.resultObject = null;
			ib.classInfo = null;
			ib.fields = null;
			ib.context = null;
			ib.state = null;
			ib.arrays.clear();
			ib.fCache = null;
			cache[cacheCount] = ib;
			ib.oarr[0] = null;
			cacheCount++;
		}
	}
	
	public Object getResultObject() {
		return resultObject;
	}
	
	public SOAPDeserializationState getState() {
		return state;
	}
	
	/**
	 * The state is told about this builder before it is stored; a null argument fails with
	 * NullPointerException on the first line.
	 */
	public void setState(SOAPDeserializationState state) {
		state.setInstanceCreator(this);
		this.state = state;
	}
	
	/**
	 * Converts each collected list into an array, writes it to its field and returns the list to
	 * the pool. For GenericObject results the component class is GenericObject for group fields
	 * (models 2, 3, 4) and otherwise the default Java class of the field's type QName. For beans
	 * it is the component type of the descriptor's declared field type.
	 */
	private final void setArrays() throws UnmarshalException {		
		int[] keys = arrays.getAllKeys();			
		for(int i=0; i<keys.length; i++) {
			FieldInfo field = fields[keys[i]];
			Class javaClass;
			if (classInfo == null) {
				if(field.fieldModel == 4 || field.fieldModel == 2 || field.fieldModel == 3) {
					javaClass = GenericObject.class;
				} else {
					javaClass = context.getExtendedTypeMapping().getDefaultJavaClass(field.getTypeQName());
				}
				ArrayList arr = (ArrayList)arrays.get(keys[i]);				
				// Array.set unwraps boxed values when javaClass is primitive, and a null item in
				// such an array makes it throw IllegalArgumentException.
				Object resultArr = Array.newInstance(javaClass, arr.size());	
				for(int j=0; j<arr.size(); j++) {
					Array.set(resultArr, j, arr.get(j));
				}
				// In a choice the array is stored as the chosen alternative: CHOICE_FIELD names
				// the field and CHOICE_VALUE holds the array.
				if(type == 2) {
					((GenericObject)resultObject)._setField(GenericObject.CHOICE_FIELD, field.getFieldQName());
					((GenericObject)resultObject)._setField(GenericObject.CHOICE_VALUE, resultArr);
				} else {
					// Wildcard fields (model 5) are stored under ANY_FIELD instead of their own
					// QName.
					QName f = (field.fieldModel == 5) ? GenericObject.ANY_FIELD : field.getFieldQName();					
					((GenericObject)resultObject)._setField(f, resultArr);				
				}
				// The items have already been copied, and returnArrayList empties the list before
				// pooling it.
				returnArrayList(arr);
			} else {				
				FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
				javaClass = descriptor.getFieldType();
				// The readers that fill arrays reject field types that are not arrays with
				// webservices_3132, so this yields the item class.
				javaClass = javaClass.getComponentType();
				ArrayList arr = (ArrayList)arrays.get(keys[i]);
				Object resultArr = Array.newInstance(javaClass, arr.size());
				for(int j=0; j<arr.size(); j++) {
					Array.set(resultArr, j, arr.get(j));
				}																
				_setFieldObject(descriptor, resultArr);
				returnArrayList(arr);
			}
		}
	}
	
	/**
	 * Writes content directly into the descriptor's Field when it has one, and otherwise calls its
	 * write method. With neither, a local NoSuchFieldException is raised. That exception and the
	 * reflection failures are all rethrown as XmlUnmarshalException carrying the class and member
	 * names.
	 */
	private final void _setFieldObject(FieldDescriptor field, Object content) throws UnmarshalException {
		Field f = field.getDataField();
		Method m = field.getWriteMethod();
		try {
			if(f != null) {
				f.set(resultObject, content);
			} else if(m != null) {			
				oarr[0] = content;
				m.invoke(resultObject, oarr);
			} else {
				throw new NoSuchFieldException("No write approach to field " + field.getName());
			}
		} catch (NoSuchFieldException e) {
			throw new XmlUnmarshalException("webservices_3102", resultObject.getClass().getName(), field.getName(), field.getFieldType().getName());
		} catch (SecurityException e) {
			throw new XmlUnmarshalException("webservices_3100", (m != null) ? m.getName() : field.getName(), resultObject.getClass().getName());
		} catch (IllegalAccessException e) {
			throw new XmlUnmarshalException("webservices_3100", (m != null) ? m.getName() : field.getName(), resultObject.getClass().getName());
		} catch (IllegalArgumentException e) {
			throw new XmlUnmarshalException("webservices_3101", e, (m != null) ? m.getName() : field.getName(), resultObject.getClass().getName(), e.getClass().getName());
		} catch (InvocationTargetException e) {
			// m is non-null here, because only Method.invoke throws InvocationTargetException.
			throw new XmlUnmarshalException("webservices_3101", e, m.getName(), resultObject.getClass().getName(), e.getClass().getName());
		}
	}
	
	/**
	 * Receives a value that was still pending when its element was read. A subindex of -1 marks a
	 * single-valued field that is written at once; any other subindex is the list position
	 * reserved with a null placeholder. Example: a repeated field with three items whose second
	 * item was pending has the list [a, null, c] and unloaded 1. A call with subindex 1 replaces
	 * the null, unloaded drops to 0, and setArrays builds the array.
	 */
	public final void _setFieldObject(Object content, int index, int subindex) throws UnmarshalException {		
		if (subindex == -1) {
			if (classInfo == null) {
				// In a choice the late value becomes the chosen alternative, in the same form the
				// readers use.
				if (type == 2) {
					((GenericObject)resultObject)._setField(GenericObject.CHOICE_FIELD, fields[index].getFieldQName());
					((GenericObject)resultObject)._setField(GenericObject.CHOICE_VALUE, content);
				} else {
					((GenericObject)resultObject)._setField(fields[index].getFieldQName(), content);
				}
			} else {
				SerializationUtil._setFieldObject(classInfo.getField(fields[index].fieldJavaName), resultObject, content);
			}
			// The last pending value completes the object; only then can the lists become arrays,
			// because earlier they still hold placeholders.
			unloaded--;
			if (unloaded == 0) {			
				setArrays();
				completed = true;	
			}
		} else {
			ArrayList arr = (ArrayList)arrays.get(index);
			arr.set(subindex, content);
			unloaded--;
			if (unloaded == 0) {
				setArrays();
				completed = true;
			}		
		}
	}
	
	/**
	 * Handles simple content, which is read only when there is exactly one field. With any other
	 * field count nothing is consumed and completion is reported. The value goes to SIMPLE_FIELD
	 * for a GenericObject, or through the single descriptor for a bean; a bean without that
	 * descriptor leaves the content unread.
	 */
	private boolean readSimple(XMLTokenReader reader) throws UnmarshalException {
		completed = true;
		if(fields.length == 1) {	
			if(classInfo == null) {
				if (fCache[0] == null) {
					fCache[0] = context.getDeserializerAll(fields[0].getTypeQName());	
				}
				DeserializerBase deserializer = fCache[0].getDefaultDeserializer();
				Class javaClass = SerializationUtil.getJavaClass(fields[0].getTypeJavaName());
				Object content = deserializer.deserialize(reader, context, javaClass);
				((GenericObject)resultObject)._setField(GenericObject.SIMPLE_FIELD, content);	
			} else {		
				FieldDescriptor descriptor = classInfo.getField(fields[0].fieldJavaName);							
				if(descriptor != null) {
					Class javaClass = descriptor.getFieldType();					
					if (fCache[0] == null) {
						fCache[0] = context.getDeserializerAll(fields[0].getTypeQName());	
					}
					
					DeserializerBase deserializer;
					deserializer = fCache[0].getDefaultDeserializer();
					boolean formulaUse = false;
					// When the context carries a FormulaUse property, ParentField and
					// ParentInstance tell the deserializer which field and instance it is filling.
					// Both are removed right after the call so they do not carry over to the next
					// field.
					if(context.getProperty("FormulaUse") != null){
						context.setProperty("ParentField", fields[0].fieldJavaName);
						context.setProperty("ParentInstance", resultObject);
						formulaUse = true;
					}
					Object content = deserializer.deserialize(reader, context, javaClass);
					if(formulaUse){
						context.removeProperty("ParentInstance");
						context.removeProperty("ParentField");		
					}			
					_setFieldObject(descriptor, content);
				}
			}
		}
		return completed;
	}
	
	/**
	 * Reads exactly one alternative of a choice, first skipping character data before the element.
	 */
	private boolean readChoice(XMLTokenReader reader) throws UnmarshalException {
		completed = true;
		try {
			reader.passChars();
		} catch (ParserException e) {
			throw new XmlUnmarshalException("webservices_3125", e);
		}
		// No child element is present; that is allowed only when some alternative may be absent,
		// and otherwise webservices_3122 reports the missing choice.
		if(reader.getState() != 1) {
			if(isOptionalChoiceGroup(fields)) {
				return completed;
			} else {
				throw new XmlUnmarshalException("webservices_3122", "http://www.w3.org/2001/XMLSchema", "choice(construct)");			
			}
		}
		String localName = reader.getLocalName();
		String uri = reader.getURI();
		boolean processed = false;
		int anyIndex = -1;
		// The first field that matches wins and ends the scan. Plain elements (model 1) match on
		// local name only, and groups match on namespace URI and local name. A wildcard field
		// (model 5) is only remembered; it is used when nothing else matched, and the last
		// wildcard in the list then takes the element.
		for(int i=0; i<fields.length; i++) {
			if(fields[i].fieldModel == 1 && localName.equals(fields[i].fieldLocalName)) {
				readElement(i, reader);
				processed = true;
				break;
			} else if(fields[i].fieldModel == 3 && ((GeneratedModelGroup)fields[i].objectValue).contains(uri, localName)) {
				readModelGroup(i, reader);
				processed = true;
				break;
			} else if(fields[i].fieldModel == 2 && ((GeneratedModelGroup)fields[i].objectValue).contains(uri, localName)) {
				readModelGroup(i, reader);
				processed = true;
				break;
			} else if(fields[i].fieldModel == 4 && ((GeneratedModelGroup)fields[i].objectValue).contains(uri, localName)) {
				readModelGroup(i, reader);
				processed = true;
				break;
			} else if(fields[i].fieldModel == 5) {
				anyIndex = i;
			}
		}
		if(anyIndex >= 0 && !processed) {
			readAny(anyIndex, reader);
			processed = true;
		}
		// An element that no alternative accepts, with no wildcard to fall back on, fails with
		// webservices_3142.
		if(!processed) {
			throw new XmlUnmarshalException("webservices_3142", localName.toString(), reader.getParentElement());
		}
		return completed;
	}
	
	/**
	 * Decides whether a nested group may be absent: model 2 uses the choice rule, and every other
	 * model uses the all-members rule.
	 */
	private boolean isOptionalGroup(FieldInfo f) {
		GeneratedModelGroup gm = (GeneratedModelGroup)f.objectValue;		
		return isOptionalGroup(gm._getFields(), f.getFieldModel());
	}
	
	private boolean isOptionalGroup(FieldInfo[] fields, int fieldModel){
		if(fieldModel == 2) {
			return isOptionalChoiceGroup(fields);
		} else {
			return isOptionalGroup(fields);
		}
	}
	
	/**
	 * True when every member may be absent, either through minOccurs 0 or as a nested group
	 * (models 2, 3, 4) that is itself optional. Example: members with minOccurs 0 and 1 give
	 * false, unless the second member is an optional nested group.
	 */
	private boolean isOptionalGroup(FieldInfo[] fields){
		for(int i=0; i<fields.length; i++) {
			FieldInfo f = fields[i];
			if(f.getMinOccurs() == 0) {
				continue;
			}
			int fieldModel = f.getFieldModel();
			if(fieldModel == 2 || fieldModel == 4 || fieldModel == 3) {
				if(isOptionalGroup(f)) {
					continue;
				}
			}			
			return false;
		}
		return true;
	}
	
	/**
	 * A choice may be absent when it has no alternatives, or when any one alternative may be
	 * absent through minOccurs 0 or as an optional nested group.
	 */
	private boolean isOptionalChoiceGroup(FieldInfo[] fields){
		if(fields.length == 0) {
			return true;
		}
		
		for(int i=0; i<fields.length; i++) {
			FieldInfo f = fields[i];
			int fieldModel = f.getFieldModel();
			if(f.getMinOccurs() == 0) {
				return true;
			}
			if(fieldModel == 2 || fieldModel == 4 || fieldModel == 3) {
				if(isOptionalGroup(f)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Resolves the Java type for a wildcard field. For beans it comes from the descriptor; a bean
	 * without a descriptor is skipped when the field is optional and handed to the
	 * missing-property helper when it is required. Generic results use the field's type Java name.
	 */
	private void readAny(int i, XMLTokenReader reader) throws UnmarshalException {
		FieldInfo field = fields[i];		
		if(classInfo != null) {
			FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
			if(descriptor != null) {			
				readAny(field, i, descriptor.getFieldType(), reader, descriptor, false);
			} else if(field.minOccurs != 0 ) {
				SerializationUtil._throwMissingPropertyException(context, resultObject.getClass().getName(), field, classInfo);				
			}		
		} else {
			readAny(field, i, SerializationUtil.getJavaClass(field.getTypeJavaName()), reader, null, true);
		}
	}
	
	/**
	 * A repeated wildcard takes every following element, whatever its name, until the reader
	 * leaves state 1, and collects them in a pooled list stored under i; the declared type must be
	 * an array. A single wildcard reads exactly one element and writes it under ANY_FIELD or
	 * through the descriptor.
	 */
	private void readAny(FieldInfo field, int i, Class javaClass, XMLTokenReader reader, FieldDescriptor descriptor, boolean generic) throws UnmarshalException {
		try {
			if(field.maxOccurs != 1) {
				ArrayList arr = getArrayList();
				arrays.put(i, arr);					
				if(!javaClass.isArray()) {
					throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());				
				}				
				Class javaClass1 = javaClass.getComponentType();				
				while (reader.getState() == 1) {										
					Object content = createWildcardContent(javaClass1, reader);
					arr.add(content);					
				}					
			} else {
				Object content = createWildcardContent(javaClass, reader);
				if(generic) {
					((GenericObject)resultObject)._setField(GenericObject.ANY_FIELD, content);						
				} else {
					_setFieldObject(descriptor, content);
				}
			}		
		} catch (ParserException parserExc) {		
			throw new XmlUnmarshalException("webservices_3125", parserExc);
		}
	}
	
	/**
	 * Picks the owner document for a wildcard. It is a pooled SOAP 1.1 document for SOAPElement
	 * targets, a new DocumentImpl for other DOM Element targets, and null otherwise or when the
	 * pool throws. SOAPElement is tested first because in SAAJ it extends org.w3c.dom.Element.
	 */
	private Document createWildcardDocument(Class javaClass) {		
		if (SOAPElement.class.isAssignableFrom(javaClass)) {
			try {
				return DocumentPool.getSOAP11Document();
			} catch (SOAPException e) {
				return null;
			}
		} else if (Element.class.isAssignableFrom(javaClass)) {
			return new DocumentImpl();
		}
		return null;
	}
	
	/**
	 * Builds the current element as a DOM subtree owned by that document. When the document is a
	 * SOAPPart but the reader returned plain DOM, the subtree is converted to a SOAPElement, and
	 * the pooled document is handed back afterwards. With no document the content stays null, but
	 * the reader is still advanced with next and passChars.
	 */
	private Object createWildcardContent(Class javaClass, XMLTokenReader reader) throws ParserException {
		Document doc = createWildcardDocument(javaClass);		
		Object content = null;
		if (doc != null) {
			content = reader.getDOMRepresentation(doc);
			if ((!(content instanceof SOAPElement)) && (doc instanceof SOAPPart)) {
				content = SerializationUtil.convertDomToSoap((Element)content, doc);
			}
			if (doc instanceof SOAPPart) {
				DocumentPool.returnSOAP11Document(doc);	
			}
		}
		reader.next();
		reader.passChars();
		return content;
	}
	
	/**
	 * Adds one wildcard element per call, for readAll, where wildcard elements can be interleaved
	 * with named ones. A repeated field reuses the list already stored under i, so items from
	 * separate calls accumulate. This method reads through classInfo directly and does nothing
	 * when the field has no descriptor.
	 */
	private void appendAny(int i, XMLTokenReader reader) throws UnmarshalException {
		FieldInfo field = fields[i];
		FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);	
		try {
			if(field.maxOccurs != 1) {
				if(descriptor != null) {
					ArrayList arr = (ArrayList)arrays.get(i);	
					if(arr == null) {
						arr = getArrayList();
					}
					arrays.put(i, arr);				
					Class javaClass = descriptor.getFieldType();
					if(!javaClass.isArray()) {
						throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());				
					}				
					Class javaClass1 = javaClass.getComponentType();
					Object content = null;
					if(Element.class.isAssignableFrom(javaClass1)) {
						content = reader.getDOMRepresentation(createWildcardDocument(javaClass1));
					} else {
						content = reader.getDOMRepresentation(createWildcardDocument(javaClass1));
					}
					reader.next();
					reader.passChars();	
					arr.add(content);		
				}
			} else {
				if(descriptor != null) {
					Class javaClass = descriptor.getFieldType();				
					Object content = null;
					if(Element.class.isAssignableFrom(javaClass)) {
						content = reader.getDOMRepresentation(createWildcardDocument(javaClass));
					} else {
						content = reader.getDOMRepresentation(createWildcardDocument(javaClass));
					}
					reader.next();
					reader.passChars();	
					_setFieldObject(descriptor, content);
				}
			}
		} catch (ParserException p) {
			throw new XmlUnmarshalException("webservices_3125", p);
		}
	}
	
	/**
	 * Reads the element or elements for field j with the cached deserializer, moving the reader on
	 * after each one with next and passChars. A non-empty defaultValue is exposed to the
	 * deserializer as the context property defaultValue while it runs. A null result is accepted
	 * only for nillable fields; bean single values are also accepted in an encoded context.
	 * Results still pending are registered under (j, list position) or (j, -1) and counted in
	 * unloaded.
	 */
	private void readElement(int j, XMLTokenReader reader) throws UnmarshalException {
		FieldInfo field = fields[j];
		if(classInfo == null) {
			try {
				if(field.defaultValue != null && field.defaultValue.length() != 0) {
					context.setProperty("defaultValue", field.defaultValue);
				}
				// Consecutive elements with the field's local name form the list. i always equals
				// the list size before each add, so a pending item registered at i lines up with
				// its null placeholder.
				if(field.maxOccurs != 1) {
					ArrayList arr = getArrayList();
					arrays.put(j, arr);
					int i=0;
					// Array items use the default Java class of the type QName, which is also the
					// component class setArrays picks for such fields.
					Class javaClass = context.getExtendedTypeMapping().getDefaultJavaClass(field.getTypeQName());
					while (reader.getState() == 1 && 
						   reader.getLocalName().equals(field.fieldLocalName)) {					
						if (fCache[j] == null) {
							fCache[j] = context.getDeserializerAll(field.getTypeQName());	
						}
						DeserializerBase deserializer =  fCache[j].getDefaultDeserializer();
						Object content = deserializer.deserialize(reader, context, javaClass);
						reader.next();
						reader.passChars();
						if (content != null && content instanceof SOAPDeserializationState){
							SOAPDeserializationState currentState = (SOAPDeserializationState)content;
							if (currentState.isComplete()) {
								if (currentState.getInstance() == null && !field.nillable) {
									throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
								}
								arr.add(currentState.getInstance());
								i += 1;
							} else {
								// One state per builder is created lazily and shared by all of
								// this object's pending values. It is registered as listener on
								// each pending child state together with the field index and
								// position.
								if (state == null) {
									state = new SOAPDeserializationState();
									state.setInstanceCreator(this);
								}
								currentState.registerListener(state, j, i);
								unloaded++;
								completed = false;
								i += 1;
								arr.add(null);	
							}
						} else {
							if (content == null && !field.nillable) {
								throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
							}
							arr.add(content);		
							i += 1;
						}
					}					
				} else {
					// A single value uses the class named by the field's type Java name, not the
					// default class of its type QName.
					Class javaClass = SerializationUtil.getJavaClass(field.getTypeJavaName());	
					if (fCache[j] == null) {
						fCache[j] = context.getDeserializerAll(field.getTypeQName());	
					}
					DeserializerBase deserializer;
					deserializer = fCache[j].getDefaultDeserializer();
					Object content = deserializer.deserialize(reader, context, javaClass);
					reader.next();
					reader.passChars();
					if (content != null && content instanceof SOAPDeserializationState) {
						SOAPDeserializationState currentState = (SOAPDeserializationState)content;
						if (currentState.isComplete()) {
							if (currentState.getInstance() == null && !field.nillable) {
								throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
							}
							// In a choice the value is stored as the chosen alternative; otherwise
							// it is stored under the field's own QName.
							if(type == 2) {
								((GenericObject)resultObject)._setField(GenericObject.CHOICE_FIELD, field.getFieldQName());
								((GenericObject)resultObject)._setField(GenericObject.CHOICE_VALUE, currentState.getInstance());
							} else {
								((GenericObject)resultObject)._setField(field.getFieldQName(), currentState.getInstance());		
							}				
						} else {
							if (state == null) {
								state = new SOAPDeserializationState();
								state.setInstanceCreator(this);
							}
							currentState.registerListener(state, j, -1);
							unloaded++;
							completed = false;
						}
					} else {
						if (content == null && !field.nillable) {
							throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
						}
						if(type == 2) {
							((GenericObject)resultObject)._setField(GenericObject.CHOICE_FIELD, field.getFieldQName());
							((GenericObject)resultObject)._setField(GenericObject.CHOICE_VALUE, content);
						} else {
							((GenericObject)resultObject)._setField(field.getFieldQName(), content);
						}				
					}
				}
				// The defaultValue property applies to this field only, so it is removed before
				// the next field is read.
				if(field.defaultValue != null && field.defaultValue.length() != 0) {
					context.removeProperty("defaultValue");
				}
			} catch (ParserException p) {
				throw new XmlUnmarshalException("webservices_3125", p);
			}
		} else {							
			// In the bean path the descriptor decides the Java type and how the value is written;
			// for repeated fields that type must be an array.
			FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);
			try {
				if(field.defaultValue != null && field.defaultValue.length() != 0) {
					context.setProperty("defaultValue", field.defaultValue);
				}
				if(field.maxOccurs != 1) {
					if(descriptor != null) {
						ArrayList arr = getArrayList();
						arrays.put(j, arr);
						int i=0;
						Class javaClass = descriptor.getFieldType();
						if(!javaClass.isArray()) {
							throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());				
						}				
						Class javaClass1 = javaClass.getComponentType();
						while (reader.getState() == 1 && 
							   reader.getLocalName().equals(field.fieldLocalName)) {									
							if (fCache[j] == null) {
								fCache[j] = context.getDeserializerAll(field.getTypeQName());	
							}
							DeserializerBase deserializer =  fCache[j].getDefaultDeserializer();
							// For list items the ParentField and ParentInstance properties are
							// cleared rather than set, so items are not linked to this instance.
							if(context.getProperty("FormulaUse") != null){
								context.removeProperty("ParentField");
								context.removeProperty("ParentInstance");
							}
							Object content = deserializer.deserialize(reader, context, javaClass1);
							reader.next();
							reader.passChars();
							if (content != null && content instanceof SOAPDeserializationState){
								SOAPDeserializationState currentState = (SOAPDeserializationState)content;
								if (currentState.isComplete()) {
									if (currentState.getInstance() == null && !field.nillable) {
										throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
									}
									arr.add(currentState.getInstance());
									i += 1;
								} else {
									if (state == null) {
										state = new SOAPDeserializationState();
										state.setInstanceCreator(this);
									}
									currentState.registerListener(state, j, i);
									unloaded++;
									completed = false;
									i += 1;
									arr.add(null);	
								}
							} else {
								if (content == null && !field.nillable) {
									throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
								}
								arr.add(content);		
								i += 1;
							}
						}					
					} else if(field.minOccurs != 0) {
						SerializationUtil._throwMissingPropertyException(context, resultObject.getClass().getName(), field, classInfo);
					}	 				
				} else {
					if(descriptor != null) {
						Class javaClass = descriptor.getFieldType();					
						if (fCache[j] == null) {
							fCache[j] = context.getDeserializerAll(field.getTypeQName());	
						}
						DeserializerBase deserializer;
						deserializer = fCache[j].getDefaultDeserializer();
						boolean formulaUse = false;
						if(context.getProperty("FormulaUse") != null){
							context.setProperty("ParentField", fields[j].fieldJavaName);
							context.setProperty("ParentInstance", resultObject);
							formulaUse = true;
						}
						Object content = deserializer.deserialize(reader, context, javaClass);
						if(formulaUse){
							context.removeProperty("ParentField");
							context.removeProperty("ParentInstance");		
						}
						reader.next();
						reader.passChars();
						if (content != null && (content instanceof SOAPDeserializationState)) {
							SOAPDeserializationState currentState = (SOAPDeserializationState)content;
							if (currentState.isComplete()) {
								// In an encoded context a null value is accepted even for fields
								// that are not nillable.
								if (currentState.getInstance() == null && !field.nillable && !context.isEncoded()) {
									throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
								}
								_setFieldObject(descriptor, currentState.getInstance());
							} else {
								if (state == null) {
									state = new SOAPDeserializationState();
									state.setInstanceCreator(this);
								}
								currentState.registerListener(state, j, -1);
								unloaded++;
								completed = false;
							}								
						} else {
							if (content == null && !field.nillable && !context.isEncoded()) {
								throw new XmlUnmarshalException("webservices_3117", field.fieldLocalName);
							}
							_setFieldObject(descriptor, content);
						}
					} else {					
						SerializationUtil._throwMissingPropertyException(context, resultObject.getClass().getName(), field, classInfo);
					}
				}
				if(field.defaultValue != null && field.defaultValue.length() != 0) {
					context.removeProperty("defaultValue");
				}
			} catch (ParserException p) {
				throw new XmlUnmarshalException("webservices_3125", p);
			}
		}
	}
	
	/**
	 * Reads field j as a nested model group whose GeneratedModelGroup deserializes its own
	 * elements. Unlike readElement, the reader is only moved past character data afterwards, and
	 * no nillable check is made. A repeated group keeps reading while the group contains the
	 * current local name.
	 */
	private void readModelGroup(int j, XMLTokenReader reader) throws UnmarshalException {
		FieldInfo field = fields[j];
		GeneratedModelGroup gm = (GeneratedModelGroup)field.objectValue;
		if(classInfo != null) {
			// A bean field with no class is skipped when optional and reported through the
			// missing-property helper when required.
			Class javaClass = classInfo.getFieldClass(field.fieldJavaName);
			if(javaClass != null) {
				if(field.maxOccurs != 1) {
					ArrayList arr = getArrayList();
					arrays.put(j, arr);
					int i=0;
					if(!javaClass.isArray()) {
						throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());				
					}				
					while (reader.getState() == 1 && gm.contains(reader.getLocalName())) {
						Object content = gm.deserialize(reader, context, javaClass.getComponentType());
						try {
							reader.passChars();
						} catch (ParserException p) {
							throw new XmlUnmarshalException("webservices_3125", p);
						}
						if (content instanceof SOAPDeserializationState){
							SOAPDeserializationState currentState = (SOAPDeserializationState)content;
							if (currentState.isComplete()) {
								arr.add(currentState.getInstance());
								i += 1;
							} else {
								if (state == null) {
									state = new SOAPDeserializationState();
									state.setInstanceCreator(this);
								}
								currentState.registerListener(state, j, i);
								unloaded++;
								completed = false;
								i += 1;
								arr.add(null);
							}
						} else {
							arr.add(content);		
							i += 1;
						}
					}					
				} else {
					Object content = gm.deserialize(reader, context, javaClass);
					if (content instanceof SOAPDeserializationState) {
						SOAPDeserializationState currentState = (SOAPDeserializationState)content;
						if (currentState.isComplete()) {
							_setFieldObject(classInfo.getField(field.fieldJavaName), currentState.getInstance());
						} else {
							if (state == null) {
								state = new SOAPDeserializationState();
								state.setInstanceCreator(this);
							}
							currentState.registerListener(state, j, -1);
							unloaded++;
							completed = false;
						}
					} else {
						_setFieldObject(classInfo.getField(field.fieldJavaName), content);					
					}
				}		
			} else if(field.minOccurs != 0) {
				SerializationUtil._throwMissingPropertyException(context, resultObject.getClass().getName(), field, classInfo);
			}
		} else {
			// Generic results take the group's class from the field's type Java name and store
			// single values under the field's QName.
			Class javaClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
			if(field.maxOccurs != 1) {
				ArrayList arr = getArrayList();
				arrays.put(j, arr);
				int i=0;
				if(!javaClass.isArray()) {
					throw new XmlUnmarshalException("webservices_3132", field.fieldJavaName, resultObject.getClass().getName());				
				}				
				while (reader.getState() == 1 && gm.contains(reader.getLocalName())) {
					Object content = gm.deserialize(reader, context, javaClass.getComponentType());
					try {
						reader.passChars();
					} catch (ParserException p) {
						throw new XmlUnmarshalException("webservices_3125", p);
					}					
					if (content instanceof SOAPDeserializationState){
						SOAPDeserializationState currentState = (SOAPDeserializationState)content;
						if (currentState.isComplete()) {
							arr.add(currentState.getInstance());
							i += 1;
						} else {
							if (state == null) {
								state = new SOAPDeserializationState();
								state.setInstanceCreator(this);
							}
							currentState.registerListener(state, j, i);
							unloaded++;
							completed = false;
							i += 1;
							arr.add(null);
						}
					} else {
						arr.add(content);		
						i += 1;
					}
				}					
			} else {
				Object content = gm.deserialize(reader, context, javaClass);
				if (content instanceof SOAPDeserializationState) {
					SOAPDeserializationState currentState = (SOAPDeserializationState)content;
					if (currentState.isComplete()) {
						((GenericObject)resultObject)._setField(field.getFieldQName(), currentState.getInstance());
					} else {
						if (state == null) {
							state = new SOAPDeserializationState();
							state.setInstanceCreator(this);
						}
						currentState.registerListener(state, j, -1);
						unloaded++;
						completed = false;
					}
				} else {
					((GenericObject)resultObject)._setField(field.getFieldQName(), content);
				}						
			}		
		}
	}
	
	/**
	 * Reads an unordered group. Each element is matched by local name to a field that is not a
	 * wildcard, and a second occurrence of the same field fails with webservices_3143. left counts
	 * fields not yet seen.
	 */
	private boolean readAll(XMLTokenReader reader) throws UnmarshalException {	
		foundMarker = new boolean[fields.length];
		boolean processed;
		String localName;
		int left = fields.length;
		while (reader.getState() == 1) {
			try {
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
			// Stops at the end of the children or once every field has been seen; any further
			// elements are left for the caller.
			if(left == 0 || reader.getState() != 1) { break; }	
			localName = reader.getLocalName();
			processed = true;
			int anyIndex = -1;
			for(int j=0; j<fields.length; j++) {
				if(localName.equals(fields[j].fieldLocalName) && fields[j].fieldModel != 5) {
					if (foundMarker[j]) {
						throw new XmlUnmarshalException("webservices_3143", localName.toString(), reader.getParentElement());
					}
					foundMarker[j] = true;
					readElement(j, reader);
					left--;
					processed = false;
					break;
				} else if(fields[j].fieldModel == 5 && !foundMarker[j]) {
					anyIndex = j;
				}
			}	
			if(processed && anyIndex != -1) {
				if(fields[anyIndex].maxOccurs == 1) {
					foundMarker[anyIndex] = true;
					left--;
				}
				appendAny(anyIndex, reader);
				processed = false;
			}		
			// An element that no field accepts ends reading quietly when the group has no required
			// field without a default, and fails otherwise. The count covers every such field,
			// seen or not. Example: with A (minOccurs 1) and B (minOccurs 0), an unknown C after A
			// still throws webservices_3142 because A is counted.
			if(processed) {
				int elementCount=0;
				for(int j=0; j<fields.length; j++) {
					if(fields[j].minOccurs > 0 && fields[j].defaultValue == null) {
						elementCount++;
					}
				} 
				if(elementCount == 0) {
					break;
				} else {
					throw new XmlUnmarshalException("webservices_3142", localName.toString(), reader.getParentElement());
				}
			}				
			try {
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
		}
		// Fields never seen but carrying a defaultValue are set by deserializing that text with
		// the deserializer registered for the target Java class name. The left > 0 test skips this
		// pass when every field was seen.
		for(int j=0; (left > 0 && j<fields.length); j++) { // add not found elements´ default values
			if(!foundMarker[j] && fields[j].defaultValue != null) {
				if(classInfo == null) {
					Class javaClass = SerializationUtil.getJavaClass(fields[j].getTypeJavaName());					
					if (fCache[j] == null) {
						fCache[j] = context.getDeserializerAll(fields[j].getTypeQName());	
					}
					DeserializerBase deserializer = fCache[j].getDeserializer(javaClass.getName());
					Object content = deserializer.deserialize(fields[j].defaultValue, context, javaClass);					
					((GenericObject)resultObject)._setField(fields[j].getFieldQName(), content);	
				} else {					
					FieldDescriptor descriptor = classInfo.getField(fields[j].fieldJavaName);							
					if(descriptor != null) {
						Class javaClass = descriptor.getFieldType();					
						if (fCache[j] == null) {
							fCache[j] = context.getDeserializerAll(fields[j].getTypeQName());	
						}
						DeserializerBase deserializer = fCache[j].getDeserializer(javaClass.getName());
						Object content = deserializer.deserialize(fields[j].defaultValue, context, javaClass);					
						_setFieldObject(descriptor, content);
					}					
				}
			}
		}
		return completed;
	}

	/**
	 * Reads an ordered group. j is the first field still allowed; for each child element the
	 * fields from j onward are scanned until one consumes it, and j then moves past that field.
	 * When no field from j onward matches, i ends at fields.length, j passes the end and both
	 * loops stop with the element unread.
	 */
	private boolean readSequence(XMLTokenReader reader) throws UnmarshalException {
		int j=0;
		int i;
		while(j < fields.length) {
			try {
				reader.passChars();
			} catch (ParserException p) {
				throw new XmlUnmarshalException("webservices_3125", p);
			}
			if(reader.getState() != 1) {
				break;
			}
			String localName = reader.getLocalName();
			String uri = reader.getURI();
			for(i=j; i<fields.length; i++) {
				FieldInfo field = fields[i];					
				// A wildcard field takes whatever element reaches it, whatever its name. The
				// following if is not chained with else, but the break keeps the branches
				// exclusive.
				if(field.fieldModel == 5) {
					readAny(i, reader);
					break;
				} if(field.fieldModel == 1) {
					if(localName.equals(field.fieldLocalName)) {
						readElement(i, reader);
						break;
					} else {
						if(classInfo == null) {
							if(field.defaultValue != null) {
								Class javaClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
								if (fCache[i] == null) {
									fCache[i] = context.getDeserializerAll(field.getTypeQName());	
								}
								DeserializerBase deserializer = fCache[i].getDeserializer(javaClass.getName());
								Object content = deserializer.deserialize(field.defaultValue, context, javaClass);
								((GenericObject)resultObject)._setField(field.getFieldQName(), content);
							} else if(field.getMinOccurs() > 0 &&
									  !field.nillable &&
									  !context.isEncoded()){
								// When a later field carries the current element's name, this
								// required field was skipped, and webservices_3144 reports it as
								// missing.
								for (int k=i+1; k < fields.length ; k++) {
									if(localName.equals(fields[k].fieldLocalName)) {
										throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader.getParentElement());
									}
								}
								
								// With tolerantDeserializaion set to "true", the reader is handed
								// to SerializationUtil.bypassElementContents, and i-- makes j = i
								// + 1 land on this same field again so it can match the next
								// element. Example: with j = 0, required field 0 does not match X,
								// so i becomes -1 and j stays 0.
								if(("true").equals(context.getProperty("tolerantDeserializaion"))){
									try {
										SerializationUtil.bypassElementContents(reader);
										i--;
										break;
									} catch (ParserException p) {
										throw new XmlUnmarshalException("webservices_3125", p);
									}
								} else {
									throw new XmlUnmarshalException("webservices_3142", localName, reader.getParentElement());
								}	
							}
						} else {
							FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);	
							if(field.defaultValue != null && descriptor != null) {
								Class javaClass = descriptor.getFieldType();
								if (fCache[i] == null) {
									fCache[i] = context.getDeserializerAll(field.getTypeQName());	
								}
								DeserializerBase deserializer = fCache[i].getDeserializer(javaClass.getName());
								Object content = deserializer.deserialize(field.defaultValue, context, javaClass);
								_setFieldObject(descriptor, content);
							} else if(field.getMinOccurs() > 0 &&
									  !field.nillable &&
									  !context.isEncoded()){
								for (int k=i+1; k < fields.length ; k++) {
									if(localName.equals(fields[k].fieldLocalName)) {
										throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader.getParentElement());
									}
								}
								
								if(("true").equals(context.getProperty("tolerantDeserializaion"))){
									try {
										SerializationUtil.bypassElementContents(reader);
										i--;
										break;
									} catch (ParserException p) {
										throw new XmlUnmarshalException("webservices_3125", p);
									}
								} else {
									throw new XmlUnmarshalException("webservices_3142", reader.getLocalName(), reader.getParentElement());
								}	
							}
						}
					}
				} else if(((GeneratedModelGroup)field.objectValue).contains(uri, localName)) {
					readModelGroup(i, reader);
					break;
				}
			}				
			// continue after the field that consumed the element
			j = i + 1;
		}
		while(j<fields.length) { // all rest must be optional elements
			FieldInfo field = fields[j];
			// Only plain element fields are checked once input ends. Defaults are applied, and a
			// required field without one fails with webservices_3144; bean fields lacking a
			// descriptor go to the missing-property helper instead.
			if(field.fieldModel == 1) {
				if(classInfo == null) {
					if(field.defaultValue != null) {
						Class javaClass = SerializationUtil.getJavaClass(field.getTypeJavaName());
						if (fCache[j] == null) {
							fCache[j] = context.getDeserializerAll(field.getTypeQName());	
						}
						DeserializerBase deserializer = fCache[j].getDeserializer(javaClass.getName());
						Object content = deserializer.deserialize(field.defaultValue, context, javaClass);
						((GenericObject)resultObject)._setField(field.getFieldQName(), content);						 
					} else if(field.getMinOccurs() > 0 && !field.nillable) {
						throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader.getParentElement());
					}								
				} else {
					FieldDescriptor descriptor = classInfo.getField(field.fieldJavaName);		
					if(field.defaultValue != null && descriptor != null) {
						Class javaClass = descriptor.getFieldType();
						if (fCache[j] == null) {
							fCache[j] = context.getDeserializerAll(field.getTypeQName());	
						}
						DeserializerBase deserializer = fCache[j].getDeserializer(javaClass.getName());
						Object content = deserializer.deserialize(field.defaultValue, context, javaClass);
						_setFieldObject(descriptor, content);
					} else if(field.getMinOccurs() > 0) {
						if(descriptor != null) {
							throw new XmlUnmarshalException("webservices_3144", field.fieldUri, field.fieldLocalName, reader.getParentElement());
						}
						SerializationUtil._throwMissingPropertyException(context, resultObject.getClass().getName(), field, classInfo);
					}
								
				}
			}
			j++;
		}
		// Unless the reader is in state 2, trailing character data is skipped before returning.
		if (reader.getState() != 2){
			try {
				reader.passChars();
			} catch (ParserException e) {
				throw new XmlUnmarshalException("webservices_3125", e);
			}
		}
		return completed;
	}
		
	/**
	 * Any other type reads nothing and returns false. When the chosen reader reports completion,
	 * the collected lists become arrays immediately; otherwise that happens in _setFieldObject
	 * once the last pending value arrives.
	 */
	public boolean readContent(XMLTokenReader reader) throws UnmarshalException {
		boolean flag = false;
		switch (type) {
			case 0 : flag = readSimple(reader); break;
			case 2 : flag = readChoice(reader); break;
			case 3 : flag = readSequence(reader); break;
			case 4 : flag = readAll(reader); break;
			default : break;
		}
		if (flag) {
			setArrays();
		}
		return flag;
	}	
	
	/**
	 * Tells callers whether values are still pending after readContent returned.
	 */
	public boolean isCompleted() {
		return completed;
	}
}
