/*
 * Holds the state shared by event messages: type, status, priority, short and long description, X
 * and Y coordinates, three distribution users and a record version. The fields are public and are
 * also read through getters ending in I. Only the two description setters validate, throwing
 * ValidationException when a text exceeds its length limit; every other setter assigns without
 * checks. Most setters are protected for subclasses, while the distribution-user setters are
 * public.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.math.BigDecimal;

public abstract class AbstractBusinessPartnerEventMessage extends EventMessage
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/AbstractBusinessPartnerEventMessage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String _type = "";
	
	public String _statusName = "";
	
	/**
	 * Priority starts at Integer.MIN_VALUE rather than 0 until setPriority runs.
	 */
	public int _priority = Integer.MIN_VALUE;
	
	public String _shortDescription = "";
	
	public String _longDescription = "";
	
	/**
	 * The three distribution users start as null, unlike the other string fields, which default to
	 * "".
	 */
	public String _firstDistributionUser;
	
	public String _secondDistributionUser;
	
	public String _thirdDistributionUser;
	
	//Fields for Xcoodinate of TT
	public String _xCoordinate = "";
	
	//Fields for Yocoodinate of TT
	public String _yCoordinate = "";
	
	/**
	 * The record version starts at INIT_REC_VERSION, and nothing in this class changes it.
	 */
	public BigDecimal _recordVersion = INIT_REC_VERSION;
	
  /**
   * Maximum length of short description field
   */
  protected static final int MAX_LENGTH_SHORT_DESCRIPTION = 20;
  /**
   * Maximum length of long description field
   */
  protected static final int MAX_LENGTH_LONG_DESCRIPTION = 2300;
  
  public String getLongDescriptionI() {
    return _longDescription;
  }
  
  public int getPriorityI() {
    return _priority;
  }
  
  public String getShortDescriptionI() {
    return _shortDescription;
  }
  
  public String getStatusI() {
    return _statusName;
  }
  
  public String getTypeI() {
    return _type;
  }
  
  public String getXCoordinateI() {
    return _xCoordinate;
  }
  
  public String getYCoordinateI() {
    return _yCoordinate;
  }
  
  protected void setLongDescription(String pLongDescription)
    throws ComponentException, ValidationException
  {
    // Null passes the check and is stored, so the field can become null. The limit is inclusive:
    // 2300 characters are accepted and 2301 are rejected with the same key as the short
    // description.
    if ((pLongDescription != null) && (pLongDescription.length() > MAX_LENGTH_LONG_DESCRIPTION))
    {
      throw new ValidationException("BPEM.TooManyCharacters");
    }
    _longDescription = pLongDescription;
  }
  
  protected void setPriority(int pPriorityId) 
  {
    _priority = pPriorityId;
  }
  
  protected void setShortDescription(String pShortDescription)
    throws ComponentException, ValidationException
  {
    // Inclusive limit: 20 characters are stored and 21 throw, leaving the old value in place.
    if ((pShortDescription != null) && (pShortDescription.length() > MAX_LENGTH_SHORT_DESCRIPTION))
    {
      throw new ValidationException("BPEM.TooManyCharacters");
    }
    _shortDescription = pShortDescription;
  }
  
  protected void setStatus(String pName) 
  {
    _statusName = pName;
  }
  
  protected void setType(String pType) 
  {
    _type = pType;
  }
  
  protected void setXCoordinate(String pXCoordinate) 
  {
    _xCoordinate = pXCoordinate;
  }
  
  protected void setYCoordinate(String pYCoordinate) 
  {
    _yCoordinate = pYCoordinate;
  }
  
  public String getFirstDistributionUser(){
		return _firstDistributionUser;
	}

	/**
	 * Declares the checked exceptions but assigns without any validation, as do the other two
	 * distribution-user setters.
	 */
	public void setFirstDistributionUser(String pFirstDistributionUser)
		throws ComponentException, ValidationException
	{
		_firstDistributionUser = pFirstDistributionUser;
	}
	
	public String getSecondDistributionUser(){
		return _secondDistributionUser;
	}

	public void setSecondDistributionUser(String pSecondDistributionUser)
		throws ComponentException, ValidationException
	{
		_secondDistributionUser = pSecondDistributionUser;
	}
	
	public String getThirdDistributionUser(){
		return _thirdDistributionUser;
	}

	public void setThirdDistributionUser(String pThirdDistributionUser)
		throws ComponentException, ValidationException
	{
		_thirdDistributionUser = pThirdDistributionUser;
	}
}
