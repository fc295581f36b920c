/*
 * Loads product configuration from a registry into public static fields, then optionally caches
 * composite products, simple products and product elements through the factory, and finally reads
 * the service class code for the "PDS" prefix from the database. Each field keeps its initial
 * value when its read fails, and the failure is logged as a warning. Callers read the static
 * fields only after initialize has run; getBoolean is a separate helper that reads the global
 * registry with a caller-given default.
 */
package com.welroro.Product.bscs_core;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * Product settings initialization component.<br>
 * This class retrieves the configuration settings from the registry
 */
public class ProductSettings
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /*
     * define the global configuration variables
     */
    public static boolean _readAllProducts = true;
    /**
     * Stays true when the registry read fails, because initialize only assigns it on success.
     */
    public static boolean _Occ_Bill_X_Times_Always_Allow_Overwrite = true;
    public static boolean CHARGING_SCHEDULE_ALLOW_OVERWRITE = true;
    
    // service class of permanent value added services
    public static long PERM_VAS_SCCODE=3;


    /**
     * This method initializes all CMSProduct settings.
     * 
     * @param pDict Registry holding the settings.
     */
    public static void initialize( Registry pDict )
    {
        // Logging
        Logger lLogger = Logger.getLogger("SystemLog");

        if (lLogger.isLoggable(Level.INFO))
            lLogger.info("Initializing " + "Product settings.");

        try
        {
            // If getEntry returns null, booleanValue throws NullPointerException, which is caught
            // here; any other exception is not caught and ends initialize.
            _readAllProducts = pDict.getEntry("/CMS Settings/Product Settings/readAllProducts").booleanValue();
        }
        catch (NullPointerException e)
        {
            lLogger.warning("Error while reading KeyValue: " + "readAllProducts"
                    + "...using default value");
        }

        try
        {
            _Occ_Bill_X_Times_Always_Allow_Overwrite = pDict.getEntry("/CMS Settings/Product Settings/OCC_BILL_X_TIMES_ALWAYS_ALLOW_OVERWRITE").booleanValue();
        }
        catch (NullPointerException e)
        {
            lLogger.warning("Error while reading KeyValue: " + "OCC_BILL_X_TIMES_ALWAYS_ALLOW_OVERWRITE"
                    + "...using default value");
        }
        try
        {
            CHARGING_SCHEDULE_ALLOW_OVERWRITE = pDict.getEntry("/CMS Settings/Product Settings/CHARGING_SCHEDULE_ALLOW_OVERWRITE").booleanValue();
        }
        catch (NullPointerException e)
        {
            lLogger.warning("Error while reading KeyValue: " + "CHARGING_SCHEDULE_ALLOW_OVERWRITE"
                    + "...using default value");
        }
        
        // All three factory reads share one try block, so a failure in the composite read skips
        // the simple-product and element reads as well.
        if (_readAllProducts)
        {
            try
            {
                if (lLogger.isLoggable(Level.INFO))
                    lLogger.info("Caching product structure ...");

                // Composite products are read before simple products, and product elements are
                // read last.
                AbstractFactory.readAllObjects(CompositeProduct.class);
                AbstractFactory.readAllObjects(SimpleProduct.class);
                if (lLogger.isLoggable(Level.INFO))
                    lLogger.info("Caching product elements ...");

                AbstractFactory.readAllObjects(ProductElement.class);

            }
            catch (Exception e)
            {
					lLogger.warning("Error while reading products from database." + e);
                lLogger.warning("Product initialization failed.");
            }
        }
        
        try
		{
          ValueReadQuery lQuery = new ValueReadQuery();
          // The single list element is bound to the one declared argument PREFIX, so the query
          // runs with SCSLPREFIX = 'PDS'.
          ArrayList<String> lArguments = new ArrayList<>(1);
          lArguments.add("PDS");
          String query = "SELECT SCCODE FROM MPDSCTAB WHERE SCSLPREFIX = #PREFIX";
          
          lQuery.setSQLString(query);
          lQuery.addArgument("PREFIX");
          Number lResult = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lArguments);
          // A null result, as when no row matches, leaves PERM_VAS_SCCODE at its initial value of
          // 3.
          if (lResult != null)
          {
        	PERM_VAS_SCCODE = lResult.longValue();
          }
        
		}
		catch (Exception e)
		{

			// Any exception from the lookup is only logged, and initialize still goes on to log
			// its final status.
			lLogger.warning("Error while permanent value added service class identifier from database. Check that an entry with SCSLPREFIX=" + "PDS" + " exist in table MPDSCTAB. Error was :" 
					+e );
		}

        // Log status.
        if (lLogger.isLoggable(Level.INFO))
            lLogger.info("Product settings OK.");
    }

    /**
     * Returns the boolean value of the given registry key
     * 
     * @return boolean value (pDefault if the key is missing)
     */
    protected static boolean getBoolean( String pEntry, boolean pDefault )
    {
        // Reads the global Registry instance, not the registry passed to initialize.
        RegistryEntry lEntry = Registry.getInstance().getEntry(pEntry);
        if (lEntry != null)
        {

            return lEntry.booleanValue();

        }
        else
        {
            Logger.getLogger("SystemLog").warning("Error while reading KeyValue: " + pEntry + "...using default value " + pDefault);
            return pDefault;
        }

    }
    
}
