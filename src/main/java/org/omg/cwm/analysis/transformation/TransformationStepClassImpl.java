/*
 * Serves as the JMI class proxy for TransformationStep objects held in a repository. It creates
 * instances, keeps them in a local list and registers each one with the repository it was given.
 * refCreateInstance trims the constructor arguments and asks the repository's instantiator for an
 * object, falling back to a generic object. It then stamps the object with this proxy's qualified
 * names, its package and itself as instantiator before inserting it. Identity rests only on the
 * MOF id, and package lookups resolve lazily from a stored qualified package name, with the M1
 * root package name read as no package.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

public class TransformationStepClassImpl implements java.io.Serializable, IMMRObject, IRefClass, org.omg.cwm.analysis.transformation.TransformationStepClass {
    static final long serialVersionUID=-1836384861L;
    /**
     * refBaseObjectClass has no initializer, so it is null while this static field is set up. The
     * expression therefore loads and caches the RefBaseObject class through loadClass, and a
     * missing class surfaces as NoClassDefFoundError during class initialization.
     */
    protected static final com.sap.tc.logging.Location ___location=com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((TransformationStepClassImpl.refBaseObjectClass==null)?(TransformationStepClassImpl.refBaseObjectClass=TransformationStepClassImpl.loadClass("javax.jmi.reflect.RefBaseObject")):TransformationStepClassImpl.refBaseObjectClass));

    /**
     * equals and hashCode dereference this id, so it must be set first: by the repository
     * constructor, set___MofId or ___copy.
     */
    protected String ___mofId;
    /**
     * Changes after creation go through set___State, which lets StateEnum.changeState pick the
     * resulting state rather than assigning it directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state=com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion="1.1.1";
    /**
     * Being transient, this is not restored by deserialization and must be set again through
     * set___Repository before any method that calls the repository.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Written by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite=null;
    /**
     * The proxy that created this object; get___ListOfInstantiators follows these links upward.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cache for refImmediatePackage, filled from ___qualifiedNameImmediatePackage on first use.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage=null;
    /**
     * Instances created by this proxy; refAllOfClass exposes it read-only, and deleteInstance and
     * deleteInstances remove entries.
     */
    protected transient java.util.List ___refInstances;

    /**
     * Leaves repository and MOF id null; both must be set before use.
     */
    public TransformationStepClassImpl() {
        ___refInstances=new java.util.LinkedList();
    }
    public TransformationStepClassImpl(com.sap.ip.mmr.IRepository repository) {
        ___refInstances=new java.util.LinkedList();
        ___repository=repository;
        // Each proxy built this way gets a fresh MOF id from the repository.
        ___mofId=com.sap.ip.mmr.Repository.createMofId();
    }
    /**
     * Returns a new <code>TransformationStep</code> without properties by calling refCreateInstance(null).
     * @see #refCreateInstance
     */
    public org.omg.cwm.analysis.transformation.TransformationStep createTransformationStep() {
        return (org.omg.cwm.analysis.transformation.TransformationStep) refCreateInstance(null);
    }
    /**
     * Returns the <code>RefObject</code> with the given properties by calling refCreateInstance(args).
     * @see #refCreateInstance
     */
    public org.omg.cwm.analysis.transformation.TransformationStep createTransformationStep(java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
        // Name first, then visibility; correctConstructorArgs keeps exactly these first two
        // positions.
        java.util.ArrayList ___list=new java.util.ArrayList(2);
        ___list.add(name);
        ___list.add(visibility);
        return (org.omg.cwm.analysis.transformation.TransformationStep) refCreateInstance(___list);
    }

    /**
     * @return true if ___Class is singleton (only one instance is allowed)
     */
    private boolean isSingleton() {
        // Fixed false, so the singleton check in refCreateInstance never throws here.
        return false;
    }

    /**
     * @return true if ___Class is abstract (no instance allowed)
     */
    private boolean isAbstract() {
        // Fixed false, so refCreateInstance never rejects a call as abstract.
        return false;
    }

    public String toString() {
        // For example, qualified name "A.B" and id "X" give "A.B::X (" plus Object.toString() plus
        // ") ", with a trailing space; a null name prints as "null".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    // implementation of javax.jmi.reflect.RefBaseObject
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The metaobject is looked up by its fixed M2 name on every call, not cached.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationStep",false);
    }
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        if(___immediatePackage!=null) {
            // A cached M1 root package is reported as no package.
            if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if(___qualifiedNameImmediatePackage!=null&&___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
            ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp=refImmediatePackage();
        if(rp==null) {
            // With no enclosing package the M1 top-level package of the repository is returned.
            return ___repository.getTopLevelPackageM1();
        }
        // A package named as the M1 root also maps to the repository's top-level M1 package.
        if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if(rp!=null&&!rp.equals(this)) {
            // Delegates upward, keeping the immediate package when the parent reports no outermost
            // package.
            javax.jmi.reflect.RefPackage rp_=rp.refOutermostPackage();
            if(rp_!=null) rp=rp_;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new verifier is created for each call.
        com.sap.ip.mmr.m1layer.Verifyer v=com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository=repository;
    }

    public boolean equals(Object other) {
        String otherMofId=null;
        // Accepts another RefBaseObject or a bare id string, so equals("abc") is true when this
        // MOF id is "abc"; any other argument compares against null and yields false.
        if(other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId=((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if(other instanceof String) {
            otherMofId=(String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    // implementation of IMMRObject
    public boolean is___Changed() {
        return ___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }
    public boolean is___New() {
        return ___state==com.sap.ip.mmr.StateEnum.STATE_NEW;
    }
    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }
    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The new state comes from the current and requested states, e.g. a NEW object may not
        // become plainly CHANGED.
        ___state=com.sap.ip.mmr.StateEnum.changeState(___state,state);
    }
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    public void set___CreatedAt(String createdAt) {
        ___createdAt=createdAt;
    }
    public String get___CreatedAt() {
        return ___createdAt;
    }
    public void set___CreatedBy(String createdBy) {
        ___createdBy=createdBy;
    }
    public String get___CreatedBy() {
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
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite=feature;
    }
    /**
     * Takes identity and bookkeeping values from another object, but state, instantiator and the
     * instance list are left as they are, and the composite is cleared rather than copied.
     */
    public void ___copy(IMMRObject o) {
        ___mofId=o.get___MofId();
        ___repository=o.get___Repository();
        ___qualifiedName=o.get___QualifiedName();
        ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
        ___immediatePackage=o.get___ImmediatePackage();
        ___composite=null;
        ___createdAt=o.get___CreatedAt();
        ___createdBy=o.get___CreatedBy();
        ___lastChangedAt=o.get___LastChangedAt();
        ___lastChangedBy=o.get___LastChangedBy();
        ___release=o.get___Release();
        ___deprecated=o.get___Deprecated();
        if(o instanceof org.omg.cwm.analysis.transformation.TransformationStep) {
        }
    }
    /**
     * Returns the persistent unique id (internal only)
     * @return persistent unique id String
     */
    public String get___MofId() {
        return ___mofId;
    }
    /**
     * Sets the persistent unique id (internal only)
     * @param mofId persistent unique id String
     */
    public void set___MofId(String mofId) {
        ___mofId=mofId;
    }
    /**
     * Returns the qualified name of the this RefObject (internal only)
     * @return qualified name of this RefObject
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    /**
     * Returns the qualified name of the package to which this RefObject belongs (internal only)
     * @return qualified name of package of this RefObject
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    /**
     * Returns the package to which this RefObject belongs (internal only)
     * @return package of this RefObject
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    /**
     * Sets the qualified name of the this RefObject (internal only)
     * @param qualifiedName qualified name of this RefObject
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName=qualifiedName;
    }
    /**
     * Sets the qualified name of the package to which this RefObject belongs (internal only)
     * @param qualifiedNameImmediatePackage qualified name of package of this RefObject
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
    }
    /**
     * Sets the package to which this RefObject belongs (internal only)
     * @param immediatePackage package of this RefObject
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // A root package is stored as null so refImmediatePackage reports none; the argument is
        // cast to IMMRObject, so any other package type throws ClassCastException.
        if(immediatePackage!=null&&((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage=null;
        }
        else {
            ___immediatePackage=immediatePackage;
        }
    }
    public java.util.List get___ListOfInstantiators() {
        java.util.ArrayList list=new java.util.ArrayList(1);
        // Each ancestor goes to the front, so the list runs outermost first. If this object's
        // instantiator is P and P's is Q, the result is [Q, P]; with no instantiator it is empty.
        for(com.sap.ip.mmr.m1layer.IMMRObject parent=get___Instantiator();parent!=null;parent=parent.get___Instantiator()) {
            if(list.size()==0) {
                list.add(parent);
            }
            else {
                list.add(0,parent);
            }
        }
        return list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator=instantiator;
    }

    /**
     * Constraint checks on this proxy report violations as exceptions.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    // implementation of javax.jmi.reflect.RefFeatured
    public void refSetValue(javax.jmi.reflect.RefObject feature,Object value) {
        // Only ModelElement features are resolved by name; anything else is ignored.
        if(feature!=null&&feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
        }
    }
    public void refSetValue(String featureName,Object value) {
        // A null name gets InvalidNameException; every other name gets InvalidCallException, as
        // this proxy has no settable features.
        if(featureName==null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
    }
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // Non-ModelElement features yield null instead of an exception.
        if(feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }
    public Object refGetValue(String featureName) {
        if(featureName==null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
        // Every operation request returns null here.
        return null;
    }
    public Object refInvokeOperation(String requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }
    // implementation of javax.jmi.reflect.RefClass
    // copies at most the first two arguments
    private java.util.List correctConstructorArgs(java.util.List args) {
        // Null stays null; otherwise a new list holds at most the first two elements, e.g. [n, v,
        // x] becomes [n, v] and [] stays [].
        if(args==null) return null;
        java.util.List list=new java.util.LinkedList();
        Object o=null;
        java.util.Iterator i=args.iterator();
        if(i.hasNext()) {
            o=i.next();
            if(null==o) {
                list.add(null);
            }
            else  {
                list.add(o);
            }
        }
        if(i.hasNext()) {
            list.add(i.next());
        }
        return list;
    }
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
        // Both checks are fixed false in this class, so creation proceeds to the instantiator.
        if(isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class") ;
        }
        else if(isSingleton()&&___refInstances.size()>0) {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        }
        javax.jmi.reflect.RefObject o=null;
        Object o1;
        try {
            java.util.List list=correctConstructorArgs(args);
            // The instantiator gets the trimmed list, but the fallback MMRObject below gets the
            // caller's original args.
            o1=(javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if(o1==null) {
                o1=new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
            }
        }
        catch(javax.jmi.reflect.TypeMismatchException tme) {
            // Type mismatches propagate unchanged; any other failure is wrapped in CreateException
            // "2601" with the class name and exception text.
            throw tme;
        }
        catch(Exception e) {
            throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{
                getClass().getName(),
                e.toString(),
            });
        }
        if(o1==null) {
            // Builds a readable argument summary for the error.
            String stra="";
            if(args!=null) {
                // make sure we don't include very long strings in arguments
                int i=0;
                for(java.util.Iterator iter=args.iterator();iter.hasNext();) {
                    Object arg=iter.next();
                    if(arg!=null&&arg instanceof String) {
                        int len=((String)arg).length();
                        // Strings are cut to 30 characters and " ... " is appended to any
                        // non-empty one. A 40-character name keeps its first 30 characters, a
                        // 5-character name keeps all five plus the suffix, and an empty string is
                        // unchanged.
                        if(len>30) {
                            len=30;
                        }
                        if(len>0) {
                            arg=new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                        }
                    }
                    // Each entry reads like " 0: [java.lang.String] = abc ... ".
                    stra=new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{getClass().getName(),stra});
        }
        // Lets the new object report this proxy's names and package, and puts this proxy at the
        // end of its instantiator list.
        if(o1 instanceof IMMRObject) {
            ((IMMRObject)o1).set___Instantiator(this);
            ((IMMRObject)o1).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o1).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The object joins the local list before the repository insert, so it is listed even if
        // insertM1 throws.
        ___refInstances.add(o1);
        java.util.List l=new java.util.LinkedList();
        l.add(o1);
        ___repository.insertM1(l);
        return (javax.jmi.reflect.RefObject)o1;
    }
    public java.util.Collection refAllOfType() {
        java.util.LinkedList l=new java.util.LinkedList();
        javax.jmi.reflect.RefPackage root=___repository.getTopLevelPackageM1();
        // Collects the subtypes of this metaclass plus the class itself. It looks up each one's
        // class proxy in the root package by encoded qualified name and gathers each proxy's own
        // instances into a read-only result.
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo=(com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
        java.util.Collection col=mo.allSubtypes();
        col.add(mo);
        for(java.util.Iterator iter=col.iterator();iter.hasNext();) {
            javax.jmi.model.ModelElement ge=(javax.jmi.model.ModelElement)iter.next();
            javax.jmi.reflect.RefClass rc=root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c=rc.refAllOfClass();
            if(c!=null) {
                l.addAll(c);
            }
        }
        return java.util.Collections.unmodifiableCollection(l);
    }
    public java.util.Collection refAllOfClass() {
        // The view is live, so instances created or deleted later show up in it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct,java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        if(struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),params);
        }
        throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
    }
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName,java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn=structName;
        // A name with a dot after its first character is used as given; otherwise it is prefixed,
        // e.g. "Foo" becomes the qualified name plus ".Foo". A leading dot counts as unqualified.
        if(structName.indexOf('.')>0) {
            sn=structName;
        }
        else {
            sn=new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn,params);
    }
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object,String name) {
        // An EnumerationType supplies its own name; any other object supplies its metaobject's
        // name, and null is returned if the metaobject is not a ModelElement.
        if(object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(),name);
        }
        javax.jmi.reflect.RefObject mo=object.refMetaObject();
        if(mo!=null&&mo instanceof javax.jmi.model.ModelElement) {
            String nameEnum=((javax.jmi.model.ModelElement)mo).getName();
            return refGetEnum(nameEnum,name);
        }
        return null;
    }
    public javax.jmi.reflect.RefEnum refGetEnum(String enumName,String name) {
        // The enum name is always prefixed with this class's qualified name. Each call builds a
        // new enum object and inserts it into the repository.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl=new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
        if(impl!=null) {
            java.util.List l=new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        // This proxy supplies no associations container.
        return null;
    }
    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
        java.util.Collection objects=new java.util.ArrayList(1);
        objects.add(rbo);
        // The repository deletes first, then the object leaves the local list.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    public void deleteInstances() {
        // The repository receives a read-only view of the list, and the list is cleared only after
        // deleteM1 returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    static Class refBaseObjectClass;
    /**
     * Used only by the static ___location initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
