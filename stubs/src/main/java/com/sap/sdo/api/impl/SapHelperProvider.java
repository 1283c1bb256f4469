/*
 * Stand-in for the SDO implementation's helper provider (the SDO implementation is not in the tree):
 * where the SCA runtime gets its helper contexts. The SDO implementation registered with commonj's
 * HelperProvider (none is in the tree) serves them: its default context stands for every context,
 * so a removed context stays in use by the others.
 */
package com.sap.sdo.api.impl;

import com.sap.sdo.api.helper.SapHelperContext;

import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.DataHelper;
import commonj.sdo.helper.EqualityHelper;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XMLHelper;
import commonj.sdo.helper.XSDHelper;
import commonj.sdo.impl.HelperProvider;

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
				return context.getTypeHelper();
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
