/*
 * String keys for two deep-link targets, marked to be kept.
 */
package valvatec.dobrodoc.utils

import androidx.annotation.Keep

object DeepLinkConst {
    @Keep
    const val FAMILY_DOCTOR: String = "family_doctor"
    @Keep
    const val SUPPORT_CHAT: String = "support_chat"
}
