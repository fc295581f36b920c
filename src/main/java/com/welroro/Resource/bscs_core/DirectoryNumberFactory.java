package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.NumberStructureI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DelegatingCallableStatement;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import oracle.jdbc.OracleCallableStatement;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.sessions.server.ClientSession;

/**
 * Factory providing validation and lookup helpers for directory numbers.
 */
public abstract class DirectoryNumberFactory extends ResourceFactory implements
		Singleton {

	/**
	 * The "What" ID. This is a constant static field that contains the name of
	 * the file for the current version.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DirectoryNumberFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Message code thrown by validateDNBlocksRange when the extension range overlaps an existing
	 * range. Its arguments are the lower and upper extension.
	 */
	protected static final String RC_EXTENSION_NOT_VALID = "RC4018";

	/**
	 * Validates if a given local prefix is valid in the associated directory
	 * number
	 * 
	 * @param pNumberStruct
	 *            The associated number structure of the specified local prefix
	 *            to be used for the check.
	 * @param pLocalPrefix
	 *            The local prefix to be validated
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	protected void validateLocalPrefix(
			NumberStructureI pNumberStruct, String pLocalPrefix) throws ComponentException, ValidationException {

		long prefixMinimumLength = 0;
		long prefixMaximumLength = 0;

		boolean isAnyLocalPrefixDefined = false;
		boolean localPrefixPassed = false;

		ResourceStructureI resourceStruct = (ResourceStructureI) pNumberStruct;
		Vector<ResourceStructurePartI> parts = resourceStruct.getPartsI();
		// Go through the parts of the structure
		Iterator<ResourceStructurePartI> iter = parts.iterator();
		while (iter.hasNext()) {
			ResourceStructurePartI part = iter.next();

			// Minimum and maximum lengths of all local prefix parts add up. Parts of 1..3 and 2..2
			// digits give an allowed prefix length of 3..5.
			if(part.isLocalDirectoryNumberPrefixI()){
				prefixMinimumLength += part.getMinimumLengthI();
				prefixMaximumLength += part.getMaximumLengthI();
			}

			// check if any local prefix is defined
			if (part.isLocalDirectoryNumberPrefixI()) {
				isAnyLocalPrefixDefined = true;
			}
		} // while

		// check if the local prefix has a matching length
		if (prefixMaximumLength > 0 && pLocalPrefix != null
				&& (pLocalPrefix.length() < prefixMinimumLength || pLocalPrefix
				.length() > prefixMaximumLength)) {
			throw new ValidationException(
					"CMS.Resource.InvalidLocalPrefixLength",
					new Object[] {
							Integer.valueOf(pLocalPrefix.length()),pLocalPrefix,Long.valueOf(prefixMinimumLength),Long.valueOf(prefixMaximumLength)});
		}// if

		// An empty prefix counts as not passed, so it is accepted even when the structure defines
		// no local prefix.
		if (pLocalPrefix != null && pLocalPrefix.length() > 0) {
			localPrefixPassed = true;
		}
		// check if a local prefix is allowed at all if it is passed
		if (localPrefixPassed && !isAnyLocalPrefixDefined) {
			throw new ValidationException(
					"CMS.Resource.DirectoryNumberFactory.LocalPrefixNotAllowed");
		} // if

	}// validateLocalPrefix


	/**
	 * This method is to ensure NDC, LOG. HLR combination is correct.
	 * 
	 * @param pDirectoryNumber
	 * @param pNdc
	 * @param pLogicalHLR
	 * @param pNetworkId
	 * @param pResRegulationId
	 * @param pResStructureId
	 * @param pTechnologyId
	 * @throws ValidationException
	 */
	protected void validateNdcLogHlr(final String pDirectoryNumber, final String pNdc, final String pLogicalHLR, final long pNetworkId,
			final long pResRegulationId, final long pResStructureId, final long pTechnologyId)
	throws ComponentException, ValidationException {
		// Only out parameter 9 decides the result. The value 1 passes, -1 to -5 map to specific
		// messages, and any other value maps to a general failure.
		int isValid = 1;

		// Read the resource structure of the number
		final ResourceStructureI resourceStructure = (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class, new Serializable[] { pResStructureId });

		// Maybe we need only some part of the number
		int startIndex = 0;

		// CC defined?
		if (null != resourceStructure.getPartI("CC")) {
			String countryCode =  getCountryCode(pNetworkId, pResRegulationId);
			// Only the length of the country code is used, and its digits are not compared. For
			// code "49" and number "4917012345", "17012345" is passed to the procedure.
			startIndex = countryCode.length();
			// A number shorter than the country code cannot be cut, so it is rejected before
			// substring would throw.
			if (startIndex > pDirectoryNumber.length()) {
				throw new ValidationException(
						"CMS.Resource.ResourceTooShort",
						new Object[] {
								Integer.valueOf(pDirectoryNumber.length()),
								pDirectoryNumber, Long.valueOf(startIndex),"" });
			}
		}// if

		final String tempDN = pDirectoryNumber.substring(startIndex);

		final String lStatement = "{call VALIDATE_NDC_LHLR.NDC_LHLR_DIRNUM_VALIDATION (?, ?, ?, ?, ?, ?, ?, ?, ?)}";
		Connection connection = null;
		CallableStatement call = null;

		try
		{
			connection = AbstractFactory.getJDBCConnection();
			call = connection.prepareCall(lStatement);
			call.setString(1, tempDN);
			call.setString(2, pNdc);
			call.setString(3, pLogicalHLR);
			call.setLong(4, pNetworkId);
			call.setLong(5, pResRegulationId);
			call.setLong(6, pResStructureId);
			call.setLong(7, pTechnologyId);
			call.registerOutParameter(8, Types.INTEGER);
			call.registerOutParameter(9, Types.INTEGER);

			call.execute();
			isValid = call.getInt(9);
		}
		catch (SQLException e)
		{
			_log.log(Level.WARNING,
					"Error executing callable statement " + lStatement
					+ "\nMessage: " + e.getMessage(), e);

			throw new ComponentException("CMS.CommonDomain.InternalError", e,
					new Object[] { "SQL Error calling stored procedure " + lStatement });
		}
		finally
		{
			if (call != null)
			{
				try
				{
					call.close();
				}
				catch (SQLException e)
				{
					_log.log(Level.WARNING, "Error closing callable statement "
							+ lStatement + "\nMessage: " + e.getMessage(), e);
				}
			}

			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException e)
				{
					// Nothing to be handled here
				}
			}
		}

		if (isValid != 1) {
			if (isValid == -1) {
				throw new ValidationException(
						"Resource.DirectoryNumberFactory.NdcLogHlrDoNotFit");
			} else if (isValid == -2) {
				throw new ValidationException(
						"Resource.DirectoryNumberFactory.NoNdcInNumber");
			} else if (isValid == -3) {
				throw new ValidationException(
						"Resource.DirectoryNumberFactory.NoLogHlrInNumber");
			} else if (isValid == -4) {
				throw new ValidationException(
						"Resource.DirectoryNumberFactory.NoNdcLogHlrInNumber");
			} else if (isValid == -5) {
				throw new ValidationException(
						"Resource.DirectoryNumberFactory.InvalidSubPartLength");
			} else {
				throw new ValidationException(
						"Resource.DirectoryNumberFactory.NdcLogHlrValidationFailed");
			}
		}// if

	}// validateNdcLogHlr


	/**
	 * This method is used to get the country code for a specified network in
	 * order to check number length.
	 * 
	 * @param pNetworkId
	 *            The id of the network to be read it is not check against
	 *            null!
	 * @param pResRegulationId
	 *            The id of the resource regulation associated with the network.
	 *            This is not checked against null either!
	 * @return The country code associated with the network.
	 */
	private String getCountryCode(final long pNetworkId,
			final long pResRegulationId) {
		final NetworkI networkI;
		final ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
		final ResourceRegulationI resourceRegulationI;

		Expression expressionI = expressionBuilderI.get("_id").equal(
				pResRegulationId);
		final AbstractDomainObject ado = AbstractFactory.readQueryObject(
				ResourceRegulation.class, expressionI);
		resourceRegulationI = (ResourceRegulationI) ado;

		expressionI = expressionBuilderI.get("_id").equal(pNetworkId);
		networkI = (NetworkI) AbstractFactory.readQueryObject(Network.class,
				expressionI);
		// Only a missing network is reported here. The regulation read above is passed on to
		// getCountryCodeI as it was found.
		if (networkI == null) {
			throw new ValidationException(
					"CMS.Resource.MissingResourceForCreation", new Object[] {
							"Network", "Directory number" });
		}
		return networkI.getCountryCodeI(resourceRegulationI);
	}// getCountryCode

	/**
	 * This method is in order to validate the suffix part of a resource name.
	 * It checks on the length of the passed suffix
	 * 
	 * @param pNumberStructI
	 *            The associated number structure of the specified suffix to be
	 *            used for the check.
	 * @param pSuffix
	 *            The suffix to be validated
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	protected void validateSuffix(final NumberStructureI pNumberStructI,
			final String pSuffix) throws ComponentException, ValidationException {

		long suffixMinimumLength = 0;
		long suffixMaximumLength = 0;

		final ResourceStructureI resourceStructI = (ResourceStructureI) pNumberStructI;

		final Vector<ResourceStructurePartI> partListI = resourceStructI
		.getPartsI();

		final Iterator<ResourceStructurePartI> iteratorI = partListI.iterator();
		while (iteratorI.hasNext()) {
			ResourceStructurePartI partI = iteratorI.next();
			// Every part that is not a local prefix belongs to the suffix. Optional parts widen
			// only the maximum, so a mandatory 3..4 part plus an optional 2..2 part allows 3..6
			// digits.
			if (!partI.isLocalDirectoryNumberPrefixI()) {
				if (partI.isMandatoryI()) {
					suffixMinimumLength = suffixMinimumLength
					+ partI.getMinimumLengthI();
				}
				suffixMaximumLength = suffixMaximumLength
				+ partI.getMaximumLengthI();
			}
		}// while

		// Check if the length of the suffix in the number matches the database
		// setting
		if ((pSuffix.length() >= suffixMinimumLength)
				&& (pSuffix.length() <= suffixMaximumLength)) {
			return;
		} else {
			throw new ValidationException(
					"Resource.DirectoryNumberFactory.InvalidSuffixLength");
		}
	}


	/**
	 * This method is used for checking if the DirectoryNumber is overlapping
	 * with an existing Range
	 * 
	 * @param pPhoneNumber
	 * @param lLower_Extension
	 * @param lUpper_Extension
	 * @param lResRegulationId
	 * @throws ValidationException
	 */
	protected void validateDNBlocksRange(String pPhoneNumber, String lLower_Extension, String lUpper_Extension, long lResRegulationId)
	throws ValidationException {
		CallableStatement call = null;
		Connection connection = null;

		String lSQLStatement = "{call RESOURCELIB.CheckWithExtwholerange (?, ?, ?, ?, ?, ?)}";
		try
		{
			connection = AbstractFactory.getJDBCConnection();
			call = connection.prepareCall(lSQLStatement);

			call.setString(1, pPhoneNumber);
			call.setString(2, lLower_Extension);
			call.setString(3, lUpper_Extension);
			call.setLong(4, lResRegulationId);
			call.registerOutParameter(5, Types.INTEGER);
			call.registerOutParameter(6, Types.INTEGER);

			call.execute();

			int lOverlapp = call.getInt(5);
			int lError = call.getInt(6);

			// Only an overlap reported together with a nonzero error code is rejected. Either
			// value alone lets the range pass.
			if (lError != 0 && lOverlapp != 0) {
				// This ValidationException is not an SQLException, so it passes the catch below,
				// and the finally block still closes the statement and connection.
				throw new ValidationException(RC_EXTENSION_NOT_VALID,
						new Object[] { lLower_Extension, lUpper_Extension });
			}

			call.close();
			call = null;
		}
		catch (SQLException e)
		{
			_log.log(Level.WARNING, "Error executing callable statement "
					+ lSQLStatement + "\nMessage: " + e.getMessage(), e);

			// SQL failures become a ComponentException carrying the vendor error code and SQL
			// state.
			throw new ComponentException(
					"FUNC_FRMWK_SRV.id0401",
					e,
					new Object[] {
							"Error occurred while calling stored procedure RESOURCELIB.CheckWithExtwholerange",
							Integer.valueOf(e.getErrorCode()),
							e.getSQLState(), e });
		}
		finally
		{
			if (call != null)
			{
				try
				{
					call.close();
				}
				catch (SQLException e)
				{
					_log.log(Level.WARNING, "Error closing callable statement "
							+ lSQLStatement + "\nMessage: " + e.getMessage(), e);
				}
			}

			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException e)
				{
					// Nothing to be handled here
				}
			}
		}// try
	}// validateDNBlocksRange

	/**
	 * This method is in order to validate the Directory number. It checks for
	 * any Directory Number whether available or not.
	 * 
	 * @param pPhoneNumber
	 * @param pTechnologyId
	 * @param pResourceRegulationId
	 * @param pVpnId
	 * @param pLower_Extension
	 * @param pUpper_Extension
	 * @param pResourceStructureId
	 * @param pDnIDs
	 * @param pDnBlockIDs
	 * @param pCoIDs
	 * @throws ValidationException
	 */
	protected boolean validateDirectoryNumber(
			final String pPhoneNumber,
			long pTechnologyId, long pResourceRegulationId, long pVpnId,
			String pLower_Extension, String pUpper_Extension,
			long pResourceStructureId,
			long[] pDnIDs,
			long[] pDnBlockIDs,
			long[] pCoIDs) throws ValidationException {

		boolean isValid = true;
		boolean committed = false;

		CallableStatement call = null;
		Connection connection = null;

		final String lSQLStatement = "{call RESOURCELIB.ValidateExternalDN (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

		final ClientSession session = TransactionContext.getCurrent().
		getDatabaseSession().getClientSession();
		session.beginTransaction();

		try
		{
			// The connection comes from the current client session, so the procedure runs inside
			// the transaction begun above.
			connection = session.getAccessor().getConnection();
			call = connection.prepareCall(lSQLStatement);

			call.setLong(1, pTechnologyId);
			call.setLong(2, pResourceRegulationId);
			// A VPN id that NullConversion treats as null is sent as SQL NULL rather than as its
			// numeric value.
			if (NullConversion.isNull(pVpnId)) {
				call.setNull(3, Types.INTEGER);
			}
			else {
				call.setLong(3, pVpnId);
			}
			call.setString(4, pPhoneNumber);
			call.setString(5, pLower_Extension);
			call.setString(6, pUpper_Extension);
			// Parameter 7 is always sent as NULL by this method.
			call.setNull(7, Types.INTEGER);
			call.setLong(8, pResourceStructureId);
			call.registerOutParameter(9, Types.NUMERIC);

			// All three output index tables are sized by pDnIDs.length, so pDnBlockIDs and pCoIDs
			// must be at least as long as pDnIDs. Of a larger result count only that many results
			// are copied.
			int size = pDnIDs.length;
			// registerIndexTableOutParameter exists only on the Oracle driver statement, so the
			// prepared call must be a DelegatingCallableStatement wrapping an
			// OracleCallableStatement, or this cast throws ClassCastException.
			OracleCallableStatement oracleCallableStatement = (OracleCallableStatement)((DelegatingCallableStatement) call).getDelegate();

			oracleCallableStatement.registerIndexTableOutParameter(
					10,
					size,
					Types.NUMERIC,1);
			oracleCallableStatement.registerIndexTableOutParameter(
					11,
					size,
					Types.VARCHAR,100);
			oracleCallableStatement.registerIndexTableOutParameter(
					12,
					size,
					Types.NUMERIC,1);
			oracleCallableStatement.registerIndexTableOutParameter(
					13,
					size,
					Types.VARCHAR,20);
			oracleCallableStatement.registerIndexTableOutParameter(
					14,
					size,
					Types.VARCHAR,20);
			oracleCallableStatement.registerIndexTableOutParameter(
					15,
					size,
					Types.NUMERIC,1);

			call.execute();
			Number lNumber = (Number) call.getObject(9);
			// A null count from the procedure is reported as a badly formatted number, not as an
			// SQL error.
			if (NullConversion.isNull(lNumber)) {
				throw new ValidationException(
						"CMS.Resource.ResourceStructurePart.NotFormattedCorrectly",
						new Object[] { pPhoneNumber });
			}
			int resultCount = lNumber.intValue();
			// A positive count means the number is already taken. The method then returns false
			// and copies the clashing ids into the caller's arrays, and a null entry leaves the
			// caller's slot unchanged.
			if (resultCount > 0) {
				Number[] outputDnIdArray;
				Number[] outputDnBlockIdArray;
				Number[] outputCoIdArray;
				isValid = false;
				outputDnIdArray = (Number[]) oracleCallableStatement
				.getPlsqlIndexTable(10);
				outputDnBlockIdArray = (Number[]) oracleCallableStatement
				.getPlsqlIndexTable(12);
				outputCoIdArray = (Number[]) oracleCallableStatement
				.getPlsqlIndexTable(15);
				for (int i = 0; i < resultCount && i < size; i++)
				{
					if (null != outputDnIdArray[i]) {
						pDnIDs[i] = outputDnIdArray[i].longValue();
					}
					if (null != outputDnBlockIdArray[i]) {
						pDnBlockIDs[i] = outputDnBlockIdArray[i].longValue();
					}
					if (null != outputCoIdArray[i]) {
						pCoIDs[i] = outputCoIdArray[i].longValue();
					}

				}
			}
			// The finally block rolls back whenever the commit below was not reached or did not
			// complete.
			call.close();
			call = null;
			session.commitTransaction();
			committed = true;
		}
		catch (SQLException e)
		{
			_log.log(Level.WARNING, "Error executing callable statement "
					+ lSQLStatement + "\nMessage: " + e.getMessage(), e);

			throw new ComponentException("CMS.CommonDomain.InternalError", e,
					new Object[] { "SQL Error calling stored procedure "
							+ lSQLStatement });
		}
		finally
		{

			if (call != null)
			{
				try
				{
					call.close();
				}
				catch (SQLException e)
				{
					_log.log(Level.WARNING, "Error closing callable statement "
							+ lSQLStatement + "\nMessage: " + e.getMessage(), e);
				}
			}

			if (!committed)
			{
				session.rollbackTransaction();
			}

			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException e)
				{
					// Nothing to be handled here
				}
			}
		}// try
		return isValid;
	}// validateDirectoryNumber

	/**
	 * Reads the DirectoryNumber with the given parameters.
	 * 
	 * @param resRegulationId
	 *            The resource regulation to check with.
	 * @param sDirNum
	 *            The directory number to check against.
	 * @param vpnId
	 *            The VPN_ID to read the number with.
	 * @return The list of matching directory numbers
	 */
	protected Vector<DirectoryNumber> getDirectoryNumber(long resRegulationId, String sDirNum, long vpnId) {

		Expression exprI;
		ExpressionBuilder lBuilder = new ExpressionBuilder();
		exprI = lBuilder.get("_number").equal(sDirNum);
		// DIRNUM_NPCODE and VPN_ID are matched as raw table columns, while _number goes through
		// the mapped attribute.
		exprI = exprI.and(lBuilder.getField("DIRNUM_NPCODE")
				.equal(resRegulationId));
		// Without a VPN id the VPN is not filtered, so numbers from every VPN with this number and
		// regulation are returned.
		if (!NullConversion.isNull(vpnId)) {
			exprI = exprI.and(lBuilder.getField("VPN_ID")
					.equal(vpnId));
		}
		Vector<DirectoryNumber> foundResourcesListI = (Vector<DirectoryNumber>)
		AbstractFactory.readQueryObjects(getResourceJavaClass(), exprI);
		return foundResourcesListI;
	}// getDirectoryNumber
}
