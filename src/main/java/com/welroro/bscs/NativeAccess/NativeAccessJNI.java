/*
 * Declares the native access operations as JNI native methods of a NativeAccessType subclass, and
 * loads the shared library NativeAccessJNI when an instance is constructed. Sessions, streams,
 * UDRs and navigation positions travel as plain int handles. Each method returns only an int,
 * which NativeAccessConst pairs with NA_SUCCESS = 0 as the common success status. Any further
 * result can therefore reach Java only through the public _value field of a holder argument such
 * as IntValue, LongValue, DoubleValue or CharValue. The library-level and UDR-utility methods are
 * synchronized on the instance; the session, stream and UDR calls carry no lock here.
 */
package com.welroro.bscs.NativeAccess;

/** 
 * JNI implementation of the native access functions.
 */
public class NativeAccessJNI extends NativeAccessType
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/NativeAccessJNI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates an instance and loads the native library.
	 */
	public NativeAccessJNI()
	{
		// This runs on every construction. The JVM loads a given library name once per class
		// loader and ignores later calls. The name is mapped to the platform file, such as
		// libNativeAccessJNI.so or NativeAccessJNI.dll. If the file is not found on
		// java.library.path, the constructor throws UnsatisfiedLinkError, so an instance never
		// exists without its native code loaded.
		System.loadLibrary("NativeAccessJNI");
	}

    /**
     * init_library, the two interface-version calls and exit_library are synchronized. On one
     * instance they never overlap each other or any other synchronized method here.
     */
    @Override
    public synchronized native int init_library(
		String pXxxName, String pXxxDir, String pXxxLib, String pXxxPara);
    /**
     * The major and minor numbers can reach the caller only through pMajor._value and
     * pMinor._value, because the int return is taken by the status. required_interface_version, by
     * contrast, takes them as plain ints.
     */
    @Override
    public synchronized native int inquire_interface_version(
		IntValue pMajor, IntValue pMinor);
    @Override
    public synchronized native int required_interface_version(
		int pMajor, int pMinor);   
    /**
     * The session handle comes back in rhSession._value. init_session and ctrl take that value as
     * a plain int, while close_session takes the holder again.
     */
    @Override
    public native int create_session(IntValue rhSession);
    @Override
    public native int init_session(int hSession);
    @Override
    public native int close_session(IntValue rhSession);
     @Override
     public native int ctrl(String pCommand,
		String pObject, int hSession);
    @Override
    public synchronized native int exit_library();
    /**
     * The error code comes back in pRc and the text and parameter in the two StringValue
     * arguments. This overload is scoped by hSession; the next one has no session argument.
     */
    @Override
    public native int get_last_errmsg_values( IntValue pRc,
		StringValue pText, StringValue pParameter, int hSession);
	@Override
	public native int get_last_errmsg_values( IntValue pRc,
		StringValue pText, StringValue pParameter);
	/**
	 * This is the UDR-utility counterpart of get_last_errmsg_values, with the same holders, but
	 * unlike that method it is synchronized. The following overload adds the session handle.
	 */
	@Override
	public synchronized native int getLastErrmsgValuesUdrUtil(IntValue pRc, StringValue pText, StringValue pParameter);
	@Override
	public synchronized native int getLastErrmsgValuesUdrUtil(IntValue pRc, StringValue pText, StringValue pParameter, int hSession);
    /**
     * Addresses an attribute by part and attribute number against the hUdrInfo handle. Offset,
     * length and attribute information come back through the three ShortValue arguments.
     */
    @Override
    public native int inquire_attribute_info(short pPart,
		short pAttribute, ShortValue pOffset, ShortValue pLength,
		ShortValue pAttrInfo, int hUdrInfo);
    @Override
    public native int inquire_field_of_part( short pPart, short pField,
		StringValue pFieldName, ShortValue pFieldType, int hUdrInfo);
    @Override
    public native int inquire_attribute_of_field(  short pPart,
		short pField, StringValue pAttribName, ShortValue pAttribType,
		int hUdrInfo);
    /**
     * udr_new has two overloads, one with and one without a session, and both deliver the new UDR
     * handle through rhUdr. free takes the same kind of holder back.
     */
    @Override
    public native int udr_new( IntValue rhUdr, int hSession);
    @Override
    public native int udr_new( IntValue rhUdr);
    @Override
    public native int free( IntValue rhUdr, int hSession);
    @Override
    public native int copy(int hTarget1, int hTarget2, int hSession);
    @Override
    public native int clear(int hTarget, int hSession);
    /**
     * Every connection setting is passed as a separate string. The new stream handle comes back in
     * rhStream, and udrInfo is passed as a plain int.
     */
    @Override
    public native int open_stream( int hSession, String pLocation,
		String pUser, String pPassword, String pServer, String pDatabase,
		String pCodepage, String pConfigPath, String pIdentifer,
		IntValue rhStream, int udrInfo);
    @Override
    public native int filter( int hStream, String pPartName,
		String pDsName, String pAttribName, String pLevel,
		String pComparisonOp, String pLogicalOp, String pCloseOp,
		short pFilterNo, String pOperand1, String pOperand2,
		String pOperand3, int hUdrInfo);
    /**
     * pAnzAttrs travels beside the arrays, and nothing on the Java side compares it with their
     * lengths. pOperands is a single string covering all attributes.
     */
    @Override
    public native int mult_attr_filter( int hStream, short pAnzAttrs,
		short[] pPartNums, short[] pAttribs, String[] pPartNames,
		String[] pAttribNames, short pFirstOp, short[] pRelate,
		short[] pBrackets, String pOperands, int hSession);
    /**
     * Same shape as mult_attr_filter, plus pAnzOffsets with pOffsetNums, which again are not
     * checked against each other in Java.
     */
    @Override
    public native int mult_attr_offset_filter( int hStream,
		short pAnzAttrs, short[] pPartNums, short[] pAttribs,
		String[] pPartNames, String[] pAttribNames, short pFirstOp,
		short[] pRelate, short[] pBrackets, String pOperands,
		short pAnzOffsets, short[] pOffsetNums, int hSession);
    @Override
    public native int io_ctrl(int hStream, String pOption, 
		String pOperand, int hSession);
    @Override
    public native int close(IntValue rhStream, int hSession);
    @Override
    public native int read(int hTarget, int hStream);
    @Override
    public native int read_into(int hTarget, int hUDR, int hStream);
    @Override
    public native int reread(int hTarget, int hStream);
    @Override
    public native int reread_into(int hTarget, int hUDR, int hStream);
    /**
     * save_navigation returns the position in rhNav._value. restore_navigation takes a plain int
     * hNav, which has the shape of that value.
     */
    @Override
    public native int save_navigation( int hUdr, IntValue rhNav,
		int hSession);
    @Override
    public native int restore_navigation( int hUdr, int hNav,
		int hSession);
    @Override
    public native int goto_parent(int hUdr, int hSession);
    @Override
    public native int goto_first_child(int hUDR, int hPDS, short pPart,
		int hSession);
    @Override
    public native int goto_next_child( int hUdr, int hPds, short pPart,
		int hSession);
    @Override
    public native int goto_previous_child( int hUDR, int hPDS,
		short pPart, int hSession);
     /**
      * The child count comes back in pNum._value, and the return value stays the status.
      */
     @Override
     public native int inquire_number_children( int hSource, int hPds,
		short pPart, IntValue pNum, int hSession);
    @Override
    public native int get_parttype( int hUDR, int hNode,
		ShortValue pPartNum, int hSession);
    /**
     * The typed getters address a field by part number and field number and fill the matching
     * holder. get_long_attribute, get_double_attribute and get_char_attribute also fill a
     * CharValue pType alongside the value.
     */
    @Override
    public native int get_long_attribute( int hUredurl, short pPartNum,
		short pFieldNum, LongValue pValue, CharValue pType, int hSession);
    @Override
    public native int get_double_attribute(int hUredurl,
		short pPartNum, short pFieldNum, DoubleValue pValue,
		CharValue pType, int hSession);
    @Override
    public native int get_char_attribute(int hUredurl, short pPartNum,
		short pFieldNum, CharValue pValue, CharValue pType, int hSession);
    @Override
    public native int get_string_attribute(int hUredurl, short pPartNum,
		short pFieldNum, StringValue pString, int hSession);
    /**
     * Time attributes are selected by pWanted rather than by part and field, and come back as text
     * in pTime. get_utc_time_attribute has the same shape.
     */
    @Override
    public native int get_time_attribute( int hUredurl,
		short pWanted, StringValue pTime, int hSession);
    @Override
    public native int get_utc_time_attribute(
		int hUredurl, short pWanted, StringValue pTime, int hSession);
   @Override
   public native int attribute_to_string( int hUredurl,
		short pPartNum, short pFieldNum, StringValue pString, int hSession);
   /**
    * This method and the UDR-utility calls after it are synchronized on the instance, so only one
    * of them runs at a time per NativeAccessJNI object.
    */
   @Override
   public synchronized native int init_udr_util_lib( int pReserved, String libName,  String fieldsdir, String fieldspremode,  String updatemode, int hSession);
	   
   public synchronized native int initFuomInfoForChPart(int udrIdx, CharValue pPartitionId, IntValue pChargePartTypeA,
			IntValue pChargePartTypeB, IntValue pChargePartTypeC, LongValue pChargePartRefIdA,
			LongValue pChargePartRefIdB, LongValue pChargePartRefIdC, LongValue pDestChargePartRefIdA,
			LongValue pDestChargePartRefIdB, DoubleValue factorA, int hSession);
  
   /**
    * This is the extended form of initFuomInfoForChPart. It adds pObjectId as a plain long, plus a
    * second factor and two conversion IDs as holders.
    */
   public synchronized native int initFuomInfoForChPartExt(int udrIdx, long pObjectId, CharValue chargePartitionId,  IntValue chargePartTypeA, IntValue chargePartTypeB,
			IntValue chargePartTypeC, LongValue chargePartRefIdA, LongValue chargePartRefIdB, LongValue chargePartRefIdC, 
			LongValue destChargePartRefIdA, LongValue destChargePartRefIdB, DoubleValue factorA, DoubleValue factorB,
			IntValue conversionIdA,IntValue conversionIdB, int hSession);
   
   /**
    * getFUPartInfo, getCcPartInfo and getCsPartInfo pick a part by number within udrIdx and return
    * reference IDs in LongValue holders and factor and factorEx in DoubleValue holders. Only
    * getFUPartInfo also fills usedPartType.
    */
   public synchronized native int getFUPartInfo(int udrIdx, int cs_part_num, LongValue tmId, LongValue mlId,
			LongValue szId, LongValue cId, LongValue iId, LongValue dId,  LongValue usId, LongValue dpId, DoubleValue factor,
			DoubleValue factorEx, CharValue usedPartType, int hSession);
   
   public synchronized native int getCcPartInfo(int udrIdx, int cc_part_num,  LongValue chargePartRefIdA, LongValue chargePartRefIdB,
			LongValue chargePartRefIdC, LongValue chargePartRefIdD, LongValue rrId, LongValue chargePartRefIdF,
			LongValue chargePartRefIdG, LongValue chargePartRefIdH, DoubleValue factor, DoubleValue factorEx, int hSession);
   
   public synchronized native int getCsPartInfo(int udrIdx, int cs_part_num,  LongValue chargePartRefIdA, LongValue chargePartRefIdB,
			LongValue chargePartRefIdC, LongValue chargePartRefIdD, LongValue chargePartRefIdE, LongValue chargePartRefIdF,
			LongValue chargePartRefIdG, LongValue chargePartRefIdH, DoubleValue factor, DoubleValue factorEx, int hSession);
   
   /** Get calculated charge (normalized charge) and rate applied
    */
  public synchronized native int getNormalizedChargeTax(int udrIdx, long udrAscId, DoubleValue amount,  LongValue taxIdx, DoubleValue taxRate, int hSession);
  /**
   * Unlike init_udr_util_lib, this takes no session or other argument, and like it, it is
   * synchronized.
   */
  @Override
  public synchronized native int exit_udr_util_lib();
  /**
   * This method supports deleting instances of the UDR subtree without disturbing the whole UDR.
   * @param pUdr (int) The handle to the UDR.
   * @param pPart (int) The Part (Child Node) on which the delete operation to be done
   * @param pUsage (int) Reserved for future use
   * @return The resulting integer.
   */
  @Override
  public native int delete_branch(int pUdr, int pPart, int pUsage);
  /**
   * This method supports filtering instances within a result set.
   * @param hUDR (int) The handle to the UDR.
   * @param pFilter (char) The filter operator.
   * @param pAnzAttrs (short) The number of attributes.
   * @param pPartNums (short[]) The part numbers.
   * @param pAttribs (short[]) The attribute numbers.
   * @param pPartNames (String[]) The part names.
   * @param pAttribNames (String[]) The attribute names.
   * @param hSession (int) The session handle.
   * @return The resulting integer.
   */
  @Override
  public native int filter_resultset(int hUDR, char pFilter, short pAnzAttrs, short[] pPartNums, short[] pAttribs,
		String[] pPartNames, String[] pAttribNames, int hSession);
}
