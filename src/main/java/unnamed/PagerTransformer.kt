/*
 * Gives ViewPager2 pages a parallax effect. While a page sits within one page of the centre, its
 * image is shifted by its position times two-thirds of the page width. Pages outside that range
 * are left untouched.
 */
package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import valvatec.dobrodoc.R

class PagerTransformer : ViewPager2.PageTransformer {
    private val pageName by lazy { this::class.java.simpleName }

    private var currentPage: View? = null

    override fun transformPage(page: View, position: Float) {

        currentPage = page.findViewById(R.id.iv_image)
        val currentTitle: View? = page.findViewById(R.id.tv_text)
        val currentReturn: View? = page.findViewById(R.id.cv_fishka)
        val currentPartner: View? = page.findViewById(R.id.cv_partner)
        when {
            position in -1f..1f -> {
                // Shifts the image by a fraction of the page width while the page is visible
                currentPage?.apply {
                    // For example, with a width of 900 px and a position of 0.5, the offset is 900
                    // / 1.5 × 0.5 = 300 px.
                    val offset = (page.width / 1.5f) * position
                    translationX = offset
                }
            }
        }
    }
}
