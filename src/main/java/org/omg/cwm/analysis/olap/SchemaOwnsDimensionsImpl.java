/*
 * Manages links between Dimension and Schema objects in a metadata repository. Every query or link
 * call checks argument types, resolves the association ends once from the metaobject, and then
 * hands the work to a shared AssociationsContainer under an association id. setAssociationImpl
 * must run before any link or query call, because it supplies both the container and that id. The
 * id is taken from ___qualifiedName, so the qualified name must be set first. The rest of the
 * class keeps repository bookkeeping: MOF id identity, change state, package lookup and audit
 * strings.
 */
package org.omg.cwm.analysis.olap;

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

public class SchemaOwnsDimensionsImpl
implements IMMRObject, IMMRAssociation, SchemaOwnsDimensions {

  public SchemaOwnsDimensionsImpl() {
  }

  /**
   * Only this constructor assigns a fresh MOF id. equals and hashCode dereference ___mofId, so an
   * instance built with the no-argument constructor needs set___MofId or ___copy before either is
   * used.
   */
  public SchemaOwnsDimensionsImpl(IRepository inRepository) {
    ___repository = inRepository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Goes through refLinkExists, so the Dimension/Schema type checks apply; null on either side
   * passes them.
   */
  public boolean exists(Dimension Dimension, Schema Schema)
                 throws JmiException {
    return refLinkExists(Dimension, Schema);
  }

  public Collection getDimension(Schema Schema)
         throws JmiException {
    // Passes the schema straight to the container, without the type check or end resolution done
    // by querySecondEnd(RefObject).
    return ___associationImpl.querySecondEnd(___associationId, Schema);
  }

  public Schema getSchema(Dimension Dimension)
         throws JmiException {
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Dimension);
    Schema o = null;
    // Only the first element is kept; a null or empty result from the container yields null.
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (Schema) iter.next();
    }
    return o; 
  }

  public boolean add(Dimension Dimension, Schema Schema)
         throws JmiException {
    // Delegates to refAddLink, which adds the package-closure check before storing the link.
    return refAddLink(Dimension, Schema);
	}

  public boolean remove(Dimension Dimension, Schema Schema)
         throws JmiException {
    return refRemoveLink(Dimension, Schema);
	}

  public String toString() {
    // Produces "qualifiedName::mofId (Object.toString) ", with a trailing space.
    return   new StringBuffer().append(___qualifiedName).append("::")
               .append(___mofId).append(" (").append(super.toString()).append(") ")
               .toString();
  }

  public RefObject refMetaObject() {
    // The metaobject is looked up by its fixed qualified name on every call, not cached.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.SchemaOwnsDimensions", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null; otherwise the cached package is
    // returned unchanged.
    if(___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(
                  ((IMMRObject) ___immediatePackage).get___QualifiedName())) {
         return null;
      }
    }
    else if(___qualifiedNameImmediatePackage != null &&
            ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
                              ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no enclosing package, or the M1 root as parent, the repository's M1 top-level package is
   * returned.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if(rp==null) {
      return ___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(
                  ((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Otherwise the result climbs to the immediate package's own outermost package, keeping rp
    // when that call returns null.
    if(rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if(rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created on each call; deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository inRepository) {
    ___repository = inRepository;
  }

  /**
   * Identity is the MOF id alone: another RefBaseObject or a bare MOF id String can match, while
   * any other type, or null, gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if(other instanceof RefBaseObject) {
      RefBaseObject rbo = (RefBaseObject)other;
      otherMofId = rbo.refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes the same MOF id that equals compares, so equal objects share a hash.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum inNewState) {
    // The new state comes from StateEnum.changeState, given the current and requested states,
    // rather than being stored as requested.
    ___state = StateEnum.changeState(___state, inNewState);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(String value) {
		___createdAt = value;
	}
	
 	public String get___CreatedAt() {
		return ___createdAt;
	}

  public void set___CreatedBy(String value) {
		___createdBy = value;
	}
	
 	public String get___CreatedBy() {
		return ___createdBy;
	}

  public void set___LastChangedAt(String value) {
		___lastChangedAt = value;
	}
	
 	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

  public void set___LastChangedBy(String value) {
		___lastChangedBy = value;
	}
	
 	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

  public void set___Release(String value) {
		___release = value;
	}
	
 	public String get___Release() {
		return ___release;
	}

  public void set___Deprecated(int value) {
		___deprecated = value;
	}
	
 	public int get___Deprecated() {
		return ___deprecated;
	}


  public void set___ImmediateComposite(RefFeatured value) {
    ___composite = value;
  }

  public void ___copy(IMMRObject fromObject) {
    // Copies identity, repository, naming and audit fields. The composite is cleared, and state,
    // instantiator, container, association id and cached ends keep this object's values.
    ___mofId = fromObject.get___MofId();
    ___repository = fromObject.get___Repository();
    ___qualifiedName = fromObject.get___QualifiedName();
    ___qualifiedNameImmediatePackage = fromObject.get___QualifiedNameImmediatePackage();
    ___immediatePackage = fromObject.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = fromObject.get___CreatedAt();
    ___createdBy = fromObject.get___CreatedBy();
    ___lastChangedAt = fromObject.get___LastChangedAt();
    ___lastChangedBy = fromObject.get___LastChangedBy();
    ___release = fromObject.get___Release();
    ___deprecated = fromObject.get___Deprecated();
  }

  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String inMofId) {
    ___mofId = inMofId;
    return;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String inName) {
    ___qualifiedName = inName;
    return;
  }

  public void set___QualifiedNameImmediatePackage(String inName) {
    ___qualifiedNameImmediatePackage = inName;
    return;
  }

  public void set___ImmediatePackage(RefPackage inPackage) {
    // The M1 root is stored as null, so refImmediatePackage treats it as having no cached package.
    if(inPackage != null &&
       ((IMMRObject) inPackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = inPackage;
    }
    return;
  }

  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // Walks up the instantiator chain, putting each higher parent at index 0, so the outermost
    // comes first. Example: with instantiators A, then B above A, then C above B, the result is
    // [C, B, A].
    for(IMMRObject parent = get___Instantiator();
        parent != null;
        parent = parent.get___Instantiator()) {
      if(list.size() == 0) {
        list.add(parent);
      }
      else { 
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject inInstantiator) {
    ___instantiator = inInstantiator;
  }

  public boolean throwsConstraintViolations() {
    // Always true, so the closure check in refAddLink throws whenever the other end also reports
    // true.
    return true;
  }


  public void setAssociationImpl(AssociationsContainer inAssociationImpl) {
    ___associationImpl = inAssociationImpl;
    // Uses the qualified name as the container key, so the name must already be set.
    setAssociationId(___qualifiedName);
    // Registers multiplicity 0..-1 (MOF's unbounded upper bound) and exactly 1, plus flags, for
    // this association's two ends.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                   new MultiplicityTypeImpl(0, -1, false, true),
                                   new MultiplicityTypeImpl(1, 1, false, false),
                                   false, true);
  }

  public Collection refQuery(RefObject inEnd, RefObject inObject) {
    // Either end type is accepted here; on mismatch the exception reports the Dimension class.
    if(!((inObject instanceof org.omg.cwm.analysis.olap.Dimension) ||
        (inObject instanceof org.omg.cwm.analysis.olap.Schema)))
      throw new TypeMismatchException(dimensionClass != null ? dimensionClass : (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")), 
        inObject, inObject.refMetaObject());
    // The cached ends are filled here before they are compared with the given end.
    setAssociationEnds();
    // The end must equal one of the two cached ends. Dispatch then goes by end name, where the
    // per-end type check narrows the accepted type.
    if(!(___aeFirst.equals(inEnd) || ___aeSecond.equals(inEnd)))
      throw new InvalidCallException(inEnd, inEnd.refMetaObject());
    return refQuery(((AssociationEnd) inEnd).getName(), inObject);
  }

  public List queryFirstEnd(RefObject inObject) {
    // Only a Dimension may be queried on the first end. The Class object is loaded once and kept
    // in a static field.
    if(!(inObject instanceof org.omg.cwm.analysis.olap.Dimension))
      throw new TypeMismatchException(dimensionClass != null ? dimensionClass : (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")), 
        inObject, inObject.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(
                                               getAssociationId(), inObject);
  }

  public List querySecondEnd(RefObject inObject) {
    // Only a Schema may be queried on the second end.
    if(!(inObject instanceof org.omg.cwm.analysis.olap.Schema))
      throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = classForName("org.omg.cwm.analysis.olap.Schema")), 
        inObject, inObject.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(
                                               getAssociationId(), inObject);
  }

  public boolean refLinkExists(RefObject inFirst, RefObject inSecond) {
    // Null is let through on both sides; the container decides what a null end means.
    if(!(inFirst == null || inFirst instanceof org.omg.cwm.analysis.olap.Dimension))
      throw new TypeMismatchException(dimensionClass != null ? dimensionClass : (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")), 
        inFirst, inFirst.refMetaObject());
    if(!(inSecond == null || inSecond instanceof org.omg.cwm.analysis.olap.Schema))
      throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = classForName("org.omg.cwm.analysis.olap.Schema")), 
        inSecond, inSecond.refMetaObject());

    setAssociationEnds();
    return  ___associationImpl.refLinkExists(
                               getAssociationId(), inFirst, inSecond);
  }

  public boolean refAddLink(RefObject inFirst, RefObject inSecond) {
    if(!(inFirst == null || inFirst instanceof org.omg.cwm.analysis.olap.Dimension))
      throw new TypeMismatchException(dimensionClass != null ? dimensionClass : (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")), 
        inFirst, inFirst.refMetaObject());
    if(!(inSecond == null || inSecond instanceof org.omg.cwm.analysis.olap.Schema))
      throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = classForName("org.omg.cwm.analysis.olap.Schema")), 
        inSecond, inSecond.refMetaObject());

    // Outermost packages are compared by reference. A cross-package link throws unless both ends
    // are IMMRObjects and at least one returns false from throwsConstraintViolations.
    if(inFirst.refOutermostPackage() != inSecond.refOutermostPackage()) {
      if(!(inFirst instanceof IMMRObject) || !(inSecond instanceof IMMRObject))
        throw new ClosureViolationException(inFirst, inSecond);
      if(((IMMRObject) inFirst).throwsConstraintViolations() &&
         ((IMMRObject) inSecond).throwsConstraintViolations())
        throw new ClosureViolationException(inFirst, inSecond);
    }
    
    setAssociationEnds();
    return ___associationImpl.refAddLink(
                               getAssociationId(), inFirst, inSecond);
  }

  public boolean refRemoveLink(RefObject inFirst, RefObject inSecond) {
    if(!(inFirst == null || inFirst instanceof org.omg.cwm.analysis.olap.Dimension))
      throw new TypeMismatchException(dimensionClass != null ? dimensionClass : (dimensionClass = classForName("org.omg.cwm.analysis.olap.Dimension")), 
        inFirst, inFirst.refMetaObject());
    if(!(inSecond == null || inSecond instanceof org.omg.cwm.analysis.olap.Schema))
      throw new TypeMismatchException(schemaClass != null ? schemaClass : (schemaClass = classForName("org.omg.cwm.analysis.olap.Schema")), 
        inSecond, inSecond.refMetaObject());

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(
                               getAssociationId(), inFirst, inSecond);
  }

  private void setAssociationEnds() {
    // The lookup reruns until both ends are found, so a metaobject with fewer than two ends is
    // searched again on each call.
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = 
        (Association) refMetaObject();
      for(Iterator iter = assocMeta.getContents().iterator();
          iter.hasNext() && (___aeFirst == null || ___aeSecond == null); ) {
        Object o = iter.next();
        // The first AssociationEnd in the contents order becomes ___aeFirst and the second becomes
        // ___aeSecond; all other contents are skipped.
        if(o instanceof AssociationEnd) {
          if(___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          }
          else if(___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String inAssociationId) {
    ___associationId = inAssociationId;
  }

  protected int getMofLayer() {
    return 1;
  }

  public Collection refAllLinks() {
    setAssociationEnds();
    // Returns every link stored in the container under this association id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  public Collection refQuery(String inEndName, RefObject inObject) {
    /* Select the end */
    setAssociationEnds();
    Collection c = null;
    // The first end's name is tested first, so if both ends shared a name the first end would win;
    // an unknown name raises InvalidNameException.
    if(___aeFirst.getName().compareTo(inEndName) == 0) {
      c = queryFirstEnd(inObject);
    }
    else if(___aeSecond.getName().compareTo(inEndName) == 0) {
      c = querySecondEnd(inObject);
    }
    else {
      throw new InvalidNameException(inEndName);
    }
    
    return c;
  }

  public List queryFirstEnd(String inMofIdOnSecondEnd) {
    // These String overloads query by MOF id with no type check on the argument.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(
                                               getAssociationId(), inMofIdOnSecondEnd);
  }

  public List querySecondEnd(String inMofIdOnFirstEnd) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(
                                               getAssociationId(), inMofIdOnFirstEnd);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  static Class classForName(String className) {
    try {
        // A missing class becomes NoClassDefFoundError, an Error rather than a checked exception,
        // so callers need no throws clause.
        return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }


  /* Object data: Attributes of the class and of all of the described superclasses */
  /* ***************************************************************************** */

  static final long serialVersionUID = -1153838533L;

  /**
   * The logging location is keyed on the RefBaseObject class, which is resolved once into
   * refBaseObjectClass.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(
    (SchemaOwnsDimensionsImpl.refBaseObjectClass != null ? SchemaOwnsDimensionsImpl.refBaseObjectClass 
     : (SchemaOwnsDimensionsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));

  protected String ___mofId;
  /**
   * Transient fields such as state, repository, container and association id are lost on
   * serialization. setAssociationImpl must run again afterwards, and it can rebuild the id because
   * ___qualifiedName is serialized.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * The ends are filled lazily by setAssociationEnds and reused by every query and link call.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * These Class caches are static, so they are shared by all instances and filled on first need.
   */
  static Class refBaseObjectClass;
  static Class dimensionClass;
  static Class schemaClass;
}
