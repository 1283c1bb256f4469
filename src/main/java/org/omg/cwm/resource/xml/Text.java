package org.omg.cwm.resource.xml;

/**
 * Interface name: Text
 * 
 * Text is a character string that resides between the starting and ending tags of the mixedContent. It is the textual
 * information arranged within the context of the associated tags.
 * 
 * Supertypes: Attribute
 */
public interface Text extends org.omg.cwm.objectmodel.core.Attribute {
    /**
     * Get associated MixedContent (<code>MixedContent</code>) instance, where given <code>Text</code>
     * plays the role of the <code>character</code>.
     */
    public MixedContent getOwnerContent() throws javax.jmi.reflect.JmiException;

    /**
     * This replaces the MixedContent that owns this Text through the character association.
     */
    public void setOwnerContent(MixedContent newValue) throws javax.jmi.reflect.JmiException;

}
