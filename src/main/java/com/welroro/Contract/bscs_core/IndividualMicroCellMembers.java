/*
 * Domain object for one member of an individual micro cell. It holds an origin and a destination
 * address, each tied to a resource regulation through a lazy value holder, plus a link to its
 * parent cell. The address getters return the stored text, converted by PDPAddress.convertHexToDot
 * when that side's regulation has class "4" or "6". The address setters need the parent to be
 * linked first, and the origin setter keeps the wildcard flag in step. The validation methods
 * check the regulations against the parent's closure character, against wildcard "*" addresses and
 * against templates for the contract's technology.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellMembersI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Contract.bscs_core.persistence.PIndividualMicroCellMembers;
import com.welroro.Resource.bscs_core.DestinationTemplate;
import com.welroro.Resource.bscs_core.OriginTemplate;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.DestinationTemplateI;
import com.welroro.Resource.bscs_core.external.OriginTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;
import java.util.Locale;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class IndividualMicroCellMembers extends AbstractDomainObject implements IndividualMicroCellMembersI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/"
            + "IndividualMicroCellMembers.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Serves as the member's ID: both setFFCodeI and setIDI write it.
     */
    public long _ffCode;
    public long _ffElementSeqNo = 0; // element sequence number

    public String _origin = ""; // origin address

    public String _destination = ""; // destination address
    /**
     * Starts at Long.MIN_VALUE and is returned unchanged by getNPCodeI.
     */
    public long _destNPCode = Long.MIN_VALUE; // destination numbering plan code
    /**
     * Transient, so Java serialization skips it; both origin getters recompute it from _origin
     * instead of trusting the stored value.
     */
    public transient Boolean _unspecificOrigin = Boolean.TRUE; // true if the origin contains a wildcard

    /**
     * These EclipseLink value holders defer loading the related object until
     * FWValueHolder.getValue reads them.
     */
    public ValueHolderInterface _destNumberingPlan = new ValueHolder(); // references the target numbering plan
    public ValueHolderInterface _origNumberingPlan = new ValueHolder(); // references the source numbering plan
    public ValueHolderInterface _individualMicroCell = new ValueHolder(); // references the parent IndividualMicroCells

    public BigDecimal _recVersion = INIT_REC_VERSION; // Version for Optimistic locking


    @Override
    public boolean calculateUnspecificOriginI() { // calculates if the origin is specific or not.

        if (_origin.indexOf('*') == -1) {
            _unspecificOrigin = Boolean.FALSE; // no wildcard in the origin
        } else {
            _unspecificOrigin = Boolean.TRUE; // origin contains a wildcard
        }
        return _unspecificOrigin.booleanValue();
    }

    /**
     * Looks up the persistence descriptor that is registered for the PIndividualMicroCellMembers
     * mapping class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PIndividualMicroCellMembers.class);
    }

    /**
     * Returns Destination
     */
    @Override
    public String getDestinationI() throws ValidationException,
            ComponentException {
        // initialize the destination that is returned in case the RR supports neither IPv4 nor IPv6
        String destination;
        // The result is non-null for either class "4" or "6", despite the variable name, so IPv6
        // regulations also take the conversion branch.
        ResourceRegulationI destResRegForIPv4 = getResourceRegulationSupportIPv(false);
        // Check if the RR supports IPv4 or IPv6
        if (destResRegForIPv4 != null) {
            destination = PDPAddress.convertHexToDot(destResRegForIPv4, _destination, true);

        } else {
            destination = _destination;
        }
        return destination;
    }

    /**
     * Picks the origin or destination regulation and keeps it only when its class string is
     * exactly "4" or "6"; any other class, including null, yields null, so the callers fall back
     * to the raw address.
     */
    protected ResourceRegulationI getResourceRegulationSupportIPv(boolean pOrigin) {
        ResourceRegulationI resourceRegulation = null;
        if (pOrigin) {
            resourceRegulation = getOriginResourceRegulationI();
        } else {
            resourceRegulation = getDestResourceRegulationI();
        }

        // This dereference requires the chosen side's regulation to be set before either address
        // getter runs.
        String resourceRegulationClass = resourceRegulation.getResourceRegulationClassI();
        boolean supportIPv4 = "4".equals(resourceRegulationClass);
        boolean supportIPv6 = "6".equals(resourceRegulationClass);
        if (!supportIPv4 && !supportIPv6) {
            resourceRegulation = null;
        }

        return resourceRegulation;
    }

    @Override
    public ResourceRegulationI getDestResourceRegulationI() {
        // Unlike getResourceRegulationI, this returns null when no destination regulation is
        // linked instead of throwing.
        return (ResourceRegulationI) FWValueHolder.getValue(_destNumberingPlan);
    }

    public long getFFCodeI() {
        return _ffCode;
    }

    /**
     * Returns IndividualMicroCellI
     */
    public IndividualMicroCellsI getIndividualMicroCellI() throws ComponentException, ValidationException {

        // The parent is required by both address setters and both validators, so a member must be
        // linked with setIndividualMicroCellsI before any of them is called.
        Object vObject = FWValueHolder.getValue(_individualMicroCell);
        if (vObject == null) {
            throw new ValidationException(
                    "Contract.IndividualMicroCellMember.ParentNotDefined");
            // IndividualMicroCell was empty
        } else {
            return (IndividualMicroCellsI) vObject;
        }
    }

    /**
     * Return to origin
     */
    @Override
    public String getOriginI() throws ValidationException, ComponentException {

        // initialize the origin that is returned in case the RR supports neither IPv4 nor IPv6
        String origin;

        // get the RR, from the PDP, that may support IPv6

        ResourceRegulationI originResRegForIPv4 = getResourceRegulationSupportIPv(true);
        // Check if the RR supports IPv4 or IPv6
        if (originResRegForIPv4 != null) {
            // Same conversion rule as getDestinationI, driven by the origin regulation rather than
            // the destination one.
            origin = PDPAddress.convertHexToDot(originResRegForIPv4, _origin, true);
        } else {
            origin = _origin;
        }
        return origin;
    }

    @Override
    public ResourceRegulationI getOriginResourceRegulationI() {
        // Return the Resource_regulation origin ...
        return (ResourceRegulationI) FWValueHolder.getValue(_origNumberingPlan);
    }

    @Override
    public long getSequenceNumberI() {
        return _ffElementSeqNo;
    }

    @Override
    public boolean getUnspecificOriginI() {
        // Recomputes the flag from the current _origin on each call, so the result is correct even
        // if the transient field was never set.
        if (_origin.indexOf('*') == -1) {
            _unspecificOrigin = Boolean.FALSE;
        } else {
            _unspecificOrigin = Boolean.TRUE;
        }
        return _unspecificOrigin.booleanValue();

    }

    /**
     * Set destination.
     *
     * @param pDestination
     */
    @Override
    public void setDestinationI(String pDestination) throws ComponentException,
            ValidationException {
        // determine validity on set
        IndividualMicroCellsI vIndividualMicroCellInt = getIndividualMicroCellI();
        // The cast to the concrete class is needed for isValidDestination, so a parent of any
        // other IndividualMicroCellsI implementation fails here with ClassCastException.
        IndividualMicroCells vIndividualMicroCell = (IndividualMicroCells) vIndividualMicroCellInt;
        if (!vIndividualMicroCell.isValidDestination(getDestResourceRegulationI(),
                pDestination)) {
            // an invalid destination is still accepted
        }
        // Unlike setOriginI, no flag is recomputed here, because the wildcard flag depends only on
        // the origin.
        _destination = pDestination;
    }

    @Override
    public void setDestResourceRegulationI(ResourceRegulationI pResourceRegulation) throws
            ComponentException {
        // sets the RR to the destination...
        FWValueHolder.setValue(_destNumberingPlan, pResourceRegulation, this);
    }

    public void setFFCodeI(long pNewID) {
        _ffCode = pNewID;
    }

    @Override
    public void setIDI(long pNewID) {
        _ffCode = pNewID;
    }

    @Override
    public void setIndividualMicroCellsI(IndividualMicroCellsI pIMC) throws ComponentException {

        FWValueHolder.setValue(_individualMicroCell, pIMC, this);
    }

    /**
     * Set origin.
     *
     * @param pOrigin
     */
    @Override
    public void setOriginI(String pOrigin) throws ComponentException, ValidationException {

        // determine validity on set
        IndividualMicroCellsI vIndividualMicroCellInt = getIndividualMicroCellI();
        // Fetching the parent throws ValidationException when no parent is linked, so the origin
        // stays unchanged in that case.
        IndividualMicroCells vIndividualMicroCell = (IndividualMicroCells) vIndividualMicroCellInt;
        if (!vIndividualMicroCell.isValidOrigin(getOriginResourceRegulationI(),
                pOrigin)) {
            // an invalid origin is still accepted
        }
        _origin = pOrigin;
        // Keeps _unspecificOrigin consistent with the new origin, e.g. setting "*" makes the flag
        // true.
        calculateUnspecificOriginI();
    }

    @Override
    public void setOriginResourceRegulationI(ResourceRegulationI pResourceRegulation) throws
            ComponentException, ValidationException {
        FWValueHolder.setValue(_origNumberingPlan, pResourceRegulation, this);
    }

    @Override
    public void setSequenceNumberI(long pSequenceNo) {
        _ffElementSeqNo = pSequenceNo;
    }

    @Override
    public long getNPCodeI() {

        return _destNPCode;
    }

    @Override
    public String getResourceRegulationDescriptionI() throws ComponentException, ValidationException {

        // Throws a "NotValid" ValidationException instead of returning null when no destination
        // regulation is linked.
        Object vObject = FWValueHolder.getValue(_destNumberingPlan);
        if (vObject == null) {
            throw new ValidationException(
                    "CommonDomain.Instance.NotValid", new Object[]{
                        "ResourceRegulation"});

        } else {
            return ((ResourceRegulationI) vObject).getDescriptionI();
        }
    }

    /**
     * Same lookup as getDestResourceRegulationI but strict: a missing destination regulation
     * raises ValidationException, which validateIndividualMicrocellMember relies on.
     */
    public ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException {

        Object vObject = FWValueHolder.getValue(_destNumberingPlan);
        if (vObject == null) {
            throw new ValidationException(
                    "CommonDomain.Instance.NotValid", new Object[]{
                        "ResourceRegulation"});

        } else {
            return (ResourceRegulationI) vObject;
        }
    }

    /**
     * Never returns false: it either throws or returns true. A description that contains "catch
     * all" is rejected under closure 'W', and any other description is rejected under closure 'U'.
     */
    public boolean validateResourceRegulation(ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException {

        IndividualMicroCellsI vParent = getIndividualMicroCellI();
        char vClosure = vParent.getClosureI();
        // Lower-casing with a fixed locale makes the match case-insensitive on any default locale,
        // so "Catch All Numbers" matches too.
        String vRRDescription = pResourceRegulation.getDescriptionI().toLowerCase(Locale.ENGLISH);
        if (-1 != vRRDescription.indexOf("catch all")) {
            if ('W' == vClosure) {
                throw new ValidationException(
                        "Contract.IndividualMicroCellMember.ResourceRegulationNotCompatibleWithClosure");
            }
        } else if ('U' == vClosure) {
            throw new ValidationException(
                    "Contract.IndividualMicroCellMember.ResourceRegulationNotCompatibleWithClosure");
        }

        return true;
    }

    /**
     * Returns false only when a regulation is missing; otherwise it throws on the first rule
     * broken or returns true. The address strings come from getOriginI and getDestinationI, which
     * format them through the member's stored regulations, while the type checks use the
     * arguments.
     */
    public boolean validateResourceRegulations(ResourceRegulation pResRegDest, ResourceRegulation pResRegOrigin) throws ComponentException, ValidationException {

        if (pResRegDest == null || pResRegOrigin == null) {
            return false;
        }

        boolean returnValue = false;
        IndividualMicroCellsI vParent = getIndividualMicroCellI();
        char vClosure = vParent.getClosureI();
        // These calls dereference the stored origin and destination regulations, so both must
        // already be linked or the call fails.
        String origin = getOriginI();
        String destination = getDestinationI();
        String destResRegType = pResRegDest.getResourceRegulationTypeI();
        String originResRegType = pResRegOrigin.getResourceRegulationTypeI();
        ContractI contractI = getIndividualMicroCellI().getContractI();
        // Without a contract, techId stays Long.MIN_VALUE and techDes stays empty, and every
        // template lookup below is skipped.
        long techId = Long.MIN_VALUE;
        TechnologyI techI = null;
        String techDes = "";
        if (null != contractI) {
            // Assumes a contract always has a composite product with a technology; there is no
            // null check on either.
            ContractedCompositeProductI ccpI = contractI.getContractedCompositeProductI();
            techI = ccpI.getTechnologyI();
            techId = techI.getIDI();
            techDes = techI.getNameI();
        }
        long resRegOriginId = pResRegOrigin.getIDI();

        // Type "A" (any case) on the destination side marks a catch-all: it is barred under
        // closure 'W' and needs the destination to be exactly "*".
        if ("A".equalsIgnoreCase(destResRegType)) {
            if ('W' == vClosure) {
                throw new ValidationException(
                        "Contract.ResourceRegulationNotCompatibleWithClosure",
                        new Object[]{Long.valueOf(pResRegDest.getIDI()), pResRegDest.getDescriptionI(), Character.valueOf(vClosure)});
            }
            if (!"*".equals(destination)) {
                throw new ValidationException(
                        "CMS.Contract.DestinationNotAllowedForResRegulation", new Object[]{
                            destination, Long.valueOf(pResRegDest.getIDI()), pResRegDest.getDescriptionI()});
            }
            // the origin RR must have an origin template for the contract's technology
            if (null != contractI) {
                OriginTemplateI originTemplI = OriginTemplate.readOne(techI, pResRegOrigin);
                if (originTemplI == null) {
                    throw new ValidationException(
                            "Contract.IndividualMicroCellMember.InvalidOriginResourceRegulationForMarket",
                            new Object[]{Long.valueOf(resRegOriginId), pResRegOrigin.getDescriptionI(), Long.valueOf(techId), techDes});
                }

            }
        } else {
            // Any other destination type is the opposite case: it is barred under closure 'U', and
            // a bare "*" destination is rejected.
            if ('U' == vClosure) {
                throw new ValidationException(
                        "Contract.ResourceRegulationNotCompatibleWithClosure",
                        new Object[]{Long.valueOf(pResRegDest.getIDI()), pResRegDest.getDescriptionI(), Character.valueOf(vClosure)});
            }
            if ("*".equals(destination)) {
                throw new ValidationException(
                        "Contract.DestinationNotAllowedForResRegulation", new Object[]{
                            destination, Long.valueOf(pResRegDest.getIDI()), pResRegDest.getDescriptionI()});
            }
            // both RRs must have templates for the contract's technology
            if (null != contractI) {
                // For a specific destination, both regulations need a template for the contract's
                // technology, and the destination template is checked first.
                DestinationTemplateI destTemplI = DestinationTemplate.readOne(techI, pResRegDest);
                if (destTemplI == null) {
                    throw new ValidationException(
                            "Contract.IndividualMicroCellMember.InvalidOriginResourceRegulationForMarket",
                            new Object[]{Long.valueOf(resRegOriginId), pResRegOrigin.getDescriptionI(), Long.valueOf(techId), techDes});
                }

                OriginTemplateI originTemplI = OriginTemplate.readOne(techI, pResRegOrigin);
                if (originTemplI == null) {
                    throw new ValidationException(
                            "Contract.IndividualMicroCellMember.InvalidOriginResourceRegulationForMarket",
                            new Object[]{Long.valueOf(resRegOriginId), pResRegOrigin.getDescriptionI(), Long.valueOf(techId), techDes});
                }

            }
        }

        // The origin side follows the same rule independently: type "A" needs an origin of exactly
        // "*", and any other type rejects it. For example, origin "12*" under type "B" passes,
        // because only the bare "*" is refused.
        if ("A".equalsIgnoreCase(originResRegType)) {
            if (!"*".equals(origin)) {
                throw new ValidationException(
                        "Contract.OriginNotAllowedForResRegulation", new Object[]{
                            origin, Long.valueOf(pResRegOrigin.getIDI()), pResRegOrigin.getDescriptionI()});
            }
        } else if ("*".equals(origin)) {
            throw new ValidationException(
                    "Contract.OriginNotAllowedForResRegulation", new Object[]{
                        origin, Long.valueOf(pResRegOrigin.getIDI()), pResRegOrigin.getDescriptionI()});
        }

        returnValue = true;

        return returnValue;
    }

    /**
     * Runs the full regulation checks only when isCloneForUpdate() reports true; otherwise the
     * member is reported valid without any checks.
     */
    public boolean validateIndividualMicrocellMember() throws ValidationException, ComponentException {

        boolean returnValue = true;
        if (isCloneForUpdate()) {
            // getResourceRegulationI throws when the destination is missing, but a missing origin
            // comes back as null and makes the result false instead of throwing.
            ResourceRegulation resRegDest = (ResourceRegulation) getResourceRegulationI();
            ResourceRegulation resRegOrigin = (ResourceRegulation) getOriginResourceRegulationI();

            if (!validateResourceRegulations(resRegDest, resRegOrigin)) {
                returnValue = false;
            }
        }
        return returnValue;
    }
}
