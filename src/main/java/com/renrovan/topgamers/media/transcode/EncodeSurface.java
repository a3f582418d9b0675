package com.renrovan.topgamers.media.transcode;

import android.view.Surface;

/**
 * The transcoder's encode surface: the same as the recorder's.
 */
class EncodeSurface extends com.renrovan.topgamers.media.surface.EncodeSurface {

    EncodeSurface(Surface surface) {
        super(surface);
    }
}
