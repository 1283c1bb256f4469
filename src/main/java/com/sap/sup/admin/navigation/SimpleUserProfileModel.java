package com.sap.sup.admin.navigation;

import com.sap.tc.logging.Location;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Wraps the user profile bean for one user; if the bean cannot be looked up or created, writes are
 * ignored and reads return null.
 */
public class SimpleUserProfileModel
{
  //@@begin javadoc:SimpleUserProfileModel()
  /** Looks up the user profile bean for the given user. */
  //@@end
  public SimpleUserProfileModel( String uniqueName )
  {
    //@@begin SimpleUserProfileModel()
    _logger.debugT("init: JNDI-Path="+BEAN_NAME);
    try
    {
    	UserProfileEJBLocalHome home = (UserProfileEJBLocalHome) new InitialContext().lookup(BEAN_NAME);
    	// The profile is bound to uniqueName at creation and cannot be changed later.
    	_profile = home.create(uniqueName);
    }
    catch (NamingException e)
    {
		_logger.catching(e);
		_profile = null;
    }
    catch (CreateException e)
    {
		_logger.catching(e);
		_profile = null;
    }
    //@@end
  }
  
  //@@begin javadoc:setProperty()
  /** Stores a profile property, if the profile is available. */
  //@@end
  public void setProperty( String key, String value)
  {
    //@@begin setProperty()
    if (_profile != null)
    {
		_profile.setProperty(key,value);
    }
    //@@end
  }
  
  //@@begin javadoc:getProperty()
  /** Returns a profile property, or null if the profile is not available. */
  //@@end
  public String getProperty( String key )
  {
    //@@begin getProperty()
    if (_profile != null)
    {
		return _profile.getProperty(key);
    }
    
    return null;
    //@@end
  }
  
  /*========================================================================*/
  /* private constants and members                                          */
  /*========================================================================*/
  //@@begin others
  private final Location _logger = Location.getLocation(SimpleUserProfileModel.class); //$JL-LOGGER$

  private static final String BEAN_NAME = "localejbs/sap.com/tc~webadministrator~navigation~ejb/UserProfileEJBBean";

  private UserProfileEJBLocal _profile;
  //@@end
}
