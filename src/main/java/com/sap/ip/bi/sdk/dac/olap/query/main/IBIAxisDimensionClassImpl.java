/*
 * Serves as the class-level factory and registry for IBIAxisDimension objects in a layered
 * metadata repository. refCreateInstance trims the arguments, asks the repository's Instantiator
 * for an object and falls back to a generic MMRObject. It then stamps the new object with this
 * proxy's names and package, records it in an in-memory list and inserts it into the M1 layer.
 * Identity rests solely on the MOF id, which equals, hashCode and toString all read. Reflective
 * attribute access by name always throws, and operation calls return null. Package lookups resolve
 * lazily from a stored qualified name, and the repository root package is reported as no package.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Besides creating instances, an object of this class carries repository bookkeeping: MOF id,
 * lifecycle state, audit stamps, names, package links and the instances it produced.
 */
public class IBIAxisDimensionClassImpl implements java.io.Serializable, IMMRObject,  IRefClass, IBIAxisDimensionClass{
  
    
    static final long serialVersionUID = 1771237603L; 
    /**
     * The logging location is built from the RefBaseObject class, which classForName resolves once
     * during static initialisation and caches in refBaseObjectClass.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIAxisDimensionClassImpl.refBaseObjectClass==null?(IBIAxisDimensionClassImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):IBIAxisDimensionClassImpl.refBaseObjectClass);
             
    /**
     * Sole identity key; equals, hashCode and toString dereference it, so it must be set before
     * any of them is called.
     */
    protected String ___mofId; 
    
   
    /**
     * Lifecycle state; it starts as new and is moved only through StateEnum.changeState in
     * set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    
    
   
    /**
     * Most methods cast this to IRepositoryM1 or IRepositoryM2, so the repository must implement
     * both for creation, lookup and deletion to work.
     */
    protected transient IRepository ___repository;
    
   
    protected transient RefObject ___metaObject;
    
    
    
    /**
     * Set by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * The object that created this one; get___ListOfInstantiators follows these links upward.
     */
    protected transient IMMRObject ___instantiator;
    
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;    
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
        
    /**
     * Lets refImmediatePackage resolve and cache ___immediatePackage on demand; the value
     * MOF_PACKAGE_M1_ROOT is treated as having no package.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Every instance created through refCreateInstance, in creation order; refAllOfClass exposes
     * it and the delete methods shrink it.
     */
    protected transient List ___refInstances = new LinkedList();
    
    
    /**
     * Leaves the repository and MOF id null, so they must be supplied through the setters or
     * ___copy before identity methods or instance creation are used.
     */
    public IBIAxisDimensionClassImpl() {
        
        
        
                
    }
    
    /**
     * Each object built this way gets a fresh MOF id from the repository helper, so two such
     * objects are never equal unless one id is later overwritten.
     */
    public IBIAxisDimensionClassImpl(IRepository repository) {
                       
        ___repository = repository;                 
        ___mofId = Repository.createMofId();        
        
        
        
        
    }
    
    /**
     * Passing null makes correctConstructorArgs return null, so the instantiator receives no
     * argument list at all.
     */
    public IBIAxisDimension createIBIAxisDimension() {
            return (IBIAxisDimension)this.refCreateInstance(null);
    }
	    

    /**
     * The values are handed on positionally as id, label, description; the instantiator sees only
     * this order, not the names.
     */
    public IBIAxisDimension createIBIAxisDimension(
        java.lang.String id,
        java.lang.String label,
        java.lang.String description
    ) {
        
        ArrayList ___list = new ArrayList(3);
		 ___list.add(id);
		 ___list.add(label);
		 ___list.add(description);
        return (IBIAxisDimension)this.refCreateInstance(___list);
    }
    

    /**
     * Constant false, so the singleton check in refCreateInstance never rejects a second instance.
     */
    private boolean isSingleton() {
        
            return false;
        
        
    }
    /**
     * Constant false, so refCreateInstance never refuses creation as abstract.
     */
    private boolean isAbstract() {
        
            return false;
        
        
    }
    
    /**
     * Output has the form qualifiedName::mofId (Object.toString()), for example "Q::M
     * (…IBIAxisDimensionClassImpl@hex) " with the hex taken from the MOF id hash.
     */
    public String toString() {
        
        
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    
    public RefObject refMetaObject() {
        
        // The metaobject is looked up afresh on every call by a fixed M2 name rather than read
        // from a field.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension", false);
    }

    
    /**
     * A cached package is returned unless it is the root, which yields null; with no cache, the
     * package is resolved from the stored name through the top-level M1 package and cached, while
     * a null or root name yields null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        
        if(this.___immediatePackage!=null) {
            
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                
                return null;
            }
        } else if(this.___qualifiedNameImmediatePackage!=null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
            this.___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);

        }                
        return this.___immediatePackage;
    }
    
    
    
     
    
    
    /**
     * Climbs by asking the immediate package for its own outermost package; if that answer is
     * null, the immediate package itself is treated as outermost.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        
        
        javax.jmi.reflect.RefPackage rp = refImmediatePackage(); 
        if(rp==null) {
            // With no enclosing package there is no outermost package to report.
            return null;
        }
         
         
        
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                
            return null;
        }         
        
        if(rp!=null && !((RefBaseObject)rp).equals(this)) {
                                      
            javax.jmi.reflect.RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if(rp_!=null) {
                
                rp = rp_;
            }
        }
        
        return rp;
    }
    
    
    public String refMofId() {
        
        return this.___mofId;
    }
    
    
    /**
     * Constraint checking is delegated entirely to a new Verifyer; deepVerify is passed through
     * unchanged.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
       
        
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
        
    }
    
    public IRepository get___Repository() {
        
        return this.___repository;
    }
    
    public void set___Repository(IRepository repository) {
        
        this.___repository = repository;
    }
    /**
     * Matches either another RefBaseObject with the same MOF id or a plain String equal to this
     * MOF id; any other argument, including null, gives false.
     */
    public boolean equals(Object other){
        
        
        String otherMofId = null;
        
        if(other instanceof RefBaseObject) {
                
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if(other instanceof String){
            
            otherMofId = (String)other;
        }

        return  this.___mofId.equals(otherMofId);
        
    }
    
    /**
     * Hashes the same MOF id that equals compares, keeping the two consistent.
     */
    public int hashCode(){
   
        
        return this.___mofId.hashCode();
    }


    public boolean is___Changed() {
        
        return this.___state==StateEnum.STATE_CHANGED;
    }	
    
	
    public boolean is___New() {
        
        return this.___state==StateEnum.STATE_NEW;
    }	
    public StateEnum get___State() {
        
        return ___state;
    }	
    /**
     * The stored state is whatever StateEnum.changeState derives from the current and requested
     * states, which need not be the requested value.
     */
    public void set___State(StateEnum state) {
        
        ___state = StateEnum.changeState(___state, state);
    }	
    
    
    public String get___GeneratorVersion() {
        
        return ___generatorVersion;
    }	
    
    public void set___CreatedAt(String createdAt) {
                
        this.___createdAt = createdAt;
       
    }	
    public String get___CreatedAt() {
        
        return this.___createdAt;
    }	
    
    public void set___CreatedBy(String createdBy) {
        
        this.___createdBy = createdBy;
    
    }	
        
    public String get___CreatedBy() {
        
        return this.___createdBy;
    }	
    
    public void set___LastChangedAt(String lastChangedAt) {
        
        this.___lastChangedAt = lastChangedAt;
    
    }	
        
    public String get___LastChangedAt() {
        
        return this.___lastChangedAt;
    }	

    public void set___LastChangedBy(String lastChangedBy) {
        
        this.___lastChangedBy = lastChangedBy;
    
    }	
        
    public String get___LastChangedBy() {
        
        return this.___lastChangedBy;
    }	
    
    public void set___Release(String release) {
        
        this.___release = release;
    
    }	
        
    public String get___Release() {
        
        return this.___release;
    }	
    
    public void set___Deprecated(int deprecated) {
        
        this.___deprecated = deprecated;
    
    }	
        
    public int get___Deprecated() {
        
        return this.___deprecated;
    }	
    
     
    
    public void set___ImmediateComposite(RefFeatured feature) {
        
        this.___composite = feature;
    }
    

    /**
     * Takes identity, names, package links and audit stamps from o, but leaves state, instantiator
     * and the created-instance list untouched and clears the composite.
     */
    public void ___copy(IMMRObject o) {
        
        
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();        
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        
        if(o instanceof com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension){
        
        }
        
    }
    

    
    
         
    public String get___MofId() {
        
        return this.___mofId;
    }
    
    public void set___MofId(String mofId) {
        
        this.___mofId = mofId;
    }
    
    
    public String get___QualifiedName() {
    
        return this.___qualifiedName;
    }
        
    
    public String get___QualifiedNameImmediatePackage() {
        
        return this.___qualifiedNameImmediatePackage;
    }
    
    public RefPackage get___ImmediatePackage() {
        
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        
        this.___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /**
     * The root package is stored as null so that it never counts as an enclosing package; a
     * non-null argument must also be an IMMRObject.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
                
        if(immediatePackage!=null &&  ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            
            this.___immediatePackage = null;
        } else {
            
            this.___immediatePackage = immediatePackage;
        }
    }
        
    
    
    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
     * from the outermost creator to the direct one. If A created B and B created this object, the
     * result is [A, B].
     */
    public List get___ListOfInstantiators() {
           
           ArrayList list = new ArrayList(1);
           for(IMMRObject parent = get___Instantiator();parent!=null;parent=parent.get___Instantiator()){
               if(list.size()==0) {
                   list.add(parent);
               } else {
                   list.add(0, parent);
               }
           }
           return list;
    }
           
    
    public IMMRObject get___Instantiator() {
        
        return ___instantiator;
    }   
    public void set___Instantiator(IMMRObject instantiator) {
        
        ___instantiator = instantiator;
    }
     

    
    
     
    /**
     * This proxy reports that it raises no constraint violations.
     */
    public boolean throwsConstraintViolations() {
        
        return false;
    }
    
    
            
        
    /**
     * A null feature or one that is not a ModelElement is silently ignored; otherwise the call is
     * routed through the name-based overload, which throws.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
                
        if(feature!=null && feature instanceof ModelElement) {
            
            this.refSetValue(((ModelElement)feature).getName(), value);
        }
    }
    
    
    /**
     * A null name raises InvalidNameException; any other name raises InvalidCallException, so no
     * feature can be set through this proxy.
     */
    public void refSetValue(java.lang.String featureName, java.lang.Object value) {
       
        
        if(featureName==null) {
            
            throw new InvalidNameException(featureName);
        }
        
        

                throw new InvalidCallException(featureName, null, "refSetValue()");
            
    }
    
    
    
     
    /**
     * Non-ModelElement features yield null; ModelElement features go to the name-based overload,
     * which throws.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {

        if(feature instanceof ModelElement) {
            
            return this.refGetValue(((ModelElement)feature).getName());
        }

        return null;
    }
 
    
    /**
     * Mirrors refSetValue: a null name gives InvalidNameException and any other name gives
     * InvalidCallException.
     */
    public java.lang.Object refGetValue(java.lang.String featureName) {
        
        if(featureName==null) {
            
            throw new InvalidNameException(featureName);
        }                            

                throw new InvalidCallException(featureName,null, "refGetValue");
            
    }
    
    
    /**
     * No operations are supported; the call returns null whatever arguments are passed.
     */
    public java.lang.Object refInvokeOperation(
        javax.jmi.reflect.RefObject requestedOperation,
        java.util.List args
        ) throws javax.jmi.reflect.RefException {
        
        
        return null;
    }
    
    
    
     
    /**
     * As with the RefObject overload, every operation name yields null.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
       
                        
        return null;
    }
    
    
    
    /**
     * Copies at most the first three arguments into a new list, dropping any extras. Five
     * arguments give a list of three, two give a list of two, and null stays null.
     */
    private List correctConstructorArgs(List args) {
        
        if(args==null) {
            
            return null;
        } 
        
        List list = new LinkedList();
        Object o=null;
        Iterator i = args.iterator();
        
                if(i.hasNext()) {
                    
                    list.add(i.next());
                }
            
                if(i.hasNext()) {
                    
                    list.add(i.next());
                }
            
                if(i.hasNext()) {
                    
                    list.add(i.next());
                }
            
        
        return list;
        
    }
    /**
     * Creation runs in this order: trim arguments, instantiate with fallback, stamp the new
     * object, record it locally and insert it into the repository.
     */
    public RefObject refCreateInstance(List args) {
        
        if(isAbstract()) {
            
            throw new InvalidCallException(null, null, "Abstract class");
        }        
        
        if(isSingleton() && ___refInstances.size()>0) {
            
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
                
                
        RefObject result = null;                
        Object o=null;                
                
        List list; 
            
            
        try {
            
            list = correctConstructorArgs(args);
            
            // If the instantiator gives no object, a generic MMRObject is built from the untrimmed
            // original arguments.
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if(o==null) {
                
                o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
                
            }
            
            
        }catch(TypeMismatchException tme) {
            
            // Type mismatches propagate unchanged, so callers can tell bad argument types apart
            // from other creation failures.
            throw tme;
        } catch (Exception e) {

            // Any other failure is wrapped in a CreateException with code 2601, carrying this
            // class name and the original exception text.
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        } 
        
        
        if(o==null) {
            
            String stra="";
                        
            if(args!=null) {    
                                    Object arg;
                                    int i=0;
                                    for(Iterator iter=args.iterator(); iter.hasNext(); i++) {
                    
                                arg = iter.next();
                        
                                if(arg!=null && arg instanceof String) {
                            
                            
                                    int len = ((String)arg).length();
                            
                                    if(len>30) {
                        
                                len = 30;
                            }
                            
                                    if(len>0) {
                                
                                arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                            }
                        }
                        
                                stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                                    }
            }
            
            throw new CreateException("2601", new Object[]{this.getClass().getName(), stra});
        } 
 
        // The new object inherits this proxy as its instantiator plus its qualified name and
        // package, so it reports the same package as the proxy.
        if(o instanceof IMMRObject) {
                
            ((IMMRObject)o).set___Instantiator(this);                        

            ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        
        
        // The object is listed locally first and then passed to insertM1 in a one-element list.
        ___refInstances.add(o);
        List l = new LinkedList();                        
        l.add(o);
        
        ((IRepositoryM1)this.___repository).insertM1(l);
        result = (RefObject)o;
        
        return result;
    }
             
        
            
        
        
        
        
    
     

    /**
     * Collects instances of the metaclass and all its subtypes by looking up each type's class
     * proxy through its encoded qualified name in the top-level M1 package and merging their
     * refAllOfClass results; proxies that return null add nothing.
     */
    public java.util.Collection refAllOfType() {
        
        LinkedList l = new LinkedList();
        
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        
        ModelElement ge;
        RefClass rc;
        
        MofClassImpl mo = (MofClassImpl)refMetaObject();

        
        Collection c;        
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        for(Iterator iter = col.iterator(); iter.hasNext(); ) {
            
            ge=(ModelElement)iter.next();
            rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();                        
            
            if(c!=null) {
            
                l.addAll(c);
            }
        }
        
        return java.util.Collections.unmodifiableCollection(l);
    }
    
    
	
    /**
     * The unmodifiable view reflects later additions and deletions, but callers cannot change the
     * list through it.
     */
    public java.util.Collection refAllOfClass() { 
        
        return java.util.Collections.unmodifiableCollection(this.___refInstances);        
    }
    

    /**
     * Classifiers are resolved by their simple name; any other struct argument raises
     * InvalidCallException.
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException {
        
        if(struct instanceof Classifier) {
            
            return this.refCreateStruct(((Classifier)struct).getName(), params);
        } 
        
        throw new InvalidCallException(struct, null, "refCreateStruct()");                        
    }
    
    
    
    	
    /**
     * A name with a dot after its first character is used as given; anything else is prefixed with
     * this proxy's qualified name. With qualified name pkg.Cls, "Range" becomes "pkg.Cls.Range",
     * while "a.Range" stays as it is.
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params)
        throws javax.jmi.reflect.TypeMismatchException {
        
        
                    
        String sn = structName;
        
        if(structName.indexOf('.')>0) {
            
            sn = structName;
        } else {
            
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
            
        
        return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
                        
    }
    
    
    
    /**
     * An EnumerationType supplies its own name; any other object must be a RefBaseObject whose
     * metaobject is a ModelElement, otherwise the result is null.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
                
         
        if(object instanceof EnumerationType) {
            
            return refGetEnum(((EnumerationType)object).getName(), name);
        } else {
            
            
            RefObject mo = ((RefBaseObject)object).refMetaObject();
            
            if(mo!=null && mo instanceof ModelElement) {
                
                String nameEnum = ((ModelElement)mo).getName();
                
                return refGetEnum(nameEnum, name);
            }            
        }
        
        
        
        return null;
    }
            
   
            
    /**
     * The enum literal is qualified as qualifiedName.enumName and inserted into the repository on
     * every call, so repeated calls insert fresh objects.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
        
        
        if(impl!=null) {
            
            List l = new LinkedList();
            l.add(impl);
                                                
            
            ((IRepositoryM1)___repository).insertM1(l);
        }
        
        return (RefEnum)impl;
    }
    
    
    
    
    /**
     * This proxy holds no associations container.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    
    
    /**
     * The repository deletion happens before the object is dropped from the local list; equality
     * by MOF id decides which entry is removed.
     */
    public void deleteInstance(RefBaseObject rbo) {
        
        
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        
        
        ((IRepositoryM1)___repository).deleteM1(objects);
        this.___refInstances.remove(rbo);
    }
    
    /**
     * The repository receives the live view of the local list, so clearing must come afterwards;
     * clearing first would pass an empty collection.
     */
    public void deleteInstances() {
        
        
        
        ((IRepositoryM1)___repository).deleteM1(this.refAllOfClass());
        this.___refInstances.clear();
    }
    
    /**
     * Turns the checked ClassNotFoundException into an error so that the static field initialiser
     * can call this without a try block.
     */
    static Class classForName(String className) {
        
        try {
            
            return Class.forName(className);
        } catch(ClassNotFoundException x) {
            
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    
    /**
     * Cache for the RefBaseObject class object, filled the first time the ___location initialiser
     * runs.
     */
    static Class refBaseObjectClass;
    
}
