/*
 * Models one render kit entry: an optional id, lists of descriptions, display names and icons, a
 * render kit id and class, and lists of renderers and extension elements. Each list setter
 * replaces its contents with the non-null entries of the given array, and each getter returns a
 * fresh array copy. equals compares all eight properties in a fixed order and delegates to each
 * element's own equals. hashCode sums the same properties. get__ID gives a value tied to the
 * instance rather than to this content equality.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Complex type that allows the specification of an individual RenderKit to be associated with the JavaServer Faces application.
 */
public class FacesConfigRenderKitType implements Serializable, IdenticObject 
{
	private String id;

	public void setId( String id )
	{
	    this.id = id;
	}
	
	public String getId()
	{
        return id;
	}
	
    /**
     * Holds only non-null DescriptionType entries, in the order they were passed to
     * setDescription. The other list fields below follow the same rule.
     */
    private ArrayList description = new ArrayList();
    
    /**
     * Replaces the whole list. Passing null, or an array holding only nulls, leaves the list
     * empty, and [d1, null, d2] keeps [d1, d2].
     */
    public void setDescription( DescriptionType[] description )
    {
        this.description.clear();
        if( description != null )
            for( int i = 0; i < description.length; i++ )
                if( description[i] != null )
                    this.description.add( description[i] );
    }

    /**
     * Builds a new array of exactly the list's size, so it is never null and holding on to it does
     * not expose the internal list. The elements themselves are shared with this object.
     */
    public DescriptionType[] getDescription()
    {
        DescriptionType[] result = new DescriptionType[ description.size() ];
        description.toArray( result );
        return result;
    }
    private ArrayList displayName = new ArrayList();
    
    public void setDisplayName( DisplayNameType[] displayName )
    {
        this.displayName.clear();
        if( displayName != null )
            for( int i = 0; i < displayName.length; i++ )
                if( displayName[i] != null )
                    this.displayName.add( displayName[i] );
    }

    public DisplayNameType[] getDisplayName()
    {
        DisplayNameType[] result = new DisplayNameType[ displayName.size() ];
        displayName.toArray( result );
        return result;
    }
    private ArrayList icon = new ArrayList();
    
    public void setIcon( IconType[] icon )
    {
        this.icon.clear();
        if( icon != null )
            for( int i = 0; i < icon.length; i++ )
                if( icon[i] != null )
                    this.icon.add( icon[i] );
    }

    public IconType[] getIcon()
    {
        IconType[] result = new IconType[ icon.size() ];
        icon.toArray( result );
        return result;
    }
	/**
	 * Typed as the descriptor package's own String class, not java.lang.String, so equality and
	 * hashing for this field rely on that class.
	 */
	private com.sap.engine.lib.descriptors5.javaee.String renderKitId;

	public void setRenderKitId( com.sap.engine.lib.descriptors5.javaee.String renderKitId )
	{
	    this.renderKitId = renderKitId;
	}
	
	public com.sap.engine.lib.descriptors5.javaee.String getRenderKitId()
	{
        return renderKitId;
	}
	private FullyQualifiedClassType renderKitClass;

	public void setRenderKitClass( FullyQualifiedClassType renderKitClass )
	{
	    this.renderKitClass = renderKitClass;
	}
	
	public FullyQualifiedClassType getRenderKitClass()
	{
        return renderKitClass;
	}
	/**
	 * Renderers are kept in setter order, and equals compares them position by position.
	 */
	private ArrayList renderer = new ArrayList();
    
    public void setRenderer( FacesConfigRendererType[] renderer )
    {
        this.renderer.clear();
        if( renderer != null )
            for( int i = 0; i < renderer.length; i++ )
                if( renderer[i] != null )
                    this.renderer.add( renderer[i] );
    }

    public FacesConfigRendererType[] getRenderer()
    {
        FacesConfigRendererType[] result = new FacesConfigRendererType[ renderer.size() ];
        renderer.toArray( result );
        return result;
    }
	/**
	 * Equality of these entries is decided by FacesConfigRenderKitExtensionType.equals, which
	 * compares the id and the text of each SOAP element.
	 */
	private ArrayList renderKitExtension = new ArrayList();
    
    public void setRenderKitExtension( FacesConfigRenderKitExtensionType[] renderKitExtension )
    {
        this.renderKitExtension.clear();
        if( renderKitExtension != null )
            for( int i = 0; i < renderKitExtension.length; i++ )
                if( renderKitExtension[i] != null )
                    this.renderKitExtension.add( renderKitExtension[i] );
    }

    public FacesConfigRenderKitExtensionType[] getRenderKitExtension()
    {
        FacesConfigRenderKitExtensionType[] result = new FacesConfigRenderKitExtensionType[ renderKitExtension.size() ];
        renderKitExtension.toArray( result );
        return result;
    }
	/**
	 * Returns false at the first property that differs. Any instance of this type, subclasses
	 * included, gets compared.
	 */
	public boolean equals( Object object ) {
		if (object == null) {
			return false;
		}
		
		if (!(object instanceof FacesConfigRenderKitType)) {
			return false;
		}
		
		FacesConfigRenderKitType typed = (FacesConfigRenderKitType) object;
		
		if( this.id != null ) {
		    if( typed.id == null )
		        return false;
		    if( !this.id.equals( typed.id ) )
		        return false;
		} else {
			if( typed.id != null )
		        return false;
	    }
		// Lists must match in length and element by element in order. So [d1, d2] and [d2, d1] are
		// unequal, even though hashCode gives both the same value.
		DescriptionType[] thisDescription = getDescription();
        DescriptionType[] typedDescription = typed.getDescription();
		if( thisDescription != null ) {
		    if( typedDescription == null )
		        return false;
			if( thisDescription.length != typedDescription.length )
			    return false;
			for( int j = 0; j < thisDescription.length; j++ ) {
			    if( thisDescription[j] != null ) {
					if( typedDescription[j] == null )
					    return false;
					if( !thisDescription[j].equals( typedDescription[j] ) )
					    return false;
				} 
			    else 
			    {
					if( typedDescription[j] != null )
					    return false;
				}
			}
		} else {
			if( typedDescription != null )
			    return false;
		}
		DisplayNameType[] thisDisplayName = getDisplayName();
        DisplayNameType[] typedDisplayName = typed.getDisplayName();
		if( thisDisplayName != null ) {
		    if( typedDisplayName == null )
		        return false;
			if( thisDisplayName.length != typedDisplayName.length )
			    return false;
			for( int j = 0; j < thisDisplayName.length; j++ ) {
			    if( thisDisplayName[j] != null ) {
					if( typedDisplayName[j] == null )
					    return false;
					if( !thisDisplayName[j].equals( typedDisplayName[j] ) )
					    return false;
				} 
			    else 
			    {
					if( typedDisplayName[j] != null )
					    return false;
				}
			}
		} else {
			if( typedDisplayName != null )
			    return false;
		}
		IconType[] thisIcon = getIcon();
        IconType[] typedIcon = typed.getIcon();
		if( thisIcon != null ) {
		    if( typedIcon == null )
		        return false;
			if( thisIcon.length != typedIcon.length )
			    return false;
			for( int j = 0; j < thisIcon.length; j++ ) {
			    if( thisIcon[j] != null ) {
					if( typedIcon[j] == null )
					    return false;
					if( !thisIcon[j].equals( typedIcon[j] ) )
					    return false;
				} 
			    else 
			    {
					if( typedIcon[j] != null )
					    return false;
				}
			}
		} else {
			if( typedIcon != null )
			    return false;
		}
		// Null-aware check: two nulls match, but a null and a non-null do not.
		if( this.renderKitId != null ) {
		    if( typed.renderKitId == null )
		        return false;
		    if( !this.renderKitId.equals( typed.renderKitId ) )
		        return false;
		} else {
			if( typed.renderKitId != null )
		        return false;
	    }
		
		// The class reference is compared with FullyQualifiedClassType.equals under the same null
		// rule.
		if( this.renderKitClass != null ) {
		    if( typed.renderKitClass == null )
		        return false;
		    if( !this.renderKitClass.equals( typed.renderKitClass ) )
		        return false;
		} else {
			if( typed.renderKitClass != null )
		        return false;
	    }
		
		// Renderers are compared with their own equals, in order, after the scalar fields have
		// matched.
		FacesConfigRendererType[] thisRenderer = getRenderer();
        FacesConfigRendererType[] typedRenderer = typed.getRenderer();
		if( thisRenderer != null ) {
		    if( typedRenderer == null )
		        return false;
			if( thisRenderer.length != typedRenderer.length )
			    return false;
			for( int j = 0; j < thisRenderer.length; j++ ) {
			    if( thisRenderer[j] != null ) {
					if( typedRenderer[j] == null )
					    return false;
					if( !thisRenderer[j].equals( typedRenderer[j] ) )
					    return false;
				} 
			    else 
			    {
					if( typedRenderer[j] != null )
					    return false;
				}
			}
		} else {
			if( typedRenderer != null )
			    return false;
		}
		FacesConfigRenderKitExtensionType[] thisRenderKitExtension = getRenderKitExtension();
        FacesConfigRenderKitExtensionType[] typedRenderKitExtension = typed.getRenderKitExtension();
		if( thisRenderKitExtension != null ) {
		    if( typedRenderKitExtension == null )
		        return false;
			if( thisRenderKitExtension.length != typedRenderKitExtension.length )
			    return false;
			for( int j = 0; j < thisRenderKitExtension.length; j++ ) {
			    if( thisRenderKitExtension[j] != null ) {
					if( typedRenderKitExtension[j] == null )
					    return false;
					if( !thisRenderKitExtension[j].equals( typedRenderKitExtension[j] ) )
					    return false;
				} 
			    else 
			    {
					if( typedRenderKitExtension[j] != null )
					    return false;
				}
			}
		} else {
			if( typedRenderKitExtension != null )
			    return false;
		}
		
		return true;
	}
	
	/**
	 * Sums the hashes of the id, every list element, renderKitId and renderKitClass, skipping
	 * nulls, and int overflow simply wraps. For example, an id hashing to 10 and one description
	 * hashing to 7, with nothing else set, give 17. Because addition ignores order, reordered
	 * lists collide. Equal objects still share a hash as long as the element types keep hashCode
	 * consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		if( id != null )
			result = result + id.hashCode();		    
        DescriptionType[] thisDescription = getDescription();  
        if( thisDescription != null )
			for( int j = 0; j < thisDescription.length; j++ )
			    if( thisDescription[j] != null )
					result = result + thisDescription[j].hashCode();
        DisplayNameType[] thisDisplayName = getDisplayName();  
        if( thisDisplayName != null )
			for( int j = 0; j < thisDisplayName.length; j++ )
			    if( thisDisplayName[j] != null )
					result = result + thisDisplayName[j].hashCode();
        IconType[] thisIcon = getIcon();  
        if( thisIcon != null )
			for( int j = 0; j < thisIcon.length; j++ )
			    if( thisIcon[j] != null )
					result = result + thisIcon[j].hashCode();
		if( renderKitId != null )
			result = result + renderKitId.hashCode();		    
		if( renderKitClass != null )
			result = result + renderKitClass.hashCode();		    
        FacesConfigRendererType[] thisRenderer = getRenderer();  
        if( thisRenderer != null )
			for( int j = 0; j < thisRenderer.length; j++ )
			    if( thisRenderer[j] != null )
					result = result + thisRenderer[j].hashCode();
        // Each extension adds its id hash plus the toString hashes of its SOAP elements, as its
        // own hashCode computes them.
        FacesConfigRenderKitExtensionType[] thisRenderKitExtension = getRenderKitExtension();  
        if( thisRenderKitExtension != null )
			for( int j = 0; j < thisRenderKitExtension.length; j++ )
			    if( thisRenderKitExtension[j] != null )
					result = result + thisRenderKitExtension[j].hashCode();
		return result;
	}
	
	/**
	 * Comes from Object.hashCode via super, so it tracks this instance and not its content. Two
	 * render kits that are equal by equals can still get different values.
	 */
	public String get__ID() {
		return String.valueOf( super.hashCode() );
	}
}
