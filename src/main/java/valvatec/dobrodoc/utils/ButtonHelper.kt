/*
 * Builds a helper with no hint, innerId -1 and empty innerText.
 */
package valvatec.dobrodoc.utils

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner

@Keep
class ButtonHelper(owner: LifecycleOwner) : CustomHintHelper(owner, -1, "")
