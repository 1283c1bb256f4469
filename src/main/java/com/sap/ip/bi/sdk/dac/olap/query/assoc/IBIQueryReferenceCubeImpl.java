package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Cube;

/**
 * Association between IBIQuery (first end, any number) and Cube (second end, zero or one), see the
 * multiplicities registered in setAssociationImpl. Links are stored in the AssociationsContainer,
 * and equality and hashing rest only on the mofId.
 */
public class IBIQueryReferenceCubeImpl implements IMMRObject,
                                                  IMMRAssociation,
                                                  IBIQueryReferenceCube {

	/**
	 * Generated unique ID of this class. Only for serialization.
	 */
	static final long serialVersionUID = 4758248L;

	/**
	 * Logging.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(
						((IBIQueryReferenceCubeImpl.refBaseObjectClass == null)
								? (IBIQueryReferenceCubeImpl.refBaseObjectClass =
										classForName("javax.jmi.reflect.RefBaseObject"))
								: IBIQueryReferenceCubeImpl.refBaseObjectClass));

	/**
	 * The generated mofId as result of the < code >com.sap.ip.mmr.Repository 
	 * < /code > class.
	 */
	protected String ___mofId;

	/**
	 * The state of this object.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * The version of the jmigenerator which has generated this code.
   */
  protected final String ___generatorVersion = "1.1.1";

	/**
	 * Reference to the underlying repository for extensions.
	 */
	protected transient IRepository ___repository;

	/**
	 * Reference to the RefObject Metadata (MOF interface).
	 */
	protected transient RefObject ___metaObject;

	/**
	 * Reference to the immediate Composite.
	 */
	protected transient RefFeatured ___composite = null;

	/**
	 * Reference to the instantiator of this object.
	 */
	protected transient IMMRObject ___instantiator;

  /**
   * saves the information, when this object has been created
   */
  protected String ___createdAt;

  /**
   * saves the information, who has created this object
   */
  protected String ___createdBy;

  /**
   * saves the information, when this object has been changed
   */
  protected String ___lastChangedAt;

  /**
   * saves the information, who has changed this object
   */
  protected String ___lastChangedBy;

  /**
   * saves the release
   */
  protected String ___release;

  /**
   * define deprecation on this reflective object
   */
  protected int ___deprecated;
  /**
   * qualified name of this object
   */
  protected String ___qualifiedName;

  /**
   * Helpfield for Deserialization.
   */
  protected String ___qualifiedNameImmediatePackage;

	/**
	 * Reference to the registered M1 immediate package.
	 */
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Reference to the AssociationsContainer.
	 */
	protected transient AssociationsContainer ___associationImpl;

	/**
	 * Id of this association.
	 */
	protected transient String ___associationId;

	/**
	 * Reference to the first association end object.
	 */
	protected transient AssociationEnd ___aeFirst;

	/**
	 * Reference to the second association end object.
	 */
	protected transient AssociationEnd ___aeSecond;

  /**
   * Default (empty) constructor.
   */
  public IBIQueryReferenceCubeImpl() {
    // Leaves ___mofId null, so equals, hashCode and toString depend on a later set___MofId or
    // ___copy before the object is compared or hashed.
    super();
  }

	/**
	 * Constructor.
	 * 
	 * @param repository
	 *            reference to the repository
	 */
  public IBIQueryReferenceCubeImpl(IRepository repository) {
    super();
		___repository = repository;
		// Each repository-bound instance gets a fresh mofId, which is its identity for equals and
		// hashCode.
		___mofId = Repository.createMofId();
	}

	/**
	 * Check whether a specific link exists.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * @param cube
	 *            Cube object
	 * 
	 * @return true, if link exists; false, otherwise
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	public boolean exists(IBIQuery ibiQuery, Cube cube) throws JmiException {
    return this.refLinkExists(ibiQuery, cube);
	}

	/**
	 * Navigates from second end to first end.
	 * 
	 * @param cube
	 *            Cube object
	 * 
	 * @return Collection of query objects
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	public Collection getQuery(Cube cube) throws JmiException {
    // Unlike the ref-layer methods this skips the type check and setAssociationEnds, and needs
    // setAssociationImpl to have run first or the container field is null.
    return this.___associationImpl.querySecondEnd(this.___associationId, cube);
	}

	/**
	 * Navigates from first end to second end.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * 
	 * @return cube object
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	public Cube getCube(IBIQuery ibiQuery) throws JmiException {
    // navigate to second end:
    Collection col =
        this.___associationImpl.queryFirstEnd(this.___associationId, ibiQuery);
    // A query has at most one cube (second-end multiplicity 0..1), so only the first element is
    // taken, and null comes back when no link exists.
    Cube cube = null;
    if ((col != null) && (col.size() > 0)) {
      Iterator iter = col.iterator();
      cube = (Cube) iter.next();
    }
    return cube;
	}

	/**
	 * Adds a link.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * @param cube
	 *            Cube object
	 * 
	 * @return value of operation of ref layer.
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	public boolean add(IBIQuery ibiQuery, Cube cube) throws JmiException {
		return this.refAddLink(ibiQuery, cube);
	}

	/**
	 * Removes a link.
	 * 
	 * @param ibiQuery
	 *            IBIQuery object
	 * @param cube
	 *            Cube object
	 * 
	 * @return value of operation of ref layer.
	 * 
	 * @throws JmiException
	 *             JmiException
	 */
	public boolean remove(IBIQuery ibiQuery, Cube cube) throws JmiException {
    return this.refRemoveLink(ibiQuery, cube);
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// The qualified name shows as "null" until set___QualifiedName is called.
		return (this.___qualifiedName + "::" + this.___mofId + " ("
		+ super.toString() + ") ");
	}

	/**
	 * Return the immediate meta object.
	 * 
	 * @return Returns the metaobject.
	 */
	public RefObject refMetaObject() {
    // The meta object is looked up by name on every call and is not cached here; the repository
    // must be an IRepositoryM2.
    return ((IRepositoryM2) this.___repository).selectM2ByName(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceCube", false);
	}

	/**
	 * Returns the immediate package of this object; null for the root package.
	 * 
	 * @return refPackage.
	 */
	public RefPackage refImmediatePackage() {
    // The root package is never exposed: it is reported as null whether it is held directly or
    // only known by name.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (this.___qualifiedNameImmediatePackage != null) {
      //temp immediate package
      if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
        //the special case of qualified name value "MOF_PACKAGE_M1_ROOT"
        //my immediate package is the top level root package
        //but it is not available in the m1 level
        return null;
      }
      // Lazy resolution from the stored qualified name, for example after deserialization where
      // the transient package reference is lost; the result is cached for later calls.
      this.___immediatePackage =
          ((IRepositoryM1) this.___repository)
              .getTopLevelPackageM1()
              .refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
	}

	/**
	 * The outermost package that an object is within.
	 * 
	 * @return refPackage
	 */
	public RefPackage refOutermostPackage() {
    // With no immediate package, null is returned, because this object is not itself a
    // RefPackage.
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      return null;
    }
    //no recursion at the top
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return null;
    } else if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
		}
    return rp;
	}

	/**
	 * Returns the unique ID for this object.
	 * 
	 * @return the unique ID for this object.
	 */
	public String refMofId() {
    return this.___mofId;
	}

	/**
	 * Test if instance satisfies its constraints.
	 * 
	 * @param recursive
	 *            boolean
	 * 
	 * @return the result of the verifier
	 */
	public Collection refVerifyConstraints(boolean recursive) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, recursive);
	}

	/**
	 * Returns the current repository for this instance.
	 * 
	 * @return the repository
	 */
	public IRepository get___Repository() {
    return this.___repository;
	}

	/**
	 * Sets the current repository for this instance.
	 * 
	 * @param repository
	 *            current repository
	 */
	public void set___Repository(IRepository repository) {
    this.___repository = repository;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object other) {
    // Both another RefBaseObject and a plain mofId String compare equal when their ids match, so
    // equality is not symmetric with String.equals.
    Object otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = other;
    }
    return (this.___mofId.equals(otherMofId));
	}

	/**
	 * Overwriting hashCode, because equals method will be overwritten.
	 * 
	 * @return hashCode-value
	 */
	public int hashCode() {
    return this.___mofId.hashCode();
  }
  
  /**
   * Method to check if the Object is in changed state.
   * 
   * @return true, if Object is in this state
   */
  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }  

  /**
   * Method to check if the Object is in new state.
   * 
   * @return true, if Object is in this state
   */
  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }
  
  /**
   * Getter for the state of the Object.
   * 
   * @return the state of the Object
   */
  public StateEnum get___State() {
    return this.___state;
  }
  
  /**
   * Sets the state of the Object as determined by StateEnum.changeState.
   * 
   * @param state
   *          the new state
   */
  public void set___State(StateEnum state) {
    // The new state is not taken as given; StateEnum.changeState decides the transition from the
    // current state.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  /**
   * Returns the version of the generator of this code.
   * 
   * @return String
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
   * saves the information, when this object has been created
   * @param createdAt the local time when this object has been created
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * @returns the creation date of this object
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * saves the information, who has created this object
   * @param createdBy the name of the user who created this object
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * @returns the user who created this object
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * saves the information, when this object has been changed
   * @param lastChangedAt the local time when this object has been changed
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * @returns the last change date of this object
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * saves the information, who has changed this object
   * @param lastChangedBy the name of the user who changed this object
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * @returns the user who last changed this object
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * set the immediate Composite of this class.
   * @param feature the Composite wich REALLY is the Immediate Composite
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copy helper
   */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset and not copied, so the copy starts with no immediate composite while
    // sharing identity (mofId) with the source.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }
  
  /**
   * Getter for field "mofId".
   * 
   * @return mofId - String
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * Setter for field "mofId".
   * 
   * @param mofId
   *          String
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * Getter for field "qualifiedName".
   * 
   * @return qualifiedName - String
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * Getter for field "qualifiedNameImmediatePackage".
   * 
   * @return StringValue
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }
  
  /**
   * Getter for field "immediatePackage".
   * 
   * @return IMMRPackage
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
   * Setter for field "qualifiedName".
   * 
   * @param qualifiedName
   *          String
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  
  /**
   * Setter for field "qualifiedNameImmediatePackage".
   * 
   * @param newTemporaryImmediatePackage
   *          String
   */
  public void set___QualifiedNameImmediatePackage(String newTemporaryImmediatePackage) {
    this.___qualifiedNameImmediatePackage = newTemporaryImmediatePackage;
  }

  /**
   * Setter for field "immediatePackage".
   * 
   * @param refPackage
   *          the new immediate package; the root package is stored as null
   */
  public void set___ImmediatePackage(RefPackage refPackage) {
    if ((refPackage != null)
        && ((IMMRObject)refPackage).get___QualifiedName().equals(
            "MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = refPackage;
    }
  }
  
  /**
   * Gets the instantiators of this object as list beginning with the top
   * instantiator.
   * 
   * @return list with all instantiators, beginning on top
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and prepends each parent, so index 0 ends as the topmost
    // instantiator and the last entry is the direct one. For a chain A->B->C seen from C's child
    // the result is [A, B, C]. A cycle in the chain would never end.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  
  
  /**
   * Gets the instantiator of this object.
   * 
   * @return the instantiator
   */
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }
  
  /**
   * Sets the instantiator of this object.
   * 
   * @param instantiator
   *          the instantiator to set
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }
  
  /**
   * Method to check if this object throws constraint violations.
   * 
   * @return true, if yes, false otherwise
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

	/**
	 * Set the instance of the association.
	 * 
	 * @param associationImpl
	 *            AssociationsContainer instance
	 */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The qualified name must be set before this call, because it becomes the association id under
    // which the end multiplicities are registered: first end 0..unbounded (-1), second end 0..1.
    this.___associationImpl = associationImpl;
    this.setAssociationId(this.___qualifiedName);
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,
        new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0,
            1, false, false), false, false);
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // The type check runs before the end check, so a wrong object type is reported even when the
    // end is also invalid.
    if (!((queryObject instanceof IBIQuery) || (queryObject instanceof Cube))) {
      throw new TypeMismatchException((ibiQueryClass == null)
            ? (ibiQueryClass = classForName ("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
            : ibiQueryClass, queryObject,
              ((RefBaseObject) queryObject).refMetaObject());
    }
    // queryEnd must be one of the two cached ends; this assumes setAssociationEnds has already
    // filled them, otherwise the null cast throws a NullPointerException.
    if (!(((RefBaseObject) this.___aeFirst).equals(queryEnd) || ((RefBaseObject) this.___aeSecond).equals(queryEnd))) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    }
    return this.refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
	}

	/**
	 * {@inheritDoc}
	 */
	public List queryFirstEnd(RefObject ibiQuery) {
    if (!(ibiQuery instanceof IBIQuery)) {
      throw new TypeMismatchException((ibiQueryClass == null)
            ? (ibiQueryClass = classForName ("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
            : ibiQueryClass, ibiQuery,
              ((RefBaseObject) ibiQuery).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), ibiQuery);
	}

	/**
	 * {@inheritDoc}
	 */
	public List querySecondEnd(RefObject cube) {
    if (!(cube instanceof Cube)) {
      throw new TypeMismatchException((cubeClass == null)
            ? (cubeClass = classForName ("org.omg.cwm.analysis.olap.Cube"))
            : cubeClass, cube,
              ((RefBaseObject) cube).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), cube);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean refLinkExists(RefObject ibiQuery, RefObject cube) {
    // Null ends pass the type check and go to the container unchanged, which then treats them as
    // it sees fit.
    if ((ibiQuery != null) && (!(ibiQuery instanceof IBIQuery))) {
      throw new TypeMismatchException((ibiQueryClass == null)
            ? (ibiQueryClass = classForName ("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
            : ibiQueryClass, ibiQuery,
              ((RefBaseObject) ibiQuery).refMetaObject());
    }
    if ((cube != null) && (!(cube instanceof Cube))) {
      throw new TypeMismatchException((cubeClass == null)
            ? (cubeClass = classForName ("org.omg.cwm.analysis.olap.Cube"))
            : cubeClass, cube, ((RefBaseObject) cube).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refLinkExists(this.getAssociationId(), ibiQuery, cube);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean refAddLink(RefObject ibiQuery, RefObject cube) {
    if ((ibiQuery != null) && (!(ibiQuery instanceof IBIQuery))) {
      throw new TypeMismatchException((ibiQueryClass == null)
            ? (ibiQueryClass = classForName ("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
            : ibiQueryClass, ibiQuery,
              ((RefBaseObject) ibiQuery).refMetaObject());
    }
    if ((cube != null) && (!(cube instanceof Cube))) {
      throw new TypeMismatchException((cubeClass == null)
            ? (cubeClass = classForName ("org.omg.cwm.analysis.olap.Cube"))
            : cubeClass, cube,
              ((RefBaseObject) cube).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refAddLink(this.getAssociationId(), ibiQuery, cube);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean refRemoveLink(RefObject ibiQuery, RefObject cube) {
    if ((ibiQuery != null) && (!(ibiQuery instanceof IBIQuery))) {
      throw new TypeMismatchException((ibiQueryClass == null)
            ? (ibiQueryClass = classForName ("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery"))
            : ibiQueryClass, ibiQuery,
              ((RefBaseObject) ibiQuery).refMetaObject());
    }
    if ((cube != null) && (!(cube instanceof Cube))) {
      throw new TypeMismatchException((cubeClass == null)
            ? (cubeClass = classForName ("org.omg.cwm.analysis.olap.Cube"))
            : cubeClass, cube, ((RefBaseObject) cube).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refRemoveLink(this.getAssociationId(), ibiQuery, cube);
	}

  /**
   * Lazily caches the first two AssociationEnd elements of the meta association in content order;
   * that order defines which end is "first" (IBIQuery) and which is "second" (Cube). Once both are
   * set, the metadata is never read again.
   */
  private void setAssociationEnds() {
    //read a AssociationEnd objects from my meta object
    if (this.___aeFirst == null || this.___aeSecond == null) {
      Association assocMeta = (Association) this.refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();
     while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
         Object element = iter.next();
          if (element instanceof AssociationEnd)    {
            if (this.___aeFirst == null) {
                this.___aeFirst = (AssociationEnd) element;
            } else if (this.___aeSecond == null) {
              this.___aeSecond = (AssociationEnd) element;
            }
          }
        }
    }
  }

	/**
	 * Returns the qualified name within the repository of this associtaion.
	 * 
	 * @return qualified name
	 */
  public String getAssociationId() {
    return this.___associationId;
  }

	/**
	 * Sets the qualified name within the repository of this associtaion.
	 * 
	 * @param qualifiedName
	 *            qualified name
	 */
  public void setAssociationId(String qualifiedName) {
    this.___associationId = qualifiedName;
	}

	/**
	 * Returns the level of layer.
	 * 
	 * @return layer level (M1: 1, M2: 2)
	 */
	protected int getMofLayer() {
		return 1;
	}
	
	/**
   * {@inheritDoc}
   */
 public Collection refAllLinks() {
   this.setAssociationEnds();
   return this.___associationImpl.refAllLinks(this.getAssociationId());
 }
 
  /**
   * {@inheritDoc}
   */
  public Collection refQuery(String endName, RefObject inst) {
    this.setAssociationEnds();
    Collection c= null;

    // End names are matched exactly (case-sensitive); a name matching neither end gives
    // InvalidNameException.
    if(((ModelElement) this.___aeFirst).getName().compareTo(endName)==0) {
      c=this.queryFirstEnd(inst);
    }
    else if(((ModelElement) this.___aeSecond).getName().compareTo(endName)==0) {
      c=this.querySecondEnd(inst);
    }
    else {
      throw new InvalidNameException(endName);
    }

    return c;
  }

  /**
   * {@inheritDoc}
   */
  public List queryFirstEnd(String mofId) {
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
  }

  /**
   * {@inheritDoc}
   */
  public List querySecondEnd(String mofId) {
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }

  /**
   * {@inheritDoc}
   */
  public AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }

  //cached class lookups used by the logging setup and the type checks
  static Class refBaseObjectClass;
  static Class ibiQueryClass;
  static Class cubeClass;
  /**
   * A missing class is turned into NoClassDefFoundError, an Error rather than a checked exception,
   * so callers need not declare it.
   */
  static Class classForName(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    } 
  }
}
