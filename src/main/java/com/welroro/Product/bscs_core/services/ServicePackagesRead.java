package com.welroro.Product.bscs_core.services;

import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.SimpleProductTemplateI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Custom client server implementation for the command
 * "SERVICE_PACKAGES.READ". This implementation reads information for the
 * simple products present in a composite product.
 */
public class ServicePackagesRead extends ProductService implements DomainServiceAdapter
{
    /**
     * Build identification string
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/ServicePackagesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * instance of the custom service class
     */
    protected static volatile ServicePackagesRead _instance = null;

    /**
     * command name
     */
    protected static final String COMMAND_NAME = "SERVICE_PACKAGES.READ";

    /**
     * Default constructor
     */
    public ServicePackagesRead()
    {
        // Construction registers this instance for CMD_1_0 and CMD_2_0.
        initialize();
    }

    /*
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb
     * .sfw.application.ServiceContext, java.lang.String, java.lang.String,
     * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
      throws ComponentException
    {
        // The version code is never read from the input. It stays Long.MIN_VALUE, so no specific
        // version is requested.
        long vRP_VSCODE = Long.MIN_VALUE;
        // This stays Long.MIN_VALUE unless an external product id is given. In that case the
        // service package list is not restricted.
        long mappedSP = Long.MIN_VALUE;

        // Read rateplan code / version code from input parameters
        long vRP_CODE = getLongValue("RPCODE", pInput);
        
        // Case #1: Convert an external product id to RPCODE
        if (pInput.isAttributeSet("EXT_PRODUCT_ID") || pInput.isAttributeSet("EXT_PRODUCT_ID_PUB"))
        {
        	// Validate EXT_PRODUCT_ID and EXT_PRODUCT_ID_PUB both shouldn't set
            checkAttributeSetForExternal(pInput);
            // This is read even when only the public key is set. It is then replaced just below.
            long extProductId = pInput.getLongValue("EXT_PRODUCT_ID");

            ProductMapping prodMapping = ProductMapping.getInstance();
            // Get mapping from PUB key to Internal
            if(pInput.isAttributeSet("EXT_PRODUCT_ID_PUB"))
            {
                String prodPub = pInput.getStringValue("EXT_PRODUCT_ID_PUB");
                // The public key takes precedence over a numeric EXT_PRODUCT_ID when it is set.
                extProductId = prodMapping.getPublicToInternalKeyExtProduct(prodPub);
              
            } 
            
            // Element 0 is the rateplan id and element 1 is the service package id.
            long[] internalRPAndSP = prodMapping.getInternalRPAndSP(extProductId);

            // Get the internal rateplan id and service package id
            vRP_CODE = internalRPAndSP[0];
            // The mapped service package id later restricts the output to that single package of
            // the rateplan.
            mappedSP = internalRPAndSP[1];
        }

        // The master kernel requires an output list (output can be empty)
        SVLObjectList vSVLServicePackages = xfactory.createSVLObjectList();
        // NUM_SP is set before any branch, so it is always present, even when no package is found.
        pOutput.setValue("NUM_SP", vSVLServicePackages);

        // Any specific rateplan?
        if (!NullConversion.isNull(vRP_CODE))
        {
            // Set it!
            pOutput.setValue("RPCODE", vRP_CODE);

            // Retrieve rateplan object
            CompositeProductI vComp = getCompositeProduct(vRP_CODE, vRP_VSCODE);

            // The composite product is dereferenced without a null check.
            pOutput.setValue("RPCODE_PUB", vComp.getShortNameI());

            // Get service packages for this composite product
            List<SimpleProductI> vSimpleProducts = getSimpleProducts(vComp);

            // This applies only for an external product id. The result then holds at most one
            // package, and is empty when the rateplan lacks the mapped package.
            if (!NullConversion.isNull(mappedSP))
            {
                List<SimpleProductI> restrictedSPs = new ArrayList<SimpleProductI>();
                for (int i = 0; i < vSimpleProducts.size(); i++)
                {
                    SimpleProductTemplateI sp = vSimpleProducts.get(i)
                        .getSimpleProductTemplateI();
                    long id = sp.getIDI();
                    // Only the first matching package is kept, because of the break.
                    if (id == mappedSP)
                    {
                        restrictedSPs.add(vSimpleProducts.get(i));
                        break;
                    }
                }

                vSimpleProducts = restrictedSPs;
            }

            // Convert products to svl
            Iterator<? extends SimpleProductI> vIterSP = vSimpleProducts.iterator();
            while (vIterSP.hasNext())
            {
                // This cast needs the implementation class SimpleProduct, which also supplies the
                // ATOMIC_SERVICE_PACKAGE flag.
                SimpleProduct vSimpleProduct = (SimpleProduct)vIterSP.next();
                vSVLServicePackages.add(getSvlObject(vSimpleProduct));
            }

        }

        // No specific rateplan is present - so read all service packages
        else
        {
            // Get a list of all simple products
            List<? extends SimpleProductTemplateI> vListSimpleProducts = AbstractFactory.readAllObjects(
                SimpleProductTemplate.class);

            // Without a rateplan, all templates are listed. These entries never carry
            // ATOMIC_SERVICE_PACKAGE, since only products have it.
            Iterator<? extends SimpleProductTemplateI> vIterSP = vListSimpleProducts.iterator();

            // Add to list
            while (vIterSP.hasNext())
            {
                SimpleProductTemplate vSimpleProductTemplate = (SimpleProductTemplate)vIterSP.next();

                vSVLServicePackages.add(getSvlObject(vSimpleProductTemplate));
            }
        }
    }

    /**
     * Fill the content of an svl object
     * <p>
     * Fill the properties of the simple product template (aka service package),
     * only - no attributes of simple product will be "synchronised" (aka
     * SPCODE_REF, FRWD_DATE, REFERENCE_SIMPLE_PRODUCT_NAME,
     * REFERENCE_SIMPLE_PRODUCT_VERSION_CODE)
     * 
     * @param pSimpleProductTemplate
     *            Simple Product template in question, not null
     * @return Object with specific attributes set
     */
    protected SVLObject getSvlObject(SimpleProductTemplate pSimpleProductTemplate)
    {
        // Filling the object result
        SVLObject svlServicePackage = xfactory.createSVLObject();

        // Identifier of the service package
        svlServicePackage.setValue("SPCODE", pSimpleProductTemplate.getIDI());

        // Public key of the service package
        svlServicePackage.setValue("SPCODE_PUB", pSimpleProductTemplate.getShortNameI());

        // Short text description
        svlServicePackage.setValue("SP_SHDES", pSimpleProductTemplate.getShortNameI());

        // Long text description
        svlServicePackage.setValue("SP_DES", pSimpleProductTemplate.getNameI());
        
        // PDE Service Package
        svlServicePackage.setValue("PDE_SERVICE_PACKAGE", pSimpleProductTemplate.isOriginatedFromPDEI());

        // SPECIAL_USAGE_IND holds the first character of the type value, and is set only when a
        // type exists.
        if (pSimpleProductTemplate.getType() != null){
        	// Special usage ind
            svlServicePackage.setValue("SPECIAL_USAGE_IND", pSimpleProductTemplate.getType().getValue().charAt(0));
        }

        return svlServicePackage;
    }

    /**
     * Fill the content of an svl object
     * <p>
     * Fill the properties of the simple product template (see
     * <code>getSvlObject(SimpleProductTemplate)</code>
     * 
     * @param pSimpleProduct
     *            Simple Product for the simple product template in question,
     *            not null
     * @return Object with specific attributes set
     */
    protected SVLObject getSvlObject(SimpleProduct pSimpleProduct)
    {
        // Simple product = "instance" of the template with specific information
        // Filling the properties of this object
        SVLObject svlServicePackage = getSvlObject((SimpleProductTemplate)pSimpleProduct.getSimpleProductTemplateI());

        boolean lAtomicServicePackage = pSimpleProduct.isAtomicServicePackage();

        // ATOMIC_SERVICE_PACKAGE is written only when true, so absence means false.
        if (lAtomicServicePackage)
        {
            svlServicePackage.setValue("ATOMIC_SERVICE_PACKAGE", Boolean.TRUE);
        }

        return svlServicePackage;
    }

    /**
     * Registers command implementations for this class
     */
    public void initialize()
    {
        // Versions CMD_1_0 and CMD_2_0 both run the same execute logic.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Get the instance of this service class
     * 
     * @return ServicePackageRead instance, never null
     */
    public static synchronized ProductService getInstance()
    {
        // The instance is created on the first call, and its constructor registers both command
        // versions.
        if (_instance == null)
        {
            _instance = new ServicePackagesRead();
        }
        return _instance;
    }


}
