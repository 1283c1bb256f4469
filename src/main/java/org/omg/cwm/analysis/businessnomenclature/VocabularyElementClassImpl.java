/*
 * Serves as the reflective class proxy for VocabularyElement objects in a metadata repository, and
 * carries its own repository bookkeeping: identity, change state, audit strings, qualified names
 * and the immediate package. Creation runs from createVocabularyElement into refCreateInstance,
 * which trims the arguments, asks the repository Instantiator for an object and falls back to
 * MMRObject. Each new object is linked back to this proxy, recorded in ___refInstances and
 * inserted into the repository; deleteInstance and deleteInstances remove objects from both
 * places. The proxy has no readable or settable features: name-based get and set always throw.
 * Operations return null, and equality rests on the mofId alone.
 */
package org.omg.cwm.analysis.businessnomenclature;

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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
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

public class VocabularyElementClassImpl implements Serializable, IMMRObject, IRefClass, VocabularyElementClass {

    static final long serialVersionUID = -1674590910L;



    /**
     * Resolves the RefBaseObject class once and caches it in refBaseObjectClass. Because that
     * field has no initializer, the value assigned here is not reset later in static
     * initialization.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(VocabularyElementClassImpl.refBaseObjectClass == null ? (VocabularyElementClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : VocabularyElementClassImpl.refBaseObjectClass);

    /**
     * Identity used by equals, hashCode and toString. The no-argument constructor leaves it null,
     * so set___MofId or ___copy must run before equality or hashing is used.
     */
    protected String ___mofId;
    /**
     * Every proxy starts as NEW; later transitions are computed in set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Must be set, by the constructor or set___Repository, before any method that creates, looks
     * up or deletes objects is called.
     */
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;

    /**
     * Set only through set___ImmediateComposite and cleared again by ___copy.
     */
    protected transient RefFeatured ___composite = null;
    /**
     * Parent link; get___ListOfInstantiators follows these links upward.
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
     * Used by refImmediatePackage to resolve the package lazily when ___immediatePackage has not
     * been set.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Instances created through this proxy in the current JVM; refAllOfClass exposes it and the
     * delete methods shrink it.
     */
    protected transient List ___refInstances = new LinkedList();

	public VocabularyElementClassImpl() {
		
	}
	
	
	/**
	 * Gives each new proxy a fresh mofId from the repository.
	 */
	public VocabularyElementClassImpl(IRepository repository) {
    		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}


    static Class refBaseObjectClass;

    /**
     * Default deserialization leaves the transient list null, so an empty list is created here.
     * Instances recorded before serialization are not listed again.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        ___refInstances = new LinkedList();
    }



    


    			/**
    			 * A null argument list passes through correctConstructorArgs unchanged, so the
    			 * instantiator receives null.
    			 */
    			public VocabularyElement createVocabularyElement() {
			return (VocabularyElement) refCreateInstance(null);
		}
	    			/**
	    			 * The list keeps the order name, visibility, definition, example, usage, which
	    			 * is the order handed on to the instantiator.
	    			 */
	    			public VocabularyElement createVocabularyElement(String name, VisibilityKind visibility, String definition, String example, String usage) {
			
			ArrayList ___list = new ArrayList(5);
			
___list.add(name);


___list.add(visibility);


___list.add(definition);


___list.add(example);


___list.add(usage);

			
			return (VocabularyElement) refCreateInstance(___list);
		}
    

    
    /**
     * Fixed false, so refCreateInstance puts no limit on how many instances exist.
     */
    private boolean isSingleton() {
        return false;
    }
    
    /**
     * Fixed false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract() {
    	return false;
    }

    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

 

    /**
     * Looks up the M2 metaobject by qualified name on every call; nothing is cached here.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElement", false);
    }


    
    /**
     * Three cases: a cached package that is the M1 root yields null; with no cached package and a
     * non-root package name, the package is resolved through the top-level M1 package and cached;
     * otherwise the cached value, possibly null, is returned.
     */
    public RefPackage refImmediatePackage() {

        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }


    public RefPackage refOutermostPackage() {

        // A null result means there is no named immediate package, which is treated as living
        // directly under the M1 top level.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // Having no immediate package means the repository's M1 top-level package is the
            // outermost package.
            return ___repository.getTopLevelPackageM1();
        } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        } else if ((rp != null) && (rp.equals(this) == false)) {
            RefPackage outermost = rp.refOutermostPackage();
            if (outermost != null) rp = outermost;
        }

        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * Creates a new Verifyer on each call and delegates the whole check to it.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }

    // --- state management ---- //

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Accepts either a RefBaseObject, compared by its mofId, or a plain String taken as a mofId;
     * any other argument compares against null. For example, a proxy with mofId "x1" equals the
     * string "x1".
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject) other).refMofId();
        else if (other instanceof String) otherMofId = (String) other;
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {

        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {

        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {

        return ___state;
    }

    /**
     * The stored state is what StateEnum.changeState derives from the current and requested
     * states, so it may differ from the argument.
     */
    public void set___State(StateEnum state) {

        this.___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {

        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {

        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {

        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {

        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {

        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {

        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {

        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {

        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {

        return ___lastChangedBy;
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

        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {

        this.___composite = feature;
    }

    /**
     * Copies identity, repository, naming, package and audit fields from another object. The
     * composite is cleared, while the instantiator and the change state keep their current values.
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

        if (o instanceof VocabularyElement) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {

        // The M1 root is stored as null, matching refImmediatePackage, which reports the root as
        // no package.
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks up the instantiator chain and inserts each further ancestor at the front, so the list
     * runs from the outermost ancestor down to the direct instantiator. If A instantiated this and
     * B instantiated A, the result is [B, A]; with no instantiator it is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) list.add(parent); else list.add(0, parent);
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

    // ----- Features ----- //

 

 

 

	
	    
	
	

	
	
    public void refSetValue(RefObject feature, Object value) {
        // A null or non-ModelElement feature is ignored silently; otherwise the call goes on by
        // name.
        if ((feature != null) && (feature instanceof ModelElement))
            refSetValue(((ModelElement) feature).getName(), value);
    }

    /**
     * There are no settable features: a null name raises InvalidNameException and any other name
     * raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }


    public Object refGetValue(RefObject feature) {
        // Any other kind of feature yields null instead of an exception.
        if (feature instanceof ModelElement) return refGetValue(((ModelElement) feature).getName());
        return null;
    }


    /**
     * Same rule as the setter: every name throws, with a null name reported as an invalid name.
     */
    public Object refGetValue(String featureName) {
        
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }




    // ----- Operations ---------------------- //


    /**
     * Metadata interface reflection: Invoke an operation.
     *
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // Both overloads ignore their arguments and return null.
        return null;
    }


    /**
     * Metadata interface reflection: Invoke an operation.
     *
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        
        
        return null;
    }

    /**
     * Copies at most the first five constructor arguments into a new list.
     */
    private List correctConstructorArgs(List args) {
    	// Copies at most five elements into a new list and drops the rest. Seven arguments yield
    	// the first five; a null first element is kept as a null entry; a null list gives null.
    	if (args==null) return null;
    	java.util.List list = new java.util.LinkedList();
    	Object o = null;
    	java.util.Iterator i = args.iterator();
    	if(i.hasNext()) {
		o = i.next();
		if (o== null) list.add(null); else list.add(o);
    	}
    	if(i.hasNext()) list.add(i.next());
    	if(i.hasNext()) list.add(i.next());
    	if(i.hasNext()) list.add(i.next());
    	if(i.hasNext()) list.add(i.next());
    	return list;
    }
    /**
     * JMI interface reflection: Create an instance of this Class
     *
     */
    public RefObject refCreateInstance(List args) {
       	
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        
        if (isSingleton()) {
            if (___refInstances.size() > 0) {
                throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));
            }
        }
        Object created = null;
        try {
        		// Only the instantiator receives the trimmed list; the MMRObject fallback is built
        		// from the original args.
        		List list = correctConstructorArgs(args);
        		created = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);

		    	if (created == null)
				created = new MMRObject(___repository,args);
        } catch (TypeMismatchException tme) {
        	throw tme;
        } catch (Exception e) {
        	throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
        }
        if (created == null) {
        	/* Details of arguments for help solve the Problem */
        	String argsDescription = "";
            if (args != null) {
            	int i = 0;
            	Object arg = null;
		Iterator iter = args.iterator();
		while (iter.hasNext()) {
			arg = iter.next();
			if (arg!=null && arg instanceof String) {
				int len = ((String)arg).length();
				if (len>30) len=30;
				if (len>0) arg = new StringBuffer(((String)arg).substring(0,len)).append(" ... ").toString();
			}
			argsDescription = new StringBuffer(argsDescription).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
			i++;
		}
            }
        	
        	/* pass class and details of arguments to Create Exception in oder to solve the Instansiation-Problem */
        	throw new CreateException("2601", new Object[] { getClass().getName(), argsDescription });
        }
        
        // Links the new object to this proxy and gives it the proxy's qualified names and package,
        // so its refImmediatePackage resolves to the same package.
        if (created instanceof IMMRObject) {
            ((IMMRObject) created).set___Instantiator(this);
            ((IMMRObject) created).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) created).set___ImmediatePackage(get___ImmediatePackage());
        }
        // Records the object locally before inserting it into the repository, wrapped as a
        // one-element list.
        ___refInstances.add(created);
        
        List l = new LinkedList();
        l.add(created);
        ___repository.insertM1(l);
        
        	return (RefObject) created;
    }

    /**
     * JMI interface reflection: Returns a collection of Element instances.
     */

    public Collection refAllOfType() {
        
        LinkedList l = new LinkedList();

        // Collects instances of the metaobject and all its subtypes. Each type's class proxy is
        // found in the top-level M1 package by encoded qualified name, and the per-class results
        // are concatenated into a read-only collection.
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        ModelElement ge;
        while (iter.hasNext()) {
            ge = (ModelElement) iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) l.addAll(c);
        }
        
        return java.util.Collections.unmodifiableCollection(l);
    }

    /**
     * JMI interface reflection: Returns a collection of Element instances.
     */
    public Collection refAllOfClass() {
        
        // Read-only view of the live list, so later creations and deletions show through it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }


    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) return refCreateStruct(((Classifier) struct).getName(), params);
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is taken as already qualified; otherwise the
        // proxy's qualified name is prefixed, e.g. "Point" with qualified name "a.B" becomes
        // "a.B.Point".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {

            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType supplies its own name; any other object supplies the name of its
        // metaobject, and null is returned when there is none.
        if (object instanceof EnumerationType) return refGetEnum(((EnumerationType) object).getName(), name);
        RefObject mo = object.refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {

        // The enum type name is this proxy's qualified name plus "." plus enumName. Each call
        // inserts a new literal object into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }

        return impl;
    }


	public AssociationsContainer get___AssociationsContainer() {
		// This proxy has no associations container.
		return null;
	}

    public void deleteInstance(RefBaseObject rbo) {

        // Removes the object from the repository first and then from the local list.
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

 
    public void deleteInstances() {

        // Passes the read-only view of every locally recorded instance to the repository, then
        // empties the local list.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Rethrows a failed lookup as NoClassDefFoundError, an unchecked error that the static field
     * initializer can let propagate.
     */
    static Class loadClass(String className) {
         try {
                 return Class.forName(className);
         } catch (ClassNotFoundException e) {
                 throw new NoClassDefFoundError(e.getMessage());
         }
    }


}
