package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.Contract.bscs_core.services.AllowedBundleReadService;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.dao.BundleDao;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.service.allowedBundle.dto.BundleDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Lists the bundles from the CCP rate plan that may be bought for a contract's rate plan or a
 * given rate plan, returned as BundleDTOs.
 */
@Service("AllowedBundleReadService")
public class AllowedBundleReadServiceImpl extends ServiceSupport implements AllowedBundleReadService {
	
	protected ContractManager _contractManager;
	protected BundleDao _bundleDao;
	
	/**
	 * setter for MEP dependency "ContractManager"
	 * 
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager)  {
		this._contractManager = pContractManager;
	}
	
	/**
	 * setter for MEP dependency "BundleDao"
	 * 
	 */
	@Resource
	@Mandatory
	public void setBundleDao(BundleDao pBundleDao) {
		this._bundleDao = pBundleDao;
	}
	

	/**
	 * Both arguments must be non-null; only their private keys decide the path. With a contract
	 * key the rate plan comes from the contract, and the rate plan key only cross-checks it. An
	 * empty list is returned when there is no bundle rate plan or it has no product elements, when
	 * neither key is set, or when the rate plan is not of charging-system type.
	 */
	@Override
	public List<BundleDTO> readAllowedBundles(ReferenceDTO pContract,
			ReferenceDTO pInternalRateplan) {
		List<BundleDTO> bundles = new ArrayList<BundleDTO>();
			
		CompositeProductI bundleRateplan = _bundleDao.getCCPRatePlan();
		Vector<ProductElementI> bundleProductElements = null;		
		
		// Check if the bundle rateplan exists.
		if(bundleRateplan == null) {
			return bundles;
		} else {
			// Get the Composite Product elements for Bundle Rate plan
			bundleProductElements = bundleRateplan.getProductElementsI();
			if(bundleProductElements == null) {
				return bundles;
			}
		}
		
		CompositeProductI rateplan = null;
		CompositeProductI ext_rateplan = null;
		
		// Check if contract is mentioned.
		if (pContract.getPrivateKey() != null) {
			// Get the contract instance from the contract manager. 
			rateplan = _contractManager.getContract(pContract.getPrivateKey()).getContractedCompositeProductI().getCompositeProductI();
			
			// If contract is mentioned, then check if the mentioned instance is the same as
			// the involved rate plan instance.
			if (pInternalRateplan.getPrivateKey() != null) {
				ext_rateplan = _bundleDao.getCompositeProduct(pInternalRateplan.getPrivateKey());
				// Compares object identity, so the check passes only when both lookups return the
				// same instance.
				if (rateplan != ext_rateplan) {
					throw new ComponentException("CMS.Contract.RatePlanInconsistent");
				}
			}
		} else {
			// Contract is not mentioned. Check if the rateplan is mentioned.
			if (pInternalRateplan.getPrivateKey() == null) 
				return bundles;
			else {
				rateplan = _bundleDao.getCompositeProduct(pInternalRateplan.getPrivateKey());
				if(rateplan == null) {
					// The error carries the requested rate plan ID as a Long.
					throw new ComponentException("CMS.RC6705", new Object[] {Long.valueOf(pInternalRateplan.getPrivateKey().longValue())});
				}
			}
		}
		
		// If the rateplan is not a prepaid rateplan, then no allowed bundles available.
		if(!rateplan.isChargingSystemTypeI())
			return bundles;
		
		// Taken once so every assignability, publication and expiry test uses the same instant.
		Timestamp currentTime = ServerTime.getCurrentTime();
		// The rate plan's content products, used for the rate plan restriction test. The template
		// must be a CompositeProductTemplate or the cast fails.
		Vector<ContentProduct> rpContentProducts = ((CompositeProductTemplate)rateplan.getCompositeProductTemplateI()).getContentProducts();   	
		
		// Build the List of BundleDTO
		Iterator<ProductElementI> iter = bundleProductElements.iterator();
		
		// Loop over the Bundle Rate plan list
		while(iter.hasNext()) {
			ProductElement pe = (ProductElement)iter.next();
			ContentProduct cp = (ContentProduct)pe.getOfferContentProduct();
			
			// need this info to verify compatibility with contract's rateplan.
			if (cp != null 
					&& cp.isCSBundle()
					&& cp.isPurchaseViaBSCS()
					&& cp.isAssignable(currentTime)
					&& cp.isPublished(currentTime)
					&& cp.getCurrentVersion() != null
					&& !cp.getCurrentVersion().isExpired(currentTime)
					&& !cp.isContractedBundle()
					&& (!cp.isRateplanRestricted()
							|| checkRateplanRestriction(cp, rpContentProducts))
					&& NullConversion.isNull(pe.getAccountId())) {
				
				// Check if the involved rateplan consists of all the dedicated account
				// bundle rate plans based on the network service id. 
				boolean isAllowed = true;
				// A null or empty list puts no further condition on the bundle.
				Vector<BalanceItemDefinition> daBundleItemList  = _bundleDao.getBalanceItemDefinitionsForDedicatedAccounts(cp.getIDI(),cp.getCurrentVersion().getVersion());
				if (daBundleItemList != null && daBundleItemList.size() > 0) {
					Iterator<BalanceItemDefinition> balanceItemDefIter = daBundleItemList.iterator();
					while(balanceItemDefIter.hasNext()) {						
						BalanceItemDefinition balanceItemDef = balanceItemDefIter.next();						
						
						// Each item needs a network service that the rateplan offers under the bundle's offer.
						if(balanceItemDef.getNetworkService() == null || !rateplan.hasProductElementWithSameOfferId(balanceItemDef.getNetworkService(), cp.getOffer().getIDI()))
						{						
							// One unsupported item excludes the whole bundle, so the remaining
							// items are not checked.
							isAllowed = false;
							break;
						}
						
					}
				}
				
				if(isAllowed == true)
				{				
					// Add the bundle to the list.
					BundleDTO bundleDTO = new BundleDTO();
					ReferenceDTO service = new ReferenceDTO();
					
					// The service reference identifies the product element, while name, external
					// key and validity come from its content product.
					service.setPrivateKey(pe.getIDI());
					service.setPublicKey(pe.getShortNameI());
					bundleDTO.setService(service);
					bundleDTO.setExternalKey(cp.getExternalKeyI());
					bundleDTO.setName(cp.getNameI());
					bundleDTO.setValidFrom(cp.getValidFrom());
					bundleDTO.setVersionDescription(cp.getCurrentVersion().getDescription());
							
					bundles.add(bundleDTO);
				}
			}
		}		
		return bundles;
	}

	
	/**
	 * This method checks if given bundle is available to the given rateplan bundles.
	 * 
	 * @param pBundle
	 * @param pRateplanBundles
	 * @return
	 */
	protected boolean checkRateplanRestriction(ContentProduct pBundle, Vector<ContentProduct> pRateplanBundles) {
		// Matches by ID, not by identity; an empty list returns false.
		long bundleId = pBundle.getIDI();
		for (ContentProduct cp : pRateplanBundles) {
			if (cp.getIDI() == bundleId)
				return true;
		}
		return false;
	}

}
