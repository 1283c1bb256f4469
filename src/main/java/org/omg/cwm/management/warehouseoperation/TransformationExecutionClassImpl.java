/*
 * Acts as the reflective class object for TransformationExecution instances in a metadata
 * repository: it creates them, keeps a local list of the ones it made, and answers JMI reflective
 * queries about them. Both create methods funnel into refCreateInstance, which normalizes the
 * argument list and asks the repository's Instantiator for an object, falling back to a generic
 * MMRObject. It then stamps the object with this class object's naming and package data, records
 * it locally and inserts it into the repository. A repository must be set, by the one-argument
 * constructor, set___Repository or ___copy, before creating, resolving metadata or packages, or
 * deleting. Identity rests entirely on the MOF id, so equals and hashCode need ___mofId to be
 * non-null.
 */
package org.omg.cwm.management.warehouseoperation;

public class TransformationExecutionClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.management.warehouseoperation.TransformationExecutionClass {
    static final long serialVersionUID = 64919177L;
static java.lang.Class refBaseObjectClass;
    /**
     * The RefBaseObject class is loaded once through loadClass and cached in refBaseObjectClass;
     * if it cannot be found, class initialization fails with NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(refBaseObjectClass==null?refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject"):refBaseObjectClass);
    protected java.lang.String ___mofId; 
    /**
     * Starts as NEW; later transitions go through StateEnum.changeState in set___State rather than
     * being assigned directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state=com.sap.ip.mmr.StateEnum.STATE_NEW; 
    protected final java.lang.String ___generatorVersion="1.1.1"; 
    protected transient com.sap.ip.mmr.IRepository ___repository; 
    protected transient javax.jmi.reflect.RefObject ___metaObject; 
    /**
     * Set by set___ImmediateComposite and cleared again by ___copy.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite=null; 
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator; 
    protected java.lang.String ___createdAt; 
    protected java.lang.String ___createdBy; 
    protected java.lang.String ___lastChangedAt; 
    protected java.lang.String ___lastChangedBy; 
    protected java.lang.String ___release; 
    protected int ___deprecated; 
    protected java.lang.String ___qualifiedName;
    /**
     * Only the qualified package name is needed up front; refImmediatePackage resolves it to a
     * RefPackage on first use and caches the result in ___immediatePackage.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage=null;
    /**
     * Holds only instances created through refCreateInstance on this object, not every instance in
     * the repository. It is transient, so it is not serialized.
     */
    protected transient java.util.List ___refInstances=new java.util.LinkedList(); 

    /**
     * Leaves the repository and MOF id null; both must be supplied before equals, hashCode or any
     * repository-backed method is called.
     */
    public TransformationExecutionClassImpl() {
    }
    public TransformationExecutionClassImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        // Each object built this way gets a freshly generated MOF id, which is its identity for
        // equals and hashCode.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

public org.omg.cwm.management.warehouseoperation.TransformationExecution createTransformationExecution() {
    // Passing null makes correctConstructorArgs return null as well, so the instantiator receives
    // no arguments at all.
    return (org.omg.cwm.management.warehouseoperation.TransformationExecution)refCreateInstance(null);
}

public org.omg.cwm.management.warehouseoperation.TransformationExecution createTransformationExecution(
        java.lang.String name,
        org.omg.cwm.objectmodel.core.VisibilityKind visibility,
        java.lang.String startDate,
        java.lang.String endDate,
        boolean inProgress,
        java.lang.Boolean successful,
        org.omg.cwm.objectmodel.core.Expression status) {
    // The seven values are stored at the fixed positions correctConstructorArgs reads: 0 name, 1
    // visibility, 2 startDate, 3 endDate, 4 inProgress, 5 successful, 6 status. The primitive
    // inProgress is boxed so it fits into the list.
    java.util.List ___list = new java.util.ArrayList(7);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(startDate);
    ___list.add(endDate);
    ___list.add(new java.lang.Boolean(inProgress));
    ___list.add(successful);
    ___list.add(status);
    return (org.omg.cwm.management.warehouseoperation.TransformationExecution)refCreateInstance(___list);
}

private boolean isSingleton(){
    return false;
}
private boolean isAbstract(){
    return false;
}

    public java.lang.String toString() {
        return ___qualifiedName+"::"+___mofId+" ("+super.toString()+") ";
    }

    public javax.jmi.reflect.RefObject refMetaObject() {  
        // The meta object is looked up by its fixed M2 name on every call and is not cached.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.TransformationExecution",false);
    }
    public javax.jmi.reflect.RefPackage refImmediatePackage() {  
        // A cached package that turns out to be the M1 root is reported as null, so callers never
        // see the root as an enclosing package.
        if (___immediatePackage!=null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) return null;
        } else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0 ) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }  
    /**
     * This returns the M1 top-level package when there is no enclosing package or the enclosing
     * package is the M1 root. Otherwise it climbs through the package's own outermost package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp =  refImmediatePackage();
        if (rp == null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
        // Climbs one step to the package's own outermost package; if that call returns null, the
        // immediate package is returned instead.
        if (rp!=null && !rp.equals(this)) {
           javax.jmi.reflect.RefPackage o = rp.refOutermostPackage();
           if (o != null) {
               rp = o;
           }
        }
        return rp;
    } 
 
    public java.lang.String refMofId() {
        return ___mofId;
    } 
    public java.util.Collection refVerifyConstraints(boolean deepVerify) { 
        // A new Verifyer is created for each call, and this object is passed to it together with
        // the deep flag.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }
    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }   
    /**
     * Matches any RefBaseObject with the same MOF id, or a String equal to that id. Any other
     * argument, null included, is compared against null and gives false.
     */
    public boolean equals(java.lang.Object other) { 
        java.lang.String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        } else if (other instanceof java.lang.String) {  
            otherMofId = (java.lang.String)other;
        }
        return ___mofId.equals(otherMofId);   
    }  
    public int hashCode() {
        return ___mofId.hashCode();
    }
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
        // The resulting state is decided by changeState from the current and the requested state,
        // so the stored value may differ from the requested one.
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
     * Copies identity, naming, package and audit fields from the given object. The lifecycle
     * state, the instantiator and the local instance list stay unchanged, and the composite link
     * is cleared.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
   
        if (o instanceof org.omg.cwm.management.warehouseoperation.TransformationExecution) {
        }
    }  
    public java.lang.String get___MofId() {
        return ___mofId;
    }
    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;    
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
    public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }   
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // The M1 root package is stored as null, matching how refImmediatePackage hides the root.
        if (immediatePackage != null && 
            ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
        } else {
          ___immediatePackage = immediatePackage;
        }
    }   
    /**
     * Walks up the instantiator chain and returns it outermost first. For example, if this
     * object's instantiator is A and A's instantiator is B, A is added, B is then inserted at
     * index 0, and the result is [B, A]; with no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators() {   
        java.util.List list = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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
    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }      
    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }   
    public boolean throwsConstraintViolations() {
        return true;
    }
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {  
        // A null feature, or one that is not a ModelElement, is silently ignored; otherwise the
        // call is forwarded by the feature's name.
        if (feature != null  && feature instanceof javax.jmi.model.ModelElement) {
            this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }   
         
    }
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {  
        // No feature name is settable here: a null name raises InvalidNameException and any other
        // name raises InvalidCallException.
        if (featureName == null) {
             throw new javax.jmi.reflect.InvalidNameException(featureName);
         }
         throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
     }  
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // Features that are not ModelElements give null; named ones go to the String overload,
        // which always throws.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        } else {
            return null;
        }
    }
    public java.lang.Object refGetValue(java.lang.String featureName) {
        if (featureName == null) {
             throw new javax.jmi.reflect.InvalidNameException(featureName);
         }
         throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
    } 
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,
        java.util.List args) throws javax.jmi.reflect.RefException {
        // Operations are never run; both overloads return null whatever the arguments.
        return null;
    }
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,
        java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }
   // Copies the constructor arguments, replacing a missing inProgress value with false.
   private java.util.List correctConstructorArgs(java.util.List args) {
    // A null argument list is passed through as null. Positions follow
    // createTransformationExecution, only index 4 (inProgress) is changed, and any entries after
    // the seventh are dropped. Example: ["x", v, null, null, null, TRUE, s] gives the same list
    // with Boolean false at index 4. A shorter list yields an equally short result.
    if (args==null) return null;
    java.util.List list = new java.util.LinkedList();
    java.lang.Object o = null;
    java.util.Iterator i = args.iterator();
    if (i.hasNext()) {
        o = i.next();
        if (o==null) {
            list.add(null);
        } else {
            list.add(o);
        }
    }
    if (i.hasNext()) {
        list.add(i.next());
    }
    if (i.hasNext()) {
        o = i.next();
        if (o==null) {
            list.add(null);
        } else {
            list.add(o);
        }
    }
    if (i.hasNext()) {
        list.add(i.next());
    }
    if (i.hasNext()) {
        o = i.next();
        if (o==null) {
            list.add(new java.lang.Boolean(false));
        } else {
            list.add(o);
        }
    }
    if (i.hasNext()) {
        list.add(i.next());
    }
    if (i.hasNext()) {
        list.add(i.next());
    }
    return list;
}

     public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
        // Both guards are inactive for this class because isAbstract and isSingleton return false.
        if (isAbstract()) throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");
        if (isSingleton() && ___refInstances.size()>0) throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        javax.jmi.reflect.RefObject o = null;
        try {
           java.util.List list = correctConstructorArgs(args);
           o = (javax.jmi.reflect.RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().
                 createInstanceByClass(___repository, this, list);
           // The MMRObject fallback receives the caller's original args, not the corrected list.
           if (o == null) {
               o = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
           }
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
             throw tme;
        } catch (java.lang.Exception e) {
             throw new com.sap.ip.mmr.foundation.CreateException("2601",new java.lang.Object[]{this.getClass().getName(),e.toString()});
        }
        if (o==null) {
            java.lang.String argsText = "";  
            if (args!=null) {
                int i = 0;
                java.util.Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    java.lang.Object arg = iter.next();
                    if (arg != null && arg instanceof java.lang.String ) {
                        int len = ((java.lang.String)arg).length();
                        if (len > 30) { 
                            len = 30;
                        }
                        if (len > 0) {
                            arg = (new StringBuffer()).append(((java.lang.String)arg).substring(0,len)).append(" ... ").toString();
                        }
                    }
                    argsText = (new StringBuffer()).append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException("2601",new java.lang.Object[]{this.getClass().getName(),argsText});
        }
        // The new object is linked back to this class object and inherits its qualified name and
        // package, so its own refImmediatePackage resolves to the same place.
        if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator(this);
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The object is recorded locally before it is inserted into the repository, which takes a
        // list even for a single object.
        ___refInstances.add(o);
        java.util.List l = new java.util.LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o; 
    }

    public java.util.Collection refAllOfType() {
        java.util.LinkedList l = new java.util.LinkedList();
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
        // Gathers this metaclass together with all of its subtypes, finds each one's class object
        // in the top-level M1 package by its encoded qualified name, and concatenates what each
        // refAllOfClass returns.
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
        java.util.Collection col = mo.allSubtypes();
        col.add(mo);
        java.util.Iterator iter = col.iterator();
        while (iter.hasNext()) {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
            javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
             }
        }
        // Callers get a read-only wrapper around a freshly built list, so later creations do not
        // appear in it.
        return java.util.Collections.unmodifiableCollection(l);  
    }
        
    public java.util.Collection refAllOfClass() {
        // Unlike refAllOfType, this is a live read-only view: later creations and deletions on
        // this object show up in it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }  
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct,
        java.util.List params) throws  javax.jmi.reflect.TypeMismatchException{
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
        } else {
            throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
        }            
    }
    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, 
        java.util.List params)  throws  javax.jmi.reflect.TypeMismatchException{ 
        java.lang.String sn = structName;
        // A name containing '.' at any position after the first character is taken as already
        // qualified. Otherwise it is prefixed with this class's qualified name, so "Foo" under
        // "A.B" becomes "A.B.Foo"; a leading dot is also prefixed. A null name throws
        // NullPointerException at indexOf.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);  
    }
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject o, java.lang.String name) {
        // Enumeration types are looked up by their own name; any other object by the name of its
        // meta object; null is returned when neither applies. A null object throws
        // NullPointerException at refMetaObject.
        if (o instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType)o).getName(), name);
        }
        javax.jmi.reflect.RefObject mo = o.refMetaObject();
        if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            java.lang.String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    } 
    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
        // The enum name is qualified with this class's qualified name, and every call inserts a
        // new RefEnumImpl into the repository.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
     }
     
     public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
         return null;
     }    
    public void deleteInstance(javax.jmi.reflect.RefBaseObject o) {
        // The object is removed from the repository first and then from the local list.
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(o);
        ___repository.deleteM1(objects);
        ___refInstances.remove(o);
    }    
    public void deleteInstances() {
        // The live view of the local list is handed to the repository, and the list is cleared
        // only after deleteM1 returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static java.lang.Class loadClass(java.lang.String className) {
        try {
            // A missing class is turned into NoClassDefFoundError, so a failure in the static
            // ___location initializer surfaces as a class initialization error.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
 }
