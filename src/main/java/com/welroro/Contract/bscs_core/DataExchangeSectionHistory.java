/*
 * Holds one dated version of a contract's data exchange settings: format releases, file-handling
 * hours, TAP and CIBER flags, tax handling and daily surcharge attributes, with related objects
 * kept in EclipseLink value holders. Nearly every setter first calls checkSubsectionUsed with this
 * section's name and one subsection, so the change is tied to the subsections the contract type
 * uses. Setters for TAP-related fields read the current exchange format release and override or
 * ignore the given value for TAP releases below version 4. setExchangeFormatRelease re-applies
 * those defaults when a change crosses version 4. Unset numbers and chars carry sentinel values
 * that validateSubsections reads as missing, while copyInto replays values into another history
 * through the same setters.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.Contract.bscs_core.persistence.PDataExchangeSectionHistory;
import com.welroro.UsageData.bscs_core.CIBERRAgmntRule;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.UsageData.bscs_core.UDSMember;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.condition.beans.ComplexCondition;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Data-holding class storing the history of a contract's data exchange section.
 */
@SuppressWarnings({"unchecked", "unused"})
public class DataExchangeSectionHistory extends ContractSectionHistory {
//sccs id
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/DataExchangeSectionHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//constants
  /**
   * Constant (value &quot;Data Exchange Section&quot;) for the name of this Contract Section handler.
   * Used to lookup description, and subsection info.
   */
  public static final String NAME = "Data Exchange Section";

  /**
   * Subsection parameter constant ("Data exchange format") defining the name of this subsection.
   */
  public static final String DATA_EXCHANGE_FORMAT = "Data exchange format";
  /**
   * Subsection parameter constant ("General handling") defining the name of this subsection.
   */
  public static final String GENERAL_HANDLING = "General handling";

  /**
   * Subsection parameter constant ("Service provider exchange") defining the name of this subsection.
   */
  public static final String SERVICE_PROVIDER_EXCHANGE = "Service provider exchange";

  /**
   * Subsection parameter constant ("Tax handling") defining the name of this subsection.
   */
  public static final String TAX_HANDLING = "Tax handling";

  /**
   * Subsection parameter constant ("Archive handling") defining the name of this subsection.
   */
  public static final String ARCHIVE_HANDLING = "Archive handling";

  /**
   * Subsection parameter constant ("Daily surcharge") defining the name of this subsection.
   */
  public static final String DAILY_SURCHARGE = "Daily surcharge";

  /**
   * Value constant ("ASCII")
   */
  public static final String ASCII = "ASCII";

  /**
   * Value constant ("TAP")
   */
  public static final String TAP = "TAP";

  /**
   * Value constant ("TAP In")
   */
  public static final String TAP_IN = "TAP In";
  /**
   * Value constant ("CIBER")
   */
  public static final String CIBER = "CIBER";
  /**
   * CIBER validation constant ("CIBER In")
   */
  public static final String CIBER_IN = "CIBER In";

  /**
   * Subsection name constant ("Network Ext Services")
   */
  public static final String NETWORK_EXT_SERVICES ="Network Ext Services";

// instance variables
  public int _fileReceiveHours = Integer.MIN_VALUE;
  // Integer.MIN_VALUE marks the receive, return and resubmit hours as unset; when the contract
  // type uses the TAP subsection, validateSubsections raises a Missing error for any of the three
  // still at this value.
  public int _fileReturnHours = Integer.MIN_VALUE;
  public int _fileResubmitHours = Integer.MIN_VALUE;
  public boolean _includeTaxFlag = false;
  public boolean _includeChargeFlag = false;
  public boolean _roamingPartnerFlag = false;
  public boolean _separateAirLandFlag = false;
  public boolean _emptyFilesFlag = false;
  public boolean _includeUndiscChargeFlag = false;
  public boolean _undiscChargeValidationFlag = false;
  public boolean _lacValidationFlag = false;
  // Character.MAX_VALUE is the unset marker for the char fields; validateSubsections compares the
  // subscriber identification type against it, and isOnlineChange reports true for any other
  // stored value.
  public char _peggedExchangeRateDate = Character.MAX_VALUE;
  public String _ruleParams = "";
  // -Double.MAX_VALUE is the unset marker for the double fields; for the daily surcharge amount,
  // validateSubsections treats this exact value as missing.
  public double _defaultContentTaxRate = -Double.MAX_VALUE;
  // Each ValueHolderInterface wraps a related object for EclipseLink indirection. Getters unwrap
  // it and setters go through FWValueHolder.setValue, passing this history. A fresh ValueHolder
  // holds null, so these getters return null until a value is assigned or loaded.
  public ValueHolderInterface _exchangeRateType = new ValueHolder();
  public ValueHolderInterface _currencyExchangeFile = new ValueHolder();
  public ValueHolderInterface _roamingAgreementGroup = new ValueHolder();
  public ValueHolderInterface _tapValidationRule = new ValueHolder();
  public ValueHolderInterface _resourceForSubscriberIdentification = new ValueHolder();
  public char _onlineChange = Character.MAX_VALUE;
  ValueHolderInterface _exchangeFormatVersion = new ValueHolder();
  ValueHolderInterface _exchangeFormatRelease = new ValueHolder();
  ValueHolderInterface _returnFormatRelease = new ValueHolder();
  public char _resourceTypeForSubscriberIdentification = Character.MAX_VALUE;
  // Both list holders start with an empty Vector, so getTapRecordTypes and getCiberValidationRules
  // return an empty list rather than null on a new history.
  public ValueHolderInterface _tapRecordTypes = new ValueHolder(new Vector());
  public ValueHolderInterface _ciberValidationRules = new ValueHolder(new Vector());
  public String _jurisdictionOriginTypeInd = "";
  public String _taxCalculationType = "";
  public boolean _taxValidationFlag = false;
  // The daily surcharge strings start empty, and validateSubsections treats an empty string as a
  // missing attribute.
  public double _dlySurAmount = -Double.MAX_VALUE;
  public String _dlySurType = "";
  public String _dlySurServCatCode = "";
  public String _dlySurServCode = "";
  public String _dlySurServType = "";

  // Long.MIN_VALUE marks the external carrier code as unset.
  public long _externalCarrierCode = Long.MIN_VALUE;
  public String _icnetId = "";

  public ValueHolderInterface _complexCondition = new ValueHolder();

//methods

  public DataExchangeSection getSection()
      throws ComponentException {
    // The contract's data exchange section accessor is cast to DataExchangeSection, so the
    // returned object must be of that class or the cast throws ClassCastException.
    return (DataExchangeSection) getContract().getDataExchangeSectionI();
  } // end of getSection

  public static RelationalDescriptor descriptor()
      throws ComponentException {
    // The descriptor is looked up by the persistence class PDataExchangeSectionHistory, not by
    // this class.
    return lookupDescriptor(PDataExchangeSectionHistory.class);
  } // end of descriptor()

  public DataExchangeFormatVersion getExchangeFormatVersion() {
    return (DataExchangeFormatVersion) _exchangeFormatVersion.getValue();
  }

  public void setExchangeFormatVersion(DataExchangeFormatVersion pFormat)
      throws ValidationException, ComponentException {
    // The subsection check runs before the assignment, so if it throws, the stored version stays
    // unchanged.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DATA_EXCHANGE_FORMAT);
    FWValueHolder.setValue(_exchangeFormatVersion, pFormat, this);
  }

  public DataExchangeFormatRelease getExchangeFormatRelease() {
    return (DataExchangeFormatRelease) _exchangeFormatRelease.getValue();
  }

  public void setExchangeFormatRelease(DataExchangeFormatRelease pFormatRelease)
      throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DATA_EXCHANGE_FORMAT);

    // Crossing the TAP version 4 boundary resets the file hours to their defaults;
    // releases below version 4 also force the general handling flags.
    DataExchangeFormatRelease oldExchgRel = getExchangeFormatRelease();

    // Resets happen only when one non-null release replaces another. A first assignment, or
    // clearing the release to null, just stores the value.
    if (oldExchgRel != null && pFormatRelease != null) {
      DataExchangeFormatVersion oldExchgVers = oldExchgRel.getDataExchangeFormatVersion();
      DataExchangeFormatVersion newExchgVers = pFormatRelease.getDataExchangeFormatVersion();

      // Both the old and the new version must be of type TAP. Switching between TAP and any other
      // type resets nothing.
      if (oldExchgVers.getType().equals("TAP") && newExchgVers.getType().equals("TAP")) {

        long oldTAPVers = oldExchgVers.getVersionCode();
        long newTAPVers = newExchgVers.getVersionCode();

        // Example: old TAP 3 and new TAP 4 cross the boundary, giving receive 36, resubmit 24 and
        // return 36. Old TAP 4 and new TAP 5 do not cross, so the hours keep their values. The
        // called setters still see the old release, because the new one is stored only at the end.
        if ((oldTAPVers >= 4 && newTAPVers < 4) ||
            (oldTAPVers < 4 && newTAPVers >= 4)) {
          setFileReceiveHours(36);
          setFileResubmitHours(24);
          setFileReturnHours(36);
        }
        // Each of these setters judges its own forced value against the old release. With an old
        // TAP 4 and a new TAP 3, the values are stored as passed. With an old TAP 2 and a new TAP
        // 3, the setters force the same values themselves. A subsection check that throws here
        // stops the method before the release is stored, and values already reset stay changed.
        if (newTAPVers < 4) {
          setEmptyFilesFlag(true);
          setIncludeTaxFlag(false);
          setSeparateAirLandFlag(false);
        }
      }
    }

    // Stored last, so every setter called above reads the previous release through
    // getExchangeFormatRelease. Moving this line earlier would make those setters apply the new
    // release's rules instead.
    FWValueHolder.setValue(_exchangeFormatRelease, pFormatRelease, this);
  }

  public DataExchangeFormatRelease getReturnFormatRelease() {
    return (DataExchangeFormatRelease) _returnFormatRelease.getValue();
  }

  public void setReturnFormatRelease(DataExchangeFormatRelease pFormatRelease)
      throws ComponentException, ValidationException {

    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DATA_EXCHANGE_FORMAT);

    // Unlike the exchange release, the return release triggers no reset of hours or flags.
    FWValueHolder.setValue(_returnFormatRelease, pFormatRelease, this);
  }

  public UDSMember getResourceForSubscriberIdentification() {
    return (UDSMember)_resourceForSubscriberIdentification.getValue();
  }
  public void setResourceForSubscriberIdentification(UDSMember pMember)
      throws ValidationException, ComponentException {
    // The resource and its type share the service provider exchange subsection, and
    // validateSubsections requires both to be set or both to be unset.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.SERVICE_PROVIDER_EXCHANGE);
    FWValueHolder.setValue(_resourceForSubscriberIdentification, pMember, this);
  }

  public char getResourceTypeForSubscriberIdentification() {
    return _resourceTypeForSubscriberIdentification;
  }
  public void setResourceTypeForSubscriberIdentification(char pType)
      throws ComponentException, ValidationException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.SERVICE_PROVIDER_EXCHANGE);

    _resourceTypeForSubscriberIdentification = pType;
  }

  public List<TAPRecordType> getTapRecordTypes() {
    return (List<TAPRecordType>)_tapRecordTypes.getValue();
  }

  public void setTapRecordTypes(List<TAPRecordType> pTapRecordTypes)
      throws ValidationException, ComponentException {
    // TAP record types, the TAP validation rule and the rule parameters are all checked against
    // the TAP In subsection.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP_IN);
    FWValueHolder.setValue(_tapRecordTypes, pTapRecordTypes, this);
  }

  public List<CIBERRAgmntRule> getCiberValidationRules() {
    return (List<CIBERRAgmntRule>)_ciberValidationRules.getValue();
  }

  public void setCiberValidationRules(List<CIBERRAgmntRule> pRules)
      throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.CIBER_IN);
    FWValueHolder.setValue(_ciberValidationRules, pRules, this);
  }

  public ExchangeRateType getExchangeRateType() {
    return (ExchangeRateType)_exchangeRateType.getValue();
  }

  public void setExchangeRateType(ExchangeRateType pExchangeRateType)
      throws ValidationException, ComponentException {
    // For contract types NORPITAP, NORPOTAP and NOCP the rate type is checked against the TAP
    // subsection; every other short name is checked against CIBER. setCurrencyExchangeFile uses
    // the same choice.
    if (getContract().getContractType().getShortName().equals("NORPITAP") ||
      getContract().getContractType().getShortName().equals("NORPOTAP") ||
      getContract().getContractType().getShortName().equals("NOCP")) {
      checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);
    } else {
      checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.CIBER);
    }
    FWValueHolder.setValue(_exchangeRateType, pExchangeRateType, this);
  }

  public RoamingAgmntRule getTapValidationRule() {
    return (RoamingAgmntRule) FWValueHolder.getValue(_tapValidationRule);
  }

  public void setTapValidationRule(RoamingAgmntRule pRoamingAgmntRule)
      throws ComponentException, ValidationException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP_IN);
    FWValueHolder.setValue(_tapValidationRule, pRoamingAgmntRule, this);
  }

  public Currency getCurrencyExchangeFile() {
    return (Currency) FWValueHolder.getValue(_currencyExchangeFile);
  }

  public void setCurrencyExchangeFile(Currency pCurrency)
      throws ComponentException {
    // Same TAP or CIBER choice as in setExchangeRateType, decided by the contract type's short
    // name.
    if (getContract().getContractType().getShortName().equals("NORPITAP") ||
      getContract().getContractType().getShortName().equals("NORPOTAP") ||
      getContract().getContractType().getShortName().equals("NOCP")) {
      checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);
    } else {
      checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.CIBER);
    }
    FWValueHolder.setValue(_currencyExchangeFile, pCurrency, this);
  }

  public RoamingAgreementGroup getRoamingAgreementGroup() {
    return (RoamingAgreementGroup) FWValueHolder.getValue(_roamingAgreementGroup);
  }

  public void setRoamingAgreementGroup(RoamingAgreementGroup pRoamingAgreementGroup)
      throws ComponentException, ValidationException {
    // Checked against CIBER for every contract type, with no short-name switch as in
    // setExchangeRateType.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.CIBER);
    FWValueHolder.setValue(_roamingAgreementGroup, pRoamingAgreementGroup, this);
  }

  public boolean isIncludeTaxFlag() {
    return _includeTaxFlag;
  }

  public void setIncludeTaxFlag(boolean pTaxFlag)
      throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.GENERAL_HANDLING);

    // TAP releases below version 4 force a fixed value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    // Example: with a TAP version 3 release, the flag becomes false whatever is passed. With TAP
    // 4, a non-TAP type or no release at all, the given value is stored.
    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         _includeTaxFlag = false;
         return;
      }
    }

    _includeTaxFlag = pTaxFlag;
  }

  public boolean isIncludeChargeFlag() {
    return _includeChargeFlag;
  }

  public void setIncludeChargeFlag(boolean pChargeFlag)
      throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.SERVICE_PROVIDER_EXCHANGE);
    _includeChargeFlag = pChargeFlag;
  }

  public int getFileReceiveHours() {
    return _fileReceiveHours;
  }

  public void setFileReceiveHours(int pReceiveHours)
      throws ValidationException, ComponentException {
    // Example: with a TAP 2 release, a requested 48 hours is stored as 36. With TAP 4 the 48 is
    // kept as given.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);

    // TAP releases below version 4 force a fixed value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         _fileReceiveHours = 36;
         return;
      }
    }

    _fileReceiveHours = pReceiveHours;
  }

  public int getFileResubmitHours() {
    return _fileResubmitHours;
  }

  public void setFileResubmitHours(int pResubmitHours)
      throws ValidationException, ComponentException {
    // With a TAP release below version 4, the resubmit hours are always stored as 24, the same
    // value setExchangeFormatRelease uses when it resets.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);

    // TAP releases below version 4 force a fixed value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         _fileResubmitHours = 24;
         return;
      }
    }

    _fileResubmitHours = pResubmitHours;
  }

  public int getFileReturnHours() {
    return _fileReturnHours;
  }

  public void setFileReturnHours(int pReturnHours)
      throws ValidationException, ComponentException {
    // With a TAP release below version 4, the return hours are always stored as 36, matching the
    // receive hours.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);

    // TAP releases below version 4 force a fixed value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         _fileReturnHours = 36;
         return;
      }
    }

    _fileReturnHours = pReturnHours;
  }

  public boolean isEmptyFilesFlag() {
    return _emptyFilesFlag;
  }

  public void setEmptyFilesFlag(boolean pFilesFlag)
      throws ValidationException, ComponentException {
    // Checked against the general handling subsection, while the other forced TAP flags apart from
    // include tax are checked against TAP.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.GENERAL_HANDLING);

    // TAP releases below version 4 force a fixed value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      // Example: with a TAP 3 release, setEmptyFilesFlag(false) still stores true.
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         _emptyFilesFlag = true;
         return;
      }
    }

    _emptyFilesFlag = pFilesFlag;
  }

  public boolean isSeparateAirLandFlag() {
    return _separateAirLandFlag;
  }

  public void setSeparateAirLandFlag(boolean pAirLandFlag)
      throws ValidationException, ComponentException {
    // With a TAP release below version 4, the flag is forced to false, matching what
    // checkTAPFields requires for old TRAC releases.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);

    // TAP releases below version 4 force a fixed value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         _separateAirLandFlag = false;
         return;
      }
    }

    _separateAirLandFlag = pAirLandFlag;
  }

  public boolean isRoamingPartnerFlag() {
    return _roamingPartnerFlag;
  }

  public void setRoamingPartnerFlag(boolean pPartnerFlag)
      throws ValidationException, ComponentException {
    // This flag does not depend on the format release; only the subsection check applies.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);
    _roamingPartnerFlag = pPartnerFlag;
  }

  public String getRuleParams() {
    return _ruleParams;
  }

  public void setRuleParams(String pParams)
      throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP_IN);
    _ruleParams = pParams;
  }

  public void postBuild() throws ComponentException, ValidationException {
    super.postBuild();
  }


  public char getPeggedExchangeRateDate() {
    return _peggedExchangeRateDate;
  }

  public void setPeggedExchangeRateDate(char pExchangeRateDate)
      throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP);

    // TAP releases below version 4 keep the current value
    DataExchangeFormatRelease exchgRel = getExchangeFormatRelease();

    if (exchgRel != null) {
      DataExchangeFormatVersion exchgVers = exchgRel.getDataExchangeFormatVersion();
      long tapVers = exchgVers.getVersionCode();
      // Example: with a TAP 3 release, the call returns early, so a new history keeps
      // Character.MAX_VALUE and an existing date stays as it was.
      if (exchgVers.getType().equals("TAP") && tapVers < 4) {
         return;
      }
    }

    _peggedExchangeRateDate = pExchangeRateDate;
  }

  /**
   * Copies the data of this section into the given history, binding it to an
   * updatable instance of the contract. Validation failures of single attributes
   * are ignored.
   * @param pHistory target for data copy.
   * @throws ComponentException
   */
  public void copyInto(ContractSectionHistory pHistory)
    throws ComponentException {
    // A target of any other history class is left untouched without an error.
    if (pHistory instanceof DataExchangeSectionHistory) {
      DataExchangeSectionHistory history = (DataExchangeSectionHistory) pHistory;

      Contract contract = getContract();
      // If the source contract is not already a clone for update, an updatable instance is fetched
      // so the target is bound to a contract that can change.
      if (!contract.isCloneForUpdate()) {
        contract = (Contract) contract.getInstanceForUpdate();
      }
      // The contract must be set before any setter runs, because the setters' subsection checks
      // and the short-name switch in setExchangeRateType and setCurrencyExchangeFile read the
      // target's contract.
      history.setContract(contract);
      try {
        // Each attribute has its own try block, so a ValidationException, such as one from a
        // subsection the contract type does not use, skips only that attribute. Any other
        // exception stops the copy partway.
        history.setCiberValidationRules(getCiberValidationRules());
      }
      catch (ValidationException ex) {}
      try {
        history.setCurrencyExchangeFile(getCurrencyExchangeFile());
      } catch (ValidationException ex) {}
      try {
        // The empty files flag is copied before the format release, so the target judges it
        // against its own existing release. The include tax flag, pegged date and air/land flag
        // come later and are judged against the copied release.
        history.setEmptyFilesFlag(isEmptyFilesFlag());
      } catch (ValidationException ex) {}
      try {
        history.setExchangeFormatVersion(getExchangeFormatVersion());
      }        catch (ValidationException ex) {}
      try {
        // Copying into a target that already has a TAP release can run the version-4 reset.
        // Example: a target at TAP 4 receiving TAP 3 gets hours 36/24/36, empty files true,
        // include tax false and separate air/land false, overwriting the flag copied just above.
        history.setExchangeFormatRelease(getExchangeFormatRelease());
      }        catch (ValidationException ex) {}
      try {
        history.setExchangeRateType(getExchangeRateType());
      } catch (ValidationException ex) {}
      try {
        history.setIncludeChargeFlag(isIncludeChargeFlag());
      } catch (ValidationException ex) {}
      try {
        history.setIncludeTaxFlag(isIncludeTaxFlag());
      } catch (ValidationException ex) {}
      try {
        history.setPeggedExchangeRateDate(getPeggedExchangeRateDate());
      } catch (ValidationException ex) {}
      try {
        history.setResourceTypeForSubscriberIdentification(
            getResourceTypeForSubscriberIdentification());
      } catch (ValidationException ex) {}
      try {
        history.setResourceForSubscriberIdentification(
            getResourceForSubscriberIdentification());
      } catch (ValidationException ex) {}
      try {
        history.setReturnFormatRelease(getReturnFormatRelease());
      }        catch (ValidationException ex) {}
      try {
        history.setRoamingAgreementGroup(getRoamingAgreementGroup());
      } catch (ValidationException ex) {}
      try {
        history.setRoamingPartnerFlag(isRoamingPartnerFlag());
      } catch (ValidationException ex) {}
      try {
        history.setRuleParams(getRuleParams());
      } catch (ValidationException ex) {}
      try {
        history.setSeparateAirLandFlag(isSeparateAirLandFlag());
      } catch (ValidationException ex) {}
      try {
        history.setTapRecordTypes(getTapRecordTypes());
      } catch (ValidationException ex) {}
      try {
        history.setTapValidationRule(getTapValidationRule());
      } catch (ValidationException ex) {}
      try {
        history.setJurisdictionOriginTypeInd(getJurisdictionOriginTypeInd());
      }catch (ValidationException ex) {}
      try {
        history.setTaxCalculationType(getTaxCalculationType());
      }catch (ValidationException ex) {}
      try {
        history.setTaxValidation(isTaxValidation());
      }catch (ValidationException ex) {}
      try {
        history.setDlySurAmount(getDlySurAmount());
      }catch (ValidationException ex) {}
      try {
        history.setDlySurType(getDlySurType());
      }catch (ValidationException ex) {}
      try {
        history.setDlySurServCatCode(getDlySurServCatCode());
      }catch (ValidationException ex) {}
      try {
        history.setDlySurServCode(getDlySurServCode());
      }catch (ValidationException ex) {}
      try {
        history.setDlySurServType(getDlySurServType());
      }catch (ValidationException ex) {}
    }
  }

  /**
   * Wrapper for the class method which can be called without an actual instance.
   * @throws ComponentException On ComponentException.
   */
  public void validateTAPFields() throws ComponentException {
    // The contract type decides which subsections checkTAPFields inspects, and the four flags are
    // read from this history's current state.
    ContractType cType = getContract().getContractType();

    checkTAPFields(getExchangeFormatRelease(),
                   isEmptyFilesFlag(),
                   isIncludeTaxFlag(),
                   isSeparateAirLandFlag(),
                   isTaxValidation(),
                   cType);
  } // end of validateTAPFields

  /**
   * Checks the flag constraints of TRAC exchange format releases below version 4
   * for the subsections used by the contract type.
   * @param pExchangeFormatRelease pExchangeFormatRelease or null.
   * @param pIsEmptyFilesFlag must be true.
   * @param pIsIncludeTaxFlag must be false.
   * @param pIsSeparateAirLandFlag must be false.
   * @param pIsTaxValidationFlag must be false.
   * @param pContractType contract type defining the used subsections.
   * @throws ComponentException on invalid config.
   */
   public static void checkTAPFields(DataExchangeFormatRelease pExchangeFormatRelease,
                                     boolean pIsEmptyFilesFlag,
                                     boolean pIsIncludeTaxFlag,
                                     boolean pIsSeparateAirLandFlag,
                                     boolean pIsTaxValidationFlag,
                                     ContractType pContractType)
      throws ComponentException {

   // With no release, no constraint applies and the method returns without error.
   if (pExchangeFormatRelease != null) {

     DataExchangeFormatVersion exchgVers = pExchangeFormatRelease.getDataExchangeFormatVersion();
     long tapVers = exchgVers.getVersionCode();

     // Only TRAC releases below version 4 are checked. Example: TRAC 3 with general handling used
     // and the empty files flag false throws EmptyFilesFlag.WrongValue. The checks run in order,
     // so only the first violation is reported.
     if (exchgVers.getType().equals("TRAC") && tapVers < 4) {
       if (pContractType.isSectionSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.GENERAL_HANDLING)) {
         if (!pIsEmptyFilesFlag) {
           throw new ValidationException("CMS.Contract.DataExchangeSection.EmptyFilesFlag.WrongValue");
         }
       }
       if (pContractType.isSectionSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.GENERAL_HANDLING)) {
         if (pIsIncludeTaxFlag) {
           throw new ValidationException("CMS.Contract.DataExchangeSection.IncludeTaxFlag.WrongValue");
         }
       }
       if (pContractType.isSectionSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAP)) {
         if (pIsSeparateAirLandFlag) {
           throw new ValidationException("CMS.Contract.DataExchangeSection.SeparateAirLandFlag.WrongValue");
         }
       }
         // The tax validation flag is checked only when the contract type uses tax handling.
         if (pContractType.isSectionSubsectionUsed(DataExchangeSectionHistory.NAME, DataExchangeSectionHistory.TAX_HANDLING)) {
           if (pIsTaxValidationFlag) {
             throw new ValidationException("CMS.Contract.DataExchangeSection.TaxValidationFlag.WrongValue");
           }
         }
    }
    }
  } // end of checkTAPFields

  public void validateSubsections() throws ComponentException, ValidationException {
    ContractType contractType = getContract().getContractType();
    List<ContractSectionType> contractSectionTypeList = contractType.getContractSectionTypes();
    Iterator<ContractSectionType> contractSectionTypeIter = contractSectionTypeList.iterator();
    ContractSectionType contractSectionType = null;
    // The loop does not stop at a match, so if several section types carry this name, the last one
    // is used.
    while (contractSectionTypeIter.hasNext()) {
      ContractSectionType lCurrentSection = contractSectionTypeIter.next();
      if (lCurrentSection.getName().equals(DataExchangeSectionHistory.NAME)) {
        contractSectionType = lCurrentSection;
      }
    }

    String lShortName = contractType.getShortName();

    // A contract type without this section fails with a ComponentException that carries its short
    // name, before any subsection is examined.
    if (contractSectionType == null) {
      throw new ComponentException("CMS.Contract.DataExchangeSection.NotConfiguredForContractType",
                                   new Object[] {lShortName});
    }

    List<ContractSubsectionType> contractSubsectionTypeList = contractSectionType.
        getContractSubsectionTypes(contractType);
    Iterator<ContractSubsectionType> contractSubsectionTypeIter = contractSubsectionTypeList.iterator();
    ContractSubsectionType contractSubsectionType = null;
    // Each subsection type in use for this contract type is examined in turn, with its own checks
    // chosen by name.
    while (contractSubsectionTypeIter.hasNext()) {
      contractSubsectionType = contractSubsectionTypeIter.next();
      String lName = contractSubsectionType.getName();
      if (lName.equals(DataExchangeSectionHistory.DATA_EXCHANGE_FORMAT)) {
        // For the four roaming partner short names, a missing release throws here. Because of
        // this, the next check can call getExchangeFormatRelease() for NORPITAP and NORPOTAP
        // without meeting null.
        if ((lShortName.equals("NORPITAP") ||
             lShortName.equals("NORPOTAP") ||
             lShortName.equals("NORPICIBER") ||
             lShortName.equals("NORPOCIBER")) &&
            getExchangeFormatRelease() == null) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.ExchangeFormatRelease.Missing",
              new Object[] {getContract().getPublicKey()});
        }

        // Example: NORPITAP with a TRAC 4 release and no return release throws
        // ReturnFormatRelease.Missing. TRAC 3, or any TAP release, passes.
        if ((lShortName.equals("NORPITAP") ||
              lShortName.equals("NORPOTAP")) &&
              getExchangeFormatRelease().getDataExchangeFormatVersion().getType().equals("TRAC") &&
              getExchangeFormatRelease().getDataExchangeFormatVersion().getVersionCode() >= 4 &&
              getReturnFormatRelease() == null) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.ReturnFormatRelease.Missing",
              new Object[] {getContract().getPublicKey()});
        }

        // For content provider types using the contracted composite product subsection, the
        // exchange release must exist and be TRAC or ASCII.
        if (contractType.isContentProviderType()) {
          if (contractType.isSectionSubsectionUsed("Product Section","Contracted composite product") &&
            (getExchangeFormatRelease() == null ||
             (!getExchangeFormatRelease().getDataExchangeFormatVersion().getType().equals("TRAC") &&
             !getExchangeFormatRelease().getDataExchangeFormatVersion().getType().equals(
              "ASCII")))) {
            throw new ValidationException(
              "CMS.Contract.DataExchangeSection.WrongExchangeFormatsForCP",
              new Object[] {getContract().getPublicKey()});
          }
          // A TRAC exchange needs a return release of type RAP, and an ASCII exchange must have no
          // return release. Example: ASCII with a RAP return release throws
          // WrongExchangeFormatsForCP.
          if (getExchangeFormatRelease() != null) {
            if (getExchangeFormatRelease().getDataExchangeFormatVersion().getType().equals("TRAC") &&
                (getReturnFormatRelease() == null ||
                !getReturnFormatRelease().getDataExchangeFormatVersion().getType().
                                equals("RAP"))) {
              throw new ValidationException(
                  "CMS.Contract.DataExchangeSection.WrongExchangeFormatsForCP",
                  new Object[] {getContract().getPublicKey()});
            }
            if (getExchangeFormatRelease().getDataExchangeFormatVersion().getType().equals(
                "ASCII") &&
                getReturnFormatRelease() != null) {
              throw new ValidationException(
                  "CMS.Contract.DataExchangeSection.WrongExchangeFormatsForCP",
                  new Object[] {getContract().getPublicKey()});
            }
          }
        }

      } //lname = DATA_EXCHANGE_FORMAT
      else if (lName.equals(DataExchangeSectionHistory.GENERAL_HANDLING)) {
        // General handling has no required attributes here, and the same holds for TAP In and
        // CIBER In below.
        continue;
      } else if (lName.equals(DataExchangeSectionHistory.SERVICE_PROVIDER_EXCHANGE)) {
        // The identification type and resource must be set together. Example: a type set with a
        // null resource throws ResourceForSubscriberIdentification.Missing, and a resource with
        // the type still at Character.MAX_VALUE throws
        // ResourceTypeForSubscriberIdentification.Missing.
        if (getResourceTypeForSubscriberIdentification() != Character.MAX_VALUE &&
            getResourceForSubscriberIdentification() == null) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.ResourceForSubscriberIdentification.Missing",
              new Object[] {getContract().getPublicKey()});
        }
        if (getResourceForSubscriberIdentification() != null &&
            getResourceTypeForSubscriberIdentification() == Character.MAX_VALUE) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.ResourceTypeForSubscriberIdentification.Missing",
              new Object[] {getContract().getPublicKey()});
        }
      } else if (lName.equals(DataExchangeSectionHistory.TAP)) {
        // NOCP contracts exchanging ASCII skip the TAP checks
        if (lShortName.equals("NOCP") &&
            getExchangeFormatVersion().getType().equals("ASCII")) {
          continue;
        }

        // The required TAP values are checked in a fixed order: currency file, rate type, then the
        // three hour fields. The first one missing is the one reported.
        if (getCurrencyExchangeFile() == null) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.CurrencyExchangeFile.Missing",
              new Object[] {getContract().getPublicKey()});
        }

        if (getExchangeRateType() == null) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.ExchangeRateType.Missing",
              new Object[] {getContract().getPublicKey()});
        }

        if (getFileReceiveHours() == Integer.MIN_VALUE) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.FileReceiveHours.Missing",
              new Object[] {getContract().getPublicKey()});
        }

        if (getFileReturnHours() == Integer.MIN_VALUE) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.FileReturnHours.Missing",
              new Object[] {getContract().getPublicKey()});
        }

        if (getFileResubmitHours() == Integer.MIN_VALUE) {
          throw new ValidationException(
              "CMS.Contract.DataExchangeSection.FileResubmitHours.Missing",
              new Object[] {getContract().getPublicKey()});
        }
      } else if (lName.equals(DataExchangeSectionHistory.TAP_IN)) {
        continue;
      } else if (lName.equals(DataExchangeSectionHistory.CIBER_IN)) {
        continue;
      } else if (contractSectionType.isSubsectionUsed(contractType, DataExchangeSectionHistory.DAILY_SURCHARGE)) {
        // The amount counts as missing only while it holds the -Double.MAX_VALUE sentinel, and
        // each following string counts as missing when it is empty.
        if (getDlySurAmount() == -Double.MAX_VALUE) {
          throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing",
                                        new Object[] {DataExchangeSectionHistory.NAME,
                                        DataExchangeSectionHistory.DAILY_SURCHARGE,
                                        "Daily surcharge amount",
                                        getContract().getPublicKey()});
        }
        if(getDlySurType().equals("")) {
          throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing",
                                        new Object[] {DataExchangeSectionHistory.NAME,
                                        DataExchangeSectionHistory.DAILY_SURCHARGE,
                                        "Daily surcharge type",
                                        getContract().getPublicKey()});
        }
        if(getDlySurServCatCode().equals("")) {
          throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing",
                                        new Object[] {DataExchangeSectionHistory.NAME,
                                        DataExchangeSectionHistory.DAILY_SURCHARGE,
                                        "Daily surcharge service category code",
                                        getContract().getPublicKey()});
        }
        if(getDlySurServCode().equals("")) {
          throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing",
                                        new Object[] {DataExchangeSectionHistory.NAME,
                                        DataExchangeSectionHistory.DAILY_SURCHARGE,
                                        "Daily surcharge service code",
                                        getContract().getPublicKey()});
        }
        if(getDlySurServType().equals("")) {
          throw new ValidationException("CMS.Contract.Section.Subsection.Attribute.Missing",
                                        new Object[] {DataExchangeSectionHistory.NAME,
                                        DataExchangeSectionHistory.DAILY_SURCHARGE,
                                        "Daily surcharge service type",
                                        getContract().getPublicKey()});
        }
      }
    }

  } //validateSubsections

  public String getJurisdictionOriginTypeInd() {
    return _jurisdictionOriginTypeInd;
  }

 public void setJurisdictionOriginTypeInd(String pJurisdictionOriginTypeInd)
     throws ValidationException, ComponentException {
    // The jurisdiction indicator, tax calculation type, tax validation flag and default content
    // tax rate are all checked against tax handling.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.TAX_HANDLING);
   _jurisdictionOriginTypeInd = pJurisdictionOriginTypeInd;
 }

 public String getTaxCalculationType() {
   return _taxCalculationType;
 }

 public void setTaxCalculationType(String pTaxCalculationType)
     throws ValidationException, ComponentException {
  checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                      DataExchangeSectionHistory.TAX_HANDLING);
  _taxCalculationType = pTaxCalculationType;
 }

 public boolean isTaxValidation() {
   return _taxValidationFlag;
 }

 public void setTaxValidation(boolean pTaxValidation)
     throws ValidationException, ComponentException {
  checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                      DataExchangeSectionHistory.TAX_HANDLING);
  _taxValidationFlag = pTaxValidation;
 }

  public double getDlySurAmount() {
    return _dlySurAmount;
 }

 public void setDlySurAmount(double pDlySurAmount)
     throws ValidationException, ComponentException {
    // All five daily surcharge attributes are checked against the Daily surcharge subsection that
    // validateSubsections later inspects.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.DAILY_SURCHARGE);
    _dlySurAmount = pDlySurAmount;
  }

  public String getDlySurType() {
    return _dlySurType;
  }

 public void setDlySurType(String pDlySurType)
     throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.DAILY_SURCHARGE);
    _dlySurType = pDlySurType;
  }

  public String getDlySurServCatCode() {
    return _dlySurServCatCode;
  }

 public void setDlySurServCatCode(String pDlySurServCatCode)
     throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.DAILY_SURCHARGE);
    _dlySurServCatCode = pDlySurServCatCode;
  }

  public String getDlySurServCode() {
    return _dlySurServCode;
  }

 public void setDlySurServCode(String pDlySurServCode)
     throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.DAILY_SURCHARGE);
    _dlySurServCode = pDlySurServCode;
  }

  public String getDlySurServType() {
    return _dlySurServType;
  }

 public void setDlySurServType(String pDlySurServType)
     throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.DAILY_SURCHARGE);
    _dlySurServType = pDlySurServType;
  }

  public double getDefaultContentTaxRate() {
    return _defaultContentTaxRate;
  }
  public void setDefaultContentTaxRate(double pDefaultContentTaxRate)
  throws ValidationException, ComponentException {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME,
                        DataExchangeSectionHistory.TAX_HANDLING);
    _defaultContentTaxRate = pDefaultContentTaxRate;
  }

  public ContractSection getContractSection()
      throws ComponentException {
    // The section is reached through the contract's composite contract section rather than through
    // getDataExchangeSectionI as in getSection.
    return getContract().
        getCompositeContractSection().
        getDataExchangeSection();
  } // end of getContractSection

  public boolean isOnlineChange() {
    // Any stored char other than Character.MAX_VALUE reads as true, though setOnlineChange only
    // ever stores 'X' or the sentinel.
    return _onlineChange != Character.MAX_VALUE;
  }
  public void setOnlineChange(boolean onlineChange) {
    _onlineChange = (onlineChange) ? 'X' : Character.MAX_VALUE;
  }

  public void setExternalCarrierCode(long extCarrierCode) {
    // The external carrier code and the icnet id both depend on the Network Ext Services
    // subsection.
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, NETWORK_EXT_SERVICES);
    _externalCarrierCode = extCarrierCode;
  }

  public long getExternalCarrierCode() {
    return _externalCarrierCode;
  }

  public void setIcnetId(String id) {
    checkSubsectionUsed(DataExchangeSectionHistory.NAME, NETWORK_EXT_SERVICES);
    _icnetId = id;
  }

  public String getIcnetId() {
    return _icnetId;
  }

  public boolean isIncludeUndiscChargeFlag() {
    return _includeUndiscChargeFlag ;
  }

  public boolean isUndiscChargeValidationFlag() {
    return _undiscChargeValidationFlag;
  }

  public boolean isLacValidationFlag() {
    return _lacValidationFlag;
  }

  // These three flag setters store the value without any subsection check.
  public void setIncludeUndiscChargeFlag(boolean pIncludeUndiscChargeFlag) {
    _includeUndiscChargeFlag = pIncludeUndiscChargeFlag;
  }

  public void setUndiscChargeValidationFlag(boolean pUndiscChargeValidationFlag) {
    _undiscChargeValidationFlag = pUndiscChargeValidationFlag;
  }

  public void setLacValidationFlag(boolean pLacValidationFlag) {
    _lacValidationFlag = pLacValidationFlag;
  }

  public ComplexCondition getComplexCondition() {
    return (ComplexCondition) FWValueHolder.getValue(_complexCondition);
  }

  // The complex condition is stored through FWValueHolder without a subsection check.
  public void setComplexCondition(ComplexCondition pComplexCondition) {
    FWValueHolder.setValue(_complexCondition, pComplexCondition, this);
  }

}
