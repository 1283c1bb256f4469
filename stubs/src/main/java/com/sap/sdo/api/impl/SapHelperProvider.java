/*
 * Stand-in for the SDO implementation's helper provider (the SDO implementation is not in the tree):
 * where the SCA runtime gets its helper contexts. The SDO implementation registered with commonj's
 * HelperProvider (none is in the tree) serves them: its default context stands for every context,
 * so a removed context stays in use by the others. A plain bean class of an application (no SDO
 * interface) gets a type of its bean properties, with the class as its instance class.
 */
package com.sap.sdo.api.impl;

import com.sap.sdo.api.helper.SapHelperContext;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.DataHelper;
import commonj.sdo.helper.EqualityHelper;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XMLHelper;
import commonj.sdo.helper.XSDHelper;
import commonj.sdo.impl.HelperProvider;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.List;

import org.eclipse.persistence.sdo.SDOType;

public final class SapHelperProvider {

	private SapHelperProvider() {
	}

	/**
	 * A context of its own, for the types of one deployment: as every context the SCA runtime reads,
	 * a SapHelperContext, knowing the thread's context class loader of the moment it is made.
	 */
	public static HelperContext getNewContext() {
		return getDefaultContext(Thread.currentThread().getContextClassLoader());
	}

	/** The context of the types the class loader loads: the default context, knowing that loader. */
	public static HelperContext getDefaultContext(final ClassLoader classLoader) {
		final HelperContext context = HelperProvider.getDefaultContext();
		return new SapHelperContext() {

			public ClassLoader getClassLoader() {
				return classLoader;
			}

			public CopyHelper getCopyHelper() {
				return context.getCopyHelper();
			}

			public DataFactory getDataFactory() {
				return context.getDataFactory();
			}

			public DataHelper getDataHelper() {
				return context.getDataHelper();
			}

			public EqualityHelper getEqualityHelper() {
				return context.getEqualityHelper();
			}

			public TypeHelper getTypeHelper() {
				final TypeHelper types = context.getTypeHelper();
				return new TypeHelper() {

					public Type getType(String uri, String typeName) {
						return types.getType(uri, typeName);
					}

					public Type getType(Class interfaceClass) {
						Type type = types.getType(interfaceClass);
						if (type != null || interfaceClass.isInterface() || interfaceClass.isArray() || interfaceClass.isPrimitive()
								|| interfaceClass.getName().startsWith("java.")) {
							return type;
						}
						DataObject description = context.getDataFactory().create("commonj.sdo", "Type");
						description.set("uri", interfaceClass.getPackageName());
						description.set("name", interfaceClass.getSimpleName());
						try {
							for (PropertyDescriptor bean : Introspector.getBeanInfo(interfaceClass, Object.class).getPropertyDescriptors()) {
								Type propertyType = bean.getPropertyType() == null ? null : getType(bean.getPropertyType());
								if (propertyType != null) {
									DataObject property = description.createDataObject("property");
									property.set("name", bean.getName());
									property.set("type", propertyType);
									property.setBoolean("containment", !propertyType.isDataType());
								}
							}
						} catch (java.beans.IntrospectionException e) {
							throw new IllegalArgumentException(e);
						}
						type = types.define(description);
						((SDOType)type).setInstanceClass(interfaceClass);
						return type;
					}

					public Property getOpenContentProperty(String uri, String propertyName) {
						return types.getOpenContentProperty(uri, propertyName);
					}

					public Type define(DataObject type) {
						return types.define(type);
					}

					public List define(List typeList) {
						return types.define(typeList);
					}

					public Property defineOpenContentProperty(String uri, DataObject property) {
						return types.defineOpenContentProperty(uri, property);
					}
				};
			}

			public XMLHelper getXMLHelper() {
				return context.getXMLHelper();
			}

			public XSDHelper getXSDHelper() {
				return context.getXSDHelper();
			}
		};
	}

	/** Forgets a context got from getNewContext. */
	public static void removeContext(HelperContext context) {
	}
}
