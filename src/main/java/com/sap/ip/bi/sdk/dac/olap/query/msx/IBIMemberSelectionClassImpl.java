/*
 * Stands for the abstract MemberSelection metamodel class inside an MMR repository, and acts as
 * the factory and registry for that class's instances. It holds an identity (mof id), a lifecycle
 * state, audit attributes and the location of its package. Most reflective calls cast the shared
 * ___repository to an M1 or M2 repository view. That field must be set through the constructor,
 * set___Repository or ___copy before those calls run. Because isAbstract returns true,
 * refCreateInstance always throws, so ___refInstances is only emptied by the delete methods in
 * this code. refAllOfClass, refAllOfType and deleteInstances all read that list.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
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

public class IBIMemberSelectionClassImpl implements java.io.Serializable,IMMRObject, com.sap.ip.mmr.m1layer.IRefClass,IBIMemberSelectionClass{

    static final long serialVersionUID = 1697223222L;

    /**
     * Cache for the RefBaseObject class object, filled lazily by the static initializer of
     * ___location below.
     */
    static Class refBaseObjectClass;

    /**
     * Resolves the logging location from the RefBaseObject class at class-initialization time; if
     * that class cannot be loaded, classForName raises NoClassDefFoundError and this class fails
     * to initialize.
     */
    protected static final Location ___location= com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((refBaseObjectClass==null)?(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);
    
    protected String 						___mofId;
    
    /**
     * Every object starts in STATE_NEW; transient fields like this and the repository are not
     * serialized, so a deserialized object comes back without them and needs set___Repository
     * before repository-backed calls.
     */
    protected transient StateEnum							___state 	= StateEnum.STATE_NEW;
    protected final 	  String	 						___generatorVersion="1.1.1";
    protected transient IRepository  						___repository;

    // references to other objects
    protected transient javax.jmi.reflect.RefObject	 	    	___metaObject;
    protected transient RefFeatured	 	    			       		___composite=null;
    /**
     * Parent in the instantiator chain that get___ListOfInstantiators walks upward.
     */
    protected transient IMMRObject  	   		  				 	___instantiator;

    // attributes
    protected String	 		___createdAt;
    protected String	 		___createdBy;
    protected String	 		___lastChangedAt;
    protected String	 		___lastChangedBy;
    protected String	 		___release;
    protected int		 		___deprecated;
    protected String	    	___qualifiedName;
    /**
     * Name used by refImmediatePackage to resolve ___immediatePackage on demand when no package
     * object is cached.
     */
    protected String            ___qualifiedNameImmediatePackage; 
    /**
     * Cached package object; null means either not resolved yet or the M1 root package, which
     * set___ImmediatePackage stores as null.
     */
    protected transient RefPackage      ___immediatePackage = null;

    /**
     * Instances created through refCreateInstance; refAllOfClass exposes it, and deleteInstance
     * and deleteInstances shrink it.
     */
    protected transient List           ___refInstances = new java.util.LinkedList();

    /**
     * Leaves ___mofId null, so equals and hashCode fail until a mof id arrives via set___MofId or
     * ___copy.
     */
    public IBIMemberSelectionClassImpl() {
    }

    public IBIMemberSelectionClassImpl(IRepository repository) {
        ___repository = repository;
        // Each object built with a repository gets a freshly generated mof id, which equals and
        // hashCode rely on.
        ___mofId = Repository.createMofId();
    }
  
    /**
     * Fixed flags consulted only by refCreateInstance: no singleton limit, and creation is refused
     * as abstract.
     */
    private boolean isSingleton() { return false; }

    private boolean isAbstract() { return true; }
    
    	
	public String toString(){
	 // Produces for example "a.b::ID1 (Impl@1f) ", that is qualified name, mof id and the default
	 // Object text.
	 return new StringBuffer().append(___qualifiedName).append("::").append(___mofId)
									.append(" (").append(super.toString()).append(") ").toString();
	}
	
    /**
     * Returns the meta definition of this class.
     * @return A RefObject that represents the meta definition of this class
     */
    public RefObject refMetaObject() {
        // Looks up the M2 definition by a fixed qualified name, so it requires the repository to
        // implement IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSelection", false);
    }


   /**
     * This method returns the package to which this refBaseObject belongs to. If the immediate package is the M1 root package
     * or none is known, it returns null.
     * @return A RefPackage
     */

    public RefPackage refImmediatePackage() {
      if  (___immediatePackage != null) {
	  		// A cached root package is reported as null, matching the contract that the M1 root is
	  		// not exposed.
	  		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
      	   		return null;
	  		}
	  }
      else {
          // Resolution only happens when a non-root package name is known; the resolved package is
          // cached for later calls.
          if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) { // no reference set yet
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
          }
      }    
      return ___immediatePackage;
   	}

    /**
     * This method returns the package to which this object belongs to, with the outermost span.
     * @return A RefPackage
     */
	public RefPackage refOutermostPackage() {
		// Climbs the package chain: with no immediate package this object itself is returned as
		// the outermost package.
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			return (RefPackage) this;
		}
	  	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
        	return (RefPackage) this;
    	} 
		// Asks the immediate package for its own outermost package and keeps the immediate one
		// when that answer is null.
		if ((rp != null) && (!rp.equals(this))) {
			RefPackage rpOM = rp.refOutermostPackage();
			if (rpOM != null) {
				rp = rpOM;
			}
		}
        return rp;
	}

    /**
     *
     * This method returns this RefObject's ID.
     * @return String that represents the ID
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     *
     * This method verifies the constraints of this object.
     * @param deepVerify whether the verification is done in depth
     * @return the collection of constraint violations
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();

        // Constraint checking is fully delegated to a new Verifyer; this class adds no constraints
        // of its own.
        return v.refVerifyConstraints(this, deepVerify);
    }


    // ************** Methods from IMMRObject **************************************** 

    public IRepository get___Repository(){ 
        return ___repository; 
    }
 
    public void set___Repository(IRepository repository){ 
        ___repository = repository; 
    }

    // ***************************************************************************************************


    public boolean equals(Object other){
      // Equality is by mof id only; a plain String is compared as a mof id, so equals("ID1") is
      // true for an object whose mof id is "ID1", and any other argument type compares against
      // null and yields false.
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String) other;
      }
      return (___mofId.equals(otherMofId));
    }

    public int hashCode(){
      // Consistent with equals because both use only ___mofId.
      return ___mofId.hashCode();
    }
    
    // IMMRObject Interface methods
    
     public boolean is___Changed(){ return (___state == StateEnum.STATE_CHANGED ? true : false); }
     public boolean is___New(){ return (___state == StateEnum.STATE_NEW ? true : false); }
     
     public StateEnum get___State(){ 
         return ___state; 
     }
 
     public void set___State(StateEnum state){ 
         // The requested state goes through StateEnum.changeState, so the stored state follows its
         // transition rules rather than simply taking the argument.
         ___state = StateEnum.changeState(___state, state); // change state according to StateEnum transitions !!!
     }
     
     public String get___GeneratorVersion(){ 
         return ___generatorVersion; 
     }

     public void set___CreatedAt(String createdAt){ 
         ___createdAt=createdAt; 
     }

     public String get___CreatedAt(){ 
         return ___createdAt; 
     }

     public void set___CreatedBy(String createdBy){ 
         ___createdBy=createdBy; 
     }

     public String get___CreatedBy(){ 
         return ___createdBy; 
     }

     public void set___LastChangedAt(String lastChangedAt){ 
         ___lastChangedAt=lastChangedAt; 
     }

     public String get___LastChangedAt(){ 
         return ___lastChangedAt; 
     }

     public void set___LastChangedBy(String lastChangedBy){ 
         ___lastChangedBy=lastChangedBy; 
     }

     public String get___LastChangedBy(){ 
         return ___lastChangedBy; 
     }

     public void set___Release(String release){ 
         ___release=release; 
     }

     public String get___Release(){ 
         return ___release; 
     }

     public void set___Deprecated(int deprecated){ 
         ___deprecated=deprecated; 
     }

     public int get___Deprecated(){ 
         return ___deprecated; 
     }
     
     
     public void set___ImmediateComposite(RefFeatured feature){ 
         ___composite=feature;
     }

     /**
      * sets the values from source into this object.
      */
     public void ___copy(IMMRObject source) {
         // Takes over identity, repository, naming, package and audit data; state, instantiator
         // and created instances are not copied.
         ___mofId = source.get___MofId();
         ___repository = source.get___Repository();
         ___qualifiedName = source.get___QualifiedName();
         ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
         ___immediatePackage = source.get___ImmediatePackage();

         // The composite link is dropped rather than copied from the source.
         ___composite=null; 
         
         ___createdAt=source.get___CreatedAt();
         ___createdBy=source.get___CreatedBy();
         ___lastChangedAt=source.get___LastChangedAt();
         ___lastChangedBy=source.get___LastChangedBy();
         ___release=source.get___Release();
         ___deprecated=source.get___Deprecated();
         if(source instanceof IBIMemberSelection) {
         }
     }

     public String get___MofId(){ 
         return ___mofId; 
     }

     public void set___MofId(String mofId){ 
         ___mofId = mofId; 
     }

     public String get___QualifiedName(){ 
         return ___qualifiedName; 
     }

     public String get___QualifiedNameImmediatePackage() { 
         return ___qualifiedNameImmediatePackage; 
     }
     
     public RefPackage get___ImmediatePackage() {
       return ___immediatePackage;
     }

     public void set___QualifiedName(String qualifiedName){ 
      ___qualifiedName = qualifiedName; 
     }

     public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { 
         ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; 
     }
    
     public void set___ImmediatePackage(RefPackage immediatePackage) {
     	// A non-null package must be an IMMRObject; the M1 root is normalized to null so it is
     	// never cached as a real package.
     	if (immediatePackage!=null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
     		//	m1 root
      		___immediatePackage = null;
     	}
     	else {
       		___immediatePackage = immediatePackage; 
     	}
     }
     
    public java.util.List get___ListOfInstantiators () {
        // Collects the ancestors above this object, not including it, ordered from the topmost
        // down: for a chain this to A to B the loop adds A, then inserts B in front, giving [B,
        // A].
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while (parent!=null) {
            if (list.size()==0) {
              list.add(parent);
            }
            else {
              list.add(0, parent);    
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject)
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    public boolean throwsConstraintViolations(){
       // Signals that this class never reports constraint violations by throwing.
       return false;
    }
    
    // ****************************************** Methods from RefBaseObject ***************************************************


    public void refSetValue(RefObject feature, Object value) throws IllegalArgumentException{
       // The feature is resolved to its name; a feature that is not a ModelElement is ignored
       // without error.
       if (feature != null && feature instanceof ModelElement) {
          this.refSetValue(((ModelElement) feature).getName(), value);
       }
    }

    /**
     * A class proxy has no settable features: a null name gives InvalidNameException and any other
     * name gives InvalidCallException.
     */
    public void refSetValue(String featureName, Object value) throws IllegalArgumentException{
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
       throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    public Object refGetValue(RefObject feature) throws IllegalArgumentException{
       // A feature that is not a ModelElement yields null instead of an exception.
       if (feature instanceof ModelElement) {
          return this.refGetValue(((ModelElement) feature).getName());
       } else {
          return null;
       }
    }

    public Object refGetValue(String featureName) throws IllegalArgumentException{
        // As with refSetValue, no feature can be read: null names and real names both end in an
        // exception.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException, IllegalArgumentException{
        return null; // no operation for classes
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException, IllegalArgumentException{
        return null; // no operation for classes
    }

    /**
     * Corrects the create arguments before they are passed to the instantiator: a null value given for the fourth
     * (Boolean) argument is replaced by false; all other arguments are taken as they are.
     * 
     * @param args             List of create arguments
     * @return List of modified create arguments
     */
    private java.util.List correctConstructorArgs( List args) {
       // A null argument list stays null rather than becoming an empty list.
       if (args == null) {
         return null;
       }
       // Copies at most five arguments in order, so [a, b, c, null, e, f] becomes [a, b, c, false,
       // e] and the sixth argument is dropped.
       List list = new LinkedList();
       Object value=null;
       Iterator iterator = args.iterator();
       if (iterator.hasNext()) {
         list.add(iterator.next());
       }
	      if (iterator.hasNext()) {
	        list.add(iterator.next());
	      }
       if (iterator.hasNext()) {
         list.add(iterator.next());
       }
       if (iterator.hasNext()) {
         value = iterator.next();
         if (value==null) {
           list.add(new Boolean(false));
         }
         else {
           list.add(value);  // element of type Boolean is given
         }
       }
       if (iterator.hasNext()) {
         list.add(iterator.next());
       }
       return list;
    }

    public RefObject refCreateInstance(java.util.List args) {
      // Always taken because isAbstract returns true, so every call ends here with
      // InvalidCallException.
      if (isAbstract()) {
        throw new InvalidCallException(null, null, "Abstract class");
      }
      // Would enforce a single instance by reporting the first one already created.
      if (isSingleton() && ___refInstances.size()>0) {
        throw new AlreadyExistsException ((RefObject) ___refInstances.get(0));
      }
      RefObject o = null;
      Object instance = null;
      try {
         List list = correctConstructorArgs(args);
         // When the instantiator returns null, a generic MMRObject is built from the original,
         // uncorrected arguments.
         instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
         if (instance ==null) {
           instance = new MMRObject(___repository, args);
         }
      }
      catch (TypeMismatchException tme ) {
        // Type mismatches keep their own exception; any other failure, including a bad cast of the
        // created object, becomes CreateException "2601" naming this class.
        throw tme;
      }
      catch (Exception e) {
        throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()});
      }

      if (instance ==null) {
        // Builds a diagnostic text like " 0: [java.lang.String] = abc"; non-empty strings are cut
        // to at most 30 characters and followed by " ... ".
        String argsText = "";
        if (args!=null) {
          int index = 0;
          Object arg;
          for ( Iterator iter = args.iterator(); iter.hasNext(); ) {
            arg = iter.next();
            if (arg!=null && arg instanceof String) {
              int len = ((String) arg).length();
              if (len>30) {
                len=30;
              }
              if (len>0) {
                arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
              }
            }
            argsText = new StringBuffer().append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName())
                          .append("] = ").append(arg).toString();
            index++;
          }
        }
        throw new CreateException("2601", new Object[] { this.getClass().getName(), argsText});
      }
 
      // link the new instance to this reflect class and its package
      if (instance instanceof IMMRObject) {
        ((IMMRObject) instance).set___Instantiator(this);
        ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
        ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
      }
      // Registration happens in two places: the local instance list first, then the M1 repository
      // as a one-element insert.
      o = (RefObject) instance;
      ___refInstances.add(o);

      //register new MMR instance at M1-Layer:
      java.util.List l = new java.util.LinkedList();
      l.add(instance);
      ((IRepositoryM1)___repository).insertM1(l) ;
      return o;
   }


   public Collection refAllOfType() {
    java.util.LinkedList l = new java.util.LinkedList();
    // Gathers instances of this class and all its subtypes by mapping each meta class to its
    // RefClass under the top-level M1 package.
    RefPackage  root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    // The meta object itself is added to the collection returned by allSubtypes so its own direct
    // instances are included.
    col.add(mo);
    Iterator iter = col.iterator();
    while (iter.hasNext()){
        ModelElement ge = (ModelElement) iter.next();
        RefClass rc = root.refClass (Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        // Each RefClass contributes only its direct instances; a null result is skipped.
        Collection c = rc.refAllOfClass();
        if (c!=null) {
           l.addAll(c);
        }
    }
    // The merged list is returned as a read-only view.
    return java.util.Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // Read-only view backed by the live list, so later creations and deletions show through
        // it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException, IllegalArgumentException {
      // Only Classifier metadata can name a struct; anything else gives InvalidCallException.
      if (struct instanceof Classifier) {
        return refCreateStruct(((Classifier) struct).getName(), params);
      }
      else {
         throw new InvalidCallException(struct, null, "refCreateStruct()");
      }
    }

    public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException, IllegalArgumentException {
      String sn;
      // A name with a dot after its first character counts as qualified; otherwise it is prefixed,
      // so "Range" under qualified name "a.b" becomes "a.b.Range".
      if (structName.indexOf('.') > 0) {
          sn = structName;
      } else {
        sn =new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
      }
      return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
    }

   public RefEnum refGetEnum(RefObject object, String name) {
      // The enum is identified either by an EnumerationType's own name or by the name of the given
      // object's meta object.
      if (object instanceof EnumerationType) {
         return refGetEnum(((EnumerationType) object).getName(), name);
      }
      else {
        RefObject mo = ((RefBaseObject) object).refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
          String nameEnum = ((ModelElement) mo).getName();
          return refGetEnum(nameEnum, name);
        }
      }
      // Objects whose meta object is missing or not a ModelElement yield no enum.
      return null;
   }

   public RefEnum refGetEnum(String enumName, String name) {
      // The enum is qualified by this class's name, for example "a.b.Sign", and every call
      // registers a new RefEnumImpl in the M1 repository.
      RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName)
                                     .toString(), name);
      // registration at M1 repository
      if (impl != null) {
        java.util.List l = new java.util.LinkedList();
        l.add(impl);
        ((IRepositoryM1)___repository).insertM1(l);
      }
      return impl;
   }
   
   public AssociationsContainer get___AssociationsContainer() {
       // This class proxy carries no associations.
       return null;
   }


    // internal
    
   public void deleteInstance(RefBaseObject rbo) {
      // Deletes from the repository before forgetting the object locally; an object not in the
      // list is still passed to deleteM1.
      java.util.Collection objects = new java.util.ArrayList(1);
      objects.add(rbo);
      ((IRepositoryM1) ___repository).deleteM1(objects);
      ___refInstances.remove(rbo);
   }

   // deletes all instances of this class from the repository and forgets them
    public void deleteInstances() {
        ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());
        // deleteM1 receives a read-only view of the live list, so the list is cleared only after
        // the repository call has returned.
        ___refInstances.clear();
    }

    static Class classForName(String className) {
        try {
            // Turns the checked lookup failure into an Error so it can be raised from the static
            // field initializer.
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

  }
