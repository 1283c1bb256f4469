/*
 * Represents one TransformationTree model object held in a repository. It serves both typed
 * getters and setters and the by-name reflective calls refGetValue and refSetValue. Scalar
 * attributes live in private fields, and each setter moves the object's state toward changed.
 * Association-valued features are never stored: every read queries the repository's associations
 * container, so the object needs a repository before those calls. Identity is the MOF id, which
 * drives equals and hashCode. refDelete removes owned elements and links before removing the
 * object from its class.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TransformationTreeImpl implements Serializable,IMMRObject,TransformationTree {

    /**
     * Fields marked transient come back null after deserialization; refImmediatePackage can
     * re-resolve the package from ___qualifiedNameImmediatePackage, but only once a repository is
     * attached again through set___Repository.
     */
    static final long serialVersionUID =  935810343L;

    /**
     * The class object passed to getLocation is looked up at most once and cached in
     * refBaseObjectClass, so later initializers that test that field skip the lookup.
     */
    protected static final Location ___location =
      Utilities.getUtilities().getLocation(TransformationTreeImpl.refBaseObjectClass != null ? TransformationTreeImpl.refBaseObjectClass : (TransformationTreeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    /**
     * Sole identity of the object: equals and hashCode both dereference it, so it must be set (by
     * a repository constructor, set___MofId or ___copy) before either is called.
     */
    protected String ___mofId;
    /**
     * Starts as NEW for every instance; later changes go through StateEnum.changeState rather than
     * being overwritten directly.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion ="1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    /**
     * Read by toString, refIsInstanceOf and refClass; the last two dereference it, so it must be
     * set before they are called.
     */
    protected String ___qualifiedName;
    /**
     * Lets refImmediatePackage resolve and cache the package on demand when ___immediatePackage is
     * null.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage;

    /**
     * Leaves the repository and MOF id null, so ___copy or the double-underscore setters must fill
     * them before any association query, equals or hashCode.
     */
    public TransformationTreeImpl() {
        ___composite = null;
        ___immediatePackage = null;
    }

    /**
     * Assigns a new id from Repository.createMofId on each call, so two instances built with the
     * same repository still compare unequal.
     */
    public TransformationTreeImpl(IRepository repository) {
        ___composite = null;
        ___immediatePackage = null;
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /** Getter for property name.
     * @return Value of property name.
     */
    public String getName() {
        return this.__name;
    }

    /** Setter for property name.
     * @param newValue New value of property name.
     */
    public void setName(String newValue) {
        this.__name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /** Getter for property visibility.
     * @return Value of property visibility.
     */
    public VisibilityKind getVisibility() {
        return this.__visibility;
    }

    /** Setter for property visibility.
     * @param newValue New value of property visibility.
     */
    public void setVisibility(VisibilityKind newValue) {
        this.__visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /** Getter for property function.
     * @return Value of property function.
     */
    public ProcedureExpression getFunction() {
        return this.__function;
    }

    /** Setter for property function.
     * @param newValue New value of property function.
     */
    public void setFunction(ProcedureExpression newValue) {
        // Composition rule: a value whose immediate composite is some other object is rejected
        // with CompositionViolationException; a value with no composite, or one already owned by
        // this tree, is accepted and gets this as its composite. A null value skips the check and
        // just clears the field.
        if (newValue != null) {
            if ((((RefObject) newValue).refImmediateComposite()!= null) && (((RefObject) newValue).refImmediateComposite()!= this))
               throw new CompositionViolationException(((RefObject) newValue), null);
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        this.__function = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /** Getter for property functionDescription.
     * @return Value of property functionDescription.
     */
    public String getFunctionDescription() {
        return this.__functionDescription;
    }

    /** Setter for property functionDescription.
     * @param newValue New value of property functionDescription.
     */
    public void setFunctionDescription(String newValue) {
        this.__functionDescription = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /** Getter for property isPrimary.
     * @return Value of property isPrimary.
     */
    public boolean isPrimary() {
        return this.__isPrimary;
    }

    /** Setter for property isPrimary.
     * @param newValue New value of property isPrimary.
     */
    public void setPrimary(boolean newValue) {
        this.__isPrimary = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /** Getter for property type.
     * @return Value of property type.
     */
    public TreeType getType() {
        return this.__type;
    }

    /** Setter for property type.
     * @param newValue New value of property type.
     */
    public void setType(TreeType newValue) {
        this.__type = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /** Getter for property body.
     * @return Value of property body.
     */
    public ExpressionNode getBody() {
        return this.__body;
    }

    /** Setter for property body.
     * @param newValue New value of property body.
     */
    public void setBody(ExpressionNode newValue) {
        // Same composition check and ownership claim as setFunction, applied to the body
        // expression.
        if (newValue != null) {
            if ((((RefObject) newValue).refImmediateComposite()!= null) && (((RefObject) newValue).refImmediateComposite()!= this))
               throw new CompositionViolationException(((RefObject) newValue), null);
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        this.__body = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }


    public Collection getClientDependency(){
        List list = null;
        // Nothing is cached here: each call queries associations container 1 with this object via
        // queryFirstEnd, so results reflect the repository at call time.
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return list;
    }


    public Collection getConstraint(){
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
        return list;
    }


    public Collection getImporter(){
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
        return list;
    }


    /**
     * Returns the first element of the query result, or null when the result is null or empty; if
     * several links exist, only the first in iteration order is returned.
     */
    public Namespace getNamespace(){
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if ((list != null) && (list.size() > 0)) {
            o = (list.iterator()).next();
        }
        return (Namespace) o;
    }

    public void setNamespace(Namespace newValue){
        // Adds an ElementOwnership link with this object as the first argument and the namespace
        // as the second; getNamespace reads it back through queryFirstEnd.
        ___repository.getAssociationsContainer(1).refAddLink(("org.omg.cwm.objectmodel.Core.ElementOwnership"), this,newValue);
    }


    public Collection getOwnedElement(){
        List list = null;
        // Reads the same ElementOwnership association as getNamespace, but through querySecondEnd,
        // so the two methods look at those links from opposite ends.
        list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        return list;
    }


    public Collection getSource(){
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationSource", this);
        return list;
    }


    public Collection getTarget(){
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationTarget", this);
        return list;
    }


    public Collection getUse(){
        List list = null;
        list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
        return list;
    }

    /**
     * Fields are assigned directly rather than through the setters, so function and body get no
     * composition check and no composite link, and the state stays NEW.
     */
    public TransformationTreeImpl(IRepository repository, String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription, boolean isPrimary, TreeType type, ExpressionNode body) {
        ___composite = null;
        ___immediatePackage = null;
        ___repository = repository;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__function = function;
        this.__functionDescription = functionDescription;
        this.__isPrimary = isPrimary;
        this.__type = type;
        this.__body = body;
    }

    /**
     * Builds text of the form qualifiedName::mofId(name='…',visibility='…',…,body='…'), reading
     * every attribute through refGetValue. A null value prints as null, and isPrimary prints as
     * true or false.
     */
    public String toString(){
        final int maxValueLen = 20;
        String text;
        text = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();

        String attrValue;
        Object attrV;
        attrV = refGetValue("name");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        // Values longer than 20 characters are cut to 20 and marked: a 26-letter name A…Z prints
        // as ABCDEFGHIJKLMNOPQRST... .
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("name='").append(attrValue).append("'").toString();
        text = new StringBuffer().append(text).append(',').toString();

        attrV = refGetValue("visibility");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("visibility='").append(attrValue).append("'").toString();
        text = new StringBuffer().append(text).append(',').toString();

        attrV = refGetValue("function");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("function='").append(attrValue).append("'").toString();
        text = new StringBuffer().append(text).append(',').toString();

        attrV = refGetValue("functionDescription");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("functionDescription='").append(attrValue).append("'").toString();
        text = new StringBuffer().append(text).append(',').toString();

        attrV = refGetValue("isPrimary");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("isPrimary='").append(attrValue).append("'").toString();
        text = new StringBuffer().append(text).append(',').toString();

        attrV = refGetValue("type");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("type='").append(attrValue).append("'").toString();
        text = new StringBuffer().append(text).append(',').toString();

        attrV = refGetValue("body");
        if (attrV == null) {
            attrValue = null;
        }
        else
        {
            attrValue = attrV.toString();
        }
        if ((attrValue != null) && (attrValue.length() > maxValueLen)) {
            attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
        }
        text = new StringBuffer().append(text).append("body='").append(attrValue).append("'").toString();
        // The last attribute is followed by the closing parenthesis rather than a comma.
        text = new StringBuffer().append(text).append(")").toString();
        return text;
    }

    public RefObject refMetaObject() {

        // The metaobject is looked up by qualified name in the repository on every call rather
        // than taken from a field.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationTree", false);
    }

    /**
     * A cached package that is the M1 root is reported as null. With no cached package, a non-root
     * ___qualifiedNameImmediatePackage is resolved through the repository's top-level M1 package
     * and cached. Otherwise the result is null.
     */
    public RefPackage refImmediatePackage(){
        if (___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())){
                return null;
            }
        }
        else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )) {
            // Requires ___repository to be set; the result is stored so later calls skip the
            // lookup.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * When there is no enclosing package, or the package is the M1 root, the M1 top-level package
     * of the repository is returned.
     */
    public RefPackage refOutermostPackage(){
        RefPackage rp = refImmediatePackage();
        if (rp == null){
            return ___repository.getTopLevelPackageM1();
        }
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())){
            return ___repository.getTopLevelPackageM1();
        }
        // Delegates to the enclosing package's own refOutermostPackage and keeps the immediate
        // package if that returns null.
        if ((rp !=null) && (!rp.equals(this)))
        {
            RefPackage outer= rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {

        // A new Verifyer is created on every call; deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository=repository;
    }

    /**
     * Accepts either an object exposing a MOF id or a bare id string: with id "abc", equals("abc")
     * is true. Any other argument, including null, compares the id against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Consistent with equals because both use only the MOF id.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // changeState decides the resulting state from the current and requested ones.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        ___createdAt=createdAt;
    }

    public String get___CreatedAt(){
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        ___createdBy=createdBy;
    }

    public String get___CreatedBy(){
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt=lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy=lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
        ___release=release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated=deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured comp) {
        ___composite=comp;
    }

    /**
     * Copies identity, repository, naming and bookkeeping values, and always resets the composite
     * to null. State and instantiator are not copied. Attribute values are taken only when o is a
     * TransformationTree; function and body are the same object references as in o, and their own
     * composite links are left unchanged.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if (o instanceof TransformationTree) {
            this.__name = ((TransformationTree) o).getName();
            this.__visibility = ((TransformationTree) o).getVisibility();
            this.__function = ((TransformationTree) o).getFunction();
            this.__functionDescription = ((TransformationTree) o).getFunctionDescription();
            this.__isPrimary = ((TransformationTree) o).isPrimary();
            this.__type = ((TransformationTree) o).getType();
            this.__body = ((TransformationTree) o).getBody();
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId=mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName=qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage =qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage){
        // The M1 root package is normalised to null. A non-null package must have a non-null
        // qualified name, or the equals call throws.
        if ((immediatePackage != null) && ((((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))){
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
     * instantiator comes first and the direct one last. For this → A → B the list goes [A], then
     * [B, A]. The result is empty when there is no instantiator, and the chain must end in null
     * for the loop to finish.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while(parent!=null){
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator){
        this.___instantiator=instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * A null feature, or one that is not a ModelElement, is ignored without error; otherwise its
     * name goes to the by-name overload.
     */
    public void refSetValue(RefObject feature, Object value) {
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue (((ModelElement) feature).getName(),value);
        }
    }

    /**
     * Dispatches on the exact feature name. A value of the wrong type throws ClassCastException. A
     * null name throws InvalidNameException, and an unknown name throws InvalidCallException.
     * Scalar branches mark the state changed; association branches do not.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name")==0) {
            this.__name = ((String) value);
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("visibility")==0) {
            this.__visibility = ((VisibilityKind) value);
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("function")==0) {
            this.__function = ((ProcedureExpression) value);
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("functionDescription")==0) {
            this.__functionDescription = ((String) value);
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("isPrimary")==0) {
            // Needs a Boolean: Boolean.TRUE stores true, and a null value throws
            // NullPointerException on unboxing.
            this.__isPrimary = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("type")==0) {
            this.__type = ((TreeType) value);
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("body")==0) {
            this.__body = ((ExpressionNode) value);
            set___State(StateEnum.STATE_CHANGED);
            return;
        }
        else if (featureName.compareTo("clientDependency")==0) {
            // Each element of the value is added to the association list returned by the
            // query. The same pattern follows for the other multi-valued ends.
            getClientDependency().addAll((Collection) value);
            return;
        }
        else if (featureName.compareTo("constraint")==0) {
            getConstraint().addAll((Collection) value);
            return;
        }
        else if (featureName.compareTo("importer")==0) {
            getImporter().addAll((Collection) value);
            return;
        }
        else if (featureName.compareTo("namespace")==0) {
            // The only single-valued association end, so it goes through setNamespace instead of
            // addAll.
            setNamespace((Namespace) value);
            return;
        }
        else if (featureName.compareTo("ownedElement")==0) {
            getOwnedElement().addAll((Collection) value);
            return;
        }
        else if (featureName.compareTo("source")==0) {
            getSource().addAll((Collection) value);
            return;
        }
        else if (featureName.compareTo("target")==0) {
            getTarget().addAll((Collection) value);
            return;
        }
        else if (featureName.compareTo("use")==0) {
            getUse().addAll((Collection) value);
            return;
        }
        else {
            throw new InvalidCallException(featureName, null,"refSetValue()");
        }
    }


    /**
     * Returns null for a null feature or one that is not a ModelElement, instead of throwing.
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        else {
            return null;
        }
    }


    /**
     * Mirrors refSetValue's names. Association ends are queried fresh through their getters, and
     * isPrimary is returned boxed.
     */
    public Object refGetValue(String featureName){
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else if (featureName.compareTo("name")==0) {
            return this.__name;
        }
        else if (featureName.compareTo("visibility")==0) {
            return this.__visibility;
        }
        else if (featureName.compareTo("function")==0) {
            return this.__function;
        }
        else if (featureName.compareTo("functionDescription")==0) {
            return this.__functionDescription;
        }
        else if (featureName.compareTo("isPrimary")==0) {
            return new Boolean(this.__isPrimary);
        }
        else if (featureName.compareTo("type")==0) {
            return this.__type;
        }
        else if (featureName.compareTo("body")==0) {
            return this.__body;
        }
        else if (featureName.compareTo("clientDependency")==0) {
            return getClientDependency();
        }
        else if (featureName.compareTo("constraint")==0) {
            return getConstraint();
        }
        else if (featureName.compareTo("importer")==0) {
            return getImporter();
        }
        else if (featureName.compareTo("namespace")==0) {
            return getNamespace();
        }
        else if (featureName.compareTo("ownedElement")==0) {
            return getOwnedElement();
        }
        else if (featureName.compareTo("source")==0) {
            return getSource();
        }
        else if (featureName.compareTo("target")==0) {
            return getTarget();
        }
        else if (featureName.compareTo("use")==0) {
            return getUse();
        }
        else {
            throw new InvalidCallException(featureName, null,"refGetValue");
        }
    }

    /**
     * No operations are handled: both overloads return null for any request and arguments.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }


    /**
     * First compares this object's qualified name with the encoded qualified name of objType. Only
     * if that fails and considerSubtypes is true does it scan the metaobject's supertypes,
     * comparing unencoded qualified names and stopping at the first match. objType must be a
     * MofClass, or the cast throws.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        if ((flag == false) && (considerSubtypes == true)) {
            MofClass mo = (MofClass) refMetaObject();
            Iterator i = (mo.allSupertypes()).iterator();
            while (i.hasNext() && (flag == false)) {
                MofClass mcs = (MofClass) i.next();
                flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
            }
        }
        return flag;
    }


    public RefClass refClass() {
        RefClass rcl;
        RefPackage p = refImmediatePackage();
        // The simple class name is everything after the last dot: a.b.TransformationTree gives
        // TransformationTree. A name with no dot gives n = -1, so the whole string is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        // Requires refImmediatePackage to return a package; a null result makes this call throw.
        rcl = p.refClass(name);
        return rcl;
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        // Returns this object itself, whatever ___composite holds.
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletion order: clear the composite, collect the non-null owned elements, and append this
     * object last. Each owned element is deleted recursively and then has its links removed, then
     * this object's own links are removed. Finally the object is removed from its class, which
     * still needs ___qualifiedName and the immediate package.
     */
    public void refDelete() {
        ___composite = null;
        List list = new LinkedList();
        {
            Collection c = null;
            Iterator i = null;
            RefObject ro = null;
            // Owned elements are copied into a separate list before any deletion, so the loop
            // below does not iterate the query result while links are being removed.
            c = (Collection) refGetValue(("ownedElement"));
            i = c.iterator();
            while (i.hasNext()) {
                ro = (RefObject) i.next();
                if (ro != null) {
                    list.add(ro);
                }
            }
        }
        list.add(this);
        Iterator i = list.iterator();
        while (i.hasNext()) {
            RefObject ro = (RefObject) i.next();
            if (ro != null) {
                // This object is skipped for refDelete, since calling it here would re-enter this
                // method endlessly; it still gets its links removed below.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }


    private String __name;

    private VisibilityKind __visibility;

    private ProcedureExpression __function;

    private String __functionDescription;

    /**
     * Defaults to false, so a tree built with a constructor that omits isPrimary is not primary.
     */
    private boolean __isPrimary = false;

    private TreeType __type;

    private ExpressionNode __body;

    static Class refBaseObjectClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
     * used inside the static field initializer above.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
