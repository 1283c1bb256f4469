package com.sap.ip.mmr.xmi;

import com.sap.ip.mmr.IConnection;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.Attribute;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.model.StructuralFeature;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

/**
 * Writes the objects of a repository extent, or a given set of objects, as
 * XMI: each object an element named after its class, with its MOF id as
 * xmi.id; its attribute values as feature elements (enumeration literals in
 * xmi.value, structure values as their fields' XMI.field elements); its
 * references to objects that are written too as feature elements holding
 * xmi.idref elements.
 */
public class XmiWriter implements javax.jmi.xmi.XmiWriter {

	/** The connection the objects are read through; may be null. */
	private IConnection connection;

	public XmiWriter(IConnection connection) {
		this.connection = connection;
	}

	/**
	 * Writes all objects of the classes of a package and of its nested packages.
	 */
	public void write(OutputStream stream, RefPackage extent, String xmiVersion) throws IOException {
		Set objects = new LinkedHashSet();
		collect(extent, objects, new LinkedHashSet());
		write(stream, objects, xmiVersion);
	}

	private void collect(RefPackage pkg, Set objects, Set packages) {
		if (pkg == null || !packages.add(pkg)) {
			return;
		}
		Collection classes = pkg.refAllClasses();
		if (classes != null) {
			for (Iterator iter = classes.iterator(); iter.hasNext();) {
				RefClass refClass = (RefClass) iter.next();
				Collection instances = refClass.refAllOfClass();
				if (instances != null) {
					objects.addAll(instances);
				}
				// an M1 class proxy holds only the instances made in this run; the stored ones come from the repository
				if (connection != null && refClass instanceof com.sap.ip.mmr.m1layer.RefClassImpl) {
					instances = connection.getRepository().selectM1AllOfClass(
						((ModelElement) refClass.refMetaObject()).getQualifiedName());
					if (instances != null) {
						objects.addAll(instances);
					}
				}
			}
		}
		Collection nested = pkg.refAllPackages();
		if (nested != null) {
			for (Iterator iter = nested.iterator(); iter.hasNext();) {
				collect((RefPackage) iter.next(), objects, packages);
			}
		}
	}

	/**
	 * Writes the given objects; references to objects not among them are left out.
	 */
	public void write(OutputStream stream, Collection objects, String xmiVersion) throws IOException {
		Writer out = new OutputStreamWriter(stream, "UTF-8");
		Set written = new LinkedHashSet();
		for (Iterator iter = objects.iterator(); iter.hasNext();) {
			Object o = iter.next();
			if (o instanceof RefObject) {
				written.add(o);
			}
		}
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		out.write("<XMI xmi.version=\"" + escape(xmiVersion == null ? "1.2" : xmiVersion) + "\">\n");
		out.write(" <XMI.header><XMI.documentation><XMI.exporter>" + getClass().getName()
			+ "</XMI.exporter></XMI.documentation></XMI.header>\n");
		out.write(" <XMI.content>\n");
		for (Iterator iter = written.iterator(); iter.hasNext();) {
			writeObject(out, (RefObject) iter.next(), written);
		}
		out.write(" </XMI.content>\n");
		out.write("</XMI>\n");
		out.flush();
	}

	private void writeObject(Writer out, RefObject object, Set written) throws IOException {
		RefObject mofClass = object.refMetaObject();
		String tag = XmiFeatures.className((ModelElement) mofClass);
		out.write("  <" + tag + " xmi.id=\"" + escape(object.refMofId()) + "\">\n");
		for (Iterator iter = XmiFeatures.featureNames(mofClass).entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			StructuralFeature feature = (StructuralFeature) entry.getValue();
			Object value = object.refGetValue(feature.getName());
			List values = new ArrayList();
			if (value instanceof Collection) {
				values.addAll((Collection) value);
			} else if (value != null) {
				values.add(value);
			}
			StringBuffer content = new StringBuffer();
			for (Iterator v = values.iterator(); v.hasNext();) {
				Object item = v.next();
				if (feature instanceof Attribute && !(item instanceof RefObject)) {
					if (item instanceof RefEnum) {
						content.append("<XMI.enum xmi.value=\"").append(escape(item.toString()))
							.append("\"/>");
					} else if (item instanceof RefStruct) {
						Iterator fields = ((Namespace) XmiReader.enumType(feature.getType())).getContents().iterator();
						while (fields.hasNext()) {
							Object field = ((RefStruct) item).refGetValue(((ModelElement) fields.next()).getName());
							content.append("<XMI.field>").append(escape(String.valueOf(field))).append("</XMI.field>");
						}
					} else {
						content.append("<XMI.value>").append(escape(item.toString())).append("</XMI.value>");
					}
				} else if (item instanceof RefObject && written.contains(item)) {
					RefObject target = (RefObject) item;
					content.append("<").append(XmiFeatures.className((ModelElement) target.refMetaObject()))
						.append(" xmi.idref=\"").append(escape(target.refMofId())).append("\"/>");
				}
			}
			if (content.length() > 0) {
				String name = (String) entry.getKey();
				out.write("   <" + name + ">" + content + "</" + name + ">\n");
			}
		}
		out.write("  </" + tag + ">\n");
	}

	private static String escape(String s) {
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
