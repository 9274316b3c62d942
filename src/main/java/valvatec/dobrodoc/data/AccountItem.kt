/*
 * Open hint helper, bound to a lifecycle owner, that also carries an ItemType tag.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import valvatec.dobrodoc.utils.CustomHintHelper
import unnamed.ItemType

@Keep
open class AccountItem(
    owner: LifecycleOwner,
    hint: String,
    val type: ItemType
) : CustomHintHelper(owner, hint)
