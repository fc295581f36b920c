package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Resource.bscs_core.persistence.PAbstractPortingInformation;
import com.welroro.TaskManagement.bscs_core.external.PortingRequestI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Map;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * This class contains the porting information which are provided by the regulatory authority.
 * @version: @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AbstractPortingInformation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021
 */
public abstract class AbstractPortingInformation extends AbstractDomainObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AbstractPortingInformation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // CLASS INDICATOR
    protected char _dnClass = (char) 0xFFFF;

    // PRIMARY KEY
    protected ValueHolderInterface _dnId = new ValueHolder();              // FK directoryNumber

    // RELATIONSHIPS
    protected ValueHolderInterface _donorNetwork = new ValueHolder();      // FK network
    protected ValueHolderInterface _donorHlr = new ValueHolder();          // FK Hlr
    protected ValueHolderInterface _donorLogHlr = new ValueHolder();       // FK LogicalHlr
    protected ValueHolderInterface _currentNetwork = new ValueHolder();    // FK network

    // OTHER ATTRIBUTES
    protected long _seqNo = Long.MIN_VALUE; // PK
    protected ValueHolderInterface _request = new ValueHolder();
    protected ValueHolderInterface _donorServiceProvider = new ValueHolder();   // FK org_node
    protected ValueHolderInterface _currentServiceProvider = new ValueHolder(); // FK org_node
    protected ValueHolderInterface _currentLogHlr = new ValueHolder();          // FK  LogicalHlr

    /**
     * This method returns the definition of java classpersistence within the database table.
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
        // The table mapping for this hierarchy comes from PAbstractPortingInformation.
        return lookupDescriptor(PAbstractPortingInformation.class);
    }

    /**
     * Returns the current network.
     */
    public Network getCurrentNetwork() {
        return (Network) FWValueHolder.getValue(_currentNetwork);
    }

    /**
     * Returns the current portingInformation for the given directoryNumber.
     *
     */
    public static AbstractPortingInformation getCurrentRecord(DirectoryNumber pDirectoryNumber)
        throws ComponentException, ValidationException {
        // The highest sequence number is taken as the current record, so a record's place in
        // history depends only on its sequence number.
        long maxSEQID = PAbstractPortingInformation.getMaxSeqNo(pDirectoryNumber);

        // A maximum of 0 means this number has no porting record yet, so null is returned without
        // running a second query.
        if (maxSEQID == 0) {
            return null;
        }
        return getRecord(pDirectoryNumber, maxSEQID);
    }

    /**
     * returns the PortingInformation of the corresponding SEQ NO for the given directoryNumber.
     *
     */
    public static AbstractPortingInformation getRecord(DirectoryNumber pDirectoryNumber, long pSeqNo)
        throws ComponentException, ValidationException {
        ExpressionBuilder builder = new ExpressionBuilder();
        // The match uses the mapped _seqNo attribute together with the raw DN_ID column, compared
        // to the number's getIDI(). A null pDirectoryNumber fails here.
        Expression expression = builder.get("_seqNo").equal(pSeqNo).and(builder
                .getField("DN_ID")
                .equal(pDirectoryNumber.getIDI()));
        return (AbstractPortingInformation) AbstractFactory.readQueryObject(AbstractPortingInformation.class, expression);
    }

    /**
     * Returns the donorNetwork.
     */
    public Network getDonorNetwork() {
        return (Network) FWValueHolder.getValue(_donorNetwork);
    }

    /**
     * gets the next sequential number of the current record, which belongs to the given directoryNumber.
     */
    public static long getNextFreeSeqNum(DirectoryNumber pDirectoryNumber)
        throws ComponentException, ValidationException {
        // The next number is worked out from the stored records at call time. With no records the
        // maximum is 0, so the first number is 1; a maximum of 4 gives 5.
        return PAbstractPortingInformation.getMaxSeqNo(pDirectoryNumber) + 1;
    }

    /**
     * Simple getter for attribute.
     */
    public DirectoryNumber getDirectoryNumber() {
        return (DirectoryNumber) FWValueHolder.getValue(_dnId);
    }

    /**
     * Simple getter for attribute.
     */
    public PortingRequestI getPortingRequest() {
        return (PortingRequestI) FWValueHolder.getValue(_request);
    }

    /**
     * Simple getter for attribute.
     */
    public long getSequenceNumber() {
        return _seqNo;
    }

    /**
     * Simple setter for attribute.
     */
    public void setCurrentNetwork(Network currentNetwork)
        throws ComponentException {
        // All relationship setters go through FWValueHolder with this object as owner, instead of
        // writing into the holder directly.
        FWValueHolder.setValue(_currentNetwork, currentNetwork, this);
    }

    /**
     * Simple setter for attribute.
     */
    public void setDonorNetwork(Network network)
        throws ComponentException {
        FWValueHolder.setValue(_donorNetwork, network, this);
    }

    /**
     * Simple setter for attribute.
     */
    public void setDirectoryNumber(DirectoryNumber pDirectoryNumber)
        throws ComponentException {
        FWValueHolder.setValue(_dnId, pDirectoryNumber, this);
    }

    /**
     * Simple setter for attribute.
     */
    public void setPortingRequest(PortingRequestI pRequestI)
        throws ComponentException {
        FWValueHolder.setValue(_request, pRequestI, this);
    }

    /**
     * Simple setter for attribute.
     */
    public void setSequenceNumber(long sequenceNumber) {
        _seqNo = sequenceNumber;
    }

    /**
     * Returns the donor's service provider.
     */
    public OrgNode getDonorServiceProvider() {
        return (OrgNode) FWValueHolder.getValue(_donorServiceProvider);
    }

    /**
     * Sets the donor's service provider.
     */
    public void setDonorServiceProvider(OrgNode pOrgNode)
        throws ComponentException {
        FWValueHolder.setValue(_donorServiceProvider, pOrgNode, this);
    }

    /**
     * Returns the current service provider.
     */
    public OrgNode getCurrentServiceProvider() {
        return (OrgNode) FWValueHolder.getValue(_currentServiceProvider);
    }

    /**
     * Sets the current service provider.
     */
    public void setCurrentServiceProvider(OrgNode pOrgNode)
        throws ComponentException {
        FWValueHolder.setValue(_currentServiceProvider, pOrgNode, this);
    }

    /**
     * Simple getter for attribute.
     */
    public HLR getDonorHLR() {
        return (HLR) FWValueHolder.getValue(_donorHlr);
    }

    /**
     * Simple setter for the donor HLR.
     */
    public void setDonorHLR(HLR pHLR)
        throws ComponentException {
        FWValueHolder.setValue(_donorHlr, pHLR, this);
    }

    /**
     * returns the donor LogicalHLR.
     */
    public LogicalHLR getDonorLogicalHLR() {
        return (LogicalHLR) FWValueHolder.getValue(_donorLogHlr);
    }

    /**
     * sets a new donor LogicalHLR.
     */
    public void setDonorLogicalHLR(LogicalHLR pLogicalHLR)
        throws ComponentException {
        FWValueHolder.setValue(_donorLogHlr, pLogicalHLR, this);
    }

    /**
     * returns the current LogicalHLR.
     */
    public LogicalHLR getCurrentLogicalHLR() {
        return (LogicalHLR) FWValueHolder.getValue(_currentLogHlr);
    }

    /**
     * sets a new current LogicalHLR.
     */
    public void setCurrentLogicalHLR(LogicalHLR pLogicalHLR)
        throws ComponentException {
        FWValueHolder.setValue(_currentLogHlr, pLogicalHLR, this);
    }

    /**
     * returns the class which retrieved from the NPCODE_CLASS parameter for the given table row.
     */
    public static Class<?> determineClass(Record pRow)
        throws ComponentException {
        // The row's NPCODE_CLASS value selects the concrete subclass from the configured indicator
        // map.
        final String fieldName = (String) pRow.get("NPCODE_CLASS");
        Map<String, Class<?>> classIndicatorAbstractPortingInfo =
            ResourceSettings.lookupClassIndicatorAbstractPortingInformation();
        final Class<?> subclass = classIndicatorAbstractPortingInfo.get(fieldName);

        // A value with no entry in the map is rejected, and the exception carries that value so
        // the bad row can be identified.
        if (subclass == null) {
            throw new ComponentException("Resource.InvalidAbstractPortingInformationRegulationClass",
                    new Object[] { fieldName });
        }
        return subclass;
    }

}
