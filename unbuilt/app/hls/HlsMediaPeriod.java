/*
 * Presents the manifest's track groups to the player and creates one chunk sample stream per
 * selected track. The constructor rebuilds every format into a fixed track group array. Selection
 * in i then creates, keeps or releases h_2 streams, storing them in sampleStreams; each new one
 * wraps an HlsSampleStream. Loading queries go to compositeSequenceableLoader, which i rebuilds
 * from the current streams, while seeks and position calls fan out over sampleStreams. q must run
 * before j, since j forwards to the callback q stores.
 */
package app.hls;

import E3.r_2;

import Eb.j_2;

import N3.C_2;
import N3.D_2;
import N3.e0_2;
import N3.f0_2;
import N3.q0_2;

import O3.h_2;

import Q3.s_2;

import R3.l_2;
import R3.u_2;

import com.google.android.gms.internal.measurement.P1_2;

import ea.n_2;

import java.util.AbstractList;
import java.util.ArrayList;

import p3.F;
import p3.U_2;
import p3.o_2;

import qb.G_2;
import qb.I_2;
import qb.Z_2;

import v3.E_2;
import v3.g_2;

import app.ui4.d_2;

import z3.K_2;
import z3.g0_2;

public final class HlsMediaPeriod implements D_2, f0_2 {
    /**
     * Replaced as a whole by i; b, e and n iterate over whatever array is current.
     */
    public h_2[] sampleStreams;
    public M3.c_2 manifest;
    public final P1_2 rendererConfig;
    public final E_2 playerId;
    public final u_2 chunkSourceFactory;
    public final n_2 eventDispatcher;
    public final r_2 chunkExtractorFactory;
    public final E3.n_2 allocator;
    public final d_2 loaderFactory;
    public final A3.D_2 timestampAdjusterProvider;
    public final l_2 timeOffsetHandler;
    public final q0_2 trackGroupArray;
    public final na.u_2 clock;

    public N3.n_2 compositeSequenceableLoader;
    public C_2 callback;

    public HlsMediaPeriod(M3.c_2 manifest, P1_2 rendererConfig, E_2 playerId, na.u_2 clock, n_2 eventDispatcher, r_2 chunkExtractorFactory, E3.n_2 allocator, d_2 loaderFactory, A3.D_2 timestampAdjusterProvider, u_2 chunkSourceFactory, l_2 timeOffsetHandler) {
        this.manifest = manifest;
        this.rendererConfig = rendererConfig;
        this.playerId = playerId;
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventDispatcher = eventDispatcher;
        this.chunkExtractorFactory = chunkExtractorFactory;
        this.allocator = allocator;
        this.loaderFactory = loaderFactory;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.timeOffsetHandler = timeOffsetHandler;
        this.clock = clock;

        // One group per manifest.f entry, built in manifest order, so a group's position in
        // trackGroupArray equals its index in manifest.f. i relies on this when it indexes
        // manifest.f with the looked-up group.
        U_2[] trackGroups = new U_2[manifest.f.length];
        for(int i = 0; i < manifest.f.length; ++i) {
            o_2[] formats = manifest.f[i].j;
            o_2[] formatHolders = new o_2[formats.length];

            for(int j = 0; j < formats.length; ++j) {
                o_2 format = formats[j];
                p3.n_2 formatBuilder = format.a();
                // Every format is copied through its builder with field N taken from
                // chunkExtractorFactory.e. The formats the period exposes therefore differ from
                // the manifest's originals.
                formatBuilder.N = chunkExtractorFactory.e(format);
                o_2 updatedFormat = new o_2(formatBuilder);
                // Only when rendererConfig.b is set and its d object accepts the format is the
                // format rewritten again. m comes from F.p applied to the cue MIME string, K from
                // d.h, the label j is rebuilt, and r is set to Long.MAX_VALUE.
                if (rendererConfig.b && ((X7.c_2)rendererConfig.d).d(updatedFormat)) {
                    p3.n_2 textFormatBuilder = updatedFormat.a();
                    textFormatBuilder.m = F.p("application/x-media3-cues");
                    textFormatBuilder.K = ((X7.c_2)rendererConfig.d).h(updatedFormat);
                    // With n "eng" and k "sub" the label becomes "eng sub"; with k null it is just
                    // "eng".
                    textFormatBuilder.j = updatedFormat.n + (updatedFormat.k != null ? " " + updatedFormat.k : "");
                    textFormatBuilder.r = Long.MAX_VALUE;
                    updatedFormat = new o_2(textFormatBuilder);
                }

                formatHolders[j] = updatedFormat;
            }

            // Group ids are the decimal index, so the first group is "0" and the second "1".
            trackGroups[i] = new U_2(Integer.toString(i), formatHolders);
        }

        this.trackGroupArray = new q0_2(trackGroups);
        // Until the first call to i there are no streams, so b returns positions unchanged and e
        // and n do nothing. The composite loader starts over two empty lists for the same reason.
        this.sampleStreams = new h_2[0];
        clock.getClass();
        G_2 emptyList = I_2.b;
        Z_2 emptyImmutableList = Z_2.e;
        this.compositeSequenceableLoader = new N3.n_2(emptyImmutableList, emptyImmutableList);
    }

    /**
     * Adjusts a seek target through the first stream, in sampleStreams order, whose type field a
     * is 2. If no stream has that type, positionUs is returned unchanged.
     */
    @Override
    public final long b(long positionUs, g0_2 seekParameters) {
        h_2[] sampleStreamsCopy = this.sampleStreams;
        int length = sampleStreamsCopy.length;
        h_2 video = null;
        int i = 0;
        while(true) {
            if (i >= length) {
                break;
            }

            h_2 sampleStream = sampleStreamsCopy[i];
            if (sampleStream.a == 2) {
                video = sampleStream;
                break;
            }

            ++i;
        }

        return video != null ? video.e.b(positionUs, seekParameters) : positionUs;
    }

    /**
     * Buffering queries like this one go to compositeSequenceableLoader, so they reflect the
     * streams set by the latest call to i.
     */
    @Override
    public final long c() {
        return this.compositeSequenceableLoader.c();
    }

    /**
     * Seeks every current stream to positionUs via D and reports that same position back; no
     * adjustment happens here.
     */
    @Override
    public final long e(long positionUs) {
        h_2[] sampleStreamsCopy = this.sampleStreams;
        int length = sampleStreamsCopy.length;

        for(int i = 0; i < length; ++i) {
            h_2 sampleStream = sampleStreamsCopy[i];
            sampleStream.D(positionUs);
        }

        return positionUs;
    }

    @Override
    public final boolean f() {
        return this.compositeSequenceableLoader.f();
    }

    /**
     * Always returns Long.MIN_VALUE + 1, whatever the stream state.
     */
    @Override
    public final long g() {
        return -9223372036854775807L;
    }

    @Override
    public final boolean h(K_2 loadingInfo) {
        return this.compositeSequenceableLoader.h(loadingInfo);
    }

    /**
     * Reconciles the stream slots with the selections. Each index j pairs selections[j],
     * mayRetainStreamFlags[j], streams[j] and streamResetFlags[j], so all four arrays must be at
     * least selections.length long. Slots are updated in place, and the resulting stream set
     * replaces sampleStreams and the composite loader.
     */
    @Override
    public final long i(s_2[] selections, boolean[] mayRetainStreamFlags, e0_2[] streams, boolean[] streamResetFlags, long positionUs) {
        ArrayList sampleStreamsList = new ArrayList();

        e0_2 stream;
        for(int j = 0; j < selections.length; ++j) {
            stream = streams[j];
            if (stream != null) {
                h_2 sampleStream = (h_2)stream;
                s_2 selection = selections[j];
                // A live stream is released with C(null) and its slot cleared when the slot has no
                // selection or may not be kept. Otherwise it stays, and the cast below requires
                // its e to be an HlsSampleStream, which then takes the new selection.
                if (selection == null || !mayRetainStreamFlags[j]) {
                    sampleStream.C(null);
                    streams[j] = null;
                } else {
                    ((HlsSampleStream)sampleStream.e).trackSelection = selection;
                    sampleStreamsList.add(sampleStream);
                }
            }

            // Checked after the block above, so a slot cleared there is refilled in the same pass
            // if it still has a selection.
            if (streams[j] == null) {
                s_2 selection = selections[j];
                if (selection != null) {
                    // The group comes from the selection's l() looked up in trackGroupArray;
                    // because that array follows manifest order, the index also addresses
                    // manifest.f below.
                    int trackGroupIndex = this.trackGroupArray.b(selection.l());
                    M3.c_2 manifest = this.manifest;
                    P1_2 rendererConfig = this.rendererConfig;
                    v3.h_2 extractorOutput = ((g_2)rendererConfig.c).i();
                    // The player id reaches the fresh extractor output only when one was supplied;
                    // with a null id the output is left as created.
                    if (this.playerId != null) {
                        extractorOutput.s(this.playerId);
                    }

                    HlsSampleStream sampleStreamWrapper = new HlsSampleStream(this.chunkSourceFactory, manifest, trackGroupIndex, selection, extractorOutput, this.eventDispatcher, (X7.c_2)rendererConfig.d, rendererConfig.b);
                    M3.b_2 trackGroup = this.manifest.f[trackGroupIndex];
                    int trackType = trackGroup.a;
                    // The stream's type is the manifest group's a, and this period is passed in as
                    // one of its arguments along with the shared factories and positionUs.
                    h_2 stream2 = new h_2(trackType, (int[])null, (String)null, sampleStreamWrapper, this, this.timeOffsetHandler, positionUs, this.chunkExtractorFactory, this.allocator, this.loaderFactory, this.timestampAdjusterProvider, false);
                    sampleStreamsList.add(stream2);
                    streams[j] = stream2;
                    // Only newly created streams get their reset flag set; retained slots keep the
                    // flags as passed in.
                    streamResetFlags[j] = true;
                }
            }
        }

        // Streams released above, or never kept, drop out here, so later seeks from e and n no
        // longer reach them.
        this.sampleStreams = new h_2[sampleStreamsList.size()];
        sampleStreamsList.toArray(this.sampleStreams);
        // Each stream is mapped through j_2(10) into a parallel list. Both lists seed the new
        // composite loader that c, f, h, s and t consult from now on.
        final AbstractList compositeSampleStreamList = qb.r_2.u(sampleStreamsList, new j_2(10));
        this.clock.getClass();
        this.compositeSequenceableLoader = new N3.n_2(sampleStreamsList, compositeSampleStreamList);
        return positionUs;
    }

    /**
     * Passes this period to the callback set by q; the getClass call throws NullPointerException
     * if q has not run yet.
     */
    @Override
    public final void j(N3.g0_2 loader) {
        this.callback.getClass();
        ((f0_2)this.callback).j(this);
    }

    /**
     * Forwards to chunkSourceFactory.a(), the same object each HlsSampleStream created in i calls
     * from its own a().
     */
    @Override
    public final void m() {
        this.chunkSourceFactory.a();
    }

    /**
     * Passes positionUs to n on every current stream, in array order.
     */
    @Override
    public final void n(long positionUs) {
        h_2[] sampleStreamsCopy = this.sampleStreams;
        int length = sampleStreamsCopy.length;

        for(int i = 0; i < length; ++i) {
            h_2 sampleStream = sampleStreamsCopy[i];
            sampleStream.n(positionUs);
        }

    }

    @Override
    public final q0_2 p() {
        return this.trackGroupArray;
    }

    /**
     * The callback is stored before d(this) is called, so j can forward to it from then on.
     */
    @Override
    public final void q(C_2 callback, long positionUs) {
        this.callback = callback;
        callback.d(this);
    }

    @Override
    public final long s() {
        return this.compositeSequenceableLoader.s();
    }

    /**
     * Forwarded to the composite loader, like c, f, h and s.
     */
    @Override
    public final void t(long positionUs) {
        this.compositeSequenceableLoader.t(positionUs);
    }
}
