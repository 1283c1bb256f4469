/*
 * Service frame that, on start, creates the ClasspathResolver, registers it with the container's
 * object registry, registers itself as a container event listener and passes the javac settings
 * from the service properties to the compiler. Both javac properties can also be changed later
 * through setServiceProperty. The JDK paths come from startup parameters, not from service
 * properties.
 */
package com.sap.engine.services.classpath_resolver;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.compilation.CompilationFactory;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;

import java.util.Properties;

public class ClasspathResolverFrame extends ContainerEventListenerAdapter implements ApplicationServiceFrame {

  ApplicationServiceContext serviceContext;
  /**
   * Its value must parse as an integer after trimming; setJavacXmx hands it to
   * Compiler.setDefaultXmx.
   */
  private static final String JAVAC_XMX_PROP_NAME = "javac.Xmx";
  private static final String JAVAC_EXE_PROP_NAME = "javac.executable";
  private static final String JDK_EXE_PATH = "jdk/exePath";
  private static final String JDK_ROOT_PATH = "jdk/home";
  private ClasspathResolver resolver = null;

  public ClasspathResolverFrame() {
  }

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    this.resolver = new ClasspathResolver(serviceContext);
    setServiceProperties( serviceContext.getServiceState().getProperties() );

    serviceContext.getContainerContext().getObjectRegistry().registerInterface(resolver);
    serviceContext.getServiceState().registerContainerEventListener(1, null, this);
    // These statics are set after the resolver is registered; ClasspathResolver.getJavaHome reads
    // JAVA_HOME at call time, so it returns this value unless a javaHome property overrides it.
    CompilationFactory.JAVA_HOME = JStartupFramework.getParam( JDK_EXE_PATH ) ;
    CompilationFactory.JDK_HOME = JStartupFramework.getParam( JDK_ROOT_PATH ) ;
  }


  public void stop() throws ServiceRuntimeException {
    // Undoes the two registrations made in start, in reverse order.
    serviceContext.getServiceState().unregisterContainerEventListener();
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
  }


  public boolean setServiceProperties(Properties props) {
    setJavacXmx( props.getProperty( JAVAC_XMX_PROP_NAME ) );
    setJavacExe( props.getProperty( JAVAC_EXE_PROP_NAME ) );

    return true;
  }

  public boolean setServiceProperty(String key, String value) {
    // Keys other than the two javac properties are ignored, and the method still returns true.
    if (key.equals( JAVAC_XMX_PROP_NAME ) ) {
      setJavacXmx( value );
    } else if (key.equals( JAVAC_EXE_PROP_NAME ) ) {
      setJavacExe( value );
    }
    return true;
  }

  private void setJavacXmx( String value ) {
    // A missing property leaves the compiler default unchanged; a value such as " 512 " becomes
    // 512, while a non-numeric value such as "512m" makes parseInt throw NumberFormatException,
    // which is not caught and so propagates out of start or setServiceProperty.
    if ( value != null ) {
        com.sap.engine.compilation.Compiler.setDefaultXmx( Integer.parseInt( value.trim() ) );
    }
  }

  private void setJavacExe( String value ) {
    // Only a present value is trimmed and passed on; null leaves the compiler's default executable
    // unchanged.
    if ( value != null ) {
        com.sap.engine.compilation.Compiler.setDefaultExe( value.trim() );
    }
  }

}
