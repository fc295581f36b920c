package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Domain service for DUMMY_CUSTOMER.READ. It lists dummy customers of the user's current business
 * unit in LIST_OF_DUMMY_CUSTOMER.
 */
public class DummyCustomerRead extends CMSManagementService implements DomainServiceAdapter
{
   protected static final String CDF_CS_DUMMY_ID = "CS_DUMMY_ID";
   protected static final String CDF_DUMMY_OWNER_ID  = "DUMMY_OWNER_ID";
   protected static final String CDF_DUMMY_CUSTOMER_DES  = "DUMMY_CUSTOMER_DES";
   protected static final String CDF_LS_DUMMY_CUSTOMERS = "LIST_OF_DUMMY_CUSTOMER";
   protected static final String CDF_CSCODE      = "CS_CODE";
   
   public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/DummyCustomerRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";   
   protected static volatile DummyCustomerRead _instance;
   protected static final String COMMAND_NAME = "DUMMY_CUSTOMER.READ";

    /**
    * Creates a new instance of DummyCustomerRead.
    */
    
    public DummyCustomerRead()
    {
       initialize();
   }
   
   /**
    * Reads the dummy customer information, either of the given dummy owner
    * or of all subscriber templates
    *
    * @param  pContext     A ServiceContext object providing access to the persistence context through
    *                      the AbstractDomainObject facade
    * @param  pCommandName The command name used to call this command implementation
    * @param pCommandVersion The command version for this command
    * @param pInput    An SVLObject providing a structured layout for input data
    * @param pOutput    An SVLObject providing a structured layout for output data
    * @throws ComponentException A technical error occured.
    */

    @Override
    public void execute (ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
                                        SVLObject pOutput) throws ComponentException
    {
       // Both branches of the query are restricted to this business unit.
       long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
       // Long.MIN_VALUE here is treated below as "no current dealer".
       long lDealerProviderId = CMSUser.getCMSUser().getCurrentDealer();
       
       Expression expression;
       // get expression depending on the input
       ExpressionBuilder eb = new ExpressionBuilder();
       // With DUMMY_OWNER_ID, the query matches the node whose _id equals that ID. Without it, the
       // query matches every node holding a SubscriberTemplate party role.
       if (pInput.isAttributeSet(CDF_DUMMY_OWNER_ID))
       {
           long l_id = pInput.getLongValue(CDF_DUMMY_OWNER_ID);
           Expression subExpression = eb.get("_businessUnitId").equal(lBusinessUnitId);
           expression = eb.get("_id").equal(l_id).and(subExpression);
       }
       else
       {
           Expression subExpression = eb.get("_businessUnitId").equal(lBusinessUnitId);
           expression = eb.anyOf("_partyRoles").get("_shname").equal("SubscriberTemplate").and(subExpression);
       }
       
       Vector<OrgNode> vVector = (Vector<OrgNode>) AbstractFactory.readQueryObjects(OrgNode.class, expression);
     
       // create a list for storing the dummy customers and attach it the output attribute
       SVLObjectList svl_dummyCustomers = xfactory.createSVLObjectList();
       // Attached before filling, so the output carries an empty list when nothing matches.
       pOutput.setValue(CDF_LS_DUMMY_CUSTOMERS, svl_dummyCustomers);
                
       Iterator<OrgNode> lIterator = vVector.iterator();
       while (lIterator.hasNext())
       {
           // Without a current dealer, ServiceProvider nodes are skipped unless a specific owner
           // ID was requested.
           OrgNode l_orgNode = lIterator.next();
           // if current user is not on DE only return the root dummy template if dummy owner is requested
           if (lDealerProviderId == Long.MIN_VALUE && l_orgNode.hasRole("ServiceProvider") && 
               !pInput.isAttributeSet(CDF_DUMMY_OWNER_ID))
           {
              continue;
           }
           // A matched node with neither role fails the whole command, even after earlier entries
           // were added to the list.
           if (l_orgNode.hasRole("SubscriberTemplate") || l_orgNode.hasRole("Pre-activeSubscriber"))
           {
              SVLObject svl_dummyCustomer = xfactory.createSVLObject();
              svl_dummyCustomers.add(svl_dummyCustomer);
              svl_dummyCustomer.setValue("CS_ID", l_orgNode.getCustomerIdI());
              // The description is always returned empty.
              svl_dummyCustomer.setValue(CDF_DUMMY_CUSTOMER_DES, "");
              // Only a CustomerOrgNode carries a dealer. Other nodes get Long.MIN_VALUE as the
              // owner ID.
              if (l_orgNode instanceof CustomerOrgNode)
              {
                  CustomerOrgNode lCustomer = (CustomerOrgNode) l_orgNode;
                  svl_dummyCustomer.setValue(CDF_DUMMY_OWNER_ID, lCustomer.getDealerId());
              }
              else
              {
                  // no dealer as owner
                  svl_dummyCustomer.setValue(CDF_DUMMY_OWNER_ID, Long.MIN_VALUE);
              }
              svl_dummyCustomer.setValue(CDF_CSCODE, l_orgNode.getCustCodeI());
           }
           else
           {
              throw new ComponentException ("CMS.BusinessPartner.NotADummy");
           }
        }
    }

    /**
     * Initializes the service.
     * The service is registered.
     * The command implementations are created.
     */
    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * returns the one instance of DummyCustomerRead
     *
     * @return DummyCustomerRead DomainService
     */

    public static DummyCustomerRead getInstance()
    {
        if (_instance == null)
        {
            _instance = new DummyCustomerRead();
        }
        return _instance;
    }

}
