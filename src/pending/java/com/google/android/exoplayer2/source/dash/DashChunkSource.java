/*
 * Declares a chunk source that can accept a new DashManifest and a new TrackSelection while in
 * use. Its Factory builds one from the manifest, period and adaptation-set indices, a shared
 * BaseUrlExclusionTracker, a clock offset, caption formats, an emsg handler and a data source
 * factory.
 */
package com.google.android.exoplayer2.source.dash;

import playback.DashManifest;

import java.util.List;

import upstream.DataSourceFactory;
import upstream.ErrorThrower;
import upstream.TransferListener;

import format.Format;

import player.PlayerId;

import chunk.ChunkSource;

import streaming.TrackSelection;

@Deprecated
public interface DashChunkSource extends ChunkSource {
   void updateManifest(DashManifest newManifest);

   void updateTrackSelection(TrackSelection trackSelection, int selectionReason);

   public interface Factory {
      DashChunkSource createDashChunkSource(ErrorThrower manifestLoaderErrorThrower, TrackSelection trackSelection, BaseUrlExclusionTracker baseUrlExclusionTracker, int periodIndex, int[] adaptationSetIndices, DashManifest manifest, int elementIndex, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, List<Format> closedCaptionFormats, PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgHandler, TransferListener transferListener, PlayerId playerId, DataSourceFactory dataSourceFactory);
   }
}
