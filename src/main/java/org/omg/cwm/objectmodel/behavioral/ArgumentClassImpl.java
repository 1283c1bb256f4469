package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ArgumentClassImpl
    implements Serializable,
               com.sap.ip.mmr.m1layer.IMMRObject,
               com.sap.ip.mmr.m1layer.IRefClass,
               ArgumentClass
{


    static final long serialVersionUID = 151013723L;

    /**
     * The RefBaseObject class is loaded once and cached in refBaseObjectClass to name the logging
     * location. If it is missing, class initialization fails with NoClassDefFoundError.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(ArgumentClassImpl.refBaseObjectClass==null ? ArgumentClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : ArgumentClassImpl.refBaseObjectClass);

    // begin of attributes and references of the MofClass

    // attributes inherited from RefObject:

    /**
     *  Id of the object the implementation relates to.
     */
    protected String ___mofId;

    /**
     * State of the instance.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    /**
     *  Version of the generator, that created the implementation class.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Reference to the repository instance.
     */
    protected transient com.sap.ip.mmr.IRepository ___repository;

    /**
     * Reference to the m2 layer.
     */
    protected transient RefObject ___metaObject;

    /**
     * The RefFeatured object, this object is composed to.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * The composite object, this object has been instantiated by.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

    /**
     *  Created_at of the object the implementation relates to.
     */
    protected String ___createdAt;

    /**
     *  Created_by of the object the implementation relates to.
     */
    protected String ___createdBy;

    /**
     *  Last_changed_at of the object the implementation relates to.
     */
    protected String ___lastChangedAt;

    /**
     *  Last_changed_by of the object the implementation relates to.
     */
    protected String ___lastChangedBy;

    /**
     *  Release of the object the implementation relates to.
     */
    protected String ___release;

    /**
     *  Deprecated of the object the implementation relates to.
     */
    protected int ___deprecated;

    /**
     *  Contains all instances of this type.
     */
    protected transient List ___refInstances = new java.util.LinkedList();

    // attributes inherited from ModelElement:

    /**
     *  QualifiedName of the object the implementation relates to.
     */
    protected String ___qualifiedName;

    /**
     *  QualifiedNameImmediatePackage of the object the implementation relates to.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     *  Immediatepackage for this objects. Only created when needed. Should be accessed through
     *  get___ImmediatePackage
     */
    protected transient RefPackage ___immediatePackage = null;

    // end of attributes and references of the class org.omg.cwm.objectmodel.behavioral.Argument.ArgumentClass


    // begin of ctors
    /**
     * Creates a new instance of ArgumentClass.
     */
    public ArgumentClassImpl() {
    }

    /**
     * Creates a new instance of ArgumentClass.
     */
    public ArgumentClassImpl(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
        // Each instance created with a repository gets a new MOF id. The no-argument constructor
        // leaves the id null.
        this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    // begin of methods

      /**
       * Creates an new instance of Argument.
       *
       */
      public Argument createArgument(){
          return (Argument)refCreateInstance(null);
      }

      /**
       * Creates an new instance of Argument. The parameters are:
       * <ul>
       * <li>name - A String representing the name of the ModelElement. The name is
       *            interpreted in the context of the enclosing Namespace.</li>
       * <li>visibility - An instance of VisibilityKind representing the visibility of
       *                  the ModelElement in the context of the enclosing Namespace.
       *                  Note that a value of VisibilityKind.VK_UNSPECIFIED means that
       *                  the effective visibility is determined by the enclosing
       *                  Namespace.</li>
       * <li>value - An Expression representing the value of this Argument.</li>
       * </ul>
       *
       */
      public Argument createArgument(java.lang.String name, VisibilityKind visibility, Expression value){
          // The argument order name, visibility, value is the constructor order the factory
          // expects.
          java.util.ArrayList ___list = new java.util.ArrayList(3);
          ___list.add(name);
          ___list.add(visibility);
          ___list.add(value);
          return (Argument)refCreateInstance(___list);
      }

      private boolean isSingleton(){
          return false;
      }

      private boolean isAbstract(){
          return false;
      }


      public String toString() {
          return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
      }


      /* implementation for RefBaseObject */


  /**
   * Returns the meta object of this class.
   */
  public RefObject refMetaObject(){
            return ___repository.selectM2ByName(new String("org.omg.cwm.objectmodel.Behavioral.Argument"), false);
  }

  /**
   * Returns the package the object is included in.
   */
              public RefPackage refImmediatePackage(){
                  // A cached root package is never returned. It is hidden as null, just as
                  // set___ImmediatePackage never stores it.
                  if(___immediatePackage != null) {
                      // if is M1 Root return null,
                      // else return package
                      if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
                          return null;
                      }
                  } else if (___qualifiedNameImmediatePackage!=null) {
                      // The package is resolved lazily from its qualified name and then cached. If
                      // the name is the root marker, nothing is resolved and the field stays null,
                      // so the method returns null.
                      if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0){
                          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                      }
                  }
                  return ___immediatePackage;
              }

  /**
   * Returns the outermost package of the object .
   */
              public RefPackage refOutermostPackage(){
                  RefPackage rp = this.refImmediatePackage();
                  // Having no enclosing package, or only the M1 root, makes the M1 top-level
                  // package of the repository the outermost package.
                  if (rp==null) return ___repository.getTopLevelPackageM1();
                  if ( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
                      return ___repository.getTopLevelPackageM1();
                  }
                  // Otherwise the lookup climbs through the package's own refOutermostPackage. A
                  // null answer from that call keeps the immediate package as the result.
                  if(rp != null &&  !rp.equals(this)){
                      RefPackage rp_ = rp.refOutermostPackage();
                      if(rp_ != null){
                          rp = rp_;
                      }
                  }
                  return rp;
              }

  /**
   * Returns the mofid of the object .
   */
                public String refMofId(){
                    return ___mofId;
                }

  /**
   * Verifies the constraint.
   */
            public java.util.Collection refVerifyConstraints(boolean verifyAssociations){
                    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
                    return v.refVerifyConstraints(this,verifyAssociations);
            }


      /* implementation for RepositoryM1Object */


  /**
   * Returns the repository the object is included in.
   */
    public IRepository get___Repository(){
      return  ___repository;
    }

  /**
   * Sets the repository the object is included in.
   */
    public void set___Repository(IRepository repository){
      ___repository = repository;
    }


      /* implementation for IMMRObject */

    public boolean equals(Object other) {
        String otherMofId = null;
        if ( other instanceof RefBaseObject ) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String ) {
            otherMofId = (String)other;
        }

        // Identity is the MOF id alone. Any RefBaseObject, or a plain String holding the same id,
        // compares equal. hashCode uses the same id so the two stay consistent. If ___mofId is
        // null, as after the no-argument constructor, this throws NullPointerException.
        return ( this.___mofId.equals(otherMofId));
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

  /**
   * Returns: TRUE if this object has been changed, else FALSE.
   */
  public boolean is___Changed(){
	return ___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  /**
   * Returns: TRUE if this object has been created, else FALSE.
   */
   public boolean is___New(){
	return ___state==com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

		public com.sap.ip.mmr.StateEnum get___State() {
		    return ___state;
		}

		public void set___State(com.sap.ip.mmr.StateEnum state){
		 // The stored state is not simply replaced. StateEnum.changeState decides the result from
		 // the current state and the requested state.
		 ___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
		}

			/**
			 * Returns the generator version that created the implementation class.
			 */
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

			public void set___ImmediateComposite(RefFeatured composite) {
				___composite = composite;
			}


	  /**
	   * Insert the contents of the parameter into this instance.
	   */
	  public void ___copy(final com.sap.ip.mmr.m1layer.IMMRObject o){
		  ___mofId = o.get___MofId();
	      ___repository = o.get___Repository();
	      ___qualifiedName = o.get___QualifiedName();
	      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	      ___immediatePackage = o.get___ImmediatePackage();

  		  // The composite is cleared rather than copied, so the copy starts out detached from the
  		  // source's composite.
  		  ___composite = null;
		  ___createdAt = o.get___CreatedAt();
		  ___createdBy = o.get___CreatedBy();
		  ___lastChangedAt = o.get___LastChangedAt();
		  ___lastChangedBy = o.get___LastChangedBy();
		  ___release = o.get___Release();
		  ___deprecated = o.get___Deprecated();

	 	if(o instanceof Argument){
	}
	}

	public String get___MofId(){
	  return ___mofId;
	}

    public void set___MofId(String mofId ) {
         ___mofId = mofId;
         
    }

	public String get___QualifiedName(){
	  return ___qualifiedName;
	}

    public String get___QualifiedNameImmediatePackage(){
      return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage(){
      return ___immediatePackage;
    }

	public void set___QualifiedName(String qualifiedName ) {
	     ___qualifiedName = qualifiedName;
	}

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage ) {
         ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage){
       // The M1 root package is stored as null, so it is never treated as a real enclosing
       // package.
       if (immediatePackage!=null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
           ___immediatePackage=null;
       } else {
           ___immediatePackage=immediatePackage;
       }
    }

    /**
     * Returns the instances leading to this instance when traveling the instantiator chain up.
     * The topmost instance is in result.get(0), the immediate instantiator is last.
     * If there is no instantiator, result will be an empty list.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent;
        // Each parent is inserted at the front, so the topmost instantiator ends up first and the
        // immediate one last. For example, for the chain this -> A -> B, the result is [B, A].
        for (parent = get___Instantiator(); parent != null ; parent = parent.get___Instantiator() ) {
            if (list.size()==0) {
                list.add(parent);
            } else {
                list.add(0,parent);
            }
        }
        return list;
    }


    /**
     * Gets the instantiator.
     */
    public IMMRObject get___Instantiator() {
        return this.___instantiator;
    }

	/**
    * Sets the instantiator.
	*/
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }


    public boolean throwsConstraintViolations(){
        return true;
    }



      /**
       * Sets the value for the given reference.
       *
       */
      public void refSetValue(RefObject feature, Object value) {
          // Only ModelElement features are resolved, by name. Any other feature, including null,
          // is silently ignored.
          if(feature!= null && feature instanceof ModelElement){
              refSetValue(((ModelElement)feature).getName(),value);
          }
      }

      public void refSetValue(java.lang.String featureName, Object value) {
        if (featureName == null) {
          throw new InvalidNameException(featureName);
        }

        // This class object exposes no settable features. Any name that is not null is rejected.
        throw new InvalidCallException(featureName, null, "refSetValue()");

      }



      /**
       * Gets the value of the given reference.
       *
       */
      public Object refGetValue(RefObject feature) {
          // Features that are not ModelElements yield null instead of an exception.
          if(feature instanceof ModelElement){
              return refGetValue(((ModelElement)feature).getName());
          }
              return null;
      }

      public Object refGetValue(java.lang.String featureName) {
         if (featureName == null) {
           throw new InvalidNameException(featureName);
         }

                // No readable features exist. Any name that is not null is rejected.
                throw new InvalidCallException(featureName, null, "refGetValue");

      }

        /**
       * Operations are not supported; always returns null.
       *
       */
        public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
        throws RefException {
                        return null;
        }

        public Object refInvokeOperation(java.lang.String requestedOperation, List args)
                throws RefException {
                        return null;
        }


        /**
         * Copies at most the first three constructor arguments into a new list.
         */
        private List correctConstructorArgs(List args) {
                // A null list stays null, so createArgument() passes null through to the factory.
                // A longer list is cut to three elements, matching name, visibility and value. For
                // example, [n, v, e, x] becomes [n, v, e]. A shorter list is copied as it is.
                if(args == null) return null;
            java.util.List list = new java.util.LinkedList();
                 Object o = null;
                java.util.Iterator i = args.iterator();
                if(i.hasNext()) {
                    o = i.next();
                    if(o == null) {
                        list.add(null);
                    } else {
                     list.add(o);
                    }
                }
                if(i.hasNext()) {
                 list.add(i.next());
                }
                if(i.hasNext()) {
                 list.add(i.next());
                }
                return list;
        }

      /**
       * Creates an new instance according to the given params.
       */
      public RefObject refCreateInstance(List args){

        // Never taken, because Argument is not abstract.
        if(isAbstract()){
            throw new InvalidCallException(null,null,"Abstract class");
        }

          // Never taken for Argument, because isSingleton always returns false.
          if(isSingleton() && ___refInstances.size()>0){
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
          }

        Object o = null;
        try {
            List list = correctConstructorArgs(args);
            // Only the trimmed copy from correctConstructorArgs goes to the factory. The fallback
            // MMRObject on the next branch receives the caller's original list, so it can see more
            // than three elements.
            o = (RefObject)com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, (RefClass)this, list);
            if (o==null) {
                o = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
            }
        } catch(javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } catch(Exception e) {
          throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{getClass().getName(),e.toString()});
        }

     if(o == null){
         String stra = "";
         if(args != null){
             int len;
           int i = 0;
           // When the factory yields null and the fallback also yields null, this loop builds the
           // error text. Each argument appears as " index: [class] = value". Strings are cut to at
           // most 30 characters and followed by " ... ", so a 50-character name shows its first 30
           // characters. A null argument reaches arg.getClass() and throws NullPointerException,
           // not CreateException.
           for(java.util.Iterator iter = args.iterator(); iter.hasNext(); i++){
             Object arg = iter.next();
             if(arg != null && arg instanceof String){
                 len = ((String)arg).length();
                 if(len>30) len = 30;
                 if(len>0){
                     arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                 }
             }
             stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
           }
         }

       throw new com.sap.ip.mmr.foundation.CreateException("2601",new Object[]{getClass().getName(),stra});
     }
       // The new instance takes over this class object's qualified name and package, and records
       // this object as its instantiator. That chain is what get___ListOfInstantiators walks.
       if ( o instanceof IMMRObject ) {
           ((IMMRObject)o).set___Instantiator(this);
           ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
           ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
           ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
       }
          // The instance is recorded locally before it is inserted into the repository. If
          // insertM1 throws, the instance stays in refAllOfClass without being stored.
          ___refInstances.add(o);
          List l = new java.util.LinkedList();
          l.add(o);
          ___repository.insertM1(l);
          return (RefObject)o;
    }

      /**
       * Gets all the instantiable subtypes of this class and delegates the call to them.
       */
      public java.util.Collection refAllOfType(){
         java.util.LinkedList l = new java.util.LinkedList();
         RefPackage root = ___repository.getTopLevelPackageM1();
         com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
         java.util.Collection col = mo.allSubtypes();
         // This class itself is added alongside its subtypes, so its own instances are included.
         // Each class is looked up under its encoded qualified name in the M1 root.
         col.add(mo);
         for(java.util.Iterator iter = col.iterator(); iter.hasNext();){
         javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
         RefClass rc = ((root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()))));
         java.util.Collection c = rc.refAllOfClass();
         if(c != null){
        	 l.addAll(c);
         }
        }
         return java.util.Collections.unmodifiableCollection(l);
      }

      /**
       * Gets all of instances of this extend.
       */
      public java.util.Collection refAllOfClass(){
    	  // This is a read-only view of the live list. Later creations and deletions show through
    	  // it.
    	  return java.util.Collections.unmodifiableCollection(___refInstances);
      }

      /**
       * Creates a Struct with the elements to name and parameter assigned.
       */
      public RefStruct refCreateStruct(RefObject struct, List params)throws TypeMismatchException{
            if(struct instanceof javax.jmi.model.Classifier){
                  return refCreateStruct(((javax.jmi.model.ModelElement)struct).getName(),params);
            }
              throw new InvalidCallException(struct,null,"refCreateStruct()");
      }

      public RefStruct refCreateStruct(java.lang.String structName, List params)throws TypeMismatchException{
        String sn = structName;
        // A name with a dot after its first character is treated as already qualified. Otherwise
        // it is prefixed with this class's qualified name, for example "Q" plus "S" gives "Q.S". A
        // null structName throws NullPointerException.
        if (structName.indexOf('.')>0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn,params);
      }

      /**
       * Returns the enum.
       */
      public RefEnum refGetEnum(RefObject object, java.lang.String name){
        if(object instanceof EnumerationType){
                    return refGetEnum(((EnumerationType)object).getName(),name);
        }
    // For objects that are not enumeration types, the enum name is taken from the object's meta
    // object. If that is not a ModelElement, the result is null.
    RefObject mo = object.refMetaObject();
    if(mo != null && mo instanceof ModelElement){
            String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum,name);
        }
      return null;
      }


      public RefEnum refGetEnum(java.lang.String enumName, java.lang.String name){
          // Each call builds a new RefEnumImpl and inserts it into the repository. No existing
          // instance is reused.
          com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
          if(impl != null){
                java.util.List l = new java.util.LinkedList();
                l.add(impl);
                ___repository.insertM1(l);
          }
        return impl;
      }

    /**
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

	/**
	 * deletes one instance of this class in the repository
	 */
	public void deleteInstance(RefBaseObject rbo) {
	    java.util.Collection objects = new java.util.ArrayList(1);
	    objects.add(rbo);
	    ___repository.deleteM1(objects);
	    ___refInstances.remove(rbo);
	}

	/**
	 * deletes all instances of this class in the repository
	 */
	public void deleteInstances() {
	         // Deletion goes to the repository first, then the local list is cleared.
	         ___repository.deleteM1(refAllOfClass());
	    ___refInstances.clear();
	}

    static Class refBaseObjectClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
