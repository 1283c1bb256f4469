/*
 * Starts one application as a composite action. The constructor registers each bean runtime from
 * the startup factory with the application and queues the runtimes' start actions. It then
 * computes a dependency order over the beans that have an application init or shutdown action,
 * stores that order on the application, and appends a composite of the init actions in that order.
 * perform registers the application with EJBContainer before any sub-action runs, and rollback
 * undoes the steps in reverse.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.ConcreteInterceptor;
import com.sap.engine.services.ejb3.model.EJBLocalRef;
import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.impl.ReferenceMatcher;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.naming.Reference;

public class ApplicationStarter extends CompositeAction {
	
	/**
	 * <code>BeanRuntime</code> instances
	 */
	final List<BeanRuntime> beanRuntimes = new ArrayList<BeanRuntime>();
	
	private ApplicationImpl app;
	
	public ApplicationStarter(ApplicationImpl app) throws ActionException {
		super("Starts applicatiion " + app.getName() );
		// Custom runner with an empty action list, added as the first sub-action.
		ApplicationCustomActionRunner appRunner = new ApplicationCustomActionRunner("Starts applicatiion " + app.getName(),
				Collections.EMPTY_LIST,
				this
		);
		this.addAction(appRunner);
		this.app = app;
		DeployFacade deploy = 
			ServiceFrame.
				getService().
					getProvidedInterface(Facades.class).
						getDeployFacade();
		
		List<BeanRuntime> nonEntity = deploy.getBeanStartupFactory().getBeanStartups(app);
			
		beanRuntimes.addAll(nonEntity);
		
		
		//adds beans in order
		for (BeanRuntime br: beanRuntimes){
			app.addBeanRuntime(br);			
		}
		
		for (int i = 0; i < beanRuntimes.size(); i++) {
			// Index 0 is passed for every runtime, so start actions are placed at the head of the
			// list; if addActions inserts there, runtimes A then B yield B's actions, then A's,
			// then the custom runner.
			addActions(0, beanRuntimes.get(i).getStartActions());
		}
		// Must run before createStartupCompositeAction, which reads the order this stores on the
		// application.
		createStartupOrder();
		addAction(createStartupCompositeAction());

	}

	private Action createStartupCompositeAction() {
		CompositeAction c = new CompositeAction("Application Initialization");
		
		// Only beans with an init or shutdown action are in this order; a bean with only a
		// shutdown action contributes its init action, which may be null, to the composite.
		ArrayList<BeanIdentity> order = app.getBeanInitOrder();
		for (BeanIdentity bi : order){
			BeanRuntime br = app.getBeanRuntime(bi);
			c.addAction(br.getAppInitAction());
		}
		return c;
	}


	/**
	 * Calculates graph for ejb refs and sorts it 
	 * @throws ActionException 
	 */
	private void createStartupOrder() throws ActionException {
		ArrayList<BeanIdentity> allBeans = new  ArrayList<BeanIdentity>();
		
		for (BeanRuntime br : beanRuntimes){
			// A bean with neither action is left out of ordering and is also not treated as a
			// dependency of the others.
			if (br.getAppInitAction() == null && br.getAppShutdownAction() == null){
				continue;
			}
			allBeans.add(br.getBeanIdentity());
		}
		
		HashMap<BeanIdentity,Bean> models = getModels(allBeans);
		
		
		HashMap<BeanIdentity,ArrayList<BeanIdentity>> refs = new HashMap<BeanIdentity,ArrayList<BeanIdentity>>();
		for (BeanIdentity bi: allBeans){
			refs.put(bi,calculateRefs(bi,allBeans,models));
		}
		
		/*
		 * Order found Beans
		 */
		ArrayList<BeanIdentity> order = new ArrayList<BeanIdentity>();
		// Each pass picks one bean whose references are all already ordered; ties go to the
		// smallest module name, then the smallest bean name. Example: X (module M1, no refs), Y
		// (M1, refs X), A (M2, no refs). Pass 1 chooses X over A because M1 < M2, pass 2 chooses
		// Y, pass 3 chooses A. If no bean qualifies, the rest form a cycle and startup fails.
		while(allBeans.size() > 0){
			BeanIdentity found = null;
			for (BeanIdentity bi: allBeans){
				ArrayList<BeanIdentity> biRefs = refs.get(bi);
				if (biRefs == null || order.containsAll(biRefs)){
					if (found == null){
						found = bi;
						continue;
					} else {
						int modeNameCompare = found.getModuleName().compareTo(bi.getModuleName());
						if (modeNameCompare > 0){
							found = bi;
							continue;
						} else if (modeNameCompare == 0){
							int beanNameCompare = found.getBeanName().compareTo(bi.getBeanName());
							if (beanNameCompare > 0){
								found = bi;
								continue;
							}
						}
					}
				}
			}
			if (found == null){
				throw new ActionException("Beans " + allBeans + "cannot be ordered due to cyclic dependency. Please fix the cyclic dependency and redeploy the application .");
			}
			allBeans.remove(found);;
			order.add(found);
		}
		app.setBeanInitOrder(order);
	}


	private HashMap<BeanIdentity, Bean> getModels(ArrayList<BeanIdentity> allBeans) {
		HashMap<BeanIdentity,Bean> models = new HashMap<BeanIdentity,Bean>();
		for (Bean b : this.app.getAllBeans()){
			// Restricts the models to the beans taking part in ordering, so references to other
			// beans are never matched.
			if (allBeans.contains(b.getBeanIdentity())){
				models.put(b.getBeanIdentity(),b);
			}
		}
		return models;
	}

	private ArrayList<BeanIdentity> calculateRefs(BeanIdentity bi,ArrayList<BeanIdentity> allBeans, HashMap<BeanIdentity,Bean> models) {
		ArrayList<BeanIdentity> result = new ArrayList<BeanIdentity>();
		Bean bean = models.get(bi);
		// Dependencies come from the bean's own references plus those of every related concrete
		// interceptor. A bean matched by both sources is added twice, which is harmless because
		// the ordering only uses containsAll.
		processJNDIRefs(bean, allBeans, models, result);
		
		Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.
		getAllConcreteInterceptorsModelsRelatedToBean(bean);
		
		for (ConcreteInterceptor interceptor : concreteInterceptors) {
			processJNDIRefs(interceptor, allBeans, models, result);
		}
		return result;
	}


	private void processJNDIRefs(JNDIRefs jndiRefs,
			ArrayList<BeanIdentity> allBeans,
			HashMap<BeanIdentity, Bean> models, ArrayList<BeanIdentity> result) {
	
		Set<EJBRef> remoteRefs = jndiRefs.getEJBRefs();
		// Local references are taken from getEJBLocalRefs(), separately from the remote ones.
		Set<EJBLocalRef> localRefs = jndiRefs.getEJBLocalRefs();
		Set<AnnotatedEJBRef> annotatedRefs = jndiRefs.getAnnotatedEJBRefs();
		for (BeanIdentity bi : allBeans){
			Bean matching = models.get(bi);
			// Each candidate bean counts as a dependency when any one of the bean's remote, local
			// or annotated references resolves to it.
			if (checkMatching(matching,remoteRefs,localRefs,annotatedRefs)){
				result.add(bi);
			}
		}
	}


	private boolean checkMatching(Bean matching, Set<EJBRef> remoteRefs,
			Set<EJBLocalRef> localRefs, Set<AnnotatedEJBRef> annotatedRefs) {
		ContainerRepository cr = ServiceFrame.
			getService().
				getProvidedInterface(EJBRuntime.class).
					getContainerRepository();

		// Each reference is turned into a javax.naming Reference carrying its string addresses,
		// and the container repository decides whether it points at the candidate. The loops stop
		// at the first match.
		for (EJBRef ref : remoteRefs){
			Reference reference = new Reference("");
			ReferenceMatcher.addStringAddrRefsToReference(reference, ref);
			if (cr.isMatchingRef(matching, reference)){
				return true;
			}
		}
		for (EJBLocalRef ref : localRefs){
			Reference reference = new Reference("");
			ReferenceMatcher.addStringAddrRefsToReference(reference, ref);
			if (cr.isMatchingRef(matching, reference)){
				return true;
			}
		}
		for (AnnotatedEJBRef ref : annotatedRefs){
			Reference reference = new Reference("");
			// Annotated references also receive the candidate's application name when the
			// Reference is built.
			ReferenceMatcher.addStringAddrRefsToReference(reference, ref, matching.getBeanIdentity().getApplicationName());
			if (cr.isMatchingRef(matching, reference)){
				return true;
			}
		}
		return false;
	}


	public List perform() throws ActionException {
		// The application is registered before its sub-actions run, and it is marked started only
		// if super.perform returns without throwing.
		ServiceFrame.getService().getProvidedInterface( EJBContainer.class).addApplication(app);
		List warnings = super.perform();
		ServiceFrame.getService().getProvidedInterface( EJBContainer.class).addToStartedApplications(app.getName());
		return warnings;
	}
	
	public List rollback() {
		// Mirrors perform in reverse: the started mark is removed first, then the sub-actions are
		// rolled back, and the registration is removed last.
		ServiceFrame.getService().getProvidedInterface( EJBContainer.class).removeFromStartedApplications(app.getName());
		List warnings = super.rollback();
		ServiceFrame.getService().getProvidedInterface( EJBContainer.class).removeApplication(app.getName());
		return warnings;
	}

}
