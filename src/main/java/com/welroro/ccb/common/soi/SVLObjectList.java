package com.welroro.ccb.common.soi;

import java.util.ArrayList;

/**
 * A list of {@link SVLObject}s, the value of a list attribute.
 */
public class SVLObjectList extends ArrayList<SVLObject> {

    private static final long serialVersionUID = 1L;

    /**
     * Creates an empty list; use {@link ExchangeFormatFactory#createSVLObjectList()}.
     */
    protected SVLObjectList() {
        super();
    }

    /**
     * @param pCapacity expected number of entries
     */
    protected SVLObjectList(int pCapacity) {
        super(Math.max(pCapacity, 0));
    }

    /**
     * @return the entries as array
     */
    @Override
    public SVLObject[] toArray() {
        return toArray(new SVLObject[size()]);
    }
}
