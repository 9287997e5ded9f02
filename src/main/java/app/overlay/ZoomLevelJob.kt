/*
 * Scrolls the node vertically through its scrollBy semantics action and returns the y part of the
 * Offset that the action reports.
 */
package app.overlay

import geometry.Offset

import semantics.ScrollActions
import semantics.ScrollProperties

/**
 * 按纵向滚动量执行节点的滚动动作：
 * - 从节点配置取出滚动动作，缺失时抛 IllegalStateException
 * - 读取纵向滚动范围属性
 * - 以 (0, drag) 调用动作，返回结果的 y
 */
internal suspend fun OverlayHost.zoomLevelJob(
    drag: Float
): Float {
    val config = node.config
    val action = checkNotNull(config.values[ScrollActions.scrollBy] as (suspend (Offset) -> Offset)?)

    val label = node.config.get(ScrollProperties.verticalRange)

    // x is fixed at 0, so a drag of 12f requests Offset(0, 12) and any x the action reports is
    // dropped.
    val proposed = Offset(
        0f,
        drag
    )

    val result = action.invoke(proposed)
    return result.y
}
