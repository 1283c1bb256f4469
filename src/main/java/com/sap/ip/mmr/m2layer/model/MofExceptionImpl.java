/*
 * Models a MOF exception element that adds a visibility and a scope to the data inherited from its
 * behavioral-feature base. Both setters ignore null and mark the element changed only when the
 * value really differs. Reflective access is layered: refSetValue and refGetValue let the
 * superclass handle a feature first, then deal with the two names kept here, taking either enum
 * values or strings. refVerifyConstraints adds two checks on the element's contents to those the
 * superclass reports.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.DirectionKindEnum;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofException;
import javax.jmi.model.Parameter;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.Tag;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;

public class MofExceptionImpl extends BehavioralFeatureImpl implements MofException
{

	static final long serialVersionUID = -1923048835705606567L;

	// Attributes
	public static final String VISIBILITY = "visibility"; //$NON-NLS-1$
	public static final String SCOPE = "scope"; //$NON-NLS-1$

	/**
	 * Defaults are public visibility and instance-level scope; initialize sets the same values
	 * again after the superclass constructor.
	 */
	private VisibilityKind	visibility = VisibilityKindEnum.PUBLIC_VIS;
	private ScopeKind		scope = ScopeKindEnum.INSTANCE_LEVEL;

	// Constructors
	public MofExceptionImpl(IRepository repository)
	{
		super(repository);
		initialize();
	}

	public MofExceptionImpl(IRepository repository, String name)
	{
		super(repository, name);
		initialize();
	}

	/**
	 * Mof Exception Constructor
	 * @param repository
	 * @param name
	 * @param anno
	 * @param scp
	 * @param vis
	 */
	public MofExceptionImpl(IRepository repository, String name,
		String anno, ScopeKind scp, VisibilityKind vis)
	{
		super(repository, name);
		this.initialize();
		// The setters return early on null, so passing a null scp or vis keeps the defaults that
		// initialize set.
		this.setAnnotation(anno);
		this.setScope(scp);
		this.setVisibility(vis);
	}

	private final void initialize()
	{
		this.visibility = VisibilityKindEnum.PUBLIC_VIS;
		this.scope = ScopeKindEnum.INSTANCE_LEVEL;
	}

	public void copy(ModelElementImpl modelElement)
	{
		super.copy(modelElement);

		// Visibility and scope are copied only when the source is also a MofExceptionImpl; any
		// other element gets only the superclass copy.
		if (modelElement instanceof MofExceptionImpl)
		{
			MofExceptionImpl o = (MofExceptionImpl)modelElement;

			this.setVisibility(o.getVisibility());
			this.setScope(o.getScope());

		}

		return;
	}

	/*
	 * scope
	 */
	public ScopeKind getScope()
	{
		return this.scope;
	}
	/**
	 * sets the scope
	 * @param newValue
	 */
	public final void setScope(javax.jmi.model.ScopeKind newValue)
	{
		if(newValue == null)
		{
			return;
		}
		// Comparing before assigning keeps the state unchanged on a no-op, e.g. setting
		// INSTANCE_LEVEL on a freshly built element does not mark it changed.
		if(this.scope == null || !this.scope.equals(newValue))
		{
			this.scope = newValue;
			this.setState(StateEnum.STATE_CHANGED);
		}
	}
	/*
	 * visibility
	 */
	public VisibilityKind getVisibility()
	{
		return this.visibility;
	}
	/**
	 * sets the visibility
	 * @param newValue
	 */
	public final void setVisibility(VisibilityKind newValue)
	{
		if(newValue == null)
		{
			return;
		}
		if(this.visibility == null || !this.visibility.equals(newValue))
		{
			this.visibility = newValue;
			this.setState(StateEnum.STATE_CHANGED);
		}
	}

    public void refSetValue(String featureName, Object value)
	{
		// The superclass handles the feature first; visibility and scope are then applied here as
		// well.
		super.refSetValue(featureName, value);

		if(featureName.compareTo(VISIBILITY) == 0)
		{
			// String values go through stringToVisibility; any other value is cast, so a
			// non-String, non-VisibilityKind value throws ClassCastException.
			if (value instanceof String)
				this.setVisibility(stringToVisibility((String)value));
			else
				this.setVisibility((VisibilityKind)value);
		}
		else if(featureName.compareTo(SCOPE) == 0)
		{
			if (value instanceof String)
				this.setScope(stringToScope((String)value));
			else
				this.setScope((ScopeKind)value);
		}

		return;
	}

	public Object refGetValue(String featureName)
	{
		Object o = super.refGetValue(featureName);

		// The local attributes are consulted only when the superclass returns null for the name.
		if(o == null)
		{
			if(featureName.compareTo(VISIBILITY) == 0)
			{
				o = this.getVisibility();
			}
			else if(featureName.compareTo(SCOPE) == 0)
			{
				o = this.getScope();
			}
		}

		return o;
	}

	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Collection col = super.refVerifyConstraints(deepVerify);

		// A mof exception may only contain parameters and tags.
		java.util.Iterator iter = this.getContents().iterator();
		// Each element that is neither a Parameter nor a Tag adds its own MOF_CONSTR_31 entry, so
		// two such elements give two entries.
		while (iter.hasNext())
		{
			ModelElement me = (ModelElement)iter.next();
			if (!(me instanceof Parameter) && !(me instanceof Tag))
			{
				col = this.addException(col,
					new JmiVerifyException("MOF_CONSTR_31", new Object[] {this})); //$NON-NLS-1$
			}
		}

		// All parameters of a mof exception have to be of direction_out.
		iter = this.getContents().iterator();
		while (iter.hasNext())
		{
			ModelElement me = (ModelElement)iter.next();
			if (me instanceof Parameter)
			{
				Parameter p = (Parameter)me;
				// Any direction other than OUT_DIR, for example IN_DIR or INOUT_DIR, adds a
				// MOF_CONSTR_32 entry for that parameter.
				if (!p.getDirection().equals(DirectionKindEnum.OUT_DIR))
				{
					col = this.addException(col,
						new JmiVerifyException("MOF_CONSTR_32", new Object[] {this})); //$NON-NLS-1$
				}
			}
		}

		// Holds the superclass findings plus any entries added through addException.
		return col;
	}

}
