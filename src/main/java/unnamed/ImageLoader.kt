/*
 * Top-level helpers that push values into Android views, and Java callers see them as static
 * methods of BindingAdapters. There are three groups: card recoloring by selection state, text
 * setters that format prices or dates through DateUtils, and image loaders that enqueue Coil
 * requests with fixed placeholders and transformations. Each function works alone and reads only
 * its arguments, so no call order is needed. Nothing is stored between calls.
 */
@file:JvmName("BindingAdapters")

package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import valvatec.dobrodoc.R

import java.io.File

fun applyCardTheme(cardView: CardView, selected: MutableLiveData<Boolean>?) {

    // The LiveData value is read once and not observed. A null LiveData or a null value leaves the
    // card as it is.
    when (selected?.value) {
        true -> {
            cardView.setCardBackgroundColor(ViewUtils.getColor(cardView, R.color.blue))
            // The card must contain tv_hint, tv_address and iv_arrow, because each lookup result
            // is used directly.
            cardView.findViewById<TextView>(R.id.tv_hint)
                .setTextColor(ViewUtils.getColor(cardView, R.color.white))

            cardView.findViewById<TextView>(R.id.tv_address)
                .setTextColor(ViewUtils.getColor(cardView, R.color.white))


            cardView.findViewById<ImageView>(R.id.iv_arrow).imageTintList =
                ColorStateList.valueOf(ViewUtils.getColor(cardView, R.color.white))
        }
        // An unselected card gets its default background, hint, address and arrow colors back.
        false -> {
            cardView.setCardBackgroundColor(
                ViewUtils.getColor(
                    cardView,
                    R.color.card_background
                )
            )
            cardView.findViewById<TextView>(R.id.tv_hint)
                .setTextColor(ViewUtils.getColor(cardView, R.color.chat_hint))

            cardView.findViewById<TextView>(R.id.tv_address)
                .setTextColor(ViewUtils.getColor(cardView, R.color.black_text))

            cardView.findViewById<ImageView>(R.id.iv_arrow).imageTintList =
                ColorStateList.valueOf(ViewUtils.getColor(cardView, R.color.blue))
        }
        null -> {}
    }
}

/**
 * Only strings longer than five characters go through DateUtils.formatTimeOfFull. For example,
 * "12:30" is shown as it is. If formatting throws, the raw string is shown, and null leaves the
 * view unchanged.
 */
fun setShortenedText(v: TextView, text: String?) {
    text?.let {
        try {
            if (it.length > 5) {
                v.text = DateUtils.formatTimeOfFull(it)
            } else {
                v.text = it
            }
        } catch (_: Exception) {
            v.text = it
        }
    }
}

/**
 * The price is split at its first dot and a one-digit fraction is padded. For example, "12.5"
 * gives "12.50", while "12.345" stays "12.345". A price with no dot gets ".00", so "12" gives
 * "12.00", and null or "0" gives "0.00".
 */
fun formatPrice(price: String?): String {
    val indexOf = price?.indexOf(".")
    return if (indexOf != null && indexOf != -1) {
        val r = price
            .substring(0, indexOf)
        val l = price.substring(indexOf + 1, price.length)

        "$r.${if (l.length == 1) "${l}0" else l}"
    } else if (price != null && price != "0" && price != "0.0") {
        "$price.00"
    } else "0.00"
}

/**
 * Only Drawable, String, Int, File and Uri models enqueue a request, each circle-cropped with
 * ic_no_image as placeholder and error. Any other type, or null, leaves the view's current image.
 */
fun loadImage(view: ImageView, model: Any?) {
    if (model is Drawable) {
        view.context.imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(model)
                .target(view)
                .placeholder(R.drawable.ic_no_image)
                .transformations(CircleCropTransformation())
                .error(R.drawable.ic_no_image)
                .build()
        )
    } else if (model is String) {
        view.context.imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(model)
                .target(view)
                .placeholder(R.drawable.ic_no_image)
                .transformations(CircleCropTransformation())
                .error(R.drawable.ic_no_image)
                .build()
        )
    } else if (model is Int) {
        view.context.imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(model)
                .target(view)
                .placeholder(R.drawable.ic_no_image)
                .transformations(CircleCropTransformation())
                .error(R.drawable.ic_no_image)
                .build()
        )
    } else if (model is File) {
        view.context.imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(model)
                .target(view)
                .placeholder(R.drawable.ic_no_image)
                .transformations(CircleCropTransformation())
                .error(R.drawable.ic_no_image)
                .build()
        )
    } else if (model is Uri) {
        view.context.imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(model)
                .target(view)
                .placeholder(R.drawable.ic_no_image)
                .transformations(CircleCropTransformation())
                .error(R.drawable.ic_no_image)
                .build()
        )
    }
}

/**
 * isActivated switches state-dependent styling, and isClickable stops or allows clicks.
 */
fun setButtonEnabled(view: Button, enabled: Boolean) {
    view.isActivated = enabled
    view.isClickable = enabled
}

/**
 * The preview is scaled to fit with a 12f corner radius. Only a placeholder is set, with no error
 * drawable.
 */
fun loadPreview(iv: ImageView, url: String?) {
    iv.context.imageLoader.enqueue(
        ImageRequest.Builder(iv.context)
            .data(url)
            .target(iv)
            .transformations(RoundedCornersTransformation(12f))
            .scale(Scale.FIT)
            .placeholder(R.drawable.no_image_preview)
            .build()
    )

}

/**
 * A null url returns before any request, so the view keeps its image. Unlike loadAvatar, the
 * avatar is not cropped.
 */
fun loadAvatarUri(iv: ImageView, url: String?) {
    val uri = url?.let { Uri.parse(it) } ?: return
    iv.context.imageLoader.enqueue(
        ImageRequest.Builder(iv.context)
            .data(uri)
            .target(iv)
            .placeholder(R.drawable.ic_no_avatar)
            .error(R.drawable.ic_no_avatar)
            .build()
    )
}

/**
 * Unlike loadAvatarUri, a null url is not filtered out and is passed to Coil as data.
 */
fun loadAvatar(iv: ImageView, url: String?) {

    iv.context.imageLoader.enqueue(
        ImageRequest.Builder(iv.context)
            .data(url)
            .target(iv)
            .placeholder(R.drawable.ic_no_avatar)
            .transformations(CircleCropTransformation())
            .error(R.drawable.ic_no_avatar)
            .build()
    )
}

fun setImageResource(imageView: ImageView, resId: Int) {
    imageView.setImageResource(resId)
}

fun loadDefaultImage(iv: ImageView, url: String?) {
    iv.context.imageLoader.enqueue(
        ImageRequest.Builder(iv.context)
            .data(url)
            .target(iv)
            .placeholder(R.drawable.ic_no_image)
            .transformations(CircleCropTransformation())
            .error(R.drawable.ic_no_image)
            .build()
    )
}

/**
 * Null text clears the view. If DateUtils.convertFullToDob throws, the previous text stays.
 */
fun setTextOrEmpty(v: TextView, text: String?) {
    try {
        v.text = text?.let { DateUtils.convertFullToDob(it) }
    } catch (_: Exception) {
    }
}

fun setIntText(v: TextView, number: Int) {
    v.text = number.toString()
}

/**
 * This follows the same rules as formatPrice but writes the result straight into the view.
 */
fun setPriceText(textView: TextView, price: String?) {
    val indexOf = price?.indexOf(".")
    if (indexOf != null && indexOf != -1) {
        val r = price
            .substring(0, indexOf)
        val l = price.substring(indexOf + 1, price.length)

        textView.text = "$r.${if (l.length == 1) "${l}0" else l}"
    } else if (price != null && price != "0" && price != "0.0") {
        textView.text = "$price.00"
    } else textView.text = "0.00"
}


/**
 * Spaces are removed and written back into the LiveData, so its observers see the cleaned value.
 * For example, "1 200.5" becomes "1200.50" followed by the hryvnia string.
 */
fun setPriceWithCurrency(textView: TextView, price: MutableLiveData<String>?) {
    price?.value = price?.value?.replace(" ", "")
    val indexOf = price?.value?.indexOf(".")
    if (indexOf != null && indexOf != -1) {
        val r = price!!.value!!
            .substring(0, indexOf)
        val l = price.value!!.substring(indexOf + 1, price.value!!.length)
        textView.text =
            "$r.${if (l.length == 1) "${l}0" else l}${textView.context.getString(R.string.hryvnia)}"
    } else if (price?.value != null && price.value != "0" && price.value != "0.0") {
        textView.text = "${price.value}.00${textView.context.getString(R.string.hryvnia)}"
    } else textView.text = "0.00${textView.context.getString(R.string.hryvnia)}"
}
/**
 * A placeholder is still set here, but there is no error drawable and no transformation.
 */
fun loadImageNoPlaceholder(iv: ImageView, url: String?) {

    iv.context.imageLoader.enqueue(
        ImageRequest.Builder(iv.context)
            .data(url)
            .target(iv)
            .placeholder(R.drawable.ic_no_image)
            .build()
    )
}

/**
 * relativeDay returns a string resource id. Any result other than yesterday shows that label, the
 * "at" string and the time of day. Yesterday instead shows the "dd MMMM" date and the "HH:mm"
 * time. Any exception is printed and the text is left unchanged.
 */
fun setDateText(v: TextView, text: String?) {
    try {
        text?.let {
            val updateTime = DateUtils.relativeDay(DateUtils.parseFullToMillis(it))
            val at = v.context.getString(R.string.at)
            if (updateTime != R.string.yesterday) {
                val date = v.context.resources.getString(updateTime)
                v.text = "$date $at ${
                    DateUtils.formatTimeOfDay(
                        DateUtils.parseFullToMillis(it),
                        false
                    )
                }"
            } else {
                v.text = "${
                    DateUtils.formatFullWithPattern(
                        it,
                        "dd MMMM"
                    )
                } $at ${
                    DateUtils.formatFullWithPattern(
                        it,
                        "HH:mm"
                    )
                }"
            }
        }


    } catch (e: Exception) {
        e.printStackTrace()
    }
}
