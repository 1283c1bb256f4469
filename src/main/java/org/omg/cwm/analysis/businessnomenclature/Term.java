package org.omg.cwm.analysis.businessnomenclature;

/**
 * Term - A Term references a Glossary with definition of its meaning. A Term must be identifiable and a Term can be used in the definition of another Term. A synonym of Term is also a Term. (entity)
 */
public interface Term extends org.omg.cwm.analysis.businessnomenclature. VocabularyElement {

	/**
	 * This is the Namespace for which a given concept defines an element.
	 */
    public org.omg.cwm.objectmodel.core.Namespace getGlossary() throws javax.jmi.reflect.JmiException;
    /**
     * Term sets its glossary, which is its owning Namespace. The interface allows implementations
     * to raise a JmiException when the link cannot be made.
     */
    public void setGlossary(org.omg.cwm.objectmodel.core.Namespace newValue) throws javax.jmi.reflect.JmiException;

	/**
	 * This is a ModelElement ownd by the Namespace.
	 */
    public java.util.Collection getConcept() throws javax.jmi.reflect.JmiException;

	/**
	 * This is the argument ConceptRelationship in the RelatedTerm association
	 */
    public java.util.Collection getRelatedTerm() throws javax.jmi.reflect.JmiException;

	/**
	 * This is the argument terms that relates a term with its preferred term with a ConceptRelationship
	 */
    public org.omg.cwm.analysis.businessnomenclature.Term getPreferredTerm() throws javax.jmi.reflect.JmiException;
    /**
     * Links this Term to the Term it is to be replaced by. Any failure is reported as a
     * JmiException.
     */
    public void setPreferredTerm(org.omg.cwm.analysis.businessnomenclature.Term newValue) throws javax.jmi.reflect.JmiException;

    /** Represents argument concept related to narrower concept with a concept relationship */
    public java.util.Collection getNarrowerTerm() throws javax.jmi.reflect.JmiException;


}
