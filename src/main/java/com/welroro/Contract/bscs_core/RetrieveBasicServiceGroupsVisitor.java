package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This Class is used to retrieve a Table of all BasicServiceGroups of
 * all Services of all Sncodes of the Contract associated with this
 * Visitor. The Table contains ID--BasicServiceGroupI pairs, the
 * BasicServiceGroupI can be accessed via the Table. The Table of
 * BasicServiceGroupI will be unique without Duplicates of
 * BasicServiceGroupI.
 * 
 */
public class RetrieveBasicServiceGroupsVisitor extends AbstractContractVisitor
{

    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/RetrieveBasicServiceGroupsVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The map is keyed by basic service group ID, so each group appears once however many product
     * elements share it. The field is public and getBasicServiceGroups returns this same map, so
     * callers can change it.
     */
    public HashMap<Long, BasicServiceGroupI> _bsgTable;

    /**
     * Constructor
     * 
     * @throws ComponentException
     *             Will be thrown in case of problems during creation of the
     *             visitor.
     * 
     * @throws ValidationException
     */
    public RetrieveBasicServiceGroupsVisitor()
            throws ComponentException, ValidationException
    {
        super();
        // Created empty here, so getBasicServiceGroups never returns null, even before any element
        // is visited.
        _bsgTable = new HashMap<Long, BasicServiceGroupI>();
    } // constructor

    /**
     * Method to obtain the Basic Service Groups associated with the Contract
     * 
     * @return HashMap<Long, BasicServiceGroupI>, all Basic Service Group
     *         Instances associated with the Contract
     */
    public HashMap<Long, BasicServiceGroupI> getBasicServiceGroups()
    {
        return _bsgTable;
    } // getBasicServiceGroups

    /**
     * This method accesses the BasicServiceGroups of the NetworkService and
     * stores them in a HashMap[ID, BasicServiceGroupI] if they are not already
     * contained in it.
     * 
     * @param pConProductElement
     *            ContractedProductElement
     * 
     * @throws ComponentException
     *             Will be thrown in case of problems during calling
     *             ContractedProductElement#getNetworkService() or
     *             ContractedProductElement#getStateI() or
     *             BasicServiceGroupI#getIDI().
     * 
     * @throws ValidationException
     */
    @Override
    public void visitContractedProductElement(
            ContractedProductElement pConProductElement)
            throws ComponentException, ValidationException
    {
        // Skip product elements in the deactivated state (4)
        if (pConProductElement.getStateI() != ContractedProductElementI.Deactive)
        {
            // Elements without a network service add nothing.
            NetworkServiceI vNetworkService = pConProductElement
                    .getNetworkService();
            if (vNetworkService != null)
            {
                Vector<BasicServiceGroupI> vList = vNetworkService
                        .getBasicServiceGroupsI();
                Iterator<BasicServiceGroupI> vIter = vList.iterator();
                while (vIter.hasNext())
                {
                    BasicServiceGroupI vBSG = vIter.next();
                    Long vId = vBSG.getIDI();
                    // The first group seen for an ID is kept. A later object with the same ID is
                    // ignored, even if it is a different instance.
                    if (!_bsgTable.containsKey(vId))
                    {
                        _bsgTable.put(vId, vBSG);
                    }
                }
            }

        }
    } // visitContractedProductElement

} // class RetrieveBasicServiceGroupsVisitor
