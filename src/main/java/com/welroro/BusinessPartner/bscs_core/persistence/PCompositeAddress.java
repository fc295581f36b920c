/*
 * Builds the EclipseLink descriptor that stores a CompositeAddress as an aggregate inside its
 * owner's table row, not in a table of its own. descriptor() adds five nested aggregate mappings,
 * one per address kind, plus one direct column, and returns the finished descriptor to its caller.
 * Each referenced address class needs its own aggregate descriptor registered alongside this one,
 * because the mappings here name only the reference class.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CompositeAddress;
import com.welroro.BusinessPartner.bscs_core.EmailAddress;
import com.welroro.BusinessPartner.bscs_core.FaxAddress;
import com.welroro.BusinessPartner.bscs_core.PostalAddress;
import com.welroro.BusinessPartner.bscs_core.SMSAddress;
import com.welroro.BusinessPartner.bscs_core.VoiceAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCompositeAddress extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PCompositeAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException
    {
          RelationalDescriptor d = new RelationalDescriptor();
          d.setJavaClass(AbstractDomainObject.lookupClass(CompositeAddress.class));
          // Marking the descriptor as aggregate means no table name or primary key is set, so
          // every field below is read from and written to the row of whichever object embeds a
          // CompositeAddress.
          d.descriptorIsAggregate();
          // The returned descriptor replaces d, so every mapping after this line is added to
          // whatever applyDefaultDescriptorOptions hands back.
          d = applyDefaultDescriptorOptions(d);

          org.eclipse.persistence.mappings.AggregateObjectMapping aggregateMapping;
          
          // One variable is reused for all five mappings, so each block must create a fresh
          // AggregateObjectMapping first; otherwise the same instance would be changed and added
          // twice.
          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_postalAddress");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(PostalAddress.class)); 
          // dontAllowNull makes EclipseLink build a PostalAddress even when all of its columns are
          // null, so _postalAddress is not left null after a read. The four mappings below do the
          // same for the other address kinds.
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);

          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_faxAddress");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(FaxAddress.class)); 
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);
          
          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_smsAddress");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(SMSAddress.class)); 
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);
          
          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_emailAddress");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(EmailAddress.class)); 
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);
          
          aggregateMapping = new AggregateObjectMapping();
          aggregateMapping.setAttributeName("_voiceAddress");
          aggregateMapping.setReferenceClass(AbstractDomainObject.lookupClass(VoiceAddress.class)); 
          aggregateMapping.dontAllowNull();
          d.addMapping(aggregateMapping);

          DirectToFieldMapping directToFieldMapping;
          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_sellingAllowed");
          directToFieldMapping.setFieldName("CCFORWARD");
          // A null CCFORWARD column is read as the String null object from NullConversion, and an
          // attribute equal to that object is written back as a null column.
          directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
          d.addMapping(directToFieldMapping);

        return d;
    }

}
