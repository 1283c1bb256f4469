package org.omg.cwm.objectmodel.relationships;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

// The MOF M1 instance class implementation
public class AssociationEndClassImpl implements Serializable, IMMRObject, IRefClass, AssociationEndClass {
	
	// Trace/Location
	///////////////////////////////////////
    static final long serialVersionUID = -2099138530;

    /** Lazily loaded class used to obtain the location. */
    static Class refBaseObjectClass;
    
	/** The location. */
    protected static final Location ___location =
        Utilities.getUtilities().getLocation((refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));


    protected String ___mofId; // must be set at creation time

    // Attributes
	// /////////////////////////////////////

    /** Repository API required low level attributes. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator; // if this instance was created via a createXXX() call on an instance of InstanceRefClass

    // Attributes from the MOFModelElement
	/** The created at. */
    protected String ___createdAt; // ModelElement
	/** The created by. */
    protected String ___createdBy; // ModelElement
	/** The last changed at. */
    protected String ___lastChangedAt; // ModelElement
	/** The last changed by. */
    protected String ___lastChangedBy; // ModelElement
	/** The release. */
    protected String ___release; // ModelElement
	/** The deprecated. */
    protected int ___deprecated; // ModelElement
	/** The qualified name. */
    protected String ___qualifiedName; // ModelElement
	/** The qualified name immediate package. */
    protected String ___qualifiedNameImmediatePackage; // ModelElement
	/** The immediate package. */
    protected transient RefPackage ___immediatePackage = null;

	/** The ref instances. */
    protected transient List ___refInstances = new java.util.LinkedList(); // of instances of this class

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        ___refInstances = new java.util.LinkedList();
    }

    // Constructors
	// /////////////////////////////////////
    /**
     * Instantiates a new association end class impl.
     */
    public AssociationEndClassImpl() {}

    /**
     * Instantiates a new association end class impl.
     *
     * @param repository
     *            the repository
     */
    public AssociationEndClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId(); // IRefClass specific metadata
    }

    // InstanceCRefClass operations
	// /////////////////////////////////////
    /** -- not static. */
    public AssociationEnd createAssociationEnd() {
        // A null argument list reaches the instantiator as null, because correctConstructorArgs
        // returns null for null input.
        return (AssociationEnd) refCreateInstance(null);
    }

	/**
	 * -- not static.
	 */
    public AssociationEnd createAssociationEnd(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, AggregationKind aggregation,
            boolean isNavigable) {
        // The nine values must stay in this order because correctConstructorArgs reads them by
        // position; the boolean is boxed since the list holds objects.
        java.util.List ___list = new java.util.ArrayList(9);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(ownerScope);
        ___list.add(changeability);
        ___list.add(multiplicity);
        ___list.add(ordering);
        ___list.add(targetScope);
        ___list.add(aggregation);
        ___list.add(new java.lang.Boolean(isNavigable));

        return (AssociationEnd) refCreateInstance(___list);
    }

    // IRefClass operations
	// /////////////////////////////////////

    /**
     * Checks if is singleton.
     *
     * @return true, if is singleton
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Checks if is abstract.
     *
     * @return true, if is abstract
     */
    private boolean isAbstract() {
        return false;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#toString()
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefObject#refMetaObject()
     */
    // RefObject
    public RefObject refMetaObject() {

        // select object at runtime with MMR
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships.AssociationEnd", false);

    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
        // A cached root package is reported as null, because the root stands for "no enclosing
        // package".
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null; // RefPackage is the root package
            }

        } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            // The package is resolved lazily by qualified name from the top-level M1 package and
            // cached; a null or root name leaves the result null.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }
    
    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {

        RefPackage rp = refImmediatePackage();

        // With no enclosing package the repository's M1 top-level package is outermost.
        if (rp == null) {
            // package is outermost package
            return ___repository.getTopLevelPackageM1();
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            // package is outermost package
            return ___repository.getTopLevelPackageM1();
        } else if ((rp != null) && (!rp.equals(this))) {
            // check all outer packages
            RefPackage rp_ = rp.refOutermostPackage();
            // If the outer lookup yields null, the immediate package is kept as the outermost one.
            if (rp_ != null) {
                rp = rp_;
            }
        }

        return rp;

    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refMofId()
     */
    public String refMofId() {
        return ___mofId;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefObject#refVerifyConstraints(boolean)
     */
    // RefObject
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
     */
    // IMMRObject
    public IRepository get___Repository() {
        return ___repository;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    
    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#equals(java.lang.Object)
     */
    // Object
    public boolean equals(Object other) {

        //		the fastest way to compare 
        String otherMofId = null;

        // Equality rests only on the MOF id, and a bare String holding that id also counts as
        // equal; hashCode uses the same id so both stay consistent.
        if (other instanceof RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // This throws if the MOF id was never set, which happens with the no-argument constructor
        // until set___MofId or ___copy is called.
        return ___mofId.equals(otherMofId);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        // the fastest way to calculate the hashcode
        return ___mofId.hashCode();

    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
     */
    // methods for state handling
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
     */
    public StateEnum get___State() {
        return ___state;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
     */
    public void set___State(StateEnum state) {

        // The new state is derived from the current one by StateEnum.changeState, so a requested
        // state may not be applied as given.
        ___state = StateEnum.changeState(___state, state);

        return;

    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
     */
    // methods for direct attribute access
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
     */
    public void set___Release(String release) {
        ___release = release;

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
     */
    public String get___Release() {
        return ___release;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite(javax.jmi.reflect.RefFeatured)
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void ___copy(IMMRObject o) {

        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is not copied; the copy starts with no composite link.
        this.___composite = null; // for simplification
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        if (o instanceof AssociationEnd) {}

        return;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
     */
    public String get___MofId() {
        return ___mofId;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId(java.lang.String)
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {

        // The root package is stored as null, matching refImmediatePackage, which reports the root
        // as no package.
        if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) // root package
        {

            ___immediatePackage = null;

        } else {
            ___immediatePackage = immediatePackage;
        }

    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
     */
    public java.util.List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each parent at the front, so the result
        // lists the outermost instantiator first and the direct instantiator last.
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();

        while (parent != null) {
            if (list.size() == 0) // runs ones
            {
                list.add(parent); // easy add
            } else {
                list.add(0, parent); // add first
            }

            parent = parent.get___Instantiator();
        }

        return list;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IRefClass#throwsConstraintViolations()
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
     */
    public void refSetValue(RefObject feature, Object value) {

        // A feature that is null or not a ModelElement is ignored silently here, while the by-name
        // variant always throws.
        if (feature != null) {
            if (feature instanceof ModelElement) {
                refSetValue(((ModelElement) feature).getName(), value);
            }
        }
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refSetValue(java.lang.String, java.lang.Object)
     */
    public void refSetValue(String featureName, Object value) {

        // This class has no settable features: a null name gives InvalidNameException and any
        // other name gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refGetValue(javax.jmi.reflect.RefObject)
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null rather than an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refGetValue(java.lang.String)
     */
    public Object refGetValue(String featureName) {

        // Like refSetValue, every readable name is rejected: null gives InvalidNameException and
        // anything else gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
     */
    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {

        return null;
    }

    // RefBaseObject
    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject#refInvokeOperation(java.lang.String, java.util.List)
     */
    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {

        return null;
    }

    // helper method, only used for constructors.
    /**
     * Correct constructor args.
     *
     * @param args
     *            the args
     *
     * @return the list
     */
    private java.util.List correctConstructorArgs(java.util.List args) {
        if (args == null) {
            return null;
        }

        java.util.List list = new java.util.LinkedList();
        java.util.Iterator i = args.iterator();

        Object o = null;

        // Position matters: arguments are copied in the fixed order name, visibility, owner scope,
        // changeability, multiplicity, ordering, target scope, aggregation, navigable, and a
        // shorter list simply stops early.
        if (i.hasNext()) { // (Name) by create createXY()
            o = i.next();
            if (o == null) {
                list.add(null);
            } else {
                list.add(o);
            }
        }

        if (i.hasNext()) { // (VisibilityKind) by create createXY()
            list.add(i.next());
        }

        if (i.hasNext()) { // (ScopeKind) by create createXY()
            list.add(i.next());
        }

        if (i.hasNext()) { // (ChangeableKind) by create createXY()
            list.add(i.next());
        }

        if (i.hasNext()) { // (Multiplicity) by create createXY()
            list.add(i.next());
        }

        if (i.hasNext()) { // (OrderingKind) by create createXY()
            list.add(i.next());
        }

        if (i.hasNext()) { // (ScopeKind) by create createXY()
            list.add(i.next());
        }

        if (i.hasNext()) { // (AggregationKind) by create createXY()
            list.add(i.next());
        }

        // Only the ninth argument gets a default; a null navigable flag becomes false, while all
        // other null entries pass through as null.
        if (i.hasNext()) { // (boolean) by create createXY()
            o = i.next();
            if (o == null) {
                list.add(new Boolean(false)); // should never happen
            } else {
                list.add(o);
            }
        }

        return list;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refCreateInstance(java.util.List)
     */
    // RefClass
    public RefObject refCreateInstance(java.util.List args) {

        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && (___refInstances.size() > 0)) {
            javax.jmi.reflect.RefObject existing_obj = (javax.jmi.reflect.RefObject) ___refInstances.get(0);

            throw new AlreadyExistsException(existing_obj);
        }

        RefObject o = null;

        try {
            // correct specified arguments
            java.util.List list = correctConstructorArgs(args);

            // The argument list is normalized first so a trailing null boolean becomes false; the
            // repository instantiator receives this class as the creating class object.
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

            if (o == null) // internal error
            {
                // If the instantiator returns null, a generic MMRObject is built from the raw,
                // uncorrected arguments, so the null check after the try block only fires when
                // that fallback also yields null.
                o = new MMRObject(___repository, args);
            }

        } catch (TypeMismatchException tme) {
            // throw depending on exception (user exception)
            throw tme;

        } catch (Exception e) {

            // Any failure other than a type mismatch is wrapped as create error 2601 with this
            // class name and the cause text; TypeMismatchException is rethrown unchanged so
            // callers see the original type error.
            throw new CreateException("2601", new Object[] {((javax.jmi.reflect.RefClass) (this)).getClass().getName(), e.toString()});
        }

        // Builds a readable argument summary for the error, for example " 0: [java.lang.String] =
        // Name ... " for each argument, with strings cut to at most 30 characters.
        if (o == null) {
            // create textual arg description
            String stra = "";
            if (args != null) {
                int i = 0;
                for (java.util.Iterator iter = args.iterator(); iter.hasNext();) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String) arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = ((String) arg).substring(0, len) + " ... ";
                        }
                    }
                    // A null argument reaches getClass() here, since only strings are shortened
                    // above.
                    stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                    i++;
                }
            }

            throw new CreateException("2601", new Object[] {((javax.jmi.reflect.RefClass) (this)).getClass().getName(), stra});
        }

        // link to created instance and add to classes extent
        if (o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator(this);
            ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The new instance joins this class extent before it is inserted into the repository, so
        // refAllOfClass already returns it if the insert throws.
        ___refInstances.add(o);

        // insert Object
        java.util.List l = new java.util.LinkedList();
        l.add(o);
        // The repository takes a list, so the single instance is wrapped in a one-element list.
        ___repository.insertM1(l);

        return o;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refAllOfType()
     */
    public java.util.Collection refAllOfType() {

        java.util.LinkedList l = new java.util.LinkedList();

        RefPackage root = ___repository.getTopLevelPackageM1();
        // The extent of a type is gathered from the class proxy of the meta class and of each of
        // its subtypes, looked up by encoded qualified name under the top-level M1 package.
        MofClassImpl meta = (MofClassImpl) this.refMetaObject();
        java.util.Collection col = meta.allSubtypes();
        // allSubtypes does not include the type itself, so the meta class is added to count its
        // own instances.
        col.add(meta); // own instances

        java.util.Iterator iter = col.iterator();

        while (iter.hasNext()) {
            ModelElement ge = (ModelElement) iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

            java.util.Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }

        // make unmodifiable
        return Collections.unmodifiableCollection(l);
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refAllOfClass()
     */
    public java.util.Collection refAllOfClass() {

        // Callers get a read-only live view of the extent, so later creations and deletions show
        // up in it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refCreateStruct(javax.jmi.reflect.RefObject, java.util.List)
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {

        if (struct instanceof javax.jmi.model.Classifier) {

            return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
        }

        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refCreateStruct(java.lang.String, java.util.List)
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {

        String sn = structName;

        // A name with a dot after its first character is taken as already qualified; otherwise it
        // is resolved under this class, for example Foo becomes the qualified name followed by
        // ".Foo".
        if (structName.indexOf('.') > 0) {
            // qualified name
            sn = structName;

        } else {
            // name is an nested class in this class
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }

        // only works on the m1 layer
        return ___repository.refCreateStructM1(sn, params);
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refGetEnum(javax.jmi.reflect.RefObject, java.lang.String)
     */
    public javax.jmi.reflect.RefEnum refGetEnum(RefObject object, String name) {

        // For a non-enumeration object its meta object name is used as the enum name; a null
        // object throws NullPointerException here.
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
        }

        // check MofElement
        RefObject mo = object.refMetaObject();

        if (mo != null) {
            if (mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }

        return null;
    }

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefClass#refGetEnum(java.lang.String, java.lang.String)
     */
    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {

        // Each call creates a fresh enum literal named under this class and registers it with the
        // repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

        if (impl != null) { // RefEnumImpl will be managed by the repository

            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }

        return (javax.jmi.reflect.RefEnum) impl;
    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IRefClass#get___AssociationsContainer()
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    // IRefClass specific methods for deletion
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IRefClass#deleteInstance(javax.jmi.reflect.RefBaseObject)
     */
    public void deleteInstance(RefBaseObject rbo) {
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);

        // The repository deletion runs before the local extent is updated, so if it throws, the
        // instance stays listed.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);

    }

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IRefClass#deleteInstances()
     */
    public void deleteInstances() {

        // The read-only view of the extent is passed, then the extent is cleared after the
        // repository deletion returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();

    }

    // helper method to statically load classes by name
    /**
     * Load class.
     *
     * @param string
     *            the string
     *
     * @return the class
     */
    static Class loadClass(String string) {
        try {
            // A missing class becomes an Error, because it is needed during static initialization
            // of the location.
            return Class.forName(string);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
