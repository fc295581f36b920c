/*
 * Returns one CustCodeStrategy chosen by CustCodeStrategyProvider, resolved on the first
 * getStrategy call through the nested holder class and reused afterwards.
 */
package com.welroro.cms.businessPartner.service.impl;

import com.welroro.cms.businessPartner.service.CustCodeStrategy;

public class CustCodeStrategyHolder {

    public static CustCodeStrategy getStrategy() {
        return LazyStrategyHolder._strategy;
    }

    private static class LazyStrategyHolder {

        private static CustCodeStrategy _strategy = CustCodeStrategyProvider.getInstance().getStrategy();
    }
}
