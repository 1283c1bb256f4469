package org.omg.cwm.analysis.businessnomenclature;

/**
 * Clas Term - A Term references a Glossary with definition of its meaning. A Term must be identifiable and a Term can be used in the definition of another Term. A synonym of Term is also a Term. (class)
 */
public interface TermClass extends javax.jmi.reflect.RefClass{
	/**
	 * Creates a Term without any attribute values. The overload below sets name, visibility,
	 * definition, synonym and abbreviation in one call.
	 */
	public org.omg.cwm.analysis.businessnomenclature.Term createTerm();

	/**
	 * Clas Term - A Term references a Glossary with definition of its meaning. A Term must be identifiable and a Term can be used in the definition of another Term. A synonym of Term is also a Term. (class)
	 */
	public org.omg.cwm.analysis.businessnomenclature.Term createTerm(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, String definition, String synonym, String abbreviation) throws javax.jmi.reflect.JmiException;

}
