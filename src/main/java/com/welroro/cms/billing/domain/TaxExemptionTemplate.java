/*
 * Persistent tax exemption template with a short description, a description and an ordered list of
 * TaxExemptionTemplateRule objects. Setting the rule list renumbers each rule from 1 and points it
 * back at this template, so list order becomes sequence order. postBuild generates an id from
 * FWPrimaryKeyFactory when NullConversion.isNull reports the current id as null, and registers
 * that id as the primary key. validateTemplate rejects a template that has no rules.
 */
package com.welroro.cms.billing.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class TaxExemptionTemplate extends AbstractDomainObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/billing/domain/TaxExemptionTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id = Long.MIN_VALUE;
    protected String _shortDescription = "";
    protected String _description = "";
    /**
     * Starts as an empty Vector with room for five elements, so a newly built template returns an
     * empty list rather than null.
     */
    protected ValueHolderInterface _taxExemptionTemplateRules = new ValueHolder(new Vector(5));

    /**
     * Every read of the id first runs the license check for the North American taxation feature,
     * passing the message key and the feature name. postBuild and createUniqueId read _id directly
     * and so skip this check.
     */
    public long getId() {
        // license validation check
        LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(), "FUNC_FRMWK_SRV.id1103", new Object[]{LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName()});
        return this._id;
    }
    
    public void setId(long pId) {
        _id = pId;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        _description = pDescription;
    }

    @SuppressWarnings("unchecked")
    public List<TaxExemptionTemplateRule> getTaxExemptionTemplateRules() {
        return (List<TaxExemptionTemplateRule>) _taxExemptionTemplateRules.getValue();
    }

    @SuppressWarnings("unchecked")
    public void setTaxExemptionTemplateRules(List<TaxExemptionTemplateRule> pTaxTemplateRules) {
        // Changes the caller's rules: with three rules, they receive seq 1, 2 and 3 in list order.
        // The list itself is stored, not a copy, and a null list throws NullPointerException at
        // size().
        for (int i = 0; i < pTaxTemplateRules.size(); i++) {
            pTaxTemplateRules.get(i).setSeq(i + 1);
            pTaxTemplateRules.get(i).setTaxExemptionTemplate(this);
        }
        _taxExemptionTemplateRules.setValue(pTaxTemplateRules);
    }

    public void postBuild() throws ComponentException, ValidationException {
        if (NullConversion.isNull(_id)) {
            createUniqueId();
        }
    }

    protected void createUniqueId() throws ComponentException {
        _id = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_TE_TEMPLATE_ID");
        // Unlike the request classes, this one passes the generated id to
        // registerPrimaryKeyValues.
        registerPrimaryKeyValues(new Serializable[]{_id});
    }

    public void validateTemplate() {
        // ComponentException is thrown without a throws clause, so it is unchecked. The initial
        // empty list fails this check.
        if (getTaxExemptionTemplateRules().isEmpty()) {
            throw new ComponentException("CMS.TaxExemptionTemplateRequiresRule");
        }
    }

    public String getShortDescription() {
		return _shortDescription;
	}

	public void setShortDescription(String pShortDescription) {
		_shortDescription = pShortDescription;
	}
}
