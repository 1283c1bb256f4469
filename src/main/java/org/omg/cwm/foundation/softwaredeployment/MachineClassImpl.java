package org.omg.cwm.foundation.softwaredeployment;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

public  class MachineClassImpl  implements  java.io.Serializable, IMMRObject, IRefClass,  MachineClass {

	/**
     * Serial version UID
     */
    static final long serialVersionUID = 485950289L;

    /**
     * Tracing location.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((MachineClassImpl.refBaseObjectClass != null) ? MachineClassImpl.refBaseObjectClass : (MachineClassImpl.refBaseObjectClass = classForName ("javax.jmi.reflect.RefBaseObject")));

    /**
     * MOFID
     */
    protected java.lang.String ___mofId;

    /**
     * State
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Generator Version
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Reference to MMR Repository.
     */
    protected transient IRepository ___repository;

    /**
     * Reference to the  (Meta) object for reflection purposes.
     */
    protected transient RefObject ___metaObject;

    /**
     * Nested in this object is the component contained in
     */
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;

    /**
     * Meta attribute holds information about the creation time, null means not available.
     */
    protected java.lang.String ___createdAt;

    /**
     * Meta attribute holds information about the creator, null means not available.
     */
    protected java.lang.String ___createdBy;

    /**
     * Meta attribute holds information about the last change time, null means not available.
     */
    protected java.lang.String ___lastChangedAt;

    /**
     * Meta attribute holds information about the last changer, null means not available.
     */
    protected java.lang.String ___lastChangedBy;

    /**
     * Meta attribute holds information about the version, null means not available.
     */
    protected java.lang.String ___release;

    /**
     * Meta attribute deprecated flag.
     */
    protected int ___deprecated;

    /**
     * Qualified name of the object
     */
    protected java.lang.String ___qualifiedName;

    /**
     * Qualified name of the immediate package.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;

    /**
     * Immediate package object.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    protected transient List ___refInstances = new LinkedList();

    /**
     * Default Constructor.
     */
    public MachineClassImpl() {
        
    }

    /**
     * Create constructor with MOFId generation.
     */
    public MachineClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     *
     * Create instance in m1
     * @return <code>Machine</code> created instance.
     */
    public Machine createMachine() {
        
        // A null argument list asks the instantiator for an instance with no attribute values.
        return (Machine)   refCreateInstance(null);
    }

    /**
     *
     * Create instance in m1
     * @param name Attribute value.
     * @param visibility Attribute value.
     * @param ipAddress Attribute value.
     * @param hostName Attribute value.
     * @param machineId Attribute value.
     * @return <code>Machine</code> created instance.
     */
    public Machine createMachine(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.util.List ipAddress, java.util.List hostName, java.lang.String machineId) {
        // The order must match the five constructor arguments passed on by correctConstructorArgs:
        // name, visibility, ipAddress, hostName, machineId.
        java.util.List ___list = new java.util.ArrayList(5);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(ipAddress);
        ___list.add(hostName);
        ___list.add(machineId);
        return (Machine)  refCreateInstance(___list);
    }

    /**
     * Flag to state if the corresponding model element is a singleton.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Flag to state if the corresponding model element is abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    /**
     * Return the string representation of the object.
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Get the (meta) object for reflection purposes.
     * @return <code>RefObject</code>  meta class element
     */
    public RefObject refMetaObject() {
        return  ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.Machine", false);
    }

    /**
     * Get the Immediate package object.
     */
    public RefPackage refImmediatePackage() {
        // The cached package may be the M1 root, which callers must see as "no package", so null
        // is returned instead of the root object.
        if (___immediatePackage != null) {
            if  ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null)  {
            // A stored name equal to the M1 root is never looked up, so the field stays null and
            // null is returned.
            if  (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)  {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        // Returns the cached package, null for the M1 root, or null if no package is set; a lookup
        // is made once, from the stored qualified name, when no package object is cached yet.
        return ___immediatePackage;
    }

    /**
     * Returns the outermost package in the nested package of this object.
     */
    public RefPackage refOutermostPackage() {
        // With no immediate package, or with the M1 root as the immediate package, the
        // repository's M1 top-level package is returned.
        RefPackage rp = refImmediatePackage();
        if (rp != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                return ___repository.getTopLevelPackageM1();
            }
            // The check against this object stops the walk when the package is this object; a null
            // outer result keeps the immediate package as the answer.
            if ((rp != null) && (!rp.equals(this))) {
                RefPackage outer = rp.refOutermostPackage();
                if (outer != null) {
                    rp = outer;
                }
            }
        } else {
            rp = ___repository.getTopLevelPackageM1();
        }
        return rp;
    }

    /**
     * Get the mofId.
     * @return <code>java.lang.String</code>  MofId value
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verify the constraints of this object.
     * @param deepVerify
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Return the repository.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set IRepository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Objects are equal if their MOF ids match.
     */
    public boolean equals(Object other) {
        // Equality is by MOF id only: another RefBaseObject with the same id, or a bare String
        // holding the id, compares equal. Any other type yields a null id, which never matches.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Throws NullPointerException when this object has no MOF id, for example after the
        // default constructor.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Hash code of the MOF id.
     */
    public int hashCode() {
        // Kept in step with equals, which also uses only the MOF id; this also throws when the id
        // is null.
        return ___mofId.hashCode();
    }

    /**
     * Checks if the object is changed.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Checks if the object is new.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Return State enum value.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Set state.
     */
    public void set___State(StateEnum state) {
        // The new state comes from StateEnum.changeState, so not every requested state is stored
        // as given.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Return generator version.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Set time
     * Meta attribute holds information about the creation time, null means not available.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Get time 
     * Meta attribute holds information about the creation time, null means not available.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set user
     * Meta attribute holds information about the creator, null means not available.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Get user
     * Meta attribute holds information about the creator, null means not available.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Set time
     * Meta attribute holds information about the last change time, null means not available.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Get time 
     * Meta attribute holds information about the last change time, null means not available.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Set user
     * Meta attribute holds information about the last changer, null means not available.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Get user
     * Meta attribute holds information about the last changer, null means not available.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Set string
     * Meta attribute holds information about the version, null means not available.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Get string 
     * Meta attribute holds information about the version, null means not available.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Set the meta attribute deprecated flag.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Get the meta attribute deprecated flag.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Set composite.
     * Nested in this object is the component contained in
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity and meta attributes from another object; the composite is reset to null and
     * not taken over from the source.
     */
    public void ___copy(IMMRObject o) {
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
        if (o instanceof Machine) {
            
        }
    }

    /**
     * Get the MofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Set the MofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Get the qualified name
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Get the qualified Name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Get the Immediate package object.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Set the qualified name
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Set the qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set the right Immediate package.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null, matching refImmediatePackage, which reports the
        // root as "no package".
        if (immediatePackage != null) {
            if  (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
                ___immediatePackage = null;
            } else {
                ___immediatePackage = immediatePackage;
            }
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Get the list of all instantiators
     */
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and puts each parent at the front, so the list runs
        // from the outermost instantiator to the direct one. With no instantiator the list is
        // empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        for ( ; parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
    }

    /**
     * Get instantiator
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Set the instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    /**
     * returns true if the implementing object throws constraint violation exceptions
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * Set the attribute.
     * @param feature Feature Metadata.
     * @param value valid value according the mofclas
     * @exception  javax.jmi.reflect.InvalidCallException
     */
    public void refSetValue(RefObject feature, Object value) {
        // A null feature, or one that is not a ModelElement, is ignored without an exception.
        if ((feature != null) && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     * Set the attribute.
     * @param featurename feature name.
     * @param value value.
     * @exception  javax.jmi.reflect.InvalidCallException, javax.jmi.reflect.InvalidNameException
     */
    public void refSetValue(String featurename, Object value) {
        // A null name gives InvalidNameException; every other name gives InvalidCallException, so
        // no attribute can be set through this class object.
        if (featurename == null) {
            throw new javax.jmi.reflect.InvalidNameException(featurename);
        }
        throw new javax.jmi.reflect.InvalidCallException(featurename, null, "refSetValue()");
    }

    /**
     * Get the attribute.
     * @param feature Feature metadata.
     * @return <code>java.lang.Object</code>  Return result of method
     */
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement, including null, yields null and does not throw.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * Get the attribute.
     * @param featurename Feature name.
     * @return <code>java.lang.Object</code>  Return result of method
     */
    public Object refGetValue(String featurename) {
        // A null name gives InvalidNameException; every other name gives InvalidCallException, so
        // no attribute can be read through this class object.
        if (featurename == null) {
            throw new javax.jmi.reflect.InvalidNameException(featurename);
        }
        throw new javax.jmi.reflect.InvalidCallException(featurename, null, "refGetValue");
    }

    /**
     * Invoke an operation.
     * @param requestedOperation Non static Operation Metadata.
     * @param parameterList parameter values according Operations signatur.
     * @return <code>Object</code>  Return result of method
     */
    public Object refInvokeOperation(RefObject requestedOperation,  List parameterList)  throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Invoke an operation.
     * @param requestedOperation Static Operation name. The name is the simple name and encoded.
     * @param parameterList parameter values according Opertaions signatur.
     * @return <code>Object</code>  Return result of method
     */
    public Object refInvokeOperation(String requestedOperation,  List parameterList)  throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Copy the constructor arguments into a new list.
     */
    private List correctConstructorArgs(List args) {
        // Returns a new list holding at most the first five arguments in order; further arguments
        // are dropped. A null list stays null.
        if (args == null) return null;
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            } else {
                list.add(o);
            }
        }
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        return list;
    }

    /**
     *
     * Create instance in m1
     * @return <code>RefObject</code>  created instance
     */
    public RefObject refCreateInstance(List args) {
        
        // Abstract?
        if (isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }
        
        // Singleton?
        if (isSingleton() && (___refInstances.size() > 0)) {
            throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        
        RefObject o = null;

        Object instance;
        try {
            List list = correctConstructorArgs(args); 
            // When the instantiator returns null, a generic MMRObject is built from the original,
            // untrimmed arguments.
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (instance == null) {
                instance = new MMRObject(___repository, args);
            }
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601",
                new Object[] {
                    this.getClass().getName(), 
                    e.toString()
                }
            );
        }

        if (instance == null) {
            String detail = "";
            if (args != null) {
                int index = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); index++) {
                    Object arg = iter.next();
                    
                    if ((arg != null) && (arg instanceof String)) {
                        // String arguments are cut to 30 characters for the message, so
                        // "abcdefghij" repeated four times (40 characters) shows as its first 30
                        // characters followed by " ... ". Empty strings are shown as they are.
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }

                    // Each argument is shown as " index: [type] = value".
                    detail = new StringBuffer()
                        .append(detail).append(" ").append(index).append(": [").append(arg.getClass().getName())
                        .append("] = ").append(arg).toString();
                }
            }

            throw new CreateException("2601",
                new Object[] {
                    this.getClass().getName(),
                    detail
                }
            );
        }

        // The new instance takes its instantiator, qualified names and package from this class
        // object before it is stored.
        if (instance instanceof IMMRObject) {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The instance is kept in the local list first and then inserted into the repository as a
        // list of one.
        ___refInstances.add(instance);
        
        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
        return (RefObject)instance;
    }

    /**
     *
     * Get all instances of this component and all instances of their subtypes.
     * @return <code>Collection</code> of all instances of this component and its subtypes.
     */
    public Collection refAllOfType() {
        LinkedList result = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        // The meta object must be a MofClassImpl, otherwise this cast throws. The metaclass itself
        // is added to its subtypes, so direct instances are counted as well.
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement element = (ModelElement)iter.next();
            // Each type's class is found in the M1 root by its encoded qualified name; a type with
            // no class there causes a NullPointerException.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                result.addAll(c);
            }
        }

        return Collections.unmodifiableCollection(result);
    }

    /**
     *
     * Returns a Collection of all instances of this class within the extent associated with the class. The objects in the collection are not copied.
     * @return unmodifiable <code>Collection</code> of all instances of this class.
     */
    public Collection refAllOfClass() {
        // This is a read-only view of the live list, not a copy, so later creations and deletions
        // show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     *
     *
     * @param struct Struct metadata.
     * @param params Parameter List
     * @exception TypeMismatchException
     * @return <code>RefStruct</code>  Return result of method
     */
    public RefStruct refCreateStruct(RefObject struct, List params)  throws  javax.jmi.reflect.TypeMismatchException {
        if ((struct instanceof Classifier)) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
        }

    /**
     *
     *
     * @param structName Namespace qualifed name.
     * @param parameterList ParameterList
     * @exception TypeMismatchException
     * @return <code>RefStruct</code>  Return result of method
     */
    public RefStruct refCreateStruct(String structName, List parameterList)  throws  javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // A name containing a dot after its first character is taken as already qualified; any
        // other name is prefixed with this class's qualified name and a dot, so "Point" becomes
        // "<qualifiedName>.Point".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, parameterList);
    }

    /**
     * Return Enum object.
     */
    public RefEnum refGetEnum(RefObject object,  String name)  {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        // Anything other than an EnumerationType is resolved through its meta object's name; a
        // null object throws here, and a meta object that is not a ModelElement yields null.
        RefObject mo = object.refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        
        return null;
    }

    /**
     * Return Enum object.
     */
    public RefEnum refGetEnum(String enumName,  String name)  {
        // The enum name is always prefixed with this class's qualified name, and every call
        // inserts a new enum object into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    /**
     * Get association container.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletes the specified object from the repository and from the instances of this class.
     * @param rbo the RefBaseObject to remove from repository
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The object is deleted in the repository before it is removed from the local list of
        // instances.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // Every instance of this class is deleted in the repository, then the local list is
        // cleared.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Filled lazily by the location initializer, which reads it before any other static code runs.
     */
    static Class refBaseObjectClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class at class-initialization time becomes an Error, so the class fails to
            // load.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    }
