/*
 * Acts as the class-level factory and registry for MiningModel objects in a metadata repository.
 * It builds instances through refCreateInstance, which normalizes the constructor arguments and
 * asks the repository's instantiator for an object, falling back to a generic one. It then gives
 * each new instance this object's instantiator link and package naming, records it in
 * ___refInstances and inserts it into the repository. The class also carries repository
 * bookkeeping (mofId, change state, audit strings) and resolves its package lazily from a
 * qualified name, where the M1 root sentinel means "no package". Equality and hashing go by mofId
 * alone, and the reflective get/set calls reject every feature name.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import javax.jmi.reflect.RefBaseObject;

public class MiningModelClassImpl implements java.io.Serializable,
                                             com.sap.ip.mmr.m1layer.IMMRObject,
                                             com.sap.ip.mmr.m1layer.IRefClass,
                                             MiningModelClass {

    static final long serialVersionUID = 1188647711;

    // cached class object of javax.jmi.reflect.RefBaseObject, resolved lazily
    static java.lang.Class refBaseObjectClass;

    /**
     * Runs during static initialization: the RefBaseObject class is loaded once through
     * classForName and cached in refBaseObjectClass, so a failed load surfaces as
     * NoClassDefFoundError when this class is first initialized.
     */
    protected static final Location ___location =
    Utilities.getUtilities().getLocation(MiningModelClassImpl.
    refBaseObjectClass == null ? (MiningModelClassImpl.
    refBaseObjectClass = classForName(
    "javax.jmi.reflect.RefBaseObject")) : MiningModelClassImpl
    .refBaseObjectClass);

    /**
     * Identity of this object, used by equals, hashCode, toString and refMofId; both equals and
     * hashCode dereference it, so it must be set, by the repository constructor, set___MofId or
     * ___copy, before either is called.
     */
    protected java.lang.String ___mofId;

    /**
     * Starts as STATE_NEW; later values go through StateEnum.changeState in set___State rather
     * than being assigned directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state =
    com.sap.ip.mmr.StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient com.sap.ip.mmr.IRepository ___repository;

    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * Set by set___ImmediateComposite and reset to null by ___copy; being transient, it is not
     * carried through serialization.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    protected java.lang.String ___createdAt;

    protected java.lang.String ___createdBy;

    protected java.lang.String ___lastChangedAt;

    protected java.lang.String ___lastChangedBy;

    protected java.lang.String ___release;

    protected int ___deprecated;

    /**
     * Serves as the prefix for struct and enum names built by this class object, and is copied
     * onto every instance created by refCreateInstance.
     */
    protected java.lang.String ___qualifiedName;

    protected java.lang.String ___qualifiedNameImmediatePackage;

    /**
     * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage, or set
     * directly through set___ImmediatePackage.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Instances created through this class object; it backs refAllOfClass, deleteInstance,
     * deleteInstances and the singleton check in refCreateInstance.
     */
    protected transient java.util.List ___refInstances = new java.util
    
    .LinkedList();

    /**
     * Leaves ___repository and ___mofId null, so they must be supplied through set___Repository
     * and set___MofId or ___copy before the object is used.
     */
    public MiningModelClassImpl() {
        super();
    }

    /**
     * Binds the repository and draws a fresh mofId from it, so the object can take part in equals
     * and hashCode right away.
     */
    public MiningModelClassImpl(com.sap.ip.mmr.IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public MiningModel createMiningModel() {
        // A null argument list passes through correctConstructorArgs unchanged, so the
        // instantiator receives null rather than an empty list.
        return (MiningModel) refCreateInstance(null);
    }

    public 
           MiningModel
             createMiningModel(java.lang.String name,
                               org.omg.cwm.objectmodel.core.VisibilityKind
                                   visibility,
                               boolean isAbstract,
                               java.lang.String function,
                               java.lang.String algorithm) {
        // The order of adds must match the positions that correctConstructorArgs reads: name,
        // visibility, isAbstract, function, algorithm.
        java.util.ArrayList ___list = new java.util.ArrayList(5);

        ___list.add(name);
        ___list.add(visibility);
        // Boxed because the list holds objects; correctConstructorArgs keeps this value as given,
        // and only a null in this slot is replaced by false.
        ___list.add(new Boolean(isAbstract));
        ___list.add(function);
        ___list.add(algorithm);

        return (MiningModel) refCreateInstance(___list);
    }

    /**
     * Fixed to false, so the singleton guard in refCreateInstance never rejects a second instance
     * for this class.
     */
    private boolean isSingleton() {

        return false;
    }

    /**
     * Fixed to false, so refCreateInstance never throws its "Abstract class" error here.
     */
    private boolean isAbstract() {

        return false;
    }

    public String toString() {
        // Yields, for example, "a.B::id42 (MiningModelClassImpl@1f) " with the qualified name, the
        // mofId and Object's default text.
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() +
        ") ";
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks the M2 metaclass up by its qualified name on every call instead of caching it;
        // refAllOfType depends on the result being a MofClassImpl.
        return ___repository.selectM2ByName(
        "org.omg.cwm.analysis.DataMining.MiningModel", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached package whose qualified name is the M1 root sentinel is reported as no package
        // (null), while the cache itself is kept.
        if (___immediatePackage != null) {
            // bypass the m1 root which is "no package"
            if ("MOF_PACKAGE_M1_ROOT"
            
            .equals((
            (com.sap.ip.mmr.m1layer.IMMRObject
            
            )___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else
            if (___qualifiedNameImmediatePackage != null
            
            &&
            ___qualifiedNameImmediatePackage
            .compareTo("MOF_PACKAGE_M1_ROOT")
            != 0) {
                ___immediatePackage =
                ___repository.getTopLevelPackageM1().refPackage(
                ___qualifiedNameImmediatePackage);
            }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Has three outcomes: no immediate package or the root sentinel gives the repository's
        // top-level M1 package, and any other package is asked for its own outermost package,
        // which is used when non-null.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();

        if (rp == null) {
            return ___repository.getTopLevelPackageM1();

        }
        else
            if ("MOF_PACKAGE_M1_ROOT"
            
            .equals((
            (com.sap.ip.mmr.m1layer.IMMRObject
            
            )rp).get___QualifiedName()))  {
                return ___repository.getTopLevelPackageM1();
            }
        // The equals guard compares the package with this object by mofId, so a package sharing
        // this mofId is returned as is instead of being asked for its outermost package.
        if (rp != null && !rp.equals(this)) {
            javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();

            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // Creates a new verifier on each call and lets it check this object, recursing into
        // contained elements when deepVerify is true.
        com.sap.ip.mmr.m1layer.Verifyer v =
        com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts either a RefBaseObject, compared by its refMofId, or a bare String taken as a mofId,
     * so equals("id42") is true when this object's mofId is "id42"; any other type leaves
     * otherMofId null and yields false.
     */
    public boolean equals(java.lang.Object other) {
        java.lang.String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();

        }
        else
            if (other instanceof java.lang.String) {
                otherMofId = (java.lang.String) other;
            }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Matches equals: a RefBaseObject with the same mofId, or the mofId string itself, has the
        // same hash code.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;

    }

    public boolean is___New() {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return this.___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The new state depends on both the current and the requested state, because
        // StateEnum.changeState decides the transition instead of the value being overwritten.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Takes over identity, repository, names, package and audit fields from o, but clears the
     * composite and leaves state, instantiator, metaObject and tracked instances as they were.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {

        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();

        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage =
        o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;

        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        if (o instanceof MiningModel) {

        }

    }

    public java.lang.String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) {
        this.___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(java.lang.String
    
    qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Stores the M1 root sentinel package as null, so a later refImmediatePackage call re-resolves
     * from the qualified name; a non-null argument must implement IMMRObject, or the cast throws
     * ClassCastException.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage
    
    immediatePackage) {

        // bypass the m1 root which is "no package"
        if (immediatePackage != null && ((
        
        (com.sap.ip.mmr.m1layer.IMMRObject
        
        )immediatePackage).get___QualifiedName()).equals(
            
    "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward from the direct instantiator, inserting each farther
     * ancestor at index 0, so the list is root-first; for example, if A created this object and B
     * created A, the result is [B, A]. With no instantiator the list is empty, and the chain must
     * end in null for the loop to stop.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();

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

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject
    
    instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Forwards by the element's simple name to the string overload; a feature that is not a
     * ModelElement is ignored without effect.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature,
                            java.lang.Object value) {
        if (feature != null && feature instanceof javax.jmi.model.ModelElement)
        {
            refSetValue(
                ((javax.jmi.model.ModelElement)feature).getName(),
                value);
        }
    }

    public void refSetValue(java.lang.String featureName,
                            java.lang.Object value) {

        // No feature on this class object is settable: a null name raises InvalidNameException,
        // and any other name raises InvalidCallException.
        if(featureName == null) {
		
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
	  
        throw new javax.jmi.reflect.InvalidCallException(
            featureName, null, "refSetValue()");
    }

    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature)
    
     {
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(
                ((javax.jmi.model.
                ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * Mirrors refSetValue: a null name gives InvalidNameException, and every other name gives
     * InvalidCallException, since the class object exposes no readable features.
     */
    public java.lang.Object refGetValue(java.lang.String featureName) {
        
        if(featureName == null) {
		
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(
            featureName, null, "refGetValue");
    }

    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject 
    
    requestedOperation,
    java.util.List args) throws javax.jmi.reflect.RefException
     {

        // Invokes nothing and returns null for any operation object or argument list.
        return null;
    }

    public java.lang.Object refInvokeOperation(java.lang.String
    
    requestedOperation,
    java.util.List args) throws javax.jmi.reflect.RefException
     {

        // Invokes nothing and returns null for any operation name.
        return null;
    }

    /*
     * Copies the constructor arguments in the order of the attributes of
     * MiningModel, using false for a missing isAbstract value:
     * name : String
     * visibility : VisibilityKind
     * isAbstract : boolean
     * function : String
     * algorithm : String
     */
     
    private java.util.List correctConstructorArgs(final java.util.List args) {

        // Null stays null, so callers passing no arguments get the instantiator's default
        // construction.
        if (args == null) {
            return null;

        }
        else {
            // Reads up to five positions in order, so a shorter input gives a shorter result and
            // extra elements are dropped; for example, ["m", vis, null] becomes ["m", vis, false].
            java.util.List list = new java.util.LinkedList();

            java.lang.Object o = null;
            java.util.Iterator i = args.iterator();
            
            // add name attribute
            if (i.hasNext()) {
                o = i.next();
                if(o == null) {
                    list.add(null);
                }
                else {
                    list.add(o);
                }
            }
            
            // add visibility attribute
            if(i.hasNext())
                list.add(i.next());
            

            // add isAbstract attribute
            if (i.hasNext()) {
                // A null isAbstract is replaced by false so the instance receives a usable flag
                // instead of null.
                o = i.next();
                if(o == null) {
                    list.add(new Boolean(false));
                }
                else {
                    list.add(o);
                }
            }

            // add function attribute
            if(i.hasNext())
                list.add(i.next());

            // add algorithm attribute
            if(i.hasNext())
                list.add(i.next());
            
            return list;
        }
    }

    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
        // The abstract and singleton checks come before any construction, so a rejected call
        // creates nothing and registers nothing.
        if (isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(
                null, null, "Abstract class");
        }

        if (isSingleton() && ___refInstances.size() > 0) {
            throw new javax.jmi.reflect.AlreadyExistsException(
                (javax.jmi.reflect.RefObject)___refInstances.get(0));
        }

        java.lang.Object instance = null;

        try {
            java.util.List list = correctConstructorArgs(args);
            // The repository's instantiator gets the first chance to build a typed instance for
            // this class object; a null result falls back to a generic MMRObject built from the
            // repository and args.
            instance =
            (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.
            getInstantiator().createInstanceByClass(___repository, this, list);
            if (instance == null) {
                // generic instance creation
                instance = new
                com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }

        }
        catch(javax.jmi.reflect.TypeMismatchException tme) {
            // Type mismatches are rethrown unchanged so callers see the original type error; any
            // other exception becomes a CreateException carrying this class name and the exception
            // text.
            throw tme;
        }
        catch (Exception e) {
            throw new com.sap.ip.mmr.foundation.CreateException(
            "2601", new java.lang.Object[] {getClass().getName(), e
            .toString()});
        }

        // Builds a readable argument summary for the CreateException: each entry shows its index,
        // class name and value, and strings longer than 30 characters are cut, so a 40-character
        // name shows its first 30 characters followed by " ... ".
        if (instance == null) {
            java.lang.String argsText = "";

            if (args != null) {
                int i = 0;

                for (java.util.Iterator iter = args.iterator();

                iter.hasNext();
                i++) {
                    java.lang.Object arg = iter.next();

                    // cut texts
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();

                        if (len > 30) {
                            len = 30;
                        }
                        // An empty string is left as "" instead of receiving the " ... " suffix.
                        if (len > 0) {
                            arg =
                        ((String)arg).substring(0, len) + " ... ";
                        }
                    }
                    argsText +=
                    " " + i + ": [" +
                    arg.getClass().getName() + "] = " + arg;
                }
            }

            throw new com.sap.ip.mmr.foundation.CreateException(
            "2601",
            new java.lang.Object[] {
                this.getClass().getName(), argsText}
            );
        }

        // The new instance gets this object as its instantiator and inherits this class object's
        // qualified names and package, so its own package lookups resolve the same way; instances
        // that are not IMMRObject skip this step.
        if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___Instantiator(
            this);
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).set___QualifiedName(
            this.get___QualifiedName());
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).
            set___QualifiedNameImmediatePackage
            
            (this.get___QualifiedNameImmediatePackage());
            ((com.sap.ip.mmr.m1layer.IMMRObject)instance).
            set___ImmediatePackage
            
            (this.get___ImmediatePackage());
        }
        // Tracked locally for refAllOfClass and the delete methods, then handed to the repository
        // as a one-element list.
        ___refInstances.add(instance);

        // add new instance to m1 repository
        java.util.List l = new java.util.LinkedList();

        l.add(instance);
        ___repository.insertM1(l);

        return (javax.jmi.reflect.RefObject)instance;
    }

    /**
     * Collects instances of this metaclass and of all its subtypes: each type's class object is
     * found through the top-level M1 package by its encoded qualified name, and the results of
     * refAllOfClass are joined in iteration order.
     */
    public java.util.Collection refAllOfType() {
        java.util.LinkedList l = new java.util.LinkedList();

        javax.jmi.reflect.RefPackage root =
        ___repository.getTopLevelPackageM1();
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo =
        (com.sap.ip.mmr.m2layer.model.MofClassImpl)this.refMetaObject();
        java.util.Collection col = mo.allSubtypes();
        col.add(mo);

        java.util.Iterator iter = col.iterator();

        while (iter.hasNext()) {
            javax.jmi.model.ModelElement element =
            (javax.jmi.model.ModelElement)iter.next();
            javax.jmi.reflect.RefClass rc =
            root.refClass(
            Utilities.getUtilities().encodeQualifiedName(
                element.getQualifiedName()
            ));
            java.util.Collection c = rc.refAllOfClass();

            if (c != null) {
                l.addAll(c);
            }
        }

        // Wraps a freshly built list, so later creations are not reflected in the returned
        // collection.
        return java.util.Collections.unmodifiableCollection(l);
    }

    public java.util.Collection refAllOfClass() {

        // A read-only but live view: instances created or deleted later show up in it, unlike the
        // snapshot from refAllOfType.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.
    
    RefObject struct, java.util.List params)
     throws javax.jmi.reflect.TypeMismatchException{

        // A Classifier is forwarded by its simple name, which the string overload then qualifies;
        // any other struct object raises InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).
                                       getName(), params);
        }
        throw new javax.jmi.reflect.InvalidCallException(
            struct, null, "refCreateStruct()");
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String
    
    structName,
    java.util.List params)
     throws javax.jmi.reflect.TypeMismatchException {
        java.lang.String sn = structName;

        // A dot after the first character marks an already qualified name; otherwise the name is
        // prefixed, so "Point" with qualified name "a.B" becomes "a.B.Point", and ".Point" becomes
        // "a.B..Point". structName must be non-null.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn = ___qualifiedName + '.' + structName;
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject 
    
    object, java.lang.String name) {

        // An EnumerationType is forwarded by its own name; otherwise the name of the object's
        // metaobject is used, and null is returned when that metaobject is absent or not a
        // ModelElement.
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(
                ((javax.jmi.model.EnumerationType)object).getName(), name);
        }

        javax.jmi.reflect.RefObject mo = object.refMetaObject();

        if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            java.lang.String nameEnum =
            ((javax.jmi.model.ModelElement)mo).getName();

            
        return refGetEnum(nameEnum, name);
        }
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName,
                                                java.lang.String name) {

        // The enum type name is qualified with this class's name, so enumName "Kind" under "a.B"
        // becomes "a.B.Kind", and each call inserts a new enum object into the repository.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl =
        new com.sap.ip.mmr.m1layer
        
        .RefEnumImpl(___qualifiedName + "." + enumName, name);

        if (impl != null) {
            java.util.List l = new java.util.LinkedList();

            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }
    
    public com.sap.ip.mmr.foundation.AssociationsContainer
    get___AssociationsContainer() {
    	return null;
    }

    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
        // Removes the object from the repository first, then drops it from the local instance
        // list.
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    
    public void deleteInstances() {
    	// The repository must delete before the clear, because refAllOfClass passes a live view of
    	// ___refInstances, and clearing first would hand deleteM1 an empty collection.
    	___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can be used inside the
     * static initializer of ___location.
     */
    static java.lang.Class classForName(java.lang.String name) throws
    
    java.lang.NoClassDefFoundError{
        try {
            return java.lang.Class.forName(name);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
