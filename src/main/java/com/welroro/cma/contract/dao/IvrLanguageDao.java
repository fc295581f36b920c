package com.welroro.cma.contract.dao;

import com.welroro.inservices.ReferenceData.IvrLanguage;

/**
 * implemented data access methods of IVR Language
 */
public interface IvrLanguageDao
{

	  /**
	   * get IvrLanguage by id
	   *
	   * @param pId the id of the language
	   * @return the IvrLanguage
	   */
	  IvrLanguage getIvrLanguage(Long pId);

	  /**
	   * get default IvrLanguage
	   *
	   * @return the default IvrLanguage
	   */
	  IvrLanguage getDefaultIvrLanguage();

	  /**
	   * get IvrLanguage by external id
	   *
	   * @param pExternalId the external id of the language
	   * @return the IvrLanguage
	   */
	  IvrLanguage getIvrLanguageByExternalId(Integer pExternalId);
}
