package com.sap.sup.admin.navigation;

import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.navigation.wdp.IMessageNWAdminConsole;
import com.sap.sup.admin.navigation.wdp.IPrivateNWAdminConsole;
import com.sap.sup.admin.navigation.wdp.IPublicNWAdminConsole;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.url.api.WDURLException;
import com.sap.tc.webdynpro.services.sal.url.api.WDURLGenerator;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This controller resolves the placeholders of the navigation links
 * into displayable URLs.
 */
public class NWAdminConsole
{
  private static final Location logger = Location.getLocation(NWAdminConsole.class);
  private final IPrivateNWAdminConsole         wdThis;       // actual type of controller
  private final IPublicNWAdminConsole.IContextNode  wdContext;    // actual type of context
  private final IWDComponent         wdControllerAPI;
  private final IWDComponent         wdComponentAPI;


  
  static {
    // Logs the file's version identifier once, when the class is loaded.
    String id = "$Id$";
    // Raises this class's log threshold so that debug output is suppressed by default.
    logger.setEffectiveSeverity(100);
    Location tmp = Location.getLocation("ID.com.sap.tc.webdynpro");
    tmp.infoT(id);
  }

  /**
   * Default constructor. Use this constructor to create an instance of this class or a derived class.
   */
  public NWAdminConsole( IPrivateNWAdminConsole wdThis )
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();

    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
 
  /**
   * Initializes the controller: checks the authentication, determines the
   * host:port of this application and loads the application settings.
   */
  public void wdDoInit()
  {
    // check whether we have a valid user
    try
    {
      // Authentication must succeed before anything else runs. A failure is rethrown as an
      // unchecked SecurityException, which aborts initialization.
      WebAdminUser.checkAuthentication( this.wdThis.wdGetAPI().getComponent().getApplication().getDeployableObjectPart());
    } catch( AuthenticationException ae ) {
      logger.catching( ae );
      throw new SecurityException( "Authentication failed: " + ae.getMessage() );
    }
    
    // Obtain host:port of the java server for this application
    try {
      String appUrl = WDURLGenerator.getApplicationURL( 
        wdComponentAPI.getApplication().getDeployableObjectPart() );
      logger.debugT("wdDoInit: " + appUrl );
      if( appUrl != null )
      {
        URL url = new URL( appUrl );
        // If the application URL has no explicit port, the scheme's default port is used.
        int port = url.getPort();
        if( port == -1 )
        {
          port = url.getDefaultPort();
        }
        myName = url.getHost() + ":" + port;
      }
    } catch( WDURLException exc ) {
      logger.catching( exc );
      logger.errorT("Unable to replace host:port" );
    } catch( MalformedURLException e ) {
      logger.catching( e );
      logger.errorT("Unable to replace host:port" );
    }
    // This must run after myName is set, because the 'wahost' default below is replaced with
    // myName.
    initFromAppProps();
  }

  /**
   * Hook method called before navigation; nothing to do here.
   */
  public void wdDoBeforeNavigation(boolean isCurrentRoot)
  {
  }

  /**
   * Hook method called after processing; nothing to do here.
   */

  public void wdDoPostProcessing(boolean isCurrentRoot)
  {
  }


  /**
   * Hook method called when the component is exited.
   */
  public void wdDoExit()
  {
  }

  

  /**
   * Transform the URL from the webadmin:// placeholders to
   * webdynpro URLs.
   */
  public String getUrlElementUrl(IPublicNWAdminConsole.IUrlElementElement element)
  {
    String link = element.getLink();   
    // _settings is null only if wdDoInit has not run. In that case no placeholders are replaced,
    // and only the remote-host and URL-scheme handling below apply.
    if( _settings != null )
    {
     
      // first check for dynamic settings
      //  ITS remote DB-Monitor
      if( link.indexOf( "#itsdbmon#" ) != -1 )
      {
        String db = wdContext.currentContextElement().getRemoteDBvendor();
        if( db != null )
        {
          String newvalue = "#" + db + "_mon" + "#";
          link = link.replaceFirst( "#itsdbmon#", newvalue );
        }
      }
      //  ITS remote DB-Statistics
      if( link.indexOf( "#itsdbstat#" ) != -1 )
      {
        String db = wdContext.currentContextElement().getRemoteDBvendor();
        if( db != null )
        {
          String newvalue = "#" + db + "_stat" + "#";
          link = link.replaceFirst( "#itsdbstat#", newvalue );
        }
      }
      
      // now we search for all others
      Iterator it = _settings.entrySet().iterator();
      while( it.hasNext() ) 
      {
        Map.Entry token = (Map.Entry)it.next();
        // replaceFirst treats the key as a regular expression; the value is quoted so that a '$'
        // or '\' in a setting value is copied literally. Only the first
        // occurrence of each placeholder is replaced.
        link = link.replaceFirst( (String)token.getKey(), quoteReplacement( (String)token.getValue() ) );
      }
    }
    
    
    // check for dynamic ITS http test port
    {
      // The placeholder is '#remotehost#'. It is replaced only when both the dispatcher host and
      // the HTTP test port are set. For example, dispatcher "disp" and port "8000" give
      // "disp:8000".
      String itsHTTP = "#".concat( REMOTE_HOST ).concat( "#" );
      int targetPos = -1;
      targetPos = link.indexOf( itsHTTP );
      if( targetPos != -1 )
      {
        final String dispatcher = wdContext.currentContextElement().getAnyDispatcherHost();
        final String httpTestPort = wdContext.currentContextElement().getHttpTest();
        if(   ( httpTestPort != null )
           && ( dispatcher != null ) 
        )
        {            
          final String dynID = dispatcher.concat( ":" ).concat( httpTestPort );
          link = link.replaceFirst( itsHTTP, dynID );           
        }
      }
      
    }
    
    
    
    if( link.startsWith( WEBADMIN_URLSCHEMA ) )
    {
      String wdURL = createWdUrl( link  );
      
      // An empty or blank result counts as an unknown application. The caller then gets "" and the
      // user sees a warning.
      if( wdURL != null && wdURL.trim().length() != 0 )
      {
        logger.debugT( "onPlugLinkIn: displayURL = " + wdURL );
        return wdURL;
      } 
      else 
      {
        logger.debugT( "onPlugLinkIn: link to unknown application " + link );
        MessageManager msgMgr   =(MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
        
        msgMgr.reportWarning( "Link to unkown application!" );
        return "";
      }      
    } 
    else 
    {
      String wdURL = addUrlParameter( link );
      logger.debugT( "onPlugLinkIn: displayURL = " + wdURL );
      return wdURL;       
    }
  }
  /**
   * The URL is always derived from the element's link, so values set here are ignored.
   */
  public void setUrlElementUrl(IPublicNWAdminConsole.IUrlElementElement element, String url)
  {
    //the link is fixed so we actually do not need this
    return;   
  }
  
  
  /** 
   * Helper method loading the application properties into the
   * placeholder settings.
   */
  private void initFromAppProps( )
  {
    // A fresh empty map is created even when the lookup fails. Afterwards _settings is never null,
    // and lookup errors are only logged.
    _settings = new HashMap();
    try
    {
      // Get Navigation session bean ...
      InitialContext ctx = new InitialContext();
      
      NavigationLocalHome home = (NavigationLocalHome)ctx.lookup( NWAdminConsole.NAVIGATION_NAME );

      NavigationLocal navi = home.create();
      Properties app = navi.getApplicationProperties();
      if( app == null )
      {
        logger.debugT("application properties is null");
      } 
      else 
      {
        logger.debugT("got application properties: " + app.toString() );
       
        Iterator it = app.entrySet().iterator();
        while( it.hasNext() )
        {
          Map.Entry entry = (Map.Entry)it.next();
          // Settings keys are stored wrapped in '#'. For example, property "itshost" becomes the
          // placeholder "#itshost#".
          String key = "#"+(String)entry.getKey()+"#";
                    
                    
          String value;
          // A 'wahost' left at the literal "host:port" is replaced with this server's own
          // host:port, if that value is known.
          if( ((String)entry.getKey()).compareTo( WA_HOST ) == 0 && 
              ((String)entry.getValue()).compareTo( HOST_DEFAULT ) == 0 )
          {
            if( myName != null )
            {
              logger.debugT("initFromAppProps: replace default wahost entry." );
              value = myName;
            } 
            else 
            {
              value = (String)entry.getValue();
            }
          } 
          else if(  ((String)entry.getKey()).compareTo( ITS_HOST ) == 0 && 
                    ((String)entry.getValue()).compareTo( HOST_DEFAULT ) == 0 )
          {
           // the ITS host still has its default value
           logger.errorT( "Customizing error: its host is not properly configured." );
           MessageManager msgMgr   =(MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
           
           msgMgr.reportMessage( IMessageNWAdminConsole.ITS_HOST_NOT_CONFIGURED, null, true );
           value = (String)entry.getValue();
          } else {
           value = (String)entry.getValue();
          }
          _settings.put( key, value );
        }
      }
    } 
    catch( NamingException e )
    {
      logger.catching( e );
    } 
    catch( CreateException e )
    {
      logger.catching( e );
    }
    logger.debugT("InitFromAppProps done, found elements = "  + _settings.size() );
  }

  /**
   * method to create a web dyn pro url from a given
   * URL of the format 
   * webadmin://applicationname//linktargetname.
   *
   * @param psURL the link/URL to convert into a webdynpro URL
   * @return the corresponding webdynpro URL as a string, null if
   *         no URL could be generated, or the given URL itself if
   *         it is malformed.
   */
  private String createWdUrl( String psURL ) 
  {
    int startPos = WEBADMIN_URLSCHEMA.length();
    int pos = psURL.indexOf( "//", startPos );
    // If no second "//" follows the scheme, the link is returned unchanged rather than null.
    if( pos < startPos )
    {
      logger.errorT("illegal webadmin:// URL: " + psURL );
      return psURL;
    }
    String dop = psURL.substring( WEBADMIN_URLSCHEMA.length(), pos );
    String linkTarget = psURL.substring( pos + 2 );
          
    String wdURL = null;
    try
    {
      // A generator failure leaves wdURL null, which the caller reports as an unknown application.
      wdURL = WDURLGenerator.getApplicationURL(dop, linkTarget, getUrlParameterMap() );
    } catch( WDURLException e ) {
      logger.catching(e);
    }
    logger.debugT("onPlugLinkIn: wdURL=" + wdURL );
    return wdURL;
  }
  
  
  
  /**
   * Get a parameter map containing all the data used to
   * denote a location/partition.
   */
  private Map getUrlParameterMap()
  {
    // Missing context elements and null names both become "". The product keys and j2eeversion are
    // added only when a product is selected.
    Map m = new HashMap();
    String v;
    if (wdThis.wdGetLandscapeControllerController().wdGetContext().currentSolutionElement() != null)
    {
      v = wdThis.wdGetLandscapeControllerController().wdGetContext().currentSolutionElement().getName();
    } else {
      v="";
    }
    m.put("solution_name", (v==null)?("") : (v) );

    if (wdThis.wdGetLandscapeControllerController().wdGetContext().currentSystemLandscapeElement() != null)
    {
      v = wdThis.wdGetLandscapeControllerController().wdGetContext().currentSystemLandscapeElement().getName();
    } else {
      v = "";
    }
    m.put("landscape_name", (v==null)?("") : (v) );
    
    if (wdThis.wdGetLandscapeControllerController().wdGetContext().currentProductElement() != null)      
    {
      v = wdThis.wdGetLandscapeControllerController().wdGetContext().currentProductElement().getInstallNumber();
      m.put("product_installnr", (v==null)?("") : (v) );
      v = wdThis.wdGetLandscapeControllerController().wdGetContext().currentProductElement().getSid();
      m.put("product_sid", (v==null)?("") : (v) );
      v = wdThis.wdGetLandscapeControllerController().wdGetContext().currentProductElement().getName();
      m.put("product_name", (v==null)?("") : (v) );
      v = wdContext.currentContextElement().getJ2eeversion();
      m.put("j2eeversion", (v==null)?("") : (v) );
    }    
    return m;
  }


  /**
   * Add the parameters of getUrlParameterMap() to the specified url.
   * The parameters will be appended at the end as a list of 
   * app.name=value pairs separated by '&'.
   * Example:
   *
   * http://server.example/page.jsp
   * Will be converted to:
   * http://server.example/page.jsp?app.landscape_name=Landscape&app.product_name=Product&app.product_sid=SID
   *
   * @param psURL the URL to extend
   * @return the URL with the appended parameters
   */
  private String addUrlParameter( String psURL)
  {
    StringBuffer res = new StringBuffer( psURL );
    // A '?' is always appended, even when the parameter map turns out to be empty.
    if( psURL.indexOf("?") == -1 )
    {
      // no parameters found, so add a ?
      res.append("?");
    } 
    else 
    {
      // parameters found, use paramter-append mode '&'
      res.append("&");
    }

    // add each entry of the map in the form
    // app.landscape_name=value1&app.product_name=value2
    
    Map appendProps = getUrlParameterMap();
    boolean first = true;
    Iterator it = appendProps.entrySet().iterator();
    while( it.hasNext() )
    { 
      if( first )
      {
        first = false;
      } 
      else 
      {
        res.append('&');
      }
      Map.Entry e = (Map.Entry)it.next();

      final String KEY_PREFIX = "app.";
      
      res.append(KEY_PREFIX);
      res.append( (String)e.getKey() );
      res.append( "=" );
      String value = (String)e.getValue();
      try
      {
        // If UTF-8 encoding fails, the raw value is appended unencoded.
        value = URLEncoder.encode( value, "UTF-8" );
      } catch( UnsupportedEncodingException ex ) {
        logger.catching( ex );
      }
      res.append( value );
    }

    return res.toString();
  }

  /**
   * Escapes '\' and '$' so that the string is used literally as a replacement.
   */
  private static String quoteReplacement( String s )
  {
    StringBuffer sb = new StringBuffer();
    for( int i = 0; i < s.length(); i++ )
    {
      char c = s.charAt( i );
      if( c == '\\' || c == '$' )
      {
        sb.append( '\\' );
      }
      sb.append( c );
    }
    return sb.toString();
  }
  private Map _settings;
  private String myName;
  
  private ISolution  _gcs;
  private ISystemLandscape _gcl;
  private IProduct _gcp;
  private IMainInstance _gcm;
  private Collection _im;
  private IComponent _gcc;
  private Collection _ic;
  private IInstance _gci;
  private Collection _ii;
  private IConfigStore _ccs;
  
  /**
   * JNDI name of the local navigation session bean that supplies the application properties.
   */
  private static final String NAVIGATION_NAME   = "localejbs/sap.com/tc~webadministrator~navigation~ejb/NavigationBean";
  private static final String WA_HOST = "wahost";
  /**
   * Literal value that marks a host setting as not yet customized.
   */
  private static final String HOST_DEFAULT = "host:port";
  private static final String ITS_HOST = "itshost";
  private static final String REMOTE_HOST = "remotehost";
  /**
   * Links with this prefix are resolved to Web Dynpro application URLs instead of being used
   * directly.
   */
  private static final String WEBADMIN_URLSCHEMA = "webadmin://";
}
