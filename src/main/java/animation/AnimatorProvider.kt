/*
 * Lets callers supply the animators to run for one view.
 */
package animation

import android.animation.Animator
import android.view.View

/**
 * 动画提供者：为给定的 View 创建要播放的动画
 */
interface AnimatorProvider {

    fun createAnimators(view: View): Array<Animator>
}
