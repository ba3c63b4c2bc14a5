/*
 * Pages through the AlbumBean list from the "data" argument in a ViewPager, starting at "pos".
 * Each page is built on demand, either as a VideoView that plays on tap or as an ImageView holding
 * a bitmap decoded down to about screen size. Page changes go to one optional PageChangedListener
 * with a zero-based position and the list size.
 */
package com.milero.cftvpro.album;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milero.cftvpro.R;

import java.util.ArrayList;

/**
 * 相册预览：参数 "data"（AlbumBean 列表）与 "pos"（起始位置，从 0 开始），左右滑动逐个显示抓图或录像。
 */
public class AlbumPreviewFragment extends Fragment {

    protected ArrayList<AlbumBean> mData;
    private PageChangedListener listener;

    public interface PageChangedListener {
        void setPage(int nowPosition, int maxCount);
    }

    public void setPageChangedListener(PageChangedListener listener) {
        this.listener = listener;
    }

    /** 翻页后调用，position 从 0 开始 */
    public void onPageChanged(int position) {
        if (listener != null) {
            listener.setPage(position, mData.size());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_preview_fragment, container, false);
        // Requires arguments with a "data" list, because the adapter's getCount reads mData.
        mData = getArguments().getParcelableArrayList("data");
        ViewPager album_preview_pager = (ViewPager) view.findViewById(R.id.album_preview_pager);
        album_preview_pager.setAdapter(new PreviewAdapter());
        // The change listener is added after this jump, so the starting page is not reported
        // through onPageChanged and the host has to show it itself.
        album_preview_pager.setCurrentItem(getArguments().getInt("pos"), false);
        album_preview_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
        return view;
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AlbumBean bean = mData.get(position);
            View page;
            if (bean.isVideo) {
                final VideoView videoView = new VideoView(container.getContext());
                // Video pages do not start until tapped.
                videoView.setVideoPath(bean.path);
                // 点击播放或暂停
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }
                    }
                });
                page = videoView;
            } else {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                DisplayMetrics dm = container.getResources().getDisplayMetrics();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight, which are -1 when the file
                // cannot be read.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bean.path, options);
                // inSampleSize is the larger of width over screen width and height over screen
                // height, and at least 1. A 4000 x 3000 picture on a 1080 x 1920 screen gives
                // max(3, 1) = 3, which BitmapFactory rounds down to the power of two 2. A -1 size
                // gives 1.
                options.inSampleSize = Math.max(1, Math.max(options.outWidth / Math.max(1, dm.widthPixels), options.outHeight / Math.max(1, dm.heightPixels)));
                options.inJustDecodeBounds = false;
                imageView.setImageBitmap(BitmapFactory.decodeFile(bean.path, options));
                page = imageView;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem, so removing it drops that
            // page, VideoView included.
            container.removeView((View) object);
        }
    }
}
