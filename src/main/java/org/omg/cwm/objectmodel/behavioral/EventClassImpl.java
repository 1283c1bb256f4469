/*
 * Acts as the JMI class proxy for CWM Event objects held in an MMR repository: it creates Event
 * instances, keeps the ones it made, and answers reflective queries about them. createEvent and
 * refCreateInstance trim the arguments, let the repository's Instantiator build the object, stamp
 * it with this proxy's names and package, keep it in an in-memory list and insert it into the
 * repository's M1 layer. refAllOfClass reports that list, while refAllOfType also walks the
 * metamodel's subtypes and asks each of their proxies. Identity is the MOF id, which equals and
 * hashCode both use, and the containing package is resolved lazily from its qualified name, with
 * the M1 root package reported as null.
 */
package org.omg.cwm.objectmodel.behavioral;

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

public class EventClassImpl implements Serializable, IMMRObject, IRefClass, EventClass {

    /**
     * Fixed serialization id; fields marked transient below, such as the repository, state and
     * instance list, are not written when this proxy is serialized.
     */
    static final long serialVersionUID = -56112546L;
    /**
     * Logging location, set once in the static initializer at the end of the class from the JMI
     * RefBaseObject type.
     */
    protected static final Location ___location;

    /**
     * Leaves the repository and MOF id unset; they have to be supplied through set___Repository
     * and set___MofId or ___copy before equals, hashCode or instance creation are used.
     */
    public EventClassImpl() {
    }

    public EventClassImpl(IRepository repository) {
        ___repository = repository;
        // Each proxy built this way gets a fresh MOF id from the repository, which then becomes
        // its identity for equals and hashCode.
        ___mofId = Repository.createMofId();
    }

    // refFeatured methods corresponding with RefClass level
    public Event createEvent() {
        // A null argument list reaches the Instantiator as null, because correctConstructorArgs
        // passes null through.
        return (Event) refCreateInstance(null);
    }


    // refFeatured methods corresponding with RefClass level
    public Event createEvent(String name, VisibilityKind visibility) {
                // The order name, then visibility, is the positional order the constructor
                // arguments are handed on in; correctConstructorArgs keeps at most these two.
                ArrayList ___list = new ArrayList(2);
        ___list.add(name);___list.add(visibility);
        return (Event)refCreateInstance(___list);
    }

    private boolean isSingleton() {
        // Fixed at false, so the singleton check in refCreateInstance never blocks a second Event.
        return false;
    }

    private boolean isAbstract() {
        // Fixed at false, so refCreateInstance never rejects creation as abstract.
        return false;
    }

    public String toString() {
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    public RefObject refMetaObject() {
        // The metaobject is looked up by its M2 qualified name every time rather than read from
        // the ___metaObject field.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Event", false);
    }

    public RefPackage refImmediatePackage() {
        
        // first: if immediate package not null now, and immediate package is <TTL>, return null
        if (___immediatePackage != null) {
            // The M1 root package is treated as no package at all, so a proxy sitting directly
            // under the root reports null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }

        // else, resolve the immediate package from its qualified name
        else {
            // if no immediate package, this is a toplevel package, so null will be returned
            if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                // The resolved package is cached in ___immediatePackage, so later calls skip the
                // lookup; a null or root qualified name leaves the field null and null is
                // returned.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage (___qualifiedNameImmediatePackage);
            }
        }

        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        // Null here means this proxy sits directly under the root, so the root M1 package is the
        // outermost one.
        RefPackage rp = refImmediatePackage();
        
        // if no immediate package, this is a toplevel class proxy, so return the M1 top-level package
        if (rp == null)
            return ___repository.getTopLevelPackageM1();

        // if immediate package is the toplevel package, this is a toplevel class proxy, so return the M1 top-level package
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();

        else {
            // Asks the immediate package for its own outermost package and keeps it only if that
            // is not null; otherwise the immediate package itself is the answer.
            if (rp != null && !rp.equals(this)) {
                RefPackage outer = rp.refOutermostPackage();
                if (outer != null)
                    rp = outer;
            }
        }

        return rp;
    }

    public String refMofId() {
        return this.___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created per call; deepVerify is passed through unchanged to decide how
        // far the check reaches.
        Verifyer v = Verifyer.createVerifyer();
        
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository(){
		return ___repository;
    }
    
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }


    // Two objects are equal if their MOF ids are equal
    public boolean equals(Object other) {
        // A plain String is compared as a MOF id, so a proxy equals its own id string; any other
        // type leaves otherMofId null and the result is false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else
        if (other instanceof java.lang.String) {
            otherMofId = (String)other;
        }
        
        return this.___mofId.equals(otherMofId);
    }
    
    // Returns the hash code for this object
    public int hashCode() {
        // Built from the MOF id alone, in step with equals.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }
    
    public void set___State(StateEnum state) {
        // The new state is combined with the current one through StateEnum.changeState rather than
        // assigned directly.
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return this.___generatorVersion;
    }

    public void set___CreatedAt (String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt () {
        return this.___createdAt;
    }

    public void set___CreatedBy (String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy () {
        return this.___createdBy;
    }

    public void set___LastChangedAt (String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt () {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy (String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy () {
        return this.___lastChangedBy;
    }
    
    public void set___Release (String release) {
        this.___release = release;
    }

    public String get___Release () {
        return this.___release;
    }

    public void set___Deprecated (int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated () {
        return this.___deprecated;
    }

    public void set___ImmediateComposite (RefFeatured feature) {
        this.___composite = feature;
    }

        
    public void ___copy(IMMRObject other) {
        // Copies identity, repository, names, package and audit fields from the other object; the
        // composite is cleared, while state, instantiator and the instance list of this proxy are
        // kept as they were.
        this.___mofId = other.get___MofId();
        this.___repository = other.get___Repository();
        this.___qualifiedName = other.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = other.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = other.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = other.get___CreatedAt();
        this.___createdBy = other.get___CreatedBy();
        this.___lastChangedAt = other.get___LastChangedAt();
        this.___lastChangedBy = other.get___LastChangedBy();
        this.___release =  other.get___Release();
        this.___deprecated = other.get___Deprecated();

        if (other instanceof Event) {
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


    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, which lets refImmediatePackage fall back to
        // resolving by qualified name.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else
            this.___immediatePackage = immediatePackage;
    }

    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each one at the front, so the list runs
        // from the outermost to the nearest instantiator; with instantiators A, whose own
        // instantiator is B, the result is [B, A]. A proxy with no instantiator gives an empty
        // list.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while(parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
            
            parent = parent.get___Instantiator();
        }

        return list;
    }

    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    
	public void refSetValue(RefObject feature , Object value)
    {
		// A feature that is not a ModelElement, or null, is ignored without any error.
		if(feature != null && feature instanceof ModelElement)
        {
            this.refSetValue(((ModelElement)feature).getName(),value);
        }
    }

	public void refSetValue(String featureName , Object value)
    {
        // A null name gives InvalidNameException; every other name gives InvalidCallException,
        // since the proxy has no settable class-level feature.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

		throw new InvalidCallException(featureName,null,"refSetValue()");
    }

	public Object refGetValue(RefObject feature)
	{
		// Non-ModelElement features, including null, give null instead of an exception.
		if(feature instanceof ModelElement)
        {
            return refGetValue(((ModelElement)feature).getName());
        }
        else
        {
            return null;
        }
    }

	public Object refGetValue(String featureName)
    { 
        // As with refSetValue, null names give InvalidNameException and all other names give
        // InvalidCallException.
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }

        throw new InvalidCallException(featureName,null,"refGetValue");
    }

    /**
     * Returns null for every operation without checking the requested name or the arguments.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // no non-static operation
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException {
        // no non-static operation
        return null;
    }
    
    // keeps at most the first two constructor arguments
    private List correctConstructorArgs(List args) {
        // A null list stays null; an empty list gives an empty list. With [name, visibility,
        // extra] the result is [name, visibility].
        if (args == null) {
            return null;
        }
        
        List list = new LinkedList();
        
        Object ma = null;
                Object mn = null;
                        Iterator iterator = args.iterator();
        if (iterator.hasNext()) {
            ma = iterator.next();
            // Both branches add the element, so a null first argument is kept in its position
            // rather than dropped.
            if (ma == null) {
                list.add(null);
            }
            else
                list.add(ma);
        }
        
        if (iterator.hasNext()) {
            mn = iterator.next();
            list.add(mn);
        }
        
        return list;
    }

   
    public RefObject refCreateInstance(List args) {
        if (this.isAbstract())
            throw new InvalidCallException(null,null,"Abstract class");

        // Only reached for singleton proxies; it then refuses a second instance and reports the
        // existing first one.
        if (this.isSingleton() && this.___refInstances.size() > 0) 
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        
        Object instance = null; // result of instantiation
                try {
            // The Instantiator gets the trimmed list, while the MMRObject fallback below receives
            // the untrimmed args.
            List list = correctConstructorArgs(args);
                            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository,this,list);
                                        if (instance == null) {
                // When the Instantiator builds nothing for this class, a generic MMRObject
                // carrying the raw arguments stands in for the Event.
                instance = new MMRObject(this.___repository,args);
            }
         
        } catch (TypeMismatchException tme) {
            // the generated exceptions of the runtime SHALL be sent forward
            throw tme;
        } catch (Exception e) {
                
            // Any failure apart from a type mismatch is wrapped in a CreateException with message
            // key 2601, this proxy's class name and the error text.
            throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
        }
                
        // if instance could not be created or constructor does not match
        if (instance == null) {
        	String stra = "";
        	if(args != null){
        		int index = 0;
        		Iterator iter = args.iterator();
        		while(iter.hasNext()){
        			Object arg = iter.next();
        			
        			if(arg!=null && arg instanceof String){
	        			// Long string arguments are shortened for the message: a 45-character name
	        			// becomes its first 30 characters plus " ... ", and an empty string is
	        			// left as it is.
	        			int len = ((String)arg).length();
	        			if(len>30)
	        				len=30;
	
	        			if(len>0)
	        				arg = ((String)arg).substring(0, len) + " ... ";
        			}
        			
        			// Each argument is listed as its position, its runtime class name in brackets
        			// and its value, for example " 0: [java.lang.String] = Foo".
        			stra = stra + " " + index + ": " + "[" + (arg.getClass().getName()) + "] = " + arg;
        			index++;
        		}
        	}
        	
               	throw new CreateException("2601",new Object[] {this.getClass().getName(),stra});
            }
        
        if (instance != null) {

					// The new object records this proxy as its instantiator and inherits its
					// qualified name, package name and package, which is what lets
					// get___ListOfInstantiators and package lookups work on the instance.
					if (instance instanceof IMMRObject) {
						((IMMRObject)instance).set___Instantiator(this);
			
						((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
						((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
						((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
					}
				}
        
        // store object for further use 

        this.___refInstances.add(instance);

        // register the new instance in the M1 layer of the repository

        List l = new LinkedList();
        // The instance is kept in this proxy's own list first, then handed to the repository as a
        // one-element list so the M1 layer knows about it too.
        l.add(instance);
        this.___repository.insertM1(l);

        return (RefObject) instance;
    }

    public Collection refAllOfType() {
        // collects the instances of this class and of all its subtypes
        LinkedList l = new LinkedList();
        RefPackage root = this.___repository.getTopLevelPackageM1();
        // The metaobject is cast to MofClassImpl so its subtypes can be listed; the metaobject
        // itself is then added so direct instances are included.
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);

        java.util.Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            // Each type's class proxy is found from the top-level M1 package using its encoded
            // qualified name, and that proxy's own instances are gathered.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }

        // The caller gets a read-only snapshot list, separate from each proxy's internal list.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // A read-only view backed by ___refInstances, so it reflects instances created or deleted
        // later.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {

        // A Classifier is resolved by its simple name; anything else gives InvalidCallException.
        if (struct instanceof Classifier)
            return refCreateStruct(((Classifier)struct).getName(), params);
    
        else 
            throw new InvalidCallException(struct,null,"refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        
        String sn = structName;
        
        // if name includes a ".", it is taken as already qualified
        if (structName.indexOf('.') > 0)
            sn = structName;

        // else the name denotes a type within this qualified name
        else
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

        return this.___repository.refCreateStructM1(sn, params);
    }

    // refEnum methods corresponding with RefPackage level
    public RefEnum refGetEnum(RefObject object, String name) {

        // For a value that is not an EnumerationType, the enum name is taken from the name of its
        // metaobject; without a ModelElement metaobject the result is null.
        if (object instanceof EnumerationType)
            return refGetEnum(((EnumerationType)object).getName(), name);
        else 
        {
                // object is dereferenced here, so a null object does not reach the null return
                // below.
                RefObject mo = object.refMetaObject();
                if (mo != null && mo instanceof ModelElement)
                {
                    String nameEnum = ((ModelElement)mo).getName();
                    return refGetEnum(nameEnum, name);
                }

                return null;
        }       
   
    }

    public RefEnum refGetEnum(String enumName,String name) {
        // The enum's type name is this proxy's qualified name, a dot and enumName; the new enum is
        // inserted into the M1 layer on every call, even for a repeated literal.
        RefEnumImpl impl = new RefEnumImpl (new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            this.___repository.insertM1(l);
        }

        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void deleteInstance(RefBaseObject rbo) {
        // The repository deletion comes first; the object is then dropped from this proxy's list
        // whether or not it was created here.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        this.___repository.deleteM1(objects);

        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // refAllOfClass is a view over ___refInstances, so the repository has to get it before the
        // clear; clearing first would pass an empty collection.
        this.___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    protected String ___mofId;


    /**
     * Every proxy starts as new; after deserialization this transient field is not restored from
     * the stream.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    /**
     * Declared and transient but not assigned anywhere in this class; refMetaObject looks the
     * metaobject up instead.
     */
    protected transient RefObject ___metaObject;
        
    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;

    protected String ___createdBy;
    protected String ___lastChangedAt;
    
    protected String ___lastChangedBy;
    
    protected String ___release;
    
    protected int ___deprecated;

    protected String ___qualifiedName;
    
    protected String ___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;
    
    /**
     * Holds every instance made by refCreateInstance until it is removed by deleteInstance or
     * deleteInstances.
     */
    protected transient java.util.List ___refInstances = new java.util.LinkedList();
    /**
     * Caches the RefBaseObject class once the static initializer has loaded it by name.
     */
    static Class refBaseObjectClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, carrying the original message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Loads RefBaseObject only if the cache is still null, then asks Utilities for the logging
        // location of that class.
        ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    }
}
