/*
 * Supplies three fixed onboarding pages to a RecyclerView-backed pager, each with an image, a
 * title and a text. The three resource arrays are read in parallel by position, and getItemCount
 * uses only the picture array's length, so all three arrays must stay the same length or binding a
 * page throws. Layouts are inflated from the activity, while strings are resolved through the
 * separate context.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.room.temperature.meter.R

class OnboardingPagerAdapter(private val activity: Activity, private val context: Context) :
    RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {
    private val pictures = intArrayOf(R.drawable.onboarding_1, R.drawable.onboarding_2, R.drawable.onboarding_3)
    private val titles = intArrayOf(R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3)
    private val texts = intArrayOf(R.string.onboarding_text_1, R.string.onboarding_text_2, R.string.onboarding_text_3)

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picture = view.findViewById<ImageView>(R.id.onboardingImage)
        val title = view.findViewById<TextView>(R.id.onboardingTitle)
        val text = view.findViewById<TextView>(R.id.onboardingText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(activity).inflate(R.layout.item_onboarding, parent, false))

    /**
     * Position 2, for example, shows onboarding_2's successor set: onboarding_3 with title_3 and
     * text_3.
     */
    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.picture.setImageResource(pictures[position])
        holder.title.text = context.getString(titles[position])
        holder.text.text = context.getString(texts[position])
    }

    override fun getItemCount() = pictures.size
}
