package com.renrovan.topgamers.media.transcode;

/**
 * The transcoder's decode surface: the same as the preview's.
 */
class DecodeSurface extends com.renrovan.topgamers.media.surface.DecodeSurface {
}
