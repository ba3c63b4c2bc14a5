/*
 * Adds a one-based page counter subtitle to album preview paging; for example, index 2 of 5 items
 * shows 3/5. An index at or past the data size leaves the subtitle unchanged.
 */
package com.milero.cftvpro.fragment;

import com.milero.cftvpro.activity.SunellPreviewActivity;
import com.milero.cftvpro.album.AlbumPreviewFragment;

public class SunellPreviewFragment extends AlbumPreviewFragment {
    @Override
    public void onPageChanged(int i) {
        super.onPageChanged(i);
        if (i < mData.size()) {
            String subTitle = (i + 1) + "/" + mData.size();
            ((SunellPreviewActivity) getActivity()).setSubtitle(subTitle);
        }
    }
}
