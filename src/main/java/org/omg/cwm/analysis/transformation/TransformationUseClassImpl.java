package org.omg.cwm.analysis.transformation;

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

public class TransformationUseClassImpl implements Serializable, org.omg.cwm.analysis.transformation.TransformationUseClass, IMMRObject, IRefClass {

  //##########################
  //# IMMRObject
  //##########################

	/**
	 * Constructor, sets repository reference.
	 * @param repository reference to repository.
	 */
	public TransformationUseClassImpl(final IRepository repository) {
		___repository = repository;
		// Each proxy gets a fresh mof id, and equality and hashing depend on it.
		___mofId = Repository.createMofId();
	}


    /**
     * This constructor leaves the repository and mof id null. They must be set before equals,
     * hashCode or creation calls are used.
     */
    public TransformationUseClassImpl() { 
         //do nothing 
        
	}


	/**
	 * Creates a instance.
	 */
	 public org.omg.cwm.analysis.transformation.TransformationUse createTransformationUse()  {
		return (TransformationUse) refCreateInstance(null);
	}

	/**
	 * Creates a instance.
	 */
	 public org.omg.cwm.analysis.transformation.TransformationUse createTransformationUse(final String name,final org.omg.cwm.objectmodel.core.VisibilityKind visibility,final String kind,final String type)  {
		final List ___list = new java.util.ArrayList(4);
		___list.add(name);
		___list.add(visibility);
		___list.add(kind);
		___list.add(type);
		return (TransformationUse) refCreateInstance(___list);
	}



		/**
		 * Returns true if this class is a singleton class.
		 * @return always returns false.
		 */
		 private boolean isSingleton() {
			return false;
		}

		/**
		 * Returns true if this class is a abstract class.
		 * @return always returns false.
		 */
		 private boolean isAbstract() {
			return false;
		}

		public String toString() {
			return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
		}



	/**
	 * Returns the current ModelElement.
	 */


	  public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationUse", false);
	 }

	/**
	 * Gets the parent package.
	 */



    public RefPackage refImmediatePackage() {
        // The dangling else binds to the inner if, so the later else-if runs only when no package
        // is cached yet. A cached package named MOF_PACKAGE_M1_ROOT makes this return null.
        if( this.___immediatePackage != null )
          if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()) )
            return null;
        else
          ;
        else if( this.___qualifiedNameImmediatePackage!=null &&
		            this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		return  ___immediatePackage;
	}

	/**
	 * Returns the root package of this package.
	 */

    public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
	  // With no immediate package, the M1 top-level package of the repository is returned.
	  if(rp == null)
        return  ___repository.getTopLevelPackageM1();
        // When the parent package is the M1 root, the M1 top-level package is returned as well.
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ){      
          return  ___repository.getTopLevelPackageM1();
        }else
          if( rp!=null && !rp.equals( this ) ) {
            RefPackage rp_ = rp.refOutermostPackage();
            if( rp_ != null )
              rp = rp_;
        }
		return rp;
	}



    public String refMofId() {
		return ___mofId;
	}

	/**
	 * This operation validates the object.
	 * @param deepVerify if true all associations will be verified. If false only the operation checkIfUpperBoundIsExeeded will called on the instance.
	 * @return a collection of ConstraintViolation's.
	 */
	public Collection refVerifyConstraints(final boolean deepVerify) {
		final Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}




    
  	       /**
			 * The repository which has instantiated this instance.
			 */
		    protected transient IRepository  ___repository;


		   /**
			 * Returns the repository.
			 * @return the repository 
			 */
			public IRepository get___Repository() {
				return ___repository;
			}

		   /**
			 * Sets the repository.
			 * @param repository the repository to set
			 */
			public void set___Repository(final IRepository repository) {
				___repository = repository;
			}





		   /**
			 * Generator version information.
			 */   
		    protected final String ___generatorVersion = "1.1.1";






		   /**
			 * Returns the generator version of this implementation.
			 * @return generatorVersion  the version of the implementation
			 */    
			public String get___GeneratorVersion() {
				return ___generatorVersion;
			}


		   /**
			 * state is one of the state values defined in the interface State.
			 */
		    protected transient StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;





		   /**
			 * Returns the actual state.
			 * @return the actual state of this object, one of the valid state values of State
			 */
			public StateEnum get___State() {
				return ___state;
			}


		   /**
			 * Sets the actual state of this object, only state changes to the right side of the diagramm are allowed.
			 * @param state to set
			 */
			public void set___State(final StateEnum state) {
				// StateEnum.changeState decides the resulting state, so the value passed in is not
				// necessarily stored.
				___state=StateEnum.changeState(___state,state);
			}



	       /**
			 * Status information.
			 */
			public boolean is___New() {
				return ___state == StateEnum.STATE_NEW;
			}



	       /**
			 * Status information.
			 */
		    public boolean is___Changed() {
				return ___state == StateEnum.STATE_CHANGED;
			}



	       /**
			 * Compares the mof ids; other may be a RefBaseObject or a mof id string.
			 * @param other object to compare with
			 * @return true if the mof ids are equal
			 */
			 public boolean equals(final Object other) {
				// A RefBaseObject is compared by its mof id, and a String is treated as a mof id
				// itself. Anything else, including null, compares against null and gives false.
				// This requires ___mofId to be non-null, which the no-argument constructor does
				// not ensure.
				String otherMofId = null;
				if (other instanceof RefBaseObject) {
					otherMofId = ((RefBaseObject) other).refMofId();
				} else if (other instanceof String) {
					otherMofId = (String) other;
				}
				return ___mofId.equals(otherMofId);
			}


	       /**
			 * Returns the hashcode for this object, which is the hashcode of its mofId.
			 * @return hash code
			 */
			 public int hashCode() {
				// This is consistent with equals, which also depends only on the mof id. Objects
				// created through the no-argument constructor throw here until a mof id is set.
				return ___mofId.hashCode();
			}


	       /**
			 * The date on which these instances has been created.
			 */
			protected String ___createdAt;

		   /**
			 * Sets the creation date.
			 * @param createdAt date as string
			 */
			public void set___CreatedAt(final String createdAt) {
				___createdAt = createdAt;
			}

		   /**
			 * Returns the creation date as string.
			 * @return creation date as string
			 */
			public String get___CreatedAt() {
				return ___createdAt;
			}



	       /**
			 * The user which has created these instances.
			 */
			protected String ___createdBy;

		   /**
			 * Sets the information.
			 * @param createdBy who created this instance
			 */
			public void set___CreatedBy(final String createdBy) {
				___createdBy = createdBy;
			}

		   /**
			 * Returns the information.
			 * @return who has created this instance
			 */
			public String get___CreatedBy() {
				return ___createdBy;
			}



	       /**
			 * The date on which these instances has been changed for the last time.
			 */
			protected String ___lastChangedAt;

		   /**
			 * Sets the date on which this instance has been changed for the last time.
			 * @param lastChangedAt date on which this instance has been changed for the last time
			 */
			public void set___LastChangedAt(final String lastChangedAt) {
				___lastChangedAt = lastChangedAt;
			}

		   /**
			 * Returns the date on which this instance has been changed for the last time.
			 * @return the date on which this instance has been changed for the last time
			 */
			public String get___LastChangedAt() {
				return ___lastChangedAt;
			}




	       /**
			 * The user which changed these instances for the last time.
			 */
			protected String ___lastChangedBy;

		   /**
			 * Sets the information.
			 * @param lastChangedBy who changed this instance for the last time
			 */
			public void set___LastChangedBy(final String lastChangedBy) {
				___lastChangedBy = lastChangedBy;
			}

		   /**
			 * Returns the information. 
			 * @return who has changend this instance for the last time
			 */
			public String get___LastChangedBy() {
				return ___lastChangedBy;
			}


	       /**
			 * The release information.
			 */
			protected String ___release;

		   /**
			 * Sets the release number.
			 * @param release the release number
			 */
			public void set___Release(final String release) {
				___release = release;
			}

		   /**
			 * Returns the release number.
			 * @return the release number
			 */
			public String get___Release() {
				return ___release;
			}




	       /**
			 * The deprecated flag.
			 */
			protected int ___deprecated;





		   /**
			 * Sets the deprecated flag.
			 * @param deprecated the flag to set
			 */
			public void set___Deprecated(final int deprecated) {
				___deprecated = deprecated;
			}




		   /**
			 * Returns the deprecated flag.
			 * @return the deprecated flag
			 */
			public int get___Deprecated() {
				return ___deprecated;
			}



		   /**
			 * @see IMMRObject
			 */
			public void set___ImmediateComposite (final RefFeatured feature) {
				___composite = feature;
			}




		   /**
			 * Sets the attribute values the new element with given values from given element. It must be of the same type.
			 * @param o of the same type with the same id, and so on
			 */
			public void ___copy(final IMMRObject o) {
	            ___mofId                          =    o.get___MofId();
	            ___repository                     =    o.get___Repository();
	            ___qualifiedName                  =    o.get___QualifiedName();
	            ___qualifiedNameImmediatePackage  =    o.get___QualifiedNameImmediatePackage();
	            ___immediatePackage               =    o.get___ImmediatePackage();
	            // The composite is reset rather than copied, so a copy starts detached from any
	            // owner.
	            ___composite                      =    null;
	            ___createdAt                      =    o.get___CreatedAt();
	            ___createdBy                      =    o.get___CreatedBy();
	            ___lastChangedAt                  =    o.get___LastChangedAt();
	            ___lastChangedBy                  =    o.get___LastChangedBy();
	            ___release                        =    o.get___Release();
	            ___deprecated                     =    o.get___Deprecated();
				// This type check has an empty body, so no class-specific attributes are copied.
				if (o instanceof TransformationUse) {
				}
			}


		   /**
			 * Mof id of the current element.
			 */
	 	    protected String ___mofId;


		   /**
			 * Returns the mof id of the current element.
			 * @return mof id 
			 * @see RefBaseObject
			 */
			public String get___MofId() {
				return ___mofId;
			}

		   /**
			 * Sets the mof id.
			 * @param mofId to set
			 */
			public void set___MofId(final String mofId) {
				___mofId = mofId;
			}





		   /**
			 * Fully qualified package(name(s)) and name.
			 */   
			protected String ___qualifiedName;



		   /**
			 * Package(name(s)) of immediate package.
			 */
            protected String ___qualifiedNameImmediatePackage;




		   /**
			 * The immediate package. 
			 */
			protected transient RefPackage ___immediatePackage = null;


		   /**
			 * Returns the qualified name.
			 * @return ___qualifiedName - fully qualified package(name(s)) and name.
			 * @see RefBaseObject
			 */
			public String get___QualifiedName() {
				return ___qualifiedName;
			}


		   /**
			 * Returns the name of the immediate package or name of the class if no immediate package is present.
			 * @return ___qualifiedNameImmediatePackage   name of the immediate package or name of the class if no immediate package is present.
			 */
			public String get___QualifiedNameImmediatePackage() {
				return ___qualifiedNameImmediatePackage;
			}


		   /**
			 * Returns the immediate package this the class belongs to.
			 * @return the immediate package 
			 */
			public RefPackage get___ImmediatePackage() {
				return ___immediatePackage;
			}

		   /**
			 * Sets the qualified name.
			 * @param qualifiedName to set
			 */
			public void set___QualifiedName(final String qualifiedName) {
				___qualifiedName = qualifiedName;
			}

            public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
                ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
            }


		   /**
			 * Sets the immediate package.
			 * @param immediatePackage the immediate package to set
			 */
			public void set___ImmediatePackage(final RefPackage immediatePackage) {
                // The M1 root package is stored as null, so it never appears as an immediate
                // package. The cast assumes the package also implements IMMRObject.
                if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) 
                	  ___immediatePackage = null;
                else
                	___immediatePackage = immediatePackage;
			}




		   /**
			 * Returns all instantiators of this element.
			 * @return a list of references to the parent objects of this element
			 */
			public List get___ListOfInstantiators() {
				final List list = new java.util.ArrayList(1);
				IMMRObject parent = get___Instantiator();
				// The walk goes from this class up through its instantiators and inserts each one
				// at the front. The resulting list runs from the outermost instantiator down to
				// the direct one. A cycle in the chain would loop forever.
				while (parent != null) {
					if (list.size() == 0) {
						list.add(parent);
					}else {
						list.add(0, parent);
					}
					parent = parent.get___Instantiator();
				}
				return list;
			}


		   /**
			 * @see IMMRObject
			 */
			public IMMRObject get___Instantiator() {
				return ___instantiator;
			}


		   /**
			 * @see IMMRObject
			 */
			public void set___Instantiator(final IMMRObject instantiator) {
				___instantiator=instantiator;
			}


		   /**
			 * Immediate composite (parent).
			 */
			protected transient RefFeatured ___composite = null;

		   /**
			 * Instantiator (parent).
			 */
			protected transient IMMRObject ___instantiator;

			/**
			 * Flag, which determines whether an instance creation has part/whole assignments which can result in constraint violations. If this flag is set to true then a refVerifyConstraints() onn the repository level should be done, if odd then we can leave out this check.
			 * @return true, if constraint violation can occur otherwise false
			 */
			public boolean throwsConstraintViolations() {
			    return true;
			}

            
		   static final long serialVersionUID = 1448895418L;





  //##########################
  //# IRefObject
  //##########################

		   /**
			 * This method will set the specified attribute to the passed value.
			 * This method is not allowed in this implementation, which is for instances.
			 * If you want to set a value you have to use for example setNewName(String s).
			 * @param feature the MofClass or ModelElement which represents the attribute.
			 * @param value the value to set.
			 */
		    public void refSetValue(final RefObject feature, final Object value) {
				// A feature that is not a ModelElement is silently ignored. A ModelElement is
				// passed on by name, which always throws.
				if (feature != null) {
					if (feature instanceof ModelElement) {
						refSetValue(((ModelElement) feature).getName(), value);
					}
				}
			}

		   /**
			 * This method will set the specified attribute to the passed value.
			 * This method is not possible in this implementation, which is for instances.
			 * If you want to set a value you have to use for example setNewName(String s).
			 * @param attributeName the name of the attribute.
			 * @param value the value to set.
			 */
		   public void refSetValue(final String attributeName, final Object value) {
				if (attributeName == null) {
					throw new InvalidNameException(attributeName);
				}
				// Setting attributes by name is rejected on the class proxy. A null name gets
				// InvalidNameException instead.
				throw new InvalidCallException(attributeName, null, "refSetValue()");
			}

		   /**
			 * Will return the value of the specified attribute.
			 * This method is not possible in this implementation, which is for instances.
			 * If you want to get a value you have to use for example getNewName().
			 * @param feature the MofClass or ModelElement which represents the attribute.
			 * @return Object containing the value of the attribute or null.
			 */
			public Object refGetValue(final RefObject feature) {
				// A non-ModelElement feature, including null, yields null instead of an exception.
				if (feature instanceof ModelElement) {
					return refGetValue(((ModelElement) feature).getName());
				}
				return null;
			}

		   /**
			 * Will return the value of the specified attribute.
			 * This method is not possible in this implementation, which is for instances.
			 * If you want to get a value you have to use for example getNewName().
			 * @param attributeName the name of the attribute.
			 * @return Object containing the value of the attribute or null.
			 */
			public Object refGetValue(final String attributeName) {
				if (attributeName == null) {
					throw new InvalidNameException(attributeName);
				}
				throw new InvalidCallException(attributeName, null, "refGetValue");
			}




		   /**
			 * Operations are not supported by this implementation.
			 * @param requestedOperation the Operation.
			 * @param params :List  the list of parameters for the operation.
			 * @return always null.
			 * @exception RefException 
			 */
			public Object refInvokeOperation(final RefObject requestedOperation, final List params) throws RefException {
	           return null;
		   }



		   /**
			 * Operations are not supported by this implementation.
			 * @param requestedOperation the name of the Operation.
			 * @param params :List  the list of parameters for the operation.
			 * @return always null.
			 * @exception RefException 
			 */
			public Object refInvokeOperation(final String requestedOperation, final List params) throws RefException {
	           return null;
		   }

		
		/**
		 * This method corrects incoming params if only one param is 
		 * of type null. Incoming params is instantiated as object-Array 
		 * {null} and the params can not correctly identified (can be 
		 * an array with null-element).
		 * 
		 *  The implementation assume is there is no valid 
		 * constructor with a parameter number greater than four.
		 * So a list with ONE element will remain as before.   
		 * 
		 * @param args the constructor arguments
		 * @return a copy of at most the first four arguments, or null if args is null
		 */
		private List correctConstructorArgs(final List args) {

			if (null == args) {
				return null;
			}

			final List list = new LinkedList();

			Object o = null;

			final Iterator i = args.iterator();

			// Only the first four arguments are kept, in their original order. An empty list gives
			// an empty list, not null.
			if (i.hasNext()) {
				o = i.next();
				if (null == o) {
					list.add(null);
				} else {
					list.add(o);
				}
			}

			if (i.hasNext()) {
				list.add(i.next());
			}
			if (i.hasNext()) {
				list.add(i.next());
			}
			if (i.hasNext()) {
				list.add(i.next());
			}

			return list;

		}



		   /**
			 * This method will create an instance of this Class.
			 * The returned object is of the type IRefObject.
			 * If the passed parameters are not supported by the instance an TypeMismatchException is thrown.
			 * @param params the parameters are getting from the instantiation time from the parent.
			 * @return RefObject the created instance of this class.
			 * @exception CreateException on the instanciation
			 */
		   public RefObject refCreateInstance(List params) {
				if (this.isAbstract()) {
					throw new InvalidCallException(null, null, "Abstract class");
				}

				// This check only matters if isSingleton returns true, but it is still evaluated
				// before any instantiation.
				if (this.isSingleton() && ___refInstances.size() > 0) {
					throw new AlreadyExistsException((RefObject)___refInstances.get(0));
				}


		        
				RefObject o = null;
				try {
                    
					// The instantiator receives at most the first four arguments. A null params
					// list stays null, and the no-argument create method relies on that.
					List l = 	correctConstructorArgs(params);
					
					o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(this.___repository,this,l);
					if (o == null) {
						// This fallback gets the original params, not the trimmed list.
						o = new MMRObject(this.___repository, params);
					}

				}
				catch (TypeMismatchException e) {
					throw e;
				}
				catch (Exception e) {
			  	    throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
				}
				// This is reached only if the MMRObject fallback also produced null. The message
				// then lists each argument by index, type and value.
				if (o == null) {
					String stra="";
					if(params!=null){
						int i=0;
						final Iterator iter=params.iterator();
						while(iter.hasNext()){
							Object arg=iter.next();
							if(arg!=null && arg instanceof String){
								int len=((String)arg).length();
								// A String argument longer than zero is cut to its first 30
								// characters and marked with " ... ". For example, a 50-character
								// name shows its first 30 characters. A null argument fails at
								// getClass().
								if(len>30) len=30;
								if(len>0) arg = ((String)arg).substring(0,len)+" ... ";
							}
							stra=stra+" "+i+": ["+ arg.getClass().getName()+"] = "+arg;
							i++;
						}
					}
			        throw new CreateException("2601",new Object[]{this.getClass().getName(),stra});
				}
		
				// The new object inherits this class's naming and package context. The
				// instantiator link is what get___ListOfInstantiators follows.
				if (o instanceof IMMRObject) {
					((IMMRObject) o).set___Instantiator(this);
					((IMMRObject) o).set___QualifiedName(get___QualifiedName());
					((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
					((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
				}
				(this.___refInstances).add(o);
				final List l = new LinkedList();
				l.add(o);
				___repository.insertM1(l);
				return o;
			}


     	   /**
         * This method returns all instances of all subtypes of type type conrete/abstract.
         * @return Collection of all instance of type/s.
         */

  	      public Collection refAllOfType() {
              final LinkedList l           = new LinkedList();
              final RefPackage root             = ___repository.getTopLevelPackageM1();
              final MofClassImpl mo             = (MofClassImpl)this.refMetaObject();
              final Collection col              = mo.allSubtypes();
              // This adds to the collection returned by allSubtypes, so that collection must be
              // mutable. The class's own instances are gathered along with those of its subtypes.
              col.add(mo);
              final Iterator iter               = col.iterator();
              while (iter.hasNext()) {
              	  final ModelElement ge = (ModelElement)iter.next();
                  // Each subtype's RefClass is looked up by its encoded qualified name under the
                  // M1 top-level package. A failed lookup leads to a NullPointerException on rc.
                  final RefClass rc     = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
                  final Collection c      = rc.refAllOfClass();
                  if (c != null)
                      l.addAll(c);
              }
              return Collections.unmodifiableCollection(l);
          }

  	   /**
        * This method returns all instances of this type conrete.
        * @return Collection of all instance of type.
        */
		   public Collection refAllOfClass()  {
		       // This is a read-only view, not a copy, so later creations and deletions show
		       // through it.
		       return Collections.unmodifiableCollection(___refInstances);
		   } 


		   /**
			 * List of instances which has been created.
			 */
		    protected transient List ___refInstances = new LinkedList();
            








  //##########################
  //# IMofWrapper
  //##########################




		   /**
			 * This method will create a struct of the specified type.
			 * The type of the specified struct must be defined in the same Package as the current RefClass
			 * or in an immediate subpackage of the current RefClass.
			 * If it is defined on that place it will have no effect.
			 * @param struct a struct defined in this package or a immediate subpackage. 
			 * @postconditions a struct is returned, which is an instance of the specified type. 
			 * @param params a list of Objects which have to bee in same order as the attributes of the MofType defined.
			 * @return RefStruct
			 */
		   public RefStruct refCreateStruct(final RefObject struct, final List params) throws TypeMismatchException {
				if (struct instanceof Classifier) {
					return refCreateStruct(((Classifier) struct).getName(), params);
				}
				throw new InvalidCallException(struct, null, "refCreateStruct()");
			}


		   /**
			 * This method will create a struct of the specified type.
			 * The type of the specified struct must be defined in the same Package as the current RefClass
			 * or in an immediate subpackage of the current RefClass.
			 * If it is defined on that place it will have no effect.
			 * @param structName the name of the struct. 
			 * @postconditions a struct is returned, which is an instance of the specified type. 
			 * @param params a list of Objects which have to bee in same order as the attributes of the MofType defined.
			 * @return RefStruct
			 */
		   public RefStruct refCreateStruct(final String structName, final List params) throws TypeMismatchException {
		        String sn = structName;
				// A name containing a dot after its first character is taken as already qualified.
				// Otherwise the class's qualified name is prefixed, so "S" becomes qualifiedName +
				// ".S".
				if (structName.indexOf('.') > 0) {
					sn = structName;
				}
				else {
					sn = new StringBuffer().append(___qualifiedName).append( '.' ).append( structName ).toString();
				}
				return ___repository.refCreateStructM1(sn, params);
			}




		   /**
			 * This method will return a RefEnum of Type object and with name.
			 * @param object is a EnumerationType or a RefObject, from which the enum will be instanciated. 
			 * @param name is the name of the enum itself. 
			 * @postconditions The RefEnum is returned, which is an instance of the specified EnumerationType. 
			 * @return enum
			 */
		   public RefEnum refGetEnum(final RefObject object, final String name) {
				if (object instanceof EnumerationType) {
					return refGetEnum(((EnumerationType) object).getName(), name);
				}
				// If the object is not an EnumerationType, the enum name is taken from the
				// object's metaobject. A null object throws a NullPointerException here.
				final RefObject mo = object.refMetaObject();
				if (mo != null && mo instanceof ModelElement) {
					final String nameEnum = ((ModelElement) mo).getName();
					return refGetEnum(nameEnum, name);
				}
				return null;
			}


		   /**
			 * This method will return a RefEnum of Type object and with name.
			 * @param enumName is a String, which is the name of the enumeration. 
			 * @param name is the name of the enum itself. 
			 * @postconditions The RefEnum is returned, which is an instance of the specified EnumerationType. 
			 * @return enum
			 */
	       public RefEnum refGetEnum(final String enumName, final String name) {
				// Every call creates a new enum value and inserts it into the repository, even for
				// a name that was already requested.
				final RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
				if (impl != null) {
					final List l = new LinkedList();
					l.add(impl);
					___repository.insertM1(l);
				}
				return impl;
			}






  //##########################
  //# IAssociation
  //##########################

		   /**
		     * Get the reference to the association container.
		     *
		     * @return always null, this class has no association container.
		     */
	    public AssociationsContainer get___AssociationsContainer () {
	    	return null;
	    } 




		   /**
		    * The RefBaseObject class is resolved lazily into a static field and used as the
		    * logging location.
		    */
		   protected final static Location ___location = Utilities.getUtilities().getLocation(TransformationUseClassImpl.refBaseObjectClass==null?(TransformationUseClassImpl.refBaseObjectClass= classForName("javax.jmi.reflect.RefBaseObject")):TransformationUseClassImpl.refBaseObjectClass); 

   /**
    * The object is removed from the repository first and then from the local instance list.
    */
   public void deleteInstance( RefBaseObject rbo ) {
     final Collection objects = new ArrayList(1);
     objects.add( rbo );
     ___repository.deleteM1( objects );
     this.___refInstances.remove( rbo );
   }
  
  public void deleteInstances() {
     // This passes a live view of ___refInstances, which is then cleared, so deleteM1 must finish
     // with the collection before this returns.
     ___repository.deleteM1(refAllOfClass());
	   this.___refInstances.clear();
   }

   //##########################
   //# additional implementations
   //##########################

   
   
     static Class refBaseObjectClass;

   
    static Class classForName( String className ) {
	    try {
		    return Class.forName( className );
        } catch( ClassNotFoundException e ) 
           {
			   // A missing class is turned into an error, so class initialization fails instead of
			   // continuing with a null class.
			   throw new java.lang.NoClassDefFoundError( e.getMessage() );
        }
    }
}
