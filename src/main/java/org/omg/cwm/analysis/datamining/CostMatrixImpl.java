/*
 * Implements a repository-backed data-mining element. Its three plain attributes (name,
 * visibility, abstract flag) live in fields. Its relationships (client dependencies, constraints,
 * importers, namespace, owned elements, features) are found by querying one of the repository's
 * associations containers with the association's qualified name. The typed setters and refSetValue
 * pass STATE_CHANGED through set___State, so the lifecycle state is derived from the current one.
 * The JMI reflective methods map feature names onto those fields and getters, and package
 * navigation resolves the immediate package lazily from a stored qualified name. A repository must
 * be present, from a constructor, set___Repository or ___copy, before any association query,
 * package lookup or deletion.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class CostMatrixImpl  
       
       
    implements Serializable, IMMRObject, CostMatrix
{       

		/**
		 * Logging location shared by every instance, obtained from the repository utilities for
		 * RefBaseObject.
		 */
		protected static final Location ___location = 
			Utilities.getUtilities().getLocation(RefBaseObject.class) ;

		/**
		 * Identity of the object: equals, hashCode and refMofId all read it. The repository
		 * constructors set it from Repository.createMofId, and the no-argument constructor leaves
		 * it null.
		 */
		protected String ___mofId ;

		/**
		 * Lifecycle state, changed only through set___State. Being transient, it is not restored
		 * by deserialization.
		 */
		protected transient StateEnum ___state = StateEnum.STATE_NEW ;
		protected final String ___generatorVersion =  "1.1.1";

		/**
		 * Transient like the other runtime links, so a deserialized object needs set___Repository
		 * or ___copy before it can query associations or packages.
		 */
		protected transient IRepository ___repository ;
	
		protected transient RefObject ___metaObject ;
		
		/**
		 * Set by set___ImmediateComposite, returned by refImmediateComposite, and cleared by both
		 * ___copy and refDelete.
		 */
		protected transient RefFeatured ___composite = null ;

		/**
		 * Parent link walked upward by get___ListOfInstantiators.
		 */
		protected transient IMMRObject ___instantiator ;

		protected String ___createdAt ;

		protected String ___createdBy ;

		protected String ___lastChangedAt ;

		protected String ___lastChangedBy ;

		protected String ___release ;

		protected int ___deprecated ;

		/**
		 * refIsInstanceOf compares this against an encoded metaclass name. refClass takes the text
		 * after its last '.' as the class name.
		 */
		protected String ___qualifiedName ;

		/**
		 * Used by refImmediatePackage when no package is cached; the value MOF_PACKAGE_M1_ROOT
		 * stands for no enclosing package.
		 */
		protected String ___qualifiedNameImmediatePackage ;

		/**
		 * Cached immediate package. set___ImmediatePackage stores null in place of the M1 root
		 * package.
		 */
		protected transient RefPackage ___immediatePackage = null ;

		private String __name ;
    
		private VisibilityKind __visibility ;
    
		private boolean __isAbstract = false ;
    
    static final long serialVersionUID = 1992843598L ;

    
		/**
		 * Leaves the repository and MOF id null. hashCode and equals dereference ___mofId, so
		 * fields must be filled, for example by ___copy, before use.
		 */
		public CostMatrixImpl() {
		}

		/**
		 * constructor with parameters
	*/
		public CostMatrixImpl(IRepository repository) {
			// Each object built this way gets a fresh MOF id, which becomes its identity for
			// equals and hashCode.
			___repository = repository ;
			___mofId = Repository.createMofId() ;
		}

		public String getName() {
				return __name ;
		}

		public void setName(String newValue) {
			__name = newValue ;
		// Every typed setter reports STATE_CHANGED; StateEnum.changeState computes the resulting
		// state from the current one instead of overwriting it.
		set___State(StateEnum.STATE_CHANGED) ;
		}

		public VisibilityKind getVisibility() {
				return __visibility ;
		}

		public void setVisibility(VisibilityKind newValue) {
			__visibility = newValue ;
		set___State(StateEnum.STATE_CHANGED) ;
		}

		public boolean isAbstract() {
				return __isAbstract ;
		}

		public void setAbstract(boolean newValue) {
			__isAbstract = newValue ;
		set___State(StateEnum.STATE_CHANGED) ;
		}

		/**
		 * Returns the list that the associations container gives for this object at
		 * DependencyClient, as is. refSetValue adds new members straight into this returned
		 * collection.
		 */
		public Collection getClientDependency() {
			Collection retValue ;
			List list = ___repository.
				getAssociationsContainer(1).
				queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.DependencyClient", this) ;
			retValue = (Collection) list ;
		return retValue ;
		}

		public Collection getConstraint() {
			Collection retValue ;
			List list = ___repository.
				getAssociationsContainer(1).
				queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ElementConstraint", this) ;
			retValue = (Collection) list ;
		return retValue ;
		}

		public Collection getImporter() {
			Collection retValue ;
			List list = ___repository.
				getAssociationsContainer(1).
				queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ImportedElements", this) ;
			retValue = (Collection) list ;
		return retValue ;
		}

		/**
		 * Only the first ElementOwnership result counts. Null is returned when the query gives
		 * null or an empty list.
		 */
		public Namespace getNamespace( ) {
			Namespace retValue ;
			List list = ___repository.
				getAssociationsContainer(1).
				queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ElementOwnership", this) ;
				retValue = null ;
				if (list != null && list.size() > 0)
					retValue = (Namespace) list.iterator().next() ;
		return retValue ;
		}

		/**
		 * Adds an ElementOwnership link with this object first and the namespace second. Unlike
		 * the attribute setters, it does not call set___State.
		 */
		public void setNamespace(Namespace newValue) {
			___repository.getAssociationsContainer(1).
				refAddLink(
					"org.omg.cwm.objectmodel.Core.ElementOwnership", this,
						newValue) ;
		}

		/**
		 * Same association as getNamespace, but queried through querySecondEnd instead of
		 * queryFirstEnd.
		 */
		public Collection getOwnedElement() {
			Collection retValue ;
			List list = ___repository.
				getAssociationsContainer(1).
				querySecondEnd(
					"org.omg.cwm.objectmodel.Core.ElementOwnership", this) ;
			retValue = (Collection) list ;
		return retValue ;
		}

		/**
		 * Unlike the other multi-valued getters, the result is typed as a List, so callers can
		 * rely on its order.
		 */
		public List getFeature() {
			List retValue ;
			List list = ___repository.
				getAssociationsContainer(1).
				queryFirstEnd(
					"org.omg.cwm.objectmodel.Core.ClassifierFeature", this) ;
			retValue = list ;
		return retValue ;
		}


    
    /**
    * constructor with parameters
    */
	public CostMatrixImpl(IRepository repository,
		String name, 
		VisibilityKind visibility, 
		boolean isAbstract)
    {
        // The attributes are assigned directly rather than through the setters, so the object
        // keeps its initial STATE_NEW.
        ___repository = repository ;
        ___mofId = Repository.createMofId();
        
                this.__name = name;
                              
                this.__visibility = visibility;
                              
                this.__isAbstract = isAbstract;
             

    }

	/**
	 * Produces qualifiedName::mofId( followed by name, visibility and isAbstract read through
	 * refGetValue, each quoted and followed by a comma, then ). Values longer than 20 characters
	 * are cut: a 25-character name shows its first 20 characters plus "...". A null value prints
	 * as 'null'.
	 */
	public String toString() {
		int maxValueLen = 20 ;
		String str = this.___qualifiedName + "::" + this.___mofId + "(";
		Object atrV ;
		String atrValue ;
	
			atrV = refGetValue("name") ;

			if(atrV == null) {

				atrValue = null ;

			} else {

			atrValue = atrV.toString();

			}

			if(atrValue != null && atrValue.length() > maxValueLen)
				atrValue = atrValue.substring(0,maxValueLen) + "...";

			str = str + "name=" + "'" + atrValue + "'" ;

			str = str + ',' ;

			atrV = refGetValue("visibility") ;

			if(atrV == null) {

				atrValue = null ;

			} else {

			atrValue = atrV.toString();

			}

			if(atrValue != null && atrValue.length() > maxValueLen)
				atrValue = atrValue.substring(0,maxValueLen) + "...";

			str = str + "visibility=" + "'" + atrValue + "'" ;

			str = str + ',' ;

			atrV = refGetValue("isAbstract") ;

			if(atrV == null) {

				atrValue = null ;

			} else {

			atrValue = atrV.toString();

			}

			if(atrValue != null && atrValue.length() > maxValueLen)
				atrValue = atrValue.substring(0,maxValueLen) + "...";

			str = str + "isAbstract=" + "'" + atrValue + "'" ;

			str = str + ',' ;

		str = str + ")";
		return str;
	}

    /**
 * Return an object providing reflective access to the metaobject of this
 * object. 
     */
    public RefObject refMetaObject()
    {

			// Resolved from the repository's M2 layer on every call, not cached; refIsInstanceOf
			// relies on it for the supertype walk.
			return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.CostMatrix",false) ;


	}

    /** 
     *Return the immediate package this object is in. 
     **/
    public RefPackage refImmediatePackage()
    {

        // A cached package that is the M1 root yields null, and any other cached package is
        // returned. With nothing cached, a stored name other than the root is resolved through the
        // repository's top-level M1 package and cached. A null name or the root name leaves the
        // result null.
        if (___immediatePackage != null) {

          if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
            return null;
          }

        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {

            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

        } 


        return ___immediatePackage;

    }

    public RefPackage refOutermostPackage() {

     RefPackage rp = this.refImmediatePackage() ;

     // With no enclosing package, the repository's M1 top-level package is returned.
     if(rp == null) {
       return ___repository.getTopLevelPackageM1();
     } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
       // A package that reports itself as the M1 root maps to the repository's top-level M1
       // package as well.
       return ___repository.getTopLevelPackageM1();
     } else if (rp != null && !rp.equals(this)) {
       // Otherwise the enclosing package is asked for its own outermost package, which replaces it
       // unless that answer is null.
       RefPackage outermost = rp.refOutermostPackage();
       if (outermost != null)
         rp = outermost;
     } 

     return rp ;
    }

    /**
* Return the identifier of this object, as determined at creation.
     */
    public String refMofId()             
    {
        return ___mofId;
    }

    /**
* Verify all constraints related to this object.  The method returns a
* collection of pairs (object, message), indicating broken
* constraints.
	 */
    public Collection refVerifyConstraints(boolean deepVerify)
    {

        // A new Verifyer is created for each call, and deepVerify is passed on unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);

    }

   
   public IRepository get___Repository() {
    return this.___repository ;
   }
   public void set___Repository(IRepository repository) {
    this.___repository = repository ;
   }
   
    /**
     * Equality is by MOF id alone. Another reflective object matches when its refMofId is equal,
     * and a String matches when it is the id itself. Any other argument, null included, compares
     * against null and gives false.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null ;

        if (other instanceof RefBaseObject) {

            otherMofId = ((RefBaseObject) other) . refMofId();

        } else if (other instanceof String) {

            otherMofId = (String)other ;

        }

        return this.___mofId.equals(otherMofId);
    }
    
    /**
     * Agrees with equals, since both depend only on the MOF id.
     */
    public int hashCode()
    {
        return this.___mofId.hashCode() ;
    }
    
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED ;
    }
    
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW ;
    }
    
    public StateEnum get___State() {
        return this.___state ;
    }
    
    /**
     * Routed through StateEnum.changeState, so the stored state is derived from the old one rather
     * than assigned directly.
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state) ;
    }
    
    public String get___GeneratorVersion() {
        return this.___generatorVersion ;
    }
    
    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt ;
    }
   
    public String get___CreatedAt() {
        return this.___createdAt ;
    }
        
    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy ;
    }
    
    public String get___CreatedBy() {
        return this.___createdBy ;
    }
    
    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt ;
    }
    
    public String get___LastChangedAt() {
        return this.___lastChangedAt ;
    }
    
    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy ;
    }
    
    public String get___LastChangedBy() {
        return this.___lastChangedBy ;
    }
    
    public void set___Release(String release) {
        this.___release = release ;
    }
    
    public String get___Release() {
        return this.___release ;
    }
    
    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated ;
    }
    
    public int get___Deprecated() {
        return this.___deprecated ;
    }
    
    
    public void set___ImmediateComposite(RefFeatured feature) {
        this.___composite = feature ;
    }
    
  	// usual copy operation
    public void ___copy(IMMRObject o) {
        // Takes identity, repository, naming, package and audit fields from o and clears the
        // composite. The three attributes come over only when o is a CostMatrix. The state and the
        // instantiator are left as they were.
        this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName() ;
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage() ;
        this.___immediatePackage = o.get___ImmediatePackage() ;
        this.___composite = null ;
        this.___createdAt = o.get___CreatedAt() ;
        this.___createdBy = o.get___CreatedBy() ;
        this.___lastChangedAt = o.get___LastChangedAt() ;
        this.___lastChangedBy = o.get___LastChangedBy() ;
        this.___release = o.get___Release() ;
        this.___deprecated = o.get___Deprecated() ; 
		if (o instanceof CostMatrix) {

                    this.__name = ((CostMatrix) o).getName();
                                

                    this.__visibility = ((CostMatrix) o).getVisibility();
                                

                    this.__isAbstract = ((CostMatrix) o).isAbstract();
                                
		}
    }

    public String get___MofId() {
        return this.___mofId ;
    }
    
    public void set___MofId(String mofId) {
        this.___mofId = mofId ;
    }
    
    public String get___QualifiedName() {
        return this.___qualifiedName ;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage ;
    }

    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage ;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName ;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage ;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // A non-null package must implement IMMRObject, because it is cast to read its qualified
        // name. The M1 root is stored as null so that refImmediatePackage reports no enclosing
        // package.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
          this.___immediatePackage = null;
        } else {
          this.___immediatePackage = immediatePackage ;
        }
    }

     /**
      * Walks upward from this object's instantiator and inserts each parent at the front, so the
      * list runs from the outermost ancestor down to the direct instantiator. If C instantiated
      * this, B made C and A made B, the steps give [C], then [B, C], then [A, B, C]. No
      * instantiator gives an empty list. The chain must end in null for the loop to stop.
      */
     public java.util.List get___ListOfInstantiators() {

                ArrayList list = new ArrayList(1);

                IMMRObject parent = this.get___Instantiator() ;

                while(parent != null) {

                        if(list.size() == 0) {

                                list.add(parent) ;

                        } else {

                                list.add(0, parent) ;

                        }

                        parent = parent.get___Instantiator() ;

                }

                return list ;
    }
   public IMMRObject get___Instantiator() {
    return this.___instantiator ;
   }
   public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator ;
   }

    public boolean throwsConstraintViolations() {
        return true ;
    }

     /** 
     * set the value of a feature for the given object state.
     */
    public void refSetValue( RefObject feature , Object value )          {

        if(feature == null || !(feature instanceof ModelElement)) {

            return ;

        }

        this.refSetValue (
            ((ModelElement) feature ).getName(),
            value );

    }

    
    /**
     * Single-valued attributes are assigned by casting value, so a wrong type throws
     * ClassCastException, and isAbstract needs a non-null Boolean. A null name throws
     * InvalidNameException and an unknown name throws InvalidCallException.
     */
    public void refSetValue(String featureName, Object value)
           {

        if(featureName == null) 
        {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED) ;
	} else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED) ;
	} else if (featureName.compareTo("isAbstract") == 0) {
            __isAbstract = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED) ;
	} else if (featureName.compareTo("clientDependency") == 0) {
            // Multi-valued features add the members of a collection, or a single object itself,
            // and do not mark the state as changed.
            addToLinks(getClientDependency(), value) ;
	} else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value) ;
	} else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value) ;
	} else if (featureName.compareTo("namespace") == 0) {
            // namespace is the only association set through a dedicated setter, which adds an
            // ElementOwnership link instead of adding to a queried collection.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value) ;
	} else if (featureName.compareTo("ownedElement") == 0) {
            addToLinks(getOwnedElement(), value) ;
	} else if (featureName.compareTo("feature") == 0) {
            addToLinks(getFeature(), value) ;
        } else {

            throw new InvalidCallException(featureName,
                null, "refSetValue()");
        }

    }

    /**
     * A Collection value contributes each of its members, and any other value, null included, is
     * passed to add as a single element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    }

    /**
     * A feature that is not a ModelElement, null included, returns null instead of throwing.
     */
    public Object refGetValue(RefObject feature)          
    {

        if(!(feature instanceof ModelElement)) {

            return null ;

        }

        return this.refGetValue (
            ((ModelElement) feature ).getName() );

    }

  
  /**
   * Accepts the same names as refSetValue. isAbstract is boxed into a new Boolean, and association
   * features return whatever their getters return.
   */
  public Object refGetValue(String featureName)
    {

        if(featureName == null) 
        {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("name") == 0) {
            return __name ;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility ;
        } else if (featureName.compareTo("isAbstract") == 0) {
            return new Boolean( __isAbstract);
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency() ;
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint() ;
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter() ;
        } else if (featureName.compareTo("namespace") == 0) {
            return this.getNamespace();
        } else if (featureName.compareTo("ownedElement") == 0) {
            return getOwnedElement() ;
        } else if (featureName.compareTo("feature") == 0) {
            return getFeature() ;
        } else {

            throw new InvalidCallException(featureName,
                null, "refGetValue");
        }

    }




    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }





	/**
	 * First compares this object's qualified name with the encoded qualified name of objType. If
	 * they differ and considerSubtypes is set, it checks objType's name against each supertype of
	 * this metaclass and stops at the first match. objType must be a MofClass, or the cast throws
	 * ClassCastException.
	 */
	public boolean refIsInstanceOf(
		RefObject objType,
		boolean considerSubtypes) 
	{
		boolean flag = false ;
		MofClass metaClass = (MofClass) objType ;

		flag = this.___qualifiedName.compareTo(
			Utilities.getUtilities().encodeQualifiedName(
				metaClass.getQualifiedName())) == 0 ;

		if(!flag && considerSubtypes) {

			MofClass metaObject = (MofClass) this.refMetaObject() ;

			Iterator iterator = metaObject.allSupertypes().iterator() ;

			while(iterator.hasNext() && flag == false) {

				MofClass supertype = (MofClass) iterator.next() ;

				flag = flag = metaClass.getQualifiedName().equals(
					supertype.getQualifiedName()) ;

			} 

		} 

		return flag;
	}

	 /**
	  * The text after the last '.' names the class, or the whole name when there is no dot,
	  * because lastIndexOf gives -1. For example, a.b.CostMatrix gives CostMatrix. The immediate
	  * package must resolve to non-null.
	  */
	 public RefClass refClass() {

	  RefPackage p = this.refImmediatePackage() ;

	  int n = this.___qualifiedName.lastIndexOf('.') ;

	  String name = this.___qualifiedName.substring(n+1) ;

	  return p.refClass(name) ;
	}

	public RefFeatured refImmediateComposite() {
		return this.___composite;
	}

	public RefFeatured refOutermostComposite() {

	        RefFeatured complexObject = this ;

          return complexObject ;
	}

	public AssociationsContainer get___AssociationsContainer() {

    return null ;

	}

	/**
	 * Deletes owned elements and features recursively, then removes every M1 link of each of them
	 * and of this object, and finally drops this object from its class's instances.
	 */
	public void  refDelete() {

  ___composite = null ; // free for GC
  List list = new LinkedList() ;
  Collection elements = null ;
  Iterator iterator = null ;
  RefObject element = null ;

  // The children are first copied into a separate list, skipping nulls, so the deletions below do
  // not run while query results are still being iterated.
  elements = (Collection) this.refGetValue("ownedElement") ;

  iterator = elements.iterator() ;

  while(iterator.hasNext()) {

    element = (RefObject) iterator.next() ;

    if(element != null) {

      list.add(element) ;

    } 

  } 

  elements = (Collection) this.refGetValue("feature") ;

  iterator = elements.iterator() ;

  while(iterator.hasNext()) {

    element = (RefObject) iterator.next() ;

    if(element != null) {

      list.add(element) ;

    } 

  } 

  list.add(this) ;

  iterator = list.iterator() ;

  while(iterator.hasNext()) {

    element = (RefObject) iterator.next() ;

    if(element != null) {

      // equals compares MOF ids, so this check keeps the loop from calling refDelete on this
      // object again, which would recurse.
      if( !element.equals(this) ) {

        element.refDelete() ;

      } 

      this.___repository.removeAllLinksM1(element) ;

    } 

  } 

					// Runs after all links are removed. refClass still needs ___qualifiedName and
					// a resolvable immediate package, and its result must implement IRefClass for
					// the cast.
					RefClass refClass = this.refClass() ;

					((IRefClass) refClass).deleteInstance(this) ;
	}

	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
	 * same message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
