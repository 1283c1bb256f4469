package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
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

/**
 * <p>Title: IBITupleSelectionClass</p>
 * <p>Description: Abstract base class for API core class IBITupleSelection</p>
 */
public class IBITupleSelectionClassImpl implements Serializable, IMMRObject, IRefClass ,IBITupleSelectionClass {
	
	static final long serialVersionUID = 1739240708L;
	
	protected final static Location ___location =
		Utilities.getUtilities().getLocation(RefBaseObject.class)
		;
    /*
     * The id of the RefObject
     */
    protected String ___mofId;

    /*
     * The state of the Object
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    /*
     * The Version String of the Generator
     */
    protected final String ___generatorVersion = "1.1.1";

    /*
     * The Repository
     */
    protected transient IRepository ___repository;

    /*
     * The MetaObject for this M1Object
     */
    protected transient RefObject ___metaObject;

    /*
     * The immediate RefFeatured parent
     */
    protected transient RefFeatured ___composite = null;

    /*
     * The Class instantiating this Object
     */
    protected transient IMMRObject ___instantiator;

    /*
     * From M2 ModelElement.
     */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /*
     * List of RefObjects instantiated by this RefClass
     */
    protected transient List ___refInstances = new LinkedList();

    /*
     * True if only one instance of this class may be created
     */
    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return true;
    }

    public IBITupleSelectionClassImpl() {
    }

    /**
     * Creates the class for the given repository with a new MofId
     */
    public IBITupleSelectionClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    

    
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(___qualifiedName);
        buff.append("::");
        buff.append(___mofId);
        buff.append(" (");
        buff.append(super.toString());
        buff.append(") ");
        return buff.toString();
    }    

    /*
     * Return the Meta Object this is an instance of
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSelection", false);
    }

    /*
     * Return the RefPackage an Object (or RefPackage itself) lives in.
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null. Otherwise the package is
        // resolved lazily from its qualified name once and then cached. A null or root name leaves
        // the result null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null &&
                (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
            ___immediatePackage =
                ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }


    /**
     * Get the outermost RefPackage that an Object (or RefPackage itself) lives in.
     * If there is no enclosing package, this is returned as a RefPackage.
     *
     * @return an Object of type RefPackage
     */
    public RefPackage refOutermostPackage() {
         // With no enclosing package this object is returned as its own package. The cast fails at
         // runtime unless the concrete object is also a RefPackage.
         RefPackage rp = refImmediatePackage();
         if (rp == null)
             return (RefPackage)this;
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
             return (RefPackage)this;
         else if ((rp != null) && !((RefBaseObject)rp).equals(this)) {
             RefPackage outerPackage = ((RefBaseObject) rp).refOutermostPackage();
             if (outerPackage != null) {
                rp = outerPackage;
             }
          }
         return rp;
    }

    /*
     * Return the MofId of an Object
     */
    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }


    /*
     * Return the Repository for an Object
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /*
     * Set the Repository for an Object
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /*
     * Return whether the 2 Objects are the same. The check is
     * based on comparing Mof Ids
     */
    public boolean equals(Object other) {
        // Equality is by MofId only. A plain String holding the MofId also counts as equal, which
        // is not symmetric with String.equals. A null ___mofId throws NullPointerException in
        // equals and hashCode.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }

    /*
     * REturns hashCode based on the MofId
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /*
     * Reflect the changing state from STATE_NEW to
     * STATE_CHANGED
     */
    public boolean is___Changed() {
        return ___state ==  StateEnum.STATE_CHANGED;
    }

    /*
     * Reflect if the object is still in State NEW
     */
    public boolean is___New () {
        return ___state ==  StateEnum.STATE_NEW;
    }

    /*
     * Return the State of the object
     */
    public StateEnum get___State() {
        return ___state ;
    }

    /*
     * Set the State of the object
     */
    public void set___State(StateEnum state) {
        // The new state is decided by StateEnum.changeState from the current and requested states,
        // so the stored value may differ from the argument.
        ___state = StateEnum.changeState(___state,state);
    }

    /*
     * Get the version of the Generator
     */
    public String get___GeneratorVersion() { return "1.1.1"; }

    /*
     * Set/Get For the Object Created at attribute
     */
    public void set___CreatedAt(String createdAt) { ___createdAt = createdAt; }
    public String get___CreatedAt() {   return ___createdAt; }

    /*
     * Set/Get For the Object Created by attribute
     */
    public void set___CreatedBy(String createdBy) { ___createdBy = createdBy; }
    public String get___CreatedBy() {   return ___createdBy; }

    /*
     * Set/Get For the Object Last Changed attribute
     */
    public void set___LastChangedAt(String lastChangedAt) { ___lastChangedAt = lastChangedAt; }
    public String get___LastChangedAt() {   return ___lastChangedAt; }

    /*
     * Set/Get For the Object Last Changed by attribute
     */
    public void set___LastChangedBy(String lastChangedBy) { ___lastChangedBy = lastChangedBy; }
    public String get___LastChangedBy() {   return ___lastChangedBy; }

    /*
     * Set/Get For the Object Release attribute
     */
    public void set___Release(String release) { ___release = release; }
    public String get___Release() {   return ___release; }

    /*
     * Set/Get For the Object Deprecated attribute
     */
    public void set___Deprecated(int deprecated) { ___deprecated = deprecated; }
    public int get___Deprecated() {   return ___deprecated; }

    /*
     * Set the immediate composite if existent
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /*
     * Copy the attribute values from the source object
     */
    public void ___copy(IMMRObject source) {
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        // The composite is reset to null rather than copied, so a copy never shares its parent
        // link with the source.
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();
        // Nothing class-specific is copied beyond the base attributes.
        if (source instanceof IBITupleSelection) {
        }

    }

    /**
     * Return the MofId of an RefObject
     *
     * @return String
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Set the MofId of an RefObject
     *
     * @param mofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Get the qualified name of an MMRObject
     *
     * @return String
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Get the qualified name of the Package this MMRObject lives in
     *
     * @return String
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Get the Package this MMRObject lives in
     *
     * @return RefPackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }


    /**
     * Set the qualified name of an MMRObject
     *
     * @param qualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }


    /**
     * Set the qualified name of the Package an MMRObject lives in
     *
     * @param qualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }


    /**
     * Set the Package an MMRObject lives in.
     * The M1 root package is stored as null.
     *
     * @param immediatePackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, matching how refImmediatePackage reports it. A
        // package with a null qualified name throws NullPointerException here.
        if (immediatePackage != null &&
                ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }


    /*
     * Get the list of instantiators of an MMR object.
     * The first element in the list is the outermost instantiator,
     * the last one the direct instantiator of this object
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        // Walking up the instantiator chain and inserting at the front leaves the outermost
        // instantiator first and the direct instantiator last. A cycle in the chain would never
        // end.
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0,parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /*
     * Get/Set the Class instantiating this Object
     */
    public IMMRObject get___Instantiator() { return ___instantiator; }
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /*
     * Return true if this MDR throws constraint violations directly during
     * MDR operations
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    /*
     * Set the value of the Attribute
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && (feature instanceof javax.jmi.model.ModelElement))
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
    }

    /*
     * Set the value of the Attribute
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) 
            throw new InvalidNameException(featureName);
        // This class has no attributes, so every non-null name is rejected as an invalid call; a
        // null name gets InvalidNameException instead.
        throw new InvalidCallException(featureName,null,"refSetValue()");
    }

    /*
     * Return the value of the Attribute
     */
    public Object refGetValue(RefObject feature)  {
        // A non-ModelElement feature, including null, yields null instead of an exception.
        if (feature instanceof javax.jmi.model.ModelElement)
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        return null;
    }

    /*
     * Return the value of the Attribute
     */
    public Object refGetValue(String featureName)  {
        if (featureName == null) 
            throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName,null,"refGetValue");
    }

    /*
     * Invoke Method
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }
    
    /*
     * Invoke Method
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }
    
    /**
     * Copies at most the first five arguments and drops any further ones. A null fourth argument
     * becomes Boolean false, so [a, b, c, null] gives [a, b, c, false]; a null list stays null.
     */
    private java.util.List correctConstructorArgs(java.util.List args) {
        if (args == null) return null;
        java.util.List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext())
            list.add(i.next());
        if (i.hasNext())
            list.add(i.next());
        if (i.hasNext())
            list.add(i.next());
        if (i.hasNext()) {
            o = i.next();
               if (o == null)
                   list.add(new Boolean(false));
            else                
                list.add(o);
        }
        if (i.hasNext())
            list.add(i.next());
        return list;
    }

    /*
     * Create an instance of this class
     */
    public RefObject refCreateInstance(java.util.List args)  {

        // isAbstract() always returns true, so every call throws here and none of the creation
        // steps below run for this class.
        if (isAbstract()) 
            throw new InvalidCallException(null,null,"Abstract class");
        
        // isSingleton() always returns false, so this check never fires; a singleton class would
        // reject a second instance and report the first one.
        if (this.isSingleton() && (___refInstances.size() > 0))
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));


        RefObject result = null;
        Object instance;
        try {
            // a null fourth argument is replaced by false
            java.util.List list = correctConstructorArgs(args);
            
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if (instance == null) {
                // The fallback object is built from the raw args, not from the corrected list, so
                // a null fourth argument reaches it unchanged.
                instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
            }
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601",new Object[]{this.getClass().getName(), e.toString()});
        }
        // This block builds a readable argument dump for the error. Strings are cut to 30
        // characters plus " ... ", so a 45-character string prints as its first 30 characters
        // followed by " ... ". An empty string is kept as is.
        if (instance == null) {
            String argsText = "";
            if (args != null) {
                int i = 0;
                Object arg = null;
                int len;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        len = ((String)arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                    }
                    // A null argument throws NullPointerException here on getClass(), because the
                    // null check above only guards the String branch.
                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw new CreateException("2601",new Object[]{this.getClass().getName(), argsText});
        }
        // The new instance inherits this class's name and package data, so its refImmediatePackage
        // and toString agree with its class.
        if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(
                    this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The instance is added to the local list before the repository insert, so refAllOfClass
        // shows it even if insertM1 fails.
        ___refInstances.add(instance);
        java.util.LinkedList list = new java.util.LinkedList();
        list.add(instance);
        ((IRepositoryM1)___repository).insertM1(list);                 
        return (RefObject)instance;
    }



    /**
     * Get all instances this RefClass or subclasses of it.
     */
    public Collection refAllOfType() {
        LinkedList list = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        MofClassImpl metaObject = (MofClassImpl)refMetaObject();
        // The subtype collection returned by allSubtypes gets the class itself added, so instances
        // of the exact class are included too.
        Collection col = ((com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl)metaObject).allSubtypes();
        col.add(metaObject);
        java.util.Iterator iter = col.iterator();
        javax.jmi.model.ModelElement ge;
        RefClass rc;
        Collection instances;
        while (iter.hasNext()) {
            ge = (javax.jmi.model.ModelElement)iter.next();
            // Each qualified name is encoded before lookup; a subtype with no registered RefClass
            // throws NullPointerException at refAllOfClass.
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            instances = rc.refAllOfClass();
            if (instances != null)
                list.addAll(instances);
        }
        // The result is a snapshot copy wrapped as read-only.
        return java.util.Collections.unmodifiableCollection(list);
    }

    /**
     * Get all instances this RefClass
     */
    public java.util.Collection refAllOfClass() {
        // This is a live read-only view, so later creates and deletes show through it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }


    public RefStruct refCreateStruct(RefObject struct, List params) 
        throws TypeMismatchException {
        if (struct instanceof Classifier)
            return refCreateStruct(((Classifier)struct).getName(),params);
        throw new InvalidCallException(struct,null,"refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName, List params) 
        throws TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified;
        // otherwise it is prefixed with this class's qualified name, e.g. "S" becomes
        // "<qualifiedName>.S". A null name throws NullPointerException.
        if (structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        return ((IRepositoryM1)___repository).refCreateStructM1(sn,params);
    }



    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof javax.jmi.model.EnumerationType)
            return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(),name);
        // For a non-enumeration object, the enum name is taken from its meta object's name. A null
        // object throws ClassCastException or NullPointerException here.
        RefObject metaObject = ((RefBaseObject)object).refMetaObject();
        if ((metaObject != null) && (metaObject instanceof javax.jmi.model.ModelElement)){
            String nameEnum = ((javax.jmi.model.ModelElement)metaObject).getName();
            return refGetEnum(nameEnum,name);
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {
        // Every call builds and registers a new enum value in the repository, even for the same
        // name.
        RefEnumImpl  impl =
            new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
        // impl is never null after construction, so the insert always runs.
        if (impl != null) {
            java.util.LinkedList list = new java.util.LinkedList();
            list.add(impl);
            ((IRepositoryM1)___repository).insertM1(list);                 
        }
        
        return impl;

    }

    /**
    * Return the relations; this class has none
    *
    * @return AssociationsContainer
    */
    public AssociationsContainer get___AssociationsContainer() {
      return null;
    }

    /**
     * Delete single instance
	 *
	 * @param rbo RefBaseObject
     */
    public void deleteInstance(RefBaseObject rbo) {
    	Collection objects = new java.util.ArrayList(1);
    	objects.add(rbo);
    	((IRepositoryM1)___repository).deleteM1(objects);
    	// The instance is removed from the repository before the local list, so if deleteM1 fails
    	// it stays listed here.
    	___refInstances.remove(rbo);
    }

    /**
     * Delete all instances for his class
     */
    public void deleteInstances() {
    	((IRepositoryM1)___repository).deleteM1(refAllOfClass());
    	___refInstances.clear();
    }
}
