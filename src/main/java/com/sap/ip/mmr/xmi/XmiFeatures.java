package com.sap.ip.mmr.xmi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.jmi.model.Attribute;
import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.StructuralFeature;
import javax.jmi.reflect.RefObject;

/**
 * The features of a model class that XMI carries: its instance level
 * attributes and references, those of its supertypes included, and the
 * names XMI gives classes and features ("Package.Class" and
 * "Package.Class.feature", the class whose contents hold the feature).
 */
class XmiFeatures {

	private XmiFeatures() {
	}

	/**
	 * Returns the XMI name of a class: the name of its package and its own name.
	 */
	static String className(ModelElement mofClass) {
		ModelElement container = mofClass.getContainer();
		return (container == null ? "" : container.getName() + ".") + mofClass.getName();
	}

	/**
	 * Returns the XMI name of a feature: the XMI name of the class that
	 * declares it and the feature's name.
	 */
	static String featureName(ModelElement feature) {
		return className(feature.getContainer()) + "." + feature.getName();
	}

	/**
	 * Returns the instance level attributes and references of a class, those of
	 * its supertypes first.
	 */
	static List features(RefObject mofClass) {
		LinkedHashSet types = new LinkedHashSet();
		addTypes((GeneralizableElement) mofClass, types);
		List features = new ArrayList();
		for (Iterator iter = types.iterator(); iter.hasNext();) {
			Iterator contents = ((Namespace) iter.next()).getContents().iterator();
			while (contents.hasNext()) {
				Object o = contents.next();
				if ((o instanceof Attribute || o instanceof Reference)
					&& ScopeKindEnum.INSTANCE_LEVEL.equals(((StructuralFeature) o).getScope())) {
					features.add(o);
				}
			}
		}
		return features;
	}

	/**
	 * Returns the instance level attributes and references of a class, those of
	 * its supertypes first, by their XMI names: the XMI name of the class (or
	 * supertype) whose contents hold the feature and the feature's name. A
	 * feature that several classes hold (the MOF's multiplicity, visibility)
	 * is named after the first.
	 */
	static Map featureNames(RefObject mofClass) {
		LinkedHashSet types = new LinkedHashSet();
		addTypes((GeneralizableElement) mofClass, types);
		Map names = new LinkedHashMap();
		for (Iterator iter = types.iterator(); iter.hasNext();) {
			Namespace type = (Namespace) iter.next();
			for (Iterator contents = type.getContents().iterator(); contents.hasNext();) {
				Object o = contents.next();
				if ((o instanceof Attribute || o instanceof Reference)
					&& ScopeKindEnum.INSTANCE_LEVEL.equals(((StructuralFeature) o).getScope())
					&& !names.containsValue(o)) {
					names.put(className(type) + "." + ((ModelElement) o).getName(), o);
				}
			}
		}
		return names;
	}

	private static void addTypes(GeneralizableElement type, LinkedHashSet types) {
		for (Iterator iter = type.getSupertypes().iterator(); iter.hasNext();) {
			addTypes((GeneralizableElement) iter.next(), types);
		}
		types.add(type);
	}
}
