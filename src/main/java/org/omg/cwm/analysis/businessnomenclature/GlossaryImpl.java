package org.omg.cwm.analysis.businessnomenclature;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * A Glossary associates individual Terms with a Taxonomy of concepts.  In a
 * business vocabulary or glossary, vendors will want to create taxonomies of
 * concepts in order to organize glossaries of terms and/or map different terms
 * to the same concept in order to autonatically merge multiple data from/to the
 * business representation.
 * <p><b>Example of text definition of the metamodel element Glossary</b></p>
 * <p>A taxonomy can simply be a shared list of all business terms and definitions
 * or it can be a hierarchy with decomposition of high level terms into more
 * precise expressions.</p>
 */
public class GlossaryImpl implements Serializable, IMMRObject, Glossary {
	
	static final long serialVersionUID = -133286530L;

	// Cached class object used to obtain the logging location.
	static Class refBaseObjectClass;

	/**
	 * The Location is resolved once, when the class loads, from the RefBaseObject class. If that
	 * class cannot be found, classForName turns the lookup failure into a NoClassDefFoundError.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass));
	protected String ___mofId;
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

	private String __name;
	private VisibilityKind __visibility;
	private String __language;


	/**
	 * Creates an instance of GlossaryImpl.
	 */
	public GlossaryImpl() {
	}
	
	/**
	 * Creates an instance of GlossaryImpl for the particular mmrRepository in m1 layer.
	 */
	public GlossaryImpl(IRepository repository) {
		// A fresh MOF id is generated here. Equality and hashing depend on it being set, and the
		// no-arg constructor leaves it null.
		___repository = repository;
		___mofId = Repository.createMofId();
	}


	/**
	 * Gets the attribute __name.
	 */
	public String getName() {
		return __name;
	}

	/**
	 * Sets the attribute __name.
	 */
	public void setName(String newValue) {
		__name = newValue;
			// Any attribute change moves the state forward via changeState, so is___Changed() can
			// report unsaved edits.
			set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Gets the attribute __visibility.
	 */
	public VisibilityKind getVisibility() {
		return __visibility;
	}

	/**
	 * Sets the attribute __visibility.
	 */
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Gets the attribute __language.
	 */
	public String getLanguage() {
		return __language;
	}

	/**
	 * Sets the attribute __language.
	 */
	public void setLanguage(String newValue) {
		__language = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Gets the clientDependency as the other end navigable
	 * of DependencyClient.
	 */
	public java.util.Collection getClientDependency() {
		// Association ends are resolved through associations container 1 on every call, using the
		// association's qualified name.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	/**
	 * Gets the constraint as the other end navigable
	 * of ElementConstraint.
	 */
	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	/**
	 * Gets the importer as the other end navigable
	 * of ImportedElements.
	 */
	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * Gets the namespace as the other end navigable
	 * of ElementOwnership.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		// The first linked namespace is returned, or null when there is no link.
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if ( list != null && list.size() > 0 )
			o = list.iterator().next();
		return (Namespace) o;
	}

	/**
	 * Sets the namespace as the other end navigable
	 * of ElementOwnership.
	 */
	public void setNamespace(Namespace newValue) {
		// This adds an ElementOwnership link and does not remove any existing one.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * Gets the owned element as the other end navigable
	 * of ElementOwnership.
	 */
	public java.util.Collection getOwnedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	/**
	 * Gets the importedElement as the other end navigable
	 * of ImportedElements.
	 */
	public java.util.Collection getImportedElement() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * Gets the taxonomy as the other end navigable
	 * of GlossaryToTaxonomy.
	 */
	public java.util.Collection getTaxonomy() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.BusinessNomenclature.GlossaryToTaxonomy", this);
	}

	/**
	 * Gets the term as the other end navigable
	 * of ElementOwnership.
	 */
	public java.util.Collection getTerm() {
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}

	/**
	 * Gets the subglossary as the other end navigable
	 * of NomenclatureHierarchy.
	 */
	public java.util.Collection getSubglossary() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.BusinessNomenclature.NomenclatureHierarchy", this);
	}


	/**
	 * Creates an instance of GlossaryImpl for the particular mmrRepository in m1 layer.
	 */
	public GlossaryImpl(IRepository repository, String name, VisibilityKind visibility, String language) {
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__language = language;
	}


	/**
	 * Generates a String representation of the contents of this type.
	 */
	public String toString() {
		
		// Each attribute value is cut to 20 characters plus "..." so the result stays short. A
		// null attribute prints as 'null'. Values are read through refGetValue, the same path
		// reflective callers use.
		final int maxValueLen = 20;
		String str = "";
		String atrValue = null;
		Object atrV = null;

		str = ___qualifiedName + "::" + ___mofId + "(";
			
		atrV = refGetValue("name");
		if ( atrV == null )
			atrValue = null;
		else
			atrValue = atrV.toString();
		
		if ( (atrValue != null) && (atrValue.length() > maxValueLen) )
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		
		str += "name='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("visibility");
		if ( atrV == null )
			atrValue = null;
		else
			atrValue = atrV.toString();
		
		if ( (atrValue != null) && (atrValue.length() > maxValueLen) )
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		
		str += "visibility='" + atrValue + "'";
		str += ',';

		atrV = refGetValue("language");
		if ( atrV == null )
			atrValue = null;
		else
			atrValue = atrV.toString();
		
		if ( (atrValue != null) && (atrValue.length() > maxValueLen) )
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		
		str += "language='" + atrValue + "'";
		str += ',';

		str += ")";

		return str;
	}

	/**
	 * Returns the reference to the metaobject that describes this object.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Glossary", false);
	}

	/**
	 * Returns the package that directly contains the Object on which the 
	 * RefPackage-method is called.
	 */
	public RefPackage refImmediatePackage() {
		
		// A cached package is returned unless it is the M1 root, which is reported as null.
		// Otherwise the package is looked up once by its stored qualified name and cached. If that
		// name is null or is the root name, the result stays null.
		if (___immediatePackage != null)
		{
			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
				return null;
		}
		else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
		{
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

		return ___immediatePackage;
	}

	/**
	 * Returns the RefPackage of the outermost package in which the 
	 * container object (that means this object or any ancestor) resides.
	 */
	public RefPackage refOutermostPackage() {

		// First of all, get the immediate package of this object.
		RefPackage rp = refImmediatePackage();
		
		// Is this package already on the top level?
		if (rp == null)
			return (RefPackage) (this);
		// An object with no immediate package, or one directly under the M1 root, counts as its
		// own outermost package. The cast assumes this object is also a RefPackage.
		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()) )
			return (RefPackage) (this);

		
		// If the outermost package of the current package is not the current
		// again but something else, ask this package for the outermost package.
		if (rp != null && !rp.equals(this))
		{
			// This delegates up the package chain. A null answer from the parent keeps the parent
			// itself as the result.
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
		}
		return rp;
	}

	/**
	 * Returns the mofId of this object.
	 */
	public String refMofId() { 
		return ___mofId;
	}

	/**
	 * Verifies the OCL constraints defined for this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * Gets the mmr repository.
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * Sets the mmr repository.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}


	public boolean equals(Object other) {

		String otherMofId = null;

		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;

		// Two objects are equal when their MOF ids match, and a plain String holding the id also
		// compares equal. hashCode uses the same id, so both stay consistent only while ___mofId
		// is non-null and unchanged.
		return ___mofId.equals(otherMofId);
	}


	public int hashCode() {

		return ___mofId.hashCode();
	}


	/**
	 * Tells whether the state is changed.
	 */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Gets the state.
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * Sets the state.
	 */
	public void set___State(StateEnum state) {
		// The new state is combined with the current one through StateEnum.changeState rather than
		// assigned directly, so a setter call does not simply overwrite the current state with
		// STATE_CHANGED.
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * Gets the version of the generator
	 * who generated this class.
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * Sets the created at.
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * Gets the created at.
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * Sets the created by.
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * Gets the created by.
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * Sets the last changed at.
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * Gets the last changed at.
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * Sets the last changed by.
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * Gets the last changed by.
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * Sets the release.
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * Gets the release.
	 */
	public String get___Release() {
		return ___release;
	}

	/**
	 * Sets the deprecated.
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * Gets the deprecated.
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}


	/**
	 * Sets the ImmediateComposite.
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * Copies the given object's values to this object.
	 */
	public void ___copy(IMMRObject o) {
		// This copies identity, repository, package and audit fields from o. The composite is
		// always reset to null, and the state is not copied. Glossary attributes are taken only
		// when o is a Glossary.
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

		if (o instanceof Glossary) {
			__name = ((Glossary) o).getName();
			__visibility = ((Glossary) o).getVisibility();
			__language = ((Glossary) o).getLanguage();
		}
	}


	/**
	 * Gets the MOFID.
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * Sets the MOFID.
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * Gets the qualified name.
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * Gets the name of the qualified name's immediate package.
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Gets the immediate package.
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * Sets the qualified name.
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * Sets the name of the qualified name's immediate package.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets the immediate package.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		// The M1 root package is never stored; it is normalised to null, which matches the null
		// check in refImmediatePackage().
		if ((immediatePackage == null) || (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	/**
	 * Gets the list of the object's instantiators.
	 */
	public List get___ListOfInstantiators() {

		ArrayList list = new ArrayList(1);
		// The walk goes up the instantiator chain and inserts each parent at the front, so the
		// list runs from the outermost instantiator down to the direct one. For a chain this→A→B
		// the result is [B, A].
		for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator())
		{
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
		}

		return list;
	}

	/**
	 * Gets the instantiator.
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * Sets the instantiator.
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * Indicates whether constraint violations will be thrown or not.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}


	/**
	 * Only ModelElement features are resolved by name. Any other feature, including null, is
	 * ignored silently.
	 */
	public void refSetValue(RefObject feature, Object value) {

		if ( (feature != null) && (feature instanceof ModelElement) )
			refSetValue(((ModelElement) feature).getName(), value);
	}

	/**
	 * Attribute names update the field and mark the object changed. Association names go through
	 * the live link queries instead, and do not touch the state. Unknown names throw
	 * InvalidCallException, and a null name throws InvalidNameException.
	 */
	public void refSetValue(String featureName, Object value) {

		if (featureName == null)
			throw new InvalidNameException(featureName);

		if (featureName.compareTo("name") == 0)
		{
			__name = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		 else if (featureName.compareTo("visibility") == 0)
		{
			__visibility = (VisibilityKind) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		 else if (featureName.compareTo("language") == 0)
		{
			__language = (String) value;
			set___State(StateEnum.STATE_CHANGED);
		}
		 else if (featureName.compareTo("clientDependency") == 0)
			getClientDependency().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("constraint") == 0)
			getConstraint().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("importer") == 0)
			getImporter().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("namespace") == 0)
			setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
		 else if (featureName.compareTo("ownedElement") == 0)
			getOwnedElement().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("importedElement") == 0)
			getImportedElement().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("taxonomy") == 0)
			getTaxonomy().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("term") == 0)
			getTerm().addAll((java.util.Collection) value);
		 else if (featureName.compareTo("subglossary") == 0)
			getSubglossary().addAll((java.util.Collection) value);
		  else
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	/**
	 * A feature that is not a ModelElement yields null instead of throwing.
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement) feature).getName());
		else
			return null;
	}


	/**
	 * This uses the same feature names as refSetValue. Association features are queried from the
	 * repository on every call, not cached.
	 */
	public Object refGetValue(String featureName) {

		if (featureName == null)
			throw new InvalidNameException(featureName);

        if (featureName.compareTo("name") == 0)
			return __name;
        else if (featureName.compareTo("visibility") == 0)
			return __visibility;
        else if (featureName.compareTo("language") == 0)
			return __language;
        else if (featureName.compareTo("clientDependency") == 0)
			return getClientDependency();
        else if (featureName.compareTo("constraint") == 0)
			return getConstraint();
        else if (featureName.compareTo("importer") == 0)
			return getImporter();
        else if (featureName.compareTo("namespace") == 0)
			return getNamespace();
        else if (featureName.compareTo("ownedElement") == 0)
			return getOwnedElement();
        else if (featureName.compareTo("importedElement") == 0)
			return getImportedElement();
        else if (featureName.compareTo("taxonomy") == 0)
			return getTaxonomy();
        else if (featureName.compareTo("term") == 0)
			return getTerm();
        else if (featureName.compareTo("subglossary") == 0)
			return getSubglossary();
        else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}	

	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/**
	 * Return whether the metaobject has the same mofid 
	 * as the metaobject sent as parameter
	 */
	public boolean refIsInstanceOf(RefObject objType, 
									boolean considerSubtypes) {
		boolean flag = false;
		
		MofClass mc = (MofClass) objType;
	
		// First the encoded qualified name of objType is compared with this object's qualified
		// name. Only when considerSubtypes is set are the supertypes of this object's metaclass
		// searched, and that check uses the unencoded names.
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))) == 0 ? true : false;
		if (flag)
			return true;
		else
		{
			if (considerSubtypes)
			{
				MofClass mo = (MofClass) refMetaObject();
				Iterator i = mo.allSupertypes().iterator();
				while (i.hasNext() && (!flag))
				{ 
					MofClass mcs = (MofClass) i.next();
					flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
				}
			}
		}
		return flag;
	}

	/**
	 * Returns a RefClass interface for the class on which 
	 * RefClass method is called.
	 */
	public RefClass refClass() {

		RefPackage p = refImmediatePackage();

		// The simple class name is the part after the last '.', so "a.b.Glossary" gives
		// "Glossary". With no '.', lastIndexOf returns -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);

		return p.refClass(name);
	}

	/**
	 * Returns the RefObject representing the immediate 
	 * Composite for the object.
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * Returns the RefObject representing the outermost 
	 * Composite for the object, which is always this object.
	 */
	public RefFeatured refOutermostComposite() {
		return this;
	}

	/**
	 * Gets the AssociationsContainer which contains links to and from this object.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}


	/**
	 * Deletes the object from the extent it is residing in
	 * and removes all links (via associations) from this object
	 */
	public void refDelete() {

		___composite = null;

		// Owned elements, terms and subglossaries are gathered into a separate list before any
		// deletion, so the live association query results are never iterated while links are being
		// removed. A child already listed is skipped, because getTerm() and getOwnedElement() run
		// the same query.
		List list = new LinkedList();

		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		
		c = (Collection) refGetValue("ownedElement");
		i = c.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null)
				list.add(ro);
		}
		
		c = (Collection) refGetValue("term");
		i = c.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null && !list.contains(ro))
				list.add(ro);
		}
		
		c = (Collection) refGetValue("subglossary");
		i = c.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null)
				list.add(ro);
		}
		
		list.add(this);

		i = list.iterator();
		while (i.hasNext())
		{
			ro = (RefObject) i.next();
			if (ro != null)
			{
				if (!ro.equals(this))
					ro.refDelete();
					
				___repository.removeAllLinksM1(ro);
			}
		}

		// The instance is taken out of its class extent last, once all links are gone. refClass()
		// needs refImmediatePackage() to be non-null here, or this throws.
		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}


	static Class classForName(String className){
	try {
		return Class.forName(className);
	}
	catch (ClassNotFoundException e){
		throw new NoClassDefFoundError(e.getMessage());
	}
	}

}
