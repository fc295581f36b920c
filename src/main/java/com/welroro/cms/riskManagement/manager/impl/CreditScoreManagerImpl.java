package com.welroro.cms.riskManagement.manager.impl;

import com.welroro.BusinessPartner.bscs_core.CreditScore;
import com.welroro.BusinessPartner.bscs_core.external.CreditScoreI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputIHolder;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.riskManagement.adapter.ICreditScorerAdapter;
import com.welroro.cms.riskManagement.domain.CreditScoreScheme;
import com.welroro.cms.riskManagement.manager.ICreditScoreManager;

import org.springframework.stereotype.Component;

/**
 * The Credit Score Manager implementation using a Spring configured Strategy & Adapter
 */
@Component("creditScoreManager")
public class CreditScoreManagerImpl extends ManagerSupport implements ICreditScoreManager {
	private static final Character CS_MODE_ASYNCHRONOUS_OR_SYNCHRONOUS = 'S';

	private static final Character CS_MODE_ALWAYS_SYNCHRONOUS = 'R';

	private static final String CS_CRB_PROVIDER = "B";

	private static final String CS_CSP_PROVIDER = "C";

	/**
	 * The value of type of credit scoring in the registry when configured synchronous
	 */
	private static final String CS_TYPE_ON_REGISTRY_SYNCHRONOUS = "Synchronous";

	/**
	 * The value of type of credit scoring in the registry when configured asynchronous
	 */
	private static final String CS_TYPE_ON_REGISTRY_ASYNCHRONOUS = "Asynchronous";

	/**
	 * The custom integration adapter for interfacing to Credit Score Provider (CSP)
	 */
	private ICreditScorerAdapter _adapterCSP;

	/**
	 * The (default) integration adapter for interfacing to credit reform bureau (CrB)
	 */
	private ICreditScorerAdapter _adapterCrB;

	/**
	 * The configured type of credit scoring. Can vary between the synchronous and asynchronous specification.
	 */
	protected String _creditScoreType;

	/**
	 * Create a new instance, determining asynchronous or synchronous mode.
	 */
	public CreditScoreManagerImpl() {
		// Read once per instance. A missing entry means Synchronous. Any value other than
		// "Synchronous" or "Asynchronous" makes the constructor throw.
		RegistryEntry lEntry = Registry.getInstance().getEntry("/CMS Settings/CreditScoreType");
		if (lEntry != null) {
			_creditScoreType = lEntry.getValue();
			validateCreditScoringRegistryConfiguration();
		} else {
			// Without a registry entry, scoring is synchronous
			_creditScoreType = CS_TYPE_ON_REGISTRY_SYNCHRONOUS;
		}
	}

	@Override
	public CreditScoreI performCreditScoring(CustomerOrgNodeI pCustomer, String pProvider, Character pMode)
	    throws ComponentException, ValidationException {

		CreditScoreI result = null;

		// A null or unknown mode becomes 'R', which pulls the result. A null or unknown provider
		// becomes "B".
		if (!CS_MODE_ALWAYS_SYNCHRONOUS.equals(pMode) && !CS_MODE_ASYNCHRONOUS_OR_SYNCHRONOUS.equals(pMode))
			pMode = CS_MODE_ALWAYS_SYNCHRONOUS;

		if (!CS_CRB_PROVIDER.equals(pProvider) && !CS_CSP_PROVIDER.equals(pProvider))
			pProvider = CS_CRB_PROVIDER;

		//Perform credit score via Credit Score Provider
		if (CS_CSP_PROVIDER.equals(pProvider)) {
			// The CSP provider always pulls its result, whatever the mode or the registry type.
			result = pullCreditScoreResult(pCustomer, pProvider);
		}
		//Perform credit score via Credit Reform Bureau adapter &try to pull result
		else if (CS_CRB_PROVIDER.equals(pProvider))
		{
			// With mode 'S', the registry type decides: Synchronous scores and saves at once,
			// while Asynchronous only sends a request and returns null. The result is then fetched
			// by a later call with mode 'R'.
			if (CS_MODE_ASYNCHRONOUS_OR_SYNCHRONOUS.equals(pMode)) {
				if (CS_TYPE_ON_REGISTRY_SYNCHRONOUS.equals(_creditScoreType)) {
					result = determineCreditScore(pCustomer, pProvider);
				}

				else if (CS_TYPE_ON_REGISTRY_ASYNCHRONOUS.equals(_creditScoreType))
					requestCreditScore(pCustomer, pProvider);
			} else
				result = pullCreditScoreResult(pCustomer, pProvider);
		}

		// Null only on the asynchronous request path.
		return result;
	}

	/**
	 * Check the configured CreditScoreType in the Registry.
	 * 
	 * @throws ComponentException
	 *            if the configured type is not "Synchronous" or "Asynchronous".
	 */
	protected void validateCreditScoringRegistryConfiguration() {
		if (!CS_TYPE_ON_REGISTRY_SYNCHRONOUS.equals(_creditScoreType)
		    && !CS_TYPE_ON_REGISTRY_ASYNCHRONOUS.equals(_creditScoreType))
			throw new ComponentException("CMS.RiskManagement.InvalidCreditScoreTypeOnResgistry",
			    new Object[] { _creditScoreType });
	}

	/**
	 * Helper method used to determine the credit score of a customer synchronous.
	 * 
	 * @param pCustomer
	 *            The customer to be scored.
	 * @param pProvider
	 *            The creditScore provider
	 * @return CreditScoreI
	 *         The credit score result.
	 *         
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected CreditScoreI determineCreditScore(CustomerOrgNodeI pCustomer, String pProvider)
	    throws ComponentException, ValidationException {
		CreditScore result = AbstractFactory.createObject(CreditScore.class);
		// Initialising the context with the customer supplies the score input handed to the
		// adapter.
		result.initContext(pCustomer);

		CreditScoreOutputIHolder csOutputHolder = new CreditScoreOutputIHolder();

		//Perform credit score via the adapter of the given provider
		if (pProvider.equals(CS_CRB_PROVIDER))
			_adapterCrB.performCreditScoreI((CreditScoreInputI) result.getScoreInput(), csOutputHolder);

		else if (pProvider.equals(CS_CSP_PROVIDER))
			_adapterCSP.performCreditScoreI((CreditScoreInputI) result.getScoreInput(), csOutputHolder);

		//perform auditory updates and save/return the result
		enhanceScoreOuputWithSystemInformation(csOutputHolder.value, pProvider);
		// Enhanced before storing, so the saved score carries the provider, user, process and
		// scheme type.
		result.putScoreOutput(csOutputHolder.value);
		result.saveI();

		return result;
	}

	/**
	 * Helper method to pull the credit score result using any configured provider no matter which mode is configured.
	 * 
	 * @param pCustomer
	 *            The customer.
	 * @param pProvider
	 *            The creditScore provider
	 * @return CreditScoreI
	 *         The credit score result pulled from the given provider.
	 */
	protected CreditScoreI pullCreditScoreResult(CustomerOrgNodeI pCustomer, String pProvider)
	    throws ComponentException, ValidationException {

		CreditScore result = AbstractFactory.createObject(CreditScore.class);
		result.initContext(pCustomer);

		CreditScoreOutputIHolder csOutputHolder = new CreditScoreOutputIHolder();

		//pull the result from the corresponding provider configured
		if (pProvider.equals(CS_CRB_PROVIDER))
			_adapterCrB.getCreditScoreResultI(pCustomer.getIDI(), csOutputHolder);

		else if (pProvider.equals(CS_CSP_PROVIDER))
			_adapterCSP.getCreditScoreResultI(pCustomer.getIDI(), csOutputHolder);

		//perform auditory updates and save/return the result
		enhanceScoreOuputWithSystemInformation(csOutputHolder.value, pProvider);
		result.putScoreOutput(csOutputHolder.value);
		// Each pull saves a new score record, just like the synchronous path.
		result.saveI();

		return result;
	}

	/**
	 * Helper method to request the credit score result from the given provider.
	 * 
	 * @param pCustomer
	 *            The customer.
	 * @param pProvider
	 *            The creditScore provider
	 */

	protected void requestCreditScore(CustomerOrgNodeI pCustomer, String pProvider) throws ComponentException,
	    ValidationException {
		CreditScore helperCs = AbstractFactory.createObject(CreditScore.class);
		// The CreditScore here only builds the input; nothing is saved, since the result arrives
		// through a later pull.
		helperCs.initContext(pCustomer);

		if (pProvider.equals(CS_CRB_PROVIDER))
			_adapterCrB.requestCreditScoreI((CreditScoreInputI) helperCs.getScoreInput());
		else if (pProvider.equals(CS_CSP_PROVIDER))
			_adapterCSP.requestCreditScoreI((CreditScoreInputI) helperCs.getScoreInput());
	}

	/**
	 * Internal service to enhance scoreOutput with system information
	 * 
	 * @param scoreOutput
	 *            The CreditScoreOutput object.
	 * @param provider
	 *            The creditScore provider
	 */
	protected void enhanceScoreOuputWithSystemInformation(CreditScoreOutputI scoreOutput, String provider) {

		scoreOutput.CreditScoreProvider = provider;

		scoreOutput.CreditScoreUser = CMSUser.getCMSUser().getName();

		// Taken from the factory context key "PROCESS"; when that key is absent, "CMS" is
		// recorded.
		String process = (String) ServiceContext.getFactoryContext().getMap().get("PROCESS");
		if (process == null) {
			process = "CMS";
		}
		scoreOutput.CreditScoreProcess = process;

		scoreOutput.CreditScoreSchemeType = CreditScoreScheme.getCurrentScheme().getSchemeType();
		// Marks the score as adapter-produced rather than entered by hand.
		scoreOutput.ManuallyDefined = false;
	}

	/**
	 * Set the ICreditScorerAdapter instance implementing the external connection handling to the Credit Score provider (CSP)
	 * at runtime.
	 * 
	 * @param pCreditScoreAdapterCSP
	 *            Credit Score Adapter to be used.
	 */
	@DontObfuscate
	@Mandatory
	public void setCreditScorerAdapterCSP(ICreditScorerAdapter pCreditScoreAdapterCSP) {
		// Null until set. Every path that uses the CSP provider dereferences this adapter.
		_adapterCSP = pCreditScoreAdapterCSP;
	}

	/**
	 * Set the ICreditScorerAdapter instance implementing the external connection handling to the credit reform bureau (CrB).
	 * 
	 * @param pCreditScoreAdapterCrB
	 *            Credit Score Adapter to be used.
	 */
	@DontObfuscate
	@Mandatory
	public void setCreditScorerAdapterCrB(ICreditScorerAdapter pCreditScoreAdapterCrB) {
		// Null until set. Every path that uses the CrB provider, including the defaulted one,
		// dereferences this adapter.
		_adapterCrB = pCreditScoreAdapterCrB;
	}
}
