/*
 * Renders a quantity stepper and pushes every value the user sets into stepperSubject for its
 * subscribers.
 */
package com.calromex.application.features.product.detail.item

import android.view.View
import com.bigkoo.snappingstepper.SnappingStepper
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import io.reactivex.subjects.Subject

class StepperItem(
        val stepperSubject: Subject<Int>
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_product_detail_count_stepper
    override fun bind(viewHolder: ViewHolder, position: Int): Unit = viewHolder.itemView.run {
        findViewById<SnappingStepper>(R.id.stepper).run {
            animationing = false
            setOnValueChangeListener(object : SnappingStepperValueChangeListener {
                override fun onValueChange(view: View, value: Int) {
                    // bind itself emits nothing, so the stepper's starting value reaches the
                    // subject only after a change.
                    stepperSubject.onNext(value)
                }
            })
        }
    }
}
