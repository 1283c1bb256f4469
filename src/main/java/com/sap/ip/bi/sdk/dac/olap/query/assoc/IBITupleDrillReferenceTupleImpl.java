/*
 * Implements a repository association whose links pair tuple drill objects with tuple objects, and
 * keeps no link data itself: every link and query call goes to a shared AssociationsContainer
 * under one association id. setAssociationImpl must run before any of those calls, because it
 * stores the container and sets the id from the qualified name. The typed methods (exists, add,
 * remove) call the generic ref* methods, which check argument types, find this association's two
 * ends from its meta object once, then call the container. Equality and hashing rest solely on the
 * mof id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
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
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBITupleDrillReferenceTupleImpl implements IMMRObject, IMMRAssociation, IBITupleDrillReferenceTuple {
	static final long serialVersionUID = 2008668224L;
    
	/**
	 * Static initializers run in text order, so this line fills refBaseObjectClass before the
	 * later declaration of that field is reached; that declaration has no initializer and so keeps
	 * the value. Giving it an initializer, even null, would reset it after this line has run.
	 */
	protected final static Location ___location =
		Utilities.getUtilities().getLocation((IBITupleDrillReferenceTupleImpl.refBaseObjectClass==null) ? (IBITupleDrillReferenceTupleImpl.refBaseObjectClass=IBITupleDrillReferenceTupleImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : IBITupleDrillReferenceTupleImpl.refBaseObjectClass);

    /** This is the mof id and the implementation constructor sets it. */
    protected String ___mofId;
    /** This is the lifecycle state of the element. */
    protected transient StateEnum ___state=StateEnum.STATE_NEW;

    /** This is the generator version the element. */
    protected final String ___generatorVersion = "1.1.1";

    /** This is the repository service for the element. */
    protected transient IRepository ___repository;

    /** Meta object repository reference object. */
    protected transient RefObject ___metaObject;

    /** This is the containing composite if any. */
    protected transient RefFeatured ___composite = null;

    /** This is the instantiation relation. */
    protected transient IMMRObject ___instantiator;

    /**
     * Audit metadata. ___copy copies these fields and the plain getters and setters below expose
     * them; no other method in this class reads them.
     */
    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /** This is the absolute qualified name. */
    protected String ___qualifiedName;

    /** This is the absolute qualified name for the immediate package. */
    protected String ___qualifiedNameImmediatePackage;

    /** Immediate containing package reference. */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Holds the link rows for this association. It stays null until setAssociationImpl runs, and
     * every link and query method dereferences it.
     */
    protected transient AssociationsContainer ___associationImpl;


    /**
     * Key under which the container stores this association's links. setAssociationImpl copies it
     * from ___qualifiedName, so the qualified name must be set before that call.
     */
    protected transient String ___associationId;

    /**
     * First AssociationEnd found in the meta object's contents. setAssociationEnds fills this
     * field and ___aeSecond on first use, and refQuery compares against both and reads their
     * names.
     */
    protected transient AssociationEnd ___aeFirst;

    protected transient AssociationEnd ___aeSecond;

    /**
     * Leaves the repository and mof id null. equals and hashCode dereference ___mofId, so callers
     * must set it through set___MofId or ___copy first.
     */
    public IBITupleDrillReferenceTupleImpl() {
    }

    /**
     * Gives each instance built this way a newly created mof id.
     */
    public IBITupleDrillReferenceTupleImpl(IRepository _repository) {
        this();
        this.___repository = _repository;
        this.___mofId = Repository.createMofId();
    }

 	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill TupleDrill, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple Tuple) throws javax.jmi.reflect.JmiException {
		return refLinkExists(TupleDrill,Tuple);
	}

    /**
     * Passes the tuple straight to the container's second-end query and returns its collection as
     * it comes. Unlike querySecondEnd, it skips the type check and the end lookup.
     */
    public java.util.Collection getTupleDrill(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple Tuple) throws javax.jmi.reflect.JmiException {
         return ___associationImpl.querySecondEnd(___associationId,Tuple);
    }

    /**
     * Returns only the first element of the first-end query and ignores any others. It yields null
     * when the container returns null or an empty collection.
     */
    public com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple getTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill TupleDrill) throws javax.jmi.reflect.JmiException {
         IBITuple o = null;
         java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId,TupleDrill);

         if (col != null && col.size()>0) {
             java.util.Iterator iter = col.iterator();
             o = (IBITuple)iter.next();
         }
         return o;
    }

    public boolean add(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill refFirstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple refSecondEnd) throws javax.jmi.reflect.JmiException {
    	return refAddLink(refFirstEnd, refSecondEnd);
    }

    public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill refFirstEnd, com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple refSecondEnd) throws javax.jmi.reflect.JmiException {
   		return refRemoveLink(refFirstEnd, refSecondEnd);
    }	

    /**
     * Produces "qualifiedName::mofId (super) " with a trailing space. Because hashCode is
     * overridden, the hex part of the Object form comes from the mof id's hash.
     */
    public java.lang.String toString() {
        return (new StringBuffer(
			).append(___qualifiedName
			).append("::").append(___mofId
			).append(" (").append(super.toString()
			).append(") ").toString());
    }

   /* RefBaseObject interface implementation */

    /**
     * Get the corresponding meta object (meta class or association).
     * @return  The meta object for the corresponding repository element.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks up the meta object by a fixed name, so the repository must also implement
        // IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceTuple", false);
    }

    /**
     * Get the Immediate Package.
     * @return  Immediate Package repository element.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {

        // Uses the cached package when there is one, but reports the M1 root package as null,
        // meaning no enclosing package.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
            return ___immediatePackage;
        } else {
            // With nothing cached, the package is found by qualified name from the top-level M1
            // package and then cached. A null name or the root name gives null and caches nothing.
            if (___qualifiedNameImmediatePackage==null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")==0) {
                return null;
            }
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            return ___immediatePackage;
        }
    }

    /**
     * Get the Outermost Package.
     * @return  Outermost Package of the repository element.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Climbs by asking the immediate package for its own outermost package, and keeps the
        // immediate package when that call returns null.
        RefPackage rp = refImmediatePackage();
        // top level package -  no package
        if (rp==null)
            return (RefPackage)(IMMRObject)this;
        String s = ((IMMRObject)rp).get___QualifiedName();
        if ("MOF_PACKAGE_M1_ROOT".equals(s)) {
            return (RefPackage)(IMMRObject)this;
        }
        else if (rp!=null && ! ((RefBaseObject)rp).equals((RefBaseObject)(IMMRObject)this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    /**
     * Get the mofId for the corresponding repository element.
     * @return  The mofId for the repository element.
     */
    public java.lang.String refMofId() {
        return ___mofId;
    }

    /**
     * Constraint checks go to a newly created Verifyer, given this object and the forUpdate flag.
     */
    public java.util.Collection refVerifyConstraints(boolean forUpdate) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints((javax.jmi.reflect.RefBaseObject)this, forUpdate);
    }

    /* @end: RefBaseObject interface implementation */


    /* @begin: IMMRObject interface implementation */

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository _repository) {
        this.___repository = _repository;
    }

    /**
     * Compares mof ids. A String argument is itself taken as the mof id, so equals("abc") is true
     * when ___mofId is "abc". Any other type gives null, hence false. ___mofId must not be null.
     */
    public boolean equals(Object o) {

        String otherMofId = null;
        if (o instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)o).refMofId();
        else if (o instanceof String)
            otherMofId = (String)o;
        return this.___mofId.equals(otherMofId);
    }

    /**
     * Overrides hashCode to return the mofId String hashCode
     */
    public int hashCode() {
        // Matches equals for RefBaseObject arguments, because both depend only on the mof id.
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

    public void set___State(StateEnum newState) {
        // The resulting state comes from StateEnum.changeState applied to the old and new states,
        // not simply from newState.
        ___state = StateEnum.changeState(___state,newState);
    }


    public java.lang.String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String o) {
        this.___createdAt = o;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String o) {
        this.___createdBy = o;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String o) {
        this.___lastChangedAt = o;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String o) {
        this.___lastChangedBy = o;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String o) {
        this.___release = o;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int i) {
        this.___deprecated = i;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured _feature) {
        this.___composite = _feature;
    }

    /**
     * Copies identity, naming and audit fields. The state, instantiator, association container, id
     * and ends are left as they were.
     */
    public void ___copy(IMMRObject observable) {
        this.___mofId = observable.get___MofId();
        this.___repository = observable.get___Repository();
        this.___qualifiedName = observable.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = observable.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = observable.get___ImmediatePackage();
        // The composite is cleared rather than copied, so a copy starts with no containing
        // composite.
        this.___composite = null;
        this.___createdAt = observable.get___CreatedAt();
        this.___createdBy = observable.get___CreatedBy();
        this.___lastChangedAt = observable.get___LastChangedAt();
        this.___lastChangedBy = observable.get___LastChangedBy();
        this.___release = observable.get___Release();
        this.___deprecated = observable.get___Deprecated();
    }

    /**
     * Can be overwritten for resolving mofId handling.
     */
    public java.lang.String get___MofId() {
        return this.___mofId;
    }

    /**
     * Can be overwritten for mofId handling.
     */
    public void set___MofId(java.lang.String _mofId) {
        this.___mofId = _mofId;
    }

    public java.lang.String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String _qualifiedName) {
        this.___qualifiedName = _qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String _qualifiedName) {
        this.___qualifiedNameImmediatePackage = _qualifiedName;
    }

    public void set___ImmediatePackage(RefPackage _package) {
        // Stores the M1 root package as null, so refImmediatePackage then resolves the package
        // from ___qualifiedNameImmediatePackage again.
        if (_package != null && ((IMMRObject)_package).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = _package;
        }
    }

    /**
     * @return  List of repository elements in the containment hierarchy.
     */
    public List get___ListOfInstantiators() {
        // get all the instantiators of this object
        ArrayList list = new ArrayList(1);
        // Walks the instantiator chain upward and inserts each ancestor at the front. The list
        // therefore runs from outermost to direct instantiator and leaves out this object.
        // Example: if this has instantiator A, and A has instantiator B, the result is [B, A].
        IMMRObject parent = get___Instantiator();
        while(parent!=null) {
            if (list.size()==0)
                list.add(parent);
            else
                list.add(0,parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /* instantiation relation setter */
    public void set___Instantiator(IMMRObject _instantiator) {
        ___instantiator = _instantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }

    /* @end: IMMRObject interface implementation */


    /* @begin: IMMRAssociation interface implementation */

    public void setAssociationImpl(AssociationsContainer impl) {
        // Order matters here: the id is set from ___qualifiedName before the container registers
        // end info under that same name. Multiplicities 0..-1 and 0..1 are passed in argument
        // order with their flags.
        ___associationImpl = impl;
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName,
            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,false,true),
            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false),
                false, false
        );
    }

    // --- link table implementation --- //

    public Collection refQuery(javax.jmi.reflect.RefObject refFromEnd, javax.jmi.reflect.RefObject refObject) {
        // Accepts an object of either end type. The mismatch exception always names the tuple
        // drill class.
        if (refObject instanceof IBITupleDrill || refObject instanceof IBITuple) {
            // do nothing
        } else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleDrillClass==null) ?
                       (tupleDrillClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : tupleDrillClass, refObject, ((javax.jmi.reflect.RefBaseObject)refObject).refMetaObject());
        }
        // refFromEnd must be one of this association's own ends, which are resolved first.
        setAssociationEnds();
        // The ends are resolved first so that refFromEnd can be matched against this association's
        // own two ends. Any other end throws InvalidCallException.
        if (((RefBaseObject)___aeFirst).equals((RefBaseObject)refFromEnd)
            || ((RefBaseObject)___aeSecond).equals((RefBaseObject)refFromEnd))
        {
            // do nothing
        } else {
            throw new javax.jmi.reflect.InvalidCallException(refFromEnd, ((RefBaseObject)refFromEnd).refMetaObject());
        }

        // Dispatches by end name, and the chosen query repeats the stricter per-end type check.
        // Example: a tuple passed with the first end fails there.
        return refQuery(((AssociationEnd)refFromEnd).getName(), refObject);
    }

    public List queryFirstEnd(javax.jmi.reflect.RefObject refObject) {
        // The first-end query accepts only tuple drill objects. The second-end query below
        // likewise accepts only tuples.
        if (refObject instanceof IBITupleDrill) {
            // do nothing
        } else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleDrillClass==null) ?
                       (tupleDrillClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : tupleDrillClass, refObject, ((javax.jmi.reflect.RefBaseObject)refObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), refObject);
    }

    public List querySecondEnd(javax.jmi.reflect.RefObject refObject) {
        if (refObject instanceof IBITuple) {
            // do nothing
        } else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleClass==null) ?
                       (tupleClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : tupleClass, refObject, ((javax.jmi.reflect.RefBaseObject)refObject).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), refObject);
    }

    public boolean refLinkExists(RefObject refFirstEnd, RefObject refSecondEnd) {
        // A null end passes the type check and goes to the container unchanged. The link
        // operations below follow the same pattern.
        if (refFirstEnd==null || refFirstEnd instanceof IBITupleDrill) {
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleDrillClass==null) ?
                       (tupleDrillClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : tupleDrillClass, refFirstEnd, ((javax.jmi.reflect.RefBaseObject)refFirstEnd).refMetaObject());
        }
        if (refSecondEnd==null || refSecondEnd instanceof IBITuple) {
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleClass==null) ?
                       (tupleClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : tupleClass, refSecondEnd, ((javax.jmi.reflect.RefBaseObject)refSecondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), refFirstEnd, refSecondEnd);
    }

    public boolean refAddLink(RefObject refFirstEnd, RefObject refSecondEnd) {
        if (refFirstEnd==null || refFirstEnd instanceof IBITupleDrill) {
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleDrillClass==null) ?
                       (tupleDrillClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : tupleDrillClass, refFirstEnd, ((javax.jmi.reflect.RefBaseObject)refFirstEnd).refMetaObject());
        }
        if (refSecondEnd==null || refSecondEnd instanceof IBITuple) {
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleClass==null) ?
                       (tupleClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : tupleClass, refSecondEnd, ((javax.jmi.reflect.RefBaseObject)refSecondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), refFirstEnd, refSecondEnd);
    }

    public boolean refRemoveLink(RefObject refFirstEnd, RefObject refSecondEnd) {
        if (refFirstEnd==null || refFirstEnd instanceof IBITupleDrill) {
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleDrillClass==null) ?
                       (tupleDrillClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : tupleDrillClass, refFirstEnd, ((javax.jmi.reflect.RefBaseObject)refFirstEnd).refMetaObject());
        }
        if (refSecondEnd==null || refSecondEnd instanceof IBITuple) {
        }
        else {
            throw new javax.jmi.reflect.TypeMismatchException((tupleClass==null) ?
                       (tupleClass=IBITupleDrillReferenceTupleImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple")) : tupleClass, refSecondEnd, ((javax.jmi.reflect.RefBaseObject)refSecondEnd).refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), refFirstEnd, refSecondEnd);
    }

    private void setAssociationEnds() {
        // Scans only while a field is unset, taking the first two AssociationEnd entries in
        // content order. If fewer than two turn up, the missing field stays null and the scan runs
        // again on the next call.
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)refMetaObject();
            java.util.Iterator iter = ((Namespace)assocMeta).getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                        continue;
                    }
                    else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd)o;
                        continue;
                    }
                }
            }
        }
    }

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String _associationId) {
        ___associationId = _associationId;
    }

    /**
     * Reports M1 as this object's layer.
     */
    protected int getMofLayer() {
        return 1;
    }

    /**
     * Returns every link stored under this association's id, with no filtering by object.
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, javax.jmi.reflect.RefObject refObject) {
        setAssociationEnds();
        java.util.Collection c = null;
        // The first end's name is checked first. A name that matches neither end throws
        // InvalidNameException.
        if ( ((ModelElement)___aeFirst).getName().compareTo(endName) == 0 ) {
            c = queryFirstEnd(refObject);
        }
        else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0 ) {
            c = querySecondEnd(refObject);
        } else {
            throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    /**
     * The mof id variants do no type checking, since only an id string is available. The container
     * looks links up by that id.
     */
    public List queryFirstEnd(String refObjectMofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), refObjectMofId);
    }

    public List querySecondEnd(String refObjectMofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), refObjectMofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    // Class descriptors, loaded on first use.
    static Class refBaseObjectClass, tupleDrillClass, tupleClass;

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError with the same message. A
     * failure inside the static initializer of ___location therefore stops this class from
     * loading.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw  new NoClassDefFoundError(e.getMessage());
        }
    }

}
