package com.welroro.APAuthentication.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.AddressAuthenticatorI;
import com.welroro.APAuthentication.bscs_core.external.InputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoIHolder;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ReportQueryResult;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * An <code>AddressAuthenticator</code> is capable to validate an (input) address and to provide 
 * (output) street and street number information.
 * <p> 
 * Using a <code>AddressAuthenticator</code>, an input address is compared, if it is included 
 * in a list of valid street names. If that is the case, the corresponding register with 
 * street (including street number range per street sector) and (ZIP code) is 
 * returned as output parameter.  
 * </p>
 * 
 */
public class AddressAuthenticator extends AbstractDomainObject implements
    AddressAuthenticatorI, TransientObject {

    public static final String WHAT_ID
        = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/AddressAuthenticator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Attribute order fixes the result columns. searchForCityCriteria reads index 0 as zip and
     * index 1 as city, so swapping the entries swaps the output fields.
     */
    private static final String[] CITY_ZIP_QUERY = {"_zip", "_city"};

    private static final int VALID = 1;

    private static final int INVALID = 2;

    /**
     * Returned by validateCity when the matched city row has _streetLookUp "X". This means the
     * street must be checked as well.
     */
    private static final int VALIDATE_STREET = 3;

    // the given/search for country is not the home country 
    private static final int NOT_HOME_COUNTRY = 4;

    /**
     * 
     * Validate the input address and construct the OUT info (OutputAddressInfoIHolder) 
     * from the data used as input.
     * 
     */
    @Override
    public void authenticateI(InputAddressInfoI pInputInfo,
                              OutputAddressInfoIHolder pOutputInfoHolder)
        throws ComponentException, ValidationException {
        // Runs first so that city, zip and street are known to be set before the lookups. The zip
        // is also used for the sort criteria below.
        checkInput(pInputInfo);
        // A city/zip pair without the street lookup flag is accepted as it is. The street is only
        // compared when validateCity asks for it.
        int result = validateCity(pInputInfo);
        if (result == VALIDATE_STREET) {
            result = validateStreet(pInputInfo);
        }
        if (result != VALID) {
            throw new ValidationException("CMS.RC6860");
        }
        OutputAddressInfoI outInfo = createOutputInfo();
        outInfo.streetNo = pInputInfo.streetNo;
        outInfo.street = pInputInfo.street;
        outInfo.zip = pInputInfo.zip;
        outInfo.state = pInputInfo.state;
        // Left-pads the zip with zeros to 40 characters. For zip "12345" the insert index is 35,
        // giving 35 zeros, the zip and 5 zeros (45 chars), and setLength(40) cuts the trailing 5.
        // A zip longer than 40 characters makes the index negative and throws
        // StringIndexOutOfBoundsException.
        StringBuffer newSortCriteriaPad = new StringBuffer("0000000000000000000000000000000000000000");
        newSortCriteriaPad.insert(newSortCriteriaPad.length() - pInputInfo.zip.length(), pInputInfo.zip);
        //now only use first 40 digits
        newSortCriteriaPad.setLength(40);
        outInfo.sortCriteria = newSortCriteriaPad.toString();
        outInfo.city = pInputInfo.city;
        outInfo.countryCode = pInputInfo.countryCode;
        outInfo.lastValidationTimestamp = ServerTime.getCurrentTimeAsLong();
        pOutputInfoHolder.value = outInfo;
    }

    private void checkInput(InputAddressInfoI address)
        throws ComponentException, ValidationException {
        if (!NullConversion.isNull(address.city) && !NullConversion.isNull(address.zip)
            && !NullConversion.isNull(address.street)) {
            return;
        }
        throw new ValidationException("APAuthentication.Attribute.IsNull",
                                      new Object[] {"address city or zip or street"});
    }

    /**
     * Every string field starts empty and the timestamp starts at Long.MIN_VALUE. Callers
     * overwrite only the fields they fill, so the others reach the caller as empty strings.
     */
    private OutputAddressInfoI createOutputInfo() {
        return new OutputAddressInfoI("", "", "", "", "", "", "", "", "", "", "", "",
                                      Long.MIN_VALUE);
    }

    /*
     * Helper Method for searchForCityCriteria() or searchForStreetCriteria(). 
     */
    private String prepareCriteria(String criteria) {
        // Turns input into a LIKE pattern. Null becomes "%", which matches everything, and '*'
        // becomes '%', so "Ber*" gives "Ber%". Input without '*' must match the whole value,
        // though '%' or '_' in it still act as LIKE wildcards.
        String lPattern;
        if (NullConversion.isNull(criteria)) {
            lPattern = "%";
        }
        else {
            if (-1 == criteria.indexOf('*')) {
                lPattern = criteria;
            }
            else {
                lPattern = criteria.replace('*', '%');
            }
        }
        return lPattern;
    }

    /*
     * 
     * Search for street criteria using new tables 
     * 
     */
    public int searchForNewCriteria(InputAddressInfoI pInputInfo,
                                    List<OutputAddressInfoI> pOutputInfoSeq)
        throws ComponentException {
        // Each optional filter is appended only for a non-empty field. Its value goes into
        // lArguments in the same order as addArgument, because the arguments are bound by
        // position. City, zip and street must be non-null, since length() is called on each.
        ServiceContext lContext = ServiceContext.getCurrent();
        DataReadQuery lReadQuery = new DataReadQuery();
        StringBuilder sqlString = new StringBuilder("SELECT Z.ZIP_CODE, C.CITY_NAME, "
                + "S.STREET_NAME, D.DISTRICT_NAME, E.LOWER_NUMBER_NUM, E.UPPER_NUMBER_NUM "
                + "FROM ADR_CITY C, ADR_STREET S, ADR_ZIP Z, ADR_DISTRICT D, ADR_STREET_SEC E ");
        sqlString.append(" WHERE ");

        ArrayList<String> lArguments = new ArrayList<String>(3);
        lContext.getLocale();
        if (pInputInfo.city.length() > 0) {
            sqlString.append("UPPER(C.CITY_NAME) LIKE UPPER(#CITY) AND ");
            // Wrapped in '%' on both sides, so "Main" also matches "Mainstreet". This is a
            // substring test, not equality.
            lArguments.add('%' + pInputInfo.city + '%');
            lReadQuery.addArgument("CITY");
        }
        // Every conditional clause ends in "AND " because the WHERE clause is closed by the fixed
        // join condition appended last.
        sqlString.append("C.CITY_ID = S.CITY_ID AND ");
        if (pInputInfo.zip.length() > 0) {
            sqlString.append("UPPER(Z.ZIP_CODE) LIKE UPPER(#ZIP) AND ");
            lArguments.add('%' + pInputInfo.zip + '%');
            lReadQuery.addArgument("ZIP");
        }
        // Oracle outer join: a zip without street sector rows still yields rows, with null lower
        // and upper numbers. Those numbers are left as empty strings below.
        sqlString.append("Z.ZIP_CODE = E.ZIP_CODE (+) AND ");
        if (pInputInfo.street.length() > 0) {
            sqlString.append("UPPER(S.STREET_NAME) LIKE UPPER(#STREET) AND ");
            lArguments.add('%' + pInputInfo.street + '%');
            lReadQuery.addArgument("STREET");
        }
        sqlString.append("S.STREET_ZIP_REL = 1 AND S.DISTRICT_ID=D.DISTRICT_ID");

        lReadQuery.setSQLString(sqlString.toString());
        Vector<DatabaseRecord> v = (Vector<DatabaseRecord>)TransactionContext.getCurrent()
                                                                            .getSessionForQuery()
                                                                            .executeQuery(lReadQuery,
                                                                                          lArguments);

        long timestamp = System.currentTimeMillis();
        DatabaseRecord entry;
        for (Iterator<DatabaseRecord> lIter = v.iterator(); lIter.hasNext();) {
            entry = lIter.next();
            OutputAddressInfoI outInfo = createOutputInfo();
            outInfo.zip = (String)entry.get("Z.ZIP_CODE");
            outInfo.city = (String)entry.get("C.CITY_NAME");
            outInfo.street = (String)entry.get("S.STREET_NAME");
            outInfo.district = (String)entry.get("D.DISTRICT_NAME");
            Number lNumber;
            lNumber = (Number)entry.get("E.LOWER_NUMBER_NUM");
            if (lNumber != null) {
                outInfo.lowerStrNum = lNumber.toString();
            }
            lNumber = (Number)entry.get("E.UPPER_NUMBER_NUM");
            if (lNumber != null) {
                outInfo.upperStrNum = lNumber.toString();
            }
            outInfo.lastValidationTimestamp = timestamp;
            pOutputInfoSeq.add(outInfo);
        }

        // Returns the size of the whole list, which also counts entries it held before this call.
        return pOutputInfoSeq.size();
    }

    /**
     * 
     * A <i>search</i> is performed on the given input address to provide the respective
     * output address. 
     * 
     * <p>Possibly, the search returns a set of output addresses. Based on the
     * size of the output set the actual result of the search is determined:</p>
     * 
     *  <p>
     * <ul>
     * <li> no match - the return value is zero or less </li> 
     * <li> perfect match - the return value equals 1 </li> 
     * <li> multiple matches - the return value is greater than 1 </li> 
     * </ul> 
     * </p> 
     * 
     * <p>
     * <b>Note:</b> If a country is given, it must match the home country, otherwise -1 is returned. 
     * If city, zip, street and streetno are all empty, -1 is returned as well.
     * </p>
     * 
     * 
     * @param pInputInfo  holds the search criteria (must be unquoted) 
     * @param pOutputInfoSeq  holds the respective matching output addresses as a result of the search 
     * @return the actual <i>return</i> value calculated from the size of the output sequence.
     * @throws ComponentException  in case of an unpredictable internal error occurred 
     * @throws ValidationException  in case of a valid internal error occurred 
     * 
     * @see com.welroro.APAuthentication.bscs_core.external.AddressAuthenticatorI#searchI(
     *                          com.welroro.APAuthentication.bscs_core.external.InputAddressInfoI,
     *                          java.util.List)
     */
    @Override
    public int searchI(InputAddressInfoI pInputInfo, List<OutputAddressInfoI> pOutputInfoSeq)
        throws ComponentException, ValidationException {
        int size = 0;
        // A country other than the home country ends the search with -1 before any query. A null
        // country code and the home country both continue.
        int result = validateCountry(pInputInfo);
        if (result == NOT_HOME_COUNTRY) {
            return -1;
        }
        // The country result is overwritten here. validateCity returns only VALID, VALIDATE_STREET
        // or INVALID, and each has a branch below.
        result = validateCity(pInputInfo);
        if (result == VALIDATE_STREET) {
            // Fallback order: the street register first, then the ADR_ tables. Only if both find
            // nothing is a single entry built from the input city and zip.
            size = searchForStreetCriteria(pInputInfo, pOutputInfoSeq);
            if (size == 0) {
                size = searchForNewCriteria(pInputInfo, pOutputInfoSeq);
                if (size == 0) {
                    // The city/zip pair exists exactly. With no street or street number asked for,
                    // it counts as one match even without street rows.
                    if (NullConversion.isNull(pInputInfo.street)
                        && NullConversion.isNull(pInputInfo.streetNo)) {
                        size = 1;
                        long timestamp = System.currentTimeMillis();
                        OutputAddressInfoI outInfo = createOutputInfo();
                        outInfo.zip = pInputInfo.zip;
                        outInfo.city = pInputInfo.city;
                        outInfo.street = "";
                        outInfo.district = "";
                        outInfo.lowerStrNum = "";
                        outInfo.upperStrNum = "";
                        outInfo.lastValidationTimestamp = timestamp;
                        pOutputInfoSeq.add(outInfo);
                    }
                }
            }
        }
        else if (result == VALID) {
            // The exact city/zip pair exists and needs no street check, so the input is returned
            // as the single match with empty street fields.
            size = 1;
            long timestamp = System.currentTimeMillis();
            OutputAddressInfoI outInfo = createOutputInfo();
            outInfo.zip = pInputInfo.zip;
            outInfo.city = pInputInfo.city;
            outInfo.street = "";
            outInfo.district = "";
            outInfo.lowerStrNum = "";
            outInfo.upperStrNum = "";
            outInfo.lastValidationTimestamp = timestamp;
            pOutputInfoSeq.add(outInfo);
        }
        else if (result == INVALID) {
            // No exact city/zip pair, so a pattern search follows. Without street data only the
            // city register is searched. Otherwise the street register is searched, where the
            // street number is not a criterion.
            if (NullConversion.isNull(pInputInfo.street)
                && NullConversion.isNull(pInputInfo.streetNo)) {
                if (NullConversion.isNull(pInputInfo.city)
                    && NullConversion.isNull(pInputInfo.zip)) {
                    // city and zip are both empty
                    size = -1;
                }
                else {
                    size = searchForCityCriteria(pInputInfo, pOutputInfoSeq);
                }
            }
            else {
                size = searchForStreetCriteria(pInputInfo, pOutputInfoSeq);
            }
        }
        return size;
    }

    /**
     * 
     * Search for additional criteria (zipcode or city) in typically single street registers. 
     * 
     * <p>
     * 
     * The zip code is defined by zip code and city name (as used for a postal address).  
     * 
     * </p>
     * 
     * @param pInputInfo determining the criteria for the search 
     * @param pOutputInfoSeq  holding the search result 
     * @return  the size of the output info sequence is returned 
     * @throws ComponentException  in case of an unpredictable error occurred 
     */
    public int searchForCityCriteria(InputAddressInfoI pInputInfo,
                                     List<OutputAddressInfoI> pOutputInfoSeq)
        throws ComponentException {
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expr1 = builder.get("_city").toUpperCase()
                                  .like(builder.value(prepareCriteria(pInputInfo.city)).toUpperCase());
        Expression expr2 = builder.get("_zip").toUpperCase()
                                  .like(builder.value(prepareCriteria(pInputInfo.zip)).toUpperCase());
        Vector<ReportQueryResult> list = AbstractFactory.readQueryAttributes(City.class.getName(),
                                                                             expr1.and(expr2),
                                                                             CITY_ZIP_QUERY);
        // Counts only the rows of this query, unlike searchForNewCriteria, which returns the size
        // of the whole list.
        int lSize = list.size();
        if (lSize > 0) {
            long lCurrentTimeMillis = System.currentTimeMillis();
            for (int j = 0; j < lSize; j++) {
                ReportQueryResult lRow = list.get(j);
                OutputAddressInfoI outInfo = createOutputInfo();
                outInfo.zip = (String)lRow.getByIndex(0);
                outInfo.city = (String)lRow.getByIndex(1);
                outInfo.street = "";
                outInfo.district = "";
                outInfo.lowerStrNum = "";
                outInfo.upperStrNum = "";
                outInfo.lastValidationTimestamp = lCurrentTimeMillis;
                pOutputInfoSeq.add(outInfo);
            }
        }
        return lSize;
    }

    /**
     * 
     * Search for additional criteria street, zip, city in streets including street number range. 
     * 
     * <p>
     * 
     * The zip code is defined by zip code and city name (as used for a postal address).  
     * 
     * </p>
     * 
     * @param pInputInfo determining the criteria for the search 
     * @param pOutputInfoSeq  holding the search result 
     * @return  the size of the output info sequence is returned 
     * @throws ComponentException  in case of an unpredictable error occurred 
     */
    public int searchForStreetCriteria(InputAddressInfoI pInputInfo,
                                       List<OutputAddressInfoI> pOutputInfoSeq)
        throws ComponentException {
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expr1 = builder.get("_city").toUpperCase()
                                  .like(builder.value(prepareCriteria(pInputInfo.city)).toUpperCase());
        Expression expr2 = builder.get("_zip").toUpperCase()
                                  .like(builder.value(prepareCriteria(pInputInfo.zip)).toUpperCase());
        Expression expr3 = builder.get("_street").toUpperCase()
                                  .like(builder.value(prepareCriteria(pInputInfo.street)).toUpperCase());
        // Attribute order must match the getByIndex indexes 0 to 5 read in the loop below.
        Vector<ReportQueryResult> list = AbstractFactory.readQueryAttributes(Street.class.getName(),
                                                                             expr1.and(expr2).and(expr3),
                                                                             new String[] {
                                                                                 "_zip", "_city",
                                                                                 "_street",
                                                                                 "_district",
                                                                                 "_lowerNumber",
                                                                                 "_upperNumber"});
        int lSize = list.size();
        if (lSize > 0) {
            long lCurrentTimeMillis = System.currentTimeMillis();
            for (int j = 0; j < lSize; j++) {
                ReportQueryResult lRow = list.get(j);
                OutputAddressInfoI outInfo = createOutputInfo();
                outInfo.zip = (String)lRow.getByIndex(0);
                outInfo.city = (String)lRow.getByIndex(1);
                outInfo.street = (String)lRow.getByIndex(2);
                outInfo.district = (String)lRow.getByIndex(3);
                Number lNumber;
                lNumber = (Number)lRow.getByIndex(4);
                // An int that NullConversion treats as null is reported as an empty string, as
                // Street.getLowerNumberI does.
                if (NullConversion.isNull(lNumber.intValue())) {
                    outInfo.lowerStrNum = "";
                }
                else {
                    outInfo.lowerStrNum = lNumber.toString();
                }
                lNumber = (Number)lRow.getByIndex(5);
                if (NullConversion.isNull(lNumber.intValue())) {
                    outInfo.upperStrNum = "";
                }
                else {
                    outInfo.upperStrNum = lNumber.toString();
                }
                outInfo.lastValidationTimestamp = lCurrentTimeMillis;
                pOutputInfoSeq.add(outInfo);
            }
        }
        return lSize;
    }

    /**
     * 
     * Validate the city in terms of the combination of city/zip is existing.  
     * 
     * <p>
     * 
     * The zip code is defined by zip code and city name (as used for a postal address).  
     * 
     * </p>
     * 
     * @param pInputInfo  determining the criteria for the search 
     * @return  VALID / VALIDATE_STREET / INVALID is returned as the result of the validation
     * 
     * @throws ComponentException in case of an unpredictable error occurred 
     * @throws ValidationException in case of a valid error occurred
     */
    private int validateCity(InputAddressInfoI pInputInfo)
        throws ComponentException, ValidationException {
        ExpressionBuilder builder = new ExpressionBuilder();
        // Exact, case-insensitive equality without wildcards, unlike the search methods, which use
        // LIKE patterns.
        Expression expr1 = builder.get("_city").equalsIgnoreCase(pInputInfo.city);
        Expression expr2 = builder.get("_zip").equalsIgnoreCase(pInputInfo.zip);
        Vector<ReportQueryResult> list = AbstractFactory.readQueryAttributes(City.class.getName(),
                                                                             expr1.and(expr2),
                                                                             new String[] {"_streetLookUp"});
        // If several rows match, only the first decides whether the street must be validated.
        if (!list.isEmpty()) {
            ReportQueryResult entry = list.get(0);
            if ("X".equals(entry.getByIndex(0))) {
                return VALIDATE_STREET;
            }
            else {
                return VALID;
            }
        }
        return INVALID;
    }

    /**
     * 
     * Validate the street for a given combination of city/zip.  
     * 
     * <p>
     * 
     * The zip code is defined by zip code and city name (as used for a postal address).  
     * 
     * </p>
     * 
     * @param pInputInfo  determining the criteria for the search 
     * @return VALID / INVALID is returned as the result of the validation
     * 
     * @throws ComponentException in case of an unpredictable error occurred 
     * @throws ValidationException in case of a valid error occurred
     */
    private int validateStreet(InputAddressInfoI pInputInfo)
        throws ComponentException, ValidationException {
        ExpressionBuilder builder = new ExpressionBuilder();
        // The street number is not checked. Only city, zip and street name must equal a street
        // row, ignoring case.
        Expression expr1 = builder.get("_city").equalsIgnoreCase(pInputInfo.city);
        Expression expr2 = builder.get("_zip").equalsIgnoreCase(pInputInfo.zip);
        Expression expr3 = builder.get("_street").equalsIgnoreCase(pInputInfo.street);
        Vector<ReportQueryResult> list = AbstractFactory.readQueryAttributes(Street.class.getName(),
                                                                             expr1.and(expr2).and(expr3),
                                                                             new String[] {"_street"});
        if (!list.isEmpty()) {
            return VALID;
        }
        return INVALID;
    }

    /**
     * 
     * Use the default country as reference to evaluate, wether the home country given as 
     * input info matches the configured default country. 
     * 
     * @param pInputInfo determining the criteria for the search  
     * @return VALID / INVALID / NOT_HOME_COUNTRY is returned as the result of the validation
     * 
     * @throws ComponentException in case of an unpredictable error occurred 
     * @throws ValidationException in case of a valid error occurred
     */

    private int validateCountry(InputAddressInfoI pInputInfo)
        throws ComponentException, ValidationException {
        CountryI lDefault = Country.getDefault();
        // A matching home country wins. Otherwise a null country code gives INVALID and any other
        // code gives NOT_HOME_COUNTRY. Without a default country every non-null code gives
        // NOT_HOME_COUNTRY.
        if (lDefault != null && lDefault.getCountryCodeI().equals(pInputInfo.countryCode)) {
            return VALID;
        }
        if (NullConversion.isNull(pInputInfo.countryCode)) {
            return INVALID;
        }
        else {
            return NOT_HOME_COUNTRY;
        }
    }
}
