/*
 * Implements a JAAS login module for SAML-based web service logins. It obtains a subject name and
 * a signature flag from the callback handler through a WSSAMLCallback, then on commit adds the
 * name to the Subject as a Principal with authentication method "wssecsaml". initialize stores the
 * subject and handler, login fills subjectName, isSigned and succeeded, commit reads succeeded to
 * decide whether to add the principal, and abort or logout remove it and reset all state. Login,
 * commit, abort and logout all rethrow any other exception as a LoginException after tracing it.
 */
package com.sap.security.core.server.wssec.jaas;

import com.sap.engine.interfaces.security.auth.AbstractLoginModule;
import com.sap.engine.lib.security.Principal;
import com.sap.security.core.server.jaas.ExceptionLogger;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

/**
 * Custom LoginModule implementation to obtain the subject name
 * through the callback handler for Web Service with SAML assertion based on WS-Security Standard.
 */
public class WSSAMLLoginModule extends AbstractLoginModule {

    /**
     * Built in commit and added to the subject; abort and logout remove exactly this instance, so
     * it must not be replaced in between.
     */
    Principal principal = null;
    Subject subject = null;
    CallbackHandler callbackHandler = null;

    Map sharedState = null;
    Map options = null;

    /**
     * Set by login and checked by commit; every failure path and both abort and logout reset it to
     * false.
     */
    boolean succeeded = false;

    /**
     * Value returned by the callback; a null here makes login return false so that the module is
     * ignored.
     */
    String subjectName = null;
    /**
     * Signature flag read from the callback in login; it is reset to false together with
     * subjectName when state is cleared.
     */
    boolean isSigned = false;


    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {

        final String METHOD = "initialize()";
        ExceptionLogger.LOCATION.entering(METHOD);

        try{

            this.subject = subject;
            this.callbackHandler = callbackHandler;
            this.sharedState = sharedState;
            this.options = options;

            // The base class gets the same arguments so its own setup also runs; the local fields
            // keep what login and commit need later.
            super.initialize(subject, callbackHandler, sharedState, options);

        }finally{
            ExceptionLogger.LOCATION.exiting();
        }

    }


    public boolean login() throws LoginException {

        final String METHOD = "login()";
        ExceptionLogger.LOCATION.entering(METHOD);

        try{

            // Single-element array whose WSSAMLCallback the handler fills in place; both values
            // are read back from that object.
            Callback[] callbacks = new Callback[1];

            callbacks[0] = new WSSAMLCallback();
            
            try{
                // A null callbackHandler, meaning initialize was not called, raises a
                // NullPointerException that the outer catch wraps into a LoginException.
                callbackHandler.handle(callbacks);
            }catch(UnsupportedCallbackException e){
                // An unsupported callback is traced and login continues, reading whatever the
                // callback holds; a null name then yields false.
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
            }
            
            subjectName = ((WSSAMLCallback)callbacks[0]).getSubjectName();
            isSigned = ((WSSAMLCallback)callbacks[0]).isSigned();

            // A false result without an exception tells the JAAS login context to skip this module
            // instead of failing it.
            if ( subjectName == null ){
                succeeded = false;
                return false;
            }else{
                succeeded = true;
                return true;
            }


        } catch(Exception e){

            if ( e instanceof LoginException ){
                // to avoid masking of LoginException
                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(200,
                        "error in method " + METHOD, e);
                throw (LoginException) e;
            }else{

                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(200,
                        "error in method " + METHOD, e);
                // Other exceptions are wrapped with only their toString text, since login may
                // declare only LoginException; the LoginException branch above rethrows the
                // original unchanged.
                throw new LoginException( e.toString() );
            }

        }finally{
            ExceptionLogger.LOCATION.exiting();
        }

    }


    public boolean commit() throws LoginException {

        final String METHOD = "commit()";
        ExceptionLogger.LOCATION.entering(METHOD);

        try{

            // When login did not succeed, commit clears every reference and both callback values
            // and returns false; with subject now null, a later abort or logout removes nothing.
            if ( ! succeeded ){
                principal = null;
                subject = null;
                callbackHandler = null;
                sharedState = null;
                options = null;
                subjectName = null;
                isSigned = false;
                return false;
            }else{

                principal = new Principal( subjectName );


                // This method name is what distinguishes principals from this module from those
                // added by the resume module.
                principal.setAuthenticationMethod( "wssecsaml" );



                // Adds the principal to the Subject's shared principal set; if the Subject is
                // read-only this throws, and the catch below converts the error into a
                // LoginException.
                subject.getPrincipals().add( principal );


                return true;

            }

        } catch(Exception e){

            if ( e instanceof LoginException ){
                // to avoid masking of LoginException
                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
                throw (LoginException) e;
            }else{

                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
                throw new LoginException( e.toString() );
            }

        }finally{
            ExceptionLogger.LOCATION.exiting();
        }

    }


    public boolean abort() throws LoginException {

        final String METHOD = "abort()";
        ExceptionLogger.LOCATION.entering(METHOD);

        try{

            // The principal is removed only if commit added it and the subject is still known;
            // abort before commit or after a failed commit just resets the fields and returns
            // true.
            if ( subject != null  &&  principal != null ){
                subject.getPrincipals().remove( principal );
            }

            principal = null;
            subject = null;
            callbackHandler = null;
            sharedState = null;
            options = null;

            succeeded = false;
            subjectName = null;
            isSigned = false;

            return true;

        } catch(Exception e){

            if ( e instanceof LoginException ){
                // to avoid masking of LoginException
                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
                throw (LoginException) e;
            }else{

                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
                throw new LoginException( e.toString() );
            }

        }finally{
            ExceptionLogger.LOCATION.exiting();
        }

    }



    public boolean logout() throws LoginException {

        final String METHOD = "logout()";
        ExceptionLogger.LOCATION.entering(METHOD);

        try{

            // Reverses commit in the same way as abort; afterwards callbackHandler is null, so the
            // module must be initialized again before another login.
            if ( subject != null  &&  principal != null ){
                subject.getPrincipals().remove( principal );
            }

            principal = null;
            subject = null;
            callbackHandler = null;
            sharedState = null;
            options = null;

            succeeded = false;
            subjectName = null;
            isSigned = false;

            return true;

        } catch(Exception e){

            if ( e instanceof LoginException ){
                // to avoid masking of LoginException
                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
                throw (LoginException) e;
            }else{

                succeeded = false;
                ExceptionLogger.LOCATION.traceThrowableT(500,
                        "error in method " + METHOD, e);
                throw new LoginException( e.toString() );
            }

        }finally{
            ExceptionLogger.LOCATION.exiting();
        }

    }


}
