package org.omg.cwm.objectmodel.core;

/**
 * Package proxy of the Core package of the object model: its class proxies, its associations and
 * the factories of its enumerations.
 */
public interface CorePackage
    extends javax.jmi.reflect.RefPackage
{
    public ElementClass getElement()
        throws javax.jmi.reflect.JmiException;

    public ModelElementClass getModelElement()
        throws javax.jmi.reflect.JmiException;

    public NamespaceClass getNamespace()
        throws javax.jmi.reflect.JmiException;

    public ClassifierClass getClassifier()
        throws javax.jmi.reflect.JmiException;

    public MOFClassClass getMOFClass()
        throws javax.jmi.reflect.JmiException;

    public DataTypeClass getDataType()
        throws javax.jmi.reflect.JmiException;

    public MOFPackageClass getMOFPackage()
        throws javax.jmi.reflect.JmiException;

    public SubsystemClass getSubsystem()
        throws javax.jmi.reflect.JmiException;

    public ModelClass getModel()
        throws javax.jmi.reflect.JmiException;

    public FeatureClass getFeature()
        throws javax.jmi.reflect.JmiException;

    public StructuralFeatureClass getStructuralFeature()
        throws javax.jmi.reflect.JmiException;

    public AttributeClass getAttribute()
        throws javax.jmi.reflect.JmiException;

    public ConstraintClass getConstraint()
        throws javax.jmi.reflect.JmiException;

    public DependencyClass getDependency()
        throws javax.jmi.reflect.JmiException;

    public ExpressionClass getExpression()
        throws javax.jmi.reflect.JmiException;

    public BooleanExpressionClass getBooleanExpression()
        throws javax.jmi.reflect.JmiException;

    public ProcedureExpressionClass getProcedureExpression()
        throws javax.jmi.reflect.JmiException;

    public MultiplicityClass getMultiplicity()
        throws javax.jmi.reflect.JmiException;

    public MultiplicityRangeClass getMultiplicityRange()
        throws javax.jmi.reflect.JmiException;

    public StereotypeClass getStereotype()
        throws javax.jmi.reflect.JmiException;

    public TaggedValueClass getTaggedValue()
        throws javax.jmi.reflect.JmiException;

    public ClassifierFeature getClassifierFeature()
        throws javax.jmi.reflect.JmiException;

    public DependencyClient getDependencyClient()
        throws javax.jmi.reflect.JmiException;

    public DependencySupplier getDependencySupplier()
        throws javax.jmi.reflect.JmiException;

    public ElementConstraint getElementConstraint()
        throws javax.jmi.reflect.JmiException;

    public ElementOwnership getElementOwnership()
        throws javax.jmi.reflect.JmiException;

    public ImportedElements getImportedElements()
        throws javax.jmi.reflect.JmiException;

    public RangeMultiplicity getRangeMultiplicity()
        throws javax.jmi.reflect.JmiException;

    public StereotypeConstraints getStereotypeConstraints()
        throws javax.jmi.reflect.JmiException;

    public StereotypedElement getStereotypedElement()
        throws javax.jmi.reflect.JmiException;

    public StereotypeTaggedValues getStereotypeTaggedValues()
        throws javax.jmi.reflect.JmiException;

    public StructuralFeatureType getStructuralFeatureType()
        throws javax.jmi.reflect.JmiException;

    public TaggedElement getTaggedElement()
        throws javax.jmi.reflect.JmiException;

    public ChangeableKind createChangeableKind(String value)
        throws javax.jmi.reflect.JmiException;

    public OrderingKind createOrderingKind(String value)
        throws javax.jmi.reflect.JmiException;

    public ScopeKind createScopeKind(String value)
        throws javax.jmi.reflect.JmiException;

    public VisibilityKind createVisibilityKind(String value)
        throws javax.jmi.reflect.JmiException;

}
