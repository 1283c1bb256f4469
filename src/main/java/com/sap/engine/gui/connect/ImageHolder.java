/*
 * Loads the dialog images once, as public constants, at class initialization, resolving each path
 * relative to this class's package through getResource. The first initializer looks the Class up
 * by name and stores it in imageHolderClass. The later ones, run in declaration order, reuse it.
 */
package com.sap.engine.gui.connect;

import javax.swing.ImageIcon;

public class ImageHolder {
	
    /**
     * Starts null and is set by the first image initializer.
     */
    static Class imageHolderClass;
	

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so a field
	 * initializer can call it.
	 */
	static Class classForName(String name) 
	{
		try 
		{
			return Class.forName( name );
		} 
		catch ( ClassNotFoundException exc ) 
		{
			throw new NoClassDefFoundError( exc.getMessage() );
		}//catch
	}

	public final static ImageIcon logo =
            new ImageIcon( 
              (imageHolderClass != null? imageHolderClass : 
                (imageHolderClass = classForName("com.sap.engine.gui.connect.ImageHolder"))
              ).getResource("images/logo16x16.gif")); //$JL-SYS_LINE$
	public final static ImageIcon bigLogo=new ImageIcon(
		( imageHolderClass != null ? imageHolderClass :
		( imageHolderClass = classForName("com.sap.engine.gui.connect.ImageHolder")) )
			.getResource("images/logo72.jpg"));
                        
   	public final static ImageIcon connectIcon=new ImageIcon(
		( imageHolderClass != null ? imageHolderClass :
		( imageHolderClass = classForName("com.sap.engine.gui.connect.ImageHolder")) )
			.getResource("images/connect.gif"));	


 	public final static ImageIcon disconnectIcon=new ImageIcon(
		( imageHolderClass != null ? imageHolderClass :
		( imageHolderClass = classForName("com.sap.engine.gui.connect.ImageHolder")) )
			.getResource("images/disconnect.gif"));
                        

}
