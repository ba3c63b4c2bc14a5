/*
 * Supplies the album screen with its one source directory and passes album events on to the
 * hosting activity and the preview screen. The base AlbumFragment calls these hooks. Because of
 * the casts to SunellAlbumActivity, the fragment must only be attached to that activity, or each
 * callback throws ClassCastException.
 */
package com.milero.cftvpro.fragment;

import com.milero.cftvpro.activity.SunellAlbumActivity;
import com.milero.cftvpro.activity.SunellPreviewActivity;
import com.milero.cftvpro.album.AlbumBean;
import com.milero.cftvpro.album.AlbumFragment;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SunellAlbumActivity 的相册：下载录像后打开时显示下载目录，否则显示抓图录像目录。
 */
public class SunellAlbumFragment extends AlbumFragment {

    @Override
    public List<File> buildAlbumSrc() {
        // The list always holds exactly one directory: the download path from CommUtils when it is
        // non-null, otherwise Util.strPath.
        List<File> src = new ArrayList<>();
        String downloadPath = CommUtils.getInstant().getDownloadPath();
        src.add(new File(downloadPath != null ? downloadPath : Util.strPath));
        return src;
    }

    @Override
    protected void onChooseModeChange(boolean choose) {
        ((SunellAlbumActivity) getActivity()).onChooseModeChange(choose);
    }

    @Override
    protected void onAlbumChanged() {
        ((SunellAlbumActivity) getActivity()).updateBg();
    }

    @Override
    protected void onOpenPreview(ArrayList<AlbumBean> data, int position) {
        SunellPreviewActivity.start(getActivity(), data, position);
    }
}
