/*
 * Hands a platform scroll-capture request to captureScrollArea, converting the requested Rect to
 * IntBounds and the returned bounds back to a Rect.
 */
package app.overlay

import graphics.ColorLib

import layout.IntBounds

import android.view.ScrollCaptureSession

import java.util.function.Consumer

/**
 * 截取可滚动区域：
 * - 把请求矩形转成 IntBounds，调 captureScrollArea 拿实际抓取区域
 * - 再转回 android.graphics.Rect 交给回调
 */
internal suspend fun OverlayHost.scrollCapture(
    session: ScrollCaptureSession,
    area: android.graphics.Rect,
    onResult: Consumer<android.graphics.Rect>
) {
    val candidate = IntBounds(area.left, area.top, area.right, area.bottom)
    val result = captureScrollArea(session, candidate)
    val rect = ColorLib.toAndroidRect(result)
    // onResult runs once, after captureScrollArea returns; if that call throws, the callback never
    // runs.
    onResult.accept(rect)
}
