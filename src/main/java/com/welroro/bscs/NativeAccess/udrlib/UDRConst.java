/*
 * Defines the numeric codes used with UDR library calls: invalid-ID markers and session defaults,
 * navigation-point and part selectors, field IDs, attribute IDs and return codes. It is an
 * interface with no methods or state. Every field is implicitly public, static and final, and the
 * names can be used qualified or by implementing the interface. Field IDs and attribute IDs are
 * two separate numbering spaces that reuse the same numbers, so a number's meaning depends on
 * which call receives it. The boxed Short members repeat some of those IDs as objects for call
 * sites that take objects rather than primitives.
 */
package com.welroro.bscs.NativeAccess.udrlib;

// UDR Lib constants
public interface UDRConst {
 /**
  * A String with a constant initializer is a compile-time constant, so any class that reads this
  * text gets its own inlined copy and must be recompiled to see a change.
  */
 static final String WHAT_ID =
           "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/udrlib/UDRConst.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

 /**
  * The first element equals UDRF_START_TIME (118) and the second is -1, the value used below for
  * invalid IDs. An array field is not a compile-time constant, so every caller reads this one
  * instance at run time.
  */
 static final short[] UDR_USE_OFFSET_START_TIME = { 118, -1 };
 /**
  * Same layout as the start-time pair, with the first slot holding UDRF_ENTRY_DATE (55) followed
  * by -1.
  */
 static final short[] UDR_USE_OFFSET_ENTRY_DATE = {  55, -1 };

 /**
  * The two indicator characters are distinct single chars. 'N' and 'Y' are case-sensitive, so a
  * lowercase letter matches neither constant.
  */
 static final char UDR_IS_NOT_NULL = 'N';
 static final char UDR_IS_NULL     = 'Y';

 // default setting for session variables
 static final int UDR_INVALID_UDR             = -1;
 /**
  * Invalid stream and invalid navigation point share -1 with UDR_INVALID_UDR, so one comparison
  * against -1 covers any of these session values.
  */
 static final int UDR_INVALID_STREAM          = -1;
 static final int UDR_INVALID_NAVIGATION_POINT= -1;
 /**
  * The default session ID is 0, the only default in this group that is not -1, so an int field
  * left at Java's default of 0 already equals it.
  */
 static final int UDR_DEFAULT_SESSION_ID      =  0;

 /**
  * -1 is also UDRE_LIB_NOT_INITIALIZED, so a -1 from a call means "invalid ID" or "library not
  * initialized" only according to whether that call returns an ID or a status.
  */
 static final int UDR_INVALID_ID = -1; // used to tell that a given ID refers no valid object

 // for UDRLIBGetBaseCurrNp(...)
 static final int UDR_ROOT_NAVIGATION_POINT    = -2;
 /**
  * With UDR_ROOT_NAVIGATION_POINT at -2, the three selectors lie below -1, so none collides with
  * UDR_INVALID_NAVIGATION_POINT or with each other.
  */
 static final int UDR_CURRENT_NAVIGATION_POINT = -3;
 static final int UDR_PARENT_NAVIGATION_POINT  = -4;

 // Consts for UDRIOCTRL
 static final short UDRP_ALL_LEAF_PARTS = -2;
 /**
  * The two negative values sit ahead of the single-part codes, so a test for "one specific part"
  * can check for a value of zero or more.
  */
 static final short UDRP_ALL_PARTS       = -1;
 static final short UDRP_STREAM_PART     =  0;
 static final short UDRP_RECORD_PART     =  1;
 static final short UDRP_BASE_PART       =  2;
 static final short UDRP_CHARGE_PART     =  3;
 /**
  * Single-part codes run from 0 to 4 without gaps, and 4 is the highest part code defined.
  */
 static final short UDRP_FREE_UNIT_PART  =  4;

 // Consts for UDRFTFH
 static final short UDRF_CALL_TYPE_INFO            =   1;
 /**
  * Field IDs are not contiguous: 2 and 4 lie between these first entries with no constant. A loop
  * from 1 to the highest ID would hit numbers this interface does not name.
  */
 static final short UDRF_SERVICE                   =   3;
 static final short UDRF_DURATION                  =   5;
 static final short UDRF_XFILE_CHARGE              =   6;
 static final short UDRF_XFILE_DISCOUNT            =   7;
 static final short UDRF_XFILE_TARIFF_INFO         =   8;
 static final short UDRF_S_P_NUMBER                =  10;
 static final short UDRF_S_P_PORT                  =  11;
 static final short UDRF_S_P_EQUIPMENT             =  12;
 static final short UDRF_S_P_LOCATION              =  13;
 static final short UDRF_S_P_HOME_LOCATION         =  14;
 static final short UDRF_NET_ELEMENT               =  15;
 static final short UDRF_NET_ELEMENT_ENTITY        =  16;
 static final short UDRF_O_P_NUMBER                =  17;
 static final short UDRF_T_P_NUMBER                =  18;
 static final short UDRF_ROUTING_NUMBER            =  19;
 static final short UDRF_CAUSE_FOR_FORWARD         =  20;
 static final short UDRF_CUG_INFO                  =  21;
 static final short UDRF_SCU_INFO                  =  22;
 static final short UDRF_SCU_ID                    =  23;
 static final short UDRF_SCU_OTHER_TIMESTAMP       =  24;
 static final short UDRF_CAMEL_MSC_ADDRESS         =  25;
 static final short UDRF_TECHNICAL_INFO            =  26;
 static final short UDRF_LDC_INFO                  =  27;
 static final short UDRF_INTRUNK                   =  28;
 static final short UDRF_OUTTRUNK                  =  29;
 /**
  * ID 30 is skipped between the trunk fields and the network fields, 33 is skipped after
  * UDRF_DEST_NETWORK, and 58 to 60 are skipped after UDRF_END_TIME.
  */
 static final short UDRF_ORIG_NETWORK              =  31;
 static final short UDRF_DEST_NETWORK              =  32;
 static final short UDRF_REMARK                    =  34;
 static final short UDRF_XFILE_IC_CHARGE           =  35;
 static final short UDRF_RECORD_IDENTIFICATION     =  36;
 static final short UDRF_DATA_VOLUME               =  37;
 static final short UDRF_MESSAGES                  =  38;
 static final short UDRF_CAMEL_DETAIL              =  39;
 static final short UDRF_BLOCK_NUMBER              =  40;
 static final short UDRF_CUSTOMER_INFO             =  41;
 static final short UDRF_RATED_VOLUME              =  42;
 static final short UDRF_ROUNDED_VOLUME            =  43;
 static final short UDRF_RATED_CLICKS              =  44;
 static final short UDRF_RATED_FLAT_AMOUNT         =  45;
 static final short UDRF_TARIFF_INFO               =  46;
 static final short UDRF_TARIFF_INFO_DETAIL        =  47;
 static final short UDRF_MC_INFO                   =  48;
 static final short UDRF_ALT_TARIFF_MODEL          =  49;
 static final short UDRF_ALT_RATED_CHARGE          =  50;
 static final short UDRF_ALT_RATED_CLICKS          =  51;
 static final short UDRF_CALL_DEST                 =  52;
 static final short UDRF_START_TIME_CHARGE         =  53;
 static final short UDRF_LZLIST                    =  54;
 /**
  * 55 is the value in the first slot of UDR_USE_OFFSET_ENTRY_DATE, and UDRFO_ENTRY_DATE repeats it
  * as a boxed Short.
  */
 static final short UDRF_ENTRY_DATE                =  55;
 static final short UDRF_EXPORT_FILE               =  56;
 static final short UDRF_END_TIME                  =  57;
 static final short UDRF_REJECT_INFORMATION        =  61;
 static final short UDRF_TAX_INFO                  =  64;
 static final short UDRF_HOME_NETWORK              =  65;
 static final short UDRF_MC_SCALE                  =  70;
 static final short UDRF_ORIGIN_FIELD_REF          =  72;
 static final short UDRF_DESTINATION_FIELD_REF     =  73;
 static final short UDRF_BASEPART_IDENTIFICATION   =  76;
 static final short UDRF_CHARGEPART_IDENTIFICATION =  77;
 static final short UDRF_SIM_TOOLKIT               =  78;
 static final short UDRF_CAMEL_DESTINATION         =  79;
 static final short UDRF_CAMEL_SERVER_ADDRESS      =  80;
 static final short UDRF_QOS_REQUESTED             =  81;
 static final short UDRF_QOS_NEGOTIATED            =  82;
 static final short UDRF_SERVED_PDP_ADDRESS        =  83;
 static final short UDRF_UPLINK_VOLUME             =  84;
 static final short UDRF_DOWNLINK_VOLUME           =  85;
 static final short UDRF_HSCSD_INFO                =  86;
 static final short UDRF_SGSN_ADDRESSES            =  87;
 static final short UDRF_QOS_PROFILE               =  88;
 static final short UDRF_BS_INFO                   =  89;
 static final short UDRF_SPECIAL_NUMBER_INFO       =  90;
 // UDR Field EVH Information Field ID 91
 static final short UDRF_EVH_INFO                  =  91;
 // - UDR Field 'Impacted Party' Field ID 92
 // - UDR Field 'Impacted Party' Field ID 93
 // - UDR Field 'Impacted Party' Field ID 94
 static final short UDRF_IMPACTED_PARTY1           =  92;
 static final short UDRF_IMPACTED_PARTY2           =  93;
 static final short UDRF_IMPACTED_PARTY3           =  94;
 // - UDR Field 'Normalized Originating Partys Number' Field ID 95
 static final short UDRF_O_P_NORMED_NUMBER         =  95;
 // - UDR Field 'Normalized Network Element' Field ID 96
 static final short UDRF_NORMED_NET_ELEMENT        =  96;
 // - UDR Field 'Normalized Routing Number' Field ID 97
 static final short UDRF_NORMED_ROUTED_NUMBER      =  97;
 /**
  * UDRF_EVENT (98) closes the run from 91 to 98 that carries per-ID comments, and 99 follows on
  * the next line without a gap.
  */
 static final short UDRF_EVENT                     =  98;

 static final short UDRF_BASIC_CALL_TYPE_INFO      =  99;
 static final short UDRF_FREE_UNITS_INFO           = 100;
 static final short UDRF_FREE_CLICKS               = 101;
 static final short UDRF_FREE_ROUNDED_VOLUME       = 102;
 static final short UDRF_FREE_RATED_VOLUME         = 103;
 static final short UDRF_ZERO_ROUNDED_VOLUME       = 104;
 static final short UDRF_ZERO_RATED_VOLUME         = 105;
 static final short UDRF_FREE_CHARGE               = 106;

 /**
  * 118 is the value held in UDR_USE_OFFSET_START_TIME and UDRFO_START_TIME. The jump from 106 to
  * 118 leaves 107 to 117 without names.
  */
 static final short UDRF_START_TIME                = 118;

 static final short UDRF_BALANCE_AUDIT_DATA        = 182;

 static final short UDRF_BOP_INFO_DETAIL           = 281;
 /**
  * From here the IDs exceed 255, so they no longer fit in an unsigned byte but still fit in a
  * short, whose limit is 32767. The largest field ID here is 590.
  */
 static final short UDRF_RECORD_TYPE               = 381;
 static final short UDRF_SRV_CHARGE_INFO           = 383;
 static final short UDRF_RERATE_INFO               = 441;
 static final short UDRF_AGGREGATION_INFO          = 487;
 static final short UDRF_SUM_REFERENCE             = 493;



 /**
  * 590 is the highest field ID in this interface, and it has no boxed UDRFO counterpart.
  */
 static final short UDRF_CONSUMER_INFORMATION      = 590;


 // Object ID's for calling UDRFTFH for an object
 Short UDRFO_CALL_TYPE_INFO            = (short)1;
 /**
  * A Short field is not a compile-time constant, because only primitives and String qualify. These
  * values are therefore not inlined into callers and cannot serve as switch case labels, unlike
  * the short IDs above.
  */
 Short UDRFO_CUSTOMER_INFO             = (short)41;
 Short UDRFO_S_P_NUMBER                = (short)10;
 Short UDRFO_O_P_NUMBER                = (short)17;
 Short UDRFO_ENTRY_DATE                = (short)55;
 /**
  * Each UDRFO value in this interface equals the UDRF constant with the same suffix. For example,
  * UDRFO_START_TIME and UDRF_START_TIME are both 118, so either can be passed where a field ID is
  * expected.
  */
 Short UDRFO_START_TIME                = (short)118;
 Short UDRFO_END_TIME                  = (short)57;
 /**
  * 36 is also UDRA_CONTRACT_ID and UDRAO_CONTRACT_ID. The number alone does not say which space it
  * belongs to; the choice between the field call and the attribute call fixes its meaning.
  */
 Short UDRFO_RECORD_IDENTIFICATION     = (short)36;
 /**
  * Autoboxing goes through Short.valueOf, which caches only -128 to 127. A Short holding 281 is
  * therefore not guaranteed to be the same object as another Short of 281, so compare these with
  * equals or after unboxing, never with ==.
  */
 Short UDRFO_BOP_INFO_DETAIL           = (short)281;
 Short UDRFO_TARIFF_INFO               = (short)46;
 Short UDRFO_SRV_CHARGE_INFO           = (short)383;
 Short UDRFO_RERATE_INFO               = (short)441;
 Short UDRFO_AGGREGATION_INFO          = (short)487;
 /**
  * The entries are not in numeric order (381 comes after 487), so this block cannot be searched by
  * position as if it were sorted.
  */
 Short UDRFO_RECORD_TYPE               = (short)381;
 Short UDRFO_SUM_REFERENCE             = (short)493;

 // Consts for UDRATFA
 // --- CDR_BASE_INDEPENDENT ATTRIBUTES
 static final short UDRA_TIMESTAMP              =   1;
 /**
  * Attribute IDs restart at 1, so UDRA_TIMESTAMP has the same value as UDRF_CALL_TYPE_INFO, and
  * every value from 9 to 47 is also a field-ID number or a gap in the field list.
  */
 static final short UDRA_TIME_OFFSET            =   2;
 static final short UDRA_VOLUME                 =   3;
 static final short UDRA_UMCODE                 =   4;
 static final short UDRA_AMOUNT                 =   5;
 static final short UDRA_TAX                    =   6;
 static final short UDRA_CURRENCY               =   7;
 static final short UDRA_GROSS_IND              =   8;
 // --- ATTRIBUTES FOR ADDRESS FIELDS
 static final short UDRA_ADDRESS                =   9;
 /**
  * The address attributes continue the sequence straight from UDRA_GROSS_IND (8), with no gap
  * before UDRA_ADDRESS (9).
  */
 static final short UDRA_NUMBERING_PLAN         =  10;
 static final short UDRA_TYPE_OF_NUMBER         =  11;
 static final short UDRA_MODIFICATION_IND       =  12;
 static final short UDRA_CLIR                   =  13;
 static final short UDRA_NETWORK_CODE           =  14;
 static final short UDRA_CARRIER_CODE           =  15;
 static final short UDRA_INTERNATIONAL_ACCESS_CODE =16;
 static final short UDRA_EXCEPTIONAL_NUMBER_IND = 17;
 static final short UDRA_NUMBER                 =  18;
 static final short UDRA_CLASS_MARK             =  19;
 static final short UDRA_CUG_INTERLOCK_CODE     =  20;
 static final short UDRA_CUG_INDEX              =  21;
 static final short UDRA_CUG_TYPE               =  22;
 static final short UDRA_CUG_ID                 =  23;
 static final short UDRA_PRIORITY_CODE          =  24;
 static final short UDRA_CHARGING_POINT         =  25;
 static final short UDRA_REVERSE_CHARGING_IND   =  26;
 static final short UDRA_PRE_RATED_IND          =  27;
 static final short UDRA_BLOCK_NUMBER_IND       =  28;
 static final short UDRA_PARTIAL_REC_TYPE       =  29;
 static final short UDRA_PARTIAL_REC_REASON     =  30;
 static final short UDRA_TERMINATION_IND        =  31;
 static final short UDRA_SCCODE                 =  32;
 static final short UDRA_CALL_MODE_FLAG         =  33;
 static final short UDRA_PORT_ID                =  34;
 static final short UDRA_DN_ID                  =  35;
 /**
  * 36 here is the attribute number; the same 36 passed as a field ID would name
  * UDRF_RECORD_IDENTIFICATION instead.
  */
 static final short UDRA_CONTRACT_ID            =  36;
 static final short UDRA_CUSTOMER_ID            =  37;
 static final short UDRA_DELETE_AFTER_BILLING   =  38;
 static final short UDRA_TMCODE                 =  39;
 static final short UDRA_TMVERSION              =  40;
 static final short UDRA_RPVERSION              =  41;
 static final short UDRA_EGVERSION              =  42;
 static final short UDRA_SPCODE                 =  43;
 static final short UDRA_SNCODE                 =  44;
 static final short UDRA_TWCODE                 =  45;
 static final short UDRA_GVCODE                 =  46;
 static final short UDRA_ZNCODE                 =  47;
 /**
  * 48 is skipped between UDRA_ZNCODE (47) and UDRA_ZPCODE (49), and 51 is skipped between
  * UDRA_TTCODE (50) and UDRA_RTX_CHARGE_TYPE (52).
  */
 static final short UDRA_ZPCODE                 =  49;
 static final short UDRA_TTCODE                 =  50;
 static final short UDRA_RTX_CHARGE_TYPE        =  52;
 static final short UDRA_MC_CODE                =  53;
 static final short UDRA_MC_IND                 =  54;
 static final short UDRA_SCALEFACTOR            =  55;
 static final short UDRA_SERV_CAT               =  56;
 static final short UDRA_SERV_TYPE              =  57;
 static final short UDRA_SERV_CODE              =  58;
 static final short UDRA_UDR_FILE_ID            =  59;
 static final short UDRA_CALL_ID                =  60;
 static final short UDRA_ORIG_CDR_ID            =  61;
 static final short UDRA_CDR_ID                 =  62;
 static final short UDRA_CDR_SUB_ID             =  63;
 static final short UDRA_CALL_TYPE              =  64;
 static final short UDRA_TAP_SEQUENCE_NUM       =  65;
 static final short UDRA_RAP_SEQUENCE_NUM       =  66;
 static final short UDRA_REJECT_REASON_CODE     =  67;
 static final short UDRA_NUMBER_OF_REJECTIONS   =  68;
 static final short UDRA_REJECTED_BASE_PART     =  69;
 static final short UDRA_XFILE_IND              =  70;
 static final short UDRA_SVL_CODE               =  71;
 static final short UDRA_ACTION_CODE            =  72;
 static final short UDRA_VAS_CODE               =  73;
 static final short UDRA_SPEECH_VERSION_USED    =  74;
 static final short UDRA_SPEECH_VERSION_REQUESTED =75;
 static final short UDRA_SUBS_CODE              =  76;
 static final short UDRA_SUBS_TAG               =  77;
 static final short UDRA_CAUSE_FOR_FORWARD      =  78;
 // ------ SERVICE LOGIC FIELDS
 static final short UDRA_CAMEL_REFERENCE_NUMBER =  79;
 static final short UDRA_CAMEL_SERVICE_KEY      =  80;
 static final short UDRA_CAMEL_SERVICE_LEVEL    =  81;
 /**
  * 82 and 84 have no constant on either side of UDRA_COUNTRY_CODE (83).
  */
 static final short UDRA_COUNTRY_CODE           =  83;
 static final short UDRA_TIME_BAND_ID           =  85;
 static final short UDRA_DAY_CATEGORY_ID        =  86;
 static final short UDRA_NET_ELEMENT_ENTITY     =  87;
 static final short UDRA_TRUNK                  =  88;
 static final short UDRA_NETWORK_STRG           =  89;
 static final short UDRA_REMARK                 =  90;
 static final short UDRA_CALL_DEST              =  91;
 static final short UDRA_LZLIST                 =  92;
 static final short UDRA_EXPORT_FILE            =  93;
 static final short UDRA_CODEF_KEY              =  94;
 static final short UDRA_RATECYCLE              =  95;
 /**
  * 96 is skipped before UDRA_FOLLOW_UP_CALL_TYPE (97).
  */
 static final short UDRA_FOLLOW_UP_CALL_TYPE    =  97;
 static final short UDRA_UDR_FIELD_ID           =  98;
 static final short UDRA_UDR_ATTRIBUTE_ID       =  99;
 /**
  * 100 and 104 are skipped around the TAP record, base part and charge part IDs at 101 to 103.
  */
 static final short UDRA_TAP_RECORD_ID          = 101;
 static final short UDRA_UDR_BASEPART_ID        = 102;
 static final short UDRA_UDR_CHARGEPART_ID      = 103;
 static final short UDRA_TIME_BAND_CODE         = 105;
 static final short UDRA_DAY_CATEGORY_CODE      = 106;
 static final short UDRA_CAMEL_CALL_HANDLING_IND= 107;
 static final short UDRA_CAMEL_CF_INDICATOR     = 108;
 static final short UDRA_CAMEL_MODIFICATION     = 109;
 static final short UDRA_XFILE_CALL_TYPE        = 110;
 static final short UDRA_SIM_TOOLKIT_IND        = 111;
 static final short UDRA_DELAY                  = 112;
 static final short UDRA_PEAK_THROUGHPUT        = 113;
 static final short UDRA_MEAN_THROUGHPUT        = 114;
 static final short UDRA_FNUR                   = 115;
 static final short UDRA_AIUR                   = 116;
 static final short UDRA_CHANNELS_MAX           = 117;
 static final short UDRA_CODING_ACC             = 118;
 static final short UDRA_CODING_USED            = 119;
 static final short UDRA_CHANNELS_USED          = 120;
 static final short UDRA_INIT_PARTY             = 121;
 static final short UDRA_ANONYMOUS_ACCESS       = 122;
 static final short UDRA_DYNAMIC_ADDRESS        = 123;
 static final short UDRA_SGSN_ADDRESSES         = 124;
 static final short UDRA_QOS_PROFILE            = 125;
 static final short UDRA_PRECEDENCE             = 126;
 static final short UDRA_RELIABILITY            = 127;
 static final short UDRA_BILL_THROUGH_LEC       = 128;
 static final short UDRA_CUSTOMER_GROUP         = 129;
 static final short UDRA_BILLCYCLE_GROUP        = 130;
 static final short UDRA_PARTY_TYPE             = 131;
 static final short UDRA_CUG_RESPONSIBLE        = 132;
 static final short UDRA_DAB_LOADED             = 133;
 static final short UDRA_NUM_ANONYM_DIGITS      = 134;
 static final short UDRA_TM_USED_TYPE           = 135;
 static final short UDRA_USAGE_IND              = 136;
 static final short UDRA_RATE_TYPE_ID           = 137;
 static final short UDRA_INTERCONNECT_IND       = 138;
 static final short UDRA_CHARGEABLE_QUANTITY    = 139;
 static final short UDRA_LOGICAL_QUANTITY       = 140;
 static final short UDRA_REJECT_PARTY           = 141;
 static final short UDRA_REJECTED_RATING_RESPONSIBLE = 142;
 static final short UDRA_LOCAL_PREFIX_LEN       = 143;
 static final short UDRA_HOME_TERMINATED_IND    = 144;
 static final short UDRA_PRE_BS_ID              = 145;
 static final short UDRA_PRE_BS_VERSION         = 146;
 static final short UDRA_BS_ID                  = 147;
 static final short UDRA_BS_VERSION             = 148;
 static final short UDRA_CHARGE_PARTY_ID        = 149;
 static final short UDRA_CHARGE_ITEM_ID         = 150;
 static final short UDRA_SPECIAL_NUMBER_CLASS   = 151;
 static final short UDRA_AN_DIGITS              = 152;
 static final short UDRA_AN_CHAR                = 153;
 static final short UDRA_APPLY_FREE_UNITS       = 154;
 static final short UDRA_EVH_CODE               = 155;
 static final short UDRA_FU_PACK_ID             = 156;
 /**
  * 157 is skipped before UDRA_VERSION (158). After 162 the sequence jumps to 299.
  */
 static final short UDRA_VERSION                = 158;
 static final short UDRA_FUP_SEQ                = 159;
 static final short UDRA_CHARGE_REDUCTION_QUOTA = 160;
 static final short UDRA_INCOME_GL_ACCOUNT      = 161;
 static final short UDRA_NETWORK_INIT_CONTEXT_IND=162;
 /**
  * Past 162 the IDs are sparse (299, 326, 454 and upward), still well inside the short range up to
  * 32767.
  */
 static final short UDRA_PART_CREATOR           = 299;
 static final short UDRA_BALANCE_PRODUCT_ID     = 326;
 static final short UDRA_AGGR_RECORD_COUNTER    = 454;
 static final short UDRA_BOP_ALTERNATIVE_IND    = 459;
 static final short UDRA_PRICELIST_ID           = 517;
 static final short UDRA_SRV_CHARGE_TYPE        = 648;
 static final short UDRA_RERATE_REASON_ID       = 728;
 static final short UDRA_RERATE_RECORD_TYPE     = 729;
 static final short UDRA_RERATE_SEQNO           = 730;
 static final short UDRA_ACCOUNT_TYPE           = 776;
 /**
  * 787 and 788 are declared before 785 and 786, so this block is not sorted. No two UDRA constants
  * share a value, which holds only because each number was chosen by hand.
  */
 static final short UDRA_CO_AGGR_PACKAGE_ID     = 787;
 static final short UDRA_CO_AGGR_PACKAGE_PKEY   = 788;
 static final short UDRA_APPLIED_AGGR_PACKAGE_ID= 785;
 static final short UDRA_APPLIED_AGGR_PACKAGE_PKEY=786;
 static final short UDRA_SUMMARY_ID             = 789;
 static final short UDRA_AGGREGATION_PURPOSE    = 790;
 static final short UDRA_RECORD_CATEGORY        = 792;
 static final short UDRA_SUMMARY_IND            = 793;
 static final short UDRA_SINGLE_ID              = 797;
 /**
  * 909 and 912 are the largest attribute IDs. 912 also appears boxed as UDRAO_SHARED_ACCOUNT_ID,
  * while 909 has no boxed form.
  */
 static final short UDRA_SHARED_ACCOUNT_PACKAGE_ID = 909;
 static final short UDRA_SHARED_ACCOUNT_ID         = 912;

 // Object ID's for calling UDRATFA for an object
 Short UDRAO_CONTRACT_ID                = (short)36;
 /**
  * Each UDRAO value equals the UDRA constant with the same suffix. For example, UDRAO_CUSTOMER_ID
  * and UDRA_CUSTOMER_ID are both 37.
  */
 Short UDRAO_CUSTOMER_ID                = (short)37;
 Short UDRAO_ADDRESS                    = (short)9;
 Short UDRAO_TIMESTAMP                  = (short)1;
 Short UDRAO_FOLLOW_UP_CALL_TYPE        = (short)97;
 /**
  * 62 and the 63 of UDRAO_CDR_SUB_ID both fall inside the Short cache, but the 299, 459, 517 and
  * higher entries in this block do not.
  */
 Short UDRAO_CDR_ID                     = (short)62;
 Short UDRAO_BOP_ALTERNATIVE_IND        = (short)459;
 Short UDRAO_PRICELIST_ID               = (short)517;
 Short UDRAO_PART_CREATOR               = (short)299;
 Short UDRAO_SNCODE                     = (short)44;
 /**
  * This entry is a field ID (52), matching UDRF_CALL_DEST, while UDRAO_CALL_DEST on the next line
  * is the attribute ID 91. Swapping them selects another item: 52 as an attribute is UDRA_MC_CODE,
  * and 91 as a field is UDRF_EVH_INFO.
  */
 Short UDRFO_CALL_DEST                  = (short)52;
 Short UDRAO_CALL_DEST                  = (short)91;
 /**
  * This is a field ID (100, equal to UDRF_FREE_UNITS_INFO) even though it sits among the attribute
  * objects. 100 has no attribute constant at all.
  */
 Short UDRFO_FREE_UNITS_INFO            = (short)100;
 Short UDRAO_SRV_CHARGE_TYPE            = (short)648;
 Short UDRAO_CDR_SUB_ID                 = (short)63;
//-  Rerate Information
 Short UDRAO_RERATE_SEQNO               = (short)730;
 Short UDRAO_RERATE_RECORD_TYPE         = (short)729;
 /**
  * The summary and aggregation entries from 789 to 797 mirror the UDRA values one for one.
  */
 Short UDRAO_SUMMARY_ID			= (short)789;
 Short UDRAO_AGGREGATION_PURPOSE	= (short)790;
 Short UDRAO_RECORD_CATEGORY		= (short)792;
 Short UDRAO_SUMMARY_IND		= (short)793;
 Short UDRAO_SINGLE_ID			= (short)797;
 Short UDRAO_CO_AGGR_PACKAGE_ID		= (short)787;
 Short UDRAO_CO_AGGR_PACKAGE_PKEY	= (short)788;
 Short UDRAO_APPLIED_AGGR_PACKAGE_ID	= (short)785;
 Short UDRAO_APPLIED_AGGR_PACKAGE_PKEY	= (short)786;
 /**
  * UDRAO_CALL_TYPE is 64, which as a field ID would name UDRF_TAX_INFO.
  */
 Short UDRAO_CALL_TYPE                  = (short)64;
 Short UDRAO_SHARED_ACCOUNT_ID          = (short)912;

 // Return Codes
 static final int UDR_OK                               =  0;
 /**
  * UDR_OK (0) is the only non-negative code. The error codes run from -1 to -41 without gaps, one
  * name per value.
  */
 static final int UDRE_LIB_NOT_INITIALIZED             = -1;
 static final int UDRE_ORACLE_ERROR                    = -2;
 static final int UDRE_INVALID_VERSION                 = -3;
 static final int UDRE_MALLOC_FAILURE                  = -4;
 static final int UDRE_LIB_ALREADY_INITIALIZED         = -5;
 static final int UDRE_MANDATORY_SETUP_ERROR           = -6;
 /**
  * -7 and -13 both report a caller-supplied buffer that is too small, one for strings and one for
  * arrays.
  */
 static final int UDRE_STRING_TOO_SHORT                = -7;
 static final int UDRE_FIELD_NOT_FOUND                 = -8;
 static final int UDRE_ATTRIBUTE_NOT_FOUND             = -9;
 static final int UDRE_INVALID_CTRL                    = -10;
 static final int UDRE_NO_ROOT_DELETE                  = -11;
 static final int UDRE_INVALID_NAVIGATION_POINT        = -12;
 static final int UDRE_ARRAY_TOO_SHORT                 = -13;
 static final int UDRE_NO_PART_FOUND                   = -14;
 /**
  * -15 is the code whose name marks the end of a stream, next to -14 for a part that was not
  * found.
  */
 static final int UDRE_END_OF_STREAM                   = -15;
 static final int UDRE_DATATYPE_CONFLICT               = -16;
 static final int UDRE_ATTRIBUTE_INVISIBLE             = -17;
 static final int UDRE_ATTRIBUTE_NOT_INTEGER           = -18;
 static final int UDRE_INVALID_STREAM_TYPE             = -19;
 static final int UDRE_MISSING_STREAM_ATTRIBUTE        = -20;
 static final int UDRE_INVALID_STREAM_INSTANCE         = -21;
 static final int UDRE_INVALID_UDR_IO_CTRL_PARAMETER   = -22;
 static final int UDRE_INVALID_STREAM_MODE             = -23;
 static final int UDRE_FILE_OPEN_ERROR                 = -24;
 static final int UDRE_FILE_CLOSE_ERROR                = -25;
 static final int UDRE_FILE_NOT_OPEN                   = -26;
 static final int UDRE_FILE_COMMIT_ERROR               = -27;
 static final int UDRE_FILE_ROLLBACK_ERROR             = -28;
 static final int UDRE_FILE_WRITE_ERROR                = -29;
 static final int UDRE_INPUT_FILE_ERROR                = -30;
 /**
  * The codes from -30 to -36 continue the same unbroken sequence after the file errors at -24 to
  * -29.
  */
 static final int UDRE_NOTHING_TO_REREAD               = -31;
 static final int UDRE_INVALID_DATE_TIME               = -32;
 static final int UDRE_INVALID_FILTER                  = -33;
 static final int UDRE_INVALID_RECORDBASE              = -34;
 static final int UDRE_ORACLE_INTERNAL_ALLOC_FAILED    = -35;
 static final int UDRE_TOO_MANY_ORACLE_VARS            = -36;
 /**
  * The codes from -37 to -41 use longer names and wider spacing but continue the same sequence.
  */
 static final int UDRE_INTEGER_VALUE_TOO_BIG_FOR_ATTRIBUTE            = -37;
 static final int UDRE_CHANGE_STREAM_ATTRIBUTES_NOT_ALLOWED           = -38;
 static final int UDRE_INSERT_FAILED                                  = -39;
 static final int UDRE_OPER_NOT_ALLOW_ON_EXT_CONNECT                  = -40;
 /**
  * -41 is the lowest return code defined here.
  */
 static final int UDRE_APPEND_FAILED                                  = -41;

}
