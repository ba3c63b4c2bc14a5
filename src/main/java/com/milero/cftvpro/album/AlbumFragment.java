/*
 * Builds one flat list from the directories that buildAlbumSrc returns, with each directory's
 * plain files sorted newest first, and shows it in a grid with thumbnails chosen by file type.
 * Outside choose mode a tap opens the preview; inside it, a tap toggles a path, and a long press
 * enters choose mode and selects the item. Selection is kept by path in chosenPaths, which every
 * reload trims to files that still exist. Delete removes the chosen files, reloads and leaves
 * choose mode. Subclasses supply the directories and react through the three hooks.
 */
package com.milero.cftvpro.album;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milero.cftvpro.R;
import com.milero.cftvpro.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 本地相册：列出 buildAlbumSrc 各目录下的抓图和录像（新的在前），点击预览，选择模式下可多选删除。
 */
public abstract class AlbumFragment extends Fragment {

    /**
     * Directory order is kept; within each directory, newer files come first.
     */
    protected ArrayList<AlbumBean> mData = new ArrayList<>();
    /**
     * Keyed by path, not position, so a choice stays on the same file when a reload shifts
     * positions.
     */
    private final HashSet<String> chosenPaths = new HashSet<>();
    private boolean isChoose = false;

    private GridView album_grid;
    private View album_menu;
    private TextView album_delete;
    private BaseAdapter mAdapter;

    /**
     * 相册的源目录，第 0 个为主目录。在界面附着前也会被调用，不能依赖 Activity 或视图。
     */
    public abstract List<File> buildAlbumSrc();

    /** 进入或退出选择模式时通知宿主 */
    protected void onChooseModeChange(boolean choose) {
    }

    /** 删除文件后通知宿主 */
    protected void onAlbumChanged() {
    }

    /** 非选择模式下点击了第 position 个文件 */
    protected void onOpenPreview(ArrayList<AlbumBean> data, int position) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_fragment, container, false);
        album_grid = (GridView) view.findViewById(R.id.album_grid);
        album_menu = view.findViewById(R.id.album_menu);
        album_delete = (TextView) view.findViewById(R.id.album_delete);
        mAdapter = new AlbumAdapter();
        album_grid.setAdapter(mAdapter);
        album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (isChoose) {
                    String path = mData.get(position).path;
                    // remove returns false when the path was not chosen, which lets one tap toggle
                    // it.
                    if (!chosenPaths.remove(path)) {
                        chosenPaths.add(path);
                    }
                    updateAlbumMenuUI();
                } else {
                    // The preview gets a copy, so it keeps its list when mData is reloaded.
                    onOpenPreview(new ArrayList<>(mData), position);
                }
            }
        });
        album_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (!isChoose) {
                    // enterChoose clears earlier choices, so a long press outside choose mode
                    // starts with just this item; inside choose mode a long press only adds.
                    enterChoose();
                }
                chosenPaths.add(mData.get(position).path);
                updateAlbumMenuUI();
                return true;
            }
        });
        album_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
        loadData();
        updateAlbumMenuUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从预览或录像返回时文件可能已变化
        loadData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        mData.clear();
        for (File dir : buildAlbumSrc()) {
            File[] files = dir.listFiles();
            // listFiles gives null for a missing or unreadable directory, which is then skipped.
            if (files == null) {
                continue;
            }
            ArrayList<File> list = new ArrayList<>();
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // The reversed arguments sort newest first: a file modified at 2000 ms goes
                    // before one at 1000 ms.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File file : list) {
                // Only a case-sensitive ".mp4" ending marks a video; every other file is shown as
                // a picture.
                mData.add(new AlbumBean(file.getAbsolutePath(), file.getName().endsWith(".mp4")));
            }
        }
        // Drops choices whose files are gone, so the counter and the delete set match what is
        // shown.
        chosenPaths.retainAll(pathsOf(mData));
    }

    private static HashSet<String> pathsOf(List<AlbumBean> list) {
        HashSet<String> paths = new HashSet<>();
        for (AlbumBean bean : list) {
            paths.add(bean.path);
        }
        return paths;
    }

    public void enterChoose() {
        isChoose = true;
        chosenPaths.clear();
        onChooseModeChange(true);
        updateAlbumMenuUI();
    }

    public void cancelChoose() {
        isChoose = false;
        chosenPaths.clear();
        // Does not refresh the menu or grid itself; deleteChosen calls updateAlbumMenuUI after it.
        onChooseModeChange(false);
    }

    public void updateAlbumMenuUI() {
        // Returns early before onCreateView, when the host calls enterChoose without a view.
        if (album_menu == null) {
            return;
        }
        album_menu.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        // Delete is enabled only with at least one choice, and its label counts them: three chosen
        // shows the delete text followed by " (3)".
        album_delete.setEnabled(chosenPaths.size() > 0);
        album_delete.setText(getString(R.string.TK_Delete) + " (" + chosenPaths.size() + ")");
        mAdapter.notifyDataSetChanged();
    }

    private void deleteChosen() {
        for (String path : chosenPaths) {
            // The delete result is ignored; a file that cannot be removed shows up again after the
            // reload below.
            new File(path).delete();
        }
        loadData();
        cancelChoose();
        updateAlbumMenuUI();
        onAlbumChanged();
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_fragment_item, parent, false);
            }
            AlbumBean bean = mData.get(position);
            ImageView album_item_img = (ImageView) convertView.findViewById(R.id.album_item_img);
            TextView album_item_video = (TextView) convertView.findViewById(R.id.album_item_video);
            CheckBox album_item_check = (CheckBox) convertView.findViewById(R.id.album_item_check);
            // On each bind, videos get a MINI_KIND frame from ThumbnailUtils and pictures are
            // decoded through PhotoUtils.
            album_item_img.setImageBitmap(bean.isVideo ? ThumbnailUtils.createVideoThumbnail(bean.path, MediaStore.Images.Thumbnails.MINI_KIND)
                    : PhotoUtils.getBitmapFormPath(parent.getContext(), bean.path));
            album_item_video.setVisibility(bean.isVideo ? View.VISIBLE : View.GONE);
            album_item_check.setVisibility(isChoose ? View.VISIBLE : View.GONE);
            // Views are reused, so the check state is set from chosenPaths on every bind.
            album_item_check.setChecked(chosenPaths.contains(bean.path));
            return convertView;
        }
    }
}
