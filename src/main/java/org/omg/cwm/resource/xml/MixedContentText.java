/*
 * Declares the typed association between a MixedContent and its Text: testing whether a pair is
 * linked, navigating from either end, and adding or removing one link.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface MixedContentText extends RefAssociation {
 public boolean exists(Text dummy,MixedContent user) throws JmiException;

 public Text getText(MixedContent container) throws JmiException;

 public MixedContent getOwnerContent(Text component) throws JmiException;

 public boolean add(Text component,MixedContent user) throws JmiException;

 public boolean remove(Text component,MixedContent user) throws JmiException;
}
