/*
 * Wraps a k3_2 measurement object behind readable method names. Each instance method forwards its
 * arguments unchanged to one k3_2 method and returns that method's result. The create factory
 * builds the k3_2 from a context, an app ID, two config keys and a bundle, then asks it for the
 * wrapper. Because every call lands on the shared measurement field, all wrappers built around the
 * same k3_2 act on the same underlying state.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.k3_2;

import f4.u_2;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper {

    /**
     * Receives every call; it is fixed at construction, and no method checks it for null.
     */
    private final k3_2 measurement;

    public AnalyticsWrapper(k3_2 measurement) {
        this.measurement = measurement;
    }

    public static AnalyticsWrapper create(Context context, String appId, String boolConfigKey,
            String paramsConfigKey, Bundle bundle) {
        k3_2 measurement = k3_2.D(context, appId, boolConfigKey,
            paramsConfigKey, bundle);
        // The wrapper comes from measurement.A() rather than from this class's constructor, so
        // create does not itself build a wrapper around the new measurement.
        return measurement.A();
    }

    public void setUserId(String value) {
        measurement.S(value);
    }

    public void logEvent(String eventName, String key, Bundle params) {
        measurement.T(eventName, key, params);
    }

    public void clearConditionalUserProperty(String key) {
        measurement.U(key);
    }

    public long getTimestamp() {
        return measurement.y();
    }

    public String getAppInstanceId() {
        return measurement.H();
    }

    public String getCurrentScreenName() {
        return measurement.J();
    }

    public List<Bundle> getConditionalUserProperties(String valueNamePrefix, String valueName) {
        return measurement.N(valueNamePrefix, valueName);
    }

    public String getCurrentScreenClass() {
        return measurement.K();
    }

    public String getGmpAppId() {
        return measurement.L();
    }

    public String getAppIdentifier() {
        return measurement.M();
    }

    public int getMaxUserProperties(String value) {
        return measurement.x(value);
    }

    public Map<String, Object> getUserProperties(String valueNamePrefix, String valueName, boolean includeInternalParams) {
        return measurement.O(valueNamePrefix, valueName, includeInternalParams);
    }

    public void setConditionalUserProperty(String eventName, String key, Bundle conditionalUserProperty) {
        measurement.W(eventName, key, conditionalUserProperty);
    }

    public void setDefaultEventParameters(Bundle defaultEventParameters) {
        // Both default-parameter methods call z; the boolean false here discards the result, while
        // true in the getter returns it.
        measurement.z(defaultEventParameters, false);
    }

    public Bundle getDefaultEventParameters(Bundle defaultEventParameters) {
        return measurement.z(defaultEventParameters, true);
    }

    public void addEventListener(EventListener listener) {
        measurement.c(listener);
    }

    public void setEventParameters(Bundle eventParameters) {
        measurement.e(eventParameters);
    }

    public void setSessionParameters(Bundle sessionParameters) {
        measurement.f(sessionParameters);
    }

    public void setCurrentScreen(Activity activity, String screenName, String eventName) {
        measurement.h(activity, screenName, eventName);
    }

    public void setUserProperty(String eventName, String key, Object value) {
        // The trailing true is fixed, so callers of this wrapper can't pass a different value for
        // that flag.
        measurement.o(eventName, key, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        measurement.i(enabled);
    }

    /**
     * Extends u_2 so that implementations can be handed straight to measurement.c in
     * addEventListener.
     */
    public interface EventListener extends u_2 {}
}
