/*
 * Implementers must define onShown; onClosed and onError default to doing nothing.
 */
package ads

interface InterstitialLoadListener {
    fun onShown()

    fun onClosed() {}

    fun onError(msg: String) {}
}
