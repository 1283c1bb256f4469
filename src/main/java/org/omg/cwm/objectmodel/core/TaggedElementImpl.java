package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 *
 * This class implements the javax.jmi.reflect.RefAssociation interface
 * for the TaggedElement association between ModelElement and TaggedValue.
 * <p>
 * It also implements the predefined operations like:
 * refAllLinks(), refQuery(end, obj), refLinkExists(), refAddLink(), ...
 *
 */
public class TaggedElementImpl implements IMMRObject, IMMRAssociation, TaggedElement
{
  static final long serialVersionUID = -1641303536L;     // ensure class compatibility
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

  //
  // Fields of the RefBaseObject interface
  // -------------------------------------
  protected String                 ___mofId;
  protected transient StateEnum    ___state = StateEnum.STATE_NEW;
  protected final String           ___generatorVersion = "1.1.1";
  protected transient IRepository  ___repository;

  //
  // Fields of the RefObject interface
  // ---------------------------------
  protected transient RefObject    ___metaObject;        // containing the information about instantiation

  //
  // Fields of the RefFeatured interface
  // -----------------------------------
  protected transient RefFeatured  ___composite = null;  // the only reference to the immediate composite

  //
  // Fields of the IObject interface
  // -------------------------------
  protected transient IMMRObject ___instantiator;
  protected         String       ___createdAt;      // @field:DateTime;
  protected         String       ___createdBy;      // @field:LocalizedString;
  protected         String       ___lastChangedAt;  // @field:DateTime;
  protected         String       ___lastChangedBy;  // @field:LocalizedString;
  protected         String       ___release;        // @field:LocalizedString;
  protected         int          ___deprecated;     // @field:Integer;

  //
  // Fields of the IPackage interface
  // --------------------------------
  protected         String   ___qualifiedName;
  protected         String   ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;  // the only reference to the immediate package


  //
  // Own fields
  // ----------
  protected transient AssociationsContainer ___associationImpl;
  protected transient String                ___associationId;
  protected transient AssociationEnd        ___aeFirst;
  protected transient AssociationEnd        ___aeSecond;


  //===============================================================
  //
  // O B J E C T
  //
  //---------------------------------------------------------------

  /** default constructor */
  public TaggedElementImpl()
  {
    ;
  }

  /**
   * constructor receiving the repository; a new mofId is created.
   * @param repository container/factory
   */
  public TaggedElementImpl (IRepository repository)
  {
    ___repository = repository;
    // Only this constructor gives a mofId; with the default constructor the mofId stays null until
    // set___MofId or ___copy runs, and equals and hashCode throw until then.
    ___mofId = Repository.createMofId();
  }

  /** return whether links exists */
  public boolean exists (org.omg.cwm.objectmodel.core.ModelElement ModelElement, org.omg.cwm.objectmodel.core.TaggedValue TaggedValue) throws JmiException
  {
    return refLinkExists(ModelElement, TaggedValue);
  }

  /** return the OtherEnd */
  public org.omg.cwm.objectmodel.core.ModelElement getModelElement (org.omg.cwm.objectmodel.core.TaggedValue TaggedValue) throws JmiException
  {
    // The second end has multiplicity 0..1, so only the first element of the result is used; an
    // empty or null result gives null.
    Collection col = ___associationImpl.querySecondEnd(___associationId, TaggedValue);
    ModelElement o = null;

    if (col != null && col.size() > 0)
    {
      Iterator iter = col.iterator();
      o = (ModelElement) iter.next();
    }

    return o;
  }

  public java.util.Collection getTaggedValue (org.omg.cwm.objectmodel.core.ModelElement ModelElement) throws JmiException
  {
    return ___associationImpl.queryFirstEnd(___associationId, ModelElement);
  }

  /** add the links */
  public boolean add (org.omg.cwm.objectmodel.core.ModelElement ModelElement, org.omg.cwm.objectmodel.core.TaggedValue TaggedValue) throws JmiException
  {
    return refAddLink(ModelElement, TaggedValue);
  }

  /** remove the links */
  public boolean remove (org.omg.cwm.objectmodel.core.ModelElement ModelElement, org.omg.cwm.objectmodel.core.TaggedValue TaggedValue) throws JmiException
  {
    return refRemoveLink(ModelElement, TaggedValue);
  }

  /** convenient representation for debugging */
  public String toString()  // debugging
  {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }


  //=====================================
  //
  // O B J E C T   -   M E T H O D S
  //
  //-------------------------------------

  /**
   * lazily resolves the two association ends from the meta object
   */
  private void setAssociationEnds()
  {
    // Both ends are filled from the first two AssociationEnd entries in the meta object's
    // contents, so their order there decides which end is "first"; the lookup runs again on each
    // call until both are set.
    if (this.___aeFirst == null || this.___aeSecond == null)
    {
      Association assocMeta = (Association) this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();

      // Stops as soon as both ends are known; if the meta object holds fewer than two ends, the
      // missing field stays null and refQuery will fail when it dereferences it.
      while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
        {
          if (this.___aeFirst == null)
          {
            this.___aeFirst = (AssociationEnd)o;
          }
          else if (this.___aeSecond == null)
          {
            this.___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }

  /**
   * holds the key of this association in the AssociationsContainer
   * @return value of associationId
   */
  public String getAssociationId()
  {
    return ___associationId;
  }

  /**
   * holds the key of this association in the AssociationsContainer
   * @param associationId value to set __associationId to.
   */
   public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
  }

  //==========================================================
  //
  // T A G G E D E L E M E N T   -   M E T H O D S
  //
  //----------------------------------------------------------

  /**
   * returns the MOF layer.
   */
  protected int getMofLayer()
  {
    // Associations of this kind are M1-layer instances.
    return 1;
  }


  //===================================
  //
  // R E F A S S O C I A T I O N
  //
  //-----------------------------------

  public Collection refAllLinks()
  {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   *
   * @param end - the reference to the AssociationEnd
   * @param obj - the reference to the object. must be an instance of the type of the target,
   *              otherwise a TypeMismatchException will be thrown
   */
  public Collection refQuery(RefObject end, RefObject obj)
  {
    // Either end type is accepted here because the end is not known yet; the exact type for the
    // chosen end is checked again in queryFirstEnd or querySecondEnd.
    if (!(obj instanceof org.omg.cwm.objectmodel.core.ModelElement) &&
        !(obj instanceof TaggedValue))
    {
      throw new TypeMismatchException(ModelElement.class, obj, obj.refMetaObject());
    }

    setAssociationEnds();

    // Only the two ends of this association are valid; ends are compared with equals, so an equal
    // end from another meta object instance also matches.
    if (!___aeFirst.equals(end) && !___aeSecond.equals(end))
    {
      throw new InvalidCallException(end, end.refMetaObject());
    }

    return refQuery(((AssociationEnd) end).getName(), obj);
  }

  /**
   *
   * @param endName - the name of the association end.
   * @param obj - the reference to the object at the queried end.
   *
   * @return the objects linked to obj.
   */
  public Collection refQuery(String endName, RefObject obj)
  {
    setAssociationEnds();

    Collection c = null;

    // End names are compared exactly and case-sensitively; a name that matches neither end raises
    // InvalidNameException instead of returning an empty result.
    if (___aeFirst.getName().compareTo(endName) == 0)
    {
      c = queryFirstEnd(obj);
    }
    else
    if (___aeSecond.getName().compareTo(endName) == 0)
    {
      c = querySecondEnd(obj);
    }
    else
    {
      throw new InvalidNameException(endName);
    }

    return c;
  }

  /**
   *
   * @param obj the ModelElement at the first end
   *
   * @return the objects linked to obj
   */
  public List queryFirstEnd(RefObject obj)
  {
    if (obj instanceof org.omg.cwm.objectmodel.core.ModelElement )
    {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), obj);
    }
    else
    {
      throw new TypeMismatchException(ModelElement.class, obj, obj.refMetaObject());
    }
  }

  /**
   *
   * @param queryObject the TaggedValue at the second end
   *
   * @return the objects linked to queryObject
   */
  public List querySecondEnd(RefObject queryObject)
  {
    if (queryObject instanceof TaggedValue )
    {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    else
    {
      throw new TypeMismatchException(TaggedValue.class, queryObject, queryObject.refMetaObject());
    }
  }

  public List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  /**
   * Determines, whether a link exists between the firstEnd and the secondEnd.
   * @param firstEnd null represents an unspecified end
   * @param secondEnd null represents an unspecified end
   * @return true, if the link exists otherwise false
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end is a wildcard, so refLinkExists(me, null) asks whether the ModelElement has any
    // tagged value at all.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
    {
      throw new TypeMismatchException(ModelElement.class, firstEnd, firstEnd.refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof TaggedValue))
    {
      throw new TypeMismatchException(TaggedValue.class, secondEnd, secondEnd.refMetaObject() );
    }

    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Adds a link between firstEnd and secondEnd.
   * @param firstEnd must not be null
   * @param secondEnd must not be null
   * @return true, if the link exists otherwise false
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end passes the type check but is dereferenced by the package check below, so both
    // ends are required here despite the same null test as refLinkExists.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
    {
      throw new TypeMismatchException(ModelElement.class, firstEnd, firstEnd.refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.objectmodel.core.TaggedValue))
    {
      throw new TypeMismatchException(TaggedValue.class, secondEnd, secondEnd.refMetaObject() );
    }

    // check whether both partners are in the same outermost package
    if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage())
    {
      if (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject)
      {
        if (((IMMRObject) firstEnd).throwsConstraintViolations() &&
            ((IMMRObject) secondEnd).throwsConstraintViolations()    )
        {
           throw new ClosureViolationException(firstEnd, secondEnd);
        }
      }
      else
      {
        throw new ClosureViolationException(firstEnd, secondEnd);
      }
    }

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Removes a link between firstEnd and secondEnd, if this exists.
   * @param firstEnd null represents an unspecified end
   * @param secondEnd null represents an unspecified end
   * @return true, if the link exists otherwise false
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
    {
      throw new TypeMismatchException(ModelElement.class, firstEnd, firstEnd.refMetaObject() );
    }

    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.objectmodel.core.TaggedValue))
    {
      throw new TypeMismatchException(TaggedValue.class, secondEnd, secondEnd.refMetaObject() );
    }

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  //===================================================================
  //
  //   R E F O B J E C T ,   R E F F E A T U R E D   -   M E T H O D S
  //
  //-------------------------------------------------------------------

  /**
   * returns the meta object
   */
  public RefObject refMetaObject()
  {
    // The meta object is looked up by name on every call and is not cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.TaggedElement", false);
  }

  /**
   * returns the immediate package
   * if the immediate package is the MOF_PACKAGE_M1_ROOT, return null
   */
  public RefPackage refImmediatePackage()
  {
	  // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as null, so
	  // callers never see the root package as an immediate package.
	  if (___immediatePackage != null)
	  {
		  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
					return null;
			  }
	  }
	  else
	  {	
		// The package is resolved only by name and only when no package is cached; a null name or
		// the root name leaves the result null, which refOutermostPackage treats as "this is
		// outermost".
		if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
	     ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	  }
	    
    return ___immediatePackage;
  }

  /**
   * returns the outermost package, or the repository's M1 top-level package if there is no
   * immediate package or it is the M1 root
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp =  refImmediatePackage();

    // Without a resolvable immediate package, or with the M1 root as it, the repository's M1
    // top-level package is returned, which the same-package check in refAddLink relies on.
    if (rp == null)
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)  rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }

    // Walks up one step through the parent's own refOutermostPackage; a null answer from the
    // parent keeps the immediate package.
    if (rp != null && !rp.equals(this))
    {
      RefPackage rp_ = rp.refOutermostPackage();

      if (rp_ != null)
      {
        rp = rp_;
      }
    }

    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();

    return v.refVerifyConstraints(this, deepVerify);
  }


  //==========================================================
  //
  //   I M A S H A L L A B L E   -   M E T H O D S
  //
  //----------------------------------------------------------

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }


  //=======================================================
  //
  //   I O B J E C T   -   M E T H O D S
  //
  //-------------------------------------------------------

  public boolean equals(Object other)
  {
      String otherMofId = null;
      if (other instanceof RefBaseObject)
      {
        otherMofId = ((RefBaseObject) other).refMofId();
      }
      else
      {
        if (other instanceof String)
          otherMofId = (String) other;
      }

      // Equality is by mofId alone, and a plain String is compared as a mofId, so an object equals
      // its own id string but not the other way round; a null mofId throws here.
      return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    // Kept consistent with equals, which compares only mofIds.
    return ___mofId.hashCode();  // each mofid is different, equal instances have equal mofids
  }

  /** Indicates whether the instance is in the changed state.
   */
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return  ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state)
  {
    // The new state comes from StateEnum.changeState combined with the current one, so the
    // requested state is not simply stored.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(String release)
  {
    ___release = release;
  }

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();

    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // The package reference is copied directly, so a root package held by the source is not turned
    // into null as set___ImmediatePackage would do.
    ___immediatePackage = o.get___ImmediatePackage();

    // The composite is not taken over from the source, so a copy has no immediate composite until
    // one is set.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();          // @field:LocalizedString;
    ___deprecated = o.get___Deprecated();
  }

  public String get___MofId()
  {
    return ___mofId;
  }

  /**
   * Set the mofid for this object; use with care.
   * @param mofId value to set __mofId to.
   */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  // the MOF_PACKAGE_M1_ROOT package is stored as null
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
	  // The root package is stored as null so that refImmediatePackage and refOutermostPackage
	  // treat it as having no package.
	  if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
	  {
		  ___immediatePackage = null;
	  }
	  else
	  {
		  ___immediatePackage = immediatePackage;
	  }
  }

  public List get___ListOfInstantiators()
  {
    // Each ancestor is put at index 0, so the list runs from the topmost instantiator down to the
    // direct one; a cycle in the instantiator chain would never end.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();

    while (parent != null)
    {
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }

      parent = parent.get___Instantiator();
    }

    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  //======================================================================
  //
  // I M M R O B J E C T
  //
  //----------------------------------------------------------------------

  /**
   * Instances of this class always report constraint violations.
   * @return true
   */
  public boolean throwsConstraintViolations()
  {
    // Because this is always true, refAddLink refuses cross-package links whenever the partner
    // does not return false as well.
    return true;
  }

  //==========================================================
  //
  // M M R O B J E C T   -  M E T H O D S
  //
  //----------------------------------------------------------
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    ___associationImpl = associationImpl;

    // The association id is the qualified name, so the qualified name has to be set before the
    // container is attached, or the end info is registered under null.
    setAssociationId(___qualifiedName);
    // The first end (ModelElement) allows 0..1 and the second end (TaggedValue) allows 0..many,
    // where -1 means unbounded, and the second end is ordered; a tagged value belongs to at most
    // one model element.
    ___associationImpl.addAssociationEndInfo( ___qualifiedName,
                                              new MultiplicityTypeImpl(0, 1, false, false),
                                              new MultiplicityTypeImpl(0, -1, false, true),
                                              true, false );
  }


  public AssociationsContainer get___AssociationsContainer()
  {
    return this.___associationImpl;
  }

}
