/*
 * Implements a JMI reflective model object. Its five plain attributes (id, label, description,
 * name, visibility) live in fields. Its references (namespace, classifier, dimension, member and
 * the collection-valued ones) are not held in the object at all: they are read from and written to
 * associations container 1 of the repository under fixed association names. Every attribute
 * change, whether through a typed setter or refSetValue, also passes STATE_CHANGED through
 * set___State, so the object's change state can be checked later. refGetValue and refSetValue
 * dispatch by feature name onto the same typed accessors, and identity rests solely on the MOF id.
 * The repository, state, package, composite and instantiator fields are transient, so a
 * deserialized or default-constructed instance needs its repository set before any association is
 * read.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

// Generator Version: 1.1.1


/** <p>Implementation Class IBIFirstChildImpl</p>
 */

public class IBIFirstChildImpl implements Serializable, IMMRObject, IBIFirstChild {

	/**
	 * Fixed serialization id, so stored instances stay readable while this value is unchanged.
	 */
	static final long serialVersionUID = -790639876L;

	// Constructors
	public IBIFirstChildImpl() {

	};

	public IBIFirstChildImpl(IRepository repository) {

		/* set the Repository pointer */
		___repository=repository;
		// Each instance built with a repository gets a freshly created MOF id, and equals and
		// hashCode depend on that id.
		___mofId=Repository.createMofId();
	};


	public String getId() {
		 return __id;}

	   public void setId(String newValue) {
		  __id=newValue;
		  // The new state is combined with the current one by StateEnum.changeState rather than
		  // assigned directly, so the result depends on that rule and not only on this call.
		  set___State(StateEnum.STATE_CHANGED);
	   }

	public String getLabel() {
		 return __label;}

	   public void setLabel(String newValue) {
		  __label=newValue;
		  set___State(StateEnum.STATE_CHANGED);
	   }

	public String getDescription() {
		 return __description;}

	   public void setDescription(String newValue) {
		  __description=newValue;
		  set___State(StateEnum.STATE_CHANGED);
	   }

	public String getName() {
		 return __name;}

	   public void setName(String newValue) {
		  __name=newValue;
		  set___State(StateEnum.STATE_CHANGED);
	   }

	public VisibilityKind getVisibility() {
		 return __visibility;}

	   public void setVisibility(VisibilityKind newValue) {
		  __visibility=newValue;
		  set___State(StateEnum.STATE_CHANGED);
	   }

	/**
	 * Nothing is cached: each call asks the repository again, so the returned list reflects the
	 * links at call time.
	 */
	public Collection getClientDependency() {

					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);


			   return list;
			  }

	public Collection getConstraint() {

					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);


			   return list;
			  }

	public Collection getImporter() {

					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);


			   return list;
			  }

	public Namespace getNamespace() {
					 // A single-valued reference is stored as an association link; only the first
					 // linked object is used.
					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);


				 Object o=null;

				 // A null or empty result yields null rather than an exception.
				 if ( list != null && list.size() >0 ) {
					 o=list.iterator().next();
				  }


			   return (Namespace)o;
			  }

	     public void setNamespace(Namespace newValue) {
			// Adds a link in the repository instead of assigning a field, and does not call
			// set___State, so changing a reference leaves the change state untouched; whether an
			// earlier link is replaced depends on the container.
			this.
			___repository.getAssociationsContainer(1).
			refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	     }

	public Classifier getClassifier() {
					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);


				 Object o=null;

				 if ( list != null && list.size() >0 ) {
					 o=list.iterator().next();
				  }


			   return (Classifier)o;
			  }

	     public void setClassifier(Classifier newValue) {
			this.
			___repository.getAssociationsContainer(1).
			refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
	     }

	public Collection getSlot() {

					 // Unlike the other collection getters, this queries the second end of its
					 // association.
					 List list = ___repository.getAssociationsContainer(1).
					 querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);


			   return list;
			  }

	/**
	 * Read-only: there is no setter, and refSetValue rejects "dimension".
	 */
	public Dimension getDimension() {
					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);


				 Object o=null;

				 if ( list != null && list.size() >0 ) {
					 o=list.iterator().next();
				  }


			   return (Dimension)o;
			  }

	public IBIMember getMember() {
					 List list = ___repository.getAssociationsContainer(1).
					 queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);


				 Object o=null;

				 if ( list != null && list.size() >0 ) {
					 o=list.iterator().next();
				  }


			   return (IBIMember)o;
			  }

	     public void setMember(IBIMember newValue) {
			this.
			___repository.getAssociationsContainer(1).
			refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);
	     }

	/**
	 * Assigns the fields directly instead of calling the setters, so a new instance keeps its
	 * initial STATE_NEW.
	 */
	public IBIFirstChildImpl(IRepository repository,String id,String label,String description,String name,VisibilityKind visibility)
 {

		/* set the Repository pointer */
		___repository=repository;
		___mofId=Repository.createMofId();

		/* set initial values defined by attributes for new instances */
		__id=id;
		__label=label;
		__description=description;
		__name=name;
		__visibility=visibility;
	}

	public String toString() {
		String attributeName = null;
		String attributeValue = null;
		Object attributeValueObject = null;
		// Long values are cut to 20 characters plus "...": a 25-character id prints as its first
		// 20 characters followed by "...", 23 in all.
		int maxValueLen = 20;
		String dots = "...";

		// The result has the form qualifiedName::mofId(id='...',label='...',...), and a null
		// attribute prints as 'null'.
		String str = this.___qualifiedName+"::"+ ___mofId +"(";

		attributeName = "id";
		// Reads through the reflective getter, so the output follows whatever refGetValue returns
		// for each name.
		attributeValueObject = this.refGetValue(attributeName);
		attributeValue = (attributeValueObject == null? null : attributeValueObject.toString());
		if ( attributeValue != null && attributeValue.length() > maxValueLen ) {
			attributeValue = attributeValue.substring(0,maxValueLen) + dots;
		}
		str = str + attributeName + "="+"'"+attributeValue+"'";
		str = str + ',';

		attributeName = "label";
		attributeValueObject = this.refGetValue(attributeName);
		attributeValue = (attributeValueObject == null? null : attributeValueObject.toString());
		if ( attributeValue != null && attributeValue.length() > maxValueLen ) {
			attributeValue = attributeValue.substring(0,maxValueLen) + dots;
		}
		str = str + attributeName + "="+"'"+attributeValue+"'";
		str = str + ',';

		attributeName = "description";
		attributeValueObject = this.refGetValue(attributeName);
		attributeValue = (attributeValueObject == null? null : attributeValueObject.toString());
		if ( attributeValue != null && attributeValue.length() > maxValueLen ) {
			attributeValue = attributeValue.substring(0,maxValueLen) + dots;
		}
		str = str + attributeName + "="+"'"+attributeValue+"'";
		str = str + ',';

		attributeName = "name";
		attributeValueObject = this.refGetValue(attributeName);
		attributeValue = (attributeValueObject == null? null : attributeValueObject.toString());
		if ( attributeValue != null && attributeValue.length() > maxValueLen ) {
			attributeValue = attributeValue.substring(0,maxValueLen) + dots;
		}
		str = str + attributeName + "="+"'"+attributeValue+"'";
		str = str + ',';

		attributeName = "visibility";
		attributeValueObject = this.refGetValue(attributeName);
		attributeValue = (attributeValueObject == null? null : attributeValueObject.toString());
		if ( attributeValue != null && attributeValue.length() > maxValueLen ) {
			attributeValue = attributeValue.substring(0,maxValueLen) + dots;
		}
		str = str + attributeName + "="+"'"+attributeValue+"'";
		str = str + ',';
		str = str + ")";
		return str;
	}

		/**
	 * id
	 */
	private String __id;



		/**
	 * label
	 */
	private String __label;



		/**
	 * description
	 */
	private String __description;



		/**
	 * name
	 */
	private String __name;



		/**
	 * visibility
	 */
	private VisibilityKind __visibility;


	/**
	 * The static initializer reads refBaseObjectClass before that field's own declaration runs; it
	 * is still null at that point, so the class is loaded here through loadClass.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(IBIFirstChildImpl.refBaseObjectClass == null
        ? (IBIFirstChildImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
        : IBIFirstChildImpl.refBaseObjectClass);

    // this is part of the interface javax.jmi.reflect.RefBaseObject
	
	 public RefObject refMetaObject() { 
		 // The repository must also implement IRepositoryM2, or the cast fails; the metaclass is
		 // looked up by this class's fixed qualified name.
		 IRepositoryM2 mof=(IRepositoryM2)___repository;
		 return mof.selectM2ByName(
			"com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild",
			false);
	 }


    // this is part of the interface javax.jmi.reflect.RefBaseObject
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// The cached package is reused, but if it is the repository's root package, callers see
		// null instead.
		if(___immediatePackage!=null )
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else
		{
		
	    
		// Lazily resolves the package from its stored qualified name through the repository's
		// top-level M1 package and caches it; a null name or the root name leaves the result null.
		if (___qualifiedNameImmediatePackage!=null &&___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
		{
			___immediatePackage=((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		//otherwise leave the value null
	   }
      
        return ___immediatePackage;
    }

    // this is part of the interface javax.jmi.reflect.RefBaseObject
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
        if (rp == null)
        {
        	return (RefPackage) this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
        	return (RefPackage) this;
		}
        
        // Recurses through the immediate package's own outermost package, keeping the immediate
        // package whenever that call returns null.
        if(rp != null && !((RefBaseObject)rp).equals(this)) {
            javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }


    // this is part of the interface javax.jmi.reflect.RefBaseObject
    public String refMofId() {
		return  ___mofId;
    }


    // this is part of the interface javax.jmi.reflect.RefBaseObject
    public Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created per call, and the whole check is delegated to it.
		Verifyer v=Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
    }


	
	/**
     * reference to the repository - this is NOT a MOF defined feature and thus
     * not part of the meta model.
     */
	protected transient IRepository ___repository;

	public IRepository get___Repository() {
      return ___repository;
    };

	public void set___Repository(IRepository repository) {
					   this.___repository=repository;
				  };


  /**
	 * the MOF object id
   */
	protected String ___mofId;

  /**
	 * fct is used  for equals operations modified accordingly:
	 * if arg is a RefObject,
	 * then  this.___mofId().equals((RefBaseObject)arg ).___mofId());
	 */

	public boolean equals(Object other) {
		String otherMofId = null;
    // Any RefBaseObject is compared by its refMofId, and a plain String is taken as a MOF id
    // itself, so equals(obj.refMofId()) holds; any other type yields a null id and therefore
    // false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).
                   refMofId();
    }
    else
    if (other instanceof String) {
      otherMofId = (String) other;
    }
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Uses the same MOF id as equals, keeping equal objects in the same hash bucket.
		return ___mofId.hashCode();
	}



  /**
	* tells if there are changed attribues in this field
	*/
	public boolean is___Changed() {
      return (___state==StateEnum.STATE_CHANGED);
	};

  /**
	* tells if the attributes  in this field are new
   */
	public boolean is___New() {
      return (___state==StateEnum.STATE_NEW);
	};

  /**
   * the current change state of this object
   */
	protected transient
    StateEnum ___state=StateEnum.STATE_NEW;

	public StateEnum get___State() {
      return ___state;
	};

	public void set___State(StateEnum state) {
      ___state=StateEnum.changeState(___state,state);
	};

	protected final String ___generatorVersion = "1.1.1";
	
public String get___GeneratorVersion(){
		return ___generatorVersion;
	}

    /**
    * "simple attributes"
    */
    protected String ___createdAt;
    /**
     * These metadata fields are plain storage: setting them does not change ___state.
     */
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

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

	/**
     * RefFeatured is needed  to point to its creator RefPackage.
     * this is not part of the UInterface Objects
     */
	protected transient RefFeatured ___composite = null;
	
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature){
		// Stores the owning composite that refImmediateComposite returns; refDelete and ___copy
		// reset it to null.
		___composite=feature;
	}

	public void ___copy(IMMRObject o)
	{
		
		
		// Copies identity, repository, package data and metadata from the source, so the two
		// objects then compare equal by MOF id.
		this.___mofId=o.get___MofId();
		this.___repository=o.get___Repository();
		this.___qualifiedName=o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage=o.get___ImmediatePackage();
		// The composite is deliberately not taken over, and ___state and ___instantiator keep this
		// object's own values.
		this.___composite=null;
		this.___createdAt=o.get___CreatedAt();
		this.___createdBy=o.get___CreatedBy();
		this.___lastChangedAt=o.get___LastChangedAt();
		this.___lastChangedBy=o.get___LastChangedBy();
		this.___release=o.get___Release();
		this.___deprecated=o.get___Deprecated();
		
		// Attribute values are copied only when the source is of this same interface; for any
		// other IMMRObject only the shared metadata above is taken.
		if(o instanceof IBIFirstChild )
		{
				this.__id=((IBIFirstChild)o).getId();
				this.__label=((IBIFirstChild)o).getLabel();
				this.__description=((IBIFirstChild)o).getDescription();
				this.__name=((IBIFirstChild)o).getName();
				this.__visibility=((IBIFirstChild)o).getVisibility();
		
		}
	}

    public String get___MofId() {
		    return  ___mofId;
    }

    public void set___MofId(String mofId) {
		    this.___mofId=mofId;
    }

    protected String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;

    public String get___QualifiedName() {
		    return  ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
		    return  ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		    return  ___immediatePackage;
    }

	public void set___QualifiedName(String name) {
		this.___qualifiedName=name;
	}

	public void set___QualifiedNameImmediatePackage(String nameOfImmediatePackage) {
		this.___qualifiedNameImmediatePackage=nameOfImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage p) {
		//note: the top level package MOF_PACKAGE_M1_ROOT is managed in the repository
		if ( p!=null && ((IMMRObject)p).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			this.___immediatePackage=null;
		}
		else
		{
			this.___immediatePackage=p;
		}
	}

	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
     * <pre>
     * get list of instantiators
     * the last element is the direct instantiator,
     * each element before it is the instantiator of the following one,
     * so the first element is the outermost instantiator
     * </pre>
     */

    public List get___ListOfInstantiators() {
      // Walks the instantiator chain upward, putting each further parent at the front. With this
      // -> A -> B, the list is [A] after the first step and [B, A] after the second.
      ArrayList list=new ArrayList(1);
      IMMRObject parent=get___Instantiator();

      while(parent!=null)
      {
        if( list.size() == 0 )
        {
          list.add(parent);
        }
        else
        {
          list.add(0,parent);
        }
        parent=parent.get___Instantiator();
      }
      return list;
    }

  /**
     * the instantiator ( if exists)
     * points to the element that has to be loaded first in order to have this
     * object persisted.
     */
    protected transient IMMRObject ___instantiator;

    public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
    public void set___Instantiator(IMMRObject instantiator) {
		___instantiator=instantiator;
	}
    public boolean throwsConstraintViolations()
    {
      // Always false, so callers relying on it never expect constraint violations from this
      // object.
      return false;
	};


    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {

		if ( feature != null ) {
			// Features that are not ModelElements are silently ignored instead of raising an
			// error.
			if ( feature instanceof javax.jmi.model.ModelElement ) {
				refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
			}
		}
	}

    /**
     * refSetValue( String )
     */
    public void refSetValue(String featureName, Object value) {
        // A null name raises InvalidNameException, while an unknown name falls through to
        // InvalidCallException at the end.
        if ( featureName == null ) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        if (featureName.compareTo("id") == 0) {
            // The cast throws ClassCastException if value has the wrong type, and the field is
            // left unchanged in that case.
            this.__id = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            
        } else if (featureName.compareTo("label") == 0) {
            this.__label = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            
        } else if (featureName.compareTo("description") == 0) {
            this.__description = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            
        } else if (featureName.compareTo("name") == 0) {
            this.__name = (String)value;
            this.set___State(StateEnum.STATE_CHANGED);
            
        } else if (featureName.compareTo("visibility") == 0) {
            this.__visibility = (VisibilityKind)value;
            this.set___State(StateEnum.STATE_CHANGED);
            
        } else if (featureName.compareTo("clientDependency") == 0) {
            // The elements of the value collection are merged one by one into the association.
            // The value must be a Collection, or a ClassCastException follows.
            this.getClientDependency().addAll((java.util.Collection)value);
            
        } else if (featureName.compareTo("constraint") == 0) {
            // As for clientDependency, the given collection's elements are added to the current
            // repository result, not substituted for it.
            this.getConstraint().addAll((java.util.Collection)value);
            
        } else if (featureName.compareTo("importer") == 0) {
            this.getImporter().addAll((java.util.Collection)value);
            
        } else if (featureName.compareTo("namespace") == 0) {
            // Reference features go through the typed setters, so they add links and do not touch
            // the change state.
            this.setNamespace((Namespace)value);
            
        } else if (featureName.compareTo("classifier") == 0) {
            this.setClassifier((Classifier)value);
            
        } else if (featureName.compareTo("slot") == 0) {
            this.getSlot().addAll((java.util.Collection)value);
            
        } else if (featureName.compareTo("member") == 0) {
            this.setMember((IBIMember)value);
            
        }

        else {
            // "dimension" ends up here, although refGetValue can read it.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }

    }

    /**
     * refGetValue( RefObject )
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		java.lang.Object ret = null;

        // Non-ModelElement features give null instead of an exception.
        if (feature instanceof javax.jmi.model.ModelElement)
            ret = refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        return ret;
    }

    /**
     * refGetValue( String )
     */
    public java.lang.Object refGetValue(java.lang.String featureName) {
		if ( featureName == null ) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
        // Each branch returns at once, so the trailing else only binds to the last test; any name
        // that matched no branch reaches the exception.
        if (featureName.compareTo("id")==0) {
            return __id;
            
        }
        if (featureName.compareTo("label")==0) {
            return __label;
            
        }
        if (featureName.compareTo("description")==0) {
            return __description;
            
        }
        if (featureName.compareTo("name")==0) {
            return __name;
            
        }
        if (featureName.compareTo("visibility")==0) {
            return __visibility;
            
        }
        if (featureName.compareTo("clientDependency")==0) {
            
                return getClientDependency();
              
        }
        if (featureName.compareTo("constraint")==0) {
            
                return getConstraint();
              
        }
        if (featureName.compareTo("importer")==0) {
            
                return getImporter();
              
        }
        if (featureName.compareTo("namespace")==0) {
                return getNamespace();
              
        }
        if (featureName.compareTo("classifier")==0) {
                return getClassifier();
              
        }
        if (featureName.compareTo("slot")==0) {
            
                return getSlot();
              
        }
        if (featureName.compareTo("dimension")==0) {
                return getDimension();
              
        }
        if (featureName.compareTo("member")==0) {
                return getMember();
              
        }

        else {
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
        }

    }
   /**
     * refInvokeOperation( RefObject )
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {

		return null;

    }

   /**
     * refInvokeOperation( String )
     */
    public Object refInvokeOperation(String requestedOperation, List args)throws RefException {

		return null;

    }

    // this is part of the interface javax.jmi.reflect.RefObject
    public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {

        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // The exact-type test compares this object's stored qualified name with the encoded form
        // of the requested type's qualified name.
        flag = ___qualifiedName.compareTo(
                            Utilities.getUtilities().
                            encodeQualifiedName(mc.getQualifiedName())
                 ) == 0;
        if (!flag && considerSubtypes) {
            // With considerSubtypes, the supertypes of this object's metaclass are searched, and
            // the loop stops at the first qualified-name match.
            MofClass mo = (MofClass)this.refMetaObject();

            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass)i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }
    // this is part of the interface javax.jmi.reflect.RefObject
    public javax.jmi.reflect.RefClass refClass() {
		javax.jmi.reflect.RefPackage p = this.refImmediatePackage();
		// Takes the part after the last dot as the class name, so "a.b.C" becomes "C"; a name
		// without dots is used whole, since lastIndexOf returns -1.
		int n=___qualifiedName.lastIndexOf('.');
		String name=___qualifiedName.substring(n+1);

        return p.refClass(name);

    }
    // this is part of the interface javax.jmi.reflect.RefObject
    public javax.jmi.reflect.RefFeatured refImmediateComposite() {
        return ___composite;
    }
    // this is part of the interface javax.jmi.reflect.RefObject
    public javax.jmi.reflect.RefFeatured refOutermostComposite() {
        // Walks up the chain of immediate composites; with no composite this object is its own
        // outermost composite.
        RefFeatured outer = this;
        // The walk also stops at the first holder that is not a RefObject, such as a package, and
        // returns it.
        while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null) {
            outer = ((RefObject)outer).refImmediateComposite();
        }
        return outer;
    }

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){	
			return null;
	}
    public void refDelete() {
		___composite = null;
		List list = new LinkedList();
		Collection c=null;
		Iterator i=null;
		RefObject ro=null;

		// Collects the non-null slots first and adds this object last, so each slot is deleted and
		// unlinked before this object.
		c=(Collection)refGetValue("slot");
		i=c.iterator();

		while(i.hasNext()) {
			ro=(RefObject)i.next();
			if (ro!=null) {
				list.add(ro);
			}
		}


		//add mine
		list.add(this);

		i=list.iterator();

		while(i.hasNext()) {
			ro=(RefObject)i.next();
			if (ro!=null) {
				// Skipping this object here prevents refDelete from calling itself without end;
				// its own links are still removed on the next line.
				if (!ro.equals(this)) {
					ro.refDelete();
				}
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);
			}
		}


		//remove this from all collection it belongs to

		RefClass rcl=refClass();
		((IRefClass)rcl).deleteInstance(this);
    }

    /**
     * Cache for the RefBaseObject class used by the static ___location initializer.
     */
    static Class refBaseObjectClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class is turned into NoClassDefFoundError, so a failure during static
            // initialization surfaces as an Error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
