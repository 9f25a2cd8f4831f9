/*
 * Stand-in for danylovolokh video-player-manager's VideoPlayerManager (not served): a type only.
 */
package com.volokh.danylo.video_player_manager.manager;

import com.volokh.danylo.video_player_manager.meta.MetaData;

public interface VideoPlayerManager<T extends MetaData> {
}
