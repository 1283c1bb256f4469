/*
 * Node that binds a JMI object. The object is held in a transient field and, when needed, found
 * again by the node's MOF id through the owning Hierarchy's repository.
 */
package com.sap.ip.mmr.foundation;

import java.util.Locale;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;

/**
 * class to represent nodes in a hierarchy which bind a RefBaseObject instance.
 */
public class HierarchyNodeObject extends HierarchyNode {

	static final long serialVersionUID = -5020256958357092001L;
	private transient RefBaseObject refBaseObject;

	public HierarchyNodeObject(String name) {
		super(name);
	}


	public HierarchyNodeObject(String name, RefBaseObject refBaseObject) {
		super(name);
		this.refBaseObject = refBaseObject;
	}

	public RefBaseObject getRefBaseObject() {
		if (refBaseObject == null) {
			// Lazy lookup. The node must sit under a root, because getHierarchy returns null
			// otherwise and this call then throws NullPointerException.
			refBaseObject = getHierarchy().getRefBaseObject(getMofId());
		}
		return refBaseObject;
	}


	public void setRefBaseObject(RefBaseObject refBaseObject) {
		setChanged(true, false);
		this.refBaseObject = refBaseObject;
	}


	public String getDescription(Locale locale) {

		String desc = null;

		// Reads the field, not getRefBaseObject, so an unresolved object gives the fixed message
		// text instead of triggering a repository lookup.
		if (refBaseObject == null) {
			desc = MMRResourceAccessor.getInstance().getMessageText("2400");
		} else {
			
			if (refBaseObject instanceof ModelElement) {
				desc = ((ModelElement)refBaseObject).getAnnotation();	
			} else {
				Object o = null;
				if (refBaseObject instanceof RefObject) {
					o = ((RefObject)refBaseObject).refGetValue("description");
				}
				if (o == null) {
					desc = refBaseObject.refMofId();		
				} else {
					desc = o.toString();		
				}
			}
		}
		return desc;
	}


	public void writeXMLTagStart(StringBuffer b) {
		b.append('<');
		b.append(Hierarchy.NODE_OBJECT);
		b.append(' ');
		b.append(Hierarchy.MOFID);
		// Only the MOF id is written, not the name, so a node read back has a null name.
		b.append("=\""); b.append(getMofId()); b.append("\"");
		b.append('>');
	}

	public void writeXMLTagEnd(StringBuffer b) {
		b.append("</");
		b.append(Hierarchy.NODE_OBJECT);
		b.append('>');
	}

	public String toString() {
		String txt = null;
		// The guard skips the lookup on a detached node with nothing loaded. Texts longer than 20
		// characters are cut to 20 and followed by " ...".
		if ((refBaseObject != null || getHierarchy() != null) && getRefBaseObject() != null) {
			txt = getRefBaseObject().toString();
		}
		if (txt == null) {
			txt = "";
		} else if (txt.length() > 20) {
			txt = txt.substring(0, 20) + " ...";
		}
		return super.toString() + "  \"" + txt + "\"";		
	}
	
}
