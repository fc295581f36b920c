/*
 * Serves the CONTRACT_SECTIONS.READ command, which lists contract section types as ID and name
 * pairs. The input may give a section ID, a name, both, or neither. Each key that is given is
 * first checked for existence and then added as a condition to one query. With no key, every
 * section type is read. The matches are written as a list under SECTIONS.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractSectionType;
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

public class ContractSectionsRead extends DomainService implements DomainServiceAdapter
{

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractSectionsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    
    // Instance
    
    protected static volatile ContractSectionsRead _instance = null;

    // Constants
    
    protected static final String COMMAND_NAME = "CONTRACT_SECTIONS.READ";
    
    /**
     * Only this one version is registered, in initialize.
     */
    protected static final String COMMAND_VERSION = "CMD_1_0";
    
    // Field definitions input
    
    protected static final String CDF_NAME = "NAME";
    
    /**
     * Used both as an optional input filter and as the ID field of each output entry. NAME is used
     * in the same two ways.
     */
    protected static final String CDF_CONTRACT_SECTION_ID = "CONTRACT_SECTION_ID";
    
    // Field definitions output
    
    protected static final String CDF_SECTIONS = "SECTIONS";
    
    // return codes
    
    protected static final String RC_CONTRACT_SECTION_TYPE_NOTFOUND = "CMS.Contract.ContractSectionNotFound";
    
    /**
     * Constructor initializes service.
     */
    public ContractSectionsRead()
    {
        // Registration happens in the constructor, so creating the object through getInstance
        // makes the command available.
        this.initialize();
    }

    /*
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw
     * .application.ServiceContext, java.lang.String, java.lang.String,
     * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        // Stays null when neither key is set. The null value then selects readAllObjects further
        // down.
        Expression expression = null;
        ExpressionBuilder eb = new ExpressionBuilder();
        
        // Check if one of the search keys is set:
        
        if (pInput.isAttributeSet(CDF_CONTRACT_SECTION_ID)) 
        {
            long coSectionId = pInput.getLongValue(CDF_CONTRACT_SECTION_ID);

            // This existence check runs before the query and passes the not-found return code. The
            // query itself only matches on the _id attribute.
            getAbstractDomainObjectIByID(ContractSectionType.class, coSectionId, RC_CONTRACT_SECTION_TYPE_NOTFOUND);
            
            expression = eb.get("_id").equal(coSectionId);
        }
        
        if (pInput.isAttributeSet(CDF_NAME)) 
        {
            String name = pInput.getStringValue(CDF_NAME);
            
            // The name is looked up by public key. If no section type has that name, the not-found
            // return code is thrown before any query is built.
            ContractSectionType contractSectionType = (ContractSectionType) AbstractFactory.getObjectFromPublicKey(ContractSectionType.class, name );

            if (contractSectionType == null)
            {
                throw new ComponentException(RC_CONTRACT_SECTION_TYPE_NOTFOUND);
            }
            
            Expression nameExpression = eb.get("_name").equal(name);
            
            if (expression == null)
            {
                expression = nameExpression;
            }
            else
            {
                // When both keys are given, they must match the same row. Example: ID 3 with a
                // name that belongs to ID 5 passes both existence checks, but the combined query
                // matches nothing and SECTIONS comes back empty.
                expression = expression.and(nameExpression);
            }
        }
        
        Vector<ContractSectionType> contractSectionTypes;
        
        if (expression != null)
        {
            contractSectionTypes = AbstractFactory.readQueryObjects(ContractSectionType.class, expression);
        }
        else
        {
            contractSectionTypes = AbstractFactory.readAllObjects(ContractSectionType.class);
        }
        
        SVLObjectList svlObjectList = xfactory.createSVLObjectList();
        // The list is attached before it is filled, so SECTIONS is present even when no section
        // type matches.
        pOutput.setValue(CDF_SECTIONS, svlObjectList);
        
        Iterator<ContractSectionType> iter = contractSectionTypes.iterator(); 
        
        while(iter.hasNext())
        {
            SVLObject svlObject = xfactory.createSVLObject();
            svlObjectList.add(svlObject);
            
            ContractSectionType contractSectionType = iter.next();
            
            svlObject.setValue(CDF_CONTRACT_SECTION_ID, contractSectionType.getIDI());
            svlObject.setValue(CDF_NAME, contractSectionType.getName());
        }
    } 

    /**
     * Registers the command READ for command version CMD_1_0.
     */
    public void initialize()
    {
        registerCommandImplementation(ContractSectionsRead.COMMAND_NAME, ContractSectionsRead.COMMAND_VERSION,
                this);
    }
    
    /**
     * Instance
     * 
     * @return the singleton instance
     */
    public static ContractSectionsRead getInstance()
    {
        if (_instance == null)
        {
            // Double-checked locking: the volatile field together with the second null check
            // inside the lock means that only one instance is created when threads race on the
            // first call.
            synchronized (ContractSectionsRead.class)
            {
                if (_instance == null)
                {
                    _instance = new ContractSectionsRead();
                }
            }
        }
        return _instance;
    } 
}
