package com.welroro.Pricing.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Pricing.bscs_core.ChargeType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Vector;

/**
 ** Service (domain service) to read a list of charge types
 **/
public class ChargeTypeRead extends DomainService implements DomainServiceAdapter {
    
    // What ID string - may be processed to show a version number
    public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/services/ChargeTypeRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    
    /**
     * Single shared instance, created on the first getInstance call. Its constructor registers it
     * as the handler for CHARGE_TYPE.READ.
     */
    protected volatile static ChargeTypeRead _instance = null;
    /**
     * Required service specific declarations
     */
    protected final static String COMMAND_NAME = "CHARGE_TYPE.READ";
    /**
     * Together with COMMAND_NAME, this forms the key that initialize registers, so callers must
     * request exactly this name and version.
     */
    protected final static String COMMAND_VERSION = "CMD_1_0";
    
    // CDF definitions
    protected final static String CDF_CHARGE_TYPE_DATA    = "CHARGE_TYPE_DATA";
    protected final static String CDF_CHARGE_TYPE_ID      = "CHARGE_TYPE_ID";
    protected final static String CDF_CHARGE_TYPE_NAME    = "CHARGE_TYPE_NAME";
    protected final static String CDF_CHARGE_TYPE_SHDES   = "CHARGE_TYPE_SHDES";
    
    /**
     *
     ** Constructor for the ChargeTypeRead class
     * 
     */
    public ChargeTypeRead() {
        // Every new instance registers itself for the command as it is constructed, not only the
        // instance held by getInstance.
        this.initialize();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    /**
     ** 
     * @param pContext
     * @param pCommandName
     * @param pCommandVersion
     * @param pInput
     * @param pOutput
     * @throws ComponentException
     */
    @SuppressWarnings("unchecked")
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput) throws ComponentException {

            SVLObjectList lChargeTypeDataOut = null;
        SVLObject lChargeTypeDataOutEntry = null;
        Vector<ChargeType> lChargeTypes = null;
            
        // read all ChargeType instances
        lChargeTypes = AbstractFactory.readAllObjects(ChargeType.class);
        // With no charge types, pOutput is left untouched. CHARGE_TYPE_DATA is not set at all
        // rather than set to an empty list, so callers must treat a missing entry as "no charge
        // types".
        if (lChargeTypes.isEmpty()) {
            return;                
        }
            
        // create output svlobject
        lChargeTypeDataOut = xfactory.createSVLObjectList();

        // add charge type data to the output
        for (ChargeType lChargeType : lChargeTypes) {
            // One output entry per charge type, in the order readAllObjects returned them.
            lChargeTypeDataOutEntry = this.getSvlObject(lChargeType);
            lChargeTypeDataOut .add(lChargeTypeDataOutEntry);                
        }
        
        // Add charge type data list to output 
        pOutput.setValue(CDF_CHARGE_TYPE_DATA, lChargeTypeDataOut);
    }
    
    /**
     * Creates an SVLObject for the charge type given as input parameter
     * @param loCT - input parameter (charge type)
     * @return lChargeTypeDataOutEntry - SVLObject
     */
    protected SVLObject getSvlObject(ChargeType loCT) {
        // Each entry carries name, ID and short description under the CDF keys declared above.
        SVLObject lChargeTypeDataOutEntry = xfactory.createSVLObject();
        //ChargeType name
        lChargeTypeDataOutEntry.setValue(CDF_CHARGE_TYPE_NAME, loCT.getNameI());
        //ChargeType ID
        lChargeTypeDataOutEntry.setValue(CDF_CHARGE_TYPE_ID, loCT.getIDI());
        //ChargeType Short description
        lChargeTypeDataOutEntry.setValue(CDF_CHARGE_TYPE_SHDES, loCT.getShortDescription());
        return lChargeTypeDataOutEntry;
    }
    
    
    /**
     * Create a command/service reference to our domain service
     */
    public void initialize() {
        this.registerCommandImplementation(COMMAND_NAME,
                                           COMMAND_VERSION,
                                           this);
    }

    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    /**
     ** getInstance(): Create a singleton domain service for the ChargeTypeRead class
     * 
     * @return _instance
     */
    public static ChargeTypeRead getInstance() {
        // The instance is created on the first call and stored in _instance. Later calls return
        // the stored one.
        if (_instance == null) {
            _instance = new ChargeTypeRead();
        }
        return _instance;
    }
    
}
