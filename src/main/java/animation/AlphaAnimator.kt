/*
 * Supplies one 300 ms linear animation that fades a view's alpha from the given starting value up
 * to fully opaque, so the default of 0 fades in from invisible.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 透明度动画提供者
 *
 * @property alpha 起始透明度
 */
class AlphaAnimator(private val alpha: Float = 0f) : AnimatorProvider {

    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }

    companion object
}
