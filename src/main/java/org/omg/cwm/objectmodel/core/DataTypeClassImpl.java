/*
 * Acts as the class proxy for DataType objects in a metadata repository. Instances are made by
 * refCreateInstance, which normalizes the constructor arguments, asks the Instantiator for an
 * object, links the object back to this proxy, keeps it in ___refInstances and registers it with
 * the repository through insertM1. Deletion goes the other way through deleteM1. Identity rests on
 * the MOF id, which drives equals and hashCode. The enclosing package is resolved lazily from a
 * qualified name, and "MOF_PACKAGE_M1_ROOT" is treated as having no package. Reflective attribute
 * access rejects every feature name.
 */
package org.omg.cwm.objectmodel.core;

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

import javax.jmi.model.EnumerationType;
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


public class DataTypeClassImpl implements Serializable,IMMRObject,IRefClass,DataTypeClass {
    static final long serialVersionUID = 330291700L;

    /**
     * Leaves ___mofId and ___repository null, so set___MofId and set___Repository must be called
     * before equals, hashCode, toString-based identity or any repository call is used.
     */
    public DataTypeClassImpl() {
        super();
    }
    /**
     * The MOF id comes from Repository.createMofId here, so two proxies built this way never
     * compare equal unless one is later given the other's id.
     */
    public DataTypeClassImpl(IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();

    }

    /**
     * Both guards in refCreateInstance depend on this and on isAbstract; since both return false,
     * neither the singleton check nor the abstract check ever rejects a creation for this class.
     */
    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }


    /**
     * Passing null makes correctConstructorArgs return null, so the Instantiator gets no argument
     * list at all rather than an empty one.
     */
    public DataType createDataType() {
            List args = null;
           java.lang.Object o = refCreateInstance(args);
           return (DataType)o;

    }

    /**
     * The order matters, because correctConstructorArgs reads the values by position. For example,
     * createDataType("Money", v, true) sends ["Money", v, Boolean.TRUE].
     */
    public DataType createDataType(String name, VisibilityKind visibility, boolean isAbstract) {
            List ___args=new ArrayList(3);
            ___args.add(name);
            ___args.add(visibility);
            ___args.add(new Boolean(isAbstract));
           java.lang.Object o = refCreateInstance(___args);
           return (DataType)o;

    }








    public String toString() {
        // Produces, for example, "A.B.DataType::id42 (DataTypeClassImpl@1a2b) ", where the middle
        // part is Object.toString.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // The M2 element is looked up by its fixed name on every call; ___metaObject is not used
        // as a cache here.
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.DataType",false);
    }

    public RefPackage refImmediatePackage() {
        // A cached package that is the root is reported as null. An uncached one is resolved from
        // its qualified name and then cached, unless the name is null or the root name, in which
        // case null is returned.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
        } else {
            if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
                ___immediatePackage =___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp=refImmediatePackage();
        // With no enclosing package, or with the root as the enclosing package, the M1 top-level
        // package is returned.
        if (rp==null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))  return ___repository.getTopLevelPackageM1();
        // Walks upward by asking the enclosing package for its own outermost package, and keeps rp
        // when that lookup yields null.
        if (rp!=null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_!=null) rp=rp_;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository =repository;
    }


    /**
     * Accepts either a repository object or a bare MOF id string. Any other type leaves otherMofId
     * null, which yields false. For example, equals("id42") is true when ___mofId is "id42".
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state==StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state==StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The new state is whatever StateEnum.changeState computes from the current state and the
        // requested one, so the argument is not always stored as given.
        ___state=StateEnum.changeState(___state,state);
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

   public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
   }

   /**
    * Copies identity, naming, package and audit fields. It resets the composite to null and leaves
    * state, instantiator and the instance list of this object unchanged.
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
       if (o instanceof DataType) {}
   }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId=mofId;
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
        ___qualifiedName=qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Normalizes the root package to null, matching how refImmediatePackage reports it.
        if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage=null;
        else ___immediatePackage=immediatePackage;
    }


  /**
   * Follows the instantiator links upward and inserts each one at the front, so the result runs
   * from outermost to nearest. For example, if this has instantiator A and A has instantiator B,
   * the result is [B, A].
   */
  public List get___ListOfInstantiators() {
          ArrayList list = new ArrayList(1);
          IMMRObject parent = get___Instantiator();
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

  public IMMRObject get___Instantiator() {
        return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
  }

    /**
     * @return true
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * A feature that is not a ModelElement is ignored without error; a ModelElement is passed on
     * by name to the String overload, which always throws.
     */
    public void refSetValue(RefObject feature, java.lang.Object value) {
        if ((feature!=null)&& (feature instanceof javax.jmi.model.ModelElement)) {
             String featureName=((javax.jmi.model.ModelElement)feature).getName();
             refSetValue(featureName,value);
        }
    }

    public void refSetValue(String featureName, java.lang.Object value) {
        // A null name gives InvalidNameException; every other name gives InvalidCallException,
        // because this proxy exposes no settable features.
        if (featureName==null) throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName,null,"refSetValue()");
    }

    public java.lang.Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof javax.jmi.model.ModelElement) {
             String featureName=((javax.jmi.model.ModelElement)feature).getName();
             return refGetValue(featureName);
        }
        return null;
    }

    public java.lang.Object refGetValue(String featureName) {
        if (featureName==null) throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName,null,"refGetValue");
    }
    public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Keeps at most the first three arguments by position. Only a null third argument (isAbstract)
     * is replaced, with Boolean false; the first two stay as given. For example, ["T", null, null]
     * becomes ["T", null, FALSE], and an empty list stays empty.
     */
    private List correctConstructorArgs(List args)
    {
        if (args==null) return null;
        List list=new LinkedList();
        Object o=null;
        Iterator i=args.iterator();
        if (i.hasNext()) {
            o=i.next();
            if (o==null)
                list.add(null);
            else
                list.add(o);
        }

        if (i.hasNext()) {
            list.add(i.next());
        }

        if (i.hasNext()) {
            o=i.next();
            if (o==null)
                list.add(new Boolean(false));
            else
                list.add(o);
        }
        return list;
    }

    /**
     * @param args List Parameters for object's creation
     * @return the created object
     */
    public RefObject refCreateInstance(List args) {
        if (isAbstract()) throw new InvalidCallException(null,null,"Abstract class");
        if (isSingleton()) {
            if (___refInstances.size()>0)
                throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        Object o = null;
        try {
            // The Instantiator receives the corrected list, but the MMRObject fallback gets the
            // caller's original args.
            List list=correctConstructorArgs(args);
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if (o==null) {
                    o = new MMRObject(___repository,args);
            }
        } catch (TypeMismatchException tme){
            // Type mismatches propagate unchanged; any other failure is wrapped in CreateException
            // 2601 with this class name and the cause text.
            throw tme;
        } catch (Exception e){
            throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
        }
        if (o==null) {
            // Builds an argument description for the error message. Strings are cut to 30
            // characters plus " ... ". For example, a 40-character name shows as its first 30
            // characters followed by " ... ".
            String stra="";
            if (args!=null)
            {
                Iterator iter=args.iterator();
                int i=0;
                while (iter.hasNext()) {
                    Object arg=iter.next();
                    if (arg != null  && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len>30) len=30;
                        if (len>0)
                           arg=new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                    }
                    stra=new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }

            }
            throw new CreateException("2601",new Object[]{this.getClass().getName(),stra});
        }
         
        // The new object inherits this proxy's qualified name and package, and records this proxy
        // as its instantiator, which get___ListOfInstantiators later follows.
        if (o instanceof IMMRObject) {
            ((IMMRObject)o).set___Instantiator(this);
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
        }
        // The object is added to the local list before insertM1 registers it with the repository
        // as a single-element list.
        ___refInstances.add(o);
        List l= new LinkedList();
        l.add(o);
        ___repository.insertM1(l);




        return (RefObject)o;
     }

    /**
     * @return <code>Collection</code> of instances
     */
    public Collection refAllOfType() {
        // Collects instances of the meta class and of all its subtypes. Each subtype's class proxy
        // is found in the M1 root package by its encoded qualified name, and that proxy's
        // refAllOfClass results are merged.
        LinkedList l = new LinkedList();
        RefPackage root=___repository.getTopLevelPackageM1();
        MofClassImpl mo=(MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        // The meta class is added so its own direct instances are included along with those of the
        // subtypes.
        col.add(mo);
        Iterator iter=col.iterator();
        while (iter.hasNext()) {
               javax.jmi.model.ModelElement ge=(javax.jmi.model.ModelElement)iter.next();
               RefClass rc=root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
               Collection c=rc.refAllOfClass();
               if (c!=null) l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
   }

    /**
     * @return Collection
     */
   public Collection refAllOfClass() {
        // Returns a read-only view, not a copy, so later creations and deletions through this
        // proxy show up in it.
        return Collections.unmodifiableCollection(___refInstances);
   }


    public RefStruct refCreateStruct(RefObject struct,List params) throws TypeMismatchException
    {
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),params);
        } else {
            throw new InvalidCallException(struct,null,"refCreateStruct()");
        }
    }

    public RefStruct refCreateStruct(String structName,List params) throws TypeMismatchException
    {
        String sn=structName;
        // A name with a dot after the first character is taken as already qualified; otherwise
        // this proxy's qualified name is prefixed. For example, "Point" under "A.B" becomes
        // "A.B.Point", and ".X" is also prefixed because its dot is at index 0.
        if (structName.indexOf('.')>0) sn=structName; else sn=new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        return ___repository.refCreateStructM1(sn,params);
    }


    public RefEnum refGetEnum(RefObject object,String name)
    {
        // The enum type name comes either from the EnumerationType itself or from the name of the
        // object's meta object. If neither yields a ModelElement, the result is null.
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(),name);
        } else {
            RefObject mo=object.refMetaObject();
            if ( (mo!=null) && (mo instanceof javax.jmi.model.ModelElement) ) {
                String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
                return refGetEnum(nameEnum,name);
            } else {
                return null;
            }
        }
    }

    public RefEnum refGetEnum(String enumName,String name)
    {
        // Each call creates a new enum value named qualifiedName.enumName and inserts it into the
        // repository, even when an equal value was requested before.
        RefEnumImpl impl=new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
        if (impl!=null) {
            List l=new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }


    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Removes the object from the repository first, then drops it from the local instance list.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }


    public void deleteInstances() {
        // refAllOfClass is a live view of ___refInstances, so the repository deletion must run
        // before clear; clearing first would hand deleteM1 an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();

    }

    protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
    protected String ___mofId;
    /**
     * State, repository, links and the instance list are transient. After deserialization
     * ___refInstances starts empty, and the repository must be set again with set___Repository.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * Final and not transient, so this value is kept in the serialized form.
     */
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite =null;
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage =null;

    protected transient List ___refInstances = new LinkedList();

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient field initializers do not run during deserialization, so without this line
        // ___refInstances would be null and refCreateInstance and refAllOfClass would fail.
        ___refInstances = new LinkedList();
    }



}
