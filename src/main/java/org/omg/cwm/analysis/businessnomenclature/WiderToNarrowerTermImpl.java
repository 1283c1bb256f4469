/*
 * Implements a repository-backed association that links pairs of Term objects as a wider term and
 * a narrower term. Each instance carries identity and bookkeeping data (MOF id, change state,
 * qualified names, audit strings), while link storage and lookups are delegated to an
 * AssociationsContainer under an association id. setAssociationImpl must run after the qualified
 * name is set and before any link call, because it takes that name as the id and registers the end
 * multiplicities. The typed methods forward to the reflective ref* methods or straight to the
 * container, and the association end metadata is fetched from the repository on first use and
 * cached.
 */
package org.omg.cwm.analysis.businessnomenclature;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Identity is the MOF id alone: equals and hashCode compare and hash ___mofId, so two instances
 * with the same id are interchangeable in hash-based collections.
 */
public class WiderToNarrowerTermImpl implements IMMRObject, IMMRAssociation, WiderToNarrowerTerm
{

	static final long serialVersionUID = 76604910L;
	/**
	 * The ternary loads the RefBaseObject class once and caches it in refBaseObjectClass, so the
	 * class lookup is not repeated.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(WiderToNarrowerTermImpl.refBaseObjectClass == null ? (WiderToNarrowerTermImpl.refBaseObjectClass = WiderToNarrowerTermImpl.classForName("javax.jmi.reflect.RefBaseObject")) : WiderToNarrowerTermImpl.refBaseObjectClass);
	protected String ___mofId;
	/**
	 * Transient fields are skipped by Java serialization, so after deserializing, state,
	 * repository, container, cached packages and association ends are all null and must be
	 * supplied again.
	 */
	protected transient StateEnum ___state;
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
	/**
	 * Set by setAssociationImpl to the qualified name current at that moment; every container call
	 * passes it as the key.
	 */
	protected transient String ___associationId;
	/**
	 * Both ends stay null until setAssociationEnds first runs; they are read from the metamodel,
	 * not from any link.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	static Class refBaseObjectClass;
	/**
	 * Loaded on demand only to build TypeMismatchException when an argument is not a Term.
	 */
	static Class termClass;


	/**
	 * Leaves repository and MOF id null, so set___MofId or ___copy must run before equals,
	 * hashCode or anything that uses the repository.
	 */
	public WiderToNarrowerTermImpl()
	{
		___state = StateEnum.STATE_NEW;
	}

	public WiderToNarrowerTermImpl(IRepository repository)
	{
		___state = StateEnum.STATE_NEW;
		___repository = repository;
		// A new MOF id is generated here, so each instance built this way gets its own identity.
		___mofId = Repository.createMofId();
	}

	public boolean exists(Term WiderTerm, Term NarrowerTerm)
		throws JmiException
	{
		return refLinkExists(WiderTerm, NarrowerTerm);
	}
    
	/**
	 * Goes straight to the container, bypassing the Term type checks and the end lookup done by
	 * the ref* methods; a container that has not been set through setAssociationImpl makes this
	 * fail.
	 */
	public Collection getWiderTerm(Term NarrowerTerm)
		throws JmiException
	{
		return ___associationImpl.querySecondEnd(___associationId, NarrowerTerm);
	}
    
	public Collection getNarrowerTerm(Term WiderTerm)
		throws JmiException
	{
		return ___associationImpl.queryFirstEnd(___associationId, WiderTerm);
	}
    
	public boolean add(Term WiderTerm, Term NarrowerTerm)
		throws JmiException
	{
		return refAddLink(WiderTerm, NarrowerTerm);
	}
    
	public boolean remove(Term WiderTerm, Term NarrowerTerm)
		throws JmiException
	{
		return refRemoveLink(WiderTerm, NarrowerTerm);
	}
    
	public String toString()
	{
		// Builds qualifiedName::mofId followed by Object's own text in parentheses and a trailing
		// space; with name "Q" and id "m1" it yields "Q::m1 (<class>@<hash>) ".
		return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
    
	public RefObject refMetaObject()
	{
		// Looked up by the fixed metamodel name on every call without caching; setAssociationEnds
		// casts the result to Association.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.WiderToNarrowerTerm", false);
	}
    
	/**
	 * A cached package that is the M1 root is reported as null; with no cached package, the stored
	 * name is resolved through the repository's top-level M1 package and cached, unless the name
	 * is null or the root name, in which case null is returned.
	 */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		} else
		if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
    
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		// With no immediate package, or with the M1 root as the immediate package, the M1
		// top-level package of the repository is returned.
		if (rp == null)
		{
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return ___repository.getTopLevelPackageM1();
		}
		if (rp != null && !rp.equals(this))
		{
			// The outermost package of the immediate package is preferred, but if that lookup
			// gives null the immediate package itself is returned.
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
		// A fresh Verifyer does the checking; deepVerify is passed through unchanged.
		return v.refVerifyConstraints(this, deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

	/**
	 * Accepts either a RefBaseObject, compared by its refMofId, or a raw String id; for example
	 * equals("m1") is true when this MOF id is "m1". Any other argument leaves otherMofId null and
	 * yields false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		} else
		if (other instanceof String)
		{
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode()
	{
		return ___mofId.hashCode();
	}

	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// StateEnum.changeState decides the resulting state from the current and requested ones,
		// so the stored value may differ from the argument.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return "1.1.1";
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

	/**
	 * Copies identity, names, package and audit data only; state, instantiator, association
	 * container, association id and cached ends are kept, and the composite is cleared rather than
	 * copied.
	 */
	public void ___copy(IMMRObject o)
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

	public String get___MofId()
	{
		return ___mofId;
	}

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

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The M1 root is stored as null, matching refImmediatePackage, which treats the root as
		// having no immediate package.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		} else
		{
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
	 * from outermost to direct instantiator; if C instantiated B and B instantiated this object,
	 * the result is [C, B]. An object with no instantiator gives an empty list.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
		{
			if (list.size() == 0)
			{
				list.add(parent);
			} else
			{
				list.add(0, parent);
			}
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

	public boolean throwsConstraintViolations()
	{
		return true;
	}

	/**
	 * Both ends are registered with lower bound 0 and upper bound -1, the MOF marker for no upper
	 * limit, so a term may have any number of wider or narrower terms.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	/**
	 * queryObject must be a non-null Term, and queryEnd must equal one of the two cached metamodel
	 * ends; a foreign end raises InvalidCallException, otherwise the lookup is dispatched by the
	 * end's name.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject)
	{
		if (!(queryObject instanceof Term) && !(queryObject instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
		}
		setAssociationEnds();
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
		{
			throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
		} else
		{
			return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
		}
	}

	public List queryFirstEnd(RefObject queryObject)
	{
		if (!(queryObject instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
		} else
		{
			setAssociationEnds();
			return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		}
	}

	public List querySecondEnd(RefObject queryObject)
	{
		if (!(queryObject instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, queryObject, queryObject.refMetaObject());
		} else
		{
			setAssociationEnds();
			return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		}
	}

	/**
	 * A null end skips the type check and is handed to the container as it is; only non-null
	 * non-Term arguments are rejected.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
	{
		if (firstEnd != null && !(firstEnd instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
		} else
		{
			setAssociationEnds();
			return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
		}
	}

	/**
	 * Same checks as refLinkExists; the container's boolean result is returned unchanged.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
	{
		if (firstEnd != null && !(firstEnd instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
		} else
		{
			setAssociationEnds();
			return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
		}
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
	{
		if (firstEnd != null && !(firstEnd instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, firstEnd, firstEnd.refMetaObject());
		}
		if (secondEnd != null && !(secondEnd instanceof Term))
		{
			throw new TypeMismatchException(termClass == null ? (termClass = WiderToNarrowerTermImpl.classForName("org.omg.cwm.analysis.businessnomenclature.Term")) : termClass, secondEnd, secondEnd.refMetaObject());
		} else
		{
			setAssociationEnds();
			return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
		}
	}

	// Lazily picks the first two association ends from the meta object's contents
	private void setAssociationEnds()
	{
		if (___aeFirst == null || ___aeSecond == null)
		{
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Scanning stops once both ends are filled and skips contents that are not association
			// ends; the order of the metamodel contents decides which end is first, and refQuery
			// by name relies on that order. With fewer than two ends found, the missing one stays
			// null and is searched again on the next call.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) 
			{
				Object o = iter.next();
				if (o instanceof AssociationEnd)
				{
					if (___aeFirst == null)
					{
						___aeFirst = (AssociationEnd)o;
					} else
					if (___aeSecond == null)
					{
						___aeSecond = (AssociationEnd)o;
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
		___associationId = associationId;
	}

	/**
	 * Fixed at 1 because instances of this class live on the M1 (model) layer.
	 */
	protected int getMofLayer()
	{
		return 1;
	}

	/**
	 * setAssociationEnds runs first, so the metamodel lookup happens here even though only the
	 * association id is passed on.
	 */
	public Collection refAllLinks()
	{
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public Collection refQuery(String endName, RefObject queryObject)
	{
		setAssociationEnds();
		Collection c = null;
		// Example: if the first end is named "A" and the second "B", endName "A" routes to
		// queryFirstEnd and "B" to querySecondEnd, both of which then apply the Term type check;
		// any other name raises InvalidNameException.
		if (___aeFirst.getName().compareTo(endName) == 0)
		{
			c = queryFirstEnd(queryObject);
		} else
		if (___aeSecond.getName().compareTo(endName) == 0)
		{
			c = querySecondEnd(queryObject);
		} else
		{
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	 * Queries by a raw MOF id string, so no Term type check is possible here.
	 */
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

	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lazy class caches
	 * can be filled inline inside expressions, including while building exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
