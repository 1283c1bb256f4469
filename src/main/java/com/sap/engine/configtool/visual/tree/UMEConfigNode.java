package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 * Class UMEConfigNode
 *
 */
public class UMEConfigNode extends AbstractNode {
    
    
    /*CONSTRUCTOR*/
    public UMEConfigNode() {
        // Passes a null instance prefix and is never removable, unlike the service nodes.
        super("UME LDAP data", null, false);
    }

    
    /*OVERRIDE THE ABSTRACT GETTER OF ABSTRACT CLASS*/
    public Icon getIcon() {
        return ImageHolder.UME_ICON;
    }
}
