package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefObject;

public class IBILevelMembersClassImpl
    implements 
        java.io.Serializable,
        IMMRObject,
        IRefClass,
        IBILevelMembersClass {

    /** serial version uid */
    static final long serialVersionUID = 741189075L;

    /** cached class object of javax.jmi.reflect.RefBaseObject */
    static Class refBaseObjectClass;

    /** location object for this class */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().
        getLocation(refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

    // -- Identity and state ----------------------------------------------
        /** mofId */
        protected String ___mofId;
        /** current state of the object @see com.sap.ip.mmr.StateEnum */
        protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
        /** generator version */
        protected final String ___generatorVersion = "1.1.1";

    // -- Transient Members ---------------------------------------------
        /** reference to the parent repository object */
        protected transient com.sap.ip.mmr.IRepository ___repository;
        /** reference to the metamodel */
        protected transient javax.jmi.reflect.RefObject ___metaObject;
        /** the immediate composite of this object */
        protected transient javax.jmi.reflect.RefFeatured ___composite = null;
        /** if the object was instantiated by other object.
            Atention: this value is transient and will only be available on activation
            of an object after its instantiation */
        protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    // -- Debug Members -------------------------------------------------
        protected String ___createdAt;
        protected String ___createdBy;
        protected String ___lastChangedAt;
        protected String ___lastChangedBy;
        protected String ___release;
        protected int ___deprecated;

    // -- MOFID, QUALIFIED NAME and IMMEDIATE PACKAGE handling
        protected String ___qualifiedName;
        protected String ___qualifiedNameImmediatePackage;

        /** transient member holding the resolved immediate package */
        protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    // -- List of current active ref instances ---------------------------
        /** list of the ref instances */
        protected transient java.util.List ___refInstances = new java.util.LinkedList();
        
    // -- --------------------------------------------------------------

    public IBILevelMembersClassImpl() {
    }

    public IBILevelMembersClassImpl(final com.sap.ip.mmr.IRepository repository) {

        ___repository = repository;

        ___mofId  = com.sap.ip.mmr.Repository.createMofId();

    }

    // -- IBILevelMembersClass interface ----------------------------------
        public IBILevelMembers createIBILevelMembers() {
            return (IBILevelMembers)(this.refCreateInstance(null));
        }

        public IBILevelMembers createIBILevelMembers(final String id, final String label, final String description, final boolean active, final IBIJoinType joinType) {
            // The order of the five entries has to match the order correctConstructorArgs expects,
            // with active in fourth place.
            java.util.ArrayList ___list = new java.util.ArrayList(5);
            ___list.add(id);
            ___list.add(label);
            ___list.add(description);
            ___list.add(new Boolean(active));
            ___list.add(joinType);
            return (IBILevelMembers)(this.refCreateInstance(___list));
        }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    public String toString() {

        return new StringBuffer()
            .append(___qualifiedName).append("::").append(___mofId)
            .append(" (").append(super.toString())
            .append(") ")
            .toString();
    }

    // -- RefBaseObject interface methods --------------------------------
        
        /** description of refMetaObject
         * RefObject must return the Object instance, which is the instance of 
         * the Metamodel class, which declares this class.
         */
        public javax.jmi.reflect.RefObject refMetaObject() {
            return (javax.jmi.reflect.RefObject)(((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers", false));
        }
        
        /** returns the parent package, or null for the virtual M1 root package */
        public javax.jmi.reflect.RefPackage refImmediatePackage() {
            // We need a possibility to decide if this is the virtual
            // package, which cannot be used at this point
            if (___immediatePackage != null) {
                // A package whose qualified name is MOF_PACKAGE_M1_ROOT is the virtual root and is
                // reported as null, which means no parent.
                if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                    return null;
                }
            }            
            else {
                // we need here to resolve the package by the name

                if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                    ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).
                        getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                }
            }
            return this.___immediatePackage;
        }
        
        /** returns the package at the root of the hierarchy; objects without a parent return null */
        public javax.jmi.reflect.RefPackage refOutermostPackage() {
            // When there is no parent, or the parent is the virtual root, null is returned.
            javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
            if (rp == null) {
                return null;
            }
            if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
            	return null;
            // The outer package is taken only when it is non-null; otherwise the immediate package
            // is returned. Comparing with this stops the recursion on a package that is its own
            // parent.
            if (rp != null && !rp.equals(this)) {
                javax.jmi.reflect.RefPackage outer = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
                if (outer != null) {
                    rp = outer;
                }
            }
            return rp;
        }
        
        public String refMofId() {
            return this.___mofId;
        }
        
        public java.util.Collection refVerifyConstraints(final boolean deepVerify) {
            com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
            return v.refVerifyConstraints(this, deepVerify);
        }


    // ------ IMMRObject interface methods ----------------------------------------------------------------
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Two objects are equal when their MOF ids match. A plain String is also accepted and compared
     * as a MOF id, so equals is not symmetric with String.equals. Any other type compares against
     * null and gives false. A null ___mofId, as left by the no-argument constructor, throws
     * NullPointerException here and in hashCode.
     */
    public boolean equals(final Object other) {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else {
            if (other instanceof String) {
                otherMofId = (String)other;
            }
        }
        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(final com.sap.ip.mmr.StateEnum state) {
        // The new state is worked out by StateEnum.changeState from the current and requested
        // states, so the requested state is not simply stored.
        ___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(final String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(final String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(final String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(final String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(final String release) {
        this.___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(final int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(final javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
        return;
    }

    /** copies identity, package and debug data from the given object */
    public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied, so the copy starts without an owning
        // container.
        this.___composite = null;
        // set some debug data
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // this method should be extended in the generated class, to avoid
        // to find out the concrete type and to extend this method manually
        if (o instanceof IBILevelMembers) {
        }

        return;
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(final String mofId) {
        this.___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(final javax.jmi.reflect.RefPackage immediatePackage) {
        // Setting the virtual root package stores null, which keeps the field in the same form
        // refImmediatePackage() expects.
        if ((immediatePackage != null)
            && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null; // without immediatePackage
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /** returns a list with instantiators, the list may be empty, if
        this instance was not instantiated bye another class. If the
        ___instantiator hold an instantiated by class, then there should
        be at least a list with one instance */
    public java.util.List get___ListOfInstantiators() {
        // The chain is walked from the direct instantiator upward, inserting each one at the
        // front. The result runs from the outermost instantiator to the direct one; for example C
        // created by B, created by A, gives [A, B]. The loop does not end if the chain forms a
        // cycle.
        java.util.ArrayList list = new java.util.ArrayList(1);

        com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();
        while (parent != null) {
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

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }


    /** this is empty operation to return false, because we want to switch that information without
          a different code in the CommandsClasses for Attribute- and Reference SetCommand ... */
    public boolean throwsConstraintViolations() {
        return false;
    }

    // -- RefObject interface methods -----------------------------------
        /**
            The refSetValue operation delegates to refSetValue with the
            name of the given model element.
        */
        public void refSetValue(final javax.jmi.reflect.RefObject feature, final Object value) {
            // A feature that is not a ModelElement, or is null, is silently ignored rather than
            // rejected.
            if (feature != null) {
                if (feature instanceof javax.jmi.model.ModelElement) {
                    this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
                }
            }
            return;
        }

        
        
        /**
         * This class declares no attributes, so every non-null name is refused with
         * InvalidCallException. A null name gives InvalidNameException instead.
         */
        public void refSetValue(final String featureName, final Object value) {
            if (featureName == null) {
                throw new javax.jmi.reflect.InvalidNameException(featureName);
            }
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");

        }

        public Object refGetValue(final javax.jmi.reflect.RefObject feature) {
            if (feature instanceof javax.jmi.model.ModelElement) {
                return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
            }

            return null;
        }
        
        
        public Object refGetValue(final String featureName) {
            if (featureName == null) {
                throw new javax.jmi.reflect.InvalidNameException(featureName);
            }
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
        }
        
        
        
        /** this class has no operations */
        public Object refInvokeOperation(
            final javax.jmi.reflect.RefObject requestedOperation,
            final java.util.List args)
             throws javax.jmi.reflect.RefException
        {
            return null;
        }
        
        
        /** this class has no operations */
        public Object refInvokeOperation(
            final String requestedOperation,
            final java.util.List args)
             throws javax.jmi.reflect.RefException
        {
            return null;
        }
        
        
        
        
    /** correct the arguments
        JMI proxy returns an List with all arguments in direction IN
        The transient attributes do not need to be in the args list here.
        A null value for the fourth (boolean) argument is replaced by false. */
    private java.util.List correctConstructorArgs(java.util.List args) {
        // A null list stays null, so a creation without arguments reaches the Instantiator with
        // null rather than an empty list.
        if (args == null) return null;

        java.util.List list = new java.util.LinkedList();
        Object o = null;
        java.util.Iterator iter = args.iterator();
        // The arguments are taken in the order id, label, description, active, joinType, as built
        // by createIBILevelMembers. Only the fourth one is rewritten: null becomes Boolean false,
        // so the boolean attribute never receives null. Any sixth or later argument is dropped.
        if (iter.hasNext()) list.add(iter.next());
        if (iter.hasNext()) list.add(iter.next());
        if (iter.hasNext()) list.add(iter.next());
        if (iter.hasNext()) {
            o = iter.next();
            if (o == null) list.add(new Boolean(false));
            else list.add(o);
        }
        if (iter.hasNext()) list.add(iter.next());

        return list;
    }

    /** Creates a new instance of the extent class. */
       public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
            // isAbstract() and isSingleton() always return false here, so neither guard can fire;
            // they stay so the creation path keeps the same shape for abstract or singleton
            // classes.
            if (this.isAbstract()) {
               throw new javax.jmi.reflect.InvalidCallException(
                   null, null, "Abstract class");
            }
            if (this.isSingleton() && this.___refInstances.size() > 0) {
                throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)this.___refInstances.get(0));
            }

            RefObject o = null;
            Object instance = null;

            try {

                // JMI proxy returns an List with all arguments in direction IN, need to correct here ...
                java.util.List list = this.correctConstructorArgs(args);
                // The Instantiator receives the corrected argument list, while the MMRObject
                // fallback below receives the raw args as given by the caller.
                instance = (javax.jmi.reflect.RefObject)
                    com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);

                // When the Instantiator yields null, a generic MMRObject is built instead, so the
                // null check after the try block is reached only if that fallback also gives null.
                if (instance == null) {
                    instance = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
                }
            }
            catch (javax.jmi.reflect.TypeMismatchException tme) {
                throw tme;
            }
            catch (Exception e) {
                throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
            }

            // The message lists each argument as " i: [type] = value", with strings cut to their
            // first 30 characters plus " ... ". For example a 40-character id becomes " 0:
            // [java.lang.String] = <first 30 chars> ... ".
            if (instance == null) {
                String argsText = "";
                if (args != null) {
                    Object arg;
                    int i = 0;
                    java.util.Iterator iter = args.iterator();
                    while (iter.hasNext()) {
                        arg = iter.next();
                        if (arg != null) {
                            if (arg instanceof String) {
                                int len = ((String)arg).length();
                                if (len > 30) len = 30;
                                if (len > 0) {
                                    arg = new StringBuffer(((String)arg).substring(0, len))
                                        .append(" ... ").toString();
                                }
                            }
                        }
                        // arg.getClass() is called on every element, including a null one, so the
                        // loop depends on each argument being non-null.
                        argsText = new StringBuffer(argsText)
                            .append(" ")
                            .append(i)
                            .append(": [")
                            .append(arg.getClass().getName())
                            .append("] = ")
                            .append(arg)
                            .toString();
                        i++;
                    }
                }
                throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), argsText});
            }

            // The new instance inherits this class's qualified name and package data, so
            // refImmediatePackage() on the instance resolves the same package as its creator.
            if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
                ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___Instantiator(this);
                // to propagate the package information
                ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
                ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
                ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The instance is recorded locally before it is handed to the repository;
            // refAllOfClass() and deleteInstances() both rely on this list.
            ___refInstances.add(instance);
            // INSERT THE CREATED OBJECT TO THE REPOSITORY
            List l = new LinkedList();
            l.add(instance);
            ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1(l);


            return (javax.jmi.reflect.RefObject)instance;
        }
    
    
    
    /** the default refAllOfType() implemenetaion takes all ref instances from the package and its
        associate classifiers, on the class input, the instances of all classes must be retured */
    public java.util.Collection refAllOfType() {

        LinkedList l = new LinkedList();

        javax.jmi.reflect.RefPackage root = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).
            getTopLevelPackageM1();

        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();
        
        // The metaobject's subtypes plus the metaobject itself are each looked up as classes under
        // the top-level package, and their instances are gathered into one read-only collection.
        // The add call changes the collection returned by allSubtypes().
        Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            
            javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) l.addAll(c);
        }
        return java.util.Collections.unmodifiableCollection(l);
    }

    /** returns the instances created by this class */
    public java.util.Collection refAllOfClass() {
        return java.util.Collections.unmodifiableCollection(this.___refInstances);
    }

    /**
        The refCreateStruct operation creates a struct for the given Classifier
        by delegating to refCreateStruct with its name.
    */
    public javax.jmi.reflect.RefStruct refCreateStruct(
        final javax.jmi.reflect.RefObject struct,
        final java.util.List params) throws javax.jmi.reflect.TypeMismatchException
    {
        if (struct instanceof javax.jmi.model.Classifier) {
            return this.refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        }
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
    
    public javax.jmi.reflect.RefStruct refCreateStruct(final String structName, final java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is used as already qualified. Any other name
        // gets this class's qualified name and a dot in front. A null structName throws
        // NullPointerException.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
        return ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(final javax.jmi.reflect.RefObject enumType, final String enumLiteral) {
        if (enumType instanceof javax.jmi.model.EnumerationType) {
            return this.refGetEnum(((javax.jmi.model.EnumerationType)enumType).getName(), enumLiteral);
        }
        else {

            // alternative case: use the name of the object's meta object
            javax.jmi.reflect.RefObject mo = ((javax.jmi.reflect.RefBaseObject)enumType).refMetaObject();
            if ((mo != null) && mo instanceof javax.jmi.model.ModelElement) {
                String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
                return this.refGetEnum(nameEnum, enumLiteral);
            }

        }
        return null;
    }

    /** creates the enum literal and inserts it into the repository */
    public javax.jmi.reflect.RefEnum refGetEnum(final String enumTypeName, final String enumLiteral) {
        // Every call creates a new enum object and inserts it into the repository; repeated calls
        // are not merged here.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(
            new StringBuffer().append(this.___qualifiedName).append(".").append(enumTypeName).toString(), 
            enumLiteral);

        // DELIVER the created enum to THE REPOSITORY layer
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).insertM1(l);
        }

        return impl;
    }


    /** this class has no associations container */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /** delete instance */
    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
        // The object is deleted in the repository first and then dropped from the local list, so a
        // failing delete leaves it listed.
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1(objects);
        this.___refInstances.remove(rbo);
    }

    /** delete all instances */
    public void deleteInstances() {
       ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
       this.___refInstances.clear();
    }

        /* load a class for the given name */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);

        }
        catch (ClassNotFoundException e) {
            // A missing class turns into NoClassDefFoundError, which fails class initialisation
            // because ___location depends on this call.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
