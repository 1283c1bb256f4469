/*
 * Holds one activity execution as a repository model object. Its own attributes (name, visibility,
 * start and end dates, progress and success flags, status expression) live in private fields. Its
 * links to dependencies, constraints, importers, the owning namespace, the transformation activity
 * and the step executions are read and written through the repository's associations container 1.
 * Every attribute setter, and refSetValue for attribute names, marks the object changed through
 * set___State, while refGetValue and refSetValue dispatch by feature name to the same fields and
 * link queries. Identity rests only on the mof id, and refDelete uses the dispatchers to collect
 * the composed parts, delete them, strip all links and drop this object from its class.
 */
package org.omg.cwm.management.warehouseoperation;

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
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.transformation.TransformationActivity;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Implementation of mof class "org.omg.cwm.management.WarehouseOperation.ActivityExecution"
 */
public class ActivityExecutionImpl
implements
  Serializable, IMMRObject, ActivityExecution {

	/**
	 * Serial number of version of this class
	 */
  static final long serialVersionUID = 711381609L;
	/**
	 * Location for SAPLogging
	 */
	protected final static Location ___location = 
	    Utilities.getUtilities().
	     getLocation(RefBaseObject.class);


    /**
     * Sole identity of the object: equals, hashCode and refMofId all use it, and ___copy
     * overwrites it with the source's id. The no-argument constructor leaves it null, so it must
     * be set before equals or hashCode is called.
     */
    protected String ___mofId  ;

  /**
   * Lifecycle state, starting as new. set___State never assigns it directly but merges the
   * requested state through StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient like the other object references below, so it is not serialized and must be restored
   * through set___Repository before any association accessor runs.
   */
  protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;
    /**
     * Owner of this object through a composition. It is set only by set___ImmediateComposite and
     * cleared by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;
  /**
   * Immediate instantiator; get___ListOfInstantiators follows this chain outward through each
   * instantiator's own get___Instantiator.
   */
  protected transient IMMRObject ___instantiator;

  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  /**
   * Qualified name in the encoded form that refIsInstanceOf compares against. refClass takes the
   * text after its last dot as the class name, and toString prints it first.
   */
  protected String ___qualifiedName;

  /**
   * Name of the containing package. refImmediatePackage resolves it lazily into
   * ___immediatePackage unless it names the root marker MOF_PACKAGE_M1_ROOT.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache for the resolved package; null means either not yet resolved or placed at the M1 root.
   */
  protected transient RefPackage ___immediatePackage = null;
    /**
     * Attribute values, each reachable by the same name through refGetValue and refSetValue.
     */
    private String __name;
    private VisibilityKind __visibility;
    private String __startDate;
    private String __endDate = null;
    /**
     * Primitive, so unlike successful it has no null state, and refGetValue returns it boxed.
     */
    private boolean __inProgress = false;
    /**
     * Boxed, so it can hold null as a third value beside true and false; toString then shows
     * 'null'.
     */
    private java.lang.Boolean __successful = null;
    /**
     * Composed part: setStatus makes this object the expression's immediate composite, and
     * refDelete deletes the expression along with this object.
     */
    private Expression __status = null;

    /**
     * Leaves repository, mof id and names null. A caller must supply them, for instance through
     * set___Repository, set___MofId or ___copy, before link access, equals or hashCode.
     */
    public ActivityExecutionImpl() {

    }

    /**
     * Binds the repository and draws a fresh mof id; no attribute is set and the state stays new.
     */
    public ActivityExecutionImpl(IRepository repository) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public java.lang.String getName() {
        return __name;
    }
    public void setName(java.lang.String newValue) {
        this.__name = newValue;
          // Each attribute setter requests the changed state, but the resulting state is chosen by
          // StateEnum.changeState from the current one, not forced.
          set___State(StateEnum.STATE_CHANGED);
     }
    public VisibilityKind getVisibility() {
        return __visibility;
    }
    public void setVisibility(VisibilityKind newValue) {
        this.__visibility = newValue;
          set___State(StateEnum.STATE_CHANGED);
     }
    public java.lang.String getStartDate() {
        return __startDate;
    }
    public void setStartDate(java.lang.String newValue) {
        this.__startDate = newValue;
          set___State(StateEnum.STATE_CHANGED);
     }
    public java.lang.String getEndDate() {
        return __endDate;
    }
    public void setEndDate(java.lang.String newValue) {
        this.__endDate = newValue;
          set___State(StateEnum.STATE_CHANGED);
     }
    public boolean isInProgress() {
        return __inProgress;
    }
    public void setInProgress(boolean newValue) {
        this.__inProgress = newValue;
          set___State(StateEnum.STATE_CHANGED);
     }
    public java.lang.Boolean isSuccessful() {
        return __successful;
    }
    public void setSuccessful(java.lang.Boolean newValue) {
        this.__successful = newValue;
          set___State(StateEnum.STATE_CHANGED);
     }
    public Expression getStatus() {
        return __status;
    }
    public void setStatus(Expression newValue) {
		// A null value skips the composition check and simply clears the field.
		if (newValue!=null) {
	      // An expression already owned by some other composite is rejected with
	      // CompositionViolationException, so an expression can be the part of only one owner. One
	      // owned by this object or by none is accepted.
	      if (((RefObject)newValue).refImmediateComposite()!=null) {
	        if (((RefObject)newValue).refImmediateComposite() != this) {
	          throw new CompositionViolationException(newValue, null);
	        }
	      }
	      // --- the status becomes a component of this object ---
	      ((IMMRObject)newValue).set___ImmediateComposite(this);
	    }
        // Assigned only after the check has passed, so a rejected value leaves the old status in
        // place and the state unchanged.
        this.__status = newValue;
          set___State(StateEnum.STATE_CHANGED);
     }

    public java.util.Collection getClientDependency() {
      // Every link accessor asks the repository for associations container 1 on each call; this
      // object caches no link data.
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);

       // Queries DependencyClient with this object at the first end. refSetValue adds to the
       // collection returned here through addToLinks.
       return _container.queryFirstEnd ("org.omg.cwm.objectmodel.Core.DependencyClient", 
                                                            this);
    }

    public java.util.Collection getConstraint() {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);

       return _container.queryFirstEnd ("org.omg.cwm.objectmodel.Core.ElementConstraint", 
                                                            this);
    }

    public java.util.Collection getImporter() {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);

       return _container.queryFirstEnd ("org.omg.cwm.objectmodel.Core.ImportedElements", 
                                                            this);
    }

    //--- dependent end (namespace --> ownedElement) -----

    public Namespace getNamespace() {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);

       // Ownership is queried with this object at the first end. Only the first element of the
       // result is used, and a null or empty result gives null.
       java.util.List __l = _container.queryFirstEnd ("org.omg.cwm.objectmodel.Core.ElementOwnership", 
                                                            this);
       Object __container= null;
       if( __l != null && __l.size() > 0)
	    {
          java.util.Collection __values = __l;
 	      java.util.Iterator __i = __values.iterator();
 	      __container = __i.next();
 	   }
 	   return (Namespace)__container;
    }
    public void setNamespace(Namespace newValue) {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);
      // Adds a link with this object as the first argument and the namespace second, the reverse
      // of the order used in setTransformationActivity.
      _container.refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", 
                                   this,
                                   newValue);
    }

    //---source end (activityExecution --> stepExecution) ----

    public java.util.Collection getStepExecution() {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);

       // Step executions are queried with this object at the first end; refDelete deletes each of
       // them when this object is deleted.
       return _container.queryFirstEnd ("org.omg.cwm.management.WarehouseOperation.ActivityStepExecutions", 
                                                            this);
    }

    //-----target end (transformationActivity --> activityExecution) -----

    public TransformationActivity getTransformationActivity() {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);

       // Unlike the other queries this one uses querySecondEnd, because this object sits at the
       // second end of TransformationActivityExecutions. The first result is returned, or null
       // when there is none.
       java.util.List __l = _container.querySecondEnd ("org.omg.cwm.management.WarehouseOperation.TransformationActivityExecutions", 
                                                            this);
       Object __container= null;
       if( __l != null && __l.size() > 0)
	    {
          java.util.Collection __values = __l;
 	      java.util.Iterator __i = __values.iterator();
 	      __container = __i.next();
 	   }
 	   return (TransformationActivity)__container;
    }
    public void setTransformationActivity(TransformationActivity newValue) {
      AssociationsContainer _container = ___repository.getAssociationsContainer(1);
      // The activity goes first and this object second, matching the second-end lookup in
      // getTransformationActivity.
      _container.refAddLink("org.omg.cwm.management.WarehouseOperation.TransformationActivityExecutions", 
                                   newValue,
                                   this);
    }

    /**
     * Stores all attributes straight into the fields without the setters. The state therefore
     * stays new, and setStatus's composition handling does not run for the given status.
     */
    public ActivityExecutionImpl(IRepository repository
                                                       ,java.lang.String name
                     ,VisibilityKind visibility
                     ,java.lang.String startDate
                     ,java.lang.String endDate
                     ,boolean inProgress
                     ,java.lang.Boolean successful
                     ,Expression status
                    ) {
        this.___repository = repository;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__startDate = startDate;
        this.__endDate = endDate;
        this.__inProgress = inProgress;
        this.__successful = successful;
        this.__status = status;
    }


    public java.lang.String toString() {
        // Builds text such as Qualified::mofId(name='x',...) by reading each attribute through
        // refGetValue. A value longer than 20 characters is cut to its first 20 and followed by
        // '...', so a 25-character name shows 20 characters then '...'; null prints as 'null'.
        final int maxValueLen = 20;

        java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";

        java.lang.String atr; // temporary attribute value

        java.lang.Object atrV = refGetValue("name");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "name=" + "'" + atr + "'";
        str += ',';

        atrV = refGetValue("visibility");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "visibility=" + "'" + atr + "'";
        str += ',';

        atrV = refGetValue("startDate");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "startDate=" + "'" + atr + "'";
        str += ',';

        atrV = refGetValue("endDate");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "endDate=" + "'" + atr + "'";
        str += ',';

        // inProgress comes back boxed from refGetValue, so it prints 'true' or 'false' and never
        // 'null'.
        atrV = refGetValue("inProgress");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "inProgress=" + "'" + atr + "'";
        str += ',';

        atrV = refGetValue("successful");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "successful=" + "'" + atr + "'";
        str += ',';

        atrV = refGetValue("status");
        if (atrV == null) atr = null; else atr = atrV.toString();
        if (atr != null && atr.length() > maxValueLen) {
            atr = atr.substring(0, maxValueLen) + "...";
        }
        str += "status=" + "'" + atr + "'";
        str += ',';

        str += ")";

        return str;
    }

    /** Gets the logical RefObject representing the meta object. */
    public RefObject refMetaObject() {
        // Looks up the meta class by its fixed qualified name in the repository on every call.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.ActivityExecution", false);
    }

    /** Gets the package that immediately contains the given object. */
    public RefPackage refImmediatePackage() {
        // A cached package is returned unless it is the M1 root, in which case null is returned.
        // Without a cache, a stored package name other than the root marker is resolved under the
        // M1 top-level package and cached; otherwise the result stays null.
        if (this.___immediatePackage != null) { 
          if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) return null;
        } else {
          if (this.___qualifiedNameImmediatePackage != null) 
          if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) this.___immediatePackage = 
        ___repository.getTopLevelPackageM1().refPackage(
          this.___qualifiedNameImmediatePackage);
        }
        return this.___immediatePackage;
    }

    /** Gets the outermost package by following the immediate packages */
    public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      // A null or root immediate package means the M1 top-level package is the outermost package.
      if (rp == null) return ___repository.getTopLevelPackageM1();
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
      if (rp != null) {
        if (!rp.equals(this)) { // if package is not equal to this package then recursion
          // Otherwise the immediate package is asked for its own outermost package, and a null
          // answer keeps the immediate package as the result.
          RefPackage rp_ = rp.refOutermostPackage();
          if (rp_ != null) rp = rp_;
        }
      }
      return rp;
    }

    /** For this entity, its mof id */
    public String refMofId() {
      return ___mofId;
    }

    /** Verifies the constraints of this object */

    public Collection refVerifyConstraints(boolean deepVerify) {
      // Delegates to a fresh Verifyer for each call, passing deepVerify through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
    }

	public IRepository get___Repository() {
    return ___repository;
  }

	/**
	 * Restores the transient repository reference, for example after deserialization, before any
	 * association accessor or refDelete is used.
	 */
	public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

	/** Checks if given object is equal to this one */
  public boolean equals(Object other) {
    // Accepts another repository object, compared by its refMofId, or a plain mof id string. Any
    // other type, including null, leaves otherMofId null and gives false; ___mofId itself must not
    // be null.
    String otherMofId = null; 
    if (other instanceof RefBaseObject) otherMofId = ((RefBaseObject)other).refMofId(); else
    if (other instanceof String) otherMofId = (String)other;
    return ___mofId.equals(otherMofId);
  }

	/** Gets the hashcode for this instance */
  public int hashCode() {
    // Consistent with equals, since both depend only on the mof id.
    return ___mofId.hashCode();
  }

	// --- State stuff ---
  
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
    // The new state is merged with the current one by StateEnum.changeState rather than assigned,
    // so afterwards the state need not equal the argument.
    ___state = StateEnum.changeState(___state, state);
  }
	// --- End state stuff ---

    /** Gets the generator version */
	public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

	/**
	 * Audit values (creation, last change, release, deprecated) are stored as given with no check
	 * and no state change; ___copy transfers them from another object.
	 */
	public void		set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }
  public String get___CreatedAt() {
    return this.___createdAt;
  }
  public void		set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }
  public String get___CreatedBy() {
    return this.___createdBy;
  }
	public void		set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }
  public void		set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }
  public void		set___Release(String release) {
    this.___release = release;
  }
  public String get___Release() {
    return this.___release;
  }
  public void		set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }
  public int get___Deprecated() {
    return this.___deprecated;
  }
	/** To set the composite of this object */
	public void set___ImmediateComposite(RefFeatured feature) {
    // Only records the owner and does no ownership check of its own; setStatus performs that check
    // before calling here.
    ___composite = feature;
  }
  /** To copy the contents of another MMR object */
  
  public void ___copy(IMMRObject source) {
    // Takes identity, repository, names, package and audit data from the source, so afterwards
    // this object equals the source under equals.
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    // The composite is cleared rather than copied, so the copy starts without an owner; ___state
    // and ___instantiator keep their current values.
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();
    // Attributes are copied only when the source is an ActivityExecution. The status reference
    // from getStatus is stored as is, without setStatus's composition check.
    if (source instanceof ActivityExecution) {
    this.__name = ((ActivityExecution)source).getName();
    this.__visibility = ((ActivityExecution)source).getVisibility();
    this.__startDate = ((ActivityExecution)source).getStartDate();
    this.__endDate = ((ActivityExecution)source).getEndDate();
    this.__inProgress = ((ActivityExecution)source).isInProgress();
    this.__successful = ((ActivityExecution)source).isSuccessful();
    this.__status = ((ActivityExecution)source).getStatus();
      }
  }
    
/** To get the mof id  */
  public String get___MofId() {
    return ___mofId;
  }

  /** To set the mof id */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /** To get the qualified name  */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  
  /** To get the qualified name of immediate package */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  
  /** To get the immediate package */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /** To set the qualified name  */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  
  /** To set the qualified name of immediate package */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /** To set the immediate package */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // A package whose qualified name is the root marker is stored as null, matching
    // refImmediatePackage, which reports the root as null. A non-null package must be an
    // IMMRObject for the cast.
    if (immediatePackage != null) { 
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
        return; 
      }
    }
    this.___immediatePackage = immediatePackage;
  }
  
  /** Get a list of all instantiators */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain outward and puts each one at the front, so the list runs from
    // the outermost instantiator to the immediate one. For a chain A (immediate) to B to C the
    // result is [C, B, A]; with no instantiator it is empty.
    List l = new ArrayList<IMMRObject>(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (l.size() == 0) l.add(parent); else l.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return l;
  }
  /** Get the immediate instantiator */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  /** Set the immediate instantiator */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
  //  --- Checked Exception Signature checking is done or not
  
  public boolean throwsConstraintViolations() {
		return true;
	}

	/** Sets the value of the named feature of an object */
  public void refSetValue(RefObject feature, java.lang.Object value) {
    // A null feature, or one that is not a ModelElement, is ignored silently; otherwise dispatch
    // is by the feature's name.
    if (feature == null) return;
    if (feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    } 
  }

  public void refSetValue(String featureName, java.lang.Object value) {
      // A null name is rejected with InvalidNameException before any comparison.
      if (featureName == null) {
          throw new InvalidNameException(featureName);
      }

      if (featureName.compareTo("name") == 0) {
          this.__name = (java.lang.String)value;
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("visibility") == 0) {
          this.__visibility = (VisibilityKind)value;
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("startDate") == 0) {
          this.__startDate = (java.lang.String)value;
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("endDate") == 0) {
          this.__endDate = (java.lang.String)value;
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("inProgress") == 0) {
          // The value is unboxed, so it must be a non-null Boolean: null throws
          // NullPointerException and another type throws ClassCastException.
          this.__inProgress = ((java.lang.Boolean) value).booleanValue();
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("successful") == 0) {
          this.__successful = (java.lang.Boolean)value;
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("status") == 0) {
          // Stored directly, without the composition check and composite assignment that setStatus
          // performs.
          this.__status = (Expression)value;
          set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("clientDependency") == 0) {
      // A collection adds its members and a single object is added itself.
      addToLinks(getClientDependency(), value);
      } else if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
      } else if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
      } else if (featureName.compareTo("namespace") == 0) {
      // Single-valued links go through their setters, which add a link in associations container
      // 1.
      setNamespace((Namespace)value);
      } else if (featureName.compareTo("transformationActivity") == 0) {
      setTransformationActivity((TransformationActivity)value);            
      } else if (featureName.compareTo("stepExecution") == 0) {
      addToLinks(getStepExecution(), value);
      } else {
          // Any other name, including a misspelled feature name, throws InvalidCallException.
          throw new InvalidCallException(featureName,null,"refSetValue()");
      } 
  }

  /**
   * The target is the collection returned by a link getter. A null value is not filtered and
   * reaches add unchanged.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

	/** Gets the value of the named feature of an object */
  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement, including null, yields null rather than the exception
    // the String overload throws.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    } 
    return null;
  }

  public Object refGetValue(String featureName) {
      if (featureName == null) {
          throw new InvalidNameException(featureName);
      }

      if (featureName.compareTo("name") == 0) {
          return this.__name;
      } else if (featureName.compareTo("visibility") == 0) {
          return this.__visibility;
      } else if (featureName.compareTo("startDate") == 0) {
          return this.__startDate;
      } else if (featureName.compareTo("endDate") == 0) {
          return this.__endDate;
      } else if (featureName.compareTo("inProgress") == 0) {
          // Boxed here, so callers always get a non-null Boolean for inProgress.
          return new java.lang.Boolean(this.__inProgress);
      } else if (featureName.compareTo("successful") == 0) {
          return this.__successful;
      } else if (featureName.compareTo("status") == 0) {
          return this.__status;
      } else if (featureName.compareTo("clientDependency") == 0) {
          // Link names return the getters' results: collections for the many-valued links, and a
          // single object or null for namespace and transformationActivity.
          return getClientDependency();
      } else if (featureName.compareTo("constraint") == 0) {
          return getConstraint();
      } else if (featureName.compareTo("importer") == 0) {
          return getImporter();
      } else if (featureName.compareTo("namespace") == 0) {
          return getNamespace();
      } else if (featureName.compareTo("transformationActivity") == 0) {
          return getTransformationActivity();
      } else if (featureName.compareTo("stepExecution") == 0) {
          return getStepExecution();
      } else {
          throw new InvalidCallException(featureName,null,"refGetValue");
      } 
  }

  /** Invokes the named operation of the element */
  public Object refInvokeOperation(RefObject requestedOperation,
                                   List args) throws RefException {
      return null;
  }

  public Object refInvokeOperation(String requestedOperation, 
                                   List args) throws RefException {
      return null;
  }

  /**
   * Returns true if this refObject is an instance of the given meta object,
   * optionally also checking its supertypes
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      // First compares this object's stored qualified name with the encoded qualified name of the
      // given type. Only when that fails and considerSubtypes is true does it walk the supertypes
      // of this object's meta class, comparing their qualified names.
      boolean flag = false;
      // objType must be a MofClass, otherwise the cast throws ClassCastException.
      MofClass mc = ((MofClass)objType);
      flag = (this.___qualifiedName.compareTo(
        com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(
        ((ModelElement)mc).getQualifiedName())) == 0);

      if (!flag && considerSubtypes) {
          MofClass mo = (MofClass)(refMetaObject());
          Iterator i = mo.allSupertypes().iterator();
          // The loop stops at the first supertype whose qualified name matches.
          while (i.hasNext() && !flag) {
              MofClass mcs = (MofClass)i.next();
              flag = 
                flag | mc.getQualifiedName().equals(mcs.getQualifiedName());
          }
      }
      return flag;
  }

	/** Gets the refclass representing this objects's class (meta object) (do not confuse with meta meta object) */
	public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // The class name is the last dot-separated segment, so 'a.b.ActivityExecution' gives
    // 'ActivityExecution'. A name without a dot is used whole, since lastIndexOf returns -1 and
    // substring starts at 0.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);

  	return p.refClass(name);
  }

	/** Gets the composite containing this object, else null */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }
	/** Gets the outer most composite, defaults to this object */
  public RefFeatured refOutermostComposite() {
    // Returns this object itself rather than following ___composite upward.
    return this;
  }
	
  public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

  public void refDelete() {
    // Clearing the owner first means refImmediateComposite returns null for the rest of the
    // deletion.
    this.___composite = null;

    java.util.List _l = new java.util.LinkedList();

    java.util.Collection _c = null;
    java.util.Iterator _i = null;
    RefObject ro = null;

    // --- first the single valued composition ---

      ro = (RefObject)refGetValue("status");
      // The status is captured in the list before the field is cleared below, so it can still be
      // deleted afterwards.
      if (ro != null) _l.add(ro);
      // Clearing through refSetValue also requests the changed state.
      this.refSetValue("status", null);

    // --- next iterate over all multi valued composite associations ---

    _c = (java.util.Collection)refGetValue("stepExecution");
      // Step executions are gathered into the list before any deletion starts, so the link
      // collection is not being iterated while links are removed; null entries are skipped.
      _i = _c.iterator();
      while (_i.hasNext()) {
        ro = (RefObject) _i.next();
        if (ro != null) _l.add(ro);
      }

    // --- Finally the object itself ---
    _l.add(this);
    // Parts come before this object in the list, so they are deleted first. For this object only
    // its links are removed here, since calling its refDelete again would recurse.
    _i = _l.iterator();
    while (_i.hasNext()) {
      ro = (RefObject) _i.next();

      // --- remove objects relationships ---
      if (ro != null) {
        if (!ro.equals(this)) ro.refDelete(); // For recursion!!!
        // --- this assures that no other containers have even a glimpse of the elements ---
        ___repository.removeAllLinksM1(ro);
      }
    }
    // --- last and external: remove object from its physical container ---
    RefClass rcl = refClass ();
    ((IRefClass)rcl).deleteInstance (this);
  }

}
