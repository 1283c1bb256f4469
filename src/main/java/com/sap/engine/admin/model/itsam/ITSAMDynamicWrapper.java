package com.sap.engine.admin.model.itsam;

import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Dynamic MBean over an ITSAM managed object, the common part of the SAP_ITSAM*Wrapper classes.
 * The getters of the model interface (getX, isX) are the attributes X, its setters make them
 * writable, its other methods are the operations. Values cross the MBean server as open data:
 * simple types as they are, settings and status classes as composite data (one item per getter,
 * after OpenTypeFactory), arrays of them as arrays of composite data; composite data passed in
 * is turned back into the model's class, each item set on the field of its name.
 */
public abstract class ITSAMDynamicWrapper implements DynamicMBean {

	private Object mbean;
	private final Class mbeanInterface;
	private final Map getters = new LinkedHashMap();
	private final Map setters = new LinkedHashMap();
	private final List operations = new ArrayList();
	private MBeanInfo mbeanInfo;

	protected ITSAMDynamicWrapper(Object sourceMBean, Class mbeanInterface) {
		this.mbean = sourceMBean;
		this.mbeanInterface = mbeanInterface;
		Method[] methods = mbeanInterface.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			String name = m.getName();
			int params = m.getParameterTypes().length;
			if (params == 0 && name.startsWith("get") && name.length() > 3 && m.getReturnType() != Void.TYPE) {
				getters.put(name.substring(3), m);
			} else if (params == 0 && name.startsWith("is") && name.length() > 2 && m.getReturnType() == Boolean.TYPE) {
				getters.put(name.substring(2), m);
			} else if (params == 1 && name.startsWith("set") && name.length() > 3 && m.getReturnType() == Void.TYPE) {
				setters.put(name.substring(3), m);
			} else {
				operations.add(m);
			}
		}
	}

	public Object getManagedObject() {
		return mbean;
	}

	public MBeanInfo getMBeanInfo() {
		if (mbeanInfo == null) {
			List attrs = new ArrayList();
			for (Iterator i = getters.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				String name = (String) e.getKey();
				Method getter = (Method) e.getValue();
				attrs.add(new MBeanAttributeInfo(name, openClassName(getter.getReturnType()), "Description:",
						true, setters.containsKey(name), getter.getName().startsWith("is")));
			}
			MBeanOperationInfo[] ops = new MBeanOperationInfo[operations.size()];
			for (int i = 0; i < ops.length; i++) {
				Method m = (Method) operations.get(i);
				Class[] types = m.getParameterTypes();
				MBeanParameterInfo[] params = new MBeanParameterInfo[types.length];
				for (int p = 0; p < types.length; p++) {
					params[p] = new MBeanParameterInfo("p" + p, openClassName(types[p]), "");
				}
				ops[i] = new MBeanOperationInfo(m.getName(), "Description:", params, openClassName(m.getReturnType()),
						MBeanOperationInfo.ACTION);
			}
			String name = mbeanInterface.getName().substring(mbeanInterface.getName().lastIndexOf('.') + 1);
			mbeanInfo = new MBeanInfo(name, name + " MBean", (MBeanAttributeInfo[]) attrs.toArray(new MBeanAttributeInfo[attrs.size()]),
					null, ops, null);
		}
		return mbeanInfo;
	}

	public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		if (attribute == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"),
					"Cannot invoke a getter of " + mbeanInterface.getName() + " with null attribute name");
		}
		Method getter = (Method) getters.get(attribute);
		if (getter == null) {
			throw new AttributeNotFoundException("No attribute " + attribute + " in " + mbeanInterface.getName());
		}
		return toOpenData(call(getter, new Object[0]), getter.getReturnType());
	}

	public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException {
		if (attribute == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("Attribute cannot be null"),
					"Cannot invoke a setter of " + mbeanInterface.getName());
		}
		Method setter = (Method) setters.get(attribute.getName());
		if (setter == null) {
			throw new AttributeNotFoundException("No writable attribute " + attribute.getName() + " in " + mbeanInterface.getName());
		}
		call(setter, new Object[] {fromOpenData(attribute.getValue(), setter.getParameterTypes()[0])});
	}

	public AttributeList getAttributes(String[] attributes) {
		if (attributes == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("attributeNames[] cannot be null"),
					"Cannot invoke a getter of " + mbeanInterface.getName());
		}
		AttributeList answer = new AttributeList();
		for (int i = 0; i < attributes.length; i++) {
			try {
				answer.add(new Attribute(attributes[i], getAttribute(attributes[i])));
			} catch (Exception e) {
				// an attribute that cannot be read is left out of the list
			}
		}
		return answer;
	}

	public AttributeList setAttributes(AttributeList attributes) {
		if (attributes == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("AttributeList attributes cannot be null"),
					"Cannot invoke a setter of " + mbeanInterface.getName());
		}
		AttributeList answer = new AttributeList();
		for (Iterator i = attributes.iterator(); i.hasNext();) {
			Attribute attr = (Attribute) i.next();
			try {
				setAttribute(attr);
				answer.add(new Attribute(attr.getName(), getAttribute(attr.getName())));
			} catch (Exception e) {
				// an attribute that cannot be set is left out of the list
			}
		}
		return answer;
	}

	public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		if (actionName == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
					"Cannot invoke an operation of " + mbeanInterface.getName());
		}
		Object[] args = params == null ? new Object[0] : params;
		for (Iterator i = operations.iterator(); i.hasNext();) {
			Method m = (Method) i.next();
			Class[] types = m.getParameterTypes();
			if (!m.getName().equals(actionName) || types.length != args.length || !matches(types, signature)) {
				continue;
			}
			Object[] converted = new Object[args.length];
			for (int p = 0; p < args.length; p++) {
				converted[p] = fromOpenData(args[p], types[p]);
			}
			return toOpenData(call(m, converted), m.getReturnType());
		}
		throw new ReflectionException(new NoSuchMethodException(actionName), "No operation " + actionName + " in " + mbeanInterface.getName());
	}

	private boolean matches(Class[] types, String[] signature) {
		if (signature == null) {
			return true;
		}
		if (signature.length != types.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (!signature[i].equals(types[i].getName()) && !signature[i].equals(openClassName(types[i]))) {
				return false;
			}
		}
		return true;
	}

	private Object call(Method m, Object[] args) throws MBeanException, ReflectionException {
		try {
			return m.invoke(mbean, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof Error) {
				throw new RuntimeErrorException((Error) t, t.toString());
			}
			throw new MBeanException((Exception) t, t.toString());
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeOperationsException(e);
		}
	}

	/** The class name the MBean server sees for values of the Java type. */
	private static String openClassName(Class type) {
		if (type.isPrimitive()) {
			return type.getName();
		}
		try {
			return OpenTypeFactory.getOpenTypeFor(type).getClassName();
		} catch (OpenDataException e) {
			return type.getName();
		}
	}

	/** The value as open data: composite data for model classes, arrays element by element. */
	static Object toOpenData(Object value, Class type) throws MBeanException {
		if (value == null || type.isPrimitive()) {
			return value;
		}
		try {
			OpenType openType = OpenTypeFactory.getOpenTypeFor(type);
			return toOpenData(value, openType);
		} catch (OpenDataException e) {
			return value;
		}
	}

	private static Object toOpenData(Object value, OpenType openType) throws OpenDataException {
		if (value == null || openType instanceof SimpleType) {
			return value;
		}
		if (openType instanceof ArrayType) {
			ArrayType arrayType = (ArrayType) openType;
			if (arrayType.isPrimitiveArray()) {
				return value;
			}
			OpenType elementType = arrayType.getDimension() > 1 ? new ArrayType(arrayType.getDimension() - 1, arrayType.getElementOpenType())
					: arrayType.getElementOpenType();
			int length = Array.getLength(value);
			Object result = Array.newInstance(openClass(elementType), length);
			for (int i = 0; i < length; i++) {
				Array.set(result, i, toOpenData(Array.get(value, i), elementType));
			}
			return result;
		}
		CompositeType compositeType = (CompositeType) openType;
		String[] names = compositeType.keySet().toArray(new String[0]);
		Object[] values = new Object[names.length];
		for (int i = 0; i < names.length; i++) {
			values[i] = toOpenData(property(value, names[i]), compositeType.getType(names[i]));
		}
		return new CompositeDataSupport(compositeType, names, values);
	}

	private static Class openClass(OpenType openType) {
		if (openType instanceof ArrayType) {
			return Array.newInstance(openClass(((ArrayType) openType).getElementOpenType()), new int[((ArrayType) openType).getDimension()]).getClass();
		}
		try {
			return Class.forName(openType.getClassName());
		} catch (ClassNotFoundException e) {
			return Object.class;
		}
	}

	private static Object property(Object bean, String name) throws OpenDataException {
		Method[] methods = bean.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			if (m.getParameterTypes().length == 0 && (m.getName().equals("get" + name) || m.getName().equals("is" + name))) {
				try {
					m.setAccessible(true);
					return m.invoke(bean, new Object[0]);
				} catch (Exception e) {
					OpenDataException ode = new OpenDataException("Cannot read " + name + " of " + bean.getClass().getName());
					ode.initCause(e);
					throw ode;
				}
			}
		}
		return null;
	}

	/** The open data as a value of the Java type: composite data becomes an instance of the model class. */
	protected static Object fromOpenData(Object value, Class type) throws ReflectionException {
		if (value == null) {
			return null;
		}
		if (type.isArray() && value.getClass().isArray() && !type.getComponentType().isPrimitive()) {
			int length = Array.getLength(value);
			Object result = Array.newInstance(type.getComponentType(), length);
			for (int i = 0; i < length; i++) {
				Array.set(result, i, fromOpenData(Array.get(value, i), type.getComponentType()));
			}
			return result;
		}
		if (!(value instanceof CompositeData) || CompositeData.class.isAssignableFrom(type)) {
			return value;
		}
		CompositeData data = (CompositeData) value;
		try {
			Object bean = newInstance(type);
			for (Iterator i = data.getCompositeType().keySet().iterator(); i.hasNext();) {
				String name = (String) i.next();
				Field field = field(type, name);
				if (field != null) {
					field.setAccessible(true);
					Object item = fromOpenData(data.get(name), field.getType());
					if (item != null || !field.getType().isPrimitive()) {
						field.set(bean, item);
					}
				}
			}
			return bean;
		} catch (ReflectionException e) {
			throw e;
		} catch (Exception e) {
			throw new ReflectionException(e, "Cannot make a " + type.getName() + " of " + data.getCompositeType().getTypeName());
		}
	}

	private static Field field(Class type, String name) {
		for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getName().equalsIgnoreCase(name)) {
					return fields[i];
				}
			}
		}
		return null;
	}

	/** An instance made with the constructor of fewest parameters, each given its default value. */
	private static Object newInstance(Class type) throws Exception {
		Constructor[] constructors = type.getDeclaredConstructors();
		Constructor best = null;
		for (int i = 0; i < constructors.length; i++) {
			if (best == null || constructors[i].getParameterTypes().length < best.getParameterTypes().length) {
				best = constructors[i];
			}
		}
		Class[] types = best.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (types[i] == Boolean.TYPE) {
				args[i] = Boolean.FALSE;
			} else if (types[i] == Character.TYPE) {
				args[i] = Character.valueOf((char) 0);
			} else if (types[i].isPrimitive()) {
				args[i] = Array.get(Array.newInstance(types[i], 1), 0);
			}
		}
		best.setAccessible(true);
		return best.newInstance(args);
	}
}
