/*
 * A kept subclass that only forwards its owner and hint string.
 */
package valvatec.dobrodoc.utils

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner

@Keep
class AddressHelper(owner: LifecycleOwner, hint: String) : CustomHintHelper(owner, hint)
