/*
 * Implements a repository-managed model object for an XSL rendering. Its plain attributes (name,
 * visibility, owner scope, formula, action, file name, type, url) live in fields, and every setter
 * passes a change through set___State. Its references (client dependency, constraint, importer,
 * namespace, owner, rendered objects, rendered object set) are never stored locally: each read or
 * write goes to association container 1 of ___repository. refGetValue and refSetValue dispatch by
 * feature name onto these same fields and association calls, and toString builds its text through
 * refGetValue. equals and hashCode depend only on the MofId, so a MofId must be set before either
 * is called.
 */
package org.omg.cwm.analysis.informationvisualization;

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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class XslrenderingImpl implements Serializable, IMMRObject, Xslrendering {
	
	/**
	 * Leaves ___repository, ___mofId and ___qualifiedName null. Association getters, equals,
	 * hashCode, refClass and refIsInstanceOf all dereference one of these, so they need
	 * set___Repository, set___MofId and set___QualifiedName, or ___copy, first.
	 */
	public XslrenderingImpl() {
		super();
	}

	/**
	 * Binds the object to the repository and draws a fresh MofId, but ___qualifiedName is still
	 * null until set___QualifiedName or ___copy supplies it.
	 */
	public XslrenderingImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	private String	__name;
	
	public String getName() {
		return this.__name;
	}
	
	public void setName(String newValue) {
		this.__name = newValue;
		// The resulting state comes from StateEnum.changeState applied to the current state and
		// STATE_CHANGED; it is not a plain assignment. The same pattern is used by every attribute
		// setter below.
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 *
	 * <!-- begin-UML-doc -->
	 * <p>Specifies the visibility of an element.</p>
	 * <!-- end-UML-doc -->
	 */
	private VisibilityKind	__visibility;
	
	public VisibilityKind getVisibility() {
		return this.__visibility;
	}
	
	public void setVisibility(VisibilityKind newValue) {
		this.__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 *
	 * <!-- begin-UML-doc -->
	 * <p>ownerScope specifies whether the Feature is associated with an individual
	 * instance of the Classifier (instance), or whether it is associated with
	 * all instances of the Classifier as a whole (Classifier).</p>
	 * <!-- end-UML-doc -->
	 */
	private ScopeKind	__ownerScope = null;
	
	public ScopeKind getOwnerScope() {
		return this.__ownerScope;
	}
	
	public void setOwnerScope(ScopeKind newValue) {
		this.__ownerScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	private ExpressionNode	__formula;
	
	public ExpressionNode getFormula() {
		return this.__formula;
	}
	
	/**
	 * A non-null formula must implement both RefObject and IMMRObject, or the casts throw
	 * ClassCastException. Passing null just clears the field.
	 */
	public void setFormula(ExpressionNode newValue) {
		if (newValue != null) {
			// A formula already owned by a different composite is rejected before any field
			// changes. A formula whose composite is null, or already this object, is accepted and
			// its composite is set to this.
			if(((RefObject) newValue).refImmediateComposite() != null && ((RefObject) newValue).refImmediateComposite() != this) {
				throw new CompositionViolationException(newValue, null); 
			} else {
		    ((IMMRObject) newValue).set___ImmediateComposite(this);
			}	
		}
		// This is reached only after the composition check has passed, so a rejected formula
		// leaves the old value and the state untouched.
		this.__formula = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 *
	 * <!-- begin-UML-doc -->
	 * <p>action specifies the type of result that is returned by the XSL renderer.
	 * The allowed values are :
	 * (RenderAsXML,ReturnToClient,ReturnToMDR)</p>
	 * <!-- end-UML-doc -->
	 */
	private String	__action;
	
	public String getAction() {
		return this.__action;
	}
	
	/**
	 * The value is stored as given, including null; the setter checks it against no list of
	 * allowed values.
	 */
	public void setAction(String newValue) {
		this.__action = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 *
	 * <!-- begin-UML-doc -->
	 * <p>The name of the XSL file used by the renderer.</p>
	 * <!-- end-UML-doc -->
	 */
	private String	__fileName;
	
	public String getFileName() {
		return this.__fileName;
	}
	
	public void setFileName(String newValue) {
		this.__fileName = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 *
	 * <!-- begin-UML-doc -->
	 * <p>Provides a possibility to categorize multiple renderers in different groups.
	 * The type is also used to find a suitable XSLrendering for an object
	 * if the name of this renderer could not be obtained.</p>
	 * <!-- end-UML-doc -->
	 */
	private String	__type;
	
	public String getType() {
		return this.__type;
	}
	
	public void setType(String newValue) {
		this.__type = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 *
	 * <!-- begin-UML-doc -->
	 * <p>If the visualServer of the ObjectSet is configured to deliver the output
	 * to the end-user's browser the url specifies the location for redirection.
	 * The URL may contain references in the format of ${field.reference}
	 * to be substited with information about the repository for example.
	 * For each attribute/reference of the object, a mapping is created
	 * which will replace the evaluated text segment with the content of the according
	 * field. For references the MofId of the referenced object is used.</p>
	 * <!-- end-UML-doc -->
	 */
	private String	__url;
	
	public String getUrl() {
		return this.__url;
	}
	
	public void setUrl(String newValue) {
		this.__url = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	/**
	 * This object is passed as the first-end argument, and the result is queried from the
	 * repository on every call rather than cached.
	 */
	public Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
	
	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}
	
	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	
	public Namespace getNamespace() {
		// Only the first element of the query result is used. A null or empty result yields null,
		// and when several links exist, the one the container lists first wins.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if ((list != null) && (list.size() > 0)) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}
	
	public void setNamespace(Namespace newValue) {
		// This object is the first end of the link, matching getNamespace's queryFirstEnd. This
		// method removes no earlier ElementOwnership link itself.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	
	public Classifier getOwner() {
		List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
		Object o = null;
		if ((list != null) && (list.size() > 0)) {
			o = list.iterator().next();
		}
		return (Classifier) o;
	}
	
	/**
	 * The order is reversed here: the classifier is the first end and this object the second,
	 * which is why getOwner reads with querySecondEnd.
	 */
	public void setOwner(Classifier newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
	}
	
	public Collection getRenderedObject() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceRenderings", this);
	}
	
	public Collection getDefaultedRenderedObject() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceDefaultRendering", this);
	}
	
	/**
	 * As in getNamespace, a null or empty query gives null and only the first linked set is
	 * returned.
	 */
	public RenderedObjectSet getRenderedObjectSet() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings", this);
		Object o = null;
		if ((list != null) && (list.size() > 0)) {
			o = list.iterator().next();
		}
		return (RenderedObjectSet) o;
	}
	
	/**
	 * This object is the first end, paired with the queryFirstEnd in getRenderedObjectSet.
	 */
	public void setRenderedObjectSet(RenderedObjectSet newValue) {
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings", this, newValue);
	}

	/**
	 * Fields are assigned directly and no setter runs, so ___state keeps its initial STATE_NEW.
	 * The formula is stored without the composite bookkeeping that setFormula performs.
	 */
	public XslrenderingImpl(
		IRepository repository,
		String name,
		VisibilityKind visibility,
		ScopeKind ownerScope,
		ExpressionNode formula,
		String action,
		String fileName,
		String type,
		String url
	) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__ownerScope = ownerScope;
		this.__formula = formula;
		this.__action = action;
		this.__fileName = fileName;
		this.__type = type;
		this.__url = url;
	}

	public String toString() {
		// Each attribute value is cut to its first 20 characters plus "...". For example, a
		// 25-character name prints as 20 characters followed by "...", 23 in total. A null value
		// prints as 'null', and a comma follows every entry, including the last before ")".
		int maxValueLen = 20;
		// The prefix uses the qualified name and MofId fields directly, so an object without a
		// qualified name starts with "null::".
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV = refGetValue("name");
		String atrValue;
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("name" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("visibility");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("visibility" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("ownerScope");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("ownerScope" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("formula");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("formula" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("action");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("action" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("fileName");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("fileName" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("type");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("type" + "='" + atrValue + "'");
		str += ',';
		atrV = refGetValue("url");
		if (atrV == null) atrValue = null;
		else atrValue = atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += ("url" + "='" + atrValue + "'");
		str += ',';
		str += (")");
		return str;
	}

	static final long serialVersionUID = 216114619L;

	/**
	 * The ternary fills the static refBaseObjectClass on first use during class initialization. If
	 * that class cannot be loaded, classForName raises NoClassDefFoundError and class
	 * initialization fails.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(XslrenderingImpl.refBaseObjectClass == null ? XslrenderingImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : XslrenderingImpl.refBaseObjectClass);
	/** The <code>Mof ID</code> of the object. */
	protected String ___mofId;
	/**
	 * Transient fields are skipped by default serialization, and field initializers do not run on
	 * deserialization. A deserialized instance therefore has ___state null rather than STATE_NEW,
	 * and it needs set___Repository before any repository access.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	final protected String ___generatorVersion = "1.1.1";
	
	/** The repository the object belongs to. */
	protected transient IRepository ___repository;

	/** The meta object of the object. This is a <code>MofClass</code>. */
	protected transient RefObject ___metaObject;

	/** The object that contains this object. */
	protected transient RefFeatured ___composite = null;

	/**
	 * The parent link walked by get___ListOfInstantiators; ___copy does not copy it.
	 */
	protected transient IMMRObject ___instantiator;

	protected String ___createdAt;

	protected String ___createdBy;

	protected String ___lastChangedAt;

	protected String ___lastChangedBy;

	protected String ___release;

	protected int ___deprecated;

	/**
	 * The qualified name of the mof class that holds this object.
	 */
	protected String ___qualifiedName;

	/**
	 * The qualified name of the package that holds the mof class, that holds this
	 * object.
	 */
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * The package that holds the mof class, that holds this object. This is
	 * created on demand.
	 */
	protected transient RefPackage ___immediatePackage = null;


	@Override
	public RefObject refMetaObject() {
		// The meta object is looked up by its fixed M2 qualified name on every call; the
		// ___metaObject field is not consulted.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.XSLRendering", false);
	}

	@Override
	public RefPackage refImmediatePackage() {
		// If a package is already cached, it is returned unless it is the M1 root, which is
		// reported as null. If nothing is cached and a non-root package name is known, the package
		// is resolved through the M1 top-level package and cached. A null or root name returns
		// null without any lookup.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/**
	 * Returns the outermost package this object is contained by. If the object
	 * has no immediate package, or its immediate package is the M1 root package,
	 * the repository's M1 top-level package is returned.
	 * 
	 * @return     the outermost package that contains this object
	 */
	public RefPackage refOutermostPackage() {

		// With no immediate package, or with the M1 root as immediate package, the M1 top-level
		// package of the repository is returned.
		RefPackage rp = refImmediatePackage();
		// A null immediate package, which includes the M1 root case since refImmediatePackage
		// returns null for it, makes the repository's M1 top-level package the answer.
		if(rp == null){
			return ___repository.getTopLevelPackageM1();
	    }
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		
		// The equality check goes through MofIds. The package's own outermost package replaces rp
		// only when it is non-null, so a package that reports none is returned itself.
		if(rp != null && !rp.equals(this)){
		  RefPackage rp_ = rp.refOutermostPackage();
		  if(rp_ != null){
			  rp = rp_;
		  }
		}
		return rp;
	}

	@Override
	public String refMofId() {
		return ___mofId;
	}

	@Override
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		// Constraint checking is handed to a new Verifyer each call; deepVerify is passed through
		// unchanged.
		return v.refVerifyConstraints(this, deepVerify);
	}

	@Override
	public IRepository get___Repository() {
		return ___repository;
	}

	@Override
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * Equality of <code>RefObject</code>s is based on their MofIds.
	 */
	@Override
	public boolean equals(Object other) {
		// Accepts a RefBaseObject, compared by its MofId, or a raw MofId String. For example,
		// equals("x1") is true when ___mofId is "x1". Any other argument leaves otherMofId null,
		// and String.equals(null) is false.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	@Override
	public int hashCode() {
		// Consistent with equals because both use only ___mofId; it throws NullPointerException
		// while the MofId is unset.
		return ___mofId.hashCode();
	}

	/**
	 * State-Handling
	 */
	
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
		// The current state is merged with the requested one by StateEnum.changeState, so callers
		// cannot assume the requested value is stored verbatim.
		___state = StateEnum.changeState(___state, state);
	}
	
	public String get___GeneratorVersion(){
		return ___generatorVersion;
	} 
	
	/**
	 * Methods for the management of the U-Meta-Attributes
	 */

	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies identity, repository, naming, cached package and metadata fields, but resets the
	 * composite to null. ___state and ___instantiator are left as they were on this object.
	 */
	public void ___copy(IMMRObject o) {
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt() ;
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt =   o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
		// A source that is not an Xslrendering contributes only the identity and metadata fields
		// above; the eight attribute fields keep their current values.
		if((o instanceof Xslrendering)) {
			this.__name = ((Xslrendering)o).getName();
			this.__visibility = ((Xslrendering)o).getVisibility();
			this.__ownerScope = ((Xslrendering)o).getOwnerScope();
			this.__formula = ((Xslrendering)o).getFormula();
			this.__action = ((Xslrendering)o).getAction();
			this.__fileName = ((Xslrendering)o).getFileName();
			this.__type = ((Xslrendering)o).getType();
			this.__url = ((Xslrendering)o).getUrl();
		}
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId = mofId;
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

	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// A non-null package must implement IMMRObject. The M1 root package is stored as null so
		// that it is never cached as the immediate package.
		if ((immediatePackage == null) || !((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = immediatePackage;
		} else {
			___immediatePackage = null;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List get___ListOfInstantiators() {
		// Each parent is inserted at index 0, so the list runs from the outermost instantiator
		// down to the direct one. For example, with direct instantiator B whose instantiator is C,
		// B is added, then C goes in front, giving [C, B]. With no instantiator the list is empty.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) {
				list.add(parent);
			} else {
				// The size-zero branch and this insert both place the element at the front, since
				// index 0 of an empty list is its end.
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	@Override
	public boolean throwsConstraintViolations() {
		// This always returns true for this class.
		return true;
	}

	public void refSetValue(RefObject feature, Object value) {
		// A feature that is null or not a ModelElement is ignored without an exception, unlike the
		// String overload, which throws for unknown names.
		if((feature != null) && ((feature instanceof ModelElement))) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}
	
	
	/**
	 * Attribute names assign the field and mark the object changed. Collection-valued references
	 * add a link for each element of the value, and single references add a link. An unknown
	 * name throws InvalidCallException.
	 */
	public void refSetValue(String featureName, Object value) {
		if(featureName == null) {
			// The value is cast to the attribute's type, so a value of the wrong type throws
			// ClassCastException before the field or the state changes.
			throw new InvalidNameException(featureName);
		} else
		if(featureName.compareTo("name") == 0) {
			__name = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("visibility") == 0) {
			__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("ownerScope") == 0) {
			__ownerScope = (ScopeKind)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("formula") == 0) {
			// Unlike setFormula, this branch stores the formula without the composition check or
			// set___ImmediateComposite.
			__formula = (ExpressionNode)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("action") == 0) {
			__action = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("fileName") == 0) {
			__fileName = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("type") == 0) {
			__type = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("url") == 0) {
			__url = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		} else
		if(featureName.compareTo("clientDependency") == 0) {
			// The value must be a Collection. Its elements are added to the collection just
			// returned by the repository query, so the effect on stored links depends on what that
			// collection does on addAll.
			getClientDependency().addAll((Collection)value);
		} else
		if(featureName.compareTo("constraint") == 0) {
			getConstraint().addAll((Collection)value);
		} else
		if(featureName.compareTo("importer") == 0) {
			getImporter().addAll((Collection)value);
		} else
		if(featureName.compareTo("namespace") == 0) {
			// Single references go through their setters, so the link end order stays the same as
			// in setNamespace, setOwner and setRenderedObjectSet.
			setNamespace((Namespace)value);
		} else
		if(featureName.compareTo("owner") == 0) {
			setOwner((Classifier)value);
		} else
		if(featureName.compareTo("renderedObject") == 0) {
			getRenderedObject().addAll((Collection)value);
		} else
		if(featureName.compareTo("defaultedRenderedObject") == 0) {
			getDefaultedRenderedObject().addAll((Collection)value);
		} else
		if(featureName.compareTo("renderedObjectSet") == 0) {
			setRenderedObjectSet((RenderedObjectSet)value);
		} else
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue(RefObject feature) {
		// A feature that is not a ModelElement yields null rather than an exception.
		if((feature instanceof ModelElement)) {
			return refGetValue(((ModelElement)feature).getName());
		} else {
			return null;
		}
	}
	
	public Object refGetValue(String featureName) {
		// Names are matched exactly and case-sensitively. Reference features are queried from the
		// repository on each call, and any name not listed throws InvalidCallException.
		if(featureName == null) {
			throw new InvalidNameException(featureName);
		} else
		if(featureName.compareTo("name") == 0) {
			return __name;
		} else
		if(featureName.compareTo("visibility") == 0) {
			return __visibility;
		} else
		if(featureName.compareTo("ownerScope") == 0) {
			return __ownerScope;
		} else
		if(featureName.compareTo("formula") == 0) {
			return __formula;
		} else
		if(featureName.compareTo("action") == 0) {
			return __action;
		} else
		if(featureName.compareTo("fileName") == 0) {
			return __fileName;
		} else
		if(featureName.compareTo("type") == 0) {
			return __type;
		} else
		if(featureName.compareTo("url") == 0) {
			return __url;
		} else
		if(featureName.compareTo("clientDependency") == 0) {
			return getClientDependency();
		} else
		if(featureName.compareTo("constraint") == 0) {
			return getConstraint();
		} else
		if(featureName.compareTo("importer") == 0) {
			return getImporter();
		} else
		if(featureName.compareTo("namespace") == 0) {
			return getNamespace();
		} else
		if(featureName.compareTo("owner") == 0) {
			return getOwner();
		} else
		if(featureName.compareTo("renderedObject") == 0) {
			return getRenderedObject();
		} else
		if(featureName.compareTo("defaultedRenderedObject") == 0) {
			return getDefaultedRenderedObject();
		} else
		if(featureName.compareTo("renderedObjectSet") == 0) {
			return getRenderedObjectSet();
		} else
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	/**
	 * Returns null for any operation and argument list without throwing.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	} 
	
	/**
	 * Like the RefObject overload, any name yields null.
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	} 

	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		// objType must be a MofClass, or the cast throws ClassCastException.
		MofClass mc = (MofClass)objType;
		// The direct match compares this object's stored qualified name with the encoded form of
		// the requested class's qualified name.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
		if(!flag && considerSubtypes) {
			MofClass mo = (MofClass)refMetaObject();
			MofClass mcs = null;
			// The supertype scan compares qualified names unencoded. The update clause runs after
			// each body step assigns mcs, and the loop stops at the first match because !flag
			// becomes false.
			Iterator i = mo.allSupertypes().iterator();
			for(; i.hasNext() && !flag; flag = flag || mc.getQualifiedName().equals(mcs.getQualifiedName()))
				mcs = (MofClass)i.next();
      		
		}
		return flag;
	}

	@Override
	public RefClass refClass() {
		// The package must resolve, or p.refClass throws NullPointerException.
		RefPackage p = refImmediatePackage();
		// The simple class name is the text after the last dot. For example, "a.b.XSLRendering"
		// gives "XSLRendering", and a name without a dot gives n = -1, so the whole string is
		// used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);
		return  p.refClass(name);
	}

	@Override
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	@Override
	public RefFeatured refOutermostComposite() {
		// Returns this object when it has no immediate composite; otherwise walks up to the
		// outermost one.
		RefFeatured composite = refImmediateComposite();
		// A composite that is itself a RefObject delegates the climb. Otherwise the composite
		// itself is returned, or this object when there is none.
		if (composite instanceof RefObject) {
			return ((RefObject) composite).refOutermostComposite();
		}
		return composite == null ? this : composite;
	}

	@Override
	public AssociationsContainer get___AssociationsContainer() {
		// Returns null; this class reaches its associations through
		// ___repository.getAssociationsContainer(1) instead.
		return null;
	}

	@Override
	public void refDelete() {
		// The composite is cleared first, and the list holds only this object. The loop therefore
		// skips the recursive refDelete, since this equals itself by MofId, and removes all of
		// this object's M1 links from the repository.
		___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
		RefObject ro = null;
		list.add(this);
		i = list.iterator();
		while(i.hasNext()) {
			ro = (RefObject)i.next();
			if(ro != null) {
				if(!ro.equals(this))
					ro.refDelete();
				___repository.removeAllLinksM1(ro);
			}
		}
		// The instance is removed from its class only after its links are gone. This needs a
		// resolvable immediate package and a qualified name, as refClass does.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

	/**
	 * Static cache filled by the ___location initializer via classForName.
	 */
	static Class refBaseObjectClass;

	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so it can
	 * be raised from the static field initializer, which cannot throw checked exceptions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
