/*
 * One rule of a TaxExemptionTemplate: a template link, a sequence number, a tax, a tax type, a
 * jurisdiction and a jurisdiction type held in EclipseLink value holders, plus an exemption rate.
 * TaxExemptionTemplate.setTaxExemptionTemplateRules sets the template link and the sequence,
 * numbering rules from 1 in list order. setExemptRate holds the only validation and limits the
 * rate to the range 0 to 1.
 */
package com.welroro.cms.billing.domain;

import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class TaxExemptionTemplateRule extends AbstractDomainObject {
    protected ValueHolderInterface _taxExemptionTemplate = new ValueHolder();
    /**
     * Stays Long.MIN_VALUE until a sequence is assigned, and template numbering starts at 1.
     */
    protected long _seq = Long.MIN_VALUE;
    protected ValueHolderInterface _tax = new ValueHolder();
    protected ValueHolderInterface _taxType = new ValueHolder();
    protected ValueHolderInterface _jurisdiction = new ValueHolder();
    protected ValueHolderInterface _jurisdictionType = new ValueHolder();
    /**
     * The initial -Double.MAX_VALUE lies outside the range that setExemptRate accepts, so only the
     * field default can produce it.
     */
    protected double _exemptRate = -Double.MAX_VALUE;

    public TaxExemptionTemplate getTaxExemptionTemplate() {
        return (TaxExemptionTemplate) _taxExemptionTemplate.getValue();
    }

    public void setTaxExemptionTemplate(TaxExemptionTemplate pTaxExemptionTemplate) {
        _taxExemptionTemplate.setValue(pTaxExemptionTemplate);
    }

    public long getSeq() {
        return _seq;
    }

    public void setSeq(long pSeq) {
        _seq = pSeq;
    }

    public Tax getTax() {
        return (Tax) _tax.getValue();
    }

    public void setTax(Tax pTax) {
        _tax.setValue(pTax);
    }

    public TaxType getTaxType() {
        return (TaxType) _taxType.getValue();
    }

    public void setTaxType(TaxType pTaxType) {
        _taxType.setValue(pTaxType);
    }

    public Jurisdiction getJurisdiction() {
        return (Jurisdiction) _jurisdiction.getValue();
    }

    public void setJurisdiction(Jurisdiction pJurisdiction) {
        _jurisdiction.setValue(pJurisdiction);
    }

    public JurisdictionType getJurisdictionType() {
        return (JurisdictionType) _jurisdictionType.getValue();
    }

    public void setJurisdictionType(JurisdictionType pJurisdictionType) {
        _jurisdictionType.setValue(pJurisdictionType);
    }

    public double getExemptRate() {
        return _exemptRate;
    }

    public void setExemptRate(double pExemptRate) {
        // Both bounds are inclusive, so 0.0, 0.25 and 1.0 are stored. A value such as 1.5 or -0.1
        // throws ComponentException with the rejected value and the range text "[0.0-1.0]", and
        // the old rate is kept.
        if (pExemptRate < 0 || pExemptRate > 1) {
            throw new ComponentException("CMS.RC2002-001", new Object[]{pExemptRate, "[0.0-1.0]"});
        }
        _exemptRate = pExemptRate;
    }
}
