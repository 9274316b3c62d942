/*
 * Converts network responses, database rows and editable form data into one another, and adds
 * small helpers for RecyclerView, ViewPager2, ImageView, unit conversion and gender labels. List
 * mappings build a fresh ArrayList and copy each item field by field, filling missing optional
 * values with defaults such as empty strings, -1 or 0. Some mappings form round trips: an address
 * moves from response to entity (toAddressTable), to LiveData form data (toAddressData), back to
 * an entity (toAddress) and out as a request (toApiAddress). Chat previews go to stored items with
 * toAppointmentTable and come back with toChatPreview or toChatPreviewList. toGender and asGender
 * are inverse lookups on localized strings.
 */
package unnamed

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.EdgeEffect
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelsaza.apimodule.pojo.Address
import com.pelsaza.apimodule.pojo.AddressResponse
import com.pelsaza.apimodule.pojo.AppointmentHistoryResponse
import com.pelsaza.apimodule.pojo.AssayResponse
import com.pelsaza.apimodule.pojo.BannerResponse
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.apimodule.pojo.ClinicResponse
import com.pelsaza.apimodule.pojo.DoctorMapSpecialty
import com.pelsaza.apimodule.pojo.DoctorResponse
import com.pelsaza.apimodule.pojo.DrugProvider
import com.pelsaza.apimodule.pojo.Drugs
import com.pelsaza.apimodule.pojo.NotificationData
import com.pelsaza.apimodule.pojo.RandomDoctor
import com.pelsaza.apimodule.pojo.SpecialityDetail
import com.pelsaza.apimodule.pojo.SpecialityResponse
import com.pelsaza.apimodule.pojo.Specialty
import com.pelsaza.apimodule.pojo.Title
import com.pelsaza.database.AttendedPatient
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.ClinicHorizontalItem
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.pojo.ChatPreviewData
import unnamed.BottomAddressDialog.AddressData
import unnamed.LocalAnalytics.DoctorSpecialty
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * A null receiver gives an empty list. When a notification has no appointment, the doctor icon,
 * name, specialty title and status become empty strings and method becomes 0. The false argument
 * is passed for every record.
 */
fun ArrayList<NotificationData>?.toNotificationItems(): ArrayList<AttendanceRecord> {
    val items = arrayListOf<AttendanceRecord>()

    this?.forEach {
        items.add(
            AttendanceRecord(
                it.id,
                it.appointment?.doctor?.icon.orEmpty(),
                it.appointment?.doctor?.fullName.orEmpty(),
                it.appointment?.specialtyTitle.orEmpty(),
                it.createdAt,
                it.message.orEmpty(),
                notificationType(it),
                false,
                appointmentStatus = it.appointment?.status.orEmpty(),
                method = it.appointment?.method ?: 0
            )
        )
    }

    return items
}

/**
 * Returns 0 when the notification has an appointment and 2 otherwise; no path returns 1.
 */
fun notificationType(data: NotificationData): Int {
    return if (data.appointment != null) {
        0
    } else {
        2
    }
}

/**
 * Maps one row the same way toSpecialityListFromTable maps each row, regrouping the three stored
 * prices into a SpecialityDetail.
 */
fun ItemEntity.toSpeciality(): Speciality {
    return Speciality(
        id,
        title,
        imageUrl,
        description,
        SpecialityDetail(priceOnline, priceHome, priceHospital),
        firebaseEventName
    )
}

/**
 * A missing description becomes an empty string and a missing event name becomes the NOT_FOUND
 * value, so both are non-null in the result.
 */
fun ArrayList<SpecialityResponse>.toSpecialityList(): ArrayList<Speciality> {
    val list = arrayListOf<Speciality>()

    this.forEach {
        list.add(
            Speciality(
                it.id,
                it.title,
                it.imageUrl,
                it.description.orEmpty(),
                it.detail,
                it.firebaseEventName ?: DoctorSpecialty.NOT_FOUND.value
            )
        )
    }

    return list
}

fun List<ItemEntity>.toSpecialityListFromTable(): ArrayList<Speciality> {
    val list = arrayListOf<Speciality>()

    this.forEach {
        list.add(
            Speciality(
                it.id,
                it.title,
                it.imageUrl,
                it.description,
                SpecialityDetail(it.priceOnline, it.priceHome, it.priceHospital),
                it.firebaseEventName
            )
        )
    }

    return list
}

/**
 * ItemEntity takes imageUrl before title, the reverse of Speciality's order. Missing prices are
 * stored as 0.0. priority is written here but not read back by toSpecialityListFromTable.
 */
fun ArrayList<SpecialityResponse>.toSpecialityTable(): ArrayList<ItemEntity> {
    val list = arrayListOf<ItemEntity>()

    this.forEach {
        list.add(
            ItemEntity(
                it.id,
                it.imageUrl,
                it.title,
                it.description.orEmpty(),
                it.priority,
                it.detail.priceOnline?.toDouble() ?: 0.0,
                it.detail.priceHome?.toDouble() ?: 0.0,
                it.detail.priceHospital?.toDouble() ?: 0.0,
                it.firebaseEventName ?: DoctorSpecialty.NOT_FOUND.value
            )
        )
    }

    return list
}

/**
 * count is one running row id across all doctors, starting at 1. For example, two doctors with 2
 * and 3 specialties give rows 1..5, and each row also keeps its doctor's id through toInt().
 */
fun List<DoctorResponse>.toSpecialtyTable(): ArrayList<CityEntity> {
    val arrayList = arrayListOf<CityEntity>()

    var count = 1

    this.forEach { data ->
        data.specialty.forEachIndexed { _, speciality ->
            arrayList.add(
                CityEntity(
                    count, data.id.toInt(), speciality.id, speciality.title,
                    speciality.description.orEmpty(),
                    speciality.imageUrl
                )
            )

            count++
        }
    }

    return arrayList
}

/**
 * The whole value is rounded to the given number of places, with a dot as separator. For example,
 * 3.14159f with 2 places gives "3.14", and 3.05f with 2 places gives "3.05".
 */
fun Float.formatDecimal(decimalPlaces: Int): String {
    return String.format(Locale.US, "%.${decimalPlaces}f", this)
}

/**
 * Missing id and district id become -1. The province id goes into districtId while the district's
 * own id goes into districtIdTemp, and toApiAddress and toAddressData read the two fields back in
 * this same crossed way.
 */
fun AddressResponse.toAddressTable(): AddressEntity {
    return AddressEntity(
        id = this.id ?: -1,
        city = this.city.orEmpty(),
        street = this.street,
        district = this.district?.title ?: "",
        house = this.houseNumber,
        flat = this.flatNumber.orEmpty(),
        entrance = this.entrance.orEmpty(),
        floor = this.floor ?: "",
        howToGet = this.comment ?: "",
        districtId = this.province?.id,
        districtIdTemp = this.district?.id ?: -1
    )
}

/**
 * City, street, district, house and district id are forced with !!, so a null in any of them
 * throws inside the try, and the function prints the trace and returns null. A null id becomes -1
 * and the optional text fields become empty strings.
 */
fun AddressData.toAddress(): AddressEntity? {
    return try {
        AddressEntity(
            id = this.id.value ?: -1,
            city = this.city.value!!,
            street = this.street.value!!,
            district = this.district.value!!,
            house = this.house.value!!,
            flat = this.flat.value.orEmpty(),
            entrance = this.entrance.value.orEmpty(),
            floor = this.floor.value.orEmpty(),
            howToGet = this.howToGet.value.orEmpty(),
            districtId = this.provinceId.value,
            districtIdTemp = this.districtId.value!!
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * A null receiver gives null. Otherwise missing nested values fall back to -1 or empty strings,
 * and experience, education type and description, which this source does not carry, are left null.
 */
fun RandomDoctor?.toRandomDoctorTable(): DoctorEntity? {
    return if (this != null) {

        var specialId: Int? = null

        try {
            // Takes the first specialty's id; if the specialty list is empty, the catch leaves
            // specialId null.
            specialId = this.doctor?.doctor?.specialty?.get(0)?.id
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        DoctorEntity(
            id = this.doctor?.id ?: -1,
            fullName = this.doctor?.doctor?.fullName ?: "",
            doctorSpeciality = this.doctor?.educationSpecialty ?: "",
            icon = this.doctor?.doctor?.icon ?: "",
            experience = null,
            educationType = null,
            description = null,
            specialtyId = specialId
        )
    } else {
        null
    }
}

/**
 * The full name is last name, first name and patronymic joined by spaces. A doctor with no
 * specialties gets a null specialtyId because the index error is caught and ignored.
 */
fun List<DoctorResponse>.toDoctorTable(): ArrayList<DoctorEntity> {
    val arrayList = arrayListOf<DoctorEntity>()

    this.forEach { doctor ->

        var specialId: Int? = null

        try {
            specialId = doctor.specialty[0].id

        } catch (ignored: Exception) {
        }

        arrayList.add(
            DoctorEntity(
                id = doctor.id.toInt(),
                fullName = "${doctor.doctor.lastName} ${doctor.doctor.firstName} ${doctor.doctor.patronymic}",
                doctorSpeciality = doctor.educationSpecialty ?: "",
                icon = doctor.doctor.icon,
                experience = doctor.experience,
                educationType = doctor.educationType,
                description = doctor.description,
                specialtyId = specialId
            )
        )
    }

    return arrayList
}

fun ArrayList<AddressResponse>.toAddressTableList(): ArrayList<AddressEntity> {
    val list = arrayListOf<AddressEntity>()

    this.forEach {
        list.add(it.toAddressTable())
    }

    return list
}

/**
 * A banner with no color gets a fixed hex color string.
 */
fun List<BannerResponse>.toBannerTable(): ArrayList<BannerItem> {
    val list = arrayListOf<BannerItem>()

    this.forEach {
        list.add(
            BannerItem(
                it.id,
                it.srcUrl,
                it.link,
                it.text,
                it.color ?: "#FFA488"
            )
        )
    }

    return list
}

/**
 * Entries without a title are skipped and a missing id becomes 0. The day range is written as
 * "min-max" only when both bounds exist and as "0" otherwise; for example, daysMin 2 and daysMax 5
 * give "2-5".
 */
fun ArrayList<Title>.toTitleTable(): ArrayList<com.pelsaza.database.Title> {
    val list = arrayListOf<com.pelsaza.database.Title>()

    this.forEach { t ->
        t.title?.let {
            list.add(
                com.pelsaza.database.Title(
                    it,
                    t.id ?: 0,
                    t.price,
                    if (t.daysMin != null && t.daysMax != null) {
                        "${t.daysMin}-${t.daysMax}"
                    } else {
                        "0"
                    }
                )
            )
        }
    }

    return list
}

/**
 * A drug with null or empty info adds one row of its own with price and days both "0". Otherwise
 * it adds one row per info entry, with that entry's id and price, and no row for the drug itself.
 */
fun ArrayList<Drugs>.toTitleTableFromDrugs(): ArrayList<com.pelsaza.database.Title> {
    val list = arrayListOf<com.pelsaza.database.Title>()

    this.forEach { t ->

        if (t.info.isNullOrEmpty()) {
            list.add(
                com.pelsaza.database.Title(
                    t.title,
                    t.id,
                    "0",
                    "0"
                )
            )
        }

        t.info?.forEach { p ->
            list.add(
                com.pelsaza.database.Title(
                    p.title,
                    p.id.toInt(),
                    p.price.toString(),
                    "0"
                )
            )
        }
    }

    return list
}

/**
 * The layout animation is set first and then a full data change is signalled, so every child is
 * laid out again and the scheduled animation plays on them.
 */
fun RecyclerView.runLayoutAnimation() {
    layoutAnimation = AnimationUtils.loadLayoutAnimation(
        context,
        R.anim.recycler_inner_anim
    )
    adapter?.notifyDataSetChanged()
    scheduleLayoutAnimation()
}

/**
 * Each call adds one more decoration on top of any already present, and RecyclerView sums the
 * offsets of all its decorations.
 */
fun RecyclerView.applySpacing(padding: Int) {
    addItemDecoration(GridSpacingDecoration(padding))
}

fun RecyclerView.applyVerticalSpacing(padding: Int) {
    addItemDecoration(VerticalSpacingDecorator(padding))
}

fun RecyclerView.applyHorizontalSpacing(padding: Int) {
    addItemDecoration(HorizontalSpacingDecorator(padding))
}

/**
 * Every child's holder is cast to SpringViewHolder here and in BounceEdgeEffect. Any other holder
 * type throws ClassCastException.
 */
fun RecyclerView.enableBounce() {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            for (i in 0 until recyclerView.childCount) {

                recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as SpringViewHolder
            }
        }
    })

    // Creates one BounceEdgeEffect per edge. The direction is RecyclerView's edge constant, which
    // BounceEdgeEffect compares with 3, the bottom edge.
    edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {

            return BounceEdgeEffect(
                direction,
                view,
                view.context
            )
        }
    }
}

/**
 * A null file shows the add-photo drawable at once. Otherwise Coil loads the file asynchronously,
 * crops it to a circle, and shows the same drawable as the placeholder and on error.
 */
fun ImageView.setAvatarFile(file: File?) {
    if (file == null) {
        this.setImageResource(R.drawable.ic_add_photo)
    } else {
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(file)
                .target(this)
                .placeholder(R.drawable.ic_add_photo)
                .transformations(CircleCropTransformation())
                .error(R.drawable.ic_add_photo)
                .build()
        )
    }
}

fun ViewPager2.setCurrentItemAnimated(
    item: Int, duration: Long,
    interpolator: TimeInterpolator =
        AccelerateDecelerateInterpolator(), pxToScroll: Int = width
) {
    // The distance covers every page between the current item and the target, at pxToScroll (the
    // width by default) per page. For example, a width of 1080, a currentItem of 1 and an item of
    // 3 give 2160 px; moving backwards gives a negative distance.
    val pxToDrag: Int = pxToScroll * (item - currentItem)
    val animator: ValueAnimator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0

    // Each frame drags only by the change since the last frame, negated so that a positive
    // distance moves toward later pages.
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        try {
            fakeDragBy(-currentPxToDrag)
        } catch (ignored: Exception) {
        }
        previousValue = currentValue
    }

    // User input is switched off and the fake drag begins when the animation starts, and both are
    // undone when it ends, so the fakeDragBy calls in between act on an active drag.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            isUserInputEnabled = false
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            isUserInputEnabled = true
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {
            // Ignored.
        }

        override fun onAnimationRepeat(animation: Animator) {
            // Ignored.
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * Blank flat, entrance and floor values are sent as null rather than as empty strings.
 */
fun AddressEntity.toApiAddress(): Address {
    // districtIdTemp and districtId are passed in that order, matching how toAddressTable filled
    // them from the response's district and province.
    return Address(
        null, null, districtIdTemp, street, house,
        if (flat.isBlank()) null else flat,
        if (entrance.isBlank()) null else entrance,
        if (floor.isBlank()) null else floor,
        howToGet, districtId, district
    )
}

/**
 * Each preview becomes one stored item whose patient list holds a single AttendedPatient built
 * from the preview's cardId.
 */
fun ArrayList<ChatPreviewData>.toAppointmentTable(): ArrayList<ChatItem> {
    val retVal = arrayListOf<ChatItem>()

    this.forEach {
        retVal.add(
            ChatItem(
                it.consultationId,
                it.doctorId,
                it.fullName,
                it.profession,
                it.date,
                it.type,
                it.icon,
                it.status,
                it.paymentUrl,
                it.isNeedToPay,
                arrayListOf(AttendedPatient(it.cardId)),
                it.address,
                it.addressText,
                it.specialtyId
            )
        )
    }

    return retVal
}

fun ArrayList<AssayResponse>.toAssaySelection(): ArrayList<AssaySelection> {
    val arrayList = arrayListOf<AssaySelection>()

    // The price and the day range become strings; for example, daysMin 1 and daysMax 3 give "1-3".
    this.forEach { assay ->
        arrayList.add(
            AssaySelection(
                assay.id, assay.title.orEmpty(), "${assay.price}",
                "${assay.daysMin}-${assay.daysMax}"
            )
        )
    }

    return arrayList
}

/**
 * Adds one selection per info entry: the drug's id is the selection id, the entry's id is drugId,
 * and each carries the given provider. Drugs without info add nothing, and the day range is left
 * empty.
 */
fun ArrayList<Drugs>.toAssaySelectionList(provider: String): ArrayList<AssaySelection> {

    val arrayList = arrayListOf<AssaySelection>()
    this.forEach { drug ->

        drug.info?.forEach { info ->
            arrayList.add(
                AssaySelection(
                    drug.id,
                    info.title.orEmpty(),
                    "${info.price}",
                    "",
                    drugId = info.id,
                    provider = provider
                )
            )
        }
    }

    return arrayList
}

/**
 * Null cards are skipped; each remaining card adds its patient card id.
 */
fun ArrayList<AppointmentHistoryResponse.PatientCardsList>.toAttendedCards(): ArrayList<AttendedPatient> {
    val arrayList = arrayListOf<AttendedPatient>()

    this.forEach { card ->
        card?.let {
            arrayList.add(AttendedPatient(card.patientCard.id))
        }
    }

    return arrayList
}

/**
 * Null banners are skipped; order, text, color and icon are copied from the rest.
 */
fun List<BannerItem?>.toClinicHorizontalItems(): ArrayList<ClinicHorizontalItem> {
    val arrayList = arrayListOf<ClinicHorizontalItem>()

    this.forEach {
        if (it != null) {
            arrayList.add(ClinicHorizontalItem(it.order, it.text, it.color, it.icon))
        }
    }

    return arrayList
}

/**
 * The list index becomes each card's id, so ids are 0-based positions that follow the providers'
 * order. Each card gets its own empty LiveData.
 */
fun ArrayList<DrugProvider>.toCardItems(): ArrayList<InnerCardItem> {

    val retVal = arrayListOf<InnerCardItem>()
    this.forEachIndexed { index, provider ->

        retVal.add(
            InnerCardItem(
                index, provider.title, MutableLiveData()
            )
        )
    }
    return retVal
}

/**
 * A null list gives an empty list and null messages are skipped. The text is wrapped in LiveData
 * and the status code is converted with MessageStatus.of.
 */
fun List<ChatMessage2?>?.toChatModels(): ArrayList<ChatModel> {
    val retVal = arrayListOf<ChatModel>()
    this?.forEach { message ->
        if (message != null) {
            retVal.add(
                ChatModel(
                    message.localId,
                    MutableLiveData<String>(message.message),
                    message.outgoing,
                    message.date,
                    message.type,
                    MessageStatus.of(message.status),
                    message.mimeType,
                    message.fileName,
                    null,
                    message.id
                ).apply {
                    // downloaded is a LiveData on the model, so it is set after construction from
                    // the stored flag.
                    this.downloaded.value = message.fileDownloaded
                }
            )
        }
    }
    return retVal
}

/**
 * The first patient's card id becomes the preview's cardId, or -1 when patients is null, and every
 * patient is also added to cards.
 */
fun ChatItem.toChatPreview(): ChatPreviewData {
    return ChatPreviewData(
        consultationId, doctorId, fullName, profession, date, type, icon, status,
        paymentUrl, isNeedToPay, patients?.get(0)?.cardId ?: -1L, address, addressText,
        specialtyId
    ).apply { this@toChatPreview.patients?.let { this.cards.addAll(it) } }
}

/**
 * Applies the same mapping as toChatPreview to each item.
 */
fun List<ChatItem>.toChatPreviewList(): ArrayList<ChatPreviewData> {
    val list = arrayListOf<ChatPreviewData>()

    this.forEach {
        list.add(
            ChatPreviewData(
                it.consultationId, it.doctorId, it.fullName, it.profession, it.date, it.type, it.icon, it.status,
                it.paymentUrl, it.isNeedToPay, it.patients?.get(0)?.cardId
                    ?: -1L, it.address, it.addressText,
                it.specialtyId
            ).apply { it.patients?.let { cards -> this.cards.addAll(cards) } }
        )
    }

    return list
}

fun ArrayList<ClinicResponse>.toClinicData(): ArrayList<ClinicData> {
    val retVal = arrayListOf<ClinicData>()
    // The address is one string: a fixed prefix, then city, street and house number, then
    // entrance, flat and floor when present, all separated by spaces. A missing part still leaves
    // its space. The last three constructor fields are null.
    this.forEach { response ->
        retVal.add(
            ClinicData(
                response.id,
                "г. ${response.city} ${response.thoroughfare} ${response.houseNumber} " +
                        "${response.entrance ?: ""} ${response.flatNumber ?: ""} ${response.floor ?: ""}",
                null,
                null,
                null
            )
        )
    }
    return retVal
}

/**
 * Uses the system display metrics rather than a view's, and truncates the result toward zero. For
 * example, 10 dp at density 2.625 gives 26.25, so 26.
 */
fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

/** The same conversion as a function of the dp value. */
@JvmName("dpValueToPx")
fun dpToPx(dp: Int): Int = dp.dpToPx()

/**
 * Each field is wrapped in its own LiveData for editing. districtIdTemp goes into districtId and
 * districtId into provinceId, which toAddress reverses, so a round trip restores both fields.
 */
fun AddressEntity.toAddressData(): AddressData {
    return AddressData(
        MutableLiveData(this.id),
        MutableLiveData(this.city),
        MutableLiveData(this.street),
        MutableLiveData(this.district),
        MutableLiveData(this.house),
        MutableLiveData(this.flat),
        MutableLiveData(this.entrance),
        MutableLiveData(this.floor),
        districtId = MutableLiveData(this.districtIdTemp),
        howToGet = MutableLiveData(this.howToGet),
        provinceId = MutableLiveData(this.districtId)
    )
}

/**
 * Keeps only the id, image URL and title of each row.
 */
fun List<ItemEntity>.toDoctorMapSpecialties(): ArrayList<DoctorMapSpecialty> {
    return ArrayList(this.map {
        DoctorMapSpecialty(
            Specialty(it.id, it.imageUrl, it.title)
        )
    })
}

/**
 * Copies the whole stream into the file, creating it or overwriting it. use closes the output
 * stream, but the input stream is left open for the caller.
 */
@Throws(IOException::class)
fun InputStream.saveToFile(path: String) {
    File(path).run {
        outputStream().use { this@saveToFile.copyTo(it) }
    }
}

/**
 * Compares the text with localized strings: male gives 0, female 1 and undefined 2. Any other text
 * also gives 0, which asGender turns back into the male string.
 */
fun String.toGender(resources: Resources): Int {
    return when {
        this == resources.getString(R.string.male) -> {
            0
        }
        this == resources.getString(R.string.female) -> {
            1
        }
        this == resources.getString(R.string.undefined) -> {
            2
        }
        else -> {
            0
        }
    }
}

/**
 * The inverse of toGender; any value outside 0..2 gives the male string.
 */
fun Int.asGender(resources: Resources): String {
    return when (this) {
        0 -> {
            resources.getString(R.string.male)
        }
        1 -> {
            resources.getString(R.string.female)
        }
        2 -> {
            resources.getString(R.string.undefined)
        }
        else -> {
            resources.getString(R.string.male)
        }
    }
}

/**
 * Keeps only selections whose selected LiveData holds true; a null value counts as not selected.
 */
fun ArrayList<AssaySelection>.toSelectedIds(): ArrayList<Int> {
    val retVal = arrayListOf<Int>()
    this.forEach {
        if (it.selected.value == true) {
            retVal.add(it.id)
        }
    }
    return retVal
}
