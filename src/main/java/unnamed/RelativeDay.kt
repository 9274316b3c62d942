package unnamed

import valvatec.dobrodoc.R

/** The labels relativeDay() picks from: string resources for today, tomorrow and yesterday. */
object RelativeDay {
    val today: Int get() = R.string.today
    val tomorrow: Int get() = R.string.tomorrow
    val yesterday: Int get() = R.string.yesterday
}
