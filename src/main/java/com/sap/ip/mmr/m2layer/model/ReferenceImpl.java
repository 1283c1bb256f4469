package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.MofClass;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKind;

/**
 * The exposed end and the referenced end are not stored as fields; they are read and written
 * through the Exposes and RefersTo associations of the model package.
 */
public class ReferenceImpl extends StructuralFeatureImpl implements Reference {

    // Implement Serializable to allow binary serialization
    static final long serialVersionUID = -8350335521058266034L;

    ///////////////////////////////////////////////////////////////////////////
    // Property names
    ///////////////////////////////////////////////////////////////////////////
    public static final String REFERENCEDEND = "referencedEnd";

    public static final String EXPOSEDEND = "exposedEnd";

    public ReferenceImpl(IRepository repository) {
        super(repository);
    }

    public ReferenceImpl(IRepository repository, String name) {
        super(repository, name);
    }

    public ReferenceImpl(IRepository repository, String name, String annotation,
            ScopeKind scope, VisibilityKind visibility,
            MultiplicityType multiplicity, boolean isChangeable) {
        super(repository, name);
        setAnnotation(annotation);
        setScope(scope);
        setVisibility(visibility);
        // The setters apply their own rules to the arguments, including any null handling they
        // have.
        setMultiplicity(multiplicity);
        setChangeable(isChangeable);

    }

    // ---------------------------------------------------------------------------
    // Internal auxiliary methods
    // ---------------------------------------------------------------------------
    public void copy(ModelElementImpl modelElement) {
        super.copy(modelElement);
    }

    // ---------------------------------------------------------------------------
    // standard property accessor methods
    // ---------------------------------------------------------------------------

    /**
     * Gets the value of MOF property 'exposedEnd'.
     * 
     * @returns value of MOF property 'exposedEnd'.
     * @see #setExposedEnd
     */
    public AssociationEnd getExposedEnd() {
        return getModelPackage().getExposes()
                .getExposedEnd(this);
    }

    // ---------------------------------------------------------------------------

    /**
     * Sets the value of MOF property 'exposedEnd'.
     * 
     * @param newValue
     *            the new value of the 'exposedEnd' property.
     * @see #getExposedEnd
     */
    public void setExposedEnd(AssociationEnd newValue) {
        // A null value is ignored, so this method can never remove a link, and a non-null value
        // adds a link without removing an earlier one.
        if (newValue == null)
            return;
        else
            getModelPackage().getExposes().add(this,
                    newValue);
    }

    // ---------------------------------------------------------------------------

    /**
     * Gets the value of MOF property 'referencedEnd'.
     * 
     * @returns value of MOF property 'referencedEnd'.
     * @see #setReferencedEnd
     */
    public AssociationEnd getReferencedEnd() {
        return getModelPackage().getRefersTo()
                .getReferencedEnd(this);
    }

    // ---------------------------------------------------------------------------

    /**
     * Sets the value of MOF property 'referencedEnd'.
     * 
     * @param newValue
     *            the new value of the 'referencedEnd' property.
     * @see #getReferencedEnd
     */
    public void setReferencedEnd(AssociationEnd newValue) {
        // As with the exposed end, a null value is ignored and every non-null value adds another
        // RefersTo link.
        if (newValue == null)
            return;
        else
            getModelPackage().getRefersTo().add(this,
                    newValue);
    }

    // ---------------------------------------------------------------------------
    // refXXX methods
    // ---------------------------------------------------------------------------
    /**
     * Sets the value of the reference field specified by featureName according
     * to the new value.
     * 
     * @param featureName
     *            the name of the JMI reference field.
     * @param value
     *            new value of the reference field.
     * @see #refGetValue(String)
     */
    public void refSetValue(String featureName, Object value) {
        super.refSetValue(featureName, value);

        // A value that is not an AssociationEnd is ignored without an error.
        if (featureName.compareTo(REFERENCEDEND) == 0
                && value instanceof AssociationEnd)
            setReferencedEnd((AssociationEnd) value);

        if (featureName.compareTo(EXPOSEDEND) == 0
                && value instanceof AssociationEnd)
            setExposedEnd((AssociationEnd) value);

    }

    // ---------------------------------------------------------------------------

    /**
     * Gets the value of the reference field specified by featureName.
     * 
     * @param featureName
     *            the name of the JMI reference field.
     * @return value the value of reference field featureName.
     * @see #refSetValue(String,Object)
     */
    public Object refGetValue(String featureName) {
        Object o = super.refGetValue(featureName);
        if (o == null) {
            // The association is queried only if the superclass returned null for this name.
            if (featureName.compareTo(REFERENCEDEND) == 0)
                o = getReferencedEnd();

            if (featureName.compareTo(EXPOSEDEND) == 0)
                o = getExposedEnd();
        }
        return o;
    }

    // ---------------------------------------------------------------------------
    // refXXX methods (verify constraints)
    // ---------------------------------------------------------------------------

    /**
     * Verifies object's JMI constraints (see JMI specification for details).
     * 
     * @return exceptions, if any, found while verifying object's JMI
     *         constraints.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Collection col = super.refVerifyConstraints(deepVerify);

        // 27 21 23 24 25 26
        AssociationEnd re = getReferencedEnd();
        // A missing referenced end is reported, and all checks that depend on it are skipped.
        if (re == null) {
            col = addException(col, new JmiVerifyException("2607",
                new Object[] { this }));
        } else {
            col = checkMultipliticy(col, re.getMultiplicity());

            // The reference's multiplicity must equal that of its referenced end.
            if (!re.getMultiplicity().equals(getMultiplicity()))
                col = addException(col, new JmiVerifyException("MOF_CONSTR_21",
                        new Object[] { this }));

            // A changeable reference requires a changeable end, while a read-only reference may
            // point at a changeable end.
            if (isChangeable() && !re.isChangeable())
                col = addException(col, new JmiVerifyException("MOF_CONSTR_23",
                        new Object[] { this }));

            if (getType() == null || !getType().equals(re.getType()))
                col = addException(col, new JmiVerifyException("MOF_CONSTR_24",
                        new Object[] { this }));

            if (!re.isNavigable())
                col = addException(col, new JmiVerifyException("MOF_CONSTR_25",
                        new Object[] { this }));

            // The container is cast to MofClass and must be one, and a null exposed end is
            // reported as a constraint error.
            MofClass mc = (MofClass) getContainer();
            Collection ast = mc.allSupertypes();
            AssociationEnd ee = getExposedEnd();
            // The exposed end's type must be the containing class or one of its supertypes.
            if (ee == null || (!ee.getType().equals(mc) && !ast.contains(ee.getType())))
                col = addException(col, new JmiVerifyException("MOF_CONSTR_26",
                        new Object[] { this }));

            if (!isVisible(re))
                col = addException(col, new JmiVerifyException("MOF_CONSTR_27",
                        new Object[] { this }));
        }

        // 22
        if (!getScope().equals(ScopeKindEnum.INSTANCE_LEVEL)) {
            col = addException(col, new JmiVerifyException("MOF_CONSTR_22",
                    new Object[] { this }));
        }

        col = checkMultipliticy(col, getMultiplicity());
        return col;
    }

}
