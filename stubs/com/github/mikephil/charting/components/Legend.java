// Stand-in for MPAndroidChart (not served here): a plain chart that keeps what is set on it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
