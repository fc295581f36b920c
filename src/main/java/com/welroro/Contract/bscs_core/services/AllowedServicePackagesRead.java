/*
 * Checks whether a contract can move to a target rate plan by finding the services it would lose
 * and the packages in the target plan that offer them. execute loads the contract and the target
 * composite product. It then collects the Onhold or Active services of every contracted simple
 * product that is absent from the target. For each collected service it writes one SNCODES entry
 * listing the target package codes allowed for it. If any collected service has no package in the
 * target, the call fails with RC6855.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class AllowedServicePackagesRead extends ContractService implements DomainServiceAdapter {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/AllowedServicePackagesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Holds the instance created lazily by getInstance.
     */
    protected static volatile AllowedServicePackagesRead _instance;
    protected final static String COMMAND_NAME = "ALLOWED_SERVICE_PACKAGES.READ";
    /**
     * Error code thrown when a collected service has no package in the target rate plan.
     */
    protected final static String RC_SERVICE_NOT_IN_TARGET_RATEPLAN = "RC6855";


    /**
     * Construction registers this object as the command handler through initialize, so each new
     * instance registers again.
     */
    public AllowedServicePackagesRead() {

        initialize();
    }


    @Override
    public void execute(
            ServiceContext pContext,
            String pCommandName,
            String pServiceLayerVersion,
            SVLObject pInput,
            SVLObject pOutput)
            throws ComponentException {

        // Contract resolved from the input by the contract service adapter.
        ContractI contract = ContractServiceAdapter.getInstance().getCustomerContract(pContext, pInput);

        // The result list is attached to the output before it is filled, so entries added later
        // appear without a second setValue. It stays empty when nothing is missing.
        SVLObjectList missingServicesSVLObjectList = xfactory.createSVLObjectList();
        pOutput.setValue("SNCODES", missingServicesSVLObjectList);

        // RPCODE identifies the target rate plan whose composite product is compared against the
        // contract's current one.
        long newRP_CODE = getMandatoryLongValue("RPCODE", pInput);

        CompositeProductI cpnI = getCompositeProduct(newRP_CODE);

        ContractedCompositeProductI oldccp = contract.getContractedCompositeProductI();

        // The concrete class is needed for getContractedSimpleProductsMap.
        ContractedCompositeProduct oldCp = (ContractedCompositeProduct) oldccp;

        // the map is filled when the contracted product's hierarchy is read
        oldCp.getChildrenI();
        HashMap<Long, ContractedSimpleProduct> spold = oldCp.getContractedSimpleProductsMap();

        // With no map, the method returns with an empty SNCODES list and no check.
        if (spold != null) {
            ArrayList<ContractedSimpleProduct> spmissing = new ArrayList<>(spold.size());

            ArrayList<ContractedProductElementI> snmissing = new ArrayList<>();

            Iterator<ContractedSimpleProduct> simpleProductIter = spold.values().iterator();

            while (simpleProductIter.hasNext()) {
                ContractedSimpleProduct contractedSimpleProduct = simpleProductIter.next();
                // A simple product counts as missing when the target composite product has none
                // with the same ID; only the elements of missing products are examined.
                if (cpnI.getSimpleProductFromIDI(contractedSimpleProduct.getSimpleProductI().getIDI()) == null) { // SP not in target rate plan

                    spmissing.add(contractedSimpleProduct);

                    Vector<ContractedProductElementI> cpe = contractedSimpleProduct.getContractedProductElementsI();

                    Iterator<ContractedProductElementI> peIter = cpe.iterator();

                    while (peIter.hasNext()) {
                        ContractedProductElementI vCPE = peIter.next();

                        int lState = vCPE.getStateI();

                        // only product elements in state 1 or 2 are collected
                        if ((lState == ContractedProductElementI.Onhold)
                                || (lState == ContractedProductElementI.Active)) {
                            snmissing.add(vCPE);
                        }
                    }
                }
            }
            Iterator<ContractedProductElementI> iterSn = snmissing.iterator();


            ArrayList<Long> newServ = new ArrayList<>();

            // Every product element of the target plan, scanned once for each collected service.
            Vector<ProductElementI> allNewSn = cpnI.getProductElementsI(); // saved list of new SN

            while (iterSn.hasNext()) {
                // Each collected service gets its own SNCODES entry and its own list of allowed
                // package codes, even when no target element matches it.
                SVLObjectList altSp = xfactory.createSVLObjectList();
                ContractedProductElementI mCPE = iterSn.next();
                SVLObject snc = xfactory.createSVLObject();
                missingServicesSVLObjectList.add(snc);

                Iterator<ProductElementI> newiterSn = allNewSn.iterator();
                while (newiterSn.hasNext()) {
                    ProductElement pe = (ProductElement) newiterSn.next();


                    snc.setValue("SNCODE", mCPE.getProductElementI().getIDI());
                    snc.setValue("PROFILE_ID", mCPE.getProfileI().getIDI());
                    snc.setValue("ALLOWED_SPCODES", altSp);


                    // A target element with the same service ID offers the service. Its simple
                    // product code is added to the entry's allowed list, and the ID is recorded
                    // once in newServ for the check below. Example: if service 40 appears in
                    // target packages 3 and 9, its entry lists SPCODE 3 and 9 and newServ holds 40
                    // once.
                    if (mCPE.getProductElementI().getIDI() == pe.getIDI()) {
                        Long tmpSncode = pe.getIDI();
                        if (!newServ.contains(tmpSncode)) {
                            newServ.add(tmpSncode);
                        }

                        SVLObject spc = xfactory.createSVLObject();
                        spc.setValue("SPCODE", pe.getSimpleProductI().getIDI());
                        altSp.add(spc);
                    }
                }
            }
            // newServ holds distinct matched codes. A collected service whose code is not among
            // them has no package in the target plan, so the call fails with RC6855 listing the
            // unmatched codes.
            int mssrv = 0;
            for (ContractedProductElementI cpe : snmissing) {
                if (!newServ.contains(cpe.getProductElementI().getIDI())) {
                    mssrv++;
                }
            }
            if (mssrv > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < snmissing.size(); i++) {
                    ContractedProductElementI cpe = snmissing.get(i);
                    if (!newServ.contains(cpe.getProductElementI().getIDI())) {
                        sb.append(cpe.getProductElementI().getIDI());
                        // mssrv counts down so that no comma follows the last code. With unmatched
                        // codes 5 and 7, mssrv starts at 2, which gives "5," then "7", so the
                        // message argument is "5,7". A code collected twice is counted and listed
                        // twice.
                        if (mssrv > 1) {
                            sb.append(',');
                            mssrv--;
                        }
                    }
                }
                // Thrown after SNCODES has been filled, so the output already holds the entries
                // when the call fails.
                throw new ComponentException(
                        RC_SERVICE_NOT_IN_TARGET_RATEPLAN,
                        new Object[]{sb.toString()}
                );
            }
        }

    }

    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Creates the instance on the first call; later calls return the stored one.
     */
    public static AllowedServicePackagesRead getInstance() {

        if (_instance == null) {
            _instance = new AllowedServicePackagesRead();
        }

        return _instance;
    }

}
