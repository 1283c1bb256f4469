/*
 * Holds one model element in a metadata repository: five plain attributes (id, label, description,
 * name, visibility) live in fields, while namespace, classifier, dimension, member, level and the
 * dependency, constraint, importer and slot collections are read and linked through the
 * repository's associations container by association name. Attribute setters, the full constructor
 * and reflective refSetValue write the same fields, but only the setters and refSetValue move the
 * lifecycle state through StateEnum.changeState. Association setters only add links and leave the
 * state alone. Identity is the MOF id alone, so equals, hashCode and toString need it set, and
 * every association call, refMetaObject, refImmediatePackage and refDelete need a repository
 * attached first.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Two instances with the same MOF id are equal whatever their attributes hold. The repository,
 * meta object, composite, instantiator and immediate package are transient and come back null
 * after deserialization, so set___Repository must be called again before any association accessor.
 * Being transient, the state is also not restored, and since field initializers don't run for a
 * deserialized Serializable class it is null afterward.
 */
public class IBIOpeningPeriodImpl  implements Serializable, IMMRObject, IBIOpeningPeriod {
	
	/**
	 * Fixed stream version; changing it makes previously serialized instances unreadable by Java
	 * serialization.
	 */
	static final long serialVersionUID = -846006647;
	
	/**
	 * Lazily resolved class object for javax.jmi.reflect.RefBaseObject
	 */
	static Class refBaseObjectClass;

    /**
     * Runs during static initialization: the ternary fills the cached refBaseObjectClass on first
     * use, and a missing JMI class surfaces as NoClassDefFoundError from classForName, which makes
     * loading this class fail.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation (refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
	
	/**
	 * @label mofId
	 */
	protected String ___mofId;
	
	/**
	 * @label state
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * @label GeneratorVersion
	 */
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * @label Repository
	 */
	protected transient IRepository ___repository;
	
	/**
	 * @label MetaObject
	 */
	protected transient RefObject ___metaObject;
	
	/**
	 * @label ImmediateComposite
	 */
	protected transient RefFeatured ___composite = null;
	
	/**
	 * @label Instantiator
	 */
	protected transient IMMRObject ___instantiator;
	
	
	/**
	 * @label CreatedAt
	 */
	protected String ___createdAt;	
	
	/**
	 * @label CreatedBy
	 */
	protected String ___createdBy;
	
	/**
	 * @label LastChangedAt
	 */
	protected String ___lastChangedAt;
	
	/**
	 * @label LastChangedBy
	 */
	protected String ___lastChangedBy;
	
	/**
	 * @label Release 
	 */
	protected String ___release;

	/**
	 * @label Deprecated
	 */
	protected int ___deprecated;

	/**
	 * @label QualifiedName
	 */
	protected String ___qualifiedName;
	
	/**
	 * @label QualifiedNameImmediatePackage
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	
	/**
	 * @label ImmediatePackage
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	/** 
	 * @label id
	 */
	private String __id;
	
	/** 
	 * @label label
	 */
	private String __label;
	
	/** 
	 * @label description
	 */
	private String __description;
	
	/** 
	 * @label name
	 */
	private String __name;
	
	/** 
	 * @label visibility
	 */
	private VisibilityKind __visibility;

	public IBIOpeningPeriodImpl() {
		// The MOF id and repository stay null here, so callers must supply both, for example
		// through ___copy or set___MofId and set___Repository, before equals, hashCode or any
		// association accessor is used, since those dereference them.
		super();
	}
	
	/** 
	 * Creates a new object in the given repository with a fresh MOF id.
	 * @param repository owning repository
	 */
	public IBIOpeningPeriodImpl (IRepository repository) {
		super();
		___repository = repository;
		// A freshly created id makes this object unequal to every other instance. The attribute
		// fields stay null and the state stays new.
		___mofId = Repository.createMofId();
	}
		/**
	 * @label id
	 */
	public String getId() {
		return __id;
	}
	
	/**
	 * @label id
	 * @param newValue id
	 */
	public void setId(String newValue) {
		__id = newValue;
        // The new state is computed by StateEnum.changeState from the current one rather than
        // assigned directly, so the outcome follows that method's transition rules. The other
        // attribute setters and refSetValue do the same.
        set___State (StateEnum.STATE_CHANGED);
	}
	
	/**
	 * @label label
	 */
	public String getLabel() {
		return __label;
	}
	
	/**
	 * @label label
	 * @param newValue label
	 */
	public void setLabel(String newValue) {
		__label = newValue;
        set___State (StateEnum.STATE_CHANGED);
	}
	
	/**
	 * @label description
	 */
	public String getDescription() {
		return __description;
	}
	
	/**
	 * @label description
	 * @param newValue description
	 */
	public void setDescription(String newValue) {
		__description = newValue;
        set___State (StateEnum.STATE_CHANGED);
	}
	
	/**
	 * @label name
	 */
	public String getName() {
		return __name;
	}
	
	/**
	 * @label name
	 * @param newValue name
	 */
	public void setName(String newValue) {
		__name = newValue;
        set___State (StateEnum.STATE_CHANGED);
	}
	
	/**
	 * @label visibility
	 */
	public VisibilityKind getVisibility() {
		return __visibility;
	}
	
	/**
	 * @label visibility
	 * @param newValue visibility
	 */
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
        set___State (StateEnum.STATE_CHANGED);
	}
	
	/**
	 * This implementation of the getClientDependency method realizes the java.util package collection types
	 * @label clientDependency
	 */
	public Collection getClientDependency() {
        // Nothing is cached: every call asks container 1 of the repository again, so ___repository
        // must be set. refSetValue's clientDependency branch adds to whatever collection this
        // returns.
        return ___repository.getAssociationsContainer (1).queryFirstEnd ("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
	
	/**
	 * This implementation of the getConstraint method realizes the java.util package collection types
	 * @label constraint
	 */
	public Collection getConstraint() {
        return ___repository.getAssociationsContainer (1).queryFirstEnd ("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}
	
	/**
	 * This implementation of the getImporter method realizes the java.util package collection types
	 * @label importer
	 */
	public Collection getImporter() {
        return ___repository.getAssociationsContainer (1).queryFirstEnd ("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	
	/**
	 * @label namespace
	 */
	public Namespace getNamespace() {
        List list = ___repository.getAssociationsContainer (1).queryFirstEnd ("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		// Only the first linked element is used. A null or empty query result yields null, and
		// with several links the container's list order decides which one comes back.
		Object o = null; if (list != null && list.size()>0) {o = list.iterator().next ();}// will return null by default
		return (Namespace) o;
	}
	
	/**
	 * @label namespace
	 * @param newValue namespace
	 */
	public void setNamespace(Namespace newValue) {

		// Only refAddLink is called: no existing ownership link is removed here and the state does
		// not change, unlike the attribute setters. The setClassifier, setMember and setLevel
		// methods below follow the same pattern.
		___repository.getAssociationsContainer (1).refAddLink ("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);

	}
	
	/**
	 * @label classifier
	 */
	public Classifier getClassifier() {
        List list = ___repository.getAssociationsContainer (1).queryFirstEnd ("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
		Object o = null; if (list != null && list.size()>0) {o = list.iterator().next ();}// will return null by default
		return (Classifier) o;
	}
	
	/**
	 * @label classifier
	 * @param newValue classifier
	 */
	public void setClassifier(Classifier newValue) {

		___repository.getAssociationsContainer (1).refAddLink ("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);

	}
	
	/**
	 * This implementation of the getSlot method realizes the java.util package collection types
	 * @label slot
	 */
	public Collection getSlot() {
        // Uses querySecondEnd where the other accessors use queryFirstEnd, so this object is
        // matched at the opposite end of ObjectSlot. refDelete uses this collection to find the
        // slots it deletes along with this object.
        return ___repository.getAssociationsContainer (1).querySecondEnd ("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
	}
	
	/**
	 * @label dimension
	 */
	public Dimension getDimension() {
        // Read-only: no setter exists, and refSetValue has no "dimension" branch, so a reflective
        // write of that name throws InvalidCallException.
        List list = ___repository.getAssociationsContainer (1).queryFirstEnd ("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
		Object o = null; if (list != null && list.size()>0) {o = list.iterator().next ();}// will return null by default
		return (Dimension) o;
	}
	
	/**
	 * @label member
	 */
	public IBIMember getMember() {
        // Same first-element rule as getNamespace. A null or empty result gives null.
        List list = ___repository.getAssociationsContainer (1).queryFirstEnd ("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
		Object o = null; if (list != null && list.size()>0) {o = list.iterator().next ();}// will return null by default
		return (IBIMember) o;
	}
	
	/**
	 * @label member
	 * @param newValue member
	 */
	public void setMember(IBIMember newValue) {

		___repository.getAssociationsContainer (1).refAddLink ("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);

	}
	
	/**
	 * @label level
	 */
	public Level getLevel() {
        // The link read here is the one that setLevel adds through refAddLink.
        List list = ___repository.getAssociationsContainer (1).queryFirstEnd ("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIOpeningPeriodReferenceLevel", this);
		Object o = null; if (list != null && list.size()>0) {o = list.iterator().next ();}// will return null by default
		return (Level) o;
	}
	
	/**
	 * @label level
	 * @param newValue level
	 */
	public void setLevel(Level newValue) {

		___repository.getAssociationsContainer (1).refAddLink ("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIOpeningPeriodReferenceLevel", this, newValue);

	}
	
	/**
	 * Creates a new object in the given repository with a fresh MOF id
	 * and the given attribute values.
	 *          
	 * @param repository owning repository
	 * @param id 
	 * @param label 
	 * @param description 
	 * @param name 
	 * @param visibility 
	 */
	public IBIOpeningPeriodImpl (IRepository repository, String id, String label, String description, String name, VisibilityKind visibility) {
		super();
		// Attributes are assigned directly without calling set___State, so an object built this
		// way still reports is___New.
		___repository = repository;
		___mofId = Repository.createMofId();
		__id = id;
		__label = label;
		__description = description;
		__name = name;
		__visibility = visibility;
	}
	
	
    
    /**
     * Returns a String describing this object: its qualified name, MOF id
     * and the values of all attributes.<p>
     * Attribute values longer than 20 characters are truncated and
     * marked by '...' characters.
     * @return Stringified representation of this object, describing attribute 
     * values.  	 
     */
    public String toString () {
        StringBuffer sb = new StringBuffer ();
        // Values are read through refGetValue, so toString uses the same feature names as
        // reflective access. A null value prints as null because StringBuffer appends the text
        // null for a null String.
        int maxValueLen = 20;
        Object atrV = null;
        String atrValue = null;
        // Output starts as qualifiedName::mofId( and each attribute follows as name='value' with a
        // comma after it, the last one included. For example:
        // Q::M(id='a',label='null',description='null',name='n',visibility='v',).
        String str = sb.append (___qualifiedName).append ("::").append (___mofId).append ("(").toString ();
        atrV = refGetValue ("id"); if (atrV == null) {atrValue = null;}
        else {atrValue = atrV.toString ();}
        // Longer values are cut to the first 20 characters plus "...". For example, a 26-letter
        // alphabet value becomes 'abcdefghijklmnopqrst...', while a value of exactly 20 characters
        // is kept whole.
        if (atrValue != null && atrValue.length () > maxValueLen) {atrValue = new StringBuffer ().append (atrValue.substring (0,maxValueLen)).append("...").toString ();}
        str = sb.append ("id='").append (atrValue).append ("'").toString ();
        str = sb.append (',').toString ();
        atrV = refGetValue ("label"); if (atrV == null) {atrValue = null;}
        else {atrValue = atrV.toString ();}
        if (atrValue != null && atrValue.length () > maxValueLen) {atrValue = new StringBuffer ().append (atrValue.substring (0,maxValueLen)).append("...").toString ();}
        str = sb.append ("label='").append (atrValue).append ("'").toString ();
        str = sb.append (',').toString ();
        atrV = refGetValue ("description"); if (atrV == null) {atrValue = null;}
        else {atrValue = atrV.toString ();}
        if (atrValue != null && atrValue.length () > maxValueLen) {atrValue = new StringBuffer ().append (atrValue.substring (0,maxValueLen)).append("...").toString ();}
        str = sb.append ("description='").append (atrValue).append ("'").toString ();
        str = sb.append (',').toString ();
        atrV = refGetValue ("name"); if (atrV == null) {atrValue = null;}
        else {atrValue = atrV.toString ();}
        if (atrValue != null && atrValue.length () > maxValueLen) {atrValue = new StringBuffer ().append (atrValue.substring (0,maxValueLen)).append("...").toString ();}
        str = sb.append ("name='").append (atrValue).append ("'").toString ();
        str = sb.append (',').toString ();
        atrV = refGetValue ("visibility"); if (atrV == null) {atrValue = null;}
        else {atrValue = atrV.toString ();}
        if (atrValue != null && atrValue.length () > maxValueLen) {atrValue = new StringBuffer ().append (atrValue.substring (0,maxValueLen)).append("...").toString ();}
        str = sb.append ("visibility='").append (atrValue).append ("'").toString ();
        str = sb.append (',').toString ();
		// Closes the parenthesis opened after the MOF id. Only the final buffer content is
		// returned; the intermediate str assignments are overwritten.
		str = sb.append (")").toString ();
        return str;
    }

    public RefObject refMetaObject () {
        // Looked up by name on every call rather than read from ___metaObject. The repository must
        // implement IRepositoryM2, or the cast throws ClassCastException.
        return ((IRepositoryM2)___repository).selectM2ByName ("com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod", false);
    }
    
    public RefPackage refImmediatePackage () {
        // A cached package that is the M1 root is reported as null but stays cached. Callers
        // therefore see the root as "no package".
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals (((IMMRObject)___immediatePackage).get___QualifiedName ())) {return null;}
        } 
        else {
            // Resolves the package by name from the top-level M1 package and caches it. With a
            // null name or the root name nothing is resolved and null is returned.
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo ("MOF_PACKAGE_M1_ROOT") != 0) {
            	___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
           	}
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage () {
    	RefPackage rp = null;
    	rp = refImmediatePackage ();
    	// Without an immediate package this object itself is returned as the outermost package.
    	if (rp == null) {return  (RefPackage)this;}
        if ("MOF_PACKAGE_M1_ROOT".equals (((IMMRObject)rp).get___QualifiedName ())) {return  (RefPackage)this;}
        // Delegates upward: the immediate package's own outermost package replaces rp when it is
        // non-null, otherwise the immediate package is returned.
        if (rp != null && !((RefBaseObject)rp).equals (this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {rp = rp_;}
        }
        return rp;
    }

    public String refMofId () {
        return ___mofId;
    }
    
    public Collection refVerifyConstraints (boolean deepVerify) {
    	// A new Verifyer is created on each call. deepVerify is passed through unchanged.
    	Verifyer v = Verifyer.createVerifyer ();	
    	return v.refVerifyConstraints (this, deepVerify);
    }

    public IRepository get___Repository () {
        return ___repository;
    }
    
    public void set___Repository (IRepository repository)  {
        ___repository = repository;
    }
    
    public boolean equals (Object other) {
        String otherMofId = null;
        // A RefBaseObject is compared by its MOF id. A String is taken as a MOF id itself, so
        // equals("abc") is true when this object's id is "abc".
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId ();
        }
        else {
            if (other instanceof String) {
                otherMofId = (String)other;
            }
        }
        // Any other type, or null, leaves otherMofId null and gives false. A null ___mofId throws
        // NullPointerException here.
        return ___mofId.equals (otherMofId);
    }
    
    public int hashCode () {
        // Matches equals for RefBaseObject arguments, since both use only the MOF id.
        return ___mofId.hashCode ();
    }

    public boolean is___Changed () {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New () {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State () {
        return ___state;
    }

    public void set___State (StateEnum state) {
            // The requested state goes through changeState together with the current one, so the
            // stored state may differ from the argument.
            ___state = StateEnum.changeState (___state, state);
    }
    
    public String get___GeneratorVersion () {
        return ___generatorVersion;
    }
	
	public void set___CreatedAt (String createdAt) {
         ___createdAt = createdAt;
	}
	
	public String get___CreatedAt () {
        return ___createdAt;
	}
	
	public void set___CreatedBy (String createdBy) {
         ___createdBy = createdBy;
	}
	
	public String get___CreatedBy () {
        return ___createdBy;
	}

	public void set___LastChangedAt (String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
	}
	
	public String get___LastChangedAt () {
        return ___lastChangedAt;
	}
	
	public void set___LastChangedBy (String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy () {
        return ___lastChangedBy;
	}

	public void set___Release (String release) {
        ___release = release;
	}
	
	public String get___Release () {
        return ___release;
	}
	
	public void set___Deprecated (int deprecated) {
        ___deprecated = deprecated;
	}

	public int get___Deprecated () {
        return ___deprecated;
	}

	public void set___ImmediateComposite (RefFeatured feature) {
        ___composite = feature;
    }

	public void ___copy (IMMRObject o) {
		// Taking over the MOF id makes this object equal to o under equals and hashCode.
		___mofId = o.get___MofId ();
		___repository = o.get___Repository ();
		___qualifiedName = o.get___QualifiedName ();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage ();
		// Copied as stored, without the root-to-null mapping that set___ImmediatePackage applies.
		___immediatePackage = o.get___ImmediatePackage ();
		// The composite is cleared instead of copied. The instantiator, meta object and state are
		// not touched.
		___composite = null;
		___createdAt = o.get___CreatedAt ();
		___createdBy = o.get___CreatedBy ();
		___lastChangedAt = o.get___LastChangedAt ();
		___lastChangedBy = o.get___LastChangedBy ();
		___release = o.get___Release ();
		___deprecated = o.get___Deprecated ();
		// Attributes are copied only from another IBIOpeningPeriod. Otherwise this object keeps
		// its current attribute values.
		if (o instanceof IBIOpeningPeriod) {
			__id = ((IBIOpeningPeriod)o).getId();
			__label = ((IBIOpeningPeriod)o).getLabel();
			__description = ((IBIOpeningPeriod)o).getDescription();
			__name = ((IBIOpeningPeriod)o).getName();
			__visibility = ((IBIOpeningPeriod)o).getVisibility();
		}
	}

	public String get___MofId () {
        return ___mofId;
	}
	
	public void set___MofId (String mofId) {
        ___mofId = mofId;
	}
	
	public String get___QualifiedName () {
        return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage () {
        return ___qualifiedNameImmediatePackage;
	}
	
	public RefPackage get___ImmediatePackage () {
        return ___immediatePackage;
	}
	
	public void set___QualifiedName (String qualifiedName) {
         ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
    	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    	
	public void set___ImmediatePackage (RefPackage immediatePackage) {
		// The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat
		// it as having no package.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName ().equals ("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
        	___immediatePackage = immediatePackage;
        }
	}
	
	public List get___ListOfInstantiators () {
		ArrayList list = new ArrayList (1);
		IMMRObject parent = null;
		parent = get___Instantiator ();
		// Walks the instantiator chain and inserts each older ancestor at index 0, so the list
		// runs from outermost to immediate. Example: this→A→B→null yields [B, A]. The loop ends
		// only when an instantiator returns null.
		while (parent != null) {
			if (list.size () == 0) {
				list.add (parent);
			}
			else {
				list.add (0, parent);
			}
			parent = parent.get___Instantiator ();
		}
		return list;
	}
	
	public IMMRObject get___Instantiator () {
        return ___instantiator;
	}
	
	public void set___Instantiator (IMMRObject instantiator) {
    	___instantiator = instantiator;
    }

	public boolean throwsConstraintViolations(){ 
        // A constant: this class reports false here in every case.
        return false;
    }
	    
    public void refSetValue (RefObject feature, Object value) {
        // Maps a feature to its name. A null feature or one that isn't a ModelElement is ignored
        // without an error.
        if (feature != null && feature instanceof ModelElement) {refSetValue (((ModelElement)feature).getName (), value);}
    }

    public void refSetValue (String featureName, Object value) {
    	// A null name throws InvalidNameException and an unknown name throws InvalidCallException.
    	// Names are matched exactly and case-sensitively through compareTo.
    	if (featureName == null) {throw new InvalidNameException (featureName);} 
    	if (featureName.compareTo ("id") == 0) {
			// Values are cast directly, so a value of the wrong type throws ClassCastException
			// before any field or state changes.
			__id = (String)value;
        	set___State (StateEnum.STATE_CHANGED);
    	}
    	else {if (featureName.compareTo ("label") == 0) {
			__label = (String)value;
        	set___State (StateEnum.STATE_CHANGED);
    	}
    	else {if (featureName.compareTo ("description") == 0) {
			__description = (String)value;
        	set___State (StateEnum.STATE_CHANGED);
    	}
    	else {if (featureName.compareTo ("name") == 0) {
			__name = (String)value;
        	set___State (StateEnum.STATE_CHANGED);
    	}
    	else {if (featureName.compareTo ("visibility") == 0) {
			__visibility = (VisibilityKind)value;
        	set___State (StateEnum.STATE_CHANGED);
    	}
    	else {if (featureName.compareTo ("clientDependency") == 0) {
		    // Multi-valued features add the given value to the collection returned by the getter,
		    // and single references go through their setters. Neither path changes the state.
		    getClientDependency ().add ((Collection)value);
    	}
    	else {if (featureName.compareTo ("constraint") == 0) {
		    getConstraint ().add ((Collection)value);
    	}
    	else {if (featureName.compareTo ("importer") == 0) {
		    getImporter ().add ((Collection)value);
    	}
    	else {if (featureName.compareTo ("namespace") == 0) {
			    setNamespace ((Namespace)value);
    	}
    	else {if (featureName.compareTo ("classifier") == 0) {
			    setClassifier ((Classifier)value);
    	}
    	else {if (featureName.compareTo ("slot") == 0) {
		    getSlot ().add ((Collection)value);
    	}
    	else {if (featureName.compareTo ("member") == 0) {
			    setMember ((IBIMember)value);
    	}
    	else {if (featureName.compareTo ("level") == 0) {
			    setLevel ((Level)value);
    	}
    	else {
			throw new InvalidCallException (featureName, null, "refSetValue()");
		}}}}}}}}}}}}}
	}
		
    /**
     * Unlike the String overload, a feature that isn't a ModelElement yields null instead of an
     * exception.
     */
    public Object refGetValue (RefObject feature) {if (feature instanceof ModelElement) return refGetValue (((ModelElement)feature).getName ());return null;}

    public Object refGetValue (String featureName) {
    		// Reads cover the same names as refSetValue plus "dimension". Unknown names throw
    		// InvalidCallException naming refGetValue.
    		if (featureName == null) {throw new InvalidNameException (featureName);}
    		if (featureName.compareTo ("id") == 0) {
    			return __id;
    		}
    		else {if (featureName.compareTo ("label") == 0) {
    			return __label;
    		}
    		else {if (featureName.compareTo ("description") == 0) {
    			return __description;
    		}
    		else {if (featureName.compareTo ("name") == 0) {
    			return __name;
    		}
    		else {if (featureName.compareTo ("visibility") == 0) {
    			return __visibility;
    		}
    		else {if (featureName.compareTo ("clientDependency") == 0) {
    			return getClientDependency();
    		}
    		else {if (featureName.compareTo ("constraint") == 0) {
    			return getConstraint();
    		}
    		else {if (featureName.compareTo ("importer") == 0) {
    			return getImporter();
    		}
    		else {if (featureName.compareTo ("namespace") == 0) {
    			return getNamespace();
    		}
    		else {if (featureName.compareTo ("classifier") == 0) {
    			return getClassifier();
    		}
    		else {if (featureName.compareTo ("slot") == 0) {
    			return getSlot();
    		}
    		else {if (featureName.compareTo ("dimension") == 0) {
    			return getDimension();
    		}
    		else {if (featureName.compareTo ("member") == 0) {
    			return getMember();
    		}
    		else {if (featureName.compareTo ("level") == 0) {
    			return getLevel();
    		}
    		else {
    			throw new InvalidCallException (featureName, null, "refGetValue");
    		}}}}}}}}}}}}}}
   	}
		
	/**
	 * No operations exist for this type, so both overloads return null for any arguments and never
	 * throw RefException.
	 */
	public Object refInvokeOperation (RefObject requestedOperation, List args) throws RefException {
		// no operations are modeled for this class
		    return null;
	    }

	public Object refInvokeOperation (String requestedOperation, List args) throws RefException {
		// no operations are modeled for this class
		    return null;
	    }
		
	public boolean refIsInstanceOf (RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		// objType must be a MofClass, or the cast throws ClassCastException.
		MofClass mc = (MofClass) objType;
		String s1 = null;
		s1 = Utilities.getUtilities().encodeQualifiedName (((ModelElement)mc).getQualifiedName ());
		// The direct match compares this object's qualified name with the encoded qualified name
		// of objType.
		flag = ___qualifiedName.compareTo (s1) == 0;
		if (!flag && considerSubtypes) {
			// With subtypes allowed, the loop scans all supertypes of this object's meta object
			// and compares unencoded qualified names, stopping at the first match.
			MofClass mo = (MofClass) refMetaObject ();
			for (
				Iterator i = ((GeneralizableElement) mo).allSupertypes ().iterator ();
			 	i.hasNext () && !flag;) {
				MofClass mcs = (MofClass) i.next ();
				flag = ((ModelElement)mc).getQualifiedName ().equals (((ModelElement)mcs).getQualifiedName ());
			}
		}
		return flag;
	}
		
	public RefClass refClass () {
        RefPackage p = refImmediatePackage ();
        // The class name is the text after the last dot. For example, "a.b.C" gives "C"; with no
        // dot, lastIndexOf returns -1 and the whole name is used.
        int n = ___qualifiedName.lastIndexOf ('.');
        String name = ___qualifiedName.substring (n+1);
        // Requires an immediate package; refImmediatePackage returns null for the root or an
        // unresolved name.
        return p.refClass (name);
	}
		
	public RefFeatured refImmediateComposite () {
		// Returns whatever set___ImmediateComposite stored; ___copy and refDelete clear it.
		return ___composite;
	}
		
	public RefFeatured refOutermostComposite () {
		// Always returns this object; ___composite is not followed.
		return this;
	}

	public AssociationsContainer get___AssociationsContainer () {
		// Returns null; association data is reached through the repository instead.
		return null;
	}

	public void refDelete () {
		// Deletion order: slots are gathered first, then each slot is deleted and unlinked, then
		// this object is unlinked, and finally it is removed from its class.
		___composite = null;
		List list = new LinkedList ();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		// Slots are copied into a separate list before any deletion, so removing links does not
		// alter the collection being iterated.
		c = (Collection) refGetValue ("slot");
		i = c.iterator ();
		while (i.hasNext ()) {
			ro = (RefObject) i.next ();
			if (ro != null) {list.add (ro);}
		}
		list.add (this);
		i = list.iterator ();
		while (i.hasNext ()) {
			ro = (RefObject) i.next ();
			if (ro != null) {
				// This object is skipped for recursive deletion, which would recurse without end,
				// but its links are still removed.
				if (!((RefBaseObject)ro).equals (this)) {
					ro.refDelete ();
				}
				((IRepositoryM1)___repository).removeAllLinksM1 (ro);
			}
		}
        // Depends on refClass, so the immediate package must resolve at this point.
        RefClass rcl = refClass ();
		((IRefClass)rcl).deleteInstance (this);
    }
	
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into NoClassDefFoundError so that the static
		// initializer of ___location can call this without a try block.
		try {
	   		return Class.forName(className);
	   	} catch (ClassNotFoundException e) {
	   		throw new NoClassDefFoundError(e.getMessage());
	   	}
	}  
}
