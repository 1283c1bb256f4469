package com.sap.ip.mmr.xmi;

import com.sap.ip.mmr.IRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.Attribute;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.model.PrimitiveType;
import javax.jmi.model.AliasType;
import javax.jmi.model.StructuralFeature;
import javax.jmi.model.TypedElement;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.xmi.MalformedXMIException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads XMI as the repository's XmiWriter writes it into an extent: each
 * element under XMI.content with an xmi.id becomes a new instance of the
 * extent's class of that name, its attribute elements set its attributes,
 * (a structure value from its XMI.field elements, in the order of the
 * structure's fields), and, once all objects exist, its reference elements
 * link it to the objects their xmi.idref elements name.
 */
public class XmiReader implements javax.jmi.xmi.XmiReader {

	/** The repository the objects are created in. */
	private IRepository repository;

	public XmiReader(IRepository repository) {
		this.repository = repository;
	}

	public Collection read(String URI, RefPackage extent) throws IOException, MalformedXMIException {
		InputStream stream = new URL(URI).openStream();
		try {
			return read(stream, URI, extent);
		} finally {
			stream.close();
		}
	}

	/**
	 * Reads the objects of the stream into the extent and returns the new
	 * objects that are no part of another one.
	 */
	public Collection read(InputStream stream, String URI, RefPackage extent)
		throws IOException, MalformedXMIException {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream, URI);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new MalformedXMIException(e.getMessage());
		}
		Element content = child(doc.getDocumentElement(), "XMI.content");
		if (content == null) {
			throw new MalformedXMIException("no XMI.content in " + URI);
		}
		Map classes = new HashMap();

		// first the objects with their attributes, then the references between them
		Map objects = new LinkedHashMap();
		Map elements = new HashMap();
		for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !((Element) n).hasAttribute("xmi.id")) {
				continue;
			}
			Element e = (Element) n;
			RefClass refClass = (RefClass) classes.get(e.getTagName());
			if (refClass == null) {
				int dot = e.getTagName().lastIndexOf('.');
				refClass = findClass(extent, e.getTagName().substring(0, dot), e.getTagName().substring(dot + 1),
					new HashSet());
				classes.put(e.getTagName(), refClass);
			}
			if (refClass == null) {
				throw new MalformedXMIException("unknown class " + e.getTagName());
			}
			RefObject object = refClass.refCreateInstance(null);
			objects.put(e.getAttribute("xmi.id"), object);
			elements.put(object, e);
		}
		for (Iterator iter = objects.values().iterator(); iter.hasNext();) {
			RefObject object = (RefObject) iter.next();
			setFeatures(object, (Element) elements.get(object), objects, extent, false);
		}
		for (Iterator iter = objects.values().iterator(); iter.hasNext();) {
			RefObject object = (RefObject) iter.next();
			setFeatures(object, (Element) elements.get(object), objects, extent, true);
		}
		List outermost = new ArrayList();
		for (Iterator iter = objects.values().iterator(); iter.hasNext();) {
			RefObject object = (RefObject) iter.next();
			if (object.refImmediateComposite() == null) {
				outermost.add(object);
			}
		}
		return outermost;
	}

	/**
	 * Returns the class proxy of the class of a name in the package of a name,
	 * looked for in the extent and the packages nested in it.
	 */
	private RefClass findClass(RefPackage pkg, String packageName, String className, Set visited) {
		if (pkg == null || !visited.add(pkg)) {
			return null;
		}
		RefObject meta = pkg.refMetaObject();
		if (meta instanceof ModelElement && packageName.equals(((ModelElement) meta).getName())) {
			try {
				return pkg.refClass(className);
			} catch (InvalidNameException e) {
				// not a class of this package: the nested packages are searched
			}
		}
		for (Iterator iter = pkg.refAllPackages().iterator(); iter.hasNext();) {
			RefClass refClass = findClass((RefPackage) iter.next(), packageName, className, visited);
			if (refClass != null) {
				return refClass;
			}
		}
		return null;
	}

	/**
	 * Sets the attributes (references false) or the references (references
	 * true) of an object from the feature elements of its XMI element.
	 */
	private void setFeatures(RefObject object, Element e, Map objects, RefPackage extent, boolean references)
		throws MalformedXMIException {
		Map features = new HashMap(XmiFeatures.featureNames(object.refMetaObject()));
		for (Iterator iter = XmiFeatures.features(object.refMetaObject()).iterator(); iter.hasNext();) {
			StructuralFeature f = (StructuralFeature) iter.next();
			if (!features.containsKey(XmiFeatures.featureName(f))) {
				// the name after the feature's container, as earlier files have it
				features.put(XmiFeatures.featureName(f), f);
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			StructuralFeature f = (StructuralFeature) features.get(((Element) n).getTagName());
			if (f == null) {
				throw new MalformedXMIException("unknown feature " + ((Element) n).getTagName());
			}
			if ((f instanceof Attribute) == references) {
				continue;
			}
			List values = new ArrayList();
			List fields = new ArrayList();
			for (Node v = n.getFirstChild(); v != null; v = v.getNextSibling()) {
				if (!(v instanceof Element)) {
					continue;
				}
				Element ve = (Element) v;
				if (ve.hasAttribute("xmi.idref")) {
					Object target = objects.get(ve.getAttribute("xmi.idref"));
					if (target != null) {
						values.add(target);
					}
				} else if ("XMI.field".equals(ve.getTagName())) {
					fields.add(ve.getTextContent());
				} else if ("XMI.enum".equals(ve.getTagName())) {
					values.add(extent.refGetEnum(enumType(f.getType()), ve.getAttribute("xmi.value")));
				} else {
					values.add(primitive(f.getType(), ve.getTextContent()));
				}
			}
			if (!fields.isEmpty()) {
				values.add(struct(extent, f.getType(), fields));
			}
			if (f.getMultiplicity().getUpper() == 1) {
				Object value = values.isEmpty() ? null : values.get(0);
				Object old = object.refGetValue(f.getName());
				if (value != null && !value.equals(old)) {
					object.refSetValue(f.getName(), value);
				}
			} else {
				Collection c = (Collection) object.refGetValue(f.getName());
				for (Iterator iter = values.iterator(); iter.hasNext();) {
					Object value = iter.next();
					if (!c.contains(value)) {
						c.add(value);
					}
				}
			}
		}
	}

	/**
	 * Returns a value of a structure type made from the texts of its fields.
	 */
	private static Object struct(RefPackage extent, Classifier type, List texts) {
		RefObject structure = enumType(type);
		List params = new ArrayList();
		Iterator fields = ((Namespace) structure).getContents().iterator();
		for (Iterator iter = texts.iterator(); iter.hasNext();) {
			Object field = fields.hasNext() ? fields.next() : null;
			String text = (String) iter.next();
			params.add(field instanceof TypedElement ? primitive(((TypedElement) field).getType(), text) : text);
		}
		return extent.refCreateStruct(structure, params);
	}

	/** Returns the type an alias type stands for (the type itself if it is none). */
	static RefObject enumType(Classifier type) {
		while (type instanceof AliasType) {
			type = ((AliasType) type).getType();
		}
		return type;
	}

	/**
	 * Returns the value of a primitive type written as text.
	 */
	private static Object primitive(Classifier type, String text) {
		type = (Classifier) enumType(type);
		String name = type instanceof PrimitiveType ? type.getName() : "String";
		if ("Boolean".equals(name)) {
			return Boolean.valueOf(text);
		} else if ("Integer".equals(name)) {
			return Integer.valueOf(text);
		} else if ("Long".equals(name)) {
			return Long.valueOf(text);
		} else if ("Float".equals(name)) {
			return Float.valueOf(text);
		} else if ("Double".equals(name)) {
			return Double.valueOf(text);
		}
		return text;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(((Element) n).getTagName())) {
				return (Element) n;
			}
		}
		return null;
	}
}
