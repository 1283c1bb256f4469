/*
 * Acts as the class proxy through which TypeMapping instances are created, listed and deleted in a
 * metadata repository. refCreateInstance normalizes the positional constructor arguments, asks the
 * shared instantiator for an object, falls back to an MMRObject, stamps this proxy's naming and
 * package data onto the result, records it in ___refInstances and inserts it into the repository.
 * Identity is the MOF id, which equals and hashCode both use. The enclosing package is resolved
 * lazily from a qualified name, and the root package is treated as no package. Reflective feature
 * access accepts no feature names, while structs and enum values are created through the
 * repository under this proxy's qualified name.
 */
package org.omg.cwm.foundation.typemapping;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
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

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implements the TypeMapping class interface together with the repository's object and class-proxy
 * contracts, so one instance serves both as a repository object with its own MOF id and as the
 * factory for TypeMapping instances.
 */
public class TypeMappingClassImpl
    // special addon to the M2 class we currently look
    implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass,
    org.omg.cwm.foundation.typemapping.TypeMappingClass // the M2 class we currently look
{
  // **** default serial version id, do not change ****
  static final long serialVersionUID = -77634044L;

  // ******* logging location ********
  protected static final Location ___location = Utilities.getUtilities().getLocation(TypeMappingClassImpl.refBaseObjectClass == null ? (TypeMappingClassImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : TypeMappingClassImpl.refBaseObjectClass);

  // ****************** generic IMMRObject members **************************
   protected String ___mofId;
   /**
    * Starts as new, and later transitions go through set___State rather than direct assignment.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   protected transient com.sap.ip.mmr.IRepository ___repository;
   protected transient javax.jmi.reflect.RefObject ___metaObject;
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
   /**
    * Holds every instance created through this proxy, in creation order; refAllOfClass exposes it
    * read-only and the delete methods shrink it.
    */
   protected transient List ___refInstances = new LinkedList();



  // ***************************************************************

  public TypeMappingClassImpl() {
  }


   /**
    * The no-argument constructor leaves the MOF id null, and equals and hashCode dereference it,
    * so an id must be supplied through set___MofId or ___copy before either is used.
    */
   public TypeMappingClassImpl(com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
   }


  public org.omg.cwm.foundation.typemapping.TypeMapping createTypeMapping() {
    return (org.omg.cwm.foundation.typemapping.TypeMapping)refCreateInstance(null);
  }
  /**
   * Arguments go in the fixed order name, visibility, isBestMatch, isLossy, because
   * correctConstructorArgs and the instantiator read them by position.
   */
  public org.omg.cwm.foundation.typemapping.TypeMapping createTypeMapping(java.lang.String name, VisibilityKind visibility, boolean isBestMatch, boolean isLossy) {
    ArrayList ___list = new ArrayList(4);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isBestMatch));
    ___list.add(new Boolean(isLossy));
    return (org.omg.cwm.foundation.typemapping.TypeMapping)refCreateInstance(___list);
  }

  /**
   * Both flags are fixed at false, so the abstract and singleton guards in refCreateInstance never
   * fire for this class.
   */
  private boolean isSingleton() {
    return false;
  }
  
  private boolean isAbstract() {
    return false;
  }

  /**
   * For example, the qualified name "a.b" and the id "x" give "a.b::x (" followed by Object's
   * class-and-hash text, where the hash comes from the id.
   */
  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString()+") ";
  }
  /**
   * Looks up the metaclass by its fixed qualified name on every call, with no caching.
   */
  public RefObject refMetaObject() {
   return ___repository.selectM2ByName("org.omg.cwm.foundation.TypeMapping.TypeMapping",false);
  }

  /**
   * A cached package is returned unless it is the M1 root, which yields null. Otherwise the
   * package is resolved once from its qualified name through the top-level M1 package and then
   * cached. The result is null when no name is set or the name is the root.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
     ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Without a real enclosing package the repository's M1 top-level package is returned; otherwise
   * the search recurses upward, keeping the immediate package if the parent returns null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    
    if (rp == null)
      return ___repository.getTopLevelPackageM1();

    if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();

    // The equals test compares MOF ids, so the recursion stops if the package shares this object's
    // id. A null answer from the parent keeps the nearer package.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage(); 
      if (rp_ != null)
        rp = rp_;
    }
    
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }
  
  /**
   * A fresh Verifyer is created on each call, and this object is handed to it for checking.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    
    return v.refVerifyConstraints(this,deepVerify);
  }
  public com.sap.ip.mmr.IRepository get___Repository() {
     return ___repository;
  }

   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
   }

   /**
    * Accepts either another repository object or a bare id string, so
    * proxy.equals(proxy.refMofId()) is true; any other argument, including null, leaves otherMofId
    * null and yields false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof javax.jmi.reflect.RefBaseObject) {
          otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      }

      else if (other instanceof String) {
          otherMofId = (String)other;
      }

      return (___mofId.equals(otherMofId));
   }

   public int hashCode() {
      return ___mofId.hashCode();
   }

   public boolean is___Changed() {
      return (___state == StateEnum.STATE_CHANGED);
   }

   public boolean is___New() {
      return (___state == StateEnum.STATE_NEW);
   }

   public com.sap.ip.mmr.StateEnum get___State() {
      return ___state;
   }

   /**
    * StateEnum.changeState derives the new state from the current and the requested one, so the
    * stored value can differ from the argument.
    */
   public void set___State(StateEnum state) {
      ___state = StateEnum.changeState(___state,state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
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

   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Copies identity, repository, naming, package and audit fields; the composite is reset instead
    * of copied, and the instantiator, state and instance list keep their current values.
    */
   public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
      ___mofId                         = o.get___MofId();
      ___repository                    = o.get___Repository();
      ___qualifiedName                 = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage              = o.get___ImmediatePackage();

      ___composite = null; 
   
      ___createdAt         = o.get___CreatedAt();
      ___createdBy         = o.get___CreatedBy();
      ___lastChangedAt     = o.get___LastChangedAt();
      ___lastChangedBy     = o.get___LastChangedBy();
      ___release           = o.get___Release();
      ___deprecated        = o.get___Deprecated();
      
      if (o instanceof org.omg.cwm.foundation.typemapping.TypeMapping){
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
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The root package is stored as null, so refImmediatePackage falls back to the qualified
      // name.
      if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
        ___immediatePackage = null;
      else
        ___immediatePackage = immediatePackage;
   }

  
   /**
    * Walks up the instantiator chain, inserting each ancestor at the front, so the outermost comes
    * first and the direct instantiator last; a chain this→A→B gives [B, A], and no instantiator
    * gives an empty list.
    */
   public List get___ListOfInstantiators() {
   
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while(parent != null) { 
         if (list.size() == 0) {
            list.add(parent);
         }
         else {
            list.add(0,parent); 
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


  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Features that are not ModelElements are ignored; the others are forwarded by name.
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
    if ((feature != null) && (feature instanceof ModelElement))
      refSetValue(((ModelElement)feature).getName(),value);
  }
  
  /**
   * A null name raises InvalidNameException and every other name raises InvalidCallException, so
   * no feature can be set through this proxy.
   */
  public void  refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

      throw new InvalidCallException(featureName,null,"refSetValue()");
  }
  
  /**
   * Features that are not ModelElements give null instead of an exception.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());

    return null;
  }
  
  /**
   * Follows the same rule as refSetValue: null names are rejected as invalid and any other name is
   * an invalid call.
   */
  public Object refGetValue(String featureName) {
      if (featureName == null)
        throw new InvalidNameException(featureName);

      throw new InvalidCallException(featureName,null,"refGetValue");
  }
  
  /**
   * Both overloads return null for every operation and argument list.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
   return null;
  }
  
  public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
   return null;
  }

 /**
  * Null input stays null. The first two positions (name and visibility) pass unchanged even when
  * null, and null in the two boolean positions becomes false. Elements past the fourth are
  * dropped. For example, ["n", v, null, TRUE] becomes ["n", v, FALSE, TRUE].
  */
 private List correctConstructorArgs(List args) {
 
   if (args == null)
    return null;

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

   if (i.hasNext()) {
     list.add(i.next()); 
   }

   if (i.hasNext()) {
     o = i.next();
     if (o == null) {
       list.add(new Boolean(false)); 
     } else {
       list.add(o);
     }
   }

   if (i.hasNext()) {
     o = i.next();
     if (o == null) {
       list.add(new Boolean(false)); 
     } else {
       list.add(o);
     }
   }
   return list;
  }   

   /**
    * Order matters: the guards run first, then creation, then stamping the new object, then local
    * recording, and finally the repository insert.
    */
   public RefObject refCreateInstance(List args) {
      if (isAbstract())
         throw new javax.jmi.reflect.InvalidCallException((javax.jmi.reflect.RefObject)null,null,"Abstract class");

      if (isSingleton() && (___refInstances.size() > 0))
         throw new AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));

      RefObject o = null;

      try {
         // The instantiator receives the normalized list, while the MMRObject fallback gets the
         // caller's original args.
         List list = correctConstructorArgs(args);   
         o = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
              
         if (o == null)
           o = new MMRObject(___repository,args);
      } catch (TypeMismatchException tme) {
          throw tme;
      } catch (Exception e) {
         throw new CreateException("2601",new Object[]{getClass().getName(),e.toString()});
      }
      
      // Builds a description of each argument as " i: [type] = value" for the error. Any non-empty
      // string is cut to at most 30 characters and gets " ... " appended, so "abc" shows as "abc
      // ... ".
      if (o == null) {
         String stra = "";
         if (args != null) {
           int i = 0;
           Iterator iter = args.iterator();
           while(iter.hasNext()) {
             Object arg = iter.next();
             if ((arg != null) && (arg instanceof String))
             {
                 int len = ((String) arg).length();
                 if (len > 30) len = 30;
                  if (len > 0)
                    arg = ((String) arg).substring(0, len) + " ... ";
             }
             stra = stra + " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
             i++;
           }
         }
         throw new CreateException("2601",new Object[]{getClass().getName(),stra});
      }
      
      // The new object inherits this proxy's qualified name and package data and records this
      // proxy as its instantiator, so its instantiator list ends with this proxy.
      if (o instanceof IMMRObject) {
         ((IMMRObject)o).set___Instantiator(this);
         ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
         ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
         ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }
      // The object is recorded locally before the repository insert, which takes a one-element
      // list.
      ___refInstances.add(o);
      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);
      return o; 
   }
   
   /**
    * Gathers instances of the metaclass and all its subtypes. Each type's class proxy is found in
    * the top-level M1 package by its encoded qualified name, and that proxy's refAllOfClass is
    * added. The result is a read-only copy that later creations do not change.
    */
   public Collection refAllOfType() {
       LinkedList l = new LinkedList();
       
       RefPackage root = ___repository.getTopLevelPackageM1();
       
       MofClassImpl mo = (MofClassImpl)refMetaObject(); 
       
       
       Collection col = mo.allSubtypes();
        // The metaclass itself is added so that its own instances are included, not just those of
        // subtypes.
        col.add(mo);
        Iterator iter = col.iterator();
        while(iter.hasNext()) {
          ModelElement ge = (ModelElement)iter.next();
          
          
          RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
          
          Collection c = rc.refAllOfClass();
          if (c != null)
             l.addAll(c);
        }
       return Collections.unmodifiableCollection(l); 
    }
   /**
    * This is a live read-only view, so later creations and deletions show through it.
    */
   public Collection refAllOfClass() {
      return Collections.unmodifiableCollection(___refInstances);
   }

   /**
    * Classifiers are forwarded by simple name; any other argument raises InvalidCallException.
    */
   public RefStruct refCreateStruct(RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
     if (struct instanceof javax.jmi.model.Classifier) {
        return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),params);
     } 
     throw new InvalidCallException(struct,null,"refCreateStruct()");
   }
     
   /**
    * A name with a dot after its first character is treated as already qualified; otherwise this
    * proxy's qualified name is prefixed, so "S" under "p.C" becomes "p.C.S".
    */
   public RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;  
    if (structName.indexOf('.') > 0)
      sn = structName;
    else
      sn = ___qualifiedName + '.' + structName;
   
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * An EnumerationType supplies its own name; any other object supplies the name of its
   * metaobject. Null comes back when the metaobject is missing or is not a ModelElement.
   */
  public RefEnum  refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
       return refGetEnum(((EnumerationType)object).getName(),name);
    } else {
       RefObject mo = object.refMetaObject();
       if (mo != null && (mo instanceof ModelElement)){
         String nameEnum = ((ModelElement)mo).getName();
         return refGetEnum(nameEnum,name);
       }
    }
    return null;
  }

   /**
    * Each call builds a new enum value named qualifiedName.enumName with the given literal and
    * inserts it into the repository before returning it.
    */
   public RefEnum  refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + enumName,name);
       if (impl != null) {
          List l = new LinkedList();
          l.add(impl);
       
          ___repository.insertM1(l);
        }
       return (RefEnum) impl; 
  }

  /**
   * Returns null, meaning this proxy exposes no associations container.
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes from the repository first, then drops the object from the local instance list.
   */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   * Passes the live view of all recorded instances to the repository in one call, and clears the
   * list only after that call returns.
   */
  public void deleteInstances() {
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  
  // ****************************************************************************

  static Class refBaseObjectClass;
  /**
   * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError. The
   * static logging location uses it once and caches the result in refBaseObjectClass.
   */
  static Class class$(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
 }
}
