// Stand-in for Google Mobile Ads (not served here): an ad service with no ad server, so every load fails.
package com.google.android.gms.ads;

public class AdError {
}
