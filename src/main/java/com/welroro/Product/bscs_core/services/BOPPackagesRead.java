/*
 * Lists the BOP packages that are active and have a current version, and writes them to the output
 * under BOP_PACKAGES. The input can narrow the list by rate plan (TMCODE), by services in that
 * rate plan (SERVICES), by mode, by purpose and by level (IS_RP_LEVEL). execute first resolves
 * these optional filters, then reads every package and checks each one against them in memory.
 * Each package that passes becomes one output object, which holds fields from its current version
 * and its alternative tariffs. Building an instance registers it as the handler for
 * BOP_PACKAGES.READ, and getInstance builds the shared instance.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.BOPMode;
import com.welroro.Product.bscs_core.BOPPackage;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.Product.bscs_core.BOPPurpose;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class BOPPackagesRead extends DomainService implements DomainServiceAdapter {
  public static final String WHAT_ID = "@(#) " + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/BOPPackagesRead.java" + ", , " + "4.31.37" + ", " + "4.31.37" + " @@" + "4.31.37" + " " + "17-Jun-2021" + " \"";

  /**
   * Volatile, so the double-checked lock in getInstance lets other threads see a fully built
   * instance.
   */
  protected static volatile BOPPackagesRead _instance;

  protected static final String COMMAND_NAME = "BOP_PACKAGES.READ";

  protected static final String RC_BOP_PKG_NOT_FOUND = "BOP_PKG_NOT_FOUND";

  /**
   * Matches the not-found code that execute passes when it looks up BOP_MODE_ID.
   */
  protected static final String RC_BOP_MODE_NOT_FOUND = "BOP_MODE_NOT_FOUND";

  /**
   * Matches the not-found code that execute passes when it looks up BOP_PURPOSE_ID.
   */
  protected static final String RC_BOP_PURPOSE_NOT_FOUND = "BOP_PURPOSE_NOT_FOUND";

  /**
   * Each new instance registers itself as the command handler through initialize.
   */
  public BOPPackagesRead() {
    initialize();
  }

  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
    // These three stay null unless TMCODE is given, and a null value turns off the matching check
    // in the package loop.
    CompositeProduct compProd = null;
    SimpleProduct[] simpleProds = null;
    ProductElement[] prodElems = null;
    if (pInput.hasValue("TMCODE")) {
      // The rate plan is looked up by TMCODE, with CMS.RC6705 as its not-found code, and its
      // current released version is used for all later checks.
      CompositeProductHandle compProdHandle = getAbstractDomainObjectIByID(CompositeProductHandle.class, getMandatoryLongValue("TMCODE", pInput), "CMS.RC6705");
      compProd = (CompositeProduct)compProdHandle.getCurrentReleased();
      // SERVICES is read only inside the TMCODE branch, so without a rate plan any service list is
      // ignored.
      if (pInput.isAttributeSet("SERVICES")) {
        SVLObjectList services = getSVLObjectList("SERVICES", pInput);
        int size = services.size();
        // The two arrays run in parallel: index i holds the service package and the product
        // element of the i-th SERVICES entry.
        simpleProds = new SimpleProduct[size];
        prodElems = new ProductElement[size];
        for (int i = 0; i < size; i++) {
          SVLObject entry = services.get(i);
          long sncode = getMandatoryLongValue("SNCODE", entry);
          long spcode = getMandatoryLongValue("SPCODE", entry);
          // The SPCODE is looked up within the rate plan, and a miss throws CMS.RC6703-001 with
          // the SNCODE, SPCODE and rate plan id.
          SimpleProduct simpleProd = (SimpleProduct)compProd.getSimpleProductFromIDI(spcode);
          if (simpleProd == null)
            throw new ComponentException("CMS.RC6703-001", new Object[] { Long.valueOf(sncode), Long.valueOf(spcode), Long.valueOf(compProd.getIDI()) }); 
          // The SNCODE is looked up within that service package, and no match throws the same
          // code, with the service package id in second place.
          List<ProductElementI> tmpProdElems = simpleProd.getProductElementsFromIDI(getMandatoryLongValue("SNCODE", entry));
          if (tmpProdElems.isEmpty())
            throw new ComponentException("CMS.RC6703-001", new Object[] { Long.valueOf(sncode), Long.valueOf(simpleProd.getIDI()), Long.valueOf(compProd.getIDI()) }); 
          assert (tmpProdElems.size() == 1);
          // Only the first match is stored, so when assertions are off any extra elements are
          // ignored.
          if (tmpProdElems.size() > 0) {
            prodElems[i] = (ProductElement)tmpProdElems.get(0);
            simpleProds[i] = simpleProd;
          } 
        } 
      } 
    } 
    // Mode and purpose are optional, and null means no filter.
    BOPMode bopMode = null;
    if (pInput.hasValue("BOP_MODE_ID"))
      bopMode = getAbstractDomainObjectIByID(BOPMode.class, getLongValue("BOP_MODE_ID", pInput), "BOP_MODE_NOT_FOUND"); 
    BOPPurpose bopPurpose = null;
    if (pInput.hasValue("BOP_PURPOSE_ID"))
      bopPurpose = getAbstractDomainObjectIByID(BOPPurpose.class, getLongValue("BOP_PURPOSE_ID", pInput), "BOP_PURPOSE_NOT_FOUND"); 
    // Both levels pass by default. IS_RP_LEVEL true keeps only rate-plan-level packages, and false
    // keeps only service-package-level ones.
    boolean isRatePlanLevel = true;
    boolean isServicePackageLevel = true;
    if (pInput.isAttributeSet("IS_RP_LEVEL")) {
      if (pInput.getBooleanValue("IS_RP_LEVEL")) {
        isServicePackageLevel = false;
      } else {
        isRatePlanLevel = false;
      } 
    } 
    List<BOPPackage> bopPkgList = AbstractFactory.readAllObjects(BOPPackage.class);
    Iterator<BOPPackage> bopPkgIter = bopPkgList.iterator();
    SVLObjectList bopPkgSVLObjList = this.xfactory.createSVLObjectList();
    while (bopPkgIter.hasNext()) {
      BOPPackage bopPkg = bopPkgIter.next();
      if (!bopPkg.isDeactivated()) {
        BOPPackageVersion bopPkgVers = bopPkg.getCurrentVersion();
        // A package is skipped when it has no current version, when a rate plan was given and
        // checkRateplan rejects it, or when services were given and checkServiceConfiguration
        // returns a non-empty list. An empty SERVICES list gives zero-length arrays, so the
        // service check is skipped.
        if (bopPkgVers == null || ((compProd != null && !bopPkgVers.checkRateplan(compProd)) || (compProd != null && simpleProds != null && prodElems != null && simpleProds.length != 0 && prodElems.length != 0 && bopPkgVers.checkServiceConfiguration(compProd, simpleProds, prodElems).size() > 0))) {
          continue;
        }
        // Purpose is compared with the version's purpose, while mode is compared with the
        // package's own mode.
        if (bopPurpose != null && !bopPurpose.equals(bopPkgVers.getPurpose()))
          continue; 
        if (bopMode != null && !bopMode.equals(bopPkg.getMode()))
          continue; 
        int type = bopPkgVers.getPackage().getType();
        // A type other than the two level constants passes this filter and gets an empty
        // ALT_TARIFFS list.
        if ((type == BOPPackage.RATE_PLAN_LEVEL && !isRatePlanLevel) || (type == BOPPackage.SERVICE_PACKAGE_LEVEL && !isServicePackageLevel))
          continue; 
        SVLObject bopPkgSVLObj = this.xfactory.createSVLObject();
        bopPkgSVLObj.setValue("BOP_PKG_ID", bopPkg.getId());
        bopPkgSVLObj.setValue("BOP_PKG_VERS_ID", bopPkgVers.getVersionId());
        bopPkgSVLObj.setValue("BOP_PKG_VERS_DATE", this.xfactory.createSVLDate(bopPkgVers.getVersionDate()));
        bopPkgSVLObj.setValue("LONG_DES", bopPkg.getLongDescription());
        bopPkgSVLObj.setValue("SH_DES", bopPkg.getShortDescription());
        // True only for rate-plan-level packages, so service-package-level and any other types
        // report false.
        bopPkgSVLObj.setValue("IS_RP_LEVEL", (bopPkg.getType() == BOPPackage.RATE_PLAN_LEVEL));
        bopPkgSVLObj.setValue("BOP_PURPOSE_ID", bopPkgVers.getPurpose().getId());
        bopPkgSVLObj.setValue("BOP_MODE_ID", bopPkg.getMode().getId());
        bopPkgSVLObj.setValue("CARRYOVER_HANDLING", bopPkgVers.getCarryOverHandling());
        bopPkgSVLObj.setValue("CREDIT_CHECK_UPLIFT", bopPkgVers.getCreditCheckUplift());
        // For rate-plan-level packages, ALT_TARIFFS holds one TMCODE entry per alternative rate
        // plan. For service-package-level packages it holds one SPCODE entry per alternative
        // service package.
        SVLObjectList altTariffSVLObjList = this.xfactory.createSVLObjectList();
        if (type == BOPPackage.RATE_PLAN_LEVEL) {
          List<CompositeProductHandle> altRPList = bopPkgVers.getAlternativeRatePlans();
          Iterator<CompositeProductHandle> altRPIter = altRPList.iterator();
          while (altRPIter.hasNext()) {
            CompositeProductHandle compProdHandle = altRPIter.next();
            SVLObject altTariffSVLObj = this.xfactory.createSVLObject();
            altTariffSVLObj.setValue("TMCODE", compProdHandle.getIDI());
            altTariffSVLObjList.add(altTariffSVLObj);
          } 
        } else if (type == BOPPackage.SERVICE_PACKAGE_LEVEL) {
          List<SimpleProductHandle> altSPList = bopPkgVers.getAlternativeServicePackages();
          Iterator<SimpleProductHandle> altSPIter = altSPList.iterator();
          while (altSPIter.hasNext()) {
            SimpleProductHandle simpleProdHandle = altSPIter.next();
            SVLObject altTariffSVLObj = this.xfactory.createSVLObject();
            altTariffSVLObj.setValue("SPCODE", simpleProdHandle.getIDI());
            altTariffSVLObjList.add(altTariffSVLObj);
          } 
        } 
        bopPkgSVLObj.setValue("ALT_TARIFFS", altTariffSVLObjList);
        bopPkgSVLObjList.add(bopPkgSVLObj);
      } 
    } 
    // Set even when nothing matches, in which case the list is empty.
    pOutput.setValue("BOP_PACKAGES", bopPkgSVLObjList);
  }

  public void initialize() {
    // Binds this object to command BOP_PACKAGES.READ, version CMD_1_0.
    registerCommandImplementation("BOP_PACKAGES.READ", "CMD_1_0", this);
  }

  /**
   * The null check and assignment are locked on the class, so only one instance is constructed and
   * registered.
   */
  public static BOPPackagesRead getInstance() {
    // The first check skips the lock once an instance exists.
    if (_instance == null) {
      synchronized (BOPPackagesRead.class) {
        // This is checked again under the lock because another thread may have built the instance
        // while this one waited.
        if (_instance == null)
          _instance = new BOPPackagesRead(); 
      }
    }
    return _instance;
  }
}
