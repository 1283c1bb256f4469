package com.sap.tc.jtools.jlinee.lib.model.impl;

import com.sap.engine.lib.converter.CombinedEntityResolver;
import com.sap.engine.lib.converter.ConversionException;
import com.sap.engine.lib.converter.DescriptorParseException;
import com.sap.engine.lib.converter.FileNameExceptionPair;
import com.sap.engine.lib.converter.util.XercesUtil;
import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.element.FieldInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jlinee.lib.model.IModelBuilder;
import com.sap.tc.jtools.jlinee.lib.model.IValidationHandler;
import com.sap.tc.jtools.jlinee.lib.model.ModelBuilderContext;
import com.sap.tc.jtools.jlinee.lib.util.SAXMessageUtil;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Contains different helper methods used by the concrete model builders
 */
public abstract class AbstractModelBuilder implements IModelBuilder {
  
  /**
   * Standard logging location and tracing facilities
   */
  protected static Location TRACE = AbstractJ2EETest.LOCATION;
  
  /**
   * Shared empty result for getDescription; callers must not rely on getting a new array.
   */
  @SuppressWarnings("all")
  private static final DescriptionType[] NO_DESCRIPTION = {};
  
  /*
   * Field names, types etc.
   */
  protected static final String NAME = "name";
  
  protected static final String TYPE = "type";
  
  protected static final String VALUE = "value";
  
  protected static final String DESCRIPTION = "description";
  
  /**
   * Helper class to read the attribute "version" of the root element of the xml file
   */
  protected VersionReader versionReader = new VersionReader();
  
  /**
   * Model build information context
   */
  protected ModelBuilderContext builderCtx;
  
  /**
   * Callback to be informed of structural problems of the processed deployment descriptor
   */
  protected IValidationHandler validationHandler;
  
  /**
   * DocumentBuilder which parses xml doc according to specified xsd file.
   */
  protected static DocumentBuilder schemaValidatingParser;
  
  /**
   * initializing schemaValidatingParser.
   */
  static {
    // The parser is static and shared by all builders, so any failure to configure it fails class
    // initialisation for every subclass.
    try {
      schemaValidatingParser = XercesUtil.getDocumentBuilder(1);
      schemaValidatingParser.setEntityResolver(new CombinedEntityResolver());
    } catch (ParserConfigurationException e) {
      throw new RuntimeException(e);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void build(ModelBuilderContext ctx, IValidationHandler callback) {
    // Subclasses must call this before using parseSchemaValidating, isTypeCompatible or the
    // reporting helpers, which read these fields.
    this.builderCtx = ctx;
    this.validationHandler = callback;
  }
  
  /**
   * Parses the input stream with schema parser.
   * 
   * @param inputStream InputStream for incoming DD
   * @param fileName name of the file to report problems against
   * @return prepared and validated dom document for parsed DD or <code>null</code> if input stream is <code>null</code>
   */
  protected Document parseSchemaValidating(InputStream inputStream, String fileName) {
    if (inputStream == null) {
      return null;
    }
    Document doc = null;
    // The shared parser is not reentrant and its error handler is swapped per call, so parsing and
    // handler setup must happen under one lock; otherwise errors would be reported against another
    // thread's file.
    synchronized (schemaValidatingParser) {
      try {
        // substituting params
        if (builderCtx.getSubstVarResolver() != null) {
          // Substitution runs before parsing, so variables are replaced in the raw text, and the
          // wrapped stream is the one that gets closed in the finally block.
          inputStream = builderCtx.getSubstVarResolver().substituteParamStream(inputStream);
        }
        
        schemaValidatingParser.setErrorHandler(new ValidationErrorHandler(fileName, validationHandler));
        
        InputSource src = XercesUtil.toInputSource(inputStream);
        doc = schemaValidatingParser.parse(src);
        if (doc != null) {
          XercesUtil.trimWhiteSpaces(doc.getDocumentElement());
        }
      } catch (DescriptorParseException e) {
        // A descriptor parse problem is reported only as a warning and yields null; SAX and IO
        // failures are errors, and whatever doc was produced (possibly null) is still returned.
        warning(e, fileName);
        return null;
        
      } catch (SAXException sse) {
        error(sse, fileName);
      } catch (IOException ioe) {
        error(ioe, fileName);
      } finally {
        // The stream is closed on every path, including the early return, and a close failure is
        // reported as an error too.
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            error(e, fileName);
          }
        }
      }
      return doc;
    }
  }
  
  /**
   * Creates a fully qualified class type holding the given type name.
   */
  protected static FullyQualifiedClassType getFQType(String type) {
    FullyQualifiedClassType fqType = new FullyQualifiedClassType();
    fqType.set_value(type);
    return fqType;
  }
  
  /**
   * Returns the description given in the annotation, or an empty array if it is not set explicitly.
   */
  protected static DescriptionType[] getDescription(AnnotationRecord resource) {
    AnnotationRecord.NamedMember descrMember = resource.getMember(DESCRIPTION);
    // A member left at its annotation default counts as unset, so an empty default description
    // produces no DescriptionType.
    if ((descrMember != null) && !descrMember.isValueDefaulted()) {
      DescriptionType descr = new DescriptionType();
      descr.set_value(descrMember.getStringValue());
      return new DescriptionType[]{descr};
    } else {
      return NO_DESCRIPTION;
    }
  }
  
  /**
   * Checks whether the annotation type is assignable to the source type; if either type cannot be loaded, they are
   * treated as compatible.
   */
  protected boolean isTypeCompatible(String sourceType, String annotationType) {
    Class srcTypeClass = null;
    Class annotationTypeClass = null;
    // Requires an application loader; a null loader throws NullPointerException, which the
    // Throwable catch turns into "compatible".
    ClassLoader appClassLoader = builderCtx.getApplicationScopeLoader();
    
    try {
      // Any load failure, including linkage errors, is treated as compatible so that unloadable
      // types never raise false incompatibility reports.
      srcTypeClass = appClassLoader.loadClass(sourceType);
    } catch (Throwable t) {
      return true;
    }
    
    try {
      annotationTypeClass = appClassLoader.loadClass(annotationType);
    } catch (Throwable t) {
      return true;
    }
    // True when the annotation type is the source type or a subtype of it, e.g. source
    // java.lang.Object with annotation java.lang.String.
    return srcTypeClass.isAssignableFrom(annotationTypeClass);
  }
  
  /**
   * Processes the exception occurred while parsing the DD
   * 
   * @param e ConversionException which contains the problems found in the DD during parsing.
   */
  protected void handleConversionException(ConversionException e) {
    for (FileNameExceptionPair fileExcPair : e.getFileExceptionPairs()) {
      handleFileNameExcPair(fileExcPair);
    }
  }
  
  private void handleFileNameExcPair(FileNameExceptionPair pair) {
    String fileName = pair.getFileName();
    Throwable throwable = pair.getThrowable();
    int severity = pair.getSeverity();
    if (throwable instanceof SAXParseException) {
      SAXParseException saxExc = (SAXParseException)throwable;
      // Severity 1 reports an error and 2 a warning; any other value silently drops the SAX
      // problem.
      switch (severity) {
        case 1: {
          validationHandler.error(fileName, saxExc.getLineNumber(), saxExc.getColumnNumber(), SAXMessageUtil
            .getShortenedErrorMessage(saxExc), null);
          break;
        }
        case 2: {
          validationHandler.warning(fileName, saxExc.getLineNumber(), saxExc.getColumnNumber(), SAXMessageUtil
            .getShortenedErrorMessage(saxExc), null);
          break;
        }
        
      }
    } else if ((throwable instanceof XmlUnmarshalException) || (throwable instanceof DescriptorParseException)) {
      validationHandler.error(fileName, 0, 0, throwable.getLocalizedMessage(), null);
    } else if (throwable instanceof IOException) {
      // Without a line position, the file name is repeated in the text so the message stands on
      // its own.
      validationHandler.error(fileName, 0, 0, throwable.toString()
        + " occured while trying to read descriptor file " + fileName, null);
    } else if ((throwable instanceof IllegalStateException) || (throwable instanceof IllegalArgumentException)) {
      validationHandler.error(fileName, 0, 0, throwable.getLocalizedMessage(), null);
    } else {
      // Unknown throwables get their full stack trace embedded in the message, since no position
      // or short text is available.
      StringWriter excWriter = new StringWriter();
      throwable.printStackTrace(new PrintWriter(excWriter));
      validationHandler.error(fileName, 0, 0, "exception occured while trying to read descriptor file " + fileName
        + ": " + excWriter.toString(), null);
    }
  }
  
  /**
   * Reports the specified error message to the validation handler. This is a shortcut for {@link #getFileName(ElementInfo)}
   * + {@link IValidationHandler#error(String, int, int, String, Properties)}.
   * 
   * @param javaElement Java element containing the model element
   * @param errorMessageKey the error message key of this error
   * @param msgParams arguments of the message
   */
  protected void error(ElementInfo javaElement, String errorMessageKey, Properties msgParams) {
    validationHandler.error(getFileName(javaElement), 0, 0, errorMessageKey, msgParams);
  }
  
  /**
   * Reports the specified error message to the validation handler using the specified file name
   * 
   * @param fileName name of the file to report the error against
   * @param errorMessageKey the error message key of this error
   * @param msgParams arguments of the message
   */
  protected void error(String fileName, String errorMessageKey, Properties msgParams) {
    validationHandler.error(fileName, 0, 0, errorMessageKey, msgParams);
  }
  
  /**
   * Reports the specified warning message to the validation handler. This is a shortcut for {@link #getFileName(ElementInfo)}
   * + {@link IValidationHandler#warning(String, int, int, String, Properties)}.
   * 
   * @param javaElement Java element containing the model element
   * @param errorMessageKey the message key of this warning
   * @param msgParams arguments of the message
   */
  protected void warning(ElementInfo javaElement, String errorMessageKey, Properties msgParams) {
    validationHandler.warning(getFileName(javaElement), 0, 0, errorMessageKey, msgParams);
  }
  
  /**
   * Reports the specified warning message to the validation handler using the specified file name
   * 
   * @param fileName name of the file to report the warning against
   * @param errorMessageKey the message key of this warning
   * @param msgParams arguments of the message
   */
  protected void warning(String fileName, String errorMessageKey, Properties msgParams) {
    validationHandler.warning(fileName, 0, 0, errorMessageKey, msgParams);
  }
  
  /**
   * Constructs the qualified name of a Java element which is used as file name argument to the
   * {@link IValidationHandler} methods
   * 
   * @param javaElement Java element which is a context of the model element
   * @return qualified name of the Java element
   */
  public static String getFileName(ElementInfo javaElement) {
    // A null element is reported under the literal name "null" instead of throwing.
    if (javaElement == null) {
      return "null";
    }
    String fileName = null;
    if (javaElement instanceof MethodInfo) {
      MethodInfo method = (MethodInfo)javaElement;
      StringBuilder nameBuilder = new StringBuilder();
      // Example: owner a.B, public int m(String, int) gives "a.B.public int m(String, int)". The
      // modifiers come before the return type, after the owner's dot.
      nameBuilder.append(method.getOwner().getName()); // FQName
      nameBuilder.append('.');
      nameBuilder.append(Modifier.toString(method.getModifiers()));
      nameBuilder.append(' ');
      nameBuilder.append(method.getReturnType());
      nameBuilder.append(' ');
      nameBuilder.append(javaElement.getName());
      nameBuilder.append('(');
      String[] params = method.getParameters();
      for (int i = 0; i < params.length; i++) {
        if (i > 0) {
          nameBuilder.append(", ");
        }
        nameBuilder.append(params[i]);
      }
      nameBuilder.append(')');
      fileName = nameBuilder.toString();
    } else if (javaElement instanceof FieldInfo) {
      fileName = ((FieldInfo)javaElement).getOwner().getName() + '.' + javaElement.getName();
    } else {
      fileName = javaElement.getName();
    }
    return fileName;
  }
  
  /**
   * Traces the exception and reports it as a warning
   */
  protected void warning(Throwable exception, String fileName) {
    // Severity 400 is used for warnings and 500 for errors in the trace; only the top stack frame
    // goes into the handler message.
    TRACE.traceThrowableT(400, "", exception);
    StringBuffer message = new StringBuffer("Exception occurred: ");
    message.append(exception.toString());
    StackTraceElement[] traceElements = exception.getStackTrace();
    if (traceElements != null && traceElements.length > 0) {
      message.append(" at " + traceElements[0].toString());
    }
    validationHandler.warning(fileName, 0, 0, message.toString(), null);
  }
  
  /**
   * Traces the exception and reports it as an error
   */
  protected void error(Throwable exception, String fileName) {
    TRACE.traceThrowableT(500, "", exception);
    StringBuffer message = new StringBuffer("Exception occurred: ");
    message.append(exception.toString());
    StackTraceElement[] traceElements = exception.getStackTrace();
    if (traceElements != null && traceElements.length > 0) {
      message.append(" at " + traceElements[0].toString());
    }
    validationHandler.error(fileName, 0, 0, message.toString(), null);
  }
  
  /**
   * Error handler which is passed to the parser.
   */
  protected static class ValidationErrorHandler implements ErrorHandler {
    private String fileName;

    private IValidationHandler handler;
    
    private boolean suppressErrors = false;

    /**
     * Constructor.
     * 
     * @param fileName file that is validated
     * @param VHandler validation handler for reporting errors
     */
    public ValidationErrorHandler(String fileName, IValidationHandler VHandler) {
      this.fileName = fileName;
      this.handler = VHandler;
    }
    
    /**
     * Constructor.
     * 
     * @param fileName file that is validated
     * @param vHandler validation handler for reporting errors
     * @param ignoreErrors if set to true, errors will not be reported as such to validation handler, but as warnings
     */
    public ValidationErrorHandler(String fileName, IValidationHandler vHandler, boolean ignoreErrors) {
      this.fileName = fileName;
      this.handler = vHandler;
      this.suppressErrors = ignoreErrors;
    }

    /**
     * Warning callback.
     * 
     * @param exception warning exception
     * @exception SAXException in case of SAX errors
     */
    @Override
    public void warning(SAXParseException exception) throws SAXException {
      handler.warning(fileName, exception.getLineNumber(), exception.getColumnNumber(), exception.getMessage(), null);
    }

    /**
     * Normal error callback.
     * 
     * @param exception error exception
     * @exception SAXException in case of SAX errors
     */
    @Override
    public void error(SAXParseException exception) throws SAXException {
      // With suppressErrors, recoverable validation errors become warnings; fatal errors are
      // always reported as errors.
      if (!suppressErrors) {
        handler.error(fileName, exception.getLineNumber(), exception.getColumnNumber(), exception.getMessage(), null);
      } else {
        handler.warning(fileName, exception.getLineNumber(), exception.getColumnNumber(), exception.getMessage(), null);
      }
    }
    
    /**
     * Fatal error callback.
     * 
     * @param exception fatal error exception
     * @exception SAXException in case of SAX errors
     */
    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
      handler.error(fileName, exception.getLineNumber(), exception.getColumnNumber(), exception.getMessage(), null);
    }
  }
}
