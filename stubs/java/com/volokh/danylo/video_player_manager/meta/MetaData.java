/*
 * Stand-in for danylovolokh video-player-manager's MetaData (not served): a type only.
 */
package com.volokh.danylo.video_player_manager.meta;

public interface MetaData {
}
