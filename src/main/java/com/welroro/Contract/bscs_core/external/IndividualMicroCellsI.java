/*
 * Declares an individual micro cell: a domain object that holds a Vector of members and settings
 * such as closure, scale factor and its type, descriptions, an FF code and a B number category. A
 * cell has setters for both a contract and a customer ID, and three is-methods report whether it
 * is a normal, contract-level or customer-level cell. Members come from createMemberI, or from
 * addMemberI, which takes origin, destination and their regulations. deleteMemberI removes a
 * member by its origin and destination strings.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.security.UserI;

import java.util.Vector;

public interface IndividualMicroCellsI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/IndividualMicroCellsI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Removes by the origin and destination pair only, without regulations, and returns a boolean.
     */
    public boolean deleteMemberI( String iOrigin, String iDestination) throws ComponentException, ValidationException;
    /**
     * Closure is held as a single char and written through setClosureI.
     */
    public char getClosureI() throws ComponentException, ValidationException;
    public Vector<IndividualMicroCellMembersI> getMembersI() throws ComponentException, ValidationException;
    public ContractI getContractI() throws ComponentException, ValidationException;
    public String getDescriptionI() throws ComponentException, ValidationException;
    public long getFFCodeI() throws ComponentException, ValidationException;
    public double getScaleFactorI() throws ComponentException, ValidationException;
    public String getShortDescriptionI() throws ComponentException, ValidationException;

    public IndividualMicroCellMembersI createMemberI() throws ComponentException, ValidationException;
    /**
     * Takes the same four arguments as checkDuplicatesI, so a caller can run the check on exactly
     * the values it is about to add.
     */
    public IndividualMicroCellMembersI addMemberI( String i_sOrigin, String i_sDest, ResourceRegulationI i_iOriginRegulation, ResourceRegulationI i_iDestRegulation) throws ComponentException, ValidationException;

    /**
     * Writes a system tickler for this cell from an int tickler code and the acting UserI.
     */
    public void writeSystemTicklerI(int i_iTicklerCode, UserI i_iUserI) throws ComponentException, ValidationException;

    /**
     * Pairs an is-form with a calculate form that returns the same type; the member interface has
     * the same pair.
     */
    public  boolean isUnspecificOriginI() throws ComponentException, ValidationException;    
    public  boolean calculateUnspecificOriginI() throws ComponentException, ValidationException;    

    public void setClosureI(char ifValue) throws ComponentException, ValidationException;    
    public void setContractI(ContractI iContractI) throws ComponentException, ValidationException;
    public void setDescriptionI(String i_sDescription) throws ComponentException, ValidationException;
    public void setIDI(long i_lID) throws ComponentException, ValidationException;
    public void setScaleFactorI(double i_dScaleFactor) throws ComponentException, ValidationException;
    public void setShortDescriptionI(String i_sShortDescription) throws ComponentException, ValidationException;

    public void setCustomerIDI(long i_lCustomerId) throws ComponentException, ValidationException;
    /**
     * The B number category is an int and the scale factor type a char; each has a matching getter
     * below.
     */
    public void setBNumberCategoryI(int i_iBNumberCategory) throws ComponentException, ValidationException;
    public void setScaleFactorTypeI(char i_sScaleFactorType) throws ComponentException, ValidationException;
    
    public long getCustomerIDI() throws ComponentException, ValidationException;
    public int getBNumberCategoryI() throws ComponentException, ValidationException;
    public char getScaleFactorTypeI() throws ComponentException, ValidationException;

    /**
     * The three level checks match the administrator's three kinds of get, create and remove
     * methods.
     */
    public boolean isNormalIMCI() throws ComponentException, ValidationException;    
    public boolean isContractLevelIMCI() throws ComponentException, ValidationException;    
    public boolean isCustomerLevelIMCI() throws ComponentException, ValidationException;    

    
    /**
     * Takes the same origin, destination and regulation arguments as addMemberI and returns void,
     * so any outcome it reports reaches the caller as a thrown exception.
     */
    public void checkDuplicatesI( String i_sOrigin, String i_sDest, ResourceRegulationI i_iOriginRegulation, ResourceRegulationI i_iDestRegulation  ) throws ComponentException, ValidationException;
    

}
