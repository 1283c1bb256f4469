package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Implementation of IBINumericValueFunctionReferenceSetExpression.
 */
public class IBINumericValueFunctionReferenceSetExpressionImpl
        implements IMMRObject, IMMRAssociation, IBINumericValueFunctionReferenceSetExpression {

    /**
     * Fixed serialization id. Changing it makes previously serialized instances of this class
     * unreadable.
     */
    static final long serialVersionUID = 1356023739L;
    /**  Trace location. */
    protected final static Location ___location =
            Utilities.getUtilities().getLocation((IBINumericValueFunctionReferenceSetExpressionImpl.refBaseObjectClass == null ? (IBINumericValueFunctionReferenceSetExpressionImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBINumericValueFunctionReferenceSetExpressionImpl.refBaseObjectClass));

    /**  Reference to the MOF ID.  */
    protected String ___mofId;

    /**  Object state.  */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**  The version of the generator that created this object.  */
    protected final String ___generatorVersion = "1.1.1";

    /**  Reference of the repository.  */
    protected transient IRepository ___repository;

    /**  Reference to the corresponding objects in the meta model.  */
    protected transient RefObject ___metaObject;

    /**  Composite (feature) to which this object may belong to.  */
    protected transient RefFeatured ___composite = null;

    /**  Reference to the instantiator object (null if independent).  */
    protected transient IMMRObject ___instantiator;

    /**  Timestamp for creation.  */
    protected String ___createdAt;

    /**  Creator of the object.  */
    protected String ___createdBy;

    /**  Timestamp for last change.  */
    protected String ___lastChangedAt;

    /**  User of last change.  */
    protected String ___lastChangedBy;

    /**  Linkage to repository release.  */
    protected String ___release;

    /**  Deprecated state of the element.  */
    protected int ___deprecated;

    /**  Qualified name of the element.  */
    protected String ___qualifiedName;

    /**  Qualified name of the immediate package.  */
    protected String ___qualifiedNameImmediatePackage;

    /**  Reference to the immediate package of the element.  */
    protected transient RefPackage ___immediatePackage = null;

    /**  Container that provides the association implementation.  */
    protected transient AssociationsContainer ___associationImpl;

    /**  The id of the association.  */
    protected transient String ___associationId;

    /**  First association end element.  */
    protected transient AssociationEnd ___aeFirst;

    /**  Second  association end element. */
    protected transient AssociationEnd ___aeSecond;

    /**
     * These class references start as null. They are loaded and cached on first use, so each
     * Class.forName lookup runs once per field.
     */
    static Class refBaseObjectClass = null;
    static Class numericValueFunctionClass = null;
    static Class setExpressionClass = null;

    /**
     *  Default constructor.
     */
    public IBINumericValueFunctionReferenceSetExpressionImpl() {
        // The MOF id stays null here. equals and hashCode dereference it, so set___MofId or
        // ___copy must run before this object is compared or hashed.
        super();
    }


    /**
     *  Constructor that initialises the repository and the MOF identifier.
     *
     * @param  repository  reference to the meta repository
     */
    public IBINumericValueFunctionReferenceSetExpressionImpl(IRepository repository) {
        super();
        ___repository = repository;
        // A new MOF id is created for each instance. equals and hashCode depend on it.
        ___mofId = Repository.createMofId();
    }


    //
    //  Implementation concerning the meta client delegate interface.
    //
    /* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression#exists(
	 * com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction,
	 * com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)
	 */
	public boolean exists(IBINumericValueFunction NumericValueFunction, IBISetExpression SetExpression) throws JmiException {
        // Both ends are type-checked by refLinkExists before the container is asked.
        return refLinkExists(NumericValueFunction, SetExpression);
    }
	
    /* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression#getNumericValueFunction(
	 * com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)
	 */
	public Collection getNumericValueFunction(IBISetExpression SetExpression) throws JmiException {
        // The set expression is passed to querySecondEnd, which is the lookup keyed by a
        // second-end object. Unlike querySecondEnd(RefObject), this call does no type check and
        // does not initialise the association ends.
        return ___associationImpl.querySecondEnd(___associationId, SetExpression);
    }
	
	 /* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression#getSetExpression(
	 * com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction)
	 */
	public IBISetExpression getSetExpression(IBINumericValueFunction NumericValueFunction) throws JmiException {
        // The container is asked directly, with no type check and no association-end
        // initialisation.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, NumericValueFunction);
        IBISetExpression o = null;
        // The to-end has multiplicity 0..1, so at most the first element is used. An empty or null
        // result gives null, not an exception.
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (IBISetExpression) iter.next();
        }
        return (o);
    }
	
	
	  /* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression#add(
	 * com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction,
	 * com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)
	 */
	public boolean add(IBINumericValueFunction NumericValueFunction,
			IBISetExpression SetExpression) throws JmiException {
        // refAddLink type-checks both arguments and forwards the link to the container. The
        // container's boolean result is returned unchanged.
        return refAddLink(NumericValueFunction, SetExpression);
    }
	
    /* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression#remove(
	 * com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction,
	 * com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)
	 */
	public boolean remove(IBINumericValueFunction NumericValueFunction,
			IBISetExpression SetExpression) throws JmiException {
        // refRemoveLink type-checks both arguments. Its boolean result is returned as is.
        return refRemoveLink(NumericValueFunction, SetExpression);
    }



    /**
     *  Returns a string description of this object.
     *
     * @return    a string description of this object
     */
    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }


    /**
     *  Returns this object's metaobject.
     * @return    metaobject
     */
    public RefObject refMetaObject() {
        // The metaobject is looked up by qualified name on every call and is not cached in
        // ___metaObject. This requires the repository to be an IRepositoryM2.
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", false);
    }

    /**
     *  Returns this object's immediate package.
     * @return    immediate package
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null, the same as "no package".
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // Lazy resolution from the stored qualified name. The result is cached, so later calls
            // skip the lookup. The M1 root name is never resolved, so the field stays null in that
            // case.
            ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return (___immediatePackage);
    }


    /**
     *  Returns this object's outermost package.
     * @return    outermost package
     */
    public RefPackage refOutermostPackage() {
        // With no immediate package, this object counts as its own outermost package. The cast to
        // RefPackage fails for an object that does not implement it.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage) this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return (RefPackage) this;
        }
        /*
         *  use the outermost package of the immediate package, if there is one
         */
        if (rp != null) {
            // This guard stops a package that refers to itself from recursing. If the parent
            // reports no outermost package, the immediate package is kept.
            if (!((RefBaseObject) rp).equals(this)) {
                RefPackage outermost = ((RefBaseObject) rp).refOutermostPackage();
                if (outermost != null) {
                    rp = outermost;
                }
            }
        }
        return (rp);
    }


    /**
     *  Returns the MOF identifier.
     * @return    MOF ID
     */
    public String refMofId() {
        return (___mofId);
    }



    // *******************************************************************
    //
    // Feature operations
    //
    // *******************************************************************

    /**
     *  Helper method to support verification of constraints.
     *
     * @return    collection containing violated constraints
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        //
        //  Get a verifier and execute it.
        //
        Verifyer v = Verifyer.createVerifyer();
        // A new verifier is created per call. deepVerify is passed through unchanged.
        return v.refVerifyConstraints(this, deepVerify);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
     */
    public IRepository get___Repository() {
        return (___repository);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }


    /**
     * Compares two objects for equality. The result is true if the MOF's of both
     * objects are equal.
     *
     * @param other The reference object with which to compare.
     * @return true if this object is the same as the obj argument; false
     *         otherwise.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // Equality is by MOF id only. A plain String holding the id also compares equal, although
        // String.equals will not return the same answer in reverse.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Any other type leaves otherMofId null, so equals returns false.
        return (___mofId.equals(otherMofId));
    }


    /**
     * Returns a hash code value for the object. This method is supported
     * for the benefit of hashtables such as those provided by java.util.Hashtable.
     *
     * @return The hash code value for this object.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // This is consistent with equals because both use only the MOF id.
        return (___mofId.hashCode());
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
     */
    public StateEnum get___State() {
        return (___state);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
     */
    public void set___State(StateEnum state) {
        // The new state comes from StateEnum.changeState applied to the old and requested states,
        // so the requested state is not always stored as given.
        ___state = StateEnum.changeState(___state, state);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
     */
    public String get___GeneratorVersion() {
        return (___generatorVersion);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
     */
    public String get___CreatedAt() {
        return (___createdAt);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */
    public String get___CreatedBy() {
        return (___createdBy);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
     */
    public String get___LastChangedAt() {
        return (___lastChangedAt);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */
    public String get___LastChangedBy() {
        return (___lastChangedBy);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
     */
    public void set___Release(String release) {
        ___release = release;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
     */
    public String get___Release() {
        return (___release);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
     */
    public int get___Deprecated() {
        return (___deprecated);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(RefFeatured)
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void ___copy(IMMRObject o) {
        // The repository bookkeeping is copied, including the MOF id, so the copy equals the
        // source. State, instantiator, metaobject and association fields are left as they were.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is always cleared and never taken from the source.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
     */
    public String get___MofId() {
        return (___mofId);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
     */
    public String get___QualifiedName() {
        return (___qualifiedName);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
     */
    public String get___QualifiedNameImmediatePackage() {
        return (___qualifiedNameImmediatePackage);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
     */
    public RefPackage get___ImmediatePackage() {
        return (___immediatePackage);
    }


    /**
     * Sets a new value for the Qualified Name attribute.
     *
     * @param qualifiedName The new value for the Qualified Name attribute.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }


    /**
     * Sets a new value for the Qualified Name Immediate Package attribute.
     *
     * @param qualifiedNameImmediatePackage The new value for the Qualified Name Immediate Package Attribute.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


    /**
     * Sets a new value for the Immediate Package attribute.
     *
     * @param immediatePackage The new value for the Immediate Package attribute.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        /*
         *  the package 'MOF_PACKAGE_M1_ROOT' is not kept as immediate package;
         *  in that case 'immediatePackage' is set to null
         */
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
     */
    public List get___ListOfInstantiators() {
        // The chain is walked up through the instantiators and each parent is inserted at the
        // front. The list therefore runs from the outermost instantiator down to the direct one.
        // For example, if this object is instantiated by B and B by C, the result is [C, B]. A
        // cycle in the chain would loop forever.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return (list);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
     */
    public IMMRObject get___Instantiator() {
        return (___instantiator);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }


    /**
     * Returns whether constraint violations are thrown.
     */
    public boolean throwsConstraintViolations() {
        // Always false for this class.
        return (false);
    }


    //
    // Implementation concerning the IMMRAssocation interface.
    //
    /**
     *  Attaches the association object.
     *
     * @param associationImpl  the association object that provides the implementation
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        // The association id is taken from the qualified name, so set___QualifiedName must run
        // before this call. Otherwise the id and the registered end info are keyed by null.
        this.___associationImpl = associationImpl;
        /*
         *  set the association id
         */
        setAssociationId(___qualifiedName);
        /*
         *  add the meta information of the association into the helper object
         */
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
                /*from*/
                new MultiplicityTypeImpl(0, -1, false, true),
                /*to*/
                new MultiplicityTypeImpl(0, 1, false, false),
                false,
                false);
    }


    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefAssociation#refQuery(javax.jmi.reflect.RefObject,
     * javax.jmi.reflect.RefObject)
     */
    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
        // Either end type is accepted here. The exact end is checked again by queryFirstEnd or
        // querySecondEnd after dispatch by name.
        if (!(queryObject instanceof IBINumericValueFunction || queryObject instanceof IBISetExpression)) {
            throw new TypeMismatchException((numericValueFunctionClass == null ? (numericValueFunctionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction")) : numericValueFunctionClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        // The query end must be one of the two cached ends. These are filled by
        // setAssociationEnds, which runs before this check.
        this.setAssociationEnds();
        if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
            throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
        }
        // Dispatch is by end name, so the RefObject and String variants share one path.
        return (this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject));
    }


    /*
     * Queries the first association end for the given object.
     */
    public List queryFirstEnd(RefObject queryObject) {
        // Only a numeric value function may key a first-end query.
        if (!(queryObject instanceof IBINumericValueFunction)) {
            throw new TypeMismatchException((numericValueFunctionClass == null ? (numericValueFunctionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction")) : numericValueFunctionClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        // The ends must be resolved before the container is used, so that refQuery-by-name and the
        // instance checks agree.
        this.setAssociationEnds();
        return (___associationImpl.queryFirstEnd(getAssociationId(), queryObject));
    }


    /*
     * Queries the second association end for the given object.
     */
    public List querySecondEnd(RefObject queryObject) {
        // Only a set expression may key a second-end query.
        if (!(queryObject instanceof IBISetExpression)) {
            throw new TypeMismatchException((setExpressionClass == null ? (setExpressionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression")) : setExpressionClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
        }
        this.setAssociationEnds();
        return (___associationImpl.querySecondEnd(getAssociationId(), queryObject));
    }


    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefAssociation#refLinkExists(javax.jmi.reflect.RefObject,
     * javax.jmi.reflect.RefObject)
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        // A null end skips its type check and is passed to the container unchanged. This applies
        // the same way to exists, add and remove.
        if (firstEnd != null && !(firstEnd instanceof IBINumericValueFunction)) {
            throw new TypeMismatchException((numericValueFunctionClass == null ? (numericValueFunctionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction")) : numericValueFunctionClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBISetExpression)) {
            throw new TypeMismatchException((setExpressionClass == null ? (setExpressionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression")) : setExpressionClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }
        // The ends are resolved lazily on the first link operation.
        this.setAssociationEnds();
        return (___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd));
    }


    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefAssociation#refAddLink(javax.jmi.reflect.RefObject,
     * javax.jmi.reflect.RefObject)
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBINumericValueFunction)) {
            throw new TypeMismatchException((numericValueFunctionClass == null ? (numericValueFunctionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction")) : numericValueFunctionClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBISetExpression)) {
            throw new TypeMismatchException((setExpressionClass == null ? (setExpressionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression")) : setExpressionClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }
        // After this check, only type-correct or null ends reach the container.
        this.setAssociationEnds();
        return (___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd));
    }


    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefAssociation#refRemoveLink(javax.jmi.reflect.RefObject,
     * javax.jmi.reflect.RefObject)
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (firstEnd != null && !(firstEnd instanceof IBINumericValueFunction)) {
            throw new TypeMismatchException((numericValueFunctionClass == null ? (numericValueFunctionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction")) : numericValueFunctionClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
        }
        if (secondEnd != null && !(secondEnd instanceof IBISetExpression)) {
            throw new TypeMismatchException((setExpressionClass == null ? (setExpressionClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression")) : setExpressionClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
        }
        // The remove result comes straight from the container.
        this.setAssociationEnds();
        return (___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd));
    }


    /*
     * Initialises the FirstEnd- and SecondEnd-reference attributes.
     */
    private void setAssociationEnds() {
        // Resolution runs only while either end is still unset. Once both are found, later calls
        // do no metamodel lookup.
        if ((___aeFirst == null) || (___aeSecond == null)) {
            Association assocMeta = (Association) refMetaObject();
            Iterator iter = ((Namespace) assocMeta).getContents().iterator();
            // The first two AssociationEnd entries, in content order, become the first and second
            // ends. Other content kinds are skipped. If fewer than two ends exist, the missing one
            // stays null and resolution is retried on the next call.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                    }
                    else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#getAssociationId()
     */
    public String getAssociationId() {
        return ___associationId;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationId(String)
     */
    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    /**
     * Returns the MOF layer of this association.
     */
    protected int getMofLayer() {
        // This association lives on MOF layer 1, the model-instance level.
        return 1;
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refAllLinks()
     */
    public Collection refAllLinks() {
        this.setAssociationEnds();
        // All links stored in the container under this association id are returned.
        return (___associationImpl.refAllLinks(getAssociationId()));
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#refQuery(String,
     * javax.jmi.reflect.RefObject)
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        this.setAssociationEnds();
        Collection c = null;
        // The end name must match exactly. A name that matches neither end raises
        // InvalidNameException.
        if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }
        return (c);
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(String)
     */
    public List queryFirstEnd(String mofId) {
        this.setAssociationEnds();
        // This variant takes a MOF id instead of an object, so no type check is possible.
        return (___associationImpl.queryFirstEnd(getAssociationId(), mofId));
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(String)
     */
    public List querySecondEnd(String mofId) {
        this.setAssociationEnds();
        return (___associationImpl.querySecondEnd(getAssociationId(), mofId));
    }


    /**
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation#get___AssociationsContainer()
     */
    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }


    /**
     *  Returns a class (Java Class) of the specified name (internal convenience method).
     * @param  className  the name of the class to return
     * @return    the class with the specified name
     */
    static Class classForName(String className) {
        try {
            // A missing class is turned into NoClassDefFoundError. Callers, including the static
            // initialiser, therefore see an Error rather than a checked exception.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
