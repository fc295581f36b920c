package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.FUAccountHistI;
import com.welroro.Contract.bscs_core.external.FUAccountI;
import com.welroro.Contract.bscs_core.persistence.PFUAccount;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitElementI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Used to store information about usage of free units.
 * Holds and administers a list of FreeUnitAccountHistory
 * elements belonging to a FreeUnitAccount.
 * <br>
 * Contains information about the FreeUnitPackage to which the FUAccount
 * belongs (FUPackage, Version, FUPElement, FUPElementVersion), the
 * validity of the FUAccount (Activation Date), and meta data
 * which is needed for FUP processing.
 *
 */
public class FUAccount
    extends AbstractDomainObject
implements FUAccountI {

  /**
   * Holds the account's key fields, package and element references, activation date and record
   * version. History entries are created through createFUAccountHistObjects.
   */
  public static final String WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/FUAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  protected long _coID = Long.MIN_VALUE;  // PK - FK
  protected long _accountKey = Long.MIN_VALUE; // PK
  protected long _fuPackID = Long.MIN_VALUE;  // = FreeUnitPackageId
  protected long _version = Integer.MIN_VALUE;  // FreeUnitElementDefinition.Version.Code
  protected long _fupSeq = Integer.MIN_VALUE;  // MMBKOD
  protected long _fupVersion = Integer.MIN_VALUE; // MMBCVE
  protected String _expImpFlag = "";              // MMBAOZ
  protected Timestamp _activationDate =  NullConversion.TIMESTAMP_NULL_VALUE;  //MMBHOF
  /**
   * Taken unchanged from initialize; it starts at 0.
   */
  protected int _maxAccountHistId = 0;
  protected BigDecimal _recVersion = INIT_REC_VERSION; // RECVERSION

  // Value Holders
  protected ValueHolderInterface _freeUnitElementDefinition = 
        new ValueHolder();
  protected ValueHolderInterface _freeUnitPackageTemplate = 
        new ValueHolder();

  // application methods of a free unit package
  public final static String APP_METHOD_BILLING = "B";
  public final static String APP_METHOD_RATING = "R";
  public final static String APP_METHOD_MONITORING = "M";

  // values for describing the balance type of a FreeUnitAccountHistory
  protected final static String BALANCE_TYPE_FINAL = "F";
  protected final static String BALANCE_TYPE_INTERIM = "I";


  /**
   * Creates a new FUAccountHist entry belonging to this account.
   */
  private FUAccountHist createFUAccountHistObject()
    throws ComponentException {
    FUAccountHist cNewHistEntry = (FUAccountHist)AbstractFactory.createObject(FUAccountHist.class);
    cNewHistEntry.setFUAccount(this);
    return cNewHistEntry;
  }


  /**
   * Create the appropriated FUAccountHistory-objects depending on
   * the application-method of the FreeUnitPackage.
   * The parameter pEffectiveDate defines the date, 
   * since when the item is valid.
   */
  protected void createFUAccountHistObjects(int pEffectiveDate, 
                                            double pFUAmount, 
                                            long pFupElementVersion,
                                            FreeUnitPackageI pFreeUnitPackage, 
                                            FreeUnitElementI pFreeUnitElement)
      throws ComponentException {
        
    // The template must already be set on this account. initialize sets it just before calling
    // this method.
    FreeUnitPackageTemplateI fupt = getFreeUnitPackageTemplateI();
    String applicationMethod = fupt.getApplicationMethodI();
    if (APP_METHOD_BILLING.equals(applicationMethod)) {
        // create a final history-entry
        FUAccountHist fuAccountHist = createFUAccountHistObject();
        fuAccountHist.setForXFUA(pEffectiveDate, _coID, BALANCE_TYPE_FINAL, pFreeUnitElement, 
                pFupElementVersion, pFreeUnitPackage, pFUAmount);
    }

    if (APP_METHOD_RATING.equals(applicationMethod) ||
        APP_METHOD_MONITORING.equals(applicationMethod)) {
        // create both a final and an interim history-entry
        FUAccountHist fuAccountHist = createFUAccountHistObject();
        fuAccountHist.setForXFUA(pEffectiveDate, _coID, BALANCE_TYPE_FINAL, pFreeUnitElement,
                pFupElementVersion, pFreeUnitPackage, pFUAmount);
        fuAccountHist = createFUAccountHistObject();
        fuAccountHist.setForXFUA(pEffectiveDate, _coID, BALANCE_TYPE_INTERIM, pFreeUnitElement, 
                pFupElementVersion, pFreeUnitPackage, pFUAmount);
    }
  }


  public static RelationalDescriptor descriptor() throws ComponentException{
    return lookupDescriptor(PFUAccount.class);
  }


  /**
   * Returns a Vector of all FUAccountHistElements.
   * Allows selection of specific balance-type.
   * @param pBalanceType, values: (BALANCE_TYPE_INTERIM, BALANCE_TYPE_FINAL).
   * @return Vector of FUAccountHistI, may be empty.
   */
  @Override
  public Vector<FUAccountHistI> getAllHistoryI(String pBalanceType)
      throws ComponentException, ValidationException
  {
    // History entries are matched by contract id and account key. Only BALANCE_TYPE_INTERIM or
    // BALANCE_TYPE_FINAL narrows the result; null or any other value returns entries of every
    // balance type.
    ExpressionBuilder eb = new ExpressionBuilder();
    Expression expression = eb.get("_coID").equal(_coID).
         and(eb.get("_accountKey").equal(_accountKey));
    if (pBalanceType != null) {
        if (BALANCE_TYPE_INTERIM.equals(pBalanceType)) {
            expression = expression.and(eb.get("_balanceType").equal(BALANCE_TYPE_INTERIM));
        }
        else if (BALANCE_TYPE_FINAL.equals(pBalanceType)) {
            expression = expression.and(eb.get("_balanceType").equal(BALANCE_TYPE_FINAL));
        }
    }
    return (Vector<FUAccountHistI>) AbstractFactory.readQueryObjects(FUAccountHist.class, expression, true);
  }
  
  @Override
  public FreeUnitElementDefinitionI getFreeUnitElementDefinitionI()
    throws ComponentException {
    return (FreeUnitElementDefinitionI) FWValueHolder.getValue(_freeUnitElementDefinition);
  }


  @Override
  public FreeUnitPackageTemplateI getFreeUnitPackageTemplateI()
            throws ComponentException {
    return (FreeUnitPackageTemplateI) FWValueHolder.getValue(_freeUnitPackageTemplate);
  }


  @Override
  public long getFUPElementI() {
    // Returns the free unit element id that initialize stored.
    return _fupSeq;
  }


  @Override
  public long getFUPElementVersionI() {
    // This is the element definition version, not the package version returned by getFUPVersionI.
    return _version;
  }


  @Override
  public long getFUPVersionI() {
    return _fupVersion;
  }


  /**
   * Initializes the account from the given contract and free unit package
   * and creates the history entries valid since pEffectiveDateTime.
   */
  public void initialize(ContractI pContract, 
                         FreeUnitElementI pFreeUnitElement, 
                         long pFUElementDefinitionVersion, 
                         FreeUnitPackageI pFreeUnitPackage, 
                         String pExpImpFlag, 
                         int pMaxAccountHistID, 
                         long pEffectiveDateTime, 
                         double pFUAmount)
    throws ComponentException {

    // Every field is set from the arguments before any history entry is created.
    _coID = pContract.getIDI();
    _fupSeq = pFreeUnitElement.getIDI();
    _fupVersion = pFreeUnitPackage.getVersionCodeI();
    _fuPackID = pFreeUnitPackage.getIDI();
    _version = pFUElementDefinitionVersion;
    _expImpFlag = pExpImpFlag;
    _maxAccountHistId = pMaxAccountHistID;
    // The activation date keeps the full time, while the history entries receive only the date
    // part of the same instant.
    _activationDate = CAASTimeConverter.toTimestamp(pEffectiveDateTime);
    int pEffectiveDate = CAASDateConverter.toCAASDate(pEffectiveDateTime);
    // This must come before createFUAccountHistObjects, which reads the application method from
    // this template.
    _freeUnitPackageTemplate.setValue(pFreeUnitPackage.getFreeUnitPackageTemplateI());
    createFUAccountHistObjects(pEffectiveDate, pFUAmount, 
                pFUElementDefinitionVersion, pFreeUnitPackage, 
                pFreeUnitElement);

  }


  @Override
  public void postBuild() throws ComponentException {
    super.postBuild();
    // Build the IDs for identifying the domain-object
    if (this.isNew()) {
        FWPrimaryKeyFactory cPrimKeyFact = FWPrimaryKeyFactory.instance();
        this._accountKey = cPrimKeyFact.getNewPKeyValue("MAX_ACCOUNT_KEY");
    }
  }


  @Override
  public int getActivationDateI() {
    // Only the date part of the activation timestamp is returned; the time of day is dropped.
    return CAASDateConverter.toCAASDate(_activationDate);
  }


  public long getAccountKey() {
    return _accountKey;
  }
}
