package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.persistence.PBOPPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * One version of a BOP package: its alternative rate plans and service packages, and the checks
 * that a rate plan and its services fit it. Several checks branch on the package type, 1 or 2.
 */
public class BOPPackageVersion extends AbstractDomainObject implements ReadOnlyObject {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BOPPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Result codes of checkService; each error entry from checkServiceConfiguration also ends with
	 * one of them. 0 means every check passed.
	 */
	public static final int BOP_NO_ERROR = 0; //o.k.
	public static final int BOP_ERROR_RATE_PLAN_NOT_CONTAINED = 1; //rate plan is not contained in BOP-term - version
	public static final int BOP_ERROR_COST_CONTROL_SERVICE = 2; //contained service is a cost control service
	public static final int BOP_ERROR_SERV_PKG_NOT_IN_ALT_RP=3; //simple service package not in alternitive rate plan
	public static final int BOP_ERROR_SERV_PKG_SERV_NOT_IN_ALT_RP=4;
	public static final int BOP_ERROR_SERV_NOT_IN_ALL_ALT_SERV_PKG=5;
	public static final int BOP_ERROR_DIFF_MODE=6;
	public static final int BOP_ERROR_SEVERAL_ALT_SERVICE_PKG=7;
	public static final int BOP_ERROR_NOT_POSTPAID=8;
	public static final int BOP_ERROR_NO_BOP_SERVICE=9;
	public static final int BOP_ERROR_SEVERAL_BOP_SERVICES=10;
	public static final int BOP_ERROR_BOP_CONTRACT_CONTRIBUTES=11;
	public static final int BOP_ERROR_RP_HAS_IMPL_NON_BILLING_TIME_FUP=12;
	public static final int BOP_ERROR_CO_HAS_EXPL_NON_BILLING_TIME_FUP=13;
	public static final int BOP_ERROR_BOP_CONTRACT_WRONG_BILLING_ACCOUNT=14;
	public static final int BOP_ERROR_POFUL_SERVICE=15; //prepaid offline flexible unlimited service

	public ValueHolderInterface	_package	= new ValueHolder();
	public long					_versionId;
	public Date					_versionDate;
	public ValueHolderInterface	_purpose	= new ValueHolder();
	public String					_carryOverHandling;
	public double					_creditCheckUplift;
	/**
	 * Both lists start as empty vectors, so the getters return an empty list rather than null when
	 * nothing was set.
	 */
	public ValueHolderInterface	_alternativeRatePlans		= new ValueHolder(new Vector(5));
	public ValueHolderInterface	_alternativeServicePackages	= new ValueHolder(new Vector());

	@SuppressWarnings("unchecked")
	public List<CompositeProductHandle> getAlternativeRatePlans() {
		return (List) _alternativeRatePlans.getValue();
	}

	/**
	 * pSeqNo is 1-based: 1 returns the first entry. 0 or a value above the list size throws
	 * IndexOutOfBoundsException.
	 */
	public CompositeProductHandleI getAlternativeRatePlan(int pSeqNo) {
		return getAlternativeRatePlans().get(pSeqNo - 1);
	}

	@SuppressWarnings("unchecked")
	public List<SimpleProductHandle> getAlternativeServicePackages() {
		return (List) _alternativeServicePackages.getValue();
	}

	/*
	 * @return	SimpleProductHandleI
	 */
	public SimpleProductHandleI getAlternativeServicePackage(int pSeqNo) {
		// Uses the same 1-based numbering as getAlternativeRatePlan.
		return getAlternativeServicePackages().get(pSeqNo - 1);
	}

	/*
	 * @return	true if pServicePackage is one of the alternative service packages
	 */
	public boolean isAlternativeServicePackage(SimpleProductHandle pServicePackage) {
		List<SimpleProductHandle> servicePackages = getAlternativeServicePackages();
		Iterator<SimpleProductHandle> iter = servicePackages.iterator();
		while (iter.hasNext()) {
			SimpleProductHandle sp = iter.next();
			// Matches by IDI, not by equals, so two different handle objects with the same IDI
			// count as a match.
			if (sp.getIDI() == pServicePackage.getIDI()) {
				return true;
			}
		}
		return false;
	}

	/*
	 * @return	true if pService is contained in all alternative service packages
	 */
	public boolean isServiceInAllAlternativeServicePackage(CompositeProduct pCompProd, ProductElementTemplate pService) throws ComponentException {
		// For package type 1 no service package is inspected and every service passes.
		if (getPackage().getType() == BOPPackage.RATE_PLAN_LEVEL)
			return true;

		//Nur alternative servicepakete beachten
		List<SimpleProductHandle> servicePackages = getAlternativeServicePackages();
		Iterator<SimpleProductHandle> iter = servicePackages.iterator();
		while (iter.hasNext()) {
			boolean found = false;
			SimpleProductHandle sp = iter.next();
			// Each alternative package is looked up in pCompProd by its code, so the service must
			// appear in that rate plan's copy of the package.
			List<ProductElementI> prodElems = pCompProd.getSimpleProductFromIDI(sp._spCode).getProductElementsI();
			Iterator<ProductElementI> iter2 = prodElems.iterator();
			while (!found && iter2.hasNext()) {
				ProductElementI prodElem = iter2.next();
				if (prodElem.getIDI() == pService.getIDI()) {
					found = true;
				}
			}

			// One package without the service decides the result. With no alternative packages the
			// result is true.
			if (!found) // Wenn der Service nicht in einem Servicepaket ist,
				return false;//der ueber die Zuordnung gefunden wurde
		}

		return true;
	}

	public boolean isAlternativeRatePlan(CompositeProductHandle pRatePlan) {
		List<CompositeProductHandle> ratePlans = getAlternativeRatePlans();
		Iterator<CompositeProductHandle> iter = ratePlans.iterator();
		while (iter.hasNext()) {
			CompositeProductHandle cp = iter.next();
			if (cp.equals(pRatePlan)) {
				return true;
			}
		}
		return false;
	}

	public BOPPackage getPackage() {
		return (BOPPackage) _package.getValue();
	}

	public String getCarryOverHandling() {
		return _carryOverHandling;
	}

	public double getCreditCheckUplift() {
		return _creditCheckUplift;
	}

	public long getVersionId() {
		return _versionId;
	}

	public BOPPurpose getPurpose() {
		return (BOPPurpose) _purpose.getValue();
	}

	public Date getVersionDate() {
		return _versionDate;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PBOPPackageVersion.class);
	}

	/**
	* Performs check if a rate plan contains a currently valid fup with an application method other than 'B'.
	*
	* @return rv true if a rate plan contains a non-billing time fup.
	*/
	public static boolean hasImplicitNonBillingTimeFreeUnitPackage(CompositeProductHandle pComProd) {
		// Counts free unit packages on the rate plan (tmcode) whose tariff row is valid at the
		// database's current time and whose application method is not 'B'. Any count above zero
		// means true.
		String sql = "select count(*) from FUP_TARIFF ft, FU_PACK fup where "
				+ "ft.valid_from<=sysdate and (ft.valid_to is null or ft.valid_to>=sysdate) "
				+ " and ft.fu_pack_id=fup.fu_pack_id and fup.appl_method!='B' and "
				+ "ft.tmcode=#TMCODE";

	  	ArrayList<Long> arguments = new ArrayList<Long>(1);

	  	ValueReadQuery query=new ValueReadQuery();
	  	query.setSQLString(sql);
	  	// The named argument fills the #TMCODE placeholder; its value is the rate plan's IDI.
	  	query.addArgument("TMCODE");
	  	arguments.add(Long.valueOf(pComProd.getIDI()));
	  	Number result=(Number)TransactionContext.getCurrent().getUnitOfWork().executeQuery(query, arguments);

	  	return result.longValue()>0;
	}

	/** Performs BOP plan checks that only take a single service element into account.
	 *
	 * @return an error code if fails, 0 at sucess. Checked error code:
	 * <li/> BOP_NO_ERROR - sucess
	 * <li/> BOP_ERROR_RATE_PLAN_NOT_CONTAINED - rate plan is not contained in BOP-term - version
	 * <li/> BOP_ERROR_COST_CONTROL_SERVICE - contained service is a cost control service
	 * <li/> BOP_ERROR_SERV_PKG_NOT_IN_ALT_RP - simple service package not in alternitive rate plan
	 *  <li/> BOP_ERROR_SERV_PKG_SERV_NOT_IN_ALT_RP
	 * <li/> BOP_ERROR_SERV_NOT_IN_ALL_ALT_SERV_PKG
	 * <li/> BOP_ERROR_DIFF_MODE
	 * <li/> BOP_ERROR_POFUL_SERVICE
	 * <li/> BOP_ERROR_NOT_POSTPAID
	 * <li/> BOP_ERROR_RP_HAS_IMPL_NON_BILLING_TIME_FUP
	 * @throws ComponentException
	 * @throws ValidationException
	 *
	 */
	public int checkService(CompositeProduct pCompProduct, SimpleProductI pSimpleProduct,
			ProductElement pProductElement) throws ComponentException, ValidationException {

		//Rateplan is not contained in bop-term-version.
		if (getPackage().getType() == BOPPackage.RATE_PLAN_LEVEL && !isAlternativeRatePlan((CompositeProductHandle) pCompProduct.getCompositeProductHandleI()))
			return BOP_ERROR_RATE_PLAN_NOT_CONTAINED;

		//Damit gewaehrleistet man, das an BOP-Tarifen / Servicen keine Kostenkontrolldetails gehaengt werden.
		ProductElementTemplate prodElemTempl = (ProductElementTemplate) pProductElement.getProductElementTemplateI();
		// The checks run in a fixed order and the first failing one returns, so a service reports
		// at most one code. Reordering them changes which code wins.
		if (prodElemTempl.isCostControlServiceI())
			return BOP_ERROR_COST_CONTROL_SERVICE;

		//Test auf implizites non-billing-time fup im rateplan.
		//Feststellen der zu untersuchenden rateplaene
		ArrayList<CompositeProductHandleI> tmpRPList = new ArrayList<CompositeProductHandleI>(1);
		// For type 1 only the current released version of the reference rate plan is checked;
		// otherwise the rate plan passed in. The list always holds exactly one entry.
		if (getPackage().getType() == BOPPackage.RATE_PLAN_LEVEL) {
			
			CompositeProduct compProd=(CompositeProduct)getPackage().getReferenceRatePlan().getCurrentReleased();
			tmpRPList.add(compProd.getCompositeProductHandleI());
			
		} else {
			tmpRPList.add(pCompProduct.getCompositeProductHandleI());
		}

		Iterator<CompositeProductHandleI> rpIter=tmpRPList.iterator();
		while (rpIter.hasNext()) {
			CompositeProductHandle compProdHandle=(CompositeProductHandle)rpIter.next();
	        CompositeProduct compProd=(CompositeProduct)compProdHandle.getCurrentReleased();
	        //Where the service is included in the rate plan
	        SimpleProduct simpleProd=(SimpleProduct)compProd.getSimpleProductFromTemplateI(pSimpleProduct.getSimpleProductTemplateI());

	    	// The rate plan has no package built from the same template as pSimpleProduct.
	    	if (simpleProd==null)
	    		return BOP_ERROR_SERV_PKG_NOT_IN_ALT_RP;

	    	//In which exactly product element(s) contained in it
	    	Vector<ProductElementI> prodElems = simpleProd.getProductElementsFromTemplateI(prodElemTempl);

	    	if (prodElems.isEmpty())
	    		return BOP_ERROR_SERV_PKG_SERV_NOT_IN_ALT_RP;

	    	// Runs a database query, and only after both structural checks have passed.
	    	if (hasImplicitNonBillingTimeFreeUnitPackage(compProdHandle))
	    		return BOP_ERROR_RP_HAS_IMPL_NON_BILLING_TIME_FUP;
		}//while

		//Serivce is contained in some but not all alternative ServicePackages
        if (getPackage().getType()==BOPPackage.SERVICE_PACKAGE_LEVEL)
        {
			// Type 2 only. A service in an alternative package must be in every alternative
			// package. A BOP service (subtype 'B') that all alternative packages hold may not come
			// from a non-alternative package.
			if ((isAlternativeServicePackage((SimpleProductHandle) pSimpleProduct.getSimpleProductHandleI()) && !isServiceInAllAlternativeServicePackage(pCompProduct, prodElemTempl))
			||(!isAlternativeServicePackage((SimpleProductHandle) pSimpleProduct.getSimpleProductHandleI()) && isServiceInAllAlternativeServicePackage(pCompProduct, prodElemTempl) && isBOPService(prodElemTempl)))
				return BOP_ERROR_SERV_NOT_IN_ALL_ALT_SERV_PKG;
        }
		//NetworkServices checks out
		NetworkService netServ = null;

		// Only network services carry a subtype. 'B' services must have the package's mode, and
		// 'L' services are always refused.
		if (prodElemTempl instanceof NetworkService) {
			netServ = (NetworkService) prodElemTempl;

			//Different modes in  BOP-term-version and one of the BOP - service
			if (netServ.getSubtypeI() == NetworkServiceI.BOP_SERVICE_SUBTYPE && !pProductElement.getBOPMode().equals(getPackage().getMode())) {
				return BOP_ERROR_DIFF_MODE;
			} else if (netServ.getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFUL) {
				return BOP_ERROR_POFUL_SERVICE;
			}
		}

		//Postpaid
		if (pCompProduct.isUsedForPrepaymentI())
			return BOP_ERROR_NOT_POSTPAID;

		// Reached only when every check above passed, including the rejection of prepaid rate
		// plans.
		return BOP_NO_ERROR;//o.k.
	}

	/**
	 * Performs check if a service package is contained in a rate plan.
	 *
	 *
	 * @param pRateplan the rate plan to check
	 *
	 * @return true if a service package is contained in a rate plan.
	 */
	public boolean checkRateplan(CompositeProductI pRateplan) throws ComponentException, ValidationException {
        // Type 1: the rate plan must itself be an alternative rate plan; service packages are not
        // looked at.
        if (getPackage().getType()==BOPPackage.RATE_PLAN_LEVEL)
        	return isAlternativeRatePlan((CompositeProductHandle)pRateplan.getCompositeProductHandleI());

        List<SimpleProductHandle> servPkgs = getAlternativeServicePackages();
        Iterator<SimpleProductHandle> servPkgsIter = servPkgs.iterator();

		boolean notFound = false;
        while (!notFound && servPkgsIter.hasNext()) {
	        SimpleProductHandle altServPkg = servPkgsIter.next();
	        AbstractDomainObjectI lCurrentReleasedI = altServPkg.getCurrentReleasedI();
        	// A package without a current released version, or whose version is absent from the
        	// rate plan, ends the loop with false. With no alternative packages the result is
        	// true.
        	notFound = (lCurrentReleasedI == null || pRateplan.getSimpleProductFromIDI(lCurrentReleasedI.getIDI()) == null);
        }//while
        return !notFound;
	}

	/**
	 * Joins the parts with no separator, e.g. {"Pkg","RP1","1"} gives "PkgRP11". The result is
	 * used as the key for dropping duplicate error entries.
	 */
	protected String genKey(String... pParts) {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < pParts.length; i++) {
			key.append(pParts[i]);
		}
		return key.toString();
	}

	/**
	 * Performs the BOP checks for all given services of a rate plan.
	 *
	 *
	 * @param pCompProduct the current CompositeProduct
	 * @param pSimpleProducts the service packages, one per product element
	 * @param pProductElements the product elements to check
	 *
	 * @return collection of error messages
	 */
	public Collection<String[]> checkServiceConfiguration(
			CompositeProduct pCompProduct,
			SimpleProduct[] pSimpleProducts,
			ProductElement[] pProductElements) throws ComponentException, ValidationException {

		
		//Test auf bop-leistung im rateplan.
		ArrayList<ProductElement> bopServices = new ArrayList<ProductElement>();
		// Keyed by the joined fields, so an identical error from several services is reported
		// once. The returned values come in no particular order.
		HashMap<String,String[]> errorMap = new HashMap<String,String[]>();

		//Die Fehlerliste ist leider eine Menge, welche auch einzelne Strings (in einem Feld) darstellen muss.
		assert(pSimpleProducts != null && pProductElements != null && pSimpleProducts.length == pProductElements.length);

		SimpleProduct altSimpleProduct = null;
		SimpleProductHandle altPkg=null;//Nur 1 Paket erlaubt

		for (int i = 0; i < pSimpleProducts.length; i++) {

			// An element that is null in either array is skipped. It counts neither as an error
			// nor as a BOP service.
			if (pSimpleProducts[i] == null || pProductElements[i] == null)
				continue;

			//Nur 1 alternatives Paket erlaubt
			int errorCode = BOP_NO_ERROR;
			SimpleProductHandle simpleProdHandle = (SimpleProductHandle) pSimpleProducts[i].getSimpleProductHandleI();

			// The first alternative package seen becomes the reference. A later, different
			// alternative package gets BOP_ERROR_SEVERAL_ALT_SERVICE_PKG and skips checkService.
			// Further services from the same package pass this step.
			if (isAlternativeServicePackage(simpleProdHandle)){
				if (altPkg == null) {
					altPkg = simpleProdHandle;
					altSimpleProduct = pSimpleProducts[i];
				} else if (!altPkg.equals(simpleProdHandle))
					errorCode = BOP_ERROR_SEVERAL_ALT_SERVICE_PKG;//Nur 1 alternatives Paket erlaubt
			}

			//one service at a time
			if (errorCode==BOP_NO_ERROR)
				errorCode=checkService(pCompProduct, pSimpleProducts[i], pProductElements[i]);
			
			String[] val=null;
			
			// Every entry ends with the code as a string; the fields before it depend on the code.
			// A code without a case here adds no entry.
			if (errorCode!=BOP_NO_ERROR) {
				switch (errorCode) {
					case BOP_ERROR_RATE_PLAN_NOT_CONTAINED:
						val=new String[] {getPackage().getLongDescription(),pCompProduct.getNameI(),String.valueOf(errorCode)};
						break;
					case BOP_ERROR_COST_CONTROL_SERVICE:
						val=new String[] {getPackage().getLongDescription(),pCompProduct.getNameI(),String.valueOf(errorCode)};
						break;
					case BOP_ERROR_SERV_PKG_NOT_IN_ALT_RP:
						val=new String[] {getPackage().getLongDescription(),pSimpleProducts[i].getSimpleProductTemplateI().getNameI(),String.valueOf(errorCode)};
						break;			
					case BOP_ERROR_SERV_PKG_SERV_NOT_IN_ALT_RP:
						val=new String[] {getPackage().getLongDescription(),pSimpleProducts[i].getSimpleProductTemplateI().getNameI(),pProductElements[i].getProductElementTemplateI().getNameI(),String.valueOf(errorCode)};
						break;	
					case BOP_ERROR_SERV_NOT_IN_ALL_ALT_SERV_PKG:
						val=new String[] {getPackage().getLongDescription(),pProductElements[i].getProductElementTemplateI().getNameI(),String.valueOf(errorCode)};					
						break;
					case BOP_ERROR_DIFF_MODE:
						val=new String[] {getPackage().getLongDescription(),pProductElements[i].getProductElementTemplateI().getNameI(),String.valueOf(errorCode)};
						break;
					case BOP_ERROR_SEVERAL_ALT_SERVICE_PKG:
						// altSimpleProduct is always set when this code occurs, because it is
						// assigned together with altPkg.
						val=new String[] {getPackage().getLongDescription(),pSimpleProducts[i].getSimpleProductTemplateI().getNameI(),altSimpleProduct.getSimpleProductTemplateI().getNameI(),String.valueOf(errorCode)};					
						break;
					case BOP_ERROR_NOT_POSTPAID:
						val=new String[] {String.valueOf(errorCode)};
						break;
					case BOP_ERROR_NO_BOP_SERVICE:
						val=new String[] {String.valueOf(errorCode)};
						break;
					case BOP_ERROR_SEVERAL_BOP_SERVICES:
						val=new String[] {String.valueOf(errorCode)};
						break;
					case BOP_ERROR_RP_HAS_IMPL_NON_BILLING_TIME_FUP:						
						val=new String[] {pCompProduct.getNameI(),String.valueOf(errorCode)};
						break;
					case BOP_ERROR_POFUL_SERVICE:
						val=new String[] {pProductElements[i].getProductElementTemplateI().getNameI(),String.valueOf(errorCode)};
						break;
				}
				if (val!=null) {
					String key=genKey(val);
					// The first entry for a key is kept.
					if (!errorMap.containsKey(key))
						errorMap.put(key, val);
				}
			}
			// BOP services are collected even from elements that failed a check.
			ProductElementTemplate prodElemTempl = (ProductElementTemplate) pProductElements[i].getProductElementTemplateI();
			if(prodElemTempl instanceof NetworkService){
				NetworkService networkService = (NetworkService)pProductElements[i].getProductElementTemplateI();
				if(networkService.getSubtypeI() == NetworkServiceI.BOP_SERVICE_SUBTYPE){
					bopServices.add(pProductElements[i]);
				}
			}
		}

		// Exactly one BOP service is required. Several give one entry listing their names
		// comma-separated; none gives an entry naming the rate plan.
		if(bopServices.size() > 1){
			Iterator<ProductElement> iter = bopServices.iterator();
			StringBuilder bopServiceIds = new StringBuilder();
			while(iter.hasNext()){
				ProductElementI bopService = iter.next();
				bopServiceIds.append(bopService.getNameI());
				if(iter.hasNext()){
					bopServiceIds.append(", ");
				}
			}
			
			// Padded with empty strings to four fields, with the code last.
			String val[]=new String[] {bopServiceIds.toString(), "", "", String.valueOf(BOP_ERROR_SEVERAL_BOP_SERVICES)};
			String key=genKey(val);
			errorMap.put(key, val);
			
		} else if (bopServices.size() == 0){
			String val[]=new String[] {pCompProduct.getNameI(), "", "", String.valueOf(BOP_ERROR_NO_BOP_SERVICE)};
			String key=genKey(val);
			errorMap.put(key, val);
		}

		return errorMap.values();
	}

	/**
	 * simply check if this is a bop service
	 * @param prodElemTempl
	 * @return true, if it`s a bop service, else false
	 */
	public boolean isBOPService(ProductElementTemplate prodElemTempl){
		// Subtype 'B' marks a BOP service, the same test used in checkServiceConfiguration.
		if(prodElemTempl instanceof NetworkService){
			NetworkService networkService = (NetworkService)prodElemTempl;
			if(networkService.getSubtypeI() == NetworkServiceI.BOP_SERVICE_SUBTYPE)
			return true;
		}
		return false; 
	}

}
