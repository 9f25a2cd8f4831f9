/*
 * Stand-in for danylovolokh video-player-manager's SingleVideoPlayerManager (not served). The app
 * only makes one; it plays nothing and starts no thread.
 */
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;

public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
    }
}
