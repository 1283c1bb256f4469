package org.omg.cwm.analysis.olap;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for Cube on the M1 layer. It creates Cube instances through the repository
 * instantiator, keeps them in a local list and reports them from refAllOfClass.
 */
public class CubeClassImpl implements Serializable, IMMRObject, IRefClass, CubeClass {
    //CONTANTS
    static final long serialVersionUID = -941983005L;

    /**
     * tracing context
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(CubeClassImpl.refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : CubeClassImpl.refBaseObjectClass);
    //PROPERTIES
    /**
     * Unique ID
     */
    protected String  ___mofId;
    /**
     * Contains the state of the current instance.
	 */
    protected  transient StateEnum ___state             = StateEnum.STATE_NEW;
    /**
     * Contains the version of the generator that has been used to create this class.
     */
    protected final  String  ___generatorVersion = "1.1.1";
    /**
     * Reference to the repository the instance belongs to.
     */
    protected  transient IRepository ___repository;
    /**
     * Reference to the assoicated instance on M2-layer
     */
    protected  transient RefObject ___metaObject; 
    /**
     * Composite XRef object. Either refObject or refStruct.
     */
    protected  transient RefFeatured ___composite = null;
    /**
     * Reference to the instantiator (immediate composite || identifying object or construction call)
     */
    protected  transient IMMRObject ___instantiator; 
    /**
     * Creation time stamp, filled by the user 
     */
    protected   String   ___createdAt;
    /**
     * creation user id, filled by the user
     */
    protected  String   ___createdBy;
    /**
     * Last change time stamp, filled by the user
     */
    protected   String   ___lastChangedAt;
    /**
     * last change user id, filled by the user
     */
    protected  String   ___lastChangedBy;
    /**
     * Release info. Filled by the user 
     */
    protected  String   ___release;
    /**
     * Deprication info. Default is 0
     */
    protected  int         ___deprecated;
    /**
     * qualifiedname of the class (from metaobject)
     */
    protected String ___qualifiedName;
    /** qualified name of the immediate package */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cached package. It is resolved lazily from ___qualifiedNameImmediatePackage by
     * refImmediatePackage, and a root package is stored as null.
     */
    protected transient RefPackage ___immediatePackage = null;
    /** List of references to instances */
    protected transient List ___refInstances = new LinkedList();
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        ___refInstances = new LinkedList();
    }
    //REFS
    /**
     * Default constructor.
     */    
    public CubeClassImpl() {
        
    }
    /**
     * 
     * @param repository the repository the instance belongs to.
     */
    public CubeClassImpl(IRepository repository) {
        ___repository = repository;
        // Each proxy built with a repository gets a fresh MofId. The default constructor leaves
        // ___mofId null, and equals and hashCode then throw NullPointerException until set___MofId
        // or ___copy fills it.
        ___mofId = Repository.createMofId();
        
    }
    //OPERATIONS
    /**
     * create an instance of Cube without explicitly providing attributes.
     */
    public Cube createCube() {
        // A null argument list is passed through unchanged, so the instantiator receives null
        // rather than an empty list.
        return (Cube)  refCreateInstance(null);        
    }
    /**
     * create an instance of Cube and provide slot values (attributes and associations) via paramter.
     */
    public Cube createCube( String name,  VisibilityKind visibility,  boolean isAbstract,  boolean isVirtual
              ) {
            // Slot order must match the order that correctConstructorArgs and the instantiator
            // expect: name, visibility, isAbstract, isVirtual.
            ArrayList ___list = new ArrayList(4);
                    ___list.add(name);
                    ___list.add(visibility);
                    ___list.add(new Boolean(isAbstract));
                    ___list.add(new Boolean(isVirtual));
        return (Cube)  refCreateInstance(___list);
    }    
    //MOF-Methods
    private boolean isSingleton(){return false;}    
    private boolean isAbstract(){return false;}
    /**
     * Overwrites {@link   java.lang.Object#toString()}. 
     * @return a string that represents this object. Suitable for debug, only.
     */
    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";//for debugging only
    }
    /** 
     * Factory method to get the generic interface to the meta model M2 (instance of javax.jmi.model)
     */    
    public RefObject refMetaObject() {
        // The M2 lookup is repeated on every call; ___metaObject is never filled here.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Cube", false);
    }
    /**
     * Return the immediate package containing this package (or null if it is outermost)
     */ 
    public RefPackage refImmediatePackage() {

        // When a package is cached, the root package reports null. Otherwise the package is looked
        // up by name, but only when that name is set and is not the root.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
            ___immediatePackage =  ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);   

        return ___immediatePackage;


    }
    /**
     * Return the ultimate outermost package containing this package
     */ 
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if(rp == null)
            return ___repository.getTopLevelPackageM1(); 
        // A root or missing immediate package gives the M1 top-level package of the repository.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1(); 
                           
        // The recursion goes up the package chain. A null result from the parent keeps the
        // immediate package.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if(rp_ != null)
                rp = rp_;
        }
        
        return rp;
    }
    /**
     * Returns the MofId.
     */    
    public String refMofId() {
        return ___mofId;
    }    
    /**
     * Verifies constraints of the instance.
     *@return A collection of violation/s of the constraint/s
    */ 
    public  Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);        
    }

    //IMMRObject
    /** 
     * This getter method is used by the system (Repository) only. 
     */ 
    public IRepository get___Repository() {
        return ___repository;
    }
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    //Object and auxiliary methods =================================================================================
    /**
     * Compares two instances of this class for equality.
     * overwrites {@link java.lang.Object#equals(java.lang.Object)}.
     */    
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
           // Equality is by MofId only, and a bare String MofId also counts as equal. The reverse
           // does not hold, since String.equals(this) is false, so equality is not symmetric with
           // strings.
           otherMofId =  ((RefBaseObject) other).refMofId();
        } else  if (other instanceof String) {
           otherMofId =  (String)other;
        }
            // Anything that is neither a RefBaseObject nor a String yields a null otherMofId, and
            // therefore false.
            return ___mofId.equals(otherMofId);                
    }
    
    public int hashCode() {
        return ___mofId.hashCode();
    }    
    /**
     * @return true if the state of the instance is changed.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
     /**
     * @return true if the state of the instance is new.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    /**
     * @return the non session specific attribute ___State
     */
    public StateEnum get___State() {
        return   ___state;
    }
    /**
     * set the state in a non session dependant way
     */
    public void set___State(StateEnum state) {
        // The transition is decided by StateEnum.changeState from the current state. The requested
        // state is not assigned directly.
        ___state = StateEnum.changeState(___state, state);
    }
    /**
     * @return the version of the generator that has been used to create this class.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    /**
     * Sets the date the instance has been created physically. Value is specificied by the user.
     */
    public  void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    /**
     * gets the date the instance has been created physically. Value is specificied by the user.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }
    /**
     * Sets the user id who created the instance. Value is specificied by the user.
     */
    public  void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    /**
     * gets the user id who created the instance. Value is specificied by the user.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }
    /**
     * Sets the date the instance has been last modified. Value is specificied by the user.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    /**
     * gets the date the instance has been last modified. Value is specificied by the user.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    /**
     * Sets the user id who has last modified the instance. Value is specificied by the user.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    /**
     * gets the user id who has last modified the instance. Value is specificied by the user.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    /**
     * Sets the release info of the instance. Value is specificied by the user.
     */
    public void set___Release(String release) {
        ___release = release;
    }
    /**
     * gets the release information the instance. Value is specificied by the user.
     */
    public String get___Release() {
        return ___release;
    }
    /**
     * Sets the deprication info of the instance. Value is specificied by the user.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    /**
     * gets the deprication info of the instance. Value is specificied by the user.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }
    /**
     * Sets the feature (refObject or refStruct) that contains this instance.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    /**
     * Adjusts the mettadata of the instance with some other objects metadata.
     */ 
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately not copied. It belongs to the containing feature, so it is
        // reset rather than shared.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        
        if (o instanceof Cube) ;
    }
    
    /**
     * Gets the mofId of the object.
     */
    public String get___MofId() {
        return ___mofId;
    }
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }
    /**
     * Gets the qualifiedName of the class.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    /**
     * Gets the qualifiedName of the immediate package.
     */ 
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    /**
     * Gets the immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    /**
     * Sets the qualifiedName (internal).
     */    
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    /**
     * Sets the qualifiedName (internal).
     */    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * Sets the immediate RefPackage.
     */    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is normalised to null, so callers treat it the same as "no package". A
        // non-null package must implement IMMRObject, or the cast fails.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else ___immediatePackage = immediatePackage;
    }
    /**
     * Builds the instantiator chain from the outermost down to the direct instantiator. For
     * example, with this→A→B the list is [B, A]. A cycle in the chain would loop forever.
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            
            parent = parent.get___Instantiator();
        }
        return list;

    }
      
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator  = instantiator;
    }
       
    /**
     * @return true the object is capable to throw constrain violation exceptions, e.g. inconsistent set value.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    /**
     * set the value of an attribute 
     */ 
 
    public void refSetValue(RefObject feature, Object value) {
        // Names are resolved through ModelElement. Features of any other type are silently
        // ignored.
        if (feature != null && feature instanceof ModelElement)
            refSetValue(((ModelElement) feature).getName(), value);
    }
    /**
     * set the value of an attribute providing an instance of RefObject
     */ 
    public void refSetValue(String featureName, Object value) {
        if (featureName != null) {
                  
                // Cube proxies expose no settable class-level attributes, so every non-null name
                // is rejected.
                throw new InvalidCallException(featureName, null, "refSetValue()");
                  
        }
        else
            throw new InvalidNameException(featureName);                        
    }
    public Object refGetValue(RefObject feature) {
        // Non-ModelElement features return null instead of throwing.
        if (feature instanceof ModelElement)
        return  refGetValue(((ModelElement) feature).getName());
        return null;
    }
    public Object refGetValue(String featureName) {
          
        if (featureName != null) {      
             // There are no class-level attributes to read. Every named request throws, and a null
             // name throws InvalidNameException.
             throw new InvalidCallException(featureName, null, "refGetValue");
        } else
            throw new InvalidNameException(featureName);          
    }
    /**
     * There are no class-level operations; both overloads return null for any request.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
        throws RefException {
        return null;
    }    
    public Object refInvokeOperation(String requestedOperation, List args)
        throws RefException {
    return null;  
    }
    //Instances =================================================
    /**
     * tunes parameters that have been passed to refCreateInstance
     */ 
    private List correctConstructorArgs(List args) {
        
        // Normalises at most four positional args. The first two are kept as given. For the two
        // boolean slots, null becomes false; for example [n, v, null, TRUE] becomes [n, v, false,
        // TRUE]. Any extra args are dropped.
        if (args == null)
            return null;
        
        List list = new LinkedList();
        Object o = null;
        
        Iterator i = args.iterator();
        
        if (i.hasNext()) {
            o = i.next();
            if (o == null)
                list.add(null);
            
            else list.add(o);
        }
                
        if (i.hasNext()) list.add(i.next());
    
        if (i.hasNext()) {
            o = i.next();
            if (o == null){
                list.add(new Boolean(false));
               }
            else list.add(o);
        }
        
        if (i.hasNext()) {
            o = i.next();
            if (o == null){
                list.add(new Boolean(false));
            }
            else list.add(o);
        }
    return list; 
    }
     
    public RefObject refCreateInstance(List args) {

        // Both guards are constant false for Cube. With isSingleton true, the first stored
        // instance would be reported as already existing.
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        else if (isSingleton() && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        Object o = null;
        Object o1 = null;    
// *** this is the semantic call to  the instantiation
        try {
             List list = correctConstructorArgs(args);
            // A null result from the instantiator falls back to a generic MMRObject built from the
            // uncorrected args.
            o1 = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o1 ==null)
                o1  = new MMRObject(___repository,  args);
        }
        catch(TypeMismatchException tme) {
            // A type mismatch propagates as is. Any other failure is wrapped in CreateException
            // code 2601 together with the class name.
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        // no matter what kind  of exception occurs all variants lead to an exception now
        if (o1 == null) {
            
            // This diagnostic branch is reached only if both creation paths return null. It lists
            // each arg as "index: [type] = value", with strings cut to 30 characters. A null arg
            // here would throw a NullPointerException at getClass.
            String stra = "";
            
            if (args != null) {
                int i = 0;
                Object arg = null;
                int len;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                      arg = iter.next();
                      if (arg != null &&  arg instanceof String) {
                          len = ((String)arg).length();
                          // Even strings of 30 characters or fewer get " ... " appended, as long
                          // as they are not empty.
                          if(len >30) len = 30;
                          if (len > 0) arg = ((String)arg).substring(0,len) +" ... ";
                      }
                      
                      stra = stra + " " + i  + ": [" + arg.getClass().getName() + "] = " + arg;
                      i++;
                }
                
            }
            
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }
// *** instantiation sucessfull now, Extra Metadata in the instance
        if (o1 instanceof IMMRObject) {
            ((IMMRObject)o1).set___Instantiator(this);
            ((IMMRObject)o1).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)o1).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)o1).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // store the instance in the local cache
        ___refInstances.add(o1);
        // store the instance in the repository
        List l = new LinkedList();
        l.add(o1);
        // The instance is both cached locally and registered in the repository, and deleteInstance
        // undoes both.
        ___repository.insertM1(l);
        return (RefObject) o1;        
    }
    /** Retrieves all instances of this class and all of its subtypes. */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        
        RefPackage root =  ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        // The metaobject's own class is added to its subtypes, so its direct instances are
        // included too. This assumes allSubtypes returns a modifiable collection.
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        ModelElement ge = null;
        RefClass rc = null;
        Collection c = null;
        while (iter.hasNext()) {
            ge = (ModelElement) iter.next();                                                  
            // Each subtype's class proxy is looked up by its encoded qualified name. A missing
            // proxy throws a NullPointerException at refAllOfClass.
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);           
    }
    
    /** Retrieves all instances of this class (and not of subtypes). */
    public Collection refAllOfClass() {
         // This is a read-only view of the live list, so later creations and deletions show
         // through it.
         return Collections.unmodifiableCollection(___refInstances);       
    }    
    /** Returns an empty struct with the specified parameters. */
    public RefStruct refCreateStruct(RefObject struct, List params)
        throws TypeMismatchException {
         if (struct instanceof Classifier) 
               return refCreateStruct(((Classifier) struct).getName(), params);                                                       
         throw new InvalidCallException(struct, null, "refCreateStruct()");
   }
    
    /** Returns an empty struct with the specified parameters. */
    public RefStruct refCreateStruct(String structName, List params)
        throws TypeMismatchException {
        // A name containing a dot after its first character is taken as already qualified.
        // Otherwise it is prefixed with this class's qualified name, for example "S" becomes
        // "<qualifiedName>.S". A null name throws NullPointerException.
        String sn = (structName.indexOf('.') > 0)  ?
                       structName 
                       :   this.___qualifiedName + '.' + structName;
          return ___repository.refCreateStructM1(sn, params);
    }
    
    /**
     * Returns the RefEnum for the given enumeration type instance and literal name.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
            }
        // A non-enumeration object falls back to the name of its metaobject. A null object throws
        // NullPointerException here.
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }
    
    /**
     * Returns the RefEnum for the given enumeration name and literal name.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // Every call creates a new RefEnumImpl and inserts it into the repository, even when the
        // same literal was requested before.
        RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);
        if (impl != null) {
        List l = new LinkedList();
        l.add(impl);        
        ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);        
    }
    
    public void deleteInstances() {
        // Repository deletion runs before the local list is cleared, because refAllOfClass is a
        // view of that same list.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();        
    }    
    /**
     * Cached Class for the logging location; it is set once during static initialisation.
     */
    static Class refBaseObjectClass;


    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException className_) {
            throw new NoClassDefFoundError(className_.getMessage());
        }
    }

}
