/*
 * Holds the optional JCo client for one remote call. copy takes over another instance's client.
 * Custom serialization writes the transient client as its connection properties, and reading
 * creates a new client from those properties.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.JCO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 *  Standard implementation of the {@link MessageSpecifier MessageSpecifier} interface.<br>
 *
 */
class MessageSpecifierImpl implements MessageSpecifier
{
	private static final long serialVersionUID = 63014102003L;
	/**
	 * Transient, so default serialization skips it; writeObject and readObject carry it as
	 * Properties instead.
	 */
	private transient JCO.Client jcoClient = null;

	///////////////////////////////////////////////////////////////////////////
	// Public
	///////////////////////////////////////////////////////////////////////////
	public MessageSpecifierImpl()
	{
	}



	public void setJcoClient(JCO.Client theClient)
	{
		this.jcoClient = theClient;
	}


	
   public JCO.Client getJcoClient()
   {
	   return this.jcoClient;
   }


	
   public void clear()
   {
	   this.jcoClient = null;
   }
	
	
	
	void copy(MessageSpecifierImpl ms)
	{
		// Without this check, clear would null the client before it is read from the same object,
		// so a self-copy would end with no client.
		if (this == ms) return;
	  
		this.clear();
		this.jcoClient = ms.jcoClient;
	}

	
	
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.defaultWriteObject();
		boolean hasJcoClient = (this.jcoClient != null);
		// This flag tells readObject whether a Properties object follows, so both methods must
		// keep this order.
		oos.writeBoolean(hasJcoClient);
		if (hasJcoClient)
		{
			Properties prop = ((JCO.Connection)this.jcoClient).getProperties();
			oos.writeObject(prop);
		}
		oos.flush();
	}



	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		ois.defaultReadObject();
		boolean hasJcoClient = ois.readBoolean();
		if (hasJcoClient)
		{
			Properties prop = (Properties)ois.readObject();
			this.jcoClient = JCO.createClient(prop);
		}
	}
}
