/*
 * Bottom sheet listing languages in a plain ListView. Picking one saves its code under "languages"
 * in MyPrefs, closes the sheet and recreates the host activity. NAMES and CODES are parallel
 * arrays, so their entries must stay aligned and equal in length.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LanguageBottomSheet extends BottomSheetDialogFragment {
    private static final String[] NAMES = {"English", "العربية", "中国人", "Nederlands", "Français", "Deutsch", "Ελληνικά",
            "हिन्दी", "Bahasa Indonesia", "Italiana", "日本", "한국인", "Português", "Polski", "Русский", "Española", "Türk", "اردو", "Tiếng Việt"};
    private static final String[] CODES = {"en", "ar", "zh", "nl", "fr", "de", "el", "hi", "in", "it", "ja", "ko", "pt", "pl", "ru", "es", "tr", "ur", "vi"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, NAMES));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes CODES, so position 1 stores "ar".
            requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("languages", CODES[position]).apply();
            dismiss();
            // apply writes to disk asynchronously, but SharedPreferences reads made after recreate
            // already see the new code in memory.
            requireActivity().recreate();
        });
        return list;
    }
}
