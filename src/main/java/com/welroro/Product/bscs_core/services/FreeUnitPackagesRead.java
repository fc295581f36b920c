package com.welroro.Product.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Product.bscs_core.FreeUnitPackageHandle;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This domain service reads the optional filter criteria and 
 * retrieves the matching active free unit packages.
 *
 */
public class FreeUnitPackagesRead extends DomainService implements DomainServiceAdapter {

	// revision tag
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/FreeUnitPackagesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * Stores the singleton instance. 
     */
    protected static volatile FreeUnitPackagesRead _instance;

    /**
     * The command name of this operation.
     */
    protected static final String COMMAND_NAME= "FREE_UNIT_PACKAGES.READ";
    
    /**
     * Return code used when the PRG_CODE filter names no existing customer group.
     */
    protected static final String RC_BUSINESSCATEGORY_NOT_FOUND  = "RC6717";
        
    /**
     * Constructor for FreeUnitPackagesRead.
     * 
     */
    public FreeUnitPackagesRead() {
        super();
        this.initialize();
    }

    /**
     * Executes the domain service
     *
     *@param pContext
     *@param pCommandName
     *@param pCommandVersion
     *@param pInput
     *@param pOutput
     *@throws CommandVersionNotSupportedException
     *@throws ComponentException
     */
    public void execute(ServiceContext pContext, String pCommandName,
        String pCommandVersion, SVLObject pInput, SVLObject pOutput) 
            throws CommandVersionNotSupportedException, ComponentException {
        // reads all filter values of the current input
    	
    	// flags for the filters that are passed in:
    	boolean vAssLevelSet = false;
    	boolean vPrgcodeSet = false;
		// the application method, also used for the filtering
		String appMeth = "";
		// The application method filter is the same for every package, so each pass either
		// recomputes this flag or leaves it true.
		boolean validForAppMeth = true;
    	
		if (pInput.isAttributeSet("FUP_APP_METHOD")) {
			// The single character is compared with the template's application method
			// case-sensitively, unlike the assignment level and prgcode, which ignore case.
			appMeth = String.valueOf( pInput.getCharValue("FUP_APP_METHOD"));
		}
    	
        String vPrgCode = "";
        String vLevel = "";
        // check the assignment level
        
        if (pInput.isAttributeSet("FUP_ASS_LEVEL")){
        	char lLevel = getCharValue("FUP_ASS_LEVEL", pInput);
        	// Only these six letters are accepted; any other value is rejected with a message that
        	// lists them.
        	if (lLevel != 'O' && lLevel != 'U' 
        		&& lLevel != 'I'
        		&& lLevel != 'C' && lLevel != 'P' && lLevel != 'L'){
        			throw new ComponentException("CMS.RC2002-001",
                            new Object[]{String.valueOf(lLevel), "O|U|I|C|P|L"}); // given value, what is allowed
        	}
        	vLevel = String.valueOf(lLevel);
        	vAssLevelSet = true;
        } 
        
        if (pInput.isAttributeSet("PRG_CODE")){
        	vPrgcodeSet = true;
	        vPrgCode = getStringValue("PRG_CODE", pInput);
	        // now check the pgrcodes for right business units
	        
	        String[] keyValues = {vPrgCode}; // key as array
	        // An unknown prgcode fails here with RC_BUSINESSCATEGORY_NOT_FOUND, and one outside
	        // the current business unit fails just below, so neither only narrows the result.
	        CustomerGroup prgCode = getAbstractDomainObjectI(CustomerGroup.class,
		                                    keyValues, RC_BUSINESSCATEGORY_NOT_FOUND);
	        if (!prgCode.isAssignedToBusinessUnit()) {
	            throw new ComponentException("CMS.CommonDomain.WrongAccess",
	            new Object[] { "CustomerGroup", "prgcode", vPrgCode, 
	            	Long.valueOf(CMSUser.getCMSUser().checkCurrentBusinessUnit()) });
	        }
        }
        
        // the collection which should be returned
        SVLObjectList vFreeUnitPackagesList = xfactory.createSVLObjectList();
        // FUP_LIST is set before any early return, so callers always get a list, possibly empty.
        pOutput.setValue("FUP_LIST", vFreeUnitPackagesList);
        
        List<FreeUnitPackageI> vPackages;
        if (pInput.isAttributeSet("FU_PACK_ID")) {
        	
            long fupId = getLongValue("FU_PACK_ID", pInput);
            FreeUnitPackageHandle fuHandle = getAbstractDomainObjectIByID(
            		FreeUnitPackageHandle.class, fupId, "CMS.RC6746");
            
            FreeUnitPackageI released = fuHandle.getCurrentReleasedI();
            // Unlike the element read, a package without a released version produces an empty list
            // here instead of an error.
            if (released == null) {
            	// no released package to return
            	return;
            }
            vPackages = new ArrayList<FreeUnitPackageI>(1);
            vPackages.add(released);
        } else {
	        ProductAdministratorI vProductAdministrator = 
	            AdministratorFactory.getInstance().getProductAdministrator();
        
	        // get all valid free unit packages
	        vPackages = vProductAdministrator.getCurrentFreeUnitPackagesI();
        }
        if (vPackages.isEmpty()){
            return;
        }
        
        // go through all the packages
        Iterator<FreeUnitPackageI> vIterP = vPackages.iterator();
        while (vIterP.hasNext()){
            // The concrete class is needed to select getSvlObject(FreeUnitPackage).
            FreeUnitPackage vFreeUnitPackageI = (FreeUnitPackage) vIterP.next();
            
            // only packages whose template belongs to the current business unit
            // are returned
            
            FreeUnitPackageTemplateI vFreeUnitPackageTemplateI = vFreeUnitPackageI.getFreeUnitPackageTemplateI();
            if (((FreeUnitPackageTemplate)vFreeUnitPackageTemplateI).isAssignedToBusinessUnit()) { 
            	// The package is returned if the free unit package template fields match the provided filter values 
            	// and the free unit package is currently valid for promotion.

            	boolean vValidForAssLevel = true;
	            boolean vValidForPrgCode = true;
					
				if (!NullConversion.isNull(appMeth)){
					validForAppMeth = vFreeUnitPackageTemplateI
							.getApplicationMethodI().equals(appMeth);
				}
				
		        if (vAssLevelSet){
		        	vValidForAssLevel = vFreeUnitPackageTemplateI.
		        		getAssignmentLevelI().equalsIgnoreCase(vLevel);
		        }
		        
		        if (vPrgcodeSet) {
		        	// Starts false and is set by the first case-insensitive code match; a template
		        	// with no customer groups matches any prgcode.
		        	vValidForPrgCode = false;
		        	// get the assigned customer groups (prgcodes)
		        	Vector<CustomerGroupI> vCustomerList = vFreeUnitPackageTemplateI.getCustomerGroupsI();
		        	if (!vCustomerList.isEmpty()){
			        	Iterator<CustomerGroupI> vIterCL = vCustomerList.iterator();
			        	
			        	while (vIterCL.hasNext()){
			        		CustomerGroupI vCustomerGroupI = vIterCL.next();
			        		if (vCustomerGroupI.getCodeI().equalsIgnoreCase(vPrgCode)){
			        			vValidForPrgCode = true;
			        			break;
			        		}
			        	}
		        	} else {
		        		//no customer assignments implies all are valid
		        		vValidForPrgCode = true;
		        	}
		        }
		        // check if all parameters are valid
		        if (vValidForAssLevel && vValidForPrgCode && validForAppMeth && vFreeUnitPackageI.isValidForPromotionI()){
	                SVLObject vFUPackage = getSvlObject(vFreeUnitPackageI);
		            // add to output
		            vFreeUnitPackagesList.add(vFUPackage);
		        }
            }
        }
    }

	/**
	 * @param vFreeUnitPackageI
	 * @return the output object for the free unit package
	 */
	protected SVLObject getSvlObject(FreeUnitPackage vFreeUnitPackageI) {
		SVLObject vFUPackage = xfactory.createSVLObject();
		vFUPackage.setValue("FU_PACK_ID", vFreeUnitPackageI.getIDI());
		vFUPackage.setValue("FUP_VERSION", vFreeUnitPackageI.getVersionCodeI());
		FreeUnitPackageTemplateI vFreeUnitPackageTemplateI = 
		    vFreeUnitPackageI.getFreeUnitPackageTemplateI();
		vFUPackage.setValue("FUP_DES", vFreeUnitPackageTemplateI.getDescriptionI());
		vFUPackage.setValue("FUP_APPL_METHOD", vFreeUnitPackageTemplateI.getApplicationMethodI());
		vFUPackage.setValue("FUP_APPL_PERIOD_TYPE", vFreeUnitPackageTemplateI.getApplPeriodTypeI());
		vFUPackage.setValue("FUP_APPL_PERIOD_LENGTH", vFreeUnitPackageTemplateI.getApplPeriodLengthI());
		// Only the first character is returned, in the same one-character form as the
		// FUP_ASS_LEVEL filter.
		vFUPackage.setValue("FUP_ASS_LEVEL", vFreeUnitPackageTemplateI.getAssignmentLevelI().charAt(0));
		return vFUPackage;
	}
    
	/**
     * Registers the available operations 
     * (that means the operations that can be called on this class)
     * with the command table.
     * 
     *
     */
    public void initialize() {
        // Only version CMD_1_0 is registered for this command.
        registerCommandImplementation(COMMAND_NAME,"CMD_1_0",this);
    }
    
    /**
     * This method creates the singleton instance of this class if it doesn't exist yet
     * and returns it in either case.
     *
     *@return FreeUnitPackagesRead
     */
    public static FreeUnitPackagesRead getInstance(){
        // The instance is created the first time it is requested.
        if ( _instance == null){
        	_instance = new FreeUnitPackagesRead();
        }
        return _instance;
    }
}
