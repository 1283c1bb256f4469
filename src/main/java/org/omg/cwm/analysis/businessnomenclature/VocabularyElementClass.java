/*
 * Factory for VocabularyElement instances, created either empty or with name, visibility,
 * definition, example and usage supplied at once.
 */
package org.omg.cwm.analysis.businessnomenclature;

/**
 * The class object for VocabularyElement.
 *
 */
public interface VocabularyElementClass extends javax.jmi.reflect.RefClass
{
    public VocabularyElement createVocabularyElement();

    public VocabularyElement createVocabularyElement(String name,
                                             org.omg.cwm.objectmodel.core.VisibilityKind visibility, String definition, String example, String usage)
                throws javax.jmi.reflect.JmiException;

}
