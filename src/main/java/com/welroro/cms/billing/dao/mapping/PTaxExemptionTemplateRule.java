/*
 * Builds the descriptor mapping TaxExemptionTemplateRule onto TAX_EXEMPTION_TEMPLATE_RULE and
 * registers its class with KeyMapper under the table name. A rule is keyed by its template's id
 * plus SEQ, carries an exempt rate, and refers to a tax, tax type, jurisdiction and jurisdiction
 * type; each reference class is resolved through AbstractDomainObject.lookupClass rather than
 * taken as the class literal.
 */
package com.welroro.cms.billing.dao.mapping;

import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.billing.domain.TaxExemptionTemplate;
import com.welroro.cms.billing.domain.TaxExemptionTemplateRule;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * persistence class
 */
public class PTaxExemptionTemplateRule extends PersistenceDefinitionBase {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/billing/dao/mapping/PTaxExemptionTemplateRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() {
    RelationalDescriptor rd = createRelationalDescriptor("TAX_EXEMPTION_TEMPLATE_RULE", TaxExemptionTemplateRule.class);

    rd.setPrimaryKeyFieldName("TAX_EXEMPTION_TEMPLATE_ID");
    rd.addPrimaryKeyFieldName("SEQ");
    
    // TAX_EXEMPTION_TEMPLATE_ID has no direct mapping, so that half of the key comes from the
    // back-reference to the owning template, the same column the template's one-to-many joins on.
    rd.addMapping(createOneToOneMapping("_taxExemptionTemplate", "TAX_EXEMPTION_TEMPLATE_ID",
									AbstractDomainObject.lookupClass(TaxExemptionTemplate.class)));  
    
    // SEQ and the exempt rate map to primitive long and double fields.
    rd.addMapping(createDirectToFieldMapping("_seq", "SEQ", Long.TYPE));
    rd.addMapping(createDirectToFieldMapping("_exemptRate", "EXEMPT_RATE", Double.TYPE));
    rd.addMapping(createOneToOneMapping("_tax", "TAXCODE", AbstractDomainObject.lookupClass(Tax.class)));
    rd.addMapping(createOneToOneMapping("_taxType", "TAXTYPE_ID", AbstractDomainObject.lookupClass(TaxType.class)));
    rd.addMapping(createOneToOneMapping("_jurisdiction", "JURISDICTION_ID", AbstractDomainObject.lookupClass(Jurisdiction.class)));
    rd.addMapping(createOneToOneMapping("_jurisdictionType", "JURISDICTION_TYPE_ID", AbstractDomainObject.lookupClass(JurisdictionType.class)));

    KeyMapper.getInstance().registerClassMapping("TAX_EXEMPTION_TEMPLATE_RULE", rd.getJavaClass());
    
    return rd;
  }
}
