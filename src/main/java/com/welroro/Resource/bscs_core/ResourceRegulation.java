/*
 * Read-only reference data for a resource regulation, bound to the PResourceRegulation descriptor.
 * The structure and the four template collections sit in value holders and are read only when a
 * getter asks for them. Single-letter codes drive the flags: subtype "P" or "D" decides whether
 * port or directory-number templates are returned at all, class "T" marks telephony, and a short
 * description of "E.164" marks an E.164 regulation. The per-technology lookups scan the
 * destination or origin templates and return the first template whose technology matches.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.persistence.PResourceRegulation;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ResourceRegulation 
    extends
      AbstractDomainObject
    implements
      ResourceRegulationI,
      ReferenceDataObject,
      ReadOnlyObject
{
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceRegulation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
   /**
    * This is compared with _shortDescription, not with the type, class or subtype fields.
    */
   static final protected String MSISDN_DEFAULT_NUMBERING_PLAN = "E.164";
    
    /**
     * With these defaults, an object whose fields were never set gives false from every is...I
     * check, because "" matches none of "D", "P", "T" or "E.164".
     */
    protected long _id = Long.MIN_VALUE;
    protected String _description = ""; 
    protected String _shortDescription = "";
    protected ValueHolderInterface _resourceStructure = new ValueHolder();
    protected String _resourceRegulationType = "";
	protected String _defaultIAC = "";
	protected String _resourceRegulationClass = "";
	protected String _resourceRegulationSubtype = "";
	protected ValueHolderInterface _destinationTemplates = new ValueHolder();
	protected ValueHolderInterface _originTemplates = new ValueHolder();
	protected ValueHolderInterface _portTemplates = new ValueHolder();
	protected ValueHolderInterface _directoryNumberTemplates = new ValueHolder();
    

        
    /**
    * Provides descriptor for this class
    *
    * @return                                  The descriptor for this class
    * @throws  ComponentException      Thrown if the component has a problem
    */
    public static RelationalDescriptor descriptor() throws ComponentException 
    {
        return lookupDescriptor(PResourceRegulation.class );       
    }

    public String getDescriptionI()
    {
        return _description;
    }

    public long getIDI()
    {
        return _id;
    }
    
	public String getResourceRegulationClassI()
	{
		return _resourceRegulationClass;
	}
	
    public String getResourceRegulationSubtypeI() 
	{
		return _resourceRegulationSubtype;
	}
    
    public String getResourceRegulationTypeI() 
    {
        return _resourceRegulationType; 
    }
    
    public ResourceStructureI getResourceStructureI()
        throws
          ComponentException,
          ValidationException
    {
        // This getter reads the holder through FWValueHolder.getValue and may throw
        // ComponentException or ValidationException, while the template getters call getValue on
        // their holders directly.
        return (ResourceStructureI) FWValueHolder.getValue( _resourceStructure );
    }
    
    public String getShortDescriptionI()
    {
        return _shortDescription;
    }
    
    public Vector<DestinationTemplate> getDestinationTemplates()
    {
        return (Vector<DestinationTemplate>)_destinationTemplates.getValue();
    }
    
    public Vector<OriginTemplate> getOriginTemplates()
    {
        return (Vector<OriginTemplate>)_originTemplates.getValue();
    }
    
    /**
     * The scan is linear and the first match wins, so if two templates share a technology, the one
     * earlier in the vector is returned. A template with no technology is skipped. A null
     * pTechnology never matches, because a non-null technology's equals(null) is false, so the
     * method returns null.
     */
    public DestinationTemplate getDestinationTemplate( TechnologyI pTechnology )
    {
        Vector<DestinationTemplate>lTemplates = getDestinationTemplates();        	
        int lSize = lTemplates.size();
        for ( int i = 0; i < lSize; i++ )
        {
            DestinationTemplate lTemplate = lTemplates.get(i);
            TechnologyI lTechnology = lTemplate.getTechnologyI();
            if ( lTechnology == null ) continue;
            if ( lTechnology.equals( pTechnology ) )
            {
                return lTemplate;
            }
        }
        return null;
    }
    
    /**
     * Uses the same matching rules as getDestinationTemplate, applied to the origin templates.
     */
    public OriginTemplate getOriginTemplate( TechnologyI pTechnology )
    {
        Vector<OriginTemplate>lTemplates = getOriginTemplates();        	
        int lSize = lTemplates.size();
        for ( int i = 0; i < lSize; i++ )
        {
        	OriginTemplate lTemplate = lTemplates.get(i);
        	TechnologyI technology = lTemplate.getTechnologyI();
            if ( technology == null ) continue;
            if ( technology.equals( pTechnology ) )
            {
                return lTemplate;
            }
        }
        return null;
    }
    
    /**
     * If the subtype is not "P", this returns the immutable empty list without reading the holder,
     * so adding to the result would throw.
     */
    public List<PortTemplate> getPortTemplates()
	{
    	if(isPortRelatedI())
		return (List<PortTemplate>)_portTemplates.getValue(); 
    	else
    		return Collections.emptyList();
	}
    
    /**
     * Works like getPortTemplates, but the gate is subtype "D".
     */
    public List<DirectoryNumberTemplate> getDirectoryNumberTemplates()
	{
    	if(isDirectoryNumberRelatedI())
		return (List<DirectoryNumberTemplate>)_directoryNumberTemplates.getValue();
    	else
    		return Collections.emptyList();
	}
    
    public boolean isDirectoryNumberRelatedI()
    {
    	// Putting the literal first means a null subtype returns false instead of throwing.
    	return "D".equals( getResourceRegulationSubtypeI() );
    }

    public boolean isPortRelatedI() 
    {
        return "P".equals( getResourceRegulationSubtypeI() ); 
    }
    
    public boolean isTelephonyNumberingPlanI()
    {
    	return "T".equals( getResourceRegulationClassI() );
    }	

    /**
     * The match is exact and case-sensitive: "e.164" or "E164" returns false.
     */
    public boolean isE164ResourceRegulation()
    {
        return MSISDN_DEFAULT_NUMBERING_PLAN.equals( _shortDescription);
    }
}  // end public class ResourceRegulation
