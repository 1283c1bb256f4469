/*
 * Implements a query object kept in a JMI-style metadata repository. Four plain attributes (id,
 * label, description, optimizing) live in fields. The cube, slicer, axes and variable slots are
 * not stored on the object: they are looked up on each call in the repository's associations
 * container 1 by association name. Reflective access through refGetValue and refSetValue
 * dispatches on feature-name strings, and toString reads through refGetValue. Execution, native
 * form and command processing go to a new QueryExecuterImpl on each call. Identity is the MOF id
 * alone, which only the repository constructors create; the default constructor leaves it and the
 * repository unset until they are assigned.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;

public class IBIQueryImpl extends java.lang.Object implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject,IBIQuery {

  static final long serialVersionUID = 1229580952L;

  /**
   * The RefBaseObject class is loaded by name on first use and cached in refBaseObjectClass;
   * classForName turns a missing class into NoClassDefFoundError during class initialization.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBIQueryImpl.refBaseObjectClass == null ? (IBIQueryImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIQueryImpl.refBaseObjectClass);
  protected java.lang.String ___mofId;
  /**
   * Field initializers do not run on deserialization, so a deserialized instance has a null state
   * rather than STATE_NEW, and both is___New and is___Changed report false for it.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  /**
   * Transient, so it is null after deserialization until set___Repository is called; every
   * association getter and refDelete dereference it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  /**
   * Lazily resolved and cached by refImmediatePackage; set___ImmediatePackage stores the M1 root
   * package as null.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  private java.lang.String __id;
  private java.lang.String __label;
  private java.lang.String __description;
  private boolean __optimizing = false;

  // Default constructor
  public IBIQueryImpl() {
  }


  /**
   * Gives the new object a fresh MOF id; the attributes stay null/false and the state stays
   * STATE_NEW.
   */
  public IBIQueryImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
	
	public java.lang.String getId() {
		return __id;
	}
					
	/**
	 * Like the other attribute setters, it marks the object changed through set___State, where
	 * StateEnum.changeState decides the resulting state from the current one.
	 */
	public void setId(java.lang.String newValue) {
		__id = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}	
	
	public java.lang.String getLabel() {
		return __label;
	}
					
	public void setLabel(java.lang.String newValue) {
		__label = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}	
	
	public java.lang.String getDescription() {
		return __description;
	}
					
	public void setDescription(java.lang.String newValue) {
		__description = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}	
	
	public boolean isOptimizing() {
		return __optimizing;
	}
					
	public void setOptimizing(boolean newValue) {
		__optimizing = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}	
	
/**
 * Returns the first object linked with this query as first end of the cube reference association,
 * or null when the query yields null or an empty list; no setter for it exists here.
 */
public org.omg.cwm.analysis.olap.Cube getCube() {
	List list = ___repository.
		getAssociationsContainer(1).
		queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceCube", this);
	
	Object o=null;
	if (list != null && list.size()>0) {
		o=list.iterator().next();
	}
	return (org.omg.cwm.analysis.olap.Cube)o;
	
}
/**
 * Returns whichever linked axis the container lists first, or null when nothing is linked.
 */
public IBIAxis getSlicer() {
	List list = ___repository.
		getAssociationsContainer(1).
		queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisSlicer", this);
	
	Object o=null;
	if (list != null && list.size()>0) {
		o=list.iterator().next();
	}
	return (IBIAxis)o;
	
}
/**
 * Adds a link in the association rather than assigning a field, and unlike the attribute setters
 * it does not change the object's state.
 */
public void setSlicer(IBIAxis newValue) {
	___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisSlicer", this, newValue);	
}


/**
 * Returns the container's query result as is; callers must allow for null. refSetValue("axis")
 * adds to this list directly.
 */
public List getAxis() {
	List list = ___repository.
		getAssociationsContainer(1).
		queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisAxis", this);
	
	return list;
	
}

/**
 * Unlike the other lookups, it queries the second end of the slot association with this query as
 * the key.
 */
public List getSapVariable() {
	List list = ___repository.
		getAssociationsContainer(1).
		querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceSlot", this);
	
	return list;
	
}


/**
 * A new executer is built per call, so nothing is kept between calls to this, execute and
 * getCommandProcessor.
 */
public java.lang.Object getNativeRepresentation() throws javax.jmi.reflect.JmiException {
	return new com.sap.ip.bi.sdk.dac.olap.query.impl.QueryExecuterImpl().transformToNativeQuery(this);

}
public com.sap.ip.bi.sdk.dac.result.IBIDataSet execute() throws javax.jmi.reflect.JmiException {
	return new com.sap.ip.bi.sdk.dac.olap.query.impl.QueryExecuterImpl().execute(this);

}

public com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor getCommandProcessor() throws javax.jmi.reflect.JmiException {
	return new com.sap.ip.bi.sdk.dac.olap.query.impl.QueryExecuterImpl().getCommandProcessor(this);

}

/**
 * Assigns the attributes directly, without set___State, so a query built this way stays STATE_NEW.
 */
public IBIQueryImpl(
	com.sap.ip.mmr.IRepository repository,
	java.lang.String id,
	java.lang.String label,
	java.lang.String description,
	boolean optimizing) {

	___repository = repository;
	___mofId = com.sap.ip.mmr.Repository.createMofId();
	__id = id;
	__label = label;
	__description = description;
	__optimizing = optimizing;
}

/**
 * Builds "qualifiedName::mofId(id='…',label='…',description='…',optimizing='…',)" with a comma
 * before the closing parenthesis. A null value prints as 'null'.
 */
public java.lang.String toString() {
    int maxValueLen = 20;
    java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
    java.lang.String atrValue;

    java.lang.Object atrV = refGetValue("id");
    if (atrV == null) {
            atrValue = null;
            }
    else {
        atrValue = atrV.toString();
    }
    // Values longer than 20 characters keep their first 20 plus "..."; a 25-character label
    // "ABCDEFGHIJKLMNOPQRSTUVWXY" prints as 'ABCDEFGHIJKLMNOPQRST...'.
    if (atrValue != null && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "id='" + atrValue + "'";
    str += ',';

    atrV = refGetValue("label");
    if (atrV == null) {
            atrValue = null;
            }
    else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "label='" + atrValue + "'";
    str += ',';

    atrV = refGetValue("description");
    if (atrV == null) {
            atrValue = null;
            }
    else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "description='" + atrValue + "'";
    str += ',';

    atrV = refGetValue("optimizing");
    if (atrV == null) {
            atrValue = null;
            }
    else {
        atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0, maxValueLen) + "...";
    str += "optimizing='" + atrValue + "'";
    str += ',';

    str += ")";
    return str;
}

  /**
   *
   * @return A RefObject that denotes the metaobject for this reflective object.
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up in the M2 layer by qualified name on every call, which needs the
    // repository to implement IRepositoryM2.
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName ("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery", false);
  }

  /**
    * Gets the package that immediately contains this object.
    *
    * @return the immediately containing RefPackage. Null is returned if there is no
    *         containing package or it is the M1 root package.
    */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached M1 root package yields null. With nothing cached and a stored package name other
    // than the root, the package is resolved from the top-level M1 package and cached. Otherwise
    // the null field is returned.
    if(___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if(___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Without an immediate package the object returns itself as its outermost package; otherwise it
   * asks that package for its own outermost package.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if(rp == null) {
      return (javax.jmi.reflect.RefPackage) this;
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage) this;
    }
    // Keeps the immediate package when the recursive call yields null, and skips recursion when
    // the package is this object itself.
    if(rp != null && !((javax.jmi.reflect.RefBaseObject)rp).equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
      if(rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   *
   * @return The object's unique MofId.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * Verifies the constraints of this object.
   *
   * @param deepVerify passed on to the verifier
   * @return the result of the verifier
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // A fresh verifier handles each call; deepVerify is only passed through.
    final com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the Repository which manages this instance
   */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set the repository for this object.
   *
   * @param repository
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * Returns true, if other is referencing to the same object as this object.
   *
   * @param other
   */
  public boolean equals(Object other) {
    // Equality is by MOF id only: another RefBaseObject is compared by its refMofId, a String is
    // taken as a MOF id itself, and any other type compares against null and yields false.
    String otherMofId = null;
    if(other instanceof RefBaseObject)   {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if(other instanceof String)   {
      otherMofId = (String)other;
    }
    return(___mofId.equals(otherMofId));
  }

  /**
   * Uses the same MOF id as equals, so the id must not change while the object sits in a hashed
   * collection.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }


  /**
   * @return true if a persistent object has been changed since it has been loaded.
   */
  public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  /**
   * @return true if new objects has been created, which have not yet been saved.
   */
  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  /**
   * @return State of the object.
   */
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  /**
   * Changes the state of the object.
   *
   * @param state new value which should be assigned to the object
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is whatever changeState derives from the current and requested states, not
    // necessarily the requested one.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }


  /**
   * Returns the version of the generator.
   */
  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Sets creation Date of the object.
   */
  public void set___CreatedAt(java.lang.String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   *
   * @return creation Date of the object.
   */
  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Sets the creator of the object.
   */
  public void set___CreatedBy(java.lang.String createdBy) {
     ___createdBy = createdBy;
  }

  /**
   * Returns the creator of the object.
   */
  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Sets last change Date of the object.
   */
  public void set___LastChangedAt(java.lang.String lastChangedAt) {
     ___lastChangedAt = lastChangedAt;
  }

  /**
   * Returns last change Date of the object.
   */
  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Sets the last changer of the object.
   */
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
     ___lastChangedBy = lastChangedBy;
  }

  /**
   * Returns the last changer of the object.
   */
  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Sets the release of the object.
   */
  public void set___Release(java.lang.String release) {
     ___release = release;
  }

  /**
   * Returns the release of the object.
   */
  public java.lang.String get___Release() {
    return ___release;
  }

  /**
   * Sets the deprecation flag of the object.
   */
  public void set___Deprecated(int deprecated) {
     ___deprecated = deprecated;
  }

  /**
   * Returns the deprecation flag of the object.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Stores the composite without changing state; ___copy and refDelete reset it to null.
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Takes identity, repository, names, package and audit fields from o, and the four attributes
   * only when o is an IBIQuery. State, instantiator and metaobject are left as they were.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();

    // The composite is not copied.
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
	if( o instanceof IBIQuery ) {
	
		__id = ((IBIQuery)o).getId();
	
		__label = ((IBIQuery)o).getLabel();
	
		__description = ((IBIQuery)o).getDescription();
	
		__optimizing = ((IBIQuery)o).isOptimizing();
	
	}
  }

  /**
   * Returns the MofId of the object.
   */
  public java.lang.String get___MofId() {
    return ___mofId;
  }

  /**
   * Sets the MofId of the object.
   */
  public void set___MofId(java.lang.String mofId) {
     ___mofId = mofId;
  }

  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
     ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets the immediate package; the M1 root package is stored as null.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // Storing the root as null makes refImmediatePackage return null for it.
    if(immediatePackage != null &&
      ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
   * from the outermost ancestor to the direct instantiator. If this object was instantiated by A
   * and A by B, the result is [B, A]. With no instantiator it is empty.
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList list =
      new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while(parent != null) {
      if(list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /** Returns the instantiator of the current MMRFeature, if it represents an instance. Otherwise,
   *  null is returned.
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /** Sets the instantiator of the current MMRFeature.
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Always reports false.
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * A feature that is null or not a ModelElement is ignored without error; otherwise its name
   * selects the feature.
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    if(feature != null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }
  }


  /**
   * A null name throws InvalidNameException, and any unlisted name, including the read-only
   * "cube", throws InvalidCallException. A value of the wrong type throws ClassCastException, and
   * a null value for "optimizing" fails when unboxed. Only the four attributes mark the state
   * changed.
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if(featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else if(featureName.compareTo("id") == 0) {
      __id = (java.lang.String) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("label") == 0) {
      __label = (java.lang.String) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("description") == 0) {
      __description = (java.lang.String) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("optimizing") == 0) {
      __optimizing = ((java.lang.Boolean) value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if(featureName.compareTo("slicer") == 0) {
      setSlicer((IBIAxis)  value);
    } else if(featureName.compareTo("axis") == 0) {
      // The elements of the value are added to the axis list.
      getAxis().addAll((List)  value);
    } else if(featureName.compareTo("sapVariable") == 0) {
      // Appends the given elements to the list returned by getSapVariable; nothing is replaced.
      getSapVariable().addAll((List)  value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * A feature that is not a ModelElement returns null rather than throwing.
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if(feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * Reads attributes from fields and relationships through their getters; optimizing is boxed into
   * a new Boolean on each call.
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if(featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else if(featureName.compareTo("id") == 0) {
      return __id;
    } else if(featureName.compareTo("label") == 0) {
      return __label;
    } else if(featureName.compareTo("description") == 0) {
      return __description;
    } else if(featureName.compareTo("optimizing") == 0) {
      return new java.lang.Boolean(__optimizing);
    } else if(featureName.compareTo("cube") == 0) {
      return getCube();
    } else if(featureName.compareTo("slicer") == 0) {
      return getSlicer();
    } else if(featureName.compareTo("axis") == 0) {
      return getAxis();
    } else if(featureName.compareTo("sapVariable") == 0) {
      return getSapVariable();
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * Returns null for any operation.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Matches when objType's encoded qualified name equals this object's own. With considerSubtypes,
   * it then compares objType's plain qualified name with each supertype of this object's
   * metaobject until one matches. objType must be a MofClass.
   */
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
    flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement)mc).getQualifiedName())) == 0;
    if(!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
      java.util.Iterator i = ((javax.jmi.model.GeneralizableElement) mo).allSupertypes().iterator();
      while(i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
        flag = flag = ((javax.jmi.model.ModelElement)mc).getQualifiedName().equals(((javax.jmi.model.ModelElement)mcs).getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * The class name is the text after the last '.' of the qualified name, so "a.b.IBIQuery" gives
   * "IBIQuery", and a name without a dot is used whole. An immediate package must exist.
   */
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    java.lang.String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * Returns this object regardless of any stored composite.
   */
  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return (javax.jmi.reflect.RefFeatured) this;
  }

  /**
   * Returns null; the association getters use the repository's container instead.
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()    {
    return null;
  }

  /**
   * Clears the composite and removes every M1 link of this object from the repository, then has
   * its RefClass delete the instance. refClass needs the qualified name and immediate package
   * still set at that point.
   */
  public void refDelete() {
	  
    ___composite = null;
    List list = new LinkedList();

  Collection c = null;
  Iterator i = null;
  RefObject ro = null;

    list.add(this);

    i = list.iterator();
    while(i.hasNext()) {
      ro = (RefObject) i.next();
      if(ro != null) {
        // Only the object itself is in the list, so the recursive refDelete is skipped for it and
        // just its links are removed.
        if(!((RefBaseObject) ro).equals(this))
          ro.refDelete();
        ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).removeAllLinksM1(ro);
      }
    }

    RefClass rcl = refClass();
    ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);

  }

static java.lang.Class refBaseObjectClass;
/**
 * Wraps a ClassNotFoundException in NoClassDefFoundError, keeping only its message.
 */
static java.lang.Class classForName(java.lang.String className) {
  try {
      return java.lang.Class.forName(className);
  } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
  }
}

}
