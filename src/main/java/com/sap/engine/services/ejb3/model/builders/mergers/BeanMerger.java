/*
 * Merges the bean model read from the XML deployment descriptor with the one built from
 * annotations into the merge result supplied by the base merger. process() resolves each aspect in
 * a fixed sequence: bean class, mapped name, JNDI refs, interceptors, transaction type, container
 * transactions, security identity and timeout method. XML wins for most single values, while the
 * transaction type prefers annotations. Interceptor merging changes the annotation and XML model
 * objects in place and moves annotated entries into the merged bean. Only the JNDI refs step adds
 * entries to the returned warnings list.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.ContainerTransaction;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableClassImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SecurityIdentityImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BeanMerger extends ModelElementMerger {

  private final static Location LOCATION = Location.getLocation(BeanMerger.class);

  public BeanMerger(BeanImpl _xmlBeanImpl, BeanImpl _annotationBeanImpl) {
    super(_xmlBeanImpl, _annotationBeanImpl);
  }

  BeanImpl getXMLBeanImpl() {
    return (BeanImpl) getXMLModelElementImpl();
  }

  BeanImpl getAnnotationBeanImpl() {
    return (BeanImpl) getAnnotationModelElementImpl();
  }

  BeanImpl getMergedBean() {
    return (BeanImpl) getMergeResult();
  }

  /**
   * Runs every merge step once and returns the warnings collected from the JNDI refs merger; the
   * other steps accept the list but add nothing to it.
   */
  public List process() throws ModelException {
    List warnings = new ArrayList();

    // 0. Bean class
    String beanClass = getXMLBeanImpl().getBeanClass();
    // XML bean class takes precedence; the annotation value is used only when the descriptor gives
    // none, and may itself be null.
    if (beanClass == null) {
      beanClass =  getAnnotationBeanImpl().getBeanClass();
    }
    getMergedBean().setBeanClass(beanClass);
    
    // 1. Mapped name
    if (getXMLBeanImpl().hasMappedName()) {
      // If the getter throws although hasMappedName() was true, the error is only traced at
      // severity 500 and the merged bean keeps no mapped name from this step.
      try {
        getMergedBean().setMappedName(getXMLBeanImpl().getMappedName());
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get XML mapped name " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    } else if (getAnnotationBeanImpl().hasMappedName()) {
      try {
        getMergedBean().setMappedName(getAnnotationBeanImpl().getMappedName());
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get Annotation mapped name " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    }
    
    // 2. Merge JNDI refs.
    mergeJNDIRefs(warnings);

    // 3. Merge interceptors
    mergeInterceptors(warnings);
    
    // 4. Transaction type.
    mergeTransactionType();

    // 5. Merge container-transactions.
    mergeContainerTransactions(warnings);

    // 6. Merge security identity
    mergeSecurityIdentity(warnings);
    
    // 7. Merge timeout methods
    mergeTimeoutMethods(warnings);

    return warnings;
  }

  /**
   * Opposite precedence to the other single values: an annotated transaction type overrides the
   * descriptor, and the XML value is used only when annotations define none.
   */
  private void mergeTransactionType() {
    // The transaction type specified in the annotations wins 
    // if specified, otherwise use transaction type specified in the deployment descriptor.
    if (getAnnotationBeanImpl().hasTransactionType()) {

      try {
        TransactionType annotationsTxType = getAnnotationBeanImpl().getTransactionType();
        getMergedBean().setTransactionType(annotationsTxType);
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get Annotation transaction type " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    
    } else if (getXMLBeanImpl().hasTransactionType()) {

      try {
        TransactionType xmlTxType = getXMLBeanImpl().getTransactionType();
        getMergedBean().setTransactionType(xmlTxType);
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get XML transaction type " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    } 
  }

  /**
   * XML identity is taken whole when present; the two identities are never combined field by
   * field.
   */
  private void mergeSecurityIdentity(List warnings) throws ModelException {
    // If the security identity is missing in the XML (but existing in annotations) 
    // to be added; if it is present in the XML it should override the annotated one.
    
    if (getXMLBeanImpl().hasSecurityIdentity()) {
      try {
        SecurityIdentityImpl xmlSecIdentity = 
          (SecurityIdentityImpl) getXMLBeanImpl().getSecurityIdentity();
        getMergedBean().setSecurityIdentity(xmlSecIdentity);
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get XML security identity " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    } else if (getAnnotationBeanImpl().hasSecurityIdentity()) {
      try {
        SecurityIdentityImpl annotationsSecIdentity = 
          (SecurityIdentityImpl) getAnnotationBeanImpl().getSecurityIdentity();
        getMergedBean().setSecurityIdentity(annotationsSecIdentity);
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get Annotation security identity " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    }
  }

  /**
   * Delegates to JNDIRefsMerger and replaces the merged bean's refs with its result; its warnings
   * are the only ones this merger reports.
   */
  private void mergeJNDIRefs(List warnings) throws ModelException {
    JNDIRefsMerger jndiRefsMerger = new JNDIRefsMerger(getXMLBeanImpl().getJNDIRefsImpl(), 
        getAnnotationBeanImpl().getJNDIRefsImpl());

    warnings.addAll(jndiRefsMerger.process());

    getMergedBean().setJNDIRefsImpl(jndiRefsMerger.getMergedJNDIRefsImpl());
  }

  /**
   * Order matters: class-level interceptors are merged before method-level ones, and both steps
   * mutate the annotation bean's interceptor sets.
   */
  private void mergeInterceptors(List warnings) throws ModelException {
    mergeBeanAsInterceptor(warnings); 
    mergeBeanClassInterceptors(warnings);
    mergeBeanMethodsInterceptors(warnings);
  }

  /**
   * The annotation value is copied even when it is null, so the merged bean may end up with no
   * interceptor.
   */
  private void mergeBeanAsInterceptor(List warnings) {
    // the annotated interceptor is taken only if the XML defines none
    Interceptor interceptor = getXMLBeanImpl().getInterceptorImpl();
    if (interceptor == null) {
      getMergedBean().setInterceptorImpl(getAnnotationBeanImpl().getInterceptorImpl());
    }
  }

  /**
   * Works in three passes over the XML methods: exact matches by equals, then XML entries without
   * parameters that apply to every annotated overload with the same name, then any annotated
   * methods still unmatched.
   */
  private void mergeBeanMethodsInterceptors(List warnings) throws ModelException {
    LinkedHashSet<InterceptableMethodImpl> annotatedBeanMethodsAsInterceptable = getAnnotationBeanImpl().getInterceptableMethodsHolder();
    LinkedHashSet<InterceptableMethodImpl> xmlBeanMethodsAsInterceptable = getXMLBeanImpl().getInterceptableMethodsHolder();
    LinkedHashSet<InterceptableMethodImpl> mergedMethodsBeanAsInterceptable = getMergedBean().getInterceptableMethodsHolder();

    // 1. First: find corresponding (one-to-one) methods from both sets. 
    for (InterceptableMethodImpl xmlBeanMethodAsInterceptable : xmlBeanMethodsAsInterceptable) {
      // Only XML methods with a parameter list are treated as one specific method; those without
      // one are handled in pass 2.
      if (xmlBeanMethodAsInterceptable.getBeanMethodImpl().getMethodParams() != null) {
        InterceptableMethodImpl annotatedBeanMethodAsInterceptable = findInterceptableMethodImpl(annotatedBeanMethodsAsInterceptable, xmlBeanMethodAsInterceptable);
        if (annotatedBeanMethodAsInterceptable != null) {

          // A null exclusion flag means the descriptor left it unset, so the annotated flag fills
          // it; a set XML flag is kept.
          if (xmlBeanMethodAsInterceptable.excludeDefaultInterceptorsEx() == null) { 
            xmlBeanMethodAsInterceptable.setExcludeDefaultInterceptors(annotatedBeanMethodAsInterceptable.excludeDefaultInterceptorsEx());
          }

          if (xmlBeanMethodAsInterceptable.excludeClassLevelInterceptorsEx() == null) { 
            xmlBeanMethodAsInterceptable.setExcludeClassLevelInterceptors(annotatedBeanMethodAsInterceptable.excludeClassLevelInterceptorsEx());
          }

          // Result is the annotation method's own interceptor set with XML interceptors appended,
          // e.g. annotation [A] and XML [C, A] give [A, C].
          LinkedHashSet<Interceptor> merged = mergeInterceptorLinkedHashSets(annotatedBeanMethodAsInterceptable, xmlBeanMethodAsInterceptable);

          // Clearing then refilling keeps the XML method's holder object while giving it the
          // merged content; the custom order holder of the XML method is kept unchanged.
          xmlBeanMethodAsInterceptable.getInterceptorsHolder().clear();
          xmlBeanMethodAsInterceptable.getInterceptorsHolder().addAll(merged);

          // The XML object, not the annotated one, represents the pair in the merged bean.
          mergedMethodsBeanAsInterceptable.add(xmlBeanMethodAsInterceptable);

          // an important step here is to remove the merged 
          // pair element from the hash set - so that it will not appear in the merge result
          annotatedBeanMethodsAsInterceptable.remove(annotatedBeanMethodAsInterceptable);
        }
      }
    }

    // 2. Second: match the methods from XML with all possible methods from annotations 
    for (InterceptableMethodImpl xmlBeanMethodAsInterceptable : xmlBeanMethodsAsInterceptable) {
      // if there is no param just add the OrderPositions to all appearances
      // (like the class-level-ones)
      if (xmlBeanMethodAsInterceptable.getBeanMethodImpl().getMethodParams() == null) {
        // Matches by method name alone, so XML foo with no params applies to annotated foo(int)
        // and foo(String) alike.
        LinkedHashSet<InterceptableMethodImpl> impliedAnnotatedBeanMethodsAsInterceptable = findImpliedInterceptableMethodsImpl(annotatedBeanMethodsAsInterceptable, xmlBeanMethodAsInterceptable);
        for (InterceptableMethodImpl impliedAnnotatedBeanMethodAsInterceptable : impliedAnnotatedBeanMethodsAsInterceptable) {
          // XML custom order entries are appended to each annotated overload, as is done for
          // class-level interceptors.
          impliedAnnotatedBeanMethodAsInterceptable.getCustomInterceptorsOrderHolder().addAll(xmlBeanMethodAsInterceptable.getCustomInterceptorsOrderHolder());
          // overwrite exclusion, in the next step the interceptors will be merged
          if (xmlBeanMethodAsInterceptable.excludeDefaultInterceptorsEx() != null) {
            impliedAnnotatedBeanMethodAsInterceptable.setExcludeDefaultInterceptors(xmlBeanMethodAsInterceptable.excludeDefaultInterceptorsEx());
          }
          if (xmlBeanMethodAsInterceptable.excludeClassLevelInterceptorsEx() != null) {
            impliedAnnotatedBeanMethodAsInterceptable.setExcludeClassLevelInterceptors(xmlBeanMethodAsInterceptable.excludeClassLevelInterceptorsEx());
          }
          // Return value is ignored because the call already adds the XML interceptors into the
          // annotated method's own set.
          mergeInterceptorLinkedHashSets(impliedAnnotatedBeanMethodAsInterceptable, xmlBeanMethodAsInterceptable);
          mergedMethodsBeanAsInterceptable.add(impliedAnnotatedBeanMethodAsInterceptable);
          // Removal is safe here because the loop iterates over the separate set built by
          // findImpliedInterceptableMethodsImpl, not over the annotated set.
          annotatedBeanMethodsAsInterceptable.remove(impliedAnnotatedBeanMethodAsInterceptable); // remove processed
        }
      }
    }

    // 3. All the rest (annotated) should be added to the final result;
    mergedMethodsBeanAsInterceptable.addAll(annotatedBeanMethodsAsInterceptable);
  }

  /**
   * Returns the first annotated entry equal to the XML one under InterceptableMethodImpl.equals,
   * or null when none matches.
   */
  private InterceptableMethodImpl findInterceptableMethodImpl(LinkedHashSet<InterceptableMethodImpl> annotatedInterceptableMethodsImpl, InterceptableMethodImpl xmlInterceptableMethodImpl) {
    for (InterceptableMethodImpl annotatedInterceptableMethodImpl : annotatedInterceptableMethodsImpl) {
      if (annotatedInterceptableMethodImpl.equals(xmlInterceptableMethodImpl)) {
        return annotatedInterceptableMethodImpl;
      }
    }
    return null;
  }

  /**
   * Builds a new set in the annotated set's order, so the caller can remove matches from the
   * annotated set while looping over this result.
   */
  private LinkedHashSet<InterceptableMethodImpl> findImpliedInterceptableMethodsImpl(LinkedHashSet<InterceptableMethodImpl> annotatedInterceptableMethodsImpl, InterceptableMethodImpl xmlInterceptableMethodImpl) {
    LinkedHashSet<InterceptableMethodImpl> result = new LinkedHashSet();

    String methodName = xmlInterceptableMethodImpl.getBeanMethodImpl().getMethodName();
    for (InterceptableMethodImpl annotatedInterceptableMethodImpl : annotatedInterceptableMethodsImpl) {
      if (annotatedInterceptableMethodImpl.getBeanMethodImpl().getMethodName().equals(methodName)) {
        result.add(annotatedInterceptableMethodImpl);
      }
    }

    return result;
  }

  /**
   * XML custom order entries are appended to the merged class-level order; the annotated class
   * contributes no order entries here.
   */
  private void mergeBeanClassInterceptors(List warnings) throws ModelException {
    InterceptableClassImpl annotatedBeanAsInterceptable = getAnnotationBeanImpl().getInterceptableImpl(); 
    InterceptableClassImpl xmlBeanAsInterceptable = getXMLBeanImpl().getInterceptableImpl();
    InterceptableClassImpl mergedBeanAsInterceptable = getMergedBean().getInterceptableImpl(); 

    mergedBeanAsInterceptable.getCustomInterceptorsOrderHolder().addAll(xmlBeanAsInterceptable.getCustomInterceptorsOrderHolder());
    // The annotation's exclude-default flag is copied only when the descriptor leaves it unset
    // (null); otherwise this method does not touch the merged flag.
    if (xmlBeanAsInterceptable.excludeDefaultInterceptorsEx() == null) {
      mergedBeanAsInterceptable.setExcludeDefaultInterceptors(annotatedBeanAsInterceptable.excludeDefaultInterceptorsEx());
    }

    // Annotated interceptors come first, followed by XML ones not already present.
    LinkedHashSet<Interceptor> merged = mergeInterceptorLinkedHashSets(annotatedBeanAsInterceptable, xmlBeanAsInterceptable);

    // Clears and refills the merged holder rather than replacing it, so it holds exactly the
    // merged set.
    mergedBeanAsInterceptable.getInterceptorsHolder().clear();
    mergedBeanAsInterceptable.getInterceptorsHolder().addAll(merged);
  }

  /**
   * Adds the XML interceptors into the annotation interceptable's own holder and returns that same
   * set, so the annotation model is changed; LinkedHashSet keeps annotation order first and drops
   * XML duplicates.
   */
  private LinkedHashSet<Interceptor> mergeInterceptorLinkedHashSets(InterceptableImpl annotationInterceptable, InterceptableImpl xmlInterceptable) {
    LinkedHashSet<Interceptor> annotationInterceptors = annotationInterceptable.getInterceptorsHolder(); 
    LinkedHashSet<Interceptor> xmlInterceptors = xmlInterceptable.getInterceptorsHolder();
    annotationInterceptors.addAll(xmlInterceptors);

    return annotationInterceptors;
  }

  /**
   * Entries are concatenated without removing duplicates: two XML entries and one annotated entry
   * give a list of three, XML entries first.
   */
  private void mergeContainerTransactions(List warnings) throws ModelException {
    ArrayList<ContainerTransaction> mergedCollection = new ArrayList();
    mergedCollection.addAll(getXMLBeanImpl().getContainerTransactions());
    mergedCollection.addAll(getAnnotationBeanImpl().getContainerTransactions());

    getMergedBean().setContainerTransactionsHolder(mergedCollection);
  }

  /**
   * XML timeout method wins; the annotated one is used only when the descriptor declares none, and
   * a getter failure is traced, leaving the merged timeout unset.
   */
  private void mergeTimeoutMethods(List warnings) throws ModelException {
    if (getXMLBeanImpl().hasTimeoutMethod()) {

      try {
        getMergedBean().setTimeoutMethod((BeanMethodImpl) getXMLBeanImpl().getTimeoutMethod());
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get XML timeout method " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    
    } else if (getAnnotationBeanImpl().hasTimeoutMethod()) {

      try {
        getMergedBean().setTimeoutMethod((BeanMethodImpl) getAnnotationBeanImpl().getTimeoutMethod());
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get Annotation timeout method " +
            "for bean ''" + getMergedBean().getBeanName() + "'.", modExc);
      }
    } 
  }

}
