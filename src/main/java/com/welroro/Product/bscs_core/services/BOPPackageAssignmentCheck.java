/*
 * Serves the BOP_PACKAGE_ASSIGNMENT.CHECK command, which checks that a set of services can be
 * configured for a BOP package within a rate plan. execute resolves the current released rate plan
 * and the current package version. It then turns each SERVICES entry into a matching pair of
 * simple product and product element from that plan, failing on the first code that is unknown or
 * not part of the plan. The pairs go to the package version's checkServiceConfiguration, and
 * checkForErrors folds any reported problems into one nested exception. Nothing is written to the
 * output; success means no exception was thrown.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Check pre-conditions for BOP package assignments. Dependencies of the package are checked.
 *
 */
public class BOPPackageAssignmentCheck extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID =
		"@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/BOPPackageAssignmentCheck.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile BOPPackageAssignmentCheck _instance;

	protected static final String COMMAND_NAME = "BOP_PACKAGE_ASSIGNMENT.CHECK";

	protected static final String RC_BOP_PKG_NOT_FOUND = "CMS.BOP_PKG_NOT_FOUND";

	public BOPPackageAssignmentCheck() {

		super();

		initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
		throws ComponentException {

		CompositeProductHandle compProdHandle =
			getAbstractDomainObjectIByID(
				CompositeProductHandle.class,
				getMandatoryLongValue("TMCODE", pInput),
				"CMS.RC6705");
		// The check runs against the currently released version of the rate plan, not a version
		// chosen by the caller.
		CompositeProduct compProd = (CompositeProduct) compProdHandle.getCurrentReleased();

		BOPPackage bopPkg =
			getAbstractDomainObjectIByID(
				BOPPackage.class,
				getMandatoryLongValue("BOP_PKG_ID", pInput),
				RC_BOP_PKG_NOT_FOUND);
		BOPPackageVersion bopPkgVers = bopPkg.getCurrentVersion();
		// A package without a current version is reported with the same code as a missing package.
		if (bopPkgVers == null) {
			throw new ComponentException(RC_BOP_PKG_NOT_FOUND);
		}

		SVLObjectList services = getMandatorySVLObjectList("SERVICES", pInput);
		int size = services.size();
		SimpleProduct[] simpleProds = new SimpleProduct[size];
		ProductElement[] prodElems = new ProductElement[size];

		// The two arrays are filled in step, so simpleProds[i] and prodElems[i] always describe
		// the same SERVICES entry i. An empty list passes two empty arrays to the check.
		for (int i = 0; i < size; i++) {
			SVLObject entry = services.get(i);
			long spcode = getMandatoryLongValue("SPCODE", entry);
			// The template is looked up first, so an unknown SPCODE fails as not found. A known
			// code that is missing from the plan fails with RC6704-002 instead, and the message
			// names the template.
			SimpleProductTemplate simpleProdTempl =
				getAbstractDomainObjectIByID(SimpleProductTemplate.class, spcode, "CMS.RC6704");
			SimpleProduct simpleProd = (SimpleProduct) compProd.getSimpleProductFromIDI(spcode);
			if (simpleProd == null) {
				throw new ComponentException(
					"CMS.RC6704-002",
					new Object[]{
						simpleProdTempl.getShortNameI(),
						compProd.getShortNameI(),
						Long.valueOf(compProd.getVersionCodeI())});
			}

			long sncode = getMandatoryLongValue("SNCODE", entry);
			ProductElementTemplate prodElemTempl =
				getAbstractDomainObjectIByID(ProductElementTemplate.class, sncode, "CMS.RC6703");
			List<ProductElementI> tmpProdElems = simpleProd.getProductElementsFromIDI(sncode);

			// At most one element is expected per service code. If more were returned, only the
			// first would be used.
			assert (tmpProdElems.isEmpty() || tmpProdElems.size() == 1);

			if (tmpProdElems.isEmpty()) {
				throw new ComponentException(
					"CMS.RC6703-002",
					new Object[]{
						prodElemTempl.getShortNameI(),
						simpleProdTempl.getShortNameI(),
						compProd.getShortNameI(),
						Long.valueOf(compProd.getVersionCodeI())});
			}

			prodElems[i] = (ProductElement) tmpProdElems.get(0);
			simpleProds[i] = simpleProd;
		}

		Collection<String[]> errors = bopPkgVers.checkServiceConfiguration(compProd, simpleProds, prodElems);

		checkForErrors(errors);
	}

	protected void checkForErrors(Collection<String[]> errors) {

		int size = errors.size();

		if (size > 0) {
			Iterator<String[]> errorsIter = errors.iterator();
			ComponentException[] compExcs = new ComponentException[size];
			for (int i = 0; i < size; i++) {
				String[] elem = errorsIter.next();
				// Each error array holds message parameters followed by a code suffix in its last
				// slot. For example, {"a","b","X"} becomes CMS.BOP_CONFIG_ERROR_X with parameters
				// a and b.
				Object[] objArr = new Object[elem.length - 1];
				System.arraycopy(elem, 0, objArr, 0, elem.length - 1);
				compExcs[i] = new ComponentException("CMS.BOP_CONFIG_ERROR_" + elem[elem.length - 1], objArr);
			}
			ComponentException e = new ComponentException("CMS.BOP_CONFIG_ERROR");
			e.addNestedExceptions(compExcs);
			throw e;
		}
	}

	public void initialize() {
		this.registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	public static BOPPackageAssignmentCheck getInstance() {
		if (_instance == null) {
			_instance = new BOPPackageAssignmentCheck();
		}
		return _instance;
	}
}
