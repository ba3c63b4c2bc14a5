/*
 * Wraps a ChnData list; the setter keeps the given reference and the getter returns null until it
 * is set.
 */
package com.milero.cftvpro.bean.Region;

import java.util.List;

public class ChnDataList {

    private List<ChnData> chnData;

    public void setChnData(List<ChnData> chnData) {
        this.chnData = chnData;
    }

    public List<ChnData> getChnData() {
        return chnData;
    }
}
