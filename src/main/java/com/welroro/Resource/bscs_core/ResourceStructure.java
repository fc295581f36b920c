package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PResourceStructure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data describing a resource number as an ordered list of parts. It checks a
 * number's total length and then each part's syntax.
 */
public class ResourceStructure extends NumberStructure implements
        ResourceStructureI, ReadOnlyObject, ReferenceDataObject 
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceStructure.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public long _resourceId = Long.MIN_VALUE;

    public String _description = "";

    /**
     * The parts load through the value holder on first access. Their order is the order in which
     * validation walks them.
     */
    public ValueHolderInterface _parts = new ValueHolder(new Vector(5));

    /**
     * MIN_VALUE means no maximum. In that case checkNumberI skips the too-long test.
     */
    public long _maxLength = Long.MIN_VALUE;

    protected String _shortDescription = "";
    protected char _validationIndicator = Character.MAX_VALUE;

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PResourceStructure.class);
    }

    /**
     * This method returns a description of this resource structure.
     * 
     */
    public String getDescriptionI()
    {
        return _description;
    }

    /**
     * This method returns a uniqe ID of this ResourceStructure which can be
     * used in other layers.
     * 
     */
    public long getIDI()
    {
        return _resourceId;
    }

    /**
     * Returns the given resource number unchanged.
     */
    public String getMaskedResourceNumberI(String resourceNumber)
    {
        return resourceNumber;
    }

    /**
     * This method returns the maximum total length of the resource number.
     */
    public long getMaximumTotalLength()
    {
        return _maxLength;
    }

    /**
     * This method returns the minimum total length of the resource number.
     */
    private long getMinimumLength()
    {
        // Sums the minimum lengths of mandatory parts only. For example, mandatory parts with
        // minimums 3 and 7 plus an optional part with minimum 2 give 10.
        Vector<ResourceStructurePart> listInt = getParts();

        long minLength = 0L;

        int lSize = listInt.size();
        for (int i = 0; i < lSize; i++)
        {
            ResourceStructurePart part = listInt.get(i);
            if ((part.isMandatoryI()) == true)
                minLength = (part.getMinimumLengthI() + minLength);
        }
        return minLength;
    }

    /**
     * Reads through FWValueHolder, which declares ComponentException. getParts reads the holder
     * directly.
     */
    public Vector<ResourceStructurePartI> getPartsI()
            throws ComponentException
    {
        return (Vector<ResourceStructurePartI>) FWValueHolder.getValue(_parts);
    }

    public Vector<ResourceStructurePart> getParts()
    {
        return (Vector<ResourceStructurePart>) _parts.getValue();
    }

    /**
     * This method returns the first Part of this ResourceStruct with the given
     * prefix. If no part is found NULL is returned.
     */
    public ResourceStructurePartI getPartI(String pPartPrefixName)
    {
        Vector<ResourceStructurePart> lParts = getParts();
        int lSize = lParts.size();
        for (int i = 0; i < lSize; i++)
        {
            ResourceStructurePart lResourceStructurePart = lParts
                    .get(i);
            // The first match in part order is returned, even when later parts share the prefix.
            if (lResourceStructurePart.getPrefixI().equals(pPartPrefixName))
                return lResourceStructurePart;
        }
        return null;
    }

    /**
     * Checks the number as origin or as directory number.
     */
    public boolean isValidNumber(String resourceNumber, boolean pobOrigin)
            throws ValidationException, ComponentException, SystemException
    {
        // Origin numbers keep a leading '+', so it counts toward their maximum length.
        return checkNumberI(resourceNumber,
                (pobOrigin)
                    ? ResourceTypeI.origin
                    : ResourceTypeI.directory_number);
    }

    /**
     * Same as checkNumberI with pResourceType=ResourceTypeI.directory_number.
     */
    public boolean isValidNumberI(String pResourceNumber)
            throws ComponentException, ValidationException
    {
            return checkNumberI(pResourceNumber, ResourceTypeI.directory_number);
    }

    /**
     * Checks the length of the resource number and validates it against the parts.
     */
    public boolean checkNumberI(String resourceNumber,
            ResourceTypeI pResourceType) throws ValidationException,
            ComponentException, SystemException
    {
        // We have to check different boundaries
        if (NullConversion.isNull(resourceNumber) == true)
            throw new ValidationException(
                    "CMS.Resource.ResourceStructure.ResourceNumberNull",
                    new Object[]
                    { "'resource number'" });

        // 1st we check if it does not reach the minimum length
        if (resourceNumber.length() < getMinimumLength()) // number too short:
                                                          // the resource number
                                                          // :number is too
                                                          // short. The minimum
                                                          // length is: minsize
                                                          // for the resource
                                                          // type
                                                          // :resourceType
            throw new ValidationException( "CMS.Resource.ResourceTooShort",
                    new Object[]
                    { resourceNumber.length(), resourceNumber,
                            getMinimumLength(), pResourceType.toNLSString() });
        // We get the maximum length, and check if the length of our
        // resource number
        // is greater than the maximum. If yes, throw an exception.
        long vMaxTotalLength = getMaximumTotalLength();

        // a leading '+' is not counted except for origin numbers
        if (pResourceType != ResourceTypeI.origin)
            if (resourceNumber.startsWith("+"))
                resourceNumber = resourceNumber.substring(1);

        // we skip this check if the maxLenght is not set
        if ((NullConversion.isNull(
                vMaxTotalLength) == false)
                && (resourceNumber.length() > vMaxTotalLength))
        {
            // The minimum check above counted a leading '+', but this length is measured after it
            // was removed (except for origin numbers). With a maximum of 10, "+1234567890" passes.
            // Part validation also receives the number without the '+'.
            throw new ValidationException("CMS.Resource.ResourceTooLong",
                    new Object[]
                    { resourceNumber.length(), resourceNumber, vMaxTotalLength, pResourceType.toNLSString() });
        }

        // everything okay
        return validateParts(resourceNumber, pResourceType);

    }

    /**
     * Validates the Resource Number against the defined parts.
     */
    private boolean validateParts(String resourceNumber,
            ResourceTypeI pResourceType) throws ValidationException,
            ComponentException, SystemException
    {
        boolean valid = true;

        Vector<ResourceStructurePart> listInt = getParts();

        int lSize = listInt.size();
        // With no parts defined, any number that passed the length checks is valid.
        if (lSize == 0)
            return true;
        ResourceStructurePart firstPart = listInt.get(0);

        ResourceStructurePartTypeI iFirstPartTypeI = firstPart.getTypeI();

        // If all parts share one type and there are at least two, the first part alone validates
        // the whole number.
        boolean bAllPartsSameType = true;
        for (int i = 1; i < lSize; i++)
        {
            ResourceStructurePart nextPart = listInt.get(i);
            if (!nextPart.getTypeI().equals(iFirstPartTypeI))
            {
                bAllPartsSameType = false;
                break;
            }
        }

        int numberOfParts = lSize;
        int totalLength = resourceNumber.length();

        if (bAllPartsSameType && lSize > 1)
        {
            valid = firstPart.validate(resourceNumber, pResourceType, true);
        }
        else
        {
            // validate leading parts ..
            if (firstPart.isMandatoryI())
            {
                // Forward walk: each fixed-length part takes the next slice of its length. Parts
                // of 2, 3 and 4 split "123456789" into "12", "345" and "6789".
                int curPosition = 0;
                for (int i = 0; i < numberOfParts; i++)
                {
                    int curMinLength;
                    ResourceStructurePart part = listInt.get(i);
                    // The walk stops after a failed part, when the number is used up, or at the
                    // first part whose minimum and maximum differ, unless it is the only part.
                    // Parts after that point, and characters after the last slice, are not checked
                    // here.
                    if (!valid || curPosition >= totalLength
                            || (part.getMinimumLengthI() != part
                                    .getMaximumLengthI() && lSize != 1))
                        break;
                    // A lone part is cut at its maximum length, so a variable-length single part
                    // is still validated.
                    if (lSize == 1)
                        curMinLength = (int) part.getMaximumLengthI();
                    else
                        curMinLength = (int) part.getMinimumLengthI();

                    int curMaxLength = 0;
                    // A slice is clipped at the end of the number. With parts 2 and 3, "1234"
                    // gives "12" and then only "34".
                    if (curPosition + curMinLength < totalLength)
                        curMaxLength = curPosition + curMinLength;
                    else
                        curMaxLength = totalLength; // enoughCharacters = false

                    String partString = resourceNumber.substring(
                            curPosition, curMaxLength);
                    valid = part.validate(partString, pResourceType, false);

                    curPosition += curMinLength;
                }
            }
            else
            {
                // validate trailing parts, starting from the end
                int curPosition = resourceNumber.length();

                for (int i = numberOfParts - 1; i >= 0; i--)
                {
                    int curMinLength;
                    ResourceStructurePart part = listInt.get(i);
                    // Here even a single variable-length part stops the walk at once, leaving the
                    // result true.
                    if (!valid || curPosition <= 0
                            || part.getMinimumLengthI() != part
                                    .getMaximumLengthI())
                        break;

                    curMinLength = (int) part.getMinimumLengthI();

                    int curMinPosition = 0;
                    // A slice is clipped at the start of the number, so the earliest part may get
                    // fewer characters than its length.
                    if (curPosition - curMinLength > 0)
                        curMinPosition = curPosition - curMinLength;
                    else
                        curMinPosition = 0; // enoughCharacters = false

                    String partString = resourceNumber.substring(curMinPosition,
                            curPosition);
                    valid = part.validate(partString, pResourceType, false);

                    curPosition -= curMinLength;

                }
            }
        }

        return valid;
    }


    /**
     * Validates the given suffix against the syntax of the subsequent
     * Part. The type according to the current part (if it has to be )
     * can only be validated in connection with the base
     * DirectoryNumberTemplate, the DirectoryNumberTemplate network id
     * and the DirectoryNumberTemplate.getType(). For this reason, the
     * validation must be implemented in the subsequent
     * ResourceStructurePart.
     * @param partString remaining String to process
     * @param pResourceRegulationId 
     * @param pNetworkId  Network id
     * @param pBaseDNTemplate template to get the type to process
     * @throws ValidationException only thrown if the valiation fails. 
     */

    public void validateSuffix(String partString, long pResourceRegulationId, long pNetworkId,
            DirectoryNumberTemplate pBaseDNTemplate)
            throws ValidationException, ComponentException
    {
        // Every part except the local directory number prefix parts checks the same whole string.
        // The first ValidationException ends the loop, so later parts are not run.
        Vector<ResourceStructurePart> lParts = getParts();
        int lSize = lParts.size();
        for (int i = 0; i < lSize; i++)
        {
            ResourceStructurePart lPart = lParts.get(i);
            if (lPart.isLocalDirectoryNumberPrefixI() == false)
                lPart.validateSuffix(partString, pResourceRegulationId, pNetworkId, pBaseDNTemplate);
        }
    }


    /**
     * Validates the given local prefix against the syntax of the
     * subsequent Part. The type according to the current part (if it
     * has to be ) can only be validated in connection with the base
     * DirectoryNumberTemplate, the DirectoryNumberTemplate network id
     * and the DirectoryNumberTemplate.getType(). For this reason, the
     * validation must be implemented in the subsequent
     * ResourceStructurePart.
     * @param partString remaining String to process
     * @param pResourceRegulationId
     * @param pNetworkId  Network id
     * @param pTechnologyId 
     * @param pBaseDNTemplate template to get the type to process
     * @throws ValidationException only thrown if the valiation fails. 
     */

    public void validateLocalePrefix(String partString, long pResourceRegulationId, long pNetworkId,
            long pTechnologyId, DirectoryNumberTemplate pBaseDNTemplate)
            throws ComponentException, SystemException, ValidationException
    {
        // Covers exactly the parts skipped by validateSuffix, each given the same whole string.
        Vector<ResourceStructurePart> lParts = getParts();
        int lSize = lParts.size();
        for (int i = 0; i < lSize; i++)
        {
            ResourceStructurePart lPart = lParts.get(i);
            if (lPart.isLocalDirectoryNumberPrefixI())
                lPart.validateLocalePrefix(partString, pResourceRegulationId, pNetworkId, pTechnologyId, pBaseDNTemplate);
        }
    }

    /**
     * @return Returns the shortDescription.
     */
    public String getShortDescription()
    {
        return _shortDescription;
    }


    public char getValidationIndicator()
    {
        return _validationIndicator;
    }

}
