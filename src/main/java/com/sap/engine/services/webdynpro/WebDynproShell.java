/*
 * Implements the "webdynpro" shell command. It reads an action name from the first parameter and
 * prints information about deployed Web Dynpro objects to the command's output stream. exec finds
 * the action's position in ACTIONS and calls a private handler. getrefs prints each reference kind
 * of an application with whether a class loader of that name exists, then the applications that
 * refer to it. get prints one or all deployable objects, and getpaths prints the service's
 * resource paths and URLs. Errors go to the same stream instead of being thrown.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class WebDynproShell implements Command {

    /**
     * The order matters: an action's position in this array is compared with the GETREFS, GET and
     * GETPATHS constants in exec.
     */
    static final  String [] ACTIONS = {"getrefs","get","getstate","getpaths"};

    // indices into ACTIONS
    static final  int GETREFS     = 0;

    final static  int GET         = 1;

    final static  int GETPATHS    = 3;

    /**
     * Positions in the params array: the action comes first and the application name second.
     */
    final  int ACTION_INDEX = 0;

    final  int APPLICATION_INDEX = 1;

    static final   String  STOPPED_STATE = "STOPPED_STATE";
    static final   String  STARTED_STATE = "STARTED_STATE";
    static final   String  UNDEFINED_STATE = "UNDEFINED_STATE";

    private WebDynproContainer container;

    private WebDynproRuntimeServiceImpl service;

    public  WebDynproShell(WebDynproContainer container, WebDynproRuntimeServiceImpl service){
         this.container = container;
         this.service = service;
    }

	/**
	 * @see com.sap.engine.interfaces.shell.Command#getName()
	 */
	public String getName() {
		return "webdynpro";
	}

	/**
	 * @see com.sap.engine.interfaces.shell.Command#getGroup()
	 */
	public String getGroup() {
		return "webdynpro";
	}

	/**
	 * @see com.sap.engine.interfaces.shell.Command#exec(com.sap.engine.interfaces.shell.Environment, java.io.InputStream, java.io.OutputStream, java.lang.String[])
	 */
	public void exec(final Environment env,final InputStream is,final OutputStream os,final String[] params) {

		PrintStream out = new PrintStream(os);

		// With no parameters, or a first parameter of -?, -h or -help, only the help text is
		// printed.
		if(params.length<1 ||params[0].equals("-?") ||params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")){
			out.println(getHelpMessage());
			return ;
		}


		//parse action from 1st parameter
		final String action = params[ACTION_INDEX];

		// A result of -1 means the action is not in ACTIONS.
		int index = Procedures.indexOf(action,ACTIONS);

		if(index==-1){
			out.println(" Unrecognized action <"+action+">");
			return;
		}

		switch (index){
			case GETREFS  : _getrefs(out,params);break;
			case GET      : _get(out,params);break;
			case GETPATHS : _getpaths(out,params); break;
		}

	}


	private void _getrefs(final PrintStream out,final String [] params){

       //usage : wd getrefs <apppname>
       if(params.length<2 ||
               params[APPLICATION_INDEX].equals("-?") ||
               params[APPLICATION_INDEX].equalsIgnoreCase("-h") ||
               params[APPLICATION_INDEX].equalsIgnoreCase("-help") ){
           out.println(" usage : webdynpro getrefs <applicationName>");
           return;
       }


       final String appname = params[APPLICATION_INDEX];


       PApplication app  = null;
       try{
         app =  container.getDeployableObject(appname);
       }catch(Exception e){
            out.println(" unable to get deployable object "+appname);
            return;
       }

       if(app==null){
           out.println(" WD application <"+appname+"> not  found ");
           return;
       }

       // public, private, service, library, interface, JCO and portal component references
       _sub_print_refs(app,0 ,out);
       // Reference kinds 0 to 6 are printed in order; _sub_print_refs prints nothing for a kind
       // that has no references.
       _sub_print_refs(app,1,out);

       _sub_print_refs(app,2,out);
       _sub_print_refs(app,3,out);
       _sub_print_refs(app,4,out);
       _sub_print_refs(app,5,out);

       _sub_print_refs(app,6,out);
       
       try{
       
    	  //list applications which refer to the current application
	      String [] refs = service.getReferencedBy(appname);
	
	      // Only a non-empty result prints the "used by:" heading, followed by each referring
	      // application's name.
	      if(refs!=null && refs.length>0 ){
	            out.print("used by:");
	            for(int i=0;i<refs.length;i++){
	               out.println(refs[i]);
	            }
	
	            return;
	      }
      
       }catch(WebDynproRuntimeException e){
           // A failure while finding referring applications is printed to the command output, not
           // thrown.
           e.printStackTrace(out);
       }
     }

     /**
      * Prints one kind of reference. Each reference is checked by asking the load context for a
      * class loader named CLPREFIX[reftype] followed by the reference name.
      */
     private void _sub_print_refs(final PApplication app,final int reftype,final PrintStream out ){

        String [] refs = app.getReferences(reftype);

        // A null or empty list prints nothing, not even the heading.
        if(refs==null || refs.length<=0){return;}

        out.print(PApplication.REF[reftype]);
        out.println(":");

        String refloadername;

        ClassLoader loader;

        // Becomes false as soon as one reference has no class loader, which triggers the warning
        // after the loop.
        boolean refs_resolved=true;

        for(int i=0; i<refs.length; i++){

            out.print(refs[i]);
            refloadername = PApplication.CLPREFIX[reftype]+refs[i];
            loader = container.getLoadContext().getClassLoader(refloadername);

            String ref_ok =" OK ";

            // A missing loader counts as NOT_FOUND for any kind. A found loader prints OK, except
            // for kind 6, where UNKNOWN STATUS is printed.
            if(loader==null){
                refs_resolved=false;
                ref_ok =" NOT_FOUND";
                out.println(ref_ok);
            }else if(reftype!=6){   // 6: portal component references
                out.println(ref_ok);   //we have a loader and it is not a portal component
            }else{
                out.println( "  UNKNOWN STATUS ( portal component ) ");
            }
         }

        if(!refs_resolved){
            out.println("WARNING: not  all references  are  resolved."+
                           "ClassLoader problems possible .");
        }

    }

	private void _get(final PrintStream out,final String [] params){

                // Help is shown only when a second parameter is given and is a help flag; any
                // other second parameter is taken as an application name.
                if(params.length>=2 && (params[APPLICATION_INDEX].equals("-?") ||
                        params[APPLICATION_INDEX].equalsIgnoreCase("-h") ||
                         params[APPLICATION_INDEX].equalsIgnoreCase("-help")) ){
                    out.println(" usage : webdynpro get {<applicationName>}");
                    return;
                }


                String appname = null ;

                // Without an application name, each deployed object's name is printed, followed by
                // its details.
                if(params.length<2){          //get all deployed objects

                    appname = null;

                    final String[] dos = service.getDeployedObjects();

                    for(int i=0;i<dos.length;i++){
                       out.println(dos[i]);
                       _getdeployableobject(out,dos[i]);
                    }

                    return;

		}else{  //custom deployable object
             appname  = params[APPLICATION_INDEX];
             _getdeployableobject(out,appname);
        }

	}

	/**
	 * Prints the deployable object's toString. A lookup failure, including a NullPointerException
	 * when no object has that name, prints a message and the stack trace.
	 */
	private void _getdeployableobject(final PrintStream out,final String appname){
	   try{

                  final PApplication app  =  container.getDeployableObject(appname);
                  out.println(app.toString());

            }catch (Exception e){
                out.println("Unable to get deployable object "+appname);
                e.printStackTrace(out);
            }
	}

	private void _getpaths(final PrintStream out,final String [] params){
          // Any exception from the service getters ends the listing and is printed after "Service
          // unavailable".
          try{

                  out.print(" public resource path = ");
                  out.println(service.getPublicResourcePath());

                  out.print(" private resource path = ");
                  out.println(service.getPrivateResourcePath());

                  out.print(" web resource path = ");
                  out.println(service.getWebResourcePath());

                  out.print(" web resource URL = ");
                  out.println(service.getWebResourceURL());

                  out.print("runtime access URL = ");
                  // Fixed text describing the dispatcher URL pattern, followed by an example;
                  // neither line is computed from the service.
                  out.println("http://<host>:<port>/webdynpro/dispatcher/<WD application>/<component>");
                  out.println("example : http://host.example:1080/webdynpro/dispatcher/SPICe/SPICe");
              }catch (Exception e){
                  out.println ("Service unavailable :");
                  e.printStackTrace(out);
              }
	}

	/**
	 * @see com.sap.engine.interfaces.shell.Command#getHelpMessage()
	 */
	public String getHelpMessage() {
		return "\n"+
		       "WebDynpro shell administration.\n"+
		       "\n"+
               "Usage: webdynpro <action> <parameters>\n"+
               "actions:\n"+
               "\t get - shows deployable object(s) \n"+
               "\t getrefs  - list all refs of given application\n"+
               "\t getpaths  - list all paths \n"+
               "\t getstate  - returns  application state \n"+
               "Examples: webdynpro getstate <app_name> \n";
	}

	/**
	 * @see com.sap.engine.interfaces.shell.Command#getSupportedShellProviderNames()
	 */
	public String[] getSupportedShellProviderNames() {
		return  new String[]{"ZalmeFenShell"};
	}

}
