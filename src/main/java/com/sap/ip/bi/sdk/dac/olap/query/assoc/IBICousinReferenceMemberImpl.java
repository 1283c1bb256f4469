package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * This class is generated.
 *
 * @generated
 */

public class IBICousinReferenceMemberImpl
  implements IMMRObject, IMMRAssociation, IBICousinReferenceMember
{
  static final long serialVersionUID = -344396314L;
  protected static final Location ___location = Utilities.getUtilities().getLocation((IBICousinReferenceMemberImpl.refBaseObjectClass == null)?(IBICousinReferenceMemberImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")):IBICousinReferenceMemberImpl.refBaseObjectClass);
  protected String ___mofId;
  protected transient StateEnum ___state;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage;
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * @generated
   */
  public IBICousinReferenceMemberImpl()
  {
    ___state = StateEnum.STATE_NEW;
    ___composite = null;
    ___immediatePackage = null;
  }

  /**
   * @generated
   */
  public IBICousinReferenceMemberImpl(final IRepository repository)
  {
    ___state = StateEnum.STATE_NEW;
    ___composite = null;
    ___immediatePackage = null;

    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * @generated
   */
  public boolean exists(
    final IBICousin Cousin,
    final IBIMember Member
    )
    throws JmiException
  {
    return refLinkExists(Cousin,Member);
  }

  public Collection getCousin ( IBIMember Member ) throws JmiException
  {
    return ___associationImpl.querySecondEnd(___associationId, Member);
  }
  
  public IBIMember getMember ( IBICousin Cousin ) throws JmiException
  {
    Collection col = 
      ___associationImpl.queryFirstEnd(___associationId, Cousin);
    IBIMember o = null;
    
    if ( col != null && col.size () > 0 )
    {
      Iterator iter = col.iterator ();
      o = (IBIMember) iter.next ();
    }
    
    return o;
  }
  
  public boolean add(
    final IBICousin Cousin,
    final IBIMember Member
    )
    throws JmiException
  {
    return refAddLink(Cousin,Member);
  }

  /**
   * @generated
   */
  public boolean remove(
    final IBICousin Cousin,
    final IBIMember Member
    )
    throws JmiException
  {
    return refRemoveLink(Cousin,Member);
  }
        
  /**
   * @generated
   */
  public String toString()
  {
    return new StringBuffer()
      .append(___qualifiedName)
      .append("::")
      .append(___mofId)
      .append(" (")
      .append(super.toString())
      .append(") ")
      .toString();
  }

  /**
   * @generated
   */
  public javax.jmi.reflect.RefObject refMetaObject()
  {
    final RefObject result = ((IRepositoryM2)___repository).selectM2ByName(
      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICousinReferenceMember",
      false);

    return result;
  }

  /**
   * @generated
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else
    {
      if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
      {
        ___immediatePackage =
          ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  /**
   * @generated
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage(); 
    if (rp == null)
    {
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) 
    {
      return (RefPackage)this;
    }
    else
    {
      if ((rp == null) || rp.equals(this))
      {
        return rp;
      }
      else
      {
        RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
        if (rp_ != null)
        {
          rp = rp_;
        }
        return rp;
      }
    }
  }

  /**
   * @generated
   */
  public java.lang.String refMofId()
  {
    return ___mofId;
  }

  /**
   * @generated
   */
  public java.util.Collection refVerifyConstraints(final boolean deepVerify)
  {
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  /**
   * @generated
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * @generated
   */
  public void set___Repository(final IRepository repository)
  {
    this.___repository = repository;
  }

  /**
   * @generated
   */
  public boolean equals(final Object other)
  {
    String otherMofId = null;
    
    if (other instanceof javax.jmi.reflect.RefBaseObject) 
    {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else
    {
      if (other instanceof String) 
      {
        otherMofId = (String)other;
      }
    }
    
    return ___mofId.equals(otherMofId);
  }

  /**
   * @generated
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  /**
   * @generated
   */
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * @generated
   */
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * @generated
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /**
   * The resulting state is determined by StateEnum.changeState.
   *
   * @generated
   */
  public void set___State(final StateEnum state)
  {
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * @generated
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  /**
   * @generated
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /**
   * @generated
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /**
   * @generated
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /**
   * @generated
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /**
   * @generated
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * @generated
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /**
   * @generated
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * @generated
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /**
   * @generated
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /**
   * @generated
   */
  public String get___Release()
  {
    return ___release;
  }

  /**
   * @generated
   */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /**
   * @generated
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite ( final RefFeatured feature )
  {
    ___composite = feature;
  }
  
  public void ___copy ( IMMRObject o )
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }
  
  /**
   * @generated
   */
  public String get___MofId()
  {
    return ___mofId;
  }
  
  /**
   * @generated
   */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  /**
   * @generated
   */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /**
   * @generated
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * @generated
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /**
   * @generated
   */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  /**
   * @generated
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * @generated
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      // the M1 root package is never stored as immediate package
      ___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * @generated
   */
  public List get___ListOfInstantiators()
  {
    List list = new ArrayList(1);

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

  /**
   * @generated
   */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
   * @generated
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }
  
  /**
   * @generated
   * default=false
   */
  public boolean throwsConstraintViolations()
  {
        return false;
  }
  
  public void setAssociationImpl ( AssociationsContainer associationImpl )
  {
    ___associationImpl = associationImpl;
    setAssociationId ( ___qualifiedName );
    
    ___associationImpl.addAssociationEndInfo(
      ___qualifiedName,
      new MultiplicityTypeImpl(0,
      -1,
      false,
      true),
    new MultiplicityTypeImpl(0, 
    1, 
    false, 
    false ),
   false,
   false);
  }
  
  /**
   * @generated 
   */
  public Collection refQuery ( RefObject queryEnd, RefObject queryObject )
  {
    if ((queryObject instanceof IBICousin) || (queryObject instanceof IBIMember))
    {
      setAssociationEnds();
      if (((RefBaseObject)___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd))
      {
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
      }
      else
      {
        throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());      
      }
    }
    else
    {
      if (cousinClass == null)
      {
        cousinClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin");
      }

      throw new TypeMismatchException(cousinClass, queryObject, 
        ((RefBaseObject)queryObject).refMetaObject());
    }
  }

  /**
   * @generated 
   */
  public java.util.List queryFirstEnd ( RefObject queryObject )
  {
    if (queryObject instanceof IBICousin)
    {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    else
    {
      if (cousinClass == null)
      {
        cousinClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin");
      }

      throw new TypeMismatchException(cousinClass, queryObject, 
        ((RefBaseObject)queryObject).refMetaObject());
    }
  }

  /**
   * @generated 
   */
  public List querySecondEnd ( RefObject queryObject )
  {
    if (queryObject instanceof IBIMember)
    {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    else
    {
      if (memberClass == null)
      {
        memberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember");
      }

      throw new TypeMismatchException(memberClass, queryObject, 
        ((RefBaseObject)queryObject).refMetaObject());
    }
  }

  /**
   * @generated 
   */
  public boolean refLinkExists ( RefObject firstEnd, RefObject secondEnd )
  {
    if ((firstEnd == null) || (firstEnd instanceof IBICousin))
    {
      if ((secondEnd == null) || (secondEnd instanceof IBIMember))
      {
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
      }
      else
      {
        if (memberClass == null)
        {
          memberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember");
        }

        throw new TypeMismatchException(memberClass, secondEnd, 
          ((RefBaseObject)secondEnd).refMetaObject());
      }
    }
    else
    {
      if (cousinClass == null)
      {
        cousinClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin");
      }

      throw new TypeMismatchException(cousinClass, firstEnd, 
        ((RefBaseObject)firstEnd).refMetaObject());
    }
  }

  /**
   * @generated 
   */
  public boolean refAddLink ( RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd == null) || (firstEnd instanceof IBICousin))
    {
      if ( (secondEnd == null) || (secondEnd instanceof IBIMember))
      {
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
      }
      else
      {
        if (memberClass == null)
        {
          memberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember");
        }

        throw new TypeMismatchException(memberClass, secondEnd, 
          ((RefBaseObject)secondEnd).refMetaObject());
      }
    }
    else
    {
      if (cousinClass == null)
      {
        cousinClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin");
      }

      throw new TypeMismatchException(cousinClass, firstEnd, 
        ((RefBaseObject)firstEnd).refMetaObject());
    }
  }

  /**
   * @generated 
   */
  public boolean refRemoveLink ( RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd == null) || (firstEnd instanceof IBICousin))
    {
      if ( (secondEnd == null) || (secondEnd instanceof IBIMember))
      {
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
      }
      else
      {
        if (memberClass == null)
        {
          memberClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember");
        }

        throw new TypeMismatchException(memberClass, secondEnd, 
          ((RefBaseObject)secondEnd).refMetaObject());
      }
    }
    else
    {
      if (cousinClass == null)
      {
        cousinClass=loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin");
      }

      throw new TypeMismatchException(cousinClass, firstEnd, 
        ((RefBaseObject)firstEnd).refMetaObject());
    }
  }

  private void setAssociationEnds ()
  {
    if (((___aeFirst == null) || (___aeSecond == null)))
    {
      Association assocMeta = 
        (Association) this.refMetaObject ();
      
      java.util.Iterator iter = 
        assocMeta.getContents().iterator();

      while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null)))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
        {
          if (___aeFirst == null)
          {
            ___aeFirst = (AssociationEnd) o;
          }
          else
          {
            if (___aeSecond == null)
            {
              ___aeSecond = (AssociationEnd) o;
            }
          }
        }
      }
    }
  }
  
  public String getAssociationId()
  {
    return ___associationId;
  }
  
  public void setAssociationId(String associationId)
  {
    this.___associationId = associationId;
  }
  
  protected int getMofLayer()
  {
    return 1;
  }
  
  public Collection refAllLinks ()
  {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * @generated
   */ 
  public Collection refQuery ( String endName, RefObject queryObject )
  {
    setAssociationEnds();
    Collection c = null;
    
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
    {
      c = queryFirstEnd(queryObject);
    }
    else
    {
      if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
      {
        c = querySecondEnd(queryObject);
      }
      else
      {
        throw new InvalidNameException(endName);
      }
    }
    
    return c;
  }
  
  /**
   * @generated
   */
  public List queryFirstEnd ( String mofId )
  {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * @generated
   */
  public List querySecondEnd ( String mofId )
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer ()
  {
    return ___associationImpl;
  }
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }
  
  static Class refBaseObjectClass;
  static Class cousinClass;
  static Class memberClass;
  
}
