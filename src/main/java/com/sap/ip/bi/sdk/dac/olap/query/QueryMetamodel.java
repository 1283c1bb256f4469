package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.mmr.IConnection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotResolvedException;
import javax.jmi.model.Tag;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefObject;
import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

/**
 * Builds in the repository's M2 layer the metamodel the connectors' metadata and the OLAP query
 * model run on (CWM's Core, Instance, KeysIndexes, Relational and OLAP packages and the query
 * model's packages), read from their generated JMI interfaces: a class for each interface of a
 * package that has a class proxy (X and XClass), with the supertypes the interface extends, and an
 * association for each association interface, its two ends in the order of its exists(first,
 * second); a package's interfaces are those in its folder of the class path or of a jar.
 * Elements the repository holds already are kept. The metamodel itself is not in the tree (a
 * repository may get it by an import); this gives the part of it that the proxies read, and a
 * connector's repository connection builds it where its M2 layer lacks it (ensure).
 */
public final class QueryMetamodel {

	/** The packages built (MOF qualified name, generated package interface). */
	public static final String[][] PACKAGES = {
		{"org.omg.cwm.objectmodel.Core", "org.omg.cwm.objectmodel.core.CorePackage"},
		{"org.omg.cwm.objectmodel.Instance", "org.omg.cwm.objectmodel.instance.InstancePackage"},
		{"org.omg.cwm.foundation.KeysIndexes", "org.omg.cwm.foundation.keysindexes.KeysIndexesPackage"},
		{"org.omg.cwm.resource.Relational", "org.omg.cwm.resource.relational.RelationalPackage"},
		{"org.omg.cwm.analysis.Olap", "org.omg.cwm.analysis.olap.OlapPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.main", "com.sap.ip.bi.sdk.dac.olap.query.main.MainPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.input", "com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.member", "com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.msx", "com.sap.ip.bi.sdk.dac.olap.query.msx.MsxPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.tsx", "com.sap.ip.bi.sdk.dac.olap.query.tsx.TsxPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.var", "com.sap.ip.bi.sdk.dac.olap.query.var.VarPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.assoc", "com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage"}};

	private final ModelPackage m2;
	private final Map classes = new HashMap();
	private final List associations = new ArrayList();

	private QueryMetamodel(ModelPackage m2) {
		this.m2 = m2;
	}

	/**
	 * Builds the packages of PACKAGES in the repository of a connection, in a transaction of its
	 * own, if its M2 layer lacks one of them.
	 */
	public static void ensure(IConnection cx) throws ResourceException {
		MofPackage root = cx.getMofPackageRootM2();
		for (int i = 0; i < PACKAGES.length; i++) {
			try {
				root.resolveQualifiedName(Arrays.asList(PACKAGES[i][0].split("\\.")));
			} catch (NameNotResolvedException e) {
				LocalTransaction lt = cx.getLocalTransaction();
				lt.begin();
				try {
					build(cx.getTopLevelPackageM2(), PACKAGES);
				} catch (Exception x) {
					lt.rollback();
					throw new ResourceException(x.toString());
				}
				lt.commit();
				return;
			}
		}
	}

	/** Builds the packages named (MOF qualified name, generated package interface) in m2. */
	public static void build(ModelPackage m2, String[][] packages) throws Exception {
		QueryMetamodel builder = new QueryMetamodel(m2);
		for (int i = 0; i < packages.length; i++) {
			builder.classes(packages[i][0], Class.forName(packages[i][1]));
		}
		for (Iterator iter = builder.classes.keySet().iterator(); iter.hasNext();) {
			Class type = (Class) iter.next();
			Class[] supertypes = type.getInterfaces();
			for (int i = 0; i < supertypes.length; i++) {
				MofClass c = (MofClass) builder.classes.get(type);
				if (builder.classes.containsKey(supertypes[i]) && !c.getSupertypes().contains(builder.classes.get(supertypes[i]))) {
					c.getSupertypes().add(builder.classes.get(supertypes[i]));
				}
			}
		}
		for (Iterator iter = builder.associations.iterator(); iter.hasNext();) {
			Object[] a = (Object[]) iter.next();
			builder.association((MofPackage) a[0], (Class) a[1]);
		}
	}

	private void classes(String qualifiedName, Class packageInterface) throws Exception {
		MofPackage container = pkg(Arrays.asList(qualifiedName.split("\\.")));
		String javaPackage = packageInterface.getPackage().getName();
		List names = new ArrayList();
		for (java.util.Enumeration e = packageInterface.getClassLoader().getResources(javaPackage.replace('.', '/')); e.hasMoreElements();) {
			java.net.URL url = (java.net.URL) e.nextElement();
			if (url.getProtocol().equals("jar")) {
				// the classes of a jar: its entries in the package's folder
				java.net.JarURLConnection jar = (java.net.JarURLConnection) url.openConnection();
				String folder = jar.getEntryName().replaceAll("/$", "") + "/";
				for (java.util.Enumeration entries = jar.getJarFile().entries(); entries.hasMoreElements();) {
					String entry = ((java.util.jar.JarEntry) entries.nextElement()).getName();
					if (entry.startsWith(folder) && entry.indexOf('/', folder.length()) < 0) {
						names.add(entry.substring(folder.length()));
					}
				}
			} else {
				names.addAll(Arrays.asList(new java.io.File(url.toURI()).list()));
			}
		}
		String[] files = (String[]) new java.util.TreeSet(names).toArray(new String[0]);
		for (int i = 0; i < files.length; i++) {
			if (!files[i].endsWith(".class") || files[i].indexOf('$') >= 0) {
				continue;
			}
			Class type = Class.forName(javaPackage + "." + files[i].substring(0, files[i].length() - ".class".length()),
				false, packageInterface.getClassLoader());
			if (!type.isInterface()) {
				continue;
			}
			if (RefObject.class.isAssignableFrom(type) && exists(javaPackage + "." + type.getSimpleName() + "Class", packageInterface)) {
				MofClass c = (MofClass) content(container, type.getSimpleName());
				if (c == null) {
					c = m2.getMofClass().createMofClass(type.getSimpleName(), "", false, false, false,
						VisibilityKindEnum.PUBLIC_VIS, false);
					c.setContainer(container);
					tag(c, type.getSimpleName());
				}
				classes.put(type, c);
			} else if (RefAssociation.class.isAssignableFrom(type)) {
				associations.add(new Object[] {container, type});
			}
		}
	}

	/** An element of that name a metamodel already in the repository holds. */
	private static javax.jmi.model.ModelElement content(MofPackage container, String name) {
		for (Iterator iter = container.getContents().iterator(); iter.hasNext();) {
			javax.jmi.model.ModelElement e = (javax.jmi.model.ModelElement) iter.next();
			if (name.equals(e.getName())) {
				return e;
			}
		}
		return null;
	}

	private static boolean exists(String name, Class packageInterface) {
		try {
			Class.forName(name, false, packageInterface.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	private void association(MofPackage container, Class type) {
		Method exists = null;
		Method[] methods = type.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals("exists") && methods[i].getParameterTypes().length == 2) {
				exists = methods[i];
			}
		}
		if (exists == null) {
			return;
		}
		Class[] ends = exists.getParameterTypes();
		MofClass first = (MofClass) classes.get(ends[0]);
		MofClass second = (MofClass) classes.get(ends[1]);
		if (first == null || second == null || content(container, type.getSimpleName()) != null) {
			return;
		}
		Association a = m2.getAssociation().createAssociation(type.getSimpleName(), "", false, false, false,
			VisibilityKindEnum.PUBLIC_VIS, false);
		a.setContainer(container);
		tag(a, type.getSimpleName());
		boolean ordered = getter(type, ends[1]) != null && List.class.isAssignableFrom(getter(type, ends[1]).getReturnType());
		end(a, first, endName(type, ends[1], ends[0]), upper(type, ends[1]), ordered);
		end(a, second, endName(type, ends[0], ends[1]), upper(type, ends[0]), !ordered);
	}

	/** The name of the end of type "end": that of the getter that takes the other end. */
	private static String endName(Class association, Class other, Class end) {
		Method getter = getter(association, other);
		String n = getter != null ? getter.getName().substring(3) : end.getSimpleName();
		return Character.toLowerCase(n.charAt(0)) + n.substring(1);
	}

	private static int upper(Class association, Class other) {
		Method getter = getter(association, other);
		return getter == null || Collection.class.isAssignableFrom(getter.getReturnType()) ? -1 : 1;
	}

	private static Method getter(Class association, Class other) {
		Method[] methods = association.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			Class[] p = methods[i].getParameterTypes();
			if (methods[i].getName().startsWith("get") && p.length == 1 && p[0] == other) {
				return methods[i];
			}
		}
		return null;
	}

	private void end(Association a, MofClass type, String name, int upper, boolean ordered) {
		AssociationEnd e = m2.getAssociationEnd().createAssociationEnd(name, "", true, AggregationKindEnum.NONE,
			m2.createMultiplicityType(0, upper, upper != 1 && ordered, upper != 1), true);
		e.setType(type);
		e.setContainer(a);
	}

	/** Java names that JMI's rules would not form from the name (e.g. "IBIQuery") are given by a tag. */
	private void tag(javax.jmi.model.ModelElement e, String javaName) {
		Tag tag = m2.getTag().createTag("substituteName " + e.getName(), "", "javax.jmi.substituteName", new ArrayList(Arrays.asList(new String[] {javaName})));
		tag.setContainer(e.getContainer());
		m2.getAttachesTo().add(e, tag);
	}

	private MofPackage pkg(List qualifiedName) {
		MofPackage container = null;
		for (int i = 0; i < qualifiedName.size(); i++) {
			MofPackage p = null;
			List qn = qualifiedName.subList(0, i + 1);
			for (Iterator iter = m2.getMofPackage().refAllOfClass().iterator(); iter.hasNext();) {
				Object candidate = iter.next();
				if (candidate instanceof MofPackage && ((MofPackage) candidate).getQualifiedName().equals(qn)) {
					p = (MofPackage) candidate;
				}
			}
			if (p == null) {
				p = m2.getMofPackage().createMofPackage((String) qualifiedName.get(i), "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
				if (container != null) {
					p.setContainer(container);
				}
			}
			container = p;
		}
		return container;
	}
}
