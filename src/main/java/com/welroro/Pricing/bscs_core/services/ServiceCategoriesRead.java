package com.welroro.Pricing.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Pricing.bscs_core.PricingElementCategory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

/**
 ** Service to read all service categories.
 **/
public class ServiceCategoriesRead extends DomainService implements DomainServiceAdapter {
    // What ID string - may be processed to show a version number
    public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/services/ServiceCategoriesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    
    /**
     * Single shared instance, created on the first getInstance call. Its constructor registers it
     * as the handler for SERVICE_CATEGORIES.READ.
     */
    protected volatile static ServiceCategoriesRead _instance = null;
    
    /**
     * Required service specific declarations
     */
    protected final static String COMMAND_NAME = "SERVICE_CATEGORIES.READ";
    // CDF definitions
    protected final static String CDF_SERVICE_CATEGORIES = "SERVICE_CATEGORIES";
    protected final static String CDF_SERVCAT_CODE = "SERVCAT_CODE";
    protected final static String CDF_SERV_CODE = "SERV_CODE";
    protected final static String CDF_SERV_TYPE = "SERV_TYPE";
    protected final static String CDF_DESCRIPTION = "DESCRIPTION";
    protected final static String CDF_USED_FOR_CREDIT = "USED_FOR_CREDIT";
    protected final static String CDF_SERVCAT_ID = "SERVCAT_ID";
    /**
     * This key is filled from getShortDescription, not from a separate public ID attribute.
     */
    protected final static String CDF_SERVCAT_ID_PUB = "SERVCAT_ID_PUB";

    /**
     *
     ** Constructor for the ServiceCategoriesRead class
     * 
     */
    public ServiceCategoriesRead() {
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
    public void execute(  ServiceContext pContext,
                          String pCommandName, 
                          String pCommandVersion, 
                          SVLObject pInput, 
                          SVLObject pOutput) throws ComponentException 
    {
      // The list is read in full on every call. No filter is taken from pInput.
      List<PricingElementCategory> pricElemCatObjList =  null; 
      SVLObjectList pricElemCatSVLObjList;
      // read data implementation
       pricElemCatObjList = AbstractFactory.readAllObjects( PricingElementCategory.class );
  
       // Verify existing of service categories in the data base 
      if (!pricElemCatObjList.isEmpty()) 
      {
          // Reached only when at least one category exists. With none, SERVICE_CATEGORIES is never
          // set on pOutput, so callers must treat its absence as an empty result.
          pricElemCatSVLObjList = xfactory.createSVLObjectList();
          // prepare the list of details
          for (PricingElementCategory lPricingElementCategory : pricElemCatObjList) 
          {
             // One output entry per category, in the order readAllObjects returned them.
             pricElemCatSVLObjList.add(getSvlObject(lPricingElementCategory));
          }
          //  Set value to pOutput 
          pOutput.setValue(CDF_SERVICE_CATEGORIES, pricElemCatSVLObjList);
      }  
    }
    
    /**
     * Creates an SVLObject for the pricing elements details given as input parameter
     * @param pricElemCatObj
     * @return pricElemCatSVLObj - SVLObject
     */
    protected SVLObject getSvlObject(PricingElementCategory pricElemCatObj) {
        
        
		// Builds one entry with seven keys. USED_FOR_CREDIT holds a boolean, and SERVCAT_ID_PUB
		// holds the short description.
		SVLObject pricElemCatSVLObj = xfactory.createSVLObject();
        
        //Service category code
        pricElemCatSVLObj.setValue(CDF_SERVCAT_CODE, pricElemCatObj.getServiceCategoryCodeI());
        
        //Service code
        pricElemCatSVLObj.setValue(CDF_SERV_CODE, pricElemCatObj.getServiceCodeI());       
        
        // Service type
        pricElemCatSVLObj.setValue(CDF_SERV_TYPE, pricElemCatObj.getServiceTypeI());
     
        //Description
        pricElemCatSVLObj.setValue(CDF_DESCRIPTION, pricElemCatObj.getDescriptionI());
                
        // Indicator of credit
        pricElemCatSVLObj.setValue(CDF_USED_FOR_CREDIT, pricElemCatObj.isCategoryUsedToCreditingI());
        
        //ID of the service category
        pricElemCatSVLObj.setValue(CDF_SERVCAT_ID, pricElemCatObj.getIDI());               
		       
        //Public ID string
        pricElemCatSVLObj.setValue(CDF_SERVCAT_ID_PUB, pricElemCatObj.getShortDescription());               
        
        
        return pricElemCatSVLObj;
    }
    
    /**
     * Create a command/service reference to our domain service
     */
    public void initialize() {
        // The version is a literal here rather than a constant. It must match the version callers
        // send with SERVICE_CATEGORIES.READ.
        this.registerCommandImplementation(COMMAND_NAME,
                                           "CMD_1_0",
                                           this);
    }

    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    /**
     ** getInstance(): Create a singleton domain service for the ServiceCategoriesRead class
     * 
     * @return _instance
     */
    public static ServiceCategoriesRead getInstance() {
        // The instance is created on the first call and stored in _instance. Later calls return
        // the stored one.
        if (_instance == null) {
            _instance = new ServiceCategoriesRead();
        }
        return _instance;
    }
}
