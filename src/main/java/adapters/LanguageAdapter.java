/*
 * Displays LanguageModel rows in a RecyclerView through data binding, each with a flag image and a
 * radio button. A tap on a row or on its radio calls select, which leaves only that item marked
 * selected in the list, rebinds every row and saves that item's language code under "languages" in
 * the MyPrefs preferences. The list is kept by reference, not copied, so selection changes land in
 * the caller's list, and getSelectedPosition reads them back from there.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dravitia.thermometer.models.LanguageModel;
import com.room.temperature.meter.R;

import java.util.List;

import app.databinding.LanguageItemBinding;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private final Activity activity;
    private final List<LanguageModel> languages;

    public LanguageAdapter(Activity activity, List<LanguageModel> languages) {
        this.activity = activity;
        this.languages = languages;
    }

    /**
     * Returns the first selected index, or 0 when nothing is selected or the list is empty.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).isSelected()) return i;
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanguageModel language = languages.get(position);
        holder.binding.setModel(language);
        holder.binding.executePendingBindings();
        holder.binding.flagView.setImageDrawable(language.getFlag());
        holder.binding.lanRadio.setChecked(language.isSelected());
        // The position is read when the click happens rather than captured at bind time, so a
        // recycled holder selects the row it currently shows.
        holder.binding.rootLayout.setOnClickListener(v -> select(holder.getAdapterPosition()));
        holder.binding.lanRadio.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    private void select(int position) {
        for (int i = 0; i < languages.size(); i++) {
            languages.get(i).setSelected(i == position);
        }
        // Rebinding all rows is what unchecks the radio of the previously selected item.
        notifyDataSetChanged();
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("languages", languages.get(position).getLanguageCode()).apply();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LanguageItemBinding binding;

        ViewHolder(LanguageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
