/*
 * Allocates reference numbers by running an anonymous PL/SQL block over JDBC that calls a database
 * procedure. The financial and document methods fix the target table and column, then delegate to
 * allocateReferenceNumber. That method builds the block text, binds eight inputs and two outputs,
 * executes the block and returns the first allocated number. A non-zero error code from the
 * procedure becomes a ComponentException whose argument comes from getErrorDescription. Any other
 * failure is logged and wrapped under the same error code.
 */
package com.welroro.cms.commondomain.dao.impl;

import com.ericsson.bscs.docgen.common.DocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DelegatingCallableStatement;
import com.welroro.cms.commondomain.dao.DocumentDao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.stereotype.Component;

@Component
public class DocumentDaoImpl extends JdbcDaoSupport implements DocumentDao {

    private static Logger _logger = Logger.getLogger("DatabaseLog");

    /**
     * Passed as the count to allocate, so each call asks the procedure for exactly one number.
     */
    private static int DEFAULT_NUMBER_TO_BE_ALLOCATED = 1;
    private static int RETURNED_CODE_OK = 0;
    private static String ERROR_CODE_ALLOCATE_REFERENCE_NUMBER_FAILED = "CMS.CommonDomain.AllocateReferenceNumberFailed";
    private static String ERROR_INVALID_DATE = "Invalid date";
    private static String ERROR_NO_REFERENCE_NUMBER_VERSION = "No reference number version is found";
    private static String ERROR_NO_REFERENCE_NUMBER_PERIOD = "No reference number period is found";
    private static String ERROR_PERIOD_NOT_ACTIVE = "The period is not active";
    private static String ERROR_NO_REFERENCE_RANGE = "No reference range is found";
    private static String ERROR_REFERENCE_NUMBER_TOO_LONG = "The reference number is too long";
    private static String ERROR_REFERENCE_NUMBER_TOO_SHORT = "The reference number is too short";
    private static String ERROR_REFERENCE_NUMBER_OVERFLOW = "The value of reference number is  overflow";
    private static String ERROR_INVALID_NETWORK_GROUP = "Invalid netwok group";
    private static String ERROR_INVALID_SEPARATOR = "Invalid or not found separator";
    private static String ERROR_INVALID_PERIOD = "Invalid or not found period";
    private static String ERROR_INVALID_REFERENCE_DATE = "Invalid or not found reference date";

    /**
     * Targets ORDERHDR_ALL.OHREFNUM and passes an empty virtual date; the caller's network group
     * is passed through unchanged.
     */
    public String allocateFinancialReferenceNumber(String pStatus, int pTypeId, int pBusinessUnitId, String pNetworkGroup) {
        // Generate invoice reference number
        return allocateReferenceNumber("ORDERHDR_ALL", "OHREFNUM", pStatus, pTypeId, pBusinessUnitId, "", pNetworkGroup);
    }

    public String allocateDocumentReferenceNumber(DocumentType pDocumentType, int pBusinessUnitId) {
        // Deposit requests are sent with type id 8; every other document type is sent with 0.
        int typeId = pDocumentType == DocumentType.DEPOSIT_REQUEST? 8 : 0;
        // A null document type fails here with a NullPointerException at getValue, before any
        // database work and outside the try block.
        return allocateReferenceNumber("DR_DOCUMENTS", "DR_ASS_DOC_NUMBER_EXTERNAL_ID", pDocumentType.getValue(), typeId, pBusinessUnitId, "", "");
    }

    /**
     * The eight arguments are bound in order to the first eight placeholders of the block built by
     * getPLSQLForAllocateReferenceNumber, so that order must match the block's declarations.
     */
    public String allocateReferenceNumber(String pTableName, String pColumnName, String pStatus, int pTypeId, int pBusinessUnitId, String pVirtualDate, String pNetworkGroup) {

        String storedProcedureName = getPLSQLForAllocateReferenceNumber();
        int returnedCode = Integer.MIN_VALUE; // the error code returned from Oracle DB procedure
        // Try-with-resources closes both the statement and the connection on success and on every
        // exception path.
        try (Connection connection = getConnection();
                CallableStatement call = connection.prepareCall(storedProcedureName);) {
            //Setting input parameters
            call.setString(1, pTableName);
            call.setString(2, pColumnName);
            call.setString(3, pStatus);
            call.setInt(4, pTypeId);
            call.setInt(5, DEFAULT_NUMBER_TO_BE_ALLOCATED);
            call.setInt(6, pBusinessUnitId);
            call.setString(7, pVirtualDate);
            call.setString(8, pNetworkGroup);
    
            // Output parameters: error code and reference number array
            call.registerOutParameter(9, Types.INTEGER);
            // Position 10 is the last placeholder in the block; it receives the copied string
            // array.
            call.registerOutParameter(10, OracleTypes.ARRAY, "TARGYS_TASSTRINGARRAY");
            // Array mapping
            ArrayDescriptor arrayDescriptor;
            arrayDescriptor = ArrayDescriptor.createDescriptor("TARGYS_TASSTRINGARRAY", connection);
            ARRAY outputArray = new ARRAY(arrayDescriptor, connection, new String[0]);
            // The cast assumes the statement is a DelegatingCallableStatement wrapping an Oracle
            // statement. Any other type raises ClassCastException, which the general catch below
            // wraps.
            OracleCallableStatement oracleCallableStatement = (OracleCallableStatement) ((DelegatingCallableStatement) call).getDelegate();
            // The empty array is bound on the underlying Oracle statement at the same index that
            // was registered as the array output.
            oracleCallableStatement.setARRAY(10, outputArray);

            // Executing the statement
            call.execute();

            // Retrieving the result
            returnedCode = call.getInt(9);
            // For example, a returned code of 5 produces an exception whose argument is "No
            // reference range is found".
            if (returnedCode != RETURNED_CODE_OK) {
                throw new ComponentException(ERROR_CODE_ALLOCATE_REFERENCE_NUMBER_FAILED, new Object[] {getErrorDescription(returnedCode)});
            }
            // Only the first element is returned, which matches the count of one requested at
            // position 5.
            String[] results = (String[]) oracleCallableStatement.getARRAY(10).getArray();
            return results[0];            
        } catch (ComponentException e) {
            // ComponentException is thrown without a throws clause, so it is unchecked. Rethrowing
            // it here stops the Exception clause below from wrapping it a second time.
            throw e;
        } catch (Exception e) {
            // SQL errors land here, including the ORA-20001 raised by the block's handler, and are
            // wrapped with their message as the argument.
            _logger.warning("Error getting reference number: " + e.getMessage());
            throw new ComponentException(ERROR_CODE_ALLOCATE_REFERENCE_NUMBER_FAILED, new Object[] {e.getMessage()});
        }

    }

    /**
     * Declares locals that take the eight input placeholders in order, calls
     * ReferenceNumber.AllocRefnums, and copies its package-typed result element by element into a
     * targys_tasStringArray. That is the type registered on the Java side. The last two
     * placeholders then receive the error code and the array. An input longer than its declared
     * size, such as a six-character network group against varchar2(5), makes the block fail.
     */
    private String getPLSQLForAllocateReferenceNumber() {
        String storedProcedure = "ReferenceNumber" + "." + "AllocRefnums";
        String referenceArrayType = "ReferenceNumber" + "." + "RefstrArrayType";
        String plsqlSatement = "DECLARE\n"
                + "piosBaseTable varchar2(30):=?;\n"
                + "piosBaseColumn varchar2(30):=?;\n"
                + "piosVoucherStatus varchar2(10):=?;\n"
                + "pionVoucherType INTEGER:=?;\n"
                + "pionCountToAllocate INTEGER:=?;\n"
                + "pionBusinessUnitId INTEGER:=?;\n"
                + "piosVirtualDate varchar2(10):=?;\n"
                + "piosNetworkGroup varchar2(5):=?;\n"
                + "poonErrCode INTEGER;\n"
                + "loasRefNumbers " + referenceArrayType + ";\n" 
                + "poasRefNumbers targys_tasStringArray;\n" 
                + "loCounter NUMBER := 1;\n" 
                + "BEGIN\n" 
                + storedProcedure + "(piosBaseTable,piosBaseColumn,piosVoucherStatus,pionVoucherType,pionCountToAllocate,pionBusinessUnitId, piosVirtualDate, piosNetworkGroup, poonErrCode, loasRefNumbers);\n"
                + "poasRefNumbers:=targys_tasStringArray();\n" 
                + "poasRefNumbers.extend(loasRefNumbers.count);\n"
                + "for loCounter in 1..loasRefNumbers.count loop\n" 
                + "    poasRefNumbers(loCounter):=loasRefNumbers(loCounter);\n"
                + "    DBMS_OUTPUT.put_line(loCounter|| ' value ' ||  poasRefNumbers(loCounter));\n" 
                + "end loop;\n"
                + "?:=poonErrCode;\n" 
                + "?:=poasRefNumbers;\n" 
                + "EXCEPTION\n" 
                + "  WHEN OTHERS THEN\n"
                + "        RAISE_APPLICATION_ERROR(-20001,'Procedure " + storedProcedure + " failed. Error: ' || SQLERRM);\n"
                + "END;";
        return plsqlSatement;
    }

    /**
     * Maps procedure codes 1 to 12 to fixed messages. Any other code, including negative ones,
     * yields an empty string, so the exception carries an empty argument.
     */
    private String getErrorDescription(int pErrorCode) {
        switch (pErrorCode) {
        case 1:
            return ERROR_INVALID_DATE;
        case 2:
            return ERROR_NO_REFERENCE_NUMBER_VERSION;
        case 3:
            return ERROR_NO_REFERENCE_NUMBER_PERIOD;
        case 4:
            return ERROR_PERIOD_NOT_ACTIVE;
        case 5:
            return ERROR_NO_REFERENCE_RANGE;
        case 6:
            return ERROR_REFERENCE_NUMBER_TOO_LONG;
        case 7:
            return ERROR_REFERENCE_NUMBER_TOO_SHORT;
        case 8:
            return ERROR_REFERENCE_NUMBER_OVERFLOW;
        case 9:
            return ERROR_INVALID_NETWORK_GROUP;
        case 10:
            return ERROR_INVALID_SEPARATOR;
        case 11:
            return ERROR_INVALID_PERIOD;
        case 12:
            return ERROR_INVALID_REFERENCE_DATE;
        default:
            return "";
        }
    }

}
