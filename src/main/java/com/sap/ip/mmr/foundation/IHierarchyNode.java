/*
 * Contract for tree nodes: MOF id, name, per-locale description, editing and iterating children,
 * writing XML in three steps, and a changed flag.
 */
package com.sap.ip.mmr.foundation;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;

/**
 * Interface for a node in a hierarchy.
 *
 */

public interface IHierarchyNode extends Serializable{


public String getMofId();


public String getName();

public String getDescription(Locale locale);

public IHierarchyNode getParent();

public void addChild(IHierarchyNode node);

public void addChild(int index, IHierarchyNode node);

public void removeChild(IHierarchyNode node);

public void removeChild(int index);

public void removeAllChildren();

public Iterator iterator();

/**
 * Callers write the start tag, then the content holding the child tags, then the end tag, in that
 * order.
 */
public void writeXMLTagStart(StringBuffer b);

public void writeXMLTagContent(StringBuffer b);

public void writeXMLTagEnd(StringBuffer b);

public String toString(int level);


public boolean isChanged();

public void setChanged(boolean changed, boolean deep);

}
