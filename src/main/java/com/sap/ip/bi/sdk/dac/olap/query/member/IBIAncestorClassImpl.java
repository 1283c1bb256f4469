/*
 * Acts as the JMI class proxy for IBIAncestor objects in a metadata repository. refCreateInstance
 * hands positional constructor arguments to the shared Instantiator, stamps each new object with
 * this proxy's qualified name, package and instantiator link, inserts it into the repository's M1
 * store and keeps it in a local list. That list backs refAllOfClass, the deletes and, through the
 * class proxies of the subtypes, refAllOfType. Identity is the MOF id. Feature reads and writes by
 * name always throw. The repository must be set before any create, lookup or delete call, since
 * those cast it to IRepositoryM1 or IRepositoryM2.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBIAncestorClassImpl
   implements Serializable, IMMRObject,IRefClass,IBIAncestorClass {
   static final long serialVersionUID = -722991435L;
   protected static final Location ___location =
      Utilities.getUtilities().getLocation(RefBaseObject.class);
   /**
    * Identity of this proxy; equals, hashCode and refMofId all read it, so it must be non-null
    * before those are used.
    */
   protected String ___mofId;
   /**
    * Starts as new; later changes go through set___State, which lets StateEnum decide the
    * resulting state.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Cast to IRepositoryM1 or IRepositoryM2 wherever it is used, so the object given here must
    * implement whichever of those the called method needs.
    */
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * Only written, by set___ImmediateComposite and ___copy; no method shown here reads it.
    */
   protected transient RefFeatured ___composite = null;
   /**
    * Parent link that get___ListOfInstantiators follows upward until it reaches null.
    */
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * Copied into every instance this proxy creates, and used as the prefix for struct and enum
    * names.
    */
   protected String ___qualifiedName;
   /**
    * Package name that refImmediatePackage resolves lazily when no package object is cached.
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache for the resolved package; the root sentinel is never kept here by
    * set___ImmediatePackage.
    */
   protected transient RefPackage ___immediatePackage = null;
   /**
    * Every instance created by this proxy; refAllOfClass exposes it, and deleteInstance and
    * deleteInstances remove from it.
    */
   protected transient List ___refInstances = new LinkedList();
   /**
    * Leaves the MOF id null, so equals and hashCode throw until set___MofId or ___copy supplies
    * one.
    */
   public IBIAncestorClassImpl() {
      super();
   }

   /**
    * Gives the proxy a fresh MOF id from Repository.
    */
   public IBIAncestorClassImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   /**
    * Passes null rather than an empty list, so correctConstructorArgs also returns null and the
    * instantiator receives no argument list.
    */
   public IBIAncestor createIBIAncestor() {
      return (IBIAncestor)this.refCreateInstance(null);
   }

    
   /**
    * The five values are positional, and the instantiator reads them in exactly this order: id,
    * label, description, name, visibility.
    */
   public IBIAncestor createIBIAncestor(String id, String label, String description, String name, VisibilityKind visibility) {
      ArrayList ___list = new ArrayList(5);
      ___list.add(id);
      ___list.add(label);
      ___list.add(description);
      ___list.add(name);
      ___list.add(visibility);
      return (IBIAncestor)this.refCreateInstance(___list);
   }
   /**
    * Fixed to false, so the singleton guard in refCreateInstance never throws and any number of
    * instances may be created.
    */
   private boolean isSingleton() {
      return false;
   }


   /**
    * Fixed to false, so refCreateInstance never rejects creation as abstract.
    */
   private boolean isAbstract() {
        return false;
    
   }
   /**
    * Produces qualifiedName::mofId followed by Object's own text; for example, name Q and id M
    * give "Q::M (…IBIAncestorClassImpl@hash) ".
    */
   public String toString() {
      return new StringBuffer().append(___qualifiedName).append("::").append(
         ___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   /**
    * Looks the metaclass up in the M2 layer by its fixed qualified name; refAllOfType casts the
    * result to MofClassImpl.
    */
   public RefObject refMetaObject() {
      return ((IRepositoryM2)___repository).selectM2ByName(
         ("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor"),
                                                false);
   }

   /**
    * Returns null for the root sentinel. With nothing cached, it resolves a non-null, non-root
    * package name through the top-level M1 package and caches the result. A null or root name
    * leaves the cache null.
    */
   public RefPackage refImmediatePackage() {
      if (___immediatePackage!=null){
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }else {
         if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      }
      return ___immediatePackage;
   }

   /**
    * Climbs from the immediate package to its outermost one. If that lookup returns null, the
    * immediate package itself is returned; null and the root sentinel both give null.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      if (rp == null) {
         return null;
      }
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return null;
      }
      // Compares by MOF id through equals, so a package sharing this proxy's id is returned
      // without recursing.
      if (rp!=null && !((RefBaseObject)rp).equals(this)) {
         RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   /**
    * Leaves constraint checking entirely to a new Verifyer, deep or shallow as requested.
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   /**
    * Compares MOF ids. A String argument is treated as an id itself, so an object with id "M"
    * equals the string "M". Null and other types give false.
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

   /**
    * Hashes the same MOF id that equals compares, keeping the two consistent.
    */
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

   public void set___State(StateEnum state) {
      // The stored state is whatever StateEnum.changeState returns for the current and requested
      // states, which need not be the requested one.
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion() {
      return "1.1.1";
   }

   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Takes over identity, repository, naming, package and audit fields from o. It clears the
    * composite and leaves the instantiator, state and instance list as they were.
    */
   public void ___copy(IMMRObject o) {
      ___mofId = o.get___MofId();
      ___repository =   o.get___Repository();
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
      if (o instanceof IBIAncestor ) {
         
      }
   }

   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(String mofId) {
      ___mofId = mofId;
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
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage =  qualifiedNameImmediatePackage;
   }

   /**
    * A package whose qualified name is the root sentinel is stored as null, so callers see no
    * immediate package. A non-null argument must be an IMMRObject with a non-null qualified name.
    */
   public void set___ImmediatePackage(RefPackage immediatePackage) {
   
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
   }

   /**
    * Walks the instantiator chain and inserts each parent at the front, so the outermost comes
    * first. For example, if A created this proxy and B created A, the list is [B, A]; with no
    * instantiator it is empty.
    */
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      for (IMMRObject parent = get___Instantiator(); parent != null; parent =
           parent.get___Instantiator()) {
         if (list.size() == 0) {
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

   public boolean throwsConstraintViolations() {
      return false;
   }

   /**
    * A feature that is not a ModelElement is ignored silently; any other goes to the string form,
    * which always throws.
    */
   public void refSetValue(RefObject feature, Object value) {
      if (feature != null && feature instanceof ModelElement ) {
            refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   /**
    * A class proxy exposes no settable features here: a null name throws InvalidNameException and
    * every other name throws InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);            
      }
      else { 
         throw new InvalidCallException(featureName, null,
                                        "refSetValue()");
      }

   }

   /**
    * Returns null for a feature that is not a ModelElement; otherwise the string form throws.
    */
   public Object refGetValue(RefObject feature) {
      if( feature instanceof ModelElement ) {
            return refGetValue(((ModelElement)feature).getName());
      }
      
      return null;
   }

   /**
    * A null name throws InvalidNameException; every other name throws InvalidCallException, so no
    * feature value is ever returned.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new InvalidNameException(featureName);         
      }
      else {            
         throw new InvalidCallException(featureName, null,
                                        "refGetValue");
      }


   }

   /**
    * Returns null without invoking anything, by either operation or name.
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {

      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {

      return null;
   }

    // Copies up to five constructor arguments in their original order
    private List  correctConstructorArgs(List args){
    // A null argument list passes through as null, which is how the no-argument createIBIAncestor
    // reaches the instantiator.
    if (args==null) return null;
    List list = new LinkedList();
    Object o=null;
     Iterator i = args.iterator();
     // Takes at most five elements in order and drops the rest. For example, seven arguments give
     // the first five and two arguments give just those two.
     if (i.hasNext()) {
        list.add(i.next());
     }
     if (i.hasNext()) {
        list.add(i.next());
     }
     if (i.hasNext()) {
        list.add(i.next());
     }
     // The fourth slot is still appended when it holds null, so later arguments keep their
     // positions.
     if (i.hasNext()) {
        o = i.next();
        if (o == null) {
           list.add(null);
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
    * Runs the guards, trims the arguments and asks the shared Instantiator first. If that returns
    * null, it builds a generic MMRObject from the untrimmed args. TypeMismatchException propagates
    * unchanged; any other exception becomes CreateException "2601" carrying the class name and the
    * cause.
    */
   public RefObject refCreateInstance(List args) {
      if (isAbstract() ) {
           throw new InvalidCallException(null,
               null, "Abstract class");
      }
      if (isSingleton() && ___refInstances.size() > 0 ) {
           throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
      RefObject o = null;
      Object o1;
      try {
          List list = correctConstructorArgs(args);   
          o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
          if (o1 == null) {
              o1 = new MMRObject(___repository,args);
          }
       } catch (TypeMismatchException tme) {//rethrow          
          throw tme;
       } catch (Exception e) {          
          throw new CreateException("2601", new Object[] {getClass().getName(),e.toString()});
       } 
       // Builds the error detail as " i: [type] = value" for each argument. A non-empty string is
       // cut to at most 30 characters and followed by " ... ", so "abc" becomes "abc ... ", and a
       // 40-character string keeps its first 30.
       if (o1 == null) {
         String stra = "";
          if (args!=null) {
             int i=0;
             Iterator iter = args.iterator();
             while (iter.hasNext()) { 
                 Object arg = iter.next();
                 if (arg!=null && arg instanceof String) {
                     int len = ((String)arg).length();
                     if (len > 30){
                        len = 30;
                     }
                     if (len > 0) {
                        arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                     }
                  }
                 stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                 i++;
              }
           }           
          throw new CreateException("2601", new Object[] {getClass().getName(),stra});        
       }
      // The new object inherits this proxy's naming and package and records the proxy as its
      // instantiator, which lets get___ListOfInstantiators trace back to it.
      if (o1 instanceof IMMRObject ) {
          ((IMMRObject)o1).set___Instantiator(this);
          ((IMMRObject)o1).set___QualifiedName(get___QualifiedName());
          ((IMMRObject)o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
          ((IMMRObject)o1).set___ImmediatePackage(get___ImmediatePackage());
      }
      // Records the object locally for refAllOfClass and then registers it in the repository's M1
      // store as a one-element batch.
      ___refInstances.add(o1);
      List l = new LinkedList();
      l.add(o1);
      ((IRepositoryM1)___repository).insertM1(l);
      return (RefObject)o1;
   }

   /**
    * Gathers instances of the metaclass and all its subtypes. For each type it finds the class
    * proxy under the top-level M1 package by encoded qualified name and adds that proxy's
    * refAllOfClass. The result is a read-only view of a new list.
    */
   public Collection refAllOfType() {
      LinkedList l = new LinkedList();
      RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1(); 
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
      col.add(mo);
      Iterator iter = col.iterator();
      while (iter.hasNext()) {
        ModelElement ge = (ModelElement)iter.next();
        RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        Collection c = rc.refAllOfClass();
        if (c != null) {
           l.addAll(c);
        }
      } 
      return Collections.unmodifiableCollection(l);
   }

   /**
    * A live read-only view: later creates and deletes on this proxy show up in it, and callers
    * cannot modify it.
    */
   public Collection refAllOfClass() {
      return Collections.unmodifiableCollection(___refInstances);
   }

   /**
    * A Classifier is resolved by its simple name; anything else throws InvalidCallException.
    */
   public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
      if (struct instanceof Classifier) { 
                         return refCreateStruct(((Classifier)struct).getName(),params);                         
      } else {           
         throw new InvalidCallException(struct, null,
                                        "refCreateStruct()");
      }                                 
   }

   public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      // A name containing a dot after its first character is used unchanged. Otherwise it is
      // prefixed, so "S" under qualified name "Q" becomes "Q.S", and ".S" becomes "Q..S".
      if (structName.indexOf('.')>0) {
        sn = structName;
      } else {
         sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
      }
      return ((IRepositoryM1)___repository).refCreateStructM1(sn,params);
   }

  /**
   * An EnumerationType supplies its own name; any other object supplies the name of its metaobject
   * if that is a ModelElement, and otherwise the result is null.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
      if (object instanceof EnumerationType){
          return refGetEnum(((EnumerationType)object).getName(),name);
      } else {
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof ModelElement ) {
           String nameEnum = ((ModelElement)mo).getName();
           return refGetEnum(nameEnum,name);
        }
      }
      return null;

  }

  public RefEnum refGetEnum(String enumName, String name) {
      // Each call builds a new literal named under "qualifiedName.enumName" and inserts it into
      // the M1 store, so repeated calls add separate objects.
      RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
      if ( impl != null) {
        List l= new LinkedList();
        l.add(impl);
        ((IRepositoryM1)___repository).insertM1(l);
      };
      return impl;
  }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }
    /**
     * Deletes the object from the repository and then drops it from the local instance list.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);
    }    

    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
}
