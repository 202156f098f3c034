// Stands in for ExoPlayer 2.7.0: a type in Player.EventListener only.
package com.google.android.exoplayer2.source;

/**
 * Has no members here, unlike ExoPlayer's TrackGroupArray, which gives its groups through length
 * and get.
 */
public final class TrackGroupArray {
}
