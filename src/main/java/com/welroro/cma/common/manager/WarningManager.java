/*
 * Declares how a Warning is built from a bundle key, five data strings and a warning code.
 */
package com.welroro.cma.common.manager;

import com.welroro.cma.common.domain.Warning;

public interface WarningManager
{
    Warning createWarning(String pBundleKey, String pData1, String pData2, String pData3, String pData4, String pData5, String pCode);
}
