/*
 * Answers the PREPAID_TIMEPACKAGES.READ command by listing the prepaid time packages that are in
 * production. execute reads every PrepaidTimePackage and, for each one in production, adds a
 * record with its id and description to the PrepaidTimePackages output list. The constructor
 * registers the command, and getInstance returns the instance kept in _instance, creating it on
 * the first call.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

public class PrepaidTimepackagesRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/PrepaidTimepackagesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected static volatile PrepaidTimepackagesRead _instance;
    protected static final String COMMAND_NAME = "PREPAID_TIMEPACKAGES.READ";
    /**
     * Output attribute names: the list itself, then each entry's id and description.
     */
    protected static final String CDF_PrepaidTimePackages = "PrepaidTimePackages";
    protected static final String CDF_TP_ID               = "TP_ID";
    protected static final String CDF_TP_DESC             = "TP_DESC";

    public PrepaidTimepackagesRead(){
        initialize();
    }

    public void execute(ServiceContext pContext, String pCommandName, 
            String pCommandVersion, SVLObject pInput, SVLObject pOutput)
    throws CommandVersionNotSupportedException, ComponentException 
    {
        Vector<PrepaidTimePackage> prepaidTimePackList =
                AbstractFactory.readAllObjects(PrepaidTimePackage.class);
        // With no packages at all, the output list is never set, so PrepaidTimePackages is absent.
        // With packages but none in production, the list is present but empty.
        if (prepaidTimePackList.isEmpty()) {
            return;
        }
        SVLObjectList lPrepaidtimepackagesOut = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_PrepaidTimePackages, lPrepaidtimepackagesOut);
        Iterator<PrepaidTimePackage>l_iter = prepaidTimePackList.iterator();
        while(l_iter.hasNext()){
            PrepaidTimePackage prepaidTimePackage = l_iter.next();
            // Packages not in production are skipped, so the output can hold fewer entries than
            // were read.
            if(prepaidTimePackage.isInProduction()){
                SVLObject lPrepaidtimepackagesOutEntry = xfactory.createSVLObject();
                lPrepaidtimepackagesOutEntry.setValue(CDF_TP_ID, prepaidTimePackage.getIDI());
                lPrepaidtimepackagesOutEntry.setValue(CDF_TP_DESC, prepaidTimePackage.getDescriptionI());
                lPrepaidtimepackagesOut.add(lPrepaidtimepackagesOutEntry);
            }            
        }
    }

    /**
     * Registers only command version CMD_1_0 under PREPAID_TIMEPACKAGES.READ.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }
       
    /**
     * Creates the instance only while _instance is null, then returns the stored one.
     */
    public static PrepaidTimepackagesRead getInstance() {
        if(_instance == null) {
            _instance = new PrepaidTimepackagesRead();
        }
        return _instance;
    }
}
