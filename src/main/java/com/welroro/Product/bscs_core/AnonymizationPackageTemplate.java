package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.AnonymizationAnchorI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageTemplateI;
import com.welroro.Product.bscs_core.persistence.PAnonymizationPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference template whose anchors decide which number kinds it may anonymize.
 */
public class AnonymizationPackageTemplate extends AbstractDomainObject
	implements AnonymizationPackageTemplateI,
	           ReadOnlyObject,
	           ReferenceDataObject
{
	public static final String    WHAT_ID                   = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AnonymizationPackageTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected long                   _id;
	protected String                 _description;
	protected String                 _shortDescription;
	protected ValueHolderInterface _anonymizationAnchors;
	
public static RelationalDescriptor descriptor() throws ComponentException
{
	return lookupDescriptor(PAnonymizationPackageTemplate.class);
}

{
	// Instance initializer. These defaults apply before any constructor body runs. The anchors
	// holder starts as the shared reference-data holder from the superclass.
	_id                   = Long.MIN_VALUE;
	_description          = "";
	_shortDescription     = "";
	_anonymizationAnchors = INIT_REF_DATA_VALUE_HOLDER;
}
/**
 * Goes through FWValueHolder, while getAnonymizationAnchors reads the holder directly.
 */
public Vector<AnonymizationAnchorI> getAnonymizationAnchorsI() throws ComponentException, ValidationException
{
	@SuppressWarnings("unchecked")
	Vector<AnonymizationAnchorI> vVector = (Vector<AnonymizationAnchorI>)FWValueHolder.getValue( _anonymizationAnchors);
	return  vVector;
}
/**
 * This method returns a vector containing all anonymization anchors of the package.
 * @return A vector containing all anonymization anchors
 *
 */
@SuppressWarnings("unchecked")
public Vector<AnonymizationAnchorI> getAnonymizationAnchors()
{
	return (Vector<AnonymizationAnchorI>)_anonymizationAnchors.getValue();
}
public String getDescriptionI()
{
	return  _description;
}
public long getIDI()
{
 return _id;
}
public String getShortDescriptionI()
{
 return _shortDescription;
}
/**
 * This method returns true if this anonymization template is flagged for CONTRACT number.
 * 
 * @return true: if flag for CONTRACT is set else false
 * @exception ComponentException
 * @exception ValidationException
 */
public boolean isAllowedForContractI() throws ComponentException, ValidationException
{
    // Matches the anchor short description "CONTR" ignoring case. The first hit returns true. No
    // anchors, or none matching, gives false. Anchors are read via getAnonymizationAnchors, not
    // the FWValueHolder path.
    Vector<AnonymizationAnchorI> vAnonymAnchors     = getAnonymizationAnchors();
    Iterator<AnonymizationAnchorI>                     vIter              = vAnonymAnchors.iterator();
    while( vIter.hasNext() )
    {
    	AnonymizationAnchorI vAnchor = vIter.next();
        //CONTR is short description of CONTRACT
        if( "CONTR".equalsIgnoreCase(vAnchor.getShortDescriptionI()) )
        {
            return true;
        }
    }
    return false;
}

/**
 * This method returns true if this anonymization template is flagged for INNUM number.
 * 
 * @return true: if flag for INNUM is set else false
 * @exception ComponentException
 * @exception ValidationException
 */
public boolean isAllowedForInvisibleNumberI() throws ComponentException, ValidationException
{
    // Same scan as isAllowedForContractI, but for "INNUM". Any one matching anchor is enough.
    Vector<AnonymizationAnchorI> vAnonymAnchors     = getAnonymizationAnchors();
    Iterator<AnonymizationAnchorI>                     vIter              = vAnonymAnchors.iterator();
    while( vIter.hasNext() )
    {
    	AnonymizationAnchorI vAnchor = vIter.next();
        //INNUM is short description invisible number
        if( "INNUM".equalsIgnoreCase(vAnchor.getShortDescriptionI()) )
        {
            return true;
        }
    }
    return false;
}
/**
 * Returns the short description field. No separate key field is held, so changing the short
 * description changes this value too.
 */
public String getPublicKey()
{
	return _shortDescription;
}
}
