/*
 * Activities extending this class load resources in the language saved under "languages" in
 * "MyPrefs". The locale goes into a copied configuration before the base context attaches, so it
 * applies from the first resource lookup; with nothing saved the system locale stays.
 */
package base;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = newBase.getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("languages", null);
        if (language != null) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }
}
