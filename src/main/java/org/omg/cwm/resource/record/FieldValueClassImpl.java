/*
 * Serves as the class proxy for FieldValue objects in a repository-backed JMI model: it creates
 * instances, keeps track of the ones it created and answers reflective queries about them.
 * Creation goes through refCreateInstance. That method trims the arguments to three, asks the
 * Instantiator for a matching object, stamps the object with this proxy's names and package,
 * records it in ___refInstances and inserts it into the repository. The immediate package is
 * resolved lazily from its qualified name through the repository's top-level M1 package, and the
 * root package name counts as no package. Equality and hashing rest on the MOF id, so the id must
 * be set before either is called.
 */
package org.omg.cwm.resource.record;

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
 * Class FieldValueClassImpl implements interface FieldValueClass.
 *
 */
public class FieldValueClassImpl implements Serializable, IMMRObject, IRefClass, FieldValueClass {

   static final long serialVersionUID = 1445042369L;
    /**
     * Static initializers run in textual order, so classRefBaseObject is still null here;
     * loadClass runs once and its result is cached in that field.
     */
    static protected final Location ___location = Utilities.getUtilities().getLocation((FieldValueClassImpl.classRefBaseObject == null ? (FieldValueClassImpl.classRefBaseObject = FieldValueClassImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : FieldValueClassImpl.classRefBaseObject));
    protected String ___mofId;
    /**
     * Transient, like the repository, package cache and instance list, so serialization carries
     * only the id, names and audit fields.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite; ___copy resets it to null instead of taking the source's
     * value.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * The proxy or object that created this one; get___ListOfInstantiators follows this link
     * upward.
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    
    /**
     * Used as the prefix in toString, refCreateStruct and refGetEnum, and copied onto every
     * instance this proxy creates.
     */
    protected String ___qualifiedName;
    /**
     * refImmediatePackage resolves this name to a package object when no package is cached yet.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled by refImmediatePackage or set___ImmediatePackage; the root package is never
     * stored here through set___ImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * Instances created through this proxy. refAllOfClass exposes them, and the delete methods
     * remove them.
     */
    protected transient List ___refInstances = new LinkedList();
    


    static Class classRefBaseObject;
    
    // constructor
    public FieldValueClassImpl() {
        // Leaves the id null, so set___MofId or ___copy must run before equals or hashCode; the
        // repository must also be set separately.
        this.___mofId = null;
    }
    
    // constructor creating a new mofId
    public FieldValueClassImpl(IRepository repository) {
        this.___repository = repository;
        // A fresh id is drawn from the repository helper, so each proxy built this way gets its
        // own identity.
        this.___mofId = Repository.createMofId();
    }
    
    /**
     * Method createFieldValue
     *
    * @return  a FieldValue   */
    public FieldValue createFieldValue() {
        // A null list passes through correctConstructorArgs unchanged, so the Instantiator
        // receives null as its arguments.
        return (FieldValue)refCreateInstance(null);
    }
    
    /**
     * Method createFieldValue
     *
    * @param   fieldName   a  String
    * @param   fieldVisibility   a  VisibilityKind 
    * @param   fieldValue   a  String
    *
    * @return  a FieldValue   */
    public FieldValue createFieldValue(String fieldName, VisibilityKind fieldVisibility, String fieldValue) {
        // The order name, visibility, value is the constructor argument order, and
        // correctConstructorArgs keeps exactly these three entries.
        ArrayList ___list =
            new ArrayList(3);
        ___list.add(fieldName);
        ___list.add(fieldVisibility);
        ___list.add(fieldValue);
        return (FieldValue)refCreateInstance(___list);
    }
    
    /**
     * Constant false, so the singleton check in refCreateInstance never throws for this class.
     */
    private boolean isSingleton() {
        return false;
    }
    
    /**
     * Constant false, so refCreateInstance never rejects this class as abstract.
     */
    private boolean isAbstract() {
        return false;
    }
    
    /**
    * @return String
    */
    public String toString() {
        // For example, qualified name "a.B" and id "x1" give "a.B::x1 (<Object.toString text>) ",
        // including the trailing space.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
    
    /**
    * @return  RefObject
    */
    public RefObject refMetaObject() {
        // Looked up on every call by the fixed qualified name of the FieldValue metaclass;
        // refAllOfType casts the result to MofClassImpl.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Record.FieldValue", false);
    }
    
    /**
    * @return RefPackage
    */
    public RefPackage refImmediatePackage() {
        // A cached root package is reported as null. Otherwise a non-null, non-root name is
        // resolved once and cached, and a null or root name leaves the result null.
        if (___immediatePackage!=null){
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        
        return ___immediatePackage;
    }
    
    /**
    * @return RefPackage
    */
    public RefPackage refOutermostPackage() {
        // retrieve immediate package
        RefPackage rp = refImmediatePackage();
        
        // With no enclosing package the repository's M1 top-level package is outermost.
        if (rp==null)
            return ___repository.getTopLevelPackageM1();
        
        // check if the package is ROOT
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();
        
        // get outermost
        if ((rp!=null) && (!rp.equals(this))) {
            // Delegates to the immediate package's own lookup; if that yields null, the immediate
            // package itself is returned as outermost.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_!=null)
                rp=rp_;
        }            
        
        return rp;
    }

    /**
    * @return String
    */
    public String refMofId() {        
        return ___mofId;
    }

    /**
     * Verify consistency
     * @return Collection of ConstraintViolationExceptions
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        // The Verifyer does the checking, and deepVerify is passed through unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }



    // --------------------  interface IMMRObject -----------------------------------
    public IRepository get___Repository() {
        return this.___repository;
    }
    
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }
    
    public boolean equals(Object other) {
        // Accepts either a reflective object or a plain id string, so equals("x1") is true when
        // this id is "x1"; any other type is compared against null and yields false.
        String otherMofId = null;
        
        if(other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if(other instanceof String)
            otherMofId = (String)other;
        
        return (this.___mofId.equals(otherMofId));
    }
        
        
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps the two consistent.
        return this.___mofId.hashCode();
    }
    
    
    public boolean is___Changed() {
        return (this.___state == StateEnum.STATE_CHANGED);
    }
    public boolean is___New() {
        return (this.___state == StateEnum.STATE_NEW);
    }            
    public StateEnum get___State() {
        return ___state;
    }
    
    public void set___State(StateEnum state) {
        // The stored state is whatever StateEnum.changeState derives from the current and the
        // requested state, not necessarily the requested value.
        this.___state = StateEnum.changeState(this.___state, state);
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
        return ___release;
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
    * 
    * @param o IMMRObject
    */
    public void ___copy(IMMRObject o) {
        // Takes over identity, names, package and audit data from o. The state, the instantiator
        // and the instance list keep their own values.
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

        
        if (o instanceof FieldValue) {
        }        
    }
        
    /**
    *
    * @return String
    */
    public String get___MofId() {
        return ___mofId;
    }
    
    /**
    * @param mofId String
    */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }
    
    /**
    * @return String
    */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }    
    
    /**
    * @return String
    */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }    
    
    /**
    * @return RefPackage
    */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    
    /**
     * @param qualifiedName String
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;            
    }
    
    /**
     * @param qualifiedName String
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedName) {
        ___qualifiedNameImmediatePackage = qualifiedName;            
    }
    
    /**
     * @param pkg RefPackage
     */
    public void set___ImmediatePackage(RefPackage pkg) {
		// A non-null pkg must implement IMMRObject. The root package is stored as null, so
		// refImmediatePackage then falls back to the stored package name.
		if (pkg != null && ((IMMRObject)pkg).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}else{
	    	___immediatePackage = pkg;
    	}
    }
    
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        // Inserting each parent at the front orders the list from the outermost creator down to
        // the direct one; for the chain this → A → B the result is [B, A].
        for (IMMRObject parent = get___Instantiator();parent != null;parent = parent.get___Instantiator()) {
            if (list.size()==0) list.add(parent);
            else list.add(0, parent);
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // Tells callers that constraint violations surface as exceptions.
        return true;
    }
    
    /**
     * Sets value of an attribute
     * @param feature RefObject
     * @param value Object
     */
    public void refSetValue(RefObject feature, Object value) {
       // A null feature or one that is not a ModelElement is silently ignored; a ModelElement is
       // routed by name, which always throws.
       if (feature != null && feature instanceof ModelElement)
          this.refSetValue(((ModelElement)feature).getName(), value);
    }      
   
    /**
     * Sets value of an attribute; this class has no settable attributes
     * @param featureName String
     * @param value Object
     */
    public void refSetValue(String featureName, Object value) {
       // No attributes exist on this proxy, so a null name raises InvalidNameException and every
       // other name raises InvalidCallException.
       if (featureName == null) throw new InvalidNameException(featureName);
       throw new InvalidCallException( featureName, null, "refSetValue()");
    }    
    
    /**
     * Returns the value of an attribute
     * @param feature RefObject
     * @return Object
     */
    public Object refGetValue(RefObject feature) {
       // Unlike the by-name variant, a feature that is not a ModelElement returns null instead of
       // throwing.
       if (feature instanceof ModelElement)
          return this.refGetValue(((ModelElement)feature).getName());
       return null;
    }    
    
    /**
     * Returns the value of an attribute; this class has no readable attributes
     * @param featureName String
     * @return Object
     */
    public Object refGetValue(String featureName) {
       if (featureName == null) throw new InvalidNameException(featureName);
       throw new InvalidCallException( featureName, null, "refGetValue");
    }    

   /**
    * Operations are not supported; always returns null.
    * 
    * @param requestedOperation
    *           the operation to invoke
    * @param args
    *           arguments of the operation
    * @return null
    */ 
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

   /**
    * Operations are not supported; always returns null.
    * 
    * @param requestedOperation
    *           the name of the operation to invoke
    * @param args
    *           arguments of the operation
    * @return null
    */ 
   public Object refInvokeOperation(String requestedOperation, List args) throws RefException
    {
        return null;
    }
   
    /**
     * Copies at most the first three constructor arguments.
     * @param args List
     * @return List
     */
    private List correctConstructorArgs(List args)
    {
        // Null stays null; longer lists are cut and shorter ones keep their length, so [a,b,c,d]
        // becomes [a,b,c] and [a] stays [a].
        if (args == null) return null;
        List list = new LinkedList();
        
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) list.add(null);
            else list.add(o);
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        
        return list;
    }


    /* Creates an instance of this class from the given constructor
     * arguments, registers it with this class and inserts it into the
     * repository.
     */
    public RefObject refCreateInstance(List args) {
        // Both guards read constant flags, so neither ever fires for this class.
        if (isAbstract())
            throw new InvalidCallException(null, null, "Abstract class");
        if (isSingleton() && (___refInstances.size() >0))
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        
        RefObject o = null;
        
        Object instance;
        try {
            List list = correctConstructorArgs(args);
            // The Instantiator picks an implementation for this proxy from the trimmed argument
            // list.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this,list);
            if(instance == null) { 
                // matching constructor not found, fall back to a generic object
                instance = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
            // Type mismatches propagate unchanged; every other failure is wrapped in a
            // CreateException carrying this class name and the exception text.
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        if (instance == null) {
            
            // Builds an argument summary for the error message. Each non-empty string is cut to at
            // most 30 characters and followed by " ... ", so "abc" shows as "abc ... ", and each
            // entry reads " i: [type] = value".
            String stra = "";
            if (args != null) {
                Object arg;
                Iterator iter = args.iterator();
                int i = 0;
                while (iter.hasNext()) {
                    arg = iter.next();
                    if (arg != null && arg instanceof String)
                    {
                        int len = ((String)arg).length();
                        if (len > 30) len = 30;
                        if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }
        // The new instance inherits this proxy's qualified name, package name and package, so its
        // own struct and enum names use the same prefix.
        if (instance instanceof IMMRObject) {            
            ((IMMRObject)instance).set___Instantiator( this );
            ((IMMRObject)instance).set___QualifiedName( this.get___QualifiedName() );
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
            ((IMMRObject)instance).set___ImmediatePackage( this.get___ImmediatePackage() );
        }
        // Recorded locally so refAllOfClass, refAllOfType and the delete methods can see it.
        this.___refInstances.add(instance);

        List l = new LinkedList(); //for inserting new instance
        l.add(instance);
        // insertM1 takes a list, so the single instance is wrapped in one.
        ___repository.insertM1(l);

        return (RefObject)instance;
    }


    /**
     * Returns all instances of this class and of its subtypes.
     * @return  Collection of RefObjects
     */
    public Collection refAllOfType() {
       // Collects the metaclass and all its subtypes, resolves each one's class proxy by its
       // encoded qualified name from the top-level M1 package, and concatenates their
       // refAllOfClass results.
       LinkedList l = new LinkedList();
       RefPackage root = ___repository.getTopLevelPackageM1();
       MofClassImpl mo = (MofClassImpl)this.refMetaObject();
       
       Collection col = mo.allSubtypes();
       col.add(mo);
       Iterator iter = col.iterator();
       
       while (iter.hasNext()) {
           ModelElement ge = (ModelElement)iter.next();
           RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
           Collection c = rc.refAllOfClass();
           if(c != null) l.addAll(c);
       }
       // Returned read-only; callers cannot add to or remove from the combined list.
       return Collections.unmodifiableCollection(l);
    }
    
    /**
     * @return  Collection of RefObjects
     */
    public Collection refAllOfClass() {
       // A live read-only view, so later creations and deletions show through it.
       return Collections.unmodifiableCollection(___refInstances);
    }
    
    /**
     * Create a struct instance.
     * @param struct (a struct type)
     * @param params List of values
     * @return RefStruct
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        // A struct type that is not a Classifier raises InvalidCallException.
        if(struct instanceof Classifier)
            return refCreateStruct(((Classifier)struct).getName(), params);

        throw new InvalidCallException( struct, null, "refCreateStruct()");    
    }
    
    
    /**
     * Create a struct instance.
     * @param structName (a simple name is qualified with the name of this class)
     * @param params List of values
     * @return RefStruct
     */
    public RefStruct refCreateStruct(String structName, List params)  throws TypeMismatchException {
       String sn = structName;
        // A dot after the first character marks an already qualified name. Otherwise the name is
        // prefixed, so "Point" under "a.B" becomes "a.B.Point", and ".x" is still prefixed.
        if (structName.indexOf('.')>0) sn = structName;
        else sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        return ___repository.refCreateStructM1(sn,params);
    }
    
    /**
     * Get an enumeration instance.
     * @param object (an enumeration type or an object whose meta object names the enumeration)
     * @param name enumeration literal name
     * @return RefEnum
     */
    public RefEnum refGetEnum(RefObject object, String name)  {
        // An EnumerationType supplies its own name. Any other object must be non-null and is named
        // by its meta object, and the result is null when that meta object is not a ModelElement.
        if(object instanceof EnumerationType)
            return refGetEnum(((EnumerationType)object).getName(), name);

        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        
        return null;
    }
    
    
    /**
     * Get an enumeration instance and insert it into the repository
     * @param enumName enumeration element name
     * @param name enumeration literal name
     * @return RefEnum
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // Every call builds a new literal named qualifiedName.enumName and inserts it into the
        // repository; for example, "a.B" with "Kind" gives "a.B.Kind".
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList(); //for inserting new instance
            l.add( impl );
            ___repository.insertM1(l);
        }        
        return impl;
    }
    
    
    
    public AssociationsContainer get___AssociationsContainer() {
        // This class proxy has no associations container.
        return null;
    }
    
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The repository delete comes first; the object is then dropped from this proxy's own
        // list.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    
    public void deleteInstances() {
        // refAllOfClass is a live view of ___refInstances, so the clear must come after the
        // repository delete, or deleteM1 would receive an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    
    static Class loadClass(String className) {
        try {  
            // The checked ClassNotFoundException becomes NoClassDefFoundError so the method can be
            // called from the static field initializer.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
 }
