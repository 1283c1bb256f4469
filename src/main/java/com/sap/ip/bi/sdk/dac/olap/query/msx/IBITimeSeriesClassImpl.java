package com.sap.ip.bi.sdk.dac.olap.query.msx;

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
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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

public class IBITimeSeriesClassImpl implements  Serializable,IMMRObject,IRefClass, IBITimeSeriesClass {


    static final long serialVersionUID = -1438599164L;

    /**
     * The RefBaseObject class is resolved lazily through classForName and cached in
     * refBaseObjectClass; a missing class surfaces as NoClassDefFoundError during class
     * initialization.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(IBITimeSeriesClassImpl.refBaseObjectClass==null
                                        ?(IBITimeSeriesClassImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject"))
                                        :IBITimeSeriesClassImpl.refBaseObjectClass);

    protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * The object containing this object as an entry of a composite
     */
    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;

        protected String ___createdAt;
        protected String ___createdBy;
        protected String ___lastChangedAt;
        protected String ___lastChangedBy;
        protected String ___release;
        protected int ___deprecated;

    /**
     * The full qualified name of this element
     */
    protected String ___qualifiedName;

    /**
     * The full qualified name of the immediate package element
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The immediate package element
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * All the instances created of this type
     */
    protected transient List ___refInstances = new LinkedList();

    static Class refBaseObjectClass;



    public IBITimeSeriesClassImpl() {
    }

    public IBITimeSeriesClassImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

        private boolean isSingleton()
        {
            return false;
        }

        private boolean isAbstract()
        {
            return true;
        }


    public String toString() {
            return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
        }

    /**
     * Get the meta model element describing the instances of this class.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries", false);
    }

    /**
     * Get the package immediately containing this object.
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as null, so callers never see the root
        // as a parent.
        if (___immediatePackage != null)  {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null;
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
            // With no cached package, the package is looked up by its stored qualified name and
            // cached; a null name or the root name leaves the result null.
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Finds the outermost package which contains either this element or one of its ancestor packages.
     *
     * @return The outermost package, or if the element has no parent outer package, returns itself.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no parent package this object is cast to RefPackage and returned; a class object
        // that is not a RefPackage makes this cast throw ClassCastException.
        if (rp == null) return((RefPackage)this);
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ((RefPackage)this);

        // Recursion stops once a package reports itself or returns null as its outermost package.
        if (rp != null && !((RefBaseObject) rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }

    /**
     * Get the object identifier.
     *
     * @return A String object containing the object identifier
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verify the constraints of the instance.
     *
     * @param  deepVerify boolean value for deep verification
     *
     * @return Instance of Collection containing ConstraintViolation instances.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Get the current Repository for this object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Set the Repository.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Identity rests only on the MOF id: an object equals any RefBaseObject with the same id and
     * also a plain String holding that id. A null ___mofId makes this and hashCode throw.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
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

    /**
     * Get the current State of this object.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Set the state of this object.
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the old and requested ones, so
        // the requested state is not always stored as given.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Get the Generator version which produced this object.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Set the 'createdAt' attribute.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Get the 'createdAt' attribute.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Set the 'createdBy' attribute.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Get the 'createdBy' attribute.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Set the 'lastChangedAt' attribute.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Get the 'lastChangedAt' attribute.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Set the 'lastChangedBy' attribute.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Get the 'lastChangedBy' attribute.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Set the 'release' attribute.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Get the 'release' attribute.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Set the 'deprecated' attribute.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Get the 'deprecated' attribute.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Set the containing object as an entry of a composite
     * @param feature The composite containing the M1 object
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copy the object attributes from another M1 object
     */
    public void ___copy(IMMRObject o) {
        // The MOF id is copied as well, so the copy equals the source and shares its hash code.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite link is never copied; the copy starts outside any composite.
        this.___composite = null;


        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        if (o instanceof IBITimeSeries) {

        }
    }

    /**
     * Get the modelElement's MofId
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Set the modelElement's MofId
     */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Get the fully qualified name
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }


    /**
     * Get the fully qualified name of the immediate package element
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Get the immediate package element
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }



    /**
     * Set the fully qualified name
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Set the fully qualified name of the immediate package
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set the immediate package
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null so that it is never treated as a real parent.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }

    /**
     * Get the instantiation hierarchy for this object,up to the root
     * @return List List of instantiators for this object, where the first
     * element in the list is the root, and the last is the immediate parent.
     * If this object is the root, then it is not included in the list.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);

        // Walks up the instantiator chain and inserts each ancestor at the front, so the list runs
        // from the root down to the direct parent. A cycle in the chain makes this loop run
        // forever.
        for (IMMRObject parent = this.get___Instantiator(); parent != null;parent = parent.get___Instantiator() ) {
            if (list.size() == 0) {
               list.add(parent);
            } else {
               list.add(0, parent);
            }
        }

        return list;
    }

    /**
     * Get the instantiator object for this object.
     * @return the instantiator
     */
    public IMMRObject get___Instantiator() { return ___instantiator; }


    /**
     * Set the instantiatior object for this object.
     * @param instantiator the object to be set as the instantiator
     */
    public void set___Instantiator(IMMRObject instantiator) {
          this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return false;
    }


    /**
     * A feature that is not a ModelElement is ignored without error.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     * This class has no settable features, so every name fails: a null name with
     * InvalidNameException, any other name with InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
                return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * As with refSetValue, every lookup fails because this class exposes no readable features.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Returns a copy of args in which a null fourth element becomes Boolean false; the other
     * elements, and any beyond the fifth, are handled separately.
     */
    private List correctConstructorArgs(List args) {
        if (args == null) return null;

        List list = new LinkedList();

        Object o = null;
        Iterator i = args.iterator();

        // Only the first five elements are copied; a sixth or later argument is silently dropped.
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) {
            o = i.next();
            // Example: [a, b, c, null, e] becomes [a, b, c, false, e].
            if (o == null) list.add(new Boolean(false)); // a missing fourth argument becomes false
            else list.add(o);
        }
        if (i.hasNext()) list.add(i.next());

        return list;
    }

    public RefObject refCreateInstance(List args) {

        // isAbstract always returns true here, so every call ends with this exception and the
        // steps below never run for this class.
        if (isAbstract())
            throw new InvalidCallException(null,null,"Abstract class");

        // isSingleton always returns false, so this check never fires; a singleton type would
        // allow one instance in ___refInstances.
        if (isSingleton()  && ___refInstances.size() > 0)  {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

        RefObject o = null;
        try {
            List list = this.correctConstructorArgs(args);
            // If the instantiator finds no generated class it returns null, and a generic
            // MMRObject is built from the raw args, not from the corrected list.
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if (o == null) o = new MMRObject(___repository,args);
        }catch (TypeMismatchException tme) {
           throw tme;
        }catch (Exception e) {

            throw new CreateException("2601",new Object[] { this.getClass().getName() ,e.toString() });
        }

        // Reached only when both the instantiator and the MMRObject fallback yield null; the
        // message lists each argument's index, type and value, with strings cut to 30 characters.
        if (o == null) {
            String stra = "";
            if (args != null) {
                int i=0;
                for(Iterator iter= args.iterator(); iter.hasNext();i++) {
                    Object arg=iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) len = 30;
                        // Example: a 50-character string is logged as its first 30 characters
                        // followed by " ... "; an empty string is left as it is.
                        if (len > 0) arg = new StringBuffer().append(((String) arg).substring(0,len)).append(" ... ").toString();
                    }
                    // A null argument reaches arg.getClass() here and throws NullPointerException
                    // while the message is being built.
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                }
            }
            throw new CreateException("2601",new Object[] { this.getClass().getName(),stra });
        }
        // The new object takes its qualified name and package from this class object, so it
        // reports the same package as its class.
        if (o instanceof IMMRObject) {

            ((IMMRObject) o).set___Instantiator(this);
            ((IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
        }

        // The instance is recorded locally before insertM1, so refAllOfClass returns it even if
        // the repository insert then throws.
        ___refInstances.add(o);

        List l = new LinkedList();
        l.add(o);
        ((IRepositoryM1) ___repository).insertM1(l);

        return o;
    }


    /**
     * Get collection of RefBaseObject's of all subtypes
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        // The class's own meta object is added to its subtypes so that its own instances are
        // included as well. Each class is looked up by its encoded qualified name, and a missing
        // class causes a NullPointerException at refAllOfClass.
        Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();

        while (iter.hasNext()) {
                ModelElement ge = (ModelElement) iter.next();
                RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Get collection of RefBaseObject's of this type
     */
    public Collection refAllOfClass() {
        // The view is read-only but live, so later creates and deletes show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
            if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }

    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character is taken as already qualified; any other
        // name is prefixed with this class's qualified name. Example: "Range" becomes
        // "<qualifiedName>.Range", while ".Range" is also prefixed.
        if (structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = (new StringBuffer().append(this.___qualifiedName).append('.').append(structName)).toString();

        return((IRepositoryM1)___repository).refCreateStructM1(sn,params);
    }

    /**
     * For an object that is not an enumeration type, the enum name is taken from the name of that
     * object's meta object.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        } else {
            RefObject mo = ((RefBaseObject) object).refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    public RefEnum refGetEnum(String enumName, String name) {
        // Each call builds a new enum value and inserts it into the repository, even when the same
        // name was requested before.
        RefEnumImpl impl = new RefEnumImpl((new StringBuffer().append(this.___qualifiedName).append(".").append(enumName)).toString(),name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1) ___repository).insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() { return null; }

    /**
     * Delete a single instance from the repository and from the instances of this class
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1) ___repository).deleteM1(objects);
        // The repository is updated first; the local list is changed only if deleteM1 does not
        // throw.
        this.___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
      ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
      ___refInstances.clear();
   }

   static Class classForName(String className) 
   {
	  try 
	  {
		return Class.forName(className);
	  } 
	  catch(ClassNotFoundException e) 
	  {
		throw new NoClassDefFoundError(e.getMessage());	
	  }
   }

}
