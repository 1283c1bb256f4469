/*
 * Acts as the class-level proxy of a reflective metadata repository for the abstract relational
 * SQL data type metaclass. It holds the identity, audit fields, qualified names and package links
 * of the class object. It also keeps a local list of the instances it created. Creation, lookup
 * and deletion go through the injected repository, which stores the objects and resolves packages
 * by qualified name. Because isAbstract returns true, refCreateInstance rejects every call at its
 * first check, and the class mostly answers metadata, struct and enum requests.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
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

public class SqldataTypeClassImpl implements Serializable, IMMRObject, IRefClass, SqldataTypeClass {

   static final long serialVersionUID=-131815898;

   /**
    * refBaseObjectClass is declared below without an initializer, so the Class loaded and cached
    * here during static initialization is kept.
    */
   protected static final Location ___location=Utilities.getUtilities().getLocation(SqldataTypeClassImpl.refBaseObjectClass == null ? (SqldataTypeClassImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):SqldataTypeClassImpl.refBaseObjectClass);

   protected String ___mofId;
   protected transient StateEnum ___state=StateEnum.STATE_NEW;
   protected final String ___generatorVersion="1.1.1";

   /**
    * Transient fields are not serialized, so after deserialization they stay unset until assigned
    * again, e.g. through set___Repository or set___ImmediatePackage.
    */
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   protected transient RefFeatured ___composite=null;
   protected transient IMMRObject ___instantiator;
   protected java.lang.String ___createdAt;
   protected java.lang.String ___createdBy;
   protected java.lang.String ___lastChangedAt;
   protected java.lang.String ___lastChangedBy;
   protected java.lang.String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage=null;
   /**
    * Holds only the objects created through refCreateInstance on this object; refAllOfClass and
    * the delete methods read this list.
    */
   protected transient List ___refInstances=new LinkedList();

   /**
    * Leaves ___mofId null; equals and hashCode dereference it, so set___MofId or ___copy must run
    * before this object is compared or hashed.
    */
   public SqldataTypeClassImpl() {
   }

   public SqldataTypeClassImpl(IRepository repository) {
      this.___repository=repository;
      this.___mofId=com.sap.ip.mmr.Repository.createMofId();
   }

   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return true;
   }

   /**
    * Produces text like "qualified.Name::mofId (java.lang.Object text) ".
    */
   public String toString() {
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   /**
    * Looks the metaclass up in the repository by its fixed qualified name on every call rather
    * than caching it.
    */
   public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLDataType",false);
   }

   /**
    * Returns the cached package unless it is the M1 root, which reads as null. If nothing is
    * cached, it resolves the stored package name through the M1 top-level package and caches the
    * result. A null or root name leaves it null.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage!=null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage!=null&&___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
         ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    * With no enclosing package (or only the M1 root) the repository's M1 top-level package is
    * outermost.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp=refImmediatePackage();
      if (rp==null) {
         return ___repository.getTopLevelPackageM1();
      } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      } else {
         // Climbs only when the package is not this object itself. A null outermost package from
         // the parent keeps the immediate one.
         if (rp!=null&&!rp.equals(this)) {
            RefPackage rp_=rp.refOutermostPackage();
            if (rp_!=null) {
               rp=rp_;
            }
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v=Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
   }

   public IRepository get___Repository() {
      return this.___repository;
   }

   public void set___Repository(IRepository repository) {
      this.___repository=repository;
   }

   /**
    * Identity is the MOF id alone. Another repository object or a raw id String compares by id,
    * and any other argument compares against null and yields false.
    */
   public boolean equals(Object other) {
      String otherMofId=null;
      if (other instanceof RefBaseObject) {
         otherMofId=((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId=(String)other;
      }
      return ___mofId.equals(otherMofId);
   }

   public int hashCode() {
      return ___mofId.hashCode();
   }

   public boolean is___Changed() {
      return ___state==StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state==StateEnum.STATE_NEW;
   }

   public StateEnum get___State() {
      return ___state;
   }

   public void set___State(StateEnum state) {
      // StateEnum.changeState receives both the current and the requested state, so the result
      // depends on the current state and need not equal the argument.
      ___state=StateEnum.changeState(___state,state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   public void set___CreatedAt(java.lang.String createdAt) {
      ___createdAt=createdAt;
   }

   public java.lang.String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(java.lang.String createdBy) {
      ___createdBy=createdBy;
   }

   public java.lang.String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(java.lang.String lastChangedAt) {
      ___lastChangedAt=lastChangedAt;
   }

   public java.lang.String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(java.lang.String lastChangedBy) {
      ___lastChangedBy=lastChangedBy;
   }

   public java.lang.String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(java.lang.String release) {
      ___release=release;
   }

   public java.lang.String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated=deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite=feature;
   }

   /**
    * Copies identity, names, package link and audit data. The composite is reset to null rather
    * than taken over, and the state and instantiator are not copied.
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
      if (o instanceof SqldataType) {
      }
   }

   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(String mofId) {
      ___mofId=mofId;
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
      ___qualifiedName=qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The M1 root is normalized to null so refImmediatePackage treats it as no enclosing
      // package. Any non-null argument must be an IMMRObject, or the cast fails.
      if (immediatePackage!=null&&((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage=null;
      } else {
         ___immediatePackage=immediatePackage;
      }
   }

   /**
    * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
    * comes first. For this→A→B the result is [B, A], and with no instantiator it is empty.
    */
   public List get___ListOfInstantiators() {
      ArrayList list=new ArrayList(1);
      IMMRObject parent=get___Instantiator();
      while (parent!=null) {
         if (list.size()==0) {
            list.add(parent);
         } else {
            list.add(0,parent);
         }
         parent=parent.get___Instantiator();
      }
      return list;
   }

   public IMMRObject get___Instantiator() {
      return this.___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator=instantiator;
   }

   public boolean throwsConstraintViolations() {
      return true;
   }

   /**
    * Features that are not ModelElements are ignored silently, and the others are delegated by
    * name.
    */
   public void refSetValue(RefObject feature,Object value) {
      if (feature!=null&&feature instanceof ModelElement) {
         refSetValue(((ModelElement)feature).getName(),value);
      }
   }

   /**
    * No feature name is accepted: a null name raises InvalidNameException and any other name
    * raises InvalidCallException.
    */
   public void refSetValue(String featureName,Object value) {
      if (featureName==null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName,null,"refSetValue()");
      }
   }

   public Object refGetValue(RefObject feature) {
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement)feature).getName());
      }
      return null;
   }

   public Object refGetValue(String featureName) {
      if (featureName==null) {
         throw new InvalidNameException(featureName);
      } else {
         throw new InvalidCallException(featureName,null,"refGetValue");
      }
   }

   /**
    * Both operation overloads return null without invoking anything.
    */
   public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(String requestedOperation,List args) throws RefException {
      return null;
   }

   // Copies up to four constructor arguments; a missing third argument defaults to false.
   private List correctConstructorArgs(List args) {
      // A null list stays null and arguments after the fourth are dropped. For example, ["n", v,
      // null, true, x] becomes ["n", v, false, true].
      if (args==null) {
         return null;
      }
      List list=new LinkedList();
      Object o=null;
      Iterator i=args.iterator();
      if (i.hasNext()) {
         o=i.next();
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
         o=i.next();
         if (o==null) {
            list.add(new Boolean(false));
         } else {
            list.add(o);
         }
      }
      if (i.hasNext()) {
         list.add(i.next());
      }
      return list;
   }

   /**
    * The checks run in order: abstractness, then singleton uniqueness. Creation then goes through
    * the instantiator with corrected arguments, and a null result falls back to a plain MMRObject
    * built from the original arguments. A TypeMismatchException passes through unchanged, while
    * any other failure is wrapped in a CreateException naming this class.
    */
   public RefObject refCreateInstance(List args) {
      if (isAbstract()) {
         throw new InvalidCallException(null,null,"Abstract class");
      }

      if (isSingleton()&&___refInstances.size()>0) {
         throw new AlreadyExistsException((RefObject)(___refInstances.get(0)));
      }

      RefObject o=null;

      try {
         List l=correctConstructorArgs(args);
         o=(RefObject)(Instantiator.getInstantiator().createInstanceByClass(___repository,this,l));
         if (o==null) {
            o=new MMRObject(___repository,args);
         }
      } catch (javax.jmi.reflect.TypeMismatchException tme) {
         throw tme;
      } catch (Exception e) {
         throw new CreateException("2601",new Object[] { this.getClass().getName(),e.toString() });
      }
      if (o==null) {
         // Describes each argument by index and type for the error. Strings longer than 30
         // characters are cut to their first 30 and followed by " ... ", so a 40-character name
         // shows 30 characters.
         String argsText="";
         if (args!=null) {
            int i=0;
            for (Iterator iter=args.iterator(); iter.hasNext(); ) {
               Object arg=iter.next();
               if (arg!=null&&arg instanceof String) {
                  int len=((String)arg).length();
                  if (len>30) {
                     len=30;
                  }
                  if (len>0) {
                     arg=new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                  }
               }
               argsText=new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               i++;
            }
         }
         throw new CreateException("2601",new Object[] { this.getClass().getName(),argsText });
      }
      // The new instance takes over this class object's names and package and records it as its
      // instantiator, which get___ListOfInstantiators later walks.
      if (o instanceof IMMRObject) {
         ((IMMRObject)o).set___Instantiator(this);
         ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
         ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }
      // The instance is tracked locally before the repository insert, so it appears in
      // refAllOfClass even if the insert throws.
      ___refInstances.add(o);
      List instances=new LinkedList();
      instances.add(o);
      ___repository.insertM1(instances);
      return o;
   }

   /**
    * Gathers the instances of the metaclass and of all its subtypes. For each of them it looks up
    * the class proxy in the M1 root package by its encoded qualified name and concatenates what
    * that proxy created. The result is read-only.
    */
   public Collection refAllOfType() {
      LinkedList l=new LinkedList();

      RefPackage root=___repository.getTopLevelPackageM1();
      MofClassImpl mo=(MofClassImpl)refMetaObject();
      Collection col=mo.allSubtypes();
      col.add(mo);

      Iterator iter=col.iterator();
      while (iter.hasNext()) {
         ModelElement ge=(ModelElement)iter.next();
         RefClass rc=root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
         Collection c=rc.refAllOfClass();
         if (c!=null) {
            l.addAll(c);
         }
      }
      return Collections.unmodifiableCollection(l);
   }

   /**
    * Read-only live view, so later creations and deletions show through it.
    */
   public Collection refAllOfClass() {
      return Collections.unmodifiableCollection(___refInstances);
   }

   public RefStruct refCreateStruct(RefObject struct,List params) throws javax.jmi.reflect.TypeMismatchException {
      if (struct instanceof Classifier) {
         return refCreateStruct(((Classifier)struct).getName(),params);
      }
      throw new InvalidCallException(struct,null,"refCreateStruct()");
   }

   /**
    * A dot at position 1 or later marks the name as already qualified. Otherwise it is prefixed,
    * so "Range" with ___qualifiedName "P.C" becomes "P.C.Range". A leading dot at index 0 still
    * counts as unqualified.
    */
   public RefStruct refCreateStruct(String structName,List params) throws javax.jmi.reflect.TypeMismatchException {
      String sn=structName;
      if (structName.indexOf('.')>0) {
         sn=structName;
      } else {
         sn=new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
      }
      return ___repository.refCreateStructM1(sn,params);
   }

   /**
    * An enumeration type supplies its own name. Any other object supplies the name of its
    * metaobject, and if that is not a ModelElement the result is null.
    */
   public RefEnum refGetEnum(RefObject object,String name) {
      if (object instanceof EnumerationType) {
         return refGetEnum(((EnumerationType)object).getName(),name);
      }
      RefObject mo=object.refMetaObject();
      if (mo!=null&&mo instanceof ModelElement) {
         String nameEnum=((ModelElement)mo).getName();
         return refGetEnum(nameEnum,name);
      }
      return null;
   }

   public RefEnum refGetEnum(String enumName,String name) {
      // The enum name is qualified with this class's qualified name, and each call inserts a new
      // enum object into the repository.
      RefEnumImpl impl=new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
      if (impl!=null) {
         List l=new LinkedList();
         l.add(impl);
         ___repository.insertM1(l);
      }
      return impl;
   }

   /**
    * Always null.
    */
   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * Deletes from the repository first and then drops the object from the local list.
    */
   public void deleteInstance(RefBaseObject rbo) {
      Collection objects=new ArrayList(1);
      objects.add(rbo);
      ___repository.deleteM1(objects);
      ___refInstances.remove(rbo);
   }

   public void deleteInstances() {
      // refAllOfClass is a live view of ___refInstances, so the repository delete must run before
      // clear() or it would receive an empty collection.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
   }

   static Class refBaseObjectClass;

   /**
    * Turns the checked ClassNotFoundException into an Error so the static initializer of
    * ___location can call this method.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

}
