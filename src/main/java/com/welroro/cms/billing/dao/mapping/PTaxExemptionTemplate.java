/*
 * Builds the descriptor mapping TaxExemptionTemplate onto TAX_EXEMPTION_TEMPLATE and registers the
 * descriptor's class with KeyMapper under the table name. Each template owns a list of rules
 * loaded by a one-to-many mapping that joins on TAX_EXEMPTION_TEMPLATE_ID, the same column that
 * keys the rule table together with SEQ.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.TaxExemptionTemplate;
import com.welroro.cms.billing.domain.TaxExemptionTemplateRule;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * persistence class
 */
public class PTaxExemptionTemplate extends PersistenceDefinitionBase {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/billing/dao/mapping/PTaxExemptionTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() {
    RelationalDescriptor rd = createRelationalDescriptor(
        "TAX_EXEMPTION_TEMPLATE", TaxExemptionTemplate.class);

    rd.setPrimaryKeyFieldName("TAX_EXEMPTION_TEMPLATE_ID");
    rd.addMapping(createDirectToFieldMapping("_id", "TAX_EXEMPTION_TEMPLATE_ID", Long.TYPE));
    
    rd.addDirectMapping("_description", "DESCRIPTION");
    rd.addDirectMapping("_shortDescription", "SHDES");
	// Records under the descriptor property publicKey the name of the attribute holding the short
	// description, for code that reads that property.
	rd.setProperty("publicKey", "_shortDescription");

    OneToManyMapping oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_taxExemptionTemplateRules");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(TaxExemptionTemplateRule.class));    
   	// Target foreign key first, source key second: a rule belongs to this template when its
   	// TAX_EXEMPTION_TEMPLATE_ID equals the template's.
   	oneToManyMapping.addTargetForeignKeyFieldName("TAX_EXEMPTION_TEMPLATE_ID", "TAX_EXEMPTION_TEMPLATE_ID");
   	rd.addMapping(oneToManyMapping);
   	
    KeyMapper.getInstance().registerClassMapping("TAX_EXEMPTION_TEMPLATE", rd.getJavaClass());
    
    return rd;
  }
}
