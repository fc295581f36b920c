/*
 * Answers the PRODUCT_CHANGE_SERVICES.READ command, which compares a contract's current rate plan
 * with a target rate plan. execute finds the contract's contracted composite product and the
 * released version of the target plan. It then checks each contracted element not in the Deactive
 * state against the new plan's packages: elements found in no package go to LIST_1, and elements
 * found in several packages go to LIST_2 through fillConflictServicesList. fillNewServiceList then
 * builds LIST_3 from the new plan's elements that the contract does not hold yet, filtered by
 * network, submarket, service type and the atomic-package rules. All output objects come from the
 * inherited xfactory.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedSimpleProductI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Implementation of LHS Command PRODUCT_CHANGE_SERVICES.READ Returns list of
 * SNCODEs assigned to the old rate plan, which are not assigned to the new
 * rate plan
 */
public class ProductChangeServicesRead extends DomainService implements DomainServiceAdapter {

 	public static final String WHAT_ID =
	"@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/ProductChangeServicesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	/**
	 * Singleton instance
	 */
	protected volatile static ProductChangeServicesRead _instance;
	/**
	 * Key under which this handler is registered for both command versions.
	 */
	protected static final String COMMAND_NAME = "PRODUCT_CHANGE_SERVICES.READ";

	/**
	 * Written to only at FINEST, by fillNewServiceList, to explain why a service was left out of
	 * LIST_3.
	 */
	protected static final Logger LOGGER = Logger.getLogger(ProductChangeServicesRead.class.getName());

	/**
	 * Constructor
	 */
	public ProductChangeServicesRead() {
		// Registration runs in the constructor, so every instance registers itself; getInstance
		// keeps this to one instance when callers use it.
		super();
		// Registers the command implementations.
		initialize();
	}

	/**
	 * Initialize  - register the command as impl. here
	 */
	public void initialize()	 {
		registerCommandImplementation(COMMAND_NAME,
					"CMD_1_0",
					this);

		 // Both versions map to the same object, so CMD_1_0 and CMD_2_0 requests get identical
		 // behaviour and output.
		 registerCommandImplementation(COMMAND_NAME,
                "CMD_2_0",
                this);
	}

	/** Implements the command execution. */
	@Override
	public void execute(ServiceContext p_context, String name, String version,
						SVLObject p_input, SVLObject p_output) throws ComponentException {

		//--------------- Databinding ---------------------------------
		long vNewRatePlanID = getMandatoryLongValue ("NEW_RPCODE", p_input);
		// The returned value is discarded; the call only applies the mandatory check to CO_ID,
		// while the contract itself is located from the whole input by the adapter below.
		getMandatoryLongValue ("CO_ID", p_input);
		//--------------- Get old composite product ---------------------------------

		ContractI vContract = ContractServiceAdapter.getInstance().getCustomerContract(p_context, p_input);
		// Cast to the concrete class because fillNewServiceList takes that type; any other
		// implementation fails here with ClassCastException.
		ContractedCompositeProduct vOldContrCompProduct =
			(ContractedCompositeProduct) vContract.getContractedCompositeProductI();

		//--------------- find the new composite product via ID ---------------------------------
		CompositeProductHandleI vCompositeProductHandle =
			getAbstractDomainObjectIByID(CompositeProductHandle.class, vNewRatePlanID, "CMS.RC6705");

		// A handle without a current released version yields null, which is turned into the same
		// error code as the lookup, with the requested ID as its argument.
		CompositeProduct vCompositeProductNew = (CompositeProduct) vCompositeProductHandle.getCurrentReleasedI();

		if (vCompositeProductNew == null) {
			throw new ComponentException("CMS.RC6705", new Object[] { Long.valueOf(vNewRatePlanID) });

		}

		//LIST_1: services of the old contract that are not contained in the new rate plan,
		// grouped by service package

		SVLObjectList vSVLDeactServices = xfactory.createSVLObjectList();
		// Both lists are put into the output before the loop, so they are present even when
		// nothing is added to them.
		p_output.setValue("LIST_1", vSVLDeactServices);

		//LIST_2: conflict services, i.e. services that are contained in more than one
		// service package of the new rate plan, with the possible service packages

		SVLObjectList vSVLConfServices = xfactory.createSVLObjectList();
		p_output.setValue("LIST_2", vSVLConfServices);

		// Packages of the old contract are walked in vector order; null entries are skipped.
		Vector<ContractedSimpleProductI> vListSPs = vOldContrCompProduct.getChildrenI();
		Iterator<ContractedSimpleProductI> vIterSPs = vListSPs.iterator();
		while (vIterSPs.hasNext()) {
			ContractedSimpleProductI vContractedSimpleProduct = vIterSPs.next();
			if (vContractedSimpleProduct != null) {
				SimpleProductI cSP = vContractedSimpleProduct.getSimpleProductI();

				Vector<ContractedProductElementI> vListPEs = vContractedSimpleProduct.getContractedProductElementsI();

				if (!vListPEs.isEmpty()) {
					// Reset for each old package and created only when the package's first element
					// without a target is found, so a package with none gets no LIST_1 entry.
					SVLObjectList vSVLListSNCode = null;
					Iterator<ContractedProductElementI> vIterPEs = vListPEs.iterator();
					while (vIterPEs.hasNext()) {
						ContractedProductElementI lConProductElement = vIterPEs.next();
						// Contracted elements in state 4 are not considered
						if (lConProductElement.getStateI() == ContractedProductElementI.Deactive)
							continue;
						ProductElementI cPE = lConProductElement.getProductElementI();

						ProductElementTemplateI cPET = cPE.getProductElementTemplateI();

						// Example: old package 10 holds elements A, B and C. In the new plan, A's
						// template is in no package, B's is in one, and C's is in packages 20 and
						// 30. A is listed under SPCODE 10 in LIST_1, B is dropped, and C gets a
						// LIST_2 entry listing 20 and 30.
						List<SimpleProductI> vSPVector = vCompositeProductNew.getSPsContainingPET(cPET);
						// number of service packages in the new rate plan containing the template:
						// 0 -> deactivate, 1 -> no conflict, >1 -> conflict with possible packages
						int size = vSPVector.size();
						if (size == 1) {
							continue;
						}
						else if (size == 0) {
							// Creates the SPCODE group for the current old package once. Later
							// elements of the same package are appended to its LIST_SN_CODE.
							if (vSVLListSNCode == null) {
								SVLObject vSVLSimpleProduct = xfactory.createSVLObject();
								vSVLSimpleProduct.setValue("SPCODE", cSP.getIDI());
								vSVLSimpleProduct.setValue("SPCODE_PUB", cSP.getShortNameI());
								vSVLListSNCode = xfactory.createSVLObjectList();
								vSVLSimpleProduct.setValue("LIST_SN_CODE", vSVLListSNCode);
								vSVLDeactServices.add(vSVLSimpleProduct);
							}

							SVLObject vSVLProductElement = xfactory.createSVLObject();
							vSVLListSNCode.add(vSVLProductElement);
							vSVLProductElement.setValue("SNCODE", cPE.getIDI());
							vSVLProductElement.setValue("SNCODE_PUB", cPE.getShortNameI());
						}
						else {
							//>1
							fillConflictServicesList(vSVLConfServices, cPE, vSPVector, size);
						}
					}
				}
			}
		}
		// LIST_3 is built only after the loop and does not depend on LIST_1 or LIST_2.
		SVLObjectList vSVLAddServices = fillNewServiceList(vOldContrCompProduct, vCompositeProductNew);
		p_output.setValue("LIST_3", vSVLAddServices);
	}

	/**
	 * Adds exactly one LIST_2 entry per call without merging, so a template met in two old
	 * packages yields two entries. The size argument bounds the loop and must not exceed
	 * vSPVector.size().
	 */
	protected void fillConflictServicesList(SVLObjectList vSVLConfServices, ProductElementI cPE,
											List<SimpleProductI> vSPVector, int size) {
		SimpleProductI vSP;
		SVLObject vSVLContrPE = xfactory.createSVLObject();
		vSVLContrPE.setValue("SNCODE", cPE.getIDI());
		vSVLContrPE.setValue("SNCODE_PUB", cPE.getShortNameI());
		vSVLContrPE.setValue("SN_DES", cPE.getNameI());
		SVLObjectList vSVLListSPCode = xfactory.createSVLObjectList(size);
		vSVLContrPE.setValue("LIST_SP_CODE", vSVLListSPCode);
		vSVLConfServices.add(vSVLContrPE);
		for (int i = 0; i < size; i++) {
			vSP = vSPVector.get(i);
			SVLObject vSVLSP = xfactory.createSVLObject();
			vSVLListSPCode.add(vSVLSP);
			vSVLSP.setValue("SPCODE", vSP.getIDI());
			vSVLSP.setValue("SPCODE_PUB", vSP.getShortNameI());
			vSVLSP.setValue("SP_DES", vSP.getNameI());
		}
	}

	/**
	 * Builds the list of services that can be added with the new rateplan
	 * @param vOldContrCompProduct Contract Composite Product where rateplans will be changed
	 * @param vCompositeProductNew New rateplan
	 * @return list containing the allowed PEs, which are not assigned in old Contract Composite Product
	 */
	protected SVLObjectList fillNewServiceList(ContractedCompositeProduct vOldContrCompProduct, 
												CompositeProduct vCompositeProductNew) {
		// build list 3
		SVLObjectList vSVLAddServices = xfactory.createSVLObjectList();
		// Packages are visited in the order the new plan returns them, and LIST_3 groups follow
		// that order.
		List<SimpleProductI> vListSPsNew = vCompositeProductNew.getSimpleProductsI();
		// The old plan is consulted so that an atomic package present in both plans can be matched
		// by its package ID.
		CompositeProduct vCompositeProductOld = (CompositeProduct) vOldContrCompProduct.getCompositeProductI();
		Iterator<SimpleProductI> lIter= vListSPsNew.iterator();
		ProductAdministratorI lProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
		TechnologyFlavourI lSubmarket = vOldContrCompProduct.getTechnologyFlavourI();
		NetworkI lNetwork = vOldContrCompProduct.getNetworkI();
		// Holds the submarket and the network, which are also passed individually to
		// isValidServiceTemplate.
		ArrayList<AbstractDomainObjectI> lCriterias = new ArrayList<AbstractDomainObjectI>(2);
		lCriterias.add(lSubmarket);
		lCriterias.add(lNetwork);
		SimpleProductI vSP;
	    Vector<ProductElementI> lProductElementsI;
	    Vector<ContractedProductElement> lContractedProductElements;
	    SimpleProductI lOldServicePackage;
	    ContractedSimpleProductI lContractedSimpleProduct;
	    List<ContractedProductElementI> lContractedProductElements2;
	    boolean lIsAtomic;
		
		// The level check is evaluated once per call rather than for each filtered element.
		boolean lIsLoggable = LOGGER.isLoggable(Level.FINEST);
				while(lIter.hasNext()){
				    vSP = lIter.next();
				    
				    // Reset per package, not per element. Once set, it stays true for the rest of
				    // the package, and every later listed element of that package gets ATOMIC_IND.
				    lIsAtomic = false;
				    
					List<ProductElementI> vListPEsNew = vSP.getProductElementsI();
					SVLObjectList vSVLListSNCode = null;

					int lSize = vListPEsNew.size();
					for (int j = 0; j < lSize; j++) {
						ProductElementI vPE = vListPEsNew.get(j);
						// For a non-atomic package only mandatory elements are candidates; for an
						// atomic package optional elements are candidates too.
						if (!vPE.isMandatoryI() && vSP.isAtomicServicePackage() == false) {
							continue;
						}
						else if (lProductAdministrator.isValidServiceTemplate(vPE.getProductElementTemplateI(), lSubmarket, lNetwork, 
								lCriterias)
								&& !vPE.isEventServiceI() && vPE.getProductElementTemplateI().isAssignableToContractI()) {
							
						    // Only elements whose ID is not already contracted on the old product
						    // are offered.
						    if (vOldContrCompProduct.getContractedProductElements(vPE.getIDI()).isEmpty()) {
								// The atomic checks below run only while the package group is
								// missing. Once a group exists, for example because a mandatory
								// element created it, later optional elements of the package are
								// listed without these checks.
								if (vSVLListSNCode == null) {
									if(vSP.isAtomicServicePackage())
									{
									    // The atomic package also exists in the old plan, so the
									    // check looks at whether the contract holds that package.
									    if((lOldServicePackage = vCompositeProductOld.getSimpleProductFromIDI(vSP.getIDI())) != null)
										{
                                            if((lContractedSimpleProduct =
                                                    vOldContrCompProduct.getContractedSimpleProductI(lOldServicePackage))
                                                                 != null)
										    {
                                                lContractedProductElements2 = lContractedSimpleProduct.getContractedProductElementsI();
                                                for(ContractedProductElementI lContractedProductElement2 : lContractedProductElements2)
                                                {
                                                    // The package counts as atomic for this contract
                                                    // when any template the contract already uses in the
                                                    // package is also in the new version of the package.
                                                    if(vSP.hasProductElementI(lContractedProductElement2.getProductElementI().getProductElementTemplateI()))
                                                    {
                                                        lIsAtomic = true;
                                                        break;
                                                    }
                                                }
                                                
                                                // Example: the contract holds old package 40 with
                                                // template T, and new package 40 also contains T.
                                                // Then lIsAtomic is true and an optional element E
                                                // is listed with ATOMIC_IND; without T, E is skipped
                                                // here.
                                                if(!vPE.isMandatoryI() && !lIsAtomic)
                                                {
                                                    if (lIsLoggable)
                                                        LOGGER.finest("Contract " + vOldContrCompProduct.getContract().getIDI() +
                                                        ": Service " + vPE.getIDI() + " filtered out, since it is not mandatory," +
                                                                " though the service package is atomic, it is not yet assigned to the contract.");
                                                    // Skipped only if not mandatory. The
                                                    // package entry is still not created, so the next
                                                    // element of the package repeats this check.
                                                    continue;
                                                }
										    }
										    else if(!vPE.isMandatoryI() && !lIsAtomic)
	                                        {
	                                            // The old plan has the package but the contract does
	                                            // not hold it, so only a mandatory element can open
	                                            // the group.
	                                            if (lIsLoggable)
	                                                LOGGER.finest("Contract " + vOldContrCompProduct.getContract().getIDI() +
	                                                        ": Service " + vPE.getIDI() + " filtered out, since it is not mandatory," +
	                                                                " though the service package is atomic, it is not yet assigned to the contract.");
	                                            continue;
	                                        }
										}
                                        else
                                        {
                                            // The package is new to the rate plan. It counts as
                                            // atomic if the contract already holds one of its
                                            // element IDs whose template maps to exactly one
                                            // element of the new plan.
                                            lProductElementsI = vSP.getProductElementsI();
                                            
                                            for(ProductElementI lProductElement2 : lProductElementsI)
                                            {
                                                if(vOldContrCompProduct.hasProductElement(lProductElement2.getIDI(), null))
                                                {
                                                    lContractedProductElements = vOldContrCompProduct.getContractedProductElements(lProductElement2.getIDI());
                                                    
                                                    for(ContractedProductElement lContractedProductElement2 : lContractedProductElements)
                                                    {
                                                        // Exactly one element of the new plan per template
                                                        // means the contracted service moves into this
                                                        // package unambiguously.
                                                        if(vCompositeProductNew.getProductElementsFromTemplateI(lContractedProductElement2.getProductElementI().getProductElementTemplateI()).size() == 1)
                                                        {
                                                            lIsAtomic = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            
                                            if(!vPE.isMandatoryI() && !lIsAtomic)
                                            {
                                                if (lIsLoggable)
                                                    LOGGER.finest("Contract " + vOldContrCompProduct.getContract().getIDI() +
                                                            ": Service " + vPE.getIDI() + " filtered out, since it is not mandatory," +
                                                                    " though the service package is atomic, it is not yet assigned to the contract.");
                                                continue;
                                            }
                                        }
									}
									
									// Reached only when the element passed every check, so a group
									// is never created empty.
									SVLObject vSVLSimpleProduct = xfactory.createSVLObject();
									vSVLSimpleProduct.setValue("SPCODE", vSP.getIDI());
									vSVLSimpleProduct.setValue("SPCODE_PUB", vSP.getShortNameI());
									vSVLListSNCode = xfactory.createSVLObjectList();
									vSVLSimpleProduct.setValue("LIST_SN_CODE", vSVLListSNCode);
									vSVLAddServices.add(vSVLSimpleProduct);
								}
								SVLObject vSVLProductElement = xfactory.createSVLObject();
								vSVLProductElement.setValue("SNCODE", vPE.getIDI());
								vSVLProductElement.setValue("SNCODE_PUB", vPE.getShortNameI());
								// CORE_IND and ATOMIC_IND are set only when true and are otherwise
								// absent from the entry.
								if (vPE.isMandatoryI()) {
									vSVLProductElement.setValue("CORE_IND", Boolean.TRUE);
								}
								if(lIsAtomic)
								{
								    vSVLProductElement.setValue("ATOMIC_IND", Boolean.TRUE);
								}
								vSVLListSNCode.add(vSVLProductElement);
							}
						} else {
						    // Elements that fail the network, submarket, event-service or
						    // assignability test are only logged, never listed.
						    if (lIsLoggable)
		                        LOGGER.finest("Contract " + vOldContrCompProduct.getContract().getIDI()
		                                + ": Service " + vPE.getIDI() + " filtered out due to not "
		                                + "matching filter criteria (network, submarket, service type");
						}
					}
				}
		return vSVLAddServices;

	}

	/**
	 * Singleton accessor method.
	 * @return the singleton instance
	 */
	public static synchronized ProductChangeServicesRead getInstance()	{
		// Whole-method synchronization makes the lazy creation run at most once, at the cost of a
		// lock on every call.
		if(_instance == null) {
			_instance = new ProductChangeServicesRead();
		}
		return _instance;
	}

}
