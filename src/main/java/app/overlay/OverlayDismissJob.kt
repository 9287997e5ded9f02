package app.overlay

/**
 * 解散任务：
 * 先把滚动偏移滚回 0（回到初始位置），再把可见状态置为 false，最后执行回调。
 * @param onComplete 结束后的回调
 */
internal suspend fun OverlayHost.dismissOverlay(
    onComplete: Runnable
) {
    // Scrolls by the negative offset so the position lands exactly on 0 before hiding.
    val delta = 0f - scroller.offset
    scroller.scrollBy(delta)
    state.visible.value = false
    onComplete.run()
}
