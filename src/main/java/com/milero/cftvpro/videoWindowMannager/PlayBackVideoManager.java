/*
 * Holds a single shared list of VideoPlaybackWindow objects in a singleton that is built when the
 * class loads, while the list is built on first use. Adding skips windows already present,
 * deleteWindow keeps only the first entry, and release empties the list and nulls the field.
 * getVideoWindowList creates an empty list when none exists, so its result is never null.
 */
package com.milero.cftvpro.videoWindowMannager;

import com.milero.cftvpro.view.VideoPlaybackWindow;

import java.util.ArrayList;

public class PlayBackVideoManager
{
    private static PlayBackVideoManager instance = new PlayBackVideoManager();

    public ArrayList<VideoPlaybackWindow> liveVideoWindowList = null;

    private PlayBackVideoManager()
    {

    }

    public static PlayBackVideoManager getInstance()
    {
        return instance;
    }
    
    public void addLiveVideoPlayer(VideoPlaybackWindow window)
    {
        if( null == liveVideoWindowList )
        {
            liveVideoWindowList = new ArrayList<VideoPlaybackWindow>();
        }

        // contains relies on equals, so adding the same window twice leaves a single entry.
        if( !liveVideoWindowList.contains(window) )
        {
            liveVideoWindowList.add(window);
        }
    }

    public void deleteWindow()
    {
        if( null == liveVideoWindowList )
        {
            return;
        }

        // keep the first window, remove the rest from the back
        for( int i = liveVideoWindowList.size() - 1; i >= 1; i--)
        {
            // Removing from the last index downward avoids shifting later entries. For example, 4
            // entries remove indexes 3, 2 and 1, and index 0 stays.
            liveVideoWindowList.remove(i);
        }
    }

    public void release()
    {
        if( null == liveVideoWindowList )
        {
            return;
        }

        for( int i = 1; i < liveVideoWindowList.size(); i++)
        {
            VideoPlaybackWindow videoPlayWindow = liveVideoWindowList.get(i);
        }

        liveVideoWindowList.clear();
        // Once the field is null, addLiveVideoPlayer and getVideoWindowList each start a new list.
        liveVideoWindowList = null;
    }

    public ArrayList<VideoPlaybackWindow> getVideoWindowList()
    {
        if(null == liveVideoWindowList )
        {
            liveVideoWindowList = new ArrayList<VideoPlaybackWindow>();
        }
        return liveVideoWindowList;
    }

    
}
