/*
 * Holds a FrameLayout root; bind throws for null or for any view that is not a FrameLayout.
 */
package databinding

import android.view.View
import android.widget.FrameLayout

class NativeAdContainerBinding(val root: FrameLayout) {
    companion object {
        fun bind(view: View?) = NativeAdContainerBinding(view as FrameLayout)
    }
}
