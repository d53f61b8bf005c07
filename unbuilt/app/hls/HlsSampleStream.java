/*
 * Builds the next media chunk for one manifest track group, driven by a track selection. The
 * constructor prepares one sample queue, with its parser, for each selected format. e picks the
 * segment after the queued chunks, or at the playback position, lets the selection choose a
 * format, and fills out.c with a chunk request. Once e records fatalError for a bad queue, later
 * calls stop producing chunks and a() rethrows it. trackSelection can be swapped from outside
 * between calls.
 */
package app.hls;

import C3.k;

import J7.f_2;

import O3.d_2;
import O3.e_2;
import O3.i_2;
import O3.l_2;
import O3.m_2;

import Q3.s_2;

import R3.j_2;
import R3.u_2;

import android.net.Uri;
import android.os.SystemClock;

import ea.n_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.config.U6_2;

import p3.o_2;

import p4.p_2;

import qb.Z_2;

import s3.z_2;

import v3.h_2;

import z3.K_2;
import z3.g0_2;

public final class HlsSampleStream implements i_2 {
    /**
     * Added to a segment index to give a chunk index, and subtracted to go back: with offset 10,
     * segment 3 is chunk 13.
     */
    public int indexOffset;
    /**
     * Once set, it is never cleared: e and c return early, g returns the full queue size, and a()
     * throws it.
     */
    public N3.b_2 fatalError;
    public final u_2 playlistTrack;
    public M3.c_2 manifest;
    public final int trackIndex;
    /**
     * Not final, because HlsMediaPeriod replaces it when it keeps a stream across selections;
     * later calls read the newest selection.
     */
    public s_2 trackSelection;
    public final h_2 dataSourceFactory;
    public final n_2 transferListener;
    /**
     * Starts at Long.MIN_VALUE + 1, which goes to state.a on the first request. Each call to e
     * that reaches the request step then stores SystemClock.elapsedRealtime().
     */
    public long lastChunkRequestTimeMs;
    /**
     * One entry per track of the constructor's selection, in selection order, so e can pick the
     * queue at trackSelection.d().
     */
    public final d_2[] sampleQueues;

    public HlsSampleStream(u_2 playlistTrack, M3.c_2 manifest, int trackIndex, s_2 trackSelection, h_2 dataSourceFactory, n_2 transferListener, X7.c_2 settings, boolean legacyExtractor) {
        this.playlistTrack = playlistTrack;
        this.manifest = manifest;
        this.trackIndex = trackIndex;
        this.trackSelection = trackSelection;
        this.dataSourceFactory = dataSourceFactory;
        this.transferListener = transferListener;
        this.lastChunkRequestTimeMs = -9223372036854775807L;
        M3.b_2 trackGroup = manifest.f[trackIndex];
        this.sampleQueues = new d_2[trackSelection.length()];

        int i = 0;
        while (i < this.sampleQueues.length) {
            int formatIndex = trackSelection.f(i);
            o_2 format = trackGroup.j[formatIndex];
            p_2[] drmInitData = null;
            // DRM data comes from manifest.e only for formats whose r is non-null. In that case e
            // must be non-null, or getClass throws NullPointerException.
            if (format.r != null) {
                M3.a_2 headerGroup = manifest.e;
                headerGroup.getClass();
                drmInitData = headerGroup.c;
            }

            int trackType = trackGroup.a;
            // Flag 4 is set only for group type 2; every other type gets 0.
            int flags = trackType == 2 ? 4 : 0;
            p4.o_2 trackDescriptor = new p4.o_2(formatIndex, trackType, trackGroup.c, -9223372036854775807L, manifest.g, manifest.g, format, 0, drmInitData, flags, null, null);
            int extractorFlags = !legacyExtractor ? 35 : 3;
            p4.h_2 parser = new p4.h_2(settings, extractorFlags, null, trackDescriptor, Z_2.e, null);
            this.sampleQueues[i] = new d_2(parser, trackGroup.a, format);
            i++;
        }
    }

    /**
     * Rethrows the stored fatal error first, so a broken queue surfaces here before the playlist
     * track is asked.
     */
    @Override
    public final void a() {
        if (this.fatalError != null) {
            throw sneakyThrow(this.fatalError);
        }
        this.playlistTrack.a();
    }

    /**
     * Picks two candidate times for seekParameters. With o = {0, 4000000, 8000000} and positionUs
     * 5000000, if the lookup gives index 1, the candidates are 4000000 and 8000000.
     */
    @Override
    public final long b(long positionUs, g0_2 seekParameters) {
        M3.b_2 trackGroup = this.manifest.f[this.trackIndex];
        int segmentIndex = z_2.e(trackGroup.o, positionUs, true);
        long durationUs = trackGroup.o[segmentIndex];
        long durationNextUs = durationUs;
        // The next entry is used only when the found one lies before positionUs and a later
        // segment exists, that is, when the index is below k - 1. Otherwise both candidates are
        // the same value.
        if (durationUs < positionUs && segmentIndex < trackGroup.k - 1) {
            durationNextUs = trackGroup.o[segmentIndex + 1];
        }
        return seekParameters.a(positionUs, durationUs, durationNextUs);
    }

    @Override
    public final void d(e_2 chunk) {
    }

    /**
     * With a fatal error this returns false; otherwise the answer is the selection's p on
     * position, chunk and queue.
     */
    @Override
    public final boolean c(long positionUs, e_2 chunk, List queue) {
        if (this.fatalError != null) {
            return false;
        }
        return this.trackSelection.p(positionUs, chunk, queue);
    }

    /**
     * Writes either out.b, as !manifest.d, or a new chunk to out.c. It returns with neither set
     * when fatalError is set, or becomes set here.
     */
    @Override
    public final void e(K_2 state, long playbackPositionUs, List queue, D.Z_2 out) {
        if (this.fatalError != null) {
            return;
        }

        M3.c_2 manifest = this.manifest;
        M3.b_2 trackGroup = manifest.f[this.trackIndex];
        int segmentCount = trackGroup.k;
        long[] segmentTimesUs = trackGroup.o;
        // A group with zero segments produces no chunk; out.b is true exactly when the manifest's
        // d flag is false.
        if (segmentCount == 0) {
            out.b = !manifest.d;
            return;
        }

        int segmentIndex;
        // With an empty queue, start from the segment found for the playback position. Otherwise
        // continue from the last queued chunk's a() minus indexOffset; for example, a() 13 with
        // offset 10 gives segment 3.
        if (queue.isEmpty()) {
            segmentIndex = z_2.e(segmentTimesUs, playbackPositionUs, true);
        } else {
            segmentIndex = (int)(((l_2)queue.get(queue.size() - 1)).a() - this.indexOffset);
            // An a() below indexOffset is recorded as fatal instead of thrown, so the caller
            // learns of it from a() later.
            if (segmentIndex < 0) {
                this.fatalError = new N3.b_2();
                return;
            }
        }

        // Past the last segment, for example index 5 with k 5, no chunk is made, and out.b is set
        // as for an empty group.
        if (segmentIndex >= segmentCount) {
            out.b = !this.manifest.d;
            return;
        }

        // state.a is subtracted from playbackPositionUs: 8000000 and 5000000 give 3000000. The
        // result may be negative, which the request data clamps below.
        long bufferedDurationUs = playbackPositionUs - state.a;
        long timeToLiveEdgeUs = -9223372036854775807L;
        M3.c_2 manifestRef = this.manifest;
        // Only when manifest.d is set: the end of the last segment (its start plus its c) minus
        // state.a. A last start of 20000000, length 4000000 and state.a 5000000 give 19000000.
        // Otherwise the value stays Long.MIN_VALUE + 1.
        if (manifestRef.d) {
            M3.b_2 tg = manifestRef.f[this.trackIndex];
            int lastSegmentIndex = tg.k - 1;
            timeToLiveEdgeUs = (tg.o[lastSegmentIndex] + tg.c(lastSegmentIndex)) - state.a;
        }

        int trackCount = this.trackSelection.length();
        m_2[] mediaChunkIterators = new m_2[trackCount];

        // One iterator per selected track, each starting at the same segmentIndex in the same
        // group, handed to the selection's a along with the queue.
        for (int i = 0; i < trackCount; ++i) {
            this.trackSelection.f(i);
            mediaChunkIterators[i] = new k(trackGroup, segmentIndex);
        }

        // Runs before d(), r(), s() and i() are read below.
        this.trackSelection.a(state.a, bufferedDurationUs, timeToLiveEdgeUs, queue, mediaChunkIterators);
        long chunkStartTimeUs = segmentTimesUs[segmentIndex];
        long chunkDurationUs = trackGroup.c(segmentIndex);
        long chunkEndTimeUs = chunkDurationUs + chunkStartTimeUs;
        // The position goes into the chunk only when the queue is empty; otherwise Long.MIN_VALUE
        // + 1 is passed.
        long chunkMediaSequence = queue.isEmpty() ? playbackPositionUs : -9223372036854775807L;
        // Inverse of the subtraction above: segment 3 with offset 10 becomes chunk 13.
        int chunkIndex = this.indexOffset + segmentIndex;
        // The queue and the URI both follow the selection's index d(): the queue by position in
        // sampleQueues, the URI through the format index f returns for it.
        int selected = this.trackSelection.d();
        d_2 sampleQueue = this.sampleQueues[selected];
        int formatIndex = this.trackSelection.f(selected);
        Uri uri = trackGroup.a(formatIndex, segmentIndex);

        j_2 dataSpecBuilder = null;
        // Extra request data is built only when transferListener is present; without it, the plain
        // data spec below is used unchanged.
        if (this.transferListener != null) {
            dataSpecBuilder = new j_2(this.transferListener, "s");
            dataSpecBuilder.c = this.trackSelection;
            // A negative buffered time, such as -200000, becomes 0 before the non-negative check,
            // so that check always passes.
            long clampedBufferedDurationUs = Math.max(0L, bufferedDurationUs);
            s3.b_2.d(clampedBufferedDurationUs >= 0L);
            dataSpecBuilder.d = clampedBufferedDurationUs;
            dataSpecBuilder.c(state.b);
            dataSpecBuilder.f = this.manifest.d;
            // Reads lastChunkRequestTimeMs before it is overwritten below, so it sees the previous
            // request's time.
            dataSpecBuilder.g = state.a(this.lastChunkRequestTimeMs);
            dataSpecBuilder.h = queue.isEmpty();
            long segmentDurationUs = chunkEndTimeUs - chunkStartTimeUs;
            dataSpecBuilder.b(segmentDurationUs);
            int nextSegmentIndex = segmentIndex + 1;
            // The next segment's URI is related to this one only when a next segment exists; for
            // the last segment, k_2 stays unset.
            if (nextSegmentIndex < segmentCount) {
                Uri nextUri = trackGroup.a(formatIndex, nextSegmentIndex);
                dataSpecBuilder.k_2 = s3.b_2.t(uri, nextUri);
            }
        }

        // Stored whenever a chunk is about to be built, even without transferListener, so the next
        // call's builder sees it.
        this.lastChunkRequestTimeMs = SystemClock.elapsedRealtime();
        o_2 trackFormat = this.trackSelection.r();
        int trackSelectionReason = this.trackSelection.s();
        Object trackSelectionData = this.trackSelection.i();
        Map dataSpecParams = Collections.EMPTY_MAP;

        // The check on uri runs before the data spec is built from it.
        s3.b_2.m(uri, "The uri must be set.");
        v3.l_2 dataSpec = new v3.l_2(uri, 0L, 1, null, dataSpecParams, 0L, -1L, null, 0);
        // With request data, the builder's result is applied to the plain spec; otherwise the
        // plain spec is used as is.
        v3.l_2 finalDataSpec = dataSpecBuilder != null ? dataSpecBuilder.a().a(dataSpec) : dataSpec;

        // The chunk spans chunkStartTimeUs to chunkEndTimeUs, carries chunkIndex as a long, and
        // writes into the queue chosen above.
        out.c = new O3.j_2(this.dataSourceFactory, finalDataSpec, trackFormat, trackSelectionReason, trackSelectionData, chunkStartTimeUs, chunkEndTimeUs, chunkMediaSequence, -9223372036854775807L, (long)chunkIndex, 1, chunkStartTimeUs, sampleQueue);
    }

    /**
     * The policy is derived from the current selection. Only for a graceful error whose fallback
     * is non-null with type 2 is the chunk's format index m(chunk.d) passed to the selection's g
     * with fallback.b, and g's answer returned. Every other case returns false.
     */
    @Override
    public final boolean f(e_2 chunk, boolean graceful, Ha.c_2 errorInfo, v8.d_2 loadErrorHandlingPolicy) {
        f_2 customLoadErrorHandlingPolicy = U6_2.a(this.trackSelection);
        loadErrorHandlingPolicy.getClass();
        D4.f_2 fallbackSelection = v8.d_2.s(customLoadErrorHandlingPolicy, (Ha.c_2)errorInfo);
        if (graceful && fallbackSelection != null && fallbackSelection.a == 2) {
            s_2 trackSelection = this.trackSelection;
            return trackSelection.g(trackSelection.m(chunk.d), fallbackSelection.b);
        }

        return false;
    }

    /**
     * The selection's o decides only when no fatal error is set and it has at least two tracks;
     * otherwise the answer is mediaChunks.size().
     */
    @Override
    public final int g(long positionUs, List mediaChunks) {
        return this.fatalError == null && this.trackSelection.length() >= 2 ? this.trackSelection.o(positionUs, mediaChunks) : mediaChunks.size();
    }

    /**
     * Releases the parser of every sample queue built in the constructor.
     */
    @Override
    public final void release() {
        for (d_2 sampleQueue : this.sampleQueues) {
            sampleQueue.a.release();
        }
    }

    // Rethrows a checked exception from a method that declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable passes without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so flow analysis
        // treats that path as ending.
        throw (T) thrown;
    }
}
