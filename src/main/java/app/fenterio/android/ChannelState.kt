/*
 * Immutable snapshot of channel gateways, bindings, the selection, consent and a pending link
 * grant, plus loading, busy, error and feedback fields; every field has a default, so
 * ChannelState() starts with no grant and no error.
 */
package app.fenterio.android

import app.fenterio.shared.ChannelBindingResponse
import app.fenterio.shared.ChannelGatewayInfoResponse
import app.fenterio.shared.ChannelLinkCodeResponse

data class ChannelState(
    val gateways: List<ChannelGatewayInfoResponse> = emptyList(),
    val bindings: List<ChannelBindingResponse> = emptyList(),
    val selected: String = "",
    val consent: Boolean = false,
    val grant: ChannelLinkCodeResponse? = null,
    val loading: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
    val feedback: String? = null,
    val remaining: Long = 0,
)
