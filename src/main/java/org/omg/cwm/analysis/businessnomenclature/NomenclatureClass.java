package org.omg.cwm.analysis.businessnomenclature;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The Nomenclature package specifies information that defines the
 * application-specific terminology used in a managed environment. The package
 * identifies specific terms (including acronyms, abbreviations, and proper
 * names) and their meanings in real-world contexts. The package is also
 * intended to be applied to the specification of standard terminology such as
 * the terminology used in telecom domains. If this is the case one or more
 * application specific glossaries should extend the standard glossary.
 */
public interface NomenclatureClass extends RefClass {

/**
 * Creates a Nomenclature with no name or visibility given.
 */
public abstract Nomenclature createNomenclature ();

/**
 * Creates a Nomenclature with the given name and visibility.
 */
public abstract Nomenclature createNomenclature (String name, VisibilityKind visibility)  throws JmiException;
}
