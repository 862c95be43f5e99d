/*
 * Radio switch states; EMPTY has airplane mode off and the rest null.
 */
package app.netcheck.report

data class LinkState(val airplaneMode: Boolean, val wifiEnabled: Boolean?, val dataEnabled: Boolean?) {
    companion object { val EMPTY = LinkState(false, null, null) }
}
