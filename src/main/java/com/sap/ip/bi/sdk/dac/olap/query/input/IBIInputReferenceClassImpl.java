package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class IBIInputReferenceClassImpl implements java.io.Serializable, IMMRObject, IRefClass, IBIInputReferenceClass {
    
    static final long serialVersionUID = -2062777945L;
    
    /**
     * The lazy assignment to refBaseObjectClass runs during static initialization; loadClass turns
     * a missing class into NoClassDefFoundError, so class loading fails rather than leaving the
     * location unset.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(
            (IBIInputReferenceClassImpl.refBaseObjectClass == null) ?
                ( refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") )
            : IBIInputReferenceClassImpl.refBaseObjectClass
    );
    
    /**
     * MOF ID of this object.
     */
    protected String ___mofId;
    
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Version of generator.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Reference to repository.
     */
    protected transient IRepository ___repository;
	/**
     * Reference to my M2-object.
     */
    protected transient RefObject ___metaObject;
    
    protected transient RefFeatured ___composite = null;
    
    protected transient IMMRObject ___instantiator;

	/**
     * Implementing mapping attribute.
     */
    protected String ___createdAt;
	/**
     * Implementing mapping attribute.
     */
    protected String ___createdBy;
	/**
     * Implementing mapping attribute.
     */
    protected String ___lastChangedAt;
	/**
     * Implementing mapping attribute.
     */
    protected String ___lastChangedBy;
	/**
     * Implementing mapping attribute.
     */
    protected String ___release;
	/**
     * Implementing mapping attribute.
     */
    protected int ___deprecated;
	/**
     * Implementing mapping classifier/namespace.
     */
    protected String ___qualifiedName;
	/**
     * Implementing mapping classifier/namespace.
     */
    protected String ___qualifiedNameImmediatePackage;
    
    
    protected transient RefPackage ___immediatePackage = null;

    /**
     * List for all instances of this class.
     */
    protected transient List ___refInstances = new LinkedList();

    
    /**
     * Default constructor.
     */
    public IBIInputReferenceClassImpl() {
    }

    
    /**
     * Constructor.
     * 
     * @param iRepository
     */
    public IBIInputReferenceClassImpl(IRepository iRepository) {
        super();
        ___repository = iRepository;
        ___mofId = Repository.createMofId();
    }

    /*---- class initialization ------------------------------------------------------------------*/
    
    
    /**
     * Returns true if class is a singleton.
     * 
     * @return  boolean
     */
    private boolean isSingleton() {
    	// Always false, so the AlreadyExistsException branch in refCreateInstance is never taken
    	// while this holds.
    	return false;
    }


    /**
     * Flag if current object is abstract (cannot be instantiated).
     * 
     * @return  true if current object cannot be instantiated.
     */
    private boolean isAbstract() {
        // Always true, so refCreateInstance throws InvalidCallException before any instantiation;
        // the creation path below it is reached only if this returns false.
        return true;
    }


    /*---- generator methods ---------------------------------------------------------------------*/

    
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).
            append(" (").append(super.toString()).append(") ").toString();
    }
    
    /**
     * Returns the meta object for the instance.
     *
     * Generated code.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference", false);
    }


    /**
     * @see javax.jmi.reflect.RefObject#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root counts as no package, so callers get null instead
        // of the root.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
                }
            return ___immediatePackage;
        }
        // The package is looked up by name only when nothing is cached; the result is cached
        // unless the name is the root marker, which always yields null.
        if (___qualifiedNameImmediatePackage != null) {
            if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
                return null;
                }
            ___immediatePackage =
                ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        return ___immediatePackage;
    }


    /**
     * @see javax.jmi.reflect.RefObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
        // With no immediate package this object is cast to RefPackage, which throws
        // ClassCastException unless the instance also implements RefPackage.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage)this;
            }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return (RefPackage)this;
            }
        // rp cannot be null here; the check above already returned in that case.
        if (rp != null) {
            // The equality check stops a package that refers to itself from recursing without end;
            // if the outer lookup gives null, the immediate package is returned.
            if (!((RefBaseObject)rp).equals(this)) {
                RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
                if (rp_ != null) {
                    rp = rp_;
                    }
                }
            }
        return rp;
    }


    /**
     * @see javax.jmi.reflect.RefObject#refMofId()
     */
    public String refMofId() {
        return ___mofId;
    }

    
    /**
     * Verify multiplicity and change ability.
     * 
     * Generated code.
     * 
     * @param deepVerify - performing deep verification.
     * @return collection of modelconstraintexceptions.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /*---- infrastructure methods ----------------------------------------------------------------*/

    
    /**
     * Implements M1Object interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    

    /**
     * Implements M1Object interface method.
     * 
     * (docs inherited from interface)
     *
     * @param iRepository
     */
    public void set___Repository(IRepository iRepository) {
        ___repository = iRepository;
    }


    /**
     * Implements equals of refBaseObject.
     * Two instances are equal if the mofId is equal.
     * 
     * @param   other - other instance.
     * @return  true if mofIds are equal.
     */
    public boolean equals(Object other) {
        // Equality goes by MOF ID alone, and a plain String holding the ID also counts as equal,
        // so equals is not symmetric with String.equals. A null ___mofId, as left by the default
        // constructor, makes equals and hashCode throw.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return (___mofId.equals(otherMofId));
    }

    /**
     * Implements hashCode.
     * 
     * @return  hashCode of mofId.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }


    /**
     * (docs inherited from interface)
     * Implements IMMRObject interface.
     * 
     * Generated method.
     *
     * @return  true, if state is changed
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }


    /**
     * (docs inherited from interface)
     * Implements IMMRObject interface.
     * 
     * Generated method.
     *
     * @return  true, if state is new
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }


    /**
     * Implements M1Object interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___state
     */
    public StateEnum get___State() {
        return ___state;
    }


    /**
     * Implements M1Object interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   state - desired new state
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current and requested ones,
        // so the stored state may differ from the argument.
        ___state = StateEnum.changeState(___state, state);
    }


    /**
     * Implements M1Object interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___generatorVersion
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   createdAt_ - mapping value
     */
    public void set___CreatedAt(String createdAt_) {
        ___createdAt = createdAt_;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___createdAt
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   createdBy_ - mapping value
     */
    public void set___CreatedBy(String createdBy_) {
        ___createdBy = createdBy_;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___createdBy
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   lastChangedAt_ - mapping value
     */
    public void set___LastChangedAt(String lastChangedAt_) {
        ___lastChangedAt = lastChangedAt_;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___lastChangedAt
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   lastChangedBy_ - mapping value
     */
    public void set___LastChangedBy(String lastChangedBy_) {
        ___lastChangedBy = lastChangedBy_;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___lastChangedBy
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   release_ - mapping value
     */
    public void set___Release(String release_) {
        ___release = release_;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___release
     */
    public String get___Release() {
        return ___release;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @param   deprecated_ - mapping value
     */
    public void set___Deprecated(int deprecated_) {
        ___deprecated = deprecated_;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * (docs inherited from interface)
     *
     * @return  ___deprecated
     */
    public int get___Deprecated() {
        return ___deprecated;
    }


    /**
     * Implements IMMRObject interface method.
     * 
     * Set immediate composite.
     * 
     * Link to immediate composite.
     *
     * @param composite The immediate composite to set
     */
    public void set___ImmediateComposite(RefFeatured composite) {
        ___composite = composite;
    }


    /**
     * Overwrites all values of the existing object.
     * 
     * @param  o - instance which all values are taken from.
     */
    public void ___copy(IMMRObject o) {
        // The MOF ID is copied, so afterwards this object equals o. The composite is reset rather
        // than copied, while the instantiator and state are left as they were.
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
        if (o instanceof IBIInputReference) {
        }
    }


    /**
     * Implements M1Object interface method.
     * 
     * Internal method - do not use.
     *
     * @return  Returns the mofId.
     */
    public String get___MofId() {
        return ___mofId;
    }


    /**
     * Implements M1Object interface method.
     * 
     * Internal method - do not use.
     *
     * @param   mofId The mofId to set.
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }


    /**
     * (docs inherited from interface)
     * Implements IMMRObject interface.
     *
     * @return  Returns the qualifiedName.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }


    /**
     * (docs inherited from interface)
     * Implements IMMRObject interface.
     * Get qualified name of immediate package.
     *
     * @return String containing the qualified name of immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }


    /**
     * (docs inherited from interface)
     * Implements IMMRObject interface.
     * Get immediate package.
     *
     * @return First part of qualified name.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }


    /**
     * Implements IMMRObject interface.
     * 
     * Set qualified name.
     *
     * @param qualifiedName The string containing the qualified name to set.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }


    /**
     * Implements IMMRObject interface.
     * 
     * Set qualified name for immediate package.
     *
     * @param qualifiedName The string containing the qualified name to set.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedName) {
        ___qualifiedNameImmediatePackage = qualifiedName;
    }


    /**
     * Implements IMMRObject interface.
     * 
     * Set immediate package.
     *
     * @param immediatePackage First part of qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, the same convention refImmediatePackage applies
        // on reads.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        	___immediatePackage = null;
        } else {
        	___immediatePackage = immediatePackage;
        }
    }
    
    
    /**
     * Get list containing all instantiators.
     * Result contains all instantiators up to biggest instantiator.
     * 
     * Generated method.
     *
     * @return list containing the ordered instantiators. First is the biggest instantiator.
     * Result is never null; it is empty if there is no instantiator.
     */
    public List get___ListOfInstantiators() {
        // Each parent is inserted at the front, so the farthest instantiator comes first. For a
        // chain this → A → B the result is [B, A].
        ArrayList al = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (al.size() == 0) {
                 al.add(parent);
            } else {
                al.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return al;
    }


    /**
     * Implements IMMRObject interface.
     * 
     * @return The instantiator of this object.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }


    /**
     * Implements IMMRObject interface.
     * 
     * Sets the instanciator of this object.
     * 
     * (docs inherited from interface)
     *
     * @param instantiator - instantiator to set.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }


    /*--------------------------------------------------------------------------------------------*/

    
    public boolean throwsConstraintViolations() {
        return false;
    }


    /*--------------------------------------------------------------------------------------------*/

    
    public void refSetValue(RefObject feature, Object value) {
        // Features that are not ModelElements, null included, are ignored without error.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }


    /**
     * This class declares no settable features, so every non-null name ends in
     * InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }

    
    public Object refGetValue(RefObject feature) {
        // Non-ModelElement features return null instead of throwing; named lookups always throw.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        
        return null;
    }


    /**
     * No readable features exist; any non-null name throws InvalidCallException.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
    	return null;
    }


    public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
    	return null;
    }


    
    /**
     * Chop args to at most the first three arguments.
     * 
     * @return returns the first three arguments or null if args == null.
     */
    private List correctConstructorArgs(List args) {
        // A null list stays null so the instantiator can tell "no arguments" from an empty list.
        if (args == null) {
            return null;
        }
        List l = new LinkedList();
        Object o = null;
        java.util.Iterator i = args.iterator();
        if (i.hasNext()) {
            l.add(i.next());
        }
        if (i.hasNext()) {
            l.add(i.next());
        }
        if (i.hasNext()) {
            l.add(i.next());
        }
        return l;
    }
    
    
    /**
     * Creates an instance of this class in M1 layer.
     * 
     * @param  args - constructor arguments.
     * @return created instance object.
     * 
     * @throws javax.jmi.reflect.TypeMismatchException - passed through from instantiation.
     */
    public javax.jmi.reflect.RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        }
        RefObject o = null;
        try {
        	// Only the first three arguments reach the instantiator; the fallback MMRObject below
        	// is built from the full, unshortened list.
        	List l = correctConstructorArgs(args);
        	Object o1 = Instantiator.getInstantiator().createInstanceByClass(___repository, this, l);
            if (o1 != null) {
                o = (RefObject)o1;
            } else {
                o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }
        } 
        catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } 
        catch (Exception e) {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", 
            		new Object[]{this.getClass().getName(), e.toString()});
        }
        // Reached only when both creation paths gave null. Each String argument is cut to its
        // first 30 characters for the message, e.g. a 45-character string shows 30 characters
        // followed by " ... ". Empty strings are left as they are.
        if (o == null) {
            String stra = "";
            if (args != null) {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext();) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len))
                                .append(" ... ").toString();
                        }
                    }
                    // A null argument would fail here on getClass(), so a null in args replaces
                    // the CreateException with a NullPointerException.
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [")
                        .append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    ++i;
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException("2601", 
            		new Object[]{this.getClass().getName(), stra});
        }
        // The new instance inherits this class object's qualified name and package data, and
        // records this object as its instantiator, which get___ListOfInstantiators later walks.
        if (o instanceof IMMRObject) {
        	((IMMRObject)o).set___Instantiator(this);
        	((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
        	((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
        	((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The instance is tracked locally before it is handed to the repository, so refAllOfClass
        // includes it even if insertM1 throws.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ((IRepositoryM1)___repository).insertM1(l);
        return o;
    }


    /**
     * 
     * Generated method.
     *
     * @return collection containing all instances of all type compatible classes.
     */
    public java.util.Collection refAllOfType() {
        // This collects the meta class and all its subtypes, then each one's class-level
        // instances; the subtype collection is changed in place by adding mo.
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = 
        (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();
        Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
        // add metaobject itself
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
            RefClass rc =  
            	root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            // root.refClass is assumed to resolve every encoded name; a null result would throw
            // here.
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }


    /**
     * 
     * Generated method.
     *
     * @return collection containing all instances of this class.
     */
    public java.util.Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }


    /**
     * 
     * Generated method.
     *
     * @return returns reference to new created struct.
     */
    public RefStruct refCreateStruct(RefObject struct, List params)
        throws TypeMismatchException {
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        }
        
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }


    public RefStruct refCreateStruct(String structName, List params)
        throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is taken as already qualified; otherwise it
        // is prefixed with this class's qualified name. A name starting with '.' is prefixed too.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }


    /**
     * 
     * Generated method.
     *
     * @return returns reference to enum with name.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
        }
        
        // Non-enumeration objects are resolved through their meta object's name; if that is not a
        // ModelElement the result is null.
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        
        return null;
    }


    /**
     * 
     * Generated method.
     *
     * @return returns reference to enum with name.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // Every call builds a new RefEnumImpl and inserts it into the repository, even for a name
        // asked for before.
        RefEnumImpl impl = 
            new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        
        return impl;
    }


    /**
     * @return AssociationsContainer or null.
     * 
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer()
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }


    /**
     * 
     * Generated method.
     *
     * @param rbo object to delete.
     */
    public void deleteInstance(RefBaseObject rbo) {
        // The instance is deleted from the repository first and then dropped from the local list;
        // if deleteM1 throws, the list still holds it.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }


    /**
     * 
     * Generated method.
     *
     */
    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        // Clearing happens after deleteM1, which is given a read-only view of this same list; the
        // view reflects the clear.
        ___refInstances.clear();
    }

    
	static Class refBaseObjectClass;
	
	static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	       throw new NoClassDefFoundError(e.getMessage());
	    }
	}

    
}
