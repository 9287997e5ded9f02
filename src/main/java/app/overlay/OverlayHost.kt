package app.overlay

import android.view.ScrollCaptureSession

import layout.IntBounds

import runtime.MutableState

import semantics.SemanticsNode

/**
 * What the overlay jobs read from their host: the scroller and its offset, the visible state, the
 * scroll-capture step and the semantics node whose scroll action they call.
 */
interface OverlayHost {
    val scroller: Scroller
    val state: CaptureState
    val node: SemanticsNode

    suspend fun captureScrollArea(session: ScrollCaptureSession, area: IntBounds): IntBounds

    interface Scroller {
        val offset: Float

        suspend fun scrollBy(delta: Float)
    }

    interface CaptureState {
        val visible: MutableState<Boolean>
    }
}
