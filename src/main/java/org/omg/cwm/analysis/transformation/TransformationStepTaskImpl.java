package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class TransformationStepTaskImpl implements IMMRObject, IMMRAssociation, TransformationStepTask  {
    static final long serialVersionUID = 777543162L;

    /**
     * Resolves the logger through the lazily cached RefBaseObject class; refBaseObjectClass is
     * null on first load, so the lookup runs once and later reads reuse the cached Class.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(TransformationStepTaskImpl.refBaseObjectClass == null ? (TransformationStepTaskImpl.refBaseObjectClass = TransformationStepTaskImpl.classForName("javax.jmi.reflect.RefBaseObject")) : TransformationStepTaskImpl.refBaseObjectClass);

    /**
     * The MOF ID
     */
    protected String ___mofId;


    /**
     * The MOF object state
     */
    protected transient StateEnum ___state;

    public TransformationStepTaskImpl() {
       this.___state = StateEnum.STATE_NEW;
    }

    public TransformationStepTaskImpl(IRepository repo) {
       this.___state = StateEnum.STATE_NEW;
       this.___repository = repo;
       this.___mofId = Repository.createMofId();
    }

    /**
     * Checks if a link between the specified TransformationStep and TransformationTask objects exists.
     */
    public boolean exists(TransformationStep Step, TransformationTask Task) throws JmiException {
        return refLinkExists(Step, Task);
    }

    /**
     * Returns all TransformationStep objects of a specified TransformationTask object.
     */
    public Collection getStep(TransformationTask Task) throws JmiException {
        // Reads the container directly with the stored id, skipping the type check and end
        // resolution done in querySecondEnd.
        return ___associationImpl.querySecondEnd(___associationId, Task);
    }

    /**
     * Returns the TransformationTask object (if any) of a specified TransformationStep object.
     */
    public TransformationTask getTask(TransformationStep Step) throws JmiException {
        // A step has at most one task, so only the first element is read. An empty or null result
        // gives null, not an exception.
        Collection col = ___associationImpl.queryFirstEnd(___associationId, Step);
        TransformationTask o = null;
        if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            o = (TransformationTask) iter.next();
        }
        return o;
    }

    /**
     * Creates a link between a TransformationStep and a TransformationTask object.
     */
    public boolean add(TransformationStep Step, TransformationTask Task) throws JmiException {
        return refAddLink(Step, Task);
    }

    /**
     * Deletes a link between a TransformationStep and a TransformationTask object.
     */
    public boolean remove(TransformationStep Step, TransformationTask Task) throws JmiException {
        return refRemoveLink(Step, Task);
    }


    /**
     * fast toString() implementation returning ___qualifiedName::___mofId followed by the default toString()
     */
    public String toString() {

        return (new StringBuffer())
            .append(___qualifiedName)
            .append("::")
            .append(___mofId)
        .append(" (")
        .append(super.toString())
        .append(") ").toString();
    }


    static Class refBaseObjectClass ;

   

    /**
     *
     * Returns the metaobject for the object as defined by CWM.
     *
     *
     * @return The meta object of type <code> RefObject </code>
     *
     *
     */
    public RefObject refMetaObject() {
       return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationStepTask",false);
    }

    /**
     * Returns the immediate package.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // A package whose qualified name is MOF_PACKAGE_M1_ROOT is the M1 root and counts as
            // no immediate package.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
                return null;
            } else {
                // Resolves the package by qualified name on first call and caches it in the
                // transient field, so later calls skip the lookup.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }
    /**
     * Returns the outermost package.
     */
    public RefPackage refOutermostPackage() {

        RefPackage rp = refImmediatePackage();
        // With no immediate package the repository's M1 top-level package is returned.
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        else if (rp == null || ( ! rp.equals(this))) {
            // Walks up one level; a null result keeps the immediate package as the answer.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    /**
     * Returns the MOF id of the object.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Performs a verification of all constraints.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

  
    /**
     * The repository to which this object will be/is attached
     */
    protected transient IRepository ___repository;

 
    public IRepository get___Repository() {
        return ___repository;
    }

  
    public void set___Repository( IRepository repository) {
        this.___repository = repository;
    }

    

    /**
     * equals implementation based on MOF id
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if  (other instanceof String)
            otherMofId = (String) other;
        // Equality rests only on the MOF id, and a plain String id also compares equal. ___mofId
        // must be non-null, otherwise this throws NullPointerException.
        return ___mofId.equals(otherMofId);
    }

    /**
     * hashcode based on MOF id
     */
    public int hashCode() {
        // Matches equals: objects with the same MOF id share a hash code, so the id must not
        // change while the object sits in a hashed collection.
        return ___mofId.hashCode();
    }

   

    /**
     * Returns true iff the object state is StateEnum.CHANGED
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Returns true iff the object state is StateEnum.NEW
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns the StateEnum of this object. <br>
     * <b>THIS method provides clients with a read-only access to
     *    state information. Clients may only exploit this knowledge
     *    for read only purposes! Clients must not use it to change
     *    state information!!!</b>
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state of the object(MofInstance) via StateEnum.changeState.
     * <br><b>Clients must not use this method to change the state 
     * of the object directly. Clients must use the appropriate set
     * methods to change the state of the object.</b>
     * @param state The new state of the object.
     */
    public void set___State(StateEnum state) {
        // The new state is worked out by StateEnum.changeState from the current state, so the
        // stored state may differ from the argument.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    protected final String ___generatorVersion = "1.1.1";
    /**
     * Returns the version of the generator used to create this class
     */
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

    /**
     * The creation time stamp of the object
     */
    protected String ___createdAt;

    /**
     * Sets the creation time stamp of the object.
     */
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    /**
     * Returns the creation time stamp fo the object.
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /**
     * The user (name) which created the object.
     */
    protected String ___createdBy;

    /**
     * Sets the user (name) which created the object.
     */
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    /**
     * Returns the user (name) which created the object.
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /**
     * The last change time stamp of the object
     */
    protected String ___lastChangedAt;

    /**
     * Sets the last change time stamp of the object.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns the last change time stamp of the object.
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /**
     * The user (name) which changed the object at last.
     */
    protected String ___lastChangedBy;

    /**
     * Sets the user (name) which changed the object at last.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * Returns the user (name) which changed the object at last.
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /**
     * The namespace/repository (name) where the object was created.
     */
    protected String ___release;

    /**
     * Sets the namespace/repository (name) where the object was created.
     */
    public void set___Release(String release) {
        this.___release = release;
    }

    /**
     * Returns the namespace/repository (name) where the object was created.
     */
    public String get___Release() {
        return this.___release;
    }

    /**
     * The deprecation level of the object.
     */
    protected int ___deprecated;

    /**
     * Sets the deprecation - level of this object.
     */
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    /**
     * Returns the deprecation - level of this object.
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }


  
    /**
     * The feature of the composite containing this object as a part.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Sets the feature of the composite containing this object as a part.
     */
    public void set___ImmediateComposite( RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * copies the M1 relevant attributes from another object to this object
     */
    public void ___copy(IMMRObject o) {
        this.___mofId=o.get___MofId();
        this.___repository=o.get___Repository();
        this.___qualifiedName=o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage=o.get___ImmediatePackage();
        // The composite is reset rather than copied, so the copy belongs to no composite until one
        // is set.
        this.___composite = null;

        this.___createdAt=o.get___CreatedAt();
        this.___createdBy=o.get___CreatedBy();
        this.___lastChangedAt=o.get___LastChangedAt();
        this.___lastChangedBy=o.get___LastChangedBy();
        this.___release=o.get___Release();
        this.___deprecated=o.get___Deprecated();

    }

   

    
    /**
     * The instantiator of this object.
     */
    protected transient IMMRObject ___instantiator;


   

    /**
     * The MOF id of the object (see protected member).
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the MOF id of the object (see protected member).
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * The fully qualified name of the object.
     */
    protected String ___qualifiedName;

    /**
     * The fully qualified name of the immediate package of the object.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The resolved immediate package of the object (may be still null if not resolved yet).
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Returns the qualified name of the object.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Returns the qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Returns the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name of the object.
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Sets the qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage != null) {
            // The M1 root is stored as null, matching the null that refImmediatePackage returns
            // for it.
            if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
                this.___immediatePackage= null;
            } else {
                this.___immediatePackage = immediatePackage;
            }
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    
    /**
     * Returns a complete list extent whose first element is the outermost
     * instantiator, while the last element is the immediate instantiator.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        // Each parent is put at index 0, so the outermost instantiator ends up first. For a chain
        // A instantiates B instantiates this, the result is [A, B]. With no instantiator the list
        // is empty.
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * Returns the instantiator of this object if it is instantiated.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator of this object.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * Returns true in case the implementation of the object will
     * raise constraint violation exceptions
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    

/**
 * The Association's implementation details.
 */
protected transient AssociationsContainer ___associationImpl;

/**
 * The Association's identifier.
 */
protected transient String ___associationId;

/**
 * The Association's association ends. May be null.
 */
protected transient AssociationEnd ___aeFirst;
protected transient AssociationEnd ___aeSecond;

public void setAssociationImpl(AssociationsContainer associationImpl) {

    this.___associationImpl = associationImpl;

    // The association id is the qualified name, so set___QualifiedName must run before this
    // method; otherwise the id and the end info are registered under null.
    setAssociationId(this.___qualifiedName);

    //generate the association structure.
    this.___associationImpl.addAssociationEndInfo(
        this.___qualifiedName, 
        new MultiplicityTypeImpl(
            0, 
            -1,
            false,
            true
            ) ,   
        new MultiplicityTypeImpl(
            1,
            1,
            false,
            false
            ),
        false,
        false
    );
}

// AssociationLinks interface functionality

/**
 * Query association information, i.e. all positions at objects that participate
 * on the passed association end.
 */
public java.util.Collection refQuery(RefObject queryEnd,RefObject queryObject ) {
    //Check if queryObject conforms to the related end's instance:
    if ((queryObject instanceof TransformationStep ) || ( queryObject instanceof TransformationTask )) {
    // object is instance of one of related classes.
    }
    else {
        // The exception always names TransformationStep as the expected type, even when
        // queryObject is neither a step nor a task; a null queryObject fails the instanceof test
        // and then throws NullPointerException on refMetaObject().
        throw new TypeMismatchException (transformationStepClass == null ? (transformationStepClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass, queryObject, queryObject.refMetaObject());
    }


    //Check if queryEnd is one of the association's two ends:
    //Find the association ends of the association:
    setAssociationEnds();
    // Ends are compared with equals, so queryEnd must be one of the two AssociationEnd objects
    // found in the meta object; any other end is an invalid call, not a type mismatch.
    if ((!___aeFirst.equals(queryEnd)) && (!___aeSecond.equals(queryEnd))) {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject()); 
    }
    // Delegates by end name, so the match is made again against ___aeFirst and ___aeSecond by name
    // and the type check runs once more in queryFirstEnd or querySecondEnd.
    return refQuery((((AssociationEnd)queryEnd).getName()),queryObject);

}

/**
 * Query association information, i.e. the collection of positions that participate
 *  on the first end of the association at the passed object.
 */

public java.util.List queryFirstEnd(RefObject queryObject ) {
    //Check if queryObject conforms to the related end's instance:
    if (queryObject instanceof TransformationStep ) {
    // object is instance of one of related classes.
    }
    else {
        throw new TypeMismatchException (transformationStepClass == null ? (transformationStepClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);

}

/**
 * Query association information, i.e. the collection of positions that participate
 *  on the second end of the association at the passed object.
 */

public java.util.List querySecondEnd(RefObject queryObject ) {
    //Check if queryObject conforms to the related end's instance:
    if (queryObject instanceof TransformationTask ) {
    // object is instance of one of related classes.
    }
    else {
        // The expected type passed here is TransformationStep although this end accepts only
        // TransformationTask; callers catching the exception should not rely on that type.
        throw new TypeMismatchException (transformationStepClass == null ? (transformationStepClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);

}

/**
 * Checks whether the passed input pair represents a valid instance of this association.
 */
public boolean refLinkExists(RefObject firstend,RefObject secondend ) {
    //Check if firstend conforms to the related end's instance:
    if ((firstend != null) && (!(firstend instanceof TransformationStep ))) {
         throw new TypeMismatchException (transformationStepClass == null ? (transformationStepClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass, firstend, firstend.refMetaObject());
    }
    //Check if secondend conforms to the related end's instance:
    if ((secondend != null) && (!(secondend instanceof TransformationTask ))) {
         throw new TypeMismatchException (transformationTaskClass == null ? (transformationTaskClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationTask")) : transformationTaskClass, secondend, secondend.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(),firstend,secondend);

}

/**
 * Add an describe association fact to the association.
 */
public boolean refAddLink(RefObject firstend,RefObject secondend ) {
    //Check if firstend conforms to the related end's instance:
    if ((firstend != null) && (!(firstend instanceof TransformationStep ))) {
         throw new TypeMismatchException (transformationStepClass == null ? (transformationStepClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass, firstend, firstend.refMetaObject());
    }
    //Check if secondend conforms to the related end's instance:
    if ((secondend != null) && (!(secondend instanceof TransformationTask ))) {
         throw new TypeMismatchException (transformationTaskClass == null ? (transformationTaskClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationTask")) : transformationTaskClass, secondend, secondend.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstend, secondend);
}

/**
 * Remove an describe association fact from the association.
 */
public boolean refRemoveLink(RefObject firstend,RefObject secondend ) {
    //Check if firstend conforms to the related end's instance:
    if ((firstend != null) && (!(firstend instanceof TransformationStep ))) {
         throw new TypeMismatchException (transformationStepClass == null ? (transformationStepClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationStep")) : transformationStepClass, firstend, firstend.refMetaObject());
    }
    //Check if secondend conforms to the related end's instance:
    if ((secondend != null) && (!(secondend instanceof TransformationTask ))) {
         throw new TypeMismatchException (transformationTaskClass == null ? (transformationTaskClass = TransformationStepTaskImpl.classForName("org.omg.cwm.analysis.transformation.TransformationTask")) : transformationTaskClass, secondend, secondend.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(),firstend,secondend);
}

/**
 * Resolves the two association ends from the meta object if not yet done.
 */
private void setAssociationEnds() {
    // The ends are resolved lazily and cached; once both are set the meta object is never
    // consulted again. If the meta object holds fewer than two AssociationEnd entries, the missing
    // end stays null and callers that dereference it throw NullPointerException.
    if ( (___aeFirst == null ) || ( ___aeSecond == null) ) {
       // holds the two association ends on the association
        Association assocMeta = (Association) refMetaObject();
       Iterator iter = assocMeta.getContents().iterator();
       //Iterate over the contents and take the first and second association ends
       while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
           Object o = iter.next();
           if (o instanceof AssociationEnd)
           {
               if (___aeFirst == null)
               {
                    ___aeFirst =  (AssociationEnd) o;
               }
               else if (___aeSecond == null)
               {
                    ___aeSecond = (AssociationEnd) o;
               }
          }

       }
    }
}

/**
 * Returns the association identification
 */
public String getAssociationId() {
    return ___associationId;
}

/**
 * Sets the association identification
 */
public void setAssociationId(String associationId) {
    this.___associationId = associationId;
}

protected int getMofLayer() {
    return 1;
}

/**
 * Query association information, i.e. all positions at objects that participate
 * on the association.
 */
public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
}

/**
 * Queries the positions on the association end specified by the passed end name, with
 * respect to the passed instance.
 */
public Collection refQuery(String endName,RefObject queryObject ) {
    setAssociationEnds();
    Collection c =null; 
    // An unknown end name raises InvalidNameException. The name is compared exactly and is
    // case-sensitive.
    if (___aeFirst.getName().compareTo(endName) == 0) {
        //The passed end name corresponds to the name of the first end of the association
        c = queryFirstEnd(queryObject);
    }
    else if ( ___aeSecond.getName().compareTo(endName) == 0) {
        //The passed end name corresponds to the name of the second end of the association
        c = querySecondEnd(queryObject);
    }
    else {
        throw new InvalidNameException(endName);
    }
    return c;
}


/**
 * Query association information, i.e. the collection of positions that participate
 *  on the first end of the association at the passed object.
 */
public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
}

/**
 * Query association information, i.e. the collection of positions that participate
 *  on the second end of the association at the passed object.
 */
public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
}

/**
 * Get the AssociationsContainer
 */
public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
}

static Class transformationStepClass;
static Class transformationTaskClass;

/**
 * A missing class is rethrown as NoClassDefFoundError, which is an Error, so the failure passes
 * through callers that catch only JmiException.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
}
