package com.welroro.cms.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

/**
 * Table PR_SERV_IND_CHARGE_HIST .
 */
public class CPEIndividualChargeHistory extends AbstractDomainObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/contract/domain/CPEIndividualChargeHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * For new objects this is assigned from the MAX_INDCHARGE_HISTNO key in postBuild; otherwise it
   * stays Long.MIN_VALUE until loaded or set.
   */
  private long _histNo = Long.MIN_VALUE;

  private long _contractId = Long.MIN_VALUE;
  private long _profileId = Long.MIN_VALUE;
  private long _sncode = Long.MIN_VALUE;
  /**
   * Numbers start at MIN_VALUE, the deactivation option at Character.MAX_VALUE and dates at
   * NullConversion.TIMESTAMP_NULL_VALUE, not at zero or null.
   */
  private Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
  private Timestamp _validToDate = NullConversion.TIMESTAMP_NULL_VALUE;
  private boolean _chargeFlag;
  private int _chargePeriodLength = Integer.MIN_VALUE;
  private int _waitPeriodLength = Integer.MIN_VALUE;
  private Timestamp _initialBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;
  private char _deactivationOption = Character.MAX_VALUE;

  /** Used for optimistic locking */
  @SuppressWarnings("unused")
  private long _recordVersion = Long.MIN_VALUE;

  /**
   * Private, so other classes can create instances only through the public constructor.
   */
  private CPEIndividualChargeHistory()
  {}

  /**
   * The arguments are unboxed into long fields, so passing null for any of them throws
   * NullPointerException.
   */
  public CPEIndividualChargeHistory(final Long pContractId, final Long pProfileId, final Long pSncode)
  {
    _contractId = pContractId;
    _profileId = pProfileId;
    _sncode = pSncode;
  }

  /**
   * Sets the start of validity of this history entry.
   */
  public void setValidFromDate(Timestamp pValidFromDate)
  {
    _validFromDate = pValidFromDate;
  }

  /**
   * Sets the end of validity of this history entry.
   */
  public void setValidToDate(Timestamp pValidToDate)
  {
    _validToDate = pValidToDate;
  }

  /** Returns the end of validity of this history entry. */
  public Timestamp getValidToDate()
  {
    return _validToDate;
  }

  public long getHistNo()
  {
    return _histNo;
  }

  public void setHistNo(long pHistNo)
  {
    _histNo = pHistNo;
  }

  public void setContractId(long pContractId)
  {
    _contractId = pContractId;
  }

  /**
   * Sets _profileId, the same field that getProfileIdI returns.
   */
  public void setProdileId(long pProfileId)
  {
    _profileId = pProfileId;
  }

  public long getProfileIdI()
  {
    return _profileId;
  }

  /**
   * Setter for the chargeFlag attribute of this business object.
   * 
   * @param pIsChargeFlag
   *          Value to be assigned to _chargeFlag.
   * @see #getChargeFlag()
   */
  public void setChargeFlag(boolean pIsChargeFlag)
  {
    _chargeFlag = pIsChargeFlag;
  }

  /**
   * Getter for the chargeFlag attribute of this business object.
   * 
   * @return Value of the field _chargeFlag.
   * @see #setChargeFlag(boolean)
   */
  public boolean getChargeFlag()
  {
    return _chargeFlag;
  }

  public void setChargePeriod(int pValue)
  {
    _chargePeriodLength = pValue;
  }

  public int getChargePeriod()
  {
    return _chargePeriodLength;
  }

  public void setWaitPeriod(int pValue)
  {
    _waitPeriodLength = pValue;
  }

  public int getWaitPeriod()
  {
    return _waitPeriodLength;
  }

  public Timestamp getInitialBillingDate()
  {
    return _initialBillingDate;
  }

  public void setInitialBillingDate(Timestamp pInitialBillingDate)
  {
    _initialBillingDate = pInitialBillingDate;
  }

  public char getDeactivationOption()
  {
    return _deactivationOption;
  }

  public void setDeactivationOption(char pDeactivationOption)
  {
    this._deactivationOption = pDeactivationOption;
  }

  @Override
  public void postBuild() throws ComponentException
  {

    // The parent's postBuild runs first. Only new objects get a fresh history number and a
    // valid-from of the current server time, replacing any value set before; loaded objects keep
    // theirs.
    super.postBuild();

    // Check if new
    if(this.isNew())
    {
      // Get new histNo from key MAX_INDCHARGE_HISTNO
      _histNo = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_INDCHARGE_HISTNO");

      // valid from defaults to the current server time
      setValidFromDate(ServerTime.getCurrentTime());
    }
  }

}
