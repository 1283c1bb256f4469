package org.omg.cwm.analysis.businessnomenclature;

import org.omg.cwm.objectmodel.core.MOFPackage;

/**
 * The Nomenclature package specifies information that defines the
 * application-specific terminology used in a managed environment. The package
 * identifies specific terms (including acronyms, abbreviations, and proper
 * names) and their meanings in real-world contexts. The package is also
 * intended to be applied to the specification of standard terminology such as
 * the terminology used in telecom domains. If this is the case one or more
 * application specific glossaries should extend the standard glossary.
 */
public interface Nomenclature extends MOFPackage {
}
